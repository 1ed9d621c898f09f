/*
 * Feeds a list view of shop items: each row shows an item's title, description, coin value and
 * icon, read from the list given at construction or later through setData. Rows are reused through
 * a holder stored as the row's tag, so child views are looked up only once per inflated row, and
 * icons are fetched through the image loader.
 */
package com.dravavik.meward.shop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.social.ImageLoader;

import java.util.ArrayList;

public class MeShopListAdapter extends BaseAdapter {
	Activity myContext;
	ImageLoader imageLoader;
	LayoutInflater li;
	/**
	 * Holder of the row most recently bound; getView overwrites it on every call, so it carries
	 * nothing from one call to the next.
	 */
	MeShopListAdapter.ViewHolder holder;

	ArrayList<MeShopListItem> listitem;

	public MeShopListAdapter(Activity context, ArrayList<MeShopListItem> list) {
		myContext = context;
		listitem = list;
		li = (LayoutInflater) myContext
				.getSystemService(myContext.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context);
	}

	public static class ViewHolder {
		TextView txttitle;
		TextView txtDesc;
		TextView txtPrice;
		ImageView imgicon;
		RelativeLayout item_layout;
	}


	/**
	 * Replaces the backing list and asks the list view to redraw, so getCount and getView read the
	 * new list from then on.
	 */
	public void setData(ArrayList<MeShopListItem> listitem)
	{
		this.listitem = listitem;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listitem.size();
	}

	@Override
	public Object getItem(int position) {
		return listitem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = li.inflate(R.layout.megoshop_listitem, parent, false);
			holder = new MeShopListAdapter.ViewHolder();
			holder.item_layout = ((RelativeLayout) convertView
					.findViewById(R.id.item_layout));

			holder.txttitle = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.txtDesc = (TextView) convertView
					.findViewById(R.id.item_amount);
			holder.txtPrice = (TextView) convertView
					.findViewById(R.id.item_currencyamount);
			holder.imgicon = ((ImageView) convertView
					.findViewById(R.id.item_icon));

			convertView.setTag(holder);

		} else {
			holder = (MeShopListAdapter.ViewHolder) convertView.getTag();
		}
		// Retagged on every bind because a recycled row still carries the position it showed
		// before.
		holder.item_layout.setTag(position);

		holder.txttitle.setText(listitem.get(position).getTitle());
		holder.txtDesc.setText(listitem.get(position).getDesc());
		holder.txtPrice.setText(listitem.get(position).getCoins());
		// The icon view is tagged with the icon value before the loader is asked to fill it, in
		// thumbnail size with the launcher drawable as fallback.
		holder.imgicon.setTag(listitem.get(position).getIcon());
		imageLoader.DisplayImage(listitem.get(position).getIcon(), myContext,
				holder.imgicon, "THUMB", com.facebook.R.drawable.ic_launcher);

		return convertView;
	}
}
