// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging, not served): the service that receives
// push messages. Nothing pushes here; the service's onMessageReceived is called with a RemoteMessage.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
