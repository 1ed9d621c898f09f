/*
 * Stores reminders in one SQLite table and reads them back as ReminderBean objects. The
 * constructor takes the database from the ReminderDaoHandler singleton, and each method then runs
 * one query, insert, update or delete on that handle. The read methods share one pattern: query
 * all columns, walk the cursor row by row, copy columns by position 0 to 16 into a new bean, and
 * close the cursor in finally. Writers build ContentValues from a bean's public fields and store
 * the boolean status as 1 or 0; readers turn it back into a boolean with a greater-than-zero test.
 */
package com.dravavik.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;

public class ReminderDaoImpl implements IReminderDao {

    /**
     * Used only in the constructor, to look up the handler.
     */
    Context mContext;

    /**
     * Set once in the constructor and used as is by every method below, so the handler has to
     * return an open database before any call is made.
     */
    private SQLiteDatabase db = null;

    // table
    protected static final String REMINDER_TABLE = "Reminder_Table";

    // Columns
    protected static final String REMINDER_ID_KEY = "_id";
    protected static final String USER_ID = "userid";
    protected static final String REMINDTITLE = "remindertitle";

    protected static final String REMINDDESC = "reminderdescription";

    /**
     * The remaining names are private, so only this class builds SQL with them.
     */
    private static final String REMIND_MOD_TYPE = "remindermodtype";
    private static final String REMIND_SUBMOD_TYPE = "remindersubmodtype";

    private static final String REMIND_HOUR = "reminderhour";
    private static final String REMIND_MINUTE = "reminderminute";

    // start date of reminder
    private static final String REMIND_STARTDAY = "reminderstartday";
    private static final String REMIND_STARTMONTH = "reminderstartmonth";
    private static final String REMIND_STARTYEAR = "reminderstartyear";

    //end date of reminder
    private static final String REMIND_ENDDAY = "reminderendday";
    private static final String REMIND_ENDMONTH = "reminderendmonth";
    private static final String REMIND_ENDYEAR = "reminderendyear";

    /**
     * Days are stored as required text, unlike the start and end date columns, which the table
     * allows to be null.
     */
    private static final String REMIND_DAYS = "reminderdays";
    private static final String REMIND_ISREPEAT = "reminder_isrepeat";
    /**
     * Holds 1 or 0 when a bean is written through this class. The three-argument
     * updateSubModuleReminderStatus can store any int, and reads treat any value above zero as
     * enabled.
     */
    private static final String REMIND_STATUS = "remindrstatus";


    /**
     * Shared handler from ReminderDaoHandler.getInstance; only its database is used here.
     */
    ReminderDaoHandler daoHandler;

    // Create Table
    public static final String CREATE_REMINDER_TABLE = "create table IF NOT EXISTS "
            + REMINDER_TABLE  + "("
            + REMINDER_ID_KEY  + " integer primary key autoincrement, "
            + USER_ID + " TEXT not null, "
            + REMINDTITLE + " text not null,"
            + REMINDDESC + " text not null,"
            + REMIND_MOD_TYPE + " integer not null,"
            + REMIND_SUBMOD_TYPE + " integer not null,"
            + REMIND_HOUR + " integer not null,"
            + REMIND_MINUTE + " integer not null,"
            + REMIND_STARTDAY + " integer ,"
            + REMIND_STARTMONTH + " integer,"
            + REMIND_STARTYEAR + " integer ,"
            + REMIND_ENDDAY + " integer ,"
            + REMIND_ENDMONTH + " integer ,"
            + REMIND_ENDYEAR + " integer ,"
            + REMIND_DAYS + " text not null ,"
            + REMIND_ISREPEAT + " text ,"
            + REMIND_STATUS + " integer"+ ");";

    /**
     * Looks up the handler with the given context and caches its database. Later calls reuse that
     * handle and never fetch it again.
     */
    public ReminderDaoImpl(Context context){
        mContext = context;
        daoHandler = ReminderDaoHandler.getInstance(mContext);
        db = daoHandler.getDB();
    }

    /**
     * Returns every row, unfiltered and in whatever order SQLite yields, since no ORDER BY is
     * passed. On an exception it logs and returns the rows copied so far, so callers may get a
     * partial list but never null.
     */
    @Override
    public ArrayList<ReminderBean> getAllReminderLogs() {
        Cursor mCursor = null;
        ArrayList<ReminderBean> retrunArray = new ArrayList<ReminderBean>();
        try {
            // Passing null for the columns selects all of them in table order, which the fixed
            // indices below depend on.
            mCursor = db.query(REMINDER_TABLE, null, null, null, null, null, null);

            // The loop is driven by the count, not by moveToNext's result. With zero rows,
            // moveToFirst fails, but the body never runs, giving an empty list.
            int dataCount = mCursor.getCount();
            mCursor.moveToFirst();
            for (int i = 0; i < dataCount; i++) {
                ReminderBean reminderBean = new ReminderBean();
                // Indices follow the column order in CREATE_REMINDER_TABLE: 0 is _id, 4 and 5 the
                // module and submodule types, 6 and 7 hour and minute, 8 to 13 the start and end
                // dates, and 16 the status. Adding or reordering columns there shifts every index
                // here and in the other readers.
                reminderBean._id = mCursor.getInt(0);
                reminderBean.userid = mCursor.getString(1);
                reminderBean.remindertitle = mCursor.getString(2);
                reminderBean.reminderdescription = mCursor.getString(3);
                reminderBean.remindermodtype = mCursor.getInt(4);
                reminderBean.remindersubmodtype = mCursor.getInt(5);
                reminderBean.reminderhour = mCursor.getInt(6);
                reminderBean.reminderminute = mCursor.getInt(7);
                reminderBean.reminderstartday = mCursor.getInt(8);
                reminderBean.reminderstartmonth = mCursor.getInt(9);
                reminderBean.reminderstartyear = mCursor.getInt(10);
                reminderBean.reminderendday = mCursor.getInt(11);
                reminderBean.reminderendmonth = mCursor.getInt(12);
                reminderBean.reminderendyear = mCursor.getInt(13);
                reminderBean.reminderdays = mCursor.getString(14);
                reminderBean.reminder_isrepeat = mCursor.getString(15);
                // A stored 1 becomes true and 0 becomes false; any positive value counts as true.
                reminderBean.remindrstatus = mCursor.getInt(16)>0;
                retrunArray.add(reminderBean);
                mCursor.moveToNext();
            }
            return retrunArray;
        } catch (Exception ex) {
            MyLogger.println("Error on fetching = " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            // Closing in finally releases the cursor both on a normal return and after an
            // exception.
            if(mCursor!=null){
                mCursor.close();
                mCursor = null;
            }
        }
        return retrunArray;
    }

    /**
     * Fetches the row whose _id equals id, or null when none matches or the query throws. The id
     * is concatenated into the where clause; for example, 5 gives "_id = 5".
     */
    @Override
    public ReminderBean getReminderDetail(long id) {
        Cursor mCursor = null;
        ReminderBean reminderBean = null;
        try {
            mCursor = db.query(REMINDER_TABLE, null, REMINDER_ID_KEY+" = "+id, null, null, null, null);

            int dataCount = mCursor.getCount();

            mCursor.moveToFirst();
            // _id is the primary key, so at most one row can match; the break stops after the
            // first row in any case.
            for (int i = 0; i < dataCount; i++) {
                reminderBean = new ReminderBean();
                reminderBean._id = mCursor.getInt(0);
                reminderBean.userid = mCursor.getString(1);
                reminderBean.remindertitle = mCursor.getString(2);
                reminderBean.reminderdescription = mCursor.getString(3);
                reminderBean.remindermodtype = mCursor.getInt(4);
                reminderBean.remindersubmodtype = mCursor.getInt(5);
                reminderBean.reminderhour = mCursor.getInt(6);
                reminderBean.reminderminute = mCursor.getInt(7);
                reminderBean.reminderstartday = mCursor.getInt(8);
                reminderBean.reminderstartmonth = mCursor.getInt(9);
                reminderBean.reminderstartyear = mCursor.getInt(10);
                reminderBean.reminderendday = mCursor.getInt(11);
                reminderBean.reminderendmonth = mCursor.getInt(12);
                reminderBean.reminderendyear = mCursor.getInt(13);
                reminderBean.reminderdays = mCursor.getString(14);
                reminderBean.reminder_isrepeat = mCursor.getString(15);
                reminderBean.remindrstatus = mCursor.getInt(16)>0;
                break;
            }
            return reminderBean;
        } catch (Exception ex) {
            MyLogger.println("Error on fetching = " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if(mCursor!=null){
                mCursor.close();
                mCursor = null;
            }
        }
        return reminderBean;
    }

    /**
     * Returns all reminders set for exactly this hour and minute; for example, 7 and 30 give
     * "reminderhour = 7 AND reminderminute = 30". Status, days and dates are not checked, so
     * disabled reminders and those outside their date range are included too.
     */
    @Override
    public ArrayList<ReminderBean> getReminderDetailByTime(int hour,int min) {
        Cursor mCursor = null;
        ArrayList<ReminderBean> retrunArray = new ArrayList<ReminderBean>();
        try {
            mCursor = db.query(REMINDER_TABLE, null, REMIND_HOUR+" = "+hour+" AND "+REMIND_MINUTE+" = "+min, null, null, null, null);

            int dataCount = mCursor.getCount();
            mCursor.moveToFirst();
            for (int i = 0; i < dataCount; i++) {
                ReminderBean reminderBean = new ReminderBean();
                reminderBean._id = mCursor.getInt(0);
                reminderBean.userid = mCursor.getString(1);
                reminderBean.remindertitle = mCursor.getString(2);
                reminderBean.reminderdescription = mCursor.getString(3);
                reminderBean.remindermodtype = mCursor.getInt(4);
                reminderBean.remindersubmodtype = mCursor.getInt(5);
                reminderBean.reminderhour = mCursor.getInt(6);
                reminderBean.reminderminute = mCursor.getInt(7);
                reminderBean.reminderstartday = mCursor.getInt(8);
                reminderBean.reminderstartmonth = mCursor.getInt(9);
                reminderBean.reminderstartyear = mCursor.getInt(10);
                reminderBean.reminderendday = mCursor.getInt(11);
                reminderBean.reminderendmonth = mCursor.getInt(12);
                reminderBean.reminderendyear = mCursor.getInt(13);
                reminderBean.reminderdays = mCursor.getString(14);
                reminderBean.reminder_isrepeat = mCursor.getString(15);
                reminderBean.remindrstatus = mCursor.getInt(16)>0;
                retrunArray.add(reminderBean);
                mCursor.moveToNext();
            }
            return retrunArray;
        } catch (Exception ex) {
            MyLogger.println("Error on fetching = " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if(mCursor!=null){
                mCursor.close();
                mCursor = null;
            }
        }
        return retrunArray;
    }

    /**
     * Adds a new row from the bean. _id is not put, so autoincrement assigns it and the bean's own
     * _id is ignored. A null userid, title, description or days violates a not-null constraint;
     * insert then returns -1, which is only logged, and the new id is never returned to the
     * caller.
     */
    @Override
    public void insertReminderList(ReminderBean reminderBean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(USER_ID, reminderBean.userid);
        initialValues.put(REMINDTITLE, reminderBean.remindertitle);
        initialValues.put(REMINDDESC, reminderBean.reminderdescription);
        initialValues.put(REMIND_MOD_TYPE, reminderBean.remindermodtype);
        initialValues.put(REMIND_SUBMOD_TYPE, reminderBean.remindersubmodtype);
        initialValues.put(REMIND_HOUR, reminderBean.reminderhour);
        initialValues.put(REMIND_MINUTE, reminderBean.reminderminute);
        initialValues.put(REMIND_STARTDAY, reminderBean.reminderstartday);
        initialValues.put(REMIND_STARTMONTH, reminderBean.reminderstartmonth);
        initialValues.put(REMIND_STARTYEAR, reminderBean.reminderstartyear);
        initialValues.put(REMIND_ENDDAY, reminderBean.reminderendday);
        initialValues.put(REMIND_ENDMONTH, reminderBean.reminderendmonth);
        initialValues.put(REMIND_ENDYEAR, reminderBean.reminderendyear);
        initialValues.put(REMIND_DAYS, reminderBean.reminderdays);
        initialValues.put(REMIND_ISREPEAT, reminderBean.reminder_isrepeat);
        // The boolean is stored as 1 or 0 so the greater-than-zero test in the readers recovers
        // it.
        initialValues.put(REMIND_STATUS, reminderBean.remindrstatus ? 1 : 0);
        long row_id = db.insert(REMINDER_TABLE, null, initialValues);
        MyLogger.println("147  insert reminder:"+row_id+" hr :"+reminderBean.reminderhour+" minut :"+reminderBean.reminderminute);
    }

    /**
     * Overwrites every column except _id on the row whose _id matches the bean's. If no row
     * matches, nothing changes and no error is raised.
     */
    @Override
    public void updateReminder(ReminderBean reminderBean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(USER_ID, reminderBean.userid);
        initialValues.put(REMINDTITLE, reminderBean.remindertitle);
        initialValues.put(REMINDDESC, reminderBean.reminderdescription);
        initialValues.put(REMIND_MOD_TYPE, reminderBean.remindermodtype);
        initialValues.put(REMIND_SUBMOD_TYPE, reminderBean.remindersubmodtype);
        initialValues.put(REMIND_HOUR, reminderBean.reminderhour);
        initialValues.put(REMIND_MINUTE, reminderBean.reminderminute);
        initialValues.put(REMIND_STARTDAY, reminderBean.reminderstartday);
        initialValues.put(REMIND_STARTMONTH, reminderBean.reminderstartmonth);
        initialValues.put(REMIND_STARTYEAR, reminderBean.reminderstartyear);
        initialValues.put(REMIND_ENDDAY, reminderBean.reminderendday);
        initialValues.put(REMIND_ENDMONTH, reminderBean.reminderendmonth);
        initialValues.put(REMIND_ENDYEAR, reminderBean.reminderendyear);
        initialValues.put(REMIND_DAYS, reminderBean.reminderdays);
        initialValues.put(REMIND_ISREPEAT, reminderBean.reminder_isrepeat);
        initialValues.put(REMIND_STATUS, reminderBean.remindrstatus ? 1 : 0);
        // update returns the number of rows changed, so the logged value is a count, normally 1 or
        // 0, not a row id.
        long row_id = db.update(REMINDER_TABLE,initialValues,REMINDER_ID_KEY+"="+reminderBean._id,null);
        MyLogger.println("147  update reminder:"+row_id+" hr :"+reminderBean.reminderhour+" minut :"+reminderBean.reminderminute);

    }

    /**
     * Sets only hour and minute. For the water, green tea and coffee module types, it updates
     * every row whose module-type column equals the fixed number in its where clause, so all of
     * that module's reminders move to the new time. For any other type, it updates only the row
     * with the bean's _id. Returns the number of rows changed.
     */
    @Override
    public long updateSubModuleReminderTime(ReminderBean reminderBean) {
        ContentValues conVal = new ContentValues();
        conVal.put(REMIND_HOUR,reminderBean.reminderhour);
        conVal.put(REMIND_MINUTE,reminderBean.reminderminute);

        long success;
        if(reminderBean.remindermodtype == ReminderTracker.WATER){
            success =  db.update(REMINDER_TABLE,conVal,REMIND_MOD_TYPE+"=2",null);
        }else if(reminderBean.remindermodtype == ReminderTracker.GREENTEA){
            success =  db.update(REMINDER_TABLE,conVal,REMIND_MOD_TYPE+"=21",null);
        }else if(reminderBean.remindermodtype == ReminderTracker.COFFEE){
            success =  db.update(REMINDER_TABLE,conVal,REMIND_MOD_TYPE+"=22",null);
        }else{
            success =  db.update(REMINDER_TABLE,conVal,REMINDER_ID_KEY+"="+reminderBean._id,null);
        }
        MyLogger.println("147 ----------Reminder updated= "+success+"=====remindertype"+reminderBean.remindermodtype);
        return success;
    }

    /**
     * Writes isenable into the status column of every row that matches both the module and the
     * submodule type, and returns how many rows changed. The value is stored as given, so reads
     * see anything above zero as enabled.
     */
    @Override
    public long updateSubModuleReminderStatus(int remindertype,int reminderSubtype, int isenable) {
        ContentValues conval = new ContentValues();
        conval.put(REMIND_STATUS,isenable);
        String whereClause = REMIND_MOD_TYPE+"="+remindertype+" AND "+REMIND_SUBMOD_TYPE+"="+reminderSubtype;
        long success =  db.update(REMINDER_TABLE,conval,whereClause,null);
        MyLogger.println("147 ----------Reminder updated= "+success);
        return success;
    }

    /**
     * reminderType is compared with the _id column, so this sets the status of at most one row and
     * returns 0 or 1.
     */
    public int updateSubModuleReminderStatus(int reminderType,int updateStatus){
        ContentValues conVal = new ContentValues();
        conVal.put(REMIND_STATUS,updateStatus);

        return db.update(REMINDER_TABLE,conVal,REMINDER_ID_KEY+"="+reminderType,null);
    }
    /**
     * Removes every row. True is returned unless delete yields -1, so clearing an already empty
     * table still reports true.
     */
    @Override
    public boolean deleteAllReminder() {
        long ret = db.delete(REMINDER_TABLE, null, null);
        MyLogger.println("147  delete reminder:"+ret);
        if (ret != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The id is bound as a string argument. Deleting an id that does not exist removes nothing but
     * still returns true, since only -1 counts as failure.
     */
    @Override
    public boolean deleteReminderById(int id) {
        long ret = db.delete(REMINDER_TABLE, REMINDER_ID_KEY+"=?", new String[]{id+""});
        MyLogger.println("147  delete reminder:"+ret);
        if (ret != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes all reminders of one module type, whatever their submodule. The result follows the
     * same rule as the other deletes: true unless -1.
     */
    @Override
    public boolean deleteReminder(int moduleType) {
        long ret = db.delete(REMINDER_TABLE, REMIND_MOD_TYPE+"=?", new String[]{moduleType+""});

        if (ret != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes only the rows matching both values; the arguments bind in order, module first.
     */
    @Override
    public boolean deleteReminder(int moduleType, int subModuleType) {
        long ret = db.delete(REMINDER_TABLE, REMIND_MOD_TYPE+" = ? AND "+REMIND_SUBMOD_TYPE+" = ?", new String[]{moduleType+"",subModuleType+""});

        if (ret != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same copy loop as getAllReminderLogs, restricted by a bound argument to one module
     * type. Returns an empty list when nothing matches and a partial list if reading fails midway.
     */
    @Override
    public ArrayList<ReminderBean> getReminderDetailByModule(int moduleType) {
        Cursor mCursor = null;
        ArrayList<ReminderBean> retrunArray = new ArrayList<ReminderBean>();
        try {
            mCursor = db.query(REMINDER_TABLE, null, REMIND_MOD_TYPE+" = ?", new String[]{moduleType+""}, null, null, null);

            int dataCount = mCursor.getCount();
            mCursor.moveToFirst();
            for (int i = 0; i < dataCount; i++) {
                ReminderBean reminderBean = new ReminderBean();
                reminderBean._id = mCursor.getInt(0);
                reminderBean.userid = mCursor.getString(1);
                reminderBean.remindertitle = mCursor.getString(2);
                reminderBean.reminderdescription = mCursor.getString(3);
                reminderBean.remindermodtype = mCursor.getInt(4);
                reminderBean.remindersubmodtype = mCursor.getInt(5);
                reminderBean.reminderhour = mCursor.getInt(6);
                reminderBean.reminderminute = mCursor.getInt(7);
                reminderBean.reminderstartday = mCursor.getInt(8);
                reminderBean.reminderstartmonth = mCursor.getInt(9);
                reminderBean.reminderstartyear = mCursor.getInt(10);
                reminderBean.reminderendday = mCursor.getInt(11);
                reminderBean.reminderendmonth = mCursor.getInt(12);
                reminderBean.reminderendyear = mCursor.getInt(13);
                reminderBean.reminderdays = mCursor.getString(14);
                reminderBean.reminder_isrepeat = mCursor.getString(15);
                reminderBean.remindrstatus = mCursor.getInt(16)>0;
                retrunArray.add(reminderBean);
                mCursor.moveToNext();
            }
            return retrunArray;
        } catch (Exception ex) {
            MyLogger.println("Error on fetching = " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if(mCursor!=null){
                mCursor.close();
                mCursor = null;
            }
        }
        return retrunArray;
    }

    /**
     * Narrows the result to one module and submodule pair; both values bind in order, module
     * first.
     */
    @Override
    public ArrayList<ReminderBean> getReminderDetailBySubModule(int moduleType, int subModuleType) {
        Cursor mCursor = null;
        ArrayList<ReminderBean> retrunArray = new ArrayList<ReminderBean>();
        try {
            mCursor = db.query(REMINDER_TABLE, null, REMIND_MOD_TYPE+" = ? AND "+REMIND_SUBMOD_TYPE+" = ?", new String[]{moduleType+"",subModuleType+""}, null, null, null);

            int dataCount = mCursor.getCount();
            mCursor.moveToFirst();
            for (int i = 0; i < dataCount; i++) {
                ReminderBean reminderBean = new ReminderBean();
                reminderBean._id = mCursor.getInt(0);
                reminderBean.userid = mCursor.getString(1);
                reminderBean.remindertitle = mCursor.getString(2);
                reminderBean.reminderdescription = mCursor.getString(3);
                reminderBean.remindermodtype = mCursor.getInt(4);
                reminderBean.remindersubmodtype = mCursor.getInt(5);
                reminderBean.reminderhour = mCursor.getInt(6);
                reminderBean.reminderminute = mCursor.getInt(7);
                reminderBean.reminderstartday = mCursor.getInt(8);
                reminderBean.reminderstartmonth = mCursor.getInt(9);
                reminderBean.reminderstartyear = mCursor.getInt(10);
                reminderBean.reminderendday = mCursor.getInt(11);
                reminderBean.reminderendmonth = mCursor.getInt(12);
                reminderBean.reminderendyear = mCursor.getInt(13);
                reminderBean.reminderdays = mCursor.getString(14);
                reminderBean.reminder_isrepeat = mCursor.getString(15);
                reminderBean.remindrstatus = mCursor.getInt(16)>0;
                retrunArray.add(reminderBean);
                mCursor.moveToNext();
            }
            return retrunArray;
        } catch (Exception ex) {
            MyLogger.println("Error on fetching = " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if(mCursor!=null){
                mCursor.close();
                mCursor = null;
            }
        }
        return retrunArray;
    }
}
