/*
 * An EditText filter that builds the text an edit would leave and accepts the edit only when that
 * whole text matches one compiled pattern.
 */
package com.dravavik.userlogin;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/** Lets through at most digitsBeforeDot digits before the point and digitsAfterDot after it. */
public class DecimalDigitsInputFilter implements InputFilter {
	private final Pattern pattern;

	public DecimalDigitsInputFilter(int digitsBeforeDot, int digitsAfterDot) {
		// With (3, 2), "120.5", "" and "." match, while "1234" and "1.234" fail; the zero lower
		// bounds let half-typed numbers through.
		pattern = Pattern.compile("[0-9]{0," + digitsBeforeDot + "}(\\.[0-9]{0," + digitsAfterDot + "})?");
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
		// null keeps the typed text; "" drops the insertion.
		return pattern.matcher(result).matches() ? null : "";
	}
}
