/*
 * Declares one callback, refresh, which takes an integer action.
 */
package com.melsavia.userlogin;

public interface BandRefresh {

    public void refresh(int action);

}
