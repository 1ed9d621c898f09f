// Stand-in for the ido band SDK (a device, not served): HealthHeartRate
package com.ido.ble.data.manage.database;

import java.util.Calendar;
import java.util.Date;

public class HealthHeartRate {
    private final int year, month, day, silentHeart;

    public HealthHeartRate(int year, int month, int day, int silentHeart) {
        this.year = year; this.month = month; this.day = day; this.silentHeart = silentHeart;
    }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public int getStartTime() { return 0; }
    public int getSilentHeart() { return silentHeart; }
    public int getBurn_fat_threshold() { return 0; }
    public int getAerobic_threshold() { return 0; }
    public int getLimit_threshold() { return 0; }
    public int getBurn_fat_mins() { return 0; }

    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }
}
