/*
 * Collects a new user's gender, age, height, current weight and target weight on one screen before
 * sign-up. Each row opens its own input. Gender goes to a separate activity whose reply comes back
 * through onActivityResult, age comes from a date picker through onDateSet, and height and both
 * weights share one dialog built by showDialog with a unit spinner. Chosen values are written to
 * the UserDetailEntity singleton and shown in the row's value TextView, whose text also records
 * whether the row is complete: a label still showing the Enter placeholder counts as unfilled. The
 * Next button checks those labels and either opens SignUpActivity or marks the missing rows in
 * red.
 */
package com.dravavik.userlogin;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ProfileInfo extends AppCompatActivity implements ActionBarClicks, View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Tappable rows; each sends its tap to onClick, which starts the matching input flow.
     */
    private LinearLayout llGender;
    private LinearLayout llAge;
    private LinearLayout llHeight;
    private LinearLayout llCurrentWeight;
    private LinearLayout llTargetWeight;
    /**
     * Separator lines under the gender, age, height and current-weight rows, in that order; Next
     * turns them red for a missing value, and a successful entry sets them back to the separator
     * colour.
     */
    private View view;
    private View view1;
    private View view2;
    private View view3;
    /**
     * Value labels for age (1), height (2), current weight (3) and target weight (4), with tvEnter
     * below for gender. Each starts with the R.string.enter text, and the checks elsewhere compare
     * against the literal Enter, so the label text itself is the only record here of whether a row
     * is filled.
     */
    private TextView tvEnter1;
    private TextView tvEnter2;
    private TextView tvEnter3;
    private TextView tvEnter4;
    private TextView tvEnter;

    ShadowActionBar actionBar;
    /**
     * Read from the launching intent's sign_up_from extra; it is null when the intent carries no
     * such extra.
     */
    private String sign_up_from;
    FitSharedPrefreces fitSharedData;

    private Context mContext;
    /**
     * Request code sent with the gender prompt; onActivityResult picks its branch by these codes
     * and accepts only RESULT_OK.
     */
    private final int REQUEST_CODE_GENDER = 1;
    private final int REQUEST_CODE_HEIGHT = 2;
    private final int REQUEST_CODE_WEIGHT = 3;
    private final int REQUEST_CODE_TARGET_WEIGHT = 4;
    /**
     * Set back to true whenever a value dialog is dismissed and cleared after the first spinner
     * callback, so the callback that reports the starting position does not convert the prefilled
     * value. Both kinds of dialog share this one flag.
     */
    private Boolean isFirstTime = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profileinfo);
        // Kept as the context for colour lookups and UserDetailEntity calls made later from
        // listeners and dialogs.
        mContext=this;
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.profileInfo), false, false, false, false);
        sign_up_from = getIntent().getStringExtra("sign_up_from");
        fitSharedData = new FitSharedPrefreces(this);
        // initView must run after setContentView, since it looks up every row and label by id in
        // that layout.
        initView();
    }

    private void initView() {
        TextView tvGender = (TextView) findViewById(R.id.tvGender);
        TextView tvAge = (TextView) findViewById(R.id.tvAge);
        TextView tvHeight = (TextView) findViewById(R.id.tvHeight);
        TextView tvCurrentWeight = (TextView) findViewById(R.id.tvCurrentWeight);
        TextView tvTargetWeight = (TextView) findViewById(R.id.tvTargetWeight);
        TextView tvNext = (TextView) findViewById(R.id.tvNext);
        TextView tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        TextView tvAlreadyRegistered = (TextView) findViewById(R.id.tvAlreadyRegistered);
        tvEnter = (TextView) findViewById(R.id.tvEnter);
        tvEnter1 = (TextView) findViewById(R.id.tvEnter1);
        tvEnter2 = (TextView) findViewById(R.id.tvEnter2);
        tvEnter3 = (TextView) findViewById(R.id.tvEnter3);
        tvEnter4 = (TextView) findViewById(R.id.tvEnter4);
        view = findViewById(R.id.view);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        llGender = (LinearLayout) findViewById(R.id.llGender);
        llAge = (LinearLayout) findViewById(R.id.llAge);
        llHeight = (LinearLayout) findViewById(R.id.llHeight);
        llCurrentWeight = (LinearLayout) findViewById(R.id.llCurrentWeight);
        llTargetWeight = (LinearLayout) findViewById(R.id.llTargetWeight);

        tvGender.setText(R.string.gender);
        tvHeight.setText(R.string.height);
        tvAge.setText(R.string.age);
        tvCurrentWeight.setText(R.string.currentweight);
        tvTargetWeight.setText(R.string.targetweight);
        tvNext.setText(R.string.next);
        tvInstruction.setText(R.string.profileInstruction);
        // Every value label starts with the enter placeholder; the Next check and the dialogs'
        // prefill logic treat that text as not yet set.
        tvEnter1.setText(R.string.enter);
        tvEnter2.setText(R.string.enter);
        tvEnter3.setText(R.string.enter);
        tvEnter4.setText(R.string.enter);
        tvEnter.setText(R.string.enter);

        // Colour the "Log in" part of the already registered TextView
        String text1 = getResources().getString(R.string.alreadyRegistered);
        String text2 = " Log in";

        String text = text1 + text2;
        Spannable spannable = new SpannableString(text);
        // The span runs from the end of text1 to the end of the whole string, so it colours
        // exactly the appended " Log in", including its leading space.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.nextbackground)), text1.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAlreadyRegistered.setText(spannable);

        //onclickListerner
        llGender.setOnClickListener(this);
        llAge.setOnClickListener(this);
        llHeight.setOnClickListener(this);
        llCurrentWeight.setOnClickListener(this);
        llTargetWeight.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // The sign-in line is clickable and leads to SignUpActivity in login mode through onClick.
        tvAlreadyRegistered.setOnClickListener(this);
    }

    @Override
    public void onBackClick() {
        // Back in the action bar closes this screen; the other ActionBarClicks callbacks below do
        // nothing.
        finish();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onPremiumClick() {
    }

    @Override
    public void onBackHeadClick() {
    }

    @Override
    public void onCrossIconClick() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; every listener registered in initView is this
        // activity, so all taps arrive here.
        switch (v.getId()) {
            case R.id.llGender:
                Intent genderIntent = new Intent(this, GenderPrompt.class);
                // A gender already chosen is passed to the prompt, otherwise Male is sent. The
                // request uses the extra key gender, while the reply is read under the key Gender
                // in onActivityResult.
                if (!tvEnter.getText().toString().equals(getString(R.string.enter))) {
                    genderIntent.putExtra("gender", tvEnter.getText().toString());
                }else {
                    genderIntent.putExtra("gender", "Male");
                }
                startActivityForResult(genderIntent, REQUEST_CODE_GENDER);
                break;

            case R.id.llAge:
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's month and day, 35 years back; the picked date
                // arrives in onDateSet, since this activity is the listener.
                int mYear = c.get(Calendar.YEAR) - 35;
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,this, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.llHeight:
                // The string passed to showDialog selects height mode; any other string gives a
                // weight dialog whose heading and stored field depend on whether it is
                // currentWeight.
                showDialog("Height").show();// for height
                break;
            case R.id.llCurrentWeight:
                showDialog("currentWeight").show(); //for currentweight
                break;
            case R.id.llTargetWeight:
                showDialog("targetWeight").show();//for target
                break;
            case R.id.tvNext:
                // A row counts as filled once its label no longer contains Enter; gender uses
                // equals instead, so only a label of exactly Enter counts as empty there. When all
                // five are filled, the colours are reset and SignUpActivity opens with from set to
                // Sign Up. This activity is not finished, so it stays on the back stack.
                if (!tvEnter1.getText().toString().contains("Enter") && !tvEnter2.getText().toString().contains("Enter") && !tvEnter3.getText().toString().contains("Enter") && !tvEnter4.getText().toString().contains("Enter") && !tvEnter.getText().toString().equals("Enter")) {
                    tvEnter.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                    tvEnter1.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                    tvEnter2.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                    tvEnter3.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                    tvEnter4.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                    view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                    view1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                    view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                    view3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));

                    Intent intent=new Intent();
                    intent.setClass(mContext, SignUpActivity.class);
                    intent.putExtra("from","Sign Up");
                    startActivity(intent);
                } else {
                    // Each row whose label still holds the placeholder is marked red. The
                    // target-weight row has no separator view here, so only its text is
                    // recoloured, and the snackbar then asks for the missing details.
                    if (tvEnter.getText().toString().contains("Enter")) {
                        tvEnter.setTextColor(ContextCompat.getColor(mContext, R.color.rederror));
                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
                    }
                    if (tvEnter1.getText().toString().contains("Enter")) {
                        tvEnter1.setTextColor(ContextCompat.getColor(mContext, R.color.rederror));
                        view1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
                    }
                    if (tvEnter2.getText().toString().contains("Enter")) {
                        tvEnter2.setTextColor(ContextCompat.getColor(mContext, R.color.rederror));
                        view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
                    }
                    if (tvEnter3.getText().toString().contains("Enter")) {
                        tvEnter3.setTextColor(ContextCompat.getColor(mContext, R.color.rederror));
                        view3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
                    }
                    if (tvEnter4.getText().toString().contains("Enter")) {
                        tvEnter4.setTextColor(ContextCompat.getColor(mContext, R.color.rederror));
                    }
                    Snackbar.make(findViewById(R.id.mainLayout), R.string.completeDetails, Snackbar.LENGTH_LONG).show();
                }
                break;

            case R.id.tvAlreadyRegistered:
                Intent intent=new Intent();
                intent.setClass(this, SignUpActivity.class);
                // Same destination as Next, but with from set to Login and no check of the entered
                // values.
                intent.putExtra("from","Login");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies update a row; a cancelled prompt leaves the label and the stored
        // values as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GENDER && resultCode == RESULT_OK) {
            // The label shows whatever gender string came back, but UserDetailEntity is updated
            // only when it matches Male or Female, ignoring case.
            String genderType = data.getStringExtra("Gender");
            tvEnter.setText(genderType);
            if(genderType.equalsIgnoreCase("Male")){
                UserDetailEntity.getInstance(mContext).setGender("Male");
            }else if(genderType.equalsIgnoreCase("Female")){
                UserDetailEntity.getInstance(mContext).setGender("Female");
            }
            tvEnter.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
        } else if (requestCode == REQUEST_CODE_HEIGHT && resultCode == RESULT_OK) {
            tvEnter2.setText(UserDetailEntity.getInstance(mContext).getHeight() + " " + "cms");
            tvEnter2.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
            view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));

        } else if (requestCode == REQUEST_CODE_WEIGHT && resultCode == RESULT_OK) {

            tvEnter3.setText(UserDetailEntity.getInstance(mContext).getWeight() + " " + UserDetailEntity.getInstance(mContext).getWeightunit());
            tvEnter3.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
            view3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
        } else if (requestCode == REQUEST_CODE_TARGET_WEIGHT && resultCode == RESULT_OK) {
            tvEnter4.setText(UserDetailEntity.getInstance(mContext).getTargetweight() + " " + UserDetailEntity.getInstance(mContext).getTargetweightUnit());
            tvEnter4.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
        }
    }

    /**
     * Age in whole years, with month 0-based as both DatePicker and Calendar use it. The year
     * difference is reduced by one while today's month and day are still before the birth month
     * and day. A birth year 34 years back, one day later in the year than today, gives 34 - 1 = 33.
     */
    private int getAge(int year, int month, int day) {

        // Both calendars start at the current instant; only the date fields of dob are then
        // replaced.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The age is computed from the picked date, then stored and shown; the label gets the
        // plain number with no unit.
        UserDetailEntity.getInstance(mContext).setAge(getAge(year, month, dayOfMonth));
        tvEnter1.setText("" + getAge(year, month, dayOfMonth));
        tvEnter1.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
        view1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));

        // The date of birth is stored in whole seconds since the epoch. Calendar.set keeps the
        // current time of day, so the stored instant is not midnight; for example 1000000000123 ms
        // is stored as 1000000000.
        Calendar calender = Calendar.getInstance();
        calender.set(year, month, dayOfMonth);
        UserDetailEntity.getInstance(mContext).setDateofbirth(calender.getTimeInMillis() / 1000);
    }

    /**
     * Builds one value dialog from dialog_height and returns it already shown. etFeet is the main
     * number field in every mode: feet, centimetres, kilograms or pounds. Height mode adds the
     * inches field. Both modes prefill from the row's current label, convert the value when the
     * spinner unit changes, and on Set write the value and its unit to UserDetailEntity and to the
     * label, then dismiss.
     */
    private Dialog showDialog(final String from) {
        final Dialog textDialog = new Dialog(mContext, R.style.DialogSlideAnim);
        // Full width with a transparent window background, so the layout and the DialogSlideAnim
        // style decide how the dialog looks.
        textDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_height);
        textDialog.setCancelable(true);

        final TextView tvFeet = (TextView) textDialog.findViewById(R.id.tvFeet);
        final TextView tvInches = (TextView) textDialog.findViewById(R.id.tvInches);
        final Spinner spinner = (Spinner) textDialog.findViewById(R.id.spinner);
        final TextView tvHeading = (TextView) textDialog.findViewById(R.id.tvHeading);
        TextView tvSet = (TextView) textDialog.findViewById(R.id.tvSet);
        final EditText etFeet = (EditText) textDialog.findViewById(R.id.etFeet);
        final EditText etInches = (EditText) textDialog.findViewById(R.id.etInches);
        tvSet.setText("Set");
        // Swaps the field background to the selected drawable while it has focus and back when
        // focus leaves; etInches gets the same pair below.
        etFeet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etFeet.setBackgroundResource(R.drawable.edittextselectedbackground);
                } else {
                    etFeet.setBackgroundResource(R.drawable.edittextbackground);
                }
            }
        });
        etInches.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etInches.setBackgroundResource(R.drawable.edittextselectedbackground);
                } else {
                    etInches.setBackgroundResource(R.drawable.edittextbackground);
                }
            }
        });
        if (from.equals("Height")) {
            tvFeet.setText("ft");
            tvInches.setText("in");
            // In feet mode the main field accepts at most two characters; it is widened to three
            // for centimetres.
            etFeet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

            List<String> categories = new ArrayList<String>();
            categories.add("Feet & Inches");
            categories.add("Centimeters");
            tvHeading.setText("Height");

            android.widget.ArrayAdapter<String> dataAdapter = new android.widget.ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
            dataAdapter.setDropDownViewResource(R.layout.dropdown_item);
            spinner.setAdapter(dataAdapter);
            textDialog.show();
            etFeet.setInputType(InputType.TYPE_CLASS_NUMBER);
            etInches.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Inches are limited by InputFilterMinMax with the bounds 1 and 12.
            etInches.setFilters(new InputFilter[]{new InputFilterMinMax("1", "12")});
            // Prefills from the height label. A feet label reads like 5 feets 11 inches, so
            // splitting on spaces puts the feet at index 0 and the inches at index 2. A centimetre
            // label such as 180 cms gives the number at index 0 and switches the dialog to
            // centimetre mode at spinner position 1.
            if (!tvEnter2.getText().toString().equals("Enter")) {
                String[] arr = tvEnter2.getText().toString().split(" ");
                if (tvEnter2.getText().toString().contains("inches")) {
                    etFeet.setText("" + Integer.parseInt(arr[0]));
                    etInches.setText("" + Integer.parseInt(arr[2]));
                    etFeet.setSelection(etFeet.getText().length());
                    etInches.setSelection(etInches.getText().length());
                } else {
                    etFeet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    etFeet.setText("" + Integer.parseInt(arr[0]));
                    etFeet.setSelection(etFeet.getText().length());
                    // The dialog opens with isFirstTime true, so the first selection callback,
                    // which reports this preset position, is ignored and the value already in
                    // centimetres is not converted a second time.
                    spinner.setSelection(1);
                    etInches.setVisibility(View.GONE);
                    tvInches.setVisibility(View.GONE);
                    tvFeet.setText("cms");
                }
            }
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (!isFirstTime) {
                        // Position 0 is Feet & Inches and position 1 is Centimeters, the order in
                        // which they were added to categories.
                        if (position == 0) {
                            etInches.setVisibility(View.VISIBLE);
                            tvInches.setVisibility(View.VISIBLE);
                            etFeet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                            tvFeet.setText("ft");
                            if (etFeet.getText().length() > 0) {
                                Integer value = new Integer(etFeet.getText().toString());
                                // Centimetres to feet and inches: 180 cm gives round(180 / 2.54)
                                // = round(70.87) = 71 in, which is 5 ft 11 in.
                                int totalInches = (int) Math.round(value / 2.54);
                                int feet = totalInches / 12;
                                int inches = totalInches % 12;
                                etFeet.setText("" + feet);
                                etInches.setText("" + inches);
                            }
                        } else {
                            // The 3-character limit is set before setText, and TextView applies
                            // its filters to setText as well, so the converted centimetre value is
                            // rounded to a whole number first. For example, 5 ft 11 in gives (60 + 11) *
                            // 2.54 = 180.34, which becomes "180", and the Set handler can then
                            // parse it as an integer.
                            etFeet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                            if (etFeet.getText().length() > 0 && etInches.getText().length() > 0) {
                                double cm1 = ((Integer.parseInt(etFeet.getText().toString()) * 12) + Integer.parseInt(etInches.getText().toString())) * 2.54;
                                etFeet.setText(String.valueOf(Math.round(cm1)));
                            } else if (etFeet.getText().length() > 0) {
                                // With no inches entered, only the feet are converted: 6 ft gives
                                // 6 * 12 * 2.54 = 182.88, which is rounded to "183".
                                double cm1 = Integer.parseInt(etFeet.getText().toString()) * 12 * 2.54;
                                etFeet.setText(String.valueOf(Math.round(cm1)));
                            }
                            etInches.setVisibility(View.GONE);
                            tvInches.setVisibility(View.GONE);
                            tvFeet.setText("cms");

                        }
                    }
                    // Cleared after every callback, so from the second selection on, each spinner
                    // change converts the current value.
                    isFirstTime = false;
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            tvSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty main field makes Set do nothing, and the dialog stays open. The
                    // label written here uses the same format that the prefill above splits apart
                    // again.
                    if (etFeet.getText().toString().length() != 0) {
                        if (etInches.getVisibility() == View.VISIBLE) {
                            // A blank inches field is written as 0: feet 6 with no inches gives
                            // the label 6 feets 0 inches.
                            tvEnter2.setText(etFeet.getText().toString() + " feets " + (etInches.getText().toString().trim().length() == 0 ? 0 : etInches.getText().toString()) + " inches");
                        } else {
                            tvEnter2.setText(etFeet.getText().toString() + " cms");
                        }
                        view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                        tvEnter2.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                        float totalInch;
                        // The stored figure depends on the unit label. In feet mode it is total
                        // inches, so 5 ft 11 in gives 5 * 12 + 11 = 71; otherwise it is the
                        // centimetre number itself. The matching unit constant is stored alongside
                        // it.
                        if (tvFeet.getText().toString().equals("ft")) {
                            int ft = Integer.valueOf(etFeet.getText().toString());
                            int inch = Integer.valueOf(etInches.getText().toString().trim().length() == 0 ? "0" : etInches.getText().toString());
                            totalInch = (ft * 12) + inch;
                            UserDetailEntity.getInstance(mContext).setHeightunit(AppConstants.feetUnit); //setting unit
                        } else {
                            int cms = Integer.valueOf(etFeet.getText().toString());
                            totalInch = cms;
                            UserDetailEntity.getInstance(mContext).setHeightunit(AppConstants.CmsUnit);//setting unit
                        }
                        // The ideal weight is set only after the height and its unit are stored;
                        // Utils.getIdealWeight receives only this activity, not the new height.
                        UserDetailEntity.getInstance(mContext).setHeight(totalInch, "FillPrompt");//setting height
                        UserDetailEntity.getInstance(mContext).setIdealWeight(Utils.getIdealWeight(ProfileInfo.this),"filldataprompt");
                        textDialog.dismiss();
                    }
                }
            });
            textDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Set back to true so the next dialog's first spinner callback is ignored
                    // again.
                    isFirstTime = true;
                }

            });

        } else {
            // Weight mode uses the single main field, with kilograms first and pounds at spinner
            // position 1, and decimal input limited by DecimalDigitsInputFilter with the arguments
            // 3 and 1.
            tvFeet.setText("kgs");
            tvInches.setVisibility(View.GONE);
            etInches.setVisibility(View.GONE);
            List<String> categories = new ArrayList<String>();
            categories.add("Kilograms");
            categories.add("Pounds");
            etFeet.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etFeet.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 1)});

            android.widget.ArrayAdapter<String> dataAdapter = new android.widget.ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
            dataAdapter.setDropDownViewResource(R.layout.dropdown_item);
            spinner.setAdapter(dataAdapter);
            textDialog.show();
            // currentWeight fills the current-weight row; any other from value takes the
            // target-weight branch.
            if (from.equals("currentWeight")) {
                tvHeading.setText("Current weight");
                if (!tvEnter3.getText().toString().equals("Enter")) {
                    // Labels read like 70.5 kgs. Index 0 is parsed as a double and written back,
                    // so 70 becomes 70.0. A label without kgs is taken as pounds and switches the
                    // spinner to position 1 with an lbs unit label.
                    String[] arr = tvEnter3.getText().toString().split(" ");
                    if (tvEnter3.getText().toString().contains("kgs")) {
                        etFeet.setText("" + Double.parseDouble(arr[0]));
                        etFeet.setSelection(etFeet.getText().length());
                    } else {
                        etFeet.setText("" + Double.parseDouble(arr[0]));
                        etFeet.setSelection(etFeet.getText().length());
                        spinner.setSelection(1);
                        tvFeet.setText("lbs");
                    }
                }
            } else {
                tvHeading.setText("Target weight");
                if (!tvEnter4.getText().toString().equals("Enter")) {
                    String[] arr = tvEnter4.getText().toString().split(" ");
                    if (tvEnter4.getText().toString().contains("kgs")) {
                        etFeet.setText("" + Double.parseDouble(arr[0]));
                        etFeet.setSelection(etFeet.getText().length());
                    } else {
                        etFeet.setText("" + Double.parseDouble(arr[0]));
                        etFeet.setSelection(etFeet.getText().length());
                        spinner.setSelection(1);
                        tvFeet.setText("lbs");
                    }
                }
            }

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (!isFirstTime) {
                        // Converts the field in place. Pounds to kilograms multiplies by 0.453592,
                        // so 150 gives 68.0388 and is shown as 68.0; kilograms to pounds
                        // multiplies by 2.20462, so 70 gives 154.3234, shown as 154.3. Locale.US
                        // keeps a dot as the decimal separator, so Double.valueOf and
                        // Float.valueOf can read the text back.
                        if (position == 0) {
                            if (etFeet.getText().length() > 0) {
                                Double value = Double.valueOf(etFeet.getText().toString());
                                // The field is cleared, refilled with the converted value, and the
                                // cursor is moved to its end.
                                etFeet.setText("");
                                etFeet.setText(String.format(Locale.US, "%.1f", (value * .453592)));
                                etFeet.setSelection(etFeet.getText().length());
                            }
                            tvFeet.setText("kgs");
                        } else {
                            if (etFeet.getText().length() > 0) {
                                Double value = Double.valueOf(etFeet.getText().toString());
                                etFeet.setText("");
                                etFeet.setText(String.format(Locale.US, "%.1f", (value * 2.20462)));
                                etFeet.setSelection(etFeet.getText().length());
                            }
                            tvFeet.setText("lbs");
                        }
                    }

                    isFirstTime = false;
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            tvSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input leaves the dialog open. The stored unit follows the unit label:
                    // lbs gives the pound unit and anything else the kilogram unit. The row label
                    // becomes the number plus that unit label, which the prefill above parses
                    // again.
                    if (etFeet.getText().toString().length() != 0) {
                        if (from.equals("currentWeight")) {
                            // The current weight goes through a static setWeight on
                            // UserDetailEntity, while its unit and the target weight go through
                            // getInstance.
                            UserDetailEntity.setWeight(Float.valueOf(etFeet.getText().toString()),"fillprompt");//setting weight
                            if(tvFeet.getText().toString().equals("lbs")) {
                                UserDetailEntity.getInstance(mContext).setWeightunit(AppConstants.poundUnit);
                            }else{
                                UserDetailEntity.getInstance(mContext).setWeightunit(AppConstants.kgUnit);
                            }
                            tvEnter3.setText(etFeet.getText().toString() + " " + tvFeet.getText().toString());
                            view3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                            tvEnter3.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));

                        } else {
                            UserDetailEntity.getInstance(mContext).setTargetweight(Float.valueOf(etFeet.getText().toString()),"fillprompt");//setting target weight
                            if(tvFeet.getText().toString().equals("lbs")) {
                                UserDetailEntity.getInstance(mContext).setTargetweightUnit(AppConstants.poundUnit);
                            }else{
                                UserDetailEntity.getInstance(mContext).setTargetweightUnit(AppConstants.kgUnit);
                            }
                            tvEnter4.setText(etFeet.getText().toString() + " " + tvFeet.getText().toString());
                            tvEnter4.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                        }
                        textDialog.dismiss();
                    }
                }
            });
            textDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Set back to true so the next weight or height dialog ignores its first
                    // spinner callback.
                    isFirstTime = true;
                }
            });
        }
        // Asks for the soft keyboard to be shown whenever the dialog window has focus.
        textDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return textDialog;
    }

}
