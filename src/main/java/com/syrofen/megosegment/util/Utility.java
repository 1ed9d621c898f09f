package com.syrofen.megosegment.util;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;

import com.squareup.picasso.Picasso;

/**
 * Helpers of the segment views: checks, screen width, shop screens by name, icons.
 */
public class Utility {

    public static boolean isValid(String value) {
        return value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("NA")
                && !value.trim().equalsIgnoreCase("null");
    }

    /** The screen width in pixels, as text. */
    public static String getWidth(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
    }

    /** An intent for one of the app's own screens, by its class name after the package. */
    public static Intent getIntentMegobaseActivity(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + (className.startsWith(".") ? className : "." + className));
        return intent;
    }

    /** Loads an icon into a button at size x size (the screen width is not used for icons). */
    public static void makeImageRequest_pinterest(ImageButton button, String url, Context context, String screenWidth,
                                                  int size, int columns, int padding, int corner) {
        if (!isValid(url)) {
            return;
        }
        button.setPadding(padding, padding, padding, padding);
        Picasso.with(context).load(url).resize(size, size).centerInside().into(button);
    }
}
