package com.example.mevoblogs;

import android.os.Bundle;

/**
 * The blogs of one author (the "tab" argument is the author's profile id).
 */
public class MevoBlogAuthorFragment extends MevoBlogListActivity_Fragment {

    @Override
    public void setArguments(Bundle args) {
        Bundle bundle = args == null ? new Bundle() : new Bundle(args);
        bundle.putString("blog_type_key", "profile");
        bundle.putString("profile_id_key", bundle.getString("tab", "NA"));
        super.setArguments(bundle);
    }
}
