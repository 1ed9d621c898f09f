package com.syrofen.rest.outgoing;

import android.content.Context;

/** Checks the SMS code sent to the phone of the profile address. */
public class AddressOTPVerification extends MegoUserRequest {
	public String phoneno;
	public String otp;

	public AddressOTPVerification(Context context, String phoneno, String otp) {
		super(context, "address_phone_verify");
		this.phoneno = phoneno;
		this.otp = otp;
	}
}
