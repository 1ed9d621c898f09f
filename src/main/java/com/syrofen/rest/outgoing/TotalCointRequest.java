/*
 * Request for the user's coin total that also sends the app's package name, read from the context.
 */
package com.syrofen.rest.outgoing;

import android.content.Context;

/** Asks the user's coin total. */
public class TotalCointRequest extends MegoUserRequest {
	public String packagename;

	public TotalCointRequest(Context context) {
		super(context, "total_coins");
		// The package name is read once here, so the context given to the constructor decides it.
		packagename = context.getPackageName();
	}
}
