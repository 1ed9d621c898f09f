/*
 * Holds one day's id, date and step, distance and calorie totals as plain fields with getters and
 * setters; every value is 0 until it is set.
 */
package com.dravavik.bledemo.bean.banddata.model.sport;

/**
 * One day's activity totals read from the band.
 */
public class HealthSport {
    /**
     * Identifies the day's record; stays 0 until a caller assigns it.
     */
    private long sportDataId;

    public long getSportDataId() {
        return sportDataId;
    }

    public void setSportDataId(long sportDataId) {
        this.sportDataId = sportDataId;
    }
    private int year;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
    /**
     * Stored as given with no range check, so the month numbering is whatever the caller uses.
     */
    private int month;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
    private int day;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
    /**
     * The totals are ints, so they hold whole units only.
     */
    private int totalStepCount;

    public int getTotalStepCount() {
        return totalStepCount;
    }

    public void setTotalStepCount(int totalStepCount) {
        this.totalStepCount = totalStepCount;
    }
    private int totalDistance;

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }
    private int totalCalory;

    public int getTotalCalory() {
        return totalCalory;
    }

    public void setTotalCalory(int totalCalory) {
        this.totalCalory = totalCalory;
    }
}
