package com.example.mevoblogs.social;

import android.widget.TextView;

/**
 * The social strip of one blog row: its views.
 */
public class Social {
    public TextView likes;
    public TextView comments;
}
