package com.quiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

@SuppressLint("NewApi")
public class CustomToast {

	/* Toast declaration. */
	Toast toast = null;

	/* Toast view. */
	View layout = null;
	LinearLayout toastLayout;

	/**
	 * The toast view is inflated once here and reused; each showToast only replaces the message
	 * and, optionally, the background.
	 */
	public CustomToast(Activity activity) {
		/* Set the toast view & set content. */
		layout = activity.getLayoutInflater().inflate(R.layout.toastcustom, null);
		toastLayout = (LinearLayout) layout.findViewById(R.id.ln_toastLayout);
		/* Instantiate toast object. */
		toast = new Toast(activity);

		/* Set the gravity and margin. */
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		/* Set the duration. */
		toast.setDuration(Toast.LENGTH_SHORT);

	}

	/**
	 * This method is responsible to show toast.
	 *
	 * @param message
	 *            contains message.
	 */
	public void showToast(String message, int drawableInt) {
		if (toast != null) {
			((TextView) layout.findViewById(R.id.tv_toast_mesz)).setText(message);

			// Zero keeps whatever background an earlier call set, so a background from a previous
			// toast carries over.
			if(drawableInt!=0) {
				toastLayout.setBackgroundResource(drawableInt);
			}
			/* Display the toast. */
			toast.setView(layout);
			toast.show();
		}
	}

}
