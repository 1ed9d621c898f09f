/*
 * Stores step-count records in one SQLite table and reads them back as per-month lists, per-day
 * totals, week starts, a range total or single rows. Each row keeps the record time in seconds as
 * text, the count, a month key from getMonthDate, an owner email and an optional server id.
 * insertAutoStepsList is the sync entry point: it checks each incoming server id with
 * isDataExists, then either inserts the record or resolves the local _id through
 * getLocalIdByServerId and updates the count. Inserts and updates queue an AppSyncEntity through
 * AppSyncImpl only when their callFromSync flag is set. Every query uses the database handle taken
 * from DaoHandler in the constructor.
 */
package com.dravavik.autosteps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.dravavik.autosteps.AutoStepsEntity.AutoEntity;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.dao.AppSyncEntity;
import com.dravavik.dao.AppSyncImpl;
import com.dravavik.dao.DaoHandler;
import com.dravavik.userlogin.UserDetailEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

public class AutoStepsImpl implements AutoStepsDao {

	private SQLiteDatabase db = null;
	/**
	 * Scratch query text shared by getAllAutoStepsLogsPerDay, getAllInitialAutoStepsWeeks and
	 * getAllAutoStepsLogs; getAllStepsLogs declares locals with these names instead.
	 */
	String sql1 = null;
	String sql = null;
	public static final String WATER_TABLE = "AutoStepsTable";

	protected static final String WATER_ID_KEY = "_id";
	protected static final String WATER_VOLUME = "autostepsvolume";
	private static final String WATER_SERVERID = "serverid";
	private static final String WATER_EMAIL = "email";
	protected static final String WATER_DATE = "autostepsdate";
	protected static final String WATER_DATE_MONTH = "autostepsdateMONTH";

	/**
	 * The column order here fixes the cursor indexes used below: 0 _id, 1 date, 2 count, 3 month
	 * key, 4 email, 5 server id. Every column but _id is declared text.
	 */
	public static final String CREATE_TABLE_WATER = "create table IF NOT EXISTS " + WATER_TABLE + "(" + WATER_ID_KEY
			+ " integer primary key autoincrement , " + WATER_DATE + "  text  null, " + WATER_VOLUME + "  text null,"
			+ WATER_DATE_MONTH + "  text null," + WATER_EMAIL + "  text  null," + WATER_SERVERID + "  text  null)";

	Context mContext;
	DaoHandler daoHandler;

	AppSharedData sharedData;

	public AutoStepsImpl(Context mContext) {
		this.mContext = mContext;
		daoHandler = DaoHandler.getInstance(mContext);
		this.sharedData = new AppSharedData(mContext);
		db = daoHandler.getDB();

	}
	
	/**
	 * Takes seconds since the epoch and returns seconds for the same moment moved to day 1 of its
	 * month, in the default time zone. Only the day field changes, so 10:30 on the 15th becomes
	 * 10:30 on the 1st.
	 */
	public long getMonthDate(long date){
		
		Calendar cal =  Calendar.getInstance();
		cal.setTimeInMillis(date * 1000);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTimeInMillis()/1000;
	}

	/**
	 * Builds one AutoStepsEntity per distinct month key, newest key first, each holding that
	 * month's rows with the newest date first. A month whose row query returns nothing is still
	 * added, without a list set. An exception is logged and the entries built so far are returned,
	 * so the result is never null.
	 */
	@Override
	public ArrayList<AutoStepsEntity> getAllStepsLogs() {

		Cursor cursor = null;
		Cursor waterCursor = null;
		ArrayList<AutoStepsEntity> getWaterList = new ArrayList<AutoStepsEntity>();

		try {
			// get unique months from years
			String sql1 = "SELECT DISTINCT " + WATER_DATE_MONTH + " from " + WATER_TABLE
					+ " ORDER BY " + WATER_DATE_MONTH + " DESC";

			waterCursor = db.rawQuery(sql1, null);

			if (waterCursor != null) {
				waterCursor.moveToFirst();

				if (waterCursor.getCount() > 0) {

					for (int i = 0; i < waterCursor.getCount(); i++) {
						AutoStepsEntity mObj = new AutoStepsEntity();
						mObj.setMonthName(waterCursor.getString(0));

						// to get the list of water in the month
						String sql = "SELECT "
								+ "*" + " from "
								+ WATER_TABLE
								+ " WHERE "
								+ WATER_DATE_MONTH
								+ " =  '"
								+ waterCursor.getString(0)
								+ "' ORDER BY "
								+ WATER_DATE
								+ " DESC";

						MyLogger.println("get water added111 = " + sql);
						// Only one row cursor is open at a time: the previous month's cursor is
						// closed before the next query, and the finally block closes the last one.
						if (cursor != null) {
							cursor.close();
						}
						cursor = db.rawQuery(sql, null);

						if (cursor != null) {
							cursor.moveToFirst();
							MyLogger.println("get water added222 = " + sql);

							ArrayList<AutoEntity> masterConsolidatedList = new ArrayList<AutoEntity>();
							if (cursor.getCount() > 0) {

								MyLogger.println("get water added33333 ");

								for (int j = 0; j < cursor.getCount(); j++) {

									// AutoEntity is an inner class, so each row object is created
									// through the month entity that holds it. The month key and
									// email columns are not copied.
									AutoEntity mWaterObj = mObj.new AutoEntity();

									mWaterObj.setId(cursor.getLong(0));
									mWaterObj.setDate(cursor.getString(1));
									mWaterObj.setAutoStepsNumber(cursor.getInt(2));
									mWaterObj.setServerId(cursor.getLong(5));
									masterConsolidatedList.add(mWaterObj);
									cursor.moveToNext();
								}
								mObj.setWaterEntity(masterConsolidatedList);
							}
						}
						getWaterList.add(mObj);
						waterCursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (waterCursor != null) {
				waterCursor.close();
			}
		}

		return getWaterList;
	}
	
	
	
	/**
	 * Returns one AutoEntity per distinct date value, newest first, whose count is the sum of
	 * every row with that exact date; the id and date come from the first row. Returns null rather
	 * than an empty list when the table is empty or when any step throws, such as a count that
	 * Float.parseFloat rejects.
	 */
	@Override
	public ArrayList<AutoEntity> getAllAutoStepsLogsPerDay() {

		Cursor cursor = null;
		Cursor waterCursor = null;
		ArrayList<AutoEntity> getWaterList = null;

		try {
			// Select All Query
			sql1 = "SELECT DISTINCT " + WATER_DATE + " from " + WATER_TABLE + " ORDER BY"
					+ " " + WATER_DATE + " DESC";

			waterCursor = db.rawQuery(sql1, null);

			if (waterCursor != null) {
				waterCursor.moveToFirst();

				MyLogger.println("get water added FIRST SIZE " + waterCursor.getCount());
				if (waterCursor.getCount() > 0) {
					getWaterList = new ArrayList<AutoEntity>();

					for (int i = 0; i < waterCursor.getCount(); i++) {

						// to get the list of water on the day
						sql = "SELECT " + "*" + " from " + WATER_TABLE + " WHERE " + WATER_DATE
								+ " =  '" + waterCursor.getString(0) + "' ORDER BY " + WATER_DATE + " DESC";

						MyLogger.println("get water added111 = " + sql);
						if (cursor != null) {
							cursor.close();
						}
						cursor = db.rawQuery(sql, null);

						if (cursor != null) {
							cursor.moveToFirst();
							MyLogger.println("get water added222 = " + sql);

							if (cursor.getCount() > 0) {

								float value = 0;
								MyLogger.println("get water added33333 ");
								AutoStepsEntity mObj = new AutoStepsEntity();
								AutoEntity mWaterObj = mObj.new AutoEntity();
								mWaterObj.setId(cursor.getLong(0));
								mWaterObj.setDate(cursor.getString(1));
								for (int j = 0; j < cursor.getCount(); j++) {
									// Counts are summed as floats and truncated only when stored,
									// so rows "120" and "35" give 155. The setter runs on every
									// row, so the last call holds the full sum.
									value += Float.parseFloat(cursor.getString(2));
									mWaterObj.setAutoStepsNumber((int)value);
									cursor.moveToNext();
								}
								getWaterList.add(mWaterObj);
							}
						}
						waterCursor.moveToNext();
					}
					System.out.println("waTER LIST SIZE = "+getWaterList.size());
				}
			}
		} catch (Exception e) {
			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
			getWaterList = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (waterCursor != null) {
				waterCursor.close();
			}
		}
		return getWaterList;
	}
	
	/**
	 * Maps each distinct record time, oldest first, through getInitialTimeWeek in milliseconds,
	 * collecting the results in a set. Days that yield the same value appear once, and the HashSet
	 * keeps no order. Errors are logged and whatever was collected is returned.
	 */
	@Override
	public HashSet<Long> getAllInitialAutoStepsWeeks() {
		Cursor cursor = null;
		Cursor waterCursor = null;
		HashSet<Long> dateOfWeeks = new HashSet<Long>();
		try {
			// Select All Query
			sql1 = "SELECT DISTINCT " + WATER_DATE + " from " + WATER_TABLE
					+ " ORDER BY" + " " + WATER_DATE + " ASC";

			waterCursor = db.rawQuery(sql1, null);

			if (waterCursor != null) {
				waterCursor.moveToFirst();

				MyLogger.println("get getAllInitialWaterWeeks FIRST SIZE " + waterCursor.getCount());
				if (waterCursor.getCount() > 0) {

					for (int i = 0; i < waterCursor.getCount(); i++) {

						// to get the entries of the day
						sql = "SELECT " + "*" + " from " + WATER_TABLE + " WHERE "
								+ WATER_DATE + " =  '" + waterCursor.getString(0) + "' ORDER BY "
								+ WATER_DATE + " DESC";

						MyLogger.println("get getAllInitialWaterWeeks 111 = " + sql);
						if (cursor != null) {
							cursor.close();
						}
						cursor = db.rawQuery(sql, null);

						if (cursor != null) {
							cursor.moveToFirst();
							MyLogger.println("get getAllInitialWaterWeeks 222 = " + sql);

							if (cursor.getCount() > 0) {
								MyLogger.println("get getAllInitialWaterWeeks 333 = " + cursor.getLong(1) + " << == >> "
										+ cursor.getLong(2) + " << == >> " + cursor.getLong(3));
								long timeCUrrent = cursor.getLong(1) * 1000;
								dateOfWeeks.add(com.dravavik.bledemo.dravavik.Utils.getInitialTimeWeek(timeCUrrent));
							}
						}
						waterCursor.moveToNext();
					}
					System.out.println("get getAllInitialWaterWeeks SIZE = " + dateOfWeeks.toString());
				}
			}
		} catch (Exception e) {
			MyLogger.println("get getAllInitialWaterWeeks Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (waterCursor != null) {
				waterCursor.close();
			}
		}
		return dateOfWeeks;
	}
	


	/**
	 * Sums the counts of rows whose time runs from dateTime[0] inclusive to dateTime[1] exclusive,
	 * so dateTime needs at least two elements. The id and date come from the newest row. With no
	 * match the entity comes back unfilled, not null. Query and parse exceptions reach the caller,
	 * and the finally block still closes the cursor.
	 */
	@Override
	public AutoEntity getAllAutoStepsLogs(long[] dateTime, String from, String originality) {

		// sum the steps logged within the given time range
		sql = "SELECT " + "*" + " from " + WATER_TABLE + " WHERE " + WATER_DATE
				+ " >='" + dateTime[0] + "' and " + WATER_DATE + " < '" + dateTime[1] + "'" + " ORDER BY "
				+ WATER_DATE + " DESC";
		AutoStepsEntity mObj = new AutoStepsEntity();
		AutoEntity mWaterObj = mObj.new AutoEntity();

			MyLogger.println("get original water added111 = " + originality + " " + sql);
			Cursor cursor = db.rawQuery(sql, null);
			try {
			if (cursor != null) {
				cursor.moveToFirst();
				MyLogger.println("get original water added222 = " + originality + " sql " + sql);
				if (cursor.getCount() > 0) {

					MyLogger.println("get original water added33333 " + " :  start " + dateTime[0] + " end : " + dateTime[1] + " water " + cursor.getString(1) + " ==== " + cursor.getString(2));

					float value = 0;
					mWaterObj.setId(cursor.getLong(0));
					mWaterObj.setDate(cursor.getString(1));
					for (int i = 0; i < cursor.getCount(); i++) {
						cursor.moveToPosition(i);
						value += Float.parseFloat(cursor.getString(2));
						MyLogger.println("get original water added33333 a" + " : " + cursor.getString(1) + " ==== " + cursor.getString(2));
						// A truncated total of exactly 1 is reported as 0: a single row "1" gives
						// 0, while rows "1" and "2" give 3.
						mWaterObj.setAutoStepsNumber(((int)value)==1?0:(int)value);
					}
				}
			}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		

		MyLogger.println("get original water added444666 = " + originality + " << entity >> " + mWaterObj);

		return mWaterObj;
	}

	/**
	 * Writes one record and returns the new row id, or -1 if SQLite rejects the insert. A date
	 * that does not parse as a long throws NumberFormatException before anything is written.
	 */
	@Override
	public long insertAutoSteps(final AutoEntity waterDetail, boolean callFromSync) {

		long id = 0l;
		ContentValues cv = new ContentValues();
		cv.put(WATER_DATE, waterDetail.getDate());
		cv.put(WATER_VOLUME, waterDetail.getAutoStepsNumber());
		long  val = this.getMonthDate(Long.parseLong(waterDetail.getDate()));
		cv.put(WATER_DATE_MONTH, ""+val);
		cv.put(WATER_EMAIL, waterDetail.getEmail());

		MyLogger.println("Water Detail is == " + val + "====="+waterDetail.getDate());

		// A server id of 0 means none, and the column stays null, so isDataExists cannot find the
		// row until updateServerId sets one.
		if(waterDetail.getServerId() != 0l){
			cv.put(WATER_SERVERID, ""+ waterDetail.getServerId());
		}
		


		// _id is not in the values and CREATE_TABLE_WATER declares no other unique column, so the
		// replace rule has nothing to conflict on and a new row is added.
		id = db.insertWithOnConflict(WATER_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		final AppSyncEntity sync = new AppSyncEntity();
		sync.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
		sync.setLocalId(id);
		sync.setModuleName(AppConstants.SYNC_MODULE_AUTOSTEPS);
		sync.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
		
		MyLogger.println("Water Detail is == " + val + "====="+waterDetail.getDate());
		if(callFromSync){
			// new Handler() binds to the calling thread's Looper, so that thread needs one. The
			// sync insert runs 500 ms later, after this method has returned.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					long id  = new AppSyncImpl(mContext).insertSyncingData(sync);
					MyLogger.println("Sync water inserted = "+id);
					
				}
			}, 500);
			
		}
		return id;
	}

	/**
	 * Changes only the count of the row whose _id matches and returns the number of rows changed,
	 * which is 0 for an unknown id. When callFromSync is true an update sync record is queued at
	 * once, with no delay as in insertAutoSteps. Exceptions are logged and the current id value is
	 * returned.
	 */
	@Override
	public long updateAutoStepsDetail(AutoEntity waterDetail, boolean callFromSync, String from) {
		
		long id = 0;
		ContentValues cv = new ContentValues();
		cv.put(WATER_VOLUME, waterDetail.getAutoStepsNumber());
		try{
			id = db.update(WATER_TABLE, cv, WATER_ID_KEY + "='" + waterDetail.getId() + "'", null);

			MyLogger.println("Water update in db==" + from + " id : "+id+"===" + waterDetail.getAutoStepsNumber()+"==" + waterDetail.getId()+"=="+waterDetail.getDate());

			AppSyncEntity sync = new AppSyncEntity();
			sync.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
			sync.setLocalId(waterDetail.getId());
			sync.setModuleName(AppConstants.SYNC_MODULE_AUTOSTEPS);
			sync.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);

			// sync only when requested
			if(callFromSync){
				long val = new AppSyncImpl(mContext).insertSyncingData(sync);
				MyLogger.println("Sync water inserted = "+val);
			}
	
		}catch(Exception e){
			MyLogger.println("Water update in db==" + from + " id : "+e.toString());
		}
		return id;
	}

	/**
	 * Returns the _id of the first row whose time equals dateTime exactly. It returns 0 when no
	 * row matches or the query fails; 0 can mean absent because autoincrement ids start at 1.
	 */
	@Override
	public long isAutoStepsExist(long dateTime) {

		long rowId = 0;
		Cursor cur = null;

		try {

			cur = db.query(WATER_TABLE, null, WATER_DATE + "='" + dateTime + "'", null, null, null, null);

			if (cur == null) {
				return 0;
			} else {

				if (cur.getCount() > 0) {
					cur.moveToFirst();
					rowId = cur.getLong(0);
					cur.close();
				} else {
					cur.close();
				}
			}

		} catch (Exception e) {
			MyLogger.println("Error here at iswater exists = " + e.getMessage());
			if (cur != null) {
				cur.close();
			}
		}
		return rowId;
	}

	
	
	/**
	 * An exception stops the rest of the list and is only logged, and the records handled before
	 * it stay written.
	 */
	@Override
	public void insertAutoStepsList(ArrayList<AutoEntity> waterList, boolean calledFromSync) {

		try {
			
			for(AutoEntity waterEntity : waterList){
				
				boolean isExist =isDataExists(waterEntity.getServerId());
				MyLogger.println("Value are syncing water = "+isExist);
				if(!isExist){		
					long val = insertAutoSteps(waterEntity, calledFromSync);
					MyLogger.println("Data inserted is water= "+val);
				}else{
					// The update matches on _id, so the local row holding this server id supplies that key here.
					waterEntity.setId(getLocalIdByServerId(waterEntity.getServerId()));
					long val = updateAutoStepsDetail(waterEntity, calledFromSync,"insert water list");
					MyLogger.println("Data updated is water= "+val);
				}
			}
		} catch (Exception ex) {
			MyLogger.println("error on inserting sleep==" + ex.getMessage());
		}
	}

	/**
	 * Returns the _id of the first row with this server id, or 0 when no row has it. The value is
	 * bound as a query argument.
	 */
	private long getLocalIdByServerId(long serverId) {
		long rowId = 0;
		Cursor cur = db.query(WATER_TABLE, null, WATER_SERVERID + "=?", new String[]{String.valueOf(serverId)}, null, null, null);
		if (cur != null) {
			if (cur.moveToFirst()) {
				rowId = cur.getLong(0);
			}
			cur.close();
		}
		return rowId;
	}

	@Override
	public boolean isDataExists(long serverId) {

		Cursor cur = null;
		boolean result = false;

		try {
			cur = db.query(WATER_TABLE, null, WATER_SERVERID + "='" + serverId + "'", null, null, null, null);
			if (cur == null) {

				result = false;

			} else {

				MyLogger.println("Data exist cursor count=" + cur.getCount());

				// get cursor length if its above 0 means data exist
				if (cur.getCount() > 0) {
					result = true;
					cur.close();
				} else {

					result = false;
					cur.close();
				}
			}

		} catch (Exception e) {
			MyLogger.println("is Synced dta ===" + e.getMessage());
			if (cur != null) {
				cur.close();
			}
		}
		return result;
	}

	/**
	 * Loads one row by _id, or returns null when no row matches or reading fails. The date is read
	 * as a long and turned back into text.
	 */
	@Override
	public AutoEntity getAutoStepsDetail(long fileId) {

		AutoEntity waterObj = null;
		Cursor cur = null;

		try {
			// Select All Query
			String selectQuery = "SELECT " + "*" + " from " + WATER_TABLE + " WHERE " + "_id" + " = '" + fileId + "'";
			MyLogger.println("get exercise added = " + selectQuery);

			cur = db.rawQuery(selectQuery, null);

			if (cur != null) {
				cur.moveToFirst();

				if (cur.getCount() > 0) {

					AutoStepsEntity sleepEntity = new AutoStepsEntity();
					AutoEntity sleepDetail = sleepEntity.new AutoEntity();
					sleepDetail.setId(cur.getLong(0));
					sleepDetail.setAutoStepsNumber(cur.getInt(2));
					sleepDetail.setDate(""+cur.getLong(1));
					sleepDetail.setEmail(cur.getString(4));
					sleepDetail.setServerId(cur.getLong(5));
					waterObj = sleepDetail;

				} else
					waterObj = null;
			} else {
				waterObj = null;
			}
		} catch (Exception e) {
			MyLogger.println("Errorr on fatching SleepData= " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return waterObj;
	}

	/**
	 * Works like getAutoStepsDetail but matches the exact record time and takes the first match.
	 * When no row matches, or reading fails, it returns an unfilled entity rather than null.
	 */
	@Override
	public AutoEntity getAutoStepsDetailByDate(long dateTime) {

		AutoStepsEntity waterEntity = new AutoStepsEntity();
		AutoEntity waterObj = waterEntity.new AutoEntity() ;
		Cursor cur = null;

		try {
			cur = db.query(WATER_TABLE, null, WATER_DATE + "='" + dateTime + "'" , null, null, null, null);

			if (cur != null) {
				cur.moveToFirst();

				if (cur.getCount() > 0) {

				

					waterObj.setId(cur.getLong(0));
					waterObj.setAutoStepsNumber(cur.getInt(2));
					waterObj.setDate("" + cur.getLong(1));
					waterObj.setEmail(cur.getString(4));
					waterObj.setServerId(cur.getLong(5));

				} 
			} 
		} catch (Exception e) {
			MyLogger.println("Errorr on fatching SleepData= " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return waterObj;
	}

	/**
	 * Returns the number of rows changed. Once a row has a server id, isDataExists finds it, so a
	 * later insertAutoStepsList with that server id updates the row instead of adding a copy.
	 */
	public long updateServerId(long id, long serverId) {
		ContentValues cv = new ContentValues();
		cv.put(WATER_SERVERID, serverId);
		long i = db.update(WATER_TABLE, cv, WATER_ID_KEY + "='" + id + "'", null);
		MyLogger.println("Updated server id = "+i);
		return i;
	}




}
