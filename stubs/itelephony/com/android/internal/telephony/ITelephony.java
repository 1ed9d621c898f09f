// Stand-in for the platform's hidden telephony interface (com.android.internal.telephony.ITelephony,
// not part of the public SDK): only the two calls the app makes to reject a ringing call on
// Android versions before 9. The app reaches it by reflection on TelephonyManager.
package com.android.internal.telephony;

public interface ITelephony {
    boolean endCall();

    void silenceRinger();
}
