/*
 * Holds one ECG record as plain mutable fields: date and time strings, the raw ECG, heart-rate and
 * blood-pressure data as strings, five integer health indexes, a user name and device identifiers.
 * It implements Serializable, so an instance can be written with Java serialization, for example
 * as a Serializable extra in an Intent or Bundle. Every accessor is a plain get or set with no
 * validation, so nulls and any int value are stored as given.
 */
package com.telvetia.updateapp;

import java.io.Serializable;

public class EcgEntity implements Serializable {
    private String date;
    private String time24format;
    private String ecgdata;
    private String timestamp;
    /**
     * The five indexes are ints, so an index that was never set reads 0 and cannot be told apart
     * from a real 0. Their names start in upper case, so the lower-case setter parameters don't
     * shadow them and the setters assign without this.
     */
    private int HealthHrvIndex;
    private int HealthFatigueIndex;
    private int HealthLoadIndex;
    private int HealthBodyIndex;
    private int HealtHeartIndex;

    private String HrData;
    private String BpData;
    private String userName;

    /**
     * serverId is a long and req_id an int here; both read 0 until a setter runs.
     */
    private long serverId;
    private int req_id;
    private String bandId;
    private String wristBandId;
    private String deviceType;

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public int getReq_id() {
        return req_id;
    }

    public void setReq_id(int req_id) {
        this.req_id = req_id;
    }

    public String getBandId() {
        return bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * HrData and BpData each hold their series as one string; no format is imposed or checked
     * here.
     */
    public String getHrData() {
        return HrData;
    }

    public void setHrData(String hrData) {
        HrData = hrData;
    }

    public String getBpData() {
        return BpData;
    }

    public void setBpData(String bpData) {
        BpData = bpData;
    }

    /**
     * date, time24format and timestamp are separate strings, and nothing in this class keeps them
     * consistent with each other.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime24format() {
        return time24format;
    }

    public void setTime24format(String time24format) {
        this.time24format = time24format;
    }

    public String getEcgdata() {
        return ecgdata;
    }

    public void setEcgdata(String ecgdata) {
        this.ecgdata = ecgdata;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


    public int getHealthHrvIndex() {
        return HealthHrvIndex;
    }

    public void setHealthHrvIndex(int healthHrvIndex) {
        HealthHrvIndex = healthHrvIndex;
    }

    public int getHealthFatigueIndex() {
        return HealthFatigueIndex;
    }

    public void setHealthFatigueIndex(int healthFatigueIndex) {
        HealthFatigueIndex = healthFatigueIndex;
    }

    public int getHealthLoadIndex() {
        return HealthLoadIndex;
    }

    public void setHealthLoadIndex(int healthLoadIndex) {
        HealthLoadIndex = healthLoadIndex;
    }

    public int getHealthBodyIndex() {
        return HealthBodyIndex;
    }

    public void setHealthBodyIndex(int healthBodyIndex) {
        HealthBodyIndex = healthBodyIndex;
    }

    /**
     * These accessors keep the field's spelling HealtHeartIndex, so any code calling them must use
     * the same name.
     */
    public int getHealtHeartIndex() {
        return HealtHeartIndex;
    }

    public void setHealtHeartIndex(int healtHeartIndex) {
        HealtHeartIndex = healtHeartIndex;
    }


}
