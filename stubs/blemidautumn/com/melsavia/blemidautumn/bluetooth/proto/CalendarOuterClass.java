// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): CalendarOuterClass, plain message classes with only the
// members the code calls; toByteArray() gives the message as text.
package com.melsavia.blemidautumn.bluetooth.proto;

/**
 * Message and enum types for calendar pushes. Each builder setter stores its value under a string
 * field name through the shared ProtoMessage builder, and the repeated calendar field goes through
 * add instead. build() passes copy() to a private constructor that tags the message with its type
 * name. Nested fields take the inner builder, not a built message.
 */
public final class CalendarOuterClass {
    private CalendarOuterClass() {
    }

    public enum CalendarOperation {
        CLEAR(0), ADD(1), REMOVE(2);

        private final int number;

        CalendarOperation(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static CalendarOperation forNumber(int number) {
            for (CalendarOperation v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public static final class CalendarNotification extends ProtoMessage {
        private CalendarNotification(java.util.Map<String, Object> fields) {
            super("CalendarNotification", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<CalendarNotification, Builder> {
            public Builder setOperation(CalendarOuterClass.CalendarOperation value) {
                return set("operation", value);
            }

            public Builder setGroup(CalendarOuterClass.CalendarGroup.Builder value) {
                return set("group", value);
            }

            @Override
            public CalendarNotification build() {
                return new CalendarNotification(copy());
            }
        }
    }

    public static final class CalendarGroup extends ProtoMessage {
        private CalendarGroup(java.util.Map<String, Object> fields) {
            super("CalendarGroup", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<CalendarGroup, Builder> {
            public Builder setHash(int value) {
                return set("hash", value);
            }

            public Builder addCalendar(CalendarOuterClass.Calendar.Builder value) {
                return add("calendar", value);
            }

            @Override
            public CalendarGroup build() {
                return new CalendarGroup(copy());
            }
        }
    }

    public static final class Calendar extends ProtoMessage {
        private Calendar(java.util.Map<String, Object> fields) {
            super("Calendar", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<Calendar, Builder> {
            public Builder setTime(RealtimeData.RtTime.Builder value) {
                return set("time", value);
            }

            public Builder setText(String value) {
                return set("text", value);
            }

            @Override
            public Calendar build() {
                return new Calendar(copy());
            }
        }
    }
}
