/*
 * A Serializable record of one played exercise, filled field by field from a
 * WorkoutPlanExerciseNewModel when Done is tapped. HistoryDetailAdapter lists it and WorkoutPlan
 * holds it. The duration is copied from the plan's text, not measured, so it holds whatever string
 * the plan had.
 */
package com.evrevo;

/** An exercise as played in a workout: name, image, seconds done and calories. */
public class WorkoutPlayPlanModel implements java.io.Serializable {
    private String id;
    private String name;
    private String image;
    private String duration;
    private String calories;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }


}
