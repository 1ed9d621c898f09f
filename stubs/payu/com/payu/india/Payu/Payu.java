// Stand-in for the PayU India SDK (com.payu.india, not served): the SDK's process-wide context holder.
package com.payu.india.Payu;

import android.content.Context;

public class Payu {

    private static Payu instance;
    private final Context context;

    private Payu(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Payu setInstance(Context context) {
        instance = new Payu(context);
        return instance;
    }

    public static Payu getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
