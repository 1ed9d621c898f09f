/*
 * Shows the analysis graph layout with a set status bar colour and a custom action bar titled
 * "Profile Setup". On creation it calls MegoUserEventLogger.terminateEvent for the "Profile Setup"
 * event. Of the action bar callbacks, only the back click acts.
 */
package com.dravavik.more;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrofen.activities.MegoUserEventLogger;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;

public class AnalysisGraphActivity extends AppCompatActivity implements ActionBarClicks{

    ShadowActionBar actionBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysisgraph);
        MegoUserEventLogger.terminateEvent(this, true, "Profile Setup");
        Utils.setstatusBarColor(R.color.recipes_header_status,this);
         // The activity is passed both as the host and as the ActionBarClicks listener that
         // receives the callbacks below.
         actionBar=new ShadowActionBar( this, this, "Profile Setup", false, false, false, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackClick() {
        // Back on the action bar finishes the activity directly; the empty handlers below leave
        // the other action bar buttons without effect.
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
    public void onCrossIconClick()
    {

    }

}
