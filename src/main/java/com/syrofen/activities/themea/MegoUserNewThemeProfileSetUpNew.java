/*
 * An Android profile setup screen that loads the saved profile JSON and the registration config
 * from shared data, shows only the fields that config enables, and fills them in. onCreate parses
 * the stored profile before manageViews reads it, and binds views in init before manageViews and
 * initCustomFieldViews use them. onResume fetches the profile from the server once and refreshes
 * the views through updateValues. On save, fetchInfo validates every shown field through the
 * getText overloads; these clear the shared checkBasic, checkGeneral and checkAddress flags, and a
 * request of type 8 is sent only when all three stay true. A successful response writes each valid
 * value to the local database and then uploads a picked picture, if any, before closing the
 * screen.
 */
package com.syrofen.activities.themea;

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
import android.view.Window;
import android.view.WindowManager;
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
import com.syrofen.activities.themeb.MegoUserBSmsVerification;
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
 * Activity built on ProfileActivity that handles clicks from its own views and receives the
 * controller's results through onResponseObtained and onErrorObtained.
 */
public class MegoUserNewThemeProfileSetUpNew extends ProfileActivity implements View.OnClickListener, MegoUserResponse {

	/**
	 * Ages above this value are marked "Not valid" by isInvalid.
	 */
	private static final int AGE_VALIDATION = 150;
	/**
	 * Status value in an error response of type 8 that opens the "already registered" dialog
	 * instead of showing the server message.
	 */
	private static final int NUMBER_ALREADY_USED = 5;
	/**
	 * Request code for the gallery pick intent; onActivityResult handles only this code.
	 */
	private static final int RESULT_LOAD_IMAGE = 101;
	private RelativeLayout birthday_layout, gender_layout, country_layout,
			relation_layout, annvrsy_layout;
	private TextView spinner_country, spinner_relation;
	/**
	 * day, month and year seed both date pickers. init sets them to today, manageViews moves year
	 * back by user_age, and each picker listener overwrites all three with the chosen date.
	 * user_age comes from the lower bound of the stored age group.
	 */
	private int day, month, year, user_age;
	private TextView gender_spinner;
	private TextView txt_birthday, txt_annvrsry;
	private EditText ed_name, ed_lname, ed_age, ed_contact,ed_email;
	private EditText ed_postalcode, ed_city, ed_state, ed_address1,ed_address2;
	/**
	 * Results of the last validation pass. fetchInfo resets the three category flags to true,
	 * setError clears one per failing field, and processSaveClick sends only when all three are
	 * true. checkProfilePic is recomputed on each save; isAnnivEnabled is copied from the config
	 * so the relationship dialog knows whether it may show the anniversary row.
	 */
	private boolean checkProfilePic, checkBasic = true, checkGeneral = true,
			checkAddress = true, isAnnivEnabled;

	private final boolean testBasic = true, testGeneral = true, testAddress = true;
	/**
	 * Field keys from the config's mandatory list. The address helpers at the end look up keys
	 * such as "city" or "postalcode" here; a null list makes every one of them false.
	 */
	private ArrayList<String> mandatoryFields;
	/**
	 * Loaded lazily by whichever method needs it first. showDropDialog indexes it with the
	 * position picked from country_arr, so both must list countries in the same order.
	 */
	private ArrayList<CountryInfo> countery_list;
	private CircularImageView image_circular;
	/**
	 * Profile shown on screen. It comes from the stored basic info or starts empty, and is
	 * replaced by the server response after the first successful fetch in onResume.
	 */
	private ProfileDetailsResponse basic_setup;
	private LinearLayout new_fname_lname, old_fname_lname, btn_verifymobile,layout_address,contact_layout,layout_custom;
	private Button btn_skip, btn_save;
	private MegoUserDBase regDb;
	private FrameLayout profilepic_frame;
	private RegConfig regConfig;
	private AuthorisedPreference authorisedPreference;
	/**
	 * Field config chosen in manageViews: the channel's fields when present, otherwise the basic
	 * config's. updateValues reads the basic config's fields into a local variable instead of
	 * using this one.
	 */
	private Fields fields;
	/**
	 * Request built by the last successful validation pass; onResponseObtained reads its values to
	 * update the local database.
	 */
	private UserProfileDetails user_details;
	private String[] gender_arr,  country_arr, relation_arr;
	private TextView back_img,txt_flname,txt_phone, txt_ccode,ll_sync,ll_sync1;
	private MegoUserSyncDialog megoUserSyncDialog;
	private LinearLayout ll_head;
	private MegoUserData share;
	private ScrollView scrollView;
	/**
	 * Builder taken fresh from the SDK in fetchInfo and filled by the check methods;
	 * checkCustomFields and the getText calls write into it.
	 */
	private UserProfileDetails.ProfileBuilder profileBuilder;
	/**
	 * c_code is the country code used as the phone prefix and shown in txt_ccode. country_id is
	 * passed to the number and postal validators; both are set together by getCountryCode,
	 * setCountryId and the country dialog.
	 */
	private String country_id,c_code;
	/**
	 * Set to true when a picture upload starts. From then on back presses are ignored and save
	 * only shows a progress message.
	 */
	private boolean isUpdatingPicture = false;
	/**
	 * Becomes true after the first successful server fetch, so later onResume calls do not fetch
	 * again. A failed fetch leaves it false, and the next onResume retries.
	 */
	private boolean fetchProfile;
	private ImageLoader imageLoader;
	private static final int BDAY_PICK = 102, ANNIV_PICK = 103;
	/**
	 * Thumbnail of the picked image. Non-null means onResponseObtained uploads it after the
	 * profile is saved; onFinish recycles it.
	 */
	private Bitmap user_pic;
	private TextView txt_verification_status;
	/**
	 * Host callback from ProfileListener. It gets exception code 122 when the user skips and null
	 * after a completed save.
	 */
	private IProfileCallback iProfileCallback;
	private ImageView img_banner;
	/**
	 * Validation categories passed to getText so that setError clears the matching flag. Custom
	 * fields are checked under CAT_ADDRESS, so a missing mandatory custom value blocks saving
	 * through checkAddress.
	 */
	private static final int CAT_BASIC = 1, CAT_GENERAL = 2, CAT_ADDRESS = 3;
	private GetChannelResponse getChannelResponse;
	/**
	 * Progress dialog shown while onResume fetches the profile; updateValues or a failed fetch
	 * dismisses it.
	 */
	private SpotsDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		iProfileCallback = ProfileListener.getInstance().get();
		System.out.println("<<<checking ProfileSetup.onCreate "
				+ iProfileCallback);
		share = MegoUserData.getInstance(this);
		imageLoader = new ImageLoader(getApplicationContext());
		MegoUserUtility.setScreenOrientation(this);
		regDb = new MegoUserDBase(this);
		// Keeps the soft keyboard hidden when the screen opens, even though it contains many text
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		authorisedPreference=new AuthorisedPreference(this);
		// basic_setup must exist before manageViews runs, because manageViews reads its fields
		// without a null check on the object itself.
		getBasicSetup();

		MegoUserUtility.setstatusBarColor(Color.parseColor(authorisedPreference.getThemeColor()), this);
		setContentView(R.layout.megouser_newtheme_profilesetup);
		// init binds the views that manageViews and initCustomFieldViews use, so it must run after
		// setContentView and before them.
		init();
		manageViews();
		initCustomFieldViews();

	}

	/**
	 * Adds one EditText per extra custom field marked for the profile. Each is tagged with the
	 * field id, which checkCustomFields and updateValues use to match it, and hinted with the
	 * field name. A stored value is filled in unless it is null or "NA".
	 */
	private void initCustomFieldViews() {
		ArrayList<CustomFeildValues> data = regDb.fetchExtraCustomFeilds();
		System.out.println("<<<checking MegoUserProfileSetUpNew.init "
				+data.size());
		for (int i = 0; i < data.size(); i++) {
			CustomFeildValues customFeildValues = data.get(i);
			if (customFeildValues.showInProfile()) {
				System.out.println("<<<checking MegoUserProfileSetUpNew.init "
						+ data.get(i).name);
				EditText editText = (EditText) View.inflate(this,
						R.layout.megouser_themea_profile_field, null);
				editText.setTag(data.get(i).id);
				editText.setHint(data.get(i).name);

				if (!setValue(regDb.fetchCustomFeild(data.get(i).id).value).equals("")) {
					editText.setText(regDb.fetchCustomFeild(data.get(i).id).value);
				}
				layout_custom.addView(editText);
				// The height is set after addView because a view inflated with a null root has no
				// layout params until a parent assigns them.
				editText.getLayoutParams().height = getResources()
						.getDimensionPixelSize(
								R.dimen.megouser_profilesetup_ed_height2);
			}
		}
	}

	/**
	 * Turns every custom EditText into a ProfileCustomField with the tag as id, the hint as name,
	 * the validated text as value and an empty unit. The list replaces the builder's custom
	 * fields, and a hidden field contributes the value "NA".
	 */
	private void checkCustomFields() {
		ArrayList<ProfileCustomField> list = new ArrayList<ProfileCustomField>();
		for (int i = 0; i < layout_custom.getChildCount(); i++) {
			EditText editText = (EditText) layout_custom.getChildAt(i);
			String tag = (String) editText.getTag();
			String name = editText.getHint().toString();
			String value = getText(editText, CAT_ADDRESS,
					fields.isCustomMandatory(tag));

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
	 * Picks the default country by the position MegoUserUtility reports and copies that entry's
	 * code into c_code and its id into country_id.
	 */
	private void getCountryCode() {

		if (countery_list == null) {
			countery_list = MegoUserUtility.getCounteryInfoList(this);
		}
		int pos = MegoUserUtility.GetCountryZipCodePos(this);
		this.c_code = countery_list.get(pos).zipcode;
		this.country_id = countery_list.get(pos).countery_id;
	}

	/**
	 * Returns the code of the first country whose name matches ignoring case; a name with no match
	 * falls back to "IN".
	 */
	private String findCCode(String country) {
		if (countery_list == null) {
			countery_list = MegoUserUtility.getCounteryInfoList(this);
		}

		for (CountryInfo ct : countery_list) {
			if (ct.name.equalsIgnoreCase(country))
				return ct.zipcode;
		}
		return "IN";
	}

	/**
	 * Parses the stored basic info JSON into basic_setup. "NA" means nothing is stored; in that
	 * case, or when parsing fails, an empty ProfileDetailsResponse is used so later reads of its
	 * fields see nulls rather than a null object.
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
				System.out
						.println("<<<checking ProfileSetup.getBasicSetup() " + e);
			}

		}
		basic_setup = new ProfileDetailsResponse();

	}

	private void init() {
		ll_sync1= (TextView) findViewById(R.id.ll_sync1);
		ll_head = (LinearLayout) findViewById(R.id.ll_head);
		ll_sync = (TextView) findViewById(R.id.ll_sync);
		ed_email= (EditText) findViewById(R.id.ed_email);
		layout_custom = (LinearLayout) findViewById(R.id.layout_custom);


		// Seeds the date pickers with today; manageViews later moves the year back by the user's
		// age.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		gender_arr = getResources().getStringArray(R.array.megouser_gender);
		country_arr = getResources().getStringArray(
				R.array.megouser_countries_array);
		relation_arr = getResources().getStringArray(
				R.array.megouser_relations);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		txt_flname = (TextView) findViewById(R.id.txt_flname);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		img_banner = (ImageView) findViewById(R.id.img_banner);

		ImageView img_banner_layer =  (ImageView) findViewById(R.id.img_banner_layer);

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
		back_img = (TextView) findViewById(R.id.back_img);
		image_circular = (CircularImageView) findViewById(R.id.image_circular);
		ed_name = (EditText) findViewById(R.id.ed_name);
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

		btn_skip.setTransformationMethod(null);
		btn_save.setTransformationMethod(null);




		// The theme colour is split on "#", so a value like "#1A73E8" gives "1A73E8" in color[1].
		// Prefixing "#66" makes an ARGB colour with alpha byte 0x66 over the same hue for the
		// banner overlay, while the buttons and header use the full colour.
		if (!share.getThemeColor().equals("NA")) {
			String[] color = share.getThemeColor().split("#");
			System.out.println("surender themecolor #66" + color[1]);
			img_banner_layer.setBackgroundColor(Color.parseColor("#66"+color[1]));
			MegoUserUtility.setDrawableBackground(btn_save,share.getThemeColor(),share.getThemeType(),this);
			MegoUserUtility.setDrawableBackground(btn_skip,share.getThemeColor(),share.getThemeType(),this);

			ll_head.setBackgroundColor(Color.parseColor(share.getThemeColor()));

		}

		ll_sync1.setOnClickListener(this);
		ll_sync.setOnClickListener(this);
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

	private void manageViews() {

		// Takes the lower bound of the stored age group. For example "25-34" gives 25 and "65+"
		// gives 65, while an empty or "NA" group leaves user_age at 0.
		String age = setValue(basic_setup.agegroup);
		if (!age.equalsIgnoreCase("")) {
			if (!age.equalsIgnoreCase("65+")) {
				user_age = Integer.parseInt(setValue(basic_setup.agegroup).split("-")[0]);
			} else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+")) {
				user_age = 65;
			}

		}
		// Moves the picker's starting year back by the age, so with age 25 the birthday picker
		// opens 25 years ago; with age 0 it stays in the current year.
		year -= user_age;

		Gson mapper = new Gson();
		try {
			// Parse errors here are swallowed, so fields keeps whatever value it had before.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
			Basic basic = regConfig.configDetails.basic;
			// Channel fields are used when a stored channel parses with fields. Otherwise the
			// basic config fields apply.
			if (!share.getChannel().equalsIgnoreCase("NA"))
				getChannelResponse = mapper.fromJson(share.getChannel(),
						GetChannelResponse.class);
			if (getChannelResponse == null || getChannelResponse.fields == null) {
				fields = basic.fields;
			} else {
				System.out.println("<<<checking surender getchannel");
				fields = getChannelResponse.fields;
			}
		}catch (Exception e){}
		
		// The mandatory list comes from the same config that was chosen for fields, channel or
		// basic.
		mandatoryFields = fields.mandatory; 
		// The two sync links are shown only to anonymous users.
		if(MegoUser.isAnonymous()){

		ll_sync.setVisibility(View.VISIBLE);
			ll_sync1.setVisibility(View.VISIBLE);

		}
		else{
			ll_sync.setVisibility(View.GONE);
			ll_sync1.setVisibility(View.GONE);

		}

		// Anonymous users see their anonymous email and can edit it. Other users see the account
		// email with the field disabled.
		if(fields.isEmailEnabled()){
			ed_email.setVisibility(View.VISIBLE);
			if(!MegoUser.isAnonymous())
			ed_email.setText(setValue(basic_setup.email));
			else
				ed_email.setText(setValue(basic_setup.anonymous_email));
			if(!MegoUser.isAnonymous())
			ed_email.setEnabled(false);
		}



		AddressFeilds addressFeilds = fields.addressfields;

		isAnnivEnabled = fields.isAnnivEnabled();
		
		System.out.println("<<<checking zomato profiletest "+fields.isGeneralEnabled());

		if (fields.isGeneralEnabled()) {

			System.out.println("<<<checking zomato profiletest "+fields.isBDayEnabled()+"--"+fields.isAnnivEnabled());
			if(fields.isBDayEnabled()) {
				birthday_layout.setVisibility(View.VISIBLE);
				txt_birthday.setText(setValue(basic_setup.birthday));

			}

			if(fields.isAnnivEnabled()) {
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
			String[] addr = {"",""};
			if(!setValue(basic_setup.address).equalsIgnoreCase(""))
				addr = setValue(basic_setup.address).split("#");

			if (addressFeilds.isAddLine1Enabled()) {
				ed_address1.setVisibility(View.VISIBLE);
				if(addr.length>0)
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
				// City and state share a row. When its partner is disabled, the shown field gets
				// weight 2 and no margins; country with postal code and age with gender follow the
				// same pattern below.
				if(!addressFeilds.isStateEnabled()){
					LinearLayout.LayoutParams layoutParams_age = ((LayoutParams) ed_city
							.getLayoutParams());
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);

				}
			}
			if (addressFeilds.isCountryEnabled()) {
				country_layout.setVisibility(View.VISIBLE);

				if (!setValue(basic_setup.country).equalsIgnoreCase("")) {
					spinner_country.setText(setValue(basic_setup.country));
				}
				
				if (!addressFeilds.isPCodeEnabled()) {
					LinearLayout.LayoutParams layoutParams_age = ((LayoutParams) country_layout
							.getLayoutParams());
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);

				}
			}
			if (addressFeilds.isPCodeEnabled()) {
				ed_postalcode.setVisibility(View.VISIBLE);
				ed_postalcode.setText(setValue(basic_setup.postal));
				
				if (!addressFeilds.isCountryEnabled()) {

					LinearLayout.LayoutParams layoutParams_age = ((LayoutParams) ed_postalcode
							.getLayoutParams());
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);

				}
			}
			if (addressFeilds.isStateEnabled()) {
				ed_state.setVisibility(View.VISIBLE);
				ed_state.setText(setValue(basic_setup.state));
				
				if (!addressFeilds.isCityEnabled()) {
					LinearLayout.LayoutParams layoutParams_age = ((LayoutParams) ed_state
							.getLayoutParams());
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
				
			}
		}

		if (fields.isFNameEnabled()) {
			ed_name.setVisibility(View.VISIBLE);
				txt_flname.setVisibility(View.VISIBLE);
				// The first name passes through MegoUserSDK.getFirstname before being shown, and
				// the header label also shows it.
				ed_name.setText(setValue(MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname))));

			if(fields.isLNameEnabled())
			{

				String flname=setValue(basic_setup.firstname)+setValue(basic_setup.lastname);
				System.out.println("MegoUserNewThemeProfileSetUpNew.manageViews "+flname);
				txt_flname.setText(flname);
			}
			else
			{

				txt_flname.setText(setValue(basic_setup.firstname));


			}
		
			// Without a profile picture the name block takes weight 4 and the second name layout
			// is shown with a top margin. The same adjustment repeats in the last-name branch, so
			// either name field alone triggers it.
			if (!fields.isProfilePicEnabled()) {
				LinearLayout.LayoutParams firstname_layoutParams = ((LayoutParams) old_fname_lname
						.getLayoutParams());
				firstname_layoutParams.weight = 4;
				old_fname_lname.setPadding(0, 0, 0, 0);

				new_fname_lname.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams new_fnamelname = ((LayoutParams) new_fname_lname
						.getLayoutParams());
				int margin = MegoUserUtility.getDimen(this,
						R.dimen.megouser_profilesetup_topmargin, true);
				new_fnamelname.setMargins(0, margin, 0, 0);

			}
		}
		if (fields.isLNameEnabled()) {
			ed_lname.setVisibility(View.VISIBLE);

			ed_lname.setText(setValue(basic_setup.lastname));
			
			if (!fields.isProfilePicEnabled()) {
				LinearLayout.LayoutParams lastName_layoutParams = ((LayoutParams) old_fname_lname
						.getLayoutParams());
				lastName_layoutParams.weight = 4;
				old_fname_lname.setPadding(0, 0, 0, 0);

				new_fname_lname.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams new_fnamelname = ((LayoutParams) new_fname_lname
						.getLayoutParams());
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
			
			if (!fields.isGenderEnabled()) {
				LinearLayout.LayoutParams layoutParams_age = ((LayoutParams) ed_age
						.getLayoutParams());
				layoutParams_age.weight = 2;
				int margin = MegoUserUtility.getDimen(this,
						R.dimen.megouser_profilesetup_topmargin, true);
				if(fields.isProfilePicEnabled())
					layoutParams_age.setMargins(0, 0, 0, 0);
				else
					layoutParams_age.setMargins(0, margin, 0, 0);
			}
		}
		if (fields.isGenderEnabled()) {
			gender_layout.setVisibility(View.VISIBLE);
			if (!setValue(basic_setup.gender).equalsIgnoreCase("")) {
			gender_spinner.setText(setValue(basic_setup.gender));
			}
			
			if (!fields.isAgeEnabled()) {
				LinearLayout.LayoutParams layoutParams_age = ((LayoutParams) gender_layout
						.getLayoutParams());
				layoutParams_age.weight = 2;
				layoutParams_age.setMargins(0, 0, 0, 0);
			}
		}
		

		// With pictures enabled, tapping the circle opens the gallery. A stored path of "NA" or
		// empty shows the add-photo drawable; otherwise the same image is loaded into both the
		// circle and the banner.
		if (fields.isProfilePicEnabled()) {

			profilepic_frame.setVisibility(View.VISIBLE);
			String image_link = share.getUser_ImgPath();

			image_circular.setOnClickListener(pick_image);
			image_circular.getLayoutParams().height = getResources()
					.getDimensionPixelSize(R.dimen.megouser_newtheme_profilesetup_cir_image_width_height);
			image_circular.getLayoutParams().width = getResources()
					.getDimensionPixelSize(R.dimen.megouser_newtheme_profilesetup_cir_image_width_height);
			System.out.println("<<<checking profile imagepath ="+ image_link);
			if (image_link.equalsIgnoreCase("NA") || image_link.equalsIgnoreCase("")) {
				image_circular
						.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.megouser_newtheme_profile_add));
				image_circular
						.setImageResource(R.drawable.megouser_newtheme_profile_add);
			} else {
				imageLoader.DisplayImage(share.getUser_ImgPath(), this,
						image_circular, "MEDIUM",
						R.drawable.megouser_newtheme_profile_add);
				imageLoader.DisplayImage(share.getUser_ImgPath(), this,
						img_banner, "MEDIUM",
						R.drawable.megouser_newtheme_profile_add);
			}

			// When neither name field is shown, the picture frame takes the whole row with weight
			// 4.
			if (!fields.isFNameEnabled() && !fields.isLNameEnabled()) {
				((LayoutParams) profilepic_frame.getLayoutParams()).weight = 4;
			}
		}else {
			ll_head.setVisibility(View.VISIBLE);
		}

		// A stored country code wins. When the country field is enabled but neither a country nor
		// a code is stored, the device default from getCountryCode is used; otherwise setCountryId
		// looks up the id for the current c_code.
		if (fields.isPhoneEnabled()) {
			contact_layout.setVisibility(View.VISIBLE);
			txt_phone.setVisibility(View.VISIBLE);
			if(!setValue(basic_setup.countrycode).equalsIgnoreCase(""))
			{
				c_code=basic_setup.countrycode;
			}

			if (addressFeilds.isCountryEnabled()
					&& setValue(basic_setup.country).equalsIgnoreCase("")&& setValue(basic_setup.countrycode).equalsIgnoreCase("")) {
				getCountryCode();
				txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
			} else {
				setCountryId(c_code);
				txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
			}

			// For example a stored "919876543210" with c_code "91" shows "9876543210" in the
			// input, while the full stored number goes to the phone label.
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) {
				if(c_code!=null) {
					// the stored number starts with the country code
					ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
					txt_phone.setText(setValue(basic_setup.phoneno));

				}else{
					ed_contact.setText(setValue(basic_setup.phoneno));

				}

			}

			// The non-short-circuit & evaluates both operands. The verify button appears only when
			// a number is stored and the shared verify flag is set.
			if(!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No())
				btn_verifymobile.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Sets country_id from the first country whose code matches ignoring case. With no match,
	 * country_id keeps its previous value.
	 */
	private void setCountryId(String ccode) {
		System.out.println("<<<checking MegoUserProfileSetUpNew.setCountryId "
				+ ccode);
		if (countery_list == null) {
			countery_list = MegoUserUtility.getCounteryInfoList(this);
		}
		for (int k = 0; k < countery_list.size(); k++) {
			if (countery_list.get(k).zipcode.equalsIgnoreCase(ccode)) {
				country_id = countery_list.get(k).countery_id;
				break;
			}
		}

	}

	/**
	 * Refreshes the views from the server profile after the first fetch. Unlike manageViews it
	 * mostly leaves visibility alone, reads the basic config's fields rather than the channel's,
	 * applies the verification state from phoneno_status, fills custom fields and closes the
	 * progress dialog.
	 */
	private void updateValues() {

		System.out.println("<<<checking ProfileSetup.updateValues "+basic_setup.phoneno_status);


		String age = setValue(basic_setup.agegroup);
		if (!age.equalsIgnoreCase("")) {
			if (!age.equalsIgnoreCase("65+")) {
				user_age = Integer.parseInt(setValue(basic_setup.agegroup).split("-")[0]);
			} else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+")) {
				user_age = 65;
			}

		}
		// The year is recomputed from the current year here, whereas manageViews subtracts from
		// the year seeded in init.
		year = Calendar.getInstance().get(Calendar.YEAR) - user_age;

		Basic basic = regConfig.configDetails.basic;
		Fields fields = basic.fields;
		AddressFeilds addressFeilds = fields.addressfields;

		if(MegoUser.isAnonymous()){

			ll_sync.setVisibility(View.VISIBLE);
			ll_sync1.setVisibility(View.VISIBLE);

		}
		else{
			ll_sync.setVisibility(View.GONE);
			ll_sync1.setVisibility(View.GONE);

		}

		if (fields.isGeneralEnabled()) {

			if(fields.isBDayEnabled())
				txt_birthday.setText(setValue(basic_setup.birthday));

			if(fields.isAnnivEnabled())
				txt_annvrsry.setText(setValue(basic_setup.anniversary));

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

			String[] addr = {"",""};
			if(!setValue(basic_setup.address).equalsIgnoreCase(""))
				addr = setValue(basic_setup.address).split("#", -1);

			if (addressFeilds.isAddLine1Enabled()) {

				ed_address1.setText(setValue(addr[0]));
			}

			if (addressFeilds.isAddLine2Enabled() ) {

				if(addr.length==2)
					ed_address2.setText(setValue(addr[1]));

			}


			if (addressFeilds.isCityEnabled()) {
				ed_city.setText(setValue(basic_setup.city));
			}

			if (addressFeilds.isCountryEnabled()
					&& !setValue(basic_setup.country).equalsIgnoreCase("")) {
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
			ed_name.setText(fname);
			// Puts the cursor at the end of the filled-in first name.
			ed_name.setSelection(setValue(fname).length());
			// The header joins first and last name with a space; a missing last name leaves a
			// trailing space.
			String flname= setValue(fname)+" "+setValue(basic_setup.lastname);
			txt_flname.setText(flname);
		}
		if (fields.isLNameEnabled()) {
			ed_lname.setText(setValue(basic_setup.lastname));
		
		}
		if (fields.isAgeEnabled()) {
			if (user_age != 0)
				ed_age.setText(String.valueOf(user_age));

		}

		if (fields.isGenderEnabled()) {

			if (!setValue(basic_setup.gender).equalsIgnoreCase(""))
				gender_spinner.setText(setValue(basic_setup.gender));
			
		}

		if (fields.isProfilePicEnabled()) {

			String image_link = share.getUser_ImgPath();
			if (image_link.equalsIgnoreCase("NA") || image_link.equalsIgnoreCase("")) {
				image_circular
						.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.megouser_newtheme_profile_add));
				image_circular
						.setImageResource(R.drawable.megouser_newtheme_profile_add);
			} else {
				imageLoader.DisplayImage(share.getUser_ImgPath(), this,
						image_circular, "MEDIUM",
						R.drawable.megouser_newtheme_profile_add);
				imageLoader.DisplayImage(share.getUser_ImgPath(), this,
						img_banner, "MEDIUM",
						R.drawable.megouser_newtheme_profile_add);
			}

		}else {
			ll_head.setVisibility(View.VISIBLE);
		}
		if (fields.isPhoneEnabled()) {

			if(!setValue(basic_setup.countrycode).equalsIgnoreCase(""))
			{
				c_code=basic_setup.countrycode;
			}

			// && binds tighter than ||, so the default country is used when c_code is still null,
			// or when the country field is enabled and neither a country nor a code is stored.
			if (c_code == null || addressFeilds.isCountryEnabled()
					&& setValue(basic_setup.country).equalsIgnoreCase("")&& setValue(basic_setup.countrycode).equalsIgnoreCase("")) {
				getCountryCode();
			} else {
				setCountryId(c_code);
			}
			txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
			
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) {

				if(c_code!=null) {
					ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
					txt_phone.setText(setValue(basic_setup.phoneno));
				}else{
					ed_contact.setText(setValue(basic_setup.phoneno));
				}

			}

			if(!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No())
				btn_verifymobile.setVisibility(View.VISIBLE);


			System.out.println("<<<checking ProfileSetup.updateValues "+basic_setup.phoneno_status);
			// A status of 1 means the number is verified. The shared flag is set, the verify
			// button stops responding, and the number and code are locked unless the registration
			// mode is "email". Any other status clears the flag and unlocks them.
			if(basic_setup.phoneno_status==1)
			{
				share.setSMSVerificationStatus(true);
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status .setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onPostResume1 "
						+ share.getReg_mode());
				if(!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}

			}
			else
			{

				share.setSMSVerificationStatus(false);
				btn_verifymobile.setOnClickListener(this);
				txt_verification_status .setText(getString(R.string.megouser_logreg_notverified));
				System.out.println("<<<checking profilesetup onPostResume2 "
						+ share.getReg_mode());
				if(!share.getReg_mode().equalsIgnoreCase("email")) {

					ed_contact.setEnabled(true);
					txt_ccode.setEnabled(true);

				}

			}

			
		}

		{
			// Server custom values are matched to the inflated fields by tag. Ids without a shown
			// field give null from findViewWithTag and are skipped.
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

		}


		if (dialog != null && dialog.isShowing())
			dialog.dismiss();

	}

	/**
	 * Maps null and "NA" in any case to an empty string; everything else passes through unchanged.
	 */
	private String setValue(String data) {
		return data != null && !data.equalsIgnoreCase("NA") ? data : "";
	}

	/**
	 * Reapplies the verification state from the shared flag on every resume, then starts the
	 * one-time server fetch. regConfig must already have been parsed by manageViews, since it is
	 * read here without a null check.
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

		if (!fetchProfile) {
			System.out.println("surender profile onPostResume");
			dialog = MegoUserController
					.startProgressDialog(this, "Loading...");
			dialog.show();
			AccountHandler accountHandler = new AccountHandler(this);
			accountHandler
					.fetchProfileDetails(new IFetchAccount() {
						@Override
						public void onComplete(MegoUserException meUserException,
											   ProfileDetailsResponse profileDetailsResponse) {
							System.out.println("<<<checking ProfileSetup.onComplete ");
							// On success the response replaces basic_setup and the views are
							// refreshed. On failure only the dialog is dismissed, and fetchProfile
							// stays false so the next resume retries.
							if (meUserException == null) {
								fetchProfile = true;
								System.out.println("<<<checking ProfileSetup.onComplete1 "+basic_setup.phoneno_status);
								basic_setup = profileDetailsResponse;
								System.out.println("<<<checking ProfileSetup.onComplete1 "+basic_setup.phoneno_status);
								System.out.println("<<<checking ProfileSetup.onComplete1 "+profileDetailsResponse.phoneno_status);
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
		// Tapping the address heading toggles the section and, after it opens, scrolls to the
		// bottom so the new fields are in view.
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
			showDropDialog(gender_spinner, "Gender", gender_arr);

		} else if (id == R.id.relation_layout) {
			showDropDialog(spinner_relation, "Relationship", relation_arr);

		} else if (id == R.id.country_layout) {
			showDropDialog(spinner_country, "Country", country_arr);

		} else if (id == R.id.btn_skip) {
			// Skipping reports exception code 122 to the host before closing the screen.
			if (iProfileCallback != null) {
				iProfileCallback.onDone(new MegoUserException(
						122,
						"User skipped profile setup"));
			}
			finish();

		} else if (id == R.id.btn_save) {

			saveProfile();

		} else if (id == R.id.btn_verifymobile) {
			System.out.println("<<<checking "+share.getUserContac());
			// Stores the contact as code and number joined by ":", for example "91:9876543210",
			// before opening the verification screen.
			share.setUserContact(c_code+":"+ed_contact.getText().toString().trim());
			System.out.println("<<<checking "+share.getUserContac());
			verifyMobile();

		} else if (id == R.id.back_img) {
			onBackPressed();
		} else if (id == R.id.ll_sync) {
			syncUser();
		} else if (id == R.id.ll_sync1) {
			syncUser();
		}

	}

	/**
	 * When the account was registered by email and a verified contact is stored, a changed number
	 * asks for confirmation through numberUpdate first; an unchanged number, or any other case,
	 * saves directly.
	 */
	@Override
	public void saveProfile(){
		super.saveProfile();
		if(share.getReg_mode().equals("email")&&!share.getUserContac().equals("NA")&&share.getSMSVerificationStatus()){

			if(!checkContact()) {
				System.out.println("<<<checking profile if -- "+checkContact()+"----"+share.getUserContac().equals("NA")+"----"+share.getSMSVerificationStatus());

				numberUpdate(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						processSaveClick();
					}
				});
			}

			else
				processSaveClick();
		}

		else{

				System.out.println("<<<checking profile else -- "+"----"+share.getUserContac().equals("NA")+"----"+share.getSMSVerificationStatus());


			processSaveClick();
		}

	}

	/**
	 * Asks for confirmation before calling MegoUser.sync; cancel only closes the dialog.
	 */
	private void syncUser() {
		megoUserSyncDialog=new MegoUserSyncDialog
				(this,R.style.Theme_Main_dialog,new MegoUserSyncDialog.CustomDialogListener1() {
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

	@Override
	public void onBackPressed() {
		// While a picture upload is running, back presses are ignored.
		if (!isUpdatingPicture) {
			super.onBackPressed();
		}
	}

	/**
	 * Opens the gallery picker; the chosen image is handled in onActivityResult under
	 * RESULT_LOAD_IMAGE.
	 */
	View.OnClickListener pick_image = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, RESULT_LOAD_IMAGE);

		}
	};

	// compares the entered number (without the leading '+') with the saved one
	private boolean checkContact(){

		// A hidden contact field counts as unchanged, so saveProfile skips the confirmation
		// dialog.
		boolean result=true;


		if(ed_contact.getVisibility()==View.VISIBLE) {

			// The text after the '+' of txt_ccode is compared. For example "+44" and "1234567" give
			// "+441234567", and "441234567" is compared with the stored phoneno.
			String filledContact = txt_ccode.getText().toString() + ed_contact.getText().toString();
			System.out.println("<<<checking profile "+filledContact+basic_setup.phoneno);
			result = filledContact.substring(filledContact.indexOf('+') + 1).equals(basic_setup.phoneno);

		}
		return result;

	}

	/**
	 * Validates through fetchInfo, reads the age separately, and requires a picture when the
	 * picture frame is shown but neither a stored image nor a picked one exists. The request is
	 * sent only when all three category flags passed; otherwise only the field errors set during
	 * validation show.
	 */
	private void processSaveClick()
	{
		if (!isUpdatingPicture) {
			UserProfileDetails.ProfileBuilder profileSetupRequest = fetchInfo();
			String age = "NA";
			// A hidden age field sends "NA".
			if (ed_age.getVisibility() == View.VISIBLE) {
				age = ed_age.getText().toString().trim();
			}
			if (profilepic_frame.getVisibility()==View.VISIBLE && (share.getUser_ImgPath().equals("NA") || share.getUser_ImgPath().equals("")) && user_pic == null)
				checkProfilePic = false;
			else
				checkProfilePic = true;

			if (checkProfilePic) {
				System.out.println("<<<checking zomato profileset up "+profileSetupRequest+checkBasic+checkGeneral+checkAddress);
				if (profileSetupRequest != null && checkBasic && checkGeneral
						&& checkAddress) {
					// The raw age text is set as the age group on the builder just before
					// building.
					profileSetupRequest.setAgegroup(age);
					user_details = profileSetupRequest.build();
					MegoUserController controller = new MegoUserController(this,
							this, 8, true);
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
	 * Resolves the picked image to a file path through the MediaStore DATA column, falling back to
	 * the URI's own path when the query returns no cursor. Errors are printed and leave the
	 * current picture unchanged; the cursor and file descriptor are closed in finally.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ParcelFileDescriptor pfd = null;
		Cursor c1 = null;
		try {
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
				pfd = getContentResolver()
						.openFileDescriptor(data.getData(), "r");
                Uri imgUri = data.getData();
                String imgPath;
                c1 = getContentResolver().query(imgUri, null, null,
                        null, null);
                if (c1 == null) {
                    imgPath = imgUri.getPath();
                } else {
                    c1.moveToFirst();
                    int idx = c1
                            .getColumnIndex(MediaStore.Images.Media.DATA);
                    imgPath = c1.getString(idx);
                    c1.close();
                }

				System.out.println("<<<checking imgpath " + imgPath);
				// Null paths and paths of two characters or fewer are ignored.
				if (imgPath != null && imgPath.length() > 2) {
					int height = getResources()
							.getDimensionPixelSize(R.dimen.megouser_newtheme_profilesetup_cir_image_width_height);
					// A path containing "http" is downloaded. The thumbnail is cut and set when the
					// download finishes, so this thread does not wait for it.
					if (imgPath.contains("http")) {
						MegoUserUtility.DownloadImage img_download = new MegoUserUtility.DownloadImage() {
							@Override
							protected void onPostExecute(Bitmap bitmap) {
								user_pic = ThumbnailUtils.extractThumbnail(bitmap, height, height);
								image_circular.setImageBitmap(user_pic);
							}
						};
						img_download.execute(imgPath);
					} else {
						// A local file is decoded at the size argument 128 and then cropped to a
						// centred square thumbnail of the circle's pixel size.
						user_pic = ThumbnailUtils.extractThumbnail(MegoUserUtility.decodeFile(new File(imgPath), 128),height, height);
						image_circular.setImageBitmap(user_pic);
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c1 != null && !c1.isClosed())
				c1.close();
			try {
				if (null != pfd)
					pfd.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Both pickers start from the shared year, month and day, so each picker opens at the last
	 * date chosen in either one.
	 */
	@SuppressLint("InlinedApi")
	private Dialog showPicker(int id) {

		return id == BDAY_PICK ? new DatePickerDialog(this, bday_Listener,
				year, month, day) : new DatePickerDialog(this, anni_Listener,
				year, month, day);
	}

	/**
	 * When the age field is shown, the birthday is accepted only if its year equals the current
	 * year minus the entered age, one year more if the birthday is still to come this year. For
	 * example, age 30 needs the year 30 before the current one (31 for a birthday later this
	 * year). A non-numeric age counts as 0.
	 */
	private final DatePickerDialog.OnDateSetListener bday_Listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// The fields are overwritten before validation, so even a rejected date becomes the
			// starting point for the next picker.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			
				if (ed_age.getVisibility() == View.VISIBLE) {
					// A non-numeric or empty age is treated as 0.
					int age = 0;
					try {
						age = Integer.parseInt(ed_age.getText().toString()
								.trim());

					} catch (Exception e) {
						e.printStackTrace();
					}
					Calendar calendar = Calendar.getInstance();
					// A birthday still to come this year lies one more year back.
					if (month > calendar.get(Calendar.MONTH)
							|| (month == calendar.get(Calendar.MONTH) && day > calendar
									.get(Calendar.DAY_OF_MONTH))) {
						age++;
					}
					calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
							- age);
					System.out
							.println("<<<checking MegoUserProfileSetUp.onDateSet "
									+ year + " " + calendar.get(Calendar.YEAR));
					// The birthday is accepted only when its year equals the adjusted year;
					// otherwise a toast is shown and the label keeps its previous value.
					if (year == calendar.get(Calendar.YEAR)) {
						System.out
								.println("<<<checking MegoUserProfileSetUp.onDateSet correct");

						// The month is zero-based in the picker, so the fifth of March is written
						// as "5/3" followed by the year.
						txt_birthday.setText(new StringBuilder().append(day)
								.append("/").append(month + 1).append("/")
								.append(year));
						txt_birthday.setError(null);
					} else {
						System.out
								.println("<<<checking MegoUserProfileSetUp.onDateSet error");
					MegoUserUtility
								.display(MegoUserNewThemeProfileSetUpNew.this,
										"Age and Date of birth field does not matched");
					}

				} else {
				txt_birthday.setText(new StringBuilder().append(day)
						.append("/").append(month + 1).append("/").append(year));
				txt_birthday.setError(null);
		}
		}

	};
	
	/**
	 * The anniversary is not checked against anything. The text gets a trailing space, which the
	 * TextView getText trims when saving.
	 */
	private final DatePickerDialog.OnDateSetListener anni_Listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			
			txt_annvrsry.setText(new StringBuilder().append(day).append("/")
					.append(month + 1).append("/").append(year).append(" "));
		}

	};

	// This Listener is used to show the server's response
	@Override
	public void onResponseObtained(Object response, int responseType,
			boolean isCachedData) {

		// Handles only the profile setup response (type 8). A status of 1 or more counts as
		// success: ids and token are stored, every valid field is written to the local database,
		// the host is told, and then the picture is uploaded if one was picked. A status below 1
		// does nothing here.
		Gson mapper = new Gson();
		if (responseType == 8) {

			try {
				// The country code is stored before the response is parsed, so it is kept even
				// when parsing fails.
				share.setCCode(c_code);
				RegMultiResponse reg_response = mapper.fromJson(
						response.toString(), RegMultiResponse.class);
				if (reg_response.status >= 1) {
					share.setUser_Status(reg_response.status);
					// The id and token are written both to the authorised preferences and to
					// shared data, and only when they are valid.
					if (MegoUserUtility.isValid(reg_response.mewardid)) {
						authorisedPreference.setMewardId(reg_response.mewardid);
						share.setMewardId(reg_response.mewardid);
					}
					if (MegoUserUtility.isValid(reg_response.tokenkey)) {
						authorisedPreference.setTokenKey(reg_response.tokenkey);
						share.setTokenKey(reg_response.tokenkey);
					}

					// fetchInfo runs again on the current views to read the saved first and last
					// name, which repeats validation and replaces profileBuilder.
					UserProfileDetails userProfileDetails = fetchInfo().build();

					share.setUserFirstName(userProfileDetails.getFirstname());
					share.setUserLastName(userProfileDetails.getLastname());
					AuthorisedPreference authorisedPreference = new AuthorisedPreference(
							this);

					// With no valid first name the email is stored as the display name; with
					// neither, nothing is written.
					if (isValid(user_details.getFirstname()))
						authorisedPreference.setString(
								"user_first_name",
								user_details.getFirstname());
					else {
						if (isValid(user_details.getEmail()))
							authorisedPreference.setString(
									"user_first_name",
									user_details.getEmail());
					}
					if (isValid(user_details.getAnonymousEmail()))
						regDb.updateCustomFeild(MegoUserUtility
								.getAnonEmailField(user_details
										.getAnonymousEmail()));
					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getFirstname());
					if (isValid(user_details.getFirstname()))
						regDb.updateCustomFeild(MegoUserUtility
								.getFirstNameField(user_details.getFirstname()));
					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getLastname());
					if (isValid(user_details.getLastname()))
						regDb.updateCustomFeild(MegoUserUtility
								.getLastNameField(user_details.getLastname()));
					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getAgegroup());
					if (isValid(user_details.getAgegroup()))
						regDb.updateCustomFeild(MegoUserUtility
								.getAgeGroupField(user_details.getAgegroup()));
					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getGender());
					if (isValid(user_details.getGender()))
						regDb.updateCustomFeild(MegoUserUtility
								.getGenderField(user_details.getGender()));
					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getBirthday());
					if (isValid(user_details.getBirthday()))
						regDb.updateCustomFeild(MegoUserUtility
								.getBirthdayField(user_details.getBirthday()));
					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getAddress());
					if (isValid(user_details.getAddress())
							&& !user_details.getAddress().equals("#")
							&& user_details.getAddress().contains("#")) {
						String[] data = user_details.getAddress().split("#", -1);
						if (isValid(data[0]))
							regDb.updateCustomFeild(MegoUserUtility
									.getAddressField(data[0]));
						if (isValid(data[1]))
							regDb.updateCustomFeild(MegoUserUtility
									.getAddressL2Field(data[1]));
					} else if (isValid(user_details.getAddress())
							&& !user_details.getAddress().equals("#")) {
						regDb.updateCustomFeild(MegoUserUtility
								.getAddressField(user_details.getAddress()));
					}
					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getCity());
					if (isValid(user_details.getCity()))
						regDb.updateCustomFeild(MegoUserUtility
								.getCityField(user_details.getCity()));
					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getState());
					if (isValid(user_details.getState()))
						regDb.updateCustomFeild(MegoUserUtility
								.getStateField(user_details.getState()));
					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getPostal());
					if (isValid(user_details.getPostal()))
						regDb.updateCustomFeild(MegoUserUtility
								.getPostalField(user_details.getPostal()));
					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getCountry());
					if (isValid(user_details.getCountry()))
						regDb.updateCustomFeild(MegoUserUtility
								.getCountryField(user_details.getCountry()));
					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getRelationship());
					if (isValid(user_details.getRelationship()))
						regDb.updateCustomFeild(MegoUserUtility
								.getRelationshipField(user_details
										.getRelationship()));
					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getAnniversary());
					if (isValid(user_details.getAnniversary()))
						regDb.updateCustomFeild(MegoUserUtility
								.getAnniversaryField(user_details
										.getAnniversary()));

					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getCountryCode());
					if (isValid(user_details.getCountryCode()))
						regDb.updateCustomFeild(MegoUserUtility
								.getCountryCodeField(user_details
										.getCountryCode()));
					System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getPhoneno());
					if (isValid(user_details.getPhoneno()))
						regDb.updateCustomFeild(MegoUserUtility
								.getPhoneFeild(user_details.getPhoneno()));
					ArrayList<ProfileCustomField> feildValues = user_details
							.getCustom_fields();
					// Only custom values that are valid (not null, "NA" or blank) are written;
					// empty ones leave the stored value as it was.
					for (int i = 0; i < feildValues.size(); i++) {
						ProfileCustomField profileCustomField = feildValues
								.get(i);
						if (isValid(profileCustomField.value))
							regDb.updateCustomFeild(profileCustomField);
					}
					// Writes basic_setup back to the shared basic info, then reports success to
					// the host through onProfileUpdated.
					share.setBasicInfo(MegoUserUtility
							.writeValueAsString(basic_setup));
					onProfileUpdated(true, reg_response.msg);

					// The picture is encoded to Base64 and uploaded. A failed upload is retried
					// once, and the screen finishes after the second attempt whatever its outcome.
					// With no picked picture the screen finishes at once.
					if (user_pic != null) {
						isUpdatingPicture = true;
						savePicture();
						System.out.println("<<<checking profilepic userpic "
								+ user_pic);
						MegoUserUtility.display(this,
								"Uploading profile picture...");
						MegoUserUtility.getInstance().getBase64String(user_pic,
								new MegoUserUtility.IImageEncoder() {

									@Override
									public void onDone(final String base64string) {
										System.out
												.println("<<<checking profilepic getBase64String "
														+ base64string);

										ProfilePicHandler
												.updateProfilePicture(
														MegoUserNewThemeProfileSetUpNew.this,
														base64string,
														new ProfilePicHandler.ProfilePic() {
															@Override
															public void onDone(
																	Object response,
																	boolean success) {
																if (success) {
																	uploadPicture(true, response.toString());
																	System.out.println("<<<checking ProfileSetup.onDone update in first ");
																	onFinish();
																} else {
																	// one retry after a failed upload
																	uploadPicture(false, response.toString());
																	savePicture();
																	ProfilePicHandler.updateProfilePicture(
																			MegoUserNewThemeProfileSetUpNew.this,
																			base64string,
																			new ProfilePicHandler.ProfilePic() {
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
					} else {
						System.out.println("<<<checking ProfileSetup.onResponseObtained profile pic not change ");

						onFinish();
					}

				}

			} catch (Exception e) {
				// Parse or database errors are printed only; no message reaches the user and the
				// screen stays open.
				e.printStackTrace();
			}

		}
	}

	/**
	 * Recycles the picture bitmap, tells the host the save is complete with a null exception, and
	 * closes the screen.
	 */
	private void onFinish() {
		if (user_pic != null) {
			user_pic.recycle();
			user_pic = null;
		}

		MegoUserUtility.display(this, "Profile Updated");

		if (iProfileCallback != null)
			iProfileCallback.onDone(null);
		finish();

	}

	/**
	 * Shown when the server rejects the save because the mobile number is registered to another
	 * account.
	 */
	private void numberAlreadyUsed() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("ERROR")
				.setMessage("Mobile Number is already registered.")
				.setNegativeButton(android.R.string.ok, null);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Yes runs the given listener, which continues the save; No closes the dialog without saving.
	 */
	private void numberUpdate(DialogInterface.OnClickListener onClickListener) {
		new AlertDialog.Builder(this)
				.setTitle("WARNING")
				.setMessage("Your verified contact will be removed from your account. Do you really want to update your Mobile Number?")
				.setPositiveButton(android.R.string.yes,onClickListener)
				.setNegativeButton(android.R.string.no, null)
				.create().show();

	}

	/**
	 * Every error is logged. For type 8 the body is parsed as a registration response: status 5
	 * opens the already-registered dialog, and any other status is reported through
	 * onProfileUpdated and shown. Type 20 is reported as a failed picture upload. A body that
	 * fails to parse is shown as it is.
	 */
	@Override
	public void onErrorObtained(String errormsg, int responseType) {
		Gson mapper = new Gson();
		AuthLogger.logException(new Exception("MegoUser profile"+errormsg));
		try {
			if (responseType == 8) {

				RegMultiResponse reg_response = mapper.fromJson(errormsg,
						RegMultiResponse.class);
				if (reg_response.status == NUMBER_ALREADY_USED) {
					numberAlreadyUsed();
				} else {
					onProfileUpdated(false, reg_response.msg);
					MegoUserUtility.display(this, reg_response.msg);
				}

			} else if (responseType == 20) {
				uploadPicture(false, errormsg);
				MegoUserUtility.display(this, errormsg);
			}

		} catch (Exception e) {
			MegoUserUtility.display(this, errormsg);
		}

	}

	/**
	 * Resets the three category flags, then fills a fresh builder in the fixed order basic,
	 * general, address, custom. Each getText call along the way may clear a flag, and the builder
	 * is returned even when validation failed.
	 */
	private UserProfileDetails.ProfileBuilder fetchInfo() {
		checkGeneral = true;
		checkBasic = true;
		checkAddress = true;

		profileBuilder = SDK.getInstance(this, null)
				.getUserObject();

		checkBasic();
		checkGeneral();
		checkAddress();
		checkCustomFields();

		return profileBuilder;

	}

	private void checkAddress() {
		String address = getText(ed_address1, CAT_ADDRESS, isAddressline1Mandatory())+"#"+getText(ed_address2, CAT_ADDRESS, isAddressline2Mandatory());
		if (address.equals("NA#NA"))
			address = "NA";
		profileBuilder.setAddress(address);
		profileBuilder.setCity(getText(ed_city, CAT_ADDRESS,
				isCityMandatory()));
		profileBuilder.setState(getText(ed_state, CAT_ADDRESS,
				isStateMandatory()));
		profileBuilder.setPostal(getText(ed_postalcode, CAT_ADDRESS,
				isPostaCodeMandatory()));

		// The country comes from the TextView overload and is "NA" when its row is hidden.
		String country = "NA";
		if (country_layout.getVisibility() == View.VISIBLE) {
			country = getText(spinner_country, CAT_ADDRESS,
					isCountryMandatory());
		}
		profileBuilder.setCountry(country);

	}

	private void checkGeneral() {

		// A hidden birthday sends an empty string, while hidden relationship and anniversary send
		// "NA". The birthday text is also checked against the entered age by the TextView
		// isInvalid.
		String bday = "";
		if (birthday_layout.getVisibility() == View.VISIBLE) {
			bday = getText(txt_birthday, CAT_GENERAL,
					fields.isBDayMandatory());
		}
		profileBuilder.setBirthday(bday);

		String relation = "NA";
		if (relation_layout.getVisibility() == View.VISIBLE) {
			relation = getText(spinner_relation, CAT_GENERAL,
					fields.isRelationMandatory());
		}
		profileBuilder.setRelationship(relation);

		String anniv = "NA";
		if (annvrsy_layout.getVisibility() == View.VISIBLE) {
			anniv = getText(txt_annvrsry, CAT_GENERAL,
					fields.isAniverseryMandatory());
		}
		profileBuilder.setAnniversary(anniv);

	}

	private void checkBasic() {

		// The first name's mandatory flag is taken from whether the field is enabled, so an
		// enabled first name is always required.
		profileBuilder.setFirstname(getText(ed_name, CAT_BASIC,
				fields.isFNameEnabled()));

		profileBuilder.setLastname(getText(ed_lname, CAT_BASIC,
				fields.isLNameMandatory()));

			 // The age is validated here only to set the flag; its value reaches the builder in
			 // processSaveClick.
			 getText(ed_age, CAT_BASIC,
					fields.isAgeMandatory());



		if (gender_layout.getVisibility() == View.VISIBLE) {
			profileBuilder.setGender(getText(gender_spinner, CAT_BASIC,
					fields.isGenderMandatory()));
		}
		// A non-empty number is prefixed with c_code, for example "91" and "9876543210" give
		// "919876543210"; an empty one is sent empty. The code label text and the raw number are
		// also stored in shared data, joined by ":".
		if (contact_layout.getVisibility() == View.VISIBLE) {
			String contact = getText(ed_contact, CAT_BASIC,
					fields.isPhoneMandatory());

			if(!contact.equals(""))
				profileBuilder.setPhoneno(c_code+contact);
			else
			{

				profileBuilder.setPhoneno(contact);

			}


			profileBuilder.setCountryCode(c_code);
			share.setUserContact(getText(txt_ccode,CAT_BASIC,true)+":"+contact);

		}
		// The anonymous email is sent only for anonymous users.
		if(MegoUser.isAnonymous())
			profileBuilder.setAnonymousEmail(getText(ed_email, CAT_BASIC,fields.isEmailMandatory()));

	}

	/**
	 * Returns "NA" for a null or hidden field without any check; otherwise it returns the trimmed
	 * text. An empty mandatory field is marked "Required" and an invalid non-empty one "Not
	 * valid", both clearing the category flag; a valid value clears the error. An empty optional
	 * field keeps whatever error it had.
	 */
	private String getText(EditText editText, int type, boolean isMandatory) {

		String text = "NA";
		if (editText != null&&editText.getVisibility()==View.VISIBLE) {
			System.out.println("<<<checking surender isMandatory "
					+ isMandatory + "---" + type + "----"+editText.getHint());
			text = editText.getText().toString().trim();

			if (isMandatory) {
				if (TextUtils.isEmpty(text)) {
					System.out
							.println("<<<checking ProfileSetup.getText()s " + editText.toString());
					setError(type);
					if (testError(type)) {
						editText.setError("Required");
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
				
			} else {
				if (!TextUtils.isEmpty(text)) {
					if (isInvalid(editText, type)) {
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
			}
		}
		return text;
	}

	/**
	 * Returns true when the field's text breaks its rule: an age above AGE_VALIDATION, or a first
	 * or last name that fails NAMEPATTERN. A contact of 7 or more characters passes; a shorter one
	 * goes to isValidNumber with country_id when the country field is enabled and fails otherwise.
	 * With the country field enabled, isValidPostal decides the postal code. All other fields
	 * return false.
	 */
	private boolean isInvalid(EditText editText, int type) {
		boolean result = true;
		if (editText == ed_age) {
			if (Integer.parseInt(editText.getText().toString()) > AGE_VALIDATION) {
				return result;
			}
		}

		else if (editText == ed_name) {
			System.out.println("<<<checking checkValidation ed_fname1 ");
			if (!MegoUserUtility.NAMEPATTERN.matcher(
					ed_name.getText().toString()).matches()) {
				System.out.println("<<<checking checkValidation ed_fname2 ");
				return result;
			}
		}

		else if (editText == ed_lname) {
			System.out.println("<<<checking checkValidation ed_lname1 ");
			if (!MegoUserUtility.NAMEPATTERN.matcher(
					ed_lname.getText().toString()).matches()) {
				System.out.println("<<<checking checkValidation ed_lname2 ");
				return result;
			}
		}

		else if (editText == ed_contact) {
			System.out.println("<<<checking checkValidation ed_contact ");
			if (ed_contact.getText().toString().trim().length() < 7) {

				if (regConfig.configDetails.basic.fields.addressfields
						.isCountryEnabled()) {
					System.out
							.println("<<<checking  MegoUserProfileSetUpNew.checkValidation country_id "
									+ country_id);
					if (!MegoUserUtility.isValidNumber( ed_contact.getText().toString().trim(),country_id))
						return result;
				} else
					return result;
			}

		} else if (editText == ed_postalcode) {
			System.out
					.println("<<<checking MegoUserProfileSetUpNew.checkValidation ed_postalcode");
			if (regConfig.configDetails.basic.fields.addressfields
					.isCountryEnabled()) {
				System.out
						.println("<<<checking MegoUserProfileSetUpNew.checkValidation country_id "
								+ country_id);
				if (!MegoUserUtility.isValidPostal(this,
						ed_postalcode.getText().toString().trim(), country_id)) {
					System.out
							.println("<<<checking MegoUserProfileSetUpNew.checkValidation if");
					return result;
				} else {
					System.out
							.println("<<<checking MegoUserProfileSetUpNew.checkValidation else");
					return false;
				}

			}
			return result;

		}

		return false;
	}

	/**
	 * Returns true only for the birthday, when the age field is shown and the birthday year
	 * differs from the current year minus the age (one year more for a birthday still to come
	 * this year). The text must parse as dd/MM/yyyy.
	 */
	private boolean isInvalid(TextView editText, int type) {
		boolean result = false;
		// Only the birthday is checked, and only while the age field is shown; every other
		// TextView is valid.
		if (editText == txt_birthday && ed_age.getVisibility() == View.VISIBLE) {
			Date date = MegoUserUtility.getInDateFormate(editText.getText()
					.toString(), "dd/MM/yyyy");
			Calendar datecalendar = Calendar.getInstance();
			datecalendar.setTime(date);

			if (ed_age.getVisibility() == View.VISIBLE) {
				// A non-numeric or empty age counts as 0, so the birthday must then fall in the
				// current year, or the year before for a birthday still to come.
				int age = 0;
				try {
					age = Integer.parseInt(ed_age.getText().toString().trim());

				} catch (Exception e) {
					e.printStackTrace();
				}
				Calendar calendar = Calendar.getInstance();
				// A birthday still to come this year lies one more year back.
				if (datecalendar.get(Calendar.MONTH) > calendar.get(Calendar.MONTH)
						|| (datecalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && datecalendar
								.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH))) {
					age++;
				}
				calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age);
				System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "
						+ year + " " + calendar.get(Calendar.YEAR));
				if (datecalendar.get(Calendar.YEAR) == calendar
						.get(Calendar.YEAR)) {
					System.out
							.println("<<<checking MegoUserProfileSetUp.checkValidation correct");

				} else {
					System.out
							.println("<<<checking MegoUserProfileSetUp.checkValidation error");
					return true;
				}

			}

		}

		return result;
	}

	/**
	 * Same rules as the EditText overload, but for labels filled by pickers and dialogs; the value
	 * is trimmed, which removes the anniversary's trailing space.
	 */
	private String getText(TextView textView, int type,
			boolean isMandatory) {
		String text = "NA";
		if (textView != null&&textView.getVisibility()==View.VISIBLE) {
			System.out.println("<<<checking surender isMandatory "
					+ isMandatory + "---" + type + "----"+textView.getId()+"---"+textView.getText());
			text = textView.getText().toString().trim();

			if (isMandatory) {
				if (TextUtils.isEmpty(text)) {
					System.out
							.println("<<<checking ProfileSetup.getText()s " + textView.toString());
					setError(type);
					if (testError(type)) {
						textView.setError("Required");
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
				
			} else {
				if (!TextUtils.isEmpty(text)) {
					if (isInvalid(textView, type)) {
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
			}
		}
		return text;
	}

	/**
	 * Clears the flag of the given category; any other value changes nothing.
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
	 * The three categories fall through to true, so errors are shown on the field for every
	 * caller; any other value gives false.
	 */
	private boolean testError(int type) {
		boolean result = true;
		switch (type) {
			case CAT_BASIC:
		
			case CAT_GENERAL:
		
			case CAT_ADDRESS:
				result = true;
		
				break;
	
			default:
				result = false;
				break;
		}
		return result;
	}
	/**
	 * Waits 100 ms on a background thread, then posts the scroll to the thread that created the
	 * Handler. The scroll therefore runs after the address section made visible just before has
	 * had a chance to lay out.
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
	 * Opens the verification screen that matches the stored theme type, theme1, theme2 or theme3;
	 * any other type opens nothing.
	 */
	private void verifyMobile() {
		if(share.getThemeType().equalsIgnoreCase("theme1"))
		{
			Intent intent=new Intent(MegoUserNewThemeProfileSetUpNew.this,MegoUserASmsVerification.class);
			startActivity(intent);
		}
		else if(share.getThemeType().equalsIgnoreCase("theme2"))
		{
			Intent intent=new Intent(MegoUserNewThemeProfileSetUpNew.this,MegoUserBSmsVerification.class);
			startActivity(intent);
		}
		else if(share.getThemeType().equalsIgnoreCase("theme3"))
		{
			Intent intent=new Intent(MegoUserNewThemeProfileSetUpNew.this,MegoUserCSmsVerification.class);
			startActivity(intent);
		}
	}
	/**
	 * Shows the values as a list dialog; a choice replaces the label text and clears its error.
	 * For the relationship, "Single" hides the anniversary row and any other choice shows it, but
	 * only when the anniversary is enabled. The country branch runs only when the title equals the
	 * megouser_Country string.
	 */
	private void showDropDialog(final TextView textView, final String title, final String[] arrayList) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setIcon(null);
		builder.setItems(arrayList, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				String strName = arrayList[item];
				textView.setText(strName);
				textView.setError(null);

				if (title.equalsIgnoreCase("Relationship")
						&& regConfig != null && isAnnivEnabled) {
					if (textView.getText().toString().equalsIgnoreCase("Single")) {
						if (annvrsy_layout.getVisibility() == View.VISIBLE)
							annvrsy_layout.setVisibility(View.GONE);
					} else
						annvrsy_layout.setVisibility(View.VISIBLE);
				}
				if (title.equalsIgnoreCase(getString(R.string.megouser_Country))) {
					if (countery_list == null) {
						countery_list = MegoUserUtility
								.getCounteryInfoList(MegoUserNewThemeProfileSetUpNew.this);
					}
					// The picked position indexes countery_list directly. The code label is
					// updated only while it is enabled, so a verified, locked number keeps its
					// shown code even though c_code changes.
					c_code = countery_list.get(item).zipcode;
					country_id = countery_list.get(item).countery_id;
					System.out.println("<<<checking countrycode " + c_code);
					String txt_ccodeText = String.format(getString(R.string.megouser_plus), c_code);

					if (txt_ccode.isEnabled())
						txt_ccode.setText(txt_ccodeText);

				}
			}

		});
		AlertDialog alert = builder.create();

		alert.show();
	}

	/**
	 * Each helper reports whether its key is in the config's mandatory list; a null list gives
	 * false.
	 */
	private boolean isAddressline1Mandatory() {
		return (mandatoryFields != null && mandatoryFields
				.contains("addressline1"));
	}

	private boolean isAddressline2Mandatory() {
		return (mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields
				.contains("addressline2"));
	}

	private boolean isCountryMandatory() {
		return (mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields
				.contains("country"));
	}

	private boolean isStateMandatory() {
		return (mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields
					.contains("state"));
	}

	private boolean isCityMandatory() {

		return (mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields
				.contains("city"));
	}

	private boolean isPostaCodeMandatory() {
		return (mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields
				.contains("postalcode"));
	}
	/**
	 * Rejects null, "NA" in any case, and blank strings; used to decide which response values are
	 * written to the local database.
	 */
	private boolean isValid(String s) {
		return (s != null && !s.equalsIgnoreCase("NA") && !s.trim().equals(""));
	}
}
