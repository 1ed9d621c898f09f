package com.milatro;

import android.content.Context;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The bubble over a selected chart point: it shows the point's value as a whole number.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tv_data);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (tvContent != null) {
            tvContent.setText(String.valueOf(Math.round(e.getVal())));
        }
    }
}
