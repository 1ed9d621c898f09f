/*
 * Cart summary screen variant that binds its views from rootView and tints the apply buttons and
 * bottom bar with the saved theme color. It then keeps these views in step with cart data that
 * callers push in. init wires the listeners: the billing checkbox hides or shows the billing card
 * and reports its state to the hosting CartSummary activity, and the promo and credit fields show
 * their apply rows only while they hold text. The update methods look up views lazily, switch
 * between the item list and the empty card, and format amounts through MeCartUtill.setValue with
 * the shared decimalFormat. rootView, context and cartPrefrence come from CartSummaryFragement and
 * must be set before any of these methods run.
 */
package com.syrofen.megowallet.slave.fragements.leo_two;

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

/**
 * PURPOSE   : For update Cart Summary Screen View  <br>
 * FRAGEMENT : CartSummaryFragement  <br>
 */
public class CartSummaryLeoTwo extends CartSummaryFragement {

    /**
     * Must run after rootView is inflated, since every lookup reads from it. The checkbox, item
     * list, layout manager and estimate text are looked up only while still null, so views bound
     * earlier are kept rather than replaced.
     */
    private void init() {
        iv_add_location = (ImageView) rootView.findViewById(R.id.iv_add_location);
        empty_card_view = (CardView) rootView.findViewById(R.id.empty_card_view);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);
        if (cb_use_same_for_billing_add == null) {
            cb_use_same_for_billing_add = (AppCompatCheckBox) rootView.findViewById(R.id.cb_use_same_for_billing_add);
        }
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
        if (recyclerView == null) {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        }
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(context);
        }
        // The layout manager is attached here so the list has one before updateCartSummaryAdapter
        // supplies an adapter.
        recyclerView.setLayoutManager(mLayoutManager);
        tv_totalAmount = (TextView) rootView.findViewById(R.id.totalAmount);
        if (tv_est_total_amount == null) {
            tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);
        }
        snackBar = (RelativeLayout) rootView.findViewById(R.id.bottomLayout_summary);
        apply_credit = rootView.findViewById(R.id.apply_credit);
        apply_promo = rootView.findViewById(R.id.apply_promo);

        // View.setBackground arrived in API 16, so older releases take the deprecated
        // setBackgroundDrawable. Both branches apply the same theme drawable, and each view gets
        // it from a separate initThemeDrawable call.
        if (Build.VERSION.SDK_INT >= 16) {
            if (apply_credit != null) {
                apply_credit.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            }
            if (apply_promo != null) {
                apply_promo.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            }
            if (snackBar != null) {
                snackBar.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            }

        } else {
            if (apply_credit != null) {
                apply_credit.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            }

            if (apply_promo != null) {
                apply_promo.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            }

            if (snackBar != null) {
                snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            }
        }


        // Checked hides the billing address card and unchecked shows it; the new state is then
        // passed on through chechBoxStatus. That call casts context to CartSummary, so this
        // fragment must be hosted by that activity or the cast throws ClassCastException.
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


        // layout_1 is visible only while the promo field holds text. Typing one letter shows it,
        // and clearing the field hides it again. The same happens when updateEditTexts sets the
        // field to empty, because onTextChanged fires for programmatic setText too.
        et_promo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // Same rule for the credit coins field and layout_2: any text shows the row, and an empty
        // field hides it.
        et_credit_coins.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
     * Builds a new CartSummaryAdapter on every call instead of refreshing the old one. A null or
     * empty list hides the scroll view and bottom bar and shows the empty card. Nothing happens
     * while rootView is null. scrollView, snackBar and empty_card_view are used without null
     * checks, so init must have bound them first.
     */
    public void updateCartSummaryAdapter(Context context, ArrayList<CartItem> cartItemsList, View mView) {
        if (rootView != null) {
            if (cartItemsList != null && cartItemsList.size() > 0) {

                adapter = new CartSummaryAdapter(context, cartItemsList, mView);
                if (recyclerView == null) {
                    recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
                }
                if (mLayoutManager == null) {
                    mLayoutManager = new LinearLayoutManager(context);
                }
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


    /**
     * The double is turned into a string by concatenation before MeCartUtill.setValue formats it
     * with decimalFormat; for example, 12.5 is passed as "12.5".
     */
    public void updateTotalAmount(double value, String currencyType) {


        if (tv_totalAmount != null) {
            tv_totalAmount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, "" + value));
        }

    }


    /**
     * Shows value minus redeemPrice, floored at zero. With value 120.0 and redeemPrice 20 the
     * difference is 100.0, which is formatted and shown. With value 15.0 and redeemPrice 20 the
     * difference is -5.0, so the else branch shows a formatted 0 instead.
     */
    public void updateEstimateAmount(boolean isAddressExist, double value, int redeemPrice, String currencyType) {
        if (tv_est_total_amount != null) {
            if(value-redeemPrice>0.0){
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, ""+(value - redeemPrice)));
            }
            else {
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, ""+0));
            }
        }
    }


    /**
     * Lazily binds the estimate text, the totalamt row and the tax list. The adapter and layout
     * manager are attached only the first time recyclerViewTax is found, so later calls only swap
     * the data. Nothing happens while rootView is null.
     */
    @Override
    public void updateTaxes(Context context, ArrayList<TaxeNew> taxesList) {
        if (rootView != null) {

            if (tv_est_total_amount == null) {
                tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);
            }

            if (totalamt == null) {
                totalamt = rootView.findViewById(R.id.totalamt);
            }

            if (taxAdapter == null) {
                taxAdapter = new TaxAdapter(context, false);
            }

            if (recyclerViewTax == null) {
                recyclerViewTax = (RecyclerView) rootView.findViewById(R.id.recyclerViewTax);
                recyclerViewTax.setLayoutManager(new LinearLayoutManager(context));
                recyclerViewTax.setAdapter(taxAdapter);
            }

            // setList replaces the adapter data and notifyDataSetChanged redraws every row. A null
            // or empty list hides both the tax list and the total row.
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
     * Clearing both fields also fires their text watchers, which hide layout_1 and layout_2.
     * Fields that are not yet bound are skipped.
     */
    @Override
    public void updateEditTexts() {
        if (et_credit_coins != null) {
            et_credit_coins.setText("");
        }
        if (et_promo != null) {
            et_promo.setText("");
        }
    }


}
