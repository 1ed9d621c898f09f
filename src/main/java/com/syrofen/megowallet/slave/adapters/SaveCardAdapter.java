/*
 * Shows saved payment cards in a RecyclerView, one row per card, and lets the user pick one card,
 * type its CVC, or delete it. The theme id read from the shared preference object chooses the row
 * layout, the delete control, the icon styling and which host activity class is called. All rows
 * share one selected index: a radio click sets it, rebinds every row and asks the host to refresh,
 * and only the selected row's text field writes cvcText. The context must be a PaymentOptionMaxim
 * when the theme id is 4 and a PaymentOption otherwise, because both delete and selection cast to
 * that type.
 */
package com.syrofen.megowallet.slave.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.PaymentOption;
import com.syrofen.megowallet.slave.activity.PaymentOptionMaxim;
import com.syrofen.megowallet.slave.dialog.CartDialog;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

public class SaveCardAdapter extends RecyclerView.Adapter<SaveCardAdapter.ViewHolder> {

    private Activity context;
    /**
     * Adapter position of the chosen row, or -1 for none. setList and updateAdapter reset it, and
     * onBindViewHolder and the text watcher compare positions against it.
     */
    public int selected_item = -1;
    private ArrayList<SavedCardData> arrayList;
    private CartPrefrence meCartPrefrence;
    /**
     * CVC from the selected row's field. Only the text watcher writes it, and only while its row
     * is the selected one.
     */
    public String cvcText;


    public SaveCardAdapter(Activity context) {

        this.context = context;
        meCartPrefrence = CartPrefrence.getInstance(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflateView(parent, meCartPrefrence.getThemeId());
        return new ViewHolder(v);
    }


    public void setList(ArrayList<SavedCardData> arrayList) {

        this.arrayList = arrayList;
        // A new list drops the old selection, since that index could point past the end or at a
        // different card.
        selected_item = -1;
        notifyDataSetChanged();


    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Positions beyond the current list are left unbound.
        if (arrayList.size() > position) {
            final SavedCardData cardData = arrayList.get(position);
            // Some layouts give this id to a plain TextView, so both branches build the same label
            // and only the cast differs.
            if (holder.radioButton instanceof AppCompatRadioButton) {

                // Every underscore in the type becomes a space in the label only. For example,
                // last4 "4242", name "Work" and type "master_card" give "**** **** **** 4242 |
                // Work | master card".
                if (cardData.cart_type.contains("_"))
                    ((AppCompatRadioButton) holder.radioButton).setText("**** **** **** " + cardData.last4 + " | " + cardData.cartName
                            + " | " + cardData.cart_type.replace("_", " "));
                else
                    ((AppCompatRadioButton) holder.radioButton).setText("**** **** **** " + cardData.last4 + " | " + cardData.cartName
                            + " | " + cardData.cart_type);

            } else {
                if (cardData.cart_type.contains("_"))
                    ((TextView) holder.radioButton).setText("**** **** **** " + cardData.last4 + " | " + cardData.cartName
                            + " | " + cardData.cart_type.replace("_", " "));
                else
                    ((TextView) holder.radioButton).setText("**** **** **** " + cardData.last4 + " | " + cardData.cartName
                            + " | " + cardData.cart_type);

            }

            holder.radioButton.setTag(String.valueOf(position));

            // The listener captures the bind-time position, and arrayList.get(position) is read
            // only when OK is pressed.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new CartDialog(context, R.style.CartDialogTheme, "Are you sure, you want to delete the saved card details?",
                            "", new CartDialog.CustomDialogListener() {
                        @Override
                        public void onClickOk(String value) {

                            // The cast must match the theme, or a ClassCastException is thrown.
                            if (meCartPrefrence.getThemeId() == 4)
                                ((PaymentOptionMaxim) context).removeSavedCard(arrayList.get(position));
                            else
                                ((PaymentOption) context).removeSavedCard(arrayList.get(position));
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    }, CartDialog.DIALOG_CART).show();


                }
            });

            // The checked state is recomputed on each bind so that a recycled row never keeps
            // another row's check.
            if(holder.radioButton instanceof AppCompatRadioButton){
                ((AppCompatRadioButton) holder.radioButton).setChecked(position == selected_item);
           }

            // Outside theme 2, only the selected row's field is editable. Theme 2 leaves every
            // field enabled and selects the row on touch instead.
            if(meCartPrefrence.getThemeId()!=2)
                holder.editText.setEnabled(position == selected_item ? true : false);



            // Each bind clears the field, and binding the selected row also clears cvcText.
            // Refreshing the rows after a selection therefore discards any CVC already typed.
            if (position == selected_item)
                cvcText = "";
            holder.editText.setText("");

            // Binding the selected row notifies the host again with updateAdapter(true), on top of
            // the call made in the click handler.
            if(selected_item==position)
            if(meCartPrefrence.getThemeId()==4)
                ((PaymentOptionMaxim)context).updateAdapter(true);
            else
                ((PaymentOption)context).updateAdapter(true);



            // The icon is cleared first so that a recycled row whose card type matches none of the
            // three checks shows no logo from an earlier card.
            if(meCartPrefrence.getThemeId()==2)
                holder.iv_card_type.setImageDrawable(null);
            if(meCartPrefrence.getThemeId()==2 && MeCartUtill.isNotNull(cardData.cart_type)){

                if(cardData.cart_type.equalsIgnoreCase("visa"))
                    holder.iv_card_type.setImageResource(R.drawable.visa);
                else if(cardData.cart_type.equalsIgnoreCase("master_card"))
                    holder.iv_card_type.setImageResource(R.drawable.master);
                // This is a plain if, not else-if, but the three strings differ, so at most one
                // image is set.
                if(cardData.cart_type.equalsIgnoreCase("american_express"))
                    holder.iv_card_type.setImageResource(R.drawable.american);
            }



        }
    }

    @Override
    public int getItemCount() {

        // A null list, before setList, gives zero rows, so onBindViewHolder is never reached with
        // a null list.
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * The holder is non-static so that its listeners can read and write the adapter's
     * selected_item, arrayList, context and preference object.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View radioButton;
        public EditText editText;
        public View imageView;
        public ImageView iv_card_type;

        public ViewHolder(View itemView) {

            super(itemView);

            // The radio tint comes from the theme color only when the view really is an
            // AppCompatRadioButton.
            radioButton = itemView.findViewById(R.id.rv_select_save_card);
            if(radioButton!=null && radioButton instanceof  AppCompatRadioButton)
            ((AppCompatRadioButton)radioButton).setSupportButtonTintList(MeCartUtill.setCompoundColor(CartPrefrence.getInstance(context).getThemeColor()));
            editText = (EditText) itemView.findViewById(R.id.et_select_save_card);
            // The delete control depends on the theme. Theme 15 shows the text view. Themes 9 and
            // 10 show it underlined and hide the icon. Theme 8 colors it with the theme color. All
            // other themes use the icon view.
            if (meCartPrefrence.getThemeId() == 15) {
            	imageView = itemView.findViewById(com.syrofen.megowallet.R.id.tv_save_card);
                imageView.setVisibility(View.VISIBLE);
            }else if(meCartPrefrence.getThemeId() == 10 || meCartPrefrence.getThemeId() == 9){
                imageView = itemView.findViewById(R.id.tv_save_card);
                imageView.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.iv_save_card).setVisibility(View.GONE);
                ((TextView)imageView).setPaintFlags(((TextView)imageView).getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);

            }else if (meCartPrefrence.getThemeId() == 8) {
                imageView = itemView.findViewById(R.id.tv_save_card);
                ((TextView)imageView).setTextColor(Color.parseColor(meCartPrefrence.getThemeColor()));
            }else
                imageView = itemView.findViewById(R.id.iv_save_card);
            // The cast to ImageView holds only because themes 3 and 11 take the final else branch
            // and get the iv_save_card view.
            if(meCartPrefrence.getThemeId() == 3 || meCartPrefrence.getThemeId() == 11)
                ((ImageView)imageView).setImageResource(R.drawable.card_remove_icn_leo);

            // Rebinding every row unchecks the previous choice, sets which field is enabled and
            // clears the fields and cvcText.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selected_item = getAdapterPosition();
                    notifyItemRangeChanged(0, arrayList.size());
                    if(meCartPrefrence.getThemeId()==4)
                        ((PaymentOptionMaxim)context).updateAdapter(true);
                    else
                        ((PaymentOption)context).updateAdapter(true);


                }
            });

            if(meCartPrefrence.getThemeId()==2) {
                editText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // On ACTION_DOWN the row is selected without rebinding. Returning false
                        // lets the EditText still handle the touch for focus and cursor.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            selected_item = getAdapterPosition();
                        }
                        return false;
                    }
                });

            }

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Only the selected row records its text. For example, typing "123" (length 3,
                    // above 2) hides the keyboard. The setText("") in onBindViewHolder also passes
                    // through here.
                    if (getAdapterPosition() == selected_item) {
                        cvcText = editText.getText().toString();
                        if (cvcText != null && cvcText.length() > 2)
                            MeCartUtill.hideKeyboard(context);
                    }

                }

            });


             iv_card_type=(ImageView)itemView.findViewById(R.id.iv_card_type);



        }
    }


    /**
     * Clears the selection and rebinds all rows. A null or empty list is left as is.
     */
    public void updateAdapter() {

        selected_item = -1;
        if (arrayList != null && arrayList.size() > 0)
            notifyItemRangeChanged(0, arrayList.size());
    }

    /**
     * Themes 2, 3, 1, 8, 15 and 5 each have their own row layout, and any other id uses the
     * default. Every branch inflates a layout, so the view returned is set by one of them.
     */
    private View inflateView(ViewGroup parent, int themetype) {

        View view = null;
        switch (themetype) {
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_card_row_illuana, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_card_row_leo, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_card_row_houzz, parent, false);
                break;
            case 8:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_card_row_google, parent, false);
                break;
            case 15:
                view = LayoutInflater.from(parent.getContext()).inflate(com.syrofen.megowallet.R.layout.saved_card_row_trulia, parent, false);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_card_row_new_theme, parent, false);

                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(com.syrofen.megowallet.R.layout.saved_card_row, parent, false);
                break;
        }


        return view;
    }


}
