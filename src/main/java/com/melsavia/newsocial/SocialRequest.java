/*
 * Mutable holder of the user's email, app version and client OS strings plus two ints, index and
 * lastTime, each with a getter and a setter. Both ints default to 0 when never set, and because
 * lastTime is an int it cannot hold a value above Integer.MAX_VALUE.
 */
package com.melsavia.newsocial;

public class SocialRequest {

    private String email;

    private String appversion;

    private String clientOS;

    private int index;

    private int lastTime;

    public String getEmail(){
        return email;
    }

    public void setEmail(String value){
        this.email = value;
    }

    public String getAppversion(){
        return appversion;
    }

    public void setAppversion(String value){
        this.appversion = value;
    }

    public String getClientOS(){
        return clientOS;
    }

    public void setClientOS(String value){
        this.clientOS = value;
    }

    public int getIndex(){
        return index;
    }

    public void setIndex(int value){
        this.index = value;
    }

    public int getLastTime(){
        return lastTime;
    }

    public void setLastTime(int value){
        this.lastTime = value;
    }

}
