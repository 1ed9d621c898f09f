/*
 * Binds the cart summary screen's views and keeps them in step with cart data. init looks up the
 * views, tints the two apply buttons and the bottom bar with the stored theme color, and wires
 * listeners for the billing-address checkbox and the promo and credit input fields. The update
 * methods are then called with fresh data to fill the item list, the tax list and the two amount
 * labels, or to clear the inputs. Several lookups run only when the field is still null, so a view
 * or layout manager set earlier stays in place. Each update method checks rootView or its target
 * view for null before touching it.
 */
package com.syrofen.megowallet.slave.fragements.maxim_one;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.CartSummary;
import com.syrofen.megowallet.slave.adapters.CartSummaryAdapter;
import com.syrofen.megowallet.slave.adapters.TaxAdapter;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.fragements.CartSummaryFragement;
import com.syrofen.megowallet.slave.rest.incoming.TaxeNew;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

public class CartSummaryMaximOne extends CartSummaryFragement {

    /**
     * Reads rootView, context and cartPrefrence, so these must be set before the call. The
     * checkbox, recyclerView, mLayoutManager and tv_est_total_amount are looked up only when still
     * null, so an instance already set by updateCartSummaryAdapter or updateTaxes is kept.
     */
    private void init() {
        iv_add_location = (ImageView) rootView.findViewById(R.id.iv_add_location);
        empty_card_view = (CardView) rootView.findViewById(R.id.empty_card_view);

        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);

        if (cb_use_same_for_billing_add == null)
            cb_use_same_for_billing_add = (AppCompatCheckBox) rootView.findViewById(R.id.cb_use_same_for_billing_add);
        cardbillingAddress = (CardView) rootView.findViewById(R.id.cardbillingAddress);

        et_credit_coins = (EditText) rootView.findViewById(R.id.et_credit_coins);
        et_promo = (EditText) rootView.findViewById(R.id.et_promo_code);

        layout_1 = rootView.findViewById(R.id.layout_1);
        layout_2 = rootView.findViewById(R.id.layout_2);
        rl_chk = (RelativeLayout) rootView.findViewById(R.id.rl_chk);

        sName = (TextView) rootView.findViewById(R.id.name);
        sPhoneNumber = (TextView) rootView.findViewById(R.id.phone);
        sAddress = (TextView) rootView.findViewById(R.id.address);
        bName = (TextView) rootView.findViewById(R.id.bname);
        bPhoneNumber = (TextView) rootView.findViewById(R.id.bphone);
        bAddress = (TextView) rootView.findViewById(R.id.baddress);
        if (recyclerView == null)
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        if (mLayoutManager == null)
            mLayoutManager = new LinearLayoutManager(context);
        // The layout manager is attached on every call, even when recyclerView already existed.
        recyclerView.setLayoutManager(mLayoutManager);
        tv_totalAmount = (TextView) rootView.findViewById(R.id.totalAmount);
        if (tv_est_total_amount == null)
        tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);
        snackBar = (RelativeLayout) rootView.findViewById(R.id.bottomLayout_summary);
        apply_credit = rootView.findViewById(R.id.apply_credit);
        apply_promo = rootView.findViewById(R.id.apply_promo);

        // setBackground exists only from API 16, so older versions use the deprecated
        // setBackgroundDrawable. Each view's drawable comes from its own initThemeDrawable call.
        if (Build.VERSION.SDK_INT >= 16) {
            if (apply_credit != null)
                apply_credit.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            if (apply_promo != null)
                apply_promo.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            if (snackBar != null)
                snackBar.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));

        } else {
            if (apply_credit != null)
                apply_credit.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            if (apply_promo != null)
                apply_promo.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            if (snackBar != null)
                snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));

        }

        // When checked, the separate billing card is hidden; when unchecked, it is shown. The
        // state is then passed to the host through chechBoxStatus. The cast requires context to be
        // a CartSummary, or it throws ClassCastException.
        cb_use_same_for_billing_add.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_use_same_for_billing_add.isChecked()) {
                    cardbillingAddress.setVisibility(View.GONE);
                } else {
                    cardbillingAddress.setVisibility(View.VISIBLE);
                }

                ((CartSummary) context).chechBoxStatus(cb_use_same_for_billing_add.isChecked());
            }
        });

        et_promo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // layout_1 is shown only while the promo field has text. For example, typing "A"
                // shows it, and deleting back to empty hides it again.
                if (s.toString().length() == 0) {
                    layout_1.setVisibility(View.GONE);
                } else {
                    layout_1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_credit_coins.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the promo watcher: layout_2 is visible only while the credit coins field
                // is non-empty.
                if (s.toString().length() == 0) {
                    layout_2.setVisibility(View.GONE);
                } else {
                    layout_2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A new CartSummaryAdapter is built on every call with a non-empty list, rather than
     * refreshing the old one. A null or empty list hides the scroll view and bottom bar and shows
     * the empty card instead. scrollView, snackBar and empty_card_view are assigned only in init,
     * so init must have run first.
     */
    @Override
    public void updateCartSummaryAdapter(Context context, ArrayList<CartItem> cartItemsList, View mView) {
        if (rootView != null) {
            if (cartItemsList != null && cartItemsList.size() > 0) {

                adapter = new CartSummaryAdapter(context, cartItemsList, mView);
                if (recyclerView == null)
                    recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
                if (mLayoutManager == null)
                    mLayoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapter);
                scrollView.setVisibility(View.VISIBLE);
                snackBar.setVisibility(View.VISIBLE);
                empty_card_view.setVisibility(View.GONE);
            } else {
                scrollView.setVisibility(View.GONE);
                snackBar.setVisibility(View.GONE);
                empty_card_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateTotalAmount(double value, String currencyType) {
        // value + "" turns the double into text, e.g. 12.5 becomes "12.5", which setValue formats
        // using cartPrefrence and decimalFormat.
        if (tv_totalAmount != null)
            tv_totalAmount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, value + ""));
    }

    @Override
    public void updateEstimateAmount(boolean isAddressExist, double value, int redeemPrice, String currencyType) {
        if (tv_est_total_amount != null) {
            // The estimate is value minus redeemPrice, floored at zero. For value 100.0 and
            // redeemPrice 30, "70.0" is formatted. For value 20.0 and redeemPrice 30, the
            // difference is -10.0, so "0" is passed instead.
            if ((value - redeemPrice) > 0.0)
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, ((value - redeemPrice) + "")));
            else
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat,0 + ""));
        }
    }

    @Override
    public void updateTaxes(Context context, ArrayList<TaxeNew> taxesList) {
        // Views are looked up on first use. taxAdapter and the tax RecyclerView are created and
        // wired only once, so later calls just replace the adapter's list and notify it.
        if (rootView != null) {
            if (cardTax == null)
                cardTax = (View) rootView.findViewById(R.id.cardTax);

            if (tv_est_total_amount == null)
                tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);

            if (totalamt == null)
                totalamt = (View) rootView.findViewById(R.id.totalamt);

            if (taxAdapter == null)
                taxAdapter = new TaxAdapter(context, false);

            if (recyclerViewTax == null) {
                recyclerViewTax = (RecyclerView) rootView.findViewById(R.id.recyclerViewTax);
                recyclerViewTax.setLayoutManager(new LinearLayoutManager(context));
                recyclerViewTax.setAdapter(taxAdapter);
            }
            // A non-empty list shows the tax rows and the totalamt row. A null or empty list hides
            // both. The visibility of cardTax is not changed here.
            if (taxesList != null && taxesList.size() > 0) {
                taxAdapter.setList(taxesList);
                taxAdapter.notifyDataSetChanged();
                recyclerViewTax.setVisibility(View.VISIBLE);
                totalamt.setVisibility(View.VISIBLE);
            } else {
                recyclerViewTax.setVisibility(View.GONE);
                totalamt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Setting empty text fires the watchers registered in init, so layout_1 and layout_2 are
     * hidden as well.
     */
    @Override
    public void updateEditTexts() {
        if (et_credit_coins != null)
            et_credit_coins.setText("");
        if (et_promo != null)
            et_promo.setText("");
    }
}
