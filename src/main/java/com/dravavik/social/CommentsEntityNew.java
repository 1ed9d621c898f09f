/*
 * Holds one comment as a plain serialisable bean: commenter details, the text, a date, reply and
 * like counts, a like status and one nested ReplyEntity. Its getters and setters only read and
 * write fields, and toString renders the whole object as JSON through Gson.
 */
package com.dravavik.social;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Gson uses the field names as JSON names, so renaming a field changes the JSON that this class
 * reads and writes.
 */
public class CommentsEntityNew implements Serializable {

    private String image;
    private int commentId;
    private String commenterEmail;
    private String commenterUrl;
    private String commenterName;
    private String commentMesz;
    private long commentDate;
    private long totalReply;
    private long totalLikes;
    private int likeStatus;
    /**
     * Java serialisation of this object also serialises this field, so when reply is non-null,
     * ReplyEntity must implement Serializable or writing fails with NotSerializableException.
     */
    private ReplyEntity reply;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getCommenterEmail() {
        return commenterEmail;
    }

    public void setCommenterEmail(String commenterEmail) {
        this.commenterEmail = commenterEmail;
    }

    public String getCommenterUrl() {
        return commenterUrl;
    }

    public void setCommenterUrl(String commenterUrl) {
        this.commenterUrl = commenterUrl;
    }

    public String getCommenterName() {
        return commenterName;
    }

    public void setCommenterName(String commenterName) {
        this.commenterName = commenterName;
    }

    public String getCommentMesz() {
        return commentMesz;
    }

    public void setCommentMesz(String commentMesz) {
        this.commentMesz = commentMesz;
    }

    public long getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(long commentDate) {
        this.commentDate = commentDate;
    }

    public long getTotalReply() {
        return totalReply;
    }

    public void setTotalReply(long totalReply) {
        this.totalReply = totalReply;
    }

    public ReplyEntity getReply() {
        return reply;
    }

    public void setReply(ReplyEntity reply) {
        this.reply = reply;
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
        // A new Gson is created on each call, and the nested reply is included; by default Gson
        // leaves out null fields, so an unset reply or name is simply absent from the output.
        return new Gson().toJson(this);
    }
}
