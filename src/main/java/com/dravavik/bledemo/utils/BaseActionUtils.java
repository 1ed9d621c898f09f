/*
 * Defines twelve broadcast action names and the extra keys that carry their payloads, shared by
 * both ends so they name the same intents. getIntentFilter() matches all the actions. The extras
 * have their own keys, except that ON_COMMON_RECEIVER's bytes are read under the action name
 * itself.
 */
package com.dravavik.bledemo.utils;

import android.content.IntentFilter;

/**
 * The local broadcasts BleApplication sends for the band SDK's callbacks, and their extras.
 */
public class BaseActionUtils {

    /**
     * Intents are matched by the exact string value, so both ends must refer to these constants
     * rather than retype the text.
     */
    public static final String ON_DATA_ARRIVED = "com.melsavia.app.ON_DATA_ARRIVED";
    public static final String ON_SCAN_RESULT = "com.melsavia.app.ON_SCAN_RESULT";
    public static final String ON_BLUETOOTH_INIT = "com.melsavia.app.ON_BLUETOOTH_INIT";
    public static final String ON_CONNECT_STATUE = "com.melsavia.app.ON_CONNECT_STATUE";
    public static final String ON_DISCOVER_SERVICE = "com.melsavia.app.ON_DISCOVER_SERVICE";
    public static final String ON_DISCOVER_CHARACTER = "com.melsavia.app.ON_DISCOVER_CHARACTER";
    public static final String ON_COMMON_SEND = "com.melsavia.app.ON_COMMON_SEND";
    public static final String ON_COMMON_RECEIVER = "com.melsavia.app.ON_COMMON_RECEIVER";
    public static final String ON_CHARACTERISTIC_CHANGE = "com.melsavia.app.ON_CHARACTERISTIC_CHANGE";
    public static final String ON_BLUETOOTH_ERROR = "com.melsavia.app.ON_BLUETOOTH_ERROR";
    public static final String BLE_PRE_CONNECT = "com.melsavia.app.BLE_PRE_CONEECT";
    public static final String BLE_NO_CALLBACK = "com.melsavia.app.BLE_NO_CALLBACK";

    /**
     * Extra keys: BLE_SDK_TYPE and BLE_DATA_TYPE carry ints; BLE_ARRIVED_DATA and the UUID and
     * address keys carry Strings; BLE_SCAN_RESULT_DEVICE carries a serialized WristBand;
     * BLE_CONNECT_STATUE carries a boolean; and BLE_COMMON_SEND carries a byte array, as
     * BluetoothCallbackReceiver reads them.
     */
    public static final String BLE_SDK_TYPE = "com.melsavia.app.BLE_SDK_TYPE";
    public static final String BLE_DATA_TYPE = "com.melsavia.app.BLE_DATA_TYPE";
    public static final String BLE_ARRIVED_DATA = "com.melsavia.app.BLE_ARRIVED_DATA";
    public static final String BLE_SCAN_RESULT_DEVICE = "com.melsavia.app.BLE_SCAN_RESULT_DEVICE";
    public static final String BLE_CONNECT_STATUE = "com.melsavia.app.BLE_CONNECT_STAUE";
    public static final String BLE_SERVICE_UUID = "com.melsavia.app.BLE_SERVICE_UUID";
    public static final String BLE_CHARACTER_UUID = "com.melsavia.app.CHARACTER_UUID";
    public static final String BLE_COMMON_SEND = "com.melsavia.app.BLE_COMMON_SEND";
    public static final String BLE_BLUETOOTH_ADDRESS = "com.melsavia.app.BLE_BLUETOOTH_ADDRESS";

    /** A filter for every one of those broadcasts. */
    public static IntentFilter getIntentFilter() {
        // Every action constant is added, so a receiver registered with this filter gets all
        // twelve. An action left out here would never reach it, even with a case in the receiver's
        // switch.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ON_DATA_ARRIVED);
        filter.addAction(ON_SCAN_RESULT);
        filter.addAction(ON_BLUETOOTH_INIT);
        filter.addAction(ON_CONNECT_STATUE);
        filter.addAction(ON_DISCOVER_SERVICE);
        filter.addAction(ON_DISCOVER_CHARACTER);
        filter.addAction(ON_COMMON_SEND);
        filter.addAction(ON_COMMON_RECEIVER);
        filter.addAction(ON_CHARACTERISTIC_CHANGE);
        filter.addAction(ON_BLUETOOTH_ERROR);
        filter.addAction(BLE_PRE_CONNECT);
        filter.addAction(BLE_NO_CALLBACK);
        return filter;
    }
}
