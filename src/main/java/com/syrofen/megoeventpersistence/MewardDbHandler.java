/*
 * Keeps reward events as one JSON array string in a private SharedPreferences file. Each add reads
 * the whole list, appends to it and writes it back. Each lookup reads the full list and filters
 * it.
 */
package com.syrofen.megoeventpersistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrofen.megoeventbuilder.bean.Events;

import java.util.ArrayList;

/**
 * The reward events kept on the device (the ones sent by RewardGenerator), looked up by id and
 * status.
 */
public class MewardDbHandler {

    private static final String FILE = "meward_events";
    private static final String KEY = "events";
    private final SharedPreferences preferences;

    public MewardDbHandler(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "[]"; a null parse result also becomes an empty list.
     */
    private ArrayList<Events> all() {
        ArrayList<Events> list = new Gson().fromJson(preferences.getString(KEY, "[]"), new TypeToken<ArrayList<Events>>() {
        }.getType());
        return list != null ? list : new ArrayList<Events>();
    }

    public void addEvent(Events event) {
        ArrayList<Events> list = all();
        list.add(event);
        // Duplicates are kept: adding the same event twice stores two entries.
        preferences.edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    public ArrayList<Events> getEvent(String eventId, String status) {
        ArrayList<Events> found = new ArrayList<>();
        for (Events event : all()) {
            // A null eventId matches nothing. A null status matches any status, and a given one is
            // compared ignoring case.
            if (eventId != null && eventId.equals(event.eventId) && (status == null || status.equalsIgnoreCase(event.status))) {
                found.add(event);
            }
        }
        return found;
    }
}
