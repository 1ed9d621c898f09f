/*
 * Hosts a single DietPlanFragment and publishes itself through a static field, so other code can
 * ask it to refresh the plan list. The fragment is attached with commitNow, so its view exists
 * before any later refreshDietPlans call reaches it.
 */
package com.quaneno;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/** The diet plans screen (all plans); getInstance() is the screen on show, if any. */
public class DietPlanActivity extends AppCompatActivity {

    private static DietPlanActivity instance;
    private DietPlanFragment fragment;

    public static DietPlanActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        // The fragment transaction needs a container id, and a view built in code has none until
        // one is generated.
        frame.setId(android.view.View.generateViewId());
        setContentView(frame);
        instance = this;
        fragment = new DietPlanFragment();
        getSupportFragmentManager().beginTransaction().replace(frame.getId(), fragment).commitNow();
    }

    public void refreshDietPlans() {
        fragment.refresh();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only while it still points here, so a newer instance made before
        // this one is destroyed keeps its entry.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
