/*
 * Shows and saves a user's profile form on Android, with only the fields the configuration
 * enables. onCreate fills the form from a cached profile (basic_setup) and from config, where
 * channel fields win over the registration config's basic fields. onResume then loads the profile
 * from the server until one fetch succeeds, and updateValues refills the form from it. On save,
 * fetchInfo rebuilds a ProfileBuilder through the check methods, and each getText call validates
 * one field and can clear its group flag. If every flag holds, a type-8 request is sent.
 * onResponseObtained stores the returned ids and fields locally, uploads any picked picture, and
 * onFinish reports to the callback and closes the screen.
 */
package com.syrofen.activities.bookmyshow;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.syrofen.beans.AddressFeilds;
import com.syrofen.beans.Basic;
import com.syrofen.beans.CountryInfo;
import com.syrofen.beans.CustomFeildValues;
import com.syrofen.beans.Fields;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.imageloader.ImageLoader;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IFetchAccount;
import com.syrofen.megouser.sdkinterfaces.IProfileCallback;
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
 * Listens for clicks on every control that init and manageViews register. As the MegoUserResponse
 * it receives replies from MegoUserController: response type 8 is the profile save, and type 20
 * only reaches the error path.
 */
public class MegoUserProfileSetupBookMyShow extends ProfileActivity implements View.OnClickListener, MegoUserResponse {


	private EditText ed_name, ed_lname, ed_city, ed_contact,
			ed_email, ed_address1, ed_address2, ed_postalcode, ed_state;

	private TextView  txt_verification_status, txt_ccode, spinner_relation,
			spinner_country, gender_spinner, txt_birthday, txt_annvrsry,edit_profile,ed_age;
	private FrameLayout profilepic_frame,country_layout,gender_layout;
	/**
	 * Names of mandatory fields taken from fields.mandatory; the address checks look up exact
	 * names such as "addressline1", and a null list means none are mandatory.
	 */
	private ArrayList<String> mandatoryFields;
	private ImageView image_circular, img_banner, edit_image, img_banne;
	private Button btn_skip, btn_save;
	private MegoUserDBase regDb;
	private GetChannelResponse getChannelResponse;

	/**
	 * Thumbnail of the newly picked picture. When it is non-null after a successful save, the
	 * picture is uploaded; onFinish recycles it and clears it.
	 */
	private Bitmap user_pic;
	private 	ScrollView scrollView;
	/**
	 * Profile as last loaded, first parsed from the cached JSON and then replaced by the server
	 * fetch in onResume; the manage and update methods read every shown value from it.
	 */
	private ProfileDetailsResponse basic_setup;
	private UserProfileDetails user_details;
	/**
	 * Status code in a type-8 error reply that triggers the "already registered" dialog instead of
	 * the generic failure message.
	 */
	private static final int NUMBER_ALREADY_USED = 5;
	/**
	 * Entered ages above this are marked "Not valid"; an age of exactly 150 passes.
	 */
	private static final int AGE_VALIDATION = 150;

	/**
	 * isUpdatingPicture turns true once the picture upload starts, and processSaveClick then
	 * refuses new saves. fetchProfile turns true only on a successful fetch, so a failed fetch is
	 * retried on the next onResume.
	 */
	private boolean isUpdatingPicture,fetchProfile;
	/**
	 * c_code is the dialing code shown after "+" in txt_ccode. It is put in front of the number on
	 * save, and its length is used to strip that prefix from the stored phone number. The three
	 * arrays feed the choice dialogs.
	 */
	private String c_code, country_arr[], gender_arr[], relation_arr[];

	private AuthorisedPreference authorisedPreference;
	private UserProfileDetails.ProfileBuilder profileBuilder;

	private RegConfig regConfig;
	private Fields fields;
	private ArrayList<CountryInfo> countery_list;

	private SpotsDialog dialog;

	private RelativeLayout birthday_layout, relation_layout,annvrsy_layout;

	private ImageLoader imageLoader;

    private IProfileCallback iProfileCallback;

	/**
	 * Both date pickers open at year/month/day and each pick overwrites them, so one picker opens
	 * where the other last landed. month is 0-based as in Calendar. user_age holds the lower bound
	 * of the age group.
	 */
	private int day,month,year,user_age;
	private LinearLayout old_fname_lname,new_fname_lname,contact_layout,btn_verifymobile,layout_address, layout_custom;

    /**
     * These flags are constant true. testError returns them, so error marks are always shown, and
     * processSaveClick checks all three before sending.
     */
    private final  boolean testBasic =true;
	private final  boolean testGeneral = true;
	private final  boolean testAddress = true;

	/**
	 * Request ids that showPicker uses to choose the birthday or the anniversary listener.
	 */
	private static final int BDAY_PICK = 102, ANNIV_PICK = 103;
	private boolean checkProfilePic = true;

	/**
	 * Listener that showPicker gives the birthday dialog; it stores the pick in the shared date
	 * fields before any age check.
	 */
	private DatePickerDialog.OnDateSetListener bday_Listener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedyear,
				int selectedmonth, int selectedday) {
			year = selectedyear;
			month = selectedmonth;
			day = selectedday;


			// When age is shown, a birthday is accepted only if its year equals the current year
			// minus the entered age, one year more if the birthday is still to come this year,
			// e.g. age 30 allows only a year 30 before now (31 for a birthday later this year).
			// On a mismatch the label keeps its old text, but year/month/day still hold the new
			// pick. An age that cannot be parsed counts as 0.
			if (ed_age.getVisibility() == View.VISIBLE) {

				int age = 0;

				try {
					age = Integer.parseInt(ed_age.getText().toString().trim());
				} catch (Exception e) {
					e.printStackTrace();
				}

				Calendar calendar = Calendar.getInstance();

				// A birthday still to come this year lies one more year back.
				if (month > calendar.get(Calendar.MONTH)
						|| (month == calendar.get(Calendar.MONTH) && day > calendar.get(Calendar.DAY_OF_MONTH))) {
					age++;
				}

				calendar.set(Calendar.YEAR,
						calendar.get(Calendar.YEAR) - age);

				System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "
						 + year+" "+calendar.get(Calendar.YEAR));

				if (year == calendar.get(Calendar.YEAR)) {
					System.out.println("<<<checking MegoUserProfileSetUp.onDateSet correct");
					// One is added because DatePicker months start at 0; the label takes the form
					// d/M/yyyy without padding, e.g. 5/3/1990.
					txt_birthday.setText("" + day + "/" + (month + 1) + "/"
							+ year + "");
					txt_birthday.setError(null);
				} else {
					System.out.println("<<<checking MegoUserProfileSetUp.onDateSet error");
					MegoUserUtility.display(MegoUserProfileSetupBookMyShow.this, "Age and Date of birth field does not matched");
				}

			} else {

				// The trailing space is harmless because getText trims the label before it is
				// saved.
				txt_birthday.setText("" + day + "/" + (month + 1) + "/" + year
						+ " ");
			}
		}
	};
	/**
	 * Anniversary listener; it writes to the same year/month/day as the birthday listener and does
	 * no age check.
	 */
	private DatePickerDialog.OnDateSetListener anni_Listener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker DatePicker, int Year,
				int Monthofyear, int Dayofmonth) {
			year = Year;
			month = Monthofyear;
			day = Dayofmonth;
			txt_annvrsry.setText("" + day + "/" + (month + 1) + "/" + year
					+ " ");
		}
	};
	/**
	 * Group validation flags for basic, general and address fields. fetchInfo resets them to true,
	 * setError clears one, and processSaveClick sends only if all three are still true.
	 */
	private boolean checkBasic = true, checkGeneral = true, checkAddress = true;
	private MegoUserData share;
	/**
	 * Copied from the fields config so that showDropDialog toggles the anniversary row only when
	 * anniversaries are enabled.
	 */
	private boolean isAnnivEnabled;

	/**
	 * The order matters. getBasicSetup must run before manageViews reads basic_setup, and
	 * setContentView before init finds the views. init must run before manageViews and
	 * initCustomFieldViews use those views. requestWindowFeature has to come before
	 * setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Callback registered with the ProfileListener singleton; skip and finish report through
        // it when it is non-null.
        iProfileCallback = ProfileListener.getInstance().get();
		System.out.println("<<<checking ProfileSetup.onCreate " + iProfileCallback);
		share = MegoUserData.getInstance(this);
		imageLoader = new ImageLoader(getApplicationContext());

		MegoUserUtility.setScreenOrientation(this);

		regDb = new MegoUserDBase(this);
		authorisedPreference = new AuthorisedPreference(this);

		getBasicSetup();

		setContentView(R.layout.megouser_bookmyshow_profilesetup);

		init();


		// A translucent status bar needs API 19 or higher.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
		);
		manageViews();

		initCustomFieldViews();

	}

	/**
	 * Adds one EditText for each extra custom field marked showInProfile. Each is tagged with the
	 * field id, uses the field name as its hint and is prefilled from its stored value.
	 * checkCustomFields and updateValues find these views again by child order and by tag.
	 */
	private void initCustomFieldViews() {
		ArrayList<CustomFeildValues> data = regDb.fetchExtraCustomFeilds();
		System.out.println("<<<checking MegoUserProfileSetUpNew.init " + data.size());
		for (int i = 0; i < data.size(); i++) {
			CustomFeildValues customFeildValues = data.get(i);
			if (customFeildValues.showInProfile()) {
				System.out.println("<<<checking MegoUserProfileSetUpNew.init "
						+ data.get(i).name);
				EditText editText = (EditText) View.inflate(MegoUserProfileSetupBookMyShow.this,
						R.layout.megouser_bookmyshow_profile_field, null);
				editText.setTag(data.get(i).id);
				editText.setHint(data.get(i).name);
				// setValue maps null and "NA" to "", so those stored values leave the field empty;
				// any other stored value is set as it is.
				if (!setValue(regDb.fetchCustomFeild(data.get(i).id).value).equals("")) {
					editText.setText(regDb.fetchCustomFeild(data.get(i).id).value);
				}
				layout_custom.addView(editText);
				// The view has layout params only after addView, so the height is set after it is
				// added.
				editText.getLayoutParams().height = getResources().getDimensionPixelSize(
							R.dimen.megouser_zomato_profile_btn_height);
			}
		}
	}

	/**
	 * Reads every child of layout_custom as an EditText whose tag is the field id as a String. The
	 * value comes through getText with type 3, so an empty mandatory custom field clears
	 * checkAddress. The unit is always sent as "".
	 */
	private void checkCustomFields() {
		ArrayList<ProfileCustomField> list = new ArrayList<ProfileCustomField>();
		for (int i = 0; i < layout_custom.getChildCount(); i++) {
			EditText editText = (EditText) layout_custom.getChildAt(i);
			String tag = (String) editText.getTag();
			String name = editText.getHint().toString();
			String value = getText(editText, 3, fields.isCustomMandatory(tag));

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
	 * Builds the country list once, then takes the dialing code at the position that
	 * GetCountryZipCodePos returns for this device.
	 */
	private void getCountryCode() {

		if (countery_list == null)
			countery_list = MegoUserUtility.getCounteryInfoList(this);
		int pos = MegoUserUtility.GetCountryZipCodePos(this);
		c_code = countery_list.get(pos).zipcode;
	}

	/**
	 * Matches the country name without regard to case and returns its code; when no name matches,
	 * it returns "IN".
	 */
	private String findCCode(String country) {
		String zipcode;
		if (countery_list == null)
			countery_list = MegoUserUtility.getCounteryInfoList(this);
		for (CountryInfo countryInfo : countery_list) {
			if (countryInfo.name.equalsIgnoreCase(country)) {
				zipcode = countryInfo.zipcode;
				return zipcode;
			}
		}
		zipcode = "IN";

		return zipcode;

	}

	/**
	 * "NA" means no profile is cached. A cached string that fails to parse falls back to an empty
	 * ProfileDetailsResponse after the error is logged.
	 */
	private void getBasicSetup() {
		if (!share.getBasicInfo().equalsIgnoreCase("NA")) {
			Gson mapper = new Gson();
			try {
				basic_setup = mapper.fromJson(share.getBasicInfo(),
						ProfileDetailsResponse.class);

			} catch (Exception e) {

				e.printStackTrace();

				System.out.println("<<<checking ProfileSetup.getBasicSetup() " + e);
				basic_setup = new ProfileDetailsResponse();
			}
		} else
			basic_setup = new ProfileDetailsResponse();
	}


	/**
	 * Binds every view, seeds the shared date to today, loads the dialog arrays and registers
	 * click listeners. It also gives both buttons a gray rounded background; setBackground needs
	 * API 16, hence the target annotation.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void init() {

		ed_email = (EditText) findViewById(R.id.ed_email);
		layout_custom = (LinearLayout) findViewById(R.id.layout_custom);
		Calendar c = Calendar.getInstance();
        img_banner = (ImageView) findViewById(R.id.img_banner);
        // Color.parseColor throws on a malformed string, so a stored theme color other than "NA"
        // must be a form it accepts, such as #RRGGBB.
        if(!share.getThemeColor().equals("NA")){
            img_banner.setBackgroundColor( Color.parseColor(share.getThemeColor()));
        }
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		edit_image = (ImageView)findViewById(R.id.edit_image);
	    img_banne = (ImageView)findViewById(R.id.img_banne);
		gender_arr = getResources().getStringArray(R.array.megouser_gender);
		country_arr = getResources().getStringArray(R.array.megouser_countries_array);
		relation_arr = getResources().getStringArray(R.array.megouser_relations);

	    scrollView = (ScrollView)findViewById(R.id.scrollView);

		edit_profile = (TextView)findViewById(R.id.edit_profile);

		layout_address = (LinearLayout) findViewById(R.id.layout_address);
		country_layout = (FrameLayout) findViewById(R.id.country_layout);
		gender_layout = (FrameLayout) findViewById(R.id.gender_layout);
		birthday_layout = (RelativeLayout) findViewById(R.id.birthday_layout);
		relation_layout = (RelativeLayout) findViewById(R.id.relation_layout);
		annvrsy_layout = (RelativeLayout) findViewById(R.id.annvrsy_layout);
		old_fname_lname = (LinearLayout) findViewById(R.id.old_fname_lname);
		new_fname_lname = (LinearLayout) findViewById(R.id.new_fname_lname);
		btn_verifymobile = (LinearLayout) findViewById(R.id.btn_verifymobile);
		contact_layout = (LinearLayout) findViewById(R.id.contact_layout);
		txt_verification_status = (TextView) findViewById(R.id.txt_verification_status);
		txt_ccode = (TextView) findViewById(R.id.txt_ccode);
		image_circular = (ImageView) findViewById(R.id.image_circular);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_lname = (EditText) findViewById(R.id.ed_lname);
		ed_age = (TextView)findViewById(R.id.ed_age);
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

		// A null transformation method drops the default all-caps transform, so the button labels
		// show as written.
		btn_skip.setTransformationMethod(null);
		btn_save.setTransformationMethod(null);

		birthday_layout.setOnClickListener(this);
		annvrsy_layout.setOnClickListener(this);
		relation_layout.setOnClickListener(this);
		country_layout.setOnClickListener(this);
		gender_layout.setOnClickListener(this);
		btn_verifymobile.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		edit_image.setOnClickListener(this);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(getResources().getColor(R.color.megouser_b2b2b2));
		drawable.setCornerRadius(6.0f);
		btn_save.setBackground(drawable);

		GradientDrawable drawable1 = new GradientDrawable();
		drawable1.setColor(getResources().getColor(R.color.megouser_b2b2b2));
		drawable1.setCornerRadius(6.0f);
		btn_skip.setBackground(drawable1);


	}

	/**
	 * Shows and fills only the enabled fields, in config order, from basic_setup. When one of a
	 * pair of fields on a row is hidden, the other gets weight 2 and no margins so it fills the
	 * row. The pairs are city/state, country/postal code and age/gender.
	 */
	private void manageViews() {

		// The age group's part before the dash becomes user_age, e.g. "25-34" gives 25, and "65+"
		// gives 65. A group value without leading digits would make parseInt throw here.
		String age = setValue(basic_setup.agegroup);
		if (!age.equalsIgnoreCase("")) {
			if (!age.equalsIgnoreCase("65+")) {
				user_age = Integer
						.parseInt(setValue(basic_setup.agegroup).split("-")[0]);

			} else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+")) {
				user_age = 65;
			}
		}

		// Moves the picker's start year back by the age, e.g. 25 years before the current year for
		// "25-34", so the first birthday pick is near a matching year.
		year = year - user_age;

		Gson mapper = new Gson();

		// When the cached channel response has fields, they replace the registration config's
		// basic fields for this screen.
		try {
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
			Basic basic = regConfig.configDetails.basic;

			if (!share.getChannel().equalsIgnoreCase("NA")) {
				getChannelResponse = mapper.fromJson(share.getChannel(),
						GetChannelResponse.class);
			}
			if (getChannelResponse != null
					&& getChannelResponse.fields != null) {
				System.out.println("<<<checking jordan getchannel");
				fields = getChannelResponse.fields;
			} else {
				fields = basic.fields;
			}

		} catch (Exception e) {
		}

		mandatoryFields = fields.mandatory;

		// The email field is locked unless the user is anonymous; only anonymous users get the
		// email sent back, through setAnonymousEmail in checkBasic.
		if (fields.isEmailEnabled()) {

			ed_email.setVisibility(View.VISIBLE);
			ed_email.setText(setValue(basic_setup.email));
			if (!MegoUser.isAnonymous()){
				ed_email.setEnabled(false);
			}
		}

		AddressFeilds addressFeilds = fields.addressfields;

		isAnnivEnabled = fields.isAnnivEnabled();
		System.out.println("<<<checking acme profiletest " + fields.isGeneralEnabled());
		if (fields.isGeneralEnabled()){
			System.out.println("<<<checking acme profiletest " + fields.isBDayEnabled() + "--" + fields.isAnnivEnabled());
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
				if (!setValue(basic_setup.relationship).equalsIgnoreCase(""))
					spinner_relation.setText(setValue(basic_setup.relationship));
				// A "Single" relationship hides the anniversary row, so checkGeneral then sends
				// "NA" for the anniversary.
				if (setValue(basic_setup.relationship).equalsIgnoreCase("Single"))
					annvrsy_layout.setVisibility(View.GONE);
			}

		}



		if (addressFeilds.isEnabled()) {
			layout_address.setVisibility(View.VISIBLE);
			String[] addr = new String[]{"",""};
			if (!setValue(basic_setup.address).equalsIgnoreCase("")) {
				addr = setValue(basic_setup.address).split("#");
			}
			if (addressFeilds.isAddLine1Enabled()) {
				ed_address1.setVisibility(View.VISIBLE);
				if (addr.length > 0){
					ed_address1.setText(setValue(addr[0]));

				}
			}

			if (addressFeilds.isAddLine2Enabled()) {
				ed_address2.setVisibility(View.VISIBLE);
				if (addr.length == 2){
					ed_address2.setText(setValue(addr[1]));

				}
			}

			if (addressFeilds.isCityEnabled()) {
				ed_city.setVisibility(View.VISIBLE);
				ed_city.setText(setValue(basic_setup.city));
				// City widens to fill its row when state is hidden; the cast assumes the parent is
				// a LinearLayout.
				if (!addressFeilds.isStateEnabled()) {
					LayoutParams layoutParams_age = (LayoutParams) ed_city
							.getLayoutParams();
					layoutParams_age.weight = 2f;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}

			}
			if (addressFeilds.isCountryEnabled()) {
				country_layout.setVisibility(View.VISIBLE);

				if (!setValue(basic_setup.country).equalsIgnoreCase(""))
					spinner_country.setText(setValue(basic_setup.country));
				if (!addressFeilds.isPCodeEnabled()) {
					LayoutParams layoutParams_age = (LayoutParams) country_layout
							.getLayoutParams();
					layoutParams_age.weight = 2f;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}
			if (addressFeilds.isPCodeEnabled()) {

				ed_postalcode.setVisibility(View.VISIBLE);
				ed_postalcode.setText(setValue(basic_setup.postal));
				ed_postalcode.setTextColor(getResources().getColor(
						R.color.megouser_txt_3d3d3d));
				if (!addressFeilds.isCountryEnabled()) {
					LayoutParams layoutParams_age = (LayoutParams) ed_postalcode
							.getLayoutParams();
					layoutParams_age.weight = 2f;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}
			if (addressFeilds.isStateEnabled()) {
				ed_state.setVisibility(View.VISIBLE);
				ed_state.setText(setValue(basic_setup.state));

				if (!addressFeilds.isCityEnabled()) {
					LayoutParams layoutParams_age = (LayoutParams) ed_state
							.getLayoutParams();
					layoutParams_age.weight = 2f;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}

		}
		// Without a profile picture, the name column is widened and the second name row is shown
		// with a top margin. The last-name branch repeats the same change, so showing either name
		// is enough.
		if (fields.isFNameEnabled()) {
			ed_name.setVisibility(View.VISIBLE);
			ed_name.setText(setValue(MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname))));
			if (!fields.isProfilePicEnabled()) {

				LayoutParams old_fnamelname = (LayoutParams) old_fname_lname
						.getLayoutParams();
				old_fnamelname.weight = 4f;
				old_fname_lname.setPadding(0, 0, 0, 0);

				new_fname_lname.setVisibility(View.VISIBLE);
				LayoutParams new_fnamelname = (LayoutParams) new_fname_lname
						.getLayoutParams();
				int margin = MegoUserUtility.getDimen(
						MegoUserProfileSetupBookMyShow.this,
						R.dimen.megouser_profilesetup_topmargin, true);
				new_fnamelname.setMargins(0, margin, 0, 0);

			}

		}
		if (fields.isLNameEnabled()) {
			ed_lname.setVisibility(View.VISIBLE);
			ed_lname.setText(setValue(basic_setup.lastname));

			if (!fields.isProfilePicEnabled()) {

				LayoutParams old_fnamelname = (LayoutParams) old_fname_lname
						.getLayoutParams();
				old_fnamelname.weight = 4f;
				old_fname_lname.setPadding(0, 0, 0, 0);

				new_fname_lname.setVisibility(View.VISIBLE);
				LayoutParams new_fnamelname = (LayoutParams) new_fname_lname
						.getLayoutParams();
				int margin = MegoUserUtility.getDimen(
						MegoUserProfileSetupBookMyShow.this,
						R.dimen.megouser_profilesetup_topmargin, true);
				new_fnamelname.setMargins(0, margin, 0, 0);
			}

		}
		if (fields.isAgeEnabled()) {
			ed_age.setVisibility(View.VISIBLE);
			// An age of 0 means no age group was found, so the field is left empty rather than
			// showing 0.
			if (user_age != 0)
				ed_age.setText(String.valueOf(user_age));
			if (!fields.isGenderEnabled()) {
				LayoutParams layoutParams_age = (LayoutParams) ed_age
						.getLayoutParams();
				layoutParams_age.weight = 2f;
				int margin = MegoUserUtility.getDimen(
						MegoUserProfileSetupBookMyShow.this,
						R.dimen.megouser_profilesetup_topmargin, true);
				if (fields.isProfilePicEnabled())
					layoutParams_age.setMargins(0, 0, 0, 0);
				else
					layoutParams_age.setMargins(0, margin, 0, 0);
			}

		}
		if (fields.isGenderEnabled()) {
			gender_layout.setVisibility(View.VISIBLE);
			if (!setValue(basic_setup.gender).equalsIgnoreCase(""))
				gender_spinner.setText(setValue(basic_setup.gender));
			if (!fields.isAgeEnabled()) {
				LayoutParams layoutParams_age = (LayoutParams) gender_layout
						.getLayoutParams();
				layoutParams_age.weight = 2f;
				layoutParams_age.setMargins(0, 0, 0, 0);
			}
		}
		// With a stored image path, the picture loads into the banner and the circle, placeholder
		// and caption are hidden in favor of the edit icon; otherwise the circle shows the default
		// image.
		if (fields.isProfilePicEnabled()) {
			profilepic_frame.setVisibility(View.VISIBLE);
			image_circular.setVisibility(View.VISIBLE);
			img_banne.setVisibility(View.VISIBLE);
			String image_link = share.getUser_ImgPath();

			image_circular.setOnClickListener(pick_image);
			edit_image.setOnClickListener(pick_image);

			image_circular.getLayoutParams().height = getResources().getDimensionPixelSize(
					R.dimen.megouser_mgoogle_default_img_height);
			image_circular.getLayoutParams().width = getResources().getDimensionPixelSize(
					R.dimen.megouser_mgoogle_default_img_height);

			System.out.println("<<<checking profile imagepath =" + image_link);
			if (!image_link.equalsIgnoreCase("NA")
                    && !image_link.equalsIgnoreCase("")) {
                imageLoader.DisplayImage(share.getUser_ImgPath(),MegoUserProfileSetupBookMyShow.this, img_banner,"MEDIUM",R.drawable.megouser_google_default);
                image_circular.setVisibility(View.GONE);
                img_banne.setVisibility(View.GONE);
				edit_profile.setVisibility(View.GONE);
				edit_image.setVisibility(View.VISIBLE);

            } else {
				image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_google_default));
				image_circular.setImageResource(R.drawable.megouser_google_default);
			}

			// With neither name shown, the picture frame takes the row weight instead.
			if (!fields.isFNameEnabled() && !fields.isLNameEnabled()) {
				LayoutParams fname_lname = (LayoutParams) profilepic_frame
						.getLayoutParams();
				fname_lname.weight = 4f;
			}

		}
		// The dialing code comes from the profile's countrycode if set, then from any c_code
		// already held, then from the device default through getCountryCode.
		if (fields.isPhoneEnabled()) {
			contact_layout.setVisibility(View.VISIBLE);

			if (!setValue(basic_setup.countrycode).equalsIgnoreCase(""))
				c_code = basic_setup.countrycode;


			if (setValue(c_code).equalsIgnoreCase(""))
				getCountryCode();

			String txt_ccodeText = String.format(getString(R.string.megouser_plus), c_code);
			txt_ccode.setText(txt_ccodeText );

			// The stored number begins with the dialing code, so it is cut off, e.g. code "91" and
			// "911234567" show as "1234567".
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase(""))
				ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));

			// The single & evaluates both sides; the verify button appears only when a number
			// exists and getVerify_No is true.
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No() ) {

				btn_verifymobile.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Refills the visible fields after the server fetch and dismisses the loading dialog at the
	 * end. Visibility is left as manageViews set it, apart from the anniversary row and the
	 * picture views. The local fields variable shadows the member, so this method reads the
	 * registration config's basic fields.
	 */
	private void updateValues() {
		System.out.println("<<<checking ProfileSetup.updateValues " + basic_setup.phoneno_status);

		String age = setValue(basic_setup.agegroup);
		if (!age.equalsIgnoreCase("")) {
			if (!age.equalsIgnoreCase("65+")) {
				user_age = Integer
						.parseInt(setValue(basic_setup.agegroup).split("-")[0]);

			} else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+")) {
				user_age = 65;
			}
		}
		// Unlike manageViews, this counts back from the current year, so the result does not
		// depend on how often it runs.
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
						.equalsIgnoreCase(""))
					spinner_relation.setText(setValue(basic_setup.relationship));
				if (setValue(basic_setup.relationship)
						.equalsIgnoreCase("Single"))
					annvrsy_layout.setVisibility(View.GONE);
			}
		}

		if (addressFeilds.isEnabled()) {
			String[] addr = new String[]{"",""};
			if (!setValue(basic_setup.address).equalsIgnoreCase("")) {
				addr = setValue(basic_setup.address).split("#");
			}

			if (addressFeilds.isAddLine1Enabled()) {
				if (addr.length > 0){
					ed_address1.setText(setValue(addr[0]));

				}
			}

			if (addressFeilds.isAddLine2Enabled()) {
				if (addr.length == 2){
					ed_address2.setText(setValue(addr[1]));

				}
			}

			if (addressFeilds.isCityEnabled()) {
				ed_city.setText(setValue(basic_setup.city));
			}

			if (addressFeilds.isCountryEnabled()) {
				if (!setValue(basic_setup.country).equalsIgnoreCase(""))
					spinner_country.setText(setValue(basic_setup.country));
			}

			if (addressFeilds.isPCodeEnabled()) {
				ed_postalcode.setText(setValue(basic_setup.postal));
				ed_postalcode.setTextColor(getResources().getColor(
						R.color.megouser_txt_3d3d3d));
			}

			if (addressFeilds.isStateEnabled()) {
				ed_state.setText(setValue(basic_setup.state));
			}
		}
		if (fields.isFNameEnabled()) {


			String fname = MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname));
			ed_name.setText(fname);

			// Puts the cursor after the filled name.
			ed_name.setSelection(setValue(fname).length());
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


			if (!image_link.equalsIgnoreCase("NA")
					&& !image_link.equalsIgnoreCase("")) {
				edit_profile.setVisibility(View.GONE);
				edit_image.setVisibility(View.VISIBLE);
				image_circular.setVisibility(View.GONE);
				// Loads the stored image into both the circle and the banner.
				imageLoader.DisplayImage(share.getUser_ImgPath(),MegoUserProfileSetupBookMyShow.this, image_circular,"MEDIUM");
                imageLoader.DisplayImage(share.getUser_ImgPath(),MegoUserProfileSetupBookMyShow.this, img_banner,"MEDIUM");

            }
                else {
				image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_google_default));
				image_circular.setImageResource(R.drawable.megouser_google_default);
			}

		}
		 if (fields.isPhoneEnabled() ) {

			if (!setValue(basic_setup.countrycode).equalsIgnoreCase(""))
				c_code = basic_setup.countrycode;

			if (setValue(c_code).equalsIgnoreCase(""))
				getCountryCode();

			String txt_ccodeText = String.format(getString(R.string.megouser_plus), c_code);
			txt_ccode.setText(txt_ccodeText);

			if (!setValue(basic_setup.phoneno).equalsIgnoreCase(""))
				ed_contact.setText(setValue(basic_setup.phoneno).substring(
						c_code.length()));
		     if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No() ) {

				btn_verifymobile.setVisibility(View.VISIBLE);
			}


			System.out.println("<<<checking ProfileSetup.updateValues " + basic_setup.phoneno_status);
			// Status 1 means the number is verified. The result is copied into share so that
			// onResume shows the same state. When the user did not register by email, a verified
			// number and its code are locked.
			if (basic_setup.phoneno_status == 1) {
				share.setSMSVerificationStatus(true);
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status.setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onPostResume1 " + share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}
			} else {
				share.setSMSVerificationStatus(false);
				btn_verifymobile.setOnClickListener(this);
				txt_verification_status.setText(getString(R.string.megouser_logreg_notverified));
				System.out.println("<<<checking profilesetup onPostResume2 " + share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(true);
					txt_ccode.setEnabled(true);
				}
			}

		}


		// Each custom value goes to the view tagged with its id; values with no matching view are
		// skipped.
		for (int i = 0; i < basic_setup.custom.size(); i++) {
			System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom ");
			ProfileCustomField customField = basic_setup.custom.get(i);
			EditText editText = (EditText) layout_custom
					.findViewWithTag(customField.id);
			if (editText != null) {
				System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom if");
				editText.setText(setValue(customField.value));
			}

		}

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();

		}

	}

	/**
	 * Treats null and "NA" in any case as empty, so callers can compare against "" only.
	 */
	private String setValue(String data) {
		if (data == null || data.equalsIgnoreCase("NA"))
			return "";

		return data;
	}

	/**
	 * Runs again when the user comes back from the SMS verification screen, so the status label
	 * and the number's lock follow share's verification flag. After that, it starts the profile
	 * fetch, unless one has already succeeded.
	 */
	@Override
	public void onResume() {
		super.onResume();

		System.out.println("<<<checking profilesetup onResume " + regConfig.configDetails.basic.fields.isPhoneEnabled());

		if (regConfig.configDetails.basic.fields.isPhoneEnabled()) {
			System.out.println("<<<checking profilesetup onResume " + basic_setup.phoneno_status);
			if (share.getSMSVerificationStatus()) {
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status.setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onResume " + share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}
			} else {

				btn_verifymobile.setOnClickListener(this);
				txt_verification_status.setText(getString(R.string.megouser_logreg_notverified));
				System.out.println("<<<checking profilesetup onPostResume2 " + share.getReg_mode());
				if (!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(true);
					txt_ccode.setEnabled(true);
				}
			}
		}

		if (!fetchProfile) {
			System.out.println("jordan profile onPostResume");
			// This loading dialog is dismissed at the end of updateValues on success, or in the
			// failure branch below.
			dialog = MegoUserController.startProgressDialog(this, "Loading...");
			dialog.show();
			AccountHandler accountHandler = new AccountHandler(this);
			accountHandler.fetchProfileDetails(new IFetchAccount() {
				@Override
				public void onComplete(MegoUserException meUserException, ProfileDetailsResponse profileDetailsResponse) {
					System.out.println("<<<checking ProfileSetup.onComplete ");
					if (meUserException==null){
						fetchProfile= true;
						basic_setup = profileDetailsResponse;
						updateValues();

					} else {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						MegoUserUtility.display(MegoUserProfileSetupBookMyShow.this, "Unable to load profile");
					}
				}
			});
		}

	}

	/**
	 * Sends each click by view id. Skip reports code 122 to the callback and closes the screen.
	 * Verify first stores the contact as "code:number" in share, then starts the SMS verification
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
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
            if(iProfileCallback != null){
                iProfileCallback.onDone(new MegoUserException(122, "User skipped profile setup"));
            }
			finish();
		} else if (id == R.id.btn_save) {
			saveProfile();
		} else if (id == R.id.btn_verifymobile) {
			share.setUserContact(c_code + ":" + ed_contact.getText().toString().trim());
			System.out.println("<<<checking " + share.getUserContac());
			verifyMobile();
		}

	}

	/**
	 * A user who registered by email and has a verified stored contact is warned before a changed
	 * number is saved, because the verification would be lost. processSaveClick runs only if they
	 * answer yes.
	 */
	@Override
	public void saveProfile() {
		super.saveProfile();

        if(share.getReg_mode().equals("email") && !share.getUserContac().equals("NA") && share.getSMSVerificationStatus()){
			if (!checkContact()) {
				System.out.println("<<<checking profile if -- " + checkContact() + "----" + share.getUserContac().equals("NA") + "----" + share.getSMSVerificationStatus());
				numberUpdate(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						processSaveClick();
					}
				});
			} else {
				processSaveClick();
			}
		} else {
			System.out.println("<<<checking profile else -- " + "----" + share.getUserContac().equals("NA") + "----" + share.getSMSVerificationStatus());
			processSaveClick();
		}
	}

	/**
	 * Joins the code label and the number, drops the leading "+" and compares the result with the
	 * stored phone number. For example, "+91" and "1234567" give "911234567". A hidden contact
	 * field counts as unchanged.
	 */
	private boolean checkContact() {
		boolean result = true;
		if (ed_contact.getVisibility() == View.VISIBLE) {
			String filledContact = txt_ccode.getText().toString() + ed_contact.getText().toString();
			System.out.println("<<<checking profile " + filledContact + basic_setup.phoneno);

			result = filledContact.split("\\+")[1].equals(basic_setup.phoneno);

		}
		return result;
	}

	/**
	 * fetchInfo validates the form and fills the builder before anything is sent. When the picture
	 * frame is shown, a picture is required: either a stored path or a new pick. If any group flag
	 * is cleared, nothing is sent and the marked fields show the errors.
	 */
	private void processSaveClick() {

		if (!isUpdatingPicture) {
			UserProfileDetails.ProfileBuilder profileSetupRequest = fetchInfo();
			String age = "NA";

			// The typed age is sent as the age group; a hidden age sends "NA".
			if (ed_age.getVisibility() == View.VISIBLE)
				age = ed_age.getText().toString().trim();

			if (profilepic_frame.getVisibility() == View.VISIBLE) {

				if ((share.getUser_ImgPath().equals("NA") || share
						.getUser_ImgPath().equals("")) && user_pic == null) {
					checkProfilePic = false;

				} else {
					checkProfilePic = true;
				}

			} else {
				checkProfilePic = true;
			}
			if (testBasic && testGeneral && testAddress) {

				if (checkProfilePic) {
					System.out.println("<<<checking acme profileset up " + profileSetupRequest + checkBasic + checkGeneral + checkAddress);
					if (profileSetupRequest != null && checkBasic && checkGeneral && checkAddress) {

						profileSetupRequest.setAgegroup(age);
						user_details = profileSetupRequest.build();

						// Request type 8 is what onResponseObtained and onErrorObtained match to
						// recognize this save.
						MegoUserController controller = new MegoUserController(this,this, 8, true);
						controller.makeProfileSetup_Request(user_details.jsonObject);


					} else {
						System.out.println("MegoUserProfileSetupBookMyShow.processSaveClick");
					}
				} else {
					MegoUserUtility.display(MegoUserProfileSetupBookMyShow.this,"Please upload a picture");

				}

			}

		} else {
			MegoUserUtility.display(MegoUserProfileSetupBookMyShow.this,"Profile update is in progress");

		}
	}

	/**
	 * Opens the gallery picker; the chosen image comes back to onActivityResult under
	 * RESULT_LOAD_IMAGE.
	 */
	private View.OnClickListener pick_image = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent i = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, RESULT_LOAD_IMAGE);

		}
	};
	private static final int RESULT_LOAD_IMAGE = 101;
	/**
	 * Turns the picked image into a square thumbnail held in user_pic and shown in the circle and
	 * the banner. The path comes from the DATA column of a content query, or from the URI path
	 * when the query returns null. Any exception is logged and swallowed, which leaves user_pic
	 * unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {

				ParcelFileDescriptor pfd = getContentResolver()
						.openFileDescriptor(data.getData(), "r");
				try {

				Uri imgUri = data.getData();

				Cursor c1 = getContentResolver().query(imgUri, null, null,
						null, null);

				String imgPath;
				if (c1 == null) {
					imgPath = imgUri.getPath();
				} else {
					try {
						// The column index is looked up after moving to the first row, and the
						// cursor is closed even if reading fails.
						c1.moveToFirst();
						int idx = c1
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

						imgPath = c1.getString(idx);
					} finally {
						c1.close();
					}

				}

				System.out.println("<<<checking imgpath " + imgPath);

				// Paths of two characters or fewer are ignored.
				if (imgPath != null && imgPath.length() > 2) {
					int height = getResources().getDimensionPixelSize(
							R.dimen.megouser_maxim_profilesetup_cir_image_width_height);
					// The square thumbnail of size height is cut and set when the download
					// finishes, so this thread does not wait for it.
					if (imgPath.contains("http")) {

						new MegoUserUtility.DownloadImage() {
							@Override
							protected void onPostExecute(Bitmap bitmap) {
								user_pic = ThumbnailUtils
										.extractThumbnail(bitmap,
												height, height);
								image_circular.setImageBitmap(user_pic);
								img_banner.setImageBitmap(user_pic);
							}
						}.execute(imgPath);

					} else {
						// A local file is decoded with a size hint of 128 and then cut to a square
						// of the dimension's size.
						user_pic = ThumbnailUtils.extractThumbnail(
								MegoUserUtility.decodeFile(new File(imgPath), 128), height,
								height);
						image_circular.setImageBitmap(user_pic);
						img_banner.setImageBitmap(user_pic);
					}

				}

				} finally {
					if (pfd != null)
						pfd.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both pickers open at the shared year/month/day, so the birthday picker first opens at the
	 * year manageViews set from the age.
	 */
	@SuppressLint("InlinedApi")
	private Dialog showPicker(int id) {
		return (id == BDAY_PICK) ? new DatePickerDialog(this, bday_Listener,
				year, month, day) : new DatePickerDialog(this, anni_Listener,
				year, month, day);
	}

	/**
	 * Handles only the save reply (type 8); a status of 1 or more is success. On success, it
	 * stores the returned ids, tokens and names, writes each saved field to the local database and
	 * reports the update. It then uploads the picture or goes straight to onFinish.
	 */
	@Override
	public void onResponseObtained(Object response, int responseType,
			boolean isCachedData) {
		Gson mapper = new Gson();
		if (responseType == 8) {
			try {
				share.setCCode(c_code);
				RegMultiResponse reg_response = mapper.fromJson(
						response.toString(), RegMultiResponse.class);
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

					// fetchInfo runs again only to read the names, which means the form is
					// validated once more and the builder member is replaced.
					UserProfileDetails userProfileDetails = fetchInfo().build();
					share.setUserFirstName(userProfileDetails.getFirstname());
					share.setUserLastName(userProfileDetails.getLastname());

					//saving data in users db
					AuthorisedPreference authorisedPreference = new AuthorisedPreference(MegoUserProfileSetupBookMyShow.this);
					// The stored display name falls back to the email when no valid first name was
					// sent.
					if (isValid(user_details.getFirstname())) {
						authorisedPreference.setString("user_first_name",user_details.getFirstname() );
					} else if(isValid(user_details.getEmail())){
						authorisedPreference.setString("user_first_name",user_details.getEmail() );
					}

					if(isValid(user_details.getFirstname()))
						regDb.updateCustomFeild(MegoUserUtility.getFirstNameField(user_details.getFirstname()));
					if(isValid(user_details.getLastname()))
						regDb.updateCustomFeild(MegoUserUtility.getLastNameField(user_details.getLastname()));
					if(isValid(user_details.getAgegroup()))
						regDb.updateCustomFeild(MegoUserUtility.getAgeGroupField(user_details.getAgegroup()));
					if(isValid(user_details.getGender()))
						regDb.updateCustomFeild(MegoUserUtility.getGenderField(user_details.getGender()));
					if(isValid(user_details.getBirthday()))
						regDb.updateCustomFeild(MegoUserUtility.getBirthdayField(user_details.getBirthday()));

					if(isValid(user_details.getAddress()) && !user_details.getAddress().equals("#") && user_details.getAddress().contains("#")){
						String data[] = user_details.getAddress().split("#", -1);
						regDb.updateCustomFeild(MegoUserUtility.getAddressField(data[0]));
						regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(data[1]));
					} else {
						regDb.updateCustomFeild(MegoUserUtility.getAddressField(user_details.getAddress()));
						regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(user_details.getAddress()));
					}

					if(isValid(user_details.getCity()))
						regDb.updateCustomFeild(MegoUserUtility.getCityField(user_details.getCity()));
					if(isValid(user_details.getState()))
						regDb.updateCustomFeild(MegoUserUtility.getStateField(user_details.getState()));
					if(isValid(user_details.getPostal()))
						regDb.updateCustomFeild(MegoUserUtility.getPostalField(user_details.getPostal()));
					if(isValid(user_details.getCountry()))
						regDb.updateCustomFeild(MegoUserUtility.getCountryField(user_details.getCountry()));
					if(isValid(user_details.getRelationship()))
						regDb.updateCustomFeild(MegoUserUtility.getRelationshipField(user_details.getRelationship()));

					if(isValid(user_details.getAnniversary()))
						regDb.updateCustomFeild(MegoUserUtility.getAnniversaryField(user_details.getAnniversary()));
					if(isValid(user_details.getCountryCode()))
						regDb.updateCustomFeild(MegoUserUtility.getCountryCodeField(user_details.getCountryCode()));
					if(isValid(user_details.getPhoneno()))
						regDb.updateCustomFeild(MegoUserUtility.getPhoneFeild(user_details.getPhoneno()));

					//custom fields
					ArrayList<ProfileCustomField> feildValues = user_details.getCustom_fields();
					// Only custom fields with a value other than null, "NA" or blank are saved
					// locally.
					for (int i = 0; i < feildValues.size(); i++) {
						ProfileCustomField profileCustomField = feildValues.get(i);
						if(isValid(profileCustomField.value)) {
							regDb.updateCustomFeild(profileCustomField);
						}
					}

					// The profile cached here is basic_setup as last fetched, not the builder
					// values just sent.
					share.setBasicInfo(MegoUserUtility
							.writeValueAsString(basic_setup));
                    onProfileUpdated(true, reg_response.msg);
					if (user_pic != null) {
						// Set before the upload starts so that a second save tap is refused while
						// it runs.
						isUpdatingPicture = true;
						savePicture();
						System.out.println("<<<checking profilepic userpic "
								+ user_pic);
						MegoUserUtility.display(this, "Uploading profile picture...");
						// The bitmap is encoded to base64 and uploaded. After a failure it is
						// uploaded once more with the same string, and onFinish runs after that
						// second attempt whatever its result.
						MegoUserUtility.getInstance().getBase64String(user_pic,new MegoUserUtility.IImageEncoder() {
							@Override
							public void onDone(final String base64string) {
								System.out.println("<<<checking profilepic getBase64String " + base64string);
								ProfilePicHandler.updateProfilePicture(MegoUserProfileSetupBookMyShow.this, base64string, new ProfilePicHandler.ProfilePic() {
									@Override
									public void onDone(Object response, boolean success) {

										if (success) {
											uploadPicture(true, response.toString());
											System.out.println("<<<checking ProfileSetup.onDone update in first ");
											onFinish();
										} else {
											// first upload failed: retry once
											uploadPicture(false, response.toString());
											savePicture();
											ProfilePicHandler.updateProfilePicture(MegoUserProfileSetupBookMyShow.this, base64string, new ProfilePicHandler.ProfilePic() {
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
				e.printStackTrace();
			}
		}}

	/**
	 * Frees the thumbnail, reports success to the callback with a null exception and closes the
	 * screen; every successful save path ends here.
	 */
	private void onFinish() {
		if (user_pic != null) {
			user_pic.recycle();
			user_pic = null;
		}

		MegoUserUtility.display(this, "Profile Updated");
        if(iProfileCallback != null){
            iProfileCallback.onDone(null);
        }
        finish();
	}

	private void numberAlreadyUsed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("ERROR")
				.setMessage("Mobile Number is already registered.")
				.setNegativeButton(android.R.string.ok,
						null);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * The listener given by saveProfile runs only on the positive button; "no" simply closes the
	 * dialog.
	 */
	private void numberUpdate(DialogInterface.OnClickListener onClickListener) {

		new AlertDialog.Builder(this)
				.setTitle("WARNING")
				.setMessage("Your verified contact will be removed from your account. Do you really want to update your Mobile Number?")
				.setPositiveButton(android.R.string.yes, onClickListener)
				.setNegativeButton(android.R.string.no, null).create().show();
	}

	/**
	 * The error body of a type-8 reply is parsed as a RegMultiResponse. If it cannot be parsed,
	 * the raw message is reported instead. Type 20 reports a failed picture upload.
	 */
	@Override
	public void onErrorObtained(String errormsg, int responseType) {
		Gson mapper = new Gson();
		try {
			if (responseType == 8) {
				RegMultiResponse reg_response = mapper.fromJson(
						errormsg, RegMultiResponse.class);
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
			if (responseType == 8) {
				onProfileUpdated(false, errormsg);
				MegoUserUtility.display(this, errormsg);
			}
		}
	}

	/**
	 * Resets the three group flags and takes a builder from SDK before the checks run. The checks
	 * then fill that builder and may clear flags, which processSaveClick reads afterwards.
	 */
	private UserProfileDetails.ProfileBuilder fetchInfo() {
		checkGeneral = checkBasic = checkAddress =true;
		profileBuilder =  SDK.getInstance(this, null).getUserObject();
		checkBasic();
		checkGeneral();
		checkAddress();
		checkCustomFields();
		return profileBuilder;
	}

	private void checkAddress() {

		String address = getText(ed_address1, 3, isAddressline1Mandatory()) + "#"
						+ getText(ed_address2, 3, isAddressline2Mandatory());

		if (address.equals("NA#NA"))
			address = "NA";
		profileBuilder.setAddress(address);

		profileBuilder.setCity(getText(ed_city, 3, isCityMandatory()));
		profileBuilder.setState(getText(ed_state, 3, isStateMandatory()));
		profileBuilder.setPostal(getText(ed_postalcode, 3, isPostaCodeMandatory()));

		String country = "NA";
		if (country_layout.getVisibility() == View.VISIBLE) {
			country = getText(spinner_country, 3, isCountryMandatory());
		}

		profileBuilder.setCountry(country);
	}

	private void checkGeneral() {

		// A hidden birthday is sent as "", while a hidden relationship or anniversary is sent as
		// "NA".
		String bday = "";
		if (birthday_layout.getVisibility() == View.VISIBLE) {
			bday = getText(txt_birthday, 2, fields.isBDayMandatory());
		}

		profileBuilder.setBirthday(bday);

		String relation = "NA";
		if (relation_layout.getVisibility() == View.VISIBLE) {
			relation = getText(spinner_relation, 2,
					fields.isRelationMandatory());
		}

		profileBuilder.setRelationship(relation);


		String anniv = "NA";
		if (annvrsy_layout.getVisibility() == View.VISIBLE) {
			anniv = getText(txt_annvrsry, 2, fields.isAniverseryMandatory());
		}

		profileBuilder.setAnniversary(anniv);
	}

	private void checkBasic() {
		profileBuilder.setFirstname(getText(ed_name, 1, fields.isFNameMandatory()));
		profileBuilder.setLastname(getText(ed_lname, 1, fields.isLNameMandatory()));
		// The age is only validated here; its value is put into the builder later in
		// processSaveClick.
		getText(ed_age, 1, fields.isAgeMandatory());

		if (gender_layout.getVisibility() == View.VISIBLE) {
			profileBuilder.setGender(getText(gender_spinner, 1, fields.isGenderMandatory()));
		}
		if (contact_layout.getVisibility() == View.VISIBLE) {
			String contact = getText(ed_contact, 1, fields.isPhoneMandatory());
			// A non-empty number is sent with the dialing code in front, matching the prefix that
			// manageViews strips; an empty number is sent as "".
			if (!contact.equals("")) {
				profileBuilder.setPhoneno(c_code + contact);
			} else {
				profileBuilder.setPhoneno(contact);
			}

			profileBuilder.setCountryCode(c_code);
			// The contact stored in share is the code label, "+" included, a colon and the number.
			share.setUserContact(getText(txt_ccode, 1, true) + ":"+ getText(ed_contact, 1, fields.isPhoneMandatory()));
		}
		if (MegoUser.isAnonymous()){
			profileBuilder.setAnonymousEmail(getText(ed_email, 1, fields.isEmailMandatory()));
		}

	}


	/**
	 * Returns "NA" when the view is null or hidden, otherwise the trimmed text, which may be "".
	 * An empty mandatory value is marked "Required" and a value isInvalid rejects is marked "Not
	 * valid". Either one clears the group flag for type (1 basic, 2 general, 3 address), and that
	 * blocks the save.
	 */
	private String getText(EditText editText, int type, boolean isMandatory) {
		String text = "NA";
			if (editText != null && editText.getVisibility() == View.VISIBLE) {
				System.out.println("<<<checking jordan isMandatory "
						+ isMandatory +"---"+type+"----"+editText.getHint());
				text = editText.getText().toString().trim();
				if (isMandatory) {
					if (TextUtils.isEmpty(text)) {
						System.out
								.println("<<<checking ProfileSetup.getText()s "
										+ editText.toString());
						setError(type);
						if (testError(type))
							editText.setError("Required");
					} else {
						// With an EditText argument, this call resolves to the EditText overload
						// of isInvalid, which checks the names and the contact.
						if (isInvalid(editText, type)) {

							System.out
									.println("<<<checking checkValidation "
											+ editText.toString());
							setError(type);
							if (testError(type))
								editText.setError("Not valid");
						} else {
							editText.setError(null);
						}

					}
				} else {
					if (!TextUtils.isEmpty(text)) {
						if (isInvalid(editText, type)) {

							System.out
									.println("<<<checking checkValidation "
											+ editText.toString());
							setError(type);
							if (testError(type))
								editText.setError("Not valid");
						} else {
							editText.setError(null);
						}

					}
				}
			}

		return text;

	}

	/**
	 * A true return means invalid. The names must match NAMEPATTERN. A contact shorter than seven
	 * characters after trimming is rejected, e.g. "123456".
	 */
	private boolean isInvalid(EditText editText, int type) {
		if (editText == ed_age) {
			if (Integer.parseInt(editText.getText().toString()) > AGE_VALIDATION) {
				return true;
			}
		} else if (editText == ed_name) {

			System.out.println("<<<checking checkValidation ed_fname1 ");
			if (!MegoUserUtility.NAMEPATTERN.matcher(ed_name.getText().toString()).matches()) {
				System.out.println("<<<checking checkValidation ed_fname2 ");
				return true;
			}
		} else if (editText == ed_lname) {
			System.out.println("<<<checking checkValidation ed_lname1 ");
			if (!MegoUserUtility.NAMEPATTERN.matcher(ed_lname.getText().toString()).matches()) {
				System.out.println("<<<checking checkValidation ed_lname2 ");
				return true;
			}

		} else if (editText == ed_contact) {

			System.out.println("<<<checking checkValidation ed_contact ");
			if (ed_contact.getText().toString().trim().length() < 7) {
				return true;
			}
		}

		return false;
	}

	/**
	 * A return of true means invalid. When age is shown, the birthday's year must equal the
	 * current year minus the entered age, one year more if the birthday is still to come this
	 * year. An age that cannot be parsed counts as 0.
	 */
	private boolean isInvalid(TextView editText, int type) {
		if (editText == ed_age) {
			if (Integer.parseInt(editText.getText().toString().trim()) > AGE_VALIDATION) {
				return true;
			}
		} else if (editText == txt_birthday) {
			if (ed_age.getVisibility() == View.VISIBLE) {
				// The label is parsed as dd/MM/yyyy, the form that the birthday listener writes.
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
							|| (datecalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && datecalendar.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH))) {
						age++;
					}

					calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age);

					System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "
							+ year + " " + calendar.get(Calendar.YEAR));

					if (datecalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
						System.out.println("<<<checking MegoUserProfileSetUp.checkValidation correct");
						return false;
					} else {
						System.out.println("<<<checking MegoUserProfileSetUp.checkValidation error");
						return true;
					}

				}
			}

		}

		return false;
	}

	/**
	 * Same rules as the EditText version, applied to labels such as the birthday, the age and the
	 * choice fields. A visible label returns its trimmed text, and a null or hidden one returns
	 * "NA". Calls here use the TextView overload of isInvalid.
	 */
	private String getText(TextView textView, int type, boolean isMandatory) {
		String text = "NA";
		if (textView != null) {
			if (textView.getVisibility() == View.VISIBLE) {
				System.out
						.println("<<<checking jordan isMandatory "
								+ isMandatory + "---" + type + "----"
								+ textView.getId() + "---"
								+ textView.getText());
				text = textView.getText().toString().trim();
				if (isMandatory) {
					if (TextUtils.isEmpty(text)) {
						System.out
								.println("<<<checking ProfileSetup.getText()s "
										+ textView.toString());
						setError(type);
						if (testError(type))
							textView.setError("Required");
					} else {
						if (isInvalid(textView, type)) {

							System.out
									.println("<<<checking checkValidation "
											+ textView.toString());
							setError(type);
							if (testError(type))
								textView.setError("Not valid");
						} else {
							textView.setError(null);
						}

					}
				} else {
					if (!TextUtils.isEmpty(text)) {
						if (isInvalid(textView, type)) {

							System.out
									.println("<<<checking checkValidation "
											+ textView.toString());
							setError(type);
							if (testError(type))
								textView.setError("Not valid");
						} else {
							textView.setError(null);
						}

					}
				}
			}
		}

		return text;
	}
	/**
	 * Type 1 clears checkBasic, 2 checkGeneral and 3 checkAddress; any other type changes nothing.
	 */
	private void setError(int type) {
		switch (type) {
			case 1:
				checkBasic = false;
				break;
			case 2:
				checkGeneral = false;
				break;
			case 3:
				checkAddress = false;
				break;
			default:
				break;
		}

	}

	/**
	 * Decides whether an error mark is shown for a group; types other than 1 to 3 never show one.
	 */
	private boolean testError(int type) {
		boolean result = false;
		switch (type) {
			case 1:
				if(testBasic) result = true;
				break;
			case 2:
				if(testGeneral) result = true;
				break;
			case 3:
				if(testAddress) result = true;
				break;
			default:
				result = false;
				break;
		}

		return result;
	}

	/**
	 * Waits 100 ms on a background thread so that the newly shown section is laid out, then
	 * scrolls to the bottom on the thread that created the Handler.
	 */
	private void sendScroll() {

		final Handler handler = new Handler();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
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

	private void verifyMobile() {
		Intent intent = new Intent(this,MegoUserGoogleSmsVerification.class);
		startActivity(intent);
	}

	/**
	 * Shows a list dialog and writes the chosen item into the given label. Picking "Single" for
	 * the relationship hides the anniversary row and any other choice shows it. A country choice
	 * uses its position as an index into countery_list, so that list and country_arr must share
	 * one order.
	 */
	private void showDropDialog(final TextView textView, final String title,
			final String arrayList[]) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setIcon(null);
		builder.setItems(arrayList, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				String strName = arrayList[item];
				textView.setText(strName);
				textView.setTextColor(getResources().getColor(R.color.megouser_txt_3d3d3d));
				textView.setError(null);

				if (title.equalsIgnoreCase("Relationship")
						&& regConfig != null && isAnnivEnabled) {

					if (textView.getText().toString().equalsIgnoreCase("Single")) {
						if (annvrsy_layout.getVisibility() == View.VISIBLE) {
							annvrsy_layout.setVisibility(View.GONE);
						}
					} else {
						annvrsy_layout.setVisibility(View.VISIBLE);
					}
				}
				if (title.equalsIgnoreCase("Country")) {

					if (countery_list == null)
						countery_list = MegoUserUtility
								.getCounteryInfoList(MegoUserProfileSetupBookMyShow.this);
					c_code = countery_list.get(item).zipcode;
					System.out.println("<<<checking countrycode " + c_code);
                    String txt_ccodeText = String.format(getString(R.string.megouser_plus), c_code);
                        // The code label changes only while it is enabled, so a locked, verified
                        // number keeps its code.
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
	 * These checks match exact names in the mandatory list; a null list makes every address field
	 * optional.
	 */
	private boolean isAddressline1Mandatory() {
		return mandatoryFields != null && mandatoryFields.contains("addressline1");
		}

	private boolean isAddressline2Mandatory() {
		return mandatoryFields != null && mandatoryFields.size() > 0  && mandatoryFields.contains("addressline2");
	}

	private boolean isCountryMandatory() {
		return mandatoryFields != null && mandatoryFields.size() > 0  && mandatoryFields.contains("country");
	}

	private boolean isStateMandatory() {
		return mandatoryFields != null && mandatoryFields.size() > 0  && mandatoryFields.contains("state");
	}

	private boolean isCityMandatory() {
		return mandatoryFields != null && mandatoryFields.size() > 0  && mandatoryFields.contains("city");
	}

	private boolean isPostaCodeMandatory() {
		return mandatoryFields != null && mandatoryFields.size() > 0  && mandatoryFields.contains("postalcode");
	}

	/**
	 * A value counts only if it is non-null, not "NA" in any case and not blank.
	 */
	private boolean isValid(String s){
		return s != null && !s.equalsIgnoreCase("NA") && !s.trim().equals("");
	}

}
