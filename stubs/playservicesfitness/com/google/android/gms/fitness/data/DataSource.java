// Stand-in for play-services-fitness (com.google.android.gms.fitness, not served): where data points come from.
package com.google.android.gms.fitness.data;

public final class DataSource {

    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final DataType dataType;
    private final String name;
    private final String appPackageName;
    private final int type;

    private DataSource(Builder b) {
        dataType = b.dataType;
        name = b.name;
        appPackageName = b.appPackageName;
        type = b.type;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getName() {
        return name;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public int getType() {
        return type;
    }

    public static final class Builder {
        private DataType dataType;
        private String name;
        private String appPackageName;
        private int type = -1;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAppPackageName(String packageName) {
            appPackageName = packageName;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public DataSource build() {
            if (dataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            if (type < 0) {
                throw new IllegalStateException("Must set data source type");
            }
            return new DataSource(this);
        }
    }
}
