/*
 * Referral-status request that carries the app's package name, taken from the context when the
 * request is built.
 */
package com.syrofen.rest.outgoing;

import android.content.Context;

/** Tells the server the referral status. */
public class UpdateReffrelRequest extends MegoUserRequest {
	public String packagename;

	public UpdateReffrelRequest(Context context) {
		super(context, "update_referral");
		// The package name is set after the super call, which receives the "update_referral"
		// request name.
		packagename = context.getPackageName();
	}
}
