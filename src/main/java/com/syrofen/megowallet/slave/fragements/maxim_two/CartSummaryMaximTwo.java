/*
 * Binds the cart-summary screen's views from the inherited rootView, paints the apply buttons and
 * bottom bar in the theme colour, and refreshes those views when the base fragment's update hooks
 * are called. init looks up the views and wires the listeners: the billing checkbox toggles the
 * billing card and reports its state to the hosting CartSummary activity, and the promo and credit
 * fields show their rows only while they hold text. Each update method checks that rootView or its
 * target view is non-null, so a call made before the layout exists changes nothing.
 * updateCartSummaryAdapter uses scrollView, snackBar and empty_card_view, which only init looks
 * up, so init has to run first.
 */
package com.syrofen.megowallet.slave.fragements.maxim_two;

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

import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.CartSummary;
import com.syrofen.megowallet.slave.adapters.CartSummaryAdapter;
import com.syrofen.megowallet.slave.adapters.TaxAdapter;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.fragements.CartSummaryFragement;
import com.syrofen.megowallet.slave.rest.incoming.TaxeNew;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

public class CartSummaryMaximTwo extends CartSummaryFragement {

    private void init() {

        iv_add_location = (ImageView) rootView.findViewById(R.id.iv_add_location);
        empty_card_view = (CardView) rootView.findViewById(R.id.empty_card_view);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);

        // The checkbox, list and estimate label are looked up only while still null, so references
        // already held are kept on a repeat call.
        if(cb_use_same_for_billing_add==null)
            cb_use_same_for_billing_add = (AppCompatCheckBox) rootView.findViewById(R.id.cb_use_same_for_billing_add);

        cardbillingAddress = (CardView) rootView.findViewById(R.id.cardbillingAddress);

        et_credit_coins = (EditText) rootView.findViewById(R.id.et_credit_coins);
        et_promo = (EditText) rootView.findViewById(R.id.et_promo_code);

        layout_1= rootView.findViewById(R.id.layout_1);
        layout_2= rootView.findViewById(R.id.layout_2);

        rl_chk = (RelativeLayout) rootView.findViewById(R.id.rl_chk);

        sName = (TextView) rootView.findViewById(R.id.name);
        sPhoneNumber = (TextView) rootView.findViewById(R.id.phone);
        sAddress = (TextView) rootView.findViewById(R.id.address);

        bName = (TextView) rootView.findViewById(R.id.bname);
        bPhoneNumber = (TextView) rootView.findViewById(R.id.bphone);
        bAddress = (TextView) rootView.findViewById(R.id.baddress);

        if(recyclerView==null)
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        // The layout manager is created once and then reused, so repeat calls hand the same
        // manager to the same list.
        if(mLayoutManager==null)
            mLayoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(mLayoutManager);

        tv_totalAmount = (TextView) rootView.findViewById(R.id.totalAmount);
        if(tv_est_total_amount==null)
            tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);

        snackBar = (RelativeLayout) rootView.findViewById(R.id.bottomLayout_summary);
        apply_credit = rootView.findViewById(R.id.apply_credit);
        apply_promo = rootView.findViewById(R.id.apply_promo);

        // setBackground exists from API 16 (JELLY_BEAN) on; older devices need the deprecated
        // setBackgroundDrawable. Each view gets its own drawable from a separate initThemeDrawable
        // call, and a view missing from the layout is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if(apply_credit!=null)
                apply_credit.setBackground(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor()));

            if(apply_promo!=null)
                apply_promo.setBackground(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor()));

            if(snackBar!=null)
                snackBar.setBackground(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor()));

        } else {
            if(apply_credit!=null)
                apply_credit.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor()));

            if(apply_promo!=null)
                apply_promo.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor()));

            if(snackBar!=null)
                snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor()));

        }

        // A checked box means the shipping address is reused, so the billing card is hidden;
        // unchecking shows it again. The casted context means the fragment must sit in a
        // CartSummary activity, or the cast throws ClassCastException.
        cb_use_same_for_billing_add.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(cb_use_same_for_billing_add.isChecked())
                    cardbillingAddress.setVisibility(View.GONE);
                else
                    cardbillingAddress.setVisibility(View.VISIBLE);

                ((CartSummary)context).chechBoxStatus(cb_use_same_for_billing_add.isChecked());

            }
        });

        et_promo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // layout_1 is visible only while the promo field has text: typing "A" shows it,
                // and deleting that character hides it again.
                if(s.toString().length()==0)
                    layout_1.setVisibility(View.GONE);
                else
                    layout_1.setVisibility(View.VISIBLE);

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
                // layout_2 follows the credit-coins field the same way: an empty field hides it
                // and any text shows it.
                if(s.toString().length()==0)
                    layout_2.setVisibility(View.GONE);
                else
                    layout_2.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A new CartSummaryAdapter is built on every call that has items. A non-empty list shows the
     * scroll view and bottom bar and hides the empty card, while a null or empty list does the
     * reverse.
     */
    @Override
    public void updateCartSummaryAdapter(Context con, ArrayList<CartItem> cartItemsList, final View mView) {
        if(rootView!=null){
            if (cartItemsList != null && cartItemsList.size() > 0) {
                adapter = new CartSummaryAdapter(con, cartItemsList, mView);

                if(recyclerView==null)
                    recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

                if(mLayoutManager==null)
                    mLayoutManager = new LinearLayoutManager(con);

                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapter);
                scrollView.setVisibility(View.VISIBLE);
                snackBar.setVisibility(View.VISIBLE);
                empty_card_view.setVisibility(View.GONE);

            }
            else {
                scrollView.setVisibility(View.GONE);
                snackBar.setVisibility(View.GONE);
                empty_card_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The amount is turned into a string ("" + 12.5 gives "12.5") and formatted by
     * MeCartUtill.setValue with the shared preference and decimal format.
     */
    @Override
    public void updateTotalAmount(double value, String tax) {
        if(tv_totalAmount!=null) {
            tv_totalAmount.setText(MeCartUtill.setValue(cartPrefrence,decimalFormat,"" + value));
        }
    }

    /**
     * The estimate is the cart price minus the wallet balance, floored at zero: a price of 150.0
     * with a balance of 100 shows 50.0, and with a balance of 200 the difference is -50, so "0" is
     * shown.
     */
    @Override
    public void updateEstimateAmount(boolean status, double priceCart, int walletBalance, String value) {
        if(tv_est_total_amount!=null) {
            if (priceCart - walletBalance > 0) {
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence,decimalFormat,"" + (priceCart - walletBalance)));
            } else {
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence,decimalFormat,""+0));
            }
        }
    }

    /**
     * The views and the tax adapter are found or created on the first call and reused afterwards,
     * so later calls only swap the list in the adapter. A null or empty tax list hides both the
     * tax list and the total row.
     */
    @Override
    public void updateTaxes(Context context, ArrayList<TaxeNew> taxes) {
        if(rootView!=null){
            if(tv_est_total_amount==null)
                tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);

            if(totalamt==null)
                totalamt = rootView.findViewById(R.id.totalamt);

            if(taxAdapter==null)
                taxAdapter = new TaxAdapter(context, false);

            // The layout manager and adapter are attached only when the tax list is first looked
            // up, so the adapter created above stays the one on screen.
            if(recyclerViewTax==null){
                recyclerViewTax = (RecyclerView) rootView.findViewById(R.id.recyclerViewTax);
                recyclerViewTax.setLayoutManager(new LinearLayoutManager(context));
                recyclerViewTax.setAdapter(taxAdapter);
            }

            if(taxes !=null &&  taxes.size() >0){
                taxAdapter.setList(taxes);
                taxAdapter.notifyDataSetChanged();
                recyclerViewTax.setVisibility(View.VISIBLE);
                totalamt.setVisibility(View.VISIBLE);
            }
            else{
                recyclerViewTax.setVisibility(View.GONE);
                totalamt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Once init's watchers are attached, clearing the two fields fires onTextChanged with empty
     * text, which also hides layout_1 and layout_2.
     */
    @Override
    public void updateEditTexts() {
        if(et_credit_coins!=null)
            et_credit_coins.setText("");

        if(et_promo!=null)
            et_promo.setText("");
    }

    /**
     * txt_cart_item and txt_cart_value are not looked up in this class, so they must already be
     * set before this runs. With status true the caller's cartValue is shown as given; otherwise
     * the total is read from the MegoCartController singleton and formatted.
     */
    @Override
    public void updateSnackBar(boolean status, String cartItem, String cartValue) {
        if(rootView!=null){
            txt_cart_item.setText(cartItem);
            if(status)
                txt_cart_value.setText(cartValue);
            else
                txt_cart_value.setText(MeCartUtill.setValue(cartPrefrence,decimalFormat,""+ MegoCartController.getInstance(context).getTotalPriceCart()));

        }
    }
}
