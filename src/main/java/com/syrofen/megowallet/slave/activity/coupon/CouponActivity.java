/*
 * Reuses the dialog layout as an activity to take a coupon code. Apply with a non-empty trimmed
 * code stores it through setCouponCode and returns it under "coupon_code" with RESULT_OK. Cancel
 * finishes without setting a result, which the caller receives as RESULT_CANCELED.
 */
package com.syrofen.megowallet.slave.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

/**
 * Takes a coupon code for the cart; Apply keeps it as the cart's coupon and returns it
 * ("coupon_code") with RESULT_OK.
 */
public class CouponActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_cart_dialog);
        ((TextView) findViewById(R.id.dialog_message)).setText("Enter your coupon code");
        final EditText code = (EditText) findViewById(R.id.dialog_input);
        code.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_ok)).setText("Apply");
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = code.getText().toString().trim();
                // Input of only spaces trims to empty and gets the error, and the screen stays
                // open.
                if (value.isEmpty()) {
                    code.setError("Enter a code");
                    return;
                }
                // The code is stored before returning, so it is kept as the cart's coupon even if
                // the caller ignores the result.
                CartPrefrence.getInstance(CouponActivity.this).setCouponCode(value);
                setResult(RESULT_OK, new Intent().putExtra("coupon_code", value));
                finish();
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
