// Stand-in for the KCT-type band SDK (a device, not served): IReceiveListener
package com.valbelia.command;

public interface IReceiveListener {
    void onReceive(int command, boolean isSuccess, Object... data);
}
