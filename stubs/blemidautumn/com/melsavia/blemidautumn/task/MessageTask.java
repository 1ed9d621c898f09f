// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): MessageTask
package com.melsavia.blemidautumn.task;

import android.content.Context;

import com.melsavia.blemidautumn.bluetooth.cmdimpl.BaseSendBluetoothCmdImpl;

/** Sends phone notifications to the band. */
public class MessageTask {
    private static MessageTask instance;
    private final Context context;

    private MessageTask(Context context) {
        this.context = context;
    }

    public static synchronized MessageTask getInstance(Context context) {
        if (instance == null) instance = new MessageTask(context);
        return instance;
    }

    public void addMessage(int type, String message, long time) {
        BackgroundThreadManager.getInstance().addWriteData(context, BaseSendBluetoothCmdImpl.cmd("notification", type, message));
    }
}
