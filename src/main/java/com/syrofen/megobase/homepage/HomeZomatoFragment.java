package com.syrofen.megobase.homepage;

import android.support.v4.app.Fragment;

public class HomeZomatoFragment extends Fragment {

    public void startPaging() {
        // TODO shop-gen
    }
    public void stopPaging() {
        // TODO shop-gen
    }
}
