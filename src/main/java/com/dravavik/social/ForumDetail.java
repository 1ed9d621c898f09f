/*
 * Shows the posts of one community forum, or the posts of one user's profile, loaded from a server
 * and kept in a single list that backs a ForumDetailAdapter. onCreateView sets up the profile SDK
 * handle and calls loadData. loadData runs initView and then updateData only while
 * shouldRefreshView is true. Based on the "from" argument, updateData requests either a profile
 * (falling back to a cached copy when offline) or a page of forum posts. Each server reply comes
 * back through onServerResponseSuccess under the tag given to makeRequest, and its posts are
 * merged into forumDetailList. A scroll listener asks for later pages, and onActivityResult folds
 * new, edited and deleted posts back into that same list, with postPos marking the row that a
 * pending edit or delete targets.
 */
package com.dravavik.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.more.ProfileInfoPrompt;
import com.dravavik.userlogin.MevoMegoUserSync;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class ForumDetail extends BaseFragment implements IResponseUpdater, MeUserSDKMevo.IResponseHandler {
    /**
     * onCreateView and onDetach reset this to null. updateData falls back to argument values when
     * it is null, but onPostClick reads its type and forum id directly, so it must be set before
     * addComment is tapped.
     */
    public static CommunityForumEntity forumDetailEntity = null;
    /**
     * Set in onCreateView and returned by getInstance, so it stays null until a view has been
     * created.
     */
    public static ForumDetail instance = null;
    /**
     * The entry source, read from the arguments in initView. It chooses the request in updateData
     * and the scroll-paging branch, and it hides the add button. It may be null, which is why
     * every comparison checks for null first.
     */
    public static String from = "";
    /**
     * Sent as "email" in profile requests; for profile and mystuff entries it is reread from the
     * arguments.
     */
    String email = "";
    /**
     * Sent as "profileEmail" in profile requests. It is also the key for the cached profile JSON
     * and is passed to every adapter setData call.
     */
    String followerEmail = "";

    String pageTitle = "Community";
    TextView name;
    TextView title;
    ImageView ci_community_profileImg;
    ImageView addComment;
    TextView tv_post;
    String type;
    ListView forumList;
    CommunityProfileEntity profileEntity;
    CardView profileLayout;
    String image = "";
    /**
     * Blocks a second CommunityProfile request while one is pending. setProfile and a profile
     * error both clear it.
     */
    boolean isLoading = false;
    LinearLayout new_commentlayout;
    String struser;
    LinearLayout no_commpost_layout;
    LinearLayout tabLayout;
    /**
     * Shown as "Total Post : n" after setProfile parses a profile.
     */
    private int totalposts = 0;
    /**
     * Paging latch: while true, no further page is requested until the list grows past
     * previousTotal.
     */
    private boolean loading = true;
    /**
     * Row count recorded when the last page arrived; the scroll listener compares against it to
     * detect that a new page came in.
     */
    private int previousTotal = 0;
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private int visibleThreshold = 2;
    VolleyClient client;
    ForumDetailAdapter forumDetailAdapter;
    Picasso picasso;
    Animation fadeIn, fadeOut;
    LinearLayout progressLayout;
    long forumid;
    ArrayList<CommunityForumEntityNew> forumDetailList;
    AppSharedData sharedData;
    CacheSharedData mCacheSharedData;
    LinearLayout tv_no_data;
    View v;
    Bundle bundle;
    ImageButton add;
    TextView totalcredits_profile;
    /**
     * After the first CommunityProfile reply is cached, later replies are no longer written to the
     * cache for this fragment instance.
     */
    private Boolean isProfileSaved = false;
    /**
     * Gates loadData and updateData. A completed load clears it; follow, unfollow, post and
     * profile actions set it again so the next loadData reloads.
     */
    public boolean shouldRefreshView = true;
    /**
     * One listener shared by the profile card, the new-comment layout, the add button and
     * addComment; it branches on the clicked view's id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A profile-card tap only re-arms shouldRefreshView, and only once a profile has been
            // parsed; it does not reload anything by itself.
            if (id == profileLayout.getId()) {
                if (profileEntity == null) return;
                shouldRefreshView = true;
            } else if (new_commentlayout != null && id == new_commentlayout.getId()) {

                // Recipe forums only log here. Other types open PostForum with request 200; a
                // "story" type sends "from" = "story", and any other type sends "both".
                if (type.equalsIgnoreCase("recipe")) {
                    MyLogger.println("<<<< making new recipe 0110 : " + forumid);
                } else {
                    MegoUserEventLogger.initializeEvent(getActivity(), "Community Write Post");
                    Intent i = new Intent(getActivity(), PostForum.class);
                    if (type.equalsIgnoreCase("story")) {
                        i.putExtra("from", "story");
                    } else {
                        i.putExtra("from", "both");
                    }
                    i.putExtra("forumId", forumid);
                    i.putExtra("type", type);
                    // Resetting postPos makes the request-200 result insert the new post at the
                    // top instead of replacing a row.
                    postPos = -1;
                    startActivityForResult(i, 200);
                }

            }else if(v.getId()==addComment.getId()){

                onPostClick(PostType.Both);

            }
        }
    };
    /**
     * Index of the row chosen through request 605, used by editPost, deletePost and the
     * request-200 and Delete handlers. A value of -1 means no row is chosen.
     */
    int postPos = -1;
    private Context mContext;
    /**
     * Returns the most recently created instance, or null before any view exists.
     */
    public static synchronized ForumDetail getInstance() {
        return instance;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false until initView has found the list.
        return forumList != null && forumList.canScrollVertically(direction);
    }

    private MeUserSDKMevo meUserSDKMevo;
    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {

        if (e == null) {
            new MevoMegoUserSync(mContext);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        // The inflated root is kept in v because later loadData calls pass it back into initView.
        v = inflater.inflate(R.layout.community_forum_detail, container,
                false);
        Utils.setstatusBarColor(R.color.mealplan_header_status,getActivity());

        forumDetailEntity = null;
        instance = this;
        // Many calls cast mContext to Activity, so the fragment must be hosted by an Activity.
        mContext=getActivity();
        sharedData = new AppSharedData(getActivity());
        mCacheSharedData = new CacheSharedData(getActivity());

        bundle = getArguments();

        try{
            // On a successful PROFILE_UPDATE the handler stores the response JSON, rebuilds
            // UserDetailEntity from that stored JSON, syncs, shows a toast, marks the user logged
            // in and finishes the host activity. Any error is shown as a toast.
            meUserSDKMevo = MeUserSDKMevo.getInstance((Activity) mContext,new MeUserSDKMevo.IResponseHandler() {
                @Override
                public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {
                    MyLogger.println("profileDetailsResponse ==== null=="+profileDetailsResponse);
                    if (profileDetailsResponse != null)
                        MyLogger.println("profileDetailsResponse ==== "+new Gson().toJson(profileDetailsResponse));

                    if (e == null && megoUserType == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
                        new AppSharedData((Activity) mContext).setMeUserDetail(new Gson().toJson(profileDetailsResponse), "EditprofilemainNew");
                        UserDetailEntity.getInstance((Activity) mContext);
                        UserDetailEntity.setUserDetailData(new Gson().fromJson(new AppSharedData((Activity) mContext).getMeUserDetail(), ProfileDetailsResponse.class), "editprofilemainnew");
                        new MevoMegoUserSync((Activity) mContext);

                        // isAdded guards getResources, which needs the fragment to be attached.
                        if ((Activity) mContext != null && isAdded())
                            Utils.showToast((Activity) mContext, getResources().getString(R.string.profile_updated));

                        new AppSharedData((Activity) mContext).setLoggedIn(true, "Forumdetail");
                        ((Activity) mContext).finish();
                    }
                    if (e != null) {
                        Toast.makeText((Activity) mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Inside the try, so a setup failure is only logged and the inflated view is still
            // returned.
            loadData();
        }catch (Exception e){
            MyLogger.println("<<<< reach forum detail start error "+e);
        }


        return v;
    }

    @Override
    public void onDestroy() {
        // Releases the SDK handle and the private Picasso instance; both are created again on the
        // next view or initView.
        super.onDestroy();

        if(meUserSDKMevo != null) {
            meUserSDKMevo.onDestroy();
            meUserSDKMevo = null;
        }
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
    }

    /**
     * initView must run before updateData because updateData uses the adapter, profile card and
     * list that initView creates. With shouldRefreshView false, the call does nothing.
     */
    public void loadData() {

        MyLogger.println("<<<< searching community 1111 : " + shouldRefreshView);
        if (!shouldRefreshView) {
            return;
        }

        initView(v);
        updateData();

        shouldRefreshView = false;
    }

    private void initView(View v) {

        String fromAddition="";
        // getArguments may be null or lack the key, so failures are caught and only logged.
        try {
            fromAddition= getArguments().getString("fromAddition");
        } catch (Exception e) {
            MyLogger.println("Exception from addition  = "+e.getMessage());
        }

        if(fromAddition!=null && fromAddition.equalsIgnoreCase("ProfileActivity")){
        }

        // Reset to 0 here; ForumDetail and Header replies store the current time.
        sharedData.setCommunityLastAccessTime(0);
        add=(ImageButton)v.findViewById(R.id.btnAdd);
        // The arguments bundle must be present. A missing forumid reads as 0.
        forumid = bundle.getLong("forumid");
        type = bundle.getString("type");
        struser = bundle.getString("user_profile");
        addComment = (ImageView) v.findViewById(R.id.iv_addComment);
        tv_no_data = (LinearLayout) v.findViewById(R.id.tv_no_data);
        addComment.setOnClickListener(mClick);
        // from is cleared and then read again from the arguments, so an old value never outlives a
        // reload.
        from = "";
        forumDetailList = new ArrayList<CommunityForumEntityNew>();
        client = new VolleyClient(getActivity(), this);
        // Built only once and kept across reloads. OkHttp3Downloader's second argument is the disk
        // cache size in bytes, so Integer.MAX_VALUE leaves it effectively unbounded.
        if (picasso == null)
        picasso = new Picasso.Builder(getActivity())
                .downloader(new OkHttp3Downloader(getActivity(), Integer.MAX_VALUE))
                .build();

        progressLayout = (LinearLayout) v.findViewById(R.id.pbLayout);
        from = bundle.getString("from");

        String socialid = bundle.getString("user_profile");

        MyLogger.println("<<<< reached forum detail : " + forumid + " << == >> " + type + "======" + from + "==" + "mainuser==" + UserDetailEntity.getInstance(getActivity()).getEmail() + "===socialid====" + socialid);

        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        if (from!=null && (from.equalsIgnoreCase("profile") || from.equalsIgnoreCase("mystuff"))) {
            addComment.setVisibility(View.INVISIBLE);
        }

        forumList = (ListView) v.findViewById(R.id.lv_forumList);
        profileLayout = (CardView) v.findViewById(mig.mebase.handler.R.id.ln_profileDetailLayout);
        ci_community_profileImg = (ImageView) v.findViewById(R.id.ci_community_profileImg);
        name = (TextView) v.findViewById(R.id.tv_name);
        tv_post = (TextView) v.findViewById(R.id.tv_post);
        totalcredits_profile = (TextView) v.findViewById(R.id.totalcredits_profile);
        if (ProfileActivity.name != null) {
            name.setText(ProfileActivity.name.getText().toString().trim());
        }
        profileLayout.setVisibility(View.GONE);

        refreshVisibility();
        // Paging example: loading starts true with previousTotal 0. When a 20-row page arrives, 20
        // > 0, so loading becomes false and previousTotal 20. At firstVisibleItem 13 with 5
        // visible rows, 20 - 5 = 15 <= 13 + 2, so the next page is requested and loading is true
        // again. If a page adds no rows, the count never passes 20 and paging stops.
        forumList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // load the next page when the end of the list comes near
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

                    // For profile and mystuff entries this branch only rereads the two emails and
                    // sends no request, but loading is still set true below.
                    if(from != null && (from.equalsIgnoreCase("profile") || from.equalsIgnoreCase("mystuff"))){
                        String new_type=(forumDetailEntity != null)?forumDetailEntity.getType():"";
                        email = bundle.getString("email");
                        followerEmail = bundle.getString("FollowerEmail");
                    }else{
                        // The index sent is the position of the last row; for example, 20 rows
                        // send index 19.
                        makeRequest("https://srv.fitcommunity.example/api/v3.0/getForumPost", getForumDetailParams(UserDetailEntity.getInstance(getActivity()).getEmail(), forumid + "", forumList.getCount() - 1, type), "ForumDetail", false );
                    }
                    loading = true;
                }

            }
        });
        no_commpost_layout = (LinearLayout) v.findViewById(R.id.no_commpost_layout);

        String profileUrl = UserDetailEntity.getInstance(getActivity()).getPic_path();

        // Profile and mystuff entries take their title, image and email pair from the arguments.
        // The emails must be read here, before updateData builds the profile request.
        if ((from != null) && ((from.equalsIgnoreCase("profile")) || (from.equalsIgnoreCase("mystuff")))) {
            pageTitle = bundle.getString("title");
            image = bundle.getString("image");
            // The image URL is also stored as the view tag; updateProImageForum later replaces it
            // with the new picture path.
            ci_community_profileImg.setTag(image);

            MyLogger.println("check>>>>socialimage>>>>" + profileUrl);

            Picasso.with(getActivity()).load(image).placeholder(R.drawable.dummy_icon).transform(new CircleTransform()).into(ci_community_profileImg);
            MyLogger.println("check>>>>social.ge1>" + image);
            profileLayout.setOnClickListener(mClick);
            email = bundle.getString("email");
            followerEmail = bundle.getString("FollowerEmail");
        }
        // The adapter receives the list view and this fragment; its rows come only through
        // setData.
        forumDetailAdapter = new ForumDetailAdapter(this, forumList);
        forumList.setAdapter(forumDetailAdapter);
        initValues();

        add.setOnClickListener(mClick);
        if (!email.equalsIgnoreCase(followerEmail)) {
        }

         // struser comes from the "user_profile" argument and must be non-null, since both
         // branches call equalsIgnoreCase on it. A real image with struser "NA" opens the
         // full-size view. "User Profile" opens ProfileInfoPrompt under request 1001, whose result
         // uploads the new picture.
         ci_community_profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (image != null && !image.equalsIgnoreCase("NA") && struser.equalsIgnoreCase("NA")) {
                    Intent intent = new Intent(getActivity(), FullImage.class);
                    intent.putExtra("image", image);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_up_activity, 0);
                } else if(struser.equalsIgnoreCase("User Profile")){
                    MyLogger.println("<<<< profile click : ");
                    MegoUserEventLogger.initializeEvent(getActivity(), "ImagePickPrompt");
                    Intent pro = new Intent((Activity) mContext, ProfileInfoPrompt.class);
                    pro.putExtra("from","profile");
                    startActivityForResult(pro, 1001);
                }

            }
        });

        if(from!=null){
            if(from.equalsIgnoreCase("mystuff")) {
            }
        }

        if(fromAddition!=null && fromAddition.equalsIgnoreCase("ProfileActivity")){
        }
    }

    /**
     * Hides the profile card for the mystuff, profile and forum entries and leaves it unchanged
     * for any other value.
     */
    public void refreshVisibility() {

        if (from != null) {

            MyLogger.println("<<<< changing visibility for profile layout : " + from);

            if (from.equalsIgnoreCase("mystuff")) {
                profileLayout.setVisibility(View.GONE);
            } else if (from.equalsIgnoreCase("profile")) {
                profileLayout.setVisibility(View.GONE);
            } else if (from.equalsIgnoreCase("forum")) {
                profileLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only asks the list view to redraw.
     */
    public void refreshActivity(String mSearchtext) {

        if(forumList!=null) {
            forumList.invalidate();
        }

    }

    /**
     * Puts the post at the top and hands the whole list to the adapter. It does nothing before
     * initView or after onDetach has cleared the adapter.
     */
    public void addCommunityPost(CommunityForumEntityNew forumDetailEntity) {

        if(forumDetailAdapter!=null && forumDetailList!=null){
            forumDetailList.add(0,forumDetailEntity);
            forumDetailAdapter.setData(forumDetailList,followerEmail,"addCommunityPost");
        }

    }

    /**
     * Tags containing "CommunityProfile" (for example "CommunityProfile1" and "CommunityProfile5")
     * go out only when no profile request is pending. All other tags are always sent. The tag
     * comes back unchanged to the response handlers.
     */
    private void makeRequest(String url, String params, String tag, boolean forceRefresh) {
        MyLogger.println("Param for community forum 0000 = " + url + " tag " + tag + " params " + params);

        if (tag.contains("CommunityProfile")) {
            MyLogger.println("Param for community forum 1111 a = " + url + " tag " + tag + " params " + params);
            if (!isLoading) {
                MyLogger.println("Param for community forum 2222= " + url + " tag " + tag + " params " + params);

                isLoading = true;
                client.makeRequest(url, params, tag, forceRefresh, VolleyClient.PromptTypes.CircleWithMesz,
                        AppConstants.LABEL_FETCHING);
            }
        } else {
            MyLogger.println("Param for community forum 1111 b= " + url + " tag " + tag + " params " + params);
            client.makeRequest(url, params, tag, forceRefresh, VolleyClient.PromptTypes.CircleWithMesz,
                    AppConstants.LABEL_FETCHING);
        }
    }

    private void initValues() {

        // Loads the fade-in and fade-out animations into their fields.
        fadeIn = AnimationUtils.loadAnimation(getActivity(), org.litepal.R.anim.abc_fade_in);
        fadeOut = AnimationUtils.loadAnimation(getActivity(), org.litepal.R.anim.abc_fade_out);
    }

    @Override
    public void onResume() {
        super.onResume();

        MyLogger.println("onResume Called : ");
    }

    /**
     * Clears the list and then picks one request from "from": profile or mystuff load a user
     * profile, story loads story posts, GridNotification loads nothing, and any other value loads
     * the forum's first page.
     */
    private void updateData() {

        if (!shouldRefreshView) {
            return;
        }

        if (forumDetailList != null) {
            forumDetailList.clear();
        }

        MyLogger.println("Community request values are == " + from + "===" + type);
        if (from != null && (from.equalsIgnoreCase("profile") || from.equalsIgnoreCase("mystuff"))) {

            refreshVisibility();

            profileLayout.setOnClickListener(mClick);
            // Uses the forum entity's type when one is set, otherwise "User".
            String new_type = (forumDetailEntity != null) ? forumDetailEntity.getType() : "User";
            if (Utils.isNetworkAvailable(mContext)) {

                makeRequest("https://srv.fitcommunity.example/api/v3.0/getUserProfile", getForumProfile(email, followerEmail, 0, new_type, " from3"), "CommunityProfile1", true);
            } else {

                // When offline, the cached profile JSON for followerEmail is used, if one exists.
                if (mCacheSharedData.getProfileDetails(followerEmail) != null) {
                    setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail, "updateData profile");
                }
            }

        }  else if (from != null && from.equalsIgnoreCase("story")) {

            // Prefers the forum id of the static entity and falls back to the argument forumid;
            // the type is fixed to "story".
            makeRequest("https://srv.fitcommunity.example/api/v3.0/getForumPost", getForumDetailParams(UserDetailEntity.getInstance(getActivity()).getEmail(), (forumDetailEntity != null ? forumDetailEntity.getForumId() : forumid) + "", 0, "story"), "ForumDetail", true);
        } else if (from != null && from.equalsIgnoreCase("GridNotification")) {
            // nothing is requested for grid notifications
        } else {
            makeRequest("https://srv.fitcommunity.example/api/v3.0/getForumPost", getForumDetailParams(UserDetailEntity.getInstance(getActivity()).getEmail(), forumid + "", 0, type), "ForumDetail", true);
        }

        // Redraws with the cleared list, so rows stay empty until a reply arrives.
        forumDetailAdapter.notifyDataSetChanged();
        shouldRefreshView = false;
    }

    @Override
    public void onServerResponseSuccess(String tag, String msg) {

        progressLayout.setVisibility(View.GONE);
        refreshVisibility();
        MyLogger.println("Response from server is == " + tag + "====" + msg);
        refreshActivity(msg);

        if (tag.equalsIgnoreCase("ForumDetail")) {
            sharedData.setCommunityLastAccessTime(System.currentTimeMillis());
            MyLogger.println("Response ForumDetail : " + msg);
            try {
                Gson gson = new Gson();
                // Each array element is parsed as a post and appended. If parsing fails partway,
                // the rows added before the failure stay in the list but are not pushed to the
                // adapter.
                JSONArray json = new JSONArray(msg);
                for (int i = 0; i < json.length(); i++) {
                    CommunityForumEntityNew forumDetailEntity = gson.fromJson(json.getString(i), CommunityForumEntityNew.class);
                    forumDetailList.add(forumDetailEntity);
                }
                forumDetailAdapter.setData(forumDetailList, followerEmail,"onServerResponseSuccess forumdetail");
            } catch (Exception ex) {
                MyLogger.println("Error on parsing here===" + ex.getMessage());
                ex.printStackTrace();
            }
        } else if (tag.contains("CommunityProfile")) {

            // Only the first profile reply is written to the offline cache.
            if(!isProfileSaved){
                isProfileSaved = true;
                mCacheSharedData.setProfileDetails(followerEmail, msg);
            }


            setProfile(msg,followerEmail,tag);

        } else if (tag.equalsIgnoreCase("Follow")) {
            // Follow and unfollow replies need profileEntity to be set. They store status 2 or 1
            // on it, reload the profile from index 0 into a cleared list, and re-arm
            // shouldRefreshView.
            if (msg.contains("Followed Successfully")) {

                profileEntity.setFollowerStatus(2);

                if (forumDetailList != null) {
                    forumDetailList.clear();
                }
                if(Utils.isNetworkAvailable(mContext)) {

                    makeRequest("https://srv.fitcommunity.example/api/v3.0/getUserProfile", getForumProfile(email, followerEmail, 0, type, " from4"), "CommunityProfile2", false);
                }else{
                    if (mCacheSharedData.getProfileDetails(followerEmail) != null) {
                        setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail, "Follow");
                    }
                }
                shouldRefreshView = true;
            }
        } else if (tag.equalsIgnoreCase("UnFollow")) {
            if (msg.contains("UnFollowed Successfully")) {

                profileEntity.setFollowerStatus(1);

                if (forumDetailList != null) {
                    forumDetailList.clear();
                }

                if(Utils.isNetworkAvailable(mContext)) {
                    makeRequest("https://srv.fitcommunity.example/api/v3.0/getUserProfile", getForumProfile(email, followerEmail, 0, type, " from5"), "CommunityProfile3", false);
                }else{
                    if (mCacheSharedData.getProfileDetails(followerEmail) != null) {
                        setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail, "UnFollow");
                    }
                }
                shouldRefreshView = true;
            }
        } else if (tag.equalsIgnoreCase("Delete") && msg != null && msg.contains("success") && postPos != -1) {
            forumDetailList.remove(postPos);
            forumDetailAdapter.setData(forumDetailList,followerEmail,"onServerResponseSuccess del succ");
        }  else if (tag.equalsIgnoreCase("Header") ) {
            MyLogger.println("Response ForumDetail : " + msg);
            sharedData.setCommunityLastAccessTime(System.currentTimeMillis());
            try {
                Gson gson = new Gson();
                JSONArray json = new JSONArray(msg);
                // A reply of 40 or more rows replaces the list. A smaller reply is inserted at the
                // top in server order: three rows land at 0, 1 and 2, ahead of the existing rows.
                if(json.length() >= 40 ) {
                    forumDetailList.clear();
                }
                for (int i = 0; i < json.length(); i++) {
                    CommunityForumEntityNew forumDetailEntity = gson.fromJson(json.getString(i), CommunityForumEntityNew.class);
                    forumDetailList.add(i,forumDetailEntity);
                }

                forumDetailAdapter.setData(forumDetailList, followerEmail,"onServerResponseSuccess header");

            } catch (Exception ex) {
                MyLogger.println("Error on parsing here===" + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    /**
     * Parses the profile JSON, shows the total post count and credits, and appends the profile's
     * posts. The no-data view is shown only when the posts list exists and is empty. The email
     * argument is passed in but not read.
     */
    private void setProfile(String msg,String email,String from){
        // Clearing this re-opens makeRequest for the next CommunityProfile request, including when
        // the profile comes from the cache.
        isLoading = false;

        MyLogger.println("<<<< getforumprofile param Response CommunityProfile : " + msg);
        profileEntity = new Gson().fromJson(msg, CommunityProfileEntity.class);
        totalposts = profileEntity.getTotalPosts();
        tv_post.setText("Total Post : " + totalposts);
        if (struser.equalsIgnoreCase("NA")) {
            totalcredits_profile.setVisibility(View.GONE);
        } else {
            totalcredits_profile.setVisibility(View.GONE);
        }
        totalcredits_profile.setText("Zento credits: "+sharedData.getTotalCoins());
        MyLogger.println("<<<< getforumprofile param details is 0000 : " + profileEntity.toString());

        if (profileEntity.getPosts() != null && profileEntity != null) {
            if (profileEntity.getPosts().size() > 0) {
                MyLogger.println("<<<< getforumprofile param details is 1111 : " + profileEntity.toString());

                forumDetailList.addAll(profileEntity.getPosts());
                MyLogger.println("<<<< getforumprofile params final list of posts is : " + forumDetailList.toString());
                forumDetailAdapter.setData(forumDetailList, followerEmail,"setprofile"+from);
                tv_no_data.setVisibility(View.GONE);
            } else {
                tv_no_data.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void onServerResponseError(String tag, String msg) {

        progressLayout.setVisibility(View.GONE);
        if (tag != null && tag.contains("CommunityProfile")) {
            isLoading = false;
        }
    }

    /**
     * Builds the post-list request body, for example
     * {"email":"a","forumId":"12","index":0,"type":"story"}; the forum id is sent as a string. If
     * a JSONException occurs, an empty string is returned.
     */
    private String getForumDetailParams(String user, String id, int index, String storeType) {
        String result = "";
        JSONObject json = new JSONObject();

        try {
            json.put("email", user);
            json.put("forumId", id);
            json.put("index", index);
            json.put("type", storeType);
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the profile request body. The from argument appears only in the log line.
     */
    private String getForumProfile(String user, String profile, int index, String forumType, String from) {
        String result = "";
        JSONObject json = new JSONObject();

        MyLogger.println("<<<< getforumprofile params : " + user + " second : " + profile + " index : " + index + " forumType : " + forumType+" from : "+from);

        try {
            json.put("email", user);
            json.put("profileEmail", profile);
            json.put("index", index);
            json.put("type", forumType);

            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps the PostType to a lowercase "from" value, but a "Success Story" forum always sends
     * "story". The forum id and type come from the static forumDetailEntity, which must be
     * non-null.
     */
    private void onPostClick(PostType postType) {

        String value = "";

        switch (postType) {
            case Camera:
                value = "camera";
                break;
            case Gallery:
                value = "gallery";
                break;
            case None:
                value = "none";
                break;
            case Both:
                value = "both";
                break;
            case Story:
                value = "story";
                break;
        }

        MegoUserEventLogger.initializeEvent(getActivity(), "Community Write Post");

        Intent i = new Intent(getActivity(), PostForum.class);
        if(forumDetailEntity.getType().equalsIgnoreCase("Success Story")){
            i.putExtra("from", "story");
        } else {
            i.putExtra("from", value);
        }

        i.putExtra("forumId", forumDetailEntity.getForumId());
        i.putExtra("type", forumDetailEntity.getType());
        postPos = -1;
        startActivityForResult(i, 200);
        // Re-arms the reload so the next loadData fetches the list again.
        shouldRefreshView = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {
            MyLogger.println("forum detail onactivity == " + requestCode + "==" + resultCode);
            // Request 200 serves both new posts and edits; an edit
            // replaces the row at postPos, and a new post goes to the top.
            if (requestCode == 200 && resultCode == Activity.RESULT_OK){
                CommunityMainNew.forumDetailEntity = null;
                String value = data.getExtras().getString("forum");

                MyLogger.println("Inside Forum Detail onActivityResult ==== " + postPos + "===" + value + "====" + forumDetailList.size());

                CommunityForumEntityNew output = new Gson().fromJson(value, CommunityForumEntityNew.class);

                // An edit replaces the row in place: with postPos 3, the row at 3 is removed and
                // the new post is added at 3, so the list length stays the same.
                if (postPos != -1) {
                    MyLogger.println("Forum detail list size is1 == " + forumDetailList.size());
                    forumDetailList.remove(postPos);
                    MyLogger.println("Forum detail list size is2 == " + forumDetailList.size());
                    forumDetailList.add(postPos, output);
                    MyLogger.println("Forum detail list size is3 == " + forumDetailList.size());
                } else
                    forumDetailList.add(0, output);

                forumDetailAdapter.setData(forumDetailList, followerEmail,"onActivity Result");

            } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
                if (forumDetailList != null) {
                    forumDetailList.clear();
                }
                if(Utils.isNetworkAvailable(mContext)) {

                    makeRequest("https://srv.fitcommunity.example/api/v3.0/getUserProfile", getForumProfile(email, followerEmail, 0, type, " from2"), "CommunityProfile5", false);
                }else{
                    if (mCacheSharedData.getProfileDetails(followerEmail) != null) {
                        setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail, "onActivity Result");
                    }
                }
                shouldRefreshView = true;

            } else if (requestCode == 605) {

                // A missing "position" extra gives -1 and nothing happens. RESULT_OK edits the row
                // and RESULT_CANCELED deletes it.
                postPos = data.getIntExtra("position", -1);
                MyLogger.println("Clicked Position is == " + postPos);

                if (postPos != -1) {
                    CommunityForumEntityNew obj = forumDetailList.get(postPos);

                    if (resultCode == Activity.RESULT_OK) {
                        MyLogger.println("Community post edit " + postPos);
                        editPost();
                    }

                    if (resultCode == Activity.RESULT_CANCELED) {
                        MyLogger.println("Community post delete " + postPos);
                        // Clearing from makes later updateData calls and scroll paging take the
                        // default forum-post branch.
                        from = "";
                        deletePost(postPos);
                    }
                }
            }else if(requestCode == 1001 && resultCode == Activity.RESULT_OK) {

                // The picked bitmap is written to a file, shown at once, and then uploaded through
                // updateProImageForum.
                Bitmap bmap = data.getParcelableExtra("bitmap");
                FileReadWrite fileReadWrite=new FileReadWrite((Activity)mContext);
                fileReadWrite.writeImageFile((Activity)mContext,Utils.getCommunityImage(bmap),"ScreenShot","Cropped.png");
                String getPath=fileReadWrite.getParentPath();
                MyLogger.println("<<<< get user file path : "+getPath);
                ci_community_profileImg.setImageBitmap(bmap);
                updateProImageForum(bmap);

            } else if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
                // Sends the new first name together with the current custom data and gender. The
                // loadData call that follows reloads only if shouldRefreshView is already true.
                meUserSDKMevo.updateProfileDetails(meUserSDKMevo.getUserObject()
                        .setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(getActivity())))
                        .setFirstname(data.getStringExtra("name"))
                        .setGender(UserDetailEntity.getInstance(getActivity()).getGender() + ""), true);
                loadData();

            }

        } catch (Exception ex) {

        }

    }

    /**
     * postPos is not reset, so the request-200 result replaces the same row instead of adding one
     * at the top.
     */
    private void editPost() {
        MegoUserEventLogger.initializeEvent(getActivity(), "Community Write Post");

        Intent i = new Intent(getActivity(), PostForum.class);
        i.putExtra("from", "EditPost");

        i.putExtra("forumId", forumid);
        i.putExtra("Object", forumDetailList.get(postPos));

        startActivityForResult(i, 200);
    }

    /**
     * Sends the delete under the tag "Delete"; the row is removed only when
     * onServerResponseSuccess gets a success reply.
     */
    private void deletePost(int pos) {

        String email = UserDetailEntity.getInstance(getActivity()).getEmail();
        JSONObject input = new JSONObject();
        try {

            input.put("email", email);
            input.put("postId", forumDetailList.get(pos).getFeedId());

            client.makeRequest("https://srv.fitcommunity.example/api/v3.0/deleteForumPost", input.toString(), "Delete", true, VolleyClient.PromptTypes.CircleWithMesz, getResources().getString(R.string.delete_post));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks the rows looking for the feed id that equals CommentOnForum.postId, reading
     * "commentTotal" from the intent, and then calls notifyDataSetChanged.
     */
    public void updateComments(Intent data) {

        long comment = 0;

        for (int i = 0; i < forumDetailList.size(); i++) {

            MyLogger.println("<<<< commentTotal : "+forumDetailList.get(i).getFeedId()+" postid "+CommentOnForum.postId+" total comments : "+data.getIntExtra("commentTotal",0));
            if (forumDetailList.get(i).getFeedId() == CommentOnForum.postId) {
                comment = data.getIntExtra("commentTotal", 0);
            }
        }
        forumDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        // Cancels pending requests and drops the adapter, which turns addCommunityPost into a
        // no-op from then on.
        super.onDetach();

        if (client != null)
            client.cancelRequest();
        forumDetailEntity = null;
        forumDetailAdapter = null;
    }

    /**
     * Uploads the bitmap through MeUserSDKMevo. On success it reads "profilepic" from the reply,
     * stores that URL in UserDetailEntity, updates ForumDetailRecycler, the image tag and view,
     * and the saved profile JSON. A JSON error is only logged.
     */
    public void updateProImageForum(Bitmap bmp) {

        String communityImage = Utils.getCommunityImage(bmp);

        meUserSDKMevo.updateProfilePicture(communityImage, new MeUserSDKMevo.IUpdateImage() {
            @Override
            public void onDone(MegoUserException megoUserException, String response) {

                MyLogger.println("<<<checking Forumdetail>>>> : " + megoUserException+" "+response);

                if (megoUserException == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        String url = jsonObject.getString("profilepic");
                        MyLogger.println("<<<checking Forumdetail image 1100 : " + url);

                        UserDetailEntity.getInstance((Activity) mContext).setPic_path(url, "editprofilemainnew");
                        ForumDetailRecycler.getInstance().setProfilePic();
                        MyLogger.println("<<<checking Forumdetail image 1111 : " + UserDetailEntity.getInstance((Activity) mContext).
                                getPic_path());
                        ci_community_profileImg.setTag(UserDetailEntity.getInstance((Activity) mContext).getPic_path());
                        ProfileDetailsResponse profileDetailsResponse = new Gson().fromJson(new AppSharedData((Activity) mContext).getMeUserDetail(),
                                ProfileDetailsResponse.class);
                        profileDetailsResponse.profilepic = url;
                        Picasso.with(mContext).load(UserDetailEntity.getInstance((Activity) mContext).getPic_path()).placeholder(R.drawable.dummy_icon_new).into(ci_community_profileImg);
                        new AppSharedData((Activity) mContext).setMeUserDetail(new Gson().toJson(profileDetailsResponse), "EditprofilemainNew1234s");
                    } catch (JSONException je) {
                        MyLogger.println("<<<checking Forumdetail image 2222 : " + je);

                    }
                }
            }
        });
    }

    public ImageView getProfilePicForamdetail() {
        return ci_community_profileImg;
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        // No title is supplied for this fragment.
        return null;
    }

    @Override
    public String getSelfTag() {
        // No self tag is supplied for this fragment.
        return null;
    }

    /**
     * The kinds of post onPostClick can start; each one maps to a lowercase "from" value for
     * PostForum.
     */
    enum PostType {
        Camera, Gallery, None, Both, Story
    }

}
