package com.telvetia.updateapp;

import android.content.Context;

import com.syrofen.megoauth.AuthorisedPreference;

import seltadex.app.com.mego_social_comment.server.RestClient;

/**
 * Posts a Gson request (its @Expose fields) to the meward or user service under the stored
 * "megobasekey" base and hands the reply, tagged with the request code given here, to the Response.
 * Same shape as the social comment RestApiController, whose RestClient it uses.
 */
public class RestApiController implements Response {

    private static final String MEWARDEXTENSION = "me_meward/Meward/meward";
    private static final String USEREXTENSION = "me_users/MeUser/meuser";

    private final Response response;
    private final int responseType;
    public RestClient client;
    private final String baseUrl;

    public RestApiController(Context con, Response response, int responseType) {
        this.response = response;
        this.responseType = responseType;
        client = new RestClient(con, this);
        baseUrl = new AuthorisedPreference(con).getString("megobasekey");
    }

    public void getLederboardData(Object request) {
        client.Communicate(baseUrl + MEWARDEXTENSION, request, responseType);
    }

    public void setDeviceIdRequest(Object request) {
        client.Communicate(baseUrl + USEREXTENSION, request, responseType);
    }

    @Override
    public void onResponseObtained(Object object, int type, boolean fromcache) {
        response.onResponseObtained(object, type, fromcache);
    }

    @Override
    public void onErrorObtained(String error, int type) {
        response.onErrorObtained(error, type);
    }
}
