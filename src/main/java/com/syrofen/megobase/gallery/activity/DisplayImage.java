package com.syrofen.megobase.gallery.activity;

import android.support.v7.app.AppCompatActivity;

public class DisplayImage extends AppCompatActivity {

}
