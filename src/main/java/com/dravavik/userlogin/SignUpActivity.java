/*
 * Runs one screen for registering or signing in by email, Facebook or Google, with the mode set by
 * the "from" intent extra: "Sign Up" means registration and any other value means sign-in.
 * onCreate builds the helpers and views, then done() and makeSDKCall() pass the credentials or
 * account type to the meUser SDK object, and onResponse is this activity's handler for its
 * replies. onResponse stores the returned profile in shared preferences, the shared
 * UserDetailEntity record and the database, then picks the next screen from the band state and the
 * mode. In registration mode it also posts the app version to the server two seconds later. The
 * lifecycle overrides pass onStart, onStop, onDestroy and onActivityResult on to the SDK object.
 */
package com.dravavik.userlogin;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.analytics.AnalytcsManager;
import com.facebook.R;
import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MeUserSDKMevo.MegoUserType;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.BasicSetupMevo;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.sdkinterfaces.IUpdateAccount;
import com.syrofen.megouser.sdkinterfaces.IUserDetail;
import com.syrofen.megouser.sdkinterfaces.UserDetails;
import com.dravavik.bledemo.animationutil.AnimUtil;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.PermissionUtils;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.UserDaoImpl;
import com.dravavik.userlogin.devices.NewBandDevices;

import java.util.ArrayList;

import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity implements ActionBarClicks, View.OnClickListener, MeUserSDKMevo.IResponseHandler,IResponseUpdater
{

	TextView tvNext;
	EditText etName, etEmail, etPassword;
	MeUserSDKMevo meUser;
	AppSharedData sharedData;
	UserDaoImpl userDB;
	/**
	 * Static flag that onResponse sets true after a successful reply whenever the mode is not
	 * "Login". Nothing in this class sets it back to false.
	 */
	public static boolean showwelcomedialog = false;
	/**
	 * Holds the "from" extra read in initViewDone. onClick uses it to choose registration or login
	 * types, and onResponse uses it to decide whether to raise the new-registration flags.
	 */
	private String from="";
	private Button btnEmailSignUp;
	private Context mContext;
	SettingSharedData settingSharedData;
	FitSharedPrefreces fitSharedData;
	AnalytcsManager analytcsManager;
	VolleyClient volleyClient;
	/**
	 * Static flag set alongside showwelcomedialog in onResponse, and only ever set to true here.
	 */
	public static boolean isNewReg = false;
	private ImageView ivBack, ivBand, ivfront, ivTick;
	private RelativeLayout rl;
	private ScrollView scrollView;
	ShadowActionBar actionBar;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Util.onActivityCreateSetTheme(this,this);
		setContentView(R.layout.dummy);
		mContext = this;
		// The activity is passed both as the context and as the response handler, which is why it
		// implements MeUserSDKMevo.IResponseHandler.
		meUser  = MeUserSDKMevo.getInstance(this,this);
		sharedData = new AppSharedData(this);
		userDB = new UserDaoImpl(this);
		settingSharedData = new SettingSharedData(this);
		fitSharedData = new FitSharedPrefreces(this);
		analytcsManager=new AnalytcsManager();
		analytcsManager.getInstanse(mContext);
		// Passing this as the IResponseUpdater routes request results to onServerResponseSuccess
		// and onServerResponseError, both of which are empty, so the version upload in setRequest
		// has no visible outcome.
		volleyClient=new VolleyClient(this,this);
		// initViewDone sets the from field before initView and any click can use it. getApkVersion
		// stores the version string that setRequest later reads back from settingSharedData.
		initViewDone();
		initView();
		getApkVersion();

	}




	/**
	 * Handles request code 111, the same code onRetry uses to ask again for READ_CONTACTS, so a
	 * retried request comes back through this method. Other codes are ignored.
	 */
	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 111: {
				// permissions[i] pairs with grantResults[i], and every denied entry opens its own
				// explanation dialog. Choosing failure in the dialog does nothing, so the user
				// stays on this screen.
				for (int i = 0; i < permissions.length; i++) {
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						PermissionUtils.onCreateDialog(SignUpActivity.this, "Read Contacts",
								"In order to signup/signin from Google+ you need to allow the app to read your contacts. If you don't wish to allow please try sign up using Email/Facebook.."

								, new PermissionUtils.Permissioncallback() {
									@Override
									public void onRetry() {
										ActivityCompat.requestPermissions(
												SignUpActivity.this,
												new String[] { Manifest.permission.READ_CONTACTS },
												111);

									}

									@Override
									public void onFailure() {

									}
								});
					}
				}
			}
		}

	}


	private void initViewDone()
	{

		ImageView btnFacebook = (ImageView)findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_facebook);
		ImageView btnGooglePlus = (ImageView)findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_google);
		tvNext = (TextView)findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_next);
		TextView tvCallFrom=(TextView)findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_call_from);
		btnEmailSignUp=(Button)findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.btn_EmailSignUp);
		AnimUtil.ButtonAnimation(this,btnFacebook,btnGooglePlus,btnEmailSignUp);
		scrollView=(ScrollView)findViewById(org.litepal.R.id.scrollView);
		// The button label names the other mode and tvCallFrom names the current one. For example,
		// "Sign Up" gives a button reading "Sign In" under a "Register" header.
		from= getIntent().getStringExtra("from");
		if(from.equals("Sign Up"))
		{
			btnEmailSignUp.setText("Sign In");
			tvCallFrom.setText("Register");
		}
		else
		{
			btnEmailSignUp.setText("Register");
			tvCallFrom.setText("Sign In");

		}

	}



	/**
	 * Binds the form, attaches live email checking, hides the name row outside registration,
	 * applies theme-specific images and backgrounds, and routes the Next tap to done().
	 */
	private void initView() {
		TextView tvNametv = (TextView) findViewById(mig.mebase.handler.R.id.tvName);
		TextView tvEmailtv = (TextView) findViewById(mig.mebase.handler.R.id.tvEmail);
		TextView tvPasstv = (TextView) findViewById(mig.mebase.handler.R.id.tvPassword);
		TextView tvForgetPassword = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_forget_password);
		LinearLayout llName = (LinearLayout) findViewById(mig.mebase.handler.R.id.llName);
		etName = (EditText) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.etName);
		etEmail = (EditText) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.etEmail);
		etPassword = (EditText) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.etPassword);
		ivTick = (ImageView) findViewById(mig.mebase.handler.R.id.iv_tick);
		rl = (RelativeLayout) findViewById(mig.mebase.handler.R.id.rl);
		tvForgetPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{

				Intent i = new Intent();
				i.setClass(SignUpActivity.this, ForgotPasswordActivity.class);
				startActivity(i);
			}
		});
		// The watchers on the name and password fields have empty bodies; only the email watcher
		// below reacts to typing.
		etName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		etEmail.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// check Fail case
				if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches())
				{
					ivTick.setVisibility(View.VISIBLE);
					ivTick.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.wrong);

				}
				else {
					ivTick.setVisibility(View.VISIBLE);
					ivTick.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.right);
				}
			}
		});
		etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		ivBand = (ImageView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_band);
		ivfront = (ImageView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_front);
		ivBack = (ImageView) findViewById(mig.mebase.handler.R.id.iv_back);
		tvNametv.setText(mig.mebase.handler.R.string.name);
		tvEmailtv.setText(com.android.volley.R.string.email);
		tvPasstv.setText(mig.mebase.handler.R.string.password);
		Bundle bundle = getIntent().getExtras();
		// Only registration asks for a name, so the name row is hidden for any other "from" value.
		if (!bundle.get("from").equals("Sign Up")) {
			llName.setVisibility(View.GONE);
		}
		// The dark theme gets the grey and dark drawables, and any other theme gets the white
		// ones.
		if (Util.isDaskTheme(this))
		{
			ivBand.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.icon_grey_register);
			ivfront.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.bg_front);
			ivBack.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.bg_back);
			// View.setBackground exists only from API 16, so older devices fall back to
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16)
			{
				rl.setBackgroundDrawable(ContextCompat.getDrawable(this, com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.back_sign_black));
			}
			else
			{
				rl.setBackground(ContextCompat.getDrawable(this, com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.back_sign_black));
			}
		}
		else
		{
			ivBand.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.icon_white_register);
			ivfront.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.white_front);
			ivBack.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.white_back1);
			if (Build.VERSION.SDK_INT < 16)
			{
				rl.setBackgroundDrawable(ContextCompat.getDrawable(this, com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.back_sign));
			}
			else
			{
				rl.setBackground(ContextCompat.getDrawable(this, com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.back_sign));
			}
		}
		tvNext.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				done();


			}
		});
	}


	/**
	 * Validates the form for the current mode and starts the matching email flow on meUser. Any
	 * MegoUserException thrown at start is shown in a Snackbar; a missing field shows the
	 * completeDetails message instead.
	 */
	private void done()
	{
			Utils.hideKeyboard((Activity) mContext);
		if(getIntent().getExtras().get("from").equals("Sign Up"))
		{

			// The name is written to the shared user record before the field check, because
			// setup.firstname below reads it back from that record rather than from the field.
			UserDetailEntity.getInstance(this).setName(etName.getText().toString());
			if (etEmail.getText().length() > 0 && etPassword.getText().length() > 0 && etName.getText().length() > 0)
			{
				try
				{
					meUser.getUserObject().setGender(UserDetailEntity.getInstance(this).getGender());

					BasicSetupMevo setup = new BasicSetupMevo();
					// The registration payload uses the literal "NA" as last name and takes first
					// name and gender from the shared record. Only email and password come
					// straight from the fields.
					setup.email=etEmail.getText().toString();setup.lastname="NA";setup.firstname=UserDetailEntity.getInstance(this).getName();setup.gender=UserDetailEntity.getInstance(this).getGender();setup.password=etPassword.getText().toString();
					// The custom profile fields are built from the same shared record, so they
					// reflect the gender and name just set.
					meUser.initialize(Utils.makePRofileCustom(UserDetailEntity.getInstance(SignUpActivity.this)), MegoUserType.EMAIL_REG, setup);
				}
				catch (MegoUserException e)
				{
					Snackbar.make(findViewById(com.android.volley.R.id.mainLayout), e.getMessage(), Snackbar.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
			else
			{
				Snackbar.make(findViewById(com.android.volley.R.id.mainLayout), com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.string.completeDetails, Snackbar.LENGTH_LONG).show();
			}
		}
		else
		{
			if (etEmail.getText().length() > 0 && etPassword.getText().length() > 0 && etName.getText().length() > 0)
			{

				try
				{
					// Analytics events sit in a try with an empty catch, so an analytics failure
					// cannot block the login call that follows.
					analytcsManager.sentEvent("Profile_Register", "EvnoMex Name");
					analytcsManager.sentEvent("Profile_Register", "EvnoMex Email");
					analytcsManager.sentEvent("Profile_Register", "EvnoMex Password");
					analytcsManager.sentEvent("Profile_Register", "EvnoMex Next");

				}
				catch (Exception e){}

			}

			// In sign-in mode the name is optional and is stored only when the user typed one.
			if (etName.getText().length() > 0)
			{
				UserDetailEntity.getInstance(this).setName(etName.getText().toString());
			}
			// Sign-in needs only email and password. With either one empty, the completeDetails
			// Snackbar is shown and the SDK is not called.
			if (etEmail.getText().length() > 0 && etPassword.getText().length() > 0)
			{
				try
				{
					meUser.initialize(MegoUserType.EMAIL_LOGIN, etEmail.getText().toString(), etPassword.getText().toString());
				}
				catch (MegoUserException e)
				{
					Snackbar.make(findViewById(com.android.volley.R.id.mainLayout), e.getMessage(), Snackbar.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
			else
			{
				Snackbar.make(findViewById(com.android.volley.R.id.mainLayout), com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.string.completeDetails, Snackbar.LENGTH_LONG).show();

			}

		}

	}


	/**
	 * Only the back action finishes the screen; the other ActionBarClicks callbacks below do
	 * nothing.
	 */
	@Override
	public void onBackClick()
	{
		finish();

	}
	@Override
	public void onBackHeadClick() {

    }

	@Override
	public void onCrossIconClick() {

    }

	@Override
	public void onTurbleshootClick() {

    }

	@Override
	public void onFilterClick() {

    }

	@Override
	public void onPremiumClick() {

    }

	@Override
	public void onSearchClick() {

    }

	/**
	 * Each of the four social types calls initialize with the literal "NA" for both string
	 * arguments, and SDK exceptions go to a Snackbar. Any other type reaches the default case and
	 * nothing happens.
	 */
	private void makeSDKCall(MegoUserType type, String name)
	{
		switch (type)
		{



			case FACEBOOK_LOGIN:
				try
				{
					meUser.initialize(MegoUserType.FACEBOOK_LOGIN, "NA", "NA");
				}
				catch (MegoUserException e)
				{
					Snackbar.make(findViewById(com.android.volley.R.id.mainLayout), e.getMessage(), Snackbar.LENGTH_LONG).show();
					e.printStackTrace();
				}
				break;
			case FACEBOOK_REG:

				try
				{
					meUser.initialize(MegoUserType.FACEBOOK_REG, "NA", "NA");
				}
				catch (MegoUserException e)
				{
					Snackbar.make(findViewById(com.android.volley.R.id.mainLayout), e.getMessage(), Snackbar.LENGTH_LONG).show();
					e.printStackTrace();
				}
				break;
			case GOOGLE_REG:
				try
				{
					meUser.initialize(MegoUserType.GOOGLE_REG, "NA", "NA");
				}
				catch (MegoUserException e)
				{
					Snackbar.make(findViewById(com.android.volley.R.id.mainLayout), e.getMessage(), Snackbar.LENGTH_LONG).show();
					e.printStackTrace();
				}
				break;
			case GOOGLE_LOGIN:
				try
				{
					meUser.initialize(MegoUserType.GOOGLE_LOGIN, "NA", "NA");
				}
				catch (MegoUserException e)
				{
					Snackbar.make(findViewById(com.android.volley.R.id.mainLayout), e.getMessage(), Snackbar.LENGTH_LONG).show();
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Dispatches taps by view id. The email button switches mode, and the Facebook and Google
	 * buttons choose the REG type in "Sign Up" mode and the LOGIN type otherwise.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.btn_EmailSignUp:
				// From registration mode the button opens a fresh instance of this screen with
				// from="Login", while from any other mode it opens ProfileInfo.
				if(from.equals("Sign Up"))
				{
					Intent intent = new Intent(mContext,SignUpActivity.class);
					intent.putExtra("from","Login");
					startActivity(intent);
				}
				else {
					startActivity(new Intent(SignUpActivity.this, ProfileInfo.class));
				}
			break;
			case com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_facebook:
				if(from.equals("Sign Up"))
				{
					makeSDKCall(MegoUserType.FACEBOOK_REG, "NA");
					// The analytics call comes after the SDK call and has its own empty catch, so
					// its failure cannot undo or stop the login that was started.
					try
					{
						analytcsManager.sentEvent("LOGIN", "EvnoMex Facebook");
					}
					catch (Exception e){}
				}
				else
				{
					makeSDKCall(MegoUserType.FACEBOOK_LOGIN, "NA");
					try
					{
						analytcsManager.sentEvent("Profile_Register", "EvnoMex Facebook");
					}
					catch (Exception e){}
				}
				break;
			case com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_google:
				if(from.equals("Sign Up"))
				{
					makeSDKCall(MegoUserType.GOOGLE_REG, "NA");
					try
					{
						analytcsManager.sentEvent("LOGIN", "EvnoMex Email");
					}
				catch (Exception e){}
				}
				else
				{
					makeSDKCall(MegoUserType.GOOGLE_LOGIN, "NA");
					try
					{
						analytcsManager.sentEvent("Profile_Register", "EvnoMex Google +");

					}
					catch (Exception e){}
				}
				break;
		}

	}





	/**
	 * Reads versionName for the package name given as a string and stores it in settingSharedData.
	 * If the lookup throws, the exception is swallowed and the previously stored version remains.
	 */
	private void getApkVersion ()
	{
		String appVersion = "";
		try
		{
			appVersion = getPackageManager().getPackageInfo("fitness.evnomex.fitnesstracker.bestfitnessbands.fitnesstrackerforwalkingandjogging", 0).versionName;
			settingSharedData.setVersionApp(appVersion);

			MyLogger.println("MeUser Mevolif getApkVersion>>>>>>>> =  " + settingSharedData.getVersionApp());

		}
		catch (Exception e){}

	}
	/**
	 * A null exception means success, and only then does anything below run. The profile is saved,
	 * merged with local data, written to the database, and then the screen closes to the next
	 * step.
	 */
	@Override
	public void onResponse(MegoUserType requestType, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse)
	{
		MyLogger.println("MeUser Mevolif registration REsponse 1234 =  " + requestType + "==" + exception + "=====" + profileDetailsResponse.email);
		if (exception == null)
		{
			settingSharedData = new SettingSharedData(this);
			settingSharedData.setIsAnonymous(false);
			// The full response is serialised with Gson into AppSharedData before any branch runs,
			// so every successful reply is stored at least once.
			sharedData.setMeUserDetail(new Gson().toJson(profileDetailsResponse), "signin");
			// Only the social types set the login type, take the name from the response's first
			// name and save the email as the user name. Email replies skip both branches and keep
			// the name typed in done().
			if (requestType == MegoUserType.FACEBOOK_LOGIN || requestType == MegoUserType.FACEBOOK_REG) {
				MyLogger.println("inside facebook login type set =" + profileDetailsResponse.firstname);
				UserDetailEntity.getInstance(this).setLoginType("facebook");
				UserDetailEntity.getInstance(this).setName(profileDetailsResponse.firstname);
				// This local instance shadows the fitSharedData field only inside the branch, so
				// the device check below uses the field.
				FitSharedPrefreces fitSharedData = new FitSharedPrefreces(this);
				fitSharedData.setUserName(profileDetailsResponse.email);
			}
			else if (requestType == MegoUserType.GOOGLE_LOGIN || requestType == MegoUserType.GOOGLE_REG) {
				MyLogger.println("inside GOOGLE login type set =" + profileDetailsResponse.firstname);
				UserDetailEntity.getInstance(this).setLoginType("google");

				UserDetailEntity.getInstance(this).setName(profileDetailsResponse.firstname);
				FitSharedPrefreces fitSharedData = new FitSharedPrefreces(this);
				fitSharedData.setUserName(profileDetailsResponse.email);
			}
			// A picture from the response is taken only when no picture is stored yet, meaning the
			// stored path is null or "NA". An existing picture therefore wins.
			if (UserDetailEntity.getInstance(this).getPic_path()==null||UserDetailEntity.getInstance(this).getPic_path().equalsIgnoreCase("NA"))
			{
				UserDetailEntity.getInstance(this).setPic_path(profileDetailsResponse.profilepic,"signin");
			}
			UserDetailEntity.getInstance(this).setEmail(profileDetailsResponse.email,"signin 1");

			ArrayList<ProfileCustomField> arrStringsKeyValue = profileDetailsResponse.custom;
			UserDetailEntity.getInstance(this).setEmail(profileDetailsResponse.email,"signin 2");

			MyLogger.println("check>>>>>>signupdetail22222>>>>>>"+from+"==="+isNewReg);


			// A non-empty custom list copies the server profile into the local record, saves it,
			// marks the user logged in and starts MevoMegoUserSync. A null or empty list pushes
			// the local record's custom fields, gender, name and picture up with
			// updateProfileDetails before saving and syncing.
			if (arrStringsKeyValue != null && arrStringsKeyValue.size() != 0)
			{
				// Compared against "Login", unlike the "Sign Up" checks elsewhere. For example,
				// from="Sign Up" raises the flags and from="Login" leaves them unchanged.
				if(!from.equalsIgnoreCase("Login"))
				{
					isNewReg = true;
					settingSharedData.setAppRegisterFirst(true);
					SignUpActivity.showwelcomedialog = true;
				}
				MyLogger.println("check>>>>>>signupdetail22222>>>else>>>"+settingSharedData.isAppRegisterFirst());

				sharedData.setMeUserDetail(new Gson().toJson(profileDetailsResponse), "SignUpDetail");
				UserDetailEntity.getInstance(this);
				UserDetailEntity.setUserDetailData(profileDetailsResponse, "signin");
				MyLogger.println("profileDetailsResponse 1111 new ==== " + sharedData.getMeUserDetail());

				userDB.updateUserDetail(UserDetailEntity.getInstance(this));
				new AppSharedData(this).setLoggedIn(true, "APPSSAFA");
				new MevoMegoUserSync(this);
			}
			else
			{
				if(!from.equalsIgnoreCase("Login"))
				{
					isNewReg = true;
					SignUpActivity.showwelcomedialog = true;
					settingSharedData.setAppRegisterFirst(true);
				}
				MyLogger.println("check>>>>>>signupdetail22222>>>if>>>"+settingSharedData.isAppRegisterFirst());

				meUser.updateProfileDetails(meUser.getUserObject().setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(this))).setGender(UserDetailEntity.getInstance(SignUpActivity.this).getGender() + "").setFirstname(UserDetailEntity.getInstance(SignUpActivity.this).getName()).setProfilepic(UserDetailEntity.getInstance(SignUpActivity.this).getPic_path()),false);
				userDB.updateUserDetail(UserDetailEntity.getInstance(SignUpActivity.this));
				new MevoMegoUserSync(this);
			}
			MyLogger.println("check>>>>>>signupdetail33333>>>>>>"+from+"==="+isNewReg);

			// A device status of "Connect", a connected band flag or the no-device flag sends the
			// user to MainWristActivity. Otherwise registration goes to CongratsActivity and
			// sign-in goes to NewBandDevices, and the flags used on every path clear the task so
			// back cannot return here.
			if (ViewData.getDeviceDataLocal(this).getDeviceStatue().equalsIgnoreCase("Connect") || fitSharedData.isMevoBandConnected() || fitSharedData.isDontHaveDevice())
			{
				Intent intent = new Intent(this,MainWristActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
            	finish();
			}
			else
			{
				if (getIntent().getExtras().get("from").equals("Sign Up")) {
					Intent intent  = new Intent(getApplicationContext(),CongratsActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(this,NewBandDevices.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
				}
				finish();
			}
			// Runs even though finish() has already been requested. The callback can therefore
			// arrive after the screen has closed, and it writes through a new FitSharedPrefreces
			// rather than through the view.
			MegoUser.getInstance(this).getUserDetails(new IUserDetail() {
				@Override
				public void onDone(UserDetails userDetails) {
					// A failed fetch is reported as null: the stored user name stays.
					if (userDetails != null) {
						new FitSharedPrefreces(SignUpActivity.this).setUserName(userDetails.getEmail());
					}
				}
			});
			sharedData.setisStartAppLaunchEnabled(true);
			// Only registration schedules the version upload.
			if(getIntent().getExtras().get("from").equals("Sign Up"))
			{

			setRequest();
		}
		}
	}

	/**
	 * Posts to the main looper with a 2000 ms delay and sends token key, reward id, stored app
	 * version and email under the "SETUSERVERSION" tag. Any exception, including a failed package
	 * lookup at the start of the try, is logged and the request is not sent.
	 */
	private void setRequest()
	{
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run()
			{
				JSONObject jsonvalue = new JSONObject();
				AuthorisedPreference preference = new AuthorisedPreference(mContext);
				String appVersion = "";


				try {
					appVersion = getPackageManager().getPackageInfo("fitness.evnomex.fitnesstracker.bestfitnessbands.fitnesstrackerforwalkingandjogging", 0).versionName;
					jsonvalue.put("tokenkey", preference.getTokenKey());
					jsonvalue.put("mewardid", preference.getMewardId());
					// The version sent is the one getApkVersion saved during onCreate.
					jsonvalue.put("apk_version", settingSharedData.getVersionApp());
					jsonvalue.put("email", UserDetailEntity.getInstance(mContext).getEmail());

					MyLogger.println("checkVersion.DEBUG: App version:request " + settingSharedData.getVersionApp()+"===="+UserDetailEntity.getInstance(mContext).getEmail());


					volleyClient.makeRequest("https://api.example/api/v3.0/AddUserApkVersion", jsonvalue.toString(), "SETUSERVERSION",false, VolleyClient.PromptTypes.None, "");


				} catch (Exception e)
				{
					MyLogger.println("checkVersion.DEBUG: App version: " + e.toString());
				}
			}
		},2000);
	}



	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// The SDK's teardown runs after the activity's own onDestroy.
		meUser.onDestroy();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		meUser.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		meUser.onStop();
	}

	/**
	 * Every result goes to the SDK first, whatever the request code. Only request 304 with
	 * RESULT_OK and a non-null "name" extra is handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		meUser.onActivityResult(requestCode,resultCode,data);
		if (requestCode == 304) {
			if (resultCode == Activity.RESULT_OK) {
				String anonyUser = data.getStringExtra("name");
				if (anonyUser != null) {
					// Marks the user anonymous and stores the returned name, then creates an
					// anonymous account. When that succeeds, the local custom fields, name and
					// gender are pushed with the boolean set to true, and on failure the stack
					// trace is printed and nothing is pushed.
					settingSharedData.setIsAnonymous(true);
					UserDetailEntity.getInstance(this).setName(anonyUser);
					MegoUser.getInstance(this).initializeAnonymous(new IUpdateAccount() {
						@Override
						public void onComplete(MegoUserException exception) {
							if (exception != null) {
								exception.printStackTrace();
								return;
							}
							meUser.updateProfileDetails(meUser.getUserObject().setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(SignUpActivity.this))).setFirstname(UserDetailEntity.getInstance(SignUpActivity.this).getName()).setGender(UserDetailEntity.getInstance(SignUpActivity.this).getGender() + ""), true);
						}
					});
				}
			}
		}
	}

	/**
	 * Both VolleyClient callbacks are empty, so neither success nor error of the version upload
	 * changes anything on screen.
	 */
	@Override
	public void onServerResponseSuccess(String message, String type) throws Exception {

    }

	@Override
	public void onServerResponseError(String message, String type) {

    }
}
