/*
 * Declares storage and lookup of heart readings and half-hour blood pressure readings. Inserts
 * take a batch, a single item, or an item with a string tag. Existence checks are keyed by server
 * id, id pairs or a date. Reads are by id, day, date array with a limit, or in full.
 */
package com.dravavik.dao;

import com.dravavik.bledemo.bp.AppHalfHourBpData;

import java.util.ArrayList;

public interface BandHeartDao {
    long insertHeartData(ArrayList<BandHeartEntity> heartMOdels, boolean isSync, String isWhat);
    long insertHeartDataFromServer(ArrayList<BandHeartEntity> heartMOdels, boolean isSync, String isWhat);

    /**
     * Overload without the string tag, returning nothing, unlike the long-returning variant above.
     */
    void insertHeartData(ArrayList<BandHeartEntity> heartMOdels, boolean isSync);


    void insertHeartDataItem(BandHeartEntity bandHeartEntity, boolean isSync);

    public long insertBpData(AppHalfHourBpData bandBPEntity, boolean isSync, String isWhat);
    public long insertBpDataIWON(AppHalfHourBpData bandBPEntity, boolean isSync, String isWhat);
    public long insertBpDataServer(AppHalfHourBpData bandBPEntity, boolean isSync, String isWhat);

    boolean isDataExists(long SERVERID);
    boolean isExist(int id,int localId);
    boolean isExistBP(long id,long localId);
    boolean isHeartExist(long date);


    BandHeartEntity getHeartDataByID(long heartId);
    BandHeartEntity getHeartDataByDay(long[] date);

    AppHalfHourBpData getBPDataByID(long bpId);
    AppHalfHourBpData getBPDataByDay(long[] date);

    /**
     * limit bounds how many entries the date-array query returns.
     */
    ArrayList<BandHeartEntity> getHeartDataByDate(long date[],int limit);

    ArrayList<BandSyncHeartDataEntity> getHeartDataByDatePelmenex(long date);
    ArrayList<AppHalfHourBpData> getBpDataByDate(long date[],int limit);

    ArrayList<BandHeartEntity> getAllHeartLogs();
    ArrayList<AppHalfHourBpData> getAllBpLog();


}
