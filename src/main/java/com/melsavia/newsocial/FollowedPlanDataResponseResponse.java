/*
 * Wraps one Gson JsonElement in the field response, leaving its shape untyped until read.
 */
package com.melsavia.newsocial;

import com.google.gson.JsonElement;

public class FollowedPlanDataResponseResponse {

    JsonElement response;

    public JsonElement getResponse() {
        return response;
    }

    public void setResponse(JsonElement response) {
        this.response = response;
    }

}
