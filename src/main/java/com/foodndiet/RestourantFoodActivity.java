package com.foodndiet;

public class RestourantFoodActivity extends android.support.v7.app.AppCompatActivity {
}
