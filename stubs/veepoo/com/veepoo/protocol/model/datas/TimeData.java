// Stand-in for the veepoo band SDK (a device, not served): TimeData
package com.veepoo.protocol.model.datas;

import java.util.Calendar;

public class TimeData {
    public int year, month, day, hour, minute, second;

    public TimeData() {
    }

    public TimeData(int year, int month, int day, int hour, int minute, int second) {
        this.year = year; this.month = month; this.day = day; this.hour = hour; this.minute = minute; this.second = second;
    }

    /** The local time of the given millis, month counted from 1. */
    public static TimeData of(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new TimeData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public int getHour() { return hour; }
    public int getMinute() { return minute; }
    public int getSecond() { return second; }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }
}
