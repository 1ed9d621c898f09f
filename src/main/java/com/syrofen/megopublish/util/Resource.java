package com.syrofen.megopublish.util;

import android.content.Context;

/**
 * Looks up a view id of the app by its name.
 */
public class Resource {

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
