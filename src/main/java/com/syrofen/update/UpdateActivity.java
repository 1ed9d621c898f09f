/*
 * Update prompt shown as a dialog-style screen. Its message and store link come as intent extras.
 * The two buttons decide whether the link is opened, and the prompt closes after either button.
 */
package com.syrofen.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.syrofen.megobase.R;

/**
 * Tells the user a new version of the app is out (extra "message") and opens its store page
 * (extra "link") on Update; Later closes the prompt.
 */
public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the shop cart dialog layout; its ok and cancel buttons are relabelled below.
        setContentView(R.layout.shop_cart_dialog);
        String message = getIntent().getStringExtra("message");
        ((TextView) findViewById(R.id.dialog_message)).setText(message != null && message.trim().length() > 0
                ? message : "A new version of the app is available.");
        // Final so the click listener can read it after onCreate returns.
        final String link = getIntent().getStringExtra("link");
        TextView update = (TextView) findViewById(R.id.dialog_ok);
        update.setText("Update");
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or blank link only closes the prompt, and no view intent is started.
                if (link != null && link.trim().length() > 0) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
                // Finishes whether or not the link was opened, so the prompt never stays behind
                // the store page.
                finish();
            }
        });
        TextView later = (TextView) findViewById(R.id.dialog_cancel);
        later.setText("Later");
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later only closes the prompt; nothing is stored, so the prompt can show again
                // whenever it is started.
                finish();
            }
        });
    }
}
