/*
 * Declares storage for sleep periods: single and batch inserts with a sync flag, reads of all
 * rows, by time range or by local id, and existence checks by server id or by start, end and type.
 */
package com.melsavia.dao;

import java.util.ArrayList;

public interface BandSleepDao {
    void insertSleepData(ArrayList<BandSleepEntity> listData, boolean shouldSync);

     long insertSleepData(BandSleepEntity data,boolean shouldSync,String comingFrom);

    ArrayList<BandSleepEntity> getAllSleepLogs();

    ArrayList<BandSleepEntity> getSleepDataByDate(long[] duration);

    BandSleepEntity getSleepDataByID(long localID);

    boolean isDataExists(long mCloudId);

    boolean isExist( long start_ts, long end_ts ,int sleep_type);

}
