package com.app.defaultsetting.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the phone-maker prompts have recorded: whether the user went to the auto-start, battery
 * and other settings pages, and the prompt step (1 start-up, 2 battery, 3 done).
 */
public class AppPreference {

    public static final String AUTOSTARTMANAGER = "autostart_manager";
    public static final String BATTERYMANAGER = "battery_manager";
    public static final String OTHERTMANAGER = "other_manager";

    private static final String PREF_NAME = "default_setting";
    private static final String IS_FIRST = "is_first";

    private final SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getIsFirst() {
        return preferences.getInt(IS_FIRST, 1);
    }

    public void setIsFirst(int step) {
        preferences.edit().putInt(IS_FIRST, step).apply();
    }
}
