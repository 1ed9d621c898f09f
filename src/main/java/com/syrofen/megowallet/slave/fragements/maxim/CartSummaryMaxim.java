/*
 * Cart summary variant that refreshes views bound by CartSummaryFragement from incoming cart data.
 * It handles the item list or empty card, the bottom bar cart value, the total and estimate
 * amounts, and the tax list. Totals and estimates are formatted directly with the shared
 * decimalFormat, while the bottom bar fallback goes through MeCartUtill.setValue. updateTaxes
 * binds the tax list, the estimate text and the total row lazily, and it binds the tax list only
 * once a non-empty tax list arrives.
 */
package com.syrofen.megowallet.slave.fragements.maxim;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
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
public class CartSummaryMaxim extends CartSummaryFragement {

    /**
     * Uses the same flow as the other summary variant: a fresh adapter for each non-empty list, or
     * the empty card when the list is null or empty. scrollView, snackBar and empty_card_view must
     * already be bound, since they are used without null checks.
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
     * When status is true, the caller's amount string is shown exactly as given. Otherwise the bar
     * falls back to the controller's current cart total, formatted through MeCartUtill.setValue.
     * Nothing happens while rootView is null.
     */
    @Override
    public void updateSnackBar(boolean status, String item, String amount) {
        if (rootView != null) {

            if (status) {
                txt_cart_value.setText(amount);
            } else {
                txt_cart_value.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, "" + MegoCartController.getInstance(context).getTotalPriceCart()));
            }
        }
    }


    /**
     * Formats value straight with decimalFormat, without going through MeCartUtill.setValue.
     */
    public void updateTotalAmount(double value, String currencyType) {

        if (tv_totalAmount != null) {
            tv_totalAmount.setText(decimalFormat.format(value));
        }

    }


    /**
     * Floors the estimate at zero. With value 50.0 and redeemPrice 10, it shows a formatted 40 and
     * makes the total row visible. With value 8.0 and redeemPrice 10, it shows a formatted 0 and
     * leaves the row's visibility unchanged.
     */
    public void updateEstimateAmount(boolean isAddressExist, double value, int redeemPrice, String currencyType) {
        if (tv_est_total_amount != null) {

            if (value - redeemPrice > 0) {
                tv_est_total_amount.setText(decimalFormat.format((value - redeemPrice)));
                ll_totalamount.setVisibility(View.VISIBLE);
            } else {
                tv_est_total_amount.setText(decimalFormat.format(0));
            }
        }
    }


    /**
     * The tax adapter, tax list and estimate text are bound only when a non-empty list arrives. An
     * empty first call therefore only hides the total row, and the tax list stays unbound until
     * taxes exist.
     */
    public void updateTaxes(Context context, ArrayList<TaxeNew> taxesList) {
        if (rootView != null) {


            if (ll_totalamount == null) {
                ll_totalamount = rootView.findViewById(R.id.totalamt);
            }

            if (taxesList != null && taxesList.size() > 0) {

                if (taxAdapter == null) {
                    taxAdapter = new TaxAdapter(context, false);
                }
                if (recyclerViewTax == null) {
                    recyclerViewTax = (RecyclerView) rootView.findViewById(R.id.recyclerViewTax);
                    recyclerViewTax.setLayoutManager(new LinearLayoutManager(context));
                    recyclerViewTax.setAdapter(taxAdapter);
                }

                if (tv_est_total_amount == null) {
                    tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);
                }

                taxAdapter.setList(taxesList);
                taxAdapter.notifyDataSetChanged();
                recyclerViewTax.setVisibility(View.VISIBLE);
                ll_totalamount.setVisibility(View.VISIBLE);


            } else {

                // recyclerViewTax is still null here if no non-empty tax list has arrived yet.
                if (recyclerViewTax != null) {
                    recyclerViewTax.setVisibility(View.GONE);
                }

                ll_totalamount.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Resets the credit and promo fields to empty and skips any field not yet bound.
     */
    public void updateEditTexts() {
        if (et_credit_coins != null) {
            et_credit_coins.setText("");
        }

        if (et_promo != null) {
            et_promo.setText("");
        }
    }

}
