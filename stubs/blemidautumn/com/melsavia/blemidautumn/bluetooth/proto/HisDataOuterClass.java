// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): HisDataOuterClass, plain message classes with only the
// members the code calls; toByteArray() gives the message as text.
package com.melsavia.blemidautumn.bluetooth.proto;

/**
 * History sync subscriptions. HisSubscriber pairs a HisOperation with an itSync, startSync or
 * stopSync part, and each of these names a HisDataType. startSync can also collect HisBlock start
 * and end sequence ranges through add. Values are stored by field name, and build() fixes them
 * into a message.
 */
public final class HisDataOuterClass {
    private HisDataOuterClass() {
    }

    public enum HisOperation {
        IT_SYNC(0), START_SYNC(1), STOP_SYNC(2);

        private final int number;

        HisOperation(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static HisOperation forNumber(int number) {
            for (HisOperation v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public enum HisDataType {
        HEALTH_DATA(0), GNSS_DATA(1), ECG_DATA(2), PPG_DATA(3), RRI_DATA(4), MEDIC_DATA(5), SPO2_DATA(6), SWIM_DATA(7), TEMPERATURE_DATA(8);

        private final int number;

        HisDataType(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static HisDataType forNumber(int number) {
            for (HisDataType v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public static final class HisSubscriber extends ProtoMessage {
        private HisSubscriber(java.util.Map<String, Object> fields) {
            super("HisSubscriber", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<HisSubscriber, Builder> {
            public Builder setOperation(HisDataOuterClass.HisOperation value) {
                return set("operation", value);
            }

            public Builder setItSync(HisDataOuterClass.HisITSync.Builder value) {
                return set("itSync", value);
            }

            public Builder setStopSync(HisDataOuterClass.HisStopSync.Builder value) {
                return set("stopSync", value);
            }

            public Builder setStartSync(HisDataOuterClass.HisStartSync.Builder value) {
                return set("startSync", value);
            }

            @Override
            public HisSubscriber build() {
                return new HisSubscriber(copy());
            }
        }
    }

    public static final class HisITSync extends ProtoMessage {
        private HisITSync(java.util.Map<String, Object> fields) {
            super("HisITSync", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<HisITSync, Builder> {
            public Builder setType(HisDataOuterClass.HisDataType value) {
                return set("type", value);
            }

            @Override
            public HisITSync build() {
                return new HisITSync(copy());
            }
        }
    }

    public static final class HisStopSync extends ProtoMessage {
        private HisStopSync(java.util.Map<String, Object> fields) {
            super("HisStopSync", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<HisStopSync, Builder> {
            public Builder setType(HisDataOuterClass.HisDataType value) {
                return set("type", value);
            }

            @Override
            public HisStopSync build() {
                return new HisStopSync(copy());
            }
        }
    }

    public static final class HisStartSync extends ProtoMessage {
        private HisStartSync(java.util.Map<String, Object> fields) {
            super("HisStartSync", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<HisStartSync, Builder> {
            public Builder setType(HisDataOuterClass.HisDataType value) {
                return set("type", value);
            }

            public Builder addBlock(HisDataOuterClass.HisBlock.Builder value) {
                return add("block", value);
            }

            @Override
            public HisStartSync build() {
                return new HisStartSync(copy());
            }
        }
    }

    public static final class HisBlock extends ProtoMessage {
        private HisBlock(java.util.Map<String, Object> fields) {
            super("HisBlock", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<HisBlock, Builder> {
            public Builder setStartSeq(int value) {
                return set("startSeq", value);
            }

            public Builder setEndSeq(int value) {
                return set("endSeq", value);
            }

            @Override
            public HisBlock build() {
                return new HisBlock(copy());
            }
        }
    }
}
