/*
 * Gson model with two booleans, like and dislike, read from JSON keys of the same names; each
 * stays false when its key is absent.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentExpressionData {

    @SerializedName("dislike")
    @Expose
    public boolean dislike;

    @SerializedName("like")
    @Expose
    public boolean like;
}
