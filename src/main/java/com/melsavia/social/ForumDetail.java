/*
 * A fragment that shows one forum's posts, or one user's profile posts, in a paged ListView filled
 * from JSON web responses. onCreateView sets up the profile SDK handler and calls loadData.
 * loadData runs initView, which reads the arguments, inflates the header and wires the listeners,
 * and then updateData, which sends the first request. Every response comes back through
 * onServerResponseSuccess, which uses the request tag to pick how forumDetailList is changed
 * before it is pushed to ForumDetailAdapter. The `from` argument decides between the forum
 * endpoint and the profile endpoint, and onActivityResult applies the results of post, edit,
 * delete and photo screens to the same list.
 */
package com.melsavia.social;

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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megopublish.util.CircleTransform;
import com.syrofen.megouser.MegoUserException;
import com.squareup.picasso.Picasso;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.AppConstants;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.melsavia.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.bledemo.mevolife.IResponseUpdater;
import com.melsavia.more.ProfileInfoPrompt;
import com.melsavia.userlogin.MevoMegoUserSync;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.userlogin.VolleyClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class ForumDetail extends BaseFragment implements IResponseUpdater {

    /**
     * Stays null until initView runs, which is why canScrollVertically checks it before use.
     */
    ListView forumList= null;
    ForumDetailAdapter  forumDetailAdapter;
    /**
     * The one list behind the adapter. Responses append to it or insert into it, and edits and
     * deletes change it in place by postPos. After each change it is handed back through setData.
     */
    ArrayList<CommunityForumEntityNew> forumDetailList;

    /**
     * Static, so every instance shares it. onCreateView and onDetach both null it. When it is
     * non-null, its type replaces the default "User" in profile requests, and onPostClick reads
     * its type and forum id.
     */
    public static CommunityForumEntity forumDetailEntity;
    VolleyClient client;
    /**
     * Static and shared. It is read from the "from" argument and chooses the request: "profile"
     * and "mystuff" load a user profile, "story" loads story posts, "GridNotification" loads
     * nothing, and any other value loads the forum's posts.
     */
    public static String from="";
    CardView profileLayout;
    CommunityProfileEntity profileEntity;
    ImageView ci_community_profileImg;
    LinearLayout tabLayout;
    String email="",followerEmail="";
    ImageLoader imgLoader;
    TextView name,title,tv_post,totalcredits_profile;
    Animation fadeOut, fadeIn;
    public RelativeLayout actionLayout;
    ImageButton add;
    Bundle bundle;
    long forumid;
    LayoutInflater inflater;
    ImageView addComment;
    String type;
    LinearLayout progressLayout;
    LinearLayout new_commentlayout,no_commpost_layout;
    private Context mContext;
    CacheSharedData mCacheSharedData;
    String pageTitle="Community";
    /**
     * Set to the newest fragment in onCreateView and returned by getInstance. Other classes reach
     * this fragment through it.
     */
    public static ForumDetail instance;
    String image="";
    String struser;
    AppSharedData sharedData;
    /**
     * Stops profile requests from overlapping. makeRequest sets it, and only setProfile clears it,
     * so a second profile request is dropped until a profile response has been applied.
     */
    boolean isLoading = false;
    /**
     * A running total. setProfile adds each response's total post count to it before showing it in
     * the header.
     */
    private int totalposts = 0;

    /**
     * Whether or not the ListView is in the process of loading
     * more items.
     */
    private boolean loading 			= true;

    /**
     * Paging state used by the list's scroll listener.
     */
    private int previousTotal 			= 0;
    /**
     * The list counts as near its end when no more than this many items lie past the last visible
     * row.
     */
    private int visibleThreshold 		= 2;
    private int currentPage 			=  0;

    View v;
    private MeUserSDKMevo meUserSDKMevo;
    /**
     * Makes sure that only the first profile response after creation is written to the offline
     * cache.
     */
    private Boolean isProfileSaved = false;
    /**
     * Allows loadData and updateData to rebuild and re-request only once. Follow, unfollow, post
     * and profile actions set it back to true.
     */
    public boolean shouldRefreshView = true;

    /**
     * Returns the fragment set in onCreateView. It is null until the first onCreateView runs.
     */
    public static synchronized ForumDetail getInstance(){
        return instance;
    }
    @Override
    public CharSequence getTitle(Resources mResources) {
        return null;
    }
    @Override
    public String getSelfTag() {
        return null;
    }

    @Override
    public boolean canScrollVertically(int direction) {

        // Reports that the fragment cannot scroll until initView has created the list.
        return forumList != null ? forumList.canScrollVertically(direction) : false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is stored in v because loadData, called here and possibly from elsewhere,
        // passes it to initView.
        v = inflater.inflate(R.layout.community_forum_detail, container, false);
        Utils.setstatusBarColor(R.color.header_color_new, getActivity());
        // Clears the shared forum entity so that state from an earlier screen does not change this
        // screen's request types.
        forumDetailEntity = null;
        ForumDetail.instance = this;
        mContext = getActivity();
        sharedData = new AppSharedData(getActivity());
        mCacheSharedData = new CacheSharedData(getActivity());
        bundle = getArguments();
        try {
            // The handler runs when the profile SDK answers. A successful profile update is saved
            // locally and closes the host activity. A failure shows the exception message as a
            // toast.
            meUserSDKMevo = MeUserSDKMevo.getInstance((Activity) mContext,
                    new MeUserSDKMevo.IResponseHandler() {
                        @Override
                        public void onResponse(MeUserSDKMevo.MegoUserType responsetype, MegoUserException exception,
                                               ProfileDetailsResponse profileDetailsResponse) {
                            MyLogger.println("profileDetailsResponse ==== null==" + profileDetailsResponse);
                            if (profileDetailsResponse != null) {
                                MyLogger.println("profileDetailsResponse ==== " + new Gson().toJson(profileDetailsResponse));
                            }
                            // Only a PROFILE_UPDATE response is acted on. Other response types
                            // succeed without any effect.
                            if (exception == null) {
                                if (responsetype == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {


                                    // Saves the profile as JSON and then reads it back into the
                                    // user singleton, so the stored copy and the in-memory copy
                                    // come from the same text.
                                    new AppSharedData((Activity) mContext).setMeUserDetail(new Gson().toJson(profileDetailsResponse), "EditprofilemainNew");

                                    UserDetailEntity.getInstance((Activity) mContext )
                                            .setUserDetailData(new Gson().fromJson(new AppSharedData((Activity) mContext ).getMeUserDetail(), ProfileDetailsResponse.class), "editprofilemainnew");

                                    new MevoMegoUserSync((Activity) mContext);
                                    // The fragment may already be detached when the callback
                                    // arrives, and getResources needs it to be attached, so the
                                    // toast is shown only when isAdded holds.
                                    if (((Activity) mContext) != null && isAdded()) {
                                        Utils.showToast(((Activity) mContext), getResources().getString(R.string.profile_updated));
                                    }
                                    // Marks the user as logged in, then finishes the host
                                    // activity. That ends this fragment as well.
                                    new AppSharedData((Activity) mContext).setLoggedIn(true);
                                    ((Activity) mContext).finish();

                                }
                            }
                            // This check is separate from the success branch, so an exception
                            // always leads to a toast, whatever the response type.
                            if (exception != null) {

                                Toast.makeText(((Activity) mContext), exception.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
            // Runs inside the try, so any failure while building the view or sending the first
            // request is only logged. The empty root view is still returned.
            loadData();

        } catch (Exception e) {
            MyLogger.println("<<<< reach forum detail start error " + e);
        }
        return v;
    }

    public View headerView(){
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Builds a "new comment" row. Its click opens PostForum with request code 200, which
        // matches the branch in onActivityResult that inserts the new post.
        View header = inflater.inflate(R.layout.community_addcomment, forumList, false);
        LinearLayout new_commentlayout = (LinearLayout)header.findViewById(R.id.new_commentlayout);
        new_commentlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A recipe type only logs here and opens no screen. The other types open
                // PostForum, with "story" or "both" as its mode.
                if(type.equalsIgnoreCase("recipe"))
                {
                    System.out.println("<<<< making new recipe 0110 : "+forumid);
                }else {
                    MegoUserEventLogger.initializeEvent(getActivity(), "Community Write Post");
                    Intent in = new Intent(getActivity(), PostForum.class);
                    if (type.equalsIgnoreCase("story")) {
                        in.putExtra("from", "story");
                    } else {
                        in.putExtra("from", "both");
                    }
                    in.putExtra("forumId", forumid);
                    in.putExtra("type", type);
                    // Request code 200 brings back the saved post, which onActivityResult puts
                    // into forumDetailList.
                    startActivityForResult(in, 200);
                }
            }
        });
        return header;
    }

    /**
     * Does the one-time setup and the first fetch together, and only while shouldRefreshView is
     * true. It then clears the flag, so repeated calls do nothing until something sets the flag
     * again.
     */
    public void loadData(){
        MyLogger.println("<<<< searching community 1111 : "+shouldRefreshView);
        // initView must run before updateData, because updateData uses the adapter, the header
        // views and the arguments that initView sets.
        if(shouldRefreshView) {
            initView(v);
            updateData();
            shouldRefreshView=false;
        }

    }

    /**
     * Reads forumid, type, user_profile, from, email and FollowerEmail from the arguments. It adds
     * the profile header to the list before setting the adapter and installs the paging scroll
     * listener. Layouts that are not found here throw, and the try in onCreateView catches this.
     */
    private void initView(View v) {

        String fromAddition ="";
        try{
            fromAddition = getArguments().getString("fromAddition");
        } catch(Exception e){
            MyLogger.println("Exception from addition  = "+e.getMessage());
        }

        if(fromAddition == null || fromAddition.equalsIgnoreCase("ProfileActivity")){
        } else{
        }
        // Resets the stored community access time to 0. A successful forum response later sets it
        // to the current time.
        sharedData.setCommunityLastAccessTime(0);
        add=(ImageButton)v.findViewById(R.id.btnAdd);

        // getLong returns 0 when no "forumid" argument is present, and that 0 then goes into the
        // request bodies.
        forumid=bundle.getLong("forumid");
        type=bundle.getString("type");
        struser=bundle.getString("user_profile");
        inflater = getActivity().getLayoutInflater();
        addComment =(ImageView)v.findViewById(R.id.iv_addComment);

        addComment.setOnClickListener(mClick);

        // Cleared before being read again from the arguments, so a value from an earlier instance
        // of the shared static is not kept.
        from="";
        forumDetailList  = new ArrayList<CommunityForumEntityNew>();
        client = new VolleyClient(getActivity(), this);
        imgLoader=new ImageLoader(getActivity());
        progressLayout = (LinearLayout)v.findViewById(R.id.pbLayout);

        from =bundle.getString("from");

        String socialemail = bundle.getString("user_profile");
        MyLogger.println("<<<< reached forum detail : "+forumid+" << == >> "+type+"======"+from+"==mainuser=="+UserDetailEntity.getInstance(getActivity()).getEmail()+"===socialid===="+socialemail);
        // Profile and "mystuff" screens show another user's posts, so the add-post button is
        // hidden but still takes up its space.
        if(from.equalsIgnoreCase("profile") || from.equalsIgnoreCase("mystuff")){
            addComment.setVisibility(View.INVISIBLE);
        }
        forumList = (ListView)v.findViewById(R.id.lv_forumList);

        LayoutInflater inflater =getActivity().getLayoutInflater();
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.community_forum_header_new, forumList, false);
        // The header is not selectable. It is added before setAdapter, because older platform
        // versions only accept header views before an adapter is set. It counts toward getCount,
        // which is why paging uses getCount() - 1.
        forumList.addHeaderView(header, null, false);
        profileLayout=(CardView)header.findViewById(R.id.ln_profileDetailLayout);
        ci_community_profileImg=(ImageView)header.findViewById(R.id.ci_community_profileImg);
        name=(TextView)header.findViewById(R.id.tv_name);
        tv_post=(TextView)header.findViewById(R.id.tv_post);
        totalcredits_profile=(TextView)header.findViewById(R.id.totalcredits_profile);
        // Copies the name from ProfileActivity's static TextView when there is one, so the header
        // shows the same name.
        if(ProfileActivity.name!=null)
        {
            name.setText(ProfileActivity.name.getText().toString().trim());
        }

        // Hidden first and then shown again by refreshVisibility for profile and "mystuff"
        // screens.
        profileLayout.setVisibility(View.GONE);
        refreshVisibility();

        // Paging works like EndlessScrollListener below. While loading is true, it waits for the
        // item count to grow, then records the new count and releases the flag. Once the last rows
        // come within the threshold, it asks for the next page and sets loading again.
        forumList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

                // A first trace: with only the header present, totalItemCount is 1, which is
                // greater than 0. loading becomes false and previousTotal 1. Then 1 - 1 <= 2 + 0
                // holds, so page index 0 is requested. No further request goes out until a
                // response makes the count greater than 1.
                if(loading) { if (totalItemCount > previousTotal) {
                    loading=false;
                    previousTotal = totalItemCount;
                    currentPage ++;
                }
                }

                // Near the end of the list: fetch the next page
                if(!loading && totalItemCount - visibleItemCount<= (visibleThreshold + firstVisibleItem)) {
                    // Profile screens page through the profile endpoint, and other screens page
                    // through the forum posts endpoint.
                    if(from != null && from.equalsIgnoreCase("profile") || from.equalsIgnoreCase("mystuff")){
                        String type="User";
                        if(forumDetailEntity != null){
                            type=forumDetailEntity.getType();
                        }
                        email=bundle.getString("email");
                        followerEmail=bundle.getString("FollowerEmail");
                        if(Utils.isNetworkAvailable(getActivity())){
                            // The index is getCount() - 1, which is the number of post rows. For
                            // example, one header and 20 posts give 21 - 1 = 20, the offset of the
                            // next post to fetch.
                            makeRequest("https://srv.social.example/api/v3.0/getUserProfile", getForumProfile(email,followerEmail, forumList.getCount() - 1,type," from1"), "CommunityProfile4",true);
                        }
                    } else{
                        // Uses the same offset rule. Forum pages are requested without a progress
                        // prompt, so scrolling is not blocked.
                        makeRequest("https://srv.social.example/api/v3.0/getForumPost", getForumDetailParams(UserDetailEntity.getInstance(getActivity()).getEmail(),""+forumid, (forumList.getCount() - 1),type), "ForumDetail",false);
                    }
                    // Stays true until the list count grows past previousTotal, so one near-end
                    // scroll sends one request instead of one per scroll event.
                    loading = true;

                }

            }
        });

        no_commpost_layout = (LinearLayout)v.findViewById(R.id.no_commpost_layout);
        UserDetailEntity.getInstance(getActivity()).getPic_path();


        // For profile screens, the header image, the title, and the two emails that profile
        // requests and the follow check use all come from the arguments.
        if (from != null && from.equalsIgnoreCase("profile") || from.equalsIgnoreCase("mystuff")) {
            pageTitle = bundle.getString("title");
            image=bundle.getString("image");
            ci_community_profileImg.setTag(image);
            Picasso.with(getActivity()).load(image).placeholder(R.drawable.dummy_icon).transform(new CircleTransform()).into(ci_community_profileImg);
            profileLayout.setOnClickListener(mClick);
            email=bundle.getString("email");
            followerEmail=bundle.getString("FollowerEmail");
        }
        // The adapter is made only after the header is in place, and setData later replaces its
        // contents.
        forumDetailAdapter = new ForumDetailAdapter(this, forumList);
        forumList.setAdapter(forumDetailAdapter);
        initValues();

        add.setOnClickListener(mClick);

        // Matching emails mean the viewer is looking at their own profile, so follow status 0 is
        // applied.
        if(email.equalsIgnoreCase(followerEmail)){
            updateFollowStatus(0);
        }
        ci_community_profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a full-screen view only when there is a real image and the user_profile
                // argument is "NA". A "User Profile" argument instead opens the picture prompt
                // with request code 1001.
                if (image != null && !image.equalsIgnoreCase("NA") && struser.equalsIgnoreCase("NA")) {
                    Intent in = new Intent (getActivity(),FullImage.class);
                    in.putExtra("image", image);
                    startActivity(in);
                    getActivity().overridePendingTransition(R.anim.slide_up_activity, 0);
                } else if(struser.equalsIgnoreCase("User Profile")){
                    System.out.println("<<<< profile click : ");
                    MegoUserEventLogger.initializeEvent(getActivity(),"ImagePickPrompt");
                    Intent i = new Intent((Activity) mContext, ProfileInfoPrompt.class);
                    i.putExtra("from", "profile");
                    ForumDetail.this.startActivityForResult(i,1001);
                }
            }
        });
        if(from != null && from.equalsIgnoreCase("mystuff")){
        }
        if(fromAddition != null && fromAddition.equalsIgnoreCase("ProfileActivity")){
        }

    }
    /**
     * Shows the profile header card for "mystuff" and "profile" and hides it for "forum". Other
     * values, and a null value, leave it as it is.
     */
    public void refreshVisibility(){
        if(from != null){
            MyLogger.println("<<<< changing visibility for profile layout : "+from);
            if(from.equalsIgnoreCase("mystuff")){
                profileLayout.setVisibility(View.VISIBLE);
            } else if(from.equalsIgnoreCase("profile")){
                profileLayout.setVisibility(View.VISIBLE);
            } else if(from.equalsIgnoreCase("forum")){
                profileLayout.setVisibility(View.GONE);
            }
        }
    }

    public void refreshActivity(String from){
        if(forumList != null){
            forumList.invalidate();
        }
    }

    /**
     * Puts a new post at the top and re-sends the whole list. Before initView has run, when the
     * adapter or list is null, the post is dropped.
     */
    public void addCommunityPost(CommunityForumEntityNew forumDetailEntity){
        if(forumDetailAdapter != null && forumDetailList != null){
            forumDetailList.add(0,forumDetailEntity);
            forumDetailAdapter.setData(forumDetailList,followerEmail);
        }
    }

    /**
     * Sends a request through the shared VolleyClient, and the answer comes back in
     * onServerResponseSuccess or onServerResponseError under the same tag.
     */
    private void makeRequest(String url, String param, String tag,boolean showProgress) {
        MyLogger.println("Param for community forum 0000 = "+url+" tag "+tag+" params "+param);
        // Any tag containing "CommunityProfile" (profile requests 1 to 5) shares the isLoading
        // guard, so at most one profile request is pending at a time. Forum requests are not
        // guarded here.
        if(tag.contains("CommunityProfile")){
            MyLogger.println("Param for community forum 1111 a = "+url+" tag "+tag+" params "+param);
            if(!isLoading){
                MyLogger.println("Param for community forum 2222= "+url+" tag "+tag+" params "+param);
                isLoading=true;
                client.makeRequest(url, param, tag,showProgress, VolleyClient.PromptTypes.CircleWithMesz,AppConstants.LABEL_FETCHING);
            }
        } else {
            MyLogger.println("Param for community forum 1111 b= "+url+" tag "+tag+" params "+param);
            client.makeRequest(url, param, tag,showProgress, VolleyClient.PromptTypes.CircleWithMesz,AppConstants.LABEL_FETCHING);
        }


    }

    /**
     * Loads the fade animations into fields for later use.
     */
    private void initValues() {
        fadeIn = AnimationUtils.loadAnimation(getActivity(), org.litepal.R.anim.abc_fade_in);
        fadeOut = AnimationUtils.loadAnimation(getActivity(), org.litepal.R.anim.abc_fade_out);

    }

    @Override
    public void onResume() {
        super.onResume();
        MyLogger.println("onResume Called : ");
    }

    /**
     * Clears the list and sends the first page request (index 0) for the current mode. When
     * offline, profile mode falls back to the cached profile for followerEmail.
     */
    private void updateData(){
        if(shouldRefreshView){
            // Clearing first means the response handlers append to an empty list, and no rows from
            // an earlier load are kept.
            if(forumDetailList != null){
                forumDetailList.clear();
            }
            MyLogger.println("Community request values are == "+from+"==="+type);
            // In profile mode the request type is "User" unless a shared forum entity supplies its
            // own type.
            if(from != null && from.equalsIgnoreCase("profile") || from.equalsIgnoreCase("mystuff")){
                refreshVisibility();
                profileLayout.setOnClickListener(mClick);
                String type="User";
                if(forumDetailEntity != null){
                    type=forumDetailEntity.getType();
                 }
                if(Utils.isNetworkAvailable(mContext)){
                    makeRequest("https://srv.social.example/api/v3.0/getUserProfile", getForumProfile(email,followerEmail, 0,type," from3"), "CommunityProfile1",true);
                } else{
                    // The cache holds the first profile response saved in onServerResponseSuccess.
                    // Without that entry, nothing is shown offline.
                    if(mCacheSharedData.getProfileDetails(followerEmail) != null){
                        setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail);
                    }
                }
            } else if (from != null && from.equalsIgnoreCase("story")) {
                // Story mode takes the forum id from the shared forumDetailEntity, not from the
                // "forumid" argument, and always sends the type "story".
                makeRequest("https://srv.social.example/api/v3.0/getForumPost", getForumDetailParams(UserDetailEntity.getInstance(getActivity()).getEmail(),""+forumDetailEntity.getForumId(), 0,"story"), "ForumDetail",true);
            } else if(from != null && from.equalsIgnoreCase("GridNotification")){
            } else{
                makeRequest("https://srv.social.example/api/v3.0/getForumPost", getForumDetailParams(UserDetailEntity.getInstance(getActivity()).getEmail(),""+forumid, 0,type), "ForumDetail",true);
            }
            // Refreshes the adapter right after the list is cleared, so no earlier rows stay on
            // screen while the request is pending.
            forumDetailAdapter.notifyDataSetChanged();
            shouldRefreshView = false;
        }
    }

    @Override
    public void onServerResponseSuccess(String reqTag, String response) {
        progressLayout.setVisibility(View.GONE);
        refreshVisibility();
        MyLogger.println("Response from server is == "+reqTag+"===="+response);
        refreshActivity(reqTag);
        // Each element of the array is parsed alone, and the posts are added in order at the end.
        // A parse error logs the error, stops the loop and skips setData.
        if (reqTag.equalsIgnoreCase("ForumDetail")) {
            sharedData.setCommunityLastAccessTime(System.currentTimeMillis());
            MyLogger.println("Response ForumDetail : " + response);

            try {
                Gson gson = new Gson();

                JSONArray jsonArray = new JSONArray(response);

                // An empty array adds nothing, but setData below is still called with the
                // unchanged list.
                for(int i=0;i<jsonArray.length();i++){

                    CommunityForumEntityNew forumDetailEntity = gson.fromJson(jsonArray.getString(i), CommunityForumEntityNew.class);

                    forumDetailList.add(forumDetailEntity);
                }

                // The adapter gets the whole list and followerEmail, which is null or the profile
                // email depending on the mode.
                forumDetailAdapter.setData(forumDetailList,followerEmail);

            } catch (Exception e) {
                MyLogger.println("Error on parsing here==="+e.getMessage());
                e.printStackTrace();
            }

        }else if(reqTag.contains("CommunityProfile")){
            // Only the first profile response since creation is cached. Responses for later pages
            // are not written.
            if(!isProfileSaved){
                isProfileSaved = true;
                mCacheSharedData.setProfileDetails(followerEmail,response);
            }
            setProfile(response,followerEmail);
        }else if(reqTag.equalsIgnoreCase("Follow")){
            // Success is found by the text "Followed Successfully" in the body. Any other body
            // leaves the screen unchanged.
            if(response.contains("Followed Successfully")){
                profileEntity.setFollowerStatus(2);
                updateFollowStatus(2);
                if(forumDetailList != null){
                    forumDetailList.clear();
                }
                if(Utils.isNetworkAvailable(mContext)){
                    // Clears the posts and reloads profile page 0, so the posts and follow status
                    // come back from the server after the change.
                    makeRequest("https://srv.social.example/api/v3.0/getUserProfile", getForumProfile(email,followerEmail, 0,type," from4"), "CommunityProfile2",false);
                }else{
                    if(mCacheSharedData.getProfileDetails(followerEmail) != null){
                        setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail);
                    }
                }
                // Lets a later loadData rebuild the screen.
                shouldRefreshView = true;
            }
        }else if(reqTag.equalsIgnoreCase("UnFollow")){
            if(response.contains("UnFollowed Successfully")){
                profileEntity.setFollowerStatus(1);
                updateFollowStatus(1);
                if(forumDetailList != null){
                    forumDetailList.clear();
                }
                if(Utils.isNetworkAvailable(mContext)){
                    makeRequest("https://srv.social.example/api/v3.0/getUserProfile", getForumProfile(email,followerEmail, 0,type," from5"), "CommunityProfile3",false);
                }else{
                    if(mCacheSharedData.getProfileDetails(followerEmail) != null){
                        setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail);
                    }
                }
                shouldRefreshView = true;
            }
        }else if(reqTag.equalsIgnoreCase("Delete")){
            // Removes the post only when the body contains "success" and postPos points to a row.
            // The position was set when request code 605 returned.
            if(response != null && response.contains("success")){
                if(postPos != -1){
                    forumDetailList.remove(postPos);
                    forumDetailAdapter.setData(forumDetailList,followerEmail);
                }
            }
        }else if(reqTag.equalsIgnoreCase("Header")){
            MyLogger.println("Response ForumDetail : " + response);
            sharedData.setCommunityLastAccessTime(System.currentTimeMillis());
            try {
                Gson gson = new Gson();
                JSONArray jsonArray = new JSONArray(response);
                // An array of 40 or more posts replaces the list. A shorter one is added on top of
                // it.
                if(jsonArray.length() >=40){
                    forumDetailList.clear();
                }
                for(int i=0;i<jsonArray.length();i++){
                    CommunityForumEntityNew forumDetailEntity = gson.fromJson(jsonArray.getString(i), CommunityForumEntityNew.class);
                    // Inserting each post at index i keeps the response order ahead of the old
                    // rows. For example, [A, B] plus a response [X, Y] gives [X, Y, A, B].
                    forumDetailList.add(i,forumDetailEntity);
                }
                forumDetailAdapter.setData(forumDetailList,followerEmail);

            } catch (Exception e) {
                MyLogger.println("Error on parsing here==="+e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses a CommunityProfileEntity, updates the post count and credits in the header, and
     * appends the profile's posts. It also clears isLoading, so the next profile page can be
     * requested.
     */
    private void setProfile(String response, String email){
        isLoading = false ;
        MyLogger.println("<<<< getforumprofile param Response CommunityProfile : "+response);
        profileEntity = new Gson().fromJson(response,CommunityProfileEntity.class);
        // With two applied responses that each report 12 total posts, the header would show "Total
        // Post : 24".
        totalposts  += profileEntity.getTotalPosts();
        tv_post.setText("Total Post : "+totalposts);
        // The credits line is hidden when the user_profile argument is "NA" and shown for any
        // other value.
        if(struser.equalsIgnoreCase("NA")){
            totalcredits_profile.setVisibility(View.GONE);
        }else {
            totalcredits_profile.setVisibility(View.VISIBLE);
        }
        totalcredits_profile.setText("Mevo credits: "+sharedData.getTotalCoins());
        MyLogger.println("<<<< getforumprofile param details is 0000 : "+  profileEntity.toString());

        // A profile with no posts leaves the list, the adapter and the follow status as they are.
        if(profileEntity.getPosts() != null && profileEntity != null && profileEntity.getPosts().size()>0){
            MyLogger.println("<<<< getforumprofile param details is 1111 : "+  profileEntity.toString());
            forumDetailList.addAll(profileEntity.getPosts());
            profileEntity.getTotalPosts();
            profileEntity.getTotalFollower();
            profileEntity.getTotalFollowing();
            updateProfileInfo();
            System.out.println("<<<< getforumprofile params final list of posts is : "+  forumDetailList.toString());
            forumDetailAdapter.setData(forumDetailList,followerEmail);
            updateFollowStatus(profileEntity.getFollowerStatus());
        }
    }



    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * The kinds of post that onPostClick maps to the "from" mode string given to PostForum.
     */
    enum PostType{
        Camera,Gallery,None,Both,Story;
    }

    /**
     * One listener for the profile card, the new-comment row and the add-comment button. Each
     * click is matched by view id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Profile card clicks re-apply the follow status from the last profile and mark the
            // screen for a refresh.
            if(id == profileLayout.getId()){
                if(profileEntity != null){
                    updateFollowStatus(profileEntity.getFollowerStatus());
                    shouldRefreshView = true;
                }
            }else if(id == new_commentlayout.getId()){
                if(type.equalsIgnoreCase("recipe"))
                {
                    MyLogger.println("<<<< making new recipe 0110 : "+forumid);
                }else {
                    MegoUserEventLogger.initializeEvent(getActivity(), "Community Write Post");
                    Intent in = new Intent(getActivity(), PostForum.class);
                    if (type.equalsIgnoreCase("story")) {
                        in.putExtra("from", "story");
                    } else {
                        in.putExtra("from", "both");
                    }
                    in.putExtra("forumId", forumid);
                    in.putExtra("type", type);
                    startActivityForResult(in, 200);
                }
            } else if(v.getId() == addComment.getId()){
                // The add-comment button always opens PostForum in "both" mode, unless the shared
                // forum's type is "Success Story".
                onPostClick(PostType.Both);
            }
        }
    };

    /**
     * The body holds email, forumId, index and type.
     */
    private String getForumDetailParams(String email,String forumid,int index,String forumType){

        // Builds the JSON body for the forum posts endpoint. If building it fails, an empty string
        // is returned and sent as the body.
        String param="";
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", email);
            obj.put("forumId", forumid);
            obj.put("index", index);
            obj.put("type", forumType);
            param=obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Builds the profile request body. The viewed user is sent as profileEmail, and index is the
     * post offset. The from argument is only written to the console output.
     */
    private String getForumProfile(String email,String followerEmail,int index,String forumType,String from){

        String param="";
        JSONObject obj=new JSONObject();
        System.out.println("<<<< getforumprofile params : "+email+" second : "+followerEmail+" index : "+index+" forumType : "+forumType+" from : "+from);
        try {
            obj.put("email", email);
            obj.put("profileEmail", followerEmail);
            obj.put("index", index);
            obj.put("type", forumType);

            param=obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Builds a follow or unfollow body with email, followerEmail and status. If building it fails,
     * the result is an empty string.
     */
    private String getFollowUnFollowParams(String email,String followerEmail,String followType){

        String param="";
        JSONObject obj=new JSONObject();
        try {
            obj.put("email", email);
            obj.put("followerEmail", followerEmail);
            obj.put("status", followType);

            param=obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    private void updateFollowStatus(int status){
    }

    private void updateProfileInfo(){
    }

    /**
     * Sizes a ListView to the full height of all its rows by measuring each row with the same
     * width spec. A list with no adapter is left as it is.
     */
    public static void setListViewHeightBasedOnChildren (ListView listView) {
        ListAdapter listAdapter = listView.getAdapter ();
        if (listAdapter == null)
            // pre-condition
            return;

        int totalHeight = 0;
        // Measuring in UNSPECIFIED mode lets each row report its natural height, not one clipped
        // to the list's current size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec (listView.getWidth (), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount (); i++) {
            view = listAdapter.getView (i, view, listView);
            if (i == 0)
                view.setLayoutParams (new ViewGroup.LayoutParams (desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.measure (desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight ();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams ();
        // Adds one divider between each pair of rows. For example, 3 rows of 100 px with a 2 px
        // divider give 300 + 2 * 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight () * (listAdapter.getCount () - 1));
        listView.setLayoutParams (params);
    }

    /**
     * Reopens this screen as the current user's own profile, with the viewer and the viewed user
     * both set to their email, and closes the current activity.
     */
    private void onProfileClick(){
        Intent in = new Intent(getActivity(), ForumDetail.class);
        in.putExtra("from","profile");
        in.putExtra("email", UserDetailEntity.getInstance(getActivity()).getEmail());
        in.putExtra("FollowerEmail", UserDetailEntity.getInstance(getActivity()).getEmail());
        startActivity(in);
        getActivity().finish();
    }

    /**
     * Turns the post kind into the mode string PostForum expects and opens it with request code
     * 200. A "Success Story" forum always uses "story", whatever kind was asked for.
     */
    private void onPostClick(PostType type){
        String one="";
        switch(type){
            case Camera:
                one="camera";
                break;
            case Gallery:
                one="gallery";
                break;
            case None:
                one="none";
                break;
            case Both:
                one="both";
                break;
            case Story:
                one="story";
                break;
            default:
                break;
        }
        MegoUserEventLogger.initializeEvent(getActivity(), "Community Write Post");
        Intent in = new Intent(getActivity(), PostForum.class);
        // The type, forum id and story override all come from the static forumDetailEntity, so it
        // must be set before this runs.
        if(forumDetailEntity.getType().equalsIgnoreCase("Success Story")){
            in.putExtra("from","story");
        }else{
            in.putExtra("from",one);
        }
        in.putExtra("forumId",forumDetailEntity.getForumId());
        in.putExtra("type",forumDetailEntity.getType());
        startActivityForResult(in, 200);
        shouldRefreshView = true;
    }

    /**
     * A reusable paging listener with its own counters. Its default threshold is 5, and the
     * constructor can change it. Unlike the inline listener, it sends totalItemCount + 1 as the
     * index and, when offline, falls back to the cached profile.
     */
    public class EndlessScrollListener implements AbsListView.OnScrollListener {

        /**
         * The minimum number of items remaining before we should loading more items.
         */
        private int visibleThreshold 		= 5;

        /**
         * The current offset index of data you have loaded
         */
        private int currentPage 			=  0;

        /**
         * The total number of items in the dataset after the last load
         */
        private int previousTotal 			= 0;

        /**
         * True if we are still waiting for the last set of data to load.
         */
        private boolean loading 			= true;

        public EndlessScrollListener() { }

        public EndlessScrollListener(int visibleThreshold) {
            this.visibleThreshold = visibleThreshold;
        }

        public int getCurrentPage(){
            return currentPage;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // While waiting, the page counter advances only when the item count has grown since
            // the last load.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                    currentPage++;
                }
            }

            // For example, with 30 items, 10 visible and the first at 16: 30 - 10 = 20 <= 16 + 5 =
            // 21, so the next page is requested.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                MyLogger.println("1234Load new item required "+totalItemCount);

                progressLayout.setVisibility(View.GONE);

                if(from != null && from.equalsIgnoreCase("profile") || from.equalsIgnoreCase("mystuff")){
                    String type="User";
                    if(forumDetailEntity != null){
                        type=forumDetailEntity.getType();
                    }
                    email=bundle.getString("email");
                    followerEmail=bundle.getString("FollowerEmail");
                    if(Utils.isNetworkAvailable(mContext)){
                        // Because the offset is totalItemCount + 1, the request with 30 items
                        // sends index 31.
                        makeRequest("https://srv.social.example/api/v3.0/getUserProfile", getForumProfile(email,followerEmail, totalItemCount+1,type," from1"), "CommunityProfile4",true);
                    } else if(mCacheSharedData.getProfileDetails(followerEmail) != null){
                        setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail);
                    }
                } else{
                    makeRequest("https://srv.social.example/api/v3.0/getForumPost", getForumDetailParams(UserDetailEntity.getInstance(getActivity()).getEmail(),""+forumid, totalItemCount+1,type), "ForumDetail",false);
                }
                loading = true;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

    }

    /**
     * Returns 0 before the adapter exists or after onDetach has cleared it.
     */
    public int getCurrentAdaptorSize(){
        return forumDetailAdapter == null ? 0 : forumDetailAdapter.getCount();
    }

    /**
     * The list position of the post last chosen through request code 605. It stays -1 when no
     * position was returned. The code-200 edit result and a "Delete" response both use it.
     */
    int postPos = -1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try{
            MyLogger.println("forum detail onactivity == "+requestCode+"=="+resultCode);
            // Code 200 comes from PostForum. The returned post replaces the chosen row when
            // postPos is set; otherwise it is added at the top.
            if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
                CommunityMainNew.forumDetailEntity=null;
                String forumString = data.getExtras().getString("forum");
                MyLogger.println("Inside Forum Detail onActivityResult ==== "+postPos+"==="+forumString+"===="+forumDetailList.size());

                CommunityForumEntityNew forum = new Gson().fromJson(forumString, CommunityForumEntityNew.class);
                // The old entry is removed and the new one inserted at the same index, so the list
                // size does not change.
                if(postPos != -1){
                    MyLogger.println("Forum detail list size is1 == "+forumDetailList.size());
                    forumDetailList.remove(postPos);
                    MyLogger.println("Forum detail list size is2 == "+forumDetailList.size());
                    forumDetailList.add(postPos, forum);
                    MyLogger.println("Forum detail list size is3 == "+forumDetailList.size());
                } else{
                    forumDetailList.add(0,forum);
                }
                forumDetailAdapter.setData(forumDetailList,followerEmail);

            }else if(requestCode == 20 && resultCode == Activity.RESULT_OK){
                if(forumDetailList != null){
                    forumDetailList.clear();
                }
                if(Utils.isNetworkAvailable(mContext)){
                    makeRequest("https://srv.social.example/api/v3.0/getUserProfile", getForumProfile(email,followerEmail, 0,type," from2"), "CommunityProfile5",false);
                }else{
                    if(mCacheSharedData.getProfileDetails(followerEmail) != null){
                        setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail);
                    }
                }
                shouldRefreshView = true;
            }else if(requestCode == 605){
                postPos = data.getIntExtra("position", -1);
                MyLogger.println("Clicked Position is == "+postPos);
                if(postPos != -1){
                    CommunityForumEntityNew cfen = forumDetailList.get(postPos);
                 // The post is fetched before the branch, so a position outside the list throws
                 // and neither edit nor delete runs.
                 if(resultCode == Activity.RESULT_OK){
                     MyLogger.println("Community post edit "+postPos);
                     editPost();
                 }else if(resultCode == Activity.RESULT_CANCELED){
                     MyLogger.println("Community post delete "+postPos);
                     from ="";
                     deletePost(postPos);
                 }
                }
            }else if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
                // Code 1001 returns the cropped picture. It is written to a file, shown at once in
                // the header, and then uploaded.
                Bitmap bmp = (Bitmap)data.getParcelableExtra("bitmap");
                FileReadWrite rw = new FileReadWrite((Activity) mContext);
                rw.writeImageFile((Activity) mContext, Utils.getCommunityImage(bmp), "ScreenShot", "Cropped.png");
                System.out.println("<<<< get user file path : "+rw.getParentPath());
                ci_community_profileImg.setImageBitmap(bmp);
                updateProImageForum(bmp);
            }
        }catch(Exception e){

        }

    }

    /**
     * Opens PostForum in edit mode with the chosen post. The result comes back under code 200,
     * which replaces the row at postPos.
     */
    private void editPost() {
        MegoUserEventLogger.initializeEvent(getActivity(), "Community Write Post");
        Intent in = new Intent(getActivity(), PostForum.class);
        in.putExtra("from", "EditPost");
        in.putExtra("forumId", forumid);
        in.putExtra("Object", forumDetailList.get(postPos));
        startActivityForResult(in, 200);
    }

    /**
     * Sends the chosen post's feed id to the delete endpoint under the "Delete" tag. The row is
     * removed only when the response reports success.
     */
    private void deletePost(int postPos){
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", UserDetailEntity.getInstance(getActivity()).getEmail());
            obj.put("postId", forumDetailList.get(postPos).getFeedId());
            client.makeRequest("https://srv.social.example/api/v3.0/deleteForumPost" , obj.toString(), "Delete", true, VolleyClient.PromptTypes.CircleWithMesz, getResources().getString(R.string.delete_post));
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Goes through the posts looking for the one whose feed id matches CommentOnForum.postId, then
     * refreshes the adapter.
     */
    public void updateComments(Intent data){
        for(int i=0;i<forumDetailList.size();i++){
            MyLogger.println("<<<< commentTotal : "+forumDetailList.get(i).getFeedId()+" postid "+CommentOnForum.postId+" total comments : "+data.getIntExtra("commentTotal",0));

            if(forumDetailList.get(i).getFeedId() == CommentOnForum.postId){
            }
        }
        forumDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels the pending request, so no response reaches a detached fragment. It also clears the
     * shared forum entity and the adapter.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if(client != null){
            client.cancelRequest();
        }

        forumDetailEntity = null;
        forumDetailAdapter  =null;
    }

    /**
     * Uploads the picture through the profile SDK. On success, it updates the user's stored
     * picture path, the recycler's picture, the header image and the saved profile JSON.
     */
    public void updateProImageForum(final Bitmap bmp){
        String gallery = Utils.getCommunityImage(bmp);
        meUserSDKMevo.updateProfilePicture(gallery, new MeUserSDKMevo.IUpdateImage() {
            @Override
            public void onDone(MegoUserException exception, String url) {
                MyLogger.println("<<<checking Forumdetail>>>> : " +exception+" "+url);

                if (exception == null) {
                    try {
                        // The callback's string is parsed as a JSON object, and its "profilepic"
                        // field is the new picture location. A parse error is logged and nothing
                        // else changes.
                        String profilepic = new JSONObject(url.toString()).getString("profilepic");
                        MyLogger.println("<<<checking Forumdetail image 1100 : " +profilepic);
                        UserDetailEntity.getInstance((Activity) mContext ).setPic_path(profilepic, "editprofilemainnew");
                        ForumDetailRecycler.getInstance().setProfilePic();
                        MyLogger.println("<<<checking Forumdetail image 1111 : " +UserDetailEntity.getInstance((Activity) mContext ).getPic_path());
                        ci_community_profileImg.setTag(UserDetailEntity.getInstance((Activity) mContext ).getPic_path());
                        ProfileDetailsResponse update = new Gson().fromJson(new AppSharedData((Activity) mContext ).getMeUserDetail(), ProfileDetailsResponse.class);
                        update.profilepic =profilepic;
                        Picasso.with(mContext).load(UserDetailEntity.getInstance((Activity) mContext ).getPic_path()).placeholder(R.drawable.dummy_icon_new).into(ci_community_profileImg);
                        new AppSharedData((Activity) mContext).setMeUserDetail(new Gson().toJson(update), "EditprofilemainNew1234s");

                    } catch (JSONException e) {
                        MyLogger.println("<<<checking Forumdetail image 2222 : " +e);
                    }

                }

            }
        });
    }

    /**
     * Gives other classes the header profile image view, which is null before initView has run.
     */
    public ImageView getProfilePicForamdetail(){
        return ci_community_profileImg;
    }

}
