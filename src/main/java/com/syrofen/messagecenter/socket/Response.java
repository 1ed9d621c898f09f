/*
 * Callback for RestApiController: the reply or error text, with its id.
 */
package com.syrofen.messagecenter.socket;


public interface Response {

    void onResponseObtained(Object responseObj, int communicationId, boolean isSuccess);
    void onErrorObtained(String errorMsg, int communicationId);
}
