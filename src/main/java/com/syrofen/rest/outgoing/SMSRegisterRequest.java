package com.syrofen.rest.outgoing;

import android.content.Context;

/** Registers by phone: the server sends an SMS code (request id 11). */
public class SMSRegisterRequest extends MegoUserRequest {
	public String phoneno;
	public String countrycode;

	public SMSRegisterRequest(Context context, String phoneno, String countrycode) {
		super(context, "sms_register");
		this.phoneno = phoneno;
		this.countrycode = countrycode;
	}
}
