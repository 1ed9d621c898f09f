/*
 * Gson model of per-post engagement data: view, follower, comment and share counts, rating, abuse
 * and follow/share flags, and per-expression statuses. Counts are carried as strings. Several Java
 * names differ from their JSON keys, so the @SerializedName values, not the field names, decide
 * what the server must send. The class is Serializable, and so is the ExpressionStatus held in its
 * list.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PostMetaData implements Serializable {


    @SerializedName("isRating")
    @Expose
    public String isRating;

    @SerializedName("ViewCount")
    @Expose
    public String ViewCount;

    /**
     * Read from "FOLLOWERS". Like commentCount ("TOT_COMMENTS") and ShareCount, it defaults to "0"
     * when its key is absent.
     */
    @SerializedName("FOLLOWERS")
    @Expose
    public String followCount = "0";

    @SerializedName("ABUSE_COUNT")
    @Expose
    public String ABUSE_COUNT;


    @SerializedName("isAbuse")
    @Expose
    public String isAbuse;

    @SerializedName("TOT_COMMENTS")
    @Expose
    public String commentCount = "0";

    @SerializedName("ShareCount")
    @Expose
    public String ShareCount = "0";


    @SerializedName("RATING")
    @Expose
    public String RATING;

    @SerializedName("postid")
    @Expose
    public String postid;


    @SerializedName("isFollow")
    @Expose
    public boolean isFollow;


    /**
     * The JSON key here is "IsShare" with a capital I, while ConfigData reads "isShare".
     */
    @SerializedName("IsShare")
    @Expose
    public boolean isShare;

    public boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(boolean share) {
        isShare = share;
    }

    public String getShareCount() {
        return ShareCount;
    }

    public void setShareCount(String shareCount) {
        ShareCount = shareCount;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public boolean getIsFollow() {
        return isFollow;
    }


    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }


    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public ArrayList<ExpressionStatus> getExpressionArrayList() {
        return expressionArrayList;
    }

    public void setExpressionArrayList(ArrayList<ExpressionStatus> expressionArrayList) {
        this.expressionArrayList = expressionArrayList;
    }

    /**
     * Read from the "expression" key. Unlike the counters it has no initializer, so it is null
     * when the key is absent.
     */
    @SerializedName("expression")
    @Expose
    public ArrayList<ExpressionStatus> expressionArrayList;


}
