/*
 * Builds a centred message and a Continue button in code, with no layout resource; the tap opens
 * the device choice and ends this screen.
 */
package com.dravavik.userlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravavik.userlogin.devices.NewBandDevices;

/** Shown once after a new account is made; Continue goes on to the device choice. */
public class CongratsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView message = new TextView(this);
		message.setText("Congratulations! Your account is ready.");
		message.setGravity(Gravity.CENTER);
		Button next = new Button(this);
		next.setText("Continue");
		layout.addView(message);
		layout.addView(next);
		setContentView(layout);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CongratsActivity.this, NewBandDevices.class);
				// NEW_TASK together with CLEAR_TASK empties the task before the device screen
				// starts, so Back from there cannot return to this screen or to any screen that
				// was under it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				// The screen also finishes itself, so it cannot be shown a second time.
				finish();
			}
		});
	}
}
