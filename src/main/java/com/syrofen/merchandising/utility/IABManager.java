package com.syrofen.merchandising.utility;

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
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.transaction.IPurchaseInfo;
import com.syrofen.merchandising.transaction.MevoException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coin account of the signed-in user. The balance is the rewards server's: getTotalCoinsInfo asks
 * the server ("getTotalCoins") and hands the number to the ICoinsInfo. Buying coin packs goes through
 * the store's billing, which is not available here: a purchase is refused with MevoException.
 */
public class IABManager {

    public static final String COINS_URL = "https://secure.rewardsapi.example/me_meward/Meward/meward";

    private static RequestQueue queue;
    private final Context context;
    private boolean initialized;
    private String licenceKey;

    public IABManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void initializeSdk(boolean debug) {
        initialized = true;
    }

    public void setGoogleLicenceKey(String key) {
        licenceKey = key;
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
     * Buying a coin pack needs the store's billing, which answers unpaid here.
     */
    public void purchaseCoinsBycredit(int credits, String boxId, String inappId, IPurchaseInfo purchaseInfo) throws MevoException {
        if (!initialized) {
            throw new MevoException("IABManager not initialized");
        }
        throw new MevoException("Purchase of " + inappId + " not completed: billing is not available");
    }
}
