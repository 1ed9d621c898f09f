package com.quaneno;

public class DietPlanDetailActivity extends android.support.v7.app.AppCompatActivity {
}
