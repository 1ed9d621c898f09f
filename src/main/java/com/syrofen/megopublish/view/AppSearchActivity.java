package com.syrofen.megopublish.view;

import com.syrofen.theme.bean.MecomMainView;

import android.support.v7.app.AppCompatActivity;

public class AppSearchActivity extends AppCompatActivity {

    /** The category whose products the screen lists. */
    public MecomMainView parent_view;
}
