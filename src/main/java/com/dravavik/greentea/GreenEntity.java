/*
 * Plain data holder for one green tea record with a local id and a server id, whose toString turns
 * it into a JSON string with Gson.
 */
package com.dravavik.greentea;

import com.google.gson.Gson;

public class GreenEntity {

    /**
     * Both ids default to 0 until set.
     */
    private long id = 0;
    private long serverId = 0;


    private String date;
    private int cupNumber = 0;
    /**
     * Volumes are strings that default to "0" rather than null, while date, email and position
     * start as null.
     */
    private String cupVolume = "0";
    private String greenTeaVolume = "0";
    private String email;
    private String position;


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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCupNumber() {
        return cupNumber;
    }

    public void setCupNumber(int cupNumber) {
        this.cupNumber = cupNumber;
    }

    public String getGreenTeaVolume() {
        return greenTeaVolume;
    }

    public void setGreenTeaVolume(String greenTeaVolume) {
        this.greenTeaVolume = greenTeaVolume;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCupVolume() {
        return cupVolume;
    }

    public void setCupVolume(String cupVolume) {
        this.cupVolume = cupVolume;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Gson reads every field by reflection, so the JSON uses the Java field names, and null fields
     * such as an unset date are left out by Gson's default settings.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
