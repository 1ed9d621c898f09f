package com.syrofen.megobase.socket;

/**
 * Listener of the home-page requests; responseType is the code the controller was built with.
 */
public interface HomePageResponse {
    void onResponseObtained(Object response, int responseType, boolean isCached);

    void onErrorObtained(String errormsg, int responseType);
}
