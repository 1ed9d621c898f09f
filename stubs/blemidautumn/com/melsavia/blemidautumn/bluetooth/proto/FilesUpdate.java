// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): FilesUpdate, plain message classes with only the
// members the code calls; toByteArray() gives the message as text.
package com.melsavia.blemidautumn.bluetooth.proto;

/**
 * File transfer requests. FilesUpdateRequest holds a desc flag, an init part and a data part. The
 * init part describes the file with its FUType, size, CRC32, name, offset and CRC32 at that
 * offset. The data part carries a ByteString chunk tagged with its FUType, offset and CRC32.
 */
public final class FilesUpdate {
    private FilesUpdate() {
    }

    public enum FUType {
        FONT_FILE(0), FIRMWARE(1), UI_FILE(2), GPS_FILE(3), WATCH_FACE(4);

        private final int number;

        FUType(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** The constant with that number, or null. */
        public static FUType forNumber(int number) {
            for (FUType v : values()) if (v.number == number) return v;
            return null;
        }
    }

    public static final class FilesUpdateRequest extends ProtoMessage {
        private FilesUpdateRequest(java.util.Map<String, Object> fields) {
            super("FilesUpdateRequest", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<FilesUpdateRequest, Builder> {
            public Builder setDesc(boolean value) {
                return set("desc", value);
            }

            public Builder setInit(FilesUpdate.FUInitRequest.Builder value) {
                return set("init", value);
            }

            public Builder setData(FilesUpdate.FUDataRequest.Builder value) {
                return set("data", value);
            }

            @Override
            public FilesUpdateRequest build() {
                return new FilesUpdateRequest(copy());
            }
        }
    }

    public static final class FUInitRequest extends ProtoMessage {
        private FUInitRequest(java.util.Map<String, Object> fields) {
            super("FUInitRequest", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<FUInitRequest, Builder> {
            public Builder setInitInfo(FilesUpdate.FUFileInfo.Builder value) {
                return set("initInfo", value);
            }

            @Override
            public FUInitRequest build() {
                return new FUInitRequest(copy());
            }
        }
    }

    public static final class FUFileInfo extends ProtoMessage {
        private FUFileInfo(java.util.Map<String, Object> fields) {
            super("FUFileInfo", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<FUFileInfo, Builder> {
            public Builder setFd(FilesUpdate.FUType value) {
                return set("fd", value);
            }

            public Builder setFileSize(int value) {
                return set("fileSize", value);
            }

            public Builder setFileCrc32(int value) {
                return set("fileCrc32", value);
            }

            public Builder setFileName(String value) {
                return set("fileName", value);
            }

            public Builder setFileOffset(int value) {
                return set("fileOffset", value);
            }

            public Builder setCrc32AtOffset(int value) {
                return set("crc32AtOffset", value);
            }

            @Override
            public FUFileInfo build() {
                return new FUFileInfo(copy());
            }
        }
    }

    public static final class FUDataRequest extends ProtoMessage {
        private FUDataRequest(java.util.Map<String, Object> fields) {
            super("FUDataRequest", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<FUDataRequest, Builder> {
            public Builder setFd(FilesUpdate.FUType value) {
                return set("fd", value);
            }

            public Builder setFileOffset(int value) {
                return set("fileOffset", value);
            }

            public Builder setCrc32AtOffset(int value) {
                return set("crc32AtOffset", value);
            }

            public Builder setBuf(com.google.protobuf.ByteString value) {
                return set("buf", value);
            }

            @Override
            public FUDataRequest build() {
                return new FUDataRequest(copy());
            }
        }
    }
}
