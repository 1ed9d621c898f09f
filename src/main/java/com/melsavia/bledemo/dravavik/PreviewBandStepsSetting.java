/*
 * Lets the user pick a daily band step goal on a ruler view whose units are hundreds of steps. The
 * saved goal sets the ruler's start. Each ruler move is rounded, converted to steps and, when in
 * range, written straight back to SettingSharedData and shown; a move out of range snaps the ruler
 * to an end instead. Back returns RESULT_OK with no extras, so callers read the goal from storage.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.dravavik.MyLogger;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.melsavia.bledemo.R;

public class PreviewBandStepsSetting extends AppCompatActivity implements ActionBarClicks {


    MyScaleView rulerViewMm;
    private final int DEFAULT_VALUE = 10000;
    TextView txtValue;
    SettingSharedData newSharedData;
    ShadowActionbarCoins actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_steps_setting);
        Utils.setstatusBarColor(R.color.calories_header_status, this);
        actionBar = new ShadowActionbarCoins(this, this, "Change Goal", false, false, 3);
        newSharedData = new SettingSharedData(this);
        rulerViewMm = (MyScaleView) findViewById(R.id.my_scale);
        txtValue = (TextView) findViewById(R.id.txt_height);
        // Converts steps to ruler units; for example, a stored 10000 becomes 100.0.
        float step = (float) newSharedData.getBandsGoal() / 100;
        rulerViewMm.setStartingPoint(step);
        System.out.println("<<<< changing value is : " + newSharedData.getBandsGoal() + " << == >> " + newSharedData.getStepsGoal() / 100);
        rulerViewMm.setUpdateListener(new onViewUpdateListener() {
            public void onViewUpdate(float value) {
                int unit;
                // Rounds to one decimal before scaling: 73.46 gives round(734.6) = 735, then 73.5,
                // then unit 7350 steps.
                float x = (float) Math.round(value * 10) / 10;
                unit = (int) (x * 100);

                System.out.println("total value steps = " + unit);

                // Keep the goal between 5000 and 20000 steps
                if (unit <= 20000) {

                    if (unit < 5000) {
                        // 50 ruler units is 5000 steps; the ruler moves, and nothing is saved for
                        // this move.
                        rulerViewMm.setStartingPoint(50);

                    } else {
                        newSharedData.setBandsGoal(unit);
                        txtValue.setText(unit + " steps");
                    }
                } else {

                    // 200 ruler units is 20000 steps, the upper end.
                    rulerViewMm.setStartingPoint(200);
                }
                System.out.println("<<<< changing value is : " + newSharedData.getBandsGoal());

            }
        });
    }

    public void initView() {

    }

  @Override
  public void onBackClick() {
      MyLogger.println("<<<< default back clicked : ");
      // The goal was already saved on each valid move, so no data is attached.
      setResult(RESULT_OK);
      finish();
  }

    @Override
    public void onFilterClick() {
MyLogger.println("<<<< default filter clicked : ");
    }

    @Override
    public void onSearchClick() {
        MyLogger.println("<<<< default search clicked : ");
    }

    @Override
    public void onPremiumClick() {
        MyLogger.println("<<<< default premium clicked : ");
    }

    @Override
    public void onBackHeadClick() {
        MyLogger.println("<<<< default backhead clicked : ");
    }

    @Override
    public void onCrossIconClick() {
        MyLogger.println("<<<< default cross clicked : ");
    }
}
