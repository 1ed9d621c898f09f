/*
 * A Serializable bean for an exercise in a plan in which every field is a String.
 * WorkoutExerciseDetailNew receives it as the "Object" extra and in the "ExerciseList" list, and
 * shows its name and duration. When the exercise is done it copies id, name, image, duration and
 * calories into a WorkoutPlayPlanModel.
 */
package com.evrevo;

/** An exercise of a workout plan as getPlanExercises returns it. */
public class WorkoutPlanExerciseNewModel implements java.io.Serializable {
    private String id;
    private String name;
    private String image;
    private String video;
    /**
     * Shown as is with no unit added, so the text carries its own unit, such as "30 s".
     */
    private String duration;
    private String calories;
    private String reps;
    private String description;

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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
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

    public String getReps() {
        return reps;
    }

    public void setReps(String reps) {
        this.reps = reps;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


}
