/*
 * Holds one challenge entry as a Serializable bean. The list fragment fills it from the challenge
 * list JSON, and the detail activity reads it back from an Intent extra. The getters and setters
 * store values as given with no checks, so the String and Boolean fields can hold null. TypeAll
 * records which JSON array an entry came from.
 */
package com.dravavik.challengesnew;

import java.io.Serializable;

/**
 * Serializable lets an instance travel through Intent extras. Every field type here (primitives,
 * String, Boolean and this class) is serializable, so the whole object graph can be written.
 */
public class ChallengeMyAllEntity implements Serializable {

    public int getToday_wristband_steps() {
        return today_wristband_steps;
    }

    public void setToday_wristband_steps(int today_wristband_steps) {
        this.today_wristband_steps = today_wristband_steps;
    }

    private  int today_wristband_steps;
    public long getPostStatus() {
        return postStatus;
    }

    public void setPostStatus(long postStatus) {
        this.postStatus = postStatus;
    }

    private long postStatus;
    public String getEnd_challenge_date() {
        return end_challenge_date;
    }

    public void setEnd_challenge_date(String end_challenge_date) {
        this.end_challenge_date = end_challenge_date;
    }

    private String end_challenge_date;

    public int getTypeAll() {
        return TypeAll;
    }

    public void setTypeAll(int typeAll) {
        TypeAll = typeAll;
    }

    /**
     * The fragment sets 0 for entries parsed from the top-level "challenges" array and 1 for
     * entries from the nested "own" array.
     */
    private int TypeAll;

    public ChallengeMyAllEntity getChallenges() {
        return challenges;
    }

    public void setChallenges(ChallengeMyAllEntity challenges) {
        this.challenges = challenges;
    }

    /**
     * Points to another instance of the same type, which is serialized along with this one when
     * set.
     */
    private ChallengeMyAllEntity challenges;

    private long challengeId;
    private String challengeName;
    private String challengeStatus, challengeType;
    private int creditsPot;

    /**
     * Boxed Boolean that starts as false. setIsHeader accepts null, after which getIsHeader
     * returns null, and unboxing that in a condition throws.
     */
    private Boolean isHeader = false;

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }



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

    private String duration;

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    private int credits;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String imageUrl;

    public boolean isJoinStatus() {
        return isJoinStatus;
    }

    /**
     * Filled from the JSON "isJoinStatus" flag; optBoolean yields false when the key is missing,
     * the same as the field's default.
     */
    public void setIsJoinStatus(boolean joinStatus) {
        isJoinStatus = joinStatus;
    }

    private boolean isJoinStatus;

    public String getChallengeStatus() {
        return challengeStatus;
    }

    public void setChallengeStatus(String challengeStatus) {
        this.challengeStatus = challengeStatus;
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

    public Boolean getIsHeader() {
        return isHeader;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setIsHeader(Boolean isHeader) {
        this.isHeader = isHeader;
    }

    private String header;

}
