package com.dravavik.bledemo.bean.banddata.model.sport;

/**
 * One slot of a day's activity read from the band: when (date and time in milliseconds), steps,
 * distance (metres) and calories.
 */
public class HealthSportItem {

    public int year;
    public int month;
    public int day;
    public int stepCount;
    public int distance;
    public int calory;
    public double distanceDouble;
    public double caloriesDouble;
    public String timeStamp;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getStepCount() {
        return stepCount;
    }

    public double getDistanceDouble() {
        return distanceDouble;
    }

    public double getCaloriesDouble() {
        return caloriesDouble;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
