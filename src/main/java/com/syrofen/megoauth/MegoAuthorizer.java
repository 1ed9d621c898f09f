package com.syrofen.megoauth;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrofen.megoauth.history.HistoryData;
import com.syrofen.rest.AuthController;
import com.syrofen.rest.AuthResponse;
import com.syrofen.rest.outgoing.AuthorizationRequest;
import com.syrofen.rest.outgoing.GetEarnHistory;
import com.syrofen.rest.outgoing.GetRedeemHistory;
import com.syrofen.rest.outgoing.VendorAuthorization;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Authorises the app with the master service: gets the app's meward id and token key, and the
 * hosts of the other services, and keeps them in AuthorisedPreference. Also reads the coin
 * history and authorises a seller.
 */
public class MegoAuthorizer {

	/** Read the service hosts from the authorisation answer (true) rather than keeping the defaults. */
	public static boolean pickFromString;

	public enum HistoryType {EARN, REDEEM}

	public interface IFetchHistory {
		void ondone(ArrayList<HistoryData> historyData);
	}

	private static RequestQueue requestQueue;
	private static Context queueContext;

	private final Context context;
	private final AuthorisedPreference preference;

	public MegoAuthorizer(Context context) {
		this.context = context;
		this.preference = new AuthorisedPreference(context);
	}

	/** One queue for the application (a new one when the application object changed). */
	public static synchronized RequestQueue getVolleyRequestQueue(Context context) {
		if (requestQueue == null || queueContext != context.getApplicationContext()) {
			if (requestQueue != null) {
				requestQueue.stop();
			}
			queueContext = context.getApplicationContext();
			requestQueue = Volley.newRequestQueue(queueContext);
		}
		return requestQueue;
	}

	public void initializeSdk() {
		preference.setString("sdk_variant", "default");
	}

	public void initializeSdkEcho() {
		preference.setString("sdk_variant", "echo");
	}

	public void initializeSdkMevo() {
		preference.setString("sdk_variant", "mevo");
	}

	/** The token key, or the app's default key when none was given yet. */
	public String getDummyToken(Context context) {
		String token = preference.getTokenKey();
		return token.equals("NA") ? "dummy_token" : token;
	}

	public String getVerticalId() {
		return preference.getVerticalId();
	}

	/**
	 * Answers at once from the stored ids; else asks the master service (action "authorization")
	 * and keeps what it sends: mewardid, tokenkey, app_installed_date and, when pickFromString,
	 * the hosts (megouserkey, megobasekey, unifiedkey, megoblogversionkey).
	 */
	public void register(final IAuthorized authorized) {
		if (!preference.getMewardId().equals("NA") && !preference.getTokenKey().equals("NA")) {
			authorized.onSucessAuthorization("{}", preference.getMewardId(), preference.getTokenKey());
			return;
		}
		new AuthController(context, new AuthResponse() {
			@Override
			public void onResponseObtained(Object responseObj, int communicationId, boolean isSuccess) {
				try {
					JSONObject object = new JSONObject(responseObj.toString());
					String mewardid = object.getString("mewardid");
					String tokenkey = object.getString("tokenkey");
					preference.setMewardId(mewardid);
					preference.setTokenKey(tokenkey);
					preference.setInstalledDate(object.optString("app_installed_date", "NA"));
					if (object.has("themecolor")) {
						preference.setThemeColor(object.getString("themecolor"));
					}
					preference.setBoolean("status", object.optInt("update_status", 0) == 1);
					preference.setString("androidlink", object.optString("androidlink"));
					preference.setString("message", object.optString("message"));
					if (pickFromString) {
						for (String key : new String[]{"megouserkey", "megobasekey", "unifiedkey", "megoblogversionkey"}) {
							if (object.has(key)) {
								preference.setString(key, object.getString(key));
							}
						}
					}
					authorized.onSucessAuthorization(responseObj.toString(), mewardid, tokenkey);
				} catch (Exception e) {
					authorized.onFailureAuthorization(responseObj.toString());
				}
			}

			@Override
			public void onErrorObtained(String errorMsg, int communicationId) {
				authorized.onFailureAuthorization(errorMsg);
			}
		}, AuthController.AUTHORIZATION, false).makeAuthorizationRequest(new AuthorizationRequest(context));
	}

	/** Authorises the user as a seller: answers the seller's meward id, token key and uid. */
	public void makeVendorAuth(final IVendorAuthSucess vendorAuth) {
		new AuthController(context, new AuthResponse() {
			@Override
			public void onResponseObtained(Object responseObj, int communicationId, boolean isSuccess) {
				try {
					JSONObject object = new JSONObject(responseObj.toString());
					vendorAuth.onDone(object.getString("mewardid"), object.getString("tokenkey"), object.optString("vendor_uid"));
				} catch (Exception e) {
					vendorAuth.onError(responseObj.toString());
				}
			}

			@Override
			public void onErrorObtained(String errorMsg, int communicationId) {
				vendorAuth.onError(errorMsg);
			}
		}, AuthController.VENDOR_AUTHORIZATION).makeVendorAuthorizationRequest(new VendorAuthorization(context));
	}

	/** The coins earned or redeemed, from the field "history" of the answer; empty on failure. */
	public void fetchHistoryData(HistoryType type, final IFetchHistory fetchHistory) {
		AuthResponse response = new AuthResponse() {
			@Override
			public void onResponseObtained(Object responseObj, int communicationId, boolean isSuccess) {
				ArrayList<HistoryData> list = new ArrayList<HistoryData>();
				try {
					JSONObject object = new JSONObject(responseObj.toString());
					ArrayList<HistoryData> read = new Gson().fromJson(object.getJSONArray("history").toString(),
							new TypeToken<ArrayList<HistoryData>>() {
							}.getType());
					if (read != null) {
						list = read;
					}
				} catch (Exception e) {
					AuthLogger.logException(e);
				}
				fetchHistory.ondone(list);
			}

			@Override
			public void onErrorObtained(String errorMsg, int communicationId) {
				fetchHistory.ondone(new ArrayList<HistoryData>());
			}
		};
		if (type == HistoryType.EARN) {
			new AuthController(context, response, AuthController.EARNED_DETAIL).getEarnedData(new GetEarnHistory(context));
		} else {
			new AuthController(context, response, AuthController.REDEEM_DETAIL).getRedeemData(new GetRedeemHistory(context));
		}
	}
}
