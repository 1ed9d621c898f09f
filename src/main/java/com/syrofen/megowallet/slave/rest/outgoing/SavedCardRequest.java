/*
 * Builds the saved-cards query from the user keys in AuthorisedPreference and the cart's store id
 * in CartPrefrence, read at construction. Gson writes each @Expose field under its @SerializedName
 * key.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.io.Serializable;

/**
 * Request that asks the saved cards of the user; carries the user's keys and the cart's store.
 */
public class SavedCardRequest implements Serializable {

    @SerializedName("action")
    @Expose
    public String action = "SavedCards";
    @SerializedName("mewardid")
    @Expose
    public String mewardid;
    @SerializedName("tokenkey")
    @Expose
    public String tokenkey;
    @SerializedName("storeid")
    @Expose
    public String storeid;

    /**
     * Only the keys and the store id say whose cards are asked for; no card fields are sent.
     */
    public SavedCardRequest(Context context) {
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid = authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        storeid = prefrence.getStoreId();
    }
}
