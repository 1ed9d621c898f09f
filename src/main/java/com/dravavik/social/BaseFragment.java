package com.dravavik.social;

import android.content.res.Resources;
import android.support.v4.app.Fragment;

/**
 * Common base of the community pages: a tag and a title for the pager that holds them, and whether
 * the page's list can still scroll (so the header knows when to collapse).
 */
public class BaseFragment extends Fragment {

    public String getSelfTag() {
        return getClass().getSimpleName();
    }

    public CharSequence getTitle(Resources resources) {
        return null;
    }

    public boolean canScrollVertically(int direction) {
        return false;
    }
}
