/*
 * Spinner adapter over a list of CountryInfo entries that builds each row as a plain TextView;
 * getView and getDropDownView share one builder and differ only in the dropDown flag passed to
 * label.
 */
package com.syrofen.megouserutil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrofen.beans.CountryInfo;

import java.util.ArrayList;

/** The countries of the phone code spinner: "name (+code)", or only the code when showCodeOnly. */
public class CustomSpinnerAdaptor extends BaseAdapter {
	private final Context context;
	private final ArrayList<CountryInfo> countries;
	private final boolean showCodeOnly;

	public CustomSpinnerAdaptor(Context context, int resource, ArrayList<CountryInfo> countries, boolean showCodeOnly) {
		this.context = context;
		this.countries = countries;
		this.showCodeOnly = showCodeOnly;
	}

	@Override
	public int getCount() {
		return countries.size();
	}

	@Override
	public CountryInfo getItem(int position) {
		return countries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected String label(CountryInfo info, boolean dropDown) {
		// The short form is used only for the closed spinner, and the open list keeps full labels:
		// with zipcode 44 and name "X", the field shows "+44" and the list shows "X (+44)".
		if (showCodeOnly && !dropDown) {
			return "+" + info.zipcode;
		}
		return info.name + " (+" + info.zipcode + ")";
	}

	private View view(int position, View convertView, ViewGroup parent, boolean dropDown) {
		// convertView is reused only when it is a TextView; otherwise a new TextView is created.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// 8 dp of padding converted to pixels, so at density 2.0 each side gets 16 px.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(pad, pad, pad, pad);
		textView.setText(label(getItem(position), dropDown));
		return textView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return view(position, convertView, parent, false);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return view(position, convertView, parent, true);
	}
}
