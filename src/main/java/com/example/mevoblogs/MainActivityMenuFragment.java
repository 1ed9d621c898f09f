/*
 * Builds a plain ListView of fixed section titles. A tap starts BlogFraggmentController with that
 * row's type, id and title as extras. The three arrays are parallel and the tapped position
 * indexes each one, so they must keep the same length and order.
 */
package com.example.mevoblogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Side menu of the blog home: each entry opens that section (BlogFraggmentController).
 */
public class MainActivityMenuFragment extends Fragment {

    private static final String[] TITLES = {"All blogs", "Recent", "Popular", "Tags", "Archive"};
    private static final String[] TYPES = {"all", "recent", "popular", "tags", "archive"};
    /**
     * Only the archive entry carries an id, and "NA" marks the others as having none.
     */
    private static final String[] IDS = {"NA", "NA", "NA", "NA", "article_archive"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The rows use Android's built-in simple_list_item_1 layout, so no layout file is
        // inflated.
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, TITLES));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BlogFraggmentController.class);
                intent.putExtra("TABTYPE", TYPES[position]);
                intent.putExtra("TABID", IDS[position]);
                // The receiver has to read the key "titel" exactly as written here.
                intent.putExtra("titel", TITLES[position]);
                startActivity(intent);
            }
        });
        return list;
    }
}
