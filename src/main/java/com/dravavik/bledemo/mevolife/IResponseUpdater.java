/*
 * Callback for a server request that returns a text response, with separate success and error
 * paths.
 */
package com.dravavik.bledemo.mevolife;

public interface IResponseUpdater {
    public void onServerResponseSuccess(String msg, String response) throws Exception;
    public void onServerResponseError(String msg, String response);
}
