package com.dravavik.bledemo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Band settings kept in one preference file: the paired device's name and address, the band type
 * and the band's switches. A missing string reads as null, a missing number as 0.
 */
public class PrefUtil {

    public static final String PREF_NAME = "band_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void save(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void save(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void save(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /** Auto sleep detection is on until the user turns it off. */
    public static int getIntAutoSleep(Context context, String key) {
        return prefs(context).getInt(key, 1);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** A switch of the app's look (e.g. "dark_theme"); off until saved. */
    public static boolean getBoolean1(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }
}
