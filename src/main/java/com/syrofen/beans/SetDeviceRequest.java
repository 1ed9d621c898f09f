package com.syrofen.beans;

import android.content.Context;

import com.syrofen.rest.outgoing.MegoUserRequest;

/** Tells the server the device's push token for the signed-in user (request id 34). */
public class SetDeviceRequest extends MegoUserRequest {
	public String devicetoken;
	public String platform = "android";

	public SetDeviceRequest(Context context) {
		this(context, context.getSharedPreferences("megouser_data", Context.MODE_PRIVATE).getString("push_token", "NA"));
	}

	public SetDeviceRequest(Context context, String token) {
		super(context, "set_device");
		devicetoken = token;
	}
}
