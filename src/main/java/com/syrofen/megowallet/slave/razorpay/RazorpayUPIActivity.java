package com.syrofen.megowallet.slave.razorpay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Razorpay by UPI (RazorpayController.redirectRazorpay starts it for "Bhim UPI", request code 50):
 * the UPI id is checked by the gateway (RazorpayController.isValidVPA) and, when valid, the
 * payment is sent through the controller, which closes this screen with RESULT_OK and
 * "razorpaymentID", or RESULT_CANCELED and "error". An invalid id keeps the screen open.
 */
public class RazorpayUPIActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.razorpay_upi_activity);
        findViewById(R.id.razorpay_upi_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vpa = ((EditText) findViewById(R.id.razorpay_upi_vpa)).getText().toString().trim();
                RazorpayController.getRazorpayController(RazorpayUPIActivity.this).isValidVPA(vpa, new OnBankWalletVPASelected() {
                    @Override
                    public void onClick(String value) {
                        if (value == null) {
                            Toast.makeText(RazorpayUPIActivity.this, "Please enter a valid UPI id", Toast.LENGTH_SHORT).show();
                        } else {
                            pay(value);
                        }
                    }
                });
            }
        });
    }

    private void pay(String vpa) {
        CartPrefrence prefrence = CartPrefrence.getInstance(this);
        JSONObject payload = new JSONObject();
        try {
            payload.put("method", "upi");
            payload.put("vpa", vpa);
            payload.put("email", prefrence.getEmail());
            payload.put("contact", prefrence.getSCustPhNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RazorpayController.getRazorpayController(this).sendRequest((WebView) findViewById(R.id.razorpay_upi_webview), payload);
    }
}
