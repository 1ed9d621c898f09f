package com.syrofen.megopublish.util;

import android.graphics.Typeface;

/**
 * Shared values of the product pages: the text typeface.
 */
public class AppConstant {

    private static Typeface monoregular;

    public static Typeface getMonoregularTypeface() {
        if (monoregular == null) {
            monoregular = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return monoregular;
    }
}
