/*
 * A dialog that asks for the CVV of a saved card and reports through OnDilaogClick.onDone. OK with
 * at least three digits dismisses it and passes (true, cvv). Cancel dismisses it and passes
 * (false, "").
 */
package com.syrofen.megowallet.slave.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrofen.megowallet.R;

/**
 * Asks the CVV of a saved card before paying with it; OK with fewer than three digits keeps the
 * dialog open.
 */
public class CvvActivity extends Dialog {

    public interface OnDilaogClick {
        void onDone(boolean isOK, String cvv);
    }

    private final OnDilaogClick listener;

    public CvvActivity(Activity activity, OnDilaogClick listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_cart_dialog);
        ((TextView) findViewById(R.id.dialog_message)).setText("Enter the CVV of your card");
        final EditText input = (EditText) findViewById(R.id.dialog_input);
        input.setVisibility(View.VISIBLE);
        // A numeric keypad whose digits are masked as typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cvv = input.getText().toString().trim();
                // Checks only a minimum length after trimming. For example, "12" shows the error
                // and keeps the dialog open. Longer input is accepted as typed.
                if (cvv.length() < 3) {
                    input.setError("CVV is invalid");
                    return;
                }
                dismiss();
                listener.onDone(true, cvv);
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDone(false, "");
            }
        });
    }
}
