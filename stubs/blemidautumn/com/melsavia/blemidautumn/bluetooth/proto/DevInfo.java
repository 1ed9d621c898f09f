// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): DevInfo, plain message classes with only the
// members the code calls; toByteArray() gives the message as text.
package com.melsavia.blemidautumn.bluetooth.proto;

public final class DevInfo {
    private DevInfo() {
    }

    public static final class DeviceInfoRequest extends ProtoMessage {
        private DeviceInfoRequest(java.util.Map<String, Object> fields) {
            super("DeviceInfoRequest", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<DeviceInfoRequest, Builder> {
            public Builder setReserved(int value) {
                return set("reserved", value);
            }

            @Override
            public DeviceInfoRequest build() {
                return new DeviceInfoRequest(copy());
            }
        }
    }
}
