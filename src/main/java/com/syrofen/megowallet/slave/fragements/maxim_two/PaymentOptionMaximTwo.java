/*
 * Paints the payment screen's two bottom bars in the theme colour and fills its payment-option and
 * saved-card lists. init must run before the update methods, because updateSaveCardAdapter changes
 * the visibility of snackBar2. Each list gets its layout manager and adapter only on the call that
 * first finds it in rootView.
 */
package com.syrofen.megowallet.slave.fragements.maxim_two;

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

public class PaymentOptionMaximTwo  extends PaymentOptionFragement {
    @Override
    public void init() {
        snackBar = rootView.findViewById(R.id.optiom_bottom);
        snackBar2 = rootView.findViewById(R.id.optiom_bottom2);

        // On API 16 and later the background is set with setBackground; older versions use
        // setBackgroundDrawable. Each bar gets its own drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            snackBar.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            snackBar2.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
        } else {
            snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
            snackBar2.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
        }
    }

    @Override
    public void updatePaymentOption(PaymentOptionAdapter paymentOptionAdapter, ArrayList<PaymentOptionData> list, UserCardDetail userCredentialDTO, int cartValue) {

        if(rootView!=null && paymentOptionAdapter!=null){

            // Only the adapter passed on the first call is attached, because the list is looked up
            // and configured only while still null.
            if(rc_payment_option==null) {
                rc_payment_option = (RecyclerView) rootView.findViewById(R.id.rc_payment_option);
                rc_payment_option.setLayoutManager(new LinearLayoutManager(context));
                rc_payment_option.setAdapter(paymentOptionAdapter);
            }

            // A non-empty option list calls updateSnackBar with true, and a null or empty list
            // calls it with false.
            if (list != null && list.size() > 0) {
                updateSnackBar(true,null,null);
            }
            else {
                updateSnackBar(false,null,null);
            }
        }
    }

    @Override
    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> saveCardDatas) {
        // The saved-card section and the second bottom bar are shown only when at least one card
        // exists. The list is given to the adapter after the visibility is set, even when it is
        // null or empty, so saveCardAdapter must be non-null.
        if(rootView!=null){
            if(save_cards==null)
                save_cards = rootView.findViewById(R.id.save_cards);

            if(rc_save_cards==null){
                rc_save_cards = (RecyclerView) rootView.findViewById(R.id.rc_save_cards);
                rc_save_cards.setLayoutManager(new LinearLayoutManager(context));
                rc_save_cards.setAdapter(saveCardAdapter);
            }

            if(saveCardDatas!=null && saveCardDatas.size()>0){
                save_cards.setVisibility(View.VISIBLE);
                snackBar2.setVisibility(View.VISIBLE);
            }
            else{
                snackBar2.setVisibility(View.GONE);
                save_cards.setVisibility(View.GONE);
            }
            saveCardAdapter.setList(saveCardDatas);
        }
    }
}
