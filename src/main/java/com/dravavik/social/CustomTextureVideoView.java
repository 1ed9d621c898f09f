package com.dravavik.social;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video view that plays a post's video in the feed.
 */
public class CustomTextureVideoView extends VideoView {

    public CustomTextureVideoView(Context context) {
        super(context);
    }

    public CustomTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
