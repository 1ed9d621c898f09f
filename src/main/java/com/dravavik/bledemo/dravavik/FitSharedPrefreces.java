/*
 * Wraps one SharedPreferences file named MyPrefs, opened with MODE_PRIVATE and MODE_MULTI_PROCESS,
 * behind typed getter and setter pairs. They cover login state, device-model flags, heart, blood
 * pressure and weather readings, permission prompts and sync stamps. Each getter reads one key and
 * returns a fixed default when the key is absent; each setter opens a new Editor, puts one value
 * and commits it. Every instance opens the same file, so values written through one instance are
 * seen by others, such as the one DeviceFragment builds. The context is held weakly and is needed
 * only by the constructor to open the file.
 */
package com.dravavik.bledemo.dravavik;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravavik.bledemo.BleApplication;

import java.lang.ref.WeakReference;

public class FitSharedPrefreces {

    /**
     * Weak so the wrapper does not keep an activity alive; after construction, only destroy()
     * touches it.
     */
    WeakReference<Context> context;

    /**
     * File name shared by all instances; changing it starts a fresh, empty store.
     */
    public static final String MyPREFRENCES = "MyPrefs";
    /**
     * The stored key strings differ from the field names: getAccess_token uses passwordKey and
     * getUser_id uses showSkipKey. Renaming any of these strings orphans values already saved
     * under the old one.
     */
    private static String accesstoken = "passwordKey";
    private static String timerValue = "timerValue";
    private static String isupgradecall = "isupgradecall";
    private static String lastTempRequest = "tempKey";
    private static String currentTemp = "currentTempKey";
    private static String userid = "showSkipKey";

    /**
     * Keys for the two login flags read by getFitbit_login and getGoogle_login.
     */
    private static String fitbitlogin = "fitbitloginKey";
    private static String googlelogin = "googleloginKey";

    /**
     * Opened once in the constructor and used by every accessor; it stays valid after destroy().
     */
    SharedPreferences share;


    public FitSharedPrefreces(Context ctx) {
        context = new WeakReference<>(ctx);
        // The WeakReference cannot be cleared here while ctx is still held as a parameter, so the
        // fallback to BleApplication.context runs only when null is passed in.
        if (context.get() != null)
            share = (context.get()).getSharedPreferences(MyPREFRENCES, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        else
            share = BleApplication.context.getSharedPreferences(MyPREFRENCES, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

    }

    /**
     * Returns 0 when no timer value has been saved.
     */
    public int getTimerValue() {
        return share.getInt(timerValue, 0);
    }

    /**
     * Same pattern as every setter below: a fresh Editor, one put, then commit(). commit() writes
     * to disk synchronously on the calling thread and returns a boolean that this method does not
     * pass back.
     */
    public void setTimerValue(int timerValue1) {
        SharedPreferences.Editor edit = share.edit();
        edit.putInt(timerValue, timerValue1);
        edit.commit();
    }


    public String getAccess_token() {
        // Defaults to an empty string rather than null when no token is stored.
        return share.getString(accesstoken, "");
    }

    public void setAccess_token(String access_token) {
        SharedPreferences.Editor edit = share.edit();
        edit.putString(accesstoken, access_token);
        edit.commit();

    }

    public boolean isDbUpgradeCall() {
        // False until setDbUpgradeCall(true) has been committed.
        return share.getBoolean(isupgradecall, false);
    }

    public void setDbUpgradeCall(boolean isUpgrade) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean(isupgradecall, isUpgrade);
        edit.commit();

    }

    /**
     * Stored as a long; 0 means it was never set.
     */
    public long getLastTempRequest() {
        return share.getLong(lastTempRequest, 0);
    }

    public void setLastTempRequest(long userName) {
        SharedPreferences.Editor edit = share.edit();
        edit.putLong(lastTempRequest, userName);
        edit.commit();

    }

    public String getUserName() {
        // Uses the inline key user_name rather than a constant.
        return share.getString("user_name", "");
    }

    public void setUserName(String userName) {
        SharedPreferences.Editor edit = share.edit();
        edit.putString("user_name", userName);
        edit.commit();

    }

    public String getCurrentTemp() {
        // The temperature is kept as a String with default "0", so any numeric use needs parsing.
        return share.getString(currentTemp, "0");
    }

    public void setCurrentTemp(String userName) {
        SharedPreferences.Editor edit = share.edit();
        edit.putString(currentTemp, userName);
        edit.commit();

    }


    public String getUser_id() {
        return share.getString(userid, "");
    }

    public void setUser_id(String userid1) {
        SharedPreferences.Editor edit = share.edit();
        edit.putString(userid, userid1);
        edit.commit();

    }

    public boolean getFitbit_login() {
        // Both login flags default to false.
        return share.getBoolean(fitbitlogin, false);
    }

    /**
     * Takes a boxed Boolean, which putBoolean unboxes, so passing null throws
     * NullPointerException.
     */
    public void setFitbit_login(Boolean fitbit_login1) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean(fitbitlogin, fitbit_login1);
        edit.commit();
    }


    public boolean getGoogle_login() {
        return share.getBoolean(googlelogin, false);
    }

    /**
     * Same boxed parameter as setFitbit_login, so null throws on unboxing. DeviceFragment's footer
     * click clears this flag.
     */
    public void setGoogle_login(Boolean google_login1) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean(googlelogin, google_login1);
        edit.commit();
    }

    public boolean isMevoBandConnected() {
        // Stored under the key setMevoBandConnected; DeviceFragment shows the SET UP DEVICE label
        // only while this reads false.
        return share.getBoolean("setMevoBandConnected", false);
    }

    public void setMevoBandConnected(boolean isMevoBandConnected) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("setMevoBandConnected", isMevoBandConnected);
        edit.commit();
    }

    public boolean isDontHaveDevice() {
        // Read and cleared by DeviceFragment's footer, together with the two direct flags further
        // down.
        return share.getBoolean("DontHaveDevice", false);
    }

    public void setDontHaveDevice(boolean setDontHaveDevice) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("DontHaveDevice", setDontHaveDevice);
        edit.commit();
    }


    /**
     * The device-model flags from here to isThrust are independent booleans, each false until set;
     * nothing in this class keeps them mutually exclusive.
     */
    public boolean isDriveDevice() {
        return share.getBoolean("DriveDevice", false);
    }

    public void setDriveDevice(boolean isDriveDevice) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("DriveDevice", isDriveDevice);
        edit.commit();
    }

    public boolean isSlimDevice() {
        return share.getBoolean("SlimDevice", false);
    }

    public void setSlimDevice(boolean isSlimDevice) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("SlimDevice", isSlimDevice);
        edit.commit();
    }
    public boolean isSlimHRDevice() {
        return share.getBoolean("SlimHRDevice", false);
    }

    public void setSlimHRDevice(boolean isSlimHRDevice) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("SlimHRDevice", isSlimHRDevice);
        edit.commit();

    }


    public boolean isBoldDevice() {
        return share.getBoolean("BoldDevice", false);
    }

    public void setBoldDevice(boolean isBoldDevice) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("BoldDevice", isBoldDevice);
        edit.commit();
    }

    public boolean isYawell() {
        return share.getBoolean("Yawell", false);
    }

    public void setYawell(boolean isYawell) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("Yawell", isYawell);
        edit.commit();
    }

    public boolean isSBNew() {
        return share.getBoolean("SBNew", false);
    }

    public void setSBNew(boolean SBNew) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("SBNew", SBNew);
        edit.commit();
    }
    public boolean isSWNew() {
        return share.getBoolean("SWNew", false);
    }

    public void setSWNew(boolean SWNew) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("SWNew", SWNew);
        edit.commit();
    }

    public boolean isCareBX1() {
        return share.getBoolean("CareBX1", false);
    }

    public void setCareBX1(boolean CareBX1) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("CareBX1", CareBX1);
        edit.commit();
    }

    public boolean isThrust() {
        return share.getBoolean("Thrust", false);
    }

    public void setThrust(boolean Thrust) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("Thrust", Thrust);
        edit.commit();
    }


    public int getBoldHeartLatest() {
        // Bold heart values are ints that default to 0; the latest reading is stored under the key
        // isBoldHeartLatest even though it holds an int.
        return share.getInt("isBoldHeartLatest", 0);
    }

    public void setBoldHeartLatest(int isBoldHeartLatest) {
        SharedPreferences.Editor edit = share.edit();
        edit.putInt("isBoldHeartLatest", isBoldHeartLatest);
        edit.commit();
    }

    public int getBoldMaxHeart() {
        return share.getInt("BoldMaxHeart", 0);
    }

    public void setBoldMaxHeart(int BoldMaxHeart) {
        SharedPreferences.Editor edit = share.edit();
        edit.putInt("BoldMaxHeart", BoldMaxHeart);
        edit.commit();
    }

    public int getBoldMinHeart() {
        return share.getInt("BoldMinHeart", 0);
    }

    public void setBoldMinHeart(int BoldMinHeart) {
        SharedPreferences.Editor edit = share.edit();
        edit.putInt("BoldMinHeart", BoldMinHeart);
        edit.commit();
    }

    public int getBoldAvarageHeart() {
        return share.getInt("BoldAvarageHeart", 0);
    }

    public void setBoldAvarageHeart(int BoldAvarageHeart) {
        SharedPreferences.Editor edit = share.edit();
        edit.putInt("BoldAvarageHeart", BoldAvarageHeart);
        edit.commit();
    }


    public int getWeaterLatest() {
        // Weather defaults when nothing is saved: 25 for the latest value, sunny for the title and
        // 1 for its numeric code.
        return share.getInt("WeaterLatest", 25);
    }

    public void setWeaterLatest(int WeaterLatest) {
        SharedPreferences.Editor edit = share.edit();
        edit.putInt("WeaterLatest", WeaterLatest);
        edit.commit();
    }

    public String getWeaterTitle() {
        return share.getString("WeaterTitle", "sunny");
    }

    public void setWeaterTitle(String WeaterTitle) {
        SharedPreferences.Editor edit = share.edit();
        edit.putString("WeaterTitle", WeaterTitle);
        edit.commit();
    }

    public int getWeaterTitleInt() {
        return share.getInt("WeaterTitleInt", 1);
    }

    public void setWeaterTitleInt(int WeaterTitle) {
        SharedPreferences.Editor edit = share.edit();
        edit.putInt("WeaterTitleInt", WeaterTitle);
        edit.commit();
    }

    public long getSyncDifferentStamp() {
        // With no saved stamp, the default is the current time. An unset value therefore reads
        // differently on each call, and a difference taken against now comes out near zero.
        return share.getLong("SyncDifferentStamp", System.currentTimeMillis());
    }

    public void setSyncDifferentStamp(long SyncDifferentStamp) {
        SharedPreferences.Editor edit = share.edit();
        edit.putLong("SyncDifferentStamp", SyncDifferentStamp);
        edit.commit();
    }

    public boolean isAllowBp() {
        // Stored under blood_pressure; false until allowBp(true) is called.
        return share.getBoolean("blood_pressure", false);
    }

    public void allowBp(boolean isBpAllowed) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("blood_pressure", isBpAllowed);
        edit.commit();
    }


    public boolean isAllowECG() {
        // Stored under isAllowECG and false by default, like the blood pressure flag above.
        return share.getBoolean("isAllowECG", false);
    }

    public void allowECG(boolean isECG) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("isAllowECG", isECG);
        edit.commit();
    }

    public int getSystolic() {
        // Blood pressure defaults are 120 systolic and 80 diastolic.
        return share.getInt("systolic", 120);
    }

    public void setSystolic(int mSystolic) {
        SharedPreferences.Editor edit = share.edit();
        edit.putInt("systolic", mSystolic);
        edit.commit();
    }

    public int getDiastolic() {
        // The diastolic key is spelled distolic, and values saved earlier are found only under
        // that spelling.
        return share.getInt("distolic", 80);
    }

    public void setDiastolic(int mDiastolic) {
        SharedPreferences.Editor edit = share.edit();
        edit.putInt("distolic", mDiastolic);
        edit.commit();
    }
    public int getSlimHeart() {
        // Defaults to 76 when no reading is saved, unlike the Bold heart values, which default to
        // 0.
        return share.getInt("SlimHeart", 76);
    }

    public void setSlimHeart(int SlimHeart) {
        SharedPreferences.Editor edit = share.edit();
        edit.putInt("SlimHeart", SlimHeart);
        edit.commit();
    }

    public int getSlimHeartWithTime() {
        return share.getInt("SlimHeartWithTime", 0);
    }

    public void setSlimHeartWithTime(int SlimHeartWithTime) {
        SharedPreferences.Editor edit = share.edit();
        edit.putInt("SlimHeartWithTime", SlimHeartWithTime);
        edit.commit();
    }

    public long getSlimHeartWithTimeStamp() {
        // Long stamp paired with getSlimHeartWithTime; 0 means no stamp has been stored.
        return share.getLong("SlimHeartWithTimeStamp", 0);
    }

    public void setSlimHeartWithTimeStamp(long SlimHeartWithTimeStamp) {
        SharedPreferences.Editor edit = share.edit();
        edit.putLong("SlimHeartWithTimeStamp", SlimHeartWithTimeStamp);
        edit.commit();
    }

    /**
     * Three permission-prompt flags follow, under the keys start_manager, Battery_manager and
     * AllowWindowPopup_manager, all false by default.
     */
    public boolean isAllowStartUpPermission() {
        return share.getBoolean("start_manager", false);
    }

    public void setStartUpPermission(boolean isStartUp) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("start_manager", isStartUp);
        edit.commit();
    }

    public boolean isAllowBatteryermission() {
        return share.getBoolean("Battery_manager", false);
    }

    public void setBatteryPermission(boolean isBatteryPermission) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("Battery_manager", isBatteryPermission);
        edit.commit();
    }

    public boolean isAllowWindowPopupPrmission() {
        return share.getBoolean("AllowWindowPopup_manager", false);
    }

    public void setAllowWindowPopupPermission(boolean isAllowWindowPopupPrmission) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("AllowWindowPopup_manager", isAllowWindowPopupPrmission);
        edit.commit();
    }

    public boolean isAllowThisMonth() {
        // Key isAllowThisMonth, false until setallowThisMonth(true) is called.
        return share.getBoolean("isAllowThisMonth", false);
    }

    public void setallowThisMonth(boolean isThisMonth) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("isAllowThisMonth", isThisMonth);
        edit.commit();
    }

    /**
     * Index of the chosen watch face, 0 by default.
     */
    public int getWatchFace() {
        return share.getInt("WatchFace", 0);
    }
    public void setWatchFace(int WatchFace) {
        SharedPreferences.Editor edit = share.edit();
        edit.putInt("WatchFace", WatchFace);
        edit.commit();
    }

    /**
     * First of four related no-device flags: the plain and ForGoogle variants, and the Direct and
     * DirectForGoogle variants. Only the two Direct ones are read and cleared by DeviceFragment's
     * footer.
     */
    public boolean isAllowDontHaveDevice() {
        return share.getBoolean("AllowDontHaveDevice", false);
    }
    public void setAllowDontHaveDevice(boolean AllowDontHaveDevice) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("AllowDontHaveDevice", AllowDontHaveDevice);
        edit.commit();
    }

    /**
     * If either this or the DirectForGoogle flag is true, DeviceFragment shows its footer button.
     */
    public boolean isAllowDontHaveDeviceDirect() {
        return share.getBoolean("DontHaveDeviceDirect", false);
    }
    public void setAllowDontHaveDeviceDirect(boolean AllowDontHaveDeviceDirect) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("DontHaveDeviceDirect", AllowDontHaveDeviceDirect);
        edit.commit();
    }

    public boolean isAllowDontHaveDeviceForGoogle() {
        return share.getBoolean("AllowDontHaveDeviceForGoogle", false);
    }
    public void setAllowDontHaveDeviceForGoogle(boolean AllowDontHaveDeviceForGoogle) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("AllowDontHaveDeviceForGoogle", AllowDontHaveDeviceForGoogle);
        edit.commit();
    }

    public boolean isAllowDontHaveDeviceDirectForGoogle() {
        return share.getBoolean("DontHaveDeviceDirectForGoogle", false);
    }
    public void setAllowDontHaveDeviceDirectForGoogle(boolean AllowDontHaveDeviceDirectForGoogle) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("DontHaveDeviceDirectForGoogle", AllowDontHaveDeviceDirectForGoogle);
        edit.commit();
    }

    public boolean isDND() {
        // Stored under the key DontDND.
        return share.getBoolean("DontDND", false);
    }
    public void setDND(boolean DontDND) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("DontDND", DontDND);
        edit.commit();
    }

    public String getFirmwareVersion() {
        // Reads NA when no firmware version has been saved.
        return share.getString("FirmwareVersion", "NA");
    }

    public void setFirmwareVersion(String FirmwareVersion) {
        SharedPreferences.Editor edit = share.edit();
        edit.putString("FirmwareVersion", FirmwareVersion);
        edit.commit();
    }


    /**
     * Releases the weak context. share was opened in the constructor, so every getter and setter
     * keeps working afterward. A second call does nothing, because it sees context as null.
     */
    public void destroy() {
        if (context != null) {
            context.clear();
            context = null;
        }
    }

    /**
     * The remaining four flags all default to false.
     */
    public boolean getShowingWheel() {
        return share.getBoolean("ShowingWheel", false);
    }

    public void setShowingWheel(boolean ShowingWheel) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("ShowingWheel", ShowingWheel);
        edit.commit();
    }


    public boolean getGetconfig() {
        // Key Getconfig, read and written like the other boolean flags.
        return share.getBoolean("Getconfig", false);
    }

    public void setGetconfig(boolean Getconfig) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("Getconfig", Getconfig);
        edit.commit();
    }



    public boolean getUserSDK() {
        return share.getBoolean("UserSDK", false);
    }

    public void setUserSDK(boolean UserSDK) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("UserSDK", UserSDK);
        edit.commit();
    }

    public boolean getAppLaunchCredit() {
        return share.getBoolean("AppLaunchCredit", false);
    }

    /**
     * Committed synchronously like every other setter, so the value is on disk once this returns,
     * provided the write succeeded.
     */
    public void setAppLaunchCredit(boolean AppLaunchCredit) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("AppLaunchCredit", AppLaunchCredit);
        edit.commit();
    }

}
