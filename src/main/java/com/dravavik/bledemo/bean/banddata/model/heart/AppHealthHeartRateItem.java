package com.dravavik.bledemo.bean.banddata.model.heart;

import java.util.Date;

/**
 * One heart rate reading of a day, as the app keeps it: the minute of the day it was taken
 * (offset) and the rate.
 */
public class AppHealthHeartRateItem {

    public Long heartRateDataId;
    public long dId;
    public int year;
    public int month;
    public int day;
    public int offsetMinute;
    public int HeartRaveValue;
    public Date date;

    public int getOffsetMinute() {
        return offsetMinute;
    }

    public void setOffsetMinute(int offsetMinute) {
        this.offsetMinute = offsetMinute;
    }

    public int getHeartRaveValue() {
        return HeartRaveValue;
    }

    public void setHeartRaveValue(int heartRaveValue) {
        this.HeartRaveValue = heartRaveValue;
    }
}
