// Stand-in for play-services-fitness (com.google.android.gms.fitness) (not served): the client behind its Api objects, for GoogleApiClient; it reports a fixed
// connection result on the client's looper when connected and, on success, the bound service.
package com.google.android.gms.fitness;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

class StandInApiClient implements Api.Client {

    private final int connectionResult;
    private final Handler handler;
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    private boolean connected;

    StandInApiClient(int connectionResult, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        this.connectionResult = connectionResult;
        this.handler = new Handler(looper);
        this.connectionCallbacks = connectionCallbacks;
    }

    /** The binding is reported on the GoogleApiClient's own looper, as the service does. */
    @Override
    public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        // The flag becomes true here, before the binding is reported on the looper, so isConnected
        // already answers true while a real Play services client would still be binding.
        connected = connectionResult == ConnectionResult.SUCCESS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onReportServiceBinding(new ConnectionResult(connectionResult));
            }
        });
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        // Always false in this stub, unlike a Play services client, which reports true between
        // connect and the end of binding.
        return false;
    }

    @Override
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        // the service is bound once the binding was reported: the client is connected
        handler.post(new Runnable() {
            @Override
            public void run() {
                // In this stub the client calls the app's onConnected itself, with a null bundle
                // and without binding any remote service, whereas with Play services it is the
                // GoogleApiClient that reports the connection once its clients are bound.
                connectionCallbacks.onConnected(null);
            }
        });
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        connected = false;
        callbacks.onSignOutComplete();
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public Intent getSignInIntent() {
        return null;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public String getEndpointPackageName() {
        return "com.google.android.gms";
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }
}
