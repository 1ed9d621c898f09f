/*
 * Sets up the payment option screen for another theme on top of its base fragment. init binds two
 * bottom bars and paints them with the theme color, and the update methods attach the payment
 * option and saved card adapters. The second bar follows the saved cards, shown and hidden
 * together with the saved card section. init uses rootView and cartPrefrence without checks, so
 * both must be set before it runs, while the update methods skip their work when rootView is null.
 */
package com.syrofen.megowallet.slave.fragements.pinterest;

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

/**
 * Payment option screen layout class
 */
public class PaymentOptionPinterest extends PaymentOptionFragement {

    /**
     * Binds both bottom bars and applies the theme background
     */
    @Override
    public void init() {
        snackBar = rootView.findViewById(R.id.optiom_bottom);
        snackBar2 = rootView.findViewById(R.id.optiom_bottom2);

        // On API 16 and above the drawable is built without the size_4 dimension. Older versions
        // use setBackgroundDrawable and pass that dimension.
        if (Build.VERSION.SDK_INT >= 16) {
            snackBar.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            snackBar2.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
        } else {
            snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor(), getResources().getDimension(R.dimen.size_4)));
            snackBar2.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor(), getResources().getDimension(R.dimen.size_4)));
        }
    }

    /**
     * Sets the payment option list and shows the snackbar when options exist
     * @param paymentOptionAdapter
     * @param payUMainList
     * @param userCardDetail
     * @param defaultModePosition
     */
    @Override
    public void updatePaymentOption(PaymentOptionAdapter paymentOptionAdapter, ArrayList<PaymentOptionData> payUMainList, UserCardDetail userCardDetail, int defaultModePosition) {
        // Nothing happens until the layout exists and an adapter is supplied.
        if (rootView != null && paymentOptionAdapter != null) {
            // Only the first call binds the recycler view and attaches its adapter; a different
            // adapter passed later is not attached.
            if (rc_payment_option == null) {
                rc_payment_option = (RecyclerView) rootView.findViewById(R.id.rc_payment_option);
                rc_payment_option.setLayoutManager(new LinearLayoutManager(context));
                rc_payment_option.setAdapter(paymentOptionAdapter);
            }

            // The first bottom bar depends on there being at least one payment option; both amount
            // arguments are passed as null.
            if (payUMainList != null && payUMainList.size() > 0) {
                updateSnackBar(true,null,null);
            } else {
                updateSnackBar(false,null,null);
            }
        }
    }

    /**
     * Sets the saved card list and toggles its section
     * @param saveCardAdapter
     * @param savedCardDatas
     */
    @Override
    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> savedCardDatas) {
        if(rootView != null) {
            if (save_cards == null)
                save_cards = rootView.findViewById(R.id.save_cards);

            // The saved card adapter is attached only on the first call. Later calls pass their
            // list to the given adapter through setList.
            if(rc_save_cards == null) {
                rc_save_cards = (RecyclerView) rootView.findViewById(R.id.rc_save_cards);
                rc_save_cards.setLayoutManager(new LinearLayoutManager(context));
                rc_save_cards.setAdapter(saveCardAdapter);
            }

            // Having cards shows the section, its list and the second bottom bar; a null or empty
            // list hides all three.
            if (savedCardDatas != null && savedCardDatas.size() > 0){
                save_cards.setVisibility(View.VISIBLE);
                snackBar2.setVisibility(View.VISIBLE);
                rc_save_cards.setVisibility(View.VISIBLE);
            }
            else{
                snackBar2.setVisibility(View.GONE);
                save_cards.setVisibility(View.GONE);
                rc_save_cards.setVisibility(View.GONE);
            }
            // The list is handed to the adapter even when it is null or empty, after the section
            // has been hidden.
            saveCardAdapter.setList(savedCardDatas);
        }
    }
}
