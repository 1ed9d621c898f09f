/*
 * Every payment request starts in baseRequest, which copies the customer, the addresses, currency,
 * store, order id, coupon and coins from CartPrefrence. Each maker then sets its own payment type,
 * gateway name and transaction fields on top. Card payments go through cardProceed, which checks
 * the fields and hands the request, or null, to a PaymentOptionListener instead of returning it.
 * paymentResponse ends the flow: a paid result empties the cart and closes the screen. The other
 * helpers read the theme colour, the currency symbol and the precision from the same CartPrefrence
 * instance to format money and colour the bars.
 */
package com.syrofen.megowallet.slave.utillity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.adapters.PaymentOptionAdapter;
import com.syrofen.megowallet.slave.adapters.SaveCardAdapter;
import com.syrofen.megowallet.slave.rest.incoming.FinalPaymentResponse;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.UUID;

/**
 * Helpers of the cart and payment screens: checks, money formatting, theme drawables, action
 * bars, and the payment requests sent for each way of paying.
 */
public class MeCartUtill {

    /**
     * Fixed charset for encrypt and decrypt, so the bytes do not depend on the device's default
     * encoding.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Returns false for a null context, a missing connectivity service or no active network, and
     * true only when the active network reports it is connected.
     */
    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True for a value that holds something: not null, not blank, not "NA" and not "null". */
    public static boolean isNotNull(String value) {
        return value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("NA")
                && !value.trim().equalsIgnoreCase("null");
    }

    /**
     * True only when both the shipping address and the customer phone pass isNotNull, so a phone
     * stored as "NA" counts as missing.
     */
    public static boolean isDefaultAddressExist(Context context) {
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        return isNotNull(prefrence.getSAddress()) && isNotNull(prefrence.getSCustPhNo());
    }

    /**
     * Sets both the minimum and the maximum fraction digits to precision, with a negative
     * precision meaning 2, and turns grouping off. A format passed in is changed in place and
     * returned. Null gets a US number format, so the decimal point is a dot. For example,
     * precision 3 formats 2.5 as "2.500".
     */
    public static NumberFormat initDecimalFormate(NumberFormat decimalFormat, int precision) {
        NumberFormat format = decimalFormat != null ? decimalFormat : NumberFormat.getNumberInstance(java.util.Locale.US);
        int digits = precision < 0 ? 2 : precision;
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        format.setGroupingUsed(false);
        return format;
    }

    /** The amount formatted with the cart's precision, after the cart's currency symbol. */
    public static String setValue(CartPrefrence prefrence, NumberFormat format, String value) {
        // Commas are stripped before parsing, so "1,234.5" becomes 1234.5. With precision 2 and
        // symbol "$" it prints "$1234.50", because grouping is off.
        double amount;
        try {
            amount = Double.parseDouble(value.replace(",", "").trim());
        } catch (Exception e) {
            // A null value throws on replace and text such as "abc" fails to parse; both land here
            // and show as zero, for example "$0.00".
            amount = 0;
        }
        NumberFormat numberFormat = initDecimalFormate(format, prefrence.getDecimalPrecision());
        return prefrence.getCurrencySymbol() + numberFormat.format(amount);
    }

    /**
     * Same as the three-argument form, with a fresh US number format on each call.
     */
    public static String setValue(CartPrefrence prefrence, String value) {
        return setValue(prefrence, null, value);
    }

    /** The symbol of a currency code ("INR" gives "₹"); a value that is no code stays as it is. */
    public static String getCurrencySymbol(String currencyType) {
        // Null, blank, "NA" and "null" come back unchanged, without a lookup.
        if (!isNotNull(currencyType)) {
            return currencyType;
        }
        try {
            // The code is trimmed and upper-cased first, so " usd " is looked up as "USD". The
            // symbol that Currency returns depends on the device locale.
            return Currency.getInstance(currencyType.trim().toUpperCase()).getSymbol();
        } catch (Exception e) {
            // An unknown code makes getInstance throw, and the input is returned as it came in,
            // untrimmed.
            return currencyType;
        }
    }

    /** Values the cart keeps in its preferences are stored Base64-encoded. */
    public static String encrypt(Context context, String value) {
        // Null passes through as null. NO_WRAP keeps the output on one line with no trailing
        // newline.
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(UTF8), Base64.NO_WRAP);
    }

    /** Reverses encrypt; a value that was never encoded (such as a default "NA") comes back as is. */
    public static String decrypt(Context context, String value) {
        if (value == null) {
            return null;
        }
        try {
            // The value is decoded, re-encoded and compared with itself, and only an exact round
            // trip counts as encoded text. For example, "aGk=" decodes to "hi", whose encoding is
            // "aGk=" again, so "hi" is returned. A plain value that does not round-trip is
            // returned unchanged.
            String decoded = new String(Base64.decode(value, Base64.NO_WRAP), UTF8);
            return encrypt(context, decoded).equals(value) ? decoded : value;
        } catch (IllegalArgumentException e) {
            // Text that is not valid Base64 makes decode throw IllegalArgumentException, and the
            // value comes back untouched.
            return value;
        }
    }

    /**
     * Strings print as they are and any other object prints as its Gson JSON, with the tag first,
     * on standard out.
     */
    public static void sendLog(Object object, String tag) {
        System.out.println(tag + " : " + (object instanceof String ? object : new Gson().toJson(object)));
    }

    public static void hideKeyboard(Activity activity) {
        // Nothing is hidden when no view holds focus, since the window token comes from the
        // focused view.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * An oval filled with the colour; an unparsable colour gives black through parseColor.
     */
    public static Drawable circularDrawable(Context context, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(parseColor(color));
        return drawable;
    }

    /**
     * Square corners, with a radius of 0.
     */
    public static Drawable initThemeDrawable(Context context, String color) {
        return initThemeDrawable(context, color, 0f);
    }

    /**
     * A rectangle with the given corner radius in pixels, filled the same way as circularDrawable.
     */
    public static Drawable initThemeDrawable(Context context, String color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(parseColor(color));
        return drawable;
    }

    public static ColorStateList setCompoundColor(String color) {
        int themeColor = parseColor(color);
        // The checked state is listed before the empty state set, which matches every state.
        // ColorStateList takes the first match, so checked views get the theme colour and all
        // others get gray. Swapping the order would make every view gray.
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{themeColor, Color.GRAY});
    }

    /**
     * Shared by every colour helper here: any string Color.parseColor rejects, null included,
     * becomes black instead of throwing.
     */
    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * Does nothing unless the activity is an AppCompatActivity with a support action bar. Without
     * a theme colour, only the plain title is set.
     */
    public static void setActionBar(Activity activity, String title) {
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
                String color = CartPrefrence.getInstance(activity).getThemeColor();
                if (isNotNull(color)) {
                    actionBar.setBackgroundDrawable(new ColorDrawable(parseColor(color)));
                    // The title is white on the coloured bar, as on the store's bars.
                    SpannableString white = new SpannableString(title);
                    // The span covers the whole title, from index 0 to its length.
                    white.setSpan(new ForegroundColorSpan(Color.WHITE), 0, white.length(), 0);
                    actionBar.setTitle(white);
                }
            }
        }
    }

    /**
     * Window.setStatusBarColor exists from Lollipop on, so older devices, and a missing theme
     * colour, leave the bar as it is.
     */
    public static void setStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String color = CartPrefrence.getInstance(activity).getThemeColor();
            if (isNotNull(color)) {
                activity.getWindow().setStatusBarColor(parseColor(color));
            }
        }
    }

    public static View setCustomActionBar(final Activity activity, String title, CartPrefrence prefrence) {
        return customActionBar(activity, title, prefrence, R.layout.cart_custom_action_bar);
    }

    /**
     * Inflates the same layout as setCustomActionBar, so the two give the same bar.
     */
    public static View setCustomActionBarHouzz(final Activity activity, String title, CartPrefrence prefrence) {
        return customActionBar(activity, title, prefrence, R.layout.cart_custom_action_bar);
    }

    private static View customActionBar(final Activity activity, String title, CartPrefrence prefrence, int layout) {
        // Inflated with no parent, since setCustomView attaches it to the action bar.
        View view = LayoutInflater.from(activity).inflate(layout, null);
        TextView titleView = (TextView) view.findViewById(R.id.cart_page_title);
        // The null checks let a layout without the title or back view still inflate into a bar.
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = view.findViewById(R.id.ll_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back goes through onBackPressed, so the activity's own back handling runs
                    // rather than a plain finish.
                    activity.onBackPressed();
                }
            });
        }
        // Without a support action bar the view is still returned, but it is not attached to any
        // bar.
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            // The default title is hidden so that only the custom view's title shows.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(view);
            actionBar.setDisplayShowCustomEnabled(true);
            if (isNotNull(prefrence.getThemeColor())) {
                actionBar.setBackgroundDrawable(new ColorDrawable(parseColor(prefrence.getThemeColor())));
            }
        }
        return view;
    }

    /** Expiry years offered for a card: this year and the next nineteen. */
    public static String[] getYearArray() {
        // Starts from the current calendar year, so year Y yields Y, Y+1 and so on up to Y+19,
        // each as a string.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[20];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(year + i);
        }
        return years;
    }

    public static long generateID() {
        // The current time in milliseconds; two calls within the same millisecond return the same
        // id.
        return System.currentTimeMillis();
    }

    /** The merchant reference sent with a gateway order: the cart's order id and store. */
    public static JSONObject getMercUnqRefObj(Context context) {
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        JSONObject object = new JSONObject();
        try {
            // Both values are read from CartPrefrence at call time. A failing put is printed, and
            // the object is returned with whatever was added so far.
            object.put("merchant_order_id", prefrence.getClientOrderId());
            object.put("storeid", prefrence.getStoreId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static void saveStatusForRating(Context context, String status) {
        // Kept in its own preferences file, not in CartPrefrence; paymentResponse writes "true"
        // here after a paid order.
        context.getSharedPreferences("megowallet_rating", Context.MODE_PRIVATE).edit()
                .putString("order_rating_status", status).apply();
    }

    // ---- payment requests ----

    /** A request filled from the cart's customer, address and currency settings. */
    private static PaymentRequest baseRequest(Context context, CartPrefrence prefrence, ArrayList<String> cubes,
                                              String paymentType) {
        // Every field set below is read from the one CartPrefrence passed in, at call time.
        PaymentRequest request = new PaymentRequest(context);
        request.customername = prefrence.getSCustName();
        // The email id is preferred; when it is null, blank, "NA" or "null", the other stored
        // email is used.
        request.email = isNotNull(prefrence.getEmailId()) ? prefrence.getEmailId() : prefrence.getEmail();
        request.phone = prefrence.getSCustPhNo();
        request.baddress = prefrence.getBAddress();
        request.bcity = prefrence.getBCity();
        request.bstate = prefrence.getBState();
        request.bpincode = prefrence.getBPinCode();
        request.country = prefrence.getCountry();
        request.saddress = prefrence.getSAddress();
        request.scity = prefrence.getSCity();
        request.sstate = prefrence.getSState();
        request.spincode = prefrence.getSPinCode();
        request.currency = prefrence.getCurrencyType();
        request.storeid = prefrence.getStoreId();
        request.order_unique_id = prefrence.getClientOrderId();
        request.coupon_code = prefrence.getCouponCode();
        request.coin = prefrence.getRedeemCoin();
        request.cartType = prefrence.getItemType();
        request.paymenttype = paymentType;
        // An unset gateway type is sent as "NA". Makers such as CashOnDelivery and
        // makeFinalRequest_PAYU replace it afterwards.
        request.gatewaytype = isNotNull(prefrence.getGateWayType()) ? prefrence.getGateWayType() : "NA";
        if (cubes != null) {
            // The cubes are copied into a new list, so later changes to the caller's list do not
            // reach the request. With null cubes, products keeps whatever the PaymentRequest
            // constructor gave it.
            request.products = new ArrayList<>(cubes);
        }
        return request;
    }

    public static PaymentRequest CashOnDelivery(Activity activity, ArrayList<String> cubes, CartPrefrence prefrence) {
        PaymentRequest request = baseRequest(activity, prefrence, cubes, "cod");
        // Overrides the gateway type that baseRequest took from the preferences.
        request.gatewaytype = "COD";
        return request;
    }

    public static PaymentRequest saveOrder(Activity activity, ArrayList<String> cubes, CartPrefrence prefrence) {
        PaymentRequest request = baseRequest(activity, prefrence, cubes, "save_order");
        // Both paymenttype and action are "save_order" for this request.
        request.action = "save_order";
        return request;
    }

    public static PaymentRequest makeFinalRequest_PAYU(Activity activity, String transId, CartPrefrence prefrence,
                                                       ArrayList<String> cubes, String bankRefNo) {
        PaymentRequest request = baseRequest(activity, prefrence, cubes, "payu");
        request.gatewaytype = "PAYU";
        // The same PayU transaction id fills both Payu_trans_ID and gatewayTransactionId.
        request.Payu_trans_ID = transId;
        request.gatewayTransactionId = transId;
        request.bank_ref_no = bankRefNo;
        return request;
    }

    public static PaymentRequest makeFinalRequest_PAYU_WithoutAmoumt(Activity activity, String transId,
                                                                     CartPrefrence prefrence, ArrayList<String> cubes,
                                                                     String bankRefNo) {
        PaymentRequest request = makeFinalRequest_PAYU(activity, transId, prefrence, cubes, bankRefNo);
        // The same PayU request, but products is replaced with an empty list after baseRequest
        // copied the cubes into it.
        request.products = new ArrayList<>();
        return request;
    }

    public static PaymentRequest makeFinalRequest_PAYTMDigital(Activity activity, String transId, CartPrefrence prefrence,
                                                               ArrayList<String> cubes, String bankRefNo) {
        // Payment type "digital" with gateway "PAYTM"; unlike the PayU request, no Payu_trans_ID
        // is set.
        PaymentRequest request = baseRequest(activity, prefrence, cubes, "digital");
        request.gatewaytype = "PAYTM";
        request.gatewayTransactionId = transId;
        request.bank_ref_no = bankRefNo;
        return request;
    }

    public static PaymentRequest makeFinalRequest_PAYPAL(Activity activity, String transId, CartPrefrence prefrence,
                                                         ArrayList<String> cubes, String bankRefNo, String nounce,
                                                         String email) {
        PaymentRequest request = baseRequest(activity, prefrence, cubes, "paypal");
        request.gatewaytype = "PAYPAL";
        request.gatewayTransactionId = transId;
        request.bank_ref_no = bankRefNo;
        // The nonce travels with the PayPal transaction id and the bank reference.
        request.paymentMethoNounce = nounce;
        // A usable email given here replaces the one baseRequest took from the preferences; a null
        // or "NA" email keeps the stored one.
        if (isNotNull(email)) {
            request.email = email;
        }
        return request;
    }

    public static PaymentRequest makePaymentFromSaveCard(Activity activity, SaveCardAdapter adapter, ArrayList<String> cubes,
                                                         SavedCardData card, CartPrefrence prefrence) {
        // The CVV comes from the cvcText the saved-card adapter holds, not from a parameter.
        return makePaymentFromSaveCardNew(activity, cubes, adapter.cvcText, card, prefrence);
    }

    public static PaymentRequest makePaymentFromSaveCardNew(Activity activity, ArrayList<String> cubes, String cvv,
                                                            SavedCardData card, CartPrefrence prefrence) {
        PaymentRequest request = baseRequest(activity, prefrence, cubes, "savedcard");
        request.customer_id = card.custmer_id;
        // For a saved card, card_number holds only the last four digits, sent together with the
        // card's customer id.
        request.card_number = card.last4;
        request.card_cvc = cvv;
        // savecards is always "true" on this path.
        request.savecards = "true";
        return request;
    }

    /**
     * Pays with the selected saved card, else with the card typed in the form; the listener gets
     * null (with isOther false) when neither is usable.
     */
    public static void paymentOptionProceed(final Activity activity, PaymentOptionAdapter optionAdapter,
                                            final CartPrefrence prefrence, final ArrayList<String> cubes,
                                            SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> savedCards,
                                            final MegoCartCallback.PaymentOptionListener listener) {
        // A selected saved card wins over the form. The index must lie within savedCards, so -1,
        // or an index past the end of a shorter list, falls through to the typed card.
        if (saveCardAdapter != null && savedCards != null && saveCardAdapter.selected_item >= 0
                && saveCardAdapter.selected_item < savedCards.size()) {
            listener.onClickProceed(makePaymentFromSaveCard(activity, saveCardAdapter, cubes,
                    savedCards.get(saveCardAdapter.selected_item), prefrence), true);
            return;
        }
        if (optionAdapter == null || optionAdapter.getDetailObject() == null) {
            // With no option adapter or no detail object, the listener gets null with false.
            listener.onClickProceed(null, false);
            return;
        }
        optionAdapter.getDetailObject().getCardDetails(new MegoCartCallback.CartFieldListener() {
            @Override
            public void getCardDetails(android.widget.EditText nameOnCard, com.syrofen.megowallet.slave.edittext.CreditCardEditText cardNumber,
                                       android.widget.Spinner month, android.widget.Spinner year,
                                       android.widget.EditText cvv, android.support.v7.widget.AppCompatCheckBox saveCard) {
                // A missing card number field gives null with true, unlike the refusals above,
                // which pass false.
                if (cardNumber == null) {
                    listener.onClickProceed(null, true);
                    return;
                }
                // Spinner selections pass through String.valueOf, so a null selection becomes
                // "null", which cardProceed rejects through isNotNull.
                cardProceed(activity, prefrence, cubes, "Physical", cardNumber.getText().toString(),
                        String.valueOf(month.getSelectedItem()), String.valueOf(year.getSelectedItem()),
                        cvv.getText().toString(), saveCard != null && saveCard.isChecked(), listener);
            }
        });
    }

    public static void paymentOptionProceedNew(Activity activity, CartPrefrence prefrence, ArrayList<String> cubes,
                                               String type, String cardNumber, String month, String year, String cvv,
                                               boolean saveCard, MegoCartCallback.PaymentOptionListener listener) {
        // Passes straight to cardProceed with the caller's type.
        cardProceed(activity, prefrence, cubes, type, cardNumber, month, year, cvv, saveCard, listener);
    }

    public static void paymentOptionProceedDigitalNew(Activity activity, CartPrefrence prefrence, ArrayList<String> cubes,
                                                      String type, String cardNumber, String month, String year, String cvv,
                                                      boolean saveCard, MegoCartCallback.PaymentOptionListener listener) {
        // The same pass-through as paymentOptionProceedNew.
        cardProceed(activity, prefrence, cubes, type, cardNumber, month, year, cvv, saveCard, listener);
    }

    /** A card payment: refused (null, false) unless number, expiry and cvv are filled. */
    private static void cardProceed(Activity activity, CartPrefrence prefrence, ArrayList<String> cubes, String type,
                                    String cardNumber, String month, String year, String cvv, boolean saveCard,
                                    MegoCartCallback.PaymentOptionListener listener) {
        // Spaces are removed first, so "4111 1111 1111 1111" counts as 16 digits.
        String number = cardNumber == null ? "" : cardNumber.replace(" ", "");
        // Needs at least 12 digits, a month and a year that pass isNotNull, and a trimmed CVV of 3
        // or more characters. " 12 " trims to 2 characters and fails. Letters in the number are
        // not checked here.
        if (number.length() < 12 || !isNotNull(month) || !isNotNull(year) || cvv == null || cvv.trim().length() < 3) {
            // The toast shows before the listener learns of the refusal.
            Toast.makeText(activity, "Please enter valid card details", Toast.LENGTH_SHORT).show();
            listener.onClickProceed(null, false);
            return;
        }
        // type sets both paymenttype, through baseRequest, and purchaseType below.
        PaymentRequest request = baseRequest(activity, prefrence, cubes, type);
        request.card_number = number;
        request.card_expiry_month = month;
        request.card_expiry_year = year;
        request.card_cvc = cvv.trim();
        // Sent as the string "true" or "false".
        request.savecards = String.valueOf(saveCard);
        request.purchaseType = type;
        // The request is handed to the listener rather than returned.
        listener.onClickProceed(request, true);
    }

    /** Request code the payment screens read the PayU result under. */
    public static final int PAYU_REQUEST_CODE = 100;

    /**
     * Opens PayU's payment screen (an outside billing service) for the cart total; its result
     * comes back under PAYU_REQUEST_CODE. Without the PayU screen installed it is not paid.
     */
    public static void startPayU(Activity activity, CartPrefrence prefrence, String key, String value) {
        Intent intent = new Intent();
        // The class name is resolved inside this app's own package.
        intent.setClassName(activity, "com.payu.payuui.Activity.PayUBaseActivity");
        intent.putExtra("key", key);
        // The value argument travels under the "salt" extra.
        intent.putExtra("salt", value);
        // The amount and the transaction id are the ones CartPrefrence holds at the time of the
        // call.
        intent.putExtra("amount", prefrence.getTotalPayU());
        intent.putExtra("txnid", prefrence.getPaUTransID());
        try {
            activity.startActivityForResult(intent, PAYU_REQUEST_CODE);
        } catch (android.content.ActivityNotFoundException e) {
            // Only a toast is shown; nothing is returned to the caller and no result will arrive.
            Toast.makeText(activity, "Payment failed", Toast.LENGTH_SHORT).show();
        }
    }

    /** As startPayU(activity, prefrence, key, value), with salt first, from the gateway list. */
    public static void startPayU(Activity activity, CartPrefrence prefrence, String value, String key, boolean fromAppSdk) {
        // value and key are put back into key, value order for the four-argument form.
        startPayU(activity, prefrence, key, value);
    }

    public static void paymentResponse(Activity activity, FinalPaymentResponse response, CartPrefrence prefrence) {
        // The amount shown in the success toast is the PayU total from the preferences.
        paymentResponse(activity, response, prefrence, prefrence.getTotalPayU());
    }

    /**
     * A paid order: its id is kept, the cart is emptied and the screen closes with RESULT_OK. An
     * unpaid one only shows a toast.
     */
    public static void paymentResponse(Activity activity, FinalPaymentResponse response, CartPrefrence prefrence,
                                       String amount) {
        // A null response counts as unpaid.
        if (response != null && response.status) {
            // An id that isNotNull rejects leaves the stored final order id as it was.
            if (isNotNull(response.orderId)) {
                prefrence.setFinalOrderId(response.orderId);
            }
            saveStatusForRating(activity, "true");
            // The cart is cleared only after the order id has been saved.
            MegoCartController.getInstance(activity).clearTable("payment_success");
            // For example, amount "250.00" shows "Order placed : 250.00", while null or "NA" shows
            // just "Order placed".
            Toast.makeText(activity, "Order placed" + (isNotNull(amount) ? " : " + amount : ""), Toast.LENGTH_SHORT).show();
            // setResult comes before finish so that RESULT_OK reaches the activity that started
            // this one.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // The gateway's message is used only when it passes isNotNull, otherwise "Payment
            // failed"; the screen stays open.
            String message = response != null && response.gatewayError != null && isNotNull(response.gatewayError.message)
                    ? response.gatewayError.message : "Payment failed";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
