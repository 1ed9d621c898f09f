package com.dravavik.userlogin;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets through only text that makes a whole number between min and max. */
public class InputFilterMinMax implements InputFilter {
	private final int min;
	private final int max;

	public InputFilterMinMax(String min, String max) {
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
			int input = Integer.parseInt(result);
			if (input >= min && input <= max) {
				return null;
			}
		} catch (NumberFormatException e) {
			// not a number
		}
		return "";
	}
}
