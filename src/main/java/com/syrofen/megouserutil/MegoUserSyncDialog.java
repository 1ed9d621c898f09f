/*
 * Dialog whose layout is built in code: a message above a row holding Cancel and OK buttons, each
 * forwarding to the listener given to the constructor. Neither button dismisses the dialog here,
 * so closing it is left to the listener.
 */
package com.syrofen.megouserutil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks the user to sign in so the profile can be kept: OK or Cancel. */
public class MegoUserSyncDialog extends Dialog {

	public interface CustomDialogListener1 {
		void onClickOk();

		void onClickCancel();
	}

	private final CustomDialogListener1 listener;

	public MegoUserSyncDialog(Context context, int theme, CustomDialogListener1 listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// 16 dp of padding in pixels, so at density 3.0 each side gets 48 px.
		int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		TextView message = new TextView(getContext());
		message.setText("Sign in to keep your profile on all your devices.");
		layout.addView(message);
		LinearLayout buttons = new LinearLayout(getContext());
		Button cancel = new Button(getContext());
		// The platform's own string resources give the localized Cancel and OK labels.
		cancel.setText(android.R.string.cancel);
		Button ok = new Button(getContext());
		ok.setText(android.R.string.ok);
		buttons.addView(cancel);
		buttons.addView(ok);
		layout.addView(buttons);
		setContentView(layout);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so the constructor must get a
				// non-null listener.
				listener.onClickOk();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClickCancel();
			}
		});
	}
}
