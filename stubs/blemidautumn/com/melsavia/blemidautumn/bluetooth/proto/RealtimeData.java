// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): RealtimeData, plain message classes with only the
// members the code calls; toByteArray() gives the message as text.
package com.melsavia.blemidautumn.bluetooth.proto;

/**
 * Builds the real-time subscription and date-time messages; an RtTime or DateTime builder given to
 * a setter is built at that moment, but the encoded text names enum constants (as in
 * "battery=ONLY_ONCE") rather than carrying the numbers getNumber returns, which protobuf's wire
 * format would carry.
 */
public final class RealtimeData {
    private RealtimeData() {
    }

    public enum RtSync {
        ONLY_ONCE(0), ON_MINUTE_CHANGE(1), ON_CHANGE(2), STOP(3);

        private final int number;

        RtSync(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static RtSync forNumber(int number) {
            for (RtSync v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public enum RtMode {
        RT_NORMAL(0), RT_HEART(1), RT_BLOOD_PRESSURE(2), RT_SPO2(3);

        private final int number;

        RtMode(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static RtMode forNumber(int number) {
            for (RtMode v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public static final class DateTime extends ProtoMessage {
        private DateTime(java.util.Map<String, Object> fields) {
            super("DateTime", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<DateTime, Builder> {
            public Builder setDateTime(RealtimeData.RtTime.Builder value) {
                return set("dateTime", value);
            }

            public Builder setTimeZone(int value) {
                return set("timeZone", value);
            }

            @Override
            public DateTime build() {
                return new DateTime(copy());
            }
        }
    }

    public static final class RtTime extends ProtoMessage {
        private RtTime(java.util.Map<String, Object> fields) {
            super("RtTime", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<RtTime, Builder> {
            public Builder setSeconds(int value) {
                return set("seconds", value);
            }

            @Override
            public RtTime build() {
                return new RtTime(copy());
            }
        }
    }

    public static final class RtSubscriber extends ProtoMessage {
        private RtSubscriber(java.util.Map<String, Object> fields) {
            super("RtSubscriber", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<RtSubscriber, Builder> {
            public Builder setTime(RealtimeData.RtSync value) {
                return set("time", value);
            }

            public Builder setBattery(RealtimeData.RtSync value) {
                return set("battery", value);
            }

            public Builder setHealth(RealtimeData.RtSync value) {
                return set("health", value);
            }

            public Builder setMode(RealtimeData.RtMode value) {
                return set("mode", value);
            }

            @Override
            public RtSubscriber build() {
                return new RtSubscriber(copy());
            }
        }
    }
}
