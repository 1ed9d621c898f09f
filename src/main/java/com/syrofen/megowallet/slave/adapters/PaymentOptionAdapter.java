/*
 * Shows one row per PaymentOptionData entry, with up to two selectable options (paymentType1 and
 * paymentType2) in a theme-specific layout. Selection lives in selected_item (row position, -1 for
 * none) plus IS_FIRST_ITEM and IS_SECOND_ITEM, which say which option is picked. Click listeners
 * set these fields and call notifyItemRangeChanged. onBindViewHolder then redraws the check marks
 * through setcheckStatus and runs performClickTask for the selected row. performClickTask either
 * attaches the shared UserCardDetail form and saves the payment and gateway types in
 * CartPrefrence, starts PayU, or clears the form. The context must be the PaymentOption activity,
 * because it is cast to that type.
 */
package com.syrofen.megowallet.slave.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.activity.PaymentOption;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.ChocoAnalytics;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.PaymentOptionData;
import com.syrofen.megowallet.slave.utillity.UserCardDetail;
import com.payu.india.Payu.Payu;

import java.util.ArrayList;

public class PaymentOptionAdapter extends RecyclerView.Adapter<PaymentOptionAdapter.PaymentOptionHolder> {

	private ArrayList<PaymentOptionData> dataList;
	/**
	 * A single form helper shared by all rows. addView always detaches it before attaching, so at
	 * most one row holds the form.
	 */
	private UserCardDetail userCardDetail;
	private Context context;
	private CartPrefrence meCartPrefrence;
	/**
	 * Adapter position of the selected row, or -1 when nothing is selected.
	 */
	private int selected_item = -1;
	private boolean IS_FIRST_ITEM = false;
	private boolean IS_SECOND_ITEM = false;
	/**
	 * Option names that get the card detail form. defaultPrepro is preselected from this list, and
	 * gatewayType is saved and sent with analytics.
	 */
	private ArrayList<String> preproList;
	private String defaultPrepro = "NA";
	private String gatewayType = "NA";
	/**
	 * Allows automatic preselection of defaultPrepro. It is turned off by any option click or by
	 * updateAdapter, and nothing here sets it back to true.
	 */
	private boolean setDefault = true;

	public PaymentOptionAdapter(Context context, CartPrefrence meCartPrefrence) {
		this.context = context;
		this.meCartPrefrence = meCartPrefrence;
		// The context has to be an Activity for this cast to work.
		userCardDetail = new UserCardDetail((Activity) context);
	}

	/**
	 * Gives callers the same UserCardDetail whose form this adapter attaches and removes.
	 */
	public UserCardDetail getDetailObject(){
		return userCardDetail;
	}
	
	@Override
	public PaymentOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row layout is chosen by the current theme id each time a holder is created.
		View view = inflateView(parent, meCartPrefrence.getThemeId());
		return new PaymentOptionHolder(view);
	}

	/**
	 * Resets the selection but leaves setDefault as it is. The default option is preselected again
	 * only if no click or updateAdapter has turned setDefault off.
	 */
	public void setList(ArrayList<PaymentOptionData> dataList, ArrayList<String> preproList, String gatewayType, String defaultPrepro) {
		this.dataList = dataList;
		this.preproList = preproList;
		this.defaultPrepro = defaultPrepro;
		this.gatewayType = gatewayType;
		selected_item = -1;
		IS_FIRST_ITEM = false;
		IS_SECOND_ITEM = false;
		notifyDataSetChanged();
	}

	/**
	 * Clears the selection and turns off default preselection. Rows are redrawn only if a list has
	 * been set.
	 */
	public void updateAdapter() {
		selected_item = -1;
		setDefault = false;
		IS_FIRST_ITEM = false;
		IS_SECOND_ITEM = false;
		if (dataList != null) {
			notifyDataSetChanged();
		}
	}

	@Override
	public void onBindViewHolder(PaymentOptionHolder holder, int position) {

		// Rows are bound only for theme id 7 with a total that passes MeCartUtill.isNotNull. For
		// any other theme, this method leaves the inflated row as it is.
		if (meCartPrefrence.getThemeId() == 7 && MeCartUtill.isNotNull(meCartPrefrence.getTotalPayU())) {
			// A total of "0" or "0.00" hides both options.
			if (!meCartPrefrence.getTotalPayU().equalsIgnoreCase("0") && !meCartPrefrence.getTotalPayU().equalsIgnoreCase("0.00")) {
				if (dataList != null && dataList.size() > 0) {

					// Radio-button layouts get the option text on the buttons. Other layouts put
					// it in the tv_category labels.
					if (holder.rb_radio_1 instanceof CompoundButton && holder.rb_radio_2 instanceof CompoundButton) {
						if (MeCartUtill.isNotNull(dataList.get(position).paymentType1)) {
							((CompoundButton) holder.rb_radio_1).setText(dataList.get(position).paymentType1);
							holder.rb_radio_1.setVisibility(View.VISIBLE);
							((CompoundButton) holder.rb_radio_1).setChecked(false);

							// When the list has a single row whose first option is "PayU", that
							// option is shown checked even though nothing is selected.
							if(dataList!=null && dataList.size()==1){
								System.out.println("PaymentOption.onResponseObtained for payU payment adapter");
								if(dataList.get(0).paymentType1.equalsIgnoreCase("PayU")){
									((CompoundButton) holder.rb_radio_1).setChecked(true);
								}
							}

						} else if (holder.rb_radio_1 != null) {
							holder.rb_radio_1.setVisibility(View.GONE);
						}
						if (MeCartUtill.isNotNull(dataList.get(position).paymentType2)) {
							((CompoundButton) holder.rb_radio_2).setText(dataList.get(position).paymentType2);
							holder.rb_radio_2.setVisibility(View.VISIBLE);
							((CompoundButton) holder.rb_radio_2).setChecked(false);
						} else if (holder.rb_radio_2 != null) {
							holder.rb_radio_2.setVisibility(View.GONE);
						}
					} else {
						if (MeCartUtill.isNotNull(dataList.get(position).paymentType1)) {
							holder.tv_category.setText(dataList.get(position).paymentType1);
							holder.rb_radio_1.setVisibility(View.VISIBLE);
						}
						if (MeCartUtill.isNotNull(dataList.get(position).paymentType2)) {
							holder.tv_category2.setText(dataList.get(position).paymentType2);
							holder.rb_radio_2.setVisibility(View.VISIBLE);
						}
					}
					// Applies the check marks from the selection fields before any form work.
					setcheckStatus(holder, position);
					// Each rebind of the selected row runs performClickTask again, so the form is
					// attached to the container of the holder bound to that row at the time.
					if (selected_item == position) {
						if (IS_FIRST_ITEM && MeCartUtill.isNotNull(dataList.get(position).paymentType1)) {
							performClickTask(holder, holder.ll_payment_option_container, dataList.get(position).paymentType1);
						} else if (IS_SECOND_ITEM && MeCartUtill.isNotNull(dataList.get(position).paymentType2)) {
							performClickTask(holder, holder.ll_payment_option_container, dataList.get(position).paymentType2);
						}
					} else if (preproList != null && setDefault && selected_item == -1) {
						if (MeCartUtill.isNotNull(dataList.get(position).paymentType1) && MeCartUtill.isNotNull(defaultPrepro) && preproList.contains(defaultPrepro) && dataList.get(position).paymentType1.equals(defaultPrepro)) {
							selected_item = position;
							IS_FIRST_ITEM = true;
							IS_SECOND_ITEM = false;
							setcheckStatus(holder, position);
							performClickTask(holder, holder.ll_payment_option_container, dataList.get(position).paymentType1);
						} else if (MeCartUtill.isNotNull(dataList.get(position).paymentType2) && MeCartUtill.isNotNull(defaultPrepro) && preproList.contains(defaultPrepro) && dataList.get(position).paymentType2.equals(defaultPrepro)) {
							selected_item = position;
							IS_SECOND_ITEM = true;
							IS_FIRST_ITEM = false;
							setcheckStatus(holder, position);
							performClickTask(holder, holder.ll_payment_option_container, dataList.get(position).paymentType2);
						}
					} else {
						// With nothing selected, any attached form is removed.
						if (selected_item == -1) {
							removeView();
						}
					}
				}

			} else {

				holder.rb_radio_1.setVisibility(View.GONE);
				holder.rb_radio_2.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return dataList == null ? 0 : dataList.size();
	}

	// ================= Helper for View =================

	public class PaymentOptionHolder extends RecyclerView.ViewHolder {

		private TextView tv_category;
		private TextView tv_category2;
		private ViewGroup ll_payment_option_container;

		public View rb_radio_1;
		public View rb_radio_2;

		public PaymentOptionHolder(View itemView) {
			super(itemView);

			tv_category = (TextView) itemView.findViewById(R.id.tv_category);
			tv_category2 = (TextView) itemView.findViewById(R.id.tv_category2);
			ll_payment_option_container = (ViewGroup) itemView.findViewById(R.id.ll_payment_option_container);
			rb_radio_1 = itemView.findViewById(R.id.rb_radio_1);
			rb_radio_2 = itemView.findViewById(R.id.rb_radio_2);

			// Radio buttons are tinted with the theme colour.
			if (rb_radio_1 != null && rb_radio_1 instanceof CompoundButton) {
				((AppCompatRadioButton) rb_radio_1).setSupportButtonTintList(MeCartUtill.setCompoundColor(meCartPrefrence.getThemeColor()));
			}

			if (rb_radio_2 != null && rb_radio_2 instanceof CompoundButton) {
				((AppCompatRadioButton) rb_radio_2).setSupportButtonTintList(MeCartUtill.setCompoundColor(meCartPrefrence.getThemeColor()));
			}

			// Theme 2 rows start with a fixed-colour circle, which setcheckStatus swaps for the
			// theme colour when selected. setBackground exists only from API 16, so older devices
			// use setBackgroundDrawable.
			if (meCartPrefrence.getThemeId() == 2) { 
				if (Build.VERSION.SDK_INT >= 16) {
					rb_radio_1.setBackground(MeCartUtill.circularDrawable(context, "#D9D9D9"));
				} else {
					rb_radio_1.setBackgroundDrawable(MeCartUtill.circularDrawable(context, "#D9D9D9"));
				}
			} else if (meCartPrefrence.getThemeId() == 10) { }

			rb_radio_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setDefault = false;
					if (rb_radio_1 instanceof CompoundButton) {

					} else {
						// For non-radio views, tapping the already selected first option deselects
						// it. Radio buttons skip this, so a second tap keeps them selected.
						if (IS_FIRST_ITEM && getAdapterPosition() == selected_item && getAdapterPosition() > -1) {
							IS_FIRST_ITEM = false;
							selected_item = -1;
							removeView();
							// Rebinding every row clears the check mark on the previously selected
							// row.
							notifyItemRangeChanged(0, dataList.size());
							((PaymentOption) context).updateAdapter(false);
							return;
						}
					}

					// getAdapterPosition returns -1 when the holder is not bound. In that case no
					// rows are rebound, but the activity is still notified.
					selected_item = getAdapterPosition();
					IS_FIRST_ITEM = true;
					IS_SECOND_ITEM = false;
					if (selected_item > -1) {
						notifyItemRangeChanged(0, dataList.size());
					}
					((PaymentOption) context).updateAdapter(false);
				}
			});

			// Some layouts have no second option view. The second option has no tap-to-deselect.
			if (rb_radio_2 != null) {
				rb_radio_2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setDefault = false;
						selected_item = getAdapterPosition();
						IS_FIRST_ITEM = false;
						IS_SECOND_ITEM = true;
						if (selected_item > -1) {
							notifyItemRangeChanged(0, dataList.size());
						}
						((PaymentOption) context).updateAdapter(false);

					}
				});
			}

		}
	}

	/**
	 * Options in preproList get the analytics event, the form and the saved types. For example,
	 * "Net Banking" with gatewayType "Abc" saves "net_banking" and "abc". Otherwise, "PayU" in any
	 * letter case starts PayU, and any other value saves "NA" for both types and removes the form.
	 */
	public void performClickTask(PaymentOptionHolder holder, ViewGroup container, String value) {
		if (MeCartUtill.isNotNull(value)) {
			if (container != null && preproList != null && preproList.size() > 0 && preproList.contains(value)) {
				// The event is sent only when gatewayType and both category constants pass
				// isNotNull.
				if (MeCartUtill.isNotNull(gatewayType) && MeCartUtill.isNotNull(ChocoAnalytics.CART_CATEGORY) && MeCartUtill.isNotNull(ChocoAnalytics.CART_SUB_CATEGORY)) {
					ChocoAnalytics.sendEvent((BaseActivity) context, ChocoAnalytics.CART_CATEGORY, ChocoAnalytics.CART_SUB_CATEGORY, gatewayType);
				}

				updateView(container, value, gatewayType);
				saveCardDetail(value, gatewayType);

			} else if (value.equalsIgnoreCase("PayU")) {
				saveCardDetail("NA", "payu");
				startPayU(holder);
			} else {
				saveCardDetail("NA", "NA");
				removeView();
			}
		} else {
			removeView();
		}
	}

	/**
	 * Removing the form first keeps it attached to only one container.
	 */
	private void addView(View container) {
		removeView();
		userCardDetail.addUserDetailView((ViewGroup) container);
	}

	private void removeView() {
		userCardDetail.removeView();
	}

	/**
	 * Sends the PayU event, unchecks both radio buttons so the row does not stay checked, starts
	 * PayU with the activity's keys, then removes any form.
	 */
	private void startPayU(PaymentOptionHolder holder) {
		if (MeCartUtill.isNotNull(ChocoAnalytics.CART_CATEGORY) && MeCartUtill.isNotNull(ChocoAnalytics.CART_SUB_CATEGORY)) {
			ChocoAnalytics.sendEvent((BaseActivity) context, ChocoAnalytics.CART_CATEGORY, ChocoAnalytics.CART_SUB_CATEGORY, "PayU");
		}
		Payu.setInstance(context);
		if (holder != null) {
			if (holder.rb_radio_1 != null && holder.rb_radio_1 instanceof CompoundButton) {
				((CompoundButton) holder.rb_radio_1).setChecked(false);
			}

			if (holder.rb_radio_2 != null && holder.rb_radio_2 instanceof CompoundButton) {
				((CompoundButton) holder.rb_radio_2).setChecked(false);
			}
		}
		MeCartUtill.startPayU((Activity) context, meCartPrefrence, ((PaymentOption) context).getSecureK(), ((PaymentOption) context).getSecurev());
		removeView();

	}

	/**
	 * Attaches the form through addView. The type arguments do not affect the result.
	 */
	private void updateView(ViewGroup container, String paymentType, String gatewayType) {
		addView(container);
	}

	/**
	 * The payment type is lowercased with spaces turned into underscores, so "Credit Card" becomes
	 * "credit_card". The gateway type is only lowercased. A value that fails isNotNull is saved as
	 * "NA".
	 */
	private void saveCardDetail(String paymentType, String gatewayType) {
		if (MeCartUtill.isNotNull(paymentType)) {
			String lower_case = paymentType.toLowerCase();
			if (lower_case.contains(" ")) {
				meCartPrefrence.setPaymentType(lower_case.replace(" ", "_"));
			} else {
				meCartPrefrence.setPaymentType(lower_case);
			}

		} else {
			meCartPrefrence.setPaymentType("NA");
		}
		if (MeCartUtill.isNotNull(gatewayType)) {
			String lower_case = gatewayType.toLowerCase();
			meCartPrefrence.setGateWayType(lower_case);
		} else {
			meCartPrefrence.setGateWayType("NA");
		}
	}

	/**
	 * In radio layouts, only the chosen option on the selected row is checked and the other option
	 * is cleared. Any other view falls to the theme branch: theme 2 colours the circle, theme 10
	 * swaps the arrow image, and other themes change nothing.
	 */
	private void setcheckStatus(PaymentOptionHolder holder, int position) {
		if (IS_FIRST_ITEM && holder.rb_radio_1 instanceof CompoundButton) {
			((CompoundButton) holder.rb_radio_1).setChecked(position == selected_item ? true : false);
			((CompoundButton) holder.rb_radio_2).setChecked(false);
		} else if (IS_SECOND_ITEM && holder.rb_radio_2 instanceof CompoundButton) {
			((CompoundButton) holder.rb_radio_2).setChecked(position == selected_item ? true : false);
			((CompoundButton) holder.rb_radio_1).setChecked(false);
		} else if (holder.rb_radio_1 instanceof ImageView || holder.rb_radio_1 instanceof View) {
			if (meCartPrefrence.getThemeId() == 2) { // illuana
				if (position == selected_item && IS_FIRST_ITEM) {
					if (Build.VERSION.SDK_INT >= 16) {
						holder.rb_radio_1.setBackground(MeCartUtill.circularDrawable(context, meCartPrefrence.getThemeColor()));
					} else {
						holder.rb_radio_1.setBackgroundDrawable(MeCartUtill.circularDrawable(context, meCartPrefrence.getThemeColor()));
					}
				} else {
					if (Build.VERSION.SDK_INT >= 16) {
						holder.rb_radio_1.setBackground(MeCartUtill.circularDrawable(context, "#D9D9D9"));
					} else {
						holder.rb_radio_1.setBackgroundDrawable(MeCartUtill.circularDrawable(context, "#D9D9D9"));
					}
				}
			} else if (meCartPrefrence.getThemeId() == 10) {
				if (position == selected_item && IS_FIRST_ITEM) {
					((ImageView) holder.rb_radio_1).setImageResource(R.drawable.redirect_down);
				} else {
					((ImageView) holder.rb_radio_1).setImageResource(R.drawable.redirect_up);
				}
			}
		}
	}

	/**
	 * Theme ids 1, 2, 3, 5, 9 and 10 have their own row layouts. Every other id, including 7, uses
	 * the default layout.
	 */
	private View inflateView(ViewGroup parent, int themetype) {
		View view = null;
		switch (themetype) {
		case 1:// houzz
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_option_row_houzz, parent, false);
			break;
		case 2:// Illuana
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_option_row_illuana, parent, false);
			break;
		case 3:// Leo
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_option_row_leo, parent, false);
			break;
		case 5:// new theme
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_option_row_newtheme, parent, false);
			break;
		case 9:// blue theme
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_option_row_blue, parent, false);
			break;
		case 10:// sky theme
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_option_row_skybluesix, parent, false);
			break;
		default:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_option_row, parent, false);
			break;
		}

		return view;
	}

}
