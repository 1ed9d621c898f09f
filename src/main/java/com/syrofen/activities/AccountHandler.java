/*
 * Works on the signed-in user's account through MegoUserData and the account SDK. handleMyAccount
 * checks registration and then login, stores the callback in ProfileListener and opens the profile
 * screen. The two-argument fetch sends the FETCH_PROFILE request through MegoUserController,
 * parses the answer with Gson, stores it with keep() and reports it. The one-argument fetch wraps
 * that call and falls back to the stored basic info when the request fails. An update sends
 * details.jsonObject and, on success, stores that same JSON. Error bodies become messages through
 * messageOf.
 */
package com.syrofen.activities;

import android.content.Context;

import com.google.gson.Gson;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.sdkinterfaces.IFetchAccount;
import com.syrofen.megouser.sdkinterfaces.IProfileCallback;
import com.syrofen.megouser.sdkinterfaces.IUpdateAccount;
import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;

import org.json.JSONObject;

/**
 * The signed-in user's account: opens the configured theme's profile screen, fetches the
 * profile from the server (action "get_profile", id 7) and sends changes (action
 * "profile_setup", id 8). The profile is kept as MegoUserData's basic info and its fields in
 * MegoUserDBase.
 */
public class AccountHandler {

	/**
	 * These are passed to MegoUserController as the request ids.
	 */
	public static final int FETCH_PROFILE = 7;
	public static final int UPDATE_PROFILE = 8;

	private final Context context;
	private final MegoUserData share;

	public AccountHandler(Context context) {
		this.context = context;
		// The shared MegoUserData for this context, read for login state and written by keep().
		this.share = MegoUserData.getInstance(context);
	}

	public void handleMyAccount() throws MegoUserException {
		// Here the profile screen opens with a null callback.
		handleMyAccount(null);
	}

	/** Opens the profile screen of the configured theme; the callback hears how it closed. */
	public void handleMyAccount(IProfileCallback callback) throws MegoUserException {
		// Registration is checked before login, so a user who is neither gets code 107.
		if (!share.getIsUserRegistered()) {
			throw new MegoUserException(107, "You're not registered");
		}
		if (!share.getIsUserLoggedIn()) {
			throw new MegoUserException(108, "You're not logged in");
		}
		// The callback is registered before the screen opens, so it is in place when the screen
		// closes.
		ProfileListener.getInstance().set(callback);
		SDK_.showProfile(context, false, true);
	}

	/** The server's profile; the stored one when the request fails. */
	public void fetchProfileDetails(final IFetchAccount fetchAccount) {
		fetchProfileDetails(true, new IFetchAccount() {
			@Override
			public void onComplete(MegoUserException e, ProfileDetailsResponse response) {
				// The fallback applies only when the request failed and basic info is not "NA".
				// For example, with no connection and a stored profile, the caller gets
				// onComplete(null, stored) instead of the error.
				if (e != null && !share.getBasicInfo().equalsIgnoreCase("NA")) {
					try {
						ProfileDetailsResponse stored = new Gson().fromJson(share.getBasicInfo(), ProfileDetailsResponse.class);
						if (stored != null) {
							fetchAccount.onComplete(null, stored);
							return;
						}
					} catch (Exception ignored) {
						// the request's error is reported below
					}
				}
				// Reached on success, with e null and the fresh response, or when the stored copy
				// is missing, unreadable or parsed to null; then the original error goes through.
				fetchAccount.onComplete(e, response);
			}

			@Override
			public void onError(String error) {
				// Parse failures from the request side are passed on without any fallback.
				fetchAccount.onError(error);
			}
		});
	}

	public void fetchProfileDetails(boolean online, final IFetchAccount fetchAccount) {
		// With online false, the call goes through the one-argument form, which still sends the
		// request but adds the stored fallback.
		if (!online) {
			fetchProfileDetails(fetchAccount);
			return;
		}
		new MegoUserController(context, new MegoUserResponse() {
			@Override
			public void onResponseObtained(Object data, int requestId, boolean success) {
				try {
					// Any exception from parsing, from keep() or from the onComplete call in this
					// block ends in onError("Server Error").
					ProfileDetailsResponse response = new Gson().fromJson(data.toString(), ProfileDetailsResponse.class);
					// The profile is stored before the caller hears of it, so later offline
					// fallbacks return this response.
					keep(response);
					fetchAccount.onComplete(null, response);
				} catch (Exception e) {
					fetchAccount.onError("Server Error");
				}
			}

			@Override
			public void onErrorObtained(String message, int requestId) {
				// A failed request gives code -1 and a null response; this is the case the
				// one-argument form replaces with the stored profile.
				fetchAccount.onComplete(new MegoUserException(-1, messageOf(message)), null);
			}
		}, FETCH_PROFILE, false).makeProfileDetailRequest();
	}

	/** Sends the changed profile; on success it becomes the stored one. */
	public void updateProfileDetails(final UserProfileDetails details, final IUpdateAccount updateAccount) {
		new MegoUserController(context, new MegoUserResponse() {
			@Override
			public void onResponseObtained(Object data, int requestId, boolean success) {
				try {
					// The server's data is not read here; the stored profile is built from the
					// JSON that was sent.
					ProfileDetailsResponse response = new Gson().fromJson(details.jsonObject.toString(), ProfileDetailsResponse.class);
					keep(response);
				} catch (Exception e) {
					// the server has it; the local copy is refreshed on the next fetch
				}
				// The callback is optional; with null, the update is sent and stored without
				// reporting back.
				if (updateAccount != null) {
					updateAccount.onComplete(null);
				}
			}

			@Override
			public void onErrorObtained(String message, int requestId) {
				if (updateAccount != null) {
					// On failure nothing is stored locally, and the server's message is reported
					// with code -1.
					updateAccount.onComplete(new MegoUserException(-1, messageOf(message)));
				}
			}
		}, UPDATE_PROFILE, false).makeProfileSetup_Request(details.jsonObject);
	}

	private void keep(ProfileDetailsResponse response) {
		if (response == null) {
			return;
		}
		// The whole response is stored as JSON; fetchProfileDetails(IFetchAccount) reads this
		// string back as its fallback.
		share.setBasicInfo(MegoUserUtility.writeValueAsString(response));
		// The first name and picture are overwritten only when the new value is valid; otherwise
		// the earlier stored values stay.
		if (MegoUserUtility.isValid(response.firstname)) {
			share.setUserFirstName(response.firstname);
		}
		if (MegoUserUtility.isValid(response.profilepic)) {
			share.setUser_ImgPath(response.profilepic);
		}
		// Custom fields are written one by one. Email and phone are written after them as fields
		// of their own, so theirs are the last values written.
		MegoUserDBase dBase = new MegoUserDBase(context);
		if (response.custom != null) {
			for (ProfileCustomField field : response.custom) {
				dBase.updateCustomFeild(field);
			}
		}
		if (MegoUserUtility.isValid(response.email)) {
			dBase.updateCustomFeild(MegoUserUtility.getEmailFeild(response.email));
		}
		if (MegoUserUtility.isValid(response.phoneno)) {
			dBase.updateCustomFeild(MegoUserUtility.getPhoneFeild(response.phoneno));
		}
	}

	/**
	 * Returns the "msg" of a JSON body, or the body itself. For example, {"msg":"Invalid token"}
	 * gives "Invalid token", {"code":1} gives the body unchanged, and plain text such as "timeout"
	 * also comes back unchanged.
	 */
	static String messageOf(String body) {
		try {
			return new JSONObject(body).optString("msg", body);
		} catch (Exception e) {
			return body;
		}
	}
}
