/*
 * Request body that posts a comment, tagged with the fixed action "postComment". The constructor
 * copies each argument into the field serialized under the matching key. The values are not
 * checked, so whatever the caller passes is what gets sent.
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the social comment server for "postComment" (only @Expose fields are sent).
 */
public class CommentPost {
    @Expose
    @SerializedName("action")
    public String action = "postComment";
    @Expose
    @SerializedName("comment")
    public String comment;
    @Expose
    @SerializedName("userid")
    public String userid;
    @Expose
    @SerializedName("postid")
    public String postid;
    /**
     * The key is spelled "cubeid" exactly as the server reads it.
     */
    @Expose
    @SerializedName("cubeid")
    public String cubeid;
    @Expose
    @SerializedName("image")
    public String image;

    /**
     * Gson's default skips null fields, so an argument left null is left out of the JSON instead
     * of being sent as null.
     */
    public CommentPost(Context context, String comment, String userid, String postid, String cubeid, String image) {
        this.comment = comment;
        this.userid = userid;
        this.postid = postid;
        this.cubeid = cubeid;
        this.image = image;
    }
}
