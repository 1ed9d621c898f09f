// Stand-in for Razorpay checkout (com.razorpay, not served): the ids and signature of a payment.
package com.razorpay;

public class PaymentData {

    private final String paymentId;
    private final String orderId;
    private final String signature;

    public PaymentData(String paymentId, String orderId, String signature) {
        this.paymentId = paymentId;
        this.orderId = orderId;
        this.signature = signature;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSignature() {
        return signature;
    }
}
