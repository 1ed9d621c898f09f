package com.com.android.eventpackage;

/**
 * Event asking the day dashboard to refresh without changing page; the text names who asked.
 */
public class SetFragmentWithoutPager {

    private final String from;

    public SetFragmentWithoutPager(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
