/*
 * Gson model for an expression reply: per-expression statuses plus count, likeCount and
 * abuseCount, all held as strings. Each field is null when its key is absent.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MsgResponse {


    @SerializedName("expression")
    @Expose
    public ArrayList<ExpressionStatus> expression;



    @SerializedName("count")
    @Expose
    public String count;

    @SerializedName("likeCount")
    @Expose
    public String likeCount;

    @SerializedName("abuseCount")
    @Expose
    public String abuseCount;


}
