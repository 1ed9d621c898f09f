package com.quaneno;

public class TipsActivityNew extends android.support.v7.app.AppCompatActivity {
}
