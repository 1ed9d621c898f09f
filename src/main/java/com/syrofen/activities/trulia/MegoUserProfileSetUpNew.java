/*
 * Lets a user fill in or edit a profile and send it to a server. onCreate loads the cached profile
 * JSON, inflates the layout, shows only the rows that the channel or registration configuration
 * enables, and adds one text box per custom field. onResume then fetches the server profile once
 * and refills the form through updateValues. Saving runs fetchInfo, whose check methods read each
 * visible field through getText; getText marks empty mandatory or invalid entries and clears a
 * per-category flag, and a request of type 8 goes out only while all three flags stay true. A
 * successful reply updates stored ids and the local field database, uploads a newly picked picture
 * if there is one, then reports to the profile callback and closes.
 */
package com.syrofen.activities.trulia;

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

/**
 * Acts as its own click listener for the form rows and buttons, and as the MegoUserResponse
 * receiver for the save request. Replies therefore arrive in onResponseObtained and
 * onErrorObtained, keyed by response type 8, and by type 20 for a picture error.
 */
public class MegoUserProfileSetUpNew extends ProfileActivity implements
View.OnClickListener, MegoUserResponse
{
    
    /**
     * Listener taken from the ProfileListener singleton in onCreate. It may be null, so every call
     * is guarded. It receives onDone(null) after a finished save and a MegoUserException with code
     * 122 on skip.
     */
    private IProfileCallback iProfileCallback;
    /**
     * AGE_VALIDATION is the largest age accepted by isInvalid.
     */
    private final static int RESULT_LOAD_IMAGE = 101, BDAY_PICK = 102, ANNIV_PICK = 103, AGE_VALIDATION = 150;
    /**
     * Status value in an error reply to the save request that makes onErrorObtained show the
     * already-registered dialog instead of the generic failure.
     */
    private final static int NUMBER_ALREADY_USED = 5;
    // Validation categories used by setError/testError
    private final static int CAT_BASIC = 1, CAT_GENERAL = 2, CAT_ADDRESS = 3;
    /**
     * Builder taken from the SDK object in fetchInfo. The check methods write each field into it,
     * so it only holds form values after fetchInfo has run.
     */
    private UserProfileDetails.ProfileBuilder profileBuilder;
    /**
     * Built in processSaveClick just before the request is sent. onResponseObtained reads its
     * values, so it must stay set until the reply arrives.
     */
    private UserProfileDetails user_details;
    private ImageLoader imageLoader;
    /**
     * Set to true once a picture upload starts. While it is true, processSaveClick refuses a new
     * save and shows a progress message instead.
     */
    private boolean isUpdatingPicture;
    /**
     * Copied from the field configuration in manageViews. The relationship chooser shows or hides
     * the anniversary row only when this is true.
     */
    private boolean isAnnivEnabled;
    /**
     * Country dialing code without the label text. It comes from the profile, the position-based
     * fallback or the country chooser. It prefixes the phone number sent on save and is stored
     * through share.setCCode when the reply arrives.
     */
    private String c_code;
    /**
     * Names of mandatory fields from the configuration. The is...Mandatory helpers look address
     * names up here and treat a null list as nothing mandatory.
     */
    private ArrayList<String> mandatoryFields;
    private GetChannelResponse getChannelResponse;
    /**
     * Becomes true after the first successful server fetch, so later onResume calls do not fetch
     * again. A failed fetch leaves it false, and the next resume retries.
     */
    private boolean fetchProfile;
    private AuthorisedPreference authorisedPreference;
    
    /**
     * year, month and day seed both date pickers, and whichever picker last reported a date
     * overwrites them, so each picker opens where the previous choice left off. user_age holds the
     * lower bound of the stored age group, or 0.
     */
    private int year, month, day, user_age;
    
    private Button btn_save, btn_skip;
    private TextView txt_birthday, gender_spinner, spinner_country, txt_annvrsry, spinner_relation, txt_verification_status, txt_ccode;
    private EditText ed_fname, ed_lname, ed_age, ed_postalcode, ed_address1, ed_address2, ed_city, ed_state, ed_contact,ed_email;
    
    private RelativeLayout country_layout, gender_layout, birthday_layout, annvrsy_layout, relation_layout;
    
    /**
     * Profile data shown in the form. It starts as the cached JSON from getBasicSetup and is later
     * replaced by the server reply in onResume. getBasicSetup always assigns it, so it is not null
     * after onCreate.
     */
    private ProfileDetailsResponse basic_setup;
    
    /**
     * Per-category validation results. fetchInfo resets all three to true and setError clears one
     * for each failing field; processSaveClick sends only when all three remain true.
     */
    private boolean checkBasic = true, checkGeneral = true, checkAddress = true;
    /**
     * These are final and true, so testError returns true for each of the three categories and
     * every failing field shows its message.
     */
    private final boolean testBasic = true, testGeneral = true, testAddress = true;
    
    private String[] gender_arr, country_arr, relation_arr;
    /**
     * Local store of custom field definitions and values. It is read to build the custom boxes and
     * written field by field after a successful save.
     */
    private MegoUserDBase regDb;
    /**
     * Registration config parsed in manageViews. updateValues and onResume read basic.fields from
     * it directly, independently of the channel fields that manageViews may have chosen for the
     * member fields.
     */
    private RegConfig regConfig;
    /**
     * Decides which rows show and which are mandatory. It holds the channel's fields when a
     * channel is stored and has them, otherwise the registration config's basic fields.
     */
    private Fields fields;
    private MegoUserData share;
    /**
     * Loading dialog shown while the server profile is fetched. updateValues or the error branch
     * of the fetch dismisses it.
     */
    private SpotsDialog dialog;
    
    private LinearLayout btn_verifymobile, contact_layout, layout_address,old_fname_lname,new_fname_lname;
    private ScrollView scrollView;
    private CircularImageView image_circular;
    /**
     * Holds one EditText per custom field, each tagged with its field id. checkCustomFields casts
     * every child to EditText, so this container must hold only such boxes.
     */
    private LinearLayout layout_custom;
    
    private LinearLayout main_imageview;
    /**
     * Country list loaded on first need. Its order must match country_arr, because the country
     * chooser indexes this list by the position picked in that array.
     */
    private ArrayList<CountryInfo> countery_list;
    /**
     * Cleared in processSaveClick when the picture frame is visible but there is neither a stored
     * image path nor a newly picked bitmap, which blocks the save.
     */
    private boolean checkProfilePic = true;
    private FrameLayout profilepic_frame;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        iProfileCallback = ProfileListener.getInstance().get();
        System.out.println("<<<checking ProfileSetup.onCreate " + iProfileCallback);
        share = MegoUserData.getInstance(MegoUserProfileSetUpNew.this);
        imageLoader = new ImageLoader(MegoUserProfileSetUpNew.this.getApplicationContext());
        MegoUserUtility.setScreenOrientation(MegoUserProfileSetUpNew.this);
        regDb = new MegoUserDBase(MegoUserProfileSetUpNew.this);
        authorisedPreference=new AuthorisedPreference(MegoUserProfileSetUpNew.this);
        
        // Order matters. basic_setup must exist before manageViews fills the form, init must bind
        // the views that manageViews uses, and initCustomFieldViews needs layout_custom from init.
        getBasicSetup();
        setContentView(R.layout.megouser_trulia_profilesetup);
        init();
        manageViews();
        initCustomFieldViews();
    }
    
    /**
     * Adds a text box for each stored custom field flagged for the profile. Each box is tagged
     * with the field id so checkCustomFields and updateValues can match it back. A stored value
     * that is null or "NA" leaves the box empty.
     */
    private void initCustomFieldViews()
    {
        ArrayList<CustomFeildValues> data = regDb.fetchExtraCustomFeilds();
        System.out.println("<<<checking MegoUserProfileSetUpNew.init " + data.size());
        
        for (int i = 0; i < data.size(); i++)
        {
            CustomFeildValues customFeildValues = data.get(i);
            if (customFeildValues.showInProfile())
            {
                System.out.println("<<<checking MegoUserProfileSetUpNew.init " + data.get(i).name);
                EditText editText = (EditText) View.inflate(this, R.layout.megouser_trulia_profile_field, null);
                editText.setTag(data.get(i).id);
                editText.setHint(data.get(i).name);
                if (!setValue(regDb.fetchCustomFeild(data.get(i).id).value).equals("")) editText.setText(regDb.fetchCustomFeild(data.get(i).id).value);
                layout_custom.addView(editText);
                // The box has layout params only after addView gives it some, so the height can be
                // set only after adding.
                editText.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_pintrest_btn_height);
            }
        }
        
    }
    
    /**
     * Reads every custom box into a ProfileCustomField and hands the whole list to the builder.
     * Each value goes through getText under the address category, so a mandatory empty custom
     * field clears the address flag and blocks the save. The unit is always sent empty.
     */
    private void checkCustomFields()
    {
        ArrayList<ProfileCustomField> list = new ArrayList<ProfileCustomField>();
        for (int i = 0; i < layout_custom.getChildCount(); i++)
        {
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
     * Fallback used only when c_code is still empty. It takes the code of the country at the
     * position that MegoUserUtility.GetCountryZipCodePos returns.
     */
    private void getCountryCode()
    {
        if (countery_list == null) countery_list = MegoUserUtility.getCounteryInfoList(MegoUserProfileSetUpNew.this);
        int pos = MegoUserUtility.GetCountryZipCodePos(MegoUserProfileSetUpNew.this);
        c_code = countery_list.get(pos).zipcode;
        
    }
    
    /**
     * Looks up a country's code by name, ignoring case, and returns the literal "IN" when no entry
     * matches.
     */
    private String findCCode(String country)
    {
        if (countery_list == null) countery_list = MegoUserUtility.getCounteryInfoList(MegoUserProfileSetUpNew.this);
        for (CountryInfo countryInfo : countery_list)
        {
            if (countryInfo.name.equalsIgnoreCase(country)) return countryInfo.zipcode;
        }
        return "IN";
        
    }
    
    /**
     * Parses the cached profile JSON. The stored value "NA" means nothing is cached. In that case,
     * or if parsing throws, an empty ProfileDetailsResponse is used instead.
     */
    private void getBasicSetup()
    {
        if (!share.getBasicInfo().equalsIgnoreCase("NA"))
        {
            Gson mapper = new Gson();
            try
            {
                basic_setup = mapper.fromJson(share.getBasicInfo(), ProfileDetailsResponse.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                System.out.println("<<<checking ProfileSetup.getBasicSetup() " + e);
                basic_setup = new ProfileDetailsResponse();
            }
        }
        else
        {
            basic_setup = new ProfileDetailsResponse();
        }
    }
    
    /**
     * Binds every view, seeds the picker fields with today's year, month and day, loads the
     * chooser arrays from resources and wires the click listeners. When a theme color is stored,
     * it also tints the header and both buttons.
     */
    private void init()
    {
        
        ed_email=(EditText) findViewById(R.id.ed_email);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        main_imageview = (LinearLayout) findViewById(R.id.main_imageview);
        gender_arr = getResources().getStringArray(R.array.megouser_gender);
        country_arr = getResources().getStringArray(R.array.megouser_countries_array);
        relation_arr = getResources().getStringArray(R.array.megouser_relations);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        
        country_layout =  (RelativeLayout) findViewById(R.id.country_layout);
        gender_layout =  (RelativeLayout) findViewById(R.id.gender_layout);
        birthday_layout =  (RelativeLayout) findViewById(R.id.birthday_layout);
        relation_layout =  (RelativeLayout) findViewById(R.id.relation_layout);
         annvrsy_layout =  (RelativeLayout) findViewById(R.id.annvrsy_layout);
        old_fname_lname=(LinearLayout) findViewById(R.id.old_fname_lname);
         new_fname_lname=(LinearLayout) findViewById(R.id.new_fname_lname);
         
        
        btn_verifymobile = (LinearLayout) findViewById(R.id.btn_verifymobile);
        contact_layout = (LinearLayout) findViewById(R.id.contact_layout);
        txt_verification_status = (TextView) findViewById(R.id.txt_verification_status);
        txt_ccode = (TextView) findViewById(R.id.txt_ccode);
        layout_custom = (LinearLayout) findViewById(R.id.layout_custom);
        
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
        
        btn_skip.setTransformationMethod(null);
        btn_save.setTransformationMethod(null);
        // Only a real color string is applied, because "NA" or an empty string would make
        // Color.parseColor throw IllegalArgumentException.
        if(authorisedPreference!=null&&!authorisedPreference.getThemeColor().equalsIgnoreCase("NA") && !authorisedPreference.getThemeColor().equalsIgnoreCase(""))
        {
            main_imageview.setBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));
            MegoUserUtility.setDrawableColor(btn_save, authorisedPreference.getThemeColor(),share.getThemeType());
            MegoUserUtility.setDrawableColor(btn_skip, authorisedPreference.getThemeColor(),share.getThemeType());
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
     * Shows each row that the field configuration enables and fills it from basic_setup. Rows that
     * are not enabled keep the visibility the layout gives them, and the check methods rely on
     * that when deciding what to send. When one field of a pair is off, the other widens to fill
     * the row.
     */
    private void manageViews()
    {
        // The age group is a range whose lower bound becomes user_age: "25-34" gives 25 and "65+"
        // gives 65. An empty group leaves user_age at 0.
        String age = setValue(basic_setup.agegroup);
        if (!age.equalsIgnoreCase(""))
        {
            if (!age.equalsIgnoreCase("65+"))
            {
                    user_age = Integer.parseInt(setValue(basic_setup.agegroup).split("-")[0]);
            }
            else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+"))
            {
                    user_age = 65;
            }
        }
        // Moves the pickers' starting year back by the age, so with user_age 25 the birthday
        // picker opens 25 years before the current year.
        year = year - user_age;
        Gson mapper = new Gson();
        try
        {
            // Any exception while parsing the configuration or channel is swallowed, and fields
            // keeps whatever value it had.
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
            Basic basic = regConfig.configDetails.basic;
            if (!share.getChannel().equalsIgnoreCase("NA"))
            {
                System.out.println("<<<checking surender getchannel".replace("surender", "robin"));
                getChannelResponse = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
            }
            // Channel fields take precedence over the registration config's basic fields.
            if (getChannelResponse != null && getChannelResponse.fields != null)
            {
                fields = getChannelResponse.fields;
            }
            else
                fields = basic.fields;
            
        }
        catch (Exception e)
        {
            
        }
        
        mandatoryFields = fields.mandatory;
        if (fields.isEmailEnabled())
        {
            ed_email.setVisibility(View.VISIBLE);
            ed_email.setText(setValue(basic_setup.email));
            // Only an anonymous user may edit the email; for everyone else it is shown read-only.
            if(!MegoUser.isAnonymous())
            {
                ed_email.setEnabled(false);
            }
        }
        AddressFeilds addressFeilds = fields.addressfields;
        isAnnivEnabled = fields.isAnnivEnabled();
        System.out.println("<<<checking acme profiletest " + fields.isGeneralEnabled());
        if (fields.isGeneralEnabled())
        {
            System.out.println("<<<checking acme profiletest " + fields.isBDayEnabled() + "--" + fields.isAnnivEnabled());
            if (fields.isBDayEnabled())
            {
                birthday_layout.setVisibility(View.VISIBLE);
                txt_birthday.setText(setValue(basic_setup.birthday));
            }
            if (fields.isAnnivEnabled())
            {
                annvrsy_layout.setVisibility(View.VISIBLE);
                txt_annvrsry.setText(setValue(basic_setup.anniversary));
            }
            if (fields.isRelationEnabled())
            {
                relation_layout.setVisibility(View.VISIBLE);
                if (!setValue(basic_setup.relationship).equalsIgnoreCase("")) spinner_relation.setText(setValue(basic_setup.relationship));
                // A stored relationship of "Single" hides the anniversary row even when
                // anniversaries are enabled.
                if (setValue(basic_setup.relationship).equalsIgnoreCase("Single")) annvrsy_layout.setVisibility(View.GONE);
            }
        }
        
        if (addressFeilds.isEnabled())
        {
            layout_address.setVisibility(View.VISIBLE);
            // Address is stored as "line1#line2"
            String addr[] =
            {"", ""};
            if (!setValue(basic_setup.address).equalsIgnoreCase("")) addr = setValue(basic_setup.address).split("#");
            if (addressFeilds.isAddLine1Enabled())
            {
                ed_address1.setVisibility(View.VISIBLE);
                if (addr.length > 0) ed_address1.setText(setValue(addr[0]));
            }
            if (addressFeilds.isAddLine2Enabled())
            {
                ed_address2.setVisibility(View.VISIBLE);
                if (addr.length == 2) ed_address2.setText(setValue(addr[1]));
            }
            if (addressFeilds.isCityEnabled())
            {
                ed_city.setVisibility(View.VISIBLE);
                ed_city.setText(setValue(basic_setup.city));
                if (!addressFeilds.isStateEnabled())
                {
                    // With the state box off, city takes weight 2 and loses its margins so it
                    // fills the row alone. The same pairing holds for state with city, country
                    // with postal code, and age with gender.
                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_city.getLayoutParams();
                    layoutParams_age.weight = 2;
                    layoutParams_age.setMargins(0, 0, 0, 0);
                }
            }
            if (addressFeilds.isCountryEnabled())
            {
                country_layout.setVisibility(View.VISIBLE);
                if (!setValue(basic_setup.country).equalsIgnoreCase("")) spinner_country.setText(setValue(basic_setup.country));
                if (!addressFeilds.isPCodeEnabled())
                {
                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) country_layout.getLayoutParams();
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
                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_postalcode.getLayoutParams();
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
                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_state.getLayoutParams();
                    layoutParams_age.weight = 2;
                    layoutParams_age.setMargins(0, 0, 0, 0);
                }
            }
        }
        if (fields.isFNameEnabled())
        {
            ed_fname.setVisibility(View.VISIBLE);
            ed_fname.setText(MegoUserSDK.getFirstname(MegoUserProfileSetUpNew.this, setValue(basic_setup.firstname)));
            // Without a picture, the name block widens to weight 4 and the second name container
            // appears with a top margin. The last-name branch repeats the same steps, so enabling
            // both names applies them twice with the same result.
            if (!fields.isProfilePicEnabled())
            {
                    LinearLayout.LayoutParams layoutParams_lname = (LinearLayout.LayoutParams) old_fname_lname.getLayoutParams();
                    layoutParams_lname.weight = 4;
                    old_fname_lname.setPadding(0,0,0,0);
                    
                    
                    new_fname_lname.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams) new_fname_lname.getLayoutParams();
                    int margin=MegoUserUtility.getDimen(MegoUserProfileSetUpNew.this, R.dimen.megouser_profilesetup_topmargin, true);
                    new_fnamelname.setMargins(0, margin, 0,0);
                    
            }
        }
        
        if (fields.isLNameEnabled())
        {
            ed_lname.setVisibility(View.VISIBLE);
            ed_lname.setText(setValue(basic_setup.lastname));
            if (!fields.isProfilePicEnabled())
            {
                    LinearLayout.LayoutParams layoutParams_lname = (LinearLayout.LayoutParams) old_fname_lname.getLayoutParams();
                    layoutParams_lname.weight = 4;
                    old_fname_lname.setPadding(0,0,0,0);
                    
                    
                    new_fname_lname.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams) new_fname_lname.getLayoutParams();
                    int margin=MegoUserUtility.getDimen(MegoUserProfileSetUpNew.this, R.dimen.megouser_profilesetup_topmargin, true);
                    new_fnamelname.setMargins(0, margin, 0,0);
                    
            }
        }
        if (fields.isAgeEnabled())
        {
            ed_age.setVisibility(View.VISIBLE);
            if (user_age != 0) ed_age.setText(String.valueOf(user_age));
            if (!fields.isGenderEnabled())
            {
                LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_age.getLayoutParams();
                layoutParams_age.weight = 2;
                
                int margin=MegoUserUtility.getDimen(MegoUserProfileSetUpNew.this, R.dimen.megouser_profilesetup_topmargin, true);
                // The top margin is applied only when no picture sits beside the row.
                if(fields.isProfilePicEnabled())
                    layoutParams_age.setMargins(0, 0, 0,0);
                else
                    layoutParams_age.setMargins(0, margin, 0,0);
                
            }
        }
        if (fields.isGenderEnabled())
        {
            gender_layout.setVisibility(View.VISIBLE);
            if (!setValue(basic_setup.gender).equalsIgnoreCase("")) gender_spinner.setText(setValue(basic_setup.gender));
            if (!fields.isAgeEnabled())
            {
                LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) gender_layout.getLayoutParams();
                layoutParams_age.weight = 2;
                layoutParams_age.setMargins(0, 0, 0, 0);
            }
        }
        if (fields.isProfilePicEnabled())
        {
            profilepic_frame.setVisibility(View.VISIBLE);
            String image_link = share.getUser_ImgPath();
            image_circular.setOnClickListener(pick_image);

            image_circular.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_profilesetup_cir_image_width_height);
            image_circular.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.megouser_profilesetup_cir_image_width_height);
            
            System.out.println("<<<checking profile imagepath =" + image_link);
            // The value "NA" or an empty path means no stored picture, so the default drawable is
            // shown, tinted with the theme color. Otherwise the stored image loads rounded with a
            // white tint.
            if (image_link.equalsIgnoreCase("NA") || image_link.equalsIgnoreCase(""))
            {

                MegoUserUtility.setDrawableColor(image_circular,authorisedPreference.getThemeColor(),share.getThemeType());
                image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_trullia_def_pro));
                image_circular.setImageResource(R.drawable.megouser_trullia_def_pro);
            }
            else
            {
                imageLoader.DisplayRoundedImage(share.getUser_ImgPath(), MegoUserProfileSetUpNew.this, image_circular);
                MegoUserUtility.setDrawableColor(image_circular,"#ffffff",share.getThemeType());
            }
            
            // With neither name shown, the picture frame takes weight 4 to fill the space.
            if (!fields.isFNameEnabled() && !fields.isLNameEnabled())
            {
                LinearLayout.LayoutParams layoutParams_profilepic = (LinearLayout.LayoutParams) profilepic_frame.getLayoutParams();
                layoutParams_profilepic.weight = 4;
            }
        }
        if (fields.isPhoneEnabled())
        {
            contact_layout.setVisibility(View.VISIBLE);
            // The profile's countrycode is used whenever it holds one. Otherwise c_code falls
            // back to the device-derived code.
            if (!setValue(basic_setup.countrycode).equalsIgnoreCase("")) c_code = basic_setup.countrycode;
            if (setValue(c_code).equalsIgnoreCase("")) getCountryCode();
            String txt_ccodeText = String.format(getString(R.string.megouser_plus), c_code);
            txt_ccode.setText(txt_ccodeText);
            // The stored number carries the code in front, and the box shows only the rest.
            // Example: c_code "1" with phoneno "15550100" shows "5550100".
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
            // The verify row appears only when a number is stored and share.getVerify_No() is
            // true.
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No()) btn_verifymobile.setVisibility(View.VISIBLE);
        }
    }
    
    private final DatePickerDialog.OnDateSetListener bday_Listener = new DatePickerDialog.OnDateSetListener()
            {
                
                @Override
                public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
                {
                    // Stored before the age check, so the next picker opens at this date even when
                    // the check rejects it.
                    year = selectedYear;
                    month = selectedMonth;
                    day = selectedDay;
                    // When the age field is shown, the picked birth year must equal the current
                    // year minus the entered age (one year more if the birthday is still to come
                    // this year), and an unparsable age counts as 0. For example, with age 30,
                    // only a year 30 years back (31 for a birthday later this year) is accepted.
                    // Otherwise the text is left unchanged and a message is shown.
                    if (ed_age.getVisibility() == View.VISIBLE)
                    {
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
                        if (month > calendar.get(Calendar.MONTH) || (month == calendar.get(Calendar.MONTH) && day > calendar.get(Calendar.DAY_OF_MONTH)))
                        {
                            age++;
                        }
                        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age);
                        System.out.println("<<<checking MegoUserProfileSetUp.onDateSet " + year + " " + calendar.get(Calendar.YEAR));
                        if (year == calendar.get(Calendar.YEAR))
                        {
                            System.out.println("<<<checking MegoUserProfileSetUp.onDateSet correct");
                            // The month is 0-based in the picker and written 1-based, so month
                            // index 2 appears as 3.
                            txt_birthday.setText(day + "/" + (month + 1) + "/" + year);
                            txt_birthday.setError(null);
                        }
                        else
                        {
                            System.out.println("<<<checking MegoUserProfileSetUp.onDateSet error");
                            MegoUserUtility.display(MegoUserProfileSetUpNew.this, "Age and Date of birth field does not matched");
                        }
                    }
                    else txt_birthday.setText(day + "/" + (month + 1) + "/" + year + " ");
                }
            };
            /**
             * Accepts any date without checks. The trailing space in the label is dropped at save,
             * because getText trims.
             */
            private final DatePickerDialog.OnDateSetListener anni_Listener = new DatePickerDialog.OnDateSetListener()
            {
                
                @Override
                public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
                {
                    year = selectedYear;
                    month = selectedMonth;
                    day = selectedDay;
                    txt_annvrsry.setText(day + "/" + (month + 1) + "/" + year + " ");
                }
            };
            /**
             * Opens the gallery picker. The chosen image comes back in onActivityResult under
             * RESULT_LOAD_IMAGE.
             */
            private final View.OnClickListener pick_image = new View.OnClickListener(){
    
                @Override
                public void onClick(View v)
                {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
                
            };
            
    /**
     * Refills the form after the server fetch in onResume. Unlike manageViews, it changes values
     * rather than visibility, apart from hiding the anniversary row for "Single" and showing the
     * verify row. It reads basic.fields from regConfig rather than the member fields. It also
     * records the phone verification status and dismisses the loading dialog.
     */
    private void updateValues()
    {
        System.out.println("<<<checking ProfileSetup.updateValues " + basic_setup.phoneno_status);
        String age = setValue(basic_setup.agegroup);
        if (!age.equalsIgnoreCase(""))
        {
            if (!age.equalsIgnoreCase("65+"))
            {
                    user_age = Integer.parseInt(setValue(basic_setup.agegroup).split("-")[0]);
            }
            else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+"))
            {
                    user_age = 65;
            }
        }
        // Uses the current year rather than the year field, so a date picked earlier does not
        // shift the result. user_age 25 gives 25 years before now.
        year = Calendar.getInstance().get(Calendar.YEAR) - user_age;
        
        Basic basic = regConfig.configDetails.basic;
        Fields fields = basic.fields;
        AddressFeilds addressFeilds = fields.addressfields;
        if (fields.isGeneralEnabled())
        {
            if (fields.isBDayEnabled()) txt_birthday.setText(setValue(basic_setup.birthday));
            if (fields.isAnnivEnabled()) txt_annvrsry.setText(setValue(basic_setup.anniversary));
            if (fields.isRelationEnabled())
            {
                if (!setValue(basic_setup.relationship).equalsIgnoreCase("")) spinner_relation.setText(setValue(basic_setup.relationship));
                if (setValue(basic_setup.relationship).equalsIgnoreCase("Single")) annvrsy_layout.setVisibility(View.GONE);
            }
        }
        if (addressFeilds.isEnabled())
        {
            String addr[] = {"", ""};
            if (!setValue(basic_setup.address).equalsIgnoreCase("")) addr = setValue(basic_setup.address).split("#");
            if (addressFeilds.isAddLine1Enabled() && addr.length > 0) ed_address1.setText(setValue(addr[0]));
            if (addressFeilds.isAddLine2Enabled() && addr.length == 2) ed_address2.setText(setValue(addr[1]));
            if (addressFeilds.isCityEnabled()) ed_city.setText(setValue(basic_setup.city));
            if (addressFeilds.isCountryEnabled() && !setValue(basic_setup.country).equalsIgnoreCase("")) spinner_country.setText(setValue(basic_setup.country));
            if (addressFeilds.isPCodeEnabled()) ed_postalcode.setText(setValue(basic_setup.postal));
            if (addressFeilds.isStateEnabled()) ed_state.setText(setValue(basic_setup.state));
        }
        if (fields.isFNameEnabled())
        {
            String fname = MegoUserSDK.getFirstname(MegoUserProfileSetUpNew.this, setValue(basic_setup.firstname));
            ed_fname.setText(fname);
            // Places the cursor at the end of the filled-in name.
            ed_fname.setSelection(setValue(fname).length());
        }
        
        if (fields.isLNameEnabled()) ed_lname.setText(setValue(basic_setup.lastname));
        if (fields.isAgeEnabled())
        {
            if (user_age != 0) ed_age.setText(String.valueOf(user_age));
        }
        if (fields.isGenderEnabled()) if (!setValue(basic_setup.gender).equalsIgnoreCase("")) gender_spinner.setText(setValue(basic_setup.gender));
        
        if (fields.isProfilePicEnabled())
        {
            
            String image_link = share.getUser_ImgPath();
            System.out.println("<<<checking MegoUserProfileSetUpNew.updateValues image_link " + image_link);
            if (image_link.equalsIgnoreCase("NA") || image_link.equalsIgnoreCase(""))
            {

                MegoUserUtility.setDrawableColor(image_circular,authorisedPreference.getThemeColor(),share.getThemeType());
                image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_trullia_def_pro));
                image_circular.setImageResource(R.drawable.megouser_trullia_def_pro);
            }
            else
            {
                imageLoader.DisplayRoundedImage(share.getUser_ImgPath(), MegoUserProfileSetUpNew.this, image_circular);
                MegoUserUtility.setDrawableColor(image_circular,"#ffffff",share.getThemeType());
            }
        }
        
        if (fields.isPhoneEnabled())
        {
            if (!setValue(basic_setup.countrycode).equalsIgnoreCase("")) c_code = basic_setup.countrycode;
            if (setValue(c_code).equalsIgnoreCase("")) getCountryCode();
            String txt_ccodeText = String.format(getString(R.string.megouser_plus), c_code);
            txt_ccode.setText(txt_ccodeText);
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No()) btn_verifymobile.setVisibility(View.VISIBLE);
            System.out.println("<<<checking ProfileSetup.updateValues " + basic_setup.phoneno_status);
            // Status 1 marks the number as verified. The result is saved through share, so
            // onResume, which reads only share, shows the same state. Unless registration was by
            // email, a verified number is locked against editing.
            if (basic_setup.phoneno_status == 1)
            {
                share.setSMSVerificationStatus(true);
                btn_verifymobile.setOnClickListener(null);
                txt_verification_status.setText(getString(R.string.megouser_Verified));
                System.out.println("<<<checking profilesetup onPostResume1 " + share.getReg_mode());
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
                System.out.println("<<<checking profilesetup onPostResume2 " + share.getReg_mode());
                if (!share.getReg_mode().equalsIgnoreCase("email"))
                {
                    ed_contact.setEnabled(true);
                    txt_ccode.setEnabled(true);
                }
            }
        }
        // Custom boxes are found by the tag set in initCustomFieldViews. A returned field with no
        // matching box is skipped.
        for(int i=0;i<basic_setup.custom.size();i++)
        {
            System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom ");
            ProfileCustomField customField = basic_setup.custom.get(i);
            EditText editText = (EditText) layout_custom.findViewWithTag(customField.id);
            if(editText!=null){
                System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom if");
                editText.setText(setValue(customField.value));
            }
        }

        
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
    
    /**
     * Maps null and "NA" in any case to an empty string. Throughout this class "NA" marks an
     * absent value, so the form never displays it.
     */
    private String setValue(String data)
    {
        if (data == null || data.equalsIgnoreCase("NA")) return "";
        return data;
    }
    
    /**
     * Runs on every return to the screen, including after MegoUserCSmsVerification, so the verify
     * row reflects the status saved in share. Until one fetch has succeeded, it also shows a
     * loading dialog and fetches the profile. The callback replaces basic_setup and calls
     * updateValues, which dismisses the dialog.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        System.out.println("<<<checking profilesetup onResume " + regConfig.configDetails.basic.fields.isPhoneEnabled());
        if (regConfig.configDetails.basic.fields.isPhoneEnabled())
        {
            System.out.println("<<<checking profilesetup onResume " + basic_setup.phoneno_status);
            if (share.getSMSVerificationStatus())
            {
                btn_verifymobile.setOnClickListener(null);
                txt_verification_status.setText(getString(R.string.megouser_Verified));
                System.out.println("<<<checking profilesetup onResume " + share.getReg_mode());
                // In email registration mode the number stays editable even when verified.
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
                System.out.println("<<<checking profilesetup onPostResume2 " + share.getReg_mode());
                if (!share.getReg_mode().equalsIgnoreCase("email"))
                {
                    ed_contact.setEnabled(true);
                    txt_ccode.setEnabled(true);
                }
            }
        }
        if (!fetchProfile)
        {
            
            System.out.println("robin profile onPostResume");
            dialog = MegoUserController.startProgressDialog(MegoUserProfileSetUpNew.this, "Loading...");
            dialog.show();
            AccountHandler accountHandler = new AccountHandler(MegoUserProfileSetUpNew.this);
            accountHandler.fetchProfileDetails(new IFetchAccount()
            {
                
                @Override
                public void onComplete(MegoUserException meUserException, ProfileDetailsResponse profileDetailsResponse)
                {
                    
                    System.out.println("<<<checking ProfileSetup.onComplete ");
                    if (meUserException == null)
                    {
                        fetchProfile = true;
                        System.out.println("<<<checking ProfileSetup.onComplete1 " + basic_setup.phoneno_status);
                        basic_setup = profileDetailsResponse;
                        System.out.println("<<<checking ProfileSetup.onComplete1 " + basic_setup.phoneno_status);
                        System.out.println("<<<checking ProfileSetup.onComplete1 " + profileDetailsResponse.phoneno_status);
                        updateValues();
                    }
                    else if (dialog != null && dialog.isShowing())
                    {
                        dialog.dismiss();
                    }
                }
            });
        }
        
    }
    
    /**
     * Routes clicks by view id. The rows open pickers or choosers, skip reports code 122 and
     * closes, save starts validation, and the verify row stores the number and opens verification.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.heading_address)
        {
            // Toggles the address section. Opening it also scrolls to the bottom so the new fields
            // come into view.
            if (layout_address.getVisibility() == View.GONE)
            {
                layout_address.setVisibility(View.VISIBLE);
                sendScroll();
            }
            else if (layout_address.getVisibility() == View.VISIBLE)
            {
                layout_address.setVisibility(View.GONE);
            }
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
            showDropDialog(gender_spinner, "Gender", gender_arr);
        }
        else if (id == R.id.relation_layout)
        {
            showDropDialog(spinner_relation, "Relationship", relation_arr);
        }
        else if (id == R.id.country_layout)
        {
            showDropDialog(spinner_country, "Country", country_arr);
        }
        else if (id == R.id.btn_skip)
        {
            if (iProfileCallback != null) iProfileCallback.onDone(new MegoUserException(122, "User skipped profile setup"));
             finish();
        }
        else if (id == R.id.btn_save)
        {
            saveProfile();
        }
        else if (id == R.id.btn_verifymobile)
        {
            System.out.println("<<<checking " + share.getUserContac());
            // Stored as code, colon, number using the bare c_code, for example "1:5550100".
            share.setUserContact(c_code + ":" + ed_contact.getText().toString().trim());
            System.out.println("<<<checking " + share.getUserContac());
            verifyMobile();
        }
        
    }
    
    /**
     * Calls the parent's saveProfile, then sends the form. When registration was by email and a
     * verified contact is stored, a changed number first shows a warning, and the save continues
     * only if the user agrees. Any other case saves at once. Skip stops being clickable from the
     * first attempt, even one that fails validation.
     */
    @Override
    public void saveProfile()
    {
        super.saveProfile();
        if (share.getReg_mode().equals("email") && !share.getUserContac().equals("NA") && share.getSMSVerificationStatus())
        {
            if (!checkContact())
            {
                System.out.println("<<<checking profile if -- " + checkContact() + "----" + share.getUserContac().equals("NA") + "----" + share.getSMSVerificationStatus());
                numberUpdate(new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        processSaveClick();
                    }
                    
                });
            }
            else
                processSaveClick();
        }
        else
        {
            System.out.println("<<<checking profile else -- ----" + share.getUserContac().equals("NA") + "----" + share.getSMSVerificationStatus());
            processSaveClick();
        }
        btn_skip.setClickable(false);
    }
    
    /**
     * Returns true when the phone box is hidden or the entered number, with its code, equals the
     * stored one. The label and the entry are joined and the part after the first "+" is compared.
     * For example, label "+1" and entry "5550100" give "15550100", which matches a stored
     * "15550100".
     */
    private boolean checkContact()
    {
        boolean result = true;
        if (ed_contact.getVisibility() == View.VISIBLE)
        {
            String s = txt_ccode.getText().toString() + ed_contact.getText().toString();
            System.out.println("<<<checking profile " + s + basic_setup.phoneno);
            result = s.split("\\+")[1].equals(basic_setup.phoneno);
        }
        return result;
    }
    
    /**
     * Validates and sends the profile unless a picture upload is running. fetchInfo fills the
     * builder and sets the check flags. A visible picture frame with no stored or new picture
     * blocks the save with a message. Otherwise, when all three flags hold, the age is added and a
     * request of type 8 goes out; its reply comes back to onResponseObtained or onErrorObtained.
     */
    private void processSaveClick()
    {
        if (!isUpdatingPicture)
        {
            UserProfileDetails.ProfileBuilder profileSetupRequest = fetchInfo();
            // A hidden age box sends "NA". The age value is taken here because checkBasic
            // validates the box without storing its value.
            String age = "NA";
            if (ed_age.getVisibility() == View.VISIBLE) age = ed_age.getText().toString().trim();
            if (profilepic_frame.getVisibility() == View.VISIBLE && (share.getUser_ImgPath().equals("NA") || share.getUser_ImgPath().equals("")) && user_pic == null) checkProfilePic =
                    false;
            else checkProfilePic = true;
            if (checkProfilePic)
            {
                System.out.println("<<<checking acme profileset up " + profileSetupRequest + checkBasic + checkGeneral + checkAddress);
                // Failed validation sends nothing; the failing fields already show their messages
                // from getText.
                if (profileSetupRequest != null && checkBasic && checkGeneral && checkAddress)
                {
                    profileSetupRequest.setAgegroup(age);
                    user_details = profileSetupRequest.build();
                    MegoUserController controller = new MegoUserController(this, this, 8, true);
                    controller.makeProfileSetup_Request(user_details.jsonObject);
                }
            }
            else MegoUserUtility.display(this, "Please upload a picture");
        }
        else MegoUserUtility.display(this, "Profile update is in progress");
    }

    
    /**
     * Bitmap picked in onActivityResult and cropped to a square. A non-null value triggers the
     * upload after a successful save, and onFinish recycles and clears it.
     */
    private Bitmap user_pic;
    
    /**
     * Turns a picked gallery image into user_pic and shows it. The file path comes from the
     * MediaStore DATA column of the returned URI, or from the URI's own path when the query
     * returns no cursor. Any exception is printed and leaves the picture unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK)
            {
                ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(data.getData(), "r");
                try
                {
                String imgPath = null;
                Uri imgUri = data.getData();
                Cursor c = this.getContentResolver().query(imgUri, null, null, null, null);
                if (c == null)
                {
                    imgPath = imgUri.getPath();
                }
                else
                {
                    try
                    {
                        c.moveToFirst();
                        int idx = c.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        imgPath = c.getString(idx);
                    } finally
                    {
                        // Closed in finally so the cursor is released even if reading the column
                        // throws.
                        c.close();
                    }
                }
                System.out.println("<<<checking imgpath " + imgPath);
                // Null paths and paths of two characters or fewer are ignored.
                if (imgPath != null && imgPath.length() > 2)
                {
                    
                    int height =  getResources().getDimensionPixelSize(R.dimen.megouser_profilesetup_cir_image_width_height_trullia);
                    // An "http" path is downloaded through an AsyncTask, and the picture is set
                    // when the download ends, so the calling thread does not wait for it. The
                    // result is cropped to a height-by-height square.
                    if (imgPath.contains("http"))
                        new MegoUserUtility.DownloadImage() {
                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                user_pic = ThumbnailUtils.extractThumbnail(bitmap, height, height);
                                image_circular.setImageBitmap(user_pic);
                            }
                        }.execute(imgPath);
                    else {
                        // A local file is decoded through MegoUserUtility.decodeFile and cropped
                        // to the same square on the calling thread.
                        user_pic = ThumbnailUtils.extractThumbnail(MegoUserUtility.decodeFile(new File(imgPath), 128), height, height);
                        image_circular.setImageBitmap(user_pic);
                    }
                }
                } finally
                {
                if (pfd != null) pfd.close();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds the birthday picker for BDAY_PICK and the anniversary picker for any other id. Both
     * open at the shared year, month and day.
     */
    @SuppressLint("InlinedApi")
    private Dialog showPicker(int id)
    {
        return id == BDAY_PICK ? new DatePickerDialog(this, bday_Listener, year, month, day) : new DatePickerDialog(this, anni_Listener, year, month, day);
    }
    
    /**
     * Handles the reply to the save request, type 8; other types are ignored. A status of 1 or
     * more counts as success: the code, ids, names and every valid field are stored locally and
     * the cache is rewritten. Then either the picture is uploaded or the screen finishes. Any
     * exception is printed and ends handling without a message.
     */
    @Override
    public void onResponseObtained(Object response, int responseType, boolean isCachedData)
    {
        Gson mapper = new Gson();
        if (responseType == 8){
            try
            {
                // Saved before parsing, so the code is stored even when the reply turns out not to
                // be a success.
                share.setCCode(c_code);
                RegMultiResponse reg_response = mapper.fromJson(response.toString(), RegMultiResponse.class);
                if (reg_response.status >= 1){
                    share.setUser_Status(reg_response.status);
                    // Ids are replaced only when MegoUserUtility.isValid accepts them, so a reply
                    // without them keeps the earlier ones.
                    if (MegoUserUtility.isValid(reg_response.mewardid)){
                        authorisedPreference.setMewardId(reg_response.mewardid);
                        share.setMewardId(reg_response.mewardid);
                    }
                    if (MegoUserUtility.isValid(reg_response.tokenkey)){
                        authorisedPreference.setTokenKey(reg_response.tokenkey);
                        share.setTokenKey(reg_response.tokenkey);
                    }
                    // Rebuilds the details from the form, which runs every check again and
                    // rewrites the builder. Only the two names are taken from this copy;
                    // everything below reads user_details.
                    UserProfileDetails userProfileDetails = fetchInfo().build();
                    share.setUserLastName(userProfileDetails.getLastname());
                    share.setUserFirstName(userProfileDetails.getFirstname());
                    AuthorisedPreference authorisedPreference = new AuthorisedPreference(this);
                    // The name stored under user_first_name is the first name, or the email when
                    // no first name is valid.
                    if(isValid(user_details.getFirstname()))
                        authorisedPreference.setString("user_first_name", user_details.getFirstname());
                    else if(isValid(user_details.getEmail()))
                        authorisedPreference.setString("user_first_name", user_details.getEmail());

                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getFirstname());
                    // Each field reaches the local database only if it is valid, so an empty or
                    // "NA" value leaves the stored one as it was.
                    if(isValid(user_details.getFirstname()))
                        regDb.updateCustomFeild(MegoUserUtility.getFirstNameField(user_details.getFirstname()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getLastname());
                    if(isValid(user_details.getLastname()))
                        regDb.updateCustomFeild(MegoUserUtility.getLastNameField(user_details.getLastname()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getAgegroup());
                    if(isValid(user_details.getAgegroup()))
                        regDb.updateCustomFeild(MegoUserUtility.getAgeGroupField(user_details.getAgegroup()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getGender());
                    if(isValid(user_details.getGender()))
                        regDb.updateCustomFeild(MegoUserUtility.getGenderField(user_details.getGender()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getBirthday());
                    if(isValid(user_details.getBirthday()))
                        regDb.updateCustomFeild(MegoUserUtility.getBirthdayField(user_details.getBirthday()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getAddress());
                    // An address that holds "#" and is not just "#" is split with limit -1 so
                    // empty parts survive: "12 Main#" gives "12 Main" and "". Anything else, such
                    // as "NA" from checkAddress or "#" when both lines are empty, goes whole into
                    // both line fields.
                    if(isValid(user_details.getAddress()) && !user_details.getAddress().equals("#") && user_details.getAddress().contains("#"))
                    {
                        String[] data = user_details.getAddress().split("#", -1);
                        regDb.updateCustomFeild(MegoUserUtility.getAddressField(data[0]));
                        regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(data[1]));
                    }
                    else
                    {
                        regDb.updateCustomFeild(MegoUserUtility.getAddressField(user_details.getAddress()));
                        regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(user_details.getAddress()));
                    }
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getCity());
                    if(isValid(user_details.getCity()))
                        regDb.updateCustomFeild(MegoUserUtility.getCityField(user_details.getCity()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getState());
                    if(isValid(user_details.getState()))
                        regDb.updateCustomFeild(MegoUserUtility.getStateField(user_details.getState()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getPostal());
                    if(isValid(user_details.getPostal()))
                        regDb.updateCustomFeild(MegoUserUtility.getPostalField(user_details.getPostal()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getCountry());
                    if(isValid(user_details.getCountry()))
                        regDb.updateCustomFeild(MegoUserUtility.getCountryField(user_details.getCountry()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getRelationship());
                    if(isValid(user_details.getRelationship()))
                        regDb.updateCustomFeild(MegoUserUtility.getRelationshipField(user_details.getRelationship()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getAnniversary());
                    if(isValid(user_details.getAnniversary()))
                        regDb.updateCustomFeild(MegoUserUtility.getAnniversaryField(user_details.getAnniversary()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getCountryCode());
                    if(isValid(user_details.getCountryCode()))
                        regDb.updateCustomFeild(MegoUserUtility.getCountryCodeField(user_details.getCountryCode()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getPhoneno());
                    if(isValid(user_details.getPhoneno()))
                        regDb.updateCustomFeild(MegoUserUtility.getPhoneFeild(user_details.getPhoneno()));
                    // Custom fields with valid values are written one by one.
                    ArrayList<ProfileCustomField> feildValues = user_details.getCustom_fields();
                    for (int i = 0; i < feildValues.size(); i++){
                        ProfileCustomField profileCustomField = feildValues.get(i);
                        if(isValid(profileCustomField.value))
                            regDb.updateCustomFeild(profileCustomField);
                    }

                    // Writes basic_setup back to the cache as it stands; this method does not
                    // change it.
                    share.setBasicInfo(MegoUserUtility.writeValueAsString(basic_setup));
                    onProfileUpdated(true, reg_response.msg);
                    // A picked picture starts the upload and sets isUpdatingPicture, so no new
                    // save can start meanwhile. Without a picture the screen finishes at once.
                    if (user_pic != null){
                        isUpdatingPicture = true;
                        savePicture();
                        System.out.println("<<<checking profilepic userpic " + user_pic);
                        MegoUserUtility.display(this, "Uploading profile picture...");
                        // The bitmap is Base64-encoded first, and the resulting string is what
                        // ProfilePicHandler uploads.
                        MegoUserUtility.getInstance().getBase64String(user_pic, new MegoUserUtility.IImageEncoder(){
                            @Override
                            public void onDone(final String base64string){
                                System.out.println("<<<checking profilepic getBase64String " + base64string);
                                ProfilePicHandler.updateProfilePicture(MegoUserProfileSetUpNew.this, base64string, new ProfilePicHandler.ProfilePic(){
                                    @Override
                                    public void onDone(Object response, boolean success){
                                        if(success){
                                            uploadPicture(true, response.toString());
                                            System.out.println("<<<checking ProfileSetup.onDone update in first ");
                                            onFinish();
                                        }else {
                                            // First upload failed: retry once, then finish either way
                                            uploadPicture(false, response.toString());
                                            savePicture();
                                            ProfilePicHandler.updateProfilePicture(MegoUserProfileSetUpNew.this, base64string, new ProfilePicHandler.ProfilePic(){
                                                @Override
                                                public void onDone(Object response, boolean success){
                                                    System.out.println("<<<checking ProfileSetup.onDone update in second ");
                                                    uploadPicture(success, response.toString());
                                                    onFinish();
                                                }
                                            });
        
                                        }
                                    }
        
                                });
        
                            }});
        
                    }else{
                        System.out.println("<<<checking ProfileSetup.onResponseObtained profile pic not change ");
                        onFinish();
        
                    }
                }
        
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            
        }
    }
    
    /**
     * True for a non-null string that is neither "NA" in any case nor blank after trimming.
     */
    private boolean isValid(String s)
    {
        return s !=null && !s.equalsIgnoreCase("NA") && !s.trim().equals("");
    }
    
    /**
     * Releases the bitmap, tells the user, reports success to the callback with no exception and
     * closes the screen. It runs after a save without a picture, or once the upload attempts end.
     */
    private void onFinish()
    {
        if (user_pic != null)
        {
            user_pic.recycle();
            user_pic = null;
        }
        MegoUserUtility.display(this, "Profile Updated");
        if (iProfileCallback != null) iProfileCallback.onDone(null);
         finish();
        
    }
    
    /**
     * Shown when the save reply has status NUMBER_ALREADY_USED. It only informs, and OK does
     * nothing further.
     */
    private void numberAlreadyUsed()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(MegoUserProfileSetUpNew.this).setTitle("ERROR").setMessage("Mobile Number is already registered.").setNegativeButton(
                android.R.string.ok, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    
    /**
     * Asks before replacing a verified number. Only the positive button runs the given listener,
     * so declining abandons the save.
     */
    private void numberUpdate(DialogInterface.OnClickListener onClickListener)
    {
        new AlertDialog.Builder(MegoUserProfileSetUpNew.this).setTitle("WARNING").setMessage(
                "Your verified contact will be removed from your account. Do you really want to update your Mobile Number?").setPositiveButton(android.R.string.yes, onClickListener)
                .setNegativeButton(android.R.string.no, null).create().show();
    }
    
    /**
     * Handles failures. For a save, type 8, the error body is parsed as a reply: status 5 shows
     * the already-registered dialog and returns without reporting, and any other status reports
     * failure and shows the message. A type 20 error reports a failed picture upload. Parsing
     * errors are swallowed.
     */
    @Override
    public void onErrorObtained(String errormsg, int responseType)
    {
        Gson mapper = new Gson();
        try
        {
            if (responseType == 8)
            {
                RegMultiResponse reg_response = mapper.fromJson(errormsg, RegMultiResponse.class);
                if (reg_response.status == NUMBER_ALREADY_USED)
                {
                    numberAlreadyUsed();
                    return;
                }
                else
                {
                    onProfileUpdated(false, reg_response.msg);
                    MegoUserUtility.display(this, reg_response.msg);
                }
            }
            else if (responseType == 20)
            {
                uploadPicture(false, errormsg);
                MegoUserUtility.display(this, errormsg);
            }
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Resets the three flags, takes a builder from the SDK object and runs the basic, general,
     * address and custom checks into it. The builder is returned even when a check failed, so
     * callers must test the flags afterwards.
     */
    private UserProfileDetails.ProfileBuilder fetchInfo()
    {
        // Reset first, so failures from an earlier attempt do not block this one.
        checkGeneral = true;
        checkBasic = true;
        checkAddress = true;
        profileBuilder = SDK.getInstance(MegoUserProfileSetUpNew.this, null).getUserObject();
        checkBasic();
        checkGeneral();
        checkAddress();
        checkCustomFields();
        return profileBuilder;
    }
    
    /**
     * Joins the two address lines with "#" to match the format manageViews splits. Two hidden
     * lines give "NA#NA", which becomes "NA"; two visible empty lines give "#".
     */
    private void checkAddress()
    {
        String address = getText(ed_address1, CAT_ADDRESS, isAddressline1Mandatory()) + "#" + getText(ed_address2, CAT_ADDRESS, isAddressline2Mandatory());
        if(address.equals("NA#NA"))
            address="NA";
        profileBuilder.setAddress(address);
        profileBuilder.setCity(getText(ed_city, CAT_ADDRESS, isCityMandatory()));
        profileBuilder.setState(getText(ed_state, CAT_ADDRESS, isStateMandatory()));
        profileBuilder.setPostal(getText(ed_postalcode, CAT_ADDRESS, isPostaCodeMandatory()));
        String country = "NA";
        // The row is tested instead of the label inside it, because getVisibility reports only a
        // view's own flag and the label may be marked visible inside a hidden row. The gender,
        // contact, birthday, relationship and anniversary checks follow the same rule.
        if (country_layout.getVisibility() == View.VISIBLE) country = getText(spinner_country, CAT_ADDRESS, isCountryMandatory());
        profileBuilder.setCountry(country);
    }
    
    private void checkGeneral()
    {
        // A hidden birthday is sent as an empty string, while a hidden relationship or anniversary
        // is sent as "NA".
        String bday = "";
        if (birthday_layout.getVisibility() == View.VISIBLE) bday = getText(txt_birthday, CAT_GENERAL, fields.isBDayMandatory());
        
        profileBuilder.setBirthday(bday);
        
        String relation = "NA";
        
        if (relation_layout.getVisibility() == View.VISIBLE) relation = getText(spinner_relation, CAT_GENERAL, fields.isRelationMandatory());
        profileBuilder.setRelationship(relation);
        String anniv = "NA";
        if (annvrsy_layout.getVisibility() == View.VISIBLE) anniv = getText(txt_annvrsry, CAT_GENERAL, fields.isAniverseryMandatory());
        
        profileBuilder.setAnniversary(anniv);
    }
    
    /**
     * Validates and stores the names, gender, phone and, for anonymous users, the email. The age
     * box is validated here, but its value is added later in processSaveClick.
     */
    private void checkBasic()
    
    {
        profileBuilder.setFirstname(getText(ed_fname, CAT_BASIC, fields.isFNameMandatory()));
        profileBuilder.setLastname(getText(ed_lname, CAT_BASIC, fields.isLNameMandatory()));
        getText(ed_age, CAT_BASIC, fields.isAgeMandatory());
        if (gender_layout.getVisibility() == View.VISIBLE) profileBuilder.setGender(getText(gender_spinner, CAT_BASIC, fields.isGenderMandatory()));
        if (contact_layout.getVisibility() == View.VISIBLE)
        {
            // A non-empty number is sent with c_code in front: "1" and "5550100" give "15550100".
            // An empty one is sent unchanged, and the code is sent separately either way.
            String contact = getText(ed_contact, CAT_BASIC, fields.isPhoneMandatory());
            if(!contact.equals("")){
                profileBuilder.setPhoneno(c_code + contact);
            }else{
                profileBuilder.setPhoneno(contact);
            }
            profileBuilder.setCountryCode(c_code);
            // Unlike the verify click, this stores the label text, not the bare c_code, before the
            // colon.
            share.setUserContact(getText(txt_ccode, CAT_BASIC, fields.isPhoneMandatory()) + ":" + getText(ed_contact, CAT_BASIC, fields.isPhoneMandatory()));
        }
        
        if (MegoUser.isAnonymous())
        {
            profileBuilder.setAnonymousEmail(getText(ed_email, CAT_BASIC, fields.isEmailMandatory()));
        }
    }
    
    /**
     * Returns "NA" for a missing or hidden view, otherwise the trimmed text. Mandatory empty text
     * gets "Required", and text that isInvalid rejects gets "Not valid". Each failure clears
     * the flag of its category.
     */
    private String getText(EditText editText, int type, boolean isMandatory)
    {
        String text = "NA";
        if (editText != null && editText.getVisibility() == View.VISIBLE)
        {
            System.out.println("<<<checking robin isMandatory " + isMandatory + "---" + type + "----" + editText.getHint());
            // Trimmed, so surrounding spaces neither count as content nor reach the server.
            text = editText.getText().toString().trim();
            if (isMandatory)
            {
                if (TextUtils.isEmpty(text))
                {
                    System.out.println("<<<checking ProfileSetup.getText()s " + editText.toString());
                    setError(type);
                    if (testError(type)) editText.setError("Required");
                }
                else if (isInvalid(editText, type))
                {
                    System.out.println("<<<checking checkValidation " + editText.toString());
                    setError(type);
                    if (testError(type)) editText.setError("Not valid");
                }
                else
                    editText.setError(null);
            }
            else
            {
                // The else below belongs to the inner if. An earlier error mark is therefore
                // cleared only for non-empty valid text, and empty optional text keeps whatever
                // mark it had.
                if (!TextUtils.isEmpty(text)) if (isInvalid(editText, type))
                {
                    System.out.println("<<<checking checkValidation " + editText.toString());
                    setError(type);
                    if (testError(type)) editText.setError("Not valid");
                }
                else
                    editText.setError(null);
            }
        }
        return text;
    }
    
    /**
     * Only four boxes have rules: an age above AGE_VALIDATION, a first or last name that does not
     * fully match MegoUserUtility.NAMEPATTERN, and a contact shorter than 7 characters after
     * trimming. Every other box, including custom fields and email, is accepted. getText calls
     * this only with non-empty text.
     */
    private boolean isInvalid(EditText editText, int type)
    {
        if (editText == ed_age)
        {
            // Example: 151 is rejected and 150 is accepted.
            if (Integer.parseInt(editText.getText().toString()) > AGE_VALIDATION) return true;
        }
        else if (editText == ed_fname)
        {
            System.out.println("<<<checking checkValidation ed_fname1 ");
            if (!MegoUserUtility.NAMEPATTERN.matcher(ed_fname.getText().toString()).matches())
            {
                System.out.println("<<<checking checkValidation ed_fname2 ");
                return true;
            }
        }
        else if (editText == ed_lname)
        {
            System.out.println("<<<checking checkValidation ed_lname1 ");
            if (!MegoUserUtility.NAMEPATTERN.matcher(ed_lname.getText().toString()).matches())
            {
                System.out.println("<<<checking checkValidation ed_lname2 ");
                return true;
            }
        }
        else if (editText == ed_contact)
        {
            System.out.println("<<<checking checkValidation ed_contact ");
            if (ed_contact.getText().toString().trim().length() < 7) return true;
        }
        return false;
    }
    
    /**
     * Checks only the birthday label, and only while the age box is shown. The label is read as
     * dd/MM/yyyy, and its year must equal the current year minus the age, minus one more when the
     * birthday is still to come this year. For example, age 30 with a birthday next month needs a
     * year 31 years back.
     */
    private boolean isInvalid(TextView editText, int type)
    {
        if (editText == txt_birthday)
        {
            if (ed_age.getVisibility() == View.VISIBLE)
            {
                
                Date date = MegoUserUtility.getInDateFormate(editText.getText().toString(), "dd/MM/yyyy");
                Calendar datecalendar = Calendar.getInstance();
                datecalendar.setTime(date);
                
                if (ed_age.getVisibility() == View.VISIBLE)
                {
                    int age = 0;
                    // An unparsable age counts as 0, so only the current year passes, or the year
                    // before for a birthday still to come.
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
        }
        return false;
    }
    
    /**
     * Applies the same rules as the EditText version to labels filled by pickers and choosers,
     * validating through the TextView isInvalid. A hidden or null label gives "NA".
     */
    private String getText(TextView textView, int type, boolean isMandatory)
    {
        String text = "NA";
        if (textView != null && textView.getVisibility() == View.VISIBLE)
        {
            System.out.println("<<<checking robin isMandatory " + isMandatory + "---" + type + "----" + textView.getId() + "---" + textView.getText());
            text = textView.getText().toString().trim();
            if (isMandatory)
            {
                if (TextUtils.isEmpty(text))
                {
                    System.out.println("<<<checking ProfileSetup.getText()s " + textView.toString());
                    setError(type);
                    if (testError(type)) textView.setError("Required");
                }
                else if (isInvalid(textView, type))
                {
                    System.out.println("<<<checking checkValidation " + textView.toString());
                    setError(type);
                    if (testError(type)) textView.setError("Not valid");
                }
                else
                    textView.setError(null);
            }
            else
            {
                if (!TextUtils.isEmpty(text)) if (isInvalid(textView, type))
                {
                    System.out.println("<<<checking checkValidation " + textView.toString());
                    setError(type);
                    if (testError(type)) textView.setError("Not valid");
                }
                else
                    textView.setError(null);
            }
        }
        return text;
    }
    
    /**
     * Clears the flag of the given category; an unknown category changes nothing.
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
     * Reports whether messages are shown for a category, and false for any unknown category.
     */
    private boolean testError(int type)
    {
        boolean result = false;
        switch (type)
        {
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

                break;
        }
        return result;
    }
    
    /**
     * Scrolls the form to the bottom after a 100 ms pause taken on a background thread, so the
     * address section just made visible in onClick has a chance to be laid out before fullScroll
     * measures the content.
     */
    private void sendScroll()
    {
        // Created on the calling thread, which is the main thread for a click, so the posted
        // scroll runs there as view calls must.
        final Handler handler = new Handler();
        
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(100L);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                handler.post(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        
                    }
                });
            }
        }).start();
        
    }
    
    /**
     * Opens the verification screen without expecting a result; onResume later reads the status
     * from share.
     */
    private void verifyMobile()
    {
        Intent intent;

        intent = new Intent(MegoUserProfileSetUpNew.this, MegoUserCSmsVerification.class);
        startActivity(intent);
        
    }
    
    /**
     * Lists the given choices in a dialog, writes the picked one into the label and clears any
     * error on it. The title string decides the side effects below.
     */
    private void showDropDialog(final TextView textView, final String title, final String[] arrayList)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setIcon(null);
        
        builder.setItems(arrayList, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int item){
                String strName = arrayList[item];
                textView.setText(strName);
                textView.setError(null);
                // When anniversaries are enabled, "Single" hides the anniversary row and any other
                // relationship shows it.
                if (title.equalsIgnoreCase("Relationship") && regConfig != null && isAnnivEnabled){
                    if (textView.getText().toString().equalsIgnoreCase("Single")){
                        if (annvrsy_layout.getVisibility() == View.VISIBLE) annvrsy_layout.setVisibility(View.GONE);
                    }else{
                        annvrsy_layout.setVisibility(View.VISIBLE);
                    }
                }
                else if (title.equalsIgnoreCase("Country")){
                    if (countery_list == null)
                        countery_list = MegoUserUtility.getCounteryInfoList(MegoUserProfileSetUpNew.this);
                    // The picked position indexes countery_list directly. c_code changes even when
                    // the label is locked and keeps its old text.
                    c_code = countery_list.get(item).zipcode;
                    System.out.println("<<<checking countrycode " + c_code);
                    String txt_ccodeText = String.format(getString(R.string.megouser_plus), c_code);
                    if (txt_ccode.isEnabled()) txt_ccode.setText(txt_ccodeText);
                }
            }
        });
        
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    /**
     * Each helper looks up one configuration name in mandatoryFields. A null list means not
     * mandatory; the other helpers also treat an empty list that way.
     */
    private boolean isAddressline1Mandatory()
    {
        return mandatoryFields != null ? mandatoryFields.contains("addressline1") : false;
    }
    
    private boolean isAddressline2Mandatory()
    {
        return mandatoryFields != null && mandatoryFields.size() > 0 ? mandatoryFields.contains("addressline2") : false;
    }
    
    private boolean isCountryMandatory()
    {
        return mandatoryFields != null && mandatoryFields.size() > 0 ? mandatoryFields.contains("country") : false;
    }
    
    private boolean isStateMandatory()
    {
        return mandatoryFields != null && mandatoryFields.size() > 0 ? mandatoryFields.contains("state") : false;
    }
    
    private boolean isCityMandatory()
    {
        return mandatoryFields != null && mandatoryFields.size() > 0 ? mandatoryFields.contains("city") : false;
    }
    
    private boolean isPostaCodeMandatory()
    {
        return mandatoryFields != null && mandatoryFields.size() > 0 ? mandatoryFields.contains("postalcode") : false;
    }
    
}
