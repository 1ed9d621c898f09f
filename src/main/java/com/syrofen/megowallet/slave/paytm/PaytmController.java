package com.syrofen.megowallet.slave.paytm;

import com.syrofen.megowallet.slave.rest.incoming.PaytmRazorpay;

import com.syrofen.megowallet.slave.activity.PaymentOptionNew;


public class PaytmController {

    public PaytmController(PaymentOptionNew a0) {
        // TODO shop-gen ctor
    }
    public String initiatePaytmTransaction(String a0, String a1, String a2, PaytmRazorpay a3, PaymentOptionNew a4, String a5) {
        // TODO shop-gen
        return null;
    }
}
