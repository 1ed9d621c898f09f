/*
 * Binds a list of comments into recycled rows, each showing the commenter's avatar and name, the
 * text, an optional picture, a relative date, a like control and a preview of one reply. Row
 * widgets are cached in a view holder, and each clickable widget carries its row position as a
 * tag, so listeners look the comment up in the adapter's own list when tapped. Tapping like either
 * sends a like/dislike request through the Volley client or, offline, records the choice in local
 * caches and reloads from them. The server answer returns through onServerResponseSuccess, which
 * uses the position and button saved at click time, then repaints only that visible row.
 */
package com.dravavik.social;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserEventLogger;
import com.squareup.picasso.Picasso;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.TopCropImageView;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class CommentsOnCommentAdapter extends BaseAdapter implements IResponseUpdater
{

	/**
	 * Host activity; it inflates rows, starts the profile, image, reply and prompt screens, and
	 * receives results for request codes 606 and 124.
	 */
	Activity activity;
	/**
	 * The adapter's own list; setData copies into it, so callers' lists are never held or changed
	 * by the adapter.
	 */
	ArrayList<CommentsEntityNew> commentList;
	LayoutInflater inflater;
	/**
	 * Loads avatar thumbnails for the commenter and the reply author, falling back to the
	 * placeholder drawable.
	 */
	com.syrofen.ImageLoader.ImageLoader loader;
	/**
	 * Scratch value reused on every bind; "NA" means the comment has no picture.
	 */
	String img1;
	ListView listView;
	/**
	 * Created with this adapter as its response listener, so request results arrive in
	 * onServerResponseSuccess and onServerResponseError.
	 */
	VolleyClient client;
	CacheSharedData mCachedData;
	AppSharedData mSharedData;
	/**
	 * Row position of the last like or reply tap, or -1 before any tap; onServerResponseSuccess
	 * and updateListItem read it to find the comment to update.
	 */
	int likedislikePosition = -1;
	String from = "";
	/**
	 * Email of the post's author, set through setEmail; a match with the signed-in user shows the
	 * option menu on every row.
	 */
	String posterEmail = "";

	/**
	 * The internal list must exist before setData runs, because setData ignores the call when the
	 * list is null.
	 */
	public CommentsOnCommentAdapter(Activity activity, ArrayList<CommentsEntityNew> commentList, ListView listView, String from)
	{
		this.activity = activity;
		this.commentList = new ArrayList<CommentsEntityNew>();
		setData(commentList);
		this.from = from;
		inflater = activity.getLayoutInflater();
		loader = new com.syrofen.ImageLoader.ImageLoader(activity);
		client = new VolleyClient(activity, this);
		this.listView = listView;
		mCachedData = new CacheSharedData(activity);
		mSharedData = new AppSharedData(activity);
	}

	/**
	 * Replaces the contents rather than the reference and refreshes the list; a null argument
	 * leaves the current data unchanged.
	 */
	public void setData(ArrayList<CommentsEntityNew> commentList)
	{
		if (commentList != null && this.commentList != null)
		{
			this.commentList.clear();
			this.commentList.addAll(commentList);
			notifyDataSetChanged();
		}
	}

	public void setEmail(String posterEmail)
	{
		this.posterEmail = posterEmail;
	}

	@Override
	public int getCount()
	{
		return commentList.size();
	}

	/**
	 * The adapter never hands out items or ids; rows reach their data through the position tags
	 * set in getView.
	 */
	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * Holder of the most recently bound row; after that it is only read for logging in
	 * onServerResponseSuccess.
	 */
	SubCommentViewHolder finalHolder;

	/**
	 * The like button that sent the pending like request.
	 */
	View likeView;

	/**
	 * Rows are recycled, so every widget whose visibility, image or text depends on the comment is
	 * reset on each bind.
	 */
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		SubCommentViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.chal_comment_comment_format, parent, false);
			holder = new SubCommentViewHolder();
			holder.commenterUrl = (ImageView) convertView.findViewById(R.id.cv_commenter_img);
			holder.commenterName = (TextView) convertView.findViewById(R.id.tv_commenter_name);
			holder.commentMesz = (TextView) convertView.findViewById(R.id.tv_comment_mesz);
			holder.commentDate = (TextView) convertView.findViewById(R.id.tv_comment_date);
			holder.commentLike = (TextView) convertView.findViewById(R.id.iv_likeCount);
			holder.commentLike_number = (TextView) convertView.findViewById(R.id.iv_likeCountnumber);
			holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.ln_mainLayout);
			holder.userLayout = (RelativeLayout) convertView.findViewById(R.id.rl_userLayout);
			holder.optionMenu = (ImageView) convertView.findViewById(R.id.iv_editOption);
			holder.commentPic = (TopCropImageView) convertView.findViewById(R.id.iv_comment_pic);
			holder.pic_container = (LinearLayout) convertView.findViewById(R.id.pic_container);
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
			convertView.setTag(holder);
		}
		else
		{
			holder = (SubCommentViewHolder) convertView.getTag();
		}
		// Position tags let the shared listeners below resolve the tapped comment from commentList
		// at click time.
		holder.mainLayout.setTag(position);
		final CommentsEntityNew commentObj = commentList.get(position);
		holder.commentLike.setTag(position);
		holder.commentLike_number.setTag(position);
		holder.userLayout.setTag(position);
		holder.commenterName.setText(commentObj.getCommenterName());
		// The reply button stays hidden in every row; replies are opened through viewMore or the
		// reply block.
		holder.commentReply.setVisibility(View.GONE);

		// Opens the commenter's profile; when the comment has an empty commenter email, the
		// signed-in user's own email is passed as the profile to show.
		holder.commenterName.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent in = new Intent(activity, ProfileActivity.class);
				in.putExtra("from", "profile");
				in.putExtra("email", UserDetailEntity.getInstance(activity).getEmail());
				if (commentObj.getCommenterEmail().equalsIgnoreCase(""))
				{
					in.putExtra("FollowerEmail", UserDetailEntity.getInstance(activity).getEmail());
				}
				else
				{
					in.putExtra("FollowerEmail", commentObj.getCommenterEmail());
				}
				in.putExtra("title", commentObj.getCommenterName());
				in.putExtra("image", commentObj.getCommenterUrl());

				activity.startActivity(in);
			}
		});

		holder.commenterUrl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent in = new Intent(activity, ProfileActivity.class);
				in.putExtra("from", "profile");
				in.putExtra("email", UserDetailEntity.getInstance(activity).getEmail());
				if (commentObj.getCommenterEmail().equalsIgnoreCase(""))
				{
					in.putExtra("FollowerEmail", UserDetailEntity.getInstance(activity).getEmail());
				}
				else
				{
					in.putExtra("FollowerEmail", commentObj.getCommenterEmail());
				}
				in.putExtra("title", commentObj.getCommenterName());
				in.putExtra("image", commentObj.getCommenterUrl());

				activity.startActivity(in);
			}
		});

		// Same profile launch for the author of the previewed reply; it reads the reply object at
		// click time.
		holder.commenterUrlReply.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent in = new Intent(activity, ProfileActivity.class);
				in.putExtra("from", "profile");
				in.putExtra("email", UserDetailEntity.getInstance(activity).getEmail());
				if (commentObj.getReply().getReplierEmail().equalsIgnoreCase(""))
				{
					in.putExtra("FollowerEmail", UserDetailEntity.getInstance(activity).getEmail());
				}
				else
				{
					in.putExtra("FollowerEmail", commentObj.getReply().getReplierEmail());
				}
				in.putExtra("title", commentObj.getReply().getReplierName());
				in.putExtra("image", commentObj.getReply().getReplierUrl());

				activity.startActivity(in);
			}
		});

		holder.commentMesz.setText(commentObj.getCommentMesz());
		// The current time is converted from milliseconds to seconds, the unit the comment date is
		// formatted in, so both strings compare like for like.
		Calendar cal = Calendar.getInstance();
		String commentDate = Utils.getFormatedDateUTC(commentObj.getCommentDate(), "MMM dd");
		String currentDate = Utils.getFormatedDateUTC(cal.getTimeInMillis() / 1000, "MMM dd");
		String commentYear = Utils.getFormatedDateUTC(commentObj.getCommentDate(), "yy");
		String currentYear = Utils.getFormatedDateUTC(cal.getTimeInMillis() / 1000, "yy");
		MyLogger.println("<<<< commment date format : " + commentDate + " << == >> " + currentDate);
		// The year is checked first, then the day. A comment from last year shows "MMM dd, yy"; an
		// earlier day this year shows "MMM dd"; one from today shows only the clock time, "hh:mm
		// a".
		if (!commentYear.equalsIgnoreCase(currentYear))
		{
			holder.commentDate.setText(Utils.getFormatedDateUTC(commentObj.getCommentDate(), "MMM dd, yy"));
		}
		else if (!commentDate.equalsIgnoreCase(currentDate))
		{
			holder.commentDate.setText(Utils.getFormatedDateUTC(commentObj.getCommentDate(), "MMM dd"));
		}
		else
		{
			holder.commentDate.setText(Utils.getFormatedDateUTC(commentObj.getCommentDate(), "hh:mm a"));
		}

		// A URL is loaded only if it is non-null, not "NA", and contains "http"; anything else
		// shows the placeholder, which also clears a recycled row's old avatar.
		if (commentObj.getCommenterUrl() != null && !commentObj.getCommenterUrl().equalsIgnoreCase("NA") && commentObj.getCommenterUrl().contains("http"))
		{
			holder.commenterUrl.setTag(commentObj.getCommenterUrl());
			loader.DisplayImage(commentObj.getCommenterUrl(), activity, holder.commenterUrl, "THUMB", R.drawable.dummy_icon);
		}
		else
		{
			holder.commenterUrl.setImageDrawable(activity.getResources().getDrawable(R.drawable.dummy_icon));
		}

		img1 = "NA";

		if (commentObj.getImage() != null)
		{
			img1 = commentObj.getImage();
		}
		// A null or "NA" picture hides both the image and its container; otherwise both are shown
		// and the URL is stored as their tag.
		if (img1.equalsIgnoreCase("NA"))
		{
			holder.commentPic.setVisibility(View.GONE);
			holder.pic_container.setVisibility(View.GONE);
		}
		else
		{
			MyLogger.println("Visible image is img1" + img1);
			holder.commentPic.setVisibility(View.VISIBLE);
			holder.pic_container.setVisibility(View.VISIBLE);
			holder.commentPic.setTag(img1);
			holder.pic_container.setTag(img1);
			// Picasso loads only URLs containing "http"; other picture values keep the image
			// visible without loading anything into it.
			if (img1 != null && img1.contains("http"))
			{
				MyLogger.println("Visible image is img1 0000 : " + img1);
				Picasso.with(holder.commentPic.getContext()).load(img1).fit().centerCrop().into(holder.commentPic);
			}
		}
		// The full-screen viewer gets the URL from the tapped container's tag, so the listener
		// uses whatever picture the row was last bound to.
		holder.pic_container.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent in = new Intent(activity, FullImage.class);
				in.putExtra("image", (String) v.getTag());
				activity.startActivity(in);
				activity.overridePendingTransition(R.anim.slide_up_activity, 0);
			}
		});
		// The count label is pluralised: 1 gives "1 Like", 3 gives "3 Likes"; a count of zero
		// hides the label.
		if (commentObj.getTotalLikes() > 0)
		{
			holder.commentLike_number.setVisibility(View.VISIBLE);
			String strlike = " Like";
			if (commentObj.getTotalLikes() > 1)
				strlike = " Likes";
			holder.commentLike_number.setText(commentObj.getTotalLikes() + strlike);
		}
		else if (commentObj.getTotalLikes() == 0)
		{
			holder.commentLike_number.setVisibility(View.GONE);
		}
		// A like status of 1 means the current user liked this comment, which selects the filled
		// icon and red text; any other value shows the neutral style.
		if (commentObj.getLikeStatus() == 1)
		{
			holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.like), null, null, null);
			holder.commentLike.setTextColor(activity.getResources().getColor(R.color.red2));
		}
		else
		{
			holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.community_like), null, null, null);
			holder.commentLike_number.setTextColor(activity.getResources().getColor(R.color.setting_subheading_light));
			holder.commentLike.setTextColor(activity.getResources().getColor(R.color.setting_subheading_light));
		}
		holder.divider.setVisibility(View.GONE);
		if (commentObj.getTotalReply() > 0)
		{

		}
		// The reply block is always hidden; its fields below are still filled whenever the comment
		// has a reply.
		holder.mainLayoutReply.setVisibility(View.GONE);

		holder.viewMore.setVisibility(View.GONE);
		ReplyEntity replyObj = commentObj.getReply();
		if (replyObj != null)
		{
			holder.commenterNameReply.setText(replyObj.getReplierName());
			holder.commentMeszReply.setText(replyObj.getReplyMesz());
			String commentReplyDate = Utils.getFormatedDateUTC(replyObj.getReplyDate(), "MMM dd");
			String currentReplyDate = Utils.getFormatedDateUTC(cal.getTimeInMillis() / 1000, "MMM dd");
			String commentReplyYear = Utils.getFormatedDateUTC(replyObj.getReplyDate(), "yy");
			String currentReplyYear = Utils.getFormatedDateUTC(cal.getTimeInMillis() / 1000, "yy");
			MyLogger.println("<<<< commment date format : " + commentDate + " << == >> " + currentDate);
			if (!commentReplyYear.equalsIgnoreCase(currentReplyYear))
			{
				holder.commentDateReply.setText(Utils.getFormatedDateUTC(replyObj.getReplyDate(), "MMM dd, yy"));
			}
			else if (!commentReplyDate.equalsIgnoreCase(currentReplyDate))
			{
				holder.commentDateReply.setText(Utils.getFormatedDateUTC(replyObj.getReplyDate(), "MMM dd"));
			}
			else
			{
				holder.commentDateReply.setText(Utils.getFormatedDateUTC(replyObj.getReplyDate(), "hh:mm a"));
			}

			if (replyObj.getReplierUrl() != null && !replyObj.getReplierUrl().equalsIgnoreCase("NA") && replyObj.getReplierUrl().contains("http"))
			{
				holder.commenterUrlReply.setTag(replyObj.getReplierUrl());
				loader.DisplayImage(replyObj.getReplierUrl(), activity, holder.commenterUrlReply, "THUMB", R.drawable.dummy_icon);
			}
			// One reply is already previewed, so the remainder is counted: a total of 4 replies
			// gives a "view more" link for 3, using the plural resource; a total of 1 hides the
			// link.
			int replyCount = (int) commentObj.getTotalReply() - 1;
			if (replyCount > 0)
			{
				holder.viewMore.setVisibility(View.VISIBLE);
				holder.viewMore.setText(activity.getResources().getQuantityString(R.plurals.view_more_reply, replyCount, replyCount));
			}
			else
			{
				holder.viewMore.setVisibility(View.GONE);
			}
			if (replyObj.getTotalLikes() > 0)
			{
				holder.commentLikeReply.setText("" + replyObj.getTotalLikes());
			}

			if (replyObj.getLikeStatus() == 1)
			{
				holder.commentLikeReply.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.like, 0);
			}
			else
			{
				holder.commentLikeReply.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.community_like, 0);
			}
		}
		// Tags are set again right before the listener is attached, so a recycled row never
		// reports a stale position.
		holder.commentLike.setTag(position);
		holder.commentLike_number.setTag(position);
		finalHolder = holder;
		// The click handler stores the button and its position in fields instead of capturing
		// them, because the network answer arrives later through onServerResponseSuccess.
		holder.commentLike.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Online, clickability is restored only in onServerResponseSuccess when the server
				// reports status true.
				view.setClickable(false);
				likeView = view;
				int pos = (Integer) view.getTag();
				likedislikePosition = pos;
				MyLogger.println("check<<<<like<condition==" + commentList.get(pos).getLikeStatus());
				// The request tag is the opposite of the current status, and the response handler
				// uses it to decide whether to add or remove a like.
				String tag = commentList.get(pos).getLikeStatus() == 1 ? "Dislike" : "Like";
				if(Utils.isNetworkAvailable(activity)){
				    client.makeRequest("https://srv.example/api/v3.0/addFeedLike", getLikeDisParam(commentList.get(pos).getCommentId(), commentList.get(pos).getLikeStatus()), tag, false, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
				}else{
					// No network: store the choice for later sync and update the cached comment list
					view.setClickable(true);
					// The cached list for the current post is updated at the same position as the
					// tapped row. The like status is toggled, the count moves by one, and the
					// whole adapter is reloaded from the cache.
					ArrayList<CommentsEntityNew> commentsList = mSharedData.getCommentsList(String.valueOf(CommentOnForum.postId));
					// Queues the choice ("L" or "D") with the comment id and type "comment" in the
					// offline store, presumably for a later upload.
					CommunityOfflineLikes communityOfflineLikes = new CommunityOfflineLikes();
					communityOfflineLikes.setId(String.valueOf(commentList.get(pos).getCommentId()));
					if(tag.equals("Like")){
						communityOfflineLikes.setChoice("L");
						commentsList.get(pos).setLikeStatus(1);
						commentsList.get(pos).setTotalLikes(commentsList.get(pos).getTotalLikes() + 1);
					}else{
						communityOfflineLikes.setChoice("D");
						commentsList.get(pos).setLikeStatus(0);
						commentsList.get(pos).setTotalLikes(commentsList.get(pos).getTotalLikes() - 1);
					}
					mSharedData.setCommentList(String.valueOf(CommentOnForum.postId),commentsList);
					communityOfflineLikes.setType("comment");
					mCachedData.setOfflineLikes(communityOfflineLikes);
					setData(mSharedData.getCommentsList(String.valueOf(CommentOnForum.postId)));
				}
			}
		});
		// Tapping the like count opens the detail screen for that comment, identified by its
		// comment id.
		holder.commentLike_number.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				int pos = Integer.parseInt(view.getTag().toString());
				Intent in = new Intent(activity,CommentListDetail.class);
				MyLogger.println("check_log>>>>>>"+pos+"==="+commentList.get(pos).getCommentId());
			    in.putExtra("id", commentList.get(pos).getCommentId());
			    activity.startActivity(in);

			}
		});
		holder.optionMenu.setVisibility(View.GONE);
		// The edit/delete menu is shown when the signed-in user wrote the post or wrote this
		// comment; all other rows keep it hidden.
		if ((posterEmail != null && posterEmail.equalsIgnoreCase(UserDetailEntity.getInstance(activity).getEmail())) || commentList.get(position).getCommenterEmail().equalsIgnoreCase(UserDetailEntity.getInstance(activity).getEmail()))
		{
			holder.optionMenu.setVisibility(View.VISIBLE);
			holder.optionMenu.setTag(position);
		}
		holder.optionMenu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The row position goes to the prompt as a string extra, so the result handler can
				// tell which comment to act on.
				long l = Integer.parseInt(view.getTag().toString());
				// Edit/delete prompt; CommentOnForum reads its answer under request code 606.
				activity.startActivityForResult(new Intent(activity, HealthyTipsPrompt.class).putExtra("from", "Community").putExtra("position", String.valueOf(l)), 606);
			}
		});
		holder.commentReply.setTag(position);
		holder.commentReply.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				int pos = (Integer) view.getTag();
				likedislikePosition = pos;
				openReplyActivity(commentList.get(pos));
			}
		});
		holder.viewMore.setTag(position);

		// The "view more" link and the reply block both open the reply screen for the tapped
		// comment, and record its position first.
		holder.viewMore.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				int pos = (Integer) view.getTag();
				likedislikePosition = pos;
				openReplyActivity(commentList.get(pos));

			}
		});
		holder.mainLayoutReply.setTag(position);
		holder.mainLayoutReply.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				int pos = (Integer) view.getTag();
				likedislikePosition = pos;
				openReplyActivity(commentList.get(pos));
			}
		});
		return convertView;
	}

	/**
	 * Builds the JSON body for a like toggle. Status 0 or 2 sends "L", status 1 sends "D", and any
	 * other status sends an empty choice. For example, id 42 with status 1 gives
	 * {"email":…,"id":42,"choice":"D","type":"comment"}. If building the JSON throws, the string
	 * "NA" is returned.
	 */
	private String getLikeDisParam(int id, int status)
	{
		String value = "NA";
		try
		{
			String likeDislikeValue = "";
			if (status == 0 || status == 2)
			{
				likeDislikeValue = "L";
			}
			else if (status == 1)
			{
				likeDislikeValue = "D";
			}
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("email", UserDetailEntity.getInstance(activity).getEmail());
			jsonObj.put("id", id);
			jsonObj.put("choice", likeDislikeValue);
			jsonObj.put("type", "comment");

			value = jsonObj.toString();
		}
		catch (Exception e)
		{

		}
		return value;
	}

	/**
	 * Handles only the Like and Dislike tags. It relies on likedislikePosition and likeView saved
	 * by the most recent click, so an earlier request's answer is applied to the latest tapped
	 * row.
	 */
	@Override
	public void onServerResponseSuccess(String reqTag, String response)
	{
		Gson gson = new Gson();

		if (reqTag.equalsIgnoreCase("Like") || reqTag.equalsIgnoreCase("Dislike"))
		{
			try
			{
				CommentsEntityNew currentComment = commentList.get(likedislikePosition);
				JSONObject jsonObj = new JSONObject(response);
				boolean status = jsonObj.getBoolean("status");
				MyLogger.println("On Server Response ===" + response + "==valuable=" + finalHolder.commentLike);
				// The local status and count change only when the server reports success; the like
				// button becomes clickable again only then.
				if (status)
				{
					likeView.setClickable(true);
					if (reqTag.equalsIgnoreCase("Like"))
					{
						currentComment.setLikeStatus(1);
						currentComment.setTotalLikes(currentComment.getTotalLikes() + 1);
					}
					else
					{
						currentComment.setLikeStatus(0);
						currentComment.setTotalLikes(currentComment.getTotalLikes() - 1);
					}
				}
				// The same object is removed and reinserted at its position; after that, only the
				// visible row is repainted rather than notifying the whole adapter.
				commentList.remove(likedislikePosition);
				commentList.add(likedislikePosition, currentComment);
				updateListItem(currentComment);
			}
			catch (Exception e)
			{
				MyLogger.println("ON server response ==" + e.getMessage());
			}
		}

	}

	@Override
	public void onServerResponseError(String reqTag, String errorMessage)
	{

	}

	/**
	 * Repaints one on-screen row without rebinding the list. The list's child index is the adapter
	 * position minus the first visible position: if position 5 is first on screen, position 7 is
	 * child 2. Rows that are scrolled off screen are skipped and get the new state on their next
	 * bind.
	 */
	private void updateListItem(CommentsEntityNew commentObj)
	{
		int start = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		View view = null;
		if (likedislikePosition <= last && likedislikePosition >= start)
		{
			view = listView.getChildAt(likedislikePosition - start);
		}
		if (view != null)
		{

			SubCommentViewHolder holder = (SubCommentViewHolder) view.getTag();
			MyLogger.println("<<<< Visile item 2222 == " + holder);
			if (holder != null && holder.commentLike != null)
			{
				// This mirrors the pluralised count in getView, but a zero count clears the text
				// instead of hiding the label.
				if (commentObj.getTotalLikes() > 0)
				{
					MyLogger.println("<<<< Visile item 33330 =1= " + commentObj.getTotalLikes() + "=====" + commentObj.getLikeStatus());
					String strlike = " Like";
					if (commentObj.getTotalLikes() > 1)
						strlike = " Likes";
					holder.commentLike_number.setText(commentObj.getTotalLikes() + strlike);
				}
				else
				{
					holder.commentLike_number.setText("");
				}
				MyLogger.println("<<<< Visile item 33330 =2= " + commentObj.getTotalLikes() + "=====" + commentObj.getLikeStatus() + "==Gone=" + View.GONE + "=Visible==" + View.VISIBLE + "===Invisible==" + View.INVISIBLE);
				if (commentObj.getLikeStatus() == 1)
				{
					// A newly liked comment always has a count, so a count label hidden earlier at
					// zero is shown again.
					if (holder.commentLike_number.getVisibility() == View.GONE)
						holder.commentLike_number.setVisibility(View.VISIBLE);
					holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.like), null, null, null);
					holder.commentLike.setTextColor(activity.getResources().getColor(R.color.red2));

				}
				else
				{
					holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.community_like), null, null, null);
					holder.commentLike.setTextColor(activity.getResources().getColor(R.color.setting_subheading_light));
				}
			}

		}
	}

	/**
	 * Widget cache stored as each inflated row's tag; getView fills it once per new row and reads
	 * it back for recycled rows.
	 */
	static class SubCommentViewHolder
	{
		ImageView commenterUrl, optionMenu, optionMenuReply, commenterUrlReply, commentReply, divider;
		TextView commenterName, commentMesz, commentDate, commentLike, commentLike_number, commenterNameReply, commentMeszReply, commentDateReply, commentLikeReply, viewMore;
		RelativeLayout mainLayout, userLayout, mainLayoutReply, userLayoutReply;
		TopCropImageView commentPic;
		LinearLayout pic_container;
	}

	/**
	 * Logs a community-comment event, then opens the reply screen with the comment object itself
	 * as an extra; the host receives its result under request code 124.
	 */
	private void openReplyActivity(CommentsEntityNew comment)
	{
		MegoUserEventLogger.initializeEvent(activity, "CommunityComment");
		Intent in = new Intent(activity, CommentOnForum.class);
		in.putExtra("title", comment.getCommentMesz());
		in.putExtra("object", comment);
		in.putExtra("from", "Comment");
		activity.startActivityForResult(in, 124);
	}
}
