/*
 * Runs a profile editing screen. It shows the profile sections that the registration or channel
 * configuration enables, fills them from cached and then server-fetched profile data, checks the
 * input and sends it as a profile setup request. onCreate parses the cached profile into
 * basic_setup, binds views in init, lays them out in manageViews and adds custom field inputs;
 * onResume fetches the profile once and refreshes the views through updateValues. Saving passes
 * through saveProfile, processSaveClick and fetchInfo, where the flags checkBasic, checkGeneral
 * and checkAddress decide whether the request goes out. A successful reply stores ids, tokens and
 * field values locally, uploads a picked picture if any, then reports to the profile callback and
 * closes the screen.
 */
package com.syrofen.activities.themec;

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
import com.syrofen.activities.themeb.MegoUserBSmsVerification;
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
 * Handles clicks on every registered control through onClick. Receives replies to its requests
 * through onResponseObtained and onErrorObtained, which act on response type 8 for the profile
 * setup request and report type 20 errors through uploadPicture.
 */
public class MegoUserLeoProfileSetUpnew extends ProfileActivity implements View.OnClickListener, MegoUserResponse {
    /**
     * isInvalid rejects ages above this value.
     */
    private final static int AGE_VALIDATION = 150;
    /**
     * Request code for the gallery intent started by pick_image; onActivityResult reads the
     * picture only when this code returns with RESULT_OK.
     */
    private final static int RESULT_LOAD_IMAGE = 101;
    /**
     * Picker ids for showPicker: BDAY_PICK gets the birthday listener, and any other id,
     * ANNIV_PICK included, gets the anniversary listener.
     */
    private final static int BDAY_PICK = 102;
    private final static int ANNIV_PICK = 103;
    /**
     * Status value in a failed profile setup reply that makes onErrorObtained show the
     * already-registered dialog instead of the reply message.
     */
    private final static int NUMBER_ALREADY_USED = 5;
    /**
     * Categories passed to getText. A failed field clears the matching flag in setError: CAT_BASIC
     * clears checkBasic, CAT_GENERAL clears checkGeneral and CAT_ADDRESS clears checkAddress.
     * Custom fields are checked under CAT_ADDRESS, so a bad custom field also blocks saving
     * through checkAddress.
     */
    private final static int CAT_BASIC = 1;
    private final static int CAT_GENERAL = 2;
    private final static int CAT_ADDRESS = 3;
    /**
     * Channel configuration parsed in manageViews when the stored channel is not NA. When it has
     * fields, manageViews uses them instead of the registration config fields for the member
     * fields.
     */
    private GetChannelResponse getChannelResponse;
    /**
     * Replaced by a new object from the SDK on each fetchInfo call, then filled by checkBasic,
     * checkGeneral, checkAddress and checkCustomFields.
     */
    private UserProfileDetails.ProfileBuilder profileBuilder;
    /**
     * Names of mandatory fields from the chosen configuration. The address helpers at the end of
     * the class look up names such as city or postalcode in it, and a null list makes every
     * address field optional.
     */
    private ArrayList<String> mandatoryFields;
    /**
     * Built in processSaveClick just before the request is sent, and read in onResponseObtained to
     * write each saved value to the local database.
     */
    private UserProfileDetails user_details;
    private MegoUserData share;
    private RegConfig regConfig;
    private AuthorisedPreference authorisedPreference;
    private LinearLayout layout_address;
    private EditText ed_state, ed_postalcode, ed_city, ed_lname, ed_fname, ed_contact, ed_age, ed_email;
    private EditText ed_address1, ed_address2;
    private ScrollView scrollView;
    private TextView ll_sync;
    private TextView txt_annvrsry, txt_ccode, txt_birthday,
            gender_spinner, spinner_country, spinner_relation,
            txt_verification_status;
    private String[] gender_arr,
            country_arr, relation_arr;
    private RelativeLayout relation_layout, gender_layout, country_layout, annvrsy_layout, birthday_layout;
    private Button btn_skip, btn_save;
    /**
     * Validation results of the last fetchInfo run. fetchInfo sets all three to true, and any
     * failing field in a category sets its flag to false; processSaveClick sends only when all
     * three stay true.
     */
    private boolean checkBasic = true, checkGeneral = true, checkAddress = true;
    /**
     * Constants that testError returns for the three categories; because all are true, every
     * failing field gets its inline error text.
     */
    private final boolean testBasic = true, testGeneral = true, testAddress = true;
    private boolean checkProfilePic = true;
    /**
     * Set to true just before a picked picture is uploaded after a save. While it is true,
     * processSaveClick shows a progress message instead of saving again.
     */
    private boolean isUpdatingPicture;
    /**
     * Lower bound of the stored age group: 25-34 gives 25 and 65+ gives 65; it stays 0 when no age
     * group is stored. It is shown in ed_age when not 0, and it moves the date pickers' start year
     * back.
     */
    private int user_age;
    /**
     * Square thumbnail of the picked picture. When it is not null after a successful save it is
     * encoded and uploaded; onFinish recycles it and sets it back to null.
     */
    private Bitmap user_pic;
    /**
     * Start date of both date pickers: first today's date with the year moved back by user_age,
     * then whatever date was last picked in either picker.
     */
    private int year;
    private int month;
    private int day;
    private CircularImageView image_circular;
    private ImageLoader imageLoader;
    private ImageView img_banner;
    /**
     * c_code is the dialing code shown in txt_ccode and put in front of the entered number;
     * country_id is the matching country id used to check phone numbers and postal codes. Both are
     * set together from the country list, except when c_code comes from the stored profile and
     * setCountryId derives country_id from it.
     */
    private String c_code, country_id;
    private LinearLayout new_fname_lname, old_fname_lname, btn_verifymobile, contact_layout;
    /**
     * Copied from the fields configuration in manageViews. showDropDialog shows or hides the
     * anniversary row on a relationship choice only when this is true.
     */
    private boolean isAnnivEnabled;
    private FrameLayout profilepic_frame;
    private LinearLayout layout_custom;
    /**
     * Country list loaded on first use by whichever method needs it, then kept for the life of the
     * screen.
     */
    private ArrayList<CountryInfo> countery_list;
    private IProfileCallback iProfileCallback;
    private ImageView img_edit;
    /**
     * Profile data shown on screen. It is parsed from the cached JSON in getBasicSetup, or empty
     * when none is cached, and is replaced by the server copy when the fetch in onResume succeeds;
     * null or NA values in it show as empty text through setValue.
     */
    private ProfileDetailsResponse basic_setup;
    /**
     * Field configuration chosen in manageViews; checkBasic, checkGeneral and checkCustomFields
     * read their mandatory flags from it.
     */
    private Fields fields;
    private SpotsDialog dialog;
    /**
     * Becomes true after a successful profile fetch, so later onResume calls skip the fetch; a
     * failed fetch leaves it false, so the next resume tries again.
     */
    private boolean fetchProfile;
    private MegoUserDBase regDb;

    /**
     * Runs its steps in a fixed order. basic_setup must exist before manageViews reads it, the
     * layout must be set before init looks up views, and init must bind layout_custom before
     * initCustomFieldViews adds to it. The profile fetch itself is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The callback may be null; the skip button and onFinish check for that before reporting.
        iProfileCallback = ProfileListener.getInstance().get();
        System.out.println("<<<checking ProfileSetup.onCreate " + iProfileCallback);
        share = MegoUserData.getInstance(this);
        imageLoader = new ImageLoader(getApplicationContext()); // Imageloader
        MegoUserUtility.setScreenOrientation(this);
        authorisedPreference = new AuthorisedPreference(this);
        regDb = new MegoUserDBase(this);
        // A theme color of NA or an empty string means none is set; any other value goes to
        // Color.parseColor, which throws on a string it cannot parse.
        if (!share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase("")) {
            MegoUserUtility.setstatusBarColor(Color.parseColor(share.getThemeColor()), this);
        }

        getBasicSetup();
        setContentView(R.layout.megouser_leo_profilesetup);

        init();
        manageViews();
        initCustomFieldViews();
    }

    /**
     * Adds one EditText for each stored extra custom field that is marked to show in the profile.
     * Each input carries the field id as its tag, which checkCustomFields and updateValues later
     * use to match inputs to fields, and shows the field name as its hint.
     */
    private void initCustomFieldViews() {
        ArrayList<CustomFeildValues> data = regDb.fetchExtraCustomFeilds();
        System.out.println("<<<checking MegoUserProfileSetUpNew.init " + data.size());
        for (int i = 0; i < data.size(); i++) {
            CustomFeildValues customFeildValues = data.get(i);
            if (customFeildValues.showInProfile()) {
                System.out.println("<<<checking MegoUserProfileSetUpNew.init " + data.get(i).name);
                EditText editText = (EditText) View.inflate(this, R.layout.megouser_themec_profile_field, null);
                editText.setTag(data.get(i).id);
                editText.setHint(data.get(i).name);


                // A stored value that is null or NA leaves the input empty, so the hint shows.
                if (!setValue(regDb.fetchCustomFeild(data.get(i).id).value).equals(""))
                    editText.setText(regDb.fetchCustomFeild(data.get(i).id).value);

                layout_custom.addView(editText);
                // Layout params exist only once the view has been added, so the height is set
                // after addView.
                editText.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_zomato_profile_btn_height_new);
            }
        }
    }


    /**
     * Collects a ProfileCustomField from every child of layout_custom, so that layout must hold
     * only the inputs added by initCustomFieldViews. The name comes from the hint, and the unit is
     * always empty.
     */
    private void checkCustomFields() {
        ArrayList<ProfileCustomField> list = new ArrayList<>();
        for (int i = 0; i < layout_custom.getChildCount(); i++) {
            EditText editText = (EditText) layout_custom.getChildAt(i);
            String tag = (String) editText.getTag();
            String name = editText.getHint().toString();
            // Mandatory status comes from the configuration by tag; failures count under
            // CAT_ADDRESS and stop the save through checkAddress.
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


    @SuppressWarnings("deprecation")
    private void getCountryCode() {


        if (countery_list == null)
            countery_list = MegoUserUtility.getCounteryInfoList(this);

        int pos = MegoUserUtility.GetCountryZipCodePos(this);
        c_code = countery_list.get(pos).zipcode;
        country_id = countery_list.get(pos).countery_id;
    }


    /**
     * Finds the dialing code of a country by name, ignoring case; a name that is not in the list
     * gives IN.
     */
    private String findCCode(String country) {
        if (countery_list == null)
            countery_list = MegoUserUtility.getCounteryInfoList(this);

        for (CountryInfo countryInfo : countery_list) {
            if (countryInfo.name.equalsIgnoreCase(country))
                return countryInfo.zipcode;
        }

        return "IN";
    }

    /**
     * Restores the cached profile JSON. An NA value or a parse failure leaves basic_setup as an
     * empty ProfileDetailsResponse, so later reads get nulls that setValue turns into empty text.
     */
    private void getBasicSetup() {
        if (!share.getBasicInfo().equalsIgnoreCase("NA")) {
            Gson mapper = new Gson();
            try {
                basic_setup = mapper.fromJson(share.getBasicInfo(), ProfileDetailsResponse.class);
                // Returning here keeps the parsed object from being overwritten by the empty
                // fallback below.
                return;

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("<<<checking ProfileSetup.getBasicSetup() " + e);
            }
        }
        basic_setup = new ProfileDetailsResponse();
    }


    /**
     * Binds all views and wires the click listener. It sets no visibility or content; manageViews
     * does that from the configuration.
     */
    private void init() {

        ll_sync = (TextView) findViewById(R.id.ll_sync);
        ed_email = (EditText) findViewById(R.id.ed_email);
        layout_custom = (LinearLayout) findViewById(R.id.layout_custom);
        img_banner = (ImageView) findViewById(R.id.img_banner);


        // Today's date seeds the date pickers; manageViews then moves the year back by user_age.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        img_edit = (ImageView) findViewById(R.id.img_edit);


        gender_arr = getResources().getStringArray(R.array.megouser_gender);
        country_arr = getResources().getStringArray(R.array.megouser_countries_array);
        relation_arr = getResources().getStringArray(R.array.megouser_relations);


        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);

        country_layout = (RelativeLayout) findViewById(R.id.country_layout);
        gender_layout = (RelativeLayout) findViewById(R.id.gender_layout);
        birthday_layout = (RelativeLayout) findViewById(R.id.birthday_layout);
        relation_layout = (RelativeLayout) findViewById(R.id.relation_layout);
        annvrsy_layout = (RelativeLayout) findViewById(R.id.annvrsy_layout);

        old_fname_lname = (LinearLayout) findViewById(R.id.old_fname_lname);
        new_fname_lname = (LinearLayout) findViewById(R.id.new_fname_lname);


        // for sms verification
        btn_verifymobile = (LinearLayout) findViewById(R.id.btn_verifymobile);
        contact_layout = (LinearLayout) findViewById(R.id.contact_layout);

        txt_verification_status = (TextView) findViewById(R.id.txt_verification_status);
        txt_ccode = (TextView) findViewById(R.id.txt_ccode);


        image_circular = (CircularImageView) findViewById(R.id.image_circular);


        // basic

        ed_fname = (EditText) findViewById(R.id.ed_name);
        ed_lname = (EditText) findViewById(R.id.ed_lname);


        ed_age = (EditText) findViewById(R.id.ed_age);


        ed_contact = (EditText) findViewById(R.id.ed_contact);
        profilepic_frame = (FrameLayout) findViewById(R.id.profilepic_frame);


        // Address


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
        btn_skip = (Button) findViewById(R.id.btn_skip);
        btn_save = (Button) findViewById(R.id.btn_save);

        if (!share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase("")) {
            MegoUserUtility.setDrawableBackground(btn_save, share.getThemeColor(), share.getThemeType(), this);
            MegoUserUtility.setDrawableBackground(btn_skip, share.getThemeColor(), share.getThemeType(), this);
        }
        // All of these route to onClick, which tells them apart by view id.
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

    /**
     * Decides which sections and fields are visible from the configuration and fills them from
     * basic_setup. When one of two fields that share a row is hidden, the other gets weight 2 and
     * no margins so that it fills the row.
     */
    private void manageViews() {

        String age = setValue(basic_setup.agegroup);
        if (!age.equalsIgnoreCase("")) {
            // The age group is either a range such as 25-34, whose first number is taken, or 65+.
            // A first part that is not a number makes Integer.parseInt throw.
            String[] run = {};
            if (!age.equalsIgnoreCase("65+")) {
                run = setValue(basic_setup.agegroup).split("-");
                user_age = Integer.parseInt(run[0]);
            } else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+")) {
                user_age = 65;
            }
        }
        // With user_age 25 the pickers open 25 years before the current year. With no stored age
        // group user_age is 0, and they open in the current year.
        year = year - user_age;

        // Reads the registration configuration, then lets the channel's field configuration
        // replace it when a channel is stored and has fields. A parse exception is swallowed and
        // leaves the member fields unset.
        Gson mapper = new Gson();
        try {
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
            Basic basic = regConfig.configDetails.basic;
            Fields fields = basic.fields;
            if (!share.getChannel().equalsIgnoreCase("NA")) {
                System.out.println("<<<checking surender getchannel");
                getChannelResponse = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
            }
            if (getChannelResponse != null && getChannelResponse.fields != null) {
                fields = getChannelResponse.fields;
            }


            this.fields = fields;
        } catch (Exception e) {
        }

        // From here on, fields is the member assigned inside the try block, not the local copy
        // declared there.
        mandatoryFields = fields.mandatory;


        AddressFeilds addressFeilds = fields.addressfields;
        isAnnivEnabled = fields.isAnnivEnabled();


        System.out.println("<<<checking zomato profiletest " + fields.isGeneralEnabled());


        if (fields.isGeneralEnabled()) {

            System.out.println("<<<checking zomato profiletest " + fields.isBDayEnabled() + "--" + fields.isAnnivEnabled());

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

                // A stored relationship of Single hides the anniversary row even when
                // anniversaries are enabled; showDropDialog applies the same rule when the user
                // changes the choice.
                if (setValue(basic_setup.relationship).equalsIgnoreCase("Single")) {
                    annvrsy_layout.setVisibility(View.GONE);

                }

            }


        }


        if (addressFeilds.isEnabled()) {
            layout_address.setVisibility(View.VISIBLE);

            // stored address is "line1#line2"
            String[] addr = {"", ""};
            // split drops trailing empty parts. So 12 Main St#Apt 4 fills both lines, while 12
            // Main St# fills only line one, and the length checks below rely on this.
            if (!setValue(basic_setup.address).equalsIgnoreCase("")) addr = setValue(basic_setup.address).split("#");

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
                // With no state field, city fills the row. The country and postal code pair and
                // the age and gender pair below follow the same rule.
                if (!addressFeilds.isStateEnabled()) {
                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_city.getLayoutParams();
                    layoutParams_age.weight = 2;
                    layoutParams_age.setMargins(0, 0, 0, 0);
                }

            }
            if (addressFeilds.isCountryEnabled()) {
                country_layout.setVisibility(View.VISIBLE);

                if (!setValue(basic_setup.country).equalsIgnoreCase(""))
                    spinner_country.setText(setValue(basic_setup.country));

                if (!addressFeilds.isPCodeEnabled()) {
                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) country_layout.getLayoutParams();
                    layoutParams_age.weight = 2;
                    layoutParams_age.setMargins(0, 0, 0, 0);
                }

            }

            if (addressFeilds.isPCodeEnabled()) {
                ed_postalcode.setVisibility(View.VISIBLE);
                ed_postalcode.setText(setValue(basic_setup.postal));

                if (!addressFeilds.isCountryEnabled()) {
                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_postalcode.getLayoutParams();
                    layoutParams_age.weight = 2;
                    layoutParams_age.setMargins(0, 0, 0, 0);
                }


            }
            if (addressFeilds.isStateEnabled()) {
                ed_state.setVisibility(View.VISIBLE);
                ed_state.setText(setValue(basic_setup.state));

                if (!addressFeilds.isCityEnabled()) {
                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_state.getLayoutParams();
                    layoutParams_age.weight = 2;
                    layoutParams_age.setMargins(0, 0, 0, 0);
                }

            }

        }

        // The first name shown goes through MegoUserSDK.getFirstname with the stored value instead
        // of being set directly.
        if (fields.isFNameEnabled()) {
            ed_fname.setVisibility(View.VISIBLE);
            ed_fname.setText(MegoUserSDK.getFirstname(this, setValue(basic_setup.firstname)));

            // Without a profile picture, the name row is widened and the new name row is shown
            // with a top margin; the last-name block below repeats the same layout change.
            if (!fields.isProfilePicEnabled()) {
                ((LinearLayout.LayoutParams) old_fname_lname.getLayoutParams()).weight = 4;
                old_fname_lname.setPadding(0, 0, 0, 0);
                new_fname_lname.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams) new_fname_lname.getLayoutParams();
                int margin = MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
                new_fnamelname.setMargins(0, margin, 0, 0);
            }

        }

        if (fields.isLNameEnabled()) {
            ed_lname.setVisibility(View.VISIBLE);
            ed_lname.setText(setValue(basic_setup.lastname));
            if (!fields.isProfilePicEnabled()) {
                ((LinearLayout.LayoutParams) old_fname_lname.getLayoutParams()).weight = 4;
                old_fname_lname.setPadding(0, 0, 0, 0);
                new_fname_lname.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams new_fnamelname = (LinearLayout.LayoutParams) new_fname_lname.getLayoutParams();
                int margin = MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
                new_fnamelname.setMargins(0, margin, 0, 0);
            }

        } // isLNameEnabled


        if (fields.isAgeEnabled()) {
            ed_age.setVisibility(View.VISIBLE);
            if (user_age != 0)
                ed_age.setText(String.valueOf(user_age));

            // When age stands alone it fills its row. The top margin is added only when no picture
            // frame sits above it.
            if (!fields.isGenderEnabled()) {
                LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_age.getLayoutParams();
                layoutParams_age.weight = 2;
                int margin = MegoUserUtility.getDimen(this, R.dimen.megouser_profilesetup_topmargin, true);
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
                LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) gender_layout.getLayoutParams();
                layoutParams_age.weight = 2;
                layoutParams_age.setMargins(0, 0, 0, 0);
            }
        }


        // Without a profile picture, the sync button is drawn in the theme color with white text.
        if (!fields.isProfilePicEnabled() && !share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase("")) {
            ll_sync.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            ll_sync.setTextColor(getResources().getColor(R.color.megouser_acc_white1));
        }

        // The sync button is offered only to anonymous users. A stored picture path hides the
        // circular placeholder, loads the picture into img_banner and shows the edit icon; NA or
        // an empty path shows the default drawable.
        if (fields.isProfilePicEnabled()) {
            if (MegoUser.isAnonymous())
                ll_sync.setVisibility(View.VISIBLE);
            else
                ll_sync.setVisibility(View.GONE);
            profilepic_frame.setVisibility(View.VISIBLE);

            String image_link = share.getUser_ImgPath();
            image_circular.setOnClickListener(pick_image);
            img_edit.setOnClickListener(pick_image);

            image_circular.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
            image_circular.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.megouser_zomato_profilesetup_cir_image_width_height);

            System.out.println("<<<checking profile imagepath =" + image_link);
            if (image_link.equalsIgnoreCase("NA") || image_link.equalsIgnoreCase("")) {
                image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_leo_profile_default));
                image_circular.setImageResource(R.drawable.megouser_leo_profile_default);
            } else {
                image_circular.setVisibility(View.GONE);
                imageLoader.DisplayImage(share.getUser_ImgPath(), this, img_banner, "MEDIUM");
                img_edit.setVisibility(View.VISIBLE);
            }
            // With no name fields beside it, the picture frame takes weight 4 and fills the row.
            if (!fields.isFNameEnabled() && !fields.isLNameEnabled()) {
                ((LinearLayout.LayoutParams) profilepic_frame.getLayoutParams()).weight = 4;

            }
        }

        if (fields.isPhoneEnabled()) {
            contact_layout.setVisibility(View.VISIBLE);

            // A stored country code wins over any derived one.
            if (!setValue(basic_setup.countrycode).equalsIgnoreCase(""))
                c_code = basic_setup.countrycode;

            // The code is taken from the device's country position only when a country field
            // exists and the profile stores neither a country nor a code. Otherwise country_id is
            // looked up from the current c_code.
            if (addressFeilds.isCountryEnabled() && setValue(basic_setup.country).equalsIgnoreCase("") && setValue(basic_setup.countrycode).equalsIgnoreCase("")) {
                getCountryCode();
                txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
            } else {
                setCountryId(c_code);
                txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
            }

            // The else belongs to the inner if, so it runs only when a phone number is stored and
            // no code is known, and then shows the number whole. With a code, the code's length is
            // cut from the front: phoneno 919876543210 with c_code 91 shows 9876543210.
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) if (c_code != null) {

                // stored phone number starts with the country code
                ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
            } else {
                ed_contact.setText(setValue(basic_setup.phoneno));
            }

            // The single & evaluates both sides. The verify button shows only when a number is
            // stored and share.getVerify_No() is true.
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No())
                btn_verifymobile.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Sets country_id from the first list entry whose dialing code equals ccode, ignoring case.
     * When several countries share a code, the earliest in the list wins, and no match leaves
     * country_id as it was.
     */
    private void setCountryId(String ccode) {
        System.out.println("<<<checking MegoUserProfileSetUpNew.setCountryId " + ccode);
        if (countery_list == null)
            countery_list = MegoUserUtility.getCounteryInfoList(this);

        for (int k = 0; k < countery_list.size(); k++) {
            if (countery_list.get(k).zipcode.equalsIgnoreCase(ccode)) {
                country_id = countery_list.get(k).countery_id;
                break;
            }
        }

    }

    /**
     * Refreshes the views after the server fetch in onResume. Unlike manageViews, it reads the
     * field configuration straight from regConfig rather than the channel fields, and it mostly
     * sets text only. It also applies the email field and the stored verification state, and it
     * ends by dismissing the loading dialog that onResume opened.
     */
    private void updateValues() {

        System.out.println("<<<checking ProfileSetup.updateValues " + basic_setup.phoneno_status);

        String age = setValue(basic_setup.agegroup);
        if (!age.equalsIgnoreCase("")) {
            String[] run = {};

            if (!age.equalsIgnoreCase("65+")) {
                run = setValue(basic_setup.agegroup).split("-");
                user_age = Integer.parseInt(run[0]);
            } else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+")) {
                user_age = 65;
            }
        }
        // The year is recomputed from today rather than from the current year field, so repeated
        // refreshes do not move it back twice.
        year = Calendar.getInstance().get(Calendar.YEAR) - user_age;

        Basic basic = regConfig.configDetails.basic;
        Fields fields = basic.fields;
        AddressFeilds addressFeilds = fields.addressfields;

        // Signed-in users see their account email, locked. Anonymous users see their anonymous
        // email and can edit it, and checkBasic sends it.
        if (fields.isEmailEnabled()) {
            ed_email.setVisibility(View.VISIBLE);
            if (!MegoUser.isAnonymous())
                ed_email.setText(setValue(basic_setup.email));
            else
                ed_email.setText(setValue(basic_setup.anonymous_email));

            if (!MegoUser.isAnonymous())
                ed_email.setEnabled(false);
        }

        if (fields.isGeneralEnabled()) {
            if (fields.isBDayEnabled()) {
                txt_birthday.setText(setValue(basic_setup.birthday));
            }
            if (fields.isAnnivEnabled())
                txt_annvrsry.setText(setValue(basic_setup.anniversary));


            if (fields.isRelationEnabled()) {
                if (!setValue(basic_setup.relationship).equalsIgnoreCase(""))
                    spinner_relation.setText(setValue(basic_setup.relationship));

                if (setValue(basic_setup.relationship).equalsIgnoreCase("Single")) {
                    annvrsy_layout.setVisibility(View.GONE);
                }

            }

        }

        if (addressFeilds.isEnabled()) {
            String[] addr = {"", ""};
            // Uses the same line1#line2 split as manageViews.
            if (!setValue(basic_setup.address).equalsIgnoreCase("")) addr = setValue(basic_setup.address).split("#");
            if (addressFeilds.isAddLine1Enabled() && addr.length > 0) {

                ed_address1.setText(setValue(addr[0]));
            }
            if (addressFeilds.isAddLine2Enabled() && addr.length == 2) {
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
            if (user_age != 0)
                ed_age.setText(String.valueOf(user_age));
        }


        if (fields.isGenderEnabled()) {
            if (!setValue(basic_setup.gender).equalsIgnoreCase(""))
                gender_spinner.setText(setValue(basic_setup.gender));
        }

        if (!fields.isProfilePicEnabled() && !share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase("")) {
            ll_sync.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            ll_sync.setTextColor(getResources().getColor(R.color.megouser_acc_white1));
        }

        if (fields.isProfilePicEnabled()) {
            if (MegoUser.isAnonymous())
                ll_sync.setVisibility(View.VISIBLE);
            else
                ll_sync.setVisibility(View.GONE);

            String image_link = share.getUser_ImgPath();

            if (image_link.equalsIgnoreCase("NA") || image_link.equalsIgnoreCase("")) {
                image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_leo_profile_default));
                image_circular.setImageResource(R.drawable.megouser_leo_profile_default);
            } else {
                image_circular.setVisibility(View.GONE);
                imageLoader.DisplayImage(share.getUser_ImgPath(), this, img_banner, "MEDIUM");
                img_edit.setVisibility(View.VISIBLE);
            }
        }
        if (fields.isPhoneEnabled()) {

            if (!setValue(basic_setup.countrycode).equalsIgnoreCase(""))
                c_code = basic_setup.countrycode;

            // The first else pairs with the inner c_code test and the second with the outer if.
            // With a country field and no stored country, only the current code is shown, or
            // nothing if none is known. Otherwise the code comes from the device when none is
            // stored, or country_id is derived from the stored code.
            if (addressFeilds.isCountryEnabled() && setValue(basic_setup.country).equalsIgnoreCase(""))
                if (c_code != null)
                    txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
                else txt_ccode.setText("");
            else {
                if (setValue(basic_setup.countrycode).equalsIgnoreCase(""))
                    getCountryCode();
                else
                    setCountryId(c_code);
                txt_ccode.setText(String.format(getString(R.string.megouser_plus), c_code));
            }

            // Cuts the code's length from the front of the stored number and puts the cursor at
            // its end; the else runs only when no code is known.
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) if (c_code != null) {

                ed_contact.setText(setValue(basic_setup.phoneno).substring(c_code.length()));
                ed_contact.setSelection(setValue(basic_setup.phoneno).substring(c_code.length()).length());
            } else {

                ed_contact.setText(setValue(basic_setup.phoneno));
            }

            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No())
                btn_verifymobile.setVisibility(View.VISIBLE);


            System.out.println("<<<checking ProfileSetup.updateValues " + basic_setup.phoneno_status);
            // A phoneno_status of 1 marks the number verified. The shared flag is set, the verify
            // button stops responding and, unless registration was by email, the number and code
            // are locked. Any other status clears the flag and unlocks them.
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

        // Server custom values are matched to inputs by tag id; a value with no matching input is
        // ignored.
        for (int i = 0; i < basic_setup.custom.size(); i++) {
            System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom ");
            ProfileCustomField customField = basic_setup.custom.get(i);
            EditText editText = (EditText) layout_custom.findViewWithTag(customField.id);
            if (editText != null) {
                System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom if");
                editText.setText(setValue(customField.value));
            }
        }

        // Closes the loading dialog opened in onResume; the success path of the fetch reaches the
        // dismissal only through here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * Maps null and NA, in any case, to an empty string and returns every other value unchanged,
     * so stored placeholders never reach the screen.
     */
    private String setValue(String data) {
        return (data == null || data.equalsIgnoreCase("NA")) ? "" : data;
    }

    /**
     * Reapplies the verification state from the shared flag on each resume, so returning from the
     * SMS verification screen updates the button and the locks. regConfig must already be parsed
     * by manageViews, because it is read without a null check.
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
        // Fetches the profile only until one fetch succeeds, showing a loading dialog in the
        // meantime.
        if (!fetchProfile) {
            System.out.println("surender profile onPostResume");
            dialog = MegoUserController.startProgressDialog(this, "Loading...");
            dialog.show();
            AccountHandler accountHandler = new AccountHandler(this);
            accountHandler.fetchProfileDetails(new IFetchAccount() {
                @Override
                public void onComplete(MegoUserException meUserException, ProfileDetailsResponse profileDetailsResponse) {
                    System.out.println("<<<checking ProfileSetup.onComplete " + " ");

                    // On success, the fetched profile replaces basic_setup, and updateValues
                    // redraws the screen and dismisses the dialog. On failure, only the dialog is
                    // dismissed and the cached values stay.
                    if (meUserException == null) {

                        fetchProfile = true;
                        System.out.println("<<<checking ProfileSetup.onComplete1 " + basic_setup.phoneno_status);
                        basic_setup = profileDetailsResponse;
                        System.out.println("<<<checking ProfileSetup.onComplete1 " + basic_setup.phoneno_status);
                        System.out.println("<<<checking ProfileSetup.onComplete1 " + profileDetailsResponse.phoneno_status);
                        updateValues();
                    } else if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Dispatches by view id. The picture views use pick_image instead of this listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opening the address section scrolls to the bottom so it comes into view; sendScroll
        // delays the scroll.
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
            // Skipping reports error code 122 to the callback, if there is one, and closes the
            // screen without saving.
            if (iProfileCallback != null)
                iProfileCallback.onDone(new MegoUserException(122, "User skipped profile setup"));
            finish();
        } else if (id == R.id.btn_save) {
            saveProfile();
        } else if (id == R.id.btn_verifymobile) {
            System.out.println("<<<checking " + share.getUserContac());

            // Stores the contact as code:number, for example 91:9876543210, before the
            // verification screen opens.
            share.setUserContact(c_code + ":" + ed_contact.getText().toString().trim());
            System.out.println("<<<checking " + share.getUserContac());

            verifyMobile();

        } else if (id == R.id.ll_sync) {
            syncUser();
        }

    }

    /**
     * The base class saveProfile runs first. Only a user registered by email, with a stored and
     * verified contact, is asked to confirm a changed number: yes continues with processSaveClick,
     * and no drops the save. Everyone else goes straight to processSaveClick.
     */
    @Override
    public void saveProfile() {
        super.saveProfile();

        if (share.getReg_mode().equals("email") && !share.getUserContac().equals("NA") && share.getSMSVerificationStatus()) {
            if (!checkContact()) {
                System.out.println("<<<checking profile if -- " + checkContact() + "----" + share.getUserContac().equals("NA") + "----" + share.getSMSVerificationStatus());
                numberUpdate(new DialogInterface.OnClickListener() {
                    @Override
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
     * Shows a dialog whose OK button calls MegoUser.sync; both buttons close the dialog.
     */
    private void syncUser() {
        megoUserSyncDialog = new MegoUserSyncDialog(this, R.style.Theme_Main_dialog, new MegoUserSyncDialog.CustomDialogListener1() {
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


    private MegoUserSyncDialog megoUserSyncDialog;

    /**
     * Returns true when the number on screen equals the stored phoneno. The text "+91" plus
     * "9876543210" gives "919876543210" without the '+' for the comparison. A hidden contact field
     * counts as unchanged.
     */
    private boolean checkContact() {
        boolean value = true;
        if (ed_contact.getVisibility() == View.VISIBLE) {
            String filledContact = txt_ccode.getText().toString() + ed_contact.getText().toString();
            System.out.println("<<<checking profile " + filledContact + basic_setup.phoneno);
            value = filledContact.replace("+", "").equals(basic_setup.phoneno);
        }
        return value;
    }

    /**
     * Refuses to save while a picture upload is in progress. Otherwise fetchInfo reads and checks
     * every field first, so inline errors appear even when the picture check then stops the save.
     */
    private void processSaveClick() {
        if (!isUpdatingPicture) {
            UserProfileDetails.ProfileBuilder profileSetupRequest = fetchInfo();

            // Age is NA when the field is hidden; when it is shown, it is the trimmed text, which
            // may be empty.
            String age = "NA";
            if (ed_age.getVisibility() == View.VISIBLE) {
                age = ed_age.getText().toString().trim();
            }

            // A picture is required only when the picture frame is shown and there is neither a
            // stored picture path nor a newly picked picture.
            if (profilepic_frame.getVisibility() == View.VISIBLE && (share.getUser_ImgPath().equals("NA") || share.getUser_ImgPath().equals("")) && user_pic == null) {
                checkProfilePic = false;
            } else {
                checkProfilePic = true;
            }


            if (checkProfilePic) {
                System.out.println("<<<checking zomato profileset up "+profileSetupRequest+checkBasic  +checkGeneral  +checkAddress);

                // Sends only when every category passed; otherwise the inline errors set by
                // getText are all the user sees.
                if (profileSetupRequest != null && checkBasic  && checkGeneral  && checkAddress) {

                    profileSetupRequest.setAgegroup(age);
                    user_details = profileSetupRequest.build();

                    // The reply arrives in onResponseObtained or onErrorObtained with response
                    // type 8.
                    MegoUserController controller = new MegoUserController(MegoUserLeoProfileSetUpnew.this, this, 8, true);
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
     * Opens the gallery; the picked image comes back in onActivityResult under RESULT_LOAD_IMAGE.
     */
    private View.OnClickListener pick_image = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        }
    };

    /**
     * Turns a picked image into a square thumbnail the size of the circular image, shows it in
     * img_banner and hides the placeholder. Any exception is logged, and the cursor and file
     * descriptor are closed in finally either way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ParcelFileDescriptor pfd = null;
        Cursor c1 = null;
        try {
            if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
                // Opening the descriptor throws when the image cannot be opened for reading, which
                // skips the rest.
                pfd = getContentResolver().openFileDescriptor(data.getData(), "r");
                Uri imgUri = data.getData();

                // The file path comes from the DATA column when the content query returns a
                // cursor, and from the URI path otherwise.
                c1 = getContentResolver().query(imgUri, null, null, null, null);
                String imgPath;
                if (c1 == null) {
                    imgPath = imgUri.getPath();
                } else {
                    c1.moveToFirst();
                    int idx = c1.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    imgPath = c1.getString(idx);
                }
                System.out.println("<<<checking imgpath " + imgPath);

                // A null path, or one of two characters or fewer, is ignored.
                if (imgPath != null && imgPath.length() > 2) {

                    int height = getResources().getDimensionPixelSize(R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
                    // A remote path is downloaded, and the picture is set when the download
                    // finishes, so this thread does not wait for it.
                    if (imgPath.contains("http")) {
                        (new MegoUserUtility.DownloadImage() {
                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                user_pic = ThumbnailUtils.extractThumbnail(bitmap, height, height);
                                img_banner.setImageBitmap(user_pic);
                            }
                        }).execute(imgPath);

                    } else {
                        // Local files are decoded with 128 passed to decodeFile, then the
                        // thumbnail is cut to height by height pixels.
                        user_pic = ThumbnailUtils.extractThumbnail(MegoUserUtility.decodeFile(new File(imgPath), 128), height, height);
                        img_banner.setImageBitmap(user_pic);
                    }
                    image_circular.setVisibility(View.GONE);
                    img_edit.setVisibility(View.VISIBLE);
                }


            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (c1 != null)
                c1.close();
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Both pickers open at the shared year, month and day, so each one starts at the date last
     * picked in either.
     */
    @SuppressLint("InlinedApi")
    private Dialog showPicker(int id) {
        if (id == BDAY_PICK)
            return new DatePickerDialog(this, bday_Listener, year, month, day);
        else
            return new DatePickerDialog(this, anni_Listener, year, month, day);
    }


    /**
     * Birthday listener. The date it stores also becomes the start date of the anniversary picker.
     */
    private DatePickerDialog.OnDateSetListener bday_Listener = new DatePickerDialog.OnDateSetListener() {

        // Only the birth year is checked against the current year minus the entered age, one year
        // more if the birthday is still to come this year. A non-numeric age counts as 0, which
        // accepts only dates within the past year. On a mismatch the text is not updated, but
        // year, month and day already hold the picked date.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            {
                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;

                // birth year has to match the entered age
                if (ed_age.getVisibility() == View.VISIBLE) {
                    int age = 0;
                    try {
                        age = Integer.parseInt(ed_age.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Calendar calendar = Calendar.getInstance();
                    // A birthday still to come this year lies one more year back.
                    if (month > calendar.get(Calendar.MONTH) || (month == calendar.get(Calendar.MONTH) && day > calendar.get(Calendar.DAY_OF_MONTH))) {
                        age++;
                    }
                    calendar.set(Calendar.YEAR, (calendar.get(Calendar.YEAR)) - age);

                    System.out.println("<<<checking MegoUserProfileSetUp.onDateSet " + year + " " + calendar.get(Calendar.YEAR));
                    if (year == calendar.get(Calendar.YEAR)) {
                        System.out.println("<<<checking MegoUserProfileSetUp.onDateSet correct");
                        // DatePicker months start at 0, so 1 is added. The d/M/yyyy text is what
                        // isInvalid later parses as dd/MM/yyyy.
                        txt_birthday.setText(new StringBuilder().append(day)
                                .append("/").append(month + 1).append("/")
                                .append(year));
                        txt_birthday.setError(null);
                    } else {
                        System.out.println("<<<checking MegoUserProfileSetUp.onDateSet error");

                        MegoUserUtility.display(MegoUserLeoProfileSetUpnew.this, "Age and Date of birth field does not matched");
                    }
                } else {

                    txt_birthday.setText(new StringBuilder().append(day)
                            .append("/").append(month + 1).append("/")
                            .append(year));
                    txt_birthday.setError(null);
                }
            }

        }

    };


    /**
     * Stores the picked date and shows it as d/M/yyyy with a trailing space, for example 5/3/2010
     * and a space. getText trims the space when saving, and the date is not checked against the
     * age.
     */
    private DatePickerDialog.OnDateSetListener anni_Listener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            {
                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;

                txt_annvrsry.setText(new StringBuilder().append(day)
                        .append("/").append(month + 1).append("/")
                        .append(year).append(" "));
            }

        }

    };


    /**
     * Handles only type 8 replies. A status of 1 or more counts as success; a lower status does
     * nothing, and any exception while handling is only logged, so the screen stays open.
     */
    @Override
    public void onResponseObtained(Object response, int responseType, boolean isCachedData) {
        Gson mapper = new Gson();
        if (responseType == 8) {
            try {
                // The current dialing code is stored before the reply is parsed, so it is kept
                // even if parsing fails.
                share.setCCode(c_code);
                RegMultiResponse reg_response = mapper.fromJson(response.toString(), RegMultiResponse.class);
                if (reg_response.status >= 1) {

                    share.setUser_Status(reg_response.status);

                    // Reward id and token key go to both preference stores, and only when the
                    // reply carries usable values.
                    if (MegoUserUtility.isValid(reg_response.mewardid)) {
                        authorisedPreference.setMewardId(reg_response.mewardid);
                        share.setMewardId(reg_response.mewardid);
                    }

                    if (MegoUserUtility.isValid(reg_response.tokenkey)) {
                        authorisedPreference.setTokenKey(reg_response.tokenkey);
                        share.setTokenKey(reg_response.tokenkey);
                    }

                    // fetchInfo runs again here, rereading the screen and resetting the validation
                    // flags, only to get the names kept in the shared data.
                    UserProfileDetails userProfileDetails = fetchInfo().build();
                    share.setUserFirstName(userProfileDetails.getFirstname());
                    share.setUserLastName(userProfileDetails.getLastname());

                    // The display name stored under user_first_name is the first name, or the
                    // email when there is no first name; with neither, it is left unchanged.
                    AuthorisedPreference authorisedPreference = new AuthorisedPreference(this);
                    if (isValid(user_details.getFirstname())) {
                        authorisedPreference.setString("user_first_name", user_details.getFirstname());
                    } else if (isValid(user_details.getEmail())) {
                        authorisedPreference.setString("user_first_name", user_details.getEmail());
                    }

                    // Each saved value that is not null, NA or blank is written to the local
                    // database as its own field, so a field left empty keeps its previous local
                    // value.
                    if (isValid(user_details.getAnonymousEmail()))
                        regDb.updateCustomFeild(MegoUserUtility.getAnonEmailField(user_details.getAnonymousEmail()));

                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getFirstname());
                    if (isValid(user_details.getFirstname()))
                        regDb.updateCustomFeild(MegoUserUtility.getFirstNameField(user_details.getFirstname()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getLastname());
                    if (isValid(user_details.getLastname()))
                        regDb.updateCustomFeild(MegoUserUtility.getLastNameField(user_details.getLastname()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getAgegroup());
                    if (isValid(user_details.getAgegroup()))
                        regDb.updateCustomFeild(MegoUserUtility.getAgeGroupField(user_details.getAgegroup()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getGender());
                    if (isValid(user_details.getGender()))
                        regDb.updateCustomFeild(MegoUserUtility.getGenderField(user_details.getGender()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getBirthday());
                    if (isValid(user_details.getBirthday()))
                        regDb.updateCustomFeild(MegoUserUtility.getBirthdayField(user_details.getBirthday()));


                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getAddress());
                    // An address that contains # and is not just # is split with limit -1 so empty
                    // parts survive: 12 Main# gives line one 12 Main and an empty line two.
                    if (isValid(user_details.getAddress()) && !user_details.getAddress().equals("#") && user_details.getAddress().contains("#")) {
                        String[] data = user_details.getAddress().split("#", -1);
                        regDb.updateCustomFeild(MegoUserUtility.getAddressField(data[0]));
                        regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(data[1]));
                    } else {
                        regDb.updateCustomFeild(MegoUserUtility.getAddressField(user_details.getAddress()));
                        regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(user_details.getAddress()));
                    }


                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getCity());
                    if (isValid(user_details.getCity()))
                        regDb.updateCustomFeild(MegoUserUtility.getCityField(user_details.getCity()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getState());
                    if (isValid(user_details.getState()))
                        regDb.updateCustomFeild(MegoUserUtility.getStateField(user_details.getState()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getPostal());
                    if (isValid(user_details.getPostal()))
                        regDb.updateCustomFeild(MegoUserUtility.getPostalField(user_details.getPostal()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getCountry());
                    if (isValid(user_details.getCountry()))
                        regDb.updateCustomFeild(MegoUserUtility.getCountryField(user_details.getCountry()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getRelationship());
                    if (isValid(user_details.getRelationship()))
                        regDb.updateCustomFeild(MegoUserUtility.getRelationshipField(user_details.getRelationship()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getAnniversary());
                    if (isValid(user_details.getAnniversary()))
                        regDb.updateCustomFeild(MegoUserUtility.getAnniversaryField(user_details.getAnniversary()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getCountryCode());
                    if (isValid(user_details.getCountryCode()))
                        regDb.updateCustomFeild(MegoUserUtility.getCountryCodeField(user_details.getCountryCode()));
                    System.out.println("<<<checking MainActivity.onDone user updating db " + user_details.getPhoneno());
                    if (isValid(user_details.getPhoneno()))
                        regDb.updateCustomFeild(MegoUserUtility.getPhoneFeild(user_details.getPhoneno()));

                    ArrayList<ProfileCustomField> feildValues = user_details.getCustom_fields();
                    for (int i = 0; i < feildValues.size(); i++) {
                        ProfileCustomField profileCustomField = feildValues.get(i);
                        if (isValid(profileCustomField.value))
                            regDb.updateCustomFeild(profileCustomField);
                    }

                    // Caches basic_setup, the profile as it was loaded into the screen, as the
                    // JSON that getBasicSetup reads next time.
                    share.setBasicInfo(MegoUserUtility.writeValueAsString(basic_setup));
                    onProfileUpdated(true, reg_response.msg);


                    // With a picked picture, the upload starts only now that the profile is saved,
                    // and onFinish waits for its result. Without one, the screen closes at once.
                    if (user_pic != null) {
                        isUpdatingPicture = true;
                        savePicture();
                        System.out.println("<<<checking profilepic userpic " + user_pic);
                        MegoUserUtility.display(this, "Uploading profile picture...");


                        // The picture is encoded to Base64 and uploaded. A failed first upload is
                        // reported and retried once, and onFinish runs after the retry whatever
                        // its result.
                        MegoUserUtility.getInstance().getBase64String(user_pic, new MegoUserUtility.IImageEncoder() {
                            @Override
                            public void onDone(final String base64string) {
                                System.out.println("<<<checking profilepic getBase64String " + base64string);
                                ProfilePicHandler.updateProfilePicture(MegoUserLeoProfileSetUpnew.this, base64string, new ProfilePicHandler.ProfilePic() {
                                    @Override
                                    public void onDone(Object response, boolean success) {
                                        if (success) {
                                            uploadPicture(true, response.toString());
                                            System.out.println("<<<checking ProfileSetup.onDone update in first ");
                                            onFinish();
                                        } else {
                                            // first upload failed, retry once
                                            uploadPicture(false, response.toString());
                                            savePicture();
                                            ProfilePicHandler.updateProfilePicture(MegoUserLeoProfileSetUpnew.this, base64string, new ProfilePicHandler.ProfilePic() {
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
        }
    }


    /**
     * Frees the picture bitmap, reports success to the callback with a null exception and closes
     * the screen.
     */
    private void onFinish() {
        if (user_pic != null) {
            user_pic.recycle();
            user_pic = null;
        }
        MegoUserUtility.display(MegoUserLeoProfileSetUpnew.this, "Profile Updated");
        if (iProfileCallback != null) iProfileCallback.onDone(null);
        finish();

    }

    /**
     * Shown when the reply status says the number belongs to another account. OK only closes it
     * and leaves the form as it is.
     */
    private void numberAlreadyUsed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("ERROR")
                .setMessage("Mobile Number is already registered.")
                .setNegativeButton(android.R.string.ok, null);

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Asks before a verified number is changed; yes runs the given listener, and no closes the
     * dialog without saving.
     */
    private void numberUpdate(DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("WARNING")
                .setMessage("Your verified contact will be removed from your account. Do you really want to update your Mobile Number?")
                .setPositiveButton(android.R.string.yes, onClickListener)
                .setNegativeButton(android.R.string.no, null);

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    /**
     * Logs every error first. Type 8 errors are parsed for a status and a message; type 20 errors
     * are reported through uploadPicture and shown. Other types are only logged.
     */
    @Override
    public void onErrorObtained(String errormsg, int responseType) {
        Gson mapper = new Gson();
        AuthLogger.logException(new Exception("MegoUser profile" + errormsg));
        try {

            if (responseType == 8) {

                // An error body that does not parse as RegMultiResponse is reported as it is.
                RegMultiResponse reg_response = mapper.fromJson(errormsg, RegMultiResponse.class);
                if (reg_response.status == NUMBER_ALREADY_USED)
                    numberAlreadyUsed();
                else {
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
     * Builds a fresh profile from the SDK user object and runs all checks on it. The flags must be
     * reset before the checks, because the checks only ever set them to false.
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

    /**
     * Joins the address lines with #. Line one 12 Main with line two hidden gives 12 Main#NA; both
     * hidden gives NA#NA, which becomes plain NA.
     */
    private void checkAddress() {
        String address = getText(ed_address1, CAT_ADDRESS, isAddressline1Mandatory()) + "#" + getText(ed_address2, CAT_ADDRESS, isAddressline2Mandatory());
        if (address.equals("NA#NA"))
            address = "NA";

        profileBuilder.setAddress(address);

        profileBuilder.setCity(getText(ed_city, CAT_ADDRESS, isCityMandatory()));
        profileBuilder.setState(getText(ed_state, CAT_ADDRESS, isStateMandatory()));
        profileBuilder.setPostal(getText(ed_postalcode, CAT_ADDRESS, isPostaCodeMandatory()));

        // Country is read only when its row is shown; otherwise NA is sent.
        String country = "NA";
        if (country_layout.getVisibility() == View.VISIBLE)
            country = getText(spinner_country, CAT_ADDRESS, isCountryMandatory());
        profileBuilder.setCountry(country);


    }

    /**
     * A hidden birthday is sent as an empty string, while a hidden relationship or anniversary is
     * sent as NA.
     */
    private void checkGeneral() {

        String bday = "";
        if (birthday_layout.getVisibility() == View.VISIBLE)
            bday = getText(txt_birthday, CAT_GENERAL, fields.isBDayMandatory());
        profileBuilder.setBirthday(bday);


        String relation = "NA";
        if (relation_layout.getVisibility() == View.VISIBLE)
            relation = getText(spinner_relation, CAT_GENERAL, fields.isRelationMandatory());
        profileBuilder.setRelationship(relation);

        String anniv = "NA";

        if (annvrsy_layout.getVisibility() == View.VISIBLE)
            anniv = getText(txt_annvrsry, CAT_GENERAL, fields.isAniverseryMandatory());
        profileBuilder.setAnniversary(anniv);


    }

    /**
     * Reads names, gender, phone and the anonymous email into the builder, marking CAT_BASIC
     * failures.
     */
    private void checkBasic() {

        profileBuilder.setFirstname(getText(ed_fname, CAT_BASIC, fields.isFNameMandatory()));
        profileBuilder.setLastname(getText(ed_lname, CAT_BASIC, fields.isLNameMandatory()));
        // age is only validated here, it is set in processSaveClick
        getText(ed_age, CAT_BASIC, fields.isAgeMandatory());

        // Gender is set only when its row is shown, so a hidden gender leaves the builder's value
        // untouched.
        if (gender_layout.getVisibility() == View.VISIBLE)
            profileBuilder.setGender(getText(gender_spinner, CAT_BASIC, fields.isGenderMandatory()));


        if (contact_layout.getVisibility() == View.VISIBLE) {
            // A non-empty number is stored with the dialing code in front, so 91 and 9876543210
            // give 919876543210; an empty number is sent empty.
            String contact = getText(ed_contact, CAT_BASIC, fields.isPhoneMandatory());
            if (!contact.equals(""))
                profileBuilder.setPhoneno(c_code + contact);
            else
                profileBuilder.setPhoneno(contact);
            // The code display is then read with mandatory set, so a blank code while the contact
            // row is shown fails CAT_BASIC.
            profileBuilder.setCountryCode(c_code);
            // The contact is stored as the displayed code text, a ':' and the number.
            share.setUserContact(getText(txt_ccode, CAT_BASIC, true) + ":" + contact);

        }

        // Only anonymous users send an email, taken from the editable email field.
        if (MegoUser.isAnonymous())
            profileBuilder.setAnonymousEmail(getText(ed_email, CAT_BASIC, fields.isEmailMandatory()));


    }

    /**
     * Returns "NA" for a hidden view; otherwise returns the trimmed text, which is "" when empty.
     * An empty mandatory or invalid visible field marks its category failed through setError and
     * shows an inline error.
     */
    private String getText(EditText editText, int type, boolean isMandatory) {
        String text = "NA";
        if (editText.getVisibility() == View.VISIBLE) {
            text = editText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                System.out.println("<<<checking ProfileSetup.getText()s " + editText.toString());
                if (isMandatory) {
                    setError(type);
                    if (testError(type))
                        editText.setError("Required");
                }
            } else {
                // Overloads are chosen by static type. Calls made with the ed_ fields reach
                // isInvalid(EditText), and calls with plain TextViews reach
                // isInvalid(TextView).
                if (isInvalid(editText, type)) {
                    System.out.println("<<<checking checkValidation " + editText.toString());
                    setError(type);
                    if (testError(type))
                        editText.setError("Not valid");
                } else {

                    editText.setError(null);
                }
            }
        }
        return text;
    }

    /**
     * Returns true for a bad value. An age above AGE_VALIDATION, a first or last name that fails
     * MegoUserUtility.NAMEPATTERN, a short phone number and a postal code that fails the country's
     * check count as bad; every other field passes.
     */
    private boolean isInvalid(EditText editText, int type) {
        boolean result = true;
        // The age test is strictly greater than, so 151 fails and 150 passes.
        if (editText == ed_age) {
            if (Integer.parseInt(editText.getText().toString()) > AGE_VALIDATION)
                return result;
        } else if (editText == ed_fname)
        {
            System.out.println("<<<checking checkValidation ed_fname1 ");
            if (!MegoUserUtility.NAMEPATTERN.matcher(ed_fname.getText().toString()).matches()) {
                System.out.println("<<<checking checkValidation ed_fname2 ");
                return result;
            }

        } else if (editText == ed_lname)
        {
            System.out.println("<<<checking checkValidation ed_lname1 ");
            if (!MegoUserUtility.NAMEPATTERN.matcher(ed_lname.getText().toString()).matches()) {
                System.out.println("<<<checking checkValidation ed_lname2 ");
                return result;
            }
        } else if (editText == ed_contact) {
            System.out.println("<<<checking checkValidation ed_contact ");
            // A number of 7 or more characters passes here with no country check. A shorter one
            // passes only when the country field is enabled and isValidNumber accepts it for
            // country_id.
            if (ed_contact.getText().toString().trim().length() < 7) {
                if (regConfig.configDetails.basic.fields.addressfields.isCountryEnabled()) {
                    System.out.println("<<<checking  MegoUserProfileSetUpNew.checkValidation country_id " + country_id);
                    if (MegoUserUtility.isValidNumber(ed_contact.getText().toString().trim(), country_id))
                        return false;
                }
                return result;

            }
        } else if (editText == ed_postalcode) {
            System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation ed_postalcode");
            // postal code can only be checked against a selected country
            if (regConfig.configDetails.basic.fields.addressfields.isCountryEnabled()) {
                System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation country_id " + country_id);
                if (!MegoUserUtility.isValidPostal(this, ed_postalcode.getText().toString().trim(), country_id)) {
                    System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation if");
                    return result;
                } else {
                    System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation else");
                    return false;
                }
            }
        }


        return false;
    }


    /**
     * Checks only txt_birthday, and only while the age field is shown, failing when the birth year
     * does not fit the entered age; every other text view passes.
     */
    private boolean isInvalid(TextView editText, int type) {
        boolean result = false;
        if (editText == txt_birthday) {

            if (ed_age.getVisibility() == View.VISIBLE) {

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
                    if (datecalendar.get(Calendar.MONTH) > calendar.get(Calendar.MONTH) || (datecalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && datecalendar.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH))) {
                        age++;
                    }
                    calendar.set(Calendar.YEAR, (calendar.get(Calendar.YEAR)) - age);

                    System.out.println("<<<checking MegoUserProfileSetUp.onDateSet " + year + " " + calendar.get(Calendar.YEAR));
                    // Only the year is compared. An age of 30 requires a birth year exactly 30
                    // years before the current year, or 31 for a birthday still to come this
                    // year.
                    if (datecalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                        System.out.println("<<<checking MegoUserProfileSetUp.checkValidation correct");
                    } else {
                        System.out.println("<<<checking MegoUserProfileSetUp.checkValidation error");
                        return true;
                    }
                }
            }

        }

        return result;
    }

    /**
     * TextView version of getText, used for the picker and drop-down texts and the code display.
     * Its validity check goes to isInvalid(TextView), so only the birthday can be marked not
     * valid.
     */
    private String getText(TextView textView, int type, boolean isMandatory) {
        String text = "NA";
        if (textView.getVisibility() == View.VISIBLE) {
            text = textView.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                System.out.println("<<<checking ProfileSetup.getText()s " + textView.toString());
                if (isMandatory) {
                    setError(type);
                    if (testError(type))
                        textView.setError("Required");
                }

            } else {
                if (isInvalid(textView, type)) {
                    System.out.println("<<<checking checkValidation " + textView.toString());
                    setError(type);
                    if (testError(type))
                        textView.setError("Not valid");
                } else {
                    textView.setError(null);
                }
            }
        }
        return text;
    }

    /**
     * Clears the flag of the given category; an unknown type changes nothing.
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
        }
    }

    /**
     * Returns the constant for the category, or false for an unknown type; getText shows an inline
     * error only when this is true.
     */
    private boolean testError(int type) {
        switch (type) {
            case CAT_BASIC:
                if (testBasic)
                    return true;
                break;
            case CAT_GENERAL:
                if (testGeneral)
                    return true;
                break;
            case CAT_ADDRESS:
                if (testAddress)
                    return true;
                break;
        }
        return false;
    }

    /**
     * Sleeps 100 ms on a background thread, then scrolls to the bottom on the thread that created
     * the handler, which is the UI thread when called from onClick. The delay lets the newly shown
     * address section be laid out first.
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
     * Opens the SMS verification screen that matches the theme type theme1, theme2 or theme3; any
     * other theme type opens nothing.
     */
    private void verifyMobile() {

        if (share.getThemeType().equalsIgnoreCase("theme1")) {
            Intent intent = new Intent(MegoUserLeoProfileSetUpnew.this, MegoUserASmsVerification.class);
            startActivity(intent);

        } else if (share.getThemeType().equalsIgnoreCase("theme2")) {
            Intent intent = new Intent(MegoUserLeoProfileSetUpnew.this, MegoUserBSmsVerification.class);
            startActivity(intent);
        } else if (share.getThemeType().equalsIgnoreCase("theme3")) {
            Intent intent = new Intent(MegoUserLeoProfileSetUpnew.this, MegoUserCSmsVerification.class);
            startActivity(intent);
        }


    }

    /**
     * Shows a list dialog, writes the chosen item into the given text view and clears its error.
     */
    private void showDropDialog(final TextView textView, final String title, final String[] arrayList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setIcon(null);
        builder.setItems(arrayList, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String strName = arrayList[item];
                textView.setText(strName);
                textView.setError(null);
                // Choosing Single hides the anniversary row and any other choice shows it, but
                // only when anniversaries are enabled.
                if (title.equalsIgnoreCase("Relationship") && regConfig != null && isAnnivEnabled) {

                    if (textView.getText().toString().equalsIgnoreCase("Single")) {
                        if (annvrsy_layout.getVisibility() == View.VISIBLE)
                            annvrsy_layout.setVisibility(View.GONE);
                    } else {
                        annvrsy_layout.setVisibility(View.VISIBLE);
                    }
                }
                // The chosen index is used for both country_arr and countery_list, so the string
                // array and the list must hold the countries in the same order.
                if (title.equalsIgnoreCase("Country")) {
                    if (countery_list == null)
                        countery_list = MegoUserUtility.getCounteryInfoList(MegoUserLeoProfileSetUpnew.this);
                    c_code = countery_list.get(item).zipcode;
                    country_id = countery_list.get(item).countery_id;
                    System.out.println("<<<checking countrycode " + c_code);
                    String txt_ccodeText = String.format(getString(R.string.megouser_plus), c_code);
                    // The code display changes only while it is enabled. When a verified number
                    // has locked it, c_code and country_id still change but the shown code does
                    // not.
                    if (txt_ccode.isEnabled())
                        txt_ccode.setText(txt_ccodeText);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Each of these helpers returns true only when the mandatory list exists and names the field;
     * the size checks in the others give the same result as contains alone.
     */
    private boolean isAddressline1Mandatory() {
        return mandatoryFields != null && mandatoryFields.contains("addressline1");
    }

    private boolean isAddressline2Mandatory() {
        return (mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("addressline2"));
    }

    private boolean isCountryMandatory() {
        return (mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("country"));
    }

    private boolean isStateMandatory() {
        return (mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("state"));
    }

    private boolean isCityMandatory() {
        return (mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("city"));
    }

    private boolean isPostaCodeMandatory() {
        return (mandatoryFields != null && mandatoryFields.size() > 0 && mandatoryFields.contains("postalcode"));
    }

    /**
     * True for a value that is not null, not NA in any case and not blank; it decides which saved
     * values go to the database.
     */
    private boolean isValid(String s) {
        return (s != null && !s.equalsIgnoreCase("NA") && !s.trim().equals(""));

    }


}
