package com.quaneno;

public class WaterCheatingPrompt extends android.support.v7.app.AppCompatActivity {
}
