/*
 * Binds community feed posts to ListView rows and handles each row's actions: liking, opening
 * comments, the like list, the detail page and the author's profile. Callers fill it through
 * setData, which replaces the adapter's list and redraws. getView inflates or reuses a row and
 * stores the row position in each clickable view's tag, so listeners find their post at click
 * time. A like tap records the row in likedislikePosition and sends a request through VolleyClient
 * with this adapter as the callback; onServerResponseSuccess updates that entity and
 * updateListItem repaints just that row.
 */
package com.dravavik.social;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.syrofen.activities.MegoUserEventLogger;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.TopCropImageView;
import com.dravavik.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumDetailAdapter extends BaseAdapter  implements IResponseUpdater {
    Fragment mActivity;
    LayoutInflater inflater;
    LoginAuthenticator authenticator;
    Picasso picasso;
    /**
     * Row index of the most recent like tap or detail-page open; the response handler and
     * updateListItem use it to pick the entity and the row, so a later tap overwrites the target
     * of an earlier pending request.
     */
    int likedislikePosition;
    String type = "";
    ArrayList<CommunityForumEntityNew> forumDetailList;
    VolleyClient client;
    ListView listView;
    MevoEventTrigger eventTrigger;
    /**
     * Like label whose shimmer animation runs while a like request is pending.
     */
    ShimmerTextView currentText;
    /**
     * Key for the cached profile JSON used by the offline like path; only the three-argument
     * setData sets it.
     */
    String email;
    CacheSharedData cacheSharedData;
    Shimmer shimmer;
    long touchTime;
    String colorCode[]={"#d93742","#e22261","#2597c7"};
    /**
     * Static, so the first adapter builds it and every later adapter reuses the same instance and
     * its disk cache.
     */
    private static Picasso sharedPicasso;

    /**
     * Every helper here is built from mActivity.getActivity(), so the fragment must already be
     * attached. Passing this to VolleyClient makes the adapter receive the like responses.
     */
    public ForumDetailAdapter(Fragment mActivity, ListView listView) {
        this.mActivity = mActivity;
        this.listView=listView;
        shimmer=new Shimmer();
        this.authenticator = new LoginAuthenticator(mActivity.getActivity());
        eventTrigger =  new MevoEventTrigger(mActivity.getActivity(), "ForumDetailAdapter");
        inflater = mActivity.getActivity().getLayoutInflater();
        // All adapters share one Picasso with an OkHttp3 downloader whose disk cache is bound to
        // Integer.MAX_VALUE bytes.
        if (sharedPicasso == null) {
            sharedPicasso = new Picasso.Builder(mActivity.getActivity().getApplicationContext()).downloader(new OkHttp3Downloader(mActivity.getActivity().getApplicationContext(),
                    Integer.MAX_VALUE)).build();
        }
        picasso = sharedPicasso;
        client=new VolleyClient(mActivity.getActivity() ,this);
        forumDetailList = new ArrayList<>();
        cacheSharedData=new CacheSharedData(mActivity.getActivity());
    }

    /**
     * Copies the given posts into the adapter's own list, so later changes to the caller's list
     * don't change the rows. A null list is ignored and leaves the rows and email as they were.
     * The from value is only logged.
     */
    public void setData(ArrayList<CommunityForumEntityNew> arrayList, String email,String from) {
        MyLogger.println("check>>>>arraylistSize>>>" + (arrayList != null ? arrayList.size() : 0) + "====" + from);
        if (forumDetailList != null && arrayList != null) {
            forumDetailList.clear();
            forumDetailList.addAll(arrayList);
            this.email=email;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Same replacement as above but leaves email unchanged, so the offline like path keeps using
     * the email from the last three-argument call.
     */
    public void setData(ArrayList<CommunityForumEntityNew> arrayList) {
        if (forumDetailList != null && arrayList != null) {
            forumDetailList.clear();
            forumDetailList.addAll(arrayList);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        MyLogger.println("Forum Detail Size getCount= " + forumDetailList.size());
        return forumDetailList.size();
    }

    @Override
    public Object getItem(int i) {

        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumDetailHolder holder = null;
       if (convertView == null) {
            convertView = inflater.inflate(R.layout.forum_post_list_format, parent, false);
            holder = new ForumDetailHolder();
            holder.imgthumb = convertView.findViewById(R.id.cv_commenter_img);
            holder.commenterName = convertView.findViewById(R.id.tv_commenter_name);
            holder.commentDate = convertView.findViewById(R.id.tv_comment_date);
            holder.commentMesz = convertView.findViewById(R.id.tv_comment_mesz);
            holder.commentCount = convertView.findViewById(R.id.tv_comment_comment1);
            holder.likesCount = convertView.findViewById(R.id.tv_comment_likes_counter);
            holder.likesClick = convertView.findViewById(R.id.tv_comment_likes);
            holder.tv_more = convertView.findViewById(R.id.tv_more);
            holder.commentPic = convertView.findViewById(R.id.iv_comment_pic);
            holder.commentPic1 = convertView.findViewById(R.id.iv_comment_pic2);
            holder.likePost = convertView.findViewById(R.id.ln_postLike);
            holder.postComment = convertView.findViewById(R.id.ln_postComment);
            holder.userLayout = convertView.findViewById(R.id.rl_userHeaderLayout);
            holder.recipedetail = convertView.findViewById(R.id.btn_recipeDetail);
            holder.postTitle = convertView.findViewById(R.id.tv_postTitle);
            holder.imageContainer = convertView.findViewById(R.id.ln_imageContainer);
            holder.postMenu= convertView.findViewById(R.id.iv_postMenu);


            convertView.setTag(holder);
        } else {
            holder = (ForumDetailHolder) convertView.getTag();

        }
        CommunityForumEntityNew forumEntity = forumDetailList.get(position);
        MyLogger.println("<<<< searching community 4444 : ==="+forumEntity.getEmail()+"==="+forumEntity.getImage());
        // Hidden first because a recycled row may still show the menu from a different post. It is
        // shown only when the post's email matches the logged-in user's email, ignoring case.
        holder.postMenu.setVisibility(View.GONE);
        if(forumEntity.getEmail().equalsIgnoreCase(UserDetailEntity.getInstance(mActivity.getActivity()).getEmail())){
            holder.postMenu.setVisibility(View.VISIBLE);
        }
        // Listeners read the position from the tag when clicked, not from the bind-time variable,
        // so a recycled view always acts on the post it currently shows.
        holder.postMenu.setTag(position);
        holder.imageContainer.setTag(position);
        holder.tv_more.setTag(position);
        holder.recipedetail.setTag(position);
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregistered users get no response at all here, while the comment, like and
                // like-list handlers show a name prompt instead.
                if (!authenticator.isUserRegisterd()) {
                    return;
                }
                final int pos = Integer.parseInt(v.getTag().toString());
                CommunityForumEntityNew forum = forumDetailList.get(pos);
                CommunityMainNew.shouldRefreshView=true;

            }

        });
        holder.postMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!authenticator.isUserRegisterd()) {
                    return;
                }
                final long index = Integer.parseInt(v.getTag().toString());
                CommunityForumEntityNew post1 = forumDetailList.get((int)index);
                MyLogger.println("Clicked type is === " +post1  + "====" + getCategoryIndex(post1.getFeedId()));

            }
        });

        // An empty heading or "na" in any case hides the title. A null heading takes the else
        // branch, so the title stays visible.
        if (forumEntity.getHeading() != null && (forumEntity.getHeading().equalsIgnoreCase("") || forumEntity.getHeading().equalsIgnoreCase("na"))) {
            holder.postTitle.setVisibility(View.GONE);
        }else{
            holder.postTitle.setVisibility(View.VISIBLE);
            holder.postTitle.setText(forumEntity.getHeading());
        }
        if (forumEntity.getUserName()==null){
            holder.commenterName.setText("Community User");
        }else{
            holder.commenterName.setText(forumEntity.getUserName());
        }

        holder.commentPic1.setVisibility(View.GONE);
        // A null image URL counts as "NA", and "NA" in any case hides the picture. Otherwise
        // Picasso loads the URL into the view and the URL is also kept as the view's tag.
        String img1="NA";
        if (forumEntity.getImage()!=null) {
           img1=forumEntity.getImage();
        }
        if (img1.equalsIgnoreCase("NA")) {
            holder.commentPic.setVisibility(View.GONE);
        } else {
            MyLogger.println("Visible image is img1"+img1);
            holder.commentPic.setVisibility(View.VISIBLE);
            holder.commentPic.setTag(img1);
            picasso.load(img1).into(holder.commentPic);
        }
        String img2="NA";
        if (img2.equalsIgnoreCase("NA")) {
            holder.commentPic1.setVisibility(View.GONE);
        } else {
            MyLogger.println("Visible image is img2"+img2);
            holder.commentPic1.setVisibility(View.VISIBLE);
            holder.commentPic1.setTag(img2);
            picasso.load(img2).into(holder.commentPic1);
        }

        // The short description is rendered as HTML. A null description sets empty text so a
        // recycled row keeps no old message.
        if (forumEntity.getShortdesc() != null) {
            holder.commentMesz.setText(Html.fromHtml(forumEntity.getShortdesc()));
        } else {
            holder.commentMesz.setText("");
        }

        // Counts below 2 take the singular: 0 gives "0 Comment", 1 gives "1 Comment", 2 gives "2
        // Comments". Here a zero count is still shown, while updateListItem hides it.
        String totalComments=" Comment";
        if(forumEntity.getTotalComments()<2){
            totalComments=" Comment";
        }else{
            totalComments=" Comments";
        }
        holder.commentCount.setText(forumEntity.getTotalComments()+totalComments);
        String totalLikes=" Like";
        if(forumEntity.getTotalLikes()<2){
            totalLikes=" Like";
        }else{
            totalLikes=" Likes";
        }
        holder.likesCount.setText(forumEntity.getTotalLikes()+totalLikes);

        // One post time is formatted twice in UTC: first as abbreviated month, day and year, then
        // as 12-hour time with AM/PM, joined by " at ".
        holder.commentDate.setText(Utils.getFormatedDateUTC(forumEntity.getPostTime(), "MMM dd, yyyy") + " at " + Utils.getFormatedDateUTC(forumEntity.getPostTime(), "hh:mm a"));
        holder.likesCount.setTag(position);
        holder.likesClick.setTag(position);
        // The like layout's tag is the like label view, not a position. The like listener reads
        // the position from that label's own tag, two steps away.
        holder.likePost.setTag(holder.likesClick);
        holder.postComment.setTag(position);
        holder.commentCount.setTag(position);
        // This tag holds the whole entity rather than a position, for the profile listener.
        holder.userLayout.setTag(forumEntity);
        // The profile listener is attached only when ForumDetail.from is set and is not "profile"
        // in any case. Otherwise this bind leaves the listener as it was.
        if (ForumDetail.from != null && !ForumDetail.from.equalsIgnoreCase("profile")) {

            holder.userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!authenticator.isUserRegisterd()) {
                        return;
                    }
                    CommunityForumDetailEntity forum = (CommunityForumDetailEntity) v.getTag();
                    MyLogger.println("Community forum detail is == "+forum.toString());
                    Intent intent = new Intent(mActivity.getActivity(), ProfileActivity.class);
                    intent.putExtra("from", "profile");
                    // "email" always carries the logged-in user, while "FollowerEmail" carries the
                    // post's author, or the logged-in user when the author email is empty.
                    intent.putExtra("email", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
                    intent.putExtra("forumid", forum.getForumId());
                    if (forum.getEmail().equalsIgnoreCase("")){
                        intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
                    }else{
                        intent.putExtra("FollowerEmail", forum.getEmail());
                    }
                    intent.putExtra("title", forum.getName());

                    intent.putExtra("image", forum.getImageUrl());
                    mActivity.startActivity(intent);
                    MyLogger.println("<<<< follower email is : "+forum.getEmail());
                    CommunityMainNew.shouldRefreshView=true;
                }
            });
        }


        // The like status is a numeric string: 1 means liked and gets the highlight color and the
        // filled like drawable; any other number gets the neutral color and the community
        // drawable. The label text is "Like" in both cases.
        if (Integer.parseInt(forumEntity.getLikeStatus())== 1) {
            holder.likesClick.setText("Like");
            holder.likesClick.setTextColor(mActivity.getActivity().getResources().getColor(R.color.healthytips_header));
            holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(mig.mebase.handler.R.drawable.like), null, null, null);
        } else {

            holder.likesClick.setText("Like");
            holder.likesClick.setTextColor(mActivity.getActivity().getResources().getColor(R.color.text_color2));
            holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(R.drawable.community_like), null, null, null);

        }

        holder.postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user whose name is exactly "Guest" gets a name-entry dialog under request code
                // 500 and does not open the comment screen.
                if (!(UserDetailEntity.getInstance(mActivity.getActivity()).getName().equals("Guest"))) {

                  int position = Integer.parseInt(v.getTag().toString());

                    final CommunityForumEntityNew forum = forumDetailList.get(position);
                    // The comment screen reads the post id from this static field, so it must be
                    // set before the launch. The long feed id is narrowed to int.
                    CommentOnForum.postId= (int) forum.getFeedId();
                    MyLogger.println("Post id is 12345 ==" + mActivity.getActivity().getLocalClassName() + " ==== " + CommentOnForum.postId + "===" + forum.getHeading());
                    MegoUserEventLogger.initializeEvent(mActivity.getContext(), "CommunityComment");
                    Intent intentForum = new Intent(mActivity.getActivity(), CommentOnForum.class);
                    intentForum.putExtra("title", forum.getHeading());
                    intentForum.putExtra("object", forum);
                    intentForum.putExtra("from", "Feed");
                    // Request code 10 comes back to the fragment's onActivityResult, not to this
                    // adapter.
                    mActivity.startActivityForResult(intentForum, 10);
                    CommunityMainNew.shouldRefreshView=true;
                }
                else {
                    Intent intent=new Intent(mActivity.getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title","Enter Name");
                    intent.putExtra("message","Enter Name");
                    intent.putExtra("buttonOne","Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    mActivity.startActivityForResult(intent,500);
                }
            }
        });

        holder.imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!authenticator.isUserRegisterd()) {
                    return;
                }
                final int pos = Integer.parseInt(v.getTag().toString());
                CommunityForumEntityNew forum = forumDetailList.get(pos);
                CommentOnForum.postId= (int) forum.getFeedId();
                // The position is recorded so that a later whole-entity response can replace this
                // row. The detail page runs under request code 210.
                likedislikePosition= pos;
                Intent intentForum = new Intent(mActivity.getActivity(), ForumDetailPage.class);
                intentForum.putExtra("object", forum);
                mActivity.startActivityForResult(intentForum, 210);
                CommunityMainNew.shouldRefreshView=true;

            }

        });


        holder.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(UserDetailEntity.getInstance(mActivity.getActivity()).getName().equals("Guest"))) {

                    MegoUserEventLogger.initializeEvent(mActivity.getContext(), "CommunityComment");
                    final int pos = Integer.parseInt(v.getTag().toString());
                    CommunityForumEntityNew forum = forumDetailList.get(pos);
                    CommentOnForum.postId= (int) forum.getFeedId();
                    MyLogger.println("Post id is 12345 ==" + mActivity.getActivity().getLocalClassName() + " ==== " + CommentOnForum.postId + "===" + forum.getHeading());
                    Intent intentForum1 = new Intent(mActivity.getActivity(), CommentOnForum.class);
                    intentForum1.putExtra("title", forum.getHeading());
                    intentForum1.putExtra("object", forum);
                    intentForum1.putExtra("from", "Feed");
                    // The "seecomment" extra is the only difference from the post-comment launch
                    // above.
                    intentForum1.putExtra("seecomment", true);
                    mActivity.startActivityForResult(intentForum1, 10);
                    CommunityMainNew.shouldRefreshView=true;
                }
                else {
                    Intent intent=new Intent(mActivity.getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title","Enter Name");
                    intent.putExtra("message","Enter Name");
                    intent.putExtra("buttonOne","Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    mActivity.startActivityForResult(intent,500);
                }
            }

        });

        holder.likePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!(UserDetailEntity.getInstance(mActivity.getActivity()).getName().equals("Guest"))) {

                   // Two steps: the layout's tag gives the label, and the label's tag gives the
                   // row position.
                   currentText = (ShimmerTextView)v.getTag();
                   int position = Integer.parseInt(currentText.getTag().toString());
                    likedislikePosition = position;
                    MyLogger.println("Clicked Position is = " + likedislikePosition);
                    CommunityForumEntityNew forum = forumDetailList.get(position);

                    String action ="Like";
                    // The action comes from the current status: 1 sends "Dislike", anything else
                    // sends "Like". The action is also the request type that
                    // onServerResponseSuccess matches without regard to case.
                    if (Integer.parseInt(forum.getLikeStatus())== 1) {
                        action="Dislike";
                    } else {
                        action="Like";
                    }
                    // The shimmer is stopped by either server callback, or further down in the
                    // offline branch.
                    shimmer.start(currentText);
                    if (Utils.isNetworkAvailable(mActivity.getActivity())) {
                        // The body comes from getLikeDisParam, and the request goes out only when
                        // the network is reachable.
                        client.makeRequest("https://srv.fitness-community.example/api/v3.0/addFeedLike", getLikeDisParam(forum), action, false, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
                    }else{
                        // No network: update the cached profile and store the choice offline
                        String json = cacheSharedData.getProfileDetails(email);
                        Gson gson = new Gson();
                        CommunityProfileEntity entity = gson.fromJson(json, CommunityProfileEntity.class);
                        // This local list comes from the cached profile and hides the field. It is
                        // indexed with the adapter's row position, so it relies on the cached
                        // posts being in the same order as the rows.
                        ArrayList<CommunityForumEntityNew> forumDetailList= entity.getPosts();
                        CommunityOfflineLikes forumDetailData=new CommunityOfflineLikes();
                        forumDetailData.setId(forum.getFeedId()+"");
                        // Example: status 0 and 4 likes give action "Like", so the cached post
                        // gets status "1" and 5 likes, and choice "L" is queued. An unlike
                        // subtracts one with no check that the count stays non-negative, unlike
                        // the online path.
                        if (action.equals("Like")){
                            forumDetailData.setChoice("L");
                            forumDetailList.get(position).setLikeStatus("1");
                            forumDetailList.get(position).setTotalLikes(forumDetailList.get(position).getTotalLikes()+1);
                        }else{
                            forumDetailList.get(position).setLikeStatus("0");
                            forumDetailList.get(position).setTotalLikes(forumDetailList.get(position).getTotalLikes()-1);
                            forumDetailData.setChoice("D");
                        }

                        entity.setPosts(forumDetailList);
                        json = gson.toJson(entity);
                        // The edited profile is written back first, then the choice is queued as
                        // an offline like of type "feed".
                        cacheSharedData.setProfileDetails(email,json);
                        forumDetailData.setType("feed");
                        cacheSharedData.setOfflineLikes(forumDetailData);
                        if(shimmer!=null) {
                            shimmer.cancel();
                        }
                        // Offline, the whole list is replaced with the cached posts and redrawn,
                        // while the online path repaints just one row.
                        setData(entity.getPosts(),email,"adapter");
                    }

                }
                else {
                    Intent intent=new Intent(mActivity.getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title","Enter Name");
                    intent.putExtra("message","Enter Name");
                    intent.putExtra("buttonOne","Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    mActivity.startActivityForResult(intent,500);
                }
            }
        });

        holder.recipedetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!authenticator.isUserRegisterd()) {
                    return;
                }

                final Long pos = Long.parseLong(v.getTag().toString());
                CommunityMainNew.shouldRefreshView=true;

            }

        });

        holder.likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!(UserDetailEntity.getInstance(mActivity.getActivity()).getName().equals("Guest"))) {
                    // Opens the list of users who liked this post, keyed by its feed id.
                    final int pos = Integer.parseInt(v.getTag().toString());
                    CommunityForumEntityNew forum = forumDetailList.get(pos);
                    Intent intent = new Intent(mActivity.getActivity(), LikeList.class);
                    intent.putExtra("id", forum.getFeedId());
                    mActivity.startActivity(intent);
                }
                else {
                    Intent intent=new Intent(mActivity.getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title","Enter Name");
                    intent.putExtra("message","Enter Name");
                    intent.putExtra("buttonOne","Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    mActivity.startActivityForResult(intent,500);
                }
            }
        });


        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById. One instance is stored in
     * each row view's tag.
     */
    static class ForumDetailHolder {
        ImageView imgthumb;
        TextView commenterName, commentDate, commentCount, commentMesz, likesCount, recipedetail,
                tv_more,postTitle;
        ShimmerTextView likesClick;
        TopCropImageView commentPic, commentPic1;
        RelativeLayout userLayout;
        LinearLayout likePost, postComment,imageContainer;
        ImageView postMenu;
    }
    private String getCategoryIndex(long postId){
        for(int i=0;i<forumDetailList.size();i++){
            long postID=forumDetailList.get(i).getFeedId();
            MyLogger.println("Forum ids are == " + postId +"=== "+forumDetailList.get(i).getFeedId());
        }
        return "";
    }

    @Override
    public void onServerResponseSuccess(final String type, String response) {
        Gson gson=new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        if(shimmer!=null) {
            shimmer.cancel();
        }
        MyLogger.println("Response from server is  ===" +response);
        // For a like response, status stays false when the body is not JSON or lacks a boolean
        // "status", and then nothing changes.
        if(type.equalsIgnoreCase("Like") || type.equalsIgnoreCase("DisLike")){
            boolean status=false;
            try {
                final JSONObject obj = new JSONObject(response);
                status=obj.getBoolean("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(status) {
                final CommunityForumEntityNew forum = forumDetailList.get(likedislikePosition);

                // The count is written only if it stays non-negative: 0 likes plus a "DisLike"
                // gives -1, so the count stays 0, but the status still becomes "0".
                long likes = forum.getTotalLikes();
                if (type.equalsIgnoreCase("Like")) {
                    likes = likes + 1;
                    forum.setLikeStatus("1");
                } else if (type.equalsIgnoreCase("DisLike")) {
                    likes = likes - 1;
                    forum.setLikeStatus("0");
                }
                if (likes >= 0){
                    forum.setTotalLikes(likes);
                }
                forumDetailList.set(likedislikePosition,forum);
                updateListItem(forum);
            }
        }else{
            // Any other request type is parsed as a full post and replaces the entry at
            // likedislikePosition. A null result, as Gson returns for an empty body, leaves the
            // list unchanged.
            CommunityForumEntityNew forum1=gson.fromJson(response,CommunityForumEntityNew.class);
            if(forum1!=null){
                forumDetailList.set(likedislikePosition,forum1);
                updateListItem(forum1);
            }
        }
    }


    @Override
    public void onServerResponseError(String type, String error) {
        MyLogger.println("error from server is  ===" +error);
        if(shimmer!=null) {
            shimmer.cancel();
        }
    }

    /**
     * Builds the JSON body for a like request: status 0 or 2 maps to choice "L", status 1 to "D",
     * and any other number leaves the choice empty. The email is the logged-in user's and the type
     * is always "feed". Any exception, such as a non-numeric status, returns "NA" instead.
     */
    private String getLikeDisParam(CommunityForumEntityNew forum){
        String param="NA";
        try {
            String choice="";
            if(Integer.parseInt(forum.getLikeStatus())==0||Integer.parseInt(forum.getLikeStatus())==2){
                choice="L";
            }else if(Integer.parseInt(forum.getLikeStatus())==1){
                choice="D";
            }
            JSONObject object = new JSONObject();
            object.put("email", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
            object.put("id", forum.getFeedId());
            object.put("choice",choice );
            object.put("type", "feed");
            param=object.toString();
        } catch (Exception e) {
        }
        return param;
    }
    /**
     * Repaints only the row at likedislikePosition and draws it from the given entity. ListView
     * children exist only for visible rows, so the adapter position is shifted by the first
     * visible position: with rows 3 to 8 on screen, position 5 is child 2. An off-screen row is
     * skipped, and getView draws it from the updated list when it scrolls back into view.
     */
    public void updateListItem(CommunityForumEntityNew object) {
        int firstVisibleIndex = listView.getFirstVisiblePosition();
        int lastVisibleIndex = listView.getLastVisiblePosition();
        int index = likedislikePosition;

        MyLogger.println("<<<< Visile item 0000 == "+firstVisibleIndex +"==="+lastVisibleIndex+"==="+index+" << == >> "+object.toString());
        View view = null;
        // Only rows currently on screen have a child view to update
        if (index <= lastVisibleIndex && index >= firstVisibleIndex) {
            view = listView.getChildAt(index - firstVisibleIndex);
            MyLogger.println("<<<< Visile item 1111 == "+view);
        }

        if (view != null) {
            ForumDetailHolder holder=(ForumDetailHolder)view.getTag();
            MyLogger.println("<<<< Visile item 2222 == "+holder);

            // Same singular rule as in getView, but here a zero count hides the counter: 0 hides
            // it, 1 gives "1 Like", 3 gives "3 Likes".
            String likes=" Likes";
            if(object.getTotalLikes()<2){
                likes=" Like";
            }

            if (object.getTotalLikes()==0){
                holder.likesCount.setVisibility(View.GONE);
            }else{
                holder.likesCount.setVisibility(View.VISIBLE);
                holder.likesCount.setText(object.getTotalLikes()+likes);
            }

            if (holder!=null && holder.commentCount!=null) {
                String comment = " Comments";
                if (object.getTotalComments() < 2) {
                    comment = " Comment";
                }
                if (object.getTotalComments() == 0) {
                    holder.commentCount.setVisibility(View.GONE);
                } else {
                    holder.commentCount.setVisibility(View.VISIBLE);
                    holder.commentCount.setText(object.getTotalComments() + comment);
                }
            }
            // The liked color here is red2, not the header color getView uses. The unliked color
            // depends on the dark-theme check.
            if(Integer.parseInt(object.getLikeStatus())==1) {
                MyLogger.println("<<<< Visile item 44440 == "+object.getLikeStatus());
                holder.likesClick.setTextColor(mActivity.getActivity().getResources().getColor(R.color.red2));
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(mig.mebase.handler.R.drawable.like), null, null, null);

            }else{
                MyLogger.println("<<<< Visile item 44441 == "+object.getLikeStatus());
                if (Util.isDaskTheme(mActivity.getActivity())) {
                    holder.likesClick.setTextColor(Color.parseColor("#dedede"));

                }else{
                    holder.likesClick.setTextColor(Color.parseColor("#2b2b2b"));
                }
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(R.drawable.community_like), null, null, null);

            }
        }
    }


}
