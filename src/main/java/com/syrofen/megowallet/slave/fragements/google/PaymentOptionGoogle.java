/*
 * Supplies the Google-theme payment option screen on top of PaymentOptionFragement. init finds two
 * bottom bars and paints both with the theme drawable. updatePaymentOption wires the option list
 * once and toggles the first bar according to whether any options exist. updateSaveCardAdapter
 * wires the saved-card list once, toggles the saved-card section together with the second bar, and
 * pushes the list into the adapter.
 */
package com.syrofen.megowallet.slave.fragements.google;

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

public class PaymentOptionGoogle extends PaymentOptionFragement {

    @Override
    public void init() {
        // This runs from onCreateView after inflation, so the theme's layout must contain both
        // optiom_bottom views, or the background calls below throw.
        snackBar = rootView.findViewById(R.id.optiom_bottom);
        snackBar2 = rootView.findViewById(R.id.optiom_bottom2);

        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        // initThemeDrawable is called separately for each bar.
        if (Build.VERSION.SDK_INT >= 16) {
            snackBar.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            snackBar2.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));

        } else {
            snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            snackBar2.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
        }

    }


    @Override
    public void updatePaymentOption(PaymentOptionAdapter paymentoptionAdapter, ArrayList<PaymentOptionData> paymentOptionList, UserCardDetail userCardDetail, int height) {
        if(rootView != null && paymentoptionAdapter != null){
            // The adapter is attached only when the RecyclerView is first looked up, so an adapter
            // passed on a later call is not installed.
            if(rc_payment_option == null){
                rc_payment_option = (RecyclerView)rootView.findViewById(R.id.rc_payment_option);
                rc_payment_option.setLayoutManager(new LinearLayoutManager(context));
                rc_payment_option.setAdapter(paymentoptionAdapter);
            }

            // The inherited updateSnackBar ignores the counts, so null is passed for both.
            if(paymentOptionList != null && paymentOptionList.size() >0){
                updateSnackBar(true, null, null);
            } else {
                updateSnackBar(false, null, null);
            }


        }

    }

    @Override
    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> savedCardList) {
        if(rootView != null){
            if( save_cards == null){
                save_cards = rootView.findViewById(R.id.save_cards);
            }

            // As with the options list, only the adapter from the first call is attached to the
            // RecyclerView.
            if(rc_save_cards == null){
                rc_save_cards = (RecyclerView) rootView.findViewById(R.id.rc_save_cards);
                rc_save_cards.setLayoutManager(new LinearLayoutManager(context));
                rc_save_cards.setAdapter(saveCardAdapter);
            }

            // A non-empty list shows the saved-card section and the second bar; a null or empty
            // list hides both. setList is still called with that list.
            if(savedCardList != null && savedCardList.size() >0){
                save_cards.setVisibility(View.VISIBLE);
                snackBar2.setVisibility(View.VISIBLE);
            } else {
                snackBar2.setVisibility(View.GONE);
                save_cards.setVisibility(View.GONE);
            }
            saveCardAdapter.setList(savedCardList);
        }
    }
}
