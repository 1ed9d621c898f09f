/*
 * Shows a community member's profile screen: a collapsing header with picture, name and "Member
 * since" date above a three-tab pager (general info, posts, challenges). onCreateView wires the
 * header, reads the fragment arguments and calls setForum, which sets up the MeUserSDKMevo profile
 * handler and then loadData. loadData builds the pager once and sends one server request chosen by
 * the "from" argument. Replies come back through onServerResponseSuccess, keyed by a tag string,
 * and fill forumDetailList and the header; each profile reply is also cached per follower email
 * for offline use. When viewers open their own profile, tapping the picture starts an image
 * picker; its result, or a sticky GetProfileImage event, is uploaded by updateProImage and
 * redrawn.
 */
package com.dravavik.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.android.eventpackage.GetProfileImage;
import com.google.gson.Gson;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.CircularImageView;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.more.AnalysisGraphActivity;
import com.dravavik.more.ProfileInfoPrompt;
import com.dravavik.userlogin.MevoMegoUserSync;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.dravavik.water.SlidingTabLayout;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives action-bar clicks, coin totals, VolleyClient replies (onServerResponseSuccess /
 * onServerResponseError) and MeUserSDKMevo callbacks; the MeUserSDKMevo onResponse at the end of
 * the class does nothing.
 */
public class ForumDetialPagerFragment extends Fragment implements ActionBarClicks, ICoinsInfo, IResponseUpdater,MeUserSDKMevo.IResponseHandler {

    View view;
    public ViewPager viewPager;
    /**
     * Static, so it is shared by every instance and not assigned in this class; updateData reads
     * its type, and the "story" branch reads its forum id, so it must be set before that branch
     * runs.
     */
    public static CommunityForumEntity forumDetailEntity;
    /**
     * Gates loadData and updateData: the pager and request run only while this is true. It is
     * cleared after the first load and set back to true after a successful follow or unfollow.
     */
    public boolean shouldRefreshView = true;
    String type;
    long forumid;
    Bundle bundle;
    AppSharedData sharedData;
    String pageTitle = "Community";
    LinearLayout no_commpost_layout;

    private Context mContext;
    /**
     * Set in onCreateView, so getInstance returns the fragment whose view was created most
     * recently, or null before any view exists.
     */
    private static ForumDetialPagerFragment mInstance;
    VolleyClient client;
    /**
     * Filled by "ForumDetail" and "Header" replies and by setProfile's posts; cleared before a
     * profile refetch.
     */
    ArrayList<CommunityForumEntityNew> forumDetailList;
    RelativeLayout profile_pic_layout;
    String from, struser;
    String title;
    String email, followerEmail;
    String user_profile;
    String image;
    CircularImageView ci_community_profileImg;
    TextView name;
    TextView tv_post;
    CommunityProfileEntity profileEntity;
    Picasso picasso;
    ImageButton add;
    /**
     * Allows only one profile request at a time: set in makeRequest for "CommunityProfile" tags
     * and cleared by setProfile or onServerResponseError.
     */
    boolean isLoading = false;
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };

    ForumDetailPagerAdapter challengesPagerAdapter;
    UserGeneralInfo fragment;
    ForumDetail detail;
    ForumOwnChallenge detail1;
    CacheSharedData mCacheSharedData;
    private   MeUserSDKMevo meUserSDKMevo;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }

    public static synchronized ForumDetialPagerFragment getInstance() {

        return mInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mInstance and mContext are set before anything else, because setForum and the listeners
        // below depend on them.
        view = inflater.inflate(R.layout.forum_detail_pager_fragment, container, false);
        mInstance = this;
        mContext = getActivity();
        Utils.setstatusBarColor(R.color.social_header_status, getActivity());
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_new_user);
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_user);
        final LinearLayout fadeview = (LinearLayout) view.findViewById(mig.mebase.handler.R.id.ln_profileDetailLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fade the profile details out as the toolbar collapses
                float percentage = (float) (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) / appBarLayout.getTotalScrollRange();
                MyLogger.println("MainActivity.onOffsetChanged percentage "+percentage+"\t\t"+Math.abs(verticalOffset)+"\t\t"+appBarLayout.getTotalScrollRange());
                fadeview.setAlpha(percentage);
            }
        });

        // tabs and viewPager must be found here, before setForum, because initView attaches the
        // adapter and tabs to them.
        tabs = (SlidingTabLayout) view.findViewById(R.id.slidingtab);
        viewPager = (ViewPager) view.findViewById(mig.mebase.handler.R.id.viewpager);
        profile_pic_layout = (RelativeLayout) view.findViewById(R.id.profile_pic_layout);
        sharedData = new AppSharedData(mContext);
        mCacheSharedData = new CacheSharedData(getActivity());

        // The arguments must be present: initView reads forumid, type, from and the emails from
        // this bundle without a null check.
        bundle = getArguments();

        setForum();

        profile_pic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile is treated as the viewer's own when email equals followerEmail,
                // ignoring case; request 263 sends onActivityResult back into setForum.
                if (email != null && email.equalsIgnoreCase(followerEmail)) {
                    MegoUserEventLogger.initializeEvent(getActivity(), "Profile Setup");
                    startActivityForResult(new Intent(getActivity(), AnalysisGraphActivity.class), 263);
                }
            }
        });

        // Registered after all views exist, because a sticky GetProfileImage is delivered
        // immediately and writes into ci_community_profileImg. The matching unregister is in
        // onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    public void setForum() {

        try {
            // When a PROFILE_UPDATE succeeds, the handler stores the response as JSON in
            // AppSharedData, rebuilds UserDetailEntity from that stored JSON, shows a toast if
            // still attached, marks the user logged in and finishes the host activity. Any SDK
            // exception is shown as a toast instead.
            meUserSDKMevo = MeUserSDKMevo.getInstance((Activity) mContext, new MeUserSDKMevo.IResponseHandler() {
                @Override
                public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException megoUserException, ProfileDetailsResponse profileDetailsResponse) {
                    MyLogger.println("profileDetailsResponse ==== null==" + profileDetailsResponse);
                    if (profileDetailsResponse != null) {
                        MyLogger.println("profileDetailsResponse ==== " + new Gson().toJson(profileDetailsResponse));
                    }
                    if (megoUserException == null && megoUserType == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
                        AppSharedData appSharedData;
                        appSharedData = new AppSharedData((Activity) mContext);
                        appSharedData.setMeUserDetail(new Gson().toJson(profileDetailsResponse), "EditprofilemainNew");
                        UserDetailEntity.getInstance((Activity) mContext);
                        UserDetailEntity.setUserDetailData(new Gson().fromJson(new AppSharedData((Activity) mContext).getMeUserDetail(), ProfileDetailsResponse.class), "editprofilemainnew");
                        MevoMegoUserSync userSync = new MevoMegoUserSync((Activity) mContext);
                        if ((Activity) mContext != null) {
                            if (isAdded()) {
                                Utils.showToast((Activity) mContext, getResources().getString(R.string.profile_updated));
                            }
                        }
                        new AppSharedData((Activity) mContext).setLoggedIn(true, "Forumdetail");
                        ((Activity) mContext).finish();

                    }
                    if (megoUserException != null) {
                        Toast.makeText((Activity) mContext, megoUserException.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Runs inside the try, so an exception from view setup or the request is only logged
            // and the screen stays partly built.
            loadData();
        } catch (Exception e) {
            MyLogger.println("<<<< reach forum detail start error " + e);
        }
    }

    /**
     * Builds the pager and sends the request only while shouldRefreshView is true. A second call,
     * such as after result 263, does nothing unless a follow or unfollow has set the flag again.
     */
    public void loadData() {
        MyLogger.println("<<<< searching community 1111 : " + shouldRefreshView);
        if (shouldRefreshView) {
            initView(view);
            // updateData checks shouldRefreshView itself, so it has to run before the flag is
            // cleared on the next line.
            updateData();

            shouldRefreshView = false;
        }

    }


    /**
     * Resets the community access time to 0, reads the arguments, makes a fresh Picasso instance,
     * fills the header and builds the three tabs.
     */
    private void initView(View view) {

        sharedData.setCommunityLastAccessTime(0);
        add = (ImageButton) view.findViewById(R.id.btnAdd);

        forumid = bundle.getLong("forumid");
        type = bundle.getString("type");
        struser = bundle.getString("user_profile");

        from = "";
        forumDetailList = new ArrayList<>();
        client = new VolleyClient(getActivity(), this);
        // Shuts down any previous Picasso instance before replacing it; onDestroy does the same
        // for the last one.
        if (picasso != null) picasso.shutdown();
        picasso = new Picasso.Builder(getActivity())
                .downloader(new OkHttp3Downloader(getActivity(), Integer.MAX_VALUE))
                .build();
        from = bundle.getString("from");
        String socialPerson = bundle.getString("user_profile");
        MyLogger.println("<<<< reached forum detail : " + forumid + " << == >> " + type + "======" + from + "==mainuser==" + UserDetailEntity.getInstance(getActivity()).getEmail() + "===socialid====" + socialPerson);
        ci_community_profileImg = (CircularImageView) view.findViewById(R.id.ci_community_profileImg);
        name = (TextView) view.findViewById(R.id.tv_name);
        tv_post = (TextView) view.findViewById(R.id.tv_post);
        // Copies the trimmed name from ProfileActivity's static TextView when one exists;
        // otherwise the name view keeps its layout text.
        if (ProfileActivity.name != null)
            name.setText(ProfileActivity.name.getText().toString().trim());
        refreshVisibility();
        no_commpost_layout = (LinearLayout) view.findViewById(R.id.no_commpost_layout);

        String pro = UserDetailEntity.getInstance(getActivity()).getPic_path();

        // Only the "profile" and "mystuff" sources take the header picture, title and both emails
        // from the arguments; other sources leave the picture as laid out.
        if (from != null && (from.equalsIgnoreCase("profile") || from.equalsIgnoreCase("mystuff"))) {
            pageTitle = bundle.getString("title");
            image = bundle.getString("image");
            ci_community_profileImg.setTag(image);
                MyLogger.println("check>>>>socialimage>>>>" + pro);
                Picasso.with(getActivity())
                        .load(image)
                        .placeholder(R.drawable.dummy_icon)
                        .transform(new CircleTransform())
                        .into(ci_community_profileImg);

            MyLogger.println("check>>>>social.ge1>" + image);
            email = bundle.getString("email");
            followerEmail = bundle.getString("FollowerEmail");
        }

        try {
            if (viewPager == null) {
                viewPager = (ViewPager) view.findViewById(mig.mebase.handler.R.id.viewpager);
            }

            // Rereads the arguments into a local bundle that shadows the field, so every tab gets
            // from, title, emails and image whatever the source.
            Bundle bundle = this.getArguments();
            from = bundle.getString("from");
            title = bundle.getString("title");
            email = bundle.getString("email");
            image = bundle.getString("image");
            user_profile = bundle.getString("user_profile");
            followerEmail = bundle.getString("FollowerEmail");
            MyLogger.println("check>>>>response>>>>>2" + followerEmail + "==" + from + " " + email + "===" + user_profile);

            List<Fragment> listFrags = new ArrayList<>();
            List<String> listTitles = new ArrayList<>();
            // A limit of 2 keeps all three tab fragments alive while any one of them is shown.
            viewPager.setOffscreenPageLimit(2);
            fragment = new UserGeneralInfo();
            Bundle bun = new Bundle();
            bun.putString("from", from);
            bun.putString("title", title);
            bun.putString("email", email);
            bun.putString("image", image);
            bun.putString("user_profile", user_profile);
            bun.putString("FollowerEmail", followerEmail);
            bun.putString("fromAddition", "ProfileActivity");
            fragment.setArguments(bun);
            listFrags.add(fragment);
            listTitles.add("GENERAL");

            detail = new ForumDetail();
            Bundle amount = new Bundle();
            amount.putString("from", from);
            amount.putString("title", title);
            amount.putString("email", email);
            amount.putString("image", image);
            amount.putString("user_profile", user_profile);
            amount.putString("FollowerEmail", followerEmail);
            amount.putString("fromAddition", "ProfileActivity");
            detail.setArguments(bun);
            listFrags.add(detail);
            listTitles.add("POSTS");

            detail1 = new ForumOwnChallenge();
            Bundle amount1 = new Bundle();
            // The challenges tab gets only a fixed "Profile" source and the follower email.
            amount1.putString("from", "Profile");
            amount1.putString("FollowerEmail", followerEmail);
            detail1.setArguments(amount1);
            listFrags.add(detail1);
            listTitles.add("CHALLENGES");
            // The child fragment manager nests the tab fragments in this fragment's lifecycle.
            challengesPagerAdapter = new ForumDetailPagerAdapter(getChildFragmentManager(), listFrags, listTitles);
            viewPager.setAdapter(challengesPagerAdapter);

            tabs.setDistributeEvenly(true);
            tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    // Every tab uses the same indicator color, whatever the position.
                    return ContextCompat.getColor(mContext, com.payu.payuui.R.color.colorPrimary);
                }
            });

            // Called after setAdapter because the tab strip builds its tabs from the adapter's
            // titles.
            tabs.setViewPager(viewPager);

        } catch (Exception ex) {
            // An exception here is only logged, leaving the pager as far as it got; the picture
            // click listener below is still attached.
            MyLogger.println("setChallengeData>>>>" + ex.toString());
        }
        ci_community_profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the profile owner may change the picture
                if (email != null && email.equalsIgnoreCase(followerEmail)) {
                    MyLogger.println("<<<< profile click : ");
                    MegoUserEventLogger.initializeEvent(getActivity(), "ImagePickPrompt");
                    Intent actualIntent = new Intent((Activity) mContext, ProfileInfoPrompt.class);
                    actualIntent.putExtra("from", "profile");
                    // The picked image comes back as request 1001 in onActivityResult.
                    startActivityForResult(actualIntent, 1001);
                }
            }
        });

    }

    private SlidingTabLayout tabs;


    /**
     * Chooses the request by source. "profile"/"mystuff" fetches the user profile (tag
     * CommunityProfile1), or uses the cached reply when offline. "story" fetches posts for the
     * static entity's forum with type "story". "GridNotification" sends nothing. Any other source
     * fetches posts for forumid and type from the arguments, e.g. forumid 42 and type "public"
     * give fields email=current user, forumId="42", index=0, type="public".
     */
    private void updateData() {
        if (!shouldRefreshView) return;

        if (forumDetailList != null) {
            forumDetailList.clear();
        }


        MyLogger.println("Community request values are == " + from + "===" + type);
        if (from != null && (from.equalsIgnoreCase("profile") || from.equalsIgnoreCase("mystuff"))) {
            refreshVisibility();
            String socialPerson = "User";
            // The profile type falls back to "User" when no static forum entity is set.
            if (forumDetailEntity != null) {
                socialPerson = forumDetailEntity.getType();
            }
            if (Utils.isNetworkAvailable(mContext)) {
                // The trailing " from3" is only logged by getForumProfile and never sent.
                String param = getForumProfile(email, followerEmail, 0, socialPerson, " from3");
                String url = "https://srv.fitnessapp.example/api/v3.0/getUserProfile";
                makeRequest(url, param, "CommunityProfile1", true);
            } else {
                // Offline with no cached reply for this email, nothing is shown and the header
                // date stays empty.
                if (mCacheSharedData.getProfileDetails(followerEmail) != null) {
                    String response = mCacheSharedData.getProfileDetails(followerEmail);
                    setProfile(response, followerEmail);
                }
            }
        } else if ((from != null && from.equalsIgnoreCase("story"))) {
            String param = getForumDetailParams(UserDetailEntity.getInstance(getActivity()).getEmail(), ForumDetialPagerFragment.forumDetailEntity.getForumId() + "", 0, "story");
            String url = "https://srv.fitnessapp.example/api/v3.0/getForumPost";
            makeRequest(url, param, "ForumDetail", true);
        } else if ((from != null && from.equalsIgnoreCase("GridNotification"))) {
            // Nothing is requested for grid notifications
        } else {
            String param = getForumDetailParams(UserDetailEntity.getInstance(getActivity()).getEmail(), forumid + "", 0, type);
            String url = "https://srv.fitnessapp.example/api/v3.0/getForumPost";
            makeRequest(url, param, "ForumDetail", true);
        }
        // Cleared even on the GridNotification branch, where no request is made.
        shouldRefreshView = false;
    }


    /**
     * Both paths send through VolleyClient with a circular "fetching" prompt, passing useCache on;
     * only tags containing "CommunityProfile" are held to one request at a time.
     */
    private void makeRequest(String forumPost, String param, String type, boolean useCache) {
        MyLogger.println("Param for community forum 0000 = " + forumPost + " tag " + type + " params " + param);
        if (type.contains("CommunityProfile")) {
            MyLogger.println("Param for community forum 1111 a = " + forumPost + " tag " + type + " params " + param);
            // Returns without a request while a profile request is still open; for example, a
            // CommunityProfile2 refetch after a follow is skipped if CommunityProfile1 has not
            // answered yet.
            if (isLoading) return;

            MyLogger.println("Param for community forum 2222= " + forumPost + " tag " + type + " params " + param);
            isLoading = true;
            client.makeRequest(forumPost, param, type, useCache, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
        } else {
            MyLogger.println("Param for community forum 1111 b= " + forumPost + " tag " + type + " params " + param);
            client.makeRequest(forumPost, param, type, useCache, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
        }

    }

    /**
     * Builds a body like {"email":..,"forumId":..,"index":0,"type":..}. It returns an empty string
     * if building the JSON fails.
     */
    private String getForumDetailParams(String email, String forumid, int index, String type) {
        String result = "";
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("forumId", forumid);
            object.put("index", index);
            object.put("type", type);
            result = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    public void refreshVisibility() {
        if (from != null) {
            MyLogger.println("<<<< changing visibility for profile layout : " + from);
            if (from.equalsIgnoreCase("mystuff"))
            {

            } else if (from.equalsIgnoreCase("profile")) {

            } else if (from.equalsIgnoreCase("forum")) {

            }
        }
    }

    @Override
    public void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    /**
     * Stores the reported coin total in AppSharedData.
     */
    @Override
    public void totalCoins(int coins) {
        sharedData.setTotalCoins(coins);
    }


    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {
        refreshVisibility();
        MyLogger.println("Response from server is == " + tag + "====" + response);
        if (tag.equalsIgnoreCase("ForumDetail")) {
            // Stamps the access time before parsing, so it is updated even if the reply fails to
            // parse.
            sharedData.setCommunityLastAccessTime(System.currentTimeMillis());
            MyLogger.println("Response ForumDetail : " + response);
            Gson gson = null;
            JSONArray array = null;
            try {
                gson = new Gson();
                array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    // Each array element is parsed separately and appended; on a parse error the
                    // loop stops and the items parsed so far stay in the list.
                    CommunityForumEntityNew forumEntity = gson.fromJson(array.getString(i), CommunityForumEntityNew.class);
                    forumDetailList.add(forumEntity);
                }
            } catch (Exception ex) {
                MyLogger.println("Error on parsing here===" + ex.getMessage());
                ex.printStackTrace();
            }
        } else if (tag.contains("CommunityProfile")) {
            // The raw reply is cached under followerEmail before it is parsed, so the offline
            // paths can reuse it later.
            mCacheSharedData.setProfileDetails(followerEmail, response);
            setProfile(response, followerEmail);

        } else if (tag.equalsIgnoreCase("Follow")) {
            if (response.contains("Followed Successfully")) {
                // Follower status 2 means followed (1 after an unfollow). profileEntity must
                // already exist from an earlier setProfile, and the profile is then refetched
                // without cache under tag CommunityProfile2.
                profileEntity.setFollowerStatus(2);
                if (forumDetailList != null) {
                    forumDetailList.clear();
                }
                if (Utils.isNetworkAvailable(mContext)) {
                    String param = getForumProfile(email, followerEmail, 0, type, " from4");
                    String url = "https://srv.fitnessapp.example/api/v3.0/getUserProfile";
                    makeRequest(url, param, "CommunityProfile2", false);
                } else {
                    if (mCacheSharedData.getProfileDetails(followerEmail) != null) {
                        String responses = mCacheSharedData.getProfileDetails(followerEmail);
                        setProfile(responses, followerEmail);
                    }
                }
                // Lets the next loadData rebuild the pager and request again.
                shouldRefreshView = true;
            }
        } else if (tag.equalsIgnoreCase("UnFollow")) {
            if (response.contains("UnFollowed Successfully")) {
                // Mirrors the follow branch: status becomes 1 and the profile is refetched under
                // tag CommunityProfile3.
                profileEntity.setFollowerStatus(1);
                if (forumDetailList != null) {
                    forumDetailList.clear();
                }
                if (Utils.isNetworkAvailable(mContext)) {
                    String param = getForumProfile(email, followerEmail, 0, type, " from5");
                    String url = "https://srv.fitnessapp.example/api/v3.0/getUserProfile";
                    makeRequest(url, param, "CommunityProfile3", false);
                } else {
                    if (mCacheSharedData.getProfileDetails(followerEmail) != null) {
                        String responses = mCacheSharedData.getProfileDetails(followerEmail);
                        setProfile(responses, followerEmail);
                    }
                }
                shouldRefreshView = true;
            }
        } else if (tag.equalsIgnoreCase("Header")) {
            MyLogger.println("Response ForumDetail : " + response);

            sharedData.setCommunityLastAccessTime(System.currentTimeMillis());
            Gson gson = null;
            JSONArray array = null;
            try {
                gson = new Gson();
                array = new JSONArray(response);
                // A reply of 40 or more items replaces the list; a shorter one is inserted at the
                // front in reply order, e.g. 3 items take positions 0, 1 and 2 ahead of the
                // existing ones.
                if (array.length() >= 40)
                    forumDetailList.clear();
                for (int i = 0; i < array.length(); i++) {
                    CommunityForumEntityNew forumEntity = gson.fromJson(array.getString(i), CommunityForumEntityNew.class);
                    forumDetailList.add(i, forumEntity);
                }
            } catch (Exception ex) {
                MyLogger.println("Error on parsing here===" + ex.getMessage());
                ex.printStackTrace();
            }

        }
    }

    /**
     * Builds the profile request body with email, profileEmail, index and type; the "from"
     * parameter is only logged. Returns an empty string if building the JSON fails.
     */
    private String getForumProfile(String email, String followerEmail, int index, String forumPostType, String from) {
        String result = "";
        JSONObject object = new JSONObject();
        MyLogger.println("<<<< getforumprofile params : " + email + " second : " + followerEmail + " index : " + index + " forumType : " + forumPostType + " from : " + from);
        try {
            object.put("email", email);
            object.put("profileEmail", followerEmail);
            object.put("index", index);
            object.put("type", forumPostType);
            result = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Clears the one-request guard first, then parses the profile, sets the "Member since" text
     * and appends the profile's posts to forumDetailList.
     */
    private void setProfile(String response, String profile_email) {
        isLoading = false;
        MyLogger.println("<<<< getforumprofile param Response CommunityProfile : " + response);
        profileEntity = new Gson().fromJson(response, CommunityProfileEntity.class);
        // Creation time is sent in seconds
        String date = getDate(Long.parseLong(profileEntity.getCreated_on_ts()) * 1000);
        tv_post.setText("Member since " + date);

        // Posts are appended only when the list is present and non-empty.
        if (profileEntity.getPosts() != null && profileEntity != null && profileEntity.getPosts().size() > 0) {
            MyLogger.println("<<<< getforumprofile param details is 1111 : " + profileEntity.toString());
            forumDetailList.addAll(profileEntity.getPosts());

        }

    }

    /**
     * Returns "xx" if formatting throws.
     */
    private String getDate(long timeStamp) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date netDate = (new Date(timeStamp));
            return sdf.format(netDate);
        } catch (Exception ex) {
            return "xx";
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pager and adapter references and shuts down the Picasso instance made in
        // initView.
        if (viewPager != null) {
            viewPager = null;
        }

        if (challengesPagerAdapter != null) {
            challengesPagerAdapter = null;
        }


        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so each created view registers once and
        // each destroyed view unregisters once.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onServerResponseError(String tag, String response_error) {
        // Only profile request failures clear the guard; failures for other tags are ignored.
        if (tag != null && tag.contains("CommunityProfile"))
            isLoading = false;
    }

    @Override
    public void fetchError(String response, String error_type) {

    }


    /**
     * Holds the most recently picked bitmap.
     */
    Bitmap bmp = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("<<<< get onActivityResult file path : " + requestCode + "====" + resultCode);
        // Request 1001 comes from tapping the profile image, and the
        // result must carry a "bitmap" extra.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {


            // With RESULT_OK, data is expected to be non-null and to carry the bitmap.
            bmp = data.getParcelableExtra("bitmap");


            FileReadWrite fileReadWrite = new FileReadWrite(getActivity());
            // Writes the string from Utils.getCommunityImage to ScreenShot/Cropped.png through
            // FileReadWrite.
            fileReadWrite.writeImageFile(getActivity(), Utils.getCommunityImage(bmp), "ScreenShot", "Cropped.png");
            MyLogger.println("<<<< get user file path : " + fileReadWrite.getParentPath());
            // Shows the picked bitmap at once; the upload then replaces it with the server copy on
            // success.
            ci_community_profileImg.setImageBitmap(bmp);

            updateProImage(bmp);

        } else if (requestCode == 263) {
            setForum();
        }
    }

    /**
     * Converts the bitmap with Utils.getCommunityImage and uploads it. On success it stores the
     * returned picture path in UserDetailEntity, refreshes ForumDetailRecycler, patches the stored
     * ProfileDetailsResponse and reloads the header image from the new path.
     */
    public void updateProImage(Bitmap image) {

        String profileimg = Utils.getCommunityImage(image);
        MyLogger.println("Instance of meUserSdkMevo>>>>>>>"+meUserSDKMevo);
        // meUserSDKMevo is null when setForum threw before assigning it; this fallback uses this
        // fragment's no-op onResponse as the handler.
        if(meUserSDKMevo == null)
        {
            meUserSDKMevo = MeUserSDKMevo.getInstance(mContext, this);
        }
        meUserSDKMevo.updateProfilePicture(profileimg, new MeUserSDKMevo.IUpdateImage() {
            @Override
            public void onDone(MegoUserException e, String s) {

                MyLogger.println("<<<checking upload image 0000 : " + e + " " + s);
                if (e == null) {
                    try {


                        // The reply must be a JSON object with "profilepic". A JSONException is
                        // logged and the remaining steps are skipped, leaving the local bitmap on
                        // screen.
                        String profilePic = new JSONObject(s.toString()).getString("profilepic");
                        MyLogger.println("<<<checking upload image 1100 : " + profilePic);
                        UserDetailEntity.getInstance(getActivity()).setPic_path(profilePic, "editprofilemainnew");
                        ForumDetailRecycler.getInstance().setProfilePic();
                        MyLogger.println("<<<checking upload image 1111 : " + UserDetailEntity.getInstance(getActivity()).getPic_path());

                        ci_community_profileImg.setTag(UserDetailEntity.getInstance(getActivity()).getPic_path());
                        // Rereads the stored user JSON, replaces its profilepic and writes it
                        // back, so the saved profile matches the uploaded picture.
                        ProfileDetailsResponse profileDetailsResponse = new Gson().fromJson(new AppSharedData(getActivity()).getMeUserDetail(), ProfileDetailsResponse.class);
                        profileDetailsResponse.profilepic=profilePic;
                        Picasso.with(getActivity()).load(UserDetailEntity.getInstance(getActivity()).getPic_path()).placeholder(R.drawable.dummy_icon).transform(new CircleTransform()).into(ci_community_profileImg);
                        new AppSharedData(getActivity()).setMeUserDetail(new Gson().toJson(profileDetailsResponse), "EditprofilemainNew1234s");

                    } catch (JSONException error) {
                        MyLogger.println("<<<checking upload image 2222 : " + error);
                    }


                }
            }
        });


    }


    /**
     * Subscribing to Object delivers every posted event type; only GetProfileImage is handled, and
     * it is removed as sticky so it is not delivered again at the next registration.
     */
    @Subscribe(sticky = true)
    public void onEvent(Object event) {

        MyLogger.println("EventBusStatus>>>>>>>>>>>MAinWristActivity>" + event);

        if (event instanceof GetProfileImage) {
            EventBus.getDefault().removeStickyEvent(event);
            Bitmap image = ((GetProfileImage) event).getBitmap();
            MyLogger.println("EventBusStatus>>>>>>>>>>>MAinWristActivity>image==" + event);
            ci_community_profileImg.setImageBitmap(image);
            updateProImage(image);
        }

    }

    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {

    }
}
