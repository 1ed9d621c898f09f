/*
 * Request body for deleting a comment or a reply, tagged with the fixed action
 * "deleteReplyOrComment". The constructor stores the user, post, cube, comment and reply ids plus
 * a type string under their own keys. Nothing here checks which ids must be set for a given type.
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the social comment server for "deleteReplyOrComment" (only @Expose fields are sent).
 */
public class DeleteReplyOrComment {
    @Expose
    @SerializedName("action")
    public String action = "deleteReplyOrComment";
    @Expose
    @SerializedName("userid")
    public String userid;
    @Expose
    @SerializedName("postid")
    public String postid;
    @Expose
    @SerializedName("cubeid")
    public String cubeid;
    @Expose
    @SerializedName("commentid")
    public String commentid;
    @Expose
    @SerializedName("replyid")
    public String replyid;
    @Expose
    @SerializedName("type")
    public String type;

    /**
     * Arguments are stored as given. Under Gson's default a null replyid or commentid is omitted
     * from the JSON rather than sent as null.
     */
    public DeleteReplyOrComment(Context context, String userid, String postid, String cubeid, String commentid, String replyid, String type) {
        this.userid = userid;
        this.postid = postid;
        this.cubeid = cubeid;
        this.commentid = commentid;
        this.replyid = replyid;
        this.type = type;
    }
}
