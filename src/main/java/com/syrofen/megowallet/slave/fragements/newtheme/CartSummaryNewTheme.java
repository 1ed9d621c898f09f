/*
 * Fills the cart summary screen for one theme by overriding the layout hooks of its base fragment:
 * the cart list, the tax list, the total and estimated amounts, and the promo and coin inputs.
 * Each method works on views held in inherited fields. Missing views are looked up from rootView
 * on first use and reused afterward, and nothing happens while rootView is null. updateTaxes binds
 * the estimated-total view if it is still null, and updateEstimateAmount writes only once that
 * view is bound. The snackbar hook is left empty in this theme.
 */
package com.syrofen.megowallet.slave.fragements.newtheme;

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
public class CartSummaryNewTheme extends CartSummaryFragement {

	/**
	 * Initialize cart items to recycler view
	 */
	@Override
	public void updateCartSummaryAdapter(final Context context, final ArrayList<CartItem> mCartList, final View mView) {
		// Before the layout is inflated there are no views to update, so the call is ignored.
		if(rootView != null) {
			// A null or empty list takes the else branch, which shows the empty-cart view instead
			// of the list and bottom bar.
			if (mCartList != null && mCartList.size() > 0) {
				// A fresh adapter is built on every call, while the recycler view and layout
				// manager are reused across calls.
				adapter = new CartSummaryAdapter(context, mCartList, mView);

				if (recyclerView == null)
					recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

				if (mLayoutManager == null)
					mLayoutManager = new LinearLayoutManager(context);

				// The layout manager and adapter are set on every call, so each new adapter
				// replaces the previous one.
				recyclerView.setLayoutManager(mLayoutManager);
				recyclerView.setAdapter(adapter);

				// With items present, the scroll area and bottom bar show and the empty view
				// hides; the else branch swaps all three.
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
	 * Snackbar is not used in this theme
	 */
	@Override
	public void updateSnackBar(final boolean isVisible, final String amountPayable,final String  payUAmount) {

	}

	/**
	 * Update total price
	 * @param totalPrice
	 * @param currencyType
	 */
	@Override
	public void updateTotalAmount(double totalPrice, String currencyType) {
		// The double is turned into its string form before formatting, e.g. 250.5 becomes "250.5",
		// which MeCartUtill.setValue then formats with cartPrefrence and decimalFormat.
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
	public void updateEstimateAmount(boolean isAddressExist,double totalPrice, int availableBalance, String currencyType) {
		if(tv_est_total_amount != null) {
			// The estimate is the total less the int balance, floored at zero: a total of 500.0
			// with a balance of 120 shows 380.0, and a balance of 600 shows 0.
			if((totalPrice - availableBalance) > 0)
				tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, (totalPrice - availableBalance)+""));
			else
				tv_est_total_amount.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, 0+""));
		}
	}

	/**
	 * Initialize tax amount in recycler view for calculating total price
	 * @param context
	 * @param taxList
	 */
	@Override
	public void updateTaxes(Context context, ArrayList<TaxeNew> taxList) {
		// Views are looked up only while still null, so later calls reuse the same bindings.
		if(rootView != null) {

			if(cardTax == null)
				cardTax = rootView.findViewById(R.id.cardTax);

			if(tv_est_total_amount == null)
				tv_est_total_amount = (TextView) rootView.findViewById(R.id.est_total_amount);

			if(totalamt == null)
				totalamt = rootView.findViewById(R.id.totalamt);
			
			// A null or empty tax list hides both the tax card and the total row.
			if (taxList != null && taxList.size() > 0) {

				// The adapter and its recycler view are created once. Later calls only replace the
				// list and notify, so the same adapter keeps feeding the view.
				if(taxAdapter == null)
					taxAdapter = new TaxAdapter(context,false);

				if (recyclerViewTax == null) {
					recyclerViewTax = (RecyclerView) rootView.findViewById(R.id.recyclerViewTax);
					recyclerViewTax.setLayoutManager(new LinearLayoutManager(context));
					recyclerViewTax.setAdapter(taxAdapter);
				}
				taxAdapter.setList(taxList);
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
	public void updateEditTexts() {
		// Each input is cleared only if it is bound; an unbound field is skipped.
		if(et_credit_coins != null)
			et_credit_coins.setText("");
		if (et_promo != null)
			et_promo.setText("");
	}
}
