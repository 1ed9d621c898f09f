package com.syrofen.rest.outgoing;

import android.content.Context;

/** Removes the profile picture (request id 21). */
public class PictureDeleteRequest extends MegoUserRequest {

	public PictureDeleteRequest(Context context) {
		super(context, "profile_pic_delete");
	}
}
