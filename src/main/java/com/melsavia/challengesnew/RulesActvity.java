/*
 * Shows a challenge's rules, passed as an HTML string in the "Rules" intent extra, under an action
 * bar titled "Rules"; the back action closes the screen.
 */
package com.melsavia.challengesnew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.ActionBarClicks;
import com.melsavia.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;

public class RulesActvity extends AppCompatActivity implements ActionBarClicks {
    ShadowActionBar actionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);

        // The activity is passed twice, the second time as the ActionBarClicks receiver, so action
        // bar taps arrive in the methods below.
        actionBar = new ShadowActionBar(this, this, "Rules", false, false, false, false);

        Utils.setstatusBarColor(R.color.social_header_status, this);

        TextView tvRules = (TextView) findViewById(R.id.tvRules);

        // The extra is run through Utils.fromHtml so that its markup is shown as formatted text.
        tvRules.setText(Utils.fromHtml(getIntent().getStringExtra("Rules")));
    }

    @Override
    public void onBackClick() {
        // Finishing returns to whichever screen started this one.
        finish();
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
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }
}
