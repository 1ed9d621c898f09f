/*
 * Mutable holder of five strings: plan id, email, app version, client OS and times, each with a
 * getter and a setter that stores the value unchanged. No field is validated, so any of them stays
 * null until set, and times is kept as text rather than a number.
 */
package com.melsavia.newsocial;

public class TrainingPlansDetailsRequest {

    private String planId;

    private String email;

    private String appversion;

    private String clientOS;

    private String times;

    public String getPlanId(){
        return planId;
    }

    public void setPlanId(String value){
        this.planId = value;
    }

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

    public String getTimes(){
        return times;
    }

    public void setTimes(String value){
        this.times = value;
    }

}
