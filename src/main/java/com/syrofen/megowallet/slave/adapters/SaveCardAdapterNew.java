/*
 * Lists saved cards as masked numbers with a brand logo and allows at most one to be selected. The
 * selection is the CheckBox view itself, and its tag holds the bound SavedCardData, which
 * getCheckSaved returns. Selecting a card first clears wallet gateway selection in whichever host
 * activity, PaymentOptionNew or BookingCartSummary, the adapter was built with. Long-pressing a
 * row asks for confirmation and hands the card to that activity's removeSavedCard. setList must
 * supply the data; until then the list shows no rows.
 */
package com.syrofen.megowallet.slave.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.BookingCartSummary;
import com.syrofen.megowallet.slave.activity.PaymentOptionNew;
import com.syrofen.megowallet.slave.dialog.CartDialog;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Adapter that lists the saved cards in a {@link RecyclerView}.
 */
public class SaveCardAdapterNew extends RecyclerView.Adapter<SaveCardAdapterNew.ViewHolder> {

    private static final String visa = "visa";
    private static final String master_card = "master_card";
    private static final String american_express = "american_express";
    private int selected_item = -1;
    private List<SavedCardData> arrayList;
    private String dot = "**** **** **** ";
    private Activity context;
    private String cvcText;
    private CheckBox currentCheckBoxSelected;
    private CartPrefrence meCartPrefrence;
    private PaymentOptionNew paymentOptionNew;
    private SavedCardData selectedCard;
    private boolean status;
    private BookingCartSummary bookingCartSummary;

    /**
     * The host is tried as PaymentOptionNew first; if that cast fails it is cast to
     * BookingCartSummary. An activity of neither type makes the second cast throw from the
     * constructor.
     */
    public SaveCardAdapterNew(Activity context) {
        this.context = context;
        meCartPrefrence = CartPrefrence.getInstance(context);
        try {
            this.paymentOptionNew = (PaymentOptionNew) context;
        } catch (Exception e) {
            this.bookingCartSummary = (BookingCartSummary) context;
        }
        // This overrides the field's initial mask, so card "4242" is displayed as
        // "XXXX-XXXX-XXXX-4242".
        dot = "XXXX-XXXX-XXXX-";

    }

    /*
* Getting Selected item position
* */
    public int getCurrentItem() {
        return selected_item;
    }

    public String getCvvText() {
        return cvcText;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_card_row_zomaato_new, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the whole list reference and redraws every row; the current selection is kept, but
     * the check at bind time drops it from a row whose card changed.
     */
    public void setList(List<SavedCardData> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.cardNumber.setText(dot + arrayList.get(position).last4);
        // A reused row that now shows another card drops the check it had for its earlier card.
        if (holder.savedCardCheckBox == currentCheckBoxSelected && holder.savedCardCheckBox.getTag() != arrayList.get(position)) uncheckSaved();
        // The tag must be the list element itself, because the check above compares tags by
        // reference.
        holder.savedCardCheckBox.setTag(arrayList.get(position));
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckBoxes(holder.savedCardCheckBox);
            }
        });

        if (position == arrayList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // Brand names match ignoring case, so "VISA" gets the Visa logo. A missing or unrecognised
        // brand falls back to the Mastercard logo.
        if (MeCartUtill.isNotNull(arrayList.get(position).cartBrandType)) {
            final String cartBrandType = arrayList.get(position).cartBrandType;
            if (cartBrandType.equalsIgnoreCase(visa)) {
                holder.cartBrandType.setImageResource(R.drawable.visa);
            } else if (cartBrandType.equalsIgnoreCase(master_card)) {
                holder.cartBrandType.setImageResource(R.drawable.mastercard);
            } else if (cartBrandType.equalsIgnoreCase(american_express)) {
                holder.cartBrandType.setImageResource(R.drawable.american);
            } else {
                holder.cartBrandType.setImageResource(R.drawable.mastercard);
            }
        } else {
            holder.cartBrandType.setImageResource(R.drawable.mastercard);
        }
        // The position is captured at bind time and read from arrayList only when OK is pressed in
        // the dialog.
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog(position);
                return true;
            }
        });

    }

    /**
     * Clears only a selection that is still checked, so an unchecked remembered box is left as it
     * is.
     */
    public void uncheckSaved() {
        if (currentCheckBoxSelected != null && currentCheckBoxSelected.isChecked()) {
            currentCheckBoxSelected.setChecked(false);
            currentCheckBoxSelected = null;
        }
    }

    public void updateAdapter() {
    }

    /**
     * Returns the card stored in the selected box's tag, or null when nothing is selected.
     */
    public SavedCardData getCheckSaved() {
        if (currentCheckBoxSelected != null) {
            return (SavedCardData) currentCheckBoxSelected.getTag();
        } else {
            return null;
        }
    }

    /**
     * Toggles single selection: with nothing selected, the pressed box is checked. Pressing the
     * checked box clears the selection; pressing another box unchecks the old one and checks the
     * new one. Wallet gateways in the host are cleared before each change.
     */
    private void setCheckBoxes(CheckBox currentCheckBoxPressed) {
        if (paymentOptionNew != null) paymentOptionNew.uncheckWalletGateways();
        else if (bookingCartSummary != null) bookingCartSummary.uncheckWalletGateways();
        if (currentCheckBoxSelected == null) {
            currentCheckBoxPressed.setChecked(true);
            currentCheckBoxSelected = currentCheckBoxPressed;
        } else {
            if (currentCheckBoxPressed.isChecked()) {
                currentCheckBoxSelected = null;
                currentCheckBoxPressed.setChecked(false);
            } else {
                currentCheckBoxSelected.setChecked(false);
                currentCheckBoxPressed.setChecked(true);
                currentCheckBoxSelected = currentCheckBoxPressed;
            }
        }
    }

    /**
     * On OK the card goes to the host's removeSavedCard, chosen by the activity's runtime type.
     * Cancel leaves the list and the selection unchanged.
     */
    private void showDialog(final int position) {
        new CartDialog(context, R.style.CartDialogTheme, context.getResources().getString(R.string.are_you_sure_delete_card), "", new CartDialog.CustomDialogListener() {
            @Override
            public void onClickOk(String data) {
                if (context instanceof BookingCartSummary) {
                    ((BookingCartSummary) context).removeSavedCard(arrayList.get(position));
                } else if (context instanceof PaymentOptionNew) {
                    ((PaymentOptionNew) context).removeSavedCard(arrayList.get(position));
                }
            }


            @Override
            public void onClickCancel() {
                Logger.getLogger("").log(Level.INFO, "");
            }
        }, CartDialog.DIALOG_CART).show();
    }

    @Override
    public int getItemCount() {
        // No list has been set yet, so no rows are shown.
        if (arrayList == null) return 0;
        return arrayList.size();
    }

    /**
     * This is a viewholder to hold the views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox savedCardCheckBox;
        private RelativeLayout rootLayout;
        private TextView cardNumber;
        ImageView cartBrandType;
        View line;

        /**
         * Constructor to initialize the views.
         */
        private ViewHolder(View view) {

            super(view);
            this.savedCardCheckBox = (CheckBox) view.findViewById(R.id.savedCardCheckBox);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
            this.cardNumber = (TextView) view.findViewById(R.id.rv_select_save_card);
            this.cartBrandType = (ImageView) view.findViewById(R.id.iv_card_type);
            line = view.findViewById(R.id.line);
        }
    }
}
