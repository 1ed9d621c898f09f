/*
 * Declares sleep record storage: single or batch insert; existence checks by server id, id pair
 * with flag, time pair, or time with type; and reads by id, date array or in full.
 */
package com.dravavik.dao;

import java.util.ArrayList;

public interface BandSleepDao {
    long insertSleepData(BandSleepEntity bandSleepModel, boolean isSync, String isWhat);
    void insertSleepData(ArrayList<BandSleepEntity> bandSleepModel, boolean isSync);
    boolean isDataExists(long SERVERID);
    boolean isExist(long id,long localId,int flag);
    boolean isExistPelmenex(long time,long detailTime);
    boolean isRunDataExist(long time,int type);
    BandSleepEntity getSleepDataByID(long sleepId);
    ArrayList<BandSleepEntity> getSleepDataByDate(long date[]);
    ArrayList<BandSleepEntity> getAllSleepLogs();
}
