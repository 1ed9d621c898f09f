/*
 * Runs a profile setup screen: it shows and validates the user's profile fields, sends them to the
 * server, stores the saved values locally, and then uploads a newly picked picture. On create it
 * parses the cached profile and registration config from MegoUserData, chooses which rows to show
 * from the channel's field set (falling back to the config's), and fills them. On the first resume
 * it fetches the server profile and refills the views through updateValues. A save goes
 * saveProfile, then processSaveClick, then fetchInfo, whose check methods pass every field through
 * getText; getText clears a per-category flag on a missing or invalid value, and the request is
 * sent only while all flags stay true. A type 8 success writes each valid field to the local
 * database, optionally uploads the picture with one retry, then notifies IProfileCallback and
 * finishes.
 */
package com.syrofen.activities.maximtwo;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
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

public class MegoUserProfileSetUpNew extends ProfileActivity implements View.OnClickListener, MegoUserResponse
{
    /**
     * Request code for the gallery pick started by pick_image; onActivityResult only handles
     * results carrying this code with RESULT_OK.
     */
    private static final int RESULT_LOAD_IMAGE = 101;
    /**
     * Selectors passed to showPicker to choose the birthday or anniversary listener; they are
     * never used as activity request codes.
     */
    private static final int BDAY_PICK = 102;
    private static final int ANNIV_PICK = 103;
    /**
     * Highest age accepted by isInvalid. 150 passes and 151 is rejected.
     */
    private static final int AGE_VALIDATION = 150;

    /**
     * Status value in a type 8 error response that makes onErrorObtained show the
     * already-registered dialog instead of the server's message.
     */
    private static final int NUMBER_ALREADY_USED = 5;


    /**
     * Each wrapper is made visible together with its EditText in manageViews; a field stays hidden
     * unless the config enables it.
     */
    private TextInputLayout ed_city_TextInputLayout, ed_state_TextInputLayout, ed_postalcode_TextInputLayout,
            ed_address1_TextInputLayout, ed_contact_TextInputLayout,
            ed_address2_TextInputLayout, ed_age_TextInputLayout, ed_name_TextInputLayout, ed_lname_TextInputLayout;

    private LinearLayout hdrInAcnt1;
    private ScrollView scrollView;
    private MegoUserData mShare;
    private RegConfig regConfig;
    private LinearLayout btn_verifymobile, contact_layout, layout_address, layout_custom, old_fname_lname,
            new_fname_lname;
    private FrameLayout profilepic_frame;
    private RelativeLayout birthday_layout, annvrsy_layout, country_layout, gender_layout, relation_layout;

    private CircularImageView image_circular;
    private EditText ed_city, ed_email, ed_state, ed_postalcode, ed_address1, ed_address2, ed_age, ed_fname, ed_lname,
            ed_contact;
    private TextView txt_birthday, txt_annvrsry, spinner_country, gender_spinner, spinner_relation, txt_verification_status, txt_ccode, banner_name, banner_phone;
    private String[] country_arr, gender_arr, relation_arr;

    private MegoUserDBase regDb;
    private Button btn_save, btn_skip;

    /**
     * Picture chosen in onActivityResult and cut to a square thumbnail. Non-null means a new
     * picture waits to be uploaded after the profile save succeeds; onFinish recycles it and
     * resets it to null.
     */
    private Bitmap user_pic;
    /**
     * Set to true when the picture upload starts; while it is true processSaveClick refuses a new
     * save and onBackPressed does nothing. No code in this class sets it back to false, because
     * the activity finishes afterwards.
     */
    private boolean isUpdatingPicture;

    /**
     * Returned by testError for each category; with all three true, every failed field also shows
     * its "Required" or "Not valid" text.
     */
    private final boolean testBasic = true, testGeneral = true, testAddress = true;

    private GetChannelResponse getChannelResponse;
    /**
     * Field configuration in effect: the channel's fields when the cached channel has them,
     * otherwise the registration config's basic fields. The check methods read it during each
     * save.
     */
    private Fields fields;
    /**
     * year, month and day give the start date of both date pickers and are overwritten by every
     * picked date. user_age is the first number of the age group, for example 25 for "25-34" or 65
     * for "65+", and 0 when there is no age group.
     */
    private int year, month, day, user_age;

    /**
     * Profile shown on screen: parsed from the cache in getBasicSetup, then replaced by the server
     * response after the first successful fetch in onResume.
     */
    private ProfileDetailsResponse basic_setup;

    private ArrayList<CountryInfo> countery_list;

    private ArrayList<String> mandatoryFields;
    /**
     * Becomes true after the first successful fetch so that later resumes skip the request; a
     * failed fetch leaves it false, so the next resume tries again.
     */
    private boolean fetchProfile;
    /**
     * Country code put in front of the typed number to build phoneno. manageViews and updateValues
     * cut its length off the start of the stored number to get the local part.
     */
    private String c_code;
    private AuthorisedPreference authorisedPreference;
    private ImageView back_img, setuserIcon_id;
    /**
     * Copied from fields in manageViews; showDropDialog lets a relationship choice toggle the
     * anniversary row only when this is true.
     */
    private boolean isAnnivEnabled;

    /**
     * Categories passed to getText; setError clears the matching check flag and testError decides
     * whether that category shows error text.
     */
    private static final int CAT_BASIC = 1;
    private static final int CAT_GENERAL = 2;
    private static final int CAT_ADDRESS = 3;
    private IProfileCallback iProfileCallback;
    private ImageLoader imageLoader;
    private UserProfileDetails user_details;
    private SpotsDialog dialog;
    /**
     * Rebuilt from the SDK's user object on every fetchInfo call; the check methods write their
     * values into it.
     */
    private UserProfileDetails.ProfileBuilder profileBuilder;
    /**
     * Results of the last fetchInfo, one per category, true meaning every field in that category
     * passed. checkProfilePic is false when the picture frame is visible but there is neither a
     * stored image path nor a picked picture.
     */
    private boolean checkBasic = true, checkGeneral = true, checkAddress = true, checkProfilePic = true;

    /**
     * The order of steps matters: getBasicSetup must fill basic_setup before manageViews reads it,
     * and setContentView plus init must bind the views before manageViews and initCustomFieldViews
     * use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Android requires requestWindowFeature before setContentView; called later it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // The callback comes from the ProfileListener singleton and may be null, so each use below
        // checks it first.
        iProfileCallback = ProfileListener.getInstance().get();
        System.out.println("<<<checking ProfileSetup.onCreate " + iProfileCallback);

        mShare = MegoUserData.getInstance(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

        imageLoader = new ImageLoader(this.getApplicationContext());
        MegoUserUtility.setScreenOrientation(this);

        regDb = new MegoUserDBase(this);
        authorisedPreference = new AuthorisedPreference(this);
        getBasicSetup();
        setContentView(R.layout.megouser_maximtwo_profilesetup);
        init();
        manageViews();
        initCustomFieldViews();
    }

    /**
     * Adds one inflated EditText per extra custom field marked for the profile. The field id
     * becomes the view's tag, which checkCustomFields reads back and updateValues uses with
     * findViewWithTag.
     */
    private void initCustomFieldViews()
    {
        ArrayList<CustomFeildValues> data = regDb.fetchExtraCustomFeilds();

        System.out.println("<<<checking MegoUserProfileSetUpNew.init "+data.size());

        for (int i = 0; i < data.size(); i++)
        {
            CustomFeildValues customFeildValues = data.get(i);
            if(customFeildValues.showInProfile())
            {
                System.out.println("<<<checking MegoUserProfileSetUpNew.init "+data.get(i).name);

                EditText editText = (EditText) View.inflate(this, R.layout.megouser_maximtwo_profile_field, null);
                editText.setTag(data.get(i).id);
                editText.setHint(data.get(i).name);
                // setValue maps null and "NA" to empty, so a stored value is written into the
                // field only when it is real data.
                if (!setValue(regDb.fetchCustomFeild(data.get(i).id).value).equals(""))
                    editText.setText(regDb.fetchCustomFeild(data.get(i).id).value);
                layout_custom.addView(editText);

                // The height is set after addView because an EditText inflated with a null parent
                // has no layout params until it is added to one.
                editText.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_skyblue_profile_btn_height_new1);
            }
        }
    }

    /**
     * Turns each custom EditText back into a ProfileCustomField, in layout order, and hands the
     * whole list to profileBuilder. Failures count against the address category, and a hidden
     * field yields "NA".
     */
    private void checkCustomFields()
    {
        ArrayList<ProfileCustomField> list = new ArrayList<ProfileCustomField>();
        for (int i = 0; i < layout_custom.getChildCount(); i++)
        {
            EditText editText = (EditText) layout_custom.getChildAt(i);
            String tag = (String) editText.getTag();
            String name = editText.getHint().toString();
            // Whether the field is mandatory is looked up by the tag, which is the custom field id
            // set in initCustomFieldViews.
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
     * Takes the country at the position returned by GetCountryZipCodePos and uses its zipcode as
     * c_code. The country list is loaded on first use and kept in countery_list.
     */
    private void getCountryCode()
    {
        if (countery_list == null)
            countery_list = MegoUserUtility.getCounteryInfoList(this);
        int pos = MegoUserUtility.GetCountryZipCodePos(this);
        c_code = countery_list.get(pos).zipcode;
    }

    /**
     * Matches a country name against the list, ignoring case, and returns that entry's zipcode;
     * "IN" is returned when no name matches.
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
        // "NA" in MegoUserData marks that no profile is cached. The return inside the try skips
        // the fallback only when parsing succeeded.
        if (!mShare.getBasicInfo().equalsIgnoreCase("NA"))
        {
            Gson mapper = new Gson();
            try
            {
                basic_setup = mapper.fromJson(mShare.getBasicInfo(), ProfileDetailsResponse.class);
                return;
            } catch (Exception e)
            {
                e.printStackTrace();
                System.out.println("<<<checking ProfileSetup.getBasicSetup() " + e);
            }
        }
        // Falls back to an empty profile when nothing is cached or parsing failed
        basic_setup = new ProfileDetailsResponse();
    }

    /**
     * Binds every view and registers this activity as the click listener for the rows and buttons.
     * The date fields start at today; manageViews then moves year back by user_age.
     */
    private void init()
    {
        ed_email = (EditText) findViewById(R.id.ed_email);
        banner_phone = (TextView)findViewById(R.id.banner_phone);
        layout_custom = (LinearLayout) findViewById(R.id.layout_custom);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        gender_arr = this.getResources().getStringArray(R.array.megouser_gender);
        country_arr = this.getResources().getStringArray(R.array.megouser_countries_array);
        relation_arr = this.getResources().getStringArray(R.array.megouser_relations);
        hdrInAcnt1 = (LinearLayout) findViewById(R.id.hdrInAcnt1);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        banner_name = (TextView) findViewById(R.id.banner_name);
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
        back_img = (ImageView) findViewById(R.id.back_img);
        image_circular = (CircularImageView) findViewById(R.id.image_circular);
        setuserIcon_id = (ImageView)findViewById(R.id.setuserIcon_id);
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
        ed_postalcode_TextInputLayout = (TextInputLayout) findViewById(R.id.ed_postalcode_TextInputLayout);
        ed_state_TextInputLayout = (TextInputLayout) findViewById(R.id.ed_state_TextInputLayout);
        ed_city_TextInputLayout = (TextInputLayout) findViewById(R.id.ed_city_TextInputLayout);
        ed_address2_TextInputLayout = (TextInputLayout) findViewById(R.id.ed_address2_TextInputLayout);
        ed_address1_TextInputLayout = (TextInputLayout) findViewById(R.id.ed_address1_TextInputLayout);
        ed_contact_TextInputLayout = (TextInputLayout) findViewById(R.id.ed_contact_TextInputLayout);
        ed_age_TextInputLayout = (TextInputLayout) findViewById(R.id.ed_age_TextInputLayout);
        ed_lname_TextInputLayout = (TextInputLayout) findViewById(R.id.ed_lname_TextInputLayout);
        ed_name_TextInputLayout = (TextInputLayout) findViewById(R.id.ed_name_TextInputLayout);
        gender_spinner = (TextView) findViewById(R.id.spinner_gender);
        spinner_country = (TextView) findViewById(R.id.spinner_country);
        spinner_relation = (TextView) findViewById(R.id.spinner_relation);
        btn_skip = (Button) findViewById(R.id.btn_skip);
        btn_save = (Button) findViewById(R.id.btn_save);
        // Removing the transformation method shows the button text exactly as written instead of
        // the default all-caps form.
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
        back_img.setOnClickListener(this);
    }

    /**
     * Uses fields to decide which rows are visible and fills them from basic_setup. Where only one
     * field of a pair is enabled (city and state, country and postal code, age and gender), that
     * field gets weight 2 and no margin so it fills the row alone.
     */
    private void manageViews()
    {
        // Age group parsing: "35-44" splits at "-" to 35, "65+" becomes 65, and an empty or "NA"
        // group leaves user_age at 0.
        String age = setValue(basic_setup.agegroup);
        if (!age.equalsIgnoreCase(""))
        {
            if (!age.equalsIgnoreCase("65+"))
            {
                user_age = Integer.parseInt(setValue(basic_setup.agegroup).split("-")[0]);
            } else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+"))
            {
                user_age = 65;
            }
        }

        // year still holds the current year from init, so the birthday picker opens user_age years
        // back, for example 35 years back for "35-44".
        year = year - user_age;

        // The theme color is applied only when it is neither empty nor "NA".
        if (!mShare.getThemeColor().equalsIgnoreCase("") && !mShare.getThemeColor().equalsIgnoreCase("NA")) {

            MegoUserUtility.setDrawableColor(btn_save, mShare.getThemeColor(), mShare.getThemeType());

            hdrInAcnt1.setBackgroundColor(Color.parseColor(mShare.getThemeColor()));
        }

        // The channel JSON is parsed only when one is cached, that is, not "NA"; its fields win
        // over the registration config's basic fields.
        Gson mapper = new Gson();
        try
        {
            regConfig = mapper.fromJson(mShare.getRegConfig(), RegConfig.class);
            Basic basic = regConfig.configDetails.basic;

            if (!mShare.getChannel().equalsIgnoreCase("NA"))
            {
                System.out.println("<<<checking surender getchannel");
                getChannelResponse = mapper.fromJson(mShare.getChannel(), GetChannelResponse.class);
            }
            if (getChannelResponse != null && getChannelResponse.fields != null)
            {
                fields = getChannelResponse.fields;
            } else
            {
                fields = basic.fields;
            }

        } catch (Exception e)
        {
        }
        mandatoryFields = fields.mandatory;
        if (fields.isEmailEnabled())
        {
            ed_email.setVisibility(View.VISIBLE);
            ed_email.setText(setValue(basic_setup.email));
            // Email is shown for display; only anonymous users may edit it, and checkBasic sends
            // it only for them.
            if(!MegoUser.isAnonymous())
                ed_email.setEnabled(false);
        }

        AddressFeilds addressFeilds = fields.addressfields;

        isAnnivEnabled = fields.isAnnivEnabled();
        System.out.println("<<<checking zomato profiletest " + fields.isGeneralEnabled());

        if (fields.isGeneralEnabled())
        {
            System.out.println("<<<checking zomato profiletest " + fields.isBDayEnabled() + "--" + fields.isAnnivEnabled());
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
                if (!setValue(basic_setup.relationship).equalsIgnoreCase(""))
                    spinner_relation.setText(setValue(basic_setup.relationship));
                // A "Single" relationship hides the anniversary row even when the config enables
                // it.
                if (setValue(basic_setup.relationship).equalsIgnoreCase("Single"))
                    annvrsy_layout.setVisibility(View.GONE);
            }

        }

        if (addressFeilds.isEnabled())
        {
            layout_address.setVisibility(View.VISIBLE);
            String[] addr = {"", ""};
            if (!setValue(basic_setup.address).equalsIgnoreCase(""))
                addr = setValue(basic_setup.address).split("#");

            if (addressFeilds.isAddLine1Enabled())
            {
                ed_address1.setVisibility(View.VISIBLE);
                ed_address1_TextInputLayout.setVisibility(View.VISIBLE);
                if (addr.length > 0)
                    ed_address1.setText(setValue(addr[0]));
            }
            if (addressFeilds.isAddLine2Enabled())
            {
                ed_address2.setVisibility(View.VISIBLE);
                ed_address2_TextInputLayout.setVisibility(View.VISIBLE);
                if (addr.length == 2)
                    ed_address2.setText(setValue(addr[1]));
            }
            if (addressFeilds.isCityEnabled())
            {
                ed_city.setVisibility(View.VISIBLE);
                ed_city_TextInputLayout.setVisibility(View.VISIBLE);
                ed_city.setText(setValue(basic_setup.city));
                // City without state takes the whole row: weight 2 and zero margins. The same
                // pattern follows for country/postal code and state/city.
                if(!addressFeilds.isStateEnabled())
                {
                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_city.getLayoutParams();
                    layoutParams_age.weight = 2f;
                    layoutParams_age.setMargins(0, 0, 0, 0);
                }
            }
            if (addressFeilds.isCountryEnabled()) {
                country_layout.setVisibility(View.VISIBLE);
                if (!setValue(basic_setup.country).equalsIgnoreCase(""))
                    spinner_country.setText(setValue(basic_setup.country));

                if(!addressFeilds.isPCodeEnabled())
                {
                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) country_layout.getLayoutParams();
                    layoutParams_age.weight = 2f;
                    layoutParams_age.setMargins( 0, 0, 0, 0);
                }
            }
            if (addressFeilds.isPCodeEnabled())
            {
                ed_postalcode.setVisibility(View.VISIBLE);
                ed_postalcode_TextInputLayout.setVisibility(View.VISIBLE);
                ed_postalcode.setText(setValue(basic_setup.postal));
                if(!addressFeilds.isCountryEnabled())
                {
                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_postalcode.getLayoutParams();
                    layoutParams_age.weight = 2f;
                    layoutParams_age.setMargins( 0, 0, 0, 0);
                }
            }

            if (addressFeilds.isStateEnabled())
            {
                ed_state.setVisibility(View.VISIBLE);
                ed_state_TextInputLayout.setVisibility(View.VISIBLE);
                ed_state.setText(setValue(basic_setup.state));

                if(!addressFeilds.isCityEnabled())
                {
                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_state.getLayoutParams();
                    layoutParams_age.weight = 2f;
                    layoutParams_age.setMargins( 0, 0, 0, 0);
                }
            }
        }
        if (fields.isFNameEnabled())
        {
            ed_fname.setVisibility(View.VISIBLE);
            ed_name_TextInputLayout.setVisibility(View.VISIBLE);
            ed_fname.setText(MegoUserSDK.getFirstname(this, setValue(basic_setup.firstname)));
            // The banner shows only the first name unless last names are enabled, in which case it
            // shows both joined by a space.
            if(!fields.isLNameEnabled())
            banner_name.setText(MegoUserSDK.getFirstname(this, setValue(basic_setup.firstname)));
            else
            {
                banner_name.setText(MegoUserSDK.getFirstname(this, setValue(basic_setup.firstname))+" "+setValue(basic_setup.lastname));
            }

            // Without a picture frame, the name block gets weight 4 and the extra row appears with
            // the top margin. The last-name block below sets the same values, so either name field
            // alone is enough to trigger it.
            if (!fields.isProfilePicEnabled())
            {
                LinearLayout.LayoutParams old_fnamelname = (LinearLayout.LayoutParams) old_fname_lname.getLayoutParams();
                old_fnamelname.weight = 4f;
                old_fname_lname.setPadding(0, 0, 0, 0);
                new_fname_lname.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams) new_fname_lname.getLayoutParams();
                int margin = MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
                new_fnamelname.setMargins(0, margin, 0, 0);
            }
        }

        if (fields.isLNameEnabled())
        {
            ed_lname.setVisibility(View.VISIBLE);
            ed_lname_TextInputLayout.setVisibility(View.VISIBLE);
            ed_lname.setText(setValue(basic_setup.lastname));
            if (!fields.isProfilePicEnabled()) {
                LinearLayout.LayoutParams old_fnamelname = (LinearLayout.LayoutParams) old_fname_lname.getLayoutParams();
                old_fnamelname.weight = 4f;
                old_fname_lname.setPadding(0, 0, 0, 0);
                new_fname_lname.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams) new_fname_lname.getLayoutParams();
                int margin = MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
                new_fnamelname.setMargins(0, margin, 0, 0);
            }
        }

        if (fields.isAgeEnabled())
        {
            ed_age.setVisibility(View.VISIBLE);
            ed_age_TextInputLayout.setVisibility(View.VISIBLE);
            // An age of 0 means no age group, so the field is left empty.
            if (user_age != 0)
                ed_age.setText(String.valueOf(user_age));
            // Age alone in its row takes the full width; the top margin is added only when there
            // is no picture frame above.
            if(!fields.isGenderEnabled())
            {
                LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_age.getLayoutParams();
                layoutParams_age.weight = 2f;
                int margin = MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
                if(fields.isProfilePicEnabled())
                    layoutParams_age.setMargins( 0, 0, 0, 0);
                else
                    layoutParams_age.setMargins( 0, margin, 0, 0);
            }
        }


        if (fields.isGenderEnabled())
        {
            gender_layout.setVisibility(View.VISIBLE);
            if (!setValue(basic_setup.gender).equalsIgnoreCase(""))
                gender_spinner.setText(setValue(basic_setup.gender));
            if(!fields.isAgeEnabled())
            {
                LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) gender_layout.getLayoutParams();
                layoutParams_age.weight = 2f;
                layoutParams_age.setMargins( 0, 0, 0, 0);
            }
        }

        if (fields.isProfilePicEnabled())
        {
            profilepic_frame.setVisibility(View.VISIBLE);
            String image_link = mShare.getUser_ImgPath();

            // Both the circular image and the small icon open the gallery picker.
            image_circular.setOnClickListener(pick_image);
            setuserIcon_id.setOnClickListener(pick_image);

            image_circular.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_profilesetup_cir_image_width_height);
            image_circular.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.megouser_profilesetup_cir_image_width_height);

            System.out.println("<<<checking profile imagepath =" + image_link);
            // A stored path of "NA" or empty shows the default drawable; any other path is loaded
            // and rounded by ImageLoader, and the small icon is shown.
            if (!image_link.equalsIgnoreCase("NA") && !image_link.equalsIgnoreCase("")) {
                setuserIcon_id.setVisibility(View.VISIBLE);
                imageLoader.DisplayRoundedImage(mShare.getUser_ImgPath(), this, image_circular);
            } else
           {
                image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_maximtwo_default));
                image_circular.setImageResource(R.drawable.megouser_maximtwo_default);
            }
            // With no name fields beside it, the picture frame takes weight 4 of the row.
            if(!fields.isFNameEnabled() && !fields.isLNameEnabled())
            {
                LinearLayout.LayoutParams chonePicFrame = (LinearLayout.LayoutParams) profilepic_frame.getLayoutParams();
                chonePicFrame.weight = 4f;
            }
        }

        if (fields.isPhoneEnabled())
        {
            contact_layout.setVisibility(View.VISIBLE);

            // The saved country code is used whenever the profile holds one. Otherwise the
            // device-based default from getCountryCode applies.
            if (!setValue(basic_setup.countrycode).equalsIgnoreCase(""))
                c_code = basic_setup.countrycode;

            // When neither the profile nor an earlier value gives a code, the device-based default
            // from getCountryCode is used.
            if (setValue(c_code).equalsIgnoreCase(""))
                getCountryCode();

            String txt_ccodeText = String.format(getString(R.string.megouser_plus), c_code);
            txt_ccode.setText(txt_ccodeText);

            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) {
                // Example: with c_code "44" and stored phoneno "4412345678", the field shows
                // "12345678" and the banner shows the full number. The stored number is expected
                // to start with the code.
                ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
                banner_phone.setText(setValue(basic_setup.phoneno));

            }

            // The verify button appears only when a number is stored and getVerify_No is set; the
            // non-short-circuit & evaluates both sides but gives the same result as &&.
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & mShare.getVerify_No())
            {
                btn_verifymobile.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refills the fields from a freshly fetched basic_setup without changing visibility or layout,
     * applies the phone verification status, fills custom fields by tag and closes the loading
     * dialog. Unlike manageViews, it reads the registration config's own field set rather than the
     * channel's.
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
            } else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+"))
            {
                user_age = 65;
            }
        }

        // year is computed from the current year rather than from its previous value, so repeated
        // refreshes do not subtract the age twice.
        year = Calendar.getInstance().get(Calendar.YEAR) - user_age;

        Basic basic = regConfig.configDetails.basic;
        Fields fields = basic.fields;
        AddressFeilds addressFeilds = fields.addressfields;

        if (fields.isGeneralEnabled())
        {
            if (fields.isBDayEnabled())
                txt_birthday.setText(setValue(basic_setup.birthday));
            if (fields.isAnnivEnabled())
                txt_annvrsry.setText(setValue(basic_setup.anniversary));
            if (fields.isRelationEnabled()) {
                if (!setValue(basic_setup.relationship).equalsIgnoreCase(""))
                    spinner_relation.setText(setValue(basic_setup.relationship));
                if (setValue(basic_setup.relationship).equalsIgnoreCase("Single"))
                    annvrsy_layout.setVisibility(View.GONE);
            }
        }

        if (addressFeilds.isEnabled())
        {
            String[] addr = {"", ""};
            if (!setValue(basic_setup.address).equalsIgnoreCase(""))
                addr = setValue(basic_setup.address).split("#");
            if (addressFeilds.isAddLine1Enabled() && addr.length > 0)
                ed_address1.setText(setValue(addr[0]));
            if (addressFeilds.isAddLine2Enabled() && addr.length == 2)
                ed_address2.setText(setValue(addr[1]));
            if (addressFeilds.isCityEnabled())
                ed_city.setText(setValue(basic_setup.city));
            if (addressFeilds.isCountryEnabled() && !setValue(basic_setup.country).equalsIgnoreCase(""))
                spinner_country.setText(setValue(basic_setup.country));
            if (addressFeilds.isPCodeEnabled())
                ed_postalcode.setText(setValue(basic_setup.postal));
            if (addressFeilds.isStateEnabled())
                ed_state.setText(setValue(basic_setup.state));
        }

        if (fields.isFNameEnabled()) {
            String fname =  MegoUserSDK.getFirstname(this, setValue(basic_setup.firstname));
            ed_fname.setText(fname);

            if(!fields.isLNameEnabled())
                banner_name.setText(fname);
            else
            {
                banner_name.setText(fname + " " + setValue(basic_setup.lastname));
            }

            // Moves the cursor to the end of the first name so the user continues typing after it.
            ed_fname.setSelection(setValue(fname).length());
        }

        if (fields.isLNameEnabled()) {
            ed_lname.setText(setValue(basic_setup.lastname));
        }

        if (fields.isAgeEnabled()) {
            if (user_age != 0)
                ed_age.setText(String.valueOf(user_age));
        }


        if (fields.isGenderEnabled())
        {
            if (!setValue(basic_setup.gender).equalsIgnoreCase(""))
                gender_spinner.setText(setValue(basic_setup.gender));
        }

        if (fields.isProfilePicEnabled())
        {
            String image_link = mShare.getUser_ImgPath();
            System.out.println("<<<checking MegoUserProfileSetUpNew.updateValues image_link " + image_link);
            if (!image_link.equalsIgnoreCase("NA") && !image_link.equalsIgnoreCase("")) {
                setuserIcon_id.setVisibility(View.VISIBLE);
                imageLoader.DisplayRoundedImage(mShare.getUser_ImgPath(), this, image_circular);
            } else
            {
                image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_maximtwo_default));
                image_circular.setImageResource(R.drawable.megouser_maximtwo_default);
            }
        }

        if (fields.isPhoneEnabled())
        {
            if (!setValue(basic_setup.countrycode).equalsIgnoreCase(""))
                c_code = basic_setup.countrycode;

            if (setValue(c_code).equalsIgnoreCase(""))
                getCountryCode();

            String txt_ccodeText = String.format(getString(R.string.megouser_plus), c_code);
            txt_ccode.setText(txt_ccodeText);

            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) {
                ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
                banner_phone.setText(setValue(basic_setup.phoneno));
            }
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & mShare.getVerify_No()) {
                btn_verifymobile.setVisibility(View.VISIBLE);
            }

            System.out.println("<<<checking ProfileSetup.updateValues " + basic_setup.phoneno_status);
            // Status 1 counts as verified: it is stored in MegoUserData, the verify button no
            // longer reacts, and the number and code are locked unless the account was registered
            // by email. Any other status stores false and unlocks them.
            if (basic_setup.phoneno_status == 1) {
                mShare.setSMSVerificationStatus(true);
                btn_verifymobile.setOnClickListener(null);
                txt_verification_status.setText(getString(R.string.megouser_Verified));
                System.out.println("<<<checking profilesetup onPostResume1 " + mShare.getReg_mode());
                if(!mShare.getReg_mode().equalsIgnoreCase("email"))
                {
                    ed_contact.setEnabled(false);
                    txt_ccode.setEnabled(false);
                }
            } else {
                mShare.setSMSVerificationStatus(false);
                btn_verifymobile.setOnClickListener(this);
                txt_verification_status.setText(getString(R.string.megouser_logreg_notverified));
                System.out.println("<<<checking profilesetup onPostResume2 " + mShare.getReg_mode());
                if(!mShare.getReg_mode().equalsIgnoreCase("email"))
                {
                    ed_contact.setEnabled(true);
                    txt_ccode.setEnabled(true);
                }
            }


        }

        // Server custom values are matched to fields by their id tag; ids with no matching field
        // on screen are skipped.
        for (int i = 0; i < basic_setup.custom.size(); i++)
        {
            System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom ");
            ProfileCustomField customField = basic_setup.custom.get(i);
            EditText editText = (EditText) layout_custom.findViewWithTag(customField.id);
            if (editText != null)
            {
                System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom if");
                editText.setText(setValue(customField.value));
            }
        }

        // This is where the loading dialog from onResume closes on success; on a failed fetch the
        // callback in onResume closes it.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Maps null and "NA" in any case to an empty string; every other value passes through
     * unchanged.
     */
    private String setValue(String data)
    {
        return data == null || data.equalsIgnoreCase("NA") ? "" : data;
    }

    /**
     * On every return to the screen, for example from MegoUserCSmsVerification, it reapplies the
     * verification state stored in MegoUserData. It then fetches the server profile, but only
     * until one fetch has succeeded.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        System.out.println("<<<checking profilesetup onResume " + regConfig.configDetails.basic.fields.isPhoneEnabled());
        if (regConfig.configDetails.basic.fields.isPhoneEnabled()) {
            System.out.println("<<<checking profilesetup onResume " + basic_setup.phoneno_status);

            if (mShare.getSMSVerificationStatus()) {
                btn_verifymobile.setOnClickListener(null);
                txt_verification_status.setText(getString(R.string.megouser_Verified));
                System.out.println("<<<checking profilesetup onResume " + mShare.getReg_mode());
                if(!mShare.getReg_mode().equalsIgnoreCase("email"))
                {
                    ed_contact.setEnabled(false);
                    txt_ccode.setEnabled(false);
                }
            } else {
                btn_verifymobile.setOnClickListener(this);
                txt_verification_status.setText(getString(R.string.megouser_logreg_notverified));
                System.out.println("<<<checking profilesetup onPostResume2 " + mShare.getReg_mode());
                if (!mShare.getReg_mode().equalsIgnoreCase("email"))
                {
                    ed_contact.setEnabled(true);
                    txt_ccode.setEnabled(true);
                }
            }
        }

        if (!fetchProfile)
        {
            System.out.println("surender profile onPostResume");
            dialog = MegoUserController.startProgressDialog(this, "Loading...");
            dialog.show();
            AccountHandler accountHandler = new AccountHandler(MegoUserProfileSetUpNew.this);
            // On success the callback sets fetchProfile, replaces basic_setup and calls
            // updateValues, which closes the dialog. On an error it only closes the dialog, and
            // the screen keeps the cached values.
            accountHandler.fetchProfileDetails(new IFetchAccount() {
                public void onComplete(MegoUserException meUserException, ProfileDetailsResponse profileDetailsResponse) {
                    System.out.println("<<<checking ProfileSetup.onComplete " );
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
     * Dispatches clicks by view id; the date rows open pickers and the gender, relationship and
     * country rows open list dialogs.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.heading_address)
        {
            if (layout_address.getVisibility() == View.GONE)
            {
                layout_address.setVisibility(View.VISIBLE);
                sendScroll();
            } else if (layout_address.getVisibility() == View.VISIBLE)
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
            // Skipping reports an exception with code 122 to the callback and closes the screen
            // without saving.
            if(iProfileCallback != null)
                iProfileCallback.onDone(new MegoUserException(122, "User skipped profile setup"));
            finish();
        }
        else if (id == R.id.btn_save)
        {
            saveProfile();
        }
        else if (id == R.id.btn_verifymobile)
        {
            System.out.println("<<<checking " + mShare.getUserContac());
            // Before the verification screen opens, the contact is stored as "code:number", for
            // example "44:12345678".
            mShare.setUserContact(c_code + ":" + ed_contact.getText().toString().trim());
            System.out.println("<<<checking " + mShare.getUserContac());
            verifyMobile();
        }
        else if (id == R.id.back_img)
        {
            onBackPressed();
        }
    }
    /**
     * Runs the parent's saveProfile first. For an email-registered account that already has a
     * verified contact, a changed number needs confirmation through numberUpdate, and the save
     * continues only if the user answers yes. In every other case it saves at once.
     */
    @Override
    public void saveProfile()
    {
        super.saveProfile();
        if(mShare.getReg_mode().equals("email") && !mShare.getUserContac().equals("NA") && mShare.getSMSVerificationStatus())
        {
            if(!checkContact())
            {
                System.out.println("<<<checking profile if -- "+checkContact() + "----"+mShare.getUserContac().equals("NA") +"----"+mShare.getSMSVerificationStatus());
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
            System.out.println("<<<checking profile else -- "+" ----"+mShare.getUserContac().equals("NA") +"----"+mShare.getSMSVerificationStatus());
            processSaveClick();
        }
    }

    // Compares the entered number (without the leading '+') with the stored one
    private boolean checkContact()
    {
        boolean result = true;
        if(ed_contact.getVisibility() == View.VISIBLE)
        {
            // A hidden contact counts as unchanged. Example: label "+44" and field "12345678" give
            // "+4412345678"; the part after the '+' is "4412345678", which is compared with
            // phoneno.
            String filledContact = txt_ccode.getText().toString() + ed_contact.getText().toString();
            System.out.println("<<<checking profile "+filledContact+basic_setup.phoneno);
            result = filledContact.split("\\+")[1].equals(basic_setup.phoneno);
        }
        return result;
    }

    /**
     * Refuses while a picture upload runs. Otherwise fetchInfo builds the request and sets the
     * check flags, and the request is sent only if any required picture exists and all three
     * categories passed. When a category fails, the only feedback is the field errors that getText
     * set.
     */
    private void processSaveClick()
    {
        if (!isUpdatingPicture)
        {
            UserProfileDetails.ProfileBuilder profileSetupRequest = fetchInfo();
            // A hidden age field sends "NA" as the age group; a visible one sends its trimmed
            // text.
            String age = "NA";
            if (ed_age.getVisibility() == View.VISIBLE)
                age = ed_age.getText().toString().trim();

            if (profilepic_frame.getVisibility() == View.VISIBLE && (mShare.getUser_ImgPath().equals("NA") || mShare.getUser_ImgPath().equals("")) && user_pic == null)
                checkProfilePic = false;
            else
                checkProfilePic = true;

            if (checkProfilePic)
            {
                System.out.println("<<<checking zomato profileset up " + profileSetupRequest + checkBasic + checkGeneral + checkAddress);

                if (profileSetupRequest != null && checkBasic && checkGeneral && checkAddress)
                {
                    profileSetupRequest.setAgegroup(age);
                    // user_details is kept so that onResponseObtained can write the saved values
                    // to the local database once the server accepts them.
                    user_details = profileSetupRequest.build();

                    // Response type 8 marks this request; onResponseObtained and onErrorObtained
                    // branch on that value.
                    MegoUserController controller = new MegoUserController(this, this, 8, true);
                    controller.makeProfileSetup_Request(user_details.jsonObject);
                }
            } else
            {
                MegoUserUtility.display(this, "Please upload a picture");
            }
        } else
            MegoUserUtility.display(this, "Profile update is in progress");
    }

    /**
     * Handles the gallery result: it resolves a file path for the chosen URI, cuts the image to a
     * square thumbnail of the dimension's size and shows it. Any exception, such as a missing
     * result intent, is printed and the picture stays as it was.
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
                Uri imgUri = data.getData();
                String imgPath;
                Cursor cursor = getContentResolver().query(imgUri, null, null, null, null);

                // Without a cursor from the content resolver, the URI's own path is used;
                // otherwise the MediaStore DATA column of the first row is used.
                if (cursor == null)
                    imgPath = imgUri.getPath();
                else
                {
                    try
                    {
                        cursor.moveToFirst();
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        imgPath = cursor.getString(idx);
                    } finally
                    {
                        cursor.close();
                    }
                }
                System.out.println("<<<checking imgpath " + imgPath);

                // Paths of two characters or fewer are ignored.
                if (imgPath != null && imgPath.length() > 2)
                {
                    int height = getResources().getDimensionPixelSize(R.dimen.megouser_maxim_profilesetup_cir_image_width_height);
                    // A remote path is downloaded, and the picture is set when the download
                    // finishes, so this thread does not wait for it.
                    if (imgPath.contains("http"))
                    {
                        new MegoUserUtility.DownloadImage() {
                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                user_pic = ThumbnailUtils.extractThumbnail(bitmap, height, height);
                                image_circular.setImageBitmap(user_pic);
                            }
                        }.execute(imgPath);
                    } else
                    {
                        // A local file is decoded by MegoUserUtility.decodeFile, then
                        // ThumbnailUtils crops a centered height×height square from it.
                        user_pic = ThumbnailUtils.extractThumbnail(MegoUserUtility.decodeFile(new File(imgPath), 128), height, height);
                        image_circular.setImageBitmap(user_pic);
                    }
                }
                } finally
                {
                if (pfd != null)
                    pfd.close();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Both pickers open at the shared year, month and day, so each one starts at the last date
     * picked in either picker, or at the age-adjusted start date.
     */
    @SuppressLint("InlinedApi")
    private Dialog showPicker(int id)
    {
        return id == BDAY_PICK ? new DatePickerDialog(this, bday_Listener, year, month, day) :
                new DatePickerDialog(this, anni_Listener, year, month, day);
    }

    private final DatePickerDialog.OnDateSetListener bday_Listener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int p_year, int p_month, int p_day) {
            year = p_year;
            month = p_month;
            day = p_day;
            // With age visible, the birth year must equal the current year minus the typed age, one
            // year more if the birthday is still to come this year. An empty or unparseable age
            // counts as 0, so only dates within the past year are accepted. On a mismatch the
            // label keeps its old text.
            if (ed_age.getVisibility() == View.VISIBLE)
            {
                int age = 0;
                try
                {
                    age = Integer.parseInt(ed_age.getText().toString().trim());
                }catch (Exception e)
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
                System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "+year+" "+calendar.get(Calendar.YEAR));
                // Example: with age 20 typed and a birthday earlier in the year than today, age
                // stays 20, so the picked year must be the current year minus 20.
                if (year == calendar.get(Calendar.YEAR))
                {
                    System.out.println("<<<checking MegoUserProfileSetUp.onDateSet correct");
                    // Calendar months are 0-based, hence month + 1; the label reads day/month/year
                    // without zero padding, for example 5/3/1990.
                    txt_birthday.setText(day + "/" + (month + 1) + "/" + year);
                    txt_birthday.setError(null);
                } else
                {
                    System.out.println("<<<checking MegoUserProfileSetUp.onDateSet error");
                    MegoUserUtility.display(MegoUserProfileSetUpNew.this, "Age and Date of birth field does not matched");
                }
            } else
            {
                txt_birthday.setText(day + "/" + (month + 1) + "/" + year+" ");
            }
        }
    };

    /**
     * This also overwrites the shared date fields, so the birthday picker next opens at the
     * anniversary date.
     */
    private final DatePickerDialog.OnDateSetListener anni_Listener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int p_year, int p_month, int p_day) {
            year = p_year;
            month = p_month;
            day = p_day;
            txt_annvrsry.setText(day + "/" + (month + 1) + "/" + year+" ");
        }
    };

    /**
     * Only type 8 (profile save) is handled. With a status of 1 or more, it stores the status, the
     * id and token when valid, and the names, then writes each valid field to the local database,
     * caches the profile, reports success and finishes, uploading a picked picture first. A status
     * below 1 does nothing.
     */
    @Override
    public void onResponseObtained(Object response, int responseType, boolean isCachedData)
    {
        Gson mapper = new Gson();
        if (responseType == 8)
        {
            try
            {
                mShare.setCCode(c_code);
                RegMultiResponse reg_response = mapper.fromJson(response.toString(), RegMultiResponse.class);
                if (reg_response.status >= 1)
                {
                    mShare.setUser_Status(reg_response.status);
                    if (MegoUserUtility.isValid(reg_response.mewardid)) {
                        authorisedPreference.setMewardId(reg_response.mewardid);
                        mShare.setMewardId(reg_response.mewardid);
                    }
                    if (MegoUserUtility.isValid(reg_response.tokenkey)) {
                        authorisedPreference.setTokenKey(reg_response.tokenkey);

                        mShare.setTokenKey(reg_response.tokenkey);
                    }
                    // fetchInfo runs again here to read the names from the current views; this
                    // also rebuilds profileBuilder and reruns validation on every field.
                    UserProfileDetails userProfileDetails = fetchInfo().build();
                    mShare.setUserLastName(userProfileDetails.getLastname());
                    mShare.setUserFirstName(userProfileDetails.getFirstname());


                    // This local AuthorisedPreference shadows the field of the same name; it
                    // stores the display name as the first name, or the email when there is no
                    // valid first name.
                    AuthorisedPreference authorisedPreference = new AuthorisedPreference(MegoUserProfileSetUpNew.this);
                    if (isValid(user_details.getFirstname()))
                        authorisedPreference.setString("user_first_name", user_details.getFirstname());

                    else if (isValid(user_details.getEmail()))
                        authorisedPreference.setString("user_first_name", user_details.getEmail());

                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getFirstname());
                    if (isValid(user_details.getFirstname()))
                        regDb.updateCustomFeild(MegoUserUtility.getFirstNameField(user_details.getFirstname()));

                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getLastname());
                    if (isValid(user_details.getLastname()))
                        regDb.updateCustomFeild(MegoUserUtility.getLastNameField(user_details.getLastname()));

                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getAgegroup());
                    if (isValid(user_details.getAgegroup()))
                        regDb.updateCustomFeild(MegoUserUtility.getAgeGroupField(user_details.getAgegroup()));

                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getGender());
                    if (isValid(user_details.getGender()))
                        regDb.updateCustomFeild(MegoUserUtility.getGenderField(user_details.getGender()));

                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getBirthday());
                    if (isValid(user_details.getBirthday()))
                        regDb.updateCustomFeild(MegoUserUtility.getBirthdayField(user_details.getBirthday()));

                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getAddress());
                    if (isValid(user_details.getAddress()) && !user_details.getAddress().equals("#") && user_details.getAddress().contains("#"))
                    {
                        String[] data = user_details.getAddress().split("#", -1);
                        regDb.updateCustomFeild(MegoUserUtility.getAddressField(data[0]));
                        regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(data[1]));
                    } else
                    {
                        regDb.updateCustomFeild(MegoUserUtility.getAddressField(user_details.getAddress()));
                        regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(user_details.getAddress()));
                    }
                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getCity());
                    if (isValid(user_details.getCity()))
                        regDb.updateCustomFeild(MegoUserUtility.getCityField(user_details.getCity()));

                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getState());
                    if (isValid(user_details.getState()))
                        regDb.updateCustomFeild(MegoUserUtility.getStateField(user_details.getState()));

                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getPostal());
                    if (isValid(user_details.getPostal()))
                        regDb.updateCustomFeild(MegoUserUtility.getPostalField(user_details.getPostal()));

                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getCountry());
                    if (isValid(user_details.getCountry()))
                        regDb.updateCustomFeild(MegoUserUtility.getCountryField(user_details.getCountry()));


                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getRelationship());
                    if (isValid(user_details.getRelationship()))
                        regDb.updateCustomFeild(MegoUserUtility.getRelationshipField(user_details.getRelationship()));

                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getAnniversary());
                    if (isValid(user_details.getAnniversary()))
                        regDb.updateCustomFeild(MegoUserUtility.getAnniversaryField(user_details.getAnniversary()));

                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getCountryCode());
                    if (isValid(user_details.getCountryCode()))
                        regDb.updateCustomFeild(MegoUserUtility.getCountryCodeField(user_details.getCountryCode()));

                    System.out.println("<<<checking MainActivity.onDone user updating db "+user_details.getPhoneno());
                    if (isValid(user_details.getPhoneno()))
                        regDb.updateCustomFeild(MegoUserUtility.getPhoneFeild(user_details.getPhoneno()));

                    ArrayList<ProfileCustomField> feildValues = user_details.getCustom_fields();
                    for (int i = 0; i < feildValues.size(); i++)
                    {
                        ProfileCustomField profileCustomField = feildValues.get(i);
                        if (isValid(profileCustomField.value))
                            regDb.updateCustomFeild(profileCustomField);
                    }

                    // The cached basic info is written from basic_setup, the profile as last
                    // loaded, not from the values just saved in user_details.
                    mShare.setBasicInfo(MegoUserUtility.writeValueAsString(basic_setup));

                    onProfileUpdated(true, reg_response.msg);

                    // A new picture is uploaded only after the profile save succeeds; without one
                    // the screen finishes right away.
                    if (user_pic != null)
                    {
                        isUpdatingPicture = true;

                        savePicture();

                        System.out.println("<<<checking profilepic userpic " + user_pic);
                        MegoUserUtility.display(this, "Uploading profile picture...");
                        MegoUserUtility.getInstance().getBase64String(user_pic, new MegoUserUtility.IImageEncoder()
                        {
                            public void onDone(final String base64string)
                            {
                                System.out.println("<<<checking profilepic getBase64String " + base64string);
                                // On success it finishes. On failure it records the failure, saves
                                // again and makes one second attempt, then finishes whatever that
                                // attempt returns.
                                ProfilePicHandler.updateProfilePicture(MegoUserProfileSetUpNew.this, base64string, new ProfilePicHandler.ProfilePic() {
                                    public void onDone(Object response, boolean success) {
                                        if (success)
                                        {
                                            uploadPicture(true, response.toString());
                                            System.out.println("<<<checking ProfileSetup.onDone update in first ");
                                            onFinish();
                                        } else {
                                            // Retry the upload once
                                            uploadPicture(false, response.toString());
                                            savePicture();
                                            ProfilePicHandler.updateProfilePicture(MegoUserProfileSetUpNew.this, base64string, new ProfilePicHandler.ProfilePic()
                                            {
                                                public void onDone(Object response, boolean success)
                                                {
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
                    } else
                    {
                        System.out.println("<<<checking ProfileSetup.onResponseObtained profile pic not change ");

                        onFinish();
                    }
                }
            } catch (Exception e)
            {
                // A response that cannot be parsed is only printed; the screen stays open and the
                // callback is not called.
                e.printStackTrace();
            }
        }
    }

    /**
     * Stricter than setValue: also rejects text that is blank after trimming, and answers whether
     * a value may be stored rather than converting it.
     */
    private boolean isValid(String text)
    {
        return text != null && !text.equalsIgnoreCase("NA") && !text.trim().equals("");
    }

    @Override
    public void onBackPressed()
    {
        // Back is ignored while the picture upload runs, so the upload callbacks can still finish
        // the screen.
        if (!isUpdatingPicture)
            super.onBackPressed();
    }

    /**
     * Recycles the thumbnail so its pixel memory is freed, reports success to the callback with a
     * null exception, and closes the screen.
     */
    private void onFinish()
    {
        if (user_pic != null)
        {
            user_pic.recycle();
            user_pic = null;
        }
        MegoUserUtility.display(this, "Profile Updated");
        if(iProfileCallback != null)
            iProfileCallback.onDone(null);
        finish();
    }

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
     * The positive button runs the given listener, which continues the save; the negative button
     * only closes the dialog, so nothing is saved.
     */
    private void numberUpdate(DialogInterface.OnClickListener onClickListener)
    {
        new AlertDialog.Builder(this)
                .setTitle("WARNING")
                .setMessage("Your verified contact will be removed from your account. Do you really want to update your Mobile Number?")
                .setPositiveButton(android.R.string.yes, onClickListener)
                .setNegativeButton(android.R.string.no, null)
                .create()
                .show();
    }

    @Override
    public void onErrorObtained(String errormsg, int responseType)
    {
        // A type 8 error body is parsed like a success response: status 5 shows the
        // already-registered dialog, and any other status reports failure and shows the server
        // message. Type 20 is treated as a failed picture upload. Parse failures are ignored.
        Gson mapper = new Gson();
        try
        {
            if (responseType == 8)
            {
                RegMultiResponse reg_response = mapper.fromJson(errormsg, RegMultiResponse.class);
                if (reg_response.status == NUMBER_ALREADY_USED)
                {
                    numberAlreadyUsed();
                }
                else
                {
                    onProfileUpdated(false, reg_response.msg);
                    MegoUserUtility.display(this, reg_response.msg);
                }
            } else if (responseType == 20)
            {
                uploadPicture(false, errormsg);
                MegoUserUtility.display(this, errormsg);
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * Resets the three category flags, takes a fresh builder from the SDK's user object, then runs
     * the checks, each of which writes values and may clear its flag. Callers must read
     * checkBasic, checkGeneral and checkAddress only after this call.
     */
    private UserProfileDetails.ProfileBuilder fetchInfo()
    {
        checkGeneral = checkBasic = checkAddress = true;
        profileBuilder = SDK.getInstance(this, null).getUserObject();
        checkBasic();
        checkGeneral();
        checkAddress();
        checkCustomFields();
        return profileBuilder;
    }

    private void checkAddress()
    {
        String address = getText(ed_address1, CAT_ADDRESS, isAddressline1Mandatory())
                + "#" + getText(ed_address2, CAT_ADDRESS, isAddressline2Mandatory());
        if (address.equals("NA#NA"))
            address = "NA";
        profileBuilder.setAddress(address);
        profileBuilder.setCity(getText(ed_city, CAT_ADDRESS, isCityMandatory()));
        profileBuilder.setState(getText(ed_state, CAT_ADDRESS, isStateMandatory()));
        profileBuilder.setPostal(getText(ed_postalcode, CAT_ADDRESS, isPostaCodeMandatory()));

        String country = "NA";
        // Country is read only when its whole row is visible; otherwise "NA" is sent.
        if(country_layout.getVisibility() == View.VISIBLE)
        {
            country = getText(spinner_country, CAT_ADDRESS, isCountryMandatory());
        }
        profileBuilder.setCountry(country);
    }

    private void checkGeneral()
    {
        // A hidden birthday sends an empty string, while hidden relationship and anniversary send
        // "NA".
        String bday = "";
        if(birthday_layout.getVisibility() == View.VISIBLE)
        {
            bday = getText(txt_birthday, CAT_GENERAL, fields.isBDayMandatory());
        }
        profileBuilder.setBirthday(bday);

        String relation = "NA";
        if(relation_layout.getVisibility() == View.VISIBLE)
        {
            relation = getText(spinner_relation, CAT_GENERAL, fields.isRelationMandatory());
        }
        profileBuilder.setRelationship(relation);

        String anniv = "NA";
        if (annvrsy_layout.getVisibility() == View.VISIBLE)
            anniv = getText(txt_annvrsry, CAT_GENERAL, fields.isAniverseryMandatory());
        profileBuilder.setAnniversary(anniv);
    }

    private void checkBasic()
    {
        profileBuilder.setFirstname(getText(ed_fname, CAT_BASIC, fields.isFNameMandatory()));
        profileBuilder.setLastname(getText(ed_lname, CAT_BASIC, fields.isLNameMandatory()));
        // Age is only validated here; processSaveClick reads its value and sets it as the age
        // group.
        getText(ed_age, CAT_BASIC, fields.isAgeMandatory());
        if (gender_layout.getVisibility() == View.VISIBLE)
            profileBuilder.setGender(getText(gender_spinner, CAT_BASIC, fields.isGenderMandatory()));
        if (contact_layout.getVisibility() == View.VISIBLE)
        {
            // A non-empty number gets c_code in front, for example "44" and "12345678" give
            // "4412345678"; an empty number is sent empty. The code itself is always set
            // alongside.
            String contact = getText(ed_contact, CAT_BASIC, fields.isPhoneMandatory());
            if (!contact.equals(""))
                profileBuilder.setPhoneno(c_code + contact);
            else
                profileBuilder.setPhoneno(contact);
            profileBuilder.setCountryCode(c_code);
            // This reads the contact again only to store "label:number" in MegoUserData; the
            // repeated checks may set the same errors a second time, with no other effect.
            mShare.setUserContact(getText(txt_ccode, CAT_BASIC, fields.isPhoneMandatory()) + ":" + getText(ed_contact, CAT_BASIC, fields.isPhoneMandatory()));
        }
        if(MegoUser.isAnonymous())
        {
            // Only anonymous users send an email from this screen; the field is locked for all
            // others.
            profileBuilder.setAnonymousEmail(getText(ed_email, CAT_BASIC, fields.isEmailMandatory()));
        }
    }


    // Returns the trimmed text, or "NA" for hidden fields; marks the category as failed on missing or invalid input
    private String getText(EditText editText, int type, boolean isMandatory)
    {
        // Mandatory and empty gives "Required". Non-empty text, mandatory or not, is checked by
        // isInvalid and gets "Not valid" on failure. An optional empty field is not checked, so
        // any earlier error on it stays.
        String text = "NA";
        if (editText != null && editText.getVisibility() == View.VISIBLE)
        {
                System.out.println("<<<checking surender isMandatory " + isMandatory + "---" + type + "----" + editText.getHint());
                text = editText.getText().toString().trim();
                if (isMandatory) {
                    if (TextUtils.isEmpty(text)) {
                        System.out.println("<<<checking ProfileSetup.getText()s " + editText.toString());
                        setError(type);
                        if (testError(type))
                            editText.setError("Required");
                    } else {
                        if (isInvalid(editText, type)) {
                            System.out.println("<<<checking checkValidation " + editText.toString());
                            setError(type);
                            if (testError(type))
                                editText.setError("Not valid");
                        }
                        else
                        {
                            editText.setError(null);
                        }
                    }
                }
                else
                {
                    if(!TextUtils.isEmpty(text))
                    {
                        if (isInvalid(editText, type)) {
                            System.out.println("<<<checking checkValidation " + editText.toString());
                            setError(type);
                            if (testError(type))
                                editText.setError("Not valid");
                        }
                        else
                        {
                            editText.setError(null);
                        }
                    }
                }
        }
        return text;
    }

    // Returns true when the field's content is invalid
    private boolean isInvalid(EditText editText, int type)
    {
        // result means valid here and is turned around on return. Age above 150 fails, names must
        // match NAMEPATTERN, and a contact shorter than 7 characters fails, for example "123456".
        // All other fields always pass.
        boolean result = true;
            if (editText == ed_age)
            {
                if(Integer.parseInt(editText.getText().toString()) > AGE_VALIDATION)
                {
                    result =false;
                }
            }
            else if (editText == ed_fname)
            {
                System.out.println("<<<checking checkValidation ed_fname1 ");
                if(!MegoUserUtility.NAMEPATTERN.matcher(ed_fname.getText().toString()).matches())
                {
                    System.out.println("<<<checking checkValidation ed_fname2 ");
                    result = false;
                }
            }
            else if (editText == ed_lname)
            {
                System.out.println("<<<checking checkValidation ed_lname1 ");
                if(!MegoUserUtility.NAMEPATTERN.matcher(ed_lname.getText().toString()).matches())
                {
                    System.out.println("<<<checking checkValidation ed_lname2 ");
                    result = false;
                }
            }
            else if (editText == ed_contact)
            {
                System.out.println("<<<checking checkValidation ed_contact ");
                if(ed_contact.getText().toString().trim().length() < 7)
                {
                    result = false;
                }
            }
        return !result;
    }

    // Returns true when the birthday year does not match the entered age
    private boolean isInvalid(TextView editText,int type)
    {
        // Only the birthday is checked, and only while the age field is visible; every other label
        // passes. The date is parsed as dd/MM/yyyy.
        boolean result = false;
        if (editText == txt_birthday && ed_age.getVisibility() == View.VISIBLE)
        {
            Date date = MegoUserUtility.getInDateFormate(editText.getText().toString(), "dd/MM/yyyy");
            Calendar datecalendar = Calendar.getInstance();
            datecalendar.setTime(date);
            if (ed_age.getVisibility() == View.VISIBLE)
            {
                int age = 0;
                try
                {
                    age = Integer.parseInt(ed_age.getText().toString().trim());
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                // For an age of 30, the birthday's year must be 30 below the current year (31 if
                // the birthday is still to come this year). An unparseable age counts as 0.
                if (datecalendar.get(Calendar.MONTH) > calendar.get(Calendar.MONTH) || (datecalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && datecalendar.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH)))
                {
                    age++;
                }
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age);
                System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "+year+" "+calendar.get(Calendar.YEAR));
                if (datecalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR))
                {
                    System.out.println("<<<checking MegoUserProfileSetUp.checkValidation correct");
                } else
                {
                    System.out.println("<<<checking MegoUserProfileSetUp.checkValidation error");
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * Java chooses the overload by static type, so EditText variables go to the EditText version
     * and the date labels, list labels and txt_ccode come here. The rules are the same, and the
     * error shows on the label.
     */
    private String getText(TextView textView, int type, boolean isMandatory)
    {
        String text = "NA";
        if (textView != null && textView.getVisibility() == View.VISIBLE)
        {
            System.out.println("<<<checking surender isMandatory " + isMandatory + "---" + type + "----" + textView.getId() + "---" + textView.getText());
            text = textView.getText().toString().trim();
            if (isMandatory)
            {
                if (TextUtils.isEmpty(text))
                {
                    System.out.println("<<<checking ProfileSetup.getText()s " + textView.toString());
                    setError(type);
                    if (testError(type))
                        textView.setError("Required");
                } else
                {
                    if (isInvalid(textView, type))
                    {
                        System.out.println("<<<checking checkValidation " + textView.toString());
                        setError(type);
                        if (testError(type))
                            textView.setError("Not valid");
                    }
                    else
                    {
                        textView.setError(null);
                    }
                }
            }
            else
            {
                if(!TextUtils.isEmpty(text))
                {
                    if (isInvalid(textView, type)) {
                        System.out.println("<<<checking checkValidation " + textView.toString());
                        setError(type);
                        if (testError(type))
                            textView.setError("Not valid");
                    }
                    else
                    {
                        textView.setError(null);
                    }
                }
            }
        }
        return text;
    }

    /**
     * Clears the flag for the given category; any other type leaves all flags unchanged.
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
     * An unknown category returns false, so its fields never show error text.
     */
    private boolean testError(int type)
    {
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

    /**
     * Waits 100 ms on a background thread, then posts the scroll through a Handler bound to the
     * calling UI thread, so the newly visible address block is laid out before the view scrolls to
     * the bottom.
     */
    private void sendScroll()
    {
        final Handler handler = new Handler();
        new Thread(new Runnable() {

            public void run()
            {
                try
                {
                    Thread.sleep(100);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the SMS verification screen; its outcome is read back from MegoUserData in onResume.
     */
    private void verifyMobile()
    {
        Intent intent = new Intent(this, MegoUserCSmsVerification.class);
        startActivity(intent);
    }

    /**
     * Shows the given items in a list dialog and writes the chosen one into the label, clearing
     * its error.
     */
    private void showDropDialog(final TextView textView, final String title, final String[] arrayList)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setIcon(null);
        builder.setItems(arrayList, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int item)
            {
                String strName = arrayList[item];
                textView.setText(strName);
                textView.setError(null);

                // Choosing "Single" hides the anniversary row, and any other choice shows it, but
                // only when the config enables anniversaries.
                if (title.equalsIgnoreCase("Relationship") && regConfig != null && isAnnivEnabled)
                {
                    if (textView.getText().toString().equalsIgnoreCase("Single"))
                    {
                        if (annvrsy_layout.getVisibility() == View.VISIBLE)
                            annvrsy_layout.setVisibility(View.GONE);
                    } else
                    {
                        annvrsy_layout.setVisibility(View.VISIBLE);
                    }
                }
                // A country choice is recognized by comparing the title with the megouser_Country
                // string. c_code comes from the list entry at the same index, so the country array
                // and countery_list must be in the same order.
                if (title.equalsIgnoreCase(getString(R.string.megouser_Country)))
                {
                    if (countery_list == null)
                        countery_list = MegoUserUtility.getCounteryInfoList(MegoUserProfileSetUpNew.this);
                    c_code = countery_list.get(item).zipcode;
                    System.out.println("<<<checking countrycode " + c_code);
                    String txt_ccodeText = String.format(getString(R.string.megouser_plus), c_code);
                    // The code label is updated only while it is enabled, that is, not locked by
                    // verification, though c_code changes either way.
                    if (txt_ccode.isEnabled())
                        txt_ccode.setText(txt_ccodeText);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each of these helpers looks up its key in the configured mandatory list; a null list makes
     * the field optional.
     */
    private boolean isAddressline1Mandatory()
    {
        return mandatoryFields != null && mandatoryFields.contains("addressline1");
    }

    private boolean isAddressline2Mandatory()
    {
        return mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("addressline2");
    }

    private boolean isCountryMandatory()
    {
        return mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("country");
    }

    private boolean isStateMandatory()
    {
        return mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("state");
    }

    private boolean isCityMandatory()
    {
        return mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("city");
    }

    private boolean isPostaCodeMandatory()
    {
        return mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("postalcode");
    }

    /**
     * Opens the system image picker on external media; the chosen image arrives in
     * onActivityResult under RESULT_LOAD_IMAGE.
     */
    private final View.OnClickListener pick_image = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            System.out.println("MegoUserProfileSetUpNew.onClick>>>>>>>>>>>");
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        }
    };
}
