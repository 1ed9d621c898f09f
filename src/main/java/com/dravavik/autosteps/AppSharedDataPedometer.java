/*
 * Persists pedometer settings and session state in the app's default SharedPreferences, with one
 * getter and setter pair per key. Each setter writes through the single editor created in the
 * constructor and calls commit, so the value is written synchronously before the setter returns.
 * Getters return a fixed default when a key has never been written. The service_running flag and
 * the last_seen timestamp work together: setServiceRunning and saveServiceRunningWithNullTimestamp
 * zero last_seen, saveServiceRunningWithTimestamp refreshes it, and isNewStart compares it with a
 * ten-minute window.
 */
package com.dravavik.autosteps;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dravavik.bledemo.dravavik.MyLogger;

public class AppSharedDataPedometer {
    Context context;
    SharedPreferences preferences;
    /**
     * One editor is created once and shared by every setter, so each commit also writes any
     * earlier put that has not yet been committed.
     */
    SharedPreferences.Editor editor;

    public AppSharedDataPedometer(Context context) {
        this.context = context;
        // Every instance built from any Context of the app reads and writes the same default
        // preferences file, so separate instances see the same values.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }


    /**
     * Sensitivity, operation level, step length, body weight and similar settings are kept as
     * strings, so callers must parse them and handle text that is not a number.
     */
    public String getSensitivity() {
        /*6 is the default value of sensitivity*/
        return preferences.getString("sensitivity", "6");
    }

    public void setSensitivity(String sensitivity) {
        editor.putString("sensitivity", sensitivity);
        editor.commit();
    }

    public String getOperationalLevel() {
        /*4.4444 is the default value of OL level*/
        return preferences.getString("operation_level", "4.4444");
    }

    /**
     * The argument is stored under operation_level, the key that getOperationalLevel reads.
     */
    public void setOperationalLevel(String sensitivity) {
        editor.putString("operation_level", sensitivity);
        editor.commit();
    }

    public String getUnit() {
        return preferences.getString("units", "metric (kilometers)");
    }

    public void setUnit(String unit) {
        editor.putString("units", unit);
        editor.commit();
    }

    public String getStepLength() {
        /*50 is the default step length*/
        return preferences.getString("step_length", "50");
    }

    public void setStepLength(String step_length) {
        editor.putString("step_length", step_length);
        editor.commit();
    }

    /**
     * The key desire_spped must match exactly between this getter and its setter, otherwise the
     * float default of 4 is returned.
     */
    public float getDesiredSpeed() {
        return preferences.getFloat("desire_spped", 4);
    }

    public void setDesiredSpeed(float speed) {
        editor.putFloat("desire_spped", speed);
        editor.commit();
    }

    public int getDesiredPace() {
        return preferences.getInt("desire_pace", 180);
    }

    public void setDesiredPace(int pace) {
        editor.putInt("desire_pace", pace);
        editor.commit();
    }

    public String getBodyWeight() {
        return preferences.getString("body_weight", "70");
    }

    public void setBodyWeight(String weight) {
        editor.putString("body_weight", weight);
        editor.commit();
    }

    public int getExerciseType() {
        return preferences.getInt("exercise_type", 1);
    }

    public void setExerciseType(int type) {
        editor.putInt("exercise_type", type);
        editor.commit();
    }

    public String getMaintainType() {
        return preferences.getString("maintain", "none");
    }

    public void setMaintainType(String maintain) {
        editor.putString("maintain", maintain);
        editor.commit();
    }

    public boolean isSpeak() {
        return preferences.getBoolean("speak", false);
    }

    public void setSpeak(boolean speak) {
        editor.putBoolean("speak", speak);
        editor.commit();
    }

    public String getSpeakingInterval() {
        return preferences.getString("speaking_interval", "2");
    }

    public void setSpeakingInterval(String value) {
        editor.putString("speaking_interval", value);
        editor.commit();
    }

    public boolean isTellSteps() {
        return preferences.getBoolean("tell_steps", false);
    }

    public void setTellSteps(boolean speak) {
        editor.putBoolean("tell_steps", speak);
        editor.commit();
    }

    public boolean isTellPace() {
        return preferences.getBoolean("tell_pace", false);
    }

    public void setTellPace(boolean speak) {
        editor.putBoolean("tell_pace", speak);
        editor.commit();
    }

    public boolean isTellDistance() {
        return preferences.getBoolean("tell_distance", false);
    }

    public void setTellDistance(boolean speak) {
        editor.putBoolean("tell_distance", speak);
        editor.commit();
    }

    public boolean isTellSpeed() {
        return preferences.getBoolean("tell_speed", false);
    }

    /**
     * Despite its name, this writes the tell_speed flag that isTellSpeed reads and returns
     * nothing.
     */
    public void getTellSpeed(boolean speak) {
        editor.putBoolean("tell_speed", speak);
        editor.commit();
    }

    public boolean isTellCalories() {
        return preferences.getBoolean("tell_calories", false);
    }

    public void setTellCalories(boolean speak) {
        editor.putBoolean("tell_calories", speak);
        editor.commit();
    }

    public boolean isTellFasterLower() {
        return preferences.getBoolean("tell_fasterslower", false);
    }

    public void setTellFasterLower(boolean speak) {
        editor.putBoolean("tell_fasterslower", speak);
        editor.commit();
    }

    public void saveServiceRunningWithTimestamp(boolean b) {
        /*Stores the current time as last_seen, so that isNewStart() can tell
        a new session from a continued one.*/

        editor.putLong("last_seen", Utils.currentTimeInMillis());
        editor.commit();
    }

    /**
     * Writing 0 makes isNewStart return true on its next call, because 0 is below any current time
     * minus ten minutes.
     */
    public void saveServiceRunningWithNullTimestamp(boolean b) {
        editor.putLong("last_seen", 0);
        editor.commit();
    }

    /**
     * The flag and the zeroed last_seen go out in one commit, so they are saved together and the
     * next isNewStart call reports a new start.
     */
    public void setServiceRunning(boolean value) {
        MyLogger.println("Step Service Running set = " + value);
        editor.putBoolean("service_running", value);
        editor.putLong("last_seen", 0);
         editor.commit();
    }

    public boolean isServiceRunning() {
        // The flag is read once for the log line and again for the return value.
        MyLogger.println("Step Service Running set =get " + preferences.getBoolean("service_running",false));
        return preferences.getBoolean("service_running", false);
    }

    /**
     * With a current time of 1,000,000,000 ms the threshold is 1,000,000,000 − 600,000 =
     * 999,400,000; a last_seen of 999,500,000 gives false (continued session), while a missing key
     * reads as 0 and gives true.
     */
    public boolean isNewStart() {
        /*Returns true when last_seen is more than 10 minutes old.*/


        return (preferences.getLong("last_seen", 0) < (Utils.currentTimeInMillis() - 10 * 60000));
    }

    /**
     * The default is the string "2899", not a number, matching the string type used by the setter.
     */
    public String getConsumedCalories() {
        return preferences.getString("total_calories", "2899");
    }

    public void setConsumedCalories(String cal) {
        editor.putString("total_calories", cal);
        editor.commit();
    }

    /**
     * Unlike total_calories, calorieburnt is stored as an int with a default of 0.
     */
    public int getCaloriesBurnt() {
        return preferences.getInt("calorieburnt", 0);
    }

    public void setCaloriesBurnt(int cal) {
        editor.putInt("calorieburnt", cal);
        editor.commit();
    }

    /**
     * stepcount and curnt_step are separate keys that both default to 0, so setting one leaves the
     * other unchanged.
     */
    public int getStepCount() {
        return preferences.getInt("stepcount", 0);
    }

    public void setStepCount(int steps) {
        editor.putInt("stepcount", steps);
        editor.commit();
    }

    public long getStartTime() {
        return preferences.getLong("startTime", 0);
    }

    public void setStartTime(long timeinmililsec) {
        editor.putLong("startTime", timeinmililsec);
        editor.commit();
    }

    public int getCurrentStep() {
        return preferences.getInt("curnt_step", 0);
    }

    public void setCurrentStep(int steps) {
        editor.putInt("curnt_step", steps);
        editor.commit();
    }

    /**
     * The key string is literally setLastPausedTime, and the setter below must use the same string
     * for the two to stay paired.
     */
    public long getLastPausedTime() {
        return preferences.getLong("setLastPausedTime", 0);
    }

    public void setLastPausedTime(long timeinmililsec) {
        editor.putLong("setLastPausedTime", timeinmililsec);
        editor.commit();
    }

    /**
     * The key setTotalPausedDuration defaults to 0 when the setter has never written it.
     */
    public long getTotalPausedDuration() {
        return preferences.getLong("setTotalPausedDuration", 0);
    }

    public void setTotalPausedDuration(long timeinmililsec) {
        editor.putLong("setTotalPausedDuration", timeinmililsec);
        editor.commit();
    }


}
