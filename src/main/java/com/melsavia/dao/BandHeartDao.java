/*
 * Declares the storage operations for band heart data: single and batch inserts with a sync flag,
 * reads of all entries, by id and by a date range, an update, and two existence checks keyed by
 * date.
 */
package com.melsavia.dao;

import java.util.ArrayList;

public interface BandHeartDao {

    public long insertHeartData(BandSyncHeartDataEntity bandEntity, boolean isFromSync, String from);

    public ArrayList<BandSyncHeartDataEntity> getAllHeartLogs();


    public BandSyncHeartDataEntity getHeartDataByID(long billID);

    public void insertHeartData(ArrayList<BandSyncHeartDataEntity> bandEntityList, boolean isFromSync);

    public long updateHeartDetail(BandSyncHeartDataEntity bandEntity, boolean isFromSyncing, String from);

    public long isHeartDetailExist(long date);


    public boolean isDataExists(long date);

    public ArrayList<BandSyncHeartDataEntity> getHeartDataByDate(long[] recordDate);
}
