/*
 * Fills the cart summary screen for another theme by overriding the layout hooks of its base
 * fragment. These hooks cover the cart list, the tax list, the amounts and the input fields.
 * Inherited view fields are looked up from rootView only while they are null, and every method
 * that touches rootView skips its work until the layout exists. updateTaxes binds the
 * estimated-total view that updateEstimateAmount writes to, and the estimate is ignored while that
 * view is unbound. Unlike the other theme, this class does not override the snackbar hook.
 */
package com.syrofen.megowallet.slave.fragements.pinterest;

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

/**
 * Cart Summary screen layout class
 */
public class CartSummaryPinterest  extends CartSummaryFragement{
	
	
	
	/**
	 * Initialize cart items to recycler view
	 * @param context
	 * @param cartItems
	 * @param ll_empty
	 */
	@Override
	public void updateCartSummaryAdapter(final Context context, final ArrayList<CartItem> cartItems, final View ll_empty) {
		// No inflated layout means no views, so the call is ignored.
		if (rootView != null) {

			// A null or empty list falls to the else branch, which hides the list area and bottom
			// bar and shows the empty-cart view.
			if (cartItems != null && cartItems.size() > 0) {
				// A new adapter is created on every call, while the recycler view and layout
				// manager are reused.
				adapter = new CartSummaryAdapter(context, cartItems, ll_empty);

				if (recyclerView == null)
					recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

				if (mLayoutManager == null)
					mLayoutManager = new LinearLayoutManager(context);

				// The adapter is set each time, so the latest list always replaces the previous
				// one.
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
	 * Update total price
	 * @param totalPrice
	 * @param currencyType
	 */
	@Override
	public void updateTotalAmount(double totalPrice, String currencyType) {
		// The total is converted with totalPrice+"" and formatted by MeCartUtill.setValue; for
		// example, 99.0 is passed in as "99.0".
		if(tv_totalAmount != null)
			tv_totalAmount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, totalPrice+""));
	}
	
	/**
	 * Update estimated price
	 * @param isAddressExist
	 * @param totalPrice
	 * @param availableBalance
	 * @param currencyType
	 */
	@Override
	public void updateEstimateAmount(boolean isAddressExist, double totalPrice, int availableBalance, String currencyType){
		if(tv_est_total_amount != null) {
			// The estimate subtracts the balance and clamps at zero: a total of 300.0 with a
			// balance of 50 shows 250.0, and a balance of 400 shows 0.
			if((totalPrice - availableBalance) > 0)
				tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat,(totalPrice - availableBalance)+""));
			else
				tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, 0+""));
		}
	}


	/**
	 * Initialize tax amount in recycler view
	 * @param context
	 * @param taxeDatas
	 */
	@Override
	public void updateTaxes(Context context, ArrayList<TaxeNew> taxeDatas) {
		if(rootView != null) {
			// Each view is looked up only once, on the first call where it is still null.
			if(cardTax == null)
				cardTax = rootView.findViewById(R.id.cardTax);

			if(tv_est_total_amount == null)
				tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);

			if(totalamt == null)
				totalamt = rootView.findViewById(R.id.totalamt);

			// Taxes show only when the list has entries; otherwise the tax card and the total row
			// are hidden.
			if (taxeDatas != null && taxeDatas.size() > 0) {
				if(taxAdapter == null)
					taxAdapter = new TaxAdapter(context,false);

				// The recycler view is set up with the adapter only once. Later calls only swap
				// the list and notify the adapter.
				if (recyclerViewTax == null) {
					recyclerViewTax = (RecyclerView) rootView.findViewById(R.id.recyclerViewTax);
					recyclerViewTax.setLayoutManager(new LinearLayoutManager(context));
					recyclerViewTax.setAdapter(taxAdapter);
				}
				taxAdapter.setList(taxeDatas);
				taxAdapter.notifyDataSetChanged();

				cardTax.setVisibility(View.VISIBLE);
				totalamt.setVisibility(View.VISIBLE);
			} else {
				cardTax.setVisibility(View.GONE);
				totalamt.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Reset edit fields
	 */
	@Override
	public void updateEditTexts(){
		// Only bound inputs are cleared; null fields are skipped.
		if(et_credit_coins != null)
			et_credit_coins.setText("");
		if (et_promo != null)
			et_promo.setText("");
	}
}
