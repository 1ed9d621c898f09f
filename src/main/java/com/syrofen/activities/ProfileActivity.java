package com.syrofen.activities;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Base of the themes' profile set-up screens: records the save and picture upload events and
 * tells the screens waiting on "custom_message_passer" (id 8) how the save went.
 */
public class ProfileActivity extends Activity {

	public void saveProfile() {
		MegoUserEventLogger.initializeEvent(this, "profile_setup");
	}

	public void onProfileUpdated(boolean success, String message) {
		MegoUserEventLogger.terminateEvent(this, success, "profile_setup");
		Intent intent = new Intent("custom_message_passer");
		intent.setPackage(getPackageName());
		intent.putExtra("message", message);
		intent.putExtra("status", success);
		intent.putExtra("id", 8);
		sendBroadcast(intent);
	}

	public void savePicture() {
		MegoUserEventLogger.initializeEvent(this, "profile_picture");
	}

	/** Keeps the address of the uploaded picture the server answered with. */
	public void uploadPicture(boolean success, String response) {
		MegoUserEventLogger.terminateEvent(this, success, "profile_picture");
		if (success) {
			try {
				String url = new JSONObject(response).optString("profilepic");
				if (MegoUserUtility.isValid(url)) {
					MegoUserData.getInstance(this).setUser_ImgPath(url);
				}
			} catch (Exception e) {
				// not a JSON answer
			}
		}
	}
}
