package com.syrofen.rest.outgoing;

import android.content.Context;

/** Asks the server's date and time. */
public class GetServerDateTime extends MegoUserRequest {
	public String packagename;

	public GetServerDateTime(Context context) {
		super(context, "server_date_time");
		packagename = context.getPackageName();
	}
}
