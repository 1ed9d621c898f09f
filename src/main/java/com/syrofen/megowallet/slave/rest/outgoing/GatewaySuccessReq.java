/*
 * Builds the success report: the user keys, store id and client order id are read at construction.
 * The gateway transaction id, bank reference and PayU response stay null until assigned. Gson
 * writes each @Expose field under its @SerializedName key.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.io.Serializable;

/**
 * Request that reports a paid gateway payment; carries the user's keys and the cart's store.
 */
public class GatewaySuccessReq implements Serializable {

    @SerializedName("action")
    @Expose
    public String action = "GatewaySuccess";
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
     * Not filled by the constructor, unlike in GatewayFailureRequest, which takes it from the
     * stored PayU transaction id.
     */
    @SerializedName("transactionid")
    @Expose
    public String transactionid;
    @SerializedName("gatewayTransactionId")
    @Expose
    public String gatewayTransactionId;
    @SerializedName("bank_ref_num")
    @Expose
    public String bank_ref_num;
    /**
     * The gateway's response, kept as one string.
     */
    @SerializedName("payuresponse")
    @Expose
    public String payuresponse;
    @SerializedName("order_unique_id")
    @Expose
    public String order_unique_id;

    public GatewaySuccessReq(Context context) {
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid = authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        storeid = prefrence.getStoreId();
        // The order id from CartPrefrence ties the report to the current cart's order.
        order_unique_id = prefrence.getClientOrderId();
    }
}
