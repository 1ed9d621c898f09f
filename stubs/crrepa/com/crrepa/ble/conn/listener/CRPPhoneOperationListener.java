// Stand-in for the crrepa band SDK (a device, not served): CRPPhoneOperationListener
package com.crrepa.ble.conn.listener;

public interface CRPPhoneOperationListener {
    void onOperationChange(int operation);
}
