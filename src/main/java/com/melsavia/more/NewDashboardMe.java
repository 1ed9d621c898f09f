/*
 * A fragment that shows the signed-in user's own dashboard: profile picture, name, account email
 * or a guest label, coin total, goal type and a menu list, plus buttons for profile setup, the
 * shop, credit history and logout. onCreateView inflates the layout and wires the buttons, builds
 * the menu through setMenuDataHere, then calls initialize to set up the pager, coin lookup, image
 * loading and the profile SDK handler. onResume then refreshes coins, name and goal text. A
 * picture change runs from a tap on the picture, through a picker activity and onActivityResult,
 * into updateProImage, which uploads the image and stores the returned path. Logout needs a
 * confirmation result with request code 12345 before onLogoutClick clears local data, releases the
 * paired band and signs out.
 */
package com.melsavia.more;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mevoblogs.MevoBlogManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.SDK_;
import com.syrofen.megobase.handler.MegoBaseController;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.utility.IABManager;
import com.melsavia.bledemo.ConnectionService;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.eventbus.Event;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.CircularImageView;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.dravavik.WelcomeScreenNew;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.blemidautumn.bean.WristBand;
import com.dravavik.dao.DaoHandler;
import com.dravavik.meward.shop.DashBoardEarnRedeemHistory;
import com.dravavik.social.CommunityProfileEntity;
import com.dravavik.social.ContestActivity;
import com.dravavik.social.ForumDetailRecycler;
import com.dravavik.social.ImageLoader;
import com.dravavik.social.LoginAuthenticator;
import com.dravavik.userlogin.MevoMegoUserSync;
import com.dravavik.userlogin.ProfileInfo;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.dravavik.water.NewCaloriesTRacker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import com.dravavik.more.AnalysisGraphActivity;
import com.dravavik.more.ProfileInfoPrompt;

/**
 * Implements ICoinsInfo so IABManager can deliver coin totals to totalCoins and fetchError, and
 * IResponseUpdater so VolleyClient can deliver server replies to onServerResponseSuccess and
 * onServerResponseError.
 */
public class NewDashboardMe extends Fragment implements ICoinsInfo, IResponseUpdater {

    private Context mContext;
    View view;
    ArrayList<Fragment> fragments = new ArrayList<>();
    TextView username;
    ImageLoader imageLoader;
    AppSharedData sharedData;
    /**
     * Request code for the picture picker started from the profilePic touch listener;
     * onActivityResult matches on this value, 300, to handle the returned bitmap.
     */
    public final int PIC = 300;
    /**
     * Assigned in onCreateView, so it points at the fragment whose view was built most recently
     * and stays null until a view has been created.
     */
    public static NewDashboardMe instance;
    TextView totalcredits;
    MyPagerAdapter pagerAdapter;
    ProgressBar progress_uploadimage;
    ViewPager pager;
    VolleyClient client;
    TextView accountEmail;
    CardView change_goal_card;
    RelativeLayout changeGoal, profile_setup, logout;
    IABManager iabManager;
    TextView id_shop_now;
    TextView accountType;
    TextView etEditProfile;
    TextView redeem_setup;
    ImageLoader loader;
    /**
     * Holds the bitmap from the most recent successful picker result; onActivityResult fills it
     * before showing and uploading it.
     */
    Bitmap bmp = null;
    CircularImageView profilePic;
    /**
     * Built in initialize only while the fragment is attached, yet the profilePic touch listener
     * calls it on every touch.
     */
    private GestureDetector gestureDetector;
    LoginAuthenticator authentication;
    private MevoBlogManager blogManager;
    private MeUserSDKMevo meUserSDKMevo;
    CircularImageView camera_indicator;
    TextView goal_type;
    //Circular Progress For Calories
    TextView cal_consumed, cal_burnt, cal_left, allocated_cal;
    ProgressBar progressBarCalories;
    ImageView profilePicimg;
    String initialFrom;
    /**
     * Starts false and changes only through setConnectionStatus, which the receiver calls on each
     * matching broadcast.
     */
    boolean connectionStatus = false;
    final int REQUEST_CODE_ACCOUNT_PERMISSION = 999;

    /*
        Stores the latest device connection status
    */
    public void setConnectionStatus(boolean connectionStatusNew, String from) {

        // The from argument only labels this log line; it has no effect on the stored status.
        System.out.println("ConnectionService>>>>>>>>>>>>>>>>>>>=setConnectionStatus " + from + " ==== " + connectionStatusNew);

        connectionStatus = connectionStatusNew;
    }

    public boolean getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Time in milliseconds of the last MainWristActivity launch from onConnected. It starts at 0,
     * so the first launch always passes the two-second gap check.
     */
    long intentTime;

    /**
     * Registered in onStart and unregistered in onStop, so connection updates reach this fragment
     * only while it is started.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogger.println("<<<checking DeviceCallBack.connectStatue initial onrecieve ");
            if (intent.getAction().equals("COM.ACTION.CONNECTION")) {
                // A broadcast without the connectionstatus extra counts as disconnected, because
                // the default is false.
                boolean status = intent.getBooleanExtra("connectionstatus", false);
                setConnectionStatus(status, "broadcast");
                if (!status && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                }
            }
        }
    };


    /**
     * The framework re-creates fragments through this empty public constructor, so it must stay
     * present and take no arguments.
     */
    public NewDashboardMe() {
    }


    /*
     *To manage the single instance of NewDashboardMe
    */
    public static synchronized NewDashboardMe getInstance() {
        // Returns whatever onCreateView last stored, or null if no view has been created yet.
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set only when the host is an Activity; the rest of the class casts mContext
        // to Activity in many places.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            mContext = activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dashboard_diaryme_new, container, false);
        AppBarLayout appbar = (AppBarLayout) view.findViewById(R.id.appbar_new_social);
        final LinearLayout fadeview = (LinearLayout) view.findViewById(R.id.fade_linear_social);
        final CollapsingToolbarLayout layout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_social);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the app bar still expanded, used as the alpha of the fade view.
                // Example: with a scroll range of 300 and an offset of -150, (300 - 150) / 300 =
                // 0.5; fully collapsed at -300 gives 0, fully expanded gives 1.
                float percentage = (float) (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) / (float) appBarLayout.getTotalScrollRange();
                System.out.println("MainActivity.onOffsetChanged percentage " + percentage + "\t\t" + Math.abs(verticalOffset) + "\t\t" + appBarLayout.getTotalScrollRange());
                fadeview.setAlpha(percentage);
            }
        });
        // Published here so getInstance callers reach this fragment once its view exists.
        instance = this;
        accountType = (TextView) view.findViewById(R.id.accountType);
        totalcredits = (TextView) view.findViewById(R.id.totalcredits);
        change_goal_card = (CardView) view.findViewById(R.id.change_goal_card);
        changeGoal = (RelativeLayout) view.findViewById(R.id.changeGoal);
        profile_setup = (RelativeLayout) view.findViewById(R.id.profile_setup);
        etEditProfile = (TextView) view.findViewById(R.id.etEditProfile);
        goal_type = (TextView) view.findViewById(R.id.goal_type);
        redeem_setup = (TextView) view.findViewById(R.id.redeem_setup);
        logout = (RelativeLayout) view.findViewById(R.id.logout);
        blogManager = new MevoBlogManager(getActivity());

        // Anonymous users see REGISTER and registered users see EDIT PROFILE; the profile_setup
        // click handler makes the same check to pick where to go.
        SettingSharedData settingSharedData = new SettingSharedData(mContext);

        if (settingSharedData.isAnonymous()) {
            etEditProfile.setText("REGISTER");
        } else {
            etEditProfile.setText("EDIT PROFILE");
        }

        id_shop_now = (TextView) view.findViewById(R.id.id_shop_now_more);
        totalcredits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent incredits = new Intent(mContext, DashBoardEarnRedeemHistory.class);
                startActivity(incredits);
            }
        });
        id_shop_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop button only hands off to the controller's home page; this fragment
                // keeps no shop state.
                MegoBaseController megoBaseController = MegoBaseController.getInstance(mContext);
                megoBaseController.getHomePage();
            }
        });
        profile_setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time, so the choice of destination follows the anonymous
                // flag as it is now, not as it was when the view was created.
                SettingSharedData settingSharedData = new SettingSharedData(mContext);

                if (settingSharedData.isAnonymous()) {
                    Intent intent = new Intent(mContext, ProfileInfo.class);
                    startActivity(intent);
                } else {
                    MegoUserEventLogger.initializeEvent(getActivity(),"Profile Setup");
                    startActivity(new Intent((Activity) mContext, AnalysisGraphActivity.class));
                }
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                        // The prompt opens after a 100 ms delay on the main thread's handler, not
                        // straight from the click.
                        Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // A valid email gets the yes/no TwoButtonDialog; otherwise the
                                    // logout prompt activity opens with prompt type 110. Both use
                                    // request code 12345, so onActivityResult treats RESULT_OK
                                    // from either one as a confirmed logout.
                                    if (Utils.isValidEmail(UserDetailEntity.getInstance(mContext).getEmail())) {
                                        Intent intent = new Intent(mContext, TwoButtonDialog.class);
                                        intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.TwoButton);
                                        intent.putExtra("title", "Alert!");
                                        intent.putExtra("message", "Do you want to logout from the app?");
                                        intent.putExtra("buttonOne", "Yes");
                                        intent.putExtra("buttonTwo", "No");
                                        startActivityForResult(intent, 12345);

                                    } else {
                                        Intent intent = new Intent(mContext, ChallengesTwoButtonPromptLogout.class);
                                        intent.putExtra("promptType", 110);
                                        intent.putExtra("title", "Alert!");
                                        startActivityForResult(intent, 12345);
                                    }
                                } catch (Exception e) {
                                    // If building or starting the prompt throws, the error is only
                                    // logged and no prompt appears.
                                    MyLogger.println("check<<<<logout<<function" + e.toString());
                                }
                            }
                        }, 100);

                    }
        });

        redeem_setup.setVisibility(View.GONE);
        sharedData = new AppSharedData((Activity) mContext);
        // sharedData must exist before initialize, because initialize starts the coin lookup whose
        // totalCoins callback writes to sharedData. setMenuDataHere also assigns appPreference,
        // fitSharedData and settingSharedData, which releaseLastDevice needs at logout.
        setMenuDataHere();

        initialize();
        // username is looked up inside initialize, so it is non-null here only if the layout holds
        // that id.
        if (username != null) {
            username.setText(UserDetailEntity.getInstance((Activity) mContext).getName());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // iabManager is created in initialize, which runs from onCreateView before onResume.
        // refreshCoin first shows the cached total from sharedData, and totalCoins overwrites it
        // when IABManager reports a value.
        iabManager.getTotalCoinsInfo(this);
        refreshCoin();
        String name = UserDetailEntity.getInstance((Activity) mContext).getName();

        // Each space-separated word gets its first letter uppercased and a space appended.
        // Example: "john smith" becomes "John Smith " with a trailing space, and "anna" becomes
        // "Anna". A double space produces an empty part, which getCamelString returns unchanged:
        // "a  b" becomes "A  B ".
        if (name.contains(" ")) {
            String camelName = "";
            String[] namePars = name.split(" ");
            for (int i = 0; i < namePars.length; i++) {
                String value = getCamelString(namePars[i]);
                camelName += value + " ";
            }
            name = camelName;
        } else {
            name = getCamelString(name);
        }
        MyLogger.println("<<<< setting name 1111 : " + name);
        if (username != null) {
            username.setText(name);
        }

        // The goal label changes only when the goal type is "loss", compared without regard to
        // case; any other value keeps the text from the layout.
        if (mContext != null && isAdded() && UserDetailEntity.getInstance((Activity) mContext).getGoalType().equalsIgnoreCase("loss")) {
            goal_type.setText(((Activity) mContext).getResources().getString(R.string.weight_loss));
        }
        setCaloriesData();
    }

    /**
     * Called once from onCreateView after the view is inflated and changeGoal has been found,
     * since both are used here without a null check.
     */
    public void initialize() {
        accountEmail = (TextView) view.findViewById(R.id.caloriesGoal);
        // This view id comes from another package's R class, not from the app's own R.
        username = (TextView) view.findViewById(mig.mebase.handler.R.id.username);
        authentication = new LoginAuthenticator((Activity) mContext);
        pager = (ViewPager) view.findViewById(R.id.vp_me);
        progress_uploadimage = (ProgressBar) view.findViewById(R.id.progress_uploadimage);
        changeGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (mContext != null && isAdded())
            gestureDetector = new GestureDetector((Activity) mContext, new SingleTapConfirm());

        // The child fragment manager ties the pager pages to this fragment; the adapter serves
        // pages from the fragments list.
        if (isAdded()) {
            pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            pager.setAdapter(pagerAdapter);
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Moves the pager to the page the listener just reported as selected.
                pager.setCurrentItem(position);
            }
        });
        // Passing this as IResponseUpdater sends replies to requests made through makeRequest back
        // to onServerResponseSuccess or onServerResponseError.
        client = new VolleyClient((Activity) mContext, this);
        iabManager = new IABManager((Activity) mContext);
        // First coin request; onResume sends another each time the fragment resumes.
        iabManager.getTotalCoinsInfo(this);
        loader = new ImageLoader((Activity) mContext);
        profilePic = (CircularImageView) view.findViewById(R.id.profilePic);
        camera_indicator = (CircularImageView) view.findViewById(R.id.camera_indicator);
        // Every touch is consumed because the listener returns true. When SingleTapConfirm
        // confirms a tap, the picker opens with from=profile under request code PIC. Otherwise the
        // camera indicator shows press feedback: selected on down, cleared on up or cancel. On a
        // tap's up event the detector returns true, so the indicator is cleared in the first
        // branch.
        profilePic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("<<<< action performed : " + event.getAction());
                if (gestureDetector.onTouchEvent(event)) {
                    System.out.println("<<<< profile click : ");
                    camera_indicator.setSelected(false);
                    MegoUserEventLogger.initializeEvent(getActivity(),"ImagePickPrompt");
                    Intent i = new Intent((Activity) mContext, ProfileInfoPrompt.class);
                    i.putExtra("from", "profile");
                    startActivityForResult(i, PIC);
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            camera_indicator.setSelected(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            camera_indicator.setSelected(false);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            camera_indicator.setSelected(false);
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });
        // The tag and the requested image path are the same string; updateProImage sets both again
        // after a successful upload.
        profilePic.setTag(UserDetailEntity.getInstance((Activity) mContext).getPic_path());
        loader.DisplayImage(UserDetailEntity.getInstance((Activity) mContext).getPic_path(), (Activity) mContext, profilePic, "THUMB", R.drawable.dummy_icon_new, true);
        // The email is used only when it is valid and not the placeholder default address.
        // accountEmail stays hidden in that case even though its text is set. Otherwise it reads
        // "Guest Account".
        if (Utils.isValidEmail(UserDetailEntity.getInstance((Activity) mContext).getEmail()) && !UserDetailEntity.getInstance((Activity) mContext).getEmail().contains("default@default.com")) {
            accountEmail.setVisibility(View.GONE);
            accountEmail.setText(UserDetailEntity.getInstance((Activity) mContext).getEmail());
            MyLogger.println("newdashboardme>>>>>>>" + UserDetailEntity.getInstance((Activity) mContext).getEmail());
        } else accountEmail.setText("Guest Account");
        // Only a PROFILE_UPDATE response without an exception acts here. It saves the response
        // JSON, rebuilds the user detail from that saved JSON, starts a user sync, shows a toast,
        // marks the user logged in and finishes the host activity. Any exception is shown as a
        // toast, and other response types without an exception do nothing.
        meUserSDKMevo = MeUserSDKMevo.getInstance((Activity) mContext, new MeUserSDKMevo.IResponseHandler() {
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {

                MyLogger.println("profileDetailsResponse ==== null==" + profileDetailsResponse);
                if (profileDetailsResponse != null) {
                    MyLogger.println("profileDetailsResponse ==== " + new Gson().toJson(profileDetailsResponse));
                }

                if (exception == null) {
                    if (responsetype == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
                        new AppSharedData((Activity) mContext).setMeUserDetail(new Gson().toJson(profileDetailsResponse), "EditprofilemainNew");
                        if (loader != null) {
                            MyLogger.println("<<<<< updated user is hello : " + new AppSharedData((Activity) mContext).getMeUserDetail() + " ==== " + UserDetailEntity.getInstance((Activity) mContext).getPic_path());
                        }
                        UserDetailEntity.getInstance((Activity) mContext);
                        // The detail is rebuilt from the freshly stored JSON rather than from the
                        // response object, so the in-memory entity matches what is saved.
                        UserDetailEntity.setUserDetailData(new Gson().fromJson(new AppSharedData((Activity) mContext).getMeUserDetail(), ProfileDetailsResponse.class), "editprofilemainnew");
                        new MevoMegoUserSync((Activity) mContext);
                        // The toast needs resources, so it is shown only while the fragment is
                        // attached.
                        if (mContext != null && isAdded())
                            Utils.showToast((Activity) mContext, getResources().getString(R.string.profile_updated));
                        new AppSharedData((Activity) mContext).setLoggedIn(true, "NewDashboardMe");
                        ((Activity) mContext).finish();
                    }
                }

                // The exception message goes to the user as a short toast; nothing is retried.
                if (exception != null) {
                    Toast.makeText((Activity) mContext, exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        setCaloriesData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the bitmap in the "bitmap" extra. It is written as Cropped.png under
        // ScreenShot, shown right away, and then uploaded by updateProImage.
        if (requestCode == PIC && resultCode == Activity.RESULT_OK) {
            bmp = data.getParcelableExtra("bitmap");
            FileReadWrite rw = new FileReadWrite((Activity) mContext);
            rw.writeImageFile((Activity) mContext, Utils.getCommunityImage(bmp), "ScreenShot", "Cropped.png");
            System.out.println("<<<< get user file path : " + rw.getParentPath());
            profilePic.setImageBitmap(bmp);
            updateProImage(bmp);
        } else MyLogger.println("onActivityResult onActivityResult == " + resultCode + "===" + requestCode);
        // A logout confirmation returns under request 12345, and only RESULT_OK proceeds; an
        // exception thrown by onLogoutClick is logged instead of being passed on.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
        } else if (requestCode == 12345 && resultCode == Activity.RESULT_OK) {
            try {
                MyLogger.println("Inside Logout clicked");
                onLogoutClick();
            } catch (Exception e) {
                MyLogger.println("Exception at logout == " + e.getMessage());
            }
        }
    }

    public ImageView getProfilePic() {
        return profilePic;
    }

    /**
     * Shows the upload spinner, encodes the bitmap with Utils.getCommunityImage and sends it
     * through the profile SDK. On success the callback reads the new path from the reply and
     * pushes it to the user entity, the forum list, the view tag, the stored profile JSON and the
     * displayed image. If the SDK reports an exception, only the spinner is hidden and the old
     * path stays.
     */
    public void updateProImage(Bitmap bmp) {
        if (progress_uploadimage != null) progress_uploadimage.setVisibility(View.VISIBLE);
        String gallery = Utils.getCommunityImage(bmp);
        meUserSDKMevo.updateProfilePicture(gallery, new MeUserSDKMevo.IUpdateImage() {
            @Override
            public void onDone(MegoUserException exception, String url) {
                MyLogger.println("<<<checking upload image 0000 : " + exception + " " + url);
                progress_uploadimage.setVisibility(View.GONE);
                if (exception == null) {
                    try {
                        // The url argument carries JSON text, and the new picture path is read
                        // from its profilepic key; a malformed reply ends in the JSONException
                        // branch without changing any stored state.
                        String profilepic = new JSONObject(url.toString()).getString("profilepic");
                        MyLogger.println("<<<checking upload image 1100 : " + profilepic);
                        UserDetailEntity.getInstance((Activity) mContext).setPic_path(profilepic, "editprofilemainnew");
                        ForumDetailRecycler.getInstance().setProfilePic();
                        MyLogger.println("<<<checking upload image 1111 : " + UserDetailEntity.getInstance((Activity) mContext).getPic_path());
                        profilePic.setTag(UserDetailEntity.getInstance((Activity) mContext).getPic_path());
                        // The stored profile JSON is read, its profilepic field is replaced and it
                        // is written back, so later reads of the stored detail carry the new
                        // picture.
                        ProfileDetailsResponse update = new Gson().fromJson(new AppSharedData((Activity) mContext).getMeUserDetail(), ProfileDetailsResponse.class);
                        update.profilepic = profilepic;
                        loader.DisplayImage(UserDetailEntity.getInstance((Activity) mContext).getPic_path(), (Activity) mContext, profilePic, "THUMB", R.drawable.dummy_icon_new);
                        new AppSharedData((Activity) mContext).setMeUserDetail(new Gson().toJson(update), "EditprofilemainNew1234s");
                    } catch (JSONException e) {
                        MyLogger.println("<<<checking upload image 2222 : " + e);
                    }
                }
            }
        });
    }

    /**
     * Uppercases only the first character, using the default locale, and keeps the rest as is.
     * Example: "mARY" becomes "MARY", and an empty string comes back unchanged.
     */
    private String getCamelString(String name) {
        char[] nameArray = name.toCharArray();
        if (nameArray != null && nameArray.length > 0) {
            String capitalized = "" + nameArray[0];
            capitalized = capitalized.toUpperCase();
            for (int i = 1; i < nameArray.length; i++) {
                capitalized += nameArray[i];
            }
            name = capitalized;
        }
        return name;
    }

    /**
     * Builds a JSON request body with email, followerEmail, index and type keys. If a put throws
     * JSONException, the empty initial string is returned.
     */
    private String getForumProfile(String email, String followerEmail, int index, String forumType) {
        JSONObject obj = new JSONObject();
        String param = "";
        try {
            obj.put("email", email);
            obj.put("followerEmail", followerEmail);
            obj.put("index", index);
            obj.put("type", forumType);
            param = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Sends the request through VolleyClient with a circle progress prompt and the fetching label;
     * the reply comes back to onServerResponseSuccess or onServerResponseError.
     */
    private void makeRequest(String url, String param, String tag, boolean showProgress) {
        System.out.println("Param for community forum = " + url + " params " + param);
        client.makeRequest(url, param, tag, showProgress, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
    }


    /**
     * Caches the total in sharedData, so refreshCoin can show it later, and updates the label
     * right away.
     */
    @Override
    public void totalCoins(int coins) {
        sharedData.setTotalCoins(coins);
        System.out.println("<<<< new me response coins : " + coins);
        totalcredits.setText("Mevo credits: " + coins);
    }

    @Override
    public void fetchError(String error, String message) {
        System.out.println("<<<< new me response coins error : " + error);
    }

    /**
     * The null check lets this run before onCreateView has found the label.
     */
    public void refreshCoin() {
        if (totalcredits != null)
            totalcredits.setText("Mevo credits: " + sharedData.getTotalCoins());
    }

    /**
     * Only fields marked with Gson's Expose annotation are read. The post, follower and following
     * counts are read only when posts is non-null, and they are only logged, so no view changes
     * here.
     */
    @Override
    public void onServerResponseSuccess(String reqTag, String response) throws Exception {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        CommunityProfileEntity profileEntity = gson.fromJson(response, CommunityProfileEntity.class);
        System.out.println("<<<< new me response 0000 : " + response);
        if (profileEntity != null && profileEntity.getPosts() != null) {
            int post = profileEntity.getTotalPosts();
            int follower = profileEntity.getTotalFollower();
            int following = profileEntity.getTotalFollowing();

            System.out.println("<<<< new me response 1111 : " + post + " : " + follower + " : " + following);
        }
    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {
        System.out.println("<<<< new me response error  : " + errorMessage);
    }

    /**
     * Returns true only from onSingleTapUp, so the detector reports a consumed event only on the
     * up event of a simple tap; other gestures keep the default false.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }


    /**
     * Page count and pages both come from the fragments list, while titles come from a fixed
     * two-entry array, so getPageTitle has titles only for positions 0 and 1.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * PAGE_COUNT (2) page titles, "Personal" and "Stats". getItem reads fragments by position,
         * so the count is the number of fragments that list holds.
         */
        final int PAGE_COUNT = 2;
        Context context;
        private String tabmaintitles[] = new String[]{"Personal", "Stats"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int page) {
            return fragments.get(page);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return tabmaintitles[position];
        }
    }


    //Check Device Connection Status
    @Override
    public void onStart() {
        // On API 18 and above the connection service starts only if a last device is stored. The
        // receiver is registered on every start, which matches the unregister in onStop.
        super.onStart();
        MyLogger.println("<<<checking DeviceCallBack.connectStatue menufragment initial onstart");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            WristBand wristBand = AppPreference.getInstance(getActivity()).getLastDevice();
            System.out.println("Inside central receiver " + wristBand);
            if (wristBand != null)
                getActivity().startService(new Intent(getActivity(), ConnectionService.class));
        }

        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("COM.ACTION.CONNECTION");
        getActivity().registerReceiver(connectionReceiver, intentFilter1);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        }
        MyLogger.println("<<<checking DeviceCallBack.connectStatue menufragment initial onstop");
        // Must stay paired with the register in onStart, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(connectionReceiver);
    }




    /**
     * These three are assigned in setMenuDataHere and used by releaseLastDevice, so logout depends
     * on the menu setup having run.
     */
    AppPreference appPreference;
    FitSharedPrefreces fitSharedData;
    SettingSharedData settingSharedData;
    /**
     * Marks the band connected, starts the connection service with the intent built by Utils, and
     * opens MainWristActivity at most once per two seconds. Example: after a launch at 10000 ms, a
     * call at 11500 ms (a 1500 ms gap) is skipped, and one at 12100 ms (a 2100 ms gap) launches
     * again.
     */
    private void onConnected() {
        MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected ");
        setConnectionStatus(true, "onconnected");
        Intent service = Utils.getConnectionServiceIntent(getActivity(), true, "menuFragment2");
        getActivity().startService(service);
            if ((System.currentTimeMillis() - intentTime) > 2 * 1000) {
                System.out.println("<<<checking DeviceCallBack.connectStatue initial connected launched");
                intentTime = System.currentTimeMillis();
            MegoUserEventLogger.initializeEvent(getActivity(),"EvnoMex Drive");
            Intent in = new Intent(getActivity(), MainWristActivity.class);
            startActivity(in);
        }
    }
    TextView email;
    private void disConnect() {
    }

    RecyclerView menuItems;
    ArrayList<String> listDataHeader;

    DashBoardMenuAdapterNew adapter;

    /**
     * Builds a vertical list of six menu labels. The click handler switches on list position, so
     * the order of moduleName must match the cases: 0 and 1 open the tracker with from set to
     * greentea or coffee, 2 opens blogs, 3 opens the app list, 4 opens the contest screen with
     * from set to challenge, and 5 opens the store page.
     */
    private void setMenuDataHere() {
        menuItems = (RecyclerView) view.findViewById(R.id.menu);
        listDataHeader = new ArrayList<>();
        String moduleName[] = new String[]{getActivity().getResources().getString(R.string.green_tracker),  getActivity().getResources().getString(R.string.coffee_tracker), getActivity().getResources().getString(R.string.menu_blog), getActivity().getResources().getString(R.string.app_download), getActivity().getResources().getString(R.string.menu_referearn),getActivity().getResources().getString(R.string.menu_rateus)};
        listDataHeader.addAll(new ArrayList<String>(Arrays.asList(moduleName)));
        adapter = new DashBoardMenuAdapterNew(getActivity(), listDataHeader);

        appPreference = AppPreference.getInstance(getActivity());
        fitSharedData = new FitSharedPrefreces(getActivity());
        settingSharedData = new SettingSharedData(getActivity());

        menuItems.addOnItemTouchListener(new NewDashMenuRecyclerClick(getActivity(), menuItems, new NewDashMenuRecyclerClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        Intent greentea = new Intent(getActivity(), NewCaloriesTRacker.class);
                        greentea.putExtra("from","greentea");
                        startActivity(greentea);
                        break;
                    case 1:
                        Intent coffee = new Intent(getActivity(), NewCaloriesTRacker.class);
                        coffee.putExtra("from","coffee");
                        startActivity(coffee);
                        break;
                    case 2:
                        blogManager.callMevoBlogs();
                        break;

                    case 3:
                        Intent intent7 = new Intent(getActivity(), MoreAppFromPLaystore.class);
                        startActivity(intent7);
                        break;
                    case 4:
                        MegoUserEventLogger.initializeEvent(getActivity(),"Promotions");
                        Intent intent = new Intent(getActivity(), ContestActivity.class);

                        intent.putExtra("from","challenge");

                        startActivity(intent);

                        break;
                    case 5:
                        // Opens the store listing with an ACTION_VIEW intent, leaving the choice
                        // of handling app to the system.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=fitness.evnomex.fitnesstracker.bestfitnessbands.fitnesstrackerforwalkingandjogging")));
                        break;
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


        LinearLayoutManager horizontalLayoutManagaer
        = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        menuItems.setLayoutManager(horizontalLayoutManagaer);
        menuItems.setAdapter(adapter);
    }



    /**
     * Loads the picture only when profilePicimg is non-null and the stored path is not "na",
     * compared without regard to case; any exception is logged instead of thrown.
     */
    public void refreshDashboardImage() {
        try {
            if (profilePicimg != null) {
                if (!UserDetailEntity.getInstance(getActivity()).getPic_path().equalsIgnoreCase("na")) {
                    profilePicimg.setTag(UserDetailEntity.getInstance(getActivity()).getPic_path());
                    MyLogger.println("<<<< pic link is : " + UserDetailEntity.getInstance(getActivity()).getPic_path());
                    imageLoader.DisplayImage(UserDetailEntity.getInstance(getActivity()).getPic_path(), getActivity(), profilePicimg, "THUMB", 0, true);
                }
            }
        } catch (Exception e) {
            MyLogger.println("Exception at dashboarddemo == " + e.getMessage());
        }
    }

    /**
     * Shows a spinner that cannot be cancelled, deletes the local database and clears preferences
     * before signing out. The device release has its own try, so a failure there does not stop the
     * sign-out. The logout callback ignores isLoggedOut and error, so it always finishes the
     * activity, opens the welcome screen with a cleared task and resets the user entity.
     */
    private void onLogoutClick() {
        final ProgressDialog progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setMessage("Please wait..");
        progressBar.show();
        DaoHandler.getInstance(mContext).deleteDatabase();
        AppPreference.getInstance(mContext).clearPrefrences();

        try {
            try {
                releaseLastDevice();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MeUserSDKMevo.logout(getActivity(), new SDK_.ILogout() {
                @Override
                public void onDone(boolean isLoggedOut, String error) {
                    progressBar.dismiss();
                    getActivity().finish();
                    Intent in = new Intent(mContext, WelcomeScreenNew.class);
                    // NEW_TASK with CLEAR_TASK removes the existing back stack, so the back button
                    // cannot return to the signed-out screens.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);

                    UserDetailEntity.setUserDetailEntity(null);
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If the logout call itself throws, the spinner is dismissed here, because the
            // callback that would dismiss it will not run.
            progressBar.dismiss();
        }
    }
    /**
     * If Bluetooth exists and an address is stored, the device is looked up and its pairing
     * removed; errors from an invalid address or adapter state are ignored. It then clears the
     * stored device, name and address, disconnects, posts an unbind event, resets the device-type
     * and heart-rate flags and clears preferences.
     */
    private void releaseLastDevice() {
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = null;
        try {
            if (mBtAdapter != null && PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS") != null) {
                device = mBtAdapter.getRemoteDevice(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                unpairDevice(device);
            }
        } catch (IllegalStateException e) {
        } catch (IllegalArgumentException e) {
        }

        appPreference.addDevice(null);
        PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_NAME", "");
        PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "");
        // Bold devices also get an explicit disconnect and have reconnection turned off before the
        // general unbind and disconnect.
        if (fitSharedData.isBoldDevice()) {
            BluetoothUtil.disconnect(false);
            BluetoothUtil.setNeedReconnect(false);
        }
        BluetoothUtil.unbindDevice(false);
        BluetoothUtil.disconnect();
        // Subscribers on the default EventBus learn of the unbind through this event.
        EventBus.getDefault().post(new Event("com.melsavia.app.Ble_Data_Unbind"));

        fitSharedData.setMevoBandConnected(false);
        fitSharedData.setDontHaveDevice(false);

        settingSharedData.setHeartRateEnable(false);
        fitSharedData.setDriveDevice(false);
        fitSharedData.setSlimDevice(false);
        fitSharedData.setSlimHRDevice(false);
        fitSharedData.setBoldDevice(false);


        appPreference.clearPrefrences();
    }

    // Removes the system pairing through the hidden BluetoothDevice.removeBond method
    private void unpairDevice(BluetoothDevice device) {
        try {
            // Looks up the no-argument removeBond method by reflection and calls it on the device;
            // any failure, including a missing method, is logged under the tag "test" and not
            // passed on.
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e("test", e.getMessage());
        }
    }

    private void setCaloriesData() {
    }
}
