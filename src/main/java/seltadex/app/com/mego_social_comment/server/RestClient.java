/*
 * Turns a request object into JSON, posts it with Volley, and reports the reply or error to one
 * Response listener along with the call's integer code. Communicate serializes through
 * getJsonObject, builds a request whose two listeners capture the current code, and adds it to a
 * queue shared by all instances. Replies arrive as JSONObjects with fromcache false.
 */
package seltadex.app.com.mego_social_comment.server;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;

import seltadex.app.com.mego_social_comment.listener.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RestClient {


    /**
     * Static: created on first use from the first caller's context, then reused by every instance.
     */
    public static RequestQueue queue;
    private WeakReference<Context> weakReference;
    private Response resp;
    private int responseType = 0;
    /**
     * Static, so it holds the JSON of the latest request made by any instance.
     */
    public static String message;

    public RestClient(Context con, Response res) {
        weakReference = new WeakReference<Context>(con);
        resp = res;
    }

    public void Communicate(final String url, final Object requestMessage, final int responseType) {
        System.out.println("RestClient.Communsbdicate");
        // The listeners copy this field when they are created, so each reply carries the code of
        // the call that made it.
        this.responseType = responseType;
        System.out.println("7869  response btained id " + responseType);
        try {

            if (queue == null) {
                queue = Volley.newRequestQueue(this.weakReference.get());

            }

            // In Volley, a non-null body makes this JsonObjectRequest a POST.
            com.android.volley.Request<?> request = new JsonObjectRequest(
                    url,
                    getJsonObject(requestMessage),
                    createResponseListener(),
                    createErrorListener());

            // A 20,000 ms timeout with zero retries means one attempt, which fails if no reply
            // comes within 20 seconds.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
            queue.add(request);
            System.out.println("json obtained is here " + url + " a,d " + request + " and ");
        } catch (JSONException ex) {
            ex.printStackTrace();
            System.out.println("RestClient.Communicate check call " + ex);
        }

    }


    private com.android.volley.Response.Listener<JSONObject> createResponseListener() {
        return new com.android.volley.Response.Listener<JSONObject>() {
            // If calls with codes 1 and 2 are both made before the first reply, this first
            // listener still reports 1.
            private final int type = responseType;

            @Override
            public void onResponse(JSONObject response) {
                System.out.println("7869 response obtained id " + response);
                resp.onResponseObtained(response, type, false);
            }
        };
    }

    private com.android.volley.Response.ErrorListener createErrorListener() {
        return new com.android.volley.Response.ErrorListener() {
            private final int type = responseType;

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("<<<checking AppClient .onErrorResponse() " + error.toString());
                System.out.println("RestClient.onErrorResponse check for auth message" + RestClient.message);
                // Can be null, for example on a Volley timeout, so the listener may get a null
                // error string.
                String message = error.getMessage();
                resp.onErrorObtained(message, type);
            }
        };
    }


    private JSONObject getJsonObject(Object requestMessage) throws JSONException {
        // Only @Expose fields are written, so a request field without that annotation is left out
        // of the body.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(requestMessage);
        message = json;
        System.out.println("RestClient.getJsonObject check for auth message" + message);
        // Throws JSONException when the Gson output is not a JSON object, such as "null" for a
        // null request.
        JSONObject jsonObjet = new JSONObject(json);
        System.out.println("<<<checking json obtained is here " + json);
        return jsonObjet;
    }
}
