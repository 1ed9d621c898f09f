/*
 * Builds the request body whose action is PaymentGateways. The constructor fills the session ids
 * from AuthorisedPreference and takes the store, pincode, second id pair and shop ids from
 * CartPrefrence. seller_uid and user_type are not touched there, so they stay null unless the
 * caller assigns them after construction. Gson then serializes the finished object as the request.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

public class PaymentGatewayRequest
{
    @Expose
    @SerializedName("action")
    public String action="PaymentGateways";

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    @SerializedName("TM_mewardid")
    public String TM_mewardid;

    @Expose
    @SerializedName("TM_tokenkey")
    public String TM_tokenkey;

    @Expose
    @SerializedName("storeid")
    public String storeId;

    @Expose
    @SerializedName("pincode")
    public String pincode;

    @Expose
    @SerializedName("multi_shop_bids")
    public String multi_shop_bids;

    @Expose
    @SerializedName("seller_uid")
    public String seller_uid;

    @Expose
    @SerializedName("user_type")
    public String user_type;

    /**
     * Although this field is package-private, Gson reads fields by reflection regardless of
     * access, so it is still serialized. It goes out as 1 unless code in this package changes it.
     */
    @Expose
    @SerializedName("skiprazorpay")
    int skiprazorpay=1;



    public PaymentGatewayRequest(Context context)
    {

        AuthorisedPreference authorisedPreference=new AuthorisedPreference(context);
        mewardid=authorisedPreference.getMewardId();
        tokenkey=authorisedPreference.getTokenKey();
        storeId= CartPrefrence.getInstance(context).getStoreId();
        pincode=CartPrefrence.getInstance(context).getSPinCode();

        CartPrefrence cartPrefrence=new CartPrefrence(context);
        TM_mewardid= cartPrefrence.getMeward();
        TM_tokenkey=cartPrefrence.getTOKEN();
        multi_shop_bids=cartPrefrence.getShopeId();

    }

}
