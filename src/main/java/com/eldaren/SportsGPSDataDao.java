/*
 * Declares how GPS sport sessions and their points are stored and read back. Insert and update
 * methods write a session's GPSDataList, or its GPSData points under a string id. Query methods
 * return sessions by id, by name or by a long[] argument, flags and ids for a date value, or
 * LatLng lists for drawing.
 */
package com.eldaren;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Storage of GPS sport sessions (one row per session) and their points.
 */
public interface SportsGPSDataDao {
    void insertGPSDataList(ArrayList<GPSData> gpsDataListList, String id);
    void insertGPSData(GPSData data, String id);
    void insertGPSList(GPSDataList dataList);
    void updateGPSList(GPSDataList dataList);
    void updateGPSListList(GPSDataList dataList);
    ArrayList<GPSData> getGPSData(String selectionArgs);
    ArrayList<GPSDataList> getGPSList(String name, long[] dayTimeVar);
    ArrayList<GPSDataList> getGPSListSingleSports(long[] dayTimeVar);
    ArrayList<GPSDataList> getGPSListSingleSportsAll();
    GPSDataList getGPSDataList(String id);
    boolean isGPSData(String name);
    boolean hasDataInserted(String dateValue);
    String getId(String dateValue);
    /**
     * TrackFragment calls this with a session id and draws the returned points in the order they
     * come.
     */
    ArrayList<LatLng> getGPSLatLng(String selectionArgs);
    ArrayList<LatLng> getGPSCurrentLatLong(long[] dayTimeVar);
}
