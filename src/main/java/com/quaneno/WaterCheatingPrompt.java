package com.quaneno;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

/**
 * Shows the prompt text of a suggested food (extra "message") before FoodOptionSubFragment logs it.
 * Ok returns RESULT_OK, so the food is logged; Cancel (or back) returns RESULT_CANCELED.
 */
public class WaterCheatingPrompt extends AppCompatActivity {

    TextView message, ok, cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.water_cheating_prompt);
        setResult(Activity.RESULT_CANCELED);
        message = (TextView) findViewById(R.id.tv_message);
        ok = (TextView) findViewById(R.id.tv_ok);
        cancel = (TextView) findViewById(R.id.tv_cancel);
        message.setText(getIntent().getStringExtra("message"));
        ok.setOnClickListener(mClick);
        cancel.setOnClickListener(mClick);
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(v.getId() == ok.getId() ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            finish();
        }
    };
}
