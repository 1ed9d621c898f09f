package com.syrofen.megobase.store.activity;

import android.support.v7.app.AppCompatActivity;

public class StoreActivity extends AppCompatActivity {

}
