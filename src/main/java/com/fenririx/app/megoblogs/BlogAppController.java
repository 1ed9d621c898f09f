/*
 * Gives the blog screens their tab pages and starts the blog list screens. Each page builder
 * returns a new fragment and passes its ids in as arguments or through newInstance. Only the two
 * methods that start screens use the stored context. getInstance builds a new controller on every
 * call, so no state is shared between callers.
 */
package com.fenririx.app.megoblogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.example.mevoblogs.MevoBlogListActivity;
import com.example.mevoblogs.MevoBlogListActivity_Fragment;
import com.example.mevoblogs.MevoBlogManager;
import com.example.mevoblogs.MevoCategory_Fragment;
import com.fenririx.app.bean.incoming.Tabs;
import com.fenririx.app.blogthemes.Houzz.TagsHouzzFragmentNew;

/**
 * Builds the pages of the blog tabs and opens blog lists.
 */
public class BlogAppController {

    private final Context context;

    private BlogAppController(Context context) {
        this.context = context;
    }

    /**
     * Not a singleton: every call makes a new object that holds the context it was given.
     */
    public static BlogAppController getInstance(Context context) {
        return new BlogAppController(context);
    }

    public Fragment getBlogListFragment(String type, String categoryId, String tagId, String profileId, String title) {
        return MevoBlogListActivity_Fragment.newInstance(type, categoryId, tagId, profileId, title);
    }

    /**
     * The category page reads its tab under the argument key "tabId", the same key the tags page
     * uses.
     */
    public Fragment getCategoryFragment(String tabId) {
        MevoCategory_Fragment fragment = new MevoCategory_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabId", tabId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public Fragment getTagsFragment(String tabId) {
        TagsHouzzFragmentNew fragment = new TagsHouzzFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString("tabId", tabId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A profile tab becomes a list of type "profile" whose profile id is the tab's id, with "NA"
     * for the category and tag filters it does not use.
     */
    public Fragment getProfileListHomeFragment(Tabs tabs) {
        return MevoBlogListActivity_Fragment.newInstance("profile", "NA", "NA", tabs.tabId, tabs.tabTitle);
    }

    public void callBlogListActivity(String type, String categoryId, String tagId, String profileId, String title) {
        new MevoBlogManager(context).callMevoBlogListActivity(type, categoryId, tagId, profileId, title);
    }

    /**
     * The blogs found for a search text (of the given type: tag, ...).
     */
    public void callSearchActivity(String type, String searchKey, String categoryId, String tagId, String profileId, String title, String extra) {
        // The list screen knows this is a search through "blog_type_key"; the search text also
        // fills the tag and title extras, so the list is titled with what was searched.
        Intent intent = new Intent(context, MevoBlogListActivity.class);
        intent.putExtra("blog_type_key", "search");
        intent.putExtra("search_type_key", type);
        intent.putExtra("blog_search_key", searchKey);
        intent.putExtra("blog_category_id_key", categoryId);
        intent.putExtra("blog_tag_key", searchKey);
        intent.putExtra("profile_id_key", profileId);
        intent.putExtra("blog_title_key", searchKey);
        // The stored context starts the screen, so it must be one that can start an activity.
        context.startActivity(intent);
    }
}
