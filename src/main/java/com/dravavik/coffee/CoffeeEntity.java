/*
 * Mutable record for one coffee entry: local and server ids, a date string, a cup count, cup and
 * coffee volumes kept as strings, an email and a position. Its text form is JSON built by Gson
 * from the fields.
 */
package com.dravavik.coffee;

import com.google.gson.Gson;

public class CoffeeEntity {
    private long id =0;
    private long serverId  = 0;
    private String date ;
    private int cupNumber = 0;
    /**
     * Both volumes start as the string "0" rather than null, so they appear in the JSON even when
     * never set.
     */
    private String cupVolume = "0";
    private String coffeeVolume = "0";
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



    /**
     * This getter and its setter both use the coffeeVolume field.
     */
    public String getGreenTeaVolume() {
        return coffeeVolume;
    }

    public void setGreenTeaVolume(String coffeeVolume) {
        this.coffeeVolume = coffeeVolume;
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

    @Override
    public String toString() {
        // Gson reads fields directly, so the key is "coffeeVolume". By default it leaves out null
        // fields such as an unset date or email.
        return new Gson().toJson(this);
    }
}
