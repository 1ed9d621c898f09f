package com.quaneno;

public class DietPlanDaysActivity extends android.support.v7.app.AppCompatActivity {
}
