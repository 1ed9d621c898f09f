/*
 * Lists the titles of the blog drafts saved on the phone: onCreate makes a ListView the whole
 * screen, reads every draft from BlogDB and shows each draft's blogTittle in a one-line row.
 */
package com.fenririx.app.blogupload.othersdraft;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenririx.app.bloguploaddb.BlogDB;
import com.fenririx.app.bloguploaddb._Blog;

import java.util.ArrayList;

/**
 * The blog drafts saved on the phone (BlogDB), by title.
 */
public class SavedDraftsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        ArrayList<String> titles = new ArrayList<String>();
        // The list is filled only here, so drafts saved later appear only when the screen is
        // created again.
        for (_Blog blog : new BlogDB(this).fetchWholeDataBlogNdImag121()) {
            titles.add(blog.blogTittle);
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }
}
