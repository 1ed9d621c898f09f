// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): MsgNotifyOuterClass, plain message classes with only the
// members the code calls; toByteArray() gives the message as text.
package com.melsavia.blemidautumn.bluetooth.proto;

/**
 * Notification push types. MsgNotification can hold three parts: a handler, a filter and a notify
 * part. The handler has a hash, a Policy and an hour-and-minute Timing window. The filter has a
 * hash and repeated string IDs. The notify part has an int id, a Type, a Status, an
 * accept/reject/mute Option, a title and a detail. forNumber scans values() and gives null for a
 * number with no constant.
 */
public final class MsgNotifyOuterClass {
    private MsgNotifyOuterClass() {
    }

    public static final class MsgNotification extends ProtoMessage {
        private MsgNotification(java.util.Map<String, Object> fields) {
            super("MsgNotification", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<MsgNotification, Builder> {
            public Builder setHandler(MsgNotifyOuterClass.MsgHandler.Builder value) {
                return set("handler", value);
            }

            public Builder setFilter(MsgNotifyOuterClass.MsgFilter.Builder value) {
                return set("filter", value);
            }

            public Builder setNotify(MsgNotifyOuterClass.MsgNotify.Builder value) {
                return set("notify", value);
            }

            @Override
            public MsgNotification build() {
                return new MsgNotification(copy());
            }
        }
    }

    public static final class MsgHandler extends ProtoMessage {
        private MsgHandler(java.util.Map<String, Object> fields) {
            super("MsgHandler", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<MsgHandler, Builder> {
            public Builder setHash(int value) {
                return set("hash", value);
            }

            public Builder setPolicy(MsgNotifyOuterClass.MsgHandler.Policy value) {
                return set("policy", value);
            }

            public Builder setTiming(MsgNotifyOuterClass.MsgHandler.Timing.Builder value) {
                return set("timing", value);
            }

            @Override
            public MsgHandler build() {
                return new MsgHandler(copy());
            }
        }

        public enum Policy {
            ALWAYS(0), NEVER(1), TIMING(2);

            private final int number;

            Policy(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            /** The constant with that number, or null. */
            public static Policy forNumber(int number) {
                for (Policy v : values()) if (v.number == number) return v;
                return null;
            }
        }

        public static final class Timing extends ProtoMessage {
            private Timing(java.util.Map<String, Object> fields) {
                super("Timing", fields);
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder extends ProtoMessage.Builder<Timing, Builder> {
                public Builder setStartHour(int value) {
                    return set("startHour", value);
                }

                public Builder setEndHour(int value) {
                    return set("endHour", value);
                }

                public Builder setStartMinute(int value) {
                    return set("startMinute", value);
                }

                public Builder setEndMinute(int value) {
                    return set("endMinute", value);
                }

                @Override
                public Timing build() {
                    return new Timing(copy());
                }
            }
        }
    }

    public static final class MsgFilter extends ProtoMessage {
        private MsgFilter(java.util.Map<String, Object> fields) {
            super("MsgFilter", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<MsgFilter, Builder> {
            public Builder setHash(int value) {
                return set("hash", value);
            }

            public Builder addId(MsgNotifyOuterClass.MsgFilter.ID.Builder value) {
                return add("id", value);
            }

            @Override
            public MsgFilter build() {
                return new MsgFilter(copy());
            }
        }

        public static final class ID extends ProtoMessage {
            private ID(java.util.Map<String, Object> fields) {
                super("ID", fields);
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder extends ProtoMessage.Builder<ID, Builder> {
                public Builder setId(String value) {
                    return set("id", value);
                }

                @Override
                public ID build() {
                    return new ID(copy());
                }
            }
        }
    }

    public static final class MsgNotify extends ProtoMessage {
        private MsgNotify(java.util.Map<String, Object> fields) {
            super("MsgNotify", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<MsgNotify, Builder> {
            public Builder setId(int value) {
                return set("id", value);
            }

            public Builder setType(MsgNotifyOuterClass.MsgNotify.Type value) {
                return set("type", value);
            }

            public Builder setStatus(MsgNotifyOuterClass.MsgNotify.Status value) {
                return set("status", value);
            }

            public Builder setOption(MsgNotifyOuterClass.MsgNotify.Option.Builder value) {
                return set("option", value);
            }

            public Builder setTitle(String value) {
                return set("title", value);
            }

            public Builder setDetail(String value) {
                return set("detail", value);
            }

            @Override
            public MsgNotify build() {
                return new MsgNotify(copy());
            }
        }

        public enum Type {
            CALL(0), SMS(1), EMAIL(2), OTHER(3);

            private final int number;

            Type(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            /** The constant with that number, or null. */
            public static Type forNumber(int number) {
                for (Type v : values()) if (v.number == number) return v;
                return null;
            }
        }

        public enum Status {
            ADDED(0), MODIFIED(1), REMOVED(2);

            private final int number;

            Status(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            /** The constant with that number, or null. */
            public static Status forNumber(int number) {
                for (Status v : values()) if (v.number == number) return v;
                return null;
            }
        }

        public static final class Option extends ProtoMessage {
            private Option(java.util.Map<String, Object> fields) {
                super("Option", fields);
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder extends ProtoMessage.Builder<Option, Builder> {
                public Builder setAccept(boolean value) {
                    return set("accept", value);
                }

                public Builder setReject(boolean value) {
                    return set("reject", value);
                }

                public Builder setMute(boolean value) {
                    return set("mute", value);
                }

                @Override
                public Option build() {
                    return new Option(copy());
                }
            }
        }
    }
}
