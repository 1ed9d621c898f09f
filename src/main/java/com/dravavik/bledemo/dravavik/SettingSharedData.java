/*
 * Persists user settings as typed key-value pairs in the default SharedPreferences: intake goals,
 * volumes and glass sizes for water, green tea and coffee, step and band goals, body measurements,
 * reminder times and messages, and assorted on/off flags. The constructor fetches the preferences
 * and a single Editor. Each getter reads one key with a fixed default, and each setter puts one
 * value through the shared Editor and commits at once. A getter and a setter pair up only because
 * they use the same key string, so the string, not the method name, decides what is read back. No
 * setting is cached in a field, so every read goes to the preferences object.
 */
package com.dravavik.bledemo.dravavik;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores each setting under a fixed key in the app's default SharedPreferences. Values outlive app
 * updates, so renaming a key or changing its type orphans what users already stored.
 */
public class SettingSharedData {
    /**
     * Read by every getter. It stays null if the constructor's fetch failed.
     */
    SharedPreferences preferences;
    /**
     * Every setter shares this Editor. Calls from several threads share its pending changes, so
     * one thread's commit can carry a put made by another thread.
     */
    SharedPreferences.Editor editor;
    /**
     * After construction this is read only by the log line in setWaterGoal. destroy() clears it.
     */
    Context context;

    /**
     * If fetching the preferences throws, the error is only logged, and preferences and editor
     * stay null. Every later getter or setter then throws NullPointerException.
     */
    public SettingSharedData(Context context) {
        // The try covers both the fetch and edit(). A null context makes
        // getDefaultSharedPreferences throw, and that lands in the catch below.
        try {
            // This is assigned before the fetch, so the context is kept even when the fetch
            // throws.
            this.context = context;
            // The default preferences file is shared with any other code that uses
            // PreferenceManager, so these keys must not clash with keys stored there.
            this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // One Editor serves every setter. Each setter commits straight away, so no put is left
            // pending for another setter to flush.
            this.editor = this.preferences.edit();
        } catch (Exception e) {
            // Only the message is logged and the constructor returns normally. Callers get no
            // other sign that the object cannot read or write.
            MyLogger.println("Error on app sharedata == " + e.getMessage());
        }
    }

    public int getWaterGoal() {
        // Goal and glass defaults are stored independently. Green is 3 × 150 = 450 and coffee is 2
        // × 150 = 300, matching their goals, while water is 8 × 250 = 2000 against a goal of 1250.
        return preferences.getInt("setWaterGoal", 1250);
    }

    public void setWaterGoal(int setWaterGoal) {
        // Only this setter logs. After destroy() the context prints as null, but the write still
        // goes through because editor is left in place.
        MyLogger.println("setWaterGoal ======= " + setWaterGoal + "===" + context);
        editor.putInt("setWaterGoal", setWaterGoal);
        // commit() writes to disk synchronously and returns a success flag, which every setter
        // here ignores.
        editor.commit();
    }

    public int getGreenGoal() {
        return preferences.getInt("setGreenGoal", 450);
    }

    public void setGreenGoal(int setGreenGoal) {
        editor.putInt("setGreenGoal", setGreenGoal);
        editor.commit();
    }

    /**
     * Volumes start at 0 for water, green tea and coffee alike, and each is stored only when its
     * setter is called.
     */
    public int getWaterVol() {
        return preferences.getInt("setWaterVol", 0);
    }

    public void setWaterVol(int setWaterVol) {
        editor.putInt("setWaterVol", setWaterVol);
        editor.commit();
    }

    public int getGreenTeaVol() {
        // This key says GreenTea, while the green goal, glasses and size keys say only Green. Each
        // key must be used exactly as spelled.
        return preferences.getInt("setGreenTeaVol", 0);
    }

    public void setGreenTeaVol(int setGreenTeaVol) {
        editor.putInt("setGreenTeaVol", setGreenTeaVol);
        editor.commit();
    }

    public int getWaterGlasses() {
        return preferences.getInt("setWaterGlasses", 8);
    }

    public void setWaterGlasses(int setWaterGlasses) {
        editor.putInt("setWaterGlasses", setWaterGlasses);
        editor.commit();
    }

    public int getGreenGlasses() {
        return preferences.getInt("setGreenGlasses", 3);
    }

    public void setGreenGlasses(int setGreenGlasses) {
        editor.putInt("setGreenGlasses", setGreenGlasses);
        editor.commit();
    }

    public int getWaterGlassSize() {
        return preferences.getInt("setWaterGlassSize", 250);
    }

    public void setWaterGlassSize(int setWaterGlassSize) {
        editor.putInt("setWaterGlassSize", setWaterGlassSize);
        editor.commit();
    }

    public int getGreenGlassSize() {
        return preferences.getInt("setGreenGlassSize", 150);
    }

    public void setGreenGlassSize(int setGreenGlassSize) {
        editor.putInt("setGreenGlassSize", setGreenGlassSize);
        editor.commit();
    }

    public int getStepsGoal() {
        // The default is 10000 until a goal is stored.
        return preferences.getInt("setStepsGoal", 10000);
    }
    public int getCaloriesBudget() {
        // -1 is returned until a budget is stored. Callers can tell "never set" from a real budget
        // only while -1 itself is never stored.
        return preferences.getInt("setCaloriesBudget", -1);
    }


    /**
     * This setter sits after getCaloriesBudget, but it pairs with getStepsGoal through the shared
     * "setStepsGoal" key.
     */
    public void setStepsGoal(int setStepsGoal) {
        editor.putInt("setStepsGoal", setStepsGoal);
        editor.commit();
    }
    public void setCaloriesBudget(int setCaloriesBudget) {
        editor.putInt("setCaloriesBudget", setCaloriesBudget);
        editor.commit();
    }
    public int getBandsGoal() {
        // This shares the 10000 default with getStepsGoal but uses its own key, so storing one
        // goal leaves the other at its own value.
        return preferences.getInt("setBandsGoal", 10000);
    }

    public void setBandsGoal(int bandsGoal) {
        editor.putInt("setBandsGoal", bandsGoal);
        editor.commit();
    }

    public boolean isPushEnabled() {
        // Defaults true, like the challenge card, suggestion prompt, first-time and auto-sleep
        // flags. The other boolean getters default false.
        return preferences.getBoolean("setPushEnabled", true);
    }

    public void setPushEnabled(boolean setPushEnabled) {
        editor.putBoolean("setPushEnabled", setPushEnabled);
        editor.commit();
    }

    public boolean showChallengeCardDiary() {
        // The getter has no is or get prefix, yet its key keeps the set prefix used by earlier
        // keys.
        return preferences.getBoolean("setChallengeCardDiary", true);
    }

    public void setShowChallengeCardDiary(boolean setChallengeCardDiary) {
        editor.putBoolean("setChallengeCardDiary", setChallengeCardDiary);
        editor.commit();
    }

    public boolean isSuggestionPromptEnabled() {
        return preferences.getBoolean("setSuggestionPromptEnabled", true);
    }

    public void setSuggestionPromptEnabled(boolean setSuggestionPromptEnabled) {
        editor.putBoolean("setSuggestionPromptEnabled", setSuggestionPromptEnabled);
        editor.commit();
    }

    public boolean isCheckInEnabled() {
        return preferences.getBoolean("setCheckInEnabled", false);
    }

    public void setCheckInEnabled(boolean setCheckInEnabled) {
        editor.putBoolean("setCheckInEnabled", setCheckInEnabled);
        editor.commit();
    }

    public boolean isWeatherNotificationEnabled() {
        return preferences.getBoolean("setWeatherNotificationEnabled", false);
    }

    public void setWeatherNotificationEnabled(boolean setWeatherNotificationEnabled) {
        editor.putBoolean("setWeatherNotificationEnabled", setWeatherNotificationEnabled);
        editor.commit();
    }

    public boolean isAnonymous() {
        // Unlike the earlier boolean keys, this key has no set prefix, so getter and setter must
        // both use "isAnonymous".
        return preferences.getBoolean("isAnonymous", false);
    }

    public void setIsAnonymous(boolean isAnonymous) {
        editor.putBoolean("isAnonymous", isAnonymous);
        editor.commit();
    }

    /**
     * 0 is returned until a time is stored.
     */
    public long lastTimeForReferalDialog() {
        return preferences.getLong("lastTimeForReferalDialog", 0);
    }

    /**
     * The setter name starts with a lowercase l after set. The key matches the getter's key
     * exactly.
     */
    public void setlastTimeForReferalDialog(long lastTimeForReferalDialog) {
        editor.putLong("lastTimeForReferalDialog", lastTimeForReferalDialog);
        editor.commit();
    }

    public String getSedentaryData() {
        // Body measurement values and units default to an empty string, not null, when nothing is
        // stored.
        return preferences.getString("SedentaryData", "");
    }

    /**
     * Passing null to putString removes the key, so the getter falls back to its empty-string
     * default. The same holds for every String setter here.
     */
    public void setSedentaryData(String SedentaryData) {
        editor.putString("SedentaryData", SedentaryData);
        editor.commit();
    }


    public String getWaistValue() {
        return preferences.getString("WaistValue", "");
    }

    /**
     * Value and unit sit under separate keys and are written by separate commits. A reader running
     * between setWaistValue and setWaistUnit sees the new value with the old unit, and the same
     * holds for each measurement pair.
     */
    public void setWaistValue(String WaistValue) {
        editor.putString("WaistValue", WaistValue);
        editor.commit();
    }

    public String getWaistUnit() {
        return preferences.getString("WaistUnit", "");
    }

    public void setWaistUnit(String WaistUnit) {
        editor.putString("WaistUnit", WaistUnit);
        editor.commit();
    }


    public String getChestValue() {
        return preferences.getString("ChestValue", "");
    }

    /**
     * Values are stored as strings, so nothing here checks that a number was given. Any parsing
     * happens in the caller.
     */
    public void setChestValue(String ChestValue) {
        editor.putString("ChestValue", ChestValue);
        editor.commit();
    }

    public String getChestUnit() {
        return preferences.getString("ChestUnit", "");
    }

    public void setChestUnit(String ChestUnit) {
        editor.putString("ChestUnit", ChestUnit);
        editor.commit();
    }


    public String getArmsValue() {
        return preferences.getString("ArmsValue", "");
    }

    public void setArmsValue(String ArmsValue) {
        editor.putString("ArmsValue", ArmsValue);
        editor.commit();
    }

    public String getArmsUnit() {
        return preferences.getString("ArmsUnit", "");
    }

    public void setArmsUnit(String ArmsUnit) {
        editor.putString("ArmsUnit", ArmsUnit);
        editor.commit();
    }


    public String getForeArmsValue() {
        return preferences.getString("ForeArmsValue", "");
    }

    public void setForeArmsValue(String ForeArmsValue) {
        editor.putString("ForeArmsValue", ForeArmsValue);
        editor.commit();
    }

    public String getForeArmsUnit() {
        return preferences.getString("ForeArmsUnit", "");
    }

    public void setForeArmsUnit(String ForeArmsUnit) {
        editor.putString("ForeArmsUnit", ForeArmsUnit);
        editor.commit();
    }

    public String getThighValue() {
        return preferences.getString("ThighValue", "");
    }

    public void setThighValue(String ThighValue) {
        editor.putString("ThighValue", ThighValue);
        editor.commit();
    }

    public String getThighUnit() {
        return preferences.getString("ThighUnit", "");
    }

    public void setThighUnit(String ThighUnit) {
        editor.putString("ThighUnit", ThighUnit);
        editor.commit();
    }

    /**
     * Keys are case-sensitive. This key starts lowercase, unlike the other measurement keys.
     */
    public String getshoulderValue() {
        return preferences.getString("shoulderValue", "");
    }

    public void setshoulderValue(String shoulderValue) {
        editor.putString("shoulderValue", shoulderValue);
        editor.commit();
    }

    /**
     * This key also starts with a lowercase s, matching shoulderValue, and it differs from
     * "ShoulderUnit".
     */
    public String getshoulderUnit() {
        return preferences.getString("shoulderUnit", "");
    }

    public void setshoulderUnit(String shoulderUnit) {
        editor.putString("shoulderUnit", shoulderUnit);
        editor.commit();
    }

    public String getCalvesValue() {
        return preferences.getString("CalvesValue", "");
    }

    public void setCalvesValue(String CalvesValue) {
        editor.putString("CalvesValue", CalvesValue);
        editor.commit();
    }

    public String getCalvesUnit() {
        return preferences.getString("CalvesUnit", "");
    }

    public void setCalvesUnit(String CalvesUnit) {
        editor.putString("CalvesUnit", CalvesUnit);
        editor.commit();
    }

    public String getStatsResponse() {
        // This defaults to "NA" rather than an empty string, so callers that test for a missing
        // response must compare against "NA".
        return preferences.getString("StatsResponse", "NA");
    }

    public void setStatsResponse(String statsResponse) {
        editor.putString("StatsResponse", statsResponse);
        editor.commit();
    }
    public boolean isFirstTime() {
        // This reads true until setFirstTime(false) is stored.
        return preferences.getBoolean("isFirstTime", true);
    }

    /**
     * Storing true again makes isFirstTime report true, exactly as before anything was stored.
     */
    public void setFirstTime(boolean isFirstTime) {
        editor.putBoolean("isFirstTime", isFirstTime);
        editor.commit();
    }
    /**
     * The coffee keys use a lowercase "setcoffee" prefix. A read of "setCoffeeGoal" would miss the
     * stored value and return its default.
     */
    public int getcoffeeGoal() {
        return preferences.getInt("setcoffeeGoal", 300);
    }

    public void setcoffeeGoal(int coffeeGoal) {
        editor.putInt("setcoffeeGoal", coffeeGoal);
        editor.commit();
    }

    public int getcoffeeVol() {
        return preferences.getInt("setcoffeeVol", 0);
    }

    public void setcoffeeVol(int coffeeVol) {
        editor.putInt("setcoffeeVol", coffeeVol);
        editor.commit();
    }

    public int getcoffeeGlasses() {
        return preferences.getInt("setcoffeeGlasses", 2);
    }

    /**
     * The method name lacks a "G", but it writes "setcoffeeGlasses", the same key getcoffeeGlasses
     * reads.
     */
    public void setcoffeelasses(int coffeeGlasses) {
        editor.putInt("setcoffeeGlasses", coffeeGlasses);
        editor.commit();
    }

    public int getcoffeeGlassSize() {
        return preferences.getInt("setcoffeeGlassSize", 150);
    }

    public void setcoffeeGlassSize(int coffeeGlassSize) {
        editor.putInt("setcoffeeGlassSize", coffeeGlassSize);
        editor.commit();
    }
    /**
     * The getter and setter both use the key exactly as "SedenryEnable", so any respelling must
     * change both together.
     */
    public boolean isSedenryEnable() {
        return preferences.getBoolean("SedenryEnable", false);
    }
    public void setSedenryEnable(boolean enable) {
        editor.putBoolean("SedenryEnable", enable);
        editor.commit();
    }

    public boolean isAutoSleepEnable() {
        // This defaults to true, so auto sleep counts as on before any value is stored.
        return preferences.getBoolean("AutoSleepEnable", true);
    }
    public void setAutoSleepEnable(boolean enable) {
        editor.putBoolean("AutoSleepEnable", enable);
        editor.commit();
    }
    public String getWaterUnit() {
        // The key is spelled "setWaterunit" with a lowercase u, and that spelling must stay for
        // stored values to be found.
        return preferences.getString("setWaterunit", "ml");
    }

    /**
     * Any string is stored. Nothing here limits it to "ml" or any other unit, and null removes the
     * key so getWaterUnit returns "ml" again.
     */
    public void setWaterUnit(String setWaterunit) {
        editor.putString("setWaterunit", setWaterunit);
        editor.commit();
    }
    public boolean isHeartRateEnable() {
        return preferences.getBoolean("HeartRateEnable", false);
    }
    public void setHeartRateEnable(boolean enable) {
        editor.putBoolean("HeartRateEnable", enable);
        editor.commit();
    }


    /**
     * The key is "NotificatioEnable", and it is separate from "setPushEnabled" and
     * "setWeatherNotificationEnabled". Each flag is set on its own.
     */
    public boolean isNotificatioEnable() {
        return preferences.getBoolean("NotificatioEnable", false);
    }
    public void setNotificatioEnable(boolean enable) {
        editor.putBoolean("NotificatioEnable", enable);
        editor.commit();
    }

    /**
     * This defaults to 0 until a value is stored, and the same holds for LengthBPeriod. Callers
     * cannot tell a stored 0 from an unset one.
     */
    public int getTotalmenstrual() {
        return preferences.getInt("Totalmenstrual", 0);
    }

    public void setTotalmenstrual(int menstrual) {
        editor.putInt("Totalmenstrual", menstrual);
        editor.commit();
    }

    public int getLengthBPeriod() {
        return preferences.getInt("LengthBPeriod", 0);
    }

    public void setLengthBPeriod(int bPeriod) {
        editor.putInt("LengthBPeriod", bPeriod);
        editor.commit();
    }
    public Long getLastPeriodDate() {
        // getLong throws ClassCastException if this key was ever stored with another type. The
        // same holds for every key and its getter's type.
        return preferences.getLong("LastPeriodDate", 0);
    }

    /**
     * Passing null throws NullPointerException when the Long is unboxed for putLong.
     */
    public void setLastPeriodDate(Long lastPeriodDate) {
        editor.putLong("LastPeriodDate", lastPeriodDate);
        editor.commit();
    }




    /**
     * This long defaults to 0. The other ReTime keys below (OvulationReTime, BeautyReTime,
     * SleepReTime) follow the same pattern under their own keys.
     */
    public long getTrackReTime() {
        return preferences.getLong("TrackReTime", 0);
    }

    public void setTrackReTime(long value) {
        editor.putLong("TrackReTime", value);
        editor.commit();
    }

    public String getremindMeTime() {
        // This defaults to null, unlike the other string getters except getOvulationremindMeTime.
        // Callers must check for null before using the result.
        return preferences.getString("remindMeTime", null);
    }

    /**
     * Passing null removes the key, so getremindMeTime returns null again.
     */
    public void setremindMeTime(String value) {
        editor.putString("remindMeTime", value);
        editor.commit();
    }

    public int getremindMeDay() {
        // This defaults to 1, not 0. getremindMeDayOvulation uses the same default under a
        // separate key.
        return preferences.getInt("remindMeDay", 1);
    }

    public void setremindMeDay(int value) {
        editor.putInt("remindMeDay", value);
        editor.commit();
    }

    public String getreminderMessage() {
        return preferences.getString("reminderMessage", "");
    }

    public void setreminderMessage(String value) {
        editor.putString("reminderMessage", value);
        editor.commit();
    }

    public boolean getReminderForuser() {
        return preferences.getBoolean("ReminderForuser", false);
    }

    public void setReminderForuser(boolean value) {
        editor.putBoolean("ReminderForuser", value);
        editor.commit();
    }

    /**
     * The setter comes before its getter here. Both use the key "NextdateOfperiod", with a
     * lowercase p.
     */
    public void setNextdateOfperiod(String value) {
        editor.putString("NextdateOfperiod", value);
        editor.commit();
    }

    public String getNextdateOfperiod() {
        return preferences.getString("NextdateOfperiod", "");
    }

    public long getOvulationReTime() {
        return preferences.getLong("OvulationReTime", 0);
    }

    public void setOvulationReTime(long value) {
        editor.putLong("OvulationReTime", value);
        editor.commit();
    }

    /**
     * This defaults to null, just like getremindMeTime, so callers need the same null check.
     */
    public String getOvulationremindMeTime() {
        return preferences.getString("OvulationremindMeTime", null);
    }

    public void setOvulationremindMeTime(String value) {
        editor.putString("OvulationremindMeTime", value);
        editor.commit();
    }

    /**
     * This is independent of remindMeDay. Changing one day leaves the other at its stored value or
     * its default of 1.
     */
    public int getremindMeDayOvulation() {
        return preferences.getInt("remindMeDayOvulation", 1);
    }

    public void setremindMeDayOvulation(int value) {
        editor.putInt("remindMeDayOvulation", value);
        editor.commit();
    }

    public String getreminderMessageOvulation() {
        return preferences.getString("reminderMessageOvulation", "");
    }

    public void setreminderMessageOvulation(String value) {
        editor.putString("reminderMessageOvulation", value);
        editor.commit();
    }

    public boolean getReminderOvulation() {
        return preferences.getBoolean("ReminderOvulation", false);
    }

    public void setReminderOvulation(boolean value) {
        editor.putBoolean("ReminderOvulation", value);
        editor.commit();
    }

    public void setNextdateOfOvulation(String value) {
        editor.putString("NextdateOfOvulation", value);
        editor.commit();
    }

    public String getNextdateOfOvulation() {
        return preferences.getString("NextdateOfOvulation", "");
    }

    public long getBeautyReTime() {
        return preferences.getLong("BeautyReTime", 0);
    }

    public void setBeautyReTime(long value) {
        editor.putLong("BeautyReTime", value);
        editor.commit();
    }

    public String getBeautyremindMeTime() {
        // Unlike the period and ovulation reminder times, this defaults to "" rather than null.
        // The sleep reminder time does the same.
        return preferences.getString("BeautyremindMeTime", "");
    }

    public void setBeautyremindMeTime(String value) {
        editor.putString("BeautyremindMeTime", value);
        editor.commit();
    }

    public boolean getReminderBeauty() {
        return preferences.getBoolean("ReminderBeauty", false);
    }

    public void setReminderBeauty(boolean value) {
        editor.putBoolean("ReminderBeauty", value);
        editor.commit();
    }

    public long getSleepReTime() {
        return preferences.getLong("SleepReTime", 0);
    }

    public void setSleepReTime(long value) {
        editor.putLong("SleepReTime", value);
        editor.commit();
    }

    public String getsleepremindMeTime() {
        return preferences.getString("sleepremindMeTime", "");
    }

    public void setsleepremindMeTime(String value) {
        editor.putString("sleepremindMeTime", value);
        editor.commit();
    }

    /**
     * The key is "Remindersleep", with a lowercase s, and it must match the setter exactly.
     */
    public boolean getRemindersleep() {
        return preferences.getBoolean("Remindersleep", false);
    }

    public void setRemindersleep(boolean value) {
        editor.putBoolean("Remindersleep", value);
        editor.commit();
    }

    /**
     * This string key is separate from UserVersionRegister, which is stored as a float, so the two
     * are never converted into each other here.
     */
    public String getVersionApp() {
        return preferences.getString("VersionApp", "");
    }

    public void setVersionApp(String value) {
        editor.putString("VersionApp", value);
        editor.commit();
    }

    public boolean isAppRegisterFirst() {
        return preferences.getBoolean("AppRegisterFirst", false);
    }

    public void setAppRegisterFirst(boolean value) {
        editor.putBoolean("AppRegisterFirst", value);
        editor.commit();
    }

    public boolean getPeriodLogin() {
        return preferences.getBoolean("PeriodLogin", false);
    }

    public void setPeriodLogin(boolean value) {
        editor.putBoolean("PeriodLogin", value);
        editor.commit();
    }

    public float getUserVersionRegister() {
        // Float precision applies here: a stored 1.1f comes back as about 1.1000000238, so
        // comparing it with the double 1.1 fails. Compare it with 1.1f instead.
        return preferences.getFloat("UserVersionRegister", 0f);
    }

    public void setUserVersionRegister(float value) {
        editor.putFloat("UserVersionRegister", value);
        editor.commit();
    }

    /**
     * This is stored as an int, while the ReTime keys are longs. It cannot hold a value above
     * 2147483647.
     */
    public int getLogPeriodCurrentTime() {
        return preferences.getInt("LogPeriodCurrentTime", 0);
    }

    public void setLogPeriodCurrentTime(int value) {
        editor.putInt("LogPeriodCurrentTime", value);
        editor.commit();
    }

    /**
     * The getter and setter both use the key "trackprag" as spelled.
     */
    public boolean gettrackprag() {
        return preferences.getBoolean("trackprag", false);
    }

    public void settrackprag(boolean value) {
        editor.putBoolean("trackprag", value);
        editor.commit();
    }

    public void setServerdata(boolean value) {
        editor.putBoolean("Serverdata", value);
        editor.commit();
    }

    /** Drops the references to the context and the preference file. */
    public void destroy() {
        // Only context is cleared. preferences and editor stay set, so getters and setters keep
        // working after this call.
        context = null;
    }
}
