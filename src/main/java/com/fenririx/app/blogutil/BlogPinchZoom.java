/*
 * Shows one image full screen: the image view is the whole content, scaled to fit with its aspect
 * ratio kept, and Picasso loads the "imageurl" extra into it.
 */
package com.fenririx.app.blogutil;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows the image of the "imageurl" extra full screen.
 */
public class BlogPinchZoom extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        String url = getIntent().getStringExtra("imageurl");
        // A missing, empty or "NA" extra leaves the view blank.
        if (BlogUtility.isValid(url)) {
            Picasso.with(this).load(url).into(image);
        }
    }
}
