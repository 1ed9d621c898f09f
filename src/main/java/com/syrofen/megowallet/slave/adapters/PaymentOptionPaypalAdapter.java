/*
 * Shows the payment gateways named in a string list as selectable rows, mapping each known name
 * (case-insensitive) to a logo or text label and a tag on the row's CheckBox. Tapping a row runs
 * setCheckBoxes, which clears saved-card and Stripe choices in the PaymentOptionNew host, sets the
 * host's continue button state, and toggles a single selection. That selection is held as the
 * CheckBox view plus a flag, shared by uncheckGateways and getCheckBoxWalletClicked. A COD row
 * also opens a pincode panel whose status views are filled by the showCOD helpers, either from the
 * constructor flag or from a server check.
 */
package com.syrofen.megowallet.slave.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.PaymentOptionNew;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.rest.incoming.CODAvailabilityResponse;
import com.syrofen.megowallet.slave.rest.incoming.PaymentGatewayResponse;
import com.syrofen.megowallet.slave.rest.outgoing.CODAvailabilityRequest;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

/**
 * Adapter that lists the available payment gateways in a {@link RecyclerView}.
 */
public class PaymentOptionPaypalAdapter extends RecyclerView.Adapter<PaymentOptionPaypalAdapter.PaymentOptionPaypalViewHolder> {
    /**
     * When true, binding a row also runs the tap selection for it and asks the host activity to
     * check product availability.
     */
    boolean isautoClicked = false;

    /**
     * This is a viewholder to hold the views.
     */
    public class PaymentOptionPaypalViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public ImageView imageView;
        public TextView title;
        public TextView titleNew;
        public ImageView iconWallet;
        public RelativeLayout rootLayout;
        public View line;
        LinearLayout linearCheckAvailability;
        TextView submitPincode;
        TextView pinCodeStatusImg;
        TextView pinCodeStatusText;
        TextView useAnotherPincode;
        EditText pinCode;
        LinearLayout pinCodeBg;
        CharSequence defaultTitle;
        Drawable defaultWalletIcon;
        int[] defaultImagePadding;


        /**
         * Constructor to initialize the views.
         */
        public PaymentOptionPaypalViewHolder(View view) {
            super(view);
            this.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.iconWallet = (ImageView) view.findViewById(R.id.iconWallet);
            this.title = (TextView) view.findViewById(R.id.text);
            this.titleNew = (TextView) view.findViewById(R.id.newtext);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
            this.line = (View) view.findViewById(R.id.line);
            linearCheckAvailability = (LinearLayout) view.findViewById(R.id.checkcodavailablity);
            submitPincode = (TextView) view.findViewById(R.id.submit_pincode);
            pinCodeStatusImg = (TextView) view.findViewById(R.id.status_pincode_image);
            pinCodeStatusText = (TextView) view.findViewById(R.id.status_pincode_text);
            useAnotherPincode = (TextView) view.findViewById(R.id.useother);
            pinCode = (EditText) view.findViewById(R.id.ed_pincode);
            pinCodeBg = (LinearLayout) view.findViewById(R.id.ed_background);
            // The layout's initial title, wallet icon and logo padding are captured once, so each
            // bind can restore them before a gateway branch changes them on a recycled row.
            defaultTitle = title.getText();
            defaultWalletIcon = iconWallet.getDrawable();
            defaultImagePadding = new int[]{imageView.getPaddingLeft(), imageView.getPaddingTop(), imageView.getPaddingRight(), imageView.getPaddingBottom()};
        }
    }

    private Context context;
    private ArrayList<String> walletData;
    private boolean shouldIncludeCreditCard;
    boolean isCoDAvaiable;
    public LinearLayout codLinearCheckAvailabilty;
    boolean iswebRazorpay;
    private PaymentGatewayResponse paymentGatewayResponse;
    private CheckBox previousCheckBoxClicked;
    private boolean previousSelectedState;

    /**
     * Wallet-list constructor, where the caller supplies the COD availability and auto-select
     * flags directly.
     */
    public PaymentOptionPaypalAdapter(Context context, ArrayList<String> walletData, boolean shouldIncludeCreditCard, boolean isCod, boolean isautoCliked) {
        this.context = context;
        this.walletData = walletData;
        this.isautoClicked = isautoCliked;
        this.shouldIncludeCreditCard = shouldIncludeCreditCard;
        this.isCoDAvaiable = isCod;

        // The iswebRazorpay flag is set only when the first entry is "Credit/Debit Card" (any
        // case); it later blanks the Paytm title and shifts its logo.
        if (walletData != null && !walletData.isEmpty() && walletData.get(0).equalsIgnoreCase("Credit/Debit Card"))
            iswebRazorpay = true;
    }

    /**
     * Gateway-response constructor, which leaves the COD, credit-card and auto-select flags at
     * false.
     */
    public PaymentOptionPaypalAdapter(Context context, PaymentGatewayResponse paymentGatewayResponse) {
        this.context = context;
        this.paymentGatewayResponse = paymentGatewayResponse;
        this.walletData = paymentGatewayResponse.wallet_data;
        // The entry removed is the first one equal to "stripe" ignoring case, and it comes out of
        // the response's own wallet_data list because walletData holds the same reference. The
        // loop breaks right after the removal, so the for-each iterator is never advanced past the
        // change.
        for (String string : walletData) {
            if (string.equalsIgnoreCase("stripe")) {
                walletData.remove(string);
                break;
            }
        }
    }

    /**
     * Clears the wallet selection only while it is active; the flag and the view reference are
     * reset together, so a later tap starts again from "nothing selected".
     */
    public void uncheckGateways(){
        if (previousCheckBoxClicked != null && previousSelectedState){
            previousCheckBoxClicked.setChecked(false);
            previousSelectedState = false;
            previousCheckBoxClicked = null;
        }
    }

    public CheckBox getCheckBoxWalletClicked(){
        // Returns the remembered CheckBox only while previousSelectedState is true; otherwise it
        // returns null even if a view is still remembered.
        return (previousSelectedState) ? (previousCheckBoxClicked != null) ? previousCheckBoxClicked : null : null;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PaymentOptionPaypalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_option_paypal_row, parent, false);
        return new PaymentOptionPaypalViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final PaymentOptionPaypalViewHolder holder, final int position) {
        // The divider under the last row is hidden; for example, with 4 entries only position 3
        // hides it.
        if (position == walletData.size() - 1)
            holder.line.setVisibility(View.GONE);
        else
            holder.line.setVisibility(View.VISIBLE);

        // Only entries that pass MeCartUtill.isNotNull are bound, and each of those first gets the
        // captured defaults back.
        if (MeCartUtill.isNotNull(walletData.get(position))) {
            holder.title.setText(holder.defaultTitle);
            holder.iconWallet.setImageDrawable(holder.defaultWalletIcon);
            holder.imageView.setPadding(holder.defaultImagePadding[0], holder.defaultImagePadding[1], holder.defaultImagePadding[2], holder.defaultImagePadding[3]);
            if (walletData.get(position).equalsIgnoreCase("paypal")) {
                holder.titleNew.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.new_paypal);
                holder.title.setVisibility(View.VISIBLE);
                holder.iconWallet.setVisibility(View.VISIBLE);
                holder.checkBox.setTag("Paypal");
            } else if (walletData.get(position).equalsIgnoreCase("paytm")) {
                holder.titleNew.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.new_paytm);
                holder.title.setVisibility(View.VISIBLE);
                holder.iconWallet.setVisibility(View.VISIBLE);
                holder.checkBox.setTag("Paytm");
                // When the list comes from the card-first layout, the Paytm row drops its title
                // text and uses a fixed left padding instead of the default.
                if (this.iswebRazorpay) {
                    holder.title.setText("");
                    holder.imageView.setPadding(42, 0, 0, 0);
                }
            } else if (walletData.get(position).equalsIgnoreCase("razorpay")) {
                holder.titleNew.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.rzp_name_logo);
                holder.title.setVisibility(View.VISIBLE);
                holder.iconWallet.setVisibility(View.VISIBLE);
                holder.checkBox.setTag("Razorpay");
            } else if (walletData.get(position).equalsIgnoreCase("Credit Card")) {
                holder.titleNew.setVisibility(View.VISIBLE);
                holder.titleNew.setText(walletData.get(position));
                holder.titleNew.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.creditcardnew), null, null, null);
                holder.imageView.setImageDrawable(null);
                holder.title.setText("");
                holder.title.setVisibility(View.GONE);
                holder.iconWallet.setVisibility(View.GONE);
                holder.iconWallet.setImageDrawable(null);
                holder.checkBox.setTag(walletData.get(position));
            } else if (walletData.get(position).equalsIgnoreCase("Credit/Debit Card") || walletData.get(position).equalsIgnoreCase("Net Banking") || walletData.get(position).equalsIgnoreCase("Wallet") || walletData.get(position).equalsIgnoreCase("Bhim UPI")) {
                holder.titleNew.setVisibility(View.VISIBLE);
                holder.titleNew.setText(walletData.get(position));
                holder.titleNew.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.imageView.setImageDrawable(null);
                holder.title.setText("");
                holder.title.setVisibility(View.GONE);
                holder.iconWallet.setVisibility(View.GONE);
                holder.iconWallet.setImageDrawable(null);
                holder.checkBox.setTag(walletData.get(position));
            } else if (walletData.get(position).equalsIgnoreCase("cod")) {
                holder.titleNew.setVisibility(View.VISIBLE);
                holder.titleNew.setText("COD");
                holder.titleNew.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.cod), null, null, null);
                holder.imageView.setImageDrawable(null);
                holder.title.setVisibility(View.GONE);
                holder.title.setText("");
                holder.iconWallet.setVisibility(View.GONE);
                holder.iconWallet.setImageDrawable(null);
                holder.checkBox.setTag("COD");
            } else if (walletData.get(position).equalsIgnoreCase("payu")) {
                holder.titleNew.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.pay_u);
                holder.iconWallet.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                holder.checkBox.setTag("PayU");
            }
            // A fresh listener is set on every bind so the click acts on this holder's current
            // CheckBox.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCheckBoxes(holder);
                }
            });
            if (isautoClicked) {
                setCheckBoxes(holder);
                ((PaymentOptionNew) context).checkProductAvailbility();
            }
        }
    }

    /**
     * Handles a row tap by first updating the host activity and then toggling the selection. The
     * host calls sit inside a try, so a failure there, such as a context that is not a
     * PaymentOptionNew, is only printed and the toggle below still runs.
     */
    private void setCheckBoxes(PaymentOptionPaypalViewHolder holder) {
        CheckBox currentCheckBoxSelected = holder.checkBox;
        // Any COD pincode panel opened by an earlier selection is hidden before the new one is
        // handled.
        if (codLinearCheckAvailabilty != null)
            codLinearCheckAvailabilty.setVisibility(View.GONE);
        try {
            ((PaymentOptionNew) context).uncheckSavedCards();
            ((PaymentOptionNew) context).unCheckStripeOption();
            // Because && binds before ||, pick-up mode alone is enough to enable continue with the
            // theme color. For example, a null item type with pick-up true still takes this
            // branch.
            if (MeCartUtill.isNotNull(CartPrefrence.getInstance(context).getItemType()) && CartPrefrence.getInstance(context).getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW") || CartPrefrence.getInstance(context).isPickUpMode()) {
                ((PaymentOptionNew) context).setContinueBackGroundColor(CartPrefrence.getInstance(context).getThemeColor(), true);
            } else {
                // Only outside booking and pick-up mode does COD get special handling. Its panel
                // is remembered for hiding later, and continue is enabled only when isCoDAvaiable
                // is true.
                if (((String) currentCheckBoxSelected.getTag()).equalsIgnoreCase("COD")) {
                    codLinearCheckAvailabilty = holder.linearCheckAvailability;
                    openCODOptions(holder);
                    if (!isCoDAvaiable) {
                        ((PaymentOptionNew) context).setContinueBackGroundColor("#d2d2d2", false);
                    } else {
                        ((PaymentOptionNew) context).setContinueBackGroundColor(CartPrefrence.getInstance(context).getThemeColor(), true);
                    }
                } else
                    ((PaymentOptionNew) context).setContinueBackGroundColor(CartPrefrence.getInstance(context).getThemeColor(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("PaymentOptionPaypalAdapter.setCheckBoxe ex " + e);
        }
        // A tap on a different row moves the check there and marks the selection active. A tap on
        // the same row, or the first tap, flips the state: for example, A then A leaves nothing
        // selected, and A then B leaves B checked.
        if (previousCheckBoxClicked != currentCheckBoxSelected && previousCheckBoxClicked != null) {
            previousCheckBoxClicked.setChecked(false);
            previousCheckBoxClicked = currentCheckBoxSelected;
            previousCheckBoxClicked.setChecked(true);
            previousSelectedState = true;
        } else {
            previousCheckBoxClicked = currentCheckBoxSelected;
            if (previousSelectedState) {
                previousCheckBoxClicked.setChecked(false);
                previousSelectedState = false;
            } else {
                previousCheckBoxClicked.setChecked(true);
                previousSelectedState = true;
            }
        }
    }

    /**
     * Resets the COD panel to a clean look, then fills the pincode from the saved preference. The
     * status is shown from the isCoDAvaiable flag rather than from a new server call.
     */
    private void openCODOptions(final PaymentOptionPaypalAdapter.PaymentOptionPaypalViewHolder holder) {
        holder.linearCheckAvailability.setVisibility(View.VISIBLE);
        holder.pinCodeBg.setBackgroundColor(Color.parseColor("#cfc9c9"));
        holder.pinCode.setText("");
        holder.submitPincode.setBackground(MeCartUtill.initThemeDrawable(context, CartPrefrence.getInstance(context).getThemeColor(), context.getResources().getDimension(R.dimen.size_6)));
        holder.submitPincode.setText("Check");
        holder.useAnotherPincode.setVisibility(View.GONE);
        holder.pinCodeStatusText.setVisibility(View.GONE);
        holder.pinCodeStatusImg.setVisibility(View.GONE);
        holder.pinCode.setText(CartPrefrence.getInstance(context).getSPinCode());
        if (isCoDAvaiable)
            showCODAvailable(holder);
        else
            showCODNotAvailable(holder);


        holder.submitPincode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Only input of exactly 6 characters is sent; "56001", for example, gets the toast and no
     * request. The server answer is parsed with Gson from response.toString(), and a null response
     * or an error callback both show "Unavailable".
     */
    private void checkAvailability(final PaymentOptionPaypalAdapter.PaymentOptionPaypalViewHolder holder) {
        if (holder.pinCode.getText().toString().length() != 6)
            Toast.makeText(context, "Please enter a valid pincode ", Toast.LENGTH_SHORT).show();
        else {
            new RestApiController(context, new Response() {
                @Override
                public void onResponseObtained(Object response, int code, boolean hasmore) {
                    if (response != null) {
                        CODAvailabilityResponse codAvailabilityResponse = new Gson().fromJson(response.toString(), CODAvailabilityResponse.class);
                        if (codAvailabilityResponse
                                .isCodAvailable)
                            showCODAvailable(holder);
                        else
                            showCODNotAvailable(holder);
                    } else {
                        showCODNotAvailable(holder);
                    }
                }

                @Override
                public void onErrorObtained(String response, int code) {
                    showCODNotAvailable(holder);
                }
            }, 5, true).checkCODAvailbilty(new CODAvailabilityRequest(context, holder.pinCode.getText().toString()));
        }
    }

    /**
     * Shared status layout for success: the icon and text are visible, the button reads "Change",
     * and the "use another pincode" link is hidden.
     */
    private void showCODAvailable(PaymentOptionPaypalAdapter.PaymentOptionPaypalViewHolder holder) {
        holder.pinCodeStatusImg.setVisibility(View.VISIBLE);
        holder.pinCodeStatusText.setVisibility(View.VISIBLE);
        holder.submitPincode.setText("Change");
        holder.pinCodeBg.setBackgroundColor(Color.parseColor("#cfc9c9"));
        holder.pinCodeStatusImg.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.available_cod), null, null, null);
        holder.pinCodeStatusText.setText("Available");
        holder.useAnotherPincode.setVisibility(View.GONE);
    }

    /**
     * Same layout as the success case, but with a different background color, a cross icon,
     * "Unavailable", and the "use another pincode" link shown.
     */
    private void showCODNotAvailable(PaymentOptionPaypalAdapter.PaymentOptionPaypalViewHolder holder) {
        holder.pinCodeStatusImg.setVisibility(View.VISIBLE);
        holder.pinCodeStatusText.setVisibility(View.VISIBLE);
        holder.submitPincode.setText("Change");
        holder.pinCodeBg.setBackgroundColor(Color.parseColor("#ff5637"));
        holder.pinCodeStatusImg.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.cross_cod), null, null, null);
        holder.pinCodeStatusText.setText("Unavailable");
        holder.useAnotherPincode.setVisibility(View.VISIBLE);
    }

    /**
     * One row per wallet entry; this count includes entries skipped by the isNotNull check at bind
     * time.
     */
    @Override
    public int getItemCount() {
        return walletData.size();
    }

}
