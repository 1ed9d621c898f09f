/*
 * Turns a request model, or a ready JSONObject, into a JSON body and queues it on the shared
 * Volley queue for the message center address. Volley's reply or error comes back through this
 * class's own Response methods, which forward it with the communicationId fixed at construction.
 * The Context is held weakly, so once it has been collected, communicate neither sends nor reports
 * anything.
 */
package com.syrofen.messagecenter.socket;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.messagecenter.bean.outgoing.GetMessageCenterCount;
import com.syrofen.messagecenter.bean.outgoing.MessageCenterConfig;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Posts the message center's requests as JSON to its service (the shop host the authorisation
 * gave, "megobasekey", else the default one) and relays each reply with the given code.
 */
public class RestApiController implements Response {

    public static final String DEFAULT_HOST = "https://api.example/";
    public static final String MESSAGE_EXTENSION = "me_messagecenter/MessageCenter/messagecenter";

    private final WeakReference<Context> context;
    private final Response response;
    private final int communicationId;

    public RestApiController(Context context, Response response, int communicationId, boolean isProgressShow) {
        this.context = new WeakReference<Context>(context);
        this.response = response;
        this.communicationId = communicationId;
    }

    /**
     * A stored host that is null or at most two characters long counts as unset, and DEFAULT_HOST
     * is used; the extension is added to whichever host is chosen.
     */
    private String getUrl() {
        String host = new AuthorisedPreference(context.get()).getString("megobasekey");
        if (host == null || host.length() <= 2) {
            host = DEFAULT_HOST;
        }
        return host + MESSAGE_EXTENSION;
    }

    public void getNextLevelDetail(MessageCenterConfig request) {
        communicate(request);
    }

    public void fetchMessageCenter(GetMessageCenterCount request) {
        communicate(request);
    }

    /** Any request model (or JSONObject) as the body. */
    public void communicate(Object request) {
        Context ctx = context.get();
        if (ctx == null) {
            return;
        }
        try {
            // Gson writes a model's fields, and a JSONObject is used as given. With a non-null
            // body, Volley's JsonObjectRequest sends a POST.
            JSONObject body = request instanceof JSONObject ? (JSONObject) request : new JSONObject(new Gson().toJson(request));
            JsonObjectRequest jsonRequest = new JsonObjectRequest(getUrl(), body,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject reply) {
                            onResponseObtained(reply, communicationId, true);
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error message can be null.
                    onErrorObtained(error.getMessage(), communicationId);
                }
            });
            // One attempt with a 20-second timeout: with zero retries the backoff multiplier never
            // applies, and no reply is served from the cache.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonRequest.setShouldCache(false);
            MegoAuthorizer.getVolleyRequestQueue(ctx).add(jsonRequest);
        } catch (Exception e) {
            onErrorObtained(e.getMessage(), communicationId);
        }
    }

    @Override
    public void onResponseObtained(Object responseObj, int communicationId, boolean isSuccess) {
        // With no response set, results are dropped.
        if (response != null) {
            response.onResponseObtained(responseObj, communicationId, isSuccess);
        }
    }

    @Override
    public void onErrorObtained(String errorMsg, int communicationId) {
        if (response != null) {
            response.onErrorObtained(errorMsg, communicationId);
        }
    }
}
