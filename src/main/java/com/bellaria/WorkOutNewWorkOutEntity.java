package com.bellaria;

import com.evrevo.WorkoutMainModel;
import com.quaneno.FoodTips;

import java.util.ArrayList;

/** The workout tab as getFoodWorkoutData returns it; the last one set is kept for the screens. */
public class WorkOutNewWorkOutEntity implements java.io.Serializable {

    private static WorkOutNewWorkOutEntity instance = new WorkOutNewWorkOutEntity();

    private ArrayList<WorkoutMainModel> workout = new ArrayList<>();
    private ArrayList<WorkOutNewYogaModel> yoga = new ArrayList<>();
    private ArrayList<FoodTips> workoutTips = new ArrayList<>();

    public static WorkOutNewWorkOutEntity getInstance() {
        return instance;
    }

    /** A null (nothing cached) keeps the data held so far. */
    public static void setFoodWorkOutData(WorkOutNewWorkOutEntity data) {
        if (data != null) {
            instance = data;
        }
    }

    public ArrayList<WorkoutMainModel> getWorkout() {
        return workout;
    }

    public ArrayList<WorkOutNewYogaModel> getYoga() {
        return yoga;
    }

    public ArrayList<FoodTips> getWorkoutTips() {
        return workoutTips;
    }
}
