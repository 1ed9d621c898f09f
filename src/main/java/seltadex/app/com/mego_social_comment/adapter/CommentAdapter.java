/*
 * Fills RecyclerView rows from a list of CommentResponse objects. Each bind sets the name, the
 * decoded text, a reply-count label and an optional picture loaded through Picasso. Each bind also
 * attaches a long-press handler. The handler compares SocialSDK's current user id with the
 * comment's user id and, on a match, reports the row's current adapter position to the
 * ClickListener together with the word "comment" or "reply". The list reference is shared with the
 * caller and can be swapped through setList.
 */
package seltadex.app.com.mego_social_comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.R;
import seltadex.app.com.mego_social_comment.listener.ClickListener;
import seltadex.app.com.mego_social_comment.server.Incoming.CommentResponse;
import seltadex.app.com.mego_social_comment.utility.SocialSDK;
import seltadex.app.com.mego_social_comment.utility.Util;

/**
 * Comments of a post: name, text (sent Base64-encoded, shown decoded), picture and reply count. A
 * long press on the signed-in user's own comment asks the ClickListener to delete it.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    private final Context context;
    private ArrayList<CommentResponse> list;
    private final ClickListener listener;
    /**
     * When false, a long press is never consumed and deletion is never offered, whoever wrote the
     * comment.
     */
    private final boolean userApplicable;
    private final String cubid;
    /**
     * Chooses the word handed to onLongPressDelete: true gives "comment", false gives "reply".
     */
    private final boolean isComment;

    public CommentAdapter(Context context, ArrayList<CommentResponse> list, ClickListener listener, boolean userApplicable, String cubid, boolean isComment) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.userApplicable = userApplicable;
        this.cubid = cubid;
        this.isComment = isComment;
    }

    /**
     * Only swaps the reference and does not notify the adapter, so the caller must call a notify
     * method before the rows redraw; a null list shows zero rows.
     */
    public void setList(ArrayList<CommentResponse> list) {
        this.list = list;
    }

    /**
     * Null, blank or "null" text gives an empty string. Valid Base64 such as "aGk=" decodes as
     * UTF-8 to "hi". Text that Base64.decode rejects with IllegalArgumentException is returned
     * unchanged rather than failing the bind.
     */
    static String decode(String text) {
        if (!Util.isNotNull(text)) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.social_comment_row_community, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentHolder holder, int position) {
        final CommentResponse comment = list.get(position);
        holder.user.setText(comment.getUsername());
        holder.text.setText(decode(comment.getComment()));
        // A count of "3" shows "3 replies"; a null, blank or "null" count clears the label so a
        // recycled row shows no old count.
        holder.replies.setText(Util.isNotNull(comment.getReplyCount()) ? comment.getReplyCount() + " replies" : "");
        // Both branches set visibility because holders are reused; without the GONE branch a row
        // with no picture could keep the previous row's image.
        if (Util.isNotNull(comment.getImage())) {
            holder.image.setVisibility(View.VISIBLE);
            Picasso.with(context).load(comment.getImage()).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on every bind, so a recycled view always refers to
        // the comment it currently shows.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so nothing is deleted for
                // other users' comments. The ids are compared ignoring case.
                if (!userApplicable || !new SocialSDK(context).getUserid().equalsIgnoreCase(comment.getUserid())) {
                    return false;
                }
                // getAdapterPosition is read at press time instead of the bind-time position,
                // because rows may have shifted since this row was bound.
                listener.onLongPressDelete(holder.getAdapterPosition(), isComment ? "comment" : "reply");
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        TextView user, text, replies;
        ImageView image;

        CommentHolder(View view) {
            super(view);
            user = (TextView) view.findViewById(R.id.comment_user);
            text = (TextView) view.findViewById(R.id.comment_text);
            replies = (TextView) view.findViewById(R.id.comment_reply_count);
            image = (ImageView) view.findViewById(R.id.comment_image);
        }
    }
}
