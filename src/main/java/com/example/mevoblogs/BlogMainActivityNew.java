/*
 * Opens the blog's main screen with a drawer on the right edge. onCreate puts the content fragment
 * in place, sets up the toolbar and drawer, then loads the menu fragment into its own container.
 * The toolbar icon toggles the drawer. While the drawer slides in, the main content moves left by
 * the same distance, so the drawer appears to push it aside rather than cover it.
 */
package com.example.mevoblogs;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syrofen.megoauth.AuthorisedPreference;

public class BlogMainActivityNew extends AppCompatActivity {

    /**
     * Assigned in setDrawer. The icon's listener and closeDraware both read it, so setDrawer must
     * run before either is used.
     */
    private DrawerLayout drawer;
    Toolbar toolbar;
    ImageView iconn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_main_new);

        // savedInstanceState is not checked, so after the activity is recreated these calls
        // replace the fragments the manager restored with new instances.
        setcontentFragment();
        setDrawer();
        setNavigationfragment();


    }


    private void setcontentFragment(){

         MevoBlogMainActivity_Fragment   main_fragment = new MevoBlogMainActivity_Fragment();

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fragmentplaceholder, main_fragment).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
    }


    private void setNavigationfragment(){

        MainActivityMenuFragment fragmentLeftDrawerFragment = new MainActivityMenuFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The menu fragment goes into menu_container, apart from the content placeholder, so each
        // container is replaced independently.
        transaction.replace(R.id.menu_container,fragmentLeftDrawerFragment).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }


        private void setDrawer(){

            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor(new AuthorisedPreference(this).getThemeColor()));
            // The title text is black, while the bar background comes from the stored theme
            // colour, the same one used for the status bar below.
            toolbar.setTitle("Blog");
            toolbar.setTitleTextColor(Color.parseColor("#000000"));

            setSupportActionBar(toolbar);
            getSupportActionBar();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // setStatusBarColor needs API 21 or later; older devices keep their default status
            // bar.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(new AuthorisedPreference(this).getThemeColor()));
            }

            iconn = (ImageView) findViewById(R.id.iconn);

            iconn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Gravity.RIGHT names the drawer at the right edge. DrawerLayout throws
                    // IllegalArgumentException if the layout has no drawer there.
                    if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                        drawer.closeDrawer(Gravity.RIGHT);
                    } else {
                        drawer.openDrawer(Gravity.RIGHT);
                    }

                }
            });

            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerStateChanged(int state) {
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    // Shift the main content left as the right-side drawer slides in
                    float slideX = drawerView.getWidth() * slideOffset;
                    // For a 300-pixel drawer at slideOffset 0.5, slideX is 150 and the content's x
                    // becomes -150. When the drawer is fully closed, the offset is 0 and x returns
                    // to 0.
                    BlogMainActivityNew.this.findViewById(R.id.main_content_excluding_navigation).setX(-slideX);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                }
            });
        }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            // The up arrow finishes the activity, and super still runs afterwards.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void closeDraware() {
        // Gravity.START is the left edge in left-to-right layouts and the right edge in
        // right-to-left ones.
        drawer.closeDrawer(Gravity.START);
    }
    }
