package com.evrevo;

public class WorkoutExerciseDetailNew extends android.support.v7.app.AppCompatActivity {
}
