/*
 * A value request that can be tied to a second request, the trigger, whose outcome is tracked in
 * status. bindTrigger registers internal callbacks on the trigger that move status between the
 * started marker, the failed marker, 0 and the trigger's failure code. await then uses that status
 * to report a trigger failure in place of this request's own exception. isStarted and isNotFailed
 * expose the tracked state to other classes in the package.
 */
package com.bluetooth.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obvelio.android.ble.callback.FailCallback;
import com.obvelio.android.ble.callback.InvalidRequestCallback;
import com.obvelio.android.ble.callback.SuccessCallback;
import com.obvelio.android.ble.exception.BluetoothDisabledException;
import com.obvelio.android.ble.exception.DisconnectedException;
import com.obvelio.android.ble.exception.InvalidRequestException;
import com.obvelio.android.ble.exception.RequestFailedException;

public abstract class BleTriggerRequest<T> extends ValueRequest<T> {

    /**
     * Held in status from binding until the trigger reports an outcome; STATE_FAILED marks a
     * trigger found invalid, and the two markers differ from each other and from 0.
     */
    private static final int STATE_STARTED = -123456;

    private static final int STATE_FAILED = -123455;


    private Request trigger;

    // 0 when no trigger is bound or the trigger completed
    private int status = 0;


    BleTriggerRequest(@NonNull Request.Type type) {
        super(type);
    }

    BleTriggerRequest(@NonNull Request.Type type, @Nullable BluetoothGattCharacteristic characteristic) {
        super(type, characteristic);
    }

    BleTriggerRequest(@NonNull Request.Type type, @Nullable BluetoothGattDescriptor descriptor) {
        super(type, descriptor);
    }

    @NonNull
    public BleTriggerRequest bindTrigger(@NonNull Operation trigger) {
        // An Operation that is not a Request is ignored: nothing is bound and status keeps its
        // value.
        if (trigger instanceof Request) {
            this.trigger = (Request) trigger;

            status = STATE_STARTED;

            this.trigger.internalInvalid(new InvalidRequestCallback() {
                @Override
                public void onInvalidRequest(@NonNull BluetoothDevice device) {
                    status = STATE_FAILED;
                }
            });
            this.trigger.internalSuccess(new SuccessCallback() {
                @Override
                public void onRequestCompleted(@NonNull BluetoothDevice device) {
                    status = 0;
                }
            });
            this.trigger.internalFail(new FailCallback() {
                @Override
                public void onRequestFailed(@NonNull BluetoothDevice device, int state) {
                    // The trigger's failure code is stored, syncLock is opened and the failure is
                    // reported as this request's own, so a failed trigger also fails this request.
                    status = state;
                    syncLock.open();
                    notifyFail(device, state);
                }
            });
        }
        return this;
    }

    @NonNull
    @Override
    public <E extends T> E await(@NonNull E result) throws RequestFailedException, DisconnectedException,
            BluetoothDisabledException, InvalidRequestException, InterruptedException {
        prepareAwait();
        try {
            // A trigger already enqueued cannot be awaited together with this request, so await
            // rejects it with an IllegalStateException.
            if (trigger != null && trigger.enqueued) {
                throw new IllegalStateException("Trigger request already enqueued");
            } else {
                super.await(result);
                return result;
            }
        } catch (RequestFailedException e) {
            // Any non-zero status, including both markers, replaces the exception with one naming
            // the trigger; a trigger that failed with code 5 turns it into
            // RequestFailedException(trigger, 5).
            if (status != 0) {
                throw new RequestFailedException(trigger, status);
            } else {
                throw e;
            }
        }
    }

    @Nullable
    Request getTrigger() {
        return trigger;
    }

    boolean isStarted() {
        return status == STATE_STARTED;
    }

    boolean isNotFailed() {
        return status != STATE_FAILED;
    }

}
