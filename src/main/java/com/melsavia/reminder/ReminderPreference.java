/*
 * Keeps reminder settings in one private SharedPreferences file: on/off flags for workout, water,
 * coffee and green tea, hour values for water, coffee and green tea, and a config-loaded flag. A
 * single instance, created on the first getInstance call, holds the preferences and one shared
 * editor. Each setter writes one key and commits it at once, and each getter reads its key with a
 * fixed default when the key is unset.
 */
package com.melsavia.reminder;

import android.content.Context;
import android.content.SharedPreferences;

public class ReminderPreference {

    private static final String SHARED_PREFERENCE_NAME = "MevoReminderPref";

    private Context context;

    private SharedPreferences mPreferences;

    private SharedPreferences.Editor mEditor;

    /**
     * Created lazily by getInstance; later calls return this instance and ignore their context
     * argument.
     */
    public static ReminderPreference sAppPreference;

    private ReminderPreference(Context context) {
        mPreferences = context.getSharedPreferences(
                SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // One editor is reused by every setter and by clearAllPreferences; each of them writes
        // through commit, which saves synchronously before returning.
        mEditor = mPreferences.edit();
        // Only the application context is kept, so the instance does not hold on to an Activity
        // passed in.
        this.context = context.getApplicationContext();
    }

    public static ReminderPreference getInstance(Context context) {
        if (sAppPreference == null) {
            sAppPreference = new ReminderPreference(context);
        }

        return sAppPreference;
    }

    /**
     * Removes every key in this preferences file, not only the keys this class names.
     */
    public void clearAllPreferences() {
        mEditor.clear();
        mEditor.commit();
    }

    /**
     * Stored key strings are the constant names obtained through toString(), so renaming a
     * constant leaves values saved under the old name unreachable.
     */
    private static enum SharedPreferncesKeys {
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


    public void setworkoutstatus(boolean isWorkoutStatus) {
        mEditor.putBoolean(SharedPreferncesKeys.workouttracker.toString(), isWorkoutStatus);
        mEditor.commit();
    }

    public boolean getworkoutstatus() {
        // An unset flag reads as false; the water, coffee, green tea and config flags default the
        // same way.
        return mPreferences.getBoolean(SharedPreferncesKeys.workouttracker.toString(), false);


    }

    public void setwaterstatus(boolean isWaterStatus) {
        mEditor.putBoolean(SharedPreferncesKeys.water.toString(), isWaterStatus);
        mEditor.commit();
    }

    public boolean getwaterstatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.water.toString(), false);


    }

    public void setwaterhours(int isWaterHours) {
        mEditor.putInt(SharedPreferncesKeys.water_hours.toString(), isWaterHours);
        mEditor.commit();
    }

    public int getwaterhours() {
        // An unset hour value reads as 2; the coffee and green tea hour values also default to 2.
        return mPreferences.getInt(SharedPreferncesKeys.water_hours.toString(), 2);
    }

    public void setCoffeestatus(boolean isCoffeeStatus) {
        mEditor.putBoolean(SharedPreferncesKeys.coffee.toString(), isCoffeeStatus);
        mEditor.commit();
    }

    public boolean getCoffeestatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.coffee.toString(), false);
    }

    public void setCoffeehours(int isCoffeeHour) {
        mEditor.putInt(SharedPreferncesKeys.coffee_hour.toString(), isCoffeeHour);
        mEditor.commit();
    }

    public int getCoffeehours() {
        return mPreferences.getInt(SharedPreferncesKeys.coffee_hour.toString(), 2);


    }

    public void setGreenTeastatus(boolean isGreenTeaStatus) {
        mEditor.putBoolean(SharedPreferncesKeys.greentea.toString(), isGreenTeaStatus);
        mEditor.commit();
    }

    public boolean getGreenTeastatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.greentea.toString(), false);


    }

    public void setgreenTearhours(int isGreenTeaHour) {
        mEditor.putInt(SharedPreferncesKeys.greentea_hour.toString(), isGreenTeaHour);
        mEditor.commit();
    }

    public int getgreenTeahours() {
        return mPreferences.getInt(SharedPreferncesKeys.greentea_hour.toString(), 2);

    }


    public void setisConfigLoaded(boolean isConfigLoaded) {
        mEditor.putBoolean(SharedPreferncesKeys.isConfigLoaded.toString(), isConfigLoaded);
        mEditor.commit();
    }

    public boolean isConfigLoaded() {
        return mPreferences.getBoolean(SharedPreferncesKeys.isConfigLoaded.toString(), false);
    }


}
