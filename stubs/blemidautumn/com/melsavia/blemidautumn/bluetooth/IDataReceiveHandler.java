// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): IDataReceiveHandler
package com.melsavia.blemidautumn.bluetooth;

import com.melsavia.blemidautumn.bean.WristBand;

/** What the SDK reports; called on the main looper. */
public interface IDataReceiveHandler {
    void onDataArrived(int sdkType, int dataType, String json);

    void onScanResult(WristBand wristBand);

    void onBluetoothInit();

    void connectStatue(boolean isConnected);

    void onDiscoverService(String serviceUuid);

    void onDiscoverCharacter(String characterUuid);

    void onCommonSend(byte[] data);

    void onCmdReceive(byte[] data);

    void onCharacteristicChange(String address);

    void onBluetoothError();

    void onPreConnect();

    void noCallback();

    void onConnectionStateChanged(int status, int newState);

    void onSdkAutoReconnectTimesOut();
}
