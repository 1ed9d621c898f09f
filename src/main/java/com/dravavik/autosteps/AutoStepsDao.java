/*
 * Declares storage operations for auto-step records: single and batch inserts, an update, lookups
 * by timestamp, existence checks and listings.
 */
package com.dravavik.autosteps;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Records are looked up by long timestamps. getAllInitialAutoStepsWeeks returns a HashSet, so each
 * distinct week value appears only once.
 */
public interface AutoStepsDao {

    long insertAutoSteps(AutoStepsEntity.AutoEntity autoStepsEntity, boolean isInsert);

    void insertAutoStepsList(ArrayList<AutoStepsEntity.AutoEntity> autoStepsEntity, boolean isInsert);

    long updateAutoStepsDetail(AutoStepsEntity.AutoEntity autoStepsEntity, boolean isGetSync, String isInsert);

    AutoStepsEntity.AutoEntity getAutoStepsDetail(long timestamp);

    AutoStepsEntity.AutoEntity getAutoStepsDetailByDate(long timestamp);

    ArrayList<AutoStepsEntity.AutoEntity> getAllAutoStepsLogsPerDay();

    AutoStepsEntity.AutoEntity getAllAutoStepsLogs(long[] weekTimestamp, String deviceAddress, String ppgDataValue);

    /**
     * Unlike getAllAutoStepsLogsPerDay, this returns outer AutoStepsEntity objects rather than
     * AutoEntity records.
     */
    ArrayList<AutoStepsEntity> getAllStepsLogs();

    boolean isDataExists(long timestamp);

    /**
     * It takes the same long timestamp as isDataExists, but answers with a long instead of a
     * boolean.
     */
    long isAutoStepsExist(long timestamp);

    HashSet<Long> getAllInitialAutoStepsWeeks();

}
