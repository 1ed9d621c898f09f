package com.example.mevoblogs;

import android.os.Bundle;

/**
 * The whole blog list (all blogs).
 */
public class MevoBlogHomePage extends MevoBlogListActivity_Fragment {

    public MevoBlogHomePage() {
        Bundle bundle = new Bundle();
        bundle.putString("blog_type_key", "all");
        setArguments(bundle);
    }
}
