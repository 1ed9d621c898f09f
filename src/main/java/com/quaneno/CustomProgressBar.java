package com.quaneno;

public class CustomProgressBar extends android.support.v7.app.AppCompatActivity {
}
