/*
 * Shows one community feed post in full, with its author, heading, HTML description, image or
 * video, date, and like and comment counts. From this page the user can like the post, open its
 * comments, view its image full size, share it or open the author's profile. The post comes either
 * as a serialized "object" extra or as an id that onCreate fetches under the label "FeedDetail",
 * with a local cache used for offline pushes. Replies arrive in onServerResponseSuccess, which by
 * label either builds the post and binds it through initilize, or applies a like toggle and
 * redraws through updateListItem. forumDetailEntity is the state every handler reads and changes,
 * and it goes back to the caller as the "object" result when the page closes.
 */
package com.dravavik.social;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.userlogin.MevoMegoUserSync;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class ForumDetailPage extends AppCompatActivity implements IResponseUpdater, ActionBarClicks, MeUserSDKMevo.IResponseHandler
{

    ShadowActionBar actionBar;
    VolleyClient client;
    MeUserSDKMevo meUser;
    /**
     * webView is a TextView, not a web view; it shows the post description after HTML parsing.
     */
    TextView comments_new,
            commentTitle,
            commentDate,
            commentCount,webView;
    /**
     * Label of the like button. It shimmers while a like request is pending, and likePost keeps it
     * as its tag.
     */
    ShimmerTextView likesClick;
    AppSharedData sharedData;
    CacheSharedData mCacheSharedData;
    ImageView commentPic;
    /**
     * The post on screen. It stays null until an extra, a fetch or the cache supplies it, and the
     * like and comment handlers change it in place.
     */
    CommunityForumEntityNew forumDetailEntity;
    VideoView iv_comment_video;
    LinearLayout likePost,ln_postShare, postComment, imageContainer;
    TextView likesCount, commenterName;
    Picasso picasso;
    Shimmer shimmer;
    LoginAuthenticator authenticator;
    ShareHandler shareHandler;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Orientation is requested before super.onCreate and before any layout is set.
        setOrientation(this);

        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, ForumDetailPage.this);
        setContentView(R.layout.post_detail_page);
        MegoUserEventLogger.terminateEvent(ForumDetailPage.this, true, "CommunityDetail");

        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.news_f), false, false, false, false);


        Utils.setstatusBarColor(R.color.mealplan_header_status, this);

        MyLogger.println("<<<< notification generate final 1 : ");

        sharedData = new AppSharedData(this);
        mCacheSharedData = new CacheSharedData(this);

        commenterName = (TextView) findViewById(R.id.tv_commenter_name);
        commentTitle = (TextView) findViewById(R.id.tv_comment_title);
        commentDate = (TextView) findViewById(R.id.tv_comment_date);
        webView =(TextView)findViewById(R.id.webView_detail);
        commentCount = (TextView) findViewById(R.id.tv_comment_comment);
        likesClick = (ShimmerTextView) findViewById(R.id.tv_comment_likes);
        commentPic = (ImageView) findViewById(R.id.iv_comment_pic);
        likePost = (LinearLayout) findViewById(R.id.ln_postLike);
        postComment = (LinearLayout) findViewById(R.id.ln_postComment);
        imageContainer = (LinearLayout) findViewById(R.id.ln_imageContainer);
        likesCount = (TextView) findViewById(R.id.tv_comment_likes_counter);
        comments_new = (TextView) findViewById(R.id.tv_comment_comment1);
        ln_postShare = (LinearLayout) findViewById(R.id.ln_postShare);

        iv_comment_video = (VideoView) findViewById(R.id.iv_comment_video);
        client = new VolleyClient(this, this);
        shimmer = new Shimmer();
        authenticator = new LoginAuthenticator(this);
        shareHandler = new ShareHandler(this, "25");
        meUser = MeUserSDKMevo.getInstance(this, this);
        // This Picasso instance belongs to the page, with an OkHttp3 downloader whose cache size
        // is Integer.MAX_VALUE; onDestroy shuts it down.
        picasso = new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(this,
                        Integer.MAX_VALUE)).build();
        // "from" decides where the post comes from, but only when no "object" extra was passed.
        String from = getIntent().getStringExtra("from");
        forumDetailEntity = (CommunityForumEntityNew) getIntent().getSerializableExtra("object");
        // A passed post is bound at once, with no network request.
        if (forumDetailEntity != null) {
            initilize(forumDetailEntity);

        } else {
            // Every exception lands in the catch below, including a null "from" or a non-numeric
            // id string. Loading then stops after one log line and the views stay unbound.
            try {
                MyLogger.println("<<<< notification comment object 1111 : " +from);
                String timeline;
                if (from.equalsIgnoreCase("notificationFeed")) {
                    // For feed notifications the id is a long extra that defaults to 0 when
                    // absent.
                    long newsFeedId = getIntent().getLongExtra("feedID", 0);
                    client.makeRequest("https://api.fitsocial.example/api/v3.0/getNewsfeedById", Utils.getSingleKeyJson("id", newsFeedId + ""), "FeedDetail",
                            true, VolleyClient.PromptTypes.CircleWithWait, getResources().getString(R.string.fetching_postdetail));
                } else if(from.equalsIgnoreCase("notificationAPN")){
                    // For this source feedID is a string extra, so it is parsed here; text that is
                    // not a number goes to the catch.
                    long newsFeedId = Long.parseLong(getIntent().getStringExtra("feedID"));
                    MyLogger.println("<<<< notification comment object 2222 : " +newsFeedId);
                    client.makeRequest("https://api.fitsocial.example/api/v3.0/getNewsfeedById", Utils.getSingleKeyJson("id", newsFeedId + ""), "FeedDetail",
                            true, VolleyClient.PromptTypes.CircleWithWait, getResources().getString(R.string.fetching_postdetail));

                    // The fetch is already queued, so when "module" names a comment event the
                    // comment screen opens on top while this page fills in behind it. Both
                    // branches send the same extras and differ only in the "from" value, which is
                    // the module name.
                    timeline = getIntent().getStringExtra("module");
                    if (timeline.equalsIgnoreCase("PostComment") || timeline.equalsIgnoreCase("PostCommentLike")) {
                        MegoUserEventLogger.initializeEvent(ForumDetailPage.this, "CommunityComment");
                        Intent intent = new Intent(ForumDetailPage.this, CommentOnForum.class);
                        intent.putExtra("title", getIntent().getStringExtra("title"));
                        intent.putExtra("viewId", getIntent().getStringExtra("viewId"));
                        intent.putExtra("feedID", getIntent().getStringExtra("feedID"));
                        intent.putExtra("from", timeline);
                        MyLogger.println("<<<< notification passing viewId 0000 : "+getIntent().getStringExtra("viewId"));
                        startActivity(intent);
                    } else if (timeline.equalsIgnoreCase("PostCommentReply") || timeline.equalsIgnoreCase("PostCommentReplyLike")) {
                        MegoUserEventLogger.initializeEvent(ForumDetailPage.this, "CommunityComment");
                        Intent intent = new Intent(ForumDetailPage.this, CommentOnForum.class);
                        intent.putExtra("title", getIntent().getStringExtra("title"));
                        intent.putExtra("viewId", getIntent().getStringExtra("viewId"));
                        intent.putExtra("feedID", getIntent().getStringExtra("feedID"));
                        intent.putExtra("from", timeline);
                        MyLogger.println("<<<< notification passing viewId 0000 : "+getIntent().getStringExtra("viewId"));
                        startActivity(intent);
                    }

                }else if (from.equalsIgnoreCase("megopush")) {
                    // Push messages carry the id as the string extra "id". The post is fetched
                    // when online and read from the cache when offline.
                    long newsFeedId = Long.parseLong(getIntent().getStringExtra("id"));
                    if (Utils.isNetworkAvailable(this))
                        client.makeRequest("https://api.fitsocial.example/api/v3.0/getNewsfeedById", Utils.getSingleKeyJson("id", newsFeedId + ""), "FeedDetail",
                                true, VolleyClient.PromptTypes.CircleWithWait, getResources().getString(R.string.fetching_postdetail));
                    else if(mCacheSharedData.getNewsFeedById(String.valueOf(newsFeedId))!=null){
                        // offline: fall back to the cached copy of the feed
                        forumDetailEntity=new Gson().fromJson(mCacheSharedData.getNewsFeedById(String.valueOf(newsFeedId)),CommunityForumEntityNew.class);
                        // With no network and no cached copy, nothing is bound and the page stays
                        // empty.
                        initilize(forumDetailEntity);
                    }
                }
            } catch (Exception e) {
                MyLogger.println("<<<< notification comment object exception: " + e);
            }
        }
    }

    /**
     * Locks portrait only below API 26 (O); from O on, no orientation is requested. It is public
     * and static, so other activities can call it with themselves.
     */
    public static void setOrientation(Activity act) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            act. setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

    }


    /**
     * Opens the page again for the new intent when its extras hold a "notificationAPN" key, so the
     * new notification's post is fetched and shown; other extras are not read.
     */
    @Override
    public void onNewIntent(Intent intent) {
        final Bundle extra = intent.getExtras();
        MyLogger.println("<<<< notification generate final 2 : ");
        if (extra != null) {
            MyLogger.println("<<<< notification generate final 20 : ");
            if (extra.containsKey("notificationAPN")) {
                // setIntent runs before recreate, so the new onCreate reads the new extras through
                // getIntent.
                setIntent(intent);
                recreate();
            }
        }
    }

    /**
     * Binds the post's fields to the views and attaches the click listeners. It runs again on
     * every "FeedDetail" reply, which replaces the listeners. The parameter hides the field, and
     * the listeners capture the parameter. Callers pass the field's current object, so later
     * in-place changes, such as the like status, reach the listeners. RequiresApi N is there
     * because of Html.FROM_HTML_MODE_LEGACY further down.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initilize(final CommunityForumEntityNew forumDetailEntity) {


        // The name is hidden when it is empty or "na" in any case. Otherwise every "#na" is
        // stripped, so "abc#na" shows as "abc".
        if (forumDetailEntity != null && forumDetailEntity.getUserName().equalsIgnoreCase("") || forumDetailEntity.getUserName().equalsIgnoreCase("na"))
            commenterName.setVisibility(View.GONE);
        else {
            String userName = forumDetailEntity.getUserName();
            if (userName.contains("#na")) {
                String name = userName.replace("#na", "");
                userName = name;
            }


            commenterName.setText(userName);
        }
        commenterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Admin posts open no profile. For other posts an empty post email falls back to
                // the signed-in user's email as FollowerEmail.
                if (!forumDetailEntity.isAdmin()) {
                    Intent intent = new Intent(ForumDetailPage.this, ProfileActivity.class);
                    intent.putExtra("from", "profile");
                    intent.putExtra("email", UserDetailEntity.getInstance(ForumDetailPage.this).getEmail());
                    intent.putExtra("forumid", forumDetailEntity.getFeedId());
                    if (forumDetailEntity.getEmail().equalsIgnoreCase(""))
                        intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(ForumDetailPage.this).getEmail());
                    else
                        intent.putExtra("FollowerEmail", forumDetailEntity.getEmail());
                    intent.putExtra("title", forumDetailEntity.getUserName());
                    intent.putExtra("image", forumDetailEntity.getUserImg());
                    startActivity(intent);
                }

            }
        });
        // The count is hidden at 0, reads "1 Like" at 1 and "3 Likes" at 3.
        String labelLike = " Likes";
        if (forumDetailEntity.getTotalLikes() < 2)
            labelLike = " Like";
        if (forumDetailEntity.getTotalLikes() == 0) {
            likesCount.setVisibility(View.GONE);
        } else {
            likesCount.setVisibility(View.VISIBLE);
            likesCount.setText(forumDetailEntity.getTotalLikes() + labelLike);
        }

        likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isUserRegisterd returns false, the tap does nothing.
                if (!authenticator.isUserRegisterd()) {
                    return;
                }
                Intent intent = new Intent(ForumDetailPage.this, LikeList.class);
                intent.putExtra("id", forumDetailEntity.getFeedId());
                startActivity(intent);
            }
        });

        MyLogger.println("<<<< heading in detail : " + forumDetailEntity.getHeading());

        // The heading is hidden when it is empty or "na" in any case.
        if (forumDetailEntity.getHeading().equalsIgnoreCase("") || forumDetailEntity.getHeading().equalsIgnoreCase("na")) {
            MyLogger.println("<<<< heading in detail 0000 : " + forumDetailEntity.getHeading());
            commentTitle.setVisibility(View.GONE);
        } else {
            MyLogger.println("<<<< heading in detail 1111 : " + forumDetailEntity.getHeading());
            commentTitle.setText(forumDetailEntity.getHeading());
        }
        // "NA" marks missing media. A null getter keeps the marker, and the check ignores case, so
        // a stored "na" also hides the view.
        String imgUrl = "NA";
        String videoUrl = "NA";

        if (forumDetailEntity.getVideo() != null)
            videoUrl = forumDetailEntity.getVideo();

        if (videoUrl.equalsIgnoreCase("NA")) {
            iv_comment_video.setVisibility(View.GONE);
        } else {
            MyLogger.println("Visible videoview is img1" + videoUrl);
            iv_comment_video.setVisibility(View.VISIBLE);
            iv_comment_video.setTag(videoUrl);
            // Only URLs containing "http" are set and started. Any other value leaves the video
            // view visible but empty, with the value as its tag. setZOrderOnTop puts the video
            // surface above the window.
            if (videoUrl != null && videoUrl.contains("http")) {
                MyLogger.println("Visible videoview is videoview 0000 : " + videoUrl);
                Uri vidUri = Uri.parse(videoUrl);
                iv_comment_video.setVideoURI(vidUri);
                iv_comment_video.setZOrderOnTop(true);
                iv_comment_video.start();
            }


        }
        iv_comment_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    }
                });

            }
        });
        if (forumDetailEntity.getImage() != null)
            imgUrl = forumDetailEntity.getImage();

        if (imgUrl.equalsIgnoreCase("NA")) {
            commentPic.setVisibility(View.GONE);
        } else {
            MyLogger.println("Visible image is img1" + imgUrl);
            commentPic.setVisibility(View.VISIBLE);
            commentPic.setTag(imgUrl);
            // Picasso loads the image in the background. The URL tag stays on the view, and the
            // full-image tap later checks the URL again.
            picasso.load(imgUrl).into(commentPic);

        }
        String htmlString="";
        MyLogger.println("forum>>>>detail>>>>page>>>"+forumDetailEntity.getDescription())  ;
        // Theme decides the text colour and background. The description fills the %s of a
        // CDATA-wrapped body template, Utils.fromHtml turns the result into a string, and
        // Html.fromHtml parses it again for the TextView.
        if (Util.isDaskTheme(this)) {
            webView.setBackgroundColor(Color.parseColor("#000000"));
            htmlString = "<![CDATA[<body style=\"text-align:justify;color:#dedede; \">%s</body>]]>";
            htmlString=  String.valueOf(Utils.fromHtml(String.format(htmlString, forumDetailEntity.getDescription())));
        }
        else {
            webView.setBackgroundColor(Color.parseColor("#eeeeee"));
            htmlString = "<![CDATA[<body style=\"text-align:justify;color:#2b2b2b; \">%s</body>]]>";
            htmlString=  String.valueOf(Utils.fromHtml(String.format(htmlString, forumDetailEntity.getDescription())));
        }
        MyLogger.println("forum>>>>detail>>>>page>>>>>"+htmlString);
       webView.setText(Html.fromHtml(htmlString,Html.FROM_HTML_MODE_LEGACY));

        webView.setVisibility(View.VISIBLE);
        String label = " Comments";
        if (forumDetailEntity.getTotalComments() < 2)
            label = " Comment";


        // The comment count always shows, even at zero, which reads "0 Comment".
        comments_new.setText(forumDetailEntity.getTotalComments()+label);


        ln_postShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandler.shareFeedsPost(forumDetailEntity.getFeedId());
            }
        });
        // The post time is formatted twice in UTC, once as a date and once as a 12-hour time, and
        // joined with " at ".
        commentDate.setText(Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "MMM dd, yyyy") + " at " + Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "hh:mm a"));

        likePost.setTag(likesClick);
        // likeStatus is a numeric string, and only "1" counts as liked. A non-numeric value makes
        // parseInt throw and stops the binding here.
        if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1) {
            likesClick.setTextColor(getResources().getColor(R.color.healthytips_header));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(mig.mebase.handler.R.drawable.like), null, null, null);
        } else {
            likesClick.setTextColor(getResources().getColor(R.color.text_color2));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.community_like), null, null, null);
        }
        postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!authenticator.isUserRegisterd()) {
                    return;
                }
                // The static CommentOnForum.postId narrows the long feed id to int, so ids beyond
                // the int range wrap.
                CommentOnForum.postId = (int)forumDetailEntity.getFeedId();
                MyLogger.println("Post id is 12345 ==" + ForumDetailPage.this.getLocalClassName() + " ==== " + CommentOnForum.postId+"==="+forumDetailEntity.getShortdesc());

                MegoUserEventLogger.initializeEvent(ForumDetailPage.this, "CommunityComment");
                Intent intent = new Intent(ForumDetailPage.this, CommentOnForum.class);
                intent.putExtra("title", forumDetailEntity.getShortdesc());
                intent.putExtra("object", forumDetailEntity);
                intent.putExtra("from", "Feed");
                // Request code 10, so the count returned is applied to this page.
                startActivityForResult(intent, 10);
                // The static refresh flag is raised after each action that may change the post.
                CommunityMainNew.shouldRefreshView = true;
            }
        });

        commentPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!authenticator.isUserRegisterd()) {
                    return;
                }
                CommentOnForum.postId = (int)forumDetailEntity.getFeedId();
                // A full view needs an http image URL and a loaded drawable, which is cast to
                // BitmapDrawable. The bitmap goes to FullImage as PNG bytes in an extra. PNG
                // ignores the quality value 100.
                if(forumDetailEntity!=null && forumDetailEntity.getImage()!=null && forumDetailEntity.getImage().contains("http") && commentPic.getDrawable()!=null) {
                    Bitmap bitmap = ((BitmapDrawable) commentPic.getDrawable()).getBitmap();
                    Intent intent = new Intent(ForumDetailPage.this, FullImage.class);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    intent.putExtra("image", byteArray);
                    startActivity(intent);
                    CommunityMainNew.shouldRefreshView = true;
                    overridePendingTransition(R.anim.slide_up_activity, 0);
                }
            }
        });
        // Opens the same comment screen with "seecomment" set to true, and logs no event, unlike
        // the comment button.
        comments_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!authenticator.isUserRegisterd()) {
                    return;
                }

                CommentOnForum.postId = (int)forumDetailEntity.getFeedId();
                MyLogger.println("Post id is 12345 ==" + ForumDetailPage.this.getLocalClassName() + " ==== " + CommentOnForum.postId+"==="+forumDetailEntity.getShortdesc());
                Intent intent = new Intent(ForumDetailPage.this, CommentOnForum.class);
                intent.putExtra("title", forumDetailEntity.getShortdesc());
                intent.putExtra("object", forumDetailEntity);
                intent.putExtra("from", "Feed");
                intent.putExtra("seecomment", true);
                startActivityForResult(intent, 10);
                CommunityMainNew.shouldRefreshView = true;
            }
        });
        commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users named "Guest" get a name prompt (request 500) instead of the comment
                // screen. The name they enter is saved in onActivityResult.
                if (!UserDetailEntity.getInstance(ForumDetailPage.this).getName().equals("Guest")) {

                    CommentOnForum.postId = (int)forumDetailEntity.getFeedId();
                    MyLogger.println("Post id is 12345 ==" + ForumDetailPage.this.getLocalClassName() + " ==== " + CommentOnForum.postId+"==="+forumDetailEntity.getShortdesc());
                    MegoUserEventLogger.initializeEvent(ForumDetailPage.this, "CommunityComment");
                    Intent intent = new Intent(ForumDetailPage.this, CommentOnForum.class);
                    intent.putExtra("title", forumDetailEntity.getShortdesc());

                    intent.putExtra("object", forumDetailEntity);
                    intent.putExtra("from", "Feed");
                    startActivityForResult(intent, 10);
                    CommunityMainNew.shouldRefreshView = true;
                } else {
                    Intent intent = new Intent(ForumDetailPage.this, TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra(
                            "promptTypes" ,
                            TwoButtonDialog.promptTypes.EnterName ) ;

                    startActivityForResult(intent, 500);

                }

            }
        });
        likePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserDetailEntity.getInstance(ForumDetailPage.this).getName().equals("Guest")) {

                    // The request label ("Like" or "Dislike") comes back in
                    // onServerResponseSuccess and decides whether the count goes up or down. The
                    // shimmer runs until a reply or an error.
                    String type = "Like";
                    if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1)
                        type = "Dislike";
                    shimmer.start(likesClick);
                    client.makeRequest("https://api.fitsocial.example/api/v3.0/addFeedLike", getLikeDisParam(forumDetailEntity), type, false, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
                } else {
                    Intent intent = new Intent(ForumDetailPage.this, TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra(
                            "promptTypes" ,
                            TwoButtonDialog.promptTypes.EnterName ) ;

                    startActivityForResult(intent, 500);

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("Result code is 1== " + resultCode+"==="+requestCode+"=="+data);

        // Request 10 is the comment screen, which returns its "count" extra; RESULT_OK without
        // data would throw here.
        if (requestCode ==10  && resultCode == RESULT_OK){
            int comments =0;
            comments =  data.getIntExtra("count",0);
            commentData(comments);
            MyLogger.println("Result code is 3="+requestCode+"== " + comments);
        }else if(requestCode == 500 && resultCode == RESULT_OK){

            // Request 500 is the name dialog. The entered name becomes the first name, while
            // gender and custom fields are copied from the local user. The outcome arrives in
            // onResponse.
            meUser.updateProfileDetails(meUser.getUserObject()
                    .setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(this)))

                    .setFirstname(data.getStringExtra("name"))
                    .setGender(UserDetailEntity.getInstance(this).getGender() + ""), true);

        }

    }

    /**
     * Builds the like request body with email, feed id, choice and type "feed". Status 0 or 2
     * gives "L" and 1 gives "D"; any other number leaves choice empty. For example, status "1" and
     * id 42 give choice "D" with id 42. Any exception returns the string "NA".
     */
    private String getLikeDisParam(CommunityForumEntityNew forumDetail) {
        String params = "NA";
        try {
            // "L" adds a like, "D" removes it
            String choice = "";
            if (Integer.parseInt(forumDetail.getLikeStatus()) == 0 ||Integer.parseInt(forumDetail.getLikeStatus()) ==2)
                choice = "L";
            else if (Integer.parseInt(forumDetail.getLikeStatus()) == 1)
                choice = "D";
            JSONObject obj = new JSONObject();
            obj.put("email", UserDetailEntity.getInstance(this).getEmail());
            obj.put("id", forumDetail.getFeedId());
            obj.put("choice", choice);
            obj.put("type", "feed");
            params = obj.toString();
        } catch (Exception e) {

        }
        return params;
    }

    @Override
    public void onServerResponseSuccess(String label, String response) throws Exception {
        MyLogger.println("<<<< forum detail page success : " + label + " response : " + response);
        // Only intents with an "id" string extra (the push path) write the reply to the cache,
        // under that id, which lets the offline branch of onCreate find it.
        if (label.equalsIgnoreCase("FeedDetail") && response != null) {
            if (getIntent().getStringExtra("id") != null) {
                long newsFeedId = Long.parseLong(getIntent().getStringExtra("id"));
                mCacheSharedData.setNewsFeedById(String.valueOf(newsFeedId),response);
            }
            forumDetailEntity = new Gson().fromJson(response, CommunityForumEntityNew.class);
            initilize(forumDetailEntity);
        } else {
            // Any label other than "FeedDetail" is taken as a like reply, and the shimmer stops
            // first.
            if(shimmer!=null)
                shimmer.cancel();
            MyLogger.println("Forum Like Response = " + label + "==" + response);
            // The reply needs a true "status", or nothing changes. For example, 5 likes with
            // "Like" become 6 and status "1". With "Dislike" the count drops, and at 0 the -1 is
            // rejected, so the count stays 0 while the status still becomes "0". The label
            // comparison ignores case, so "DisLike" matches the "Dislike" request label.
            if (response != null && new JSONObject(response).getBoolean("status")) {
                long like = forumDetailEntity.getTotalLikes();
                if (label.equalsIgnoreCase("Like")) {
                    like++;
                    forumDetailEntity.setLikeStatus("1");

                } else if (label.equalsIgnoreCase("DisLike")) {
                    like--;
                    forumDetailEntity.setLikeStatus("0");
                }
                if (like >= 0)
                    forumDetailEntity.setTotalLikes(like);
                HashMap<String, Long> likesMap = new HashMap<>();
                if (label.equalsIgnoreCase("Dislike"))
                    likesMap.put("likes", -1l);
                else
                    likesMap.put("likes", 1l);

                // Redraws only the counts and the like button; initilize is not run again.
                updateListItem(forumDetailEntity);
            }
        }
    }

    /**
     * Changes the shared post in place, so the back result carries the new comment count. It needs
     * forumDetailEntity to be non-null.
     */
    public void commentData(long commentCount){
        CommunityForumEntityNew forumEntity = forumDetailEntity;
        forumEntity.setTotalComments(commentCount);
        updateListItem(forumEntity);
    }

    /**
     * Uses a plural only above 1, so 0 and 1 both read "Like". The count is hidden at 0 and shown
     * otherwise.
     */
    private void updateListItem(CommunityForumEntityNew updateForum) {
        MyLogger.println("<<<< Visile item 44440 =1= " + updateForum.getTotalComments());
        // Visibility and text are set separately, so a count of 0 still gets "0 Like" text while
        // hidden.
        likesCount.setVisibility(updateForum.getTotalLikes() == 0 ? View.GONE : View.VISIBLE);
        if (updateForum.getTotalLikes() > 1)
            likesCount.setText(updateForum.getTotalLikes() + " Likes");
        else
            likesCount.setText(updateForum.getTotalLikes() + " Like");
        if (comments_new != null) {

            String label = " Comments";
            // 0 and 1 read "Comment" and higher counts read "Comments", and both branches below
            // set the same text.
            if (updateForum.getTotalComments() < 2)
                label = " Comment";
            if (updateForum.getTotalComments() == 0)
                comments_new.setText(updateForum.getTotalComments() + label);
            else
                comments_new.setText(updateForum.getTotalComments() + label);
        }
        // Same colour and icon choice as initilize, so a toggle looks the same as a fresh bind.
        if (Integer.parseInt(updateForum.getLikeStatus()) == 1) {
            MyLogger.println("<<<< Visile item 44440 =2= " + updateForum.getLikeStatus());
            likesClick.setTextColor(getResources().getColor(R.color.healthytips_header));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(mig.mebase.handler.R.drawable.like), null, null, null);
        } else {
            MyLogger.println("<<<< Visile item 44441 =3= " + updateForum.getLikeStatus());
            likesClick.setTextColor(getResources().getColor(R.color.text_color2));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.community_like), null, null, null);
        }

    }

    @Override
    public void onServerResponseError(String label, String response) {
        MyLogger.println("<<<< forum detail page error : " + label + " error : " + response);
        // A failed request only stops the shimmer; the like count and status stay as they were.
        if (shimmer != null)
            shimmer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page owns its Picasso instance, so it shuts it down when the page is destroyed.
        if (picasso != null)
            picasso.shutdown();
    }

    @Override
    public void onBackClick() {
        // Returns the current post, with any like and comment changes, as "object" with RESULT_OK.
        // The extra is null if nothing ever loaded.
        Intent intent=new Intent();
        intent.putExtra("object",forumDetailEntity);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same result as the action bar back; the page finishes itself instead of calling super.
        Intent intent=new Intent();
        intent.putExtra("object",forumDetailEntity);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * The remaining action bar callbacks do nothing on this page.
     */
    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType userType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {
        // Runs after the profile update from request 500. A MevoMegoUserSync is built only on
        // success, and errors are dropped.
        if (e == null) {
            new MevoMegoUserSync(this);
        }
    }
}
