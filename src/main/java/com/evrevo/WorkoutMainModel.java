/*
 * A Serializable bean for one workout plan in which every field is a String, count, calories and
 * duration included, so callers format or parse them. WorkoutExerciseDetailNew passes it between
 * screens as the "workout" extra and shows its title in the action bar.
 */
package com.evrevo;

/** A workout plan of the workout tab: title, image, number of exercises, calories and duration. */
public class WorkoutMainModel implements java.io.Serializable {
    private String id;
    private String title;
    private String image;
    private String count;
    private String burnCalorie;
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getBurnCalorie() {
        return burnCalorie;
    }

    public void setBurnCalorie(String burnCalorie) {
        this.burnCalorie = burnCalorie;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }


}
