/*
 * Wraps the Razorpay SDK behind one shared controller. An activity fetches it with
 * getRazorpayController, which rebinds it to that activity on every call. setKeyAndId must run
 * before the other SDK calls: it creates the Razorpay object, applies the key and starts an
 * asynchronous fetch of payment methods that fills the bank and wallet lists. redirectRazorpay
 * opens the screen for the chosen payment mode, and sendRequest fills the payload from
 * CartPrefrence and submits it through a WebView. The payment callbacks clear the shared instance
 * and hand the result back to the current activity with request code 500, and
 * getGateWayErrorResponse and updateGateWay turn an outcome into a server update for the stored
 * order.
 */
package com.syrofen.megowallet.slave.razorpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.PaymentOptionNew;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.rest.outgoing.GatewayErrorResponse;
import com.syrofen.megowallet.slave.rest.outgoing.UpdateGatewayResponse;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.razorpay.BaseRazorpay;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.razorpay.Razorpay;
import com.razorpay.ValidateVpaCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RazorpayController implements PaymentResultWithDataListener {

    /**
     * Shared instance, set to null after a payment result or by onDestroy, so the next
     * getRazorpayController call builds a new one with no SDK object and no lists.
     */
    public static RazorpayController razorpayController;
    Context context;
    CartPrefrence prefrence;
    Razorpay razorpay;
    private String key;
    /**
     * Filled by SetLists from the payment-methods response and null until that fetch succeeds;
     * redirectRazorpay checks it to tell whether methods are loaded, for wallets as well as banks.
     */
    ArrayList<BankWalletData> bankDataArrayList;
    /**
     * Holds only enabled wallets, without amazonpay and paytm.
     */
    ArrayList<BankWalletData> walletName;

    /**
     * Reuses an existing instance, keeping its Razorpay object and lists, but always rebinds
     * context and preferences to the caller, so the most recent caller receives the payment
     * callbacks.
     */
    public static RazorpayController getRazorpayController(Context context) {
        if (razorpayController == null) {
            razorpayController = new RazorpayController();
        }
        razorpayController.resetContextRazorObject(context);
        return razorpayController;
    }

    private void resetContextRazorObject(Context ctx) {
        context = ctx;
        prefrence = CartPrefrence.getInstance(ctx);
    }

    /**
     * Stores the signature when the SDK passes PaymentData and clears the shared instance. It then
     * hands over the payment id under razorpaymentID with request code 500: directly to
     * onActivityResult of RazorpayActivity or PaymentOptionNew, or as the result of any other
     * activity, which then finishes.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        System.out.println("RazorpayController.onPaymentSuccess " + s);
        if (paymentData != null) {
            System.out.println("RazorpayController.onPaymentSuccess " + paymentData.getPaymentId() + " signature" + paymentData.getSignature() + " subscriptiom" + paymentData.getOrderId());
            CartPrefrence.getInstance(context).setRazorpaySignature(paymentData.getSignature());
        }

        // Cleared before the result is delivered; the rest of this method still works through this
        // object's own context field.
        razorpayController = null;
        Intent intent = new Intent();
        intent.putExtra("razorpaymentID", s);

        if (context instanceof RazorpayActivity) {
            ((RazorpayActivity) context).onActivityResult(500, Activity.RESULT_OK, intent);
        } else if (context instanceof PaymentOptionNew) {
            ((PaymentOptionNew) context).onActivityResult(500, Activity.RESULT_OK, intent);
        } else {
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }
    }

    /**
     * Delivers the SDK's error text under the error key as RESULT_CANCELED. Because of the null
     * check, an error that arrives after a success or onDestroy has cleared the shared instance is
     * dropped. Unlike the success path, PaymentOptionNew gets setResult and finish rather than a
     * direct callback.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {

        System.out.println(s + " RazorpayController.onPaymentError " + i);
        if (razorpayController != null) {

            razorpayController = null;
            Intent intent = new Intent();
            intent.putExtra("error", s);

            if (context instanceof RazorpayActivity) {
                ((RazorpayActivity) context).onActivityResult(500, Activity.RESULT_CANCELED, intent);
            } else {
                ((Activity) context).setResult(Activity.RESULT_CANCELED, intent);
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Asynchronous: the lists keep their old values until onPaymentMethodsReceived runs, and an
     * error is only printed.
     */
    public void initRazorpay() {
        razorpay.getPaymentMethods(new BaseRazorpay.PaymentMethodsCallback() {
            @Override
            public void onPaymentMethodsReceived(String s) {
                SetLists(s);
            }

            @Override
            public void onError(String s) {
                System.out.println("RazorpayController.onError " + s);
            }
        });
    }

    /**
     * Reports through one callback: the VPA string when the SDK confirms it, or null when it is
     * rejected or the check fails.
     */
    public void isValidVPA(final String vpa, final OnBankWalletVPASelected bankWalletSelected) {
        razorpay.isValidVpa(vpa, new ValidateVpaCallback() {
            @Override
            public void onResponse(boolean isValid) {
                if (isValid) {
                    bankWalletSelected.onClick(vpa);
                } else {
                    bankWalletSelected.onClick(null);
                }
            }

            @Override
            public void onFailure() {

                bankWalletSelected.onClick(null);
            }
        });

    }

    /**
     * Expects a netbanking object (code to display name) and a wallet object (name to enabled
     * flag). If either section is missing, the exception comes before the lists are replaced, so
     * the old lists stay and the error is only printed. Example: {"netbanking":{"ABCD":"A
     * Bank"},"wallet":{"walletA":true,"paytm":true,"walletB":false}} yields one bank, ABCD, and
     * one wallet, walletA.
     */
    private void SetLists(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject bankObject = jsonObject.getJSONObject("netbanking");
            JSONObject walletObject = jsonObject.getJSONObject("wallet");

            bankDataArrayList = new ArrayList<>();
            walletName = new ArrayList<>();

            for (Iterator<String> names = bankObject.keys(); names.hasNext(); ) {
                String name = names.next();
                BankWalletData bankWalletData = new BankWalletData();
                bankWalletData.bankcode = name;
                // A bank whose name lookup fails is still added, with its code and possibly its
                // logo but no name.
                try {
                    bankWalletData.banklogo = razorpay.getBankLogoUrl(name);
                    bankWalletData.bankname = bankObject.getString(name);
                } catch (JSONException e) {
                    System.out.println("RazorpayController.SetLists " + e.getMessage());
                }
                bankDataArrayList.add(bankWalletData);
            }

            for (Iterator<String> names = walletObject.keys(); names.hasNext(); ) {
                String name = names.next();
                BankWalletData bankWalletData = new BankWalletData();
                try {
                    // Disabled wallets are skipped. getBoolean also throws on a non-boolean value,
                    // which is printed and skips that wallet.
                    if (walletObject.getBoolean(name)) {
                        bankWalletData.bankcode = name;
                        bankWalletData.bankname = name;
                        bankWalletData.banklogo = razorpay.getWalletLogoUrl(name);
                        if (!name.equalsIgnoreCase("amazonpay") && !name.equalsIgnoreCase("paytm")) {

                            walletName.add(bankWalletData);
                        }

                    }
                } catch (JSONException e) {
                    System.out.println("RazorpayController.SetLists " + e.getMessage());
                }

            }
        } catch (Exception ex) {
            System.out.println("RazorpayController.SetLists " + ex.getMessage());
        }

    }

    /**
     * Adds the order or subscription fields, amount, currency, notes and description from
     * CartPrefrence to the caller's payload in place, then has the SDK validate it. Only after
     * validation succeeds is the WebView shown and the payment submitted, with this controller as
     * the result listener. A JSONException while filling is printed, and the partly filled payload
     * still goes to validation.
     */
    public void sendRequest(final WebView webview, final JSONObject payload) {
        razorpay.setWebView(webview);
        try {
            // Subscription payments send subscription_id with save set to 1 and no order_id; all
            // other payments send the stored final order id.
            if (prefrence.isSubscriptionPayment() == 1) {
                payload.put("save", "1");
                payload.put("subscription_id", prefrence.getRazorpaySubscriptionId());
            } else {
                payload.put("order_id", prefrence.getFinalOrderId());
            }
            payload.put("amount", getAmount(prefrence));
            payload.put("currency", prefrence.getCurrencyType());
            payload.put("notes", MeCartUtill.getMercUnqRefObj(context));
            payload.put("description", getDescription(prefrence));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("RazorpayController.sendRequest " + payload.toString());
        razorpay.validateFields(payload, new BaseRazorpay.ValidationListener() {
            @Override
            public void onValidationSuccess() {

                try {
                    webview.setVisibility(View.VISIBLE);
                    razorpay.submit(payload, RazorpayController.this);
                } catch (Exception e) {
                    System.out.println("RazorpayController.onValidationSuccess " + e);
                    Intent intent = new Intent();
                    intent.putExtra("error", "" + e.getMessage());
                    ((Activity) context).setResult(Activity.RESULT_CANCELED, intent);
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onValidationError(Map<String, String> map) {
                System.out.println("RazorpayController.onValidationError" + map.get("field") + " " + map.get("description"));

                Intent intent = new Intent();
                intent.putExtra("error", "" + map.get("field") + " " + map.get("description"));
                ((Activity) context).setResult(Activity.RESULT_CANCELED, intent);
                ((Activity) context).finish();
            }
        });
    }


    /**
     * App name, an underscore, then the seller email, cut to 255 characters.
     */
    private String getDescription(CartPrefrence preference) {
        String description = context.getResources().getString(R.string.app_name) + "_" + preference.getSellerEmail();
        if (description.length() > 255) {
            description = description.substring(0, 255);
        }
        return description;
    }

    /**
     * Converts the stored total to the smallest currency unit. Going through Double.toString keeps
     * the decimal text, so "149.99" becomes 149.99 and moving the point two places gives 14999.
     * intValue drops a third decimal (149.999 gives 14999). The result is 0 when
     * MeCartUtill.isNotNull rejects the total. A non-numeric total throws NumberFormatException,
     * which the JSONException catch in sendRequest does not handle.
     */
    private int getAmount(CartPrefrence preference) {
        return MeCartUtill.isNotNull(preference.getTotalPayU()) ? new BigDecimal(Double.toString(Double.parseDouble(preference.getTotalPayU()))).movePointRight(2).intValue() : 0;
    }

    /**
     * Forwards to the SDK only after setKeyAndId has created it; before that the call is ignored.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (razorpay != null) {
            razorpay.onActivityResult(requestCode, responseCode, intent);
        }
    }

    /**
     * Clears only the shared reference; an existing instance keeps working for any caller that
     * still holds it.
     */
    public static void onDestroy() {
        razorpayController = null;
    }

    /**
     * Creates the SDK object once, casting the current context to Activity, and reapplies the key
     * on every call. Each call also starts a new payment-methods fetch.
     */
    public void setKeyAndId(String keyId) {
        this.key = keyId;
        if (razorpay == null) {
            razorpay = new Razorpay((Activity) context);
        }
        razorpay.changeApiKey(keyId);
        initRazorpay();
    }

    /**
     * Sends the gateway outcome for the stored final order, with orderId as the gateway-side id. A
     * null errorResponse takes the Razorpay success call and anything else the generic one, both
     * with request code 50.
     */
    public void updateGateWay(String orderId, String response, GatewayErrorResponse errorResponse, Response responseInterface) {
        RestApiController JP = new RestApiController(context, responseInterface, 50);
        if (errorResponse == null) {
            JP.UpdateGatewayRespRazorpay(new UpdateGatewayResponse(context, prefrence.getFinalOrderId(), orderId, response, errorResponse));
        } else {
            JP.UpdateGatewayResp(new UpdateGatewayResponse(context, prefrence.getFinalOrderId(), orderId, response, errorResponse));
        }
    }

    /**
     * Builds a failure record from the intent's error extra. For JSON like
     * {"error":{"code":"X","description":"Y"}}, Y becomes the message and X the code. Otherwise
     * the raw text stays the message and the code stays TXN_CANCELLED; if only the code is
     * missing, the description is still used. A null intent gives null.
     */
    public GatewayErrorResponse getGateWayErrorResponse(Intent data) {
        if (data != null) {
            String error = data.getStringExtra("error");
            String resp_code = "TXN_CANCELLED";
            try {
                JSONObject jsonObject = new JSONObject(error).getJSONObject("error");
                error = jsonObject.getString("description");
                resp_code = jsonObject.getString("code");
            } catch (JSONException ex) {
                System.out.println("RazorpayActivity.getGateWayErrorResponse " + ex);
            }
            GatewayErrorResponse response = new GatewayErrorResponse();
            response.ORDERID = prefrence.getFinalOrderId();
            response.TXNAMOUNT = prefrence.getTotalPayU();
            response.CURRENCY = prefrence.getCurrencyType();
            response.RESPCODE = resp_code;
            response.RESPMSG = error;
            return response;
        }
        return null;
    }

    /**
     * Cash on delivery and Credit/Debit Card both open the card screen. Wallet and Net Banking
     * open the same list screen with a method extra, but only once the lists are loaded; otherwise
     * a toast asks the user to retry. Bhim UPI opens the UPI screen. Modes match ignoring case,
     * any other mode does nothing, and every screen starts with request code 50.
     */
    public void redirectRazorpay(boolean isCod, String paymentMode) {

        if (isCod) {
            Intent intent = new Intent(context, RazorpayCardActivity.class);
            ((Activity) context).startActivityForResult(intent, 50);
        } else {
            if (paymentMode.equalsIgnoreCase("Wallet")) {
                // Wallet readiness is judged by the bank list, which SetLists replaces at the same
                // time as the wallet list.
                if (bankDataArrayList != null) {
                    Intent intent = new Intent(context, RazorpayNetBankingWalletActivity.class);
                    intent.putExtra("method", "wallet");
                    ((Activity) context).startActivityForResult(intent, 50);
                } else {
                    Toast.makeText(context, "Fetching detail,please try after a while", Toast.LENGTH_LONG).show();
                }

            } else if (paymentMode.equalsIgnoreCase("Net Banking")) {
                if (bankDataArrayList != null) {
                    Intent intent = new Intent(context, RazorpayNetBankingWalletActivity.class);
                    intent.putExtra("method", "netbanking");
                    ((Activity) context).startActivityForResult(intent, 50);
                } else {
                    Toast.makeText(context, "Fetching detail,please try after a while", Toast.LENGTH_LONG).show();
                }

            } else if (paymentMode.equalsIgnoreCase("Credit/Debit Card")) {
                Intent intent = new Intent(context, RazorpayCardActivity.class);
                ((Activity) context).startActivityForResult(intent, 50);

            } else if (paymentMode.equalsIgnoreCase("Bhim UPI")) {
                Intent intent = new Intent(context, RazorpayUPIActivity.class);
                ((Activity) context).startActivityForResult(intent, 50);

            }
        }
    }

    public void startUpi(TextView title, ImageView view, String sellerLogo, String displayName) {

    }
}
