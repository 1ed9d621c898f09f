package com.foodndiet;

public class RecipeMainFinal extends android.support.v7.app.AppCompatActivity {
}
