/*
 * Fills the cart summary screen the same way as the other cart summary variants and adds its own
 * setup of views, theme colors and input listeners. init looks up most of the screen's views from
 * rootView and paints the apply buttons and bottom bar with the theme color. It also attaches
 * listeners: the billing checkbox hides or shows the billing address card and reports its state to
 * the hosting CartSummary activity, and the promo and credit fields show layout_1 and layout_2
 * only while they hold text. The update methods then fill the item list, amounts and tax rows,
 * reusing the views init found and looking up any that are still missing.
 */
package com.syrofen.megowallet.slave.fragements.leo1st;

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

public class CartSummaryLeo1st extends CartSummaryFragement {

    /**
     * Needs rootView, context and cartPrefrence to be set already. cb_use_same_for_billing_add,
     * et_promo and et_credit_coins are used without null checks after lookup, so the layout must
     * contain them.
     */
    private void init() {
        iv_add_location = (ImageView) rootView.findViewById(R.id.iv_add_location);
        empty_card_view = (CardView) rootView.findViewById(R.id.empty_card_view);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);
        // Only a few views are guarded by null checks, so references that are already set are
        // kept; all the others are looked up again on every call.
        if (cb_use_same_for_billing_add == null) {
            cb_use_same_for_billing_add = (AppCompatCheckBox) rootView.findViewById(R.id.cb_use_same_for_billing_add);
        }
        cardbillingAddress=(CardView)rootView.findViewById(R.id.cardbillingAddress);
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
        // The layout manager is attached here without an adapter; updateCartSummaryAdapter
        // supplies the adapter later.
        recyclerView.setLayoutManager(mLayoutManager);
        tv_totalAmount = (TextView) rootView.findViewById(R.id.totalAmount);
        if (tv_est_total_amount == null) {
            tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);
        }
        snackBar = (RelativeLayout) rootView.findViewById(R.id.bottomLayout_summary);
        apply_credit = rootView.findViewById(R.id.apply_credit);
        apply_promo = rootView.findViewById(R.id.apply_promo);


        // View.setBackground exists from API 16, so older devices use the deprecated
        // setBackgroundDrawable. Each view gets its own initThemeDrawable call rather than one
        // shared drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            if(apply_credit!=null)
                apply_credit.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            if(apply_promo!=null)
                apply_promo.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            if(snackBar!=null)
                snackBar.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
        } else {
            if(apply_credit!=null)
                apply_credit.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor()));
            if(apply_promo!=null)
                apply_promo.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor()));
            if(snackBar!=null)
                snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor()));
        }

        // When the box is checked the billing address card is hidden, and otherwise it is shown.
        // The state is then passed to chechBoxStatus on the host, which requires context to be a
        // CartSummary, or the cast throws ClassCastException.
        cb_use_same_for_billing_add.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_use_same_for_billing_add.isChecked())
                    cardbillingAddress.setVisibility(View.GONE);
                else
                    cardbillingAddress.setVisibility(View.VISIBLE);
                ((CartSummary) context).chechBoxStatus(cb_use_same_for_billing_add.isChecked());
            }
        });
        // layout_1 is shown as soon as the promo field has any text and hidden again when the
        // field is emptied, including when updateEditTexts clears it.
        et_promo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence str, int start, int before,
                                      int count) {

                if (str.toString().length() == 0) {
                    layout_1.setVisibility(View.GONE);
                } else
                    layout_1.setVisibility(View.VISIBLE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same rule for the credit coin field and layout_2.
        et_credit_coins.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().length() == 0) {
                    layout_2.setVisibility(View.GONE);
                } else
                    layout_2.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a new CartSummaryAdapter for each non-empty list but keeps one layout manager. A null
     * or empty list hides the scroll view and bottom bar and shows the empty card. These three
     * views come from init and are used without null checks.
     */
    @Override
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
     * currencyType is not used; formatting goes through MeCartUtill.setValue with cartPrefrence
     * and decimalFormat.
     */
    @Override
    public void updateTotalAmount(double value, String currencyType) {
        if (tv_totalAmount != null) {
            tv_totalAmount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, value + ""));
        }
    }

    /**
     * Shows value minus redeemPrice, floored at zero. Example: 80.0 and 25 shows 55.0, while 20.0
     * and 25 shows "0". Of the arguments, only the two amounts are used.
     */
    @Override
    public void updateEstimateAmount(boolean isAddressExist, double value, int redeemPrice,String currencyType) {
        if (tv_est_total_amount != null) {
            if (value - redeemPrice > 0)
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, (value - redeemPrice) + ""));
            else
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, "0"));
        }
    }

    @Override
    public void updateTaxes(Context context,ArrayList<TaxeNew> taxesList) {
        if (rootView != null ) {
            if (tv_est_total_amount == null) {
                tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);
            }
            if (totalamt == null) {
                totalamt = rootView.findViewById(R.id.totalamt);
            }
            // The tax adapter and its RecyclerView are created and wired once, even when the first
            // list is empty, so later calls only swap the data.
            if (taxAdapter == null) {
                taxAdapter = new TaxAdapter(context,false);
            }
            if (recyclerViewTax == null) {
                recyclerViewTax = (RecyclerView) rootView.findViewById(R.id.recyclerViewTax);
                recyclerViewTax.setLayoutManager(new LinearLayoutManager(context));
                recyclerViewTax.setAdapter(taxAdapter);

            }
            // When there are no taxes, only the tax RecyclerView and the total row are hidden, not
            // a surrounding card.
            if (taxesList != null && taxesList.size() > 0) {
                taxAdapter.setList(taxesList);
                taxAdapter.notifyDataSetChanged();
                recyclerViewTax.setVisibility(View.VISIBLE);
                totalamt.setVisibility(View.VISIBLE);
            }
            else {
                recyclerViewTax.setVisibility(View.GONE);
                totalamt.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Once init has attached its watchers, clearing these fields fires them, which hides layout_1
     * and layout_2 again.
     */
    @Override
    public void updateEditTexts() {
        if(et_credit_coins!=null){
            et_credit_coins.setText("");
        }
        if(et_promo!=null){
            et_promo.setText("");
        }
    }


}
