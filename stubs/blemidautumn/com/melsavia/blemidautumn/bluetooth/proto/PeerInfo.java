// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): PeerInfo, plain message classes with only the
// members the code calls; toByteArray() gives the message as text.
package com.melsavia.blemidautumn.bluetooth.proto;

/**
 * Models the band's peer-information message and its nested HrAlarmConf, UserConf, GoalConf and
 * MT3337Conf messages, each made by a builder whose setters record named fields; a nested builder
 * passed to a setter is built at that moment, as in protobuf. Unlike generated protobuf classes,
 * these messages have no getters or parser, compare by identity because no equals is defined, and
 * encode as readable text rather than the protobuf wire format.
 */
public final class PeerInfo {
    private PeerInfo() {
    }

    public static final class PeerInfoNotification extends ProtoMessage {
        private PeerInfoNotification(java.util.Map<String, Object> fields) {
            super("PeerInfoNotification", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Fields appear in the encoded text in the order their setters were first called, and
         * setting one again replaces its value in place, whereas protobuf encodes by field number
         * whatever the call order.
         */
        public static final class Builder extends ProtoMessage.Builder<PeerInfoNotification, Builder> {
            public Builder setPeerType(PeerInfo.PeerInfoNotification.PeerType value) {
                return set("peerType", value);
            }

            public Builder setPeerStatus(PeerInfo.PeerInfoNotification.PeerStatus value) {
                return set("peerStatus", value);
            }

            public Builder setDateTime(RealtimeData.DateTime.Builder value) {
                return set("dateTime", value);
            }

            public Builder setHrAlarmConf(PeerInfo.HrAlarmConf.Builder value) {
                return set("hrAlarmConf", value);
            }

            public Builder setUserConf(PeerInfo.UserConf.Builder value) {
                return set("userConf", value);
            }

            public Builder setGoalConf(PeerInfo.GoalConf.Builder value) {
                return set("goalConf", value);
            }

            public Builder setMt3337Conf(PeerInfo.MT3337Conf.Builder value) {
                return set("mt3337Conf", value);
            }

            @Override
            public PeerInfoNotification build() {
                return new PeerInfoNotification(copy());
            }
        }

        public enum PeerType {
            APP_ANDROID(0), APP_IOS(1);

            private final int number;

            PeerType(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            /** The constant with that number, or null. */
            public static PeerType forNumber(int number) {
                for (PeerType v : values()) if (v.number == number) return v;
                return null;
            }
        }

        public enum PeerStatus {
            APP_FOREGROUND(0), APP_BACKGROUND(1);

            private final int number;

            PeerStatus(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            /** The constant with that number, or null. */
            public static PeerStatus forNumber(int number) {
                for (PeerStatus v : values()) if (v.number == number) return v;
                return null;
            }
        }
    }

    public static final class HrAlarmConf extends ProtoMessage {
        private HrAlarmConf(java.util.Map<String, Object> fields) {
            super("HrAlarmConf", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<HrAlarmConf, Builder> {
            public Builder setHash(int value) {
                return set("hash", value);
            }

            public Builder setEnable(boolean value) {
                return set("enable", value);
            }

            public Builder setThsHigh(int value) {
                return set("thsHigh", value);
            }

            public Builder setThsLow(int value) {
                return set("thsLow", value);
            }

            public Builder setTimeout(int value) {
                return set("timeout", value);
            }

            public Builder setInterval(int value) {
                return set("interval", value);
            }

            @Override
            public HrAlarmConf build() {
                return new HrAlarmConf(copy());
            }
        }
    }

    public static final class UserConf extends ProtoMessage {
        private UserConf(java.util.Map<String, Object> fields) {
            super("UserConf", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<UserConf, Builder> {
            public Builder setHash(int value) {
                return set("hash", value);
            }

            public Builder setHeight(int value) {
                return set("height", value);
            }

            public Builder setWeight(int value) {
                return set("weight", value);
            }

            public Builder setGender(boolean value) {
                return set("gender", value);
            }

            public Builder setAge(int value) {
                return set("age", value);
            }

            public Builder setCalibWalk(int value) {
                return set("calibWalk", value);
            }

            public Builder setCalibRun(int value) {
                return set("calibRun", value);
            }

            @Override
            public UserConf build() {
                return new UserConf(copy());
            }
        }
    }

    public static final class GoalConf extends ProtoMessage {
        private GoalConf(java.util.Map<String, Object> fields) {
            super("GoalConf", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<GoalConf, Builder> {
            public Builder setHash(int value) {
                return set("hash", value);
            }

            public Builder setCalorie(int value) {
                return set("calorie", value);
            }

            public Builder setDistance(int value) {
                return set("distance", value);
            }

            public Builder setStep(int value) {
                return set("step", value);
            }

            @Override
            public GoalConf build() {
                return new GoalConf(copy());
            }
        }
    }

    public static final class MT3337Conf extends ProtoMessage {
        private MT3337Conf(java.util.Map<String, Object> fields) {
            super("MT3337Conf", fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtoMessage.Builder<MT3337Conf, Builder> {
            public Builder setAltitude(int value) {
                return set("altitude", value);
            }

            public Builder setLatitude(String value) {
                return set("latitude", value);
            }

            public Builder setLongitude(String value) {
                return set("longitude", value);
            }

            @Override
            public MT3337Conf build() {
                return new MT3337Conf(copy());
            }
        }
    }
}
