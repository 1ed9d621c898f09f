/*
 * Among the enabled providers it picks the last known fix with the latest time, then asks the
 * Geocoder for at most one address at that point.
 */
package com.dravavik.newsocial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * Where the phone is: the address of its last known location, or null when there is none (no
 * permission, no fix, or no geocoder answer).
 */
public class AppUtils {

    /**
     * The lint check is silenced; without location permission the lookup throws and the catch
     * below returns null.
     */
    @SuppressLint("MissingPermission")
    public static Address getLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return null;
            }
            Location best = null;
            // Only enabled providers are listed; if none has a last fix, best stays null.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The later fix wins; on equal times the provider seen first is kept.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best == null || !Geocoder.isPresent()) {
                return null;
            }
            // A blocking lookup, so it belongs off the main thread.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
