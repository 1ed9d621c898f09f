/*
 * Sets the layout and action bar, then on first creation puts AnalysisGraphFragment into
 * analysis_graph_container with the caller's extra as its argument.
 */
package com.milatro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

/**
 * Performance analysis screen: hosts AnalysisGraphFragment under a ShadowActionBar. The caller's
 * "frominitail" extra becomes the fragment's "initialFrom", which makes it build its graphs at once.
 */
public class NewDashboardMeNewGraphP extends AppCompatActivity implements ActionBarClicks {

    ShadowActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dashboard_graph);
        actionBar = new ShadowActionBar(this, this, "Performance Analysis", false, false, false, false);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            String from = getIntent().getStringExtra("frominitail");
            Bundle bundle = new Bundle();
            // A missing extra becomes "NA".
            bundle.putString("initialFrom", from == null ? "NA" : from);
            AnalysisGraphFragment fragment = new AnalysisGraphFragment();
            fragment.setArguments(bundle);
            // replace leaves the container with this fragment only.
            getSupportFragmentManager().beginTransaction().replace(R.id.analysis_graph_container, fragment).commit();
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {
    }

    @Override
    public void onFilterClick() {
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onPremiumClick() {
    }

    @Override
    public void onCrossIconClick() {
    }
}
