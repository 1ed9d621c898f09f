// Stand-in for the ido band SDK (a device, not served): HealthSleep
package com.ido.ble.data.manage.database;

import com.standin.band.SimBand;

import java.util.Calendar;
import java.util.Date;

/** One night: ended at the given time, with light/deep/awake totals. */
public class HealthSleep {
    private final int year, month, day;
    private final long end;
    private int lightSleepMinutes, deepSleepMinutes, lightSleepCount, deepSleepCount, awakeCount;

    public HealthSleep(int year, int month, int day, long end) {
        this.year = year; this.month = month; this.day = day; this.end = end;
    }

    public void add(SimBand.Sleep s) {
        int minutes = (int) ((s.end - s.start) / 60000);
        if (s.kind == 2) { deepSleepMinutes += minutes; deepSleepCount++; }
        else if (s.kind == 1) { lightSleepMinutes += minutes; lightSleepCount++; }
        else awakeCount++;
    }

    private int endField(int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(end);
        return c.get(field);
    }

    public Long getSleepDataId() { return end; }
    public long getDId() { return 1L; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public int getSleepEndedTimeH() { return endField(Calendar.HOUR_OF_DAY); }
    public int getSleepEndedTimeM() { return endField(Calendar.MINUTE); }
    public int getTotalSleepMinutes() { return lightSleepMinutes + deepSleepMinutes; }
    public int getLightSleepCount() { return lightSleepCount; }
    public int getDeepSleepCount() { return deepSleepCount; }
    public int getAwakeCount() { return awakeCount; }
    public int getLightSleepMinutes() { return lightSleepMinutes; }
    public int getDeepSleepMinutes() { return deepSleepMinutes; }
    public Date getDate() { return new Date(end); }
}
