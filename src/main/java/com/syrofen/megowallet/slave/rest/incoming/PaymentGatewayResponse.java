/*
 * Gson model of the payment-gateway reply, holding one nested block per gateway, the
 * cash-on-delivery flag, wallet entries and a status with its message. It implements Serializable
 * so it can be stored or passed as a Java object, which works only if every nested field type is
 * serializable too.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentGatewayResponse implements Serializable
{

    /**
     * Stripe starts non-null, so it can be read even when the reply lacks the Stripe key. Paytm,
     * RazorPay, Paypal and Payu have no such default and stay null in that case.
     */
    @SerializedName("Stripe")
    @Expose
    public PaymentOptionResponseInner stripeData = new PaymentOptionResponseInner();
    @SerializedName("Paytm")
    @Expose
    public PaytmRazorpay paytm;
    @SerializedName("RazorPay")
    @Expose
    public PaytmRazorpay razorPay;
    @SerializedName("Paypal")
    @Expose
    public Paypal paypal;
    @SerializedName("Payu")
    @Expose
    public PayU payU;
    @SerializedName("domain_name")
    @Expose
    public String domain_name;

    @SerializedName("wallet_data")
    @Expose
    public ArrayList<String> wallet_data=new ArrayList<>();

    /**
     * Defaults to false when the key is absent, as isCodAvailable does. The JSON key message is
     * read into msgs.
     */
    @SerializedName("status")
    @Expose
    public boolean status;

    @SerializedName("message")
    @Expose
    public String msgs;


    @SerializedName("isCodAvailable")
    @Expose
    public boolean isCodAvailable;

    @SerializedName("getwayprocessesor")
    @Expose
    public GatewayProcessor gatewayProcessor;

}
