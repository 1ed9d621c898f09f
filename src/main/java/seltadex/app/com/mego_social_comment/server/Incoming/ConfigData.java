/*
 * Gson model for one configuration entry: id, engagement and user type strings, follow and share
 * flags, nested comment settings, and the list of available expressions. Every JSON-mapped field
 * carries @Expose. The accessors return the stored references without copying.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.utility.ExpStatus;

public class ConfigData {

    @SerializedName("cubeid")
    @Expose
    public String cubeid;


    @SerializedName("engangeType")
    @Expose
    public String engangeType;


    /**
     * Kept as a String, unlike isFollow and isShare, so callers compare text instead of reading a
     * boolean.
     */
    @SerializedName("isFavorite")
    @Expose
    public String isFavorite;


    @SerializedName("isFollow")
    @Expose
    public boolean isFollow;


    @SerializedName("isShare")
    @Expose
    public boolean isShare;


    /**
     * The initializer runs through the implicit no-arg constructor, so an absent key leaves
     * "false".
     */
    @SerializedName("isCheckin")
    @Expose
    public String isCheckin = "false";

    @SerializedName("comment")
    @Expose
    public CommentData comment;


    @SerializedName("userType")
    @Expose
    public String userType;



    @SerializedName("socialType")
    @Expose
    public String socialType;


    /**
     * Starts as an empty list, so an entry with no "expression" key yields an empty list, not
     * null.
     */
    @SerializedName("expression")
    @Expose
    public ArrayList<ExpressionData> expression = new ArrayList<ExpressionData>();

    /**
     * Has no Gson annotations, so a Gson built with excludeFieldsWithoutExposeAnnotation, as
     * RestClient builds it, skips it; under such a Gson it is set only through setExpStatus.
     */
    ExpStatus expStatus;

    public ExpStatus getExpStatus() {
        return expStatus;
    }

    public void setExpStatus(ExpStatus expStatus) {
        this.expStatus = expStatus;
    }

    public String getCubeid() {
        return cubeid;
    }

    public void setCubeid(String cubeid) {
        this.cubeid = cubeid;
    }

    public ArrayList<ExpressionData> getExpression() {
        return expression;
    }

    public void setExpression(ArrayList<ExpressionData> expression) {
        this.expression = expression;
    }

    public String getUserType() {
        return userType;
    }

    public String getEngangeType() {
        return engangeType;
    }


    public String getIsFavorite() {
        return isFavorite;
    }


    public boolean isFollow() {
        return isFollow;
    }

    public boolean isShare() {
        return isShare;
    }

    public CommentData getComment() {
        return comment;
    }

    public void setComment(CommentData comment) {
        this.comment = comment;
    }

}
