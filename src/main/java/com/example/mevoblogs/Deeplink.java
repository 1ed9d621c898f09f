package com.example.mevoblogs;

import android.content.Context;

/**
 * Opens blog screens from links of other parts of the app (a shop section's blog card).
 */
public class Deeplink {

    private final String link;
    private final Context context;

    public Deeplink(String link, Context context) {
        this.link = link;
        this.context = context;
    }

    public void startBlogDetail(String blogId) {
        new MevoBlogManager(context).callMevoBlogDescription(blogId);
    }
}
