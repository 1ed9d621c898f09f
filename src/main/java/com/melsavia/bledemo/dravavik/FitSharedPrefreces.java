/*
 * Wraps the SharedPreferences file MyPrefs with typed getters and setters for a token, a user id,
 * temperature data, login flags, device-type flags and heart-rate values. Every setter opens its
 * own editor and calls commit(), which writes synchronously; its boolean result is ignored.
 * Getters return fixed defaults for keys never written: "" for strings, "0" for the current
 * temperature, 0 for numbers and false for flags. A default therefore cannot be told apart from a
 * stored value equal to it.
 */
package com.melsavia.bledemo.dravavik;

import android.content.Context;
import android.content.SharedPreferences;

public class FitSharedPrefreces {
    SharedPreferences share;
    public static final String MyPREFRENCES = "MyPrefs";

    /**
     * These fields hold preference key strings, not values, and the key used is the string itself;
     * for example, userid stores under "showSkipKey". Changing any string makes previously saved
     * values unreachable.
     */
    private static String accesstoken = "passwordKey";
    private static String lastTempRequest = "tempKey";
    private static String currentTemp = "currentTempKey";
    private static String userid = "showSkipKey";
    private static String fitbitlogin = "fitbitloginKey";
    private static String googlelogin = "googleloginKey";

    public FitSharedPrefreces(Context cnt) {

        // MODE_MULTI_PROCESS asks the framework to reload the file when another process changes
        // it.
        share = cnt.getSharedPreferences(MyPREFRENCES, Context.MODE_MULTI_PROCESS);
    }

    public String getAccess_token() {
        String token = share.getString(accesstoken, "");
        return token;
    }

    public void setAccess_token(String access_token) {
        SharedPreferences.Editor ed = share.edit();
        ed.putString(accesstoken, access_token);
        ed.commit();
    }

    public long getLastTempRequest() {
        // Returns 0 when no request time has been saved.
        long temp = share.getLong(lastTempRequest, 0);
        return temp;
    }

    public void setLastTempRequest(long tempRequest) {
        SharedPreferences.Editor ed = share.edit();
        ed.putLong(lastTempRequest, tempRequest);
        ed.commit();
    }

    public String getCurrentTemp() {
        String temp = share.getString(currentTemp, "0");
        return temp;
    }

    public void setCurrentTemp(String temp) {
        SharedPreferences.Editor ed = share.edit();
        ed.putString(currentTemp, temp);
        ed.commit();
    }

    public String getUser_id() {
        String user_id = share.getString(userid, "");
        return user_id;
    }

    public void setUser_id(String user_id) {
        SharedPreferences.Editor ed = share.edit();
        ed.putString(userid, user_id);
        ed.commit();
    }

    public boolean getFitbit_login() {
        boolean login = share.getBoolean(fitbitlogin, false);
        return login;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public void setFitbit_login(Boolean fitbit_login) {
        SharedPreferences.Editor ed = share.edit();
        ed.putBoolean(fitbitlogin, fitbit_login);
        ed.commit();
    }

    public boolean getGoogle_login() {
        boolean login = share.getBoolean(googlelogin, false);
        return login;
    }

    /**
     * Same null rule as setFitbit_login.
     */
    public void setGoogle_login(Boolean google_login) {
        SharedPreferences.Editor ed = share.edit();
        ed.putBoolean(googlelogin, google_login);
        ed.commit();
    }


    /**
     * The device flags below use literal keys and are independent: setting one does not clear the
     * others, so several can be true at once.
     */
    public boolean isMevoBandConnected() {
        boolean login = share.getBoolean("setMevoBandConnected", false);
        return login;
    }

    public void setMevoBandConnected(boolean setMevoBandConnected) {
        SharedPreferences.Editor ed = share.edit();
        ed.putBoolean("setMevoBandConnected", setMevoBandConnected);
        ed.commit();
    }



    public boolean isDontHaveDevice() {
        boolean login = share.getBoolean("DontHaveDevice", false);
        return login;
    }

    /**
     * Despite the parameter name, the value is stored under the DontHaveDevice key; the same holds
     * for the setters below.
     */
    public void setDontHaveDevice(boolean setMevoBandConnected) {
        SharedPreferences.Editor ed = share.edit();
        ed.putBoolean("DontHaveDevice", setMevoBandConnected);
        ed.commit();
    }






    public boolean isDriveDevice() {
        boolean login = share.getBoolean("DriveDevice", false);
        return login;
    }

    public void setDriveDevice(boolean setMevoBandConnected) {
        SharedPreferences.Editor ed = share.edit();
        ed.putBoolean("DriveDevice", setMevoBandConnected);
        ed.commit();
    }




    public boolean isSlimDevice() {
        boolean login = share.getBoolean("SlimDevice", false);
        return login;
    }

    public void setSlimDevice(boolean setMevoBandConnected) {
        SharedPreferences.Editor ed = share.edit();
        ed.putBoolean("SlimDevice", setMevoBandConnected);
        ed.commit();
    }




    /////////////////////Slim HR//////////////////////////
    public boolean isSlimHRDevice() {
        boolean login = share.getBoolean("SlimHRDevice", false);
        return login;
    }


    public void setSlimHRDevice(boolean setMevoBandConnected) {
        SharedPreferences.Editor ed = share.edit();
        ed.putBoolean("SlimHRDevice", setMevoBandConnected);
        ed.commit();
    }

    /////////////Bold///////////////
    public boolean isBoldDevice() {
        boolean login = share.getBoolean("BoldDevice", false);
        return login;
    }

    public void setBoldDevice(boolean setMevoBandConnected) {
        SharedPreferences.Editor ed = share.edit();
        ed.putBoolean("BoldDevice", setMevoBandConnected);
        ed.commit();
    }


    ////////////Latest Heart////////////
    public int getBoldHeartLatest() {



      // The key is "isBoldHeartLatest" even though it holds an int, and setBoldHeartLatest must
      // use the identical string.
      return  share.getInt("isBoldHeartLatest", 0);
    }

    public void setBoldHeartLatest(int isBoldHeartLatest) {
        SharedPreferences.Editor ed = share.edit();
        ed.putInt("isBoldHeartLatest", isBoldHeartLatest);
        ed.commit();
    }

    ////////Max Heart////////////
    public int getBoldMaxHeart() {



        // Max, min and average are stored under separate keys; nothing here keeps min, average and
        // max in order, so callers must write consistent values.
        return  share.getInt("BoldMaxHeart", 0);
    }

    public void setBoldMaxHeart(int BoldMaxHeart) {
        SharedPreferences.Editor ed = share.edit();
        ed.putInt("BoldMaxHeart", BoldMaxHeart);
        ed.commit();
    }

    ////////////////Min Heart/////////////
    public int getBoldMinHeart() {



        return  share.getInt("BoldMinHeart", 0);
    }

    public void setBoldMinHeart(int BoldMinHeart) {
        SharedPreferences.Editor ed = share.edit();
        ed.putInt("BoldMinHeart", BoldMinHeart);
        ed.commit();
    }

    /////////////////Avarage Heart///////////
    public int getBoldAvarageHeart() {



        return  share.getInt("BoldAvarageHeart", 0);
    }

    /**
     * The key is spelled "BoldAvarageHeart"; renaming it would orphan values already saved.
     */
    public void setBoldAvarageHeart(int BoldAvarageHeart) {
        SharedPreferences.Editor ed = share.edit();
        ed.putInt("BoldAvarageHeart", BoldAvarageHeart);
        ed.commit();
    }




    }
