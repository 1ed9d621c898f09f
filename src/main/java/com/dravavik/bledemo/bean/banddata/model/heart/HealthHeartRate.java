package com.dravavik.bledemo.bean.banddata.model.heart;

import java.util.Date;

/**
 * One day's heart rate record from the band, as the app keeps it: the day, the minute of the day
 * the readings start at, the resting rate and the heart rate zones.
 */
public class HealthHeartRate {

    public int year;
    public int month;
    public int day;
    public int startTime;
    public int silentHeart;
    public int burn_fat_threshold;
    public int aerobic_threshold;
    public int limit_threshold;
    public int burn_fat_mins;
    public int aerobic_mins;
    public int limit_mins;
    public Date date;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getStartTime() {
        return startTime;
    }
}
