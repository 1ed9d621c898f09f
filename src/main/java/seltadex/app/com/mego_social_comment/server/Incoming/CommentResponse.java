/*
 * Gson model of one comment. String fields are read from matching JSON keys, and getters expose
 * them to CommentAdapter, which decodes the comment text and labels the reply count. A nested
 * instance under "data" holds the stored comment in wrapped responses. replyCount is the only
 * field with a setter.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment of a post. The reply to a new comment has the same shape, with the stored comment
 * under "data".
 */
public class CommentResponse {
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
     * Kept as a string: the adapter appends " replies" to it and treats null, blank or "null" as
     * having no count.
     */
    @SerializedName("replyCount")
    @Expose
    String replyCount;
    /**
     * Null for list items. In a wrapped response, read the comment from this object, not the outer
     * one.
     */
    @SerializedName("data")
    @Expose
    public CommentResponse data;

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

    /**
     * Holds the encoded form; CommentAdapter.decode turns it into readable text and falls back to
     * the raw value when it is not valid Base64.
     */
    public String getComment() {
        return comment;
    }

    public String getImage() {
        return image;
    }

    public String getCreated() {
        return created;
    }

    public String getReplyCount() {
        return replyCount;
    }

    /**
     * Lets the count change after parsing; the adapter shows the new value only when the row is
     * bound again.
     */
    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }
}
