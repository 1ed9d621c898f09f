/*
 * Specializes the payment option screen from PaymentOptionFragement for a layout with two
 * underlined text tabs, one for saved cards and one for new payment options. init binds the tabs,
 * the two bottom bars and the option container, and it must run before the click listener or the
 * update methods touch those views. updatePaymentOption and updateSaveCardAdapter store the latest
 * lists in paymentOptionList and savedCardList. The tab click handler reads those fields to decide
 * which panel it may open. The active tab is marked by coloring it blue and the other gray.
 */
package com.syrofen.megowallet.slave.fragements.houzz;

import android.graphics.Color;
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

public class PaymentOptionHouzz extends PaymentOptionFragement {


    @Override
    public void init() {
    // When the view is not inflated nothing is bound, and every view field set below stays as it
    // was.
    if (rootView!=null) {
        tv_addNewView = (TextView) rootView.findViewById(R.id.tv_addnew_houzz);
        tv_savedView = (TextView) rootView.findViewById(R.id.tv_savedView_houzz);

        // OR-ing in UNDERLINE_TEXT_FLAG keeps the existing paint flags while underlining the tab
        // text.
        tv_addNewView.setPaintFlags(tv_addNewView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_savedView.setPaintFlags(tv_savedView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Both tabs share one listener, which tells them apart by comparing the clicked view to
        // the tab fields.
        tv_addNewView.setOnClickListener(onClickListener);
        tv_savedView.setOnClickListener(onClickListener);

        snackBar = (RelativeLayout) rootView.findViewById(R.id.optiom_bottom);
        snackBar2 = (RelativeLayout) rootView.findViewById(R.id.optiom_bottom2);
        ll_payment_options = rootView.findViewById(R.id.ll_payment_options);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable; both
        // bars get a drawable built from the saved theme color and the size_4 dimension.
        if (Build.VERSION.SDK_INT >= 16) {
            snackBar.setBackground(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor(),context.getResources().getDimension(R.dimen.size_4)));
            snackBar2.setBackground(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor(),context.getResources().getDimension(R.dimen.size_4)));
        }else{
            snackBar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor(),context.getResources().getDimension(R.dimen.size_4)));
            snackBar2.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context,cartPrefrence.getThemeColor(),context.getResources().getDimension(R.dimen.size_4)));
        }
    }


    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v==tv_savedView){
                // The saved-card tab opens only when savedCardList holds at least one card;
                // otherwise a toast is shown and the current panel stays as it is.
                if (savedCardList!=null && savedCardList.size()>0) {
                    save_cards.setVisibility(View.VISIBLE);
                    ll_payment_options.setVisibility(View.GONE);
                    tv_savedView.setTextColor(context.getResources().getColor(R.color.houzz_blue));
                    tv_addNewView.setTextColor(Color.parseColor("#575757"));
                }else{
                    Toast.makeText(context,"No card saved yet!",Toast.LENGTH_SHORT).show();
                }
            }else if(v==tv_addNewView){
                // The add-new tab always hides the saved cards and shows the option container only
                // if the last stored option list was non-empty.
                save_cards.setVisibility(View.GONE);
                if (paymentOptionList!=null && paymentOptionList.size()>0){
                    ll_payment_options.setVisibility(View.VISIBLE);
                }else{
                    ll_payment_options.setVisibility(View.GONE);
                }
                tv_savedView.setTextColor(Color.parseColor("#575757"));
                tv_addNewView.setTextColor(context.getResources().getColor(R.color.houzz_blue));
            }
        }
    };

    @Override
    public void updatePaymentOption(PaymentOptionAdapter optionAdapter, ArrayList<PaymentOptionData> arrayList, UserCardDetail cardDetail, int position) {
        if (rootView!=null) {
            // A null adapter makes the whole call a no-op, including storing the list.
            if (optionAdapter!=null) {
                paymentOptionList = arrayList;
                // The RecyclerView is bound to the first adapter passed in; later calls reuse it
                // and only change the stored list and the bottom bar state.
                if (rc_payment_option==null) {
                    rc_payment_option = (RecyclerView) rootView.findViewById(R.id.rc_payment_option);
                    rc_payment_option.setLayoutManager(new LinearLayoutManager(context));
                    rc_payment_option.setAdapter(optionAdapter);
                }
                // The parent's updateSnackBar is called with true for a non-empty option list; for
                // a null or empty one the option container is first made visible and then false is
                // passed.
                if (arrayList!=null && arrayList.size()>0) {
                    updateSnackBar(true, null, null);
                }else{
                    if (ll_payment_options!=null)
                    ll_payment_options.setVisibility(View.VISIBLE);

                    updateSnackBar(false, null, null);
                }
            }

        }
    }

    @Override
    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> arrayList) {
        if (rootView!= null){
            // The list is stored before any checks so the tab handler sees it, even when it is
            // null or empty.
            savedCardList = arrayList;
            if (save_cards==null)
                save_cards = rootView.findViewById(R.id.save_cards);
            // As with the option list, the saved-card RecyclerView gets its layout manager and
            // adapter only once.
            if (rc_save_cards== null) {
                rc_save_cards = (RecyclerView) rootView.findViewById(R.id.rc_save_cards);
                rc_save_cards.setLayoutManager(new LinearLayoutManager(context));
                rc_save_cards.setAdapter(saveCardAdapter);
            }

            // The adapter is handed the new list on every call, whatever it holds.
            saveCardAdapter.setList(arrayList);

            // With saved cards present, the saved panel, option container and second bottom bar
            // are shown and the saved tab is marked active. With none, the saved panel and second
            // bar are hidden and the add-new tab is marked active.
            if (arrayList!=null && arrayList.size()>0){
                save_cards.setVisibility(View.VISIBLE);
                ll_payment_options.setVisibility(View.VISIBLE);
                snackBar2.setVisibility(View.VISIBLE);
                tv_savedView.setTextColor(context.getResources().getColor(R.color.houzz_blue));
                tv_addNewView.setTextColor(context.getResources().getColor(R.color.gray_1));
            }else{
                save_cards.setVisibility(View.GONE);
                if (paymentOptionList!=null && paymentOptionList.size()>0){
                    ll_payment_options.setVisibility(View.VISIBLE);
                }else{
                    ll_payment_options.setVisibility(View.VISIBLE);
                }

                snackBar2.setVisibility(View.GONE);
                tv_savedView.setTextColor(context.getResources().getColor(R.color.gray_1));
                tv_addNewView.setTextColor(context.getResources().getColor(R.color.houzz_blue));
            }
        }
    }
}
