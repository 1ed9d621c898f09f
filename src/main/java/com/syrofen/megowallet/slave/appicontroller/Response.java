package com.syrofen.megowallet.slave.appicontroller;

/**
 * Listener of the cart's server calls; requestCode is the code the controller was built with.
 */
public interface Response {

    void onResponseObtained(Object object, int requestCode, boolean value);

    void onErrorObtained(String error, int requestCode);
}
