/*
 * Builds a small form in code, made up of a title, two number fields and an Activate button, and
 * returns the entered reading to the calling activity. The title names the band from the
 * "BandName" extra when there is one. Activate checks both fields and sets result 300 with the two
 * trimmed values and finishes only when both are filled in.
 */
package com.example.pagerprompt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Blood pressure activation for the band (extras BandType, BandName, theme): the user enters a
 * reference reading, and "Activate" returns it (result 300, extras "systilic" and "diastolic").
 */
public class HomeLauncherDia extends Activity {

    /**
     * Custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller must
     * compare against this value.
     */
    public static final int RESULT_ACTIVATED = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels: on a screen with density 2.0 this is 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        String band = getIntent().getStringExtra("BandName");
        title.setText("Activate blood pressure" + (band != null ? " on " + band : ""));
        final EditText systolic = new EditText(this);
        systolic.setHint("Systolic");
        // TYPE_CLASS_NUMBER brings up a digit keyboard, but the value stays text and is never
        // parsed here.
        systolic.setInputType(InputType.TYPE_CLASS_NUMBER);
        final EditText diastolic = new EditText(this);
        diastolic.setHint("Diastolic");
        diastolic.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button activate = new Button(this);
        activate.setText("Activate");
        layout.addView(title);
        layout.addView(systolic);
        layout.addView(diastolic);
        layout.addView(activate);
        setContentView(layout);
        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sys = systolic.getText().toString().trim();
                String dia = diastolic.getText().toString().trim();
                if (sys.isEmpty() || dia.isEmpty()) {
                    // Each field's error is set or cleared on its own, so a field that is now
                    // filled loses its old mark while the empty one is flagged.
                    systolic.setError(sys.isEmpty() ? "Enter a value" : null);
                    diastolic.setError(dia.isEmpty() ? "Enter a value" : null);
                    return;
                }
                Intent data = new Intent();
                // Both extras are Strings, not numbers, so the receiver has to read them with
                // getStringExtra.
                data.putExtra("systilic", sys);
                data.putExtra("diastolic", dia);
                setResult(RESULT_ACTIVATED, data);
                finish();
            }
        });
    }
}
