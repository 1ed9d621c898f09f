package com.com.android.eventpackage;

/**
 * Event asking the dashboard to show a date; the month counts from 0 as in Calendar.
 */
public class SetFragmentWithoutSetDate {

    private final int year;
    private final int month;
    private final int day;

    public SetFragmentWithoutSetDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
