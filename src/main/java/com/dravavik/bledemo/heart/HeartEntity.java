/*
 * Holds one reading as three plain fields with getters and setters: an int time, an int heartavg
 * value and a long timeStamp, with no checks or conversions on any of them.
 */
package com.dravavik.bledemo.heart;

/**
 * One heart rate reading: band, day, time and value.
 */
public class HeartEntity {
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
    private int heartavg;

    public int getHeartavg() {
        return heartavg;
    }

    public void setHeartavg(int heartavg) {
        this.heartavg = heartavg;
    }
    private long timeStamp;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
