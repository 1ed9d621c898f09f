package com.syrofen.megobase.sectionhome.callback;

/** The SMS code the user typed (or the SMS retriever read). */
public interface OTPEntered {
    void onOtpEntered(String otp);
}
