/*
 * Draws one tab of a custom field as a vertical column of plain text rows. The tab arrives in the
 * arguments as a serializable value; it is turned into text and parsed with Gson, and each of its
 * fields becomes one TextView.
 */
package com.fenririx.app.megoblogs.customfield;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenririx.app.megoblogs.customfield.bean.BlogField;
import com.fenririx.app.megoblogs.customfield.bean.BlogTab;
import com.google.gson.Gson;

/**
 * One tab of a tabbed custom field: its fields (the tab arrives as JSON under "data"), each shown
 * by name and text.
 */
public class BlogTabViewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // String.valueOf turns a missing "data" into the text "null". Gson parses that text to
        // null, so the tab then shows no rows instead of failing.
        BlogTab tab = new Gson().fromJson(String.valueOf(getArguments().getSerializable("data")), BlogTab.class);
        if (tab != null && tab.fields != null) {
            for (BlogField field : tab.fields) {
                TextView text = new TextView(getActivity());
                // A field with no value or no description shows only its name; name "Size" with
                // description "12 cm" shows "Size" with "12 cm" on the line below.
                String value = field.fieldValue != null && field.fieldValue.description != null ? field.fieldValue.description : "";
                text.setText(field.fieldName + (value.length() > 0 ? "\n" + value : ""));
                layout.addView(text);
            }
        }
        return layout;
    }
}
