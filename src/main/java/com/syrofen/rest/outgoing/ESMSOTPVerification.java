package com.syrofen.rest.outgoing;

import android.content.Context;

/** Checks the SMS code sent for the phone of an email account. */
public class ESMSOTPVerification extends MegoUserRequest {
	public String phoneno;
	public String otp;
	public String emailid;

	public ESMSOTPVerification(Context context, String phoneno, String otp) {
		super(context, "email_sms_verify");
		this.phoneno = phoneno;
		this.otp = otp;
		this.emailid = com.syrofen.activities.MegoUserData.getInstance(context).getUserEmailId();
	}
}
