/*
 * Gson request body with action "getstore" carrying mewardid and tokenkey. The constructor reads
 * both from a new AuthorisedPreference built on the given context, instead of the
 * MeSharedPrefMegoBase singleton the other requests use.
 */
package com.syrofen.megobase.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

public class LocateRequest {

	@Expose
	@SerializedName("action")
	public String action = "getstore";
	@Expose
	@SerializedName("mewardid")
	public String mewardid;
	@Expose
	@SerializedName("tokenkey")
	public String tokenkey;

	public LocateRequest(Context context) {
		AuthorisedPreference authorisedPreference = new AuthorisedPreference(
				context);
		mewardid = authorisedPreference.getMewardId();
		tokenkey = authorisedPreference.getTokenKey();
	}
}
