/*
 * Shows one community member's profile. initView reads the member's details from the intent
 * extras, puts the title in the header and hosts a ForumDetail fragment given the same values as
 * arguments. Once the window is attached, the fragment is told to load its data. A shop button
 * opens the home page through MegoBaseController, and the back icon or action-bar back closes the
 * screen.
 */
package com.melsavia.social;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrofen.megobase.handler.MegoBaseController;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.ActionBarClicks;

public class ProfileActivity extends AppCompatActivity implements ActionBarClicks{

    ImageView back;
    /**
     * Static, so it points at the title view of the most recently created instance, or is null once that instance is destroyed.
     */
    public static TextView name;
    String email;
    String followerEmail;
    String image;
    String title;
    String from;
    String user_profile;
    ForumDetail detail;
    TextView id_shop_now_profile;


    View.OnClickListener mClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int id = view.getId();
            if (id==back.getId())
            {
                finish();
            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_profile_activity);
        initView();
    }

    @Override
    protected void onDestroy() {
        // findViewById returns this instance's view, so an older instance destroyed after a newer
        // one was created leaves the newer reference alone.
        if (name == findViewById(R.id.tv_name)) {
            name = null;
        }
        super.onDestroy();
    }



    private void initView() {
        back = (ImageView)findViewById(R.id.iv_back);
        name = (TextView)findViewById(R.id.tv_name);
        id_shop_now_profile=(TextView)findViewById(R.id.id_shop_now_profile);
        id_shop_now_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MegoBaseController megoBaseController = MegoBaseController.getInstance(ProfileActivity.this);
                megoBaseController.getHomePage();
            }
        });
        // getExtras is used unchecked, so this screen must be started with extras; each value read
        // is null when its key is absent.
        email = getIntent().getExtras().getString("email");
        followerEmail = getIntent().getExtras().getString("FollowerEmail");

        title = getIntent().getExtras().getString("title");
        image = getIntent().getExtras().getString("image");
        from = getIntent().getExtras().getString("from");
        try
        {

            // A missing user_profile extra, or any failure reading it, becomes the text NA, so the
            // fragment never receives null for this key.
            user_profile=getIntent().getExtras().getString("user_profile");
            if(user_profile==null)
                user_profile="NA";

        }catch (Exception e)
        {
            user_profile="NA";
        }


        name.setText(title);

        back.setOnClickListener(mClick);

            detail = new ForumDetail();
            // The fragment gets the intent's values under the same keys, plus fromAddition naming
            // this activity.
            Bundle bundle = new Bundle();
            bundle.putString("from", from);//profile
            bundle.putString("title", title);
            bundle.putString("email", email);
            bundle.putString("image", image);
            bundle.putString("user_profile", user_profile);
            bundle.putString("FollowerEmail", followerEmail);
            bundle.putString("fromAddition", "ProfileActivity");
            detail.setArguments(bundle);
            setFragment(detail);
    }

    /**
     * replace drops whatever fragment is already in ln_container; commit is scheduled on the main
     * thread rather than run at once.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.ln_container, fragment);
        fragmentTransaction.commit();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // detail is set in initView during onCreate, which runs before the window is attached; any
        // exception from loadData is printed and does not close the activity.
        if (detail!=null)
        {
            try {
                detail.loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }


}
