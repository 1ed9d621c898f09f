package com.syrofen.rest.outgoing;

import android.content.Context;

/** Asks whether a newer app version exists. */
public class VersionUpdateRequest extends MegoUserRequest {
	public String packagename;

	public VersionUpdateRequest(Context context) {
		super(context, "version_update");
		packagename = context.getPackageName();
	}
}
