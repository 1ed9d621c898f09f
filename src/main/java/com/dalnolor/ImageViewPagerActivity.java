/*
 * Shows a two-image slideshow chosen by the "from" extra and advances it automatically. onCreate
 * maps "oppo", "mi" or "vivo", ignoring case, to a pair of drawables and hands them to init. init
 * fills the pager adapter and starts a Timer whose ticks are posted to a main-thread Handler that
 * moves the pager, and onDestroy cancels the timer.
 */
package com.dalnolor;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.melsavia.bledemo.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ImageViewPagerActivity extends AppCompatActivity {

    private ViewPager mPager;
    /**
     * Static, so the counter is shared by every instance and not reset in init: a reopened screen
     * continues from the last value instead of page 0.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    TextView name;
    String getter;

Timer swipeTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        getter = getIntent().getStringExtra("from");

        if(getter.equalsIgnoreCase("oppo"))
        {
            Integer[] IMAGES = {R.drawable.oppoone, R.drawable.oppotwo};
            init(IMAGES);
        }
        else if(getter.equalsIgnoreCase("mi"))
        {
            Integer[] IMAGES = {R.drawable.mione, R.drawable.mitwo};
            init(IMAGES);
        }else if(getter.equalsIgnoreCase("vivo"))
        {
            Integer[] IMAGES = {R.drawable.vivoone, R.drawable.vivotwo};

            init(IMAGES);
        }

    }
    private void init(Integer[] IMAGES)
    {
        for(int i=0;i<IMAGES.length;i++)
            ImagesArray.add(IMAGES[i]);

        mPager = (ViewPager) findViewById(mig.mebase.handler.R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(ImageViewPagerActivity.this,ImagesArray));
        float density = getResources().getDisplayMetrics().density;

        NUM_PAGES =IMAGES.length;

        // Created on the UI thread in onCreate, so Update runs there even though the Timer fires
        // on its own thread; the ViewPager may only be changed on the UI thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps before moving: with 2 pages the ticks show page 0, then 1, then reset and
                // show 0, 1 and so on.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        // First move after 3 seconds, then one every 4 seconds until the timer is cancelled.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 4000);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        swipeTimer.cancel();
    }

}
