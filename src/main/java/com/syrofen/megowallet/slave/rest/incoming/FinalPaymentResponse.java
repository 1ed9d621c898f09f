/*
 * The result of a final payment. MeCartUtill.paymentResponse reads status, orderId and the message
 * of gatewayError; the other fields carry gateway and order ids.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class FinalPaymentResponse implements Serializable {

    public String orderId;
    public boolean status;
    public GatewayError gatewayError;
    public String transactionid;
    public String order_unique_id;
    public String razorpay_subscriptionid;
    public String user_uuid_short;
    public String razorpay_planid;
    public String razorpay_customerid;
    public String reportLink;
}
