/*
 * Keeps the reminder settings in one private SharedPreferences file, reached through a single
 * shared instance. Each getter returns a default when its key is unset: false for the flags and 2
 * for the hour values. Each setter commits immediately. The stored keys are the names of the enum
 * constants.
 */
package com.dravavik.reminder;

import android.content.Context;
import android.content.SharedPreferences;

public class ReminderPreference {
    private static final String SHARED_PREFERENCE_NAME = "MevoReminderPref";
    public static ReminderPreference sAppPreference;
    private SharedPreferences mPreferences;
    /**
     * One editor, made in the constructor, is reused for every write; commit writes synchronously
     * before returning.
     */
    private SharedPreferences.Editor mEditor;

    private ReminderPreference(Context mcontext) {
        mPreferences = mcontext.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * Creates the instance from the first context passed; later calls return that same instance
     * and ignore their argument.
     */
    public static ReminderPreference getInstance(Context context) {
        if (sAppPreference == null) {
            sAppPreference = new ReminderPreference(context);
        }
        return sAppPreference;
    }

    /**
     * Removes every key in this file, so afterwards all getters return their defaults: false for
     * the flags and 2 for the hour values.
     */
    public void clearAllPreferences() {
        System.out.print("prefrence clear 8 ");
        mEditor.clear();
        mEditor.commit();
    }

    /**
     * toString of each constant is its name, which is the stored key, so renaming a constant
     * leaves the value saved under the old name unread.
     */
    private enum SharedPreferncesKeys {
        workouttracker,
        water,
        coffee,
        coffee_hour,
        greentea,
        greentea_hour,
        steps,
        stepscount,
        water_hours,
        isConfigLoaded,
        ispromptenabled
    }

    public void setworkoutstatus(boolean status) {
        mEditor.putBoolean(SharedPreferncesKeys.workouttracker.toString(), status);
        mEditor.commit();
    }

    public boolean getworkoutstatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.workouttracker.toString(), false);
    }

    public void setwaterstatus(boolean status) {
        mEditor.putBoolean(SharedPreferncesKeys.water.toString(), status);
        mEditor.commit();
    }

    public boolean getwaterstatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.water.toString(), false);
    }
    public void setwaterhours(int hours) {
        mEditor.putInt(SharedPreferncesKeys.water_hours.toString(), hours);
        mEditor.commit();
    }
    public int getwaterhours() {
        return mPreferences.getInt(SharedPreferncesKeys.water_hours.toString(), 2);
    }

    public void setCoffeestatus(boolean status) {
        mEditor.putBoolean(SharedPreferncesKeys.coffee.toString(), status);
        mEditor.commit();
    }

    public boolean getCoffeestatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.coffee.toString(), false);
    }

    public void setCoffeehours(int hours) {
        mEditor.putInt(SharedPreferncesKeys.coffee_hour.toString(), hours);
        mEditor.commit();
    }

    public int getCoffeehours() {
        return mPreferences.getInt(SharedPreferncesKeys.coffee_hour.toString(), 2);
    }

    public void setGreenTeastatus(boolean status) {
        mEditor.putBoolean(SharedPreferncesKeys.greentea.toString(), status);
        mEditor.commit();
    }

    public boolean getGreenTeastatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.greentea.toString(), false);
    }

    public void setgreenTearhours(int hours) {
        mEditor.putInt(SharedPreferncesKeys.greentea_hour.toString(), hours);
        mEditor.commit();
    }

    public int getgreenTeahours() {
        return mPreferences.getInt(SharedPreferncesKeys.greentea_hour.toString(), 2);
    }

    public void setisConfigLoaded(boolean status) {
        mEditor.putBoolean(SharedPreferncesKeys.isConfigLoaded.toString(), status);
        mEditor.commit();
    }

    /**
     * Returns false until setisConfigLoaded(true) has been committed, and false again after
     * clearAllPreferences.
     */
    public boolean isConfigLoaded() {
        return mPreferences.getBoolean(SharedPreferncesKeys.isConfigLoaded.toString(), false);
    }
}
