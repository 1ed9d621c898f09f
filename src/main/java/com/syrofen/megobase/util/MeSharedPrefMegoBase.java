/*
 * Wraps two private SharedPreferences files behind named getters and setters: MegoBasePreference
 * holds most settings, and MeBaseEventPref holds data keyed per event. A pair of helpers uses the
 * app's default preferences instead. String getters return a fixed fallback for an unset key
 * ("NA", "na", "true" or "false"), and many clear methods write such a placeholder string rather
 * than removing the key. Most writes use commit, which writes synchronously and reports success,
 * while clear and clear_event_pref use apply. getInstance caches one wrapper in a static field.
 */
package com.syrofen.megobase.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressLint("NewApi")
public class MeSharedPrefMegoBase
{

	/**
	 * Backs every private get/set helper and therefore every key constant below; the event data
	 * uses a separate file.
	 */
	private SharedPreferences share;


	private static final String KEY_APP_ID = "app_id";
	private static final String KEY_DEV_ID = "dev_id";
	private static final String KEY_APP_SECRET = "app_secret";
	private static final String KEY_IP = "ip";
	/**
	 * Same string as KEY_APP_ID, so both constants name one stored value.
	 */
	private static final String KEY_APP1_ID = "app_id";
	private static final String KEY_MEBASE_CONFIG = "mebase_configuration";
	private static final String KEY_MEBASE_CONFIG_TYPE = "mebase_configuration_type";
	private static final String KEY_MEBASE_CONFIG_STORE_TYPE = "mebase_configuration_store_type";
	private static final String KEY_MEBASE_CONFIG_LATITUDE = "mebase_configuration_latitude";
	private static final String KEY_MEBASE_CONFIG_LONGITUDE = "mebase_configuration_longitude";
	private static final String KEY_MEBASE_CONFIG_VERSION = "mebase_configuration_version_key";
	private static final String KEY_MEBASE_CONFIG_GALLERY_CUSTOM = "mebase_configuration_gallery_custom";
	private static final String KEY_MEBASE_CONFIG_GALLERY_PICASA = "mebase_configuration_gallery_picassa";
	private static final String KEY_MEBASE_CONFIG_GALLERY_FACEBOOK_MAIN = "mebase_configuration_gallery_facebook_main";
	private static final String KEY_MEBASE_CONFIG_GALLERY = "mebase_configuration_gallery";
	private static final String KEY_MEBASE_CONFIG_DEFAULTPAGE_MAIN = "mebase_configuration_defaultpage_main";
	private static final String KEY_MEBASE_CONFIG_DEFAULTPAGE_REQUEST = "mebase_configuration_defaultpage_request";
	private static final String KEY_MEBASE_CONFIG_AutoHomePAGE_REQUEST = "mebase_configuration_autohomepage_request";

	private static final String KEY_HOMECONFIG_MALE = "key_homeconfig_male";
	private static final String KEY_HOMECONFIG_FEMALE = "key_homeconfig_female";

	private static final String STOREID_MEGOBASE = "storeid_megobase";

	private static final String KEY_MEBASE_ADDRESS_TYPE = "mebase_configuration_address";

	private static final String KEY_MEBASE_APPID_DEMO = "mebase_appid_demot";
	private static final String KEY_MEBASE_SECERATKEY_DEMO = "mebase_secerayekey_demo";
	private static final String KEY_MEBASE_DEVID_DEMO = "mebase_devid_demo";

	private static final String KEY_MEBASE_COMP_HIT = "mebase_comp_hit";

	private static final String KEY_MEWARD_ID = "meward_id";
	private static final String KEY_TOKEN_KEY = "token_key";

	private static final String KEY_MEBASE_NAVIGATION = "mebase_navigation";

	/**
	 * File name for share.
	 */
	private static final String MEREG_PREF = "MegoBasePreference";

	/**
	 * File name for eventSharedPreferences.
	 */
	private static final String MEBASE_EVENT_PREF = "MeBaseEventPref";
	
	private static final String KEY_LOCATTE_ME_ID = "locate_id";
	private static final String KEY_LOCATION_ID     =   "location_id";

	private SharedPreferences eventSharedPreferences;

	/**
	 * Prefix for per-event keys. For example, event id "42" is stored under "mebase_event_id42".
	 */
	private static final String KEY_EVENT_ID = "mebase_event_id";

	private static final String KEY_HELP_POWERBY_ENABLE = "key_help_powerbyenable";
	
	private static MeSharedPrefMegoBase meRegSharedPref;


	/**
	 * Only the first call's context builds the instance; later calls ignore their argument and
	 * return the cached wrapper.
	 */
	public static MeSharedPrefMegoBase getInstance(Context context)
	{
		if (meRegSharedPref == null)
			meRegSharedPref = new MeSharedPrefMegoBase(context);
		return meRegSharedPref;
	}


	/**
	 * The public constructor builds an independent wrapper over the same files.
	 */
	public MeSharedPrefMegoBase(Context context)
	{
		share = context.getSharedPreferences(MEREG_PREF,
				context.MODE_PRIVATE);
		 eventSharedPreferences = context.getSharedPreferences(MEBASE_EVENT_PREF, Context.MODE_PRIVATE);
	}

	/**
	 * commit blocks until the write finishes and returns false if it fails; callers of the boolean
	 * setters can check that.
	 */
	private boolean setString(String KeyName, String KeyValue)
	{
		SharedPreferences.Editor editor = share.edit();
		editor.putString(KeyName, KeyValue);
		return editor.commit();
	}

	private boolean setBoolean(String KeyName, boolean KeyValue)
	{
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean(KeyName, KeyValue);
		return editor.commit();
	}

	private boolean setInt(String KeyName, int KeyValue)
	{
		SharedPreferences.Editor editor = share.edit();
		editor.putInt(KeyName, KeyValue);
		return editor.commit();
	}

	private boolean setLong(String KeyName, long KeyValue)
	{
		SharedPreferences.Editor editor = share.edit();
		editor.putLong(KeyName, KeyValue);
		return editor.commit();
	}

	/**
	 * Each getter returns its default only when the key is absent from share.
	 */
	private long getLong(String KeyName, long defau)
	{
		return share.getLong(KeyName, defau);
	}

	private String getString(String KeyName, String defau)
	{
		return share.getString(KeyName, defau);
	}

	private boolean getBoolean(String KeyName, boolean defau)
	{
		return share.getBoolean(KeyName, defau);
	}

	private int getInt(String KeyName, int defau)
	{
		return share.getInt(KeyName, defau);
	}


	public void setpawerbyhelpEnabled(boolean ispowerbyenable)
	{
		setBoolean(KEY_HELP_POWERBY_ENABLE, ispowerbyenable);
	}

	public boolean getpawerbyhelpEnabled()
	{
		// False until setpawerbyhelpEnabled has stored a value.
		return (getBoolean(KEY_HELP_POWERBY_ENABLE, false));
	}

	/**
	 * Writes the same "app_id" key as setappmain, so either call replaces the other's value.
	 */
	public boolean setAppId(String appId)
	{
		return setString(KEY_APP_ID, appId);
	}

	public String getAppId()
	{
		return getString(KEY_APP_ID, "NA");
	}

	public boolean setDevId(String dev_Id)
	{
		return setString(KEY_DEV_ID, dev_Id);
	}

	public String getDevId()
	{
		return getString(KEY_DEV_ID, "NA");
	}

	public boolean setAppSecret(String secretKey)
	{
		return setString(KEY_APP_SECRET, secretKey);
	}

	public String getAppSecret()
	{
		return getString(KEY_APP_SECRET, "NA");
	}


	// Writes to the default shared preferences without changing this instance's file
	public void setUserObject(Context context, String mobj, String key)
	{
		// The caller picks the key, and the default preferences file is separate from
		// MegoBasePreference, so clear() does not remove these values.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, mobj);
		editor.commit();
	}

	/**
	 * Like setUserObject, this reads the default preferences without changing share.
	 * An unset key returns "na".
	 */
	public String getUserObject(Context context, String key)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString(key, "na");
	}

	/**
	 * True only for a stored configuration that is neither "na" in any case nor blank. For
	 * example, "NA" and "  " both count as unconfigured. getUserObject1 is read afresh for each
	 * check.
	 */
	public boolean isMebaseConfigured()
	{

		return getUserObject1() != null
				&& !getUserObject1().equalsIgnoreCase("na")
				&& !getUserObject1().trim().equalsIgnoreCase("");
	}

	/**
	 * Wipes the MegoBasePreference file that share points to. The event file is untouched; use
	 * clear_event_pref for it.
	 */
	public void clear()
	{

		SharedPreferences.Editor editorU = share.edit();
		editorU.clear();
		// apply clears the in-memory values at once and writes to disk in the background.
		editorU.apply();

	}

	/**
	 * Stores "na", which isMebaseConfigured then reads as not configured.
	 */
	public void clearNew()
	{
		setUserObject1("na");
	}

	/** The shop host the authorisation answered, kept under KEY_IP. */
	public boolean setIP(String ip)
	{
		return setString(KEY_IP, ip);
	}

	public String getIP()
	{
		return getString(KEY_IP, "NA");
	}

	/**
	 * Holds the configuration JSON that InstanseController parses in its constructor.
	 */
	public boolean setUserObject1(String mobj)
	{
		return setString(KEY_MEBASE_CONFIG, mobj);
	}

	public String getUserObject1()
	{
		return getString(KEY_MEBASE_CONFIG, "na");
	}


	public boolean setlatitude(String latiudeID)
	{
		return setString(KEY_MEBASE_CONFIG_LATITUDE, latiudeID);
	}

	public String getlatitude()
	{
		return getString(KEY_MEBASE_CONFIG_LATITUDE, "na");
	}
	
	
	public void setDeliveryAddress(String address){
		
		// Uses a literal key with no constant; getDeliveryAddress must keep the same spelling.
		setString("delivery_address", address);
	}
	
	public String getDeliveryAddress(){
		
		return getString("delivery_address", "na");
	}


	/**
	 * Same effect as clearlatitude.
	 */
	public void latitudeClear()
	{
		setlatitude("na");
	}


	public boolean setlongitude(String longiitudeID)
	{
		return setString(KEY_MEBASE_CONFIG_LONGITUDE, longiitudeID);
	}

	public String getlongitude()
	{
		return getString(KEY_MEBASE_CONFIG_LONGITUDE, "na");
	}

	/**
	 * Same effect as clearlongitude.
	 */
	public void longitudeClear()
	{
		setlongitude("na");
	}

	public boolean setConfigType(String longiitudeID)
	{
		return setString(KEY_MEBASE_CONFIG_TYPE, longiitudeID);
	}

	public String getConfigType()
	{
		return getString(KEY_MEBASE_CONFIG_TYPE, "NA");
	}

	public boolean setConfigstoreType(String type)
	{
		return setString(KEY_MEBASE_CONFIG_STORE_TYPE, type);
	}

	public String getConfigstoreType()
	{
		return getString(KEY_MEBASE_CONFIG_STORE_TYPE, "NA");
	}

	/**
	 * Stores lowercase "na", while getConfigstoreType returns "NA" for a missing key.
	 */
	public void clearConfigstoreType()
	{
		setConfigstoreType("na");
	}

	public void clearlongitude()
	{
		setlongitude("na");
	}

	public void clearlatitude()
	{
		setlatitude("na");
	}

	/**
	 * "NA" equals getConfigType's fallback, so a cleared value reads like an unset one.
	 */
	public void clearConfigType()
	{
		setConfigType("NA");
	}

	public boolean setObject_versionkey(String versionkey)
	{
		return setString(KEY_MEBASE_CONFIG_VERSION, versionkey);
	}

	public String getObject_versionkey()
	{
		return getString(KEY_MEBASE_CONFIG_VERSION, "na");
	}

	public void clearversionkey()
	{
		setObject_versionkey("na");
	}

	// /GALLERY_CUSTOM///////////////////////////////////////////////////////////////////////////

	public boolean setUserObject_gallery_custom(String mobj)
	{
		return setString(KEY_MEBASE_CONFIG_GALLERY_CUSTOM, mobj);
	}

	public String getUserObject_gallery_custom()
	{
		return getString(KEY_MEBASE_CONFIG_GALLERY_CUSTOM, "na");
	}

	/**
	 * "na" equals getUserObject_gallery_custom's fallback.
	 */
	public void clearNew_custom()
	{
		setUserObject_gallery_custom("na");
	}

	// /PICASA///////////////////////////////////////////////////////////////////////////

	public boolean setUserObject_gallery_picasa(String mobj)
	{
		return setString(KEY_MEBASE_CONFIG_GALLERY_PICASA, mobj);
	}

	public String getUserObject_gallery_picasa()
	{
		return getString(KEY_MEBASE_CONFIG_GALLERY_PICASA, "na");
	}

	public void clearNew_picassa()
	{
		setUserObject_gallery_picasa("na");
	}


	// /FACEBOOK_MAIN///////////////////////////////////////////////////////////////////////////

	public boolean setgallery_facebook_main(String mobj)
	{
		return setString(KEY_MEBASE_CONFIG_GALLERY_FACEBOOK_MAIN, mobj);
	}

	public String getgallery_facebook_main()
	{
		return getString(KEY_MEBASE_CONFIG_GALLERY_FACEBOOK_MAIN, "na");
	}

	public void clearNew_facebook_main()
	{
		setgallery_facebook_main("na");
	}

	// /GALLERY///////////////////////////////////////////////////////////////////////////

	public boolean setUserObject_gallery(String mobj)
	{
		return setString(KEY_MEBASE_CONFIG_GALLERY, mobj);
	}

	public String getUserObject_gallery()
	{
		return getString(KEY_MEBASE_CONFIG_GALLERY, "na");
	}

	/**
	 * Clears KEY_MEBASE_CONFIG_GALLERY, not the facebook_main key, which clearNew_facebook_main
	 * handles.
	 */
	public void clearNew_facebook()
	{
		setUserObject_gallery("na");
	}

	// ////DEFAULT_PAGE_MAIN///////////////////////////////////////////////////////////////////////////

	public boolean sethomepage_main(String mobj)
	{
		return setString(KEY_MEBASE_CONFIG_DEFAULTPAGE_MAIN, mobj);
	}

	public String gethomepage_main()
	{
		return getString(KEY_MEBASE_CONFIG_DEFAULTPAGE_MAIN, "na");
	}

	/**
	 * "NA" equals getMewardId_mebase's fallback.
	 */
	public void clearNew_MewardId()
	{
		setMewardId_mebase("NA");
	}

	// Cycles through theme numbers 1..15 on each call
	public int getThemeNumber()
	{

		// Reads and writes through this object's share. Example: stored 15 returns 15 and
		// stores 16. The next call sees 16 > 15, returns 1 and stores 2.
		int count = getInt("countnew", 1);
		// Only values above 15 wrap. The first call gets the default 1, returns it and stores 2.
		if (count > 15)
		{
			count = 1;
		}
		// Writes through its own editor, like setInt, so the next value is committed before the
		// current one is returned.
		SharedPreferences.Editor editorU = share.edit();
		editorU.putInt("countnew", count + 1);
		editorU.commit();

		return count;
	}

	public String getMewardId_mebase()
	{
		return getString(KEY_MEWARD_ID, "NA");
	}

	public void setMewardId_mebase(String id)
	{
		setString(KEY_MEWARD_ID, id);
	}

	public String getTokenKey_mebase()
	{
		return getString(KEY_TOKEN_KEY, "NA");
	}

	public void setTokenKey_mebase(String token)
	{
		setString(KEY_TOKEN_KEY, token);
	}

	public void clearNew_TokenKey()
	{
		// "NA" matches the getter's default, so a cleared token reads as unset.
		setTokenKey_mebase("NA");
	}

	private SharedPreferences.Editor getEventEditor()
	{
		return eventSharedPreferences.edit();
	}

	/**
	 * An event that was never stored returns "NA".
	 */
	public String getevent_mebase(String eventId)
	{
		String eventdata = eventSharedPreferences.getString(KEY_EVENT_ID
				+ eventId, "NA");
		return eventdata;
	}

	/**
	 * Overwrites any data already saved for the same eventId.
	 */
	public void setevent_mebase(String eventId, String data)
	{
		SharedPreferences.Editor getEventEditor = getEventEditor();
		getEventEditor.putString(KEY_EVENT_ID + eventId, data);
		getEventEditor.commit();

	}

	/**
	 * Clears only MeBaseEventPref; share keeps its keys.
	 */
	public void clear_event_pref()
	{
		eventSharedPreferences.edit().clear().apply();
	}

	/**
	 * Stored under "location_id", separate from the "mebase_configuration_address" key that
	 * getlocationaddress reads.
	 */
	public String getLocationAddress_Mebase()
	{
		return getString(KEY_LOCATION_ID, "NA");
	}

	public void setLocationAddress_Mebase(String locationId)
	{
		setString(KEY_LOCATION_ID, locationId);
	}

	public String getLocateMe_Mebase()
	{
		return getString(KEY_LOCATTE_ME_ID, "NA");
	}

	public void setLocateMe_Mebase(String id)
	{
		setString(KEY_LOCATTE_ME_ID, id);
	}


	/**
	 * Reads the same "app_id" key as getAppId.
	 */
	public String getappmain()
	{
		return getString(KEY_APP_ID, "NA");
	}

	public void setappmain(String id)
	{
		setString(KEY_APP_ID, id);
	}

	/**
	 * "NA" until setstoreid has stored a value.
	 */
	public String getstoreid()
	{
		return getString(STOREID_MEGOBASE, "NA");
	}

	public void setstoreid(String id)
	{
		setString(STOREID_MEGOBASE, id);
	}

	public boolean setlocationaddress(String response)
	{
		return setString(KEY_MEBASE_ADDRESS_TYPE, response);
	}

	public String getlocationaddress()
	{
		return getString(KEY_MEBASE_ADDRESS_TYPE, "NA");
	}


	/**
	 * Main, auto, male and female home-page requests each have their own key, and each defaults to
	 * "na".
	 */
	public boolean setHomePageRequest(String response)
	{
		return setString(KEY_MEBASE_CONFIG_DEFAULTPAGE_REQUEST, response);
	}
	
	public boolean setAutoHomePageRequest(String response)
	{
		return setString(KEY_MEBASE_CONFIG_AutoHomePAGE_REQUEST, response);
	}


	public String getHomePageRequest()
	{
		return getString(KEY_MEBASE_CONFIG_DEFAULTPAGE_REQUEST, "na");
	}

	public String getAutoHomePageRequest()
	{
		return getString(KEY_MEBASE_CONFIG_AutoHomePAGE_REQUEST, "na");
	}
	
	public boolean setHomePageRequestMale(String response)
	{
		return setString(KEY_HOMECONFIG_MALE, response);
	}

	public String getHomePageRequestMale()
	{
		return getString(KEY_HOMECONFIG_MALE, "na");
	}

	public boolean setHomePageRequestFemale(String response)
	{
		return setString(KEY_HOMECONFIG_FEMALE, response);
	}

	public String getHomePageRequestFemale()
	{
		return getString(KEY_HOMECONFIG_FEMALE, "na");
	}





	/**
	 * The demo app id, secret key and dev id use keys separate from the live app id, secret and
	 * dev id.
	 */
	public boolean setDemoAppid(String response)
	{
		return setString(KEY_MEBASE_APPID_DEMO, response);
	}

	public String getDemoAppid()
	{
		return getString(KEY_MEBASE_APPID_DEMO, "na");
	}

	public boolean setDemoSecreateKey(String response)
	{
		return setString(KEY_MEBASE_SECERATKEY_DEMO, response);
	}

	public String getDemoSecreateKey()
	{
		return getString(KEY_MEBASE_SECERATKEY_DEMO, "na");
	}


	public boolean setDemoDevid(String response)
	{
		return setString(KEY_MEBASE_DEVID_DEMO, response);
	}

	public String getDemoDemoDevid()
	{
		return getString(KEY_MEBASE_DEVID_DEMO, "na");
	}


	public boolean setCompulsurtHit(String hit)
	{
		return setString(KEY_MEBASE_COMP_HIT, hit);
	}

	/**
	 * Returns the string "true" when unset, so callers compare text rather than parse a boolean.
	 */
	public String getCompulsurtHit()
	{
		return getString(KEY_MEBASE_COMP_HIT, "true");
	}


	public boolean setNavigation(String hit)
	{
		return setString(KEY_MEBASE_NAVIGATION, hit);
	}

	public String getNavigation()
	{
		// Returns the string "false" when no navigation value has been stored.
		return getString(KEY_MEBASE_NAVIGATION, "false");
	}

}
