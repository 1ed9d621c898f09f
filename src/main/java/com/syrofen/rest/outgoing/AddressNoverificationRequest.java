package com.syrofen.rest.outgoing;

import android.content.Context;

/** Sends an SMS code to the phone of the profile address. */
public class AddressNoverificationRequest extends MegoUserRequest {
	public String phoneno;
	public String countrycode;

	public AddressNoverificationRequest(Context context, String phoneno, String countrycode) {
		super(context, "address_phone_register");
		this.phoneno = phoneno;
		this.countrycode = countrycode;
	}
}
