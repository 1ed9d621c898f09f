/*
 * Relays a reminder prompt. It reads the same extras that ReminderDialogActivity expects, waits
 * 100 ms, then starts that activity with them and finishes itself. Only the fields it reads are
 * forwarded, so any other extra on the incoming intent is dropped.
 */
package com.melsavia.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.melsavia.social.RippleView;

public class ReminderDialogLauncher extends Activity {
    RippleView txtOk, txtCancel;
    TextView txtTitle, txtDescription;

    String title = "", message = "", buttonOne = "Ok", buttonTwo = "Cancel";
    int promptType;
    int subprompt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the intent carries no extras. Absent int keys become 0, and absent labels fall
        // back to Ok and Cancel before being passed on.
        promptType = getIntent().getExtras().getInt("promptType");
        subprompt = getIntent().getExtras().getInt("subpromptType");

        title = getIntent().getExtras().getString("title");
        message = getIntent().getExtras().getString("message");
        buttonOne = getIntent().getExtras().getString("buttonOne", "Ok");
        buttonTwo = getIntent().getExtras().getString("buttonTwo", "Cancel");

        Handler handler = new Handler();
        // The runnable reads the fields when it runs, so the values set above are what the dialog
        // receives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent1 =  new Intent(ReminderDialogLauncher.this, ReminderDialogActivity.class);
                intent1.putExtra("buttonOne", buttonOne);
                intent1.putExtra("buttonTwo", buttonTwo);
                intent1.putExtra("promptType", promptType);
                intent1.putExtra("subpromptType", subprompt);
                intent1.putExtra("title", title);
                intent1.putExtra("message", message);
                startActivity(intent1);
                // The activity sets no content view and finishes right after starting the dialog,
                // so it never shows a screen of its own.
                ReminderDialogLauncher.this.finish();
            }
        },100);
    }
}
