package com.syrofen.megowallet.slave.paytm;

import android.content.Context;

import com.syrofen.megowallet.slave.rest.incoming.PaytmRazorpay;

/**
 * Starts a Paytm payment for the order. Paytm's SDK (an outside billing service) is not part of
 * this app, so the payment cannot be made here: the notifier hears it failed (not paid) and the
 * payment screen offers the other gateways.
 */
public class PaytmController {

    private final Context context;

    public PaytmController(Context context) {
        this.context = context;
    }

    public void initiatePaytmTransaction(String customerId, String transactionId, String amount, PaytmRazorpay config,
                                         IpaytmNotifier notifier, String orderId) {
        if (config == null) {
            notifier.onPaytmFailure("Paytm is not set up for this store");
            return;
        }
        notifier.onPaytmFailure("Paytm is not available");
    }
}
