package com.example.mevoblogs.social;

/**
 * Told that the social data of the blogs is ready.
 */
public interface SocialCompleteListiner {
    void OnDataFetched();
}
