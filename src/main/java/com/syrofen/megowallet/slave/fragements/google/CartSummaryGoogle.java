/*
 * Shows the cart summary for the Google theme by overriding CartSummaryFragement's update hooks.
 * It fills the inherited views with the item list, the snack bar totals, the total and estimated
 * amounts, the tax list and cleared input fields. Views are looked up lazily from rootView and
 * cached in inherited fields. Several methods use inherited fields such as scrollView, snackBar,
 * empty_card_view and txt_cart_item without looking them up, so those must already be set.
 */
package com.syrofen.megowallet.slave.fragements.google;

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

public class CartSummaryGoogle extends CartSummaryFragement{


    @Override
    public void updateCartSummaryAdapter(Context context, ArrayList<CartItem> cartItemList, View view) {
        // A non-empty list builds a new adapter on every call, but the RecyclerView and layout
        // manager are looked up once and reused. It then shows the scroll view and snack bar and
        // hides the empty view. A null or empty list does the reverse.
        if(rootView != null){
            if(cartItemList != null && cartItemList.size() >0) {
                adapter = new CartSummaryAdapter(context, cartItemList, view);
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
            }else {
                scrollView.setVisibility(View.GONE);
                snackBar.setVisibility(View.GONE);
                empty_card_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateSnackBar(boolean isCurrency, String itemCount, String totalCount) {
        // The item count is always set. Here the flag means "the total string is already final":
        // when it is false, the passed total is replaced by the controller's cart total before
        // formatting.
        if(rootView != null){
            txt_cart_item.setText(itemCount);
            if(isCurrency) {
                txt_cart_value.setText(totalCount);
            }else {
                // The total is concatenated into a string first because setValue takes text; for
                // example, 250.5 becomes "250.5".
                totalCount = ""+ MegoCartController.getInstance(context).getTotalPriceCart();
                txt_cart_value.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, totalCount));
            }
        }
    }

    @Override
    public void updateTotalAmount(double value, String priceFormat) {
        if(tv_totalAmount != null){
            // Concatenation gives Double.toString, so 1200.0 becomes "1200.0" before setValue
            // formats it. priceFormat is not read.
            String totalAmount = ""+value;
            tv_totalAmount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, totalAmount));
        }
    }

    @Override
    public void updateEstimateAmount(boolean isAddress, double estimatedPrice,int redeem, String  priceFormat) {

        if(tv_est_total_amount != null){
            // The redeem amount is subtracted from the estimate. For example, 500.0 minus 120
            // shows 380.0, while 100.0 minus 150 (-50.0), or exactly zero, shows "0". isAddress
            // and priceFormat are not read.
            if( (estimatedPrice - redeem)> 0){
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence,decimalFormat, ""+(estimatedPrice-redeem)));
            } else {
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence,decimalFormat, "0"));
            }

        }
    }


    @Override
    public void updateTaxes(Context context,ArrayList<TaxeNew> mlist) {
        // cardTax and the estimate view are looked up only when null, so repeated calls reuse
        // them.
        if(rootView != null){
            if(cardTax== null){
                cardTax = rootView.findViewById(R.id.cardTax);
            }

            if(tv_est_total_amount == null){
                tv_est_total_amount = (TextView)rootView.findViewById(R.id.est_total_amount);
            }

            if(mlist != null && mlist.size() >0){
                // One adapter is created and kept. Because the RecyclerView is wired only on its
                // first lookup, later calls update that same adapter through setList and
                // notifyDataSetChanged.
                if(taxAdapter == null){
                    taxAdapter = new TaxAdapter(context,false);
                }
                if(recyclerViewTax == null){
                    recyclerViewTax = (RecyclerView)rootView.findViewById(R.id.recyclerViewTax);
                    recyclerViewTax.setLayoutManager(new LinearLayoutManager(context));
                    recyclerViewTax.setAdapter(taxAdapter);

                }
                taxAdapter.setList(mlist);
                taxAdapter.notifyDataSetChanged();
                cardTax.setVisibility(View.VISIBLE);
            }else{
                cardTax.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void updateEditTexts() {
        // Clears the coin and promo inputs when they exist; either field may be null and is then
        // skipped.
        if( et_credit_coins != null){
            et_credit_coins.setText("");
        }
        if( et_promo != null){
            et_promo.setText("");
        }
    }


}
