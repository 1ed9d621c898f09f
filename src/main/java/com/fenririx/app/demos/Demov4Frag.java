/*
 * Supplies a tab page that is only a bare View filled with white; it inflates no layout and keeps
 * no state, so each call builds a fresh view.
 */
package com.fenririx.app.demos;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Demo page of the tab demo, filled with one colour (#FFFFFF).
 */
public class Demov4Frag extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getActivity() gives the view its context, so the fragment has to be attached when this
        // runs.
        View view = new View(getActivity());
        view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        return view;
    }
}
