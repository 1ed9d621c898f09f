/*
 * Serialises a request model to JSON, posts it to a URL and sends the outcome to a MeBaseResponse
 * listener. Each callback carries the caller's responseType, so one listener can tell several
 * requests apart. The request goes on the Volley queue that MegoAuthorizer supplies. It is sent
 * once and not cached. Any exception while building or queuing it goes to the same error callback.
 */
package com.syrofen.megobase.socket;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.syrofen.megoauth.MegoAuthorizer;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Sends a shop request model as a JSON body through the shared Volley queue and reports the reply
 * (a JSONObject) or the error through MeBaseResponse, tagged with the request's type.
 */
public class MeBaseClient {

    /**
     * Held weakly and read only when Communicate runs, so the context may already be gone by then.
     */
    private final WeakReference<Context> weakReference;
    private final MeBaseResponse resp;

    public MeBaseClient(Context context, MeBaseResponse resp) {
        this.weakReference = new WeakReference<Context>(context);
        this.resp = resp;
    }

    public void Communicate(final String url, Object requestModel, final int responseType) {
        System.out.println("MeBaseClient.Communicate = " + url);
        try {
            Context context = weakReference.get();
            RequestQueue queue = MegoAuthorizer.getVolleyRequestQueue(context);
            // Gson output is reparsed as a JSONObject, so a model that serialises to anything but
            // an object throws here and is reported through onErrorObtained.
            JSONObject body = new JSONObject(new Gson().toJson(requestModel));
            JsonObjectRequest request = new JsonObjectRequest(url, body, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    resp.onResponseObtained(jsonObject, responseType, false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    resp.onErrorObtained(error.getMessage(), responseType);
                }
            });
            // A 20000 ms timeout with zero retries means each request is sent once, and a slow
            // server produces an error callback rather than a repeat.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
            queue.add(request);
        } catch (Exception e) {
            resp.onErrorObtained(e.getMessage(), responseType);
        }
    }
}
