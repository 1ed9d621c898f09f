/*
 * Builds the updategatewayresponce request that reports a gateway outcome for an order. Both
 * constructors take the order id, a status string and an error object. Each fills the session ids,
 * the second id pair, the stored transaction id, store id and payment mode from preferences. The
 * second constructor also records a Razorpay payment id and, when the payment is a subscription,
 * the saved subscription id and signature.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

public class UpdateGatewayResponse {
    @Expose
    @SerializedName("action")
    public String action="updategatewayresponce";

    /**
     * Because of the empty-string defaults, these two keys go out as "" when they are not filled,
     * while razorpay_subscriptionid stays null.
     */
    @Expose
    @SerializedName("razorpay_paymentID")
    public String razorpay_paymentID="";

    @Expose
    @SerializedName("razorpay_signature")
    public String razorpay_signature="";

    @Expose
    @SerializedName("razorpay_subscriptionid")
    public String razorpay_subscriptionid;

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    @Expose
    @SerializedName("orderId")
    public String orderId;

    @Expose
    @SerializedName("gateway_response_status")
    public String gateway_response_status;

    @Expose
    @SerializedName("TM_mewardid")
    public String TM_mewardid;

    @Expose
    @SerializedName("TM_tokenkey")
    public String TM_tokenkey;

    @Expose(serialize = true)
    @SerializedName("transactionid")
    public String transactionid;

    @Expose(serialize = true)
    @SerializedName("storeid")
    public String storeid;

    @Expose
    @SerializedName("gatewayErrorResponse")
    public GatewayErrorResponse gatewayErrorResponse;

    @Expose
    @SerializedName("payment_mode")
    public String payment_mode;

    /**
     * Leaves razorpay_paymentID and razorpay_signature at their empty defaults and reads no
     * subscription data.
     */
    public UpdateGatewayResponse(Context context, String orderId, String gateway_response_status, GatewayErrorResponse gatewayErrorResponse) {
        AuthorisedPreference authorisedPreference=new AuthorisedPreference(context);
        mewardid=authorisedPreference.getMewardId();
        tokenkey=authorisedPreference.getTokenKey();
        this.orderId=orderId;
        this.gateway_response_status=gateway_response_status;

        CartPrefrence cartPrefrence=new CartPrefrence(context);
        TM_mewardid= cartPrefrence.getMeward();
        TM_tokenkey=cartPrefrence.getTOKEN();
        // The transaction id is read from cart preferences rather than passed in, so it must be
        // saved before construction for the report to carry it.
        transactionid=cartPrefrence.getPaUTransID();
        storeid=cartPrefrence.getStoreId();

        this.gatewayErrorResponse=gatewayErrorResponse;
        payment_mode=cartPrefrence.getPaymentMode();



    }


    public UpdateGatewayResponse(Context context, String orderId, String gateway_response_status, String razorpay_paymentID ,GatewayErrorResponse gatewayErrorResponse) {
        AuthorisedPreference authorisedPreference=new AuthorisedPreference(context);
        mewardid=authorisedPreference.getMewardId();
        tokenkey=authorisedPreference.getTokenKey();
        this.orderId=orderId;
        this.gateway_response_status=gateway_response_status;
        CartPrefrence cartPrefrence=new CartPrefrence(context);
        TM_mewardid= cartPrefrence.getMeward();
        TM_tokenkey=cartPrefrence.getTOKEN();
        transactionid=cartPrefrence.getPaUTransID();
        storeid=cartPrefrence.getStoreId();
        this.gatewayErrorResponse=gatewayErrorResponse;

        this.razorpay_paymentID=razorpay_paymentID;
        payment_mode=cartPrefrence.getPaymentMode();
        // Only a value of exactly 1 counts as a subscription. For any other value the subscription
        // id stays null and the signature stays empty, even though a payment id was passed.
        if(cartPrefrence.isSubscriptionPayment()==1)
        {
            razorpay_subscriptionid = cartPrefrence.getRazorpaySubscriptionId();
            razorpay_signature=cartPrefrence.getRazorpaySignature();
        }


    }
}
