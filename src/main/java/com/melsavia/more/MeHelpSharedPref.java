/*
 * Wraps a named preference store, obtained from its SecurePreference parent under the name
 * "MeHelp", and exposes it through one shared instance with typed getters and setters. Each public
 * accessor maps to a fixed key constant and goes through private helpers that read or write the
 * same SharedPreferences object, so every caller sees one common store. String and long writes
 * report whether the commit succeeded; boolean and int writes drop that result. clear empties the
 * store and then dumps what remains to a text file on external storage.
 */
package com.melsavia.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.syrofen.secure.SecurePreference;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Map;

@SuppressLint("NewApi")
public class MeHelpSharedPref extends SecurePreference {
    private static final String MEREG_PREF = "MeHelp";
    /**
     * These initializers run after the parent constructor returns, so the store they fetch is the
     * one the parent set up for the "MeHelp" name.
     */
    private SharedPreferences share = super.getPrefrence();
    private SharedPreferences.Editor editor = super.getEditor();
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static MeHelpSharedPref meRegSharedPref;
    private static final String KEY_DEV_ID="dev_id";
    private static final String KEY_APP_SECRET="app_secret";
    private static final String KEY_MEUSER="meuser";
    private static final String KEY_AGENT="agent";
    private static final String KEY_MENU_SURVEY="key_menu_survey";
    private static final String KEY_MENU_SURVEY_SUBMIT_STATUS="menu_survey_submit_status";
    private static final String KEY_SURVEY_SUBMIT_STATUS="survey_submit_status";
    private static final String KEY_USERQUERY_ID="query_id";
    private static final String KEY_SKIP_COUNT="skip_count";
    private static final String KEY_TOTAL_REG_COUNT="total_reg_count";
    private static final String KEY_BLOG="blog";
    private static final String KEY_TUTORIAL_VIEW="key_tutorial_view";
    private static final String KEY_USERQUIERY_VIEW="key_userquiery_view";
    private static final String KEY_RATING_VIEW="key_rating_view";
    private static final String KEY_NEARVIEW="key_view";
    private static final String KEY_REDEEMHIST_VIEW="key_redeemhistory_view";
    private static final String KEY_SURVEY_VIEW="key_survey_view";
    private static final String KEY_BOOKING="key_booking";
    private static final String KEY_RATE_FORGOOGLE="rete_forgoogle";
    private static final String KEY_CART="key_cart";
    private static final String KEY_HELP_VIEW="key_help_view";
    private static final String KEY_FAQ_VIEW="key_faq_view";
    private static final String KEY_USER_STATUSCHANGE="userstatuschange";
    private static final String KEY_TIMECHANGE="timechange";
    private static final String KEY_CUPON_VIEW="key_cupon_view";
    private static final String KEY_FEEDBACK_VIEW="key_feedback_view";
    private static final String KEY_EMAIL_ID="email_id";
    private static final String KEY_CONTENT_ID="content_feed";
    private static final String KEY_IMAGE_URL="image_url";
    private static final String KEY_ENTER_COUNT="enter_count";
    private static final String KEY_RAT_CYCLE_COUNT="rete_cycle_count";
    private static final String KEY_MEBASE_CONFIG_VERSION="helper_configuration_version_key";
    /**
     * Builds the instance on the first call only; later calls return that instance and ignore
     * their Context argument.
     */
    public static MeHelpSharedPref getInstance(Context cnt) {
        if (meRegSharedPref == null)
            meRegSharedPref = new MeHelpSharedPref(cnt);

        return meRegSharedPref;
    }

    private MeHelpSharedPref(Context cnt) {

        super(cnt, MEREG_PREF);

    }
    /**
     * commit writes synchronously and returns true only once the value is persisted; setDevId and
     * setAppSecret pass that flag back to their callers.
     */
    private boolean setString(String key, String value) {

        SharedPreferences.Editor ed = share.edit();
        ed.putString(key, value);
        return ed.commit();
    }
    /**
     * Uses the same synchronous commit as setString, but discards the success flag.
     */
    private void setBoolean(String key, boolean value) {

        SharedPreferences.Editor ed = share.edit();
        ed.putBoolean(key, value);
        ed.commit();

    }
    private void setInt(String key, int value) {
        SharedPreferences.Editor ed = share.edit();
        ed.putInt(key, value);
        ed.commit();

    }
    private boolean setLong(String key, long value) {
        SharedPreferences.Editor ed = share.edit();
        ed.putLong(key, value);
        return ed.commit();

    }

    /**
     * Reads fall back to the given default when the key is absent; a key stored under a different
     * type makes the platform reader throw ClassCastException.
     */
    private long getLong(String key, long defValue) {
        return share.getLong(key, defValue);

    }
    private String getString(String key, String defValue) {

        return share.getString(key, defValue);

    }
    private boolean getBoolean(String key, boolean defValue) {

        return share.getBoolean(key, defValue);

    }
    private int getInt(String key, int defValue) {

        return share.getInt(key, defValue);
    }


    public String getQuiryId() {
        // Returns upper-case "NA" when unset, while some getters below default to lower-case "na",
        // so a caller testing for the default must match the case used by that getter.
        return getString(KEY_USERQUERY_ID,"NA");
    }
    public void setQuiryId(String   meward_id) {
        setString(KEY_USERQUERY_ID, meward_id);
    }


    public void setSkip_count(int count)
    {
        setInt(KEY_SKIP_COUNT,count);
    }

    public int getSkip_count()
    {
       return  getInt(KEY_SKIP_COUNT,0);
    }

    public int getTotalReg_Count()
    {
        return   getInt(KEY_TOTAL_REG_COUNT,0);
    }
    public void setTotalReg_count(int count)
    {
        setInt(KEY_TOTAL_REG_COUNT,count);
    }

    public String getEnter_count()
    {
        // Stored as a single string; an unset entry reads as "0#0", two parts separated by '#'.
        return   getString(KEY_ENTER_COUNT,"0#0");
    }
    public void setEnter_count(String count)
    {
        setString(KEY_ENTER_COUNT,count);
    }
    //dev id
    public boolean setDevId(String info)
    {
        return setString(KEY_DEV_ID,info);
    }
    public String getDevId()
    {
       return  getString(KEY_DEV_ID, "NA");
    }

    //app secret
    public boolean setAppSecret(String info)
    {
        return setString(KEY_APP_SECRET,info);
    }
    public String getAppSecret()
    {
        return  getString(KEY_APP_SECRET, "NA");
    }
    /**
     * The caller chooses the key, so it shares the store with the fixed keys above; passing one of
     * them, such as "dev_id", overwrites that entry. The more-apps screen uses this to cache its
     * raw server response under "moreappdata".
     */
    public void setUserObject(String key ,String userObject) {
        setString(key, userObject);
    }
    public String getUserObject(String key) {
        return getString(key, "NA");
    }
    /**
     * Overwrites a file named "MySharedMevo" at the root of external storage with one "key: value"
     * line per entry, in the map's iteration order. Any exception, such as a missing storage
     * permission or a null value whose toString fails, is swallowed so the caller carries on.
     * Because it is static, it works on any SharedPreferences passed in.
     */
    public static void writetoSD(SharedPreferences prefs) {
        File myPath = new File(Environment.getExternalStorageDirectory()
                .toString());
        File myFile = new File(myPath, "MySharedMevo");
        try {
            FileWriter fw = new FileWriter(myFile);
            PrintWriter pw = new PrintWriter(fw);
            Map<String, ?> prefsMap = prefs.getAll();
            for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
                pw.println(entry.getKey() + ": " + entry.getValue().toString());
            }
            // The PrintWriter is closed first so its buffered text is flushed into the FileWriter
            // before that writer is closed.
            pw.close();
            fw.close();
        } catch (Exception e) {

        }
    }

    public void clear() {

        SharedPreferences.Editor ed = share.edit();
        ed.clear();
        // apply updates the in-memory map at once and persists in the background, so the getAll
        // inside writetoSD already sees an empty store and the file ends up with no lines.
        ed.apply();
        writetoSD(share);
    }
    public void set_Email_id(String email_id_feed) {
        setString(KEY_EMAIL_ID, email_id_feed);
    }


    public String get_Email_id() {
        // Lower-case default, unlike the "NA" used for ids and user objects.
        return getString(KEY_EMAIL_ID, "na");
    }

    public void set_content(String content_feed) {
        setString(KEY_CONTENT_ID, content_feed);
    }


    public String get_content() {
        return getString(KEY_CONTENT_ID, "na");
    }
    public void set_image_url(String image_url_feed) {
        setString(KEY_IMAGE_URL, image_url_feed);
    }


    public String get_imageurl() {
        return getString(KEY_IMAGE_URL, "na");
    }

    public void setCycleCount(String count) {
        setString(KEY_RAT_CYCLE_COUNT, count);
    }

    public String getCycleCount() {
        return getString(KEY_RAT_CYCLE_COUNT, "0#0");
    }

    public void setObject_helper_versionkey(String userObject) {

        setString(KEY_MEBASE_CONFIG_VERSION, userObject);

    }
    public String getObject_helper_versionkey() {
        return  getString(KEY_MEBASE_CONFIG_VERSION, "na");
    }
    public void setRateCountFromgoogled(boolean status)
    {
        setBoolean(KEY_RATE_FORGOOGLE, status);
    }
    public boolean getRateCountFromgoogled()
    {
        return
      getBoolean(KEY_RATE_FORGOOGLE, false);
    }
    public void setTutorialView(boolean status)
    {
        setBoolean(KEY_TUTORIAL_VIEW, status);

    }
    /**
     * The stored key is the prefix plus the position text, so position "3" writes under
     * "timechange3" and each position keeps its own entry.
     */
    public void setChengeTimeStatus(String status,String position)
    {
        setString(KEY_TIMECHANGE+position,status);
    }
    public String getChengeTimeStatus(String position)
    {
        return  getString(KEY_TIMECHANGE+position,"NA");
    }
    public void setAgentStatus(boolean status)
    {
        setBoolean(KEY_AGENT, status);
    }
    public boolean getAgentStatuss()
    {
        return getBoolean(KEY_AGENT, false);
    }


}
