/*
 * Stores reminder rows through ReminderDaoImpl and schedules exact wake-up alarms for the water,
 * green tea and coffee types. Writes run validateReminderData first, which derives hour, minute
 * and date fields from the millisecond times and fills null text fields. The bean is then inserted
 * or updated and passed to setAlarm. Read methods do the reverse: they rebuild starttimemillis and
 * endtimemillis from the stored hour, minute and date fields, and attach each type's interval in
 * minutes from the shared ReminderPreference. setAlarm uses the row _id as the PendingIntent
 * request code, so it must run after the row exists and _id is known. Enable and disable calls
 * change the preference or row status before rows are reloaded and rescheduled, so setAlarm sees
 * the new flags.
 */
package com.dravavik.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dravavik.Utility;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * Each instance keeps a context, a DAO built from it and a lazily fetched AlarmManager. Status
 * flags and intervals come from the ReminderPreference singleton, so every instance reads the same
 * settings.
 */
public class ReminderTracker {
	
	 /**
	  * Module type codes compared against remindermodtype. enableDisableReminderModule switches on
	  * the literals 2, 21 and 22, which must stay equal to WATER, GREENTEA and COFFEE.
	  */
	 public static final int WATER = 2;
	 public static final int CALORIE_TRACKER = 1;
	 public static final int MEALPLAN = 3; //meal plan 
	 public static final int WORKOUT = 4;
	 public static final int WEIGHT_TRACKER = 5;
	 public static final int STEPS = 6;
     public static final int STEPS_COPMPLETEDAILY = 7;
     public static final int STEPS_CONGRATS = 8;
     
    

     
     /**
      * Sub-type codes continue the numbering after the module codes, so every code declared here
      * is distinct from every other.
      */
     public static final int CALORIE_BREAKFAST = 9;
	 public static final int CALORIE_LUNCH = 10;
	 public static final int CALORIE_DINNER = 11;
	 public static final int CALORIE_SNACKS = 12;
	 public static final int CALORIE_BEVERAGES = 13;

     public static final int MEALPLAN_BREAKFAST = 14;
     public static final int MEALPLAN_LUNCH = 15;
    public static final int MEALPLAN_DINNER = 16;
    public static final int MEALPLAN_SNACKS = 17;

    public static final long TIMESTAMPMON = 1463400000000l;
    public static final long TIMESTAMPTUE = 1463486400000l;
    public static final long TIMESTAMPWED = 1463572800000l;
    public static final long TIMESTAMPTHU = 1463659200000l;
    public static final long TIMESTAMPFRI = 1463745600000l;
    public static final long TIMESTAMPSAT = 1463832000000l;
    public static final long TIMESTAMPSUN = 1463313600000l;


    /**
     * Weather codes continue the same numbering after the meal plan sub-types.
     */
    public static final int WEATHER_NOTIFICATION = 18;
    public static final int WEATHER_MORNING = 19;
    public static final int WEATHER_EVENING = 20;


    /**
     * Together with WATER, these are the only types that setAlarm schedules; beans of any other
     * type fall through it and get null back.
     */
    public static final int GREENTEA = 21;
    public static final int COFFEE = 22;




	 
	 /**
	  * validateReminderData writes the literal "daily", which equals this constant, into a null
	  * reminder_isrepeat.
	  */
	 public static final String DAILY = "daily";
	 public static final String WEEKLY = "weekly";
	
	
	/**
	 * Created once in the constructor from the same context. All reads and writes in this class go
	 * through it.
	 */
	private ReminderDaoImpl reminderDao;
	private Context mContext;
    /**
     * Fetched from the context on first use in setAlarm or setAlarmForService, then reused by
     * later calls on this instance.
     */
    AlarmManager alarmManager=null;

	
	public ReminderTracker(Context context){
		mContext = context;
		reminderDao = new ReminderDaoImpl(mContext);
	}
	
	/**
	 * Set reminder
	 * @param reminderList
	 */

	
	public void setReminder(ArrayList<ReminderBean> reminderList){
		// Items are validated, inserted and scheduled one at a time, in list order. Unlike the
		// single-item overload, _id is not reloaded after the insert, so setAlarm uses whatever
		// _id each bean already carries as its request code.
		for(int i = 0; i < reminderList.size(); i++){
			ReminderBean reminderItem = reminderList.get(i);
			reminderItem = validateReminderData(reminderItem);//validate data
            MyLogger.println("1989Reminder time = " + reminderItem.starttimemillis + " type = " + reminderItem.remindersubmodtype);
			reminderDao.insertReminderList(reminderItem);
			setAlarm(reminderItem);
		}
		
	}

	/**
	 * Validation must run before the insert so that the derived hour, minute and default fields
	 * are what gets stored.
	 */
	public void setReminder(ReminderBean reminderItem){
		reminderItem = validateReminderData(reminderItem);//validate data
		reminderDao.insertReminderList(reminderItem);
		// The list is read after the insert, so its last row is the one just added. Only that
		// row's request code gets the new item's time; the other rows keep their own alarms.
		ArrayList<ReminderBean> list = getReminderListByModuleSubmodule(reminderItem.remindermodtype , reminderItem.remindersubmodtype);
		// If the query returns no rows, no alarm is set, although the insert has already happened.
		if(list.size() > 0){
			reminderItem._id = list.get(list.size() - 1)._id;
			setAlarm(reminderItem);
		}
		
	}
	
	public void updateReminder(ReminderBean reminderItem){
		reminderItem = validateReminderData(reminderItem);//validate data
	}

	/**
	 * Delegates directly to the DAO lookup by primary key, without the time rebuilding that the
	 * list methods perform.
	 */
	public ReminderBean getReminderDetailById(long _id){
		return reminderDao.getReminderDetail(_id);

	}

	/**
	 * month and year are passed to the DAO unchanged; the filtering by time happens there.
	 */
	public ArrayList<ReminderBean> getReminderList(int month, int year){
        MyLogger.println("147 setCalenderHere Service Time seconds getReminderList: "+month +"  "+ year);
		return reminderDao.getReminderDetailByTime(month, year);
	}

	public ArrayList<ReminderBean> getReminderListGetLog(){
        MyLogger.println("147 setCalenderHere Service Time seconds getReminderList");
        return reminderDao.getAllReminderLogs();
    }

	/**
	 * For each row, this attaches the type's interval from preferences and rebuilds both times
	 * from the stored fields. Start is today at reminderhour:reminderminute, except for workouts,
	 * which use their stored start date. End is the stored end date at the same hour and minute.
	 * Only hour and minute are set, so the seconds and milliseconds of the current moment carry
	 * over. For example, a row with 8 and 30 read at 14:12:41 gets a start of today 08:30:41.
	 */
	public ArrayList<ReminderBean> getReminderListByModule(int modbuleType){
		ArrayList<ReminderBean> list =  reminderDao.getReminderDetailByModule(modbuleType);
		
		for(int i=0; i<list.size(); i++){
			
			if(modbuleType==WATER){
				// One preference value serves every water row, so all of them report the same
				// interval in minutes.
				list.get(i).waterhours =ReminderPreference.getInstance(mContext).getwaterhours();
			}

            if(modbuleType==GREENTEA){
                list.get(i).greenteahours = ReminderPreference.getInstance(mContext).getgreenTeahours();
            }


            if(modbuleType==COFFEE){
                list.get(i).coffeehours = ReminderPreference.getInstance(mContext).getCoffeehours();
            }
			
		Calendar cal1 = Calendar.getInstance();
    	cal1.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
    	cal1.set(Calendar.MINUTE, list.get(i).reminderminute);
    	// Only workouts get their stored start date, the rest are placed on today.
    	if(list.get(i).remindermodtype == WORKOUT){
    		// MONTH is zero-based. validateReminderData stores cal.get(Calendar.MONTH), so the
    		// value round-trips without an offset.
    		cal1.set(Calendar.DAY_OF_MONTH, list.get(i).reminderstartday);
        	cal1.set(Calendar.MONTH, list.get(i).reminderstartmonth);
        	cal1.set(Calendar.YEAR, list.get(i).reminderstartyear);
    	} 	
    	

		list.get(i).starttimemillis = cal1.getTimeInMillis();
		
		// End fields are applied as stored. Calendar is lenient by default, so out-of-range day or
		// month values roll over instead of throwing.
		Calendar cal2 = Calendar.getInstance();
    	cal2.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
    	cal2.set(Calendar.MINUTE, list.get(i).reminderminute);
            cal2.set(Calendar.DAY_OF_MONTH, list.get(i).reminderendday);
            cal2.set(Calendar.MONTH, list.get(i).reminderendmonth);
            cal2.set(Calendar.YEAR, list.get(i).reminderendyear);
    	
		
		list.get(i).endtimemillis = cal2.getTimeInMillis();
		
		
		}
		
		// Only workout lists are ordered, earliest start first. Long.compare avoids the overflow
		// that subtracting two long values could cause.
		if(modbuleType == WORKOUT){
		Collections.sort(list, new Comparator<ReminderBean>(){

			@Override
			public int compare(ReminderBean o1, ReminderBean o2) {
				return Long.compare(o1.starttimemillis, o2.starttimemillis);
			}
			
	    });
		}
		
		return list;
	}

    /**************************************************************************
     * Function          : getReminderListByModuleSubmodule
     * Description       : Method to get the reminder details of a particular submodule
     *************************************************************************/
    public ArrayList<ReminderBean> getReminderListByModuleSubmodule(int modbuleType, int submoduleType) {
        // Same rebuilding as getReminderListByModule, limited to one sub-type. The single-item
        // setReminder takes the last row of this list as the newly inserted one.
        ArrayList<ReminderBean> list = reminderDao.getReminderDetailBySubModule(modbuleType, submoduleType);
        for (int i = 0; i < list.size(); i++) {
            if (modbuleType == WATER) {
                list.get(i).waterhours = ReminderPreference.getInstance(mContext).getwaterhours();
            }

            if(modbuleType == GREENTEA) {
                list.get(i).greenteahours = ReminderPreference.getInstance(mContext).getgreenTeahours();
            }

            if(modbuleType == COFFEE) {
                list.get(i).coffeehours = ReminderPreference.getInstance(mContext).getCoffeehours();
            }

            Calendar cal1 = Calendar.getInstance();
            cal1.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
            cal1.set(Calendar.MINUTE, list.get(i).reminderminute);

            // Only workout rows have stored start dates. Every other row is placed on today at its
            // stored hour and minute.
            if (list.get(i).remindermodtype == WORKOUT) {
                cal1.set(Calendar.DAY_OF_MONTH, list.get(i).reminderstartday);
                cal1.set(Calendar.MONTH, list.get(i).reminderstartmonth);
                cal1.set(Calendar.YEAR, list.get(i).reminderstartyear);
            }
            list.get(i).starttimemillis = cal1.getTimeInMillis();

            Calendar cal2 = Calendar.getInstance();
            cal2.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
            cal2.set(Calendar.MINUTE, list.get(i).reminderminute);
            cal2.set(Calendar.DAY_OF_MONTH, list.get(i).reminderendday);
            cal2.set(Calendar.MONTH, list.get(i).reminderendmonth);
            cal2.set(Calendar.YEAR, list.get(i).reminderendyear);
            list.get(i).endtimemillis = cal2.getTimeInMillis();
        }
        // Workout rows are sorted by their rebuilt start time, so the order depends on the start
        // date fields as well as on hour and minute.
        if (modbuleType == WORKOUT) {
            Collections.sort(list, new Comparator<ReminderBean>() {
                @Override
                public int compare(ReminderBean o1, ReminderBean o2) {
                    return Long.compare(o1.starttimemillis, o2.starttimemillis);
                }

            });
        }
        return list;
    }
	
	/**
	 * Loads every row regardless of type, so the interval to attach is chosen per row from
	 * remindermodtype instead of from a parameter.
	 */
	public ArrayList<ReminderBean> getReminderList(){
		ArrayList<ReminderBean> list =  reminderDao.getAllReminderLogs();
		
		for(int i=0; i<list.size(); i++){
			
			// Each matching row gets the single shared preference interval for its type, exactly
			// as in the module queries.
			if(list.get(i).remindermodtype==WATER){
				list.get(i).waterhours =ReminderPreference.getInstance(mContext).getwaterhours();
			}

            if(list.get(i).remindermodtype==GREENTEA){
                list.get(i).greenteahours = ReminderPreference.getInstance(mContext).getgreenTeahours();
            }


            if(list.get(i).remindermodtype==COFFEE){
                list.get(i).coffeehours = ReminderPreference.getInstance(mContext).getCoffeehours();
            }
			
		// The start time is rebuilt the same way as in the module queries, with seconds and
		// milliseconds taken from the current moment.
		Calendar cal1 = Calendar.getInstance();
    	cal1.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
    	cal1.set(Calendar.MINUTE, list.get(i).reminderminute);
    	if(list.get(i).remindermodtype == WORKOUT){
    		cal1.set(Calendar.DAY_OF_MONTH, list.get(i).reminderstartday);
        	cal1.set(Calendar.MONTH, list.get(i).reminderstartmonth);
        	cal1.set(Calendar.YEAR, list.get(i).reminderstartyear);
    	} 	
    	

		list.get(i).starttimemillis = cal1.getTimeInMillis();
		
		// Here endtimemillis is today at the reminder hour and minute. The end date fields are not
		// applied, unlike in the module queries.
		Calendar cal2 = Calendar.getInstance();
    	cal2.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
    	cal2.set(Calendar.MINUTE, list.get(i).reminderminute);
    	
    	
		
		list.get(i).endtimemillis = cal2.getTimeInMillis();
		
		
		}
		return list;
	}
	
	/**
	 * Mutates the bean it is given and returns that same bean. Fields are derived only from
	 * positive millisecond values, so a zero start or end leaves the existing fields unchanged.
	 * For example, a start whose local time is 07:45 sets reminderhour 7 and reminderminute 45.
	 */
	private ReminderBean validateReminderData(ReminderBean reminderItem){

		if(reminderItem.starttimemillis>0){
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(reminderItem.starttimemillis);
			 // Only workouts keep a start date, because the read methods place every other type on
			 // today.
			 if(reminderItem.remindermodtype == WORKOUT){
				 reminderItem.reminderstartday = cal.get(Calendar.DAY_OF_MONTH);
    			 reminderItem.reminderstartmonth = cal.get(Calendar.MONTH);
    			 reminderItem.reminderstartyear = cal.get(Calendar.YEAR);
    		 }
    		 reminderItem.reminderhour =  cal.get(Calendar.HOUR_OF_DAY);
    		 reminderItem.reminderminute = cal.get(Calendar.MINUTE);

            MyLogger.println("1989Reminder time tracker = " + reminderItem.starttimemillis + " type = "
                    + reminderItem.remindersubmodtype);
            MyLogger.println("1989Reminder time = " + reminderItem.reminderhour + " minute = " + reminderItem.reminderminute);
			
		}
		
		// End date fields come from endtimemillis in local time, with MONTH zero-based, and are
		// reapplied by the read methods.
		if(reminderItem.endtimemillis>0){
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(reminderItem.endtimemillis);
			 
    			 reminderItem.reminderendday = cal.get(Calendar.DAY_OF_MONTH);
    			 reminderItem.reminderendmonth = cal.get(Calendar.MONTH);
    			 reminderItem.reminderendyear = cal.get(Calendar.YEAR);
			
		}

		// Null text fields get placeholder defaults before the bean reaches the DAO.
		if(reminderItem.userid == null){
			reminderItem.userid = "NA";
		}
		
		if(reminderItem.reminderdays == null){
			reminderItem.reminderdays = "NA";
		}
		
		if(reminderItem.reminder_isrepeat == null){
			reminderItem.reminder_isrepeat = "daily";
		}
		
		return reminderItem;
	}
	
	/**
	 * For water, green tea and coffee, this saves the new interval to preferences and reuses the
	 * first existing row's _id. The start is set to now plus the interval. For example, waterhours
	 * 90 splits into 1 hour and 30 minutes, so a call at 23:10 gives a start of 00:40 the next
	 * day. Hour and minute are then re-derived, the row is updated, and setAlarm reschedules under
	 * that _id.
	 */
	public void updateReminderTIme(ReminderBean reminderItem){
		ArrayList<ReminderBean> list = null;
		Calendar cal = Calendar.getInstance();
		if(reminderItem.remindermodtype == WATER){
			ReminderPreference.getInstance(mContext).setwaterhours(reminderItem.waterhours);
			// The list is read only for the first row's _id. If no row exists, reminderItem keeps
			// the _id it arrived with.
			list = getReminderListByModule(WATER);
			ReminderBean weatrebean = null;
			if(list != null && list.size()>0){
				weatrebean = list.get(0);
				list.clear();
			}
			
	    	  // The interval is stored in minutes: 90 gives 1 hour and 30 minutes, and 45 gives 0
	    	  // hours and 45 minutes.
	    	  int hours = reminderItem.waterhours / 60; //since both are ints, you get an int
			  int minutes = reminderItem.waterhours % 60;
			
	    	  // Calendar.add carries any overflow into the larger fields, so a time past midnight
	    	  // moves onto the next date.
	    	  cal.add(Calendar.HOUR_OF_DAY, hours);
			  cal.add(Calendar.MINUTE, minutes);
			
			if(weatrebean != null)
			reminderItem._id = weatrebean._id;
			reminderItem.starttimemillis = cal.getTimeInMillis();
			
		}

        // Same steps as the water branch, but with the green tea preference and interval.
        if(reminderItem.remindermodtype == GREENTEA){
            ReminderPreference.getInstance(mContext).setgreenTearhours(reminderItem.greenteahours);
            list = getReminderListByModule(GREENTEA);
            ReminderBean weatrebean = null;
            if(list != null && list.size()>0){
                weatrebean = list.get(0);
                list.clear();
            }

            int hours = reminderItem.greenteahours / 60; //since both are ints, you get an int
            int minutes = reminderItem.greenteahours % 60;

            cal.add(Calendar.HOUR_OF_DAY, hours);
            cal.add(Calendar.MINUTE, minutes);

            if(weatrebean != null)
                reminderItem._id = weatrebean._id;
            reminderItem.starttimemillis = cal.getTimeInMillis();

        }

        // Same steps again, using the coffee preference and interval.
        if(reminderItem.remindermodtype == COFFEE){
            ReminderPreference.getInstance(mContext).setCoffeehours(reminderItem.coffeehours);
            list = getReminderListByModule(COFFEE);
            ReminderBean weatrebean = null;
            if(list != null && list.size()>0){
                weatrebean = list.get(0);
                list.clear();
            }

            int hours = reminderItem.coffeehours / 60; //since both are ints, you get an int
            int minutes = reminderItem.coffeehours % 60;

            cal.add(Calendar.HOUR_OF_DAY, hours);
            cal.add(Calendar.MINUTE, minutes);

            if(weatrebean != null)
                reminderItem._id = weatrebean._id;
            reminderItem.starttimemillis = cal.getTimeInMillis();

        }
		// For any other type, starttimemillis keeps the caller's value, and hour and minute are
		// re-derived only when it is positive.
		if(reminderItem.starttimemillis>0){

			cal.setTimeInMillis(reminderItem.starttimemillis);
			reminderItem.reminderhour = cal.get(Calendar.HOUR_OF_DAY);
			reminderItem.reminderminute = cal.get(Calendar.MINUTE);
		}
		
		//update the stored reminder time
		
		reminderDao.updateSubModuleReminderTime(reminderItem);
		
		//set Alarm
		setAlarm(reminderItem);
	}


	
	/**
	 * set Reminder Enable or disable by preferences
	 */
	public void enableDisableReminderModule(int module, boolean isChecked){
		
		   // Only these three literals change a preference flag. Any other module skips the switch
		   // but is still reloaded and rescheduled or cancelled below.
		   switch (module) {
            case 2:
                ReminderPreference.getInstance(mContext).setwaterstatus(isChecked);
                break;
            case 21:
                ReminderPreference.getInstance(mContext).setGreenTeastatus(isChecked);
                break;
            case 22:
                ReminderPreference.getInstance(mContext).setCoffeestatus(isChecked);
                break;
        }


		Utility.writeReminderLogs("water_reminder===" + isChecked);

        MyLogger.println("water_reminder==="+isChecked+"===="+module);
		
		// Rows are reloaded after the flag is written, so the setAlarm calls below see the new
		// status.
		ArrayList<ReminderBean> list = getReminderListByModule(module);
		
		
		//set or cancel Reminder
		for(int i=0; i<list.size(); i++){
			// When enabling, setReminderTime refreshes the interval and rebuilds the start before
			// each row is scheduled. When disabling, each row is passed to cancelAlarm instead.
			if(isChecked == true){
				ReminderBean reminderitem = setReminderTime(list.get(i));
			setAlarm(reminderitem);	
			}else
				cancelAlarm(list.get(i));

		}
	}
	
	/**
	 * set Reminder Time by preferences
	 */
	private ReminderBean setReminderTime(ReminderBean reminderItem){
		
		// Refreshes the interval from preferences and rebuilds the start as today at the stored
		// hour and minute. Workouts use their stored date instead.
		if(reminderItem.remindermodtype==WATER){
			reminderItem.waterhours =ReminderPreference.getInstance(mContext).getwaterhours();
		}

        if(reminderItem.remindermodtype==GREENTEA){
            reminderItem.greenteahours = ReminderPreference.getInstance(mContext).getgreenTeahours();
        }

        if(reminderItem.remindermodtype==COFFEE){
            reminderItem.coffeehours = ReminderPreference.getInstance(mContext).getCoffeehours();
        }

		// A start of zero is left at zero. setAlarm then keeps its calendar at the current time
		// and only zeroes the seconds.
		if(reminderItem.starttimemillis > 0){
			  Calendar cal1 = Calendar.getInstance();
			  cal1.set(Calendar.HOUR_OF_DAY, reminderItem.reminderhour);
		      cal1.set(Calendar.MINUTE, reminderItem.reminderminute);
		      // Seconds are cleared here but milliseconds are not, so the result can still carry
		      // the current sub-second part.
		      cal1.set(Calendar.SECOND, 00);
		      
		      if(reminderItem.remindermodtype == WORKOUT){
		    		 cal1.set(Calendar.DAY_OF_MONTH, reminderItem.reminderstartday);
		     	 	 cal1.set(Calendar.MONTH, reminderItem.reminderstartmonth);
		     	     cal1.set(Calendar.YEAR, reminderItem.reminderstartyear);
		    	 } 	
		    	

				reminderItem.starttimemillis = cal1.getTimeInMillis();
		}
		return reminderItem;

	
	}
	
	/**
	 * Writes status 1 or 0 to the matching rows first, then reloads them and schedules or cancels
	 * each one. ReminderPreference is not touched here, so setAlarm still decides based on the
	 * module-level flags.
	 */
	public void en_Dis_SubModuleReminder(int module, int submodule, boolean isChecked){



    MyLogger.println("check<<<<status<<<<value==="+module +"======"+submodule+"====="+isChecked);
		
		if(isChecked){
			reminderDao.updateSubModuleReminderStatus(module,submodule, 1);
		}else{
			reminderDao.updateSubModuleReminderStatus(module,submodule, 0);

		}
		
		ArrayList<ReminderBean> list = getReminderListByModuleSubmodule(module,submodule);
		
		
		for(int i=0; i<list.size(); i++){
			if(isChecked == true){

				ReminderBean reminderitem = setReminderTime(list.get(i));
				
			setAlarm(reminderitem);	
			}else
				cancelAlarm(list.get(i));

		}
}
	
	
	/**
	 * Updates the status of every row of the module and logs the count that the DAO returns. No
	 * alarm is scheduled or cancelled here.
	 */
	public void en_Dis_SubModuleReminder(int module, boolean isChecked){
		int result = 0;
		if(isChecked){
			result = reminderDao.updateSubModuleReminderStatus(module, 1);
		}else{
			result = reminderDao.updateSubModuleReminderStatus(module, 0);

		}

        MyLogger.println("check>>>>update>>1>"+result);
	}
	
	/**
	 * Rows are read before the delete, because afterwards there would be nothing left to pass to
	 * cancelAlarm.
	 */
	public void cancelModuleReminder(int module){
		ArrayList<ReminderBean> list = getReminderListByModule(module);
		for(int i=0; i<list.size(); i++){
			cancelAlarm(list.get(i));
			
		}
		reminderDao.deleteReminder(module);
	}
	
	/**
	 * Same order as cancelModuleReminder: first read the sub-type rows and pass each to
	 * cancelAlarm, then delete them.
	 */
	public void cancelSubModuleReminder(int module, int submodule){
		ArrayList<ReminderBean> list = getReminderListByModuleSubmodule(module,submodule);
		for(int i=0; i<list.size(); i++){
			cancelAlarm(list.get(i));
			
		}
		reminderDao.deleteReminder(module,submodule);
	}

	/**
	 * Builds a bean with the id and fixed type codes, so cancelAlarm can be called without loading
	 * the row. The row is deleted afterwards.
	 */
	public void deleteReminderById(int _id){
		ReminderBean reminderBean = new ReminderBean();
		reminderBean._id = _id;
		reminderBean.remindermodtype = 1;
		reminderBean.remindersubmodtype = 1;
		cancelAlarm(reminderBean);
		reminderDao.deleteReminderById(_id);
	}
	
	
	/**
	 * Reads every row first, passes each one to cancelAlarm, then clears the table.
	 */
	public void deleteAllReminder(){
		ArrayList<ReminderBean> list = getReminderList();
		for(int i=0; i<list.size(); i++){
			cancelAlarm(list.get(i));
			
		}
		reminderDao.deleteAllReminder();
	}
	
	
	/**
	 * The defaults are fetched first. Only when the list is non-empty are the module's rows
	 * cancelled and deleted, and the defaults inserted and scheduled. An empty list leaves the
	 * current reminders untouched.
	 */
	public void resetToDefault(int module){
		ArrayList<ReminderBean> list = ReminderSynch.getReminderSynchInstance(mContext).setDefaultReminders(module);
		if(list.size()>0){
			cancelModuleReminder(module);
			setReminder(list);
		}
	}


	/**
	 * Schedules one broadcast to ReminderAlarmManager for a water, green tea or coffee bean whose
	 * own status flag is on. It returns the bean with its final scheduled time, or null when no
	 * branch applies or an exception is thrown. The bean's _id is the request code, and
	 * FLAG_CANCEL_CURRENT replaces any earlier pending alarm with the same id, so each row has at
	 * most one alarm here.
	 */
	public ReminderBean setAlarm(ReminderBean reminderbean)
    {

	 try{
		 ReminderPreference preference =ReminderPreference.getInstance(this.mContext);
		 MyLogger.println("check>>>>>>>values >>AlarmManager>>>>"+reminderbean.remindermodtype);

		
		 MyLogger.println("1989Reminder time =setAlarm====== " + reminderbean.reminderhour + " minute = " + reminderbean.reminderminute);

	 MyLogger.println("1989 OnReceive Callled  ReminderAlarmManager coffeesetAlarm= "+preference.getCoffeestatus()+"==greentea="+preference.getGreenTeastatus()+"==water=="+preference.getwaterstatus());	
		 
		 // Each type is scheduled only when its own status flag is on; with all three off nothing
		 // is scheduled and null is returned.
		 if(preference.getCoffeestatus() ||preference.getGreenTeastatus() ||preference.getwaterstatus()) {

	         // Water is scheduled only when the water flag is on. With that flag off, the bean
	         // falls through to the other branches, which check the type again.
	         if (reminderbean.remindermodtype == WATER && preference.getwaterstatus()) {

                 if(alarmManager==null)
                     alarmManager = (AlarmManager) this.mContext.getSystemService(Context.ALARM_SERVICE);

                 // The explicit intent carries the type and row id, so the receiver can tell which
                 // reminder fired.
                 Intent intent = new Intent(this.mContext, ReminderAlarmManager.class);
                 intent.setAction("com.mevo.alarmreminder");
                 intent.putExtra("remindmodtype", reminderbean.remindermodtype);
                 intent.putExtra("Id", reminderbean._id);
                 // The request code is the row _id. Two beans with the same _id therefore replace
                 // each other's alarm.
                 PendingIntent pendingIntent =PendingIntent.getBroadcast(this.mContext,reminderbean._id,intent,PendingIntent.FLAG_CANCEL_CURRENT);
                 Calendar cal = Calendar.getInstance();

                 // Times are compared as whole minutes since the epoch. For example, a start of
                 // 10:05:40 checked at 10:05:10 is in the same minute, is not greater, and is
                 // therefore rescheduled to now plus the interval. The new time is also written
                 // back to the row.
                 if (reminderbean != null && reminderbean.starttimemillis > 0) {
                     Calendar cal1 = Calendar.getInstance();
                     cal1.setTimeInMillis(reminderbean.starttimemillis);

                     // a start time already passed is moved to now plus the reminder interval
                     if ((reminderbean.starttimemillis / 60000) > (System.currentTimeMillis() / 60000))
                         cal.setTimeInMillis(reminderbean.starttimemillis);
                     else {
                         // With an interval of 0, the new time is the current moment. After the
                         // seconds are zeroed it lies at or just before now, and AlarmManager
                         // delivers past times immediately.
                         int hours = reminderbean.waterhours / 60; //since both are ints, you get an int
                         int minutes = reminderbean.waterhours % 60;
                         cal = Calendar.getInstance();
                         cal.add(Calendar.HOUR_OF_DAY, hours);
                         cal.add(Calendar.MINUTE, minutes);
                         reminderbean.starttimemillis = cal.getTimeInMillis();
                         reminderbean.reminderhour = cal.get(Calendar.HOUR_OF_DAY);
                         reminderbean.reminderminute = cal.get(Calendar.MINUTE);
                         reminderDao.updateSubModuleReminderTime(reminderbean);
                     }


                 }
                 // Zeroing the seconds makes the alarm fire at the start of the minute.
                 // Milliseconds are left as they were.
                 cal.set(Calendar.SECOND, 00);

                 // From API 23, setExactAndAllowWhileIdle keeps the alarm exact during Doze. On
                 // API 19 to 22, setExact is needed because set became inexact from API 19. Below
                 // API 19, plain set is exact.
                 if (Build.VERSION.SDK_INT > 22) {
                     MyLogger.println("1989=====Marshmallow alarm scheduled");
                     alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis(),pendingIntent);
                 } else if(Build.VERSION.SDK_INT >= 19){
                     MyLogger.println("1989=====above Kitkat alarm scheduled");
                     alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                 }else {
                     MyLogger.println("1989=====below Kitkat alarm scheduled");
                     alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                 }

                 // The returned bean carries the time actually handed to AlarmManager, which may
                 // differ from what the caller passed in.
                 reminderbean.starttimemillis = cal.getTimeInMillis();

                 MyLogger.println("1989Reminder time =setAlarm====water==" + reminderbean.starttimemillis + " module id = " +
                         "" + reminderbean._id);

                 return reminderbean;
             }


             // Mirrors the water branch, using the green tea flag and interval.
             if (reminderbean.remindermodtype == GREENTEA && preference.getGreenTeastatus()) {


                 if(alarmManager==null)
                     alarmManager = (AlarmManager) this.mContext.getSystemService(Context.ALARM_SERVICE);

                 Intent intent = new Intent(this.mContext, ReminderAlarmManager.class);
                 intent.setAction("com.mevo.alarmreminder");
                 intent.putExtra("remindmodtype", reminderbean.remindermodtype);
                 intent.putExtra("Id", reminderbean._id);

                 PendingIntent pendingIntent =PendingIntent.getBroadcast(this.mContext,reminderbean._id,intent,PendingIntent.FLAG_CANCEL_CURRENT);

                 Calendar cal = Calendar.getInstance();

                 if (reminderbean != null && reminderbean.starttimemillis > 0) {
                     Calendar cal1 = Calendar.getInstance();
                     cal1.setTimeInMillis(reminderbean.starttimemillis);


                     // The same whole-minute comparison as for water: a start within the current
                     // minute counts as already passed.
                     if ((reminderbean.starttimemillis / 60000) > (System.currentTimeMillis() / 60000))
                         cal.setTimeInMillis(reminderbean.starttimemillis);
                     else {
                         int hours = reminderbean.greenteahours / 60; //since both are ints, you get an int
                         int minutes = reminderbean.greenteahours % 60;
                         cal = Calendar.getInstance();
                         cal.add(Calendar.HOUR_OF_DAY, hours);
                         cal.add(Calendar.MINUTE, minutes);
                         reminderbean.starttimemillis = cal.getTimeInMillis();
                         reminderbean.reminderhour = cal.get(Calendar.HOUR_OF_DAY);
                         reminderbean.reminderminute = cal.get(Calendar.MINUTE);
                         reminderDao.updateSubModuleReminderTime(reminderbean);
                     }
                 }
                 cal.set(Calendar.SECOND, 00);

                 if (Build.VERSION.SDK_INT > 22) {
                     MyLogger.println("1989=====Marshmallow alarm scheduled");
                     alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis(),pendingIntent);
                 } else if(Build.VERSION.SDK_INT >= 19){
                     MyLogger.println("1989=====above Kitkat alarm scheduled");
                     alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                 }else {
                     MyLogger.println("1989=====below Kitkat alarm scheduled");
                     alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                 }

                 reminderbean.starttimemillis = cal.getTimeInMillis();
                 MyLogger.println("1989Reminder time =setAlarm====green==" + reminderbean.starttimemillis + " module id = " +
                         "" + reminderbean._id);

                 return reminderbean;
             }

             // Mirrors the water branch, using the coffee flag and interval.
             if (reminderbean.remindermodtype == COFFEE && preference.getCoffeestatus()) {



                 if(alarmManager==null)
                     alarmManager = (AlarmManager) this.mContext.getSystemService(Context.ALARM_SERVICE);

                 Intent intent = new Intent(this.mContext, ReminderAlarmManager.class);
                 intent.setAction("com.mevo.alarmreminder");
                 intent.putExtra("remindmodtype", reminderbean.remindermodtype);
                 intent.putExtra("Id", reminderbean._id);
                 PendingIntent pendingIntent =PendingIntent.getBroadcast(this.mContext,reminderbean._id,intent,PendingIntent.FLAG_CANCEL_CURRENT);
                 Calendar cal = Calendar.getInstance();

                 if (reminderbean != null && reminderbean.starttimemillis > 0) {

                     Calendar cal1 = Calendar.getInstance();
                     cal1.setTimeInMillis(reminderbean.starttimemillis);

                     // A start later than the current minute is kept. Otherwise the start becomes
                     // now plus coffeehours minutes and the row is updated.
                     if ((reminderbean.starttimemillis / 60000) > (System.currentTimeMillis() / 60000)) {
                         cal.setTimeInMillis(reminderbean.starttimemillis);
                     }else {
                         int hours = reminderbean.coffeehours / 60; //since both are ints, you get an int
                         int minutes = reminderbean.coffeehours % 60;
                         cal = Calendar.getInstance();
                         cal.add(Calendar.HOUR_OF_DAY, hours);
                         cal.add(Calendar.MINUTE, minutes);
                         reminderbean.starttimemillis = cal.getTimeInMillis();
                         reminderbean.reminderhour = cal.get(Calendar.HOUR_OF_DAY);
                         reminderbean.reminderminute = cal.get(Calendar.MINUTE);
                         reminderDao.updateSubModuleReminderTime(reminderbean);
                     }
                 }


                 cal.set(Calendar.SECOND, 00);

                 if (Build.VERSION.SDK_INT > 22) {
                     MyLogger.println("1989=====Marshmallow alarm scheduled");
                     alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis(),pendingIntent);
                 } else if(Build.VERSION.SDK_INT >= 19){
                     MyLogger.println("1989=====above Kitkat alarm scheduled");
                     alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                 }else {
                     MyLogger.println("11989=====below Kitkat alarm scheduled");
                     alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                 }

                 reminderbean.starttimemillis = cal.getTimeInMillis();

                 MyLogger.println("1989Reminder time =setAlarm====coffeer==" + reminderbean.starttimemillis + " module " +
                         "id = " + reminderbean._id);

                 return reminderbean;
             }
         }

		
		
	 }catch(Exception ex){
		 
	 }
        // Reached when every flag is off, when the type is not one of the three scheduled ones,
        // when the flag for its own type is off, or after an exception.
        return null;
	}
	
    public void cancelAlarm(ReminderBean reminderbean)
    {
    	
    }

    public void reScheduleAllAlarms()
    {
    }


    /**
     * Schedules an inexact, idle-allowed alarm whose request code and alarmid extra are both
     * timeout, so each of 1001 to 1005 keeps its own pending alarm. Nothing is scheduled below API
     * 23.
     */
    public void setAlarmForService(boolean reset, int timeout) {

        if(alarmManager==null)
        alarmManager = (AlarmManager) this.mContext.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(this.mContext, ReminderAlarmManager.class);
        intent.setAction("com.mevo.alarmreminder");
        PendingIntent pendingIntent =PendingIntent.getBroadcast(this.mContext,1001,intent,PendingIntent.FLAG_NO_CREATE);

        Calendar cal = Calendar.getInstance();

        // reset moves the base time 7 seconds ahead before any minutes are added.
        if(reset)
            cal.setTimeInMillis(cal.getTimeInMillis()+(1000 * 7));

        if(Build.VERSION.SDK_INT > 22) {

            // each alarm id is scheduled a fixed number of minutes ahead
            switch (timeout) {
                // Offsets per id: with reset, 1001 gets no minutes and 1003 fires at now plus 7
                // seconds plus 6 minutes. Without reset, 1001 adds 2 minutes. An unlisted timeout
                // adds nothing.
                case 1001:
                    if (!reset) {
                        cal.add(Calendar.MINUTE, 2);
                    }
                    break;
                case 1002:
                    cal.add(Calendar.MINUTE, 3);
                    break;
                case 1003:
                    cal.add(Calendar.MINUTE, 6);
                    break;
                case 1004:
                    cal.add(Calendar.MINUTE, 9);
                    break;
                case 1005:
                    cal.add(Calendar.MINUTE, 11);
                    break;

            }

            // The extra is added before the broadcast PendingIntent is created, so the receiver
            // gets the id that was used as the request code.
            intent.putExtra("alarmid", timeout);
            PendingIntent pendingIntent1 =PendingIntent.getBroadcast(this.mContext,timeout,intent,PendingIntent.FLAG_CANCEL_CURRENT);
            // setAndAllowWhileIdle can fire during Doze, but the system may defer the delivery
            // time.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent1);
            MyLogger.println("1989Marshmallow alarm scheduled = "+cal.getTime());


        }
    }


}
