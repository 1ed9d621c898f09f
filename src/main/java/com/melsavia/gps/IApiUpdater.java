/*
 * Callback that receives each task's result string on completion.
 */
package com.melsavia.gps;

public interface IApiUpdater {

    public void onReponse(String result);
}
