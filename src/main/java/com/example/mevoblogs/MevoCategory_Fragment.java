package com.example.mevoblogs;

import android.os.Bundle;

/**
 * The blogs of one category (the "tabId" argument is the category id).
 */
public class MevoCategory_Fragment extends MevoBlogListActivity_Fragment {

    @Override
    public void setArguments(Bundle args) {
        Bundle bundle = args == null ? new Bundle() : new Bundle(args);
        bundle.putString("blog_type_key", "category");
        bundle.putString("blog_category_id_key", bundle.getString("tabId", "NA"));
        super.setArguments(bundle);
    }
}
