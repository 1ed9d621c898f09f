/*
 * Wraps runtime permission requests and builds a warning dialog shown when a permission is denied.
 * The request-code constants are passed as requestCode so callers can match results in the
 * permission result callback. The single-permission overload sends no request when a rationale
 * should be shown, which leaves the caller to explain, for instance with onCreateDialog. Each
 * dialog button reports to Permissioncallback and then dismisses the dialog.
 */
package com.dravavik.bledemo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class PermissionUtils {
    public static final int Io_Permission = 111;
    public static final int Io_Permission_Location = 156;
    public static final int Io_Permission_phone = 1111;
    public static void requestPermission(Activity activity, String permisson, int requestCode) {
        // 需要说明权限原因时不发起请求
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                permisson)) {
        } else {
            ActivityCompat.requestPermissions(activity, new String[] { permisson }, requestCode);
        }
    }

    /**
     * Always requests the permissions, with no rationale check.
     */
    public static void requestPermission(Activity activity,String[]  permisson, int requestCode) {

        ActivityCompat.requestPermissions(activity, permisson, requestCode);
    }

    public static Dialog onCreateDialog(Context context,String title,String message,Permissioncallback permissioncallback) {
		final Dialog dialog = new Dialog(context);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.permsson_deny_warning_band);
		dialog.setTitle("");
		// Copies the current window attributes so that only the width and height change: full
		// width, with the height wrapping the content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(0x00000000));
		final TextView textTitle = (TextView) dialog.findViewById(R.id.title);
		final TextView textPositive = (TextView) dialog.findViewById(R.id.sure);
		final TextView text_Negative = (TextView) dialog.findViewById(com.payu.payuui.R.id.retry);
		TextView textDesc = (TextView) dialog.findViewById(com.android.volley.R.id.desc);
		textDesc.setText(message);
		textTitle.setText(title);
		System.out.println("<<<< onCreateDialog 3333");
		// Tapping outside the dialog dismisses it without calling either callback.
		dialog.setCanceledOnTouchOutside(true);
		// The "sure" button reports onFailure, not success; the callback runs before the dialog is
		// dismissed.
		textPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				permissioncallback.onFailure();
				dialog.dismiss();
			}
		});

		text_Negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				permissioncallback.onRetry();
				dialog.dismiss();
			}
		});

		dialog.show();

		// The dialog is returned already showing, so a caller can keep it to dismiss later.
		return dialog;
	}

	public interface Permissioncallback{
		void onRetry();
		void onFailure();
	}
}
