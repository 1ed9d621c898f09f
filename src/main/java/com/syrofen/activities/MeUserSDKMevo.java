/*
 * Runs user registration, login and forgot-password flows for email, Facebook and Google accounts,
 * and also handles profile picture upload and removal, profile updates and contact lookup. Each
 * caller picks a flow through one of the initialize overloads or initiateLogin, which record
 * current_type and start a provider-specific step. Those steps fill the shared fields (firstname,
 * emailid, channel, password, gender, age) and meet in onBasicSetupComplete, which sends a
 * basic-setup request (id 3) or a login request (id 4). Server answers come back through
 * onResponseObtained and onErrorObtained, keyed by request id; these store the account in
 * MegoUserData, AuthorisedPreference and the local database and then report to the
 * IResponseHandler, mostly through sendMessage. The host activity must forward onActivityResult
 * and call onDestroy, which unregisters the "sms_mevo" receiver and releases the context.
 */
package com.syrofen.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.syrofen.beans.BasicSetupMevo;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.beans.SetDeviceRequest;
import com.syrofen.beans.UserData;
import com.syrofen.beans.UserRequiredData;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IFetchAccount;
import com.syrofen.megouser.sdkinterfaces.IUpdateAccount;
import com.syrofen.megouserutil.SharedEncryption;
import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.incoming.AuthorizationResponse;
import com.syrofen.rest.incoming.RegMultiResponse;
import com.syrofen.rest.incoming.RegResponse;
import com.syrofen.rest.outgoing.BasicSetupRequest;
import com.syrofen.rest.outgoing.ForgetPasswordRequest;
import com.syrofen.rest.outgoing.IsRegisteredRequest;
import com.syrofen.rest.outgoing.LoginRequest;
import com.syrofen.rest.outgoing.MevoLogoutRequest;
import com.syrofen.rest.outgoing.PictureDeleteRequest;
import com.syrofen.rest.outgoing.ProfilePicUpdate;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class MeUserSDKMevo implements MegoUserResponse {

	/**
	 * Built fresh by onBasicSetupComplete for registration flows only, then read when the id 3
	 * answer arrives to store the account. sendMessage copies it into non-registration results, so
	 * a login-only flow sees whatever an earlier registration left here, or null.
	 */
	private UserData userdata ;

	/**
	 * On success onDone receives a null error and the raw server response text. On failure it
	 * receives an exception and "NA".
	 */
	public interface IUpdateImage{
		void onDone(MegoUserException e,String imagepath);
	}
	/**
	 * Stored by updateProfilePicture and used only when request id 20 answers.
	 */
	private IUpdateImage iUpdateImage;

	public interface IRemoveImage{
		void onDone(MegoUserException e);
	}
	/**
	 * Stored by removeProfilePicture and used only when request id 21 answers.
	 */
	private IRemoveImage iRemoveImage;

	private MegoUserData share;
	private MegoUserDBase regdb;
	private AuthorisedPreference authorisedPreference;
	GPlusAuthR29 gPlusAuthR29;
	private ProgressDialog dialog;

	public interface IUpdateUserDetails {
		void onUpdateFeilds();
	}

	/**
	 * Set by initialize only after validation passes, or by initiateLogin. onBasicSetupComplete
	 * uses it to choose between the setup request and the login request, and most callbacks report
	 * it as the result type.
	 */
	private MegoUserType current_type;	

	public interface IEmailVerification{
		void onEmailVerifResponse(boolean bool);
	}

	public enum MegoUserType{FACEBOOK_REG,GOOGLE_REG,FACEBOOK_LOGIN,GOOGLE_LOGIN,EMAIL_REG,EMAIL_LOGIN,FORGOT_PASW,PROFILE_UPDATE};

	public interface  IResponseHandler{
		void onResponse(MegoUserType type,MegoUserException e,ProfileDetailsResponse response);
	}


	/**
	 * Created in the constructor and never attached to a layout. The Facebook code uses it to hold
	 * the user's name, the picture drawable, and a tag with the URI of the picture already shown.
	 */
	private TextView connectedStateLabel;
	private AccessTokenTracker accessTokenTracker;
	private JSONObject user;
	private CallbackManager callbackManager;
	private Drawable userProfilePic;
	/**
	 * Facebook id of the user whose bitmap is cached in userProfilePic. fb_updateUI compares it
	 * with the current user to decide whether to reuse the cached picture or start a download.
	 */
	private String userProfilePicID;
	private IResponseHandler responseHandler;
	private String channel;
	private String firstname;
	private String lastname;
	private String agegroup;
	private String gender;
	private String emailid;
	private String password;
	/**
	 * From Google it is the parsed age string. From Facebook it is the "min" of age_range, so
	 * {"min":21} gives 21.
	 */
	private int age;
	private Bitmap user_profile;
	/**
	 * Held weakly so this object does not keep an activity alive. Every mcontext.get() call below
	 * assumes the referent still exists, and several callers cast it to Activity.
	 */
	private WeakReference<Context> mcontext;
	private static MeUserSDKMevo meUserSDK = null;
	/**
	 * "NA" marks that there is no local picture file. The Facebook registration path replaces it
	 * with the path of the saved reg_profile.jpg.
	 */
	private String imagepath = "NA";

	private final String FIELDS = "fields";
	private final String ID = "id";
	private final String NAME = "name";
	private final String FNAME = "first_name";
	private final String MNAME = "middle_name";
	private final String LNAME = "last_name";
	private final String PICTURE = "picture";
	private final String EMAIL = "email";
	private final String GENDER = "gender";
	private final String BIRTHDAY = "birthday";
	private final String AGE_RANGE = "age_range";
	/**
	 * Read permissions requested when the Facebook login dialog starts.
	 */
	private final String[] FEILDS_ARRAY = new String[] {EMAIL,"user_about_me"};
	/**
	 * Joins to "id,name,first_name,middle_name,last_name,picture,email,gender,birthday,age_range".
	 * This string is sent as the "fields" parameter of the Graph me request.
	 */
	private final String REQUEST_FIELDS = 
			TextUtils.join(",", new String[] {ID,NAME,FNAME,MNAME,LNAME,PICTURE,EMAIL,GENDER,BIRTHDAY,AGE_RANGE});
	/**
	 * Blocks a second Google connection while one is pending. It is reset on a Google error and
	 * when request 3 or 4 answers, so the user can retry.
	 */
	private boolean isGoogleInitiated = false;

	/**
	 * Starts as an empty list so the size() checks in onBasicSetupComplete work when no custom
	 * fields are given. The initialize overloads replace it, and a null list passed there would
	 * make those checks throw.
	 */
	private ArrayList<ProfileCustomField> customFeilds = new ArrayList<ProfileCustomField>();

	/**
	 * Handles local "sms_mevo" broadcasts. A false "status" turns "message" into an exception.
	 * Only id 3 is handled, and only after getUserContact has stored a callback. The callback gets
	 * the stored contact if SMS verification succeeded, or "NA" with the error otherwise, and true
	 * marks that the answer came back after the SMS screen.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String msg =intent.getStringExtra("message");
			MegoUserException e =null;
			boolean bool =intent.getBooleanExtra("status", false);
			if(!bool){
				e = new MegoUserException(-1, msg);
			}
			int id = intent.getIntExtra("id", 0);

			if(getUserContactCallback!=null){
				switch (id) {
				case 3:

					if(share.getSMSVerificationStatus()){
						getUserContactCallback.ondone(share.getUserContac(), null, true);
					}else{		
						getUserContactCallback.ondone("NA", e, true);
					}


					break;
				default:
					break;
				}
			}
		}
	};

	private MeUserSDKMevo(Context context, IResponseHandler responseHandler){

		// The receiver is registered first, so SMS results can reach the instance as soon as it
		// exists. onDestroy undoes this.
		LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,new IntentFilter("sms_mevo")); 

		this.mcontext =new WeakReference<Context>(context);
		connectedStateLabel = new TextView(mcontext.get());
		this.responseHandler = responseHandler;
		share =MegoUserData.getInstance(mcontext.get());
		regdb = new MegoUserDBase(mcontext.get());
		authorisedPreference =new AuthorisedPreference(mcontext.get());
		// fb_init needs mcontext to be set first, because it passes the context to
		// FacebookSdk.sdkInitialize.
		fb_init();
		gplus_init();
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	
	/**
	 * Drops the old reference and wraps the new context. Dialogs, requests and Facebook logins
	 * started after this call use the new one.
	 */
	public void updateContext(Context context){
		if(mcontext!=null){
			mcontext.clear();
		}
		mcontext = new WeakReference<Context>(context);
	}
	/**
	 * Shows a non-cancelable spinner, replacing whatever the dialog field held. If the context is
	 * gone or is not a window-capable Activity, the exception is printed and no dialog appears, so
	 * the flow continues without one.
	 */
	private void showProgressDialog() {

		try {			
			dialog = new ProgressDialog(mcontext.get(),AlertDialog.THEME_HOLO_LIGHT);

			if (dialog != null) {

				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setMessage("Loading...");
				dialog.setCancelable(false);
				dialog.show();

			}else {
				dialog = ProgressDialog.show(mcontext.get(),"", "Loading...",	true);

			}
		}catch (NoClassDefFoundError e) {
			
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Can be called from network callbacks. Dismissal is posted through a Handler and then onto
	 * the activity's UI thread, so the context must be an Activity while a dialog is showing. new
	 * Handler() binds to the calling thread's Looper, so the calling thread must have one.
	 */
	private void hideProgressDialog() {
		if(dialog != null){
			System.out.println("<<<checking MeUserSDKMevo.hideProgressDialog "+dialog.isShowing());
		}

		if(mcontext.get() != null){

			if(dialog != null && dialog.isShowing()){


				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						((Activity) mcontext.get()).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Checked again inside the runnable because the context or dialog
								// may be gone by the time it runs. Setting the field to null stops
								// a later call from dismissing twice.
								if(mcontext.get() != null){
									if(dialog != null  && dialog.isShowing()){
										dialog.dismiss();
										dialog = null;
									}
								}
							}
						});

					}
				}, 0);


			}

		}




	}

	/**
	 * Returns the static meUserSDK when it is set. Otherwise it builds a new instance, which
	 * registers its own receiver and Facebook callback.
	 */
	public static MeUserSDKMevo getInstance(Context context , IResponseHandler responseHandler) {
		if(meUserSDK == null)
			return new MeUserSDKMevo(context,responseHandler);
		else
			return meUserSDK;
	}



	/**
	 * Rejects null, "", and "NA" in any case, then applies the pattern. For example, "na" is
	 * rejected before the pattern is tried.
	 */
	private boolean checkEmailValidation(String emailid){
		return emailid!=null&&!emailid.equals("")&&!emailid.equalsIgnoreCase("NA")&&MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches();
	}

	/**
	 * Needs at least 4 characters and not "NA" in any case. "abcd" passes and "abc" fails.
	 */
	private boolean checkPasswordValidation(String password){
		return password!=null&&!password.equals("")&&!password.equalsIgnoreCase("NA")&&password.length()>=4;
	}


	/**
	 * Email login and registration need a valid email and password. Forgot-password needs only the
	 * email. Facebook, Google and PROFILE_UPDATE skip validation. If validation fails it throws
	 * code 110 and leaves current_type unchanged.
	 */
	public void initialize(MegoUserType type, String emailid,String password) throws MegoUserException{
		boolean bool = false;

		if(type == MegoUserType.EMAIL_REG||type == MegoUserType.EMAIL_LOGIN){
			if(checkEmailValidation(emailid)&&checkPasswordValidation(password)){
				bool = true;
			}
		}else if(type == MegoUserType.FORGOT_PASW){
			if(checkEmailValidation(emailid)){
				bool = true;
			}else{
				bool = false;
			}
		}else{
			bool = true;
		}

		// current_type must be set before the flow starts, because onBasicSetupComplete and the
		// response handlers read it later. PROFILE_UPDATE falls through the switch and does
		// nothing.
		if(bool){
			current_type = type;
			switch (type) {
			case FACEBOOK_REG:
			case FACEBOOK_LOGIN:
				onFacebookInitiate();
				break;
			case GOOGLE_REG:
			case GOOGLE_LOGIN:
				onGoogleInitiate();
				break;
			case EMAIL_LOGIN:
			case EMAIL_REG:
				// The email path shows the spinner here. Google shows its own in onGoogleInitiate,
				// and Facebook shows it only after the login dialog succeeds.
				showProgressDialog();
				onEmailInitiate(emailid, password);
				break;
			case FORGOT_PASW:
				onForgotInitiate(emailid);
				break;
			}
		}else{
			throw new MegoUserException(110, "Invalid details");
		}
	}

	/**
	 * Password becomes null, so EMAIL_LOGIN and EMAIL_REG always throw 110 through this overload.
	 */
	public void initialize(MegoUserType type, String emailid) throws MegoUserException{

		initialize(type, emailid,null);

	}

	public void initialize(MegoUserType type) throws MegoUserException{

		initialize(type, null,null);

	}

	/**
	 * The custom fields are stored before validation, so they stay set even if initialize throws.
	 */
	public void initialize(ArrayList<ProfileCustomField> customFeilds,MegoUserType type, String emailid) throws MegoUserException{
		this.customFeilds = customFeilds;
		initialize(type, emailid,null);
	}
	
	public void initialize(ArrayList<ProfileCustomField> customFeilds,MegoUserType type) throws MegoUserException{
		this.customFeilds = customFeilds;
		initialize(type, null,null);
	}
	
	/**
	 * Name and gender are copied before validation and remain even if the email or password check
	 * throws. setup must be non-null.
	 */
	public void initialize(ArrayList<ProfileCustomField> customFeilds,MegoUserType type,BasicSetupMevo setup) throws MegoUserException{
		firstname  = setup.firstname;
		lastname = setup.lastname;
		gender = setup.gender;
		this.customFeilds = customFeilds;
		initialize(type, setup.email,setup.password);
	}

	/**
	 * Keeps the email so the forgot-password result can echo it. The answer returns as request id
	 * 6.
	 */
	private void onForgotInitiate(String email){
		emailid = email;
		ForgetPasswordRequest request = new ForgetPasswordRequest(mcontext.get());
		request.emailid = emailid;
		MegoUserController controller = new MegoUserController(mcontext.get(), this, 6,true);
		controller.makeForgotPass_Request(request);

	}

	/**
	 * The result comes back through onActivityResult into callbackManager, and then to the
	 * callback registered in fb_init. mcontext must be an Activity.
	 */
	private void onFacebookInitiate(){
		LoginManager.getInstance().logInWithReadPermissions((Activity) mcontext.get(),Arrays.asList(FEILDS_ARRAY));
	}


	/**
	 * Google sign-in runs only when no earlier attempt is pending. The login or registration type
	 * passed to GPlusAuthR29 mirrors current_type.
	 */
	private void onGoogleInitiate(){
		if(!isGoogleInitiated){

			showProgressDialog();
			isGoogleInitiated = true;
			if(current_type == MegoUserType.GOOGLE_REG){
				gPlusAuthR29 = new GPlusAuthR29(mcontext.get(),GPlusAuthR29.MegoUserType.GOOGLE_REG);
			}else{
				gPlusAuthR29 = new GPlusAuthR29(mcontext.get(),GPlusAuthR29.MegoUserType.GOOGLE_LOGIN);
			}
			gPlusAuthR29.connectGPlus(new GPlusAuthR29.googleCallback() {
				
				@Override
				public void ondone(GPlusUser user, Exception e) {
					if(e ==null){
						firstname = user.getFirstName();
						lastname = user.getLastName();
						emailid = user.getEmailId();
						channel = user.getChannel();
						password = "NA";
						// getAge must return a decimal integer string. Integer.parseInt throws
						// NumberFormatException otherwise.
						age = Integer.parseInt(user.getAge());
						gender = user.getGender();
						
						

						if(user.getLocalImgPath()!=null&&!user.getLocalImgPath().equals("")){
							// The decoded bitmap is later Base64-encoded and sent as the profile
							// picture in the setup request.
							user_profile = MegoUserUtility.decodeFile(new File(user.getLocalImgPath()), 256);
						}

						onBasicSetupComplete();

					}else{
						// Clears the flag and the spinner so another attempt can start. No failure
						// is reported to responseHandler on this path.
						isGoogleInitiated = false;
						hideProgressDialog();
					}
				}
				
				@Override
				public void onError(String message) {
					isGoogleInitiated = false;
					hideProgressDialog();
					Toast.makeText(mcontext.get(), message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}


	public static boolean isLoggedIn(Context context){

		return MegoUserData.getInstance(context).getIsUserLoggedIn();
	}

	public static boolean isRegistered(Context context){

		return MegoUserData.getInstance(context).getIsUserRegistered();
	}

	public static String getMewardId(Context context){
		return MegoUserData.getInstance(context).getMewardId();
	}

	public static String getTokenKey(Context context){
		return MegoUserData.getInstance(context).getTokenKey();
	}

	/**
	 * Sends the device token as request 34 and ignores the answer in both callbacks.
	 */
	public void upDateDeviceToken(){
		new MegoUserController(mcontext.get(), new MegoUserResponse() {

			@Override
			public void onResponseObtained(Object data, int requestId, boolean success) {

			}

			@Override
			public void onErrorObtained(String message, int requestId) {

			}
		}, 34).updateServerToken(new SetDeviceRequest(mcontext.get()));
	}



	/**
	 * Anonymous users get a server logout (request 22). The new mewardid, tokenkey and
	 * app_installed_date from the response are stored, the device token is re-sent,
	 * SDK_.logoutAnon runs, and local state is marked registered and logged in with status 2 and
	 * the app token key as email. Other users go straight to SDK_.logout.
	 */
	public static void logout(final Activity context,final SDK_.ILogout iLogout){

		final MegoUser megoUser =MegoUser.getInstance(context);

		if(megoUser.isAnonymous()){
			MevoLogoutRequest mevoLogoutRequest =new MevoLogoutRequest(context);
			new MegoUserController(context, new MegoUserResponse() {

				@Override
				public void onResponseObtained(Object data, int requestId, boolean success) {
					try {
						AuthorisedPreference authorisedPreference =new AuthorisedPreference(context);
						AuthorizationResponse authorizationResponse =new AuthorizationResponse();

						// A missing key throws JSONException here. That skips storing the new
						// tokens, but logoutAnon still runs and success is still reported.
						try {
							JSONObject jsonObject =new JSONObject(data.toString());

							authorizationResponse.Meward_Id =jsonObject.getString("mewardid");
							authorizationResponse.tokenkey =jsonObject.getString("tokenkey");
							authorizationResponse.app_installed_date =jsonObject.getString("app_installed_date");

							authorisedPreference.setMewardId(authorizationResponse.Meward_Id);
							authorisedPreference.setTokenKey(authorizationResponse.tokenkey);
							authorisedPreference.setInstalledDate(authorizationResponse.app_installed_date);

							new MegoUserController(context, new MegoUserResponse() {

								@Override
								public void onResponseObtained(Object data, int requestId, boolean success) {

								}

								@Override
								public void onErrorObtained(String message, int requestId) {

								}
							}, 34).updateServerToken(new SetDeviceRequest(context));


						} catch (JSONException e) {
							e.printStackTrace();
						}

						SDK_.logoutAnon(context);

						MegoUserData megoUserData =MegoUserData.getInstance(context);

						megoUserData.setUserRegistered(true);
						megoUserData.setUserLoggedIn(true);
						megoUserData.setUser_Status(2);
						megoUserData.setUserEmailId(megoUserData.getAppTokenKey());

						iLogout.onDone(true, "");

					} catch (MegoUserException e1) {
						e1.printStackTrace();

						iLogout.onDone(false, data.toString());
					}
				}

				@Override
				public void onErrorObtained(String message, int requestId) {
					iLogout.onDone(false, message);	
				}
			},22).makeMevoLogoutRequest(mevoLogoutRequest);
		}else{
			SDK_.logout(context, iLogout);
		}
	}


	public UserProfileDetails.ProfileBuilder getUserObject(){

		return new UserProfileDetails.ProfileBuilder(mcontext.get());

	}
	/**
	 * A null picture string does nothing and the callback is never called. Otherwise the answer
	 * arrives as request id 20.
	 */
	public void updateProfilePicture(String profilepicture,IUpdateImage iUpdateImage){	
		if(profilepicture!=null){
			this.iUpdateImage = iUpdateImage;
			ProfilePicUpdate picUpdate =new ProfilePicUpdate(mcontext.get());
			picUpdate.profilepic =profilepicture;
			MegoUserController controller =new MegoUserController(mcontext.get(), this, 20);
			controller.makeProfilePicRequest(picUpdate);
		}
	}



	/**
	 * The response snapshot is built before the request is sent, so errors can still report what
	 * was submitted. With fetchProfile the handler gets the server's copy instead. The cast on the
	 * following line means mcontext must be an Activity.
	 */
	public void updateProfileDetails(UserProfileDetails.ProfileBuilder builder,final boolean fetchProfile){

		MegoUser.getInstance((Activity) mcontext.get());
		AccountHandler accountHandler =new AccountHandler(mcontext.get());
		final UserProfileDetails userProfileDetails =builder.build();
		final ProfileDetailsResponse detailsResponse =makeProfileDetails(userProfileDetails);


		accountHandler.updateProfileDetails(userProfileDetails, new IUpdateAccount() {

			@Override
			public void onComplete(MegoUserException e) {
				if(e == null){
					if(fetchProfile){
						new AccountHandler(mcontext.get()).fetchProfileDetails(new IFetchAccount(){
							@Override
							public void onComplete(MegoUserException e,ProfileDetailsResponse object) {
								// The fetched email is replaced with the app token key when it is
								// missing or fails the platform email pattern. For example, a
								// phone-number login would report the token key.
								if(object.email == null || !Patterns.EMAIL_ADDRESS.matcher(object.email).matches()){
									object.email = share.getAppTokenKey();
								}
								responseHandler.onResponse(MegoUserType.PROFILE_UPDATE, e, object);	
							}
							@Override
							public void onError(String error) {
								responseHandler.onResponse(MegoUserType.PROFILE_UPDATE, new MegoUserException(-1, error), detailsResponse);

							}
						});
					}else{
						System.out.println("<<<checking MeUserSDKMevo.updateProfile fetchProfile false responseHandler "+responseHandler);
						responseHandler.onResponse(MegoUserType.PROFILE_UPDATE, e, detailsResponse);
					}
				}else{
					// A failed update clears the builder's object, then reports the snapshot with
					// the error.
					userProfileDetails.clearObject();
					responseHandler.onResponse(MegoUserType.PROFILE_UPDATE, e, detailsResponse);
				}
			}
		});
	}
	
	/**
	 * Copies each field of the built details into a response, so callers get the same shape as a
	 * server fetch.
	 */
	private ProfileDetailsResponse makeProfileDetails(UserProfileDetails userProfileDetails){
		ProfileDetailsResponse response = new ProfileDetailsResponse();
		response.email = userProfileDetails.getEmail();
		response.registrationmode = userProfileDetails.getRegistrationMode();
		response.firstname = userProfileDetails.getFirstname();
		response.lastname = userProfileDetails.getLastname();
		response.agegroup = userProfileDetails.getAgegroup();
		response.gender = userProfileDetails.getGender();
		response.anniversary = userProfileDetails.getAnniversary();
		response.birthday = userProfileDetails.getBirthday();
		response.relationship = userProfileDetails.getRelationship();
		response.address = userProfileDetails.getAddress();
		response.city = userProfileDetails.getCity();
		response.country = userProfileDetails.getCountry();
		response.countrycode = userProfileDetails.getCountryCode();
		response.state = userProfileDetails.getState();
		response.custom = userProfileDetails.getCustom_fields();
		response.profilepic = userProfileDetails.getProfilepic();
		return response;
	}
	
	/**
	 * Status 2 answers true with no network call. Other positive statuses ask the server (request
	 * 5) with the stored email and answer true only if the returned status is 2. A status of 0 or
	 * below never calls the callback.
	 */
	public static void isEmailVerified(final Context context,final IEmailVerification emailVerification){
		final int status = MegoUserData.getInstance(context).getUserStatus();
		if(status>0){
			if(status == 2){
				emailVerification.onEmailVerifResponse(true);
			}else{
				MegoUserController controller =new MegoUserController(context, new MegoUserResponse() {
					
					@Override
					public void onResponseObtained(Object data, int requestId, boolean success) {
						Gson gson = new Gson();
						try{
							RegResponse response =gson.fromJson(data.toString(), RegResponse.class);
							emailVerification.onEmailVerifResponse(response.status == 2);
						}catch(Exception e){
							e.printStackTrace();
							emailVerification.onEmailVerifResponse(false);
						}
					}
					
					@Override
					public void onErrorObtained(String message, int requestId) {

						emailVerification.onEmailVerifResponse(false);
					}
				}, 5);
				IsRegisteredRequest registeredRequest=new IsRegisteredRequest(context);
				registeredRequest.email_phone = MegoUserData.getInstance(context).getUserEmailId();
				controller.makeIsRegistered_Request(registeredRequest);
			}
		}
	}

	/**
	 * The email flow has no picture or age data, so agegroup "0" and imagepath "NA" are sent with
	 * the request.
	 */
	private void onEmailInitiate(String emailid ,String password){

		channel ="Email";
		this.emailid = emailid;
		this.password = password;
		agegroup = "0";
		imagepath = "NA";
		onBasicSetupComplete();

	}

	/**
	 * Starts a social login for an already known email without any validation. Any channel other
	 * than "Google" (in any case) is treated as FACEBOOK_LOGIN. channel must be non-null.
	 */
	public void initiateLogin(String emailid, String channel){
		this.channel = channel;
		this.emailid = emailid;
		this.password = "NA";
		agegroup = "0";
		imagepath = "NA";
		if(channel.equalsIgnoreCase("Google")){
			current_type = MegoUserType.GOOGLE_LOGIN;
		}else {
			current_type = MegoUserType.FACEBOOK_LOGIN;
		}
		onBasicSetupComplete();
	}

	/**
	 * Unregisters the receiver before clearing mcontext, because unregistering needs the context.
	 * After this call mcontext.get() returns null, so the instance cannot be used again.
	 */
	public void onDestroy(){
		if(accessTokenTracker!=null){
			accessTokenTracker.stopTracking();
		}
		LocalBroadcastManager.getInstance(mcontext.get()).unregisterReceiver(mMessageReceiver);
		if(gPlusAuthR29!=null){
			gPlusAuthR29.onDestroy();
		}

		if(responseHandler!=null){
			responseHandler = null;
		}
		if(mcontext!=null){
			
			mcontext.clear();
			regdb.destroy();
		}
	}
	
	public void onStart(){
	}

	public void onStop(){
	}


	/**
	 * Both providers receive every result, since only they know their own request codes.
	 * Exceptions from the Facebook side are printed and swallowed.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
		if(gPlusAuthR29!=null){

			gPlusAuthR29.onActivityResult(requestCode, resultCode, intent);
		}
		try{
			callbackManager.onActivityResult(requestCode, resultCode, intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void gplus_init() {
	}

	/**
	 * Registers the Facebook login callback once per instance. On success it shows the spinner and
	 * fetches the profile. Error and cancel both report failure as FACEBOOK_REG, even when the
	 * flow was a login.
	 */
	private void fb_init(){
		System.out.println("<<<checking MeUserSDKMevo.fb_init");
		callbackManager = CallbackManager.Factory.create();
		FacebookSdk.sdkInitialize(mcontext.get());
		accessTokenTracker = new AccessTokenTracker() {
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
			}
		};

		LoginManager.getInstance().registerCallback(callbackManager,new FacebookCallback<LoginResult>() {

			@Override
			public void onSuccess(LoginResult loginResult) {
				System.out.println("<<<checking MeUserSDKMevo.onSuccess facebook");
				showProgressDialog();
				fb_fetchUserInfo();
			}

			@Override
			public void onError(FacebookException e) {
				System.out.println("<<<checking MeUserSDKMevo.onError facebook");
				sendMessage(false, MegoUserType.FACEBOOK_REG, e.getLocalizedMessage(), false);
			}

			@Override
			public void onCancel() {
				System.out.println("<<<checking MeUserSDKMevo.onCancel");				
				sendMessage(false, MegoUserType.FACEBOOK_REG, "cancelled by user", false);
			}
		});
	}


	private void fb_fetchUserInfo() {
		//getting access token
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {	

			GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {

				@Override
				public void onCompleted(JSONObject object, GraphResponse response) {
					user = object; 
					if(user != null){
						firstname = user.optString(FNAME);
						lastname = user.optString(LNAME);
						emailid = user.optString(EMAIL);
						channel = "Facebook";
						password = "NA";
						try {
							// A missing age_range throws here. The error is printed and age and
							// agegroup keep their earlier values.
							JSONObject ageObject = user.getJSONObject(AGE_RANGE);
							age = ageObject.optInt("min");
							agegroup =""+age;
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String genderPre = user.optString(GENDER);
						// Capitalises values longer than 3 characters. "male" becomes "Male" and
						// "female" becomes "Female".
						if(!genderPre.equals("")&&genderPre.length()>3){
							genderPre = Character.toUpperCase(genderPre.charAt(0)) + genderPre.substring(1);
						}
						gender = genderPre;
						// Without an email the Facebook session is dropped and failure is
						// reported. Registration continues in fb_updateUI, which waits for the
						// picture; login goes straight to onBasicSetupComplete through process.
						if(emailid.equals("")){
							fb_Logout();
							sendMessage(false, MegoUserType.FACEBOOK_REG, "could not retreive email id from facebook", false);
							MegoUserUtility.display(mcontext.get(), "could not retreive email id from facebook");
						}else if(current_type == MegoUserType.FACEBOOK_REG){
							fb_updateUI();
						}else{
							process(emailid,"Facebook");
						}
					}else{
						fb_Logout();
						sendMessage(false, MegoUserType.FACEBOOK_REG, "Unable to retreive email id from facebook, Please try again", false);
						MegoUserUtility.display(mcontext.get(), "Unable to retreive email id from facebook, Please try again");
					}
				}
			});
			Bundle param = new Bundle();
			param.putString(FIELDS, REQUEST_FIELDS);
			graphRequest.setParameters(param);
			// The request runs asynchronously, so onCompleted may fire after this method returns.
			GraphRequest.executeBatchAsync(graphRequest);
		}else{
			user =null;
		}


	}

	/**
	 * In this path the setup request goes out only from fb_processImageResponse after a download.
	 * When the URI already matches the label's tag, or the cached picture belongs to this user id,
	 * no download starts and nothing here sends the request.
	 */
	private void fb_updateUI() {

		if (AccessToken.getCurrentAccessToken() != null) {

			connectedStateLabel.setTextColor(mcontext.get().getResources().getColor(android.R.color.black));
			connectedStateLabel.setShadowLayer(1.0f, 0.0f, -1.0f, mcontext.get().getResources().getColor(android.R.color.black));
			if (user != null) {
				// Set up the image view to have an image of the current user.
				ImageRequest imageRequest = fb_getImageRequest();
				if (imageRequest != null) {
					Uri imageUri = imageRequest.getImageUri();
					if (!imageUri.equals(connectedStateLabel.getTag())) { // image not shown yet
						if (user.optString(ID).equals(userProfilePicID)) { // cached picture belongs to this user
							connectedStateLabel.setCompoundDrawables(null, userProfilePic, null, null); // set drawables for left, top, right, bottom
							connectedStateLabel.setTag(imageUri);
						} 
						else ImageDownloader.downloadAsync(imageRequest); // download the profile picture
					}
				}
				connectedStateLabel.setText(user.optString(NAME));
			} else {
				connectedStateLabel.setText(R.string.megouser_loggedin);
				Drawable pic = mcontext.get().getResources().getDrawable(R.drawable.megouser_default_pic);
				pic.setBounds(0, 0, mcontext.get().getResources().getDimensionPixelSize(R.dimen.megouser_usersettings_fragment_profile_picture_width), 
						mcontext.get().getResources().getDimensionPixelSize(R.dimen.megouser_usersettings_fragment_profile_picture_height));
				connectedStateLabel.setCompoundDrawables(null, pic, null, null);
			}

		} else {

			int color = mcontext.get().getResources().getColor(android.R.color.black);;
			connectedStateLabel.setTextColor(color);
			connectedStateLabel.setShadowLayer(0.0f, 0.0f, 0.0f, color);
			connectedStateLabel.setText(R.string.megouser_notloggedin);
			connectedStateLabel.setCompoundDrawables(null, null, null, null);
			connectedStateLabel.setTag(null);
		}
	}

	private ImageRequest fb_getImageRequest() {
		ImageRequest request = null;
		// Requests a square picture with share.getPictureSize() on each side. The callback reads
		// user again when the picture arrives.
		request = new ImageRequest.Builder(mcontext.get(), ImageRequest.getProfilePictureUri(user.optString(ID), share.getPictureSize(), share.getPictureSize())).setCallerTag(mcontext.get()).setCallback( 
				new ImageRequest.Callback() {// Callback for imageRequest

					@Override
					public void onCompleted(ImageResponse response) {
						fb_processImageResponse(user.optString(ID),response);
					}
				}).build();



		return request;
	}


	/**
	 * A null response or bitmap ends the Facebook registration without a report. Otherwise the
	 * picture is saved to reg_profile.jpg, registration continues through process, and the
	 * drawable is cached for this user id.
	 */
	private void fb_processImageResponse(String id, ImageResponse response) {
		if (response != null) {
			user_profile = response.getBitmap();
			if(user_profile != null){
				imagepath = MegoUserUtility.saveImage(mcontext.get(), user_profile, "reg_profile.jpg", false);
				process(emailid,"Facebook");
				BitmapDrawable pic  = new BitmapDrawable(mcontext.get().getResources(), user_profile);
				pic.setBounds(0, 0, share.getPictureSize(), share.getPictureSize());
				userProfilePic = pic;
				userProfilePicID = id;
				connectedStateLabel.setCompoundDrawables(null, pic, null, null);
				connectedStateLabel.setTag(response.getRequest().getImageUri());
			}
		}
	}

	/**
	 * Clears the current token only when it exists and is not expired, and returns true only when
	 * it was cleared. The answer handlers use the result as canProceed, so an expired token blocks
	 * a Facebook registration.
	 */
	private boolean fb_Logout() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null && !accessToken.isExpired()) {
			AccessToken.setCurrentAccessToken(null);
			return AccessToken.getCurrentAccessToken() == null;
		}else{
			return false;
		}
	}//facebook ends here

	/**
	 * Set by getUserContact. The SMS broadcast receiver uses it to deliver contact results that
	 * arrive later.
	 */
	private IContactCallback getUserContactCallback;
	public interface IContactCallback{
		void ondone(String usercontact,MegoUserException e,boolean isVerfied);
	}

	/**
	 * Requires the user to be registered and logged in; otherwise it throws -1 with the reason. A
	 * stored, SMS-verified contact is returned at once with isVerfied false. Otherwise the SMS
	 * screen opens and the answer arrives later through mMessageReceiver.
	 */
	public void getUserContact(IContactCallback callback) throws MegoUserException {
		getUserContactCallback = callback;
		String error =null;
		if(share.getIsUserRegistered()){
			if(share.getIsUserLoggedIn()){
				if(!share.getUserContac().equalsIgnoreCase("NA")){
					if(share.getSMSVerificationStatus()){
						callback.ondone(share.getUserContac(),null,false);
					}else{
						showRegSMS(true,true);	
					}
				}else{
					showRegSMS(true,true);
				}
			}else{
				error ="You're not logged in";
			}
		}else{
			error ="You're not registered";
		}
		if(error!=null) throw new MegoUserException(-1, error);
	}

	/**
	 * The activity class depends on the stored theme type. The extras tell that screen how it was
	 * launched and whether to offer skip.
	 */
	private void showRegSMS(boolean fromMyAccount,boolean showSkip) {
		System.out.println("<<<checking MeUserSDKMevo.showRegSMS() "+share.getThemeType());
		Intent smsIntent;
		smsIntent = new Intent(mcontext.get(), SDK_.getSmsClass(share.getThemeType()));
		smsIntent.putExtra("isLaunched",true);
		smsIntent.putExtra("isMyAccount",fromMyAccount);
		smsIntent.putExtra("showSkip",showSkip);
		mcontext.get().startActivity(smsIntent);

	}

	/**
	 * Registration types build the setup request inside the image-encoding callback, so the field
	 * values are read when encoding finishes. EMAIL_REG always drops any bitmap first. Login types
	 * send request 4. FORGOT_PASW and PROFILE_UPDATE do nothing here.
	 */
	private void onBasicSetupComplete() {

		if((current_type == MegoUserType.EMAIL_REG)||(current_type == MegoUserType.FACEBOOK_REG)||(current_type == MegoUserType.GOOGLE_REG)){
			System.out.println("<<<checking onbasic EMAIL_REG");

			final BasicSetupRequest setupRequest =new BasicSetupRequest(mcontext.get());
			userdata = new UserData();

			if(current_type == MegoUserType.EMAIL_REG){
				user_profile = null;
			}
			MegoUserUtility.getInstance().getBase64String(user_profile, new MegoUserUtility.IImageEncoder() {
				@Override
				public void onDone(String encodedImage) {
					userdata.profilepic = encodedImage;
					userdata.firstname = setupRequest.firstname = firstname;
					userdata.lastname = setupRequest.lastname = lastname;
					userdata.channel = setupRequest.channel = channel; 
					userdata.emailid = setupRequest.emailid = emailid;
					userdata.password = setupRequest.password = password;
					userdata.agegroup = setupRequest.agegroup = agegroup;
					userdata.gender = setupRequest.gender = gender;
					// Custom fields are attached only when at least one was given, so an empty
					// list leaves custom unset.
					if(customFeilds.size()>0){
						userdata.custom = setupRequest.custom = customFeilds;
					}
					try {
						// If encryption throws, encript_email stays unset and the request is still
						// sent.
						setupRequest.encript_email=SharedEncryption.encryptStack("YOUR_REGISTRATION_KEY",emailid);
					} catch (GeneralSecurityException e) {
						e.printStackTrace();
					}
					userdata.age = age;
					userdata.local_imagepath = imagepath;
					if(customFeilds.size()>0){
						setupRequest.custom = customFeilds;
					}
					// Answers come back to this instance as request id 3.
					MegoUserController controller =new MegoUserController(mcontext.get(), MeUserSDKMevo.this, 3,false);
					controller.makeBasicSetup_Request(setupRequest);
				}
			});

		}else if(current_type == MegoUserType.EMAIL_LOGIN||current_type == MegoUserType.FACEBOOK_LOGIN||current_type == MegoUserType.GOOGLE_LOGIN){
			System.out.println("<<<checking onbasic EMAIL_LOGIN");
			makeLoginRequest();
		}
	}	

	/**
	 * Both arguments are ignored. The flow reads the shared fields through onBasicSetupComplete.
	 */
	private void process(String emailid,String channel){
		onBasicSetupComplete();
	}


	@Override
	public void onResponseObtained(Object data, int requestId, boolean success) {
		Gson gson =new Gson();
		boolean canProceed =false;
		try{
			// Setup answer. Success needs a status of at least 1, and either the Email channel,
			// the Google channel, or a Facebook session that fb_Logout actually cleared. A null
			// parse result is reported as "Server Error" and fails the condition below.
			if(requestId == 3){
				isGoogleInitiated = false;
				final RegMultiResponse reg_response= gson.fromJson(data.toString(), RegMultiResponse.class);
				if(reg_response == null)sendMessage(false, current_type, "Server Error", false);

				if(channel.equalsIgnoreCase("Google")){
					canProceed = true;
				}else if(channel.equalsIgnoreCase("Facebook")){
					canProceed = fb_Logout();
				}

				if(reg_response!=null&&reg_response.status>=1&&(channel.equalsIgnoreCase("Email")||canProceed)){

					// The account is stored before reporting, so the handler can read login state,
					// meward id and token key at once.
					regdb.updateCustomFeild(MegoUserUtility.getEmailFeild(userdata.emailid));
					share.setUserEmailId(userdata.emailid);

					share.setBasicInfo(MegoUserUtility.writeValueAsString(userdata));
					share.setUserRegistered(true);
					share.setUser_Status(reg_response.status);
					if(MegoUserUtility.isValid(reg_response.mewardid)){
						authorisedPreference.setMewardId(reg_response.mewardid);
						share.setMewardId(reg_response.mewardid);
					}
					if(MegoUserUtility.isValid(reg_response.tokenkey)){
						authorisedPreference.setTokenKey(reg_response.tokenkey);
						share.setTokenKey(reg_response.tokenkey);
					}

					upDateDeviceToken();

					share.setLastLoginTime(System.currentTimeMillis());
					share.setUserLoggedIn(true);

					// Uploads the encoded picture and retries once on failure. Success is reported
					// after the second attempt whatever its outcome.
					if(userdata.profilepic!=null&&!userdata.profilepic.equals("")&&!userdata.profilepic.equals("NA")){
						ProfilePicHandler.updateProfilePicture(mcontext.get(), userdata.profilepic, new ProfilePicHandler.ProfilePic() {
							@Override
							public void onDone(Object object, boolean success) {
								if(success){
									sendMessage(true, current_type, reg_response.msg, true);
								}else{
									// retry the upload once before reporting
									ProfilePicHandler.updateProfilePicture(mcontext.get(), userdata.profilepic, new ProfilePicHandler.ProfilePic() {
										@Override
										public void onDone(Object object, boolean success) {
											sendMessage(true, current_type, reg_response.msg, true);
										}
									});
								}
							}
						});
					}else {
						sendMessage(true, current_type, reg_response.msg, true);
					}
					// Runs right after the upload starts, without waiting for it to finish.
					regdb.insertUserDetails(new UserRequiredData(mcontext.get()));
				} 
			}else if(requestId == 6){
				// Forgot-password answer. The handler gets only the email, and the stored user
				// status is updated from the response.
				RegResponse r= gson.fromJson(data.toString(), RegResponse.class);
				if(r == null){
					sendMessage(true, current_type, "Server Error", false);
					return;
				}
				share.setUser_Status(r.status);

				ProfileDetailsResponse profileDetailsResponse =new ProfileDetailsResponse();
				profileDetailsResponse.email = emailid;
				responseHandler.onResponse(MegoUserType.FORGOT_PASW, null, profileDetailsResponse);

			}else if(requestId == 4){
				// Login answer. A null parse result throws at the status check and is reported as
				// "Server Error" by the catch. The fb_Logout result is not used here.
				RegMultiResponse reg_response= gson.fromJson(data.toString(), RegMultiResponse.class);

				if(channel.equalsIgnoreCase("Facebook")){
					canProceed = fb_Logout();
				}
				if(reg_response.status>=1){
					share.setUserRegistered(true);
					share.setUserEmailId(emailid);
					share.setUser_Status(reg_response.status);
					if(MegoUserUtility.isValid(reg_response.mewardid)){
						authorisedPreference.setMewardId(reg_response.mewardid);
						share.setMewardId(reg_response.mewardid);
					}
					if(MegoUserUtility.isValid(reg_response.tokenkey)){
						authorisedPreference.setTokenKey(reg_response.tokenkey);
						share.setTokenKey(reg_response.tokenkey);
					}

					upDateDeviceToken();

					share.setLastLoginTime(System.currentTimeMillis());
					share.setUserLoggedIn(true);
					sendMessage(true, current_type, reg_response.msg, true);		
					regdb.insertUserDetails(new UserRequiredData(mcontext.get()));
				} 
			}else if(requestId == 20){

				// Stores the returned picture URL. The callback receives the whole response text,
				// not only the URL.
				JSONObject object =new JSONObject(data.toString());

				String urlPath =object.optString("profilepic");
				if(iUpdateImage!=null&&urlPath!=null){
					share.setUser_ImgPath(urlPath);
					iUpdateImage.onDone(null, data.toString());
				}
			}else if(requestId == 21){
				if(iRemoveImage!=null){
					iRemoveImage.onDone(null);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			// Setup, login and forgot-password failures report "Server Error". A failed Facebook
			// setup also drops the Facebook session.
			if(requestId == 3||requestId == 4||requestId == 6){
				sendMessage(false, current_type, "Server Error", false);
			}else if(requestId == 20&&iUpdateImage!=null){
				iUpdateImage.onDone(new MegoUserException(-1, "Server Error"),"NA");
			}
			if(requestId == 3){

				if(channel.equalsIgnoreCase("Google")){

				}else if(channel.equalsIgnoreCase("Facebook")){
					fb_Logout();
				}
			}
		}
	}

	/**
	 * The error message is parsed as the server's JSON body. Parse failures go to the catch, which
	 * only drops a Facebook session for request 3.
	 */
	@Override
	public void onErrorObtained(String message, int requestId) {
		Gson gson =new Gson();
		try{
			if(requestId == 3){
				RegMultiResponse reg_response= gson.fromJson(message, RegMultiResponse.class);

				if(reg_response == null)sendMessage(false, current_type, "Server Error", false);
				else{
					isGoogleInitiated = false;
					if(channel.equalsIgnoreCase("Google")){

					}else if(channel.equalsIgnoreCase("Facebook")){
						fb_Logout();
					}

					MegoUserUtility.display(mcontext.get(), reg_response.msg);
					sendMessage(false, current_type, reg_response.msg, false);
				}


			}else if(requestId == 4){
				// The reported type depends on the channel, not on current_type. A failed Google
				// login, for example, is reported as GOOGLE_REG, and email as EMAIL_LOGIN.
				RegMultiResponse reg_response= gson.fromJson(message, RegMultiResponse.class);

				if(reg_response == null){
					sendMessage(false, current_type, "Server Error", false);
				}
				else{
					ProfileDetailsResponse profileDetailsResponse =new ProfileDetailsResponse();
					profileDetailsResponse.email = emailid;
					if(channel.equalsIgnoreCase("Google")){
						sendMessage(false, MegoUserType.GOOGLE_REG, reg_response.msg, false);
					}else if(channel.equalsIgnoreCase("Facebook")){
						sendMessage(false, MegoUserType.FACEBOOK_REG, reg_response.msg, false);
						fb_Logout();
					}else if(channel.equalsIgnoreCase("Email")){
						sendMessage(false, MegoUserType.EMAIL_LOGIN, reg_response.msg, false);
					}

					MegoUserUtility.display(mcontext.get(), reg_response.msg);
					if(!channel.equalsIgnoreCase("Google")&&!channel.equalsIgnoreCase("Facebook")&&!channel.equalsIgnoreCase("Email"))
						sendMessage(false, current_type, reg_response.msg, false);
				}
				isGoogleInitiated = false;

			}else if(requestId == 6){
				RegResponse r= gson.fromJson(message, RegResponse.class);
				if(requestId == 6)sendMessage(false, MegoUserType.FORGOT_PASW, r.msg, false);

			}else if(requestId == 20){
				if(iUpdateImage!=null){
					iUpdateImage.onDone(new MegoUserException(-1, message),"NA");
				}
			}else if(requestId == 21){
				// Only the "msg" value of the error body reaches the remove callback.
				JSONObject jsonObject =new JSONObject(message);
				String msg=jsonObject.optString("msg");
				if(iRemoveImage!=null){
					iRemoveImage.onDone(new MegoUserException(-1, msg));
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			System.out.println("<<<checking MeuserSDKMEVO onerrorobtained exception");
			if(requestId == 3){
				if(channel.equalsIgnoreCase("Google")){

				}else if(channel.equalsIgnoreCase("Facebook")){
					fb_Logout();
				}
			}
		}

	}

	/**
	 * Throws 107 when the user is not registered. A null callback sends nothing. The answer comes
	 * back as request id 21.
	 */
	public void removeProfilePicture(IRemoveImage iRemoveImage) throws MegoUserException{
		if(share.getIsUserRegistered()){
			if(iRemoveImage!=null){
				this.iRemoveImage = iRemoveImage;
				MegoUserController megoUserController =new MegoUserController(mcontext.get(), this, 21);
				megoUserController.makePictureDeleteRequest(new PictureDeleteRequest(mcontext.get()));
			}
		}else{
			throw new MegoUserException(107, "You're not registered");
		}
	}



	/**
	 * bool true means success and gives a null error. With isRegistration true,
	 * makeProfileDetailResponse fetches the profile asynchronously and returns null, so that
	 * callback reports the result instead of this method. Forgot-password results carry only the
	 * email and leave any spinner in place.
	 */
	private void sendMessage(boolean isRegistration,MegoUserType megoUserType,String message,boolean bool){
		System.out.println("<<<checking MeUserSDKMevo.sendMessage");
		MegoUserException e =null;
		if(!bool){
			e = new MegoUserException(-1, message);
		}

		if(current_type != MegoUserType.FORGOT_PASW){
			// null when the profile is fetched asynchronously and reported from the callback
			ProfileDetailsResponse profileDetailsResponse =makeProfileDetailResponse(isRegistration, userdata);
			if(profileDetailsResponse!=null){
				hideProgressDialog();
				responseHandler.onResponse(megoUserType, e, profileDetailsResponse);

			}
		}else if(current_type == MegoUserType.FORGOT_PASW){
			ProfileDetailsResponse profileDetailsResponse =new ProfileDetailsResponse();
			profileDetailsResponse.email = emailid;
			responseHandler.onResponse(megoUserType, e, profileDetailsResponse);
		}

	}

	/**
	 * The registration path reports through the fetch callback. If the fetch fails, only a toast
	 * is shown and responseHandler is not called. The other path copies userdata, giving an empty
	 * response when it is null.
	 */
	private ProfileDetailsResponse makeProfileDetailResponse(boolean isRegistration,UserData data){

		if(isRegistration){
			new AccountHandler(mcontext.get()).fetchProfileDetails(true,new IFetchAccount() {

				@Override
				public void onComplete(MegoUserException exception, ProfileDetailsResponse response) {
					hideProgressDialog();
					responseHandler.onResponse(current_type, exception, response);
				}

				@Override
				public void onError(String error) {
					hideProgressDialog();
					Toast.makeText(mcontext.get(), error, Toast.LENGTH_SHORT).show();
				}
			});
			return null;
		}else{
			ProfileDetailsResponse detailsResponse =new ProfileDetailsResponse();
			if(data != null){
				detailsResponse.firstname = data.firstname;
				detailsResponse.lastname = data.lastname;
				detailsResponse.agegroup = data.agegroup;
				detailsResponse.channel = data.channel;
				detailsResponse.gender = data.gender;
				detailsResponse.profilepic = data.profilepic;
				detailsResponse.custom = data.custom;
			}
			return detailsResponse;
		}
	}

	/**
	 * Password is "NA" for social channels. The answer comes back as request id 4.
	 */
	private void makeLoginRequest(){
		LoginRequest loginRequest = new LoginRequest(mcontext.get());
		loginRequest.channel = channel;
		loginRequest.emailid = emailid;
		loginRequest.password = password;
		MegoUserController controller = new MegoUserController(mcontext.get(), this, 4,false);
		controller.makeLoginVerif_Request(loginRequest);
	}

}
