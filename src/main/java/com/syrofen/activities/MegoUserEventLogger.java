package com.syrofen.activities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the account screens' events: when a screen (event) starts, how it ended (success or
 * not), and single events, kept per name in the "megouser_events" preferences.
 */
public final class MegoUserEventLogger {
	private static final String PREF = "megouser_events";

	private MegoUserEventLogger() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
	}

	private static void increment(Context context, String key) {
		SharedPreferences p = prefs(context);
		p.edit().putInt(key, p.getInt(key, 0) + 1).apply();
	}

	public static void initializeEvent(Context context, String event) {
		increment(context, event + ":started");
		prefs(context).edit().putLong(event + ":start_time", System.currentTimeMillis()).apply();
	}

	public static void terminateEvent(Context context, boolean success, String event) {
		increment(context, event + (success ? ":success" : ":failure"));
	}

	public static void logEvent(Context context, String event) {
		increment(context, event);
	}

	public static int getCount(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}
}
