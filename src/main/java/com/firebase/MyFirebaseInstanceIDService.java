/*
 * When the instance ID token is refreshed, onTokenRefresh logs the current token and hands it to
 * sendRegistrationToServer. That method wraps the context and token in a SetDeviceRequest and
 * sends it through a RestApiController. The response callbacks only log, so a failed upload is
 * neither retried nor reported further.
 */
package com.firebase;

import android.content.Context;

import com.telvetia.updateapp.Response;
import com.telvetia.updateapp.RestApiController;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dravavik.bledemo.dravavik.MyLogger;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {

        super.onTokenRefresh();
        MyLogger.println("tokenn ==== MyFirebaseInstanceIDService  "+FirebaseInstanceId.getInstance().getToken());
        // getToken is read again here rather than reusing the logged value; each call returns the
        // instance's current token.
        sendRegistrationToServer(this,FirebaseInstanceId.getInstance().getToken());
    }

    public void sendRegistrationToServer(Context context,String token) {

        SetDeviceRequest request=new SetDeviceRequest(context,token);
        new RestApiController(context, new Response() {
            @Override
            public void onResponseObtained(Object obj, int methodID, boolean isSuccess) {
                MyLogger.println("MyFirebaseInstanceIDService.onResponseObtained resonse ");
            }

            @Override
            public void onErrorObtained(String error, int methodID) {
                MyLogger.println("MyFirebaseInstanceIDService.onErrorObtained error "+error);
            }
        }, 5).setDeviceIdRequest(request);
    }

}
