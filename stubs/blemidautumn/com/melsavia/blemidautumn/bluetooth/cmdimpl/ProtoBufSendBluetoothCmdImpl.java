// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): ProtoBufSendBluetoothCmdImpl
package com.melsavia.blemidautumn.bluetooth.cmdimpl;

/** The command builder of the bands that are not protobuf ones (and the call notice of all). */
public class ProtoBufSendBluetoothCmdImpl extends BaseSendBluetoothCmdImpl {
    private static final ProtoBufSendBluetoothCmdImpl INSTANCE = new ProtoBufSendBluetoothCmdImpl();

    public static ProtoBufSendBluetoothCmdImpl getInstance() {
        return INSTANCE;
    }

    public byte[] setMsgNotificationNotifyByCall(int id, int status, boolean accept, boolean reject, boolean mute,
                                                 String title, String detail) {
        return cmd("callNotify", id, status, accept, reject, mute, title, detail);
    }
}
