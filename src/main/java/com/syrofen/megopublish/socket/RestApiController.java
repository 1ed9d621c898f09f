/*
 * Sends price-refresh requests through the shared Volley queue and passes each outcome to one
 * `Response` under a fixed type code. It holds the context weakly, so a pending controller does
 * not keep a screen alive. Both Volley listeners and local failures go through this class's own
 * `onResponseObtained` and `onErrorObtained`. Those then forward to the caller's `Response` if one
 * was given. Replies from this path always carry the cache flag false.
 */
package com.syrofen.megopublish.socket;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.rest.incoming.CustomPriceRequest;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Posts the product pages' requests as JSON to the publish service (the shop host the
 * authorisation gave, "megobasekey", else the default one) and relays each reply with the code
 * given here.
 */
public class RestApiController implements Response {

    /** Whether the next-level and root lists are read from the server (not from bundled files). */
    public static boolean ISNEXTONLINE;
    public static boolean ISROOTONLINE;

    public static final String DEFAULT_HOST = "https://api.example/";
    public static final String PUBLISH_EXTENSION = "me_publish/MePublish/mepublish";

    private final WeakReference<Context> context;
    private final Response response;
    private final int responseType;

    public RestApiController(Context context, Response response, int responseType) {
        this.context = new WeakReference<Context>(context);
        this.response = response;
        this.responseType = responseType;
    }

    private String getUrl() {
        String host = new AuthorisedPreference(context.get()).getString("megobasekey");
        // A missing value, or one of at most two characters, counts as no host, and the default is
        // used.
        if (host == null || host.length() <= 2) {
            host = DEFAULT_HOST;
        }
        return host + PUBLISH_EXTENSION;
    }

    /** The current price and stock of a product with the custom fields chosen. */
    public void getRefreshData(CustomPriceRequest request) {
        Context ctx = context.get();
        // If the context has been collected, nothing is sent and no callback runs.
        if (ctx == null) {
            return;
        }
        try {
            // The request object is converted to a JSON string with Gson and then to a
            // `JSONObject`. Because a body is given, Volley sends it as a POST.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(getUrl(), new JSONObject(new Gson().toJson(request)),
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject reply) {
                            onResponseObtained(reply, responseType, false);
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley's error message may be null, so the caller can receive a null
                    // `errormsg`.
                    onErrorObtained(error.getMessage(), responseType);
                }
            });
            // The timeout is 20 seconds and there are zero retries, so a slow reply fails once
            // rather than being sent again.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonRequest.setShouldCache(false);
            MegoAuthorizer.getVolleyRequestQueue(ctx).add(jsonRequest);
        } catch (Exception e) {
            // A failure while building or queueing the request, such as JSON conversion, reaches
            // the caller through the same error callback.
            onErrorObtained(e.getMessage(), responseType);
        }
    }

    @Override
    public void onResponseObtained(Object object, int responseType, boolean iscahce) {
        if (response != null) {
            response.onResponseObtained(object, responseType, iscahce);
        }
    }

    @Override
    public void onErrorObtained(String errormsg, int responseType) {
        if (response != null) {
            response.onErrorObtained(errormsg, responseType);
        }
    }
}
