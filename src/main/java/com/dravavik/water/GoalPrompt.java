/*
 * Builds its form in code: a number field preset to the stored goal and an OK button that runs
 * save(), which checks the entry, stores the goal and the glass count, and closes the screen.
 */
package com.dravavik.water;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravavik.bledemo.dravavik.SettingSharedData;

/**
 * Sets the daily water goal (in the chosen unit). "value" is the glass size; the number of glasses
 * becomes goal / size (at least one). Saving returns RESULT_OK; the new values are in
 * SettingSharedData.
 */
public class GoalPrompt extends Activity {

    private EditText goal;
    private SettingSharedData settingSharedData;
    private int glassSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingSharedData = new SettingSharedData(this);
        // Without the extra, the glass size stored in the settings is used.
        glassSize = getIntent().getIntExtra("value", settingSharedData.getWaterGlassSize());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        goal = new EditText(this);
        // TYPE_CLASS_NUMBER brings up a keypad of whole digits only, with no sign or point.
        goal.setInputType(InputType.TYPE_CLASS_NUMBER);
        goal.setText(String.valueOf(settingSharedData.getWaterGoal()));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        layout.addView(goal);
        layout.addView(done);
        setContentView(layout);
    }

    private void save() {
        String text = goal.getText().toString().trim();
        int value;
        try {
            // An empty field, or a number too big for an int, becomes 0 and so fails the check
            // below.
            value = text.length() == 0 ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            value = 0;
        }
        // Zero or less keeps the screen open with an error on the field and saves nothing.
        if (value <= 0) {
            goal.setError("Enter your daily goal");
            return;
        }
        settingSharedData.setWaterGoal(value);
        // A glass size of 0 or less would divide by zero, so the stored glass count is left as it
        // was.
        if (glassSize > 0) {
            // A goal of 2000 with 250 per glass gives 8 glasses; a goal of 100 gives 0, raised to
            // 1.
            settingSharedData.setWaterGlasses(Math.max(1, value / glassSize));
        }
        // OK is the result only after a save; leaving with Back gives the default cancelled
        // result.
        setResult(RESULT_OK);
        finish();
    }
}
