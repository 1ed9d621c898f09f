package com.syrofen.megopublish.view;

import android.support.v7.app.AppCompatActivity;

public class Merchandise extends AppCompatActivity {

}
