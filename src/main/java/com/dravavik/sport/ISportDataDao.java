/*
 * Contract for persisting band sport sessions as SportDataEntity objects: adding, changing and
 * removing them, checking whether one exists, and listing them whole or by calendar date,
 * optionally narrowed to one sport type.
 */
package com.dravavik.sport;

import java.util.ArrayList;

/**
 * Storage of the sport sessions that the band reports.
 */
public interface ISportDataDao {
    ArrayList<SportDataEntity> getAllSportsLogs();
    long insertSportsEntity(SportDataEntity sportsDataEntity, boolean forsync);
    boolean isSportsDataExists(String start_time);
    ArrayList<SportDataEntity> getSportsEntityListSportsdata(int Year, int month, int day, int sport_type);
    ArrayList<SportDataEntity> getSportsEntityList(int Year, int month, int day);
    long updateSportsDetail(SportDataEntity sportsDataEntity, boolean forSync, String form);
    long deleteSportsData();
    boolean getSportsValue(String where);
}
