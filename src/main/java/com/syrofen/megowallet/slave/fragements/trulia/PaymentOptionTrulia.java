/*
 * Sets up the payment option screen for one layout variant. init tints the two bottom bars with
 * the theme colour. The two update methods attach the payment option list and the saved card list
 * to their recycler views. Each recycler gets its layout manager and adapter on the first call
 * only. Later calls change the visibility of the bottom bars and the saved cards section, and pass
 * a new list to the saved card adapter.
 */
package com.syrofen.megowallet.slave.fragements.trulia;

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

public class PaymentOptionTrulia extends PaymentOptionFragement
{
    /**
     * Looks up both bottom bars and gives each a theme-coloured drawable built with the size_50
     * dimension. Both bars are used without null checks, so the layout must contain both ids.
     * Below API 16 the older setBackgroundDrawable is used instead.
     */
    @Override
    public void init()
    {

        snackBar = rootView.findViewById(R.id.optiom_bottom);
        snackBar2 = rootView.findViewById(R.id.optiom_bottom2);
        // setBackground is only available from API 16 on
        if (android.os.Build.VERSION.SDK_INT >= 16) {


            snackBar.setBackground(MeCartUtill.initThemeDrawable(
                    context, cartPrefrence.getThemeColor(),getResources().getDimension(R.dimen.size_50)));

            snackBar2.setBackground(MeCartUtill.initThemeDrawable(
                    context, cartPrefrence.getThemeColor(),getResources().getDimension(R.dimen.size_50)));
        } else {
            snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(
                    context, cartPrefrence.getThemeColor(),getResources().getDimension(R.dimen.size_50)));

            snackBar2.setBackgroundDrawable(MeCartUtill.initThemeDrawable(
                    context, cartPrefrence.getThemeColor(),getResources().getDimension(R.dimen.size_50)));
        }



    }
    @Override
    public void updatePaymentOption(PaymentOptionAdapter optionAdapter,ArrayList<PaymentOptionData>arrayList,UserCardDetail userCardDetail,int position)
    {
        if(rootView!=null&&optionAdapter!=null)
        {
            // The option recycler is bound once. The adapter passed on that first call stays
            // attached, and adapters passed later are not swapped in.
            if (rc_payment_option==null) {
                rc_payment_option = (RecyclerView) rootView.findViewById(R.id.rc_payment_option);
                rc_payment_option.setLayoutManager(new LinearLayoutManager(context));
                rc_payment_option.setAdapter(optionAdapter);
            }
            // updateSnackBar receives true for a non-empty option list and false for a null or
            // empty one.
            if(arrayList!=null&&arrayList.size()>0) {
                updateSnackBar(true,null,null);
            } else {

                updateSnackBar(false, null, null);
            }
        }
    }
    @Override
    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter,ArrayList<SavedCardData>arrayList)
    {
        if(rootView!=null)
        {
            if(save_cards==null)
            save_cards = rootView.findViewById(R.id.save_cards);
          // As with the option list, only the first saveCardAdapter is attached to the recycler.
          if(rc_save_cards==null)
          {
              rc_save_cards = (RecyclerView) rootView.findViewById(R.id.rc_save_cards);
              rc_save_cards.setLayoutManager(new LinearLayoutManager(context));
              rc_save_cards.setAdapter(saveCardAdapter);
          }
            // The saved cards section and the second bottom bar appear together only when there is
            // at least one saved card.
            if(arrayList!=null&&arrayList.size()>0)
            {
                save_cards.setVisibility(View.VISIBLE);
                snackBar2.setVisibility(View.VISIBLE);
            }else
            {
                snackBar2.setVisibility(View.GONE);
                save_cards.setVisibility(View.GONE);
            }
            // The list goes to the adapter after the visibility change, whatever its size,
            // including when it is null.
            saveCardAdapter.setList(arrayList);
        }
    }
}
