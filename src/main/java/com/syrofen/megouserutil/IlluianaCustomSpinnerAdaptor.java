package com.syrofen.megouserutil;

import android.content.Context;

import com.syrofen.beans.CountryInfo;

import java.util.ArrayList;

/** The phone code spinner of the ILLUINA theme: the code in the field, names in the list. */
public class IlluianaCustomSpinnerAdaptor extends CustomSpinnerAdaptor {
	public IlluianaCustomSpinnerAdaptor(Context context, int resource, ArrayList<CountryInfo> countries, boolean showCodeOnly) {
		super(context, resource, countries, true);
	}
}
