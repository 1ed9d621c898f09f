/*
 * Shows a home section screen. Once the view exists, it reads its arguments, stores the screen
 * size, prepares the progress dialog and list, registers the Facebook login callback and asks
 * HomePageIntializer to load the home page. When loading finishes, the JSON stored in
 * MeSharedPrefMegoBase is parsed into homeConfigResponse, and parseData sets the list layout and
 * creates a FormUtillity. Google and Facebook sign-in results both pass through
 * getRegistrationRequest to formUtillity.signUp, so they need parseData to have run first. The
 * lifecycle callbacks clear cached list views, the main layout's children and the dialog.
 */
package com.syrofen.megobase.sectionhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megobase.homepage.HomePageIntializer;
import com.syrofen.megobase.rest.incoming.FieldsData;
import com.syrofen.megobase.rest.incoming.FormData;
import com.syrofen.megobase.rest.incoming.HomeConfigResponseNew;
import com.syrofen.megobase.rest.incoming.Homepopularproduct;
import com.syrofen.megobase.rest.incoming.MainDefaultConfigNew;
import com.syrofen.megobase.rest.outgoing.SubmitForm;
import com.syrofen.megobase.sectionhome.callback.LocationFetcher;
import com.syrofen.megobase.sectionhome.form.FormUtillity;
import com.syrofen.megobase.themes.HomeViewpager;
import com.syrofen.megobase.themes.ZomatoHomeAdaptorSection;
import com.syrofen.megobase.util.BaseDataSupplier;
import com.syrofen.megobase.util.HomeUtility;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;
import com.syrofen.megopublish.prefrences.AppPreference;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import mig.mebase.handler.R;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentProfileSetUpSection extends Fragment {

	private final ArrayList<ImageView> pager_status = new ArrayList<>();

	private final Gson gson = new Gson();
	private String box_id;
	Context context;
	private RelativeLayout main_view_zomato;
	private RecyclerView recyclermainview;
	private boolean isFromHomeActivity;
	private SpotsDialog progressDialog;
	private DisplayMetrics displayMetrics;
	private ArrayList<MainDefaultConfigNew> data = new ArrayList<MainDefaultConfigNew>();
	private ArrayList<MainDefaultConfigNew> datanew = new ArrayList<>();
	private boolean lastReached;
	private boolean hide;
	private ZomatoHomeAdaptorSection zomatoHomeAdaptor;
	private boolean isPopularShow;
	private Homepopularproduct homepopularproduct;
	private boolean isPopularHitted;
	private boolean isContactSetted;
	private boolean contactShow;
	private String popularText;
	BaseDataSupplier dataSupplier;
	private MeSharedPrefMegoBase meSharedPrefMegoBase;
	private boolean LPRresponded;

	/**
	 * Holds the last config parsed in onDone. A failed parse or an empty stored request leaves the
	 * earlier value, which is null before the first success.
	 */
	private HomeConfigResponseNew homeConfigResponse;

	AppPreference preference;
	CallbackManager mCallbackManager;
	/**
	 * Assigned only in parseData; both sign-in paths use it.
	 */
	FormUtillity formUtillity;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(requestCode + " HomeFragmentSection.onActivityResult ");
		// Request code 1 is handled as a Google sign-in result. The returned intent is turned into
		// an account task.
		if (requestCode == 1) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			handleSignInResult(task);
		} else if (requestCode == 64206) {
			// Facebook login result
			mCallbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
		try {
			// getResult throws ApiException when sign-in failed. The catch below takes that, or
			// any error thrown while building or submitting the form, and shows a toast.
			GoogleSignInAccount account = completedTask.getResult(ApiException.class);
			Log.d("Google Login Data : ", "Name : " + account.getDisplayName()
					+ "\r\nEmail : " + account.getEmail()
					+ "\r\nGiven name : " + account.getGivenName()
					+ "\r\nDisplay Name : " + account.getDisplayName()
					+ "\r\nId : " + account.getId());
			// The account email and the source label "Google" become the registration form.
			formUtillity.signUp(getRegistrationRequest(account.getEmail(),
					"Google"));
		}
		catch (Exception e) {
			Log.w("Google Error ", "signInResult:failed code=" + e);
			Toast.makeText(context, "Google sign-in failed", Toast.LENGTH_LONG).show();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_fragment_section,
				container,
				false);
	}

	@Override
	public void onViewCreated(@NonNull View view,
							  @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view,
				savedInstanceState);
		// getActivity() is null when the fragment is not attached. In that case none of the setup
		// below runs and the fields stay null.
		this.context = getActivity();
		if (this.context != null) {

			preference = new AppPreference(context);
			dataSupplier = new BaseDataSupplier(context);

			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
			MainApplication.width = metrics.widthPixels;
			MainApplication.height = metrics.heightPixels;

			progressDialog = HomeUtility.startProgressDialog(context, "Please Wait...");
			main_view_zomato = (RelativeLayout) view.findViewById(R.id.main_view_zomato);
			displayMetrics = context.getResources().getDisplayMetrics();
			meSharedPrefMegoBase = new MeSharedPrefMegoBase(context);

			// Keys that are missing read as false or null from the Bundle. With no arguments at
			// all, only box_id is set (to null), and the flags keep their defaults.
			if (getArguments() != null) {
				box_id = getArguments().getString("page_box_id");
				isFromHomeActivity = getArguments().getBoolean("isFromHomeActivity");
				hide = getArguments().getBoolean("hide");
				isPopularShow = getArguments().getBoolean("isPopularShow");
				contactShow = getArguments().getBoolean("contactShow");
				popularText = getArguments().getString("popularText");
				System.out.println("HomeFragmentSection.onCreateView box id " + box_id);
			} else {
				box_id = null;
			}

			initViews(view);

			// initViews has to run first because it assigns recyclermainview. The params object is
			// changed in place to the full display height.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclermainview.getLayoutParams();
			layoutParams.height = displayMetrics.heightPixels;

			// The callback manager must exist before a Facebook result is forwarded to it in
			// onActivityResult.
			initFacebook();

			makeRequest(view, box_id);

		}
	}

	private void handleFacebookAccessToken() {
		Profile profile = Profile.getCurrentProfile();

		// When there is a current profile, sign-up uses the profile id joined to a fixed domain as
		// the email. The 400 by 400 picture URI is only logged.
		if (null != profile) {
			String id = profile.getId();
			String firstName = profile.getFirstName();
			String middleName = profile.getMiddleName();
			String lastName = profile.getLastName();
			String name = profile.getName();
			String link = profile.getProfilePictureUri(400,
					400).toString();
			System.out.println("HomeFragmentSection.handleFacebookAccessToken" + firstName + "_" + lastName + "_" + link
					+ "_" + id);

			formUtillity.signUp(getRegistrationRequest(id + "@" + "facebook.com",
					"Facebook"));

		}

		// The "me" request runs asynchronously whether or not a profile was found. Its fields are
		// only logged, and a missing field ends the callback through the caught JSONException.
		GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {


						try {


							String     email      = object.getString("email");
							final String  gender      = object.getString("gender");
							final String  name      = object.getString("name");
							final long      id      = object.getLong("id");

							System.out.println("HomeFragmentSection.onCompleted " + email);


						} catch (JSONException e) {
						}
					}
				});
		request.executeAsync();


	}

	private SubmitForm getRegistrationRequest(String email,
											  String s) {
		// Reads the static FormUtillity.currentformdata, which must not be null here. It is also
		// copied into the instance's formData before signUp uses it.
		FormUtillity formUtillity = this.formUtillity;

		formUtillity.formData = FormUtillity.currentformdata;
		// Builds a "Registration" form keyed by "email", with s as the source label, an empty
		// field list, and the general settings, last insert id and display flag taken from the
		// current form data.
		return new SubmitForm(context,
				"Registration",
				"NA",
				"email",
				email,
				s,
				FormUtillity.currentformdata.form_general_settings,
				FormUtillity.currentformdata.lastInsertId,
				new ArrayList<FieldsData>(),
				FormUtillity.currentformdata.is_display);
	}

	private void initFacebook() {

		// Created on each view creation and fed by onActivityResult. Success leads to
		// handleFacebookAccessToken; cancel and error only show a toast.
		mCallbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(mCallbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						handleFacebookAccessToken();
					}

					@Override
					public void onCancel() {
						Toast.makeText(context,
								"Login Cancel",
								Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onError(FacebookException exception) {
						Toast.makeText(context,
								exception.getMessage(),
								Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	public void startPaging() {
		System.out.println("123456 callled start paging");
		// Both paging methods act only when the section adapter field is set. startPaging passes
		// false and stopPaging passes true to HomeViewpager.startStopPaging.
		if (zomatoHomeAdaptor != null) {
			HomeViewpager.startStopPaging(recyclermainview, false);
		}
	}

	public void stopPaging() {
		System.out.println("123456 callled stop paging");
		if (zomatoHomeAdaptor != null) {
			HomeViewpager.startStopPaging(recyclermainview, true);
		}
	}

	private void initViews(@NonNull View view) {
		System.out.println("MainFragment.onCreateView initViews 3 ");
		recyclermainview = (RecyclerView) (view.findViewById(R.id.recyclerhomesection));
		// Fixed size lets the RecyclerView skip resizing itself when items change. Up to four
		// off-screen item views are kept before they go to the recycled pool.
		recyclermainview.setHasFixedSize(true);
		recyclermainview.setItemViewCacheSize(4);
	}

	public void makeRequest(@NonNull View view,
							String box_id) {
		System.out.println("HouzzFragment.onCreateView " + box_id);

		// Shown here and cancelled at the end of parseData, in onDone when nothing is loaded, or in onFailure.
		if (progressDialog != null) {
			progressDialog.show();
		}

		// The load uses the store id from MeSharedPrefMegoBase and the field box_id set in
		// onViewCreated; the box_id parameter is only logged.
		new HomePageIntializer(context).intializeHomePage(new HomePageIntializer.IHomeIntializer() {
			@Override
			public void onDone() {
				System.out.println("SplashActivity.onCreate 7");
				// A stored request of "NA" or empty means there is nothing new to parse, so the
				// previous homeConfigResponse is used below.
				if (meSharedPrefMegoBase != null && !meSharedPrefMegoBase.getHomePageRequest().equalsIgnoreCase("NA") && !meSharedPrefMegoBase.getHomePageRequest().equalsIgnoreCase("")) {
					System.out.println("HomeFragmentSection.onDone 1 ");
					System.out.println("HouzzFragment.onDone " + meSharedPrefMegoBase.getHomePageRequest().toString() + "  " + meSharedPrefMegoBase.getHomePageRequest().length());
					try {
						homeConfigResponse = gson.fromJson(meSharedPrefMegoBase.getHomePageRequest(), HomeConfigResponseNew.class);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("HomeFragmentSection.onDone " + e.getMessage());
					}
				}
				System.out.println("HomeFragmentSection.onDone 3 " + String.valueOf(homeConfigResponse));
				if (homeConfigResponse != null) {
					// The seller status is saved under "is_open" before parseData builds the
					// screen.
					preference.setString("is_open", homeConfigResponse.sellerstatus);
					System.out.println("HomeFragmentSection.onDone 2 alex");
					parseData(homeConfigResponse);
				} else if (progressDialog != null) {
					progressDialog.cancel();
				}
			}

			@Override
			public void onFailure() {
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				System.out.println("SplashActivity.onCreate 8");
				// Clears the HomeUtility.isActivityCalled flag when loading fails.
				HomeUtility.isActivityCalled = false;
			}
		}, MeSharedPrefMegoBase.getInstance(context).getstoreid(), this.box_id);
	}

	private void parseData(HomeConfigResponseNew homeConfigResponse) {

		ArrayList dataOrder = new ArrayList<>();
		dataOrder.add(homeConfigResponse.category_detials);
		dataOrder.add(homeConfigResponse.product_detials);
		dataOrder.add(homeConfigResponse.blog_config);

		// Reset each time a config is parsed.
		isPopularHitted = false;

		// A new vertical LinearLayoutManager replaces the old one on every parse.
		recyclermainview.setLayoutManager(new LinearLayoutManager(context));

		formUtillity = new FormUtillity(context, null);
		// Once a location arrives, the callback detaches itself from formUtillity.
		formUtillity.makeCountryRequest(new LocationFetcher() {
			@Override
			public void onFindLocation(String in) {
				formUtillity.setLocationFetcher(null);
			}
		});

		if (progressDialog != null)
			progressDialog.cancel();

	}

	@Override
	public void onStop() {
		super.onStop();
		// Drops the cached item views held in the recycled pool when the fragment stops.
		recyclermainview.getRecycledViewPool().clear();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// removeAllViews on an already empty layout does nothing, so repeating it in
		// onDestroyView, onDestroy, onDetach and onLowMemory has no further effect after the first
		// call.
		main_view_zomato.removeAllViews();
		System.out.println("MainFragment.onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		main_view_zomato.removeAllViews();
		System.out.println("MainFragment.onDetach");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("MainFragment.onDestroyView");
		if (progressDialog != null) {
			// Dismissed here so the dialog does not stay on screen after the fragment's view is
			// gone.
			progressDialog.dismiss();
		}
		main_view_zomato.removeAllViews();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		main_view_zomato.removeAllViews();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
