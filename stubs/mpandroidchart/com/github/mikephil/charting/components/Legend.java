// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the legend under a chart.
package com.github.mikephil.charting.components;

/**
 * Nothing in this stub draws the legend, unlike the library.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    private LegendForm mForm = LegendForm.SQUARE;
    private float mMaxSizePercent = 0.95f;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public void setMaxSizePercent(float maxSize) {
        mMaxSizePercent = maxSize;
    }

    public float getMaxSizePercent() {
        return mMaxSizePercent;
    }
}
