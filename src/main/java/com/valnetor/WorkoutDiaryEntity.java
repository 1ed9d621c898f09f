/*
 * A diary entry for one logged workout: its category ids, module type, date, media, name, type and
 * duration. A strength entry also carries a SetsFactory. Its JSON form from toString is the text
 * the diary table stores and reads back.
 */
package com.valnetor;

/** A workout logged to the diary (plan, exercise or strength set). */
public class WorkoutDiaryEntity implements java.io.Serializable {
    private String categoryId;
    private String subcategoryId;
    /**
     * Used by the diary to choose entries, for example "Exercise".
     */
    private String moduleType;
    private String date;
    private String image;
    private String video;
    private String name;
    private String type;
    /**
     * An int, so an entry with no time set has 0.
     */
    private int time;
    /**
     * Nested object, written inside this entry's JSON; it is null for entries without sets.
     */
    private SetsFactory setsFactory;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public SetsFactory getSetsFactory() {
        return setsFactory;
    }

    public void setSetsFactory(SetsFactory setsFactory) {
        this.setsFactory = setsFactory;
    }

    @Override
    public String toString() {
        // This JSON is stored as is and parsed back by field name, so renaming a field stops older
        // rows from filling it.
        return new com.google.gson.Gson().toJson(this);
    }

}
