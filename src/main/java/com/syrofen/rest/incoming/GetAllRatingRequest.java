/*
 * Request body holding a rating type and version, plus the token key read from MainApplication
 * when constructed.
 */
package com.syrofen.rest.incoming;

import com.syrofen.mecomapp.MainApplication;

public class GetAllRatingRequest {

    public String tokenKey;
    public String ratingType;
    public String version;

    public GetAllRatingRequest(String ratingtype, String version) {
        tokenKey = MainApplication.getTokenKey();
        this.ratingType = ratingtype;
        this.version = version;
    }
}
