/*
 * Binds a list of Comment objects to RecyclerView rows, filling in author name, text, avatar and
 * like and dislike counts, and wires taps to SocialDataFetcher calls. The like, dislike and reply
 * handlers act only for a logged-in MegoUser; otherwise they call MegoUser.getInstance and
 * MegoUser.sync, which needs the context to be an Activity. Tapping reply toggles the row's reply
 * panel and loads replies into a per-bind CommentsReplyAdaptor in a nested, non-scrolling
 * RecyclerView. Submitting a reply posts it and then reloads that list. Results arrive through
 * SocialDataFetcherCallback.onDone and update the views of the holder captured at bind time.
 */
package com.fenririx.app.megoblogs.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.models.Comment;
import com.syrofen.rest.incoming.CommentLikeResponse;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.CustomGridLayoutManager;
import com.fenririx.app.imageutil.ImageLoader;
import com.fenririx.app.megoblogs.R;

import java.util.ArrayList;

public class CommentsRecyclerAdaptor extends RecyclerView.Adapter<CommentsRecyclerAdaptor.CommentsHolder>
{


    /**
     * Used for dialogs, toasts and image loading, and cast to Activity in the not-logged-in
     * branches, so it must be an Activity for those taps to work.
     */
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Kept by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * directly.
     */
    private ArrayList<Comment> commentArrayList;
    /**
     * One fetcher per adapter, shared by every row's like, dislike and reply callbacks.
     */
    private SocialDataFetcher socialDataFetcher;

    public CommentsRecyclerAdaptor(Context context, ArrayList<Comment> commentArrayList)
    {
        this.context = context;
        imageLoader = new ImageLoader(this.context);
        this.commentArrayList = commentArrayList;
        socialDataFetcher = new SocialDataFetcher(context);

        System.out.println("CommentsRecyclerAdaptor.CommentsRecyclerAdaptor");


    }

    @Override
    public CommentsHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blogs_desc_comment_row_houzz, parent, false);
        return new CommentsHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommentsHolder holder, int position)
    {
        System.out.println("CommentsRecyclerAdaptor.onBindViewHolder " + position);

        final Comment comment = commentArrayList.get(position);
        int commentSize = commentArrayList.size();

        // Holders are recycled, so the reply panel is hidden on every bind; otherwise a panel
        // opened for one comment would show as open on the row that reuses its holder.
        holder.replyLinearLayout.setVisibility(View.GONE);


        if (BlogUtility.isValid(comment.username))
            holder.commenterName.setText(comment.username);
        else
            holder.commenterName.setText("Anonymous");

        System.out.println("CommentsRecyclerAdaptor.onBindViewHolder comment.commenttext " + comment.commenttext);

        holder.comment.setText(comment.commenttext);


        // Either the picture or the letter avatar is shown, and both visibilities are set in each
        // branch because a recycled holder may carry the opposite state.
        if (BlogUtility.isValid(comment.profilepic))
        {
            holder.commenterImage.setVisibility(View.VISIBLE);
            holder.commenterNameLetter.setVisibility(View.GONE);
            imageLoader.DisplayImage(comment.profilepic, context, holder.commenterImage,"medium",R.drawable.bloguserdefault_social);
        } else
        {

            holder.commenterImage.setVisibility(View.GONE);
            holder.commenterNameLetter.setVisibility(View.VISIBLE);
            // Falls back to A, matching the Anonymous name above. An exception is only printed and
            // leaves the letter view with whatever text it already had.
            try
            {
                // show the first letter of the name instead of a picture
                if(BlogUtility.isValid(comment.username))
                    holder.commenterNameLetter.setText(String.valueOf(comment.username.charAt(0)));
                else
                   holder.commenterNameLetter.setText("A");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // A new reply adapter is made on every bind and captured by the reply callbacks below, so
        // replies fetched for this comment go only into this instance. It is attached to the
        // nested list only once replies arrive.
        final CommentsReplyAdaptor commentsReplyAdaptor = new CommentsReplyAdaptor(context);


        // Counts and icon state come from comment.expressionNew at bind time. The click callbacks
        // change only the views, not expressionNew, so a rebind redraws from these fields.
        holder.likeValue.setText(String.valueOf(comment.expressionNew.count));
        if (comment.expressionNew.isclicked)
        {
            holder.likeIcon.setImageResource(R.drawable.like_select);
        } else
        {
           holder.likeIcon.setImageResource(R.drawable.like_unselect);
        }

        holder.likell.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // The comment and the action string like tell the fetcher what to change.
                    if (MegoUser.isLoggedIn(context))
                    {
                        socialDataFetcher.addlikedislikeOncomment(new SocialDataFetcher.SocialDataFetcherCallback()
                        {
                            @Override
                            public void onDone(boolean istrue, Object data)
                            {

                                // On success the shown count comes from the server response rather
                                // than a local increment, and the icon is set to selected. Failure
                                // only logs, leaving the views as they were.
                                if (istrue)
                                {
                                    System.out.println("CommentsRecyclerAdaptor.onDone like is being clicked");
                                    CommentLikeResponse temp = (CommentLikeResponse) data;
                                    holder.likeValue.setText(temp.likeCount);
                                    holder.likeIcon.setImageResource(R.drawable.like_select);
                                    System.out.println("CommentsRecyclerAdaptor.onDone like clicked "+ temp.likeCount);
                                } else
                                {
                                    System.out.println("CommentsRecyclerAdaptor.onDone like clicked on error");


                                }
                            }
                        }, comment, "like");

                    } else
                    {
                        // Casts context to Activity before sync; any other Context throws
                        // ClassCastException here.
                        MegoUser.getInstance((Activity) context);
                        MegoUser.sync();
                    }

                } catch (MegoUserException e)
                {
                    e.printStackTrace();
                }
            }
        });


        // Mirrors the like block: dislikeCount and isDisLikeclick drive the views, and the click
        // sends the action dislike.
        holder.dislikeValue.setText(String.valueOf(comment.expressionNew.dislikeCount));

        if (comment.expressionNew.isDisLikeclick)
        {
            holder.dislikeIcon.setImageResource(R.drawable.dislike_select);
        } else
        {
            holder.dislikeIcon.setImageResource(R.drawable.dislike_unselect);
        }


        holder.dislikell.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    if (MegoUser.isLoggedIn(context))
                    {
                        socialDataFetcher.addlikedislikeOncomment(new SocialDataFetcher.SocialDataFetcherCallback()
                        {
                            @Override
                            public void onDone(boolean istrue, Object data)
                            {

                                // On success only the dislike views change, from
                                // temp.dislikeCount; the like views keep their bound values.
                                if (istrue)
                                {
                                    System.out.println("CommentsRecyclerAdaptor.onDone like is being clicked");
                                    CommentLikeResponse temp = (CommentLikeResponse) data;
                                    holder.dislikeValue.setText(temp.dislikeCount);
                                    holder.dislikeIcon.setImageResource(R.drawable.dislike_select);
                                    System.out.println("CommentsRecyclerAdaptor.onDone like clicked "+ temp.likeCount);
                                } else
                                {
                                    System.out.println("CommentsRecyclerAdaptor.onDone like clicked on error");

                                }
                            }
                        }, comment, "dislike");

                    } else
                    {
                        MegoUser.getInstance((Activity) context);
                        MegoUser.sync();
                    }

                } catch (MegoUserException e)
                {
                    e.printStackTrace();
                }
            }
        });

        holder.replyIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                try
                {
                    // The reply fetch starts before the panel toggles and runs whether the panel
                    // is opening or closing. The toggle happens at once, without waiting for the
                    // result.
                    if (MegoUser.isLoggedIn(context))
                    {
                        System.out.println("CommentsRecyclerAdaptor.onClick 1");
                        socialDataFetcher.getCommentReplies(comment, new SocialDataFetcher.SocialDataFetcherCallback()
                        {
                            @Override
                            public void onDone(boolean istrue, Object data)
                            {

                                // A failed fetch has no else branch, so the nested list stays as
                                // it was and no message is shown.
                                if (istrue)
                                {
                                    System.out.println("CommentsRecyclerAdaptor.onClick 2");
                                    ArrayList replyList = (ArrayList) data;
                                    // Runs on each successful fetch, so repeated taps set a fresh
                                    // layout manager, re-attach the same adapter and call
                                    // addCommentReply again with the fetched list.
                                    holder.commentReplyRecycler.setHasFixedSize(true);
                                    CustomGridLayoutManager mLayoutManager;

                                    mLayoutManager = new CustomGridLayoutManager(context);

                                    mLayoutManager.setScrollEnabled(false);

                                    holder.commentReplyRecycler.setLayoutManager(mLayoutManager);
                                    holder.commentReplyRecycler.setAdapter(commentsReplyAdaptor);
                                    commentsReplyAdaptor.addCommentReply(replyList);

                                }
                            }
                        });

                        if (holder.replyLinearLayout.getVisibility() == View.VISIBLE)
                        {
                            System.out.println("CommentsRecyclerAdaptor.onClick 3");
                            holder.replyLinearLayout.setVisibility(View.GONE);
                        } else
                        {
                            System.out.println("CommentsRecyclerAdaptor.onClick 4");
                            holder.replyLinearLayout.setVisibility(View.VISIBLE);
                        }

                        // The submit button gets this comment's handler only after a logged-in tap
                        // on reply. Each tap replaces the earlier listener, because a View holds a
                        // single OnClickListener.
                        holder.submitReply.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {

                                final String replyText = holder.replyEditText.getText().toString();

                                // Text rejected by BlogUtility.isValid sends nothing and shows a
                                // toast instead.
                                if (BlogUtility.isValid(replyText))
                                {
                                    final ProgressDialog progressDialog = new ProgressDialog(context);
                                    progressDialog.setMessage("submitting your comment");
                                    progressDialog.show();

                                    socialDataFetcher.addCommentReplies(new SocialDataFetcher.SocialDataFetcherCallback()
                                    {
                                        @Override
                                        public void onDone(boolean istrue, Object data)
                                        {

                                            // The dialog is dismissed first in onDone, on both
                                            // success and failure, so it never outlives the
                                            // request callback.
                                            progressDialog.dismiss();

                                            // The input is cleared on both outcomes, so a failed
                                            // reply has to be typed again.
                                            holder.replyEditText.setText(null);

                                            if (istrue)
                                            {
                                                // After a successful post the replies are fetched
                                                // again rather than replyText being appended
                                                // locally, so the list shows what the server
                                                // returns.
                                                socialDataFetcher.getCommentReplies(comment, new SocialDataFetcher.SocialDataFetcherCallback()
                                                {
                                                    @Override
                                                    public void onDone(boolean istrue, Object data)
                                                    {

                                                        if (istrue)
                                                        {
                                                            ArrayList replyList = (ArrayList) data;

                                                            // Sets the layout manager and adapter only when the
                                                            // nested list has no adapter yet, for example when
                                                            // no reply-icon fetch has succeeded; an adapter
                                                            // already set is left in place.
                                                            if (holder.commentReplyRecycler.getAdapter() == null)
                                                            {
                                                                holder.commentReplyRecycler.setHasFixedSize(true);
                                                                CustomGridLayoutManager mLayoutManager;

                                                                mLayoutManager = new CustomGridLayoutManager(context);
                                                                mLayoutManager.setScrollEnabled(false);
                                                                holder.commentReplyRecycler.setLayoutManager(mLayoutManager);
                                                                holder.commentReplyRecycler.setAdapter(commentsReplyAdaptor);
                                                            }
                                                            commentsReplyAdaptor.addCommentReply(replyList);
                                                        }
                                                    }
                                                });
                                            } else
                                            {
                                                // show toast on reply failed
                                                Toast.makeText(context, "something went wrong please retry", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, comment, replyText);
                                } else
                                {
                                    // show reply is empty
                                    Toast.makeText(context, "Please enter a reply", Toast.LENGTH_SHORT).show();
                                }


                            }
                        });
                    } else
                    {
                        MegoUser.getInstance((Activity) context);
                        MegoUser.sync();
                    }

                }

                catch (MegoUserException e)
                {
                    e.printStackTrace();
                }


            }
        });


    }

    @Override
    public int getItemCount()
    {
        // Counts only top-level comments; replies live in the nested per-row adapter.
        return commentArrayList.size();
    }

    /**
     * Looks up the row's views once per inflated row so binds reuse them. The outer adapter can
     * reach its private fields because this is an inner class.
     */
    class CommentsHolder extends RecyclerView.ViewHolder
    {

        public ImageView commenterImage;
        public TextView commenterName;
        public TextView comment;
        private LinearLayout replyLinearLayout;
        private LinearLayout likell;
        private LinearLayout dislikell;
        public RecyclerView commentReplyRecycler;
        public TextView likeValue, dislikeValue;
        public ImageView likeIcon, dislikeIcon;
        public TextView replyIcon;
        public TextView commenterNameLetter;

        private Button submitReply;
        private EditText replyEditText;

        /**
         * Each id must exist in blogs_desc_comment_row_houzz, the layout inflated in
         * onCreateViewHolder. A missing id leaves the field null, and the first bind that uses it
         * fails.
         */
        public CommentsHolder(View view)
        {
            super(view);


            commenterImage = (ImageView) view.findViewById(R.id.commenterImage);
            commenterName = (TextView) view.findViewById(R.id.commenterName);
            comment = (TextView) view.findViewById(R.id.comment);
            replyLinearLayout = (LinearLayout) view.findViewById(R.id.replyLinearLayout);
            likell = (LinearLayout) view.findViewById(R.id.likell);
            dislikell = (LinearLayout) view.findViewById(R.id.dislikell);
            commentReplyRecycler = (RecyclerView) view.findViewById(R.id.commentReplyRecycler);
            likeValue = (TextView) view.findViewById(R.id.likeValue);
            likeIcon = (ImageView) view.findViewById(R.id.likeIcon);
            dislikeValue = (TextView) view.findViewById(R.id.dislikeValue);
            dislikeIcon = (ImageView) view.findViewById(R.id.dislikeIcon);
            replyIcon = (TextView) view.findViewById(R.id.replyIcon);
            commenterNameLetter = (TextView) view.findViewById(R.id.commenterNameLetter);

            submitReply = (Button) view.findViewById(R.id.submitReply);
            replyEditText = (EditText) view.findViewById(R.id.replyEditText);


        }

    }


}
