package com.dravavik.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.HashSet;

/**
 * Data access for BandSyncDataEntity records, looked up by date or by local id.
 */
public interface BandDao {

    boolean isDataExists(long date);

    long insertBandEntity(BandSyncDataEntity wristDetail, boolean isSyncOnline);

    /**
     * Batch form of insertBandEntity; it returns nothing, so ids for each row are not reported.
     */
    void insertBandEntity(List<BandSyncDataEntity> wristDetailEntries, boolean isSyncOnline);

    BandSyncDataEntity getWristDetailByID(long localId);

    /**
     * fetch band data for a date range
     * @param date array contain start and end date
     * @return matching band entity
     */
    BandSyncDataEntity getWristDetailByDate(long[] date);

    /**
     * fetch band data for the given dates
     * @param dates range of date
     * @return arraylist of band entities
     */
    ArrayList<BandSyncDataEntity> getBandEntityList(long[] dates);

    /**
     * Takes a single date, unlike getBandEntityList.
     */
    BandSyncDataEntity getBandEntityByDateList(long dates);

    /**
     * update wristband detail
     */
    long updateWristDetail(BandSyncDataEntity wristDetail, boolean isSyncOnline, String oldEmail);

    /**
     * check that wrist detail entry exist for a local id
     * @param localId which for date
     */
    long isWristDetailExist(long localId);

    ArrayList<BandSyncDataEntity> getAllBandLogs();

    HashSet<Long> getAllInitialCalWeeks();
}
