/*
 * Shows a two-button reminder prompt that can wake the screen and appear over the lock screen.
 * onCreate reads the prompt type, subtype, texts and button labels from the launching intent, then
 * initView fills the layout and attaches one shared click handler to both buttons. The first
 * button opens MainWristActivity with the subtype after a short delay; the second just closes the
 * prompt after the same delay.
 */
package com.melsavia.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.social.RippleView;

public class ReminderDialogActivity extends Activity {
    RippleView txtOk, txtCancel;
    TextView txtTitle, txtDescription;

    String title = "", message = "", buttonOne = "Ok", buttonTwo = "Cancel";
    int promptType;
    int subprompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.showDialogAnimation(ReminderDialogActivity.this);
        // These flags let the prompt light the screen, show above the keyguard and keep the screen
        // on while it is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.two_button_prompt);

        // getExtras must be non-null, so callers must attach extras; missing int keys read as 0.
        promptType = getIntent().getExtras().getInt("promptType");
        subprompt = getIntent().getExtras().getInt("subpromptType");
        title = getIntent().getExtras().getString("title");
        message = getIntent().getExtras().getString("message");
        // The defaults apply only when a label key is absent or mapped to null; in both cases the
        // field initialisers above are overwritten.
        buttonOne = getIntent().getExtras().getString("buttonOne", "Ok");
        buttonTwo = getIntent().getExtras().getString("buttonTwo", "Cancel");

        initView();
    }

    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    TextView.OnClickListener mClick = new TextView.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            int id = arg0.getId();
            MyLogger.println("Clicked Id is -=== " + id);
            if (id == txtOk.getId()) {
                // Both branches act only after 500 ms, posted on a handler created on the main
                // thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent1 = new Intent(ReminderDialogActivity.this, MainWristActivity.class);
                        // Only promptType 2 adds the from=notificationWater extra; every other
                        // type opens MainWristActivity with just remindtype.
                        switch (promptType) {
                            case 2: {
                                intent1 = new Intent(ReminderDialogActivity.this, MainWristActivity.class);
                                intent1.putExtra("from", "notificationWater");

                                break;
                            }
                        }
                        // subprompt is forwarded under the key remindtype for every prompt type.
                        intent1.putExtra("remindtype", subprompt);
                        startActivity(intent1);
                        ReminderDialogActivity.this.finish();
                    }
                }, 500);


            } else if (id == txtCancel.getId()) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ReminderDialogActivity.this.finish();
                    }
                }, 500);
            }
        }
    };

    @SuppressWarnings("deprecation")
    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        txtOk = (RippleView) findViewById(R.id.txtOk);
        txtCancel = (RippleView) findViewById(R.id.txtCancel);

        txtTitle.setText(title);
        txtDescription.setText(message);

        txtOk.setText(buttonOne);
        txtOk.setOnClickListener(mClick);
        txtCancel.setText(buttonTwo);
        txtCancel.setOnClickListener(mClick);
    }
}
