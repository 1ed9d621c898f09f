/*
 * Carries the body of a device registration call. The constructor fills it from the stored user id
 * and token, the device's ANDROID_ID and the given push token, while the action and platform are
 * fixed. The @Expose marks let a Gson built to require them serialize exactly these fields.
 */
package com.firebase;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.annotations.Expose;
import com.syrofen.megoauth.AuthorisedPreference;

/**
 * Tells the user service the device's push token ("set_device"), for the signed-in user.
 */
public class SetDeviceRequest {
    @Expose
    public String action = "set_device";
    @Expose
    public String mewardid;
    @Expose
    public String tokenkey;
    @Expose
    public String deviceid;
    @Expose
    public String devicetoken;
    @Expose
    public String platform = "android";

    public SetDeviceRequest(Context context, String token) {
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
        // Since Android 8 this value differs for each app signing key and user on the same device.
        deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        devicetoken = token;
    }
}
