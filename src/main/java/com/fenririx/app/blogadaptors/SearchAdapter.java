package com.fenririx.app.blogadaptors;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of the blog search box (plain strings; none when no list is given).
 */
public class SearchAdapter extends ArrayAdapter<String> {

    public SearchAdapter(Context context, List<String> suggestions) {
        super(context, android.R.layout.simple_dropdown_item_1line,
                suggestions == null ? new ArrayList<String>() : new ArrayList<String>(suggestions));
    }
}
