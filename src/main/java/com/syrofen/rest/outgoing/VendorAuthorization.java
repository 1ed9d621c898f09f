package com.syrofen.rest.outgoing;

import android.content.Context;

/** Authorises the user as a seller. */
public class VendorAuthorization extends MegoUserRequest {
	public String packagename;

	public VendorAuthorization(Context context) {
		super(context, "vendor_authorization");
		packagename = context.getPackageName();
	}
}
