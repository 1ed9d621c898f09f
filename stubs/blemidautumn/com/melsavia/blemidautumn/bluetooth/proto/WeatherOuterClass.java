// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): WeatherOuterClass, plain message classes with only the
// members the code calls; toByteArray() gives the message as text.
package com.melsavia.blemidautumn.bluetooth.proto;

/**
 * Builds weather notifications: each Weather entry is built as it is added to a WeatherGroup's
 * list, which keeps call order, and the group is built when it is set on a WeatherNotification.
 * The enums give protobuf-style numbers through getNumber and forNumber, but the message text
 * names the constants rather than their numbers. Unlike generated protobuf classes, the messages
 * offer no getters or parser.
 */
public final class WeatherOuterClass {
    private WeatherOuterClass() {
    }

    public enum WeatherOperation {
        ADD(0), CLEAR(1);

        private final int number;

        WeatherOperation(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static WeatherOperation forNumber(int number) {
            for (WeatherOperation v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public enum WeatherType {
        CURRENT(0), FORECAST(1);

        private final int number;

        WeatherType(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static WeatherType forNumber(int number) {
            for (WeatherType v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public enum WeatherDesc {
        SUNNY(0), CLOUDY(1), OVERCAST(2), RAIN(3), SNOW(4), FOG(5), THUNDER(6), WIND(7), HAZE(8), SLEET(9);

        private final int number;

        WeatherDesc(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static WeatherDesc forNumber(int number) {
            for (WeatherDesc v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public static final class WeatherNotification extends ProtoMessage {
        private WeatherNotification(java.util.Map<String, Object> fields) {
            super("WeatherNotification", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<WeatherNotification, Builder> {
            public Builder setOperation(WeatherOuterClass.WeatherOperation value) {
                return set("operation", value);
            }

            public Builder setGroup(WeatherOuterClass.WeatherGroup.Builder value) {
                return set("group", value);
            }

            @Override
            public WeatherNotification build() {
                return new WeatherNotification(copy());
            }
        }
    }

    public static final class WeatherGroup extends ProtoMessage {
        private WeatherGroup(java.util.Map<String, Object> fields) {
            super("WeatherGroup", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<WeatherGroup, Builder> {
            public Builder setHash(int value) {
                return set("hash", value);
            }

            public Builder addData(WeatherOuterClass.Weather.Builder value) {
                return add("data", value);
            }

            @Override
            public WeatherGroup build() {
                return new WeatherGroup(copy());
            }
        }
    }

    public static final class Weather extends ProtoMessage {
        private Weather(java.util.Map<String, Object> fields) {
            super("Weather", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<Weather, Builder> {
            public Builder setDateTime(RealtimeData.RtTime.Builder value) {
                return set("dateTime", value);
            }

            public Builder setType(WeatherOuterClass.WeatherType value) {
                return set("type", value);
            }

            public Builder setDesc(WeatherOuterClass.WeatherDesc value) {
                return set("desc", value);
            }

            public Builder setDegreeMax(int value) {
                return set("degreeMax", value);
            }

            public Builder setDegreeMin(int value) {
                return set("degreeMin", value);
            }

            public Builder setPm2P5(int value) {
                return set("pm2P5", value);
            }

            @Override
            public Weather build() {
                return new Weather(copy());
            }
        }
    }
}
