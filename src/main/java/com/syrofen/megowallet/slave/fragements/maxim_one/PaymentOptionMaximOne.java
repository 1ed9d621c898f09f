/*
 * Themes and fills the payment option screen. init gives both bottom bars a theme drawable built
 * with the size_50 dimension. updatePaymentOption attaches the option list once and sets the first
 * bar's state from whether options exist. updateSaveCardAdapter attaches the saved-card list once,
 * shows or hides that section together with the second bar, and hands the cards to the adapter.
 * init reads rootView, context and cartPrefrence, and both update methods read context, so these
 * must be set first.
 */
package com.syrofen.megowallet.slave.fragements.maxim_one;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.adapters.PaymentOptionAdapter;
import com.syrofen.megowallet.slave.adapters.SaveCardAdapter;
import com.syrofen.megowallet.slave.fragements.PaymentOptionFragement;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.PaymentOptionData;
import com.syrofen.megowallet.slave.utillity.UserCardDetail;

import java.util.ArrayList;

public class PaymentOptionMaximOne extends PaymentOptionFragement {

    @Override
    public void init() {
        snackBar = rootView.findViewById(R.id.optiom_bottom);
        snackBar2 = rootView.findViewById(R.id.optiom_bottom2);
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable. Each
        // bar gets the drawable from its own call.
        if (Build.VERSION.SDK_INT >= 16) {
            snackBar.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor(), getResources().getDimension(R.dimen.size_50)));
            snackBar2.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor(), getResources().getDimension(R.dimen.size_50)));

        } else {
            snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor(), getResources().getDimension(R.dimen.size_50)));
            snackBar2.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor(), getResources().getDimension(R.dimen.size_50)));

        }
    }

    @Override
    public void updatePaymentOption(PaymentOptionAdapter optionAdapter, ArrayList<PaymentOptionData> optionList, UserCardDetail userCardDetail, int position) {
        // The RecyclerView is set up only on the first call with a non-null adapter, so an adapter
        // passed on a later call is not attached. updateSnackBar receives true for a non-empty
        // option list and false for a null or empty one.
        if (rootView != null && optionAdapter != null) {
            if (rc_payment_option == null) {
                rc_payment_option = (RecyclerView) rootView.findViewById(R.id.rc_payment_option);
                rc_payment_option.setLayoutManager(new LinearLayoutManager(context));
                rc_payment_option.setAdapter(optionAdapter);
            }
            if (optionList != null && optionList.size() > 0)
                updateSnackBar(true, null, null);
            else
                updateSnackBar(false, null, null);

        }
    }

    @Override
    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> savedCards) {
        if (rootView != null) {
            if (save_cards == null)
                save_cards = (View) rootView.findViewById(R.id.save_cards);
            // As with the options list, the adapter given on the first call stays attached.
            // saveCardAdapter is used without a null check, so callers must pass a non-null
            // adapter.
            if (rc_save_cards == null) {
                rc_save_cards = (RecyclerView) rootView.findViewById(R.id.rc_save_cards);
                rc_save_cards.setLayoutManager(new LinearLayoutManager(context));
                rc_save_cards.setAdapter(saveCardAdapter);
            }
            // A non-empty list shows the saved-cards section and the second bar. A null or empty
            // list hides both. setList is then called in every case, including with null or empty
            // input.
            if (savedCards != null && savedCards.size() > 0) {
                save_cards.setVisibility(View.VISIBLE);
                snackBar2.setVisibility(View.VISIBLE);
            } else {
                snackBar2.setVisibility(View.GONE);
                save_cards.setVisibility(View.GONE);
            }
            saveCardAdapter.setList(savedCards);
        }
    }



}
