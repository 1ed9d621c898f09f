package com.syrofen.megopublish.view.favourite;

import android.support.v7.app.AppCompatActivity;

public class MyFavActivity extends AppCompatActivity {

}
