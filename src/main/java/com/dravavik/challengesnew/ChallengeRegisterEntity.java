/*
 * Holds the single message text of a join reply; Serializable so it can be passed whole.
 */
package com.dravavik.challengesnew;

import java.io.Serializable;

/**
 * Reply of joinChallenge.
 */
public class ChallengeRegisterEntity implements Serializable {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
