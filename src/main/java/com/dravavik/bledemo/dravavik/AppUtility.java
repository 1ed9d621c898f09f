package com.dravavik.bledemo.dravavik;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Time text for the alarm and sport-goal screens.
 */
public class AppUtility {

    /** The time in ms written with the pattern. */
    public static String getDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(timeMillis);
    }

    /** Today at the given hour and minute, written with the pattern. */
    public static String getDate(int hour, int minute, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        return getDate(calendar.getTimeInMillis(), pattern);
    }

    /** Rewrites a time from one pattern to another; text that does not fit the first is returned as is. */
    public static String convertDateFormat(String value, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(value));
        } catch (ParseException | NullPointerException e) {
            return value;
        }
    }
}
