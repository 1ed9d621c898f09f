/*
 * Activity that hands its whole content to a MevoCategory_Fragment through
 * MevoBlogListActivity.showFragment, passing its saved state along.
 */
package com.example.mevoblogs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The blogs of a category (extra "tabId").
 */
public class MevoCategory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MevoBlogListActivity.showFragment(this, new MevoCategory_Fragment(), savedInstanceState);
    }
}
