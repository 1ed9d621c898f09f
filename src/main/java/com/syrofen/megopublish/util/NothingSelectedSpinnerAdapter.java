/*
 * Spinner adapter that puts a prompt before a wrapped `ArrayAdapter`. Every position above 0 maps
 * to the wrapped position minus one. Position 0 returns a null item, id -1, is disabled, and shows
 * the given prompt view when closed and a plain empty `View` in the dropdown.
 */
package com.syrofen.megopublish.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * Wraps a spinner's adapter so that position 0 shows a prompt view (nothing chosen yet); the real
 * choices start at 1.
 */
public class NothingSelectedSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private final ArrayAdapter<String> adapter;
    private final TextView nothingSelectedView;
    private final Context context;

    public NothingSelectedSpinnerAdapter(ArrayAdapter<String> adapter, TextView nothingSelectedView, Context context) {
        this.adapter = adapter;
        this.nothingSelectedView = nothingSelectedView;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One extra slot for the prompt. A wrapped adapter of 3 choices gives 4 here; positions 1
        // to 3 read wrapped items 0 to 2.
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // -1 marks the prompt, since a wrapped item's id comes from its own position.
        return position == 0 ? -1 : adapter.getItemId(position - 1);
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabled, so the prompt cannot be picked again from the dropdown once a real choice is
        // made.
        return position != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return nothingSelectedView;
        }
        // Null is passed instead of `convertView` because the recycled view may be the prompt
        // view. The wrapped adapter then builds a fresh row.
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // A bare `View` takes the prompt's dropdown slot, so the prompt text is not listed
            // among the choices.
            return new View(context);
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }
}
