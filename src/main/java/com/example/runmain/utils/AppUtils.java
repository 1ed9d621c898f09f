package com.example.runmain.utils;

import android.content.Context;

import com.dravavik.autosteps.AppSharedDataPedometer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting and conversions for the run screens.
 */
public class AppUtils {

    public static String getFormatedDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(timeMillis));
    }

    /** A duration in ms as h:mm:ss, leaving out the parts not asked for. */
    public static String getFormatedTime(long durationMillis, boolean hours, boolean minutes, boolean seconds) {
        long totalSeconds = durationMillis / 1000;
        StringBuilder sb = new StringBuilder();
        if (hours) {
            sb.append(String.format(Locale.ENGLISH, "%02d", totalSeconds / 3600));
        }
        if (minutes) {
            if (sb.length() > 0) sb.append(':');
            sb.append(String.format(Locale.ENGLISH, "%02d", hours ? (totalSeconds / 60) % 60 : totalSeconds / 60));
        }
        if (seconds) {
            if (sb.length() > 0) sb.append(':');
            sb.append(String.format(Locale.ENGLISH, "%02d", totalSeconds % 60));
        }
        return sb.toString();
    }

    /** A number as text with two decimals (whole numbers below 10 get a leading zero). */
    public static String formatString2Digit(String value) {
        try {
            double d = Double.parseDouble(value);
            if (d == Math.rint(d)) {
                return String.format(Locale.ENGLISH, "%02d", (long) d);
            }
            return String.format(Locale.ENGLISH, "%.2f", d);
        } catch (Exception e) {
            return value;
        }
    }

    public static float formatFloat2Digit(float value) {
        return Math.round(value * 100f) / 100f;
    }

    /** Steps for a distance in metres, from the stored step length (cm). */
    public static int getSteps(float distanceMetres, Context context) {
        float stepLengthCm;
        try {
            stepLengthCm = Float.parseFloat(new AppSharedDataPedometer(context).getStepLength());
        } catch (Exception e) {
            stepLengthCm = 0;
        }
        if (stepLengthCm <= 0) {
            return 0;
        }
        return (int) (distanceMetres * 100f / stepLengthCm);
    }
}
