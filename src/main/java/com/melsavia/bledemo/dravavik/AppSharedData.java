/*
 * Stores the app's settings, flags, counters, timestamps and cached data in the application's
 * default SharedPreferences, each value under its own string key. The constructor fetches the
 * preferences object and a single editor. The setters reuse that editor: each one puts a value and
 * calls commit(), which writes synchronously on the calling thread. The getters read straight from
 * the preferences and pass a fixed default, which is returned until the key is first written, so
 * defaults differ from method to method. Some keys are reached through more than one pair of
 * methods, a few counters are advanced by reading them first, some keys come from the caller, and
 * three pairs store lists of social entities as strings made by ObjectSerializer.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.MyLogger;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melsavia.social.CommentsEntityNew;
import com.melsavia.social.CommunityForumEntityNew;
import com.melsavia.social.ReplyEntity;
import com.melsavia.userlogin.ObjectSerializer;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Each instance wraps the Context it was built with. Instances built in the same app share the
 * default preferences file, so a value committed through one instance can be read through any
 * other.
 */
public class AppSharedData {
	/**
	 * Kept so that setMeUserDetail can fetch the preferences and editor again when the editor is
	 * null.
	 */
	Context context;


	/**
	 * Both this field and the editor stay null if the constructor's try block fails.
	 * setMeUserDetail rebuilds them and setProgress skips its write when the editor is null; the
	 * other methods use them directly.
	 */
	SharedPreferences preferences;
	/**
	 * This one editor is shared by all setters. Each commit writes every put the editor holds at
	 * that moment, not only the value its caller just added.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Holds the same text as the key prefix that setPref and getPrefList write as a literal.
	 */
	public static final String PREF_KEY = "Preference";
	boolean loggedIn = false;
	/**
	 * getChallengesStartDate returns this as its default when its key is absent. It starts at 0,
	 * and no method in this class assigns it.
	 */
	int challengesStartDate = 0;
	int challengesGroup = 1;

	/**
	 * Any exception while fetching the preferences is caught and only its message is logged. The
	 * object is still constructed, with null preferences and editor.
	 */
	public AppSharedData(Context context) {
		try {
			this.context = context;
            // Uses the package's default preferences file, so keys written here live alongside any
            // other code that uses PreferenceManager defaults.
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The editor is created once here rather than once per write, which is why every
            // setter below can call editor.put and commit without fetching a new one.
            editor = preferences.edit();
		} catch (Exception e) {
			MyLogger.println("Error on app sharedata == " + e.getMessage());
		}
	}
	

	/**
	 * Reads the stored "isLoggedIn" flag and returns false on a fresh install. The loggedIn field
	 * is not consulted.
	 */
	public boolean isLoggedIn() {
		boolean login = preferences.getBoolean("isLoggedIn", false);
		return login;
	}

	public void setLoggedIn(boolean loggedIn) {
		editor.putBoolean("isLoggedIn", loggedIn);
		// commit() returns whether the write reached storage. The value kept in returnd is never
		// returned, so callers cannot see a failed write; the same pattern repeats in the setters
		// below.
		boolean returnd = editor.commit();
	}

	public boolean isWelcomeShown() {
        return preferences.getBoolean("iswelcome", false);
	}

	public void setWelcomeShown(boolean show) {
		editor.putBoolean("iswelcome", show);
		boolean returnd = editor.commit();
	}

	/**
	 * This flag and the "isEveryMeal" and "isOnceAday" flags below are independent booleans, and
	 * nothing here keeps them mutually exclusive.
	 */
	public boolean isRemindMe() {
        return preferences.getBoolean("isRemindMe", false);
	}

	public void setRemindMe(boolean loggedIn) {
		editor.putBoolean("isRemindMe", loggedIn);
		boolean returnd = editor.commit();
	}

	public boolean isEveryMeal() {
        return preferences.getBoolean("isEveryMeal", false);
	}

	public void setEveryMeal(boolean loggedIn) {
		editor.putBoolean("isEveryMeal", loggedIn);
		boolean returnd = editor.commit();
	}

	public boolean isOnceAday() {
        return preferences.getBoolean("isOnceAday", false);
	}

	/**
	 * Writes "isRunSave", the key that isRunSave further down reads, with a default of false.
	 */
	public void setRunSave(boolean isRunSKip) {
		editor.putBoolean("isRunSave", isRunSKip);
		boolean returnd = editor.commit();
	}

	/**
	 * Stores whole seconds, not milliseconds. For example, a clock reading of 5,000,999 ms is
	 * stored as 5000, because the integer division drops the remainder.
	 */
	public void setBandUpdatedTime() {
		editor.putLong("bandUpdatedTime", System.currentTimeMillis() / 1000);
		boolean returnd = editor.commit();
	}

	/**
	 * Also in seconds. Compare the value from getLastSyncTime against System.currentTimeMillis() /
	 * 1000, not against raw milliseconds.
	 */
	public void setBandLastSyncTime() {
		editor.putLong("lastSyncTime", System.currentTimeMillis() / 1000);
		boolean returnd = editor.commit();
	}
	/**
	 * Stores a time 40 seconds ahead. If the clock reads 5000 s, getNextSyncTime returns 5040, and
	 * a caller can treat the next sync as due once the current seconds reach that value.
	 */
	public void setBandNextSyncUpdatedTime() {
		editor.putLong("bandnextUpdatedTime", (System.currentTimeMillis() / 1000) + 40);
		boolean returnd = editor.commit();
	}

	/**
	 * Returns 0 until setBandUpdatedTime has run once. With 0, any age check made against the
	 * current seconds sees the band as very stale.
	 */
	public long getBandUpdatedTime() {
        return preferences.getLong("bandUpdatedTime", 0);
	}
	public long getLastSyncTime() {
		return preferences.getLong("lastSyncTime", 0);
	}

	public long getNextSyncTime() {
		return preferences.getLong("bandnextUpdatedTime", 0);
	}

	/**
	 * Like the other band timestamps, this is the current time in seconds; getBandRefreshTime
	 * returns 0 before the first call.
	 */
	public void setBandRefreshTime() {
		editor.putLong("bandRefreshTime", System.currentTimeMillis() / 1000);
		boolean returnd = editor.commit();
	}

	public long getBandRefreshTime() {
        return preferences.getLong("bandRefreshTime", 0);
	}
	/**
	 * A null argument removes nothing special here. It is passed to putString as given, and
	 * getBandAddress then returns whatever is stored, or "" when nothing has been written.
	 */
	public void setBandAddress(String address) {
		editor.putString("bandAddress", address);
		editor.commit();
	}
	/**
	 * "" means no address has been stored yet, so callers can test isEmpty() before trying to
	 * connect.
	 */
	public String getBandAddress() {
        return preferences.getString("bandAddress", "");
	}

	public void setBandPower(int power) {
		editor.putInt("bandPower", power);
		editor.commit();
	}

	/**
	 * Defaults to 0 before any value from setBandPower has been stored.
	 */
	public int getBandPower() {
        return preferences.getInt("bandPower", 0);
	}

	public boolean isRunSave() {
        return preferences.getBoolean("isRunSave", false);
	}

	public void setOnceAday(boolean loggedIn) {
		editor.putBoolean("isOnceAday", loggedIn);
		boolean returnd = editor.commit();
	}

    /**
     * This counter alone defaults to 1, while the sibling dialog counters below default to 0.
     */
    public long getDialogCounter() {
        return preferences.getLong("dalogcounter", 1);
    }
    /**
     * Read-then-write increment. On a fresh store it reads the default 1 and writes 2, then 3 on
     * the next call. The read and the commit are separate steps with no lock between them.
     */
    public void setDialogCounter() {
        editor.putLong("dalogcounter",this.getDialogCounter()+1);
        boolean returnd = editor.commit();
    }


	/**
	 * Starts from 0, so the first call to setRecipeDialogCounter stores 1. The workout, weight,
	 * anonymous, log-food and steps-band counters follow the same read-plus-one pattern.
	 */
	public long getRecipeDialogCounter() {
        return preferences.getLong("recipedalogcounter", 0);
    }
    public void setRecipeDialogCounter() {
        editor.putLong("recipedalogcounter",this.getRecipeDialogCounter()+1);
        boolean returnd = editor.commit();
    }

    public long getWorkoutDialogCounter() {
        return preferences.getLong("workoutdalogcounter", 0);
    }
    public void setWorkoutDialogCounter() {
        editor.putLong("workoutdalogcounter",this.getWorkoutDialogCounter()+1);
        boolean returnd = editor.commit();
    }

    public long getWeightDialogCounter() {
        return preferences.getLong("weightdalogcounter", 0);
    }
    public void setWeightDialogCounter() {
        editor.putLong("weightdalogcounter",this.getWeightDialogCounter()+1);
        boolean returnd = editor.commit();
    }

    public long getAnonymousCounter() {
        return preferences.getLong("anonymouscounter", 0);
    }
    public void setAnonymousCounter() {
        editor.putLong("anonymouscounter",this.getAnonymousCounter()+1);
        boolean returnd = editor.commit();
    }

	public boolean isWorkoutDontShow() {
        return preferences.getBoolean("isWorkoutDontShow", false);
	}

	public void setWorkoutDontShow(boolean isDontShow) {
		editor.putBoolean("isWorkoutDontShow", isDontShow);
		boolean returnd = editor.commit();
	}

	public boolean isBandDontShow() {
        return preferences.getBoolean("isBandDontShow", false);
	}

	public void setBandDontShow(boolean isDontShow) {
		editor.putBoolean("isBandDontShow", isDontShow);
		boolean returnd = editor.commit();
	}
	/**
	 * Uses the same "banddalogcounter" key as getBandExerciseDialogCounter, so both getters return
	 * the same number.
	 */
	public long getBandDialogCounter() {
        return preferences.getLong("banddalogcounter", 0);
    }
    /**
     * Because the key is shared, calling this or setBandExerciseDialogCounter advances one common
     * count. For example, one call of each on a fresh store leaves both getters returning 2.
     */
    public void setBandDialogCounter() {
        editor.putLong("banddalogcounter",this.getBandDialogCounter()+1);
        boolean returnd = editor.commit();
    }

	/**
	 * Uses its own "stepsbanddalogcounter" key, so it counts separately from the shared
	 * "banddalogcounter".
	 */
	public long getStepsBandDialogCounter() {
		return preferences.getLong("stepsbanddalogcounter", 0);
	}
	public void setStepsBandDialogCounter() {
		editor.putLong("stepsbanddalogcounter", this.getStepsBandDialogCounter() + 1);
		boolean returnd = editor.commit();
	}

	/**
	 * Reads "banddalogcounter", the same value that getBandDialogCounter returns.
	 */
	public long getBandExerciseDialogCounter() {
        return preferences.getLong("banddalogcounter", 0);
    }
    public void setBandExerciseDialogCounter() {
        editor.putLong("banddalogcounter",this.getBandExerciseDialogCounter()+1);
        boolean returnd = editor.commit();
    }

    public long getLogFoodDialogCounter() {
        return preferences.getLong("logfooddalogcounter", 0);
    }
    public void setLogFoodDialogCounter() {
        editor.putLong("logfooddalogcounter",this.getLogFoodDialogCounter()+1);
        boolean returnd = editor.commit();
    }


    public boolean isRecipeDontShow() {
        return preferences.getBoolean("isRecipeDontShow", false);
    }

    public void setRecipeDontShow(boolean isDontShow) {
        editor.putBoolean("isRecipeDontShow", isDontShow);
        boolean returnd = editor.commit();
    }

	public boolean isWeightTrackerDontShow() {
		return preferences.getBoolean("isWeightTrackerDontShow", false);
	}

	public void setWeightTrackerDontShow(boolean isDontShow) {
		editor.putBoolean("isWeightTrackerDontShow", isDontShow);
		boolean returnd = editor.commit();
	}

    public boolean isRegisterDontShow() {
        return preferences.getBoolean("isRegisterDontShow", false);
    }

    public void setRegisterDontShow(boolean isDontShow) {
        editor.putBoolean("isRegisterDontShow", isDontShow);
        boolean returnd = editor.commit();
    }

    /**
     * The key "isReminderrDontShow" is separate from "isReminderDontShow", which
     * isReminderDontShow reads further down. The two flags are stored and read independently.
     */
    public boolean isReminderrDontShow() {
        return preferences.getBoolean("isReminderrDontShow", false);
    }

    public void setReminderrDontShow(boolean isDontShow) {
        editor.putBoolean("isReminderrDontShow", isDontShow);
        boolean returnd = editor.commit();
    }



	/**
	 * A general flag under "isDontShow", separate from every feature-specific don't-show key in
	 * this class.
	 */
	public boolean isDontShow() {
        return preferences.getBoolean("isDontShow", false);
	}

	public void setDontShow(boolean isDontShow) {
		editor.putBoolean("isDontShow", isDontShow);
		boolean returnd = editor.commit();
	}

	public boolean isYogaDontShow() {
        return preferences.getBoolean("isYogaDontShow", false);
	}

	public void setYogaDontShow(boolean isDontShow) {
		editor.putBoolean("isYogaDontShow", isDontShow);
		boolean returnd = editor.commit();
	}

	public boolean isReminderDontShow() {
        return preferences.getBoolean("isReminderDontShow", false);
	}

	public void setReminderDontShow(boolean isDontShow) {
		editor.putBoolean("isReminderDontShow", isDontShow);
		boolean returnd = editor.commit();
	}

	public boolean isChallenges() {
        return preferences.getBoolean("isChallenges", false);
	}

	public void setChallenges(boolean loggedIn) {
		editor.putBoolean("isChallenges", loggedIn);
		boolean returnd = editor.commit();
	}
	
	/**
	 * Defaults to true, so a fresh install counts as the first time until
	 * setisRecipieFirstTime(false) is stored. The key is spelled "isRecipeFirstTime", unlike the
	 * method name.
	 */
	public boolean isRecipieFirstTime() {
        return preferences.getBoolean("isRecipeFirstTime", true);
	}

	public void setisRecipieFirstTime(boolean RecipieIn) {
		editor.putBoolean("isRecipeFirstTime", RecipieIn);
		boolean result = editor.commit();
	}

	public boolean isTips() {
        return preferences.getBoolean("isTips", false);
	}

	public void setTips(boolean loggedIn) {
		editor.putBoolean("isTips", loggedIn);
		boolean returnd = editor.commit();
	}

	public boolean isMealPlans() {
        return preferences.getBoolean("isMealPlans", false);
	}

	public void setMealPlans(boolean loggedIn) {
		editor.putBoolean("isMealPlans", loggedIn);
		boolean returnd = editor.commit();
	}

	public boolean isExercise() {
        return preferences.getBoolean("isExercise", false);
	}

	public void setExercise(boolean loggedIn) {
		editor.putBoolean("isExercise", loggedIn);
		boolean returnd = editor.commit();
	}

	public boolean isWater() {
        return preferences.getBoolean("isWater", false);
	}

	public void setWater(boolean loggedIn) {
		editor.putBoolean("isWater", loggedIn);
		boolean returnd = editor.commit();
	}

	public boolean isPedometer() {
        return preferences.getBoolean("isPedometer", false);
	}

	public void setPedometer(boolean loggedIn) {
		editor.putBoolean("isPedometer", loggedIn);
		boolean returnd = editor.commit();
	}

	/**
	 * Defaults to 4 when nothing has been stored; getGlassMin below defaults to 8. Both are plain
	 * ints with no range check on write.
	 */
	public int getWaterVolume() {
        return preferences.getInt("water", 4);
	}

	public void setWaterVolume(int water) {
		editor.putInt("water",water);
		boolean returnd = editor.commit();
	}

	public int getGlassMin() {
        return preferences.getInt("setGlassMin", 8);
	}

	public void setGlassMin(int water) {
		editor.putInt("setGlassMin",water);
		boolean returnd = editor.commit();
	}

    /**
     * Defaults to 0 glasses; setWaterGlassNO overwrites the count rather than adding to it.
     */
    public int getWaterGlassNO() {
        return preferences.getInt("waterglass", 0);
    }

    public void setWaterGlassNO(int waterglass) {
        editor.putInt("waterglass",waterglass);
        boolean returnd = editor.commit();
    }

    /**
     * The daily, weekly, monthly and yearly goals are four independent float keys, each defaulting
     * to 0f. Nothing derives one from another.
     */
    public float getDailyGoal() {
        return preferences.getFloat("rundaily", 0f);
    }

    public void setDailyGoal(float no) {
        editor.putFloat("rundaily",no);
        boolean returnd = editor.commit();
    }

    public float getWeeklyGoal() {
        return preferences.getFloat("runweekly", 0f);
    }

    public void setWeeklyGoal(float no) {
        editor.putFloat("runweekly",no);
        boolean returnd = editor.commit();
    }

    public float getMonthlyGoal() {
        return preferences.getFloat("runmonthly", 0f);
    }

    public void setMonthlyGoal(float no) {
        editor.putFloat("runmonthly",no);
        boolean returnd = editor.commit();
    }

    public float getYearlyGoal() {
        return preferences.getFloat("runyearly", 0f);
    }

    public void setYearlyGoal(float no) {
        editor.putFloat("runyearly",no);
        boolean returnd = editor.commit();
    }


    /**
     * An overwrite-only total defaulting to 0. Callers that add a glass must read this value, add
     * to it, and store the sum themselves.
     */
    public int getTotalWaterVol() {
        return preferences.getInt("totalwatervol", 0);
    }

    public void setTotalWaterVol(int water) {
        editor.putInt("totalwatervol",water);
        boolean returnd = editor.commit();
    }

    /**
     * The parameter is a boxed Boolean. A null argument is auto-unboxed for putBoolean and throws
     * NullPointerException before anything is written.
     */
    public void setJuiceLocked(Boolean isJuiceLocked) {
        editor.putBoolean("isJuiceLocked", isJuiceLocked);
        boolean returnd = editor.commit();
    }

    /**
     * Although the return type is Boolean, getBoolean returns a primitive, so this method never
     * returns null.
     */
    public Boolean getJuiceLocked() {
        return preferences.getBoolean("isJuiceLocked", false);
    }

	/**
	 * Stored as text, with the string "0" as the default. Callers compare strings, so "0" means no
	 * date has been stored yet.
	 */
	public String getCurrentDate() {
        return preferences.getString("curntdate","0");
	}

	public void setCurrentDate(String val) {
		editor.putString("curntdate",val);
		boolean returnd = editor.commit();
	}
	public int getTotalSteps() {
        return preferences.getInt("totalstep", 0);
	}
	public void setTotalSteps(int val) {
		editor.putInt("totalstep",val);
		boolean returnd = editor.commit();
	}

	/**
	 * "sleeptime" and "wakeTime" are raw longs defaulting to 0. This class does not convert or
	 * check them, so they keep whatever unit the caller used.
	 */
	public void setSleepTime(long value) {
		editor.putLong("sleeptime",value);
		boolean returnd = editor.commit();
	}
	public long getSleepTime() {
        return preferences.getLong("sleeptime", 0);
	}
	public void setWakeTime(long value) {
		editor.putLong("wakeTime",value);
		boolean returnd = editor.commit();
	}
	public long getWakeTime() {
        return preferences.getLong("wakeTime", 0);
	}
	/**
	 * Reads the same "isAlarm" key as isAlarm further down, so either getter or setter of the two
	 * pairs affects both.
	 */
	public boolean isAlarmEnabled() {
        return preferences.getBoolean("isAlarm", false);
	}
	public void setAlarmEnabled(boolean isAlarm) {
		editor.putBoolean("isAlarm",isAlarm);
		boolean returnd = editor.commit();
	}
	public boolean isSmartAlarmEnabled() {
        return preferences.getBoolean("isSmartAlarm", false);
	}
	public void setSmartAlarmEnabled(boolean isSmartAlarm) {
		editor.putBoolean("isSmartAlarm",isSmartAlarm);
		boolean returnd = editor.commit();
	}
	public boolean isSnoozingEnabled() {
        return preferences.getBoolean("isSnooze", false);
	}
	public void setSnoozingEnabled(boolean isSnooze) {
		editor.putBoolean("isSnooze",isSnooze);
		boolean returnd = editor.commit();
	}
	/**
	 * Defaults to 5. The "originalalarmvolume" key below is a separate value that also defaults to
	 * 5, so the two can differ once either has been written.
	 */
	public int getAlarmVolume() {
        return preferences.getInt("alarmvolume", 5);
	}
	public void setAlarmVolume(int val) {
		editor.putInt("alarmvolume",val);
		boolean returnd = editor.commit();
	}

	public int getOriginalAlarmVolume() {
		return preferences.getInt("originalalarmvolume", 5);
	}
	public void setOriginalAlarmVolume(int val) {
		editor.putInt("originalalarmvolume",val);
		boolean returnd = editor.commit();
	}
	/**
	 * Smart alarm time defaults to 0 and snoozing time to 5. Both are stored as ints without
	 * conversion.
	 */
	public int getSmartAlarmTime() {
        return preferences.getInt("smarttime", 0);
	}
	public void setSmartAlarmTime(int val) {
		editor.putInt("smarttime",val);
		boolean returnd = editor.commit();
	}
	public int getSnoozingTime() {
        return preferences.getInt("snoozetime", 5);
	}
	public void setSnoozingTime(int val) {
		editor.putInt("snoozetime",val);
		boolean returnd = editor.commit();
	}
	public boolean isMovement() {
        return preferences.getBoolean("ismovement", false);
	}
	public void setMovement(boolean ismovement) {
		editor.putBoolean("ismovement",ismovement);
		boolean returnd = editor.commit();
	}
	public void setRingtone(int val) {
		editor.putInt("ringtone",val);
		boolean returnd = editor.commit();
	}
	public int getRingtone() {
        return preferences.getInt("ringtone", 0);
	}

	/**
	 * Defaults to 20 when the "stroke" key has never been written.
	 */
	public void setStrokeSize(int val) {
		editor.putInt("stroke",val);
		boolean returnd = editor.commit();
	}
	public int getStrokeSize() {
        return preferences.getInt("stroke", 20);
	}

	/**
	 * Passes the challengesStartDate field as the default, so an unset key returns 0.
	 */
	public int getChallengesStartDate() {
        return preferences.getInt("challengesStartDate",challengesStartDate);
	}
	public void setChallengesStartDate(int startDate) {
		editor.putInt("challengesStartDate",startDate);
		boolean returnd = editor.commit();
	}
	
	/**
	 * Three independent flags, each defaulting to true, so on a fresh install all three types read
	 * as enabled at once.
	 */
	public boolean isTypeDiet() {
        return preferences.getBoolean("isTypeDiet", true);
	}
	
	public void setTypeDiet(boolean loggedIn) {
		editor.putBoolean("isTypeDiet", loggedIn);
		boolean returnd = editor.commit();
	}
	
	public boolean isTypeExercise() {
        return preferences.getBoolean("isTypeExercise", true);
	}
	
	public void setTypeExercise(boolean loggedIn) {
		editor.putBoolean("isTypeExercise", loggedIn);
		boolean returnd = editor.commit();
	}

	public boolean isTypeDietExercise() {
        return preferences.getBoolean("isTypeDietExercise", true);
	}

	public void setTypeDietExercise(boolean loggedIn) {
		editor.putBoolean("isTypeDietExercise", loggedIn);
		boolean returnd = editor.commit();
	}
	

	/**
	 * Defaults to 1000 when no amount has been stored under "bidamount".
	 */
	public int getBidAmoutn() {
        return preferences.getInt("bidamount",1000);
	}
	
	public void setBidAmoutn(int amount) {
		editor.putInt("bidamount",amount);
		boolean returnd = editor.commit();
	}
	
	/**
	 * Stored under "easyTime". The keys in this group do not follow the method names, so a getter
	 * and a setter only pair up through the literal they share, as "waterTime",
	 * "setSyncTimeGreenr" and "setSyncTimeCoffee" do.
	 */
	public long getSyncTimeSleep() {
        return preferences.getLong("easyTime", 0);
	}
	
	public void setSyncTimeSleep(long amount) {
		editor.putLong("easyTime",amount);
		boolean returnd = editor.commit();
	}
	
	public long getSyncTimeWater() {
		return preferences.getLong("waterTime", 0);
	}
	
	public void setSyncTimeWater(long amount) {
		editor.putLong("waterTime",amount);
		boolean returnd = editor.commit();
	}

    /**
     * Both this getter and setSyncTimeGreen use the literal "setSyncTimeGreenr".
     */
    public long getSyncTimeGreen() {
        return preferences.getLong("setSyncTimeGreenr", 0);
    }
	public void setSyncTimeGreen(long setSyncTimeGreenr) {
        editor.putLong("setSyncTimeGreenr",setSyncTimeGreenr);
        boolean returnd = editor.commit();
    }
	public long getSyncTimeCoffee() {
        return preferences.getLong("setSyncTimeCoffee", 0);
    }
	public void setSyncTimeCoffee(long setSyncTimeGreenr) {
        editor.putLong("setSyncTimeCoffee",setSyncTimeGreenr);
        boolean returnd = editor.commit();
    }
	

	/**
	 * Stored under "caloritime"; returns 0 until the first sync time is written.
	 */
	public long getSyncTimeCalories() {
        return preferences.getLong("caloritime", 0);
	}
	
	public void setSyncTimeCalories(long amount) {
		editor.putLong("caloritime",amount);
		boolean returnd = editor.commit();
	}
	

	/**
	 * Uses the literal "getSyncTimeTips" for both the write and the read in getSyncTimeTips. The
	 * recipe, meal plan and wristband sync keys follow the same pattern.
	 */
	public void setSyncTimeTips(long amount) {
		editor.putLong("getSyncTimeTips",amount);
		boolean returnd = editor.commit();
	}
	public long getSyncTimeTips() {
        return preferences.getLong("getSyncTimeTips", 0);
	}

	public void setSyncTimeRecipeStuff(long amount) {
		editor.putLong("getSyncTimeRecipeStuff",amount);
		boolean returnd = editor.commit();
	}
	public long getSyncTimeRecipeStuff() {
        return preferences.getLong("getSyncTimeRecipeStuff", 0);
	}


	public void setSyncTimeMyMealPlan(long amount) {
		editor.putLong("getSyncTimeMyMealPlan",amount);
		boolean returnd = editor.commit();
	}
	public long getSyncTimeMyMealPlan() {
        return preferences.getLong("getSyncTimeMyMealPlan", 0);
	}

	public void setSyncTimeWristBand(long amount) {
		editor.putLong("getSyncTimeWristBand",amount);
		boolean returnd = editor.commit();
	}
	public long getSyncTimeWristBand() {
        return preferences.getLong("getSyncTimeWristBand", 0);
	}

	/**
	 * "getSyncTimeWorkoutDiary" and "getSyncTimeWorkoutDiaryNew" are two separate keys. Each is
	 * read by its own getter further down.
	 */
	public void setSyncTimeWorkoutDiary(long amount) {
		editor.putLong("getSyncTimeWorkoutDiary",amount);
		boolean returnd = editor.commit();
	}

	public void setSyncTimeWorkoutDiaryNew(long amount) {
		editor.putLong("getSyncTimeWorkoutDiaryNew",amount);
		boolean returnd = editor.commit();
	}

	/**
	 * The juice, band sleep and body stats sync times are stored under keys beginning with
	 * "setSyncTime", and each defaults to 0.
	 */
	public long getSyncTimeJuice() {
        return preferences.getLong("setSyncTimeJuice", 0);
	}

	public void setSyncTimeJuice(long amount) {
		editor.putLong("setSyncTimeJuice",amount);
		boolean returnd = editor.commit();
	}

	public long getSyncTimeBandSleep() {
        return preferences.getLong("setSyncTimeBandSleep", 0);
	}

	public void setSyncTimeBandSleep(long amount) {
		editor.putLong("setSyncTimeBandSleep",amount);
		boolean returnd = editor.commit();
	}

	public long getSyncTimeBodyStats() {
		return preferences.getLong("setSyncTimeBodyStats", 0);
	}

	public void setSyncTimeBodyStats(long amount) {
		editor.putLong("setSyncTimeBodyStats",amount);
		boolean returnd = editor.commit();
	}

    /**
     * Read back from the key that setSyncTimeWorkoutDiary writes; 0 means no sync time has been
     * stored yet.
     */
    public long getSyncTimeWorkoutDiary() {
        return preferences.getLong("getSyncTimeWorkoutDiary", 0);
    }
	public long getSyncTimeWorkoutDiaryNew() {
		return preferences.getLong("getSyncTimeWorkoutDiaryNew", 0);
	}

	/**
	 * Paired with setSyncTimeExercise through "exerciseTime". The pedometer pair uses "pedoTime",
	 * and the weight tracker pair uses "weightTrackerSync".
	 */
	public long getSyncTimeExercise() {
		return preferences.getLong("exerciseTime", 0);
	}
	
	public void setSyncTimeExercise(long amount) {
		editor.putLong("exerciseTime",amount);
		boolean returnd = editor.commit();
	}

	public long getSyncTimePedo() {
		return preferences.getLong("pedoTime", 0);
	}
	
	public void setSyncTimePedo(long amount) {
		editor.putLong("pedoTime",amount);
		boolean returnd = editor.commit();
	}

	public long getSyncTimeWeightTracker() {
		return preferences.getLong("weightTrackerSync", 0);
	}

	public void setSyncTimeWeightTracker(long amount) {
		editor.putLong("weightTrackerSync",amount);
		boolean returnd = editor.commit();
	}

	/**
	 * Logs the value and then stores it under "caloriesRequired", the key getTotalCalories reads.
	 */
	public void setTotalCalories(int val) {
		MyLogger.println("Set Total Calories == " + val);
		editor.putInt("caloriesRequired",val);	
		boolean returnd = editor.commit();
	}

	/**
	 * Returns 2000 until a total has been stored.
	 */
	public int getTotalCalories() {		
		return preferences.getInt("caloriesRequired",2000);
	}
	


	/**
	 * The calories, carbs, fats and protein values default to 0 each and are written by the four
	 * setters below, one key per value.
	 */
	public int getMyCalories() {		
		return preferences.getInt("MyCalories",0);
	}
	
	public int getMyCarbs() {		
		return preferences.getInt("MyCarbs",0);
	}
	
	public int getMyFats() {		
		return preferences.getInt("MyFats",0);
	}
	
	public int getMyProtein() {		
		return preferences.getInt("MyProtein",0);
	}
	
	

	public void setMyCalories(int val) {
		editor.putInt("MyCalories",val);	
		boolean returnd = editor.commit();
	}
	
	public void setMyCarbs(int val) {
		editor.putInt("MyCarbs",val);	
		boolean returnd = editor.commit();
	}
	
	public void setMyFats(int val) {
		editor.putInt("MyFats",val);	
		boolean returnd = editor.commit();
	}
	
	public void setMyProtein(int val) {
		editor.putInt("MyProtein",val);	
		boolean returnd = editor.commit();
	}
	
	

	/**
	 * Builds the key from the prefix and the position, so pos 2 writes "Preference2". Writing the
	 * same position again overwrites the earlier string.
	 */
	public void setPref(int pos,String nam_status) {
		editor.putString("Preference" + pos,nam_status);
		boolean returnd = editor.commit();
	}
	
	/**
	 * Reads keys "Preference0" up to "Preference" + (count - 1), in order. A position never
	 * written yields "NA#true". For count 3 with only position 1 stored, the list is ["NA#true",
	 * stored value, "NA#true"]. A count of 0 or less skips the loop and returns an empty list.
	 */
	public ArrayList<String> getPrefList(int count) {
		ArrayList<String> arrayList = new ArrayList<>();
		for(int i=0;i<count;i++)
		{
			arrayList.add(preferences.getString("Preference" + i,"NA#true"));
		}
		
		return arrayList;
	}
	
	/**
	 * Returns "NA" when no number has been stored under "phone".
	 */
	public String getRegisteredNumber() {		
		return preferences.getString("phone","NA");
	}
	
	public void setRegisteredNumber(String phone) {
		editor.putString("phone",phone);
		boolean returnd = editor.commit();
	}
	
	
	
	
	/**
	 * Shares the "mealfilter" key with getMealFilterNew, but this getter returns "" for an absent
	 * key while getMealFilterNew returns null.
	 */
	public String getMealFilter() {		
		return preferences.getString("mealfilter","");
	}
	
	public void setMealFilter(String value) {
		editor.putString("mealfilter",value);
		boolean returnd = editor.commit();
	}
	
	
	
	/**
	 * Returns null, not "", when no recipe filter has been stored, so callers must handle null.
	 */
	public String getRecipeFilter() {		
		return preferences.getString("recipefilter",null);
	}
	
	public void setRecipeFilter(String value) {
		editor.putString("recipefilter",value);
		boolean returnd = editor.commit();
	}
	
	/**
	 * Reads the same "isAlarm" key as isAlarmEnabled.
	 */
	public boolean isAlarm() {
        return preferences.getBoolean("isAlarm", false);
	}	
	
	public void setAlarm(boolean loggedIn) {
		editor.putBoolean("isAlarm", loggedIn);
		boolean returnd = editor.commit();
	}

    public boolean isStartAlarm() {
        return preferences.getBoolean("isStartAlarm", false);
    }

    public void setStartAlarm(boolean loggedIn) {
        editor.putBoolean("isStartAlarm", loggedIn);
        boolean returnd = editor.commit();
    }
	
	/**
	 * The key "isSnoozing" is separate from "isSnooze", which isSnoozingEnabled reads, so the two
	 * flags are stored independently.
	 */
	public boolean isSnoozing() {
        return preferences.getBoolean("isSnoozing", false);
	}	
	
	public void setSnoozing(boolean loggedIn) {
		editor.putBoolean("isSnoozing", loggedIn);
		boolean returnd = editor.commit();
	}
	
	/**
	 * Reads the same key as getMealFilter, but with null as the absent value.
	 */
	public String getMealFilterNew() {		
		return preferences.getString("mealfilter",null);
	}
	
	/**
	 * Writes the same "mealfilter" key as setMealFilter and also logs the value.
	 */
	public void setMealFilterNew(String value) {
		editor.putString("mealfilter",value);
		MyLogger.println("Filter set is = " + value);
		boolean returnd = editor.commit();
	}

	
	
	/**
	 * Defaults to true under the key "isworkout".
	 */
	public boolean isWorkoutMevo() {
        return preferences.getBoolean("isworkout", true);
	}		
	public void setWorkoutMevo(boolean isWorkout) {
		editor.putBoolean("isworkout",isWorkout);
		boolean returnd = editor.commit();
	}
	
	
	
	
	/**
	 * Returns the string "-1" when no meal data has been stored, so callers can test for that
	 * sentinel.
	 */
	public String getMealData() {		
		return preferences.getString("mealData","-1");
	}	
	public void setMealData(String value) {
		editor.putString("mealData",value);
		boolean returnd = editor.commit();
	}
	
	
	

	public boolean isStepPaused() {
        return preferences.getBoolean("isStepPaused", false);
	}	
	public void setStepPaused(boolean isPaused) {
		editor.putBoolean("isStepPaused",isPaused);
		boolean returnd = editor.commit();
	}
	

    /**
     * A float total defaulting to 0f. The per-round distance further down is kept separately, as a
     * string under "OneRoundDistanceTracked".
     */
    public float getTotalDistanceTracked() {
        return preferences.getFloat("TotalDistanceTracked", 0f);
    }

    public void setTotalDistanceTracked(float dis) {
        editor.putFloat("TotalDistanceTracked",dis);
        boolean returnd = editor.commit();
    }

    /**
     * Defaults to true when the key has never been written.
     */
    public boolean isTrackingModeSelected() {
        return preferences.getBoolean("isTrackingModeSelected", true);
    }
    public void setTrackingModeSelected(boolean status) {
        editor.putBoolean("isTrackingModeSelected",status);
        boolean returnd = editor.commit();
    }


	/**
	 * Returns "NA" when no user detail has been stored.
	 */
	public String getMeUserDetail() {		
		return preferences.getString("MeUserDetail","NA");
	}	

	/**
	 * The from argument is used only in the log line, to tag which caller wrote the value.
	 */
	public void setMeUserDetail(String value, String from) {
		MyLogger.println("<<<< setMeUserDetail : "+from+" ==== "+value);
		// This is the only setter that recovers from a null editor. It fetches the preferences and
		// a new editor through the saved context and assigns both fields, so later setters also
		// use the rebuilt editor. Both branches put the same value, and the commit below then runs
		// either way.
		if(editor == null){
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
			editor = preferences.edit();
			editor.putString("MeUserDetail",value);
		}else{
			editor.putString("MeUserDetail",value);
		}
		editor.commit();
	}

	/**
	 * The calorie figures are stored as strings, each defaulting to "0", so callers parse them and
	 * no arithmetic happens here.
	 */
	public String getCaloriesConsumend() {		
		return preferences.getString("CaloriesConsumend","0");
	}	
	
	public void setCaloriesConsumend(String value) {		
		editor.putString("CaloriesConsumend",value);
		boolean returnd = editor.commit();
	}	
	public String getCaloriesBurnt() {		
		return preferences.getString("CaloriesBurnt","0");
	}	
	public void setCaloriesBurnt(String value) {		
		editor.putString("CaloriesBurnt",value);
		boolean returnd = editor.commit();
	}	
	public String getCaloriesRemaining() {		
		return preferences.getString("CaloriesRemaining","0");
	}	
	public void setCaloriesRemaining(String value) {		
		editor.putString("CaloriesRemaining",value);
		boolean returnd = editor.commit();
	}	
	public String getCaloriesProgress() {		
		return preferences.getString("CaloriesProgress","0");
	}	
	public void setCaloriesProgress(String value) {		
		editor.putString("CaloriesProgress",value);
		boolean returnd = editor.commit();
	}	
	/**
	 * Returns "NA" when no event categories have been stored.
	 */
	public String getEventCategories() {		
		return preferences.getString("EventCategories","NA");
	}	
	public void setEventCategories(String value) {		
		editor.putString("EventCategories",value);
		boolean returnd = editor.commit();
	}	

    public boolean isCalorie() {
        return preferences.getBoolean("isCalorie", false);
    }

    public void setCalorie(boolean loggedIn) {
        editor.putBoolean("isCalorie", loggedIn);
        boolean returnd = editor.commit();
    }
	
	public boolean isPlanMeal() {
        return preferences.getBoolean("isPlanMeal", false);
	}

	public void setPlanMeal(boolean loggedIn) {
		editor.putBoolean("isPlanMeal", loggedIn);
		boolean returnd = editor.commit();
	}	
	
	public boolean isChallengesReminder() {
        return preferences.getBoolean("isChallengesReminder", false);
	}

	public void setChallengesReminder(boolean loggedIn) {
		editor.putBoolean("isChallengesReminder", loggedIn);
		boolean returnd = editor.commit();
	}
	
	public boolean isExerciseReminder() {
        return preferences.getBoolean("isExerciseReminder", false);
	}

	public void setExerciseReminder(boolean loggedIn) {
		editor.putBoolean("isExerciseReminder", loggedIn);
		boolean returnd = editor.commit();
	}		
	
	public boolean isPedometerReminder() {
        return preferences.getBoolean("isPedometerReminder", false);
	}

	public void setPedometerReminder(boolean loggedIn) {
		editor.putBoolean("isPedometerReminder", loggedIn);
		boolean returnd = editor.commit();
	}
	
	/**
	 * Defaults to true, so GPS mode is on until false is stored.
	 */
	public boolean isPedoGPSMode() {
        return preferences.getBoolean("isPedoGPSMode", true);
	}

	public void setPedoGPSMode(boolean isGPS) {
		editor.putBoolean("isPedoGPSMode", isGPS);
		boolean returnd = editor.commit();
	}	
	
	
	/**
	 * lastTempRequest is a long defaulting to 0, and the temperature itself is stored separately
	 * as a string defaulting to "NA".
	 */
	public long getLastTempRequest() {		
		return preferences.getLong("lastTempRequest",0);
	}	
	
	public void setLastTempRequest(long l) {		
		editor.putLong("lastTempRequest",l);
		boolean returnd = editor.commit();
	}

	public String getCurrentTemp() {		
		return preferences.getString("currentTemp","NA");
	}	
	
	public void setCurrentTemp(String temp) {		
		editor.putString("currentTemp", temp);
		boolean returnd = editor.commit();
	}

	
	/**
	 * Returns "NA" when no purchase detail has been stored; the key is "setRecipePUrchaseDetail".
	 */
	public String getRecipePUrchaseDetail() {		
		return preferences.getString("setRecipePUrchaseDetail","NA");
	}	

	public void setRecipePUrchaseDetail(String recipePUrchaseResponse) {	
		editor.putString("setRecipePUrchaseDetail",recipePUrchaseResponse);
		boolean returnd = editor.commit();
	}	
	
	/**
	 * Reads the key "setBoxIDStatus", which setBoxIDStatus writes, so this getter and that setter
	 * form a pair despite their different names.
	 */
	public String getPurchaseDetail() {	
		final String val = preferences.getString("setBoxIDStatus","NA");
		return val;
	}	

	/**
	 * Logs the incoming value before storing it.
	 */
	public void setBoxIDStatus(String setBoxIDStatus) {
		MyLogger.println("<<<< response set box id : "+setBoxIDStatus);		
		editor.putString("setBoxIDStatus",setBoxIDStatus);
		boolean returnd = editor.commit();
	}	
	
	
	public long getVolleyAlertTime() {		
		return preferences.getLong("setVolleyAlertTime",0);
	}	
	
	public void setVolleyAlertTime(long setVolleyAlertTime) {		
		editor.putLong("setVolleyAlertTime",setVolleyAlertTime);
		boolean returnd = editor.commit();
	}

	/**
	 * The beginner, intermediate and advanced flags each default to true and are stored
	 * independently.
	 */
	public boolean isBeginner() {
        return preferences.getBoolean("isBeginner", true);
	}
	
	public void setBeginner(boolean loggedIn) {
		editor.putBoolean("isBeginner", loggedIn);
		boolean returnd = editor.commit();
	}
	
	public boolean isIntermediate() {
        return preferences.getBoolean("isIntermediate", true);
	}
	
	public void setIntermediate(boolean loggedIn) {
		editor.putBoolean("isIntermediate", loggedIn);
		boolean returnd = editor.commit();
	}
	
	public boolean isAdvanced() {
        return preferences.getBoolean("isAdvanced", true);
	}
	
	public void setAdvanced(boolean loggedIn) {
		editor.putBoolean("isAdvanced", loggedIn);
		boolean returnd = editor.commit();
	}
	
	/**
	 * Stored as a single string under "latlong", defaulting to "NA". This class does not parse or
	 * split it.
	 */
	public String getLastLocation() {		
		return preferences.getString("latlong","NA");
	}	
	
	public void setLastLocation(String latandlong) {		
		editor.putString("latlong",latandlong);
		boolean returnd = editor.commit();
	}	

	/**
	 * Defaults to true, so a fresh install reports a first launch until false is stored.
	 */
	public boolean isFirstLaunch() {
        return preferences.getBoolean("isFirstLaunch", true);
	}

	public void setFirstLaunch(boolean isFirstLaunch) {
		editor.putBoolean("isFirstLaunch", isFirstLaunch);
		boolean returnd = editor.commit();
	}

	/**
	 * Starts from 0, and setBandCounter adds one per call by reading the value first.
	 */
	public long getBandCounter() {
        return preferences.getLong("bandcounter", 0);
    }
    public void setBandCounter() {
        editor.putLong("bandcounter",this.getBandCounter()+1);
        boolean returnd = editor.commit();
    }

	/**
	 * Defaults to true. The setter below can only store false, so through this class the flag
	 * changes once and cannot be turned back to true.
	 */
	public boolean isBandFirstLaunch() {
        return preferences.getBoolean("isBandFirstLaunch", true);
	}
	
	public void setBandFirstLaunch() {
		editor.putBoolean("isBandFirstLaunch", false);
		boolean returnd = editor.commit();
	}	

	/**
	 * Defaults to true when the key has never been written.
	 */
	public boolean isGPSAlertShown() {
        return preferences.getBoolean("isGPSAlertShown", true);
	}

	public void setGPSAlertShown(boolean isGPSAlertShown) {
		editor.putBoolean("isGPSAlertShown", isGPSAlertShown);
		boolean returnd = editor.commit();
	}

	/**
	 * Returns "" when no contact JSON has been stored; this class does not parse it.
	 */
	public String getContactJson() {		
		return preferences.getString("setContactJson","");
	}	
	
	public void setContactJson(String contactJson) {		
		editor.putString("setContactJson", contactJson);
		boolean returnd = editor.commit();
	}

	/**
	 * Returns "NA" when no premium data has been stored.
	 */
	public String getPremiumData() {
		return preferences.getString("premium_data","NA");
	}

	public void setPremiumData(String PremiumData) {
		editor.putString("premium_data", PremiumData);
		boolean returnd = editor.commit();
	}

	public String getFitbit_step() {
		return preferences.getString("fitbit_step","0");
	}

	public void setFitbit_step(String fitbit_step) {
		editor.putString("fitbit_step", fitbit_step);
		boolean returnd = editor.commit();
	}
	
	/**
	 * Defaults to false under the key "getProgress".
	 */
	public boolean getProgress() {
		return preferences.getBoolean("getProgress",false);
	}

	/**
	 * Logs first, then writes only if the editor exists. When the editor is null the value is
	 * silently dropped, unlike setMeUserDetail, which rebuilds the editor.
	 */
	public void setProgress(boolean progress) {
		MyLogger.println("custom dialog value 1111== "+progress);
		if(editor != null){
			editor.putBoolean("getProgress", progress);
			boolean returnd = editor.commit();	
		}		
	}

	/**
	 * The recipe, yoga, tips, workout and exercise premium flags each default to false, under keys
	 * that begin with "set".
	 */
	public boolean isPremiumRecipe() {
        return preferences.getBoolean("setPremiumRecipe", false);
	}

	public void setPremiumRecipe(boolean isShown) {
		editor.putBoolean("setPremiumRecipe", isShown);
		boolean returnd = editor.commit();
	}

	public boolean isPremiumYoga() {
        return preferences.getBoolean("setPremiumYoga", false);
	}

	public void setPremiumYoga(boolean isShown) {
		editor.putBoolean("setPremiumYoga", isShown);
		boolean returnd = editor.commit();
	}

	public boolean isPremiumTips() {
        return preferences.getBoolean("setPremiumTips", false);
	}

	public void setPremiumTips(boolean isShown) {
		editor.putBoolean("setPremiumTips", isShown);
		boolean returnd = editor.commit();
	}

	public boolean isPremiumWorkout() {
        return preferences.getBoolean("setPremiumWorkout", false);
	}

	public void setPremiumWorkout(boolean isShown) {
		editor.putBoolean("setPremiumWorkout", isShown);
		boolean returnd = editor.commit();
	}

	public boolean isPremiumExercise() {
        return preferences.getBoolean("setPremiumExercise", false);
	}

	public void setPremiumExercise(boolean isShown) {
		editor.putBoolean("setPremiumExercise", isShown);
		boolean returnd = editor.commit();
	}

	/**
	 * The key comes from the caller and goes into the same file as every fixed key here. A
	 * viewToolTip equal to an existing key such as "isLoggedIn" would overwrite that flag.
	 */
	public void setShowToolTip(String viewToolTip, boolean showToolTip) {
		editor.putBoolean(viewToolTip, showToolTip);
		boolean returnd = editor.commit();
	}

	/**
	 * Defaults to false, so a tooltip key that was never set reads as disabled.
	 */
	public boolean isToolTipEnabled(String viewToolTip) {
		return preferences.getBoolean(viewToolTip, false);
	}

	/**
	 * Returns "NA" when no highlight has been stored.
	 */
	public String getTodayHighLight() {			
		return preferences.getString("setTodayHighLight","NA");
	}	
	
	public void setTodayHighLight(String setTodayHighLight) {		
		editor.putString("setTodayHighLight", setTodayHighLight);
		boolean returnd = editor.commit();
	}

	/**
	 * Returns "" when no location has been stored under "savedLocation".
	 */
	public String getSavedLocation() {
		return preferences.getString("savedLocation","");
	}

	public void setSavedLocation(String savedLocation) {
		editor.putString("savedLocation", savedLocation);
		editor.commit();
	}
	
	/**
	 * Defaults to true, so the tutorial shows until false is stored.
	 */
	public boolean ShowMealplanTutorial() {			
		return preferences.getBoolean("ShowMealplanTutorial",true);
	}	
	
	public void setShowMealplanTutorial(boolean showMealboolean) {		
		editor.putBoolean("ShowMealplanTutorial", showMealboolean);
		editor.commit();
	}

	/**
	 * Defaults to "standard" when no eating type has been stored.
	 */
	public String getMealType() {
		return preferences.getString("MealEatingType","standard");
	}

	public void setMealType(String MealEatingType) {
		editor.putString("MealEatingType", MealEatingType);
		editor.commit();
	}

	/**
	 * A raw long defaulting to 0, stored as given.
	 */
	public void setAutoStepTime(long value) {
		editor.putLong("getAutoStepTime", value);
		editor.commit();
	}
	public long getAutoStepTime() {
		return preferences.getLong("getAutoStepTime",0);
	}
	/**
	 * Logs through System.out rather than MyLogger, including the caller's from tag, and then
	 * stores the count.
	 */
	public void setAutoStepCount(int value, String from) {
		System.out.println("<<<< details about autosteps setting from : "+from+" with value : "+value);
		editor.putInt("getAutoStepCount", value);
		editor.commit();
	}
	public int getAutoStepCount() {
		return preferences.getInt("getAutoStepCount",0);
	}

	/**
	 * Stores a float under "getAutoStepCalorie"; getAutoStepCalorie reads it back with a default
	 * of 0.
	 */
	public void setAutoStepCalorie(float value) {
		MyLogger.println("Set Calories value == "+value);
		editor.putFloat("getAutoStepCalorie", value);
		editor.commit();
	}
	/**
	 * Reads the same key twice, once for the log line and once for the return value.
	 */
	public float getAutoStepCalorie() {
		MyLogger.println("Set Calories value get == "+preferences.getFloat("getAutoStepCalorie",0));
		return preferences.getFloat("getAutoStepCalorie",0);
	}
	/**
	 * Reads the "getAutoStepCalorie" key through getInt and widens the int result to the float
	 * return type. The log line shows the float reading of that key.
	 */
	public float getAutoStepCalorieInt() {
		MyLogger.println("Set Calories value get == "+preferences.getFloat("getAutoStepCalorie",0));
		return preferences.getInt("getAutoStepCalorie",0);
	}

	/**
	 * Returns a fixed literal partner name when none has been stored.
	 */
	public String getStepsPatner() {
		return preferences.getString("setStepsPatner", "MevoLife");
	}

	public void setStepsPatner(String setStepsPatner) {
		editor.putString("setStepsPatner",setStepsPatner);
		editor.commit();
	}
	public boolean isMevoStepConnected() {
		return preferences.getBoolean("setMevoStepConnected", false);
	}

	public void setMevoStepConnected(boolean setMevoStepConnected) {
		editor.putBoolean("setMevoStepConnected",setMevoStepConnected);
		editor.commit();
	}
	public long getAutoStepUpdateTime() {
		return preferences.getLong("setAutoStepUpdateTime",0);
	}
	public void setAutoStepUpdateTime(long value) {
		editor.putLong("setAutoStepUpdateTime",value);
		editor.commit();
	}
	/**
	 * A long count defaulting to 0, stored as given.
	 */
	public void setGoogleFitCount(long value) {
		editor.putLong("getGoogleFitCount",value);
		editor.commit();
	}
	public long getGoogleFitCount() {
		return preferences.getLong("getGoogleFitCount",0);
	}

	/**
	 * Defaults to false under "calorieprompt_stat".
	 */
	public boolean shouldCalorieDisplayed() {
		return preferences.getBoolean("calorieprompt_stat", false);
	}

	public void setCalorieDisplayed(boolean status) {
		editor.putBoolean("calorieprompt_stat", status);
		editor.commit();
	}

	public void setStepCountGPS(int value) {
		editor.putInt("getStepCountGPS", value);
		editor.commit();
	}
	public int getStepCountGPS() {
		return preferences.getInt("getStepCountGPS",0);
	}
	/**
	 * The setCounter methods store whatever value the caller passes, rather than adding one,
	 * unlike the dialog counters above. Each getter defaults to 0.
	 */
	public long getCounterCalorie() {
		return preferences.getLong("setCounterCalorie",0);
	}
	public void setCounterCalorie(long value) {
		editor.putLong("setCounterCalorie",value);
		editor.commit();
	}
	public long getCounterExercise() {
		return preferences.getLong("setCounterExercise",0);
	}
	public void setCounterExercise(long value) {
		editor.putLong("setCounterExercise",value);
		editor.commit();
	}
	public long getCounterPedometer() {
		return preferences.getLong("setCounterPedometer",0);
	}
	public void setCounterPedometer(long value) {
		editor.putLong("setCounterPedometer",value);
		editor.commit();
	}

	public long getCounterMealplan() {
		return preferences.getLong("setCounterMealplan",0);
	}
	public void setCounterMealplan(long value) {
		editor.putLong("setCounterMealplan",value);
		editor.commit();
	}
	/**
	 * Uses the key "setWristBand", which has no "Counter" in it.
	 */
	public long getCounterWristBand() {
		return preferences.getLong("setWristBand", 0);
	}
	public void setCounterWristBand(long value) {
		editor.putLong("setWristBand",value);
		editor.commit();
	}

	public long getCounterWater() {
		return preferences.getLong("setCounterWater",0);
	}
	public void setCounterWater(long value) {
		editor.putLong("setCounterWater",value);
		editor.commit();
	}
	public long getCounterGreen() {
		return preferences.getLong("setCounterGreen", 0);
	}

	public void setCounterGreen(long setCounterGreen) {
		editor.putLong("setCounterGreen", setCounterGreen);
		editor.commit();
	}
	public long getCounterCoffee() {
		return preferences.getLong("setCounterCoffee", 0);
	}

	public void setCounterCoffee(long setCounterGreen) {
		editor.putLong("setCounterCoffee", setCounterGreen);
		editor.commit();
	}
	public long getCounterTips() {
		return preferences.getLong("setCounterTips",0);
	}

	public void setCounterTips(long value) {
		editor.putLong("setCounterTips",value);
		editor.commit();
	}
	public long getCounterRecipeStuff() {
		return preferences.getLong("setCounterRecipeStuff",0);
	}

	public void setCounterRecipeStuff(long value) {
		editor.putLong("setCounterRecipeStuff",value);
		editor.commit();
	}
	public long getCounterWorkoutDiary() {
		return preferences.getLong("setCounterWorkoutDiary",0);
	}

	public void setCounterWorkoutDiary(long value) {
		editor.putLong("setCounterWorkoutDiary",value);
		editor.commit();
	}
	/**
	 * A separate key from "setCounterWorkoutDiary", so the two diary counters never share a value.
	 */
	public void setCounterWorkoutDiaryNew(long value) {
		editor.putLong("setCounterWorkoutDiaryNew",value);
		editor.commit();
	}
	public long getCounterWorkoutDiaryNew() {
		return preferences.getLong("setCounterWorkoutDiaryNew",0);
	}
	public long getCounterJuice() {
		return preferences.getLong("setCounterJuice",0);
	}

	public void setCounterJuice(long value) {
		editor.putLong("setCounterJuice",value);
		editor.commit();
	}
	public long getCounterBandSleep() {
		return preferences.getLong("setCounterBandSleep",0);
	}

	public void setCounterBandSleep(long value) {
		editor.putLong("setCounterBandSleep",value);
		editor.commit();
	}

	public long getCounterBodyStats() {
		return preferences.getLong("setCounterBodyStats", 0);
	}

	public void setCounterBodyStats(long value) {
		editor.putLong("setCounterBodyStats",value);
		editor.commit();
	}
	public long getCounterWeightTracker() {
		return preferences.getLong("setCounterWeightTracker", 0);
	}

	public void setCounterWeightTracker(long value) {
		editor.putLong("setCounterWeightTracker",value);
		editor.commit();
	}
	/**
	 * Defaults to false under "setGetInSelected".
	 */
	public boolean isGetInSelected() {
		return preferences.getBoolean("setGetInSelected",false);
	}
	public void setGetInSelected(boolean setGetInSelected) {
		editor.putBoolean("setGetInSelected",setGetInSelected);
		editor.commit();
	}
	/**
	 * The water, tea, protein, beer, soda, juice, shake and smoothie sizes default to 250. The
	 * food and fruit sizes below default to 1, and coffee, milk and milkshake default to 350.
	 */
	public int getWaterSize() {
		return preferences.getInt("setWaterSize",250);
	}
	public void setWaterSize(int setWaterSize) {
		editor.putInt("setWaterSize",setWaterSize);
		editor.commit();
	}
	public int getGreenTeaSize() {
		return preferences.getInt("setGreenTeaSize",250);
	}
	public void setGreenTeaSize(int setGreenTeaSize) {
		editor.putInt("setGreenTeaSize",setGreenTeaSize);
		editor.commit();
	}
	public int getProteinSize() {
		return preferences.getInt("setProteinSize",250);
	}
	public void setProteinSize(int setProteinSize) {
		editor.putInt("setProteinSize",setProteinSize);
		editor.commit();
	}
	public int getBeerSize() {
		return preferences.getInt("setBeerSize",250);
	}
	public void setBeerSize(int setBeerSize) {
		editor.putInt("setBeerSize",setBeerSize);
		editor.commit();
	}
	public int getSodaSize() {
		return preferences.getInt("setSodaSize",250);
	}
	public void setSodaSize(int setSodaSize) {
		editor.putInt("setSodaSize",setSodaSize);
		editor.commit();
	}
	public int getJuiceSize() {
		return preferences.getInt("setJuiceSize",250);
	}
	public void setJuiceSize(int setJuiceSize) {
		editor.putInt("setJuiceSize",setJuiceSize);
		editor.commit();
	}
	public int getShakesSize() {
		return preferences.getInt("setShakesSize",250);
	}
	public void setShakesSize(int setShakesSize) {
		editor.putInt("setShakesSize",setShakesSize);
		editor.commit();
	}
	public int getSmoothieSize() {
		return preferences.getInt("setSmoothieSize",250);
	}
	public void setSmoothieSize(int setSmoothieSize) {
		editor.putInt("setSmoothieSize",setSmoothieSize);
		editor.commit();
	}
	/**
	 * Defaults to 1; like every size here, it is an int stored without a range check.
	 */
	public int getBerriesSize() {
		return preferences.getInt("setBerriesSize",1);
	}
	public void setBerriesSize(int setBerriesSize) {
		editor.putInt("setBerriesSize",setBerriesSize);
		editor.commit();
	}
	public int getBananasSize() {
		return preferences.getInt("setBananasSize",1);
	}
	public void setBananasSize(int setBananasSize) {
		editor.putInt("setBananasSize",setBananasSize);
		editor.commit();
	}
	public int getAppleSize() {
		return preferences.getInt("setAppleSize",1);
	}
	public void setAppleSize(int setAppleSize) {
		editor.putInt("setAppleSize",setAppleSize);
		editor.commit();
	}
	public int getPapayaSize() {
		return preferences.getInt("setPapayaSize",1);
	}
	public void setPapayaSize(int setPapayaSize) {
		editor.putInt("setPapayaSize",setPapayaSize);
		editor.commit();
	}
	public int getMelonsSize() {
		return preferences.getInt("setMelonsSize",1);
	}
	public void setMelonsSize(int setMelonsSize) {
		editor.putInt("setMelonsSize",setMelonsSize);
		editor.commit();
	}
	public int getKiwiSize() {
		return preferences.getInt("setKiwiSize",1);
	}
	public void setKiwiSize(int setKiwiSize) {
		editor.putInt("setKiwiSize",setKiwiSize);
		editor.commit();
	}
	public int getOrangeSize() {
		return preferences.getInt("setOrangeSize",1);
	}
	public void setOrangeSize(int setOrangeSize) {
		editor.putInt("setOrangeSize",setOrangeSize);
		editor.commit();
	}
	public int getMangoSize() {
		return preferences.getInt("setMangoSize",1);
	}
	public void setMangoSize(int setMangoSize) {
		editor.putInt("setMangoSize",setMangoSize);
		editor.commit();
	}
	public int getPizzaSize() {
		return preferences.getInt("setPizzaSize",1);
	}
	public void setPizzaSize(int setPizzaSize) {
		editor.putInt("setPizzaSize",setPizzaSize);
		editor.commit();
	}
	public int getBurgerSize() {
		return preferences.getInt("setBurgerSize",1);
	}
	public void setBurgerSize(int setBurgerSize) {
		editor.putInt("setBurgerSize",setBurgerSize);
		editor.commit();
	}
	public int getPaniniSize() {
		return preferences.getInt("setPaniniSize",1);
	}
	public void setPaniniSize(int setPaniniSize) {
		editor.putInt("setPaniniSize",setPaniniSize);
		editor.commit();
	}
	public int getPastaSize() {
		return preferences.getInt("setPastaSize",1);
	}
	public void setPastaSize(int setPastaSize) {
		editor.putInt("setPastaSize",setPastaSize);
		editor.commit();
	}
	public int getFriedSize() {
		return preferences.getInt("setFriedSize",1);
	}
	public void setFriedSize(int setFriedSize) {
		editor.putInt("setFriedSize",setFriedSize);
		editor.commit();
	}
	public int getCakeSize() {
		return preferences.getInt("setCakeSize",1);
	}
	public void setCakeSize(int setCakeSize) {
		editor.putInt("setCakeSize",setCakeSize);
		editor.commit();
	}
	public int getIceCreamSize() {
		return preferences.getInt("setIceCreamSize",1);
	}
	public void setIceCreamSize(int setIceCreamSize) {
		editor.putInt("setIceCreamSize",setIceCreamSize);
		editor.commit();
	}
	public int getDessertSize() {
		return preferences.getInt("setDessertSize",1);
	}
	public void setDessertSize(int setDessertSize) {
		editor.putInt("setDessertSize",setDessertSize);
		editor.commit();
	}

	/**
	 * Defaults to 350, unlike the 250 used for most drinks above.
	 */
	public int getCoffeeSize() {
		return preferences.getInt("setCoffeeSize",350);
	}
	public void setCoffeeSize(int setCoffeeSize) {
		editor.putInt("setCoffeeSize",setCoffeeSize);
		editor.commit();
	}

	public int getMilkSize() {
		return preferences.getInt("setMilkSize",350);
	}
	public void setMilkSize(int setMilkSize) {
		editor.putInt("setMilkSize",setMilkSize);
		editor.commit();
	}

	public int getButterChickenSize() {
		return preferences.getInt("setButterChickenSize",1);
	}
	public void setButterChickenSize(int setButterChickenSize) {
		editor.putInt("setButterChickenSize",setButterChickenSize);
		editor.commit();
	}

	public int getCholeBhatureSize() {
		return preferences.getInt("setCholeBhatureSize",1);
	}
	public void setCholeBhatureSize(int setCholeBhatureSize) {
		editor.putInt("setCholeBhatureSize",setCholeBhatureSize);
		editor.commit();
	}
	public int getTacoSize() {
		return preferences.getInt("setTacoSize",1);
	}
	public void setTacoSize(int setTacoSize) {
		editor.putInt("setTacoSize",setTacoSize);
		editor.commit();
	}

	public int getYogurtSize() {
		return preferences.getInt("setYogurtSize",1);
	}
	public void setYogurtSize(int setYogurtSize) {
		editor.putInt("setYogurtSize",setYogurtSize);
		editor.commit();
	}

	/**
	 * Defaults to 350, like coffee and milk.
	 */
	public int getMilkShakeSize() {
		return preferences.getInt("setMilkShakeSize",350);
	}
	public void setMilkShakeSize(int setMilkShakeSize) {
		editor.putInt("setMilkShakeSize",setMilkShakeSize);
		editor.commit();
	}

	public int getChocolateSize() {
		return preferences.getInt("setChocolateSize",1);
	}
	public void setChocolateSize(int setChocolateSize) {
		editor.putInt("setChocolateSize",setChocolateSize);
		editor.commit();
	}

	public int getCookiesSize() {
		return preferences.getInt("setCookiesSize",1);
	}
	public void setCookiesSize(int setCookiesSize) {
		editor.putInt("setCookiesSize",setCookiesSize);
		editor.commit();
	}

	public int getNutsSize() {
		return preferences.getInt("setNutsSize",1);
	}
	public void setNutsSize(int setNutsSize) {
		editor.putInt("setNutsSize",setNutsSize);
		editor.commit();
	}
	public int getChipsSize() {
		return preferences.getInt("setChipsSize",1);
	}
	public void setChipsSize(int setChipsSize) {
		editor.putInt("setChipsSize",setChipsSize);
		editor.commit();
	}
	public int getCheeseSize() {
		return preferences.getInt("setCheeseSize",1);
	}
	public void setCheeseSize(int setCheeseSize) {
		editor.putInt("setCheeseSize",setCheeseSize);
		editor.commit();
	}
	public int getbreadSize() {
		return preferences.getInt("setbreadSize",1);
	}
	public void setbreadSize(int setbreadSize) {
		editor.putInt("setbreadSize",setbreadSize);
		editor.commit();
	}
	public int getFrittersSize() {
		return preferences.getInt("setFrittersSize",1);
	}
	public void setFrittersSize(int setFrittersSize) {
		editor.putInt("setFrittersSize",setFrittersSize);
		editor.commit();
	}
	public int getColdCutsSize() {
		return preferences.getInt("setColdCutsSize",1);
	}
	public void setColdCutsSize(int setColdCutsSize) {
		editor.putInt("setColdCutsSize",setColdCutsSize);
		editor.commit();
	}
	public int getSaladSize() {
		return preferences.getInt("setSaladSize",1);
	}
	public void setSaladSize(int setSaladSize) {
		editor.putInt("setSaladSize",setSaladSize);
		editor.commit();
	}
	public int getTofuSize() {
		return preferences.getInt("setTofuSize",1);
	}
	public void setTofuSize(int setTofuSize) {
		editor.putInt("setTofuSize",setTofuSize);
		editor.commit();
	}

	/**
	 * Returns "NA" when no module has been selected.
	 */
	public String getSelectedModule() {
		return preferences.getString("setSelectedModule", "NA");
	}

	public void setSelectedModule(String setSelectedModule) {
		editor.putString("setSelectedModule", setSelectedModule);
		boolean returnd = editor.commit();
	}

	/**
	 * Returns "NA" until a response has been stored.
	 */
	public String getSynchedModuleResponse() {
		return preferences.getString("synchedModuleResponse", "NA");
	}

	public void setSynchedModuleResponse(String synchedModuleResponse) {
		editor.putString("synchedModuleResponse", synchedModuleResponse);
		boolean returnd = editor.commit();
	}

	/**
	 * Defaults to true, so the step service is asked for until false is stored.
	 */
	public boolean askForStepService() {
		return preferences.getBoolean("setAskStepService",true);
	}

	public void setAskForStepService(boolean permission) {
		editor.putBoolean("setAskStepService", permission);
		boolean returnd = editor.commit();
	}
	/**
	 * Defaults to true under "showCaloriesTutrial".
	 */
	public boolean showCaloriesTutrial() {
		return preferences.getBoolean("showCaloriesTutrial",true);
	}

	public void setshowCaloriesTutrial(boolean permission) {
		editor.putBoolean("showCaloriesTutrial", permission);
		boolean returnd = editor.commit();
	}

	/**
	 * Defaults to true under "showExerciseTutrial".
	 */
	public boolean showExerciseTutrial() {
		return preferences.getBoolean("showExerciseTutrial",true);
	}

	public boolean isFromSignin() {
		return preferences.getBoolean("isFromSignin",false);
	}

	/**
	 * The from argument only labels the log line; the flag itself is stored under "isFromSignin".
	 */
	public void setisFromSignin(boolean isFromSignin,String from) {
		MyLogger.println("<<<< set true from : "+from);
		editor.putBoolean("isFromSignin", isFromSignin);
		boolean returnd = editor.commit();
	}

	public boolean getWaterSetting() {
		return preferences.getBoolean("getWaterSetting",false);
	}

	public void setWaterSetting(boolean status) {
		editor.putBoolean("getWaterSetting", status);
		boolean returnd = editor.commit();
	}


	/**
	 * The all, half and expire trial flags are three independent booleans, each defaulting to
	 * false, and nothing here keeps them consistent.
	 */
	public boolean isTrialAll() {
		return preferences.getBoolean("setTrialAll",false);
	}

	public void setTrialAll(boolean status) {
		editor.putBoolean("setTrialAll", status);
		boolean returnd = editor.commit();
	}

	public boolean isTrialHalf() {
		return preferences.getBoolean("setTrialHalf",false);
	}

	public void setTrialHalf(boolean status) {
		editor.putBoolean("setTrialHalf", status);
		boolean returnd = editor.commit();
	}
	public boolean isTrialExpire() {
		return preferences.getBoolean("setTrialExpire",false);
	}

	public void setTrialExpire(boolean status) {
		editor.putBoolean("setTrialExpire", status);
		boolean returnd = editor.commit();
	}
	/**
	 * Defaults to true, so the first premium page shows until false is stored.
	 */
	public boolean showFirstPremiumPage() {
		return preferences.getBoolean("showFirstPremiumPage",true);
	}

	public void setshowFirstPremiumPage(boolean showFirstPremiumPage) {
		editor.putBoolean("showFirstPremiumPage", showFirstPremiumPage);
		boolean returnd = editor.commit();
	}

	/**
	 * Defaults to "Everything" when no preference has been stored.
	 */
	public String getRecipeDayPreference() {
		return preferences.getString("setRecipeDayPreference", "Everything");
	}

	public void setRecipeDayPreference(String preference) {
		editor.putString("setRecipeDayPreference", preference);
		editor.commit();
	}

	/**
	 * Defaults to true, so a fresh install reports a first-time user.
	 */
	public boolean isFirstTimeUser() {
		return preferences.getBoolean("setFirstTimeUser",true);
	}

	public void setFirstTimeUser(boolean setFirstTimeUser) {
		editor.putBoolean("setFirstTimeUser", setFirstTimeUser);
		boolean returnd = editor.commit();
	}

	/**
	 * An int flag defaulting to 0, stored as given.
	 */
	public void setCuponEnabled(int value) {
		editor.putInt("getCuponEnabled",value);
		editor.commit();
	}
	public int getCuponEnabled() {
		return preferences.getInt("getCuponEnabled",0);
	}

	public void setChallengeCuponRedeemed(String value) {
		editor.putString("getChallengeCuponRedeemed",value);
		editor.commit();
	}
	/**
	 * Returns "NA" when nothing has been redeemed.
	 */
	public String getChallengeCuponRedeemed() {
		return preferences.getString("getChallengeCuponRedeemed","NA");
	}

	/**
	 * Returns "NA" when no avatar has been stored.
	 */
	public String getAvatar() {
		return preferences.getString("avatar", "NA");
	}

	public void setAvatar(String avatar) {
		editor.putString("avatar", avatar);
		editor.commit();
	}

	/**
	 * Defaults to "Beginners" when no level has been stored.
	 */
	public String getWorkoutLevel() {
		return preferences.getString("getWorkoutLevel", "Beginners");
	}
	public void setWorkoutLevel(String getWorkoutLevel) {
		editor.putString("getWorkoutLevel", getWorkoutLevel);
		editor.commit();
	}
	/**
	 * The shown flags for berry, banana, apple, papaya, melon, kiwi, orange and mango are
	 * independent, each defaulting to false.
	 */
	public boolean isBerryShown() {
		return preferences.getBoolean("isBerryShown", false);
	}
	public void setBerryShown(boolean isBerryShown) {
		editor.putBoolean("isBerryShown", isBerryShown);
		editor.commit();
	}
	public boolean isBananaShown() {
		return preferences.getBoolean("isBananaShown", false);
	}
	public void setBananaShown(boolean isBananaShown) {
		editor.putBoolean("isBananaShown", isBananaShown);
		editor.commit();
	}
	public boolean isAppleShown() {
		return preferences.getBoolean("isAppleShown", false);
	}
	public void setAppleShown(boolean isAppleShown) {
		editor.putBoolean("isAppleShown", isAppleShown);
		editor.commit();
	}
	public boolean isPapayaShown() {
		return preferences.getBoolean("isPapayaShown", false);
	}
	public void setPapayaShown(boolean isPapayaShown) {
		editor.putBoolean("isPapayaShown", isPapayaShown);
		editor.commit();
	}



	public boolean isMelonShown() {
		return preferences.getBoolean("isMelonShown", false);
	}
	public void setMelonShown(boolean isMelonShown) {
		editor.putBoolean("isMelonShown", isMelonShown);
		editor.commit();
	}
	public boolean isKiwiShown() {
		return preferences.getBoolean("isKiwiShown", false);
	}
	public void setKiwiShown(boolean isKiwiShown) {
		editor.putBoolean("isKiwiShown", isKiwiShown);
		editor.commit();
	}

	public boolean isOrangeShown() {
		return preferences.getBoolean("isOrangeShown", false);
	}

	public void setOrangeShown(boolean isOrangeShown) {
		editor.putBoolean("isOrangeShown", isOrangeShown);
		editor.commit();
	}
	public boolean isMangoShown() {
		return preferences.getBoolean("isMangoShown", false);
	}

	public void setMangoShown(boolean isMangoShown) {
		editor.putBoolean("isMangoShown", isMangoShown);
		editor.commit();
	}
	/**
	 * A pager index defaulting to 0. It is not bounded here, so callers must check it against
	 * their page count.
	 */
	public int getTrackerPagerPos() {
		return preferences.getInt("setTrackerPagerPos", 0);
	}
	public void setTrackerPagerPos(int setTrackerPagerPos) {
		editor.putInt("setTrackerPagerPos", setTrackerPagerPos);
		editor.commit();
	}
	/**
	 * Paired with setTrackingOn further down through the key "setTrackingOn", with a default of
	 * false.
	 */
	public boolean isTrackingOn() {
		return preferences.getBoolean("setTrackingOn", false);
	}

	/**
	 * The sharing flags for each channel are stored under separate keys, each defaulting to false.
	 */
	public boolean isFbSharingEnabled() {
        return preferences.getBoolean("fbSharing", false);
	}
	public void setFbSharingEnabled(boolean fbSharing) {
		editor.putBoolean("fbSharing", fbSharing);
		boolean returnd = editor.commit();
	}

	public boolean isTwitterSharingEnabled() {
		return preferences.getBoolean("twitterSharing", false);
	}
	public void setTwitterSharingEnabled(boolean twitterSharing) {
		editor.putBoolean("twitterSharing", twitterSharing);
		boolean returnd = editor.commit();
	}

	public boolean isWhatsappSharingEnabled() {
		return preferences.getBoolean("whatsappSharing", false);
	}
	public void setWhatsappSharingEnabled(boolean whatsappSharing) {
		editor.putBoolean("whatsappSharing", whatsappSharing);
		boolean returnd = editor.commit();
	}
	public boolean isMevoSharingEnabled() {
        return preferences.getBoolean("mevoSharing", false);
	}
	public void setMevoSharingEnabled(boolean mevoSharing) {
		editor.putBoolean("mevoSharing", mevoSharing);
		boolean returnd = editor.commit();
	}
	public boolean isEmailSharingEnabled() {
		return preferences.getBoolean("emailSharing", false);
	}
	public void setEmailSharingEnabled(boolean emailSharing) {
		editor.putBoolean("emailSharing", emailSharing);
		boolean returnd = editor.commit();
	}
	public boolean isMessageSharingEnabled() {
		return preferences.getBoolean("messageSharing", false);
	}
	public void setMessageSharingEnabled(boolean messageSharing) {
		editor.putBoolean("messageSharing", messageSharing);
		boolean returnd = editor.commit();
	}
	/**
	 * Writes the key that isTrackingOn above reads.
	 */
	public void setTrackingOn(boolean setTrackingOn) {
		editor.putBoolean("setTrackingOn", setTrackingOn);
		editor.commit();
	}
	/**
	 * Defaults to false under "isTrackingPaused".
	 */
	public boolean isTrackingPaused() {
		return preferences.getBoolean("isTrackingPaused", false);
	}
	public void setTrackingPaused(boolean isTrackingPaused) {
		editor.putBoolean("isTrackingPaused", isTrackingPaused);
		editor.commit();
	}
	/**
	 * The shuffle, music-on and auto-play flags each default to false and are stored
	 * independently.
	 */
	public boolean isMusicShuffle() {
		return preferences.getBoolean("isMusicShuffle", false);
	}

	public void setMusicShuffle(boolean isMusicShuffle) {
		editor.putBoolean("isMusicShuffle", isMusicShuffle);
		editor.commit();
	}
	public boolean isMusicOn() {
		return preferences.getBoolean("isMusicOn", false);
	}

	public void setMusicOn(boolean isMusicOn) {
		editor.putBoolean("isMusicOn", isMusicOn);
		editor.commit();
	}
	public boolean isAutoPlayOn() {
		return preferences.getBoolean("isAutoPlayOn", false);
	}

	public void setAutoPlayOn(boolean isAutoPlayOn) {
		editor.putBoolean("isAutoPlayOn", isAutoPlayOn);
		editor.commit();
	}
	/**
	 * The default is taken from AppConstants.UNIT_DISTANCE_KG when no unit has been stored.
	 */
	public String getDistanceUnit() {
		return preferences.getString("setDistanceUnit", AppConstants.UNIT_DISTANCE_KG);
	}

	public void setDistanceUnit(String setDistanceUnit) {
		editor.putString("setDistanceUnit", setDistanceUnit);
		editor.commit();
	}

	/**
	 * Logs on every read, before returning the stored start time or 0.
	 */
	public long getStartTime() {
		MyLogger.println("set start time == ");
		return preferences.getLong("getStartTime",0);
	}

	public void setStartTime(long timeinmililsec) {
		MyLogger.println("set start time == " + timeinmililsec);
		editor.putLong("getStartTime", timeinmililsec);
		editor.commit();
	}

	/**
	 * The last paused time and the total paused duration are separate longs, each defaulting to 0.
	 * The total is overwritten, not summed, so callers add to it themselves.
	 */
	public long getLastPausedTime() {
		return preferences.getLong("getLastPausedTime",0);
	}
	public void setLastPausedTime(long timeinmililsec) {
		editor.putLong("getLastPausedTime", timeinmililsec);
		editor.commit();
	}
	public long getTotalPausedDuration() {
		return preferences.getLong("getTotalPausedDuration",0);
	}
	public void setTotalPausedDuration(long timeinmililsec) {
		editor.putLong("getTotalPausedDuration", timeinmililsec);
		editor.commit();
	}
	/**
	 * Defaults to 0 when no time has been stored.
	 */
	public long getLastSpokeTime() {
		return preferences.getLong("setLastSpokeTime", 0);
	}
	public void setLastSpokeTime(long timeinmililsec) {
		editor.putLong("setLastSpokeTime", timeinmililsec);
		editor.commit();
	}
	/**
	 * Defaults to true, so the screen shows until false is stored.
	 */
	public boolean isMusicScreenShown() {
		return preferences.getBoolean("setMusicScreenShown", true);
	}
	public void setMusicScreenShown(boolean setMusicScreenShown) {
		editor.putBoolean("setMusicScreenShown", setMusicScreenShown);
		editor.commit();
	}
	/**
	 * Defaults to 0 when no access time has been stored.
	 */
	public long getCommunityLastAccessTime() {
		return preferences.getLong("setCommunityLastAccessTime", 0);
	}
	public void setCommunityLastAccessTime(long timeinmililsec) {
		editor.putLong("setCommunityLastAccessTime", timeinmililsec);
		editor.commit();
	}
	/**
	 * Returns "" when no card has been recorded.
	 */
	public String getDashboardShownCard() {
		return preferences.getString("setDashboardShownCard", "");
	}

	public void setDashboardShownCard(String setDashboardShownCard) {
		editor.putString("setDashboardShownCard", setDashboardShownCard);
		editor.commit();
	}
	/**
	 * Defaults to 0 when no configuration time has been stored.
	 */
	public long getDashboardConfigTime() {
		return preferences.getLong("setDashboardConfigTime",0);
	}

	public void setDashboardConfigTime(long setDashboardConfigTime) {
		editor.putLong("setDashboardConfigTime", setDashboardConfigTime);
		editor.commit();
	}
	/**
	 * Returns null when no recommended filter has been stored.
	 */
	public String getMealRecommendedFilter() {
		return preferences.getString("setMealRecommendedFilter", null);
	}
	public void setMealRecommendedFilter(String setMealRecommendedFilter) {
		editor.putString("setMealRecommendedFilter", setMealRecommendedFilter);
		editor.commit();
	}
	/**
	 * Returns "NA" when no code has been stored.
	 */
	public String getMyCode() {
		return preferences.getString("setMyCode","NA");
	}
	public void setMyCode(String setMyCode) {
		editor.putString("setMyCode", setMyCode);
		boolean returnd = editor.commit();
	}

	/**
	 * Defaults to 0. The setter overwrites the total and logs it, so coin arithmetic happens in
	 * the caller.
	 */
	public int getTotalCoins() {
		return preferences.getInt("getTotalCoins",0);
	}
	public void setTotalCoins(int getTotalCoins) {
		MyLogger.println("Set getTotalCoins value == "+getTotalCoins);
		editor.putInt("getTotalCoins", getTotalCoins);
		editor.commit();
	}
	/**
	 * Defaults to 0, and the setter logs each new index before storing it.
	 */
	public int getDefaultCardIndex() {
		return preferences.getInt("setDefaultCardIndex",0);
	}
	public void setDefaultCardIndex(int setDefaultCardIndex) {
		MyLogger.println("Set setDefaultCardIndex value == "+setDefaultCardIndex);
		editor.putInt("setDefaultCardIndex", setDefaultCardIndex);
		editor.commit();
	}
	/**
	 * Defaults to false until true is stored.
	 */
	public boolean isBandConnectedEver() {
		return preferences.getBoolean("setBandConnectedEver", false);
	}
	public void setBandConnectedEver(boolean setBandConnectedEver) {
		editor.putBoolean("setBandConnectedEver", setBandConnectedEver);
		editor.commit();
	}
	/**
	 * Both the area fetch time and the weather notification time default to 0.
	 */
	public long getLastAreaFetchedTime() {
		return preferences.getLong("setLastAreaFetchedTime",0);
	}
	public void setLastAreaFetchedTime(long setLastAreaFetchedTime) {
		editor.putLong("setLastAreaFetchedTime", setLastAreaFetchedTime);
		editor.commit();
	}
	public long getLastWeatherNotificationTime() {
		return preferences.getLong("setLastWeatherNotificationTime",0);
	}
	public void setLastWeatherNotificationTime(long setLastWeatherNotificationTime) {
		editor.putLong("setLastWeatherNotificationTime", setLastWeatherNotificationTime);
		editor.commit();
	}
	/**
	 * Defaults to false, like the band walkthrough flag below.
	 */
	public boolean isWeatherNotificationShown() {
		return preferences.getBoolean("setWeatherNotificationShown", false);
	}
	public void setWeatherNotificationShown(boolean setWeatherNotificationShown) {
		editor.putBoolean("setWeatherNotificationShown", setWeatherNotificationShown);
		editor.commit();
	}
	public boolean isBandWalkthroughShown() {
		return preferences.getBoolean("setBandWalkthroughShown", false);
	}
	public void setBandWalkthroughShown(boolean setBandWalkthroughShown) {
		editor.putBoolean("setBandWalkthroughShown", setBandWalkthroughShown);
		editor.commit();
	}

	/**
	 * Stored as a string defaulting to "NA", separately from the float total distance.
	 */
	public String getOneRoundDistanceTracked() {
		return preferences.getString("OneRoundDistanceTracked", "NA");
	}

	public void setOneRoundDistanceTracked(String dis) {
		editor.putString("OneRoundDistanceTracked",dis);
		editor.commit();
	}

	/**
	 * Defaults to 0; the setter overwrites the count.
	 */
	public int getTotalRound() {
		return preferences.getInt("totalround", 0);
	}

	public void setTotalRound(int round) {
		editor.putInt("totalround",round);
		editor.commit();
	}
	/**
	 * The caller supplies the key, which is used without any prefix, so any reader must pass the
	 * same key. A key that matches another literal here would overwrite that value.
	 */
	public void setDietPlanDetailData(String key, String dietPlanDetailList) {
		editor.putString(key, dietPlanDetailList);
		editor.commit();

	}
	public void setExerciseStrength(String data) {
		editor.putString("ExerciseStrength", data);
		editor.commit();
	}

	/**
	 * Returns null when no strength data has been stored.
	 */
	public String getExerciseStrength() {
		return preferences.getString("ExerciseStrength", null);
	}
	/**
	 * Defaults to false under the key "startapp".
	 */
	public boolean isStartAppLaunchEnabled() {
        return preferences.getBoolean("startapp", false);
	}
	public void setisStartAppLaunchEnabled(boolean startapp) {
		editor.putBoolean("startapp", startapp);
		boolean returnd = editor.commit();
	}
	/**
	 * Defaults to false under "isMegoUserSync".
	 */
	public boolean isMegoUserSync() {
        return preferences.getBoolean("isMegoUserSync", false);
	}
	public void setisMegoUserSync(boolean isSync) {
		editor.putBoolean("isMegoUserSync", isSync);
		boolean returnd = editor.commit();
	}
	/**
	 * Defaults to 0 under "setworkoutpos".
	 */
	public int getWorkoutPosition() {
		return preferences.getInt("setworkoutpos", 0);
	}

	public void setWorkoutPosition(int setworkoutpos) {
		editor.putInt("setworkoutpos",setworkoutpos);
		editor.commit();
	}

	/**
	 * A float defaulting to 0f, stored as given by the setter below.
	 */
	public float getBurnCaloriesWithoutSteps()
    {
        return preferences.getFloat("BurnCaloriesWithoutSteps", 0f);
    }
	public void setBurnCaloriesWithoutSteps(float dis)
	{
		editor.putFloat("BurnCaloriesWithoutSteps",dis);
		editor.commit();
	}

	/**
	 * Stored as a string defaulting to "". The setter logs the value before committing it.
	 */
	public String getReminderCount() {		
		return preferences.getString("ReminderCount","");
	}	
	
	public void setReminderCount(String value) {		
		editor.putString("ReminderCount",value);		
		MyLogger.println("Filter set is ReminderCount = " + value);
		boolean returnd = editor.commit();
	}
	/**
	 * The stored key is "Comment" followed by the caller's key. If serialize throws an
	 * IOException, putString is skipped, the trace is printed and commit still runs, so the
	 * previously stored list stays in place.
	 */
	public void setCommentList(String key, ArrayList<CommentsEntityNew> commentList) {
		try {
			// The prefix keeps comment lists apart from reply lists. The same key "42" is stored
			// as "Comment42" here and "Reply42" in setReplyList.
			editor.putString("Comment" + key, ObjectSerializer.serialize(commentList));
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
	}

	/**
	 * Returns null when either caught exception occurs. The cast is unchecked, so element types
	 * are not verified here.
	 */
	public ArrayList<CommentsEntityNew> getCommentsList(String key) {
		ArrayList<CommentsEntityNew> commentsList = null;
		try {
			commentsList = (ArrayList<CommentsEntityNew>) ObjectSerializer.deserialize(preferences.getString("Comment" + key, null));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return commentsList;
	}

	/**
	 * Same scheme as setCommentList, but under the "Reply" prefix. A failed serialize leaves the
	 * stored list unchanged.
	 */
	public void setReplyList(String key, ArrayList<ReplyEntity> replyList) {
		try {
			editor.putString("Reply" + key, ObjectSerializer.serialize(replyList));
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
	}

	/**
	 * Reads "Reply" plus the caller's key and returns null when deserializing fails with a caught
	 * exception.
	 */
	public ArrayList<ReplyEntity> getReplyList(String key) {
		ArrayList<ReplyEntity> replyList = null;
		try {
			replyList = (ArrayList<ReplyEntity>) ObjectSerializer.deserialize(preferences.getString("Reply" + key, null));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return replyList;
	}

	/**
	 * Uses one fixed key, so each call replaces the whole stored list of posts. A failed serialize
	 * leaves the old list in place.
	 */
	public void setCommunityPosts(ArrayList<CommunityForumEntityNew> communityPosts) {
		try {
			editor.putString("CommunityPosts", ObjectSerializer.serialize(communityPosts));
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
	}

	/**
	 * Returns null when deserializing fails with a caught exception; otherwise it returns the list
	 * stored by setCommunityPosts.
	 */
	public ArrayList<CommunityForumEntityNew> communityPosts() {
		ArrayList<CommunityForumEntityNew> communityPosts = null;
		try {
			communityPosts = (ArrayList<CommunityForumEntityNew>) ObjectSerializer.deserialize(preferences.getString("CommunityPosts", null));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return communityPosts;
	}

    /**
     * Defaults to 1, unlike most ints here, which default to 0.
     */
    public int getWaterType() {
        return preferences.getInt("watertype", 1);
    }

    public void setWaterType(int type) {
        editor.putInt("watertype", type);
        editor.commit();
    }
	/**
	 * The time is stored as a string, not a long, and getAcceloMeterUpdatedTime returns null until
	 * it has been written.
	 */
	public void setAcceloMeterUpdatedTime(String amount) {
		editor.putString("AcceloMeter", amount);
		editor.commit();
	}

	public String getAcceloMeterUpdatedTime() {
		return preferences.getString("AcceloMeter", null);
	}


}
