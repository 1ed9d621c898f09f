package com.syrofen.megouser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserDBase;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.UserProfileDetails;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

import java.util.ArrayList;

/**
 * The front class the theme screens use for sign-up, sign-in and forgot password. It is the same
 * front class as MeUserSDKMevo (which does the work: email, Facebook and Google channels, the
 * requests and what is kept); this one speaks the theme screens' types (IAdvanceHandler,
 * MegoUserSDK.MegoUserType).
 */
public class MegoUserSDK {

	public enum MegoUserType {FACEBOOK_REG, GOOGLE_REG, FACEBOOK_LOGIN, GOOGLE_LOGIN, EMAIL_REG, EMAIL_LOGIN, FORGOT_PASW, PROFILE_UPDATE}

	protected final MeUserSDKMevo mevo;

	protected MegoUserSDK(Context context, final IAdvanceHandler handler) {
		mevo = MeUserSDKMevo.getInstance(context, new MeUserSDKMevo.IResponseHandler() {
			@Override
			public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException e, ProfileDetailsResponse response) {
				if (handler != null) {
					handler.onResponse(MegoUserType.valueOf(type.name()), e, response);
				}
			}
		});
	}

	public static MegoUserSDK getInstance(Activity context, IAdvanceHandler handler) {
		return new MegoUserSDK(context, handler);
	}

	private static MeUserSDKMevo.MegoUserType toMevo(MegoUserType type) {
		return MeUserSDKMevo.MegoUserType.valueOf(type.name());
	}

	public void initialize(MegoUserType type, String emailid, String password) throws MegoUserException {
		mevo.initialize(toMevo(type), emailid, password);
	}

	public void initialize(MegoUserType type, String emailid) throws MegoUserException {
		mevo.initialize(toMevo(type), emailid);
	}

	public void initialize(MegoUserType type) throws MegoUserException {
		mevo.initialize(toMevo(type));
	}

	public void initialize(ArrayList<ProfileCustomField> customFeilds, MegoUserType type, String emailid) throws MegoUserException {
		mevo.initialize(customFeilds, toMevo(type), emailid);
	}

	public void initialize(ArrayList<ProfileCustomField> customFeilds, MegoUserType type) throws MegoUserException {
		mevo.initialize(customFeilds, toMevo(type));
	}

	public UserProfileDetails.ProfileBuilder getUserObject() {
		return mevo.getUserObject();
	}

	public void onStart() {
		mevo.onStart();
	}

	public void onStop() {
		mevo.onStop();
	}

	public void onDestroy() {
		mevo.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mevo.onActivityResult(requestCode, resultCode, data);
	}

	public static boolean isLoggedIn(Context context) {
		return MeUserSDKMevo.isLoggedIn(context);
	}

	public static boolean isRegistered(Context context) {
		return MeUserSDKMevo.isRegistered(context);
	}

	/** The stored first name, or the given one when none is stored. */
	public static String getFirstname(Context context, String firstname) {
		String stored = MegoUserData.getInstance(context).getFirstName();
		return stored == null || stored.equals("") ? firstname : stored;
	}

	/** Clears the signed-in user here: preferences, local profile, Facebook session. */
	public static boolean logout(Context context) {
		MegoUserData share = MegoUserData.getInstance(context);
		if (!share.getIsUserRegistered()) {
			return false;
		}
		share.clearUser();
		MegoUserDBase dBase = new MegoUserDBase(context);
		dBase.clearUser();
		dBase.destroy();
		try {
			AccessToken.setCurrentAccessToken(null);
		} catch (Exception e) {
			// Facebook not initialised: no session to end
		}
		return true;
	}
}
