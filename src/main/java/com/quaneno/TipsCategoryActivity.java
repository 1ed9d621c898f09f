package com.quaneno;

public class TipsCategoryActivity extends android.support.v7.app.AppCompatActivity {
}
