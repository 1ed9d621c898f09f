/*
 * Fills the cart summary screen from data its callers push in: the item list, the item counts, the
 * total and estimated amounts, the tax rows and the promo and credit inputs. Each update method
 * first checks that rootView or the target view exists. Views are looked up from rootView the
 * first time they are needed and kept in inherited fields, so later calls reuse them. The list and
 * tax methods also switch between a filled and an empty layout, depending on whether their list
 * has entries.
 */
package com.syrofen.megowallet.slave.fragements.leo;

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

public class CartSummaryLeo extends CartSummaryFragement {
    /**
     * Item count read from the cart controller on each snack bar update and kept only between
     * calls.
     */
    private int totalitem;
    /**
     * A new CartSummaryAdapter is built on every call with a non-empty list, while the layout
     * manager is created once and reused. A null or empty list hides the scroll view and bottom
     * bar and shows the empty card instead. scrollView, snackBar and empty_card_view must already
     * be set, because they are used without null checks.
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
     * Ignores its three arguments and takes the count from MegoCartController. Example: 3 items
     * gives "3 Items" and "Total item - 3 items in total", and 1 item gives the singular forms. A
     * count of 0 changes neither label, so both keep their earlier text.
     */
    @Override
    public void updateSnackBar(boolean status, String item, String amount) {
        if(rootView!=null) {
            totalitem=MegoCartController.getInstance(context).getTotalCartItem();
            if(totalitem>1){
                txt_cart_item.setText(totalitem +" Items");
                total_item.setText("Total item - " + MegoCartController.getInstance(context).getTotalCartItem() + " items in total");
            }else if(totalitem==1){
                total_item.setText("Total item - " + MegoCartController.getInstance(context).getTotalCartItem() + " item in total");
                txt_cart_item.setText(totalitem+" Item");
            }

        }
    }

    /**
     * currencyType is not used; the text comes from MeCartUtill.setValue with the shared
     * cartPrefrence and decimalFormat, given the amount as a string.
     */
    @Override
    public void updateTotalAmount(double value, String currencyType) {
        if (tv_totalAmount != null) {
            tv_totalAmount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, value + ""));
        }
    }

    /**
     * Subtracts the redeemed amount and never shows a negative result. Example: 120.5 and 50 shows
     * 70.5, while 30 and 50 shows "0". isAddressExist and currencyType are not used.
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
            // These views are looked up only while their fields are null, so repeated calls keep
            // the first references.
            if (cardTax == null) {
                cardTax = rootView.findViewById(R.id.cardTax);
            }
            if (tv_est_total_amount == null) {
                tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);
            }
            if (totalamt == null) {
                totalamt = rootView.findViewById(R.id.totalamt);
            }

            if (taxesList != null && taxesList.size() > 0) {
                // The adapter and the RecyclerView are wired together once. Later calls only hand
                // the adapter a new list and notify it, so the tax rows refresh without rebuilding
                // the view.
                if (taxAdapter == null) {
                    taxAdapter = new TaxAdapter(context,false);
                }
                if (recyclerViewTax == null) {
                    recyclerViewTax = (RecyclerView) rootView.findViewById(R.id.recyclerViewTax);
                    recyclerViewTax.setLayoutManager(new LinearLayoutManager(context));
                    recyclerViewTax.setAdapter(taxAdapter);
                }
                taxAdapter.setList(taxesList);
                taxAdapter.notifyDataSetChanged();

                cardTax.setVisibility(View.VISIBLE);
                totalamt.setVisibility(View.VISIBLE);
            }
            else {
                cardTax.setVisibility(View.GONE);
                totalamt.setVisibility(View.GONE);
            }

        }
    }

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
