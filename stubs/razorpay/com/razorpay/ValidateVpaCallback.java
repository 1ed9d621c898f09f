// Stand-in for Razorpay checkout (com.razorpay, not served): told whether a UPI address is valid.
package com.razorpay;

public interface ValidateVpaCallback {

    void onResponse(boolean isValid);

    void onFailure();
}
