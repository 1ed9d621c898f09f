/*
 * Callbacks for user choices in troubleshooting: consent or cancel, and okay or cancel for types A
 * and B.
 */
package com.dravavik;

public interface ITroubleshooterCallback {

    public void onUserConsentClick();
    public void onUserConsentCancel();
    public void onOkayClickTypeB();
    public void onCancelClickTypeB();
    public void onOkayClickTypeA();
    public void onCancelClickTypeA();

}
