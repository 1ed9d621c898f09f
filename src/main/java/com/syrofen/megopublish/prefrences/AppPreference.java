/*
 * Stores and reads app settings in one private SharedPreferences file, named by APP_PREFRENCE,
 * through a Context that is held only weakly. The public string constants are the keys that
 * callers pass to the generic setters and getters, so every caller shares one key space in that
 * file. Setters write with apply(), and getters fall back to a fixed default that differs by
 * method ("", "0", "30", "10" or false). updateConfiguration copies a ConfigDetail into a group of
 * those keys. After clearContext, or once the Context is collected, only getString and
 * getArrayfromString still return normally; the other accessors need a live Context.
 */
package com.syrofen.megopublish.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrofen.rest.outgoing.ConfigDetail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class AppPreference {

    public static final String APP_ISVIEWABLE="appviewable";
    public static final String APP_ISRATING="appisrating";
    public static final String APP_ISUPLOAD="appisupload";
    public static final String APP_ANIMATION="appanimation";
    public static final String APP_COLOR="appcolor";
    public static final String APP_THEME="apptheme";
    public static final String APP_THEME_TYPE="appthemetype";
    public static final String PUBLISHTYPE="publishtype";
    public static final String APPSTORE_ADDRESS="appstoreAddress";
    public static final String APPSTORE_ID="appstoreid";
    public static final String CITYNAME="cityname";
    public static final String STATENAME="statename";
    public static final String CATAGORY_BOXID="catagotyboxid";
    public static final String APP_MEWARD = "app_meward";
    public static final String PICKUP_MODE = "pick_up_mode";
    public static final String SHOPID_NEW_FLOW = "SHOPID_NEW_FLOW";
    /**
     * Every accessor opens this same file in MODE_PRIVATE, so a key written by one method can be
     * read by any getter of the matching type.
     */
    private static final String APP_PREFRENCE = "appprefrence";
    /**
     * The weak reference does not keep the Context alive; once it is collected or cleared, get()
     * returns null and the next getSharedPreferences call throws.
     */
    private WeakReference<Context> mContext;
    public static final String INSTANCE_ID = "instance_ID";
    public static final String INSTANCE_CURENCYCODE = "instance_curency_symbol";
    public static final String INSTANCE_CURENCYSYMBOL = "instance_curency_symbol";
    public static final String BOOKINGTYPE="bookingtype";
    public static final String ISFORBOOKING="ISFORBOOKING";
    public static final String ENABLE_SIMMELER="enable_simmeler";
    public static final String ENABLE_SIMMELERN="enable_simmelern";
    public static final String ENABLE_TOP="enable_top";
    public static final String ENABLE_TOPN="enable_topn";
    public static final String ENABLE_RECENT="enable_recent";
    public static final String ENABLE_RECENTN="enable_recentn";
    public static final String ENABLE_LATEST="enable_latest";
    public static final String ENABLE_LATESTN="enable_latestn";
    public static final String ENABLE_POPULAR="enable_popular";
    public static final String ENABLE_POPULARN="enable_popularn";
    public static final String GROUPCALLMEMBER="groupcallmember";
    public static final String ISGROUPCALL="isGroupcall";
    public static final String CountryCode="countrycode";
    public static final String MAINPAGE_CURENCYSYMBOL="mainpage_curency_symbol";
    public static final String MAINPAGE_CURENCYDECIMAL="mainpage_curency_Decimal";
    public static final String MAINPAGE_DECIMALFORMAT="mainpage_decimal_format";

    public static final String MAINPAGE_NAVCOLOR="mainpage_navigationbar_color";
    public static final String MAINPAGE_STATUSCOLOR="mainpage_statusbar_color";

    public static final String MAINPAGE_TITLE="main_page_title";
    public static final String MAINPAGE_TITLECOLOR="main_page_titlecolor";

    public static final String MAINPAGE_NAVCOLOR_THEME="themecolor_navigationbar";
    public static final String MAINPAGE_STATUSCOLOR_THEME="themecolor_statusbar";

    public static final String ISLOCATIONFIRST="isLocationFirst";
    public static final String ISSTORESTATEFIRST="isStoreSet";

    public static final String MAINPAGE_HOMEENABLED="mainpage_homeenabled";
    public static final String MAINPAGE_DEFAULTTYPE="mainpage_default_type";

    public static final String AFTERPRODUCTSIGNUP="AFTERPRODUCTSIGNUP";
    public static final String AFTERPRODUCTLOCATION="AFTERPRODUCTLOCATION";
    public static final String AFTERCATEGORYLOCATION="AFTERCATEGORYLOCATION";
    public static final String AFTERCATEGORYSIGNUP="AFTERCATEGORYSIGNUP";
    public static final String MAINPAGE_BUTTON_ENABLE="mainpage_button_enable";
    public static final String ISSHOWCASE="isshowcase";
    public static final String ISFROM_MENUORDER="is_from_menuorder";
    public static final String SHOWONProduct="shoOnProduct";
    public static final String SHOWONCATAGORY="showoncatagory";

    public static final String MAINPAGE_PRICESHOW="mainpage_price_show";
    public static final String SEARCHDATAHISTORY="searchdatahistory";

    public static final String SET_STARTTIMER="set_start";
    public static final String SET_RESTETIMER="set_reset";

    public static final String APP_TOKEN="app_token";
    public static final String CURRENT_RESTURENT="current_resturent";
    public static final String NEXT_LOCAL_DATA="next_local_data";
    public static final String NEXT_LOCAL_DETAIL_DATA="next_local_detail_data";
    public static final String CART_RESTURENT="cart_resturent";
    public static final String INSTANSEFLOEJSON="instanseflow";
    public static final String STODE_JSON="store_json";
    public static final String HASHSTRING="hash_sting";
    public static final String IS_WATERMARK_SHOW="is_watermark";
    public static final String WATERMARK_TEXT="watermark_text";
    public static final String WATERMARK_URL="watermark_url";
    public static final String WATERMARK_CLICK_URL="watermark_click_url";

    public static final String STOREPHONENO="Store_Phone_no";
    public static final String STORE_EMAIL="store_email_id";
    public static final String FILTER_PREV_DATA="filter_prev_data";


    public static final String DECIMAL_TYPE="decimal_type";
    public static final String CURRENCY_TYPE="currency_type";


    public static final String MAINPAGE_STORE_VIEWTYPE = "mainpage_store_viewtype";
    public static final String IS_OPEN="is_open";
    public static final String ADS_FIRSTCLICK="add_firstclick";
    public static final String FAVOURATE_ENABLE="favourate_enable";
    public static final String IS_VERIFIED="is_verified";
    public static final String STORE_TYPE="mainpage_strore_type";


    public static final String PUBLISH_VERSION_DATA = "1.2 | 14-Dec-2019 | 10:42 AM";
    public static final String PUBLISH_VERSION="publis_version";


    public AppPreference(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a
     * getString right after this sees the new value.
     */
    public void setString(String key, String value) {
        final SharedPreferences prefs = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }


    public void setBoolean(String key, boolean value) {
        final SharedPreferences prefs = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    /**
     * Returns "" for a missing key, and also for any exception, such as a null Context or a key
     * that holds a boolean (SharedPreferences throws ClassCastException on a type mismatch).
     */
    public  String getString(String key) {
        try {
            SharedPreferences prefs = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
            return (prefs.getString(key, ""));
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same lookup as getString but with default "0" and no exception handling, so a null Context
     * or a type mismatch reaches the caller.
     */
    public  String getString2(String key) {
        SharedPreferences prefs = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return (prefs.getString(key, "0"));
    }

    /**
     * Default "30" for a missing key; nothing is caught.
     */
    public  String getString3(String key) {
        SharedPreferences prefs = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return (prefs.getString(key, "30"));
    }
    
    /**
     * Writes the same key that getPublishType reads; the result matches setString(PUBLISHTYPE,
     * type).
     */
    public void setPublishtype(String type){

        SharedPreferences prefs =  mContext.get().getSharedPreferences(APP_PREFRENCE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PUBLISHTYPE,type);
        editor.apply();
    }

    /**
     * Returns "" when no publish type has been stored.
     */
    public  String getPublishType(){

        SharedPreferences prefs = mContext.get().getSharedPreferences(APP_PREFRENCE,Context.MODE_PRIVATE);
        return (prefs.getString(PUBLISHTYPE,""));
    }
    /**
     * Default "10" for a missing key; nothing is caught.
     */
    public  String getString4(String key) {
        SharedPreferences prefs = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return (prefs.getString(key, "10"));
    }

    /**
     * Reads the same file with the same "10" default as getString4; the key is supplied by the
     * caller, not fixed to HASHSTRING.
     */
    public  String getHashString(String key) {
        SharedPreferences prefs = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return (prefs.getString(key, "10"));

    }


    /**
     * Behaves exactly like setString; it writes the given key, not HASHSTRING.
     */
    public void setHashstring(String key, String value) {
        final SharedPreferences prefs = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * The separator is a regular expression passed to String.split, and trailing empty pieces are
     * dropped: "a,b,,c" with "," gives [a, b, "", c], while "a,b," gives [a, b]. A regex
     * metacharacter must be escaped: "a|b" with "|" gives [a, |, b]. A null data string throws
     * inside the try, so the result is an empty list.
     */
    public ArrayList<String> getArrayfromString(String data,String sperater){
       ArrayList<String> arrayList=new ArrayList<>();
       try {
           arrayList.addAll(Arrays.asList(data.split(sperater)));
       }catch (Exception e){
           e.printStackTrace();
       }
       return arrayList;
    }

    /**
     * Missing keys read as false; a key stored as a string throws ClassCastException, which is not
     * caught here.
     */
    public  Boolean getBoolean(String key) {
        SharedPreferences prefs = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return (prefs.getBoolean(key, false));
    }

    /**
     * Writes the flag under ISSTORESTATEFIRST.
     */
    public void SetStoreIdState(boolean state) {
        final SharedPreferences prefs = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ISSTORESTATEFIRST, state);
        editor.apply();
    }

    // The stored state is not read; this always reports true.
    public  Boolean getStoreIdState() {
        SharedPreferences prefs = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return true;
    }

    /**
     * Each field goes through setString, so each is a separate apply. A null field passed to
     * putString removes the key, and getString then returns "" for it.
     */
    public void updateConfiguration(ConfigDetail response){
        setString(AppPreference.APP_THEME_TYPE,response.themeType);
        setString(AppPreference.APP_ANIMATION,response.animation);
        setString(AppPreference.APP_COLOR,response.colorcode);
        setString(AppPreference.APP_ISRATING,response.israting);
        setString(AppPreference.APP_ISUPLOAD,response.isupload);
        setString(AppPreference.APP_ISVIEWABLE,response.isview);
        setString(AppPreference.APP_THEME,response.theme);
    }
    /**
     * Clears the weak reference, so later accessors that touch the Context see null.
     */
    public void clearContext(){
        mContext.clear();
    }
}
