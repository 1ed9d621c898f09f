package com.syrofen.rest.outgoing;

import android.content.Context;

/** Sign-in by email, Facebook or Google (request id 4). */
public class LoginRequest extends MegoUserRequest {
	public String channel;
	public String emailid;
	public String password;

	public LoginRequest(Context context) {
		super(context, "login");
	}
}
