/*
 * Builds the body of the cash-on-delivery check at construction: the user keys from
 * AuthorisedPreference, the store id from CartPrefrence and the pin code passed in. Gson writes
 * each @Expose field under its @SerializedName key.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.io.Serializable;

/**
 * Request that cash on delivery is offered at a pin code; carries the user's keys and the cart's store.
 */
public class CODAvailabilityRequest implements Serializable {

    /**
     * Fixed action value; each request class in this package sends its own.
     */
    @SerializedName("action")
    @Expose
    public String action = "CODAvailability";
    @SerializedName("mewardid")
    @Expose
    public String mewardid;
    @SerializedName("tokenkey")
    @Expose
    public String tokenkey;
    @SerializedName("storeid")
    @Expose
    public String storeid;
    @SerializedName("pincode")
    @Expose
    public String pincode;

    /**
     * Values are read once here, so later preference changes do not reach a request that is
     * already built.
     */
    public CODAvailabilityRequest(Context context, String pincode) {
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid = authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        storeid = prefrence.getStoreId();
        this.pincode = pincode;
    }
}
