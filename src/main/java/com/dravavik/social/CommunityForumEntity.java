/*
 * Serializable holder of one forum's id, type and image, with getters and setters only.
 */
package com.dravavik.social;

import java.io.Serializable;

/**
 * A forum of the community list.
 */
public class CommunityForumEntity implements Serializable {

    private long forumId;
    /**
     * Free text; no set of allowed types is checked here.
     */
    private String type;
    private String imageUrl;

    public long getForumId() {
        return forumId;
    }

    public void setForumId(long forumId) {
        this.forumId = forumId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
