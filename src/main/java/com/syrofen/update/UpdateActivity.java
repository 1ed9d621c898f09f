package com.syrofen.update;

import android.support.v7.app.AppCompatActivity;

public class UpdateActivity extends AppCompatActivity {

}
