/*
 * Sends a base64 picture to the server and, when the answer is JSON with a valid "profilepic"
 * address, stores that address as the user's image path before reporting to the caller.
 */
package com.syrofen.activities;

import android.content.Context;

import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.outgoing.ProfilePicUpdate;

import org.json.JSONObject;

/** Uploads the profile picture (action "profile_pic_update", id 20) and keeps its address. */
public final class ProfilePicHandler {

	/**
	 * Gets the server's answer with true, or the error message with false.
	 */
	public interface ProfilePic {
		void onDone(Object response, boolean success);
	}

	private ProfilePicHandler() {
	}

	public static void updateProfilePicture(final Context context, String base64, final ProfilePic callback) {
		ProfilePicUpdate update = new ProfilePicUpdate(context);
		update.profilepic = base64;
		new MegoUserController(context, new MegoUserResponse() {
			@Override
			public void onResponseObtained(Object data, int requestId, boolean success) {
				try {
					String url = new JSONObject(data.toString()).optString("profilepic");
					if (MegoUserUtility.isValid(url)) {
						MegoUserData.getInstance(context).setUser_ImgPath(url);
					}
				} catch (Exception e) {
					// not a JSON answer: handed over as it is
				}
				// Reached whether or not the answer parsed, so true means the server answered, not
				// that an address was stored.
				callback.onDone(data, true);
			}

			@Override
			public void onErrorObtained(String message, int requestId) {
				callback.onDone(message, false);
			}
		}, 20, false).makeProfilePicRequest(update);
	}
}
