package com.syrofen.megowallet.slave.paytm;

import android.os.Bundle;

/** Result of a Paytm payment. */
public interface IpaytmNotifier {

    void onPaytmSuccess(Bundle bundle);

    void onPaytmFailure(String message);
}
