// Stand-in for the ido band SDK (a device, not served): HealthSport
package com.ido.ble.data.manage.database;

import java.util.Date;

public class HealthSport {
    private final int year, month, day, totalStepCount, totalDistance, totalCalory;

    public HealthSport(int year, int month, int day, int steps, int distance, int calories) {
        this.year = year; this.month = month; this.day = day;
        this.totalStepCount = steps; this.totalDistance = distance; this.totalCalory = calories;
    }

    public int getTotalStepCount() { return totalStepCount; }
    public int getTotalDistance() { return totalDistance; }
    public int getTotalCalory() { return totalCalory; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
}
