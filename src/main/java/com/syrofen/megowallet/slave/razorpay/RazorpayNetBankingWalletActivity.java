package com.syrofen.megowallet.slave.razorpay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Razorpay by net banking or wallet (RazorpayController.redirectRazorpay starts it for request
 * code 50 with extra "method" "netbanking" or "wallet"): lists the banks or wallets the gateway
 * offers (the controller's lists) and sends the payment with the chosen one through the
 * controller, which closes this screen with RESULT_OK and "razorpaymentID", or RESULT_CANCELED
 * and "error".
 */
public class RazorpayNetBankingWalletActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.razorpay_bank_wallet_activity);
        final String method = getIntent().getStringExtra("method");
        RazorpayController controller = RazorpayController.getRazorpayController(this);
        final ArrayList<BankWalletData> choices = "wallet".equals(method) ? controller.walletName : controller.bankDataArrayList;
        ArrayList<String> names = new ArrayList<>();
        for (BankWalletData data : choices) {
            names.add(data.bankname);
        }
        final OnBankWalletVPASelected selected = new OnBankWalletVPASelected() {
            @Override
            public void onClick(String value) {
                pay(method, value);
            }
        };
        ListView list = (ListView) findViewById(R.id.razorpay_bank_wallet_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected.onClick(choices.get(position).bankcode);
            }
        });
    }

    /** method "netbanking" sends the bank's code as "bank", "wallet" the wallet's name as "wallet". */
    private void pay(String method, String code) {
        CartPrefrence prefrence = CartPrefrence.getInstance(this);
        JSONObject payload = new JSONObject();
        try {
            payload.put("method", method);
            payload.put("wallet".equals(method) ? "wallet" : "bank", code);
            payload.put("email", prefrence.getEmail());
            payload.put("contact", prefrence.getSCustPhNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RazorpayController.getRazorpayController(this).sendRequest((WebView) findViewById(R.id.razorpay_bank_wallet_webview), payload);
    }
}
