/*
 * Shows the community news feed as a pull-to-refresh list inside a support-library Fragment and
 * keeps three copies in step: the in-memory forumDetailList, the adapter's data and the cached
 * posts in AppSharedData. onCreateView binds views and helpers through inViews; initView, which
 * needs those views, wires the listeners, shows cached posts and asks the feed endpoint for the
 * first page. Replies come back through onServerResponseSuccess tagged "Header", "Footer" or
 * "Delete", and each path merges into forumDetailList, hands it to the adapter, schedules a late
 * redraw and writes the cache. Child screens for posting, editing, deleting, naming a guest and
 * switching feed mode report back through onActivityResult by request code.
 */
package com.dravavik.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.analytics.AnalytcsManager;
import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.dravavik.Utility;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.CircularImageView;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.meward.shop.DashBoardEarnRedeemHistory;
import com.dravavik.userlogin.MevoMegoUserSync;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives feed HTTP replies as the IResponseUpdater handed to VolleyClient, profile SDK replies
 * as MeUserSDKMevo.IResponseHandler, and action bar clicks as ActionBarClicks, which this screen
 * ignores.
 */
public class ForumDetailRecycler extends Fragment implements IResponseUpdater, MeUserSDKMevo.IResponseHandler, ActionBarClicks {
    /**
     * Posts in display order, newest at index 0; the adapter and the cache are both refreshed from
     * this list, and initView replaces it with a new one.
     */
    ArrayList<CommunityForumEntityNew> forumDetailList;
    RecyclerView lv_forumList;
    VolleyClient client;

    View view;
    public ForumDetailRecyclerAdapter adapter;
    LinearLayout postLayout;

    SwipyRefreshLayout swipeRefreshLayout;
    ImageView profiilePic, refresh_id_social;
    CircularImageView profile_image;
    ImageLoader loader;
    TextView user_name, totalcredits, id_shop_now, view_profile_id;
    SpotsDialog progressdialog;

    /**
     * Weak reference to the host activity; onDestroyView clears and nulls it, which is what the
     * delayed redraw runnables test before touching the adapter.
     */
    private WeakReference<Context> mContext;
    /**
     * Static, so other code can reach the live fragment; set in onCreateView and cleared in
     * onDestroyView.
     */
    public static WeakReference<ForumDetailRecycler> instance;


    /**
     * True only while a request started from the refresh icon is pending, so that its progress
     * dialog is closed when the reply arrives.
     */
    boolean checkrefresh = false;
    /**
     * Index of the post picked in the request-605 result, or -1; the later "Delete" reply and the
     * request-201 result both reuse it.
     */
    int postPos = -1;

    Gson gson;
    AppSharedData sharedData;
    AnalytcsManager analytcsManager;
    GestureDetector gestureDetector;
    /**
     * Static and shared by every instance; chooses whether feed requests carry the "#0143" label
     * or AppConstants.LABEL_FETCHING, and request 368 flips it.
     */
    public static boolean getAllnewFeed;
    /**
     * Returns whatever the weak reference still holds, so it relies on onCreateView having set
     * instance.
     */
    public static synchronized ForumDetailRecycler getInstance() {
        return instance.get();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = new WeakReference<Context>(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.forum_detail_recycler, container, false);
        // Both references are set again on every view creation because onDestroyView clears and
        // nulls them.
        instance = new WeakReference<ForumDetailRecycler>(this);
        mContext = new WeakReference<Context>(getActivity());
        // inViews reads mContext, so it must run after the assignment above.
        inViews();

        // A tracking failure is swallowed so it cannot stop the view from being returned.
        try
        {
            analytcsManager.screenTracking(getActivity(),"SOCIAL");
        }
        catch (Exception ex)
        {

        }
        return view;
    }


    private void inViews() {
        // gson doubles as the "already set up" marker. The block below runs once per fragment
        // object, and assigning gson anywhere earlier would skip it. Views are bound on every call.
        if (gson == null) {
            gson = new Gson();
            sharedData = new AppSharedData(mContext.get());
            analytcsManager = new AnalytcsManager();
            analytcsManager.getInstanse(mContext.get());
            client = new VolleyClient(getActivity(), this);
        }
        // Some ids come from the mig.mebase.handler R class and the rest from the app's R, so the
        // inflated layout must hold views under both.
        swipeRefreshLayout = (SwipyRefreshLayout) view.findViewById(mig.mebase.handler.R.id.swipeRefreshLayout);
        lv_forumList = (RecyclerView) view.findViewById(R.id.lv_forumList);
        postLayout = (LinearLayout) view.findViewById(R.id.new_commentlayout);
        postLayout.setOnClickListener(mClick);

        profiilePic = (ImageView) view.findViewById(mig.mebase.handler.R.id.profile_pic);
        profile_image = (CircularImageView) view.findViewById(mig.mebase.handler.R.id.profile_image);
        user_name = (TextView) view.findViewById(mig.mebase.handler.R.id.user_name);
        refresh_id_social = (ImageView) view.findViewById(R.id.refresh_id_social);
        totalcredits = (TextView) view.findViewById(R.id.totalcredits_social);
        id_shop_now = (TextView) view.findViewById(R.id.id_shop_now_social);
        view_profile_id = (TextView) view.findViewById(R.id.view_profile_id);

        // Created once per fragment object; onStart, onStop and onDestroy forward to meUser and
        // depend on this having run.
        if (meUser == null)
            meUser = MeUserSDKMevo.getInstance(getActivity(), this);


    }


    public void initView() {
        // Each call builds a new layout manager and adapter and re-registers every listener, so
        // calling it again (as request 500 does) fully rebuilds the list.
        lv_forumList.setLayoutManager(new LinearLayoutManager(mContext.get()));
        // The list starts empty on every call. Online, cached posts go only to the adapter, so
        // containsFeedId does not see them until a response rebuilds this list; offline, no
        // response comes, so the list starts from the cached posts.
        forumDetailList = new ArrayList<>();
        adapter = new ForumDetailRecyclerAdapter(this, lv_forumList);
        lv_forumList.setAdapter(adapter);

        id_shop_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               Utility.hitToShop(mContext.get());
            }
        });

        view_profile_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent backintent = new Intent(ForumDetailRecycler.this.getActivity(), ProfileActivity.class);
                backintent.putExtra("from", "profile");
                backintent.putExtra("email", UserDetailEntity.getInstance(ForumDetailRecycler.this.getActivity()).getEmail());
                backintent.putExtra("user_profile", "User Profile");
                backintent.putExtra("forumid", UserDetailEntity.getInstance(ForumDetailRecycler.this.getActivity()).getId());


                if (UserDetailEntity.getInstance(ForumDetailRecycler.this.getActivity()).getEmail().equalsIgnoreCase(""))
                    backintent.putExtra("FollowerEmail", UserDetailEntity.getInstance(ForumDetailRecycler.this.getActivity()).getEmail());
                else
                    backintent.putExtra("FollowerEmail", UserDetailEntity.getInstance(ForumDetailRecycler.this.getActivity()).getEmail());
                backintent.putExtra("title", UserDetailEntity.getInstance(ForumDetailRecycler.this.getActivity()).getName());
                backintent.putExtra("image", UserDetailEntity.getInstance(ForumDetailRecycler.this.getActivity()).getPic_path());
               mContext.get().startActivity(backintent);
            }
        });

        swipeRefreshLayout.setEnabled(true);
        String image_url = UserDetailEntity.getInstance(mContext.get()).getPic_path();
        user_name.setText(UserDetailEntity.getInstance(mContext.get()).getName());
        // The tag is set only for http paths, but Picasso gets the path either way and shows
        // dummy_icon_new as the placeholder.
        if (image_url != null && image_url.contains("http"))
            profiilePic.setTag(image_url);
        Picasso.with(mContext.get()).load(image_url).placeholder(R.drawable.dummy_icon_new).into(profiilePic);
        Picasso.with(mContext.get()).load(image_url).placeholder(R.drawable.dummy_icon_new).into(profile_image);

        MyLogger.println("Pull refresh loader onupdate");
        // Cached posts are shown at once, before any network reply.
        if (sharedData.communityPosts() != null) {
            if (!Utils.isNetworkAvailable(mContext.get()))
                forumDetailList.addAll(sharedData.communityPosts());
            adapter.setData(sharedData.communityPosts());
            adapter.notifyDataSetChanged();
            setnotifydatalist();
        }

        // Index "0" with lastTime 0 asks for the feed from its start; the "Header" tag sends the
        // reply through the merge-at-top path, and the label follows getAllnewFeed.
        if (Utils.isNetworkAvailable(mContext.get())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("index", "0");
                jsonObject.put("lastTime", 0);
            } catch (Exception e) {
            }
            if (getAllnewFeed)
            {
                client.makeRequest("https://api.social-feed.example/api/v3.0/getNewsfeed", jsonObject.toString(), "Header", false, VolleyClient.PromptTypes.CircleWithWait,
                        "#0143");
            }
            else {
                client.makeRequest("https://api.social-feed.example/api/v3.0/getNewsfeed", jsonObject.toString(), "Header", false, VolleyClient.PromptTypes.CircleWithWait,
                        AppConstants.LABEL_FETCHING);
            }
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Both directions send the stored last access time; TOP asks with index -1 as a
                // "Header" request, BOTTOM sends the current list size as the offset as a "Footer"
                // request, e.g. 20 loaded posts give index 20.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("lastTime", sharedData.getCommunityLastAccessTime());
                    if (direction == SwipyRefreshLayoutDirection.TOP) {

                        jsonObject.put("index", -1);

                        makeRequest("https://api.social-feed.example/api/v3.0/getNewsfeed", jsonObject.toString(), "Header", false);
                    } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                        jsonObject.put("index", forumDetailList.size());

                        makeRequest("https://api.social-feed.example/api/v3.0/getNewsfeed", jsonObject.toString(), "Footer", false);


                    }
                } catch (Exception e) {

                }
            }
        });


        // One more redraw two seconds after setup; it is skipped once onDestroyView has nulled
        // mContext.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    ( (Activity)mContext.get()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }, 2000);

        totalcredits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext.get(), DashBoardEarnRedeemHistory.class);
                startActivity(intent);
            }
        });

        refresh_id_social.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as a bottom swipe, plus a visible dialog; checkrefresh marks it so
                // onServerResponseSuccess can close that dialog.
                JSONObject jsonObject = new JSONObject();
                try {

                    checkrefresh = true;
                    progressdialog = startProgressDialog(mContext.get(), "Loading.....");
                    progressdialog.show();
                    jsonObject.put("lastTime", sharedData.getCommunityLastAccessTime());
                    jsonObject.put("index", forumDetailList.size());
                    makeRequest("https://api.social-feed.example/api/v3.0/getNewsfeed", jsonObject.toString(), "Footer", false);
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Opens the same composer as the post bar but with no guest-name check; the new post returns
     * under request 200.
     */
    public void setPostByAddPost() {
        Intent intent = new Intent(mContext.get(), PostForum.class);
        intent.putExtra("from", "both");
        startActivityForResult(intent, 200);
    }

    /**
     * Reloads both avatar views with a circle transform, each with its own placeholder.
     */
    public void setProfilePic() {
        Picasso.with(mContext.get()).load(UserDetailEntity.getInstance(mContext.get()).getPic_path()).placeholder(R.drawable.dummy_icon).transform(new CircleTransform()).into(profiilePic);
        Picasso.with(mContext.get()).load(UserDetailEntity.getInstance(mContext.get()).getPic_path()).placeholder(R.drawable.profile).transform(new CircleTransform()).into(profile_image);

    }

    /**
     * Parses one post from JSON, puts it at the top and pushes the list to the adapter and the
     * cache; any exception is logged, and when parsing fails the list is left as it was.
     */
    public void setDatFromRecipe(String json) {
        try {
            CommunityForumEntityNew cfenFeedForPost = gson.fromJson(json, CommunityForumEntityNew.class);
            MyLogger.println("Result code for refresh setDatFromRecipe is == " + cfenFeedForPost.toString());
            forumDetailList.add(0, cfenFeedForPost);
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);
        } catch (Exception e) {
            MyLogger.println("Result code for refresh is error == " + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the coin total on every resume, so the text is current after returning from the
        // history screen.
        totalcredits.setText("Mevo credits: " + sharedData.getTotalCoins());

    }

    /**
     * Same call as client.makeRequest but with the CircleWithMesz prompt; the label follows
     * getAllnewFeed as in initView.
     */
    private void makeRequest(String address, String param, String type, boolean showProgress) {
        MyLogger.println("Param for community forum = " + address + " params " + param);
        if (getAllnewFeed)
            client.makeRequest(address, param, type, showProgress, VolleyClient.PromptTypes.CircleWithMesz,
                    "#0143");
        else
            client.makeRequest(address, param, type, showProgress, VolleyClient.PromptTypes.CircleWithMesz,
                    AppConstants.LABEL_FETCHING);
    }


    @Override
    public void onServerResponseSuccess(String type, String response) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        MyLogger.println("Response ForumDetail : " + response + "======" + type);
        // A "Header" reply with no data empties both the list and the cache; the parse below then
        // throws or finds nothing, and the emptied list stays.
        if (type.equalsIgnoreCase("Header") && response.contains("No data found")) {
            forumDetailList.clear();
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);
        }
        // Removes the post chosen in the request-605 result only after the server confirms, and
        // only when postPos is set; a parse failure below is logged and does not undo the removal.
        if (type.equalsIgnoreCase("Delete") && response.contains("deleted successfuly")) {
            if (postPos != -1)
                forumDetailList.remove(postPos);
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);
        }

        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(response);
            // The reply's "time" value, held in likeCount, becomes the lastTime of later swipe and
            // refresh-icon requests.
            long likeCount = jsonObject.getLong("time");
            sharedData.setCommunityLastAccessTime(likeCount);
            String data = jsonObject.getString("data");
            JSONArray jsonArray = new JSONArray(data);


            if (type.equalsIgnoreCase("Header")) {
                // A batch of 40 or more replaces the whole list, so every post in it is inserted
                // as new; smaller batches merge into what is there.
                if (jsonArray.length() >= 40) {
                    forumDetailList.clear();
                }

                // Example: list [B, C] and reply [A, B, D]; A is new and goes to 0 giving [A, B,
                // C] with insertAt 1, B sits at 1 so insertAt becomes 2, D is new and goes to 2
                // giving [A, B, D, C].
                int insertAt = 0;
                for (int a = 0; a < jsonArray.length(); a++) {
                    CommunityForumEntityNew cfenData = gson.fromJson(jsonArray.getString(a), CommunityForumEntityNew.class);

                    if (!containsFeedId(cfenData.getFeedId())) {
                        // Each added item goes to the next top position, so the new batch keeps
                        // server order above the older posts.
                        forumDetailList.add(insertAt++, cfenData);
                        sharedData.setCommunityPosts(forumDetailList);
                    } else if (insertAt < forumDetailList.size() && forumDetailList.get(insertAt).getFeedId() == cfenData.getFeedId()) {
                        // A post already shown at that top position keeps its place, and the next
                        // new post goes below it.
                        insertAt++;
                    }

                }

            } else if (type.equalsIgnoreCase("Footer")) {
                // Older posts are appended in server order, without the feed-id check the Header
                // branch uses.
                for (int a = 0; a < jsonArray.length(); a++) {
                    CommunityForumEntityNew cfenData = gson.fromJson(
                            jsonArray.getString(a), CommunityForumEntityNew.class);
                    forumDetailList.add(cfenData);
                    sharedData.setCommunityPosts(forumDetailList);
                }
            }
            // Every successfully parsed reply ends the same way: the adapter gets the list, an
            // immediate and a delayed redraw follow, and the cache is rewritten.
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);
            MyLogger.println("Error on parsing here===" + forumDetailList.size());
        } catch (Exception e) {
            MyLogger.println("Error on parsing catch===" + e.getMessage());
            e.printStackTrace();
        }
        // Runs after success whether or not parsing worked, so the refresh-icon dialog closes on
        // any successful reply.
        if (checkrefresh) {
            if (progressdialog != null && progressdialog.isShowing()) {
                progressdialog.dismiss();
            }
            checkrefresh = false;

        }
    }


    /**
     * Linear scan by feed id, so merging a Header batch costs batch size times list length
     * comparisons.
     */
    public boolean containsFeedId(long feedId) {
        for (CommunityForumEntityNew s : forumDetailList) {
            if (s.getFeedId() == feedId) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onServerResponseError(String type, String response) {
        MyLogger.println("Response ForumDetail error : " + response);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reports every single tap-up as handled.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }


    /**
     * A user named "Guest" must first enter a name (request 500); anyone else is sent to the
     * composer, whose new post comes back under request 200.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == postLayout.getId()) {
                UserDetailEntity userObj = UserDetailEntity.getInstance(getActivity());
                if (userObj.getName().equals("Guest")) {
                    Intent intent = new Intent(getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    startActivityForResult(intent, 500);

                } else {
                    try {
                        analytcsManager.sentEvent("Community", "Write a post");
                    } catch (Exception ex) {

                    }
                    Intent intent = new Intent(mContext.get(), PostForum.class);
                    intent.putExtra("from", "both");
                    startActivityForResult(intent, 200);
                }
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("Result code is 1== " + resultCode + "===" + requestCode + "==" + data);

        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {

            int count = data.getIntExtra("count", 0);
            MyLogger.println("Result code is 3=" + requestCode + "== " + count);

            adapter.commentData(count);

        } else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {

            int count = data.getIntExtra("count", 0);
            MyLogger.println("Result code is 2=" + requestCode + "== " + count);

            adapter.commentData(count);
        } else if (requestCode == 605) {
            // Reset first so an index from an earlier result is never reused when this one carries
            // none.
            postPos = -1;
            if (data != null) {
                postPos = data.getIntExtra("position", -1);
            }

            MyLogger.println("Clicked Position is == " + postPos);
            if (postPos != -1 && postPos < forumDetailList.size()) {
                // postPos is used only when it is a valid index into forumDetailList.
                CommunityForumEntityNew cfeData = forumDetailList.get(postPos);
                // The picker's result code chooses the action: RESULT_OK opens the editor,
                // RESULT_CANCELED sends a delete request.
                if (resultCode == Activity.RESULT_OK) {
                    MyLogger.println("Community post edit " + postPos);
                    editPost(cfeData);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    MyLogger.println("Community post delete " + postPos);
                    ForumDetail.from = "";
                    deletePost(cfeData.getFeedId());
                }
            }
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // The composer returns the new post as JSON under "Object"; it goes to the top of the
            // list and into the cache.
            String cfeObject = data.getStringExtra("Object");
            MyLogger.println("Community post delete " + cfeObject);
            CommunityForumEntityNew cfeData = gson.fromJson(cfeObject, CommunityForumEntityNew.class);
            forumDetailList.add(0, cfeData);
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);
        } else if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            String cfeUpdatedData = data.getStringExtra("Object");
            CommunityForumEntityNew cfeUpdatedEntity = gson.fromJson(cfeUpdatedData, CommunityForumEntityNew.class);
            // Relies on postPos still naming the post chosen under request 605, since the editor
            // returns only the updated post.
            forumDetailList.set(postPos, cfeUpdatedEntity);
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);
        } else if (requestCode == 210 && resultCode == Activity.RESULT_OK) {
            MyLogger.println("Result code for refresh is == " + resultCode + "===" + requestCode);
            try {
                // Only the adapter's copy changes here; forumDetailList and the cache are left as
                // they were by this branch.
                CommunityForumEntityNew cfenFeedForPost = (CommunityForumEntityNew) data.getSerializableExtra("object");
                MyLogger.println("Result code for refresh 1111 is == " + cfenFeedForPost.toString());

                adapter.replaceRefreshEntry(cfenFeedForPost);
                adapter.updateListItem(cfenFeedForPost);
            } catch (Exception e) {
                MyLogger.println("Result code for refresh is error == " + e);
            }
        } else if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            // Sends the entered name as first name together with the custom profile fields and
            // gender, then initView rebuilds the screen with a new adapter.
            MeUserSDKMevo megoUserSdk = meUser;
            String name = data.getStringExtra("name");
            megoUserSdk.updateProfileDetails(megoUserSdk.getUserObject().setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(getActivity()))).setFirstname(name).setGender(UserDetailEntity.getInstance(getActivity()).getGender() + ""), true);
            initView();

        }else if (requestCode == 368 && resultCode == Activity.RESULT_OK)
        {

            // Only a returned "number" equal to "#0143" flips getAllnewFeed and refetches the
            // first page; any other value is only logged.
            if(data.getStringExtra("number").equalsIgnoreCase("#0143")) {

                if(getAllnewFeed)
                {
                    getAllnewFeed = false;
                    if (Utils.isNetworkAvailable(mContext.get())) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("index", "0");
                            jsonObject.put("lastTime", 0);
                        } catch (Exception e) {
                        }
                        // Emptying the list first makes the next Header merge treat every returned
                        // post as new.
                        if(forumDetailList.size()>0)
                        {
                            forumDetailList.clear();
                        }



                            client.makeRequest("https://api.social-feed.example/api/v3.0/getNewsfeed", jsonObject.toString(), "Header", false, VolleyClient.PromptTypes.CircleWithWait,
                                    AppConstants.LABEL_FETCHING);

                    }
                }else {
                    // Turning the mode on keeps the current list and tags the refetch with
                    // "#0143".
                    getAllnewFeed = true;
                    if (Utils.isNetworkAvailable(mContext.get())) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("index", "0");
                            jsonObject.put("lastTime", 0);
                        } catch (Exception e) {
                        }

                        client.makeRequest("https://api.social-feed.example/api/v3.0/getNewsfeed", jsonObject.toString(), "Header", false, VolleyClient.PromptTypes.CircleWithWait,
                                        "#0143");

                    }
                }
            }
            MyLogger.println("getNewsFeedvalues>>>>>" +  data.getStringExtra("number"));
        }

    }

    /**
     * Logs the event and opens the composer in edit mode with the post; the edited post returns
     * under request 201.
     */
    private void editPost(CommunityForumEntityNew cfeUpdateData) {
        MegoUserEventLogger.initializeEvent(getActivity(), "Community Write Post");

        Intent intent = new Intent(mContext.get(), PostForum.class);
        intent.putExtra("from", "EditPost");
        intent.putExtra("Object", cfeUpdateData);
        startActivityForResult(intent, 201);
    }

    /**
     * Sends the feed id with type "feed" as a "Delete" request with a visible prompt; the post
     * leaves the list only when the reply confirms it.
     */
    private void deletePost(long deleteId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", deleteId);
            jsonObject.put("type", "feed");
            client.makeRequest("https://api.social-feed.example/api/v3.0/deleteFeeds", jsonObject.toString(), "Delete", true, VolleyClient.PromptTypes.CircleWithMesz, getResources().getString(R.string.delete_post));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mContext!= null) {
            mContext.clear();
            mContext = null;
        }
        if(instance != null)
        {
            instance.clear();
            instance = null;
        }
        if(adapter!= null)
        {
            adapter.destroy();
            adapter=null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        meUser.onDestroy();
        client.destroy();

    }

    /**
     * Assigned in inViews and forwarded the fragment's start, stop and destroy calls.
     */
    MeUserSDKMevo meUser;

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
    public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException e, ProfileDetailsResponse response) {
        if (e == null)
            new MevoMegoUserSync(mContext.get());
    }

    /**
     * Schedules one more adapter redraw a second later on the calling thread's looper, run on the
     * UI thread through the activity; it is skipped once onDestroyView has nulled mContext.
     */
    private void setnotifydatalist() {
        (new Handler(Looper.myLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    ((Activity) mContext.get()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        },1000);
    }

    /**
     * The action bar callbacks are required by ActionBarClicks and do nothing on this screen.
     */
    @Override
    public void onBackClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onFilterClick() {

    }

    /**
     * Builds a dialog that back or an outside touch can cancel and leaves showing it to the
     * caller; a cancelled dialog leaves checkrefresh true until a reply arrives.
     */
    public SpotsDialog startProgressDialog(Context context, String msg) {
        SpotsDialog progressdialog = new SpotsDialog(context, msg);
        progressdialog.setCancelable(true);
        progressdialog.setCanceledOnTouchOutside(true);
        return progressdialog;
    }
}
