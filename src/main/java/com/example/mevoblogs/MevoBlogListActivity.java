package com.example.mevoblogs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * A list of blogs (the extras choose which: blog_type_key, blog_category_id_key, blog_tag_key,
 * profile_id_key, blog_title_key), shown by MevoBlogListActivity_Fragment.
 */
public class MevoBlogListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("blog_title_key");
        if (title != null && !title.equalsIgnoreCase("NA")) {
            setTitle(title);
        }
        showFragment(this, new MevoBlogListActivity_Fragment(), savedInstanceState);
    }

    /**
     * Puts the fragment, with the activity's extras as its arguments, into a full-screen container.
     */
    static void showFragment(AppCompatActivity activity, Fragment fragment, Bundle savedInstanceState) {
        activity.setContentView(R.layout.mevo_blog_container_community);
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = activity.getIntent().getExtras();
        fragment.setArguments(args != null ? args : new Bundle());
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.blog_container_community, fragment).commit();
    }
}
