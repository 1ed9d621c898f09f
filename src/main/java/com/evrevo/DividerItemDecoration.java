/*
 * Reserves space below each row of a RecyclerView and paints the drawable into it across the
 * list's padded width. Both passes use the drawable's intrinsic height raised to at least 1 px, so
 * the reserved and painted heights match. A drawable that fails to load gives neither space nor
 * drawing.
 */
package com.evrevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Draws the given drawable as a line under each row of a vertical list. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Context context, int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: a drawable whose intrinsic height is -1 (no intrinsic size) still reserves 1
        // px.
        outRect.set(0, 0, 0, divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // getBottom() is the row's own bottom edge, and the reserved offset begins right
            // there.
            int top = child.getBottom();
            divider.setBounds(left, top, right, top + Math.max(divider.getIntrinsicHeight(), 1));
            divider.draw(c);
        }
    }
}
