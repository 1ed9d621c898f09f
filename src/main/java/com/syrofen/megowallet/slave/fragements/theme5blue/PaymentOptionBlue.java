/*
 * Sets up a payment option screen whose add-card area is card2 and whose saved-card area is
 * save_cards. init must run once after inflation: it finds the views, forces card2 visible, wires
 * the two link toggles, colours the bottom bar and writes the cart item count and total into the
 * action bar. The host activity must be PaymentOption, because updateSnackBar casts context to it.
 * save_cards is set only by updateSaveCardAdapter, so the saved-card link does nothing before that
 * call.
 */
package com.syrofen.megowallet.slave.fragements.theme5blue;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.PaymentOption;
import com.syrofen.megowallet.slave.adapters.PaymentOptionAdapter;
import com.syrofen.megowallet.slave.adapters.SaveCardAdapter;
import com.syrofen.megowallet.slave.fragements.PaymentOptionFragement;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.PaymentOptionData;
import com.syrofen.megowallet.slave.utillity.UserCardDetail;

import java.util.ArrayList;
import java.util.Locale;

public class PaymentOptionBlue extends PaymentOptionFragement {

    @Override
    public void init() {
        tv_final_pay = (TextView) rootView.findViewById(R.id.tv_final_pay);
        // Uses the two-argument MeCartUtill.setValue without decimalFormat, unlike the amount sent
        // to the action bar below.
        tv_final_pay.setText("Pay " + MeCartUtill.setValue(cartPrefrence, cartPrefrence.getTotalPayU()));
        tv_my_saved_card = (TextView) rootView.findViewById(R.id.tv_my_saved_card);
        tv_add_new_card = (TextView) rootView.findViewById(R.id.tv_add_new_card);
        tv_add_new_card.setPaintFlags(tv_add_new_card.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_my_saved_card.setPaintFlags(tv_my_saved_card.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        card2 = rootView.findViewById(R.id.card2);
        // card2 is always visible after init, whatever its state in the layout.
        if (card2.getVisibility() == View.GONE)
            card2.setVisibility(View.VISIBLE);

        tv_add_new_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips card2 between visible and gone.
                if (card2.getVisibility() == View.VISIBLE)
                    card2.setVisibility(View.GONE);
                else
                    card2.setVisibility(View.VISIBLE);

            }
        });

        tv_my_saved_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save_cards stays null until updateSaveCardAdapter runs, so earlier clicks change
                // nothing.
                if (save_cards != null) {
                    if (savedCardList != null && savedCardList.size() > 0) {
                        save_cards.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(context, "No card saved yet ?", Toast.LENGTH_SHORT).show();
                        save_cards.setVisibility(View.GONE);
                    }
                }

            }
        });

        snackBar = (RelativeLayout) rootView.findViewById(R.id.optiom_bottom);
        // Color.parseColor throws IllegalArgumentException when the stored theme colour string
        // cannot be parsed.
        snackBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(new AuthorisedPreference(context).getThemeColor())));
        // The plural resource is chosen by the cart item count and then formatted with that count
        // as a string. With 3 items, the form for 3 is picked and "3" is substituted into it.
        updateSnackBar(false, String.format(Locale.getDefault(), getResources().getQuantityString(R.plurals.snackbar_items, MegoCartController.getInstance(context).getTotalCartItem()), String.valueOf(MegoCartController.getInstance(context).getTotalCartItem())), MeCartUtill.setValue(cartPrefrence, decimalFormat, cartPrefrence.getTotalPayU()));
    }

    @Override
    public void updateSnackBar(boolean status, String item, String amount) {
        // Casts context to PaymentOption, which throws ClassCastException under another host.
        // status is not read, so both texts are always shown.
        if (rootView != null && ((PaymentOption) context).customActionBar != null) {
            if (txt_cart_item == null)
                txt_cart_item = (TextView) ((PaymentOption) context).customActionBar.findViewById(R.id.txt_cart_item);
            txt_cart_item.setText(item);
            txt_cart_item.setVisibility(View.VISIBLE);
            if (txt_cart_value == null)
                txt_cart_value = (TextView) ((PaymentOption) context).customActionBar.findViewById(R.id.txt_cart_value);
            txt_cart_value.setText(amount);
            txt_cart_value.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updatePaymentOption(PaymentOptionAdapter optionAdapter, ArrayList<PaymentOptionData> arrayList, UserCardDetail userCardDetail, int position) {
        if (rootView != null && optionAdapter != null) {
            // Bound on the first call only; adapters passed on later calls are ignored.
            if (rc_payment_option == null) {
                rc_payment_option = (RecyclerView) rootView.findViewById(R.id.rc_payment_option);
                rc_payment_option.setLayoutManager(new LinearLayoutManager(context));
                rc_payment_option.setAdapter(optionAdapter);
            }
            // card2 is set by init, so init must run before this call.
            card2.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> arrayList) {
        if (rootView != null) {
            // Kept for the saved-card link, which checks it on each click.
            savedCardList = arrayList;
            if (save_cards == null) {
                save_cards = rootView.findViewById(R.id.save_cards);

            }
            if (rc_save_cards == null) {
                rc_save_cards = (RecyclerView) rootView.findViewById(R.id.rc_save_cards);
                rc_save_cards.setLayoutManager(new LinearLayoutManager(context));
                rc_save_cards.setAdapter(saveCardAdapter);
            }
            // With saved cards the saved-card container is shown; with none, card2 is made visible
            // and the container hidden.
            if (arrayList != null && arrayList.size() > 0) {
                save_cards.setVisibility(View.VISIBLE);
            } else {
                card2.setVisibility(View.VISIBLE);
                save_cards.setVisibility(View.GONE);
            }
            saveCardAdapter.setList(arrayList);
        }
    }
}
