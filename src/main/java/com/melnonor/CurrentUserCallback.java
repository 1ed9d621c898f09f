package com.melnonor;

/**
 * Told the signed-in user's own leaderboard entry (RequesterEarn) when the current-month list arrives.
 */
public interface CurrentUserCallback {
    void onGetUserData(UserLeaderbordData userLeaderbordData);
}
