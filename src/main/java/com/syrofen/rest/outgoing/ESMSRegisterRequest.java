package com.syrofen.rest.outgoing;

import android.content.Context;

/** Adds a phone to an email account: the server sends an SMS code. */
public class ESMSRegisterRequest extends MegoUserRequest {
	public String phoneno;
	public String countrycode;
	public String emailid;

	public ESMSRegisterRequest(Context context, String phoneno, String countrycode) {
		super(context, "email_sms_register");
		this.phoneno = phoneno;
		this.countrycode = countrycode;
		this.emailid = com.syrofen.activities.MegoUserData.getInstance(context).getUserEmailId();
	}
}
