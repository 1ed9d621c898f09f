/*
 * Sets up the payment option screen for this variant. init paints both bottom bars with a drawable
 * built from the theme color. The update methods attach the payment option and saved card lists to
 * RecyclerViews and toggle the bottom bars. init must run first, because snackBar2 is used later
 * without a null check, and rootView, context and cartPrefrence must be set before init runs.
 */
package com.syrofen.megowallet.slave.fragements.leo1st;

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

public class PaymentOptionLeo1st extends PaymentOptionFragement{
    @Override
    public void init() {
        snackBar = rootView.findViewById(R.id.optiom_bottom);
        snackBar2 = rootView.findViewById(R.id.optiom_bottom2);
        // setBackground needs API 16; below that the deprecated setBackgroundDrawable is used.
        // Each bar gets its own drawable from a separate initThemeDrawable call.
        if (Build.VERSION.SDK_INT >= 16) {
            snackBar.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            snackBar2.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
        } else {
            snackBar2.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor()));
            snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor()));
        }
    }

    /**
     * The option adapter is attached only on the first call that finds rc_payment_option null;
     * userCardDetail and position are not used.
     */
    @Override
    public void updatePaymentOption(PaymentOptionAdapter optionAdapter, ArrayList<PaymentOptionData> arrayList, UserCardDetail userCardDetail, int position) {
        if (rootView != null && optionAdapter!=null) {
            if (rc_payment_option == null) {
                rc_payment_option = (RecyclerView) rootView.findViewById(R.id.rc_payment_option);
                rc_payment_option.setLayoutManager(new LinearLayoutManager(context));
                rc_payment_option.setAdapter(optionAdapter);
            }
            // A non-empty list turns the inherited snack bar on, and a null or empty list turns it
            // off.
            if (arrayList != null && arrayList.size() > 0) {
                updateSnackBar(true, null, null);
            }else {
                updateSnackBar(false, null, null);
            }
        }
    }

    /**
     * save_cards is looked up here, but its visibility is not changed; only snackBar2 follows
     * whether saved cards exist.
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
            if (arrayList != null && arrayList.size() > 0) {
                snackBar2.setVisibility(View.VISIBLE);
            }else{
                snackBar2.setVisibility(View.GONE);
            }
            // The list is handed to the adapter after the visibility change; saveCardAdapter must
            // not be null.
            saveCardAdapter.setList(arrayList);

        }
    }
}
