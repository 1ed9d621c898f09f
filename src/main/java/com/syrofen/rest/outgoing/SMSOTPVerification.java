package com.syrofen.rest.outgoing;

import android.content.Context;

/** Checks the SMS code of a phone registration (request id 12). */
public class SMSOTPVerification extends MegoUserRequest {
	public String phoneno;
	public String otp;

	public SMSOTPVerification(Context context, String phoneno, String otp) {
		super(context, "sms_verify");
		this.phoneno = phoneno;
		this.otp = otp;
	}
}
