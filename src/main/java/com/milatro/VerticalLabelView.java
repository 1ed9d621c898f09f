/*
 * Draws one line of text turned a quarter turn counter-clockwise, so it reads bottom to top.
 * Measurement swaps the text's bounds: the text height sets the view's width and the text width
 * sets its height. Changing the text or its size re-measures and redraws, while changing the
 * colour only redraws.
 */
package com.milatro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A chart's axis title written bottom to top beside the chart.
 */
public class VerticalLabelView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private String text = "";

    public VerticalLabelView(Context context) {
        this(context, null);
    }

    public VerticalLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        // Null becomes empty so that onMeasure's text.length() and drawText always get a string.
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Bounds are measured unrotated, so they are swapped here: text 40 px wide and 12 px tall
        // with no padding asks for 12 x 40.
        int width = textBounds.height() + getPaddingLeft() + getPaddingRight();
        int height = textBounds.width() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.save();
        canvas.rotate(-90, cx, cy);
        // Ascent is negative, so with ascent -11 and descent 3 the baseline goes to cy + 4, which
        // centres the glyphs on cy before the rotation.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.restore();
    }
}
