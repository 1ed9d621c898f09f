/*
 * Hosts the period-cycle setup flow: it binds three step images and places a
 * MensCycleLengthFragment, tagged "hello", into the main_frae container. It also implements the
 * ActionBarClicks callbacks, all of which are empty, so any action bar that reports clicks to this
 * activity has no effect.
 */
package com.dalnolor;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ImageView;

import com.dalnolor.Fragment.MensCycleLengthFragment;
import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;

public class MainActivityPeriod extends AppCompatActivity implements ActionBarClicks {
    ImageView imageOne, imageTwo, imageThree;
    ShadowActionbarCoins shadowActionbarCoins;
    Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainperiod);
        imageOne = (ImageView) findViewById(R.id.imageOne);
        imageTwo = (ImageView) findViewById(R.id.imageTwo);
        imageThree = (ImageView) findViewById(R.id.imageThree);

        // This runs only on first creation; on recreation the restored fragment instance
        // is kept.
        if (savedInstanceState == null) {
            // replace removes whatever fragment already sits in the container, so the cycle-length
            // screen is the one shown after first creation.
            FragmentTransaction fr = getSupportFragmentManager().beginTransaction().replace(R.id.main_frae, new MensCycleLengthFragment(), "hello");
            fr.commit();
        }
    }

    @Override
    public void onBackClick() {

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
