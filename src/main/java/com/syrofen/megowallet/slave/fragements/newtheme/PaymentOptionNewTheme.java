/*
 * Sets up the payment option screen for one theme on top of its base fragment. init binds the
 * views, wires two toggles and paints the bottom bar, and the update methods attach the payment
 * option and saved card adapters. init reads rootView without a null check, so the layout must be
 * inflated before it runs, while the update methods skip their work when rootView is null. The
 * saved-card toggle relies on rc_save_cards, which only updateSaveCardAdapter binds; until then a
 * tap changes nothing. The same toggle casts the context to the PaymentOption activity to read its
 * card count.
 */
package com.syrofen.megowallet.slave.fragements.newtheme;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.PaymentOption;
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
 * Payment option screen layout class
 */
public class PaymentOptionNewTheme extends PaymentOptionFragement {

    /**
     * Binds views, toggle listeners for saved cards and new card section, and themed snackbar
     */
    @Override
    public void init(){

        iv_saved_cards = (ImageView) rootView.findViewById(R.id.iv_saved_cards);
        cartPrefrence = CartPrefrence.getInstance(context);
        rl_savedcart = rootView.findViewById(R.id.rl_savedcart);
        ll_paymentpotion = rootView.findViewById(R.id.ll_paymentpotion);
        // The new-card entry section starts expanded, and the add-new-card button then toggles it.
        ll_paymentpotion.setVisibility(View.VISIBLE);
        txt_cart_value = (TextView)rootView.findViewById(R.id.txt_cart_value);
        snackBar = rootView.findViewById(R.id.bottomLayout_summary);


        rl_savedcart.setClickable(false);
        rl_savedcart.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // With zero saved cards, a tap shows a short toast and returns without toggling
                // anything.
                if(((PaymentOption)context).getSaveCardSize() <= 0){
                    Toast.makeText(context,"No card saed yet !",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each tap flips the saved-card list between shown and hidden and swaps the arrow
                // icon to match: redirect when collapsed, redirect_down when expanded.
                if(rc_save_cards!=null && rc_save_cards.getVisibility() == View.VISIBLE) {
                    rc_save_cards.setVisibility(View.GONE);
                    iv_saved_cards.setImageResource(R.drawable.redirect);
                }
                else if(rc_save_cards!=null) {
                    rc_save_cards.setVisibility(View.VISIBLE);
                    iv_saved_cards.setImageResource(R.drawable.redirect_down);
                }
            }
        });

        add_new_card = rootView.findViewById(R.id.add_new_card);
        add_new_card.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Each tap flips the new-card section between visible and gone.
                if(ll_paymentpotion.getVisibility() == View.VISIBLE)
                    ll_paymentpotion.setVisibility(View.GONE);
                else
                    ll_paymentpotion.setVisibility(View.VISIBLE);
            }
        });

        // setBackground exists from API 16 on, and older versions use setBackgroundDrawable. Both
        // receive the theme color drawable built with the size_4 dimension.
        if (Build.VERSION.SDK_INT >= 16)
            snackBar.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor(), getResources().getDimension(R.dimen.size_4)));
        else
            snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor(), getResources().getDimension(R.dimen.size_4)));

        totalPrice = (TextView) rootView.findViewById(R.id.totalPrice);
        // The bottom bar total comes from the PayU total stored in cartPrefrence, formatted the
        // same way as the other amounts.
        totalPrice.setText(MeCartUtill.setValue(cartPrefrence, decimalFormat, cartPrefrence.getTotalPayU()+""));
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
        // Without inflated views or an adapter there is nothing to attach, so the call does
        // nothing.
        if (rootView != null && paymentOptionAdapter != null) {

            // The recycler view is bound and given the adapter only on the first call, so an
            // adapter passed on a later call is not attached.
            if (rc_payment_option == null) {
                rc_payment_option = (RecyclerView) rootView.findViewById(R.id.rc_payment_option);
                rc_payment_option.setLayoutManager(new LinearLayoutManager(context));
                rc_payment_option.setAdapter(paymentOptionAdapter);
            }
            // The bottom bar shows only when at least one payment option exists; both amount
            // arguments are passed as null.
            if (payUMainList != null&& payUMainList.size() > 0) {
                updateSnackBar(true,null,null);
            } else {
                updateSnackBar(false,null,null);
            }
        }
    }

    /**
     * Binds the saved card section on the first call and shows it only when cards exist.
     */
    @Override
    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> savedCardDatas) {

        if(rootView != null) {

            if(save_cards == null)
                save_cards = (LinearLayout) rootView.findViewById(R.id.save_cards);

            // The adapter passed on the first call stays attached. Later calls only hand their
            // list to whichever adapter they receive, through setList.
            if(rc_save_cards == null) {
                rc_save_cards = (RecyclerView) rootView.findViewById(R.id.rc_save_cards);
                rc_save_cards.setLayoutManager(new LinearLayoutManager(context));
                rc_save_cards.setAdapter(saveCardAdapter);
            }

            // A null or empty list hides the section, but the list is still handed to the adapter
            // afterward.
            if (savedCardDatas != null && savedCardDatas.size() > 0)
                save_cards.setVisibility(View.VISIBLE);
            else
                save_cards.setVisibility(View.GONE);

            saveCardAdapter.setList(savedCardDatas);
        }
    }
}
