/*
 * Carries one diet plan between screens as a Serializable bean; DietPlanDaysActivity receives it
 * under the "Diet" extra. It has only plain getters and setters, with no checks or derived values.
 */
package com.quaneno;

import java.util.ArrayList;

/** A diet plan as the server lists it; days[i] tells whether day i+1 is done. */
public class DietPlanModel implements java.io.Serializable {
    private int id;
    private String planName;
    private String planType;
    private String banner;
    private String image;
    private String heading;
    private String notes;
    private String tips;
    /**
     * isNew is kept as text, unlike the two status flags below it, which are booleans.
     */
    private String isNew;
    private boolean followStatus;
    private boolean purchaseStatus;
    /**
     * Index 0 is day 1. DietPlanDaysActivity sets days[day - 1] to true when a day is marked done,
     * so day 3 sets days[2]. Nothing in this class ties the array length to noOfDays.
     */
    private boolean[] days;
    private int noOfDays;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public boolean getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    public boolean getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(boolean purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    /**
     * Returns the array itself, not a copy, so writing into the result changes this model; that is
     * how a completed day gets recorded.
     */
    public boolean[] getDays() {
        return days;
    }

    public void setDays(boolean[] days) {
        this.days = days;
    }

    public int getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(int noOfDays) {
        this.noOfDays = noOfDays;
    }

}
