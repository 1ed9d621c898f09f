/*
 * Filters a list of AddressList entries by name prefix for an auto-complete view. setList stores
 * the full list in itemList and shows a copy of it. The Filter builds a new list from itemList on
 * each pass, and publishResults swaps it into resultList, which is the only list that getCount and
 * getItem read. setList has to run before any filtering, because performFiltering reads itemList
 * directly.
 */
package com.syrofen.megowallet.slave.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.syrofen.megowallet.slave.rest.outgoing.AddressList;

import java.util.ArrayList;

public class AddressAutoCompleteAdapter extends ArrayAdapter implements Filterable {

	/**
	 * Holds the entries shown now. It starts as a copy of itemList and is replaced, not changed,
	 * by each filter pass.
	 */
	private ArrayList<AddressList> resultList;
	/**
	 * The full list that every filter pass starts from.
	 */
	private ArrayList<AddressList> itemList;

	public AddressAutoCompleteAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);

	}

	public void setList(ArrayList<AddressList> itemList) {
		this.itemList = itemList;
		// A separate copy means the rows shown at first are all entries, without resultList and
		// itemList being the same object.
		resultList = new ArrayList<AddressList>();
		resultList.addAll(itemList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setList has run, the list is null and zero rows are reported.
		return resultList == null ? 0 : resultList.size();
	}

	@Override
	public String getItem(int index) {
		// The view gets the entry's name string, not the AddressList object.
		return resultList.get(index).name;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// Runs on a worker thread: the list it makes is shown only in publishResults.
				ArrayList<AddressList> filtered;
				// A null, empty or blank constraint such as "  " shows the whole list again.
				if (constraint != null && (!(constraint.toString().trim().equals("")))) {

					filtered = filterList(itemList, constraint.toString());

				} else {
					filtered = new ArrayList<AddressList>();
					filtered.addAll(itemList);

				}
				// Assign the data to the FilterResults
				filterResults.values = filtered;
				filterResults.count = filtered.size();
				return filterResults;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				resultList = (ArrayList<AddressList>) results.values;
				// When there are no matches, the data is marked invalid instead of just changed.
				if (results != null && results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
		return filter;
	}

	private ArrayList<AddressList> filterList(ArrayList<AddressList> countryLists, String prefix) {
		ArrayList<AddressList> filtered = new ArrayList<AddressList>();
		for (int i = 0; i < countryLists.size(); i++) {

			// Both sides are lowercased, so "ma" matches "Main Street", but "Old Main" does not
			// match because only the start is tested.
			if (countryLists.get(i).name.toLowerCase().startsWith(prefix.toLowerCase())) {

				filtered.add(countryLists.get(i));
			}
		}
		return filtered;
	}

}
