/*
 * Shows one modal dialog over an otherwise empty activity, collects a single choice, and hands it
 * back as an activity result or by writing it into shared stores. onCreate copies the Intent
 * extras into fields and then calls one builder. Each builder inflates a layout into a Dialog,
 * widens its window, binds views into fields and attaches listeners that store the choice, call
 * setResult and finish. The wheel dialogs run in a fixed order: onCreateFillDataPromptDialog binds
 * the views, onHeight, onWeight or onAge set ranges and start indices, onUnitHeaderChange picks
 * the unit, and initforClock builds the wheels, which mClick and onDoneClick read on Done.
 */
package com.dravavik.bledemo.dravavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelScrollListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.google.gson.Gson;
import com.syrofen.activities.ProfileDetailsResponse;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.dao.UserDaoImpl;
import com.dravavik.userlogin.UserDetailEntity;

/**
 * Activity that only hosts one dialog, chosen in onCreate by the "promptTypes" extra. Results use
 * -1 (RESULT_OK) and 0 (RESULT_CANCELED). Most choices are written to UserDetailEntity or to the
 * static fields below rather than returned in the Intent.
 */
public class TwoButtonDialog extends Activity{

    /**
     * These are static, so the last choice stays readable after this activity finishes. feet and
     * inch are written by the Done button, and activityLevel and weightPerWeek by their radio
     * dialogs.
     */
    public static String feet;
    public static String inch;
    public static String initial;
    /**
     * Holds the last level chosen in the activity-level dialog, which writes "Sedentry",
     * "Moderate", "Active" or "Intense". The initial value has the same spelling as the sedentary
     * choice.
     */
    public static String activityLevel = "Sedentry";
    /**
     * Set to the chosen option's text, such as "0.50" or "1.10", just before Float.parseFloat
     * turns it into the stored target. It stays null until a weight-per-week choice is made in
     * this process.
     */
    public static String weightPerWeek;
    /**
     * Filled from the extras in onCreate. buttonOne and buttonTwo fall back to "Ok" and "Cancel",
     * while title and desc may stay null, which is why the builders check them before calling
     * setText.
     */
    String title="", desc="", buttonOne = "", buttonTwo = "", initialGender="";
    /**
     * Created in onCreate before any dialog is built, so every listener can use it. It supplies
     * the total-calorie fallback for the nutrient dialog.
     */
    AppSharedData sharedData;
    SettingSharedData settingShared;
    /**
     * etFoodName is rebound by whichever of the enter-number and enter-name dialogs is built, and
     * that dialog's click listener reads it through this field.
     */
    EditText etFoodName, etEnterCalories;
    /**
     * Written only by the scroll listener that initforClock attaches. timeScrolled is true between
     * the start and the end of a wheel drag.
     */
    private boolean timeChanged = false;
    private boolean timeScrolled = false;
    /**
     * Holds the "from" extra, or "" when it is absent. It selects the wheel ranges, decides which
     * Done branch finishes the activity, and turns on "MyMeal" mode in the edit-name dialog. Every
     * comparison on it ignores case.
     */
    String from = "";
    /**
     * Wheel ranges. onAge, onWeight, onHeight and onUnitHeaderChange replace them before
     * initforClock builds the adapters.
     */
    int selectedUnit = 1, MIN_VALUE1 = 1, MAX_VALUE1 = 8, MIN_VALUE2 = 1, MAX_VALUE2 = 8;
    AbstractWheel value1, value2;
    /**
     * Starting positions for the two wheels, counted as indices from each wheel's minimum. They
     * stay 0, the first item, unless onAge, onWeight or onHeight set them.
     */
    int value1Default, value2Default;
    /**
     * Each builder that uses these fields reassigns them. Only one dialog is built per activity,
     * so the values never belong to two dialogs at once.
     */
    TextView txtOk, txtCancel, txtDescription, txtCancelName, txtDoneName, txtTitle;
    TextView descView, titleView;
    TextView size100, size250, size350, size500;
    EditText edit_name;
    ImageView male, female;
    LinearLayout iv_male, iv_female;
    /**
     * Read from the profile when the nutrient dialog is built, and used as the base for its
     * default gram values.
     */
    int totalCalorieToConsume;
    float scale_carbs = .50f, scale_protein = .20f, scale_fats = .30f;
    TextView male_text, female_text;
    /**
     * Bound by the activity-level and weight-per-week dialogs. Their change listeners close the
     * activity as soon as a button is checked.
     */
    RadioGroup activity, weight;
    RadioButton sedentary, active, lowActive, intenseActive, one, two, three, four;
    /**
     * Holds the raw "activity" extra, which is compared against the radio button labels to
     * preselect the current level. It is null when the extra is absent.
     */
    String initialActivity = "";
    promptTypes current = promptTypes.TwoButton;
    /**
     * Set from the "nutriTypes" extra in onCreate. The nutrient dialog uses it both to label the
     * field and to pick which setter runs on Done.
     */
    nutriTypes currentNutriTypes =nutriTypes.Protein;
    /**
     * Enum constants are Serializable, so callers put them directly as the "promptTypes",
     * "nutriTypes" or "currentInfoTypes" extras, which onCreate reads back with
     * getSerializableExtra.
     */
    public static enum promptTypes{
        TwoButton,
        Gender,
        FillDataPrompt,
        ActivityLevelPrompt,
        WeightPerWeekPrompt,
        EditNamePrompt,
        MyNutrients,
        Sedentry,
        Help,
        BodyStatPrompt,
        OneButton,
        AddFood,RunTracker,TwoButtonWithDontShow,EnterName,WaterLogDialog,EnterNumber,EnterNewFeed
    }
    /**
     * Selects which profile value the MyNutrients dialog prefills and writes.
     */
    public enum nutriTypes
    {
        Totalcalories,
        Protein,
        Carbs,
        Fats
    }

    /**
     * Picks the pair of title and description strings that the help dialog shows.
     * onCreateHelpPrompt matches the constants by identity.
     */
    public enum infoTypes
    {
        lost_info,
        light_info,
        gesture_info,
        time_info,
        rem_info,
        message_info,
        run_info,
        sleep_info,
        autosleep_info
    }
    /**
     * Help topic for the help dialog. It is taken from the "currentInfoTypes" extra in onCreate
     * and read again in onCreateHelpPrompt.
     */
    public infoTypes currentInfoTypes=infoTypes.lost_info;

    /**
     * This listener is shared by the fill-data dialog's Cancel, Done and unit headers. It compares
     * ids against fields bound in onCreateFillDataPromptDialog, so it only works after that dialog
     * is built.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The branches compare view ids. cancel, done and the unit headers are fields bound by
            // the fill-data dialog, so this listener can reach them only after that dialog has
            // been built.
            if(v.getId() == cancel.getId()){
                // Cancel closes 500 ms after the tap with result 0.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(0);
                        finish();
                    }
                }, 500);

            } else if(v.getId() == done.getId()){
                // feet and inch receive wheel indices, not the shown values, for every from value
                // including weight and age. The shown value is the index plus the wheel minimum,
                // so index 40 on the 30 to 200 kg wheel shows 70. The four from values finished
                // below get a result with no Intent, so these statics are the only place the
                // choice is kept.
                feet = ""+value1.getCurrentItem();
                inch = ""+value2.getCurrentItem();
                // onDoneClick runs before the delayed post. Body-measurement choices therefore set
                // their result and finish at once, while the four wheel types below wait the 500
                // ms.
                onDoneClick();

                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Only these four from values are finished here, with -1. Body
                        // measurements have already set their result and finished inside
                        // onDoneClick.
                        if(from.equalsIgnoreCase("height") || from.equalsIgnoreCase("weight") || from.equalsIgnoreCase("age") || from.equalsIgnoreCase("idealweight"))
                        {
                            setResult(-1);
                            finish();
                        }
                    }
                }, 500);

            } else if(v.getId() == unitHeader1.getId()){
                // Switching units rebuilds both wheels through initforClock. That puts them back
                // at value1Default and value2Default, not at the position the user had scrolled
                // to.
                onUnitHeaderChange(1);

            } else if(v.getId() == unitHeader2.getId()){
                onUnitHeaderChange(2);
            }
        }
    };

    // Returns the chosen duration in minutes
    View.OnClickListener sedentryClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // This is the same 500 ms delayed close with result 0 as the fill-data Cancel, using
            // the shared cancel field.
            if(view.getId() == cancel.getId()){
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(0);
                        finish();
                    }
                }, 500);

            } else if(view.getId() == size100.getId()){
                // Each size view maps to a fixed value: size100 to 15, size250 to 30, size350 to
                // 45 and size500 to 60. The result is set before finish, so the caller receives -1
                // with that "duration".
                Intent size1 = new Intent();
                size1.putExtra("duration", 15);
                setResult(-1, size1);
                finish();
            } else if(view.getId() == size250.getId()){
                Intent size2 = new Intent();
                size2.putExtra("duration", 30);
                setResult(-1, size2);
                finish();
            } else if(view.getId() == size350.getId()){
                Intent size3 = new Intent();
                size3.putExtra("duration", 45);
                setResult(-1, size3);
                finish();
            } else if(view.getId() == size500.getId()){
                Intent size4 = new Intent();
                size4.putExtra("duration", 60);
                setResult(-1, size4);
                finish();
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // This layout is the backdrop behind the dialog. Every builder below draws its own content
        // into a separate Dialog window.
        setContentView(R.layout.two_button_background);
        System.out.println("TwoButtonDialog.onCreate>>>>");

        // getExtras() returns null when the Intent carries no extras, so callers must pass at
        // least one. The two-argument getString returns the default for a missing or null key.
        from = getIntent().getExtras().getString("from", "");
        // A missing "title" leaves this null, and in that case the builders keep the layout's own
        // title.
        title = getIntent().getExtras().getString("title");
        System.out.println("<<<< onCreateDialog title>>>>>: "+title);

        desc = getIntent().getExtras().getString("message");
        // The two-argument getString also returns the default when the key is present but mapped
        // to null, so buttonOne and buttonTwo are never null.
        buttonOne = getIntent().getExtras().getString("buttonOne", "Ok");
        buttonTwo = getIntent().getExtras().getString("buttonTwo", "Cancel");

        // Both helpers are created before the dispatch below, because several listeners use them
        // later.
        sharedData = new AppSharedData(this);
        settingShared = new SettingSharedData(this);

        try{
            System.out.println("<<<< onCreateDialog 1111");
            // A missing extra yields null rather than an exception. A failed cast on any of the
            // three extras resets current to TwoButton, even when promptTypes itself was valid.
            // When their extras are absent, currentNutriTypes and currentInfoTypes lose their
            // field defaults and become null.
            current = (TwoButtonDialog.promptTypes) getIntent().getSerializableExtra("promptTypes");
            currentNutriTypes = (TwoButtonDialog.nutriTypes) getIntent().getSerializableExtra("nutriTypes");
            currentInfoTypes=(TwoButtonDialog.infoTypes) getIntent().getSerializableExtra("currentInfoTypes");
        }catch (Exception e){
            System.out.println("<<<< onCreateDialog 1111 e : "+e);
            current = TwoButtonDialog.promptTypes.TwoButton;
        }
        System.out.println("<<<< onCreateDialog 2222 : "+current);

        // A null promptTypes, which comes from a missing extra, shows the plain two-button dialog.
        if(current == TwoButtonDialog.promptTypes.TwoButton || current == null)
            onCreateDialog().show();
        else if(current == promptTypes.Gender)
            onCreateGenderDialog().show();
        else if(current == promptTypes.FillDataPrompt){
            // This is read again without a default. FillDataPrompt therefore requires a non-null
            // "from", which onCreateFillDataPromptDialog compares with equalsIgnoreCase.
            from = getIntent().getExtras().getString("from");
            // For height, weight, age and idealWeight the returned dialog already has its wheels
            // built, so it can be shown directly.
            onCreateFillDataPromptDialog(from).show();
        } else if(current == promptTypes.EditNamePrompt)
            onCreateEditNameDialog().show();
        else if(current == promptTypes.ActivityLevelPrompt)
            onCreateActivityLevelDialog().show();
        else if(current == promptTypes.WeightPerWeekPrompt){
            onCreateWeightperWeekDialog().show();
        } else if(current == promptTypes.MyNutrients)
            onCreateNutrientDialog().show();
        else if(current == promptTypes.Help)
            onCreateHelpPrompt().show();
        else if(current == promptTypes.OneButton)
            onCreateChallengeCompleteDialog().show();
        else if(current == promptTypes.EnterName)
            onAddNameNewDialog().show();
        else if(current == promptTypes.EnterNumber || current == promptTypes.EnterNewFeed)
            onEnterNumberDialog().show();
        else if(current == promptTypes.RunTracker)
            onCreateRunTrackerDialog().show();
        else if(current == promptTypes.TwoButtonWithDontShow)
            onCreateDialogWithDontShow().show();
        else if(current == promptTypes.BodyStatPrompt){
            // BodyStatPrompt passes a body part such as "chest" as from. None of the four branches
            // in onCreateFillDataPromptDialog matches it, so the wheels are still empty until the
            // onUnitHeaderChange(1) call below sets the 1 to 50 inch range and builds them.
            from = getIntent().getExtras().getString("from");
            Dialog bodyStatDialog = onCreateFillDataPromptDialog(from);
            onUnitHeaderChange(1);
            bodyStatDialog.show();
        }
    }

    /**
     * While a dialog is showing, Back goes to the dialog and its OnCancelListener runs. This
     * method handles Back only when the activity window itself has focus, and it finishes without
     * setting a result.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Plain confirmation dialog. OK returns -1 with an empty Intent, and Cancel, Back or a tap
     * outside return 0.
     */
    protected Dialog onCreateDialog() {
        final Dialog dialog = new Dialog(this);
        // requestFeature must also come before setContentView on the dialog's window, for the same
        // reason as in onCreate.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.two_button_dialog);
        dialog.setTitle("");

        // copyFrom keeps the dialog window's other attributes, so only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        // The views are looked up on the dialog, because the layout was inflated into the dialog's
        // window and not into the activity's.
        txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        txtDescription = (TextView) dialog.findViewById(R.id.txtDescription);
        txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);

        System.out.println("<<<< onCreateDialog 3333");
        // Each text is set only when its extra produced a value. Otherwise the text from
        // two_button_dialog stays.
        if(title!=null)
        {
        txtTitle.setText(title);}

        if(desc!=null)
        {
        txtDescription.setText(desc);}

        if(buttonOne!=null)
        {
        txtOk.setText(buttonOne);}
        if(buttonTwo!=null)
        {
        txtCancel.setText(buttonTwo);}

        // A tap outside cancels the dialog, which reaches the OnCancelListener and closes the
        // activity with 0.
        dialog.setCanceledOnTouchOutside(true);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the empty Intent, the caller's data is non-null but carries no
                // extras.
                Intent in = new Intent();
                setResult(-1, in);
                // Finishing the activity does not close the dialog's window. Dismissing it keeps
                // that window from outliving the activity.
                finish();
                dialog.dismiss();
            }
        });

        // Cancel sets 0 before finishing, so the caller receives RESULT_CANCELED.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(0);
                finish();
                dialog.dismiss();
            }
        });

        // Runs for Back and for the outside tap enabled above, and ends the activity with result
        // 0.
        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TwoButtonDialog.this.finish();
                setResult(0);
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * The same two-button dialog with the show-again checkbox made visible. OK reports the
     * checkbox state.
     */
    protected Dialog onCreateDialogWithDontShow() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.two_button_dialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        txtDescription = (TextView) dialog.findViewById(R.id.txtDescription);
        txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        final CheckBox cbShowAgain = (CheckBox) dialog.findViewById(R.id.cbShowAgain);

        System.out.println("<<<< onCreateDialog 3333");
        // Only this method and onCreateRunTrackerDialog make the checkbox visible.
        cbShowAgain.setVisibility(View.VISIBLE);
        if(title!=null)
        {
            txtTitle.setText(title);}

        if(desc!=null)
        {
            txtDescription.setText(desc);}

        if(buttonOne!=null)
        {
            txtOk.setText(buttonOne);}
        if(buttonTwo!=null)
        {
            txtCancel.setText(buttonTwo);}

        dialog.setCanceledOnTouchOutside(true);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is put in a Bundle and copied into the Intent with putExtras, so the
                // caller reads it from the returned Intent's extras.
                Intent in = new Intent();
                Bundle b = new Bundle();
                // The checkbox state travels back as the "dontshow" extra. Cancelling returns 0
                // with no extras.
                b.putBoolean("dontshow", cbShowAgain.isChecked());
                in.putExtras(b);
                setResult(-1, in);
                finish();
                dialog.dismiss();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(0);
                finish();
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TwoButtonDialog.this.finish();
                setResult(0);
                dialog.dismiss();
            }
        });

        return dialog;
    }
    /**
     * One-button dialog used for OneButton prompts. Back returns 0 through the cancel listener.
     */
    protected Dialog onCreateChallengeCompleteDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.two_button_dialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        txtDescription = (TextView) dialog.findViewById(R.id.txtDescription);
        txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);

        if(title!=null)
        {
        txtTitle.setText(title);}

        if(desc!=null)
        {
        txtDescription.setText(desc);}

        if(buttonOne!=null)
        {
        txtOk.setText(buttonOne);}
        // One-button use of the same layout: Cancel is hidden and OK returns -1.
        txtCancel.setVisibility(View.GONE);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult without an Intent leaves the caller's data null.
                setResult(-1);
                finish();
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TwoButtonDialog.this.finish();
                setResult(0);
                dialog.dismiss();
            }
        });

        return dialog;
    }
    /**
     * One-button dialog with a show-again checkbox. The checkbox only affects what is stored in
     * AppSharedData.
     */
    protected Dialog onCreateRunTrackerDialog() {
        // The don't-show choice goes to AppSharedData rather than into the result.
        final AppSharedData mSharedData = new AppSharedData(TwoButtonDialog.this);
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.two_button_dialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        txtDescription = (TextView) dialog.findViewById(R.id.txtDescription);
        txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        final CheckBox cbShowAgain = (CheckBox) dialog.findViewById(R.id.cbShowAgain);
        cbShowAgain.setVisibility(View.VISIBLE);
        if(title!=null)
        {
            txtTitle.setText(title);}

        if(desc!=null)
        {
            txtDescription.setText(desc);}

        if(buttonOne!=null)
        {
            txtOk.setText(buttonOne);}
        txtCancel.setVisibility(View.GONE);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a checked box is written. Leaving it unchecked never clears a flag stored
                // earlier.
                if(cbShowAgain.isChecked()){
                    mSharedData.setDontShow(true);
                }
                // The result is -1 whether or not the box was checked.
                setResult(-1);
                finish();
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TwoButtonDialog.this.finish();
                setResult(0);
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /** EnterNumber / EnterNewFeed: returns the typed text as the "number" extra. */
    protected Dialog onEnterNumberDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.enter_name_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        etFoodName = (EditText) dialog.findViewById(R.id.etFoodName);
        // This local txtOk shadows the field. In enter_name_dialog the confirm control is txtSave,
        // and the txtOk field is left as it was.
        TextView txtOk = (TextView) dialog.findViewById(R.id.txtSave);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is ignored with no message. Any other text, digits or not, is
                // returned as a String, so the caller has to parse it.
                if(!etFoodName.getText().toString().matches(""))
                {
                    // Here the dialog is dismissed before the result is set and the activity is
                    // finished.
                    dialog.dismiss();
                    Intent in = new Intent();
                    in.putExtra("number", etFoodName.getText().toString());
                    setResult(-1, in);
                    finish();
                }
            }
        });

        // Back cancels the dialog, which returns 0 and closes the activity. This layout wires no
        // cancel button.
        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setResult(0);
                dialog.dismiss();
                finish();
            }
        });
        return dialog;
    }

    /**
     * Saves a new first name to three places before returning it: the UserDetailEntity singleton,
     * the database row through UserDaoImpl, and the profile JSON kept in AppSharedData.
     */
    protected Dialog onAddNameNewDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.enter_name_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        etFoodName = (EditText) dialog.findViewById(R.id.etFoodName);
        TextView txtOk = (TextView) dialog.findViewById(R.id.txtSave);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches("") is true only for empty text. An empty name does nothing, but a name
                // made of spaces is accepted.
                if(!etFoodName.getText().toString().matches(""))
                {
                    // The dialog is dismissed first. The activity finishes only after the entity,
                    // the database and the stored profile JSON are all updated.
                    dialog.dismiss();
                    UserDaoImpl userDB = new UserDaoImpl(TwoButtonDialog.this);
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setName(etFoodName.getText().toString());
                    // The DAO is given the same singleton that was just updated, so the database
                    // row receives the new name.
                    userDB.updateUserDetail(UserDetailEntity.getInstance(TwoButtonDialog.this));

                    // Gson.fromJson returns null for a null or empty string, so a profile JSON
                    // must already be stored before firstname is set on it.
                    String userdetail = new AppSharedData(TwoButtonDialog.this).getMeUserDetail();
                    Gson gson = new Gson();
                    // The stored JSON is read, changed in one field and written back, so every
                    // other profile field keeps its stored value.
                    ProfileDetailsResponse responsemain = gson.fromJson(userdetail, ProfileDetailsResponse.class);

                    responsemain.firstname=etFoodName.getText().toString();
                    // The second argument is a fixed string that setMeUserDetail receives as it
                    // is.
                    new AppSharedData(TwoButtonDialog.this).setMeUserDetail(gson.toJson(responsemain), "EditprofilemainNew1234s");

                    Intent in = new Intent();
                    // The caller also receives the name in the "name" extra, after all three
                    // stores are updated.
                    in.putExtra("name", etFoodName.getText().toString());
                    setResult(-1, in);
                    finish();
                }
            }
        });

        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setResult(0);
                dialog.dismiss();
                finish();
            }
        });
        return dialog;
    }

    /**
     * These are bound only in onCreateFillDataPromptDialog, and mClick, onAge, onWeight, onHeight,
     * onUnitHeaderChange and initforClock read them. Those methods must therefore run after it.
     */
    LinearLayout unitHeaderLayout, dialog_layout;
    TextView cancel, done, unitHeader1, unitHeader2, valueUnit1, valueUnit2, titleTextView;

    /**
     * Gender picker. The value from the "gender" extra is highlighted, and a tap on either option
     * saves it to UserDetailEntity, returns -1 and closes.
     */
    private Dialog onCreateGenderDialog() {
        // dialog is effectively final, which lets the click listeners below dismiss it.
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gender_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        // Each option is a LinearLayout that receives the tap and holds its own ImageView and
        // label.
        iv_male = (LinearLayout) dialog.findViewById(R.id.iv_male);
        iv_female = (LinearLayout) dialog.findViewById(R.id.iv_female);
        male = (ImageView) dialog.findViewById(R.id.male);
        female = (ImageView) dialog.findViewById(R.id.female);
        male_text = (TextView) dialog.findViewById(R.id.male_text);
        female_text = (TextView) dialog.findViewById(R.id.female_text);
        // The "gender" extra is read directly, so a missing value gives null and skips the
        // highlighting.
        initialGender = getIntent().getStringExtra("gender");
        // The gender is compared case-insensitively. Any other value, or none, leaves both options
        // unhighlighted.
        if(initialGender != null){
            if(initialGender.equalsIgnoreCase("Male")){
                male.setImageResource(R.drawable.profile_male_s);
                // getColor turns the resource id into a colour value, which is what setTextColor
                // expects.
                male_text.setTextColor(getResources().getColor(R.color.yescolor));
            } else if(initialGender.equalsIgnoreCase("Female")){
                female.setImageResource(R.drawable.profile_female_s);
                female_text.setTextColor(getResources().getColor(R.color.yescolor));
            }
        }

        iv_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is returned only through UserDetailEntity, and the result carries no
                // extras.
                UserDetailEntity.getInstance(TwoButtonDialog.this).setGender("Male");
                // The images and colours switch just before the activity closes, so the tapped
                // option appears selected as the dialog goes away.
                male.setImageResource(R.drawable.profile_male_s);
                male_text.setTextColor(getResources().getColor(R.color.yescolor));
                female.setImageResource(R.drawable.profile_female);
                female_text.setTextColor(getResources().getColor(R.color.text_grey_color));
                setResult(-1);
                finish();
                dialog.dismiss();
            }
        });
        iv_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailEntity.getInstance(TwoButtonDialog.this).setGender("Female");
                male.setImageResource(R.drawable.profile_male);
                male_text.setTextColor(getResources().getColor(R.color.text_grey_color));
                female.setImageResource(R.drawable.profile_female_s);
                female_text.setTextColor(getResources().getColor(R.color.yescolor));
                setResult(-1);
                finish();
                dialog.dismiss();
            }
        });

        // Back returns 0 and leaves the stored gender unchanged.
        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TwoButtonDialog.this.finish();
                setResult(0);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Builds the wheel dialog and prepares it for fromWhere, which must be non-null. For height,
     * weight and age the matching set-up method picks ranges and start indices and builds the
     * wheels. idealWeight builds them straight away, and any other value, such as a body part,
     * leaves them unbuilt for the caller.
     */
    private Dialog onCreateFillDataPromptDialog(String fromWhere) {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filluserdata_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);

        // These lookups assign the shared fields that mClick and the unit methods use, so
        // everything that touches them must run after this point.
        cancel = (TextView) dialog.findViewById(R.id.txtCancel);
        done = (TextView) dialog.findViewById(R.id.txtDone);
        unitHeaderLayout = (LinearLayout) dialog.findViewById(R.id.unitLayout);
        unitHeader1 = (TextView) dialog.findViewById(R.id.unit1);
        unitHeader2 = (TextView) dialog.findViewById(R.id.unit2);
        valueUnit1  = (TextView) dialog.findViewById(R.id.valueUnit1);
        valueUnit2  = (TextView) dialog.findViewById(R.id.valueUnit2);
        titleTextView = (TextView) dialog.findViewById(R.id.title);
        dialog_layout = (LinearLayout) dialog.findViewById(R.id.dialog_layout);

        value1 = (AbstractWheel) dialog.findViewById(R.id.value1);
        value2 = (AbstractWheel) dialog.findViewById(R.id.value2);

        // All four controls share mClick, which tells them apart by view id.
        cancel.setOnClickListener(mClick);
        done.setOnClickListener(mClick);
        unitHeader1.setOnClickListener(mClick);
        unitHeader2.setOnClickListener(mClick);
        // A tap on dialog_layout matches none of mClick's branches, so it does nothing.
        dialog_layout.setOnClickListener(mClick);

        System.out.println("<<<< two button dialog 0000 : "+fromWhere);
        if(fromWhere.equalsIgnoreCase("height")){
            onHeight();
        } else if(fromWhere.equalsIgnoreCase("weight")){
            onWeight();
        } else if(fromWhere.equalsIgnoreCase("age")){
            onAge();
        } else if(fromWhere.equalsIgnoreCase("idealWeight")){
            // idealWeight skips the unit set-up, so the wheels are built from the range fields and
            // start indices as they stand at this point.
            initforClock();
        }

        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TwoButtonDialog.this.finish();
                setResult(0);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Information dialog whose title and text come from the help topic. OK closes the activity.
     */
    private Dialog onCreateHelpPrompt() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.settings_help);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // The help dialog wraps its width instead of filling the screen.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        descView = (TextView) dialog.findViewById(R.id.desc);
        titleView = (TextView) dialog.findViewById(R.id.title);

        try{
            // The type is read again here. When the extra is missing, currentInfoTypes is null,
            // none of the branches run, and the layout's own text stays.
            currentInfoTypes=(infoTypes) getIntent().getSerializableExtra("currentInfoTypes");
        }catch (Exception e){
            System.out.println("<<<< onCreateDialog 1111 e : "+e);
            currentInfoTypes=infoTypes.lost_info;
        }

        // This branch also runs when the cast above failed, since the catch sets lost_info.
        if(currentInfoTypes==infoTypes.lost_info)
        {
            titleView.setText(getResources().getString(R.string.lost_title));
            descView.setText(getResources().getString(R.string.lost_desc));
        }
        else if(currentInfoTypes==infoTypes.light_info)
        {
            titleView.setText(getResources().getString(R.string.light_title));

            descView.setText(getResources().getString(R.string.light_desc));

        }
        else if(currentInfoTypes==infoTypes.gesture_info)
        {
            titleView.setText(getResources().getString(R.string.wrist_title));
            descView.setText(getResources().getString(R.string.wrist_desc));

        }
        else if(currentInfoTypes==infoTypes.time_info)
        {
            titleView.setText(getResources().getString(R.string.time_title1));
            descView.setText(getResources().getString(R.string.time_desc));

        }
        else if(currentInfoTypes==infoTypes.rem_info)
        {
            titleView.setText(getResources().getString(R.string.sedentry_title));
            descView.setText(getResources().getString(R.string.sedentry_desc));

        }
        else if(currentInfoTypes==infoTypes.message_info)
        {
            titleView.setText(getResources().getString(R.string.notifications_title));
            descView.setText(getResources().getString(R.string.notifications_desc));

        }
        else if(currentInfoTypes==infoTypes.sleep_info)
        {
            titleView.setText(getResources().getString(R.string.sleep_infohead));
            descView.setText(getResources().getString(R.string.sleep_info_descr));

        }
        else if(currentInfoTypes==infoTypes.autosleep_info)
        {
            titleView.setText(getResources().getString(R.string.auto_sleep_infohead));
            descView.setText(getResources().getString(R.string.auto_sleep_info_descr));

        }
        // txtOk is bound after the texts are set, and it is the only control wired in this layout.
        txtOk = (TextView) dialog.findViewById(R.id.txtOk);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This closes without setResult, so the caller receives the default
                // RESULT_CANCELED.
                finish();
            }
        });

        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TwoButtonDialog.this.finish();
                setResult(0);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Edits one nutrient target. The field is prefilled with the stored value, or with a share of
     * the profile's calories when that value is 0. Done parses the text and stores it on
     * UserDetailEntity before returning -1.
     */
    protected Dialog onCreateNutrientDialog() {
        // The three percentages add up to 100 and split the calories between carbs, protein and
        // fats.
        int PERCENT_CALORIE_CARBS = 45;
        int PERCENT_CALORIE_FATS = 20;
        int PERCENT_CALORIE_PROTEIN = 35;
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.editnutrientdialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        edit_name = (EditText) dialog.findViewById(R.id.edit_name);
        txtCancelName = (TextView) dialog.findViewById(R.id.txtCancel);
        txtDoneName = (TextView) dialog.findViewById(R.id.txtDone);
        txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);

        // The shares below are derived from this. With no calories stored it is 0, and every
        // computed share is 0.
        totalCalorieToConsume = UserDetailEntity.getInstance(this).getMycalories();

        // The integer arithmetic runs before the float conversion, so each share is truncated.
        // Dividing by 400 combines the percentage (divide by 100) with 4 kcal per gram, and 900
        // does the same with 9 kcal per gram. For 2000 kcal this gives 225 g carbs, 175 g protein
        // and 44 g fat (44.4 truncated).
        float carbs = totalCalorieToConsume * PERCENT_CALORIE_CARBS / 400;
        float protein = totalCalorieToConsume * PERCENT_CALORIE_PROTEIN / 400;
        float fats = totalCalorieToConsume * PERCENT_CALORIE_FATS / 900;
        // When the "nutriTypes" extra is missing the type is null, no branch runs, and the field
        // keeps the layout's text and hint.
        if(currentNutriTypes ==nutriTypes.Carbs)
        {
            txtTitle.setText("Input Carbs Value");

            edit_name.setHint("Enter Carbs");
            // A stored 0 is treated as unset, so the computed share is offered instead.
            if(UserDetailEntity.getInstance(this).getMycarbs()==0){
                edit_name.setText("" + (int) carbs);
            }else {
                edit_name.setText(""+UserDetailEntity.getInstance(this).getMycarbs());
            }
        }
        else if(currentNutriTypes ==nutriTypes.Fats)
        {
            txtTitle.setText("Input Fats Value");

            edit_name.setHint("Enter Fats");
            if(UserDetailEntity.getInstance(this).getMyfat()==0){
                edit_name.setText("" + (int) fats);
            }else {
                edit_name.setText(""+UserDetailEntity.getInstance(this).getMyfat());
            }
        }
        else if(currentNutriTypes ==nutriTypes.Protein)
        {
            txtTitle.setText("Input Proteins Value");

            edit_name.setHint("Enter Protein");
            if(UserDetailEntity.getInstance(this).getMyprotein()==0){
                edit_name.setText("" + (int) protein);
            }else {
                edit_name.setText(""+UserDetailEntity.getInstance(this).getMyprotein());
            }
        }
        else if(currentNutriTypes ==nutriTypes.Totalcalories)
        {
            txtTitle.setText("Enter your own calories");

            edit_name.setHint("Enter Calories");
            if(UserDetailEntity.getInstance(this).getMycalories()==0){
                // With no calories stored, the total from AppSharedData is shown instead.
                edit_name.setText("" + sharedData.getTotalCalories());
            }else {
                edit_name.setText(""+UserDetailEntity.getInstance(this).getMycalories());
            }
        }

        // Puts the cursor after the prefilled text.
        edit_name.setSelection(edit_name.getText().length());
        // Cancel returns 0 and finishes without dismissing the dialog.
        txtCancelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(0);
                finish();
            }
        });
        txtDoneName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only emptiness is checked here. The text must still parse as an int, or
                // Integer.parseInt throws NumberFormatException.
                if(!edit_name.getText().toString().equalsIgnoreCase("")){

                    // A null type matches no branch, so nothing is stored, but the activity still
                    // returns -1.
                    if(currentNutriTypes ==nutriTypes.Carbs)
                    {
                        UserDetailEntity.getInstance(TwoButtonDialog.this).setMycarbs(Integer.parseInt(edit_name.getText().toString()));
                    }
                    else if(currentNutriTypes ==nutriTypes.Fats)
                    {
                        UserDetailEntity.getInstance(TwoButtonDialog.this).setMyfat(Integer.parseInt(edit_name.getText().toString()));
                    }
                    else if(currentNutriTypes ==nutriTypes.Protein)
                    {
                        UserDetailEntity.getInstance(TwoButtonDialog.this).setMyprotein(Integer.parseInt(edit_name.getText().toString()));
                    }
                    else if(currentNutriTypes ==nutriTypes.Totalcalories)
                    {
                        // This replaces the stored calories, which the next nutrient dialog uses
                        // to compute its carb, protein and fat defaults.
                        UserDetailEntity.getInstance(TwoButtonDialog.this).setMycalories(Integer.parseInt(edit_name.getText().toString()));
                    }
                    setResult(-1);
                    finish();
                    dialog.dismiss();
                } else {
                    Toast.makeText(TwoButtonDialog.this, "Enter some value for the nutrient", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TwoButtonDialog.this.finish();
                setResult(0);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Edits a name either for a meal or for the profile, depending on from. Done refuses empty
     * text with a toast.
     */
    protected Dialog onCreateEditNameDialog() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.editname_dialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        edit_name = (EditText) dialog.findViewById(R.id.edit_name);
        txtCancelName = (TextView) dialog.findViewById(R.id.txtCancel);
        txtDoneName = (TextView) dialog.findViewById(R.id.txtDone);
        TextView titleLbl = (TextView) dialog.findViewById(R.id.txtTitle);
        // In "MyMeal" mode the field starts empty, the title comes from the "title" extra, and the
        // name returns in the "name" extra. Otherwise the profile name is edited in
        // UserDetailEntity and only -1 is returned.
        if(from.equalsIgnoreCase("MyMeal")){
            edit_name.setText("");
            titleLbl.setText(title);
        } else {
            edit_name.setText(UserDetailEntity.getInstance(this).getName());
        }
        // Places the cursor after the prefilled name, so typing appends to it.
        edit_name.setSelection(edit_name.getText().length());
        txtCancelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(0);
                finish();
            }
        });
        txtDoneName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the empty string is refused, so a name made of spaces passes.
                if(!edit_name.getText().toString().equalsIgnoreCase("")){
                    if(from.equalsIgnoreCase("MyMeal")){
                        Intent in = new Intent();
                        in.putExtra("name", edit_name.getText().toString());
                        // MyMeal returns the name to the caller and leaves the profile untouched.
                        setResult(-1, in);
                    } else {
                        // The profile path only sets the name on the singleton, and no database
                        // write happens here.
                        UserDetailEntity.getInstance(TwoButtonDialog.this).setName(edit_name.getText().toString());
                        setResult(-1);
                    }
                    finish();
                    dialog.dismiss();
                } else {
                    Toast.makeText(TwoButtonDialog.this, "Enter your name", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TwoButtonDialog.this.finish();
                setResult(0);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Radio list of activity levels. A pick stores the level on UserDetailEntity and in the static
     * activityLevel, returns -1 and closes.
     */
    protected Dialog onCreateActivityLevelDialog() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activitylevel_dialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        activity = (RadioGroup) dialog.findViewById(R.id.rg_activityLevel);
        sedentary = (RadioButton) dialog.findViewById(R.id.rb_sedentary);
        active = (RadioButton) dialog.findViewById(R.id.rb_active);
        lowActive = (RadioButton) dialog.findViewById(R.id.rb_lowActive);
        intenseActive = (RadioButton) dialog.findViewById(R.id.rb_intenseActive);

        initialActivity = getIntent().getStringExtra("activity");
        if(initialActivity != null){
            // The saved level is matched, ignoring case, against each button's displayed label
            // rather than against the strings stored below. No match leaves every button
            // unchecked.
            if(initialActivity.equalsIgnoreCase(sedentary.getText().toString())){
                sedentary.setChecked(true);
            } else if(initialActivity.equalsIgnoreCase(active.getText().toString())){
                active.setChecked(true);
            } else if(initialActivity.equalsIgnoreCase(lowActive.getText().toString())){
                lowActive.setChecked(true);
            } else if(initialActivity.equalsIgnoreCase(intenseActive.getText().toString())){
                intenseActive.setChecked(true);
            }
        }

        // The listener is attached after the preselection above, so checking the saved level does
        // not fire it and close the dialog. Any later selection saves and finishes at once.
        activity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The stored level follows the button id, not its label: rb_active stores
                // "Moderate" and rb_lowActive stores "Active".
                if(checkedId == sedentary.getId()){
                    activityLevel = "Sedentry";
                    // The second argument is a fixed string passed to setActivity_level as it is.
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setActivity_level(activityLevel,"LevelPrompt");
                    setResult(-1);
                    finish();
                    dialog.dismiss();
                } else if(checkedId == active.getId()){
                    activityLevel = "Moderate";
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setActivity_level(activityLevel,"LevelPrompt");
                    setResult(-1);
                    finish();
                    dialog.dismiss();
                } else if(checkedId == lowActive.getId()){
                    activityLevel = "Active";
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setActivity_level(activityLevel,"LevelPrompt");
                    setResult(-1);
                    finish();
                    dialog.dismiss();
                } else if(checkedId == intenseActive.getId()){
                    activityLevel = "Intense";
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setActivity_level(activityLevel,"LevelPrompt");
                    setResult(-1);
                    finish();
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TwoButtonDialog.this.finish();
                setResult(0);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Radio list of weekly weight targets. A pick stores the value and its unit on
     * UserDetailEntity, copies the value into weightPerWeek, returns -1 and finishes.
     */
    protected Dialog onCreateWeightperWeekDialog() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.weightperweek_dialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        weight = (RadioGroup) dialog.findViewById(R.id.rg_weight);
        one = (RadioButton) dialog.findViewById(R.id.rb_one);
        two = (RadioButton) dialog.findViewById(R.id.rb_two);
        three = (RadioButton) dialog.findViewById(R.id.rb_three);
        four = (RadioButton) dialog.findViewById(R.id.rb_four);

        // The options and the preselection follow the profile's weight unit, and any unit other
        // than kgUnit gets the pound values. Each pound option is the kilogram option times 2.2:
        // 0.25 to 0.55, 0.5 to 1.10, 0.75 to 1.65, 1 to 2.20.
        if(UserDetailEntity.getInstance(this).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)){
            // These labels are for display only. The listener below stores its own literal
            // strings, so the two lists must be kept in step.
            one.setText("0.25");
            two.setText("0.50");
            three.setText("0.75");
            four.setText("1");
            // The kilogram options 0.25, 0.5, 0.75 and 1 are exact in binary, so these equality
            // tests match a value parsed from "0.25", "0.50", "0.75" or "1".
            if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 0.25){
                one.setChecked(true);
            } else if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 0.5){
                two.setChecked(true);
            } else if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 0.75){
                three.setChecked(true);
            } else if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 1f){
                four.setChecked(true);
            }
        } else {
            one.setText("0.55");
            two.setText("1.10");
            three.setText("1.65");
            four.setText("2.20");
            // The pound options are compared as float literals, which equal what Float.parseFloat
            // stores below: Float.parseFloat("1.10") is 1.1f.
            if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 0.55f){
                one.setChecked(true);
            } else if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 1.1f){
                two.setChecked(true);
            } else if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 1.65f){
                three.setChecked(true);
            } else if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek() == 2.2f){
                four.setChecked(true);
            }
        }

        // This is attached after the preselection, so the initial setChecked does not save and
        // finish.
        weight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The unit is read again on every change, and any unit other than kgUnit is stored
                // as poundUnit.
                String weightUnit = UserDetailEntity.getInstance(TwoButtonDialog.this).getWeightunit();
                // Each branch pairs the value with its unit. For example, a pound profile that
                // picks the second option stores 1.1 together with poundUnit.
                if(checkedId == one.getId()){
                    if(weightUnit.equalsIgnoreCase(AppConstants.kgUnit)) {
                        weightPerWeek = "0.25";
                        weightUnit = AppConstants.kgUnit;
                    } else {
                        weightPerWeek = "0.55";
                        weightUnit = AppConstants.poundUnit;
                    }
                    // Parsing the literal gives 0.5f for "0.50" and 1.1f for "1.10", the same
                    // values the preselection above compares with.
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeek(Float.parseFloat(weightPerWeek));
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeekUnit(weightUnit);
                    setResult(-1);
                    finish();
                } else if(checkedId == two.getId()){
                    if(weightUnit.equalsIgnoreCase(AppConstants.kgUnit)) {
                        weightPerWeek = "0.50";
                        weightUnit = AppConstants.kgUnit;
                    } else {
                        weightPerWeek = "1.10";
                        weightUnit = AppConstants.poundUnit;
                    }
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeek(Float.parseFloat(weightPerWeek));
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeekUnit(weightUnit);
                    setResult(-1);
                    finish();
                } else if(checkedId == three.getId()){
                    if(weightUnit.equalsIgnoreCase(AppConstants.kgUnit)) {
                        weightPerWeek = "0.75";
                        weightUnit = AppConstants.kgUnit;
                    } else {
                        weightPerWeek = "1.65";
                        weightUnit = AppConstants.poundUnit;
                    }
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeek(Float.parseFloat(weightPerWeek));
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeekUnit(weightUnit);
                    setResult(-1);
                    finish();
                } else if(checkedId == four.getId()){
                    if(weightUnit.equalsIgnoreCase(AppConstants.kgUnit)) {
                        weightPerWeek = "1";
                        weightUnit = AppConstants.kgUnit;
                    } else {
                        weightPerWeek = "2.20";
                        weightUnit = AppConstants.poundUnit;
                    }
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeek(Float.parseFloat(weightPerWeek));
                    UserDetailEntity.getInstance(TwoButtonDialog.this).setTargetWeightPerWeekUnit(weightUnit);
                    setResult(-1);
                    finish();
                }

            }
        });
        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TwoButtonDialog.this.finish();
                setResult(0);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    private void onAge() {
        // Age uses a single wheel, so the unit toggle and the second wheel are hidden.
        unitHeaderLayout.setVisibility(View.GONE);
        value2.setVisibility(View.GONE);
        valueUnit2.setVisibility(View.GONE);
        valueUnit1.setText(getResources().getString(R.string.year));
        MIN_VALUE1 = 1;
        MAX_VALUE1 = 100;
        titleTextView.setText("Set your age");
        System.out.println("<<<< two button dialog 1111 : age 1 : "+getIntent().getIntExtra("age", 21));
        // The age defaults to 21 when no "age" extra is passed. The wheel starts at 1, so age 21
        // is index 20.
        int age = getIntent().getIntExtra("age", 21);
        System.out.println("<<<< two button dialog 1111 : age 1 : "+age);

        value1Default = age - 1;
        // Age does not call onUnitHeaderChange, so the wheel gets the 1 to 100 range set above.
        initforClock();
    }
    private void onWeight() {
        unitHeader1.setText(getResources().getString(R.string.weightkg));
        unitHeader2.setText(getResources().getString(R.string.weightlbs));
        value2.setVisibility(View.GONE);
        valueUnit2.setVisibility(View.GONE);
        valueUnit1.setText(getResources().getString(R.string.weightkg));
        // These values are replaced when onUnitHeaderChange runs below, by 30 to 200 for kilograms
        // or 70 to 440 for pounds.
        MIN_VALUE1 = 1;
        MAX_VALUE1 = 200;
        titleTextView.setText("Set your weight");

        // The cast drops any fraction, so 70.9 kg becomes 70.
        int weight = (int)UserDetailEntity.getWeight();
        // The stored unit picks the toggle side, and any unit other than kgUnit is shown in
        // pounds.
        String weightUnit = UserDetailEntity.getInstance(this).getWeightunit();

        if(weightUnit.equalsIgnoreCase(AppConstants.kgUnit)){
            onUnitHeaderChange(1);
        } else {
            onUnitHeaderChange(2);
        }

        // onUnitHeaderChange rebuilds the wheel at value1Default, so this second call is the one
        // that positions it. The call above runs before value1Default is set. The offsets equal
        // the wheel minimums: 70 kg gives index 40, and 154 lb gives index 84.
        if(weightUnit.equalsIgnoreCase(AppConstants.kgUnit)){
            value1Default = weight-30;
            onUnitHeaderChange(1);
        } else {
            value1Default = weight-70;
            onUnitHeaderChange(2);
        }
    }
    /**
     * Height uses either two wheels, feet and inches, or one centimetre wheel, depending on the
     * stored height unit.
     */
    private void onHeight() {
        unitHeader1.setText(getResources().getString(R.string.ft));
        unitHeader2.setText(getResources().getString(R.string.cm));
        valueUnit1.setText(getResources().getString(R.string.fts));
        valueUnit2.setText(getResources().getString(R.string.inch));
        // These ranges are replaced by onUnitHeaderChange below, which raises the feet minimum to
        // 1 and uses 1 to 260 for centimetres.
        MIN_VALUE1 = 0;
        MAX_VALUE1 = 8;
        MIN_VALUE2 = 0;
        MAX_VALUE2 = 12;
        titleTextView.setText("Set your height");
        // Any unit other than feetUnit is treated as centimetres.
        if(UserDetailEntity.getInstance(this).getHeightunit().equalsIgnoreCase(AppConstants.feetUnit)){
            // In feet mode the stored height is read as total inches, so 70 gives 5 ft 10 in.
            // onUnitHeaderChange makes the feet wheel start at 1, so index 4 shows 05. The inch
            // wheel starts at 0, so index 10 shows 10.
            int totalInch = (int)UserDetailEntity.getInstance(this).getHeight();
            int ft = totalInch/12;
            int inch = totalInch%12;
            value1Default = ft - 1;
            value2Default = inch;
            onUnitHeaderChange(1);
        } else {
            // In the other mode the stored height is used as centimetres on a wheel that starts at
            // 1, so 175 becomes index 174.
            int totalInch = (int)UserDetailEntity.getInstance(this).getHeight();
            value1Default = totalInch-1;
            onUnitHeaderChange(2);
        }
    }

    /**
     * Switches the unit toggle, sets selectedUnit and the ranges for from, then rebuilds both
     * wheels. The position comes back from value1Default and is not converted, so index 40 shows
     * 70 on the kg wheel and 110 on the pound wheel.
     */
    private void onUnitHeaderChange(int header) {
        // Header 1 is the left toggle: kilograms, feet and inches, or inches, depending on from.
        if(header == 1){
            selectedUnit = 1;
            unitHeader1.setTextColor(getResources().getColor(R.color.deep_white));
            unitHeader2.setTextColor(getResources().getColor(R.color.mevo_txt_color));
            unitHeader1.setBackgroundResource(R.drawable.toggle_left_s);
            unitHeader2.setBackgroundResource(R.drawable.toggle_right_us);
            // Kilograms cover 30 to 200, which is 171 entries, so index 40 shows 70.
            if(from.equalsIgnoreCase("weight") || from.equalsIgnoreCase("idealWeight")){
                valueUnit1.setText(getResources().getString(R.string.weightkg));
                MIN_VALUE1 = 30;
                MAX_VALUE1 = 200;
            } else if(from.equalsIgnoreCase("height")){
                valueUnit1.setText(getResources().getString(R.string.fts));
                valueUnit2.setText(getResources().getString(R.string.inch));
                // The inch wheel is shown again here, because the centimetre side hides it.
                value2.setVisibility(View.VISIBLE);
                valueUnit2.setVisibility(View.VISIBLE);
                MIN_VALUE1 = 1;
                MAX_VALUE1 = 8;
                MIN_VALUE2 = 0;
                MAX_VALUE2 = 12;
            } else if(from.equalsIgnoreCase("waist") || from.equalsIgnoreCase("chest") || from.equalsIgnoreCase("arms")|| from.equalsIgnoreCase("forearms")|| from.equalsIgnoreCase("shoulder") || from.equalsIgnoreCase("calves") || from.equalsIgnoreCase("thighs")){
                // Body measurements use one wheel: 1 to 50 inches here and 1 to 150 cm in the
                // other unit.
                valueUnit1.setText(getResources().getString(R.string.inch));
                valueUnit2.setVisibility(View.GONE);
                value2.setVisibility(View.GONE);
                valueUnit2.setVisibility(View.GONE);
                MIN_VALUE1 = 1;
                MAX_VALUE1 = 50;
                MIN_VALUE2 = 0;
                MAX_VALUE2 = 12;
            }
        } else {
            // Header 2 is the right toggle: pounds, or centimetres for height and for body
            // measurements.
            selectedUnit = 2;
            unitHeader2.setTextColor(getResources().getColor(R.color.deep_white));
            unitHeader1.setTextColor(getResources().getColor(R.color.mevo_txt_color));
            unitHeader1.setBackgroundResource(R.drawable.toggle_left_us);
            unitHeader2.setBackgroundResource(R.drawable.toggle_right_s);
            if(from.equalsIgnoreCase("weight") || from.equalsIgnoreCase("idealWeight")){
                valueUnit1.setText(getResources().getString(R.string.weightlbs));
                // Pounds cover 70 to 440, which is 371 entries, so index 0 shows 70.
                MIN_VALUE1 = 70;
                MAX_VALUE1 = 440;
            } else if(from.equalsIgnoreCase("height")){
                valueUnit1.setText(getResources().getString(R.string.cm));
                MIN_VALUE1 = 1;
                MAX_VALUE1 = 260;
                value2.setVisibility(View.GONE);
                valueUnit2.setVisibility(View.GONE);
            } else if(from.equalsIgnoreCase("waist") || from.equalsIgnoreCase("chest") || from.equalsIgnoreCase("arms")|| from.equalsIgnoreCase("forearms")|| from.equalsIgnoreCase("shoulder") || from.equalsIgnoreCase("calves") || from.equalsIgnoreCase("thighs")){
                valueUnit1.setText(getResources().getString(R.string.cm));
                valueUnit2.setVisibility(View.GONE);
                value2.setVisibility(View.GONE);
                valueUnit2.setVisibility(View.GONE);
                MIN_VALUE1 = 1;
                MAX_VALUE1 = 150;
                MIN_VALUE2 = 0;
                MAX_VALUE2 = 12;
            }
        }
        // Any from value not listed above keeps the previous ranges, and the wheels are rebuilt
        // with them.
        initforClock();
    }

    /**
     * The text colour and size are static fields of AbstractWheelTextAdapter, so they are shared
     * rather than set per wheel. They are assigned before the adapters below are created.
     */
    private void initforClock() {
        AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = R.color.text_clr;
        // Size 30 applies to every wheel adapter built after this point.
        AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 30;

        // "%02d" pads to two digits, so 5 shows as "05". With setCyclic the wheel wraps from its
        // maximum back to its minimum.
        value1.setViewAdapter(new NumericWheelAdapter(this, MIN_VALUE1, MAX_VALUE1, "%02d"));
        // A cyclic wheel lets the user scroll past the maximum straight to the minimum, for
        // example from 200 back to 30 kg.
        value1.setCyclic(true);
        value2.setViewAdapter(new NumericWheelAdapter(this, MIN_VALUE2, MAX_VALUE2, "%02d"));
        value2.setCyclic(true);

        // These are indices, not values: each default was computed as the value minus the wheel's
        // minimum.
        value1.setCurrentItem(value1Default);
        // value2 is positioned even when it is hidden, so it keeps its index for a later switch
        // back to feet and inches.
        value2.setCurrentItem(value2Default);

        // add listeners
        AbstractWheel[] listWheelMin = new AbstractWheel[]{value1, value2};

        // One listener instance is added to both wheels, so the flags it sets do not tell which
        // wheel moved.
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                timeScrolled = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;
            }
        };

        for (AbstractWheel hours : listWheelMin) {
            hours.addScrollingListener(scrollListener);
        }
    }

    /**
     * Handles Done for the body-measurement wheels. Each branch returns the value and unit in the
     * "Value" and "Unit" extras and saves the same pair in SettingSharedData under that body part.
     * Any other from value matches no branch and does nothing here.
     */
    private void onDoneClick() {
        System.out.println("<<<< values are 12345 : "+value1.getCurrentItem()+" selectedUnit "+selectedUnit+" from "+from);
        // finish() only marks the activity to close, so the SettingSharedData writes after it
        // still run in this call. Value is the index plus 1 because these wheels start at 1, so
        // index 31 gives "32". Unit is "inches" when the left header is selected and "cms"
        // otherwise.
        if(from.equalsIgnoreCase("chest")){
            Intent intent = new Intent();
            // Index 0 shows 1 on both the inch and the centimetre wheel, so the index plus 1 is
            // the shown value.
            intent.putExtra("Value",""+ (value1.getCurrentItem()+1));
            intent.putExtra("Unit",selectedUnit == 1 ? ""+"inches":""+"cms");
           setResult(-1, intent);
            finish();

            settingShared.setChestValue(""+ (value1.getCurrentItem()+1));
            settingShared.setChestUnit(selectedUnit == 1 ? ""+"inches":""+"cms");
        }else if(from.equalsIgnoreCase("arms")){
            // The remaining branches repeat the chest steps and differ only in which
            // SettingSharedData setters receive the pair.
            Intent intent = new Intent();
            intent.putExtra("Value",""+ (value1.getCurrentItem()+1));
            intent.putExtra("Unit",selectedUnit == 1 ? ""+"inches":""+"cms");
            setResult(-1, intent);
            finish();

            settingShared.setArmsValue(""+ (value1.getCurrentItem()+1));
            settingShared.setArmsUnit(selectedUnit == 1 ? ""+"inches":""+"cms");
        }else if(from.equalsIgnoreCase("forearms")){
            Intent intent = new Intent();
            intent.putExtra("Value",""+ (value1.getCurrentItem()+1));
            intent.putExtra("Unit",selectedUnit == 1 ? ""+"inches":""+"cms");
            setResult(-1, intent);
            finish();

            settingShared.setForeArmsValue(""+ (value1.getCurrentItem()+1));
            settingShared.setForeArmsUnit(selectedUnit == 1 ? ""+"inches":""+"cms");
        }else if(from.equalsIgnoreCase("thighs")){
            Intent intent = new Intent();
            intent.putExtra("Value",""+ (value1.getCurrentItem()+1));
            intent.putExtra("Unit",selectedUnit == 1 ? ""+"inches":""+"cms");
            setResult(-1, intent);
            finish();

            settingShared.setThighValue(""+ (value1.getCurrentItem()+1));
            settingShared.setThighUnit(selectedUnit == 1 ? ""+"inches":""+"cms");
        }else if(from.equalsIgnoreCase("shoulder")){
            Intent intent = new Intent();
            intent.putExtra("Value",""+ (value1.getCurrentItem()+1));
            intent.putExtra("Unit",selectedUnit == 1 ? ""+"inches":""+"cms");
            setResult(-1, intent);
            finish();

            settingShared.setshoulderValue(""+ (value1.getCurrentItem()+1));
            settingShared.setshoulderUnit(selectedUnit == 1 ? ""+"inches":""+"cms");
        }else if(from.equalsIgnoreCase("calves")){
            Intent intent = new Intent();
            intent.putExtra("Value",""+ (value1.getCurrentItem()+1));
            intent.putExtra("Unit",selectedUnit == 1 ? ""+"inches":""+"cms");
            setResult(-1, intent);
            finish();

            settingShared.setCalvesValue(""+ (value1.getCurrentItem()+1));
            settingShared.setCalvesUnit(selectedUnit == 1 ? ""+"inches":""+"cms");
        }
    }


    @Override
    public void onActivityResult(int requstCode, int responseCode, Intent data) {
        // Only the superclass behaviour runs, and results are not otherwise handled.
        super.onActivityResult(requstCode, responseCode, data);

    }
}
