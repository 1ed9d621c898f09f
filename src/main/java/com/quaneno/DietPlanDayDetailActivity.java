package com.quaneno;

public class DietPlanDayDetailActivity extends android.support.v7.app.AppCompatActivity {
}
