// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): SuperBleSDK
package com.melsavia.blemidautumn.bluetooth;

import android.content.Context;

import com.melsavia.blemidautumn.bluetooth.cmdimpl.BaseSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.I7BSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle;
import com.standin.band.SimBand;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the SDK. The protocol family is the one chosen with setSDKType, else it follows
 * SimBand.model: "PB" protobuf, "ZG" the ZG protocol, anything else the older one.
 */
public class SuperBleSDK {
    public static final int SDK_IWOWN = 1, SDK_PROTOBUF = 2, SDK_ZG = 3;
    private static final AbsBle BLE = new AbsBle();
    private static final List<IDataReceiveHandler> handlers = new ArrayList<>();

    public static IBle createInstance(Context context) {
        return BLE;
    }

    /** Adds a listener; one of the same class added before is replaced. */
    public static void addBleListener(Context context, IDataReceiveHandler handler) {
        synchronized (handlers) {
            for (int i = 0; i < handlers.size(); i++) {
                if (handlers.get(i).getClass() == handler.getClass()) {
                    handlers.set(i, handler);
                    return;
                }
            }
            handlers.add(handler);
        }
    }

    public interface Call {
        void on(IDataReceiveHandler handler);
    }

    /** Calls every listener on the main looper. */
    public static void each(final Call call) {
        final List<IDataReceiveHandler> copy;
        synchronized (handlers) {
            copy = new ArrayList<>(handlers);
        }
        SimBand.post(new Runnable() {
            public void run() { for (IDataReceiveHandler h : copy) call.on(h); }
        });
    }

    private static int chosenType;

    public static void setSDKType(int sdkType) {
        chosenType = sdkType;
    }

    public static int sdkType() {
        if (chosenType > 0) return chosenType;
        String model = SimBand.model == null ? "" : SimBand.model;
        return model.startsWith("PB") ? SDK_PROTOBUF : model.startsWith("ZG") ? SDK_ZG : SDK_IWOWN;
    }

    public static boolean isIown(Context context) {
        return sdkType() == SDK_IWOWN;
    }

    public static boolean isZG(Context context) {
        return sdkType() == SDK_ZG;
    }

    public static boolean isProtoBuf(Context context) {
        return sdkType() == SDK_PROTOBUF;
    }

    public static BaseSendBluetoothCmdImpl getSDKSendBluetoothCmdImpl(Context context) {
        return isProtoBuf(context) ? I7BSendBluetoothCmdImpl.getInstance() : ProtoBufSendBluetoothCmdImpl.getInstance();
    }
}
