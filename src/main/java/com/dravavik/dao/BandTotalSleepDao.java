/*
 * Declares how daily sleep totals are stored and found by date. The single insert returns a long,
 * and the date lookups take long arrays.
 */
package com.dravavik.dao;

import java.util.ArrayList;

/**
 * Access to the daily total sleep table (BandTotalSleepTable).
 */
public interface BandTotalSleepDao {

    void insertSleepData(ArrayList<BandSleepTotalEntity> entities, boolean isBandSynced);

    ArrayList<BandSleepTotalEntity> getAllSleepLogs();

    long insertSleepData(BandSleepTotalEntity totalsleeps);

    ArrayList<BandSleepTotalEntity> getSleepDataByDate(long[] dates);

    BandSleepTotalEntity getWristDetailByDate(long[] dates);

    boolean isExist(long date);
}
