/*
 * Holds one challenge as shown in the user's challenge list. It is Serializable so it can travel
 * between screens as an intent extra. The detail screen reads its id, name, image URL, duration
 * and status, and writes "Won" back into it after the server confirms a win.
 */
package com.melsavia.challengesnew;

import java.io.Serializable;

public class ChallengeMyAllEntity implements Serializable{
    private long challengeId;
    private String challengeName, imageUrl, duration, challengeStatus,header,challengeType;
    private int credits,creditsPot,TypeAll;
    /**
     * A nested entry of the same type; serialization carries it along with the outer object.
     */
    private ChallengeMyAllEntity challenges;

    public int getTypeAll() {
        return TypeAll;
    }

    public void setTypeAll(int typeAll) {
        TypeAll = typeAll;
    }

    public ChallengeMyAllEntity getChallenges() {
        return challenges;
    }

    public void setChallenges(ChallengeMyAllEntity challenges) {
        this.challenges = challenges;
    }

    public Boolean getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(Boolean header) {
        isHeader = header;
    }


    /**
     * Boxed, so setIsHeader(null) is stored as is and getIsHeader can then return null despite the
     * false default.
     */
    private Boolean isHeader=false;

    private boolean isJoinStatus;

    public long getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(long challengeId) {
        this.challengeId = challengeId;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isJoinStatus() {
        return isJoinStatus;
    }

    public void setIsJoinStatus(boolean isJoinStatus) {
        this.isJoinStatus = isJoinStatus;
    }

    public String getChallengeStatus() {
        return challengeStatus;
    }

    /**
     * Set to "Won" by the detail screen after a confirmed win. Because that screen compares this
     * value ignoring case, it then stops asking the server to record the win again.
     */
    public void setChallengeStatus(String challengeStatus) {
        this.challengeStatus = challengeStatus;
    }

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    public int getCreditsPot() {
        return creditsPot;
    }

    public void setCreditsPot(int creditsPot) {
        this.creditsPot = creditsPot;
    }


    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

}
