/*
 * Gson model of a coin status reply holding three strings: status, msg and lastCreated. The
 * @Expose marks only take effect when Gson is built to exclude fields without them.
 */
package com.dralenia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckCoinsStatusData {
    @SerializedName("status")
    @Expose
    private String status;
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    @SerializedName("msg")
    @Expose
    private String msg;

    public String getLastCreated() {
        return lastCreated;
    }

    public void setLastCreated(String lastCreated) {
        this.lastCreated = lastCreated;
    }

    /**
     * Keys missing from the JSON leave the matching field null.
     */
    @SerializedName("lastCreated")
    @Expose
    private String lastCreated;


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
