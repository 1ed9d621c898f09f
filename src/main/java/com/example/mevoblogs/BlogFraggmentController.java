/*
 * Shows one blog section chosen by intent extras. onCreate reads TABID, TABTYPE and titel, colours
 * the toolbar and status bar with the stored theme colour, then places the fragment built by
 * getFragment into the placeholder. getFragment first tests tabtype against fixed names, ignoring
 * case. Only when none match does it inspect tabid for a web address or the archive key, and
 * anything else falls back to the blog home page. The up arrow closes the activity.
 */
package com.example.mevoblogs;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrofen.megoauth.AuthorisedPreference;

public class BlogFraggmentController extends AppCompatActivity{
    Toolbar toolbar ;
    /**
     * Read once from the launching intent in onCreate. getFragment calls methods on tabtype, and
     * in its later branches on tabid, so a missing extra there throws NullPointerException.
     */
    String tabid, tabtype, titel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_fraggment_controller);

        tabid = getIntent().getStringExtra("TABID");
        tabtype = getIntent().getStringExtra("TABTYPE");
        titel = getIntent().getStringExtra("titel");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
        // colour it can parse.
        toolbar.setBackgroundColor(Color.parseColor(new AuthorisedPreference(this).getThemeColor()));
        toolbar.setTitle(titel);

        toolbar.setTitleTextColor(Color.parseColor("#000000"));
        // The title is shown twice: on the toolbar in black, and in this separate TextView in
        // white.
        TextView tv=(TextView)findViewById(R.id.titeltoolbar);
        tv.setText(titel);
        tv.setTextColor(Color.WHITE);

        // The toolbar must be installed as the action bar first, because the up-arrow settings
        // below go to whatever getSupportActionBar returns.
        setSupportActionBar(toolbar);
        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Window.setStatusBarColor exists only from API 21. The flag is what lets the window paint
        // the status bar in that colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(new AuthorisedPreference(this).getThemeColor()));
        }

        Fragment fragment = getFragment(tabtype,tabid);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace drops any fragment already in R.id.placeholder. The transaction runs
        // asynchronously after commit, not inside this call.
        transaction.replace(R.id.placeholder, fragment).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled above, and finishing returns to the screen
            // that started this one. super still runs after finish.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Example: tabtype "Recent" matches "recent" and yields the list fragment whatever tabid
     * holds, while tabtype "page" with a tabid containing "http" yields the web view. A matching
     * tabtype always wins over tabid.
     */
    private Fragment getFragment(String tabtype, String tabid) {

        if(tabtype.equalsIgnoreCase("all")){
            return new MevoBlogHomePage();

        }else {
            System.out.println("&&&&&&&&&&&&&&&tabtyperrrrr  "+tabtype+"&&&&&&&&&&&&&&&qweqweqwe");

            if (tabtype.equalsIgnoreCase("author")) {

                Bundle bundle = new Bundle();
                MevoBlogAuthorFragment fragment = new MevoBlogAuthorFragment();

                // The author fragment gets the id under "tab" and the category fragment under
                // "tabId", so the key differs per fragment.
                bundle.putString("tab", tabid);
                bundle.putBoolean("isfrommenu",true);
                fragment.setArguments(bundle);

                return fragment;
            }

            else if(tabtype.equalsIgnoreCase("category")){
                Bundle bundle = new Bundle();

                MevoCategory_Fragment fragment=new MevoCategory_Fragment();
                bundle.putString("tabId",tabid);
                bundle.putBoolean("isfrommenu",true);
                System.out.println("tabId2222body"+tabid);
                fragment.setArguments(bundle);

                return fragment;

            }else if(tabtype.equalsIgnoreCase("recent")){

                Bundle bundle = new Bundle();
                MevoBlogListActivity_Fragment fragment = new MevoBlogListActivity_Fragment();
                // "NA" fills the filters that do not apply here. The recent and popular branches
                // differ only in their type and title strings.
                bundle.putString("blog_type_key","recent");
                bundle.putString("blog_category_id_key","NA");
                bundle.putString("blog_tag_key","NA");
                bundle.putString("profile_id_key","NA");
                bundle.putString("blog_title_key","Recent");
                bundle.putBoolean("isfrommenu",true);
                fragment.setArguments(bundle);
                return fragment;

            }else if(tabtype.equalsIgnoreCase("popular")){

                Bundle bundle = new Bundle();
                MevoBlogListActivity_Fragment fragment = new MevoBlogListActivity_Fragment();
                bundle.putString("blog_type_key","popular");
                bundle.putString("blog_category_id_key","NA");
                bundle.putString("blog_tag_key","NA");
                bundle.putString("profile_id_key","NA");
                bundle.putString("blog_title_key","POPULAR");
                bundle.putBoolean("isfrommenu",true);
                fragment.setArguments(bundle);

                return fragment;

            }else if(tabtype.equalsIgnoreCase("tags")){
                // The tags fragment gets no arguments, so tabid is not passed on.
                Tags_Fragment tags_fragment = new Tags_Fragment();


              return tags_fragment;
            }

            else if(tabid.contains("http")){

                // Reached only when tabtype matched none of the names above. contains finds "http"
                // anywhere, so "https" addresses match too, and the address goes under
                // "profile_id_key".
                MevoBlogWebViewFragment fragment = new MevoBlogWebViewFragment();
                Bundle bundle = new Bundle();

                bundle.putString("profile_id_key",tabid);
                bundle.putString("blog_title_key","NA");
                fragment.setArguments(bundle);

                return fragment;

            }else if(tabid.equalsIgnoreCase("article_archive")) {

                // The archive key is compared against tabid, not tabtype, ignoring case.
                MevoBlogArchiveFragment fragment=new MevoBlogArchiveFragment();Bundle bundle = new Bundle();
                bundle.putBoolean("isfrommenu",true);
                fragment.setArguments(bundle);

                return fragment;

            }

            // Any other pair of tabtype and tabid lands here.
            return new MevoBlogHomePage();
        }

    }
}
