package com.syrofen.rest.outgoing;

import android.content.Context;

/** Signs the user out on the server, which answers with a new anonymous meward id and token key. */
public class MevoLogoutRequest extends MegoUserRequest {

	public MevoLogoutRequest(Context context) {
		super(context, "logout");
	}
}
