/*
 * Each request method turns its input into a JSONObject body: Gson does this for request models,
 * and the body is built by hand for get_profile, get_config and profile_setup. The body then goes
 * to post, which encrypts chosen fields, checks the connection, shows a progress dialog and queues
 * a Volley POST to getUrl. Volley's callbacks reach this class's own onResponseObtained and
 * onErrorObtained. These close the dialog and forward the result to the caller's listener, with
 * the id fixed at construction. The dialog field holds the dialog shown most recently.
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
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.beans.ESendReverificationOtp;
import com.syrofen.beans.SetDeviceRequest;
import com.syrofen.encryption.Encrypter;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.rest.outgoing.AddressNoverificationRequest;
import com.syrofen.rest.outgoing.AddressOTPVerification;
import com.syrofen.rest.outgoing.BasicSetupRequest;
import com.syrofen.rest.outgoing.ESMSOTPVerification;
import com.syrofen.rest.outgoing.ESMSRegisterRequest;
import com.syrofen.rest.outgoing.EmailReverifyOtp;
import com.syrofen.rest.outgoing.ForgetPasswordRequest;
import com.syrofen.rest.outgoing.IsRegisteredRequest;
import com.syrofen.rest.outgoing.LoginRequest;
import com.syrofen.rest.outgoing.MevoLogoutRequest;
import com.syrofen.rest.outgoing.PictureDeleteRequest;
import com.syrofen.rest.outgoing.ProfilePicUpdate;
import com.syrofen.rest.outgoing.SMSOTPVerification;
import com.syrofen.rest.outgoing.SMSRegisterRequest;

import dmax.dialog.SpotsDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Sends the account requests to the account service (POST of a JSON body with its "action") and
 * hands the answer to the caller under the request id it was built with. An answer whose
 * "status" is 0 or less, or an HTTP error, goes to onErrorObtained with the body (or a
 * {"status":0,"msg":...} body when the server sent none).
 */
public class MegoUserController implements MegoUserResponse {

	public static final String AUTH_EXTENSION_MEUSER = "me_users/MeUser/meuser/";
	public static final String DEFAULT_HOST = "https://api.example/";

	private final Context context;
	private final MegoUserResponse response;
	private final int responseType;
	private final boolean isProgressShow;
	private SpotsDialog dialog;

	public MegoUserController(Context context, MegoUserResponse response, int responseType) {
		// Shows the progress dialog by default.
		this(context, response, responseType, true);
	}

	public MegoUserController(Context context, MegoUserResponse response, int responseType, boolean isProgressShow) {
		this.context = context;
		this.response = response;
		this.responseType = responseType;
		this.isProgressShow = isProgressShow;
	}

	/** The account service: the host the authorisation gave ("megouserkey"), else the default one. */
	public String getUrl() {
		String host = new AuthorisedPreference(context).getString("megouserkey");
		// A host of at most two characters counts as unset and falls back to DEFAULT_HOST.
		if (host.length() <= 2) {
			host = DEFAULT_HOST;
		}
		return host + AUTH_EXTENSION_MEUSER;
	}

	/**
	 * The dialog cannot be cancelled with the back key; the caller still has to show it.
	 */
	public static SpotsDialog startProgressDialog(Context context, String message) {
		SpotsDialog dialog = new SpotsDialog(context, message);
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Each of these serializes its model with Gson and posts it through send; every model carries
	 * its own action.
	 */
	public void makeBasicSetup_Request(BasicSetupRequest request) { send(request); }
	public void makeLoginVerif_Request(LoginRequest request) { send(request); }
	public void makeForgotPass_Request(ForgetPasswordRequest request) { send(request); }
	public void makeIsRegistered_Request(IsRegisteredRequest request) { send(request); }
	public void makeSMSregisterRequest(SMSRegisterRequest request) { send(request); }
	public void makeOTPVerifyRequest(SMSOTPVerification request) { send(request); }
	public void makeESMSregisterRequest(ESMSRegisterRequest request) { send(request); }
	public void makeEOTPVerifyRequest(ESMSOTPVerification request) { send(request); }
	public void makeEmailReverificationRequest(ESendReverificationOtp request) { send(request); }
	public void makeEmailReverificationOtp(EmailReverifyOtp request) { send(request); }
	public void makeAddNoVerification(AddressNoverificationRequest request) { send(request); }
	public void makeAddressOTPVerifyRequest(AddressOTPVerification request) { send(request); }
	public void makePictureDeleteRequest(PictureDeleteRequest request) { send(request); }
	public void makeMevoLogoutRequest(MevoLogoutRequest request) { send(request); }
	public void updateServerToken(SetDeviceRequest request) { send(request); }

	/** The picture goes through MegoUserAsync, which encrypts it with the ids. */
	public void makeProfilePicRequest(ProfilePicUpdate request) {
		// Skips post and its connection check; MegoUserAsync gets this controller as its listener,
		// and the controller's callbacks close the dialog shown here.
		showProgress();
		new MegoUserAsync(context, getUrl(), request, responseType, this).execute();
	}

	/** The profile set-up body (UserProfileDetails.jsonObject): action "profile_setup". */
	public void makeProfileSetup_Request(JSONObject profile) {
		try {
			// Copies the caller's object so that the puts below do not change it; action, mewardid
			// and tokenkey replace any keys of the same name.
			JSONObject body = new JSONObject(profile.toString());
			body.put("action", "profile_setup");
			AuthorisedPreference preference = new AuthorisedPreference(context);
			body.put("mewardid", preference.getMewardId());
			body.put("tokenkey", preference.getTokenKey());
			post(body);
		} catch (JSONException e) {
			// The failure is reported as a {"status":0,...} body, the same shape as a refusal from
			// the server.
			onErrorObtained(error(e.getMessage()), responseType);
		}
	}

	/** Fetches the user's profile: action "get_profile". */
	public void makeProfileDetailRequest() {
		makeActionRequest("get_profile");
	}

	/** Fetches the account configuration: action "get_config". */
	public void makeConfigRequest() {
		makeActionRequest("get_config");
	}

	private void makeActionRequest(String action) {
		try {
			JSONObject body = new JSONObject();
			body.put("action", action);
			// Unlike profile_setup, these bodies also carry the app's package name.
			body.put("packagename", context.getPackageName());
			AuthorisedPreference preference = new AuthorisedPreference(context);
			body.put("mewardid", preference.getMewardId());
			body.put("tokenkey", preference.getTokenKey());
			post(body);
		} catch (JSONException e) {
			onErrorObtained(error(e.getMessage()), responseType);
		}
	}

	private void send(Object request) {
		try {
			// Gson leaves out null fields, so unset fields are missing from the body rather than
			// written as JSON null.
			post(new JSONObject(new Gson().toJson(request)));
		} catch (JSONException e) {
			onErrorObtained(error(e.getMessage()), responseType);
		}
	}

	/** Encrypts password, mewardid, tokenkey and profilepic (see Encrypter) and posts the body. */
	private void post(JSONObject body) throws JSONException {
		try {
			// Example: a LoginRequest body has its password, mewardid and tokenkey replaced by
			// their encrypted form, each with the action "login" passed along; profilepic is
			// missing, so it is skipped. Missing keys and JSON null values stay as they are.
			for (String key : new String[]{"password", "mewardid", "tokenkey", "profilepic"}) {
				if (body.has(key) && !body.isNull(key)) {
					body.put(key, Encrypter.encryptStringAction(context, body.getString(key), 5, body.optString("action")));
				}
			}
			// encryption_status is added whether or not any of the keys were present.
			body.put("encryption_status", Encrypter.getEncryptedKeyStatus(context, body.optString("action")));
		} catch (Exception e) {
			AuthLogger.logException(e);
		}
		// An offline request fails before any dialog is shown, with a status-0 body.
		if (!MegoUserUtility.isOnline(context)) {
			onErrorObtained(error("There is no internet connection"), responseType);
			return;
		}
		showProgress();
		final String json = body.toString();
		StringRequest request = new StringRequest(Request.Method.POST, getUrl(), new Response.Listener<String>() {
			@Override
			public void onResponse(String answer) {
				// The status defaults to 1, so an answer that is not a JSON object, or that has no
				// status, counts as success. Example: {"status":0,"msg":"taken"} goes to
				// onErrorObtained as it is, and {"status":2} goes to onResponseObtained.
				int status = 1;
				try {
					JSONObject object = new JSONObject(answer);
					status = object.optInt("status", 1);
				} catch (JSONException e) {
					// not an object: handed over as it is
				}
				if (status <= 0) {
					onErrorObtained(answer, responseType);
				} else {
					onResponseObtained(answer, responseType, true);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AuthLogger.logException(volleyError);
				NetworkResponse networkResponse = volleyError.networkResponse;
				// A non-empty HTTP error body is passed on as raw text. Otherwise a status-0 body
				// is built from the message, or from "Server Error" when Volley gives no message.
				if (networkResponse != null && networkResponse.data != null && networkResponse.data.length > 0) {
					onErrorObtained(new String(networkResponse.data, Charset.forName("UTF-8")), responseType);
				} else {
					onErrorObtained(error(volleyError.getMessage() == null ? "Server Error" : volleyError.getMessage()), responseType);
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
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(false);
		MegoAuthorizer.getVolleyRequestQueue(context).add(request);
	}

	/**
	 * Builds {"status":0,"msg":message}. org.json removes a key put with a null value, so a null
	 * message gives {"status":0}. The literal covers a failure to build the object.
	 */
	private static String error(String message) {
		try {
			return new JSONObject().put("status", 0).put("msg", message).toString();
		} catch (JSONException e) {
			return "{\"status\":0}";
		}
	}

	/**
	 * If building or showing the dialog fails, dialog stays null and hideProgress has nothing to
	 * close.
	 */
	private void showProgress() {
		if (isProgressShow) {
			try {
				dialog = startProgressDialog(context, "Loading...");
				dialog.show();
			} catch (Exception e) {
				dialog = null;
			}
		}
	}

	/**
	 * Errors on dismiss are ignored and the field is cleared, so a repeated call does nothing.
	 */
	private void hideProgress() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// the screen is gone
			}
			dialog = null;
		}
	}

	@Override
	public void onResponseObtained(Object data, int requestId, boolean success) {
		// Both callbacks close the dialog before forwarding; a null listener just drops the
		// result.
		hideProgress();
		if (response != null) {
			response.onResponseObtained(data, requestId, success);
		}
	}

	@Override
	public void onErrorObtained(String message, int requestId) {
		hideProgress();
		if (response != null) {
			response.onErrorObtained(message, requestId);
		}
	}
}
