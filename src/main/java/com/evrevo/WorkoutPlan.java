/*
 * A Serializable holder for a finished plan's id, name, image, description and played exercises.
 * toString turns the whole object, exercise list included, into JSON with Gson, and WorkoutNewImpl
 * stores that text in its plan column.
 */
package com.evrevo;

/** A finished workout plan for the history: the plan and the exercises played. */
public class WorkoutPlan implements java.io.Serializable {
    private String planId;
    private String planName;
    private String planImage;
    private String planDescription;
    private java.util.ArrayList<WorkoutPlayPlanModel> planExercises;

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanImage() {
        return planImage;
    }

    public void setPlanImage(String planImage) {
        this.planImage = planImage;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public java.util.ArrayList<WorkoutPlayPlanModel> getPlanExercises() {
        return planExercises;
    }

    public void setPlanExercises(java.util.ArrayList<WorkoutPlayPlanModel> planExercises) {
        this.planExercises = planExercises;
    }

    @Override
    public String toString() {
        // Each call builds a new Gson, and by Gson's default any null field is left out of the
        // JSON.
        return new com.google.gson.Gson().toJson(this);
    }

}
