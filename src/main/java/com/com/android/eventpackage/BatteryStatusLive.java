package com.com.android.eventpackage;

/**
 * Event carrying the band's battery level, in percent.
 */
public class BatteryStatusLive {

    private final int status;

    public BatteryStatusLive(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
