/*
 * Hosts one page of the shop's home builder under a themed header. onCreate reads the hide,
 * bottomCart, title and boxId extras and colors the header, toolbar and status bar from the stored
 * theme color. It then places either the sign-up section or a HomeFragmentSection in the home_frag
 * container. The bottom cart view is rebuilt on resume and whenever a local broadcast on the
 * refreshcart action arrives; the receiver is registered in onCreate and removed in onDestroy.
 * When hide is false, the order-summary menu and the message center button are set up as well.
 */
package com.syrofen.megobase.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrofen.activities.MegoUserData;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.homepage.HomePageMegoBaseController;
import com.syrofen.megobase.sectionhome.HomeFragmentSection;
import com.syrofen.megobase.sectionhome.HomeSignUpFragmentSection;
import com.syrofen.megobase.util.BaseDataSupplier;
import com.syrofen.megobase.util.HomeUtility;
import com.syrofen.megopublish.MegoPublishSDK;
import com.syrofen.megopublish.util.BottomCartView;
import com.syrofen.megopublish.util.Utility;
import com.syrofen.messagecenter.MessageCenterSDK;

import java.util.regex.Pattern;

import mig.mebase.handler.R;

public class HomeActivity extends AppCompatActivity {
    public LinearLayout linearLayoutForMenu2_mebase;
    private AuthorisedPreference authorisedPreference;
    /**
     * Set once in onCreate; onBackPressed checks its type to hand the back key to the sign-up
     * section.
     */
    Fragment fragment;
    /**
     * hide comes from the launching intent and turns off the menu and message center; bottomCart
     * forces the cart view even when hide is true.
     */
    boolean hide, bottomCart;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when a result for request code 300 comes back and the user now counts
        // as registered; any other result leaves it open.
        if (requestCode == 300 && MegoUserData.getInstance(this).isUserRegisterMarketplacenew(this)) {
            finish();
        }
    }

    /**
     * Accepts dot-separated local parts made of letters, digits and _+&*-, then an @, one or more
     * domain labels each followed by a dot, and a letter-only ending of 2 to 7 characters. Text
     * with no dot after the @ therefore fails. Null gives false, and the pattern is compiled anew
     * on each call.
     */
    public static boolean isValid(String email) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\." + "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-z" + "A-Z]{2,7}$");
        if (email == null)
            return false;
        return p.matcher(email).matches();
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Both checks can fire. An intent lacking the refreshcart extra but carrying
                // message "reffresh" rebuilds the cart view twice, while one with refreshcart set
                // and no message leaves the cart unchanged.
                if (intent.getStringExtra("refreshcart") == null) {

                    setbottomCartView();
                }
                if(intent.getStringExtra("message")!=null)
                {
                    if(intent.getStringExtra("message").equalsIgnoreCase("reffresh")) {
                        setbottomCartView();
                    }
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        authorisedPreference = new AuthorisedPreference(this);
        setContentView(R.layout.home_activity);
        // Listens for local broadcasts on the refreshcart action until onDestroy unregisters the
        // receiver.
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(broadcastReceiver, new IntentFilter("refreshcart"));
        hide = getIntent().getBooleanExtra("hide", false);
        bottomCart = getIntent().getBooleanExtra("bottomCart", false);
        RelativeLayout relativeLayoutForHeader = (RelativeLayout) findViewById(R.id.relativeLayoutForHeader1);
        TextView txt_headername_mebase = (TextView) findViewById(R.id.txt_headername_mebase7);
        ImageView imgForMenu = (ImageView) findViewById(R.id.imgViewForMenu_back_replace);

        imgForMenu.setImageResource(R.drawable.megobase_back_zomato_sdk);
        imgForMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        String color = authorisedPreference.getThemeColor();
        System.out.println("HomeActivity.onCreate title " + getIntent().getStringExtra("title"));
        // A color that does not parse is caught and only logged. Because both calls share this
        // try, the title is then not set either.
        try {
            relativeLayoutForHeader.setBackgroundColor(Color.parseColor(color));
            txt_headername_mebase.setText(Html.fromHtml(getIntent().getStringExtra("title")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This parse and the toolbar one below sit outside the try, so the stored theme color must
        // be a parsable color string for onCreate to finish.
        HomeUtility.setstatusBarColor(Color.parseColor(color.toString()), this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));

        LinearLayout homeFrame = (LinearLayout) findViewById(R.id.home_frag);
        System.out.println("HomeActivity.onCreate 1111111 ");
        HomePageMegoBaseController homePageMegoBaseController = new HomePageMegoBaseController(this, null);

        BaseDataSupplier baseDataSupplier = new BaseDataSupplier(this);
        // The sign-up box gets its own section with the app bar hidden. Any other box id, or none,
        // is passed to HomeFragmentSection as page_box_id.
        if (baseDataSupplier.getSignupBoxID().equals(getIntent().getStringExtra("boxId"))) {
            fragment = new HomeSignUpFragmentSection();
            findViewById(R.id.appbar).setVisibility(View.GONE);
        } else {
            Bundle arg = new Bundle();
            arg.putString("page_box_id", getIntent().getStringExtra("boxId"));
            arg.putBoolean("isFromHomeActivity", true);
            arg.putBoolean("hide", hide);
            fragment = new HomeFragmentSection();
            fragment.setArguments(arg);
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.home_frag, fragment);
        fragmentTransaction.commit();
        // The order-summary button and the message center appear only when hide is false. The
        // target activity is named by a class string within this app's package.
        if (!hide) {
            linearLayoutForMenu2_mebase = (LinearLayout) findViewById(R.id.linearLayoutForMenu2_mebase);
            linearLayoutForMenu2_mebase.setVisibility(View.VISIBLE);
            linearLayoutForMenu2_mebase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClassName(getApplicationContext().getPackageName(), "com.syrofen.megowallet.slave.activity.OrderSummary");
                    startActivity(intent);
                }
            });
            initMessageCenter();
        }
    }

    /**
     * The floating button stays hidden until the message center reports success. It then takes the
     * returned color, or the theme color when that value is not valid. A failure leaves it hidden.
     */
    public void initMessageCenter() {
        final FrameLayout main_buttonfab = (FrameLayout) findViewById(R.id.main_buttonfab);
        main_buttonfab.setVisibility(View.GONE);
        final ImageButton fab = (ImageButton) findViewById(R.id.fab);
        MessageCenterSDK.initMessageCenter(HomeActivity.this, new MessageCenterSDK.MessageCenterInterface() {
            @Override
            public void success(String type) {
                if (Utility.isValid(type)) {
                    Utility.getDrawableTheme(fab, Color.parseColor(type));
                } else {
                    Utility.getDrawableTheme(fab, Color.parseColor(authorisedPreference.getThemeColor()));
                }
                main_buttonfab.setVisibility(View.VISIBLE);
            }

            @Override
            public void failure(String e) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The sign-up section handles back itself; every other page uses the default back
        // behavior.
        if (fragment != null && fragment instanceof HomeSignUpFragmentSection) {
            ((HomeSignUpFragmentSection) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is skipped only when hide is true and bottomCart is false. getHomebuilder sets
        // both to true, so its pages still show the cart.
        if (!hide || bottomCart)
            setbottomCartView();
    }

    private void setbottomCartView() {
        // A null view from MegoPublishSDK hides the container. Otherwise the old cart view is
        // removed before the new one goes in, so repeated refreshes do not stack views. The
        // success callback hides the container again.
        final FrameLayout pub_down_view = (FrameLayout) findViewById(R.id.pub_down_view);
        View view = MegoPublishSDK.getBottomCartView(this, new BottomCartView.ClearDbCallBack() {
            @Override
            public void success() {
                System.out.println("MegoPublishSDK.success check sucess");

                pub_down_view.setVisibility(View.GONE);
            }

            @Override
            public void failure() {
                System.out.println("MegoPublishSDK.success check failure");
            }
        });
        if (view != null) {
            pub_down_view.setVisibility(View.VISIBLE);
            pub_down_view.removeAllViews();
            pub_down_view.addView(view);
        } else pub_down_view.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(broadcastReceiver);
    }
}
