/*
 * Shows a community news feed in a RecyclerView and keeps it in step with the server and a local
 * cache. On view creation, initView sets up the views once, shows cached posts and asks for the
 * first page. Pulling from the top or bottom then asks for newer or older posts. Successful
 * replies come back to onServerResponseSuccess, which merges them into forumDetailList by request
 * tag and writes the list back to AppSharedData. Posting, editing and deleting go through child
 * activities whose results return to onActivityResult by request code, with postPos carrying the
 * chosen row from a 605 result to the later delete reply or 201 edit result.
 */
package com.melsavia.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megobase.handler.MegoBaseController;
import com.syrofen.megopublish.util.CircleTransform;
import com.syrofen.megouser.MegoUserException;
import com.squareup.picasso.Picasso;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.ActionBarClicks;
import com.melsavia.bledemo.dravavik.AppConstants;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.CircularImageView;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.bledemo.mevolife.IResponseUpdater;
import com.melsavia.meward.shop.DashBoardEarnRedeemHistory;
import com.melsavia.userlogin.MevoMegoUserSync;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.userlogin.VolleyClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the feed, it takes network replies through IResponseUpdater, profile results through
 * MeUserSDKMevo.IResponseHandler and action bar clicks through ActionBarClicks.
 */
public class ForumDetailRecycler extends Fragment implements IResponseUpdater, MeUserSDKMevo.IResponseHandler,ActionBarClicks {
    View view;

    GestureDetector gestureDetector;
    Gson gson;
    /**
     * Posts in display order, newest at index 0. It is the list handed to the adapter and saved to
     * the cache after each change, and its size is the index sent for the next bottom page.
     */
    ArrayList<CommunityForumEntityNew> forumDetailList;
    RecyclerView lv_forumList;
    TextView totalcredits;
    SwipyRefreshLayout swipeRefreshLayout;
    public ForumDetailRecyclerAdapter adapter;
    LinearLayout postLayout;
    private Context mContext;
    /**
     * Set in onCreateView to the most recently created fragment and returned by getInstance; it
     * stays null until a view has been created.
     */
    public static ForumDetailRecycler instance;
    AppSharedData sharedData;
    VolleyClient client;
    CircularImageView profile_image;
    ImageView profiilePic;
    ImageLoader loader;
    TextView user_name;
    MeUserSDKMevo meUser;
    TextView id_shop_now,view_profile_id;

    public static synchronized ForumDetailRecycler getInstance() {
      return instance;
    }


    public ForumDetailRecycler() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.forum_detail_recycler, container, false);
        instance = this;
        // Cleared so that initView runs its one-time setup again for this freshly inflated view,
        // binding the fields and listeners to the new layout rather than the previous one.
        gson = null;
        // Must run before the app bar listener is added, because that listener reads
        // swipeRefreshLayout, which initView assigns.
        initView();
        final AppBarLayout appbar = (AppBarLayout) view.findViewById(R.id.appbar_new_social);
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_social);
        final LinearLayout fadeview = (LinearLayout)view.findViewById(R.id.fade_linear_social);



        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the app bar still expanded: 1 when fully open (offset 0) and 0 when
                // fully collapsed. For example, a scroll range of 400 and an offset of -100 give
                // (400-100)/400 = 0.75.
                float percentage =  (float)(appBarLayout.getTotalScrollRange()-Math.abs(verticalOffset))
                        / (float)appBarLayout.getTotalScrollRange();

                System.out.println("MainActivity.onOffsetChanged percentage "+percentage+"\t\t"+Math.abs(verticalOffset)+"\t\t"+appBarLayout.getTotalScrollRange());

                 // The header content fades out in step with the collapse, using the same
                 // fraction.
                 fadeview.setAlpha(percentage);
                // Pull-to-refresh is allowed only while the visible toolbar height is at least
                // twice its minimum height. For example, height 600, offset -400 and minimum 112
                // give 200 < 224, so refresh is disabled.
                if (collapsingToolbarLayout.getHeight() + verticalOffset < 2
                        * ViewCompat.getMinimumHeight(collapsingToolbarLayout)) {
                    swipeRefreshLayout.setEnabled(false);
                }else{
                    swipeRefreshLayout.setEnabled(true);
                }
            }
        });


        return view;
    }

    // initializing the xml variables
    public void initView() {
        // gson doubles as a first-run flag, so the views, listeners, client and first request
        // below are set up once per created view.
        if (gson == null) {
            gson = new Gson();
            sharedData = new AppSharedData(mContext);
            client = new VolleyClient(getActivity(), this);
            swipeRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            lv_forumList = (RecyclerView) view.findViewById(R.id.lv_forumList);
            postLayout = (LinearLayout) view.findViewById(R.id.new_commentlayout);
            postLayout.setOnClickListener(mClick);
            profiilePic = (ImageView) view.findViewById(R.id.profile_pic);
            profile_image = (CircularImageView) view.findViewById(R.id.profile_image);
            user_name = (TextView) view.findViewById(R.id.user_name);
            totalcredits = (TextView) view.findViewById(R.id.totalcredits_social);
            lv_forumList.setLayoutManager(new LinearLayoutManager(mContext));
            forumDetailList = new ArrayList<>();
            // Profile update results for this fragment come back through onResponse.
            meUser = MeUserSDKMevo.getInstance(getActivity(), this);




            // The adapter receives the fragment and the RecyclerView; it gets its rows later
            // through setData.
            adapter = new ForumDetailRecyclerAdapter(this, lv_forumList);
            lv_forumList.setAdapter(adapter);
            id_shop_now = (TextView)view.findViewById(R.id.id_shop_now_social);
            view_profile_id = (TextView)view.findViewById(R.id.view_profile_id);
            // Opens the shop home page through MegoBaseController.
            id_shop_now.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    MegoBaseController module = MegoBaseController.getInstance(mContext);
                    module.getHomePage();
                }

            });

            // Opens ProfileActivity for the signed-in user, passing their email, id, name and
            // picture as extras.
            view_profile_id.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent in=new Intent (getActivity(), ProfileActivity.class);
                    in.putExtra("from", "profile");
                    in.putExtra("email", UserDetailEntity.getInstance(getActivity()).getEmail());
                    in.putExtra("user_profile","User Profile");
                    in.putExtra("forumid",UserDetailEntity.getInstance(getActivity()).getId());
                    // FollowerEmail carries the user's own email on either branch.
                    if(UserDetailEntity.getInstance(getActivity()).getEmail().equalsIgnoreCase("")){
                        in.putExtra("FollowerEmail",UserDetailEntity.getInstance(getActivity()).getEmail());
                    }
                    else
                    {
                        in.putExtra("FollowerEmail",UserDetailEntity.getInstance(getActivity()).getEmail());
                    }
                    in.putExtra("title", UserDetailEntity.getInstance(getActivity()).getName());
                    in.putExtra("image", UserDetailEntity.getInstance(getActivity()).getPic_path());
                    mContext.startActivity(in);

                }
            });
            swipeRefreshLayout.setEnabled(true);
            String picPath = UserDetailEntity.getInstance(mContext).getPic_path();
            user_name.setText(UserDetailEntity.getInstance(mContext).getName());
            // Only http paths are stored as the view tag, but Picasso is asked to load picPath in
            // every case, with a placeholder shown meanwhile.
            if (picPath != null && picPath.contains("http")) {
                profiilePic.setTag(picPath);
            }
            Picasso.with(mContext).load(picPath).placeholder(R.drawable.dummy_icon_new).into(profiilePic);
            Picasso.with(mContext).load(picPath).placeholder(R.drawable.dummy_icon_new).into(profile_image);
            MyLogger.println("Pull refresh loader onupdate");
            if (sharedData.communityPosts() != null) {
                // Offline no reply rebuilds the list, so it starts from the cached posts.
                if (!Utils.isNetworkAvailable(mContext)) {
                    forumDetailList.addAll(sharedData.communityPosts());
                }
                // The adapter shows the cached posts right away in both cases. When online,
                // forumDetailList stays empty, so the first Header reply rebuilds it from the
                // server data alone and passes it to the adapter.
                adapter.setData(sharedData.communityPosts());
                adapter.notifyDataSetChanged();
                // Queues one more adapter refresh a second later, on top of the immediate one.
                setnotifydatalist();
            }
            // The first page is asked for with index "0" and lastTime 0, tagged Header so that the
            // reply goes through the top-merge path. It uses a different prompt type from later
            // pull refreshes.
            if (Utils.isNetworkAvailable(mContext)) {
                JSONObject paramObj = new JSONObject();
                try {
                    paramObj.put("index", "0");
                    paramObj.put("lastTime", 0);
                } catch (Exception e) {

                }

                client.makeRequest("https://api.social.example/api/v3.0/getNewsfeed", paramObj.toString(), "Header", false, VolleyClient.PromptTypes.CircleWithWait,AppConstants.LABEL_FETCHING);

            }

            swipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    JSONObject paramObj = new JSONObject();
                    try {
                        // This is the server time stored from the last successful reply, so each
                        // pull sends back the time the feed was last read.
                        long time = sharedData.getCommunityLastAccessTime();
                        paramObj.put("lastTime", time);
                        if (direction == SwipyRefreshLayoutDirection.TOP) {
                            // A pull from the top sends index -1 under the Header tag, so new
                            // posts are merged above the existing ones.
                            paramObj.put("index", -1);
                            makeRequest("https://api.social.example/api/v3.0/getNewsfeed", paramObj.toString(), "Header", false);
                        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                            // A pull from the bottom sends the number of posts already held. For
                            // example, 40 posts ask from 40 onward, and the Footer tag makes the
                            // reply append them at the end.
                            paramObj.put("index", forumDetailList.size());
                            makeRequest("https://api.social.example/api/v3.0/getNewsfeed", paramObj.toString(), "Footer", false);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // Repaints the list two seconds after setup, on the activity's UI thread; this is
            // skipped when mContext is null.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }, 2000);
            // Tapping the credits line opens the earn and redeem history screen.
            totalcredits.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent incredits = new Intent(mContext, DashBoardEarnRedeemHistory.class);
                    startActivity(incredits);
                }
            });
        }
    }


    // creating the custom onclick listener
    View.OnClickListener mClick = new View.OnClickListener() {

        public void onClick(View v) {
            int id = v.getId();
            // Only taps on the new-post layout are handled; other views using this listener do
            // nothing.
            if (id == postLayout.getId()) {
                // A user named Guest must first enter a name. Result 500 saves it and then opens
                // PostForum, so a guest reaches the post screen only through that dialog.
                if(UserDetailEntity.getInstance(getActivity()).getName().equals("Guest"))
                {
                    Intent dialog = new Intent(getActivity(), TwoButtonDialog.class);
                    dialog.putExtra("title", "Enter Name");
                    dialog.putExtra("message", "Enter Name");
                    dialog.putExtra("buttonOne", "Enter Name");
                    dialog.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    startActivityForResult(dialog, 500);
                }else{
                    Intent in = new Intent(mContext, PostForum.class);
                    in.putExtra("from", "both");
                    // A posted item comes back as result 200 with its JSON in the Object extra and
                    // is inserted at the top.
                    startActivityForResult(in, 200);
                }


            }


        }
    };

    /**
     * Opens the post screen the same way a non-guest tap does, so its result also arrives as
     * request 200.
     */
    public void setPostByAddPost() {
        Intent in = new Intent(mContext, PostForum.class);
        in.putExtra("from", "both");
        startActivityForResult(in, 200);
    }

    /**
     * Reloads both profile images from the current picture path, cropped by CircleTransform, with
     * placeholders that differ from those used in initView.
     */
    public void setProfilePic() {
        Picasso.with(mContext).load(UserDetailEntity.getInstance(mContext).getPic_path()).placeholder(R.drawable.dummy_icon).transform(new CircleTransform()).into(profiilePic);
        Picasso.with(mContext).load(UserDetailEntity.getInstance(mContext).getPic_path()).placeholder(R.drawable.profile).transform(new CircleTransform()).into(profile_image);
    }

    /**
     * Parses one post from JSON and puts it at the top, then refreshes the adapter and the cache.
     * A parse failure or a null result ends in the catch, and the list is left unchanged.
     */
    public void setDatFromRecipe(String forumDetailEntity) {
        try {
            CommunityForumEntityNew forumEntity = null;
            forumEntity = gson.fromJson(forumDetailEntity, CommunityForumEntityNew.class);
            MyLogger.println("Result code for refresh setDatFromRecipe is == " + forumEntity.toString());
            forumDetailList.add(0, forumEntity);
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);
        } catch (Exception e) {
            System.out.println("Result code for refresh is error == " + e);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume, so the credit total shown follows the shared data after
        // returning from other screens.
        totalcredits.setText("Mevo credits: "+ sharedData.getTotalCoins());
    }
    // Send request for refresh data
    private void makeRequest(String getUrl, String parm, String ref, boolean flag) {
        MyLogger.println("Param for community forum = " + getUrl + " params " + parm);
        client.makeRequest(getUrl, parm, ref, flag, VolleyClient.PromptTypes.CircleWithMesz,AppConstants.LABEL_FETCHING);
    }

    // Receving the response for the corresponding request from network class
    @Override
    public void onServerResponseSuccess(String reqTag, String response) throws Exception {
        // The refresh spinner is stopped first, whatever the tag or the outcome of parsing.
        swipeRefreshLayout.setRefreshing(false);
        MyLogger.println("Response ForumDetail : " + response);
        // For a Delete reply reporting success, the row saved in postPos by the 605 result is
        // removed. With postPos at -1, the list is only redrawn and saved.
        if (reqTag.equalsIgnoreCase("Delete")) {
            if (response.contains("deleted successfuly")) {
                if (postPos != -1) {
                    forumDetailList.remove(postPos);
                }
                adapter.setData(forumDetailList);
                adapter.notifyDataSetChanged();
                setnotifydatalist();
                sharedData.setCommunityPosts(forumDetailList);
            }
        }
        // Runs for every tag, Delete included. A reply without a time or data field throws here
        // and is only logged, after any delete above has already been applied.
        try {
            CommunityForumEntityNew forumDetailEntity = null;
            Gson gson = new Gson();
            JSONObject mainObj = new JSONObject(response);
            long time = mainObj.getLong("time");
            // The server time is stored so that the next pull sends it back as lastTime.
            sharedData.setCommunityLastAccessTime(time);
            String feedData = mainObj.getString("data");
            JSONArray jsonArray = new JSONArray(feedData);

            if (reqTag.equalsIgnoreCase("Header")) {
                // A batch of 40 or more posts replaces the whole list; a smaller batch is merged
                // above the posts already held.
                if (jsonArray.length() >= 40) {
                    forumDetailList.clear();
                }

                // Example: the list holds [A,B] and the reply is [C,A]. C is new and goes to index
                // 0, giving [C,A,B] with insertAt at 1. A already sits at index 1, so insertAt
                // moves to 2. The result is [C,A,B]; a reply of [C,D] would give [C,D,A,B].
                int insertAt = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    forumDetailEntity = gson.fromJson(jsonArray.getString(i), CommunityForumEntityNew.class);
                    if (!containsFeedId(forumDetailEntity.getFeedId())) {
                        // Each added item goes to the next top position, so the new batch keeps
                        // the server's order above the older posts.
                        forumDetailList.add(insertAt++, forumDetailEntity);
                        sharedData.setCommunityPosts(forumDetailList);
                    } else if (insertAt < forumDetailList.size() && forumDetailList.get(insertAt).getFeedId() == forumDetailEntity.getFeedId()) {
                        // A post already shown at that top position keeps its place, and the
                        // next new post goes below it.
                        insertAt++;
                    }
                }
            } else if (reqTag.equalsIgnoreCase("Footer")) {
                // Footer items are appended in server order, without the feed id check that the
                // header path uses.
                for (int i = 0; i < jsonArray.length(); i++) {
                    forumDetailEntity = gson.fromJson(jsonArray.getString(i), CommunityForumEntityNew.class);
                    forumDetailList.add(forumDetailEntity);
                    sharedData.setCommunityPosts(forumDetailList);
                }
            }
            // Every tag ends here: the adapter gets the full list, an immediate and a delayed
            // refresh follow, and the cache is rewritten.
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);
            MyLogger.println("Error on parsing here===" + forumDetailList.size());
        } catch (Exception e) {
            MyLogger.println("Error on parsing here===" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * To checked if already the item added in the current list, for the header refresh only
     * @param id feed id to look for
     * @return true if a post with this feed id is already in the list
     */
    public boolean containsFeedId(long id) {
        // Linear scan over the held posts, comparing feed ids as long values.
        for (CommunityForumEntityNew temp : forumDetailList) {
            if (temp.getFeedId() == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {
        MyLogger.println("Response ForumDetail error : " + errorMessage);
        // On failure only the spinner is stopped; the list and cache stay as they were.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reports every single tap-up as handled.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener

    {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
    /**
     * Row chosen in the last 605 result, or -1. The Delete reply removes this row and a 201 result
     * replaces it, so both rely on the list not shifting in the meantime.
     */
    int postPos = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Result code is 1== " + resultCode + "===" + requestCode + "==" + data);
        // Requests 109 and 111 both pass the returned count to adapter.commentData; the count
        // defaults to 0 when the extra is absent.
        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            int countcm = data.getIntExtra("count", 0);
            System.out.println("Result code is 3=" + requestCode + "== " + countcm);
            adapter.commentData(countcm);
        } else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            int countlk = data.getIntExtra("count", 0);
            System.out.println("Result code is 2=" + requestCode + "== " + countlk);
            adapter.commentData(countlk);
        } else if (requestCode == 605) {
            postPos = -1;
            if (data != null) {
                postPos = data.getIntExtra("position", -1);
            }

            MyLogger.println("Clicked Position is == " + postPos);
            if (postPos != -1) {
                // The returned position must still be a valid index of forumDetailList. OK means
                // edit and CANCELED means delete.
                CommunityForumEntityNew postDetail = forumDetailList.get(postPos);
                if (resultCode == Activity.RESULT_OK) {
                    MyLogger.println("Community post edit " + postPos);
                    editPost(postDetail);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    MyLogger.println("Community post delete " + postPos);
                    ForumDetail.from = "";
                    deletePost(postDetail.getFeedId());
                }
            }


        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // The new post arrives as JSON in the Object extra and goes to the top of the list.
            String objectString = data.getStringExtra("Object");
            MyLogger.println("Community post delete " + objectString);
            CommunityForumEntityNew forum = gson.fromJson(objectString, CommunityForumEntityNew.class);
            forumDetailList.add(0, forum);

            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);
        } else if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            String objectString = data.getStringExtra("Object");
            CommunityForumEntityNew forum = gson.fromJson(objectString, CommunityForumEntityNew.class);
            // The edited post replaces the row at postPos, the row chosen by the preceding 605
            // result.
            forumDetailList.set(postPos, forum);
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);
        }

        else if (requestCode == 210 && resultCode == Activity.RESULT_OK){
            try{
            System.out.println("Result code for refresh is == " + resultCode + "===" + requestCode);
            // This result carries the post as a serializable extra named object. The adapter
            // updates its own entries, and any failure is only printed.
            CommunityForumEntityNew forumDetailEntity = (CommunityForumEntityNew) data.getSerializableExtra("object");
            MyLogger.println("Result code for refresh 1111 is == " + forumDetailEntity.toString());
            adapter.replaceRefreshEntry(forumDetailEntity);
            adapter.updateListItem(forumDetailEntity);
            }catch(Exception e){
                System.out.println("Result code for refresh is error == " + e);
            }
        }
        else if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            // Saves the entered name as the first name, together with the current custom data and
            // gender, then goes straight on to the post screen for a 200 result.
            meUser.updateProfileDetails(
                    meUser.getUserObject()
                            .setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(getActivity())))
                            .setFirstname(data.getStringExtra("name"))
                            .setGender("" + UserDetailEntity.getInstance(getActivity()).getGender()), true);
            Intent in = new Intent(mContext, PostForum.class);
            in.putExtra("from", "both");
            startActivityForResult(in, 200);

        }
    }

    /**
     * Logs a write-post event and opens PostForum with the post attached; the edited post returns
     * as request 201.
     */
    private void editPost(CommunityForumEntityNew postDetail) {
        MegoUserEventLogger.initializeEvent(getActivity(), "Community Write Post");
        Intent in = new Intent(mContext, PostForum.class);
        in.putExtra("from", "EditPost");
        in.putExtra("Object", postDetail);
        startActivityForResult(in, 201);


    }

    /**
     * Sends the feed id with type feed under the Delete tag. The reply is handled in
     * onServerResponseSuccess, which removes the row at postPos.
     */
    private void deletePost(long postID) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", postID);
            obj.put("type", "feed");

            client.makeRequest("https://api.social.example/api/v3.0/deleteFeeds", obj.toString(), "Delete", true, VolleyClient.PromptTypes.CircleWithMesz,getResources().getString(R.string.delete_post));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        meUser.onDestroy();
    }

    /**
     * Each lifecycle step is passed on to meUser, which initView creates before onStart can run.
     */
    @Override
    public void onStart() {
        super.onStart();
        meUser.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        meUser.onStop();
    }

    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {
        // After a profile call without an error, it creates a MevoMegoUserSync for this context;
        // errors are ignored.
        if (e == null) {
            MevoMegoUserSync mevoMegoUserSync = new MevoMegoUserSync(mContext);
        }
    }


    /**
     * Notifies the adapter again one second later on the UI thread. It is called after each
     * setData, so every list change is redrawn twice.
     */
    private void setnotifydatalist(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }, 1000);

    }

    /**
     * All of the action bar callbacks are empty in this fragment.
     */
    @Override
    public void onBackClick() {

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
