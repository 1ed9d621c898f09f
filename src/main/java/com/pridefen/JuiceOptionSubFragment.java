/*
 * Shows ingredients as plain text rows and reports a tap on a row to the listener as one unit of
 * that ingredient. setData may come before or after the view exists: bind() does nothing until
 * onCreateView has built the list, and onCreateView then binds whatever data is already stored.
 */
package com.pridefen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foodndiet.FoodSuggestionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of juice ingredients. Tapping an ingredient adds one serving of it to the juice through
 * the listener.
 */
public class JuiceOptionSubFragment extends Fragment {

    /**
     * The fragment keeps its own list, so the rows follow the last setData call even if the caller
     * later changes its list.
     */
    private final List<FoodSuggestionEntity> data = new ArrayList<>();
    private IJuiceUpdater listener;
    private LinearLayout list;

    public void setListner(IJuiceUpdater listener) {
        this.listener = listener;
    }

    public void setData(List<FoodSuggestionEntity> items) {
        data.clear();
        data.addAll(items);
        bind();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        bind();
        return list;
    }

    private void bind() {
        // Before onCreateView there is no container; the data stays stored and is drawn once the
        // view is made.
        if (list == null) {
            return;
        }
        // Clearing first makes a repeated setData replace the rows instead of adding duplicates.
        list.removeAllViews();
        for (final FoodSuggestionEntity item : data) {
            TextView tile = new TextView(list.getContext());
            tile.setGravity(Gravity.CENTER_VERTICAL);
            tile.setPadding(24, 24, 24, 24);
            tile.setText(item.getFood());
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before setListner has been called is ignored.
                    if (listener != null) {
                        listener.addJuiceIngredient(item, 1f);
                    }
                }
            });
            list.addView(tile);
        }
    }
}
