/*
 * Keeps, per event name, its start time and its last status and detail in the private preferences
 * "megouser_analytics", under the keys "<event>:start", "<event>:status" and "<event>:detail".
 */
package com.syrofen.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/** Records analytics events: when each started and the last status of each. */
public class Analyser {
	private final SharedPreferences preferences;

	public Analyser(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("megouser_analytics", Context.MODE_PRIVATE);
	}

	/**
	 * A later call for the same event overwrites its start time with the current milliseconds.
	 */
	public void intialize(String event) {
		preferences.edit().putLong(event + ":start", System.currentTimeMillis()).apply();
	}

	/**
	 * Status and detail are written in one apply(), so one set never mixes with another.
	 */
	public void setStatus(String event, String status, String detail) {
		preferences.edit().putString(event + ":status", status).putString(event + ":detail", detail).apply();
	}
}
