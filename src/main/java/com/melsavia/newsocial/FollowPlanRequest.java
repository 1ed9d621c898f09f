/*
 * Plain mutable holder of five strings: email, app version, client OS, plan sub-id and follow
 * status, each with a getter and a setter that stores the value unchanged. Nothing is validated,
 * so a field stays null until set. If it is serialized by reflection, keys follow the field names,
 * such as followstatus in lower case, so renaming a field changes that key.
 */
package com.melsavia.newsocial;

public class FollowPlanRequest {

    private String email;

    private String appversion;

    private String clientOS;

    private String planSubId;

    private String followstatus;


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getClientOS() {
        return clientOS;
    }

    public void setClientOS(String clientOS) {
        this.clientOS = clientOS;
    }

    public String getPlanSubId() {
        return planSubId;
    }

    public void setPlanSubId(String planSubId) {
        this.planSubId = planSubId;
    }

    public String getFollowstatus() {
        return followstatus;
    }

    public void setFollowstatus(String followstatus) {
        this.followstatus = followstatus;
    }
}
