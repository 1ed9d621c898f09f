/*
 * Receives reminder alarm broadcasts, passes the received alarm id to MevoReminderService, and
 * restarts timers for request codes 1002 to 1005 when no broadcast for them is pending.
 * startCheckReminder runs after onReceive has stored the context and the reminder "Id" extra. It
 * refreshes the water reminder's start time, then decides whether the reminder with that id is due
 * today from its repeat mode, date range and weekday mask. HandleTables sends a due reminder to
 * the water, green tea or coffee check, saves the bean through ReminderTracker, and posts a
 * notification when the check allows it. These methods share state through the receiver's fields,
 * so they must run in that order.
 */
package com.dravavik.reminder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;
import java.util.Calendar;

import org.litepal.R;

public class ReminderAlarmManager extends WakefulBroadcastReceiver
{
	/**
	 * Action set on each probe intent. PendingIntent matching compares action and component but
	 * not extras, so only the request code decides which pending broadcast is found.
	 */
	public static final String REMINDERACTION = "com.mevo.alarmreminder";
    ReminderPreference preference;       
    /**
     * Set only in onReceive; every other method reads it, so none of them can run before onReceive
     * on the same instance.
     */
    Context context;

  
    /**
     * Comes from the "Id" extra, or 0 when it is absent; startCheckReminder looks up the reminder
     * with this id.
     */
    private int id;
    private int module;
    private int submodule;
    @Override
    public void onReceive(Context context, Intent intent)
    {
        MyLogger.println("1989 OnReceive Callled  ReminderAlarmManager = " + Calendar.getInstance().getTime());
        this.context = context;
        this.id = intent.getIntExtra("Id", 0);
       
        // Uses 1001 as the alarm id when the broadcast carries no "alarmid" extra.
        MevoReminderService.startMevoReminderService(context, intent.getIntExtra("alarmid", 1001));
        
    	
    	Intent myIntentwater = new Intent(context, ReminderAlarmManager.class);
    	myIntentwater.setAction(REMINDERACTION);
    	myIntentwater.putExtra("alarmid", 1002);
        
        // restart the timer for each alarm id that has no pending broadcast
        PendingIntent pendingIntentwater = PendingIntent.getBroadcast(context, 1002, myIntentwater, PendingIntent.FLAG_NO_CREATE);
        // With FLAG_NO_CREATE, getBroadcast returns null instead of creating one. So null means
        // nothing is pending for request code 1002, and its timer is started again with the false
        // flag.
        if(pendingIntentwater == null)
        	MevoReminderService.startMevoReminderServiceTimer(context,false, 1002);
        
        myIntentwater.putExtra("alarmid", 1003);
        pendingIntentwater = PendingIntent.getBroadcast(context, 1003, myIntentwater, PendingIntent.FLAG_NO_CREATE);
        if(pendingIntentwater == null)
        	MevoReminderService.startMevoReminderServiceTimer(context,false, 1003);
        
        myIntentwater.putExtra("alarmid", 1004);
        pendingIntentwater = PendingIntent.getBroadcast(context, 1004, myIntentwater, PendingIntent.FLAG_NO_CREATE);
        if(pendingIntentwater == null)
        	MevoReminderService.startMevoReminderServiceTimer(context,false, 1004);
        
        
        myIntentwater.putExtra("alarmid", 1005);
        pendingIntentwater = PendingIntent.getBroadcast(context, 1005, myIntentwater, PendingIntent.FLAG_NO_CREATE);
        if(pendingIntentwater == null)
        	MevoReminderService.startMevoReminderServiceTimer(context,false, 1005);

       
    }

   
  
    
    /**
     * Both objects are created in startCheckReminder, and HandleTables and the check methods
     * dereference them, so those methods need startCheckReminder to have run first.
     */
    private ReminderTracker reminderTracker;
    private ReminderStatusChecker reminderStatusChecker;
    /**
     * Passed to ReminderNotification as the class name that goes with each notification.
     */
    private String classname="com.fenririx.appdashboard.DashBoardDemo";

    /**
     * Needs context, so onReceive must have run on this instance before this is called.
     */
    public void startCheckReminder()
    {
    	reminderTracker=new ReminderTracker(context);
    	preference = ReminderPreference.getInstance(context);
    	reminderStatusChecker=new ReminderStatusChecker(context);
    	Calendar cal = Calendar.getInstance();
		int Currenthour = cal.get(Calendar.HOUR_OF_DAY);
		int CurrentMInute = cal.get(Calendar.MINUTE);
		
		MyLogger.println("147 Mevo Service Time hour is" + Currenthour);
		MyLogger.println("147 Mevo Service Time minute is" + CurrentMInute);
      //Set water reminder time
        try{
        // On an empty list, get(0) throws; the catch below swallows it, the water refresh is
        // skipped, and the id-based check still runs.
        ReminderBean waterBean=reminderTracker.getReminderListByModule(ReminderTracker.WATER).get(0);
        if(waterBean!=null)
        {
        	Calendar ccal = Calendar.getInstance();
        	if(waterBean.starttimemillis>0)
        	{
        		//in case trigger time is earlier than the current time
        		//update the reminder time
        		ccal.setTimeInMillis(waterBean.starttimemillis);
        		int Currenthour2 = ccal.get(Calendar.HOUR_OF_DAY);
        		int CurrentMInute2 = ccal.get(Calendar.MINUTE);
        		
        		// Only hour and minute are compared, not the date. Stored 8:30 with now 9:10 gives
        		// 8<9, so the bean is updated. Stored 9:05 with now 9:10 has the same hour and
        		// 5<10, so it is updated. Stored 9:15 is left as it is.
        		if(Currenthour2<Currenthour)
        		{
        			
	                waterBean.waterhours = preference.getwaterhours();
	                reminderTracker=new ReminderTracker(context);
        			synchronized( reminderTracker)
	                {
	                    reminderTracker.updateReminderTIme(waterBean);
	                }
        		}
        		else if(Currenthour2==Currenthour)
        		{
        			if(CurrentMInute2<CurrentMInute)
        			{
        				waterBean.waterhours = preference.getwaterhours();
        				reminderTracker=new ReminderTracker(context);
                        synchronized( reminderTracker)
                        {
                           
                            reminderTracker.updateReminderTIme(waterBean);
                        }
        			}
        		}
        	}
	        else
	        {
	        	// A start time of zero or less counts as unset, so it becomes the current moment.
	        	waterBean.starttimemillis=ccal.getTimeInMillis();
	        	waterBean.waterhours = preference.getwaterhours();
	            reminderTracker=new ReminderTracker(context);
                synchronized( reminderTracker)
                {
                    reminderTracker.updateReminderTIme(waterBean);
                }
	        }
		}
        }catch(Exception e)
        {
        e.printStackTrace();
        }
       ArrayList<ReminderBean> reminderList=new ArrayList<ReminderBean>();
       // The list holds at most this one bean. When the lookup returns null, the list stays empty
       // and nothing below runs.
       ReminderBean  reminderBean = reminderTracker.getReminderDetailById(id);
       if(reminderBean!=null)
       reminderList.add(reminderBean);
       MyLogger.println("<<<<< arraylist size  = " + reminderList.size());
       if (reminderList != null && reminderList.size() > 0) {
       for(int k=0;k<reminderList.size();k++)
       {
        	
		 Calendar ccal = Calendar.getInstance();
    	  // Puts the reminder's hour and minute on today's date; seconds and milliseconds stay
    	  // those of the current moment.
    	  ccal.set(Calendar.HOUR_OF_DAY,reminderList.get(k).reminderhour);
    	  ccal.set(Calendar.MINUTE,reminderList.get(k).reminderminute);
    	 
    	  if(reminderList.get(k).remindermodtype==ReminderTracker.WORKOUT)
          {
          // Workout reminders move to their own start date. The month goes straight into
          // Calendar.MONTH, so stored months must be zero-based.
          ccal.set(Calendar.DAY_OF_MONTH,reminderList.get(k).reminderstartday);
          ccal.set(Calendar.MONTH,reminderList.get(k).reminderstartmonth);
          ccal.set(Calendar.YEAR,reminderList.get(k).reminderstartyear);
        
          }
        reminderList.get(k).starttimemillis=ccal.getTimeInMillis();
        //neither daily nor weekly
        if(!(reminderList.get(k).reminder_isrepeat.equalsIgnoreCase("daily")||reminderList.get(k).reminder_isrepeat.equalsIgnoreCase("weekly")))
        {
        String reminderDays=reminderList.get(k).reminderdays;
        	// An end date counts as set only when end day and end year are positive. End month is
        	// not tested, because 0 is a valid zero-based month.
        	if(reminderList.get(k).reminderendday>0 && reminderList.get(k).reminderendyear>0)
        	{	
        		// compare dates as yyyyMMdd values
        		int startDate=reminderList.get(k).reminderstartyear*10000+reminderList.get(k).reminderstartmonth*100+reminderList.get(k).reminderstartday;
        		int endDate=reminderList.get(k).reminderendyear*10000+reminderList.get(k).reminderendmonth*100+reminderList.get(k).reminderendday;
        		// today uses the zero-based Calendar.MONTH, which matches the stored fields only
        		// if they are zero-based too. For example, year Y, month 4, day 9 gives
        		// Y*10000+409; days stay below 100, so fields never overlap.
        		int today=cal.get(Calendar.YEAR)*10000+cal.get(Calendar.MONTH)*100+cal.get(Calendar.DAY_OF_MONTH);
        		if(startDate<=today && today<=endDate)
        		{
	        					// "NA" (any case) means no weekday mask, so the reminder fires on
	        					// every day inside the range.
	        					if(!reminderDays.equalsIgnoreCase("NA")) {
	        				 //now check for days selected or no
	      			        for(int i=0;i<reminderDays.length();i++)
	      			        {
	      			        	// Character i stands for DAY_OF_WEEK i+1, with Calendar.SUNDAY
	      			        	// equal to 1. The mask "0100010" selects Monday (2) and Friday
	      			        	// (6). The break means a reminder is handled at most once per run.
	      			        	if(reminderDays.charAt(i)=='1')
	      			        	{
	      			        		int sday=cal.get(Calendar.DAY_OF_WEEK);
	      			        		if(sday==(i+1))
	      			        		{
	      			        			//today is a selected day
	      			        			HandleTables( reminderList.get(k));
	      			        			break;
	      			        		}//check today day
	      			        	}//check for 1 and day sequence
	      			        }//loop for all days
	        				
	      			        } else {
          			           HandleTables( reminderList.get(k));
          			        //no days selected reminde for only one day
	        				 }
        		} else {//current date is outside the reminder period, do not show any more
    			  // Once today falls outside start..end, the whole module/submodule pair is
    			  // cancelled.
    			  reminderTracker.cancelSubModuleReminder(reminderList.get(k).remindermodtype,reminderList.get(k).remindersubmodtype);
        			}
        		
        	} else {//no end date set, reminder occurs for only one day
        		// A single-day reminder fires only when its start day, month and year all equal
        		// today's. It is then cancelled even if its weekday mask did not match today.
        		if(reminderList.get(k).reminderstartday==cal.get(Calendar.DAY_OF_MONTH))
        		{
        			if( reminderList.get(k).reminderstartmonth==cal.get(Calendar.MONTH))
					{
						if( reminderList.get(k).reminderstartyear==cal.get(Calendar.YEAR))
						{
							 if(!reminderDays.equalsIgnoreCase("NA")) {
							//one day only reminder 
							//now check for days selected or no
						     for(int i=0;i<reminderDays.length();i++)
						    {
							   if(reminderDays.charAt(i)=='1')
							  {
								int sday=cal.get(Calendar.DAY_OF_WEEK);
								if(sday==(i+1))	
								{
									//today is a selected day
									HandleTables( reminderList.get(k));
									break;
								  }//check today day
						       }//check for 1 and day sequence
						   }//loop for all days
							 } else {//reminder wiithout days to be selected directly reminds on only one day
								 HandleTables( reminderList.get(k));
							 }
					        //Now cancle this reminder
			        		reminderTracker.cancelSubModuleReminder(reminderList.get(k).remindermodtype,reminderList.get(k).remindersubmodtype);

						  }//end year check
					}//end month check
        		}//end start day check
        	}// else condition reminder for only single event
        }else{


        	// Repeating reminders use only the weekday mask; dates are not checked.
        	String reminderDays=reminderList.get(k).reminderdays;
			 if(!reminderDays.equalsIgnoreCase("NA")) {
		     for(int i=0;i<reminderDays.length();i++)
		    {
			   if(reminderDays.charAt(i)=='1')
			  {
				int sday=cal.get(Calendar.DAY_OF_WEEK);
				if(sday==(i+1))	
				{
					//today is a selected day
					HandleTables( reminderList.get(k));
					break;
				  }//check today day
		       }//check for 1 and day sequence
		   }//loop for all days
			 } else {//no days selected, remind directly
				 HandleTables( reminderList.get(k));
			 }

        
        }

      
        }//for loop


    }//endif arraylist condition check
    }

    
    
    /**
     * Every reminder that reaches here is saved, whatever its type. Only a check returning true
     * leads to a notification.
     */
    public void HandleTables(ReminderBean reminderBean)
    {
    	
    	if(preference==null)
    		preference = ReminderPreference.getInstance(context);
    	MyLogger.println("366 on table id " + reminderBean.remindermodtype);
		boolean displayalarm=false;
    	// Types other than WATER, GREENTEA and COFFEE keep displayalarm false, so they get no
    	// notification but are still saved.
    	switch(reminderBean.remindermodtype)
    	{
    	
		case  ReminderTracker.WATER:
			displayalarm=checkWaterStatus(reminderBean);
			break;
		case  ReminderTracker.GREENTEA:
			displayalarm=checkGreenTeaStatus(reminderBean);
			break;
		case  ReminderTracker.COFFEE:
			displayalarm=checkCoffeeStatus(reminderBean);
			break;

    	}
        // Runs after the check, so the title, description and hours it set are stored along with
        // the bean.
        reminderTracker.updateReminder(reminderBean);
		
		if(displayalarm)
        {
        	ReminderNotification reminderNotification=new ReminderNotification(context);
        	reminderNotification.displayNotification(reminderBean, classname);
        }
    }
    
    /**
     * Title and description are filled only when the green tea toggle is on; the tracker result
     * then decides whether to notify.
     */
    public boolean checkGreenTeaStatus(ReminderBean reminderBean)
    {
    	boolean isshowalarm=false;
    	   if(preference.getGreenTeastatus())
           {
        	isshowalarm=reminderStatusChecker.getGreenTeaTracker(reminderBean);
        	reminderBean.remindertitle = context.getResources().getString(R.string.app_name);
        	reminderBean.reminderdescription  = context.getResources().getString(com.melsavia.bledemo.R.string.reminder_greentea);
        
           }
    	   // Hours are copied into the bean even when the reminder is switched off, so the saved
    	   // row still holds the current preference.
    	   reminderBean.greenteahours=preference.getgreenTeahours();
    	return isshowalarm;
    }
    
    public boolean checkCoffeeStatus(ReminderBean reminderBean)
    {
    	boolean isshowalarm=false;
    	   if(preference.getCoffeestatus())
           {
        	isshowalarm=reminderStatusChecker.getCoffeeTracker(reminderBean);
        	reminderBean.remindertitle = context.getResources().getString(R.string.app_name);
        	reminderBean.reminderdescription  = context.getResources().getString(com.melsavia.bledemo.R.string.reminder_coffee);
        
           }
    	   reminderBean.coffeehours=preference.getCoffeehours();
    	return isshowalarm;
    }

    public  boolean checkWaterStatus(ReminderBean reminderBean)
    {
    	boolean isshowalarm=false;
    	   if(preference.getwaterstatus())
           {
        	//now we will check data update status for water table
        	isshowalarm=reminderStatusChecker.getWaterTracker(reminderBean);
        	reminderBean.remindertitle = context.getResources().getString(R.string.app_name);
        	reminderBean.reminderdescription  = context.getResources().getString(com.melsavia.bledemo.R.string.reminder_water);
          
           }
    	   reminderBean.waterhours=preference.getwaterhours();
    	return isshowalarm;
    }

    /**
     * Consults the tracker only when the weekday of starttimemillis equals today's weekday and the
     * workout toggle is on; otherwise returns false.
     */
    public  boolean checkWorkoutStatus(ReminderBean reminderBean)
    {
    	boolean isshowalarm=false;
    	   if(preference.getworkoutstatus())
           {
     		   Calendar mcalID= Calendar.getInstance();
    		  mcalID.setTimeInMillis(reminderBean.starttimemillis);
    		  int sday=mcalID.get(Calendar.DAY_OF_WEEK);
    		Calendar newProvDate=  Calendar.getInstance();
    		if(sday==(newProvDate.get(Calendar.DAY_OF_WEEK)))	
			{
        	isshowalarm=reminderStatusChecker.checkWorkoutStatus(reminderBean);
        	
        	reminderBean.remindertitle = context.getResources().getString(R.string.app_name);
        	reminderBean.reminderdescription  = context.getResources().getString(com.melsavia.bledemo.R.string.reminder_workout);
			}
           }
    	   
    	return isshowalarm;
    }
    
    public void showDialogWindow(ReminderBean reminderBean)
	{
		Intent intent = new Intent(context,ReminderDialogLauncher.class);
		// FLAG_ACTIVITY_NEW_TASK is required to start an Activity from the receiver's non-Activity
		// context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("buttonOne", "Open");
		intent.putExtra("buttonTwo", "Close");
		intent.putExtra("promptType", reminderBean.remindermodtype);
		intent.putExtra("subpromptType", reminderBean.remindersubmodtype);
		intent.putExtra("title",reminderBean.remindertitle);
		intent.putExtra("message", reminderBean.reminderdescription);
		context.startActivity(intent);
	}
    
}
