/*
 * Payment option screen variant that binds the option container, the saved-card header and the
 * confirm button, and tints the button with the theme color. Clicking the header toggles the saved
 * card list and flips the arrow image, or shows a toast when no cards are saved.
 * paymentOptionMaxim decides from the selected option whether the user card detail view belongs in
 * the container and records that in showLine. updateDeviderStatus reads showLine afterwards to
 * show or hide the divider, so it reflects the most recent paymentOptionMaxim call.
 * updateSaveCardAdapter stores the card list that the click handler checks.
 */
package com.syrofen.megowallet.slave.fragements.maxim;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.adapters.SaveCardAdapter;
import com.syrofen.megowallet.slave.fragements.PaymentOptionFragement;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.PaymentOptionData;
import com.syrofen.megowallet.slave.utillity.UserCardDetail;

import java.util.ArrayList;

/**
 * PURPOSE   : For update Payment option Screen View  <br>
 * FRAGEMENT : PaymentOptionFragement  <br>
 */

public class MaximPaymentOptionFrg extends PaymentOptionFragement {


    /**
     * Written by paymentOptionMaxim and read by updateDeviderStatus. It stays false until a
     * selected option needs the card detail view.
     */
    private boolean showLine = false;

    /**
     * Must run after rootView is inflated. view_line and option_done keep any binding made
     * earlier. The button drawable also takes a size from R.dimen.size_4 besides the theme color.
     */
    @Override
    public void init() {
        ll_payment_option_container = (LinearLayout) rootView.findViewById(R.id.ll_payment_option_container);
        rl_savedcart = rootView.findViewById(R.id.rl_savedcart);
        savecardimage = rootView.findViewById(R.id.savecardimage);
        if (view_line == null) {
            view_line = rootView.findViewById(R.id.view_line);
        }

        if (option_done == null) {
            option_done = rootView.findViewById(R.id.option_done);
        }

        // setBackground needs API 16 (JELLY_BEAN), so earlier releases use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            option_done.setBackground(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor(), getResources().getDimension(R.dimen.size_4)));
        } else {
            option_done.setBackgroundDrawable(MeCartUtill.initThemeDrawable(context, cartPrefrence.getThemeColor(), getResources().getDimension(R.dimen.size_4)));
        }
        // savedCardList is set by updateSaveCardAdapter, so before that call, or with an empty
        // list, a click only shows the toast. The arrow points up while the list is open and down
        // while it is closed. savecardimage is cast to ImageView, so the view behind
        // R.id.savecardimage must be one.
        rl_savedcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((savedCardList != null) && (savedCardList.size() > 0)) {


                    if (rc_save_cards != null) {

                        // toggle the saved card list
                        if (rc_save_cards.getVisibility() == View.VISIBLE) {

                            rc_save_cards.setVisibility(View.GONE);
                            ((ImageView) savecardimage).setImageResource(R.drawable.redirect_down);
                        } else {
                            rc_save_cards.setVisibility(View.VISIBLE);
                            ((ImageView) savecardimage).setImageResource(R.drawable.redirect_up);
                        }
                    }
                } else {
                    Toast.makeText(context, "No card saved yet?", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void paymentOptionMaxim(ArrayList<PaymentOptionData> arrayList, UserCardDetail userCardDetail, int position, ArrayList<String> preproList) {
        // Does nothing while rootView is null or when position is beyond the end of arrayList, and
        // arrayList must not be null. The card detail view is placed only if preproList contains
        // the selected option's paymentType1 and userCardDetail is given. In that case the old
        // view is removed before being added to the container again.
        if (rootView != null && arrayList.size() > position) {
            if (preproList != null && (preproList.contains(arrayList.get(position).paymentType1)) && (userCardDetail != null)) {
                showLine = true;
                userCardDetail.removeView();
                if (ll_payment_option_container == null) {
                    ll_payment_option_container = (LinearLayout) rootView.findViewById(R.id.ll_payment_option_container);
                }
                userCardDetail.addUserDetailViewMaxim(ll_payment_option_container);
            } else {
                // Every other case clears showLine and removes the detail view when userCardDetail
                // is given.
                showLine = false;
                if (userCardDetail != null) {
                    userCardDetail.removeView();
                }
            }
        }

    }


    /**
     * Keeps the given list as savedCardList for the header click handler. The adapter and layout
     * manager are attached only when rc_save_cards is first found, so a different saveCardAdapter
     * passed in a later call receives the list but is never attached to the RecyclerView.
     */
    @Override
    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> arrayList) {
        if (rootView != null) {

            savedCardList = arrayList;
            if (save_cards == null) {
                save_cards = rootView.findViewById(R.id.save_cards);
            }

            if (option_done == null) {
                option_done = rootView.findViewById(R.id.option_done);
            }
            if (rc_save_cards == null) {

                rc_save_cards = (RecyclerView) rootView.findViewById(R.id.rc_save_cards);
                rc_save_cards.setLayoutManager(new LinearLayoutManager(context));
                rc_save_cards.setAdapter(saveCardAdapter);
            }

            rc_save_cards.setClickable(false);
            // A non-empty list shows the saved-cards section, and the arrow is set from the list's
            // current visibility; a null or empty list hides the section.
            if (arrayList != null && arrayList.size() > 0) {

                save_cards.setVisibility(View.VISIBLE);
                // The arrow is set to match whether the saved card list is shown.
                if (savecardimage != null) {
                    ((ImageView) savecardimage).setImageResource(rc_save_cards.getVisibility() == View.VISIBLE ? R.drawable.redirect_up : R.drawable.redirect_down);
                }

            } else {
                save_cards.setVisibility(View.GONE);
            }

            // The list reaches the adapter after visibility is set, even when it is null or empty.
            saveCardAdapter.setList(arrayList);
        }

    }


    /**
     * Shows the divider when the last paymentOptionMaxim call placed the card detail view and
     * hides it otherwise. It has no effect before view_line is bound.
     */
    public void updateDeviderStatus() {
        if (view_line != null) {
            if (showLine) {
                view_line.setVisibility(View.VISIBLE);
            } else {
                view_line.setVisibility(View.GONE);
            }
        }

    }

}
