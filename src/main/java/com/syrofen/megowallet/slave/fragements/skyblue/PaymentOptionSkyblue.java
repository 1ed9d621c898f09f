/*
 * Sets up the payment option screen and keeps its cards area in step with the saved-card data.
 * init must run first, after rootView is inflated, because it finds the views it reads without
 * null checks and wires the two link listeners. updatePaymentOption and updateSaveCardAdapter each
 * bind their RecyclerView on their first call and reuse it afterwards. updateSaveCardAdapter also
 * stores savedCardList, which the saved-card link reads when clicked. setVisiblity switches the
 * screen between the saved-card layout and the fallback layout.
 */
package com.syrofen.megowallet.slave.fragements.skyblue;

import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.adapters.PaymentOptionAdapter;
import com.syrofen.megowallet.slave.adapters.SaveCardAdapter;
import com.syrofen.megowallet.slave.fragements.PaymentOptionFragement;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.PaymentOptionData;
import com.syrofen.megowallet.slave.utillity.UserCardDetail;

import java.util.ArrayList;

public class PaymentOptionSkyblue extends PaymentOptionFragement {

    @Override
    public void init() {
        tv_final_pay = (TextView) rootView.findViewById(R.id.tv_final_pay);
        // The label joins the currency symbol and the stored total with no spacing or formatting,
        // so a symbol "₹" and total "250" give "Pay ₹250".
        tv_final_pay.setText("Pay " + cartPrefrence.getCurrencySymbol() + cartPrefrence.getTotalPayU());
        tv_add_new_card = (TextView) rootView.findViewById(R.id.tv_add_new_card);
        tv_mysaved_cart = (TextView) rootView.findViewById(R.id.tv_mysaved_cart);
        tv_title_saved = (TextView) rootView.findViewById(R.id.tv_title_saved);
        tv_paymentoption = (TextView) rootView.findViewById(R.id.tv_paymentoption);
        // OR-ing the underline flag into the current paint flags keeps the existing flags while
        // adding the underline.
        tv_add_new_card.setPaintFlags(tv_add_new_card.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_mysaved_cart.setPaintFlags(tv_mysaved_cart.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_add_new_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tv_mysaved_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads whatever list updateSaveCardAdapter last stored: a non-empty list shows
                // the saved-card layout, while a null or empty one shows a toast and the fallback
                // layout.
                if (savedCardList != null && savedCardList.size() > 0) {
                    setVisiblity(true);
                } else {
                    Toast.makeText(context, "No card saved yet!", Toast.LENGTH_SHORT).show();
                    setVisiblity(false);
                }


            }
        });

        snackBar = (RelativeLayout) rootView.findViewById(R.id.optiom_bottom);
        // View.setBackground exists only from API 16, so older devices use the older
        // setBackgroundDrawable call with the same theme drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            snackBar.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
        else
            snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor()));
    }


    @Override
    public void updatePaymentOption(PaymentOptionAdapter optionAdapter, ArrayList<PaymentOptionData> arrayList, UserCardDetail userCardDetail, int position) {
        // Nothing happens when the adapter is null, and the list is not bound either.
        if (rootView != null && optionAdapter != null) {
            // Binding happens only while rc_payment_option is null, so an adapter passed on a
            // later call is never attached.
            if (rc_payment_option == null) {
                rc_payment_option = (RecyclerView) rootView.findViewById(R.id.rc_payment_option);
                rc_payment_option.setLayoutManager(new LinearLayoutManager(context));
                rc_payment_option.setAdapter(optionAdapter);
                rc_payment_option.setVisibility(View.VISIBLE);
            }

            // The bottom bar state follows only whether the option list has entries; item and
            // amount are passed as null.
            if (arrayList != null && arrayList.size() > 0) {
                updateSnackBar(true, null, null);
            } else {
                updateSnackBar(false, null, null);
            }
        }
    }

    @Override
    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> arrayList) {
        if (rootView != null) {
            // Stored before the null check on rootView is passed, so the saved-card link sees this
            // list on its next click.
            savedCardList = arrayList;
            if (rc_save_cards == null) {
                rc_save_cards = (RecyclerView) rootView.findViewById(R.id.rc_save_cards);
                rc_save_cards.setLayoutManager(new LinearLayoutManager(context));
                rc_save_cards.setAdapter(saveCardAdapter);
            }

            // An empty or null list hides the saved cards, but a non-empty one is not shown here;
            // the link click decides that through setVisiblity.
            if (arrayList == null || arrayList.size() <= 0) {
                rc_save_cards.setVisibility(View.GONE);
            }
            // The list is handed to the adapter in every case, so saveCardAdapter must not be
            // null.
            saveCardAdapter.setList(arrayList);
        }
    }

    /**
     * true shows the saved cards with their title and hides both links; false hides the saved
     * cards and title and shows the saved-card link. Both branches keep the payment options and
     * their label visible and hide the add-card link. Each view is null-checked, so this can run
     * before every view has been found.
     */
    private void setVisiblity(boolean status) {
        if (status) {
            if (rc_save_cards != null)
                rc_save_cards.setVisibility(View.VISIBLE);
            if (rc_payment_option != null)
                rc_payment_option.setVisibility(View.VISIBLE);
            if (tv_add_new_card != null)
                tv_add_new_card.setVisibility(View.GONE);
            if (tv_mysaved_cart != null)
                tv_mysaved_cart.setVisibility(View.GONE);
            if (tv_paymentoption != null)
                tv_paymentoption.setVisibility(View.VISIBLE);
            if (tv_title_saved != null)
                tv_title_saved.setVisibility(View.VISIBLE);
        } else {
            if (rc_save_cards != null)
                rc_save_cards.setVisibility(View.GONE);
            if (rc_payment_option != null)
                rc_payment_option.setVisibility(View.VISIBLE);
            if (tv_add_new_card != null)
                tv_add_new_card.setVisibility(View.GONE);
            if (tv_mysaved_cart != null)
                tv_mysaved_cart.setVisibility(View.VISIBLE);
            if (tv_paymentoption != null)
                tv_paymentoption.setVisibility(View.VISIBLE);
            if (tv_title_saved != null)
                tv_title_saved.setVisibility(View.GONE);
        }

    }

    /**
     * true shows the saved cards, their title and the add-card link, and hides the payment
     * options, their label and the saved-card link. false sets the same views as
     * setVisiblity(false).
     */
    private void setVisiblity1(boolean status) {
        if (status) {
            if (rc_save_cards != null)
                rc_save_cards.setVisibility(View.VISIBLE);
            if (rc_payment_option != null)
                rc_payment_option.setVisibility(View.GONE);
            if (tv_add_new_card != null)
                tv_add_new_card.setVisibility(View.VISIBLE);
            if (tv_mysaved_cart != null)
                tv_mysaved_cart.setVisibility(View.GONE);
            if (tv_paymentoption != null)
                tv_paymentoption.setVisibility(View.GONE);
            if (tv_title_saved != null)
                tv_title_saved.setVisibility(View.VISIBLE);
        } else {
            if (rc_save_cards != null)
                rc_save_cards.setVisibility(View.GONE);
            if (rc_payment_option != null)
                rc_payment_option.setVisibility(View.VISIBLE);
            if (tv_add_new_card != null)
                tv_add_new_card.setVisibility(View.GONE);
            if (tv_mysaved_cart != null)
                tv_mysaved_cart.setVisibility(View.VISIBLE);
            if (tv_paymentoption != null)
                tv_paymentoption.setVisibility(View.VISIBLE);
            if (tv_title_saved != null)
                tv_title_saved.setVisibility(View.GONE);
        }

    }

}
