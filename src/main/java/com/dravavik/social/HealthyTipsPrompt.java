/*
 * Shows a two-option prompt and hands the caller's "position" extra back as the result, telling
 * the options apart by result code. The option labels depend on the "from" extra: "Community"
 * gives edit and delete, with the first hidden for the "recipe" addon, and "myStuff" turns the
 * first into delete. Any other value leaves the layout's own labels.
 */
package com.dravavik.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class HealthyTipsPrompt extends Activity {
	/**
	 * pos stays -1 until an option is tapped; posi holds the raw "position" string.
	 */
	int pos=-1;
	RelativeLayout favorite,share;
	TextView first,second;
	String from="",posi="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
				// Same rule as in FullImage: portrait is locked before super.onCreate, and only
				// below API 26.
				setOrientation(HealthyTipsPrompt.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips_share_prompt);
		Utils.setstatusBarColor(R.color.recipes_header_status, HealthyTipsPrompt.this);
		initView();
	}

	@SuppressLint("SourceLockedOrientationActivity")
	public static void setOrientation(Activity activity) {
		MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
		if (Build.VERSION.SDK_INT < 26) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	private void initView() {
		favorite=(RelativeLayout)findViewById(R.id.rl_favorite);
		share=(RelativeLayout)findViewById(R.id.rl_share);
		first=(TextView)findViewById(R.id.tv_first);
		second=(TextView)findViewById(R.id.tv_second);
		try{
			// With no "from" extra this is null, the comparison throws, and the catch keeps the
			// layout's default labels.
			from=getIntent().getStringExtra("from");
			MyLogger.println("check<<<<<<<<1<<"+from+"======"+posi);
			if(from.equalsIgnoreCase("Community"))
			{
				first.setText(getResources().getString(mig.mebase.handler.R.string.edit));
				second.setText(getResources().getString(mig.mebase.handler.R.string.delete));
				// The "" default lets a missing addon extra compare as no match instead of
				// throwing.
				String addonname= getIntent().getExtras().getString("addon", "");
				MyLogger.println("check<<<<<<<<1<<"+from+"======"+addonname);
				if(addonname.equalsIgnoreCase("recipe")){
					first.setVisibility(View.GONE);
				}				
			}
			else if(from.equalsIgnoreCase("myStuff"))
			{
				// Only the first label changes here; the second keeps its layout text.
				first.setText(getResources().getString(mig.mebase.handler.R.string.delete));
			}
		}catch (Exception e)
		{
			MyLogger.println("Exception here ==");
		}
		// One listener serves both rows and tells them apart by view id.
		favorite.setOnClickListener(mClick);
		share.setOnClickListener(mClick);
	}
	// Returns the tapped position: RESULT_OK for the first option, RESULT_CANCELED for the second
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id=v.getId();
			if(id==favorite.getId())
			{
				posi=getIntent().getStringExtra("position");
				// parseInt throws on a missing or non-numeric extra and nothing here catches it;
				// for "3" the result carries the int 3.
				pos=Integer.parseInt(posi);
				Intent intent=new Intent();
				intent.putExtra("position", pos);
				setResult(RESULT_OK, intent);
				finish();

			}else if(id==share.getId()){
				posi=getIntent().getStringExtra("position");
				pos=Integer.parseInt(posi);
				MyLogger.println("<<<< tip position to share is : "+pos);
				Intent intent=new Intent();
				intent.putExtra("position", pos);
				// Back also yields RESULT_CANCELED but with no data Intent, so the caller can tell
				// the second option apart only by this position extra.
				setResult(RESULT_CANCELED, intent);
				finish();
			}		
		}
	};
}
