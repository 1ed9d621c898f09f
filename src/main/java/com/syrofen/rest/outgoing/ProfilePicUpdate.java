package com.syrofen.rest.outgoing;

import android.content.Context;

/** Uploads the profile picture, base64 JPEG (request id 20). */
public class ProfilePicUpdate extends MegoUserRequest {
	public String profilepic;

	public ProfilePicUpdate(Context context) {
		super(context, "profile_pic_update");
	}
}
