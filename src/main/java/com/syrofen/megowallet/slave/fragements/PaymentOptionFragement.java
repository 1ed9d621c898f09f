/*
 * Serves as the base fragment for the payment option screen. onCreateView reads the CartPrefrence
 * singleton for the decimal precision and theme id, inflates the layout for that theme, and then
 * calls the init hook. Subclasses fill the protected view fields and give bodies to init and the
 * update hooks, which do nothing here. The base itself only toggles the snack bar.
 */
package com.syrofen.megowallet.slave.fragements;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.adapters.PaymentOptionAdapter;
import com.syrofen.megowallet.slave.adapters.SaveCardAdapter;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.PaymentOptionData;
import com.syrofen.megowallet.slave.utillity.UserCardDetail;

import java.text.NumberFormat;
import java.util.ArrayList;

public class PaymentOptionFragement extends Fragment {

    /**
     * View fields stay null until a subclass's init or update method looks them up; the base
     * assigns only rootView, context, cartPrefrence and decimalFormat.
     */
    protected View rootView;
    protected Activity context;
    protected CartPrefrence cartPrefrence;
    protected TextView totalPrice, tv_savedView, tv_addNewView;
    protected View rl_payment_options, rl_savedcart;
    protected RecyclerView rc_payment_option, rc_save_cards;
    protected ArrayList<PaymentOptionData> paymentOptionList;
    protected ArrayList<SavedCardData> savedCardList;
    protected NumberFormat decimalFormat;
    protected TextView txt_cart_item;
    protected TextView txt_cart_value;
    protected View view_line;
    protected ImageView iv_saved_cards;
    protected View snackBar;
    protected View snackBar2;
    protected LinearLayout ll_payment_option_container;
    protected TextView tv_title_saved;
    protected View option_done;
    protected View ll_payment_options;
    protected View save_cards;
    protected View card2;
    protected View ll_paymentpotion;

    protected  View rc_save_cards_main;

    protected View paymentoptionimage;
    protected View savecardimage;
    protected TextView tv_final_pay;
    protected TextView tv_mysaved_cart;
    protected TextView tv_my_saved_card;
    protected TextView tv_paymentoption, tv_add_new_card;
    protected View add_new_card;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters. Context must be set before CartPrefrence is fetched, and
        // decimalFormat and rootView must be set before init, because overriding init methods call
        // rootView.findViewById and format prices.
        context = getActivity();
        cartPrefrence = CartPrefrence.getInstance(context);
        // The current field, which is null on first creation, is handed in, and the returned
        // format replaces it.
        decimalFormat = MeCartUtill.initDecimalFormate(decimalFormat, cartPrefrence.getDecimalPrecision());
        // The container argument is not used: the layout is inflated with a null parent.
        rootView = inflateView(context, cartPrefrence.getThemeId());
        init();
        return rootView;
    }


    /**
     * Maps the theme id to a layout. For example, theme 3 gives paymentoptionl_leo, and themes 14
     * and 15 share paymentoption_trulia. Theme 12, negative ids and ids above 15 fall to the
     * default, cartsummary, which is the same layout as theme 0.
     */
    private View inflateView(Context context, int theme) {
        View view = null;

        switch (theme) {
            case 0:
                view = View.inflate(context, R.layout.cartsummary, null);
                break;

            case 1:
                view = View.inflate(context, R.layout.houzz_payment_option, null);
                break;
            case 2:
                view = View.inflate(context, R.layout.paymentoption_illuana, null);
                break;
            case 3:
                view = View.inflate(context, R.layout.paymentoptionl_leo, null);
                break;
            case 4:
                view = View.inflate(context, R.layout.maxim_payment_option_frg, null);
                break;
            case 5:
                view = View.inflate(context, R.layout.paymentoption_new, null);
                break;
            case 6:
                view = View.inflate(context, R.layout.pinterest_payment_option, null);
                break;

            case 7:
                view = View.inflate(context, R.layout.paymentoption, null);
                break;
            case 8:
                view = View.inflate(context, R.layout.googlemovie_paymentoption, null);
                break;
            case 9:
                view = View.inflate(context, R.layout.paymentoption_blue, null);
                break;
            case 10:
                view = View.inflate(context, R.layout.skyblue_paymentoption, null);
                break;

            case 11:
                view = View.inflate(context, R.layout.paymentoption_leo1st, null);
                break;
            case 13:
                view = View.inflate(context, R.layout.paymentoption_maximtwo, null);
                break;
            case 14:
                view = View.inflate(context, R.layout.paymentoption_trulia, null);
                break;
            case 15:
                view = View.inflate(context, R.layout.paymentoption_trulia, null);
                break;

            default:
                view = View.inflate(context, R.layout.cartsummary, null);
                break;

        }
        return view;
    }

    /**
     * Empty hook, called once per onCreateView after rootView exists; subclasses bind their views
     * here.
     */
    public void init() {

    }

    /**
     * No-op in the base; subclasses wire the option list and bars here.
     */
    public void updatePaymentOption(PaymentOptionAdapter paymentoptionAdapter, ArrayList<PaymentOptionData> paymentOptionList, UserCardDetail userCardDetail, int height) {

    }

    public void updateSaveCardAdapter(SaveCardAdapter saveCardAdapter, ArrayList<SavedCardData> savedCardList) {

    }

    /**
     * Only visibility changes here, and the two count strings are ignored. Only rootView is
     * checked, so a subclass's init must have assigned snackBar before this runs.
     */
    public void updateSnackBar(boolean isShow, String itemCount, String totalCount) {
        if (rootView != null) {
            if (isShow) {
                snackBar.setVisibility(View.VISIBLE);
            } else {
                snackBar.setVisibility(View.GONE);
            }
        }
    }

    public void paymentOptionMaxim(ArrayList<PaymentOptionData> paymentOptionList, UserCardDetail userCardDetail, int height, ArrayList<String> count) {

    }

    /**
     * The flag is the reverse of updateSnackBar's: true hides the bar. For example, (true, list)
     * makes the bar GONE and returns true. The method returns false, doing nothing, while snackBar
     * is null, and the list is not read.
     */
    public boolean setSnackBarVisibility(boolean ishide, ArrayList<CartItem> list) {

        if (snackBar != null) {
            if (ishide) {
                snackBar.setVisibility(View.GONE);
            } else {
                snackBar.setVisibility(View.VISIBLE);
            }
            return true;
        }

        return false;
    }


    /**
     * Runs the teardown callbacks directly, in the order destroy view, destroy, then detach,
     * without a FragmentManager transaction.
     */
    public void removeFragement() {
        onDestroyView();
        onDestroy();
        onDetach();
    }

    /**
     * Empty hook for subclasses.
     */
    public void updateDeviderStatus() {
    }

}
