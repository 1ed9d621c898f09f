/*
 * Collects card details from five text fields. On the pay button it adds the cart's stored email
 * and phone and passes everything to RazorpayController.sendRequest along with this screen's
 * WebView. Keys use flat form names such as card[number], and each value is trimmed, with no check
 * before sending. A JSONException while building the payload is only printed, so the request still
 * goes out with the keys added so far.
 */
package com.syrofen.megowallet.slave.razorpay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Razorpay by card (RazorpayController.redirectRazorpay starts it for request code 50): the card
 * is sent through the controller, which closes this screen with RESULT_OK and "razorpaymentID",
 * or RESULT_CANCELED and "error".
 */
public class RazorpayCardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.razorpay_card_activity);
        findViewById(R.id.razorpay_card_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    /**
     * id must name an EditText in razorpay_card_activity; any other view fails on the cast, and a
     * missing one fails on null.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void pay() {
        CartPrefrence prefrence = CartPrefrence.getInstance(this);
        JSONObject payload = new JSONObject();
        try {
            payload.put("method", "card");
            payload.put("email", prefrence.getEmail());
            payload.put("contact", prefrence.getSCustPhNo());
            payload.put("card[number]", text(R.id.razorpay_card_number));
            payload.put("card[name]", text(R.id.razorpay_card_name));
            payload.put("card[expiry_month]", text(R.id.razorpay_card_month));
            payload.put("card[expiry_year]", text(R.id.razorpay_card_year));
            payload.put("card[cvv]", text(R.id.razorpay_card_cvv));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The WebView from this layout is handed to the controller together with the payload; this
        // screen does nothing more until the controller closes it.
        RazorpayController.getRazorpayController(this).sendRequest((WebView) findViewById(R.id.razorpay_card_webview), payload);
    }
}
