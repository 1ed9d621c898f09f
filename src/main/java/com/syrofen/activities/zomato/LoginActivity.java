package com.syrofen.activities.zomato;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrofen.activities.SDK_;

/**
 * The sign-in the shop's forms open (for result): it opens the sign-in screen of the configured
 * theme and hands its result back when that screen closes.
 */
public class LoginActivity extends Activity {

	private static final int REQUEST_LOGIN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Intent intent = new Intent(this, SDK_.getScreen(this, SDK_.SCREEN_LOGIN));
			intent.putExtra("isLaunched", true);
			intent.putExtra("isMyAccount", false);
			intent.putExtra("showRecovery", true);
			if (getIntent().hasExtra("channel")) {
				intent.putExtra("channel", getIntent().getSerializableExtra("channel"));
			}
			startActivityForResult(intent, REQUEST_LOGIN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LOGIN) {
			setResult(resultCode, data);
			finish();
		}
	}
}
