// Stand-in for play-services-plus (com.google.android.gms.plus, not served; the Google+ service is gone): its Api
// connects with API_UNAVAILABLE, so no person or account is ever signed in through it.
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final class PlusOptions implements Api.ApiOptions.HasOptions {

        private PlusOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static final Api<PlusOptions> API = new Api<>("Plus.API",
            new Api.AbstractClientBuilder<StandInApiClient, PlusOptions>() {
                @Override
                public StandInApiClient buildClient(Context context, Looper looper, ClientSettings settings,
                        PlusOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new StandInApiClient(ConnectionResult.API_UNAVAILABLE);
                }
            }, new Api.ClientKey<StandInApiClient>());

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    public static final People PeopleApi = new People();

    public static final Account AccountApi = new Account();

    private Plus() {
    }

    public static final class People {
        /** The signed-in person: none, since the client never connects. */
        public Person getCurrentPerson(GoogleApiClient client) {
            return null;
        }
    }

    public static final class Account {
        /** The signed-in account's name: none, since the client never connects. */
        public String getAccountName(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient must be connected.");
            }
            return null;
        }

        /**
         * Does nothing here; the library clears the app's default account.
         */
        public void clearDefaultAccount(GoogleApiClient client) {
        }

        public void revokeAccessAndDisconnect(GoogleApiClient client) {
            // Only disconnects and returns nothing; the library also revokes the app's granted
            // access and returns a pending result.
            if (client.isConnected()) {
                client.disconnect();
            }
        }
    }
}
