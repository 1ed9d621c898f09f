// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): SedentarinessOuterClass, plain message classes with only the
// members the code calls; toByteArray() gives the message as text.
package com.melsavia.blemidautumn.bluetooth.proto;

/**
 * Builds sedentariness reminder messages: each Sedentariness builder added to a group is built
 * when it is added and kept in a list in call order, and the group goes inside a SedtNotification.
 * Unlike protobuf, which writes repeated entries as encoded submessages, the result encodes as
 * text, and the messages have no getters or parser.
 */
public final class SedentarinessOuterClass {
    private SedentarinessOuterClass() {
    }

    public enum SedtOperation {
        SET(0), CLEAR(1);

        private final int number;

        SedtOperation(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static SedtOperation forNumber(int number) {
            for (SedtOperation v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public static final class SedtNotification extends ProtoMessage {
        private SedtNotification(java.util.Map<String, Object> fields) {
            super("SedtNotification", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<SedtNotification, Builder> {
            public Builder setOperation(SedentarinessOuterClass.SedtOperation value) {
                return set("operation", value);
            }

            public Builder setGroup(SedentarinessOuterClass.SedtGroup.Builder value) {
                return set("group", value);
            }

            @Override
            public SedtNotification build() {
                return new SedtNotification(copy());
            }
        }
    }

    public static final class SedtGroup extends ProtoMessage {
        private SedtGroup(java.util.Map<String, Object> fields) {
            super("SedtGroup", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<SedtGroup, Builder> {
            public Builder setHash(int value) {
                return set("hash", value);
            }

            public Builder addSedentariness(SedentarinessOuterClass.Sedentariness.Builder value) {
                return add("sedentariness", value);
            }

            @Override
            public SedtGroup build() {
                return new SedtGroup(copy());
            }
        }
    }

    public static final class Sedentariness extends ProtoMessage {
        private Sedentariness(java.util.Map<String, Object> fields) {
            super("Sedentariness", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<Sedentariness, Builder> {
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

            public Builder setStartHour(int value) {
                return set("startHour", value);
            }

            public Builder setEndHour(int value) {
                return set("endHour", value);
            }

            public Builder setDuration(int value) {
                return set("duration", value);
            }

            public Builder setThreshold(int value) {
                return set("threshold", value);
            }

            @Override
            public Sedentariness build() {
                return new Sedentariness(copy());
            }
        }
    }
}
