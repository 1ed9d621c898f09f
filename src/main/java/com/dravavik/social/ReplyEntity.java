/*
 * Plain data holder for one reply: its id, the replier's email, url and name, the message text, a
 * date, a like count and a like status, each read and written through a getter and setter.
 * Implementing Serializable lets a whole reply go through Java serialization, and toString gives
 * its JSON form.
 */
package com.dravavik.social;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Reply record. toString serializes every field with Gson, so field names become the JSON keys.
 */
public class ReplyEntity implements Serializable{

    /**
     * An int id, while the date and like count below are longs.
     */
    private int replyId;
    private String replierEmail;
    private String replierUrl;
    private String replierName;
    private String replyMesz;
    private long replyDate;
    private long totalLikes;
    /**
     * 0 until set explicitly.
     */
    private int likeStatus=0;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public String getReplierEmail() {
        return replierEmail;
    }

    public void setReplierEmail(String replierEmail) {
        this.replierEmail = replierEmail;
    }

    public String getReplierUrl() {
        return replierUrl;
    }

    public void setReplierUrl(String replierUrl) {
        this.replierUrl = replierUrl;
    }

    public String getReplierName() {
        return replierName;
    }

    public void setReplierName(String replierName) {
        this.replierName = replierName;
    }

    public String getReplyMesz() {
        return replyMesz;
    }

    public void setReplyMesz(String replyMesz) {
        this.replyMesz = replyMesz;
    }

    public long getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(long replyDate) {
        this.replyDate = replyDate;
    }

    public long getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(long totalLikes) {
        this.totalLikes = totalLikes;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    @Override
    public String toString() {
        // A new Gson is built on every call. By Gson's default, String fields that are null are
        // left out of the JSON rather than written as null.
        Gson gson = new Gson();
        return gson.toJson(this);
    }


}
