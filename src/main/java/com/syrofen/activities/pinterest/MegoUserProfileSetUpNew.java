/*
 * Builds and submits the user profile form from a stored registration config and a cached profile,
 * showing only the fields that config enables. onCreate parses the cached profile, binds the
 * views, lays out and fills the enabled fields in manageViews, then adds custom fields from the
 * local database. onResume loads the verification state and, until one fetch succeeds, fetches the
 * profile from the server and refills the views through updateValues. A save runs fetchInfo, whose
 * check methods read every field through getText; each failing field clears its category flag, and
 * processSaveClick sends the request only if all flags survive. On success, onResponseObtained
 * copies the saved values into preferences and the local database, uploads any picked picture and
 * then finishes through onFinish.
 */
package com.syrofen.activities.pinterest;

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

public class MegoUserProfileSetUpNew extends ProfileActivity implements View.OnClickListener, MegoUserResponse {

    /**
     * The three CAT_ constants name the check categories that setError and testError switch on.
     * BDAY_PICK and ANNIV_PICK choose the listener in showPicker. RESULT_LOAD_IMAGE tags the
     * gallery request that onActivityResult matches. NUMBER_ALREADY_USED is compared with the
     * status of an error response. AGE_VALIDATION is the largest age isInvalid accepts.
     */
    private static final int CAT_ADDRESS = 3, CAT_BASIC = 1, CAT_GENERAL = 2, NUMBER_ALREADY_USED = 5, BDAY_PICK = 102,
            ANNIV_PICK = 103, RESULT_LOAD_IMAGE = 101, AGE_VALIDATION = 150;
    /**
     * Resource string arrays that showDropDialog offers as choices. The Country dialog indexes
     * countery_list with the position picked from country_arr, so both must list countries in the
     * same order.
     */
    private String[] country_arr, gender_arr, relation_arr;
    /**
     * Replaced with a fresh SDK user object on every fetchInfo call and then filled by the check
     * methods. processSaveClick builds the request from it.
     */
    private UserProfileDetails.ProfileBuilder profileBuilder;
    private MegoUserData share;
    private Fields fields;
    /**
     * Profile whose values the form shows. It starts as the parse of the stored basic info, or as
     * an empty response, and is replaced by the server copy in onResume.
     */
    private ProfileDetailsResponse basic_setup;
    /**
     * The check flags are reset to true in fetchInfo and cleared by setError when a field of that
     * category fails, and processSaveClick sends only if all three are still true. The test flags
     * are read only by testError, which uses them to decide whether a field shows its error text;
     * nothing in this class assigns them after their initial true.
     */
    private boolean checkBasic = true, testBasic = true, checkGeneral = true, testGeneral = true, checkAddress = true, testAddress = true;
    private FrameLayout profilepic_frame;
    private EditText ed_fname, ed_lname, ed_age, ed_contact, ed_address1, ed_address2, ed_city, ed_state,
            ed_postalcode;
    /**
     * Recomputed on each save: it is false only when the picture frame is shown and there is
     * neither a stored image path nor a picked bitmap.
     */
    private boolean checkProfilePic = true;
    private UserProfileDetails user_details;
    private RegConfig regConfig;
    private ScrollView scrollView;
    private TextView txt_birthday, txt_annvrsry, gender_spinner, spinner_country, spinner_relation, txt_ccode;
    private RelativeLayout birthday_layout, annvrsy_layout, gender_layout, country_layout, relation_layout;
    private LinearLayout layout_address, btn_verifymobile, contact_layout;
    private CircularImageView image_circular;
    private Button btn_skip, btn_save;
    private TextView txt_verification_status;
    /**
     * Square thumbnail of the picked image. When it is non-null, a successful save also uploads
     * it; onFinish recycles it and sets it back to null.
     */
    private Bitmap user_pic;
    /**
     * Start date for both date pickers. init sets it to today, manageViews and updateValues move
     * the year back by user_age, and each picker listener overwrites all three with its pick, so
     * the next picker opens at the last chosen date.
     */
    private int year, month, day;
    /**
     * Lower bound of the stored age group, for example 25 for "25-34" and 65 for "65+". It stays 0
     * when there is no group, which keeps the age box empty.
     */
    private int user_age;
    /**
     * Dialling code without a plus sign. checkBasic prefixes it to the typed number, and the views
     * strip it from the stored number by its length.
     */
    private String c_code;
    private ImageLoader imageLoader;
    /**
     * Country id that goes with c_code. It is passed to the phone and postal code validators, and
     * getCountryCode, setCountryId and the Country dialog update it.
     */
    private String country_id;
    /**
     * Config flag read by the Relationship dialog: the anniversary row is shown or hidden by
     * relationship only when this is true.
     */
    private boolean isAnnivEnabled;
    /**
     * Field names the config marks as required. The address helper methods look up names such as
     * "city" in it.
     */
    private ArrayList<String> mandatoryFields;
    private IProfileCallback iProfileCallback;
    /**
     * Country list loaded on first use by whichever method needs it first. Entries carry the
     * dialling code in zipcode and the id in countery_id.
     */
    private ArrayList<CountryInfo> countery_list;
    private LinearLayout old_fname_lname, new_fname_lname;
    private FrameLayout fl_main;
    private AuthorisedPreference authorisedPreference;
    private MegoUserDBase regDb;
    private LinearLayout layout_custom;
    /**
     * Parsed channel data. When it has fields, they replace the base config fields for this
     * screen.
     */
    private GetChannelResponse getChannelResponse;
    private EditText ed_email;
    private LinearLayout ll_sync;
    private MegoUserSyncDialog megoUserSyncDialog;
    /**
     * Set just before a picture upload starts. While it is true, processSaveClick refuses a new
     * save.
     */
    private boolean isUpdatingPicture;
    /**
     * Becomes true after the first successful profile fetch, so later resumes skip the fetch. A
     * failed fetch leaves it false, and the next resume tries again.
     */
    private boolean fetchProfile;
    /**
     * Progress dialog shown during the profile fetch. updateValues dismisses it on success, and
     * the fetch callback dismisses it on failure.
     */
    private SpotsDialog dialog;
    /**
     * Birthday picker callback. With the age field shown, a date is accepted only when its year
     * equals the current year minus the typed age, one year more if the birthday is still to come
     * this year. Otherwise a message is shown and the label keeps its old text, but year, month
     * and day already hold the rejected pick.
     */
    private final DatePickerDialog.OnDateSetListener bday_Listener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int monthOfYear,
                              int dayOfMonth) {
            year = selectedYear;
            month = monthOfYear;
            day = dayOfMonth;
            if (ed_age.getVisibility() == View.VISIBLE) {
                // Stays 0 when the age box is empty or not numeric, so only a date within the past
                // year can match.
                int age = 0;
                try {
                    age = Integer.parseInt(ed_age.getText()
                            .toString().trim());
                } catch (Exception e) {

                    e.printStackTrace();
                }

                Calendar calendar = Calendar.getInstance();
                // A birthday still to come this year lies one more year back.
                if (month > calendar.get(Calendar.MONTH)
                        || (month == calendar.get(Calendar.MONTH) && day > calendar.get(Calendar.DAY_OF_MONTH))) {
                    age++;
                }
                // Example: age 30 and a pick whose month is after the current month makes age 31,
                // so the picked year must be the current year minus 31.
                calendar.set(Calendar.YEAR,
                        calendar.get(Calendar.YEAR) - age);
                System.out.println("<<<checking MegoUserProfileSetUp.onDateSet " + year + " " + calendar.get(Calendar.YEAR));
                if (year == calendar.get(Calendar.YEAR)) {
                    System.out.println("<<<checking MegoUserProfileSetUp.onDateSet correct");
                    // DatePicker months are 0-based, so month + 1 is shown. The label text is
                    // later parsed back with the pattern dd/MM/yyyy by isInvalid(TextView,
                    // int).
                    txt_birthday.setText(new StringBuilder().append(day)
                            .append("/").append(month + 1)
                            .append("/").append(year));
                    txt_birthday.setError(null);
                } else {
                    System.out.println("<<<checking MegoUserProfileSetUp.onDateSet error");
                    MegoUserUtility.display(MegoUserProfileSetUpNew.this,
                            "Age and Date of birth field does not matched");
                }
            } else {
                txt_birthday.setText(new StringBuilder().append(day)
                        .append("/").append(month + 1).append("/")
                        .append(year));
                txt_birthday.setError(null);

            }
        }
    };
    /**
     * Anniversary picker callback with no validation. It shares year, month and day with the
     * birthday picker, so either picker reopens at the other's last pick. The trailing space it
     * appends is dropped by the trim in getText before the value is sent.
     */
    private final DatePickerDialog.OnDateSetListener anni_Listener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int monthOfYear,
                              int dayOfMonth) {
            year = selectedYear;
            month = monthOfYear;
            day = dayOfMonth;
            txt_annvrsry.setText(new StringBuilder()
                    .append(day).append("/").append(month + 1).append("/")
                    .append(year).append(" "));
        }
    };
    /**
     * Opens the gallery. The chosen image comes back in onActivityResult under RESULT_LOAD_IMAGE.
     */
    private final View.OnClickListener pick_image = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(i, RESULT_LOAD_IMAGE);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which is why
        // this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The callback is taken before anything else, because skip and finish report to it and it
        // may be null.
        iProfileCallback = ProfileListener.getInstance().get();
        System.out.println("<<<checking ProfileSetup.onCreate " + iProfileCallback);
        share = MegoUserData.getInstance(this);
        imageLoader = new ImageLoader(getApplicationContext());
        MegoUserUtility.setScreenOrientation(this);
        regDb = new MegoUserDBase(this);
        authorisedPreference = new AuthorisedPreference(this);
        // Must run before manageViews, which reads basic_setup for every value it shows.
        getBasicSetup();
        setContentView(R.layout.megouser_pinterset_profilesetup);
        // init looks the views up, so it must follow setContentView. manageViews and
        // initCustomFieldViews then use the fields it sets.
        init();
        manageViews();
        initCustomFieldViews();

    }

    /**
     * Adds one EditText per locally stored custom field marked for the profile. Each box is tagged
     * with the field id so that checkCustomFields and updateValues can find it, hinted with the
     * field name, and filled with the stored value unless that value is null, "NA" or empty.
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
                        R.layout.megouser_pinterest_profile_field, null);
                editText.setTag(data.get(i).id);
                editText.setHint(data.get(i).name);
                if (!setValue(
                        regDb.fetchCustomFeild(data.get(i).id).value).equals(
                        "")) {
                    editText.setText(regDb.fetchCustomFeild(data.get(i).id).value);
                }

                // The box is inflated without a parent, so it has no layout params until addView
                // creates them. Its height can only be set after this line.
                layout_custom.addView(editText);

                editText.getLayoutParams().height = getResources()
                        .getDimensionPixelSize(
                                R.dimen.megouser_pintrest_btn_height_new);

            }
        }
    }

    /**
     * Turns each box in layout_custom into a ProfileCustomField, with id from the tag, name from
     * the hint and value from getText. Failures are counted under CAT_ADDRESS, so an invalid or
     * missing required custom value blocks the save through the address flag. Every child is cast
     * to EditText with a String tag, which holds for the boxes initCustomFieldViews adds.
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
        // The list is rebuilt on every call, so the builder always carries exactly the boxes on
        // screen.
        profileBuilder.setCustom(list);
    }

    /**
     * Falls back to the device's default country, found by its position in countery_list, and sets
     * both c_code and country_id from that one entry so they stay consistent.
     */
    private void getCountryCode() {
        if (countery_list == null) {
            countery_list = MegoUserUtility
                    .getCounteryInfoList(MegoUserProfileSetUpNew.this);
        }
        int pos = MegoUserUtility
                .GetCountryZipCodePos(MegoUserProfileSetUpNew.this);
        c_code = countery_list.get(pos).zipcode;
        country_id = countery_list.get(pos).countery_id;
    }

    /**
     * Returns the dialling code of the first country whose name matches, ignoring case, or "IN"
     * when none matches.
     */
    private String findCCode(String country) {
        String zipcode = "IN";
        if (countery_list == null) {
            countery_list = MegoUserUtility
                    .getCounteryInfoList(MegoUserProfileSetUpNew.this);
        }
        for (CountryInfo countryInfo : countery_list) {
            if (countryInfo.name.equalsIgnoreCase(country)) {
                zipcode = countryInfo.zipcode;
                break;
            }
        }

        return zipcode;
    }

    /**
     * Parses the stored basic profile JSON. The string "NA" means nothing is stored; in that case,
     * or if parsing throws, basic_setup becomes an empty response, so later reads never meet a
     * null basic_setup.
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

    /**
     * Binds every view the form uses, sets the picker date to today, loads the choice arrays,
     * themes the two buttons when a theme colour is stored, and makes this activity the click
     * listener for the clickable rows and buttons.
     */
    private void init() {

        fl_main = (FrameLayout) findViewById(R.id.fl_main);
        ll_sync = (LinearLayout) findViewById(R.id.ll_sync);

        ed_email = (EditText) findViewById(R.id.ed_email);
        layout_custom = (LinearLayout) findViewById(R.id.layout_custom);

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


        // "NA" and the empty string both mean no theme colour, and the default button look is
        // kept.
        if (!share.getThemeColor().equals("NA")
                && !share.getThemeColor().equals("")) {

            MegoUserUtility.setSelectorDrawable(btn_save,
                    share.getThemeColor(), share.getThemeType(),
                    MegoUserProfileSetUpNew.this);
            MegoUserUtility.setSelectorDrawable(btn_skip,
                    share.getThemeColor(), share.getThemeType(),
                    MegoUserProfileSetUpNew.this);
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

    /**
     * Shows and fills only the fields the config enables, adjusting weights and margins when a
     * field's row partner is hidden. It also parses regConfig and chooses fields, which every
     * later check and save depends on. The values come from basic_setup as loaded in onCreate;
     * updateValues refills them after the server fetch.
     */
    private void manageViews() {

        String age = setValue(basic_setup.agegroup);
        if (!age.equalsIgnoreCase("")) {
            // "65+" has no '-', so split would leave "65+" and parseInt would throw; that is why
            // it gets its own branch. Other groups use the number before the dash, for example
            // "18-24" gives 18.
            if (!age.equalsIgnoreCase("65+")) {
                user_age = Integer.parseInt(setValue(basic_setup.agegroup).split(
                        "-")[0]);
            } else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+")) {
                user_age = 65;
            }
        }

        // year already holds the current year from init. Subtracting the age makes the birthday
        // picker open near the likely birth year, for example 30 years back for a 30 group.
        year = year - user_age;

        Gson mapper = new Gson();
        try {
            // regConfig is also read by onResume, updateValues and isInvalid, so this parse
            // must happen in onCreate before the first resume.
            regConfig = mapper.fromJson(share.getRegConfig(),
                    RegConfig.class);
            Basic basic = regConfig.configDetails.basic;
            if (!share.getChannel().equalsIgnoreCase("NA")) {
                System.out.println("<<<checking marlow getchannel");
                getChannelResponse = mapper.fromJson(share.getChannel(),
                        GetChannelResponse.class);
            }
            // Channel fields, when present, take precedence over the base config's fields for
            // visibility and required rules.
            if (getChannelResponse != null
                    && getChannelResponse.fields != null) {
                fields = getChannelResponse.fields;
            } else {
                fields = basic.fields;

            }
        } catch (Exception e) {

        }
        mandatoryFields = fields.mandatory;
        AddressFeilds addressFeilds = fields.addressfields;
        isAnnivEnabled = fields.isAnnivEnabled();
        // check general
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
                if (!setValue(basic_setup.relationship)
                        .equalsIgnoreCase("")) {
                    spinner_relation.setText(setValue(basic_setup.relationship));
                }
                // A "Single" relationship hides the anniversary row even though the config enables
                // it. checkGeneral then sends "NA" for the anniversary.
                if (setValue(basic_setup.relationship).equalsIgnoreCase(
                        "Single")) {

                    annvrsy_layout.setVisibility(View.GONE);
                }
            }
        }
        // address field
        if (addressFeilds.isEnabled()) {

            layout_address.setVisibility(View.VISIBLE);
            String[] addr = new String[]{"", ""};
            if (!setValue(basic_setup.address).equalsIgnoreCase("")) {
                addr = setValue(basic_setup.address).split("#");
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
                if (!addressFeilds.isStateEnabled()) {

                    // With the state field hidden, the city box takes weight 2 and loses its
                    // margins. The country, postal code, state, age and gender blocks below follow
                    // the same rule when their row partner is hidden.
                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_city
                            .getLayoutParams();
                    layoutParams_age.weight = 2f;
                    layoutParams_age.setMargins(0, 0, 0, 0);


                }

            }
            if (addressFeilds.isCountryEnabled()) {

                country_layout.setVisibility(View.VISIBLE);
                if (!setValue(basic_setup.country).equalsIgnoreCase(
                        "")) {
                    spinner_country
                            .setText(setValue(basic_setup.country));
                }
                if (!addressFeilds.isPCodeEnabled()) {

                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) country_layout
                            .getLayoutParams();
                    layoutParams_age.weight = 2f;
                    layoutParams_age.setMargins(0, 0, 0, 0);


                }

            }
            if (addressFeilds.isPCodeEnabled()) {

                ed_postalcode.setVisibility(View.VISIBLE);
                ed_postalcode
                        .setText(setValue(basic_setup.postal));
                if (!addressFeilds.isCountryEnabled()) {

                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_postalcode
                            .getLayoutParams();
                    layoutParams_age.weight = 2f;
                    layoutParams_age.setMargins(0, 0, 0, 0);


                }

            }
            if (addressFeilds.isStateEnabled()) {

                ed_state.setVisibility(View.VISIBLE);
                ed_state.setText(setValue(basic_setup.state));
                if (!addressFeilds.isCityEnabled()) {

                    LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_state
                            .getLayoutParams();
                    layoutParams_age.weight = 2f;
                    layoutParams_age.setMargins(0, 0, 0, 0);

                }

            }

        }
        if (fields.isFNameEnabled()) {

            ed_fname.setVisibility(View.VISIBLE);
            ed_fname.setText(setValue(MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname))));
            // With no profile picture, the name block takes weight 4, loses its padding, and the
            // second name row is shown with a top margin. The last name branch repeats this so
            // that either name alone triggers it.
            if (!fields.isProfilePicEnabled()) {

                LinearLayout.LayoutParams fnamelname = (LinearLayout.LayoutParams) old_fname_lname
                        .getLayoutParams();
                fnamelname.weight = 4f;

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

                LinearLayout.LayoutParams fnamelname = (LinearLayout.LayoutParams) old_fname_lname
                        .getLayoutParams();
                fnamelname.weight = 4f;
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

            // Age 0 means no stored group, so the box is left empty rather than showing 0.
            if (user_age != 0)
                ed_age.setText(String.valueOf(user_age));
            if (!fields.isGenderEnabled()) {

                LinearLayout.LayoutParams layoutParams_age = (LinearLayout.LayoutParams) ed_age
                        .getLayoutParams();
                layoutParams_age.weight = 2f;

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
                layoutParams_age.weight = 2f;
                layoutParams_age.setMargins(0, 0, 0, 0);

            }

        }


        // The theme colour becomes the page background only when there is no picture frame.
        if (!fields.isProfilePicEnabled()
                && !share.getThemeColor().equals("NA")
                && !share.getThemeColor().equals("")) {
            fl_main.setBackgroundColor(Color.parseColor(share.getThemeColor()));
        }

        if (fields.isProfilePicEnabled()) {
            // The sync row is offered only to anonymous users.
            if (MegoUser.isAnonymous()) {
                ll_sync.setVisibility(View.VISIBLE);
            } else {
                ll_sync.setVisibility(View.GONE);
            }
            profilepic_frame.setVisibility(View.VISIBLE);
            String image_link = share.getUser_ImgPath();

            image_circular.setOnClickListener(pick_image);
            image_circular.getLayoutParams().height = getResources()
                    .getDimensionPixelSize(
                            R.dimen.megouser_maxim_profilesetup_cir_image_width_height);
            image_circular.getLayoutParams().width = getResources()
                    .getDimensionPixelSize(
                            R.dimen.megouser_maxim_profilesetup_cir_image_width_height);
            System.out.println("<<<checking profile imagepath =" + image_link);
            // "NA" or an empty path means no stored picture, and the default image is shown.
            if (image_link.equalsIgnoreCase("NA")
                    || image_link.equalsIgnoreCase("")) {
                image_circular.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.megouser_default_pic));
                image_circular.setImageResource(R.drawable.megouser_default_pic);
            } else {

                imageLoader.DisplayImage(share.getUser_ImgPath(),
                        MegoUserProfileSetUpNew.this, image_circular, "MEDIUM",R.drawable.megouser_default_pic);
            }
            // With both name fields hidden, the picture frame takes weight 4 on its own.
            if (!fields.isFNameEnabled()
                    && !fields.isLNameEnabled()) {

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) profilepic_frame
                        .getLayoutParams();
                layoutParams.weight = 4;

            }
        }
        if (fields.isPhoneEnabled()) {

            contact_layout.setVisibility(View.VISIBLE);

            // A stored country code wins over any default.
            if (!setValue(basic_setup.countrycode)
                    .equalsIgnoreCase("")) {
                c_code = basic_setup.countrycode;
            }
            // The device default code is used only when the country field is enabled and neither a
            // country nor a code is stored. Otherwise setCountryId looks up the id for c_code; if
            // c_code is null, no entry matches and country_id is left unchanged.
            if (addressFeilds.isCountryEnabled()
                    && setValue(basic_setup.country).equalsIgnoreCase(
                    "")
                    && setValue(basic_setup.countrycode)
                    .equalsIgnoreCase("")) {
                getCountryCode();
                txt_ccode.setText(String.format(
                        getString(R.string.megouser_plus), c_code));
            } else {
                setCountryId(c_code);
                txt_ccode.setText(String.format(
                        getString(R.string.megouser_plus), c_code));
            }

            // The stored number carries the code as a prefix. For example, code "44" and stored
            // "44123456" show "123456" in the box.
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase(
                    "")) {

                if (c_code != null)
                    ed_contact.setText(setValue(basic_setup.phoneno).substring(
                            c_code.length()));
                else
                    ed_contact.setText(setValue(basic_setup.phoneno));

            }
            // The single & evaluates both sides. The verify button appears only when a number is
            // stored and number verification is turned on.
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")
                    & share.getVerify_No()) {
                btn_verifymobile.setVisibility(View.VISIBLE);
            }
        }

    }

    // Display values of profile data
    private void updateValues() {
        System.out.println("<<<checking ProfileSetup.updateValues "
                + basic_setup.phoneno_status);
        // The age group is parsed again because basic_setup may now be the server copy.
        String age = setValue(basic_setup.agegroup);
        if (!age.equalsIgnoreCase("")) {
            if (!age.equalsIgnoreCase("65+")) {
                user_age = Integer.parseInt(setValue(basic_setup.agegroup).split(
                        "-")[0]);
            } else if (setValue(basic_setup.agegroup).equalsIgnoreCase("65+")) {
                user_age = 65;
            }
        }
        // The year is computed from today rather than from the year field, so repeated calls do
        // not keep subtracting the age.
        year = Calendar.getInstance().get(Calendar.YEAR) - user_age;

        // This local fields is always the base config's and hides the member field, which may hold
        // the channel override chosen in manageViews. Visibility was set by that member, but the
        // values here follow the base config's flags.
        Basic basic = regConfig.configDetails.basic;
        Fields fields = basic.fields;

        AddressFeilds addressFeilds = fields.addressfields;
        // Registered users see their email in a locked box. Anonymous users see, and can edit, the
        // anonymous email, which checkBasic sends.
        if (fields.isEmailEnabled()) {

            ed_email.setVisibility(View.VISIBLE);
            if (!MegoUser.isAnonymous()) {
                ed_email.setText(setValue(basic_setup.email));
            } else {
                ed_email.setText(setValue(basic_setup.anonymous_email));
            }
            if (!MegoUser.isAnonymous()) {

                ed_email.setEnabled(false);
            }

        }

        // check general
        if (fields.isGeneralEnabled()) {

            if (fields.
                    isBDayEnabled()) {

                txt_birthday.setText(setValue(basic_setup.birthday));
            }
            if (fields.isAnnivEnabled()) {

                txt_annvrsry.setText(setValue(basic_setup.anniversary));
            }
            if (fields.isRelationEnabled()) {

                if (!setValue(basic_setup.relationship)
                        .equalsIgnoreCase("")) {
                    spinner_relation.setText(setValue(basic_setup.relationship));
                }
                if (setValue(basic_setup.relationship).equalsIgnoreCase(
                        "Single")) {

                    annvrsy_layout.setVisibility(View.GONE);
                }
            }
        }
        // address field
        if (addressFeilds.isEnabled()) {

            String[] addr = new String[]{"", ""};
            if (!setValue(basic_setup.address).equalsIgnoreCase("")) {
                addr = setValue(basic_setup.address).split("#");
            }
            if (addressFeilds.isAddLine1Enabled()) {

                if (addr.length > 0) {
                    ed_address1.setText(setValue(addr[0]));
                }

            }
            if (addressFeilds.isAddLine2Enabled()) {

                if (addr.length == 2) {
                    ed_address2.setText(setValue(addr[1]));
                }

            }
            if (addressFeilds.isCityEnabled()) {

                ed_city.setText(setValue(basic_setup.city));

            }
            if (addressFeilds.isCountryEnabled()) {

                if (!setValue(basic_setup.country).equalsIgnoreCase(
                        "")) {
                    spinner_country
                            .setText(setValue(basic_setup.country));
                }

            }
            if (addressFeilds.isPCodeEnabled()) {

                ed_postalcode
                        .setText(setValue(basic_setup.postal));

            }
            if (addressFeilds.isStateEnabled()) {

                ed_state.setText(setValue(basic_setup.state));

            }

        }
        if (fields.isFNameEnabled()) {

            String fname = MegoUserSDK.getFirstname(this,setValue(basic_setup.firstname));
            ed_fname.setText(fname);
            // Puts the cursor after the refilled name.
            ed_fname.setSelection(setValue(fname).length());

        }
        if (fields.isLNameEnabled()) {

            ed_lname.setText(setValue(basic_setup.lastname));

        }
        if (fields.isAgeEnabled()) {

            if (user_age != 0) {
                ed_age.setText(String.valueOf(user_age));
            }

        }

        if (fields.isGenderEnabled()) {

            if (!setValue(basic_setup.gender).equalsIgnoreCase("")) {
                gender_spinner.setText(setValue(basic_setup.gender));
            }

        }

        if (!fields.isProfilePicEnabled()
                && !share.getThemeColor().equals("NA")
                && !share.getThemeColor().equals("")) {
            fl_main.setBackgroundColor(Color.parseColor(share.getThemeColor()));
        }

        if (fields.isProfilePicEnabled()) {
            if (MegoUser.isAnonymous()) {
                ll_sync.setVisibility(View.VISIBLE);
            } else {
                ll_sync.setVisibility(View.GONE);
            }

            String image_link = share.getUser_ImgPath();
            if (image_link.equalsIgnoreCase("NA")
                    || image_link.equalsIgnoreCase("")) {
                image_circular.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.megouser_default_pic));
                image_circular.setImageResource(R.drawable.megouser_default_pic);
            } else {
                imageLoader.DisplayImage(share.getUser_ImgPath(),
                        MegoUserProfileSetUpNew.this, image_circular, "MEDIUM");
            }

        }
        if (fields.isPhoneEnabled()) {

            if (!setValue(basic_setup.countrycode).equalsIgnoreCase(
                    "")) {
                c_code = basic_setup.countrycode;
            }
            // && binds tighter than ||, so the device default is used either when no code is known
            // at all or when the country field is enabled and neither a country nor a code is
            // stored.
            if (c_code == null || addressFeilds.isCountryEnabled()
                    && setValue(basic_setup.country).equalsIgnoreCase(
                    "")
                    && setValue(basic_setup.countrycode).equalsIgnoreCase(
                    "")) {
                getCountryCode();
            } else {
                setCountryId(c_code);
            }
            txt_ccode.setText(String.format(
                    getString(R.string.megouser_plus), c_code));
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")) {

                if (c_code != null) {
                    ed_contact.setText(setValue(basic_setup.phoneno).substring(
                            c_code.length()));
                    ed_contact.setSelection(ed_contact.getText().length());
                } else {
                    ed_contact.setText(setValue(basic_setup.phoneno));
                }

            }
            if (!setValue(basic_setup.phoneno).equalsIgnoreCase("")
                    & share.getVerify_No()) {
                btn_verifymobile.setVisibility(View.VISIBLE);
            }

            System.out.println("<<<checking ProfileSetup.updateValues "
                    + basic_setup.phoneno_status);
            // Status 1 marks the number as verified. It is stored in preferences so that onResume
            // shows the same state. For non-email registrations it also locks the number and code,
            // and the verify button stops responding.
            if (basic_setup.phoneno_status == 1) {
                share.setSMSVerificationStatus(true);

                btn_verifymobile.setOnClickListener(null);
                txt_verification_status
                        .setText(getString(R.string.megouser_Verified));
                System.out.println("<<<checking profilesetup onPostResume1 "
                        + share.getReg_mode());
                if(!share.getReg_mode().equalsIgnoreCase("email")){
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

        // Server custom values are matched to the boxes by field id. Values with no matching box
        // on screen are skipped.
        for (int i = 0; i < basic_setup.custom.size(); i++) {

            System.out
                    .println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom ");
            ProfileCustomField customField = basic_setup.custom
                    .get(i);

            EditText editText = (EditText) layout_custom
                    .findViewWithTag(customField.id);
            if (editText != null) {
                System.out
                        .println("<<<checking MegoUserLeoSecondProfileSetUp.updateValues layout_custom if");
                editText.setText(setValue(customField.value));
            }
        }
        // Closes the progress dialog that onResume opened for the fetch.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Maps null and the "NA" marker to the empty string, so views never show "NA".
     */
    private String setValue(String data) {
        if (data == null || data.equalsIgnoreCase("NA")) {
            return "";
        }
        return data;
    }

    /**
     * Each resume first shows the stored verification state, for example after returning from the
     * SMS verification screen. The first resume then fetches the profile from the server.
     */
    @Override
    public void onResume() {
        super.onResume();

        {
            System.out.println("<<<checking profilesetup onResume "
                    + regConfig.configDetails.basic.fields.isPhoneEnabled());
            // Reads the base config fields directly; regConfig is parsed in manageViews during
            // onCreate.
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
        }
        // Runs only until a fetch succeeds. The progress dialog blocks the form until updateValues
        // or the error branch closes it.
        if (!fetchProfile) {
            System.out.println("marlow profile onPostResume");
            dialog = MegoUserController.startProgressDialog(this, "Loading...");
            dialog.show();

            AccountHandler accountHandler = new AccountHandler(this);
            accountHandler.fetchProfileDetails(new IFetchAccount() {
                @Override
                public void onComplete(MegoUserException meUserException,
                                       ProfileDetailsResponse profileDetailsResponse) {


                    System.out.println("<<<checking ProfileSetup.onComplete "
                            );
                    if (meUserException == null) {
                        fetchProfile = true;

                        System.out
                                .println("<<<checking ProfileSetup.onComplete1 "
                                        + basic_setup.phoneno_status);
                        // The server copy replaces the cached profile before updateValues reads
                        // it.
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

    /**
     * Dispatches on view id. Skip reports a MegoUserException to the profile callback and closes
     * the screen. Verify stores "code:number" before opening the verification screen. The address
     * heading toggles the address block and scrolls down when it opens.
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

            if (iProfileCallback != null) {
                iProfileCallback.onDone(new MegoUserException(122,
                        "User skipped profile setup"));
            }
            finish();

        } else if (id == R.id.btn_save) {
            saveProfile();

        } else if (id == R.id.btn_verifymobile) {
            System.out.println("<<<checking " + share.getUserContac());
            // The contact is stored as c_code, ':' and the trimmed number, for example
            // "44:123456".
            share.setUserContact(c_code + ":"
                    + ed_contact.getText().toString().trim());
            System.out.println("<<<checking " + share.getUserContac());
            verifyMobile();

        } else if (id == R.id.ll_sync) {
            syncUser();
        }
    }

    /**
     * For users registered by email who already have a stored contact and a verified number, a
     * changed number first asks for confirmation. Answering yes continues with processSaveClick;
     * answering no cancels the save. In every other case the save goes straight through.
     */
    @Override
    public void saveProfile() {
        super.saveProfile();
        if (share.getReg_mode().equals("email") && !share.getUserContac().equals("NA")
                && share.getSMSVerificationStatus()) {
            if (!checkContact()) {
                System.out.println("<<<checking profile if -- " + checkContact() + "----" + share.getUserContac().equals("NA") +
                        "----" + share.getSMSVerificationStatus());
                numberUpdate(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        processSaveClick();
                    }
                });
            } else {
                processSaveClick();
            }

        } else {
            System.out.println("<<<checking profile else -- " + "----" + share.getUserContac().equals("NA") +
                    "----" + share.getSMSVerificationStatus());
            processSaveClick();
        }
    }

    private void syncUser() {
        megoUserSyncDialog = new MegoUserSyncDialog(this,
                R.style.Theme_Main_dialog, new MegoUserSyncDialog.CustomDialogListener1() {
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
     * True when the contact row is hidden or the entered number equals the stored one. The code
     * label text and the number are joined, and everything up to and including the first '+' is
     * cut off, so "+44" and "123456" become "44123456" and are compared with basic_setup.phoneno.
     * If there is no '+', indexOf gives -1 and the whole string is compared.
     */
    private boolean checkContact() {
        boolean flag = true;
        if (ed_contact.getVisibility() == View.VISIBLE) {
            String filledContact = txt_ccode.getText().toString() + ed_contact.getText().toString();
            System.out.println("<<<checking profile " + filledContact + basic_setup.phoneno);
            flag = filledContact.substring(filledContact.indexOf('+') + 1).equals(basic_setup.phoneno);
        }
        return flag;
    }

    /**
     * Refused while a picture upload runs. fetchInfo validates every field and marks errors on the
     * views. A required picture (visible frame, no stored path, no pick) stops the save with a
     * message. The request goes out only when the builder exists and all three category flags are
     * still true; otherwise the field errors are already showing. The controller is created with
     * response type 8, which is the type onResponseObtained and onErrorObtained handle for this
     * request.
     */
    private void processSaveClick() {
        if (!isUpdatingPicture) {
            UserProfileDetails.ProfileBuilder profileSetupRequest = fetchInfo();
            // Age is sent as typed, or as "NA" when the age box is hidden. checkBasic only
            // validates it.
            String age = "NA";
            if (ed_age.getVisibility() == View.VISIBLE) {
                age = ed_age.getText().toString().trim();
            }

            if ((profilepic_frame.getVisibility() == View.VISIBLE
                    && (share.getUser_ImgPath().equals("NA")
                    || share.getUser_ImgPath().equals("")) && user_pic == null)) {
                checkProfilePic = false;
            } else {
                checkProfilePic = true;
            }

            if (checkProfilePic) {
                System.out.println("<<<checking acme profileset up "
                        + profileSetupRequest + checkBasic + checkGeneral
                        + checkAddress);
                if (profileSetupRequest != null && checkBasic
                        && checkGeneral && checkAddress) {
                    profileSetupRequest.setAgegroup(age);
                    user_details = profileSetupRequest.build();
                    MegoUserController controller = new MegoUserController(
                            MegoUserProfileSetUpNew.this,
                            MegoUserProfileSetUpNew.this,
                            8, true);
                    controller
                            .makeProfileSetup_Request(user_details.jsonObject);

                }

            } else {
                MegoUserUtility.display(
                        MegoUserProfileSetUpNew.this,
                        "Please upload a picture");
            }
        } else {
            MegoUserUtility.display(MegoUserProfileSetUpNew.this,
                    "Profile update is in progress");
        }
    }

    /**
     * Works out a file path for the picked image, using the MediaStore DATA column when the
     * resolver returns a cursor and the URI path otherwise. It then makes a square thumbnail at
     * the size of the circular image and shows it. Any exception, including missing data, is
     * printed and leaves the previous picture in place.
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
                    String imgPath;
                    Cursor c1 = getContentResolver().query(imgUri, null, null,
                            null, null);
                    if (c1 == null) {
                        imgPath = imgUri.getPath();
                    } else {
                        try {
                            c1.moveToFirst();
                            int idx = c1
                                    .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            imgPath = c1.getString(idx);
                        } finally {
                            c1.close();
                        }
                    }
                    System.out.println("<<<checking imgpath " + imgPath);
                    if (imgPath != null && imgPath.length() > 2) {
                        int height = getResources()
                                .getDimensionPixelSize(
                                        R.dimen.megouser_maxim_profilesetup_cir_image_width_height);
                        // A remote path is downloaded, and the thumbnail is made and set when the
                        // download finishes, so this thread does not wait for it.
                        if (imgPath.contains("http")) {
                            // The download runs off the main thread, so user_pic is set later. A
                            // save made before it completes sends no picture.
                            new MegoUserUtility.DownloadImage() {
                                @Override
                                protected void onPostExecute(Bitmap bitmap) {
                                    user_pic = ThumbnailUtils.extractThumbnail(bitmap, height, height);
                                    image_circular.setImageBitmap(user_pic);
                                }
                            }.execute(imgPath);

                        } else {
                            user_pic = ThumbnailUtils.extractThumbnail(
                                    MegoUserUtility.decodeFile(new File(imgPath), 128), height, height);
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
     * Both pickers open at the shared year, month and day. Any id other than BDAY_PICK gets the
     * anniversary listener.
     */
    @SuppressLint("InlinedApi")
    private Dialog showPicker(int id) {
        Dialog dialog = null;
        if (id == BDAY_PICK) {
            dialog = new DatePickerDialog(this, bday_Listener, year, month,
                    day);
        } else {

            dialog = new DatePickerDialog(this, anni_Listener, year, month,
                    day);
        }
        return dialog;
    }

    /**
     * Handles only response type 8, the profile save. A status of 1 or more counts as success.
     * Valid ids and tokens are stored, the names and every non-empty saved field are copied into
     * preferences and the local database, and then either the picked picture is uploaded or the
     * screen finishes at once. Any exception is printed, and the screen stays open.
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

                    // fetchInfo runs again on the current views, so the stored names are the ones
                    // now on screen. The database writes below use user_details, which is what was
                    // sent.
                    UserProfileDetails userProfileDetails = fetchInfo().build();

                    share.setUserFirstName(userProfileDetails.getFirstname());
                    share.setUserLastName(userProfileDetails.getLastname());
                    AuthorisedPreference authorisedPreference = new AuthorisedPreference(
                            MegoUserProfileSetUpNew.this);
                    // Prefers the first name as the display name and falls back to the email when
                    // the first name is empty or "NA".
                    if (isValid(user_details.getFirstname()))
                        authorisedPreference.setString(
                                "user_first_name", user_details
                                        .getFirstname());
                    else if (isValid(user_details
                            .getEmail()))
                        authorisedPreference.setString(
                                "user_first_name", user_details
                                        .getEmail());

                    if (isValid(user_details.getAnonymousEmail())) {
                        regDb.updateCustomFeild(MegoUserUtility
                                .getAnonEmailField(user_details
                                        .getAnonymousEmail()));
                    }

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
                    if (isValid(user_details.getAddress()) && !user_details.getAddress().equals("#")
                            && user_details.getAddress().contains("#")) {
                        String[] data = user_details.getAddress().split(
                                "#", -1);
                        if (isValid(data[0])) {
                            regDb.updateCustomFeild(MegoUserUtility
                                    .getAddressField(data[0]));
                        }
                        if (isValid(data[1])) {
                            regDb.updateCustomFeild(MegoUserUtility
                                    .getAddressL2Field(data[1]));
                        }
                    } else if (isValid(user_details.getAddress())
                            && !user_details.getAddress().equals("#")) {
                        regDb.updateCustomFeild(MegoUserUtility
                                .getAddressField(user_details.getAddress()));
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
                    // extra fields
                    ArrayList<ProfileCustomField> feildValues = user_details
                            .getCustom_fields();

                    for (int i = 0; i < feildValues.size(); i++) {
                        ProfileCustomField profileCustomField = feildValues
                                .get(i);
                        if (isValid(profileCustomField.value)) {
                            regDb.updateCustomFeild(profileCustomField);
                        }
                    }
                    // Caches basic_setup, the profile as loaded in onCreate or fetched in
                    // onResume, as the stored basic info.
                    share.setBasicInfo(MegoUserUtility.writeValueAsString(basic_setup));
                    onProfileUpdated(true, reg_response.msg);
                    // The picture is encoded to base64 and uploaded. A failed first upload is
                    // reported, and the upload is tried once more. onFinish runs after the upload
                    // attempts, whatever their result.
                    if (user_pic != null) {
                        isUpdatingPicture = true;
                        savePicture();
                        System.out.println("<<<checking profilepic userpic " + user_pic);

                        MegoUserUtility.display(this,
                                "Uploading profile picture...");
                        MegoUserUtility.getInstance().getBase64String(user_pic,
                                new MegoUserUtility.IImageEncoder() {
                                    @Override
                                    public void onDone(final String base64string) {
                                        System.out.println("<<<checking profilepic getBase64String " + base64string);

                                        ProfilePicHandler.updateProfilePicture(MegoUserProfileSetUpNew.this,
                                                base64string, new ProfilePicHandler.ProfilePic() {

                                                    @Override
                                                    public void onDone(Object response, boolean success) {
                                                        if (success) {
                                                            uploadPicture(true, response.toString());
                                                            System.out.println("<<<checking ProfileSetup.onDone update in first ");
                                                            onFinish();
                                                        } else {
                                                            uploadPicture(false, response.toString());
                                                            savePicture();
                                                            ProfilePicHandler.updateProfilePicture(MegoUserProfileSetUpNew.this, base64string, new ProfilePicHandler.ProfilePic() {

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
     * Frees the thumbnail, reports success to the profile callback with a null exception, and
     * closes the screen.
     */
    private void onFinish() {
        if (user_pic != null) {
            user_pic.recycle();
            user_pic = null;
        }
        MegoUserUtility.display(MegoUserProfileSetUpNew.this, "Profile Updated");
        if (iProfileCallback != null) {
            iProfileCallback.onDone(null);
        }
        finish();
    }

    /**
     * Error dialog for status NUMBER_ALREADY_USED. Its only button just closes it, leaving the
     * form as it was.
     */
    private void numberAlreadyUsed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                MegoUserProfileSetUpNew.this)
                .setTitle("ERROR")
                .setMessage("Mobile Number is already registered.")
                .setNegativeButton(android.R.string.ok, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Confirmation before the number is changed. Yes runs the given listener; No only closes the
     * dialog.
     */
    private void numberUpdate(DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this).setTitle("WARNING")
                .setMessage("Your verified contact will be removed from your account. Do you really want to update your Mobile Number?")
                .setPositiveButton(android.R.string.yes, onClickListener)
                .setNegativeButton(android.R.string.no, null).create().show();
    }

    /**
     * Status NUMBER_ALREADY_USED (5) gets its own dialog instead of the generic failure message.
     * Type 20 errors are passed to uploadPicture as failures. Error text that does not parse as
     * RegMultiResponse is shown as it is.
     */
    @Override
    public void onErrorObtained(String errormsg, int responseType) {
        Gson mapper = new Gson();

        // Every error is logged before the response type is examined.
        AuthLogger.logException(new Exception("MegoUser profile"+errormsg));
        try {
            if (responseType == 8) {
                RegMultiResponse reg_response = mapper.fromJson(
                        errormsg, RegMultiResponse.class);
                if (reg_response.status == NUMBER_ALREADY_USED) {
                    numberAlreadyUsed();
                } else {
                    onProfileUpdated(false,  reg_response.msg);
                    MegoUserUtility.display(MegoUserProfileSetUpNew.this,
                            reg_response.msg);
                }

            } else if (responseType == 20) {
                uploadPicture(false, errormsg);
                MegoUserUtility.display(MegoUserProfileSetUpNew.this,
                        errormsg);
            }

        } catch (Exception e) {
            MegoUserUtility.display(MegoUserProfileSetUpNew.this, errormsg);
        }

    }

    /**
     * Resets the three category flags, takes a fresh builder, and fills it in a fixed order:
     * basic, general, address, custom. Each step can clear its flag through getText, and
     * processSaveClick reads the flags as soon as this returns.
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

    private void checkAddress() {
        // getText returns "NA" for a hidden box and "" for a visible empty one. Two hidden lines
        // give "NA#NA", which is sent as plain "NA"; two visible empty lines give "#".
        String address = getText(ed_address1, CAT_ADDRESS,
                isAddressline1Mandatory())
                + "#" + getText(ed_address2, CAT_ADDRESS,
                isAddressline2Mandatory());
        if (address.equals("NA#NA")) {
            address = "NA";
        }
        profileBuilder.setAddress(address);
        profileBuilder.setCity(getText(ed_city, CAT_ADDRESS,
                isCityMandatory()));
        profileBuilder.setState(getText(ed_state, CAT_ADDRESS,
                isStateMandatory()));
        profileBuilder.setPostal(getText(ed_postalcode, CAT_ADDRESS,
                isPostaCodeMandatory()));

        // The country picker label is read only while its row is visible; otherwise "NA" is sent.
        String country = "NA";
        if (country_layout.getVisibility() == View.VISIBLE) {
            country = getText(spinner_country, CAT_ADDRESS,
                    isCountryMandatory());
        }

        profileBuilder.setCountry(country);

    }

    /**
     * Birthday, relationship and anniversary are read only from visible rows. A hidden birthday is
     * sent as "", while a hidden relationship or anniversary is sent as "NA".
     */
    private void checkGeneral() {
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

    /**
     * Validates the basic fields under CAT_BASIC and fills the builder. Gender is set only when
     * its row is visible. The phone number is sent with c_code as a prefix, for example "44" and
     * "123456" give "44123456"; an empty number stays empty, and the bare code is sent either way.
     */
    private void checkBasic() {
        profileBuilder.setFirstname(getText(ed_fname, CAT_BASIC,
                fields.isFNameMandatory()));
        profileBuilder.setLastname(getText(ed_lname, CAT_BASIC,
                fields.isLNameMandatory()));
        // validates the age field; the value itself is sent from processSaveClick
        getText(ed_age, CAT_BASIC, fields.isAgeMandatory());

        if (gender_layout.getVisibility() == View.VISIBLE) {
            profileBuilder.setGender(getText(gender_spinner, CAT_BASIC,
                    fields.isGenderMandatory()));
        }
        if (contact_layout.getVisibility() == View.VISIBLE) {

            String contact = getText(ed_contact, CAT_BASIC,
                    fields.isPhoneMandatory());

            if (!contact.equals("")) {
                profileBuilder.setPhoneno(c_code + contact);
            } else {
                profileBuilder.setPhoneno(contact);
            }
            profileBuilder.setCountryCode(c_code);
            // The stored contact here is the label text plus ":" and the number, unlike the verify
            // button, which stores the bare c_code.
            share.setUserContact(getText(txt_ccode, CAT_BASIC,
                    fields.isPhoneMandatory())
                    + ":"
                    + getText(ed_contact, CAT_BASIC, fields.isPhoneMandatory()));


        }
        // The anonymous email is sent only for anonymous users; registered users' email box is
        // never read.
        if (MegoUser.isAnonymous()) {
            profileBuilder.setAnonymousEmail(getText(ed_email, CAT_BASIC,
                    fields.isEmailMandatory()));
        }


    }

    /**
     * Returns "NA" for a null or hidden box and the trimmed text otherwise. A required empty box
     * is marked "Required", a non-empty box that fails isInvalid is marked "Not valid", and either
     * case clears the category's flag through setError. A valid box has its error cleared. An
     * optional empty box is not checked, and any earlier error on it stays.
     */
    private String getText(EditText editText, int type, boolean isMandatory) {
        String s = "NA";
        if (editText != null
                && editText.getVisibility() == View.VISIBLE) {

            System.out.println("<<<checking marlow isMandatory "
                    + isMandatory + "---" + type + "----"
                    + editText.getHint());

            s = editText.getText().toString().trim();
            if (isMandatory) {
                if (TextUtils.isEmpty(s)) {
                    System.out
                            .println("<<<checking ProfileSetup.getText()s "
                                    + editText.toString());

                    setError(type);
                    if (testError(type)) {
                        editText.setError("Required");
                    }

                } else if (isInvalid(editText, type)) {
                    System.out
                            .println("<<<checking checkValidation "
                                    + editText.toString());
                    setError(type);
                    if (testError(type)) {
                        editText.setError("Not valid");
                    }
                } else {
                    editText.setError(null);
                }

            } else if (!TextUtils.isEmpty(s)) {
                if (isInvalid(editText, type)) {
                    System.out
                            .println("<<<checking checkValidation "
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
        return s;

    }

    /**
     * Field-specific rules for the EditText overload. Age above AGE_VALIDATION is invalid, and the
     * age text must parse as an integer. Names must fully match NAMEPATTERN. A number shorter than
     * 7 characters is invalid unless the country field is enabled and isValidNumber accepts it for
     * country_id; 7 or more always passes. A postal code is checked against country_id only when
     * the country field is enabled. Any other box is valid.
     */
    private boolean isInvalid(EditText editText, int type) {

        if (editText == ed_age) {

            if (Integer.parseInt(editText.getText().toString()) > AGE_VALIDATION) {
                return true;
            }
        } else if (editText == ed_fname) {
            System.out.println("<<<checking checkValidation ed_fname1 ");
            if (MegoUserUtility.NAMEPATTERN.matcher(ed_fname.getText()
                    .toString()).matches()) {
            } else {
                System.out.println("<<<checking checkValidation ed_fname2 ");
                return true;
            }
        } else if (editText == ed_lname) {
            System.out.println("<<<checking checkValidation ed_lname1 ");
            if (MegoUserUtility.NAMEPATTERN.matcher(ed_lname.getText()
                    .toString()).matches()) {
            } else {
                System.out.println("<<<checking checkValidation ed_lname2 ");
                return true;
            }
        } else if (editText == ed_contact) {
            System.out.println("<<<checking checkValidation ed_contact 1 ");
            if (ed_contact.getText().toString().trim().length() < 7) {
                if (regConfig.configDetails.basic.fields.addressfields.isCountryEnabled()) {
                    System.out.println("<<<checking  MegoUserProfileSetUpNew.checkValidation country_id " + country_id);
                    if (MegoUserUtility.isValidNumber(ed_contact.getText().toString().trim(), country_id)) {
                        return false;
                    }

                }
                return true;
            }

        } else if (editText == ed_postalcode) {
            System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation ed_postalcode");
            if (regConfig.configDetails.basic.fields.addressfields.isCountryEnabled()) {
                System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation country_id " + country_id);
                if (!MegoUserUtility.isValidPostal(this, ed_postalcode.getText().toString().trim(), country_id)) {
                    System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation if");
                    return true;
                } else {
                    System.out.println("<<<checking MegoUserProfileSetUpNew.checkValidation else");
                    return false;
                }
            }

        }
        return false;
    }

    /**
     * A birthday is invalid when its year differs from the current year minus the typed age, one
     * year more if its month and day are still to come this year. With age 30, only dates thirty
     * calendar years back pass (thirty-one for a birthday later this year). An age that does not
     * parse counts as 0, so only dates within the past year pass. Without a visible age field,
     * every birthday passes.
     */
    private boolean isInvalid(TextView editText, int type) {
        if (editText == txt_birthday
                && ed_age.getVisibility() == View.VISIBLE) {
            // The label text is in the dd/MM/yyyy form the birthday listener writes, such as
            // "5/3/1990".
            Date date = MegoUserUtility.getInDateFormate(editText.getText().toString(), "dd/MM/yyyy");
            Calendar datecalendar = Calendar.getInstance();
            datecalendar.setTime(date);
            if (ed_age.getVisibility() == View.VISIBLE) {
                int age = 0;
                try {
                    age = Integer.parseInt(ed_age.getText()
                            .toString().trim());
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
                calendar.set(Calendar.YEAR,
                        calendar.get(Calendar.YEAR) - age);
                System.out.println("<<<checking MegoUserProfileSetUp.onDateSet " + year + " " + calendar.get(Calendar.YEAR));
                if (datecalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    System.out
                            .println("<<<checking MegoUserProfileSetUp.checkValidation correct");
                    return false;
                } else {
                    System.out
                            .println("<<<checking MegoUserProfileSetUp.checkValidation error");
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Same contract as the EditText overload, for the date label, picker labels and code label.
     * Java picks the overload from the declared type, so every ed_* field goes through the
     * EditText version. Only TextView fields reach isInvalid(TextView, int), and of those
     * only txt_birthday has a rule.
     */
    private String getText(TextView textView, int type, boolean isMandatory) {
        String s = "NA";
        if (textView != null
                && textView.getVisibility() == View.VISIBLE) {

            System.out.println("<<<checking marlow isMandatory "
                    + isMandatory + "---" + type + "----" + textView.getId() + "---" + textView.getText());

            s = textView.getText().toString().trim();
            if (isMandatory) {
                if (TextUtils.isEmpty(s)) {
                    System.out
                            .println("<<<checking ProfileSetup.getText()s "
                                    + textView.toString());

                    setError(type);
                    if (testError(type)) {
                        textView.setError("Required");
                    }

                } else if (isInvalid(textView, type)) {
                    System.out
                            .println("<<<checking checkValidation "
                                    + textView.toString());
                    setError(type);
                    if (testError(type)) {
                        textView.setError("Not valid");
                    }
                } else {
                    textView.setError(null);
                }

            } else if (!TextUtils.isEmpty(s)) {
                if (isInvalid(textView, type)) {
                    System.out
                            .println("<<<checking checkValidation "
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
        return s;

    }

    /**
     * Clears the flag of the given category, which stops processSaveClick from sending. Unknown
     * types change nothing.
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
     * True when errors in the category should be shown on the view. Unknown types return false, so
     * no message is set.
     */
    private boolean testError(int type) {
        boolean check = false;
        switch (type) {
            case CAT_BASIC:

                check = testBasic;
                break;

            case CAT_GENERAL:

                check = testGeneral;
                break;

            case CAT_ADDRESS:

                check = testAddress;
                break;

            default:
                break;
        }
        return check;
    }

    /**
     * Scrolls to the bottom after a 100 ms pause on a background thread. The Handler is created on
     * the calling main thread, so the scroll itself runs on the main thread, after the newly shown
     * address block has been added.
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

                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

            }
        }).start();
    }

    /**
     * Opens the SMS verification screen. When the user returns, onResume reads the verification
     * result from preferences.
     */
    private void verifyMobile() {
        Intent intent = new Intent(MegoUserProfileSetUpNew.this,
                MegoUserPinterestSmsVerification.class);
        startActivity(intent);
    }

    /**
     * Shows a list dialog whose pick is written into the given label, which also clears its error.
     * A Relationship pick shows or hides the anniversary row when anniversaries are enabled. A
     * Country pick sets c_code and country_id from the entry at the same position in
     * countery_list. The code label is updated only while it is enabled, so a locked, verified
     * code stays as it was.
     */
    private void showDropDialog(final TextView textView, final String title, final String[] arrayList) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                MegoUserProfileSetUpNew.this);
        builder.setTitle(title).setIcon(null);
        builder.setItems(arrayList, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                String strName = arrayList[item];
                textView.setText(strName);
                textView.setError(null);
                if (title.equalsIgnoreCase("Relationship") && regConfig != null) {
                    if (isAnnivEnabled) {
                        if (textView.getText().toString()
                                .equalsIgnoreCase("Single")) {
                            if (annvrsy_layout.getVisibility() == View.VISIBLE) {
                                annvrsy_layout.setVisibility(View.GONE);
                            }

                        } else {
                            annvrsy_layout.setVisibility(View.VISIBLE);
                        }

                    }
                }
                if (title.equalsIgnoreCase("Country")) {

                    if (countery_list == null) {
                        countery_list = MegoUserUtility
                                .getCounteryInfoList(MegoUserProfileSetUpNew.this);
                    }
                    c_code = countery_list.get(item).zipcode;
                    country_id = countery_list.get(item).countery_id;
                    System.out.println("<<<checking countrycode " + c_code);
                    String txt_ccodeText = String.format(
                            getString(R.string.megouser_plus), c_code);
                    if (txt_ccode.isEnabled()) {
                        txt_ccode.setText(txt_ccodeText);
                    }

                }

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The name must match exactly. The other address helpers below use the same lookup for their
     * own names.
     */
    private boolean isAddressline1Mandatory() {
        boolean flag = false;
        if (mandatoryFields != null
                && mandatoryFields.contains("addressline1")) {
            flag = true;
        }
        return flag;
    }

    private boolean isAddressline2Mandatory() {
        boolean flag = false;
        if (mandatoryFields != null && mandatoryFields.size() > 0
                && mandatoryFields.contains("addressline2")) {
            flag = true;
        }
        return flag;
    }

    private boolean isCountryMandatory() {
        boolean flag = false;
        if (mandatoryFields != null && mandatoryFields.size() > 0
                && mandatoryFields.contains("country")) {
            flag = true;
        }
        return flag;
    }

    private boolean isStateMandatory() {
        boolean flag = false;
        if (mandatoryFields != null && mandatoryFields.size() > 0
                && mandatoryFields.contains("state")) {
            flag = true;
        }
        return flag;
    }

    private boolean isCityMandatory() {
        boolean flag = false;
        if (mandatoryFields != null && mandatoryFields.size() > 0
                && mandatoryFields.contains("city")) {
            flag = true;
        }
        return flag;
    }

    private boolean isPostaCodeMandatory() {
        boolean flag = false;
        if (mandatoryFields != null && mandatoryFields.size() > 0
                && mandatoryFields.contains("postalcode")) {
            flag = true;
        }
        return flag;
    }

    /**
     * False for null, for "NA" in any case, and for blank text, so " " does not count as a value.
     */
    private boolean isValid(String s) {
        return (s != null
                && !s.equalsIgnoreCase("NA")
                && !s.trim().equals(""));
    }

    /**
     * Sets country_id from the first country whose code matches, ignoring case. When no entry
     * matches, including a null code, country_id keeps its previous value.
     */
    private void setCountryId(String ccode) {
        System.out
                .println("<<<checking MegoUserProfileSetUpNew.setCountryId "
                        + ccode);
        if (countery_list == null) {
            countery_list = MegoUserUtility
                    .getCounteryInfoList(MegoUserProfileSetUpNew.this);
        }
        for (int k = 0; k < countery_list.size(); k++) {
            if (countery_list.get(k).zipcode.equalsIgnoreCase(ccode)) {
                country_id = countery_list.get(k).countery_id;
                break;
            }
        }
    }

}
