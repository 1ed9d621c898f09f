package com.syrofen.rest.outgoing;

import android.content.Context;

/** Asks the coins the user redeemed. */
public class GetRedeemHistory extends MegoUserRequest {
	public String packagename;

	public GetRedeemHistory(Context context) {
		super(context, "redeem_history");
		packagename = context.getPackageName();
	}
}
