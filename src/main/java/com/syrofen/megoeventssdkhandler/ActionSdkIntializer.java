package com.syrofen.megoeventssdkhandler;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrofen.megoeventbuilder.bean.CustomProperty;

/**
 * Prepares the reward events for a user: marks the SDK ready and keeps the user's properties
 * (goal, birthday...) that events are filtered by.
 */
public class ActionSdkIntializer {

    private static final String FILE = "meward_sdk";
    private final SharedPreferences preferences;

    public ActionSdkIntializer(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void intializeSdk() {
        preferences.edit().putBoolean("initialized", true).apply();
    }

    public void intializeDynamicId(CustomProperty property) {
        preferences.edit().putInt("property_" + property.id, property.value).apply();
    }
}
