/*
 * Builds the body for removing a saved card: the user keys from AuthorisedPreference and the store
 * id from CartPrefrence are read at construction. Gson writes each @Expose field under its
 * @SerializedName key.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.io.Serializable;

/**
 * Request that removes a saved card; carries the user's keys and the cart's store.
 */
public class DeleteCardRequest implements Serializable {

    @SerializedName("action")
    @Expose
    public String action = "DeleteSavedCard";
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
     * The constructor leaves last4 and customerid null, so they must be assigned before sending to
     * name the card.
     */
    @SerializedName("last4")
    @Expose
    public String last4;
    @SerializedName("customerid")
    @Expose
    public String customerid;

    public DeleteCardRequest(Context context) {
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid = authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        storeid = prefrence.getStoreId();
    }
}
