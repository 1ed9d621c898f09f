package com.com.android.eventpackage;

/**
 * Event asking the main screen to show a page; from names the card that asked.
 */
public class SetFragmentPager {

    private final int position;
    private final String from;

    public SetFragmentPager(int position, String from) {
        this.position = position;
        this.from = from;
    }

    public int getPosition() {
        return position;
    }

    public String getFrom() {
        return from;
    }
}
