package com.com.android.eventpackage;

/**
 * Sticky event carrying how many alarms the band holds.
 */
public class BandAlarmListSize {

    private final int listSize;

    public BandAlarmListSize(int listSize) {
        this.listSize = listSize;
    }

    public int getListSize() {
        return listSize;
    }
}
