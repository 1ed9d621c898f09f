// Stand-in for play-services-fitness (com.google.android.gms.fitness, not served): which sessions, over which interval, and which data types to read.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SessionReadRequest {

    private final String sessionName;
    private final long startMillis;
    private final long endMillis;
    private final List<DataType> dataTypes;

    private SessionReadRequest(Builder b) {
        sessionName = b.sessionName;
        startMillis = b.startMillis;
        endMillis = b.endMillis;
        dataTypes = Collections.unmodifiableList(b.dataTypes);
    }

    public String getSessionName() {
        return sessionName;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public static final class Builder {
        private String sessionName;
        private long startMillis;
        private long endMillis;
        private final List<DataType> dataTypes = new ArrayList<>();

        public Builder setSessionName(String sessionName) {
            this.sessionName = sessionName;
            return this;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(startTime);
            endMillis = timeUnit.toMillis(endTime);
            return this;
        }

        public Builder read(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public SessionReadRequest build() {
            if (startMillis <= 0 || endMillis <= startMillis) {
                throw new IllegalStateException("Invalid time interval");
            }
            return new SessionReadRequest(this);
        }
    }
}
