// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): ValueRequest
package com.bluetooth.android.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obvelio.android.ble.exception.BluetoothDisabledException;
import com.obvelio.android.ble.exception.DisconnectedException;
import com.obvelio.android.ble.exception.InvalidRequestException;
import com.obvelio.android.ble.exception.RequestFailedException;

/** A request that reports a value to its value callback. */
public abstract class ValueRequest<T> extends Request {
    /** Status of a request that no device manager ran. */
    public static final int REASON_REQUEST_FAILED = -4;
    T valueCallback;

    ValueRequest(@NonNull Type type) {
        super(type);
    }

    ValueRequest(@NonNull Type type, @Nullable BluetoothGattCharacteristic characteristic) {
        super(type, characteristic);
    }

    ValueRequest(@NonNull Type type, @Nullable BluetoothGattDescriptor descriptor) {
        super(type, descriptor);
    }

    @NonNull
    public ValueRequest<T> with(@NonNull T callback) {
        valueCallback = callback;
        return this;
    }

    /**
     * Waits until the request completes. Without an owner (a device manager) to run it, it fails
     * at once.
     */
    @NonNull
    public <E extends T> E await(@NonNull E result) throws RequestFailedException, DisconnectedException,
            BluetoothDisabledException, InvalidRequestException, InterruptedException {
        if (owner == null) {
            syncLock.open();
            throw new RequestFailedException(this, REASON_REQUEST_FAILED);
        }
        with(result);
        syncLock.block();
        return result;
    }
}
