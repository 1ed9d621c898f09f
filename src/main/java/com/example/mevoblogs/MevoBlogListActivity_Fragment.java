/*
 * Loads Blogs from BlogServiceHandler and shows them in a RecyclerView through
 * HomePageChildAdaptor, with an empty view when nothing comes back. Every query value comes from
 * the fragment's arguments through arg, which turns a missing key or bundle into "NA".
 * onCreateView binds the adapter to the blogs list, clears it and starts one fetch, and the
 * callback appends to that same list and refreshes. Subclasses preset blog_type_key in their
 * arguments.
 */
package com.example.mevoblogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenririx.app.bean.incoming.BlogResponse;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

import java.util.ArrayList;

/**
 * Blogs from the server for the arguments blog_type_key (recent, popular, all, category, tag,
 * profile, archive), blog_category_id_key, blog_tag_key and profile_id_key ("NA" when not used).
 * A row opens the blog's detail.
 */
public class MevoBlogListActivity_Fragment extends Fragment {

    private RecyclerView list;
    private View empty;
    /**
     * The adapter gets this exact list, so rows change only by editing it and notifying the
     * adapter.
     */
    private final ArrayList<Blogs> blogs = new ArrayList<Blogs>();

    public static MevoBlogListActivity_Fragment newInstance(String type, String categoryId, String tagId, String profileId, String title) {
        MevoBlogListActivity_Fragment fragment = new MevoBlogListActivity_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("blog_type_key", type);
        bundle.putString("blog_category_id_key", categoryId);
        bundle.putString("blog_tag_key", tagId);
        bundle.putString("profile_id_key", profileId);
        bundle.putString("blog_title_key", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String arg(String key) {
        Bundle args = getArguments();
        String value = args == null ? null : args.getString(key);
        // Example: with no arguments, or a bundle lacking blog_tag_key, that key reads as "NA".
        return value == null ? "NA" : value;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mevo_blog_list_community, container, false);
        list = (RecyclerView) view.findViewById(R.id.blog_list_community);
        empty = view.findViewById(R.id.blog_list_empty_community);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new HomePageChildAdaptor(getActivity(), blogs, false));
        // The list outlives the view, so clearing it before each fetch keeps a recreated view from
        // showing the blogs twice.
        blogs.clear();
        fetchBlogs();
        return view;
    }

    void fetchBlogs() {
        fetchBlogs(arg("blog_category_id_key"));
    }

    /**
     * Adds the blogs of the arguments' list, with the given category id, to the rows.
     */
    void fetchBlogs(String categoryId) {
        BlogServiceHandler.getInstance(getActivity()).fetchBlogs(getActivity(), new DataFetcher() {
            @Override
            public void dataFetched(boolean success, Object result) {
                // The answer can arrive after the fragment is detached, and then no view or
                // activity is touched.
                if (!isAdded()) {
                    return;
                }
                // A failed call or a null list adds nothing but still refreshes, so the empty view
                // appears when no blogs are held.
                if (success && ((BlogResponse) result).blogses != null) {
                    blogs.addAll(((BlogResponse) result).blogses);
                }
                list.getAdapter().notifyDataSetChanged();
                empty.setVisibility(blogs.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, arg("blog_type_key"), categoryId, arg("blog_tag_key"), arg("profile_id_key"));
    }
}
