/*
 * Shows the user's profile in a form and sends the edited values to the server. A field
 * configuration read from stored preferences decides which fields appear and which are mandatory,
 * and the form is filled first from a cached profile and then from a fresh fetch in onResume.
 * Saving runs fetchInfo, whose getText calls clear the checkBasic, checkGeneral and checkAddress
 * flags on bad input, and the request goes out only if all three stay true. On success
 * onResponseObtained copies the saved values into preferences, the local database and the cached
 * profile, uploads any newly picked picture, then reports to the profile callback and finishes.
 */
package com.syrofen.activities.theme5blue;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.syrofen.megouserutil.MegoUserSyncDialog;
import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.incoming.GetChannelResponse;
import com.syrofen.rest.incoming.RegMultiResponse;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click listener for the form views and as the MegoUserResponse that
 * MegoUserController calls back with the save result, told apart by the request type
 * REQ_PROFILE_SETUP.
 */
public class MegoUsertheme5BlueProfileSetUp extends ProfileActivity implements
        View.OnClickListener, MegoUserResponse {
    /**
     * Request code for the gallery pick started by pick_image; onActivityResult handles only
     * results carrying this code.
     */
    private static final int RESULT_LOAD_IMAGE = 101;
    /**
     * Passed to showPicker to get the birthday picker; any other id, ANNIV_PICK included, gets the
     * anniversary picker.
     */
    private static final int BDAY_PICK = 102;
    private static final int ANNIV_PICK = 103;
    private ImageLoader imageLoader;
    /**
     * Preference store read for the cached profile, configuration, theme color, registration mode
     * and verification status, and written after a save.
     */
    private MegoUserData share;
    /**
     * Built from profileBuilder in processSaveClick just before the request; onResponseObtained
     * reads the saved values back from it, so it must be set before a response arrives.
     */
    private UserProfileDetails user_details;
    private EditText ed_fname, ed_lname, ed_age, ed_city, ed_state,
            ed_postalcode, ed_address1, ed_address2, ed_contact, ed_email;
    private TextView txt_birthday, txt_annvrsry, spinner_country,
            spinner_relation, gender_spinner, spinner_gender, spinner_gender1, spinner_gender_girl,
            spinner_gender_guy;
    private Button btn_skip, btn_save;

    /**
     * Option lists loaded from resources in init; country_arr is assumed to share its order with
     * countery_list, since showDropDialog looks up the code by the picked index.
     */
    private String[] gender_arr, country_arr, relation_arr;
    /**
     * year, month and day are shared by both date pickers as the opening date and are overwritten
     * by every pick; user_age is the lower bound parsed from the agegroup, 0 when none is known.
     */
    private int year, month, day, user_age;
    /**
     * Thumbnail of a newly picked picture; a non-null value after a save makes onResponseObtained
     * upload it, and onFinish recycles it.
     */
    private Bitmap user_pic;
    private LinearLayout layout_address, btn_verifymobile, contact_layout, hdrInAcnt1;
    private TextView txt_verification_status, txt_ccode;
    /**
     * Typed ages above this value are marked not valid by isInvalid.
     */
    private static final int AGE_VALIDATION = 150;
    /**
     * Validation results per category: fetchInfo sets them back to true and setError clears the
     * one for a failing field; a save request is sent only while all three are true.
     */
    private boolean checkBasic = true;
    private boolean checkGeneral = true;
    private boolean checkAddress = true;
    /**
     * Fixed to true, so testError returns true for all three categories and getText always puts
     * its error text on a failing field.
     */
    private final boolean testBasic = true;
    private final boolean testGeneral = true;
    private final boolean testAddress = true;
    private LinearLayout layout_custom;
    /**
     * Filled anew on each fetchInfo call from the SDK's user object and the form values.
     */
    private UserProfileDetails.ProfileBuilder profileBuilder;
    private AuthorisedPreference authorisedPreference;
    private MegoUserDBase regDb;
    private ScrollView scrollView;
    private GetChannelResponse getChannelResponse;
    /**
     * Field configuration chosen in manageViews, either the channel's fields or the basic
     * registration fields; it drives visibility and the mandatory checks.
     */
    private Fields fields;
    private IProfileCallback iProfileCallback;
    private LinearLayout old_fname_lname, new_fname_lname;
    private FrameLayout profilepic_frame;
    private RelativeLayout country_layout;
    private LinearLayout gender_layout;
    private LinearLayout new_gender, new_ed_country, new_ed_age,
            new_ed_addr1, new_ed_addr2, new_ed_city, new_ed_postcode,
            new_ed_state;
    /**
     * Field names marked mandatory in the configuration; the is*Mandatory helpers search it
     * without regard to letter case.
     */
    private ArrayList<String> mandatoryFields;
    private RelativeLayout birthday_layout, relation_layout, annvrsy_layout;
    private ImageView img_banner, image_circular, back_img;
    private TextView txt_edit, ll_sync, ed_name_label;
    /**
     * Progress dialog shown while onResume fetches the profile; updateValues or the error branch
     * dismisses it.
     */
    private SpotsDialog dialog;
    /**
     * Set when a picture upload starts; while true, processSaveClick only shows a progress message
     * and sends nothing.
     */
    private boolean isUpdatingPicture;
    private MegoUserSyncDialog megoUserSyncDialog;
    /**
     * Profile shown in the form: parsed from the cached JSON at start, replaced by the fetched
     * profile, and updated with saved values before it is written back to the cache.
     */
    private ProfileDetailsResponse basic_setup;
    /**
     * Registration configuration parsed in manageViews; updateValues and onResume read it
     * directly, so they depend on manageViews having run.
     */
    private RegConfig regConfig;
    /**
     * Copied from the configuration in manageViews; showDropDialog toggles the anniversary row
     * only when it is true.
     */
    private boolean isAnnivEnabled;
    /**
     * Country list loaded on first use by any of the methods that need it.
     */
    private ArrayList<CountryInfo> countery_list;
    /**
     * Country code used as the phone prefix. It comes from the profile, from the default country
     * through getCountryCode, or from a country picked in showDropDialog, and it is stored with
     * the contact and sent in the save request.
     */
    private String c_code;
    /**
     * Becomes true after the first successful profile fetch, so later onResume calls skip
     * fetching; a failed fetch leaves it false and the next resume tries again.
     */
    private boolean fetchProfile;
    /**
     * Result of the picture check in processSaveClick; false blocks the save with a prompt to
     * upload a picture.
     */
    private boolean checkProfilePic = true;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cached profile is parsed before the layout is set, and manageViews needs both it and
        // the views bound by init; initCustomFieldViews adds rows to layout_custom, which init
        // binds, so these calls must keep this order.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The callback may be null; the skip and finish paths check it before use.
        iProfileCallback = ProfileListener.getInstance().get();
        System.out.println("<<<checking ProfileSetup.onCreate "
                + iProfileCallback);
        share = MegoUserData.getInstance(getApplicationContext());
        imageLoader = new ImageLoader(getApplicationContext());
        MegoUserUtility.setScreenOrientation(this);
        regDb = new MegoUserDBase(MegoUsertheme5BlueProfileSetUp.this);
        authorisedPreference =
                new AuthorisedPreference(MegoUsertheme5BlueProfileSetUp.this);
        getBasicSetup();
        setContentView(R.layout.megouser_theme5sky_profilesetup);
        init();
        manageViews();
        initCustomFieldViews();
    }

    /**
     * Initializing Custom field views
     */
    private void initCustomFieldViews() {
        // Each extra custom field flagged showInProfile gets one inflated row with a bold label
        // and an input; the rest are skipped.
        ArrayList<CustomFeildValues> data = regDb.fetchExtraCustomFeilds();
        System.out.println("<<<checking MegoUserProfileSetUpNew.init "
                + data.size());
        for (int i = 0; i < data.size(); i++) {
            CustomFeildValues customFeildValues = data.get(i);
            if (customFeildValues.showInProfile()) {

                System.out
                        .println("<<<checking MegoUserProfileSetUpNew.init "
                                + data.get(i).name);
                View view =
                        View.inflate(MegoUsertheme5BlueProfileSetUp.this,
                                R.layout.megouser_5blue_profile_field,
                                null);
                EditText editText =
                        (EditText) view.findViewById(R.id.ed_custom);
                TextView textView =
                        (TextView) view.findViewById(R.id.txt_custom);
                // The field id stored as the tag is how checkCustomFields names the value and how
                // updateValues finds the input again with findViewWithTag.
                editText.setTag(data.get(i).id);
                editText.setHint(data.get(i).name);
                textView.setText(data.get(i).name);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                // setValue turns null or "NA" into an empty string, so only a real stored value is
                // written into the input; empty values leave the hint visible.
                if (!setValue(
                        regDb.fetchCustomFeild(
                                data.get(i).id)
                                .value).equals(""))
                    editText.setText(regDb.fetchCustomFeild(
                            data.get(i).id).value);
                layout_custom.addView(view);
                // The input height is set from a dimension resource after the row is added to the
                // layout.
                editText.getLayoutParams()
                        .height =
                        getResources()
                                .getDimensionPixelSize(
                                        R.dimen.megouser_theme5sky_profile_btn_height_new1);
            }
        }

    }

    private void checkCustomFields() {
        // Each child of layout_custom is taken to be a LinearLayout whose second child is the
        // input, which is the structure of the row inflated in initCustomFieldViews.
        ArrayList<ProfileCustomField> list =
                new ArrayList<ProfileCustomField>();
        for (int i = 0; i < layout_custom.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) layout_custom.getChildAt(i);
            EditText editText = (EditText) layout.getChildAt(1);
            String tag = (String) editText.getTag();
            String name = editText.getHint().toString();
            // Custom values are checked under the address category, so a missing mandatory custom
            // field clears checkAddress and blocks the save; a hidden input yields "NA".
            String value =
                    getText(editText,
                            CAT_ADDRESS,
                            fields.isCustomMandatory(tag));
            ProfileCustomField profileCustomField =
                    new ProfileCustomField();
            profileCustomField.id = tag;
            profileCustomField.name = name;
            profileCustomField.value = value;
            // Custom values carry no unit; an empty string is sent.
            profileCustomField.unit = "";
            list.add(profileCustomField);
        }
        profileBuilder.setCustom(list);
    }

    /**
     * Get country code
     */
    private void getCountryCode() {
        // The list is loaded once and kept for later lookups.
        if (countery_list == null) {
            countery_list =
                    MegoUserUtility.getCounteryInfoList(MegoUsertheme5BlueProfileSetUp.this);
        }
        // The position comes from MegoUserUtility.GetCountryZipCodePos and must lie inside the
        // loaded list; the zipcode of that entry becomes the phone prefix.
        int pos =
                MegoUserUtility.GetCountryZipCodePos(MegoUsertheme5BlueProfileSetUp.this);
        c_code = countery_list.get(pos)
                .zipcode;

    }

    /**
     * @return find country code
     */
    private String findCCode(String country) {
        // Loads the country list on first use, like getCountryCode.
        if (countery_list == null) {
            countery_list =
                    MegoUserUtility
                            .getCounteryInfoList(MegoUsertheme5BlueProfileSetUp.this);
        }
        // Returns the zipcode of the first entry whose name equals the given country, ignoring
        // case, and "IN" when no entry matches.
        for (CountryInfo countryInfo : countery_list) {
            if (countryInfo
                    .name
                    .equalsIgnoreCase(country))
                return countryInfo
                        .zipcode;
        }
        return "IN";
    }

    /**
     * Get basic setup
     */
    private void getBasicSetup() {
        // The stored JSON is parsed unless the stored value is "NA".
        if (!share.getBasicInfo().equalsIgnoreCase("NA")) {
            Gson mapper = new Gson();
            try {
                basic_setup =
                        mapper.fromJson(
                                share.getBasicInfo(),
                                ProfileDetailsResponse.class);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("<<<checking ProfileSetup.getBasicSetup() "
                        + e);
            }
        }
        // Reached when nothing is stored or parsing failed, so basic_setup is never left null and
        // setValue turns its null fields into empty strings.
        basic_setup = new ProfileDetailsResponse();
    }

    /**
     * Initializing the views
     */
    private void init() {
        ll_sync = (TextView) findViewById(R.id.ll_sync);
        ed_email = (EditText) findViewById(R.id.ed_email);
        layout_custom =
                (LinearLayout) findViewById(R.id.layout_custom);
        img_banner = (ImageView) findViewById(R.id.img_banner);
        // The date fields start at today; manageViews then moves the year back by the known age so
        // the birthday picker opens near a likely date.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        ed_name_label =
                (TextView) findViewById(R.id.ed_name_label);
        gender_arr = getResources().getStringArray(R.array.megouser_gender);
        country_arr =
                getResources().getStringArray(
                        R.array.megouser_countries_array);
        relation_arr =
                getResources()
                        .getStringArray(R.array.megouser_relations);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        layout_address =
                (LinearLayout) findViewById(R.id.layout_address);

        country_layout =
                (RelativeLayout) findViewById(R.id.country_layout);
        gender_layout =
                (LinearLayout) findViewById(R.id.gender_layout);
        birthday_layout =
                (RelativeLayout) findViewById(R.id.birthday_layout);
        relation_layout =
                (RelativeLayout) findViewById(R.id.relation_layout);
        annvrsy_layout =
                (RelativeLayout) findViewById(R.id.annvrsy_layout);
        old_fname_lname =
                (LinearLayout) findViewById(R.id.old_fname_lname);
        new_fname_lname =
                (LinearLayout) findViewById(R.id.new_fname_lname);

        btn_verifymobile =
                (LinearLayout) findViewById(R.id.btn_verifymobile);
        contact_layout =
                (LinearLayout) findViewById(R.id.contact_layout);
        txt_verification_status =
                (TextView) findViewById(R.id.txt_verification_status);
        txt_ccode =
                (TextView) findViewById(R.id.txt_ccode);
        hdrInAcnt1 =
                (LinearLayout) findViewById(R.id.hdrInAcnt1);
        back_img =
                (ImageView) findViewById(R.id.back_img);

        new_gender =
                (LinearLayout) findViewById(R.id.new_gender);
        new_ed_age =
                (LinearLayout) findViewById(R.id.new_ed_age);
        new_ed_addr1 =
                (LinearLayout) findViewById(R.id.new_ed_address1);
        new_ed_addr2 =
                (LinearLayout) findViewById(R.id.new_ed_address2);
        new_ed_city =
                (LinearLayout) findViewById(R.id.new_ed_city);
        new_ed_state =
                (LinearLayout) findViewById(R.id.new_ed_state);
        new_ed_postcode =
                (LinearLayout) findViewById(R.id.new_ed_postalcode);
        new_ed_country =
                (LinearLayout) findViewById(R.id.new_ed_country);

        image_circular =
                (ImageView) findViewById(R.id.image_circular);
        txt_edit =
                (TextView) findViewById(R.id.txt_edit);
        ed_fname = (EditText) findViewById(R.id.ed_name);
        ed_lname = (EditText) findViewById(R.id.ed_lname);
        ed_age = (EditText) findViewById(R.id.ed_age);
        ed_contact =
                (EditText) findViewById(R.id.ed_contact);
        profilepic_frame =
                (FrameLayout) findViewById(R.id.profilepic_frame);

        ed_postalcode =
                (EditText) findViewById(R.id.ed_postalcode);
        ed_city = (EditText) findViewById(R.id.ed_city);
        ed_state = (EditText) findViewById(R.id.ed_state);
        ed_address1 =
                (EditText) findViewById(R.id.ed_address1);
        ed_address2 =
                (EditText) findViewById(R.id.ed_address2);

        txt_birthday =
                (TextView) findViewById(R.id.txt_birthday);
        txt_annvrsry =
                (TextView) findViewById(R.id.txt_annvrsry);

        gender_spinner =
                (TextView) findViewById(R.id.spinner_gender);

        spinner_gender_girl = (TextView) findViewById(R.id.spinner_gender_girl);
        spinner_gender_guy = (TextView) findViewById(R.id.spinner_gender_guy);

        spinner_country =
                (TextView) findViewById(R.id.spinner_country);

        spinner_relation =
                (TextView) findViewById(R.id.spinner_relation);

        btn_skip = (Button) findViewById(R.id.btn_skip);
        btn_save = (Button) findViewById(R.id.btn_save);
        // The theme color is applied only when one is stored; Color.parseColor throws on a string
        // it cannot read.
        if (!share.getThemeColor().equals("NA")) {
            hdrInAcnt1.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            MegoUserUtility.setDrawableColor(btn_save, share.getThemeColor(), share.getThemeType());
        }
        // These views send their clicks to onClick, which tells them apart by view id.
        ll_sync.setOnClickListener(this);
        back_img.setOnClickListener(this);
        birthday_layout.setOnClickListener(this);
        annvrsy_layout.setOnClickListener(this);
        relation_layout.setOnClickListener(this);
        country_layout.setOnClickListener(this);
        spinner_gender_girl.setOnClickListener(this);
        spinner_gender_guy.setOnClickListener(this);
        btn_verifymobile.setOnClickListener(this);
        btn_skip.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    /**
     * Show and manipulate the views according to flags enabled
     */
    @SuppressWarnings("deprecation")
    private void manageViews() {
        // An agegroup such as "25-34" gives user_age 25 from the part before the dash, and "65+"
        // gives 65; an empty agegroup leaves user_age at 0.
        String age = setValue(basic_setup.agegroup);

        if (!age.equalsIgnoreCase("")) {
            if (!age.equalsIgnoreCase("65+"))
                user_age =
                        Integer.parseInt(setValue(
                                basic_setup.agegroup).split("-")[0]);
            else if (setValue(basic_setup.agegroup)
                    .equalsIgnoreCase("65+"))
                user_age = 65;
        }
        // With user_age 25 the pickers open 25 years before the current year; with 0 they open on
        // today.
        year = year - user_age;
        Gson mapper = new Gson();

        try {
            // The channel configuration is used when one is stored and carries fields; otherwise
            // the basic registration fields apply. A parse failure is caught here and nothing is
            // set in its place.
            regConfig =
                    mapper.fromJson(share.getRegConfig(), RegConfig.class);
            Basic basic = regConfig.configDetails.basic;
            if (!share.getChannel().equalsIgnoreCase("NA"))
                getChannelResponse =
                        mapper.fromJson(
                                share.getChannel(),
                                GetChannelResponse.class);
            if (!share.getChannel().equalsIgnoreCase("NA")
                    && getChannelResponse != null
                    && getChannelResponse.fields != null) {
                System.out.println("<<<checking surender getchannel");
                getChannelResponse =
                        mapper.fromJson(
                                share.getChannel(),
                                GetChannelResponse.class);
                fields = getChannelResponse.fields;
            } else
                fields = basic.fields;

        } catch (Exception e) {

        }

        // Everything below takes visibility, prefilled values and layout weights from the chosen
        // fields.
        mandatoryFields = fields.mandatory;
        if (fields.isEmailEnabled()) {
            ed_email.setVisibility(View.VISIBLE);
            ed_email.setText(setValue(basic_setup.email));
            // Only anonymous users may edit the email; for others it is shown but disabled.
            if (!MegoUser.isAnonymous())
                ed_email.setEnabled(false);

        }
        AddressFeilds addressFeilds = fields.addressfields;
        // The sync entry is offered only to anonymous users.
        if (MegoUser.isAnonymous())
            ll_sync.setVisibility(View.VISIBLE);
        else
            ll_sync.setVisibility(View.GONE);
        // Kept for showDropDialog, which shows or hides the anniversary row when the relationship
        // changes.
        isAnnivEnabled = fields.isAnnivEnabled();
        System.out.println("<<<checking zomato profiletest "
                + fields.isGeneralEnabled());
        if (fields.isGeneralEnabled()) {
            System.out.println("<<<checking zomato profiletest "
                    + fields.isBDayEnabled() + "--"
                    + fields.isAnnivEnabled());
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
                        .equalsIgnoreCase(""))
                    spinner_relation
                            .setText(setValue(basic_setup.relationship));

                // A stored relationship of "Single" hides the anniversary row even when
                // anniversaries are enabled.
                if (setValue(basic_setup.relationship).equalsIgnoreCase(
                        "Single"))
                    annvrsy_layout.setVisibility(View.GONE);
            }
        }
        if (addressFeilds.isEnabled()) {
            layout_address.setVisibility(View.VISIBLE);
            // The address is stored as two lines joined by '#', so "12 Main St#Apt 4" fills both
            // inputs; without a '#' only the first line is filled.
            String[] addr = {"", ""};

            if (!setValue(basic_setup.address).equalsIgnoreCase(
                    "")) {
                // String.split drops trailing empty parts, so "12 Main St#" also yields one
                // element and the second line stays empty.
                addr =
                        setValue(basic_setup.address).split("#");
            }
            if (addressFeilds.isAddLine1Enabled()) {
                new_ed_addr1.setVisibility(View.VISIBLE);
                ed_address1.setVisibility(View.VISIBLE);
                if (addr.length > 0)
                    ed_address1.setText(setValue(addr[0]));
            }
            if (addressFeilds.isAddLine2Enabled()) {
                new_ed_addr2.setVisibility(View.VISIBLE);
                ed_address2.setVisibility(View.VISIBLE);
                // The second line is filled only when the split gave exactly two parts.
                if (addr.length == 2)
                    ed_address2.setText(setValue(addr[1]));
            }
            if (addressFeilds.isCityEnabled()) {
                new_ed_city.setVisibility(View.VISIBLE);
                ed_city.setVisibility(View.VISIBLE);

                ed_city.setText(setValue(basic_setup.city));
                // City and state share a row, as do country and postal code; when one of a pair is
                // hidden, the other takes weight 2 with no margins so it fills the row.
                if (!addressFeilds.isStateEnabled()) {
                    LinearLayout.LayoutParams layoutParams_age =
                            (LinearLayout.LayoutParams) ed_city
                                    .getLayoutParams();
                    layoutParams_age.weight = 2;
                    layoutParams_age.setMargins(0, 0, 0, 0);
                }
            }
            if (addressFeilds.isCountryEnabled()) {
                new_ed_country.setVisibility(View.VISIBLE);
                country_layout.setVisibility(View.VISIBLE);
                if (!setValue(basic_setup.country)
                        .equalsIgnoreCase(""))
                    spinner_country.setText(setValue(basic_setup.country));
                if (!addressFeilds.isPCodeEnabled()) {
                    LinearLayout.LayoutParams layoutParams_age =
                            (LinearLayout.LayoutParams) country_layout
                                    .getLayoutParams();
                    layoutParams_age.weight = 2;
                    layoutParams_age.setMargins(0, 0, 0, 0);
                }
            }
            if (addressFeilds.isPCodeEnabled()) {
                new_ed_postcode.setVisibility(View.VISIBLE);
                ed_postalcode.setVisibility(View.VISIBLE);
                ed_postalcode.setText(setValue(basic_setup.postal));
                if (!addressFeilds.isCountryEnabled()) {
                    LinearLayout.LayoutParams layoutParams_age =
                            (LinearLayout.LayoutParams) ed_postalcode
                                    .getLayoutParams();
                    layoutParams_age.weight = 2;
                    layoutParams_age.setMargins(0, 0, 0, 0);
                }
            }
            if (addressFeilds.isStateEnabled()) {
                new_ed_state.setVisibility(View.VISIBLE);
                ed_state.setVisibility(View.VISIBLE);
                ed_state.setText(setValue(basic_setup.state));
                if (!addressFeilds.isCityEnabled()) {
                    LinearLayout.LayoutParams layoutParams_age =
                            (LinearLayout.LayoutParams) ed_state
                                    .getLayoutParams();
                    layoutParams_age.weight = 2;
                    layoutParams_age.setMargins(0, 0, 0, 0);
                }
            }
        }
        // The shown first name comes from MegoUserSDK.getFirstname, given the profile's first name
        // after setValue.
        if (fields.isFNameEnabled()) {
            ed_name_label.setVisibility(View.VISIBLE);
            ed_fname.setVisibility(View.VISIBLE);
            ed_fname.setText(setValue(MegoUserSDK.getFirstname(this, setValue(basic_setup.firstname))));
            // Without a profile picture the name block takes weight 4 and no padding, and
            // new_fname_lname is shown with the top margin from the dimension resource.
            if (!fields.isProfilePicEnabled()) {
                ((LinearLayout.LayoutParams) old_fname_lname
                        .getLayoutParams()).weight = 4;
                int margin =
                        0;
                old_fname_lname.setPadding(0, 0, 0, 0);
                new_fname_lname
                        .setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams new_fnamelname =
                        (LinearLayout.LayoutParams) new_fname_lname
                                .getLayoutParams();
                margin =
                        MegoUserUtility.getDimen(this,
                                R.dimen.megouser_profilesetup_topmargin,
                                true);
                new_fnamelname.setMargins(0, margin, 0, 0);
            }

        }
        if (fields.isLNameEnabled()) {
            ed_name_label.setVisibility(View.VISIBLE);
            ed_lname.setVisibility(View.VISIBLE);
            ed_lname.setText(setValue(basic_setup.lastname));
            if (!fields.isProfilePicEnabled()) {
                ((LinearLayout.LayoutParams) old_fname_lname
                        .getLayoutParams()).weight = 4;
                int margin =
                        0;
                old_fname_lname.setPadding(0, 0, 0, 0);
                new_fname_lname
                        .setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams new_fnamelname =
                        (LinearLayout.LayoutParams) new_fname_lname
                                .getLayoutParams();
                margin =
                        MegoUserUtility.getDimen(this,
                                R.dimen.megouser_profilesetup_topmargin,
                                true);
                new_fnamelname.setMargins(0, margin, 0, 0);
            }

        }
        // A known age is written as its lower bound, so "25-34" appears as 25.
        if (fields.isAgeEnabled()) {
            new_ed_age.setVisibility(View.VISIBLE);
            ed_age.setVisibility(View.VISIBLE);
            if (user_age != 0)
                ed_age.setText(String.valueOf(user_age));

            // When gender is hidden, age fills its row; the top margin is added only when the
            // picture is also hidden.
            if (!fields.isGenderEnabled()) {
                LinearLayout.LayoutParams layoutParams_age =
                        (LinearLayout.LayoutParams) ed_age
                                .getLayoutParams();
                layoutParams_age.weight = 2;
                int margin =
                        0;
                margin =
                        MegoUserUtility.getDimen(this,
                                R.dimen.megouser_profilesetup_topmargin,
                                true);
                if (fields.isProfilePicEnabled())
                    layoutParams_age.setMargins(0, 0, 0, 0);
                else
                    layoutParams_age.setMargins(0, margin, 0, 0);
            }
        }
        if (fields.isGenderEnabled()) {
            new_gender.setVisibility(View.VISIBLE);
            gender_layout.setVisibility(View.VISIBLE);
            if (!setValue(basic_setup.gender)
                    .equalsIgnoreCase("")) {
                // Gender is compared without regard to case; with a theme color stored, the chosen
                // button takes the theme color and the other a fixed color.
                if (basic_setup.gender.equalsIgnoreCase("male")) {
                    gender_spinner.setText(setValue(basic_setup.gender));
                    if (!share.getThemeColor().equals("NA")) {
                        spinner_gender_guy.setBackgroundColor(Color.parseColor(share.getThemeColor()));
                        spinner_gender_girl.setBackgroundColor(Color.parseColor("#7e7e7e"));
                    }
                } else if (basic_setup.gender.equalsIgnoreCase("female")
                        && !share.getThemeColor().equals("NA")) {
                    spinner_gender_guy.setBackgroundColor(Color.parseColor("#7e7e7e"));
                    spinner_gender_girl.setBackgroundColor(Color.parseColor(share.getThemeColor()));
                }
            }
            if (!fields.isAgeEnabled()) {
                LinearLayout.LayoutParams layoutParams_age =
                        (LinearLayout.LayoutParams) gender_layout
                                .getLayoutParams();
                layoutParams_age.weight = 2;
                layoutParams_age.setMargins(0, 0, 0, 0);
            }
        }
        if (fields.isProfilePicEnabled()) {
            profilepic_frame.setVisibility(View.VISIBLE);
            String image_link = share.getUser_ImgPath();
            image_circular.setOnClickListener(pick_image);
            txt_edit.setOnClickListener(pick_image);
            image_circular.getLayoutParams().height = getResources()
                    .getDimensionPixelSize(R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
            image_circular.getLayoutParams().width = getResources()
                    .getDimensionPixelSize(R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
            System.out.println("<<<checking profile imagepath ="
                    + image_link);
            // A stored path of "NA" or empty means no picture, and the default drawable is shown.
            if (!image_link.equalsIgnoreCase("NA")
                    && !image_link.equalsIgnoreCase("")) {
                txt_edit.setVisibility(View.VISIBLE);
                imageLoader
                        .DisplayImage(
                                share.getUser_ImgPath(),
                                MegoUsertheme5BlueProfileSetUp.this,
                                image_circular,
                                "MEDIUM",
                                R.drawable.megouser_blue_default);
                imageLoader.DisplayImage(share.getUser_ImgPath(), this, img_banner, "MEDIUM");
            } else {
                // The later setImageResource call replaces this drawable, so the blue default is
                // what appears.
                image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_default_pic));
                image_circular.setImageResource(R.drawable.megouser_blue_default);
            }
            // With neither name field shown, the picture frame takes weight 4 and fills the header
            // row.
            if (!fields.isFNameEnabled()
                    && !fields.isLNameEnabled())
                ((LinearLayout.LayoutParams) profilepic_frame
                        .getLayoutParams()).weight = 4;

        }
        if (fields.isPhoneEnabled()) {
            contact_layout.setVisibility(View.VISIBLE);
            // A country code stored in the profile takes the place of any earlier c_code.
            if (!setValue(basic_setup.countrycode)
                    .equalsIgnoreCase("")) {
                c_code = basic_setup.countrycode;
            }
            // With country enabled but not yet chosen, no code is shown. Otherwise getCountryCode
            // sets c_code when the profile holds no code.
            if (addressFeilds.isCountryEnabled()
                    && setValue(basic_setup.country)
                    .equalsIgnoreCase("")) {
                txt_ccode.setText("");
            } else {
                if (setValue(basic_setup.countrycode).equalsIgnoreCase(""))
                    getCountryCode();
                txt_ccode.setText(String.format(
                        getString(R.string.megouser_plus),
                        c_code));
            }
            // The stored phone number begins with the country code, so the first c_code.length()
            // characters are cut off: with c_code "91" and a stored "9112345", the input shows
            // "12345".
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase(
                    "")) {

                if (c_code != null)
                    ed_contact
                            .setText(setValue(basic_setup.phoneno)
                                    .substring(c_code.length()));
                else
                    ed_contact
                            .setText(setValue(basic_setup.phoneno));
            }
            // The single '&' evaluates both sides; the verify button appears only when a number is
            // stored and number verification is turned on in the preferences.
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No())
                btn_verifymobile.setVisibility(View.VISIBLE);
        }
    }

    private void updateValues() {
        System.out.println("<<<checking ProfileSetup.onComplete1 " + basic_setup.birthday);
        System.out.println("<<<checking ProfileSetup.onComplete2 " + basic_setup.city);
        System.out.println("<<<checking ProfileSetup.onComplete3 " + basic_setup.country);
        System.out.println("<<<checking ProfileSetup.onComplete4 " + basic_setup.firstname);
        System.out.println("<<<checking ProfileSetup.onComplete5 " + basic_setup.address);
        System.out.println("<<<checking ProfileSetup.onComplete6 " + basic_setup.email);
        System.out.println("<<<checking ProfileSetup.onComplete7 " + basic_setup.gender);
        System.out.println("<<<checking ProfileSetup.onComplete8 " + basic_setup.phoneno_status);
        // Same agegroup parsing as in manageViews; when the fetched agegroup is empty, user_age
        // keeps its earlier value.
        String age = setValue(basic_setup.agegroup);
        if (!age.equalsIgnoreCase("")) {
            if (!age.equalsIgnoreCase("65+"))
                user_age =
                        Integer.parseInt(setValue(
                                basic_setup.agegroup).split("-")[0]);
            else if (setValue(basic_setup.agegroup)
                    .equalsIgnoreCase("65+"))
                user_age = 65;
        }
        // The year is worked out from the current calendar year, not from the year field, so
        // repeated calls do not move it back twice.
        year = Calendar.getInstance().get(Calendar.YEAR) - user_age;

        // The flags are read from the basic registration fields of regConfig, not from the channel
        // fields manageViews may have chosen; regConfig must already be set by manageViews.
        Basic basic = regConfig.configDetails.basic;
        Fields fields = basic.fields;
        AddressFeilds addressFeilds = fields.addressfields;
        if (MegoUser.isAnonymous())
            ll_sync.setVisibility(View.VISIBLE);
        else
            ll_sync.setVisibility(View.GONE);

        if (fields.isGeneralEnabled()) {
            if (fields.isBDayEnabled())
                txt_birthday.setText(setValue(basic_setup.birthday));
            if (fields.isAnnivEnabled())
                txt_annvrsry.setText(setValue(basic_setup.anniversary));
            if (fields.isRelationEnabled()) {
                if (!setValue(basic_setup.relationship)
                        .equalsIgnoreCase(""))
                    spinner_relation.setText(setValue(basic_setup.relationship));
                if (setValue(basic_setup.relationship).equalsIgnoreCase(
                        "Single"))
                    annvrsy_layout.setVisibility(View.GONE);
            }
        }

        if (addressFeilds.isEnabled()) {
            String[] addr = {"", ""};

            if (!setValue(basic_setup.address).equalsIgnoreCase(
                    "")) {
                addr =
                        setValue(basic_setup.address).split("#");
            }
            if (addressFeilds.isAddLine1Enabled())
                if (addr.length > 0) {
                    ed_address1.setText(setValue(addr[0]));
                    // Each filled input gets its cursor placed after the text.
                    ed_address1.setSelection(setValue(addr[0]).length());
                }
            if (addressFeilds.isAddLine2Enabled())
                if (addr.length == 2) {
                    ed_address2.setText(setValue(addr[1]));
                    ed_address2.setSelection(setValue(addr[1]).length());
                }
            if (addressFeilds.isCityEnabled()) {
                ed_city.setText(setValue(basic_setup.city));
                ed_city.setSelection(setValue(basic_setup.city).length());
            }
            if (addressFeilds.isCountryEnabled())
                if (!setValue(basic_setup.country)
                        .equalsIgnoreCase(""))
                    spinner_country.setText(setValue(basic_setup.country));
            if (addressFeilds.isPCodeEnabled()) {
                ed_postalcode.setText(setValue(basic_setup.postal));
                ed_postalcode.setSelection(setValue(basic_setup.postal).length());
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
        if (fields.isAgeEnabled())
            if (user_age != 0) {
                ed_age.setText(String.valueOf(user_age));
                ed_age.setSelection(String.valueOf(user_age).length());
            }
        if (fields.isGenderEnabled()) {
            if (!setValue(basic_setup.gender)
                    .equalsIgnoreCase("")) {
                gender_spinner.setText(setValue(basic_setup.gender));
                if (share.getThemeColor().equals("NA")) {
                    // No theme color is configured, so the layout's own colors stay.
                } else if (basic_setup.gender.equalsIgnoreCase("male")) {
                    spinner_gender_guy.setBackgroundColor(Color.parseColor(share.getThemeColor()));
                    spinner_gender_girl.setBackgroundColor(Color.parseColor("#7e7e7e"));
                } else if (basic_setup.gender.equalsIgnoreCase("female")) {
                    spinner_gender_guy.setBackgroundColor(Color.parseColor("#7e7e7e"));
                    spinner_gender_girl.setBackgroundColor(Color.parseColor(share.getThemeColor()));
                }
            }
        }
        if (fields.isProfilePicEnabled()) {
            String image_link = share.getUser_ImgPath();
            System.out.println("<<<checking MegoUserProfileSetUpNew.updateValues image_link "
                    + image_link);
            if (!image_link.equalsIgnoreCase("NA")
                    && !image_link.equalsIgnoreCase("")) {
                txt_edit.setVisibility(View.VISIBLE);
                imageLoader
                        .DisplayImage(
                                share.getUser_ImgPath(),
                                MegoUsertheme5BlueProfileSetUp.this,
                                image_circular,
                                "MEDIUM");
                imageLoader.DisplayImage(share.getUser_ImgPath(), this, img_banner, "MEDIUM");
            } else {
                image_circular.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.megouser_blue_default));
                image_circular.setImageResource(R.drawable.megouser_blue_default);
            }

        }
        if (fields.isPhoneEnabled()) {
            if (!setValue(basic_setup.countrycode)
                    .equalsIgnoreCase("")) {
                c_code = basic_setup.countrycode;
            }
            // Unlike manageViews, when a country is enabled but not chosen a known c_code is still
            // shown, as the raw code without the plus format.
            if (addressFeilds.isCountryEnabled()
                    && setValue(basic_setup.country)
                    .equalsIgnoreCase("")) {
                if (c_code != null) {
                    txt_ccode.setText(String
                            .valueOf(c_code));
                } else {
                    txt_ccode.setText("");
                }

            } else {
                if (setValue(basic_setup.countrycode).equalsIgnoreCase(""))
                    getCountryCode();
                txt_ccode.setText(String.format(
                        getString(R.string.megouser_plus),
                        c_code));
            }
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase(
                    "")) {
                if (c_code != null) {
                    ed_contact
                            .setText(setValue(basic_setup.phoneno)
                                    .substring(c_code.length()));
                    ed_contact.setSelection(ed_contact.getText().length());
                } else
                    ed_contact
                            .setText(setValue(basic_setup.phoneno));
            }
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("") & share.getVerify_No())
                btn_verifymobile.setVisibility(View.VISIBLE);
            System.out.println("<<<checking ProfileSetup.updateValues " + basic_setup.phoneno_status);
            // A phoneno_status of 1 marks the number verified: the status is stored, the verify
            // button stops responding, and except in "email" registration mode the number and code
            // are locked; any other status undoes all of this.
            if (basic_setup.phoneno_status == 1) {
                share.setSMSVerificationStatus(true);
                btn_verifymobile.setOnClickListener(null);
                txt_verification_status
                        .setText(getString(R.string.megouser_Verified));
                System.out.println("<<<checking profilesetup onPostResume1 " + share.getReg_mode());
                if (!share.getReg_mode().equalsIgnoreCase("email")) {
                    ed_contact.setEnabled(false);
                    txt_ccode.setEnabled(false);
                }
            } else {
                share.setSMSVerificationStatus(false);
                btn_verifymobile.setOnClickListener(MegoUsertheme5BlueProfileSetUp.this);
                txt_verification_status
                        .setText(getString(R.string.megouser_logreg_notverified));
                System.out.println("<<<checking profilesetup onPostResume2 " + share.getReg_mode());
                if (!share.getReg_mode().equalsIgnoreCase("email")) {
                    ed_contact.setEnabled(true);
                    txt_ccode.setEnabled(true);
                }
            }
        }

        // Fetched custom values are matched to rows by the tag set in initCustomFieldViews; fields
        // with no row are skipped.
        for (int i = 0; i < basic_setup.custom.size(); i++) {
            System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom ");
            ProfileCustomField customField = basic_setup.custom.get(i);
            EditText editText =
                    (EditText) layout_custom
                            .findViewWithTag(customField.id);

            if (editText != null) {
                System.out.println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom if");
                editText.setText(setValue(customField.value));
            }
        }
        // Closes the progress dialog opened by onResume once the fetched values are shown.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

    }

    private String setValue(String data) {
        // Maps null and "NA" in any letter case to an empty string so callers can test for ""
        // alone; other values come back unchanged.
        if (data == null || data.equalsIgnoreCase("NA"))
            return "";
        return data;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads regConfig set in manageViews, which runs in onCreate before the first onResume.
        System.out.println("<<<checking profilesetup onResume " + regConfig.configDetails.basic.fields.isPhoneEnabled());
        // The verification state stored in preferences is applied on each resume, so a result
        // stored while another screen was open shows up on return.
        if (regConfig.configDetails.basic.fields.isPhoneEnabled()) {
            System.out.println("<<<checking profilesetup onResume " + basic_setup.phoneno_status);
            if (share.getSMSVerificationStatus()) {
                btn_verifymobile.setOnClickListener(null);
                txt_verification_status
                        .setText(getString(R.string.megouser_Verified));
                System.out.println("<<<checking profilesetup onResume " + share.getReg_mode());
                if (!share.getReg_mode().equalsIgnoreCase("email")) {
                    ed_contact.setEnabled(false);
                    txt_ccode.setEnabled(false);
                }
            } else {
                btn_verifymobile.setOnClickListener(MegoUsertheme5BlueProfileSetUp.this);
                txt_verification_status
                        .setText(getString(R.string.megouser_logreg_notverified));
                System.out.println("<<<checking profilesetup onPostResume2 " + share.getReg_mode());
                if (!share.getReg_mode().equalsIgnoreCase("email")) {
                    ed_contact.setEnabled(true);
                    txt_ccode.setEnabled(true);
                }
            }
        }
        // The profile is fetched once per activity; fetchProfile stays false after a failure, so
        // the next resume fetches again.
        if (!fetchProfile) {
            System.out.println("surender profile onPostResume");
            dialog =
                    MegoUserController.startProgressDialog(this,
                            "Loading...");
            dialog.show();
            AccountHandler accountHandler = new AccountHandler(this);
            accountHandler.fetchProfileDetails(new IFetchAccount() {
                @Override
                public void onComplete(
                        MegoUserException meUserException,
                        ProfileDetailsResponse profileDetailsResponse) {
                    System.out.println("<<<checking ProfileSetup.onComplete " + "");
                    if (meUserException == null) {
                        // Setting the flag before updateValues keeps later resumes from fetching
                        // again, and the fetched profile fully replaces the cached one in
                        // basic_setup.
                        fetchProfile = true;
                        System.out.println("<<<checking ProfileSetup.onComplete1 " + basic_setup.phoneno_status);
                        basic_setup =
                                profileDetailsResponse;
                        System.out.println("<<<checking ProfileSetup.onComplete2 " + basic_setup.phoneno_status);
                        System.out.println("<<<checking ProfileSetup.onComplete3 " + profileDetailsResponse);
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
        // Shows or hides the address block, scrolling down after it opens.
        if (id == R.id.heading_address) {
            if (layout_address.getVisibility() == View.GONE) {
                layout_address.setVisibility(View.VISIBLE);
                sendScroll();
            } else if (layout_address.getVisibility() == View.VISIBLE)
                layout_address.setVisibility(View.GONE);
        } else if (id == R.id.birthday_layout) {
            showPicker(BDAY_PICK).show();
        } else if (id == R.id.annvrsy_layout) {
            showPicker(ANNIV_PICK).show();
        } else if (id == R.id.gender_layout) {
            // gender is chosen with the girl/guy buttons
        } else if (id == R.id.spinner_gender_girl) {
            showGenderSelection("female");
        } else if (id == R.id.spinner_gender_guy) {
            showGenderSelection("male");
        } else if (id == R.id.relation_layout) {
            showDropDialog(spinner_relation,
                    getString(R.string.megouser_Relationship), relation_arr);
        } else if (id == R.id.country_layout) {
            showDropDialog(spinner_country,
                    getString(R.string.megouser_Country), country_arr);
        } else if (id == R.id.btn_skip) {
            // Skipping reports an exception with code 122 to the callback, while a finished save
            // reports null through onFinish.
            if (iProfileCallback != null)
                iProfileCallback
                        .onDone(new MegoUserException(122,
                                "User skipped profile setup"));
            finish();
        } else if (id == R.id.btn_save) {
            saveProfile();
        } else if (id == R.id.btn_verifymobile) {
            System.out.println("<<<checking " + share.getUserContac());
            // The contact is stored as code and number joined by a colon, such as "91:12345",
            // before the verification screen opens.
            share.setUserContact(c_code + ":"
                    + ed_contact.getText().toString().trim());
            System.out.println("<<<checking " + share.getUserContac());
            verifyMobile();
        } else if (id == R.id.back_img) {
            System.out.println("<<<checking " + share.getUserContac());
            onBackPressed();
        } else if (id == R.id.ll_sync) {
            syncUser();
        }
    }

    /**
     * Validates data and then save api will be called
     */
    @Override
    public void saveProfile() {
        // The inherited saveProfile runs first, then the checks here decide whether a warning
        // comes before the save.
        super.saveProfile();
        // The warning applies only in "email" registration mode, when a contact is stored and
        // already verified.
        if (share.getReg_mode().equals("email") &&
                !share.getUserContac().equals("NA")
                && share.getSMSVerificationStatus()) {

            if (!checkContact()) {
                System.out.println("<<<checking profile if -- " + checkContact()
                        + "----" + share.getUserContac().equals("NA")
                        + "----" + share.getSMSVerificationStatus());
                // Changing a verified number asks for confirmation; yes saves, no leaves
                // everything as it was.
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
            System.out.println("<<<checking profile else -- " +
                    "----" + share.getUserContac().equals("NA")
                    + "----" + share.getSMSVerificationStatus());
            processSaveClick();
        }
    }

    private void syncUser() {
        // The dialog's OK runs MegoUser.sync and closes it; cancel only closes it.
        megoUserSyncDialog = new MegoUserSyncDialog(
                MegoUsertheme5BlueProfileSetUp.this,
                R.style.Theme_Main_dialog,
                new MegoUserSyncDialog.CustomDialogListener1() {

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
     * @return status of number change
     */
    private boolean checkContact() {
        // With "+91" shown as the code and "12345" typed, the joined text "+9112345" becomes
        // "9112345" and is compared with the stored phoneno.
        boolean check = true;
        if (ed_contact.getVisibility() == View.VISIBLE) {
            String filledContact = txt_ccode.getText().toString() +
                    ed_contact.getText().toString();
            System.out.println("<<<checking profile " + filledContact + basic_setup.phoneno);
            // Compares the country code followed by the typed number, with any '+' removed,
            // with the stored phoneno. Returns
            // true when the number is unchanged or the contact field is hidden.
            check = filledContact.replace("+", "").equals(basic_setup.phoneno);
        }
        return check;
    }

    private void processSaveClick() {
        // While a picture upload runs, a second save is refused with a message.
        if (!isUpdatingPicture) {
            profileBuilder = fetchInfo();
            // Age is sent as "NA" when the age input is hidden, and as the typed text otherwise.
            String age = "NA";
            if (ed_age.getVisibility() == View.VISIBLE) {
                age = ed_age.getText().toString().trim();
            }
            // When the picture frame is shown, a picture is required: either a stored path other
            // than "NA" or empty, or a newly picked bitmap.
            if (profilepic_frame.getVisibility() == View.VISIBLE) {
                if ((share.getUser_ImgPath().equals("NA")
                        || share.getUser_ImgPath().equals(""))
                        && user_pic == null)
                    checkProfilePic = false;
                else
                    checkProfilePic = true;
            } else
                checkProfilePic = true;
            if (checkProfilePic) {
                System.out.println("<<<checking zomato profileset up "
                        + profileBuilder
                        + checkBasic
                        + checkGeneral
                        + checkAddress);
                // getText has already marked failing fields during fetchInfo, so a failed check
                // here only logs and sends nothing.
                if (profileBuilder != null && checkBasic && checkGeneral
                        && checkAddress) {
                    profileBuilder.setAgegroup(age);
                    user_details = profileBuilder.build();
                    MegoUserController controller =
                            new MegoUserController(this, this,
                                    REQ_PROFILE_SETUP, true);
                    // The result arrives in onResponseObtained or onErrorObtained with
                    // REQ_PROFILE_SETUP as the response type.
                    controller.makeProfileSetup_Request(user_details.jsonObject);
                } else {
                    System.out.println("age = " + age);
                }
            } else
                MegoUserUtility.display(
                        MegoUsertheme5BlueProfileSetUp.this,
                        "Please upload a picture");
        } else
            MegoUserUtility.display(
                    MegoUsertheme5BlueProfileSetUp.this,
                    "Profile update is in progress");

    }

    // Action performed on image selecting
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ParcelFileDescriptor pfd = null;
        try {
            // Only a successful result of the gallery pick is handled; other results fall through
            // to the finally block.
            if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {

                // The descriptor is opened here and closed in the finally block, also when a later
                // step throws.
                pfd =
                        getContentResolver().openFileDescriptor(data.getData(),
                                "r");
                String picturePath;
                Uri imgUri = data.getData();

                // The file path is read from the MediaStore data column; when the resolver returns
                // no cursor, the URI's own path is used.
                Cursor c1 =
                        getContentResolver().query(imgUri, null, null, null,
                                null);
                if (c1 == null) {
                    picturePath = imgUri.getPath();
                } else {
                    try {
                        c1.moveToFirst();
                        int idx =
                                c1.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

                        picturePath = c1.getString(idx);
                    } finally {
                        c1.close();
                    }
                }

                System.out.println("<<<checking imgpath " + picturePath);

                // Paths of two characters or fewer are ignored and no picture is set.
                if (picturePath != null && picturePath.length() > 2) {
                    int height = getResources().getDimensionPixelSize(
                            R.dimen.megouser_zomato_profilesetup_cir_image_width_height);
                    // Remote images are downloaded first; the thumbnail is made and set when the
                    // download finishes, so this thread does not wait for it.
                    if (picturePath.contains("http")) {
                        new MegoUserUtility.DownloadImage() {
                            @Override
                            protected void onPostExecute(Bitmap bmm) {
                                user_pic = ThumbnailUtils.extractThumbnail(bmm, height, height);
                                image_circular.setImageBitmap(user_pic);
                                img_banner.setImageBitmap(user_pic);
                            }
                        }.execute(picturePath);
                    } else {
                        // Local files are decoded through MegoUserUtility.decodeFile and cut to a
                        // square thumbnail whose side is the circle image dimension.
                        user_pic = ThumbnailUtils.extractThumbnail(
                                MegoUserUtility.decodeFile(new File(picturePath),
                                        128), height, height);
                        image_circular.setImageBitmap(user_pic);
                        img_banner.setImageBitmap(user_pic);
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            // Runs whether or not the pick was handled or failed; close errors are only printed.
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private final View.OnClickListener pick_image =
            new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the gallery for an image; the choice comes back in onActivityResult
                    // under RESULT_LOAD_IMAGE.
                    Intent i =
                            new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
            };

    private final DatePickerDialog.OnDateSetListener bday_Listener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {
                    // The picked date overwrites the shared year, month and day even when the
                    // check below rejects it, so the next picker opens on that date.
                    year = selectedYear;
                    month = selectedMonth;
                    day = selectedDay;
                    // The birthday is checked against the typed age only when the age input is
                    // shown; otherwise any date up to today is accepted.
                    if (ed_age.getVisibility() == View.VISIBLE) {
                        int age = 0;
                        try {
                            age =
                                    Integer.parseInt(ed_age
                                            .getText()
                                            .toString()
                                            .trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Calendar calendar = Calendar.getInstance();
                        // A birthday still to come this year lies one more year back.
                        if (month > calendar.get(Calendar.MONTH)
                                || (month == calendar.get(Calendar.MONTH)
                                && day > calendar.get(Calendar.DAY_OF_MONTH))) {
                            age++;
                        }
                        calendar.set(Calendar.YEAR,
                                calendar.get(Calendar.YEAR) - age);
                        System.out.println("<<<checking MegoUserProfileSetUp.onDateSet "
                                + year + " " + calendar.get(Calendar.YEAR));
                        // Only the year is compared. With an age of 30, the picked year must equal
                        // the current year minus 30, or minus 31 when the picked month and day are
                        // still to come this year. An age that does not parse counts as 0, so
                        // only dates within the past year pass.
                        if (year == calendar.get(Calendar.YEAR)) {
                            System.out.println("<<<checking MegoUserProfileSetUp.onDateSet correct");
                            // Calendar months count from 0, so a picked month index of 2 is
                            // written as 3.
                            txt_birthday.setText(day + "/"
                                    + (month + 1) + "/" + year);
                            txt_birthday.setError(null);
                        } else {
                            System.out.println("<<<checking MegoUserProfileSetUp.onDateSet error");
                            MegoUserUtility.display(
                                    MegoUsertheme5BlueProfileSetUp.this,
                                    "Age and Date of birth field does not matched");
                        }
                    } else {
                        txt_birthday.setText(day + "/"
                                + (month + 1) + "/" + year);
                        txt_birthday.setError(null);
                    }

                }

            };

    private final DatePickerDialog.OnDateSetListener anni_Listener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {
                    // The anniversary shares year, month and day with the birthday picker, so the
                    // next birthday picker opens on the last anniversary date.
                    year = selectedYear;
                    month = selectedMonth;
                    day = selectedDay;
                    txt_annvrsry.setText(day + "/" + (month + 1) + "/"
                            + year);
                    txt_annvrsry.setError(null);
                }

            };

    @SuppressLint("InlinedApi")
    private Dialog showPicker(int id) {
        Dialog datePickerDialog = null;
        // Both pickers open on the shared date and cannot go past the present moment.
        if (id == BDAY_PICK) {
            datePickerDialog =
                    new DatePickerDialog(this, bday_Listener, year, month, day);
            DatePicker datePicker =
                    ((DatePickerDialog) datePickerDialog).getDatePicker();
            datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        } else {
            datePickerDialog =
                    new DatePickerDialog(this, anni_Listener, year, month, day);
            DatePicker datePicker =
                    ((DatePickerDialog) datePickerDialog).getDatePicker();
            datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        }

        return datePickerDialog;
    }

    /**
     * Request type passed to MegoUserController and matched in onResponseObtained and
     * onErrorObtained.
     */
    private static final int REQ_PROFILE_SETUP = 8;

    @Override
    public void onResponseObtained(Object response, int responseType,
                                   boolean isCachedData) {
        Gson mapper = new Gson();
        System.out.println("MegoUsertheme5BlueProfileSetUp.onResponseObtained>>>>>>>8");
        // Other response types are ignored here.
        if (responseType == REQ_PROFILE_SETUP) {
            try {
                // The country code is stored before the response is parsed, so it is stored even
                // when the response reports a failure.
                share.setCCode(c_code);
                RegMultiResponse reg_response =
                        mapper.fromJson(response.toString(), RegMultiResponse.class);

                // A status of 1 or more counts as success; a lower status does nothing here.
                if (reg_response.status >= 1) {
                    share.setUser_Status(reg_response.status);

                    // New ids and token keys are stored in both preference stores, and only when
                    // MegoUserUtility.isValid accepts them.
                    if (MegoUserUtility.isValid(reg_response.mewardid)) {
                        authorisedPreference.setMewardId(reg_response.mewardid);
                        share.setMewardId(reg_response.mewardid);
                    }
                    if (MegoUserUtility.isValid(reg_response.tokenkey)) {
                        authorisedPreference.setTokenKey(reg_response.tokenkey);
                        share.setTokenKey(reg_response.tokenkey);
                    }

                    // fetchInfo reads the form again, rebuilding profileBuilder and rerunning
                    // validation, to get the names stored in preferences.
                    UserProfileDetails userProfileDetails = fetchInfo().build();
                    share.setUserFirstName(userProfileDetails.getFirstname());
                    share.setUserLastName(userProfileDetails.getLastname());

                    AuthorisedPreference authorisedPreference = new AuthorisedPreference(this);
                    // The stored display name falls back to the email when no valid first name was
                    // saved.
                    if (isValid(user_details.getFirstname()))
                        authorisedPreference.setString("user_first_name", user_details.getFirstname());
                    else if (isValid(user_details.getEmail())) {
                        authorisedPreference.setString("user_first_name", user_details.getEmail());
                    }

                    //update database
                    System.out.println("<<<checking MainActivity.onDone user updating db=getFirstname== " + user_details.getFirstname());

                    // Each saved value that passes isValid is written into the local field
                    // database; empty or "NA" values leave the stored entry unchanged.
                    if (isValid(user_details.getFirstname()))
                        regDb.updateCustomFeild(MegoUserUtility.getFirstNameField(user_details.getFirstname()));

                    System.out.println("<<<checking MainActivity.onDone user updating db=getLastname== " + user_details.getLastname());
                    if (isValid(user_details.getLastname()))
                        regDb.updateCustomFeild(MegoUserUtility.getLastNameField(user_details.getLastname()));
                    System.out.println("<<<checking MainActivity.onDone user updating db=getAgegroup== " + user_details.getAgegroup());
                    if (isValid(user_details.getAgegroup()))
                        regDb.updateCustomFeild(MegoUserUtility.getAgeGroupField(user_details.getAgegroup()));
                    System.out.println("<<<checking MainActivity.onDone user updating db=getGender== " + user_details.getGender());
                    if (isValid(user_details.getGender()))
                        regDb.updateCustomFeild(MegoUserUtility.getGenderField(user_details.getGender()));
                    System.out.println("<<<checking MainActivity.onDone user updating db=getBirthday== " + user_details.getBirthday());
                    if (isValid(user_details.getBirthday()))
                        regDb.updateCustomFeild(MegoUserUtility.getBirthdayField(user_details.getBirthday()));
                    System.out.println("<<<checking MainActivity.onDone user updating db=getBirthday== " + user_details.getAddress());
                    // A plain "#" means both lines were empty and is skipped; an address without
                    // '#' is stored as the first line only.
                    if (isValid(user_details.getAddress()) && !user_details.getAddress().equals("#") && user_details.getAddress().contains("#")) {
                        // The limit of -1 keeps a trailing empty part, so "12 Main St#" gives "12
                        // Main St" and an empty second line instead of a one-element array.
                        String data[] = user_details.getAddress().split("#", -1);
                        regDb.updateCustomFeild(MegoUserUtility.getAddressField(data[0]));
                        regDb.updateCustomFeild(MegoUserUtility.getAddressL2Field(data[1]));
                    } else if (isValid(user_details.getAddress()) && !user_details.getAddress().equals("#")) {
                        regDb.updateCustomFeild(MegoUserUtility.getAddressField(user_details.getAddress()));
                    }
                    System.out.println("<<<checking MainActivity.onDone user updating db=getCity== " + user_details.getCity());
                    if (isValid(user_details.getCity()))
                        regDb.updateCustomFeild(MegoUserUtility.getCityField(user_details.getCity()));
                    System.out.println("<<<checking MainActivity.onDone user updating db=getState== " + user_details.getState());
                    if (isValid(user_details.getState()))
                        regDb.updateCustomFeild(MegoUserUtility.getStateField(user_details.getState()));
                    System.out.println("<<<checking MainActivity.onDone user updating db=getPostal== " + user_details.getPostal());
                    if (isValid(user_details.getPostal()))
                        regDb.updateCustomFeild(MegoUserUtility.getPostalField(user_details.getPostal()));
                    System.out.println("<<<checking MainActivity.onDone user updating db=getCountry== " + user_details.getCountry());
                    if (isValid(user_details.getCountry()))
                        regDb.updateCustomFeild(MegoUserUtility.getCountryField(user_details.getCountry()));
                    System.out.println("<<<checking MainActivity.onDone user updating db=getRelationship== " + user_details.getRelationship());
                    if (isValid(user_details.getRelationship()))
                        regDb.updateCustomFeild(MegoUserUtility.getRelationshipField(user_details.getRelationship()));
                    System.out.println("<<<checking MainActivity.onDone user updating db=getAnniversary== " + user_details.getAnniversary());
                    if (isValid(user_details.getAnniversary()))
                        regDb.updateCustomFeild(MegoUserUtility.getAnniversaryField(user_details.getAnniversary()));
                    System.out.println("<<<checking MainActivity.onDone user updating db=getCountryCode== " + user_details.getCountryCode());
                    if (isValid(user_details.getCountryCode()))
                        regDb.updateCustomFeild(MegoUserUtility.getCountryCodeField(user_details.getCountryCode()));
                    System.out.println("<<<checking MainActivity.onDone user updating db=getPhoneno== " + user_details.getPhoneno());
                    if (isValid(user_details.getPhoneno()))
                        regDb.updateCustomFeild(MegoUserUtility.getPhoneFeild(user_details.getPhoneno()));
                    // Custom fields are stored one by one, and only those with a valid value.
                    ArrayList<ProfileCustomField> feildValues = user_details.getCustom_fields();
                    for (int i = 0; i < feildValues.size(); i++) {
                        ProfileCustomField profileCustomField = feildValues.get(i);
                        if (isValid(profileCustomField.value)) {
                            regDb.updateCustomFeild(profileCustomField);
                        }
                    }
                    // The cached profile takes the saved values before it is stored.
                    if (isValid(user_details.getFirstname()))
                        basic_setup.firstname = user_details.getFirstname();
                    if (isValid(user_details.getLastname()))
                        basic_setup.lastname = user_details.getLastname();
                    if (isValid(user_details.getEmail()))
                        basic_setup.email = user_details.getEmail();
                    if (isValid(user_details.getAgegroup()))
                        basic_setup.agegroup = user_details.getAgegroup();
                    if (isValid(user_details.getGender()))
                        basic_setup.gender = user_details.getGender();
                    if (isValid(user_details.getBirthday()))
                        basic_setup.birthday = user_details.getBirthday();
                    if (isValid(user_details.getAddress()))
                        basic_setup.address = user_details.getAddress();
                    if (isValid(user_details.getCity()))
                        basic_setup.city = user_details.getCity();
                    if (isValid(user_details.getState()))
                        basic_setup.state = user_details.getState();
                    if (isValid(user_details.getPostal()))
                        basic_setup.postal = user_details.getPostal();
                    if (isValid(user_details.getCountry()))
                        basic_setup.country = user_details.getCountry();
                    if (isValid(user_details.getRelationship()))
                        basic_setup.relationship = user_details.getRelationship();
                    if (isValid(user_details.getAnniversary()))
                        basic_setup.anniversary = user_details.getAnniversary();
                    if (isValid(user_details.getCountryCode()))
                        basic_setup.countrycode = user_details.getCountryCode();
                    if (isValid(user_details.getPhoneno()))
                        basic_setup.phoneno = user_details.getPhoneno();
                    // The cache written here is what getBasicSetup parses the next time the screen
                    // opens.
                    share.setBasicInfo(MegoUserUtility
                            .writeValueAsString(basic_setup));
                    onProfileUpdated(true, reg_response.msg);
                    // Any picture picked since the last save is uploaded now; otherwise the screen
                    // finishes at once.
                    if (user_pic != null) {
                        isUpdatingPicture = true;
                        savePicture();
                        System.out.println("<<<checking profilepic userpic " + user_pic);
                        MegoUserUtility.display(this, "Uploading profile picture...");

                        // The bitmap is encoded to Base64 in the background and passed to
                        // ProfilePicHandler.updateProfilePicture.
                        MegoUserUtility.getInstance().getBase64String(user_pic, new MegoUserUtility.IImageEncoder() {
                            @Override
                            public void onDone(final String base64string) {
                                System.out.println("<<<checking profilepic getBase64String " + base64string);
                                ProfilePicHandler.updateProfilePicture(MegoUsertheme5BlueProfileSetUp.this, base64string, new ProfilePicHandler.ProfilePic() {
                                    @Override
                                    public void onDone(Object response, boolean success) {
                                        // A successful upload reports success and finishes.
                                        if (success) {
                                            uploadPicture(true, response.toString());
                                            System.out.println("<<<checking ProfileSetup.onDone update in first ");
                                            onFinish();
                                        } else {
                                            // A failed upload is reported, the picture saved again
                                            // and the upload tried once more; that second result
                                            // is reported and the screen finishes whatever it was.
                                            uploadPicture(false, response.toString());
                                            savePicture();
                                            ProfilePicHandler.updateProfilePicture(MegoUsertheme5BlueProfileSetUp.this, base64string, new ProfilePicHandler.ProfilePic() {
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
                    // Runs right after the upload is started, without waiting for it to finish.
                    regDb.insertUserDetails(new UserRequiredData(this));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isValid(String s) {
        // Returns false for null, "NA" in any case and text that is blank after trimming;
        // everything else counts as a real value.
        if (s == null || s.equalsIgnoreCase("NA") || s.trim().equals(""))
            return false;

        return true;
    }

    private void onFinish() {
        // The picked bitmap is released once it is no longer needed.
        if (user_pic != null) {
            user_pic.recycle();
            user_pic = null;
        }
        MegoUserUtility
                .display(
                        MegoUsertheme5BlueProfileSetUp.this,
                        "Profile Updated");
        // A null exception tells the callback that the save completed.
        if (iProfileCallback != null)
            iProfileCallback.onDone(null);
        finish();
    }

    private void numberAlreadyUsed() {
        // Shown when the server reports the number as already registered.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(MegoUsertheme5BlueProfileSetUp.this)
                        .setTitle("ERROR")
                        .setMessage(
                                "Mobile Number is already registered.")
                        .setNegativeButton(android.R.string.ok, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void numberUpdate(DialogInterface.OnClickListener onClickListener) {
        // The given listener runs only on yes; no just closes the dialog.
        new AlertDialog.Builder(MegoUsertheme5BlueProfileSetUp.this)
                .setTitle("WARNING")
                .setMessage(
                        "Your verified contact will be removed from your account. Do you really want to update your Mobile Number?")
                .setPositiveButton(android.R.string.yes, onClickListener)
                .setNegativeButton(android.R.string.no, null).create().show();
    }

    @Override
    public void onErrorObtained(String errormsg, int responseType) {
        Gson mapper = new Gson();
        try {
            if (responseType == REQ_PROFILE_SETUP) {
                // The error text is parsed as a registration response to read its status and
                // message.
                RegMultiResponse reg_response = mapper.fromJson(errormsg,
                        RegMultiResponse.class);
                // Status 5 means the number is already registered and gets its own alert; any
                // other status is reported as a failed update with the server's message.
                if (reg_response.status == NUMBER_ALREADY_USED)
                    numberAlreadyUsed();
                else{
                    onProfileUpdated(false, reg_response.msg);
                    MegoUserUtility.display(MegoUsertheme5BlueProfileSetUp.this,
                        reg_response.msg);
                }
            } else if (responseType == UPLOAD_IMAGE) {
                // Picture upload errors are reported as a failed upload and shown as they arrived.
                uploadPicture(false, errormsg);
                MegoUserUtility.display(this, errormsg);
            }
        } catch (Exception e) {
            // Error text that cannot be parsed is shown to the user as it arrived.
            MegoUserUtility.display(this, errormsg);
        }
    }

    /**
     * current information feeded to the objects
     *
     * @return updated objects
     */
    private UserProfileDetails.ProfileBuilder fetchInfo() {
        // The flags start true before each collection, so only faults found in this pass block the
        // save.
        checkGeneral = testGeneral;
        checkBasic = testBasic;
        checkAddress = testAddress;
        // The builder comes from the SDK's current user object, and the collectors below overwrite
        // its fields with form values.
        profileBuilder = SDK.getInstance(this, null).getUserObject();

        // Fetch Basic Feild Infomration
        checkBasic();
        // Fetch General Feild Infomration
        checkGeneral();
        // Fetch Address Feild Infomration
        checkAddress();
        // Fetch Custom Feild Infomration
        checkCustomFields();
        // The same builder is also kept in profileBuilder, which the collectors fill.
        return profileBuilder;
    }

    /**
     * Set address information to bean
     */
    private void checkAddress() {

        // The two lines are joined with '#': both hidden gives "NA#NA", replaced by "NA" below,
        // and a hidden first line with "Apt 4" typed gives "NA#Apt 4".
        String address =
                getText(ed_address1, CAT_ADDRESS,
                        isAddressline1Mandatory())
                        + "#"
                        + getText(ed_address2, CAT_ADDRESS,
                        isAddressline2Mandatory());
        if (address.equals("NA#NA"))
            address = "NA";
        profileBuilder.setAddress(address);

        profileBuilder.setCity(getText(ed_city, CAT_ADDRESS,
                isCityMandatory()));
        profileBuilder.setState(getText(ed_state, CAT_ADDRESS,
                isStateMandatory()));
        profileBuilder.setPostal(getText(ed_postalcode, CAT_ADDRESS,
                isPostaCodeMandatory()));

        // A hidden country is sent as "NA"; otherwise the picked country text is checked and sent.
        String country = "NA";
        if (country_layout.getVisibility() == View.VISIBLE) {
            country =
                    getText(spinner_country, CAT_ADDRESS, isCountryMandatory());
        }
        profileBuilder.setCountry(country);

    }

    /**
     * Set general information to bean
     */
    private void checkGeneral() {
        // A hidden birthday is sent as an empty string, while a hidden relationship or anniversary
        // is sent as "NA".
        String bday = "";
        if (birthday_layout.getVisibility() == View.VISIBLE)
            bday =
                    getText(txt_birthday, CAT_GENERAL,
                            fields.isBDayMandatory());

        profileBuilder.setBirthday(bday);

        String relation = "NA";
        if (relation_layout.getVisibility() == View.VISIBLE) {
            relation =
                    getText(spinner_relation, CAT_GENERAL,
                            fields.isRelationMandatory());
        }
        profileBuilder.setRelationship(relation);

        String anniv = "NA";
        if (annvrsy_layout.getVisibility() == View.VISIBLE) {
            anniv =
                    getText(txt_annvrsry, CAT_GENERAL,
                            fields.isAniverseryMandatory());

        }
        profileBuilder.setAnniversary(anniv);
    }

    /**
     * Set basic information to bean
     */
    private void checkBasic() {

        // Names go through the EditText getText, so a name failing the name pattern clears
        // checkBasic.
        profileBuilder.setFirstname(getText(ed_fname, CAT_BASIC,
                fields.isFNameMandatory()));
        profileBuilder.setLastname(getText(ed_lname, CAT_BASIC,
                fields.isLNameMandatory()));
        // Age is only validated here and its value is dropped; processSaveClick reads the age
        // input itself and sets the agegroup.
        getText(ed_age, CAT_BASIC, fields.isAgeMandatory());
        // Gender is set only while its row is shown; otherwise the builder keeps whatever value it
        // came with.
        if (gender_layout.getVisibility() == View.VISIBLE) {
            profileBuilder.setGender(getText(gender_spinner, CAT_BASIC,
                    fields.isGenderMandatory()));
        }
        // The phone is sent with the country code in front: with c_code "91" and "12345" typed,
        // phoneno is "9112345"; an empty number stays empty.
        if (contact_layout.getVisibility() == View.VISIBLE) {
            String contact = getText(ed_contact, CAT_BASIC,
                    fields.isPhoneMandatory());
            // Without a chosen country or a stored code, the default country's code is used.
            if (c_code == null)
                getCountryCode();
            if (!contact.equals(""))
                profileBuilder.setPhoneno((c_code + contact));
            else
                profileBuilder.setPhoneno(contact);
            profileBuilder.setCountryCode(c_code);
            System.out.println("surender c_code " + c_code + " -- " +
                    txt_ccode.getText().toString());
            // The stored contact uses the shown code text and the typed number joined by a colon,
            // such as "+91:12345".
            share.setUserContact(getText(txt_ccode, CAT_BASIC,
                    fields.isPhoneMandatory()) + ":" + getText(ed_contact, CAT_BASIC,
                    fields.isPhoneMandatory()));
        }
        // Only anonymous users send an email, taken from the email input.
        if (MegoUser.isAnonymous())
            profileBuilder.setAnonymousEmail(getText(ed_email, CAT_BASIC,
                    fields.isEmailMandatory()));
    }

    /**
     * check requirement and validation
     *
     * @return edited data
     */
    private String getText(EditText editText, int type, boolean isMandatory) {
        // Calls passing an EditText land here, since it is the more specific overload; the
        // TextView version serves pickers and labels.
        String text = "NA";
        // Null or hidden inputs return "NA" without any check, so hidden fields never block a
        // save.
        if (editText != null && editText.getVisibility() == View.VISIBLE) {
            System.out.println("<<<checking surender isMandatory " + isMandatory + "---"
                    + type + "----" + editText.getHint());
            text = editText.getText().toString().trim();

            // An empty mandatory field gets "Required", an invalid one gets "Not valid", and
            // either clears the category flag; a passing field has its error removed.
            if (isMandatory) {

                if (TextUtils.isEmpty(text)) {
                    System.out
                            .println("<<<checking ProfileSetup.getText()s "
                                    + editText.toString());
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
                // An empty optional field is accepted and any error already on it is left as it
                // was; a filled optional field is still checked for validity.
                if (TextUtils.isEmpty(text)) {

                } else {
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

        // The text is returned even when it failed validation; callers rely on the category flags
        // to stop the save.
        return text;
    }

    /**
     * check requirement and validation
     *
     * @return edited data
     */
    private String getText(TextView txt_birthday, int type, boolean isMandatory) {
        // Same rules as the EditText version, for views filled by pickers and dialogs such as the
        // birthday, country, gender and code labels.
        String text = "NA";
        if (txt_birthday != null && txt_birthday.getVisibility() == View.VISIBLE) {
            System.out.println("<<<checking surender isMandatory " + isMandatory + "---"
                    + type + "----" + txt_birthday.getId() + "---" + txt_birthday.getText());
            text = txt_birthday.getText().toString().trim();

            if (isMandatory) {

                if (TextUtils.isEmpty(text)) {
                    System.out
                            .println("<<<checking ProfileSetup.getText()s "
                                    + txt_birthday.toString());
                    setError(type);
                    if (testError(type)) {
                        txt_birthday.setError("Required");
                    }
                } else if (isInvalid(txt_birthday, type)) {
                    System.out.println("<<<checking checkValidation "
                            + txt_birthday.toString());
                    setError(type);
                    if (testError(type)) {
                        txt_birthday.setError("Not valid");
                    }

                } else {
                    txt_birthday.setError(null);
                }

            } else {
                if (TextUtils.isEmpty(text)) {

                } else {
                    if (isInvalid(txt_birthday, type)) {
                        System.out.println("<<<checking checkValidation "
                                + txt_birthday.toString());
                        setError(type);
                        if (testError(type)) {
                            txt_birthday.setError("Not valid");
                        }
                    } else {
                        txt_birthday.setError(null);
                    }
                }
            }

        }

        return text;
    }

    /**
     * Check validation
     *
     * @return true if the value is not valid
     */
    private boolean isInvalid(EditText editText, int type) {
        // Ages above AGE_VALIDATION, such as 151, are not valid.
        if (editText == ed_age) {
            if (Integer.parseInt(editText.getText().toString()) > AGE_VALIDATION)
                return true;
            else
                return false;
        } else if (editText == ed_fname) {
            System.out.println("<<<checking checkValidation ed_fname1 ");
            // A name is valid only when the whole text matches MegoUserUtility.NAMEPATTERN.
            if (MegoUserUtility.NAMEPATTERN.matcher(ed_fname.getText().toString()).matches()) {
                return false;
            } else {
                System.out.println("<<<checking checkValidation ed_fname2 ");
                return true;
            }
        } else if (editText == ed_lname) {
            System.out.println("<<<checking checkValidation ed_lname1 ");
            if (MegoUserUtility.NAMEPATTERN.matcher(ed_lname.getText().toString()).matches()) {
                return false;
            } else {
                System.out.println("<<<checking checkValidation ed_lname2 ");
                return true;
            }
        } else if (editText == ed_contact) {
            System.out.println("<<<checking checkValidation ed_contact ");
            // A trimmed number shorter than seven characters is not valid, so "12345" fails and
            // "1234567" passes.
            if (ed_contact.getText().toString().trim().length() < 7)
                return true;
            else
                return false;

        }
        // Inputs without a rule here are always valid.
        return false;
    }

    /**
     * Check validation
     *
     * @return true if the birthday does not match the age
     */
    private boolean isInvalid(TextView editText, int type) {

        // Only the birthday is checked, and only while the age field is shown. The year of the
        // birthday, read as dd/MM/yyyy, must equal the current year minus the typed age, one year
        // more if the birthday is still to come this year. Returns true when the two disagree.
        if (editText == txt_birthday && ed_age.getVisibility() == View.VISIBLE) {
            // The label text is parsed with the dd/MM/yyyy pattern into a calendar for the month,
            // day and year comparison below.
            Date date = MegoUserUtility.getInDateFormate(
                    editText.getText().toString(), "dd/MM/yyyy");
            Calendar datecalendar = Calendar.getInstance();
            datecalendar.setTime(date);
            if (ed_age.getVisibility() == View.VISIBLE) {
                int age = 0;
                try {
                    age =
                            Integer.parseInt(ed_age
                                    .getText()
                                    .toString()
                                    .trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With age 30 and a birthday later in the year than today, age becomes 31 and the
                // birthday year must be the current year minus 31.
                Calendar calendar = Calendar.getInstance();
                // A birthday still to come this year lies one more year back.
                if (datecalendar.get(Calendar.MONTH) > calendar.get(Calendar.MONTH)
                        || (datecalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                        && datecalendar.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH))) {
                    age++;
                }
                calendar.set(Calendar.YEAR,
                        calendar.get(Calendar.YEAR) - age);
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
        return false;
    }

    /**
     * Sets validation depending on Types
     */
    private void setError(int type) {
        // Maps a category to its flag; an unknown category changes nothing.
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
     * Tests the validation
     *
     * @return true or false
     */
    private boolean testError(int type) {
        // Returns the fixed test flag for the category and false for any other value.
        switch (type) {
            case CAT_BASIC:
                return testBasic;
            case CAT_GENERAL:
                return testGeneral;
            case CAT_ADDRESS:
                return testAddress;
        }
        return false;
    }

    /**
     * Categories passed to getText, setError and testError; each maps to one of the check flags.
     */
    private static final int CAT_BASIC = 1;
    private static final int CAT_GENERAL = 2;
    private static final int CAT_ADDRESS = 3;
    /**
     * Status in an error response that means the number is already registered.
     */
    private static final int NUMBER_ALREADY_USED = 5;
    /**
     * Response type onErrorObtained treats as a picture upload error.
     */
    private static final int UPLOAD_IMAGE = 20;

    /**
     * Posted to the main thread to scroll the form to the bottom; the weak reference does not keep
     * the scroll view reachable while the post waits.
     */
    private static class MyHandler implements Runnable {
        private final WeakReference<ScrollView> sView;

        public MyHandler(ScrollView ScrollView) {
            sView = new WeakReference<ScrollView>(ScrollView);
        }

        @Override
        public void run() {
            // Scrolls to the end so a newly opened address block comes into view.
            sView.get().fullScroll(View.FOCUS_DOWN);
        }

    }

    private void sendScroll() {
        // The Handler is bound to the calling thread's looper, so the scroll runs on the thread
        // that handled the click.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The 100 ms pause lets the newly shown address block take its place in the
                    // layout before the scroll.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final Runnable myRunnable = new MyHandler(scrollView);

                handler.post(myRunnable);
            }
        }).start();

    }

    /**
     * Verification of mobile start
     */
    private void verifyMobile() {
        // The verification screen reports through preferences, which onResume reads when the user
        // returns.
        Intent intent =
                new Intent(MegoUsertheme5BlueProfileSetUp.this, MegoUserCSmsVerification.class);
        startActivity(intent);
    }

    /**
     * Dropdown selection dialog
     */
    private void showDropDialog(final TextView textView, final String title,
                                final String[] arrayList) {
        // Shows the options as a list; the picked text goes into the given view and any error on
        // it is removed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setIcon(null);
        builder.setItems(arrayList, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                String strName = arrayList[item];
                textView.setText(strName);
                textView.setError(null);
                // With anniversaries enabled, picking "Single" hides the anniversary row and any
                // other relationship shows it.
                if (title.equalsIgnoreCase(getString(R.string.megouser_Relationship))) {
                    if (regConfig != null && isAnnivEnabled) {
                        if (textView.getText().toString()
                                .equalsIgnoreCase("Single")) {
                            if (annvrsy_layout.getVisibility() == View.VISIBLE)
                                annvrsy_layout.setVisibility(View.GONE);
                        } else {
                            annvrsy_layout.setVisibility(View.VISIBLE);
                        }
                    }

                }
                if (title
                        .equalsIgnoreCase(getString(R.string.megouser_Country))) {
                    if (countery_list == null) {
                        countery_list =
                                MegoUserUtility
                                        .getCounteryInfoList(MegoUsertheme5BlueProfileSetUp.this);
                    }
                    // The code comes from the countery_list entry at the picked index, which
                    // assumes country_arr lists countries in the same order.
                    c_code = countery_list.get(item)
                            .zipcode;
                    System.out.println("<<<checking countrycode " + c_code);
                    String txt_ccodeText =
                            String.format(
                                    getString(R.string.megouser_plus), c_code);

                    // A locked code label, as after verification, keeps its text while c_code
                    // still changes.
                    if (txt_ccode.isEnabled())
                        txt_ccode.setText(txt_ccodeText);
                }
                // Repeats the same update when the title is the literal "Country"; if the resource
                // string matches too, both blocks run with the same result.
                if (title.equalsIgnoreCase("Country")) {
                    if (countery_list == null) {
                        countery_list = MegoUserUtility.getCounteryInfoList(MegoUsertheme5BlueProfileSetUp.this);
                    }
                    c_code = countery_list.get(item).zipcode;
                    System.out.println("<<<checking countrycode " + c_code);
                    String txt_ccodeText =
                            String.format(getString(R.string.megouser_plus), c_code);

                    if (txt_ccode.isEnabled())
                        txt_ccode.setText(txt_ccodeText);
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Gender selection
     */
    private void showGenderSelection(String gender) {
        // The text is what checkBasic sends as the gender.
        gender_spinner.setText(gender);
        // Without a stored theme color the buttons keep their layout colors.
        if (share.getThemeColor().equals("NA"))
            return;
        if (gender.equalsIgnoreCase("male")) {
            spinner_gender_guy.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            spinner_gender_girl.setBackgroundColor(Color.parseColor("#7e7e7e"));
        } else if (gender.equalsIgnoreCase("female")) {
            spinner_gender_guy.setBackgroundColor(Color.parseColor("#7e7e7e"));
            spinner_gender_girl.setBackgroundColor(Color.parseColor(share.getThemeColor()));
        }
    }

    /**
     * True when mandatoryFields contains "addressline1" in any letter case; a null or empty list
     * means not mandatory.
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

    /**
     * True when mandatoryFields contains "addressline2" in any letter case; a null or empty list
     * means not mandatory.
     */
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

    /**
     * True when mandatoryFields contains "country" in any letter case; unlike the address line
     * checks, it reads the list without a null test.
     */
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

    /**
     * True when mandatoryFields contains "state" in any letter case; the list must not be null.
     */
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

    /**
     * True when mandatoryFields contains "city" in any letter case; the list must not be null.
     */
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

    /**
     * True when mandatoryFields contains "postalcode" in any letter case; the list must not be
     * null.
     */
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
