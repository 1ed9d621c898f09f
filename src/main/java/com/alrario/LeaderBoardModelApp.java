/*
 * Plain serializable bean for one leaderboard entry, with four text fields and no checks. Gson
 * leaves any field the server omits as null. totalCount stays text too, so a caller that sorts or
 * adds counts must parse it first.
 */
package com.alrario;

import java.io.Serializable;

/**
 * One user of the app leaderboard, filled by Gson from the server's list.
 */
public class LeaderBoardModelApp implements Serializable {

    private String userName;
    private String userImg;
    private String email;
    private String totalCount;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
