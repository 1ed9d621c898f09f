package com.quaneno;

public class WeekActivity extends android.support.v7.app.AppCompatActivity {
}
