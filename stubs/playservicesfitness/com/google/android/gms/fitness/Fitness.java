// Stand-in for play-services-fitness (com.google.android.gms.fitness, not served): the fitness APIs over an in-memory store of this device.
package com.google.android.gms.fitness;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class Fitness {

    private static final Api.AbstractClientBuilder<StandInApiClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<StandInApiClient, Api.ApiOptions.NoOptions>() {
                @Override
                public StandInApiClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new StandInApiClient(ConnectionResult.SUCCESS, looper, callbacks);
                }
            };

    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API =
            new Api<>("Fitness.HISTORY_API", CLIENT_BUILDER, new Api.ClientKey<StandInApiClient>());
    public static final Api<Api.ApiOptions.NoOptions> SESSIONS_API =
            new Api<>("Fitness.SESSIONS_API", CLIENT_BUILDER, new Api.ClientKey<StandInApiClient>());

    public static final HistoryApi HistoryApi = new HistoryApi();
    public static final SessionsApi SessionsApi = new SessionsApi();

    private Fitness() {
    }

    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        if (account == null) {
            throw new NullPointerException("GoogleSignInAccount must not be null");
        }
        // The context is ignored in this stub and the client only adds data types to an in-memory
        // subscription list, unlike Google Fit, whose recording client is bound to the given
        // context and account and records through Play services.
        return new RecordingClient();
    }

    static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
