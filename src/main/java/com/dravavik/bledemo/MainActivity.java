/*
 * Hosts the main layout, locking portrait orientation on older platform levels and making the back
 * key close an open navigation drawer before it leaves the activity.
 */
package com.dravavik.bledemo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.payu.payuui.R;

import java.util.LinkedHashMap;

public class MainActivity extends AppCompatActivity {

    private ImageView mImageView;
    private Context context;
    private int sdkType = 0;


    LinkedHashMap<Integer, Fragment> mFragmentCache = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and before the layout is inflated.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

         context = this;


    }

    /**
     * Locks portrait only below API 26 (Android 8.0); from API 26 on the orientation is left
     * unchanged. The log line records the SDK level either way.
     */
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);

        if (Build.VERSION.SDK_INT < 26)
        {
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onBackPressed() {
        // The drawer id comes from another package's R class; the inflated layout must contain
        // that view, or isDrawerOpen throws a NullPointerException.
        DrawerLayout drawer = (DrawerLayout) findViewById(mig.mebase.handler.R.id.drawer_layout);

        // An open drawer consumes the back press; only when it is closed does the default back
        // handling run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
