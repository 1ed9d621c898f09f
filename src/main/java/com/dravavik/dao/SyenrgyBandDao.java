/*
 * Declares body-temperature storage: insert, an existence check by reading time, lookup by id,
 * listing by date range, and the latest value in a range.
 */
package com.dravavik.dao;

import java.util.ArrayList;

public interface SyenrgyBandDao {


    long insertTemeratureData(TemeratureModel hrmData, boolean isEventfired, String key_from_server);
    boolean isDataExists(long datatime);
   TemeratureModel getBodyTeperatureDataByServerID(long data_id);
    ArrayList<TemeratureModel> getBodyTempDataByDate(long[] dates, int county);

    String getLatestTempraature(long[] dates);
}
