// Stand-in for play-services-fitness (com.google.android.gms.fitness, not served): stores sessions with their data and reads them back by name and interval.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SessionsApi {

    SessionsApi() {
    }

    public PendingResult<Status> insertSession(GoogleApiClient client, SessionInsertRequest request) {
        Fitness.checkConnected(client);
        // In this stub the session and its data are only kept in this process's memory and the
        // success status is returned at once, unlike Google Fit, which writes them to the user's
        // fitness history through Play services and answers asynchronously.
        FitnessStore.insert(request.getSession(), request.getDataSets(), request.getAggregateDataPoints());
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    public PendingResult<SessionReadResult> readSession(GoogleApiClient client, SessionReadRequest request) {
        Fitness.checkConnected(client);
        List<Session> sessions = new ArrayList<>();
        Map<Session, List<DataSet>> data = new LinkedHashMap<>();
        synchronized (FitnessStore.class) {
            for (Map.Entry<Session, List<DataSet>> e : FitnessStore.SESSIONS.entrySet()) {
                Session s = e.getKey();
                boolean nameMatches = request.getSessionName() == null || request.getSessionName().equals(s.getName());
                boolean inInterval = s.getStartTime(TimeUnit.MILLISECONDS) < request.getEndTime(TimeUnit.MILLISECONDS)
                        && s.getEndTime(TimeUnit.MILLISECONDS) > request.getStartTime(TimeUnit.MILLISECONDS);
                if (!nameMatches || !inInterval) {
                    continue;
                }
                List<DataSet> sets = new ArrayList<>();
                for (DataSet set : e.getValue()) {
                    if (request.getDataTypes().contains(set.getDataType())) {
                        sets.add(set);
                    }
                }
                sessions.add(s);
                data.put(s, sets);
            }
        }
        return PendingResults.immediatePendingResult(new SessionReadResult(Status.RESULT_SUCCESS, sessions, data));
    }
}
