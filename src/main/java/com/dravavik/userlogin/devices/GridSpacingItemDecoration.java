package com.dravavik.userlogin.devices;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the cells of a grid list; the space is a dimension resource.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridSpacingItemDecoration(Context context, int spaceDimenRes) {
        this.space = context.getResources().getDimensionPixelSize(spaceDimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
