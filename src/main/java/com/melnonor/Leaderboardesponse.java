package com.melnonor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the leaderboard call: the ranked users and the requester's own entry.
 */
public class Leaderboardesponse implements Serializable {
    public ArrayList<UserLeaderbordData> userLeaderbordData;
    public UserLeaderbordData RequesterEarn;
}
