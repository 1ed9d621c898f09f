/*
 * Filters a list of WeServeIn entries by title prefix for an auto-complete view, using the same
 * setList, worker-thread filter and publish flow as the address adapter. Matching is done inline
 * in performFiltering. publishResults keeps the previous resultList when a pass returns no values
 * list. setList must run before filtering, because itemList is read directly.
 */
package com.syrofen.megowallet.slave.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.syrofen.megowallet.slave.rest.incoming.WeServeIn;

import java.util.ArrayList;

public class LocalityAutoCompleteAdapter extends ArrayAdapter implements Filterable {

	/**
	 * Entries shown now. getCount and getItem read only this list.
	 */
	private ArrayList<WeServeIn> resultList;

	/**
	 * Full list that each filter pass starts from.
	 */
	private ArrayList<WeServeIn> itemList;

	public LocalityAutoCompleteAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);

	}

	public void setList(ArrayList<WeServeIn> itemList) {
		this.itemList = itemList;
		resultList = new ArrayList<WeServeIn>();
		resultList.addAll(itemList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return resultList == null ? 0 : resultList.size();
	}

	@Override
	public String getItem(int index) {
		// The title is the text the view shows and inserts.
		return resultList.get(index).title;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// The pass uses the list that itemList held when it started.
				ArrayList<WeServeIn> source = itemList;
				ArrayList<WeServeIn> filtered = new ArrayList<WeServeIn>();
				if (constraint != null && (!(constraint.toString().trim().equals("")))) {

					// The prefix is lowercased but not trimmed, so " ba" does not match "Bath",
					// while "ba" does.
					String prefix = constraint.toString().toLowerCase();
					for (int i = 0; i < source.size(); i++) {
						if (source.get(i).title.toLowerCase().startsWith(prefix)) {
							filtered.add(source.get(i));
						}
					}

				} else {
					// A null or blank constraint lists every entry.
					filtered.addAll(source);

				}
				// Assign the data to the FilterResults
				filterResults.values = filtered;
				filterResults.count = filtered.size();
				return filterResults;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Without a values list, the current rows stay as they are.
				if (results != null && results.values != null) {
					resultList = (ArrayList<WeServeIn>) results.values;
				}
				if (results != null && results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
		return filter;
	}

}
