// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a chart with x and y axes. It lays out
// the content area, draws grid, axis lines, axis labels and limit lines, and lets LineChart/BarChart draw the data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<?>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDrawGridBackground = true;
    protected int mGridBackgroundColor = Color.rgb(240, 240, 240);
    protected boolean mDrawBorders = false;
    protected float mBorderWidth = 1f;
    /**
     * These four flags are stored but nothing reads them, as this stub has no touch handling; in
     * the library they control dragging, scaling, pinch and double-tap zoom.
     */
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoom = false;
    protected boolean mDoubleTapToZoom = true;
    protected float mMinOffset = 15f;
    protected float mVisibleXRangeMaximum = -1f;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Content area and value range of the last drawing. */
    protected final RectF mContent = new RectF();
    protected float mYMin;
    protected float mYMax;
    protected int mXFirst;
    protected int mXCount;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    /** Smallest offset of the content from the view's edges, in dp. */
    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    /** At most this many x values are shown at once (the first ones). */
    public void setVisibleXRangeMaximum(float maxXRange) {
        // With no scrolling here, values past the first maxXRange stay unreachable, while the
        // library only limits how far the user can zoom out and lets them drag along the x axis.
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Line charts put the first and last x value on the content's edges, bar charts centre them in slots. */
    protected abstract boolean centersXValues();

    protected abstract void drawData(Canvas canvas);

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /** Screen x of an x index (may lie outside the content if it is not visible). */
    protected float xPos(float xIndex) {
        if (centersXValues()) {
            return mContent.left + (xIndex - mXFirst + 0.5f) * mContent.width() / Math.max(1, mXCount);
        }
        return mContent.left + (xIndex - mXFirst) * mContent.width() / Math.max(1, mXCount - 1);
    }

    /** Screen y of a value on the left axis' scale. */
    protected float yPos(float value) {
        float f = (value - mYMin) / (mYMax - mYMin);
        if (mAxisLeft.isInverted()) {
            f = 1f - f;
        }
        return mContent.bottom - f * mContent.height();
    }

    protected boolean isVisibleX(int xIndex) {
        return xIndex >= mXFirst && xIndex < mXFirst + mXCount;
    }

    private String yLabel(float value) {
        float range = mYMax - mYMin;
        if (range >= 10f || value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    private void computeRange() {
        mYMin = mData.getYMin();
        mYMax = mData.getYMax();
        if (mYMin > 0f) {
            mYMin = 0f;
        }
        if (mAxisLeft.isAxisMinCustom()) {
            mYMin = mAxisLeft.getAxisMinValue();
        }
        if (mAxisLeft.isAxisMaxCustom()) {
            mYMax = mAxisLeft.getAxisMaxValue();
        } else {
            mYMax += (mYMax - mYMin) * 0.1f;
        }
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
        int xCount = mData.getXValCount();
        for (Object o : mData.getDataSets()) {
            IDataSet<?> set = (IDataSet<?>) o;
            for (int i = 0; i < set.getEntryCount(); i++) {
                xCount = Math.max(xCount, set.getEntryForIndex(i).getXIndex() + 1);
            }
        }
        mXFirst = 0;
        mXCount = xCount;
        if (mVisibleXRangeMaximum > 0 && mXCount > mVisibleXRangeMaximum) {
            mXCount = (int) Math.ceil(mVisibleXRangeMaximum);
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRange();
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float textHeight = mTextPaint.getTextSize();
        float left = dp(mMinOffset);
        float right = getWidth() - dp(mMinOffset);
        float top = dp(mMinOffset);
        float bottom = getHeight() - dp(mMinOffset);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += Math.max(mTextPaint.measureText(yLabel(mYMax)), mTextPaint.measureText(yLabel(mYMin))) + dp(4);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right -= mTextPaint.measureText(yLabel(mYMax)) + dp(4);
        }
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        // TOP_INSIDE labels are drawn nowhere and BOTTOM_INSIDE labels go below the content,
        // whereas the library draws both inside the content area.
        boolean xOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xOnBottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP
                && mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        if (xLabels && xOnTop) {
            top += textHeight + dp(4);
        }
        if (xLabels && xOnBottom) {
            bottom -= textHeight + dp(4);
        }
        if (right <= left || bottom <= top) {
            return;
        }
        mContent.set(left, top, right, bottom);

        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, mContent.left, Paint.Align.RIGHT, -dp(4));
        // The right axis reuses the left axis' range for its labels and grid, since yPos and
        // computeRange use only the left axis; the library gives each axis its own range from the
        // data sets that depend on it.
        drawYAxis(canvas, mAxisRight, mContent.right, Paint.Align.LEFT, dp(4));
        drawXAxis(canvas, xOnTop, xOnBottom, textHeight);
        // Only the left axis' limit lines are drawn here, and without their labels; the library
        // also draws the right and x axis' limit lines and their labels.
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            if (line.isEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(line.getLineColor());
                mPaint.setStrokeWidth(dp(line.getLineWidth()));
                float y = yPos(line.getLimit());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            mPaint.setStrokeWidth(dp(mBorderWidth));
            canvas.drawRect(mContent, mPaint);
        }
        canvas.save();
        canvas.clipRect(mContent.left - dp(6), mContent.top - dp(6) - textHeight, mContent.right + dp(6), mContent.bottom + dp(6));
        drawData(canvas);
        drawValues(canvas);
        canvas.restore();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float labelShift) {
        if (!axis.isEnabled()) {
            return;
        }
        // Ticks split the range into five equal steps with no rounding, e.g. a range of 0 to 11
        // gives 0, 2.2, 4.4, 6.6, 8.8 and 11, labelled 0, 2, 4, 7, 9 and 11 because the range is
        // at least 10; the library picks rounded intervals.
        int ticks = 6;
        mTextPaint.setTextAlign(align);
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        for (int i = 0; i < ticks; i++) {
            float value = mYMin + (mYMax - mYMin) * i / (ticks - 1);
            float y = yPos(value);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(0.5f));
                mPaint.setColor(axis.getGridColor());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(yLabel(value), x + labelShift, y + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && mYMin < 0 && mYMax > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mContent.left, yPos(0f), mContent.right, yPos(0f), mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean onTop, boolean onBottom, float textHeight) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        List<String> labels = mData.getXVals();
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        int step;
        if (mXAxis.getLabelsToSkip() >= 0) {
            step = mXAxis.getLabelsToSkip() + 1;
        } else {
            float widest = 0f;
            for (String s : labels) {
                widest = Math.max(widest, mTextPaint.measureText(s == null ? "" : s));
            }
            widest += mXAxis.getSpaceBetweenLabels() * mTextPaint.measureText("h");
            float slot = mContent.width() / Math.max(1, mXCount);
            step = Math.max(1, (int) Math.ceil(widest / Math.max(1f, slot)));
        }
        for (int i = mXFirst; i < mXFirst + mXCount; i++) {
            float x = xPos(i);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(0.5f));
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (!mXAxis.isDrawLabelsEnabled() || (i - mXFirst) % step != 0 || i >= labels.size()) {
                continue;
            }
            String label = labels.get(i) == null ? "" : labels.get(i);
            Paint.Align align = Paint.Align.CENTER;
            if (mXAxis.isAvoidFirstLastClippingEnabled() && i == mXFirst && !centersXValues()) {
                align = Paint.Align.LEFT;
            } else if (mXAxis.isAvoidFirstLastClippingEnabled() && i == mXFirst + mXCount - 1 && !centersXValues()) {
                align = Paint.Align.RIGHT;
            }
            mTextPaint.setTextAlign(align);
            if (onBottom) {
                canvas.drawText(label, x, mContent.bottom + textHeight + dp(2), mTextPaint);
            }
            if (onTop) {
                canvas.drawText(label, x, mContent.top - dp(4), mTextPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            if (onBottom) {
                canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
            }
            if (onTop) {
                canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, mPaint);
            }
        }
    }

    private void drawValues(Canvas canvas) {
        if (mData.getEntryCount() >= mMaxVisibleCount) {
            return;
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (Object o : mData.getDataSets()) {
            IDataSet<?> set = (IDataSet<?>) o;
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (isVisibleX(e.getXIndex())) {
                    canvas.drawText(yLabel(e.getVal()), xPos(e.getXIndex()), yPos(e.getVal()) - dp(5), mTextPaint);
                }
            }
        }
    }
}
