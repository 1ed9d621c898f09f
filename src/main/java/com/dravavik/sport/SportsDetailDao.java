/*
 * Declares the storage operations for recorded sport sessions: inserting local entries or synced
 * copies from a server, each with a cloud flag; updating entries together with a sync flag and
 * sync time; bulk deletion; and lookups by sport id, local id, sport name, or name plus start
 * time.
 */
package com.dravavik.sport;

import java.util.ArrayList;

public interface SportsDetailDao {

    long insertSportsEntity(SportsDetailEntity sportsEntity,boolean inCloud);

    long insertSportsEntityFromServer(SportsDetailEntitySync sportsEntity,boolean inCloud);

    long deleteSportsData();

    long updateSportsDetail(SportsDetailEntity sportsEntity, boolean sync, String syncTime);

    long updateSportsFromServer(SportsDetailEntitySync sportsEntity, boolean sync, String syncTime);

    void insertSportsEntityFromServer(java.util.List<SportsDetailEntitySync> SportsWalkLog, boolean b);

    ArrayList<SportsDetailEntity> getSportsEntityList();

    ArrayList<SportsDetailEntity> getAllSportsLogs();

    ArrayList<SportsDetailEntity> getSportLogs(int sportId);

    SportsDetailEntitySync getSportsEntityByLocalId(long localId);

    boolean getSportsValue(String sportsName);

    long isSportsDataExists(String sportName, String startTime);
}
