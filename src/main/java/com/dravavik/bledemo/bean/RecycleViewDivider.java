/*
 * Draws dividers between list rows: getItemOffsets reserves dividerHeight pixels after each row,
 * and onDraw paints a filled rectangle in the given colour into that space, across the list's
 * width or height inside its padding. HORIZONTAL gives lines below rows; any other orientation
 * gives lines to the right of rows.
 */
package com.dravavik.bledemo.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line of the given height and colour between the rows of a list. The orientation
 * names the line: HORIZONTAL lines sit between rows of a vertical list.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int orientation;
    private final int dividerHeight;

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The reserved gap must match the size drawn in onDraw, or a line would overlap the next
        // row's content.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // With dividerHeight 2 and a child ending at y=100, the strip covers y 100 to 102,
                // inside the gap the offset left; the last row gets a strip too.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
