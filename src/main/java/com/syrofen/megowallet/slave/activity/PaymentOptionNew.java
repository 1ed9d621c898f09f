/*
 * Runs the checkout payment screen. It asks the server which gateways are offered, then shows
 * saved cards, a new-card form and a list of wallet options, and drives the chosen gateway through
 * a chain of REST calls. Each call's reply returns to onResponseObtained or onErrorObtained under
 * an integer request id. Web gateways sit behind generic labels such as Credit Card and always
 * resolve to the first webSdk entry, while app gateways are picked by name. Gateway choice,
 * transaction ids and order ids live in meCartPrefrence so later replies, retries and activity
 * results can read them. After a failure, the fallback queue built by makeQueue lets
 * restartInCaseOfFailure offer the next gateway, retry the current one or cancel.
 */
package com.syrofen.megowallet.slave.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braintreepayments.api.exceptions.BraintreeError;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.ConfigurationListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.Configuration;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.braintreepayments.api.models.PostalAddress;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoeventbuilder.bean.Events;
import com.syrofen.megoeventpersistence.MewardDbHandler;
import com.syrofen.megoeventssdkhandler.ActionPerformer;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.sdkinterfaces.IUserDetail;
import com.syrofen.megouser.sdkinterfaces.UserDetails;
import com.syrofen.megowallet.slave.event.ErrorHandlerEvent;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.adapters.PaymentOptionPaypalAdapter;
import com.syrofen.megowallet.slave.adapters.SaveCardAdapterNew;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.cart_database.CartDBNew;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.edittext.CreditCardEditText;
import com.syrofen.megowallet.slave.edittext.CreditCardTextWatcher;
import com.syrofen.megowallet.slave.paypal.MegoPaypalCallback;
import com.syrofen.megowallet.slave.paytm.IpaytmNotifier;
import com.syrofen.megowallet.slave.paytm.PaytmController;
import com.syrofen.megowallet.slave.razorpay.RazorpayActivity;
import com.syrofen.megowallet.slave.razorpay.RazorpayController;
import com.syrofen.megowallet.slave.rest.incoming.DeleteCardResponse;
import com.syrofen.megowallet.slave.rest.incoming.FinalPaymentResponse;
import com.syrofen.megowallet.slave.rest.incoming.GatewayError;
import com.syrofen.megowallet.slave.rest.incoming.GatewayProcessor;
import com.syrofen.megowallet.slave.rest.incoming.NounceResponse;
import com.syrofen.megowallet.slave.rest.incoming.PaymentGatewayResponse;
import com.syrofen.megowallet.slave.rest.incoming.ProductAvailabilty;
import com.syrofen.megowallet.slave.rest.incoming.ProductAvailabiltyResponse;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardResponse;
import com.syrofen.megowallet.slave.rest.outgoing.DeleteCardRequest;
import com.syrofen.megowallet.slave.rest.outgoing.GatewayErrorResponse;
import com.syrofen.megowallet.slave.rest.outgoing.GatewayFailureRequest;
import com.syrofen.megowallet.slave.rest.outgoing.GatewaySuccessReq;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentGatewayRequest;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;
import com.syrofen.megowallet.slave.rest.outgoing.ProductAvailabilityReq;
import com.syrofen.megowallet.slave.rest.outgoing.PurchaseProductRequest;
import com.syrofen.megowallet.slave.rest.outgoing.SavedCardRequest;
import com.syrofen.megowallet.slave.rest.outgoing.SendPaymentMailReq;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;
import com.syrofen.merchandising.callback.IConvertCoinsIn;
import com.syrofen.merchandising.coinsetting.CoinConversionManager;
import com.syrofen.merchandising.coinsetting.IUpdatePurchaseSuccess;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every RestApiController in this class is built with this activity as its listener. The activity
 * also takes PayPal, Paytm, Braintree nonce, error and cancel, purchase and coin-conversion
 * callbacks, so all these outcomes converge on the same fields and preference store.
 */
public class PaymentOptionNew extends BaseActivity implements Response, View.OnClickListener, MegoPaypalCallback,
        IpaytmNotifier, PaymentMethodNonceCreatedListener, ConfigurationListener, BraintreeCancelListener, BraintreeErrorListener, IUpdatePurchaseSuccess, IConvertCoinsIn {

    /**
     * Pay button. Its click runs the product availability check (reqId 37), not the payment
     * itself. Only a positive availability reply reaches setOnButtonContinue.
     */
    private TextView buttonContinue;

    private LinearLayout addCardsLl, recentlyUsedLl, walletLl;
    private RelativeLayout cardRootLayout;
    /**
     * recentlyUsedRecyclerView lists saved cards through saveCardAdapterNew. walletRecyclerView
     * lists the gateway labels built by setAppSdkView.
     */
    private RecyclerView recentlyUsedRecyclerView, walletRecyclerView;

    private SaveCardAdapterNew saveCardAdapterNew;
    private PaymentOptionPaypalAdapter walletAdapter;

    /**
     * The webSdk and appSdk lists from the gateway reply. setAppSdkView inserts its card labels
     * straight into the appSdk list held here.
     */
    private GatewayProcessor gatewayProcessor;
    /**
     * Parsed gateway reply (reqId 27). Most later steps dereference it without a null check, so
     * they assume that reply has arrived.
     */
    private PaymentGatewayResponse gatewayResponse;
    private MegoCartController cartController;
    /**
     * Last payment reply kept across calls. reqIds 24, 31 and 50, onPaytmSuccess and the code-50
     * activity result reuse it without parsing anything new.
     */
    private FinalPaymentResponse finalPaymentResponse;
    private CheckBox cardSaveCheckBox, debitCardRadio, creditCardRadio;
    private ImageView card_type;
    private AuthorisedPreference authorisedPreference;
    /**
     * Saved-card list from reqId 8. A non-empty data list hides the new-card form.
     */
    private SavedCardResponse cardResponse;
    /**
     * cubes holds the cart cube ids that getPurchaseItem rebuilds and that the request builders
     * receive. webSdk and appSdk are the gateway name lists that makeQueue rotates.
     */
    private ArrayList<String> cubes, webSdk, appSdk;
    private boolean isFetching, shouldIncludeCreditCard;
    /**
     * Fallback gateways for the current attempt, rebuilt by makeQueue on each selection.
     * restartInCaseOfFailure takes one entry per failure.
     */
    private Queue<String> webSdkQueue, appSdkQueue;
    private NumberFormat decimalFormat;
    /**
     * merchantId is replaced by the Paytm merchant id from the gateway reply when one is present.
     * cvvString keeps the CVV of the last saved-card attempt so the Retry button can resend it.
     */
    private String merchantId = "YOUR_PAYTM_MERCHANT_ID", cvvString, currentGatewayExecuting;
    private CreditCardEditText cardNumber;
    private EditText mm, yy, cvv;
    /**
     * isCurrentFromWebSdk picks which fallback queue is used. isCurrentStripeSaved decides whether
     * Retry repays with the saved card or the typed card. autoredirect is set when exactly one
     * option is counted and is passed to the wallet adapter and the Razorpay redirect.
     */
    private boolean isCurrentFromWebSdk, isCurrentStripeSaved, autoredirect = false;


    /**
     * Gateway names in the exact casing the server sent, filled by setPaymentGatewayVariables.
     * They are static, so they outlive this activity instance. A name the server did not send
     * stays null or keeps an earlier value. RAZORPAYTYPE holds the label the user picked for
     * Razorpay.
     */
    public static String STRIPE, PAYTM, PAY_U, PAYPAL, COD, RAZORPAY, RAZORPAYTYPE;

    TextView redirectHome;
    private MecartSpotsDialog spotsDialog;
    /**
     * Shown instead of the spots dialog when startDialog gets case 10. stopDialog dismisses it and
     * clears the reference.
     */
    private OrderReceivedPrompt orderReceivedPrompt;
    private TextView appSdkHeading;
    /**
     * Razorpay key, taken from the razorPay.website field of the gateway reply and passed to the
     * controller or to RazorpayActivity.
     */
    private String razorpaykey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters here. setDetails may start an asynchronous user-detail fetch, the
        // stored gateway reply is reset to NA, and the views must exist before
        // fetchPaymentGateways, because the reqId 27 reply fills them.
        super.onCreate(savedInstanceState);
        MeCartUtill.setActionBar(this, "Payment");
        cartController = MegoCartController.getInstance(this);
        setContentView(R.layout.payment_option_new);
        setDetails();
        meCartPrefrence.setNewGatewayResponse("NA");
        authorisedPreference = new AuthorisedPreference(this);
        initViews();
        decimalFormat = new DecimalFormat("0.00");
        // Starts from a two-decimal pattern, then lets MeCartUtill adjust it to the stored decimal
        // precision.
        decimalFormat = MeCartUtill.initDecimalFormate(decimalFormat, meCartPrefrence.getDecimalPrecision());
        fetchPaymentGateways();
    }

    /**
     * Fills the customer phone, email, name and combined name-email-phone string in
     * meCartPrefrence, but only when the phone or the email is still missing. Otherwise nothing is
     * fetched.
     */
    private void setDetails() {

        if (!MeCartUtill.isNotNull(meCartPrefrence.getSCustPhNo()) ||
                !MeCartUtill.isNotNull(meCartPrefrence.getEmail())) {
            IUserDetail userDetail = new IUserDetail() {
                @Override
                public void onDone(UserDetails details) {
                    // The prints before the null check are inside a try, so a null details object
                    // only prints the caught exception here.
                    System.out.println("VerifyNumberActivity.onDone phone number>>> " + details);
                    try {
                        System.out.println("VerifyNumberActivity.onDone phone number " + details.getPhoneNo());
                    } catch (Exception e) {
                        System.out.println("VerifyNumberActivity.onDone exception " + e);
                    }
                    if (details != null) {
                        if (MeCartUtill.isNotNull(details.getPhoneNo())) {
                            meCartPrefrence.setSCustPhNo(details.getPhoneNo());
                        } else {
                            // With no phone number on the account, a fixed ten-digit placeholder
                            // is stored so later requests always carry a phone value.
                            meCartPrefrence.setSCustPhNo("9999999999");
                        }
                        // Anonymous users have no real email, so the anonymous email from the user
                        // details is stored in its place.
                        if (MegoUser.isAnonymous()) {
                            meCartPrefrence.setEmail(details.getAnnoymousEmail());
                        } else {
                            meCartPrefrence.setEmail(details.getEmail());
                        }
                        // Builds the name as first and last joined by an underscore. First Ann and
                        // last Lee give Ann_Lee, and only a last name Lee gives _Lee.
                        String userName = "";
                        if (MeCartUtill.isNotNull(details.getFirstName())) {
                            userName = details.getFirstName();
                        }
                        if (MeCartUtill.isNotNull(details.getLastName())) {
                            userName = userName + "_" + details.getLastName();
                        }
                        meCartPrefrence.setSCustName(userName);
                        // The result reads UserName_<name>, then _UserEmail_+<email> when an email
                        // is stored (the plus sign is literal), then _Phone_<phone>.
                        String nameEmailPhone = "UserName_" + userName;
                        if (MeCartUtill.isNotNull(meCartPrefrence.getEmail())) {
                            nameEmailPhone = nameEmailPhone + "_UserEmail_+" + meCartPrefrence.getEmail();
                        }
                        nameEmailPhone = nameEmailPhone + "_Phone_" + meCartPrefrence.getSCustPhNo();
                        meCartPrefrence.setNameEmailPhone(nameEmailPhone);
                    }
                }
            };

            // The details arrive through the callback above, so the preferences may still be empty
            // when onCreate continues.
            MegoUser megoUser = MegoUser.getInstance(this);
            megoUser.getUserDetails(userDetail);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Binds the views and wires the two card-type checkboxes so they behave as a pair of radio
     * buttons. It also sets the button colours from the theme and writes the total into the Pay
     * button.
     */
    private void initViews() {

        restaurantClose = findViewById(R.id.resturantclose);
        redirectHome = findViewById(R.id.redirect_home);
        cardNumber = findViewById(R.id.cardNumber);
        mm = findViewById(R.id.mm);
        yy = findViewById(R.id.yy);
        cvv = findViewById(R.id.cvv);
        cardSaveCheckBox = findViewById(R.id.saveCheckBox);
        debitCardRadio = findViewById(R.id.debitCardRadio);
        creditCardRadio = findViewById(R.id.creditCardRadio);
        card_type=findViewById(R.id.card_type);

        // The closed-store overlay stays hidden until the availability reply (reqId 37) reports
        // the store closed.
        restaurantClose.setVisibility(View.GONE);
        // Checking credit unchecks debit, and the reverse, so at most one card type is selected.
        creditCardRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("PaymentOptionNew.onCheckedChanged " + isChecked);
                if (isChecked) {
                    debitCardRadio.setChecked(false);

                }
                // This runs on every change, unchecked included, so any card-type change also
                // clears a selected wallet option.
                uncheckWalletGateways();
            }
        });
        debitCardRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    creditCardRadio.setChecked(false);
                }
                uncheckWalletGateways();
            }
        });

        // swallows clicks so the views underneath the closed-store overlay stay inactive
        restaurantClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        appSdkHeading = findViewById(R.id.appSdkHeading);
        cardRootLayout = (RelativeLayout) findViewById(R.id.cardRootLayout);
        recentlyUsedRecyclerView = (RecyclerView) findViewById(R.id.recentlyUsedRecyclerView);
        walletRecyclerView = (RecyclerView) findViewById(R.id.walletRecyclerView);
        buttonContinue = (TextView) findViewById(R.id.b_continue);
        buttonContinue.setOnClickListener(this);
        recentlyUsedLl = (LinearLayout) findViewById(R.id.recentlyUsedLl);
        addCardsLl = (LinearLayout) findViewById(R.id.addCardsLl);
        walletLl = (LinearLayout) findViewById(R.id.walletLl);
        addCardsLl.setOnClickListener(this);

        CartPrefrence pref = CartPrefrence.getInstance(this);
        // Color.parseColor throws IllegalArgumentException for a theme colour it cannot parse, so
        // the stored colour must be a valid hex or named colour.
        setContinueBackGroundColor(pref.getThemeColor(), true);

        // The label shows the stored PayU total, formatted by MeCartUtill.setValue.
        buttonContinue.setText("Pay " + MeCartUtill.setValue(meCartPrefrence, meCartPrefrence.getTotalPayU()));
        redirectHome.setBackgroundColor(Color.parseColor(meCartPrefrence.getThemeColor()));

    }

    /**
     * Paints the Pay button in the given colour and enables or disables it in one call. It has the
     * same parse requirement as the call in initViews.
     */
    public void setContinueBackGroundColor(String color, boolean isEnable) {
        buttonContinue.setBackgroundColor(Color.parseColor(color));
        buttonContinue.setEnabled(isEnable);
    }

    /**
     * Chooses the first screen layout from the gateway reply. Web gateways win and go through
     * setWebSdkView; with only app gateways, the wallet list is shown with its heading and without
     * card labels. With neither, the screen stays empty apart from the button.
     */
    private void setViewAfterFetchingPaymentGateways() {
        System.out.println("PaymentOptionNew.setViewAfterFetchingPaymentGateways 22222 ");

        gatewayProcessor = gatewayResponse.gatewayProcessor;
        if (gatewayProcessor != null && ((gatewayProcessor.webSdk != null && !gatewayProcessor.webSdk.isEmpty()) || (gatewayProcessor.appSdk != null && !gatewayProcessor.appSdk.isEmpty()))) {
            System.out.println("PaymentOptionNew.setViewAfterFetchingPaymentGateways 33333");
            // webSdk is assigned only on this path, and setAppSdkView and makeQueue read it later.
            webSdk = gatewayProcessor.webSdk;

            if (webSdk != null && !webSdk.isEmpty()) {
                setWebSdkView();
            } else if (gatewayProcessor.appSdk != null && !gatewayProcessor.appSdk.isEmpty()) {
                setAppSdkView(false, true);
            }
        } else {
            System.out.println("PaymentOptionNew.setViewAfterFetchingPaymentGateways else 11111");
        }
    }

    public PaymentGatewayResponse getPaymentGatewayResponse() {
        return gatewayResponse;
    }

    /**
     * When the first web gateway is Stripe and the reply names card types, saved cards are fetched
     * first (reqId 8) and the layout continues in setWebSdkViewAfterFetchingSaved. Any other first
     * web gateway goes straight to the wallet list with card labels added.
     */
    private void setWebSdkView() {

        System.out.println("PaymentOptionNew.setWebSdkView 1111 ");

        if (webSdk.get(0).equalsIgnoreCase("Stripe") && (gatewayResponse.stripeData != null && gatewayResponse.stripeData.card_name != null && !gatewayResponse.stripeData.card_name.isEmpty())) {
            getSavedCard();
        } else {
            setAppSdkView(true, false);
        }

    }


    /**
     * Clears both card-type boxes for callers outside this class. Each box that was checked fires
     * its listener, which also clears the wallet selection.
     */
    public void unCheckStripeOption() {
        if (debitCardRadio != null) {
            debitCardRadio.setChecked(false);
        }

        if (creditCardRadio != null) {
            creditCardRadio.setChecked(false);
        }
    }

    /**
     * Runs on the saved-card reply or its failure. With at least one saved card, the recent list
     * replaces the new-card form. Otherwise the form appears, with only the card-type boxes that
     * the Stripe data lists.
     */
    private void setWebSdkViewAfterFetchingSaved(boolean success) {

        stopDialog(1);
        System.out.println("PaymentOptionNew.setWebSdkViewAfterFetchingSaved 11111 ");

        // proceed is never set to true in this method, so the final setAppSdkView call lists only
        // the app gateways, without Credit Card labels.
        boolean proceed = false;
        if (success && cardResponse != null && cardResponse.data != null && !cardResponse.data.isEmpty()) {
            cardRootLayout.setVisibility(View.GONE);
            recentlyUsedLl.setVisibility(View.VISIBLE);
            setRecentlyUsedRecyclerView();
        } else {
            cardRootLayout.setVisibility(View.VISIBLE);
            recentlyUsedLl.setVisibility(View.GONE);

            if (gatewayResponse.stripeData.card_name != null && !gatewayResponse.stripeData.card_name.isEmpty()) {
                // Matching ignores case. Names other than Credit Card and Debit Card show no box.
                for (String card : gatewayResponse.stripeData.card_name) {
                    if (card.equalsIgnoreCase("Credit Card")) {
                        creditCardRadio.setVisibility(View.VISIBLE);
                    }
                    if (card.equalsIgnoreCase("Debit Card")) {
                        debitCardRadio.setVisibility(View.VISIBLE);
                    }
                }
                // Any default other than Credit Card checks the debit box. Checking a box fires
                // its listener and clears the wallet selection.
                if (MeCartUtill.isNotNull(gatewayResponse.stripeData.default_card)) {
                    if (gatewayResponse.stripeData.default_card.equalsIgnoreCase("Credit Card")) {
                        creditCardRadio.setChecked(true);
                    } else {
                        debitCardRadio.setChecked(true);
                    }
                }

                // Dashes are stripped before the brand patterns are matched, so 4242-4242 is
                // tested as 42424242, and the result updates the card_type icon.
                cardNumber.getEditTextListener(new CreditCardTextWatcher.TextWatcherListener() {
                    @Override
                    public void onTextChanged(EditText ed, String text) {
                        cardNumber.matchRegexPatternsWithText2(meCartPrefrence,text.replace("-",""), card_type);
                    }
                });

            }

        }


        setAppSdkView(proceed, false);
    }

    /**
     * Fetches saved cards only when Stripe appears in the reply's wallet_data. It stops at the
     * first match, so the fetch starts at most once.
     */
    private void setRecentlyUsed() {
        for (String payment : gatewayResponse.wallet_data) {
            if (payment.equalsIgnoreCase("Stripe")) {
                getSavedCard();
                break;
            }
        }
    }

    /**
     * The adapter and layout manager are created once. Later calls, such as the refetch after a
     * card is deleted, only replace the adapter's list.
     */
    private void setRecentlyUsedRecyclerView() {
        System.out.println("PaymentOptionNew.setRecentlyUsedRecyclerView 11111");
        if (cardResponse != null && cardResponse.data != null && !cardResponse.data.isEmpty()) {

            recentlyUsedLl.setVisibility(View.VISIBLE);

            System.out.println("PaymentOptionNew.setRecentlyUsedRecyclerView 22222");
            if (saveCardAdapterNew == null) {
                saveCardAdapterNew = new SaveCardAdapterNew(this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                recentlyUsedRecyclerView.setLayoutManager(linearLayoutManager);
                recentlyUsedRecyclerView.setAdapter(saveCardAdapterNew);
            }
            saveCardAdapterNew.setList(cardResponse.data);
        }
    }

    /**
     * Fills the wallet list. With proceed set, it prepends the card labels that stand for the
     * first web gateway. skipWebSdk only forces the heading visible. When there are no app
     * gateways and no card labels, the heading and the list are hidden.
     */
    private void setAppSdkView(boolean proceed, boolean skipWebSdk) {

        System.out.println("PaymentOptionNew.setAppSdkView 1111");

        if (proceed || skipWebSdk) {
            appSdkHeading.setVisibility(View.VISIBLE);
        }

        // This is the gatewayProcessor list itself, so the labels added below change the parsed
        // reply too. Calling this twice with proceed set would insert them twice.
        appSdk = gatewayProcessor.appSdk;
        if (appSdk != null && !appSdk.isEmpty()) {
            System.out.println("PaymentOptionNew.setAppSdkView 2222");
            walletLl.setVisibility(View.VISIBLE);

            if (proceed) {
                System.out.println("PaymentOptionNew.setAppSdkView 3333");

                // Razorpay gets its own labels. For INR one-time payments, an appSdk of [Paypal]
                // becomes [Credit/Debit Card, Net Banking, Wallet, Bhim UPI, Paypal].
                // setOnButtonContinue routes each of these labels to webSdk.get(0).
                if (webSdk.get(0).equalsIgnoreCase("Razorpay")) {
                    appSdkHeading.setText("Choose Payment Options");
                    // razorpayController is assigned only here and in the matching branch below.
                    // startRazorpayTrans and onActivityResult branch on whether it is null.
                    razorpayController = RazorpayController.getRazorpayController(this);
                    razorpayController.setKeyAndId(razorpaykey);
                    appSdk.add(0, "Credit/Debit Card");
                    if (meCartPrefrence.getCurrencyType().equalsIgnoreCase("INR") && meCartPrefrence.isSubscriptionPayment() == 0) {
                        appSdk.add(1, "Net Banking");
                        appSdk.add(2, "Wallet");
                        appSdk.add(3, "Bhim UPI");
                    }

                } else {
                    // Other web gateways show a single Credit Card label at the front, which
                    // makeQueue later removes from the app fallback queue.
                    appSdk.add(0, "Credit Card");
                }

                setWalletRecyclerView(appSdk, true);
            } else {
                System.out.println("PaymentOptionNew.setAppSdkView 4444");
                setWalletRecyclerView(appSdk, false);
            }
        } else {
            System.out.println("PaymentOptionNew.setAppSdkView 5555");

            if (proceed) {
                if (appSdk == null) {
                    // A missing list is replaced with a new one that is not stored back into
                    // gatewayProcessor.
                    appSdk = new ArrayList<>();
                }
                if (webSdk.get(0).equalsIgnoreCase("Razorpay")) {
                    appSdkHeading.setText("Choose Payment Options");
                    razorpayController = RazorpayController.getRazorpayController(this);
                    razorpayController.setKeyAndId(razorpaykey);
                    appSdk.add(0, "Credit/Debit Card");
                    if (meCartPrefrence.getCurrencyType().equalsIgnoreCase("INR") && meCartPrefrence.isSubscriptionPayment() == 0) {
                        appSdk.add(1, "Net Banking");
                        appSdk.add(2, "Wallet");
                        appSdk.add(3, "Bhim UPI");
                    }

                } else {
                    // The list is empty here, so appending puts Credit Card first, as in the
                    // branch above.
                    appSdk.add("Credit Card");
                }

                walletLl.setVisibility(View.VISIBLE);
                setWalletRecyclerView(appSdk, true);
            } else {
                // Nothing to show at all, so the heading and the list are both hidden.
                appSdkHeading.setVisibility(View.GONE);
                walletRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the saved-card selection, if a saved-card list exists. Being public, it lets the
     * wallet adapter keep the two lists mutually exclusive.
     */
    public void uncheckSavedCards() {
        if (saveCardAdapterNew != null) {
            saveCardAdapterNew.uncheckSaved();
        }
    }

    /**
     * Clears the wallet selection, if the wallet list exists. The card-type box listeners call it
     * on every change.
     */
    public void uncheckWalletGateways() {
        System.out.println("PaymentOptionNew.uncheckWalletGateways");
        if (walletAdapter != null) {
            walletAdapter.uncheckGateways();
        }
    }

    /**
     * A new adapter is built on each call. isWebSdk tells the adapter whether card labels are
     * present, and autoredirect must already be set, which setPaymentGatewayVariables does before
     * the layout code runs.
     */
    private void setWalletRecyclerView(ArrayList<String> list, boolean isWebSdk) {
        System.out.println("PaymentOptionNew.setWalletRecyclerView 11111");
        shouldIncludeCreditCard = isWebSdk;
        walletAdapter = new PaymentOptionPaypalAdapter(this, list, isWebSdk, gatewayResponse.isCodAvailable, autoredirect);
        walletRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        walletRecyclerView.setAdapter(walletAdapter);
    }

    /**
     * Requests the available gateways. The reply arrives as reqId 27, which closes this dialog.
     * When offline, only a toast appears and no dialog is started, so the screen stays empty.
     */
    private void fetchPaymentGateways() {
        isFetching = true;
        if (MeCartUtill.isOnline(this)) {
            startDialog("Please wait", 1);
            PaymentGatewayRequest paymentGatewayRequest = new PaymentGatewayRequest(this);
            // In the market app variant, a stored seller id makes the server return that seller's
            // gateways instead of the default set.
            if (meCartPrefrence.getAppDetail().equalsIgnoreCase("market_app")) {
                if (MeCartUtill.isNotNull(authorisedPreference.getString("sellerID"))) {
                    paymentGatewayRequest.user_type = "seller";
                    paymentGatewayRequest.seller_uid = authorisedPreference.getString("sellerID");
                }
            }
            RestApiController restApiController = new RestApiController(this, this, 27);
            restApiController.getPaymentGatewayRequest(paymentGatewayRequest);
        } else {
            Toast.makeText(this, "There is no internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the user's saved Stripe cards. onResponseObtained and onErrorObtained handle the
     * reply as reqId 8. Offline, the dialog is closed and the layout is left unfinished.
     */
    private void getSavedCard() {
        if (MeCartUtill.isOnline(this)) {
            SavedCardRequest savedCardRequest = new SavedCardRequest(this);
            RestApiController restApiController = new RestApiController(this, this, 8);
            restApiController.getCardDetails(savedCardRequest);
        } else {
            stopDialog(1);
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called after any failed or cancelled payment. It marks the rating status false, takes the
     * next gateway from the current fallback queue and offers three choices: Proceed with that
     * gateway, Cancel, or Retry with the gateway stored in preferences. The failure push lookup
     * runs whatever the outcome.
     */
    private void restartInCaseOfFailure(String failureMsg) {

        MeCartUtill.saveStatusForRating(this, "false");

        Queue<String> queue = null;
        if (isCurrentFromWebSdk) {
            queue = webSdkQueue;
        } else {
            queue = appSdkQueue;
        }

        // One entry is consumed per failure. With queue [C, A], the first failure offers C and the
        // second offers A. When the entry is cod or empty, it is still consumed, but neither a
        // dialog nor a toast appears.
        if (queue != null && !queue.isEmpty()) {
            String type = queue.poll();
            if (MeCartUtill.isNotNull(type) && !type.equalsIgnoreCase("cod")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Payment Failed due to technical issues");
                builder.setMessage("Do you want to retry or pay using other way?");
                builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // type is captured when the dialog is built, so Proceed uses the gateway
                        // polled at that moment, even if another failure has polled the queue
                        // since.
                        if (MeCartUtill.isNotNull(type) && !type.equalsIgnoreCase("cod")) {
                            System.out.println("PaymentOptionNew.onClick type -- " + type);
                            if (type.equalsIgnoreCase(PAYPAL)) {
                                startPaypal();
                            } else if (type.equalsIgnoreCase(PAYTM)) {
                                startPaytm();
                            } else if (type.equalsIgnoreCase(PAY_U)) {
                                startPayU();
                            } else if (type.equalsIgnoreCase(RAZORPAY)) {
                                startRazorpay();
                            } else if (type.equalsIgnoreCase(STRIPE)) {
                                // Stripe has no in-page fallback form, so Proceed opens the
                                // add-card screen. Its result returns through onActivityResult
                                // under code 180.
                                Intent intent = new Intent(PaymentOptionNew.this, AddCardActivity.class);
                                intent.putExtra("from_cart_summary", true);
                                intent.putExtra("stripe", gatewayResponse.stripeData);
                                intent.putExtra("isFromFailure", true);
                                PaymentOptionNew.this.startActivityForResult(intent, 180);
                            }
                        } else {
                            Toast.makeText(PaymentOptionNew.this, "payment can't be executed at this moment!Please try again after sometime", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                builder.setNeutralButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Retry reads the gateway type from preferences, not from the queue. COD
                        // and unknown names fall through every branch, and the dialog just closes.
                        String gateWayType = meCartPrefrence.getGateWayType();
                        if (gateWayType.equalsIgnoreCase(PAYPAL)) {
                            startPaypal();
                        } else if (gateWayType.equalsIgnoreCase(PAY_U)) {
                            startPayU();
                        } else if (gateWayType.equalsIgnoreCase(PAYTM)) {
                            startPaytm();
                        } else if (gateWayType.equalsIgnoreCase(STRIPE)) {
                            // A saved card is retried with the CVV kept in cvvString. A typed card
                            // rereads the form fields, so these must still hold the earlier
                            // values.
                            if (isCurrentStripeSaved) {
                                startPaymentFromSavedCard(cvvString);
                            } else {
                                startPaymentFromCard();
                            }
                        } else if (gateWayType.equalsIgnoreCase(RAZORPAY)) {
                            startRazorpay();
                        }
                    }
                });
                builder.create().show();
            }
        } else {
            // With nothing left to fall back to, only the failure message is shown.
            Toast.makeText(PaymentOptionNew.this, "payment failed - " + failureMsg, Toast.LENGTH_SHORT).show();
        }
        sendPushForTransationFailed("B89VKLFRB");
    }

    /**
     * Looks up stored events for the given notification code with status Complete and does nothing
     * when there are none. Exceptions inside are printed.
     */
    private void sendPushForTransationFailed(String notificationCode) {
        MewardDbHandler handler = new MewardDbHandler(this);
        ArrayList<Events> events = handler.getEvent(notificationCode, "Complete");
        if (events != null && !events.isEmpty()) {
            try {
                ActionPerformer actionPerformer = new ActionPerformer();

                ArrayList<String> list = new ArrayList<>();
                list.add(meCartPrefrence.getFinalOrderId());
            } catch (Exception e) {
                System.out.println("CallSummary.updateCallStatus " + e);
            }
        }
    }

    /**
     * Maps the server's gateway names onto the static constants, counts the selectable options to
     * decide autoredirect, and copies the Paytm merchant id, the Razorpay key and the PayU
     * environment from the reply.
     */
    private void setPaymentGatewayVariables() {
        // Each recognised name adds one and unknown names cancel their own increment. appSdk
        // [paypal, cod] plus webSdk [razorpay] for INR one-time gives 2 + 1 + 3 = 6, while webSdk
        // [stripe] alone gives 1.
        int count = 0;

        if (gatewayResponse != null && gatewayResponse.gatewayProcessor != null && gatewayResponse.gatewayProcessor.appSdk != null && !gatewayResponse.gatewayProcessor.appSdk.isEmpty()) {
            for (String sdk : gatewayResponse.gatewayProcessor.appSdk) {
                count = count + 1;
                if (sdk.equalsIgnoreCase("stripe")) {
                    // The server's own casing is kept. Comparisons elsewhere use equalsIgnoreCase,
                    // which returns false against a constant that is still null.
                    STRIPE = sdk;
                } else if (sdk.equalsIgnoreCase("paytm")) {
                    PAYTM = sdk;
                } else if (sdk.equalsIgnoreCase("payu")) {
                    PAY_U = sdk;
                } else if (sdk.equalsIgnoreCase("paypal")) {
                    PAYPAL = sdk;
                } else if (sdk.equalsIgnoreCase("cod")) {
                    COD = sdk;
                } else if (sdk.equalsIgnoreCase("razorpay")) {
                    RAZORPAY = sdk;
                } else {
                    count = count - 1;
                }
            }

        }

        // Web names are counted the same way but without cod.
        if (gatewayResponse.gatewayProcessor != null && gatewayResponse.gatewayProcessor.webSdk != null && !gatewayResponse.gatewayProcessor.webSdk.isEmpty()) {
            for (String sdk : gatewayResponse.gatewayProcessor.webSdk) {
                count = count + 1;
                if (sdk.equalsIgnoreCase("stripe")) {
                    STRIPE = sdk;
                } else if (sdk.equalsIgnoreCase("paytm")) {
                    PAYTM = sdk;
                } else if (sdk.equalsIgnoreCase("payu")) {
                    PAY_U = sdk;
                } else if (sdk.equalsIgnoreCase("paypal")) {
                    PAYPAL = sdk;
                } else if (sdk.equalsIgnoreCase("razorpay")) {
                    RAZORPAY = sdk;
                    // Razorpay also offers Net Banking, Wallet and Bhim UPI for INR one-time payments
                    if (meCartPrefrence.getCurrencyType().equalsIgnoreCase("INR") && meCartPrefrence.isSubscriptionPayment() == 0) {
                        count = count + 3;
                    }
                } else {
                    count = count - 1;
                }
            }

        }
        // a single available option is opened without asking the user
        if (count == 1) {
            autoredirect = true;
        }

        // The default merchant id is replaced only by a non-empty value from the reply.
        if (gatewayResponse.paytm != null) {
            if (MeCartUtill.isNotNull(gatewayResponse.paytm.merchantId)) {
                merchantId = gatewayResponse.paytm.merchantId;
            }
        }

        if (gatewayResponse.razorPay != null) {
            if (MeCartUtill.isNotNull(gatewayResponse.razorPay.website)) {
                razorpaykey = gatewayResponse.razorPay.website;
            }
        }
        // A sandbox PayU environment switches the shared cart controller to staging. Any other
        // value, null included, selects production, but only when PayU data is present.
        if (gatewayResponse.payU != null) {
            if (gatewayResponse.payU.environment != null && gatewayResponse.payU.environment.equalsIgnoreCase("sandbox")) {
                MegoCartController.getInstance(this).setEnvironment("staging");
            } else {
                MegoCartController.getInstance(this).setEnvironment("production");
            }
        }


    }


    /**
     * Dispatches every REST reply by the id its RestApiController was built with. Several branches
     * chain into the next request, so one payment usually passes through three or four ids. An id
     * with no branch, such as 36 from gatewayFailureRequest, leads to no further step here.
     */
    @Override
    public void onResponseObtained(Object response, int reqId, boolean status) {
        System.out.println("PaymentOptionNewOne.onResponseObtained 111111 >>> " + reqId);
        System.out.println("PaymentOptionNewOne.onResponseObtained 222222 >>> " + response);

        Gson gson = new Gson();

        // Reply to the Razorpay gateway update. The result code kept in onActivityResult decides
        // between the result screen and the failure path, which issues a new transaction id and
        // offers the fallback.
        if (reqId == 50) {

            if (razorPayresultCode == RESULT_OK) {
                MeCartUtill.paymentResponse(this, finalPaymentResponse, meCartPrefrence);
            }else {
                generateNewTransIdAndShowError();
            }


        } else if (reqId == 37) {
            ProductAvailabiltyResponse productAvailabiltyResponse = gson.fromJson(response.toString(), ProductAvailabiltyResponse.class);

            if (productAvailabiltyResponse.store_status.equalsIgnoreCase("open")) {
                boolean proceed = true;
                for (ProductAvailabilty availabilty : productAvailabiltyResponse.data) {
                    if (availabilty.is_available.equalsIgnoreCase("false")) {
                        proceed = false;
                        break;
                    } else if (MeCartUtill.isNotNull(availabilty.start_time)) {
                        MeCartUtill.isNotNull(availabilty.end_time);
                    }
                }

                if (proceed) {
                    setOnButtonContinue();
                } else {
                    showPrompt();
                }
            } else {
                restaurantClose.setVisibility(View.VISIBLE);
            }
        } else if (reqId == 27) {
            // Gateway reply. The raw text is saved before the variables are derived. A parse or
            // derivation exception leaves gatewayResponse null, and nothing further happens apart
            // from the stack trace.
            stopDialog(1);
            try {
                gatewayResponse = gson.fromJson(response.toString(), PaymentGatewayResponse.class);
                meCartPrefrence.setNewGatewayResponse(response.toString());
                setPaymentGatewayVariables();
            } catch (Exception e) {
                e.printStackTrace();
                gatewayResponse = null;
            }


            // A reply with a false status shows the server message and closes the screen.
            if (gatewayResponse != null && !gatewayResponse.status) {
                Toast.makeText(getApplicationContext(), gatewayResponse.msgs, Toast.LENGTH_SHORT).show();
                finish();

            } else if (gatewayResponse != null) {
                setViewAfterFetchingPaymentGateways();
            }

        } else if (reqId == 2) {
            // This local variable shadows the field, so later steps that read finalPaymentResponse
            // do not see this reply.
            FinalPaymentResponse finalPaymentResponse = gson.fromJson(response.toString(), FinalPaymentResponse.class);
            meCartPrefrence.setFinalOrderId(finalPaymentResponse.orderId);
            System.out.println("stop dialog");



            System.out.println("PaymentOptionNew.onResponseObtained RestApiController.REST_PAYMENT 1111");

            // Only Stripe and PayPal results are judged here. For other gateways, including COD,
            // the reply goes straight to MeCartUtill.paymentResponse, which handles success and
            // failure itself.
            if (meCartPrefrence.getGateWayType().equalsIgnoreCase(STRIPE) || meCartPrefrence.getGateWayType().equalsIgnoreCase(PAYPAL)) {

                // Case 10 only matters to startDialog. stopDialog closes both the spots dialog and
                // the order prompt.
                stopDialog(10);

                System.out.println("PaymentOptionNew.onResponseObtained RestApiController.REST_PAYMENT 2222");

                if (!finalPaymentResponse.status) {

                    System.out.println("PaymentOptionNew.onResponseObtained RestApiController.REST_PAYMENT 3333");

                    // Errors the server flags as redirectable lead to the fallback dialog, and the
                    // rest only show a toast.
                    if (finalPaymentResponse.gatewayError != null && finalPaymentResponse.gatewayError.isRedirect) {
                        restartInCaseOfFailure(finalPaymentResponse.gatewayError.message);
                    } else {

                        System.out.println("PaymentOptionNew.onResponseObtained RestApiController.REST_PAYMENT 4444");

                        // Only Stripe failures show the gateway's own message. PayPal failures
                        // always show the generic text.
                        if (meCartPrefrence.getGateWayType().equalsIgnoreCase(STRIPE)&&finalPaymentResponse.gatewayError!=null && MeCartUtill.isNotNull(finalPaymentResponse.gatewayError.message)) {


                            paymentFailedToast(finalPaymentResponse.gatewayError.message);

                        } else {
                            paymentFailedToast("");
                        }
                    }
                } else {
                    System.out.println("PaymentOptionNew.onResponseObtained RestApiController.REST_PAYMENT 5555");
                    MeCartUtill.paymentResponse(this, finalPaymentResponse, meCartPrefrence);
                }
            } else {

                System.out.println("PaymentOptionNew.onResponseObtained RestApiController.REST_PAYMENT 6666");

                MeCartUtill.paymentResponse(this, finalPaymentResponse, meCartPrefrence);
            }

        } else if (reqId == 29) {
            // Uses the gatewaySuccessReq field, which is built in the PayU code-100 result branch.
            // A failed status reports the gateway error to the server as reqId 36.
            finalPaymentResponse = gson.fromJson(response.toString(), FinalPaymentResponse.class);
            if (finalPaymentResponse.status) {
                gatewaySuccessPayment(gatewaySuccessReq);
            } else {
                GatewayFailureRequest gatewayFailureRequest = new GatewayFailureRequest(this);
                gatewayFailureRequest(gatewayFailureRequest, finalPaymentResponse.gatewayError);
            }
        } else if (reqId == 24) {
            // Final step after gatewaySuccessPayment. It shows the result using the payment reply
            // stored earlier, not this reply.
            MeCartUtill.paymentResponse(this, finalPaymentResponse, meCartPrefrence);
        } else if (reqId == 30) {
            try {
                // Paytm order reply. A success reports the gateway transaction id through
                // gatewaySuccessPayment (reqId 24). A failure shows the reason and reports it as
                // reqId 36. Unparsable text only shows the generic failure.
                finalPaymentResponse = gson.fromJson(response.toString(), FinalPaymentResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                finalPaymentResponse = null;
            }

            if (finalPaymentResponse != null) {
                if (finalPaymentResponse.status) {
                    GatewaySuccessReq gatewaySuccessReq = new GatewaySuccessReq(this);
                    gatewaySuccessReq.transactionid = finalPaymentResponse.transactionid;
                    gatewaySuccessReq.gatewayTransactionId = meCartPrefrence.getGatewayTransID();
                    gatewaySuccessPayment(gatewaySuccessReq);
                } else {
                    if (finalPaymentResponse.gatewayError != null) {
                        paymentFailedToast(finalPaymentResponse.gatewayError.message);
                    } else {
                        paymentFailedToast("");
                    }
                    GatewayFailureRequest gatewayFailureRequest = new GatewayFailureRequest(this);
                    gatewayFailureRequest(gatewayFailureRequest, finalPaymentResponse.gatewayError);
                }
            } else {
                paymentFailedToast("");
            }
        } else if (reqId == 8) {
            try {
                // Saved cards arrived. A parse error is treated the same as a failed fetch, so the
                // new-card form is shown.
                cardResponse = gson.fromJson(response.toString(), SavedCardResponse.class);
                setWebSdkViewAfterFetchingSaved(true);
            } catch (Exception e) {
                System.out.println("PaymentOptionNew.onResponseObtained REST_GET_SAVED_CARD " + e);
                setWebSdkViewAfterFetchingSaved(false);
                e.printStackTrace();

            }
        } else if (reqId == 21) {

            try {
                // Digital order reply. On success, the order id is stored and the items are bought
                // through the coin manager, whose onPurchaseSuccess continues the chain. Only
                // Stripe and PayPal failures get feedback, and other gateways only close the
                // dialog.
                finalPaymentResponse = gson.fromJson(response.toString(), FinalPaymentResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                finalPaymentResponse = null;
            }

            System.out.println("PaymentOption.onResponseObtained here value");
            if (finalPaymentResponse != null) {
                if (finalPaymentResponse.status) {
                    System.out.println("PaymentOption.onResponseObtained==" + getPurchaseItem());
                    meCartPrefrence.setFinalOrderId(finalPaymentResponse.orderId);
                    callShop(getPurchaseItem());
                } else {
                    stopDialog(1);
                    if (meCartPrefrence.getGateWayType().equalsIgnoreCase(STRIPE) || meCartPrefrence.getGateWayType().equalsIgnoreCase(PAYPAL)) {
                        if (finalPaymentResponse.gatewayError != null) {
                            if (finalPaymentResponse.gatewayError.isRedirect) {
                                restartInCaseOfFailure(finalPaymentResponse.gatewayError.message);
                            } else {
                                paymentFailedToast(finalPaymentResponse.gatewayError.message);
                            }
                        } else {
                            paymentFailedToast("");
                        }
                    }
                }
            }

        } else if (reqId == 22) {

            System.out.println(">>dmd11 PaymentOption.onResponseObtained for payU" + response.toString());
            System.out.println("stop dialog");

            // The payment mail request (reqId 22) was sent from onPurchaseSuccess. Its reply,
            // whatever the content, triggers the purchase call whose reply (reqId 31) opens the
            // result.
            purchaseProducts();

        } else if (reqId == 31) {
            stopDialog(1);
            MeCartUtill.paymentResponse(this, finalPaymentResponse, meCartPrefrence);
        } else if (reqId == 32) {
            stopDialog(1);
            // Digital Paytm order created. Its reply is kept so startPaytmTrans can pass its order
            // id to the Paytm controller.
            finalPaymentResponse = gson.fromJson(response.toString(), FinalPaymentResponse.class);
            startPaytmTrans();
        } else if (reqId == 33) {
            // Paytm (33) and PayU (35) digital success replies both continue into the coin-manager
            // purchase.
            callShop(getPurchaseItem());
        } else if (reqId == 34) {
            // Digital PayU order registered. The PayU screen is launched only when the reply holds
            // PayU keys.
            startPayUTrans();
        } else if (reqId == 35) {
            callShop(getPurchaseItem());
        } else if (reqId == 10) {
            // Card deletion reply. The server message is shown, and the saved list is fetched
            // again so the recent list reflects the deletion.
            DeleteCardResponse deleteCardResponse = gson.fromJson(response.toString(), DeleteCardResponse.class);
            if (deleteCardResponse != null)
                Toast.makeText(this, "" + deleteCardResponse.msg, Toast.LENGTH_SHORT).show();
            getSavedCard();
        } else if (reqId == 45) {

            stopDialog(12);
            // Saved-order reply shared by PayPal, Paytm, Razorpay and non-digital PayU. The
            // server's order_unique_id becomes the order id used from here on.
            finalPaymentResponse = gson.fromJson(response.toString(), FinalPaymentResponse.class);

            finalPaymentResponse.orderId = finalPaymentResponse.order_unique_id;
            meCartPrefrence.setFinalOrderId(finalPaymentResponse.orderId);

            // The first true flag wins, checked in the order PayPal, Paytm, Razorpay. When none is
            // set, the reply goes to PayU. The start methods set these flags just before sending
            // the order.
            if (saveFromPaypal) {
                // PayPal here is a web page. The order id is appended to the shop's PayPal button
                // path and opened in an external viewer.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gatewayResponse.domain_name + "/mego-shop/Carts/paypalButton/" + finalPaymentResponse.orderId));
                startActivity(intent);
            } else if (saveFrompaytm) {
                if (finalPaymentResponse.status) {
                    startPaytmTrans();
                }
            } else if (saveFromrazorpay) {
                if (finalPaymentResponse.status) {
                    startRazorpayTrans();
                }
            } else {
                if (finalPaymentResponse.status) {
                    startPayUTrans();
                }
            }
        }
    }

    /**
     * Starts the Razorpay checkout for the saved order. Subscription payments first store the
     * subscription, seller, plan and customer ids and the report link, with the plan and customer
     * joined by a space, a pipe and a space.
     */
    private void startRazorpayTrans() {
        if (meCartPrefrence.isSubscriptionPayment() == 1) {
            meCartPrefrence.setRazorpaySubscriptionId(finalPaymentResponse.razorpay_subscriptionid);
            meCartPrefrence.setSellerShortid(finalPaymentResponse.user_uuid_short);
            meCartPrefrence.setSellerPlanCust(finalPaymentResponse.razorpay_planid+" | "+finalPaymentResponse.razorpay_customerid);
            meCartPrefrence.setreportLink(finalPaymentResponse.reportLink);
        }

        // With no controller, meaning Razorpay was not the first web gateway, RazorpayActivity is
        // launched. Its result comes back under code 50. Otherwise the controller redirects using
        // the label picked in RAZORPAYTYPE.
        if (razorpayController == null) {

            Intent intent = new Intent(this, RazorpayActivity.class);
            intent.putExtra("key", razorpaykey);
            startActivityForResult(intent, 50);
        } else {
            razorpayController.redirectRazorpay(autoredirect, RAZORPAYTYPE);
        }

    }

    /**
     * Last server step of a digital order. Its reply (reqId 31) closes the dialog and opens the
     * payment result.
     */
    private void purchaseProducts() {
        RestApiController apiController = new RestApiController(this, this, 31);
        apiController.purchaseProducts(new PurchaseProductRequest(this));
    }

    /**
     * Set only by startRazorpay and cleared by startPaypal and startPaytm. The reqId 45 branch
     * reads it.
     */
    boolean saveFromrazorpay;

    /**
     * Sends a digital order (reqId 21) after opening the payment-status error event, so a failure
     * in onErrorObtained can record against it.
     */
    public void paymentRequestModeDigital(PaymentRequest paymentRequest) {
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_STATUS);
        RestApiController apiController = new RestApiController(PaymentOptionNew.this, PaymentOptionNew.this, 21);
        apiController.updatePaymentDigital(paymentRequest);
    }

    /**
     * Sends the payment mail request with the stored PayU transaction id. The reqId 22 reply then
     * triggers purchaseProducts.
     */
    private void sendPaymentMailReqModeDigital() {
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit hjhjk ");
        RestApiController apiController = new RestApiController(PaymentOptionNew.this, PaymentOptionNew.this, 22);
        SendPaymentMailReq sendPaymentMailReq = new SendPaymentMailReq(this);
        sendPaymentMailReq.transactionid = meCartPrefrence.getPaUTransID();
        apiController.sendPaymentMailReq(sendPaymentMailReq);
    }

    /**
     * Buys the listed cubes through the coin conversion manager. The outcome returns through
     * onPurchaseSuccess or onPurchaseFailure.
     */
    private void callShop(ArrayList<String> list) {
        CoinConversionManager coinSellVesa = new CoinConversionManager(this);
        coinSellVesa.initiateMultiplePurchaseRequestMeShop(list, "", this);
    }

    /**
     * Rebuilds cubes from the cart database. A booking item yields its single cube, any stored
     * item mode yields the Digital payment cubes, and otherwise all payment cubes are returned.
     * shopItemId is only printed.
     */
    private ArrayList<String> getPurchaseItem() {
        String shopItemId = "";
        if (cubes == null) {
            cubes = new ArrayList<>();
        } else if (cubes.size() > 0) {
            cubes.clear();
        }
        // && binds tighter than ||, so this branch runs for BOOKING_ITEMS_NEW when the type is
        // present, or for BOOKING_ITEMS.
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW") || meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS")) {
            System.out.println("454545 value is here executing if ");
            System.out.println("getItemType in update method=" + meCartPrefrence.getItemType());
            CartDBNew cartDB = new CartDBNew(this);
            CartItem cartData = cartDB.fetchItem(meCartPrefrence.getItemCubeId());
            shopItemId = cartData.cube_id;
            cubes.add(shopItemId);
        } else if (MeCartUtill.isNotNull(meCartPrefrence.getItemModeType())) {
            CartDBNew cartDB = new CartDBNew(this);
            // This replaces the list object, so earlier references to cubes keep the old contents.
            cubes = cartDB.fetchPaymentCubesMode("Digital");
        } else {
            CartDBNew cartDB = new CartDBNew(this);
            cubes = cartDB.fetchPaymentCubes();
        }
        if (cubes != null && cubes.size() > 0)
            shopItemId = cubes.get(0);
        System.out.println("PaymentOption.getPurchaseItem==" + shopItemId);

        return cubes;
    }

    /**
     * Overlay shown when the store is closed. Its empty click listener blocks the screen below.
     */
    RelativeLayout restaurantClose;

    /**
     * A registered booking-done callback receives the failure and its message instead of a toast.
     * Otherwise, an empty message shows the generic text promising a refund if money was deducted.
     */
    private void paymentFailedToast(String msg) {
        if (cartController.getBookingDoneInstance() != null) {
            cartController.getBookingDoneInstance().onDone(false, msg);
        } else {
            if (MeCartUtill.isNotNull(msg)) {
                Toast.makeText(getApplicationContext(), "payment failed due to - " + msg, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "payment failed due to technical issue.In case payment is deducted ,your refund will be initiated soon", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles failed requests by the same ids. The dialog is always closed first. Ids not listed
     * here, 37 and 27 included, get no other feedback.
     */
    @Override
    public void onErrorObtained(String message, int errType) {
        stopDialog(1);
        // The Razorpay gateway update itself failed. After a successful payment, the success
        // update is sent again with the stored payment id. Otherwise the error is shown and a
        // failure update is sent with the stored result data.
        if (errType == 50) {
            if (razorPayresultCode ==RESULT_OK){
                razorpayController.updateGateWay("success", razorPayData.getStringExtra("razorpaymentID"),razorpayController.getGateWayErrorResponse(null),this);

            }else {
                Toast.makeText(this,message,Toast.LENGTH_LONG).show();

                razorpayController.updateGateWay("failure", "NA",razorpayController.getGateWayErrorResponse(razorPayData),this);

            }
        } else if (errType == 21 || errType == 2) {
            // A failed order request shows feedback only for Stripe, and the error is recorded on
            // the payment-status event.
            if (meCartPrefrence.getGateWayType().equalsIgnoreCase(STRIPE)) {
                paymentFailedToast("");
            }
            System.out.println("stop dialog 1");
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.PAYMENT_STATUS, ErrorHandlerEvent.ERROR, "error while payment req hit on server end ");
            System.out.println(">>dmd error while payment req hit on server end ");

        } else if (errType == 22 ||
                errType == 31 ||
                errType == 30 ||
                errType == 24 ||
                errType == 32 ||
                errType == 33) {
            // Failures in the mail, purchase, Paytm, success-report and digital-order steps all
            // show the generic failure.
            paymentFailedToast("");
        } else if (errType == 8) {
            // A failed saved-card fetch falls back to the new-card form.
            setWebSdkViewAfterFetchingSaved(false);
        }
    }

    /**
     * PayU has two routes. Digital items register a digital order (reqId 34) and launch PayU from
     * its reply. Other items save the order first (reqId 45), whose reply falls through to PayU.
     */
    private void startPayU() {
        meCartPrefrence.setGateWayType(PAY_U);
        if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {
            PaymentRequest paymentRequest = MeCartUtill.makeFinalRequest_PAYU(this, meCartPrefrence.getPaUTransID(), meCartPrefrence, cubes, "NA");
            paymentRequestModeDigitalPayU(paymentRequest);
        } else {
            // Clears the PayPal and Paytm flags; saveFromrazorpay is left as it is.
            saveFromPaypal = false;
            saveFrompaytm = false;
            PaymentRequest paymentRequestSave = MeCartUtill.saveOrder(this, cubes, meCartPrefrence);
            startDialog("Your request is being processed", 12);
            System.out.println(">>dmd success send payment req on server exit ");
            RestApiController apiController = new RestApiController(this, this, 45);
            apiController.updatePayment(paymentRequestSave);
        }
    }

    /**
     * Registers a digital PayU order. The reqId 34 reply starts the PayU screen.
     */
    public void paymentRequestModeDigitalPayU(PaymentRequest paymentRequest) {
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_STATUS);
        RestApiController restApiController = new RestApiController(this, this, 34);
        restApiController.updatePaymentDigital(paymentRequest);
    }

    /**
     * Launches PayU only when the reply carries both PayU key values, and silently does nothing
     * otherwise. The last argument is true when PayU was picked from the app gateway list.
     */
    private void startPayUTrans() {
        if (gatewayResponse != null && gatewayResponse.payU != null && MeCartUtill.isNotNull(gatewayResponse.payU.pkey) && MeCartUtill.isNotNull(gatewayResponse.payU.pvalue)) {
            System.out.println("PaymentOptionNew.startPayUTrans");
            MeCartUtill.startPayU(this, CartPrefrence.getInstance(getApplication()), gatewayResponse.payU.pvalue,
                    gatewayResponse.payU.pkey,
                    !isCurrentFromWebSdk);
        }
    }

    /**
     * Set by the start methods and read in the reqId 45 branch to choose what follows the saved
     * order.
     */
    boolean saveFrompaytm = false;
    boolean saveFromPaypal = false;

    /**
     * Saves the order with the PayPal flag set, so the reqId 45 reply opens the PayPal button
     * page.
     */
    private void startPaypal() {
        meCartPrefrence.setGateWayType(PAYPAL);

        saveFromrazorpay = false;
        saveFromPaypal = true;
        saveFrompaytm = false;
        PaymentRequest paymentRequestSave = MeCartUtill.saveOrder(this, cubes, meCartPrefrence);
        startDialog("Your request is being processed", 12);
        System.out.println(">>dmd success send payment req on server exit ");
        RestApiController apiController = new RestApiController(this, this, 45);
        apiController.updatePayment(paymentRequestSave);
    }


    /**
     * Saves the order with the Razorpay flag set, so the reqId 45 reply runs startRazorpayTrans.
     */
    private void startRazorpay() {

        meCartPrefrence.setGateWayType(RAZORPAY);
        saveFromrazorpay = true;
        saveFrompaytm = false;
        saveFromPaypal = false;
        PaymentRequest paymentRequestSave = MeCartUtill.saveOrder(this, cubes, meCartPrefrence);
        startDialog("Your request is being processed", 12);
        System.out.println(">>dmd success send payment req on server exit ");
        RestApiController apiController = new RestApiController(this, this, 45);
        apiController.updatePayment(paymentRequestSave);
    }


    /**
     * Digital items, except under one specific app detail value, create a digital Paytm order
     * (reqId 32) that launches Paytm from its reply. Everything else saves the order (reqId 45)
     * with the Paytm flag set.
     */
    private void startPaytm() {
        meCartPrefrence.setGateWayType(PAYTM);
        System.out.println("PaymentOptionNewOne.startPaytm meCartPrefrence.getTotalPayU().replace(\",\", \"\") " + meCartPrefrence.getTotalPayU().replace(",", ""));
        System.out.println("PaymentOptionNewOne.startPaytm  String.valueOf(MeCartUtill.generateID() " + String.valueOf(MeCartUtill.generateID()));

        if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital") && !meCartPrefrence.getAppDetail().equalsIgnoreCase("Northwind")) {
            PaymentRequest paymentRequest = MeCartUtill.makeFinalRequest_PAYTMDigital(this, "NA", meCartPrefrence, cubes, "NA");
            if (paymentRequest != null) {
                paymentRequest.action = "ShopOrder";
                paymentRequestModeDigitalPaytm(paymentRequest);
            }
        } else {
            saveFromrazorpay = false;
            saveFrompaytm = true;
            saveFromPaypal = false;
            PaymentRequest paymentRequestSave = MeCartUtill.saveOrder(this, cubes, meCartPrefrence);
            startDialog("Your request is being processed", 12);
            System.out.println(">>dmd success send payment req on server exit ");
            RestApiController apiController = new RestApiController(this, this, 45);
            apiController.updatePayment(paymentRequestSave);

        }
    }

    /**
     * Creates the digital Paytm order under the order-received prompt (case 10). The reqId 32
     * reply starts the transaction.
     */
    public void paymentRequestModeDigitalPaytm(PaymentRequest paymentRequest) {
        startDialog("Loading", 10);
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_STATUS);
        RestApiController restApiController = new RestApiController(this, this, 32);
        restApiController.updatePaymentDigital(paymentRequest);
    }

    private void startPaytmTrans() {
        PaytmController paytmController = new PaytmController(this);
        // The token key is cut at its first underscore, and a key without one is passed whole.
        // Commas are stripped from the total, so 1,250.00 becomes 1250.00. The order id comes from
        // the last stored payment reply, and the result returns through onPaytmSuccess or
        // onPaytmFailure.
        paytmController.initiatePaytmTransaction(authorisedPreference.getTokenKey().split("_")[0],
                meCartPrefrence.getPaUTransID(),
                meCartPrefrence.getTotalPayU().replace(",", ""),
                gatewayResponse.paytm,
                this,
                finalPaymentResponse.orderId);
    }

    // fallback order after a failure: the gateways after the current one, then the ones before it
    private void makeQueue() {
        // Both queues are rebuilt on each call. Only the one matching isCurrentFromWebSdk is
        // filled, and the gateway type must already be stored, since the lookup reads it.
        webSdkQueue = new LinkedList<String>();
        appSdkQueue = new LinkedList<String>();

        System.out.println("PaymentOptionNew.makeQueue websdklist sca" + webSdk);
        System.out.println("PaymentOptionNew.makeQueue appsdklist sca " + appSdk);
        System.out.println("PaymentOptionNew.makeQueue gateway type " + meCartPrefrence.getGateWayType());

        if (isCurrentFromWebSdk) {
            int i = 0;
            for (i = 0; i < webSdk.size(); i++) {
                if (webSdk.get(i).equalsIgnoreCase(meCartPrefrence.getGateWayType())) {
                    break;
                }
            }

            // The loop ends at size when no name matches the stored gateway type. That case
            // becomes -1, and the queue stays empty.
            if (i == webSdk.size()) {
                i = -1;
            }

            if (i != -1) {
                int size = webSdk.size();
                if (size == 1) {
                    webSdkQueue.clear();
                } else {
                    // Rotation worked through: webSdk [A, B, C] with B current (i = 1) gives C,
                    // then A, so the current gateway itself is never queued.
                    for (int j = i + 1; j < size; j++) {
                        webSdkQueue.add(webSdk.get(j));
                    }
                    for (int j = 0; j != i; j++) {
                        webSdkQueue.add(webSdk.get(j));
                    }
                }
            }
        } else {
            int i = 0;
            for (i = 0; i < appSdk.size(); i++) {
                if (appSdk.get(i).equalsIgnoreCase(meCartPrefrence.getGateWayType())) {
                    break;
                }
            }

            if (i == appSdk.size()) {
                i = -1;
            }

            if (i != -1) {
                int size = appSdk.size();
                if (size == 1) {
                    appSdkQueue.clear();
                } else {
                    for (int j = i + 1; j < size; j++) {
                        appSdkQueue.add(appSdk.get(j));
                    }
                    for (int j = 0; j != i; j++) {
                        appSdkQueue.add(appSdk.get(j));
                    }
                }

            }


            // Only the first Credit Card label is removed. The card form is not reachable as a
            // fallback through this queue.
            if (appSdkQueue.contains("Credit Card")) {
                appSdkQueue.remove("Credit Card");
            }
        }
        System.out.println("PaymentOptionNew.makeQueue websdk " + webSdkQueue);
        System.out.println("PaymentOptionNew.makeQueue appSdk " + appSdkQueue);
    }

    /**
     * Starts the selected payment. A wallet label wins over the card options. A saved card asks
     * for its CVV first, and a visible new-card form needs a checked card type. Each path stores
     * the gateway type and builds the fallback queue before the start method runs.
     */
    private void setOnButtonContinue() {
        boolean check = false;
        if (walletAdapter != null && walletAdapter.getCheckBoxWalletClicked() != null) {
            String tag = (String) walletAdapter.getCheckBoxWalletClicked().getTag();

            // The checked wallet box carries its gateway label as its tag, and matching ignores
            // case.
            if (tag != null) {
                if (tag.equalsIgnoreCase("Paypal")) {
                    isCurrentFromWebSdk = false;
                    meCartPrefrence.setGateWayType(PAYPAL);
                    makeQueue();
                    startPaypal();
                } else if (tag.equalsIgnoreCase("Paytm")) {
                    isCurrentFromWebSdk = false;
                    meCartPrefrence.setGateWayType(PAYTM);
                    makeQueue();
                    startPaytm();
                } else if (tag.equalsIgnoreCase("Razorpay")) {
                    isCurrentFromWebSdk = false;
                    meCartPrefrence.setGateWayType(RAZORPAY);
                    makeQueue();
                    startRazorpay();

                } else if (tag.equalsIgnoreCase("Credit Card") || tag.equalsIgnoreCase("Credit/Debit Card") || tag.equalsIgnoreCase("Net Banking") || tag.equalsIgnoreCase("Wallet") || tag.equalsIgnoreCase("Bhim UPI")) {
                    // These labels come from setAppSdkView and stand for the first web gateway.
                    // Stripe is not among the branches here, so a Stripe first gateway only stores
                    // the type and builds the queue.
                    isCurrentFromWebSdk = true;
                    meCartPrefrence.setGateWayType(webSdk.get(0));
                    makeQueue();
                    if (webSdk.get(0).equalsIgnoreCase(PAYPAL)) {
                        startPaypal();
                    } else if (webSdk.get(0).equalsIgnoreCase(PAYTM)) {
                        startPaytm();
                    } else if (webSdk.get(0).equalsIgnoreCase(PAY_U)) {
                        startPayU();
                    }else if (webSdk.get(0).equalsIgnoreCase(RAZORPAY)){
                        // Records which Razorpay method was picked. onActivityResult needs it
                        // non-null to treat results as Razorpay results.
                        RAZORPAYTYPE=tag;
                        startRazorpay();
                    }
                } else if (tag.equalsIgnoreCase("PayU")) {
                    isCurrentFromWebSdk = false;
                    meCartPrefrence.setGateWayType(PAY_U);
                    makeQueue();
                    startPayU();
                } else if (tag.equalsIgnoreCase("cod")) {
                    isCurrentFromWebSdk = false;
                    meCartPrefrence.setGateWayType(COD);
                    makeQueue();
                    startCOD();
                }
            }

            // Set whenever a wallet box is checked, even if its tag matched nothing, so the card
            // options below are then skipped without a toast.
            check = true;
        }

        if (!check) {
            // Saved cards count as Stripe payments, and the CVV dialog calls
            // startPaymentFromSavedCard only when confirmed.
            if (saveCardAdapterNew != null && saveCardAdapterNew.getCheckSaved() != null) {
                isCurrentFromWebSdk = true;
                meCartPrefrence.setGateWayType(STRIPE);
                makeQueue();
                new CvvActivity(this, new CvvActivity.OnDilaogClick() {
                    @Override
                    public void onDone(boolean isOK, String cvv) {
                        if (isOK) {
                            System.out.println("PaymentOptionNew.onPaypalDone setOnButtonContinue 1111111");
                            startPaymentFromSavedCard(cvv);
                        }
                    }
                }).show();
            } else if (cardRootLayout.getVisibility() == View.VISIBLE && (creditCardRadio.isChecked() || debitCardRadio.isChecked())) {
                // The new-card form counts only while visible and with a card type checked.
                isCurrentFromWebSdk = true;
                meCartPrefrence.setGateWayType(STRIPE);
                makeQueue();
                startPaymentFromCard();
            } else {
                Toast.makeText(this, "Please select a payment method", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Cash on delivery has no gateway step. It sends the order as reqId 2 under the order-received
     * prompt.
     */
    private void startCOD() {
        PaymentRequest paymentRequest = MeCartUtill.CashOnDelivery(this, cubes, meCartPrefrence);
        startDialog("Your request is being processed", 10);
        paymentRequest(paymentRequest);
    }


    /**
     * Pays with the typed card. MeCartUtill builds the request from the raw field texts and
     * reports through the callback. A false status closes the dialog, while a true status sends a
     * digital order (reqId 21) or a physical order (reqId 2).
     */
    private void startPaymentFromCard() {
        isCurrentStripeSaved = false;

        // Any state other than credit checked is recorded as debit.
        if (creditCardRadio.isChecked()) {
            meCartPrefrence.setPaymentType("credit_card");
        } else {
            meCartPrefrence.setPaymentType("debit_card");
        }

        if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {
            startDialog("Processing Payment", 3);
            MeCartUtill.paymentOptionProceedDigitalNew(this, meCartPrefrence, cubes, "digital", cardNumber.getText().toString(), mm.getText().toString(),
                    yy.getText().toString(), cvv.getText().toString(), cardSaveCheckBox.isChecked(), new MegoCartCallback.PaymentOptionListener() {
                        @Override
                        public void onClickProceed(PaymentRequest paymentRequest, boolean status) {
                            if (status) {
                                if (paymentRequest != null) {
                                    // The ShopOrder action is set for every app detail except one
                                    // specific value.
                                    if (!meCartPrefrence.getAppDetail().equalsIgnoreCase("Northwind"))
                                        paymentRequest.action = "ShopOrder";
                                    paymentRequestModeDigital(paymentRequest);
                                }
                            } else {
                                stopDialog(3);
                            }
                        }
                    });
        } else {
            startDialog("Processing Payment", 3);
            MeCartUtill.paymentOptionProceedNew(this, meCartPrefrence, cubes, "Physical", cardNumber.getText().toString(), mm.getText().toString(),
                    yy.getText().toString(), cvv.getText().toString(), cardSaveCheckBox.isChecked(), new MegoCartCallback.PaymentOptionListener() {
                        @Override
                        public void onClickProceed(PaymentRequest paymentRequest, boolean status) {
                            if (status) {
                                paymentRequest(paymentRequest);
                            } else {
                                stopDialog(3);
                            }
                        }
                    });
        }
    }


    /**
     * Deletes a saved card, identified by its last four digits and customer id. The reqId 10 reply
     * refreshes the list.
     */
    public void removeSavedCard(SavedCardData data) {
        if (MeCartUtill.isOnline(this)) {
            startDialog(getResources().getString(R.string.updating_payment_option), 2);
            RestApiController restApiController = new RestApiController(this, this, 10);
            DeleteCardRequest deleteCardRequest = new DeleteCardRequest(this);
            deleteCardRequest.last4 = data.last4;
            deleteCardRequest.customerid = data.custmer_id;
            restApiController.getDeleteSavedCardStatus(deleteCardRequest);
        } else {
            // No dialog was started on this path, so closing one here has no visible effect.
            stopDialog(2);
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pays with the checked saved card and the entered CVV. A saved card must be checked in the
     * adapter, because its data is read without a null check. A null request from the builder only
     * closes the dialog.
     */
    private void startPaymentFromSavedCard(String cvv) {
        // The CVV and the saved flag are kept so the Retry button in restartInCaseOfFailure can
        // repeat this exact payment.
        this.cvvString = cvv;

        System.out.println("PaymentOptionNew.startPaymentFromSavedCard " + meCartPrefrence.getItemModeType());
        isCurrentStripeSaved = true;
        SavedCardData data = saveCardAdapterNew.getCheckSaved();
        // The payment type comes from the card's own stored type instead of the radio buttons.
        meCartPrefrence.setPaymentType(data.cart_type);
        meCartPrefrence.setGateWayType(STRIPE);

        if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {
            startDialog("Processing Payment", 3);
            PaymentRequest paymentRequest = MeCartUtill.makePaymentFromSaveCardNew(this, cubes, cvv, data, meCartPrefrence);
            if (paymentRequest != null) {
                if (!meCartPrefrence.getAppDetail().equalsIgnoreCase("Northwind"))
                    paymentRequest.action = "ShopOrder";
                paymentRequestModeDigital(paymentRequest);
            } else {
                stopDialog(3);
            }
        } else {
            startDialog("Processing Payment", 3);
            PaymentRequest paymentRequest = MeCartUtill.makePaymentFromSaveCardNew(this, cubes, cvv, data, meCartPrefrence);
            if (paymentRequest != null) {
                paymentRequest(paymentRequest);
            } else {
                stopDialog(3);
            }
        }
    }

    /**
     * Pay runs the availability check first. Add card opens the Stripe add-card screen, whose
     * result returns under code 180.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.b_continue) {
            checkProductAvailbility();
        } else if (view.getId() == R.id.addCardsLl) {
            Intent intent = new Intent(this, AddCardActivity.class);
            intent.putExtra("from_cart_summary", true);
            intent.putExtra("stripe", gatewayResponse.stripeData);
            startActivityForResult(intent, 180);
        }
    }

    /**
     * Asks the server for store and item availability. The reqId 37 reply decides between paying,
     * the refresh prompt and the closed overlay.
     */
    public void checkProductAvailbility() {
        RestApiController apiController = new RestApiController(this, this, 37);
        apiController.CheckAvailability(new ProductAvailabilityReq(this));
    }

    /**
     * Treats a Razorpay result without data as a user cancel. The screen result is set to
     * cancelled with the error text, and a failure update is sent carrying that text.
     */
    private void onUserCancelledPayment() {
        Intent intent = new Intent();
        intent.putExtra("error", "User Cancelled");
        setResult(RESULT_CANCELED, intent);
        razorpayController.updateGateWay("failure", "NA",razorpayController.getGateWayErrorResponse(intent),this);

    }

    /**
     * Last Razorpay result data and code. The reqId 50 and errType 50 branches read them after the
     * gateway update.
     */
    Intent razorPayData;
    int razorPayresultCode;
    RazorpayController razorpayController;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This check comes before the request code is looked at. While Razorpay is the current
        // gateway, RAZORPAYTYPE is set and the controller exists, every result lands here,
        // including codes 180 and 100.
        // The data and code are stored because reqId 50 and errType 50 read them later.
        if (meCartPrefrence.getGateWayType().equalsIgnoreCase("razorpay")&& RAZORPAYTYPE!=null && razorpayController != null) {
            razorPayData=data;
            razorPayresultCode=resultCode;
            stopDialog(90);

            // Code 50 is the Razorpay screen. Success shows the success view and reports the
            // payment id, a failure with data reports that data, and a failure without data counts
            // as a user cancel.
            if (requestCode == 50) {
                if (resultCode == RESULT_OK) {

                    findViewById(R.id.paymentsucces).setVisibility(View.VISIBLE);
                    razorpayController.updateGateWay("success", data.getStringExtra("razorpaymentID"), razorpayController.getGateWayErrorResponse(null), this);

                } else {
                    if (data != null) {
                        razorpayController.updateGateWay("failure", "NA",razorpayController.getGateWayErrorResponse(data),this);
                    } else {
                       onUserCancelledPayment();
                    }
                }

            } else {
                // Other request codes belong to the Razorpay controller's own flow, so they are
                // passed on under a fresh wait dialog.
                startDialog("Please wait", 90);
                RazorpayController.getRazorpayController(this).onActivityResult(requestCode, resultCode,data);
            }

        }else if (requestCode == 180) {
            // Success from the add-card screen is forwarded unchanged to this screen's caller, and
            // the screen closes.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == 111) {
                if (data.getSerializableExtra("finalPaymentResponse") != null) {
                    FinalPaymentResponse response = (FinalPaymentResponse) data.getSerializableExtra("finalPaymentResponse");
                    if (response != null && !response.status && response.gatewayError != null) {
                        if (response.gatewayError.isRedirect) {
                            restartInCaseOfFailure(response.gatewayError.message);
                        } else {
                            paymentFailedToast(response.gatewayError.message);
                        }
                    } else {
                        paymentFailedToast("");
                        finish();
                    }
                } else {
                    paymentFailedToast("");
                    finish();
                }
            }
        }else if (requestCode == 50&&resultCode == RESULT_OK) {
            // This is reached with code 50 only when RAZORPAYTYPE or the controller is null, as
            // when startRazorpayTrans launched RazorpayActivity itself.
            System.out.println("PaymentOptionNewOne.onRazorpayFailure");
            MeCartUtill.paymentResponse(this, finalPaymentResponse, meCartPrefrence);

        }else if (requestCode == 50&&resultCode ==RESULT_CANCELED) {
            System.out.println("PaymentOptionNewOne.onRazorpayFailure");
            // The cancel data is kept so generateNewTransIdAndShowError can read its error
            // description.
            razorPayData=data;
           generateNewTransIdAndShowError();
        }else if (requestCode == 100 && resultCode == RESULT_OK) {
            try {

                // PayU success, code 100. The PayU response JSON must carry bank_ref_no,
                // name_on_card and payment_source, and a missing key throws JSONException, which
                // is only logged.
                ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.PAYMENT_STATUS, ErrorHandlerEvent.SUCCESS, "success from payU side exit");
                System.out.println(">>dmd success from payU side exit");

                System.out.println(">>dmd11 PaymentOption.onActivityResult onActivity result payment try");
                String bank_ref_no = new JSONObject(data.getStringExtra("payu_response")).getString("bank_ref_no");
                String name_on_card = new JSONObject(data.getStringExtra("payu_response")).getString("name_on_card");
                String payment_source = new JSONObject(data.getStringExtra("payu_response")).getString("payment_source");

                System.out.println(">>dmd11 PaymentOption.onActivityResult onActivity bank ref no" + bank_ref_no + "=name on card=" + name_on_card + "=gate way type=" + payment_source);

                meCartPrefrence.setPayUCardHolderName(name_on_card);
                // The PayU gateway label is read from the Stripe data of the gateway reply, so
                // that object must be present.
                meCartPrefrence.setGatWayTypePayU(gatewayResponse.stripeData.gateway);
                meCartPrefrence.setGateWayType(PAY_U);

                System.out.println(">>dmd11 PaymentOption.onActivityResult onActivity bank ref no 11" + bank_ref_no + "=name on card=" + meCartPrefrence.getPayUCardHolderName() + "=gate way type=" + meCartPrefrence.getGatWayTypePayU());
                PaymentRequest paymentRequest = MeCartUtill.makeFinalRequest_PAYU(this, meCartPrefrence.getPaUTransID(), meCartPrefrence, cubes, bank_ref_no);
                System.out.println(">>dmd11 PaymentOption.onActivityResult onActivity result payment try payment object" + paymentRequest);
                System.out.println("PaymentOptionNew.onActivityResult");
                String encodePayuResponse = "";
                try {
                    // The response text is encoded, so the server receives standard Base64.
                    encodePayuResponse = Base64.encodeToString(data.getStringExtra("payu_response").getBytes("UTF-8"), Base64.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("here is payu onactivity Data  " + data.getStringExtra("payu_response") + " Merchant data " + data.getStringExtra("result") + "===" + meCartPrefrence.getPaUTransID());

                // Stored in the field because the reqId 29 branch sends this same request later.
                gatewaySuccessReq = new GatewaySuccessReq(this);
                gatewaySuccessReq.bank_ref_num = bank_ref_no;
                gatewaySuccessReq.transactionid = meCartPrefrence.getPaUTransID();
                gatewaySuccessReq.payuresponse = encodePayuResponse;


                // Digital success goes through reqId 35 and then the coin purchase. Physical
                // success goes through reqId 24 and then the result screen.
                if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {
                    payuSuccessPaymentDig(gatewaySuccessReq);
                } else {
                    gatewaySuccessPayment(gatewaySuccessReq);
                }

            } catch (JSONException e) {
                System.out.println(">>dmd11 PaymentOption.onActivityResult onActivity result payment catch 1");
                AuthLogger.logException(new Exception("on payment Succes Json onActivityResult in payment option " + e.getMessage()));
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(">>dmd11 PaymentOption.onActivityResult onActivity result payment catch 2 " + e);
                AuthLogger.logException(new Exception("on payment Succes exception onActivityResult in payment option " + e.getMessage()));
            }
        } else if (requestCode == 100 && resultCode == RESULT_CANCELED) {
            // PayU cancelled. A new transaction id is issued so the next attempt does not reuse
            // the cancelled one. Digital orders also report the failure (reqId 36) before the
            // fallback dialog.
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.PAYMENT_STATUS, ErrorHandlerEvent.ERROR, "cancel payment on back press");
            System.out.println(">>dmd11 dmd error payu payment cancel exit");
            // The prefix is 6 characters and a 13-digit millisecond count makes 19, so the cut
            // only drops digits once the count reaches 14 digits.
            String transid = "choco_" + System.currentTimeMillis();
            if (transid.length() > 19) {
                transid = transid.substring(0, 19);
            }
            meCartPrefrence.setPaUTransID(transid, "generated");
            if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {
                GatewayFailureRequest gatewayFailureRequest = new GatewayFailureRequest(this);
                gatewayFailureRequest(gatewayFailureRequest, null);
            }
            restartInCaseOfFailure("user cancelled");
        } else if (requestCode == 100) {
            // Any other PayU result code is handled like a cancel, but records no event and passes
            // an empty message.
            String transid = "choco_" + System.currentTimeMillis();
            if (transid.length() > 19) {
                transid = transid.substring(0, 19);
            }
            meCartPrefrence.setPaUTransID(transid, "generated");

            if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {
                GatewayFailureRequest gatewayFailureRequest = new GatewayFailureRequest(this);
                gatewayFailureRequest(gatewayFailureRequest, null);
            }

            restartInCaseOfFailure("");
        }
    }

    /**
     * Issues a new transaction id, then opens the fallback with the Razorpay error description
     * when result data exists. A null result counts as User Cancelled.
     */
    private void generateNewTransIdAndShowError(){
        String transid = "choco_" + System.currentTimeMillis();
        if (transid.length() > 19) {
            transid = transid.substring(0, 19);
        }
        meCartPrefrence.setPaUTransID(transid, "generated");

        if (razorPayData !=null) {
            String errorData = razorPayData.getStringExtra("error");
            try {
                // Expects text shaped like {"error":{"description":...}}. When parsing fails, the
                // raw error text is used as the message instead.
                JSONObject object = new JSONObject(errorData);
                object = object.getJSONObject("error");
                String description = object.getString("description");
                errorData = description;

            } catch (JSONException e) {
                System.out.println("PaymentOptionNew.onActivityResult " + e);
            }

            restartInCaseOfFailure(errorData);
        } else {
            restartInCaseOfFailure("User Cancelled");
        }
    }

    /**
     * Filled in the PayU code-100 branch and read again by the reqId 29 reply.
     */
    private GatewaySuccessReq gatewaySuccessReq;

    /**
     * Sends a PayU payment update under the order prompt. Its reqId 29 reply sends the stored
     * success request or reports the failure.
     */
    private void paymentRequestPayu(PaymentRequest paymentRequest) {
        startDialog("Loading", 10);
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit ");
        RestApiController apiController = new RestApiController(PaymentOptionNew.this, PaymentOptionNew.this, 29);
        apiController.updatePayment(paymentRequest);
    }

    /**
     * Sends a Paytm payment update under the order prompt. Its reqId 30 reply reports success with
     * the gateway transaction id, or reports the failure.
     */
    private void paymentRequestPaytm(PaymentRequest paymentRequest) {
        startDialog("Loading", 10);
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit ");
        RestApiController apiController = new RestApiController(PaymentOptionNew.this, PaymentOptionNew.this, 30);
        apiController.updatePayment(paymentRequest);
    }

    /**
     * Reports a digital Paytm success as reqId 33, whose reply starts the coin purchase.
     */
    public void payuSuccessPaymentPaytmDig(GatewaySuccessReq gatewaySuccessReq) {
        startDialog("Processing Payment", 1);
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit jhh");
        RestApiController restApiController = new RestApiController(PaymentOptionNew.this, PaymentOptionNew.this, 33);
        restApiController.payuSuccessPaymentDigital(gatewaySuccessReq);
    }

    /**
     * Reports a digital PayU success as reqId 35, whose reply starts the coin purchase.
     */
    public void payuSuccessPaymentDig(GatewaySuccessReq gatewaySuccessReq) {
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit jhh");
        RestApiController restApiController = new RestApiController(PaymentOptionNew.this, PaymentOptionNew.this, 35);
        restApiController.payuSuccessPaymentDigital(gatewaySuccessReq);
    }

    /**
     * Reports a gateway success as reqId 24, whose reply opens the result with the stored payment
     * reply. All three success reports use the same endpoint and differ only in their id.
     */
    public void gatewaySuccessPayment(GatewaySuccessReq gatewaySuccessReq) {
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit jhh");
        RestApiController restApiController = new RestApiController(PaymentOptionNew.this, PaymentOptionNew.this, 24);
        restApiController.payuSuccessPaymentDigital(gatewaySuccessReq);

    }

    /**
     * Reports a gateway failure (reqId 36). When an error is known, its status code, type and
     * message are copied into the request; otherwise the request is sent without error details.
     */
    public void gatewayFailureRequest(GatewayFailureRequest gatewayFailureRequest, GatewayError error) {
        stopDialog(1);
        if (error != null) {
            gatewayFailureRequest.gatewayErrorResponse = new GatewayErrorResponse();
            gatewayFailureRequest.gatewayErrorResponse.status = error.status_code;
            gatewayFailureRequest.gatewayErrorResponse.type = error.type;
            gatewayFailureRequest.gatewayErrorResponse.RESPMSG = error.message;
        }
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit jhh");
        RestApiController restApiController = new RestApiController(PaymentOptionNew.this, PaymentOptionNew.this, 36);
        restApiController.gatewayFailure(gatewayFailureRequest);
    }

    /**
     * Sends a card, nonce or COD order as reqId 2. The reply is judged per gateway in
     * onResponseObtained.
     */
    private void paymentRequest(PaymentRequest paymentRequestSave) {
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit ");
        RestApiController apiController = new RestApiController(PaymentOptionNew.this, PaymentOptionNew.this, 2);
        apiController.updatePayment(paymentRequestSave);
    }

    /**
     * Sends the PayPal nonce with the order. Digital items use reqId 21 and others reqId 2. Both
     * paths pass NA for the transaction id and reference.
     */
    public void sendNounceToServer(String nounce, String email) {
        startDialog("Processing Payment", 1);
        if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {
            PaymentRequest paymentRequest = MeCartUtill.makeFinalRequest_PAYPAL(this, "NA", meCartPrefrence, cubes, "NA", nounce, email);
            if (!meCartPrefrence.getAppDetail().equalsIgnoreCase("Northwind"))
                paymentRequest.action = "ShopOrder";
            paymentRequestModeDigital(paymentRequest);
        } else {
            paymentRequest(MeCartUtill.makeFinalRequest_PAYPAL(this, "NA", meCartPrefrence, cubes, "NA", nounce, email));
        }
    }

    /**
     * Only the failure case is handled here. A successful PayPal result reaches the server through
     * other paths, such as the nonce callback.
     */
    @Override
    public void onPaypalDone(boolean status, NounceResponse nouncesResponse) {
        System.out.println("PaymentOptionNewOne.onPaytmSuccess");
        if (!status) {
            restartInCaseOfFailure("");
        }
    }

    /**
     * Paytm succeeded. Its TXNID is stored as the gateway transaction id. Digital items report
     * success (reqId 33), and other items open the result with the saved order reply.
     */
    @Override
    public void onPaytmSuccess(Bundle bundle) {
        System.out.println("PaymentOptionNewOne.onPaytmSuccess " + bundle.toString() + "<<<" + bundle.getString("TXNID"));
        meCartPrefrence.setGatewayTransID(bundle.getString("TXNID"));
        if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {
            GatewaySuccessReq gatewaySuccessReq = new GatewaySuccessReq(this);
            gatewaySuccessReq.transactionid = meCartPrefrence.getPaUTransID();
            payuSuccessPaymentPaytmDig(gatewaySuccessReq);
        } else {
            MeCartUtill.paymentResponse(this, finalPaymentResponse, meCartPrefrence);
        }
    }

    /**
     * Paytm failed. A new transaction id is issued before the fallback dialog so a retry does not
     * reuse the failed id.
     */
    @Override
    public void onPaytmFailure(String message) {
        System.out.println("PaymentOptionNewOne.onPaytmFailure");
        stopDialog(1);
        String transid = "choco_" + System.currentTimeMillis();
        if (transid.length() > 19) {
            transid = transid.substring(0, 19);
        }
        meCartPrefrence.setPaUTransID(transid, "generated");

        restartInCaseOfFailure(message);
    }

    /**
     * A cancel only closes the dialog. It offers no fallback and sends no failure report.
     */
    @Override
    public void onCancel(int type) {
        stopDialog(1);
        System.out.println("PaymentOptionNew.onCancel 11111 ");
    }

    /**
     * Braintree error. The card field errors are looked up but not used, and the fallback message
     * includes the exception's text.
     */
    @Override
    public void onError(Exception error) {
        stopDialog(1);
        System.out.println("MainActivity.onError " + error);
        System.out.println("MainActivity.onError getMessage " + error.getMessage());
        if (error instanceof ErrorWithResponse) {
            BraintreeError braintreeError = ((ErrorWithResponse) error).errorFor("creditCard");
            if (braintreeError != null) {
                braintreeError.errorFor("expirationMonth");
            }
        }


        restartInCaseOfFailure("payment fail " + error);
    }

    @Override
    public void onConfigurationFetched(Configuration configuration) {
        System.out.println("PaymentOptionNewOne.onConfigurationFetched");
    }

    /**
     * Only a PayPal account nonce with a non-empty value is sent to the server, with NA as the
     * email. Every other nonce type, or an empty nonce, opens the fallback dialog.
     */
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        stopDialog(1);
        System.out.println("MegoPaypalManager.onPaymentMethodNonceCreated 111111 ");
        String nonce = paymentMethodNonce.getNonce();
        System.out.println("MegoPaypalManager.onPaymentMethodNonceCreated 22222 nounce " + nonce);
        if (paymentMethodNonce instanceof PayPalAccountNonce) {
            PayPalAccountNonce payPalAccountNonce = (PayPalAccountNonce) paymentMethodNonce;
            String email = payPalAccountNonce.getEmail();
            String firstName = payPalAccountNonce.getFirstName();
            String lastName = payPalAccountNonce.getLastName();
            String phone = payPalAccountNonce.getPhone();

            PostalAddress billingAddress = payPalAccountNonce.getBillingAddress();
            PostalAddress shippingAddress = payPalAccountNonce.getShippingAddress();

            if (MeCartUtill.isNotNull(nonce)) {
                sendNounceToServer(nonce, "NA");
            } else {
                restartInCaseOfFailure("");
            }
        } else {
            restartInCaseOfFailure("");
        }
    }

    /**
     * Case 10 shows the order-received prompt with a map of the store and shipping points. Every
     * other case replaces the spots dialog with a new one carrying the message, unless the
     * activity is finishing or destroyed.
     */
    public void startDialog(String message, int case_id) {

        if (case_id == 10) {

            CartPrefrence pref=new CartPrefrence(this);
            ArrayList<LatLng> latLngArrayList=new ArrayList<>();
            // Each point is added only if both its coordinates parse as doubles, so the list can
            // hold two, one or no points.
            try {
                LatLng latLngStore= new LatLng(Double.parseDouble(pref.getStoreLat()),Double.parseDouble(pref.getStoreLng()));
                latLngArrayList.add(latLngStore);
            }catch (Exception e){
              e.printStackTrace();
            }

            try {
                LatLng latLngUser= new LatLng(Double.parseDouble(pref.getShippingLat()),Double.parseDouble(pref.getShippingLng()));
                latLngArrayList.add(latLngUser);
            }catch (Exception e){
              e.printStackTrace();
            }

            orderReceivedPrompt = new OrderReceivedPrompt(this,"1",pref.getClientOrderId(),latLngArrayList);
            orderReceivedPrompt.show();
        } else {
            if (isFinishing()) {
                return;
            }
            // isDestroyed exists only from API level 17, so older devices rely on the isFinishing
            // check alone.
            if (Build.VERSION.SDK_INT >= 17) {
                if (isDestroyed()) {
                    return;
                }
            }
            System.out.println("PaymentOptionNew.startDialog 1111 ");
            // An earlier spots dialog is closed first, so at most one is held at a time.
            if (spotsDialog != null) {
                spotsDialog.dismiss();
                spotsDialog.cancel();
                spotsDialog = null;
            }
            spotsDialog = MecartSpotsDialog.startProgressDialog(this, message);
        }

    }

    /**
     * case_id is not read. Each call closes any open spots dialog and order prompt, so the payment
     * chain can call this freely even with nothing shown. Exceptions while closing the spots
     * dialog are swallowed.
     */
    public void stopDialog(int case_id) {

        try {
            if (spotsDialog != null) {
                spotsDialog.dismiss();
                spotsDialog.cancel();
            }
        } catch (Exception e) {

        }
        // The prompt reference is cleared, but spotsDialog is kept until startDialog replaces it.
        if (orderReceivedPrompt != null) {
            orderReceivedPrompt.dismiss();
            orderReceivedPrompt.cancel();
            orderReceivedPrompt = null;
        }
    }

    /**
     * The home arrow closes the screen. true is returned for every item, so this activity consumes
     * every menu selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return true;
    }

    /**
     * The coin purchase succeeded, so the chain continues with the payment mail request (reqId
     * 22).
     */
    @Override
    public void onPurchaseSuccess(String response) {
        sendPaymentMailReqModeDigital();
    }

    /**
     * The coin purchase failed. Only feedback is shown and no failure is reported to the server.
     */
    @Override
    public void onPurchaseFailure(String reason) {
        stopDialog(1);
        paymentFailedToast("");
    }

    /**
     * Tells the user the cart is out of date. Refresh returns RESULT_OK with refreshCart set and
     * closes this screen, while both cancel controls only close the dialog.
     */
    private void showPrompt() {

        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }

        // Any earlier prompt is closed above, so only one refresh dialog is shown at a time.
        dialog = new Dialog(this, R.style.MaterialDialogSheet);

        dialog.setContentView(R.layout.dialog_refresh_cart);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.setTitle(" ");
        dialog.show();

        LinearLayout layout_cancle = (LinearLayout) dialog.findViewById(R.id.layout_cancle);
        TextView cancleBtn = (TextView) dialog.findViewById(R.id.cancleBtn);
        TextView openRestaurantBtn = (TextView) dialog.findViewById(R.id.openRestaurantBtn);

        // The button background must be a GradientDrawable in the layout, or this cast throws.
        GradientDrawable bgShape2 = (GradientDrawable) openRestaurantBtn.getBackground();
        bgShape2.setColor(Color.parseColor(meCartPrefrence.getThemeColor()));


        openRestaurantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("refreshCart", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        layout_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Holds the current refresh prompt so showPrompt can replace it.
     */
    Dialog dialog;

    /**
     * Coin conversion results need no action on this screen.
     */
    @Override
    public void convertResult(int status, int coins) {

    }

    @Override
    public void convertResult(int status, int coins, int coinConversionRate) {

    }
}
