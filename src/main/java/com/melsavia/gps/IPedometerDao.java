/*
 * Declares storage operations for pedometer log records: existence checks and lookups by time,
 * inserts and updates, step totals, summaries and bulk lists. The interface has no implementation
 * of its own.
 */
package com.melsavia.gps;

import com.example.runmain.models.PedoLogsEntity;

import java.util.ArrayList;
import java.util.HashSet;

public interface IPedometerDao {
    long isPedoExist(long todate);

    PedoLogsEntity.PedoLogsDetail getPedometer(long required_time);

    /**
     * Receives isUpdate with the record; the implementation decides what it changes.
     */
    long insertPedoLog(PedoLogsEntity.PedoLogsDetail pojoClass, boolean isUpdate);

    long updatePedoDetail(PedoLogsEntity.PedoLogsDetail pedoDetail);

    long getPedoSteps(final long difference);

    PedoLogsEntity.PedoLogsDetail getPedoSummary(long previousDate);

    ArrayList<PedoLogsEntity.PedoLogsDetail> getAllPedoLogs(final long[] data);

    /**
     * Overloads getAllPedoLogs, returning whole PedoLogsEntity items rather than detail records.
     */
    ArrayList<PedoLogsEntity> getAllPedoLogs();

    PedoLogsEntity.PedoLogsDetail getLastSummary(String columnDate);

    ArrayList<PedoLogsEntity.PedoLogsDetail> getAllPedoLogsPerDay();

    HashSet<Long> getAllInitialStepWeeks();
}
