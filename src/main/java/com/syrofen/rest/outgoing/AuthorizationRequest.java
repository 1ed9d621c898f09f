package com.syrofen.rest.outgoing;

import android.content.Context;

/** Registers the app and asks for its meward id, token key and service hosts. */
public class AuthorizationRequest extends MegoUserRequest {
	public String packagename;

	public AuthorizationRequest(Context context) {
		super(context, "authorization");
		packagename = context.getPackageName();
	}
}
