/*
 * Lists the items of an order as rows whose layout and controls depend on the theme id stored in
 * CartPrefrence. setData copies the items and keeps a text view for the item count. Each bind then
 * writes the product name with an optional "(a, b, c)" suffix, refreshes the total count across
 * all items, and fills in the quantity, unit price, line total and image. The theme decides the
 * layout in inflateView, which views InVoiceHolder looks up or hides, and whether the quantity
 * appears in a spinner or a count view. Parsing of each row's custom text goes through adapter
 * fields shared by all rows.
 */
package com.syrofen.megowallet.slave.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.rest.incoming.OrderDetailData;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.imageloader.CartImageLoader;

import java.text.NumberFormat;
import java.util.ArrayList;

public class OrderDetailAdapter extends
		RecyclerView.Adapter<OrderDetailAdapter.InVoiceHolder> {

	private CartPrefrence meCartPrefrence;
	private ArrayList<OrderDetailData> list;
	private Context context;
	private String[] houzzArray;
	private TextView textView;
	private NumberFormat decimalFormat;
	private int totalItem = 0;
	private String suffixStringToProduct = "";
	String customItem1 = "";
	String customItem2 = "";
	String customItem0 = "";

	/**
	 * The theme id and decimal precision are read once here. The theme id is read again when each
	 * holder is created and on each bind.
	 */
	public OrderDetailAdapter(Context c) {
		this.context = c;
		meCartPrefrence = CartPrefrence.getInstance(context);
		decimalFormat = MeCartUtill.initDecimalFormate(decimalFormat,
				meCartPrefrence.getDecimalPrecision());
		// A one-slot array is created only for themes 1 and 13. The bind writes theme 1's quantity
		// into it, and theme 1's spinner uses it as initial data.
		if (meCartPrefrence.getThemeId() == 1)
			houzzArray = new String[1];
		else if (meCartPrefrence.getThemeId() == 13)
			houzzArray = new String[1];
	}

	/**
	 * Copies the given items into a new list, so later changes to the caller's list are not shown
	 * until setData is called again. The text view receives the total item count on each bind and
	 * may be null.
	 */
	public void setData(ArrayList<OrderDetailData> list, TextView textView) {

		this.textView = textView;
		this.list = new ArrayList<OrderDetailData>();
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public InVoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row layout is chosen only by the theme id, since viewType is not used.
		View v = inflateView(parent, meCartPrefrence.getThemeId());
		return new InVoiceHolder(v);
	}

	@Override
	public void onBindViewHolder(final InVoiceHolder holder, final int position) {
		String[] suffixStringList = null;
		System.out.println("OrderDetailAdapter.onBindViewHolder custom out side="
						+ list.get(position).custom);
		if (MeCartUtill.isNotNull(list.get(position).custom)) {
			System.out.println("OrderDetailAdapter.onBindViewHolder custom="
							+ list.get(position).custom);
			// Custom text is split on commas without trimming. Only one, two or three parts are
			// stored into customItem0 to customItem2: "Red,XL" sets customItem0 "Red" and
			// customItem1 "XL", while four or more parts store nothing.
			suffixStringList = list.get(position).custom.split(",");
			if (suffixStringList.length != 0) {
				System.out
						.println("OrderDetailAdapter.onBindViewHolder size of suffix list="
								+ suffixStringList.length);
				for (int j = 0; j < suffixStringList.length; j++) {

					if (suffixStringList.length == 3) {

						if (j == 0)
							customItem0 = suffixStringList[j];

						else if (j == 1)
							customItem1 = suffixStringList[j];

						else if (j == 2)
							customItem2 = suffixStringList[j];

					} else if (suffixStringList.length == 2) {

						if (j == 0)
							customItem0 = suffixStringList[j];

						else if (j == 1)
							customItem1 = suffixStringList[j];

					} else if (suffixStringList.length == 1) {

						if (j == 0) {
							customItem0 = suffixStringList[j];

							System.out
									.println("OrderDetailAdapter.onBindViewHolder item0="
													+ customItem0);
						}

					}
				}
			}
		}

		// builds "(a, b, c)" from the custom parts and clears them for the next row
		if (MeCartUtill.isNotNull(customItem0)) {
			// For example, "Red,XL" gives the suffix "(Red, XL)". Clearing each part once used
			// keeps it from carrying into the next row bound.
			suffixStringToProduct = "(" + customItem0;
			customItem0 = "";
			if (MeCartUtill.isNotNull(customItem1)) {
				suffixStringToProduct += ", " + customItem1;
				customItem1 = "";
				if (MeCartUtill.isNotNull(customItem2)) {
					suffixStringToProduct += ", " + customItem2 + ")";
					customItem2 = "";
				} else {
					suffixStringToProduct += ")";
				}
			} else {
				suffixStringToProduct += ")";
				customItem2 = "";
			}
		} else {
			suffixStringToProduct = "";
		}

		System.out
				.println("OrderDetailAdapter.onBindViewHolder value of suffix string="
						+ suffixStringToProduct);
		// totalItem is summed over the whole list on each bind, and quantity must parse as an
		// int. With quantities 2 and 1, the view shows "Total item - 3 items in total".
		if (textView != null
				&& MeCartUtill.isNotNull(list.get(position).quantity)) {
			// Resetting totalItem before summing keeps rebinds from adding to an earlier total. A
			// total of 0 leaves the text unchanged.
			totalItem = 0;
			for (OrderDetailData item : list)
				if (MeCartUtill.isNotNull(item.quantity))
					totalItem += Integer.valueOf(item.quantity);
			if (totalItem > 1) {
				textView.setText("Total item - " + totalItem + " items in total");
			} else if (totalItem == 1) {
				textView.setText("Total item - " + totalItem + " item in total");
			}
		}
		// Theme 1 shows the quantity in its own spinner adapter instead of a count view.
		if (meCartPrefrence.getThemeId() == 1) {
			houzzArray[0] = list.get(position).quantity;
			holder.txt_itemcountSpinner.setAdapter(new ArrayAdapter(context,
					R.layout.payment_spinner_row, new String[] { list.get(position).quantity }));
		} else {
			// Button is a subclass of TextView, so both branches set the same quantity text.
			if (holder.txt_itemcount instanceof Button) {
				((Button) holder.txt_itemcount).setText(list.get(position).quantity);
			} else if (holder.txt_itemcount instanceof TextView) {
				((TextView) holder.txt_itemcount).setText(list.get(position).quantity);
			}
		}

		// A base name that differs from the title gives "base-title" with no custom suffix;
		// otherwise the title is followed by the suffix, as in "Shirt(Red, XL)".
		if(MeCartUtill.isNotNull(list.get(position).product_name_without_variation) && !list.get(position).product_name_without_variation.equalsIgnoreCase(list.get(position).producttittle)) {
			holder.txt_itemname.setText(list.get(position).product_name_without_variation+"-"
					+ list.get(position).producttittle);
		} else {
			holder.txt_itemname.setText(list.get(position).producttittle
					+suffixStringToProduct);
		}

		
		System.out.println("OrderDetailAdapter.onBindViewHolder product name="+ holder.txt_itemname.getText().toString()+suffixStringToProduct);
		
		holder.txt_single_price.setText(
				MeCartUtill.setValue(meCartPrefrence,
						decimalFormat, list.get(position).productprice));

		// Both quantity and productprice must parse as doubles: quantity "2" and price "150.5"
		// give 301.0, which setValue then formats.
		double order_total = Double.valueOf(list.get(position).quantity)
				* Double.valueOf(list.get(position).productprice);

		holder.txt_total_amt
				.setText(
						MeCartUtill.setValue(meCartPrefrence,
								decimalFormat, order_total + ""));

		// iv_item2 is only looked up for themes other than 1 and 4, so it stays null there and the
		// image step is skipped.
		if (holder.iv_item2 != null) {
			if (MeCartUtill.isNotNull(list.get(position).image)) {
				holder.iv_item2.setVisibility(View.VISIBLE);
				CartImageLoader.loadImage(list.get(position).image,
						holder.iv_item2,
						(int) context.getResources().getDimension(
								R.dimen.size_20),
						(int) context.getResources().getDimension(
								R.dimen.size_20));
			} else {
				holder.iv_item2.setVisibility(View.GONE);

			}
		}
	}

	@Override
	public int getItemCount() {
		if (list == null) {
			return 0;

		} else {
			return list.size();

		}

	}

	public class InVoiceHolder extends RecyclerView.ViewHolder {

		public Spinner txt_itemcountSpinner;
		public View txt_itemcount;
		public TextView txt_single_price;
		public TextView txt_total_amt;
		public TextView txt_itemname;
		ImageView iv_item2;

		public InVoiceHolder(View view) {
			super(view);
			int themeId = meCartPrefrence.getThemeId();
			// Theme 1 shows the count in a disabled spinner, first backed by the shared one-slot
			// array and given its own adapter on bind.
			if (themeId == 1) {
				txt_itemcountSpinner = (Spinner) view
						.findViewById(R.id.itemcount_wallet_invoice);
				// The spinner is disabled, so it only displays the quantity and cannot be used to
				// change it.
				txt_itemcountSpinner.setAdapter(new ArrayAdapter(context,
						R.layout.payment_spinner_row, houzzArray));
				txt_itemcountSpinner.setEnabled(false);

			} else if (themeId == 4) {
				txt_itemcount = view.findViewById(R.id.itemcount_wallet_invoice);
				try {
					// findViewById returns null when a layout has no such button, and the empty
					// catch ignores the resulting exception, so layouts without these buttons
					// still work.
					view.findViewById(R.id.btn_minus_invoice).setVisibility(
							View.GONE);
					view.findViewById(R.id.btn_plus_invoice).setVisibility(
							View.GONE);

				} catch (Exception e) {
				}
			} else {
				if (themeId == 9) {
					txt_itemcount = view.findViewById(R.id.itemcount_wallet_invoice);
				} else {
					txt_itemcount = view.findViewById(R.id.itemcount_wallet_invoice);
				}
				iv_item2 = (ImageView) view.findViewById(R.id.iv_item2);

				try {
					view.findViewById(R.id.btn_minus_invoice).setVisibility(
							View.GONE);
					view.findViewById(R.id.btn_plus_invoice).setVisibility(
							View.GONE);

				} catch (Exception e) {
				}
			}
			// Theme 15 also passes through the branch above, so this hides the same buttons a
			// second time.
			if (themeId == 15) {
				try {
					view.findViewById(R.id.btn_minus_invoice).setVisibility(View.GONE);
					view.findViewById(R.id.btn_plus_invoice).setVisibility(View.GONE);

				} catch (Exception e) {

				}
			}
			if (themeId == 14) {
				try {
					Button btnMinus = (Button) view.findViewById(R.id.btn_minus_invoice);
					Button btnPlus = (Button) view.findViewById(R.id.btn_plus_invoice);
					// INVISIBLE, unlike GONE, keeps the buttons' space in the theme 14 row.
					btnMinus.setVisibility(View.INVISIBLE);
					btnPlus.setVisibility(View.INVISIBLE);
				} catch (Exception e) {

				}
			}
			txt_single_price = (TextView) view.findViewById(R.id.txt_single_price_invoice);
			txt_total_amt = (TextView) view.findViewById(R.id.txt_total_amt_invoice);
			txt_itemname = (TextView) view.findViewById(R.id.txt_itemname_invoice);
			if (themeId == 7) {

			} else if (themeId == 8) {
				// Theme 8 shows only the line total and hides the unit price and the R.id.mul
				// view.
				txt_single_price.setVisibility(View.GONE);
				View dv = (View) view.findViewById(R.id.mul);
				dv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Themes 2 and 6 share one layout. Themes 7 and 15, and any id with no branch here, use the
	 * default cart_order_row.
	 */
	private View inflateView(ViewGroup viewGroup, int themeId) {
		View view = null;

		if (themeId == 1) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.houzz_cart_order_row, viewGroup, false);

		} else if (themeId == 2) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.cart_order_row_illuana_detail, viewGroup, false);

		} else if (themeId == 3) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.cart_order_row_leo, viewGroup, false);

		} else if (themeId == 4) {

			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.maximcart_order_row, viewGroup, false);

		} else if (themeId == 5) {

			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.cart_order_row_new, viewGroup, false);
		} else if (themeId == 6) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.cart_order_row_illuana_detail, viewGroup, false);
		} else if (themeId == 8) {

			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.googlemovie_cart_order_row,
					viewGroup, false);
		} else if (themeId == 9) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.cart_order_row_blue, viewGroup, false);
		} else if (themeId == 10) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.orderdetail_rowskyblue, viewGroup, false);
		} else if (themeId == 12) {

			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.order_detail_cart_order_row_leosecond,
					viewGroup, false);
		} else if (themeId == 11) {

			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.cart_order_leo_first_row, viewGroup, false);
		} else if (themeId == 13) {

			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.cart_order_row_detail_maxim_two,
					viewGroup, false);
		} else if (themeId == 14) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.cart_order_row_maxim_one,
					viewGroup, false);
		} else {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.cart_order_row, viewGroup, false);
		}
		return view;
	}

}
