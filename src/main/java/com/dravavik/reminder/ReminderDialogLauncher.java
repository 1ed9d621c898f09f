/*
 * Acts as a short-lived relay with no layout of its own. It reads the prompt type, sub type,
 * title, message and button labels from its own intent and waits 100 ms. It then starts
 * ReminderDialogActivity with the same values under the same extra keys and finishes itself.
 */
package com.dravavik.reminder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.social.RippleView;

public class ReminderDialogLauncher extends Activity {

    RippleView txtOk;
    RippleView txtCancel;
    TextView txtTitle;
    TextView txtDescription;
    String title = "", message = "", buttonOne = "Ok", buttonTwo = "Cancel";
    int promptType,subprompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setOrientation(ReminderDialogLauncher.this);
        super.onCreate(savedInstanceState);

        // Uses the same keys and fallbacks as ReminderDialogActivity, so renaming a key means
        // changing it in both classes. A missing extras bundle makes getExtras return null, and
        // these reads then throw.
        promptType = getIntent().getExtras().getInt("promptType");
        subprompt=getIntent().getExtras().getInt("subpromptType");
        title = getIntent().getExtras().getString("title");
        message = getIntent().getExtras().getString("message");
        buttonOne = getIntent().getExtras().getString("buttonOne", "Ok");
        buttonTwo = getIntent().getExtras().getString("buttonTwo", "Cancel");

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ReminderDialogLauncher.this, ReminderDialogActivity.class);
                intent.putExtra("buttonOne", buttonOne);
                intent.putExtra("buttonTwo", buttonTwo);
                intent.putExtra("promptType", promptType);
                intent.putExtra("subpromptType", subprompt);
                intent.putExtra("title", title);
                intent.putExtra("message", message);
                startActivity(intent);
                // finish() follows startActivity so the relay leaves the back stack once the
                // dialog has been launched.
                finish();

            }
        }, 100);

    }

    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
