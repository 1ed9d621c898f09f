/*
 * The constructor presets the list type to "archive", so the inherited fetch asks the server for
 * archived blogs.
 */
package com.example.mevoblogs;

import android.os.Bundle;

/**
 * The archived blogs.
 */
public class MevoBlogArchiveFragment extends MevoBlogListActivity_Fragment {

    public MevoBlogArchiveFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("blog_type_key", "archive");
        setArguments(bundle);
    }
}
