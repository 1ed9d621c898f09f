/*
 * Shows and edits the signed-in user's profile, with field visibility and mandatory rules read
 * from a channel or registration config stored as JSON in MegoUserData. onCreate loads the cached
 * profile into basic_setup, binds the views, and manageViews shows and fills the enabled fields.
 * onResume fetches the profile from the server until one fetch succeeds, then updateValues
 * refreshes the views. Saving runs fetchInfo, whose check methods read each visible field through
 * getText and clear a category flag on bad input. Only then is the profile sent as request type 8,
 * whose success handler writes values to the local database and preferences, may upload a picture,
 * and finishes.
 */
package com.syrofen.activities.maximone;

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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.syrofen.activities.themec.MegoUserCSmsVerification;
import com.syrofen.beans.AddressFeilds;
import com.syrofen.beans.Basic;
import com.syrofen.beans.CountryInfo;
import com.syrofen.beans.CustomFeildValues;
import com.syrofen.beans.Fields;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthorisedPreference;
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

public class MegoUserProfileSetUpNew extends ProfileActivity implements View.OnClickListener, MegoUserResponse {

	/**
	 * isInvalid treats an entered age above this as not valid.
	 */
	private static final int AGE_VALIDATION = 150;
	/**
	 * Category codes handed to getText; setError maps each to one of checkBasic, checkGeneral or
	 * checkAddress, and processSaveClick sends nothing unless all three stay true.
	 */
	private static final int CAT_BASIC = 1, CAT_GENERAL = 2, CAT_ADDRESS = 3;
	/**
	 * Status value in a failed request-8 response that makes onErrorObtained show the "already
	 * registered" alert instead of the server message.
	 */
	private static final int NUMBER_ALREADY_USED = 5;
	/**
	 * RESULT_LOAD_IMAGE is matched in onActivityResult after the gallery pick; BDAY_PICK and
	 * ANNIV_PICK only choose which listener showPicker attaches.
	 */
	private static final int RESULT_LOAD_IMAGE = 101, BDAY_PICK = 102, ANNIV_PICK = 103;
	private RelativeLayout  birthday_layout, annvrsy_layout, relation_layout, country_layout, gender_layout;
	private LinearLayout layout_address, layout_custom, contact_layout, btn_verifymobile;
	private TextView txt_birthday, gender_spinner, spinner_country, spinner_relation, txt_username, txt_annvrsry, txt_verification_status, txt_ccode;
	private EditText ed_name, ed_lname, ed_age, ed_contact, ed_email, ed_state, ed_city, ed_address1, ed_address2, ed_postalcode;
	private CircularImageView image_circular;
	private ProfileDetailsResponse basic_setup;
	private FrameLayout profilepic_frame;
	private Bitmap user_pic;
	private MegoUserDBase regDb;
	private Button btn_skip, btn_save;
	/**
	 * Rule set for the whole screen: the channel response's fields when present, else the
	 * registration config's basic fields; manageViews, the check methods and getText's mandatory
	 * flags all read it.
	 */
	private Fields fields;
	/**
	 * fetchProfile becomes true only after a successful server fetch, so onResume keeps fetching
	 * on each resume until one succeeds; isAnnivEnabled lets showDropDialog know whether to toggle
	 * the anniversary row.
	 */
	private boolean fetchProfile, isAnnivEnabled;
	/**
	 * Per-category validity flags; fetchInfo resets them to true before each read and setError
	 * clears them.
	 */
	private boolean checkBasic = true, checkGeneral = true, checkAddress = true;
	private AuthorisedPreference authorisedPreference;
	private GetChannelResponse getChannelResponse;
	private MegoUserData share;
	/**
	 * Set before a picture upload starts; while true, processSaveClick shows a message instead of
	 * saving.
	 */
	private boolean isUpdatingPicture;
	/**
	 * The profile last built and sent by processSaveClick; onResponseObtained copies its values
	 * into the local database.
	 */
	private UserProfileDetails user_details;
	private SpotsDialog dialog;
	/**
	 * year doubles as the starting year of both date pickers; manageViews and updateValues move it
	 * back by user_age.
	 */
	private int user_age,year;
	private LinearLayout old_fname_lname,new_fname_lname;
	private ArrayList<String> mandatoryFields;
	private RegConfig regConfig;
	private ScrollView scrollView;
	private String[] gender_arr, relation_arr, country_arr;
	private int day, month;
	private IProfileCallback iProfileCallback;
	private ArrayList<CountryInfo>  countery_list;
	/**
	 * Country dial code shown in txt_ccode and prefixed to the phone number; it comes from the
	 * stored profile, a country pick, or the device-based lookup in getCountryCode.
	 */
	private String c_code;
	/**
	 * Rebuilt from the SDK user object by each fetchInfo call and filled in by the check methods.
	 */
	private UserProfileDetails.ProfileBuilder profileBuilder;
	private boolean checkProfilePic = true;
	private ImageLoader imageLoader;

	// Check Error Types
	private final boolean testBasic = true, testGeneral = true, testAddress = true ;

/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Callback told of the outcome: an exception with code 122 on skip, null once onFinish
		// runs.
		iProfileCallback = ProfileListener.getInstance().get();
		System.out.println("<<<checking ProfileSetup.onCreate "+iProfileCallback);
		share = MegoUserData.getInstance(this);
		if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
		 			
		}
		imageLoader=new ImageLoader(getApplicationContext());
		MegoUserUtility.setScreenOrientation(this);
		regDb = new MegoUserDBase(this);
		authorisedPreference = new  AuthorisedPreference(this);
		// basic_setup has to exist before manageViews reads it, and the views must be bound by
		// init first, hence this order.
		getBasicSetup();
		setContentView(R.layout.megouser_maximone_profilesetup);
		init();
		manageViews();
	
		// Runs after init because it adds views to layout_custom, which init looks up.
		initCustomFieldViews();

	}

	/**
	 * Adds one EditText per extra custom field in the local database that is marked for the
	 * profile. The field id goes in the tag, which checkCustomFields and updateValues use to find
	 * it, and the name goes in the hint. A stored value is filled in unless it is null or "NA".
	 */
	private void initCustomFieldViews(){
		ArrayList<CustomFeildValues> data=regDb.fetchExtraCustomFeilds();
		System.out.println("<<<checking MegoUserProfileSetUpNew.init "+data.size());
		for(int i=0;i<data.size();i++){
			CustomFeildValues customFeildValues=data.get(i);
			if(customFeildValues.showInProfile()){

				System.out.println("<<<checking MegoUserProfileSetUpNew.init "+data.get(i).name);
				EditText editText=(EditText) View.inflate(this, R.layout.megouser_maximone_profile_field, null);
				editText.setTag(data.get(i).id);
				editText.setHint(data.get(i).name);
				if(!setValue(regDb.fetchCustomFeild(data.get(i).id).value).equals("")){
					editText.setText(regDb.fetchCustomFeild(data.get(i).id).value);
				}

				layout_custom.addView(editText);
				// The inflated view has no layout params until addView gives it defaults, so the
				// height can only be set after adding it.
				editText.getLayoutParams().height=getResources().getDimensionPixelSize(R.dimen.megouser_maximone_btn_height_h42);
			}
		}
	}

	/**
	 * Turns every child of layout_custom into a ProfileCustomField. Each is validated under the
	 * address category, so an empty mandatory custom field clears checkAddress. The list replaces
	 * the builder's custom fields.
	 */
	private void checkCustomFields(){

		ArrayList<ProfileCustomField> list=new ArrayList<ProfileCustomField>();
		for(int i=0;i<layout_custom.getChildCount();i++){
			EditText editText=(EditText) layout_custom.getChildAt(i);
			String tag=(String) editText.getTag();
			String name=editText.getHint().toString();
			String value=getText(editText, 3, fields.isCustomMandatory(tag));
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
	 * Loads and caches the country list on first use, then takes the dial code of the entry at the
	 * position MegoUserUtility picks for this device.
	 */
	private void getCountryCode(){
		if(countery_list==null){
			countery_list = MegoUserUtility.getCounteryInfoList(this);
		}
		int pos = MegoUserUtility.GetCountryZipCodePos(this);
		c_code=countery_list.get(pos).zipcode;

	}

	/**
	 * Matches the country name case-insensitively against the cached list and returns that entry's
	 * code, or "IN" when nothing matches.
	 */
	private String findCCode(String country){
		if(countery_list==null){
			countery_list = MegoUserUtility.getCounteryInfoList(this);
		}
		for(CountryInfo countryInfo:countery_list){
			if(countryInfo.name.equalsIgnoreCase(country)){
				return countryInfo.zipcode;
			}
		}
		return "IN";
	}

	/**
	 * The stored JSON is "NA" when no profile was cached. The return skips the fallback on
	 * success; a parse failure is logged and falls through, so basic_setup is not left null either
	 * way.
	 */
	private void getBasicSetup(){

		if(!share.getBasicInfo().equalsIgnoreCase("NA")){

			Gson mapper = new Gson();
			try{
				basic_setup = mapper.fromJson(share.getBasicInfo(), ProfileDetailsResponse.class);
				return;

			}catch(Exception e){
				e.printStackTrace();
				System.out.println("<<<checking ProfileSetup.getBasicSetup() "+e);
			}

		}
		basic_setup = new ProfileDetailsResponse();

	}

//UI Initialization
	private void init(){

		ed_email = (EditText)findViewById(R.id.ed_email);
		txt_username = (TextView)findViewById(R.id.txt_username);
		layout_custom = (LinearLayout)findViewById(R.id.layout_custom);

		// Today's date seeds the date pickers; manageViews then subtracts the user's age from the
		// year.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		gender_arr = getResources().getStringArray(R.array.megouser_gender);
		country_arr = getResources().getStringArray(R.array.megouser_countries_array);
		relation_arr = getResources().getStringArray(R.array.megouser_relations);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		layout_address = (LinearLayout)findViewById(R.id.layout_address);
		country_layout = (RelativeLayout)findViewById(R.id.country_layout);
		gender_layout = (RelativeLayout)findViewById(R.id.gender_layout);
		birthday_layout = (RelativeLayout)findViewById(R.id.birthday_layout);
		relation_layout = (RelativeLayout)findViewById(R.id.relation_layout);
		annvrsy_layout = (RelativeLayout)findViewById(R.id.annvrsy_layout);
		old_fname_lname =  (LinearLayout)findViewById(R.id.old_fname_lname);
		new_fname_lname = (LinearLayout)findViewById(R.id.new_fname_lname);
		btn_verifymobile = (LinearLayout)findViewById(R.id.btn_verifymobile);
		contact_layout = (LinearLayout)findViewById(R.id.contact_layout);
		txt_verification_status = (TextView)findViewById(R.id.txt_verification_status);
		txt_ccode = (TextView)findViewById(R.id.txt_ccode);
		image_circular = (CircularImageView)findViewById(R.id.image_circular);
		ed_name = (EditText)findViewById(R.id.ed_name);
		ed_lname = (EditText)findViewById(R.id.ed_lname);
		ed_age = (EditText)findViewById(R.id.ed_age);
		ed_contact = (EditText)findViewById(R.id.ed_contact);
		profilepic_frame = (FrameLayout)findViewById(R.id.profilepic_frame);
		ed_postalcode = (EditText)findViewById(R.id.ed_postalcode);
		ed_city = (EditText)findViewById(R.id.ed_city);
		ed_state = (EditText)findViewById(R.id.ed_state);
		ed_address1 = (EditText)findViewById(R.id.ed_address1);
		ed_address2 = (EditText)findViewById(R.id.ed_address2);
		txt_birthday = (TextView)findViewById(R.id.txt_birthday);
		txt_annvrsry = (TextView)findViewById(R.id.txt_annvrsry);
		gender_spinner = (TextView)findViewById(R.id.spinner_gender);
		spinner_country = (TextView)findViewById(R.id.spinner_country);
		spinner_relation = (TextView)findViewById(R.id.spinner_relation);
		btn_skip = (Button)findViewById(R.id.btn_skip);
		btn_save = (Button)findViewById(R.id.btn_save);

		// Removes the buttons' text transformation so a theme's all-caps setting does not change
		// the labels.
		btn_skip.setTransformationMethod(null);
		btn_save.setTransformationMethod(null);
		// Every listener here is this activity, so onClick dispatches by view id.
		birthday_layout.setOnClickListener(this);
		annvrsy_layout.setOnClickListener(this);
		relation_layout.setOnClickListener(this);
		country_layout.setOnClickListener(this);
		gender_layout.setOnClickListener(this);
		btn_verifymobile.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		btn_save.setOnClickListener(this);
	}

	private void manageViews(){

		// agegroup holds a range or "65+": "25-34" gives its lower bound 25, "65+" gives 65, and
		// an empty or "NA" value leaves user_age at 0.
		String age = setValue(basic_setup.agegroup);
		if(!age.equalsIgnoreCase("")){
			if(!age.equalsIgnoreCase("65+")){
				user_age = Integer.parseInt(setValue(basic_setup.agegroup).split("-")[0]);
			}else{
				if(setValue(basic_setup.agegroup).equalsIgnoreCase("65+"))
					user_age = 65;
			}
		}
		// With age 25 the date pickers open 25 years back; with no age they open on the current
		// year.
		year = year - user_age;
		Gson mapper = new Gson();
		// Channel rules take priority over the registration config's rules. Any parse failure is
		// swallowed here.
		try{
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
			Basic basic = regConfig.configDetails.basic;
			if(!share.getChannel().equalsIgnoreCase("NA")){
				System.out.println("<<<checking surender getchannel");
				getChannelResponse = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
			}
			if(getChannelResponse != null && getChannelResponse.fields != null){
				fields = getChannelResponse.fields;
			}else{
				fields = basic.fields;
			}
		}catch(Exception e){

		}

		// Only the address helpers at the bottom read this list; other fields ask fields directly.
		mandatoryFields = fields.mandatory;
		// The email is shown when enabled but stays editable only for anonymous users.
		if(fields.isEmailEnabled()){
			ed_email.setVisibility(View.VISIBLE);
			ed_email.setText(setValue(basic_setup.email));
			if(!MegoUser.isAnonymous()){
				ed_email.setEnabled(false);
			}
		}

		AddressFeilds addressFeilds = fields.addressfields;

		isAnnivEnabled = fields.isAnnivEnabled();
		System.out.println("<<<checking zomato profiletest "+fields.isGeneralEnabled());
		// Birthday, anniversary and relationship are only considered when the general group is
		// enabled. A stored relationship of "Single" hides the anniversary row even when
		// anniversaries are enabled.
		if(fields.isGeneralEnabled()){
			System.out.println("<<<checking zomato profiletest "+fields.isBDayEnabled()+"--"+fields.isAnnivEnabled());
			if(fields.isBDayEnabled()){
				birthday_layout.setVisibility(View.VISIBLE);
				txt_birthday.setText(setValue(basic_setup.birthday));
			}
			if(fields.isAnnivEnabled()){
				annvrsy_layout.setVisibility(View.VISIBLE);
				txt_annvrsry.setText(setValue(basic_setup.anniversary));
			}
			if(fields.isRelationEnabled()){
				relation_layout.setVisibility(View.VISIBLE);
				if (!setValue(basic_setup.relationship).equalsIgnoreCase(""))
					spinner_relation.setText(setValue(basic_setup.relationship)); 

				if(setValue(basic_setup.relationship).equalsIgnoreCase("Single")){
					annvrsy_layout.setVisibility(View.GONE);
				}
			}

		}

		if(addressFeilds.isEnabled()){
			layout_address.setVisibility(View.VISIBLE);
			String[] addr = {"","",};
			if(!setValue(basic_setup.address).equalsIgnoreCase(""))
				addr = setValue(basic_setup.address).split("#");
			if(addressFeilds.isAddLine1Enabled()){
				ed_address1.setVisibility(View.VISIBLE);
				if(addr.length > 0)
					ed_address1.setText(setValue(addr[0]));
			}

			if(addressFeilds.isAddLine2Enabled()){
				ed_address2.setVisibility(View.VISIBLE);
				if(addr.length == 2)
					ed_address2.setText(setValue(addr[1]));
			}
			if(addressFeilds.isCityEnabled()){
				ed_city.setVisibility(View.VISIBLE);
				ed_city.setText(setValue(basic_setup.city));
				// City and state share a row; when only one of them is shown it takes weight 2 and
				// loses its margins to fill the row. Country with postal code, and age with
				// gender, follow the same pattern below.
				if(!addressFeilds.isStateEnabled()) {
					android.widget.LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_city.getLayoutParams();
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}
			if(addressFeilds.isCountryEnabled()){
				country_layout.setVisibility(View.VISIBLE);
				if (!setValue(basic_setup.country).equalsIgnoreCase(""))
					spinner_country.setText(setValue(basic_setup.country));

				if(!addressFeilds.isPCodeEnabled()){

					android.widget.LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) country_layout.getLayoutParams();
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}
			if(addressFeilds.isPCodeEnabled()){
				ed_postalcode.setVisibility(View.VISIBLE);
				ed_postalcode.setText(setValue(basic_setup.postal));

				if(!addressFeilds.isCountryEnabled()){
					android.widget.LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_postalcode.getLayoutParams();
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}

			if(addressFeilds.isStateEnabled()){
				ed_state.setVisibility(View.VISIBLE);
				ed_state.setText(setValue(basic_setup.state));
				if(!addressFeilds.isCityEnabled()) {
					android.widget.LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_state.getLayoutParams();
					layoutParams_age.weight = 2;
					layoutParams_age.setMargins(0, 0, 0, 0);
				}
			}
		}

		if(fields.isFNameEnabled()){
			ed_name.setVisibility(View.VISIBLE);
			// The editable first name goes through MegoUserSDK.getFirstname, while the header
			// label uses the stored first and last names directly.
			ed_name.setText(MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname)));

			if(fields.isLNameEnabled())
				txt_username.setText(setValue(basic_setup.firstname)+" "+setValue(basic_setup.lastname));
			else
				txt_username.setText(setValue(basic_setup.firstname));

			// Without a profile picture the name block gets weight 4 and the second name row is
			// shown with a top margin. The same block repeats under the last-name branch, so
			// either name field alone is enough to trigger it.
			if(!fields.isProfilePicEnabled()){
				((LinearLayout.LayoutParams)old_fname_lname.getLayoutParams()).weight = 4;
				old_fname_lname.setPadding(0, 0, 0, 0);
				new_fname_lname.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams)new_fname_lname.getLayoutParams();
				int margin = MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
				new_fnamelname.setMargins(0, margin, 0, 0); 
			}
		}
		if(fields.isLNameEnabled()){
			ed_lname.setVisibility(View.VISIBLE);
			ed_lname.setText(setValue(basic_setup.lastname));

			if(!fields.isProfilePicEnabled()){
				((LinearLayout.LayoutParams)old_fname_lname.getLayoutParams()).weight = 4;
				old_fname_lname.setPadding(0, 0, 0, 0);
				new_fname_lname.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams)new_fname_lname.getLayoutParams();
				int margin = MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
				new_fnamelname.setMargins(0, margin, 0, 0);
			}


		}
		if(fields.isAgeEnabled()){
			ed_age.setVisibility(View.VISIBLE);
			// An age of 0 means none was stored and leaves the field empty.
			if(user_age != 0){

				ed_age.setText(String.valueOf(user_age));
			}

			if(!fields.isGenderEnabled()){
				android.widget.LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_age.getLayoutParams();
				layoutParams_age.weight = 2;
				int margin = MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
				// When age sits alone on its row, it takes a top margin only when no picture
				// occupies the space above.
				if(fields.isProfilePicEnabled()){
					layoutParams_age.setMargins(0, 0, 0, 0);
				}else{
					layoutParams_age.setMargins(0, margin, 0, 0);
				}
			}

		}
		if(fields.isGenderEnabled()){
			gender_layout.setVisibility(View.VISIBLE);
			if (!setValue(basic_setup.gender).equalsIgnoreCase(""))
				gender_spinner.setText(setValue(basic_setup.gender));

			if(!fields.isAgeEnabled()){
				android.widget.LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) gender_layout.getLayoutParams();
				layoutParams_age.weight = 2;
				layoutParams_age.setMargins(0, 0, 0, 0);
			}
		}


		// Tapping the picture opens the gallery through pick_image. A stored path of "NA" or empty
		// shows the default drawable instead of loading an image.
		if(fields.isProfilePicEnabled()){
			profilepic_frame.setVisibility(View.VISIBLE);
			String image_link = share.getUser_ImgPath();
			image_circular.setOnClickListener(pick_image);
			image_circular.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_profilesetup_cir_image_width_height);
			image_circular.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.megouser_profilesetup_cir_image_width_height);
			System.out.println("<<<checking profile imagepath ="+image_link);
			if(!image_link.equalsIgnoreCase("NA") && !image_link.equalsIgnoreCase("")){
				imageLoader.DisplayRoundedImage(share.getUser_ImgPath(), this, image_circular);
			}else{
				image_circular.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.megouser_maximone_default));
				image_circular.setImageResource(R.drawable.megouser_maximone_default);
			}

			// With neither name field shown, the picture frame takes weight 4 to fill the header
			// row.
			if(!fields.isFNameEnabled() && !fields.isLNameEnabled()){

				((LinearLayout.LayoutParams)profilepic_frame.getLayoutParams()).weight = 4;
			}
		}
		if(fields.isPhoneEnabled()){
			contact_layout.setVisibility(View.VISIBLE);
			
			// A stored country code wins; otherwise the current c_code stays, and only if that is
			// empty does getCountryCode derive one.
			if (!setValue(basic_setup.countrycode).equalsIgnoreCase("")){
				c_code = basic_setup.countrycode;
			}
			if(setValue(c_code).equalsIgnoreCase(""))
				getCountryCode();
			
			String txt_ccodeText=String.format(getString(R.string.megouser_plus), c_code);
			txt_ccode.setText(txt_ccodeText);
			// The stored phone number includes the country code, so the code's length is cut from
			// the front: code "1" and stored "15550100" put "5550100" in the field.
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase(""))
				ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
			
			// The single & evaluates both sides; the verify button appears only when a number is
			// stored and the verify-number preference is set.
			if(!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No())
				btn_verifymobile.setVisibility(View.VISIBLE);	
			
		}

	}

	/**
	 * Called after a successful server fetch to refill the views; unlike manageViews it changes no
	 * visibility or layout. Its rules come from the registration config's basic fields through a
	 * local that shadows the fields member.
	 */
	private void updateValues(){
		System.out.println("<<<checking ProfileSetup.updateValues "+basic_setup.phoneno_status);
		String age = setValue(basic_setup.agegroup);
		if(!age.equalsIgnoreCase("")){
			if(!age.equalsIgnoreCase("65+")){
				user_age = Integer.parseInt(setValue(basic_setup.agegroup).split("-")[0]);
			}else{
				if(setValue(basic_setup.agegroup).equalsIgnoreCase("65+"))
					user_age = 65;
			}
		}
		// Recomputed from today's year, because year may already have been moved by manageViews or
		// a picker.
		year = Calendar.getInstance().get(Calendar.YEAR) - user_age;

		Basic basic = regConfig.configDetails.basic;
		Fields fields = basic.fields;

		AddressFeilds addressFeilds = fields.addressfields;
		if(fields.isGeneralEnabled()){
			if(fields.isBDayEnabled())
				txt_birthday.setText(setValue(basic_setup.birthday));
			if(fields.isAnnivEnabled())
				txt_annvrsry.setText(setValue(basic_setup.anniversary));	
			if(fields.isRelationEnabled()){
				if (!setValue(basic_setup.relationship).equalsIgnoreCase(""))
					spinner_relation.setText(setValue(basic_setup.relationship)); 

				if(setValue(basic_setup.relationship).equalsIgnoreCase("Single")){
					annvrsy_layout.setVisibility(View.GONE);
				}
			}	

		}

		if(addressFeilds.isEnabled()){
			String[] addr = {"","",};
			if(!setValue(basic_setup.address).equalsIgnoreCase(""))
				addr = setValue(basic_setup.address).split("#");
			if(addressFeilds.isAddLine1Enabled() && addr.length > 0)
				ed_address1.setText(setValue(addr[0]));
			if(addressFeilds.isAddLine2Enabled() && addr.length == 2)
				ed_address2.setText(setValue(addr[1]));
			if(addressFeilds.isCityEnabled())
				ed_city.setText(setValue(basic_setup.city));
			if(addressFeilds.isCountryEnabled())
			if (!setValue(basic_setup.country).equalsIgnoreCase(""))
				spinner_country.setText(setValue(basic_setup.country));

			if(addressFeilds.isPCodeEnabled())
				ed_postalcode.setText(setValue(basic_setup.postal));
			if(addressFeilds.isStateEnabled())
				ed_state.setText(setValue(basic_setup.state));
		}

		if(fields.isFNameEnabled()){
			String fname = MegoUserSDK.getFirstname(this, setValue(basic_setup.firstname));
			ed_name.setText(fname);
			// Puts the cursor after the first name.
			ed_name.setSelection(setValue(fname).length());
			if(fields.isLNameEnabled())
				txt_username.setText(setValue(basic_setup.firstname)+" "+setValue(basic_setup.lastname));
			else
				txt_username.setText(setValue(basic_setup.firstname));
		}
		if(fields.isLNameEnabled())
			ed_lname.setText(setValue(basic_setup.lastname));
		if(fields.isAgeEnabled() && user_age != 0){
			ed_age.setText(String.valueOf(user_age));
		}
		if(fields.isGenderEnabled() && !setValue(basic_setup.gender).equalsIgnoreCase(""))
			gender_spinner.setText(setValue(basic_setup.gender));


		if(fields.isProfilePicEnabled()){
			String image_link = share.getUser_ImgPath();
			System.out.println("<<<checking MegoUserProfileSetUpNew.updateValues image_link "+image_link);
			if(!image_link.equalsIgnoreCase("NA") && !image_link.equalsIgnoreCase("")){
				imageLoader.DisplayRoundedImage(share.getUser_ImgPath(), this, image_circular);
			}else{
				image_circular.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.megouser_maximone_default));
				image_circular.setImageResource(R.drawable.megouser_maximone_default);
			}

		}
		if(fields.isPhoneEnabled()){
			
			if (!setValue(basic_setup.countrycode).equalsIgnoreCase(""))
				c_code = basic_setup.countrycode;
			
			if(setValue(c_code).equalsIgnoreCase(""))
				getCountryCode();
			String txt_ccodeText=String.format(getString(R.string.megouser_plus), c_code);
			txt_ccode.setText(txt_ccodeText);
			if (!setValue(basic_setup.phoneno).equalsIgnoreCase(""))
				ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
			
			if(!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No())
				btn_verifymobile.setVisibility(View.VISIBLE);	

			System.out.println("<<<checking ProfileSetup.updateValues "+basic_setup.phoneno_status);
			// A phoneno_status of 1 is treated as verified: the status is saved, the verify tap is
			// removed, and unless registration used email the number and code are locked. Any
			// other status restores the tap and unlocks them.
			if(basic_setup.phoneno_status==1){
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

		// Server custom values are matched to the inflated fields by id tag; an id with no
		// matching view is skipped.
		for(int i=0;i<basic_setup.custom.size();i++){
			System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom ");
			ProfileCustomField customField=basic_setup.custom.get(i);
			EditText editText=(EditText) layout_custom.findViewWithTag(customField.id);
			if(editText!=null){
				System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom if");
				editText.setText(setValue(customField.value));
			}
		}

		// Closes the progress dialog opened in onResume.
		if(dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Maps null and "NA", in any case, to "" so the placeholder never reaches a view.
	 */
	private String setValue(String data){

		if(data == null || data.equalsIgnoreCase("NA"))
			return "";
		return data;

	}

	@Override
	public void onResume() {
		super.onResume();
		
		
			// Re-applied on every resume, so returning from the SMS verification screen updates
			// the label and the locked state. regConfig is set in manageViews, which ran in
			// onCreate.
			System.out.println("<<<checking profilesetup onResume "+regConfig.configDetails.basic.fields.isPhoneEnabled());
			if(regConfig.configDetails.basic.fields.isPhoneEnabled()){
				System.out.println("<<<checking profilesetup onResume "+basic_setup.phoneno_status);
				if(share.getSMSVerificationStatus()){
					btn_verifymobile.setOnClickListener(null);
					txt_verification_status.setText(getString(R.string.megouser_Verified));	
					System.out.println("<<<checking profilesetup onResume "+share.getReg_mode());
					if(!share.getReg_mode().equalsIgnoreCase("email")){
						ed_contact.setEnabled(false);
						txt_ccode.setEnabled(false);}
				}else{
					btn_verifymobile.setOnClickListener(this);
					txt_verification_status.setText(getString(R.string.megouser_logreg_notverified));
					System.out.println("<<<checking profilesetup onPostResume2 "+share.getReg_mode());
					if(!share.getReg_mode().equalsIgnoreCase("email")){
						ed_contact.setEnabled(true);
						txt_ccode.setEnabled(true);
					}
				}
			}
		// On success basic_setup is replaced and updateValues dismisses the dialog; on failure the
		// dialog is only dismissed and fetchProfile stays false, so the next resume fetches again.
		if(!fetchProfile){
			System.out.println("surender profile onPostResume");
			dialog = MegoUserController.startProgressDialog(this, "Loading...");
			dialog.show();
			AccountHandler accountHandler = new AccountHandler(this);
			accountHandler.fetchProfileDetails(new IFetchAccount() {

				@Override
				public void onComplete(MegoUserException meUserException,
									   ProfileDetailsResponse profileDetailsResponse) {
					System.out.println("<<<checking ProfileSetup.onComplete ");
					if(meUserException==null){
						fetchProfile = true;
						System.out.println("<<<checking ProfileSetup.onComplete1 "+basic_setup.phoneno_status);
						basic_setup = profileDetailsResponse;
						System.out.println("<<<checking ProfileSetup.onComplete1 "+basic_setup.phoneno_status);
						System.out.println("<<<checking ProfileSetup.onComplete1 "+profileDetailsResponse.phoneno_status);
						updateValues();
					}else if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
				}
			});
		}
	}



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
			// The three drop-down rows share showDropDialog; the title string also selects its
			// side effects.
			showDropDialog(gender_spinner, "Gender", gender_arr);
		} else if (id == R.id.relation_layout) {
			showDropDialog(spinner_relation, "Relationship", relation_arr);
		} else if (id == R.id.country_layout) {
			showDropDialog(spinner_country, "Country", country_arr);
		} else if (id == R.id.btn_skip) {
			// The callback learns of the skip through exception code 122 before the screen closes.
			if (iProfileCallback != null)
				iProfileCallback.onDone(new MegoUserException(122, "User skipped profile setup"));
			finish();

		} else if (id == R.id.btn_save) {

			saveProfile();


		}else if(id == R.id.btn_verifymobile){
			System.out.println("<<<checking "+ share.getUserContac());
			// The contact is stored as "code:number" before the verification screen opens.
			share.setUserContact(c_code+":"+ed_contact.getText().toString().trim());
			System.out.println("<<<checking "+ share.getUserContac());
			verifyMobile();
		}
	}

	@Override
	public void saveProfile() {
		// The parent's saveProfile runs first.
		super.saveProfile();
		// if update phoneno
		if(share.getReg_mode().equals("email")
				&&!share.getUserContac().equals("NA")
				&&share.getSMSVerificationStatus()){
			if(!checkContact()){
				System.out.println("<<<checking profile if -- "+checkContact()+"----"+share.getUserContac().equals("NA")+"----"+share.getSMSVerificationStatus());
				numberUpdate(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						processSaveClick();
					}
				});

			}else{
				processSaveClick();
			}
		}else{
			System.out.println("<<<checking profile else -- "+"----"+share.getUserContac().equals("NA")+"----"+share.getSMSVerificationStatus());
			processSaveClick();
		}
	}

	/**
	 * Rebuilds the full number from the code label and the field, splits on '+' and compares the
	 * part after the plus with the stored number; a label "+1" and field "5550100" give
	 * "15550100". A hidden contact field counts as unchanged.
	 */
	private boolean checkContact(){
		boolean check=true;
		if(ed_contact.getVisibility()==View.VISIBLE){
			String filledContact=txt_ccode.getText().toString()+ed_contact.getText().toString();
			System.out.println("<<<checking profile "+filledContact+basic_setup.phoneno);
			check=filledContact.split("\\+")[1].equals(basic_setup.phoneno);
		}
		return check;
	}

	/**
	 * fetchInfo runs before the picture check, so field errors show even when the save stops for a
	 * missing picture.
	 */
	private void processSaveClick(){
		if(!isUpdatingPicture){

			UserProfileDetails.ProfileBuilder profileSetupRequest = fetchInfo();
			// Age is sent as the raw entered text, or "NA" when the field is hidden.
			String age = "NA";
			if(ed_age.getVisibility() == View.VISIBLE)
				age = ed_age.getText().toString().trim();
			// A picture is required only when its frame is visible, nothing is stored and none has
			// been picked.
			if(profilepic_frame.getVisibility() ==View.VISIBLE && (share.getUser_ImgPath().equals("NA") || share.getUser_ImgPath().equals("")) && user_pic == null){
				checkProfilePic = false;
			}else{
				checkProfilePic = true;
			}

			if(checkProfilePic){
				System.out.println("<<<checking zomato profileset up "+profileSetupRequest+checkBasic+checkGeneral+checkAddress);
				if(profileSetupRequest != null && checkBasic && checkGeneral && checkAddress){
					profileSetupRequest.setAgegroup(age);
					user_details = profileSetupRequest.build();
					// Request id 8 is what onResponseObtained and onErrorObtained match on.
					MegoUserController controller = new MegoUserController(this, this, 8,true);
					controller.makeProfileSetup_Request(user_details.jsonObject);
				}}else{
					MegoUserUtility.display(this, "Please upload a picture");
				}
		}else{
			MegoUserUtility.display(this, "Profile update is in progress");
		}
	}



//Image Selection from Gallary
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		try {
			ParcelFileDescriptor  pfd;
			// Only a successful gallery pick is handled; the descriptor is opened here and closed
			// in the finally block.
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
				pfd = getContentResolver().openFileDescriptor(data.getData(), "r");
				try {

				Uri imgUri = data.getData();
				// Get the path from the Uri
				String imgPath;
				// The file path is read from the MediaStore DATA column; when the query returns no
				// cursor, the URI's own path is used.
				Cursor cursor = getContentResolver().query(imgUri, null, null, null, null);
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
				System.out.println("<<<checking imgpath " + imgPath);
				// Paths of two characters or fewer are ignored.
				if (imgPath != null && imgPath.length() > 2) {

					int height = getResources().getDimensionPixelSize(R.dimen
							.megouser_maxim_profilesetup_cir_image_width_height);

					// A web path is downloaded and the picture is set when the download finishes, so
					// the call does not wait for it. A local file is decoded with 128 passed to
					// decodeFile. Both are cut to a square thumbnail of the circle image size.
					if(imgPath.contains("http")){
						new MegoUserUtility.DownloadImage() {
							@Override
							protected void onPostExecute(Bitmap bitmap) {
								user_pic=ThumbnailUtils.extractThumbnail(bitmap, height, height);
								image_circular.setImageBitmap(user_pic);
							}
						}.execute(new String[]{imgPath});
					}else {
						user_pic = ThumbnailUtils.extractThumbnail(MegoUserUtility.decodeFile(new File(imgPath), 128), height, height);
						image_circular.setImageBitmap(user_pic);
					}
				}

				} finally {
				if (pfd != null)
					pfd.close();
				}
			}

		}  catch (Exception e) {
			// Any failure while reading the picked image is logged and leaves the current picture
			// unchanged.
			e.printStackTrace();
		}

	}

	/**
	 * Opens the gallery; the result comes back to onActivityResult under RESULT_LOAD_IMAGE.
	 */
	private View.OnClickListener pick_image = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, RESULT_LOAD_IMAGE);

		}
	};

	/**
	 * Both pickers start from the shared year, month and day, so each pick sets where the next
	 * picker opens.
	 */
	@SuppressLint("InlinedApi")
	private Dialog showPicker(int id) {
		return (id == BDAY_PICK) ? (new DatePickerDialog(this, bday_Listener, year, month, day))
				: new DatePickerDialog(this, anni_Listener, year, month, day) ;
	}



	private DatePickerDialog.OnDateSetListener bday_Listener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
							  int dayOfMonth) {
			// The shared date is stored before the age check, so even a rejected date becomes the
			// next picker's start.
			year = yr;
			month = monthOfYear;
			day = dayOfMonth;
			
			if(ed_age.getVisibility()==View.VISIBLE){
				int age=0;
				try{
					age=Integer.parseInt(ed_age.getText().toString().trim());
				}catch(Exception e){
					e.printStackTrace();
				}
				Calendar calendar=Calendar.getInstance();
				// A birthday still to come this year lies one more year back.
				if(month>calendar.get(Calendar.MONTH)||(month==calendar.get(Calendar.MONTH)&&day>calendar.get(Calendar.DAY_OF_MONTH))){
					age++;
				}
				calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR)-age);
				System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "+year+" "+calendar.get(Calendar.YEAR));
				// With age shown, the picked birth year must equal the current year minus the
				// entered age, one year more if the birthday is still to come this year. For
				// example, age 30 allows only the year 30 years back (31 for a birthday later
				// this year). An unreadable age counts as 0. On a mismatch a message is shown and
				// the old date stays.
				if(year==calendar.get(Calendar.YEAR)){
					System.out.println("<<<checking MegoUserProfileSetUp.onDateSet correct");
					// DatePicker months are zero based, hence month + 1. The date is written as
					// day/month/year, the dd/MM/yyyy form that isInvalid parses.
					txt_birthday.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year));
					txt_birthday.setError(null);
				}else{
					System.out.println("<<<checking MegoUserProfileSetUp.onDateSet error");
					MegoUserUtility.display(MegoUserProfileSetUpNew.this, "Age and Date of birth field does not matched");
				}
			}else{
				// Without a visible age field no consistency check is made and the date is written
				// with a trailing space, which getText trims.
				txt_birthday.setText(new StringBuilder()
				.append(day).append("/").append(month + 1).append("/").append(year).append(" "));
			}

		}
	};


	private DatePickerDialog.OnDateSetListener anni_Listener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int yr, int monthOfYear,
							  int dayOfMonth) {
			// Also writes the shared year, month and day, so the birthday picker opens on the last
			// anniversary picked.
			year = yr;
			month = monthOfYear;
			day = dayOfMonth;
			txt_annvrsry.setText(new StringBuilder()
					// Month is 0 based, add 1
					.append(day).append("/").append(month + 1).append("/").append(year).append(" "));


		}

	}; 

	@Override
	public void onResponseObtained(Object response, int responseType, boolean isCachedData) {
		Gson mapper = new Gson();
		// Only the profile save response, request 8, is handled here.
		if(responseType == 8){
			try {
				// The dial code used for this save is stored.
				share.setCCode(c_code);
				RegMultiResponse reg_response = mapper.fromJson(response.toString(), RegMultiResponse.class);
				// A status of 1 or more counts as success; the id and token are written to both
				// preference stores when the server returns usable values.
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

					// fetchInfo runs again here, re-reading the fields and re-running validation,
					// to take the names now on screen.
					UserProfileDetails userProfileDetails=fetchInfo().build();
					share.setUserLastName(userProfileDetails.getLastname());
					share.setUserFirstName(userProfileDetails.getFirstname());

					AuthorisedPreference authorisedPreference=new AuthorisedPreference(this);
					// The stored display name falls back to the email when no usable first name
					// was sent.
					if(isValid(user_details.getFirstname())){
						authorisedPreference.setString("user_first_name", user_details.getFirstname());
					}else if(isValid(user_details.getEmail())){
						authorisedPreference.setString("user_first_name", user_details.getEmail());
					}

					System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getFirstname());
					// Each sent value that isValid accepts is written into the local custom-field
					// table, so later screens read the saved profile.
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

					// A value of "#" alone, or one with no '#', goes to the else branch and is
					// written whole to both lines. split with -1 keeps trailing empties, so "12
					// Main St#" gives "12 Main St" and "".
					if(isValid(user_details.getAddress())==true&&!user_details.getAddress().equals("#")
							&&user_details.getAddress().contains("#")) {
						String[] data = user_details.getAddress().split("#", -1);
						regDb.updateCustomFeild(MegoUserUtility.getAddressField(data[0]));
						regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(data[1]));
					}else {
						regDb.updateCustomFeild(MegoUserUtility.getAddressField(user_details.getAddress()));
						regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(user_details.getAddress()));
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

					// Custom fields are stored only when their value is usable.
					ArrayList<ProfileCustomField> feildValues=user_details.getCustom_fields();
					for(int i=0;i<feildValues.size();i++){
						ProfileCustomField profileCustomField=feildValues.get(i);
						if(isValid(profileCustomField.value)){
							regDb.updateCustomFeild(profileCustomField);
						}
					}

					// The cached JSON is basic_setup as last fetched from the server, not the
					// values just sent.
					share.setBasicInfo(MegoUserUtility.writeValueAsString(basic_setup));
					onProfileUpdated(true, reg_response.msg);
					// A picked picture is uploaded as base64 after the profile save. A failed
					// upload is retried once, and the screen finishes after the retry whatever its
					// result.
					if (user_pic != null) {
						isUpdatingPicture = true;
						savePicture();
						System.out.println("<<<checking profilepic userpic "+user_pic);
						MegoUserUtility.display(this, "Uploading profile picture...");
						MegoUserUtility.getInstance().getBase64String(user_pic, new MegoUserUtility.IImageEncoder() {

							@Override
							public void onDone(final String base64string) {
								System.out.println("<<<checking profilepic getBase64String "+base64string);

								ProfilePicHandler.updateProfilePicture(MegoUserProfileSetUpNew.this, base64string,
										new ProfilePicHandler.ProfilePic() {
									@Override
									public void onDone(Object response, boolean success) {
										if(success){
											uploadPicture(true , response.toString());
											System.out.println("<<<checking ProfileSetup.onDone update in first ");
											onFinish();
										}else{
											uploadPicture(false , response.toString());
											savePicture();
											ProfilePicHandler.updateProfilePicture(MegoUserProfileSetUpNew.this, base64string,
												new ProfilePicHandler.ProfilePic() {
												@Override
												public void onDone(Object response, boolean success) {
													System.out.println("<<<checking ProfileSetup.onDone update in second ");
												uploadPicture(success , response.toString());
												onFinish();
													}});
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

	/**
	 * Null, "NA" in any case, and blank strings all count as no value.
	 */
	private boolean isValid(String s){
		return s != null && !s.equalsIgnoreCase("NA") && !s.trim().equals("");
	}

	/**
	 * Frees the picked bitmap, reports success to the callback with a null exception, and closes
	 * the screen.
	 */
	private void onFinish(){
		if(user_pic != null){
			user_pic.recycle();
			user_pic = null;
		}
		MegoUserUtility.display(this, "Profile Updated");
		if(iProfileCallback != null){
			iProfileCallback.onDone(null);
		}
		finish();
	}

	private void numberAlreadyUsed(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("ERROR")
				.setMessage("Mobile Number is already registered.")

				.setNegativeButton(android.R.string.ok, null);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Only the positive button runs the given listener; the negative button just closes the
	 * dialog.
	 */
	private void numberUpdate(DialogInterface.OnClickListener onClickListener){

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setTitle("WARNING")
		.setMessage("Your verified contact will be removed from your account. Do you really want to update your Mobile Number?")
		.setPositiveButton(android.R.string.yes, onClickListener)
		.setNegativeButton(android.R.string.no, null);
		builder.create().show();
	}

	@Override
	public void onErrorObtained(String errormsg, int responseType) {
		Gson mapper = new Gson();
		try {
			if(responseType == 8){
				RegMultiResponse reg_response = mapper.fromJson(errormsg, RegMultiResponse.class);
				// Error bodies are parsed as the same response type as successes; status 5 gets
				// the alert, anything else goes to the parent and a toast.
				if(reg_response.status==NUMBER_ALREADY_USED)
					numberAlreadyUsed();
				else{
					onProfileUpdated(false, reg_response.msg);
					MegoUserUtility.display(this, reg_response.msg);
				}
			} else if(responseType == 20){
				uploadPicture(false, errormsg);
				MegoUserUtility.display(this, errormsg);
			}
		}catch(Exception e){}
	}


	private UserProfileDetails.ProfileBuilder fetchInfo() {
		// Flags are reset first so a failure from an earlier save attempt does not block this one.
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

	/**
	 * Two hidden lines give "NA#NA", which collapses to "NA"; one hidden line keeps its
	 * placeholder, as in "12 Main St#NA".
	 */
	private void checkAddress() {
		String address = getText(ed_address1, MegoUserProfileSetUpNew.CAT_ADDRESS, isAddressline1Mandatory())
				+"#"+getText(ed_address2, MegoUserProfileSetUpNew.CAT_ADDRESS, isAddressline2Mandatory());
		if(address.equals("NA#NA"))address = "NA";
		profileBuilder.setAddress(address);
		profileBuilder.setCity(getText(ed_city, MegoUserProfileSetUpNew.CAT_ADDRESS, isCityMandatory()));
		profileBuilder.setState(getText(ed_state, MegoUserProfileSetUpNew.CAT_ADDRESS, isStateMandatory()));
		profileBuilder.setPostal(getText(ed_postalcode, MegoUserProfileSetUpNew.CAT_ADDRESS, isPostaCodeMandatory()));

		String country = "NA";
		if(country_layout.getVisibility()==View.VISIBLE){
			country=getText(spinner_country, MegoUserProfileSetUpNew.CAT_ADDRESS, isCountryMandatory());
		}
		profileBuilder.setCountry(country);
	}

	/**
	 * A hidden birthday is sent as "", whereas hidden relationship and anniversary are sent as
	 * "NA".
	 */
	private void checkGeneral() {

		String bday="";
		if(birthday_layout.getVisibility()==View.VISIBLE){
			bday=getText(txt_birthday , MegoUserProfileSetUpNew.CAT_GENERAL, fields.isBDayMandatory());
		}
		profileBuilder.setBirthday(bday);

		String relation = "NA";
		if(relation_layout.getVisibility() == View.VISIBLE){
			relation=getText(spinner_relation, MegoUserProfileSetUpNew.CAT_GENERAL, fields.isRelationMandatory());
		}
		profileBuilder.setRelationship(relation);

		String anniv = "NA";
		if(annvrsy_layout.getVisibility()==View.VISIBLE){
			anniv=getText(txt_annvrsry, MegoUserProfileSetUpNew.CAT_GENERAL, fields.isAniverseryMandatory());	
		}
		profileBuilder.setAnniversary(anniv);;
	}

	private void checkBasic() {
		profileBuilder.setFirstname(getText(ed_name, MegoUserProfileSetUpNew.CAT_BASIC, fields.isFNameMandatory()));
		profileBuilder.setLastname(getText(ed_lname, MegoUserProfileSetUpNew.CAT_BASIC, fields.isLNameMandatory()));
		// Age is only validated here; processSaveClick reads its value separately and sets the age
		// group.
		getText(ed_age, MegoUserProfileSetUpNew.CAT_BASIC, fields.isAgeMandatory());
		if(gender_layout.getVisibility()==View.VISIBLE) {
			profileBuilder.setGender(getText(gender_spinner, MegoUserProfileSetUpNew.CAT_BASIC, fields.isGenderMandatory()));
		}
		if(contact_layout.getVisibility() == View.VISIBLE){
			String contact = getText(ed_contact, MegoUserProfileSetUpNew.CAT_BASIC, fields.isPhoneMandatory());
			// The number is sent with the country code prefixed, e.g. "1" and "5550100" give
			// "15550100"; an empty field stays empty.
			if(!contact.equals(""))
				profileBuilder.setPhoneno( c_code+contact);
			else
				profileBuilder.setPhoneno( contact);
			profileBuilder.setCountryCode(c_code);
			// The stored contact uses the code label's text, not c_code, before the colon.
			share.setUserContact(getText(txt_ccode, MegoUserProfileSetUpNew.CAT_BASIC, fields.isPhoneMandatory())+":"+
					getText(ed_contact, MegoUserProfileSetUpNew.CAT_BASIC, fields.isPhoneMandatory()));
		}
		if(MegoUser.isAnonymous())
			profileBuilder.setAnonymousEmail(getText(ed_email, MegoUserProfileSetUpNew.CAT_BASIC, fields.isEmailMandatory()));
	}

	/**
	 * Reads a visible field as trimmed text. It returns "NA" when the view is null or hidden, so
	 * hidden fields are sent as "NA" rather than empty. An empty mandatory value, or a value that
	 * isInvalid rejects, clears the flag for its category through setError, and
	 * processSaveClick then refuses to send. The test flags are final and true, so the inline
	 * error is always shown.
	 */
	private String getText(EditText editText, int type,boolean isMandatory){
		String text="NA";
		if(editText!=null&&editText.getVisibility()==View.VISIBLE){
			System.out.println("<<<checking surender isMandatory "+isMandatory+"---"+type+"----"+editText.getHint());
			text = editText.getText().toString().trim();
			if(isMandatory){
				if (TextUtils.isEmpty(text)) {
					System.out.println("<<<checking ProfileSetup.getText()s "+editText.toString());
					setError(type);
					if(testError(type)){
						editText.setError("Required");
					}}
				else {
					// This resolves to the EditText overload of isInvalid, which checks age, names
					// and contact.
					if (isInvalid(editText, type)) {
						System.out.println("<<<checking checkValidation "+editText.toString());
						setError(type);
						if(testError(type))
							editText.setError("Not valid");
					}else {
						editText.setError(null);
					}
				}
			}else{
				// An optional field is validated only when something was entered.
				if(!TextUtils.isEmpty(text)){
					if (isInvalid(editText, type)) {
						System.out.println("<<<checking checkValidation "+editText.toString());
						setError(type);
						if(testError(type))
							editText.setError("Not valid");
					}else {
						editText.setError(null);
					}
				}

			}
		}
		return text;
	}
	/**
	 * Age above 150 fails, names must match NAMEPATTERN, and a trimmed contact shorter than seven
	 * characters fails, so "555010" is rejected. Any other field passes.
	 */
	private boolean isInvalid(EditText editText, int type){
		if (editText==ed_age) {
			if(Integer.parseInt(editText.getText().toString()) > MegoUserProfileSetUpNew.AGE_VALIDATION){
				return true;
			}
		}
		else if(editText==ed_name){
			System.out.println("<<<checking checkValidation ed_fname1 ");
			if(!MegoUserUtility.NAMEPATTERN.matcher(ed_name.getText().toString()).matches()){
				System.out.println("<<<checking checkValidation ed_fname2 ");
				return true;
			}
		}
		else if(editText==ed_lname){
			System.out.println("<<<checking checkValidation ed_lname1 ");
			if(!MegoUserUtility.NAMEPATTERN.matcher(ed_lname.getText().toString()).matches()){
				System.out.println("<<<checking checkValidation ed_lname2 ");
				return true;
			}
		}
		else if(editText==ed_contact){
			System.out.println("<<<checking checkValidation ed_contact ");
			if(ed_contact.getText().toString().trim().length()<7){
				return true;
			}
		}
		return false;
	}
	/**
	 * Only the birthday is checked, and only when age is shown. It parses dd/MM/yyyy and applies
	 * the same year rule as the birthday picker: with age 30 and a birthday later this year, the
	 * year must be 31 years back.
	 */
	private boolean isInvalid(TextView editText, int type){
		if (editText==txt_birthday&&ed_age.getVisibility()==View.VISIBLE) {
			Date date=MegoUserUtility.getInDateFormate(editText.getText().toString(),"dd/MM/yyyy");
			Calendar datecalendar=Calendar.getInstance();
			datecalendar.setTime(date);
			if(ed_age.getVisibility()==View.VISIBLE){
				int age=0;
				try{
					age=Integer.parseInt(ed_age.getText().toString().trim());
				}catch(Exception e){
					e.printStackTrace();
				}
				Calendar calendar=Calendar.getInstance();
				// A birthday still to come this year lies one more year back.
				if(datecalendar.get(Calendar.MONTH)>calendar.get(Calendar.MONTH)||(datecalendar.get(Calendar.MONTH)==calendar.get(Calendar.MONTH)&&datecalendar.get(Calendar.DAY_OF_MONTH)>calendar.get(Calendar.DAY_OF_MONTH))){
					age++;
				}
				calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR)-age);
				System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "+year+" "+calendar.get(Calendar.YEAR));
				if(datecalendar.get(Calendar.YEAR)==calendar.get(Calendar.YEAR)){
					System.out.println("<<<checking MegoUserProfileSetUp.checkValidation correct");
				}else{
					System.out.println("<<<checking MegoUserProfileSetUp.checkValidation error");
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same rules as the EditText overload, for picker and drop-down labels. Java picks the
	 * overload by the argument's declared type, so EditText fields go to the other version.
	 */
	private String getText(TextView editText, int type,boolean isMandatory){
		String text="NA";
		if(editText!=null&&editText.getVisibility()==View.VISIBLE){
			System.out.println("<<<checking surender isMandatory "+isMandatory+"---"+type+"----"+editText.getId()+"---"+editText.getText());
			text = editText.getText().toString().trim();
			if(isMandatory){
				if (TextUtils.isEmpty(text)) {
					System.out.println("<<<checking ProfileSetup.getText()s "+editText.toString());
					setError(type);
					if(testError(type)){
						editText.setError("Required");
					}}
				else {
					if (isInvalid(editText, type)) {
						System.out.println("<<<checking checkValidation "+editText.toString());
						setError(type);
						if(testError(type))
							editText.setError("Not valid");
					}else {
						editText.setError(null);
					}
				}
			}else{
				if(!TextUtils.isEmpty(text)){
					if (isInvalid(editText, type)) {
						System.out.println("<<<checking checkValidation "+editText.toString());
						setError(type);
						if(testError(type))
							editText.setError("Not valid");
					}else {
						editText.setError(null);
					}
				}

			}
		}
		return text;
	}
	private void setError(int type){
		// Any other code clears no flag.
		switch(type){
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
	 * Returns true for the three category codes because their test flags are true, and false for
	 * any other code.
	 */
	private boolean testError(int type){
		switch(type){
		case CAT_BASIC:
			if(testBasic)
				return true;
			break;
		case CAT_GENERAL:
			if(testGeneral)
				return true;
			break;
		case CAT_ADDRESS:
			if(testAddress)
				return true;
			break;
		}
		return false;
	}


	/**
	 * Waits 100 ms on a background thread, then posts the scroll to the handler created on the
	 * calling thread. The delay lets the expanded address section lay out before scrolling to the
	 * bottom.
	 */
	private void sendScroll(){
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
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			}
		}).start();
	}

	/**
	 * The verification screen updates the stored status that onResume reads on return.
	 */
	private void verifyMobile(){
		Intent intent = new Intent(this,MegoUserCSmsVerification.class);
		startActivity(intent);
	}

	/**
	 * Writes the chosen entry into the label and clears its error.
	 */
	private void showDropDialog(final TextView textView, final String title, final String[] arrayList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setIcon(null);
		builder.setItems(arrayList, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				String str_Name = arrayList[item];
				textView.setText(str_Name);
				textView.setError(null);

				// For relationship, "Single" hides the anniversary row and any other choice shows
				// it, but only when anniversaries are enabled.
				if (title.equalsIgnoreCase("Relationship") && regConfig != null && isAnnivEnabled) {
					if (textView.getText().toString().equalsIgnoreCase("Single")) {
						if (annvrsy_layout.getVisibility() == View.VISIBLE)
							annvrsy_layout.setVisibility(View.GONE);
					} else {
						annvrsy_layout.setVisibility(View.VISIBLE);
					}
				}
				if(title.equalsIgnoreCase("Country")){
					if(countery_list==null){
						countery_list=MegoUserUtility.getCounteryInfoList(MegoUserProfileSetUpNew.this);
					}
					// The chosen index is used directly on the country list, which relies on
					// country_arr and the list having the same order. c_code changes even when the
					// label is disabled and keeps its old text.
					c_code = countery_list.get(item).zipcode;
					System.out.println("<<<checking countrycode "+c_code);
					String txt_ccodeText=String.format(getString(R.string.megouser_plus), c_code);
					if(txt_ccode.isEnabled())txt_ccode.setText(txt_ccodeText);
				}

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Each helper reports whether the config's mandatory list names the field; a missing list
	 * means not mandatory, and an empty list gives false from contains as well.
	 */
	private boolean isAddressline1Mandatory(){
		return mandatoryFields != null && mandatoryFields.contains("addressline1");
	}
	private boolean isAddressline2Mandatory(){
		return mandatoryFields != null && mandatoryFields.size() > 0 &&mandatoryFields.contains("addressline2");
	}
	private boolean isCountryMandatory(){
		return mandatoryFields != null && mandatoryFields.size() > 0 &&mandatoryFields.contains("country");
	}
	private boolean isStateMandatory(){
		return mandatoryFields != null && mandatoryFields.size() > 0 &&mandatoryFields.contains("state");
	}
	private boolean isCityMandatory(){
		return mandatoryFields != null && mandatoryFields.size() > 0 &&mandatoryFields.contains("city");
	}
	private boolean isPostaCodeMandatory(){
		return mandatoryFields != null && mandatoryFields.size() > 0 &&mandatoryFields.contains("postalcode");
	}

}
