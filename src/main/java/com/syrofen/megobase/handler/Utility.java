package com.syrofen.megobase.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Helpers of the shop's server calls: value and network checks, messages, and service links.
 */
public class Utility {

    public static final String AUTH_EXTENSION = "me_base/MeBase/mebase/";

    /** True for a value that holds something: not null, not blank, not "NA" and not "null". */
    public static boolean isValid(String value) {
        return value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("NA")
                && !value.trim().equalsIgnoreCase("null");
    }

    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void display(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** The service link of a request type on a host (the stored IP), ending as the host does. */
    public static String getLink(int requestType, String ip) {
        String host = isValid(ip) ? ip : "https://api.example/";
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        return host + AUTH_EXTENSION;
    }
}
