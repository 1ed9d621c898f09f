/*
 * Drives a cart summary screen through refresh hooks called by the base fragment. The hooks cover
 * the cart item list, the total and estimated amounts, the tax list and the coin and promo inputs.
 * Unlike the other layouts, it also writes the item count and amount into the host activity's
 * custom action bar, so context must be a CartSummary activity. Views and adapters are inherited
 * fields, several of them found once from rootView and then cached. Each hook does nothing while
 * rootView or its target view is null.
 */
package com.syrofen.megowallet.slave.fragements.theme5blue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class CartSummaryBlue extends CartSummaryFragement {
    @Override
    public void updateCartSummaryAdapter(Context context, ArrayList<CartItem> cartItemsList, View mView) {
        if (rootView != null) {
            if (cartItemsList != null && cartItemsList.size() > 0) {
                // Each call wraps the new list in a new adapter; the RecyclerView and layout
                // manager are resolved once and kept.
                adapter = new CartSummaryAdapter(context, cartItemsList, mView);
                if (recyclerView == null) {
                    recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
                }

                if (mLayoutManager == null) {
                    mLayoutManager = new LinearLayoutManager(context);
                }
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapter);
                // These three views are used without null checks and must be set whenever rootView
                // is.
                scrollView.setVisibility(View.VISIBLE);
                snackBar.setVisibility(View.VISIBLE);
                empty_card_view.setVisibility(View.GONE);
            } else {
                // No items hides the summary and the bottom bar and shows the empty-cart view.
                scrollView.setVisibility(View.GONE);
                snackBar.setVisibility(View.GONE);
                empty_card_view.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void updateSnackBar(final boolean status, final String item, final String amount) {
        // Casts context to CartSummary, which throws ClassCastException under any other host.
        // status is not read, so both texts are always set and shown.
        if (rootView != null && ((CartSummary) context).customActionBar != null) {
            // Looked up in the action bar rather than in rootView, and cached after the first hit.
            if (txt_cart_item == null)
                txt_cart_item = (TextView) ((CartSummary) context).customActionBar.findViewById(R.id.txt_cart_item);
            txt_cart_item.setText(item);
            txt_cart_item.setVisibility(View.VISIBLE);
            if (txt_cart_value == null)
                txt_cart_value = (TextView) ((CartSummary) context).customActionBar.findViewById(R.id.txt_cart_value);
            txt_cart_value.setText(amount);
            txt_cart_value.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTotalAmount(final double value,String currencyType) {
        if (tv_totalAmount != null) {
            // The value is stringified first, so 8.0 becomes "8.0" before MeCartUtill.setValue
            // formats it; currencyType is ignored.
            tv_totalAmount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, value + ""));

        }
    }

    @Override
    public void updateEstimateAmount(final boolean isAddressExist,final double value, int redeemPrice,String currencyType) {
        if (tv_est_total_amount != null) {
            // Result is value minus redeemPrice, clamped to zero: 50.0 and 20 give "30.0", while
            // 50.0 and 60 give "0".
            if (value - redeemPrice > 0)
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, "" + (value - redeemPrice)));
            else
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, "0"));
        }
    }

    @Override
    public void updateTaxes(Context context, ArrayList<TaxeNew> taxesList) {
        if (rootView != null) {

            // tv_est_total_amount is cached here, so updateEstimateAmount has a view to write to
            // after this runs.
            if (tv_est_total_amount == null) {
                tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);

            }
            if (totalamt == null)
                totalamt = rootView.findViewById(R.id.totalamt);
            if (taxAdapter == null)
                taxAdapter = new TaxAdapter(context, false);
            // Only the first call wires the tax list to its adapter; later calls just refresh the
            // data.
            if (recyclerViewTax == null) {

                recyclerViewTax = (RecyclerView) rootView.findViewById(R.id.recyclerViewTax);
                recyclerViewTax.setLayoutManager(new LinearLayoutManager(context));
                recyclerViewTax.setAdapter(taxAdapter);
            }

            // A non-empty list replaces the adapter data and triggers a redraw; otherwise the list
            // is hidden and the old rows stay.
            if (taxesList != null && taxesList.size() > 0) {
                taxAdapter.setList(taxesList);
                taxAdapter.notifyDataSetChanged();
                recyclerViewTax.setVisibility(View.VISIBLE);

            } else {
                recyclerViewTax.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateEditTexts() {
        // Both inputs are cleared only when their views exist.
        if (et_credit_coins != null)
            et_credit_coins.setText("");
        if (et_promo != null) {
            et_promo.setText("");
        }
    }

}
