/*
 * Declares the green tea data operations: per-day and ranged reads, week starts, inserts and
 * updates with optional sync, and lookups by local id, server id and date.
 */
package com.dravavik.greentea;

import java.util.ArrayList;
import java.util.HashSet;

public interface IGreenTeaDao {

    ArrayList<GreenEntity> getAllGreenLogs();

    ArrayList<GreenEntity> getAllGreenLogsPerDay();

    HashSet<Long> getAllInitialGreenWeeks();

    GreenEntity getAllGreenLogs(long[] date,String caller,String type);

    long insertGreen(GreenEntity greenDetail, boolean sync);

    long updateGreenDetail(GreenEntity greenObj, boolean sync,String caller);

    long isGreenExist(long date);

    void insertGreenList(ArrayList<GreenEntity> entityList, boolean singleItem);

    boolean isDataExists(long stepTime);

    GreenEntity getGreenDetail(long id);

    GreenEntity getGreenDetailByDate(long id);
}
