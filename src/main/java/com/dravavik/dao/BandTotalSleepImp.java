/*
 * Stores and reads per-date total sleep rows in the BandTotalSleepTable SQLite table through the
 * database handed out by the DaoHandler singleton. Every insert and every filtered query is scoped
 * to the current device type, user name and band address, which are read from the application and
 * preferences at call time. insertSleepData asks isExist before writing, so each date is stored at
 * most once per scope. Readers pick columns by position, so they depend on the column order in
 * CREATE_TABLE_TOTAL_SLEEP. After destroy, mContext is null, so any further insert or query fails.
 */
package com.dravavik.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.PrefUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BandTotalSleepImp implements BandTotalSleepDao {
	public static final String DEVICE_TYPE ="deviceType";
	public static final String SLEEP_TABLE = "BandTotalSleepTable";

	protected static final String SLEEP_ID_KEY = "_id";
	protected static final String SLEEP_DATE_DATE = "date";
	protected static final String USER_NAME = "username";
	protected static final String WRIST_BAND_ID = "wristdevid";

	protected static final String SLEEP_TOTAL_SLEEP = "total_sleep";

	/**
	 * Held weakly so this DAO does not keep the context alive; get() returns null once the context
	 * has been collected.
	 */
	WeakReference<Context> mContext;

	private SQLiteDatabase db = null;
	DaoHandler daoHandler;

	/**
	 * The column order fixes the cursor indexes used by the readers: 0 _id, 1 date, 2 total_sleep,
	 * 3 deviceType, 4 username, 5 wristdevid. Date and total are declared as text.
	 */
	public static final String CREATE_TABLE_TOTAL_SLEEP = "create table IF NOT EXISTS "
			+ SLEEP_TABLE
			+ "("
			+ SLEEP_ID_KEY
			+ " integer primary key autoincrement , "
			+ SLEEP_DATE_DATE + "  text  null, " + SLEEP_TOTAL_SLEEP + "  text  null,"+

			DEVICE_TYPE + "  text ," +
			USER_NAME + "  text ,"+
			WRIST_BAND_ID + "  text "
			+ ")";

	public BandTotalSleepImp(Context context) {
		mContext = new WeakReference<>(context);
		daoHandler = DaoHandler.getInstance(context);
		db = daoHandler.getDB();
	}

	// Values for the device type, user name and wrist band id placeholders, in that order
	private String[] userSelectionArgs() {
		// String.valueOf turns a missing value into the text null rather than binding an SQL NULL.
		return new String[] {
				String.valueOf(BleApplication.getDeviceType(mContext.get())),
				String.valueOf(BleApplication.getUserName(mContext.get())),
				String.valueOf(PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS")) };
	}

	@Override
	public void insertSleepData(ArrayList<BandSleepTotalEntity> entities, boolean isBandSynced) {
	}

	@Override
	public ArrayList<BandSleepTotalEntity> getAllSleepLogs() {
		ArrayList<BandSleepTotalEntity> heartRateList = new ArrayList<>();

		Cursor cursor = null;
		try {
			// Because date has text affinity, the sort is by text, which matches numeric order
			// only while all dates have the same number of digits.
			String query = "SELECT * from " + SLEEP_TABLE + " WHERE "
					+ DEVICE_TYPE + "=?" +
					" AND " + USER_NAME + "=?" +
					" AND " + WRIST_BAND_ID + "=?"
					+ " ORDER BY " + SLEEP_DATE_DATE + " DESC";
			MyLogger.println("get getAllSleepLogs added111 = " + query);
			cursor = db.rawQuery(query, userSelectionArgs());
			if (cursor != null) {

				// The loop is driven by getCount, advancing with moveToNext after each row.
				cursor.moveToFirst();
				MyLogger.println("get getAllSleepLogs added222 = " + query);
				if (cursor.getCount() > 0) {
					MyLogger.println("get getAllSleepLogs added33333 ");
					for (int i = 0; i < cursor.getCount(); i++) {
						BandSleepTotalEntity dt = new BandSleepTotalEntity();
						// Indexes follow the table definition: 0 is _id, 1 is date, 2 is
						// total_sleep.
						dt.setId(cursor.getLong(0));
						dt.setDate(cursor.getLong(1));
						dt.setTotalsleep(cursor.getInt(2));
						heartRateList.add(dt);

						cursor.moveToNext();
					}

				}
			}
		} catch (Exception e) {
			// Any failure is logged, and the rows read so far are returned.
			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return heartRateList;
	}

	@Override
	public long insertSleepData(BandSleepTotalEntity totalsleeps) {
		ContentValues values = new ContentValues();
		values.put(SLEEP_DATE_DATE, totalsleeps.getDate());
		values.put(SLEEP_TOTAL_SLEEP, totalsleeps.getTotalsleep());
		values.put(USER_NAME, BleApplication.getUserName(mContext.get()));
		values.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext.get()));
		values.put(WRIST_BAND_ID, PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

		MyLogger.println("<<<< checking sleep insert data 0000 : data >> " + totalsleeps.toString());
		// Logging this call means isExist runs its query twice for each insert.
		MyLogger.println("<<<< checking sleep insert data 1111 :<< data >> " + this.isExist(totalsleeps.getDate()));

		// Returns 0 when the date is already stored for this scope, and otherwise the new row id,
		// or -1 if the insert fails. The only constraint declared is the autoincrement _id, which
		// is not set here, so CONFLICT_REPLACE has nothing to replace.
		if (!this.isExist(totalsleeps.getDate())) {
			return db.insertWithOnConflict(SLEEP_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
		return 0;
	}

	@Override
	public ArrayList<BandSleepTotalEntity> getSleepDataByDate(long[] dates) {
		ArrayList<BandSleepTotalEntity> totalSleepList = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.query(SLEEP_TABLE, null, SLEEP_DATE_DATE
					+ " >= '" + dates[0]
					+ "' and " + SLEEP_DATE_DATE + " < '"
					+ dates[1] + "'" + " AND " + DEVICE_TYPE + "=?"
					+ " AND " + USER_NAME + "=?"
					+ " AND " + WRIST_BAND_ID + "=?", userSelectionArgs(), null,
					null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				MyLogger.println("get getAllSleepLogs added33333 ");
				for (int i = 0; i < cursor.getCount(); i++) {
					BandSleepTotalEntity dt = new BandSleepTotalEntity();
					// Only date and total are copied here, so each entity keeps its default id.
					dt.setDate(cursor.getLong(1));
					dt.setTotalsleep(cursor.getInt(2));
					totalSleepList.add(dt);

					cursor.moveToNext();
				}

			}
		} catch (Exception e) {
			MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
			e.printStackTrace();

		}finally {
			if(cursor!=null) {
				cursor.close();
			}
		}

		return totalSleepList;
	}
	@Override
	public BandSleepTotalEntity getWristDetailByDate(long[] dates) {
		BandSleepTotalEntity dt = new BandSleepTotalEntity();
		Cursor cursor = null;
		try {
			cursor = db.query(SLEEP_TABLE, null, SLEEP_DATE_DATE
					+ " >= '" + dates[0]
					+ "' and " + SLEEP_DATE_DATE + " < '"
					+ dates[1] + "'" + " AND " + DEVICE_TYPE + "=?"
					+ " AND " + USER_NAME + "=?"
					+ " AND " + WRIST_BAND_ID + "=?", userSelectionArgs(), null,
					null, null);
			MyLogger.println("Wrist band data is == "+dates[0] + "==="+ dates[1]);
			if (cursor != null) {
				cursor.moveToFirst();
				// On an empty result the cursor sits past the end, so these reads throw, and the
				// catch returns the default entity.
				MyLogger.println("<<<< getting data of TotalSleep 2222 : " + cursor.getLong(0) + " date : " + cursor.getLong(1) +
						" sleeptotal : " + cursor.getInt(2));

				if (cursor.getCount() > 0) {
					dt.setId(cursor.getLong(0));
					dt.setDate(cursor.getLong(1));
					dt.setTotalsleep(cursor.getInt(2));
				}
			}

		} catch (Exception e) {
			MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
			e.printStackTrace();

		}finally {
			if(cursor!=null) {
				cursor.close();
			}
		}

		return dt;
	}

	/**
	 * Return true if data exists in local database, else false.
	 */
	@Override
	public boolean isExist(long date) {
		Cursor cursor = null;

		try {
			// The date must match exactly as text, together with the current device, user and band
			// scope.
			cursor = db.query(SLEEP_TABLE, null, SLEEP_DATE_DATE + "='" + date + "'"
					+ " AND " + DEVICE_TYPE + "=?"
					+ " AND " + USER_NAME + "=?"
					+ " AND " + WRIST_BAND_ID + "=?", userSelectionArgs(), null, null, null);
			if (cursor != null) {

				if(cursor.getCount() > 0) {
					cursor.moveToFirst();
					cursor.getLong(0);
					cursor.close();
					return true;
				}else {
					cursor.close();
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			MyLogger.println("TotalSleep exists = "+e.getMessage());
			if(cursor!=null) {
				cursor.close();
			}
			return false;
		}
	}

	/**
	 * Call this last; afterwards every method that reads mContext throws.
	 */
	public void destroy() {
		if (mContext != null) {
			mContext.clear();
			mContext = null;
		}
	}

}
