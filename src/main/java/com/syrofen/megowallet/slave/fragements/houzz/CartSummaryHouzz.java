/*
 * Specializes the cart summary screen inherited from CartSummaryFragement, filling its views from
 * the cart list, the cart controller totals and the tax list. Each update method first checks that
 * rootView (or the target view) exists, so calls made before the view is inflated are dropped
 * without effect. Views and helpers such as recyclerView, mLayoutManager, cardTax, taxAdapter and
 * recyclerViewTax are inherited fields. They are looked up or created on first use and then reused
 * on later calls. Amounts are formatted through MeCartUtill.setValue with the shared cartPrefrence
 * and decimalFormat.
 */
package com.syrofen.megowallet.slave.fragements.houzz;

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

public class CartSummaryHouzz  extends CartSummaryFragement{

   /**
    * Last item count read from MegoCartController in updateSnackBar; it only chooses the wording
    * of the item count line.
    */
   private int totalitem;
    @Override
    public void updateCartSummaryAdapter(Context context, ArrayList<CartItem> cartItemsList, View mView) {
        // Without an inflated root there are no views to update, so the whole call is skipped.
        if (rootView != null) {
            if (cartItemsList != null && cartItemsList.size() > 0) {
                // A new adapter is built on every call with a non-empty list, so the list passed
                // in replaces whatever was shown before.
                adapter = new CartSummaryAdapter(context, cartItemsList, mView);

                // The RecyclerView and its layout manager are found or created once and kept in
                // the parent's fields; later calls only swap the adapter.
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
    public void updateSnackBar( boolean status,String item_prize,String item) {
      if (rootView!= null){
          // When status is true the caller's item text is shown as given; otherwise the label
          // shows the cart total price from MegoCartController, formatted via
          // MeCartUtill.setValue.
          if(status){
              txt_cart_item.setText(item);
          }else{
              txt_cart_item.setText(MeCartUtill.setValue(cartPrefrence,decimalFormat,""+MegoCartController.getInstance(context).getTotalPriceCart()));
          }


          totalitem = MegoCartController.getInstance(context).getTotalCartItem();
          // Chooses singular or plural wording: a count of 3 gives "Total 3 items in cart", a
          // count of 1 gives "Total 1 item in cart". For a count of zero neither branch runs and
          // txt_cart_value keeps its previous text.
          if (totalitem > 1) {


              txt_cart_value.setText("Total "+MegoCartController.getInstance(context).getTotalCartItem()+ " items in cart");

          }else if(totalitem==1){
              txt_cart_value.setText("Total "+MegoCartController.getInstance(context).getTotalCartItem()+ " item in cart");

          }

      }
    }

    @Override
    public void updateTotalAmount(double value, String currencySymbol) {
        // Only the value is shown; it is turned into a string and formatted by
        // MeCartUtill.setValue with the saved preferences and decimalFormat.
        if (tv_totalAmount!=null)
        tv_totalAmount.setText(MeCartUtill.setValue(cartPrefrence,decimalFormat,""+value));

    }

    @Override
    public void updateEstimateAmount(boolean isAddressExist, double value, int redeemPrice, String currencySymbol) {
        if (tv_est_total_amount!=null) {
            // The redeemed amount is subtracted and the result held at zero or above: value 150.0
            // with redeemPrice 40 passes "110.0" to setValue, while value 30.0 with redeemPrice 40
            // gives -10.0, so "0" is passed instead.
            if ((value - redeemPrice) > 0) {
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, "" + (value - redeemPrice)));
            } else {
                tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, "0"));
            }
        }

    }

    @Override
    public void updateTaxes(Context context, ArrayList<TaxeNew> taxesList) {
        if (rootView!=null) {
            // cardTax and tv_est_total_amount are bound here if still null, so this method can run
            // before anything else has bound them.
            if (cardTax==null)
                cardTax = rootView.findViewById(R.id.cardTax);
            if (tv_est_total_amount==null)
                tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);
            if (taxesList != null && taxesList.size() > 0) {
                // The tax adapter and its RecyclerView are created once; later calls give the same
                // adapter the new list and call notifyDataSetChanged so the rows redraw.
                if (taxAdapter==null)
                    taxAdapter = new TaxAdapter(context,false);
                if (recyclerViewTax==null) {
                    recyclerViewTax = (RecyclerView) rootView.findViewById(R.id.recyclerViewTax);
                    recyclerViewTax.setLayoutManager(new LinearLayoutManager(context));
                    recyclerViewTax.setAdapter(taxAdapter);
                }
                taxAdapter.setList(taxesList);
                taxAdapter.notifyDataSetChanged();

                // The tax card is shown only when at least one tax exists; a null or empty list
                // hides it.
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
