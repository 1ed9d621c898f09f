/*
 * Holds the same ECG record fields as EcgEntity, but every value is a String, including the five
 * health indexes, serverId and req_id, and it adds an email field. Unlike EcgEntity, it does not
 * implement Serializable. The accessors are plain get and set with no parsing or checks, so a
 * value such as "72" or an empty string is stored and returned exactly as given.
 */
package com.telvetia.updateapp;

public class EcgEntitySync {
    private String date;
    private String time24format;
    private String ecgdata;
    private String timestamp;
    /**
     * Because the indexes are strings, a missing value is null rather than EcgEntity's 0, and
     * non-numeric text is accepted unchanged.
     */
    private String HealthHrvIndex;
    private String HealthFatigueIndex;
    private String HealthLoadIndex;
    private String HealthBodyIndex;
    private String HealtHeartIndex;

    private String HrData;
    private String BpData;
    private String userName;

    /**
     * email has no counterpart in EcgEntity, so a record filled only from an EcgEntity leaves it
     * null.
     */
    private String email;
    /**
     * serverId and req_id are strings here, while EcgEntity keeps them as long and int. Moving a
     * value between the two needs a parse such as Long.parseLong, which throws
     * NumberFormatException for text like "" or "abc".
     */
    private String serverId;
    private String req_id;
    private String bandId;
    private String wristBandId;
    private String deviceType;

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

    /**
     * Returns the stored string unchanged; it is null until the setter runs.
     */
    public String getHealthHrvIndex() {
        return HealthHrvIndex;
    }

    public void setHealthHrvIndex(String healthHrvIndex) {
        HealthHrvIndex = healthHrvIndex;
    }

    public String getHealthFatigueIndex() {
        return HealthFatigueIndex;
    }

    public void setHealthFatigueIndex(String healthFatigueIndex) {
        HealthFatigueIndex = healthFatigueIndex;
    }

    public String getHealthLoadIndex() {
        return HealthLoadIndex;
    }

    public void setHealthLoadIndex(String healthLoadIndex) {
        HealthLoadIndex = healthLoadIndex;
    }

    public String getHealthBodyIndex() {
        return HealthBodyIndex;
    }

    public void setHealthBodyIndex(String healthBodyIndex) {
        HealthBodyIndex = healthBodyIndex;
    }

    public String getHealtHeartIndex() {
        return HealtHeartIndex;
    }

    public void setHealtHeartIndex(String healtHeartIndex) {
        HealtHeartIndex = healtHeartIndex;
    }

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
     * Returned as text; no check that it holds digits.
     */
    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getReq_id() {
        return req_id;
    }

    public void setReq_id(String req_id) {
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
     * Email accessors store and return the string as given, with no format check.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
