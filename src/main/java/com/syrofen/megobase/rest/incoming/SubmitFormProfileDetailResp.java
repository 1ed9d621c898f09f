package com.syrofen.megobase.rest.incoming;

/**
 * This is a resposne for dynamic Form
 */

public class SubmitFormProfileDetailResp {

    /**
     * Each field starts as "NA" rather than null, so an absent profile value reads as "NA".
     */
    public String email ="NA" ;

    public String anonymous_email="NA";

    public String profilepic = "NA";

    public String phoneno ="NA";

    public String firstname="NA";

}
