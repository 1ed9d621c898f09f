// Stand-in for SmartRefreshLayout's ripple view (com.scwang.smartrefresh, not served): here a plain clickable view.
package com.scwang.smartrefresh.layout.header.bezierradar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RippleView extends View {

    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
