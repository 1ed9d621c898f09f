// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): InvalidRequestException
package com.obvelio.android.ble.exception;

import com.bluetooth.android.ble.Request;

public class InvalidRequestException extends Exception {
    private final Request request;

    public InvalidRequestException(Request request) {
        super("Invalid request");
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
