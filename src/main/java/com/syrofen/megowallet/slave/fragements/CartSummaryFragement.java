/*
 * Inflates the cartsummary layout, sets up shared state and binds part of its views into protected
 * fields, while every update method is an empty hook. onCreateView must run before a hook uses any
 * field. It stores the Activity, the CartPrefrence singleton and a NumberFormat built for the
 * cart's decimal precision, then inflates and binds. Only the fields set in bindViews are filled
 * here; the rest, such as the address views, the adapters and the layout manager, stay null until
 * a subclass assigns them.
 */
package com.syrofen.megowallet.slave.fragements;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.adapters.CartSummaryAdapter;
import com.syrofen.megowallet.slave.adapters.TaxAdapter;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.rest.incoming.TaxeNew;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Base cart-summary screen; themed subclasses override the update hooks, which do nothing here.
 * The views the hooks share are bound once the layout is inflated.
 */
public class CartSummaryFragement extends Fragment {

    protected View rootView;
    protected Activity context;
    protected CartPrefrence cartPrefrence;
    /**
     * Built by MeCartUtill.initDecimalFormate. On the first onCreateView it receives this field as
     * null, together with the cart's decimal precision.
     */
    protected NumberFormat decimalFormat;

    /**
     * Of the view fields from here on, only those assigned in bindViews are non-null after
     * onCreateView.
     */
    protected ImageView iv_add_location;
    protected CardView empty_card_view;
    protected NestedScrollView scrollView;
    protected AppCompatCheckBox cb_use_same_for_billing_add;
    protected CardView cardbillingAddress;
    protected EditText et_credit_coins;
    protected EditText et_promo;
    protected RelativeLayout rl_chk;
    protected TextView sName, sPhoneNumber, sAddress;
    protected TextView bName, bPhoneNumber, bAddress;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager mLayoutManager;
    protected TextView tv_totalAmount;
    protected TextView tv_est_total_amount;
    protected RelativeLayout snackBar;
    protected CartSummaryAdapter adapter;
    protected TaxAdapter taxAdapter;
    protected RecyclerView recyclerViewTax;
    protected View layout_1, layout_2;
    protected View apply_credit, apply_promo;
    protected View totalamt;
    protected View cardTax;
    protected View ll_totalamount;
    protected TextView txt_cart_item, txt_cart_value;
    protected TextView txt_total_crncy, txt_est_crncy;
    protected TextView total_item;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView runs only while the fragment is attached, so the Activity is available
        // here. It is read before the settings because CartPrefrence.getInstance needs a context.
        context = getActivity();
        cartPrefrence = CartPrefrence.getInstance(context);
        decimalFormat = MeCartUtill.initDecimalFormate(decimalFormat, cartPrefrence.getDecimalPrecision());
        rootView = inflater.inflate(R.layout.cartsummary, container, false);
        // Must follow the inflate, because bindViews looks every view up in rootView.
        bindViews();
        return rootView;
    }

    private void bindViews() {
        // An id missing from cartsummary leaves its field null, because findViewById returns null
        // rather than throwing.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerViewTax = (RecyclerView) rootView.findViewById(R.id.recyclerViewTax);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);
        snackBar = (RelativeLayout) rootView.findViewById(R.id.bottomLayout_summary);
        empty_card_view = (CardView) rootView.findViewById(R.id.empty_card_view);
        tv_totalAmount = (TextView) rootView.findViewById(R.id.totalAmount);
        tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);
        totalamt = rootView.findViewById(R.id.totalamt);
        cardTax = rootView.findViewById(R.id.cardTax);
        et_promo = (EditText) rootView.findViewById(R.id.et_promo_code);
        et_credit_coins = (EditText) rootView.findViewById(R.id.et_credit_coins);
        apply_promo = rootView.findViewById(R.id.apply_promo);
        apply_credit = rootView.findViewById(R.id.apply_credit);
        txt_cart_item = (TextView) rootView.findViewById(R.id.txt_cart_item);
        txt_cart_value = (TextView) rootView.findViewById(R.id.txt_cart_value);
        total_item = (TextView) rootView.findViewById(R.id.total_item);
    }

    /**
     * Like every update hook below, this does nothing in this class. Calling a hook on a plain
     * CartSummaryFragement has no effect. An override may use only the fields bound in
     * onCreateView, and only after the view has been created.
     */
    public void updateCartSummaryAdapter(Context context, ArrayList<CartItem> cartItemsList, View mView) {
    }

    public void updateTotalAmount(double value, String currencyType) {
    }

    public void updateEstimateAmount(boolean isAddressExist, double value, int redeemPrice, String currencyType) {
    }

    public void updateTaxes(Context context, ArrayList<TaxeNew> taxesList) {
    }

    public void updateEditTexts() {
    }

    public void updateSnackBar(boolean status, String item, String amount) {
    }
}
