/*
 * Lets the user change the text of an existing feed comment or comment reply and send the change
 * to the server. onCreate fills the text box from the "message" extra and stores the comment id,
 * parent id and "from" extras. Pressing done builds a JSON body whose fields depend on "from" and
 * sends it through VolleyClient under the tag "Update". The success callback for that tag hands
 * the server's "data" string back to the calling screen and closes this one.
 */
package com.dravavik.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.header.bezierradar.RippleView;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.VolleyClient;

import org.json.JSONObject;

public class CommunityCommentEdit extends Activity implements IResponseUpdater {
	VolleyClient client;
	RippleView cancel, update;
	EditText comment;
	AppSharedData mSharedData;
	/**
	 * Sent as "editId", so the server knows which comment or reply to overwrite.
	 */
	long commentID;
	/**
	 * Matched case-insensitively against "Feed" and "Comment"; any other value sends no request
	 * when done is pressed.
	 */
	String from="";
	/**
	 * Holds the feed id when from is "Feed" and the parent comment id when from is "Comment".
	 */
	long parentID = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_comment_edit);
		comment=(EditText)findViewById(R.id.et_comment);
		cancel=(RippleView)findViewById(R.id.txtCancel);
		update=(RippleView)findViewById(R.id.txtDone);
		mSharedData=new AppSharedData(this);
		cancel.setOnClickListener(mClick);
		update.setOnClickListener(mClick);
		// The activity is also the IResponseUpdater, so replies to its requests come back to
		// onServerResponseSuccess and onServerResponseError below.
		client=new VolleyClient(this, this);
		Bundle bundle=getIntent().getExtras();
		String commentMesz=bundle.getString("message");
		commentID=bundle.getLong("commentID");
		this.comment.setText(commentMesz);
		parentID = bundle.getLong("parentID");
		from = bundle.getString("from");
		
	}

	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == cancel.getId()) {
				setResult(RESULT_CANCELED);
				finish();
			} else if (id == update.getId()) {
				try {
					JSONObject obj = new JSONObject();
					obj.put("editId", commentID);
					// No request is sent unless this returns true, and done then does nothing
					// visible.
					if(mSharedData.isMegoUserSync()){
						if (from.equalsIgnoreCase("Feed")) {
							obj.put("feedId", parentID);
							obj.put("comment", comment.getText().toString());
							
							// Both endpoints use the tag "Update", so one success branch handles
							// either kind of edit.
							client.makeRequest("https://api.example/api/v3.0/addFeedComment", obj.toString(), "Update", true,VolleyClient.PromptTypes.CircleWithWait,"Updating...");
						} else if (from.equalsIgnoreCase("Comment")) {
							
							obj.put("commentId", parentID);
							obj.put("reply", comment.getText().toString());
							client.makeRequest("https://api.example/api/v3.0/addFeedCommentReply", obj.toString(), "Update", true,VolleyClient.PromptTypes.CircleWithWait,"Updating...");
						}
						
					}
				} catch (Exception e) {

				}

			}

		}
	};

	@Override
	public void onServerResponseSuccess(String reqTag, String response) throws Exception {
		if(reqTag.equalsIgnoreCase("Update")){
			JSONObject jobj = new JSONObject(response);
			// The "data" value is passed on as a raw string in the "object" extra, not parsed
			// here.
			String communityString=jobj.getString("data");
			Intent in = new Intent();
			in.putExtra("object", communityString);
			setResult(RESULT_OK,in);
			finish();
		}
	}

	@Override
	public void onServerResponseError(String reqTag, String errorMessage) {
		
	}

}
