package com.syrofen.beans;

import android.content.Context;

import com.syrofen.activities.MegoUserData;
import com.syrofen.rest.outgoing.MegoUserRequest;

/** Asks the server to send a code to verify the user's email again. */
public class ESendReverificationOtp extends MegoUserRequest {
	public String emailid;
	public String phoneno;

	public ESendReverificationOtp(Context context) {
		super(context, "email_reverify_send");
		emailid = MegoUserData.getInstance(context).getUserEmailId();
		phoneno = MegoUserData.getInstance(context).getUserContac().replace(":", "");
	}
}
