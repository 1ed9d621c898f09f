/*
 * Renders a server-described form as a RecyclerView list, one row per RowConfig, and collects what
 * the user enters into a parallel list of FieldsData for submission. For each row, getItemViewType
 * turns the row's config_type string into a numeric code in currentRowType and returns the
 * position itself. The holder constructor then reads that code to build the row's widgets once.
 * Widget listeners write straight into fields.get(position).field_value. The submit button checks
 * the list with formFilled and sends it as a signup, contact, newsletter or profile request chosen
 * by form_type. Server replies arrive through the HomePageResponse callbacks, and an error clears
 * the text rows by rebinding them with reset set.
 */
package com.syrofen.megobase.sectionhome.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.zomato.LoginActivity;
import com.syrofen.beans.Channel;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.rest.incoming.FieldOptions;
import com.syrofen.megobase.rest.incoming.FieldsData;
import com.syrofen.megobase.rest.incoming.FormData;
import com.syrofen.megobase.rest.incoming.RowConfig;
import com.syrofen.megobase.rest.incoming.SubmitFormResp;
import com.syrofen.megobase.rest.incoming.UserDynamicForm;
import com.syrofen.megobase.rest.outgoing.OTPRequest;
import com.syrofen.megobase.rest.outgoing.SubmitForm;
import com.syrofen.megobase.sectionhome.HomeFragmentSection;
import com.syrofen.megobase.sectionhome.callback.FormFilledListener;
import com.syrofen.megobase.sectionhome.callback.LocationFetcher;
import com.syrofen.megobase.sectionhome.callback.MobileVerification;
import com.syrofen.megobase.socket.HomePageResponse;
import com.syrofen.megobase.socket.HomePageRestController;
import com.syrofen.megobase.util.HomeUtility;
import com.syrofen.megouser.MegoUserException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import mig.mebase.handler.R;

/**
 * Implements HomePageResponse so the HomePageRestController instances created for contact,
 * newsletter and picture deletion report back through onResponseObtained and onErrorObtained.
 */
public class HomeSecFormChildAdaptor extends RecyclerView.Adapter<HomeSecFormChildAdaptor.FormSectionViewHolder> implements HomePageResponse {
    /**
     * Cast to Activity in redirectLogin and to AppCompatActivity in images, so callers must pass
     * an activity context, not an application context.
     */
    private Context context;

    /**
     * Field initialisers such as fields run before this body, so setFieldsHolderValues gets the
     * live list that every listener later writes into, and formUtillity shares that list and the
     * listener. form_type is read once here from formData.form_general_settings, so formData and
     * its settings must be non-null.
     */
    public HomeSecFormChildAdaptor(Context context, ArrayList<RowConfig> rowConfigs, FormData formData, FormFilledListener listener)
    {
        this.listener=listener;
        this.context = context;
        this.rowConfigs = rowConfigs;
        this.formData=formData;
        form_type=formData.form_general_settings.form_type;
        formUtillity = new FormUtillity(context,listener);
        formUtillity.setFieldsHolderValues(formData, fields);
    }
    /**
     * Holds one FieldsData per row, with index i matching rowConfigs index i. getItemViewType
     * appends to it while the list is shorter than rowConfigs, and every listener, formFilled and
     * the request builders read and write field_value by position.
     */
    ArrayList<FieldsData> fields=new ArrayList<>();
    /**
     * Copies a previously saved form into submittedvalues, keyed by field label. It must run
     * before the rows are typed, because getItemViewType applies these values only on the first
     * typing of each field. The picture is stored both in formUtillity and under profile_image, so
     * the profile-setup submit can tell that a picture existed but has since been cleared.
     */
    public void setSubmittedForm(SubmitFormResp form) {
        if(form!=null && form.user_dynamic_form!=null) {
            for(UserDynamicForm d:form.user_dynamic_form) {
                submittedvalues.put(d.label, d.value);
            }
            formUtillity.profilepic = form.profilepic;
            submittedvalues.put("profile_image", form.profilepic);
        }
    }
    /**
     * Maps label to saved value. If two saved entries share a label, the later one overwrites the
     * earlier. A label that has no entry gives null when looked up.
     */
    HashMap<String,String> submittedvalues=new HashMap<>();
    private FormUtillity formUtillity;
    /**
     * Index of the row that carries the email or mobile number. It is set by edit text codes 12,
     * 43 and 44. It stays 0 if no such row is built, so registration and triggerMail would then
     * read row 0.
     */
    int emailPosition;
    String fromMail;
    /**
     * Set by the password row (code 25), together with pwdPositon. When it is false,
     * getRegistrationRequest sends the literal password NA.
     */
    boolean pwd;
    int pwdPositon;
    /**
     * Set by onErrorObtained. onBindViewHolder clears it once the last position has been rebound.
     */
    boolean reset=false;
    /**
     * Its google, facebook and email flags are set while social and email signup rows are built,
     * and redirectLogin passes it to the login screen.
     */
    Channel channel=new Channel();
    /**
     * Set by the confirm-password row (code 42). formFilled then expects the confirm field to sit
     * at pwdPositon + 1, right after the password row.
     */
    boolean isconfrmpwd;
    FormFilledListener listener;

    @Override
    
    public FormSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, which contains all widget groups. The row's setup
        // method makes only its own group visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_sec_form_child_row, parent, false);
        // viewType here is the position returned by getItemViewType. Because every row has its own
        // type, RecyclerView only reuses a holder for the row it was built for.
        return new FormSectionViewHolder(view, viewType);
    }

    @Override
    
    public void onBindViewHolder(FormSectionViewHolder holder, final int position) {
        if (reset) {
            if (holder.editText.getVisibility() == View.VISIBLE) {
                // setText fires the row's TextWatcher, which sets field_value to null. The next
                // line then stores an empty string in its place.
                holder.editText.setText("");
                fields.get(position).field_value = "";
            }
            if (position == rowConfigs.size() - 1) {
                reset = false;
            }
        }
    }

    public void redirectLogin() {
        System.out.println("HomeSecFormChildAdaptor.redirectLogin");
        // Opens the login screen for result with request code 300. It carries the channel flags
        // collected while rows were built, and the result arrives in the hosting activity's
        // onActivityResult.
        final Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("channel", channel);
        ((Activity) context).startActivityForResult(intent, 300);
    }

    /**
     * Builds a stepper over the list that formUtillity.getrangeArray builds from min_range and
     * max_range. The current index lives in the value view's tag. The field starts at the first
     * entry, so this row is never empty, and an empty range would fail at get(0).
     */
    private void minMax(final FormSectionViewHolder holder, final int position) {
        holder.spinnerEditTextParent.setTag(position);
        holder.minmax.setVisibility(View.VISIBLE);
        FieldsData fieldHolder = rowConfigs.get(position).feild_data.get(0);
        final ArrayList<String> range = formUtillity.getrangeArray(fieldHolder.min_range, fieldHolder.max_range);
        holder.value.setText(range.get(0));
        fields.get(position).field_value = range.get(0);
        final int size = range.size();
        holder.value.setTag(0);
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the index of the entry on display. For a 3-entry list at index 2,
                // plus gives 3, which fails the size test, so nothing changes. Minus works the
                // same way at index 0.
                int val = (int) holder.value.getTag();
                int v1 = (++val);
                if (v1 < size) {
                    holder.value.setTag(v1);
                    holder.value.setText(range.get(v1));
                    fields.get(position).field_value = range.get(v1);
                }
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int val = (int) holder.value.getTag();
                int v1 = (--val);
                if (v1 >= 0) {
                    holder.value.setTag(v1);
                    holder.value.setText(range.get(v1));
                    fields.get(position).field_value = range.get(v1);
                }
            }
        });
    }
    /**
     * Stores the literal ON or OFF on each flip. Until the first flip, field_value keeps whatever
     * the server data or the saved form supplied.
     */
    private void toggle(final FormSectionViewHolder holder, final int position)
    {
        holder.spinnerEditTextParent.setTag(position);
        holder.formToggleButton.setVisibility(View.VISIBLE);
        holder.formToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    fields.get(position).field_value="ON";
                else
                    fields.get(position).field_value="OFF";
            }
        });
    }


    /**
     * Shows an autocomplete box with place suggestions starting from the first typed character.
     * The image button asks FetchCurrentLocation for a place name, and the callback writes that
     * name both into the box and into field_value.
     */
    private void location(final FormSectionViewHolder holder, final int position) {
        holder.spinnerEditTextParent.setTag(position);
        holder.location.setVisibility(View.VISIBLE);
        holder.location_text.setHint(rowConfigs.get(position).feild_data.get(0).field_label);
        holder.location_text.setThreshold(1);
        holder.location_text.setAdapter(new GooglePlacesAutocompleteAdapter(context, R.layout.autocomplete_list_item));
        holder.location_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCurrentLocation();
            }

            private void fetchCurrentLocation() {
                new FetchCurrentLocation(context, new LocationFetcher() {
                    @Override
                    public void onFindLocation(String location_name) {
                        holder.location_text.setText(location_name);
                        fields.get(position).field_value=location_name;
                    }
                });
            }
        });

    }

    /**
     * Builds the submit row. For user_signup forms that are not mobile_signup, it enlarges the
     * button and shows a sign-in link that calls redirectLogin, coloured with the theme colour
     * from AuthorisedPreference.
     */
    private void button(final FormSectionViewHolder holder, final int position) {
        holder.spinnerEditTextParent.setTag(position);
        holder.button.setVisibility(View.VISIBLE);
        if(form_type.equalsIgnoreCase("user_signup") && !formData.form_general_settings.config_type.equalsIgnoreCase("mobile_signup"))
        {
            holder.button.setPadding(20,58,20,58);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(20,20,20,20);
            holder.button.setLayoutParams(params);
            holder.hardcodedSignin.setVisibility(View.VISIBLE);
            holder.redirectLogin.setTextColor(Color.parseColor(new AuthorisedPreference(context).getThemeColor()));
            holder.redirectLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redirectLogin();
                }
            });
        }
        FieldsData fieldHolder = rowConfigs.get(position).feild_data.get(0);
        // mutate gives this button its own copy of the background drawable state, so tinting it
        // does not change other views that share the same drawable.
        Drawable wrappedDrawable = DrawableCompat.wrap(holder.button.getBackground().mutate());
        // button_background_color is stored without a leading #, so one is added. Color.parseColor
        // throws IllegalArgumentException for a value it cannot parse.
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#" + fieldHolder.button_background_color));
        holder.button.setBackground(wrappedDrawable);
        if (HomeUtility.isValid(fieldHolder.button_text))
            holder.button.setText(fieldHolder.button_text);
        HomeUtility.setTextAttribute(holder.button, fieldHolder.button_font_color, fieldHolder.button_font_size, "center_V_H", "");
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless formFilled passes. After that, form_type picks the
                // request. Any form type not listed only shows a success toast, without a network
                // call.
                if (formFilled()) {
                        if (form_type.equalsIgnoreCase("user_signup") || form_type.equalsIgnoreCase("vendor_signup")) {
                                registerIfValidEmailOrMobile();
                        } else if (form_type.equalsIgnoreCase("contact_us")) {
                            contactUs();
                        }
                        else if (form_type.equalsIgnoreCase("news_letter")) {
                            setNewsPaper();
                        }else if (form_type.equalsIgnoreCase("user_profile_setup")) {
                            // If no picture is held now but the saved form had one, the server
                            // copy is deleted. Otherwise a picture path without http is treated as
                            // not yet uploaded and is sent up. In all cases the profile update
                            // follows at once, without waiting for either call.
                            if(!HomeUtility.isValid(formUtillity.profilepic)&&HomeUtility.isValid(submittedvalues.get("profile_image")))
                                deleteImage();
                            else
                            if(formUtillity.profilepic!=null&&!formUtillity.profilepic.contains("http"))
                                uploadImage();
                            formUtillity.signUp(setUserProfileSetUp());
                        } else {
                            Toast.makeText(context, "Data has been submitted successfully", Toast.LENGTH_LONG).show();
                        }
                }
            }
        });

    }

    private void deleteImage() {
        // Uses the DELETEPROFILEPIC code, which both response callbacks ignore, so the result is
        // not shown to the user.
        new HomePageRestController(context,this,HomePageRestController.DELETEPROFILEPIC).submitFormUser(new SubmitForm(context,"ProfilepicDelete"));
    }

    private void uploadImage() {
        // Both handlers passed to MeUserSDKMevo are empty, so neither the upload outcome nor any
        // error reaches the user or the form.
        MeUserSDKMevo.getInstance(context, new MeUserSDKMevo.IResponseHandler() {
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException error, ProfileDetailsResponse response) {

            }
        }).updateProfilePicture(formUtillity.profilepic, new MeUserSDKMevo.IUpdateImage() {
            @Override
            public void onDone(MegoUserException error, String responseMsg) {

            }
        });
    }

    /**
     * Builds the profile update from the signed-in user's stored email, channel and first name,
     * plus the current field list and the settings and lastInsertId from formData.
     */
    private SubmitForm setUserProfileSetUp() {
        MegoUserData data = MegoUserData.getInstance(context);
        SubmitForm request=new SubmitForm(context,"ProfilUpdation",null,"email",data.getUserEmailId(),
                data.getChannel(), formData.form_general_settings,formData.lastInsertId,fields,formData.is_display);
        request.firstname=data.getFirstName();
        return request;
    }

    /**
     * Reads the contact value from the row at emailPosition. mobile_signup always goes through
     * OTP. email_mobile_signup registers directly when FormUtillity.isValid accepts the value, and
     * otherwise tries the value as a mobile number. Every other config type either registers
     * directly or shows an error toast.
     */
    private void registerIfValidEmailOrMobile() {
        String config_type= formData.form_general_settings.config_type;
        String value = fields.get(emailPosition).field_value;
        final String label=fields.get(emailPosition).field_label;
        if(config_type.equalsIgnoreCase("mobile_signup")){
            checkMobileVerification(label,value);
        }else if(config_type.equalsIgnoreCase("email_mobile_signup")){
            if(FormUtillity.isValid(value)){
                formUtillity.signUp(getRegistrationRequest());
            }else {
                checkMobileVerification(label,value);
            }
        }else {
            if(FormUtillity.isValid(value)){
                formUtillity.signUp(getRegistrationRequest());
            }else
                Toast.makeText(context, "Please enter valid "+label, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only a value of exactly 10 characters that HomeUtility.isInteger accepts goes on to OTP. For
     * example, 1234567890 is sent as +911234567890 with country code 91. Any other value gets the
     * invalid toast without a request.
     */
    private void checkMobileVerification(final String label, String value) {
        if(value.length()==10&&HomeUtility.isInteger(value)) {
            MobileVerification mobileVerification=new MobileVerification() {
                @Override
                public void setError(String error) {
                    // A null error from the OTP step means the number is verified, and only then
                    // is registration sent.
                    if(error==null)
                        formUtillity.signUp(getRegistrationRequest());
                    else
                        Toast.makeText(context, "Please enter valid "+label, Toast.LENGTH_LONG).show();
                }
            };
            String[] codes={"91"};
            OTPRequest request=new OTPRequest(context,"RequestOTPCode",codes[0],"+"+codes[0]+""+value);
            formUtillity.sendOtp(request,formUtillity.getOtpResponseObject(codes,value,emailPosition,mobileVerification),23);
        }else
            Toast.makeText(context, "Please enter valid "+label, Toast.LENGTH_LONG).show();
    }

    /**
     * Registration is keyed on the row at emailPosition, with the literal Email as channel. The
     * password comes from pwdPositon only when a password row was built.
     */
    private SubmitForm getRegistrationRequest() {
        String password="NA";
        if(pwd)
            password=fields.get(pwdPositon).field_value;
        return new SubmitForm(context,"Registration",password,"email",fields.get(emailPosition).field_value,
                "Email", formData.form_general_settings,formData.lastInsertId,fields,formData.is_display);
    }

    /**
     * Contact-us and newsletter use the same request shape, differing only in the action name.
     * Both results go to the default branch of onResponseObtained.
     */
    private void contactUs() {
        SubmitForm request=new SubmitForm(context,"SetContactUs", formData.form_general_settings,formData.lastInsertId,fields,formData.is_display,null);
        new HomePageRestController(context,this,HomePageRestController.SUBMITFORM,true).submitForm(request);
    }

    private void setNewsPaper() {
        SubmitForm request=new SubmitForm(context,"SetNewsLetter", formData.form_general_settings,formData.lastInsertId,fields,formData.is_display,null);
        new HomePageRestController(context,this,HomePageRestController.SUBMITFORM,true).submitForm(request);
    }


    /**
     * Checks the whole list before submit and stops at the first problem, showing one toast. The
     * password check runs first and only when the password is non-empty, comparing it with the
     * next row. The loop then leaves i below rowConfigs.size() only when it hits a break, so the
     * return value is true only if every row passed. It relies on fields holding an entry for
     * every row.
     */
    private boolean formFilled() {
        if(isconfrmpwd)
        {
            String pwd=fields.get(pwdPositon).field_value;
            if(pwd!=null&&!pwd.isEmpty()&&!pwd.equals(fields.get(pwdPositon+1).field_value)) {
                Toast.makeText(context, "password and confirm password should be same", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        int i;
        for (i = 0; i < rowConfigs.size(); i++) {
            String field = fields.get(i).field_label;
            String value = fields.get(i).field_value;
            boolean isMandatory=rowConfigs.get(i).feild_data.get(0).is_field_mandatory.equalsIgnoreCase("1");
            // Rows with an empty or null label are skipped, which lets rows that got a blank
            // FieldsData pass.
            if (field != null&&!field.isEmpty()) {
                if (value != null&&!value.isEmpty()) {
                    // No Code is the prefix editTextSpinner stores when a number is typed before a
                    // code is chosen. For an optional row, any such marker value is blanked rather
                    // than submitted.
                    if (value.contains("No Code")) {
                        if(isMandatory) {
                            Toast.makeText(context, "Please enter " + field + " with code no", Toast.LENGTH_LONG).show();
                            break;
                        }else
                            fields.get(i).field_value="";
                    }else if(value.contains("- Select -")) {
                        if(isMandatory) {
                            Toast.makeText(context, "Please select unit for " + field , Toast.LENGTH_LONG).show();
                            break;
                        }else
                            fields.get(i).field_value="";
                    }else if(value.equalsIgnoreCase("Not Valid")) {
                        if(isMandatory) {
                            Toast.makeText(context, "Please enter valid " + field , Toast.LENGTH_LONG).show();
                            break;
                        }else
                            fields.get(i).field_value="";
                    }
                }else
                {
                    // Example with 4 rows: if row 2 is mandatory and empty, the toast shows and
                    // the loop breaks with i = 2, so the method returns false.
                    if(isMandatory) {
                        Toast.makeText(context, "Please enter " + field, Toast.LENGTH_LONG).show();
                        break;
                    }
                }
            }
        }
        return i == rowConfigs.size();
    }

    ArrayList<RowConfig> rowConfigs;
    FormData formData;
    /**
     * Written by getItemViewType just before each holder is built, and read during that holder's
     * setup. Listeners must not read it later, which is why they use view tags instead.
     */
    int currentRowType;
    String form_type;
    /**
     * Shows a read-only text row with the label as hint and the current value. Date, time and
     * social rows use it, and the FormUtillity call that follows each one attaches their
     * behaviour.
     */
    private void TextView(FormSectionViewHolder holder, final int position)
    {
        holder.spinnerEditTextParent.setTag(position);
        holder.textFormSecChild.setVisibility(View.VISIBLE);
        FieldsData fieldsData = rowConfigs.get(position).feild_data.get(0);
        holder.textFormSecChild.setHint(fieldsData.field_label);
        holder.textFormSecChild.setText(fieldsData.field_value);
    }
    /**
     * Builds a number field with a companion code or unit chosen from a small spinner, or typed
     * into a small box for code 18. code[0] is a one-element array, so the anonymous listeners can
     * share and update the chosen code.
     */
    private void editTextSpinner(final FormSectionViewHolder holder, final int position)
    {
        holder.spinnerEditTextParent.setTag(position);
        holder.spinnerEditTextParent.setVisibility(View.VISIBLE);
        // This local shadows the fields list, which is why the list is reached below as
        // HomeSecFormChildAdaptor.this.fields.
        final FieldsData fields = rowConfigs.get(position).feild_data.get(0);
        holder.spinnerEditTextHint.setHint(fields.field_label);
        holder.spinnerEditText.setText("");
        final String[] code={""};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>());
        // Setup clears any prefilled value. For units (codes 39 and 20), the saved value is
        // applied again at the end of this method.
        this.fields.get(position).field_value=null;
        switch(currentRowType) {
            case 18:
                holder.smallEditTextHint.setVisibility(View.VISIBLE);
                break;
            case 17:
            case 13:
                holder.smallEditTextHint.setVisibility(View.GONE);
                holder.smallSpinner.setPrompt("Code");
                if(currentRowType==13) {
                    holder.smallEditText.setVisibility(View.GONE);
                }
                adapter.addAll(FormUtillity.phone_code);
                holder.smallSpinner.setAdapter(adapter);
                // Code 17 hands the number field, spinner and flag view to
                // checkMobileOTPValidation and returns early, so none of the watchers or the
                // spinner listener below are attached for it.
                if(currentRowType==17) {
                    formUtillity.checkMobileOTPValidation(holder.spinnerEditText,holder.smallSpinner,holder.smalltextFormSecChild,position,true);
                    return;
                }
                break;
            case 39:
                holder.smallEditTextHint.setVisibility(View.GONE);
                holder.smallSpinner.setPrompt("Unit");
                adapter.addAll(formUtillity.getWeightArrary());
                holder.smallSpinner.setAdapter(adapter);
                break;
            case 20:
                holder.smallEditTextHint.setVisibility(View.GONE);
                holder.smallSpinner.setPrompt("Unit");
                adapter.addAll(formUtillity.getHeightArrary());
                holder.smallSpinner.setAdapter(adapter);
                break;
        }
        holder.spinnerEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String mobile = holder.spinnerEditText.getText().toString();
                // With no code chosen yet, typing 12345 stores No Code12345. Once a phone code is
                // set, the code is put in front with no separator. When code[0] is one of the
                // weight or height units, the number comes first, then a space and the unit, for
                // example 70 followed by the unit.
                if (mobile.length() > 0) {
                    if(code[0].equalsIgnoreCase(""))
                        HomeSecFormChildAdaptor.this.fields.get(position).field_value="No Code"+mobile;
                    else
                    {
                        if(!formUtillity.getWeightArrary().contains(code[0]) && !formUtillity.getHeightArrary().contains(code[0]))
                            HomeSecFormChildAdaptor.this.fields.get(position).field_value = code[0] + mobile;
                        else
                            HomeSecFormChildAdaptor.this.fields.get(position).field_value = mobile +" "+code[0];
                    }
                }else
                    HomeSecFormChildAdaptor.this.fields.get(position).field_value =null;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        holder.smallEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String c= holder.smallEditText.getText().toString();
                // A typed code replaces the No Code marker already stored. An empty code box shows
                // an error on the box and clears code[0], which makes the next number edit store
                // the marker again.
                if (c.length() > 0) {
                    code[0] =c;
                    if(HomeSecFormChildAdaptor.this.fields.get(position).field_value!=null)
                        HomeSecFormChildAdaptor.this.fields.get(position).field_value=HomeSecFormChildAdaptor.this.fields.get(position).field_value.replace("No Code",code[0]);
                }else {
                    holder.smallEditText.setError("Please enter " + fields.field_label);
                    code[0] = "";
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // currentRowType will have moved on by the time an item is picked, so the type code
        // travels in the spinner tag and is read back in onItemSelected.
        holder.smallSpinner.setTag(currentRowType);
        holder.smallSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                int tag=Integer.parseInt(parent.getTag().toString());
                // For unit spinners, the old unit text in the stored value is swapped for the
                // newly chosen unit, and the chosen unit is shown beside the field.
                if(tag==39||tag==20) {
                    if(tag==39) {
                        if(HomeSecFormChildAdaptor.this.fields.get(position).field_value!=null)
                            HomeSecFormChildAdaptor.this.fields.get(position).field_value=HomeSecFormChildAdaptor.this.fields.get(position).field_value.replace(code[0],formUtillity.getWeightArrary().get(position1));
                        code[0] = formUtillity.getWeightArrary().get(position1);
                        holder.smalltextFormSecChild.setText(code[0]);
                    }else {
                        if(HomeSecFormChildAdaptor.this.fields.get(position).field_value!=null)
                            HomeSecFormChildAdaptor.this.fields.get(position).field_value=HomeSecFormChildAdaptor.this.fields.get(position).field_value.replace(code[0],formUtillity.getHeightArrary().get(position1));
                        code[0] = formUtillity.getHeightArrary().get(position1);
                        holder.smalltextFormSecChild.setText(code[0]);
                    }
                } else {
                    // For a phone-code entry shaped like Name (+91), the code becomes the text
                    // between the plus sign and the closing bracket, here 91. The text before the
                    // opening bracket, including its trailing space, goes to setflag. An entry
                    // without a plus sign gives a start of -1 and makes substring throw.
                    String selected_code = FormUtillity.phone_code.get(position1);
                    int start = selected_code.indexOf("+");
                    int end = selected_code.indexOf(")");
                    code[0] = selected_code.substring(start + 1, end);
                    holder.smalltextFormSecChild.setText(formUtillity.setflag(selected_code.substring(0, start - 1)));
                    if(HomeSecFormChildAdaptor.this.fields.get(position).field_value!=null)
                        HomeSecFormChildAdaptor.this.fields.get(position).field_value=HomeSecFormChildAdaptor.this.fields.get(position).field_value.replace("No Code",code[0]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Restores a saved unit value. For example, 70 followed by a space and a unit splits into
        // the number for the box and the unit for the spinner. A value without a space throws
        // inside the try and is only printed.
        if(HomeUtility.isValid(submittedvalues.get(fields.field_label)))
            switch (currentRowType)
            {
                case 39:
                case 20:
                   String value=submittedvalues.get(fields.field_label);
                       try {
                           String[] valueArray = value.split(" ");
                           code[0] = valueArray[1];
                           holder.spinnerEditText.setText(valueArray[0]);
                           holder.smallSpinner.setSelection(adapter.getPosition(valueArray[1]));
                       }catch (Exception e)
                       {
                           e.printStackTrace();
                       }
                break;
            }
    }

    /**
     * Builds a single text field and configures it by row code. URL, image, email and
     * profile-email rows hand the field to a FormUtillity helper and return early, so the touch
     * listener, text watcher and password toggle below apply only to the other codes.
     */
    private void editText(final FormSectionViewHolder holder, final int position)
    {   holder.editTextParent.setTag(position);
        holder.editTextParent.setVisibility(View.VISIBLE);
        FieldsData fieldHolder = rowConfigs.get(position).feild_data.get(0);
        holder.editTextHint.setHint(fieldHolder.field_label);
        // fieldHolder is the same object stored in fields for this row, so this shows any value
        // prefilled from the saved form.
        holder.editText.setText(fieldHolder.field_value);
        holder.editText.setError(null);
        holder.togglePassword.setVisibility(View.GONE);
        switch(currentRowType)
        {
            case 2:
                holder.editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE|InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                holder.editText.setMinLines(fieldHolder.textarea_row);
                break;
            case 11:
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_WORDS|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                // setFilters replaces the field's filters. The first filter looks only at the
                // first character of each inserted chunk and drops the whole chunk if it is not a
                // letter. Returning null accepts the chunk as typed. Input is also capped at 200
                // characters.
                InputFilter[] filterArray = new InputFilter[2];
                filterArray[0] = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (source.length()>0&&!Character.isLetter(source.charAt(0)))
                            return "";
                        return null;
                    }
                };
                filterArray[1] = new InputFilter.LengthFilter(200);
                holder.editText.setFilters(filterArray);
                break;
            case 14:
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_WORDS|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                filterArray = new InputFilter[2];
                // Same as the alphabetic filter, except digits are also allowed as the first
                // character of a chunk.
                filterArray[0] = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (source.length()>0&&!Character.isLetterOrDigit(source.charAt(0)))
                            return "";
                        return null;
                    }
                };
                filterArray[1] = new InputFilter.LengthFilter(200);
                holder.editText.setFilters(filterArray);
                break;
            case 15:
                holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 16:

                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                formUtillity.checkURLValidation(holder.editText,position);

                return;
            case 25:
                // Remembers where the password row is, for getRegistrationRequest and the confirm
                // check in formFilled.
                pwd=true;
                pwdPositon=position;
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                holder.togglePassword.setVisibility(View.VISIBLE);
                break;

            case 27:
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                formUtillity.picKUpImage(holder.editText);
                return;
            case 28:
                holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                InputFilter[] FilterArray = new InputFilter[1];
                // Pin codes are limited to 6 numeric characters.
                FilterArray[0] = new InputFilter.LengthFilter(6);
                holder.editText.setFilters(FilterArray);
                break;
            case 42:
                isconfrmpwd=true;
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                holder.togglePassword.setVisibility(View.VISIBLE);
                break;
            case 43:
                // The mobile-signup row becomes the contact row for registration and OTP, limited
                // to 10 digits.
                emailPosition=position;
                holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.editTextHint.setBackgroundResource(R.drawable.otp_edit_bg);
                FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(10);
                holder.editText.setFilters(FilterArray);
                break;
            case 44:
                // The email-signup row marks the email channel and becomes the contact row.
                channel.email=1;
                emailPosition=position;
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                holder.editTextHint.setBackgroundResource(R.drawable.otp_edit_bg);
                break;
            case 12:
                // In profile setup this row shows the stored user email, locked against edits and
                // long-press. getItemViewType also maps mobile and phone rows to this code in
                // profile setup, so those rows show the email as well.
                if(form_type.equalsIgnoreCase("user_profile_setup"))
                {
                    MegoUserData data=MegoUserData.getInstance(context);
                    holder.editText.setText(data.getUserEmailId());
                    fields.get(position).field_value=data.getUserEmailId();
                    holder.editText.setEnabled(false);
                    holder.editText.setLongClickable(false);
                }
                else {
                    holder.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    emailPosition = position;
                    formUtillity.checkEmailValidation(holder.editText, position);
                }
                return;
        }
        holder.editText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the RecyclerView from taking over touch gestures that start in the field,
                // so scrolling inside a multi-line field does not scroll the list. Returning false
                // lets the EditText handle the event normally.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() == 255) && (event.getAction() == MotionEvent.ACTION_UP)) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        holder.editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String value = holder.editText.getText().toString();
                // Every edit mirrors the text into field_value, with an empty box stored as null.
                if (value.length() > 0) {
                    fields.get(position).field_value=value;
                }else
                    fields.get(position).field_value=null;
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // A one-element array so the click listener can flip it. The first click shows the text as
        // plain and sets the hide icon, and the next click masks it again.
        final boolean toggle[]={false};
        holder.togglePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggle[0]) {
                    holder.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    holder.togglePassword.setImageResource(R.drawable.view);
                } else {
                    holder.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    holder.togglePassword.setImageResource(R.drawable.hide);
                }
                toggle[0] = !toggle[0];
            }
        });
    }

    /**
     * Builds a spinner from either a supplied list or the row's own options, with a placeholder
     * built from the label at index 0. The row code goes in the spinner tag so the listener can
     * tell country and state spinners apart.
     */
    private void dropDown(final FormSectionViewHolder holder, final int position, ArrayList<String> countrylist)
    {

        // The type code goes in the tag for the same reason as in editTextSpinner: currentRowType
        // changes before any selection happens.
        holder.spinner.setTag(currentRowType);
        holder.dropdown.setVisibility(View.VISIBLE);
        FieldsData fieldsData=rowConfigs.get(position).feild_data.get(0);
        holder.spinner.setPrompt(null);
        if(countrylist==null) {
            countrylist = new ArrayList<>();
            for (FieldOptions options1:fieldsData.field_options)
                countrylist.add(options1.field_value);
        }
        // The contains check prevents a second placeholder when the same supplied list is passed
        // again. Supplied lists are changed in place by this insert.
        if(!countrylist.contains("--  "+fieldsData.field_label+" -"))
            countrylist.add(0, "--  "+fieldsData.field_label+" -");
        final ArrayAdapter arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, countrylist);
        holder.spinner.setAdapter(arrayAdapter);
        final ArrayList<String> finalValues=countrylist;
        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                    // Index 0 is the placeholder and stores an empty string. For a country or
                    // state spinner, position1 - 1 removes the placeholder offset before looking
                    // up the id. For example, the third entry fetches states for
                    // FormUtillity.countrylist index 2.
                    if(position1!=0) {
                        if (Integer.parseInt(parent.getTag().toString()) == 6) {
                            formUtillity.makeStateRequest(FormUtillity.countrylist.get(position1-1).id);
                        } else if (Integer.parseInt(parent.getTag().toString()) == 7) {
                            formUtillity.makeCityRequest(FormUtillity.statelist.get(position1-1).id);
                        }
                        HomeSecFormChildAdaptor.this.fields.get(position).field_value = finalValues.get(position1);
                    }
                    else
                        HomeSecFormChildAdaptor.this.fields.get(position).field_value = "";

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // State and city spinners hand their adapter and code to
        // formUtillity.intializestateAdapter.
        if(currentRowType == 7||currentRowType==8)
        formUtillity.intializestateAdapter(arrayAdapter,currentRowType);
    }

    /**
     * removeViews keeps child 0 of the group, the title, and removes any option rows added earlier
     * before adding the new ones.
     */
    private void radio(FormSectionViewHolder holder,final int position)
    {
        holder.radioGroup.setTag(position);
        holder.radioGroup.setVisibility(View.VISIBLE);
        FieldsData fieldsData=rowConfigs.get(position).feild_data.get(0);
        holder.titleRadio.setText(fieldsData.field_label);
        holder.radioGroup.removeViews(1, holder.radioGroup.getChildCount()- 1);
        addRadioButtons(holder.radioGroup,fieldsData.field_options, position);
    }
    /**
     * Same pattern as radio, using the checkbox container and its title.
     */
    private void checkBox(FormSectionViewHolder holder,final int position)
    {
        holder.checkBoxLinear.setTag(position);
        holder.checkBoxLinear.setVisibility(View.VISIBLE);
        FieldsData fieldsData=rowConfigs.get(position).feild_data.get(0);
        holder.titleCheckBox.setText(fieldsData.field_label);
        holder.checkBoxLinear.removeViews(1, holder.radioGroup.getChildCount() - 1);
        addCheckBox(holder.checkBoxLinear,fieldsData.field_options,position);
    }
    /**
     * Lays the options out two per horizontal row, with weightSum 2 and weight 1 each. Each row is
     * tagged with the label plus the index of its first option. For 5 options, that gives rows of
     * 2, 2 and 1, tagged label0, label2 and label4.
     */
    public void addCheckBox(LinearLayout linearLayout,ArrayList<FieldOptions> fieldOptionsArray, final int position) {
        for(int i=0;i<fieldOptionsArray.size();i++) {
            LinearLayout linearLayout4 = new LinearLayout(context);
            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout4.setTag(rowConfigs.get(position).feild_data.get(0).field_label + i);
            linearLayout4.setWeightSum(2);
            float scale = context.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            linearLayout4.setLayoutParams(layoutParams);
            linearLayout4.addView(addButton(position,fieldOptionsArray.get(i).field_value,i),layoutParams);
            // This extra increment, together with the loop's own increment, advances two options
            // per row. The second option is added only if it exists.
            i++;
            if(i<fieldOptionsArray.size())
                linearLayout4.addView(addButton(position,fieldOptionsArray.get(i).field_value,i),layoutParams);
            linearLayout.addView(linearLayout4);
        }
    }
    /**
     * Same two-per-row layout, but each row is its own RadioGroup. Android therefore keeps only
     * one button checked within a row, and addButton clears the other rows by hand.
     */
    public void addRadioButtons(RadioGroup radioGroup,ArrayList<FieldOptions> fieldOptionsArray, final int position) {
        for(int i=0;i<fieldOptionsArray.size();i++) {
            RadioGroup linearLayout4 = new RadioGroup(context);
            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout4.setTag(rowConfigs.get(position).feild_data.get(0).field_label + i);
            linearLayout4.setWeightSum(2);
            float scale = context.getResources().getDisplayMetrics().density;
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            linearLayout4.setLayoutParams(layoutParams);
            linearLayout4.addView(addButton(position,radioGroup,fieldOptionsArray.get(i).field_value,i),layoutParams);
            i++;
            if(i<fieldOptionsArray.size())
                linearLayout4.addView(addButton(position,radioGroup,fieldOptionsArray.get(i).field_value,i),layoutParams);
            radioGroup.addView(linearLayout4);
        }
    }
    private RadioButton addButton(final int position,final RadioGroup radioGroup,final String value, final int count) {
        RadioButton radioButton = new RadioButton(context);
        radioButton.setText(value);
        radioButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // setSelected sets the view's selected state, not its checked state. No option starts
        // checked, and field_value changes only when the user checks one.
        if(count==0)
            radioButton.setSelected(true);
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    fields.get(position).field_value=buttonView.getText().toString();
                    // Starting at 1 skips the title child. Every row group whose tag differs from
                    // the checked button's row is cleared, so only one option in the whole field
                    // stays checked.
                    for (int i = 1; i < radioGroup.getChildCount(); i++) {
                        RadioGroup group = (RadioGroup) radioGroup.getChildAt(i);
                        if (!((String) group.getTag()).equalsIgnoreCase((String) ((RadioGroup) buttonView.getParent()).getTag()))
                            group.clearCheck();
                    }
                }
            }
        });
        return radioButton;
    }
    /**
     * Keeps the checked options as one comma-and-space separated string. For example, checking A
     * then B stores A, B. Unchecking A then splits the string, removes A and stores B. Unchecking
     * every box stores an empty string.
     */
    private CheckBox addButton(final int position,final String value, int count) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(value);
        if(count==0)
            checkBox.setSelected(true);
        checkBox.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    String oldValue=fields.get(position).field_value;
                    if(oldValue==null||oldValue.isEmpty())
                        fields.get(position).field_value=(String)buttonView.getText();
                    else
                        fields.get(position).field_value=oldValue+", "+buttonView.getText();
                }
                else
                {
                    String val=(String)buttonView.getText();
                    // An option whose own text contains a comma and space splits into pieces here
                    // and is not removed as one entry.
                    List<String> parts=new ArrayList<>(Arrays.asList(fields.get(position).field_value.split(", ")));
                    parts.remove(val);
                    fields.get(position).field_value=TextUtils.join(", ", parts);

                }
            }
        });
        return checkBox;
    }

    /**
     * Sets currentRowType as a side effect. RecyclerView asks for a row's view type just before
     * it creates that row's holder, and the holder constructor reads currentRowType to decide
     * which widgets to set up. Code that reads currentRowType later, such as listeners, sees
     * whichever row was typed last, which is why listeners read the type code back from a view
     * tag.
     */
    @Override
    public int getItemViewType(final int position) {
        // The config_type names are compared without regard to letter case. Any name not listed,
        // and the names mapped to 0, leave the row without widget setup.
        String config_type = rowConfigs.get(position).config_type;
        if (config_type.equalsIgnoreCase("alphabetic"))
            currentRowType = 11;
        else if (config_type.equalsIgnoreCase("email"))
            currentRowType = 12;
        else if (config_type.equalsIgnoreCase("mobile"))
            currentRowType = form_type.equalsIgnoreCase("user_profile_setup")?12:13;
        else if (config_type.equalsIgnoreCase("alphanumeric"))
            currentRowType = 14;
        else if (config_type.equalsIgnoreCase("numeric"))
            currentRowType = 15;
        else if (config_type.equalsIgnoreCase("url"))
            currentRowType = 16;
        else if (config_type.equalsIgnoreCase("mobilewithotp"))
            currentRowType = form_type.equalsIgnoreCase("user_profile_setup")?12:17;
        else if (config_type.equalsIgnoreCase("phone"))
            currentRowType = form_type.equalsIgnoreCase("user_profile_setup")?12:18;
        else if(config_type.equalsIgnoreCase("year_drop_down"))
            currentRowType=19;
        else if (config_type.equalsIgnoreCase("height"))
            currentRowType = 20;
        else if (config_type.equalsIgnoreCase("county_code"))
            currentRowType = 21;
        else if (config_type.equalsIgnoreCase("location"))
            currentRowType = 22;
        else if (config_type.equalsIgnoreCase("captcha"))
            currentRowType = 0;
        else if (config_type.equalsIgnoreCase("toggle_button"))
            currentRowType = 24;
        else if (config_type.equalsIgnoreCase("password"))
            currentRowType = 25;
        else if (config_type.equalsIgnoreCase("upload_audio"))
            currentRowType = 0;
        else if (config_type.equalsIgnoreCase("profile_images"))
            currentRowType = 0;
        else if (config_type.equalsIgnoreCase("pin_code"))
            currentRowType =  28;
        else if (config_type.equalsIgnoreCase("upload_document"))
            currentRowType =  0;
        else if (config_type.equalsIgnoreCase("terms_and_conditions"))
            currentRowType =  0;
        else if (config_type.equalsIgnoreCase("readonly"))
            currentRowType = 0;
        else if (config_type.equalsIgnoreCase("upload_images"))
            currentRowType = 32;
        else if (config_type.equalsIgnoreCase("privacy_policy"))
            currentRowType = 0;
        else if (config_type.equalsIgnoreCase("min_and_max"))
            currentRowType = 34;
        else if (config_type.equalsIgnoreCase("time"))
            currentRowType = 35;
        else if (config_type.equalsIgnoreCase("upload_videos"))
            currentRowType = 0;
        else if (config_type.equalsIgnoreCase("checkbox"))
            currentRowType = 37;
        else if (config_type.equalsIgnoreCase("submit_button"))
            currentRowType = 38;
        else if (config_type.equalsIgnoreCase("Weight"))
            currentRowType = 39;
        else if (config_type.equalsIgnoreCase("googleSignUp")) {
            currentRowType = 40;
            // Adds a blank entry so the row is guaranteed at least one feild_data entry for the
            // get(0) calls below and in setup. get(0) is still the first entry.
            rowConfigs.get(position).feild_data.add(new FieldsData());
        }
        else if (config_type.equalsIgnoreCase("facebookSignUp")) {
            currentRowType = 41;
            rowConfigs.get(position).feild_data.add(new FieldsData());
        }
        else if(config_type.equalsIgnoreCase("confirm_password"))
            currentRowType=42;
        else if(config_type.equalsIgnoreCase("mobile_signup"))
            currentRowType=43;
        else if(config_type.equalsIgnoreCase("email_mobile_signup")||config_type.equalsIgnoreCase("email_signup"))
            currentRowType=44;
        else if(config_type.equalsIgnoreCase("hidden"))
            currentRowType = 0;
        else if (config_type.equalsIgnoreCase("textarea"))
            currentRowType = 2;
        else if (config_type.equalsIgnoreCase("radio"))
            currentRowType = 3;
        else if (config_type.equalsIgnoreCase("date_field"))
            currentRowType = 4;
        else if (config_type.equalsIgnoreCase("dropdown"))
            currentRowType = 5;
        else if (config_type.equalsIgnoreCase("county_drop_down"))
            currentRowType = 6;
        else if (config_type.equalsIgnoreCase("state_drop_down"))
            currentRowType = 7;
        else if (config_type.equalsIgnoreCase("city_drop_down"))
            currentRowType = 8;
        else if (config_type.equalsIgnoreCase("date_and_Time"))
            currentRowType = 9;
        else if (config_type.equalsIgnoreCase("date_of_Birth"))
            currentRowType = 10;
        else
            currentRowType = 0;
        // Appends one entry per call until the list matches rowConfigs, so index k lines up with
        // position k only when positions are first typed in order. Rows with a code other than 0
        // share their FieldsData object with rowConfigs, so writes to field_value show up in both.
        // Rows with code 0 get a blank object.
        if (fields.size()<rowConfigs.size()){
            if(currentRowType!=0)
                fields.add(rowConfigs.get(position).feild_data.get(0));
            else
                fields.add(new FieldsData());
        }
        // valueEntered makes the saved value apply only the first time a field is typed, so later
        // typing calls do not overwrite user input. A label missing from the map sets field_value
        // to null.
        if(submittedvalues!=null && fields.get(position).valueEntered==false)
        {
            fields.get(position).valueEntered=true;
            fields.get(position).field_value=submittedvalues.get(fields.get(position).field_label);
        }
        // Returning the position gives every row its own view type, and the holder constructor
        // receives it as the row position.
        return position;
    }

    @Override
    public int getItemCount() {
        return rowConfigs.size();
    }

    /**
     * Holds every widget group the shared layout contains. Each setup method switches on and wires
     * only the group its row needs.
     */
    public class FormSectionViewHolder extends RecyclerView.ViewHolder {
        View view;
        View uploadLinear;
        TextView upload;
        TextView titleUpload;
        RelativeLayout dropdown;
        public Spinner spinner;
        RadioGroup radioGroup;
        TextView titleRadio;
        Button button;
        View hardcodedSignin;
        TextView redirectLogin;
        TextView textFormSecChild;
        LinearLayout checkBoxLinear;
        TextView titleCheckBox;
        Switch formToggleButton;
        ImageView location_image;
        AutoCompleteTextView location_text;
        RelativeLayout location;
        LinearLayout minmax;
        ImageView plus;
        ImageView minus;
        TextView value;
        RelativeLayout editTextParent;
        ImageView togglePassword;
        EditText editText;
        TextInputLayout editTextHint;
        public LinearLayout spinnerEditTextParent;
        EditText smallEditText;
        EditText spinnerEditText;
        TextInputLayout smallEditTextHint;
        TextInputLayout spinnerEditTextHint;
        TextView smalltextFormSecChild;
        public Spinner smallSpinner;

        public FormSectionViewHolder(View view, final int position) {
            super(view);
            this.view = view;
            uploadLinear=view.findViewById(R.id.upload_linear);
            upload=(TextView)view.findViewById(R.id.upload);
            titleUpload=(TextView)view.findViewById(R.id.uploaded_files);
            dropdown = (RelativeLayout) view.findViewById(R.id.dropDown);
            spinner = (Spinner) view.findViewById(R.id.spinner);
            radioGroup = (RadioGroup) view.findViewById(R.id.radio);
            titleRadio = (TextView) view.findViewById(R.id.title_radio);
            button = (Button) view.findViewById(R.id.form_section_child_button);
            hardcodedSignin=view.findViewById(R.id.hardcoded_signin);
            redirectLogin = (TextView) view.findViewById(R.id.redirect_login);
            textFormSecChild = (TextView) view.findViewById(R.id.text_sec_form_child);
            checkBoxLinear = (LinearLayout) view.findViewById(R.id.check_box_linear);
            titleCheckBox = (TextView) view.findViewById(R.id.title_checkbox);
            formToggleButton = (Switch) view.findViewById(R.id.form_toggle_button);
            location_image = (ImageView)view.findViewById(R.id.location_image);
            location_text = (AutoCompleteTextView)view.findViewById(R.id.location_text);
            location = (RelativeLayout)view.findViewById(R.id.location);
            minmax=(LinearLayout)view.findViewById(R.id.min_max);
            plus=(ImageView)view.findViewById(R.id.plus);
            minus=(ImageView)view.findViewById(R.id.minus);
            value=(TextView)view.findViewById(R.id.value);
            editTextParent=(RelativeLayout)view.findViewById(R.id.edit_text_parent);
            togglePassword=(ImageView)view.findViewById(R.id.toggle_password);
            editText=(EditText)view.findViewById(R.id.edit_text);
            editTextHint=(TextInputLayout)view.findViewById(R.id.edit_text_hint);
            spinnerEditTextParent=(LinearLayout) view.findViewById(R.id.spinner_edit_text_parent);
            smallEditText=(EditText)view.findViewById(R.id.small_edit_text);
            spinnerEditText=(EditText)view.findViewById(R.id.spinner_edit_text);
            smallEditTextHint=(TextInputLayout)view.findViewById(R.id.small_edit_text_hint);
            spinnerEditTextHint=(TextInputLayout)view.findViewById(R.id.spinner_edit_text_hint);
            smalltextFormSecChild=(TextView)view.findViewById(R.id.small_text_sec_form_child);
            smallSpinner=(Spinner) view.findViewById(R.id.small_spinner);
            // Runs at the end of construction. It reads the currentRowType that getItemViewType
            // has just set for this position.
            setField(this,position);
        }

        /**
         * Configures the row from currentRowType at creation time, and onBindViewHolder does not
         * repeat this. Code 0 leaves every widget as the layout defines it.
         */
        private void setField(FormSectionViewHolder holder,final int position) {
            if(currentRowType != 0) {
                switch(currentRowType) {
                    case 24:
                        toggle(holder,position);
                        break;
                    case 3:
                        radio(holder,position);
                        break;
                    case 4:
                    case 10:
                        TextView(holder,position);
                        formUtillity.setDate(holder.textFormSecChild,false,position);
                        break;
                    case 9:
                        TextView(holder,position);
                        formUtillity.setDate(holder.textFormSecChild,true,position);
                        break;
                    case 13:
                    case 17:
                    case 18:
                    case 20:
                    case 39:
                        editTextSpinner(holder,position);
                        return;
                    case 6:
                        dropDown(holder,position,FormUtillity.country);
                        break;
                    case 5:
                        dropDown(holder,position,null);
                        break;
                    case 7:
                        dropDown(holder,position,FormUtillity.state);
                        break;
                    case 8:
                        dropDown(holder,position,FormUtillity.city);
                        break;
                    case 21:
                        dropDown(holder,position,FormUtillity.countryphone_code);
                        break;
                    case 22:
                        location(holder,position);
                        break;
                    case 32:
                        images(holder,position);
                        return;
                    case 34:
                        minMax(holder,position);
                        break;
                    case 35:
                        TextView(holder,position);
                        formUtillity.setTime(holder.textFormSecChild,position);
                        return;
                    case 37:
                        checkBox(holder,position);
                        break;
                    case 38:
                        button(holder,position);
                        break;
                    case 40:
                        // Social rows set the channel flag that redirectLogin later passes to the
                        // login screen.
                        channel.google=1;
                        TextView(holder,position);
                        formUtillity.googleSignUp(holder.textFormSecChild,position);
                        return;
                    case 41:
                        channel.facebook=1;
                        TextView(holder,position);
                        formUtillity.facebookSignUp(holder.textFormSecChild,position);
                        return;
                    case 19:
                        // year dropdown spanning 50 years before and after the current year
                        Calendar c = Calendar.getInstance();
                        int thisyear = c.get(Calendar.YEAR);
                        int start=thisyear-50;
                        int max=thisyear+50;
                        // The year list goes through dropDown like other lists, so it also gets
                        // the placeholder at index 0.
                        dropDown(holder,position,formUtillity.getrangeArray(start,max));
                        break;
                    default:
                        editText(holder,position);
                        break;
                }
            }
        }


    }

    /**
     * For a profile_image field, publishes this formUtillity through the static
     * FormUtillity.formUtillity. It then calls onActivityResult directly on every
     * HomeFragmentSection with request code 3, RESULT_OK and the current picture under pic. Any
     * other images field shows an upload row whose button calls uploadAttachments with images and
     * this position.
     */
    private void images(final FormSectionViewHolder holder, final int position) {
        if(fields.get(position).field_type.equalsIgnoreCase("profile_image")) {
            FormUtillity.formUtillity=formUtillity;
            FragmentManager fragmentManger = ((AppCompatActivity)context).getSupportFragmentManager();
            List<Fragment> fragments = fragmentManger.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment instanceof HomeFragmentSection) {
                        Intent intent = new Intent();
                        intent.putExtra("pic", formUtillity.profilepic);
                        fragment.onActivityResult(3, Activity.RESULT_OK, intent);
                    }
                }
            }
        }else {
            holder.uploadLinear.setVisibility(View.VISIBLE);
            holder.upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    formUtillity.uploadAttachments("images", position);
                }
            });
            holder.titleUpload.setText(fields.get(position).field_label);
        }
    }

    @Override
    public void onResponseObtained(Object result, int what, boolean isUpdate) {
        // Every code except DELETEPROFILEPIC takes the default branch, so contact and newsletter
        // replies share it. The success toast shows even when result is null.
        switch (what) {
            default:
                Toast.makeText(context,"Your information has been submitted Successfully, we will catch you soon", Toast.LENGTH_LONG).show();
                if(result!=null) {
                    // When formData.index is 1, mail is triggered with false before the next form
                    // is opened.
                    if(formData.index==1)
                        formUtillity.triggerMail(fields.get(emailPosition).field_value, false);
                    // The reply is parsed as JSON. Its lastInsertId is kept in formData so later
                    // requests built from formData carry it. Gson throws on a reply it cannot
                    // parse.
                    SubmitFormResp r = new Gson().fromJson(result.toString(), SubmitFormResp.class);
                    formData.lastInsertId=r.lastInsertId;
                    // If the listener reports that no further form opened, mail is triggered again
                    // with true for the address at emailPosition.
                    if(!listener.openNextForm(fields))
                        formUtillity.triggerMail(fields.get(emailPosition).field_value, true);
                }
                break;
            case HomePageRestController.DELETEPROFILEPIC:
                break;

        }

    }


    @Override
    public void onErrorObtained(String message, int what) {
        // Deletion errors are ignored. Any other error shows the server message, sets reset and
        // rebinds every row, so onBindViewHolder empties the visible text fields and their values.
        switch (what) {
            case HomePageRestController.DELETEPROFILEPIC:break;
            default:
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                reset = true;
                notifyDataSetChanged();
                break;

        }

    }

}
