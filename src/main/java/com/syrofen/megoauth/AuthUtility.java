/*
 * Helpers for the auth screens; for now only the status bar colour.
 */
package com.syrofen.megoauth;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public final class AuthUtility {
	private AuthUtility() {
	}

	/** Colours the status bar of the given activity. */
	public static void setColorInStatusBar(Context context, int color) {
		// setStatusBarColor exists only from Lollipop, and a non-Activity context has no window,
		// so both cases change nothing.
		if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			((Activity) context).getWindow().setStatusBarColor(color);
		}
	}
}
