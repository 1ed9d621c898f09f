/*
 * Gson model for one child feature entry, with @SerializedName tying each JSON key to a String
 * field. Keys must match exactly as spelled, for example "featureInapppprice" and
 * "fetaturetrialPreiod". @Expose matters only when Gson is built with
 * excludeFieldsWithoutExposeAnnotation, and every field here carries it.
 */
package com.syrofen.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeatureDetailChild {

    /**
     * Only a string is kept here; nothing in this class resolves the id to another object.
     */
    @SerializedName("featureparentid")
    @Expose
    private String featureParentId;
    /**
     * Held as text, not a boolean, so callers must compare the string; the accessors are named
     * getFeatureIsParent and setFeatureIsParent.
     */
    @SerializedName("featureisparent")
    @Expose
    private String featureisparent;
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
     * The JSON key has four p's and must keep them, or this field stays null after parsing.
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
     * This key is spelled differently from FeatureDetailParent's "featuretrialPreiod", so each
     * class reads only its own spelling.
     */
    @SerializedName("fetaturetrialPreiod")
    @Expose
    private String featureTrialPeriod;
    /**
     * Counts and credits arrive as strings, so a caller must parse them and handle null or
     * non-numeric text.
     */
    @SerializedName("featureTotalCount")
    @Expose
    private String featureTotalCount;
    @SerializedName("featuretotalcredit")
    @Expose
    private String featureTotalCredit;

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
        return featureisparent;
    }

    public void setFeatureIsParent(String featureIsParent) {
        this.featureisparent = featureIsParent;
    }

    public String getFeatureParentId() {
        return featureParentId;
    }

    public void setFeatureParentId(String featureParentId) {
        this.featureParentId = featureParentId;
    }
}
