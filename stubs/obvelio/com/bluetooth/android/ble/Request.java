// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): Request
package com.bluetooth.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obvelio.android.ble.callback.BeforeCallback;
import com.obvelio.android.ble.callback.FailCallback;
import com.obvelio.android.ble.callback.InvalidRequestCallback;
import com.obvelio.android.ble.callback.SuccessCallback;

/** A request to a device, with its callbacks. */
public abstract class Request {
    /**
     * This stub lists only six kinds of request; the library's enum also has others, such as
     * connecting, disconnecting and MTU requests.
     */
    public enum Type {
        WRITE, WRITE_DESCRIPTOR, READ, READ_DESCRIPTOR, ENABLE_NOTIFICATIONS, DISABLE_NOTIFICATIONS
    }

    final Type type;
    final BluetoothGattCharacteristic characteristic;
    final BluetoothGattDescriptor descriptor;
    final ConditionVariable syncLock = new ConditionVariable(true);
    Handler handler = new Handler(Looper.getMainLooper());
    RequestOwner owner;
    boolean enqueued;
    private BeforeCallback beforeCallback;
    private SuccessCallback successCallback, internalSuccessCallback;
    private FailCallback failCallback, internalFailCallback;
    private InvalidRequestCallback invalidRequestCallback, internalInvalidRequestCallback;

    Request(@NonNull Type type) {
        this(type, null, null);
    }

    Request(@NonNull Type type, @Nullable BluetoothGattCharacteristic characteristic) {
        this(type, characteristic, null);
    }

    Request(@NonNull Type type, @Nullable BluetoothGattDescriptor descriptor) {
        this(type, null, descriptor);
    }

    private Request(Type type, BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor) {
        this.type = type;
        this.characteristic = characteristic;
        this.descriptor = descriptor;
    }

    @NonNull
    Request setOwner(@NonNull RequestOwner owner) {
        this.owner = owner;
        return this;
    }

    @NonNull
    public Request setHandler(@NonNull Handler handler) {
        this.handler = handler;
        return this;
    }

    @NonNull
    public Request done(@NonNull SuccessCallback callback) {
        successCallback = callback;
        return this;
    }

    @NonNull
    public Request fail(@NonNull FailCallback callback) {
        failCallback = callback;
        return this;
    }

    @NonNull
    public Request before(@NonNull BeforeCallback callback) {
        beforeCallback = callback;
        return this;
    }

    @NonNull
    public Request invalid(@NonNull InvalidRequestCallback callback) {
        invalidRequestCallback = callback;
        return this;
    }

    void internalSuccess(@NonNull SuccessCallback callback) {
        internalSuccessCallback = callback;
    }

    void internalFail(@NonNull FailCallback callback) {
        internalFailCallback = callback;
    }

    void internalInvalid(@NonNull InvalidRequestCallback callback) {
        internalInvalidRequestCallback = callback;
    }

    /** A request can be awaited once, and not from the main thread. */
    void prepareAwait() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot execute synchronous operation from the UI thread.");
        }
        syncLock.close();
    }

    void notifyStarted(@NonNull final BluetoothDevice device) {
        if (beforeCallback != null) {
            handler.post(new Runnable() {
                public void run() { beforeCallback.onRequestStarted(device); }
            });
        }
    }

    void notifySuccess(@NonNull final BluetoothDevice device) {
        syncLock.open();
        if (internalSuccessCallback != null) internalSuccessCallback.onRequestCompleted(device);
        if (successCallback != null) {
            handler.post(new Runnable() {
                public void run() { successCallback.onRequestCompleted(device); }
            });
        }
    }

    void notifyFail(@NonNull final BluetoothDevice device, final int status) {
        syncLock.open();
        if (internalFailCallback != null) internalFailCallback.onRequestFailed(device, status);
        if (failCallback != null) {
            handler.post(new Runnable() {
                public void run() { failCallback.onRequestFailed(device, status); }
            });
        }
    }

    void notifyInvalidRequest(@NonNull final BluetoothDevice device) {
        syncLock.open();
        if (internalInvalidRequestCallback != null) internalInvalidRequestCallback.onInvalidRequest(device);
        if (invalidRequestCallback != null) {
            handler.post(new Runnable() {
                public void run() { invalidRequestCallback.onInvalidRequest(device); }
            });
        }
    }
}
