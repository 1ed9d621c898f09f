/*
 * Callback for a request's reply or error, tagged with the caller's type code.
 */
package com.syrofen.megopublish.socket;


public interface Response {

    void onResponseObtained(Object response, int responseType, boolean iscahce);
    void onErrorObtained(String errormsg, int responseType);
}
