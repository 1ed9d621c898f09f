package com.example.runmain.utils;

/**
 * Hands a finished run from one screen to the next without putting it in an intent.
 */
public class DataHolder {
    private static TrackerEntity data;

    public static boolean hasData() {
        return data != null;
    }

    public static TrackerEntity getData() {
        return data;
    }

    public static void setData(TrackerEntity trackerEntity) {
        data = trackerEntity;
    }
}
