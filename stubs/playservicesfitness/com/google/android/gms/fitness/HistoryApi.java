// Stand-in for play-services-fitness (com.google.android.gms.fitness, not served): reads stored history; the day's total sums today's stored points of a type.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DailyTotalResult;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class HistoryApi {

    HistoryApi() {
    }

    public PendingResult<DailyTotalResult> readDailyTotal(GoogleApiClient client, DataType dataType) {
        Fitness.checkConnected(client);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        long end = start + TimeUnit.DAYS.toMillis(1);
        List<DataPoint> points = FitnessStore.points(dataType, start, end);
        DataSet total = DataSet.create(new DataSource.Builder().setDataType(dataType)
                .setType(DataSource.TYPE_DERIVED).setName("daily total").build());
        if (!points.isEmpty()) {
            DataPoint sum = total.createDataPoint().setTimeInterval(start, end, TimeUnit.MILLISECONDS);
            for (Field field : dataType.getFields()) {
                float value = 0f;
                for (DataPoint p : points) {
                    value += field.getFormat() == Field.FORMAT_INT32 ? p.getValue(field).asInt() : p.getValue(field).asFloat();
                }
                if (field.getFormat() == Field.FORMAT_INT32) {
                    sum.getValue(field).setInt((int) value);
                } else {
                    sum.getValue(field).setFloat(value);
                }
            }
            total.add(sum);
        }
        // In this stub the daily total is summed at once on the calling thread and returned as an
        // already-completed result, unlike Google Fit, which reads the history from Play services
        // and delivers the result asynchronously.
        return PendingResults.immediatePendingResult(new DailyTotalResult(Status.RESULT_SUCCESS, total));
    }
}
