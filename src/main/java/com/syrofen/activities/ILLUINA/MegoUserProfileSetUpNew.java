/*
 * Shows a profile form, pre-fills it from the saved profile and saves the edited values to the
 * server and local storage. onCreate parses the cached profile JSON into basic_setup. manageViews
 * then reads the registration or channel config to decide which fields are shown and mandatory,
 * and initCustomFieldViews adds one input per extra custom field. onResume fetches the profile
 * from the server until a fetch succeeds and refills the form through updateValues. On save,
 * fetchInfo validates every shown field into a builder and the request is sent with type 8. A
 * successful reply is copied into the local database and preferences, a picked picture is uploaded
 * with one retry, and onFinish reports to the profile callback and closes the screen.
 */
package com.syrofen.activities.ILLUINA;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.ImageLoader.ImageLoader;
import com.syrofen.activities.AccountHandler;
import com.syrofen.activities.MegoUserDBase;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileActivity;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.ProfileListener;
import com.syrofen.activities.ProfilePicHandler;
import com.syrofen.activities.SDK;
import com.syrofen.activities.UserProfileDetails;
import com.syrofen.beans.AddressFeilds;
import com.syrofen.beans.Basic;
import com.syrofen.beans.CountryInfo;
import com.syrofen.beans.CustomFeildValues;
import com.syrofen.beans.Fields;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IFetchAccount;
import com.syrofen.megouser.sdkinterfaces.IProfileCallback;
import com.syrofen.megouserutil.MegoUserSyncDialog;
import com.syrofen.megouserutil.RoundedImageView;
import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.incoming.GetChannelResponse;
import com.syrofen.rest.incoming.RegMultiResponse;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Extends ProfileActivity, whose saveProfile runs before this class's own save logic. The class is
 * the click listener for every tappable row and button, and the MegoUserResponse receiver for the
 * save request.
 */
public class MegoUserProfileSetUpNew extends ProfileActivity implements View.OnClickListener, MegoUserResponse {
	/**
	 * Status value in a type 8 error reply that opens the "already registered" dialog instead of
	 * showing the server message.
	 */
	private static final int NUMBER_ALREADY_USED = 5;
	/**
	 * Field keys from the active config that must be filled. The address helpers at the end test
	 * it with keys such as "city" or "postalcode". When it is null, all of those address fields
	 * count as optional.
	 */
	private ArrayList<String> mandatoryFields;
	/**
	 * Upper limit for the typed age. isInvalid flags values above it, so 150 passes and 151 fails.
	 */
	private static final int AGE_VALIDATION = 150;
	private SpotsDialog dialog;

	private FrameLayout profilepic_frame;
	private TextView ll_sync;
	private LinearLayout old_fname_lname,new_fname_lname;
	private TextView gender_spinner, spinner_country, spinner_relation;
	private String[] gender_arr, country_arr, relation_arr;
	private MegoUserDBase regDb;
	/**
	 * checkBasic, checkGeneral and checkAddress are set back to true by fetchInfo on every save
	 * and cleared by setError when a field of that category fails. processSaveClick sends the
	 * request only while all three are still true. checkProfilePic is recomputed on each save.
	 */
	private boolean checkProfilePic, checkBasic = true, checkGeneral = true, checkAddress = true;
	/**
	 * Request code for the gallery pick started by pick_image and handled in onActivityResult.
	 */
	private static final int RESULT_LOAD_IMAGE = 101;
	/**
	 * BDAY_PICK and ANNIV_PICK tell showPicker which date listener to attach to the dialog.
	 */
	private static final int BDAY_PICK = 102;
	private static final int ANNIV_PICK = 103;
	/**
	 * Validation categories passed to getText, which map to the three check flags in setError.
	 * Custom fields are checked under CAT_ADDRESS, so a failing custom field clears checkAddress.
	 */
	private static final int CAT_BASIC = 1;
	private static final int CAT_GENERAL = 2;
	private static final int CAT_ADDRESS = 3;
	/**
	 * All three are constant true, so testError returns true for every known category and inline
	 * error texts are always shown. An unknown category gets false.
	 */
	private final boolean testBasic = true, testGeneral = true, testAddress = true;
	/**
	 * Square thumbnail of the picked picture. While non-null it counts as having a picture in
	 * processSaveClick and triggers the upload after a successful save. onFinish recycles it and
	 * sets it back to null.
	 */
	private Bitmap user_pic;
	private ImageLoader imageLoader;
	private LinearLayout layout_address;
	/**
	 * Starting date for both date pickers. It begins at today, the year is moved back by user_age,
	 * and each picked date overwrites all three, so the next picker opens at the last chosen date.
	 */
	private int year, month, day;
	private RelativeLayout birthday_layout, relation_layout, annvrsy_layout, country_layout, gender_layout;

	private EditText ed_fname, ed_lname, ed_age, ed_postalcode, ed_address1, ed_email,
			ed_city, ed_state, ed_address2, ed_contact;
	private TextView txt_birthday, txt_annvrsry, txt_ccode,txt_verification_status;
	private Button btn_save, btn_skip;
	/**
	 * Builder taken fresh from the SDK in each fetchInfo call and filled by the check methods.
	 */
	private UserProfileDetails.ProfileBuilder profileBuilder;
	private LinearLayout layout_custom;
	/**
	 * Built request kept after sending, so that onResponseObtained can copy the values that were
	 * sent into the local database.
	 */
	private UserProfileDetails user_details;
	/**
	 * Profile shown in the form. It is first parsed from the cached JSON, then replaced by the
	 * profile fetched in onResume, and written back to the cache after a successful save.
	 */
	private ProfileDetailsResponse basic_setup;
	private GetChannelResponse getChannelResponse;

	private RegConfig regConfig;
	/**
	 * Active field config: the channel response's fields when the cached channel JSON parses and
	 * has fields, otherwise the basic registration config's fields. Mandatory checks in fetchInfo
	 * read it.
	 */
	private Fields fields;
	private RoundedImageView image_circular;
	private ScrollView scrollView;
	/**
	 * Lower bound of the stored age group, 65 for "65+", and 0 when no group is stored. The age
	 * field is pre-filled only when it is non-zero.
	 */
	private int user_age;
	private LinearLayout contact_layout,btn_verifymobile;
	/**
	 * isUpdatingPicture is set when a picture upload starts, and while it is true a save tap only
	 * shows "in progress". isAnnivEnabled tells the relationship dropdown whether it may show or
	 * hide the anniversary row.
	 */
	private boolean isUpdatingPicture,isAnnivEnabled;
	/**
	 * Dialling code shown in the code label and put in front of the typed phone number. It comes
	 * from the profile's countrycode, the device default (getCountryCode) or the country picked in
	 * the dropdown.
	 */
	private String c_code;
	private IProfileCallback iProfileCallback;
	private MegoUserSyncDialog megoUserSyncDialog;
	private MegoUserData share;
	/**
	 * Set only when a profile fetch succeeds. After a failed fetch it stays false and the next
	 * onResume fetches again.
	 */
	private boolean fetchProfile;
	/**
	 * Id of the country that matches c_code. The phone and postal validators in isInvalid receive
	 * it.
	 */
	private String country_id;
	/**
	 * Country list loaded on first use and shared by the country-code helpers and the country
	 * dropdown. The dropdown indexes it with the position of the chosen item in country_arr, so
	 * both must list countries in the same order.
	 */
	private ArrayList<CountryInfo> countery_list;
	private AuthorisedPreference authorisedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The callback may be null; each use below checks for that first.
		iProfileCallback = ProfileListener.getInstance().get();
		System.out.println("<<<checking ProfileSetup.onCreate " + iProfileCallback);
		share = MegoUserData.getInstance(this);
		// A translucent status bar is requested only on API 19 and later, where the flag exists.
		if(Build.VERSION.SDK_INT >= 19)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		imageLoader = new ImageLoader(getApplicationContext());
		MegoUserUtility.setScreenOrientation(this);

		regDb = new MegoUserDBase(this);
		authorisedPreference = new AuthorisedPreference(this);
		getBasicSetup();

		setContentView(R.layout.megouser_illuina_profilesetup);

		init();
		manageViews();

		initCustomFieldViews();
	}

	/**
	 * Takes the device's default country position from the utility and copies both its code and
	 * its id from that list entry, so c_code and country_id stay in step.
	 */
	private void getCountryCode() {
		if(countery_list==null)
			countery_list=MegoUserUtility.getCounteryInfoList(this);

		int pos=MegoUserUtility.GetCountryZipCodePos(this);
		c_code = countery_list.get(pos).zipcode;
		country_id=countery_list.get(pos).countery_id;
	}

	/**
	 * Case-insensitive match on the country name, returning that entry's code. When no name
	 * matches, it returns "IN".
	 */
	private String findCCode(String country) {
		if(countery_list==null)
			countery_list=MegoUserUtility.getCounteryInfoList(this);
		for (CountryInfo countryInfo : countery_list) {
			if(countryInfo.name.equalsIgnoreCase(country))
				return countryInfo.zipcode;
		}
		return "IN";
	}

	/**
	 * A cached value of "NA" means no profile is stored, so an empty response object is used. JSON
	 * that Gson cannot parse also falls back to an empty object instead of aborting onCreate.
	 */
	private void getBasicSetup() {
		if (!share.getBasicInfo().equalsIgnoreCase("NA")) {
			Gson mapper = new Gson();
			try {
				basic_setup = mapper.fromJson(share.getBasicInfo(), ProfileDetailsResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("<<<checking ProfileSetup.getBasicSetup() " + e);
				basic_setup = new ProfileDetailsResponse();
			}
		} else {
			basic_setup = new ProfileDetailsResponse();
		}
	}


	/**
	 * For each extra custom field marked showInProfile, inflates one input, tagged with the field
	 * id and hinted with its name. updateValues finds these inputs again by tag, and
	 * checkCustomFields casts the tag back to String.
	 */
	private void initCustomFieldViews() {
		ArrayList<CustomFeildValues> data = regDb.fetchExtraCustomFeilds();
		System.out.println("<<<checking MegoUserProfileSetUpNew.init "+data.size());
		for (int i = 0; i < data.size(); i++) {
			CustomFeildValues customFeildValues = data.get(i);
			if (customFeildValues.showInProfile()){
				System.out.println("<<<checking MegoUserProfileSetUpNew.init "+data.get(i).name);
				EditText editText = (EditText) View.inflate(this, R.layout.megouser_iluiana_profile_field, null);
				editText.setTag(data.get(i).id);
				editText.setHint(data.get(i).name);
				// The stored value is copied only when it is not null, "NA" or empty, so the hint
				// stays visible otherwise.
				if (!setValue(regDb.fetchCustomFeild(data.get(i).id).value).equals(""))
					editText.setText(regDb.fetchCustomFeild(data.get(i).id).value);
				layout_custom.addView(editText);
				// The height is set after addView because an input inflated with a null parent has
				// no layout params until it is added to a layout.
				editText.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_pintrest_btn_height);
			}
		}
	}


	/**
	 * Binds every view, records today's date as the picker start, loads the gender, country and
	 * relationship arrays for the dropdowns, and routes the rows and buttons to onClick.
	 */
	private void init() {
		ll_sync=(TextView)findViewById(R.id.ll_sync);
		ed_email = (EditText) findViewById(R.id.ed_email);
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		ImageView main_imageview = (ImageView)findViewById(R.id.main_imageview);

		gender_arr = getResources().getStringArray(R.array.megouser_gender);
		country_arr = getResources().getStringArray(R.array.megouser_countries_array);
		relation_arr = getResources().getStringArray(R.array.megouser_relations);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		layout_address = (LinearLayout) findViewById(R.id.layout_address);
		country_layout = (RelativeLayout) findViewById(R.id.country_layout);
		gender_layout = (RelativeLayout) findViewById(R.id.gender_layout);
		birthday_layout = (RelativeLayout) findViewById(R.id.birthday_layout);
		relation_layout = (RelativeLayout) findViewById(R.id.relation_layout);
		annvrsy_layout = (RelativeLayout) findViewById(R.id.annvrsy_layout);
		old_fname_lname=(LinearLayout)findViewById(R.id.old_fname_lname);
		new_fname_lname=(LinearLayout)findViewById(R.id.new_fname_lname);

		btn_verifymobile = (LinearLayout) findViewById(R.id.btn_verifymobile);
		contact_layout=(LinearLayout)findViewById(R.id.contact_layout);
		txt_verification_status=(TextView)findViewById(R.id.txt_verification_status);
		txt_ccode = (TextView) findViewById(R.id.txt_ccode);
		image_circular = (RoundedImageView) findViewById(R.id.image_circular);
		// The argument 20 sets the corner rounding of the profile image view.
		image_circular.setRoundCorner(20);

		ed_fname = (EditText) findViewById(R.id.ed_name);
		ed_lname = (EditText) findViewById(R.id.ed_lname);
		ed_age = (EditText) findViewById(R.id.ed_age);
		ed_contact = (EditText) findViewById(R.id.ed_contact);
		profilepic_frame = (FrameLayout) findViewById(R.id.profilepic_frame);
		ed_postalcode = (EditText) findViewById(R.id.ed_postalcode);
		ed_city = (EditText) findViewById(R.id.ed_city);
		ed_state = (EditText) findViewById(R.id.ed_state);
		ed_address1 = (EditText) findViewById(R.id.ed_address1);
		ed_address2 = (EditText) findViewById(R.id.ed_address2);

		txt_birthday = (TextView) findViewById(R.id.txt_birthday);
		txt_annvrsry = (TextView) findViewById(R.id.txt_annvrsry);


		gender_spinner = (TextView) findViewById(R.id.spinner_gender);
		spinner_country = (TextView) findViewById(R.id.spinner_country);
		spinner_relation = (TextView) findViewById(R.id.spinner_relation);

		layout_custom = (LinearLayout) findViewById(R.id.layout_custom);
		btn_skip = (Button) findViewById(R.id.btn_skip);
		btn_save = (Button) findViewById(R.id.btn_save);
		// Clearing the transformation method removes the button's default all-caps styling, so the
		// labels show as written.
		btn_skip.setTransformationMethod(null);
		btn_save.setTransformationMethod(null);
		main_imageview.setImageBitmap(MegoUserUtility.getBlurBackground(this));

		ll_sync.setOnClickListener(this);
		birthday_layout.setOnClickListener(this);
		annvrsy_layout.setOnClickListener(this);
		relation_layout.setOnClickListener(this);
		country_layout.setOnClickListener(this);
		gender_layout.setOnClickListener(this);
		btn_verifymobile.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		btn_save.setOnClickListener(this);

	}

	/**
	 * Shows only the fields the config enables and pre-fills them from basic_setup. When one field
	 * of a shared row is hidden, the other gets weight 2 and no margins so it spans the row. City
	 * pairs with state, country with postal code, and age with gender.
	 */
	private void manageViews() {
		// The age group keeps only the number before the first '-': "25-34" gives 25, "65+" gives
		// 65, and an empty group leaves user_age at 0.
		String age=setValue(basic_setup.agegroup);
		if(!age.equalsIgnoreCase("")){
			if(!age.equalsIgnoreCase("65+")){
				user_age = Integer.parseInt(setValue(basic_setup.agegroup).split("-")[0]);
			}else if(setValue(basic_setup.agegroup).equalsIgnoreCase("65+")){
				user_age = 65;
			}
		}
		// the date pickers open at the estimated birth year
		year =year- user_age;
		Gson mapper = new Gson();
		try {
			// The registration config always comes from cache. The channel response overrides its
			// fields only when it is cached (not "NA") and carries a fields object.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
			Basic basic = regConfig.configDetails.basic;
			if(!share.getChannel().equalsIgnoreCase("NA")){
				System.out.println("<<<checking surender getchannel");
				getChannelResponse = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
			}
			if(getChannelResponse!=null && getChannelResponse.fields!=null){
				fields = getChannelResponse.fields;
			}else {
				fields = basic.fields;
			}
		} catch (Exception e) {
		}
		// Taken from the active fields, so a channel config's mandatory list replaces the basic
		// one.
		mandatoryFields=fields.mandatory;


		AddressFeilds addressFeilds = fields.addressfields;

		// Stored for showDropDialog, which may show the anniversary row again after a relationship
		// other than "Single" is chosen.
		isAnnivEnabled=fields.isAnnivEnabled();
		System.out.println("<<<checking zomato profiletest "+fields.isGeneralEnabled());
		if (fields.isGeneralEnabled()) {
			System.out.println("<<<checking zomato profiletest "+fields.isBDayEnabled()+"--"+fields.isAnnivEnabled());
			if (fields.isBDayEnabled()) {
				birthday_layout.setVisibility(View.VISIBLE);
				txt_birthday.setText(setValue(basic_setup.birthday));
			}
			if (fields.isAnnivEnabled()) {
				annvrsy_layout.setVisibility(View.VISIBLE);
				txt_annvrsry.setText(setValue(basic_setup.anniversary));
			}
			if (fields.isRelationEnabled()) {
				relation_layout.setVisibility(View.VISIBLE);
				if (!setValue(basic_setup.relationship).equalsIgnoreCase("")) {
					spinner_relation.setText(setValue(basic_setup.relationship));
				}
				// A stored relationship of "Single" hides the anniversary row even when the config
				// enables it.
				if (setValue(basic_setup.relationship).equalsIgnoreCase("Single")) {
					annvrsy_layout.setVisibility(View.GONE);
				}
			}
		}
		if (addressFeilds.isEnabled()) {
			layout_address.setVisibility(View.VISIBLE);
			// both address lines are stored as one value joined by '#'
			String[] addr = new String[]{"",""};
			if (!setValue(basic_setup.address).equalsIgnoreCase("")) {
				addr = setValue(basic_setup.address).split("#");
			}
			if (addressFeilds.isAddLine1Enabled()) {
				ed_address1.setVisibility(View.VISIBLE);
				if(addr.length> 0)
					ed_address1.setText(setValue(addr[0]));
			}
			if (addressFeilds.isAddLine2Enabled()) {
				ed_address2.setVisibility(View.VISIBLE);
				if(addr.length==2)
					ed_address2.setText(setValue(addr[1]));
			}
			if (addressFeilds.isCityEnabled()) {
				ed_city.setVisibility(View.VISIBLE);
				ed_city.setText(setValue(basic_setup.city));
				if (!addressFeilds.isStateEnabled()) {
					// With state hidden, city takes the whole row. The same pattern follows for
					// country and postal code, and for state without city.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ed_city.getLayoutParams();
					params.weight = 2.0f;
					params.setMargins(0,0,0,0);
				}
			}
			if (addressFeilds.isCountryEnabled()) {
				country_layout.setVisibility(View.VISIBLE);
				if (!setValue(basic_setup.country).equalsIgnoreCase("")) {
					spinner_country.setText(setValue(basic_setup.country));
				}
				if (!addressFeilds.isPCodeEnabled()) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) country_layout.getLayoutParams();
					params.weight = 2.0f;
					params.setMargins(0,0,0,0);
				}
			}
			if (addressFeilds.isPCodeEnabled()) {
				ed_postalcode.setVisibility(View.VISIBLE);
				ed_postalcode.setText(setValue(basic_setup.postal));
				if (!addressFeilds.isCountryEnabled()) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ed_postalcode.getLayoutParams();
					params.weight = 2.0f;
					params.setMargins(0,0,0,0);
				}
			}
			if (addressFeilds.isStateEnabled()) {
				ed_state.setVisibility(View.VISIBLE);
				ed_state.setText(setValue(basic_setup.state));
				if (!addressFeilds.isCityEnabled()) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ed_state.getLayoutParams();
					params.weight = 2.0f;
					params.setMargins(0,0,0,0);
				}
			}
		}

		if (fields.isFNameEnabled()) {
			ed_fname.setVisibility(View.VISIBLE);

			ed_fname.setText(MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname)));
			// Without a profile picture, the name row gets weight 4 and the second name layout is
			// shown with a top margin. The same block repeats for the last name, so enabling both
			// name fields applies identical settings twice.
			if (!fields.isProfilePicEnabled()){
				((LinearLayout.LayoutParams) old_fname_lname.getLayoutParams()).weight=4f;
				old_fname_lname.setPadding(0,0,0,0);
				new_fname_lname.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams LP = (LinearLayout.LayoutParams) new_fname_lname.getLayoutParams();
				int topMargin = MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
				LP.setMargins(0, topMargin, 0, 0);
			}
		}

		if (fields.isLNameEnabled()) {
			ed_lname.setVisibility(View.VISIBLE);
			ed_lname.setText(setValue(basic_setup.lastname));
			if (!fields.isProfilePicEnabled()){
				((LinearLayout.LayoutParams) old_fname_lname.getLayoutParams()).weight=4f;
				old_fname_lname.setPadding(0, 0, 0, 0);
				new_fname_lname.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams LP = (LinearLayout.LayoutParams) new_fname_lname.getLayoutParams();
				int topMargin = MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
				LP.setMargins(0, topMargin, 0, 0);
			}
		}
		if (fields.isAgeEnabled()) {
			ed_age.setVisibility(View.VISIBLE);
			if (user_age!=0){
				ed_age.setText(String.valueOf(user_age));
			}
			if (!fields.isGenderEnabled()) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ed_age.getLayoutParams();
				params.weight = 2.0f;
				int topMargin = MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
				if (fields.isProfilePicEnabled()){
					params.setMargins(0,0,0,0);
				}else {
					params.setMargins(0, topMargin, 0, 0);
				}
			}

		}
		if (fields.isGenderEnabled()) {
			gender_layout.setVisibility(View.VISIBLE);
			if (!setValue(basic_setup.gender).equalsIgnoreCase("")){
				gender_spinner.setText(setValue(basic_setup.gender));
			}
			if (!fields.isAgeEnabled()) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gender_layout.getLayoutParams();
				params.weight = 2.0f;
				params.setMargins(0,0,0,0);
			}
		}
		// Anonymous users see the sync link and registered users do not. Tapping the image opens
		// the gallery. A stored path of "NA" or empty shows the default drawable, and anything
		// else is loaded as a rounded image.
		if (fields.isProfilePicEnabled()) {
			if(MegoUser.isAnonymous()){
				ll_sync.setVisibility(View.VISIBLE);
			}else{
				ll_sync.setVisibility(View.GONE);
			}
			profilepic_frame.setVisibility(View.VISIBLE);
			String image_link = share.getUser_ImgPath();
			image_circular.setOnClickListener(pick_image);
			image_circular.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_profilesetup_cir_image_width_height);
			image_circular.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.megouser_profilesetup_cir_image_width_height);
			System.out.println("<<<checking profile imagepath ="+image_link);
			if (image_link.equalsIgnoreCase("NA") || image_link.equalsIgnoreCase("")){
				image_circular.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.megouser_illuina_default));
				image_circular.setImageResource(R.drawable.megouser_illuina_default);
			}else {
				imageLoader.DisplayRoundedImage(share.getUser_ImgPath(), this, image_circular);
			}
			// With neither name field shown, the picture frame takes the row weight the names
			// would have used.
			if (!fields.isFNameEnabled()&&!fields.isLNameEnabled()){
				((LinearLayout.LayoutParams) profilepic_frame.getLayoutParams()).weight=4f;
			}

		}
		// The profile's countrycode wins when present. If the country row is shown but the profile
		// has neither a country nor a code, the device default is used. Otherwise the id is looked
		// up from c_code.
		if (fields.isPhoneEnabled()) {
			contact_layout.setVisibility(View.VISIBLE);
			if(!setValue(basic_setup.countrycode).equalsIgnoreCase("")){
				c_code = basic_setup.countrycode;
			}
			if (addressFeilds.isCountryEnabled() && setValue(basic_setup.country).equalsIgnoreCase("") && setValue(basic_setup.countrycode).equalsIgnoreCase("")) {
				getCountryCode();
				txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
			}else{
				setCountryId(c_code);
				txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
			}
			// The stored number includes the dialling code, so its first c_code.length()
			// characters are dropped. For example, code "12" and stored number "12345" show "345".
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) {
				if(c_code!=null)
					ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
				else
					ed_contact.setText(setValue(basic_setup.phoneno));
			}
			// The single '&' evaluates both sides. The verify button appears only when a number is
			// stored and the verify-number setting in share is on.
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No()) {
				btn_verifymobile.setVisibility(View.VISIBLE);
			}
		}

	}


	/**
	 * Runs after the server profile arrives. It refills the same inputs as manageViews without
	 * changing most visibility, shows the email field, applies the SMS verification state, fills
	 * the custom inputs and closes the loading dialog. Its local fields variable comes from the
	 * basic config and hides the member field, so channel fields are not consulted here.
	 */
	private void updateValues() {
		System.out.println("<<<checking ProfileSetup.updateValues "+basic_setup.phoneno_status);
		String age=setValue(basic_setup.agegroup);
		if(!age.equalsIgnoreCase("")){
			if(!age.equalsIgnoreCase("65+")){
				user_age = Integer.parseInt(setValue(basic_setup.agegroup).split("-")[0]);
			}else if(setValue(basic_setup.agegroup).equalsIgnoreCase("65+")){
				user_age = 65;
			}
		}
		// Recomputed from today's year, not from the year field, so running this after manageViews
		// does not subtract the age twice.
		year = Calendar.getInstance().get(Calendar.YEAR) - user_age;

		Basic basic = regConfig.configDetails.basic;

		Fields fields = basic.fields;
		AddressFeilds addressFeilds = fields.addressfields;
		// The email field is shown only here, once the profile has loaded. Registered users see
		// their email locked, and anonymous users get an editable anonymous email.
		if (fields.isEmailEnabled()) {
			ed_email.setVisibility(View.VISIBLE);
			if(!MegoUser.isAnonymous()){
				ed_email.setText(setValue(basic_setup.email));
			}else{
				ed_email.setText(setValue(basic_setup.anonymous_email));
			}
			if (!MegoUser.isAnonymous())
				ed_email.setEnabled(false);
		}
		if (fields.isGeneralEnabled()) {
			if (fields.isBDayEnabled()) {
				txt_birthday.setText(setValue(basic_setup.birthday));
			}
			if (fields.isAnnivEnabled()) {
				txt_annvrsry.setText(setValue(basic_setup.anniversary));
			}
			if (fields.isRelationEnabled()) {
				if (!setValue(basic_setup.relationship).equalsIgnoreCase("")) {
					spinner_relation.setText(setValue(basic_setup.relationship));
				}
				if (setValue(basic_setup.relationship).equalsIgnoreCase("Single")) {
					annvrsy_layout.setVisibility(View.GONE);
				}
			}
		}
		if (addressFeilds.isEnabled()) {
			String[] addr = new String[]{"",""};
			if (!setValue(basic_setup.address).equalsIgnoreCase("")) {
				 addr = setValue(basic_setup.address).split("#");
			}
			if (addressFeilds.isAddLine1Enabled() && addr.length> 0) {
				ed_address1.setText(setValue(addr[0]));
			}
			if (addressFeilds.isAddLine2Enabled() && addr.length==2) {
				ed_address2.setText(setValue(addr[1]));
			}
			if (addressFeilds.isCityEnabled()) {
				ed_city.setText(setValue(basic_setup.city));
			}
			if (addressFeilds.isCountryEnabled() && !setValue(basic_setup.country).equalsIgnoreCase("")) {
				spinner_country.setText(setValue(basic_setup.country));
			}
			if (addressFeilds.isPCodeEnabled()) {
				ed_postalcode.setText(setValue(basic_setup.postal));
			}
			if (addressFeilds.isStateEnabled()) {
				ed_state.setText(setValue(basic_setup.state));
			}
		}

		if (fields.isFNameEnabled()) {
			String fname=MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname));
			ed_fname.setText(fname);
			// Places the cursor after the filled first name.
			ed_fname.setSelection(setValue(fname).length());
		}

		if (fields.isLNameEnabled()) {
			ed_lname.setText(setValue(basic_setup.lastname));
		}
		if (fields.isAgeEnabled() && user_age!=0) {
			ed_age.setText(String.valueOf(user_age));
		}
		if (fields.isGenderEnabled() && !setValue(basic_setup.gender).equalsIgnoreCase("")) {
			gender_spinner.setText(setValue(basic_setup.gender));
		}
		if (fields.isProfilePicEnabled()) {

			if(MegoUser.isAnonymous()){
				ll_sync.setVisibility(View.VISIBLE);
			}else{
				ll_sync.setVisibility(View.GONE);
			}
			String image_link = share.getUser_ImgPath();

			System.out.println("<<<checking MegoUserProfileSetUpNew.updateValues image_link "+image_link);
			if (image_link.equalsIgnoreCase("NA") || image_link.equalsIgnoreCase("")){
				image_circular.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.megouser_illuina_default));
				image_circular.setImageResource(R.drawable.megouser_illuina_default);
			}else {
				imageLoader.DisplayRoundedImage(share.getUser_ImgPath(), this, image_circular);
			}

		}
		if (fields.isPhoneEnabled()) {
			if(!setValue(basic_setup.countrycode).equalsIgnoreCase("")){
				c_code = basic_setup.countrycode;
			}
			// When the country row is shown but the profile has no country, the current c_code is
			// kept, or the label is blanked if none is set. Otherwise the device default is used
			// when the profile has no code, and the id is looked up when it has one.
			if (addressFeilds.isCountryEnabled() && setValue(basic_setup.country).equalsIgnoreCase("")) {
				if(c_code!=null)
					txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
				else
					txt_ccode.setText("");
			}else{
				if(setValue(basic_setup.countrycode).equalsIgnoreCase(""))
					getCountryCode();
				else
					setCountryId(c_code);
				txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
			}
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) {
				if(c_code!=null) {
					ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
					ed_contact.setSelection(ed_contact.getText().length());
				}else
					ed_contact.setText(setValue(basic_setup.phoneno));
			}
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No()) {
				btn_verifymobile.setVisibility(View.VISIBLE);
			}
			System.out.println("<<<checking ProfileSetup.updateValues "+basic_setup.phoneno_status);
			// A phoneno_status of 1 marks the number verified. The status is saved in share so
			// onResume can restore it. A verified number locks the phone and code inputs unless
			// the registration mode is "email", and an unverified one unlocks them.
			if(basic_setup.phoneno_status==1){
				share.setSMSVerificationStatus(true);
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status.setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onPostResume1 "+share.getReg_mode());

			 	if(!share.getReg_mode().equalsIgnoreCase("email")){
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}
			}else {
				share.setSMSVerificationStatus(false);
				btn_verifymobile.setOnClickListener(this);
				txt_verification_status.setText(getString(R.string.megouser_logreg_notverified));
				System.out.println("<<<checking profilesetup onPostResume2 "+share.getReg_mode());

				if(!share.getReg_mode().equalsIgnoreCase("email")){
					ed_contact.setEnabled(true);
					txt_ccode.setEnabled(true);
				}
			}
		}
		// Each server custom value goes to the input with the matching tag. Values for fields not
		// shown in the profile have no input and are skipped.
		for (int i = 0; i < basic_setup.custom.size(); i++) {
			ProfileCustomField customField = basic_setup.custom.get(i);
			EditText editText = (EditText) layout_custom.findViewWithTag(customField.id);
			if (editText != null)
				editText.setText(setValue(customField.value));
		}
		// Success closes the loading dialog here. A failed fetch closes it in the callback in
		// onResume.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Turns null or "NA" in any case into an empty string, so "NA" placeholders never reach the
	 * form.
	 */
	private String setValue(String data) {
		return (data == null || data.equalsIgnoreCase("NA") ? "" : data);
	}

	@Override
	public void onResume() {
		super.onResume();

		System.out.println("<<<checking profilesetup onResume "+regConfig.configDetails.basic.fields.isPhoneEnabled());
		if(regConfig.configDetails.basic.fields.isPhoneEnabled()){
			System.out.println("<<<checking profilesetup onResume "+basic_setup.phoneno_status);
			if(share.getSMSVerificationStatus()){
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status.setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onResume "+share.getReg_mode());

				if(!share.getReg_mode().equalsIgnoreCase("email")){
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}
			}else {
				btn_verifymobile.setOnClickListener(this);
				txt_verification_status.setText(getString(R.string.megouser_logreg_notverified));
				System.out.println("<<<checking profilesetup onPostResume2 "+share.getReg_mode());

				if(!share.getReg_mode().equalsIgnoreCase("email")){
					ed_contact.setEnabled(true);
					txt_ccode.setEnabled(true);
				}
			}
		}
		if (!fetchProfile) {
			System.out.println("surender profile onPostResume");
			// A loading dialog stays up until updateValues or the error branch below closes it.
			dialog = MegoUserController.startProgressDialog(this, "Loading...");
			dialog.show();
			AccountHandler accountHandler=new AccountHandler(this);
			accountHandler.fetchProfileDetails(new IFetchAccount() {
				@Override
				public void onComplete(MegoUserException meUserException, ProfileDetailsResponse profileDetailsResponse) {
					System.out.println("<<<checking ProfileSetup.onComplete ");
					if(meUserException==null){
						fetchProfile=true;
						basic_setup=profileDetailsResponse;
						updateValues();
					}else if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.heading_address) {
			if (layout_address.getVisibility() == View.GONE) {
				layout_address.setVisibility(View.VISIBLE);
				sendScroll();
			} else if (layout_address.getVisibility() == View.VISIBLE) {
				layout_address.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.birthday_layout) {
			showPicker(BDAY_PICK).show();
		} else if (v.getId() == R.id.annvrsy_layout) {
			showPicker(ANNIV_PICK).show();
		} else if (v.getId() == R.id.gender_layout) {
			showDropDialog(gender_spinner, "Gender", gender_arr);
		} else if (v.getId() == R.id.relation_layout) {
			showDropDialog(spinner_relation, "Relationship", relation_arr);
		} else if (v.getId() == R.id.country_layout) {
			showDropDialog(spinner_country, "Country", country_arr);
		} else if (v.getId() == R.id.btn_skip) {
			if (iProfileCallback!=null)
				iProfileCallback.onDone(new MegoUserException(122,"User skipped profile setup"));
			finish();
		} else if (v.getId() == R.id.btn_save) {
			saveProfile();
		} else if (v.getId() == R.id.btn_verifymobile) {
			share.setUserContact(c_code + ":" + ed_contact.getText().toString().trim());
			System.out.println("<<<checking "+share.getUserContac());
			verifyMobile();
		}else if (v.getId()==R.id.ll_sync) {
			syncUser();
		}
	}

	@Override
	public void saveProfile() {
		super.saveProfile();
		if(share.getReg_mode().equals("email") && !share.getUserContac().equals("NA") && share.getSMSVerificationStatus()){
			if(!checkContact()){
				System.out.println("<<<checking profile if -- "+checkContact()+"----"+share.getUserContac().equals("NA")+"----"+share.getSMSVerificationStatus());
				numberUpdate(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						processSaveClick();
					}
				});
			}else {
				processSaveClick();
			}
		}else {
			System.out.println("<<<checking profile else -- ----"+share.getUserContac().equals("NA")+"----"+share.getSMSVerificationStatus());
			processSaveClick();
		}
	}

	/**
	 * OK starts MegoUser.sync() and closes the dialog, and Cancel only closes it.
	 */
	private void syncUser() {
		megoUserSyncDialog = new MegoUserSyncDialog(this, R.style.Theme_Main_dialog,
				new MegoUserSyncDialog.CustomDialogListener1() {
					@Override
					public void onClickOk() {
						MegoUser.sync();
						megoUserSyncDialog.dismiss();
						megoUserSyncDialog.cancel();
					}

					@Override
					public void onClickCancel() {
						megoUserSyncDialog.dismiss();
						megoUserSyncDialog.cancel();
					}
				}
		);
		megoUserSyncDialog.show();
	}

	/**
	 * Rebuilds the full number from the code label and the typed number, drops everything up to
	 * the last '+', and compares the rest with the saved phoneno. Example: "+12" and "345" give
	 * "12345". Without a '+' the whole text is compared. Returns true when the
	 * contact field is hidden.
	 */
	private boolean checkContact() {
		if(ed_contact.getVisibility() ==View.VISIBLE){
			String filledContact=txt_ccode.getText().toString()+ed_contact.getText().toString();
			System.out.println("<<<checking profile "+filledContact+basic_setup.phoneno);
			String[] parts = filledContact.split("\\+", -1);
			return parts[parts.length - 1].equals(basic_setup.phoneno);
		}else {
			return  true;
		}
	}

	/**
	 * Blocked while a picture upload runs. fetchInfo runs before the picture check, so field
	 * errors are marked even when the picture is missing. A picture is required only when the
	 * picture frame is shown, no image path is stored and none was picked. Failed validation sends
	 * nothing and leaves the inline errors as the only feedback.
	 */
	private void processSaveClick() {
		if (!isUpdatingPicture) {
			UserProfileDetails.ProfileBuilder profileSetupRequest = fetchInfo();
			String age = "NA";
			// A hidden age field sends "NA", and a shown one sends the typed text as the age
			// group.
			if (ed_age.getVisibility() == View.VISIBLE) {
				age = ed_age.getText().toString().trim();
			}
			if (profilepic_frame.getVisibility() == View.VISIBLE && (share.getUser_ImgPath().equals("NA") || share.getUser_ImgPath().equals("")) && user_pic == null) {
				checkProfilePic = false;
			} else {
				checkProfilePic = true;
			}

			if (checkProfilePic) {
				System.out.println("<<<checking zomato profileset up "+profileSetupRequest+checkBasic+checkGeneral+checkAddress);
				if (profileSetupRequest != null && checkBasic && checkGeneral && checkAddress) {
					profileSetupRequest.setAgegroup(age);
					user_details = profileSetupRequest.build();
					System.out.println("MegoUserProfileSetUpNew.processSaveClick "+user_details.getCustom_fields());
					// Type 8 routes the reply to the type 8 branches of onResponseObtained and
					// onErrorObtained.
					MegoUserController controller = new MegoUserController(this, this, 8, true);
					controller.makeProfileSetup_Request(user_details.jsonObject);
				}
			} else {
				MegoUserUtility.display(this, "Please upload a picture");
			}

		} else {
			MegoUserUtility.display(this, "Profile update is in progress");
		}

	}

	/**
	 * Opens the gallery, and the chosen image comes back to onActivityResult under
	 * RESULT_LOAD_IMAGE.
	 */
	private final View.OnClickListener pick_image = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

			startActivityForResult(i, RESULT_LOAD_IMAGE);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ParcelFileDescriptor pfd = null;
		Cursor c = null;

		try {

			// The file path is taken from the "_data" column when the resolver returns a cursor,
			// else from the URI path. Paths containing "http" are downloaded, and the picture is set
			// when that download finishes, so this thread does not wait for it. The result is cut
			// to a square thumbnail.
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
				pfd = getContentResolver().openFileDescriptor(data.getData(), "r");
				Uri imgUri = data.getData();

				c = getContentResolver().query(imgUri, null, null, null, null);
				String imgPath = null;
				if (c == null) {
					imgPath = imgUri.getPath();
				} else {
					// Only the first row of the cursor is read for its "_data" column.
					c.moveToFirst();
					int idx = c.getColumnIndex("_data");
					imgPath = c.getString(idx);
				}

				System.out.println("<<<checking imgpath " + imgPath);

				// Null paths and paths of two characters or fewer are ignored.
				if (imgPath != null && imgPath.length() > 2) {
					int height = getResources().getDimensionPixelSize(R.dimen.megouser_maxim_profilesetup_cir_image_width_height);

					if (imgPath.contains("http"))
						new MegoUserUtility.DownloadImage() {
							@Override
							protected void onPostExecute(Bitmap bitmap) {
								user_pic = ThumbnailUtils.extractThumbnail(bitmap, height, height);
								image_circular.setImageBitmap(user_pic);
							}
						}.execute(imgPath);
					else {
						// The decoded file is cut to a square of the maximum circle size in pixels
						// before it is shown.
						user_pic = ThumbnailUtils.extractThumbnail(MegoUserUtility.decodeFile(new File(imgPath), 128), height, height);
						image_circular.setImageBitmap(user_pic);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			if (pfd != null) {
				try {
					pfd.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@SuppressLint("InlinedApi")
	private Dialog showPicker(int id) {
		DatePickerDialog dialog;

		if (id == BDAY_PICK) {
			dialog = new DatePickerDialog(this, bday_Listener, year, month, day);
		} else {
			dialog = new DatePickerDialog(this, anni_Listener, year, month, day);
		}
		return dialog;
	}

	private final DatePickerDialog.OnDateSetListener bday_Listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// The picked date is stored before validation, so even a rejected pick becomes the
			// start date of the next picker.
			MegoUserProfileSetUpNew.this.year = year;
			MegoUserProfileSetUpNew.this.month = month;
			MegoUserProfileSetUpNew.this.day = day;


			if(ed_age.getVisibility()==View.VISIBLE){
				int age=0;
				try {
					age=Integer.parseInt(ed_age.getText().toString().trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
				Calendar calendar=Calendar.getInstance();
				// A birthday still to come this year lies one more year back.
				if(month>calendar.get(Calendar.MONTH)||(month==calendar.get(Calendar.MONTH)&&day>calendar.get(Calendar.DAY_OF_MONTH))){
					age++;
				}
				calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR)-age);

				System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "+MegoUserProfileSetUpNew.this.year+" "+calendar.get(Calendar.YEAR));
				// With the age field shown, the picked year must equal the current year minus the
				// typed age, one year more if the birthday is still to come this year. For
				// example, age 30 requires a year 30 before the current one (31 for a birthday
				// later this year). Unparsable age text counts as 0. On a mismatch only a toast is shown and the
				// birthday label keeps its old value.
				if(MegoUserProfileSetUpNew.this.year==calendar.get(Calendar.YEAR)){
					System.out.println("<<<checking MegoUserProfileSetUp.onDateSet correct");
					// The label is day/month/year without padding, with the zero-based picker
					// month raised by one. For example, 5 March 1990 shows "5/3/1990".
					txt_birthday.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year));
					txt_birthday.setError(null);
				}else {
					System.out.println("<<<checking MegoUserProfileSetUp.onDateSet error");
					MegoUserUtility.display(MegoUserProfileSetUpNew.this,"Age and Date of birth field does not matched");
				}
			}else {
				// Without the age field a trailing space is added, and getText trims it away on
				// save.
				txt_birthday.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year).append(" "));
			}
		}
	};

	/**
	 * Writes to the same shared date, so after an anniversary pick the birthday picker opens at
	 * that date too.
	 */
	private final DatePickerDialog.OnDateSetListener anni_Listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			MegoUserProfileSetUpNew.this.year = year;
			MegoUserProfileSetUpNew.this.month = month;
			MegoUserProfileSetUpNew.this.day = day;
			txt_annvrsry.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year).append(" "));
		}
	};

	@Override
	public void onResponseObtained(Object Response, int type, boolean fromLocal) {
		Gson mapper = new Gson();
		if (type == 8) {
			try {
				share.setCCode(c_code);
				RegMultiResponse reg_response = mapper.fromJson(Response.toString(), RegMultiResponse.class);
				if (reg_response.status >= 1) {
					share.setUser_Status(reg_response.status);
					if(MegoUserUtility.isValid(reg_response.mewardid)) {
						authorisedPreference.setMewardId(reg_response.mewardid);
						share.setMewardId(reg_response.mewardid);
					}
					if(MegoUserUtility.isValid(reg_response.tokenkey)) {
						authorisedPreference.setTokenKey(reg_response.tokenkey);
						share.setTokenKey(reg_response.tokenkey);
					}

					// Rebuilding runs fetchInfo again over the current form, which also re-runs
					// validation. Only the first and last names are taken from it.
					UserProfileDetails userProfileDetails = fetchInfo().build();

					share.setUserFirstName(userProfileDetails.getFirstname());
					share.setUserLastName(userProfileDetails.getLastname());
					AuthorisedPreference authorisedPreference=new AuthorisedPreference(this);
					// The stored display name falls back to the email when the first name is not
					// valid. A valid first name is written again just below.
					if (isValid(user_details.getFirstname()))
						authorisedPreference.setString("user_first_name", user_details.getFirstname());
					else if(isValid(user_details.getEmail()))
						authorisedPreference.setString("user_first_name", user_details.getEmail());

					if (isValid(user_details.getAnonymousEmail()))
						regDb.updateCustomFeild(MegoUserUtility.getAnonEmailField(user_details.getAnonymousEmail()));
					if (isValid(user_details.getFirstname())) {
						regDb.updateCustomFeild(MegoUserUtility.getFirstNameField(user_details.getFirstname()));
						authorisedPreference.setString("user_first_name", user_details.getFirstname());
					}
					if (isValid(user_details.getLastname()))
						regDb.updateCustomFeild(MegoUserUtility.getLastNameField(user_details.getLastname()));
					if (isValid(user_details.getAgegroup()))
						regDb.updateCustomFeild(MegoUserUtility.getAgeGroupField(user_details.getAgegroup()));
					if (isValid(user_details.getGender()))
						regDb.updateCustomFeild(MegoUserUtility.getGenderField(user_details.getGender()));
					if (isValid(user_details.getBirthday()))
						regDb.updateCustomFeild(MegoUserUtility.getBirthdayField(user_details.getBirthday()));
					// "A#B" stores "A" and "B", and split with -1 keeps an empty second part, so
					// "A#" stores "A" and "". An address of "#" or one without '#', such as "NA",
					// is written whole into both address fields.
					if (isValid(user_details.getAddress()) && !user_details.getAddress().equals("#") && user_details.getAddress().contains("#")) {
						String[] data = user_details.getAddress().split("#", -1);
						regDb.updateCustomFeild(MegoUserUtility.getAddressField(data[0]));
						regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(data[1]));
					}else{
						regDb.updateCustomFeild(MegoUserUtility.getAddressField(user_details.getAddress()));
						regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(user_details.getAddress()));
					}
					if (isValid(user_details.getCity()))
						regDb.updateCustomFeild(MegoUserUtility.getCityField(user_details.getCity()));
					if (isValid(user_details.getState()))
						regDb.updateCustomFeild(MegoUserUtility.getStateField(user_details.getState()));
					if (isValid(user_details.getPostal()))
						regDb.updateCustomFeild(MegoUserUtility.getPostalField(user_details.getPostal()));
					if (isValid(user_details.getCountry()))
						regDb.updateCustomFeild(MegoUserUtility.getCountryField(user_details.getCountry()));
					if (isValid(user_details.getRelationship()))
						regDb.updateCustomFeild(MegoUserUtility.getRelationshipField(user_details.getRelationship()));
					if (isValid(user_details.getAnniversary()))
						regDb.updateCustomFeild(MegoUserUtility.getAnniversaryField(user_details.getAnniversary()));
					if (isValid(user_details.getCountryCode()))
						regDb.updateCustomFeild(MegoUserUtility.getCountryCodeField(user_details.getCountryCode()));
					if (isValid(user_details.getPhoneno()))
						regDb.updateCustomFeild(MegoUserUtility.getPhoneFeild(user_details.getPhoneno()));



					// Only custom fields with a valid value are written locally.
					ArrayList<ProfileCustomField> feildValues = user_details.getCustom_fields();

					for (int i = 0; i<feildValues.size(); i++) {
						ProfileCustomField profileCustomField = feildValues.get(i);
						if (isValid(profileCustomField.value))
							regDb.updateCustomFeild(profileCustomField);

					}

					// Caches basic_setup, the profile as loaded into this screen, as the new basic
					// info JSON.
					share.setBasicInfo(MegoUserUtility.writeValueAsString(basic_setup));

					// The save result is reported before any picture upload starts.
					onProfileUpdated(true,reg_response.msg);

					// The picture is encoded to Base64 asynchronously and uploaded. A failed first
					// upload is tried once more, and onFinish runs after the first success or
					// after the second attempt whatever its result. Without a new picture the
					// screen finishes at once.
					if (user_pic != null) {
						isUpdatingPicture = true;
						savePicture();
						System.out.println("<<<checking profilepic userpic "+user_pic);
						MegoUserUtility.display(this,"Uploading profile picture...");
						MegoUserUtility.getInstance().getBase64String(user_pic, new MegoUserUtility.IImageEncoder() {
							@Override
							public void onDone(final String base64string) {
								System.out.println("<<<checking profilepic getBase64String "+base64string);

								ProfilePicHandler.updateProfilePicture(MegoUserProfileSetUpNew.this, base64string, new ProfilePicHandler.ProfilePic() {
									@Override
									public void onDone(Object response, boolean success) {
										if (success){
											uploadPicture(true,response.toString());
											System.out.println("<<<checking ProfileSetup.onDone update in first ");
											onFinish();
										} else {
											// the first upload failed, so it is tried once more
											uploadPicture(false,response.toString());
											savePicture();
											ProfilePicHandler.updateProfilePicture(MegoUserProfileSetUpNew.this, base64string, new ProfilePicHandler.ProfilePic() {
												@Override
												public void onDone(Object response, boolean success) {
													System.out.println("<<<checking ProfileSetup.onDone update in second ");
													uploadPicture(success, response.toString());
													onFinish();
												}

											});
										}
									}
								});
							}
						});
					} else{
						System.out.println("<<<checking ProfileSetup.onResponseObtained profile pic not change ");
						onFinish();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Null, "NA" in any case, or text that is empty after trimming counts as not valid.
	 */
	private boolean isValid(String s){
		if (s==null || s.equalsIgnoreCase("NA") || s.trim().equals(""))
			return false;
		else return true;
	}
	/**
	 * Success reports a null exception to the callback, unlike skip, which passes code 122.
	 */
	private void onFinish(){
		if(user_pic!=null){
			user_pic.recycle();
			user_pic = null;
		}
		MegoUserUtility.display(this,"Profile Updated");
		if (iProfileCallback!=null)
			iProfileCallback.onDone(null);
		finish();
	}

	private void numberAlreadyUsed() {
		// Shows only an OK button, so the user stays on the form to change the number.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("ERROR").setMessage("Mobile Number is already registered.").setNegativeButton(android.R.string.ok, null);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	private void numberUpdate(DialogInterface.OnClickListener onClickListener) {
		// Yes runs the given listener and continues the save. No closes the dialog and nothing is
		// sent.
		new AlertDialog.Builder(this).setTitle("WARNING").setMessage("Your verified contact will be removed from your account. Do you really want to update your Mobile Number?").setPositiveButton(android.R.string.yes, onClickListener).setNegativeButton(android.R.string.no, null).create().show();
	}


	@Override
	public void onErrorObtained(String errormsg, int type) {
		Gson mapper = new Gson();
		AuthLogger.logException(new Exception("MegoUser profile"+errormsg));
		try {
			if (type == 8){
				RegMultiResponse reg_response = mapper.fromJson(errormsg, RegMultiResponse.class);
				if(reg_response.status==NUMBER_ALREADY_USED){
					numberAlreadyUsed();
				}else {
					onProfileUpdated(false,reg_response.msg);
					MegoUserUtility.display(this,reg_response.msg);
				}
			}else if(type== 20){
				// Type 20 errors are reported as a failed picture upload. A save error that cannot
				// be parsed is reported with its raw text.
				uploadPicture(false, errormsg);
				MegoUserUtility.display(this,errormsg);
			}
		} catch (Exception e) {
			if (type == 8) {
				onProfileUpdated(false, errormsg);
				MegoUserUtility.display(this, errormsg);
			}
		}
	}

	/**
	 * The flags are reset first so failures from an earlier tap do not block this one. The builder
	 * is returned even when validation fails, and callers read the check flags to decide.
	 */
	private UserProfileDetails.ProfileBuilder fetchInfo(){
		checkGeneral = true;
		checkBasic = true;
		checkAddress = true;
		profileBuilder=SDK.getInstance(this,null).getUserObject();
		checkBasic();
		checkGeneral();
		checkAddress();
		checkCustomFields();

		return profileBuilder;
	}



	/**
	 * Each child of layout_custom must be an input with a String tag, which is the id its
	 * mandatory rule is looked up by. Hidden inputs give "NA", visible empty ones give "", and the
	 * unit is always empty.
	 */
	private void checkCustomFields() {
		ArrayList<ProfileCustomField> list = new ArrayList<>();
		for (int i = 0; i < layout_custom.getChildCount(); i++) {
			EditText editText = (EditText) layout_custom.getChildAt(i);
			String tag = (String) editText.getTag();
			String name = editText.getHint().toString();
			String value = getText(editText, CAT_ADDRESS,fields.isCustomMandatory(tag));
			ProfileCustomField profileCustomField = new ProfileCustomField();
			profileCustomField.id = tag;
			profileCustomField.name = name;
			profileCustomField.value = value;
			profileCustomField.unit = "";
			list.add(profileCustomField);
		}
		profileBuilder.setCustom(list);
	}

	private void checkAddress() {
		// The two lines are joined with '#', so "A" and "B" give "A#B". Two hidden lines give
		// "NA#NA", which is collapsed to "NA". A shown but empty first line gives "", so "" and
		// "B" give "#B".
		String address = getText(ed_address1, CAT_ADDRESS,isAddressline1Mandatory())+"#"+getText(ed_address2, CAT_ADDRESS,isAddressline2Mandatory());
		if (address.equals("NA#NA"))
			address = "NA";
		profileBuilder.setAddress(address);

		profileBuilder.setCity(getText(ed_city, CAT_ADDRESS,isCityMandatory()));
		profileBuilder.setState(getText(ed_state, CAT_ADDRESS,isStateMandatory()));
		profileBuilder.setPostal(getText(ed_postalcode, CAT_ADDRESS,isPostaCodeMandatory()));
		String country = "NA";
		// The country is read only while its row is shown, and a hidden row sends "NA".
		if (country_layout.getVisibility() == View.VISIBLE) {
			country = getText(spinner_country, CAT_ADDRESS,isCountryMandatory());
		}
		profileBuilder.setCountry(country);

	}

	private void checkGeneral() {
		// A hidden birthday sends "", while hidden relationship and anniversary rows send "NA".
		String bday = "";
		if (birthday_layout.getVisibility() == View.VISIBLE) {
			bday = getText(txt_birthday, CAT_GENERAL, fields.isBDayMandatory());
		}
		profileBuilder.setBirthday(bday);
		String relation = "NA";
		if (relation_layout.getVisibility() == View.VISIBLE) {
			relation = getText(spinner_relation, CAT_GENERAL,fields.isRelationMandatory());
		}
		profileBuilder.setRelationship(relation);
		String anniv = "NA";
		if (annvrsy_layout.getVisibility() == View.VISIBLE) {
			anniv = getText(txt_annvrsry, CAT_GENERAL,fields.isAniverseryMandatory());
		}
		profileBuilder.setAnniversary(anniv);
	}

	private void checkBasic() {

		// Names are set even when hidden, in which case getText returns "NA".
		profileBuilder.setFirstname(getText(ed_fname,CAT_BASIC,fields.isFNameMandatory()));
		profileBuilder.setLastname(getText(ed_lname, CAT_BASIC,fields.isLNameMandatory()));
		getText(ed_age, CAT_BASIC,fields.isAgeMandatory());//only validates the age field
		// Gender is set only while its row is shown. Otherwise the builder keeps whatever the SDK
		// object already held.
		if (gender_layout.getVisibility() == View.VISIBLE) {
			profileBuilder.setGender(getText(gender_spinner, CAT_BASIC,fields.isGenderMandatory()));
		}
		if (contact_layout.getVisibility() == View.VISIBLE) {
			// A non-empty number gets the code in front, so "12" and "345" give "12345". An empty
			// number stays empty and is sent without the code.
			String contact = getText(ed_contact, CAT_BASIC,fields.isPhoneMandatory());
			if(!contact.equals(""))
				profileBuilder.setPhoneno(c_code + contact);
			else
				profileBuilder.setPhoneno(contact);
			profileBuilder.setCountryCode(c_code);
		// Stores the code label text and the number joined by ':'. Calling getText again repeats
		// the phone validation with the same outcome.
		share.setUserContact(getText(txt_ccode, CAT_BASIC,fields.isPhoneMandatory())+":"+getText(ed_contact, CAT_BASIC,fields.isPhoneMandatory()));
		}
		if (MegoUser.isAnonymous()) {
			// The anonymous email is sent only for anonymous users.
			profileBuilder.setAnonymousEmail(getText(ed_email, CAT_BASIC,fields.isEmailMandatory()));
		}
	}

	/**
	 * Returns "NA" for a null or hidden view and the trimmed text otherwise, even when that text
	 * fails validation. A mandatory empty field gets "Required". Any non-empty value goes through
	 * isInvalid. A failure clears the category flag through setError, and the inline error
	 * text appears only when testError allows it.
	 */
	private String getText(EditText editText, int category, boolean isMandatory) {
		String text = "NA";
		if(editText!=null){
			if(editText.getVisibility()==View.VISIBLE){
				System.out.println("<<<checking surender isMandatory "+isMandatory+"---"+category+"----"+editText.getHint());
				text = editText.getText().toString().trim();
				if(isMandatory){
					if (TextUtils.isEmpty(text)) {
						System.out.println("<<<checking ProfileSetup.getText()s "+editText.toString());
						setError(category);
						if (testError(category))
							editText.setError("Required");
					}else if(isInvalid(editText, category)) {
						System.out.println("<<<checking checkValidation "+editText.toString());
						setError(category);
						if (testError(category))
							editText.setError("Not valid");
					} else editText.setError(null);
				}else if (!TextUtils.isEmpty(text)){
					if(isInvalid(editText, category)) {
						System.out.println("<<<checking checkValidation "+editText.toString());
						setError(category);
						if (testError(category))
							editText.setError("Not valid");
					} else editText.setError(null);
				}
			}
		}
		return text;
	}

    /**
     * Age fails above AGE_VALIDATION, and names fail unless NAMEPATTERN matches the whole text.
     * Phone numbers of seven or more characters pass unchecked, and shorter ones pass only when
     * the country row is enabled and isValidNumber accepts them for country_id. Postal codes are
     * checked only with the country row enabled. Every other input passes. For example, "12345"
     * with the country row disabled is invalid.
     */
    private boolean isInvalid(EditText editText, int category) {
        boolean checkvalidation = false;
        if (editText == ed_age) {
            if (Integer.parseInt(editText.getText().toString()) > AGE_VALIDATION) {
                checkvalidation = true;
            }
        } else if (editText==ed_fname){
	        if(!MegoUserUtility.NAMEPATTERN.matcher(ed_fname.getText().toString()).matches()){
		        System.out.println("<<<checking checkValidation ed_fname2 ");
		        checkvalidation = true;
	        }

        } else if (editText==ed_lname){
			if(!MegoUserUtility.NAMEPATTERN.matcher(ed_lname.getText().toString()).matches()){
				System.out.println("<<<checking checkValidation ed_lname2 ");
				checkvalidation = true;
			}

		} else if (editText==ed_contact){
            if(ed_contact.getText().toString().trim().length()<7){
                if(regConfig.configDetails.basic.fields.addressfields.isCountryEnabled()){
                    System.out.println("<<<checking  MegoUserProfileSetUpNew.checkValidation country_id "+country_id);
                    if(MegoUserUtility.isValidNumber(ed_contact.getText().toString().trim(),country_id)){
                        checkvalidation=false;
                    }else {
                        checkvalidation=true;
                    }
                }else {
                    checkvalidation=true;
                }
            }

        } else if (editText==ed_postalcode){
            checkvalidation = false;
            System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation ed_postalcode");
            if(regConfig.configDetails.basic.fields.addressfields.isCountryEnabled()){
                System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation country_id "+country_id);
                if(!MegoUserUtility.isValidPostal(this, ed_postalcode.getText().toString().trim(), country_id)) {
                    System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation if");
                    checkvalidation = true;
                }else {
                    System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation else");
                    checkvalidation = false;
                }
            }
        }
        return checkvalidation;
    }

    /**
     * Only txt_birthday is checked, and only while the age field is shown. The parsed birth year
     * must equal the current year minus the typed age, one year more if the birthday is still to
     * come this year. Every other TextView passes.
     */
    private boolean isInvalid(TextView editText, int category) {
        boolean checkvalidation = false;
        if (editText==txt_birthday){
            if(ed_age.getVisibility()==View.VISIBLE){
                // The label is parsed with the pattern "dd/MM/yyyy" by the utility.
                Date date = MegoUserUtility.getInDateFormate(editText.getText().toString(),"dd/MM/yyyy");
                Calendar datecalendar = Calendar.getInstance();
                datecalendar.setTime(date);
                int age=0;
                if(ed_age.getVisibility()==View.VISIBLE){
                    try {
                        age=Integer.parseInt(ed_age.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Calendar calendar=Calendar.getInstance();
                    // A birthday still to come this year lies one more year back.
                    if(datecalendar.get(Calendar.MONTH)>calendar.get(Calendar.MONTH)||(datecalendar.get(Calendar.MONTH)==calendar.get(Calendar.MONTH)&&datecalendar.get(Calendar.DAY_OF_MONTH)>calendar.get(Calendar.DAY_OF_MONTH))){
                        age++;
                    }
                    // Worked example: today is 10 June, the picked birthday is 20 August and the
                    // typed age is 30. The birthday is still to come, so age becomes 31 and the
                    // birth year must be the current year minus 31.
                    calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR)-age);
                    System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "+year+" "+calendar.get(Calendar.YEAR));
                    if(datecalendar.get(Calendar.YEAR)==calendar.get(Calendar.YEAR)){
                        System.out.println("<<<checking MegoUserProfileSetUp.checkValidation correct");
                    }else {
                        System.out.println("<<<checking MegoUserProfileSetUp.checkValidation error");
                        checkvalidation = true;
                    }
                }
            }
        }

        return checkvalidation;
    }

	/**
	 * TextView overload of getText, used by the picker and spinner labels. Java picks the overload
	 * from the static type, so any variable declared as EditText goes to the EditText version
	 * above instead. The same holds for the two isInvalid overloads.
	 */
	private String getText(TextView editText, int category, boolean isMandatory) {
		String text = "NA";
		if(editText!=null){
			if(editText.getVisibility()==View.VISIBLE){
				System.out.println("<<<checking surender isMandatory "+isMandatory+"---"+category+"----"+editText.getId()+"---"+editText.getText());
				text = editText.getText().toString().trim();
				if(isMandatory){
					if (TextUtils.isEmpty(text)) {
						System.out.println("<<<checking ProfileSetup.getText()s "+editText.toString());
						setError(category);
						if (testError(category))
							editText.setError("Required");
					}else if(isInvalid(editText, category)) {
						System.out.println("<<<checking checkValidation "+editText.toString());
						setError(category);
						if (testError(category))
							editText.setError("Not valid");
					} else editText.setError(null);
				}else if (!TextUtils.isEmpty(text)){
					if(isInvalid(editText, category)) {
						System.out.println("<<<checking checkValidation "+editText.toString());
						setError(category);
						if (testError(category))
							editText.setError("Not valid");
					} else editText.setError(null);
				}
			}
		}
		return text;
	}

	/**
	 * An unknown category changes no flag.
	 */
	private void setError(int category) {
		switch (category) {
		case CAT_BASIC:
			checkBasic = false;
			break;
		case CAT_GENERAL:
			checkGeneral = false;
			break;
		case CAT_ADDRESS:
			checkAddress = false;
			break;

		default:
			break;
		}
	}

	/**
	 * Decides whether a failed field in the category also shows inline error text.
	 */
	private boolean testError(int category) {
		switch (category) {
		case CAT_BASIC:
			return testBasic;
		case CAT_GENERAL:
			return testGeneral;
		case CAT_ADDRESS:
			return testAddress;

		default:
			break;
		}
		return false;
	}

	/**
	 * Waits 100 ms on a background thread, then posts the scroll to the Handler created on the
	 * calling thread, so the scroll runs after the newly shown address section has been laid out.
	 */
	private void sendScroll() {
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				handler.post(new Runnable() {

					@Override
					public void run() {
						scrollView.fullScroll(View.FOCUS_DOWN);
					}
				});
			}
		}).start();
	}

	/**
	 * Opens SMS verification. When this screen returns, onResume rereads the verification status
	 * from share.
	 */
	private void verifyMobile() {
		Intent intent = new Intent(this, MegoUserIlluianaSmsVerification.class);
		startActivity(intent);
	}

	/**
	 * The picked item becomes the label text and clears its error. For "Relationship", "Single"
	 * hides the anniversary row and any other choice shows it, but only when regConfig is loaded
	 * and the anniversary is enabled. The country branch compares the title with the
	 * megouser_Country string, so it matches the "Country" title passed by onClick only when that
	 * resource equals it, ignoring case.
	 */
	private void showDropDialog(final TextView textView, final String title, final String[] arrayList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MegoUserProfileSetUpNew.this);
		builder.setTitle(title).setIcon(null);
		builder.setItems(arrayList, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				String strName = arrayList[item];
				textView.setText(strName);
				textView.setError(null);
				if (title.equalsIgnoreCase("Relationship")){
					if (regConfig != null && isAnnivEnabled) {
						if (textView.getText().toString().equalsIgnoreCase("Single")) {
							if (annvrsy_layout.getVisibility() == View.VISIBLE) {
								annvrsy_layout.setVisibility(View.GONE);
							}
						} else {
							annvrsy_layout.setVisibility(View.VISIBLE);
						}
					}
				}
				if(title.equalsIgnoreCase(getString(R.string.megouser_Country))){
					if(countery_list==null)
						countery_list=MegoUserUtility.getCounteryInfoList(MegoUserProfileSetUpNew.this);
					// The list is indexed by the dropdown position, and the code label changes
					// only while it is enabled, that is, not locked by a verified number.
					c_code = countery_list.get(item).zipcode;
					country_id=countery_list.get(item).countery_id;


					System.out.println("<<<checking countrycode " + c_code);
					String txt_ccodeText = String.format(getString(R.string.megouser_plus), c_code);
					if(txt_ccode.isEnabled()){
						txt_ccode.setText(txt_ccodeText);
					}
				}

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private boolean isAddressline1Mandatory(){
		// Has no size check, unlike the helpers below, which gives the same result because an
		// empty list contains nothing.
		return  mandatoryFields != null && mandatoryFields.contains("addressline1");
	}

	private boolean isAddressline2Mandatory(){
		return  mandatoryFields != null && mandatoryFields.size()>0 && mandatoryFields.contains("addressline2");
	}

	private boolean isCountryMandatory(){
		return  mandatoryFields != null && mandatoryFields.size()>0 && mandatoryFields.contains("country");
	}

	private boolean isStateMandatory(){
		return  mandatoryFields != null && mandatoryFields.size()>0 && mandatoryFields.contains("state");
	}

	private boolean isCityMandatory(){
		return mandatoryFields != null && mandatoryFields.size()>0 && mandatoryFields.contains("city");
	}

	private boolean isPostaCodeMandatory(){
		return mandatoryFields != null && mandatoryFields.size()>0 && mandatoryFields.contains("postalcode");
	}


	/**
	 * Stops at the first entry whose code matches, ignoring case. With no match, country_id keeps
	 * its previous value.
	 */
	private void setCountryId(String ccode){
		System.out.println("<<<checking MegoUserProfileSetUpNew.setCountryId "+ccode);
		if(countery_list==null)
			countery_list=MegoUserUtility.getCounteryInfoList(this);
		for(int k=0;k<countery_list.size();k++){

			if(countery_list.get(k).zipcode.equalsIgnoreCase(ccode)){
				country_id=countery_list.get(k).countery_id;
				break;
			}
		}
	}

}
