/*
 * Shows a two-button prompt whose title comes from the launching intent, and returns the answer
 * through the activity result. OK sets RESULT_OK and cancel sets RESULT_CANCELED, and both then
 * finish. The register link instead opens ProfileInfo and finishes without setting a result.
 */
package com.melsavia.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.userlogin.ProfileInfo;

@SuppressLint("ResourceAsColor")
public class ChallengesTwoButtonPromptLogout extends Activity {

	TextView txtTitle, txtDescription, txtOk, txtCancel;
	FrameLayout mainLayout;
	int promptType;
	String title="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prompt_logout);

		mainLayout = (FrameLayout) findViewById(mig.mebase.handler.R.id.mainLayout);
		// The outer layout shares the click listener, but its id matches none of the branches, so
		// a tap there does nothing.
		mainLayout.setOnClickListener(mClick);
		// Both extras are read before initView, which puts the title into txtTitle.
		promptType = getIntent().getExtras().getInt("promptType");
		title=getIntent().getExtras().getString("title");

		initView();

		// Prompt type 111 hides cancel, leaving OK as the only answer button.
		if (promptType == 111) {
			txtCancel.setVisibility(View.GONE);
		}
	}

	TextView registerNow;
	private void initView() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtDescription = (TextView) findViewById(R.id.txtDescription);
		txtOk = (TextView) findViewById(R.id.txtOk);
		txtCancel = (TextView) findViewById(R.id.txtCancel);
		registerNow = (TextView) findViewById(R.id.tv_registerNow);

		txtTitle.setText(title);
		txtOk.setOnClickListener(mClick);
		txtCancel.setOnClickListener(mClick);
		registerNow.setOnClickListener(mClick);
	}

	View.OnClickListener mClick=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			MyLogger.println("Clicked Id is -=== " + id);
			if (id == txtOk.getId()) {
				setResult(Activity.RESULT_OK);
				finish(); //finish Activity.
			} else if (id == txtCancel.getId()) {
				setResult(Activity.RESULT_CANCELED);
				finish(); //finish Activity.
			}
			else if(id==registerNow.getId()){
				Intent intent=new Intent(ChallengesTwoButtonPromptLogout.this,ProfileInfo.class);
				startActivity(intent);
				// No setResult call comes before this finish, so the caller receives the default
				// canceled result.
				finish();
			}
		}
	};
}
