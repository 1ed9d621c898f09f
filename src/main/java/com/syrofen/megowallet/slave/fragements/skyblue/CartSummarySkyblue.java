/*
 * Drives the cart summary screen by overriding refresh hooks that the base fragment calls. The
 * hooks fill the cart item list, the total and estimated amounts and the tax list, and they clear
 * the coin and promo inputs. Views and adapters are fields shared with the base class; several are
 * looked up from rootView on first use and then cached. updateTaxes is one place that sets
 * tv_est_total_amount, and updateEstimateAmount writes nothing while that field is still null.
 * Each hook does nothing while rootView, or the view it writes to, is null.
 */
package com.syrofen.megowallet.slave.fragements.skyblue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.adapters.CartSummaryAdapter;
import com.syrofen.megowallet.slave.adapters.TaxAdapter;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.fragements.CartSummaryFragement;
import com.syrofen.megowallet.slave.rest.incoming.TaxeNew;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

public class CartSummarySkyblue extends CartSummaryFragement {
    @Override
    public void updateCartSummaryAdapter(Context context, ArrayList<CartItem> cartItemsList, View mView) {
        // rootView is null before the layout exists, so calls made that early are dropped without
        // any effect.
        if (rootView != null) {
            if (cartItemsList != null && cartItemsList.size() > 0) {
                // A fresh adapter wraps the given list on every call, while the RecyclerView and
                // layout manager are found or created once and reused.
                adapter = new CartSummaryAdapter(context, cartItemsList, mView);
                if (recyclerView == null) {
                    recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
                }

                if (mLayoutManager == null) {
                    mLayoutManager = new LinearLayoutManager(context);
                }
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapter);
                // scrollView, snackBar and empty_card_view are used without null checks, so they
                // must already be set whenever rootView is set.
                scrollView.setVisibility(View.VISIBLE);
                snackBar.setVisibility(View.VISIBLE);
                empty_card_view.setVisibility(View.GONE);
            } else {
                // A null or empty list hides the scroll content and the bottom bar and shows the
                // empty-cart view instead.
                scrollView.setVisibility(View.GONE);
                snackBar.setVisibility(View.GONE);
                empty_card_view.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void updateTotalAmount(final double value,String currencyType) {
        if (tv_totalAmount != null) {
            // The double becomes a string before formatting, so 12.5 is passed as "12.5";
            // currencyType is not read here.
            tv_totalAmount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, value + ""));

        }
    }

    @Override
    public void updateEstimateAmount(final boolean isAddressExist,final double value, int redeemPrice,String currencyType) {
        if (tv_est_total_amount != null) {
            // The estimate is value minus redeemPrice, floored at zero: 100.0 and 30 give "70.0",
            // while 100.0 and 120 give "0".
            if (value - redeemPrice > 0)
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, "" + (value - redeemPrice)));
            else
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, "0"));
        }
    }

    @Override
    public void updateTaxes(Context context, ArrayList<TaxeNew> taxesList) {
        if (rootView != null) {

            if (tv_est_total_amount == null) {
                tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);

            }
            if (totalamt == null)
                totalamt = rootView.findViewById(R.id.totalamt);
            // Created only once, so later calls feed new lists into the same adapter.
            if (taxAdapter == null)
                taxAdapter = new TaxAdapter(context, false);
            // Lookup and wiring run only on the first call, so the tax adapter is attached exactly
            // once.
            if (recyclerViewTax == null) {

                recyclerViewTax = (RecyclerView) rootView.findViewById(R.id.recyclerViewTax);
                recyclerViewTax.setLayoutManager(new LinearLayoutManager(context));
                recyclerViewTax.setAdapter(taxAdapter);
            }

            if (taxesList != null && taxesList.size() > 0) {
                // On an empty or null list the adapter keeps its previous rows; only the list view
                // is hidden.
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
        // Resets the credit coin and promo fields to empty text, skipping either one that is still
        // null.
        if (et_credit_coins != null)
            et_credit_coins.setText("");
        if (et_promo != null) {
            et_promo.setText("");
        }
    }

}
