/*
 * Records each reward event locally first, then posts it to the reward service with the stored
 * meward id and token. The local copy stays whatever the network outcome. The listener, if given,
 * gets the event id with true only when the reply's "status" field is true. It gets false on a
 * network error, an exception, or a reply without that field.
 */
package com.syrofen.megoeventsdkintializer;

import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megoeventbuilder.bean.Events;
import com.syrofen.megoeventbuilder.bean.IsucessListener;
import com.syrofen.megoeventpersistence.MewardDbHandler;
import com.syrofen.megoeventssdkhandler.MegoRewardHandler;

import org.json.JSONObject;

/**
 * Sends a reward event to the reward service (HOST + me_meward/Meward/meward, action
 * "SendEvent") and keeps it on the device; the listener learns whether the server took it.
 */
public class RewardGenerator {

    public static final String DEFAULT_HOST = "https://api.example/";
    public static final String MEWARD_EXTENSION = "me_meward/Meward/meward";

    private final Context context;

    public RewardGenerator(Context context) {
        // The application context is kept, not the caller's, so the generator does not hold an
        // activity.
        this.context = context.getApplicationContext();
    }

    public void send(MegoRewardHandler event) {
        send(event, null);
    }

    public void send(final MegoRewardHandler event, final IsucessListener listener) {
        Events stored = new Events();
        stored.eventId = event.eventId;
        stored.status = event.eventStatus;
        stored.time = System.currentTimeMillis();
        // Stored before the request, with the send time in epoch milliseconds, so a failed send
        // still leaves a local record.
        new MewardDbHandler(context).addEvent(stored);
        try {
            AuthorisedPreference preference = new AuthorisedPreference(context);
            JSONObject body = new JSONObject();
            body.put("action", "SendEvent");
            body.put("mewardid", preference.getMewardId());
            body.put("tokenkey", preference.getTokenKey());
            body.put("eventid", event.eventId);
            body.put("status", event.eventStatus);
            // The builder always supplies a map, at least an empty one, so "properties" is an
            // object.
            body.put("properties", new JSONObject(event.properties));
            String host = preference.getString("megobasekey");
            // No stored host, or one of two characters or fewer, falls back to DEFAULT_HOST. The
            // extension is appended directly, so a stored host needs its trailing slash.
            String url = (host == null || host.length() <= 2 ? DEFAULT_HOST : host) + MEWARD_EXTENSION;
            MegoAuthorizer.getVolleyRequestQueue(context).add(new JsonObjectRequest(url, body,
                    reply -> {
                        if (listener != null) {
                            // optBoolean defaults to false, so a reply without "status" counts as
                            // rejected.
                            listener.onResponse(event.eventId, reply.optBoolean("status", false));
                        }
                    }, error -> {
                        if (listener != null) {
                            listener.onResponse(event.eventId, false);
                        }
                    }));
        } catch (Exception e) {
            // A failure while building or queuing still reports false.
            if (listener != null) {
                listener.onResponse(event.eventId, false);
            }
        }
    }
}
