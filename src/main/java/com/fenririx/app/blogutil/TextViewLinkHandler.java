/*
 * Turns a tap on a TextView into a call to onLinkClick with the URL under the finger. Only the
 * finger-up event is examined; every other touch event goes to the parent class unchanged, so a
 * subclass only has to supply onLinkClick.
 */
package com.fenririx.app.blogutil;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method that hands a tapped link's URL to onLinkClick instead of opening it.
 */
public abstract class TextViewLinkHandler extends LinkMovementMethod {

    public abstract void onLinkClick(String url);

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Touch points are in view space, and the layout is not: taking away the total padding and
        // adding the scroll gives a layout position, e.g. x 120 with 16 padding and no scroll
        // gives 104.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // A zero-width range picks the spans that cover that one character; when spans overlap,
        // only the first one is used.
        URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
        if (links.length != 0) {
            onLinkClick(links[0].getURL());
        }
        // The lift is reported as handled even when no link lies under it.
        return true;
    }
}
