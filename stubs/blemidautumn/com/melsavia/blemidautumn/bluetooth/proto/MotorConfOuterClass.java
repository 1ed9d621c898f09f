// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): MotorConfOuterClass, plain message classes with only the
// members the code calls; toByteArray() gives the message as text.
package com.melsavia.blemidautumn.bluetooth.proto;

/**
 * Vibration motor messages. MotorConfNotification joins a MotorOperation with a conf part and a
 * vibrate part. The conf part holds a hash and repeated VibrateCnf entries, each with a mode, a
 * round and a VibrateType. The vibrate part holds just a mode and a round.
 */
public final class MotorConfOuterClass {
    private MotorConfOuterClass() {
    }

    public enum MotorOperation {
        CONFIG(0), VIBRATE(1);

        private final int number;

        MotorOperation(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static MotorOperation forNumber(int number) {
            for (MotorOperation v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public enum VibrateType {
        CALL(0), SMS(1), ALARM(2), SEDENTARY(3), GOAL(4), OTHER(5);

        private final int number;

        VibrateType(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static VibrateType forNumber(int number) {
            for (VibrateType v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public static final class MotorConfNotification extends ProtoMessage {
        private MotorConfNotification(java.util.Map<String, Object> fields) {
            super("MotorConfNotification", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<MotorConfNotification, Builder> {
            public Builder setOperation(MotorConfOuterClass.MotorOperation value) {
                return set("operation", value);
            }

            public Builder setConf(MotorConfOuterClass.MotorConf.Builder value) {
                return set("conf", value);
            }

            public Builder setVibrate(MotorConfOuterClass.MotorVibrate.Builder value) {
                return set("vibrate", value);
            }

            @Override
            public MotorConfNotification build() {
                return new MotorConfNotification(copy());
            }
        }
    }

    public static final class MotorConf extends ProtoMessage {
        private MotorConf(java.util.Map<String, Object> fields) {
            super("MotorConf", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<MotorConf, Builder> {
            public Builder setHash(int value) {
                return set("hash", value);
            }

            public Builder addConf(MotorConfOuterClass.VibrateCnf.Builder value) {
                return add("conf", value);
            }

            @Override
            public MotorConf build() {
                return new MotorConf(copy());
            }
        }
    }

    public static final class VibrateCnf extends ProtoMessage {
        private VibrateCnf(java.util.Map<String, Object> fields) {
            super("VibrateCnf", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<VibrateCnf, Builder> {
            public Builder setMode(int value) {
                return set("mode", value);
            }

            public Builder setRound(int value) {
                return set("round", value);
            }

            public Builder setType(MotorConfOuterClass.VibrateType value) {
                return set("type", value);
            }

            @Override
            public VibrateCnf build() {
                return new VibrateCnf(copy());
            }
        }
    }

    public static final class MotorVibrate extends ProtoMessage {
        private MotorVibrate(java.util.Map<String, Object> fields) {
            super("MotorVibrate", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<MotorVibrate, Builder> {
            public Builder setMode(int value) {
                return set("mode", value);
            }

            public Builder setRound(int value) {
                return set("round", value);
            }

            @Override
            public MotorVibrate build() {
                return new MotorVibrate(copy());
            }
        }
    }
}
