/*
 * Serializable holder for the name, email and image text of one user who liked something; each
 * field is read and written only through its getter and setter, with no checks, so any of them may
 * be null.
 */
package com.dravavik.social;

import java.io.Serializable;

/**
 * One user who liked a post or comment.
 */
public class LikePostEntity implements Serializable {

    private String userName;
    private String userEmail;
    private String userImage;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
