/*
 * Copies the "profileId" extra into "tab" before showFragment gives the intent's extras to
 * MevoBlogAuthorFragment, whose setArguments turns "tab" into the list's profile id.
 */
package com.example.mevoblogs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The blogs of an author (extra "profileId").
 */
public class MevoAuthorDescription extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().putExtra("tab", getIntent().getStringExtra("profileId"));
        MevoBlogListActivity.showFragment(this, new MevoBlogAuthorFragment(), savedInstanceState);
    }
}
