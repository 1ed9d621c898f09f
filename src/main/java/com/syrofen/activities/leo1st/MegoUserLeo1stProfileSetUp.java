package com.syrofen.activities.leo1st;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.syrofen.activities.themec.MegoUserCSmsVerification;
import com.syrofen.beans.AddressFeilds;
import com.syrofen.beans.Basic;
import com.syrofen.beans.CountryInfo;
import com.syrofen.beans.CustomFeildValues;
import com.syrofen.beans.Fields;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.beans.RegConfig;
import com.syrofen.beans.UserRequiredData;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.imageloader.ImageLoader;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IFetchAccount;
import com.syrofen.megouser.sdkinterfaces.IProfileCallback;
import com.syrofen.megouserutil.CircularImageView;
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
 * Acts as the MegoUserResponse for the controller it creates itself, so replies to the save
 * request come back to onResponseObtained or onErrorObtained with type 8. It is also the click
 * listener for most of its rows and buttons.
 */
public class MegoUserLeo1stProfileSetUp extends ProfileActivity implements
		OnClickListener, MegoUserResponse {

	/**
	 * RESULT_LOAD_IMAGE is the request code matched in onActivityResult; BDAY_PICK and ANNIV_PICK
	 * choose the listener in showPicker; CAT_BASIC, CAT_GENERAL and CAT_ADDRESS name the
	 * validation flag that setError clears; NUMBER_ALREADY_USED is compared with the status of an
	 * error reply to the save request.
	 */
	private static final int RESULT_LOAD_IMAGE = 101, BDAY_PICK = 102, ANNIV_PICK = 103, CAT_BASIC = 1, CAT_GENERAL = 2, CAT_ADDRESS = 3, NUMBER_ALREADY_USED = 5;
	/**
	 * Upper bound on the entered age; isInvalid rejects anything above it.
	 */
	private static final int AGE_VALIDATION = 150;
	/**
	 * Bitmap picked in onActivityResult, already cut to a square. It satisfies the picture
	 * requirement in processSaveClick, and when it is non-null after a successful save it is
	 * uploaded, then recycled and cleared by onFinish.
	 */
	private Bitmap user_pic;
	private ScrollView scrollView;
	/**
	 * Dialling code without '+', taken from the stored profile, the device country or the country
	 * dialog. It is prepended to the entered number when saving, and its length is cut from the
	 * stored number when showing it; it stays null until one of those sources sets it.
	 */
	private String c_code;
	private RelativeLayout country_layout, relation_layout, gender_layout,
			birthday_layout, annvrsy_layout;
	private EditText ed_fname, ed_lname, ed_contact,
			ed_age, ed_city, ed_state, ed_postalcode, ed_address1, ed_address2,ed_email;
	private LinearLayout contact_layout,old_fname_lname,new_fname_lname;
	private TextView spinner_country, spinner_relation, txt_birthday,
			gender_spinner, txt_annvrsry, txt_verification_status,txt_ccode;
	/**
	 * Date the two pickers open at. init sets today; manageViews and updateValues move the year
	 * back by user_age; each picker listener overwrites all three with its selection, so the next
	 * picker of either kind opens at the last chosen date.
	 */
	private int day, month, year;
	private LinearLayout btn_verifymobile;
	/**
	 * Field names the config marks as required; the address mandatory checks at the end scan it.
	 */
	private ArrayList<String> mandatoryFields;
	/**
	 * Lower bound of the stored age group, or 0 when the profile holds none.
	 */
	private int user_age;
	private ArrayList<CountryInfo> countery_list;
	private RegConfig regConfig;
	/**
	 * Channel config parsed in manageViews; when it has fields they take the place of the
	 * registration config's basic fields.
	 */
	private GetChannelResponse getChannelResponse;
	private MegoUserDBase regDb;
	private MegoUserData share;
	/**
	 * Field switches used by manageViews and by the check methods; assigned once in manageViews.
	 */
	private Fields fields;
	/**
	 * Loading dialog shown while onResume fetches the profile; updateValues or a failed fetch
	 * dismisses it.
	 */
	private SpotsDialog dialog;
	/**
	 * Profile shown on screen: first the stored copy, then the fetched one from onResume. The save
	 * path reads it but never assigns it.
	 */
	private ProfileDetailsResponse basic_setup;
	private String[] gender_arr, country_arr, relation_arr;
	private LinearLayout layout_address, layout_custom;
	private Button btn_save, btn_skip;
	private CircularImageView image_circular;
    private ImageView img_banner;
	/**
	 * Receives the outcome: onDone with a MegoUserException of code 122 on skip, and with null
	 * after a successful save.
	 */
	private IProfileCallback iProfileCallback;
	private AuthorisedPreference authorisedPreference;
	private MegoUserController controller;
	private ImageLoader imageLoader;
	/**
	 * Profile built in processSaveClick and sent to the server; onResponseObtained reads its
	 * values back to update the local database.
	 */
	private UserProfileDetails user_details;
	/**
	 * Builder filled by fetchInfo and its check methods; every fetchInfo call replaces it with a
	 * fresh one from SDK.
	 */
	private UserProfileDetails.ProfileBuilder profileBuilder;
	/**
	 * Copy of the config's anniversary switch. showDropDialog toggles the anniversary row on a
	 * relationship change only when this is true.
	 */
	private boolean isAnnivEnabled;
	/**
	 * Becomes true after the first successful fetch, so later resumes do not fetch again; after a
	 * failed fetch it stays false and the next resume tries again.
	 */
	private boolean fetchProfile;
	private FrameLayout profilepic_frame;
	/**
	 * Set when the picture upload starts; while it is true, processSaveClick shows a progress
	 * message instead of saving.
	 */
	private boolean isUpdatingPicture;
	/**
	 * Validation result per category. fetchInfo resets all three to true and setError clears one
	 * when getText finds a missing or invalid value; processSaveClick sends only when all three
	 * are true.
	 */
	private boolean checkBasic = true, checkGeneral = true, checkAddress = true;
	/**
	 * Constant switches read by testError. As all three are true, every field that fails gets an
	 * error mark.
	 */
	private final boolean testBasic = true, testGeneral = true, testAddress = true;
	/**
	 * False when the picture frame is shown but there is neither a stored picture path nor a
	 * picked bitmap; recomputed on each save.
	 */
	private boolean checkProfilePic = true;

	/**
	 * Order matters: requestWindowFeature must precede setContentView, basic_setup must be parsed
	 * before manageViews reads it, and init must bind the views after setContentView and before
	 * manageViews and initCustomFieldViews use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The callback is fetched once here and may be null, which the skip and finish paths
		// check.
		iProfileCallback = ProfileListener.getInstance().get();
		System.out.println("<<<checking ProfileSetup.onCreate "
				+ iProfileCallback);
		share = MegoUserData.getInstance(this);

		imageLoader = new ImageLoader(getApplicationContext());

		MegoUserUtility.setScreenOrientation(this);

		regDb = new MegoUserDBase(this);
		authorisedPreference = new AuthorisedPreference(this);
		getBasicSetup();

		setContentView(R.layout.megouser_leo1st_profilesetup);
		init();
		manageViews();
		initCustomFieldViews();

	}

	/**
	 * Adds one EditText to layout_custom for each extra custom field flagged to show in the
	 * profile. The field id goes in the tag and the field name in the hint, and checkCustomFields
	 * and updateValues read them back from there, so both must stay that way. A stored value is
	 * filled in unless it is null or NA.
	 */
	private void initCustomFieldViews()
	{

		ArrayList<CustomFeildValues> data = regDb.fetchExtraCustomFeilds();
		System.out.println("<<<checking MegoUserProfileSetUpNew.init "
				+ data.size());
		for (int i = 0; i < data.size(); i++) {

			CustomFeildValues customFeildValues = data.get(i);
			if (customFeildValues.showInProfile())
			{
				System.out.println("<<<checking MegoUserProfileSetUpNew.init "
						+ data.get(i).name);
				EditText editText = (EditText) View
						.inflate(this, R.layout.megouser_leofirst_profile_field, null);
				editText.setTag(data.get(i).id);
				editText.setHint(data.get(i).name);
				// fetchCustomFeild is queried twice, once for the emptiness test and once for the
				// text.
				if (!setValue(regDb.fetchCustomFeild(data.get(i).id).value).equals(""))
				{
					editText.setText(regDb.fetchCustomFeild(data.get(i).id).value);
				}
				layout_custom.addView(editText);
				// The view was inflated with no parent, so it has layout params only after
				// addView; that is why the height is set afterwards.
				editText.getLayoutParams().height = getResources()
						.getDimensionPixelSize(
								R.dimen.megouser_skyblue_profile_btn_height_new1);
			}
		}


	}


	/**
	 * Collects every child of layout_custom as a custom field, so each child must be an EditText
	 * with a String tag. Values go through getText under CAT_ADDRESS, so an empty mandatory custom
	 * field blocks the save by clearing checkAddress. The new list replaces the builder's custom
	 * list.
	 */
	private void checkCustomFields() {
		ArrayList<ProfileCustomField> list = new ArrayList<ProfileCustomField>();
		for (int i=0; i < layout_custom.getChildCount();i++) {
			EditText editText = (EditText) layout_custom.getChildAt(i);
			String id= (String) editText.getTag();
			String name = editText.getHint().toString();
			String value = getText(editText,CAT_ADDRESS,fields.isCustomMandatory(id));
			ProfileCustomField profileCustomField = new ProfileCustomField();
			profileCustomField.id = id;
			profileCustomField.name = name;
			profileCustomField.value = value;
			profileCustomField.unit = "";
			list.add(profileCustomField);
		}
		profileBuilder.setCustom(list);
	}

	/**
	 * Sets c_code from the country list entry at the position MegoUserUtility reports for the
	 * device, loading the list on first use.
	 */
	private void getCountryCode() {
		if (countery_list == null) {
			countery_list = MegoUserUtility.getCounteryInfoList(this);
		}
		int pos = MegoUserUtility.GetCountryZipCodePos(this);
		c_code = countery_list.get(pos).zipcode;
	}

	/**
	 * Returns the code of the first country whose name matches, ignoring case, and IN when none
	 * matches; the list is loaded on first use.
	 */
	private String findCCode(String country) {
		if (countery_list == null) {
			countery_list = MegoUserUtility.getCounteryInfoList(this);
		}
		for (CountryInfo countryInfo : countery_list) {
			if (countryInfo.name.equalsIgnoreCase(country)) {
				return countryInfo.zipcode;
			}
		}
		return "IN";
	}

	/**
	 * Fills basic_setup from the stored profile JSON. NA means nothing is stored; on success it
	 * returns at once, and a parse exception is printed and falls through to the empty object
	 * below.
	 */
	private void getBasicSetup() {

		if (!share.getBasicInfo().equalsIgnoreCase("NA")) {
			Gson mapper = new Gson();
			try {
				basic_setup = mapper.fromJson(share.getBasicInfo(),
						ProfileDetailsResponse.class);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("<<<checking ProfileSetup.getBasicSetup() "
						+ e);
			}
		}
		// no stored profile, or it could not be parsed
		basic_setup = new ProfileDetailsResponse();
	}

	/**
	 * Binds the views, loads the option arrays and registers this activity as the click listener.
	 * The picker date starts at today, and manageViews later moves the year back.
	 */
	private void init() {
		ed_email = (EditText) findViewById(R.id.ed_email);
		layout_custom= (LinearLayout)findViewById(R.id.layout_custom);
		img_banner = (ImageView) findViewById(R.id.img_banner);
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		gender_arr = getResources().getStringArray(R.array.megouser_gender);
		// The order of this array must match the country list, because showDropDialog takes the
		// code at the index of the chosen name.
		country_arr = getResources().getStringArray(
				R.array.megouser_countries_array);
		relation_arr = getResources()
				.getStringArray(R.array.megouser_relations);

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
		contact_layout = (LinearLayout) findViewById(R.id.contact_layout);
		txt_verification_status = (TextView) findViewById(R.id.txt_verification_status);
		txt_ccode = (TextView)findViewById(R.id.txt_ccode);
		image_circular = (CircularImageView) findViewById(R.id.image_circular);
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
		btn_skip = (Button) findViewById(R.id.btn_skip);
		btn_save = (Button) findViewById(R.id.btn_save);
		
		// A theme color of NA means no theme, so the buttons keep their layout backgrounds.
		if(!share.getThemeColor().equals("NA")){
			MegoUserUtility.setSelectorDrawable(btn_save, share.getThemeColor(),
					share.getThemeType(),this);
			MegoUserUtility.setSelectorDrawable(btn_skip, share.getThemeColor(),
					share.getThemeType(),this);

		}
		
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
	 * Shows only the fields the config enables and fills them from basic_setup, widening a field
	 * whose partner in the same row is hidden. It also sets fields, mandatoryFields and
	 * isAnnivEnabled, which the save path needs, so it must run before any save.
	 */
	private void manageViews() {

		// The age group is either a range such as 25-34, whose lower bound 25 becomes user_age, or
		// 65+, which becomes 65; an empty group leaves user_age at 0.
		String age = setValue(basic_setup.agegroup);
		if (!age.equalsIgnoreCase("")) {
			if (!age.equalsIgnoreCase("65+")) {
				user_age = Integer
						.parseInt(setValue(basic_setup.agegroup).split("-")[0]);
			} else {
				if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+")) {
					user_age = 65;
				}
			}
		}
		// With user_age 25 the pickers open 25 years before the current year.
		year = year - user_age;
		Gson mapper = new Gson();
		// The channel's fields are used when a channel is stored and carries fields; otherwise the
		// registration config's basic fields are used. Any exception in this block is ignored.
		try {
			regConfig = mapper.fromJson(share.getRegConfig(),
					RegConfig.class);
			Basic basic = regConfig.configDetails.basic;
			if(!share.getChannel().equalsIgnoreCase("NA")){
				System.out.println("<<<checking surender getchannel");
				getChannelResponse = mapper.fromJson(share.getChannel(),GetChannelResponse.class);
			}
			if(getChannelResponse == null || getChannelResponse.fields == null){
				fields = basic.fields;
			}else{
				fields = getChannelResponse.fields;
			}
		} catch (Exception e) {
		}

		mandatoryFields = fields.mandatory;

		// Email is shown when enabled, but only anonymous users may edit it, which matches
		// checkBasic sending it only for them.
		if(fields.isEmailEnabled())
		{
			ed_email.setVisibility(View.VISIBLE);
			ed_email.setText(setValue(basic_setup.email));
			if (!MegoUser.isAnonymous())
			{
				ed_email.setEnabled(false);
			}
		}

		AddressFeilds addressFeilds = fields.addressfields;
		isAnnivEnabled = fields.isAnnivEnabled();

		System.out.println("<<<checking zomato profiletest "
				+ fields.isGeneralEnabled());
		if (fields.isGeneralEnabled()) {

			System.out.println("<<<checking zomato profiletest "
					+ fields.isBDayEnabled() + "--" + fields.isAnnivEnabled());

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
				if (!setValue(basic_setup.relationship)
						.equalsIgnoreCase("")) {
					spinner_relation.setText(setValue(basic_setup.relationship));
				}
				if (setValue(basic_setup.relationship).equalsIgnoreCase(
						"Single")) {
					annvrsy_layout.setVisibility(View.GONE);
				}
			}

		}

		if (addressFeilds.isEnabled()) {
			layout_address.setVisibility(View.VISIBLE);
			// address lines are stored joined by '#'
			String[] addr = { "", "" };
			if (!setValue(basic_setup.address).equalsIgnoreCase("")) {
				addr = setValue(basic_setup.address).split("#");
			}
			if (addressFeilds.isAddLine1Enabled()) {
				ed_address1.setVisibility(View.VISIBLE);
				if (addr.length > 0) {
					ed_address1.setText(setValue(addr[0]));
				}
			}
			if (addressFeilds.isAddLine2Enabled()) {
				ed_address2.setVisibility(View.VISIBLE);
				if (addr.length == 2) {
					ed_address2.setText(setValue(addr[1]));
				}
			}
			if (addressFeilds.isCityEnabled()) {
				ed_city.setVisibility(View.VISIBLE);
				ed_city.setText(setValue(basic_setup.city));
				// When only one of city and state is shown, that field takes weight 2 and no
				// margins so it fills the row alone; the same pattern pairs country with postal
				// code and age with gender. The casts need these views to sit in a LinearLayout.
				if (!addressFeilds.isStateEnabled()) {
					LayoutParams layoutParams_age = (LayoutParams) ed_city
							.getLayoutParams();

					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}

			if (addressFeilds.isCountryEnabled()) {
				country_layout.setVisibility(View.VISIBLE);
				if (!setValue(basic_setup.country).equalsIgnoreCase("")) {
					spinner_country
							.setText(setValue(basic_setup.country));
				}
				if (!addressFeilds.isPCodeEnabled()) {
					LayoutParams layoutParams_age = (LayoutParams) country_layout
							.getLayoutParams();
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}

			if (addressFeilds.isPCodeEnabled()) {
				ed_postalcode.setVisibility(View.VISIBLE);
				ed_postalcode.setText(setValue(basic_setup.postal));
				if (!addressFeilds.isCountryEnabled()) {
					LayoutParams layoutParams_age = (LayoutParams) ed_postalcode
							.getLayoutParams();
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}

			}

			if (addressFeilds.isStateEnabled()) {
				ed_state.setVisibility(View.VISIBLE);
				ed_state.setText(setValue(basic_setup.state));

				if (!addressFeilds.isCityEnabled()) {
					LayoutParams layoutParams_age = (LayoutParams) ed_state
							.getLayoutParams();
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}

			}

		}


		if (fields.isFNameEnabled()) {
			ed_fname.setVisibility(View.VISIBLE);

			// The first name is passed through MegoUserSDK.getFirstname before it is shown.
			ed_fname.setText(MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname)));


			// Without a picture the name row widens to weight 4, and the second name row is shown
			// with a top margin. The last-name block repeats this, so either name field alone
			// triggers it.
			if (!fields.isProfilePicEnabled()) {
				LinearLayout.LayoutParams old_t_l=(LinearLayout.LayoutParams)old_fname_lname.getLayoutParams();

				old_t_l.weight = 4;


				old_fname_lname.setPadding(0,0,0,0);
				new_fname_lname.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams) new_fname_lname
						.getLayoutParams();
				int margin = MegoUserUtility.getDimen(this,
						R.dimen.megouser_profilesetup_topmargin, true);
				new_fnamelname.setMargins(0, margin, 0, 0);
			}

		}

		if (fields.isLNameEnabled()) {
			ed_lname.setVisibility(View.VISIBLE);

			ed_lname.setText(setValue(basic_setup.lastname));


			if (!fields.isProfilePicEnabled()) {
				LinearLayout.LayoutParams old_t_l=(LinearLayout.LayoutParams)old_fname_lname.getLayoutParams();

				old_t_l.weight = 4;


				old_fname_lname.setPadding(0,0,0,0);
				new_fname_lname.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams) new_fname_lname
						.getLayoutParams();
				int margin = MegoUserUtility.getDimen(this,
						R.dimen.megouser_profilesetup_topmargin, true);
				new_fnamelname.setMargins(0, margin, 0, 0);
			}

		}

		if (fields.isAgeEnabled()) {
			ed_age.setVisibility(View.VISIBLE);
			// 0 means no age group was stored, so the box stays empty.
			if (user_age != 0) {
				ed_age.setText(String.valueOf(user_age));
			}
			if (!fields.isGenderEnabled()) {
				LayoutParams layoutParams_age = (LayoutParams) ed_age
						.getLayoutParams();

				layoutParams_age.weight = 2;
				int margin = MegoUserUtility.getDimen(this,
						R.dimen.megouser_profilesetup_topmargin, true);
				// With the picture shown beside it, the age field needs no top margin.
				if(fields.isProfilePicEnabled()){
					layoutParams_age.setMargins(0, 0, 0, 0);
				}else{
					layoutParams_age.setMargins(0, margin, 0, 0);
				}
			}

		}

		if (fields.isGenderEnabled()) {
			gender_layout.setVisibility(View.VISIBLE);
			if (!setValue(basic_setup.gender).equalsIgnoreCase(
					"")) {
				gender_spinner.setText(setValue(basic_setup.gender));
			}

			if (!fields.isAgeEnabled()) {
				LayoutParams layoutParams_age = (LayoutParams) gender_layout
						.getLayoutParams();
				layoutParams_age.weight = 2;
				layoutParams_age.setMargins(0, 0, 0, 0);

			}

		}
		// Tapping the picture opens the gallery through pick_image. A stored path of NA or empty
		// shows the default picture; otherwise the image loader loads the path in MEDIUM size and
		// is also given the default drawable.
		if (fields.isProfilePicEnabled()) {
			profilepic_frame.setVisibility(View.VISIBLE);

			String image_link = share.getUser_ImgPath();
			image_circular.setOnClickListener(pick_image);
			image_circular.getLayoutParams().height = getResources()
					.getDimensionPixelSize(
							R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
			image_circular.getLayoutParams().width = getResources()
					.getDimensionPixelSize(
							R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
			System.out.println("<<<checking profile imagepath ="
					+ image_link);
			if (image_link.equalsIgnoreCase("NA")
					|| image_link.equalsIgnoreCase("")) {
				image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_default_pic));
				image_circular.setImageResource(R.drawable.megouser_default_pic);
			} else {
				imageLoader.DisplayImage(share.getUser_ImgPath(), this,
						image_circular, "MEDIUM",R.drawable.megouser_default_pic);
			}

			// When neither name field is shown, the picture frame takes weight 4 to fill the row.
			if ((!fields.isFNameEnabled())
					&& (!fields.isLNameEnabled())) {
				LayoutParams layoutParams_age = (LayoutParams) profilepic_frame
						.getLayoutParams();

				layoutParams_age.weight = 4;

			}
		}

		if (fields.isPhoneEnabled()) {

			contact_layout.setVisibility(View.VISIBLE);

			if (!setValue(basic_setup.countrycode)
					.equalsIgnoreCase("")) {
				c_code = basic_setup.countrycode;
			}
			// The code is left blank while the country field is shown but still empty. Otherwise
			// getCountryCode sets c_code from the device's country position when the profile holds no code.
			if (addressFeilds.isCountryEnabled() && setValue(basic_setup.country).equalsIgnoreCase(""))
			{
				txt_ccode.setText("");
			}
			else
			{
				if (setValue(basic_setup.countrycode).equalsIgnoreCase(""))
					getCountryCode();
				txt_ccode.setText(String.format(getString(R.string.megouser_plus),c_code));
			}
			// The stored number starts with the code, so the code's length is cut off:
			// 919876543210 with c_code 91 shows 9876543210.
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) {
				ed_contact.setText(setValue(
						basic_setup.phoneno).substring(c_code.length()));
			}
			// The verify button appears only when a number is stored and number verification is
			// switched on in the shared data.
			if (!setValue(basic_setup.phoneno)
					.equalsIgnoreCase("")
					& share.getVerify_No()) {
				btn_verifymobile.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Refills the shown fields from basic_setup after the fetch in onResume and places each cursor
	 * at the end of its text. Unlike manageViews it changes no layout, apart from hiding the
	 * anniversary row for Single, and it reads the field switches from the registration config's
	 * basic fields through a local that hides the fields member. It also sets the phone
	 * verification state and closes the loading dialog.
	 */
	private void updateValues() {
		System.out.println("<<<checking ProfileSetup.updateValues "
				+ basic_setup.phoneno_status);

		String age = setValue(basic_setup.agegroup);
		if (!age.equalsIgnoreCase("")) {
			if (!age.equalsIgnoreCase("65+")) {
				user_age = Integer
						.parseInt(setValue(basic_setup.agegroup).split("-")[0]);
			} else {
				if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+")) {
					user_age = 65;
				}
			}
		}
		// As in manageViews, the pickers open user_age years before the current year.
		year = Calendar.getInstance().get(Calendar.YEAR) - user_age;

		Basic basic = regConfig.configDetails.basic;
		Fields fields = basic.fields;
		AddressFeilds addressFeilds = fields.addressfields;

		if (fields.isGeneralEnabled()) {
			if (fields.isBDayEnabled()) {
				txt_birthday.setText(setValue(basic_setup.birthday));
			}
			if (fields.isAnnivEnabled()) {
				txt_annvrsry.setText(setValue(basic_setup.anniversary));
			}
			if (fields.isRelationEnabled()) {
				if (!setValue(basic_setup.relationship)
						.equalsIgnoreCase("")) {
					spinner_relation.setText(setValue(basic_setup.relationship));
				}
				if (setValue(basic_setup.relationship).equalsIgnoreCase(
						"Single")) {
					annvrsy_layout.setVisibility(View.GONE);
				}
			}

		}
		if (addressFeilds.isEnabled()) {

			String[] addr = { "", "" };
			if (!setValue(basic_setup.address).equalsIgnoreCase("")) {
				addr = setValue(basic_setup.address).split("#", -1);
			}
			if (addressFeilds.isAddLine1Enabled()) {
				// split always returns at least one element, so addr[0] exists.
				ed_address1.setText(setValue(addr[0]));
				if (addr.length > 0) {
					ed_address1.setSelection(setValue(addr[0]).length());
				}
			}

			if (addressFeilds.isAddLine2Enabled()) {
				if (addr.length == 2) {
					ed_address2.setText(setValue(addr[1]));
					ed_address2.setSelection(setValue(addr[1]).length());
				}
			}

			if (addressFeilds.isCityEnabled()) {
				ed_city.setText(setValue(basic_setup.city));
				ed_city.setSelection(setValue(basic_setup.city).length());
			}

			if (addressFeilds.isCountryEnabled()) {
				if (!setValue(basic_setup.country).equalsIgnoreCase("")) {
					spinner_country
							.setText(setValue(basic_setup.country));
				}
			}

			if (addressFeilds.isPCodeEnabled()) {
				ed_postalcode.setText(setValue(basic_setup.postal));
				ed_postalcode.setSelection(setValue(basic_setup.postal)
						.length());

			}

			if (addressFeilds.isStateEnabled()) {
				ed_state.setText(setValue(basic_setup.state));
				ed_state.setSelection(setValue(basic_setup.state).length());
			}

		}

		if (fields.isFNameEnabled()) {

			String fname = MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname));

			ed_fname.setText(fname);
			ed_fname.setSelection(setValue(fname).length());
		}

		if (fields.isLNameEnabled()) {
			ed_lname.setText(setValue(basic_setup.lastname));
			ed_lname.setSelection(setValue(basic_setup.lastname).length());
		}

		if (fields.isAgeEnabled()) {
			if (user_age != 0) {
				ed_age.setText(String.valueOf(user_age));
				ed_age.setSelection(String.valueOf(user_age).length());
			}
		}

		if (fields.isGenderEnabled()) {
			if (!setValue(basic_setup.gender).equalsIgnoreCase("")) {
				gender_spinner.setText(setValue(basic_setup.gender));
			}
		}

		if (fields.isProfilePicEnabled()) {

			String image_link = share.getUser_ImgPath();
			if (image_link.equalsIgnoreCase("NA")
					|| image_link.equalsIgnoreCase("")) {

				image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_default_pic));
				image_circular.setImageResource(R.drawable.megouser_default_pic);

			} else {
				imageLoader.DisplayImage(share.getUser_ImgPath(), this,
						image_circular, "MEDIUM");
			}

		}

		if (fields.isPhoneEnabled()) {

			if (!setValue(basic_setup.countrycode).equalsIgnoreCase("")) {

				c_code = basic_setup.countrycode;
			}
			if (addressFeilds.isCountryEnabled() && setValue(basic_setup.country).equalsIgnoreCase("")) {
				txt_ccode.setText("");
			}
			else
			{
				if (setValue(basic_setup.countrycode).equalsIgnoreCase(""))
					getCountryCode();
				txt_ccode.setText(String.format(
						getString(R.string.megouser_plus), c_code));
			}

			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) {

				ed_contact.setText(setValue(
						basic_setup.phoneno).substring(c_code.length()));
				ed_contact.setSelection(setValue(basic_setup.phoneno).substring(c_code.length()).length());
			}

			if ((!setValue(
					basic_setup.phoneno).equalsIgnoreCase(""))
					& (share.getVerify_No())) {

				btn_verifymobile.setVisibility(View.VISIBLE);
			}
			System.out.println("<<<checking ProfileSetup.updateValues "
					+ basic_setup.phoneno_status);
			// Status 1 means verified: the stored flag is set, the verify button stops responding
			// and, unless the user registered by email, the number and code are locked. Any other
			// status clears the flag and unlocks them again.
			if (basic_setup.phoneno_status == 1) {

				share.setSMSVerificationStatus(true);
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status.setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onPostResume1 "+share.getReg_mode());
				if(!share.getReg_mode().equalsIgnoreCase("email")){
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}
			} else {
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


		// Each returned custom value is matched to its EditText by the id tag set in
		// initCustomFieldViews; ids with no shown box are skipped.
		for (int i = 0; i < basic_setup.custom.size(); i++)
		{
			System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom ");
			ProfileCustomField customField = basic_setup.custom.get(i);
			EditText editText = (EditText) layout_custom.findViewWithTag(customField.id);
			if (editText!=null)
			{
				System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom if");
				editText.setText(setValue(customField.value));
			}
		}

		// Closes the loading dialog that onResume opened.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Maps null and NA, in any case, to the empty string and returns every other value as is, so
	 * callers only need to test for empty.
	 */
	private String setValue(String data) {
		String regex = data == null || data.equalsIgnoreCase("NA") ? ""
				: data;
		return regex;
	}

	/**
	 * Runs on every return to the screen, so a verification status stored while another screen was
	 * open shows here. It reads regConfig, which manageViews sets during onCreate.
	 */
	@Override
	public void onResume() {
		super.onResume();

		System.out.println("<<<checking profilesetup onResume "+regConfig.configDetails.basic.fields.isPhoneEnabled());
		if (regConfig.configDetails.basic.fields.isPhoneEnabled()) {

			System.out.println("<<<checking profilesetup onResume "+basic_setup.phoneno_status);
			// A verified number locks the phone and code fields unless registration was by email,
			// and the verify button stops responding.
			if (share.getSMSVerificationStatus()) {
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status
						.setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onResume "+share.getReg_mode());
				if(!share.getReg_mode().equalsIgnoreCase("email")){
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}
			} else {
				btn_verifymobile.setOnClickListener(this);
				txt_verification_status
						.setText(getString(R.string.megouser_logreg_notverified));
				System.out.println("<<<checking profilesetup onPostResume2 "+ share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(true);
					txt_ccode.setEnabled(true);
				}
			}
		}

		// The profile is fetched only until one fetch succeeds. On success updateValues refills
		// the screen and closes the dialog; on failure the dialog is closed here.
		if (!fetchProfile) {
			System.out.println("surender profile onPostResume");
			dialog = MegoUserController.startProgressDialog(this,"Loading...");
			dialog.show();
			AccountHandler accountHandler = new AccountHandler(this);
			accountHandler.fetchProfileDetails(new IFetchAccount() {
				@Override
				public void onComplete(final MegoUserException meUserException,final ProfileDetailsResponse profileDetailsResponse) {
					System.out.println("<<<checking ProfileSetup.onComplete ");
					if (meUserException == null) {
						fetchProfile = true;
						basic_setup = profileDetailsResponse;
						updateValues();
					} else if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		}

	}

	/**
	 * Dispatches by view id to the date pickers, the choice dialogs, skip, save and verify.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == R.id.heading_address) {
			if (layout_address.getVisibility() == View.GONE) {
				layout_address.setVisibility(View.VISIBLE);

				// Opening the address block scrolls to the bottom so the block comes into view.
				sendScroll();
			} else if (layout_address.getVisibility() == View.VISIBLE) {
				layout_address.setVisibility(View.GONE);
			}

		} else if (id == R.id.birthday_layout) {
			showPicker(BDAY_PICK).show();

		} else if (id == R.id.annvrsy_layout) {
			showPicker(ANNIV_PICK).show();

		} else if (id == R.id.gender_layout) {
			showDropDialog(gender_spinner,
					getString(R.string.megouser_gender_str), gender_arr);

		} else if (id == R.id.relation_layout) {
			showDropDialog(spinner_relation,
					getString(R.string.megouser_Relationship), relation_arr);

		} else if (id == R.id.country_layout) {
			showDropDialog(spinner_country,
					getString(R.string.megouser_Country), country_arr);

		} else if (id == R.id.btn_skip) {

			if(!share.getThemeColor().equals("NA")){
				btn_skip.setBackgroundColor(Color.parseColor(share.getThemeColor()));
				btn_skip.setTextColor(getResources().getColor(android.R.color.white));
			}

			// Skipping reports a MegoUserException with code 122 and closes the screen without
			// saving.
			if (iProfileCallback != null) {
				iProfileCallback
						.onDone(new MegoUserException(
								122,
								"User skipped profile setup"));
			}
			finish();

		} else if (id == R.id.btn_save) {
			saveProfile();

		} else if (id == R.id.btn_verifymobile) {

			// The contact is stored as code:number before the verification screen opens.
			share.setUserContact(c_code + ":" + ed_contact.getText().toString().trim());
			System.out.println("<<<checking "+share.getUserContac());
			verifyMobile();
		}

	}

	/**
	 * Calls the superclass first. When the user registered by email and a verified contact is
	 * stored, a changed number needs confirmation in numberUpdate, and answering no there cancels
	 * the save; every other case saves at once.
	 */
	@Override
	public void saveProfile() {
		super.saveProfile();

		if(!share.getThemeColor().equals("NA")){
			btn_save.setBackgroundColor(Color.parseColor(share.getThemeColor()));
			btn_save.setTextColor(getResources().getColor(android.R.color.white));
		}

		if(share.getReg_mode().equals("email") && !share.getUserContac().equals("NA") && share.getSMSVerificationStatus())
		{
			if (!checkContact()){
				System.out.println("<<<checking profile if -- " + checkContact() + "----" + share.getUserContac().equals("NA") + "----" + share.getSMSVerificationStatus());
				numberUpdate(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						processSaveClick();
					}
				});
			}
			else {
				processSaveClick();
			}
		}
		else
		{
			System.out.println("<<<checking profile else -- " + "----" + share.getUserContac().equals("NA") + "----" + share.getSMSVerificationStatus());
			processSaveClick();

		}

	}

	/**
	 * Returns true when the phone field is hidden, or when the shown code and number equal the
	 * stored phoneno.
	 */
	private boolean checkContact() {
		boolean result = true;
		if (ed_contact.getVisibility() == View.VISIBLE)
		{
			String filledContact = txt_ccode.getText().toString() + ed_contact.getText().toString();
			System.out.println("<<<checking profile " + filledContact+basic_setup.phoneno);
			// Without the '+' of txt_ccode the text is code followed by number. For example, "+91"
			// and "9876543210" give "919876543210", the same form that checkBasic stores in phoneno.
			// A blank code leaves the number alone.
			result = filledContact.replace("+", "").equals(basic_setup.phoneno);
		}
		return  result;
	}

	/**
	 * Runs the checks through fetchInfo, whose flags decide whether to send. When a check fails
	 * nothing is sent, and apart from the picture and upload messages the error marks on the
	 * fields are the only feedback.
	 */
	private void processSaveClick() {

		if (isUpdatingPicture == false) {

			UserProfileDetails.ProfileBuilder profileSetupRequest = fetchInfo();

			// Age is sent through setAgegroup as the entered number, or as NA when the field is
			// hidden.
			String age = "NA";
			if (ed_age.getVisibility() == View.VISIBLE) {
				age = ed_age.getText().toString().trim();
			}

			// A shown picture frame requires either a stored picture path or a newly picked
			// bitmap.
			if (profilepic_frame.getVisibility() == View.VISIBLE) {
				if ((share.getUser_ImgPath().equals("NA")
						|| share.getUser_ImgPath().equals(""))
						&& user_pic == null) {
					checkProfilePic = false;
				}else{
					checkProfilePic = true;
				}
			} else {

				checkProfilePic = true;
			}

			if (checkProfilePic) {
				System.out.println("<<<checking zomato profileset up "+ profileSetupRequest+ checkBasic+ checkGeneral+ checkAddress);
				if (profileSetupRequest != null && checkBasic && checkGeneral && checkAddress) {
					profileSetupRequest.setAgegroup(age);
					user_details = profileSetupRequest.build();
					// Request type 8 ties this save to the type checks in onResponseObtained and
					// onErrorObtained.
					controller = new MegoUserController(this, this, 8, true);
					controller.makeProfileSetup_Request(user_details.jsonObject);
				}
			} else {
				MegoUserUtility.display(this, "Please upload a picture");
			}
		} else {
			MegoUserUtility.display(this,
					"Profile update is in progress");
		}
	}

	/**
	 * Acts only on a successful gallery pick. Any exception, such as one from a null intent or a
	 * file that cannot be opened, is printed and the picture stays as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {

			if ((requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK)) {
				// openFileDescriptor throws when the picked content cannot be opened, which ends
				// the handling before any path lookup.
				ParcelFileDescriptor pfd = getContentResolver()
						.openFileDescriptor(data.getData(), "r");
				try {

				Uri imgUri = data.getData();
				Cursor c1 = getContentResolver().query(imgUri, null, null,
						null, null);

				String imgPath;
				// A provider that returns no cursor falls back to the URI's own path; otherwise
				// the DATA column of the first row gives the file path, and the finally block
				// closes the cursor.
				if (c1 == null) {
					imgPath = imgUri.getPath();
				} else {
					try {
						c1.moveToFirst();
						int idx = c1.getColumnIndex(MediaStore.MediaColumns.DATA);
						imgPath = c1.getString(idx);
					} finally {
						c1.close();
					}
				}

				System.out.println("<<<checking imgpath " + imgPath);

				// A null path, or one of two characters or fewer, is ignored.
				if (imgPath != null && imgPath.length() > 2) {
					int height = getResources()
							.getDimensionPixelSize(
									R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
					// An http path is downloaded, and the picture is set when the download finishes,
					// so this thread does not wait for it.
					// Either way the bitmap is cut to a square of the circle image size.
					if (imgPath.contains("http")) {
						MegoUserUtility.DownloadImage downloadImage = new MegoUserUtility.DownloadImage() {
							@Override
							protected void onPostExecute(Bitmap bitmap) {
								// height is the circle size read above; the crop and the view
								// update both run when the download completes.
								user_pic = ThumbnailUtils.extractThumbnail(bitmap,
										height, height);
								image_circular.setImageBitmap(user_pic);
							}
						};
						downloadImage.execute(imgPath);
					} else {
						// A local file is decoded through MegoUserUtility.decodeFile and cut to
						// the square at once.
						user_pic = ThumbnailUtils.extractThumbnail(
								MegoUserUtility.decodeFile(new File(imgPath),
										128), height, height);
						image_circular.setImageBitmap(user_pic);
					}
				}

				} finally {
				if (pfd != null) {
					pfd.close();
				}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Builds, but does not show, a date picker at the shared year, month and day. BDAY_PICK gets
	 * the birthday listener and any other id the anniversary one; the maximum date is today, so no
	 * future date can be chosen.
	 */
	@SuppressLint("InlinedApi")
	private Dialog showPicker(int id) {
		DatePickerDialog datePickerDialog;
		if (id ==BDAY_PICK) {
			datePickerDialog = new DatePickerDialog (this,bday_Listener, year, month, day);
			datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
		} else {
			datePickerDialog = new DatePickerDialog(this,anni_Listener, year, month, day);
			datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
		}
		return datePickerDialog;
	}

	/**
	 * Birthday listener. The picked date is stored in the shared fields before the age check, so a
	 * rejected date still becomes the next picker's start.
	 */
	private final OnDateSetListener bday_Listener = new OnDateSetListener() {

		@Override
		public void onDateSet(final DatePicker view, final int year1,
				final int monthOfYear, final int dayOfMonth) {
			year = year1;

			month = monthOfYear;
			day = dayOfMonth;
			// when age is shown, the birth year must match it
			if(ed_age.getVisibility()== View.VISIBLE){
			int age = 0;
			try {
				// A blank or non-numeric age counts as 0.
				age = Integer.parseInt(ed_age.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Calendar calendar = Calendar.getInstance();
			// A birthday still to come this year lies one more year back.
			if (month > calendar.get(Calendar.MONTH) || (month == calendar.get(Calendar.MONTH) && day > calendar.get(Calendar.DAY_OF_MONTH))) age++;
			// Example: today in March, age 30 and a June birthday give age 31, so the picked year
			// must be the current year minus 31.
			calendar.set(Calendar.YEAR,  calendar.get(Calendar.YEAR)- age);

			System.out.println("<<<checking MegoUserLeo1stProfileSetUp.onDateSet "+year+" "+calendar.get(Calendar.YEAR));
			if(year == calendar.get(Calendar.YEAR)){
				System.out.println("<<<checking MegoUserLeo1stProfileSetUp.onDateSet correct");
				// Months from the picker are zero-based, hence +1. The day/month/year text matches
				// the "dd/MM/yyyy" pattern that isInvalid parses.
				txt_birthday.setText(new StringBuilder().append(day)
						.append("/").append(month + 1).append("/")
						.append(year));
				txt_birthday.setError(null);
			}else{
				System.out.println("<<<checking MegoUserLeo1stProfileSetUp.onDateSet error");
				MegoUserUtility.display(MegoUserLeo1stProfileSetUp.this,
						"Age and Date of birth field does not matched"
				);
				}
			}else{
				txt_birthday.setText(new StringBuilder().append(day)
						.append("/").append(month + 1).append("/")
						.append(year));
				txt_birthday.setError(null);
			}
		}
	};

	/**
	 * Anniversary listener. It also overwrites the shared date, so the next birthday picker opens
	 * at the anniversary.
	 */
	private final OnDateSetListener anni_Listener = new OnDateSetListener() {

		@Override
		public void onDateSet(final DatePicker view, final int year1,
				final int monthOfYear, final int dayOfMonth) {
			year = year1;

			month = monthOfYear;
			day = dayOfMonth;
			txt_annvrsry.setText(new StringBuilder().append(day).append("/")
					.append(month + 1).append("/").append(year));
			txt_annvrsry.setError(null);

		}
	};

	/**
	 * Handles the reply to the save request, type 8. A status of 1 or above counts as success; a
	 * lower status or any exception leaves the screen open with no message.
	 */
	@Override
	public void onResponseObtained(final Object response,final int responseType,
			boolean isCachedData) {

		Gson mapper = new Gson();

		if (responseType == 8) {
			try {
				// The code is stored before parsing, so it is kept even when the reply cannot be
				// parsed.
				share.setCCode(c_code);
				RegMultiResponse reg_response = mapper.fromJson(
						response.toString(), RegMultiResponse.class);

				if (reg_response.status >= 1) {
					share.setUser_Status(reg_response.status);

					// Id and token are copied into both preference stores only when
					// MegoUserUtility.isValid accepts them.
					if (MegoUserUtility.isValid(reg_response.mewardid)) {
						authorisedPreference
								.setMewardId(reg_response.mewardid);
						share.setMewardId(reg_response.mewardid);
					}
					if (MegoUserUtility.isValid(reg_response.tokenkey)) {
						authorisedPreference
								.setTokenKey(reg_response.tokenkey);
						share.setTokenKey(reg_response.tokenkey);
					}

					// fetchInfo runs again to read the names, which repeats every field check and
					// error mark and, through checkBasic, may store the contact again.
					UserProfileDetails userProfileDetails = fetchInfo().build();
					share.setUserFirstName(userProfileDetails.getFirstname());
					share.setUserLastName(userProfileDetails.getLastname());

					AuthorisedPreference authorisedPreference = new AuthorisedPreference(this);
					// The stored display name is the first name, or the email when there is no
					// first name.
					if (isValid(user_details.getFirstname())){
						authorisedPreference.setString("user_first_name", user_details.getFirstname());
					}else if(isValid(user_details.getEmail())){
						authorisedPreference.setString("user_first_name", user_details.getEmail());
					}

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getFirstname());
					if (isValid(user_details.getFirstname()))regDb.updateCustomFeild(MegoUserUtility.getFirstNameField(user_details.getFirstname()));

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getLastname());
					if (isValid(user_details.getLastname()))regDb.updateCustomFeild(MegoUserUtility.getLastNameField(user_details.getLastname()));

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getAgegroup());
					if (isValid(user_details.getAgegroup()))regDb.updateCustomFeild(MegoUserUtility.getAgeGroupField(user_details.getAgegroup()));

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getGender());
					if (isValid(user_details.getGender()))regDb.updateCustomFeild(MegoUserUtility.getGenderField(user_details.getGender()));

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getBirthday());
					if (isValid(user_details.getBirthday()))regDb.updateCustomFeild(MegoUserUtility.getBirthdayField(user_details.getBirthday()));

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getAddress());
					if (isValid(user_details.getAddress()) && !user_details.getAddress().equals("#") && user_details.getAddress().contains("#")){
						String[] data = user_details.getAddress().split("#", -1);
						regDb.updateCustomFeild(MegoUserUtility.getAddressField(data[0]));
						regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(data[1]));
					}
					else {
						regDb.updateCustomFeild(MegoUserUtility.getAddressField(user_details.getAddress()));
						regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(user_details.getAddress()));
					}

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getCity());
					if (isValid(user_details.getCity()))regDb.updateCustomFeild(MegoUserUtility.getCityField(user_details.getCity()));

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getState());
					if (isValid(user_details.getState()))regDb.updateCustomFeild(MegoUserUtility.getStateField(user_details.getState()));

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getPostal());
					if (isValid(user_details.getPostal()))regDb.updateCustomFeild(MegoUserUtility.getPostalField(user_details.getPostal()));

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getCountry());
					if (isValid(user_details.getCountry()))regDb.updateCustomFeild(MegoUserUtility.getCountryField(user_details.getCountry()));

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getRelationship());
					if (isValid(user_details.getRelationship()))regDb.updateCustomFeild(MegoUserUtility.getRelationshipField(user_details.getRelationship()));

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getAnniversary());
					if (isValid(user_details.getAnniversary()))regDb.updateCustomFeild(MegoUserUtility.getAnniversaryField(user_details.getAnniversary()));

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getCountryCode());
					if (isValid(user_details.getCountryCode()))regDb.updateCustomFeild(MegoUserUtility.getCountryCodeField(user_details.getCountryCode()));

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getPhoneno());
					if (isValid(user_details.getPhoneno()))regDb.updateCustomFeild(MegoUserUtility.getPhoneFeild(user_details.getPhoneno()));

					ArrayList<ProfileCustomField> feildValues = user_details.getCustom_fields();
					for (int i = 0; i < feildValues.size(); i++){
						ProfileCustomField profileCustomField = feildValues.get(i);
						if (isValid(profileCustomField.value)) regDb.updateCustomFeild(profileCustomField);
					}


					// basic_setup still holds the profile as loaded, not the edited values, and it
					// is saved back as the stored profile JSON.
					share.setBasicInfo(MegoUserUtility
							.writeValueAsString(basic_setup));
					// A picked picture is encoded to Base64 and uploaded, and a failed upload is
					// tried once more; onFinish runs after the second try whatever its result.
					// With no picture the screen finishes at once.
					if (user_pic != null) {
						isUpdatingPicture = true;
						System.out.println("<<<checking profilepic userpic "+ user_pic);
						MegoUserUtility.display(this,"Uploading profile picture...");
						MegoUserUtility.getInstance().getBase64String(user_pic, new MegoUserUtility.IImageEncoder() {
							@Override
							public void onDone(final String base64string) {
								System.out.println("<<<checking profilepic getBase64String " + base64string);
								ProfilePicHandler.updateProfilePicture(MegoUserLeo1stProfileSetUp.this, base64string, new ProfilePicHandler.ProfilePic() {
									@Override
									public void onDone(Object message, boolean isUpdated) {
										if (isUpdated == true) {
											System.out.println("<<<checking ProfileSetup.onDone update in first ");

											onFinish();
										} else {
											// retry the upload once before finishing
											ProfilePicHandler.updateProfilePicture(MegoUserLeo1stProfileSetUp.this,base64string, new ProfilePicHandler.ProfilePic() {
												@Override
												public void onDone(Object message,boolean isUpdated){
													System.out.println("<<<checking ProfileSetup.onDone update in second ");
													onFinish();
												}
											});
										}
									}
								});
							}
						});
					} else {
						System.out
								.println("<<<checking ProfileSetup.onResponseObtained profile pic not change ");
						onFinish();
					}

					// This runs as soon as the branch above returns and does not wait inside the
					// upload callbacks.
					regDb.insertUserDetails(new UserRequiredData(this));

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Rejects null, NA in any case and blank text.
	 */
	private boolean isValid(String s){
		return s!=null && !s.equalsIgnoreCase("NA") && !s.trim().equals("");
	}

	/**
	 * Releases the picked bitmap, reports success to the callback with a null exception and closes
	 * the screen.
	 */
	private void onFinish(){
		if (user_pic != null) {
			user_pic.recycle();
			user_pic = null;
		}
		MegoUserUtility.display(MegoUserLeo1stProfileSetUp.this,"Profile Updated");

		if (iProfileCallback != null)
			iProfileCallback.onDone(null);
		finish();
	}

	private void numberAlreadyUsed() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("ERROR").setMessage("Mobile Number is already registered.").setNegativeButton(android.R.string.ok,null);
		AlertDialog alert = dialog.create();
		alert.show();
	}

	/**
	 * Confirms a change of a verified number. Yes runs the given listener; no closes the dialog
	 * and nothing else happens.
	 */
	private void numberUpdate(DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("WARNING").setMessage("Your verified contact will be removed from your account. Do you really want to update your Mobile Number?").setPositiveButton(android.R.string.yes, onClickListener).setNegativeButton(android.R.string.no, null);
		AlertDialog alert = dialog.create();
		alert.show();
	}

	/**
	 * A type 8 error carries a JSON body: status 5 opens the number-in-use dialog and any other
	 * status shows its message. A type 20 error shows the raw text, and a body that cannot be
	 * parsed is ignored.
	 */
	@Override
	public void onErrorObtained(final String errormsg, final int responseType) {
		Gson mapper = new Gson();
		try {
			if (responseType == 8) {
				RegMultiResponse reg_response = mapper.fromJson(errormsg,
						RegMultiResponse.class);
				if (reg_response.status == NUMBER_ALREADY_USED) {
					numberAlreadyUsed();
				} else {
					MegoUserUtility.display(this,
							"Oops! " + reg_response.msg);
				}
			}
			if (responseType == 20) {
				MegoUserUtility.display(this,errormsg);
			}

		} catch (Exception e) {
		}


	}

	/**
	 * Resets the three flags, takes a fresh builder from SDK and fills it in a fixed order: basic,
	 * general, address, custom. Afterwards the flags tell whether every shown field passed; fields
	 * must already be set by manageViews.
	 */
	private UserProfileDetails.ProfileBuilder fetchInfo(){
		checkGeneral = true;
		checkBasic = true;
		checkAddress = true;

		profileBuilder = SDK.getInstance(this,null).getUserObject();

		checkBasic();
		checkGeneral();
		checkAddress();
		checkCustomFields();
		return profileBuilder;
	}


	private void checkAddress() {

		String address = getText(ed_address1,CAT_ADDRESS,isAddressline1Mandatory()) +"#"+
				getText(ed_address2,CAT_ADDRESS,isAddressline2Mandatory());

		if (address.equals("NA#NA")){
			address = "NA";
		}

		profileBuilder.setAddress(address);
		profileBuilder.setCity(getText(ed_city,CAT_ADDRESS,isCityMandatory()));
		profileBuilder.setState(getText(ed_state,CAT_ADDRESS,isStateMandatory()));
		profileBuilder.setPostal(getText(ed_postalcode,CAT_ADDRESS,isPostaCodeMandatory()));

		String country = "NA";
		// Country stays NA unless its row is shown.
		if (country_layout.getVisibility() == View.VISIBLE){
			country = getText(spinner_country,CAT_ADDRESS,isCountryMandatory());
		}
		profileBuilder.setCountry(country);
	}


	/**
	 * Reads the birthday, relationship and anniversary rows only when they are shown. A hidden
	 * birthday is sent as an empty string, while the other two are sent as NA.
	 */
	private void checkGeneral() {

		String bday = "";

		if (birthday_layout.getVisibility() == View.VISIBLE){
			bday = getText(txt_birthday,CAT_GENERAL,fields.isBDayMandatory());
		}
		profileBuilder.setBirthday(bday);


		String relation = "NA";
		if(relation_layout.getVisibility()==View.VISIBLE){
			relation = getText(spinner_relation,CAT_GENERAL,fields.isRelationMandatory());
		}
		profileBuilder.setRelationship(relation);

		String anniv = "NA";
		if(annvrsy_layout.getVisibility() == View.VISIBLE){
			anniv = getText(txt_annvrsry,CAT_GENERAL,fields.isAniverseryMandatory());
		}
		profileBuilder.setAnniversary(anniv);

	}

	/**
	 * Validates first name, last name and age under CAT_BASIC; the age is only checked here, and
	 * processSaveClick sets its value. Gender is set only when its row is shown, otherwise the
	 * builder keeps the value it came with from SDK.
	 */
	private void checkBasic() {

		profileBuilder.setFirstname(getText(ed_fname, CAT_BASIC,fields.isFNameMandatory()));
		profileBuilder.setLastname(getText(ed_lname, CAT_BASIC,fields.isLNameMandatory()));
		getText(ed_age,CAT_BASIC,fields.isAgeMandatory());

		if (gender_layout.getVisibility() == View.VISIBLE){
			profileBuilder.setGender(getText(gender_spinner,CAT_BASIC,fields.isGenderMandatory()));
		}

		// A non-empty number is sent with c_code in front, so 91 and 9876543210 give 919876543210,
		// the form that checkContact and the number display expect.
		if (contact_layout.getVisibility() == View.VISIBLE) {
			String contact = getText(ed_contact,CAT_BASIC,fields.isPhoneMandatory());
			if (!contact.equals("")) {
				profileBuilder.setPhoneno(c_code + contact);
			} else {
				profileBuilder.setPhoneno(contact);
			}
			profileBuilder.setCountryCode(c_code);
			// The leading '+' of txt_ccode is dropped, so the shared contact is saved as
			// "code:number"; a blank code gives ":number".
			share.setUserContact(txt_ccode.getText().toString().replace("+", "")
					+ ":" + contact);
		}

		// Email is sent only for anonymous users.
		if(MegoUser.isAnonymous()) profileBuilder.setAnonymousEmail(getText(ed_email,CAT_BASIC,fields.isEmailMandatory()));
	}

	/**
	 * A hidden field yields "NA". A visible field yields its trimmed text, even if empty. An empty
	 * mandatory or invalid visible field clears its category flag, and processSaveClick then
	 * refuses to send.
	 */
	private String getText(EditText editText,int type,boolean isMandatory) {
		System.out.println("surender isMandatory " + isMandatory);
		String text = "NA";
		if (editText.getVisibility() == View.VISIBLE) {
			text = editText.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				System.out.println("<<<checking ProfileSetup.getText()s "+editText.toString());
				if (isMandatory) {
					setError(type);
					if (testError(type))editText.setError("Required");
				}
			}else{
				if (isInvalid(editText,type)){
					System.out.println("<<<checking checkValidation "+editText.toString());
					setError(type);
					if (testError(type))editText.setError("Not valid");
				}else {
					editText.setError(null);
				}
			}
		}
		return text;
	}

	/**
	 * Same rules as the EditText overload. Java picks an overload by the static type, so plain
	 * TextViews such as the date and choice rows come here and edit boxes go to the other one;
	 * isInvalid is chosen the same way.
	 */
	private String getText(TextView textView,int type,boolean isMandatory) {
		String text = "NA";
		if (textView.getVisibility() == View.VISIBLE) {
			text = textView.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				System.out.println("<<<checking ProfileSetup.getText()s "+textView.toString());
				if (isMandatory) {
					setError(type);
					if (testError(type))textView.setError("Required");
				}
			}else{
				if (isInvalid(textView,type)){
					System.out.println("<<<checking checkValidation "+textView.toString());
					setError(type);
					if (testError(type))textView.setError("Not valid");
				}else {
					textView.setError(null);
				}
			}
		}
		return text;
	}


	/**
	 * Returns true when the text fails its check.
	 * Age fails above AGE_VALIDATION, first and last names fail when they do not match
	 * NAMEPATTERN, and the contact fails under 7 characters after trimming. For example, "98765"
	 * has length 5, so it returns true. Any other field always returns false.
	 */
	private boolean isInvalid(EditText editText,int type){
		// Fields are matched by identity against the member views. result is true throughout, so
		// every return of result means invalid.
		boolean result=true;
		if (editText == ed_age){
			// The age text is parsed as an int: 151 is invalid and 150 passes.
			if (Integer.parseInt(editText.getText().toString()) > AGE_VALIDATION ) return result;
		}else if (editText == ed_fname){
			System.out.println("<<<checking checkValidation ed_fname1 ");
			if (!MegoUserUtility.NAMEPATTERN.matcher(ed_fname.getText().toString()).matches()) {
				System.out.println("<<<checking checkValidation ed_fname2 ");
				return result;
			}
		}else if (editText == ed_lname){
			System.out.println("<<<checking checkValidation ed_lname1 ");
			if (!MegoUserUtility.NAMEPATTERN.matcher(ed_lname.getText().toString()).matches()){
				System.out.println("<<<checking checkValidation ed_lname2 ");
				return result;
			}
		}else if (editText == ed_contact){
			System.out.println("<<<checking checkValidation ed_contact ");
			if (ed_contact.getText().toString().trim().length() < 7){
				return result;
			}
		}

		return false;
	}

	/**
	 * Returns true, meaning invalid, only when the age field is shown and the birthday's year
	 * differs from the current year minus the entered age, one year more if the birthday is still
	 * to come this year. If the age is blank or not numeric, it counts as 0, so only the current
	 * year passes.
	 */
	private boolean isInvalid(TextView editText,int type){
		boolean result=false;
		if (editText == txt_birthday) {
			if (ed_age.getVisibility() == View.VISIBLE) {
				Date date = MegoUserUtility.getInDateFormate(editText.getText().toString(),"dd/MM/yyyy");
				Calendar datecalendar = Calendar.getInstance();
				datecalendar.setTime(date);
				// Example: with age 40 and a birthday earlier in the year than today, the birthday
				// must fall in the current year minus 40.
				if (ed_age.getVisibility() == View.VISIBLE) {
					int age = 0;
					try {
						age = Integer.parseInt(ed_age.getText().toString().trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					Calendar calendar = Calendar.getInstance();
					// A birthday still to come this year lies one more year back.
					if (datecalendar.get(Calendar.MONTH) > calendar.get(Calendar.MONTH) || (datecalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && datecalendar.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH))) age++;
					calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age);

					System.out.println("<<<checking MegoUserLeo1stProfileSetUp.onDateSet " + year + " " + calendar.get(Calendar.YEAR));
					if (datecalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
					System.out.println("<<<checking MegoUserLeo1stProfileSetUp.checkValidation correct");
					}else{
					System.out.println("<<<checking MegoUserLeo1stProfileSetUp.checkValidation error");
					result = true;
					}
				}
			}
		}
		return result;
	}



	/**
	 * Clears the flag of the given category; any other value changes nothing.
	 */
	private void setError(int type){

		switch (type)
		{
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
	 * Returns the constant switch of the category, and false for any other value.
	 */
	private boolean testError(int type){

		boolean result=false;
		switch (type)
		{
			case CAT_BASIC:
				if (testBasic)result = true;
				break;
			case CAT_GENERAL:
				if (testGeneral)result = true;
				break;
			case CAT_ADDRESS:
				if (testAddress)result = true;
				break;
		}
		return result;
	}


	/**
	 * Waits 100 ms on a new thread, then posts the scroll to the Handler, which belongs to the
	 * calling thread's looper, here the main thread. The delay gives the newly shown address block
	 * time to be laid out before the view scrolls to the bottom.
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
	 * Opens the SMS verification screen; when the user returns, onResume reads the stored
	 * verification status.
	 */
	private void verifyMobile() {

		Intent intent = new Intent(this, MegoUserCSmsVerification.class);
		startActivity(intent);

	}

	/**
	 * Shows a list dialog of the given options; the choice replaces the text view's text and
	 * clears its error. The extra actions are chosen by comparing the title with resource strings,
	 * so those titles must stay distinct.
	 */
	private void showDropDialog(final TextView textView, final String title,
			final String[] arrayList) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setIcon(null);
		builder.setItems(arrayList, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int item) {

				String strName = arrayList[item];
				textView.setText(strName);
				textView.setError(null);

				// Single hides the anniversary row and any other choice shows it, but only when
				// anniversary is enabled in the config.
				if (title.equalsIgnoreCase(getString(R.string.megouser_Relationship)) && regConfig != null) {

					if (isAnnivEnabled) {
						if (textView.getText().toString()
								.equalsIgnoreCase("Single")) {
							if (annvrsy_layout.getVisibility() == View.VISIBLE)
								annvrsy_layout.setVisibility(View.GONE);
						} else {

							annvrsy_layout.setVisibility(View.VISIBLE);
						}
					}

				}

				if (title.equalsIgnoreCase(getString(R.string.megouser_Country))) {

					if (countery_list == null) {
						countery_list = MegoUserUtility.getCounteryInfoList(MegoUserLeo1stProfileSetUp.this);
					}

					 // The code comes from the country list at the chosen index, so the list and
					 // the country array must share their order. c_code changes even when the code
					 // label is disabled for a verified number, and then the label keeps its old
					 // text.
					 c_code = countery_list.get(item).zipcode;
					System.out.println("<<<checking countrycode "+c_code);
					String txt_ccodeText = String.format(
							getString(R.string.megouser_plus), c_code);
					if(txt_ccode.isEnabled()) {
						txt_ccode.setText(txt_ccodeText);
					}
				}

			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Each mandatory check scans mandatoryFields for its field name, ignoring case. The two
	 * address line checks accept a null list; the others expect manageViews to have set it.
	 */
	private boolean isAddressline1Mandatory(){

		if (mandatoryFields!=null && mandatoryFields.size() > 0) {

			for (int i = 0; i < mandatoryFields.size(); i++) {
				if (mandatoryFields.get(i).equalsIgnoreCase("addressline1")) {
					return true;
				}
			}
		}
		return false;
	}


	private boolean isAddressline2Mandatory(){
		
		if (mandatoryFields!=null && mandatoryFields.size() > 0) {
			
			for (int i = 0; i < mandatoryFields.size(); i++) {
				if (mandatoryFields.get(i).equalsIgnoreCase("addressline2")) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isCountryMandatory(){
		if (mandatoryFields.size() > 0) {
			for (int i = 0; i < mandatoryFields.size(); i++) {
				if (mandatoryFields.get(i).equalsIgnoreCase("country")) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isStateMandatory(){
		if (mandatoryFields.size() > 0) {
			for (int i = 0; i < mandatoryFields.size(); i++) {
				if (mandatoryFields.get(i).equalsIgnoreCase("state")) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isCityMandatory(){
		if (mandatoryFields.size() > 0) {
			for (int i = 0; i < mandatoryFields.size(); i++) {
				if (mandatoryFields.get(i).equalsIgnoreCase("city")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Matches the config name postalcode.
	 */
	private boolean isPostaCodeMandatory(){
		if (mandatoryFields.size() > 0) {
			for (int i = 0; i < mandatoryFields.size(); i++) {
				if (mandatoryFields.get(i).equalsIgnoreCase("postalcode")) {
					return true;
				}
			}
		}
		return false;
	}



	/**
	 * Opens the gallery for an image; the result comes back to onActivityResult under
	 * RESULT_LOAD_IMAGE.
	 */
	private final OnClickListener pick_image = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, RESULT_LOAD_IMAGE);
		}
	};
}
