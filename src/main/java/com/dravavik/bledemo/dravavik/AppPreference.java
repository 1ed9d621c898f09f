/*
 * Keeps the app's settings and band values in one private SharedPreferences file, reached through
 * a single lazily created instance. Callers first call getInstance with a context, and every other
 * method reads or writes that shared file, so getInstance must have run before any of them. Most
 * setters write through commit, which saves before returning. The alarm and device methods use
 * apply, which saves in the background but updates the values read back at once. Sports are kept
 * as one string per sport type plus a running count, and alarms as numbered detail strings plus
 * the highest id handed out.
 */
package com.dravavik.bledemo.dravavik;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravavik.Utility;
import com.melsavia.blemidautumn.bean.WristBand;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings sharedPrefs
 */
public class AppPreference {
    /**
     * Name of the preferences file. Every instance opened by getInstance uses it, so stored values
     * outlive destroy and new instances.
     */
    private static final String APP_PEFERENCE = "app_perference";
    /**
     * Static so it outlives the instance object; it is set only on the first getInstance after
     * start or after destroy.
     */
    private static SharedPreferences sharedPreferences;
    private static AppPreference appPreference;
    private final String CALL="call";
    private String ALARM_COUNT="alarm_count";
    /**
     * Prefix joined with the alarm id, so alarm 3 is kept under "alarm_detail3".
     */
    private  String ALARM_DETAIL="alarm_detail";
    private String DEVICE_DETAILS="device_details";
    private  String DEVICE_GOAL="device_goals";
    /**
     * Prefix joined with the sport type number, so type 128 is stored under "sport_type:128".
     */
    private String SPORT_TYPE="sport_type:";
    private String SPORT_COUNT="sport_count";
    private String ALL_NOTIFICATION="all_notifications";
    private String SEDENTARY_SET="sedentary_set";
    private String TODAYS_CALORIES="todays_calorie";
    private String TODAYS_STEPS="todays_steps";
    private String TODAYS_DISTANCE="todays_distance";
    /**
     * Holds the same key text as TODAYS_DISTANCE, so both name one stored value.
     */
    private String LAST_SYNC_DISTANCE="todays_distance";
    private  String IS_TWENTYTWO_ERRORCODE="twentytwoeror";
    private  String IS_TWENTYTWO_ERRORCODECOUNT="twentytwoerorcount";

    private AppPreference() {
    }

    /**
     * The first call, or the first after destroy, opens the file through the application context
     * so no activity context is held. Later calls ignore the context passed in.
     */
    public static AppPreference getInstance(Context context) {
        if (appPreference == null) {
            appPreference = new AppPreference();
            sharedPreferences = context.getApplicationContext().getSharedPreferences(APP_PEFERENCE, Context.MODE_PRIVATE);
        }
        return appPreference;
    }

    private SharedPreferences.Editor getEditor() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        return editor;
    }

    /**
     * name is any caller key and shares the file with the fixed keys above, so a name equal to one
     * of them overwrites that value.
     */
    public void setNotificationSettings(String name,boolean jsonData) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(name, jsonData);
        editor.commit();
    }

    /**
     * Clearing Sharedpreferences
     */
    public void clearPrefrences() {
        // Removes every key in the file, including the sport count, alarm count and saved device,
        // so each count restarts from its default.
        SharedPreferences.Editor editor = getEditor();
        editor.clear().commit();
    }

    /**
     * An unset switch reads as on. getNotificationAccess_ reads the same keys with off as the
     * default, so the two can disagree for a key never written.
     */
    public boolean getNotificationAccess(String name) {
        return sharedPreferences.getBoolean(name, true);
    }
    public void setDeviceSettings(String name,boolean jsonData) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(name, jsonData);
        editor.commit();
    }
    public void setTwentytwoErrorCounter(int jsonData) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(IS_TWENTYTWO_ERRORCODECOUNT, jsonData);
        editor.commit();
    }

    public void setTwentytwoError(boolean jsonData) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_TWENTYTWO_ERRORCODE, jsonData);
        editor.commit();
    }
    public boolean getLastTwentyErrorCode() {
        return sharedPreferences.getBoolean(IS_TWENTYTWO_ERRORCODE, false);
    }

    /**
     * Defaults to 1 when no count has been stored.
     */
    public int getLastTwentyErrorCodeCount() {
        return sharedPreferences.getInt(IS_TWENTYTWO_ERRORCODECOUNT, 1);
    }
    public void setLastTroubleFrontScreen(String millis)
    {
        System.out.println("in trouble shoot screen " + millis);
        Utility.writeLogs("Setting millis for Trouble SHoot screen "+millis);
        SharedPreferences.Editor editor = getEditor();
        editor.putString("lasttimne", millis);
        editor.commit();
    }
    public String getLastTroubleFrontScreen() {
        // Returns "none" until setLastTroubleFrontScreen has stored a value.
        return sharedPreferences.getString("lasttimne", "none");
    }





    public void setTodaysCalories(String jsonData) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(TODAYS_CALORIES, jsonData);
        editor.commit();
    }
    /**
     * True until updateResetSettingKey has run once, after which it stays false until the file is
     * cleared.
     */
    public boolean getResetSettingRequired() {
        return sharedPreferences.getBoolean("resetkey", true);
    }
    public void updateResetSettingKey() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("resetkey", false);
        editor.commit();
    }


    public String getTodaysCalories() {
        return sharedPreferences.getString(TODAYS_CALORIES, "0");
    }

    public void setTodaysSteps(String jsonData) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(TODAYS_STEPS, jsonData);
        editor.commit();
    }
    public String getTodaysSteps() {
        return sharedPreferences.getString(TODAYS_STEPS, "0");
    }
    public void setTodaysDistance(String jsonData) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(TODAYS_DISTANCE, jsonData);
        editor.commit();
    }
    public String getTodaysDistance() {
        return sharedPreferences.getString(TODAYS_DISTANCE, "0");
    }

    /**
     * A new type raises the stored count by one and saves the sport's string. An existing type
     * keeps the count and replaces its string with sportGoal's, so the count tracks distinct
     * types. Both writes go out in one commit. Example: count 2 with type 130 absent gives count 3
     * and a string under "sport_type:130".
     */
    public void setSportGoal(Sport sportGoal) {
              System.out.println("<<<checking AppPreference.setSportGoal "+sportGoal.sportName+" "+sportGoal.sportGoal+" "+sportGoal.sportType);
        SharedPreferences.Editor editor = getEditor();
        if(!isSportExist(sportGoal.sportType))
        {
            editor.putInt(SPORT_COUNT, getTotalSportCount()+1);
            editor.putString(SPORT_TYPE+sportGoal.sportType, sportGoal.toString());
            System.out.println("<<<checking AppPreference.setSportGoal new Sport "+getTotalSportCount());
        }
        else {
            String exist_data=sharedPreferences.getString(SPORT_TYPE+sportGoal.sportType, "");
            System.out.println("<<<checking AppPreference.setSportGoal Sport exist1 "+getTotalSportCount()+" "+exist_data);
            Sport exist_sport=new Sport();
            exist_sport.parse(exist_data);
            System.out.println("<<<checking AppPreference.setSportGoal Sport exist2 "+exist_sport.toString());
            exist_sport.sportGoal=sportGoal.sportGoal;
            System.out.println("<<<checking AppPreference.setSportGoal Sport exist3 "+sportGoal.toString());
            editor.putString(SPORT_TYPE+sportGoal.sportType, sportGoal.toString());
        }
        editor.commit();
    }


    /**
     * Removes the string and lowers the count only when the type is stored, so deleting an absent
     * sport leaves the count unchanged.
     */
    public void deleteSportGoal(Sport sportGoal) {
        System.out.println("<<<checking AppPreference.setSportGoal delete 0000 : "+" "+sportGoal.sportName+" : "+sportGoal.sportGoal+" : "+sportGoal.sportType+" : "+getTotalSportCount());
        SharedPreferences.Editor editor = getEditor();
        if(isSportExist(sportGoal.sportType))
        {
            editor.remove(SPORT_TYPE+sportGoal.sportType);
            editor.putInt(SPORT_COUNT, getTotalSportCount()-1);
            System.out.println("<<<checking AppPreference.setSportGoal new Sport "+getTotalSportCount());
        }
        editor.commit();
    }


    private  boolean isSportExistWhole(Sport sportGoal) {
        return !sharedPreferences.getString(SPORT_TYPE+sportGoal.sportType, "").equals("");
    }

    /**
     * A type counts as stored when its string is present and not empty.
     */
    private  boolean isSportExist(int sportType) {
        return !sharedPreferences.getString(SPORT_TYPE+sportType, "").equals("");
    }



    public int getTotalSportCount()
    {
        return sharedPreferences.getInt(SPORT_COUNT, 0);
    }
    /**
     * Walks the fixed id list in order, so results come back in that order. A sport stored under a
     * type not in that list is not returned. Each string is turned back into a Sport by
     * Sport.parse.
     */
    public List<Sport> getTotalSports() {
        List<Sport> sportTypes = new ArrayList<Sport>();
        List<Integer> sportIdList=getSupportedList();
        for(int i=0;i<sportIdList.size();i++)
        {
            if(isSportExist(sportIdList.get(i)))
            {
                String detail=sharedPreferences.getString(SPORT_TYPE + String.valueOf(sportIdList.get(i)), "");
                System.out.println("<<<checking AppPreference.getTotalSports found =======getTotalSports==="+String.valueOf(sportIdList.get(i))+" "+detail);
                Sport sport=new Sport();
                sport.parse(detail);
                sportTypes.add(sport);
            }
        }
        return sportTypes;
    }


    /**
     * The sport types that getTotalSports looks up: 1 to 5 and 128 to 145. Each call builds a new
     * list.
     */
    public List<Integer> getSupportedList()
    {
        List<Integer> spo = new ArrayList<Integer>();
        spo.add(1);
        spo.add(2);
        spo.add(3);
        spo.add(4);
        spo.add(5);
        spo.add(128);
        spo.add(129);
        spo.add(130);
        spo.add(131);
        spo.add(132);
        spo.add(133);
        spo.add(134);
        spo.add(135);
        spo.add(136);
        spo.add(137);
        spo.add(138);
        spo.add(139);
        spo.add(140);
        spo.add(141);
        spo.add(142);
        spo.add(143);
        spo.add(144);
        spo.add(145);
        return spo;
    }


    public void setGoals(int jsonData) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(DEVICE_GOAL, jsonData);
        editor.commit();
    }

    public void setSedentarySet(boolean sedentrySet) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(SEDENTARY_SET, sedentrySet);
        editor.commit();
    }
    public boolean getSedentarySet()
    {
        return  sharedPreferences.getBoolean(SEDENTARY_SET, false);
    }



    /**
     * Defaults to 100 when no goal is set.
     */
    public int getGoals() {
        return sharedPreferences.getInt(DEVICE_GOAL, 100);
    }







    public void setAntiLock(String name,boolean jsonData) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(name, jsonData);
        editor.commit();
    }
    public boolean getAntiLock(String name) {
        return sharedPreferences.getBoolean(name, false);
    }




    public int getAlarmCount(){
        return sharedPreferences.getInt(ALARM_COUNT, 0);
    }



    /**
     * Hands out alarm ids 0 to 7. With no count stored, the default -1 becomes 0. A stored 6
     * becomes 7. A stored 7 or more returns -1 and writes nothing. Because apply updates the
     * in-memory values at once, the re-read returns the new id.
     */
    public int getNewAlarmId(){
        int available_alarm_id;
        available_alarm_id = sharedPreferences.getInt(ALARM_COUNT, -1);
        if(available_alarm_id < 7){
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putInt(ALARM_COUNT,available_alarm_id+1);
            ed.apply();
            available_alarm_id=sharedPreferences.getInt(ALARM_COUNT, -1);
        } else {
            available_alarm_id = -1;
        }
        return available_alarm_id;
    }

    public void setAlarmDetail(int alarm_id,String alarm_detail){
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putString(ALARM_DETAIL+alarm_id,alarm_detail);
        ed.apply();
    }


    /**
     * Empty string when the id has no stored detail.
     */
    public String getAlarmDetail(int alarm_id) {
        return sharedPreferences.getString(ALARM_DETAIL + alarm_id, "");
    }

    /**
     * Visits ids 0 through the stored count inclusive and skips empty entries, so an id whose
     * detail was never set is left out. With no count stored, only id 0 is checked.
     */
    public ArrayList<String> getAlarms()
    {
        ArrayList<String> alarms=new ArrayList<String>();
        System.out.println("<<<< arralist alarm get alarm 0000  "+getAlarmCount());
        for(int i=0;i<=getAlarmCount();i++)
        {
            System.out.println("<<<< arralist alarm get alarm 1111 : "+i+" : "+getAlarmDetail(i));
            if(getAlarmDetail(i)!=null && !getAlarmDetail(i).equalsIgnoreCase(""))
            alarms.add(getAlarmDetail(i));
        }

        return alarms;
    }


    /**
     * Saves name, address, signal strength and pair code joined by "#". Passing null stores null,
     * which removes the key, so getLastDevice then returns null.
     */
    public void addDevice(WristBand wristBand){


        StringBuilder stringBuilder = new StringBuilder("");
            WristBand wristBand1 = wristBand;
            SharedPreferences.Editor ed = sharedPreferences.edit();
            if (wristBand1 != null) {
                stringBuilder.append(wristBand1.getName());
                stringBuilder.append("#");
                stringBuilder.append(wristBand1.getAddress());
                stringBuilder.append("#");
                stringBuilder.append(String.valueOf(wristBand1.getRssi()));
                stringBuilder.append("#");
                stringBuilder.append(wristBand1.getPairCode());
                ed.putString(DEVICE_DETAILS, stringBuilder.toString());
            } else {
                ed.putString(DEVICE_DETAILS, null);
            }
            ed.apply();
    }

    public WristBand getLastDevice()
    {
        WristBand band=null;
        try {
        String dev= sharedPreferences.getString(DEVICE_DETAILS, null);
        if(dev!=null)
        {
        // The limit of -1 keeps trailing empty fields, so a device saved with an empty pair code
        // still splits into four parts.
        String[] strings = dev.split("#", -1);
        System.out.println("<<<< connecting last device 1111 0 "+strings[0]);
        System.out.println("<<<< connecting last device 1111 1 "+strings[1]);
        System.out.println("<<<< connecting last device 1111 2 "+strings[2]);
        System.out.println("<<<< connecting last device 1111 3 "+strings[3]);
        // Only the first three fields build the band, and the fourth is only printed. Any missing
        // field or a non-numeric strength throws, and the catch below leaves the result null.
        band=new WristBand(strings[0], strings[1], Integer.parseInt(strings[2]));
        }
        else
        band=null;
        }
        catch(Exception ex){}
        return band;
    }
    public void setShowAllNotification(boolean showAllNotification) {

        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(ALL_NOTIFICATION, showAllNotification);
        editor.commit();
    }

    public boolean getShowAllNotification() {
        return sharedPreferences.getBoolean(ALL_NOTIFICATION, false);
    }
    public void setReminderSettings(String name,boolean b) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(name, b);
        editor.commit();
    }

    public boolean getReminderAccess(String name) {
        return sharedPreferences.getBoolean(name, true);
    }

    public int getBatteryPromptShow(){
        // A counter stored as an int, 0 until set.
        return sharedPreferences.getInt("showBattryPrompt", 0);
    }

    public void setBatteryPromptShow(int batteryPromptShow){
        sharedPreferences.edit().putInt("showBattryPrompt", batteryPromptShow).commit();
    }

    /** The call and SMS forwarding switches: off until the user turns them on. */
    public boolean getNotificationAccess_(String name) {
        return sharedPreferences.getBoolean(name, false);
    }

    /** A band feature flag stored by setDeviceSettings; a feature counts as absent until set. */
    public boolean getBoolean(String name) {
        return sharedPreferences.getBoolean(name, false);
    }

    public void setDevelperMode(int count) {
        getEditor().putInt("developer_mode_count", count).commit();
    }

    public int getDevelperMode() {
        return sharedPreferences.getInt("developer_mode_count", 0);
    }

    public void setIsUpgradable(boolean upgradable) {
        getEditor().putBoolean("is_upgradable", upgradable).commit();
    }

    public boolean isUpgradable() {
        return sharedPreferences.getBoolean("is_upgradable", false);
    }

    public void setCalTime(long time) {
        getEditor().putLong("cal_time", time).commit();
    }

    public long getCalTime() {
        // Stored as a long, 0 until setCalTime has run.
        return sharedPreferences.getLong("cal_time", 0L);
    }

    /** Forgets the single instance; the next getInstance makes a new one. */
    public void destroy() {
        // Only the instance is dropped. The static preferences reference stays until the next
        // getInstance reopens the same file, so stored values are kept.
        appPreference = null;
    }
}
