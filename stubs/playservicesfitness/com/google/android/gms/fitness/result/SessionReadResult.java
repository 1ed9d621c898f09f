// Stand-in for play-services-fitness (com.google.android.gms.fitness, not served): the sessions read and their data sets.
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SessionReadResult implements Result {

    private final Status status;
    private final List<Session> sessions;
    private final Map<Session, List<DataSet>> dataSets;

    public SessionReadResult(Status status, List<Session> sessions, Map<Session, List<DataSet>> dataSets) {
        this.status = status;
        this.sessions = Collections.unmodifiableList(sessions);
        this.dataSets = dataSets;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public List<DataSet> getDataSet(Session session) {
        List<DataSet> sets = dataSets.get(session);
        if (sets == null) {
            throw new IllegalArgumentException("Attempting to read data for session which was not returned");
        }
        return new ArrayList<>(sets);
    }
}
