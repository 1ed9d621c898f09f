/*
 * Holds one sport session as a mutable bean whose getters and setters only read and write their
 * fields, with no checks, so nulls and zero or negative numbers pass through unchanged. It
 * implements Serializable, so a whole instance can be passed as an Intent extra or written with
 * Java serialization.
 */
package com.dravavik.sport;

import java.io.Serializable;

/**
 * One sport session with its start and end (seconds), type, steps, calories and the JSON details, as SportsDetailTable stores it.
 */
public class SportsDetailEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field makes earlier serialized copies unreadable.
     */
    private int id;
    /**
     * startTime and endTime are public as well as having accessors, so code can assign them
     * directly without going through the setters.
     */
    public long startTime;
    public long endTime;
    private int sportType;
    private int sportStep;
    /**
     * Calories are held as a String, unlike the int step count, so callers parse the text
     * themselves.
     */
    private String sportcal;
    private String details;
    /**
     * serverId is a long that stays 0 until set, and it is separate from the int id.
     */
    private long serverId;
    private int sportCount;
    private String deviceType;
    private String userName;
    private String wristBandId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getSportStep() {
        return sportStep;
    }

    public void setSportStep(int sportStep) {
        this.sportStep = sportStep;
    }

    public String getSportcal() {
        return sportcal;
    }

    public void setSportcal(String sportcal) {
        this.sportcal = sportcal;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public int getSportCount() {
        return sportCount;
    }

    public void setSportCount(int sportCount) {
        this.sportCount = sportCount;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWristBandId() {
        return wristBandId;
    }

    public void setWristBandId(String wristBandId) {
        this.wristBandId = wristBandId;
    }
}
