package com.example.mevoblogs;

import android.os.Bundle;

import com.fenririx.app.blogthemes.Houzz.TagsHouzzFragmentNew;

/**
 * The blog tags, as the tags tab shows them.
 */
public class Tags_Fragment extends TagsHouzzFragmentNew {

    public Tags_Fragment() {
        Bundle bundle = new Bundle();
        bundle.putString("tabId", "tags");
        setArguments(bundle);
    }
}
