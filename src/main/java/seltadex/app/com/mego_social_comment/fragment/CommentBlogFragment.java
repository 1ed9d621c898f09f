/*
 * Fragment that lists the comments of one post and lets the user add a text or image comment, or
 * delete one with a long press. When its view is created it builds the views, sets up the adapter
 * and sends a fetch request. onResponseObtained switches on the request type to replace the list,
 * insert a new comment at the top, or remove the deleted row. Posting, camera and gallery go to
 * MegoUser.sync instead while userApplicable is false. The host activity's result carries the post
 * position and the comment count, and is set after a post, after a delete that follows a post, and
 * on destroy.
 */
package seltadex.app.com.mego_social_comment.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserData;
import com.syrofen.megouser.MegoUser;

import dmax.dialog.SpotsDialog;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.R;
import seltadex.app.com.mego_social_comment.adapter.CommentAdapter;
import seltadex.app.com.mego_social_comment.listener.ClickListener;
import seltadex.app.com.mego_social_comment.listener.Response;
import seltadex.app.com.mego_social_comment.server.Incoming.CommentResponse;
import seltadex.app.com.mego_social_comment.server.Incoming.CommentResponseList;
import seltadex.app.com.mego_social_comment.server.Outgoing.CommentPost;
import seltadex.app.com.mego_social_comment.server.Outgoing.DeleteReplyOrComment;
import seltadex.app.com.mego_social_comment.server.Outgoing.FetchComment;
import seltadex.app.com.mego_social_comment.server.RestApiController;
import seltadex.app.com.mego_social_comment.utility.SocialSDK;
import seltadex.app.com.mego_social_comment.utility.UserDetail;
import seltadex.app.com.mego_social_comment.utility.Util;

public class CommentBlogFragment extends Fragment implements Response, ClickListener {
    RecyclerView recyclerView;
    ImageView postpic;
    CommentAdapter customAdapter;
    View post;
    RestApiController controller;
    /**
     * position holds the row chosen in onLongPressDelete, read when the delete response arrives; a
     * second long press before then replaces it.
     */
    int position, positionpostId;
    CommentPost request_post;
    FetchComment request_fetch;
    Context context;
    ArrayList<CommentResponse> comment_responseArrayList = new ArrayList<>();
    TextView name;
    boolean userApplicable, fromSocial;
    EmojiconEditText comment;
    ImageView gallery, camera, cancel;
    TextView email;
    String cubid, postid;
    String commentposted = "", choice;
    SpotsDialog dialog;
    String encodedImage = "";
    Handler handler = new Handler();
    DeleteReplyOrComment deleteReplyComment;
    /**
     * Set once a post succeeds and never reset; it decides whether deletes and onDestroy report a
     * count to the host.
     */
    boolean commentadded;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // This value is sent back to the calling activity as "postId" once the list changes after a post.
        positionpostId = getArguments().getInt("position", 0);
        postid = getArguments().getString("postid");
        cubid = getArguments().getString("cubeid");
        userApplicable = getArguments().getBoolean("userapplicable", false);
        fromSocial = getArguments().getBoolean("fromSocial", false);
        // Created here because setRequest_fetch, run from onViewCreated, shows it before the first
        // response.
        dialog = new SpotsDialog(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blog_comment, container,
                false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because setView and clickOnView use its views, and setView
        // creates the adapter that the fetch response needs.
        initView(view);
        setView();
        clickOnView();
        setRequest_fetch();
    }

    public void setRequest_fetch() {
        System.out.println("MainActivity.setRequest_fetch");
        // Dismissed in onResponseObtained or onErrorObtained when the controller reports back.
        dialog.show();
        SocialSDK socialSDK = new SocialSDK(context);
        controller = new RestApiController(context, this, 1);
        request_fetch = new FetchComment(context, postid, cubid, "0", socialSDK.getUserid(), "yes");
        controller.makemebasedRequest(request_fetch);


    }

    private void clickOnView() {

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing encodedImage means the next post sends no image.
                postpic.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                encodedImage = "";
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (userApplicable)
                    Util.onCamera((Activity) context);
                else


                    MegoUser.sync();
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userApplicable)
                    Util.onGallery((Activity) context);
                else
                    MegoUser.sync();
            }
        });

        post.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.show();
                commentposted = comment.getText().toString();

                // The first else pairs with the inner if and the second with userApplicable. A
                // post is sent when an image is attached or the text has at least 5 characters:
                // "nice" alone is refused, "nice!" passes. The dialog shown above is dismissed on
                // both refusal paths and otherwise by the response callbacks.
                if (userApplicable)
                    if (!encodedImage.isEmpty() || commentposted.length() >= 5)
                        postComment();
                    else {
                        dialog.dismiss();
                        Toast.makeText((Activity) context, "Minimum Character Limit is 5 Characters", Toast.LENGTH_SHORT).show();
                    }
                else {
                    dialog.dismiss();
                    MegoUser.sync();
                }
            }
        });
    }

    private void postComment() {

        try {
            System.out.println("MainActivity.onClick ");
            // The text goes out as Base64 of its UTF-8 bytes, so "hi" becomes "aGk=" plus the line
            // break that Base64.DEFAULT appends. If the exception is thrown, no request is sent.
            setRequest_postComment(Base64.encodeToString(commentposted.getBytes("UTF-8"), Base64.DEFAULT));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void setRequest_postComment(String commentposted) {
        // Hiding the keyboard can fail, for example when nothing has focus, so the error is only
        // logged and the post still goes ahead.
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().
                            getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        controller = new RestApiController(context, this, 2);
        SocialSDK socialSDK = new SocialSDK(context);
        // The request reads encodedImage here; it is cleared only after the post succeeds, so a
        // failed post keeps its text and image.
        request_post = new CommentPost(context, commentposted, socialSDK.getUserid(), postid, cubid, encodedImage);
        controller.makemebasedRequest(request_post);


    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.comment_list);
        postpic = (ImageView) view.findViewById(R.id.postpic);
        cancel = (ImageView) view.findViewById(R.id.cancel);
        gallery = (ImageView) view.findViewById(R.id.gallery);
        camera = (ImageView) view.findViewById(R.id.camera);
        post = view.findViewById(R.id.post);
        comment = (EmojiconEditText) view.findViewById(R.id.comment);
        name = (TextView) view.findViewById(R.id.name);
        email = (TextView) view.findViewById(R.id.email);
        // Opening from the social flow puts the cursor straight into the comment box.
        if (fromSocial) {
            comment.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // userApplicable only changes here, from false to true, once a valid user email is found;
        // after that it is not checked again.
        if (!userApplicable) {
            userApplicable = UserDetail.isValidEmail(MegoUserData.getInstance(context).getUserEmailId());
            setUserDetails();
        }

    }

    public void setUserDetails() {
        if (userApplicable) {
            MegoUserData megoUserData = MegoUserData.getInstance(context);
            // Starts from the anonymous email and switches to the account email when the user is
            // not anonymous.
            String user = megoUserData.getAnonEmailId();
            if (!MegoUser.isAnonymous())
                user = megoUserData.getUserEmailId();
            if (Util.isNotNull(user))
                email.setText(user);

            String fname = megoUserData.getFirstName();
            // Without a first name, the part of the email before "@" is shown, so "a.b@host" shows
            // "a.b".
            if (Util.isNotNull(fname))
                name.setText(fname);
            else if (Util.isNotNull(user))
                name.setText(user.split("@")[0]);
        }

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 50 with data, "commentId" is used as a list index and defaults to 0
        // when absent; that row's reply count is replaced with "count". Every other result goes to
        // Util.onActivityResult to obtain a picked or captured bitmap.
        if (requestCode == 50 && data != null) {

            int commentIndex = data.getIntExtra("commentId", 0);
            int replyCount = data.getIntExtra("count", 0);
            comment_responseArrayList.get(commentIndex).setReplyCount(String.valueOf(replyCount));
            customAdapter.notifyItemChanged(commentIndex);
        } else {
            final Bitmap bitmap = Util.onActivityResult((Activity) context, requestCode, resultCode, data);
            if (bitmap != null) {
                postpic.setImageBitmap(bitmap);
                // The encoded image is kept until a post succeeds, the user presses cancel, or a
                // new image replaces it.
                encodedImage = encodeImage(bitmap);
                postpic.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
            }

        }
    }

    private String encodeImage(final Bitmap bitmap) {
        dialog.show();
        String shareImage = "";
        ByteArrayOutputStream baos = null;
        if (bitmap != null) {
            baos = new ByteArrayOutputStream();
            // The bitmap is compressed as JPEG at quality 100 on the calling thread; a null bitmap
            // yields an empty string.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            shareImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }
        dialog.dismiss();
        return shareImage;

    }


    private void setView() {


        comment.setScroller(new Scroller(context));
        // The comment box grows to six lines, then scrolls inside itself.
        comment.setMaxLines(6);
        comment.setVerticalScrollBarEnabled(true);
        comment.setMovementMethod(new ScrollingMovementMethod());
        // The adapter starts with the same list object, which is still empty; the fetch response
        // later swaps in a new list through setList.
        customAdapter = new CommentAdapter(context, comment_responseArrayList, this, userApplicable, cubid, true);
        recyclerView.setAdapter(customAdapter);

        setFeching();
        setUserDetails();
    }

    private void setFeching() {
        // Created fresh each time this runs and attached to the list.
        LinearLayoutManager layoutManage = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManage);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManage.findLastCompletelyVisibleItemPosition();

            }
        });
    }

    @Override
    public void onResponseObtained(final Object object, int type, boolean cache) {

        System.out.println("MainActivity.onResponseObtained");
        if (dialog.isShowing())
            dialog.dismiss();
        switch (type) {
            case RestApiController.Fetch_comment:
                Gson gson = new Gson();
                // The field now points at a new list, so the adapter must be given it through
                // setList; later inserts, deletes and reply-count updates all index this new list.
                comment_responseArrayList = gson.fromJson(object.toString(), CommentResponseList.class).getData();
                customAdapter.setList(comment_responseArrayList);
                customAdapter.notifyDataSetChanged();
                break;
            case RestApiController.Add_comment://postcomment
                commentadded = true;
                postpic.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                comment.setText("");
                encodedImage = "";
                Gson gson1 = new Gson();
                Toast.makeText(context, "Comment has been added Succesfuly", Toast.LENGTH_LONG).show();
                CommentResponse response = gson1.fromJson(object.toString(), CommentResponse.class);
                // New comments go to the top, and the adapter is told about that single row so it
                // can animate it.
                comment_responseArrayList.add(0, response.data);
                customAdapter.notifyItemInserted(0);
                // The host's result is updated at once, so the new count is kept even if the
                // activity ends without passing through onDestroy.
                setPostResult();
                try {
                    recyclerView.smoothScrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case RestApiController.delete_ReplyComment:
                // Removes the row saved by onLongPressDelete; the count sent to the host changes
                // only if a comment was posted earlier in this session.
                comment_responseArrayList.remove(position);
                if (commentadded)
                    setPostResult();
                customAdapter.setList(comment_responseArrayList);
                customAdapter.notifyDataSetChanged();
                break;
        }


    }

    private void setPostResult() {
        Intent intent = new Intent();
        intent.putExtra("postId", positionpostId);
        // The count is the current list size, so 3 fetched comments plus 1 posted gives 4.
        intent.putExtra("count", comment_responseArrayList.size());
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without a successful post the result is still RESULT_OK, but with a null intent, so the
        // host gets no post position or count.
        Intent intent = null;
        if (commentadded) {
            intent = new Intent();
            intent.putExtra("postId", positionpostId);
            intent.putExtra("count", comment_responseArrayList.size());
        }
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onErrorObtained(final String errorMsg, int type) {
        // Only the dialog is dismissed and the error logged; the typed text and any attached image
        // stay in place, so the user can try again.
        if (dialog.isShowing())
            dialog.dismiss();
        System.out.println("MainActivity.onErrorObtained" + errorMsg);
    }

    @Override
    public void onLongPressDelete(final int position, String type) {
        // Stored in the field because the delete response callback needs to know which row to
        // remove.
        this.position = position;
        System.out.println("MainActivity.onLongPressDelete");
        final SocialSDK socialSDK = new SocialSDK(context);
        new AlertDialog.Builder(context)
                .setMessage("Delete Comment?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        controller = new RestApiController(context, CommentBlogFragment.this, 5);
                        // The row's comment id fills both id arguments, and the adapter's type
                        // string is passed on unchanged.
                        deleteReplyComment = new DeleteReplyOrComment(context, socialSDK.getUserid(), postid, cubid, comment_responseArrayList.get(position).getCommentId(), comment_responseArrayList.get(position).getCommentId(), type);
                        controller.makemebasedRequest(deleteReplyComment);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }


}
