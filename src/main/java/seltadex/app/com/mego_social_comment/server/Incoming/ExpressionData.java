/*
 * Gson model for one expression option in a configuration: a string id, a string type and an
 * integer icon type. expressionIconType is a primitive int, so it stays 0 when the key is absent.
 * Gson fails the parse if the JSON value is not a number.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpressionData {

    public String getExpressionId() {
        return expressionId;
    }

    public void setExpressionId(String expressionId) {
        this.expressionId = expressionId;
    }

    public String getExpressionType() {
        return expressionType;
    }

    public void setExpressionType(String expressionType) {
        this.expressionType = expressionType;
    }

    public int getExpressionIconType() {
        return expressionIconType;
    }

    public void setExpressionIconType(int expressionIconType) {
        this.expressionIconType = expressionIconType;
    }

    @SerializedName("expressionId")
    @Expose
    public String expressionId;


    @SerializedName("expressionType")
    @Expose
    public String expressionType;

    @SerializedName("expressionIconType")
    @Expose
    public int expressionIconType;
}
