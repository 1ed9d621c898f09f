/*
 * Shows the reading history by putting the shared blog list fragment, of list type "history", into
 * a frame that is built in code rather than inflated from a layout.
 */
package com.fenririx.app.megoblogs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.mevoblogs.MevoBlogListActivity_Fragment;

/**
 * The blogs the user has read (the server's "history" list).
 */
public class MyHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
        // A generated id lets the fragment transaction target a frame that has no id in any
        // layout.
        frame.setId(android.view.View.generateViewId());
        setContentView(frame);
        // After a recreate the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(frame.getId(), MevoBlogListActivity_Fragment.newInstance("history", "NA", "NA", "NA", "History"))
                    .commit();
        }
    }
}
