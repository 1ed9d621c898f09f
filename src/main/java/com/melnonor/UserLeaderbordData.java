package com.melnonor;

import java.io.Serializable;

/**
 * One leaderboard entry of the server's reply.
 */
public class UserLeaderbordData implements Serializable {
    public int rank;
    public String firstname;
    public String email;
    public String profilepic;
    public String coins;
    public String users_application_id;
}
