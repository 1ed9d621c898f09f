/*
 * Holds one bloodOxygen reading with every field, serverId and timestamp included, as a string.
 */
package com.dravavik.dao;

public class BloodGetFromServerModel {
    /**
     * A string here but a long in BandBloodOxygenModel, so copying a record between the two needs
     * a conversion that can fail on non-numeric text.
     */
    private String serverId;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
    private String bandId;

    public String getBandId() {
        return bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
    }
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
    private String deviceType;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * Named wristBandId where BandBloodOxygenModel uses wrist_bandid, so a copy between them must
     * map the names by hand.
     */
    private String wristBandId;

    public String getWristBandId() {
        return wristBandId;
    }

    public void setWristBandId(String wristBandId) {
        this.wristBandId = wristBandId;
    }
}
