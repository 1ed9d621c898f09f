package com.syrofen.rest.outgoing;

import android.content.Context;
import android.provider.Settings;

import com.syrofen.activities.MegoUserData;
import com.syrofen.megoauth.AuthorisedPreference;

/**
 * Common part of the account requests: the action the server is asked for, and who asks (the
 * app's meward id and token key, the device id).
 */
public abstract class MegoUserRequest {
	public String action;
	public String mewardid;
	public String tokenkey;
	public String deviceid;

	protected MegoUserRequest(Context context, String action) {
		this.action = action;
		AuthorisedPreference preference = new AuthorisedPreference(context);
		mewardid = preference.getMewardId();
		tokenkey = preference.getTokenKey();
		if (mewardid.equals("NA")) {
			mewardid = MegoUserData.getInstance(context).getMewardId();
			tokenkey = MegoUserData.getInstance(context).getTokenKey();
		}
		deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
