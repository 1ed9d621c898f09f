/*
 * Tells the user the order was received and shows its id, and cannot be closed by back or an
 * outside tap. OK dismisses it, then finishes the host activity with RESULT_OK.
 */
package com.syrofen.megowallet.slave.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.syrofen.megowallet.R;

import java.util.ArrayList;

/**
 * Tells the user the order was received, with its id; OK closes the payment screen.
 */
public class OrderReceivedPrompt extends Dialog {

    private final Activity activity;
    private final String orderId;
    /** Store and delivery points of the order, for tracking. */
    private final ArrayList<LatLng> points;

    public OrderReceivedPrompt(Activity activity, String status, String orderId, ArrayList<LatLng> points) {
        super(activity);
        this.activity = activity;
        this.orderId = orderId;
        this.points = points;
        // With the dialog not cancelable and Cancel hidden below, OK is the only way out, so the
        // host always finishes.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_cart_dialog);
        ((TextView) findViewById(R.id.dialog_message)).setText("Your order has been received. Order id: " + orderId);
        findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The result is set before finish so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }
}
