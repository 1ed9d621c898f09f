// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): Alarmclock, plain message classes with only the
// members the code calls; toByteArray() gives the message as text.
package com.melsavia.blemidautumn.bluetooth.proto;

/**
 * Unlike protobuf's generated messages, these message classes define no equals or hashCode of
 * their own, so two messages built with the same fields compare unequal here and only match by
 * identity in sets or maps.
 */
public final class Alarmclock {
    private Alarmclock() {
    }

    public enum AlarmOperation {
        ADD(0), REMOVE(1), CLEAR(2);

        private final int number;

        AlarmOperation(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static AlarmOperation forNumber(int number) {
            for (AlarmOperation v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public static final class AlarmNotification extends ProtoMessage {
        private AlarmNotification(java.util.Map<String, Object> fields) {
            super("AlarmNotification", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<AlarmNotification, Builder> {
            public Builder setGroup(Alarmclock.AlarmGroup.Builder value) {
                return set("group", value);
            }

            public Builder setOperation(Alarmclock.AlarmOperation value) {
                return set("operation", value);
            }

            public Builder setIdList(Alarmclock.AlarmIDList.Builder value) {
                return set("idList", value);
            }

            public Builder setReserved(int value) {
                return set("reserved", value);
            }

            @Override
            public AlarmNotification build() {
                return new AlarmNotification(copy());
            }
        }
    }

    public static final class AlarmGroup extends ProtoMessage {
        private AlarmGroup(java.util.Map<String, Object> fields) {
            super("AlarmGroup", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<AlarmGroup, Builder> {
            public Builder setHash(int value) {
                return set("hash", value);
            }

            public Builder addAlarmclock(Alarmclock.AlarmClock.Builder value) {
                return add("alarmclock", value);
            }

            @Override
            public AlarmGroup build() {
                return new AlarmGroup(copy());
            }
        }
    }

    public static final class AlarmClock extends ProtoMessage {
        private AlarmClock(java.util.Map<String, Object> fields) {
            super("AlarmClock", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<AlarmClock, Builder> {
            public Builder setId(int value) {
                return set("id", value);
            }

            public Builder setRepeat(boolean value) {
                return set("repeat", value);
            }

            public Builder setSunday(boolean value) {
                return set("sunday", value);
            }

            public Builder setSaturday(boolean value) {
                return set("saturday", value);
            }

            public Builder setFriday(boolean value) {
                return set("friday", value);
            }

            public Builder setThursday(boolean value) {
                return set("thursday", value);
            }

            public Builder setWednesday(boolean value) {
                return set("wednesday", value);
            }

            public Builder setTuesday(boolean value) {
                return set("tuesday", value);
            }

            public Builder setMonday(boolean value) {
                return set("monday", value);
            }

            public Builder setHour(int value) {
                return set("hour", value);
            }

            public Builder setMinutes(int value) {
                return set("minutes", value);
            }

            public Builder setText(String value) {
                return set("text", value);
            }

            @Override
            public AlarmClock build() {
                return new AlarmClock(copy());
            }
        }
    }

    public static final class AlarmIDList extends ProtoMessage {
        private AlarmIDList(java.util.Map<String, Object> fields) {
            super("AlarmIDList", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<AlarmIDList, Builder> {
            public Builder addIdList(int value) {
                return add("idList", value);
            }

            @Override
            public AlarmIDList build() {
                return new AlarmIDList(copy());
            }
        }
    }
}
