/*
 * Shows the cart's items as rows with name, quantity, unit and line price and a product icon, and
 * sends plus or minus taps back to the hosting activity. The constructor reads the decimal
 * precision and the cart controller once. onBindViewHolder then fills each row from the shared
 * list and, unless the cart holds booking items, wires the row's buttons through plusMinusClick. A
 * tap goes through updateCartItems, which disables the row's buttons and hands the item and
 * direction to NewCartSummaryNewCoupon or MenuAppCartSummary. The activity later supplies a new
 * list through setList, which redraws every row.
 */
package com.syrofen.megowallet.slave.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megowallet.slave.event.ErrorHandlerEvent;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.MenuAppCartSummary;
import com.syrofen.megowallet.slave.activity.NewCartSummaryNewCoupon;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;
import com.syrofen.megowallet.slave.utillity.imageloader.CartImageLoader;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class NewCartSummaryAdapter extends
		RecyclerView.Adapter<NewCartSummaryAdapter.ViewHolder> {
 
	private CartPrefrence meCartPrefrence;
	private String houzz_selected_item = "NA";
	String NO_OF_ITEM = "NA";
	private NumberFormat decimalFormat;
	private Context mContextItm;
	private List<CartItem> list;
	private String icon_url = "NA";
	private WeakReference<Context> context;

	private String suffixStringToProduct = "";
	private boolean ifRefreshed;

	MegoCartController cartController;
	/**
	 * The context is kept both strongly and through a weak reference. The format starts as "0.00"
	 * and is then adjusted by MeCartUtill.initDecimalFormate to the precision stored in
	 * CartPrefrence, and every price shown by this adapter uses it.
	 */
	public  NewCartSummaryAdapter(Context mContext, List<CartItem> list) {
		this.list = list;
		this.mContextItm = mContext;
		context = new WeakReference<Context>(mContext);
		meCartPrefrence = CartPrefrence.getInstance(context.get());
		decimalFormat = new DecimalFormat("0.00");
		decimalFormat = MeCartUtill.initDecimalFormate(decimalFormat, meCartPrefrence			.getDecimalPrecision());
		cartController = MegoCartController.getInstance(context.get());

		
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so the caller's later changes show up
	 * on the next bind; notifyDataSetChanged rebinds all rows.
	 */
	public void setList(List<CartItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.new_cart_order_row, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
			System.out.println("CartSummaryAdapter.onBindViewHolder custom out side="+ list.get(position).custom);
		    // The row's custom text is stored in a field and used to prefix the item name below.
		    suffixStringToProduct = list.get(position).custom;
					
			// The divider view is hidden only on the last row, so it appears only between rows.
			if(position == list.size()-1) {
				holder.view.setVisibility(View.GONE);
			} else {
				holder.view.setVisibility(View.VISIBLE);
			}
			
			if(list.get(position).coupon_code!=null&&list.get(position).coupon_code.equalsIgnoreCase("B1G1")) {
				holder.txt_item_free.setVisibility(View.VISIBLE);
				holder.txt_item_free.setText("(Buy 1 Get 1 FREE)");
			} else {
				holder.txt_item_free.setVisibility(View.GONE);
				holder.txt_item_free.setText("");
			}
			
			if(MeCartUtill.isNotNull(list.get(position).itemName)) { 
				// A custom value that differs from the name, ignoring case, becomes a prefix:
				// custom "Large" with itemName "Pizza" shows "Large-Pizza". Otherwise the name is
				// shown with a trailing space.
				if(MeCartUtill.isNotNull(suffixStringToProduct)&&!suffixStringToProduct.equalsIgnoreCase(list.get(position).itemName)) {
					holder.txt_itemname.setText(suffixStringToProduct+"-"+list.get(position).itemName);
				} else {
					holder.txt_itemname.setText(list.get(position).itemName+" ");
				}
			} else {
				holder.txt_itemname.setText("");
			}
			
			// actual_price is a string and must parse as a double. When it differs from price,
			// both totals are shown: with actual_price "120", price 100 and quantity 2,
			// txt_single_price gets 240 and txt_total_amt gets 200. When they are equal, only the
			// line total is shown.
			if(MeCartUtill.isNotNull(list.get(position).actual_price)&&Double.parseDouble(list.get(position).actual_price)!=list.get(position).price) {
				holder.txt_single_price.setVisibility(View.VISIBLE);
				holder.txt_single_price.setText(MeCartUtill.setValue(meCartPrefrence,decimalFormat, (Double.parseDouble(list.get(position).actual_price) * list.get(position).quantity)+""));
				if(MeCartUtill.isNotNull(decimalFormat.format(list.get(position).quantity	* list.get(position).price))) {
				holder.txt_total_amt
						.setText(MeCartUtill.setValue(meCartPrefrence,decimalFormat,list.get(position).quantity
						* list.get(position).price+"")); 
				} else {
					holder.txt_total_amt.setText("");
				}
			} else {
				holder.txt_single_price.setVisibility(View.GONE);
				if(MeCartUtill.isNotNull(decimalFormat.format(list.get(position).quantity * list.get(position).price))) {
					holder.txt_total_amt
					.setText(MeCartUtill.setValue(meCartPrefrence,decimalFormat,list.get(position).quantity
							* list.get(position).price+"")); 
				} else {
					holder.txt_total_amt.setText("");
				}
			}

			
			
			
			// The icon URL is looked up by cube_id through the cart controller. When one is found,
			// it is loaded into a square image of size_20 on each side; otherwise the image is
			// hidden.
			icon_url = cartController.getItemUrl(list.get(position).cube_id);
			System.out.println("=========onBindViewHolder.onBindViewHolder.icon_url====" + icon_url);

			if (MeCartUtill.isNotNull(icon_url)) {
				if (icon_url != null) {
					CartImageLoader.loadImage(icon_url,	holder.iv_item, (int) context.get().getResources().getDimension(R.dimen.size_20), (int) context.get().getResources().getDimension(R.dimen.size_20));
				}
				holder.iv_item.setVisibility(View.VISIBLE);
			} else {
				holder.iv_item.setVisibility(View.GONE);
			}
			holder.txt_itemcount.setText(Integer.toString(list.get(position).quantity));
			AuthLogger.logException(new Exception("<<user add item to cart="+Integer.toString(list.get(position).quantity)));
			// booking items cannot change their quantity
			if (meCartPrefrence.getItemType().equalsIgnoreCase(
					"BOOKING_ITEMS_NEW")) {
				holder.btn_minus.setVisibility(View.GONE);
				holder.btn_plus.setVisibility(View.GONE);
			} else {
				// Listeners are attached on every bind because the holder is reused across
				// positions, and each bind replaces the previous listeners with ones for this
				// position.
				plusMinusClick(holder, position);
				holder.btn_minus.setVisibility(View.VISIBLE);
				holder.btn_plus.setVisibility(View.VISIBLE);
				holder.txt_itemcount.setVisibility(View.VISIBLE);
			}
		 
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter shows no rows before a list is set.
		if (list == null) {
			return 0;

		} else {
			return list.size();

		}

	}

	/**
	 * Inner, not static, because it reads the adapter's CartPrefrence to hide the plus and minus
	 * buttons for booking items at creation. The null checks allow layouts without those buttons.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		public TextView txt_itemcount;
		public TextView txt_single_price;
		public TextView txt_total_amt;
		public TextView txt_itemname;
		public TextView txt_item_free;
		
		public View btn_minus;
		public View btn_plus;
		public View view;
		ImageView iv_item;
		public ViewHolder(View view) {
			super(view);
				txt_itemcount = (TextView) view.findViewById(R.id.itemcount_wallet_invoice);
				this.view =  view.findViewById(R.id.view);
				btn_minus = view.findViewById(R.id.btn_minus_invoice);
				btn_plus = view.findViewById(R.id.btn_plus_invoice);
				if (btn_minus != null) {
					if (meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) {
						btn_minus.setVisibility(View.GONE);
					} else {
						btn_minus.setVisibility(View.VISIBLE);
					}
				}
				if (btn_plus != null) {
					if (meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) {
						btn_plus.setVisibility(View.GONE);
					} else {
						btn_plus.setVisibility(View.VISIBLE);
					}
				}

			txt_single_price = (TextView) view.findViewById(R.id.txt_single_price_invoice);
			txt_total_amt = (TextView) view.findViewById(R.id.txt_total_amt_invoice);
			txt_itemname = (TextView) view.findViewById(R.id.txt_itemname_invoice);
			txt_item_free = (TextView) view.findViewById(R.id.buy_get);
			if (txt_itemname != null) {
				txt_itemname.setAllCaps(false);
			}
			iv_item = (ImageView) view.findViewById(R.id.iv_item);
		}
	}

	private void plusMinusClick(final ViewHolder holder, final int position) {

		holder.btn_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Plus passes TBoolean.TRUE with a step of 1. Any exception from the update is
					// logged and printed rather than thrown.
					ErrorHandlerEvent.startEventInitializer(mContextItm,	"Add Product Cart", "");
					System.out.println(">>dmd success onclick of plus btn of cart enter");
					updateCartItems(holder, position,
							MegoCartCallback.TBoolean.TRUE, 1);
				} catch (Exception e) {
					AuthLogger.logException(new Exception("<<user unable to add item in cart db "+e.getMessage()));
					e.printStackTrace();
				}
			}
		});
		holder.btn_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Minus passes TBoolean.FALSE with a step of 1, with no exception handling.
				ErrorHandlerEvent.startEventInitializer(mContextItm,			"Remove Product Cart", "");
				System.out.println(">>dmd success onclick of minus btn of cart enter");
				updateCartItems(holder, position, MegoCartCallback.TBoolean.FALSE,
						1);

			}
		});

	}

	public void updateButton(ViewHolder holder, boolean updatable) {
		holder.btn_minus.setEnabled(updatable);
		holder.btn_plus.setEnabled(updatable);
	}

	/**
	 * Only runs when the device is online. It disables both of the row's buttons before the
	 * activity call, which keeps repeated taps from sending more requests. The host must be a
	 * NewCartSummaryNewCoupon; any other context is cast to MenuAppCartSummary.
	 */
	private void updateCartItems(ViewHolder holder, int position,
			MegoCartCallback.TBoolean decrement, int inc) {
		if (MeCartUtill.isOnline(context.get())) {
			if (position < 0) {
				return;
			}
			updateButton(holder, false);
			ifRefreshed = true;
			if (context.get() instanceof NewCartSummaryNewCoupon) {
				((NewCartSummaryNewCoupon) context.get()).addtoCart_cartDetails(list.get(position), decrement, inc);

			} else {
				((MenuAppCartSummary) context.get()).addtoCart_cartDetails(list.get(position), decrement, inc);

			}
		} else {

			// When offline, the user sees the no-internet message and an error event is recorded
			// instead of any cart change.
			Toast.makeText(context.get(), context.get().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
			ErrorHandlerEvent.setEventStatus(mContextItm,"Remove/Add Product Cart", "error","error onclick of minus/plus btn of cart enter", "");
			System.out.println(">>dmd error onclick of minus/plus btn of cart enter");

		}
	}

}
