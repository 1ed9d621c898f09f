/*
 * Shows one community forum post in full and lets the viewer like it, comment on it, share it, see
 * who liked it and open its image full screen. The post arrives in one of two ways. It may come as
 * the serialized "object" extra. Otherwise it is fetched by id with a client request tagged
 * "FeedDetail", chosen by the "from" extra, and an offline "megopush" launch reads a cached copy
 * instead. Every client reply comes back through onServerResponseSuccess: a fetched post is
 * rendered by initilize, and any other tag is a like or dislike result applied to
 * forumDetailEntity and redrawn by updateListItem. forumDetailEntity is the shared state the click
 * listeners act on, and it is handed back to the caller when the page is left.
 */
package com.melsavia.social;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.ActionBarClicks;
import com.melsavia.bledemo.dravavik.AppConstants;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.ShadowActionBar;
import com.melsavia.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.bledemo.mevolife.IResponseUpdater;
import com.melsavia.userlogin.MevoMegoUserSync;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.userlogin.VolleyClient;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements three callback interfaces. Client replies land in onServerResponseSuccess and
 * onServerResponseError, action bar events in the ActionBarClicks methods, and profile update
 * results in onResponse.
 */
public class ForumDetailPage extends AppCompatActivity implements IResponseUpdater, ActionBarClicks,MeUserSDKMevo.IResponseHandler{
    ShadowActionBar actionBar;
    TextView commenterName;
    TextView commentCount;
    /**
     * comments_new shows the "N Comment(s)" label and opens the comment list with a returned
     * count; iv_comment_video plays the post video when it has an http URL.
     */
    TextView likesCount;  TextView comments_new;VideoView iv_comment_video;
    ShimmerTextView likesClick;
    TextView commentTitle, commentDate;
    LinearLayout likePost,imageContainer;
    LinearLayout postComment,ln_postShare;
    ImageView commentPic;

    AppSharedData sharedData;
    /**
     * Post being shown. It stays null until the "object" extra, a FeedDetail reply or the offline
     * cache supplies it, and the like and comment handlers change it in place.
     */
    CommunityForumEntityNew forumDetailEntity;

    VolleyClient client;
    LoginAuthenticator authenticator;
    ShareHandler shareHandler;

    WebView webView;
    ImageLoader imgLoader;
    Shimmer shimmer;MeUserSDKMevo meUser;
    /**
     * Stores the raw FeedDetail JSON keyed by the feed id as a string. It is written on a
     * successful fetch and read back when a push launch finds no network.
     */
    CacheSharedData mCacheSharedData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_detail_page);

        MegoUserEventLogger.terminateEvent(ForumDetailPage.this, true, "CommunityDetail");

        // The activity is passed in and implements ActionBarClicks, so the bar's buttons call the
        // callback methods further down.
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.news_f), false, false, false, false);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        System.out.println("<<<< notification generate final 1 : "  );

        sharedData = new AppSharedData(this);
        mCacheSharedData = new CacheSharedData(this);
        commenterName = (TextView) findViewById(R.id.tv_commenter_name);
        commentTitle = (TextView) findViewById(R.id.tv_comment_title);
        commentDate = (TextView) findViewById(R.id.tv_comment_date);
        webView = (WebView) findViewById(R.id.webView);
        commentCount = (TextView) findViewById(R.id.tv_comment_comment);
        likesClick = (ShimmerTextView) findViewById(R.id.tv_comment_likes);
        commentPic = (ImageView) findViewById(R.id.iv_comment_pic);
        likePost = (LinearLayout) findViewById(R.id.ln_postLike);
        postComment = (LinearLayout) findViewById(R.id.ln_postComment);
        imageContainer = (LinearLayout) findViewById(R.id.ln_imageContainer);
        likesCount = (TextView) findViewById(R.id.tv_comment_likes_counter);
        comments_new = (TextView) findViewById(R.id.tv_comment_comment1);
        ln_postShare = (LinearLayout) findViewById(R.id.ln_postShare);
        iv_comment_video = (VideoView)findViewById(R.id.iv_comment_video);


        // Replies to every makeRequest call come back to this activity, carrying the tag given
        // with the request, so the tag alone decides how a reply is handled.
        client = new VolleyClient(this, this);
        shimmer = new Shimmer();
        imgLoader = new ImageLoader(this);
        authenticator = new LoginAuthenticator(this);
        shareHandler = new ShareHandler(this, "25");
        // Profile update results from this instance are delivered to onResponse.
        meUser = MeUserSDKMevo.getInstance(this, this);

        // Launch mode: a ready "object" extra is rendered at once. Without it, "from" picks which
        // extra holds the feed id and whether the post is fetched or read from cache.
        String from = getIntent().getStringExtra("from");
        forumDetailEntity = (CommunityForumEntityNew) getIntent().getSerializableExtra("object");
        if (forumDetailEntity != null) {
            initilize(forumDetailEntity);
        } else {
            // Everything that depends on notification extras runs inside this try. A null "from"
            // or "module", or an id string that is not a number, throws here and is only printed,
            // so nothing is rendered.
            try {
                System.out.println("<<<< notification comment object 1111 : " + from);

                if (from.equalsIgnoreCase("notificationFeed")) {
                    // Feed notifications carry the id as a long extra. When the extra is absent it
                    // defaults to 0, and 0 is what gets requested.
                    long feedID = getIntent().getLongExtra("feedID", 0);
                    client.makeRequest("https://srv.forum.example/api/v3.0/getNewsfeedById", Utils.getSingleKeyJson("id", feedID + ""), "FeedDetail", true, VolleyClient.PromptTypes.CircleWithWait, getResources().getString(R.string.fetching_postdetail));
                } else if (from.equalsIgnoreCase("notificationAPN")) {
                    // Push notifications of this kind carry the id as a string, so it is parsed.
                    // The post fetch is started before the comment screen is opened, so the detail
                    // page is filled in behind it.
                    long feedID = Long.parseLong(getIntent().getStringExtra("feedID"));
                    System.out.println("<<<< notification comment object 2222 : " + (feedID));
                    client.makeRequest("https://srv.forum.example/api/v3.0/getNewsfeedById", Utils.getSingleKeyJson("id", feedID + ""), "FeedDetail", true, VolleyClient.PromptTypes.CircleWithWait, getResources().getString(R.string.fetching_postdetail));

                    String module = getIntent().getStringExtra("module");
                    // Comment and comment-like notifications open CommentOnForum directly. The
                    // module name is passed on as "from" together with the notification's title,
                    // viewId and feedID strings.
                    if (module.equalsIgnoreCase("PostComment") || module.equalsIgnoreCase("PostCommentLike")) {
                        MegoUserEventLogger.initializeEvent(ForumDetailPage.this, "CommunityComment");
                        Intent in = new Intent(this, CommentOnForum.class);
                        in.putExtra("title", getIntent().getStringExtra("title"));
                        in.putExtra("viewId", getIntent().getStringExtra("viewId"));
                        in.putExtra("feedID", getIntent().getStringExtra("feedID"));
                        in.putExtra("from", module);
                        System.out.println("<<<< notification passing viewId 0000 : " + getIntent().getStringExtra("viewId"));
                        startActivity(in);

                    } else if (module.equalsIgnoreCase("PostCommentReply") || module.equalsIgnoreCase("PostCommentReplyLike")) {
                        MegoUserEventLogger.initializeEvent(ForumDetailPage.this, "CommunityComment");
                        Intent in = new Intent(this, CommentOnForum.class);
                        in.putExtra("title", getIntent().getStringExtra("title"));
                        in.putExtra("viewId", getIntent().getStringExtra("viewId"));
                        in.putExtra("feedID", getIntent().getStringExtra("feedID"));
                        in.putExtra("from", module);
                        System.out.println("<<<< notification passing viewId 0000 : " + getIntent().getStringExtra("viewId"));
                        startActivity(in);
                    }
                } else if (from.equalsIgnoreCase("megopush")) {
                   // This launch keeps the id in the "id" extra. onServerResponseSuccess checks
                   // that same extra before caching the reply.
                   long feedID = Long.parseLong(getIntent().getStringExtra("id"));
                    // Fetches only when online. Offline, the page can show a post only if an
                    // earlier successful fetch cached it; on a cache miss it stays empty.
                    if(Utils.isNetworkAvailable(ForumDetailPage.this)) {
                        client.makeRequest("https://srv.forum.example/api/v3.0/getNewsfeedById", Utils.getSingleKeyJson("id", feedID + ""), "FeedDetail", true, VolleyClient.PromptTypes.CircleWithWait, getResources().getString(R.string.fetching_postdetail));
                    }
                    else {
                        // offline: fall back to the cached copy of the post
                        if (mCacheSharedData.getNewsFeedById(String.valueOf(feedID)) != null) {
                            // The cached string is the unmodified FeedDetail reply, so it maps to
                            // the entity with the same Gson conversion as a live response.
                            CommunityForumEntityNew postObj =  new Gson().fromJson(mCacheSharedData.getNewsFeedById(String.valueOf(feedID)), CommunityForumEntityNew.class);
                            forumDetailEntity = postObj;
                            initilize(forumDetailEntity);
                        }
                    }

                }
            } catch (Exception e) {
                System.out.println("<<<< notification comment object exception: " + e);
            }

        }
    }
    /**
     * Handles a new intent while this activity is still alive. Only extras containing the key
     * "notificationAPN" are acted on: the intent is swapped in and recreate runs onCreate again
     * with it. Any other intent is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        System.out.println("<<<< notification generate final 2 : ");
        if (extras != null) {
            System.out.println("<<<< notification generate final 20 : ");
            if (extras.containsKey("notificationAPN")) {
                setIntent(intent);
                recreate();
            }
        }

    }
    /**
     * Binds every view from the post and installs all click listeners. It runs again on each
     * FeedDetail reply, replacing the listeners. The parameter shadows the field, so the listeners
     * act on this object. getUserName, getHeading and getLikeStatus must be non-null, and the like
     * status must parse as an int or a NumberFormatException is thrown.
     */
    private void initilize(final CommunityForumEntityNew forumDetailEntity) {
        // An empty name or "na" in any case hides the author line. Otherwise the "#na" marker is
        // removed, e.g. "user#na" is shown as "user".
        if(forumDetailEntity.getUserName().equalsIgnoreCase("") || forumDetailEntity.getUserName().equalsIgnoreCase("na"))
            commenterName.setVisibility(View.GONE);
        else {
            String commenterNameValue = forumDetailEntity.getUserName();
            if (commenterNameValue.contains("#na")){
                commenterNameValue = commenterNameValue.replace("#na","");
            }
            commenterName.setText(commenterNameValue);
        }
        commenterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on an admin author do nothing. For others the profile opens with the
                // viewer's own email, and FollowerEmail falls back to the viewer's email when the
                // post carries none.
                if(!forumDetailEntity.isAdmin()){
                Intent in = new Intent(ForumDetailPage.this, ProfileActivity.class);
                in.putExtra("from", "profile");
                in.putExtra("email", UserDetailEntity.getInstance(ForumDetailPage.this).getEmail());
                in.putExtra("forumid", forumDetailEntity.getFeedId());
                if(forumDetailEntity.getEmail().equalsIgnoreCase(""))
                    in.putExtra("FollowerEmail", UserDetailEntity.getInstance(ForumDetailPage.this).getEmail());
                else
                in.putExtra("FollowerEmail", forumDetailEntity.getEmail());
                in.putExtra("title", forumDetailEntity.getUserName());
                in.putExtra("image", forumDetailEntity.getUserImg());
                startActivity(in);}
            }
        });


        // Count below 2 takes the singular label: 0 hides the view, 1 shows "1 Like", 3 shows "3
        // Likes".
        String likeUnit = " Likes";
        if (forumDetailEntity.getTotalLikes() < 2)
            likeUnit = " Like";
        if (forumDetailEntity.getTotalLikes()==0)
            likesCount.setVisibility(View.GONE);
        else {
            likesCount.setVisibility(View.VISIBLE);
            likesCount.setText(forumDetailEntity.getTotalLikes() + likeUnit);
        }


        likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only registered users reach the list of likers; other taps are silently ignored.
                if (authenticator.isUserRegisterd()) {
                    Intent in=new Intent(ForumDetailPage.this,LikeList.class);
                    in.putExtra("id",forumDetailEntity.getFeedId());
                    startActivity(in);
                }
            }
        });
        System.out.println("<<<< heading in detail : "  + forumDetailEntity.getHeading());

        // A heading that is empty or "na" in any case is hidden, the same rule used for the author
        // name.
        if (forumDetailEntity.getHeading().equalsIgnoreCase("") || forumDetailEntity.getHeading().equalsIgnoreCase("na")){
            System.out.println("<<<< heading in detail 0000 : "  + forumDetailEntity.getHeading());
            commentTitle.setVisibility(View.GONE);
        }else{
            System.out.println("<<<< heading in detail 1111 : "  + forumDetailEntity.getHeading());
            commentTitle.setText(forumDetailEntity.getHeading());
        }

        // "NA" stands for no media, so a null field and an explicit "NA" take the same hidden
        // path.
        String img1 = "NA",videoview="NA";

        if (forumDetailEntity.getVideo() != null) {
            videoview = forumDetailEntity.getVideo();
        }
        if (videoview.equalsIgnoreCase("NA")) {
            iv_comment_video.setVisibility(View.GONE);

        } else {
            MyLogger.println("Visible videoview is img1" + videoview);
            iv_comment_video.setVisibility(View.VISIBLE);
            iv_comment_video.setTag(videoview);
            // Only values containing "http" are loaded and auto-started; any other value leaves
            // the view visible and empty. setZOrderOnTop draws the video surface above the rest of
            // the window.
            if (videoview != null && videoview.contains("http")) {
                MyLogger.println("Visible videoview is videoview 0000 : " + videoview );

                Uri video = Uri.parse(videoview);
                iv_comment_video. setVideoURI(video);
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

        if (forumDetailEntity.getImage() != null) {
            img1 = forumDetailEntity.getImage();
        }
        if (img1.equalsIgnoreCase("NA")) {
            commentPic.setVisibility(View.GONE);
        } else {

            MyLogger.println("Visible image is img1" + img1);
            commentPic.setVisibility(View.VISIBLE);
            commentPic.setTag(img1);
            // The image URL is kept as the view's tag, and the bitmap is fetched by imgLoader at
            // "LARGE" size.
            imgLoader.DisplayImageWithoutDefault(img1, this, commentPic, "LARGE");

        }

        // The description is spliced between a head that declares a font face and a body styled as
        // justified grey text. The markup goes through Utils.fromHtml, and its string form is what
        // the WebView loads.
        String youtContentStr = String.valueOf(Utils.fromHtml("<![CDATA[<head><style>@font-face {font-family: 'roboto';src: url('file:///assets/RobotoMonoRegular.ttf');}body {font-family: 'roboto';}</style></head><body style=\"text-align:justify;color:#6a7576; \">" +
               forumDetailEntity.getDescription()
                +"</body>]]>"));

        WebSettings webSettings = webView.getSettings();
        Resources res = getResources();
        webSettings.setDefaultFontSize(14);
        webView.loadData(youtContentStr, "text/html; charset=UTF-8", null);
        webView.setVisibility(View.VISIBLE);

        // The comment label is always shown, even at zero: counts below 2 give " Comment", so 0
        // reads "0 Comment".
        String commentUnit = " Comments";
        if (forumDetailEntity.getTotalComments() < 2)
            commentUnit = " Comment";
        comments_new.setText(forumDetailEntity.getTotalComments() + commentUnit);
        ln_postShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareHandler.shareFeedsPost(forumDetailEntity.getFeedId());
            }
        });
        // The post time is formatted twice by the UTC helper and joined as "MMM dd, yyyy at hh:mm
        // a".
        commentDate.setText(Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "MMM dd, yyyy") + " at " + Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "hh:mm a"));
        likePost.setTag(likesClick);

        // A like status of 1 means the viewer has liked the post and gets the highlighted colour
        // and filled icon; any other number gets the plain style. updateListItem repeats this rule
        // after a like reply.
        if(Integer.parseInt(forumDetailEntity.getLikeStatus())==1){
            likesClick.setTextColor(getResources().getColor(R.color.healthytips_header));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.like), null, null, null);
        }else{
            likesClick.setTextColor(getResources().getColor(R.color.text_color2));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.community_like), null, null, null);
        }

        postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authenticator.isUserRegisterd()) {
                    // The feed id is narrowed to int for the static CommentOnForum.postId, so ids
                    // above the int range wrap around.
                    int id = (int)forumDetailEntity.getFeedId();
                    CommentOnForum.postId=id;
                    MyLogger.println("Post id is 12345 =="+ getLocalClassName() + " ==== " +id + "===" +forumDetailEntity.getShortdesc());
                    MegoUserEventLogger.initializeEvent(ForumDetailPage.this, "CommunityComment");
                    Intent in = new Intent(ForumDetailPage.this, CommentOnForum.class);
                    in.putExtra("title", forumDetailEntity.getShortdesc());
                    in.putExtra("object", forumDetailEntity);
                    in.putExtra("from","Feed");
                    // Opened with request code 112, which onActivityResult does not handle, so
                    // whatever the composer returns is not applied here.
                    startActivityForResult(in, 112);
                    CommunityMainNew.shouldRefreshView = true;
                }
            }
        });
        commentPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authenticator.isUserRegisterd()) {
                    int id = (int)forumDetailEntity.getFeedId();
                    CommentOnForum.postId=id;
                    // Opens the full image only when the post has an http image and the loader has
                    // already set a drawable. The drawable is cast to BitmapDrawable and
                    // recompressed as PNG, which is lossless, so quality 100 has no effect. The
                    // bytes travel as the "image" extra.
                    if (forumDetailEntity != null && forumDetailEntity.getImage() != null && forumDetailEntity.getImage().contains("http") && commentPic.getDrawable() != null) {
                        Bitmap bitmap = ((BitmapDrawable) commentPic.getDrawable()).getBitmap();
                        Intent in = new Intent(ForumDetailPage.this, FullImage.class);
                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
                        in.putExtra("image", bs.toByteArray());
                        startActivity(in);
                        CommunityMainNew.shouldRefreshView = true;
                        overridePendingTransition(R.anim.slide_up_activity, 0);
                    }
                }
            }
        });
        comments_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authenticator.isUserRegisterd()) {

                    int id = (int)forumDetailEntity.getFeedId();
                    CommentOnForum.postId=id;
                    MyLogger.println("Post id is 12345 =="+ getLocalClassName() + " ==== " +id + "===" +forumDetailEntity.getShortdesc());

                    Intent in = new Intent(ForumDetailPage.this, CommentOnForum.class);
                    in.putExtra("title", forumDetailEntity.getShortdesc());
                    in.putExtra("object", forumDetailEntity);
                    in.putExtra("from","Feed");
                    // "seecomment" opens the comment list. Request code 10 makes onActivityResult
                    // apply the returned comment count.
                    in.putExtra("seecomment",true);
                    startActivityForResult(in, 10);
                    CommunityMainNew.shouldRefreshView = true;
                }
            }
        });

        commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users whose name is exactly "Guest" are sent to the name prompt with code 500
                // instead of the comment screen.
                if (!UserDetailEntity.getInstance(ForumDetailPage.this).getName().equals("Guest")) {
                    int id = (int)forumDetailEntity.getFeedId();
                    CommentOnForum.postId=id;
                    MyLogger.println("Post id is 12345 =="+ getLocalClassName() + " ==== " +id + "===" +forumDetailEntity.getShortdesc());
                    MegoUserEventLogger.initializeEvent(ForumDetailPage.this, "CommunityComment");
                    Intent in = new Intent(ForumDetailPage.this, CommentOnForum.class);
                    in.putExtra("title", forumDetailEntity.getShortdesc());
                    in.putExtra("object", forumDetailEntity);
                    in.putExtra("from","Feed");

                    startActivityForResult(in, 10);
                    CommunityMainNew.shouldRefreshView = true;
                }else {

                    Intent intent = new Intent(ForumDetailPage.this, TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    startActivityForResult(intent, 500);
                }
            }
        });

        likePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!UserDetailEntity.getInstance(ForumDetailPage.this).getName().equals("Guest")) {
                    // The tag reflects the action to perform: "Dislike" when already liked,
                    // otherwise "Like". The reply handler uses it to move the count. Shimmer runs
                    // on the like label until the reply or the error cancels it.
                    String tag = Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1 ? "Dislike" : "Like";
                    shimmer.start(likesClick);
                    client.makeRequest("https://srv.forum.example/api/v3.0/addFeedLike", getLikeDisParam(forumDetailEntity), tag, false, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
                }else {
                    Intent intent = new Intent(ForumDetailPage.this, TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    startActivityForResult(intent, 500);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Result code is 1== "+ resultCode  + "===" + requestCode + "==" + data);
        // Code 10 comes from the comment list. data is read without a null check, so a RESULT_OK
        // reply must carry an intent, and a missing "count" becomes 0.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            int count = data.getIntExtra("count", 0);
            commentData(count);
            System.out.println("Result code is 3="+ requestCode  + "== "+ count );
        }
        else if (requestCode == 500 && resultCode == RESULT_OK) {
            // Code 500 comes from the name prompt. The SDK user object gets the entered first
            // name, the stored gender as a string and the custom profile built by Utils, and the
            // result arrives in onResponse.
            meUser.updateProfileDetails(meUser.getUserObject().
                    setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(ForumDetailPage.this)))
                    .setFirstname(data.getStringExtra("name"))
                    .setGender(UserDetailEntity.getInstance(this).getGender() + ""),true);

        }
    }

    /**
     * Builds the like request body. Status 0 or 2 becomes choice "L", 1 becomes "D", and any other
     * number becomes "". For example, status 0 on feed 42 gives
     * {"email":…,"id":42,"choice":"L","type":"feed"}. A parse or JSON failure returns "NA", which
     * is then sent as the body.
     */
    private String getLikeDisParam(CommunityForumEntityNew postDetail) {
        String value = "NA";
        try {
            String likeDislikeValue = "";
            if (Integer.parseInt(postDetail.getLikeStatus()) == 0 || Integer.parseInt(postDetail.getLikeStatus()) == 2)
                likeDislikeValue = "L";
            else if (Integer.parseInt(postDetail.getLikeStatus()) == 1)
                likeDislikeValue = "D";
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("email", UserDetailEntity.getInstance(this).getEmail());
            jsonObj.put("id", postDetail.getFeedId());
            jsonObj.put("choice", likeDislikeValue);
            jsonObj.put("type", "feed");

            value = jsonObj.toString();
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public void onServerResponseSuccess(String reqTag, String response) throws Exception {
        System.out.println("<<<< forum detail page success : " +reqTag + " response : " +response);
        // A FeedDetail reply replaces the shown post; every other tag is treated as a like or
        // dislike reply.
        if (reqTag.equalsIgnoreCase("FeedDetail") && response != null) {
            // only the "megopush" launch carries an "id" extra to cache under
            String feedIdExtra = getIntent().getStringExtra("id");
            if (feedIdExtra != null) {
                // The id is parsed and written back with String.valueOf, so the key matches the
                // one onCreate reads offline, e.g. "0042" is stored under "42".
                long feedID = Long.parseLong(feedIdExtra);
                mCacheSharedData.setNewsFeedById(String.valueOf(feedID),response);
            }
            CommunityForumEntityNew postObj =  new Gson().fromJson(response, CommunityForumEntityNew.class);
            forumDetailEntity = postObj;
            initilize(forumDetailEntity);

        } else {
            // The shimmer stops before the status is checked, so it also stops when the server
            // reports failure.
            if (shimmer != null)
                shimmer.cancel();
            System.out.println("Forum Like Response = " + reqTag + "==" + response);
            if (response != null) {
                boolean status = new JSONObject(response).getBoolean("status");
                if (status) {
                    // Example: with 4 likes, "Like" gives 5 and status "1", while "Dislike"
                    // (matched to "DisLike" ignoring case) gives 3 and status "0". A result below
                    // zero is not stored, so a count of 0 stays 0.
                    long currentLike = forumDetailEntity.getTotalLikes();
                    if (reqTag.equalsIgnoreCase("Like")) {
                        ++currentLike;
                        forumDetailEntity.setLikeStatus("1");
                    } else if (reqTag.equalsIgnoreCase("DisLike")) {
                        --currentLike;
                        forumDetailEntity.setLikeStatus("0");
                    }
                    if (currentLike >= 0)
                        forumDetailEntity.setTotalLikes(currentLike);

                    HashMap<String, String> updatedEntity = new HashMap<>();
                    if (reqTag.equalsIgnoreCase("Dislike")) {
                    }
                    updateListItem(forumDetailEntity);
                }
            }
        }

    }

    /**
     * Stores the count returned by the comment list and redraws the counters. forumDetailEntity
     * must already be set, or this throws.
     */
    public void  commentData(long commentCount) {

        CommunityForumEntityNew feed = forumDetailEntity;
        feed.setTotalComments(commentCount);
        updateListItem(feed);
    }

    /**
     * Redraws only the like label, the comment label and the like styling from the entity;
     * listeners and other views are left as initilize set them. Like text uses " Likes" only above
     * 1, so 1 reads "1 Like".
     */
    private void updateListItem(CommunityForumEntityNew commentObj) {
        MyLogger.println("<<<< Visile item 44440 =1= " + commentObj.getTotalComments() );
        likesCount.setVisibility(commentObj.getTotalLikes() == 0 ? View.GONE : View.VISIBLE);
        if (commentObj.getTotalLikes() > 1 )
            likesCount.setText(commentObj.getTotalLikes() + " Likes");
        else
            likesCount.setText(commentObj.getTotalLikes() + " Like");

        if (comments_new!=null) {
            String commentUnit = " Comments";
            if (commentObj.getTotalComments() < 2)
                commentUnit = " Comment";
            if (commentObj.getTotalComments() == 0)
                comments_new.setText(commentObj.getTotalComments() + commentUnit);
            else
                comments_new.setText(commentObj.getTotalComments() + commentUnit);
        }

        if(Integer.parseInt(commentObj.getLikeStatus())==1)
        {
            MyLogger.println("<<<< Visile item 44440 =2= " + commentObj.getLikeStatus() );

            likesClick.setTextColor(getResources().getColor(R.color.healthytips_header));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.like), null, null, null);
        }
        else
        {
            MyLogger.println("<<<< Visile item 44441 =3= " + commentObj.getLikeStatus() );

            likesClick.setTextColor(getResources().getColor(R.color.text_color2));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.community_like), null, null, null);
        }
    }


    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {
        System.out.println("<<<< forum detail page error : " +reqTag + " error : " +errorMessage);
        if (shimmer != null)
            shimmer.cancel();

    }

    @Override
    public void onBackClick() {
        Intent refreshCommunity = new Intent();
        refreshCommunity.putExtra("object", forumDetailEntity);
        setResult(RESULT_OK,refreshCommunity);
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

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
    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse response) {

        // A successful profile update constructs MevoMegoUserSync with this activity; errors are
        // ignored.
        if (e == null) {
            new MevoMegoUserSync(this);
        }
    }

    @Override
    public void onBackPressed() {
        Intent refreshCommunity = new Intent();
        refreshCommunity.putExtra("object", forumDetailEntity);
        setResult(RESULT_OK,refreshCommunity);
        finish();
    }
}
