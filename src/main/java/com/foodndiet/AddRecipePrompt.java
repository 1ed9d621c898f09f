package com.foodndiet;

public class AddRecipePrompt extends android.support.v7.app.AppCompatActivity {
}
