// Stand-in for play-services-fitness (com.google.android.gms.fitness, not served): the in-memory fitness store of this device, which the APIs read and write.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class FitnessStore {

    static final Map<Session, List<DataSet>> SESSIONS = new LinkedHashMap<>();
    static final List<DataPoint> POINTS = new ArrayList<>();
    static final List<DataType> SUBSCRIPTIONS = new ArrayList<>();

    private FitnessStore() {
    }

    static synchronized void insert(Session session, List<DataSet> dataSets, List<DataPoint> aggregates) {
        SESSIONS.put(session, new ArrayList<>(dataSets));
        for (DataSet set : dataSets) {
            POINTS.addAll(set.getDataPoints());
        }
        POINTS.addAll(aggregates);
    }

    /** Points of the type whose interval lies within [start, end) (ms). */
    static synchronized List<DataPoint> points(DataType type, long start, long end) {
        List<DataPoint> result = new ArrayList<>();
        for (DataPoint p : POINTS) {
            if (p.getDataType() == type && p.getStartTime(TimeUnit.MILLISECONDS) >= start
                    && p.getEndTime(TimeUnit.MILLISECONDS) <= end) {
                result.add(p);
            }
        }
        return result;
    }
}
