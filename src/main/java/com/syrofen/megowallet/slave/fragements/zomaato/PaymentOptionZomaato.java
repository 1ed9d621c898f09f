/*
 * Payment-options screen variant that connects two bottom bars and two lists, payment options and
 * saved cards, to views found in rootView. init must run first, because it looks up both bars and
 * paints them with the cart's theme colour; the update methods later show or hide those bars. Each
 * update method binds its RecyclerView lazily on the first call. After that it only toggles
 * visibility from the list it is given, so later calls change what is shown, not which adapter is
 * attached.
 */
package com.syrofen.megowallet.slave.fragements.zomaato;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.adapters.PaymentOptionAdapter;
import com.syrofen.megowallet.slave.adapters.SaveCardAdapter;
import com.syrofen.megowallet.slave.fragements.PaymentOptionFragement;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.PaymentOptionData;
import com.syrofen.megowallet.slave.utillity.UserCardDetail;

import java.util.ArrayList;

/**
 * Fragment which contains all the payment details
 */

public class PaymentOptionZomaato extends PaymentOptionFragement {

    @Override
    public void init() {
        snackBar = rootView.findViewById(R.id.optiom_bottom);
        snackBar2= rootView.findViewById(R.id.optiom_bottom2);
        CartPrefrence meCartPrefrence= CartPrefrence.getInstance(context);
        // With theme 7, the option heading is hidden when the PayU total string is exactly "0" or
        // "0.00", ignoring case; a value such as "0.0" does not match and leaves it visible.
        if(meCartPrefrence.getThemeId()==7 && MeCartUtill.isNotNull(meCartPrefrence.getTotalPayU()))
            if(meCartPrefrence.getTotalPayU().equalsIgnoreCase("0") || meCartPrefrence.getTotalPayU().equalsIgnoreCase("0.00"))
                rootView.findViewById(R.id.paymentOptionText).setVisibility(View.GONE);

        // Uses setBackground on API 16 and above and the older setBackgroundDrawable below it;
        // each bar gets its own freshly built themed drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            snackBar.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            snackBar2.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));

        }
        else  {
            snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            snackBar2.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));

        }
    }

    @Override
    public void updatePaymentOption(PaymentOptionAdapter optionAdapter, ArrayList<PaymentOptionData> paymentOptions, UserCardDetail userCardDetail, int position) {

        if (rootView != null && optionAdapter != null) {
            // The adapter is attached only when the RecyclerView is first looked up, so an adapter
            // passed on a later call is not attached.
            if (rc_payment_option == null) {
                rc_payment_option = (RecyclerView) rootView.findViewById(R.id.rc_payment_option);
                rc_payment_option.setLayoutManager(new LinearLayoutManager(context));
                rc_payment_option.setAdapter(optionAdapter);
            }

            // A null or empty option list passes false, so the bottom bar follows whether any
            // options exist.
            if(paymentOptions!=null && paymentOptions.size()>0){
                updateSnackBar(true,null,null);
            }else updateSnackBar(false,null,null);
        }
    }

    @Override
    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> savedCards) {
        if (rootView != null) {
            if (save_cards == null)
                save_cards = rootView.findViewById(R.id.save_cards);
            if (rc_save_cards == null) {
                rc_save_cards = (RecyclerView) rootView.findViewById(R.id.rc_save_cards);
                rc_save_cards.setLayoutManager(new LinearLayoutManager(context));
                rc_save_cards.setAdapter(saveCardAdapter);
            }
            // The saved-card section and the second bar are shown together, and only when at least
            // one saved card exists.
            if (savedCards != null && savedCards.size()>0){

                save_cards.setVisibility(View.VISIBLE);
                snackBar2.setVisibility(View.VISIBLE);
            }
            else {
                snackBar2.setVisibility(View.GONE);
                save_cards.setVisibility(View.GONE);
            }
            // The list goes to the adapter even when it is null or empty, so saveCardAdapter must
            // not be null here.
            saveCardAdapter.setList(savedCards);
        }
    }
}
