/*
 * Runs a profile form screen whose visible fields, layout weights and mandatory rules come from a
 * registration config stored as JSON in preferences, or from stored channel fields when those
 * exist. The form is first filled from cached basic info, then refreshed once from the server on
 * the first resume. On save, every visible field is checked through the getText overloads, which
 * record failures in three category flags. The values are then built into a profile request
 * through the SDK builder and sent. A successful reply stores the values in the local database and
 * preferences and can upload a picked picture, retrying once, before the callback is told and the
 * screen closes.
 */
package com.syrofen.activities.GoogleTheme;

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
import android.support.design.widget.TextInputLayout;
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
 * Provides simplified profile fetch and update fuctionality. You can call activity to <b>save </b>
 * the profile details to the server. The package also <b>creates a default UI to make the operation
 * seamless</b>.
 */
public class MegoUserProfileSetupNew extends ProfileActivity implements View.OnClickListener, MegoUserResponse
{

	/**
	 * Request code for the gallery pick; onActivityResult acts only on results carrying this code
	 * and RESULT_OK.
	 */
	private static final int RESULT_LOAD_IMAGE = 101;
	/**
	 * Ids passed to showPicker to choose the listener; any id other than BDAY_PICK gets the
	 * anniversary listener.
	 */
	private static final int BDAY_PICK = 102;
	private static final int ANNIV_PICK = 103;
	/**
	 * Status in an error reply body that shows the already-registered dialog instead of the
	 * generic failure message.
	 */
	private static final int NUMBER_ALREADY_USED = 5;
	/**
	 * Categories passed to getText; setError clears the matching check flag. Custom fields are
	 * checked under CAT_ADDRESS, so an invalid custom field blocks saving through checkAddress.
	 */
	private static final int CAT_BASIC=1,CAT_GENERAL=2,CAT_ADDRESS=3;
	/**
	 * Upper bound for the age field; isInvalid(EditText) flags any entered age above it.
	 */
	private static final int AGE_VALIDATION=150;
	private AuthorisedPreference authorisedPreference;
	/**
	 * Preference store read throughout; "NA" and the empty string are treated as unset for many of
	 * its values.
	 */
	private MegoUserData share;
	private TextView txt_verification_status;
	private EditText ed_fname, ed_contact, ed_postalcode, ed_city,
			ed_state, ed_email,ed_lname,ed_age;
	private EditText ed_address1, ed_address2;
	private TextView txt_birthday, txt_annvrsry, gender_spinner,
			spinner_country, spinner_relation, txt_ccode;

	/**
	 * Chosen in manageViews: the channel's fields when the stored channel JSON has them, otherwise
	 * the config's basic fields. The mandatory checks during save read from here.
	 */
	private Fields fields;
	private RegConfig regConfig;

	private ImageView img_banne, image_circular,edit_profile,img_banner;
	private FrameLayout profilepic_frame;
	private TextView ll_sync;
	private LinearLayout layout_address,new_fname_lname,old_fname_lname,layout_custom,contact_layout;
	private RelativeLayout gender_layout,birthday_layout,annvrsy_layout,country_layout,relation_layout;
	private Button btn_save, btn_skip;
	/**
	 * Lower bound of the stored age group, such as 25 from "25-34", or 65 for "65+"; 0 when no
	 * group is stored.
	 */
	private int user_age;
	private String[] country_arr, gender_arr,relation_arr;

	/**
	 * Profile snapshot, parsed from preferences at create time and replaced by the server fetch on
	 * the first resume. After a successful save it is written back to preferences.
	 */
	private ProfileDetailsResponse basic_setup;
	private SpotsDialog dialog;

	/**
	 * Shared by both date pickers as their opening date and overwritten by each pick, so one
	 * picker opens on the date last chosen in either.
	 */
	private int month, year, day;
	/**
	 * Country calling code without "+", taken from the profile, the device country or the Country
	 * dialog; it is prefixed to the phone number on save.
	 */
	private String c_code;
	private IProfileCallback iProfileCallback;
	private ImageLoader imageLoader;
	private ArrayList<CountryInfo> countery_list;
	private ScrollView scrollView;
	private Bitmap user_pic;
	private UserProfileDetails user_details;
	/**
	 * isUpdatingPicture is set once a picture upload starts, and processSaveClick refuses to save
	 * while it is true. isAnnivEnabled lets the Relationship choice show or hide the anniversary
	 * row.
	 */
	private boolean isUpdatingPicture,isAnnivEnabled;
	/**
	 * Results of the last fetchInfo: true means no field in that category failed. checkProfilePic
	 * is recomputed on each save attempt.
	 */
	private boolean fetchProfile, checkBasic=true, checkGeneral=true, checkAddress=true
			, checkProfilePic;
	/**
	 * Field keys from the config that must be filled; the address helpers at the end test
	 * membership in it.
	 */
	private ArrayList<String> mandatoryFields;
	MegoUserSyncDialog megoUserSyncDialog;

    private LinearLayout btn_verifymobile;

    private MegoUserDBase regDb;
    /**
     * Recreated on each fetchInfo from the SDK user object; each check method writes its values
     * into it.
     */
    private UserProfileDetails.ProfileBuilder profileBuilder;
    /**
     * Country id used by the phone and postal validators; set together with c_code.
     */
    private String country_id;
    private GetChannelResponse getChannelResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The callback comes from the ProfileListener singleton and may be null; every use is
		// guarded.
		iProfileCallback = ProfileListener.getInstance().get();
		System.out.println("<<<checking ProfileSetup.onCreate "+iProfileCallback);
		share = MegoUserData.getInstance(this);
		imageLoader = new ImageLoader(getApplicationContext());
		MegoUserUtility.setScreenOrientation(this);
        regDb=new MegoUserDBase(this);
		authorisedPreference=new AuthorisedPreference(this);
		// Must run before manageViews, which reads basic_setup to fill the views.
		getBasicSetup();
		setContentView(R.layout.megouser_googlemovie_profilesetup);
		// Binds the views that manageViews and initCustomFieldViews then configure, so this call
		// has to come first.
		init();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Also parses regConfig, which onResume reads right after onCreate.
		manageViews();
        initCustomFieldViews();

	}

    /**
     * Adds one labelled input per stored custom field flagged for the profile. Each EditText is
     * tagged with the field id so that updateValues can find it with findViewWithTag and
     * checkCustomFields can read the id back.
     */
    private void initCustomFieldViews() {
        ArrayList<CustomFeildValues> data=regDb.fetchExtraCustomFeilds();
        System.out.println("<<<checking MegoUserProfileSetUpNew.init "+data.size());
        for (int i=0;i<data.size();i++){
            CustomFeildValues customFeildValues=data.get(i);
            if(customFeildValues.showInProfile()) {
				TextInputLayout textInputLayout = (TextInputLayout) View.inflate(this, R.layout.megouser_google_profile_field, null);
				EditText editText = (EditText) textInputLayout.findViewById(R.id.ed_custom);
				editText.setTag(data.get(i).id);
				textInputLayout.setHint(data.get(i).name);
				// setValue maps null and "NA" to "", so only a real stored value is written into
				// the field.
				if (!setValue(regDb.fetchCustomFeild(data.get(i).id).value).equals("")) {
					editText.setText(regDb.fetchCustomFeild(data.get(i).id).value);
				}
				layout_custom.addView(textInputLayout);
				// Gives each custom input a fixed height taken from a dimension resource.
				editText.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_zomato_profile_btn_height);

			}
        }
    }

	/**
	 * Walks the custom inputs in layout order and reads each one's tag, hint and text into a
	 * ProfileCustomField. A custom field is mandatory when fields.isCustomMandatory says so for
	 * its id. Unit is always sent empty.
	 */
	private void checkCustomFields() {
		ArrayList<ProfileCustomField> list=new ArrayList<>();
		for(int i=0;i<layout_custom.getChildCount();i++){
			TextInputLayout til=(TextInputLayout)layout_custom.getChildAt(i);
			EditText editText=(EditText)til.getChildAt(0);
			String tag=(String)editText.getTag();
			String name=til.getHint().toString();
			// Errors here clear checkAddress, because custom fields share the address category.
			String value=getText(editText,CAT_ADDRESS,fields.isCustomMandatory(tag));

			ProfileCustomField profileCustomField=new ProfileCustomField();
			profileCustomField.id=tag;
			profileCustomField.name=name;
			profileCustomField.value=value;
			profileCustomField.unit="";

			list.add(profileCustomField);
		}
		profileBuilder.setCustom(list);
	}

    /**
     * Runs on every resume, so returning from the verification screen refreshes the verified
     * label. The server fetch, however, only runs until one fetch has succeeded.
     */
    @Override
	public void onResume(){
		super.onResume();
		System.out.println("<<<checking profilesetup onResume "+regConfig.configDetails.basic.fields.isPhoneEnabled());
		if(regConfig.configDetails.basic.fields.isPhoneEnabled()){
			System.out.println("<<<checking profilesetup onResume "+basic_setup.phoneno_status);

			// A verified number turns off the verify tap. Unless registration was by email, it
			// also locks the number and code so the verified contact cannot be edited. An
			// unverified number unlocks them again.
			if ( share.getSMSVerificationStatus() ) {
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status.setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onResume "+share.getReg_mode());
				if(!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}
			}
			else {
				btn_verifymobile.setOnClickListener(this);
				txt_verification_status.setText(getString(R.string.megouser_logreg_notverified));
				System.out.println("<<<checking profilesetup onPostResume2 "+share.getReg_mode());
				if(!share.getReg_mode().equalsIgnoreCase("email")){
					ed_contact.setEnabled(true);
					txt_ccode.setEnabled(true);
				}
			}
		}
		// fetchProfile becomes true only on success. On failure the dialog is dismissed and a
		// message shown, and the next resume tries again. On success updateValues dismisses the
		// progress dialog itself.
		if (!fetchProfile) {
			System.out.println("rowan profile onPostResume");
			dialog = MegoUserController.startProgressDialog(this, "Loading...");
			dialog.show();
			AccountHandler accountHandler = new AccountHandler(MegoUserProfileSetupNew.this);
			accountHandler.fetchProfileDetails(new IFetchAccount() {
				@Override
				public void onComplete(MegoUserException meUserException, ProfileDetailsResponse profileDetailsResponse) {
					System.out.println("<<<checking ProfileSetup.onComplete ");
					if (meUserException == null) {
						fetchProfile = true;
						basic_setup = profileDetailsResponse;
						updateValues();
					} else {
						if (dialog != null && dialog.isShowing()) dialog.dismiss();
						MegoUserUtility.display(MegoUserProfileSetupNew.this, "Unable to load profile");
					}
				}
			});
		}
	}
	
	/**
	 * Selects the device's country entry by the position MegoUserUtility reports and takes its
	 * calling code and id. The country list is loaded once and cached.
	 */
	private void getCountryCode() {
		if (countery_list == null) {
			countery_list = MegoUserUtility
					.getCounteryInfoList(MegoUserProfileSetupNew.this);
		}
		int pos = MegoUserUtility.GetCountryZipCodePos(this);
		c_code = countery_list.get(pos).zipcode;
		country_id = countery_list.get(pos).countery_id;
	}
	
	/**
	 * Returns the calling code of the first country whose name matches, ignoring case, or "IN"
	 * when none matches.
	 */
	private String findCCode(String country) {
		if (countery_list == null) {
			countery_list = MegoUserUtility
					.getCounteryInfoList(MegoUserProfileSetupNew.this);
		}
		for(CountryInfo countryInfo : countery_list) {
			if(countryInfo.name.equalsIgnoreCase(country)) {
				return countryInfo.zipcode;
			}
		}
		return "IN";
	}

	/**
	 * "NA" means no cached profile. A parse failure falls through to an empty response, so
	 * basic_setup is never left null.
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
				System.out.println("<<<checking ProfileSetup.getBasicSetup() "+e);
			}
		}
		basic_setup = new ProfileDetailsResponse();
	}
	private void init() {
		ll_sync=(TextView)findViewById(R.id.ll_sync);
		ed_email=(EditText)findViewById(R.id.ed_email);
		// Today's date is the pickers' default; manageViews then moves the year back by the stored
		// age.
		Calendar now = Calendar.getInstance();
		img_banner=(ImageView)findViewById(R.id.img_banner);
		year = now.get(Calendar.YEAR);
		month = now.get(Calendar.MONTH);
		day = now.get(Calendar.DAY_OF_MONTH);
		layout_custom=(LinearLayout)findViewById(R.id.layout_custom);
		img_banne = (ImageView) findViewById(R.id.img_banne);
		RelativeLayout rl_title=(RelativeLayout)findViewById(R.id.rl_title);
		gender_arr = getResources().getStringArray(R.array.megouser_gender);
		country_arr = getResources().getStringArray(R.array.megouser_countries_array);
		relation_arr = getResources().getStringArray(R.array.megouser_relations);
		scrollView=(ScrollView)findViewById(R.id.scrollView);
		edit_profile=(ImageView)findViewById(R.id.edit_profile);
		layout_address=(LinearLayout)findViewById(R.id.layout_address);
		country_layout=(RelativeLayout)findViewById(R.id.country_layout);
		gender_layout=(RelativeLayout)findViewById(R.id.gender_layout);
		birthday_layout=(RelativeLayout)findViewById(R.id.birthday_layout);
		relation_layout=(RelativeLayout)findViewById(R.id.relation_layout);
		annvrsy_layout=(RelativeLayout)findViewById(R.id.annvrsy_layout);
		old_fname_lname=(LinearLayout)findViewById(R.id.old_fname_lname);
		new_fname_lname=(LinearLayout)findViewById(R.id.new_fname_lname);
		btn_verifymobile=(LinearLayout)findViewById(R.id.btn_verifymobile);
		contact_layout=(LinearLayout)findViewById(R.id.contact_layout);
		txt_verification_status=(TextView)findViewById(R.id.txt_verification_status);
		txt_ccode = (TextView) findViewById(R.id.txt_ccode);
		image_circular = (ImageView) findViewById(R.id.image_circular);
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
		// Clearing the transformation method keeps button text as written instead of the
		// platform's all-caps style.
		btn_skip.setTransformationMethod(null);
		btn_save.setTransformationMethod(null);
		// The theme colour is applied only when one is stored. Color.parseColor reads it as a
		// colour string for the title bar and both buttons.
		if(!share.getThemeColor().equals("NA") && !share.getThemeColor().equals("")){
			rl_title.setBackgroundColor(Color.parseColor(share.getThemeColor()));
			MegoUserUtility.setSelectorDrawable(btn_save, share.getThemeColor(), share.getThemeType(), this);
			MegoUserUtility.setSelectorDrawable(btn_skip, share.getThemeColor(), share.getThemeType(), this);
		}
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

	private void manageViews() {
		// Example: agegroup "25-34" is split on "-" into "25", giving user_age 25; "65+" gives 65.
		String age = setValue(basic_setup.agegroup);
		if (!age.equalsIgnoreCase("")) {
			if (!age.equalsIgnoreCase("65+"))
				user_age = Integer.parseInt(setValue(basic_setup.agegroup).split("-")[0]);
			else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+"))
				user_age = 65;
		}
		// The year field becomes this year minus the age, so the date pickers open that many years
		// back. With no age group it stays at the current year.
		year = year - user_age;
		Gson mapper = new Gson();
		try {
			// Both config and channel come from stored JSON. Channel fields win only when the
			// channel JSON is present and carries a fields object.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
			Basic basic = regConfig.configDetails.basic;

			if(!share.getChannel().equalsIgnoreCase("NA")){
				System.out.println("<<<checking rowan getchannel");
				getChannelResponse=mapper.fromJson(share.getChannel(), GetChannelResponse.class);
			}
			if(getChannelResponse!=null && getChannelResponse.fields!=null){
				fields=getChannelResponse.fields;
			}else {
				fields=basic.fields;
			}


		} catch (Exception e) {
		}
		mandatoryFields=fields.mandatory;
		AddressFeilds addressFeilds = fields.addressfields;
		isAnnivEnabled=fields.isAnnivEnabled();
		System.out.println("<<<checking zomato profiletest "+fields.isGeneralEnabled());
		if (fields.isGeneralEnabled()) {
			System.out.println("<<<checking zomato profiletest "+fields.isBDayEnabled()+"-"+"-"+fields.isAnnivEnabled());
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
				if(setValue(basic_setup.relationship).equalsIgnoreCase("Single")){
					annvrsy_layout.setVisibility(View.GONE);
				}
			}
		}
		if (addressFeilds.isEnabled()) {
			layout_address.setVisibility(View.VISIBLE);
			String[] addr = { "", "" };
			if (!setValue(basic_setup.address).equalsIgnoreCase("")) {
				addr = setValue(basic_setup.address).split("#");
			}
			if (addressFeilds.isAddLine1Enabled()) {
				ed_address1.setVisibility(View.VISIBLE);
				if (addr.length > 0)
					ed_address1.setText(setValue(addr[0]));
			}
			if (addressFeilds.isAddLine2Enabled()) {
				ed_address2.setVisibility(View.VISIBLE);
				if (addr.length == 2)
					ed_address2.setText(setValue(addr[1]));
			}
			if (addressFeilds.isCityEnabled()) {
				ed_city.setVisibility(View.VISIBLE);
				ed_city.setText(setValue(basic_setup.city));	
				// When the paired field of a row is off (city with state, country with postal
				// code, age with gender), the field that is shown takes weight 2 and drops its
				// margins to fill the row.
				if(!addressFeilds.isStateEnabled()){
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_city.getLayoutParams();
					layoutParams_age.weight=2f;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}
			if (addressFeilds.isCountryEnabled()) {
				country_layout.setVisibility(View.VISIBLE);
				if (!setValue(basic_setup.country).equalsIgnoreCase(""))
					spinner_country.setText(setValue(basic_setup.country));
				if(!addressFeilds.isPCodeEnabled()){
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) country_layout.getLayoutParams();
					layoutParams_age.weight=2f;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}
			if (addressFeilds.isPCodeEnabled()) {
				ed_postalcode.setVisibility(View.VISIBLE);
				ed_postalcode.setText(setValue(basic_setup.postal));
				if(!addressFeilds.isCountryEnabled()){
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_postalcode.getLayoutParams();
					layoutParams_age.weight=2f;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}	
			}
			if (addressFeilds.isStateEnabled()) {
				ed_state.setVisibility(View.VISIBLE);
				ed_state.setText(setValue(basic_setup.state));
				if(!addressFeilds.isCityEnabled()){
					LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_state.getLayoutParams();
					layoutParams_age.weight=2f;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}
		}
		// Without a profile picture, the name block takes weight 4 and the second name row appears
		// with a top margin. The lastname branch below repeats the same layout change.
		if (fields.isFNameEnabled()) {
			ed_fname.setVisibility(View.VISIBLE);
			ed_fname.setText(setValue(MegoUserSDK.getFirstname(this, setValue(basic_setup.firstname))));
			if(!fields.isProfilePicEnabled()){
				((LinearLayout.LayoutParams)old_fname_lname.getLayoutParams()).weight = 4;
				old_fname_lname.setPadding(0, 0, 0, 0);
				new_fname_lname.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams) new_fname_lname.getLayoutParams();
				int margin=MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
				new_fnamelname.setMargins(0, margin, 0, 0);
			}
		}
		if (fields.isLNameEnabled()) {
			ed_lname.setVisibility(View.VISIBLE);
			ed_lname.setText(setValue(basic_setup.lastname));
			if(!fields.isProfilePicEnabled()){
				((LinearLayout.LayoutParams)old_fname_lname.getLayoutParams()).weight = 4;
				old_fname_lname.setPadding(0, 0, 0, 0);
				new_fname_lname.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams) new_fname_lname.getLayoutParams();
				int margin=MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
				new_fnamelname.setMargins(0, margin, 0, 0);
			}
		}
		if (fields.isAgeEnabled()) {
			ed_age.setVisibility(View.VISIBLE);
			if(user_age != 0) ed_age.setText(String.valueOf(user_age));
			if(!fields.isGenderEnabled()){
				LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_age.getLayoutParams();
				layoutParams_age.weight=2f;
				int margin= MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
				if(fields.isProfilePicEnabled()){ layoutParams_age.setMargins(0, 0, 0, 0);}
				else {layoutParams_age.setMargins(0, margin, 0, 0);}
			}
		}
		if (fields.isGenderEnabled()) {
			gender_layout.setVisibility(View.VISIBLE);
			if (!setValue(basic_setup.gender).equalsIgnoreCase("")) {
				gender_spinner.setText(setValue(basic_setup.gender));
			}
			if(!fields.isAgeEnabled()) {
				LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) gender_layout.getLayoutParams();
				layoutParams_age.weight=2f;
				layoutParams_age.setMargins(0, 0, 0, 0);
			}
		}
		// Anonymous users get the sync option. A stored image URL is loaded into the banner with a
		// default placeholder, and the round image is hidden. Without one, the round image shows
		// the default drawable.
		if (fields.isProfilePicEnabled()) {
			if(MegoUser.isAnonymous()){
				ll_sync.setVisibility(View.VISIBLE);
			}else {
				ll_sync.setVisibility(View.GONE);
	        }
			profilepic_frame.setVisibility(View.VISIBLE);
			image_circular.setVisibility(View.VISIBLE);
			img_banne.setVisibility(View.VISIBLE);
			String image_link = share.getUser_ImgPath();
			image_circular.setOnClickListener(pick_image);
			edit_profile.setOnClickListener(pick_image);
			image_circular.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_mgoogle_default_img_height);
			image_circular.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.megouser_mgoogle_default_img_height);
			System.out.println("<<<checking profile imagepath ="+image_link);
			if (!image_link.equalsIgnoreCase("NA") && !image_link.equalsIgnoreCase("")) {
				imageLoader.DisplayImage(share.getUser_ImgPath(), MegoUserProfileSetupNew.this, img_banner, "MEDIUM",R.drawable.megouser_google_default);
				image_circular.setVisibility(View.GONE);
				img_banne.setVisibility(View.GONE);
				edit_profile.setVisibility(View.VISIBLE);
			} else {

                image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_google_default));
                image_circular.setImageResource(R.drawable.megouser_google_default);
			}
			// With both name fields off, the picture frame takes the name block's weight of 4.
			if(!fields.isFNameEnabled() && !fields.isLNameEnabled()){
				((LinearLayout.LayoutParams)profilepic_frame.getLayoutParams()).weight = 4;
			}
		}
		// The code comes from the profile when it has one. The device country is used only when
		// the country field is on and the profile has neither a country nor a code. Otherwise
		// setCountryId fills country_id from the code.
		if (fields.isPhoneEnabled()){

			contact_layout.setVisibility(View.VISIBLE);
			if (!setValue(basic_setup.countrycode).equalsIgnoreCase("")){
				c_code=basic_setup.countrycode;
			}
			if(addressFeilds.isCountryEnabled()
					&& setValue(basic_setup.country).equalsIgnoreCase("") && setValue(basic_setup.countrycode).equalsIgnoreCase("")){
				getCountryCode();
				txt_ccode.setText(String.format(getString(R.string.megouser_plus),c_code));
			}else {
				setCountryId(c_code);
				txt_ccode.setText(String.format(getString(R.string.megouser_plus),c_code));
			}
			// The stored number includes its code, which is cut off by length. Example: c_code
			// "91" and phoneno "919876543210" show "9876543210".
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")){
				if(c_code!=null){
					ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
					ed_contact.setSelection(ed_contact.getText().length());
				}else {
					ed_contact.setText(setValue(basic_setup.phoneno));
				}
			} 				
			
			// Both operands of & are evaluated. The verify button appears only when a number is
			// stored and verification is switched on in preferences.
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No()){

                btn_verifymobile.setVisibility(View.VISIBLE);

            }	
		}

	}

	/**
	 * Linear search for the first country whose code matches, ignoring case. country_id keeps its
	 * old value when none matches.
	 */
	private void setCountryId(String ccode) {
		System.out.println("<<<checking MegoUserProfileSetUpNew.setCountryId "+ccode);
		if (countery_list == null) {
			countery_list = MegoUserUtility
					.getCounteryInfoList(this);
		}
		for(int i=0;i<countery_list.size();i++){
			if(countery_list.get(i).zipcode.equalsIgnoreCase(ccode)){
				country_id=countery_list.get(i).countery_id;
				break;
			}

		}
	}

	/**
	 * Refills the views from the freshly fetched profile; apart from the anniversary row and the
	 * picture views, visibility is not changed. The flags here are read from the config's basic
	 * fields, not from the channel fields chosen in manageViews. It finally dismisses the progress
	 * dialog opened in onResume.
	 */
	private void updateValues() {
		System.out.println("<<<checking ProfileSetup.updateValues "+basic_setup.phoneno_status);
		String age = setValue(basic_setup.agegroup);
		if (!age.equalsIgnoreCase("")) {
			if (!age.equalsIgnoreCase("65+"))
				user_age = Integer.parseInt(setValue(basic_setup.agegroup).split("-")[0]);
			else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+"))
				user_age = 65;
		}
		// Starts from the current year rather than the year field, so the age is not subtracted a
		// second time after manageViews.
		year = Calendar.getInstance().get(Calendar.YEAR) - user_age;
		Basic basic = regConfig.configDetails.basic;
		Fields fields =	basic.fields;
		AddressFeilds addressFeilds = fields.addressfields;

		// Registered users see their account email read-only. Anonymous users see their anonymous
		// email, which stays editable and is sent by checkBasic.
		if(fields.isEmailEnabled()){
            ed_email.setVisibility(View.VISIBLE);
            if(!MegoUser.isAnonymous()){
                ed_email.setText(setValue(basic_setup.email));
            }else {
                ed_email.setText(setValue(basic_setup.anonymous_email));
            }
            if(!MegoUser.isAnonymous()){
                ed_email.setEnabled(false);
            }
        }

		if (fields.isGeneralEnabled()) {
			if (fields.isBDayEnabled()){
				txt_birthday.setText(setValue(basic_setup.birthday));
			}
			if (fields.isAnnivEnabled()){
				txt_annvrsry.setText(setValue(basic_setup.anniversary));
			}
			if (fields.isRelationEnabled()) {
				if (!setValue(basic_setup.relationship).equalsIgnoreCase(""))
					spinner_relation.setText(setValue(basic_setup.relationship));
				if(setValue(basic_setup.relationship).equalsIgnoreCase("Single")){
					annvrsy_layout.setVisibility(View.GONE);
				}
			}
		}
		if (addressFeilds.isEnabled()) {
			String[] addr = { "", "" };
			if (!setValue(basic_setup.address).equalsIgnoreCase("")) {
				addr = setValue(basic_setup.address).split("#");
			}
			if (addressFeilds.isAddLine1Enabled()) {
				if (addr.length>0)
					ed_address1.setText(setValue(addr[0]));
			}
			if (addressFeilds.isAddLine2Enabled()) {
				if (addr.length==2)
					ed_address2.setText(setValue(addr[1]));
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
			}
			if (addressFeilds.isStateEnabled()) {
				ed_state.setText(setValue(basic_setup.state));
			}
		}
		if (fields.isFNameEnabled()) {
			String fname = MegoUserSDK.getFirstname(this, setValue(basic_setup.firstname));
			ed_fname.setText(fname);
			ed_fname.setSelection(setValue(fname).length());
		}

		if (fields.isLNameEnabled()) {
			ed_lname.setText(setValue(basic_setup.lastname));
		}

		if (fields.isAgeEnabled()) {
			if(user_age != 0) ed_age.setText(String.valueOf(user_age));
		}
		if (fields.isGenderEnabled()) {
			if (!setValue(basic_setup.gender).equalsIgnoreCase("")){
				gender_spinner.setText(setValue(basic_setup.gender));
			}
		}
		if (fields.isProfilePicEnabled()) {

			if(MegoUser.isAnonymous()){
				ll_sync.setVisibility(View.VISIBLE);
			}else {
				ll_sync.setVisibility(View.GONE);
			}

			String image_link = share.getUser_ImgPath();
			if (!image_link.equalsIgnoreCase("NA") && !image_link.equalsIgnoreCase("")) {
				edit_profile.setVisibility(View.VISIBLE);
				image_circular.setVisibility(View.GONE);
				imageLoader.DisplayImage(share.getUser_ImgPath(),MegoUserProfileSetupNew.this, image_circular, "MEDIUM");
				imageLoader.DisplayImage(share.getUser_ImgPath(),MegoUserProfileSetupNew.this, img_banner, "MEDIUM");

			} else {
				image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_google_default));
				image_circular.setImageResource(R.drawable.megouser_google_default);
			}
		}
		// Unlike manageViews, when the country field is on but no country is stored, the code is
		// shown as it is, or left blank if null. Only the else branch looks up the device country
		// or the country id.
		if (fields.isPhoneEnabled()){
			if (!setValue(basic_setup.countrycode).equalsIgnoreCase("")){
				c_code=basic_setup.countrycode;
			}
			if(addressFeilds.isCountryEnabled()
					&& setValue(basic_setup.country).equalsIgnoreCase("")){
				if(c_code!=null){
					txt_ccode.setText(String.format(getString(R.string.megouser_plus),c_code));
				}else {
					txt_ccode.setText("");
				}

			}else {
				if (setValue(basic_setup.countrycode).equalsIgnoreCase("")) {
					getCountryCode();
				} else {
					setCountryId(c_code);
				}
				txt_ccode.setText(String.format(getString(R.string.megouser_plus),c_code));
			}
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")){
				if(c_code!=null){
					ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
					ed_contact.setSelection(ed_contact.getText().length());
				}else {
					ed_contact.setText(setValue(basic_setup.phoneno));
				}
			}
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No()){
				btn_verifymobile.setVisibility(View.VISIBLE);
			}
			System.out.println("<<<checking ProfileSetup.updateValues "+basic_setup.phoneno_status);
			// A phoneno_status of 1 marks the number verified. The status is saved to preferences
			// so that later resumes apply the same lock.
			if ( basic_setup.phoneno_status == 1 ) {
				share.setSMSVerificationStatus(true);
				btn_verifymobile.setOnClickListener(null);
				txt_verification_status.setText(getString(R.string.megouser_Verified));
				System.out.println("<<<checking profilesetup onPostResume1 "+share.getReg_mode());
				if(!share.getReg_mode().equalsIgnoreCase("email")) {
					ed_contact.setEnabled(false);
					txt_ccode.setEnabled(false);
				}
			}
			else {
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
        // Stored custom values are matched to the inputs by id tag; ids with no matching input are
        // skipped.
        for (int i=0;i<basic_setup.custom.size();i++){
            System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom ");
            ProfileCustomField customField=basic_setup.custom.get(i);
            EditText editText=(EditText)layout_custom.findViewWithTag(customField.id);
            if(editText!=null){
                System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom if");
                editText.setText(setValue(customField.value));
            }
        }
		if(dialog!=null && dialog.isShowing()) dialog.dismiss();
	}

	/**
	 * Normalises profile values for display: null or "NA" in any case becomes "".
	 */
	private String setValue(String data) {
		return (data == null || data.equalsIgnoreCase("NA")) ? "" : data;
	}

	private final View.OnClickListener pick_image = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the gallery picker; the chosen image comes back through onActivityResult.
			Intent pickIntent = new Intent( Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
			startActivityForResult(pickIntent, RESULT_LOAD_IMAGE);
		}
	};

	@Override
	public void onClick(View v) {
		// Dispatches clicks by view id; the address heading toggles the address block and, when it
		// opens, scrolls to the bottom.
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
			// Skipping reports a MegoUserException with code 122 to the callback, if one is set,
			// before closing.
			if(iProfileCallback!=null) iProfileCallback.onDone(new MegoUserException(122, "User skipped profile setup"));
			finish();
		} else if (id == R.id.btn_save) {
			saveProfile();
		} else if (id == R.id.btn_verifymobile) {
			// Stores the contact as "code:number" before the verification screen opens.
			share.setUserContact(c_code+":"+ ed_contact.getText().toString().trim());
			System.out.println("<<<checking "+share.getUserContac());
			verifyMobile();
		} else if (id == R.id.ll_sync) {
			syncUser();
		}
	}

	
	/**
	 * Save user profile details to the server
	 */
	@Override
	public void saveProfile() {
		super.saveProfile();
		// An email-registered user with a stored, verified contact who changed the number must
		// confirm in a warning dialog; only "yes" continues the save. Every other case saves
		// directly.
		if(share.getReg_mode().equals("email") && !share.getUserContac().equals("NA") && share.getSMSVerificationStatus()){
			if(!checkContact()){
				System.out.println("<<<checking profile if -- "+(checkContact())+"----"+(share.getUserContac().equals("NA"))+"----"+(share.getSMSVerificationStatus()));
			numberUpdate(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
				processSaveClick();
			  }
		    });
			}else {
				processSaveClick();
			}
		}else{
			System.out.println("<<<checking profile else -- ----"+(share.getUserContac().equals("NA"))+"----"+(share.getSMSVerificationStatus()));
			processSaveClick();
		}
	}
	
	/**
	 * Asks for confirmation first; OK starts MegoUser.sync and closes the dialog, Cancel only
	 * closes it.
	 */
	private void syncUser(){
		    megoUserSyncDialog = new MegoUserSyncDialog(this,R.style.Theme_Main_dialog, new MegoUserSyncDialog.CustomDialogListener1() {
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
	 * Compares the shown code and number, with "+" removed, to the stored phoneno. Example: "+91"
	 * and "9876543210" give "919876543210". A hidden number field counts as unchanged.
	 */
	private boolean checkContact(){
		boolean sameContact = true;
		if(ed_contact.getVisibility()==View.VISIBLE){
			String filledContact=txt_ccode.getText().toString()+ed_contact.getText().toString();
			System.out.println("<<<checking profile "+filledContact+basic_setup.phoneno);
			sameContact = filledContact.replace("+", "").equals(basic_setup.phoneno);
		}
		return sameContact;
		
	}
	/**
	 * Runs all checks through fetchInfo and requires a picture when the picture frame is shown and
	 * no stored or newly picked image exists. The request is sent only when all three category
	 * flags stay true. On failure nothing is sent, and the field errors set by getText remain on
	 * screen.
	 */
	private void processSaveClick(){
		if (!isUpdatingPicture) {
			UserProfileDetails.ProfileBuilder profileSetupRequest = fetchInfo();
			// Age is "NA" when the field is hidden; the entered age text itself is sent as the age
			// group.
			String age="NA";
			if(ed_age.getVisibility()==View.VISIBLE){
				age=ed_age.getText().toString().trim();
			}

			if (profilepic_frame.getVisibility() == View.VISIBLE
					&& (share.getUser_ImgPath().equals("NA") || share.getUser_ImgPath().equals("")) && user_pic == null ) {
				checkProfilePic=false;
			}else {
				checkProfilePic=true;
			}
			if (checkProfilePic) {
				System.out.println("<<<checking zomato profileset up "+profileSetupRequest+checkBasic+checkGeneral+checkAddress);
				if (profileSetupRequest == null || !checkBasic || !checkGeneral || !checkAddress) {
					System.out.println("MegoUserProfileSetupNew.processSaveClick");
				}else {
					profileSetupRequest.setAgegroup(age);
					user_details = profileSetupRequest.build();
					// The request type 8 given here comes back as responseType in
					// onResponseObtained and onErrorObtained.
					MegoUserController controller = new MegoUserController(MegoUserProfileSetupNew.this, MegoUserProfileSetupNew.this, 8, true);
					controller.makeProfileSetup_Request(user_details.jsonObject);
				}

			} else {
				MegoUserUtility.display(this, "Please upload a picture");
			}
		} else {
			MegoUserUtility.display(this, "Profile update is in progress");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ParcelFileDescriptor pfd = null;
		try {
			if (requestCode == RESULT_LOAD_IMAGE
					&& resultCode == RESULT_OK) {
				// The file descriptor is opened for reading and always closed in finally. The
				// image path comes from the MediaStore DATA column, or from the URI path when the
				// query returns no cursor.
				pfd = getContentResolver().openFileDescriptor(data.getData(),
						"r");
				Uri imgUri = data.getData();
				String imgPath;
				Cursor cursor = getContentResolver().query(imgUri, null, null,
						null, null);
				if (cursor == null) {
					imgPath = imgUri.getPath();
				} else {
					try {
						cursor.moveToFirst();
						int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						imgPath = cursor.getString(idx);
					} finally {
						cursor.close();
					}
				}
				System.out.println("<<<checking imgpath "+imgPath);
				// Paths of two characters or fewer are ignored. Any exception is printed and
				// leaves the current picture unchanged.
				if (imgPath != null && imgPath.length() > 2) {
					int height = getResources().getDimensionPixelSize(R.dimen.megouser_maxim_profilesetup_cir_image_width_height);
					// A remote path is downloaded, and the picture is set when the download
					// finishes, so this thread does not wait for it.
					if (imgPath.contains("http")) {
						new MegoUserUtility.DownloadImage() {
							@Override
							protected void onPostExecute(Bitmap bitmap) {
								user_pic = ThumbnailUtils
										.extractThumbnail(bitmap, height, height);
								image_circular.setImageBitmap(user_pic);
								img_banner.setImageBitmap(user_pic);
							}
						}.execute(imgPath);
					} else {
						// A local file is decoded at a reduced size with 128 passed to decodeFile,
						// then cropped to a square of the dimension resource size for both image
						// views.
						user_pic = ThumbnailUtils.extractThumbnail(
								MegoUserUtility.decodeFile(new File(imgPath),
										128), height, height); // Resize Image
						image_circular.setImageBitmap(user_pic);
						img_banner.setImageBitmap(user_pic);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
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
		DatePickerDialog datepicker;
		if (id == BDAY_PICK) {
			datepicker = new DatePickerDialog(this, bday_Listener, year, month,
					day);

		} else {
			datepicker = new DatePickerDialog(this, anni_Listener, year, month,
					day);
		} 
		return datepicker;
	}
	private final DatePickerDialog.OnDateSetListener bday_Listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int mYear, int mMonth,
				int mDay) {
			// Storing the pick in the shared fields makes the next picker of either kind open on
			// it.
			year = mYear;
			month = mMonth;
			day = mDay;
			// On a date pick with age shown, the birthday label only changes when the picked year
			// matches the entered age, using the same rule as isInvalid(TextView). On a
			// mismatch the previous text stays and a message is shown.
			if(ed_age.getVisibility() == View.VISIBLE) {
				// A blank or non-numeric age fails to parse and leaves the age at 0.
				int age = 0;
				try {
					age = Integer.parseInt(ed_age.getText().toString().trim());
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				Calendar calendar = Calendar.getInstance();
				// A birthday still to come this year lies one more year back.
				if(month > calendar.get(Calendar.MONTH) || (month == calendar.get(Calendar.MONTH) && day > calendar.get(Calendar.DAY_OF_MONTH))) {
					age++;
				}
				calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age);

				System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "+year + " " +calendar.get(Calendar.YEAR));
				if(year == calendar.get(Calendar.YEAR)) {
					System.out.println("<<<checking MegoUserProfileSetUp.onDateSet correct");
					// Calendar months start at 0, hence month + 1. For example, day 5 and month 0
					// are shown as "5/1/" followed by the year, which is the dd/MM/yyyy form
					// isInvalid parses.
					txt_birthday.setText(day + "/" + (month + 1) + "/" + year);
					txt_birthday.setError(null);
				}else {
					System.out.println("<<<checking MegoUserProfileSetUp.onDateSet error");
					MegoUserUtility.display(MegoUserProfileSetupNew.this, "Age and Date of birth field does not matched");
				}
			}else {
				// Without an age to check, the date is taken as picked; the trailing space is
				// removed by the trim in getText.
				txt_birthday.setText(day + "/" + (month + 1) + "/" + year + " ");
			}
		}
	};
	private final DatePickerDialog.OnDateSetListener anni_Listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int mYear, int mMonth,
				int mDay) {
			// The anniversary pick also overwrites the shared date fields and is not checked
			// against anything.
			year = mYear;
			month = mMonth;
			day = mDay;
			txt_annvrsry.setText(day + "/" + (month + 1) + "/" + year + " ");
		}
	}; 
	@Override
	public void onResponseObtained(Object response, int responseType,
			boolean isCachedData) {
		Gson mapper = new Gson();
		// Only replies to the profile request are handled. A status of 1 or more counts as
		// success; below 1 nothing further happens and the screen stays open.
		if (responseType == 8) {
			try {
				share.setCCode(c_code);
				RegMultiResponse reg_response = mapper.fromJson(response.toString(), RegMultiResponse.class);
				if (reg_response.status >= 1) {
					share.setUser_Status(reg_response.status);
					// The id and token are written to both preference stores, and only when
					// present.
					if (MegoUserUtility.isValid(reg_response.mewardid)) {
						authorisedPreference.setMewardId(reg_response.mewardid);
						share.setMewardId(reg_response.mewardid);
					}
					if (MegoUserUtility.isValid(reg_response.tokenkey)) {
						authorisedPreference.setTokenKey(reg_response.tokenkey);
						share.setTokenKey(reg_response.tokenkey);
					}
					// fetchInfo runs again here, which re-runs every field check, only to read the
					// saved first and last names.
					UserProfileDetails userProfileDetails=fetchInfo().build();
					share.setUserFirstName(userProfileDetails.getFirstname());
					share.setUserLastName(userProfileDetails.getLastname());

					AuthorisedPreference authorisedPreference=new AuthorisedPreference(this);
					// The stored display name falls back to the email when there is no first name.
					if(isValid(user_details.getFirstname())){
						authorisedPreference.setString("user_first_name",user_details.getFirstname());
					}else if(isValid(user_details.getEmail())){
						authorisedPreference.setString("user_first_name",user_details.getEmail());
					}
					if(isValid(user_details.getAnonymousEmail())){
						regDb.updateCustomFeild(MegoUserUtility.getAnonEmailField(user_details.getAnonymousEmail()));
					}
					if(isValid(user_details.getFirstname())){
						regDb.updateCustomFeild(MegoUserUtility.getFirstNameField(user_details.getFirstname()));
					}
					if(isValid(user_details.getLastname())){
						regDb.updateCustomFeild(MegoUserUtility.getLastNameField(user_details.getLastname()));
					}
					if(isValid(user_details.getAgegroup())){
						regDb.updateCustomFeild(MegoUserUtility.getAgeGroupField(user_details.getAgegroup()));
					}
					if(isValid(user_details.getGender())){
						regDb.updateCustomFeild(MegoUserUtility.getGenderField(user_details.getGender()));
					}
					if(isValid(user_details.getBirthday())){
						regDb.updateCustomFeild(MegoUserUtility.getBirthdayField(user_details.getBirthday()));
					}
					if(isValid(user_details.getAddress()) && !user_details.getAddress().equals("#") && user_details.getAddress().contains("#")){
						String data[]=user_details.getAddress().split("#", -1);
						regDb.updateCustomFeild(MegoUserUtility.getAddressField(data[0]));
						regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(data[1]));
					}else {
						regDb.updateCustomFeild(MegoUserUtility.getAddressField(user_details.getAddress()));
						regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(user_details.getAddress()));
					}
					if(isValid(user_details.getCity())){
						regDb.updateCustomFeild(MegoUserUtility.getCityField(user_details.getCity()));
					}
					if(isValid(user_details.getState())){
						regDb.updateCustomFeild(MegoUserUtility.getStateField(user_details.getState()));
					}
					if(isValid(user_details.getPostal())){
						regDb.updateCustomFeild(MegoUserUtility.getPostalField(user_details.getPostal()));
					}
					if(isValid(user_details.getCountry())){
						regDb.updateCustomFeild(MegoUserUtility.getCountryField(user_details.getCountry()));
					}
					if(isValid(user_details.getRelationship())){
						regDb.updateCustomFeild(MegoUserUtility.getRelationshipField(user_details.getRelationship()));
					}
					if(isValid(user_details.getAnniversary())){
						regDb.updateCustomFeild(MegoUserUtility.getAnniversaryField(user_details.getAnniversary()));
					}
					if(isValid(user_details.getCountryCode())){
						regDb.updateCustomFeild(MegoUserUtility.getCountryCodeField(user_details.getCountryCode()));
					}
					if(isValid(user_details.getPhoneno())){
						regDb.updateCustomFeild(MegoUserUtility.getPhoneFeild(user_details.getPhoneno()));
					}

					// Custom values are written to the database only when they are not blank or
					// "NA".
					ArrayList<ProfileCustomField> feildValues=user_details.getCustom_fields();
					for(int i=0;i<feildValues.size();i++){
						ProfileCustomField profileCustomField=feildValues.get(i);
						if(isValid(profileCustomField.value)){
							regDb.updateCustomFeild(profileCustomField);
						}
					}
					// Writes back basic_setup, which holds the last fetched profile, not the
					// values just typed.
					share.setBasicInfo(MegoUserUtility.writeValueAsString(basic_setup));

					onProfileUpdated(true, reg_response.msg);
					// With a picked picture, isUpdatingPicture blocks further saves while the
					// picture is encoded to base64 and uploaded. A failed upload is reported,
					// saved again and retried once. The screen finishes after either outcome of
					// the retry.
					if (user_pic != null) {
						isUpdatingPicture = true;
						savePicture();
						System.out.println("<<<checking profilepic userpic "+user_pic);
						MegoUserUtility.display(this, "Uploading profile picture...");
						MegoUserUtility.getInstance().getBase64String(user_pic, new MegoUserUtility.IImageEncoder() {
							@Override
							public void onDone(final String base64string) {
								System.out.println("<<<checking profilepic getBase64String "+base64string);
								ProfilePicHandler.updateProfilePicture(MegoUserProfileSetupNew.this,base64string, new ProfilePicHandler.ProfilePic() {
									@Override
									public void onDone(Object response, boolean success) {
										if(success) {
											uploadPicture(true,response.toString());
											System.out.println("<<<checking ProfileSetup.onDone update in first ");
											onFinish();
										}else {
											uploadPicture(false, response.toString());
											savePicture();
											// retry the upload once
											ProfilePicHandler.updateProfilePicture(MegoUserProfileSetupNew.this, base64string, new ProfilePicHandler.ProfilePic() {
												@Override
												public void onDone(Object response, boolean success) {
													System.out.println("<<<checking ProfileSetup.onDone update in second ");
													uploadPicture(success,response.toString());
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
		}
	}

	/**
	 * Frees the picked bitmap, then reports success to the callback with a null error and closes
	 * the screen.
	 */
	private void onFinish(){

		if(user_pic!=null){
			user_pic.recycle();
			user_pic=null;
		}


		MegoUserUtility.display(MegoUserProfileSetupNew.this, "Profile Updated");
		if(iProfileCallback!=null) {
			iProfileCallback.onDone(null);
		}
		finish();


	}

	private void numberAlreadyUsed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("ERROR")
				.setMessage(
						"Mobile Number is already registered.")
				.setNegativeButton(android.R.string.ok, null);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}
	
	/**
	 * The positive button runs the given listener; the negative button just closes the dialog.
	 */
	private void numberUpdate(DialogInterface.OnClickListener onClickListener) {

        new AlertDialog.Builder(this).setTitle("WARNING")
				.setMessage(
						"Your verified contact will be removed from your account. Do you really want to update your Mobile Number?")
				.setPositiveButton(android.R.string.yes, onClickListener)
				.setNegativeButton(android.R.string.no, null)

				.create().show();

	}
	@Override
	public void onErrorObtained(String errormsg, int responseType) {
		Gson mapper = new Gson();
		AuthLogger.logException(new Exception("MegoUser profile"+errormsg));
		try {

			if (responseType == 8) {
				RegMultiResponse reg_response = mapper.fromJson(errormsg,
						RegMultiResponse.class);
				if (reg_response.status==NUMBER_ALREADY_USED) {
					numberAlreadyUsed();
				} else {
					onProfileUpdated(false, reg_response.msg);
					MegoUserUtility.display(this, reg_response.msg);
				}
			} else if (responseType == 20) {
				uploadPicture(false,errormsg);
				MegoUserUtility.display(this,errormsg);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			if (responseType == 8) {
				onProfileUpdated(false, errormsg);
				MegoUserUtility.display(this, errormsg);
			}
		}
	}
	
	/**
	 * The flags are reset first because setError only ever clears them; without the reset, one
	 * earlier failure would block every later save. All four checks run even after an error, so
	 * every invalid field gets its mark.
	 */
	private UserProfileDetails.ProfileBuilder fetchInfo() {
		checkGeneral=true;
		checkBasic=true;
		checkAddress=true;
		profileBuilder = SDK.getInstance(this, null).getUserObject();
		checkBasic();
		checkGeneral();
		checkAddress();
		checkCustomFields();
		return profileBuilder;
				
	}

	private void checkAddress() {
		String address = getText(ed_address1, CAT_ADDRESS,isAddressline1Mandatory())+ "#"
				+getText(ed_address2, CAT_ADDRESS,isAddressline2Mandatory());
		if(address.equals("NA#NA")){
				address="NA";
		}
		profileBuilder.setAddress(address);
		profileBuilder.setCity(getText(ed_city, CAT_ADDRESS,isCityMandatory()));
		profileBuilder.setState(getText(ed_state, CAT_ADDRESS,isStateMandatory()));
		profileBuilder.setPostal(getText(ed_postalcode, CAT_ADDRESS,isPostaCodeMandatory()));
		String country ="NA";
		// A hidden country is sent as "NA" without calling getText.
		if(country_layout.getVisibility()==View.VISIBLE){
			country = getText(spinner_country, CAT_ADDRESS,isCountryMandatory());
		}
		profileBuilder.setCountry(country);
	}



	private void checkGeneral() {

		// A hidden birthday is sent as "", whereas a hidden relationship or anniversary is sent as
		// "NA".
		String bday = "";
		if(birthday_layout.getVisibility()==View.VISIBLE){
			bday = getText(txt_birthday, CAT_GENERAL,fields.isBDayMandatory());
		}
		profileBuilder.setBirthday(bday);
		String relation ="NA";
		if(relation_layout.getVisibility() == View.VISIBLE){
			relation = getText(spinner_relation, CAT_GENERAL,fields.isRelationMandatory());
		}
		profileBuilder.setRelationship(relation);
		String anniv ="NA";
		if(annvrsy_layout.getVisibility() == View.VISIBLE){
			anniv = getText(txt_annvrsry, CAT_GENERAL,fields.isAniverseryMandatory());
		}
		profileBuilder.setAnniversary(anniv);
	}



	private void checkBasic() {
		profileBuilder.setFirstname(getText(ed_fname, CAT_BASIC,fields.isFNameMandatory()));
		profileBuilder.setLastname(getText(ed_lname, CAT_BASIC,fields.isLNameMandatory()));
		// Age is only validated here; processSaveClick reads its value separately.
		getText(ed_age, CAT_BASIC,fields.isAgeMandatory());
		if(gender_layout.getVisibility()==View.VISIBLE){
			profileBuilder.setGender(getText(gender_spinner, CAT_BASIC,fields.isGenderMandatory()));
		}
		if (contact_layout.getVisibility() == View.VISIBLE) {
            // A non-empty number is sent with the code prefixed, so "91" and "9876543210" give
            // "919876543210"; an empty number is sent as "".
            String contact=getText(ed_contact, CAT_BASIC,fields.isPhoneMandatory());
            if(!contact.equals("")){
                profileBuilder.setPhoneno(c_code + contact);
            }else {
                profileBuilder.setPhoneno(contact);
            }
			profileBuilder.setCountryCode(c_code);
			// The code label is checked as mandatory, so a blank code clears checkBasic. The
			// stored contact keeps the label's "+" before the ":".
			share.setUserContact(getText(txt_ccode, CAT_BASIC,true)+":"+contact);

		} 
		if(MegoUser.isAnonymous()){
			profileBuilder.setAnonymousEmail(getText(ed_email, CAT_BASIC,fields.isEmailMandatory()));
		}
	}

	/**
	 * Returns "NA" for a null or hidden field, otherwise the trimmed text. A mandatory empty field
	 * is marked "Required" and a non-empty invalid one "Not valid"; either mark also clears its
	 * category flag. A valid value clears the mark. An optional empty field is left as it is.
	 */
	private String getText(EditText editText, int type , boolean isMandatory) {
		
		String text = "NA";
		if(editText!= null && editText.getVisibility() ==  View.VISIBLE) {
			System.out.println("<<<checking rowan isMandatory "+isMandatory+"---"+type+"----"+editText.getHint());
			text = editText.getText().toString().trim(); 
			if(isMandatory) 
			{  
				if(TextUtils.isEmpty(text)){
					System.out.println("<<<checking ProfileSetup.getText()s "+editText.toString());
					setError(type);
					if(testError(type))
						editText.setError("Required");
				}else if(isInvalid(editText, type)){
					System.out.println("<<<checking checkValidation "+editText.toString());
					setError(type);
					if(testError(type))
						editText.setError("Not valid");
				}else{
					editText.setError(null);
				}
			}else{
				if(!TextUtils.isEmpty(text)){
					if(isInvalid(editText, type)){
						System.out.println("<<<checking checkValidation "+editText.toString());
						setError(type);
						if(testError(type))
							editText.setError("Not valid");
					}else{
						editText.setError(null);
					}
				}
			}
		}
		return text;
	}
	
	/**
	 * Only age, first name, last name, phone and postal code have rules; every other field is
	 * always valid.
	 */
	private boolean isInvalid(EditText editText, int type){
		boolean status = false; 
		if(editText==ed_age){
			if(Integer.parseInt(editText.getText().toString())>AGE_VALIDATION){
				status = true;
			}
		}else if(editText==ed_fname){
			System.out.println("<<<checking checkValidation ed_fname1 ");
			if(!MegoUserUtility.NAMEPATTERN.matcher(ed_fname.getText().toString()).matches()){
				status = true;
				System.out.println("<<<checking checkValidation ed_fname2 "); 
			}
		}else if(editText==ed_lname){
			System.out.println("<<<checking checkValidation ed_lname1 ");
			if(!MegoUserUtility.NAMEPATTERN.matcher(ed_lname.getText().toString()).matches()){
				status = true;
				System.out.println("<<<checking checkValidation ed_lname2 " );
			}
		}else if(editText==ed_contact){
			//true for wrong false for correct
			System.out.println("<<<checking checkValidation ed_contact ");
			// A number is rejected only when it is shorter than 7 characters and either the
			// country field is off or isValidNumber rejects it for country_id. Seven or more
			// characters always pass.
			if(ed_contact.getText().toString().trim().length() < 7 &&
					(!regConfig.configDetails.basic.fields.addressfields.isCountryEnabled() ||  !MegoUserUtility.isValidNumber(ed_contact.getText().toString().trim(), country_id))) {
				status = true;
			}
		}else if(editText==ed_postalcode){
			System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation ed_postalcode");
			// Postal codes are checked against country_id only when the country field is on;
			// otherwise any postal code passes.
			if(regConfig.configDetails.basic.fields.addressfields.isCountryEnabled()){
				System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation country_id "+country_id);
				if(!MegoUserUtility.isValidPostal(this, ed_postalcode.getText().toString().trim(),country_id)){
					System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation if");
					return true;
				}else{
					System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation else");
					return false;
				}
			}
		}
		return status;
	}
	/**
	 * Only the birthday is checked, and only while the age field is shown. The birthday's year
	 * must equal the current year minus the entered age, one year more if its month and day are
	 * still to come this year. For example, age 30 requires a birth year 30 years before now (31
	 * for a birthday later this year). A blank age counts as 0.
	 */
	private boolean isInvalid(TextView editText, int type){
		boolean status = false;
		if(editText==txt_birthday){
			if(ed_age.getVisibility()==View.VISIBLE){
			// The label is parsed in the dd/MM/yyyy form the birthday listener writes.
			Date date=MegoUserUtility.getInDateFormate(editText.getText().toString(),"dd/MM/yyyy");

				Calendar datecalendar = Calendar.getInstance();
				datecalendar.setTime(date);

				if(ed_age.getVisibility() == View.VISIBLE) {
					int age = 0;
					try {
						age = Integer.parseInt(ed_age.getText().toString().trim());
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					Calendar calendar = Calendar.getInstance();
					// A birthday still to come this year lies one more year back.
					if(datecalendar.get(Calendar.MONTH) > calendar.get(Calendar.MONTH) || (datecalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && datecalendar.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH))) {
						age++;
					}
					calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age);

					System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "+year + " " +calendar.get(Calendar.YEAR));
					if(datecalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
						System.out.println("<<<checking MegoUserProfileSetUp.checkValidation correct");
					}else {
						System.out.println("<<<checking MegoUserProfileSetUp.checkValidation error");
						status = true;
	 				}
				}

		}	
		}
		return status;
	}

	/**
	 * Same rules as the EditText overload, but for labels. Here only the birthday has a validity
	 * rule, through isInvalid(TextView).
	 */
	private String getText(TextView textView, int type , boolean isMandatory) {
		String text = "NA";
		if(textView!= null && textView.getVisibility() ==  View.VISIBLE) {
			System.out.println("<<<checking rowan isMandatory "+isMandatory+"---"+type+"----"+textView.getId()+"---"+textView.getText());
			text = textView.getText().toString().trim(); 
			if(isMandatory) 
			{
				if(TextUtils.isEmpty(text)){
					System.out.println("<<<checking ProfileSetup.getText()s "+textView.toString());
					setError(type);
					if(testError(type))
						textView.setError("Required");
				}else if(isInvalid(textView, type)){
					System.out.println("<<<checking checkValidation "+textView.toString());
					setError(type);
					if(testError(type))
						textView.setError("Not valid");
				}else{
					textView.setError(null);
				}
			}else{
				if(!TextUtils.isEmpty(text)){
					if(isInvalid(textView, type)){
						System.out.println("<<<checking checkValidation "+textView.toString());
						setError(type);
						if(testError(type))
							textView.setError("Not valid");
					}else{
						textView.setError(null);
					}
				}
			}
		}
		return text;
	}

	/**
	 * Only clears a flag and never sets one back; fetchInfo resets the flags at the start of each
	 * save.
	 */
	private void setError(int type) {
		switch (type) {
		case CAT_BASIC:
			checkBasic=false;
			break;
		case CAT_GENERAL:
			checkGeneral=false;
			break;
		case CAT_ADDRESS:
			checkAddress=false;
			break;
		default:
			break;
		}
	}
	/**
	 * Returns true for the three known categories, so an error mark is shown for each of them; any
	 * other type would show no mark.
	 */
	private boolean testError(int type) {
		boolean status = true;
		switch (type) {
		case CAT_BASIC:
			break;
		case CAT_GENERAL:
			break;
		case CAT_ADDRESS:
			break;
		default:
			status = false;
			break;
		}
		return status;
	}

	private void sendScroll(){
		// The Handler is created on the calling main thread. The background thread waits 100 ms
		// and then posts the scroll there, so it runs after the newly shown address block has been
		// laid out.
		final Handler handler = new Handler();
		Thread thread = new Thread(new Runnable() {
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
		});
		thread.start();
	}
	
	private void verifyMobile(){
		Intent intent = new Intent(this, MegoUserGoogleSmsVerification.class);
		startActivity(intent);
	}

	/**
	 * Choosing an item writes it into the label and clears the label's error mark.
	 */
	private void showDropDialog(final TextView textView, final String title, final String[] arrayList){
		AlertDialog.Builder builder = new AlertDialog.Builder(
				MegoUserProfileSetupNew.this);
		builder.setTitle(title)
				.setIcon(null);
		 
		builder.setItems(arrayList,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						String strName = arrayList[item];
						textView.setText(strName);
						textView.setError(null);
						// When anniversaries are enabled, choosing "Single" hides the anniversary
						// row and any other choice shows it.
						if(title.equalsIgnoreCase("Relationship") && regConfig != null && isAnnivEnabled){
							if(textView.getText().toString().equalsIgnoreCase("Single")){
								if(annvrsy_layout.getVisibility()==View.VISIBLE){
									annvrsy_layout.setVisibility(View.GONE);
								}	
							}else{
								annvrsy_layout.setVisibility(View.VISIBLE);
							}
						}

						// The chosen index is used in the country info list, so the country string
						// array and that list must be in the same order. The code label is updated
						// only while it is enabled, that is, not locked by a verified number.
						// c_code and country_id change either way.
						if(title.equalsIgnoreCase(getString(R.string.megouser_Country))){
							if (countery_list == null) {
								countery_list = MegoUserUtility
										.getCounteryInfoList(MegoUserProfileSetupNew.this);
							}
							c_code=countery_list.get(item).zipcode;
							country_id= countery_list.get(item).countery_id;
							System.out.println("<<<checking countrycode "+c_code);
							String txt_ccodeText=String.format(getString(R.string.megouser_plus),c_code);
							if(txt_ccode.isEnabled()){
							txt_ccode.setText(txt_ccodeText);
							}
						}
					}

				});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * These helpers treat a null mandatory list as having no mandatory address fields.
	 */
	private boolean isAddressline1Mandatory(){
		return mandatoryFields != null && mandatoryFields.contains("addressline1");
	}
	
	private boolean isAddressline2Mandatory(){
		return mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("addressline2");
	}
	
	private boolean isCountryMandatory(){
		return mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("country");
	}

	private boolean isStateMandatory(){
		return  mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("state");
	}

	private boolean isCityMandatory(){
		return  mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("city");
	}
	
	private boolean isPostaCodeMandatory(){
		return  mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("postalcode");
	}
	/**
	 * True for a non-null value that is neither "NA" in any case nor blank.
	 */
	private boolean isValid(String s){
		if(s!=null && !s.equalsIgnoreCase("NA")
				&& !s.trim().equals("")){
			return true;
		}
		return false;
	}

}
