/*
 * Shows a list of downloader names in a grid. Count, item and view all read the same list by
 * position, and each cell is a plain TextView holding one name.
 */
package com.dravavik.challengesnew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid of the users who downloaded through a download challenge, one name a cell.
 */
public class ChallengeDownloadAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> downloaders;

    public ChallengeDownloadAdapter(Context context, ArrayList<String> downloaders) {
        this.context = context;
        this.downloaders = downloaders;
    }

    @Override
    public int getCount() {
        return downloaders.size();
    }

    @Override
    public Object getItem(int position) {
        return downloaders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id keeps its meaning only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is a TextView; otherwise a new one is built with
        // the adapter's context.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(downloaders.get(position));
        return view;
    }
}
