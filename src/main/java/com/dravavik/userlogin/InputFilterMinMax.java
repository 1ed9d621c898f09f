/*
 * An EditText filter that parses the text an edit would leave as an int and accepts it when the
 * value is in range, or when appending more digits could still bring it into range.
 */
package com.dravavik.userlogin;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets through only text that makes, or can still grow into, a whole number between min and max. */
public class InputFilterMinMax implements InputFilter {
	private final int min;
	private final int max;

	public InputFilterMinMax(String min, String max) {
		// Both bounds must be integer strings; anything else throws NumberFormatException here,
		// when the filter is built.
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
			// Empty text, a lone "-" or a value past int range throws here and ends at the
			// rejecting return.
			int input = Integer.parseInt(result);
			if ((input >= min && input <= max) || canGrowIntoRange(input)) {
				return null;
			}
		} catch (NumberFormatException e) {
			// not a number
		}
		return "";
	}

	private boolean canGrowIntoRange(int input) {
		for (long scale = 10; scale <= 1000000000L; scale *= 10) {
			// The scale is a long, so input * scale cannot overflow; for negatives the range runs
			// downward, e.g. -1 at scale 10 gives -19..-10.
			long low = input >= 0 ? input * scale : input * scale - (scale - 1);
			long high = input >= 0 ? input * scale + (scale - 1) : input * scale;
			// With min 40 and max 200, input 4 gives 40..49 at scale 10 and passes, while input 3
			// gives 30..39, then 300..399 and higher, and is rejected.
			if (low <= max && high >= min) {
				return true;
			}
		}
		return false;
	}
}
