/*
 * Specializes the cart summary screen from CartSummaryFragement for a layout that shows the
 * currency symbol in its own text view beside each amount. Each method returns early when its root
 * or target view is missing. Views such as recyclerView, cardTax, totalamt and the tax list are
 * looked up once and kept in inherited fields. The estimated total and its symbol are filled only
 * when an address exists and are blanked otherwise.
 */
package com.syrofen.megowallet.slave.fragements.illuana;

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

public class CartSummaryIlluana extends CartSummaryFragement {


    @Override
    public void updateCartSummaryAdapter(Context context, ArrayList<CartItem> cartItemsList, View mView) {
        // With no inflated view there is nothing to update, so the call is skipped.
        if (rootView!= null){
        if (cartItemsList!=null && cartItemsList.size()>0) {
            // A new adapter replaces the old one for each non-empty list, while the RecyclerView
            // and layout manager are created only once and reused.
            adapter = new CartSummaryAdapter(context, cartItemsList, mView);

            if (recyclerView==null)
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            if (mLayoutManager== null)
            mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);

            // A non-empty cart shows the summary and bottom bar and hides the empty-cart view; the
            // else branch does the reverse.
            scrollView.setVisibility(View.VISIBLE);
            snackBar.setVisibility(View.VISIBLE);
            empty_card_view.setVisibility(View.GONE);

        }else{
            scrollView.setVisibility(View.GONE);
            snackBar.setVisibility(View.GONE);
            empty_card_view.setVisibility(View.VISIBLE);

        }

        }
    }



    @Override
    public void updateTotalAmount(double value, String currencySymbol) {
      if (tv_totalAmount!=null) {
          // The symbol goes into its own view when bound, and the amount is formatted by
          // decimalFormat directly instead of MeCartUtill.setValue as the estimate is.
          if (txt_total_crncy!=null)
              txt_total_crncy.setText(currencySymbol);
          tv_totalAmount.setText(decimalFormat.format(value));
      }
    }

    @Override
    public void updateEstimateAmount(boolean isAddressExist, double value, int redeemPrice, String currencySymbol) {
        if (tv_est_total_amount!=null) {
            // Without an address both the symbol and the amount are blanked. With one, the
            // redeemed amount is subtracted and held at zero or above; for example, 80.5 minus 100
            // shows "0".
            if (isAddressExist) {
                if (txt_est_crncy!=null)
                txt_est_crncy.setText(currencySymbol);
                if ((value - redeemPrice) > 0) {
                    tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, "" + (value - redeemPrice)));
                } else {
                    tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, "0"));
                }
            }else{
                if (txt_est_crncy!=null)
                txt_est_crncy.setText("");
                if (tv_est_total_amount!=null)
                tv_est_total_amount.setText("");
            }
        }
    }

    @Override
    public void updateTaxes(Context context, ArrayList<TaxeNew> taxesList) {
        if (rootView!=null) {
            if (cardTax==null)
                cardTax = rootView.findViewById(R.id.cardTax);
            if (tv_est_total_amount==null)
                tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);
            // Binds cardTax, the estimate view and totalamt if they are still null, so later
            // updates can find them.
            if (totalamt==null)
                totalamt = rootView.findViewById(R.id.totalamt);
            if (taxesList != null && taxesList.size() > 0) {
                // The tax adapter and its RecyclerView are created once; each call gives it the
                // new list and calls notifyDataSetChanged, and the card shows only for a non-empty
                // list.
                if (taxAdapter==null)
                    taxAdapter = new TaxAdapter(context,false);
                if (recyclerViewTax==null) {
                    recyclerViewTax = (RecyclerView) rootView.findViewById(R.id.recyclerViewTax);
                    recyclerViewTax.setLayoutManager(new LinearLayoutManager(context));
                    recyclerViewTax.setAdapter(taxAdapter);
                }
                taxAdapter.setList(taxesList);
                taxAdapter.notifyDataSetChanged();

                cardTax.setVisibility(View.VISIBLE);
            }else{
                cardTax.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateEditTexts() {

        // Clears the credit-coin and promo inputs, skipping either one that is not bound yet.
        if (et_credit_coins!=null) {
            et_credit_coins.setText("");
        }
        if (et_promo!=null) {
            et_promo.setText("");
        }
    }
}
