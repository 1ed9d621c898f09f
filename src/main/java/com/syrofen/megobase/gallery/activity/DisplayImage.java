/*
 * Full-screen swipe gallery built in code: a ViewPager with an anonymous PagerAdapter and no
 * layout file. onCreate reads the names and base url from the "img" bundle, falling back to an
 * empty list and an empty base. Each page creates an ImageView when needed and Picasso loads into
 * it, and pages leaving the window are removed from the container.
 */
package com.syrofen.megobase.gallery.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A gallery's pictures full screen, starting at the one tapped: bundle "img" holds the names
 * (ARRAYLIST_IMG) and their base url (GALLERY_IMG); extra "position" the first page.
 */
public class DisplayImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra("img");
        ArrayList<String> names = new ArrayList<>();
        String base = "";
        if (args != null) {
            if (args.getSerializable("ARRAYLIST_IMG") != null) {
                // The list is expected to hold strings, since instantiateItem reads each entry as
                // a String.
                names = (ArrayList<String>) args.getSerializable("ARRAYLIST_IMG");
            }
            // Any serializable value is turned into text; a missing one leaves the base empty, so
            // names then load exactly as given.
            base = args.getSerializable("GALLERY_IMG") != null ? String.valueOf(args.getSerializable("GALLERY_IMG")) : "";
        }
        // Final copies, so the anonymous adapter can capture them.
        final ArrayList<String> images = names;
        final String baseUrl = base;
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page's key object is the ImageView itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(DisplayImage.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String name = images.get(position);
                // Names starting with "http" load as they are; others are appended to the base,
                // e.g. base "B/" and name "a.jpg" give "B/a.jpg".
                Picasso.with(DisplayImage.this).load(name.startsWith("http") ? name : baseUrl + name).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        // Set after the adapter so the page exists; ViewPager clamps a position outside the page
        // range to the nearest page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
