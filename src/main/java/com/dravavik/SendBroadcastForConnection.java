/*
 * Logs the action of each broadcast it receives. When BandConnectionStatusImpl reports no
 * connection, it only logs a connect message and starts no connection itself.
 */
package com.dravavik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;

public class SendBroadcastForConnection extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MyLogger.println("SendBroadcastForConnection>>>>>>Ecronics>" +intent.getAction());
        if (!BandConnectionStatusImpl.isConnected()) {
            MyLogger.println("BandConnectionStatusImpl.connect-------- connect()"+" from SendBroadcastForConnection");
        }
    }
}
