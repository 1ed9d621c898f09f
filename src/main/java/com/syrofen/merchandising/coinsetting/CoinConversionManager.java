/*
 * One call builds a JSON body from the signed-in user's email, the stored meward id and token key,
 * the transaction id and the item list. It POSTs the body with Volley to the same rewards URL that
 * IABManager uses and reports the result to an IUpdatePurchaseSuccess. It reports success only
 * when the reply's status is true, and failure for a false or absent status, a transport error, or
 * a JSON error while building.
 */
package com.syrofen.merchandising.coinsetting;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dravavik.userlogin.UserDetailEntity;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.merchandising.utility.IABManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Records paid shop items with the rewards server ("purchaseShopItems"), which credits the coins
 * they carry.
 */
public class CoinConversionManager {

    private final Context context;

    public CoinConversionManager(Context context) {
        this.context = context;
    }

    /**
     * Each call makes its own request queue from the stored context.
     */
    public void initiateMultiplePurchaseRequestMeShop(ArrayList<String> items, String transactionId, final IUpdatePurchaseSuccess listener) {
        JSONObject json = new JSONObject();
        try {
            AuthorisedPreference preference = new AuthorisedPreference(context);
            json.put("action", "purchaseShopItems");
            json.put("email", UserDetailEntity.getInstance(context).getEmail());
            json.put("mewardid", preference.getMewardId());
            json.put("tokenkey", preference.getTokenKey());
            json.put("transactionid", transactionId);
            // The list becomes a JSON array of strings in the same order; an empty list sends an
            // empty array.
            json.put("items", new JSONArray(items));
        } catch (JSONException e) {
            // A build error is reported on the caller's thread, and the return keeps any request
            // from being sent.
            listener.onPurchaseFailure(e.toString());
            return;
        }
        Volley.newRequestQueue(context).add(new JsonObjectRequest(Request.Method.POST, IABManager.COINS_URL, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optBoolean falls back to false, so a reply with no status counts as a
                        // failure; on success the whole reply goes to the listener as text.
                        if (response.optBoolean("status", false)) {
                            listener.onPurchaseSuccess(response.toString());
                        } else {
                            // The server's msg is passed on if present, otherwise the fixed text.
                            listener.onPurchaseFailure(response.optString("msg", "not recorded"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null error message into the text "null" instead of
                // passing null on.
                listener.onPurchaseFailure(String.valueOf(error.getMessage()));
            }
        }));
    }
}
