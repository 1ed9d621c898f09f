/*
 * Shows a two-button reminder prompt that wakes the screen and appears over the lock screen.
 * onCreate sets the orientation, the animation and the window flags, inflates the layout, and
 * copies the title, message and button labels from the intent extras. initView then binds those
 * values to the views. Either button closes the prompt half a second after the tap.
 */
package com.dravavik.reminder;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.social.RippleView;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class ReminderDialogActivity extends Activity {

    RippleView txtOk;
    RippleView txtCancel;
    TextView txtTitle;
    TextView txtDescription;
    String title = "", message = "", buttonOne = "Ok", buttonTwo = "Cancel";
    int promptType,subprompt;
    /**
     * Both button ids lead to the same result: finish() is posted 500 ms later on a Handler for
     * the thread running onClick, so the prompt stays visible briefly after a tap. Clicks from any
     * other id are ignored.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int clickeditemid = v.getId();
            MyLogger.println("Clicked Id is -=== " + clickeditemid);
            if (clickeditemid == txtOk.getId()) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ReminderDialogActivity.this.finish();
                    }
                }, 500);

            } else if (clickeditemid == txtCancel.getId()) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ReminderDialogActivity.this.finish();
                    }
                }, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Utils.showDialogAnimation(this);

        // Wake the screen and show the dialog over the lock screen
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.two_button_prompt);

        // getExtras returns null when the intent carries no extras, and these reads would then
        // throw. title and message are null when absent, while the button labels fall back to Ok
        // and Cancel.
        promptType = getIntent().getExtras().getInt("promptType");
        subprompt=getIntent().getExtras().getInt("subpromptType");
        title = getIntent().getExtras().getString("title");
        message = getIntent().getExtras().getString("message");
        buttonOne = getIntent().getExtras().getString("buttonOne", "Ok");
        buttonTwo = getIntent().getExtras().getString("buttonTwo", "Cancel");

        initView();
    }

    /**
     * Requests portrait only below SDK level 26; from level 26 on, no orientation is requested
     * here.
     */
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Must run after setContentView, because these ids are looked up in the two_button_prompt
     * layout that was just inflated.
     */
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
