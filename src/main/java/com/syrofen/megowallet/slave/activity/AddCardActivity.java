package com.syrofen.megowallet.slave.activity;

import android.support.v7.app.AppCompatActivity;

public class AddCardActivity extends AppCompatActivity {

}
