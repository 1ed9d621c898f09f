/*
 * Drives a navigation drawer panel. It inflates a layout, binds its menu rows to one click handler
 * that opens other screens and sends analytics events, and fills a header with the signed-in
 * user's name, email, credit count and profile picture taken from UserDetailEntity. A single tap
 * on the picture opens a picker. The bitmap it returns through onActivityResult, or one arriving
 * as a sticky GetProfileImage EventBus event, is uploaded by updateProImage. Logout asks for
 * confirmation, calls the SDK logout and then wipes local data, band bindings and preferences
 * before restarting at a welcome screen. The host Activity is held only through a WeakReference
 * set in onAttach and cleared in onDestroyView, so methods that call mContext.get() are meant to
 * run between those two callbacks.
 */
package com.dravavik.tabView;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.analytics.AnalytcsManager;
import com.com.android.eventpackage.GetProfileImage;
import com.quaneno.DashBoardCreditsWalletFragment;
import com.quaneno.FavouritesActvityNew;
import com.google.gson.Gson;
import com.milatro.NewDashboardMeNewGraphP;
import com.inapp.GetPremiumStar;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.SDK_;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.messagecenter.MessageCenterSDK;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.CircularImageView;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.dravavik.WelcomeScreenNew;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.DaoHandler;
import com.dravavik.more.ProfileInfoPrompt;
import com.dravavik.social.CacheSharedData;
import com.dravavik.social.CircleTransform;
import com.dravavik.social.ContestActivity;
import com.dravavik.social.ForumDetailRecycler;
import com.dravavik.social.ImageLoader;
import com.dravavik.social.ProfileActivity;
import com.dravavik.userlogin.MevoMegoUserSync;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.quiz.QuizMain;
import com.caltalio.WelcomeBandSetUp;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationFragment extends Fragment implements View.OnClickListener, ICoinsInfo, View.OnTouchListener, MeUserSDKMevo.IResponseHandler {
    /**
     * Weak self-reference, filled in onCreateView or on the first getInstance call, and set to
     * null again by onDestroyView and destroy.
     */
    public WeakReference<NavigationFragment> instance;
    /**
     * Host activity, held weakly. It is assigned only when the context passed to onAttach is an
     * Activity; nearly every method reads it through get().
     */
    private WeakReference<Activity> mContext;
/**
 * Created lazily in updateProImage with this fragment as its response handler, which routes SDK
 * results into onResponse; destroy() releases it and sets it back to null.
 */
private MeUserSDKMevo meUserSDKMevo;

    private CircularImageView ivProfile, camera_indicator;
    private TextView tvName, tvEmail, tvCredits;
    private LinearLayout llPerminum, llRun, llFavourite, llMessageCenter, llHelp, llReferEarn, llPerformanceAnalysis, llRateUs, llLogout, ll_shop_now,ll_credits_now,ll_setup,ll_gift;
    private LinearLayout ll_performance_of_the_month;
    RelativeLayout id_profile;
    private ProgressBar progress_uploadimage;
    private GestureDetector gestureDetector;
    private ImageLoader loader;
    private AnalytcsManager analytcsManager;
    AppSharedData sharedData;
    Picasso picasso;
    View view;
    View view_gift_id;

    /**
     * Returns the referent of instance, wrapping this fragment first when no reference exists yet;
     * synchronized so that concurrent first calls cannot each create a wrapper.
     */
    public synchronized NavigationFragment getInstance() {
        if (instance != null)
            return instance.get();
        instance = new WeakReference<NavigationFragment>(this);
        return instance.get();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mContext = new WeakReference<Activity>(((Activity) context));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initViews must look up the views before initialization writes text into
        // them and before handleListeners attaches listeners, either of which would dereference
        // null fields otherwise.
        View mView = inflater.inflate(R.layout.navigation_fragment, container, false);
        instance = new WeakReference<NavigationFragment>(this);
        initViews(mView);
        initialization();
        handleListeners();

       view=mView;
        return mView;
    }

    public ImageView getProfilePic() {
        return ivProfile;
    }

    /**
     * Routes every menu row's clicks to onClick, which switches on the view id. The profile
     * picture gets a touch listener instead of a click listener so onTouch can drive both the
     * camera indicator's pressed state and tap detection. The gift row and its divider are forced
     * visible here.
     */
    private void handleListeners() {
        id_profile.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvEmail.setOnClickListener(this);
        ivProfile.setOnTouchListener(this);
        llPerminum.setOnClickListener(this);
        llRun.setOnClickListener(this);
        llFavourite.setOnClickListener(this);
        llMessageCenter.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        llReferEarn.setOnClickListener(this);
        llPerformanceAnalysis.setOnClickListener(this);
        llRateUs.setOnClickListener(this);
        llLogout.setOnClickListener(this);
        ll_shop_now.setOnClickListener(this);
        ll_credits_now.setOnClickListener(this);
        ll_setup.setOnClickListener(this);
        ll_performance_of_the_month.setOnClickListener(this);
        ll_gift.setVisibility(View.VISIBLE);
        view_gift_id.setVisibility(View.VISIBLE);
        ll_gift.setOnClickListener(this);
    }

    /**
     * Runs from onCreateView and again from every onResume, so the preference wrappers and
     * analytics manager are rebuilt and the header shows the latest stored user data each time the
     * fragment returns to the foreground.
     */
    private void initialization() {
        fitSharedData = new FitSharedPrefreces(mContext.get());
        sharedData = new AppSharedData(mContext.get());
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(mContext.get());
        // The Picasso instance is built once per fragment and reused on later resumes; its OkHttp3
        // downloader is given Integer.MAX_VALUE as its cache size.
        if (picasso == null)
            picasso = new Picasso.Builder(mContext.get())
                    .downloader(new OkHttp3Downloader(mContext.get(), Integer.MAX_VALUE)).build();
        loader = new ImageLoader((Activity) mContext.get());
        // The gesture detector is created only while the activity is present and the fragment is
        // added; onTouch feeds every event to it.
        if ((Activity) mContext.get() != null && isAdded()) {
            gestureDetector = new GestureDetector(((Activity) mContext.get()), new SingleTapConfirm());
        }
        // Any exception thrown while reading user details or starting an image load is caught and
        // ignored, so the header may be left partly filled.
        try {
            tvName.setText(UserDetailEntity.getInstance((Activity) mContext.get()).getName());
            MyLogger.println("NavigationFragment.onDone2----" + UserDetailEntity.getInstance((Activity) mContext.get()).getName());
            tvEmail.setText(UserDetailEntity.getInstance((Activity) mContext.get()).getEmail());
            MyLogger.println("NavigationFragment.onDone3----" + UserDetailEntity.getInstance(mContext.get()).getPic_path());
            // A stored picture path other than "NA" (compared ignoring case) is loaded through
            // Picasso into a circle, with a placeholder shown while loading. Otherwise the first
            // letter of the name is drawn on a coloured disc.
            if (!UserDetailEntity.getInstance(mContext.get()).getPic_path().equalsIgnoreCase("NA")) {
                Picasso.with(mContext.get()).load(UserDetailEntity.getInstance(mContext.get()).getPic_path()).placeholder(R.drawable.dummy_icon).transform(new CircleTransform()).into(ivProfile);
                MyLogger.println("NavigationFragment.onDone4----" + UserDetailEntity.getInstance(mContext.get()).getPic_path());
                if (ivProfile != null) {
                    if (!UserDetailEntity.getInstance(mContext.get()).getPic_path().equalsIgnoreCase("na")) {
                        Picasso.with(mContext.get()).load(UserDetailEntity.getInstance(mContext.get()).getPic_path()).placeholder(R.drawable.dummy_icon).transform(new CircleTransform()).into(ivProfile);
                        MyLogger.println("NavigationFragment.onDone5----" + UserDetailEntity.getInstance(mContext.get()).getPic_path());

                    }
                }

            } else {
                // Draws the initial-letter avatar in the primary colour; for a name of "Sam" the
                // disc shows a white "S".
                generateCircleBitmap(getResources().getColor(com.payu.payuui.R.color.colorPrimary), UserDetailEntity.getInstance(mContext.get()).getName(), ivProfile);
            }
        } catch (Exception ex) {
        }
        // Runs outside the try block, so the tag holds the stored picture path even when loading
        // failed; updateProImage rewrites it after a successful upload.
        ivProfile.setTag(UserDetailEntity.getInstance((Activity) mContext.get()).getPic_path());

    }

    @Override
    public void onResume() {
        super.onResume();
        initialization();
        refreshCoin();
    }

    /**
     * Shows the credit total cached in AppSharedData, which totalCoins keeps up to date. A cached
     * total of 120 displays as "Mevo credits: 120". The null check lets it be called after
     * makeNullAll has cleared the view.
     */
    public void refreshCoin() {
        if (tvCredits != null) tvCredits.setText("Mevo credits: " + sharedData.getTotalCoins());
    }

    private void initViews(View mainView) {

        ivProfile = ((CircularImageView) mainView.findViewById(R.id.iv_profile));
        tvName = ((TextView) mainView.findViewById(R.id.tv_name));

        tvEmail = ((TextView) mainView.findViewById(R.id.tv_email));
        tvCredits = ((TextView) mainView.findViewById(R.id.tv_credits));

        llPerminum = ((LinearLayout) mainView.findViewById(R.id.ll_perminum));
        // The premium row starts hidden, so its click case only fires if something makes the row
        // visible again.
        llPerminum.setVisibility(View.GONE);

        llRun = ((LinearLayout) mainView.findViewById(R.id.ll_run));
        llFavourite = ((LinearLayout) mainView.findViewById(R.id.ll_favourite));
        llMessageCenter = ((LinearLayout) mainView.findViewById(R.id.ll_message_center));
        llHelp = ((LinearLayout) mainView.findViewById(R.id.ll_help));
        llReferEarn = ((LinearLayout) mainView.findViewById(R.id.ll_refer_earn));
        llPerformanceAnalysis = ((LinearLayout) mainView.findViewById(R.id.ll_performance_analysis));
        llRateUs = ((LinearLayout) mainView.findViewById(R.id.ll_rate_us));
        ll_setup = ((LinearLayout) mainView.findViewById(R.id.ll_setup));
        ll_gift = ((LinearLayout) mainView.findViewById(R.id.ll_gift));
        llLogout = ((LinearLayout) mainView.findViewById(R.id.ll_logout));
        ll_shop_now = ((LinearLayout) mainView.findViewById(R.id.ll_shop_now));
        ll_credits_now = ((LinearLayout) mainView.findViewById(R.id.ll_credits_now));
        id_profile = ((RelativeLayout) mainView.findViewById(R.id.id_profile));
        progress_uploadimage = (ProgressBar) mainView.findViewById(R.id.progress_uploadimage);
        camera_indicator = (CircularImageView) mainView.findViewById(R.id.camera_indicator);
        ll_performance_of_the_month = (LinearLayout) mainView.findViewById(R.id.ll_performance_of_the_month);
        view_gift_id = (View) mainView.findViewById(R.id.view_gift_id);
        // Registration happens during view creation and is undone in onDestroy. Because the
        // subscriber is sticky, a GetProfileImage event posted before this point is delivered to
        // onEvent right after registering.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; rows with no matching case do nothing when
        // clicked.
        switch (v.getId()) {

            // The email text and the header block both open ProfileActivity with identical extras,
            // passing the user's own email as both "email" and "FollowerEmail".
            case R.id.tv_email:
                Intent intent = new Intent(mContext.get(), ProfileActivity.class);
                intent.putExtra("from", "profile");
                intent.putExtra("email", UserDetailEntity.getInstance(mContext.get()).getEmail());
                intent.putExtra("forumid", UserDetailEntity.getInstance(mContext.get()).getId());
                intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(mContext.get()).getEmail());
                intent.putExtra("title", UserDetailEntity.getInstance(mContext.get()).getName());
                intent.putExtra("image", UserDetailEntity.getInstance(mContext.get()).getPic_path());
                mContext.get().startActivity(intent);
                break;

            case R.id.id_profile:
                new SettingSharedData(mContext.get());
                Intent intentOpenProfile = new Intent(mContext.get(), ProfileActivity.class);
                intentOpenProfile.putExtra("from", "profile");
                intentOpenProfile.putExtra("email", UserDetailEntity.getInstance(mContext.get()).getEmail());
                intentOpenProfile.putExtra("forumid", UserDetailEntity.getInstance(mContext.get()).getId());
                intentOpenProfile.putExtra("FollowerEmail", UserDetailEntity.getInstance(mContext.get()).getEmail());
                intentOpenProfile.putExtra("title", UserDetailEntity.getInstance(mContext.get()).getName());
                intentOpenProfile.putExtra("image", UserDetailEntity.getInstance(mContext.get()).getPic_path());
                mContext.get().startActivity(intentOpenProfile);
                break;

            case R.id.ll_perminum:
                Intent intentPremium= new Intent(mContext.get(), GetPremiumStar.class);
                                   intentPremium.putExtra("receipePurchase_module","19");
                                      startActivity(intentPremium);
                                      analytcsManager.sentEvent("Top_Menu", "Premium");
                break;
            case R.id.ll_gift:
                Intent compareFrdActivity = new Intent(mContext.get(), QuizMain.class);
                // The quiz screen is told not to show its drawer.
                compareFrdActivity.putExtra("showDrawer",false);
                startActivity(compareFrdActivity);
                break;
            case R.id.ll_favourite:

                Intent intent2 = new Intent(mContext.get(), FavouritesActvityNew.class);
                intent2.putExtra("from", "Recipe");
                startActivity(intent2);
                analytcsManager.sentEvent("Top_Menu", "Favorites");
                break;

            case R.id.ll_message_center:
                MessageCenterSDK.startMessageCenterUser(mContext.get(), true);
                analytcsManager.sentEvent("Top_Menu", "Message center");
                break;

            case R.id.ll_refer_earn:
                Intent intentChallenge = new Intent(mContext.get(), ContestActivity.class);
                intentChallenge.putExtra("from", "challenge");
                startActivity(intentChallenge);
                analytcsManager.sentEvent("Top_Menu", "Refer & Earn");
                break;

            case R.id.ll_performance_analysis:
                Intent intentPerformanceAnalysis= new Intent(mContext.get(), NewDashboardMeNewGraphP.class);
                intentPerformanceAnalysis.putExtra("frominitail","NA");
                startActivity(intentPerformanceAnalysis);
                analytcsManager.sentEvent("Top_Menu", "Performance Analysis");
                break;

            case R.id.ll_performance_of_the_month:
                // Calendar.MONTH is zero-based, so in March month is 2 and totalMonth is 1. Only
                // the cached value is logged; the actual work is delegated to the host.
                CacheSharedData shrd3 =new CacheSharedData(mContext.get());
                Gson  gson4=new Gson();
                Calendar calendar = Calendar.getInstance();
                int month = calendar.get(Calendar.MONTH);
                int totalMonth=month-1;
                MyLogger.println("check>>>>performanceoftheyear>>>>>"+shrd3.getEarnUserPerMonth());

                // The host must be a MainWristActivity, because a different Activity type would
                // make this cast throw ClassCastException; the null check only covers a cleared
                // reference.
                if((MainWristActivity)mContext.get()!=null){
                    (( MainWristActivity)mContext.get()).hitForPerformanceOfYear("NaviFrag");
                }


                break;

            case R.id.ll_rate_us:



                // Opens the store listing with an ACTION_VIEW intent, leaving it to whichever app
                // handles that URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=com.example.app")));


                analytcsManager.sentEvent("Top_Menu", "Rate us");
                break;

            case R.id.ll_credits_now:
                // The wallet class is started as an activity by class reference.
                startActivity(new Intent(mContext.get(), DashBoardCreditsWalletFragment.class));
                analytcsManager.sentEvent("Top_Menu", "Credits");
                break;
            case R.id.ll_help:
                startActivity(new Intent(mContext.get(), HelpNavActivity.class));
                break;
            case R.id.ll_setup:
                Intent setupIntent = new Intent(mContext.get(), WelcomeBandSetUp.class);
                setupIntent.putExtra("by_from", "navigate");
                startActivity(setupIntent);
                analytcsManager.sentEvent("Top_Menu", "Device Setup");
                break;

            case R.id.ll_logout:
                MyLogger.println("Logout>>>>>values>>>0");
                // The dialog's confirm button switches it in place to a non-cancelable progress
                // state before logout begins. This keeps it on screen until onLogoutClick's
                // callback finishes the activity, and stops the user dismissing it midway.
                new SweetAlertDialog(mContext.get(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Logout")
                        .setContentText("Are you sure you want to logout now?")
                        .setConfirmText("Yes, Logout!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                                sDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                sDialog.setTitleText("Hold on");
                                sDialog.setCancelable(false);
                                sDialog.show();
                                MyLogger.println("Logout>>>>>values>>>1");
                                onLogoutClick();
                                analytcsManager.sentEvent("Top_Menu", "Logout");

                            }
                        })
                        .show();
                break;
        }
    }


    /**
     * Starts the asynchronous SDK logout, then, without waiting for its result, resets the
     * once-a-day timestamp to 0 and commits it synchronously. The callback's success flag and
     * message are ignored, so local cleanup runs whatever the SDK reports.
     */
    private void onLogoutClick() {

        MeUserSDKMevo.logout(mContext.get(), new SDK_.ILogout() {
            @Override
            public void onDone(boolean b, String s) {
                ((Activity) mContext.get()).finish();
                PrefUtil.save(mContext.get(), "band_type", -1);
                Intent intent = new Intent(mContext.get(), WelcomeScreenNew.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                DaoHandler.getInstance(mContext.get()).deleteDatabase();
                MyLogger.println("Logout>>>>>values>>>2");
                UserDetailEntity.setUserDetailEntity(null);
                ((Activity) mContext.get()).finish();
                BandConnectionStatusImpl.disConnect("NavigationFragment");
                BandConnectionStatusImpl.setUnbindDevice("deviceFragmentnew");
                BandConnectionStatusImpl.unbind();
                // Removes the stored band pairing and device flags last, after the band connection
                // has been torn down.
                releaseLastDevice();
            }
        });

        SharedPreferences preferences = mContext.get().getSharedPreferences(AppConstants.GENERAL_SHP, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(AppConstants.ONCE_A_DAY, 0);
        editor.commit();

        MyLogger.println("NavigationFragment>>>logoutTime>" + preferences.getLong(AppConstants.ONCE_A_DAY, 0));
    }

    /**
     * Unbonds the stored band when an address is saved and its type is not excluded, then blanks
     * the stored device name and address. It also disconnects, resets every device, heart-rate,
     * Google-login and developer-mode flag, and clears the RegisterDate preferences.
     */
    private void releaseLastDevice() {
        AppPreference preference = AppPreference.getInstance(mContext.get());
        SettingSharedData settingshr = new SettingSharedData(mContext.get());
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!TextUtils.isEmpty(PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"))) {
            int bandType = Util.getBandType(mContext.get());
            // Band types 1, 4, 5 and 7 have no bond to remove
            if (mBluetoothAdapter != null
                    && bandType != 1
                    && bandType != 7
                    && bandType != 5
                    && bandType != 4) {

                // The address is read again through BluetoothUtil.context rather than mContext.
                // getRemoteDevice throws IllegalArgumentException for a string that is not a valid
                // hardware address.
                unpairDevice(mBluetoothAdapter.getRemoteDevice(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS")));
            }
        }

        PrefUtil.save(mContext.get(), "com.melsavia.app.ACTION_DEVICE_NAME", "");
        PrefUtil.save(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS", "");
        // This must run before setBoldDevice(false) further down, because it reads the same flag
        // to decide whether to turn reconnecting off.
        if (fitSharedData.isBoldDevice()) {
            BluetoothUtil.setNeedReconnect(false);
        }
        BluetoothUtil.unbindDevice(false);
        BluetoothUtil.disconnect();

        fitSharedData.setMevoBandConnected(false);
        fitSharedData.setDontHaveDevice(false);
        settingshr.setHeartRateEnable(false);
        fitSharedData.setDriveDevice(false);
        fitSharedData.setSlimDevice(false);
        fitSharedData.setSlimHRDevice(false);
        fitSharedData.setBoldDevice(false);
        fitSharedData.setAllowDontHaveDeviceForGoogle(false);
        fitSharedData.setAllowDontHaveDeviceDirectForGoogle(false);

        fitSharedData.setGoogle_login(false);
        preference.setDevelperMode(0);

        // Wipes every key in the RegisterDate preference file, committing synchronously.
        getEditor().clear().commit();


    }

    /**
     * Returns a fresh editor on the private RegisterDate preference file, used only to clear it.
     */
    private SharedPreferences.Editor getEditor() {
        return mContext.get().getSharedPreferences("RegisterDate", Activity.MODE_PRIVATE).edit();

    }

    /**
     * removeBond is not a public BluetoothDevice method, so it is looked up and invoked by
     * reflection. Any failure is only logged, which lets the logout cleanup continue.
     */
    private void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e("test", String.valueOf(e.getMessage()));
        }
    }

    /**
     * ICoinsInfo callback that caches the new total, so refreshCoin shows it on later resumes, and
     * updates the label immediately.
     */
    @Override
    public void totalCoins(int i) {
        sharedData.setTotalCoins(i);
        MyLogger.println("<<<< new me response coins : " + i);
        tvCredits.setText("Mevo credits: " + i);
    }

    @Override
    public void fetchError(String s, String s1) {

    }

    /**
     * Every touch goes to the gesture detector first. When it reports a confirmed single tap, the
     * indicator is released and the picture prompt is opened for result code PIC. Otherwise DOWN
     * highlights the indicator and UP or CANCEL clears it. Returning true for every event keeps
     * the view receiving the rest of the gesture after DOWN, which the highlight and tap detection
     * both need.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MyLogger.println("<<<< action performed : " + event.getAction());
        if (gestureDetector.onTouchEvent(event)) {
            MyLogger.println("<<<< profile click : ");
            camera_indicator.setSelected(false);
            MegoUserEventLogger.initializeEvent(mContext.get(), "ImagePickPrompt");
            Intent intent = new Intent((Activity) mContext.get(), ProfileInfoPrompt.class);
            intent.putExtra("from", "profile");
            startActivityForResult(intent, PIC);
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                camera_indicator.setSelected(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                break;
            }
            case MotionEvent.ACTION_UP: {
                camera_indicator.setSelected(false);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                camera_indicator.setSelected(false);
                break;
            }
            default : {
            }
        }
        return true;
    }

    /**
     * SDK response handler. A successful PROFILE_UPDATE stores the response as JSON, then rebuilds
     * UserDetailEntity by parsing that stored JSON back. After that it shows a toast when
     * attached, marks the user as logged in and finishes the host activity. Any exception,
     * whatever the type, is shown as a short toast.
     */
    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
        MyLogger.println("profileDetailsResponse ==== null==" + profileDetailsResponse);
        if (profileDetailsResponse != null)
            MyLogger.println("profileDetailsResponse ==== " + new Gson().toJson(profileDetailsResponse));
        if (exception == null && type == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
            new AppSharedData((Activity) mContext.get()).setMeUserDetail(new Gson().toJson(profileDetailsResponse), "EditprofilemainNew");
            if (loader != null) {
                MyLogger.println("<<<<< updated user is hello : " + new AppSharedData((Activity) mContext.get()).getMeUserDetail() + " ==== " + UserDetailEntity.getInstance((Activity) mContext.get()).getPic_path());
            }
            UserDetailEntity.getInstance((Activity) mContext.get());
            UserDetailEntity.setUserDetailData(new Gson().fromJson(new AppSharedData((Activity) mContext.get()).getMeUserDetail(), ProfileDetailsResponse.class), "editprofilemainnew");
            MevoMegoUserSync sync=new MevoMegoUserSync((Activity) mContext.get());
            if ((Activity) mContext.get() != null && isAdded())
                Utils.showToast((Activity) mContext.get(), getResources().getString(R.string.profile_updated));
            new AppSharedData((Activity) mContext.get()).setLoggedIn(true, "NAVIGATIONFRAMENT");
            mContext.get().finish();
        }
        if (exception != null) {
            Toast.makeText((Activity) mContext.get(), exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code for the picture prompt, matched in onActivityResult.
     */
    public final int PIC = 300;

    /**
     * Last picked bitmap; destroy and onDestroy recycle it.
     */
    Bitmap bmp = null;
    /**
     * Device and login flag store, rebuilt on each initialization and read and reset by
     * releaseLastDevice.
     */
    FitSharedPrefreces fitSharedData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == PIC && resultCode == Activity.RESULT_OK) {
            bmp = intent.getParcelableExtra("bitmap");
            FileReadWrite readWrite = new FileReadWrite((Activity) mContext.get());
            readWrite.writeImageFile((Activity) mContext.get(), Utils.getCommunityImage(bmp), "ScreenShot", "Cropped.png");
            MyLogger.println("<<<< get user file path : " + readWrite.getParentPath());
            ivProfile.setImageBitmap(bmp);
            updateProImage(bmp);
        } else {
            MyLogger.println("onActivityResult onActivityResult == " + resultCode + "===" + requestCode);
        }
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // camera results need no handling here
        } else if (requestCode == 12345 && resultCode == Activity.RESULT_OK) {
            try {
                MyLogger.println("Logout>>>>>values>>>3");
                onLogoutClick();
            } catch (Exception e) {
                MyLogger.println("Logout>>>>>values>>Exception at logout == " + e.getMessage());
            }
        }
    }


    /**
     * Shows the progress bar and encodes the bitmap to a string with Utils.getCommunityImage, then
     * sends it through the SDK, whose instance is created here on first use. On success the JSON
     * reply's "profilepic" value becomes the new picture path in UserDetailEntity, the forum list,
     * the view tag and the cached profile JSON, and the picture is redrawn as a thumbnail.
     */
    public void updateProImage(Bitmap merchBitmap) {
        if (progress_uploadimage != null) {
            progress_uploadimage.setVisibility(View.VISIBLE);
        }
        String tvUpadateImage = Utils.getCommunityImage(merchBitmap);
        MyLogger.println("Instance of meUserSdkMevo>>>>>>>" + meUserSDKMevo);
        if (meUserSDKMevo == null)
            meUserSDKMevo = MeUserSDKMevo.getInstance(mContext.get(), NavigationFragment.this);
        meUserSDKMevo.updateProfilePicture(tvUpadateImage, new MeUserSDKMevo.IUpdateImage() {
            @Override
            public void onDone(MegoUserException e, String s) {
                MyLogger.println("<<<checking upload image 0000 : " + e + " " + s);
                // The bar is hidden before the error check, so it disappears whether or not the
                // upload succeeded.
                progress_uploadimage.setVisibility(View.GONE);
                if (e == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s.toString());
                        // getString throws JSONException when "profilepic" is absent; the catch
                        // below only logs it, leaving the earlier path in place.
                        String profilePic= jsonObject.getString("profilepic");
                        MyLogger.println("<<<checking upload image 1100 : " + profilePic);
                        UserDetailEntity.getInstance((Activity) mContext.get()).setPic_path(profilePic, "editprofilemainnew");
                        ForumDetailRecycler.getInstance().setProfilePic();
                        MyLogger.println("<<<checking upload image 1111 : " + UserDetailEntity.getInstance((Activity) mContext.get()).getPic_path());
                        ivProfile.setTag(UserDetailEntity.getInstance((Activity) mContext.get()).getPic_path());

                        String meUserResposeStr=new AppSharedData((Activity) mContext.get()).getMeUserDetail();
                        ProfileDetailsResponse profileDetailsResponse=new Gson().fromJson(meUserResposeStr, ProfileDetailsResponse.class);
                        profileDetailsResponse.profilepic=profilePic;
                        loader.DisplayImage(UserDetailEntity.getInstance((Activity) mContext.get()).getPic_path(), (Activity) mContext.get(), ivProfile, "THUMB", R.drawable.dummy_icon_new);
                        new AppSharedData((Activity) mContext.get()).setMeUserDetail(new Gson().toJson(profileDetailsResponse), "EditprofilemainNew1234s");

                    } catch (JSONException e1) {
                        MyLogger.println("<<<checking upload image 2222 : " + e1);
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Explicit teardown that a caller can invoke beyond the lifecycle callbacks. The DAO is
     * released first because DaoHandler.getInstance needs mContext, which is cleared right after.
     * The SDK, loader and shared data are then released, the picked bitmap is recycled and the
     * view fields are dropped through makeNullAll.
     */
    public void destroy() {
        System.out.println("123 here destroy is called");
        DaoHandler.getInstance(mContext.get()).destroy();
        if (mContext != null) {
            mContext.clear();
            mContext = null;
        }
        if (meUserSDKMevo != null) {
            meUserSDKMevo.onDestroy();
            meUserSDKMevo = null;
        }
        if (instance != null) {
            instance.clear();
            instance = null;
        }

        gestureDetector = null;
        if (loader != null)
            loader.destroy();


        if (sharedData != null) {
            sharedData.destroy();
            sharedData = null;
        }
        if (bmp != null) {
            bmp.recycle();
        }
        makeNullAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        sharedData.destroy();
        if (bmp != null) {
            bmp.recycle();
            bmp = null;
        }
        view = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("123 here destroyview is called");

        if (mContext != null) {
            mContext.clear();
            mContext = null;
        }
        if (instance != null) {
            instance = null;
        }
        if (output != null) {
            output.recycle();
            output = null;
        }
    }

    /**
     * Drops references to the views and helpers so they can be collected; anything that touches
     * them afterwards needs onCreateView to assign them again.
     */
    public void makeNullAll() {
        camera_indicator = null;
        tvName = null;
        tvEmail = null;
        tvCredits = null;
        llPerminum = null;
        llRun = null;
        llFavourite = null;
        llMessageCenter = null;
        llHelp = null;
        llReferEarn = null;
        llPerformanceAnalysis = null;
        ll_performance_of_the_month = null;
        llRateUs = null;
        llLogout = null;
        ll_shop_now = null;
        ll_credits_now = null;
        ll_setup = null;
        ll_gift = null;
        progress_uploadimage = null;
        gestureDetector = null;
        loader = null;
    }

    /**
     * Returning true from onSingleTapUp makes GestureDetector.onTouchEvent return true on the UP
     * of a plain tap, while drags and long presses do not report a tap.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    Bitmap output;

    /**
     * Draws a filled circle 24 dp across with the first character of text centred in white, then
     * sets it on the view. At densityDpi 480, px is 480 / 160 × 24 = 72, so the bitmap is 72 × 72
     * with radius 36 and a 36 px text size. Null or empty text leaves a plain circle. The result
     * is kept in output so onDestroyView can recycle it.
     */
    public Bitmap generateCircleBitmap(int colour, String text, ImageView imageView) {

        float dp = 24;
        // Density comes from the system resources, not from the activity's own configuration.
        Resources r = Resources.getSystem();
        float px = r.getDisplayMetrics().densityDpi / 160.0F * dp;

        int diameter = (int) px;
        float radius = px / 2.0F;
        output = Bitmap.createBitmap(diameter, diameter,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Clear canvas
        canvas.drawARGB(0, 0, 0, 0);

        // Draw dot
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(colour);

        canvas.drawCircle(radius, radius, radius, p);

        if (text != null && text.length() > 0) {

            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(radius);

            Rect rect = new Rect();
            // The glyph's exact bounds are used to centre it. If they centre at (10, -13), the
            // text is drawn from (26, 49), putting the glyph's middle on the circle's centre at
            // (36, 36).
            textPaint.getTextBounds(String.valueOf(text.charAt(0)), 0, 1, rect);

            canvas.drawText(String.valueOf(text.charAt(0)), radius - rect.exactCenterX(), radius - rect.exactCenterY(), textPaint);

        }

        imageView.setImageBitmap(output);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return output;
    }

    /**
     * As a sticky subscriber on Object, it receives every event type posted to the default bus but
     * acts only on GetProfileImage. Removing the sticky event prevents a later registration from
     * delivering the same image and uploading it again.
     */
    @Subscribe(sticky = true)
    public void onEvent(Object object) {

        MyLogger.println("EventBusStatus>>>>>>>>>>>MAinWristActivity>" + object);

        if (object instanceof GetProfileImage) {
            EventBus.getDefault().removeStickyEvent(object);
            Bitmap bitmap = ((GetProfileImage) object).getBitmap();
            MyLogger.println("EventBusStatus>>>>>>>>>>>MAinWristActivity>image==" + object);
            getProfilePic().setImageBitmap(bitmap);

            updateProImage(bitmap);

        }
    }

}
