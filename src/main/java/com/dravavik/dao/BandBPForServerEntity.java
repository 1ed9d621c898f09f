/*
 * Holds one reading in memory: a local id and a server id, detail text and a timestamp kept as
 * strings, integer high and low values, and the user, band and device type that scope it. Fields
 * are read and written only through the paired getters and setters. Nothing validates values or
 * sets defaults beyond Java's zero and null.
 */
package com.dravavik.dao;

public class BandBPForServerEntity {
    private long id;
    private long serverId;

    private String detail_data;
    private String timestamp;
    /**
     * The setters accept any int; nothing keeps highvalue above lowvalue.
     */
    private int highvalue;
    private int lowvalue;

    private String userName;
    private String wristBandId;
    private String deviceType;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(String detail_data) {
        this.detail_data = detail_data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getHighvalue() {
        return highvalue;
    }

    public void setHighvalue(int highvalue) {
        this.highvalue = highvalue;
    }

    public int getLowvalue() {
        return lowvalue;
    }

    public void setLowvalue(int lowvalue) {
        this.lowvalue = lowvalue;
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

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

}
