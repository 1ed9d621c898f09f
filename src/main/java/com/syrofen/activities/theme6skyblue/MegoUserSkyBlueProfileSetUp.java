/*
 * An Android activity that shows and edits a user's profile in one theme. It builds its form from
 * the stored registration or channel field config and fills it from cached profile data, then from
 * the server. onCreate parses the cached profile into basic_setup, binds the views, lets
 * manageViews choose which fields are visible and prefill them, and adds one input per database
 * custom field. onResume fetches the profile until one fetch succeeds and refreshes the form
 * through updateValues. On save, fetchInfo runs validators that fill a profile builder and clear
 * per-category flags on bad input; the request is sent only when every flag holds.
 * onResponseObtained then stores the result locally, optionally uploads a picked picture, and
 * finishes.
 */
package com.syrofen.activities.theme6skyblue;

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
import com.syrofen.megouserutil.MegoUserSyncDialog;
import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.incoming.GetChannelResponse;
import com.syrofen.rest.incoming.RegMultiResponse;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is the click listener for its own form views. It is also the MegoUserResponse
 * receiver for the profile setup request that processSaveClick starts, so both success and failure
 * of that request come back into this class.
 */
public class MegoUserSkyBlueProfileSetUp extends ProfileActivity implements View.OnClickListener, MegoUserResponse
{
	/**
	 * Parsed from stored JSON in manageViews. updateValues and onResume read
	 * regConfig.configDetails.basic.fields directly, so they use the registration fields even when
	 * manageViews chose channel fields.
	 */
	private RegConfig regConfig;

	/**
	 * Parsed only when a channel is stored, meaning the stored value is not "NA"; otherwise it
	 * stays null and the basic fields apply.
	 */
	private GetChannelResponse getChannelResponse;

	/**
	 * The field config chosen by manageViews. The validators read their mandatory and enabled
	 * flags from it, so it must be set before any save.
	 */
	private Fields fields;

	/**
	 * Lowercase-insensitive list of mandatory field names from fields.mandatory. The address
	 * helpers at the end scan it by name, for example "city" or "postalcode".
	 */
	private ArrayList<String> mandatoryFields;

	private CircularImageView image_circular;

	private EditText ed_contact, ed_fname, ed_postalcode, ed_city,
			ed_age, ed_lname, ed_state, ed_address1, ed_address2,ed_email;

	/**
	 * The profile being shown. It starts from the cached JSON, or empty when there is none, and is
	 * replaced by the server copy in onResume. After a successful save it is written back to the
	 * cache as JSON.
	 */
	private ProfileDetailsResponse basic_setup;

	/**
	 * Lower bound of the stored age group range: "25-34" gives 25 and "65+" gives 65. It stays 0
	 * when no age group is stored, and the age field is then left empty.
	 */
	private int user_age;

	private TextView gender_spinner, spinner_country, spinner_relation;

	private TextView txt_birthday, txt_annvrsry, txt_ccode, txt_verification_status,banner_name,banner_date,banner_email,banner_mob;

	/**
	 * Request code for the gallery pick started by pick_image; onActivityResult acts only on this
	 * code with RESULT_OK.
	 */
	private static final int RESULT_LOAD_IMAGE = 101;

	/**
	 * BDAY_PICK and ANNIV_PICK tell showPicker which date listener to attach.
	 */
	private static final int BDAY_PICK = 102;

	private static final int ANNIV_PICK = 103;

	/**
	 * Ages above this value are rejected by isInvalid, so 150 passes and 151 fails.
	 */
	private static final int AGE_VALIDATION = 150;
	
	/**
	 * Status in a failed profile setup response that means the mobile number is already
	 * registered; onErrorObtained shows a dedicated dialog for it.
	 */
	private static final int NUMBER_ALREADY_USED = 5;

	// validation categories of the profile fields
	private static final int CAT_BASIC = 1;

	private static final int CAT_GENERAL = 2;

	/**
	 * Custom fields are also validated under this category, so a bad custom field blocks saving in
	 * the same way as a bad address field.
	 */
	private static final int CAT_ADDRESS = 3;

	// response types of the profile requests
	private static final int RESPONSE_PROFILE_SETUP = 8;

	/**
	 * Handled only in onErrorObtained, where it reports a failed picture upload.
	 */
	private static final int RESPONSE_PROFILE_PIC = 20;

	private AuthorisedPreference authorisedPreference;

	private FrameLayout profilepic_frame;

	private LinearLayout contact_layout, btn_verifymobile, layout_address,
			old_fname_lname, new_fname_lname,layout_custom,ll_sync,ll_image;

	/**
	 * Per-category validation results. fetchInfo resets all three to true before each pass, and
	 * setError clears the one whose category failed; processSaveClick sends the request only when
	 * all three are still true.
	 */
	private boolean checkBasic = true, checkGeneral = true, checkAddress = true;

	private RelativeLayout birthday_layout, gender_layout, annvrsy_layout,
			country_layout, relation_layout;

	/**
	 * Start date of both date pickers. init sets today, manageViews moves the year back by
	 * user_age, and each picker listener stores the date just chosen, so the next picker opens
	 * there.
	 */
	private int year, day, month;

	/**
	 * Square thumbnail of the picked image. A non-null value means a picture upload follows a
	 * successful save; onFinish recycles it and sets it back to null.
	 */
	private Bitmap user_pic;

	private MegoUserDBase regDb;

	/**
	 * Dial code without the plus sign. It comes from the stored profile, from the country chosen
	 * in showDropDialog, or from getCountryCode as a default, and is prefixed to the phone number
	 * that is sent.
	 */
	private String c_code, gender_arr[], country_arr[], relation_arr[];

	private Button btn_save, btn_skip;

	/**
	 * isUpdatingPicture turns true when a picture upload starts and makes processSaveClick refuse
	 * further saves. fetchProfile turns true after the first successful profile fetch.
	 */
	private boolean isAnnivEnabled, fetchProfile, checkProfilePic,
			isUpdatingPicture;

	private ScrollView scrollView;

	private MegoUserData share;

	private UserProfileDetails user_details;

	private ImageLoader imageLoader;

	/**
	 * Loaded lazily by the methods that need it. showDropDialog indexes it with the position
	 * picked from country_arr.
	 */
	private ArrayList<CountryInfo> countery_list = null;

	private ImageView img_banner;

	/**
	 * Replaced with a fresh builder from the SDK on every fetchInfo call; the validators write
	 * their values into it.
	 */
	private UserProfileDetails.ProfileBuilder profileBuilder;
	
	/**
	 * Progress dialog shown while onResume fetches the profile; updateValues or a failed fetch
	 * dismisses it.
	 */
	private SpotsDialog dialog;
	
	/**
	 * Caller callback taken once in onCreate. It receives an exception with code 122 when the user
	 * skips, and null when the profile is saved.
	 */
	private IProfileCallback iProfileCallback;
	
	/**
	 * These three are final and true, so testError returns true for every category and getText
	 * always puts its error text on the failing view.
	 */
	private final boolean testBasic= true;
	private final boolean testGeneral= true;
	private final boolean testAddress= true;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which is why this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		iProfileCallback  = ProfileListener.getInstance().get();
		System.out.println("<<<checking ProfileSetup.onCreate "+iProfileCallback);
		share = MegoUserData.getInstance(getApplicationContext());
		imageLoader = new ImageLoader(getApplicationContext());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		MegoUserUtility.setScreenOrientation(this);
		regDb = new MegoUserDBase(this);
		authorisedPreference = new AuthorisedPreference(this);
		// The cached profile is parsed before the layout is built because manageViews reads
		// basic_setup. init must run before manageViews and initCustomFieldViews, since both use
		// the views it binds.
		getBasicSetup();
		setContentView(R.layout.megouser_theme6skyblue_profilesetup);
		init();
		manageViews();
		initCustomFieldViews();
	}
	
	/**
	 * Adds one input per custom field in the local database that is marked to show in the profile.
	 * Each input is tagged with its field id, which is how checkCustomFields and updateValues find
	 * it again.
	 */
	private void initCustomFieldViews()
	{
		ArrayList<CustomFeildValues> data = regDb.fetchExtraCustomFeilds();
		System.out.println("<<<checking MegoUserProfileSetUpNew.init "+data.size());
		for(int i=0;i<data.size();i++)
		{
			CustomFeildValues customFeildValues = data.get(i);
			if(customFeildValues.showInProfile())
			{
				System.out.println("<<<checking MegoUserProfileSetUpNew.init "+data.get(i).name);
				EditText editText = (EditText)View.inflate(this,R.layout.megouser_skyblue_profile_field, null);
				editText.setTag(data.get(i).id);
				editText.setHint(data.get(i).name);
				// setValue turns a null or "NA" stored value into an empty string, so only real
				// stored values prefill the input.
				if(!setValue(regDb.fetchCustomFeild(data.get(i).id).value).equals(""))
					editText.setText(regDb.fetchCustomFeild(data.get(i).id).value);
				layout_custom.addView(editText);
				// The view is inflated without a parent, so its layout params exist only once
				// addView has assigned them; the height is set after that.
				editText.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_skyblue_profile_btn_height_new1);
			}
			
		}
	}
	
	/**
	 * Reads every child of layout_custom back as a ProfileCustomField, using the tag as id, the
	 * hint as name and the validated text as value. The list replaces the builder's custom list.
	 */
	private void checkCustomFields()
	{
		ArrayList<ProfileCustomField> list = new ArrayList<ProfileCustomField>();
		for(int i=0;i<layout_custom.getChildCount();i++)
		{
			EditText editText = (EditText)layout_custom.getChildAt(i);
			String tag = (String)editText.getTag();
			String name = editText.getHint().toString();
			String value = getText(editText, CAT_ADDRESS, fields.isCustomMandatory(tag));
			ProfileCustomField profileCustomField = new ProfileCustomField();
			profileCustomField.id = tag;
			profileCustomField.name = name;
			profileCustomField.value = value;
			profileCustomField.unit  = "";
			list.add(profileCustomField);
		}
		profileBuilder.setCustom(list);
	}

	

	/**
	 * Sets c_code to the zipcode of the country at the position the utility reports for this
	 * device or app, loading the country list first when needed.
	 */
	private void getCountryCode()
	{
		if (countery_list == null)
			countery_list = MegoUserUtility.getCounteryInfoList(this);
		int pos = MegoUserUtility.GetCountryZipCodePos(this);
		c_code = countery_list.get(pos).zipcode;
	}

	/**
	 * Finds the country by case-insensitive name and returns its zipcode. When no country matches
	 * it returns "IN".
	 */
	private String findCCode(String country)
	{
		if (countery_list == null)
			countery_list = MegoUserUtility.getCounteryInfoList(this);

		for (CountryInfo countryInfo : countery_list)
		{
			if (countryInfo.name.equalsIgnoreCase(country))
				return countryInfo.zipcode;
		}
		return "IN";
	}

	private void getBasicSetup()
	{
		// "NA" marks that no profile is cached. A parse failure is logged and falls through to an
		// empty response, so basic_setup is never null after this method.
		if (!share.getBasicInfo().equalsIgnoreCase("NA"))
		{
			Gson mapper = new Gson();
			try
			{
				basic_setup = mapper.fromJson(share.getBasicInfo(),
						ProfileDetailsResponse.class);
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.out
						.println("<<<checking ProfileSetup.getBasicSetup() " + e);
			}
		}
		basic_setup = new ProfileDetailsResponse();

	}

	private void init()
	{
		ll_sync 				= (LinearLayout)findViewById(R.id.ll_sync);
		ed_email			 	= (EditText)findViewById(R.id.ed_email);
		layout_custom 				= (LinearLayout)findViewById(R.id.layout_custom);
		img_banner				= (ImageView)findViewById(R.id.img_banner);
		// The pickers start from today; manageViews later moves the year back by the user's age.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		ll_image 		          	      = (LinearLayout)findViewById(R.id.ll_image);
		gender_arr = getResources().getStringArray(R.array.megouser_gender);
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
		old_fname_lname = (LinearLayout) findViewById(R.id.old_fname_lname);
		new_fname_lname = (LinearLayout) findViewById(R.id.new_fname_lname);
		btn_verifymobile = (LinearLayout) findViewById(R.id.btn_verifymobile);
		contact_layout = (LinearLayout) findViewById(R.id.contact_layout);
		txt_verification_status = (TextView) findViewById(R.id.txt_verification_status);

		txt_ccode = (TextView) findViewById(R.id.txt_ccode);

		banner_name = (TextView) findViewById(R.id.banner_name);
		banner_date = (TextView) findViewById(R.id.banner_date);
		banner_email =  (TextView) findViewById(R.id.banner_email);
		banner_mob =  (TextView) findViewById(R.id.banner_mob);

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

		// A stored theme colour, anything other than "NA", tints the save button.
		if(!share.getThemeColor().equals("NA"))
			MegoUserUtility.setDrawableColor(btn_save,share.getThemeColor(),share.getThemeType());
		
		birthday_layout.setOnClickListener(this);
		annvrsy_layout.setOnClickListener(this);
		relation_layout.setOnClickListener(this);
		country_layout.setOnClickListener(this);
		gender_layout.setOnClickListener(this);
		btn_verifymobile.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		ll_sync.setOnClickListener(this);
	}

	private void manageViews()
	{

		// The age group is a range or "65+". For "25-34" the text before "-" gives user_age 25;
		// "65+" gives 65.
		String age = setValue(basic_setup.agegroup);
		if(!age.equalsIgnoreCase(""))
		{
			if(!age.equalsIgnoreCase("65+"))
				user_age = Integer.parseInt(setValue(basic_setup.agegroup)
					.split("-")[0]);
			else
			{
				if(setValue(basic_setup.agegroup).equalsIgnoreCase("65+"))
					user_age = 65;
			}
		}
		// With user_age 25 and the current year 2024 as an example, the date pickers open in 1999.
		year = year - user_age;

		Gson mapper = new Gson();
		try
		{
			// Any exception while parsing the config or channel is swallowed here, and the code
			// below relies on fields having been set.
			regConfig = mapper.fromJson(share.getRegConfig(),
					RegConfig.class);


			Basic basic = regConfig.configDetails.basic;
			// Channel fields are used only when a channel is stored and its parsed response has
			// fields. Otherwise the basic fields from the registration config
			// apply.
			if (!share.getChannel().equalsIgnoreCase("NA"))
				getChannelResponse = mapper.fromJson(share.getChannel(),
						GetChannelResponse.class);
			if (getChannelResponse != null
					&& getChannelResponse.fields != null)
			{
				System.out.println("<<<checking surender getchannel");

				fields = getChannelResponse.fields;
			}
			else
				fields = basic.fields;

		}
		catch (Exception e)
		{
		}

		mandatoryFields = fields.mandatory;

		if(fields.isEmailEnabled())
		{
			ed_email.setVisibility(View.VISIBLE);
			ed_email.setText(setValue(basic_setup.email));
			// For a registered user the email is shown but locked; only anonymous users can edit
			// it.
			if(!MegoUser.isAnonymous())
				ed_email.setEnabled(false);
		}

		AddressFeilds addressFeilds = fields.addressfields;

		isAnnivEnabled = fields.isAnnivEnabled();

		System.out.println("<<<checking zomato profiletest "
				+ fields.isGeneralEnabled());
		if (fields.isGeneralEnabled())
		{

			System.out.println("<<<checking zomato profiletest "
					+ fields.isBDayEnabled() + "--" + fields.isAnnivEnabled());
			if (fields.isBDayEnabled())
			{
				birthday_layout.setVisibility(View.VISIBLE);
				txt_birthday.setText(setValue(basic_setup.birthday));
				banner_date.setText(setValue(basic_setup.birthday));
			}
			if (fields.isAnnivEnabled())
			{
				annvrsy_layout.setVisibility(View.VISIBLE);
				txt_annvrsry.setText(setValue(basic_setup.anniversary));
			}
			if (fields.isRelationEnabled())
			{
				relation_layout.setVisibility(View.VISIBLE);
				if (!setValue(basic_setup.relationship).equalsIgnoreCase(""))
					spinner_relation.setText(setValue(basic_setup.relationship));
				// A relationship of "Single" hides the anniversary row, which also keeps
				// checkGeneral from reading it.
				if (setValue(basic_setup.relationship).equalsIgnoreCase(
						"Single"))
					annvrsy_layout.setVisibility(View.GONE);
			}

		}

		if(addressFeilds.isEnabled())
		{
			layout_address.setVisibility(View.VISIBLE);
			String[] addr = { "", "" };
			if (!setValue(basic_setup.address).equalsIgnoreCase(""))
				addr = setValue(basic_setup.address).split("#");

			if (addressFeilds.isAddLine1Enabled())
			{
				ed_address1.setVisibility(View.VISIBLE);
				if (addr.length > 0)
					ed_address1.setText(setValue(addr[0]));
			}

			if (addressFeilds.isAddLine2Enabled())
			{
				ed_address2.setVisibility(View.VISIBLE);
				if (addr.length == 2)
					ed_address2.setText(setValue(addr[1]));
			}

			if (addressFeilds.isCityEnabled())
			{
				ed_city.setVisibility(View.VISIBLE);
				ed_city.setText(setValue(basic_setup.city));
				// When city is shown without state, the city input takes weight 2 and no margins,
				// so it fills the row alone. The country and postal code pair, and the state and
				// city pair, follow the same rule below.
				if (!addressFeilds.isStateEnabled())
				{
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_city
							.getLayoutParams();
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}

			if (addressFeilds.isCountryEnabled())
			{
				country_layout.setVisibility(View.VISIBLE);
				if (!setValue(basic_setup.country).equalsIgnoreCase(""))
					spinner_country.setText(setValue(basic_setup.country));
				if (!addressFeilds.isPCodeEnabled())
				{
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) country_layout
							.getLayoutParams();
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}
			if (addressFeilds.isPCodeEnabled())
			{
				ed_postalcode.setVisibility(View.VISIBLE);
				ed_postalcode.setText(setValue(basic_setup.postal));
				if (!addressFeilds.isCountryEnabled())
				{
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_postalcode
							.getLayoutParams();
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}

			if (addressFeilds.isStateEnabled())
			{
				ed_state.setVisibility(View.VISIBLE);
				ed_state.setText(setValue(basic_setup.state));
				if (!addressFeilds.isCityEnabled())
				{
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_state
							.getLayoutParams();
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}
		}

		if (fields.isFNameEnabled())
		{
			ed_fname.setVisibility(View.VISIBLE);
			ed_fname.setText(setValue(MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname))));
			banner_name.setText(setValue(MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname))));
			// Without a profile picture the name block gets weight 4 and the second name row is
			// shown with a top margin, so the names take the space the picture would have used.
			if (!fields.isProfilePicEnabled())
			{
				((LinearLayout.LayoutParams) old_fname_lname.getLayoutParams()).weight =4;
				old_fname_lname.setPadding(0, 0, 0, 0);
				new_fname_lname.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams) new_fname_lname.getLayoutParams();
				int margin = MegoUserUtility.getDimen(this,R.dimen.megouser_profilesetup_topmargin, true);
				new_fnamelname.setMargins(0, margin, 0, 0);
			}
		}
		
		if (fields.isLNameEnabled())
		{
			ed_lname.setVisibility(View.VISIBLE);
			ed_lname.setText(setValue(basic_setup.lastname));
			// With a last name enabled the banner shows first and last name together, replacing
			// the first name set above.
			banner_name.setText(setValue(MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname)) + " "+ setValue(basic_setup.lastname)));
			if (!fields.isProfilePicEnabled()) 
			{
				((LinearLayout.LayoutParams) old_fname_lname.getLayoutParams()).weight =4;
				old_fname_lname.setPadding(0, 0, 0, 0);
				new_fname_lname.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams) new_fname_lname.getLayoutParams();
				int margin = MegoUserUtility.getDimen(this,R.dimen.megouser_profilesetup_topmargin, true);
				new_fnamelname.setMargins(0, margin, 0, 0);
			}
		}

		if (fields.isAgeEnabled())
		{
			ed_age.setVisibility(View.VISIBLE);
			if (user_age != 0)
				ed_age.setText(String.valueOf(user_age));
			// Age without gender takes the whole row. It gets a top margin only when there is no
			// profile picture beside it.
			if (!fields.isGenderEnabled())
			{
				LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_age
						.getLayoutParams();
				layoutParams_age.weight = 2;
				int margin = MegoUserUtility.getDimen(
						this,
						R.dimen.megouser_profilesetup_topmargin, true);
				if (fields.isProfilePicEnabled())
					layoutParams_age.setMargins(0, 0, 0, 0);
				else
					layoutParams_age.setMargins(0, margin, 0, 0);
			}

		}

		if (fields.isGenderEnabled())
		{
			gender_layout.setVisibility(View.VISIBLE);
			if (!setValue(basic_setup.gender).equalsIgnoreCase(""))
				gender_spinner.setText(setValue(basic_setup.gender));
			if (!fields.isAgeEnabled())
			{
				LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) gender_layout
						.getLayoutParams();
				layoutParams_age.weight = 2;
				layoutParams_age.setMargins(0, 0, 0, 0);
			}
		}
		if (fields.isProfilePicEnabled())
		{
			// The sync option is offered only to anonymous users.
			if (MegoUser.isAnonymous())
				ll_sync.setVisibility(View.VISIBLE);
			else
				ll_sync.setVisibility(View.GONE);
			ll_image.setVisibility(View.VISIBLE);
			profilepic_frame.setVisibility(View.VISIBLE);
			String image_link = share.getUser_ImgPath();
			image_circular.setOnClickListener(pick_image);
			image_circular.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
			image_circular.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
			System.out.println("<<<checking profile imagepath =" + image_link);
			// A stored path of "NA" or empty shows the default picture; any other path is loaded
			// by the image loader at "MEDIUM" size with the same default as fallback.
			if(image_link.equalsIgnoreCase("NA") || image_link.equalsIgnoreCase(""))
			{
				image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_default_pic));
				image_circular.setImageResource(R.drawable.megouser_default_pic);
			}
			else
			{
				imageLoader.DisplayImage(share.getUser_ImgPath(), this,image_circular, "MEDIUM", R.drawable.megouser_default_pic);
			}
			
			// With neither name field shown, the picture frame gets weight 4 and takes the row.
			if(!fields.isFNameEnabled() && !fields.isLNameEnabled())
				((LinearLayout.LayoutParams) profilepic_frame.getLayoutParams()).weight =4;
		}

		if (fields.isPhoneEnabled())
		{
			contact_layout.setVisibility(View.VISIBLE);

			// A stored country code takes priority over the default from getCountryCode.
			if (!setValue(basic_setup.countrycode).equalsIgnoreCase(""))
			{
				c_code = basic_setup.countrycode;
			}

			// When country is enabled but none is stored, the code label stays empty until a
			// country is picked in showDropDialog.
			if (addressFeilds.isCountryEnabled()
					&& setValue(basic_setup.country).equalsIgnoreCase(""))
				txt_ccode.setText("");
			else
			{
				if (c_code == null)
					getCountryCode();
				txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
			}

			if (!setValue(basic_setup.phoneno).equalsIgnoreCase(""))
			{
				if (c_code != null)
				{
					// The stored number includes the country code, so that many leading characters
					// are cut off. For phoneno "441234567" and c_code "44" the input shows
					// "1234567".
					ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
					banner_mob.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
				}
				else
				{
					ed_contact.setText(setValue(basic_setup.phoneno));
					banner_mob.setText(setValue(basic_setup.phoneno));
				}
			}

			// The non-short-circuit & evaluates both sides. The verify button appears only when a
			// number is stored and getVerify_No() is true.
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")
					& share.getVerify_No())
				btn_verifymobile.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Refreshes the already visible views from basic_setup after the server fetch and puts each
	 * cursor at the end of its text. Apart from the sync row and the anniversary row, it changes
	 * no visibility; it reads the registration fields, not the channel fields.
	 */
	private void updateValues()
	{
		System.out.println("<<<checking ProfileSetup.updateValues "+basic_setup.phoneno_status);
		String age = setValue(basic_setup.agegroup);
		if(!age.equalsIgnoreCase(""))
		{
			if(!age.equalsIgnoreCase("65+"))
				user_age = Integer.parseInt(setValue(basic_setup.agegroup)
					.split("-")[0]);
			else
			{
				if(setValue(basic_setup.agegroup).equalsIgnoreCase("65+"))
					user_age = 65;
			}
		}
		// The year is recomputed from the current year instead of being decremented again, so
		// repeated calls do not move the picker further back each time.
		year = Calendar.getInstance().get(Calendar.YEAR) - user_age;

		Basic basic = regConfig.configDetails.basic;
		Fields fields = basic.fields;
		AddressFeilds addressFeilds = fields.addressfields;

		if (fields.isGeneralEnabled())
		{
			if (fields.isBDayEnabled())
			{
				txt_birthday.setText(setValue(basic_setup.birthday));
				banner_date.setText(setValue(basic_setup.birthday));
			}
			if (fields.isAnnivEnabled())
				txt_annvrsry.setText(setValue(basic_setup.anniversary));
			if (fields.isRelationEnabled())
			{
				if (!setValue(basic_setup.relationship).equalsIgnoreCase(""))
					spinner_relation.setText(setValue(basic_setup.relationship));
				if (setValue(basic_setup.relationship).equalsIgnoreCase(
						"Single"))
					annvrsy_layout.setVisibility(View.GONE);
			}

		}

		if(addressFeilds.isEnabled())
		{
			String[] addr = { "", "" };
			if (!setValue(basic_setup.address).equalsIgnoreCase(""))
				addr = setValue(basic_setup.address).split("#");

			if (addressFeilds.isAddLine1Enabled() && addr.length > 0)
			{
				ed_address1.setText(setValue(addr[0]));
				ed_address1.setSelection(setValue(addr[0]).length());
			}

			if (addressFeilds.isAddLine2Enabled() && addr.length == 2)
			{
				ed_address2.setText(setValue(addr[1]));
				ed_address2.setSelection(setValue(addr[1]).length());
			}

			if (addressFeilds.isCityEnabled())
			{
				ed_city.setText(setValue(basic_setup.city));
				ed_city.setSelection(setValue(basic_setup.city).length());
			}

			if (addressFeilds.isCountryEnabled()
					&& !setValue(basic_setup.country).equalsIgnoreCase(""))
				spinner_country.setText(setValue(basic_setup.country));

			if (addressFeilds.isPCodeEnabled())
			{
				ed_postalcode.setText(setValue(basic_setup.postal));
				ed_postalcode.setSelection(setValue(basic_setup.postal).length());
			}

			if (addressFeilds.isStateEnabled())
			{
				ed_state.setText(setValue(basic_setup.state));
				ed_state.setSelection(setValue(basic_setup.state).length());
			}

		}

		if (fields.isFNameEnabled())
		{
			String fname = MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname));
			ed_fname.setText(fname);
			banner_name.setText(fname);
			ed_fname.setSelection(setValue(fname).length());
		}
		
		if (fields.isLNameEnabled())
		{
			String fname = MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname));
			ed_lname.setText(setValue(basic_setup.lastname));
			banner_name.setText(fname + " "+ setValue(basic_setup.lastname));
			ed_lname.setSelection(setValue(basic_setup.lastname).length());
		}

		if (fields.isAgeEnabled())
		{
			if (user_age != 0)
			{
				ed_age.setText(String.valueOf(user_age));
				ed_age.setSelection(String.valueOf(user_age).length());
			}
		}

		if (fields.isGenderEnabled()
				&& !setValue(basic_setup.gender).equalsIgnoreCase(""))
			gender_spinner.setText(setValue(basic_setup.gender));

		if (fields.isProfilePicEnabled())
		{
			if (MegoUser.isAnonymous())
				ll_sync.setVisibility(View.VISIBLE);
			else
				ll_sync.setVisibility(View.GONE);
			String image_link = share.getUser_ImgPath();
			System.out
					.println("<<<checking MegoUserProfileSetUpNew.updateValues image_link "
							+ image_link);
			if(image_link.equalsIgnoreCase("NA") || image_link.equalsIgnoreCase(""))
			{
				image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_default_pic));
				image_circular.setImageResource(R.drawable.megouser_default_pic);
			}
			else
			{
				imageLoader.DisplayImage(share.getUser_ImgPath(), this,image_circular, "MEDIUM");
			}
		}

		if (fields.isPhoneEnabled())
		{
			if (!setValue(basic_setup.countrycode).equalsIgnoreCase(""))
			{
				c_code = basic_setup.countrycode;
			}

			// Unlike manageViews, this branch shows the raw c_code without the plus format when
			// country is enabled but not stored.
			if (addressFeilds.isCountryEnabled()
					&& setValue(basic_setup.country).equalsIgnoreCase(""))
			{
				if (c_code != null)
				{
					txt_ccode.setText(String.valueOf(c_code));
				}
				else
					txt_ccode.setText("");
			}
			else
			{
				if (c_code == null)
					getCountryCode();
				txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
			}

			if (!setValue(basic_setup.phoneno).equalsIgnoreCase(""))
			{
				if (c_code != null)
				{
					ed_contact.setText(setValue(basic_setup.phoneno).substring(
							c_code.length()));
					ed_contact.setSelection(ed_contact.getText().length());
				}
				else
					ed_contact.setText(setValue(basic_setup.phoneno));
			}

			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")
					& share.getVerify_No())
				btn_verifymobile.setVisibility(View.VISIBLE);
			System.out.println("<<<checking ProfileSetup.updateValues "+basic_setup.phoneno_status);
			// Status 1 means the number is verified. The flag is stored, the verify button stops
			// reacting, and, except for email registrations, the number and code are locked. Any
			// other status stores unverified and unlocks them.
			if (basic_setup.phoneno_status == 1)
			{
				share.setSMSVerificationStatus(true);
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status.setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onPostResume1 "+share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email"))
				{
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}
			}
			else
			{
				share.setSMSVerificationStatus(false);
				btn_verifymobile.setOnClickListener(this);
				txt_verification_status.setText(getString(R.string.megouser_logreg_notverified));
				System.out.println("<<<checking profilesetup onPostResume2 "+share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email"))
				{
					ed_contact.setEnabled(true);
					txt_ccode.setEnabled(true);
				}
			}

		}

		// Server custom values are matched to the inputs by field id; values whose id has no input
		// are ignored.
		for (int i = 0; i < basic_setup.custom.size(); i++)
		{
			System.out
					.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom ");
			ProfileCustomField customField = basic_setup.custom.get(i);
			EditText editText = (EditText) layout_custom.findViewWithTag(customField.id);
			if (editText != null)
			{
				System.out
						.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom if");
				editText.setText(setValue(customField.value));
			}
		}

		// Closes the progress dialog that onResume opened for the fetch.
		if(dialog!=null && dialog.isShowing())
			dialog.dismiss();
		
	}

	/**
	 * Maps null and "NA" in any letter case to an empty string and returns every other value
	 * unchanged.
	 */
	private String setValue(String data)
	{
		if (data == null || data.equalsIgnoreCase("NA"))
			return "";
		return data;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		System.out.println("<<<checking profilesetup onResume "+regConfig.configDetails.basic.fields.isPhoneEnabled());
		// The stored verification flag is read on every resume, so a status changed while this
		// screen was paused shows when it returns.
		if (regConfig.configDetails.basic.fields.isPhoneEnabled())
		{
			System.out.println("<<<checking profilesetup onResume "+basic_setup.phoneno_status);
			if (share.getSMSVerificationStatus())
			{
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status
						.setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onResume "+share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email"))
				{
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}
			}
			else
			{
				btn_verifymobile.setOnClickListener(this);
				txt_verification_status.setText(getString(R.string.megouser_logreg_notverified));
				System.out.println("<<<checking profilesetup onPostResume2 "+share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email"))
				{
					ed_contact.setEnabled(true);
					txt_ccode.setEnabled(true);
				}
			}
		}
		// The profile is fetched from the server on each resume until one fetch succeeds.
		// fetchProfile is set only when there is no exception, so a failed fetch is retried on the
		// next resume. The progress dialog is dismissed at the end of updateValues, or when the
		// fetch fails.
		if(!fetchProfile)
		{
			System.out.println("surender profile onPostResume");
			dialog = MegoUserController.startProgressDialog(this, "Loading...");
			dialog.show();
			AccountHandler accountHandler  = new AccountHandler(this);
			accountHandler.fetchProfileDetails(new IFetchAccount()
			{
				
				@Override
				public void onComplete(MegoUserException meUserException,
						ProfileDetailsResponse profileDetailsResponse)
				{
					System.out.println("<<<checking ProfileSetup.onComplete ");
					if(meUserException==null)
					{
						fetchProfile = true;
						System.out.println("<<<checking ProfileSetup.onComplete1 "+basic_setup.phoneno_status);
						basic_setup = profileDetailsResponse;
						System.out.println("<<<checking ProfileSetup.onComplete1 "+basic_setup.phoneno_status);
						System.out.println("<<<checking ProfileSetup.onComplete1 "+profileDetailsResponse.phoneno_status);
						updateValues();
					}
					else if(dialog!=null && dialog.isShowing())
						dialog.dismiss();
				}
			});
			
		}
	}

	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		// The address section toggles between hidden and shown; opening it also scrolls the form
		// to the bottom.
		if (id == R.id.heading_address)
		{
			if (layout_address.getVisibility() == View.GONE)
			{
				layout_address.setVisibility(View.VISIBLE);
				sendScroll();
			}
			else if (layout_address.getVisibility() == View.VISIBLE)
				layout_address.setVisibility(View.GONE);
		}
		else if (id == R.id.birthday_layout)
		{
			showPicker(BDAY_PICK).show();
		}
		else if (id == R.id.annvrsy_layout)
		{
			showPicker(ANNIV_PICK).show();
		}
		else if (id == R.id.gender_layout)
		{
			showDropDialog(gender_spinner,
					getString(R.string.megouser_gender_str), gender_arr);
		}
		else if (id == R.id.relation_layout)
		{
			showDropDialog(spinner_relation,
					getString(R.string.megouser_Relationship), relation_arr);
		}
		else if (id == R.id.country_layout)
		{
			showDropDialog(spinner_country,
					getString(R.string.megouser_Country), country_arr);
		}
		else if (id == R.id.btn_skip)
		{
			// A skip is reported to the caller as error code 122 before the activity closes.
			if(iProfileCallback !=null)
				iProfileCallback.onDone(new MegoUserException(122, "User skipped profile setup"));
			finish();
		}
		else if (id == R.id.btn_save)
		{
			saveProfile();
		}
		else if (id == R.id.btn_verifymobile)
		{
			System.out.println("<<<checking "+share.getUserContac());
			// The contact is stored as code and number joined by ":", for example "44:1234567".
			share.setUserContact(c_code+":"+ed_contact.getText().toString().trim());
			System.out.println("<<<checking "+share.getUserContac());
			verifyMobile();
		}
		else if (id == R.id.ll_sync)
		{
			syncUser();
		}
	}

	@Override
	public void saveProfile()
	{
		super.saveProfile();
		// The warning applies only to users who registered by email and have a stored, verified
		// contact. If the typed number differs from the stored one, the user must confirm before
		// saving; answering no stops the save.
		if(share.getReg_mode().equals("email") && !share.getUserContac().equals("NA") && share.getSMSVerificationStatus())
		{
			if(!checkContact())
			{
				// checkContact is called a second time here only for the log line.
				System.out.println("<<<checking profile if -- "+checkContact()+"----"+share.getUserContac().equals("NA")+"----"+share.getSMSVerificationStatus());
				numberUpdate(new DialogInterface.OnClickListener()
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which)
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
	
	private MegoUserSyncDialog megoUserSyncDialog;
	/**
	 * Asks for confirmation and calls MegoUser.sync when the user accepts; either button closes
	 * the dialog.
	 */
	private void syncUser()
	{
		megoUserSyncDialog = new MegoUserSyncDialog(this, R.style.Theme_Main_dialog,new MegoUserSyncDialog.CustomDialogListener1()
		{

			@Override
			public void onClickOk()
			{
				MegoUser.sync();
				megoUserSyncDialog.dismiss();
				megoUserSyncDialog.cancel();
			}

			@Override
			public void onClickCancel()
			{
				megoUserSyncDialog.dismiss();
				megoUserSyncDialog.cancel();
			}
			
		
		});
		megoUserSyncDialog.show();
	}

	private boolean checkContact()
	{
		// A hidden contact field counts as unchanged.
		boolean result = true;
		if(ed_contact.getVisibility()==View.VISIBLE)
		{
			String filledContact = txt_ccode.getText().toString()+ed_contact.getText().toString();
			System.out.println("<<<checking profile "+filledContact+basic_setup.phoneno);
			// The plus sign of the code label is removed, leaving the full number. For example,
			// "+44" and "1234567" give "441234567", which is
			// compared with the stored phoneno. That stored value includes the country code.
			result = filledContact.replace("+", "").equals(basic_setup.phoneno);
		}
		return result;
	}
	
	private void processSaveClick()
	{
		if (!isUpdatingPicture)
		{
			UserProfileDetails.ProfileBuilder profileSetupRequest = fetchInfo();
			// Age is "NA" when its field is hidden. It is put on the builder here because
			// checkBasic only validates ed_age.
			String age = "NA";
			if(ed_age.getVisibility()==View.VISIBLE)
				age = ed_age.getText().toString().trim();
			// A picture is required when the picture frame is visible, no image path is stored,
			// and none has been picked.
			if (profilepic_frame.getVisibility() == View.VISIBLE
					&& (share.getUser_ImgPath().equals("NA")
					|| share.getUser_ImgPath().equals("")) && user_pic == null)
				checkProfilePic = false;
			else
				checkProfilePic = true;

			if (checkProfilePic)
			{
				System.out.println("<<<checking zomato profileset up "+profileSetupRequest+checkBasic+checkGeneral+checkAddress);
				// fetchInfo always returns the builder, so the three flags decide. On failure the
				// offending fields already show their errors and nothing is sent.
				if (profileSetupRequest != null && checkBasic && checkGeneral
						&& checkAddress)
				{
					profileSetupRequest.setAgegroup(age);
					user_details = profileSetupRequest.build();
					// The reply arrives in onResponseObtained or onErrorObtained with
					// RESPONSE_PROFILE_SETUP.
					MegoUserController controller = new MegoUserController(this, this,RESPONSE_PROFILE_SETUP,true);
					controller.makeProfileSetup_Request(user_details.jsonObject);
				}
				else
					System.out.println("age = " + age);
			}
			else
				MegoUserUtility.display(this, "Please upload a picture");
		}
		else
			MegoUserUtility.display(this, "Profile update is in progress");
		
	}

	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		ParcelFileDescriptor pfd = null;
		Cursor c1 = null;
		try
		{
			// When an Image is picked
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK)
			{
				// The descriptor is opened here and closed in the finally block; the path is taken
				// from the content query below.
				pfd = getContentResolver().openFileDescriptor(data.getData(), "r");
				Uri imgUri = data.getData();
				String imgPath;
				// The media DATA column gives the file path. When the query returns no cursor, the
				// path of the URI itself is used.
				c1 = getContentResolver().query(imgUri, null, null, null, null);
				if (c1 == null)
				{
					imgPath = imgUri.getPath();
				}
				else
				{
					c1.moveToFirst();

					int idx = c1.getColumnIndex(MediaStore.Images.Media.DATA);
					imgPath = c1.getString(idx);
					c1.close();
				}

				System.out.println("<<<checking imgpath " + imgPath);
				// A null path or one of two characters or fewer is ignored, and the picture stays
				// unchanged.
				if (null != imgPath && imgPath.length() > 2)
				{
					int height = getResources().getDimensionPixelSize(R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
					if (imgPath.contains("http"))
					{
						// For http paths, a square thumbnail of the circle image size is made and set
						// when the download finishes, so this thread does not wait for it.
						new MegoUserUtility.DownloadImage() {
							@Override
							protected void onPostExecute(Bitmap bitmap) {
								user_pic = ThumbnailUtils.extractThumbnail(bitmap,height,height);
								image_circular.setImageBitmap(user_pic);
							}
						}.execute(imgPath);
					}
					else
					{
						File imgFile = new File(imgPath);
						// A local file is decoded with the argument 128 and cropped to a square
						// the size of the circle image.
						user_pic = ThumbnailUtils.extractThumbnail(MegoUserUtility.decodeFile(imgFile, 128),height, height);
						image_circular.setImageBitmap(user_pic);
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while reading the picked image is only printed; the picture and user_pic
			// stay as they were.
			e.printStackTrace();
		}
		finally
		{
			if (c1 != null && !c1.isClosed())
				c1.close();
			try
			{
				if (pfd != null)
					pfd.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the gallery; the chosen image comes back through onActivityResult with
	 * RESULT_LOAD_IMAGE.
	 */
	private final View.OnClickListener pick_image = new View.OnClickListener()

	{
		@Override
		public void onClick(View v)
		{
			Intent i = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, RESULT_LOAD_IMAGE);
		}
	};

	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	private Dialog showPicker(int id)
	{
		// Both pickers open at the stored year, month and day and cap the selectable date at now,
		// so future dates cannot be picked. The caller shows the returned dialog.
		Dialog dialog = null;
		if (id == BDAY_PICK)
		{
			dialog = new DatePickerDialog(this, bday_Listener, year, month, day);
			((DatePickerDialog) dialog).getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
		}
		else
		{
			dialog = new DatePickerDialog(this, anni_Listener, year, month, day);
			((DatePickerDialog) dialog).getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
		}

		return dialog;
	}

	private final DatePickerDialog.OnDateSetListener bday_Listener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth)
		{
			// The parameter year shadows the field, so the fields are set through the outer
			// instance; the checks below read the fields, which now hold the date just picked.
			MegoUserSkyBlueProfileSetUp.this.year = year;
			MegoUserSkyBlueProfileSetUp.this.month = monthOfYear;
			MegoUserSkyBlueProfileSetUp.this.day = dayOfMonth;

			if (ed_age.getVisibility() == View.VISIBLE)
			{
				int age = 0;
				try
				{
					// An age that fails to parse is treated as 0, so only the current year would
					// then match.
					age = Integer.parseInt(ed_age.getText().toString().trim());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
	
				// Calendar.set(YEAR) keeps the current month and day, so only the year is
				// compared. A picked year that differs from (current year minus age, one year
				// more for a birthday still to come this year) is rejected without updating the
				// label.
				Calendar calendar = Calendar.getInstance();
				if (month > calendar.get(Calendar.MONTH) || (month == calendar.get(Calendar.MONTH) && day > calendar.get(Calendar.DAY_OF_MONTH)))
				{
					age++;
				}
				calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age);
	
				System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "
						+ year + " " + calendar.get(Calendar.YEAR));
				if (year == calendar.get(Calendar.YEAR))
				{
					System.out
							.println("<<<checking MegoUserProfileSetUp.onDateSet correct");
					// Calendar months start at 0, hence month + 1. The 5th of March 1990 is shown
					// as "5/3/1990".
					txt_birthday.setText(day + "/" + (month + 1) + "/" + year);
					txt_birthday.setError(null);
				}
				else
				{
					System.out
							.println("<<<checking MegoUserProfileSetUp.onDateSet error");
					MegoUserUtility.display(MegoUserSkyBlueProfileSetUp.this,"Age and Date of birth field does not matched");
				}
			}
			else
			{
				txt_birthday.setText(day + "/" + (month + 1) + "/" + year);
				txt_birthday.setError(null);
			}
		}
	};

	/**
	 * The anniversary is only stored and shown; the picker's maximum date is its only limit.
	 */
	private final DatePickerDialog.OnDateSetListener anni_Listener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth)
		{

			MegoUserSkyBlueProfileSetUp.this.year = year;
			MegoUserSkyBlueProfileSetUp.this.month = monthOfYear;
			MegoUserSkyBlueProfileSetUp.this.day = dayOfMonth;
			txt_annvrsry.setText(day + "/" + (month + 1) + "/" + year);
			txt_annvrsry.setError(null);
		}
	};
	
	@Override
	public void onResponseObtained(Object response,int responseType, boolean isCachedData)
	{
		
		Gson mapper = new Gson();
		if (responseType == RESPONSE_PROFILE_SETUP)
		{
			try
			{
				// The code is stored before the reply is parsed, so it is kept even if parsing
				// fails.
				share.setCCode(c_code);
				RegMultiResponse reg_response = mapper.fromJson(
						response.toString(), RegMultiResponse.class);
				// A status of 1 or more is success; a lower status is ignored here without any
				// message.
				if (reg_response.status >= 1)
				{
					share.setUser_Status(reg_response.status);
					if(MegoUserUtility.isValid(reg_response.mewardid))
					{
						authorisedPreference.setMewardId(reg_response.mewardid);
						share.setMewardId(reg_response.mewardid);
					}
					if(MegoUserUtility.isValid(reg_response.tokenkey))
					{
						authorisedPreference.setTokenKey(reg_response.tokenkey);
						share.setTokenKey(reg_response.tokenkey);					
					}
					
					// fetchInfo runs again to rebuild the values from the current form. It also
					// runs the validation again and replaces profileBuilder.
					UserProfileDetails userProfileDetails = fetchInfo().build();
					share.setUserLastName(userProfileDetails.getLastname());
					share.setUserFirstName(userProfileDetails.getFirstname());
					AuthorisedPreference authorisedPreference = new AuthorisedPreference(this);
					// The stored display name falls back to the email when no first name was sent.
					if(isValid(user_details.getFirstname()))
						authorisedPreference.setString("user_first_name", user_details.getFirstname());
					else if(isValid(user_details.getEmail()))
						authorisedPreference.setString("user_first_name", user_details.getEmail());
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getFirstname());
					// Every field that was sent with a real value is written to the local database
					// as a custom field; isValid skips null, "NA" and blank values.
					if(isValid(user_details.getFirstname()))
						regDb.updateCustomFeild(MegoUserUtility.getFirstNameField(user_details.getFirstname()));
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getLastname());
					if(isValid(user_details.getLastname()))
						regDb.updateCustomFeild(MegoUserUtility.getLastNameField(user_details.getLastname()));
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getAgegroup());
					if(isValid(user_details.getAgegroup()))
						regDb.updateCustomFeild(MegoUserUtility.getAgeGroupField(user_details.getAgegroup()));
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getGender());
					if(isValid(user_details.getGender()))
						regDb.updateCustomFeild(MegoUserUtility.getGenderField(user_details.getGender()));
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getBirthday());
					if(isValid(user_details.getBirthday()))
						regDb.updateCustomFeild(MegoUserUtility.getBirthdayField(user_details.getBirthday()));
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getAddress());
					if(isValid(user_details.getAddress()) && !user_details.getAddress().equals("#") && user_details.getAddress().contains("#"))
					{
						String data[] = user_details.getAddress().split("#", -1);
						regDb.updateCustomFeild(MegoUserUtility.getAddressField(data[0]));
						regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(data[1]));
					}
					else if(isValid(user_details.getAddress()) && !user_details.getAddress().equals("#"))
					{
						regDb.updateCustomFeild(MegoUserUtility.getAddressField(user_details.getAddress()));
					}
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getCity());
					if(isValid(user_details.getCity()))
						regDb.updateCustomFeild(MegoUserUtility.getCityField(user_details.getCity()));
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getState());
					if(isValid(user_details.getState()))
						regDb.updateCustomFeild(MegoUserUtility.getStateField(user_details.getState()));
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getPostal());
					if(isValid(user_details.getPostal()))
						regDb.updateCustomFeild(MegoUserUtility.getPostalField(user_details.getPostal()));
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getCountry());
					if(isValid(user_details.getCountry()))
						regDb.updateCustomFeild(MegoUserUtility.getCountryField(user_details.getCountry()));
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getRelationship());
					if(isValid(user_details.getRelationship()))
						regDb.updateCustomFeild(MegoUserUtility.getRelationshipField(user_details.getRelationship()));
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getAnniversary());
					if(isValid(user_details.getAnniversary()))
						regDb.updateCustomFeild(MegoUserUtility.getAnniversaryField(user_details.getAnniversary()));
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getCountryCode());
					if(isValid(user_details.getCountryCode()))
						regDb.updateCustomFeild(MegoUserUtility.getCountryCodeField(user_details.getCountryCode()));
					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getPhoneno());
					if(isValid(user_details.getPhoneno()))
						regDb.updateCustomFeild(MegoUserUtility.getPhoneFeild(user_details.getPhoneno()));
					ArrayList<ProfileCustomField> feildValues = user_details.getCustom_fields();
					for(int i=0;i<feildValues.size();i++)
					{
						ProfileCustomField profileCustomField = feildValues.get(i);
						if(isValid(profileCustomField.value))
							regDb.updateCustomFeild(profileCustomField);
					}
					
					// basic_setup, the last loaded profile, is written as JSON to the cache that
					// getBasicSetup reads on the next start.
					share.setBasicInfo(MegoUserUtility.writeValueAsString(basic_setup));
					onProfileUpdated(true, reg_response.msg);
					
					// isUpdatingPicture blocks new saves while the picture is encoded to base64
					// and uploaded. A failed upload is retried once, and onFinish runs after the
					// first success or after the retry, whatever its result.
					if (user_pic != null)
					{
						isUpdatingPicture = true;
						savePicture();
						System.out.println("<<<checking profilepic userpic " + user_pic);
						MegoUserUtility.display(this, "Uploading profile picture...");
						MegoUserUtility.getInstance().getBase64String(user_pic, new MegoUserUtility.IImageEncoder()
						{
							@Override
							public void onDone(final String base64string)
							{
								System.out.println("<<<checking profilepic getBase64String "+ base64string);
								ProfilePicHandler.updateProfilePicture(MegoUserSkyBlueProfileSetUp.this,base64string,
										new ProfilePicHandler.ProfilePic()
								{
									@Override
									public void onDone(Object response, boolean issuccess)
									{
										if (issuccess)
										{
											uploadPicture(true, response.toString());
											System.out.println("<<<checking ProfileSetup.onDone update in first ");
											onFinish();
										}
										else
										{
											uploadPicture(false, response.toString());
											savePicture();
											// a failed upload is retried once
											ProfilePicHandler.updateProfilePicture(MegoUserSkyBlueProfileSetUp.this,base64string,
													new ProfilePicHandler.ProfilePic()
											{
												@Override
												public void onDone(Object response, boolean issuccess)
												{
													System.out.println("<<<checking ProfileSetup.onDone update in second ");
													uploadPicture(issuccess, response.toString());
													onFinish();
												}
											});
										}
									}
								});
							}
						});
					}
					else
					{
						System.out.println("<<<checking ProfileSetup.onResponseObtained profile pic not change ");
						onFinish();
					}
					// This runs right after the upload has started or onFinish has run, before the
					// asynchronous upload completes.
					regDb.insertUserDetails(new UserRequiredData(this));

				}		
			}
			catch (Exception e)
			{
				// A parse or storage failure is only printed, so the screen stays open without a
				// message.
				e.printStackTrace();
			}
			
		}
	}

	private boolean isValid(String s)
	{
		// True only for a non-null value that is not "NA" in any letter case and not blank after
		// trimming.
		return s!=null && !s.equalsIgnoreCase("NA") && !s.trim().equals("");
	}
	
	private void onFinish()
	{
		// The thumbnail is recycled before closing, and the caller then receives null as its
		// success signal.
		if (user_pic != null)
		{
			user_pic.recycle();
			user_pic = null;
		}
		MegoUserUtility.display(MegoUserSkyBlueProfileSetUp.this,"Profile Updated");
		if(iProfileCallback!=null)
			iProfileCallback.onDone(null);
		finish();
	}

	private void numberAlreadyUsed()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("ERROR")
					.setMessage("Mobile Number is already registered.")
					.setNegativeButton(android.R.string.ok, null);
		AlertDialog ad = builder.create();
		ad.show();
	}
	
	private void numberUpdate(DialogInterface.OnClickListener listener)
	{
		// Yes runs the given listener, which continues the save; No only closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("WARNING")
				.setMessage(
						"Your verified contact will be removed from your account. Do you really want to update your Mobile Number?")
				.setPositiveButton(android.R.string.yes, listener)
				.setNegativeButton(android.R.string.no, null).create().show();
	}
	
	@Override
	public void onErrorObtained(String errormsg, int responseType)
	{
		
		Gson mapper = new Gson();
		try
		{
			if (responseType == RESPONSE_PROFILE_SETUP)
			{
				RegMultiResponse reg_response = mapper.fromJson(errormsg,RegMultiResponse.class);
				// Status NUMBER_ALREADY_USED shows a dedicated dialog. Other failures are reported
				// through onProfileUpdated and a message. A response that fails to parse is
				// reported with its raw text.
				if(reg_response.status==NUMBER_ALREADY_USED)
					numberAlreadyUsed();
				else
				{
					onProfileUpdated(false, reg_response.msg);
					MegoUserUtility.display(this, reg_response.msg);	
				}

			}
			else if (responseType == RESPONSE_PROFILE_PIC)
			{
				// A failed picture upload is reported through uploadPicture and shown as a
				// message.
				uploadPicture(false, errormsg);
				MegoUserUtility.display(this, errormsg);
			}

		}
		catch (Exception e)
		{
			if (responseType == RESPONSE_PROFILE_SETUP)
			{
				onProfileUpdated(false, errormsg);
				MegoUserUtility.display(this, errormsg);
			}
		}
	
	}
	
	/**
	 * The order matters: the flags are reset, a fresh builder is taken from the SDK, and the four
	 * validators then fill it and clear flags. The builder is returned even when some flag failed.
	 */
	private UserProfileDetails.ProfileBuilder fetchInfo() {
		
		checkBasic = true;
		checkGeneral = true;
		checkAddress = true;
		profileBuilder = SDK.getInstance(this, null).getUserObject();
		checkBasic();
		checkGeneral();
		checkAddress();
		checkCustomFields();
		return profileBuilder;
	}

	
	private void checkAddress()
	{
		String address = getText(ed_address1, CAT_ADDRESS,isAddressline1Mandatory()) 
				+ "#"+ getText(ed_address2, CAT_ADDRESS,isAddressline2Mandatory());
		
		if(address.equals("NA#NA"))
			address = "NA";
		profileBuilder.setAddress(address);
		profileBuilder.setCity(getText(ed_city, CAT_ADDRESS, isCityMandatory()));
		profileBuilder.setState(getText(ed_state,CAT_ADDRESS,isStateMandatory()));
		profileBuilder.setPostal(getText(ed_postalcode,CAT_ADDRESS, isPostaCodeMandatory()));
		String country = "NA";
		// A hidden country is sent as "NA"; a visible one is read from the chooser label.
		if(country_layout.getVisibility()==View.VISIBLE)
			country = getText(spinner_country,CAT_ADDRESS, isCountryMandatory());
		profileBuilder.setCountry(country);
	}

	private void checkGeneral()
	{
		// A hidden birthday is sent as an empty string, while a hidden relationship or anniversary
		// is sent as "NA".
		String bday = "";
		if(birthday_layout.getVisibility()==View.VISIBLE)
			bday = getText(txt_birthday, CAT_GENERAL, fields.isBDayMandatory());
		profileBuilder.setBirthday(bday);
		String relation = "NA";
		if(relation_layout.getVisibility()==View.VISIBLE)
			relation = getText(spinner_relation,CAT_GENERAL, fields.isRelationMandatory());
		profileBuilder.setRelationship(relation);
		String anniv = "NA";
		if(annvrsy_layout.getVisibility()==View.VISIBLE)
			anniv = getText(txt_annvrsry, CAT_GENERAL,fields.isAniverseryMandatory());
		profileBuilder.setAnniversary(anniv);
	}

	private void checkBasic()
	{
		profileBuilder.setFirstname(getText(ed_fname, CAT_BASIC, fields.isFNameMandatory()));
		profileBuilder.setLastname(getText(ed_lname, CAT_BASIC,fields.isLNameMandatory()));
		// Age is validated here but not set; processSaveClick puts its text on the builder.
		getText(ed_age, CAT_BASIC, fields.isAgeMandatory());
		if(gender_layout.getVisibility()==View.VISIBLE)
			profileBuilder.setGender(getText(gender_spinner, CAT_BASIC,fields.isGenderMandatory()));
		if(contact_layout.getVisibility()==View.VISIBLE)
		{
			String contact = getText(ed_contact, CAT_BASIC,fields.isPhoneMandatory());
			// A non-empty number is sent with c_code prefixed, for example "44" + "1234567". An
			// empty number is sent as is.
			// Without a chosen country or a stored code, the default country's code is used.
			if(c_code == null)
				getCountryCode();
			if(!contact.equals(""))
				profileBuilder.setPhoneno(c_code+contact);
			else
				profileBuilder.setPhoneno(contact);
			profileBuilder.setCountryCode(c_code);
			System.out.println("surender c_code "+c_code+" -- "+txt_ccode.getText().toString());
			// The contact is stored from the code label's text and the number joined by ":". Both
			// are read through getText again, so they are validated a second time.
			share.setUserContact(getText(txt_ccode, CAT_BASIC,fields.isPhoneMandatory())
						+ ":"+ getText(ed_contact, CAT_BASIC,fields.isPhoneMandatory()));
		}
		
		// Only anonymous users send an email; for registered users the email stays as the builder
		// already has it.
		if(MegoUser.isAnonymous())
			profileBuilder.setAnonymousEmail(getText(ed_email, CAT_BASIC, fields.isEmailMandatory()));
	}

	/**
	 * This returns "NA" for a null or hidden field and the trimmed text otherwise. An empty
	 * mandatory field, or a field that isInvalid rejects, clears the flag for its category
	 * through setError. The text is still returned in that case, so callers have to check the
	 * flags rather than the value.
	 */
	private String getText(EditText editText, int type, boolean isMandatory)
	{
		String text = "NA";
		if (editText != null && editText.getVisibility() == View.VISIBLE)
		{
			System.out.println("<<<checking surender isMandatory "+isMandatory+"---"+type+"----"+editText.getHint());
			text = editText.getText().toString().trim();
			if (isMandatory)
			{
				if (TextUtils.isEmpty(text))
				{
					System.out.println("<<<checking ProfileSetup.getText()s "+editText.toString());
					setError(type);
					if(testError(type))
						editText.setError("Required");
				}
				else
				{
					if (isInvalid(editText, type))
					{
						System.out.println("<<<checking checkValidation "+editText.toString());
						setError(type);
						if(testError(type))
							editText.setError("Not valid");
					}
					else
						editText.setError(null);
				}
			}
			else
			{
				if (!TextUtils.isEmpty(text))
				{
					if (isInvalid(editText, type))
					{
						System.out.println("<<<checking checkValidation "+editText.toString());
						setError(type);
						if(testError(type))
							editText.setError("Not valid");
					}
					else
						editText.setError(null);
				}
			}
		}
		return text;
	}
	
	/**
	 * Same rules as the EditText version, for labels such as the birthday, anniversary and chooser
	 * fields: "NA" when hidden, and a cleared category flag with an error on an empty mandatory or
	 * rejected value.
	 */
	private String getText(TextView textView, int type, boolean isMandatory)
	{
		String text = "NA";
		if (textView != null && textView.getVisibility() == View.VISIBLE)
		{
			System.out.println("<<<checking surender isMandatory "+isMandatory+"---"+type+"----"+textView.getId()+"---"+textView.getText());
			text = textView.getText().toString().trim();
			if (isMandatory)
			{
				if (TextUtils.isEmpty(text))
				{
					System.out.println("<<<checking ProfileSetup.getText()s "+textView.toString());
					setError(type);
					if(testError(type))
						textView.setError("Required");
				}
				else
				{
					if (isInvalid(textView, type))
					{
						System.out.println("<<<checking checkValidation "+textView.toString());
						setError(type);
						if(testError(type))
							textView.setError("Not valid");
					}
					else
						textView.setError(null);
				}
			}
			else
			{
				if (!TextUtils.isEmpty(text))
				{
					if (isInvalid(textView, type))
					{
						System.out.println("<<<checking checkValidation "+textView.toString());
						setError(type);
						if(testError(type))
							textView.setError("Not valid");
					}
					else
						textView.setError(null);
				}
			}
		}
		return text;
	}
	
	/**
	 * Only four inputs have rules: age must not exceed AGE_VALIDATION, the first and last names
	 * must match NAMEPATTERN, and the contact must have at least 7 characters after trimming, so
	 * "123456" fails. Every other input is valid.
	 */
	private boolean isInvalid(EditText editText, int type)
	{
		if (editText == ed_age)
		{
			if (Integer.parseInt(editText.getText().toString()) > AGE_VALIDATION)
				return true;
		}
		else if (editText == ed_fname)
		{
			System.out.println("<<<checking checkValidation ed_fname1 ");
			if(!MegoUserUtility.NAMEPATTERN.matcher(ed_fname.getText().toString()).matches())
			{
				System.out.println("<<<checking checkValidation ed_fname2 ");
				return true;	
			}
				
		}
		else if (editText == ed_lname)
		{
			System.out.println("<<<checking checkValidation ed_lname1 ");
			if(!MegoUserUtility.NAMEPATTERN.matcher(ed_lname.getText().toString()).matches())
			{
				System.out.println("<<<checking checkValidation ed_lname2 ");
				return true;	
			}
				
		}
		else if (editText == ed_contact)
		{
			System.out.println("<<<checking checkValidation ed_contact ");
			if(ed_contact.getText().toString().trim().length()<7)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Only the birthday label has a rule, and it is checked only while the age field is shown.
	 */
	private boolean isInvalid(TextView editText, int type)
	{
		boolean result = false;
		// When age is shown, the birthday's year must equal the current year minus the entered
		// age, one year more if the birthday is still to come this year. For example, age 30
		// needs a birth year of the current year minus 30 (minus 31 for a birthday later this
		// year). An age that fails to parse counts as 0.
		if (editText == txt_birthday)
		{
			if(ed_age.getVisibility()==View.VISIBLE)
			{
				Date date = MegoUserUtility.getInDateFormate(editText.getText().toString(), "dd/MM/yyyy");
				Calendar datecalendar = Calendar.getInstance();
				datecalendar.setTime(date);
				int age = 0;
				try
				{
					age = Integer.parseInt(ed_age.getText().toString().trim());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
	
				Calendar calendar = Calendar.getInstance();
				// A birthday still to come this year lies one more year back.
				if (datecalendar.get(Calendar.MONTH) > calendar.get(Calendar.MONTH) || (datecalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && datecalendar.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH)))
				{
					age++;
				}
				calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age);
	
				// The logged year is the picker field, not the birthday being checked.
				System.out.println("<<<checking MegoUserProfileSetUp.onDateSet " + year + " " + calendar.get(Calendar.YEAR));
				if (datecalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR))
				{
					System.out.println("<<<checking MegoUserProfileSetUp.checkValidation correct");
				}
				else
				{
					System.out.println("<<<checking MegoUserProfileSetUp.checkValidation error");
					return true;
				}
			}
		}
			
		return result;
	}
	
	/**
	 * Clears the flag for the given category; any other value changes nothing.
	 */
	private void setError(int type)
	{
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
	 * Returns the final test flag for the category, and false for an unknown category.
	 */
	private boolean testError(int type)
	{
		boolean result = false;
		switch (type)
		{
		case CAT_BASIC:
			result =testBasic;
			break;
		case CAT_GENERAL:
			result = testGeneral;
			break;
		case CAT_ADDRESS:
			result  = testAddress;
			break;
		}
		return result;
	}

	/**
	 * Holds the scroll view weakly and scrolls it to the bottom when run.
	 */
	private static class MyHandler implements Runnable
	{
		private final WeakReference<ScrollView> sView;

		public MyHandler(final ScrollView ScrollView)
		{
			sView = new WeakReference<ScrollView>(ScrollView);
		}

		@Override
		public void run()
		{
			sView.get().fullScroll(View.FOCUS_DOWN);
		}
	}

	/**
	 * The Handler is created on the calling thread, so the scroll posted from the background
	 * thread after about 100 ms runs back on that thread.
	 */
	private void sendScroll()
	{
		final Handler handler = new Handler();

		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				MyHandler myHandler = new MyHandler(scrollView);
				handler.post(myHandler);
			}
		}).start();
	}

	/**
	 * Opens the SMS verification screen; onResume reads the stored verification flag when this
	 * screen comes back.
	 */
	private void verifyMobile()
	{
		Intent intent = new Intent(this, MegoUserCSmsVerification.class);
		startActivity(intent);
		
	}



	/**
	 * Shared chooser for gender, relationship and country. Choosing a value sets the label and
	 * clears its error; the title decides the extra effects below.
	 */
	private void showDropDialog(final TextView textView,final String title,
			final String[] arrayList)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setIcon(null);
		builder.setItems(arrayList, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int item)
			{
				final String strName = arrayList[item];
				textView.setText(strName);
				textView.setError(null);
				// When anniversaries are enabled, choosing "Single" hides the anniversary row and
				// any other relationship shows it.
				if (title.equalsIgnoreCase(getString(R.string.megouser_Relationship)) && regConfig != null)
				{
					if (isAnnivEnabled)
					{
						if (textView.getText().toString().equalsIgnoreCase("Single"))
						{
							if (annvrsy_layout.getVisibility() == View.VISIBLE)
								annvrsy_layout.setVisibility(View.GONE);
						}
						else
							annvrsy_layout.setVisibility(View.VISIBLE);
					}
				}
				if (title.equalsIgnoreCase(getString(R.string.megouser_Country)))
				{
					if (countery_list == null)
						countery_list = MegoUserUtility.getCounteryInfoList(MegoUserSkyBlueProfileSetUp.this);
					// The chosen position indexes countery_list, so c_code becomes that country's
					// zipcode. The label is updated only while it is enabled, which it is not
					// after a verified number has locked it.
					c_code = countery_list.get(item).zipcode;
					System.out.println("<<<checking countrycode " + c_code);
					String txt_ccodeText = String.format(getString(R.string.megouser_plus), c_code);
					if(txt_ccode.isEnabled())
						txt_ccode.setText(txt_ccodeText);
				}

			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Each helper reports whether a field name, in any letter case, is in mandatoryFields. The two
	 * address line helpers accept a null list; the country, state, city and postal code helpers
	 * expect it to be non-null.
	 */
	private boolean isAddressline1Mandatory()
	{
		if (mandatoryFields != null && mandatoryFields.size() > 0)
		{
			for (int i = 0; i < mandatoryFields.size(); i++)
			{
				if (mandatoryFields.get(i).equalsIgnoreCase("addressline1"))
					return true;
			}
		}
		return false;
	}

	private boolean isAddressline2Mandatory()
	{

		if (mandatoryFields != null && mandatoryFields.size() > 0)
		{
			for (int i = 0; i < mandatoryFields.size(); i++)
			{
				if (mandatoryFields.get(i).equalsIgnoreCase("addressline2"))
					return true;
			}
		}
		return false;
	}

	private boolean isCountryMandatory()
	{
		if (mandatoryFields.size() > 0)
		{
			for (int i = 0; i < mandatoryFields.size(); i++)
			{
				if (mandatoryFields.get(i).equalsIgnoreCase("country"))
					return true;
			}
		}
		return false;
	}

	private boolean isStateMandatory()
	{
		if (mandatoryFields.size() > 0)
		{
			for (int i = 0; i < mandatoryFields.size(); i++)
			{
				if (mandatoryFields.get(i).equalsIgnoreCase("state"))
					return true;
			}
		}
		return false;
	}

	private boolean isCityMandatory()
	{
		if (mandatoryFields.size() > 0)
		{
			for (int i = 0; i < mandatoryFields.size(); i++)
			{
				if (mandatoryFields.get(i).equalsIgnoreCase("city"))
					return true;
			}
		}
		return false;
	}

	private boolean isPostaCodeMandatory()
	{
		if (mandatoryFields.size() > 0)
		{
			for (int i = 0; i < mandatoryFields.size(); i++)
			{
				if (mandatoryFields.get(i).equalsIgnoreCase("postalcode"))
					return true;
			}
		}
		return false;
	}


}
