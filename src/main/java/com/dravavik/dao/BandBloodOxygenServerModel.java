/*
 * Holds one row of the blood oxygen server table as getBloodDataByID fills it. Accessor names do
 * not always match their fields: getTime and setTime use timestamp, and getBloodoxygen and
 * setBloodoxygen use bloodOxygen.
 */
package com.dravavik.dao;

public class BandBloodOxygenServerModel {

    /**
     * req_id receives the table's local row id in getBloodDataByID, while id is not set there and
     * stays 0.
     */
    long id, req_id;
    String bandId;
    String date;
    String timestamp;
    String bloodOxygen;
    long serverid;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Declared after their accessors but used the same way as the fields above.
     */
    String deviceType;
    String userName;
    String wristBandId;

    public String getBandId() {
        return bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
    }

    public String getBloodoxygen() {
        return bloodOxygen;
    }

    public void setBloodoxygen(String bloodoxygen) {
        this.bloodOxygen = bloodoxygen;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getReq_id() {
        return req_id;
    }

    public void setReq_id(long req_id) {
        this.req_id = req_id;
    }

    public long getServerid() {
        return serverid;
    }

    public void setServerid(long serverid) {
        this.serverid = serverid;
    }

    public String getTime() {
        return timestamp;
    }

    public void setTime(String time) {
        this.timestamp = time;
    }

    public String getUsername() {
        return userName;
    }

    public void setUsername(String username) {
        this.userName = username;
    }

    public String getWristBandId() {
        return wristBandId;
    }

    public void setWristBandId(String wristBandId) {
        this.wristBandId = wristBandId;
    }
}
