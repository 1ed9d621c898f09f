/*
 * Binds a list of community feed posts into cards and wires each card's taps to the screens and
 * actions for that post. setData fills the list and onBindViewHolder draws one post per row:
 * author, date, text, an image or a frame taken from the post's video, and like and comment
 * counts. Likes go to the server through the VolleyClient, whose answer returns to
 * onServerResponseSuccess or onServerResponseError of this same adapter. Offline likes are saved
 * locally and the list is reloaded from that cache instead. The field likedislikePosition records
 * the row last acted on, and commentData, replaceRefreshEntry and updateListItem all write to that
 * row. The static isLikedClicked lets only one like request run at a time.
 */
package com.melsavia.social;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.syrofen.ImageLoader.ImageLoader;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.megopublish.util.CircleTransform;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.squareup.picasso.Picasso;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.AppConstants;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.bledemo.mevolife.IResponseUpdater;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.userlogin.VolleyClient;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements IResponseUpdater because the VolleyClient built in the constructor is handed this
 * adapter and reports the outcome of each like request back here, with the same tag string ("Like"
 * or "Dislike") that was passed to makeRequest.
 */
public class ForumDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IResponseUpdater {
    VolleyClient client;
    Fragment mActivity;
    LayoutInflater inflater;
    ArrayList<CommunityForumEntityNew> forumDetailList;
    ImageLoader imageLoader;
    /**
     * Row index of the post whose comment screen, detail page or like was last opened from a click
     * handler. commentData, replaceRefreshEntry and updateListItem treat this row as the one to
     * change, so it must still point there when they are called.
     */
    int likedislikePosition;
    /**
     * Row of the like tap now in flight. It is kept apart from likedislikePosition so the response
     * handler can work on the liked row and then put the earlier value back.
     */
    int likePosition;
    AppSharedData appSharedData;
    CacheSharedData mCachedData;
    Picasso picasso;
    String type = "";
    LoginAuthenticator authenticator;
    Shimmer shimmer;
    /**
     * Like label that shimmers while a like request is pending; the shared shimmer is stopped on
     * success, error or the offline path.
     */
    ShimmerTextView currentText;
    MevoEventTrigger eventTrigger;
    /**
     * Static, so it is shared by every instance of this adapter: while true, like taps on any row
     * are ignored. It is reset by the constructor, by both server callbacks and at the end of the
     * offline branch.
     */
    private static boolean isLikedClicked = false;
    ShareHandler shareHandler;
    RecyclerView listView;
    ViewHolderForum currentVideoViewHolder;

    /**
     * Every helper is built from the fragment's host activity, so the fragment must already be
     * attached when this runs. The RecyclerView is kept so updateListItem can find on-screen rows
     * through its LinearLayoutManager.
     */
    public ForumDetailRecyclerAdapter(Fragment fragActivity, RecyclerView listView) {
        mActivity = fragActivity;
        this.listView = listView;
        isLikedClicked = false;
        shimmer = new Shimmer();
        mCachedData = new CacheSharedData(fragActivity.getActivity());
        authenticator = new LoginAuthenticator(fragActivity.getActivity());
        eventTrigger = new MevoEventTrigger(fragActivity.getActivity());
        inflater = fragActivity.getActivity().getLayoutInflater();
        appSharedData = new AppSharedData(fragActivity.getActivity());
        client = new VolleyClient(fragActivity.getActivity(), this);
        forumDetailList = new ArrayList<CommunityForumEntityNew>();
        shareHandler = new ShareHandler(fragActivity.getActivity(), "25");
        imageLoader = new ImageLoader(fragActivity.getActivity());
        // Adapter-owned Picasso used for post images; the second OkHttp3Downloader argument is the
        // maximum disk cache size in bytes, so Integer.MAX_VALUE leaves that cache with no
        // practical limit.
        picasso = new Picasso.Builder(fragActivity.getActivity())
                .downloader(new OkHttp3Downloader(fragActivity.getActivity(), Integer.MAX_VALUE))
                .build();
    }


    /**
     * Copies the given posts into the existing list rather than replacing the reference, so the
     * list object stays the same. A null argument leaves the current rows as they are.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void setData(ArrayList<CommunityForumEntityNew> postDetails) {
        if (forumDetailList != null && postDetails != null) {
            forumDetailList.clear();
            forumDetailList.addAll(postDetails);
            MyLogger.println("check<<<allcomments===2=" + forumDetailList.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Inflates the card with no parent, so the layout params on the layout's root are not applied
     * and RecyclerView gives the row its default params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate your layout and pass it to view holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.postlist_formate_recycle_new, null);

        ViewHolderForum holder = new ViewHolderForum(v);
        return holder;
    }

    /**
     * Holders are recycled, so each branch below sets visibility and content explicitly and every
     * listener is attached again. Most listeners read the row from the view's tag set here, not
     * from the captured position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder currentHolder, final int position) {
        final ViewHolderForum holder = (ViewHolderForum) currentHolder;

        final CommunityForumEntityNew forumDetailEntity = forumDetailList.get(position);
        MyLogger.println("<<<< searching community 4444 : " + forumDetailEntity.toString());
        // The menu starts hidden and is shown only when the post's email matches the signed-in
        // user's email, ignoring case. An exception in the check, such as a null email, is logged
        // and leaves the menu hidden.
        holder.postMenu.setVisibility(View.GONE);
        holder.postMenu.setTag(position);
        holder.likesCount.setTag(position);

        try {
            if (forumDetailEntity.getEmail().equalsIgnoreCase(UserDetailEntity.getInstance(mActivity.getActivity()).getEmail())) {
                holder.postMenu.setVisibility(View.VISIBLE);
            }
        } catch (Exception exp) {
            MyLogger.println("<<<< error while initializing : ");
        }

        // Opens the edit prompt with request code 605 and passes the row as a string. Recipe
        // posts, meaning any type containing "recipe", also get the "recipe" addon extra. The
        // fragment receives the result.
        holder.postMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                long pos = Integer.parseInt(view.getTag().toString());

                Intent in = new Intent(mActivity.getActivity(), HealthyTipsPrompt.class);
                in.putExtra("from", "Community");
                in.putExtra("position", String.valueOf(pos));
                if (forumDetailList.get(position).getType().contains("recipe")) {
                    in.putExtra("addon", "recipe");
                }
                mActivity.startActivityForResult(in, 605);
            }
        });
        // Picks the unit and hides the counter for zero. For example, 0 hides it, 1 shows "1 Like"
        // and 5 shows "5 Likes".
        String likeUnit = " Likes";

        if (forumDetailEntity.getTotalLikes() < 2) {
            likeUnit = " Like";
        }

        if (forumDetailEntity.getTotalLikes() == 0) {
            holder.likesCount.setVisibility(View.GONE);
        } else {
            holder.likesCount.setVisibility(View.VISIBLE);
            holder.likesCount.setText(forumDetailEntity.getTotalLikes() + likeUnit);
        }

        // Opens the list of users who liked this post. The row comes from the tag set above and is
        // looked up again at tap time.
        holder.likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = Integer.parseInt(view.getTag().toString());
                CommunityForumEntityNew forumDetailEntity = forumDetailList.get(pos);

                Intent in = new Intent(mActivity.getActivity(), LikeList.class);
                in.putExtra("id", forumDetailEntity.getFeedId());
                mActivity.startActivity(in);
            }
        });

        // The name is hidden when it is null, empty or "na" in any case. Otherwise any "#na"
        // marker is removed before display, so "abc#na" shows as "abc".
        if (forumDetailEntity.getUserName() == null || forumDetailEntity.getUserName().equalsIgnoreCase("") || forumDetailEntity.getUserName().equalsIgnoreCase("na")) {
            holder.commenterName.setVisibility(View.GONE);
        } else {

            String commenterNameValue = forumDetailEntity.getUserName();
            if (commenterNameValue.contains("#na")) {
                commenterNameValue = commenterNameValue.replace("#na", "");
            }

            holder.commenterName.setVisibility(View.VISIBLE);
            holder.commenterName.setText(commenterNameValue);
        }

        // Admin posts do not open a profile. For others, FollowerEmail is the post author's email,
        // falling back to the viewer's own email when the post's email is empty.
        holder.commenterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!forumDetailEntity.isAdmin()) {
                    Intent in = new Intent(mActivity.getActivity(), ProfileActivity.class);
                    in.putExtra("from", "profile");
                    in.putExtra("email", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
                    in.putExtra("forumid", forumDetailEntity.getFeedId());
                    if (forumDetailEntity.getEmail().equalsIgnoreCase(""))
                        in.putExtra("FollowerEmail", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
                    else
                        in.putExtra("FollowerEmail", forumDetailEntity.getEmail());
                    in.putExtra("title", forumDetailEntity.getUserName());
                    in.putExtra("image", forumDetailEntity.getUserImg());
                    mActivity.getActivity().startActivity(in);
                }
            }
        });

        // The date label behaves exactly like the author name above, so a tap on either opens the
        // same profile with the same extras.
        holder.commentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!forumDetailEntity.isAdmin()) {
                    Intent in = new Intent(mActivity.getActivity(), ProfileActivity.class);
                    in.putExtra("from", "profile");
                    in.putExtra("email", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
                    in.putExtra("forumid", forumDetailEntity.getFeedId());
                    if (forumDetailEntity.getEmail().equalsIgnoreCase(""))
                        in.putExtra("FollowerEmail", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
                    else
                        in.putExtra("FollowerEmail", forumDetailEntity.getEmail());
                    in.putExtra("title", forumDetailEntity.getUserName());
                    in.putExtra("image", forumDetailEntity.getUserImg());
                    mActivity.getActivity().startActivity(in);
                }
            }
        });


        // Cancels the thumbnail task left over from this holder's previous row. A cancelled
        // AsyncTask never runs onPostExecute, so an old video frame cannot land in the reused
        // image view.
        if (holder.thumbnailTask != null) {
            holder.thumbnailTask.cancel(true);
        }
        // An image wins over a video, and "NA" in any case counts as no media. Only URLs
        // containing "http" are loaded. Otherwise the pending request is cancelled and the
        // drawable cleared, so a recycled picture does not stay on screen.
        if (forumDetailEntity.getImage() != null && !forumDetailEntity.getImage().equalsIgnoreCase("NA")) {
            String imgUrl = forumDetailEntity.getImage();
            MyLogger.println("Visible image is imgUrl" + imgUrl);
            holder.pic_container.setVisibility(View.VISIBLE);
            holder.iv_videoIcon.setVisibility(View.GONE);
            if (imgUrl != null && imgUrl.contains("http")) {
                MyLogger.println("Visible image is imgUrl 0000 : " + imgUrl);
                // This URL tag is replaced by the row position further down in the same bind, and
                // the picture's click listener parses the tag as that position.
                holder.commentPic.setTag(imgUrl);
                picasso.load(imgUrl).into(holder.commentPic);
            } else {
                picasso.cancelRequest(holder.commentPic);
                holder.commentPic.setImageDrawable(null);
            }
        } else if (forumDetailEntity.getVideo() != null && !forumDetailEntity.getVideo().equalsIgnoreCase("NA")) {
            String videoUrl = forumDetailEntity.getVideo();
            MyLogger.println("Visible videoUrl is imgUrl" + videoUrl);
            holder.pic_container.setVisibility(View.VISIBLE);
            holder.iv_videoIcon.setVisibility(View.VISIBLE);

            // Show a frame of the video as its thumbnail
            DownloadImage downloadImage = new DownloadImage(holder.commentPic);
            holder.thumbnailTask = downloadImage;
            downloadImage.execute(videoUrl);

        } else {
            // With neither image nor video, the whole media area is hidden.
            holder.pic_container.setVisibility(View.GONE);
        }

        MyLogger.println("check>>>>>>>title=" + forumDetailEntity.getHeading());
        if (forumDetailEntity.getHeading() != null && forumDetailEntity.getHeading().equalsIgnoreCase("NA")) {
        }


        // The author avatar goes through Picasso's shared instance, is cropped to a circle and
        // sized to the view, and shows the default profile drawable while it loads.
        Picasso.with(mActivity.getActivity()).load(forumDetailEntity.getUserImg()).transform(new CircleTransform()).placeholder(R.drawable.profile).fit().into(holder.ivProfile);

        MyLogger.println("forumDetailEntity.getShortdesc()>>>>" + forumDetailEntity.getShortdesc());
        // The short description is rendered as HTML markup. An empty string hides the text view.
        if (forumDetailEntity.getShortdesc().equalsIgnoreCase("")) {
            holder.commentMesz.setVisibility(View.GONE);
        } else {
            holder.commentMesz.setVisibility(View.VISIBLE);
            holder.commentMesz.setText(Html.fromHtml(forumDetailEntity.getShortdesc()));
        }

        // Same unit and zero rule as likes: 0 hides the counter, 1 gives "1 Comment" and 3 gives
        // "3 Comments".
        String commentUnit = " Comments";

        if (forumDetailEntity.getTotalComments() < 2) {
            commentUnit = " Comment";
        }

        if (forumDetailEntity.getTotalComments() == 0) {
            holder.comments_new.setVisibility(View.GONE);
        } else {
            holder.comments_new.setVisibility(View.VISIBLE);
            holder.comments_new.setText(forumDetailEntity.getTotalComments() + commentUnit);
        }
        // Shows the date and the time, each formatted by the UTC date helper from the same post
        // time, joined with " at ".
        holder.commentDate.setText(Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "MMM dd, yyyy") + " at " + Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "hh:mm a"));
        // The like label carries the row, and the like button carries the label view itself. The
        // like handler goes from button to label to row and also gets the label to shimmer.
        holder.likesClick.setTag(position);
        holder.likePost.setTag(holder.likesClick);
        holder.postComment.setTag(position);
        holder.commentCount.setTag(position);
        holder.comments_new.setTag(position);
        holder.commentPic.setTag(position);
        holder.ln_mainLayout.setTag(position);
        holder.ivProfile.setTag(position);

        // A status of "1" draws the label in the liked color and icon, and any other number in the
        // neutral style.
        if (!forumDetailEntity.getLikeStatus().equalsIgnoreCase("")) {
            if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1) {
                holder.likesClick.setTextColor(mActivity.getActivity().getResources().getColor(R.color.red2));
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(R.drawable.like), null, null, null);
            } else {
                holder.likesClick.setTextColor(mActivity.getActivity().getResources().getColor(R.color.text_color2));
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(R.drawable.community_like), null, null, null);
            }
        }

        /**
         * Post Comment Click Listener.
         */
        holder.postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user whose name is exactly "Guest" gets the enter-name dialog with request
                // code 500. Otherwise the row and post id are recorded, the id is written to
                // CommentOnForum's static postId, and the comment screen opens with code 111 and
                // flags the main feed to refresh.
                if (!UserDetailEntity.getInstance(mActivity.getActivity()).getName().equals("Guest")) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    likedislikePosition = pos;
                    final CommunityForumEntityNew forumDetailEntity = forumDetailList.get(pos);
                    int id = (int) forumDetailEntity.getFeedId();
                    CommentOnForum.postId = id;
                    MyLogger.println("Post id is 12345 ==" + mActivity.getActivity().getLocalClassName() + " ==== " + id + "===" + forumDetailEntity.toString());
                    MegoUserEventLogger.initializeEvent(mActivity.getActivity(), "CommunityComment");
                    Intent in = new Intent(mActivity.getActivity(), CommentOnForum.class);
                    in.putExtra("title", forumDetailEntity.getShortdesc());
                    in.putExtra("object", forumDetailEntity);
                    in.putExtra("from", "Feed");
                    mActivity.startActivityForResult(in, 111);
                    CommunityMainNew.shouldRefreshView = true;
                } else {
                    Intent intent = new Intent(mActivity.getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    mActivity.startActivityForResult(intent, 500);

                }
            }
        });


        // Video posts play inline in this row's video view instead of opening a page. Other posts
        // record the row and post id and open the detail page with request code 210, which
        // commentData and replaceRefreshEntry later rely on.
        holder.ln_mainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                int pos = Integer.parseInt(view.getTag().toString());
                CommunityForumEntityNew forumDetailEntity = forumDetailList.get(pos);

                if ((forumDetailEntity.getVideo() != null && !forumDetailEntity.getVideo().equalsIgnoreCase("NA"))) {

                    // A tap while the video is playing does nothing, so playback is not restarted.
                    // The MediaController is attached after start and anchored to the video view.
                    if (!holder.iv_comment_video.isPlaying()) {
                        holder.iv_comment_video.setVisibility(View.VISIBLE);
                        holder.iv_comment_video.setVideoURI(Uri.parse(forumDetailEntity.getVideo()));
                        holder.iv_comment_video.start();

                        MediaController mediaController = new MediaController(mActivity.getActivity());
                        mediaController.setAnchorView(holder.iv_comment_video);
                        holder.iv_comment_video.setMediaController(mediaController);

                    }

                } else {
                    holder.iv_comment_video.setVisibility(View.GONE);


                    CommentOnForum.postId = (int) forumDetailEntity.getFeedId();
                    likedislikePosition = pos;
                    MegoUserEventLogger.initializeEvent(mActivity.getContext(), "CommunityDetail");
                    Intent in = new Intent(mActivity.getActivity(), ForumDetailPage.class);
                    in.putExtra("object", forumDetailEntity);
                    MyLogger.println("check<<<<<objectvalue==" + forumDetailEntity.getNutrient().toString());
                    mActivity.startActivityForResult(in, 210);
                    CommunityMainNew.shouldRefreshView = true;
                }


            }
        });


        // When the video view loses focus, playback is paused and the view hidden, which uncovers
        // the thumbnail under it.
        holder.iv_comment_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.v("Video", "onFocusChange" + hasFocus);
                if (!hasFocus) {
                    holder.iv_comment_video.pause();
                    if (holder.iv_comment_video.getVisibility() == View.VISIBLE) {
                        holder.iv_comment_video.setVisibility(View.GONE);

                    }
                }

            }
        });

        // Only logs player info events; returning false tells the player the event was not handled
        // here.
        holder.iv_comment_video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                Log.v("Video", "onInfo" + what + " " + extra);
                return false;
            }
        });

        // At the end of playback the video view is hidden so the thumbnail shows again.
        holder.iv_comment_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.v("Video", "onCompletion");
                if (holder.iv_comment_video.getVisibility() == View.VISIBLE) {
                    holder.iv_comment_video.setVisibility(View.GONE);

                }
            }
        });


        // Same flow as the comment button above, but the comment screen opens with request code
        // 109.
        holder.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserDetailEntity.getInstance(mActivity.getActivity()).getName().equals("Guest")) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    likedislikePosition = pos;
                    final CommunityForumEntityNew forumDetailEntity = forumDetailList.get(pos);
                    int id = (int) forumDetailEntity.getFeedId();
                    CommentOnForum.postId = id;
                    MyLogger.println("Post id is 12345 ==" + mActivity.getActivity().getLocalClassName() + " ==== " + id + "===" + forumDetailEntity.getShortdesc());
                    MegoUserEventLogger.initializeEvent(mActivity.getContext(), "CommunityComment");
                    Intent in = new Intent(mActivity.getContext(), CommentOnForum.class);
                    in.putExtra("title", forumDetailEntity.getShortdesc());
                    in.putExtra("object", forumDetailEntity);
                    in.putExtra("from", "Feed");
                    mActivity.startActivityForResult(in, 109);
                    CommunityMainNew.shouldRefreshView = true;
                } else {
                    Intent intent = new Intent(mActivity.getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    mActivity.startActivityForResult(intent, 500);

                }
            }
        });

        // Tapping the count opens the comment screen straight to the existing comments
        // ("seecomment" extra) with request code 109. Unlike the buttons, there is no guest check
        // here.
        holder.comments_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                likedislikePosition = pos;

                CommunityForumEntityNew forumDetailEntity = forumDetailList.get(pos);
                int id = (int) forumDetailEntity.getFeedId();
                CommentOnForum.postId = id;
                MyLogger.println("Post id is 12345 ==" + mActivity.getActivity().getLocalClassName() + " ==== " + id + "===" + forumDetailEntity.getShortdesc());
                MegoUserEventLogger.initializeEvent(mActivity.getContext(), "CommunityComment");
                Intent in = new Intent(mActivity.getContext(), CommentOnForum.class);
                in.putExtra("title", forumDetailEntity.getShortdesc());
                in.putExtra("object", forumDetailEntity);
                in.putExtra("from", "Feed");
                in.putExtra("seecomment", true);
                mActivity.startActivityForResult(in, 109);
                CommunityMainNew.shouldRefreshView = true;
            }
        });

        // Guests get the enter-name dialog. Otherwise, while no like is pending, the tap sets the
        // guard, stores the row in both position fields and starts the shimmer. It sends "Dislike"
        // when the status is "1" and "Like" for anything else, including empty.
        holder.likePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserDetailEntity.getInstance(mActivity.getActivity()).getName().equals("Guest")) {
                    if (!isLikedClicked) {
                        System.out.println("Is Cliked == " + isLikedClicked);
                        isLikedClicked = true;
                        currentText = (ShimmerTextView) v.getTag();
                        int myPosition = Integer.parseInt(currentText.getTag().toString());
                        likedislikePosition = myPosition;
                        likePosition = myPosition;
                        CommunityForumEntityNew forumDetail = forumDetailList.get(position);
                        MyLogger.println("<<<< Clicked Position is 0000 = " + likedislikePosition + " <<==>> " + forumDetail.toString());
                        String tag;
                        if (!forumDetail.getLikeStatus().equalsIgnoreCase("") && Integer.parseInt(forumDetail.getLikeStatus()) == 1) {
                            tag = "Dislike";
                        } else
                            tag = "Like";

                        shimmer.start(currentText);

                        // Online, the request body comes from getLikeDisParam, and the tag string
                        // comes back to onServerResponseSuccess to decide whether the count goes
                        // up or down.
                        if (Utils.isNetworkAvailable(mActivity.getActivity())) {

                            client.makeRequest("https://srv.forum.example/api/v3.0/addFeedLike", getLikeDisParam(forumDetail), tag, false, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
                        } else {
                            // Offline: store the choice locally for later sync
                            ArrayList<CommunityForumEntityNew> communityOfflineLikesArrayList = appSharedData.communityPosts();
                            // Offline, the like status at this row is flipped in the cached post
                            // list and written back, a pending "L" or "D" choice of type "feed" is
                            // saved for later sync, and the guard is cleared. The list is then
                            // reloaded from the cache, and the like count is left unchanged.
                            CommunityOfflineLikes communityOfflineLikes = new CommunityOfflineLikes();
                            communityOfflineLikes.setId(String.valueOf(forumDetail.getFeedId()));
                            if (tag.equals("Like")) {
                                communityOfflineLikes.setChoice("L");
                                communityOfflineLikesArrayList.get(position).setLikeStatus("1");
                            } else {   // dislike
                                communityOfflineLikesArrayList.get(position).setLikeStatus("0");
                                communityOfflineLikes.setChoice("D");
                            }
                            appSharedData.setCommunityPosts(communityOfflineLikesArrayList);
                            communityOfflineLikes.setType("feed");
                            mCachedData.setOfflineLikes(communityOfflineLikes);
                            if (shimmer != null) {
                                shimmer.cancel();
                            }
                            ForumDetailRecyclerAdapter.isLikedClicked = false;
                            setData(appSharedData.communityPosts());
                        }
                    }
                } else {
                    Intent intent = new Intent(mActivity.getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    mActivity.startActivityForResult(intent, 500);

                }
            }
        });

        // Video posts play inline as with a card tap. Otherwise the shown picture is sent as PNG
        // bytes to the full-image screen, skipping an empty view or a plain color drawable. Any
        // exception, such as a drawable that is not a BitmapDrawable, is logged and nothing opens.
        holder.commentPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = Integer.parseInt(v.getTag().toString());
                CommunityForumEntityNew forumDetailEntity = forumDetailList.get(pos);

                if ((forumDetailEntity.getVideo() != null && !forumDetailEntity.getVideo().equalsIgnoreCase("NA"))) {

                    if (!holder.iv_comment_video.isPlaying()) {
                        holder.iv_comment_video.setVisibility(View.VISIBLE);
                        holder.iv_comment_video.setVideoURI(Uri.parse(forumDetailEntity.getVideo()));
                        holder.iv_comment_video.start();
                        MediaController mediaController = new MediaController(mActivity.getActivity());
                        mediaController.setAnchorView(holder.iv_comment_video);
                        holder.iv_comment_video.setMediaController(mediaController);

                    }
                } else {
                    try {
                        MyLogger.println("check<<<<<<1=" + (!(holder.commentPic.getDrawable() instanceof ColorDrawable)));
                        if ((holder.commentPic.getDrawable() != null) && (!(holder.commentPic.getDrawable() instanceof ColorDrawable))) {
                            Bitmap bitmap = ((BitmapDrawable) holder.commentPic.getDrawable()).getBitmap();
                            Intent in = new Intent(mActivity.getContext(), FullImage.class);
                            ByteArrayOutputStream bs = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // bytes produced.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
                            in.putExtra("image", bs.toByteArray());
                            mActivity.startActivity(in);
                            mActivity.getActivity().overridePendingTransition(R.anim.slide_up_activity, 0);
                        }
                    } catch (Exception exp) {
                        MyLogger.println("check<<<<<<Exception=2=" + exp.toString());
                    }
                }


            }
        });

    }

    /**
     * The row count is the size of the list last copied in by setData.
     */
    @Override
    public int getItemCount() {
        return forumDetailList.size();
    }

    /**
     * Holds the card's child views so binds do not search for them again, plus the thumbnail task
     * still in flight for this card, which the next bind cancels.
     */
    class ViewHolderForum extends RecyclerView.ViewHolder {
        TextView commenterName, commentDate, commentMesz, commentCount;
        ShimmerTextView likesClick;
        ImageView commentPic;
        FrameLayout pic_container;

        LinearLayout likePost, postComment;
        ImageView postMenu, ivProfile;
        RelativeLayout ln_likeCountLayout;
        CardView ln_mainLayout;
        TextView likesCount, comments_new;
        ImageView iv_videoIcon;
        CustomTextureVideoView iv_comment_video;
        DownloadImage thumbnailTask;

        /**
         * Initiliazed View
         *
         */
        public ViewHolderForum(View view) {
            super(view);
            commenterName = (TextView) view.findViewById(R.id.tv_commenter_name);
            commentDate = (TextView) view.findViewById(R.id.tv_comment_date);
            commentMesz = (TextView) view.findViewById(R.id.tv_comment_mesz);
            commentCount = (TextView) view.findViewById(R.id.tv_comment_comment);
            likesClick = (ShimmerTextView) view.findViewById(R.id.tv_comment_likes);
            commentPic = (ImageView) view.findViewById(R.id.iv_comment_pic);
            pic_container = (FrameLayout) view.findViewById(R.id.pic_container);
            likePost = (LinearLayout) view.findViewById(R.id.ln_postLike);
            postComment = (LinearLayout) view.findViewById(R.id.ln_postComment);
            postMenu = (ImageView) view.findViewById(R.id.iv_postMenu);
            ivProfile = (ImageView) view.findViewById(R.id.ivProfile);
            ln_likeCountLayout = (RelativeLayout) view.findViewById(R.id.ln_likeCountLayout);
            ln_mainLayout = (CardView) view.findViewById(R.id.ln_mainLayout);
            likesCount = (TextView) view.findViewById(R.id.tv_comment_likes_counter);
            comments_new = (TextView) view.findViewById(R.id.tv_comment_comment1);
            iv_videoIcon = (ImageView) view.findViewById(R.id.iv_videoIcon);
            iv_comment_video = (CustomTextureVideoView) view.findViewById(R.id.iv_comment_video);

            // Stores the holder on its root view so updateListItem can get it back from a visible
            // child view.
            view.setTag(this);
        }
    }

    /**
     * Builds the like request body with the opposite of the current state: status 0 or 2 sends
     * "L", status 1 sends "D", and any other number sends an empty choice. A non-numeric status,
     * including empty, throws and the method returns "NA". For example status "0" gives
     * {"email":…, "id":…, "choice":"L", "type":"feed"}.
     */
    private String getLikeDisParam(CommunityForumEntityNew postDetail) {
        String value = "NA";
        try {
            String likeDislikeValue = "";
            if (Integer.parseInt(postDetail.getLikeStatus()) == 0 || Integer.parseInt(postDetail.getLikeStatus()) == 2) {
                likeDislikeValue = "L";
            } else if (Integer.parseInt(postDetail.getLikeStatus()) == 1) {
                likeDislikeValue = "D";
            }

            JSONObject jsonObj = new JSONObject();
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
     * Update Given Data Object In List
     *
     */
    public void updateListItem(final CommunityForumEntityNew commentObj) {
        // Redraws counts and like style in place for the row at likedislikePosition, and only when
        // that row is on screen. The child index is the row minus the first visible position:
        // first visible 3 and row 5 give child 2. Rows off screen pick up the changed list entry
        // at their next bind. The layout manager must be a LinearLayoutManager.
        LinearLayoutManager manager = (LinearLayoutManager) listView.getLayoutManager();
        int start = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        View view = null;
        int clickedLikedPosition = likedislikePosition;
        MyLogger.println("<<<< Visile item 0000 == " + start + "===" + last + "===" + clickedLikedPosition + " << == >> " + commentObj.toString());
        if ((clickedLikedPosition <= last) && (clickedLikedPosition >= start)) {
            view = listView.getChildAt(clickedLikedPosition - start);
            MyLogger.println("<<<< Visile item 1111 == ");
        }

        if (view != null) {
            // Recovers the holder stored on the row view by its constructor.
            ViewHolderForum holder = (ViewHolderForum) view.getTag();
            MyLogger.println("<<<< Visile item 2222 == " + holder);
            String likeUnit = " Likes";
            if (commentObj.getTotalLikes() < 2) {
                likeUnit = " Like";
            }

            if (commentObj.getTotalLikes() == 0) {
                holder.likesCount.setVisibility(View.GONE);
            } else {
                holder.likesCount.setVisibility(View.VISIBLE);
                holder.likesCount.setText(commentObj.getTotalLikes() + likeUnit);
            }

            if (holder != null && holder.comments_new != null) {

                String commentUnit = " Comments";
                if (commentObj.getTotalComments() < 2) {
                    commentUnit = " Comment";
                }
                if (commentObj.getTotalComments() == 0) {
                    holder.comments_new.setVisibility(View.GONE);
                } else {
                    holder.comments_new.setVisibility(View.VISIBLE);
                    holder.comments_new.setText(commentObj.getTotalComments() + commentUnit);
                }
            }
            // Same like styling rule as in onBindViewHolder: status "1" is liked, and anything
            // else, including empty, gets the neutral style.
            if (!commentObj.getLikeStatus().equalsIgnoreCase("") && Integer.parseInt(commentObj.getLikeStatus()) == 1) {
                MyLogger.println("<<<< Visile item 44440 == " + commentObj.getLikeStatus());
                holder.likesClick.setTextColor(mActivity.getActivity().getResources().getColor(R.color.red2));
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(R.drawable.like), null, null, null);
            } else {
                MyLogger.println("<<<< Visile item 44441 == " + commentObj.getLikeStatus());
                holder.likesClick.setTextColor(mActivity.getActivity().getResources().getColor(R.color.text_color2));
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(R.drawable.community_like), null, null, null);
            }
        }
    }

    /**
     * Saves likedislikePosition and points it at the liked row while the response is applied, then
     * restores it at the end. A comment or detail row opened earlier therefore stays recorded for
     * commentData. Any parse or lookup exception is swallowed, and the like guard is cleared in
     * every case.
     */
    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {
        int lastOpenedPosition = likedislikePosition;
        likedislikePosition = likePosition;
        try {
            if (shimmer != null) {
                shimmer.cancel();
            }
            System.out.println("Forum Like Response = " + tag + "==" + response);
            if (response != null) {
                JSONObject mainObject = new JSONObject(response);
                boolean status = mainObject.getBoolean("status");
                if (status) {
                    // likedislikePosition holds the like click's row within this method, and the
                    // static guard keeps only one request open, so the response is applied to that row.
                    CommunityForumEntityNew feed = forumDetailList.get(likedislikePosition);
                    // "Like" adds one and sets status "1", and "Dislike" (the check ignores case)
                    // subtracts one and sets status "0". A result below zero is not stored: a
                    // count of 0 that would become -1 stays 0.
                    long currentLike = feed.getTotalLikes();
                    if (tag.equalsIgnoreCase("Like")) {
                        currentLike = currentLike + 1;
                        feed.setLikeStatus("1");
                    } else if (tag.equalsIgnoreCase("DisLike")) {
                        currentLike = currentLike - 1;
                        feed.setLikeStatus("0");
                    }
                    if (currentLike >= 0)
                        feed.setTotalLikes(currentLike);
                    forumDetailList.set(likedislikePosition, feed);
                    HashMap<String, Integer> countMap = new HashMap<String, Integer>();
                    if (tag.equalsIgnoreCase("Dislike")) {
                    }
                    // The list entry is already updated, so even when the row is off screen, its
                    // next bind shows the new count.
                    updateListItem(feed);
                }
            }
        } catch (Exception exp) {
        }
        isLikedClicked = false;
        likedislikePosition = lastOpenedPosition;
    }

    /**
     * The feed id match only decides whether to write. The new post goes into the row at
     * likedislikePosition, so that field must hold this post's row. No notify is sent, so the
     * screen shows the change at the next bind.
     */
    public void replaceRefreshEntry(CommunityForumEntityNew newFeed) {
        for (CommunityForumEntityNew current : forumDetailList) {
            if (current.getFeedId() == newFeed.getFeedId()) {
                forumDetailList.set(likedislikePosition, newFeed);
            }
        }
    }


    /**
     * A failed request only stops the shimmer and clears the guard. The post's like state and
     * count are left untouched.
     */
    @Override
    public void onServerResponseError(String tag, String message) {
        if (shimmer != null) {
            shimmer.cancel();
        }
        isLikedClicked = false;
    }


    /**
     * Sets the comment count on the row at likedislikePosition, which must be the row whose
     * comment or detail screen was opened here. The row is redrawn if it is visible.
     */
    public void commentData(long commentCount) {
        CommunityForumEntityNew feedData = forumDetailList.get(likedislikePosition);
        feedData.setTotalComments(commentCount);
        forumDetailList.set(likedislikePosition, feedData);
        updateListItem(feedData);
    }


    /**
     * Background task that pulls one frame from a remote video to use as a thumbnail for the given
     * image view.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        ImageView iv;

        DownloadImage(ImageView iv) {
            this.iv = iv;
        }

        /**
         * On SDK 14 and above the URL is opened with an empty header map, as needed for network
         * sources. getFrameAtTime() with no time picks a representative frame. The retriever is
         * released in the finally block, and any failure yields a null bitmap.
         */
        protected Bitmap doInBackground(String... URL) {
            String videoURL = URL[0];
            Bitmap bitmap = null;
            MediaMetadataRetriever mediaMetadataRetriever = null;
            try {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                if (Build.VERSION.SDK_INT >= 14)
                    mediaMetadataRetriever.setDataSource(videoURL, new HashMap<String, String>());
                else
                    mediaMetadataRetriever.setDataSource(videoURL);
                bitmap = mediaMetadataRetriever.getFrameAtTime();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                }
            }
            return bitmap;
        }

        /**
         * Runs on the main thread and only when the task was not cancelled. A null result clears
         * the image view.
         */
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            iv.setImageBitmap(result);
        }
    }


}
