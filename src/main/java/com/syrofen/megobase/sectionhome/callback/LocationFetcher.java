package com.syrofen.megobase.sectionhome.callback;

/** The address found for the device's location. */
public interface LocationFetcher {
    void onFindLocation(String address);
}
