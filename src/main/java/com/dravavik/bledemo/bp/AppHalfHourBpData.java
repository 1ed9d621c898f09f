/*
 * Holds one blood pressure reading: its time either as text or as a band TimeData, the high and
 * low values, an optional date string and a server id. Each time-taking constructor fills one form
 * of the time and leaves the other null.
 */
package com.dravavik.bledemo.bp;

import com.veepoo.protocol.model.datas.TimeData;

/**
 * One blood pressure reading: when (as band time and as text), high (systolic) and low
 * (diastolic) value, and its id on the server once synced.
 */
public class AppHalfHourBpData {

    public String timevalues;
    public int highValue;
    public int lowValue;
    private TimeData time;
    private String date;
    /**
     * 0 until setServerId is called.
     */
    private long serverId;

    /**
     * Leaves every field null or 0, for callers that fill it through setters.
     */
    public AppHalfHourBpData() {
    }

    public AppHalfHourBpData(String timevalues, int highValue, int lowValue) {
        this.timevalues = timevalues;
        this.highValue = highValue;
        this.lowValue = lowValue;
    }

    public AppHalfHourBpData(TimeData time, int highValue, int lowValue) {
        this.time = time;
        this.highValue = highValue;
        this.lowValue = lowValue;
    }

    public String getTimevalues() {
        return timevalues;
    }

    public void setTimevalues(String timevalues) {
        this.timevalues = timevalues;
    }

    public int getHighValue() {
        return highValue;
    }

    public void setHighValue(int highValue) {
        this.highValue = highValue;
    }

    public int getLowValue() {
        return lowValue;
    }

    public void setLowValue(int lowValue) {
        this.lowValue = lowValue;
    }

    public TimeData getTime() {
        return time;
    }

    public void setTime(TimeData time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    @Override
    public String toString() {
        // Prefers the text time and falls back to the TimeData; with timevalues "08:30", 120 and
        // 80 it gives AppHalfHourBpData{08:30 120/80}, and with neither time set the text shows
        // null.
        return "AppHalfHourBpData{" + (timevalues != null ? timevalues : String.valueOf(time)) + " " + highValue + "/" + lowValue + "}";
    }
}
