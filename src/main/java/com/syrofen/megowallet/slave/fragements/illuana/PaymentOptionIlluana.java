/*
 * Specializes the payment option screen from PaymentOptionFragement as two collapsible sections,
 * saved cards and payment options. Each section has a header row and a text marker that reads "-"
 * when open and "+" when closed. init binds all views, themes the two bottom bars and attaches the
 * header click handlers, so it must run before the update methods or any click. The update methods
 * store the latest lists in savedCardList and paymentOptionList and open the matching section. The
 * header handlers read those fields to decide whether a section may open.
 */
package com.syrofen.megowallet.slave.fragements.illuana;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class PaymentOptionIlluana extends PaymentOptionFragement {

    @Override
    public void init() {
        // rootView must already be inflated here, because unlike the update methods init does not
        // check it. snackBar is bound to optiom_bottom2 and snackBar2 to optiom_bottom.
        snackBar =  rootView.findViewById(R.id.optiom_bottom2);
        snackBar2 = rootView.findViewById(R.id.optiom_bottom);
        rl_savedcart = rootView.findViewById(R.id.rl_savedcart);
        rl_payment_options = rootView.findViewById(R.id.rl_payment_options);
        ll_payment_options= rootView.findViewById(R.id.ll_payment_options);
        savecardimage = rootView.findViewById(R.id.savecardimage);
        paymentoptionimage = rootView.findViewById(R.id.paymentoptionimage);

        rc_save_cards_main = rootView.findViewById(R.id.rc_save_cards_main);
        rc_payment_option = (RecyclerView) rootView.findViewById(R.id.rc_payment_option);
        rc_save_cards = (RecyclerView) rootView.findViewById(R.id.rc_save_cards);
        tv_add_new_card = (TextView)rootView.findViewById(R.id.tv_add_new_card);
        tv_mysaved_cart = (TextView)rootView.findViewById(R.id.tv_mysaved_cart);

        view_line = rootView.findViewById(R.id.view_line);

        // setBackground exists only from API 16, so older devices use setBackgroundDrawable; both
        // bars get a drawable from the theme color and the size_10 dimension.
        if (Build.VERSION.SDK_INT >= 16) {
            snackBar.setBackground(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor(),getResources().getDimension(R.dimen.size_10)));
            snackBar2.setBackground(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor(),getResources().getDimension(R.dimen.size_10)));
        } else {
            snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor(),getResources().getDimension(R.dimen.size_10)));
            snackBar2.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor(),getResources().getDimension(R.dimen.size_10)));
        }
        // Listeners are attached last, after every view they touch has been bound.
        onClicks();
    }





    @Override
    public void updatePaymentOption(PaymentOptionAdapter optionAdapter, ArrayList<PaymentOptionData> arrayList, UserCardDetail cardDetail, int position) {
        if (rootView!= null){
            // A null adapter makes the call a no-op, including storing the list.
            if (optionAdapter!=null) {
                paymentOptionList = arrayList;
                // The adapter is attached only while the RecyclerView has none, so repeated calls
                // keep the first adapter.
                if (rc_payment_option != null && rc_payment_option.getAdapter() == null) {
                    rc_payment_option.setLayoutManager(new LinearLayoutManager(context));
                    rc_payment_option.setAdapter(optionAdapter);
                }
                // A non-empty list opens the payment option section with marker "-"; an empty or
                // null list hides the whole section, header included.
                if (arrayList != null && arrayList.size() > 0) {
                    ((TextView)paymentoptionimage).setText("-");
                    invalidateView(paymentoptionimage,true);
                    rl_payment_options.setVisibility(View.VISIBLE);
                    ll_payment_options.setVisibility(View.VISIBLE);

                } else {
                    rl_payment_options.setVisibility(View.GONE);
                }
            }


        }
    }

    @Override
    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> arrayList) {
        if (rootView!= null){
            // Stored first so the saved-card header handler sees the latest list, even a null one.
            savedCardList= arrayList;
            if (rc_save_cards!= null && rc_save_cards.getAdapter()==null) {

                // Saved cards are laid out in a horizontal row rather than a vertical list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rc_save_cards.setLayoutManager(layoutManager);
                rc_save_cards.setAdapter(saveCardAdapter);
            }

            // The adapter is handed the new list on every call, whatever it holds.
            saveCardAdapter.setList(arrayList);

            // With saved cards, that section opens with marker "-" and the payment options
            // collapse to "+"; the divider view_line appears only when payment options are also
            // stored. With none, the saved header and divider are hidden.
            if (arrayList!=null && arrayList.size()>0){
                rl_savedcart.setVisibility(View.VISIBLE);
                ll_payment_options.setVisibility(View.GONE);
                ((TextView)paymentoptionimage).setText("+");
                invalidateView(paymentoptionimage,false);
                ((TextView)savecardimage).setText("-");
                invalidateView(savecardimage,true);
                rc_save_cards_main.setVisibility(View.VISIBLE);
                if (paymentOptionList!=null && paymentOptionList.size()>0){
                    view_line.setVisibility(View.VISIBLE);
                }
            }else{
                rl_savedcart.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            }
        }
    }

    private void onClicks(){

        rl_savedcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved-card header toggles its list. Opening needs at least one stored card,
                // otherwise a toast is shown, and it sets the payment marker to "+". Closing sets
                // its own marker to "+".
                if (rc_save_cards_main.getVisibility()== View.GONE){
                    if (savedCardList!= null && savedCardList.size()>0) {
                         rc_save_cards_main.setVisibility(View.VISIBLE);
                        ((TextView) savecardimage).setText("-");
                        invalidateView(savecardimage, true);
                        ((TextView) paymentoptionimage).setText("+");
                        invalidateView(paymentoptionimage, false);
                    }else{
                        Toast.makeText(context,"No card saved yet !",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    rc_save_cards_main.setVisibility(View.GONE);
                    ((TextView)savecardimage).setText("+");
                    invalidateView(savecardimage,false);
                }
            }
        });


        rl_payment_options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment header collapses an open list, or opens it when options are stored,
                // which also closes the saved cards and resets their marker to "+"; with no
                // options the list stays hidden.
                if (ll_payment_options.getVisibility()== View.VISIBLE){
                    ll_payment_options.setVisibility(View.GONE);
                    ((TextView)paymentoptionimage).setText("+");
                    invalidateView(savecardimage,false);
                }else{
                    if (paymentOptionList!= null && paymentOptionList.size()>0){
                        ll_payment_options.setVisibility(View.VISIBLE);
                        ((TextView)paymentoptionimage).setText("-");
                        invalidateView(paymentoptionimage,true);

                        rc_save_cards_main.setVisibility(View.GONE);

                        ((TextView)savecardimage).setText("+");
                        invalidateView(savecardimage,false);
                    }else{
                        ll_payment_options.setVisibility(View.GONE);
                    }

                }

            }
        });




    }

    // Currently does nothing.
    private void invalidateView(View view,boolean status){
    }
}
