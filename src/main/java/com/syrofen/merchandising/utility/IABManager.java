package com.syrofen.merchandising.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dravavik.userlogin.UserDetailEntity;
import com.google.IABController;
import com.google.MePreference;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.transaction.IPurchaseInfo;
import com.syrofen.merchandising.transaction.MevoException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coin account of the signed-in user. The balance is the rewards server's: getTotalCoinsInfo asks
 * the server ("getTotalCoins") and hands the number to the ICoinsInfo. Buying coin packs goes through
 * the store's billing (IABController), started from the screen the manager was made with.
 */
public class IABManager {

    public static final String COINS_URL = "https://secure.rewardsapi.example/me_meward/Meward/meward";

    private static RequestQueue queue;
    private final Context context;
    private final Activity activity;
    private boolean initialized;

    public IABManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.activity = context instanceof Activity ? (Activity) context : null;
    }

    public void initializeSdk(boolean debug) {
        initialized = true;
    }

    /** The key the store's billing checks purchases with. */
    public void setGoogleLicenceKey(String key) {
        MePreference.getInstance(context).setGoogleLicenceKey(key);
    }

    private JSONObject userParams(String action) throws JSONException {
        AuthorisedPreference preference = new AuthorisedPreference(context);
        JSONObject json = new JSONObject();
        json.put("action", action);
        json.put("email", UserDetailEntity.getInstance(context).getEmail());
        json.put("mewardid", preference.getMewardId());
        json.put("tokenkey", preference.getTokenKey());
        return json;
    }

    /**
     * Asks the server for the coin balance; the listener hears it (or the error) on the main thread.
     */
    public void getTotalCoinsInfo(final ICoinsInfo listener) {
        try {
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, COINS_URL, userParams("getTotalCoins"),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {
                            final int coins = response.optInt("totalCoins", 0);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.totalCoins(coins);
                                }
                            });
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            listener.fetchError(String.valueOf(error.getMessage()), context.getPackageName());
                        }
                    });
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
            queue.add(request);
        } catch (JSONException e) {
            listener.fetchError(e.toString(), context.getPackageName());
        }
    }

    /**
     * Buys a coin pack (a consumable product, so it can be bought again) through the store's
     * billing; the listener hears the pack's credits once the store confirms the purchase.
     */
    public void purchaseCoinsBycredit(final int credits, String boxId, String inappId, final IPurchaseInfo purchaseInfo) throws MevoException {
        if (!initialized) {
            throw new MevoException("IABManager not initialized");
        }
        if (activity == null) {
            throw new MevoException("Purchase of " + inappId + " needs the screen it is made from");
        }
        IABController controller = new IABController(activity);
        controller.setPurchaseID(boxId, inappId);
        controller.setPurchaseResult(new IABController.IPurchaseResult() {
            @Override
            public void onPurchaseSuccess(String inappType, String boxId, String productId, String purchaseToken) {
                purchaseInfo.purchaseResult(credits);
            }

            @Override
            public void onPurchaseError(String inappType) {
            }
        });
        controller.initiateInAppStore("1");
        controller.onBuyClicked(inappId, "partial");
    }
}
