/*
 * Gson model of one reply, with string fields mapped from JSON keys of the same names. The @Expose
 * marks matter when Gson is built to skip unexposed fields. Values are filled in by
 * deserialization and read through getters only. A nested object of the same type under "data"
 * carries the stored reply when a response wraps it.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reply to a comment. The reply to a new reply has the same shape, with the stored reply
 * under "data".
 */
public class CommentReplyResponse {
    @SerializedName("commentId")
    @Expose
    String commentId;
    @SerializedName("userid")
    @Expose
    String userid;
    @SerializedName("username")
    @Expose
    String username;
    @SerializedName("profilepic")
    @Expose
    String profilepic;
    @SerializedName("comment")
    @Expose
    String comment;
    @SerializedName("image")
    @Expose
    String image;
    @SerializedName("created")
    @Expose
    String created;
    /**
     * Null for plain list items. When present it holds its own fields and can nest again, so read
     * the reply from here in wrapped responses.
     */
    @SerializedName("data")
    @Expose
    public CommentReplyResponse data;

    public String getCommentId() {
        return commentId;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public String getComment() {
        return comment;
    }

    public String getImage() {
        return image;
    }

    public String getCreated() {
        return created;
    }
}
