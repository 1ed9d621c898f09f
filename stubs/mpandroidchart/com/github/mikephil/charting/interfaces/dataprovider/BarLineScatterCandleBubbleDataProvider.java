// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a chart with x and y axes and its data.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;

public interface BarLineScatterCandleBubbleDataProvider {

    BarLineScatterCandleBubbleData getData();
}
