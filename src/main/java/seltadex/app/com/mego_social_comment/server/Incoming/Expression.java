/*
 * Serializable Gson model for abuse and like state, with flags and counts all held as strings
 * under the keys isAbuse, AbuseCount, likeCount and isLike. The fields are package-private, so
 * code outside this package goes through the getters and setters, which store and return values
 * unchanged.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Expression implements Serializable{
    public String getAbuseCount() {
        return AbuseCount;
    }

    public String getIsAbuse() {
        return isAbuse;
    }

    public void setAbuseCount(String abuseCount) {
        AbuseCount = abuseCount;
    }

    public void setIsAbuse(String isAbuse) {
        this.isAbuse = isAbuse;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    @SerializedName("isAbuse")
    @Expose
    String isAbuse;

    @SerializedName("AbuseCount")
    @Expose
    String AbuseCount;

    @SerializedName("likeCount")
    @Expose
    String likeCount;
    @SerializedName("isLike")
    @Expose
    String isLike;
}
