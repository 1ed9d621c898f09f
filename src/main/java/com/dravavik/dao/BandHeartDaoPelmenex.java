/*
 * Declares storage of synced heart detail entities, with insert, update and server-side insert
 * variants. isHeartDetailExist returns a long rather than a boolean. getHeartDataByDate is
 * overloaded for a date array and a single date.
 */
package com.dravavik.dao;

import java.util.ArrayList;

public interface BandHeartDaoPelmenex {

    long insertHeartData(BandSyncHeartDataEntity heartMOdels, boolean isSync, String isWhat);
    long updateHeartDetail(BandSyncHeartDataEntity heartMOdels, boolean isSync, String isWhat);
    long isHeartDetailExist(long id );
    long insertHeartDataFromServer(BandSyncHeartDataEntity heartMOdels, boolean isSync, String isWhat);
    boolean isDataExists(long SERVERID);
    BandSyncHeartDataEntity getHeartDataByID(long heartId);
    BandSyncHeartDataEntity getHeartDataByTime(long time);
    ArrayList<BandSyncHeartDataEntity> getHeartDataByDate(long date[]);
    ArrayList<BandSyncHeartDataEntity> getHeartDataByDate(long date);
    ArrayList<BandSyncHeartDataEntity> getAllHeartLogs();

}
