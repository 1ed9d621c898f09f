package com.example.mevoblogs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Blog home as a screen of its own (MevoBlogMainActivity_Fragment).
 */
public class MevoBlogMainActivity extends AppCompatActivity {

    /**
     * The same list as the fragment's: the category tabs a draft can go to.
     */
    public static ArrayList<String> tabIdsForDrafts = MevoBlogMainActivity_Fragment.tabIdsForDrafts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MevoBlogListActivity.showFragment(this, new MevoBlogMainActivity_Fragment(), savedInstanceState);
    }
}
