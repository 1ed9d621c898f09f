package com.example.mevoblogs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows one blog: hosts MevoBlogDescripitonFragment with this screen's extras ("blog_list_key" with
 * a Blogs, or "blogId") as its arguments.
 */
public class MevoBlogDescriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MevoBlogListActivity.showFragment(this, new MevoBlogDescripitonFragment(), savedInstanceState);
    }
}
