/*
 * Shows the cart in a summary fragment picked by theme, keeps its totals and taxes current and
 * starts payment. onCreate builds the fragment once from the stored theme id. onResume and every
 * cart change go through onCartChanged, which redraws rows and totals from the cart controller and
 * then asks the server for taxes under request code TAXES. The reply lands in onResponseObtained,
 * which replaces the shared taxes list and recomputes the amounts, so the estimate first shows the
 * old taxes and then the new ones. Each recomputation also stores the taxed total in cartPrefrence
 * as the cart amount.
 */
package com.syrofen.megowallet.slave.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.fragements.CartSummaryFragement;
import com.syrofen.megowallet.slave.fragements.google.CartSummaryGoogle;
import com.syrofen.megowallet.slave.fragements.houzz.CartSummaryHouzz;
import com.syrofen.megowallet.slave.fragements.illuana.CartSummaryIlluana;
import com.syrofen.megowallet.slave.fragements.leo.CartSummaryLeo;
import com.syrofen.megowallet.slave.fragements.leo1st.CartSummaryLeo1st;
import com.syrofen.megowallet.slave.fragements.leo_two.CartSummaryLeoTwo;
import com.syrofen.megowallet.slave.fragements.maxim.CartSummaryMaxim;
import com.syrofen.megowallet.slave.fragements.maxim_one.CartSummaryMaximOne;
import com.syrofen.megowallet.slave.fragements.maxim_two.CartSummaryMaximTwo;
import com.syrofen.megowallet.slave.fragements.newtheme.CartSummaryNewTheme;
import com.syrofen.megowallet.slave.fragements.pinterest.CartSummaryPinterest;
import com.syrofen.megowallet.slave.fragements.skyblue.CartSummarySkyblue;
import com.syrofen.megowallet.slave.fragements.theme5blue.CartSummaryBlue;
import com.syrofen.megowallet.slave.fragements.trulia.CartSummaryTrulia;
import com.syrofen.megowallet.slave.rest.incoming.TaxeNew;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The cart summary: the cart's items in the theme's summary fragment, their total, the taxes the
 * server computes for them and the amount to pay. Proceed starts the payment.
 */
public class CartSummary extends AppCompatActivity implements Response {

    /**
     * Request code of the tax call. onResponseObtained acts only on replies carrying it, so it
     * stays apart from other codes such as DELETE_CARD (71) in BookingCartSummary.
     */
    public static final int TAXES = 70;

    /** The custom action bar, when the theme shows one. */
    public View customActionBar;
    protected CartPrefrence cartPrefrence;
    protected MegoCartController cartController;
    protected CartSummaryFragement fragment;
    protected TextView emptyView;
    /**
     * Taxes from the last server reply. The list starts empty, is emptied when the cart empties
     * and is replaced on each TAXES reply. updateAmounts adds it to the cart total.
     */
    protected ArrayList<TaxeNew> taxes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both singletons must be set before fragmentFor, onCartChanged and proceed use them.
        cartPrefrence = CartPrefrence.getInstance(this);
        cartController = MegoCartController.getInstance(this);
        setContentView(R.layout.shop_cart_summary);
        customActionBar = MeCartUtill.setCustomActionBar(this, "Cart", cartPrefrence);
        emptyView = (TextView) findViewById(R.id.empty_cart);
        fragment = fragmentFor(cartPrefrence.getThemeId());
        // commitNow runs the transaction at once rather than queuing it, so the fragment is
        // attached before the listeners and onResume use it.
        getSupportFragmentManager().beginTransaction().replace(R.id.cart_summary_container, fragment).commitNow();
        findViewById(R.id.btn_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceed();
            }
        });
    }

    /** The summary fragment of a theme id (the ids of the payment screens). */
    public static CartSummaryFragement fragmentFor(int themeId) {
        // Ids with no case, such as 7 or 0, fall to default and get CartSummaryLeo, the same as id
        // 3.
        switch (themeId) {
            case 1:
                return new CartSummaryHouzz();
            case 2:
                return new CartSummaryIlluana();
            case 3:
                return new CartSummaryLeo();
            case 4:
                return new CartSummaryMaxim();
            case 5:
                return new CartSummaryNewTheme();
            case 6:
                return new CartSummaryPinterest();
            case 8:
                return new CartSummaryGoogle();
            case 9:
                return new CartSummaryBlue();
            case 10:
                return new CartSummarySkyblue();
            case 11:
                return new CartSummaryLeo1st();
            case 12:
                return new CartSummaryLeoTwo();
            case 13:
                return new CartSummaryMaximTwo();
            case 14:
                return new CartSummaryMaximOne();
            case 15:
                return new CartSummaryTrulia();
            default:
                return new CartSummaryLeo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first showing after onCreate and on every return to the screen, so cart
        // changes made elsewhere show up.
        onCartChanged();
    }

    /** Shows the cart as it now stands and asks the server for its taxes. */
    public void onCartChanged() {
        // The items are read once and reused for the rows, the empty check and the tax request.
        ArrayList<CartItem> items = cartController.getWholeCartItems();
        String currency = cartPrefrence.getCurrencyType();
        fragment.updateCartSummaryAdapter(this, items, emptyView);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        double total = cartController.getTotalPrice();
        int count = cartController.getTotalCartItem();
        fragment.updateTotalAmount(total, currency);
        // The snackbar is shown only for a non-empty cart; count and total go as text, e.g. total
        // 12.5 becomes "12.5".
        fragment.updateSnackBar(count > 0, String.valueOf(count), String.valueOf(total));
        ((TextView) findViewById(R.id.txt_cart_count)).setText(count + (count == 1 ? " Item" : " Items"));
        // No tax request is sent for an empty cart, so old taxes are cleared here; otherwise they
        // would still be added to a zero total.
        if (items.isEmpty()) {
            taxes = new ArrayList<TaxeNew>();
        }
        // Uses the taxes held now, which may belong to the previous contents until the new reply
        // arrives.
        updateAmounts(total);
        if (!items.isEmpty()) {
            requestTaxes(items);
        }
    }

    /**
     * Adds every tax_amount to the total. For example, total 100 with taxes 5 and 2.5 gives 107.5,
     * which is shown as the estimate and stored as "107.5".
     */
    private void updateAmounts(double total) {
        double taxTotal = 0;
        for (TaxeNew tax : taxes) {
            taxTotal += tax.tax_amount;
        }
        fragment.updateTaxes(this, taxes);
        fragment.updateEstimateAmount(MeCartUtill.isDefaultAddressExist(this), total + taxTotal, 0,
                cartPrefrence.getCurrencyType());
        cartPrefrence.setTotalCartAmount(String.valueOf(total + taxTotal));
    }

    /**
     * Sends the user's credentials, the store id and the items, turned into a JSON array by Gson.
     * On any failure it only prints the trace, and the held taxes stay as they were.
     */
    private void requestTaxes(ArrayList<CartItem> items) {
        try {
            AuthorisedPreference authorisedPreference = new AuthorisedPreference(this);
            JSONObject body = new JSONObject();
            body.put("action", "get_taxes");
            body.put("mewardid", authorisedPreference.getMewardId());
            body.put("tokenkey", authorisedPreference.getTokenKey());
            body.put("storeid", cartPrefrence.getStoreId());
            body.put("items", new JSONArray(new Gson().toJson(items)));
            new RestApiController(this, this, TAXES).sendJson(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseObtained(Object object, int requestCode, boolean value) {
        // This activity is the Response for every call made with it, including subclass calls, so
        // replies with other codes must be skipped here.
        if (requestCode != TAXES) {
            return;
        }
        try {
            JSONObject reply = new JSONObject(object.toString());
            JSONArray array = reply.optJSONArray("taxes");
            // A reply without a "taxes" array means no tax. The TypeToken gives Gson the element
            // type of the generic list.
            taxes = array == null ? new ArrayList<TaxeNew>()
                    : new Gson().<ArrayList<TaxeNew>>fromJson(array.toString(), new TypeToken<ArrayList<TaxeNew>>() {
            }.getType());
            // Uses the cart total at reply time rather than at request time, so cart edits made
            // while waiting still count.
            updateAmounts(cartController.getTotalPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored; the taxes and amounts already shown stay.
     */
    @Override
    public void onErrorObtained(String error, int requestCode) {
    }

    /** Billing address as the shipping one when checked. */
    public void chechBoxStatus(boolean sameAsShipping) {
        // Copies only when checked; unchecking leaves the billing fields as they are.
        if (sameAsShipping) {
            cartPrefrence.setBAddress(cartPrefrence.getSAddress());
            cartPrefrence.setBCity(cartPrefrence.getSCity());
            cartPrefrence.setBState(cartPrefrence.getSState());
            cartPrefrence.setBPinCode(cartPrefrence.getSPinCode());
        }
    }

    /** Pays for a non-empty cart: the server confirms the amount, then the payment options open. */
    protected void proceed() {
        // Counts through the controller, so an empty cart is stopped here with a toast and never
        // reaches payment.
        if (cartController.getTotalCartItem() <= 0) {
            Toast.makeText(this, "Your cart is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        cartController.redirectPhysicalPaymentOption(this);
    }

    public Fragment getSummaryFragment() {
        return fragment;
    }
}
