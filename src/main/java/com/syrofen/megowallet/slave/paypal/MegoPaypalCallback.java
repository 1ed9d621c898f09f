package com.syrofen.megowallet.slave.paypal;

import com.syrofen.megowallet.slave.rest.incoming.NounceResponse;

/** Result of a PayPal payment: the nonce the server gave for it. */
public interface MegoPaypalCallback {

    void onPaypalDone(boolean status, NounceResponse nouncesResponse);
}
