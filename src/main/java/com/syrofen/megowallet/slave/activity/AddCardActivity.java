package com.syrofen.megowallet.slave.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.cart_database.CartDBNew;
import com.syrofen.megowallet.slave.rest.incoming.FinalPaymentResponse;
import com.syrofen.megowallet.slave.rest.incoming.PaymentOptionResponseInner;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;

import java.util.ArrayList;

/**
 * A new card for a Stripe payment. PaymentOptionNew starts it for request code 180 from the add
 * card row and as the Stripe fallback, with "from_cart_summary", "stripe" (the gateway's card kinds
 * and default kind) and, for the fallback, "isFromFailure". The card goes to the cart service in
 * the purchase request, which charges it through Stripe. A paid answer empties the cart and closes
 * with RESULT_OK; an unpaid one closes with RESULT_PAYMENT_FAILED and the service's answer as
 * "finalPaymentResponse"; a failed call closes with RESULT_PAYMENT_FAILED and no answer.
 */
public class AddCardActivity extends BaseActivity implements Response, View.OnClickListener {

    public static final int RESULT_PAYMENT_FAILED = 111;

    private EditText cardNumber, mm, yy, cvv;
    private RadioButton creditCardRadio, debitCardRadio;
    private CheckBox saveCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeCartUtill.setActionBar(this, "Add Card");
        setContentView(R.layout.add_card_activity);
        cardNumber = (EditText) findViewById(R.id.add_card_number);
        mm = (EditText) findViewById(R.id.add_card_month);
        yy = (EditText) findViewById(R.id.add_card_year);
        cvv = (EditText) findViewById(R.id.add_card_cvv);
        creditCardRadio = (RadioButton) findViewById(R.id.add_card_credit);
        debitCardRadio = (RadioButton) findViewById(R.id.add_card_debit);
        saveCheckBox = (CheckBox) findViewById(R.id.add_card_save);
        findViewById(R.id.add_card_pay).setOnClickListener(this);
        setCardKinds((PaymentOptionResponseInner) getIntent().getSerializableExtra("stripe"));
    }

    /**
     * Shows the kinds the gateway takes (both when it names none) and checks its default kind;
     * any default other than "Credit Card" checks debit, as on the payment screen.
     */
    private void setCardKinds(PaymentOptionResponseInner stripe) {
        if (stripe != null && stripe.card_name != null && !stripe.card_name.isEmpty()) {
            creditCardRadio.setVisibility(View.GONE);
            debitCardRadio.setVisibility(View.GONE);
            for (String card : stripe.card_name) {
                if (card.equalsIgnoreCase("Credit Card")) {
                    creditCardRadio.setVisibility(View.VISIBLE);
                }
                if (card.equalsIgnoreCase("Debit Card")) {
                    debitCardRadio.setVisibility(View.VISIBLE);
                }
            }
        }
        if (stripe != null && MeCartUtill.isNotNull(stripe.default_card)) {
            if (stripe.default_card.equalsIgnoreCase("Credit Card")) {
                creditCardRadio.setChecked(true);
            } else {
                debitCardRadio.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_card_pay) {
            pay();
        }
    }

    private void pay() {
        // The card is paid through Stripe, also when this screen is the fallback after another
        // gateway failed; the payment screen reads the gateway type when the result comes back.
        meCartPrefrence.setGateWayType(PaymentOptionNew.STRIPE != null ? PaymentOptionNew.STRIPE : "Stripe");
        // Anything other than credit is sent as debit.
        meCartPrefrence.setPaymentType(creditCardRadio.isChecked() ? "credit_card" : "debit_card");

        CartDBNew cartDB = new CartDBNew(this);
        boolean digital = "Digital".equalsIgnoreCase(meCartPrefrence.getItemModeType());
        ArrayList<String> cubes = digital ? cartDB.fetchPaymentCubesMode("Digital") : cartDB.fetchPaymentCubes();

        // The card fields are checked there: a rejected card shows its toast and nothing is sent.
        MeCartUtill.paymentOptionProceedNew(this, meCartPrefrence, cubes, digital ? "digital" : "Physical",
                cardNumber.getText().toString(), mm.getText().toString(), yy.getText().toString(),
                cvv.getText().toString(), saveCheckBox.isChecked(), new MegoCartCallback.PaymentOptionListener() {
                    @Override
                    public void onClickProceed(PaymentRequest paymentRequest, boolean status) {
                        if (status && paymentRequest != null) {
                            new RestApiController(AddCardActivity.this, AddCardActivity.this, RestApiController.REST_PAYMENT, true)
                                    .updatePayment(paymentRequest);
                        }
                    }
                });
    }

    @Override
    public void onResponseObtained(Object object, int requestCode, boolean value) {
        FinalPaymentResponse response;
        try {
            response = new Gson().fromJson(object.toString(), FinalPaymentResponse.class);
        } catch (Exception e) {
            response = null;
        }
        if (response != null && response.status) {
            // Empties the cart and closes with RESULT_OK.
            MeCartUtill.paymentResponse(this, response, meCartPrefrence);
        } else {
            Intent intent = new Intent();
            intent.putExtra("finalPaymentResponse", response);
            setResult(RESULT_PAYMENT_FAILED, intent);
            finish();
        }
    }

    @Override
    public void onErrorObtained(String error, int requestCode) {
        // The charge's outcome is unknown: the payment screen shows its refund notice.
        setResult(RESULT_PAYMENT_FAILED, new Intent());
        finish();
    }
}
