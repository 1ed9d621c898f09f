// Stand-in for Razorpay checkout (com.razorpay, not served): the custom-checkout client and its callbacks. A payment comes back "cancelled"
// (not paid) unless a test has called Razorpay.simulateNextPaymentPaid: the next submitted payment is then paid with that id.
package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BaseRazorpay {

    public static final int PAYMENT_CANCELED = 0;
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_OPTIONS = 3;

    private static final Pattern VPA = Pattern.compile("^[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z]{2,64}$");
    private static String nextPaidPaymentId;

    public interface PaymentMethodsCallback {
        void onPaymentMethodsReceived(String result);

        void onError(String error);
    }

    public interface ValidationListener {
        void onValidationSuccess();

        void onValidationError(Map<String, String> error);
    }

    protected final Activity activity;
    private String apiKey;
    private WebView webView;

    public BaseRazorpay(Activity activity) {
        this.activity = activity;
    }

    /** A test's own call: the next submitted payment is paid, with this payment id. */
    public static void simulateNextPaymentPaid(String paymentId) {
        nextPaidPaymentId = paymentId;
    }

    public void changeApiKey(String key) {
        apiKey = key;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /** The methods this merchant offers: a few banks and wallets, as the gateway lists them. */
    public void getPaymentMethods(PaymentMethodsCallback callback) {
        if (apiKey == null || apiKey.isEmpty()) {
            callback.onError("{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"The api key provided is invalid\"}}");
            return;
        }
        callback.onPaymentMethodsReceived("{\"card\":true,\"upi\":true,"
                + "\"netbanking\":{\"HDFC\":\"HDFC Bank\",\"ICIC\":\"ICICI Bank\",\"SBIN\":\"State Bank of India\"},"
                + "\"wallet\":{\"mobikwik\":true,\"freecharge\":true,\"paytm\":false,\"amazonpay\":true}}");
    }

    public void isValidVpa(String vpa, ValidateVpaCallback callback) {
        callback.onResponse(vpa != null && VPA.matcher(vpa).matches());
    }

    public String getBankLogoUrl(String bankCode) {
        return "https://cdn.razorpay.com/bank/" + bankCode + ".gif";
    }

    public String getWalletLogoUrl(String walletName) {
        return "https://cdn.razorpay.com/wallet/" + walletName + ".png";
    }

    /** Checks the fields a payment needs: amount, currency, contact, email and method. */
    public void validateFields(JSONObject payload, ValidationListener listener) {
        String[] required = {"amount", "currency", "contact", "email", "method"};
        for (String field : required) {
            if (!payload.has(field) || payload.optString(field).isEmpty()) {
                Map<String, String> error = new HashMap<>();
                error.put("field", field);
                error.put("description", field + " is required");
                listener.onValidationError(error);
                return;
            }
        }
        listener.onValidationSuccess();
    }

    /** Submits the payment: cancelled, unless a test said the next one is paid. */
    public void submit(JSONObject payload, PaymentResultWithDataListener listener) {
        String orderId = payload.optString("order_id", null);
        if (nextPaidPaymentId != null) {
            String paymentId = nextPaidPaymentId;
            nextPaidPaymentId = null;
            listener.onPaymentSuccess(paymentId, new PaymentData(paymentId, orderId, "standin-signature"));
            return;
        }
        String response;
        try {
            response = new JSONObject().put("error", new JSONObject()
                    .put("code", "BAD_REQUEST_ERROR")
                    .put("description", "Payment processing cancelled by user")).toString();
        } catch (JSONException e) {
            response = "Payment processing cancelled by user";
        }
        listener.onPaymentError(PAYMENT_CANCELED, response, new PaymentData(null, orderId, null));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
