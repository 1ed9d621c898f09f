/*
 * Serializable holder with no logic, so renaming a field changes which JSON key fills it.
 */
package com.dravavik.social;

import java.io.Serializable;

/**
 * A feed post filled by Gson from the server's JSON (keys as the field names).
 */
public class CommunityForumEntityNew implements Serializable {

    private long feedId;
    private long forumId;
    /**
     * Text rather than a boolean, so callers compare its string value.
     */
    private String likeStatus;
    /**
     * Counts are longs, and keep 0 when the JSON lacks their key, since Gson leaves such fields at
     * their default.
     */
    private long totalLikes;
    private long totalComments;
    private String heading;
    private String shortdesc;
    private String description;
    private String image;
    private String video;
    private String userName;
    private String email;
    private String userImg;
    /**
     * A long with no unit stated here, so its meaning rests on what the server sends.
     */
    private long postTime;
    private String os;
    /**
     * Read through isAdmin, but Gson maps the field itself, so the JSON key is "admin".
     */
    private boolean admin;
    private String type;
    /**
     * The underscore has to match the JSON key, so it cannot be renamed to camel case without
     * breaking the mapping.
     */
    private String band_type;
    /**
     * Typed as Object, so Gson fills it with generic values: maps for JSON objects, lists for
     * arrays and Double for numbers.
     */
    private Object nutrient;

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public long getForumId() {
        return forumId;
    }

    public void setForumId(long forumId) {
        this.forumId = forumId;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public long getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(long totalLikes) {
        this.totalLikes = totalLikes;
    }

    public long getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(long totalComments) {
        this.totalComments = totalComments;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public void setShortdesc(String shortdesc) {
        this.shortdesc = shortdesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBand_type() {
        return band_type;
    }

    public void setBand_type(String band_type) {
        this.band_type = band_type;
    }

    public Object getNutrient() {
        return nutrient;
    }

    public void setNutrient(Object nutrient) {
        this.nutrient = nutrient;
    }
}
