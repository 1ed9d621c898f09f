/*
 * Holds one heart record: the heartData text, its date and time as separate strings, a local id, a
 * serverId, two band id fields, device type and user name.
 */
package com.dravavik.dao;

public class BandHeartEntity {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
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
     * bandId1 is independent of bandId; a setter on one leaves the other unchanged.
     */
    private String bandId1;

    public String getBandId1() {
        return bandId1;
    }

    public void setBandId1(String bandId1) {
        this.bandId1 = bandId1;
    }
    /**
     * The reading is a string, so the code that stores or shows it decides how it is parsed.
     */
    private String heartData;

    public String getHeartData() {
        return heartData;
    }

    public void setHeartData(String heartData) {
        this.heartData = heartData;
    }
    /**
     * Date and time are separate strings, and this class never combines them or checks them
     * against each other.
     */
    private String heartDate;

    public String getHeartDate() {
        return heartDate;
    }

    public void setHeartDate(String heartDate) {
        this.heartDate = heartDate;
    }
    private String hearttime;

    public String getHearttime() {
        return hearttime;
    }

    public void setHearttime(String hearttime) {
        this.hearttime = hearttime;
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
}
