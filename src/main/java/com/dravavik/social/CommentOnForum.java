/*
 * Shows the comment thread of a community feed post, or the replies under one comment, and lets
 * the user post, edit, delete and like entries. The "from" extra picks the mode: initView derives
 * the static postId and an adapter from it, then asks the server for the first page or, when
 * offline, loads the cached list. Each server reply comes back through onServerResponseSuccess,
 * which switches on the request tag, updates commentList or replyList, writes that list back to
 * AppSharedData under its id and rebuilds the "more" footer. An image reaches a comment through a
 * chain of permission, pick or capture, crop and optional background compression that ends in the
 * encodedImage string sent with the next comment. Edit and delete start from a result under
 * request code 606 that stores the row index in commentPos for the later request or edit screen.
 */
package com.dravavik.social;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrofen.ImageLoader.ImageLoader;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.TopCropImageView;
import com.dravavik.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.MevoMegoUserSync;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class CommentOnForum extends AppCompatActivity implements ActionBarClicks, IResponseUpdater, MeUserSDKMevo.IResponseHandler {

    private static final int BOTH = 3;
    ImageLoader imgLoader;
    ShadowActionBar actionBar;
    VolleyClient client;
    ListView commentListView;
    EditText commentText;

    CommentsOnCommentAdapter adapter;
    ArrayList<CommentsEntityNew> commentList;
    View footerView, headerView;
    AppSharedData mSharedData;
    Context context;

    RelativeLayout userLayout;
    CardView mainLayout;
    ImageView imgthumb;
    TextView commenterName, commentMesz, likesCount, commentDate, commentCount, commentCountInside;
    LinearLayout likePost, postComment;
    LinearLayout imageContainer;
    TextView likesClick;

    ReplyOnCommentAdapter replyAdapter;
    ArrayList<ReplyEntity> replyList;
    /**
     * Screen mode taken from the "from" extra: "Feed" and "Comment" are the two list modes, and
     * the four PostComment* values open a feed's comments from an id string; request builders and
     * response branches compare it ignoring case.
     */
    String from = "";
    /**
     * Static, so one value is shared by every instance of this screen; it holds the feed id in
     * feed modes and the comment id in "Comment" mode, and the card's comment button overwrites it
     * before starting a new instance.
     */
    public static long postId;

    /**
     * Static flag set to 1 by the gallery and camera buttons; a result under request code 3 is
     * decoded into the preview only while it is 1, and nothing in this class sets it back to -1.
     */
    private static int currentClicked = -1;
    TopCropImageView commentPic;
    RelativeLayout frame_iv_comment_img;
    ImageView iv_gallery;
    ImageView iv_cameraaa;
    ImageView commentImg;
    ImageView iv_comment_cancel;

    long commentPos;    // used to store comment position for edit and delete.

    ImageView send;
    Context mContext;
    CacheSharedData mCachedData;

    MeUserSDKMevo meUser;

    /**
     * total comment count returned to the caller, -1 while unchanged
     */
    int totalComment = -1;
    /**
     * True when the caller opened the screen only to read comments; onCreate then keeps the soft
     * keyboard hidden.
     */
    boolean seecomment = false;
    /**
     * Shared click handler for the send, gallery, camera and image-cancel buttons, told apart by
     * view id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == send.getId()) {

                System.out.println("From === " + from);

                // A user still named "Guest" cannot post; they get a name prompt, and its result
                // under request code 500 renames the profile in onActivityResult.
                if (!UserDetailEntity.getInstance(mContext).getName().equals("Guest")) {

                    // The text is trimmed, so input of only spaces is rejected even though the
                    // text watcher has already lit the send button.
                    if (commentText.getText().toString().trim().length() < 1) {
                        Utils.showToast(CommentOnForum.this, "Please enter comment");
                    } else {
                        // The preview is hidden before sending but encodedImage is kept, so a
                        // picked image still goes out through getInsertCommentParam; it is cleared
                        // after a successful InsertComment response.
                        frame_iv_comment_img.setVisibility(View.GONE);
                        // Without a synced user account nothing is sent and no message is shown.
                        if (mSharedData.isMegoUserSync()) {
                            // Feed and all PostComment* modes add a comment to postId; only
                            // "Comment" mode posts a reply, and the reply body carries no image.
                            if (from.equalsIgnoreCase("Feed")) {
                                client.makeRequest("https://srv.community.example/api/v3.0/addFeedComment", getInsertCommentParam(postId), "InsertComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                            } else if (from.equalsIgnoreCase("Comment")) {
                                client.makeRequest("https://srv.community.example/api/v3.0/addFeedCommentReply", getReplyPostParam(postId), "InsertReply", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                            } else if (from.equalsIgnoreCase("PostComment") || from.equalsIgnoreCase("PostCommentLike") || from.equalsIgnoreCase("PostCommentReplyLike") || from.equalsIgnoreCase("PostCommentReply")) {
                                client.makeRequest("https://srv.community.example/api/v3.0/addFeedComment", getInsertCommentParam(postId), "InsertComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent(mContext, TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    startActivityForResult(intent, 500);
                }

            } else if (v.getId() == iv_gallery.getId()) {
                // Marks that an image flow was started from this screen, which the request code 3
                // result checks.
                currentClicked = 1;
                Utils.hideKeyboard(CommentOnForum.this);
                // Runtime permissions exist from API 23, so older devices open the picker at once
                // while newer ones check and, if needed, request storage access first.
                if (Build.VERSION.SDK_INT >= 23) {
                    getGalleryPermission();
                } else {
                    openGallery();
                }
            } else if (v.getId() == iv_cameraaa.getId()) {
                currentClicked = 1;
                Utils.hideKeyboard(CommentOnForum.this);
                // Same API 23 split as the gallery: camera access is checked at run time before
                // the capture opens.
                if (Build.VERSION.SDK_INT >= 23) {
                    getCameraPermission();
                } else {
                    openCamera();
                }
            } else if (v.getId() == iv_comment_cancel.getId()) {
                // Dropping the preview also clears encodedImage, so the next comment is sent with
                // an empty image field.
                frame_iv_comment_img.setVisibility(View.GONE);
                encodedImage = "";
            }

        }
    };
    /**
     * Post shown in "Feed" mode; a like or dislike response replaces it, and the footer and edit
     * paths read its totals and id.
     */
    CommunityForumEntityNew forumDetailEntity = null;
    /**
     * Parent comment in "Comment" mode; its id keys replies in requests, in the cache and in the
     * reply adapter.
     */
    CommentsEntityNew commentEntity = null;
    /**
     * Image attached to the next comment, as produced by Utils.getCommunityImage; an empty string
     * means no image.
     */
    String encodedImage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_comment);
        mCachedData = new CacheSharedData(this);
        mContext = this;
        // This activity is passed as the response handler, so profile updates started after the
        // name prompt report back to onResponse.
        meUser = MeUserSDKMevo.getInstance(mContext, this);

        MegoUserEventLogger.terminateEvent(this, true, "CommunityComment");
        Utils.hideKeyboard(this);
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.comment_heading), false, false, false, false);
        mSharedData = new AppSharedData(this);
        context = this;
        // ADJUST_RESIZE shrinks the window above the soft keyboard, which Android does not do for
        // fullscreen windows, so fullscreen is also forced off here.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Utils.setstatusBarColor(R.color.community_header_status, this);

        from = "";
        // The extras bundle must be present, since getExtras() is read without a null check for
        // both "from" and "seecomment".
        from = getIntent().getExtras().getString("from");
        seecomment = getIntent().getExtras().getBoolean("seecomment");
        MyLogger.println("check>>>>seecomment>>1>" + seecomment);
        // initView must run after from is set, because it picks the id source and the adapter from
        // it.
        initView();
        // -1 means the count has not changed, so back navigation hands no result back until a
        // comment is posted or deleted.
        totalComment = -1;
        if (seecomment) {
            MyLogger.println("check>>>>seecomment>>2>" + seecomment);
            // Read-only opens keep the keyboard closed at start instead of focusing the input.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    private void initView() {

        // Each mode has its own id source: the serialized post, the serialized comment, or a
        // "feedID" string extra.
        if (from.equalsIgnoreCase("Feed")) {
            forumDetailEntity = (CommunityForumEntityNew) getIntent().getSerializableExtra("object");

            MyLogger.println("Comment value is == " + postId + "==" + forumDetailEntity);
            if (forumDetailEntity != null) {
                postId = forumDetailEntity.getFeedId();
            }
        } else if (from.equalsIgnoreCase("Comment")) {
            commentEntity = (CommentsEntityNew) getIntent().getSerializableExtra("object");
            if (commentEntity != null) {
                postId = commentEntity.getCommentId();

            }
            MyLogger.println("Comment value is == " + from + " postID " + postId + "==" + commentEntity);
        } else if (from.equalsIgnoreCase("PostComment") || from.equalsIgnoreCase("PostCommentLike")) {
            // The regex only asks for a digit anywhere in the string; e.g. "57" passes and sets
            // postId to 57, while a missing extra leaves postId at its earlier static value.
            if (getIntent().getStringExtra("feedID") != null && getIntent().getStringExtra("feedID").matches(".*\\d+.*")) {
                postId = Integer.parseInt(getIntent().getStringExtra("feedID"));
            }

            MyLogger.println("Comment value is == " + postId + "==" + commentEntity);
        } else if (from.equalsIgnoreCase("PostCommentReply") || from.equalsIgnoreCase("PostCommentReplyLike")) {
            if (getIntent().getStringExtra("feedID") != null && getIntent().getStringExtra("feedID").matches(".*\\d+.*")) {
                postId = Integer.parseInt(getIntent().getStringExtra("feedID"));
            }

            MyLogger.println("Comment value is == " + postId + "==" + commentEntity);
        }

        imgLoader = new ImageLoader(this);
        // The activity is the response listener, so every request made through client ends in
        // onServerResponseSuccess or onServerResponseError.
        client = new VolleyClient(this, this);
        commentListView = (ListView) findViewById(R.id.lv_commentsoncomment);
        commentText = (EditText) findViewById(R.id.et_commentoncomment);
        send = (ImageView) findViewById(R.id.tv_comment_send);
        send.setOnClickListener(mClick);
        // Send starts dimmed; the text watcher raises it to full opacity once any character is
        // typed.
        send.setAlpha(0.5f);

        iv_gallery = (ImageView) findViewById(R.id.iv_gallery);
        iv_cameraaa = (ImageView) findViewById(R.id.iv_cameraaa);
        commentImg = (ImageView) findViewById(R.id.iv_comment_img);
        frame_iv_comment_img = (RelativeLayout) findViewById(R.id.frame_iv_comment_img);

        iv_comment_cancel = (ImageView) findViewById(R.id.iv_comment_cancel);
        iv_gallery.setOnClickListener(mClick);
        iv_cameraaa.setOnClickListener(mClick);
        iv_comment_cancel.setOnClickListener(mClick);

        // The keyboard is hidden on each scroll state change of the list.
        commentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                Utils.hideKeyboard(CommentOnForum.this);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLogger.println("check<<<<edittext<<beforeTextChanged<<<" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLogger.println("check<<<<edittext<<onTextChanged<<<" + s);
                // The alpha only signals state; the send click still runs its own trimmed-length
                // check.
                if (s.length() > 0) {
                    send.setAlpha(1f);
                } else {
                    send.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLogger.println("check<<<<edittext<<afterTextChanged<<<" + s);
            }
        });

        // if getting forum title as extra from other activities

        try {
            // The title extra is only logged; nothing on screen uses it.
            String titleMesz = getIntent().getStringExtra("title");
            MyLogger.println("forum title s = " + titleMesz);
        } catch (Exception e) {
            MyLogger.println("comment on forum exception = " + e.getMessage());
        }

        commentList = new ArrayList<CommentsEntityNew>();
        replyList = new ArrayList<ReplyEntity>();
        // Feed and PostComment* modes list comments through CommentsOnCommentAdapter; "Comment"
        // mode lists replies with its own adapter.
        if (from.equalsIgnoreCase("Feed") || from.equalsIgnoreCase("PostComment") || from.equalsIgnoreCase("PostCommentLike") || from.equalsIgnoreCase("PostCommentReply") || from.equalsIgnoreCase("PostCommentReplyLike")) {
            adapter = new CommentsOnCommentAdapter(this, commentList, commentListView, from);
            commentListView.setAdapter(adapter);

            // Online, the first page (index 0) is fetched and appended in the CommentsOnComment
            // branch; offline, the cached list for this id replaces the empty one.
            if (Utils.isNetworkAvailable(context)) {
                client.makeRequest("https://srv.community.example/api/v3.0/getFeedComments", getCommentsOnCommentParam(postId, 0), "CommentsOnComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
            } else {
                commentList = mSharedData.getCommentsList(String.valueOf(postId));
                adapter.setData(commentList);
            }

        } else if (from.equalsIgnoreCase("Comment")) {
            replyAdapter = new ReplyOnCommentAdapter(this, replyList, commentListView);
            commentListView.setAdapter(replyAdapter);
            if (Utils.isNetworkAvailable(context)) {
                // Replies are paged by the parent comment's id, so commentEntity must be non-null
                // in this mode.
                client.makeRequest("https://srv.community.example/api/v3.0/getFeedCommentReply", getCommentsOnCommentParam(commentEntity.getCommentId(), 0), "ReplyOnComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
            } else {
                replyList = mSharedData.getReplyList(String.valueOf(commentEntity.getCommentId()));
                replyAdapter.setData(replyList, commentEntity.getCommentId());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A changed count is handed back as "count" with RESULT_OK so the caller can update its
        // counter.
        if (totalComment != -1) {
            Intent backIntent = new Intent();
            backIntent.putExtra("count", totalComment);
            setResult(RESULT_OK, backIntent);
            finish();
        }

        super.onBackPressed();
    }

    /**
     * Rebuilds the "more" footer after each server response: the old footer is removed, a fresh
     * one inflated, and it is added only while the server reports more entries than are loaded.
     * E.g. a post with 25 comments and 10 loaded shows the footer, and its click asks for index
     * 10.
     */
    private void updateFooterView() {
        int count = commentListView.getFooterViewsCount();
        if (footerView != null && count > 0) {
            commentListView.removeFooterView(footerView);
        }
        footerView = getLayoutInflater().inflate(R.layout.view_more_comment, null, false);
        System.out.println("====From == " + from);
        if (from.equalsIgnoreCase("Feed")) {
            System.out.println("====From == 0000 " + from + " forumDetailEntity : " + forumDetailEntity.toString());
            System.out.println("====From == 1111 " + from + " commentList : " + commentList.toString());
            // Feed compares against the post's total; every other mode falls to the reply branch
            // and reads commentEntity.
            if (forumDetailEntity.getTotalComments() > commentList.size()) {
                commentListView.addFooterView(footerView);
            }
        } else {
            System.out.println("Reply size is == " + commentEntity.getTotalReply() + "===" + replyList.size());
            if (commentEntity.getTotalReply() > replyList.size()) {
                commentListView.addFooterView(footerView);
            }

        }
        // Pages use the loaded size as the next index, so responses append in order; a second
        // click before the response returns asks for the same index again.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from.equalsIgnoreCase("Feed")) {
                    client.makeRequest("https://srv.community.example/api/v3.0/getFeedComments", getCommentsOnCommentParam(postId, commentList.size()), "CommentsOnComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                } else if (from.equalsIgnoreCase("Comment")) {
                    // A new reply adapter is set over the same replyList before the next page is
                    // requested.
                    replyAdapter = new ReplyOnCommentAdapter(CommentOnForum.this, replyList, commentListView);
                    commentListView.setAdapter(replyAdapter);
                    client.makeRequest("https://srv.community.example/api/v3.0/getFeedCommentReply", getCommentsOnCommentParam(commentEntity.getCommentId(), replyList.size()), "ReplyOnComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                }
            }
        });
        commentListView.deferNotifyDataSetChanged();

    }

    /**
     * Dispatches on the request tag; an exception thrown in any branch also skips updateFooterView
     * for that response, since the footer call sits inside the same try.
     */
    @Override
    public void onServerResponseSuccess(String reqTag, String response) {
        MyLogger.println("Comment on comment response == " + reqTag + "===" + response);
        try {
            if (reqTag.equalsIgnoreCase("CommentsOnComment")) {

                // A page load hides any image preview that was left open.
                if (frame_iv_comment_img.getVisibility() == View.VISIBLE) {
                    frame_iv_comment_img.setVisibility(View.GONE);
                }
                Gson gson = new Gson();
                try {
                    // A malformed element stops the loop but keeps the elements added before it;
                    // the list is then shown and cached as it stands.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String commentJson = jsonArray.getString(i);
                        CommentsEntityNew commentObj = gson.fromJson(commentJson, CommentsEntityNew.class);
                        // Entries are appended, not replaced, which lets footer pages add to the
                        // first page.
                        commentList.add(commentObj);
                    }
                } catch (Exception e) {
                }
                adapter.setData(commentList);
                // Cached under the post id as a string, the same key initView reads when offline.
                mSharedData.setCommentList(String.valueOf(postId), commentList);
            } else if (reqTag.equalsIgnoreCase("ReplyOnComment")) {
                System.out.println("<<<< notification reply 0000 : " + response);
                Gson gson = new Gson();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String commentJson = jsonArray.getString(i);
                        ReplyEntity commentObj = gson.fromJson(commentJson, ReplyEntity.class);
                        replyList.add(commentObj);
                    }
                    System.out.println("<<<< notification reply 1111 : " + replyList.toString());
                } catch (Exception e) {
                    System.out.println("<<<< notification reply exception : " + e);
                }
                replyAdapter.setData(replyList, commentEntity.getCommentId());
                mSharedData.setReplyList(String.valueOf(commentEntity.getCommentId()), replyList);
            } else if (reqTag.equalsIgnoreCase("InsertReply")) {
                // Success is detected by a substring of the raw response; the new reply is taken
                // from its "data" field.
                if (response.contains("Reply posted successfully")) {
                    try {
                        JSONObject mainObj = new JSONObject(response);
                        String dataString = mainObj.getString("data");
                        ReplyEntity commentObj = new Gson().fromJson(dataString, ReplyEntity.class);

                        replyList.add(commentObj);
                        replyAdapter.setData(replyList, commentEntity.getCommentId());
                        mSharedData.setReplyList(String.valueOf(commentEntity.getCommentId()), replyList);
                        // The input is cleared only after the reply is stored, so a failed parse
                        // leaves the text in place for another try.
                        commentText.setText("");
                        Utils.hideKeyboard(this);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The scroll to the last row runs 100 ms later on the list's queue, after
                    // setData has been applied.
                    commentListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("Scroll to down");
                            Utils.hideKeyboard(CommentOnForum.this);
                            commentListView.smoothScrollToPosition(replyAdapter.getCount() - 1);
                        }
                    }, 100);
                }
            } else if (reqTag.equalsIgnoreCase("InsertComment")) {
                if (response.contains("Comment posted successfully")) {
                    try {
                        JSONObject mainObj = new JSONObject(response);
                        String dataString = mainObj.getString("data");
                        // The server's "total" becomes totalComment, which back navigation returns
                        // to the caller.
                        totalComment = mainObj.getInt("total");
                        CommentsEntityNew commentObj = new Gson().fromJson(dataString, CommentsEntityNew.class);

                        commentList.add(commentObj);
                        adapter.setData(commentList);
                        mSharedData.setCommentList(String.valueOf(postId), commentList);
                        commentText.setText("");
                        encodedImage = "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    commentListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("Scroll to down");
                            Utils.hideKeyboard(CommentOnForum.this);
                            commentListView.smoothScrollToPosition(adapter.getCount() - 1);
                        }
                    }, 100);
                }
            } else if (reqTag.equalsIgnoreCase("delete")) {
                // Matches the "Delete" tag sent by deleteComment, since tags are compared ignoring
                // case; success means msg contains the text "successfuly" as spelled here.
                JSONObject mainObj = new JSONObject(response);
                if (mainObj.getString("msg").contains("successfuly")) {
                    if (from.equalsIgnoreCase("Feed")) {
                        totalComment = mainObj.getInt("total");
                        // commentPos, stored from the 606 result, picks the row; in feed mode the
                        // server total is also kept for the caller.
                        commentList.remove(commentList.get((int) commentPos));
                        adapter.setData(commentList);
                        mSharedData.setCommentList(String.valueOf(postId), commentList);
                    } else {
                        replyList.remove(replyList.get((int) commentPos));
                        replyAdapter.setData(replyList, commentEntity.getCommentId());
                        mSharedData.setReplyList(String.valueOf(commentEntity.getCommentId()), replyList);
                    }
                }
            } else {
                // The remaining tags, such as "Like" and "Dislike" from the like button, carry a
                // full post, and only fields marked @Expose are read from it.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                try {
                    MyLogger.println("Response from server is  ===" + response);
                    CommunityForumEntityNew commentObj = gson.fromJson(response, CommunityForumEntityNew.class);
                    if (commentObj != null) {
                        // A non-null post replaces forumDetailEntity, so the footer and the next
                        // like toggle use its counts and like status.
                        forumDetailEntity = commentObj;
                        HashMap<String, CommunityForumEntityNew> othersForum = new HashMap<String, CommunityForumEntityNew>();
                        if (reqTag.equalsIgnoreCase("Dislike")) {
                        }
                    }

                    // The card is redrawn from the parsed post; a null post makes inititalCardView
                    // throw, and the catch below logs it.
                    inititalCardView(commentObj);
                } catch (Exception e) {
                    MyLogger.println("ON server response ==" + e.getMessage());
                }
            }

            updateFooterView();
        } catch (Exception e) {
            MyLogger.println("comment on forum response exception = " + e.getMessage());
        }

    }


    /**
     * Errors are ignored: lists, input text and preview stay as they were.
     */
    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {
    }

    /**
     * Builds the body for comment and reply page requests: email, parent id and start index. In
     * PostComment* modes it adds the mode as "action" and, when "viewId" holds a digit, its int as
     * "typeId"; e.g. from "PostCommentLike" and viewId "42" add action "PostCommentLike" and
     * typeId 42. Any exception yields an empty string.
     */
    private String getCommentsOnCommentParam(long id, int index) {

        String value = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("email", UserDetailEntity.getInstance(this).getEmail());
            jsonObj.put("id", id);
            jsonObj.put("index", index);

            // tells the server from which screen the comments were opened
            if (from.equalsIgnoreCase("PostComment") || from.equalsIgnoreCase("PostCommentLike") || from.equalsIgnoreCase("PostCommentReplyLike") || from.equalsIgnoreCase("PostCommentReply")) {
                System.out.println("<<<< notification passing viewId 1111 : " + getIntent().getStringExtra("viewId"));
                jsonObj.put("action", from);
                if (getIntent().getStringExtra("viewId") != null && getIntent().getStringExtra("viewId").matches(".*\\d+.*")) {
                    jsonObj.put("typeId", Integer.parseInt(getIntent().getStringExtra("viewId")));
                }
            }
            value = jsonObj.toString();

        } catch (Exception e) {
        }
        return value;

    }

    /**
     * Body for a new comment: feedId is the given id, and image is the current encodedImage, which
     * is empty when nothing is attached. Returns an empty string if building fails.
     */
    private String getInsertCommentParam(long id) {

        String value = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("email", UserDetailEntity.getInstance(this).getEmail());
            jsonObj.put("feedId", id);
            jsonObj.put("comment", commentText.getText().toString());
            jsonObj.put("image", encodedImage);
            value = jsonObj.toString();
        } catch (Exception e) {
        }
        return value;

    }

    // Reply on posted comment
    private String getReplyPostParam(long id) {

        // The parent is sent as commentId and the text under "reply"; no image field is included.
        String value = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("email", UserDetailEntity.getInstance(this).getEmail());
            jsonObj.put("commentId", id);
            jsonObj.put("reply", commentText.getText().toString());
            value = jsonObj.toString();
        } catch (Exception e) {
        }
        return value;

    }


    /**
     * Fills the post card from a like or dislike response and rewires its buttons; each listener
     * reads the entity passed in here, not the field.
     */
    private void inititalCardView(CommunityForumEntityNew forumDetailEntity) {
        commenterName.setText(forumDetailEntity.getHeading());
        String img1 = forumDetailEntity.getImage();
        // Null or "NA" means no image; otherwise the url is stored as the view's tag, which the
        // full-image click reads back.
        if (img1 != null && !img1.equalsIgnoreCase("NA")) {
            MyLogger.println("Visible image is img1" + img1);
            commentPic.setVisibility(View.VISIBLE);
            commentPic.setTag(img1);
            imgLoader.DisplayImage(img1, this, commentPic, "LARGE");
        } else {
            commentPic.setVisibility(View.GONE);
        }
        commentMesz.setText(forumDetailEntity.getShortdesc());
        commentCount.setText(forumDetailEntity.getTotalComments() + "  comments");
        commentCountInside.setText(forumDetailEntity.getTotalComments() + "  comments");
        likesCount.setText(forumDetailEntity.getTotalLikes() + " Likes");
        // Date and time are formatted separately from the same UTC post time and joined with " at
        // ".
        commentDate.setText(Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "MMM dd, yyyy") + " at " + Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "hh:mm a"));

        userLayout.setTag(forumDetailEntity);
        // The author row opens the profile screen unless ForumDetail.from is "profile"; the
        // profile gets the current user's email with the post's heading and image, and the main
        // community list is flagged for refresh.
        if (!ForumDetail.from.equalsIgnoreCase("profile")) {
            userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityForumEntityNew forumDetail = (CommunityForumEntityNew) v.getTag();
                    Intent in = new Intent(CommentOnForum.this, ProfileActivity.class);
                    in.putExtra("from", "profile");
                    in.putExtra("email", UserDetailEntity.getInstance(CommentOnForum.this).getEmail());
                    in.putExtra("title", forumDetail.getHeading());
                    in.putExtra("image", forumDetail.getImage());
                    startActivity(in);
                    CommunityMainNew.shouldRefreshView = true;

                }
            });
        }

        // Status 1 draws the highlighted like icon and color, and any other number the grey one;
        // getLikeStatus must hold an int string or parseInt throws.
        if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1) {
            likesClick.setText("Like");
            likesClick.setTextColor(getResources().getColor(R.color.healthytips_header));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.like), null, null, null);
        } else {
            likesClick.setText("Like");
            likesClick.setTextColor(getResources().getColor(R.color.angel_strip_grey));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.community_like), null, null, null);
        }
        postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = Integer.parseInt(v.getTag().toString());
                int id = (int) forumDetailEntity.getFeedId();
                // The static postId is overwritten before a new instance of this screen starts
                // under request code 108.
                postId = id;
                MyLogger.println("Post id is ==" + id + "===" + forumDetailEntity.getShortdesc());
                Intent in = new Intent(CommentOnForum.this, CommentOnForum.class);
                in.putExtra("title", forumDetailEntity.getShortdesc());
                startActivityForResult(in, 108);
                CommunityMainNew.shouldRefreshView = true;
            }
        });
        commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        likePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = "";
                // The tag also serves as the request tag: status 1 sends "Dislike" and any other
                // status "Like", and both responses land in the generic branch of
                // onServerResponseSuccess.
                if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1) {
                    tag = "Dislike";
                } else {
                    tag = "Like";
                }
                if (Utils.isNetworkAvailable(context)) {
                    client.makeRequest("https://srv.community.example/api/v3.0/addFeedLike", getLikeDisParam(forumDetailEntity), tag, false, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                } else {

                    // Offline, the choice is queued in CacheSharedData as L or D with the post id
                    // and type, and the button is restyled at once. The status written is "0"
                    // after a like and "1" after a dislike, and the next tap reads it to pick its
                    // tag.
                    CommunityOfflineLikes communityOfflineLikes = new CommunityOfflineLikes();
                    communityOfflineLikes.setId(String.valueOf(forumDetailEntity.getFeedId()));
                    if (tag.equals("Like")) {
                        communityOfflineLikes.setChoice("L");
                        likesClick.setText("Like");
                        likesClick.setTextColor(ContextCompat.getColor(context, R.color.healthytips_header));
                        likesClick.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.like), null, null, null);
                        forumDetailEntity.setLikeStatus("0");
                    } else {
                        communityOfflineLikes.setChoice("D");
                        likesClick.setText("Like");
                        likesClick.setTextColor(ContextCompat.getColor(context, R.color.angel_strip_grey));
                        likesClick.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.community_like), null, null, null);
                        forumDetailEntity.setLikeStatus("1");
                    }
                    communityOfflineLikes.setType(forumDetailEntity.getType());
                    mCachedData.setOfflineLikes(communityOfflineLikes);
                }
            }
        });
        likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        commentPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image url comes from the tag set when the card was filled.
                Intent in = new Intent(CommentOnForum.this, FullImage.class);
                in.putExtra("image", view.getTag().toString());
                startActivity(in);
                CommentOnForum.this.overridePendingTransition(R.anim.slide_up_activity, 0);
            }
        });
    }


    /**
     * Routes results by request code: 500 name prompt, 606 row action, 607 and 608 edit results, 3
     * byte-array image, 700 camera or gallery, 203 crop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("Server Response community = " + requestCode + "==" + resultCode);

        if (requestCode == 10 && resultCode == RESULT_OK) {
            MyLogger.println("<<<< commentTotal : for intent with data : ");
        } else if (requestCode == 500 && resultCode == RESULT_OK) {

            // The name typed in the prompt becomes the profile's first name; custom data and
            // gender are rebuilt from UserDetailEntity, and the reply comes to onResponse.
            meUser.updateProfileDetails(meUser.getUserObject()
                            .setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(mContext)))
                            .setFirstname(data.getStringExtra("name"))
                            .setGender(UserDetailEntity.getInstance(mContext).getGender() + ""),
                    true);
        } else if (requestCode == 606) {
            MyLogger.println("<<<< commentTotal : for intent with data : ");
            if (data != null) {
                // The index is kept in commentPos because the later delete response or edit result
                // (607 or 608) needs it after this call returns.
                commentPos = data.getIntExtra("position", -1);
                MyLogger.println("<<<< =======position : " + commentPos);
                if (commentPos != -1) {
                    // For this code RESULT_OK means edit and RESULT_CANCELED means delete; other
                    // result codes do nothing.
                    if (resultCode == RESULT_OK) {
                        // edit
                        MyLogger.println("Community post edit " + commentPos);
                        // The edit screen gets the current text, the entry id and its parent id;
                        // feed comments come back under 607 and replies under 608.
                        Intent in = new Intent(this, CommunityCommentEdit.class);
                        in.putExtra("from", from);
                        if (from.equalsIgnoreCase("Feed")) {
                            in.putExtra("message", commentList.get((int) commentPos).getCommentMesz());
                            in.putExtra("commentID", (long) commentList.get((int) commentPos).getCommentId());
                            in.putExtra("parentID", forumDetailEntity.getFeedId());
                            startActivityForResult(in, 607);
                        } else if (from.equalsIgnoreCase("Comment")) {
                            in.putExtra("message", replyList.get((int) commentPos).getReplyMesz());
                            in.putExtra("commentID", (long) replyList.get((int) commentPos).getReplyId());
                            in.putExtra("parentID", (long) commentEntity.getCommentId());
                            startActivityForResult(in, 608);
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        // delete
                        MyLogger.println("Community post delete " + commentPos);
                        deleteComment((int) commentPos);
                    }
                }
            }

        } else if (requestCode == 607) {
            if (resultCode == RESULT_OK) {
                // The edited entry arrives as JSON under "object" and replaces the row at
                // commentPos in place, then the cache is rewritten.
                String commentString = data.getExtras().getString("object");
                CommentsEntityNew commentEntity = new Gson().fromJson(commentString, CommentsEntityNew.class);
                commentList.set((int) commentPos, commentEntity);
                adapter.setData(commentList);
                mSharedData.setCommentList(String.valueOf(postId), commentList);
            }

        } else if (requestCode == 608) {
            if (resultCode == RESULT_OK) {
                String commentString = data.getExtras().getString("object");
                ReplyEntity replyEntity = new Gson().fromJson(commentString, ReplyEntity.class);
                // Same in-place replace for replies, cached under the parent comment's id.
                replyList.set((int) commentPos, replyEntity);
                replyAdapter.setData(replyList, commentEntity.getCommentId());
                mSharedData.setReplyList(String.valueOf(commentEntity.getCommentId()), replyList);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {

            // Only handled when an image flow was started from this screen.
            if (currentClicked == 1) {

                String from = "from";
                Bitmap mybitmap = getBitmapFrom(from, data);
                MyLogger.println("My Bitmap for img1 is ==" + mybitmap + "===" + from);
                // Only the preview is set on this path; encodedImage is not changed here.
                if (mybitmap != null) {
                    frame_iv_comment_img.setVisibility(View.VISIBLE);
                    commentImg.setImageBitmap(mybitmap);
                    MyLogger.println("check<<<<<<<<<imagebitmap>1>" + encodedImage);
                }
            }
        } else if (requestCode == 700) {

            if (resultCode == RESULT_OK) {

                // A gallery pick returns a content Uri, while a camera capture without an output
                // Uri returns a small bitmap under "data", which is saved to MediaStore to get a
                // Uri.
                if (data.getData() != null) {
                    Uri selectedImage = data.getData();
                    // Both sources go through the crop screen with guidelines shown, and its
                    // result comes back to this method.
                    CropImage.activity(selectedImage)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                } else {
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    Uri tempUri = getImageUri(getApplicationContext(), photo);
                    // If MediaStore refuses the insert, getImageUri returns null and the capture
                    // is dropped.
                    if (tempUri != null) {
                        CropImage.activity(tempUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .start(this);
                    }
                }

            }

        } else if (requestCode == 203) {
            // The crop result is read before the result code is checked, so the error branch can
            // use it too.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                Uri resultUri = result.getUri();
                Bitmap originalBitmap = null;
                try {
                    originalBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Bitmaps over 2,048,000 bytes are compressed off the main thread first. E.g.
                // 1000×600 at 4 bytes a pixel is 2,400,000 bytes and goes to CompressImage, while
                // 700×700 is 1,960,000 bytes and is encoded directly.
                if (originalBitmap != null && originalBitmap.getByteCount() > 2048000) {
                    // The preview frame shows at once; its image and encodedImage are filled in by
                    // onPostExecute.
                    frame_iv_comment_img.setVisibility(View.VISIBLE);
                    CompressImage compressImage = new CompressImage(this);
                    compressImage.execute(resultUri.toString());
                } else if (originalBitmap != null) {
                    frame_iv_comment_img.setVisibility(View.VISIBLE);
                    commentImg.setImageBitmap(originalBitmap);
                    // Small images are encoded at once, and the view's tag keeps the same string.
                    encodedImage = Utils.getCommunityImage(originalBitmap);
                    commentImg.setTag(encodedImage);
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    /**
     * Writes the bitmap into the shared image store and returns its content Uri, or null when
     * insertImage returns no path.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        return path != null ? Uri.parse(path) : null;
    }

    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException e, ProfileDetailsResponse profile) {
        // A MevoMegoUserSync is created only when the profile update succeeded; errors are ignored
        // here.
        if (e == null) {
            MevoMegoUserSync sync = new MevoMegoUserSync(mContext);
        }
    }

    /**
     * Decodes the "bitmap" byte-array extra; decodeByteArray returns null for undecodable bytes,
     * which the caller treats as no image.
     */
    private Bitmap getBitmapFrom(String from, Intent data) {

        byte[] bytes = data.getByteArrayExtra("bitmap");
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Deletes the comment (Feed) or reply (Comment) at postPos through the shared delete endpoint;
     * the response arrives under the tag "Delete", which removes the row at commentPos rather than
     * postPos, so both must hold the same index.
     */
    private void deleteComment(final int postPos) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", UserDetailEntity.getInstance(this).getEmail());
            if (from.equalsIgnoreCase("Feed")) {
                obj.put("id", commentList.get(postPos).getCommentId());
                obj.put("type", "comment");
            } else if (from.equalsIgnoreCase("Comment")) {
                obj.put("id", replyList.get(postPos).getReplyId());
                obj.put("type", "reply");
            }
            // Unlike the other calls, the progress prompt shows the delete_post string.
            client.makeRequest("https://srv.community.example/api/v3.0/deleteFeeds", obj.toString(), "Delete", true, VolleyClient.PromptTypes.CircleWithMesz, getResources().getString(R.string.delete_post));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps like status to the server choice: 0 or 2 sends "L", 1 sends "D", and any other number
     * an empty choice. A non-numeric status throws inside the try, and the method then returns
     * "NA".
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
            jsonObj.put("email", UserDetailEntity.getInstance(this).getEmail());
            jsonObj.put("postId", postDetail.getFeedId());
            jsonObj.put("choice", likeDislikeValue);
            jsonObj.put("type", "comment");

            value = jsonObj.toString();

        } catch (Exception e) {
        }
        return value;
    }


    @Override
    public void onBackClick() {
        // Same result hand-back as onBackPressed, for the action bar's back button.
        if (totalComment != -1) {
            Intent backIntent = new Intent();
            backIntent.putExtra("count", totalComment);
            setResult(RESULT_OK, backIntent);
            finish();
        }

        super.onBackPressed();
    }

    /**
     * The remaining action bar callbacks do nothing on this screen.
     */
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

/****************************** Camera Image *************************************/

    private void getGalleryPermission() {
        // Collects whichever storage permissions are missing and requests them under code 100;
        // with none missing the gallery opens at once.
        String[] params = null;
        String writeExternalStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String readExternalStorage = Manifest.permission.READ_EXTERNAL_STORAGE;
        int hasWriteExternalStoragePermission = ActivityCompat.checkSelfPermission(this, writeExternalStorage);
        int hasReadExternalStoragePermission = ActivityCompat.checkSelfPermission(this, readExternalStorage);
        List<String> permissions = new ArrayList<String>();
        if (!(hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED)) {
            permissions.add(writeExternalStorage);
        }

        if (!(hasReadExternalStoragePermission == PackageManager.PERMISSION_GRANTED)) {
            permissions.add(readExternalStorage);
        }

        if (!permissions.isEmpty()) {
            params = permissions.toArray(new String[permissions.size()]);
        }
        if (params != null && params.length > 0) {
            ActivityCompat.requestPermissions(this, params, 100);
        } else {
            openGallery();
        }
    }

    private void getCameraPermission() {
        // Camera counterpart: CAMERA is requested under code 200 if missing, otherwise the camera
        // opens.
        String[] params = null;
        String camera = Manifest.permission.CAMERA;
        int hasCamera = ActivityCompat.checkSelfPermission(this, camera);
        List<String> permissions = new ArrayList<String>();
        if (!(hasCamera == PackageManager.PERMISSION_GRANTED)) {
            permissions.add(camera);
        }
        if (!permissions.isEmpty()) {
            params = permissions.toArray(new String[permissions.size()]);
        }
        if (params != null && params.length > 0) {
            ActivityCompat.requestPermissions(this, params, 200);
        } else {
            openCamera();
        }
    }

    private void openGallery() {
        // Gallery and camera both answer under 700, where the presence of a data Uri tells them
        // apart.
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 700);
    }

    private void openCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 700);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, so the gallery opens when the first permission
        // listed in its request was granted; a denial leaves the screen unchanged.
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
            }
            break;
            case 200: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
            }
            break;
        }
    }

    /********************************* Camera Image *************************************/

    private class CompressImage extends AsyncTask<String, Void, String> {
        private Context mContext;


        public CompressImage(Context context) {
            mContext = context;


        }

        /**
         * Runs Utils.compressImage on a worker thread with the crop Uri string and returns a path
         * string, which onPostExecute decodes on the main thread.
         */
        @Override
        protected String doInBackground(String... strings) {
            return Utils.compressImage(strings[0], CommentOnForum.this);
        }

        @Override
        protected void onPostExecute(String uri) {
            super.onPostExecute(uri);
            Bitmap mybitmap = null;
            try {
                // The returned string is used as a file path; a missing file leaves mybitmap null
                // and nothing changes.
                mybitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(new File(uri)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mybitmap != null) {
                // encodedImage holds the image only from this point, so a comment sent before
                // compression finishes goes out without it.
                encodedImage = Utils.getCommunityImage(mybitmap);
                commentImg.setTag(encodedImage);
                commentImg.setImageBitmap(mybitmap);


            }

        }

    }
}
