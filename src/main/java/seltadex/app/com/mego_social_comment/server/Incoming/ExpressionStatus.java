/*
 * Serializable Gson model for one expression's state on a post. isClicked and count default to
 * "false" and "0" when their keys are absent.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class ExpressionStatus implements Serializable{


    @SerializedName("expressionId")
    @Expose
    public String expressionId;

    @SerializedName("isClicked")
    @Expose
    public String isClicked = "false";


    @SerializedName("count")
    @Expose
    public String count = "0";


    // Drops the zeros and the last character of the id and capitalizes the first letter.
    public String getExpressionTextFromID() {
        // Example trace: "Like01" becomes "like1" here, then "like" on the next line, then "Like".
        String expr = expressionId.toLowerCase(Locale.getDefault()).replaceAll("0", "");
        // At least two characters must remain after the zeros are removed, or a substring call
        // throws. A null expressionId throws on the line above.
        expr = expr.substring(0, expr.length() - 1);
        expr = expr.substring(0, 1).toUpperCase(Locale.getDefault()) + expr.substring(1);
        return expr;
    }
}
