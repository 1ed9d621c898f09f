/*
 * Shows a profile form whose visible fields, required fields and layout come from a cached
 * registration config, or from channel fields when those are present. The form is first filled
 * from a cached profile; on the first resume a fresh profile is fetched and the form is filled
 * again. On save, every visible field is checked by category (basic, general, address). Only when
 * all categories pass, and any required picture is present, is a profile-setup request with
 * response type 8 sent. A successful response writes the submitted values into the local database
 * and preferences, optionally uploads a new picture with one retry, then notifies the registered
 * callback and closes.
 */
package com.syrofen.activities.leosecond;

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
 * Serves as its own click listener for every row and button, and as the controller's response
 * listener. Response type 8 is the profile-setup request; type 20 is only handled as an error from
 * the picture upload path.
 */
public class MegoUserLeoSecondProfileSetUp extends ProfileActivity implements View.OnClickListener,
		MegoUserResponse {
	/**
	 * Request code for the gallery pick started by pick_image. It is matched again in
	 * onActivityResult.
	 */
	private static final int RESULT_LOAD_IMAGE = 101;
	private IProfileCallback iProfileCallback;
	/**
	 * Picker ids passed to showPicker. Any id other than BDAY_PICK opens the anniversary picker.
	 */
	private static final int BDAY_PICK = 102;
	private static final int ANNIV_PICK = 103;
	private EditText ed_fname, ed_lname, ed_age, ed_contact, ed_postalcode,
			ed_city, ed_state, ed_address1, ed_address2, ed_email;
	private CircularImageView image_circular;
	private ImageView img_banner;
	private TextView gender_spinner, spinner_relation, spinner_country;
	/**
	 * Date both pickers open on. It starts as today, manageViews moves the year back by the stored
	 * age, and each picked date overwrites it, so the two pickers share one date.
	 */
	private int year, month, day;
	private FrameLayout profilepic_frame;
	/**
	 * Lower bound of the stored age group, or 0 when the profile has none. A value of 0 leaves the
	 * age field blank.
	 */
	private int user_age;
	private RegConfig regConfig;
	private ScrollView scrollView;
	private String[] gender_arr, country_arr, relation_arr;
	private AuthorisedPreference authorisedPreference;
	private LinearLayout btn_verifymobile, contact_layout, layout_address,
			layout_custom;
	private LinearLayout old_fname_lname, new_fname_lname;
	private Button btn_skip, btn_save;
	private Bitmap user_pic;
	private SpotsDialog dialog;
	/**
	 * Profile data shown in the form. It starts from the cached JSON, is replaced by the fetched
	 * profile in onResume, and is written back to preferences after a successful save.
	 */
	private ProfileDetailsResponse basic_setup;
	/**
	 * Becomes true only after a profile fetch succeeds, so later resumes skip the fetch. A failed
	 * fetch leaves it false, and the next resume tries again.
	 */
	private boolean fetchProfile;
	private UserProfileDetails user_details;
	private MegoUserController controller;
	private ImageLoader imageLoader;
	private TextView txt_birthday, txt_annvrsry;
	private RelativeLayout birthday_layout, annvrsy_layout, relation_layout,
			gender_layout, country_layout;
	private MegoUserDBase regDb;
	private TextView txt_verification_status, txt_ccode;

	private GetChannelResponse getChannelResponse;
	/**
	 * Field switches chosen in manageViews: channel fields when the cached channel has them,
	 * otherwise the basic fields of the registration config.
	 */
	private Fields fields;
	/**
	 * Highest accepted age. isInvalid flags anything above it.
	 */
	private static final int AGE_VALIDATION = 150;
	/**
	 * Status value in a type 8 error body that opens the "already registered" dialog instead of a
	 * plain message.
	 */
	private static final int NUMBER_ALREADY_USED = 5;
	private boolean isAnnivEnabled;
	/**
	 * Keys of required fields, matched without regard to case by the is*Mandatory helpers at the
	 * end of the class.
	 */
	private ArrayList<String> mandatoryFields;
	/**
	 * Country dialing code without a leading "+". It is prefixed to the phone number when saving
	 * and stripped from the stored number when showing it.
	 */
	private String c_code;
	private ArrayList<CountryInfo> countery_list;
	private MegoUserData share;
	/**
	 * Set once a picture upload begins. While it is set, processSaveClick refuses to submit again.
	 */
	private boolean isUpdatingPicture;

	/**
	 * Request builder refilled by fetchInfo on each save attempt and on a successful response.
	 */
	private UserProfileDetails.ProfileBuilder profileBuilder;

	/**
	 * Validation categories. Each visible field is checked under one of them, and setError clears
	 * the matching check flag.
	 */
	private static final int CAT_BASIC = 1, CAT_GENERAL = 2, CAT_ADDRESS = 3;
	/**
	 * All three must stay true for a request to be sent. fetchInfo sets them back to true before
	 * every validation pass.
	 */
	private boolean checkBasic = true, checkGeneral = true, checkAddress = true;
	/**
	 * Read by testError to decide whether to put an error message on a field. All three are
	 * constant true.
	 */
	private final boolean testBasic = true, testGeneral = true, testAddress = true;

	/**
	 * False when the picture frame is shown but there is neither a stored picture path nor a newly
	 * picked bitmap, which blocks the save.
	 */
	private boolean checkProfilePic = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		// May be null when nothing registered a callback. Every use checks for null first.
		iProfileCallback = ProfileListener.getInstance().get();
		System.out.println("<<<checking ProfileSetup.onCreate "
				+ iProfileCallback);
		share = MegoUserData.getInstance(this);
		imageLoader = new ImageLoader(getApplicationContext());
		MegoUserUtility.setScreenOrientation(this);
		regDb = new MegoUserDBase(this);
		authorisedPreference = new AuthorisedPreference(this);
		// Runs before the layout is set because manageViews reads basic_setup.
		getBasicSetup();
		setContentView(R.layout.megouser_leosecond_profilesetup);
		// The views must be bound before manageViews and initCustomFieldViews use them.
		// layout_custom in particular must exist before custom fields are added to it.
		init();
		manageViews();
		initCustomFieldViews();
	}

	/**
	 * Adds one inflated EditText per stored custom field flagged for the profile. Each one is
	 * tagged with the field id, so updateValues can find it by tag and checkCustomFields can read
	 * the id back.
	 */
	private void initCustomFieldViews() {
		ArrayList<CustomFeildValues> data = regDb.fetchExtraCustomFeilds();
		System.out.println("<<<checking MegoUserProfileSetUpNew.init "
				+ data.size());
		for (int i = 0; i < data.size(); i++) {
			CustomFeildValues customFeildValues = data.get(i);
			if (customFeildValues.showInProfile()) {
				System.out.println("<<<checking MegoUserProfileSetUpNew.init "
						+ data.get(i).name);
				EditText editText = (EditText) View.inflate(this,
						R.layout.megouser_leosecond_profile_field, null);
				editText.setTag(data.get(i).id);
				editText.setHint(data.get(i).name);
				// A stored value that is null, "NA" or empty leaves the field blank, so only the
				// hint shows.
				if (!setValue(regDb.fetchCustomFeild(data.get(i).id).value)
						.equals("")) {
					editText.setText(regDb.fetchCustomFeild(data.get(i).id).value);
				}
				layout_custom.addView(editText);
				// The height is set after addView. A view inflated with no parent has no layout
				// params until the parent assigns defaults during addView.
				editText.getLayoutParams().height = getResources()
						.getDimensionPixelSize(
								R.dimen.megouser_skyblue_profile_btn_height_new1);
			}
		}
	}

	/**
	 * Every child of layout_custom is treated as an EditText, so nothing else may be added to that
	 * layout. Each value is validated under the address category, so an empty mandatory custom
	 * field blocks the save through checkAddress. A hidden field is sent as "NA".
	 */
	private void checkCustomFields() {
		// check for custom field is empty or not
		ArrayList<ProfileCustomField> list = new ArrayList<ProfileCustomField>();
		for (int i = 0; i < layout_custom.getChildCount(); i++) {
			EditText editText = (EditText) layout_custom.getChildAt(i);
			String tag = (String) editText.getTag();
			String name = editText.getHint().toString();
			String value = getText(editText, CAT_ADDRESS, fields.isCustomMandatory(tag));

			ProfileCustomField profileCustomField = new ProfileCustomField();
			profileCustomField.id = tag;
			profileCustomField.name = name;
			profileCustomField.value = value;
			profileCustomField.unit = "";

			list.add(profileCustomField);
		}
		profileBuilder.setCustom(list);
	}

	/**
	 * Sets c_code from the country list entry picked by
	 * MegoUserUtility.GetCountryZipCodePos.
	 */
	private void getCountryCode() {
		// The country list is loaded once and shared with findCCode and the country dialog.
		if (countery_list == null) {
			countery_list = MegoUserUtility.getCounteryInfoList(this);
		}
		int pos = MegoUserUtility.GetCountryZipCodePos(this);
		// The position from the utility indexes this same list, so the two must stay in the same
		// order.
		c_code = countery_list.get(pos).zipcode;
	}

	/**
	 * Returns the code of the first country whose name matches without regard to case, or "IN"
	 * when none matches.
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
	 * Uses the cached profile JSON unless it is "NA". If parsing throws, or nothing is cached, an
	 * empty response is used instead. Its null fields later read as "" through setValue.
	 */
	private void getBasicSetup() {
		if (!share.getBasicInfo().equalsIgnoreCase("NA")) {
			Gson mapper = new Gson();
			try {
				basic_setup = mapper.fromJson(share.getBasicInfo(),
						ProfileDetailsResponse.class);
				// Returning here skips the empty-response fallback below.
				return;
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("<<<checking ProfileSetup.getBasicSetup() "
						+ e);
			}
		}
		basic_setup = new ProfileDetailsResponse();
	}

	private void init() {

		ed_email = (EditText) findViewById(R.id.ed_email);
		img_banner = (ImageView) findViewById(R.id.img_banner);

		// The pickers start at today. manageViews later moves the year back by the stored age.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		layout_custom = (LinearLayout) findViewById(R.id.layout_custom);

		gender_arr = getResources().getStringArray(R.array.megouser_gender);
		country_arr = getResources().getStringArray(
				R.array.megouser_countries_array);
		relation_arr = getResources().getStringArray(
				R.array.megouser_relations);

		scrollView = (ScrollView) findViewById(R.id.scrollView);

		layout_address = (LinearLayout) findViewById(R.id.layout_address);

		country_layout = (RelativeLayout) findViewById(R.id.country_layout);
		gender_layout = (RelativeLayout) findViewById(R.id.gender_layout);
		birthday_layout = (RelativeLayout) findViewById(R.id.birthday_layout);
		relation_layout = (RelativeLayout) findViewById(R.id.relation_layout);
		annvrsy_layout = (RelativeLayout) findViewById(R.id.annvrsy_layout);

		old_fname_lname = (LinearLayout) findViewById(R.id.old_fname_lname);
		new_fname_lname = (LinearLayout) findViewById(R.id.new_fname_lname);
		btn_verifymobile = (LinearLayout) findViewById(R.id.btn_verifymobile);
		contact_layout = (LinearLayout) findViewById(R.id.contact_layout);

		txt_verification_status = (TextView) findViewById(R.id.txt_verification_status);
		txt_ccode = (TextView) findViewById(R.id.txt_ccode);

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

		// The theme colour is applied only when one is stored, meaning it is not "NA".
		if (!share.getThemeColor().equals("NA")) {
			btn_save.setBackgroundColor(Color.parseColor(share.getThemeColor()));
		}

		// Every row and button routes to onClick, which dispatches by view id.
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
	 * Shows only the fields switched on in the config and fills them from basic_setup. When the
	 * partner field in a row is hidden, the remaining field is widened to weight 2 with no
	 * margins. Rows are paired city/state, country/postal code and age/gender.
	 */
	private void manageViews() {
		// The age group is stored as a range or "65+". For example, "25-34" gives user_age 25 and
		// "65+" gives 65. An empty group leaves user_age at 0.
		String age = setValue(basic_setup.agegroup);
		if (!age.equalsIgnoreCase("")) {
			if (!age.equalsIgnoreCase("65+")) {
				user_age = Integer.parseInt((setValue(basic_setup.agegroup))
						.split("-")[0]);
			} else if ((setValue(basic_setup.agegroup)).equalsIgnoreCase("65+")) {
				user_age = 65;
			}
		}
		// Moves the picker year back by the age. For example, age 25 makes the birthday picker
		// open 25 years before the current year.
		year = year - user_age;
		Gson mapper = new Gson();
		// Channel fields win over the config's basic fields whenever a cached channel response
		// carries them. If parsing throws, the catch leaves fields as it was.
		try {
			regConfig = mapper.fromJson(share.getRegConfig(),
					RegConfig.class);
			Basic basic = regConfig.configDetails.basic;
			if (!share.getChannel().equalsIgnoreCase("NA")) {
				System.out.println("<<<checking alex getchannel");
				getChannelResponse = mapper.fromJson(share.getChannel(),
						GetChannelResponse.class);
			}
			if (getChannelResponse == null
					|| getChannelResponse.fields == null) {
				fields = basic.fields;
			} else {
				fields = getChannelResponse.fields;
			}
		} catch (Exception e) {
		}
		mandatoryFields = fields.mandatory;
		if (fields.isEmailEnabled()) {
			ed_email.setVisibility(View.VISIBLE);
			ed_email.setText(setValue(basic_setup.email));
			// Only anonymous users may edit the email. For everyone else it is shown read-only.
			if (!MegoUser.isAnonymous()) {
				ed_email.setEnabled(false);
			}
		}

		AddressFeilds addressFeilds = fields.addressfields;
		isAnnivEnabled = fields.isAnnivEnabled();
		System.out.println("<<<checking acme profiletest "
				+ fields.isGeneralEnabled());
		if (fields.isGeneralEnabled()) {
			System.out.println("<<<checking acme profiletest "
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
				if (!setValue(basic_setup.relationship).equalsIgnoreCase("")) {
					spinner_relation.setText(setValue(basic_setup.relationship));
				}
				// "Single" hides the anniversary row even when the config enables it.
				// showDropDialog applies the same rule when the relationship changes.
				if ((setValue(basic_setup.relationship))
						.equalsIgnoreCase("Single")) {
					annvrsy_layout.setVisibility(View.GONE);
				}
			}
		}

		if (addressFeilds.isEnabled()) {
			layout_address.setVisibility(View.VISIBLE);

			String[] addr = { "", "" };
			if (!setValue(basic_setup.address).equalsIgnoreCase("")) {
				addr = (setValue(basic_setup.address)).split("#");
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
				// City and state share a row. With state hidden, city takes the whole row.
				if (!addressFeilds.isStateEnabled()) {
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_city
							.getLayoutParams();
					layoutParams_age.weight = 2.0f;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}

			if (addressFeilds.isCountryEnabled()) {
				country_layout.setVisibility(View.VISIBLE);
				if (!setValue(basic_setup.country).equalsIgnoreCase("")) {
					spinner_country.setText(setValue(basic_setup.country));
				}
				if (!addressFeilds.isPCodeEnabled()) {
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) country_layout
							.getLayoutParams();
					layoutParams_age.weight = 2.0f;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}

			if (addressFeilds.isPCodeEnabled()) {
				ed_postalcode.setVisibility(View.VISIBLE);
				if (!addressFeilds.isCountryEnabled()) {
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_postalcode
							.getLayoutParams();
					layoutParams_age.weight = 2.0f;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}

			if (addressFeilds.isStateEnabled()) {
				ed_state.setVisibility(View.VISIBLE);
				ed_state.setText(setValue(basic_setup.state));
				if (!addressFeilds.isCityEnabled()) {
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_state
							.getLayoutParams();
					layoutParams_age.weight = 2.0f;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}
		}

		if (fields.isFNameEnabled()) {
			ed_fname.setVisibility(View.VISIBLE);
			ed_fname.setText(MegoUserSDK.getFirstname(this, setValue(basic_setup.firstname)));
			// Without a profile picture, the name block widens to weight 4 and the second name row
			// is shown with a top margin. The last-name branch below repeats this, so either name
			// alone is enough.
			if (!fields.isProfilePicEnabled()) {
				((LinearLayout.LayoutParams) old_fname_lname.getLayoutParams()).weight = 4.0f;
				old_fname_lname.setPadding(0, 0, 0, 0);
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
				((LinearLayout.LayoutParams) old_fname_lname.getLayoutParams()).weight = 4.0f;
				old_fname_lname.setPadding(0, 0, 0, 0);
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
			if (user_age != 0) {
				ed_age.setText(String.valueOf(user_age));
			}
			// With gender hidden, age takes the whole row. It gets a top margin only when no
			// picture sits beside the names.
			if (!fields.isGenderEnabled()) {
				LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_age
						.getLayoutParams();
				layoutParams_age.weight = 2.0f;
				int margin = MegoUserUtility.getDimen(this,
						R.dimen.megouser_profilesetup_topmargin, true);
				if (fields.isProfilePicEnabled()) {
					layoutParams_age.setMargins(0, 0, 0, 0);
				} else {
					layoutParams_age.setMargins(0, margin, 0, 0);
				}
			}
		}

		if (fields.isGenderEnabled()) {
			gender_layout.setVisibility(View.VISIBLE);
			if (!setValue(basic_setup.gender).equalsIgnoreCase("")) {
				gender_spinner.setText(setValue(basic_setup.gender));
			}
			if (!fields.isAgeEnabled()) {
				LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) gender_layout
						.getLayoutParams();
				layoutParams_age.weight = 2.0f;
				layoutParams_age.setMargins(0, 0, 0, 0);

			}
		}
		// The picture row is clickable to pick from the gallery. It shows the stored image, or the
		// default drawable when the stored path is "NA" or empty.
		if (fields.isProfilePicEnabled()) {
			profilepic_frame.setVisibility(View.VISIBLE);
			String image_link = share.getUser_ImgPath();
			image_circular.setOnClickListener(pick_image);
			image_circular
					.getLayoutParams()
					.height = getResources()
					.getDimensionPixelSize(
							R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
			image_circular
					.getLayoutParams()
					.width = getResources()
					.getDimensionPixelSize(
							R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
			System.out.println("<<<checking profile imagepath =" + image_link);
			if (image_link.equalsIgnoreCase("NA")
					|| image_link.equalsIgnoreCase("")) {
				image_circular
						.setImageDrawable(ContextCompat.getDrawable(
								MegoUserLeoSecondProfileSetUp.this,
								R.drawable.megouser_default_pic));
				image_circular
						.setImageResource(R.drawable.megouser_default_pic);
			} else
				imageLoader.DisplayImage(share.getUser_ImgPath(), this,
						image_circular, "MEDIUM",
						R.drawable.megouser_default_pic);

			// With both name fields hidden, the picture frame takes their width.
			if ((!fields.isFNameEnabled() && !fields.isLNameEnabled())) {
				((LinearLayout.LayoutParams) profilepic_frame.getLayoutParams()).weight = 4.0f;
			}
		}

		if (fields.isPhoneEnabled()) {
			contact_layout.setVisibility(View.VISIBLE);
			// c_code starts as the profile's country code. getCountryCode below sets it only
			// when the profile holds no code.
			if (!setValue(basic_setup.countrycode).equalsIgnoreCase("")) {
				c_code = basic_setup.countrycode;
			}
			// With a country field shown but no country in the profile, the code label is left
			// blank even if c_code is set.
			if (addressFeilds.isCountryEnabled()) {
				if (setValue(basic_setup.country).equalsIgnoreCase("")) {
					txt_ccode.setText("");
				} else {
					if (setValue(basic_setup.countrycode).equalsIgnoreCase(""))
						getCountryCode();
					txt_ccode.setText(String.format(
							getString(R.string.megouser_plus), c_code));
				}
			} else {
				if (setValue(basic_setup.countrycode).equalsIgnoreCase(""))
					getCountryCode();
				txt_ccode.setText(String.format(
						getString(R.string.megouser_plus), c_code));
			}
			// The stored number includes the code. For example, phoneno "919876543210" with c_code
			// "91" shows "9876543210". This relies on the stored number starting with the code.
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) {
				if (c_code != null) {
					ed_contact.setText((setValue(basic_setup.phoneno))
							.substring(c_code.length()));
				} else {
					ed_contact.setText((setValue(basic_setup.phoneno)));
				}
			}
			// The verify button appears only when a number exists and verification is switched on
			// in preferences.
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")
					& share.getVerify_No()) {
				btn_verifymobile.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Runs after a successful fetch and refills the already laid-out views from the new
	 * basic_setup. Each text cursor is placed at the end of its field. Field switches here come
	 * from the config's basic fields, not from the channel fields chosen in manageViews. It also
	 * sets the phone verification state and dismisses the loading dialog from onResume.
	 */
	private void updateValues() {

		System.out.println("<<<checking ProfileSetup.updateValues "
				+ basic_setup.phoneno_status);
		String age = setValue(basic_setup.agegroup);
		if (!age.equalsIgnoreCase("")) {
			if (!age.equalsIgnoreCase("65+")) {
				user_age = Integer.parseInt((setValue(basic_setup.agegroup))
						.split("-")[0]);
			} else if ((setValue(basic_setup.agegroup)).equalsIgnoreCase("65+")) {
				user_age = 65;
			}
		}
		// Recomputed from today, because the pickers may already have changed year.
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
				if (!setValue(basic_setup.relationship).equalsIgnoreCase("")) {
					spinner_relation.setText(setValue(basic_setup.relationship));
				}
				if ((setValue(basic_setup.relationship))
						.equalsIgnoreCase("Single")) {
					annvrsy_layout.setVisibility(View.GONE);
				}
			}
		}

		if (addressFeilds.isEnabled()) {

			String[] addr = { "", "" };
			if (!setValue(basic_setup.address).equalsIgnoreCase("")) {
				addr = (setValue(basic_setup.address)).split("#");
			}
			if (addressFeilds.isAddLine1Enabled()) {
				if (addr.length > 0) {
					ed_address1.setText(setValue(addr[0]));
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
					spinner_country.setText(setValue(basic_setup.country));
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
			String fname = MegoUserSDK.getFirstname(this, setValue(basic_setup.firstname));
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
				image_circular
						.setImageDrawable(ContextCompat.getDrawable(
								MegoUserLeoSecondProfileSetUp.this,
								R.drawable.megouser_default_pic));
				image_circular
						.setImageResource(R.drawable.megouser_default_pic);
			} else {
				imageLoader.DisplayImage(share.getUser_ImgPath(), this,
						image_circular, "MEDIUM");
			}
		}

		if (fields.isPhoneEnabled()) {

			if (!setValue(basic_setup.countrycode).equalsIgnoreCase("")) {
				c_code = basic_setup.countrycode;
			}

			if (addressFeilds.isCountryEnabled()) {
				if (setValue(basic_setup.country).equalsIgnoreCase("")) {
					// Unlike manageViews, a known c_code is still shown here when the profile has
					// no country.
					if (c_code != null) {
						txt_ccode.setText(String.format(
								getString(R.string.megouser_plus), c_code));
					} else {
						txt_ccode.setText("");
					}
				} else {
					if (setValue(basic_setup.countrycode).equalsIgnoreCase(""))
						getCountryCode();
					txt_ccode.setText(String.format(
							getString(R.string.megouser_plus), c_code));
				}
			} else {
				if (setValue(basic_setup.countrycode).equalsIgnoreCase(""))
					getCountryCode();
				txt_ccode.setText(String.format(
						getString(R.string.megouser_plus), c_code));
			}

			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) {
				if (c_code != null) {
					ed_contact.setText((setValue(basic_setup.phoneno))
							.substring(c_code.length()));
					ed_contact.setSelection((setValue(basic_setup.phoneno))
							.substring(c_code.length()).length());
				} else {
					ed_contact.setText((setValue(basic_setup.phoneno)));
				}
			}
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")
					& share.getVerify_No()) {
				btn_verifymobile.setVisibility(View.VISIBLE);
			}

			System.out.println("<<<checking ProfileSetup.updateValues "
					+ basic_setup.phoneno_status);
			// A status of 1 means the number is verified. That is recorded in preferences, the
			// verify button stops responding, and the number and code are locked unless the
			// registration mode is "email". Any other status reverses all three.
			if (basic_setup.phoneno_status == 1) {

				share.setSMSVerificationStatus(true);
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status
						.setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onPostResume1 "
						+ share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}
			} else {
				share.setSMSVerificationStatus(false);
				btn_verifymobile.setOnClickListener(this);
				txt_verification_status
						.setText(getString(R.string.megouser_logreg_notverified));
				System.out.println("<<<checking profilesetup onPostResume2 "
						+ share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(true);
					txt_ccode.setEnabled(true);
				}
			}

		}

		// Fetched custom values are matched to views by field id. A field with no view, because it
		// was not flagged for the profile, is skipped.
		for (int i = 0; i < basic_setup.custom.size(); i++) {

			System.out
					.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom ");
			ProfileCustomField customField = basic_setup.custom.get(i);

			EditText editText = (EditText) layout_custom
					.findViewWithTag(customField.id);
			if (editText != null) {
				System.out
						.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom if");
				editText.setText(setValue(customField.value));
			}
		}
		// Closes the loading dialog opened in onResume. The error path of the fetch closes it too.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}

	/**
	 * Treats null and "NA" (any case) as empty, so views never show the sentinel.
	 */
	private String setValue(String data) {
		return (data == null || data.equalsIgnoreCase("NA")) ? "" : data;
	}

	/**
	 * Verification state is read from preferences on every resume, so returning from the SMS
	 * verification screen shows the new status.
	 */
	@Override
	public void onResume() {
		super.onResume();

		System.out.println("<<<checking profilesetup onResume "
				+ regConfig.configDetails.basic.fields.isPhoneEnabled());
		if (regConfig.configDetails.basic.fields.isPhoneEnabled()) {

			System.out.println("<<<checking profilesetup onResume "
					+ basic_setup.phoneno_status);
			if (share.getSMSVerificationStatus()) {
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status
						.setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onResume "
						+ share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}
			} else {
				btn_verifymobile.setOnClickListener(this);
				txt_verification_status
						.setText(getString(R.string.megouser_logreg_notverified));
				System.out.println("<<<checking profilesetup onPostResume2 "
						+ share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(true);
					txt_ccode.setEnabled(true);
				}
			}

		}

		// The fetch runs only until one succeeds. The dialog shown here is dismissed by
		// updateValues on success, or by the error branch below.
		if (!fetchProfile) {
			System.out.println("alex profile onPostResume");
			dialog = MegoUserController.startProgressDialog(this, "Loading...");
			dialog.show();
			AccountHandler accountHandler = new AccountHandler(this);
			accountHandler.fetchProfileDetails(new IFetchAccount() {
				@Override
				public void onComplete(MegoUserException meUserException,
						ProfileDetailsResponse profileDetailsResponse) {
					System.out.println("<<<checking ProfileSetup.onComplete ");
					if (meUserException == null) {
						fetchProfile = true;
						System.out
								.println("<<<checking ProfileSetup.onComplete1 "
										+ basic_setup.phoneno_status);
						// Replaces the cached profile with the fetched one before updateValues
						// reads it.
						basic_setup = profileDetailsResponse;
						System.out
								.println("<<<checking ProfileSetup.onComplete1 "
										+ basic_setup.phoneno_status);
						System.out
								.println("<<<checking ProfileSetup.onComplete1 "
										+ profileDetailsResponse.phoneno_status);
						updateValues();
					} else if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Toggles the address section. When it opens, the scroll view jumps to the bottom so the
		// section is in view.
		if (id == R.id.heading_address) {
			if (layout_address.getVisibility() == View.GONE) {
				layout_address.setVisibility(View.VISIBLE);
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
			// Skipping reports code 122 to the callback as an exception, not null, so the caller
			// can tell a skip from a save.
			if (iProfileCallback != null) {
				iProfileCallback.onDone(new MegoUserException(122,
						"User skipped profile setup"));
			}
			finish();
		} else if (id == R.id.btn_save) {
			saveProfile();
		} else if (id == R.id.btn_verifymobile) {

			System.out.println("<<<checking " + share.getUserContac());
			// Stores "code:number" from the current entry so the verification screen can read it.
			// Here the code is the raw c_code.
			share.setUserContact(c_code + ":"
					+ ed_contact.getText().toString().trim());
			System.out.println("<<<checking " + share.getUserContac());
			verifyMobile();
		}
	}

	/**
	 * The superclass hook runs first. In email mode, with a verified stored contact, a changed
	 * number must be confirmed in a dialog. "Yes" saves, and "No" leaves everything unchanged.
	 * Every other case saves at once.
	 */
	@Override
	public void saveProfile() {
		super.saveProfile();
		if (share.getReg_mode().equals("email")
				&& !share.getUserContac().equals("NA")
				&& share.getSMSVerificationStatus()) {
			if (!checkContact()) {
				System.out.println("<<<checking profile if -- " + checkContact()
						+ "----" + share.getUserContac().equals("NA") + "----"
						+ share.getSMSVerificationStatus());
				numberUpdate((dialog, which) -> {
					processSaveClick();
				});
			} else
				processSaveClick();
		} else {
			System.out.println("<<<checking profile else -- "
					+ "----" + share.getUserContac().equals("NA") + "----"
					+ share.getSMSVerificationStatus());
			processSaveClick();
		}
	}

	/**
	 * Compares the shown code and number with the stored phoneno, ignoring the leading "+". For
	 * example, "+91" and "9876543210" compare as "919876543210".
	 */
	private boolean checkContact() {
		// A hidden contact field counts as unchanged.
		if (ed_contact.getVisibility() == View.VISIBLE) {
			String filledContact = txt_ccode.getText().toString()
					+ ed_contact.getText().toString();
			System.out.println("<<<checking profile " + filledContact
					+ basic_setup.phoneno);
			return filledContact.replace("+", "")
					.equals(basic_setup.phoneno) ? true : false;
		}
		return true;
	}

	/**
	 * Rejects the save while a picture upload is running. fetchInfo validates every field and sets
	 * the check flags, so field errors show even when the picture rule then stops the save. The
	 * request goes out only when the builder exists and all three categories passed.
	 */
	private void processSaveClick() {
		if (!isUpdatingPicture) {
			UserProfileDetails.ProfileBuilder profileSetupRequest = fetchInfo();
			// Age is sent as the raw text, such as "30", not as a range. "NA" is sent when the age
			// field is hidden. checkBasic only validates age and never puts it into the builder.
			String age = "NA";
			if (ed_age.getVisibility() == View.VISIBLE) {
				age = ed_age.getText().toString().trim();
			}

			if (profilepic_frame.getVisibility() == View.VISIBLE) {
				if ((share.getUser_ImgPath().equals("NA")
						|| share.getUser_ImgPath().equals("")) && user_pic == null) {
					checkProfilePic = false;
				} else {
					checkProfilePic = true;
				}
			} else {
				checkProfilePic = true;
			}
			if (checkProfilePic) {
				System.out.println("<<<checking acme profileset up "
						+ profileSetupRequest + checkBasic + checkGeneral
						+ checkAddress);
				if (profileSetupRequest != null && checkBasic && checkGeneral
						&& checkAddress) {
					profileSetupRequest.setAgegroup(age);
					user_details = profileSetupRequest.build();
					// Response type 8 ties this request to the type 8 branches of
					// onResponseObtained and onErrorObtained.
					controller = new MegoUserController(
							MegoUserLeoSecondProfileSetUp.this,
							MegoUserLeoSecondProfileSetUp.this,
							8, true);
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
	 * Handles only a successful gallery pick. Any exception, such as an unreadable uri, is printed
	 * and the current picture stays.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
				// Opening the descriptor first makes an unreadable uri fail before any query. The
				// descriptor is closed in the finally below.
				ParcelFileDescriptor pfd = getContentResolver()
						.openFileDescriptor(data.getData(), "r");
				try {
				String imgPath;
				Uri imgUri = data.getData();

				// A content uri is resolved to a path through the media DATA column. When no
				// cursor comes back, the uri's own path is used.
				Cursor c = getContentResolver().query(imgUri, null, null, null,
						null);
				if (c == null) {
					imgPath = imgUri.getPath();
				} else {
					try {
						c.moveToFirst();
						int idx = c
								.getColumnIndex(MediaStore.MediaColumns.DATA);
						imgPath = c.getString(idx);
					} finally {
						c.close();
					}
				}
				System.out.println("<<<checking imgpath " + imgPath);
				// A path of two characters or fewer is ignored. The picked image is cropped to a
				// square the size of the circular view.
				if (imgPath != null && imgPath.length() > 2) {
					int height = getResources()
							.getDimensionPixelSize(
									R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
					// A remote path is downloaded through an AsyncTask, and the picture is set
					// when the download finishes, so the main thread does not wait for it.
					if (imgPath.contains("http")) {
						new MegoUserUtility.DownloadImage() {
							@Override
							protected void onPostExecute(Bitmap bitmap) {
								user_pic = ThumbnailUtils.extractThumbnail(bitmap, height,
										height);
								image_circular.setImageBitmap(user_pic);
							}
						}.execute(imgPath);
					} else {
						// A local file is decoded on the calling thread and shown at once.
						user_pic = ThumbnailUtils.extractThumbnail(
								MegoUserUtility.decodeFile(new File(imgPath), 128), height,
								height);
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
	 * Both pickers open on the shared year, month and day, and neither allows a date after today.
	 */
	@SuppressLint("InlinedApi")
	private Dialog showPicker(int id) {
		if (id == BDAY_PICK) {
			DatePickerDialog picker = new DatePickerDialog(
					MegoUserLeoSecondProfileSetUp.this, bday_Listener, year,
					month, day);
			picker.getDatePicker().setMaxDate(
					Calendar.getInstance().getTimeInMillis());
			return picker;
		} else {
			DatePickerDialog picker = new DatePickerDialog(
					MegoUserLeoSecondProfileSetUp.this, anni_Listener, year,
					month, day);
			picker.getDatePicker().setMaxDate(
					Calendar.getInstance().getTimeInMillis());
			return picker;
		}
	}

	private final DatePickerDialog.OnDateSetListener bday_Listener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// Saves the picked date into the shared fields, so either picker reopens on it.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// When age is shown, the birth year must equal the current year minus the entered age,
			// one year more if the birthday is still to come this year. For example, age 30 needs a
			// year 30 below the current one, or 31 for a birthday later this year. Text that is not
			// a number counts as 0.
			if (ed_age.getVisibility() == View.VISIBLE) {
				int age = 0;
				try {
					age = Integer.parseInt(ed_age.getText().toString().trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
				Calendar calendar = Calendar.getInstance();
				// Example: today is 10 March, the entered age is 30 and the picked date is 5
				// December. The birthday is still to come, so age becomes 31 and the year must be
				// the current year minus 31.
				if (month > calendar.get(Calendar.MONTH)
						|| (month == calendar.get(Calendar.MONTH) && day > calendar.get(Calendar.DAY_OF_MONTH))) {
					age++;
				}
				calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age);
				System.out
						.println("<<<checking MegoUserLeoSecondProfileSetUp.onDateSet "
								+ year + " " + calendar.get(Calendar.YEAR));
				if (year == calendar.get(Calendar.YEAR)) {
					System.out
							.println("<<<checking MegoUserLeoSecondProfileSetUp.onDateSet correct");
					// Calendar months count from 0, so 1 is added. The text reads like
					// "5/12/1990", and isInvalid later parses it as dd/MM/yyyy.
					txt_birthday
							.setText(new StringBuilder().append(day).append("/")
									.append(month + 1).append("/").append(year));
					txt_birthday.setError(null);
				} else {
					System.out
							.println("<<<checking MegoUserLeoSecondProfileSetUp.onDateSet error");
					// On a mismatch the birthday text is left as it was, although the shared date
					// has already moved.
					MegoUserUtility.display(MegoUserLeoSecondProfileSetUp.this,
							"Age and Date of birth field does not matched");
				}
			} else {
				txt_birthday.setText(new StringBuilder().append(day).append("/")
						.append(month + 1).append("/").append(year));
				txt_birthday.setError(null);
			}
		}
	};

	/**
	 * Anniversary dates are not validated. They still overwrite the shared date used by the
	 * birthday picker.
	 */
	private final DatePickerDialog.OnDateSetListener anni_Listener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			txt_annvrsry
					.setText(new StringBuilder().append(day).append("/")
							.append(month + 1).append("/").append(year));
			txt_annvrsry.setError(null);
		}
	};

	/**
	 * Opens the gallery for images. The result comes back to onActivityResult under
	 * RESULT_LOAD_IMAGE.
	 */
	private final View.OnClickListener pick_image = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, RESULT_LOAD_IMAGE);
		}
	};

	/**
	 * A status of 1 or more in a type 8 response counts as success. The new ids, names and every
	 * valid submitted value go into preferences and the local database, then the picture is
	 * uploaded if one was picked. A status below 1 does nothing, and any exception is printed.
	 */
	@Override
	public void onResponseObtained(Object response, int responseType,
			boolean isCachedData) {
		RegMultiResponse reg_response;
		Gson mapper = new Gson();
		if (responseType == 8) {
			try {
				// The dialing code is stored before parsing, so it is kept even if the body does
				// not parse.
				share.setCCode(c_code);
				reg_response = mapper.fromJson(response.toString(),
						RegMultiResponse.class);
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
					// Rebuilding through fetchInfo validates again and resets the check flags.
					// Only the names are taken from this build.
					UserProfileDetails userProfileDetails = fetchInfo()
							.build();
					share.setUserFirstName(userProfileDetails.getFirstname());
					share.setUserLastName(userProfileDetails.getLastname());

					AuthorisedPreference authorisedPreference = new AuthorisedPreference(
							MegoUserLeoSecondProfileSetUp.this);
					// The email stands in as the display name when no first name was sent.
					if (isValid(user_details.getFirstname())) {
						authorisedPreference.setString("user_first_name",
								user_details.getFirstname());
					} else if (isValid(user_details.getEmail())) {
						authorisedPreference.setString("user_first_name",
								user_details.getEmail());
					}
					// updating user details in table
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getFirstname());
					if (isValid(user_details.getFirstname())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getFirstNameField(user_details.getFirstname()));
					}
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getLastname());
					if (isValid(user_details.getLastname())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getLastNameField(user_details.getLastname()));
					}
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getAgegroup());
					if (isValid(user_details.getAgegroup())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getAgeGroupField(user_details.getAgegroup()));
					}
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getGender());
					if (isValid(user_details.getGender())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getGenderField(user_details.getGender()));
					}
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getBirthday());
					if (isValid(user_details.getBirthday())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getBirthdayField(user_details.getBirthday()));
					}
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getAddress());
					// A submitted address that contains "#" and is not just "#" is split with
					// limit -1, so an empty part survives. For example, "12 Main#" gives "12 Main"
					// and "". Any other value, such as "NA" or "#", is written whole to both
					// address lines.
					if (isValid(user_details.getAddress())
							&& !user_details.getAddress().equals("#")
							&& user_details.getAddress().contains("#")) {
						String[] data = user_details.getAddress()
								.split("#", -1);
						regDb.updateCustomFeild(MegoUserUtility
								.getAddressField(data[0]));
						regDb.updateCustomFeild(MegoUserUtility
								.getAddressL2Field(data[1]));
					} else {
						regDb.updateCustomFeild(MegoUserUtility
								.getAddressField(user_details.getAddress()));
						regDb.updateCustomFeild(MegoUserUtility
								.getAddressL2Field(user_details.getAddress()));
					}
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getCity());
					if (isValid(user_details.getCity())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getCityField(user_details.getCity()));
					}
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getState());
					if (isValid(user_details.getState())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getStateField(user_details.getState()));
					}
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getPostal());
					if (isValid(user_details.getPostal())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getPostalField(user_details.getPostal()));
					}
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getCountry());
					if (isValid(user_details.getCountry())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getCountryField(user_details.getCountry()));
					}
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getRelationship());
					if (isValid(user_details.getRelationship())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getRelationshipField(user_details
										.getRelationship()));
					}
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getAnniversary());
					if (isValid(user_details.getAnniversary())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getAnniversaryField(user_details
										.getAnniversary()));
					}
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getCountryCode());
					if (isValid(user_details.getCountryCode())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getCountryCodeField(user_details
										.getCountryCode()));
					}
					System.out
							.println("<<<checking MainActivity.onDone user updating db "
									+ user_details.getPhoneno());
					if (isValid(user_details.getPhoneno())) {
						regDb.updateCustomFeild(MegoUserUtility
								.getPhoneFeild(user_details.getPhoneno()));
					}
					ArrayList<ProfileCustomField> feildValues = user_details
							.getCustom_fields();
					// Only custom fields with a real value are written, so an empty field keeps
					// its stored value.
					for (int i = 0; i < feildValues.size(); i++) {
						ProfileCustomField profileCustomField = feildValues.get(i);
						if (isValid(profileCustomField.value)) {
							regDb.updateCustomFeild(profileCustomField);
						}
					}

					// Writes the profile as last fetched, not the submitted values, back to the
					// cached JSON.
					share.setBasicInfo(MegoUserUtility
							.writeValueAsString(basic_setup));
					onProfileUpdated(true, reg_response.msg);
					if (user_pic != null) {
						// Blocks further saves until the upload ends. The picture is encoded to
						// Base64 first, then uploaded.
						isUpdatingPicture = true;
						savePicture();
						System.out
								.println("<<<checking profilepic userpic "
										+ user_pic);
						MegoUserUtility.display(MegoUserLeoSecondProfileSetUp.this,
								"Uploading profile picture...");
						MegoUserUtility.getInstance().getBase64String(user_pic,
								new MegoUserUtility.IImageEncoder() {

									@Override
									public void onDone(String base64string) {
										System.out
												.println("<<<checking profilepic getBase64String "
														+ base64string);
										ProfilePicHandler
												.updateProfilePicture(
														MegoUserLeoSecondProfileSetUp.this,
														base64string,
														new ProfilePicHandler.ProfilePic() {

															@Override
															public void onDone(
																	Object response,
																	boolean success) {
																// After a failed first upload the picture is sent
																// once more. onFinish runs after the first success
																// or after the second try, whatever its result.
																if (success) {
																	uploadPicture(
																			true,
																			response.toString());
																	System.out
																			.println("<<<checking ProfileSetup.onDone update in first ");
																	onFinish();
																} else {
																	// first upload failed, retry once
																	uploadPicture(
																			false,
																			response.toString());
																	savePicture();
																	ProfilePicHandler
																			.updateProfilePicture(
																					MegoUserLeoSecondProfileSetUp.this,
																					base64string,
																					new ProfilePicHandler.ProfilePic() {

																						@Override
																						public void onDone(
																								Object response,
																								boolean success) {
																							System.out
																									.println("<<<checking ProfileSetup.onDone update in second ");
																							uploadPicture(
																									success,
																									response.toString());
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
						// With no new picture, the screen finishes at once.
						onFinish();
					}
					// finish() does not leave this method, so user details are stored even after
					// onFinish has run.
					regDb.insertUserDetails(new UserRequiredData(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rejects null, "NA" (any case) and blank text. These are the placeholders hidden fields
	 * produce.
	 */
	private boolean isValid(String text) {
		return text != null && !text.equalsIgnoreCase("NA")
				&& !text.trim().equals("");
	}

	/**
	 * Frees the picked bitmap, reports success with a null exception, and closes the screen.
	 */
	private void onFinish() {
		if (user_pic != null) {
			user_pic.recycle();
			user_pic = null;
		}
		MegoUserUtility.display(MegoUserLeoSecondProfileSetUp.this, "Profile Updated");
		if (iProfileCallback != null) {
			iProfileCallback.onDone(null);
		}
		finish();
	}

	private void numberAlreadyUsed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("ERROR")
				.setMessage("Mobile Number is already registered.")

				.setNegativeButton(android.R.string.ok, null);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	/**
	 * "Yes" runs the given listener. "No" only closes the dialog.
	 */
	private void numberUpdate(DialogInterface.OnClickListener onClickListener) {
		new AlertDialog.Builder(this)
				.setTitle("WARNING")
				.setMessage(
						"Your verified contact will be removed from your account. Do you really want to update your Mobile Number?")
				.setPositiveButton(android.R.string.yes, onClickListener)
				.setNegativeButton(android.R.string.no, null).create().show();
	}

	@Override
	public void onErrorObtained(String errormsg, int responseType) {
		try {
			RegMultiResponse reg_response;
			Gson mapper = new Gson();
			// A type 8 error body is parsed as JSON. Status NUMBER_ALREADY_USED opens the "already
			// registered" dialog; any other status reports failure and shows the server message. A
			// body that fails to parse is ignored.
			if (responseType == 8) {
				reg_response = mapper.fromJson(errormsg, RegMultiResponse.class);
				if (reg_response.status == NUMBER_ALREADY_USED) {
					numberAlreadyUsed();
				} else {
					onProfileUpdated(false, reg_response.msg);
					MegoUserUtility.display(this, reg_response.msg);
				}
			} else if (responseType == 20) {
				// Type 20 reports a failed picture upload and shows the raw error text.
				uploadPicture(false, errormsg);
				MegoUserUtility.display(this, errormsg);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Resets the check flags, then takes a builder from the SDK user object and fills it in a
	 * fixed order: basic, general, address, custom. Any field that fails clears its category flag
	 * for processSaveClick to test.
	 */
	private UserProfileDetails.ProfileBuilder fetchInfo() {
		checkGeneral = checkBasic = checkAddress = true;
		profileBuilder = SDK.getInstance(this, null).getUserObject();
		
		checkBasic();
		checkGeneral();
		checkAddress();
		checkCustomFields();
		return profileBuilder;
	}

	private void checkAddress() {
		String address = getText(ed_address1, CAT_ADDRESS, isAddressline1Mandatory())
				+ "#" + getText(ed_address2, CAT_ADDRESS, isAddressline2Mandatory());
		if (address.equals("NA#NA"))
			address = "NA";

		profileBuilder.setAddress(address);

		profileBuilder.setCity(getText(ed_city, CAT_ADDRESS, isCityMandatory()));
		profileBuilder.setState(getText(ed_state, CAT_ADDRESS, isStateMandatory()));
		profileBuilder.setPostal(getText(ed_postalcode, CAT_ADDRESS, isPostaCodeMandatory()));

		String country = "NA";
		// The layout's visibility is checked because getText only sees the text view inside it,
		// and that view may be visible even when the row is hidden.
		if (country_layout.getVisibility() == View.VISIBLE) {
			country = getText(spinner_country, CAT_ADDRESS, isCountryMandatory());
		}

		profileBuilder.setCountry(country);
	}

	private void checkGeneral() {
		// A hidden birthday is sent as an empty string, while hidden relation and anniversary are
		// sent as "NA".
		String bday = "";
		if (birthday_layout.getVisibility() == View.VISIBLE) {
			bday = getText(txt_birthday, CAT_GENERAL, fields.isBDayMandatory());
		}
		profileBuilder.setBirthday(bday);

		String relation = "NA";
		if (relation_layout.getVisibility() == View.VISIBLE) {
			relation = getText(spinner_relation, CAT_GENERAL, fields.isRelationMandatory());
		}

		profileBuilder.setRelationship(relation);

		String anniv = "NA";
		if (annvrsy_layout.getVisibility() == View.VISIBLE) {
			anniv = getText(txt_annvrsry, CAT_GENERAL, fields.isAniverseryMandatory());
		}

		profileBuilder.setAnniversary(anniv);

	}

	private void checkBasic() {
		profileBuilder.setFirstname(getText(ed_fname, CAT_BASIC, fields.isFNameMandatory()));
		profileBuilder.setLastname(getText(ed_lname, CAT_BASIC, fields.isLNameMandatory()));
		// Age is only validated here. processSaveClick puts it into the builder.
		getText(ed_age, CAT_BASIC, fields.isAgeMandatory()); // check only, not save in
		// object

		if (gender_layout.getVisibility() == View.VISIBLE) {
			profileBuilder.setGender(getText(gender_spinner, CAT_BASIC,	fields.isGenderMandatory()));
		}

		if (contact_layout.getVisibility() == View.VISIBLE) {
			String contact = getText(ed_contact, CAT_BASIC, fields.isPhoneMandatory());
			// A non-empty number is sent with the code in front. For example, "91" and
			// "9876543210" give "919876543210". The code is sent separately as well.
			if (!contact.equals(""))
				profileBuilder.setPhoneno(c_code + contact);
			else
				profileBuilder.setPhoneno(contact);

			profileBuilder.setCountryCode(c_code);
			// Preferences get the code label's text, not the raw c_code, joined to the number with
			// ":".
			share.setUserContact(getText(txt_ccode, CAT_BASIC, fields.isPhoneMandatory())
					+ ":"
					+ getText(ed_contact, CAT_BASIC, fields.isPhoneMandatory()));
		}
		// Only anonymous users send the email, since others cannot edit it.
		if (MegoUser.isAnonymous()) {
			profileBuilder.setAnonymousEmail(getText(ed_email, CAT_BASIC, fields.isEmailMandatory()));
		}
	}

	/**
	 * A hidden field returns "NA" and is not checked. A visible field returns its trimmed text,
	 * and when it is empty and mandatory, or invalid, it marks its category as failed and shows an
	 * error. Calls whose argument is statically typed EditText resolve to this overload, and
	 * pickers typed as TextView use the one below.
	 */
	private String getText(EditText editText, int type, boolean isMandatory) {
		System.out.println("alex isMandatory " + isMandatory);
		String text = "NA";
		if (editText.getVisibility() == View.VISIBLE) {
			text = editText.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				System.out.println("<<<checking ProfileSetup.getText()s "
						+ editText.toString());
				if (isMandatory) {
					setError(type);
					// testError is true for all three categories, so the message is always set.
					if (testError(type)) {
						editText.setError("Required");
					}
				}
			} else if (isInvalid(editText, type)) {
				System.out.println("<<<checking checkValidation "
						+ editText.toString());
				setError(type);
				if (testError(type)) {
					editText.setError("Not valid");
				}
			} else {
				editText.setError(null);
			}
		}
		return text;
	}

	/**
	 * Same checks as the EditText overload, used by the date and choice labels. For these only the
	 * birthday has a validity rule.
	 */
	private String getText(TextView textView, int type, boolean isMandatory) {
		String text = "NA";
		if (textView.getVisibility() == View.VISIBLE) {
			text = textView.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				System.out.println("<<<checking ProfileSetup.getText()s "
						+ textView.toString());
				if (isMandatory) {
					setError(type);
					if (testError(type)) {
						textView.setError("Required");
					}
				}
			} else if (isInvalid(textView, type)) {
				System.out.println("<<<checking checkValidation "
						+ textView.toString());
				setError(type);
				if (testError(type)) {
					textView.setError("Not valid");
				}
			} else {
				textView.setError(null);
			}
		}
		return text;
	}

	/**
	 * Returning true means invalid. Age above AGE_VALIDATION, a name that does not match
	 * NAMEPATTERN, or a contact shorter than 7 characters is invalid. For example, "123456" fails.
	 * Any other field passes.
	 */
	private boolean isInvalid(EditText editText, int type) {
		boolean result = true;
		if (editText == ed_age
				&& Integer.parseInt(editText.getText().toString()) > AGE_VALIDATION) {
			return result;
		} else if (editText == ed_fname) {
			System.out.println("<<<checking checkValidation ed_fname1 ");
			if (!MegoUserUtility.NAMEPATTERN.matcher(ed_fname.getText().toString()).matches()) {
				System.out.println("<<<checking checkValidation ed_fname2 ");
				return result;
			}
		} else if (editText == ed_lname) {
			if (!MegoUserUtility.NAMEPATTERN.matcher(ed_lname.getText().toString()).matches()) {
				System.out.println("<<<checking checkValidation ed_lname2 ");
				return result;
			}
		} else if (editText == ed_contact) {
			System.out.println("<<<checking checkValidation ed_contact ");
			if (ed_contact.getText().toString().trim().length() < 7) {
				return result;
			}
		}
		return false;
	}

	/**
	 * Returning true means invalid. Only the birthday is checked, and only when age is shown: its
	 * year must equal the current year minus the entered age, one year more if the birthday is
	 * still to come this year.
	 */
	private boolean isInvalid(TextView editText, int type) {
		boolean result = false;
		if (editText == txt_birthday && ed_age.getVisibility() == View.VISIBLE) {
			// The label is parsed with the same day/month/year order the birthday picker writes.
			Date date = MegoUserUtility.getInDateFormate(editText.getText().toString(), "dd/MM/yyyy");
			Calendar datecalendar = Calendar.getInstance();
			datecalendar.setTime(date);
			if (ed_age.getVisibility() == View.VISIBLE) {
				int age = 0;
				try {
					age = Integer.parseInt(ed_age.getText().toString().trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
				Calendar calendar = Calendar.getInstance();
				// A birthday still to come this year lies one more year back.
				if (datecalendar.get(Calendar.MONTH) > calendar.get(Calendar.MONTH)
						|| (datecalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
								&& datecalendar.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH))) {
					age++;
				}
				// Example: the entered age is 30 and the birthday has already passed this year, so
				// its year must be the current year minus 30.
				calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age);
				System.out
						.println("<<<checking MegoUserLeoSecondProfileSetUp.onDateSet "
								+ year + " " + calendar.get(Calendar.YEAR));
				if (datecalendar.get(Calendar.YEAR) == calendar
						.get(Calendar.YEAR)) {
					System.out
							.println("<<<checking MegoUserLeoSecondProfileSetUp.checkValidation correct");
				} else {
					System.out
							.println("<<<checking MegoUserLeoSecondProfileSetUp.checkValidation error");
					return true;
				}
			}
		}
		return result;
	}

	/**
	 * Marks a category as failed. An unknown type changes nothing.
	 */
	private void setError(int type) {
		switch (type) {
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
	 * Decides whether a failed field shows its message. An unknown type returns false.
	 */
	private boolean testError(int type) {
		boolean result = true;
		switch (type) {
		case CAT_BASIC:
			result = testBasic;
			break;
		case CAT_GENERAL:
			result = testGeneral;
			break;
		case CAT_ADDRESS:
			result = testAddress;
			break;

		default:
			result = false;
			break;
		}
		return result;
	}

	private void sendScroll() {
		// The Handler is created on the calling thread, which is the main thread from onClick.
		// After a 100 ms sleep on a worker thread, the scroll is posted back, giving the newly
		// visible section time to be laid out first.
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
	 * Opens the SMS verification screen. onResume reads the outcome from preferences when this
	 * screen returns.
	 */
	private void verifyMobile() {
		Intent intent = new Intent(this, MegoUserCSmsVerification.class);
		startActivity(intent);
	}

	/**
	 * A picked item replaces the label text and clears its error. Picking a relationship shows or
	 * hides the anniversary row, but only when anniversaries are enabled. Picking a country sets
	 * c_code from the same index in the country list, so the country array and that list must be
	 * in the same order.
	 */
	private void showDropDialog(final TextView textView, final String title,
			final String[] arrayList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setIcon(null);
		builder.setItems(arrayList, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				String strName = arrayList[item];
				textView.setText(strName);
				textView.setError(null);
				if (title
						.equalsIgnoreCase(getString(R.string.megouser_Relationship))
						&& regConfig != null && isAnnivEnabled) {
					if (textView.getText().toString().equalsIgnoreCase("Single")) {
						if (annvrsy_layout.getVisibility() == View.VISIBLE) {
							annvrsy_layout.setVisibility(View.GONE);
						}
					} else {
						annvrsy_layout.setVisibility(View.VISIBLE);
					}
				}
				if (title.equalsIgnoreCase(getString(R.string.megouser_Country))) {
					if (countery_list == null) {
						countery_list = MegoUserUtility
								.getCounteryInfoList(MegoUserLeoSecondProfileSetUp.this);
					}
					c_code = countery_list.get(item).zipcode;
					System.out.println("<<<checking countrycode " + c_code);
					String txt_ccodeText = String.format(
							getString(R.string.megouser_plus), c_code);
					// When the number is verified the code label is disabled, and then it is not
					// changed, though c_code still is.
					if (txt_ccode.isEnabled())
						txt_ccode.setText(txt_ccodeText);
				}
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Searches the mandatory keys for "addressline1", ignoring case. The two address-line checks
	 * accept a null list. The other is*Mandatory helpers read the list directly.
	 */
	private boolean isAddressline1Mandatory() {
		if (mandatoryFields != null && mandatoryFields.size() > 0) {
			for (int i = 0; i < mandatoryFields.size(); i++) {
				if (mandatoryFields.get(i).equalsIgnoreCase("addressline1")) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isAddressline2Mandatory() {
		if (mandatoryFields != null && mandatoryFields.size() > 0) {
			for (int i = 0; i < mandatoryFields.size(); i++) {
				if (mandatoryFields.get(i).equalsIgnoreCase("addressline2")) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isCountryMandatory() {
		if (mandatoryFields.size() > 0) {
			for (int i = 0; i < mandatoryFields.size(); i++) {
				if (mandatoryFields.get(i).equalsIgnoreCase("country")) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isStateMandatory() {
		if (mandatoryFields.size() > 0) {
			for (int i = 0; i < mandatoryFields.size(); i++) {
				if (mandatoryFields.get(i).equalsIgnoreCase("state")) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isCityMandatory() {
		if (mandatoryFields.size() > 0) {
			for (int i = 0; i < mandatoryFields.size(); i++) {
				if (mandatoryFields.get(i).equalsIgnoreCase("city")) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isPostaCodeMandatory() {
		if (mandatoryFields.size() > 0) {
			for (int i = 0; i < mandatoryFields.size(); i++) {
				if (mandatoryFields.get(i).equalsIgnoreCase("postalcode")) {
					return true;
				}
			}
		}
		return false;
	}

}
