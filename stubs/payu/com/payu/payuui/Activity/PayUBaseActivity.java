// Stand-in for PayU's checkout screen (com.payu.payuui, not served): it takes the amount and
// transaction id, and answers unpaid (RESULT_CANCELED).
package com.payu.payuui.Activity;

import android.app.Activity;
import android.os.Bundle;

public class PayUBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
