/*
 * Holds one community profile as mapped from JSON by Gson: display name, image, post and follower
 * counts, follow status, the user's posts and three text fields, with getters and setters and a
 * JSON form for printing. Only the counts, name, image and posts have setters.
 */
package com.dravavik.social;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class CommunityProfileEntity {
    @Expose
    private String name;


    @Expose
    private String imageUrl;

    /**
     * These counts stay 0 when their keys are missing from the JSON.
     */
    @Expose
    private int totalPosts,totalFollower,followerStatus,totalFollowing;

    /**
     * Stays null, not empty, when the response has no posts key.
     */
    @Expose
    private ArrayList<CommunityForumEntityNew>posts;

    /**
     * Kept as raw strings, so each getter returns the text exactly as received, or null when its
     * key is absent.
     */
    @Expose
    private String created_on_ts, tot_coins, total_challenge_taken;

    public String getCreated_on_ts() {
        return created_on_ts;
    }

    public String getTot_coins() {
        return tot_coins;
    }

    public String getTotal_challenge_taken() {
        return total_challenge_taken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getTotalPosts() {
        return totalPosts;
    }

    public void setTotalPosts(int totalPosts) {
        this.totalPosts = totalPosts;
    }

    public int getTotalFollower() {
        return totalFollower;
    }

    public void setTotalFollower(int totalFollower) {
        this.totalFollower = totalFollower;
    }

    public int getFollowerStatus() {
        return followerStatus;
    }

    public void setFollowerStatus(int followerStatus) {
        this.followerStatus = followerStatus;
    }

    public int getTotalFollowing() {
        return totalFollowing;
    }

    public void setTotalFollowing(int totalFollowing) {
        this.totalFollowing = totalFollowing;
    }

    public ArrayList<CommunityForumEntityNew> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<CommunityForumEntityNew> posts) {
        this.posts = posts;
    }

    @Override
    public String toString() {
        // A plain Gson ignores @Expose, so every non-transient field is written, including nested
        // posts, while null fields are left out.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
