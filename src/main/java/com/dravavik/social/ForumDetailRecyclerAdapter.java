/*
 * Shows community feed posts in a RecyclerView owned by a fragment, binding each post's author,
 * text, media, like and comment counts, and opening other screens on taps. setData fills the list.
 * onBindViewHolder wires click handlers that read the row index from view tags and launch
 * activities through the fragment with request codes. Liking goes through VolleyClient, and the
 * reply comes back via onServerResponseSuccess or onServerResponseError; offline likes are queued
 * in the cache instead. likedislikePosition records the last row a user acted on, so commentData
 * and updateListItem can later redraw that row in place without a full rebind.
 */
package com.dravavik.social;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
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

import com.analytics.AnalytcsManager;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.syrofen.activities.MegoUserEventLogger;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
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

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements IResponseUpdater so that the VolleyClient built in the constructor can report the
 * like request's outcome back to this same instance.
 */
public class ForumDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IResponseUpdater
{

    /**
     * Held weakly so the adapter does not keep the fragment alive; every handler dereferences it
     * with get() and needs the fragment to still be attached.
     */
    WeakReference<Fragment> mActivity;
    LayoutInflater inflater;
    ShareHandler shareHandler;
    ArrayList<CommunityForumEntityNew> forumDetailList;
    /**
     * Static, so it is shared by every adapter instance. It blocks further like taps while a
     * request is pending and is reset in the constructor, in both server callbacks and after an
     * offline like.
     */
    private static boolean isLikedClicked;
    /**
     * Row of the last comment, detail or like action; commentData and updateListItem both act on
     * this index, so it must be set before they run.
     */
    int likedislikePosition;
    /**
     * Row of the like request in flight, kept apart from likedislikePosition so that a comment or
     * detail tap made while waiting does not redirect the response.
     */
    private int likeRequestPosition;
    /**
     * Most recent placeholder avatar from generateCircleBitmap; each call replaces it and destroy
     * recycles it.
     */
    Bitmap output;
    /**
     * Used by updateListItem to find the on-screen child view for a row.
     */
    WeakReference<RecyclerView> listView;
    String type = "";
    /**
     * The like label that is shimmering for the current request, taken from the tapped button's
     * tag.
     */
    ShimmerTextView currentText;
    CacheSharedData mCachedData;
    LoginAuthenticator authenticator;
    MevoEventTrigger eventTrigger;
    Shimmer shimmer;
    AppSharedData appSharedData;
    VolleyClient client;
    com.syrofen.ImageLoader.ImageLoader imageLoader=null;
    Picasso picasso=null;
    AnalytcsManager analytcsManager;
    /**
     * The fragment must be attached, since getActivity() supplies the context for every helper
     * built here. Post images use a private Picasso instance backed by an OkHttp3 disk cache
     * capped at Integer.MAX_VALUE bytes, while avatars use the shared Picasso.with instance.
     */
    public ForumDetailRecyclerAdapter(Fragment activity, RecyclerView listView)
    {
        this.mActivity = new WeakReference<Fragment>(activity);
        this.listView=new WeakReference<RecyclerView>(listView);
        // Resetting the static flag here means creating a new adapter also clears a lock left by
        // any other instance.
        isLikedClicked = false;
        shimmer = new Shimmer();
        mCachedData = new CacheSharedData(activity.getActivity());
        authenticator = new LoginAuthenticator(activity.getActivity());
        eventTrigger = new MevoEventTrigger(activity.getActivity(), "ForumDetailRecyclerAdapter");
        inflater = activity.getActivity().getLayoutInflater();
        appSharedData = new AppSharedData(mActivity.get().getActivity());
        client = new VolleyClient(mActivity.get().getActivity(), this);
        forumDetailList = new ArrayList<>();
        shareHandler = new ShareHandler(activity.getActivity(), "25");
        imageLoader=new com.syrofen.ImageLoader.ImageLoader(mActivity.get().getActivity());
        picasso=new Picasso.Builder(mActivity.get().getActivity()).downloader(new OkHttp3Downloader(mActivity.get().getActivity(), Integer.MAX_VALUE)).build();
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(activity.getActivity());
    }

    /**
     * Copies the given entries into the adapter's own list rather than keeping the caller's
     * reference, so later changes to the caller's list do not show until setData is called again.
     * A null list leaves the current contents unchanged, and notifyDataSetChanged rebinds every
     * row.
     */
    public void setData(ArrayList<CommunityForumEntityNew> list)
    {
        if (forumDetailList != null && list != null)
        {
            forumDetailList.clear();
            forumDetailList.addAll(list);

            MyLogger.println("check<<<allcomments===2="+forumDetailList.size());
            notifyDataSetChanged();
        }

    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.postlist_formate_recycle_new, parent, false);

        return new ViewHolderForum(v);

    }


    /**
     * Every listener is re-created on each bind, capturing this row's entity and holder; handlers
     * that read a position from a tag use the index stored by the latest bind instead. Most views
     * get their visibility set in both branches because holders are recycled and would otherwise
     * keep a previous post's state.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder2, final int position)
    {
        final ViewHolderForum holder = (ViewHolderForum) holder2;
        final CommunityForumEntityNew forumDetailEntity = forumDetailList.get(position);
        // Hidden first, then shown only when the post's email equals the signed-in user's,
        // ignoring case; any exception in the comparison, such as a null email, leaves the menu
        // hidden.
        holder.postMenu.setVisibility(View.GONE);

        holder.postMenu.setTag(position);
        holder.likesCount.setTag(position);
        try
        {
            if (forumDetailEntity.getEmail().equalsIgnoreCase(UserDetailEntity.getInstance(mActivity.get().getActivity()).getEmail()))
            {
                holder.postMenu.setVisibility(View.VISIBLE);
            }

        } catch (Exception e)
        {
            MyLogger.println("<<<< error while initializing : ");
        }

        holder.postMenu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The tag holds the row index, not a feed id, so the value sent as "position" is
                // that index; Integer.parseInt throws if the tag is not numeric.
                long postId = Integer.parseInt(view.getTag().toString());

                Intent intent = new Intent(mActivity.get().getActivity(), HealthyTipsPrompt.class);
                intent.putExtra("from", "Community");
                intent.putExtra("position", String.valueOf(postId));
                if (forumDetailList.get(position).getType().contains("recipe"))
                {
                    intent.putExtra("addon", "recipe");
                }
                mActivity.get().startActivityForResult(intent, 605);
            }
        });


        // Worked: 0 likes hides the counter, 1 gives "1 Like", 2 gives "2 Likes"; the singular
        // form covers every count below two.
        String likes = " Likes";

        if (forumDetailEntity.getTotalLikes() <2)
        {
            likes = " Like";
        }

        if (forumDetailEntity.getTotalLikes() == 0)
        {

            holder.likesCount.setVisibility(View.GONE);
        } else
        {
            holder.likesCount.setVisibility(View.VISIBLE);
            holder.likesCount.setText(forumDetailEntity.getTotalLikes()+likes);

        }


        holder.likesCount.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Users whose name is exactly "Guest" get no reaction; everyone else opens the
                // like list for the post's feed id.
                String name = UserDetailEntity.getInstance(mActivity.get().getActivity()).getName();
                if (!name.equals("Guest"))
                {
                    int position = Integer.parseInt(v.getTag().toString());

                    final CommunityForumEntityNew detailEntity = forumDetailList.get(position);


                    Intent intent = new Intent(mActivity.get().getActivity(), LikeList.class);
                    intent.putExtra("id", detailEntity.getFeedId());

                    mActivity.get().startActivity(intent);

                }
            }
        });

        // The static getAllnewFeed flag on ForumDetailRecycler turns on an extra line with the
        // poster's OS and band name for every row.
        if (ForumDetailRecycler.getAllnewFeed)
        {

            if(holder.tv_developer_mode.getVisibility()==View.GONE)
            {
                holder.tv_developer_mode.setVisibility(View.VISIBLE);
            }
            String Os=null;
            if(forumDetailEntity.getOs()!=null)
            {
                // Capitalises only the first letter, so "ANDROID" becomes "Android". An empty OS
                // string makes substring(0,1) throw, and a null OS leaves Os null, so the text
                // begins with "null".
                Os=forumDetailEntity.getOs().substring(0,1).toUpperCase()+forumDetailEntity.getOs().substring(1).toLowerCase();
            }

            // getBandNameByName throws for a null band type because it calls equalsIgnoreCase on
            // its argument.
            holder.tv_developer_mode.setText(Os+" BandType:- "+getBandNameByName(forumDetailEntity.getBand_type()));
        }
        else {
            if(holder.tv_developer_mode.getVisibility()==View.VISIBLE)
            {
                holder.tv_developer_mode.setVisibility(View.GONE);
            }

        }

        // Blank names and "na", in any case, hide the name view. Otherwise every "#na" inside the
        // name is removed, so "abc#na" shows as "abc".
        if (forumDetailEntity.getUserName() != null && !forumDetailEntity.getUserName().equalsIgnoreCase("") && !forumDetailEntity.getUserName().equalsIgnoreCase("na"))
        {
          String  TrackerId=forumDetailEntity.getUserName();
            if(TrackerId.contains("#na"))
            {
                TrackerId=TrackerId.replace("#na","");
            }
            holder.commenterName.setText(TrackerId);
            holder.commenterName.setVisibility(View.VISIBLE);
        } else
        {
            holder.commenterName.setVisibility(View.GONE);
        }


        holder.commenterName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Admin posts open nothing. "email" is always the signed-in user's email.
                // "FollowerEmail" is the poster's email, or the signed-in user's when the post has
                // an empty email.
                if (!forumDetailEntity.isAdmin())
                {
                    Intent intent = new Intent(mActivity.get().getActivity(), ProfileActivity.class);
                    intent.putExtra("from", "profile");
                    intent.putExtra("email", UserDetailEntity.getInstance(mActivity.get().getActivity()).getEmail());
                    intent.putExtra("forumid", forumDetailEntity.getFeedId());
                    if (forumDetailEntity.getEmail().equalsIgnoreCase(""))
                    {
                        intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(mActivity.get().getActivity()).getEmail());
                    } else
                    {
                        intent.putExtra("FollowerEmail", forumDetailEntity.getEmail());
                    }
                    intent.putExtra("title", forumDetailEntity.getUserName());
                    intent.putExtra("image", forumDetailEntity.getUserImg());
                    mActivity.get().getActivity().startActivity(intent);
                }
            }
        });



        // Same logic as the name handler, so tapping the date opens the same profile as tapping
        // the name.
        holder.commentDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!forumDetailEntity.isAdmin())
                {
                    Intent intent = new Intent(mActivity.get().getActivity(), ProfileActivity.class);
                    intent.putExtra("from", "profile");
                    intent.putExtra("email", UserDetailEntity.getInstance(mActivity.get().getActivity()).getEmail());
                    intent.putExtra("forumid", forumDetailEntity.getFeedId());
                    if (forumDetailEntity.getEmail().equalsIgnoreCase(""))
                    {
                        intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(mActivity.get().getActivity()).getEmail());
                    } else
                    {
                        intent.putExtra("FollowerEmail", forumDetailEntity.getEmail());
                    }
                    intent.putExtra("title", forumDetailEntity.getUserName());
                    intent.putExtra("image", forumDetailEntity.getUserImg());
                    mActivity.get().getActivity().startActivity(intent);
                }

            }
        });

        // Cancels the thumbnail task left from this holder's previous post; after cancel(true)
        // AsyncTask skips onPostExecute, so a frame from an old video cannot land on the new
        // post's picture.
        if (holder.thumbnailTask != null)
            holder.thumbnailTask.cancel(true);
        // An image takes priority over a video: a post with both shows only the image, without the
        // play icon.
        if (forumDetailEntity.getImage() != null && !forumDetailEntity.getImage().equalsIgnoreCase("NA"))
        {
            String imgUrl = forumDetailEntity.getImage();
            MyLogger.println("Visible image is imgUrl" + imgUrl);
            holder.pic_container.setVisibility(View.VISIBLE);
            holder.iv_videoIcon.setVisibility(View.GONE);
            // Only URLs containing "http" are loaded. Otherwise the container is shown but cleared.
            if (imgUrl != null && imgUrl.contains("http")) {
                MyLogger.println("Visible image is imgUrl 0000 : " + imgUrl);
                holder.commentPic.setTag(imgUrl);
                picasso.load(imgUrl).into(holder.commentPic);
            } else {
                picasso.cancelRequest(holder.commentPic);
                holder.commentPic.setImageDrawable(null);
            }
        }
        else if (forumDetailEntity.getVideo() != null && !forumDetailEntity.getVideo().equalsIgnoreCase("NA"))
        {
            String videoUrl = forumDetailEntity.getVideo();
            MyLogger.println("Visible videoUrl is imgUrl" + videoUrl);
            holder.pic_container.setVisibility(View.VISIBLE);
            holder.iv_videoIcon.setVisibility(View.VISIBLE);
            // Video posts get a frame grabbed in the background by DownloadImage; the task is
            // stored on the holder so the next bind can cancel it.
            holder.thumbnailTask = new DownloadImage(holder.commentPic);
            holder.thumbnailTask.execute(videoUrl);

        }
        else {
            // With neither image nor video the whole media container is hidden; commentPic keeps
            // whatever it last showed, but out of sight.
            holder.pic_container.setVisibility(View.GONE);

        }
        MyLogger.println("check>>>>>>>title="+forumDetailEntity.getHeading());
        if (forumDetailEntity.getHeading() != null && !forumDetailEntity.getHeading().equalsIgnoreCase("NA"))
        {
        }
        MyLogger.println("check>>>>socialimage>>>>"+forumDetailEntity.getUserImg());

        // A real avatar URL is loaded through the shared Picasso instance, fitted and cropped to a
        // circle, with the profile drawable shown meanwhile. Otherwise a colored circle holding
        // the user name's first letter is drawn in place.
        if (forumDetailEntity.getUserImg() != null && !forumDetailEntity.getUserImg().equalsIgnoreCase("NA"))
        {
            Picasso.with(mActivity.get().getActivity()).load(forumDetailEntity.getUserImg()).transform(new CircleTransform()).placeholder(R.drawable.profile).fit().into(holder.ivProfile);
            MyLogger.println("forumDetailEntity.getUserImg()>>if>>"+forumDetailEntity.getUserImg());
        } else
        {
            generateCircleBitmap(mActivity.get().getActivity().getResources().getColor(com.payu.payuui.R.color.colorPrimary), forumDetailEntity.getUserName(), holder.ivProfile);
            MyLogger.println("forumDetailEntity.getUserImg()>>else>>"+forumDetailEntity.getUserImg());
        }


        // Descriptions are rendered as HTML through Html.fromHtml, so tags in the text become
        // formatting; an empty description hides the text view.
        if (forumDetailEntity.getShortdesc().equalsIgnoreCase(""))
        {
            holder.commentMesz.setVisibility(View.GONE);
        } else
        {
            holder.commentMesz.setText(Html.fromHtml(forumDetailEntity.getShortdesc()));
            holder.commentMesz.setVisibility(View.VISIBLE);
        }


        String comments = " Comments";

        // Same pluralisation as likes: 0 hides the counter, 1 shows "1 Comment", and larger counts
        // use "Comments".
        if (forumDetailEntity.getTotalComments()<2)
        {
            comments = " Comment";
        }

        if (forumDetailEntity.getTotalComments() == 0)
        {
            holder.comments_new.setVisibility(View.GONE);
        } else
        {
            holder.comments_new.setVisibility(View.VISIBLE);
            holder.comments_new.setText(forumDetailEntity.getTotalComments() + comments);
        }


        // Formats the same post time twice in UTC, once as a date and once as a 12-hour clock
        // time, and joins them with " at  ".
        holder.commentDate.setText(Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "MMM dd, yyyy") + " at  " + Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "hh:mm a"));

        // Row indexes go into view tags so click handlers read the index of the latest bind.
        // likePost's tag instead holds the likesClick view, whose own tag is the index, so the
        // like handler reaches both the shimmer view and the row from one tag.
        holder.likesClick.setTag(position);
        holder.likePost.setTag(holder.likesClick);
        holder.postComment.setTag(position);
        holder.commentCount.setTag(position);
        holder.comments_new.setTag(position);
        holder.commentPic.setTag(position);
        holder.ln_mainLayout.setTag(position);
        holder.ivProfile.setTag(position);
        // Status 1 draws the liked icon in red; any other number draws the plain icon in a
        // theme-dependent color. An empty status changes nothing, so a recycled row keeps the
        // previous post's look, and a non-numeric status throws from parseInt.
        if (!forumDetailEntity.getLikeStatus().equalsIgnoreCase(""))
        {
            if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1)
            {
                holder.likesClick.setTextColor(mActivity.get().getActivity().getResources().getColor(R.color.red2));
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.get().getActivity().getResources().getDrawable(mig.mebase.handler.R.drawable.like), null, null, null);
            } else
            {
                if (Util.isDaskTheme(mActivity.get().getActivity()))
                {
                    holder.likesClick.setTextColor(Color.parseColor("#dedede"));
                } else
                {
                    holder.likesClick.setTextColor(Color.parseColor("#2b2b2b"));
                }
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.get().getActivity().getResources().getDrawable(R.drawable.community_like), null, null, null);
            }
        }

        holder.postComment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Non-guests open the comment screen with request code 111; guests get the name
                // prompt with request code 500. CommentOnForum.postId is a static field set from
                // the feed id, and the int cast drops the upper bits of ids beyond the int range.
                String name = UserDetailEntity.getInstance(mActivity.get().getActivity()).getName();
                if (!name.equals("Guest"))
                {
                    try {
                        analytcsManager.sentEvent("Community","Comment");
                    }catch(Exception e){}

                    int position = Integer.parseInt(v.getTag().toString());
                    // Recorded so that commentData can later update this row's comment count.
                    likedislikePosition = position;
                    final CommunityForumEntityNew detailEntity = forumDetailList.get(position);
                    CommentOnForum.postId = (int) detailEntity.getFeedId();
                    MyLogger.println("Post id is 12345 ==" + mActivity.get().getActivity().getLocalClassName() + " ==== " + CommentOnForum.postId+"==="+detailEntity.toString());
                    MegoUserEventLogger.initializeEvent(mActivity.get().getActivity(), "CommunityComment");

                    Intent intent = new Intent(mActivity.get().getActivity(), CommentOnForum.class);
                    intent.putExtra("title", detailEntity.getShortdesc());
                    intent.putExtra("object", detailEntity);
                    intent.putExtra("from", "Feed");
                    mActivity.get().startActivityForResult(intent, 111);
                    CommunityMainNew.shouldRefreshView = true;
                } else
                {
                    Intent intent = new Intent(mActivity.get().getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);


                    mActivity.get().startActivityForResult(intent, 500);

                }
            }
        });

        // Any long press on the card opens the name prompt with the EnterNewFeed type and request
        // code 368. Returning false leaves the press unconsumed, so the platform can still deliver
        // an ordinary click when the finger lifts.
        holder.ln_mainLayout.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                Intent intent = new Intent(mActivity.get().getActivity(), TwoButtonDialog.class);
                intent.putExtra("title", "Enter Name");
                intent.putExtra("message", "Enter Name");
                intent.putExtra("buttonOne", "Enter Name");
                intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterNewFeed);


                mActivity.get().startActivityForResult(intent, 368);
                return false;
            }
        });

        holder.ln_mainLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Video posts play inline inside the card, and a tap while the video is already
                // playing does nothing. A new MediaController anchored to the video is created
                // each time playback starts.
                int position = Integer.parseInt(view.getTag().toString());
                final CommunityForumEntityNew detailEntity = forumDetailList.get(position);
                if(detailEntity.getVideo()!=null && !detailEntity.getVideo().equalsIgnoreCase("NA"))
                {
                    if(!holder.iv_comment_video.isPlaying()) { holder.iv_comment_video.setVisibility(View.VISIBLE);
                        holder.iv_comment_video.setVideoURI(Uri.parse(detailEntity.getVideo()));
                        holder.iv_comment_video.start();
                        MediaController mediaController = new MediaController(mActivity.get().getActivity());
                        mediaController.setAnchorView(holder.iv_comment_video);
                        holder.iv_comment_video.setMediaController(mediaController);
                    }
                }
                else {
                    // Non-video posts hide any inline player and open the detail page with request
                    // code 210, after recording the row in likedislikePosition and the feed id in
                    // CommentOnForum.postId.
                    holder.iv_comment_video.setVisibility(View.GONE);
                    CommentOnForum.postId = (int) detailEntity.getFeedId();
                    likedislikePosition = position;
                    MegoUserEventLogger.initializeEvent(mActivity.get().getContext(), "CommunityDetail");
                    Intent intent = new Intent(mActivity.get().getActivity(), ForumDetailPage.class);
                    intent.putExtra("object", detailEntity);
                    MyLogger.println("check<<<<<objectvalue==" + detailEntity.getNutrient().toString());

                    mActivity.get().startActivityForResult(intent, 210);
                    CommunityMainNew.shouldRefreshView = true;
                }


            }
        });

        // Losing focus pauses playback and hides the video, leaving the thumbnail visible again;
        // completion below hides it the same way.
        holder.iv_comment_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                Log.v("Video","onFocusChange"+hasFocus);
                if(!hasFocus){
                    holder.iv_comment_video.pause();
                    if(holder.iv_comment_video.getVisibility()==View.VISIBLE)
                    {
                        holder.iv_comment_video.setVisibility(View.GONE);
                    }
                }

            }
        });
        // Only logs; returning false reports the info event as not handled.
        holder.iv_comment_video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.v("Video","onInfo"+what+" "+extra);
                return false;
            }
        });
        holder.iv_comment_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.v("Video","onCompletion");
                if(holder.iv_comment_video.getVisibility()==View.VISIBLE)
                {
                    holder.iv_comment_video.setVisibility(View.GONE);
                }
            }
        });

        // Same flow as the comment button, but with request code 109.
        holder.commentCount.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String name = UserDetailEntity.getInstance(mActivity.get().getActivity()).getName();
                if (!name.equals("Guest"))
                {
                    try {
                        analytcsManager.sentEvent("Community","Comment");
                    }catch(Exception e){}
                    int position = Integer.parseInt(v.getTag().toString());
                    likedislikePosition = position;
                    final CommunityForumEntityNew detailEntity = forumDetailList.get(position);
                    CommentOnForum.postId = (int) detailEntity.getFeedId();
                    MyLogger.println("Post id is 12345 ==" + mActivity.get().getActivity().getLocalClassName() + " ==== " + CommentOnForum.postId+"==="+detailEntity.getShortdesc());
                    MegoUserEventLogger.initializeEvent(mActivity.get().getContext(), "CommunityComment");

                    Intent intent = new Intent(mActivity.get().getContext(), CommentOnForum.class);
                    intent.putExtra("title", detailEntity.getShortdesc());
                    intent.putExtra("object", detailEntity);
                    intent.putExtra("from", "Feed");
                    mActivity.get().startActivityForResult(intent, 109);
                    CommunityMainNew.shouldRefreshView = true;
                } else
                {
                    Intent intent = new Intent(mActivity.get().getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);


                    mActivity.get().startActivityForResult(intent, 500);

                }

            }
        });

        // Same as the comment counter flow, plus "seecomment" set to true. Here the analytics
        // event is sent before the guest check, so guest taps are counted too.
        holder.comments_new.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    analytcsManager.sentEvent("Community","Comment");
                }catch(Exception e){}
                String name = UserDetailEntity.getInstance(mActivity.get().getActivity()).getName();
                if (!name.equals("Guest"))
                {
                    int position = Integer.parseInt(v.getTag().toString());
                    likedislikePosition = position;
                    final CommunityForumEntityNew detailEntity = forumDetailList.get(position);
                    CommentOnForum.postId = (int) detailEntity.getFeedId();
                    MyLogger.println("Post id is 12345 ==" + mActivity.get().getActivity().getLocalClassName() + " ==== " + CommentOnForum.postId+"==="+detailEntity.getShortdesc());
                    MegoUserEventLogger.initializeEvent(mActivity.get().getContext(), "CommunityComment");

                    Intent intent = new Intent(mActivity.get().getContext(), CommentOnForum.class);
                    intent.putExtra("title", detailEntity.getShortdesc());
                    intent.putExtra("object", detailEntity);
                    intent.putExtra("from", "Feed");
                    intent.putExtra("seecomment", true);
                    mActivity.get().startActivityForResult(intent, 109);
                    CommunityMainNew.shouldRefreshView = true;
                } else
                {
                    Intent intent = new Intent(mActivity.get().getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);


                    mActivity.get().startActivityForResult(intent, 500);

                }

            }
        });


        // Sends the analytics event first, then, for non-guests, toggles the like. A tap while
        // isLikedClicked is set returns at once, so in every adapter instance a new like waits
        // until the pending one is cleared. The like label shimmers until a server callback or the
        // offline branch cancels it.
        holder.likePost.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                try {
                    analytcsManager.sentEvent("Community","Like");
                }catch(Exception e){}

                String name = UserDetailEntity.getInstance(mActivity.get().getActivity()).getName();
                if (!name.equals("Guest"))
                {

                    if (isLikedClicked)
                        return;

                    MyLogger.println("Is Cliked == " + isLikedClicked);

                    isLikedClicked = true;

                    // v.getTag() is the likesClick view stored at bind, and its tag is the row
                    // index. Both recorded positions take that index, while detailEntity comes
                    // from the position captured when this listener was bound.
                    currentText = (ShimmerTextView) v.getTag();
                    int clickedPosition = Integer.parseInt(currentText.getTag().toString());
                    likedislikePosition = clickedPosition;
                    likeRequestPosition = clickedPosition;
                    CommunityForumEntityNew detailEntity = forumDetailList.get(position);

                    MyLogger.println("<<<< Clicked Position is 0000 = " + clickedPosition + " <<==>> " + detailEntity.toString());
                    // A status of exactly 1 makes this a dislike; an empty or other status is
                    // treated as a like. The choice string goes to makeRequest alongside the JSON
                    // body built by getLikeDisParam.
                    String choice = "Like";
                    if (!detailEntity.getLikeStatus().equalsIgnoreCase("") && Integer.parseInt(detailEntity.getLikeStatus()) == 1)
                    {
                        choice = "Dislike";
                    }

                    shimmer.start(currentText);
                    // Online, the flag stays set until onServerResponseSuccess or
                    // onServerResponseError clears it.
                    if (Utils.isNetworkAvailable(mActivity.get().getActivity()))
                    {
                        client.makeRequest("https://api.fitness-app.example/api/v3.0/addFeedLike", getLikeDisParam(detailEntity), choice, false, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
                    } else
                    {
                        // Offline path. It assumes the cached post list has the same order as this
                        // adapter, so the clicked position indexes both. The like status and
                        // total change here. The queued choice is "L" or "D" with type "feed",
                        // and the list is then reloaded from the cache.
                        ArrayList<CommunityForumEntityNew> apepndedList = appSharedData.communityPosts();
                        CommunityOfflineLikes likes = new CommunityOfflineLikes();
                        likes.setId(String.valueOf(detailEntity.getFeedId()));
                        if (choice.equals("Like"))
                        {
                            likes.setChoice("L");
                            apepndedList.get(position).setLikeStatus("1");
                            apepndedList.get(position).setTotalLikes(apepndedList.get(position).getTotalLikes() + 1);
                        } else
                        {
                            apepndedList.get(position).setLikeStatus("0");
                            apepndedList.get(position).setTotalLikes(apepndedList.get(position).getTotalLikes() - 1);
                            likes.setChoice("D");
                        }
                        appSharedData.setCommunityPosts(apepndedList);
                        likes.setType("feed");
                        mCachedData.setOfflineLikes(likes);
                        if (shimmer != null)
                            shimmer.cancel();
                        isLikedClicked = false;
                        // Reloading from the cache replaces every row and rebinds, which is how
                        // the toggled status and count appear while offline.
                        setData(appSharedData.communityPosts());

                    }


                } else
                {
                    Intent intent = new Intent(mActivity.get().getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);


                    mActivity.get().startActivityForResult(intent, 500);

                }
            }
        });

        // Video posts play inline as in the card click. For images, the displayed bitmap is
        // PNG-encoded at quality 100 and passed as a byte array to the full-screen viewer. An
        // empty view or a plain color drawable opens nothing, and any failure, such as a drawable
        // that is not a BitmapDrawable, is only logged.
        holder.commentPic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                int position = Integer.parseInt(v.getTag().toString());
                final CommunityForumEntityNew detailEntity = forumDetailList.get(position);
                if(detailEntity.getVideo()!=null && !detailEntity.getVideo().equalsIgnoreCase("NA"))
                {
                    if(!holder.iv_comment_video.isPlaying()) {
                        holder.iv_comment_video.setVisibility(View.VISIBLE);
                        holder.iv_comment_video.setVideoURI(Uri.parse(detailEntity.getVideo()));
                        holder.iv_comment_video.start();
                        MediaController mediaController = new MediaController(mActivity.get().getActivity());
                        mediaController.setAnchorView(holder.iv_comment_video);
                        holder.iv_comment_video.setMediaController(mediaController);
                    }

                }
                else{
                    try
                    {
                        MyLogger.println("check<<<<<<1="+(!(holder.commentPic.getDrawable() instanceof ColorDrawable)));
                        if (holder.commentPic.getDrawable() != null && !(holder.commentPic.getDrawable() instanceof ColorDrawable))
                        {
                            Bitmap bImage = ((BitmapDrawable) holder.commentPic.getDrawable()).getBitmap();
                            Intent intent = new Intent(mActivity.get().getContext(), FullImage.class);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            intent.putExtra("image", stream.toByteArray());
                            mActivity.get().startActivity(intent);
                            mActivity.get().getActivity().overridePendingTransition(R.anim.slide_up_activity, 0);
                        }
                    } catch (Exception e)
                    {
                        MyLogger.println("check<<<<<<Exception=2="+e.toString());
                    }
                }

            }
        });



    }

    @Override
    public int getItemCount()
    {
        return forumDetailList.size();
    }

    /**
     * Builds the like request body. Status 0 or 2 gives "L", 1 gives "D", and any other number
     * gives an empty choice. An empty or non-numeric status makes parseInt throw, and the method
     * then returns "NA" instead of JSON. Example: status "1" with feed id 42 yields the user's
     * email, id 42, choice "D" and type "feed".
     */
    private String getLikeDisParam(CommunityForumEntityNew entity)
    {
        String result = "NA";
        try
        {
            String choice = "";

            if (Integer.parseInt(entity.getLikeStatus()) == 0 || Integer.parseInt(entity.getLikeStatus()) == 2)
            {
                choice = "L";
            } else if (Integer.parseInt(entity.getLikeStatus()) == 1)
            {
                choice = "D";
            }


            JSONObject mainData = new JSONObject();
            mainData.put("email", UserDetailEntity.getInstance(mActivity.get().getActivity()).getEmail());
            mainData.put("id", entity.getFeedId());
            mainData.put("choice", choice);
            mainData.put("type", "feed");

            result = mainData.toString();

        } catch (Exception e)
        {

        }

        return result;
    }


    /**
     * Redraws only the like and comment widgets of the row at likedislikePosition, and only if
     * that row is on screen. It maps the adapter index to a child by subtracting the first visible
     * position, so it relies on the RecyclerView's children being in adapter order, and it
     * recovers the holder from the tag set in ViewHolderForum's constructor. It needs a
     * LinearLayoutManager.
     */
    public void updateListItem(CommunityForumEntityNew forumDetailEntity)
    {
        LinearLayoutManager layoutManager = (LinearLayoutManager) listView.get().getLayoutManager();

        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        int index = likedislikePosition;

        MyLogger.println("<<<< Visile item 0000 == " + firstVisible + "===" + lastVisible + "===" + index + " << == >> " + forumDetailEntity.toString());
        View updatedView = null;
        // Example: with rows 5 to 9 visible and index 7, child 2 is used; with index 12 nothing is
        // redrawn, and the row shows its data at its next bind.
        if (index <= lastVisible && index >= firstVisible)
        {
            View view = listView.get().getChildAt(index - firstVisible);
            updatedView = view;
            MyLogger.println("<<<< Visile item 1111 == ");
        }
        if (updatedView != null)
        {
            ViewHolderForum holder = ((ViewHolderForum) updatedView.getTag());
            MyLogger.println("<<<< Visile item 2222 == " + holder);
            // Same pluralisation rules as onBindViewHolder, applied to the entity passed in rather
            // than the list entry.
            String likes = " Likes";

            if (forumDetailEntity.getTotalLikes() <2)
            {
                likes = " Like";
            }

            if (forumDetailEntity.getTotalLikes() == 0)
            {

                holder.likesCount.setVisibility(View.GONE);
            } else
            {
                holder.likesCount.setVisibility(View.VISIBLE);
                holder.likesCount.setText(forumDetailEntity.getTotalLikes()+likes);

            }

            if(holder!=null && holder.comments_new!=null)
            {


                String comments = " Comments";

                if (forumDetailEntity.getTotalComments()<2)
                {
                    comments = " Comment";
                }

                if (forumDetailEntity.getTotalComments() == 0)
                {
                    holder.comments_new.setVisibility(View.GONE);
                } else
                {
                    holder.comments_new.setVisibility(View.VISIBLE);
                    holder.comments_new.setText(forumDetailEntity.getTotalComments() + comments);
                }
            }



            // Here an empty status falls through to the unliked look, whereas onBindViewHolder
            // leaves the view unchanged for it.
            if (!forumDetailEntity.getLikeStatus().equalsIgnoreCase("") && Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1)
            {
                MyLogger.println("<<<< Visile item 44440 == " + forumDetailEntity.getLikeStatus());
                holder.likesClick.setTextColor(mActivity.get().getActivity().getResources().getColor(R.color.red2));
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.get().getActivity().getResources().getDrawable(mig.mebase.handler.R.drawable.like), null, null, null);
            } else
            {
                MyLogger.println("<<<< Visile item 44441 == " + forumDetailEntity.getLikeStatus());
                if (Util.isDaskTheme(mActivity.get().getActivity()))
                {
                    holder.likesClick.setTextColor(Color.parseColor("#dedede"));
                } else
                {
                    holder.likesClick.setTextColor(Color.parseColor("#2b2b2b"));
                }
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.get().getActivity().getResources().getDrawable(R.drawable.community_like), null, null, null);
            }
        }

    }


    /**
     * Handles the like request's reply. The shimmer stops first, and the body must be JSON with a
     * boolean "status". When it is true, the entry at likeRequestPosition gets its count and
     * status changed according to likestatus. Any exception, including a malformed body, is
     * swallowed, and isLikedClicked is cleared afterwards in every case.
     */
    @Override
    public void onServerResponseSuccess(String likestatus, String message) throws Exception
    {
        try
        {

            if (shimmer != null)
                shimmer.cancel();
            MyLogger.println("Forum Like Response = "+likestatus+"=="+message);

            if (message != null)
            {
                JSONObject object = new JSONObject(message);
                boolean status = object.getBoolean("status");

                if (status)
                {

                    // likeRequestPosition is the row recorded when the like action started. The
                    // response is applied to whatever entry sits at that index now.
                    CommunityForumEntityNew detailEntity = forumDetailList.get(likeRequestPosition);
                    // Worked: 3 likes and "Like" give 4 and status "1". 0 likes and "Dislike" give
                    // -1, which is not stored, so the count stays 0 while the status becomes "0".
                    // Any other likestatus changes neither the count nor the status.
                    long likesCount = detailEntity.getTotalLikes();
                    if (likestatus.equalsIgnoreCase("Like"))
                    {
                        likesCount++;
                        detailEntity.setLikeStatus("1");
                    } else if (likestatus.equalsIgnoreCase("DisLike"))
                    {
                        likesCount--;
                        detailEntity.setLikeStatus("0");
                    }

                    if (likesCount >= 0)
                    {
                        detailEntity.setTotalLikes(likesCount);
                    }

                    forumDetailList.set(likeRequestPosition,detailEntity);

                    HashMap<String, Long> likeCount = new HashMap<>();


                    if (likestatus.equalsIgnoreCase("Dislike"))
                    {
                    } else
                    {
                    }
                    // updateListItem reads likedislikePosition, so it is pointed at the liked row
                    // for this one call and restored in finally. That keeps any row recorded by a
                    // later comment or detail tap intact.
                    int savedPosition = likedislikePosition;
                    likedislikePosition = likeRequestPosition;
                    try
                    {
                        updateListItem(detailEntity);
                    } finally
                    {
                        likedislikePosition = savedPosition;
                    }

                }
            }
        } catch (Exception e)
        {

        }

        isLikedClicked = false;
    }

    /**
     * For every entry whose feed id equals the given one, the given entity is stored at
     * likedislikePosition rather than at the matching index; with no match the list is unchanged.
     * No notify call follows, so visible rows change only at their next bind.
     */
    public void replaceRefreshEntry(CommunityForumEntityNew entity){

        for(CommunityForumEntityNew entity1:forumDetailList){
            if(entity1.getFeedId()==entity.getFeedId()){
                forumDetailList.set(likedislikePosition,entity);
            }
        }
    }

    /**
     * Only stops the shimmer and clears the in-flight flag; the row's like state stays as it was
     * before the tap.
     */
    @Override
    public void onServerResponseError(String likestatus, String message)
    {
        if (shimmer != null)
            shimmer.cancel();
        isLikedClicked = false;
    }

    /**
     * Sets the comment total on the row recorded by the last comment, detail or like tap and
     * redraws it if visible. The entity is changed in place, so the set call stores the same
     * object back.
     */
    public void commentData(long comment)
    {
        CommunityForumEntityNew entityNew = forumDetailList.get(likedislikePosition);
        entityNew.setTotalComments(comment);
        forumDetailList.set(likedislikePosition, entityNew);
        updateListItem(entityNew);
    }


    /**
     * Draws a square transparent bitmap holding a filled circle in the given color, with the first
     * character of character in white at its center. It shows the bitmap center-cropped in
     * ivProfile and returns it; null or empty text leaves just the circle.
     */
    public Bitmap generateCircleBitmap(int color, String character, ImageView ivProfile)
    {

        // Density comes from the system display metrics with 160 dpi as the baseline. Worked: 480
        // dpi gives 3.0, a 72-pixel side, a 36-pixel radius and 36-pixel text.
        final float densityMultiplier = Resources.getSystem().getDisplayMetrics().densityDpi / 160f;

        // The circle's radius is border, half of it.
        float side = 24 * densityMultiplier;

        float border = side / 2;

        // Replacing output leaves earlier avatars held by their ImageViews; only the latest one is
        // recycled by destroy.
        output = Bitmap.createBitmap((int) side, (int) side, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(output);

        c.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();


        paint.setAntiAlias(true);
        paint.setColor(color);
        c.drawCircle(border, border, border, paint);

        if (character != null && character.length() > 0)
        {
            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(border);

            Rect textBounds = new Rect();
            String strCharacter = String.valueOf(character.charAt(0));
            textPaint.getTextBounds(strCharacter, 0, 1, textBounds);

            // center the first letter in the circle
            float xOffset = textBounds.exactCenterX();
            // Subtracting the glyph bounds' center from the circle's center puts the glyph's
            // visual center on the circle's whatever its ascent. Because y is a baseline, the
            // bounds' center is negative, so y ends below the middle.
            float yOffset = textBounds.exactCenterY();
            float x = border - xOffset;
            float y = border - yOffset;

            c.drawText(strCharacter, x, y, textPaint);

        }

        ivProfile.setImageBitmap(output);
        ivProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return output;

    }


    /**
     * Releases what the adapter holds: it recycles the last generated avatar, drops the fragment
     * reference and destroys the VolleyClient. Afterwards mActivity and client are null while the
     * handlers and binds dereference them, so the list must not be bound or tapped after this
     * call.
     */
    public void destroy()
    {
        if (output != null)
        {
            output.recycle();
            output = null;
        }

        if (mActivity != null)
        {
            mActivity.clear();
            mActivity = null;
        }

        if (client != null)
        {
            client.destroy();
            client = null;
        }
    }

    /**
     * Holds one row's views, looked up once per inflated row. The constructor stores the holder in
     * the row's tag, which is how updateListItem gets it back from a child view. thumbnailTask is
     * the frame grab in progress for the bound video, if any.
     */
    class ViewHolderForum extends RecyclerView.ViewHolder
    {
        TextView commenterName, commentDate, commentMesz, commentCount;
        TextView likesCount,tv_developer_mode;
        ShimmerTextView likesClick;
        ImageView commentPic, ivProfile, postMenu,iv_videoIcon;
        LinearLayout likePost, postComment;
        FrameLayout pic_container;
        RelativeLayout ln_likeCountLayout;
        CardView ln_mainLayout;
        CustomTextureVideoView iv_comment_video;
        DownloadImage thumbnailTask;

        TextView comments_new;

        public ViewHolderForum(View fview)
        {
            super(fview);
            tv_developer_mode=(TextView) fview.findViewById(R.id.tv_developer_mode);
            commenterName = (TextView) fview.findViewById(R.id.tv_commenter_name);
            commentDate = (TextView) fview.findViewById(R.id.tv_comment_date);
            commentMesz = (TextView) fview.findViewById(R.id.tv_comment_mesz);
            commentCount = (TextView) fview.findViewById(R.id.tv_comment_comment);
            likesClick = (ShimmerTextView) fview.findViewById(R.id.tv_comment_likes);
            commentPic = (ImageView) fview.findViewById(R.id.iv_comment_pic);
            pic_container=(FrameLayout) fview.findViewById(R.id.pic_container);
            likePost = (LinearLayout) fview.findViewById(R.id.ln_postLike);
            postComment = (LinearLayout) fview.findViewById(R.id.ln_postComment);
            postMenu = (ImageView) fview.findViewById(R.id.iv_postMenu);
            ivProfile = (ImageView) fview.findViewById(R.id.ivProfile);
            ln_likeCountLayout = (RelativeLayout) fview.findViewById(R.id.ln_likeCountLayout);
            ln_mainLayout = (CardView) fview.findViewById(R.id.ln_mainLayout);
            likesCount = (TextView) fview.findViewById(R.id.tv_comment_likes_counter);
            comments_new = (TextView) fview.findViewById(R.id.tv_comment_comment1);
            iv_videoIcon=(ImageView) fview.findViewById(R.id.iv_videoIcon);
            iv_comment_video = (CustomTextureVideoView) fview.findViewById(R.id.iv_comment_video);
            fview.setTag(this);

        }

    }


    /**
     * Grabs one frame from a video URL off the main thread. An empty header map is passed on SDK
     * 14 and later, and getFrameAtTime with no time lets the retriever pick a representative
     * frame. Any failure yields null, and the retriever is released in finally either way.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        ImageView iv;
        DownloadImage( ImageView iv){
            super();
            this.iv = iv;
        }
        @Override
        protected Bitmap doInBackground(String... URL) {

            String imageURL = URL[0];

            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = null;
            try
            {
                retriever = new MediaMetadataRetriever();
                if (Build.VERSION.SDK_INT >= 14)
                    retriever.setDataSource(imageURL, new HashMap<String, String>());
                else
                    retriever.setDataSource(imageURL);
                bitmap = retriever.getFrameAtTime();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (retriever != null)
                {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result)
        {
            super.onPostExecute(result);
            // Runs on the main thread only for tasks that were not cancelled; a null result clears
            // the image.
            iv.setImageBitmap(result);
        }
    }

    /**
     * Maps a stored band type, ignoring case, to the display name shown in the developer line. An
     * unknown type gives "None", and a null argument throws.
     */
    public static String getBandNameByName(String manufacturer )
    {
        String device= "None";
        if(manufacturer.equalsIgnoreCase("echronics"))
        {
            device="Dash";
        }
        else if(manufacturer.equalsIgnoreCase("hband"))
        {
            device="Ultra";
        }
        else if(manufacturer.equalsIgnoreCase("dive-force"))
        {
            device="Swim";
        }
        else if(manufacturer.equalsIgnoreCase("divewx1"))
        {
            device="Dive";
        }
        else if(manufacturer.equalsIgnoreCase("thrust"))
        {
            device="Thrust";
        }
        else if(manufacturer.equalsIgnoreCase("carebx1"))
        {
            device="Care";
        }
        else if(manufacturer.equalsIgnoreCase("Drive"))
        {
            device="Drive";
        }
        else if(manufacturer.equalsIgnoreCase("slim"))
        {
            device="Slim";
        }
        else if(manufacturer.equalsIgnoreCase("slim hr"))
        {
            device="Slim HR";
        }
        else if(manufacturer.equalsIgnoreCase("bold"))
        {
            device="Bold HR";
        }
        else if(manufacturer.equalsIgnoreCase("c500space"))
        {
            device="Space";
        }
        else if(manufacturer.equalsIgnoreCase("runbx"))
        {
            device="RUNWX1";
        }

        return device;
    }
    /**
     * Keeps at most the last four characters: "ABCDEFG" gives "DEFG", while names of four or fewer
     * characters come back unchanged. A null name throws.
     */
    public static String getNewName(String name ){
        MyLogger.println("getNewName>>>>>"+name);
        if(name.length()==4){
            return name;
        }else if(name.length()>4){
            return name.substring(name.length() - 4);
        }else{
            return name;
        }
    }
}
