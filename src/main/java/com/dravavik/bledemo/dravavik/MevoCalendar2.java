/*
 * Drives a date picker that is bound to an existing layout: a repeating strip of month labels, a
 * strip of day numbers, daily/weekly/monthly mode buttons and four week buttons. Each selection is
 * reported to an IDateUpdater as a {start, end} pair of epoch seconds. Taps pass through one
 * shared click listener and two item listeners into setCurrentDate, setIndicatorSelection or
 * onWeekClicked. These read the static currentCalendar and the static AppConstants.CALENDAR_TYPE
 * and turn them into a range with getInitialTime. The static calendar is first created in
 * initializeView, so an instance must be constructed before anything reads it. The day adapter
 * shares the allDays list, so refilling that list and notifying the adapter is how the day strip
 * follows the chosen month.
 */
package com.dravavik.bledemo.dravavik;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.mainui.HorizontalListView;
import com.dravavik.dao.IDateUpdater;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class MevoCalendar2 {
	
	Activity activity;
	
	HorizontalListView monthListView,dayListView;
	
	LinearLayout dailyLayout, montlyLayout, weeklyLayout,calendarType;
	
	ImageView dailyIndicator, monthlyIndicator, weeklyIndicator;
	
	
	LinearLayout listHolder;
	
	LinearLayout calClickLayout;
	
	TextView title;
	
	TextView currentDate,todayDate, todayName;
	
	Animation in;
	
	Animation out;
	
	LinearLayout week1,week2,week3,week4, weekCatLayout;
	
	ImageView indicatorWeek1, indicatorWeek2, indicatorWeek3, indicatorWeek4;
	
	/**
	 * Shared by every instance and by the static getInitialTime. Each construction replaces it,
	 * and hour ranges (type 4) in getInitialTime move or replace it, so the instant the UI reads
	 * can change between calls.
	 */
	static Calendar currentCalendar;
	
	
	IDateUpdater updater;
	
	String labelName;
	
	DaysAdapter daysAdapter;
	
	MonthAdapter monthAdapter;
	
	String[] months = {"JAN","FEB","MAR","APR","MAY",
									"JUN","JUL","AUG","SEP","OCT",
								"NOV","DEC"};
	
	/**
	 * Length of the month at construction time; only used to size the first list of day labels.
	 */
	int maxDays = 30;
	
	/**
	 * Raw position in the endless month strip. It is not reduced modulo 12, so it can exceed 11.
	 * It starts at 0, which highlights the first label until a month is tapped.
	 */
	int currentMonth = 0;
	
	/**
	 * One-based day of month, compared with adapter position + 1 when highlighting.
	 */
	int currentDay = 1;
	
	/**
	 * Overwritten in initializeView with the year at construction; all month taps build dates from
	 * it.
	 */
	int startYear = 2014;
	
	/**
	 * When false, the shared listener ignores every tap, including the open/close toggle. Item
	 * taps on the two strips are not gated by it.
	 */
	boolean isClickable = false;
	
	/**
	 * The same list object the DaysAdapter displays, so changes to it show after
	 * notifyDataSetChanged.
	 */
	ArrayList<String> allDays = null;
	
	View.OnClickListener mClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The view IDs are compared in order, and the first match wins.
			if(isClickable){
				int id = v.getId();
				MyLogger.println("Inside click layout calendar");
				if(id == dailyLayout.getId()){
					setIndicatorSelection(1);
				}else if(id == weeklyLayout.getId()){
					setIndicatorSelection(2);
				}else if(id == montlyLayout.getId()){
					setIndicatorSelection(3);
				}else if(id == calClickLayout.getId()){
					isCalendarOpened = !isCalendarOpened;
					OpenCalendar(isCalendarOpened);
				}else if(id == week1.getId()){
					onWeekClicked(1);
				}else if (id == week2.getId()) {
					onWeekClicked(2);
				}else if (id == week3.getId()) {
					onWeekClicked(3);
				}else if (id == week4.getId()) {
					onWeekClicked(4);
				}
			}
		}
	};
	
	/**
	 * Starts false to match listHolder being hidden in initializeView. It is flipped only by a tap
	 * on calClickLayout.
	 */
	boolean isCalendarOpened = false;
	
	public MevoCalendar2(Activity activity, IDateUpdater updater, View v,String labelName,boolean isClickable) {
		this.activity = activity;
		this.updater = updater;
		this.labelName = labelName;
		this.isClickable = isClickable;
		// initializeView creates currentCalendar, so it must run before setCurrentDate.
		// setIndicatorSelection(1) inside it already reports one daily range, and setCurrentDate
		// then reports a second, so the updater hears twice during construction.
		initializeView(v);
		setCurrentDate(currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DATE));
	}
	
	/**
	 * Inflates a fresh calendar layout that is not attached to any parent. The constructor does
	 * not use it; callers pass their own view instead.
	 */
	public View getCalendarView(){
		return activity.getLayoutInflater().inflate(R.layout.calendar, null, false);
	}
	
	private void initializeView(View v){
		
		in = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_out_top);
		out = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_in_bottom);
		
		
		currentDate = (TextView) v.findViewById(R.id.tv_curntDate);
		todayDate = (TextView) v.findViewById(R.id.tv_today);
		todayName = (TextView) v.findViewById(R.id.tv_dayName);
		
		calClickLayout = (LinearLayout) v.findViewById(R.id.ln_calendarClickLayout);
		
		// for weeks
		week1 = (LinearLayout) v.findViewById(R.id.ln_week1);
		week2 = (LinearLayout) v.findViewById(R.id.ln_week2);
		week3 = (LinearLayout) v.findViewById(R.id.ln_week3);
		week4 = (LinearLayout) v.findViewById(R.id.ln_week4);
		
		week1.setOnClickListener(mClick);
		week2.setOnClickListener(mClick);
		week3.setOnClickListener(mClick);
		week4.setOnClickListener(mClick);
		
		indicatorWeek1 = (ImageView) v.findViewById(R.id.iv_week_indicator1);
		indicatorWeek2 = (ImageView) v.findViewById(R.id.iv_week_indicator2);
		indicatorWeek3 = (ImageView) v.findViewById(R.id.iv_week_indicator3);
		indicatorWeek4 = (ImageView) v.findViewById(R.id.iv_week_indicator4);
		
		listHolder = (LinearLayout) v.findViewById(R.id.ln_dateListHolder);
		// Hidden so the calendar starts closed, consistent with isCalendarOpened being false.
		listHolder.setVisibility(View.GONE);
		
		// setting the current value
		title = (TextView) v.findViewById(R.id.tv_cal_label);
		title.setText(labelName);
		
		MyLogger.println("Value of view are ==" + calClickLayout +"===" + todayDate);
		
		calClickLayout.setOnClickListener(mClick);
		
		// for list view data of month and Days
		currentCalendar = Calendar
				.getInstance();
		startYear = currentCalendar.get(Calendar.YEAR);

		// Must exist before getMaxDays, which adds to it without a null check.
		allDays = new ArrayList<String>();
		maxDays = getMaxDays(currentCalendar
				.get(Calendar.MONTH));
		// Relies on maxDays and allDays being filled just above.
		initView(v);
		
		// setting default values
		setIndicatorSelection(1);
		
	}
	/**
	 * Moves the shared calendar to the given month and day of startYear, updates the labels, and
	 * reports the range for the current CALENDAR_TYPE. The lenient Calendar rolls months past 11.
	 * For example, month 13, day 5 becomes 5 FEB of startYear + 1, and the header shows that year.
	 */
	private  void setCurrentDate(int month, int day){
		
		MyLogger.println("Current date time is == " + month + "==" + day);
		// The year is startYear, the year the calendar was created in.
		currentCalendar.set(startYear, month, day);
		
		Date date = new Date();
		date.setTime(currentCalendar.getTimeInMillis());
		
		todayDate.setText("" + day);
		todayName.setText(getDayName(currentCalendar.get(Calendar.DAY_OF_WEEK)));
		
		String todayDate = new SimpleDateFormat("mm yyyy").format(date);
		
		// After set, get(MONTH) returns a normalised value from 0 to 11, so getMonthName always
		// hits a case.
		String curntMonth = getMonthName(currentCalendar.get(Calendar.MONTH));
		
		int curntYear = currentCalendar.get(Calendar.YEAR);
		currentDate.setText(curntMonth + " " + curntYear);
		
		// The range type comes from the static AppConstants.CALENDAR_TYPE. Picking a date in
		// weekly mode therefore reports week 1 of that month, and in monthly mode the whole month.
		updater.refreshDate(getInitialTime(currentCalendar
				.getTimeInMillis(),AppConstants.CALENDAR_TYPE, 1,"NA"));
	}
	
	
	/**
	 * Like setCurrentDate, but it keeps currentDay, picks the year from the month, and leaves the
	 * day-number label untouched.
	 */
	private  void updateYear( int month){
	MyLogger.println("Current date time update is == " + month);
	// For example, month 0 to 10 gives addYear 0 (startYear), and month 11 gives addYear 1 (startYear + 1).
	// Larger months are rolled further by the lenient Calendar.
	int addYear = (month+1)/12;
	int currentYear = startYear+ addYear;
	currentCalendar.set(currentYear, month, currentDay);
	
	Date date = new Date();
	date.setTime(currentCalendar.getTimeInMillis());
	
	
	todayName.setText(getDayName(currentCalendar.get(Calendar.DAY_OF_WEEK)));
	
	String todayDate = new SimpleDateFormat("mm yyyy").format(date);
	
	String curntMonth = getMonthName(currentCalendar.get(Calendar.MONTH));
	
	int curntYear = currentCalendar.get(Calendar.YEAR);
	currentDate.setText(curntMonth + " " + curntYear);
	
	updater.refreshDate(getInitialTime(currentCalendar
			.getTimeInMillis(),AppConstants.CALENDAR_TYPE, 1,"NA"));
	
}
	
	/**
	 * Maps the DAY_OF_WEEK constants 1 to 7 to uppercase names. Any other value returns "Sunday"
	 * in mixed case.
	 */
	public static String getDayName(int dayofWeek) {
		String name = "Sunday";
		switch (dayofWeek) {
		case Calendar.SUNDAY:
			name = "SUNDAY";
			break;
		case Calendar.MONDAY:
			name = "MONDAY";
			break;
		case Calendar.TUESDAY:
			name = "TUESDAY";
			break;
		case Calendar.WEDNESDAY:
			name = "WEDNESDAY";
			break;
		case Calendar.THURSDAY:
			name = "THURSDAY";
			break;
		case Calendar.FRIDAY:
			name = "FRIDAY";
			break;
		case Calendar.SATURDAY:
			name = "SATURDAY";
			break;
		}
		return name;
	}
	
	/**
	 * Maps the DAY_OF_WEEK constants to three-letter names. Any other value returns "Sun".
	 */
	public static String getWeekDays(int dayofWeek) {
		String name = "Sun";
		switch (dayofWeek) {
		case Calendar.SUNDAY:
			name = "Sun";
			break;
		case Calendar.MONDAY:
			name = "Mon";
			break;
		case Calendar.TUESDAY:
			name = "Tue";
			break;
		case Calendar.WEDNESDAY:
			name = "Wed";
			break;
		case Calendar.THURSDAY:
			name = "Thu";
			break;
		case Calendar.FRIDAY:
			name = "Fri";
			break;
		case Calendar.SATURDAY:
			name = "Sat";
			break;
		}
		return name;
	}
	
	/**
	 * Maps 0 to 11 to the same uppercase abbreviations as the months array. Any other value
	 * returns "Jan".
	 */
	public static String getMonthName(int monthType){
		String month = "Jan";
		switch (monthType) {
		case Calendar.JANUARY:
			month = "JAN";
			break;
		case Calendar.FEBRUARY:
			month = "FEB";
			break;
		case Calendar.MARCH:
			month = "MAR";
			break;
		case Calendar.APRIL:
			month = "APR";
			break;
		case Calendar.MAY:
			month = "MAY";
			break;
		case Calendar.JUNE:
			month = "JUN";
			break;
		case Calendar.JULY:
			month = "JUL";
			break;
		case Calendar.AUGUST:
			month = "AUG";
			break;
		case Calendar.SEPTEMBER:
			month = "SEP";
			break;
		case Calendar.OCTOBER:
			month = "OCT";
			break;
		case Calendar.NOVEMBER:
			month = "NOV";
			break;
		case Calendar.DECEMBER:
			month = "DEC";
			break;
		default:
		}
		return month;

	}
	
	/**
	 * Sets MONTH on the shared calendar, keeping its year and day, and reads that month's length.
	 * It then refills allDays with labels " 1", " 2" and so on, and returns the count. The month
	 * click calls setCurrentDate with a clamped day first, so the calendar's day already fits the
	 * month when MONTH is set here.
	 */
	private int getMaxDays( int month){
		currentCalendar.set(Calendar.MONTH, month);
		int days = currentCalendar
				.getActualMaximum(Calendar.DAY_OF_MONTH);
		if(allDays != null)
			allDays.clear();
		
		for (int i = 1; i <= days; i++) {
			allDays.add(" " + i);
		}
		
		return days;
	}
	private void initView(View v){
		monthListView = (HorizontalListView) v.findViewById(R.id.hl_monthList);
		dayListView = (HorizontalListView) v.findViewById(R.id.hl_daysList);
		
		dailyLayout = (LinearLayout) v.findViewById(R.id.ln_dailyLayout);
		weeklyLayout = (LinearLayout) v.findViewById(R.id.ln_weeklyLayout);
		montlyLayout = (LinearLayout) v.findViewById(R.id.ln_monthlyLayout);
		
		calendarType = (LinearLayout) v.findViewById(R.id.ln_calendarTypeLayout);
		
		dailyIndicator = (ImageView) v.findViewById(R.id.iv_cal_indicator_daily);
		weeklyIndicator = (ImageView) v.findViewById(R.id.iv_cal_indicator_weekly);
		monthlyIndicator = (ImageView) v.findViewById(R.id.iv_cal_indicator_monthly);
		weekCatLayout = (LinearLayout) v.findViewById(R.id.ln_weekLayout);
		
		dailyLayout.setOnClickListener(mClick);
		weeklyLayout.setOnClickListener(mClick);
		montlyLayout.setOnClickListener(mClick);
		
		ArrayList<String> allMonths = new ArrayList<String>();
		allMonths.addAll(Arrays.asList(months));
		monthAdapter = new MonthAdapter(allMonths);
		monthListView.setAdapter(monthAdapter);
		
		if(allDays != null)
			allDays.clear();
		
		// Labels built here have no leading space, unlike those built by getMaxDays.
		for (int i = 1; i <= maxDays; i++) {
			allDays.add("" + i);
		}
		// The adapter keeps this list itself, not a copy, so later refills by getMaxDays appear
		// once it is notified.
		daysAdapter = new DaysAdapter(allDays);
		dayListView.setAdapter(daysAdapter);
		
		monthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In the endless strip the position can be 12 or more. For example, 13 shows FEB,
				// and startYear rolls to the next year when dates are set.
				currentMonth = position;
				Calendar monthStart = Calendar.getInstance();
				monthStart.set(startYear, position, 1);
				// The day is clamped to the new month's length. For example, with currentDay 31
				// and position 1 in a non-leap startYear, monthStart reports 28, so currentDay
				// becomes 28.
				currentDay = Math.min(currentDay, monthStart.getActualMaximum(Calendar.DAY_OF_MONTH));
				// Runs before getMaxDays so the calendar's day is already valid for the month that
				// getMaxDays then sets.
				setCurrentDate(currentMonth, currentDay);
				int val = getMaxDays(position);
				
				MyLogger.println("Iniside moth clicked arg==" + position+"==" + val + "==" +allDays.size());
				// refreshData reassigns the same list reference. The notify call is what redraws
				// the rows and moves the highlight.
				daysAdapter.refreshData(allDays);
				daysAdapter.notifyDataSetChanged();
				
				
				// The tag is the MonthViewHolder set in getView. Its colour changes at once, then
				// the notify redraws every row by currentMonth.
				MonthViewHolder hold = (MonthViewHolder) view.getTag();
				
				hold.monthName.setTextColor(activity.getResources().getColor(R.color.deep_white));
				monthAdapter.notifyDataSetChanged();
				monthListView.invalidate();
			}
			
			
		});
		
		dayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is day 1. The strip holds exactly the month's days, so the result is
				// always a valid date.
				currentDay = position+1;
				setCurrentDate(currentMonth, currentDay);
				daysAdapter.refreshData(allDays);
				daysAdapter.notifyDataSetChanged();
				dayListView.invalidate();
				
			}
		});
		
	}
	
	
	/**
	 * Button codes 1 (daily), 2 (weekly) and 3 (monthly) map to range types 1, 3 and 2 in
	 * getInitialTime. Any other code hides all three indicators and changes nothing else.
	 */
	private void setIndicatorSelection(int type){
		dailyIndicator.setVisibility(View.GONE);
		weeklyIndicator.setVisibility(View.GONE);
		monthlyIndicator.setVisibility(View.GONE);
		
		if(type == 1){
			dailyIndicator.setVisibility(View.VISIBLE);
			// Stored statically before the refresh, because later date and week taps read it to
			// choose their range.
			AppConstants.CALENDAR_TYPE = 1;
			updater.refreshDate(getInitialTime(currentCalendar
					.getTimeInMillis(),AppConstants.CALENDAR_TYPE, 1,"NA"));
			showDailyView();
		}else  if(type == 2){
			weeklyIndicator.setVisibility(View.VISIBLE);
			AppConstants.CALENDAR_TYPE = 3;
			// onWeekClicked also sets type 3, highlights week 1 and reports the first week of the
			// current month.
			onWeekClicked(1);
			showWeeklyView();
			
		}else if(type == 3){
			monthlyIndicator.setVisibility(View.VISIBLE);
			AppConstants.CALENDAR_TYPE = 2;
			updater.refreshDate(getInitialTime(currentCalendar
					.getTimeInMillis(),AppConstants.CALENDAR_TYPE, 1,"NA"));
			showMonthlyView();
		}
	}
	
	private void showDailyView(){
		monthListView.setVisibility(View.VISIBLE);
		dayListView.setVisibility(View.VISIBLE);
		weekCatLayout.setVisibility(View.GONE);  
	}
	
	private void showWeeklyView(){
		monthListView.setVisibility(View.VISIBLE);
		dayListView.setVisibility(View.GONE);
		weekCatLayout.setVisibility(View.VISIBLE);
	}
	
	private void showMonthlyView(){
		monthListView.setVisibility(View.VISIBLE);
		dayListView.setVisibility(View.GONE);
		weekCatLayout.setVisibility(View.GONE);
	}
	
	/**
	 * true shows both strips whatever the mode, plus the holder and mode bar, and tints the tap
	 * strip; false hides them and restores the transparent background. isCalendarOpened is not
	 * updated here, so the next tap toggles from the flag's own value.
	 */
	public void OpenCalendar(boolean type){
		if (type) {
			 monthListView.setVisibility(View.VISIBLE);
			 dayListView.setVisibility(View.VISIBLE);
			 calClickLayout.setBackgroundColor(activity.getResources().
					 getColor(R.color.white_tras_footer));
			 listHolder.setVisibility(View.VISIBLE);
			 calendarType.setVisibility(View.VISIBLE);
		 }
		 else{
			 monthListView.setVisibility(View.GONE);
			 dayListView.setVisibility(View.GONE);
			 listHolder.setVisibility(View.GONE);
			 
			 calClickLayout.setBackgroundResource(R.drawable.transp);
			 calendarType.setVisibility(View.GONE);
		 }
	}
	
	/**
	 * index 1 to 4 selects the week within the month currentCalendar points at; getInitialTime
	 * turns it into day ranges starting on days 1, 8, 15 and 22.
	 */
	private void onWeekClicked( int index){
		setInidcator(index);
		AppConstants.CALENDAR_TYPE = 3;
		updater.refreshDate(getInitialTime(currentCalendar
				.getTimeInMillis(),AppConstants.CALENDAR_TYPE, index,"NA"));
	}
	
	
	/**
	 * All four indicators are hidden first, so at most one shows. An index outside 1 to 4 leaves
	 * none visible.
	 */
	private void setInidcator(int index){
		setVisibility(indicatorWeek1, false);
		setVisibility(indicatorWeek2, false);
		setVisibility(indicatorWeek3, false);
		setVisibility(indicatorWeek4, false);
		
		int blueColor = Color.parseColor("#ffffff");
		
		switch (index) {
		case 1:
			setVisibility(indicatorWeek1, true);
			break;
		case 2:
			setVisibility(indicatorWeek2, true);
			break;
		case 3:
			setVisibility(indicatorWeek3, true);
			break;
		case 4:
			setVisibility(indicatorWeek4, true);
			break;
		}
		
	}
	
	private void setVisibility(View view, boolean type){
		if(type)
			view.setVisibility(View.VISIBLE);
		else 
			view.setVisibility(View.GONE);
	}
	
	/**
	 * Returns {start, end} in epoch seconds for type codes 1 (day), 13 (noon to noon), 2 (month),
	 * 3 (week of month), 12 (given month) and 4 (hour window). Any other code returns {0, 0}.
	 * MILLISECOND is never reset; the division at the end drops it.
	 */
	public static long[] getInitialTime(long time, int calendarType,
			int weekCategory,String from) {
		long[] dateTime = new long[2];
		Calendar myCalendar = Calendar.getInstance();
		myCalendar.setTimeInMillis(time);

		if (calendarType == 1) {
			// daily
			myCalendar.set(Calendar.HOUR_OF_DAY, 00);
			myCalendar.set(Calendar.MINUTE, 00);
			myCalendar.set(Calendar.SECOND, 00);

			dateTime[0] = myCalendar.getTimeInMillis();
			myCalendar.add(Calendar.DATE, 1);
			dateTime[1] = myCalendar.getTimeInMillis();

		} else if (calendarType == 13) {
			// noon of the previous day to noon of this day
			myCalendar.set(Calendar.HOUR_OF_DAY, 12);
			myCalendar.set(Calendar.MINUTE, 00);
			myCalendar.set(Calendar.SECOND, 00);
			myCalendar.add(Calendar.DATE, -1);

			dateTime[0] = myCalendar.getTimeInMillis();
			myCalendar.add(Calendar.DATE, 1);
			dateTime[1] = myCalendar.getTimeInMillis();

		} else if (calendarType == 2) {
			// monthly
			myCalendar.set(Calendar.DATE, 1);
			myCalendar.set(Calendar.HOUR_OF_DAY, 00);
			myCalendar.set(Calendar.MINUTE, 00);
			myCalendar.set(Calendar.SECOND, 00);

			dateTime[0] = myCalendar.getTimeInMillis();
			// The end is the start of this month's last day; range queries include their end.
			myCalendar.add(Calendar.DATE, myCalendar.getActualMaximum(Calendar.DATE)-1);
			dateTime[1] = myCalendar.getTimeInMillis();

		} else if (calendarType == 3) {
			// weekly, week category will be from 1 to 4
			if (weekCategory == 1) {
				myCalendar.set(Calendar.DATE, 01);
				myCalendar.set(Calendar.HOUR_OF_DAY, 00);
				myCalendar.set(Calendar.MINUTE, 00);
				myCalendar.set(Calendar.SECOND, 00);
			} else if (weekCategory == 2) {
				myCalendar.set(Calendar.DATE, 8);
				myCalendar.set(Calendar.HOUR_OF_DAY, 00);
				myCalendar.set(Calendar.MINUTE, 00);
				myCalendar.set(Calendar.SECOND, 00);
			} else if (weekCategory == 3) {
				myCalendar.set(Calendar.DATE, 15);
				myCalendar.set(Calendar.HOUR_OF_DAY, 00);
				myCalendar.set(Calendar.MINUTE, 00);
				myCalendar.set(Calendar.SECOND, 00);
			} else if (weekCategory == 4) {
				myCalendar.set(Calendar.DATE, 22);
				myCalendar.set(Calendar.HOUR_OF_DAY, 00);
				myCalendar.set(Calendar.MINUTE, 00);
				myCalendar.set(Calendar.SECOND, 00);
			}
			dateTime[0] = myCalendar.getTimeInMillis();
			MyLogger.println("<<<< datetime initial value is : "
					+ dateTime[0]);
			if(weekCategory == 4){
				// The last week runs from day 22 to this month's last day, so the end lands on
				// the start of that day.
				int remianDays = myCalendar.getActualMaximum(Calendar.DATE)-21;
				MyLogger.println("Maximu days in current month = " + remianDays);
				myCalendar.add(Calendar.DATE, remianDays-1);
				
			}else {
				myCalendar.add(Calendar.DATE, 7);
			}
			MyLogger.println("Maximu days in current month after = " + myCalendar.get(Calendar.DATE));
			dateTime[1] = myCalendar.getTimeInMillis();

		}else if(calendarType == 12){
			// weekCategory holds the month here
			myCalendar.set(Calendar.MONTH, weekCategory);
			myCalendar.set(Calendar.DATE, 01);
			myCalendar.set(Calendar.HOUR_OF_DAY, 00);
			myCalendar.set(Calendar.MINUTE, 00);
			myCalendar.set(Calendar.SECOND, 00);

			dateTime[0] = myCalendar.getTimeInMillis();
			MyLogger.println("<<<< datetime initial value is : "
					+ dateTime[0]);
			myCalendar.add(Calendar.DATE,  myCalendar.getActualMaximum(Calendar.DATE)-1);
			MyLogger.println("Maximu days in current month after = " + myCalendar.get(Calendar.DATE));
			dateTime[1] = myCalendar.getTimeInMillis();
		}
		else if(calendarType == 4){
			// hour range; weekCategory holds the hour (1-based) when not called from the graph
			if(from.equalsIgnoreCase("Graph"))
				currentCalendar.setTimeInMillis(time);
			else {
				currentCalendar = Calendar.getInstance();
				// For example, weekCategory 9 gives today 08:01 to 09:01, with the seconds taken
				// from the current moment.
				currentCalendar.set(Calendar.HOUR_OF_DAY, weekCategory-1);
			}
			MyLogger.println("Time here is ==before= " + currentCalendar.getTime().toGMTString() +
					"===" + weekCategory);
			MyLogger.println("Time here is ==after1= " + currentCalendar.getTime().toGMTString());
			currentCalendar.set(Calendar.MINUTE, 01);
			
			dateTime[0] = currentCalendar.getTimeInMillis();
			if(from.equalsIgnoreCase("Graph"))
				currentCalendar.add(Calendar.HOUR_OF_DAY, 3);
			else
				currentCalendar.add(Calendar.HOUR_OF_DAY, 1);
			MyLogger.println("Time here is ==after2= " + currentCalendar.getTime().toGMTString());
			MyLogger.println("Time here is ==after= " + currentCalendar.getTime().toGMTString());
			dateTime[1] = currentCalendar.getTimeInMillis();
		}
		
		
		// Integer division truncates to whole seconds.
		dateTime[0] = dateTime[0] / 1000;
		dateTime[1] = dateTime[1] / 1000;
		return dateTime;
	}
	
	/**
	 * Caches a row's views on the row via setTag, so recycled rows skip findViewById.
	 */
	static class MonthViewHolder{
		TextView monthName;
		ImageView monthIndicator;
	}
	
	static class DayViewHolder{
		TextView monthName;
		ImageView monthIndicator;
	}
	
	/**
	 * The count is Integer.MAX_VALUE, so the strip scrolls almost endlessly and labels repeat
	 * every twelve positions.
	 */
	class MonthAdapter extends BaseAdapter{
		ArrayList<String> month = new ArrayList<String>();
		LayoutInflater inflater = activity.getLayoutInflater();
		
		public MonthAdapter(ArrayList<String> month) {
			this.month = month;
		}
		
		public void refreshData(ArrayList<String> month) {
			this.month = month;
		}
		
		@Override
		public int getCount() {
			// endless list, items repeat through the months
			return Integer.MAX_VALUE;  
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MonthViewHolder mHolder;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.calendar_day_format, parent, false);
				mHolder = new MonthViewHolder();	
				mHolder.monthName = (TextView) convertView.findViewById(R.id.rowTextView);
				mHolder.monthIndicator = (ImageView) convertView.findViewById(R.id.iv_selectedDay);
				convertView.setTag(mHolder);
			}else {
				mHolder = (MonthViewHolder) convertView.getTag();
			}
			
			// Compares the raw position, so only the exact tapped cell is highlighted, not the
			// same month in other cycles.
			if(position == currentMonth){
				MyLogger.println("Value month are = " + mHolder +"===");
				mHolder.monthName.setTextColor(activity.getResources().getColor(R.color.deep_white));
				mHolder.monthIndicator.setVisibility(View.VISIBLE);
			}else {
				mHolder.monthName.setTextColor(activity.getResources().getColor(R.color.deep_grey));
				mHolder.monthIndicator.setVisibility(View.GONE);
			}
			
			
			 // Wraps the position onto the list; for example, 13 % 12 = 1 gives "FEB".
			 mHolder.monthName.setText(month.get(position%month.size()));
			return convertView;
		}
		
	}
	
	class DaysAdapter extends BaseAdapter{
		ArrayList<String> days = new ArrayList<String>();
		LayoutInflater inflater = activity.getLayoutInflater();
		
		public DaysAdapter(ArrayList<String> days) {
			this.days = days;
		}
		
		public void refreshData(ArrayList<String> days) {
			this.days = days;
		}
		
		@Override
		public int getCount() {
			return days.size();  
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DayViewHolder mHolder;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.calendar_day_format, parent, false);
				mHolder = new DayViewHolder();	
				mHolder.monthName = (TextView) convertView.findViewById(R.id.rowTextView);
				mHolder.monthIndicator = (ImageView) convertView.findViewById(R.id.iv_selectedDay);
				convertView.setTag(mHolder);
			}else {
				mHolder = (DayViewHolder) convertView.getTag();
			}
			
			// The highlight follows currentDay, one-based, against the zero-based position.
			if((position+1) == currentDay){
				mHolder.monthIndicator.setVisibility(View.VISIBLE);
				mHolder.monthName.setTextColor(activity.getResources().getColor(R.color.deep_white));
			}else {
				mHolder.monthIndicator.setVisibility(View.GONE);
				mHolder.monthName.setTextColor(activity.getResources().getColor(R.color.deep_grey));
			}
			
			mHolder.monthName.setText(days.get(position));
			return convertView;
		}
		
	}

}
