package com.syrofen.megobase.sectionhome.form;

import android.content.Context;
import com.syrofen.megobase.sectionhome.callback.LocationFetcher;


public class FetchCurrentLocation {

    public FetchCurrentLocation(Context a0, LocationFetcher a1) {
        // TODO shop-gen ctor
    }
}
