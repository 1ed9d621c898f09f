package com.syrofen.messagecenter.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the message center (its configuration JSON), kept in its own preferences file.
 */
public class AppPreference {

    private static final String FILE = "messagecenter_prefrence";
    private final SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
