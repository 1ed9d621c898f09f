/*
 * Sets up the payment option screen. init themes the two bottom bars, and the update methods
 * attach the payment option and saved card lists to their RecyclerViews and show or hide the
 * related views. init must run before the update methods, since they use snackBar2 and card2,
 * which it fills in. rootView and cartPrefrence must be set before init runs.
 */
package com.syrofen.megowallet.slave.fragements.leo;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.adapters.PaymentOptionAdapter;
import com.syrofen.megowallet.slave.adapters.SaveCardAdapter;
import com.syrofen.megowallet.slave.fragements.PaymentOptionFragement;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.utillity.PaymentOptionData;
import com.syrofen.megowallet.slave.utillity.UserCardDetail;

import java.util.ArrayList;

public class PaymentOptionLeo extends PaymentOptionFragement{
    /**
     * Color.parseColor throws IllegalArgumentException if the stored theme color is not a color
     * string it accepts.
     */
    @Override
    public void init() {
        snackBar = rootView.findViewById(R.id.optiom_bottom);
        snackBar2 = rootView.findViewById(R.id.optiom_bottom2);
        card2 = rootView.findViewById(R.id.card2);
        snackBar.setBackgroundColor(Color.parseColor(cartPrefrence.getThemeColor()));
        snackBar2.setBackgroundColor(Color.parseColor(cartPrefrence.getThemeColor()));
    }

    /**
     * The RecyclerView gets an adapter only on the first call; a later call with a different
     * optionAdapter does not replace it. userCardDetail and position are not used.
     */
    @Override
    public void updatePaymentOption(PaymentOptionAdapter optionAdapter, ArrayList<PaymentOptionData> arrayList, UserCardDetail userCardDetail, int position) {
        if (rootView != null && optionAdapter!=null) {
            if (rc_payment_option == null) {
                rc_payment_option = (RecyclerView) rootView.findViewById(R.id.rc_payment_option);
                rc_payment_option.setLayoutManager(new LinearLayoutManager(context));
                rc_payment_option.setAdapter(optionAdapter);
            }

            // A non-empty option list turns the inherited snack bar on and shows card2, and a null
            // or empty list does the reverse.
            if (arrayList != null && arrayList.size() > 0) {
                updateSnackBar(true, null, null);
                if(card2!=null){
                    card2.setVisibility(View.VISIBLE);
                }
            }else {
                if(card2!=null){
                    card2.setVisibility(View.GONE);
                }
                updateSnackBar(false, null, null);
            }
        }
    }

    /**
     * saveCardAdapter must not be null, since setList is called on it unconditionally. The list is
     * passed to the adapter before the visibility is decided.
     */
    @Override
    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> arrayList) {
        if (rootView != null ) {
            if (save_cards == null) {
                save_cards = rootView.findViewById(R.id.save_cards);
            }
            if(rc_save_cards==null){
                rc_save_cards = (RecyclerView) rootView.findViewById(R.id.rc_save_cards);
                rc_save_cards.setLayoutManager(new LinearLayoutManager(context));
                rc_save_cards.setAdapter(saveCardAdapter);
            }
            saveCardAdapter.setList(arrayList);
            // save_cards and snackBar2 are shown together only when saved cards exist.
            if (arrayList != null && arrayList.size() > 0) {
                save_cards.setVisibility(View.VISIBLE);
                snackBar2.setVisibility(View.VISIBLE);
            } else {
                save_cards.setVisibility(View.GONE);
                snackBar2.setVisibility(View.GONE);
            }
        }
    }
}
