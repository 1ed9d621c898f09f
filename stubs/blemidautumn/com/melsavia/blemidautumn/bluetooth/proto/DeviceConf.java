// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): DeviceConf, plain message classes with only the
// members the code calls; toByteArray() gives the message as text.
package com.melsavia.blemidautumn.bluetooth.proto;

/**
 * Device settings types. DeviceConfNotification carries a hash, a DeviceLanuage value, several
 * boolean switches and a DeviceLcdGs part with a start and end hour. Each of these is stored by
 * field name through ProtoMessage.Builder, and build() fixes them into a message.
 */
public final class DeviceConf {
    private DeviceConf() {
    }

    public enum DeviceLanuage {
        ENGLISH(0), CHINESE(1), ITALIAN(2), JAPANESE(3), FRENCH(4), GERMAN(5), PORTUGUESE(6), SPANISH(7), RUSSIAN(8), KOREAN(9), ARABIC(10), VIETNAMESE(11), POLISH(12), TURKISH(13), DUTCH(14);

        private final int number;

        DeviceLanuage(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static DeviceLanuage forNumber(int number) {
            for (DeviceLanuage v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public static final class DeviceConfNotification extends ProtoMessage {
        private DeviceConfNotification(java.util.Map<String, Object> fields) {
            super("DeviceConfNotification", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<DeviceConfNotification, Builder> {
            public Builder setHash(int value) {
                return set("hash", value);
            }

            public Builder setLanguageId(DeviceConf.DeviceLanuage value) {
                return set("languageId", value);
            }

            public Builder setLcdGsSwitch(boolean value) {
                return set("lcdGsSwitch", value);
            }

            public Builder setLcdGsTime(DeviceConf.DeviceLcdGs.Builder value) {
                return set("lcdGsTime", value);
            }

            public Builder setDistanceUnit(boolean value) {
                return set("distanceUnit", value);
            }

            public Builder setTemperatureUnit(boolean value) {
                return set("temperatureUnit", value);
            }

            public Builder setHourFormat(boolean value) {
                return set("hourFormat", value);
            }

            public Builder setDateFormat(boolean value) {
                return set("dateFormat", value);
            }

            public Builder setAutoHeartrate(boolean value) {
                return set("autoHeartrate", value);
            }

            public Builder setAutoSport(boolean value) {
                return set("autoSport", value);
            }

            public Builder setHabitualHand(boolean value) {
                return set("habitualHand", value);
            }

            @Override
            public DeviceConfNotification build() {
                return new DeviceConfNotification(copy());
            }
        }
    }

    public static final class DeviceLcdGs extends ProtoMessage {
        private DeviceLcdGs(java.util.Map<String, Object> fields) {
            super("DeviceLcdGs", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<DeviceLcdGs, Builder> {
            public Builder setLcdGsStartHour(int value) {
                return set("lcdGsStartHour", value);
            }

            public Builder setLcdGsEndHour(int value) {
                return set("lcdGsEndHour", value);
            }

            @Override
            public DeviceLcdGs build() {
                return new DeviceLcdGs(copy());
            }
        }
    }
}
