/*
 * Looks up a street address for the device in one synchronous pass inside the constructor. It
 * takes the newest last-known fix among the enabled providers and reverse-geocodes it to at most
 * one result. It then calls the fetcher exactly once, with an empty string when there is no fix,
 * no result or any exception.
 */
package com.syrofen.megobase.sectionhome.form;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.syrofen.megobase.sectionhome.callback.LocationFetcher;

import java.util.List;
import java.util.Locale;

/**
 * Finds the device's last known location and hands its address (or "" when none is known or the
 * location permission is missing) to the fetcher.
 */
public class FetchCurrentLocation {

    @SuppressLint("MissingPermission")
    public FetchCurrentLocation(Context context, LocationFetcher fetcher) {
        String address = "";
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            // Only enabled providers are asked, and a fix replaces the current pick only when it
            // is strictly newer: a GPS fix at time 100 and a network fix at time 200 give the
            // network one.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location != null) {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // A null or empty result keeps the address empty; otherwise only the first address
                // line of the single requested result is used.
                if (found != null && !found.isEmpty()) {
                    address = found.get(0).getAddressLine(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fetcher.onFindLocation(address);
    }
}
