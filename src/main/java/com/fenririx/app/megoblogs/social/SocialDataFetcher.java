/*
 * Sends comment actions to the blog service: a like or dislike, fetching replies, and posting a
 * reply. Each result is reported through one callback. Every call goes through post(), which
 * builds the body from the action, the stored user id and token, the comment serialized by Gson
 * and one optional extra field, then queues it on a Volley queue that all instances share. Each
 * public method passes its own success listener, which shapes the reply. A failure reaches the
 * callback as false with a message.
 */
package com.fenririx.app.megoblogs.social;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fenririx.app.megoblogs.BlogServiceHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.models.Comment;
import com.syrofen.rest.incoming.CommentLikeResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Likes, dislikes and replies on blog comments, through the blog service.
 */
public class SocialDataFetcher {

    /**
     * data is the shaped reply on success and an error text on failure.
     */
    public interface SocialDataFetcherCallback {
        void onDone(boolean success, Object data);
    }

    /**
     * Static, so every instance shares one queue, made on first use.
     */
    private static RequestQueue queue;
    private final Context context;

    public SocialDataFetcher(Context context) {
        this.context = context;
    }

    private void post(String action, Comment comment, String extraKey, String extraValue, final Response.Listener<JSONObject> ok, final SocialDataFetcherCallback callback) {
        JSONObject json = new JSONObject();
        try {
            AuthorisedPreference preference = new AuthorisedPreference(context);
            json.put("action", action);
            json.put("mewardid", preference.getMewardId());
            json.put("tokenkey", preference.getTokenKey());
            // The whole comment model goes as a nested object, not just its id.
            json.put("comment", new JSONObject(new Gson().toJson(comment)));
            // A null key leaves the body with the common fields only, which is what
            // getCommentReplies sends.
            if (extraKey != null) {
                json.put(extraKey, extraValue);
            }
        } catch (JSONException e) {
            // If the body cannot be built, failure is reported and nothing is sent.
            callback.onDone(false, e.toString());
            return;
        }
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        // Same address as BlogServiceHandler, read again on each call.
        String url = new AuthorisedPreference(context).getString("megobasekey") + BlogServiceHandler.BLOGEXTENSION;
        // Unlike BlogServiceHandler, this request keeps Volley's default timeout and retry policy.
        queue.add(new JsonObjectRequest(Request.Method.POST, url, json, ok, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onDone(false, String.valueOf(error.getMessage()));
            }
        }));
    }

    /**
     * type is "like" or "dislike"; the reply (a CommentLikeResponse) carries the new counts.
     */
    public void addlikedislikeOncomment(final SocialDataFetcherCallback callback, Comment comment, String type) {
        post("likeComment", comment, "type", type, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Any reply from the server counts as success, and Gson maps all of it onto
                // CommentLikeResponse.
                callback.onDone(true, new Gson().fromJson(response.toString(), CommentLikeResponse.class));
            }
        }, callback);
    }

    /**
     * The replies of a comment, as an ArrayList of Comment.
     */
    public void getCommentReplies(Comment comment, final SocialDataFetcherCallback callback) {
        post("getCommentReplies", comment, null, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only the "data" array is read. If it is missing, String.valueOf gives "null" and
                // Gson gives null, so the callback gets false with an empty list and callers can
                // always iterate the data.
                ArrayList<Comment> replies = new Gson().fromJson(String.valueOf(response.optJSONArray("data")), new TypeToken<ArrayList<Comment>>() {
                }.getType());
                callback.onDone(replies != null, replies == null ? new ArrayList<Comment>() : replies);
            }
        }, callback);
    }

    public void addCommentReplies(final SocialDataFetcherCallback callback, Comment comment, String replyText) {
        post("addCommentReply", comment, "reply", replyText, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The raw reply object is passed on; nothing is parsed for a new reply.
                callback.onDone(true, response);
            }
        }, callback);
    }
}
