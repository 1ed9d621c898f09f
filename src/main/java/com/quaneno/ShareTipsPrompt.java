/*
 * Renders a tip and an optional title into a layout, then shares that layout as an image through
 * the system chooser. onCreate fills the texts from intent extras, wires the buttons, clears the
 * shared progress flag and opens a wait-dialog activity. onResume schedules an automatic share
 * after 2000 ms. Tapping share sends the image at once, while cancel or the outer layout only
 * close the screen, and every one of these taps first removes the pending task. shareView writes
 * the bitmap to a file and sends it with ACTION_SEND.
 */
package com.quaneno;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.newsocial.CustomDialogMeassageWait;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.io.File;

public class ShareTipsPrompt extends Activity {

    String tip = "";
    TextView title, heading;
    TextView tv_share, tv_cancel;
    LinearLayout ln_shareLayout;
    RelativeLayout ln_shareLayout1;
    int pos = 0;
    int viewPositon = 0;
    AppSharedData sharedData;
    /**
     * Created while the activity is being built, so posted tasks run on the main thread and can
     * read the views.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_tips_prompt);

        sharedData = new AppSharedData(getApplicationContext());
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_cancel = (TextView) findViewById(mig.mebase.handler.R.id.tv_cancel);
        heading = (TextView) findViewById(mig.mebase.handler.R.id.heading);
        title = (TextView) findViewById(org.litepal.R.id.title);

        ln_shareLayout = (LinearLayout) findViewById(R.id.ln_shareLayout);
        ln_shareLayout1 = (RelativeLayout) findViewById(R.id.ln_shareLayout1);

        // getStringExtra returns null when the extra is absent; the null check below then keeps
        // the layout's own heading.
        tip = getIntent().getStringExtra("tip");
        pos = getIntent().getIntExtra("viewPositon", 0);
        // setText accepts null, so this catch only runs when the title view itself is not found.
        try {
            String titleN = getIntent().getStringExtra("title");
            title.setText(titleN);
        } catch (Exception ex) {
            title.setVisibility(View.GONE);
        }

        if (tip != null) {
            heading.setText(tip);
        }

        // For a non-negative position this gives 0, 1 or 2; for example, 7 gives 1.
        viewPositon = pos % 3;

        tv_share.setOnClickListener(mclick);
        tv_cancel.setOnClickListener(mclick);
        ln_shareLayout1.setOnClickListener(mclick);

        // The static timer flag and the progress flag are switched off while the prompt is open,
        // and the delayed share switches them back on.
        VolleyClient.isTimer = false;
        sharedData.setProgress(false);
        Intent shItem = new Intent(this, CustomDialogMeassageWait.class);
        startActivity(shItem);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Share the tip automatically after a short delay
        handler.removeCallbacksAndMessages(null);
        // If the user taps share, cancel or the outer layout within the 2000 ms, the task is
        // removed and never runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Any pending task is dropped before posting, so a single run shares the image
                // and finishes the activity.
                VolleyClient.isTimer = true;
                sharedData.setProgress(true);
                shareView(Utils.getBitmapFromView(ShareTipsPrompt.this, ln_shareLayout));
                ShareTipsPrompt.this.finish();

            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Removing callbacks here keeps the delayed share from running after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    View.OnClickListener mclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Each of the three handled views cancels the automatic share before acting, so one
            // visit never shares twice.
            if (id == tv_share.getId() || id == tv_cancel.getId() || id == ln_shareLayout1.getId()) {
                handler.removeCallbacksAndMessages(null);
            }
            if (id == tv_share.getId()) {
                int type = getIntent().getExtras().getInt("position");
                shareView(Utils.getBitmapFromView(ShareTipsPrompt.this, ln_shareLayout));
                finish();
            } else if (id == tv_cancel.getId() || id == ln_shareLayout1.getId()) {
                finish();
            }
        }
    };

    private void shareView(Bitmap resultBitmap) {

        // The bitmap is encoded by Utils and written as my_tip.png with the folder name "Steps".
        // The returned path must not be null, because the File constructor rejects null.
        String filepath = new FileReadWrite(this).writeImageFile(
                ShareTipsPrompt.this, Utils.getEncodedImage(resultBitmap),
                "Steps", "my_tip.png");

        File f = new File(filepath);
        Intent intent = new Intent();
        // Above API 23 a FileProvider content URI is used, because a file URI passed to another
        // app is rejected on those releases. If that lookup throws, the intent is sent with no
        // stream attached.
        if (Build.VERSION.SDK_INT > 23) {
            try {
                Uri fileUri = FileProvider.getUriForFile(getApplicationContext(),
                        "ecodashibas.provider", f);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            } catch (Exception ex) {
            }
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        }
        intent.putExtra("Module", "15");
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        startActivityForResult(Intent.
                        createChooser(intent, "Share your Tips"),
                3201);

    }

}
