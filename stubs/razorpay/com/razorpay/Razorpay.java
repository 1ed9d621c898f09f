// Stand-in for Razorpay checkout (com.razorpay, not served): the custom-checkout client of an activity.
package com.razorpay;

import android.app.Activity;

public class Razorpay extends BaseRazorpay {

    public Razorpay(Activity activity) {
        super(activity);
    }
}
