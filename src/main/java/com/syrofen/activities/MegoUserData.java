/*
 * Reads and writes named entries in one private SharedPreferences file through typed helpers, and
 * each getter supplies a default when its key is absent. Those defaults matter to callers: most
 * string entries answer "NA", which MegoUserUtility.isValid treats as absent, while the email and
 * the two names answer an empty string. clearUser removes only the signed-in user's keys and
 * leaves device-level and server configuration entries in place.
 */
package com.syrofen.activities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences behind the account SDK: who the user is (email, contact, status, ids), how the
 * account screens look (theme type and colour, backgrounds) and the account configuration the
 * server sent (registration type and mode, password rule, the RegConfig JSON).
 */
public final class MegoUserData {

	private static final String PREF_NAME = "megouser_data";
	private final SharedPreferences preferences;

	private MegoUserData(Context context) {
		// MODE_PRIVATE limits the file to this app, and the application context means an instance
		// never keeps a screen alive.
		preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** The data of the app the context belongs to (the preferences are shared by all instances). */
	public static MegoUserData getInstance(Context context) {
		// A new wrapper is made on every call; it holds nothing but the preferences handle.
		return new MegoUserData(context);
	}

	private String getString(String key, String def) {
		return preferences.getString(key, def);
	}

	private void putString(String key, String value) {
		// apply updates the in-memory value at once and writes to disk asynchronously, so a failed
		// disk write is not reported to the caller.
		preferences.edit().putString(key, value).apply();
	}

	private boolean getBool(String key, boolean def) {
		return preferences.getBoolean(key, def);
	}

	private void putBool(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	private int getIntValue(String key, int def) {
		return preferences.getInt(key, def);
	}

	private void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	/** Clears the user's account data; the configuration the server sent stays. */
	public void clearUser() {
		// Several entries survive this, among them anon_email, remember_me, c_code, app_token_key,
		// store_id and the theme and registration settings. On the next read, the removed booleans
		// fall back to false and the removed strings to their defaults.
		preferences.edit().remove("user_email").remove("user_contact").remove("user_status")
				.remove("user_registered").remove("user_loggedin").remove("basic_info")
				.remove("user_img_path").remove("sms_verified").remove("first_name")
				.remove("last_name").remove("meward_id").remove("token_key").remove("used_channel")
				.remove("last_login").apply();
	}

	/**
	 * Defaults to an empty string rather than "NA"; isValid still treats it as unset.
	 */
	public String getUserEmailId() { return getString("user_email", ""); }
	public void setUserEmailId(String email) { putString("user_email", email); }

	/**
	 * Anonymous email and contact default to "NA", unlike the user email, so they read as set to
	 * an emptiness check but as unset to isValid.
	 */
	public String getAnonEmailId() { return getString("anon_email", "NA"); }
	public void setAnonEmailId(String email) { putString("anon_email", email); }

	public String getUserContac() { return getString("user_contact", "NA"); }
	public void setUserContact(String contact) { putString("user_contact", contact); }

	public void setCCode(String code) { putString("c_code", code); }
	public String getCCode() { return getString("c_code", "NA"); }

	public int getUserStatus() { return getIntValue("user_status", 0); }
	public void setUser_Status(int status) { putInt("user_status", status); }

	public boolean getIsUserRegistered() { return getBool("user_registered", false); }
	public void setUserRegistered(boolean registered) { putBool("user_registered", registered); }

	/**
	 * The logged-in and registered flags are independent; nothing here keeps one from being true
	 * while the other is false.
	 */
	public boolean getIsUserLoggedIn() { return getBool("user_loggedin", false); }
	public void setUserLoggedIn(boolean loggedIn) { putBool("user_loggedin", loggedIn); }

	public boolean getIsRemembered() { return getBool("remember_me", false); }
	public void setUserRememberMe(boolean remember) { putBool("remember_me", remember); }

	public boolean getSMSVerificationStatus() { return getBool("sms_verified", false); }
	public void setSMSVerificationStatus(boolean verified) { putBool("sms_verified", verified); }

	public String getBasicInfo() { return getString("basic_info", "NA"); }
	public void setBasicInfo(String json) { putString("basic_info", json); }

	public String getFirstName() { return getString("first_name", ""); }
	public void setUserFirstName(String name) { putString("first_name", name); }

	public String getLastName() { return getString("last_name", ""); }
	public void setUserLastName(String name) { putString("last_name", name); }

	public String getUser_ImgPath() { return getString("user_img_path", "NA"); }
	public void setUser_ImgPath(String path) { putString("user_img_path", path); }

	public String getMewardId() { return getString("meward_id", "NA"); }
	public void setMewardId(String id) { putString("meward_id", id); }

	public String getTokenKey() { return getString("token_key", "NA"); }
	public void setTokenKey(String key) { putString("token_key", key); }

	/** The app's own key, used as the email of an anonymous user. */
	public String getAppTokenKey() { return getString("app_token_key", "NA"); }
	public void setAppTokenKey(String key) { putString("app_token_key", key); }

	public String getUsedChannel() { return getString("used_channel", "NA"); }
	public void setUsedChannel(String channel) { putString("used_channel", channel); }

	/** The channel and field settings the server sent (GetChannelResponse JSON). */
	public String getChannel() { return getString("channel", "NA"); }
	/**
	 * Stored as raw JSON text, with parsing left to the reader; "NA" marks that nothing has been
	 * received.
	 */
	public void setChannel(String channel) { putString("channel", channel); }

	/**
	 * Stored as a long under its own key; 0 means no login time has been recorded since the last
	 * clearUser.
	 */
	public long getLastLoginTime() { return preferences.getLong("last_login", 0); }
	public void setLastLoginTime(long time) { preferences.edit().putLong("last_login", time).apply(); }

	public String getRelaxationTime() { return getString("relaxation_time", "NA"); }
	public void setRelaxationTime(String time) { putString("relaxation_time", time); }

	/**
	 * Plain setters: to count, callers read, add and write back, because there is no atomic
	 * increment here.
	 */
	public int getSkip_count() { return getIntValue("skip_count", 0); }
	public void setSkip_count(int count) { putInt("skip_count", count); }

	public int getTotalReg_Count() { return getIntValue("total_reg_count", 0); }
	public void setTotalReg_count(int count) { putInt("total_reg_count", count); }

	/**
	 * A flag that defaults to false and is not reset by clearUser, so once set it stays set across
	 * logouts.
	 */
	public boolean getREGLaunchHappened() { return getBool("reg_launch", false); }
	public void setREGLaunchHappened(boolean happened) { putBool("reg_launch", happened); }

	/** The account configuration JSON (RegConfig) the server sent. */
	public String getRegConfig() { return getString("reg_config", "NA"); }
	public void setRegConfig(String json) { putString("reg_config", json); }

	/** "optional" or "mandatory" registration. */
	public String getRegType() { return getString("reg_type", "optional"); }
	public void setRegType(String type) { putString("reg_type", type); }

	/** "email" or "sms" registration. */
	public String getReg_mode() { return getString("reg_mode", "email"); }
	public void setReg_mode(String mode) { putString("reg_mode", mode); }

	/** Theme of the account screens: "theme1" = themea, "theme2" = themeb, ... (see SDK_). */
	public String getThemeType() { return getString("theme_type", "theme1"); }
	public void setThemeType(String type) { putString("theme_type", type); }

	public String getThemeColor() { return getString("theme_color", "NA"); }
	public void setThemeColor(String color) { putString("theme_color", color); }

	public String getUserBgPath() { return getString("bg_path", "NA"); }
	public void setUserBgPath(String path) { putString("bg_path", path); }

	public String getUserAppIconPath() { return getString("app_icon_path", "NA"); }
	public void setUserAppIconPath(String path) { putString("app_icon_path", path); }

	/** Minimum and maximum password length, e.g. {"4","20"}. */
	public String[] getPassValidation() { return getString("pass_validation", "4:20").split(":"); }
	/**
	 * Stored as one "min:max" string, so setPassValidation("6","12") is read back as {"6","12"};
	 * with nothing stored, the result is {"4","20"}.
	 */
	public void setPassValidation(String min, String max) { putString("pass_validation", min + ":" + max); }

	public boolean getShowPassword() { return getBool("show_password", false); }
	public void setShowPassword(boolean show) { putBool("show_password", show); }

	/** Whether the phone number must be verified by SMS code. */
	public boolean getVerify_No() { return getBool("verify_no", false); }
	public void setVerify_No(boolean verify) { putBool("verify_no", verify); }

	/** 1 when the server asks the user to verify the email again. */
	public int getReverificationStatus() { return getIntValue("reverification", 0); }
	public void setReverificationStatus(int status) { putInt("reverification", status); }

	/**
	 * Defaults to 256 when no size has been stored.
	 */
	public int getPictureSize() { return getIntValue("picture_size", 256); }
	public void setPictureSize(int size) { putInt("picture_size", size); }

	public String getGoogleKey() { return getString("google_key", "NA"); }
	public void setGoogleKey(String key) { putString("google_key", key); }

	/** The store the user shops in. */
	public String getUserStoreId() { return getString("store_id", "NA"); }
	public void setUserStoreId(String storeId) { putString("store_id", storeId); }

	/** Registered in the marketplace: signed in with a store chosen. */
	public boolean isUserRegisterMarketplacenew(Context context) {
		// All three checks must pass. After clearUser the registered and logged-in flags read
		// false, so this answers false even though store_id is kept.
		return getIsUserRegistered() && getIsUserLoggedIn() && !getUserStoreId().equals("NA");
	}

	/**
	 * The shipping and billing flags default to false and survive clearUser.
	 */
	public boolean getIsShippingEnabled() { return getBool("shipping", false); }
	public void setIsShippingEnabled(boolean enabled) { putBool("shipping", enabled); }

	public boolean getIsBillingEnabled() { return getBool("billing", false); }
	public void setIsBillingEnabled(boolean enabled) { putBool("billing", enabled); }
}
