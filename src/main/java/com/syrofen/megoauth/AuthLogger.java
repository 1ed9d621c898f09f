/*
 * Writes the SDK messages and exceptions to logcat under the tag "MegoAuth", debug level for
 * messages and warning level for exceptions.
 */
package com.syrofen.megoauth;

import android.util.Log;

import com.android.volley.VolleyError;

/** Log of the auth and account SDKs. */
public final class AuthLogger {
	private static final String TAG = "MegoAuth";

	private AuthLogger() {
	}

	public static void log(String message) {
		// String.valueOf logs a null message as "null" instead of throwing.
		Log.d(TAG, String.valueOf(message));
	}

	/**
	 * A null exception logs the text "null" with no stack trace.
	 */
	public static void logException(Exception e) {
		Log.w(TAG, e == null ? "null" : e.toString(), e);
	}

	public static void logException(VolleyError e) {
		Log.w(TAG, e == null ? "null" : e.toString(), e);
	}
}
