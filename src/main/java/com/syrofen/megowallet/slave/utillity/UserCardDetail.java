/*
 * Builds a card-entry form whose layout is picked by the theme id stored in CartPrefrence, wires
 * its fields, and lets a caller place it in a container, read the fields back, or reset them. The
 * constructor reads the theme, inflates the matching layout, then runs init, which looks up every
 * field through rootView, so inflation has to come first. The container field links the other
 * methods: the add methods set it, removeView empties and hides it, and getCardDetails hands out
 * the live field views only while that container has children. For theme 4, touching a field tells
 * the owning PaymentOptionMaxim activity to refresh its adapter.
 */
package com.syrofen.megowallet.slave.utillity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.PaymentOptionMaxim;
import com.syrofen.megowallet.slave.edittext.CreditCardEditText;
import com.syrofen.megowallet.slave.edittext.CreditCardTextWatcher;

public class UserCardDetail {

    private CreditCardEditText cardNumber;
    private EditText cvv;
    private EditText nameOnCard;
    /**
     * Points at cb_rememberme1 under theme 6 and at cb_rememberme otherwise, so later code never
     * needs to know which box is shown.
     */
    private AppCompatCheckBox cb;
    private Spinner spinMonth, spinyear;
    private ArrayAdapter<String> adapterMonth;
    private ArrayAdapter<String> adapterYear;
    /**
     * Kept as an Activity because hideKeyboard takes it and onTouchListener casts it to
     * PaymentOptionMaxim.
     */
    private Activity context;
    private View rootView;
    /**
     * Last ViewGroup handed to an add method, or null until then; removeView and getCardDetails
     * both depend on it.
     */
    private ViewGroup container;
    private CartPrefrence cartPrefrence;
    private int themeId = 0;
    private ImageView iv_cardType;

    /**
     * themeId must be read before inflateView, and init must run after it, because every lookup in
     * init goes through rootView.
     */
    public UserCardDetail(Activity _context) {
        this.context = _context;
        cartPrefrence = CartPrefrence.getInstance(context);
        themeId = cartPrefrence.getThemeId();
        rootView = inflateView(_context, themeId);
        init();
    }

    private void init() {


        iv_cardType = (ImageView) rootView.findViewById(R.id.iv_cardType);
        // Theme 6 hides the whole container_chk_box group and shows the separate cb_rememberme1
        // box in its place.
        if (themeId == 6) {
            rootView.findViewById(R.id.container_chk_box).setVisibility(View.GONE);
            cb = (AppCompatCheckBox) rootView.findViewById(R.id.cb_rememberme1);
            cb.setVisibility(View.VISIBLE);
        } else
            cb = (AppCompatCheckBox) rootView.findViewById(R.id.cb_rememberme);

        cb.setSupportButtonTintList(MeCartUtill.setCompoundColor(cartPrefrence.getThemeColor()));

        nameOnCard = (EditText) rootView.findViewById(R.id.username);

        cardNumber = (CreditCardEditText) rootView.findViewById(R.id.cardNumber);

        cvv = (EditText) rootView.findViewById(R.id.cvv);

        spinMonth = (Spinner) rootView.findViewById(R.id.spinner_month);
        spinyear = (Spinner) rootView.findViewById(R.id.spinner_year);

        // Only theme 4 gets the touch listener, and it goes on all six inputs, so touching any of
        // them triggers updateAdapter(false).
        if (cartPrefrence.getThemeId() == 4) {
            nameOnCard.setOnTouchListener(onTouchListener);
            cardNumber.setOnTouchListener(onTouchListener);
            cvv.setOnTouchListener(onTouchListener);
            spinMonth.setOnTouchListener(onTouchListener);
            spinyear.setOnTouchListener(onTouchListener);
            cb.setOnTouchListener(onTouchListener);
        }
        cvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Hides the keyboard once the CVV reaches three characters: typing "12" leaves it
                // open, and the third digit, as in "123", closes it.
                if (cvv.getText().toString() != null && cvv.getText().toString().length() > 2) {
                    MeCartUtill.hideKeyboard(context);
                }
            }
        });
        // Months come from a string-array resource and years from MeCartUtill.getYearArray; both
        // use the same payment_spinner_row layout.
        adapterMonth = new ArrayAdapter<String>(context, com.syrofen.megowallet.R.layout.payment_spinner_row, context.getResources().getStringArray(com.syrofen.megowallet.R.array.cart_month_array));
        adapterYear = new ArrayAdapter<String>(context, R.layout.payment_spinner_row, MeCartUtill.getYearArray());
        spinMonth.setAdapter(adapterMonth);
        spinyear.setAdapter(adapterYear);


        cardNumber.getEditTextListener(new CreditCardTextWatcher.TextWatcherListener() {
            @Override
            public void onTextChanged(EditText view, String ccNumber) {
                // Hyphens are stripped before pattern matching, so "4111-1111" is checked as
                // "41111111".
                cardNumber.matchRegexPatternsWithText(cartPrefrence, ccNumber.replace("-", ""));
            }
        });

    }

    /**
     * Reacts to ACTION_DOWN only, and returns false so the touch still reaches the view for focus
     * or the spinner popup; context must be a PaymentOptionMaxim or the cast throws
     * ClassCastException.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                ((PaymentOptionMaxim) context).updateAdapter(false);
            return false;
        }
    };

    /**
     * A null argument is ignored and the old container is kept. Otherwise the previous container
     * is emptied and hidden through removeView before the new one takes rootView.
     */
    public void addUserDetailViewMaxim(ViewGroup viewGroup) {

        if (viewGroup != null) {
            removeView();
            container = null;
            container = viewGroup;
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }

            container.addView(rootView);
            container.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The previous container is not emptied first, so rootView must not still sit in another
     * parent, since Android's addView rejects a view that already has one. Reusing the same
     * container works because removeAllViews detaches rootView before it is added again.
     */
    public void addUserDetailView(ViewGroup viewGroup) {

        if (viewGroup != null) {
            container = viewGroup;
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }

             container.addView(rootView);
            container.setVisibility(View.VISIBLE);
        }
    }

    public void removeView() {
        // An empty container is left as it is, with its visibility unchanged.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Hands over the live views, not their values, so the listener reads the current input itself.
     * It gets six nulls when no container holds any child.
     */
    public void getCardDetails(MegoCartCallback.CartFieldListener cardFields) {
        if (container != null && container.getChildCount() > 0)
            cardFields.getCardDetails(nameOnCard, cardNumber, spinMonth, spinyear, cvv, cb);
        else
            cardFields.getCardDetails(null, null, null, null, null, null);
    }

    /**
     * Unmatched ids fall to the default layout: theme 6 has no case, so it inflates
     * user_card_details and init then picks cb_rememberme1 from it. The null root leaves the view
     * unattached until an add method inserts it.
     */
    private View inflateView(Context _context, int themetype) {
        View view;
        switch (themetype) {
            case 15:
                view = View.inflate(_context, R.layout.user_card_details_trulia, null);
                break;
            case 1:
                view = View.inflate(_context, R.layout.user_card_details_houzz, null);
                break;
            case 8:
                view = View.inflate(_context, R.layout.user_card_details_google, null);
                break;
            case 3:
                view = View.inflate(_context, R.layout.user_card_details_leo, null);
                break;
            case 11:
                view = View.inflate(_context, R.layout.user_card_details_leo1st, null);
                break;
            case 14:
                view = View.inflate(_context, com.syrofen.megowallet.R.layout.user_card_detail_maxim_one, null);
                break;

            case 5:
                view = View.inflate(_context, R.layout.user_card_detail_newtheme, null);
                break;
            case 9:
                view = View.inflate(_context, R.layout.user_card_detail_theme5blue, null);
                break;
            case 2:
                view = View.inflate(_context, com.syrofen.megowallet.R.layout.user_card_detail_illuana, null);
                break;

            case 4:
                view = View.inflate(_context, R.layout.user_card_details_maxim, null);
                break;

            case 13:
                view = View.inflate(_context, R.layout.user_card_details_maxim_two, null);
                break;

            case 10:
                view = View.inflate(_context, R.layout.user_card_detail_skyblue, null);
                break;
            default:
                view = View.inflate(_context, com.syrofen.megowallet.R.layout.user_card_details, null);
        }

        return view;

    }

    /**
     * Resets the form: text fields are emptied, both spinners go back to their first entries, and
     * the box is unchecked. Clearing cvv gives it length 0, so its watcher does not hide the
     * keyboard.
     */
    public void updateView() {
        if (nameOnCard != null)
            nameOnCard.setText("");

        if (cardNumber != null)
            cardNumber.setText("");

        if (cvv != null)
            cvv.setText("");

        if (spinMonth != null)
            spinMonth.setSelection(0);

        if (spinyear != null)
            spinyear.setSelection(0);

        if (cb != null)
            cb.setChecked(false);

    }

}
