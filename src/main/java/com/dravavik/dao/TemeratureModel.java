/*
 * Mutable holder for a single reading, with each field declared just above its own getter and
 * setter; no method validates, converts or combines values.
 */
package com.dravavik.dao;

/**
 * One body temperature reading from the band.
 */
public class TemeratureModel {
    /**
     * Defaults to 0 until set, so an unset id looks the same as a real id of 0.
     */
    private long serverId;

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }
    /**
     * Exposed under its underscored name through getReq_id and setReq_id.
     */
    private int req_id;

    public int getReq_id() {
        return req_id;
    }

    public void setReq_id(int req_id) {
        this.req_id = req_id;
    }
    /**
     * The temperature is kept as text with no unit or number format enforced, so any arithmetic
     * needs a parse by the caller.
     */
    private String bodyteperature;

    public String getBodyteperature() {
        return bodyteperature;
    }

    public void setBodyteperature(String bodyteperature) {
        this.bodyteperature = bodyteperature;
    }
    /**
     * Date and time are stored as separate strings, so ordering readings means comparing both.
     */
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
    private String deviceType;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * Accessors keep the underscored field name, matching getWrist_bandid and setWrist_bandid.
     */
    private String wrist_bandid;

    public String getWrist_bandid() {
        return wrist_bandid;
    }

    public void setWrist_bandid(String wrist_bandid) {
        this.wrist_bandid = wrist_bandid;
    }
}
