/*
 * Keeps the app's settings, counters, timestamps and cached data in the default SharedPreferences
 * of the given Context, with one string key per value. Every accessor goes through the single
 * preferences handle that the constructor obtains, so an instance is usable only after it has been
 * built with a Context that can supply default preferences. Each setter opens an editor, puts one
 * value and calls commit(), which writes synchronously on the calling thread; each getter falls
 * back to its own default when the key is absent or has been cleared. Plain values are stored
 * directly; lists and objects are stored as strings made by ObjectSerializer, as raw JSON text, or
 * as JSON that Gson reads back. All state lives in that shared store, so separate instances built
 * on the same Context read and write the same values.
 */
package com.dravavik.bledemo.dravavik;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quaneno.Days;
import com.quaneno.DietPlanModel;
import com.quaneno.RecipeDetailEntity;
import com.quaneno.RecipieEntity;
import com.google.gson.Gson;
import com.welrovo.purchaseUtils.PurchaseItem;
import com.dravavik.bledemo.bean.banddata.model.LongSitApp;
import com.dravavik.social.CommentsEntityNew;
import com.dravavik.social.CommunityForumEntityNew;
import com.dravavik.social.ReplyEntity;
import com.dravavik.userlogin.ObjectSerializer;
import com.quiz.QuizEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppSharedData {
    /**
     * Prefix for the indexed keys that setPref writes and getPrefList reads: position 3 becomes
     * the key "Preference3". It is public, so a key built elsewhere from it matches these.
     */
    public static final String PREF_KEY = "Preference";
  boolean loggedIn = false;
  /**
   * challengesStartDate only supplies the 0 default for getChallengesStartDate; a stored value is
   * never copied back into this field.
   */
  int challengesStartDate = 0,challengesGroup = 1;

  /** default shared preferences of the app */
  SharedPreferences preferences;

  /**
   * Kept so that setMeUserDetail can look up the default preferences again from the same Context.
   */
  Context context;

  /**
   * Any exception from the lookup is logged and swallowed, which leaves preferences null. After
   * that, every accessor except getMeUserDetail throws a NullPointerException on its first
   * dereference, so the caller must pass a Context that can supply default preferences.
   */
  public AppSharedData(Context context) {
    try {
      this.context = context;
      preferences = PreferenceManager.getDefaultSharedPreferences(context);
    } catch (Exception ex) {
      MyLogger.println("Error on app sharedata == "+ex.getMessage());
    }
  }

  /**
   * Reads only the stored flag, not the loggedIn field. It defaults to false, so a fresh install
   * or a cleared store reads as logged out.
   */
  public boolean isLoggedIn() {
    return preferences.getBoolean("isLoggedIn", false);
  }

  /**
   * fromClass only labels the console line, so the caller that changed the login state shows up in
   * the log; it is not stored.
   */
  public void setLoggedIn(boolean loggedIn,String fromClass) {
    SharedPreferences.Editor editor = preferences.edit();
    System.out.println("putting logges status us here "+loggedIn+" and "+fromClass);
    editor.putBoolean("isLoggedIn", loggedIn);
    editor.commit();
  }

  /**
   * Stores the current time in whole seconds, not milliseconds. Integer division by 1000 drops the
   * fraction, so 5,432,100 ms is stored as 5,432. Anything compared with getBandUpdatedTime must
   * therefore be in seconds as well.
   */
  public void setBandUpdatedTime() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("bandUpdatedTime",System.currentTimeMillis()/1000);
    editor.commit();
  }

  /**
   * Returns 0 until setBandUpdatedTime has run. That is earlier than any real timestamp in
   * seconds.
   */
  public  long getBandUpdatedTime() {
    return preferences.getLong("bandUpdatedTime",0);
  }
  /**
   * Pairs with getLastSyncTime under the key lastSyncTime. It does not touch the separate
   * LastSyncTimeForBand key written by setLastSyncTimeForBand.
   */
  public void setBandLastSyncTime() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("lastSyncTime",System.currentTimeMillis()/1000);
    editor.commit();
  }
  public  long getLastSyncTime() {
    return preferences.getLong("lastSyncTime",0);
  }
  /**
   * Stores a future moment rather than the present: the current seconds plus 40. A call made at
   * 1,000 s stores 1,040, so getNextSyncTime reports a time 40 seconds after this call.
   */
  public void setBandNextSyncUpdatedTime() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("bandnextUpdatedTime",(System.currentTimeMillis()/1000)+40);
    editor.commit();
  }
  /**
   * Returns 0 until setBandNextSyncUpdatedTime has run once.
   */
  public  long getNextSyncTime() {
    return preferences.getLong("bandnextUpdatedTime",0);
  }
  /**
   * Has its own key, LastSyncTimeForBand, apart from lastSyncTime, so the two can hold different
   * seconds values.
   */
  public void setLastSyncTimeForBand() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("LastSyncTimeForBand",System.currentTimeMillis()/1000);
    editor.commit();
  }
  public  long getLastSyncTimeForBand() {
    return preferences.getLong("LastSyncTimeForBand",0);
  }
  /**
   * Stored under TotaldaysBand; getTotaldays returns 0 until a value is written.
   */
  public void setTotaldays(int totaldays) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("TotaldaysBand",totaldays);
    editor.commit();
  }
  public  int getTotaldays() {
    return preferences.getInt("TotaldaysBand",0);
  }
  /**
   * Also records whole seconds, under its own key, bandRefreshTime, so it changes independently of
   * the updated, last-sync and next-sync times.
   */
  public void setBandRefreshTime() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("bandRefreshTime",System.currentTimeMillis()/1000);
    editor.commit();
  }

  public  long getBandRefreshTime() {
    return preferences.getLong("bandRefreshTime",0);
  }

  /**
   * Passing null removes the key, as SharedPreferences treats a null String. getBandAddress then
   * reads back the empty-string default, just as it does when no address was ever stored.
   */
  public  void setBandAddress(String bandaddress) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("bandAddress",bandaddress);
    editor.commit();
  }
  public  String getBandAddress() {
    return preferences.getString("bandAddress","");

  }
  /**
   * Stores whatever int the caller passes, with no range check; getBandPower returns 0 when
   * nothing is stored.
   */
  public void setBandPower(int power) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("bandPower",power);
    editor.commit();
  }

  public  int getBandPower() {
    return preferences.getInt("bandPower",0);

  }
  public boolean isRunSave(){
    return preferences.getBoolean("isRunSave", false);

  }

  public void setOnceAday(boolean ser) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isOnceAday",ser);
    editor.commit();
  }

  /**
   * Unlike the other dialog counters, this one starts at 1, so before any increment it reports 1
   * rather than 0.
   */
  public long getDialogCounter() {
    return preferences.getLong("dalogcounter",1);
  }
  /**
   * Takes no value: it reads the current count, using 1 if absent, and stores that count plus one.
   * The first call stores 2, the second 3.
   */
  public void setDialogCounter(){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("dalogcounter",preferences.getLong("dalogcounter",1)+1);
    editor.commit();
  }

  public long getRecipeDialogCounter() {
    return preferences.getLong("recipedalogcounter",0);
  }
  /**
   * Same read-then-add-one pattern, but from a default of 0, so the first call stores 1.
   */
  public void setRecipeDialogCounter(){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("recipedalogcounter",preferences.getLong("recipedalogcounter",0)+1);
    editor.commit();
  }

  public long getWorkoutDialogCounter() {
    return preferences.getLong("workoutdalogcounter",0);
  }
  /**
   * Increments workoutdalogcounter by exactly one per call, starting from 0.
   */
  public void setWorkoutDialogCounter(){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("workoutdalogcounter",preferences.getLong("workoutdalogcounter",0)+1);
    editor.commit();
  }

  public long getWeightDialogCounter() {
    return preferences.getLong("weightdalogcounter",0);
  }
  /**
   * Increments weightdalogcounter by exactly one per call, starting from 0.
   */
  public void setWeightDialogCounter(){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("weightdalogcounter",preferences.getLong("weightdalogcounter",0)+1);
    editor.commit();
  }

  /**
   * Returns how many times setAnonymousCounter has run since the store was last cleared, or 0.
   */
  public long getAnonymousCounter() {
    return preferences.getLong("anonymouscounter",0);
  }
  /**
   * Each call adds one to anonymouscounter; there is no method here that resets it short of
   * clearPrefrences.
   */
  public void setAnonymousCounter(){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("anonymouscounter",preferences.getLong("anonymouscounter",0)+1);
    editor.commit();
  }

  /**
   * Each don't-show flag defaults to false and changes only when its setter stores a value.
   */
  public boolean isWorkoutDontShow() {
    return preferences.getBoolean("isWorkoutDontShow", false);
  }

  public void setWorkoutDontShow(boolean show) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isWorkoutDontShow",show);
    editor.commit();
  }

  public boolean isBandDontShow() {
    return preferences.getBoolean("isBandDontShow", false);
  }

  public void setBandDontShow(boolean show) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isBandDontShow",show);
    editor.commit();
  }

  /**
   * Reads banddalogcounter, defaulting to 0.
   */
  public long getBandDialogCounter() {
    return preferences.getLong("banddalogcounter",0);
  }
  /**
   * Adds one to banddalogcounter per call, using 0 as the starting value when the key is absent.
   */
  public void setBandDialogCounter(){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("banddalogcounter",preferences.getLong("banddalogcounter",0)+1);
    editor.commit();
  }

  /**
   * Has its own key, stepsbanddalogcounter, so it counts separately from the band dialog counter.
   */
  public  long  getStepsBandDialogCounter() {
    return preferences.getLong("stepsbanddalogcounter",0);
  }
  /**
   * Adds one to stepsbanddalogcounter per call, starting from 0.
   */
  public void setStepsBandDialogCounter(){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("stepsbanddalogcounter",preferences.getLong("stepsbanddalogcounter",0)+1);
    editor.commit();
  }
  public long getBandExerciseDialogCounter() {
    return preferences.getLong("banddalogcounter",0);
  }
  public void setBandExerciseDialogCounter(){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("banddalogcounter",preferences.getLong("banddalogcounter",0)+1);
    editor.commit();
  }



  /**
   * Reads logfooddalogcounter, defaulting to 0.
   */
  public long getLogFoodDialogCounter() {
    return preferences.getLong("logfooddalogcounter",0);
  }
  /**
   * Adds one to logfooddalogcounter per call; the first call on a fresh store writes 1.
   */
  public void setLogFoodDialogCounter(){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("logfooddalogcounter",preferences.getLong("logfooddalogcounter",0)+1);
    editor.commit();
  }
  /**
   * Returns false until setRecipeDontShow stores true.
   */
  public boolean isRecipeDontShow() {
    return preferences.getBoolean("isRecipeDontShow", false);
  }

  public void setRecipeDontShow(boolean show) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isRecipeDontShow",show);
    editor.commit();
  }
  /**
   * Returns false until setWeightTrackerDontShow stores true.
   */
  public boolean isWeightTrackerDontShow() {
    return preferences.getBoolean("isWeightTrackerDontShow", false);
  }

  public void setWeightTrackerDontShow(boolean show) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isWeightTrackerDontShow",show);
    editor.commit();
  }

  /**
   * Returns false until setRegisterDontShow stores true.
   */
  public boolean isRegisterDontShow() {
    return preferences.getBoolean("isRegisterDontShow", false);
  }

  public void setRegisterDontShow(boolean show) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isRegisterDontShow",show);
    editor.commit();
  }
  /**
   * The key isReminderrDontShow is separate from isReminderDontShow further down. Each pair of
   * accessors reads and writes only its own spelling, so the two flags can disagree.
   */
  public boolean isReminderrDontShow() {
    return preferences.getBoolean("isReminderrDontShow", false);
  }

  public void setReminderrDontShow(boolean show) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isReminderrDontShow",show);
    editor.commit();
  }

  /**
   * A general flag under the key isDontShow, not tied to any of the module-specific don't-show
   * keys around it.
   */
  public boolean isDontShow() {
    return preferences.getBoolean("isDontShow", false);
  }

  public void setDontShow(boolean show) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isDontShow",show);
    editor.commit();
  }

  /**
   * Returns false until setYogaDontShow stores true.
   */
  public boolean isYogaDontShow() {
    return preferences.getBoolean("isYogaDontShow", false);
  }

  public void setYogaDontShow(boolean show) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isYogaDontShow",show);
    editor.commit();
  }

  /**
   * Reads isReminderDontShow, the single-r spelling, which is independent of isReminderrDontShow.
   */
  public boolean isReminderDontShow() {
    return preferences.getBoolean("isReminderDontShow", false);
  }

  public void setReminderDontShow(boolean show) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isReminderDontShow",show);
    editor.commit();
  }

  /**
   * Defaults to false until setChallenges writes a value.
   */
  public boolean isChallenges() {
    return preferences.getBoolean("isChallenges", false);
  }

  public void setChallenges(boolean challenges) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isChallenges",challenges);
    editor.commit();
  }
  /**
   * Defaults to true, so it reports a first time until setisRecipieFirstTime(false) is stored. The
   * stored key is spelled isRecipeFirstTime, unlike the method names.
   */
  public boolean isRecipieFirstTime(){
    return preferences.getBoolean("isRecipeFirstTime", true);

  }
  public void setisRecipieFirstTime(boolean firsttime){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isRecipeFirstTime",firsttime);
    editor.commit();
  }

  /**
   * These module flags (tips, meal plans, exercise, water, pedometer) each default to false and
   * are independent keys; setting one never changes another.
   */
  public boolean isTips() {
    return preferences.getBoolean("isTips", false);
  }

  public void setTips(boolean tips) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isTips",tips);
    editor.commit();
  }
  public boolean isMealPlans() {
    return preferences.getBoolean("isMealPlans", false);
  }

  public void setMealPlans(boolean mealplans) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isMealPlans",mealplans);
    editor.commit();
  }
  public boolean isExercise() {
    return preferences.getBoolean("isExercise", false);
  }

  public void setExercise(boolean exercise) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isExercise",exercise);
    editor.commit();
  }
  public boolean isWater() {
    return preferences.getBoolean("isWater", false);
  }

  public void setWater(boolean water) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isWater",water);
    editor.commit();
  }

  public boolean isPedometer() {
    return preferences.getBoolean("isPedometer", false);
  }

  public void setPedometer(boolean pedometer) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isPedometer",pedometer);
    editor.commit();
  }

  /**
   * Returns 4 when nothing is stored; whatever int setWaterVolume last wrote replaces that
   * default.
   */
  public int getWaterVolume(){
    return preferences.getInt("water",4);

  }

  public void setWaterVolume(int count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("water",count);
    editor.commit();
  }

  /**
   * Stored under the key setGlassMin and defaults to 8.
   */
  public int getGlassMin() {
    return preferences.getInt("setGlassMin",8);
  }

  public void setGlassMin(int min) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setGlassMin",min);
    editor.commit();
  }

  /**
   * Defaults to 0 under waterglass, a separate key from the water volume and the glass minimum.
   */
  public int getWaterGlassNO(){
    return preferences.getInt("waterglass",0);
  }
  public  void setWaterGlassNO(int count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("waterglass",count);
    editor.commit();
  }

  /**
   * The run goals are floats under four independent keys, rundaily, runweekly, runmonthly and
   * runyearly. None is derived from another here, so changing the daily goal leaves the weekly one
   * as it was.
   */
  public float getDailyGoal(){
    return preferences.getFloat("rundaily",0);

  }

  public void setDailyGoal(float count) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putFloat("rundaily", count);
    editor.commit();
  }

  public float getWeeklyGoal(){
    return preferences.getFloat("runweekly",0);
  }

  public void setWeeklyGoal(float count) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putFloat("runweekly", count);
    editor.commit();
  }

  public float getMonthlyGoal(){
    return preferences.getFloat("runmonthly",0);

  }

  public void setMonthlyGoal(float count) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putFloat("runmonthly", count);
    editor.commit();
  }

  public float getYearlyGoal(){
    return preferences.getFloat("runyearly",0);

  }
  public void setYearlyGoal(float count) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putFloat("runyearly", count);
    editor.commit();
  }

  /**
   * The water, green and coffee totals are ints under separate keys, each defaulting to 0. This
   * class only stores them and never adds to them.
   */
  public int getTotalWaterVol(){
    return preferences.getInt("totalwatervol",0);

  }
  public void setTotalWaterVol(int count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("totalwatervol",count);
    editor.commit();
  }
  public int getTotalGreenVol(){
    return preferences.getInt("totalGreenVol",0);
  }
  public void setTotalGreenVol(int count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("totalGreenVol",count);
    editor.commit();
  }

  public int getTotalCoffeeVol() {
    return preferences.getInt("totalCoffeeVol",0);
  }
  public void setTotalCoffeeVol(int count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("totalCoffeeVol",count);
    editor.commit();
  }

  /**
   * The parameter is a boxed Boolean. Passing null fails when it is unboxed for putBoolean, with a
   * NullPointerException, before anything is written.
   */
  public void setJuiceLocked(Boolean check){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isJuiceLocked",check);
    editor.commit();
  }

  /**
   * Boxes the primitive read, so the result is never null; false when unset.
   */
  public Boolean getJuiceLocked(){
    return preferences.getBoolean("isJuiceLocked",false);
  }

  /**
   * The default is the string "0", not empty or null, so a caller comparing a day string sees "0"
   * when nothing was saved.
   */
  public String getCurrentDate(){
    return preferences.getString("curntdate","0");
  }

  public void setCurrentDate(String day){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("curntdate",day);
    editor.commit();
  }

  /**
   * Defaults to 0 under totalstep; setTotalSteps overwrites the value rather than adding to it.
   */
  public int getTotalSteps(){
    return preferences.getInt("totalstep",0);

  }
  public void setTotalSteps(int count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("totalstep",count);
    editor.commit();
  }
  /**
   * Stores the caller's long unchanged. Unlike the band timestamps, nothing here converts the
   * unit, so the reader must use whatever unit the writer chose.
   */
  public void setSleepTime(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("sleeptime", time);
    editor.commit();
  }
  public long getSleepTime() {
    return preferences.getLong("sleeptime",0);
  }

  /**
   * Like setSleepTime, the value is stored as given under wakeTime and defaults to 0.
   */
  public void setWakeTime(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("wakeTime", time);
    editor.commit();
  }

  public long getWakeTime() {
    return preferences.getLong("wakeTime", 0);
  }

  /**
   * Shares the isAlarm key with isAlarm and setAlarm further down, so either pair reads and writes
   * the same flag.
   */
  public boolean isAlarmEnabled() {
    return preferences.getBoolean("isAlarm", false);
  }
  public void setAlarmEnabled(boolean alarm) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isAlarm", alarm);
    editor.commit();
  }

  /**
   * Independent of isAlarm; defaults to false under isSmartAlarm.
   */
  public boolean isSmartAlarmEnabled() {
    return preferences.getBoolean("isSmartAlarm", false);
  }
  public void setSmartAlarmEnabled(boolean alarm) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isSmartAlarm", alarm);
    editor.commit();
  }

  /**
   * Uses the key isSnooze, which differs from the isSnoozing key read by isSnoozing, so the two
   * snooze flags are stored separately.
   */
  public boolean isSnoozingEnabled() {
    return preferences.getBoolean("isSnooze", false);
  }
  public void setSnoozingEnabled(boolean snooze) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isSnooze", snooze);
    editor.commit();
  }

  /**
   * Defaults to 5 when unset.
   */
  public int getAlarmVolume(){
    return preferences.getInt("alarmvolume", 5);
  }
  public void setAlarmVolume(int volume){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("alarmvolume",volume);
    editor.commit();
  }
  
  /**
   * A separate key from alarmvolume, so writing one leaves the other untouched; both default to 5.
   */
  public int getOriginalAlarmVolume(){
    return preferences.getInt("originalalarmvolume", 5);
  }
  public void setOriginalAlarmVolume(int volume){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("originalalarmvolume",volume);
    editor.commit();
  }

  /**
   * Defaults to 0 under smarttime, while the snooze time below defaults to 5.
   */
  public int getSmartAlarmTime(){
    return preferences.getInt("smarttime", 0);
  }
  public void setSmartAlarmTime(int time){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("smarttime",time);
    editor.commit();
  }
  
  public int getSnoozingTime(){
    return preferences.getInt("snoozetime", 5);
  }
  public void setSnoozingTime(int time){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("snoozetime",time);
    editor.commit();
  }

  /**
   * Defaults to false under ismovement.
   */
  public boolean isMovement(){
    return preferences.getBoolean("ismovement", false);
  }
  public void setMovement(boolean movement){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("ismovement", movement);
    editor.commit();
  }
  
  /**
   * Stores a ringtone index as an int; getRingtone returns 0 when none is stored.
   */
  public void setRingtone(int ring){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("ringtone", ring);
    editor.commit();
  }
  public int getRingtone(){
    return preferences.getInt("ringtone", 0);
  }

  /**
   * Stored under stroke; getStrokeSize returns 20 when unset.
   */
  public void  setStrokeSize(int stroke){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("stroke", stroke);
    editor.commit();
  }
  public int getStrokeSize(){
    return preferences.getInt("stroke", 20);
  }
  /**
   * Uses the challengesStartDate field, 0 at construction, as the default when the key is absent.
   */
  public int getChallengesStartDate(){
    return preferences.getInt("challengesStartDate", challengesStartDate);
  }
  /**
   * Writes only the stored key; the challengesStartDate field keeps its initial 0.
   */
  public void setChallengesStartDate(int day){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("challengesStartDate", day);
    editor.commit();
  }
  /**
   * The three type flags, diet, exercise and diet-plus-exercise, each default to true and are
   * independent keys, so all three can read true at once.
   */
  public boolean isTypeDiet() {
    return preferences.getBoolean("isTypeDiet", true);
  }

  public void setTypeDiet(boolean typeDiet) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isTypeDiet",typeDiet);
    editor.commit();
  }
  public boolean isTypeExercise() {
    return preferences.getBoolean("isTypeExercise", true);
  }

  public void setTypeExercise(boolean typeExercise) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isTypeExercise",typeExercise);
    editor.commit();
  }
  public boolean isTypeDietExercise() {
    return preferences.getBoolean("isTypeDietExercise", true);
  }

  public void setTypeDietExercise(boolean typeDietExercise) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isTypeDietExercise",typeDietExercise);
    editor.commit();
  }
  /**
   * Defaults to 1000 under bidamount.
   */
  public int getBidAmoutn(){
    return preferences.getInt("bidamount", 1000);
  }
  public void setBidAmoutn(int amount){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("bidamount",amount);
    editor.commit();
  }
  /**
   * Stored under the key easyTime, which does not match the method name. Code that looks the value
   * up by key must use easyTime.
   */
  public long getSyncTimeSleep() {
    return preferences.getLong("easyTime",0);
  }

  /**
   * Stores the caller's value unchanged. Nothing converts units here, so every writer of this key
   * must use the same unit.
   */
  public void setSyncTimeSleep(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("easyTime",time);
    editor.commit();
  }
  /**
   * Stored under waterTime and defaults to 0.
   */
  public long getSyncTimeWater() {
    return preferences.getLong("waterTime",0);
  }

  public void setSyncTimeWater(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("waterTime",time);
    editor.commit();
  }
  /**
   * The key is spelled setSyncTimeGreenr and is shared by this getter and setSyncTimeGreen.
   */
  public long getSyncTimeGreen() {
    return preferences.getLong("setSyncTimeGreenr",0);
  }

  public void setSyncTimeGreen(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setSyncTimeGreenr",time);
    editor.commit();
  }
  /**
   * Reads setSyncTimeCoffee, defaulting to 0.
   */
  public long getSyncTimeCoffee() {
    return preferences.getLong("setSyncTimeCoffee",0);
  }

  public void setSyncTimeCoffee(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setSyncTimeCoffee",time);
    editor.commit();
  }

  /**
   * Stored under caloritime, a key that does not follow the method name.
   */
  public long getSyncTimeCalories() {
    return preferences.getLong("caloritime",0);
  }

  public void setSyncTimeCalories(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("caloritime",time);
    editor.commit();
  }
  /**
   * Key strings are persisted data: this pair uses the literal getSyncTimeTips, and renaming it
   * would leave values already stored under the old key unread.
   */
  public void setSyncTimeTips(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("getSyncTimeTips",time);
    editor.commit();
  }
  public long getSyncTimeTips() {
    return preferences.getLong("getSyncTimeTips",0);
  }

  /**
   * Uses the key getSyncTimeRecipeStuff; the getter below reads the same literal.
   */
  public void setSyncTimeRecipeStuff(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("getSyncTimeRecipeStuff",time);
    editor.commit();
  }
  public  long getSyncTimeRecipeStuff() {
    return preferences.getLong("getSyncTimeRecipeStuff",0);
  }

  /**
   * Uses the key getSyncTimeMyMealPlan, defaulting to 0 on read.
   */
  public void setSyncTimeMyMealPlan(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("getSyncTimeMyMealPlan",time);
    editor.commit();
  }
  public  long getSyncTimeMyMealPlan() {
    return preferences.getLong("getSyncTimeMyMealPlan",0);
  }

  /**
   * Uses the key getSyncTimeWristBand, which is separate from the band's own seconds timestamps
   * above.
   */
  public void setSyncTimeWristBand(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("getSyncTimeWristBand",time);
    editor.commit();
  }
  public  long getSyncTimeWristBand() {
    return preferences.getLong("getSyncTimeWristBand",0);
  }


  /**
   * Pairs with getSyncTimeWorkoutDiary further down, under the key getSyncTimeWorkoutDiary.
   */
  public void setSyncTimeWorkoutDiary(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("getSyncTimeWorkoutDiary",time);
    editor.commit();
  }

  /**
   * The New variant has its own key, getSyncTimeWorkoutDiaryNew, so the two workout diary sync
   * times are kept apart.
   */
  public void setSyncTimeWorkoutDiaryNew(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("getSyncTimeWorkoutDiaryNew",time);
    editor.commit();
  }

  /**
   * Reads setSyncTimeJuice, defaulting to 0.
   */
  public long getSyncTimeJuice() {
    return preferences.getLong("setSyncTimeJuice",0);
  }

  public void setSyncTimeJuice(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setSyncTimeJuice",time);
    editor.commit();
  }

  /**
   * Reads setSyncTimeBandSleep, separate from the easyTime sleep sync key.
   */
  public  long getSyncTimeBandSleep() {
    return preferences.getLong("setSyncTimeBandSleep",0);
  }

  public void setSyncTimeBandSleep(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setSyncTimeBandSleep",time);
    editor.commit();
  }

  /**
   * Reads setSyncTimeHeartRate, defaulting to 0.
   */
  public  long getSyncTimeHeartRate() {
    return preferences.getLong("setSyncTimeHeartRate",0);
  }

  public void setSyncTimeHeartRate(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setSyncTimeHeartRate",time);
    editor.commit();
  }
  /**
   * Reads setSyncTimeBPData, defaulting to 0.
   */
  public  long getSyncTimeBPData() {
    return preferences.getLong("setSyncTimeBPData",0);
  }

  public void setSyncTimeBPData(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setSyncTimeBPData",time);
    editor.commit();
  }

  /**
   * Reads setSyncTimeSports, defaulting to 0.
   */
  public  long getSyncTimeSports() {
    return preferences.getLong("setSyncTimeSports",0);
  }

  public void setSyncTimeSports(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setSyncTimeSports",time);
    editor.commit();
  }
  /**
   * The key is setSyncTimeEcg, in mixed case, and must match getSyncTimeECG exactly, since keys
   * are case-sensitive.
   */
  public void setSyncTimeECG(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setSyncTimeEcg",time);
    editor.commit();

  }
  public long getSyncTimeECG() {
    return preferences.getLong("setSyncTimeEcg",0);

  }
  /**
   * Pairs with setSyncBloodOxygen, whose name lacks "Time" but which writes the same
   * setSyncTimeBloodOxygen key.
   */
  public long getSyncTimeBloodOxygen() {
    return preferences.getLong("setSyncTimeBloodOxygen",0);

  }

  public void setSyncBloodOxygen(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setSyncTimeBloodOxygen",time);
    editor.commit();

  }
  /**
   * Reads setSyncTimeBodyStats, defaulting to 0.
   */
  public  long getSyncTimeBodyStats() {
    return preferences.getLong("setSyncTimeBodyStats",0);
  }

  public void setSyncTimeBodyStats(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setSyncTimeBodyStats",time);
    editor.commit();
  }


  /**
   * Reads the key written by setSyncTimeWorkoutDiary; 0 until set.
   */
  public long getSyncTimeWorkoutDiary() {
    return preferences.getLong("getSyncTimeWorkoutDiary",0);
  }

  /**
   * Reads the key written by setSyncTimeWorkoutDiaryNew; 0 until set.
   */
  public long getSyncTimeWorkoutDiaryNew() {
    return preferences.getLong("getSyncTimeWorkoutDiaryNew",0);
  }
  /**
   * Stored under exerciseTime and defaults to 0.
   */
  public long getSyncTimeExercise() {
    return preferences.getLong("exerciseTime",0);
  }

  public void setSyncTimeExercise(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("exerciseTime",time);
    editor.commit();
  }



  /**
   * Stored under pedoTime and defaults to 0.
   */
  public long getSyncTimePedo() {
    return preferences.getLong("pedoTime",0);
  }

  public void setSyncTimePedo(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("pedoTime",time);
    editor.commit();
  }


  /**
   * Stored under weightTrackerSync and defaults to 0.
   */
  public long getSyncTimeWeightTracker() {
    return preferences.getLong("weightTrackerSync",0);
  }

  public void setSyncTimeWeightTracker(long time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("weightTrackerSync",time);
    editor.commit();
  }

  /**
   * Logs each value before writing it to caloriesRequired.
   */
  public void setTotalCalories(int calories) {
    MyLogger.println("Set Total Calories == "+calories);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("caloriesRequired",calories);
    editor.commit();
  }

  /**
   * Returns 2000 until setTotalCalories stores a value.
   */
  public int getTotalCalories(){
    return preferences.getInt("caloriesRequired",2000);

  }

  /**
   * The four My-macro values, calories, carbs, fats and protein, are separate int keys, each
   * defaulting to 0. They are not tied to caloriesRequired.
   */
  public int getMyCalories(){
    return preferences.getInt("MyCalories",0);

  }

  public int getMyCarbs() {
    return preferences.getInt("MyCarbs",0);

  }

  public int getMyFats(){
    return preferences.getInt("MyFats",0);

  }
  public int getMyProtein(){
    return preferences.getInt("MyProtein",0);

  }

  public void setMyCalories(int calories){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("MyCalories",calories);
    editor.commit();

  }

  public void setMyCarbs(int Carbs){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("MyCarbs",Carbs);
    editor.commit();

  }

  public void setMyFats(int fats){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("MyFats",fats);
    editor.commit();

  }

  public void setMyProtein(int protein){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("MyProtein",protein);
    editor.commit();

  }


  /**
   * Builds the key from PREF_KEY and the position, so position 2 writes "Preference2". The string
   * is stored as given.
   */
  public void setPref(int pos, String value){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(PREF_KEY+pos,value);
    editor.commit();
  }


  /**
   * Reads size consecutive keys starting at Preference0. Each missing key yields "NA#true", so a
   * size of 3 on an empty store returns three copies of "NA#true". A size of 0 or below returns an
   * empty list.
   */
  public ArrayList<String> getPrefList(int size){
    ArrayList<String> list = new ArrayList<>();
    for(int i=0;i<size;i++){
      list.add(preferences.getString(PREF_KEY+i,"NA#true"));

    }

    return list;

  }

  /**
   * Uses the key phone with default "NA". This is a different key from PhoneNumber, which
   * setPhoneNumber writes near the end of the class.
   */
  public String getRegisteredNumber(){

    return preferences.getString("phone","NA");
  }
  public void setRegisteredNumber(String number){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("phone",number);
    editor.commit();
  }

  /**
   * Shares the mealfilter key with getMealFilterNew, but this getter defaults to an empty string
   * while that one defaults to null.
   */
  public String getMealFilter(){

    return preferences.getString("mealfilter","");
  }
  public void setMealFilter(String filter){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("mealfilter",filter);
    editor.commit();
  }

  /**
   * Returns null, not an empty string, when no recipe filter is stored.
   */
  public  String getRecipeFilter(){
    return preferences.getString("recipefilter",null);
  }

  public void setRecipeFilter(String filter){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("recipefilter",filter);
    editor.commit();

  }

  /**
   * Reads the same isAlarm key as isAlarmEnabled.
   */
  public boolean isAlarm(){
    return preferences.getBoolean("isAlarm",false);
  }
  public void setAlarm(boolean flag){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isAlarm",flag);
    editor.commit();
  }
  /**
   * Defaults to false under isStartAlarm.
   */
  public boolean isStartAlarm(){
    return preferences.getBoolean("isStartAlarm",false);
  }
  public void setStartAlarm(boolean flag){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isStartAlarm",flag);
    editor.commit();
  }

  /**
   * Uses the key isSnoozing, which differs from the isSnooze key behind isSnoozingEnabled.
   */
  public boolean isSnoozing(){
    return preferences.getBoolean("isSnoozing",false);
  }
  public void setSnoozing(boolean flag){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isSnoozing",flag);
    editor.commit();
  }

  /**
   * Reads the same mealfilter key as getMealFilter but returns null when it is absent.
   */
  public  String getMealFilterNew(){
    return preferences.getString("mealfilter",null);
  }

  /**
   * Writes the mealfilter key shared with setMealFilter and logs the value; passing null removes
   * the key.
   */
  public void setMealFilterNew(String filter){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("mealfilter",filter);
    MyLogger.println("Filter set is = "+filter);
    editor.commit();

  }

  /**
   * Defaults to true under the key isworkout.
   */
  public boolean isWorkoutMevo(){
    return preferences.getBoolean("isworkout",true);

  }
  public void setWorkoutMevo(boolean what){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isworkout",what);
    editor.commit();
  }

  /**
   * The default "-1" marks that no meal data has been stored.
   */
  public String getMealData(){
    return preferences.getString("mealData","-1");
  }

  public void setMealData(String data){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("mealData",data);
    editor.commit();
  }

  /**
   * Defaults to false under isStepPaused.
   */
  public boolean isStepPaused(){
    return preferences.getBoolean("isStepPaused",false);
  }
  public void setStepPaused(boolean what){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isStepPaused",what);
    editor.commit();

  }

  /**
   * Defaults to 0.0f; setTotalDistanceTracked replaces the value rather than adding to it.
   */
  public float getTotalDistanceTracked(){
    return preferences.getFloat("TotalDistanceTracked",0.0f);
  }
  public void setTotalDistanceTracked(float value){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putFloat("TotalDistanceTracked",value);
    editor.commit();
  }
  // TO get the value of TrackingMode selected is true or false.
  public boolean isTrackingModeSelected(){
    return preferences.getBoolean("isTrackingModeSelected",true);
  }
  public void setTrackingModeSelected(boolean isTrackingMode){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isTrackingModeSelected",isTrackingMode);
    editor.commit();
  }
  
  /**
   * Logs the caller label and the whole JSON before storing it under MeUserDetail; the from
   * argument is not persisted.
   */
  public void setMeUserDetail(String json,String from){
    SharedPreferences.Editor editor = preferences.edit();
    MyLogger.println("<<<< setMeUserDetail : "+from+" ==== "+json);
    if(editor == null){
      preferences = PreferenceManager.getDefaultSharedPreferences(context);
      SharedPreferences.Editor editor1 = preferences.edit();
      editor1.putString("MeUserDetail",json);
      editor1.commit();
    }else{
      editor.putString("MeUserDetail",json);
      editor.commit();
    }

  }
  /**
   * Returns "NA" when nothing is stored. It returns null only if the read throws, for example when
   * the constructor left preferences null or the key holds a non-String value.
   */
  public String getMeUserDetail(){
    try{
      return  preferences.getString("MeUserDetail","NA");
    }catch (Exception ex){
      return null;
    }

  }

  /**
   * The calorie summary values, consumed, burnt, remaining and progress, are kept as strings
   * defaulting to "0". Callers must parse them for arithmetic, and any text stored here comes back
   * unchanged.
   */
  public String getCaloriesConsumend(){
  return  preferences.getString("CaloriesConsumend","0");
  }

  public void setCaloriesConsumend(String cancumed){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("CaloriesConsumend",cancumed);
    editor.commit();

  }

  public String getCaloriesBurnt(){
    return  preferences.getString("CaloriesBurnt","0");
  }

  public void setCaloriesBurnt(String calburnt){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("CaloriesBurnt",calburnt);
    editor.commit();

  }

  public String getCaloriesRemaining(){
    return  preferences.getString("CaloriesRemaining","0");
  }

  public void setCaloriesRemaining(String calrem){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("CaloriesRemaining",calrem);
    editor.commit();

  }

  public String getCaloriesProgress(){
    return  preferences.getString("CaloriesProgress","0");
  }

  public void setCaloriesProgress(String calProgress){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("CaloriesProgress",calProgress);
    editor.commit();

  }

  /**
   * Returns "NA" when no event categories were stored.
   */
  public String getEventCategories(){
    return  preferences.getString("EventCategories","NA");
  }

  public void setEventCategories(String EventCat){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("EventCategories",EventCat);
    editor.commit();

  }

  /**
   * Defaults to false under isCalorie.
   */
  public boolean isCalorie(){
    return preferences.getBoolean("isCalorie",false);
  }

  public void setCalorie(boolean cal){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isCalorie",cal);
    editor.commit();
  }

  /**
   * Defaults to false under isPlanMeal.
   */
  public boolean isPlanMeal(){
    return preferences.getBoolean("isPlanMeal",false);
  }

  public void setPlanMeal(boolean cal){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isPlanMeal",cal);
    editor.commit();
  }

  /**
   * The challenges, exercise and pedometer reminder flags each default to false under their own
   * keys.
   */
  public boolean isChallengesReminder(){
    return preferences.getBoolean("isChallengesReminder",false);
  }

  public void setChallengesReminder(boolean cal){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isChallengesReminder",cal);
    editor.commit();

  }
  public boolean isExerciseReminder(){
    return preferences.getBoolean("isExerciseReminder",false);
  }

  public void setExerciseReminder(boolean cal){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isExerciseReminder",cal);
    editor.commit();

  }
  public boolean isPedometerReminder(){
    return preferences.getBoolean("isPedometerReminder",false);
  }

  public void setPedometerReminder(boolean cal){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isPedometerReminder",cal);
    editor.commit();

  }

  /**
   * Defaults to true, so the GPS mode reads as on until set otherwise.
   */
  public boolean isPedoGPSMode(){
    return preferences.getBoolean("isPedoGPSMode",true);
  }

  public void setPedoGPSMode(boolean isGPS){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isPedoGPSMode",isGPS);
    editor.commit();
  }

  /**
   * Stored as a long under lastTempRequest and defaults to 0; the setter's parameter is named for
   * milliseconds.
   */
  public long getLastTempRequest(){
    return preferences.getLong("lastTempRequest",0);
  }

  public void setLastTempRequest(long timemilis){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("lastTempRequest",timemilis);
    editor.commit();

  }

  /**
   * Defaults to "NA" when no temperature string is stored.
   */
  public String getCurrentTemp(){

    return preferences.getString("currentTemp","NA");
  }
  public void setCurrentTemp(String cureentTemp){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("currentTemp",cureentTemp);
    editor.commit();
  }

  /**
   * Stored under setRecipePUrchaseDetail and defaults to "NA".
   */
  public  String getRecipePUrchaseDetail(){

    return preferences.getString("setRecipePUrchaseDetail","NA");

  }

  public  void setRecipePUrchaseDetail(String recipepurchased){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("setRecipePUrchaseDetail",recipepurchased);
    editor.commit();
  }

  /**
   * Reads the raw text under setBoxIDStatus, the same key that setBoxIDStatus writes and
   * getBoxIDStatus parses.
   */
  public  String getPurchaseDetail(){
    return preferences.getString("setBoxIDStatus","NA");
  }

  /**
   * Stores the JSON text as given. getBoxIDStatus later parses it as a JSON array, so any other
   * shape makes that method return null.
   */
  public  void setBoxIDStatus(String json){
    MyLogger.println("<<<< response set box id : "+json);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("setBoxIDStatus",json);
    editor.commit();
  }

  /**
   * Returns 0 until a time is stored under setVolleyAlertTime.
   */
  public long getVolleyAlertTime(){

    return preferences.getLong("setVolleyAlertTime",0);

  }

  public void setVolleyAlertTime(long time){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setVolleyAlertTime",time);
    editor.commit();

  }

  /**
   * The beginner, intermediate and advanced flags each default to true, so before any choice all
   * three levels read as set.
   */
  public boolean isBeginner(){
    return preferences.getBoolean("isBeginner",true);
  }

  public void setBeginner(boolean level){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isBeginner",level);
    editor.commit();
  }

  public boolean isIntermediate(){
    return preferences.getBoolean("isIntermediate",true);
  }

  public void setIntermediate(boolean level){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isIntermediate",level);
    editor.commit();
  }

  public boolean isAdvanced(){
    return preferences.getBoolean("isAdvanced",true);
  }

  public void setAdvanced(boolean level){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isAdvanced",level);
    editor.commit();
  }

  /**
   * Stored under latlong with default "NA". It is separate from savedLocation, which defaults to
   * an empty string.
   */
  public String getLastLocation(){
    return preferences.getString("latlong","NA");
  }

  public void setLastLocation(String latlong){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("latlong",latlong);
    editor.commit();
  }

  /**
   * Defaults to true until setFirstLaunch writes false.
   */
  public boolean isFirstLaunch(){
    return preferences.getBoolean("isFirstLaunch",true);
  }

  public void setFirstLaunch(boolean first){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isFirstLaunch",first);
    editor.commit();
  }

  /**
   * Reads bandcounter, defaulting to 0.
   */
  public long getBandCounter(){
    return preferences.getLong("bandcounter",0);
  }

  /**
   * Adds one to bandcounter per call; the first call on a fresh store writes 1.
   */
  public void setBandCounter(){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("bandcounter",preferences.getLong("bandcounter",0)+1);
    editor.commit();
  }

  /**
   * Defaults to true until setBandFirstLaunch runs.
   */
  public boolean isBandFirstLaunch(){
    return preferences.getBoolean("isBandFirstLaunch",true);
  }

  /**
   * Can only clear the flag: it always stores false. After one call, isBandFirstLaunch stays false
   * until clearPrefrences empties the store.
   */
  public void setBandFirstLaunch(){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isBandFirstLaunch",false);
    editor.commit();
  }

  /**
   * Defaults to true under isGPSAlertShown.
   */
  public boolean isGPSAlertShown(){
    return preferences.getBoolean("isGPSAlertShown",true);
  }

  public void setGPSAlertShown(boolean shown){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isGPSAlertShown",shown);
    editor.commit();
  }

  /**
   * Returns an empty string when no contact JSON is stored.
   */
  public String getContactJson(){
    return preferences.getString("setContactJson","");
  }

  public void setContactJson(String json){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("setContactJson",json);
    editor.commit();
  }

  /**
   * Returns "NA" when no premium data is stored.
   */
  public String getPremiumData(){
    return preferences.getString("premium_data","NA");
  }

  public void setPremiumData(String data){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("premium_data",data);
    editor.commit();
  }

  public String getFitbit_step(){
    return preferences.getString("fitbit_step","0");
  }

  public void setFitbit_step(String steps){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("fitbit_step",steps);
    editor.commit();
  }

  /**
   * Defaults to false under getProgress.
   */
  public boolean getProgress(){
    return preferences.getBoolean("getProgress",false);
  }

  /**
   * Logs the value before writing it.
   */
  public void setProgress(boolean progress){
    SharedPreferences.Editor editor = preferences.edit();
    MyLogger.println("custom dialog value 1111== "+progress);
    if(editor == null){
      return;
    }
    editor.putBoolean("getProgress",progress);
    editor.commit();
  }

  /**
   * The premium flags for recipe, yoga, tips, workout and exercise are independent keys, each
   * prefixed with set and each defaulting to false.
   */
  public boolean isPremiumRecipe(){
    return preferences.getBoolean("setPremiumRecipe",false);
  }

  public void setPremiumRecipe(boolean premium){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setPremiumRecipe",premium);
    editor.commit();
  }

  public boolean isPremiumYoga(){
    return preferences.getBoolean("setPremiumYoga",false);
  }

  public void setPremiumYoga(boolean premium){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setPremiumYoga",premium);
    editor.commit();
  }

  public boolean isPremiumTips(){
    return preferences.getBoolean("setPremiumTips",false);
  }

  public void setPremiumTips(boolean premium){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setPremiumTips",premium);
    editor.commit();
  }

  public boolean isPremiumWorkout(){
    return preferences.getBoolean("setPremiumWorkout",false);
  }

  public void setPremiumWorkout(boolean premium){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setPremiumWorkout",premium);
    editor.commit();
  }

  public boolean isPremiumExercise(){
    return preferences.getBoolean("setPremiumExercise",false);
  }

  public void setPremiumExercise(boolean premium){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setPremiumExercise",premium);
    editor.commit();
  }

  /**
   * The caller supplies the key directly, so it must not match any fixed key in this class, or the
   * two writers would overwrite each other.
   */
  public void setShowToolTip(String key,boolean show){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(key,show);
    editor.commit();
  }

  /**
   * Returns false for any key never written, including one made by a typo.
   */
  public boolean isToolTipEnabled(String key){
    return preferences.getBoolean(key,false);
  }

  /**
   * Defaults to "NA" under setTodayHighLight.
   */
  public String getTodayHighLight(){
    return preferences.getString("setTodayHighLight","NA");
  }

  public void setTodayHighLight(String highlight){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("setTodayHighLight",highlight);
    editor.commit();
  }

  public String getSavedLocation(){
    return preferences.getString("savedLocation","");
  }

  public void setSavedLocation(String location){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("savedLocation",location);
    editor.commit();
  }

  /**
   * Defaults to true until setShowMealplanTutorial stores false.
   */
  public boolean ShowMealplanTutorial(){
    return preferences.getBoolean("ShowMealplanTutorial",true);
  }

  public void setShowMealplanTutorial(boolean show){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("ShowMealplanTutorial",show);
    editor.commit();
  }

  /**
   * Stored under MealEatingType; returns "standard" when unset.
   */
  public String getMealType(){
    return preferences.getString("MealEatingType","standard");
  }

  public void setMealType(String type){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("MealEatingType",type);
    editor.commit();
  }

  /**
   * Stored under getAutoStepTime, a key named like the getter, and defaults to 0.
   */
  public void setAutoStepTime(long time){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("getAutoStepTime",time);
    editor.commit();
  }

  public long getAutoStepTime(){
    return preferences.getLong("getAutoStepTime",0);
  }

  /**
   * Prints the caller label and the count to the console; only the count is stored.
   */
  public void setAutoStepCount(int count,String from){
    SharedPreferences.Editor editor = preferences.edit();
    System.out.println("<<<< details about autosteps setting from : "+from+" with value : "+count);
    editor.putInt("getAutoStepCount",count);
    editor.commit();
  }

  public int getAutoStepCount(){
    return preferences.getInt("getAutoStepCount",0);
  }

  /**
   * Logs, then stores a float under getAutoStepCalorie.
   */
  public void setAutoStepCalorie(float calorie){
    SharedPreferences.Editor editor = preferences.edit();
    MyLogger.println("Set Calories value == "+calorie);
    editor.putFloat("getAutoStepCalorie",calorie);
    editor.commit();
  }

  /**
   * Reads the float key twice, once for the log line and once for the result; both reads give 0.0f
   * when unset.
   */
  public float getAutoStepCalorie(){
    MyLogger.println("Set Calories value get == "+preferences.getFloat("getAutoStepCalorie",0.0f));
    return preferences.getFloat("getAutoStepCalorie",0.0f);
  }

  public float getAutoStepCalorieInt(){
    MyLogger.println("Set Calories value get == "+preferences.getFloat("getAutoStepCalorie",0.0f));
    return preferences.getInt("getAutoStepCalorie",0);
  }

  /**
   * Returns a fixed partner name when none is stored.
   */
  public String getStepsPatner(){
    return preferences.getString("setStepsPatner","MevoLife");
  }

  public void setStepsPatner(String partner){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("setStepsPatner",partner);
    editor.commit();
  }

  /**
   * Defaults to false under setMevoStepConnected.
   */
  public boolean isMevoStepConnected(){
    return preferences.getBoolean("setMevoStepConnected",false);
  }

  public void setMevoStepConnected(boolean connected){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setMevoStepConnected",connected);
    editor.commit();
  }

  /**
   * Stored under setAutoStepUpdateTime and defaults to 0.
   */
  public long getAutoStepUpdateTime(){
    return preferences.getLong("setAutoStepUpdateTime",0);
  }

  public void setAutoStepUpdateTime(long time){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setAutoStepUpdateTime",time);
    editor.commit();
  }

  public void setGoogleFitCount(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("getGoogleFitCount",count);
    editor.commit();
  }

  public long getGoogleFitCount(){
    return preferences.getLong("getGoogleFitCount",0);
  }

  public void setGoogleFitCalories(float calories){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putFloat("getGoogleFitCalories",calories);
    editor.commit();
  }

  public float getGoogleFitCalories(){
    return preferences.getFloat("getGoogleFitCalories",0.0f);
  }

  /**
   * Stored under calorieprompt_stat and defaults to false.
   */
  public boolean shouldCalorieDisplayed(){
    return preferences.getBoolean("calorieprompt_stat",false);
  }

  public void setCalorieDisplayed(boolean displayed){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("calorieprompt_stat",displayed);
    editor.commit();
  }

  /**
   * Stored under getStepCountGPS; the value replaces any earlier one and defaults to 0.
   */
  public void setStepCountGPS(int count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("getStepCountGPS",count);
    editor.commit();
  }

  public int getStepCountGPS(){
    return preferences.getInt("getStepCountGPS",0);
  }

  /**
   * The setCounter family stores whatever count the caller passes, unlike the dialog counters,
   * which add one themselves; each defaults to 0.
   */
  public long  getCounterCalorie(){
    return preferences.getLong("setCounterCalorie",0);
  }

  public void setCounterCalorie(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterCalorie",count);
    editor.commit();

  }
  public  long getCounterExercise(){
    return preferences.getLong("setCounterExercise",0);
  }

  public  void setCounterExercise(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterExercise",count);
    editor.commit();

  }
  public long  getCounterPedometer(){
    return preferences.getLong("setCounterPedometer",0);
  }

  public void setCounterPedometer(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterPedometer",count);
    editor.commit();

  }

  public  long getCounterMealplan(){
    return preferences.getLong("setCounterMealplan",0);
  }

  public void setCounterMealplan(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterMealplan",count);
    editor.commit();

  }

  /**
   * Stored under setWristBand, without "Counter" in the key.
   */
  public long getCounterWristBand(){
    return preferences.getLong("setWristBand",0);
  }
  public  void setCounterWristBand(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setWristBand",count);
    editor.commit();
  }

  public long getCounterWater(){
    return preferences.getLong("setCounterWater",0);
  }

  public void setCounterWater(long count){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterWater",count);
    editor.commit();

  }

  public  long  getCounterGreen(){
    return  preferences.getLong("setCounterGreen",0);

  }
  public void setCounterGreen(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterGreen",count);
    editor.commit();
  }

  public long getCounterCoffee(){
    return  preferences.getLong("setCounterCoffee",0);
  }

  public  void setCounterCoffee(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterCoffee",count);
    editor.commit();

  }

  public long  getCounterTips(){
    return preferences.getLong("setCounterTips",0);
  }

  public void setCounterTips(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterTips",count);
    editor.commit();
  }

  public  long getCounterRecipeStuff(){
    return preferences.getLong("setCounterRecipeStuff",0);
  }

  public void setCounterRecipeStuff(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterRecipeStuff",count);
    editor.commit();
  }

  public long getCounterWorkoutDiary(){
    return  preferences.getLong("setCounterWorkoutDiary",0);
  }
  public  void setCounterWorkoutDiary(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterWorkoutDiary",count);
    editor.commit();
  }

  /**
   * A separate key from setCounterWorkoutDiary, so the two workout diary counters never overwrite
   * each other.
   */
  public  void setCounterWorkoutDiaryNew(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterWorkoutDiaryNew",count);
    editor.commit();
  }
  public long getCounterWorkoutDiaryNew(){
    return  preferences.getLong("setCounterWorkoutDiaryNew",0);
  }


  /**
   * Reads setCounterJuice, defaulting to 0.
   */
  public long getCounterJuice(){
    return  preferences.getLong("setCounterJuice",0);
  }
  public  void setCounterJuice(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterJuice",count);
    editor.commit();
  }
  /**
   * Reads setCounterBandSleep, defaulting to 0.
   */
  public long getCounterBandSleep(){
    return  preferences.getLong("setCounterBandSleep",0);
  }
  public  void setCounterBandSleep(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterBandSleep",count);
    editor.commit();
  }

  /**
   * Reads setCounterBodyStats, defaulting to 0.
   */
  public long getCounterBodyStats(){
    return  preferences.getLong("setCounterBodyStats",0);
  }
  public  void setCounterBodyStats(long count){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterBodyStats",count);
    editor.commit();
  }

  /**
   * Reads setCounterWeightTracker, defaulting to 0.
   */
  public  long getCounterWeightTracker(){
    return preferences.getLong("setCounterWeightTracker",0);
  }

  public void setCounterWeightTracker(long coutner){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCounterWeightTracker",coutner);
    editor.commit();
  }

  /**
   * Defaults to false under setGetInSelected.
   */
  public boolean isGetInSelected(){
    return preferences.getBoolean("setGetInSelected",false);
  }

  public  void setGetInSelected(boolean selected){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setGetInSelected",selected);
    editor.commit();
  }

  /**
   * The drink sizes (water, green tea, protein, beer, soda, juice, shakes, smoothie) each default
   * to 250 under their own key.
   */
  public int getWaterSize() {
    return  preferences.getInt("setWaterSize",250);
  }
  public  void setWaterSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setWaterSize",size);
    editor.commit();
  }
  public int getGreenTeaSize() {
    return  preferences.getInt("setGreenTeaSize",250);
  }
  public  void setGreenTeaSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setGreenTeaSize",size);
    editor.commit();
  }
  public int getProteinSize() {
    return  preferences.getInt("setProteinSize",250);
  }

  public  void setProteinSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setProteinSize",size);
    editor.commit();
  }
  public int getBeerSize() {
    return  preferences.getInt("setBeerSize",250);
  }
  public  void setBeerSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setBeerSize",size);
    editor.commit();
  }
  public int getSodaSize() {
    return  preferences.getInt("setSodaSize",250);
  }

  public  void setSodaSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setSodaSize",size);
    editor.commit();
  }
  public int getJuiceSize() {
    return  preferences.getInt("setJuiceSize",250);
  }

  public  void setJuiceSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setJuiceSize",size);
    editor.commit();
  }
  public int getShakesSize() {
    return  preferences.getInt("setShakesSize",250);
  }
  public  void setShakesSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setShakesSize",size);
    editor.commit();
  }
  public int getSmoothieSize() {
    return  preferences.getInt("setSmoothieSize",250);
  }
  public  void setSmoothieSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setSmoothieSize",size);
    editor.commit();
  }


  /**
   * The fruit and food portion sizes from here on default to 1, except the coffee, milk and
   * milkshake sizes, which default to 350.
   */
  public int getBerriesSize() {
    return  preferences.getInt("setBerriesSize",1);

  }

  public  void setBerriesSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setBerriesSize",size);
    editor.commit();
  }

  public int getBananasSize() {
    return  preferences.getInt("setBananasSize",1);
  }
  public  void setBananasSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setBananasSize",size);
    editor.commit();
  }

  public int getAppleSize() {
    return  preferences.getInt("setAppleSize",1);
  }

  public  void setAppleSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setAppleSize",size);
    editor.commit();
  }

  public int getPapayaSize() {
    return  preferences.getInt("setPapayaSize",1);
  }

  public  void setPapayaSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setPapayaSize",size);
    editor.commit();
  }

  public int getMelonsSize() {
    return  preferences.getInt("setMelonsSize",1);
  }

  public  void setMelonsSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setMelonsSize",size);
    editor.commit();
  }

  public int getKiwiSize() {
    return  preferences.getInt("setKiwiSize",1);

  }

  public  void setKiwiSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setKiwiSize",size);
    editor.commit();
  }

  public int getOrangeSize() {
    return  preferences.getInt("setOrangeSize",1);
  }

  public  void setOrangeSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setOrangeSize",size);
    editor.commit();
  }

  public int getMangoSize() {
    return  preferences.getInt("setMangoSize",1);

  }

  public  void setMangoSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setMangoSize",size);
    editor.commit();
  }

  public int getPizzaSize() {
    return  preferences.getInt("setPizzaSize",1);

  }

  public  void setPizzaSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setPizzaSize",size);
    editor.commit();
  }

  public int getBurgerSize() {
    return  preferences.getInt("setBurgerSize",1);
  }

  public  void setBurgerSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setBurgerSize",size);
    editor.commit();
  }

  public int getPaniniSize() {
    return  preferences.getInt("setPaniniSize",1);
  }

  public  void setPaniniSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setPaniniSize",size);
    editor.commit();
  }

  public int getPastaSize() {
    return  preferences.getInt("setPastaSize",1);

  }

  public  void setPastaSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setPastaSize",size);
    editor.commit();
  }

  public int getFriedSize() {
    SharedPreferences.Editor editor = preferences.edit();
    return  preferences.getInt("setFriedSize",1);

  }

  public  void setFriedSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setFriedSize",size);
    editor.commit();
  }

  public int getCakeSize() {
    return  preferences.getInt("setCakeSize",1);

  }

  public  void setCakeSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setCakeSize",size);
    editor.commit();
  }

  public int getIceCreamSize() {
    return  preferences.getInt("setIceCreamSize",1);

  }

  public  void setIceCreamSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setIceCreamSize",size);
    editor.commit();
  }

  public int getDessertSize() {
    return  preferences.getInt("setDessertSize",1);
  }

  public  void setDessertSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setDessertSize",size);
    editor.commit();
  }


  /**
   * Defaults to 350, unlike the food portions around it.
   */
  public int getCoffeeSize() {
    return  preferences.getInt("setCoffeeSize",350);

  }
  public  void setCoffeeSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setCoffeeSize",size);
    editor.commit();
  }

  public int getMilkSize() {
    return  preferences.getInt("setMilkSize",350);
  }
  public  void setMilkSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setMilkSize",size);
    editor.commit();
  }


  public int getButterChickenSize() {
    return  preferences.getInt("setButterChickenSize",1);

  }
  public  void setButterChickenSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setButterChickenSize",size);
    editor.commit();
  }

  public int getCholeBhatureSize() {
    return  preferences.getInt("setCholeBhatureSize",1);
  }

  public  void setCholeBhatureSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setCholeBhatureSize",size);
    editor.commit();
  }

  public int getTacoSize() {
    return  preferences.getInt("setTacoSize",1);
  }
  public  void setTacoSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setTacoSize",size);
    editor.commit();
  }

  public int getYogurtSize() {
    return  preferences.getInt("setYogurtSize",1);
  }

  public  void setYogurtSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setYogurtSize",size);
    editor.commit();
  }

  /**
   * Defaults to 350, matching coffee and milk rather than the food portions near it.
   */
  public int getMilkShakeSize() {
    return  preferences.getInt("setMilkShakeSize",350);
  }

  public  void setMilkShakeSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setMilkShakeSize",size);
    editor.commit();
  }
  public int getChocolateSize() {
    return  preferences.getInt("setChocolateSize",1);
  }
  public  void setChocolateSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setChocolateSize",size);
    editor.commit();
  }

  public int getCookiesSize() {
    return  preferences.getInt("setCookiesSize",1);

  }

  public  void setCookiesSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setCookiesSize",size);
    editor.commit();
  }

  public int getNutsSize() {
    return  preferences.getInt("setNutsSize",1);

  }
  public  void setNutsSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setNutsSize",size);
    editor.commit();
  }

  public int getChipsSize() {
    return  preferences.getInt("setChipsSize",1);

  }
  public  void setChipsSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setChipsSize",size);
    editor.commit();
  }

  public int getCheeseSize() {
    return  preferences.getInt("setCheeseSize",1);

  }

  public  void setCheeseSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setCheeseSize",size);
    editor.commit();
  }

  public int getbreadSize() {
    return  preferences.getInt("setbreadSize",1);

  }
  public  void setbreadSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setbreadSize",size);
    editor.commit();
  }

  public int getFrittersSize() {
    return  preferences.getInt("setFrittersSize",1);

  }
  public  void setFrittersSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setFrittersSize",size);
    editor.commit();
  }


  public int getColdCutsSize() {
    return  preferences.getInt("setColdCutsSize",1);
  }
  public  void setColdCutsSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setColdCutsSize",size);
    editor.commit();
  }

  public int getSaladSize() {
    return  preferences.getInt("setSaladSize",1);
  }
  public  void setSaladSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setSaladSize",size);
    editor.commit();
  }

  public int getTofuSize() {
    return  preferences.getInt("setTofuSize",1);
  }
  public  void setTofuSize(int size){

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setTofuSize",size);
    editor.commit();
  }

  /**
   * Returns "NA" when no module is stored.
   */
  public String getSelectedModule() {
    return preferences.getString("setSelectedModule", "NA");
  }

  public  void setSelectedModule(String module){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("setSelectedModule",module);
    editor.commit();
  }

  /**
   * Returns "NA" when no synced-module JSON is stored.
   */
  public String getSynchedModuleResponse() {
    return preferences.getString("synchedModuleResponse", "NA");

  }
  public  void setSynchedModuleResponse(String json){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("synchedModuleResponse",json);
    editor.commit();
  }

  /**
   * Defaults to true, so asking stays on until setAskForStepService(false) is written.
   */
  public boolean askForStepService(){
    return preferences.getBoolean("setAskStepService",true);
  }
  public  void setAskForStepService(boolean ask){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setAskStepService",ask);
    editor.commit();
  }

  /**
   * Defaults to true; the key is spelled showCaloriesTutrial, as in the method names.
   */
  public boolean showCaloriesTutrial(){
    return preferences.getBoolean("showCaloriesTutrial",true);

  }
  public void setshowCaloriesTutrial(boolean calorie){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("showCaloriesTutrial", calorie);
    editor.commit();
  }

  public boolean showExerciseTutrial(){
    return preferences.getBoolean("showExerciseTutrial",true);

  }

  /**
   * Defaults to false under isFromSignin.
   */
  public boolean isFromSignin() {
    return preferences.getBoolean("isFromSignin", false);
  }
  /**
   * Logs the caller label; only the flag is stored.
   */
  public void setisFromSignin(boolean isfrom,String from) {
    SharedPreferences.Editor editor = preferences.edit();
    MyLogger.println("<<<< set true from : "+from);
    editor.putBoolean("isFromSignin", isfrom);
    editor.commit();
  }

  /**
   * Defaults to false under getWaterSetting, a key named like a getter.
   */
  public boolean getWaterSetting(){
    return preferences.getBoolean("getWaterSetting",false);
  }

  public void setWaterSetting(boolean setting){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("getWaterSetting",setting);
    editor.commit();
  }

  /**
   * The all, half and expire trial flags are independent booleans, each defaulting to false.
   * Nothing here keeps them exclusive, so all three can be true at once.
   */
  public boolean isTrialAll(){
    return preferences.getBoolean("setTrialAll",false);
  }

  public void setTrialAll(boolean setting){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setTrialAll",setting);
    editor.commit();
  }

  public boolean isTrialHalf(){
    return preferences.getBoolean("setTrialHalf",false);
  }

  public void setTrialHalf(boolean setting){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setTrialHalf",setting);
    editor.commit();
  }

  public boolean isTrialExpire(){
    return preferences.getBoolean("setTrialExpire",false);
  }

  public void setTrialExpire(boolean setting){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setTrialExpire",setting);
    editor.commit();
  }

  /**
   * Defaults to true until setshowFirstPremiumPage stores false.
   */
  public  boolean showFirstPremiumPage(){
    return preferences.getBoolean("showFirstPremiumPage",true);
  }

  public void setshowFirstPremiumPage(boolean what){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("showFirstPremiumPage",what);
    editor.commit();
  }

  /**
   * Returns "Everything" when no day preference is stored.
   */
  public String getRecipeDayPreference() {
    return preferences.getString("setRecipeDayPreference","Everything");
  }

  public  void setRecipeDayPreference(String pref){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("setRecipeDayPreference",pref);
    editor.commit();
  }

  /**
   * Defaults to true under setFirstTimeUser.
   */
  public boolean isFirstTimeUser(){
    return preferences.getBoolean("setFirstTimeUser",true);
  }

  public void setFirstTimeUser(boolean isfirst){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setFirstTimeUser",isfirst);
    editor.commit();

  }
  /**
   * Stored as an int, not a boolean, under getCuponEnabled. getCuponEnabled returns 0 when unset,
   * so callers compare numbers.
   */
  public void setCuponEnabled(int isEnabled){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("getCuponEnabled",isEnabled);
    editor.commit();
  }

  public int getCuponEnabled(){
    return  preferences.getInt("getCuponEnabled",0);
  }

  /**
   * Stored under getChallengeCuponRedeemed; the getter returns "NA" when it is absent.
   */
  public  void setChallengeCuponRedeemed(String coupon){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("getChallengeCuponRedeemed",coupon);
    editor.commit();
  }

  public String getChallengeCuponRedeemed(){

    return preferences.getString("getChallengeCuponRedeemed","NA");
  }

  /**
   * Returns "NA" when no avatar code is stored.
   */
  public  String getAvatar(){
    return preferences.getString("avatar","NA");
  }

  public void setAvatar(String code){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("avatar",code);
    editor.commit();
  }

  /**
   * Returns "Beginners" when no workout level is stored.
   */
  public String getWorkoutLevel(){
    return preferences.getString("getWorkoutLevel","Beginners");

  }

  public void setWorkoutLevel(String level){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("getWorkoutLevel",level);
    editor.commit();
  }

  /**
   * The fruit shown flags (berry, banana, apple, papaya, melon, kiwi, orange, mango) each default
   * to false under their own key.
   */
  public boolean isBerryShown(){
    return preferences.getBoolean("isBerryShown",false);
  }
  public void setBerryShown(boolean isshown){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isBerryShown",isshown);
    editor.commit();
  }

  public boolean isBananaShown(){
    return preferences.getBoolean("isBananaShown",false);
  }
  public void setBananaShown(boolean isshown){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isBananaShown",isshown);
    editor.commit();
  }

  public boolean isAppleShown(){
    return preferences.getBoolean("isAppleShown",false);
  }
  public void setAppleShown(boolean isshown){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isAppleShown",isshown);
    editor.commit();
  }

  public boolean isPapayaShown(){
    return preferences.getBoolean("isPapayaShown",false);
  }
  public void setPapayaShown(boolean isshown){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isPapayaShown",isshown);
    editor.commit();
  }

  public boolean isMelonShown(){
    return preferences.getBoolean("isMelonShown",false);
  }
  public void setMelonShown(boolean isshown){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isMelonShown",isshown);
    editor.commit();
  }

  public boolean isKiwiShown(){
    return preferences.getBoolean("isKiwiShown",false);
  }
  public void setKiwiShown(boolean isshown){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isKiwiShown",isshown);
    editor.commit();
  }

  public boolean isOrangeShown(){
    return preferences.getBoolean("isOrangeShown",false);
  }
  public void setOrangeShown(boolean isshown){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isOrangeShown",isshown);
    editor.commit();
  }
  public boolean isMangoShown(){
    return preferences.getBoolean("isMangoShown",false);
  }
  public void setMangoShown(boolean isshown){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isMangoShown",isshown);
    editor.commit();
  }

  /**
   * Defaults to 0, the first pager position.
   */
  public  int getTrackerPagerPos(){
    return preferences.getInt("setTrackerPagerPos",0);
  }
  public void setTrackerPagerPos(int pos){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setTrackerPagerPos", pos);
    editor.commit();
  }

  /**
   * Reads setTrackingOn, which setTrackingOn further down writes.
   */
  public boolean isTrackingOn(){
    return preferences.getBoolean("setTrackingOn",false);
  }

  /**
   * The sharing flags from here to setMessageSharingEnabled each default to false under separate
   * keys.
   */
  public boolean isFbSharingEnabled(){
    return preferences.getBoolean("fbSharing",false);
  }

  public void setFbSharingEnabled(boolean status){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("fbSharing",status);
    editor.commit();
  }

  public boolean isTwitterSharingEnabled(){
    return preferences.getBoolean("twitterSharing",false);
  }

  public void setTwitterSharingEnabled(boolean status){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("twitterSharing",status);
    editor.commit();
  }

  public boolean isWhatsappSharingEnabled(){
    return preferences.getBoolean("whatsappSharing",false);
  }

  public void setWhatsappSharingEnabled(boolean status){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("whatsappSharing",status);
    editor.commit();
  }

  public boolean isMevoSharingEnabled(){
    return preferences.getBoolean("mevoSharing",false);
  }

  public void setMevoSharingEnabled(boolean status){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("mevoSharing",status);
    editor.commit();
  }

  public boolean isEmailSharingEnabled(){
    return preferences.getBoolean("emailSharing",false);
  }

  public void setEmailSharingEnabled(boolean status){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("emailSharing",status);
    editor.commit();
  }

  public boolean isMessageSharingEnabled(){
    return preferences.getBoolean("messageSharing",false);
  }
  public void setMessageSharingEnabled(boolean status){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("messageSharing",status);
    editor.commit();
  }

  /**
   * Writes the key read by isTrackingOn above.
   */
  public void setTrackingOn(boolean trackon){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setTrackingOn",trackon);
    editor.commit();
  }

  /**
   * Defaults to false, independent of setTrackingOn.
   */
  public boolean isTrackingPaused(){
    return preferences.getBoolean("isTrackingPaused",false);
  }
  public void setTrackingPaused(boolean trackingPaused){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isTrackingPaused",trackingPaused);
    editor.commit();
  }

  /**
   * The music shuffle, music on and autoplay flags each default to false.
   */
  public boolean isMusicShuffle(){
    return preferences.getBoolean("isMusicShuffle",false);
  }
  public void setMusicShuffle(boolean mshuffle){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isMusicShuffle",mshuffle);
    editor.commit();
  }

  public boolean isMusicOn(){
    return preferences.getBoolean("isMusicOn",false);
  }
  public void setMusicOn(boolean musicOn){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isMusicOn",musicOn);
    editor.commit();
  }

  public boolean isAutoPlayOn(){
    return preferences.getBoolean("isAutoPlayOn",false);
  }
  public void setAutoPlayOn(boolean autoplay){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isAutoPlayOn",autoplay);
    editor.commit();
  }

  /**
   * The default comes from AppConstants rather than a literal.
   */
  public String getDistanceUnit(){
    return preferences.getString("setDistanceUnit",AppConstants.UNIT_DISTANCE_KG);
  }

  public  void setDistanceUnit(String unit){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("setDistanceUnit",unit);
    editor.commit();
  }

  /**
   * Logs a fixed line before reading; returns 0 when no start time is stored.
   */
  public long getStartTime(){
    MyLogger.println("set start time == ");
    return preferences.getLong("getStartTime",0);
  }

  /**
   * Logs the value, then stores it unchanged under getStartTime.
   */
  public void setStartTime(long time){
    SharedPreferences.Editor editor = preferences.edit();
    MyLogger.println("set start time == "+time);
    editor.putLong("getStartTime", time);
    editor.commit();

  }

  /**
   * Defaults to 0 under getLastPausedTime.
   */
  public long getLastPausedTime(){
    return preferences.getLong("getLastPausedTime",0);
  }

  public void setLastPausedTime(long time){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("getLastPausedTime", time);
    editor.commit();

  }

  /**
   * Stored as given: this class does not add pause intervals together, so a caller that
   * accumulates pauses must read, add and write the total back.
   */
  public long getTotalPausedDuration(){
    return preferences.getLong("getTotalPausedDuration",0);
  }
  public void setTotalPausedDuration(long time){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("getTotalPausedDuration", time);
    editor.commit();

  }

  /**
   * Defaults to 0 under setLastSpokeTime.
   */
  public long getLastSpokeTime(){
    return preferences.getLong("setLastSpokeTime",0);
  }

  public void setLastSpokeTime(long time){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setLastSpokeTime", time);
    editor.commit();

  }


  /**
   * Defaults to true until setMusicScreenShown stores false.
   */
  public boolean isMusicScreenShown(){
    return preferences.getBoolean("setMusicScreenShown",true);

  }
  public void setMusicScreenShown(boolean show){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setMusicScreenShown",show);
    editor.commit();
  }

  /**
   * Defaults to 0 under setCommunityLastAccessTime.
   */
  public  long getCommunityLastAccessTime(){
    return preferences.getLong("setCommunityLastAccessTime",0);
  }

    public  void setCommunityLastAccessTime(long time){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setCommunityLastAccessTime",time);
    editor.commit();
  }
  /**
   * Returns an empty string when no card JSON is stored.
   */
  public String getDashboardShownCard(){
    return preferences.getString("setDashboardShownCard","");
  }

  public  void setDashboardShownCard( String cardJson) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("setDashboardShownCard",cardJson);
    editor.commit();
  }

  /**
   * Defaults to 0 under setDashboardConfigTime.
   */
  public long getDashboardConfigTime(){
    return preferences.getLong("setDashboardConfigTime",0);
  }

  public  void setDashboardConfigTime(long time){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setDashboardConfigTime",time);
    editor.commit();
  }

  /**
   * Returns null when no recommended filter is stored.
   */
  public String getMealRecommendedFilter() {
    return preferences.getString("setMealRecommendedFilter",null);
  }

  public void setMealRecommendedFilter(String filter){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("setMealRecommendedFilter",filter);
    editor.commit();
  }

  /**
   * Returns "NA" when no code is stored.
   */
  public  String getMyCode(){
    return preferences.getString("setMyCode","NA");
  }

  public void setMyCode(String code){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("setMyCode",code);
    editor.commit();
  }

  /**
   * Defaults to 0; setTotalCoins overwrites the total rather than adding to it.
   */
  public int getTotalCoins(){

    return  preferences.getInt("getTotalCoins",0);
  }

  public void setTotalCoins(int coiuns){
    SharedPreferences.Editor editor = preferences.edit();
    MyLogger.println("Set getTotalCoins value == "+coiuns);
    editor.putInt("getTotalCoins",coiuns);
    editor.commit();
  }

  /**
   * Defaults to 0; the setter logs each position it stores.
   */
  public int getDefaultCardIndex(){
    return preferences.getInt("setDefaultCardIndex",0);
  }

  public void setDefaultCardIndex(int position){
    SharedPreferences.Editor editor = preferences.edit();
    MyLogger.println("Set setDefaultCardIndex value == "+position);
    editor.putInt("setDefaultCardIndex",position);
    editor.commit();
  }

  /**
   * Defaults to false until setBandConnectedEver writes a value.
   */
  public  boolean isBandConnectedEver(){
    return preferences.getBoolean("setBandConnectedEver",false);
  }
  public  void setBandConnectedEver(boolean connected){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setBandConnectedEver",connected);
    editor.commit();
  }

  /**
   * Defaults to 0 under setLastAreaFetchedTime.
   */
  public long getLastAreaFetchedTime(){
    return preferences.getLong("setLastAreaFetchedTime",0);
  }

  public void setLastAreaFetchedTime(long time){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setLastAreaFetchedTime",time);
    editor.commit();

  }

  /**
   * Defaults to 0 under setLastWeatherNotificationTime.
   */
  public  long getLastWeatherNotificationTime(){
    return preferences.getLong("setLastWeatherNotificationTime",0);
  }


  public void setLastWeatherNotificationTime(long time){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("setLastWeatherNotificationTime",time);
    editor.commit();

  }

  /**
   * Defaults to false under setWeatherNotificationShown.
   */
  public boolean isWeatherNotificationShown(){
    return preferences.getBoolean("setWeatherNotificationShown",false);
  }

  public void setWeatherNotificationShown(boolean shown){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setWeatherNotificationShown",shown);
    editor.commit();
  }

  /**
   * Defaults to false under setBandWalkthroughShown.
   */
  public boolean isBandWalkthroughShown(){
    return  preferences.getBoolean("setBandWalkthroughShown",false);
  }

  public void setBandWalkthroughShown(boolean shown){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("setBandWalkthroughShown",shown);
    editor.commit();
  }


  /**
   * Kept as a string with default "NA", unlike getTotalDistanceTracked, which is a float.
   */
  public String getOneRoundDistanceTracked() {
    return preferences.getString("OneRoundDistanceTracked", "NA");

  }

  public void setOneRoundDistanceTracked(String distance) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("OneRoundDistanceTracked",distance);
    editor.commit();
  }

  /**
   * Defaults to 0 under totalround.
   */
  public int getTotalRound() {
    return preferences.getInt("totalround",0);
  }

  public void setTotalRound(int round) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("totalround",round);
    editor.commit();
  }

  public void setExerciseStrength(String str) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("ExerciseStrength",str);
    editor.commit();

  }
  /**
   * Returns null when no strength string is stored.
   */
  public String getExerciseStrength() {
    return preferences.getString("ExerciseStrength",null);
  }

  /**
   * Defaults to false under startapp.
   */
  public boolean isStartAppLaunchEnabled(){
    return preferences.getBoolean("startapp",false);

  }
  public void setisStartAppLaunchEnabled(boolean startapp){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("startapp",startapp);
    editor.commit();
  }

  /**
   * Defaults to false under isMegoUserSync.
   */
  public boolean isMegoUserSync() {

    return preferences.getBoolean("isMegoUserSync",false);
  }

  public void setisMegoUserSync(boolean sync) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isMegoUserSync",sync);
    editor.commit();
  }

  /**
   * Defaults to 0 under setworkoutpos.
   */
  public  int getWorkoutPosition(){
    return preferences.getInt("setworkoutpos",0);
  }

  public void setWorkoutPosition(int pos){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("setworkoutpos",pos);
    editor.commit();
  }

  /**
   * Defaults to 0 as a float under BurnCaloriesWithoutSteps.
   */
  public float getBurnCaloriesWithoutSteps() {
    return preferences.getFloat("BurnCaloriesWithoutSteps",0);
  }

  public void  setBurnCaloriesWithoutSteps(float cal) {

    SharedPreferences.Editor editor = preferences.edit();
    editor.putFloat("BurnCaloriesWithoutSteps",cal);
    editor.commit();
  }

  /**
   * Kept as a string with default "", so callers must parse any count themselves.
   */
  public String  getReminderCount() {

    return preferences.getString("ReminderCount","");


  }

  public void setReminderCount(String count) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("ReminderCount",count);
    MyLogger.println("Filter set is ReminderCount = "+count);
    editor.commit();
  }

  /**
   * The key is "Comment" plus the id, so id "42" writes "Comment42". If serializing throws, the
   * put is skipped but commit still runs, so the earlier entry for that id stays as it was.
   */
  public void setCommentList(String id,ArrayList<CommentsEntityNew> comments) {
    SharedPreferences.Editor editor = preferences.edit();

    try {
      editor.putString("Comment"+id, ObjectSerializer.serialize(comments));
    } catch (IOException e) {
      e.printStackTrace();
    }
    editor.commit();

  }

  /**
   * Passes the stored string, or null if absent, to ObjectSerializer.deserialize and casts the
   * result without checking. An IOException or ClassNotFoundException is printed and turned into a
   * null return.
   */
  public  ArrayList<CommentsEntityNew> getCommentsList(String id) {
    try {
      return (ArrayList<CommentsEntityNew>) ObjectSerializer.deserialize(preferences.getString("Comment"+id,null));
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The key is "Reply" plus the id. On a serialization failure nothing is put, and any earlier
   * replies for that id remain.
   */
  public void setReplyList(String id,ArrayList<ReplyEntity> replies) {
    SharedPreferences.Editor editor = preferences.edit();

    try {
      editor.putString("Reply"+id, ObjectSerializer.serialize(replies));
    } catch (IOException e) {
      e.printStackTrace();
    }
    editor.commit();

  }

  /**
   * Same pattern as getCommentsList under "Reply" plus the id: null on a caught IOException or
   * ClassNotFoundException.
   */
  public  ArrayList<ReplyEntity> getReplyList(String id) {
    try {
      return (ArrayList<ReplyEntity>) ObjectSerializer.deserialize(preferences.getString("Reply"+id,null));
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Stores all posts under the single key CommunityPosts, replacing the previous list as a whole.
   */
  public void setCommunityPosts(ArrayList<CommunityForumEntityNew> posts) {
    SharedPreferences.Editor editor = preferences.edit();

    try {
      editor.putString("CommunityPosts", ObjectSerializer.serialize(posts));
    } catch (IOException e) {
      e.printStackTrace();
    }
    editor.commit();

  }

  /**
   * Deserializes CommunityPosts with null as the fallback input; either caught exception type
   * yields null.
   */
  public  ArrayList<CommunityForumEntityNew> communityPosts() {
    try {
      return (ArrayList<CommunityForumEntityNew>) ObjectSerializer.deserialize(preferences.getString("CommunityPosts",null));
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Defaults to 1 under watertype.
   */
  public   int getWaterType(){
    return preferences.getInt("watertype",1);
  }

  public void setWaterType(int type){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("watertype",type);
    editor.commit();
  }

  /**
   * The time is kept as a string under AcceloMeter; the getter returns null when it is absent.
   */
  public  void setAcceloMeterUpdatedTime(String time) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("AcceloMeter",time);
    editor.commit();
  }

  public  String getAcceloMeterUpdatedTime() {
    return preferences.getString("AcceloMeter",null);
  }

  /**
   * Stored as a string under liveHeartValue; the getter returns an empty string when it is absent.
   */
  public void setHeartRate(String s) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("liveHeartValue",s);
    editor.commit();

  }
  public String getHeartRate() {
    return preferences.getString("liveHeartValue","");
  }

  /**
   * Prints the value to the console, then stores it under liveBpValue.
   */
  public void setBpData(String bpdata) {
    System.out.println("AppSharedData.setBpData check value>>>>>>>> "+bpdata);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("liveBpValue",bpdata);
    editor.commit();
  }
  public String getBpData() {
    return preferences.getString("liveBpValue","");
  }

  /**
   * Stored under Previous; the getter returns null when it is absent.
   */
  public void setPreviousTime(String json) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("Previous",json);
    editor.commit();

  }

  public String getPreviousTime() {
    return preferences.getString("Previous",null);
  }

  /**
   * The caller's key is used as is. It must not match any other key in this class, and
   * getDietPlanDetailData must be called with the same key.
   */
  public  void setDietPlanDetailData(String key,String json) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key,json);
    editor.commit();
  }

  /**
   * Gson returns null for a null string, so a key never stored yields null. Malformed JSON throws
   * from fromJson, which is not caught here.
   */
  public  Days getDietPlanDetailData(String key) {
    Gson gson = new Gson();
    String json = preferences.getString(key, null);
    return gson.fromJson(json, Days.class);

  }

  /**
   * Prefixes the key with "RD", so key "7" is stored as "RD7"; getRecipeDetail adds the same
   * prefix.
   */
  public  void setRecipeDetail(String key,String json) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("RD"+key,json);
    editor.commit();
  }

  /**
   * Reads "RD" plus the key. A missing entry reaches Gson as null and comes back as null, while
   * malformed JSON throws out of this method.
   */
  public  RecipeDetailEntity getRecipeDetail(String key) {
    Gson gson = new Gson();
    String json = preferences.getString("RD"+key, null);
    return gson.fromJson(json, RecipeDetailEntity.class);
  }

  /**
   * Replaces the whole list under Recipes. If serializing throws, the put is skipped and the old
   * list stays.
   */
  public void setRecipesList(ArrayList<RecipieEntity> recipes) {
    SharedPreferences.Editor editor = preferences.edit();

    try {
      editor.putString("Recipes", ObjectSerializer.serialize(recipes));
    } catch (IOException e) {
      e.printStackTrace();
    }
    editor.commit();
  }

  /**
   * Null on a caught IOException or ClassNotFoundException; otherwise the deserialized value, cast
   * without checking.
   */
  public  ArrayList<RecipieEntity> getRecipesList() {
    try {
      return (ArrayList<RecipieEntity>) ObjectSerializer.deserialize(preferences.getString("Recipes",null));
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return null;

  }

  /**
   * A null list is written as a null string, which SharedPreferences treats as removing
   * DietPlanAll, so the getter then falls back to its default.
   */
  public  void setDietPlanAllData(ArrayList<DietPlanModel> listData) {
    SharedPreferences.Editor editor = preferences.edit();
    try {
      if(listData==null)
        editor.putString("DietPlanAll",null);
      else
        editor.putString("DietPlanAll", ObjectSerializer.serialize(listData));
    } catch (IOException e) {
      e.printStackTrace();
    }
    editor.commit();
  }
  /**
   * Falls back to an empty string rather than null, so ObjectSerializer receives "" when the list
   * was never stored or was removed.
   */
  public  ArrayList<DietPlanModel> getDietPlanAllList() {
    try {
      return (ArrayList<DietPlanModel>) ObjectSerializer.deserialize(preferences.getString("DietPlanAll",""));
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Same null-means-remove rule as setDietPlanAllData, under the key DietPlanOwn.
   */
  public  void setDietPlanOwnData( ArrayList<DietPlanModel> listData) {
    SharedPreferences.Editor editor = preferences.edit();
    try {
      if(listData==null)
        editor.putString("DietPlanOwn",null);
      else
        editor.putString("DietPlanOwn", ObjectSerializer.serialize(listData));
    } catch (IOException e) {
      e.printStackTrace();
    }
    editor.commit();
  }
  /**
   * Falls back to an empty string, like getDietPlanAllList, and returns null on either caught
   * exception.
   */
  public  ArrayList<DietPlanModel> getDietPlanOwnList() {
    try {
      return (ArrayList<DietPlanModel>) ObjectSerializer.deserialize(preferences.getString("DietPlanOwn",""));
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  public PurchaseItem getBoxIDStatus() {
    // Returns the first stored purchase whose status is "1", or null.
    PurchaseItem purchaseItem;
    // The "NA" default is not a JSON array, so when nothing was stored, parsing throws, the catch
    // logs it and the method returns null.
    String json = preferences.getString("setBoxIDStatus", "NA");
    MyLogger.println("Values of boxid are = "+ json);
    try {

      // Each element is read as an object and converted with Gson. Non-object elements throw here
      // and end the scan.
      JSONArray mypurchases = new JSONArray(json);
      Gson gson = new Gson();
      for (int i=0;i<mypurchases.length();i++) {
        JSONObject obj  = mypurchases.getJSONObject(i);
        purchaseItem   = gson.fromJson(obj.toString(),PurchaseItem.class);
        // The comparison ignores case. An item whose purchaseStatus is null throws, the catch
        // takes over and the method returns null without checking later items. For
        // [{"purchaseStatus":"0"},{"purchaseStatus":"1"}] the second item is returned.
        if(purchaseItem.purchaseStatus.equalsIgnoreCase("1")) {
          MyLogger.println("<<<<< premium 0000 : "+purchaseItem.inappID);
          return purchaseItem;
        }
      }
    }catch (Exception ex) {
      MyLogger.println("<<<<< premium exception : "+ex);
    }
    return null;
  }

  /**
   * Stores the object under LongListData. A serialization failure skips the put and keeps any
   * earlier value.
   */
  public void setLongSitdata(LongSitApp app) {
    SharedPreferences.Editor editor = preferences.edit();

    try {
      editor.putString("LongListData", ObjectSerializer.serialize(app));
    } catch (IOException e) {
      e.printStackTrace();
    }
    editor.commit();
  }
  /**
   * Deserializes LongListData, passing null when it is absent, and returns null if either caught
   * exception occurs.
   */
  public  LongSitApp getLongSitdata() {
    try {
      return (LongSitApp) ObjectSerializer.deserialize(preferences.getString("LongListData",null));
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Uses the key PhoneNumber, separate from the phone key behind setRegisteredNumber, so the two
   * numbers are stored independently.
   */
  public void setPhoneNumber(String number) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("PhoneNumber",number);
    editor.commit();
  }


  /**
   * Returns "NA" when no number is stored under PhoneNumber.
   */
  public  String getPhoneNumber() {

    return preferences.getString("PhoneNumber","NA");
  }

  /**
   * Removes every key in the default preferences, not only those this class writes. Afterwards
   * every getter returns its default, so the login flag reads false and the first-launch flags
   * read true again.
   */
  public void clearPrefrences()
  {
    System.out.print("prefrence clear 2");
    getEditor().clear().commit();
  }

  /**
   * Returns a new editor on each call; clearPrefrences commits the one it gets.
   */
  private android.content.SharedPreferences.Editor getEditor() {
    return preferences.edit();
  }

  /**
   * Stores the caller's long unchanged under WorkoutAlarmTime; the getter returns 0 when it is
   * absent.
   */
  public void setWorkoutAlarmTime(long alarmtime) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("WorkoutAlarmTime", alarmtime);
    editor.commit();
  }

  public long getWorkoutAlarmTime() {
    return preferences.getLong("WorkoutAlarmTime", 0);
  }

  /**
   * Defaults to false when read through getWorkoutAlarmSwitch.
   */
  public void setWorkoutAlarmSwitch(boolean isOn) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("WorkoutAlarmSwitch", isOn);
    editor.commit();

  }
    public boolean getWorkoutAlarmSwitch(){
    return preferences.getBoolean("WorkoutAlarmSwitch",false);
  }

    /**
     * Stored under WorkoutToggle; the getter returns "NA" when it is absent.
     */
    public void setWorkoutToggle(String json){
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("WorkoutToggle",json);
    editor.commit();
  }

  public  String getWorkoutToggle(){
    return preferences.getString("WorkoutToggle","NA");
  }

  /**
   * The slide string is used directly as the key, so it must not match any other key in this
   * class.
   */
  public void setQuizList(String slide,ArrayList<QuizEntity> quizEntities) {
    SharedPreferences.Editor editor = preferences.edit();

    try {
      editor.putString(slide,ObjectSerializer.serialize(quizEntities));
    } catch (IOException e) {
      e.printStackTrace();
    }
    editor.commit();
  }

  /**
   * The fallback is a freshly serialized empty list, so a slide that was never stored deserializes
   * from that string instead of from null. serialize runs even when the key exists, and its
   * IOException is caught by the same handler, which returns null.
   */
  public  ArrayList<QuizEntity> getQuizList(String slide) {
    try {
      return (ArrayList<QuizEntity>) ObjectSerializer.deserialize(preferences.getString(slide,ObjectSerializer.serialize(
              new ArrayList<QuizEntity>())));
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns "NA" when no categories id is stored.
   */
  public String getCategariesId(){
    return preferences.getString("getCategariesId","NA");
  }

  /**
   * Logs, then writes the getCategariesId key that getCategariesId reads.
   */
  public void setgetCategariesId(String value){
    SharedPreferences.Editor editor = preferences.edit();
    MyLogger.println("Set setgetCategariesId value == "+value);
    editor.putString("getCategariesId",value);
    editor.commit();
  }

  public void destroy() {
  }

}
