package com.syrofen.megoauth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app's authorisation gave: the user's meward id and token key, the hosts of the
 * services (keys such as "megouserkey", "megobasekey", "unifiedkey", each ending with "/"), the
 * app's theme and vertical, and any other string or flag the SDKs keep under a name.
 */
public class AuthorisedPreference {

	private static final String PREF_NAME = "megoauth_pref";
	private final SharedPreferences preferences;

	public AuthorisedPreference(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** The stored string, "" when none. */
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void setString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public void setBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public String getMewardId() {
		return preferences.getString("mewardid", "NA");
	}

	public void setMewardId(String mewardId) {
		setString("mewardid", mewardId);
	}

	public String getTokenKey() {
		return preferences.getString("tokenkey", "NA");
	}

	public void setTokenKey(String tokenKey) {
		setString("tokenkey", tokenKey);
	}

	/** The token key of the shop service ("basetokenkey"), else the app's token key. */
	public String getBaseTokenKey() {
		String key = getString("basetokenkey");
		return key.length() > 2 ? key : getTokenKey();
	}

	public String getInstalledDate() {
		return preferences.getString("app_installed_date", "NA");
	}

	public void setInstalledDate(String date) {
		setString("app_installed_date", date);
	}

	/** Theme colour of the app, "#000000" form. */
	public String getThemeColor() {
		return preferences.getString("themecolor", "#3F51B5");
	}

	public void setThemeColor(String color) {
		setString("themecolor", color);
	}

	public int getThemeId() {
		return preferences.getInt("themeid", 1);
	}

	public void setThemeId(int themeId) {
		preferences.edit().putInt("themeid", themeId).apply();
	}

	public String getVerticalId() {
		return preferences.getString("verticalid", "1");
	}

	public void setVerticalId(String verticalId) {
		setString("verticalid", verticalId);
	}

	public boolean isUserRegistered() {
		return getBoolean("isregistered");
	}

	public void setUserRegistered(boolean registered) {
		setBoolean("isregistered", registered);
	}
}
