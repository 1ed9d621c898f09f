/*
 * Holds one challenge's detail as plain fields, each with a getter and a setter and no checks. It
 * is Serializable, so it can be passed whole, and its field names are the JSON keys Gson matches
 * when filling it.
 */
package com.dravavik.challengesnew;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Detail of one challenge, filled by Gson from getChallengeDetails.
 */
public class ChallengeIndividualDetailEntity implements Serializable {

    /**
     * Fields missing from the JSON stay at Java defaults: null for the texts and the list, 0 for
     * the numbers.
     */
    private String challengeType;
    private long startDate;
    private long endDate;
    private long challengeTarget;
    private float winPercent;
    private String propertyid;
    private String eventid;
    private String challengeRule;
    private int creditsPot;
    /**
     * Typed as ArrayList, the same type ChallengeDownloadAdapter's constructor takes, so it can be
     * handed over as it is.
     */
    private ArrayList<String> downloaderList;

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getChallengeTarget() {
        return challengeTarget;
    }

    public void setChallengeTarget(long challengeTarget) {
        this.challengeTarget = challengeTarget;
    }

    public float getWinPercent() {
        return winPercent;
    }

    public void setWinPercent(float winPercent) {
        this.winPercent = winPercent;
    }

    public String getPropertyid() {
        return propertyid;
    }

    public void setPropertyid(String propertyid) {
        this.propertyid = propertyid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getChallengeRule() {
        return challengeRule;
    }

    public void setChallengeRule(String challengeRule) {
        this.challengeRule = challengeRule;
    }

    public int getCreditsPot() {
        return creditsPot;
    }

    public void setCreditsPot(int creditsPot) {
        this.creditsPot = creditsPot;
    }

    public ArrayList<String> getDownloaderList() {
        // Returns the held list itself, so changes made by the caller show in this entity.
        return downloaderList;
    }

    public void setDownloaderList(ArrayList<String> downloaderList) {
        this.downloaderList = downloaderList;
    }
}
