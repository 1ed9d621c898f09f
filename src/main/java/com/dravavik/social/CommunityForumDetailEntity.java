/*
 * Serializable holder with getters and setters only, no logic.
 */
package com.dravavik.social;

import java.io.Serializable;

/**
 * A forum post row tagged on a list view.
 */
public class CommunityForumDetailEntity implements Serializable {

    /**
     * Defaults to 0 until set.
     */
    private long forumId;
    private String name;
    private String email;
    /**
     * Stored exactly as given; nothing checks that it is a URL.
     */
    private String imageUrl;

    public long getForumId() {
        return forumId;
    }

    public void setForumId(long forumId) {
        this.forumId = forumId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
