/*
 * Shows a community profile. Intent extras supply the title, emails, image, source and profile
 * flag; the title goes into a header TextView, and a ForumDetialPagerFragment placed in
 * ln_container receives the same values. The header TextView is kept in a static field, which
 * onDestroy clears only while it still belongs to the closing instance. The back controls finish
 * the activity, and the shop-now label calls Utility.hitToShop.
 */
package com.dravavik.social;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravavik.Utility;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class ProfileActivity extends AppCompatActivity implements ActionBarClicks {
    /**
     * Static, so every instance shares it and the latest initView overwrites it.
     */
    public static TextView name;
    ImageView back;
    ForumDetialPagerFragment detail;
    String email;
    String followerEmail;
    String from;
    TextView id_shop_now_profile;
    String image;
    View.OnClickListener mClick = new View.OnClickListener() {
        public void onClick(View view) {
            // Only clicks on the back view finish the activity; any other view given this listener
            // is ignored.
            if (view.getId() == ProfileActivity.this.back.getId()) {
                ProfileActivity.this.finish();
            }
        }
    };
    String title;
    String user_profile;

    protected void onCreate(Bundle bundle) {
        setOrientation(this);
        super.onCreate(bundle);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.community_profile_activity);
        initView();
    }

    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        // Value 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; from API 26 up, no orientation is
        // requested at all.
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(1);
        }
    }

    private void initView() {
        // The back view's ID comes from the mig.mebase.handler resource class, not from the app's
        // own R.
        this.back = (ImageView) findViewById(mig.mebase.handler.R.id.iv_back);
        name = (TextView) findViewById(R.id.tv_name);
        this.id_shop_now_profile = (TextView) findViewById(R.id.id_shop_now_profile);
        this.id_shop_now_profile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Utility.hitToShop(ProfileActivity.this);
            }
        });
        // These reads assume the intent carries extras; only user_profile is guarded, falling back
        // to NA when it is absent or when reading it throws.
        this.email = getIntent().getExtras().getString("email");
        this.followerEmail = getIntent().getExtras().getString("FollowerEmail");
        this.title = getIntent().getExtras().getString("title");
        this.image = getIntent().getExtras().getString("image");
        this.from = getIntent().getExtras().getString("from");
        try {
            this.user_profile = getIntent().getExtras().getString("user_profile");
            if (this.user_profile == null) {
                this.user_profile = "NA";
            }
        } catch (Exception unused) {
            this.user_profile = "NA";
        }
        name.setText(this.title);
        this.back.setOnClickListener(this.mClick);
        this.detail = new ForumDetialPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", this.from);
        bundle.putString("title", this.title);
        bundle.putString("email", this.email);
        bundle.putString("image", this.image);
        bundle.putString("user_profile", this.user_profile);
        bundle.putString("FollowerEmail", this.followerEmail);
        MyLogger.println("check>>>>response>>>>>1" + this.followerEmail + "==" + this.from + " " + this.email + "===" + this.user_profile);
        // Marks this activity as the fragment's host, beside the values copied from the intent.
        bundle.putString("fromAddition", "ProfileActivity");
        this.detail.setArguments(bundle);
        setFragment(this.detail);
    }

    protected void setFragment(Fragment fragment) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in ln_container, and commit schedules the change
        // rather than running it at once.
        beginTransaction.replace(R.id.ln_container, fragment);
        beginTransaction.commit();
    }

    public void onBackClick() {
        finish();
    }

    protected void onDestroy() {
        // Comparing with this activity's own tv_name keeps the destruction of an older instance
        // from clearing the view of a newer one.
        if (name != null && name == findViewById(R.id.tv_name)) {
            name = null;
        }
        super.onDestroy();
    }

    public void onBackHeadClick() {
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ForumDetialPagerFragment forumDetialPagerFragment = this.detail;
    }

    public void onFilterClick() {
    }

    public void onSearchClick() {
    }

    public void onCrossIconClick() {
    }

    public void onPremiumClick() {
    }

    public void onTurbleshootClick() {
    }
}
