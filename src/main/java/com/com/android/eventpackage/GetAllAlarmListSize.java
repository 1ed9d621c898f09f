package com.com.android.eventpackage;

/**
 * Event carrying how many alarms were read from the band.
 */
public class GetAllAlarmListSize {

    private final int size;

    public GetAllAlarmListSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
