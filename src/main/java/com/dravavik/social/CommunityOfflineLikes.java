/*
 * Serializable holder of one pending choice, with getters and setters only.
 */
package com.dravavik.social;

import java.io.Serializable;

/**
 * A like or dislike made while offline, kept to send later.
 */
public class CommunityOfflineLikes implements Serializable {

    private String id;
    private String type;
    /**
     * Kept as text, so callers decide which values mean like and dislike.
     */
    private String choice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }
}
