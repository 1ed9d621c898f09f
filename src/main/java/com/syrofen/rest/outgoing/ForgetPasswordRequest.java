package com.syrofen.rest.outgoing;

import android.content.Context;

/** Asks the server to send a password reset to the email (request id 6). */
public class ForgetPasswordRequest extends MegoUserRequest {
	public String emailid;

	public ForgetPasswordRequest(Context context) {
		super(context, "forgot_password");
	}
}
