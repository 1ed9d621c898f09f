/*
 * Request type whose constructor takes a Context and keeps no state.
 */
package com.syrofen.megobase.rest.outgoing;

import android.content.Context;

public class AuthorizationRequest {

	public AuthorizationRequest(Context context) {
	}
}
