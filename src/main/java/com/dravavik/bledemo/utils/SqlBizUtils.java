package com.dravavik.bledemo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.bean.sql.BraceletSetting;
import com.google.gson.Gson;

/**
 * Stores the band settings ({@link BraceletSetting}) by key. A key never saved reads as a
 * setting with that key and all values 0.
 */
public class SqlBizUtils {

    private static final String PREF_NAME = "bracelet_settings";
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        return BleApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static BraceletSetting querySetting(String key) {
        String json = prefs().getString(key, null);
        if (json != null) {
            return GSON.fromJson(json, BraceletSetting.class);
        }
        BraceletSetting setting = new BraceletSetting();
        setting.setKey(key);
        return setting;
    }

    public static void saveBraceletSetting(BraceletSetting setting) {
        prefs().edit().putString(setting.getKey(), GSON.toJson(setting)).apply();
    }
}
