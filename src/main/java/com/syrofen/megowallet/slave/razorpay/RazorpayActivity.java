/*
 * Lets the user pick a Razorpay payment method and relays the outcome to the caller. For INR
 * payments that are not subscription payments, four rows each start the controller's redirect with
 * a method name. For any other currency, or for subscription payments, the redirect starts at once
 * with an empty method. A request code 50 result is passed back through setResult and reported
 * with updateGateWay, which takes this activity as its Response listener; onResponseObtained and
 * onErrorObtained close the screen. Other request codes are forwarded to the controller while a
 * progress dialog shows.
 */
package com.syrofen.megowallet.slave.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

/**
 * This Activity is Called when the User is Using Razorpay Payment. Using this You can Choose between Wallet, Card, NetBanking or UPI.
 */
public class RazorpayActivity extends AppCompatActivity implements Response {
    RazorpayController razorpayController;

    MecartSpotsDialog dialog;
    LinearLayout selectWallet, selectUPI, selectcard, selectNetBanking;
    CartPrefrence prefrence;
    protected CartPrefrence meCartPrefrence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.razor_payment_method_row);
        // initialise must run before setHeader, which reads the theme colour from prefrence, and
        // before init, which uses razorpayController.
        initialise();
        initView();
        setHeader();
        init();
    }

    private void setHeader() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        View view = inflator.inflate(R.layout.cart_custom_action_bar,
                null);
        TextView title = (TextView) view.findViewById(R.id.cart_page_title);
        title.setText("Payment");
        actionBar.setCustomView(view);
        actionBar.setDisplayShowCustomEnabled(true);
        view.findViewById(R.id.iv_circle).setVisibility(View.GONE);
        view.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefrence.getThemeColor())));
    }

    private void init() {

        if (prefrence.getCurrencyType().equalsIgnoreCase("INR") && prefrence.isSubscriptionPayment() != 1) {
            selectWallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    razorpayController.redirectRazorpay(true, "Wallet");
                }
            });
            selectNetBanking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    razorpayController.redirectRazorpay(true, "Net Banking");

                }
            });
            selectcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    razorpayController.redirectRazorpay(true, "Credit/Debit Card");
                }
            });
            selectUPI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    razorpayController.redirectRazorpay(true, "selectUPI");
                }
            });
        } else {
            razorpayController.redirectRazorpay(true, "");
        }

    }

    private void initialise() {
        prefrence = CartPrefrence.getInstance(this);
        String key = getIntent().getStringExtra("key");


        razorpayController = RazorpayController.getRazorpayController(this);
        // The key from the launching Intent is handed to the controller before any redirect can
        // start.
        razorpayController.setKeyAndId(key);

    }

    private void initView() {
        selectcard = (LinearLayout) findViewById(R.id.select_card);
        selectNetBanking = (LinearLayout) findViewById(R.id.select_netbanking);
        selectUPI = (LinearLayout) findViewById(R.id.select_upi);
        selectWallet = (LinearLayout) findViewById(R.id.select_wallet);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any progress dialog shown for an earlier forwarded result is closed before each new
        // result is handled.
        dismissUPIProgress();
        if (requestCode == 50) {
            // The caller receives the same result code and data on every branch.
            setResult(resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                findViewById(R.id.paymentsucces).setVisibility(View.VISIBLE);
                // On success, the payment id comes from the "razorpaymentID" extra and the error
                // response is built from null.
                razorpayController.updateGateWay("success", data.getStringExtra("razorpaymentID"),
                        razorpayController.getGateWayErrorResponse(null),this);
            } else {
                if(data!=null) {
                    razorpayController.updateGateWay("failure", "NA",
                            razorpayController.getGateWayErrorResponse(data),this);
                }else {
                    // When no data comes back, a cancellation is reported only when the method
                    // rows were not offered, meaning the redirect had started straight away.
                    // Otherwise the user stays on the method list.
                    if (!prefrence.getCurrencyType().equalsIgnoreCase("INR") || prefrence.isSubscriptionPayment() == 1) {
                        onUserCancelledPayment();
                    }
                }
            }
        } else {
            showUPIProgress();
            RazorpayController.getRazorpayController(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showUPIProgress() {
        // A dialog is created only if none is held, so repeated forwarded results do not stack
        // dialogs.
        if (dialog == null)
            dialog = MecartSpotsDialog.startProgressDialog(this, "Please Wait");
    }

    private void dismissUPIProgress() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
            // Clearing the field lets showUPIProgress create a new dialog next time.
            dialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set first: finishing hands the caller the result set by then.
        onUserCancelledPayment();
        super.onBackPressed();
    }

    /**
     * Sets a RESULT_CANCELED result carrying the error "User Cancelled", and reports that same
     * Intent to the gateway as a failure with payment id "NA".
     */
    private void onUserCancelledPayment() {
        Intent intent = new Intent();
        intent.putExtra("error", "User Cancelled");
        setResult(RESULT_CANCELED, intent);
        razorpayController.updateGateWay("failure", "NA", razorpayController.getGateWayErrorResponse(intent),this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseObtained(Object object, int requestCode, boolean value) {
        // Any response from the gateway update closes the screen, and the caller receives whatever
        // result was set before.
        finish();
    }

    @Override
    public void onErrorObtained(String error, int requestCode) {
        // The error text is attached only when it is present, and this RESULT_CANCELED result
        // replaces any result set earlier.
        Intent intent = new Intent();
        if (error != null) {
            intent.putExtra("error", error);
        }
        setResult(RESULT_CANCELED, intent);
        finish();

    }
}
