package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the social comment server for "likeCommentOrReply" (only @Expose fields are sent).
 */
public class LikeOnCommentOrReply {
    @Expose
    @SerializedName("action")
    public String action = "likeCommentOrReply";
    @Expose
    @SerializedName("commentid")
    public String commentid;

    public LikeOnCommentOrReply() {
    }
}
