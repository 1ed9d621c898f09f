package com.dravavik.bledemo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A moment in time, made from unix seconds (or milliseconds), and date texts in fixed formats.
 */
public class DateUtil {

    /** The date formats the app prints. */
    public enum DateFormater {
        SyyyyMMdd("yyyy-MM-dd"),
        yyyyMMdd("yyyyMMdd"),
        yyyyMMddHHmmss("yyyy-MM-dd HH:mm:ss");

        private final String pattern;

        DateFormater(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    private final Date date;

    /** The time is in seconds when isUnixSeconds is set, else in milliseconds. */
    public DateUtil(long time, boolean isUnixSeconds) {
        this.date = new Date(isUnixSeconds ? time * 1000 : time);
    }

    /** The date as year-month-day, e.g. 2024-03-09. */
    public String getyyyyMMddDate() {
        return toFormatString(DateFormater.SyyyyMMdd, date);
    }

    public static String toFormatString(DateFormater format, Date date) {
        return new SimpleDateFormat(format.getPattern(), Locale.ENGLISH).format(date);
    }
}
