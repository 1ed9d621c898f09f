/*
 * Holds one bloodOxygen reading with a local id and a serverId, two band id fields, and the date
 * and time as separate strings, plus device type and user name.
 */
package com.dravavik.dao;

public class BandBloodOxygenModel {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    /**
     * serverId is a long here, while BloodGetFromServerModel keeps it as a string; both ids are 0
     * until set.
     */
    private long serverId;

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }
    private String bandId;

    public String getBandId() {
        return bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
    }
    /**
     * The reading is kept as a string, not a number, so it is never parsed here.
     */
    private String bloodOxygen;

    public String getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(String bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }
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
     * wrist_bandid sits beside bandId as a separate field, and nothing here keeps the two equal.
     */
    private String wrist_bandid;

    public String getWrist_bandid() {
        return wrist_bandid;
    }

    public void setWrist_bandid(String wrist_bandid) {
        this.wrist_bandid = wrist_bandid;
    }
}
