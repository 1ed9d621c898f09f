/*
 * Sends the blog app's requests to the blog service and delivers the parsed replies. One shared
 * handler holds the application context, and one Volley queue, made on the first post, serves
 * every request. Each public fetch builds its body in one of two ways: from body(), with an action
 * and the stored user id and token, or from the @Expose fields of a request object. post() then
 * sends it and reports to the DataFetcher. The base address is read from the preferences on each
 * request.
 */
package com.fenririx.app.megoblogs;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fenririx.app.bean.incoming.BlogResponse;
import com.fenririx.app.bean.incoming.CategoryResponse;
import com.fenririx.app.bean.incoming.GetBlogsDescpResponse;
import com.fenririx.app.bean.incoming.GetHomePageResponse;
import com.fenririx.app.bean.incoming.GetTagsResponse;
import com.fenririx.app.bean.incoming.TabResponse;
import com.fenririx.app.bean.outgoing.GetBlogsDescRequest;
import com.fenririx.app.bean.outgoing.GetHomeConfigRequest;
import com.fenririx.app.blogutil.DataFetcher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrofen.megoauth.AuthorisedPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls of the blog server: every call POSTs a JSON body with an "action" to the blog service under
 * the stored "megobasekey" base, parses the reply with Gson into the reply class and hands it to the
 * DataFetcher (false and the error text on a failure).
 */
public class BlogServiceHandler {

    /**
     * Joined to the stored base without a separator, so the base has to end with a slash for the
     * path to be well formed.
     */
    public static final String BLOGEXTENSION = "me_blogs/Blog/blog";

    private static BlogServiceHandler instance;
    /**
     * Static, so it outlives clearblogContext and is shared by every handler made afterwards.
     */
    private static RequestQueue queue;
    private Context context;

    private BlogServiceHandler(Context context) {
        // Keeps the application context when there is one, so the shared handler does not hold on
        // to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is kept; later context arguments are ignored until
     * clearblogContext resets the instance.
     */
    public static synchronized BlogServiceHandler getInstance(Context context) {
        if (instance == null) {
            instance = new BlogServiceHandler(context);
        }
        return instance;
    }

    /**
     * Forgets the shared instance (the blog of the day calls it when it is done).
     */
    public void clearblogContext() {
        // The next getInstance builds a new handler with the context it is given; the request
        // queue stays.
        instance = null;
    }

    private String url() {
        // Read on every request, so a changed base takes effect on the next call.
        return new AuthorisedPreference(context).getString("megobasekey") + BLOGEXTENSION;
    }

    /**
     * If a put fails, the body still goes out with the fields set before it.
     */
    private JSONObject body(String action) {
        JSONObject json = new JSONObject();
        try {
            AuthorisedPreference preference = new AuthorisedPreference(context);
            json.put("action", action);
            json.put("mewardid", preference.getMewardId());
            json.put("tokenkey", preference.getTokenKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void post(JSONObject body, final Class<?> replyClass, final DataFetcher fetcher) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url(), body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Object parsed;
                        try {
                            // A reply that does not fit the reply class is reported as a failed
                            // fetch, with the exception text as the data.
                            parsed = new Gson().fromJson(response.toString(), replyClass);
                        } catch (Exception e) {
                            fetcher.dataFetched(false, e.toString());
                            return;
                        }
                        // Success is the same as a non-null parse; the parsed object is passed on
                        // as it is.
                        fetcher.dataFetched(parsed != null, parsed);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a missing error message into the text "null" rather than a
                // null reference.
                fetcher.dataFetched(false, String.valueOf(error.getMessage()));
            }
        });
        // 20 second timeout with zero retries, so Volley does not send a timed-out POST a second
        // time.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Replies are never cached, so every call reaches the server.
        request.setShouldCache(false);
        queue.add(request);
    }

    private static JSONObject exposed(Object request) {
        try {
            // Only fields marked @Expose go into the body; if the JSON cannot be read back, an
            // empty body is sent.
            return new JSONObject(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void fetchTabs(Context context, DataFetcher fetcher, boolean showLoader) {
        post(body("getTabs"), TabResponse.class, fetcher);
    }

    public void fetchTags(Context context, DataFetcher fetcher, boolean showLoader) {
        post(body("getTags"), GetTagsResponse.class, fetcher);
    }

    /**
     * Same common body as the other body() calls, plus the tab id.
     */
    public void fetchCategories(Context context, DataFetcher fetcher, String tabId, boolean showLoader) {
        JSONObject json = body("getCategories");
        try {
            json.put("tab_id", tabId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(json, CategoryResponse.class, fetcher);
    }

    public void fetchBlogHomeConfigOftheday(Context context, GetHomeConfigRequest request, DataFetcher fetcher) {
        // The body holds only the request object's exposed fields; no action or credentials are
        // added here.
        post(exposed(request), GetHomePageResponse.class, fetcher);
    }

    public void fetchBlogDescription(Context context, DataFetcher fetcher, String blogId) {
        // The description request is built with the token read from the preferences at call time.
        post(exposed(new GetBlogsDescRequest(context, blogId, new AuthorisedPreference(context).getTokenKey())), GetBlogsDescpResponse.class, fetcher);
    }

    /**
     * Blogs of a list: type (recent, popular, all, favourite, category, tag, profile) and its filters
     * ("NA" when not used).
     */
    public void fetchBlogs(Context context, DataFetcher fetcher, String type, String categoryId, String tagId, String profileId) {
        // The filters are sent exactly as given; "NA" values pass through unchanged.
        JSONObject json = body("getBlogs");
        try {
            json.put("type", type);
            json.put("category_id", categoryId);
            json.put("tag_id", tagId);
            json.put("profile_id", profileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(json, BlogResponse.class, fetcher);
    }
}
