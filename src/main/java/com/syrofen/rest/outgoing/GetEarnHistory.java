package com.syrofen.rest.outgoing;

import android.content.Context;

/** Asks the coins the user earned. */
public class GetEarnHistory extends MegoUserRequest {
	public String packagename;

	public GetEarnHistory(Context context) {
		super(context, "earn_history");
		packagename = context.getPackageName();
	}
}
