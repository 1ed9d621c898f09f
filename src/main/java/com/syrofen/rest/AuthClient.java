/*
 * Serializes any request object with Gson and POSTs it as a UTF-8 JSON body to the given url
 * through the shared Volley queue. The reply text or the error text then goes to the AuthResponse,
 * with responseType as its id. The response is called without a null check, so it must be set.
 */
package com.syrofen.rest;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.MegoAuthorizer;

import java.nio.charset.Charset;

/** Posts an auth request as JSON and hands the answer (or the error body) to the AuthResponse. */
public class AuthClient {
	private final Context context;
	private final AuthResponse response;

	public AuthClient(Context context, AuthResponse response) {
		this.context = context;
		this.response = response;
	}

	public void Communicate(String url, Object request, final int responseType) {
		// The body is serialized once, at call time, so later changes to the request object do not
		// alter it.
		final String json = new Gson().toJson(request);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String answer) {
				response.onResponseObtained(answer, responseType, true);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AuthLogger.logException(error);
				NetworkResponse networkResponse = error.networkResponse;
				// An HTTP error body is passed on as text; without one, the error message is used,
				// and String.valueOf turns a null message into the text "null".
				if (networkResponse != null && networkResponse.data != null) {
					response.onErrorObtained(new String(networkResponse.data, Charset.forName("UTF-8")), responseType);
				} else {
					response.onErrorObtained(String.valueOf(error.getMessage()), responseType);
				}
			}
		}) {
			@Override
			public byte[] getBody() {
				return json.getBytes(Charset.forName("UTF-8"));
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
		};
		// One attempt with a 30-second timeout, and no cached replies.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setShouldCache(false);
		MegoAuthorizer.getVolleyRequestQueue(context).add(stringRequest);
	}
}
