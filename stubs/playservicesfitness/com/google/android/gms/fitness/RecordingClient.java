// Stand-in for play-services-fitness (com.google.android.gms.fitness, not served): subscribes this app to recording a data type.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class RecordingClient {

    RecordingClient() {
    }

    public Task<Void> subscribe(DataType dataType) {
        synchronized (FitnessStore.class) {
            if (!FitnessStore.SUBSCRIPTIONS.contains(dataType)) {
                FitnessStore.SUBSCRIPTIONS.add(dataType);
            }
        }
        return Tasks.forResult(null);
    }
}
