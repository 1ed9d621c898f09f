/*
 * Builds the availability query at construction: the user keys, the store id, and the product list
 * CartDBNew.fetchPaymentCubes returns for the cart. Gson writes each @Expose field under its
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
 * Request that asks whether the cart's products are available now; carries the user's keys and the cart's store.
 */
public class ProductAvailabilityReq implements Serializable {

    @SerializedName("action")
    @Expose
    public String action = "ProductAvailability";
    @SerializedName("mewardid")
    @Expose
    public String mewardid;
    @SerializedName("tokenkey")
    @Expose
    public String tokenkey;
    @SerializedName("storeid")
    @Expose
    public String storeid;
    @SerializedName("products")
    @Expose
    public java.util.ArrayList<String> products;

    public ProductAvailabilityReq(Context context) {
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid = authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        storeid = prefrence.getStoreId();
        // The cart database is opened with the application context, and the list is fetched only
        // once, here.
        products = new com.syrofen.megowallet.slave.cart_database.CartDBNew(context.getApplicationContext()).fetchPaymentCubes();
    }
}
