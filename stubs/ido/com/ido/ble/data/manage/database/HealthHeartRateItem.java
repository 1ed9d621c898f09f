// Stand-in for the ido band SDK (a device, not served): HealthHeartRateItem
package com.ido.ble.data.manage.database;

import java.util.Calendar;
import java.util.Date;

public class HealthHeartRateItem {
    private final int year, month, day, offsetMinute, heartRaveValue;

    public HealthHeartRateItem(int year, int month, int day, int offsetMinute, int value) {
        this.year = year; this.month = month; this.day = day; this.offsetMinute = offsetMinute; this.heartRaveValue = value;
    }

    public Long getHeartRateDataId() { return null; }
    public long getDId() { return 1L; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public int getOffsetMinute() { return offsetMinute; }
    public int getHeartRaveValue() { return heartRaveValue; }

    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }
}
