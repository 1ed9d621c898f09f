package com.example.mevoblogs;

import android.os.Bundle;

import com.fenririx.app.bean.incoming.Categories;
import com.fenririx.app.bean.incoming.CategoryResponse;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

import java.util.ArrayList;

/**
 * The blogs of one category tab (the "tabId" argument): the blogs of each category the server
 * lists for the tab, or of the tab's id as a category when it lists none.
 */
public class MevoCategory_Fragment extends MevoBlogListActivity_Fragment {

    @Override
    public void setArguments(Bundle args) {
        Bundle bundle = args == null ? new Bundle() : new Bundle(args);
        bundle.putString("blog_type_key", "category");
        bundle.putString("blog_category_id_key", bundle.getString("tabId", "NA"));
        super.setArguments(bundle);
    }

    @Override
    void fetchBlogs() {
        BlogServiceHandler.getInstance(getActivity()).fetchCategories(getActivity(), new DataFetcher() {
            @Override
            public void dataFetched(boolean success, Object result) {
                if (!isAdded()) {
                    return;
                }
                ArrayList<Categories> categories = success ? ((CategoryResponse) result).categories : null;
                if (categories == null || categories.isEmpty()) {
                    MevoCategory_Fragment.super.fetchBlogs();
                    return;
                }
                for (Categories category : categories) {
                    fetchBlogs(category.category_id);
                }
            }
        }, getArguments().getString("tabId", "NA"), false);
    }
}
