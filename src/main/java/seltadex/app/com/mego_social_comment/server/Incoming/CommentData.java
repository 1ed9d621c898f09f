/*
 * Gson model for comment settings: a character limit and a flag for commenting. Both fields carry
 * @Expose, so a Gson that skips unannotated fields still maps them.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentData {
    @SerializedName("characterLimit")
    @Expose
    public int characterLimit;

    public boolean isComment() {
        return isComment;
    }

    public void setComment(boolean comment) {
        isComment = comment;
    }

    @SerializedName("isComment")
    @Expose
    public boolean isComment;

}
