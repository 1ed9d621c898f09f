package com.syrofen.messagecenter.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syrofen.megobase.R;

/**
 * Shown instead of the message center while the user has no profile: asks to complete it.
 */
public class MessagePrompt extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_message_center);
        ((TextView) findViewById(R.id.message_center_title)).setText("Complete your profile to see your messages");
    }
}
