/*
 * Plain holder for one sleep record that computes and checks nothing, so any link between the
 * total and the light and deep minutes rests on the caller. Values come in either through the full
 * constructor or field by field through the setters. The start hour and minute are not constructor
 * parameters, so a record built with the full constructor keeps them at 0 until
 * setSleepStartedTimeH and setSleepStartedTimeM are called.
 */
package com.dravavik;

import java.util.Date;

/**
 * One night's sleep as the app keeps it: when it ended, how long it lasted in total and per
 * phase, and how often each phase came.
 */
public class HealthSleep {
    /**
     * Boxed, so unlike every other number here it can be null, and the getter hands it back as it
     * is.
     */
    private Long sleepDataId;
    private long dId;
    private int year;
    private int month;
    private int day;
    private int sleepStartedTimeH;
    private int sleepStartedTimeM;
    private int sleepEndedTimeH;
    private int sleepEndedTimeM;
    private int totalSleepMinutes;
    /**
     * The light and deep phase counts, the record id and dId have no setters; only the full
     * constructor sets them.
     */
    private int lightSleepCount;
    private int deepSleepCount;
    private int awakeCount;
    private int lightSleepMinutes;
    private int deepSleepMinutes;
    /**
     * Kept apart from year, month and day; the constructor takes both and nothing ties them
     * together.
     */
    private Date date;

    /**
     * Leaves every number at 0 and sleepDataId and date at null; fill the record through the
     * setters.
     */
    public HealthSleep() {
    }

    public HealthSleep(Long sleepDataId, long dId, int year, int month, int day, int sleepEndedTimeH,
                       int sleepEndedTimeM, int totalSleepMinutes, int lightSleepCount, int deepSleepCount,
                       int awakeCount, int lightSleepMinutes, int deepSleepMinutes, Date date) {
        this.sleepDataId = sleepDataId;
        this.dId = dId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.sleepEndedTimeH = sleepEndedTimeH;
        this.sleepEndedTimeM = sleepEndedTimeM;
        this.totalSleepMinutes = totalSleepMinutes;
        this.lightSleepCount = lightSleepCount;
        this.deepSleepCount = deepSleepCount;
        this.awakeCount = awakeCount;
        this.lightSleepMinutes = lightSleepMinutes;
        this.deepSleepMinutes = deepSleepMinutes;
        this.date = date;
    }

    public Long getSleepDataId() { return sleepDataId; }
    public long getDId() { return dId; }
    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getSleepStartedTimeH() { return sleepStartedTimeH; }
    public void setSleepStartedTimeH(int h) { this.sleepStartedTimeH = h; }
    public int getSleepStartedTimeM() { return sleepStartedTimeM; }
    public void setSleepStartedTimeM(int m) { this.sleepStartedTimeM = m; }
    public int getSleepEndedTimeH() { return sleepEndedTimeH; }
    public void setSleepEndedTimeH(int h) { this.sleepEndedTimeH = h; }
    public int getSleepEndedTimeM() { return sleepEndedTimeM; }
    public void setSleepEndedTimeM(int m) { this.sleepEndedTimeM = m; }
    public int getTotalSleepMinutes() { return totalSleepMinutes; }
    public void setTotalSleepMinutes(int minutes) { this.totalSleepMinutes = minutes; }
    public int getLightSleepCount() { return lightSleepCount; }
    public int getDeepSleepCount() { return deepSleepCount; }
    public int getAwakeCount() { return awakeCount; }
    public void setAwakeCount(int count) { this.awakeCount = count; }
    public int getLightSleepMinutes() { return lightSleepMinutes; }
    public void setLightSleepMinutes(int minutes) { this.lightSleepMinutes = minutes; }
    public int getDeepSleepMinutes() { return deepSleepMinutes; }
    public void setDeepSleepMinutes(int minutes) { this.deepSleepMinutes = minutes; }
    public Date getDate() { return date; }

    @Override
    public String toString() {
        // Date and end time print unpadded, so an end of 7:05 shows as 7:5; the start time, the
        // phase counts and the date field are left out.
        return "HealthSleep{" + year + "-" + month + "-" + day + " end " + sleepEndedTimeH + ":" + sleepEndedTimeM
                + ", total=" + totalSleepMinutes + ", light=" + lightSleepMinutes + ", deep=" + deepSleepMinutes
                + ", awake=" + awakeCount + "}";
    }
}
