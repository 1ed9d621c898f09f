// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): DataInfo, plain message classes with only the
// members the code calls; toByteArray() gives the message as text.
package com.melsavia.blemidautumn.bluetooth.proto;

public final class DataInfo {
    private DataInfo() {
    }

    public static final class DataInfoRequest extends ProtoMessage {
        private DataInfoRequest(java.util.Map<String, Object> fields) {
            super("DataInfoRequest", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<DataInfoRequest, Builder> {
            public Builder setReserved(int value) {
                return set("reserved", value);
            }

            @Override
            public DataInfoRequest build() {
                return new DataInfoRequest(copy());
            }
        }
    }
}
