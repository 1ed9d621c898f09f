/*
 * Builds the receipt mail request: the user keys, store id and client order id are read at
 * construction, and the transaction id is left to be assigned. Gson writes each @Expose field
 * under its @SerializedName key.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.io.Serializable;

/**
 * Request that asks the server to mail the payment receipt; carries the user's keys and the cart's store.
 */
public class SendPaymentMailReq implements Serializable {

    @SerializedName("action")
    @Expose
    public String action = "SendPaymentMail";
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
     * Not set by the constructor, so it stays null unless assigned before sending.
     */
    @SerializedName("transactionid")
    @Expose
    public String transactionid;
    @SerializedName("order_unique_id")
    @Expose
    public String order_unique_id;

    public SendPaymentMailReq(Context context) {
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid = authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        storeid = prefrence.getStoreId();
        // Read from CartPrefrence at construction, like the store id.
        order_unique_id = prefrence.getClientOrderId();
    }
}
