/*
 * Lists the replies of a comment in a RecyclerView, one bare TextView per row. The adapter keeps
 * its own list, and each call to addCommentReply replaces that list whole. An item may be a plain
 * String or a Comment.
 */
package com.fenririx.app.megoblogs.social;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrofen.models.Comment;

import java.util.ArrayList;

/**
 * Replies of a blog comment, one text row each.
 */
public class CommentsReplyAdaptor extends RecyclerView.Adapter<CommentsReplyAdaptor.ReplyHolder> {

    private final Context context;
    /**
     * Typed as Object because callers may pass reply text or Comment models.
     */
    private final ArrayList<Object> replies = new ArrayList<Object>();

    public CommentsReplyAdaptor(Context context) {
        this.context = context;
    }

    public void addCommentReply(ArrayList list) {
        // Clearing first makes each call replace the rows rather than append to them; an empty
        // list leaves no rows.
        replies.clear();
        replies.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ReplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReplyHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(ReplyHolder holder, int position) {
        Object reply = replies.get(position);
        // Any item that is not a String is cast to Comment, so a list of any other type fails here
        // with a ClassCastException.
        holder.text.setText(reply instanceof String ? (String) reply : ((Comment) reply).commenttext);
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    static class ReplyHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ReplyHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
