/*
 * Sign-up request model, action "register", that Gson serializes. MegoUserController's post
 * encrypts its password field before sending; custom holds the profile's extra fields.
 */
package com.syrofen.rest.outgoing;

import android.content.Context;

/** Sign-up by email, Facebook or Google (request id 3). */
public class BasicSetupRequest extends MegoUserRequest {
	public String firstname;
	public String lastname;
	public String channel;
	public String emailid;
	public String password;
	public String agegroup;
	public String gender;
	public String encript_email;
	public java.util.ArrayList<com.syrofen.beans.ProfileCustomField> custom;

	public BasicSetupRequest(Context context) {
		super(context, "register");
	}
}
