package com.syrofen.megobase.sectionhome.callback;

/** Shows the error of a mobile number or SMS code check. */
public interface MobileVerification {
    void setError(String error);
}
