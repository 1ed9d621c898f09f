/*
 * Callback interface whose single method receives a store position as an int.
 */
package com.syrofen.megowallet.slave.marketplace;


public interface StoreSelectedCallBack {

    void selectedstore(int position);
}
