/*
 * Backs a ListView of replies: getView binds each ReplyEntity to a recycled row, showing name,
 * message, UTC date, avatar and a like label. Tapping the like label either sends a like or
 * dislike request through VolleyClient or, offline, changes the cached reply list and queues the
 * choice. The tapped position is kept in likedislikePosition, which is shared between the click
 * and the response callback. On a successful response the entry's like state changes and only the
 * on-screen row is redrawn. setData replaces the whole contents.
 */
package com.dravavik.social;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserEventLogger;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own IResponseUpdater, so the replies to the like requests it sends come back to this
 * adapter.
 */
public class ReplyOnCommentAdapter extends BaseAdapter implements IResponseUpdater{
	/**
	 * The adapter's own list; setData copies elements into it, so the caller's list object is
	 * never kept.
	 */
	ArrayList<ReplyEntity> commentList;
	Activity activity;
	LayoutInflater inflater;
	/**
	 * Key under which AppSharedData stores the cached reply list used by the offline like path; it
	 * stays 0 until setData is called with another value.
	 */
	int commentId;
	ImageLoader loader;
	/**
	 * When posterEmail matches the signed-in user's email, the option menu is shown on every row.
	 */
	String from = "",posterEmail = "";
	VolleyClient client;
	/**
	 * Needed by updateListItem to reach the row view currently on screen.
	 */
	ListView listView;
	AppSharedData mSharedData;
	CacheSharedData mCachedData;
	public ReplyOnCommentAdapter(Activity activity, ArrayList<ReplyEntity> commentList, ListView listView) {
		super();
		this.activity = activity;
		// Created before setData runs, because setData does nothing while this.commentList is
		// null.
		this.commentList = new ArrayList<ReplyEntity>();  
		setData(commentList,0);
		from = from;
		inflater = activity.getLayoutInflater();
		 loader=new ImageLoader(activity);
		 client = new VolleyClient(activity, ReplyOnCommentAdapter.this); 
		 this.listView = listView;
		 mSharedData = new AppSharedData(activity);
		 mCachedData = new CacheSharedData(activity);
	}
	
	
	/**
	 * A null argument is ignored, leaving both the list and commentId as they were; otherwise the
	 * contents are replaced and the list view is told to redraw.
	 */
	public void setData(ArrayList<ReplyEntity> commentList,int commentId){
		
		 if(commentList!=null && this.commentList!=null){
			 this.commentList.clear();
			 this.commentList.addAll(commentList);
			 this.commentId = commentId;
			 notifyDataSetChanged();
		 }
   }
	
	public void setEmail(String posterEmail){
		this.posterEmail = posterEmail;
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Rows are bound straight from commentList by position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

        final SubCommentViewHolder holder;
        // Views are looked up once per new row and the holder is stored as the row's tag;
        // updateListItem reads the same tag later.
        if (convertView == null) {
    		convertView = inflater.inflate(R.layout.chal_comment_comment_format, parent, false);
    		holder = new SubCommentViewHolder();
    		
    		holder.commenterUrl = (ImageView) convertView.findViewById(R.id.cv_commenter_img);
    		holder.commenterName = (TextView) convertView.findViewById(R.id.tv_commenter_name);
    		holder.commentMesz = (TextView) convertView.findViewById(R.id.tv_comment_mesz);
    		holder.commentDate = (TextView) convertView.findViewById(R.id.tv_comment_date);
    		holder.commentLike = (TextView) convertView.findViewById(R.id.iv_likeCount);
    		holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.ln_mainLayout);
    		holder.userLayout = (RelativeLayout) convertView.findViewById(R.id.rl_userLayout);
            holder.optionMenu = (ImageView) convertView.findViewById(R.id.iv_editOption);
            holder.commentReply = (ImageView) convertView.findViewById(R.id.iv_reply);
            holder.viewMore = (TextView) convertView.findViewById(R.id.tv_viewMore);
            
    		holder.commenterUrlReply = (ImageView) convertView.findViewById(R.id.cv_commenter_img_reply);
    		holder.commenterNameReply = (TextView) convertView.findViewById(R.id.tv_commenter_name_reply);
    		holder.commentMeszReply = (TextView) convertView.findViewById(R.id.tv_comment_mesz_reply);
    		holder.commentDateReply = (TextView) convertView.findViewById(R.id.tv_comment_date_reply);
    		holder.commentLikeReply = (TextView) convertView.findViewById(R.id.iv_replylike);
    		holder.mainLayoutReply = (RelativeLayout) convertView.findViewById(R.id.rl_replyLayout);
    		holder.userLayoutReply = (RelativeLayout) convertView.findViewById(R.id.rl_userLayout_reply);
            holder.optionMenuReply = (ImageView) convertView.findViewById(R.id.iv_editOption_reply);
            holder.divider = (ImageView) convertView.findViewById(R.id.iv_divider);
            holder.divider.setVisibility(View.GONE);
            
            convertView.setTag(holder);
        } else {
            holder = (SubCommentViewHolder) convertView.getTag();
        }
        // Position tags are rewritten on every bind, because a recycled row still carries the
        // position it had before.
        holder.mainLayout.setTag(position);
        final  ReplyEntity commentObj = commentList.get(position);  
		holder.commentLike.setTag(position);
		holder.userLayout.setTag(position);
        holder.commenterName.setText(commentObj.getReplierName());
        holder.commentMesz.setText(commentObj.getReplyMesz());
        // Formats the reply date twice, as "MMM dd, yy" and "hh:mm a", joined with " at ".
        holder.commentDate.setText(Utils.getFormatedDateUTC(commentObj.getReplyDate(), "MMM dd, yy")+" at "+Utils.getFormatedDateUTC(commentObj.getReplyDate(), "hh:mm a"));
        // Loading user profile photo
        if (commentObj.getReplierUrl() != null && !commentObj.getReplierUrl().equalsIgnoreCase("NA") && commentObj.getReplierUrl().contains("http")) {
        	holder.commenterUrl.setTag(commentObj.getReplierUrl());
       	 	loader.DisplayImage(commentObj.getReplierUrl(), activity, holder.commenterUrl, "THUMB", R.drawable.dummy_icon);
        }else{
        	// Clearing the tag and setting the placeholder stops a recycled row from keeping the
        	// previous replier's photo.
        	holder.commenterUrl.setTag(null);
        	holder.commenterUrl.setImageResource(R.drawable.dummy_icon);
        }
        
        // A count above zero is shown as the number; zero or less shows the word "Like".
        if(commentObj.getTotalLikes() > 0){
            holder.commentLike.setText(""+commentObj.getTotalLikes());
        }else{
            holder.commentLike.setText("Like");
        }
        // likeStatus 1 means the user has liked this reply, which selects the filled icon.
        if(commentObj.getLikeStatus() == 1){
            holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.like, 0);
        }else{
        	holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.community_like, 0);
        }
        // The nested reply block is always hidden, so only the top part of the row layout is used.
        holder.mainLayoutReply.setVisibility(View.GONE);
        holder.commentLike.setTag(position);
        holder.commentLike.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				// Only one pending position is kept, so the response handler acts on whichever row
				// was tapped last.
				likedislikePosition =  pos;
				String tag = "";
				// The tag both picks the action and names the request; onServerResponseSuccess
				// matches it to decide which way to change the count.
				if(commentList.get(pos).getLikeStatus() == 1){
					tag = "Dislike";
				}else{
					tag = "Like";
				}
				if(Utils.isNetworkAvailable(activity)){
					client.makeRequest("http://srv.fitapp.example/api/v3.0/addFeedLike",getLikeDisParam(commentList.get(pos).getReplyId(),commentList.get(pos).getLikeStatus()),tag,false,VolleyClient.PromptTypes.OnlyCircle,AppConstants.LABEL_NONE);
				}else{
					// Offline: store the like locally so it can be sent later
					ArrayList<ReplyEntity> commentsList = mSharedData.getReplyList(String.valueOf(commentId));
					// Queues the choice as "L" or "D" with type "reply" and changes the cached
					// entry at the same index by one like, assuming the cached list has the same
					// order as the shown one.
					CommunityOfflineLikes communityOfflineLikes = new CommunityOfflineLikes();
					communityOfflineLikes.setId(String.valueOf(commentList.get(pos).getReplyId()));
					
					if(tag.equals("Like")){
						communityOfflineLikes.setChoice("L");
						commentsList.get(pos).setLikeStatus(1);
						commentsList.get(pos).setTotalLikes(commentsList.get(pos).getTotalLikes()+1);
					}else{
						communityOfflineLikes.setChoice("D");
						commentsList.get(pos).setLikeStatus(0);
						commentsList.get(pos).setTotalLikes(commentsList.get(pos).getTotalLikes()-1);
					}
					
					mSharedData.setReplyList(String.valueOf(commentId),commentsList);
					
					communityOfflineLikes.setType("reply");
					
					mCachedData.setOfflineLikes(communityOfflineLikes);
					// Reloads the adapter from the cache so the row shows the changed count at
					// once.
					setData(mSharedData.getReplyList(String.valueOf(CommentOnForum.postId)),commentId);
				}
				
			}
		});
        
        // The menu starts hidden; it is shown when the post's author or this reply's author is the
        // signed-in user, matched without regard to case.
        holder.optionMenu.setVisibility(View.GONE);
        if(posterEmail!=null && posterEmail.equalsIgnoreCase(UserDetailEntity.getInstance(activity).getEmail()) || commentList.get(position).getReplierEmail().equalsIgnoreCase(UserDetailEntity.getInstance(activity).getEmail())){
        	
        	MyLogger.println("<<<< posterEmail : "+posterEmail+" == from list == "+commentList.get(position).getReplierEmail()+" == user email ==  "+UserDetailEntity.getInstance(activity).getEmail() );
        	
        	holder.optionMenu.setVisibility(View.VISIBLE);
        	
        	holder.optionMenu.setTag(position);
        }
        holder.optionMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(view.getTag() != null){
					
				}
			}
		}); 
        // The reply button is always hidden in this list.
        holder.commentReply.setVisibility(View.GONE);
		return convertView;
	}

	 /**
	  * Maps status 0 or 2 to "L" and 1 to "D"; any other status leaves choice empty. For id 42 and
	  * status 1 it returns {"email":…,"id":42,"choice":"D","type":"reply"}. If building the JSON
	  * throws, "NA" is returned.
	  */
	 private String getLikeDisParam(int id,int likeStatus){
	    	String value="NA";
	    	try {
	    		String likeDislikeValue = "";
	    		if(likeStatus == 0 || likeStatus == 2){
	    			likeDislikeValue = "L";
	    		}else if(likeStatus == 1){
	    			likeDislikeValue = "D";
	    		}
	    		
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("email", UserDetailEntity.getInstance(activity).getEmail());
				jsonObj.put("id", id);
				jsonObj.put("choice",likeDislikeValue);
				jsonObj.put("type","reply");
				
				value = jsonObj.toString();
			} catch (Exception e) {
			}
	    	return value;
	    }
	/**
	 * Written by the like click handler and read by onServerResponseSuccess and updateListItem.
	 */
	int likedislikePosition;
	@Override
	public void onServerResponseSuccess(String reqTag, String response) {
			Gson gson = new Gson();
		
			if(reqTag.equalsIgnoreCase("Like") || reqTag.equalsIgnoreCase("Dislike")){
				try{
					ReplyEntity currentComment = commentList.get(likedislikePosition);
					
					JSONObject object = new JSONObject(response);
					boolean status = object.getBoolean("status");
					MyLogger.println("On Server Response ==="+response);
					if(status){
						if(reqTag.equalsIgnoreCase("Like")){
							currentComment.setLikeStatus(1);
							currentComment.setTotalLikes(currentComment.getTotalLikes()+1);
						}else{
							currentComment.setLikeStatus(0);
							currentComment.setTotalLikes(currentComment.getTotalLikes()-1);
						}
					}
					commentList.remove(likedislikePosition);
					commentList.add(likedislikePosition, currentComment);
					updateListItem(currentComment);
			}catch (Exception e) {
					MyLogger.println("ON server response =="+e.getMessage());
			}
		}
		
		
	}
	/**
	 * Request errors are dropped; the row keeps the like state it had.
	 */
	@Override
	public void onServerResponseError(String reqTag, String errorMessage) {
		
	}

	/**
	 * Maps the list position to a child index by subtracting the first visible position; with rows
	 * 3 to 8 on screen, position 5 is child 2. Rows off screen are skipped and pick up the changed
	 * entry the next time getView binds them.
	 */
	private void updateListItem(ReplyEntity commentObj) {
		int start = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		
		View view = null;
		
		if (likedislikePosition <= last && likedislikePosition >= start) {
			view = listView.getChildAt(likedislikePosition - start);
		}
		
		

		if (view != null) {
			SubCommentViewHolder holder = (SubCommentViewHolder) view.getTag();
			MyLogger.println("<<<< Visile item 2222 == "+holder);
			// Returns early when the row view carries no holder.
			if ( holder == null || holder.commentLike == null) {
				return;
			}
			
			
			if(commentObj.getTotalLikes() > 0){
				 MyLogger.println("<<<< Visile item 33330 == ");	 
		            holder.commentLike.setText(commentObj.getTotalLikes()+" ");
		        }else{
		        	holder.commentLike.setText("");
		        }
		        if(commentObj.getLikeStatus() == 1){
		            holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.like, 0);
		        }else{
		        	holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.community_like, 0);
		        }

		}

	}
	
	/**
	 * Keeps the row's view references so getView and updateListItem avoid repeated findViewById
	 * calls; the fields ending in "Reply" belong to the hidden nested block.
	 */
	static class SubCommentViewHolder {
		TextView commenterName,commentMesz,commentDate,commentLike,viewMore;
		TextView commentDateReply,commentLikeReply,commentMeszReply,commenterNameReply;
		ImageView commentReply;
		ImageView optionMenu;
		ImageView commenterUrl,commenterUrlReply;
		RelativeLayout mainLayout,mainLayoutReply;
		ImageView optionMenuReply;
		ImageView divider;
		RelativeLayout userLayout,userLayoutReply;
    }
	
	 /**
	  * Logs the "CommunityComment" event, then starts CommentOnForum with the comment text as
	  * title, the comment itself as "object" and "Comment" as "from".
	  */
	 private void openReplyActivity(CommentsEntityNew comment) {
	        MegoUserEventLogger.initializeEvent(activity, "CommunityComment");
	        Intent in = new Intent(activity, CommentOnForum.class);
	        in.putExtra("title", comment.getCommentMesz());
	        in.putExtra("object",comment);
	        in.putExtra("from", "Comment");
	        activity.startActivity(in);
	    }
	
}
