/*
 * Runs an Android screen that edits the user profile: it shows only the fields the config enables,
 * fills them from the cached profile and then from the server, validates input, sends a
 * profile-setup request and uploads a newly picked picture. onCreate parses the cached profile and
 * config, binds views in init and shapes the form in manageViews; onPostResume fetches the server
 * profile once, and updateValues refills the form from it. Saving runs fetchInfo, whose check
 * methods read each field through getText; getText clears the flags checkBasic, checkGeneral and
 * checkAddress on errors, and the request goes out only while all three stay true. The answer
 * arrives in onResponseObtained, which writes the saved values to the local database, uploads the
 * picture if one was picked and closes with the profile callback.
 */
package com.syrofen.activities.themeb;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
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
import com.syrofen.activities.themea.MegoUserASmsVerification;
import com.syrofen.activities.themec.MegoUserCSmsVerification;
import com.syrofen.beans.AddressFeilds;
import com.syrofen.beans.Basic;
import com.syrofen.beans.CountryInfo;
import com.syrofen.beans.CustomFeildValues;
import com.syrofen.beans.Fields;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.imageloader.ImageLoader;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IFetchAccount;
import com.syrofen.megouser.sdkinterfaces.IProfileCallback;
import com.syrofen.megouserutil.CircularImageView;
import com.syrofen.megouserutil.MegoUserSyncDialog;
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
 * Acts as the click listener for every header, picker row and button bound in init, and as the
 * MegoUserResponse target of the save request it sends.
 */
public final class ProfileSetupNew extends ProfileActivity implements
		View.OnClickListener, MegoUserResponse {

	/**
	 * Progress dialog shown while the profile is fetched in onPostResume; it is dismissed at the
	 * end of updateValues, or by the fetch's error path.
	 */
	private SpotsDialog dialog;
	/**
	 * Country list, loaded lazily the first time getCountryCode, findCCode, setCountryId or the
	 * country dialog needs it; the country dialog indexes it by item position.
	 */
	private ArrayList<CountryInfo> countery_list;

	/**
	 * BDAY_PICK and ANNIV_PICK choose the listener in showPicker, the CAT_ values choose which
	 * check flag setError clears, RESULT_LOAD_IMAGE tags the gallery request, and AGE_VALIDATION
	 * is the largest age isInvalid accepts, so 151 is flagged. NUMBER_ALREADY_USED equals the
	 * status that onErrorObtained compares as a literal.
	 */
	private final static int BDAY_PICK = 102, ANNIV_PICK = 103,
			CAT_BASIC = 1, CAT_GENERAL = 2, CAT_ADDRESS = 3, RESULT_LOAD_IMAGE = 101,
			NUMBER_ALREADY_USED = 5,
			AGE_VALIDATION = 150;

	/**
	 * Lower bound of the stored age group: "25-34" gives 25, "65+" gives 65, and no group leaves
	 * 0, in which case the age box stays empty.
	 */
	private int user_age;

	/**
	 * Shared date-picker state: both pickers open at these values and both listeners overwrite
	 * them, so after an anniversary is picked the birthday picker opens at that anniversary date.
	 */
	private int year, month, day;
	/**
	 * Set only after a successful fetch in onPostResume, so a failed fetch is tried again on the
	 * next resume.
	 */
	private boolean fetchProfile;

	/**
	 * Gallery pick scaled to the circle size; non-null means a new picture must be uploaded after
	 * the save, and onFinish recycles it.
	 */
	private Bitmap user_pic;
	private CircularImageView image_circular;

	private ScrollView scrollView;
	private LinearLayout old_fname_lname,new_fname_lname;
	private LinearLayout layout_basic, layout_custom, layout_general,
			layout_address,age_gender_layout,contact_layout,btn_verifymobile;

	private FrameLayout profilepic_frame;
	private EditText ed_age, ed_fname, ed_lname, ed_contact,ed_city, ed_state, ed_postalcode, ed_address1, ed_address2,ed_email;
	private TextView txt_birthday,txt_annvrsry,gender_spinner, spinner_country, spinner_relation,txt_verification_status,txt_ccode,ll_sync;
	private ImageView back_img, arrow_basic, arrow_general, arrow_address;
	private RelativeLayout country_layout, gender_layout, relation_layout,birthday_layout,annvrsy_layout;
	private Button btn_skip, btn_save;


	/**
	 * Local store of field values: custom fields are read from it at start, and every saved value
	 * is written to it after a successful save.
	 */
	private MegoUserDBase regDb;
	private String[] gender_arr, country_arr, relation_arr;
	private LinearLayout heading_basic, heading_general, heading_address;
	/**
	 * Parsed from the cached channel JSON; its fields, when present, override the registration
	 * config's fields in manageViews.
	 */
	private GetChannelResponse getChannelResponse;
	/**
	 * c_code is the dial code without '+', shown through the megouser_plus format and put in front
	 * of the number on save; country_id is the id of the matching list entry, used by number and
	 * postal validation.
	 */
	private String country_id,c_code;
	private Fields fields;
	/**
	 * Field keys the config marks mandatory; only the address helpers at the end of the class read
	 * it.
	 */
	private ArrayList<String> mandatoryFields;
	private RegConfig regConfig;

	/**
	 * Values that fill the form: first the cached JSON from getBasicSetup, then the server
	 * response from onPostResume. Never null after onCreate.
	 */
	private ProfileDetailsResponse basic_setup;

	/**
	 * Stored user settings: cached profile and config JSON, picture path, theme type, registration
	 * mode, contact and SMS verification flag.
	 */
	private MegoUserData share;

	private ImageLoader imageLoader;
	/**
	 * Results of the last fetchInfo run, reset to true at its start and cleared by setError;
	 * processSaveClick sends the request only when all three are true.
	 */
	private boolean checkBasic = true, checkGeneral = true,checkAddress = true;
	private AuthorisedPreference authorisedPreference;
	/**
	 * Always true, so testError lets getText attach error text in each of the three categories.
	 */
	private final boolean testBasic = true,testGeneral = true,testAddress = true;
	/**
	 * Result of the last build in processSaveClick; onResponseObtained takes the saved values from
	 * it.
	 */
	private UserProfileDetails user_details;
	/**
	 * Recomputed on each save; false only when the picture frame is shown and there is neither a
	 * stored image path nor a newly picked bitmap.
	 */
	private boolean checkProfilePic = true;
    /**
     * Copied from the fields in manageViews; the relationship dialog toggles the anniversary row
     * only while this is true.
     */
    private boolean isAnnivEnabled;
	/**
	 * Set when the picture upload starts after a successful save; while it is set, back presses
	 * and further saves are ignored until onFinish closes the screen.
	 */
	private boolean isUpdatingPicture;
	private IProfileCallback iProfileCallback;
	/**
	 * Builder taken from the SDK in fetchInfo; the check methods fill it, and processSaveClick
	 * adds the age group before building.
	 */
	private UserProfileDetails.ProfileBuilder profileBuilder;
    private MegoUserSyncDialog megoUserSyncDialog;
	/**
	 * Order matters: getBasicSetup must fill basic_setup and init must bind the views before
	 * manageViews reads both, and manageViews sets regConfig, which onResume dereferences straight
	 * after onCreate. initCustomFieldViews needs layout_custom from init.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);

		// Callback from the ProfileListener singleton: it gets an exception on skip and null after
		// a completed save. It may be null, and every use checks for that.
		iProfileCallback = ProfileListener.getInstance().get();
		System.out.println("<<<checking ProfileSetup.onCreate " + iProfileCallback);
		share = MegoUserData.getInstance(this);
		imageLoader = new ImageLoader(getApplicationContext());
		MegoUserUtility.setScreenOrientation(this);

		regDb = new MegoUserDBase(this);
		authorisedPreference = new AuthorisedPreference(this);
		MegoUserUtility.setstatusBarColor(Color.parseColor(authorisedPreference.getThemeColor()),this);

		getBasicSetup();
		setContentView(R.layout.megouser_app_reg_myaccount);
		init();
		manageViews();
		initCustomFieldViews();


	}

	/**
	 * Adds one EditText for each extra custom field in the local database that is flagged for the
	 * profile. The field id becomes the view tag, which checkCustomFields reads back and
	 * updateValues finds with findViewWithTag. The field name becomes the hint, which
	 * checkCustomFields sends as the name.
	 */
	private void initCustomFieldViews() {
		EditText customView;
		ArrayList<CustomFeildValues> data1 = regDb
				.fetchExtraCustomFeilds();

		System.out.println("<<<checking MegoUserProfileSetUpNew.init " + data1.size());
		for (int i = 0; i < data1.size(); i++) {

			final CustomFeildValues customFeildValues = data1
					.get(i);
			if (customFeildValues.showInProfile()) {

				System.out.println("<<<checking MegoUserProfileSetUpNew.init " + data1.get(i).name);

				customView = (EditText) View.inflate(this,
						R.layout.megouser_themeb_profile_field, null);
				customView.setTag(data1.get(i).id);
				customView.setHint(data1.get(i).name);

				// The stored value is shown only when it is neither null nor "NA", since setValue
				// maps both to the empty string.
				String val = regDb
						.fetchCustomFeild(data1
								.get(i).id).value;
				if(!setValue(val).equals("")){
					customView.setText(regDb
							.fetchCustomFeild(data1
									.get(i).id).value);
				}


				layout_custom.addView(customView);
				// The height is set only after addView, because a view inflated with a null root
				// has no layout params until a parent assigns them.
				customView.getLayoutParams().height= getResources().getDimensionPixelSize(R.dimen.megouser_zomato_profile_btn_height_new1);
			}
		}
	}

	/**
	 * Reads every child of layout_custom, so it relies on initCustomFieldViews adding only
	 * EditTexts there. Each box is read under CAT_ADDRESS, so an empty mandatory or invalid custom
	 * field blocks saving through checkAddress. The unit is always sent empty.
	 */
	private void checkCustomFields() {
		ArrayList<ProfileCustomField> customFields = new ArrayList<ProfileCustomField>();
		for (int i = 0; i < layout_custom.getChildCount(); i++) {
			EditText customView = (EditText) layout_custom
					.getChildAt(i);
			String id = (String) customView.getTag();
			String name = customView.getHint().toString();
			String value =getText(customView,CAT_ADDRESS,fields.isCustomMandatory(id));
			ProfileCustomField customField = new ProfileCustomField();
			customField.id = id;
			customField.name = name;
			customField.value = value;
			customField.unit = "";
			customFields.add(customField);
		}
		profileBuilder.setCustom(customFields);
	}
	/**
	 * Takes the dial code and country id from the list position that MegoUserUtility reports; used
	 * when the profile holds no country code.
	 */
	private void getCountryCode(){
		if(countery_list == null){
			countery_list = MegoUserUtility.getCounteryInfoList(this);
		}
		int pos = MegoUserUtility.GetCountryZipCodePos(this);
		c_code = countery_list.get(pos).zipcode;
		country_id = countery_list.get(pos).countery_id;
	}
	/**
	 * Returns the zipcode of the first country whose name equals str ignoring case, or "IN" when
	 * no name matches.
	 */
	private String findCCode(String str) {
		String cCode = "IN";
        if(countery_list == null){
            countery_list = MegoUserUtility.getCounteryInfoList(this);
        }

		for(CountryInfo country : countery_list){
			if(country.name.equalsIgnoreCase(str)){
				cCode = country.zipcode;
				break;
			}
		}
		return cCode;
	}

	/**
	 * Parses the cached profile JSON unless the cache holds "NA". On a parse exception, or with no
	 * cache, an empty ProfileDetailsResponse is used, so later reads of basic_setup need no null
	 * check.
	 */
	private void getBasicSetup() {
		if (!share.getBasicInfo().equalsIgnoreCase("NA")) {
			Gson mapper = new Gson();
			try {
				basic_setup = mapper.fromJson(share.getBasicInfo(),ProfileDetailsResponse.class);
				System.out.println("<<<checking ProfileSetupNew.getBasicSetup "+ share.getBasicInfo().toString());
				return;
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("<<<checking ProfileSetup.getBasicSetup() "+ e);
			}

		}

		basic_setup = new ProfileDetailsResponse();

	}

	/**
	 * Binds every view and registers this activity as their click listener; it also seeds the
	 * picker date with today, which manageViews then moves back by the stored age.
	 */
	private void init() {
		ll_sync = (TextView) findViewById(R.id.ll_sync);

		ed_email = (EditText) findViewById(R.id.ed_email);

		layout_custom = (LinearLayout) findViewById(R.id.layout_custom);

		Calendar c_Calendar = Calendar.getInstance();
		year = c_Calendar.get(Calendar.YEAR);
		month = c_Calendar.get(Calendar.MONTH);
		day = c_Calendar.get(Calendar.DAY_OF_MONTH);

		gender_arr = getResources().getStringArray(R.array.megouser_gender);
		country_arr = getResources().getStringArray(R.array.megouser_countries_array);
		relation_arr = getResources().getStringArray(R.array.megouser_relations);

		LinearLayout hdrInAcnt1 = (LinearLayout) findViewById(R.id.hdrInAcnt1);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		heading_basic = (LinearLayout) findViewById(R.id.heading_basic);
		heading_general = (LinearLayout) findViewById(R.id.heading_general);
		heading_address = (LinearLayout) findViewById(R.id.heading_address);

		layout_basic = (LinearLayout) findViewById(R.id.layout_basic);
		layout_general = (LinearLayout) findViewById(R.id.layout_general);
		layout_address = (LinearLayout) findViewById(R.id.layout_address);

		country_layout = (RelativeLayout) findViewById(R.id.country_layout);
		gender_layout = (RelativeLayout) findViewById(R.id.gender_layout);
		birthday_layout=(RelativeLayout)findViewById(R.id.birthday_layout);
		relation_layout = (RelativeLayout) findViewById(R.id.relation_layout);
		annvrsy_layout=(RelativeLayout)findViewById(R.id.annvrsy_layout);
		age_gender_layout = (LinearLayout)findViewById(R.id.age_gender_layout);
		old_fname_lname = (LinearLayout)findViewById(R.id.old_fname_lname);
		new_fname_lname = (LinearLayout) findViewById(R.id.new_fname_lname);

		btn_verifymobile = (LinearLayout) findViewById(R.id.btn_verifymobile);
		contact_layout = (LinearLayout)findViewById(R.id.contact_layout);
		txt_verification_status = (TextView)findViewById(R.id.txt_verification_status);
		txt_ccode = (TextView) findViewById(R.id.txt_ccode);


		arrow_basic = (ImageView) findViewById(R.id.arrow_basic);
		arrow_general = (ImageView) findViewById(R.id.arrow_general);
		arrow_address = (ImageView) findViewById(R.id.arrow_address);

		image_circular=(CircularImageView)findViewById(R.id.image_circular);

		ed_fname = (EditText) findViewById(R.id.ed_name);
		ed_lname = (EditText) findViewById(R.id.ed_lname);
		ed_age = (EditText) findViewById(R.id.ed_age);
		ed_contact = (EditText) findViewById(R.id.ed_contact);
		profilepic_frame=(FrameLayout)findViewById(R.id.profilepic_frame);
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

		btn_skip = (Button) findViewById(R.id.btn_skip);
		btn_save = (Button) findViewById(R.id.btn_save);

		// A null transformation shows the button labels in the case written in the resources, not
		// in the all-caps style a theme may apply.
		btn_save.setTransformationMethod(null);
		btn_skip.setTransformationMethod(null);
		back_img = (ImageView) findViewById(R.id.back_img);

		// The theme colour is applied only when one is stored; "NA" leaves the layout's own
		// colours.
		if (!authorisedPreference.getThemeColor().equals("NA")) {
			hdrInAcnt1.setBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));
			MegoUserUtility.setDrawableBackground(btn_save,authorisedPreference.getThemeColor(),share.getThemeType(), this);
			MegoUserUtility.setDrawableBackground(btn_skip,authorisedPreference.getThemeColor(),share.getThemeType(), this);

		}
		ll_sync.setOnClickListener(this);
		heading_basic.setOnClickListener(this);
		heading_general.setOnClickListener(this);
		heading_address.setOnClickListener(this);

		birthday_layout.setOnClickListener(this);
		annvrsy_layout.setOnClickListener(this);
		relation_layout.setOnClickListener(this);
		country_layout.setOnClickListener(this);
		gender_layout.setOnClickListener(this);

		btn_verifymobile.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		back_img.setOnClickListener(this);

	}

	/**
	 * Shows only the sections and fields that the config enables and fills them from basic_setup.
	 * When the partner field in a row is hidden, it also changes the remaining field's weight and
	 * margins.
	 */
	private void manageViews() {
		String age=setValue(basic_setup.agegroup);
		if(!age.equalsIgnoreCase("")){
				// Only the part before the dash is parsed, so "18-24" gives 18. "65+" has no dash
				// and is matched as a whole.
				if (!age.equalsIgnoreCase("65+")) {
					user_age = Integer.parseInt(setValue(
							basic_setup.agegroup).split("-")[0]);
				} else if (setValue(basic_setup.agegroup)
						.equalsIgnoreCase("65+")) {
					user_age = 65;
				}
		}
		// Moves the pickers' start year back by the age; with age 25 they open 25 years before the
		// current year.
		year -= user_age;
		Gson mapper = new Gson();
		Basic basic;
		try {
			// Fields come from the channel response when it is cached and has fields, otherwise
			// from the registration config's basic fields. An exception here is swallowed, leaving
			// fields as it was.
			regConfig = mapper.fromJson(
					share.getRegConfig(),
					RegConfig.class);
			basic = regConfig.configDetails.basic;
			if (!share.getChannel().equalsIgnoreCase("NA")) {
				System.out.println("<<<checking robin getchannel");
				getChannelResponse = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
			}
			if (getChannelResponse != null && getChannelResponse.fields != null) {
				fields = getChannelResponse.fields;
			} else {
				fields = basic.fields;
			}
		} catch (Exception e) {
		}

		mandatoryFields = fields.mandatory;

		AddressFeilds addressFeilds = fields.addressfields;

		// Only anonymous users get the sync action.
		if(MegoUser.isAnonymous()){
			ll_sync.setVisibility(View.VISIBLE);
		} else {
			ll_sync.setVisibility(View.GONE);
		}


		// Becomes true when first name, last name, age, gender, picture or phone is enabled; only
		// then is the basic section shown and expanded.
		boolean isBasicEnabled = false;

        isAnnivEnabled = fields.isAnnivEnabled();
        if (fields.isGeneralEnabled()) {

			arrow_general.setSelected(true);
			layout_general.setVisibility(View.VISIBLE);
			heading_general.setVisibility(View.VISIBLE);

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
				if(!setValue(basic_setup.relationship).equalsIgnoreCase("")){
					spinner_relation.setText(setValue(basic_setup.relationship));
				}

                // A stored relationship of Single hides the anniversary row even when anniversary
                // is enabled.
                if(setValue(basic_setup.relationship).equalsIgnoreCase("Single")){
                    annvrsy_layout.setVisibility(View.GONE);
                }
			}

		}

		if (addressFeilds.isEnabled()) {

			arrow_address.setSelected(true);
			layout_address.setVisibility(View.VISIBLE);
			heading_address.setVisibility(View.VISIBLE);


			// The address is stored as two lines joined by '#': "12 Main St#Flat 4" fills both
			// boxes, while a value without '#' splits into one element and fills only line one.
			String address[] = {"",""};
			if(!setValue(basic_setup.address).equalsIgnoreCase("")){
				address = setValue(basic_setup.address).split("#");
			}

			if (addressFeilds.isAddLine1Enabled()) {
				ed_address1.setVisibility(View.VISIBLE);
				if(address.length > 0){
					ed_address1.setText(setValue(address[0]));
				}

			}

			if (addressFeilds.isAddLine2Enabled()) {

				ed_address2.setVisibility(View.VISIBLE);
				if(address.length == 2){
					ed_address2.setText(setValue(address[1]));
				}
			}

			if (addressFeilds.isCityEnabled()) {

				ed_city.setVisibility(View.VISIBLE);
				ed_city.setText(setValue(basic_setup.city));

				// With the state box hidden, the city box gets weight 2 and no margins; the
				// country, postal and state blocks below apply the same rule to their own pairs.
				if(!addressFeilds.isStateEnabled()){
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams)ed_city.getLayoutParams();
					layoutParams_age.weight = 2.0f;
					layoutParams_age.setMargins(0,0,0,0);
				}

			}

			if (addressFeilds.isCountryEnabled()) {

				country_layout.setVisibility(View.VISIBLE);

				if(!setValue(basic_setup.country).equalsIgnoreCase("")){
					spinner_country.setText(setValue(basic_setup.country));
				}

				if(!addressFeilds.isPCodeEnabled()){
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams)country_layout.getLayoutParams();
					layoutParams_age.weight = 2.0f;
					layoutParams_age.setMargins(0,0,0,0);
				}

			}

			if (addressFeilds.isPCodeEnabled()) {

				ed_postalcode.setVisibility(View.VISIBLE);
				ed_postalcode.setText(setValue(basic_setup.postal));

				if(!addressFeilds.isCountryEnabled()){
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams)ed_postalcode.getLayoutParams();
					layoutParams_age.weight = 2.0f;
					layoutParams_age.setMargins(0,0,0,0);
				}

			}

			if (addressFeilds.isStateEnabled()) {

				ed_state.setVisibility(View.VISIBLE);
				ed_state.setText(setValue(basic_setup.state));

				if(!addressFeilds.isCityEnabled()){
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams)ed_state.getLayoutParams();
					layoutParams_age.weight = 2.0f;
					layoutParams_age.setMargins(0,0,0,0);
				}

			}

		}


		// With neither the general nor the address section, the basic header is hidden; the
		// isBasicEnabled check at the end shows it again if any basic field is enabled.
		if(!addressFeilds.isEnabled() && !fields.isGeneralEnabled()){
			heading_basic.setVisibility(View.GONE);
		}

		// With no phone row, the picture frame gets weight 4, age and gender stack vertically, and
		// the name boxes move into new_fname_lname. Gender gets a top margin only when age sits
		// above it.
		if(!fields.isPhoneEnabled()){
			System.out.println("<<<checking ProfileSetup.manageViews !fields.isPhoneEnabled()");
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)profilepic_frame.getLayoutParams();
			layoutParams.weight = 4.0f;
			age_gender_layout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams)ed_age.getLayoutParams();
			LinearLayout.LayoutParams layoutParams_gender = (LinearLayout.LayoutParams)gender_layout.getLayoutParams();

			int margin = MegoUserUtility.getDimen(this,R.dimen.megouser_profilesetup_topmargin,true);

			layoutParams_age.setMargins(0,0,0,0);

			System.out.println("<<<checking ProfileSetup.manageViews fields.isAgeEnabled() " + fields.isAgeEnabled());
			if(fields.isAgeEnabled()){
				layoutParams_gender.setMargins(0,margin,0,0);
			}else{
				layoutParams_gender.setMargins(0,0,0,0);
			}

			View ed_name = findViewById(R.id.new_ed_name);
			View ed_lname = findViewById(R.id.new_ed_lname);

			old_fname_lname.removeAllViews();
			new_fname_lname.setVisibility(View.VISIBLE);

			new_fname_lname.addView(ed_name);
			new_fname_lname.addView(ed_lname);


		}

		// The first name is passed through MegoUserSDK.getFirstname with the stored value. With no
		// picture, the names block gets weight 4 and new_fname_lname is shown with a top margin.
		if (fields.isFNameEnabled()) {
			isBasicEnabled = true;
			ed_fname.setVisibility(View.VISIBLE);
			ed_fname.setText(setValue(MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname))));

			if(!fields.isProfilePicEnabled()){
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)old_fname_lname.getLayoutParams();
				layoutParams.weight = 4.0f;

				old_fname_lname.setPadding(0, 0, 0, 0);
				new_fname_lname.setVisibility(View.VISIBLE);

				LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams)new_fname_lname.getLayoutParams();

				int margin = MegoUserUtility.getDimen(this,R.dimen.megouser_profilesetup_topmargin,true);

				new_fnamelname.setMargins(0,margin,0,0);


			}


		}

		if (fields.isLNameEnabled()) {
			isBasicEnabled = true;
			ed_lname.setVisibility(View.VISIBLE);
			ed_lname.setText(setValue(basic_setup.lastname));

			if(!fields.isProfilePicEnabled()){
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)old_fname_lname.getLayoutParams();
				layoutParams.weight = 4.0f;

				old_fname_lname.setPadding(0, 0, 0, 0);
				new_fname_lname.setVisibility(View.VISIBLE);

				LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams)new_fname_lname.getLayoutParams();

				int margin = MegoUserUtility.getDimen(this,R.dimen.megouser_profilesetup_topmargin,true);

				new_fnamelname.setMargins(0,margin,0,0);

			}
		}

		// The age shows only when a group was stored. With gender hidden, age takes weight 2 and
		// gets a top margin only when there is no picture.
		if (fields.isAgeEnabled()) {
			isBasicEnabled = true;
			ed_age.setVisibility(View.VISIBLE);

			if(user_age!=0){
				ed_age.setText(String.valueOf(user_age));
			}

			if(!fields.isGenderEnabled()){
				LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams)ed_age.getLayoutParams();
				layoutParams_age.weight = 2.0f;

				int margin = MegoUserUtility.getDimen(this,R.dimen.megouser_profilesetup_topmargin,true);
				if(fields.isProfilePicEnabled()){
					layoutParams_age.setMargins(0,0,0,0);
				}else{
					layoutParams_age.setMargins(0,margin,0,0);
				}

			}
		}

		if (fields.isGenderEnabled()) {
			isBasicEnabled = true;
			gender_layout.setVisibility(View.VISIBLE);
			if(!setValue(basic_setup.gender).equalsIgnoreCase("")){
			gender_spinner.setText(setValue(basic_setup.gender));
			}

			if(!fields.isAgeEnabled()){
				LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams)gender_layout.getLayoutParams();
				layoutParams_age.weight = 2.0f;

				layoutParams_age.setMargins(0,0,0,0);

			}
		}

		// Tapping the picture opens the gallery. A stored path other than "NA" or empty is loaded
		// at medium size with the default picture as placeholder; otherwise the default picture is
		// set.
		if (fields.isProfilePicEnabled()) {
			isBasicEnabled = true;
			profilepic_frame.setVisibility(View.VISIBLE);

			String image_link = share.getUser_ImgPath();

			image_circular.setOnClickListener(pick_image);
			image_circular.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_profilesetup_cir_image_width_height);
			image_circular.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.megouser_profilesetup_cir_image_width_height);
			System.out.println("<<<checking profile imagepath ="+image_link);

			if (!image_link.equalsIgnoreCase("NA") && !image_link.equalsIgnoreCase("")) {

				imageLoader.DisplayImage(share.getUser_ImgPath(), this,image_circular,"MEDIUM",R.drawable.megouser_default_pic);

			} else {
                image_circular.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.megouser_default_pic));
				image_circular.setImageResource(R.drawable.megouser_default_pic);
			}

			// With neither name field shown, the picture frame alone gets weight 4.
			if(!fields.isFNameEnabled() && !fields.isLNameEnabled()){
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)profilepic_frame.getLayoutParams();
				layoutParams.weight = 4.0f;

			}

		}

		// A stored country code wins. If the country field is enabled and both country and code
		// are empty, the default from getCountryCode is used; otherwise setCountryId aligns
		// country_id with c_code, so number and postal checks use that country.
		if (fields.isPhoneEnabled()) {
			isBasicEnabled = true;
			contact_layout.setVisibility(View.VISIBLE);


			if(!setValue(basic_setup.countrycode).equalsIgnoreCase("")){
				c_code = basic_setup.countrycode;
			}


			if(addressFeilds.isCountryEnabled() && setValue(basic_setup.country).equalsIgnoreCase("") && setValue(basic_setup.countrycode).equalsIgnoreCase("")){
                getCountryCode();
                txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
            }else{
                setCountryId(c_code);
                txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
            }

			// phoneno is stored with the dial code in front, so its first c_code.length()
			// characters are cut: with c_code "44", phoneno "4412345678" shows as "12345678".
			if(!setValue(basic_setup.phoneno).equalsIgnoreCase("")){
				if(c_code!=null) {
					ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
				}else
				{
					ed_contact.setText(setValue(basic_setup.phoneno));
				}
			}

			// The verify button appears only when a number is stored and share.getVerify_No() is
			// true.
			if((!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No())){
				btn_verifymobile.setVisibility(View.VISIBLE);
			}

		}

		if (isBasicEnabled) {
			heading_basic.setVisibility(View.VISIBLE);
			arrow_basic.setSelected(true);
			layout_basic.setVisibility(View.VISIBLE);
		}


	}

	/**
	 * Refills the views after the server fetch. Unlike manageViews, it takes fields from the
	 * registration config only and changes visibility only for the sync action, email box,
	 * anniversary row and verify button. It ends by dismissing the progress dialog.
	 */
	private void updateValues() {
		System.out.println("<<<checking ProfileSetup.updateValues "+basic_setup.phoneno_status);

		String age=setValue(basic_setup.agegroup);
		if(!age.equalsIgnoreCase("")){
				if (!age.equalsIgnoreCase("65+")) {
					user_age = Integer.parseInt(setValue(
							basic_setup.agegroup).split("-")[0]);
				} else if (setValue(basic_setup.agegroup)
						.equalsIgnoreCase("65+")) {
					user_age = 65;
				}
		}
		// The year is recomputed from the current year rather than decremented, so running this
		// after manageViews does not subtract the age twice.
		year = Calendar.getInstance().get(Calendar.YEAR) - user_age;
		RegConfig regConfig;
		Basic basic;
		regConfig = this.regConfig;
		basic = regConfig.configDetails.basic;
		Fields fields = basic.fields;
		AddressFeilds addressFeilds = fields.addressfields;




		if(MegoUser.isAnonymous()){
			ll_sync.setVisibility(View.VISIBLE);
		}else
		{
			ll_sync.setVisibility(View.GONE);
		}

		// Signed-in users see their account email, locked; anonymous users see an anonymous email
		// they can edit, which checkBasic sends back.
		if (fields.isEmailEnabled()) {
			ed_email.setVisibility(View.VISIBLE);
			if(!MegoUser.isAnonymous()){
				ed_email.setText(setValue(basic_setup.email));
			}else{
				ed_email.setText(setValue(basic_setup.anonymous_email));
			}


			if(!MegoUser.isAnonymous()){
				ed_email.setEnabled(false);
			}
		}

		if (fields.isGeneralEnabled()) {

			if (fields.isBDayEnabled()) {
				txt_birthday.setText(setValue(basic_setup.birthday));

			}

            if (fields.isAnnivEnabled()) {

				txt_annvrsry.setText(setValue(basic_setup.anniversary));
			}

			if (fields.isRelationEnabled()) {
				if(!setValue(basic_setup.relationship).equalsIgnoreCase("")){
				spinner_relation.setText(setValue(basic_setup.relationship));
			}
                if(setValue(basic_setup.relationship).equalsIgnoreCase("Single")){
                    annvrsy_layout.setVisibility(View.GONE);
                }

			}

		}

		if (addressFeilds.isEnabled()) {

			String address[] = {"",""};

			if(!setValue(basic_setup.address).equalsIgnoreCase("")){
				address = setValue(basic_setup.address).split("#");
			}

			if (addressFeilds.isAddLine1Enabled()) {
				if(address.length > 0){
					ed_address1.setText(setValue(address[0]));
				}

			}

			if (addressFeilds.isAddLine2Enabled()) {
				if(address.length == 2){
					ed_address2.setText(setValue(address[1]));
				}

			}

			if (addressFeilds.isCityEnabled()) {
				ed_city.setText(setValue(basic_setup.city));

			}

			if (addressFeilds.isCountryEnabled()) {

				if(!setValue(basic_setup.country).equalsIgnoreCase("")){
				spinner_country.setText(setValue(basic_setup.country));
			}

			}

			if (addressFeilds.isPCodeEnabled()) {
				ed_postalcode.setText(setValue(basic_setup.postal));

			}

			if (addressFeilds.isStateEnabled()) {
				ed_state.setText(setValue(basic_setup.state));

			}

		}

		if (fields.isFNameEnabled()) {
			String fname = MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname));
			ed_fname.setText(fname);
			// Puts the cursor at the end of the filled name.
			ed_fname.setSelection(setValue(fname).length());
		}

		if (fields.isLNameEnabled()) {
			ed_lname.setText(setValue(basic_setup.lastname));

		}

		if (fields.isAgeEnabled()) {
			if(user_age!=0){
				ed_age.setText(String.valueOf(user_age));
			}

		}

		if (fields.isGenderEnabled()) {

			if(!setValue(basic_setup.gender).equalsIgnoreCase("")){
			gender_spinner.setText(setValue(basic_setup.gender));
		}

		}

		if (fields.isProfilePicEnabled()) {
			String image_link = share.getUser_ImgPath();

			if (!image_link.equalsIgnoreCase("NA") && !image_link.equalsIgnoreCase("")) {

				// Unlike manageViews, no placeholder drawable is passed here.
				imageLoader.DisplayImage(share.getUser_ImgPath(), this,image_circular,"MEDIUM");

			} else {
				image_circular.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.megouser_default_pic));
				image_circular.setImageResource(R.drawable.megouser_default_pic);
			}

		}

		if (fields.isPhoneEnabled()) {

			if(!setValue(basic_setup.countrycode).equalsIgnoreCase("")){
				c_code = basic_setup.countrycode;
			}


			// With country enabled but empty, the code is shown raw without the plus format, or
			// blank when unknown. Otherwise a missing code falls back to the default from
			// getCountryCode, a known code updates country_id, and the formatted code is shown.
			if(addressFeilds.isCountryEnabled() && setValue(basic_setup.country).equalsIgnoreCase("")){
				if(c_code!=null){
					txt_ccode.setText(String.valueOf(c_code));
				}else
				{
					txt_ccode.setText("");
				}
			}else
			{
				if(setValue(basic_setup.countrycode).equalsIgnoreCase(""))
					getCountryCode();
				else
					setCountryId(c_code);
				txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));

			}

			if(!setValue(basic_setup.phoneno).equalsIgnoreCase("")){

				if(c_code!=null){
					ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
					ed_contact.setSelection(ed_contact.getText().length());
				}else
				{
					ed_contact.setText(setValue(basic_setup.phoneno));
				}
			}


			if((!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No())){
				btn_verifymobile.setVisibility(View.VISIBLE);

			}

			System.out.println("<<<checking ProfileSetup.updateValues "+basic_setup.phoneno_status);
			// Status 1 marks the stored number as verified. The flag is saved in share so that
			// onResume agrees, the verify button stops responding, and unless registration was by
			// email the number and code are locked. Any other status unlocks them.
			if(basic_setup.phoneno_status==1)
			{
				share.setSMSVerificationStatus(true);
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status.setText(getString(R.string.megouser_Verified));

				System.out.println("<<<checking profilesetup onPostResume1 "+share.getReg_mode());
				if(!share.getReg_mode().equalsIgnoreCase("email")){
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}

			}else{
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

		ProfileCustomField customField;
		EditText customView;
		// Server custom values are matched to the custom boxes by tag; a value with no matching
		// box is skipped.
		for(int i = 0; i < basic_setup.custom.size(); i++){
			System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom ");
			customField = basic_setup.custom.get(i);
			customView = (EditText) layout_custom.findViewWithTag(customField.id);

			if(customView!=null){
				System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom if");
				customView.setText(setValue(customField.value));
			}
		}

		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	/**
	 * Maps null and "NA", the marker for unset values in stored data, to the empty string; any
	 * other text passes through unchanged.
	 */
	private String setValue(String data) {
		return (data == null || data.equalsIgnoreCase("NA") ? "" : data);
	}

	/**
	 * Runs on every return to the screen, for example from the SMS verification activity, and
	 * copies the verification flag saved in share onto the phone row. It relies on regConfig
	 * having been set in onCreate.
	 */
	@Override
	protected void onResume(){
	    super.onResume();
		System.out.println("<<<checking profilesetup onResume "+this.regConfig.configDetails.basic.fields.isPhoneEnabled());
		if(this.regConfig.configDetails.basic.fields.isPhoneEnabled()) {
			System.out.println("<<<checking profilesetup onResume " + basic_setup.phoneno_status);
			if (share.getSMSVerificationStatus()) {
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status.setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onResume " + share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}
			}
			else {
				btn_verifymobile.setOnClickListener(this);
				txt_verification_status.setText(getString(R.string.megouser_logreg_notverified));
				System.out.println("<<<checking profilesetup onPostResume2 " + share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(true);
					txt_ccode.setEnabled(true);
				}
			}
		}
	}

    /**
     * Fetches the server profile behind a progress dialog until one fetch succeeds. On success
     * basic_setup is replaced and updateValues refills the form and dismisses the dialog. On error
     * only the dialog is dismissed, and fetchProfile stays false.
     */
    @Override
    protected void onPostResume() {
    	super.onPostResume();
        if (!fetchProfile) {
            System.out.println("robin profile onPostResume");
            dialog = MegoUserController.startProgressDialog(this, "Loading...");
            dialog.show();
            AccountHandler accountHandler = new AccountHandler(this);
            accountHandler.fetchProfileDetails(new IFetchAccount() {
                @Override
                public void onComplete(MegoUserException meUserException, ProfileDetailsResponse profileDetailsResponse) {
                    System.out.println("<<<checking ProfileSetup.onComplete ");
                    if (meUserException == null) {
                        fetchProfile = true;
						System.out.println("<<<checking ProfileSetup.onComplete1 "+ basic_setup.phoneno_status);
                        basic_setup = profileDetailsResponse;
						System.out.println("<<<checking ProfileSetup.onComplete1 "+ basic_setup.phoneno_status);
						System.out.println("<<<checking ProfileSetup.onComplete1 "+ profileDetailsResponse.phoneno_status);
                        updateValues();
                    } else if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

	/**
	 * A header click toggles its section and arrow; opening the general or address section also
	 * scrolls to the bottom after a short delay.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.heading_basic) {

			if (layout_basic.getVisibility() == View.GONE) {
				layout_basic.setVisibility(View.VISIBLE);
				arrow_basic.setSelected(true);
			} else if (layout_basic.getVisibility() == View.VISIBLE) {
				layout_basic.setVisibility(View.GONE);
				arrow_basic.setSelected(false);
			}

		} else if (id == R.id.heading_general) {
			if (layout_general.getVisibility() == View.GONE) {
				layout_general.setVisibility(View.VISIBLE);
				sendScroll();
				arrow_general.setSelected(true);
			} else if (layout_general.getVisibility() == View.VISIBLE) {
				layout_general.setVisibility(View.GONE);
				arrow_general.setSelected(false);

			}

		} else if (id == R.id.heading_address) {
			if (layout_address.getVisibility() == View.GONE) {
				layout_address.setVisibility(View.VISIBLE);
				sendScroll();
				arrow_address.setSelected(true);
			} else if (layout_address.getVisibility() == View.VISIBLE) {
				layout_address.setVisibility(View.GONE);
				arrow_address.setSelected(false);

			}

		} else if (id == R.id.birthday_layout) {
			showPicker(BDAY_PICK).show();
		} else if (id == R.id.annvrsy_layout) {
			showPicker(ANNIV_PICK).show();
		} else if (id == R.id.gender_layout) {
			// The titles double as keys: showDropDialog branches on "Relationship" and "Country",
			// so renaming them changes behaviour.
			showDropDialog(gender_spinner, "Gender", gender_arr);
		} else if (id == R.id.relation_layout) {
			showDropDialog(spinner_relation, "Relationship", relation_arr);
		} else if (id == R.id.country_layout) {
			showDropDialog(spinner_country, "Country", country_arr);
		} else if (id == R.id.btn_skip) {
			 // Skipping passes an exception to the callback before closing, so callers can tell it
			 // apart from a completed save, which passes null.
			 if (iProfileCallback != null) {
			 iProfileCallback.onDone(new MegoUserException(122, "User skipped profile setup"));
			 }
			 finish();
		} else if (id == R.id.btn_save) {
			saveProfile();
		} else if (id == R.id.btn_verifymobile) {
			System.out.println("<<<checking "+share.getUserContac());
			// The contact is stored as code and number joined by ':' before the verification
			// screen opens, e.g. "44:12345678".
			share.setUserContact(c_code+":"+ed_contact.getText().toString().trim());
			System.out.println("<<<checking "+share.getUserContac());
			verifyMobile();
		} else if (id == R.id.back_img) {
			onBackPressed();
		} else if (id == R.id.ll_sync) {
			syncUser();
		}
	}
	/**
	 * Calls the parent's saveProfile first. When registration was by email and a stored contact is
	 * already verified, a changed number asks for confirmation through numberUpdate and saves only
	 * on Yes; in every other case it saves at once.
	 */
	@Override
	public void saveProfile()
	{
		super.saveProfile();
		if(share.getReg_mode().equals("email") && !share.getUserContac().equals("NA") && share.getSMSVerificationStatus()){
			if(!checkContact())
			{
				System.out.println("<<<checking profile if -- "+checkContact()+"----"+share.getUserContac().equals("NA")+"----"+share.getSMSVerificationStatus());
				numberUpdate(new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						processSaveClick();
					}
				});
			}
			else
			{
				processSaveClick();
			}
		}
		else
		{
			System.out.println("<<<checking profile else -- ----"+share.getUserContac().equals("NA")+"----"+share.getSMSVerificationStatus());
			processSaveClick();
		}

	}

	/**
	 * Shows a confirmation dialog; OK calls MegoUser.sync, and both buttons close the dialog.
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
				});
		megoUserSyncDialog.show();
	}

	/**
	 * Returns true when the contact row is hidden. Otherwise it compares the shown code plus
	 * number, without any '+', with the stored phoneno.
	 */
	private boolean checkContact()
	{
		boolean same = true;
		if(ed_contact.getVisibility()==View.VISIBLE)
		{
			// With code "+44" and number "12345678", the text "4412345678" is compared with
			// phoneno.
			String filledContact = txt_ccode.getText().toString()+ed_contact.getText().toString();
			System.out.println("<<<checking profile "+filledContact+basic_setup.phoneno);
			same = filledContact.replace("+", "").equals(basic_setup.phoneno);
		}
		return same;
	}
	/**
	 * Builds the request through fetchInfo, which also validates and marks errors on the views.
	 * The age is taken from the box only when it is shown, otherwise "NA". A failed check sends
	 * nothing and leaves the marks for the user; the sent request uses response type 8, which
	 * routes its answer to onResponseObtained or onErrorObtained.
	 */
	private void processSaveClick()
	{
		if (!isUpdatingPicture) {
			UserProfileDetails.ProfileBuilder profileSetupRequest = fetchInfo();
			String age = "NA";
			if (ed_age.getVisibility() == View.VISIBLE) {
				age = ed_age.getText().toString().trim();
			}

			// With the frame shown, no stored path and nothing picked, checkProfilePic becomes
			// false and the upload prompt appears instead of a request.
			if(profilepic_frame.getVisibility()==View.VISIBLE){
				if(((share.getUser_ImgPath().equals("NA") || share.getUser_ImgPath().equals("")) && user_pic==null)){
					checkProfilePic = false;
				}else{
					checkProfilePic = true;
				}
			}else{
				checkProfilePic = true;
			}

			if(checkProfilePic){
				System.out.println("<<<checking zomato profileset up "+ profileSetupRequest+checkBasic+checkGeneral+checkAddress);
				// This relies on the flags that fetchInfo just set, not on the field values.
				if (profileSetupRequest != null && checkBasic && checkGeneral && checkAddress) {

					profileSetupRequest.setAgegroup(age);
					user_details = profileSetupRequest.build();
					MegoUserController manager = new MegoUserController(
							this, this, 8,
							true);
					manager.makeProfileSetup_Request(user_details.jsonObject);
				}else{
					System.out.println("ProfileSetupNew.processSaveClick");
				}
			}else{
				MegoUserUtility.display(this,"Please upload a picture");
			}


		}else{
			MegoUserUtility.display(this,"Profile update is in progress");
		}

	}

	/**
	 * Handles the gallery pick only; a cancelled pick or any other request code goes straight to
	 * finally. The path comes from the DATA column of the content query, or from the URI path when
	 * the query returns no cursor. Any exception is printed, and the cursor and descriptor are
	 * closed in finally.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		ParcelFileDescriptor parcelFileDescriptor = null;
		Cursor cursor = null;

		try {

			if (reqCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
				parcelFileDescriptor = getContentResolver().openFileDescriptor(data.getData(), "r");

				Uri selectedImage = data.getData();

				cursor = getContentResolver().query(selectedImage, null, null, null, null);

				String imgPath;
				if (cursor == null) {
					imgPath = selectedImage.getPath();
				} else {

					cursor.moveToFirst();

					int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					imgPath = cursor.getString(idx);
				}

				System.out.println("<<<checking imgpath "+imgPath);

				// A null path, or one of two characters or fewer, leaves the picture unchanged.
				if (imgPath != null && imgPath.length() > 2) {

					int targetSideSize = getResources().getDimensionPixelSize(R.dimen.megouser_profilesetup_cir_image_width_height);
					// A remote path is downloaded, and the picture is set when the download
					// finishes, so this thread does not wait for it.
					if (imgPath.contains("http")) {
						MegoUserUtility.DownloadImage task = new MegoUserUtility.DownloadImage() {
							@Override
							protected void onPostExecute(Bitmap bitmap) {
								// user_pic stays null until this runs, so a save made before the
								// download finishes treats the picture as unchanged.
								user_pic = ThumbnailUtils.extractThumbnail(bitmap,	targetSideSize, targetSideSize);
								image_circular.setImageBitmap(user_pic);
							}
						};
						task.execute(new String[] { imgPath });
					} else {
						// A local file is decoded with 128 passed to decodeFile, then cut to a
						// centred square of the circle's size.
						user_pic = MegoUserUtility.decodeFile(new File(imgPath), 128);
						user_pic = ThumbnailUtils.extractThumbnail(user_pic,targetSideSize, targetSideSize);
						image_circular.setImageBitmap(user_pic);
					}

				}

			}


		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (parcelFileDescriptor != null) {
				try {
					parcelFileDescriptor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Opens the gallery for the circle image; the result arrives in onActivityResult under
	 * RESULT_LOAD_IMAGE.
	 */
	private final View.OnClickListener pick_image = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, RESULT_LOAD_IMAGE);
		}

	};

	/**
	 * Both dialogs open at the shared year, month and day; only the listener differs.
	 */
	@SuppressLint("InlinedApi")
	private Dialog showPicker(final int id) {
		return id == BDAY_PICK ? new DatePickerDialog(ProfileSetupNew.this,
				bday_Listener, year, month, day) : new DatePickerDialog(
				ProfileSetupNew.this, anni_Listener, year, month, day);
	}

	/**
	 * When age is shown, a birthday is accepted only if its year equals the current year minus the
	 * entered age, one year more if the birthday is still to come this year. With an age of 30,
	 * only a date 30 years back (31 for a birthday later this year) is taken; otherwise a toast
	 * appears and the text is unchanged. An unparseable age counts as 0. DatePicker months are
	 * 0-based, hence month+1, so 5 January is written "5/1/<year>".
	 */
	private final DatePickerDialog.OnDateSetListener bday_Listener =
	        new DatePickerDialog.OnDateSetListener() {
	        public void onDateSet(DatePicker view, int year1,
	                int monthOfYear, int dayOfMonth) {
	            year = year1;
	            month = monthOfYear;
	            day = dayOfMonth;


				if(ed_age.getVisibility()==View.VISIBLE) {
					int age = 0;
					try{
						age = Integer.parseInt(ed_age.getText().toString().trim());
					}catch (Exception e){
						e.printStackTrace();
					}

					Calendar calendar = Calendar.getInstance();
					// A birthday still to come this year lies one more year back.
					if(month > calendar.get(Calendar.MONTH) || (month == calendar.get(Calendar.MONTH) && day > calendar.get(Calendar.DAY_OF_MONTH))){
						age++;
					}
					calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR)-age);

					System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "+year+ " "+calendar.get(Calendar.YEAR));
					if(year == calendar.get(Calendar.YEAR)){
						System.out.println("<<<checking MegoUserProfileSetUp.onDateSet correct");
						txt_birthday.setText(new StringBuilder().append(day).append("/")
								.append((month + 1)).append("/").append(year));
						txt_birthday.setError(null);
					}else{
						System.out.println("<<<checking MegoUserProfileSetUp.onDateSet error");
						MegoUserUtility.display(ProfileSetupNew.this,"Age and Date of birth field does not matched");
					}
				} else{
					// Without an age box, any date is accepted; the trailing space is trimmed
					// later by getText.
					txt_birthday.setText(new StringBuilder().append(day).append("/")
							.append((month + 1)).append("/").append(year).append(" "));
				}
	        }
	     };

	/**
	 * The anniversary is not checked against anything; its trailing space is trimmed by getText.
	 */
	private final DatePickerDialog.OnDateSetListener anni_Listener =
	        new DatePickerDialog.OnDateSetListener() {
	        public void onDateSet(DatePicker view, int year1,
	                int monthOfYear, int dayOfMonth) {
	            year = year1;
	            month = monthOfYear;
	            day = dayOfMonth;
	            txt_annvrsry.setText(new StringBuilder().append(day).append("/")
	        			.append((month + 1)).append("/").append(year).append(" "));
	        }
	     };


	/**
	 * Handles the save response of type 8. A status of 1 or more counts as success: ids and tokens
	 * are stored when valid, the names are saved, each saved value that isValid accepts is written
	 * to the local database, and the cached profile JSON is rewritten. Then either the picture
	 * upload starts or onFinish closes the screen. Status 0 or below does nothing, and any
	 * exception is printed.
	 */
	@Override
	public void onResponseObtained(Object response, int responseType,
			boolean isCachedData) {
		Gson mapper = new Gson();
		if (responseType == 8) {
			try {
				// c_code is stored before parsing, so it is kept even when the response later
				// fails to parse.
				share.setCCode(c_code);
				RegMultiResponse reg_response = mapper.fromJson(response
						.toString(), RegMultiResponse.class);
				if (reg_response.status >= 1) {
					share.setUser_Status(reg_response.status);

					if (MegoUserUtility.isValid(reg_response.mewardid)) {
						authorisedPreference.setMewardId(reg_response.mewardid);
						share.setMewardId(reg_response.mewardid);
					}

					if (MegoUserUtility.isValid(reg_response.tokenkey)) {
						authorisedPreference.setTokenKey(reg_response.tokenkey);
						share.setTokenKey(reg_response.tokenkey);
					}

					// fetchInfo runs again only to read the names; it validates the views once
					// more, but only the names are used.
					UserProfileDetails userProfileDetails = fetchInfo().build();
					share.setUserFirstName(userProfileDetails.getFirstname());
					share.setUserLastName(userProfileDetails.getLastname());

					AuthorisedPreference authorisedPreference = new AuthorisedPreference(this);
					// The stored first name falls back to the email when no first name was sent.
					if (isValid(user_details.getFirstname())) {
						authorisedPreference.setString(
								"user_first_name",
								user_details.getFirstname());
					} else if (isValid(user_details.getEmail())) {
						authorisedPreference.setString(
								"user_first_name",
								user_details.getEmail());
					}


					// ========== Updating DB
					if (isValid(user_details.getAnonymousEmail())) {
						regDb.updateCustomFeild(MegoUserUtility
                                .getAnonEmailField(user_details
                                        .getAnonymousEmail()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db " +
										   user_details.getFirstname());
					if (isValid(user_details.getFirstname())) {
						regDb.updateCustomFeild(MegoUserUtility
                                .getFirstNameField(user_details
                                        .getFirstname()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db " +
										   user_details.getLastname());
					if (isValid(user_details.getLastname())) {
						regDb.updateCustomFeild(MegoUserUtility
                                .getLastNameField(user_details
                                        .getLastname()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db " +
										   user_details.getAgegroup());
					if (isValid(user_details.getAgegroup())) {
						regDb.updateCustomFeild(MegoUserUtility
                                .getAgeGroupField(user_details
                                        .getAgegroup()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db " +
										   user_details.getGender());
					if (isValid(user_details.getGender())) {
						regDb.updateCustomFeild(MegoUserUtility
                                .getGenderField(user_details.getGender()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db " +
										   user_details.getBirthday());
					if (isValid(user_details.getBirthday())) {
						regDb.updateCustomFeild(MegoUserUtility
                                .getBirthdayField(user_details
                                        .getBirthday()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db " +
										   user_details.getAddress());
					// "12 Main St#" splits with limit -1 into "12 Main St" and "", so line two is
					// stored empty. A value without '#', or exactly "#", is written whole to both
					// line fields.
					if (isValid(user_details.getAddress()) &&
							!user_details.getAddress().equals("#") &&
                            user_details.getAddress().contains("#")) {
						String[] data = user_details.getAddress().split("#", -1);
						regDb.updateCustomFeild(MegoUserUtility
                                .getAddressField(data[0]));
						regDb.updateCustomFeild(MegoUserUtility
                                .getAddressL2Field(data[1]));
					}else{
						regDb.updateCustomFeild(MegoUserUtility
								.getAddressField(user_details
										.getAddress()));
						regDb.updateCustomFeild(MegoUserUtility
								.getAddressL2Field(user_details
										.getAddress()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db " +
										   user_details.getCity());
					if (isValid(user_details.getCity())) {
						regDb.updateCustomFeild(MegoUserUtility
                                .getCityField(user_details.getCity()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db " +
										   user_details.getState());
					if (isValid(user_details.getState())) {
						regDb.updateCustomFeild(MegoUserUtility
                                .getStateField(user_details
                                        .getState()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db " +
										   user_details.getPostal());
					if (isValid(user_details.getPostal())) {
						regDb.updateCustomFeild(MegoUserUtility
                                .getPostalField(user_details
                                        .getPostal()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db " +
										   user_details.getCountry());
					if (isValid(user_details.getCountry())) {
						regDb.updateCustomFeild(MegoUserUtility
                                .getCountryField(user_details
                                        .getCountry()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db " +
									   user_details.getRelationship());
					if (isValid(user_details.getRelationship())) {
						regDb.updateCustomFeild(MegoUserUtility
                                .getRelationshipField(user_details
                                        .getRelationship()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db " +
										   user_details.getAnniversary());
					if (isValid(user_details.getAnniversary())) {
						regDb.updateCustomFeild(MegoUserUtility
                                .getAnniversaryField(user_details
                                        .getAnniversary()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db " +
									   user_details.getCountryCode());
					if (isValid(user_details.getCountryCode())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getCountryCodeField(user_details
										.getCountryCode()));
					}
					System.out.println("<<<checking MainActivity.onDone user updating db " +
									   user_details.getPhoneno());
					if (isValid(user_details.getPhoneno())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getPhoneFeild(user_details
										.getPhoneno()));
					}

					ArrayList<ProfileCustomField> feildValues = user_details.getCustom_fields();
					for (int i = 0; i < feildValues.size(); i++) {
						ProfileCustomField cf = feildValues.get(i);
						if(isValid(cf.value))
							regDb.updateCustomFeild(cf);
					}

					// The cache is rewritten from basic_setup, the last loaded profile, not from
					// the values in user_details.
					share.setBasicInfo(MegoUserUtility.writeValueAsString(basic_setup));

					onProfileUpdated(true, reg_response.msg);

					// The picture is sent as base64 after the profile save. A failed first upload
					// is reported, savePicture runs again and the upload is retried once; the
					// screen then finishes whatever the second result.
					if(user_pic!=null){
						isUpdatingPicture = true;
						savePicture();
						System.out.println("<<<checking profilepic userpic " + user_pic);
						MegoUserUtility.display(this, "Uploading profile picture...");
						MegoUserUtility.getInstance().getBase64String(user_pic, new MegoUserUtility.IImageEncoder() {
							@Override
							public void onDone(final String base64string) {
								System.out.println("<<<checking profilepic getBase64String "+base64string);
								ProfilePicHandler.updateProfilePicture(ProfileSetupNew.this, base64string, new ProfilePicHandler.ProfilePic() {
									@Override
									public void onDone(Object o, boolean status) {
										if(status){
											uploadPicture(true, o.toString());
											System.out.println("<<<checking ProfileSetup.onDone update in first ");
											onFinish();
										}else{
											// first upload failed: retry once
											uploadPicture(false, o.toString());
											savePicture();
											ProfilePicHandler.updateProfilePicture(ProfileSetupNew.this, base64string, new ProfilePicHandler.ProfilePic() {
												@Override
												public void onDone(Object o, boolean status) {
													System.out.println("<<<checking ProfileSetup.onDone update in second ");
													uploadPicture(status, o.toString());
													onFinish();
												}
											});
										}
									}
								});

							}
						});
					}else{
						System.out.println("<<<checking ProfileSetup.onResponseObtained profile pic not change ");
						onFinish();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} 

	}

	@Override
	public void onBackPressed() {
		// Back presses are ignored while the picture upload runs.
		if(!isUpdatingPicture){
			super.onBackPressed();
		}
	}

	/**
	 * Frees the picked bitmap, reports success to the callback with null and closes the screen.
	 */
	private void onFinish(){
		if(user_pic!=null){
			user_pic.recycle();
			user_pic = null;
		}
		MegoUserUtility.display(this, "Profile Updated");
		if(iProfileCallback!=null)
			iProfileCallback.onDone(null);
		finish();
	}
	
	/**
	 * Shown when the save fails with status 5.
	 */
	private void numberAlreadyUsed()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("ERROR")
				.setMessage("Mobile Number is already registered.")
				.setNegativeButton(android.R.string.ok, null);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * The Yes button runs the given listener; No only closes the dialog.
	 */
	private void numberUpdate(DialogInterface.OnClickListener listener)
	{
		new AlertDialog.Builder(this).setTitle("WARNING")
        .setMessage("Your verified contact will be removed from your account. Do you really want to update your Mobile Number?")
        .setPositiveButton(android.R.string.yes, listener)
        .setNegativeButton(android.R.string.no, null).create().show();
	}

	/**
	 * Every error is logged. For the save (type 8), the text is parsed as a response: status 5
	 * shows the number-in-use dialog, and other statuses report failure with the server message.
	 * If parsing throws, the raw text is reported instead. Type 20 reports a failed picture upload
	 * with the raw text.
	 */
	@Override
	public void onErrorObtained(String errormsg, int responseType) {

		Gson mapper = new Gson();
		AuthLogger.logException(new Exception("MegoUser profile"+errormsg));
		try {
			if (responseType == 8) {

				RegMultiResponse reg_response = mapper.fromJson(errormsg,
						RegMultiResponse.class);
				if(reg_response.status==5) {
					numberAlreadyUsed();
				}
				else {
					onProfileUpdated(false, reg_response.msg);
					MegoUserUtility.display(this, reg_response.msg);
				}
			}
			else if (responseType == 20) {
				uploadPicture(false, errormsg);
				MegoUserUtility.display(this, errormsg);
			}

		} catch (Exception e) {
			if (responseType == 8) {
				onProfileUpdated(false, errormsg);
				MegoUserUtility.display(this, errormsg);
			}
		}
	}

	/**
	 * Resets the three check flags, takes a fresh builder from the SDK and fills it section by
	 * section; after it returns, the flags tell whether every field passed.
	 */
	private UserProfileDetails.ProfileBuilder fetchInfo() {
		checkGeneral = true;
        checkBasic = true;
		checkAddress = true;

		profileBuilder = SDK.getInstance(this, null).getUserObject();
		checkBasic();
		checkGeneral();
		checkAddress();
		checkCustomFields();

		return profileBuilder;
	}

	private void checkAddress() {
		// Both lines hidden gives "NA#NA", which is sent as "NA"; with only line one shown, "12
		// Main St#NA" is sent.
		String address = getText(ed_address1, CAT_ADDRESS, isAddressline1Mandatory()) + "#" + getText(ed_address2, CAT_ADDRESS, isAddressline2Mandatory());
		if(address.equals("NA#NA")){
			address = "NA";
		}

		profileBuilder.setAddress(address);
		profileBuilder.setCity(getText(ed_city, CAT_ADDRESS, isCityMandatory()));
		profileBuilder.setState(getText(ed_state, CAT_ADDRESS, isStateMandatory()));
		profileBuilder.setPostal(getText(ed_postalcode, CAT_ADDRESS, isPostaCodeMandatory()));

		String country = "NA";

		if(country_layout.getVisibility()==View.VISIBLE){
			country = getText(spinner_country, CAT_ADDRESS, isCountryMandatory());
		}
		profileBuilder.setCountry(country);
	}

	private void checkGeneral() {

		// A hidden birthday is sent as the empty string, while a hidden relationship or
		// anniversary is sent as "NA".
		String bday="";
		if(birthday_layout.getVisibility()==View.VISIBLE){
			bday = getText(txt_birthday, CAT_GENERAL, fields.isBDayMandatory());
		}
		profileBuilder.setBirthday(bday);

		String relation="NA";

		if(relation_layout.getVisibility()==View.VISIBLE){
			relation = getText(spinner_relation, CAT_GENERAL, fields.isRelationMandatory());
		}

		profileBuilder.setRelationship(relation);


		String anniv="NA";
		if(annvrsy_layout.getVisibility()==View.VISIBLE){
			anniv = getText(txt_annvrsry, CAT_GENERAL, fields.isAniverseryMandatory());
		}

		profileBuilder.setAnniversary(anniv);

	}

	/**
	 * Age is validated here but not put on the builder, since processSaveClick adds it. Gender is
	 * set only when shown. The phone is sent as c_code followed by the number, or empty, and the
	 * country code is sent in either case.
	 */
	private void checkBasic() {
		profileBuilder.setFirstname(getText(ed_fname, CAT_BASIC, fields.isFNameMandatory()));
		profileBuilder.setLastname(getText(ed_lname, CAT_BASIC, fields.isLNameMandatory()));
		getText(ed_age, CAT_BASIC, fields.isAgeMandatory());

		if(gender_layout.getVisibility()==View.VISIBLE){
		profileBuilder.setGender(getText(gender_spinner, CAT_BASIC, fields.isGenderMandatory()));
		}
		if(contact_layout.getVisibility()==View.VISIBLE){
			String contact = getText(ed_contact, CAT_BASIC, fields.isPhoneMandatory());
			if(!contact.equals("")){
				profileBuilder.setPhoneno(c_code+contact);
			}else
			{
				profileBuilder.setPhoneno(contact);
			}
			profileBuilder.setCountryCode(c_code);

			if(!TextUtils.isEmpty(txt_ccode.getText().toString())) {
				// txt_ccode is a TextView, so the TextView overload of getText reads it; its
				// isInvalid checks only the birthday, so the code text is never marked invalid.
				share.setUserContact((getText(txt_ccode, CAT_BASIC, true)) + ":" + contact);
			}
		}
		 // Only anonymous users send an email.
		 if(MegoUser.isAnonymous()){
		   profileBuilder.setAnonymousEmail(getText(ed_email, CAT_BASIC, fields.isEmailMandatory()));
		 }
	}

	/**
	 * Shared contract for every field read. A null or hidden view yields "NA". A visible view
	 * yields its trimmed text. A mandatory field left empty gets "Required" and clears its
	 * category flag. Non-empty text that isInvalid rejects gets "Not valid" and also clears
	 * the flag. The text is returned even when it is marked invalid, so callers must rely on the
	 * check flags, not on the return value.
	 */
	private String getText(EditText editText, int category,boolean isMandatory) {
		String text = "NA";
		if (editText != null && (editText.getVisibility() == View.VISIBLE)) {
			System.out.println("<<<checking robin isMandatory "+isMandatory+"---"+category+"----"+editText.getHint());
			text = editText.getText().toString().trim();
			// A mandatory field runs the validity check only when it is non-empty, just as an
			// optional one does, so the only difference mandatory makes is the "Required" error on
			// empty text.
			if (isMandatory) {
				if (TextUtils.isEmpty(text)) {
					System.out.println("<<<checking ProfileSetup.getText()s "+editText.toString());
					setError(category);
					if (testError(category)) {
						editText.setError("Required");
					}
				} else {
					if(isInvalid(editText,category)){
						System.out.println("<<<checking checkValidation "+editText.toString());
						setError(category);
						if (testError(category)) {
							editText.setError("Not valid");
						}
					}else {
						editText.setError(null);
					}
				}
			} else {
				if (!TextUtils.isEmpty(text)) {
					if(isInvalid(editText,category)){
						System.out.println("<<<checking checkValidation "+editText.toString());
						setError(category);
						if (testError(category)) {
							editText.setError("Not valid");
						}
					}else {
						editText.setError(null);
					}
				}
			}
		}
		return text;
	}

	/**
	 * The check is chosen by comparing identity with the form's boxes; any other EditText, custom
	 * fields included, is valid. Names must match NAMEPATTERN, and age must not exceed
	 * AGE_VALIDATION. A number of seven characters or more passes unchecked, while a shorter one
	 * passes only when country is enabled and isValidNumber accepts it for country_id.
	 */
	private boolean isInvalid(EditText editText,int category) {
		boolean flag = false;

		if(editText == ed_age){
			if(Integer.parseInt(editText.getText().toString()) > AGE_VALIDATION){
				flag = true;
			}
		}else if(editText == ed_fname){
			System.out.println("<<<checking checkValidation ed_fname1 ");
			if(!MegoUserUtility.NAMEPATTERN.matcher(ed_fname.getText().toString()).matches()){
				System.out.println("<<<checking checkValidation ed_fname2 ");
				flag = true;
			}
		}else if(editText == ed_lname){
			System.out.println("<<<checking checkValidation ed_lname1 ");
			if(!MegoUserUtility.NAMEPATTERN.matcher(ed_lname.getText().toString()).matches()){
				System.out.println("<<<checking checkValidation ed_lname2 ");
				flag = true;
			}
		}else if(editText == ed_contact){
			System.out.println("<<<checking checkValidation ed_contact ");
			if(ed_contact.getText().toString().trim().length()<7){
				if(regConfig.configDetails.basic.fields.addressfields.isCountryEnabled()){
					System.out.println("<<<checking  MegoUserProfileSetUpNew.checkValidation country_id "+country_id);
					if(MegoUserUtility.isValidNumber(ed_contact.getText().toString().trim(),country_id))
						flag = false;
					else
						flag = true;
				}else{
					flag = true;
				}
			}
		}else if(editText == ed_postalcode){
			System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation ed_postalcode");
			// A postal code is checked against country_id only when the country field is enabled.
			if(regConfig.configDetails.basic.fields.addressfields.isCountryEnabled()){
				System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation country_id "+country_id);
				if(!MegoUserUtility.isValidPostal(this,ed_postalcode.getText().toString().trim(),country_id)){
					System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation if");
					flag = true;
				}
				else{
					System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation else");
					flag = false;
				}
			}else{
				// with no country to check it against, any postal code passes
				flag = false;
			}
		}

		return flag;
	}

	/**
	 * Only the birthday is checked, and only while age is shown. The parsed year must equal the
	 * current year minus the age (one year more for a birthday still to come this year), matching
	 * the rule in bday_Listener.
	 */
	private boolean isInvalid(TextView editText,int category) {
		boolean flag = false;

		if(editText == txt_birthday){
			if(ed_age.getVisibility() == View.VISIBLE){
				// The birthday text is parsed with the pattern dd/MM/yyyy.
				Date date = MegoUserUtility.getInDateFormate(editText.getText().toString(),"dd/MM/yyyy");
				Calendar datecalendar = Calendar.getInstance();
				datecalendar.setTime(date);

				if(ed_age.getVisibility()==View.VISIBLE) {
					int age = 0;
					try{
						age = Integer.parseInt(ed_age.getText().toString().trim());
					}catch (Exception e){
						e.printStackTrace();
					}

					Calendar calendar = Calendar.getInstance();
					// A birthday still to come this year lies one more year back.
					if(datecalendar.get(Calendar.MONTH) > calendar.get(Calendar.MONTH) || (datecalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && datecalendar.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH))){
						age++;
					}
					calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR)-age);

					System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "+year+ " "+calendar.get(Calendar.YEAR));
					if(datecalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
						System.out.println("<<<checking MegoUserProfileSetUp.checkValidation correct");
					}else{
						System.out.println("<<<checking MegoUserProfileSetUp.checkValidation error");
						flag = true;
					}
				}
			}
		}

		return flag;
	}


	/**
	 * Same contract as the EditText overload, used for the picker and drop-down texts; its
	 * validity check is the TextView isInvalid, which looks only at the birthday.
	 */
	private String getText(TextView textView, int category, boolean isMandatory) {
		String text = "NA";
		if (textView != null && (textView.getVisibility() == View.VISIBLE)) {
			System.out.println("<<<checking robin isMandatory "+isMandatory+"---"+category+"----"+textView.getId()+"---"+textView.getText());
			text = textView.getText().toString().trim();
			if (isMandatory) {
				if (TextUtils.isEmpty(text)) {
					System.out.println("<<<checking ProfileSetup.getText()s "+textView.toString());
					setError(category);
					if (testError(category)) {
						textView.setError("Required");
					}
				} else {
					if(isInvalid(textView,category)){
						System.out.println("<<<checking checkValidation "+textView.toString());
						setError(category);
						if (testError(category)) {
							textView.setError("Not valid");
						}
					}else {
						textView.setError(null);
					}
				}
			} else {
				if (!TextUtils.isEmpty(text)) {
					if(isInvalid(textView,category)){
						System.out.println("<<<checking checkValidation "+textView.toString());
						setError(category);
						if (testError(category)) {
							textView.setError("Not valid");
						}
					}else {
						textView.setError(null);
					}
				}
			}
		}
		return text;
	}

	/**
	 * Any other category value changes nothing.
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
		}
	}

	/**
	 * Returns false for any other category, so no error text would be attached.
	 */
	private boolean testError(int category) {
		boolean check = false;
		switch (category) {
		case CAT_BASIC:
			check = testBasic;
			break;
		case CAT_GENERAL:
			check = testGeneral;
			break;
		case CAT_ADDRESS:
			check = testAddress;
			break;
		}
		return check;
	}

	/**
	 * The Handler is created on the calling UI thread. The background thread waits 100 ms and then
	 * posts the scroll back to the UI thread, so the scroll runs after the click that opened the
	 * section has been handled.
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
	 * Opens the SMS verification screen that matches the stored theme type; any other theme opens
	 * nothing. On return, onResume reads the saved verification flag.
	 */
	private void verifyMobile() {
		if (share.getThemeType().equalsIgnoreCase("theme1")) {
			Intent intent = new Intent(this, MegoUserASmsVerification.class);
			startActivity(intent);
		} else if (share.getThemeType().equalsIgnoreCase("theme2")) {
			Intent intent = new Intent(this, MegoUserBSmsVerification.class);
			startActivity(intent);
		} else if (share.getThemeType().equalsIgnoreCase("theme3")) {
			Intent intent = new Intent(this, MegoUserCSmsVerification.class);
			startActivity(intent);
		}
	}

	/**
	 * Writes the picked entry into textView and clears its error. While anniversary is enabled,
	 * picking Single for the relationship hides the anniversary row and any other value shows it.
	 */
	private void showDropDialog(final TextView textView, final String title,
			final String[] arrayList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setIcon(null);
		builder.setItems(arrayList, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				String strName = arrayList[item];
				textView.setText(strName);
				textView.setError(null);

				if(title.equalsIgnoreCase("Relationship")){
					if(regConfig!=null  && isAnnivEnabled){
					if(textView.getText().toString().equalsIgnoreCase("Single")){
						if(annvrsy_layout.getVisibility() == View.VISIBLE )
							annvrsy_layout.setVisibility(View.GONE);
					}else{
						annvrsy_layout.setVisibility(View.VISIBLE);
					}
				}
					}

				if(title.equalsIgnoreCase("Country")){

					if(countery_list == null){
						countery_list = MegoUserUtility.getCounteryInfoList(ProfileSetupNew.this);
					}
					// The picked index is used directly in countery_list, so the countries array
					// resource must list countries in the same order. c_code and country_id change
					// even while txt_ccode is disabled; only the shown text stays as it was.
					c_code = countery_list.get(item).zipcode;
					country_id =countery_list.get(item).countery_id;
					System.out.println("<<<checking countrycode "+c_code);
					String val = String.format(getString(R.string.megouser_plus), c_code);
					if(txt_ccode.isEnabled()){
						txt_ccode.setText(val);
					}
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Mandatory address keys come from the config's mandatory list; a null list makes every
	 * address field optional.
	 */
	private boolean isAddressline1Mandatory() {
		return mandatoryFields != null && mandatoryFields.contains("addressline1");
	}

	private boolean isAddressline2Mandatory() {
		return mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("addressline2");
	}

	private boolean isCountryMandatory() {
		return mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("country");
	}

	private boolean isStateMandatory() {
		return mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("state");
	}

	private boolean isCityMandatory() {
		return mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("city");
	}

	private boolean isPostaCodeMandatory() {
		return mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("postalcode");
	}

	/**
	 * Unlike setValue, this also rejects text that is only whitespace.
	 */
	private boolean isValid(String data) {
		return data != null && (!data.equalsIgnoreCase("NA") && !data.trim()
				.equals(""));
	}

	/**
	 * Sets country_id from the first entry whose zipcode equals countrycode, ignoring case; with
	 * no match, country_id keeps its previous value.
	 */
	private void setCountryId(String countrycode)
	{
		System.out.println("<<<checking MegoUserProfileSetUpNew.setCountryId "+countrycode);
		if(countery_list==null)
		{
			countery_list = MegoUserUtility.getCounteryInfoList(this);
		}
		for (int k = 0; k < countery_list.size(); k++) {
			if (countery_list.get(k).zipcode.equalsIgnoreCase(countrycode)) {
				country_id = countery_list.get(k).countery_id;
				break;
			}
		}
	}
}
