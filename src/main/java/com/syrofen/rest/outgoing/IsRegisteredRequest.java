package com.syrofen.rest.outgoing;

import android.content.Context;

/** Asks the registration status of an email or phone (request id 5). */
public class IsRegisteredRequest extends MegoUserRequest {
	public String email_phone;

	public IsRegisteredRequest(Context context) {
		super(context, "is_registered");
	}
}
