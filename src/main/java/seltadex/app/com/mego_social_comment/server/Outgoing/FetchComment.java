/*
 * Request body for loading comments, tagged with the fixed action "fetchComment". It carries the
 * post and cube ids, a start value, the user id and an isReply flag. The constructor copies every
 * argument into the field of the same name.
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the social comment server for "fetchComment" (only @Expose fields are sent).
 */
public class FetchComment {
    @Expose
    @SerializedName("action")
    public String action = "fetchComment";
    @Expose
    @SerializedName("postid")
    public String postid;
    @Expose
    @SerializedName("cubeid")
    public String cubeid;
    /**
     * Sent as a string, so a caller holding a number must convert it first; null is omitted under
     * Gson's default.
     */
    @Expose
    @SerializedName("start")
    public String start;
    @Expose
    @SerializedName("userid")
    public String userid;
    /**
     * A string, not a boolean, so the exact text the caller passes is what gets sent.
     */
    @Expose
    @SerializedName("isReply")
    public String isReply;

    public FetchComment(Context context, String postid, String cubeid, String start, String userid, String isReply) {
        this.postid = postid;
        this.cubeid = cubeid;
        this.start = start;
        this.userid = userid;
        this.isReply = isReply;
    }
}
