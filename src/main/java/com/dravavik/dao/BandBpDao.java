/*
 * Declares storage of half-hour blood pressure readings into a named table, existence checks by
 * server id or id pair, and reads by id, server id, a date array or in full.
 */
package com.dravavik.dao;

import com.dravavik.bledemo.bp.AppHalfHourBpData;

import java.util.ArrayList;

public interface BandBpDao {

    long insertBpData(AppHalfHourBpData appHalfHourBpData, boolean isSync, String tablename);

    long insertBpDataFromServer(AppHalfHourBpData appHalfHourBpData, boolean isSync, String tablename);
    boolean isDataExists(long SERVERID);
    boolean isExist(int id,int localId);

    BandBPEntity getBPDataByID(long bpId);

    BandBPForServerEntity getBPDataByServerID(long time);

    ArrayList<BandBPEntity> getBpDataByDate(long date[]);

    ArrayList<BandBPForServerEntity> getBPDataByServerIDList(long id);

    ArrayList<BandBPEntity> getAllBptLogs();
}
