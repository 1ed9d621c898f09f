/*
 * A mutable record for one sleep session: start and end times, deep and light sleep durations,
 * band and user identity, and a server id. toString renders all of its fields as JSON through
 * Gson. equals and hashCode look only at startTime and endTime, so two records with the same time
 * span are equal even when their band, user or durations differ. Hash-based sets and maps
 * therefore keep one entry per time span.
 */
package com.dravavik.dao;

import com.google.gson.Gson;

public class BandSleepEntity {
    /**
     * Zero is the default and also the value equals treats as an unset time.
     */
    public long startTime=0;
    public long endTime=0;
    private String bandId;
    private int sleepType;
    private long id;
    private String userName, email, deviceType;
    private long serverId;
    public long deepSleep, lightSleep;
    /**
     * A separate value from startTime; no method in this class links the two.
     */
    public long startTimeactual=0;

    public long getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(long lightSleep) {
        this.lightSleep = lightSleep;
    }

    public long getStartTimeactual() {
        return startTimeactual;
    }

    public void setStartTimeactual(long startTimeactual) {
        this.startTimeactual = startTimeactual;
    }

    private String wristBandId;
    /**
     * These lower-case fields are distinct from deepSleep and lightSleep above, and only
     * getDeepsleep, setDeepsleep, getLightsleep and setLightsleep use them.
     */
    public long deepsleep, lightsleep;

    public String getEmail() {

        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getDeepsleep() {

        return deepsleep;
    }

    public void setDeepsleep(long deepsleep) {
        this.deepsleep = deepsleep;
    }

    public long getLightsleep() {
        return lightsleep;
    }

    public void setLightsleep(long lightsleep) {
        this.lightsleep = lightsleep;
    }

    public String getWristBandId() {
        return wristBandId;
    }

    public void setWristBandId(String wristBandId) {
        this.wristBandId = wristBandId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public long getServerId() {
        return this.serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Reads and writes the same lightSleep field as getLightSleep and setLightSleep.
     */
    public long getLightSleeTime() {
        return this.lightSleep;
    }

    public void setLightSleeTime(long lightSleep) {
        this.lightSleep = lightSleep;
    }

    public long getDeepSleep() {
        return this.deepSleep;
    }

    public void setDeepSleep(long deepSleep) {
        this.deepSleep = deepSleep;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getBandId() {
        return this.bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
    }

    public int getSleepType() {
        return this.sleepType;
    }

    public void setSleepType(int type) {
        this.sleepType = type;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long value) {
        this.id = value;
    }

    @Override
    public String toString() {
        // A new Gson instance is built on every call, and private fields are included in the
        // output.
        return new Gson().toJson(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        BandSleepEntity other = (BandSleepEntity) obj;
        if (this.startTime != other.startTime) {
            return false;
        }
        // Both branches require the two endTime values to be equal, so an unset end time of 0
        // matches only another 0.
        if (this.endTime == 0) {
            if (other.endTime != 0) {
                return false;
            }
        } else if (this.endTime != other.endTime) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each 64-bit time is folded into 32 bits by XOR with its high half, then the two are
        // combined with 31; for example startTime 0 and endTime 1 give 31*0+1 = 1. This uses the
        // same two fields as equals, so equal records hash alike.
        int result = (int) (this.startTime ^ (this.startTime >>> 32));
        result = 31 * result + (int) (this.endTime ^ (this.endTime >>> 32));
        return result;
    }
}
