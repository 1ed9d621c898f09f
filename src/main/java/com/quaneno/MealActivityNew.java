package com.quaneno;

public class MealActivityNew extends android.support.v7.app.AppCompatActivity {
}
