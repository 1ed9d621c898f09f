// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): RequestFailedException
package com.obvelio.android.ble.exception;

import com.bluetooth.android.ble.Request;

public class RequestFailedException extends Exception {
    private final Request request;
    private final int status;

    public RequestFailedException(Request request, int status) {
        super("Request failed with status " + status);
        this.request = request;
        this.status = status;
    }

    public Request getRequest() {
        return request;
    }

    public int getStatus() {
        return status;
    }
}
