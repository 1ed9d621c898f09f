package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the social comment server for "fetchReply" (only @Expose fields are sent).
 */
public class FetchReplyForComment {
    @Expose
    @SerializedName("action")
    public String action = "fetchReply";
    @Expose
    @SerializedName("commentid")
    public String commentid;

    public FetchReplyForComment() {
    }
}
