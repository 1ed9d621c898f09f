package com.syrofen.secure;

import android.content.Context;
import android.content.SharedPreferences;

/** Base of the SDK's named preference files: the file and an editor of it. */
public class SecurePreference {
	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;

	public SecurePreference(Context context, String name) {
		preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public SharedPreferences getPrefrence() {
		return preferences;
	}

	public SharedPreferences.Editor getEditor() {
		return editor;
	}
}
