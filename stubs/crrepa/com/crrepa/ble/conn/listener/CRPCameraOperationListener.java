// Stand-in for the crrepa band SDK (a device, not served): CRPCameraOperationListener
package com.crrepa.ble.conn.listener;

public interface CRPCameraOperationListener {
    void onTakePhoto();
}
