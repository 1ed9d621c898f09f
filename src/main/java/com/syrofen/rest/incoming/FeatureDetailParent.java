/*
 * Gson model for a top-level feature entry. It has the same string fields as FeatureDetailChild
 * plus a list of children read from the "childrens" key. Every field except that list has @Expose,
 * so the list is read only by a Gson not set to excludeFieldsWithoutExposeAnnotation.
 */
package com.syrofen.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeatureDetailParent {

    /**
     * Kept as a string flag, as in the child model, and not parsed to a boolean.
     */
    @SerializedName("featureisparent")
    @Expose
    private String featureIsParent;
    @SerializedName("featureparentid")
    @Expose
    private String featureParentId;
    @SerializedName("featureName")
    @Expose
    private String featureName;
    @SerializedName("featureId")
    @Expose
    private String featureId;
    @SerializedName("featureInappId")
    @Expose
    private String featureInappId;
    /**
     * The key keeps its four-p spelling so it matches the payload.
     */
    @SerializedName("featureInapppprice")
    @Expose
    private String featureInappPrice;
    @SerializedName("featureCurrencyType")
    @Expose
    private String featureCurrencyType;
    @SerializedName("featureDescription")
    @Expose
    private String featureDescription;
    @SerializedName("featureType")
    @Expose
    private String featureType;
    /**
     * This key is spelled differently from the child's "fetaturetrialPreiod"; parent and child
     * payloads must each use their own spelling.
     */
    @SerializedName("featuretrialPreiod")
    @Expose
    private String featureTrialPeriod;
    @SerializedName("featureTotalCount")
    @Expose
    private String featureTotalCount;
    @SerializedName("featuretotalcredit")
    @Expose
    private String featureTotalCredit;
    @SerializedName("childrens")
    private  ArrayList<FeatureDetailChild> childrens;

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFeatureId() {
        return featureId;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public String getFeatureInappId() {
        return featureInappId;
    }

    public void setFeatureInappId(String featureInappId) {
        this.featureInappId = featureInappId;
    }

    public String getFeatureInappPrice() {
        return featureInappPrice;
    }

    public void setFeatureInappPrice(String featureInappPrice) {
        this.featureInappPrice = featureInappPrice;
    }

    public String getFeatureCurrencyType() {
        return featureCurrencyType;
    }

    public void setFeatureCurrencyType(String featureCurrencyType) {
        this.featureCurrencyType = featureCurrencyType;
    }

    public String getFeatureDescription() {
        return featureDescription;
    }

    public void setFeatureDescription(String featureDescription) {
        this.featureDescription = featureDescription;
    }

    public String getFeatureType() {
        return featureType;
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public String getFeatureTrialPeriod() {
        return featureTrialPeriod;
    }

    public void setFeatureTrialPeriod(String featureTrialPeriod) {
        this.featureTrialPeriod = featureTrialPeriod;
    }

    public String getFeatureTotalCount() {
        return featureTotalCount;
    }

    public void setFeatureTotalCount(String featureTotalCount) {
        this.featureTotalCount = featureTotalCount;
    }

    public String getFeatureTotalCredit() {
        return featureTotalCredit;
    }

    public void setFeatureTotalCredit(String featureTotalCredit) {
        this.featureTotalCredit = featureTotalCredit;
    }

    public String getFeatureIsParent() {
        return featureIsParent;
    }

    public void setFeatureIsParent(String featureIsParent) {
        this.featureIsParent = featureIsParent;
    }

    public String getFeatureParentId() {
        return featureParentId;
    }

    public void setFeatureParentId(String featureParentId) {
        this.featureParentId = featureParentId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this object.
     */
    public ArrayList<FeatureDetailChild> getFeatureChild() {
        return childrens;
    }

    /**
     * Stores the given list reference as it is; passing null clears the children.
     */
    public void setFeatureChild(ArrayList<FeatureDetailChild> featureChild) {
        this.childrens = featureChild;
    }
}
