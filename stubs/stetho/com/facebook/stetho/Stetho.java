// Stand-in for Stetho (a debug bridge library, not served): Stetho. Initialising does nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }
}
