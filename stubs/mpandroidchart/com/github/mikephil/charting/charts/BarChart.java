// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): draws bars, grouped by data set, with
// optional shadow and rounded tops.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Bars can get rounded corners here from a set's rounded flag, which MPAndroidChart's bar renderer
 * does not offer, since it draws plain rectangles.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    @Override
    protected boolean centersXValues() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        int sets = Math.max(1, mData.getDataSetCount());
        float slot = mContent.width() / Math.max(1, mXCount);
        RectF bar = new RectF();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible()) {
                continue;
            }
            float width = slot * (1f - set.getBarSpace()) / sets;
            // At density 1, a 24 px wide bar gets a 6 px radius, and wider bars stop at 8 dp.
            float radius = set.isRounded() ? Math.min(width / 4f, dp(8)) : 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (!isVisibleX(e.getXIndex())) {
                    continue;
                }
                float groupLeft = xPos(e.getXIndex()) - slot * (1f - set.getBarSpace()) / 2f;
                bar.left = groupLeft + s * width;
                bar.right = bar.left + width;
                if (mDrawBarShadow) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getBarShadowColor());
                    canvas.drawRoundRect(new RectF(bar.left, mContent.top, bar.right, mContent.bottom), radius, radius, mPaint);
                }
                float[] stack = e.getVals();
                if (stack == null) {
                    stack = new float[]{e.getVal()};
                }
                float sum = 0f;
                for (int k = 0; k < stack.length; k++) {
                    float from = yPos(Math.max(mYMin, 0f) + sum);
                    sum += stack[k];
                    float to = yPos(Math.max(mYMin, 0f) + sum);
                    bar.top = Math.min(from, to);
                    bar.bottom = Math.max(from, to);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor(stack.length > 1 ? k : i));
                    canvas.drawRoundRect(bar, radius, radius, mPaint);
                }
            }
        }
    }
}
