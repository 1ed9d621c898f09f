/*
 * Request model for action "email_reverify_verify": the code the user entered, and the email that
 * MegoUserData holds at construction.
 */
package com.syrofen.rest.outgoing;

import android.content.Context;

/** Checks the code of an email re-verification. */
public class EmailReverifyOtp extends MegoUserRequest {
	public String otp;
	public String emailid;

	public EmailReverifyOtp(Context context, String otp) {
		super(context, "email_reverify_verify");
		this.otp = otp;
		this.emailid = com.syrofen.activities.MegoUserData.getInstance(context).getUserEmailId();
	}
}
