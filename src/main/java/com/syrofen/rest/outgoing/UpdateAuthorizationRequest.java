package com.syrofen.rest.outgoing;

import android.content.Context;

/** Updates the authorisation of the signed-in user. */
public class UpdateAuthorizationRequest extends MegoUserRequest {
	public String packagename;

	public UpdateAuthorizationRequest(Context context) {
		super(context, "update_authorization");
		packagename = context.getPackageName();
	}
}
