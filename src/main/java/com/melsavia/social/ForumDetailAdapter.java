/*
 * Binds a list of community feed posts to a ListView row layout and handles taps on those rows.
 * setData copies posts into forumDetailList. getView inflates or reuses a row, caches its child
 * views in a ForumDetailHolder, fills them from the post at that position and attaches click
 * handlers that read the row index back from view tags. Taps on the comment, likes-count, image
 * and author areas start other screens. A like tap toggles the post's like status inside the
 * profile JSON cached in CacheSharedData, queues an offline like record and reloads the list from
 * that cache. Server callbacks update the post at likedislikePosition and redraw only that row
 * when it is on screen.
 */
package com.melsavia.social;

import android.content.Intent;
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
import com.syrofen.activities.MegoUserEventLogger;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.TopCropImageView;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.bledemo.mevolife.IResponseUpdater;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.userlogin.VolleyClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the ListView adapter and as the IResponseUpdater handed to its own VolleyClient, so
 * server replies arrive in onServerResponseSuccess and onServerResponseError on this same object
 * and can change the rows it draws.
 */
public class ForumDetailAdapter extends BaseAdapter implements IResponseUpdater {
    /**
     * Backing list for every row. setData refills it in place, and each click handler and server
     * callback indexes into it with a row position read from a view tag.
     */
    ArrayList<CommunityForumEntityNew> forumDetailList;
    Fragment mActivity;
    LayoutInflater inflater;
    long touchTime;
    ImageLoader imgLoader;
    VolleyClient client;
    Shimmer shimmer;
    /**
     * The like label most recently tapped, taken from the likePost tag, on which the shimmer
     * effect is started.
     */
    ShimmerTextView currentText;
    LoginAuthenticator authenticator;
    ListView listView;
    /**
     * Set only by the two-argument setData. It is the key under which the like handler reads and
     * writes the cached profile JSON.
     */
    String email;
    /**
     * Local store for the cached profile JSON and the queue of offline like records written by the
     * like handler.
     */
    CacheSharedData cacheSharedData;
    String colorCode[] = {"#d93742", "#e22261", "#2597c7"};
    /**
     * Row index shared between the click handlers and the server callbacks. Like and image taps
     * record it, and onServerResponseSuccess and updateListItem apply whatever reply comes next to
     * that row.
     */
    int likedislikePosition;
    MevoEventTrigger eventTrigger;
    String type = "";

    /**
     * Builds every helper from the fragment's host activity, so the fragment must already be
     * attached when the adapter is created.
     */
    public ForumDetailAdapter(Fragment act, ListView mListView) {

        // Assigned first because every later line in the constructor reaches the activity through
        // mActivity.getActivity().
        mActivity = act;
        listView = mListView;
        shimmer = new Shimmer();
        authenticator = new LoginAuthenticator(mActivity.getActivity());
        eventTrigger = new MevoEventTrigger(mActivity.getActivity());
        inflater = mActivity.getActivity().getLayoutInflater();
        imgLoader = new ImageLoader(mActivity.getActivity());
        // Passes this adapter as the callback, which routes replies to onServerResponseSuccess and
        // errors to onServerResponseError.
        client = new VolleyClient(mActivity.getActivity(), this);
        forumDetailList = new ArrayList<CommunityForumEntityNew>();
        cacheSharedData = new CacheSharedData(mActivity.getActivity());
    }

    /**
     * Replaces all rows and stores the email used as the cache key by the like handler. A null
     * list changes nothing, not even the stored email.
     */
    public void setData(ArrayList<CommunityForumEntityNew> list, String email) {
        if (forumDetailList != null && list != null) {
            // Clearing before addAll means the argument must not be forumDetailList itself,
            // because it would already be empty when copied.
            forumDetailList.clear();
            forumDetailList.addAll(list);
            this.email = email;
            notifyDataSetChanged();
        }
    }

    /**
     * Same replacement as the two-argument version, but it keeps whatever email was stored before.
     */
    public void setData(ArrayList<CommunityForumEntityNew> list) {
        if (forumDetailList != null && list != null) {
            forumDetailList.clear();
            forumDetailList.addAll(list);
            notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ForumDetailHolder holder = null;

        // A row is inflated only when there is no view to recycle. The child lookups happen once
        // here and are kept in the holder.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.forum_post_list_format, parent, false);

            holder = new ForumDetailHolder();
            holder.imgthumb = (ImageView) convertView
                    .findViewById(R.id.cv_commenter_img);
            holder.commenterName = (TextView) convertView
                    .findViewById(R.id.tv_commenter_name);
            holder.commentDate = (TextView) convertView
                    .findViewById(R.id.tv_comment_date);
            holder.commentMesz = (TextView) convertView
                    .findViewById(R.id.tv_comment_mesz);
            holder.commentCount = (TextView) convertView
                    .findViewById(R.id.tv_comment_comment1);
            holder.likesCount = (TextView) convertView
                    .findViewById(R.id.tv_comment_likes_counter);
            holder.likesClick = (ShimmerTextView) convertView
                    .findViewById(R.id.tv_comment_likes);
            holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);

            holder.commentPic = (TopCropImageView) convertView
                    .findViewById(R.id.iv_comment_pic);
            holder.commentPic1 = (TopCropImageView) convertView
                    .findViewById(R.id.iv_comment_pic2);
            holder.likePost = (LinearLayout) convertView
                    .findViewById(R.id.ln_postLike);
            holder.postComment = (LinearLayout) convertView
                    .findViewById(R.id.ln_postComment);
            holder.userLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_userHeaderLayout);
            holder.recipedetail = (TextView) convertView
                    .findViewById(R.id.btn_recipeDetail);
            holder.postTitle = (TextView) convertView
                    .findViewById(R.id.tv_postTitle);
            holder.imageContainer = (LinearLayout) convertView
                    .findViewById(R.id.ln_imageContainer);
            holder.postMenu = (ImageView) convertView.findViewById(R.id.iv_postMenu);
            // Storing the holder in the row's tag lets later calls to getView and updateListItem
            // reach the cached child views without searching again.
            convertView.setTag(holder);
        } else {
            holder = (ForumDetailHolder) convertView.getTag();
        }

        // Assumes position is within forumDetailList, which holds as long as getCount reports the
        // same list's size.
        final CommunityForumEntityNew forumDetailEntity = forumDetailList.get(position);

        MyLogger.println("<<<< searching community 4444 : ===" + forumDetailEntity.getEmail() + "===" + forumDetailEntity.getImage());

        // Hidden first so that a recycled row drawn for the user's own post does not keep its
        // menu. It is shown again only when the post's email matches the signed-in user's email,
        // ignoring case.
        holder.postMenu.setVisibility(View.GONE);
        if (forumDetailEntity.getEmail().equalsIgnoreCase(UserDetailEntity.getInstance(mActivity.getActivity()).getEmail())) {
            holder.postMenu.setVisibility(View.VISIBLE);
        }
        // Row positions are kept on the clickable views so that the listeners below can look up
        // the post when tapped.
        holder.postMenu.setTag(position);
        holder.imageContainer.setTag(position);
        holder.tv_more.setTag(position);
        holder.recipedetail.setTag(position);
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authenticator.isUserRegisterd()) {

                    int pos = Integer.parseInt(view.getTag().toString());
                    CommunityForumEntityNew cfen = forumDetailList.get(pos);
                    CommunityMainNew.shouldRefreshView = true;
                }

            }
        });

        holder.postMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authenticator.isUserRegisterd()) {

                    long pos = Integer.parseInt(view.getTag().toString());
                    CommunityForumEntityNew forumDetail = forumDetailList.get((int) pos);

                    MyLogger.println("Clicked type is === " + forumDetail + "===="
                            + getCategoryIndex(forumDetail.getFeedId()));
                }
            }
        });


        // The title is hidden when the heading is empty or "na" in any case. A null heading falls
        // through to the visible branch.
        if (forumDetailEntity.getHeading() != null
                && (forumDetailEntity.getHeading().equalsIgnoreCase("") || forumDetailEntity
                .getHeading().equalsIgnoreCase("na"))) {
            holder.postTitle.setVisibility(View.GONE);
        } else {
            holder.postTitle.setVisibility(View.VISIBLE);
            holder.postTitle.setText(forumDetailEntity.getHeading());
        }
        // Posts without a user name show a fixed fallback label instead.
        if (forumDetailEntity.getUserName() == null) {
            holder.commenterName.setText("Mevolife User");
        } else {
            holder.commenterName.setText(forumDetailEntity.getUserName());
        }
        holder.commentPic1.setVisibility(View.GONE);

        String img1 = "NA", img2 = "NA";

        // A null image URL is treated the same as "NA", which hides the picture.
        if (forumDetailEntity.getImage() != null)
            img1 = forumDetailEntity.getImage();

        if (img1.equalsIgnoreCase("NA")) {
            holder.commentPic.setVisibility(View.GONE);
        } else {
            MyLogger.println("Visible image is img1" + img1);
            holder.commentPic.setVisibility(View.VISIBLE);
            // The URL is also kept as the image view's tag before the loader is asked to fill the
            // view, with community_default as the drawable argument.
            holder.commentPic.setTag(img1);
            imgLoader.DisplayImage(img1, mActivity.getActivity(), holder.commentPic, "LARGE", R.drawable.community_default);
        }
        if (img2.equalsIgnoreCase("NA"))
            holder.commentPic1.setVisibility(View.GONE);
        else {
            MyLogger.println("Visible image is img2" + img2);
            holder.commentPic1.setVisibility(View.VISIBLE);
            holder.commentPic1.setTag(img2);
            imgLoader.DisplayImage(img2, mActivity.getActivity(), holder.commentPic1, "LARGE", R.drawable.community_default);
        }
        // The short description is passed through Html.fromHtml so its markup is shown formatted.
        // A null description clears text left over from a recycled row.
        if (forumDetailEntity.getShortdesc() != null) {
            holder.commentMesz.setText(Html.fromHtml(
                    forumDetailEntity.getShortdesc()));
        } else {
            holder.commentMesz.setText("");
        }

        // Counts below 2 take the singular: 0 gives "0 Comment", 1 gives "1 Comment" and 2 gives
        // "2 Comments". The likes label below follows the same rule.
        String commentUnit = " Comments";
        if (forumDetailEntity.getTotalComments() < 2) {
            commentUnit = " Comment";
        }

        holder.commentCount.setText(forumDetailEntity.getTotalComments()
                + commentUnit);

        String likeUnit = " Likes";
        if (forumDetailEntity.getTotalLikes() < 2) {
            likeUnit = " Like";
        }

        holder.likesCount.setText(forumDetailEntity.getTotalLikes()
                + likeUnit);

        // Formats the same post time twice, once as "MMM dd, yyyy" and once as "hh:mm a", and
        // joins the two with " at ".
        holder.commentDate.setText(Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "MMM dd, yyyy") + " at " + Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "hh:mm a"));

        holder.likesClick.setTag(position);
        holder.likesCount.setTag(position);
        // The like area's tag holds the like label view rather than an index, so the handler reads
        // the row position one step further in, from that label's tag.
        holder.likePost.setTag(holder.likesClick);
        holder.postComment.setTag(position);
        holder.commentCount.setTag(position);
        // This header carries the post object itself instead of a position.
        holder.userLayout.setTag(forumDetailEntity);


        // The author header opens a profile only when the list was not reached from a profile
        // screen. If ForumDetail.from is null, no handler is attached.
        if (ForumDetail.from != null
                && !ForumDetail.from.equalsIgnoreCase("profile")) {
            holder.userLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (authenticator.isUserRegisterd()) {
                        CommunityForumDetailEntity forumDetail = (CommunityForumDetailEntity) v.getTag();
                        MyLogger.println("Community forum detail is == " + forumDetail.toString());
                        Intent in = new Intent(mActivity.getActivity(), ProfileActivity.class);
                        in.putExtra("from", "profile");
                        in.putExtra("email", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
                        in.putExtra("forumid", forumDetail.getForumId());
                        // Posts with an empty email open the signed-in user's own profile as the
                        // followed user.
                        if (forumDetail.getEmail().equalsIgnoreCase(""))
                            in.putExtra("FollowerEmail", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
                        else
                            in.putExtra("FollowerEmail", forumDetail.getEmail());
                        in.putExtra("title", forumDetail.getName());
                        in.putExtra("image", forumDetail.getImageUrl());
                        mActivity.startActivity(in);
                        MyLogger.println("<<<< follower email is : " + forumDetail.getEmail());
                        CommunityMainNew.shouldRefreshView = true;
                    }
                }
            });
        }
        // The like status must be a numeric string, or parseInt throws. Only 1 draws the liked
        // colour and icon, and every other value draws the unliked style. The label text is "Like"
        // in both cases.
        if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1) {

            holder.likesClick.setText("Like");
            holder.likesClick.setTextColor(mActivity.getActivity().getResources()
                    .getColor(R.color.healthytips_header));
            holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity
                            .getActivity().getResources()
                            .getDrawable(R.drawable.like), null,
                    null, null);

        } else {

            holder.likesClick.setText("Like");
            holder.likesClick.setTextColor(mActivity.getActivity().getResources()
                    .getColor(R.color.text_color2));
            holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity
                            .getActivity().getResources()
                            .getDrawable(R.drawable.community_like), null,
                    null, null);
        }
        // Opens the comment screen for this post, publishing its feed id through the static
        // CommentOnForum.postId and passing the post itself in the intent.
        holder.postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authenticator.isUserRegisterd()) {
                    int pos = Integer.parseInt(view.getTag().toString());
                    CommunityForumEntityNew forumDetailEntity = forumDetailList.get(pos);
                    // The long feed id is narrowed to int, so only its low 32 bits reach
                    // CommentOnForum.postId.
                    int id = (int) forumDetailEntity.getFeedId();
                    CommentOnForum.postId = id;

                    MyLogger.println("Post id is 12345 ==" + mActivity.getActivity().getLocalClassName() + " ==== "
                            + id + "===" + forumDetailEntity.getHeading());
                    MegoUserEventLogger.initializeEvent(mActivity.getContext(), "CommunityComment");
                    Intent in = new Intent(mActivity.getActivity(),
                            CommentOnForum.class);
                    in.putExtra("title", forumDetailEntity.getHeading());
                    in.putExtra("object", forumDetailEntity);
                    in.putExtra("from", "Feed");
                    // Request code 10 marks the comment screen's result to the fragment's
                    // onActivityResult.
                    mActivity.startActivityForResult(in, 10);
                    CommunityMainNew.shouldRefreshView = true;
                }
            }
        });
        // Opens the post's detail page with request code 210.
        holder.imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authenticator.isUserRegisterd()) {
                    int pos = Integer.parseInt(view.getTag().toString());
                    CommunityForumEntityNew forumDetailEntity = forumDetailList.get(pos);
                    int id = (int) forumDetailEntity.getFeedId();
                    CommentOnForum.postId = id;
                    // Records the row so that a later server reply that is not a like or dislike
                    // replaces this row's post.
                    likedislikePosition = pos;
                    Intent in = new Intent(mActivity.getActivity(),
                            ForumDetailPage.class);
                    in.putExtra("object", forumDetailEntity);
                    mActivity.startActivityForResult(in, 210);
                    CommunityMainNew.shouldRefreshView = true;
                }
            }
        });
        // Does the same as the comment button, except that it logs the event before reading the
        // row and adds seecomment=true to the intent.
        holder.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authenticator.isUserRegisterd()) {

                    MegoUserEventLogger.initializeEvent(mActivity.getContext(), "CommunityComment");
                    int pos = Integer.parseInt(view.getTag().toString());
                    CommunityForumEntityNew forumDetailEntity = forumDetailList.get(pos);
                    int id = (int) forumDetailEntity.getFeedId();
                    CommentOnForum.postId = id;

                    MyLogger.println("Post id is 12345 ==" + mActivity.getActivity().getLocalClassName() + " ==== "
                            + id + "===" + forumDetailEntity.getHeading());

                    Intent in = new Intent(mActivity.getActivity(),
                            CommentOnForum.class);
                    in.putExtra("title", forumDetailEntity.getHeading());
                    in.putExtra("object", forumDetailEntity);
                    in.putExtra("from", "Feed");
                    in.putExtra("seecomment", true);
                    mActivity.startActivityForResult(in, 10);
                    CommunityMainNew.shouldRefreshView = true;
                }
            }
        });
        // Handles a like or unlike locally. It flips the like status in the cached profile, queues
        // the choice for later sending and redraws the list from the cache. The total likes count
        // is not changed here.
        holder.likePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authenticator.isUserRegisterd()) {
                    // The tag chain is likePost tag, then the like label, then its tag, which is
                    // the row position.
                    currentText = (ShimmerTextView) v.getTag();
                    int myPosition = Integer.parseInt(currentText.getTag().toString());
                    likedislikePosition = myPosition;
                    MyLogger.println("Clicked Position is = " + likedislikePosition);
                    CommunityForumEntityNew forumDetail = forumDetailList.get(position);

                    String tag = "Like";
                    // A current status of 1 means the post is liked, so this tap becomes a
                    // dislike. Any other status becomes a like.
                    if (Integer.parseInt(forumDetail.getLikeStatus()) == 1) {
                        tag = "Dislike";
                    } else {
                        tag = "Like";
                    }
                    shimmer.start(currentText);

                    // Toggle the like in the cached profile and queue it for later sync
                    String communityOffline = cacheSharedData.getProfileDetails(email);
                    Gson gson = new Gson();
                    // Needs a profile JSON already cached under email with a posts list, because
                    // the lines below read from it without any null check.
                    CommunityProfileEntity profileEntity = gson.fromJson(communityOffline, CommunityProfileEntity.class);
                    ArrayList<CommunityForumEntityNew> arrayList = profileEntity.getPosts();
                    CommunityOfflineLikes communityOfflineLikes = new CommunityOfflineLikes();
                    communityOfflineLikes.setId(String.valueOf(forumDetail.getFeedId()));
                    // A like is recorded as choice "L" with status "1", and a dislike as choice
                    // "D" with status "0", on the cached post at the same index as the tapped row.
                    if (tag.equals("Like")) {
                        communityOfflineLikes.setChoice("L");
                        // Assumes the cached posts are in the same order as forumDetailList, since
                        // the adapter position is used as the index into the cached list.
                        arrayList.get(position).setLikeStatus("1");

                    } else {
                        arrayList.get(position).setLikeStatus("0");
                        communityOfflineLikes.setChoice("D");
                    }
                    profileEntity.setPosts(arrayList);
                    String jsonInString = gson.toJson(profileEntity);
                    // The whole profile, posts included, is written back as JSON under the same
                    // email key.
                    cacheSharedData.setProfileDetails(email, jsonInString);
                    communityOfflineLikes.setType("feed");
                    // The queued record carries the feed id, the L or D choice and type "feed".
                    cacheSharedData.setOfflineLikes(communityOfflineLikes);

                    if (shimmer != null) {
                        shimmer.cancel();
                    }

                    // Reloads all rows from the updated cache, which redraws the tapped row with
                    // its new like style.
                    setData(profileEntity.getPosts(), email);
                }
            }
        });

        holder.recipedetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (authenticator.isUserRegisterd()) {
                    long recipeid = Long.parseLong(v.getTag().toString());
                    CommunityMainNew.shouldRefreshView = true;
                }
            }
        });
        // Opens the list of users who liked this post, passing its feed id as "id".
        holder.likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authenticator.isUserRegisterd()) {

                    int pos = Integer.parseInt(view.getTag().toString());
                    CommunityForumEntityNew forumDetailEntity = forumDetailList.get(pos);
                    Intent in = new Intent(mActivity.getActivity(),
                            LikeList.class);
                    in.putExtra("id", forumDetailEntity.getFeedId());
                    mActivity.startActivity(in);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one row, created once per inflated row and kept in that row's tag.
     */
    static class ForumDetailHolder {
        ImageView imgthumb;
        TopCropImageView commentPic1;
        LinearLayout postComment;
        LinearLayout likePost;
        TopCropImageView commentPic;
        TextView recipedetail;
        TextView commentCount;
        ShimmerTextView likesClick;
        TextView commentMesz;
        TextView commentDate;
        TextView commenterName;
        TextView likesCount;
        TextView postTitle, tv_more;
        RelativeLayout userLayout;
        LinearLayout imageContainer;
        ImageView postMenu;
    }

    private String getCategoryIndex(long feedId) {
        String categoryName = "";
        for (int i = 0; i < forumDetailList.size(); i++) {
            long feedid = forumDetailList.get(i).getFeedId();
            MyLogger.println("Forum ids are == " + feedId + "=== " + forumDetailList.get(i).getFeedId());
        }
        return categoryName;
    }

    /**
     * Routes replies by tag. Like and dislike replies adjust the stored post at
     * likedislikePosition, and any other reply is parsed as a whole post that replaces that row.
     * Either way only that row is redrawn.
     */
    @Override
    public void onServerResponseSuccess(String tag, String response) {
        // This Gson instance reads only fields marked @Expose, so any other field of the parsed
        // post keeps its default value.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        boolean status = false;
        CommunityForumEntityNew commentObj = null;
        // Stops the like shimmer whatever the reply, because an answer of any kind has arrived.
        if (shimmer != null) {
            shimmer.cancel();
        }
        MyLogger.println("Response from server is  ===" + response);
        // Tags are compared ignoring case, so "Dislike" is handled the same as "DisLike".
        if (tag.equalsIgnoreCase("Like") || tag.equalsIgnoreCase("DisLike")) {
            try {
                JSONObject mresponse = new JSONObject(response);
                // A reply that is not valid JSON, or has no boolean "status", leaves status false,
                // so the row is left as it was.
                status = mresponse.getBoolean("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (status) {
                CommunityForumEntityNew feed = forumDetailList.get(likedislikePosition);
                long currentLike = feed.getTotalLikes();
                if (tag.equalsIgnoreCase("Like")) {
                    currentLike = currentLike + 1;
                    feed.setLikeStatus("1");
                } else if (tag.equalsIgnoreCase("DisLike")) {
                    currentLike = currentLike - 1;
                    feed.setLikeStatus("0");
                }
                // Counts never go below zero. With 0 likes a dislike computes -1, the stored count
                // stays 0, and the status is still set to "0".
                if (currentLike >= 0) {
                    feed.setTotalLikes(currentLike);
                }
                forumDetailList.set(likedislikePosition, feed);
                updateListItem(feed);
            }
        } else {
            // If Gson returns null, as it does for an empty body, the list is left unchanged.
            commentObj = gson.fromJson(response, CommunityForumEntityNew.class);
            if (commentObj != null) {
                forumDetailList.set(likedislikePosition, commentObj);
                updateListItem(commentObj);
            }
        }
    }

    @Override
    public void onServerResponseError(String tag, String error) {
        MyLogger.println("error from server is  ===" + error);
    }

    private String getLikeDisParam(CommunityForumEntityNew postDetail) {
        JSONObject jsonObj;
        String value = "NA";
        try {

            String likeDislikeValue = "";

            if (Integer.parseInt(postDetail.getLikeStatus()) == 0
                    || Integer.parseInt(postDetail.getLikeStatus()) == 2) {
                likeDislikeValue = "L";
            } else if (Integer.parseInt(postDetail.getLikeStatus()) == 1) {
                likeDislikeValue = "D";
            }

            jsonObj = new JSONObject();
            jsonObj.put("email", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
            jsonObj.put("id", postDetail.getFeedId());
            jsonObj.put("choice", likeDislikeValue);
            jsonObj.put("type", "feed");
            value = jsonObj.toString();
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Redraws the like count and like style of the row at likedislikePosition without rebinding
     * the whole list, and does so only when that row is on screen.
     */
    private void updateListItem(CommunityForumEntityNew commentObj) {
        View v = null;
        int start = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        // The adapter index is shifted by one before it is compared with the ListView's visible
        // range. For example, index 4 becomes 5, and with visible positions 3 to 8 that is child 5
        // - 3 = 2.
        int clickedLikedPosition = likedislikePosition + 1;

        MyLogger.println("Visile item == " + start + "===" + last + "===" + clickedLikedPosition);
        if (clickedLikedPosition <= last && clickedLikedPosition >= start) {
            v = listView.getChildAt(clickedLikedPosition - start);
        }
        // An off-screen row yields no view and is skipped. It shows the new values when getView
        // binds it from forumDetailList after scrolling.
        if (v != null) {
            ForumDetailHolder holder = (ForumDetailHolder) v.getTag();
            if (holder != null && holder.likesClick != null) {

                // Counts above 1 are plural, so 1 gives "1 Like" and 3 gives "3 Likes", which
                // matches the rule in getView.
                if (commentObj.getTotalLikes() > 1) {
                    holder.likesCount.setText(commentObj.getTotalLikes()
                            + " Likes");
                } else {
                    holder.likesCount.setText(commentObj.getTotalLikes()
                            + " Like");
                }
            }
            // Applies the same liked and unliked styles as getView, driven by the status in the
            // updated post.
            if (Integer.parseInt(commentObj.getLikeStatus()) == 1) {
                holder.likesClick.setText("Like");
                holder.likesClick.setTextColor(mActivity.getActivity().getResources()
                        .getColor(R.color.healthytips_header));
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity
                                .getActivity().getResources()
                                .getDrawable(R.drawable.like), null,
                        null, null);
            } else {
                holder.likesClick.setText("Like");
                holder.likesClick.setTextColor(mActivity.getActivity().getResources()
                        .getColor(R.color.text_color2));
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity
                                .getActivity().getResources()
                                .getDrawable(R.drawable.community_like), null,
                        null, null);
            }
        }
    }
}
