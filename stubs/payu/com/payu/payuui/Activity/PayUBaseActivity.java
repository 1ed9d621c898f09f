// Stand-in for PayU's checkout screen (com.payu.payuui, not served): it takes the amount and
// transaction id, and answers unpaid (RESULT_CANCELED) unless a test has called simulateNextPaymentPaid.
package com.payu.payuui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayUBaseActivity extends Activity {

    private static String nextPaidBankRef;

    /** A test's own call: the next payment is paid, with this bank reference. */
    public static void simulateNextPaymentPaid(String bankRefNo) {
        nextPaidBankRef = bankRefNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (nextPaidBankRef != null) {
            String ref = nextPaidBankRef;
            nextPaidBankRef = null;
            Intent data = new Intent();
            data.putExtra("payu_response", "{\"bank_ref_no\":\"" + ref + "\",\"name_on_card\":\"\",\"payment_source\":\"payu\",\"txnid\":\""
                    + getIntent().getStringExtra("txnid") + "\",\"amount\":\"" + getIntent().getStringExtra("amount") + "\"}");
            data.putExtra("result", "success");
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
