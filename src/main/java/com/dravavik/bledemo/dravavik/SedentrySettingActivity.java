/*
 * Lets the user choose a sedentary reminder's start and end hour on two cyclic wheels and its days
 * on seven toggle buttons. On creation it parses any saved LongSit string from SettingSharedData,
 * then initforClock either restores those values or applies defaults. The _repeat array is the
 * state shared by the toggle clicks, the defaults, the restored days and the Done handler. On
 * Done, at least one day must be set; it then builds a LongSit, stores its string form, returns
 * the same values as result extras and marks the reminder as set in AppPreference.
 */
package com.dravavik.bledemo.dravavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelScrollListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.google.gson.Gson;
import com.ido.ble.protocol.model.LongSit;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

/**
 * Handles clicks only for the seven day toggles; Done, Cancel and the overlay image go through
 * mClick instead.
 */
public class SedentrySettingActivity extends AppCompatActivity implements View.OnClickListener{
  LinearLayout containerView;
  ImageView halfBlack;
  TextView cancel,done;
  /**
   * Index 0 is Monday through index 6 Sunday, matching the toggle order. The seven toggles and
   * this array are kept in step by onClick, the defaults and the saved days.
   */
  boolean[] _repeat=new boolean[7];
  ToggleButton toggle_mon, toggle_tue, toggle_wed, toggle_thu, toggle_fri, toggle_sat, toggle_sun ;
  /**
   * value1 is the start-hour wheel and value2 the end-hour wheel; what gets saved and returned is
   * the wheel's item index from getCurrentItem, not the text it displays.
   */
  AbstractWheel value1, value2;
  /**
   * Defaults to 15 and is replaced by the saved interval or by the result of request 207; it is
   * sent unchanged as the LongSit interval.
   */
  int duration=15;
  private boolean timeChanged = false;
  private boolean timeScrolled = false;

  /**
   * Filled by displayString with a comma-separated list of day names.
   */
  StringBuilder strToShow;
  private AppPreference appPreference;
  SettingSharedData settingData;
  /**
   * Stays null when nothing is saved or parsing fails, and initforClock uses that null to choose
   * the defaults.
   */
  LongSit savedSedentary;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Util.onActivityCreateSetTheme(this, this);
    setContentView(R.layout.sedentry_setting_activity);
    Utils.setstatusBarColor(R.color.mealplan_header_status, this);
    value1 = (AbstractWheel) findViewById(R.id.value1);
    value2 = (AbstractWheel) findViewById(R.id.value2);
    cancel=(TextView)findViewById(R.id.cancel);
    done=(TextView)findViewById(R.id.done);
    toggle_mon=(ToggleButton)findViewById(R.id.toggle_mon);
    toggle_tue=(ToggleButton)findViewById(R.id.toggle_tue);
    toggle_wed=(ToggleButton)findViewById(R.id.toggle_wed);
    toggle_thu=(ToggleButton)findViewById(R.id.toggle_thu);
    toggle_fri=(ToggleButton)findViewById(R.id.toggle_fri);
    toggle_sat=(ToggleButton)findViewById(R.id.toggle_sat);
    toggle_sun=(ToggleButton)findViewById(R.id.toggle_sun);
    containerView=(LinearLayout)findViewById(R.id.container);
    halfBlack=(ImageView)findViewById(R.id.halfBlack);
    toggle_mon.setOnClickListener(this);
    toggle_tue.setOnClickListener(this);
    toggle_wed.setOnClickListener(this);
    toggle_thu.setOnClickListener(this);
    toggle_fri.setOnClickListener(this);
    toggle_sat.setOnClickListener(this);
    toggle_sun.setOnClickListener(this);
    strToShow=new StringBuilder("");
    appPreference = AppPreference.getInstance(this);
    settingData=new SettingSharedData(this);
    MyLogger.println("<<<< finishing values at starting are 0000 : "+settingData.getSedentaryData());
    // An empty saved string means no reminder has been stored yet; the check calls
    // equalsIgnoreCase on the returned value, so it relies on getSedentaryData returning a
    // non-null string.
    if(!settingData.getSedentaryData().equalsIgnoreCase("")){
      try {
        MyLogger.println("<<<< finishing values at starting are 1111 : "+settingData.getSedentaryData());
        // The string parsed here is the one written by longSit.toString() in the Done handler. A
        // parse failure is only logged, so the screen falls back to defaults.
        savedSedentary = new Gson().fromJson(settingData.getSedentaryData(), LongSit.class);
      }catch (Exception e){
        MyLogger.println("<<<< finishing values at starting are  exeception : "+e);
      }

    }



    // halfBlack also routes to mClick, but mClick reacts only to the done and cancel ids, so a tap
    // on the overlay has no effect.
    done.setOnClickListener(mClick);
    cancel.setOnClickListener(mClick);
    halfBlack.setOnClickListener(mClick);
    // Has to run after savedSedentary is parsed, because it decides between restoring saved values
    // and applying defaults.
    initforClock();

  }
  View.OnClickListener mClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (id == done.getId()) {
        // A result of 0 means none of the seven days is set, for example when every toggle is off;
        // the toast is shown and the activity stays open.
        if(isAllTrue(_repeat)==0){
          Toast.makeText(SedentrySettingActivity.this, "Choose atleast one day for sedentary reminder", Toast.LENGTH_SHORT).show();
        }else {
          Intent returnIntent = new Intent();
          // The caller receives the raw values as extras, including the whole seven-element repeat
          // array.
          returnIntent.putExtra("duration", duration);
          returnIntent.putExtra("repeat", _repeat);
          returnIntent.putExtra("starting_hour", value1.getCurrentItem());
          returnIntent.putExtra("finishing_hour", value2.getCurrentItem());
          // The stored LongSit carries the same values as the extras, and its on/off flag is
          // always set to true here.
          LongSit longSit=new LongSit();
          longSit.setWeeks(_repeat);
          MyLogger.println("SYNERGYBAND>>>>>>>>>>bandcheck>>process>>>> clock_pack5=4= "+_repeat);
          longSit.setInterval(duration);
          longSit.setStartHour(value1.getCurrentItem());
          longSit.setOnOff(true);
          longSit.setEndHour(value2.getCurrentItem());
          settingData.setSedentaryData(longSit.toString());
          // The result is set before finish so the caller sees RESULT_OK along with the extras.
          setResult(Activity.RESULT_OK, returnIntent);
          appPreference.setSedentarySet(true);
          finish();
        }
      } else if (id == cancel.getId()) {
       // No result is set on this path, so the caller gets Android's default RESULT_CANCELED.
       finish();

      }
    }
  };
  private boolean connectionStatus = false;
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 207 is handled; if the extra is missing, duration falls back to 15.
    if(requestCode==207 && resultCode==Activity.RESULT_OK){
      duration = data.getIntExtra("duration", 15);

    }
  }

  @Override
  public void onBackPressed() {

    // Unlike Cancel, back press hides the overlay and sets RESULT_CANCELED explicitly before
    // finishing.
    halfBlack.setVisibility(View.GONE);
    setResult(RESULT_CANCELED);
    finish();
  }

  /**
   * Builds a seven-character string with '1' for each set day and '0' otherwise, in index order;
   * every switch case does the same thing. For example, Monday and Tuesday only gives "1100000".
   * The array must have at least seven elements.
   */
  private String getRepertAlarmStatus(boolean[] item) {
    String aaa = "";
    for (int i = 0; i < 7; i++) {
      switch (i) {
        case 0:
          if (item[i]) {
            aaa += "1";
          } else {
            aaa += "0";
          }
          break;
        case 1:
          if (item[i]) {
            aaa += "1";
          } else {
            aaa += "0";
          }
          break;
        case 2:
          if (item[i]) {
            aaa += "1";
          } else {
            aaa += "0";
          }
          break;
        case 3:
          if (item[i]) {
            aaa += "1";
          } else {
            aaa += "0";
          }
          break;
        case 4:
          if (item[i]) {
            aaa += "1";
          } else {
            aaa += "0";
          }
          break;
        case 5:
          if (item[i]) {
            aaa += "1";
          } else {
            aaa += "0";
          }
          break;
        case 6:
          if (item[i]) {
            aaa += "1";
          } else {
            aaa += "0";
          }
          break;
      }
    }
    MyLogger.println("Synergy repeat alarm string value " + aaa);
    return aaa;
  }

  boolean mServiceBound = false;

  private void initforClock() {
    // These are static fields on the adapter class, set before the two adapters below are built,
    // so they are shared beyond this screen.
    AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = R.color.text_clr;
    AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 30;


    // Both wheels use the same range from BandConnectionStatusImpl, and being cyclic they wrap
    // from the last value back to the first.
    value1.setViewAdapter(new NumericWheelAdapter(this, BandConnectionStatusImpl.longSeatMinValue(), BandConnectionStatusImpl.longSeatMaxValue(), "%02d"));
    value1.setCyclic(true);

    value2.setViewAdapter(new NumericWheelAdapter(this, BandConnectionStatusImpl.longSeatMinValue(), BandConnectionStatusImpl.longSeatMaxValue(), "%02d"));
    value2.setCyclic(true);

    // Defaults are item 8 on the start wheel, item 18 on the end wheel and all seven days on; each
    // toggle is checked together with its _repeat slot so the two stay in step.
    if(savedSedentary==null){
      value1.setCurrentItem(8);
      value2.setCurrentItem(18);
      toggle_mon.setChecked(true);
      _repeat[0]=true;
      toggle_tue.setChecked(true);
      _repeat[1]=true;
      toggle_wed.setChecked(true);
      _repeat[2]=true;
      toggle_thu.setChecked(true);
      _repeat[3]=true;
      toggle_fri.setChecked(true);
      _repeat[4]=true;
      toggle_sat.setChecked(true);
      _repeat[5]=true;
      toggle_sun.setChecked(true);
      _repeat[6]=true;
    }else {
      value1.setCurrentItem(savedSedentary.getStartHour());
      value2.setCurrentItem(savedSedentary.getEndHour());
      // _repeat now refers to the array returned by the saved object. displayString then checks
      // the toggles that match its true entries.
      _repeat=savedSedentary.getWeeks();
      duration=savedSedentary.getInterval();
      displayString(savedSedentary.getWeeks());
    }


    // Only the two flags are updated here; wheel positions are read directly when Done is pressed.
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
      public void onScrollingStarted(AbstractWheel wheel) {
        timeScrolled = true;
      }

      public void onScrollingFinished(AbstractWheel wheel) {
        timeScrolled = false;
        timeChanged = true;
        timeChanged = false;
      }
    };

    value1.addScrollingListener(scrolledListener);
    value2.addScrollingListener(scrolledListener);
  }

  @Override
  protected void onStart() {
    super.onStart();

    MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected ");
        // Set to true on every start, with no connection check.
        connectionStatus = true;

  }
  @Override
  protected void onStop() {
    super.onStop();

  }

  @Override
  public void onClick(View v) {
    // The cast assumes only the day toggles are registered with this listener.
    ToggleButton toggleButton=(ToggleButton)v;
    // The day comes from the toggle's "on" label, compared without case; a label matching none of
    // the seven names falls back to index 0, Monday.
    String selecetedDay=toggleButton.getTextOn().toString();
    int itemValue;
    if(selecetedDay.equalsIgnoreCase("MON")){
      itemValue=0;
    }else if(selecetedDay.equalsIgnoreCase("TUE")){
      itemValue=1;
    }else if(selecetedDay.equalsIgnoreCase("WED")){
      itemValue=2;
    }else if(selecetedDay.equalsIgnoreCase("THU")){
      itemValue=3;
    }else if(selecetedDay.equalsIgnoreCase("FRI")){
      itemValue=4;
    }else if(selecetedDay.equalsIgnoreCase("SAT")){
      itemValue=5;
    }else if(selecetedDay.equalsIgnoreCase("SUN")){
      itemValue=6;
    }else {
      itemValue=0;
    }
    // The toggle has already changed state when onClick runs, so the array copies its new checked
    // state.
    if (!toggleButton.isChecked()) {
      _repeat[itemValue] = false;
    } else {
      _repeat[itemValue] = true;
    }
       MyLogger.println("<<<< displayString 0000 a : " +_repeat[itemValue] +" << == >> "+itemValue);
  }

  /**
   * Builds a summary label, rebuilds strToShow and checks the toggles to match the given days. Its
   * return value is not used by initforClock.
   */
  private String displayString(boolean[] item) {
    MyLogger.println("<<<< displayString 0000 :  " +item);
    StringBuilder weekdayText = new StringBuilder("");
    StringBuilder weekendText = new StringBuilder("");
    if(strToShow.length()>0){
      strToShow.delete(0,strToShow.length()-1);
    }
    // All five weekdays together collapse into the single label "Weekdays" and are not added to
    // strToShow one by one.
    if (item[0] && item[1] && item[2] && item[3] && item[4]) {
      weekdayText.append("Weekdays");
      toggle_mon.setChecked(true);
      toggle_tue.setChecked(true);
      toggle_wed.setChecked(true);
      toggle_thu.setChecked(true);
      toggle_fri.setChecked(true);
    } else {
      if (item[0]) {
        weekdayText.append("Mon");
        strToShow.append("Mon, ");
        toggle_mon.setChecked(true);
      }
      if (item[1]) {
        weekdayText.append("Tue");
        strToShow.append("Tue, ");
        toggle_tue.setChecked(true);
      }
      if (item[2]) {
        weekdayText.append("Wed");
        strToShow.append("Wed, ");
        toggle_wed.setChecked(true);
      }
      if (item[3]) {
        weekdayText.append("Thu");
        strToShow.append("Thu, ");
        toggle_thu.setChecked(true);
      }
      if (item[4]) {
        weekdayText.append("Fri");
        strToShow.append("Fri, ");
        toggle_fri.setChecked(true);

      }
    }
    MyLogger.println("<<<< displayString 2222 :  " +weekdayText);
    // Both weekend days give "Weekends"; otherwise only one of Saturday or Sunday is used, and
    // Saturday is tested first.
    if (item[5] && item[6]) {
      weekendText.append("Weekends");
      toggle_sat.setChecked(true);
      toggle_sun.setChecked(true);
      strToShow.append("Sat, Sun, ");
    } else {
      if (item[5]) {
        weekendText.append("Sat");
        strToShow.append("Sat, ");
        toggle_sat.setChecked(true);
      } else if (item[6]) {
        weekendText.append("Sun");
        strToShow.append("Sun, ");
        toggle_sun.setChecked(true);
      } else {
        weekendText.append("");
      }
    }

    // Only the branch with a non-empty weekend label changes anything: it uses the weekend label
    // alone or appends it to the weekday label.
    if (weekendText.toString().equals("")) {
      if (weekdayText.toString().equals("")) {
      } else {
      }
    } else {
      if (weekdayText.toString().equals("")) {
        weekdayText = weekendText;
      } else {
        weekdayText.append(weekendText);
      }
    }
    MyLogger.println("<<<< displayString 3333 :  " +weekdayText);
     // With no day set, "Not Set" is appended and all seven toggles are cleared.
     if(isAllTrue(item)==0){
      weekdayText.append("Not Set");
      toggle_mon.setChecked(false);
      toggle_tue.setChecked(false);
      toggle_wed.setChecked(false);
      toggle_thu.setChecked(false);
      toggle_fri.setChecked(false);
      toggle_sat.setChecked(false);
      toggle_sun.setChecked(false);
    }

    // With all seven days set, the label is already "WeekdaysWeekends" at this point and becomes
    // "WeekdaysWeekendsEveryday".
    if (isAllTrue(item)==1) {
      MyLogger.println("<<<< displayString 4444 :  " +weekdayText);
      weekdayText.append("Everyday");
      toggle_mon.setChecked(true);
      toggle_tue.setChecked(true);
      toggle_wed.setChecked(true);
      toggle_thu.setChecked(true);
      toggle_fri.setChecked(true);
      toggle_sat.setChecked(true);
      toggle_sun.setChecked(true);
    }
    // Traced with all days set, the label is "WeekdaysWeekendsEveryday", so this test and the next
    // do not match and the final branch is taken.
    if(weekdayText.toString().equalsIgnoreCase("WeekdaysWeekends")){
      if(strToShow.length()>0){
        strToShow.delete(0,strToShow.length()-1);
      }
      strToShow.append("Mon,Tue, Wed, Thu, Fri, Sat, Sun");
      toggle_mon.setChecked(true);
      toggle_tue.setChecked(true);
      toggle_wed.setChecked(true);
      toggle_thu.setChecked(true);
      toggle_fri.setChecked(true);
      toggle_sat.setChecked(true);
      toggle_sun.setChecked(true);
    }else if(weekdayText.toString().equalsIgnoreCase("Weekdays")){
      if(strToShow.length()>0){
        strToShow.delete(0,strToShow.length()-1);
      }
      strToShow.append("Mon,Tue, Wed, Thu, Fri");
      toggle_mon.setChecked(true);
      toggle_tue.setChecked(true);
      toggle_wed.setChecked(true);
      toggle_thu.setChecked(true);
      toggle_fri.setChecked(true);
      toggle_sat.setChecked(false);
      toggle_sun.setChecked(false);
    }else {
       // Removes the character at length minus 2, which is the last comma. For example, "Mon, Wed,
       // " has length 10, the comma at index 8 is removed and "Mon, Wed " remains.
       if(strToShow.length()>1){
         MyLogger.println("<<<checking AlarmAdapter.onClick 0000 : " + strToShow.charAt(strToShow.length()-2));
         strToShow.deleteCharAt(strToShow.length()-2);
         MyLogger.println("<<<checking AlarmAdapter.onClick 1111 : " + strToShow.toString());
       }

    }
    return weekdayText.toString();
  }
  /**
   * Returns 0 when none of the first seven entries is true, 1 when all seven are, and 2 for any
   * mix; the Done handler and displayString branch on these codes.
   */
  public int isAllTrue(boolean[] item) {
    if (item[0] == false && item[1] == false && item[2] == false && item[3] == false && item[4] == false && item[5] == false && item[6] == false) {
      return 0;
    }
    if (item[0] && item[1] && item[2] && item[3] && item[4] && item[5] && item[6]) {
      return 1;
    } else {
      return 2;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }
}
