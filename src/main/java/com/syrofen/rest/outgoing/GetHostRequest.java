package com.syrofen.rest.outgoing;

import android.content.Context;

/** Asks the host of each service. */
public class GetHostRequest extends MegoUserRequest {
	public String packagename;

	public GetHostRequest(Context context) {
		super(context, "get_host");
		packagename = context.getPackageName();
	}
}
