package com.syrofen.megobase.sectionhome.callback;

/** Result of a sign-up form: whether it went through, and the server's reply. */
public interface CallBackSignedUpStatus {
    void status(boolean status, Object response);
}
