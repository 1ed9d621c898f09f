/*
 * Keeps wrist-band sleep records in one SQLite table, where every row is tagged with a device
 * type, a user name and a band address. Reads, existence checks and updates filter on the current
 * values of those three fields, which getAccountArgs builds fresh from application settings on
 * each call. insertSleepData picks an existence check by band type, then inserts or updates a row.
 * When isFromSync is set, it also queues a sync record on the main thread after 500 ms. Readers
 * map columns to entity fields by their position in the table definition.
 */
package com.dravavik.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.com.android.eventpackage.SuccessData;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * All public write and read methods share the one database handle taken in the constructor. Only
 * the two insertSleepData overloads are synchronized, so the lock orders inserts against each
 * other but not against reads or updateServerId.
 */
public class BandSleepDaoImpl implements BandSleepDao {

	/**
	 * Taken once from the DaoHandler singleton, so every instance of this class works on the same
	 * connection that DaoHandler hands out.
	 */
	private SQLiteDatabase db = null;
	DaoHandler daoHandler;

	/**
	 * mContext is assigned before anything else because getAccountArgs and the sync runnables read
	 * it on every query.
	 */
	public BandSleepDaoImpl(Context context) {
		mContext = context;
		daoHandler = DaoHandler.getInstance(context);
		db = daoHandler.getDB();
	}

	/**
	 * These values are the SQL column names of an existing table, so renaming one would stop
	 * queries from finding columns in databases that are already installed.
	 */
	protected static final String SLEEP_ID_KEY = "_id";
	protected static final String USER_NAME = "username";
	protected static final String WRIST_BAND_ID = "wristdevid";
	protected static final String SLEEP_DATE_START = "starttime";
	protected static final String SLEEP_DATE_END = "endtime";
	protected static final String SLEEP_TYPE = "type";
	protected static final String SLEEP_DUMMY = "dummy";
	protected static final String SLEEP_BANDID = "bandid";
	protected static final String SLEEP_LIGHTSLEEP = "lightsleep";
	protected static final String SLEEP_DEEPSLEEP = "deepslip";
	protected static final String SLEEP_SERVERID = "serverId";
	public static final String DEVICE_TYPE = "deviceType";


	public static final String SLEEP_TABLE = "BandSleepTable";
	/**
	 * Column positions follow this order: _id 0, starttime 1, endtime 2, type 3, dummy 4, bandid
	 * 5, lightsleep 6, deepslip 7, serverId 8, deviceType 9, username 10, wristdevid 11. The
	 * readers below call getLong or getString by these positions, so reordering or inserting
	 * columns shifts every mapping. Every data column has TEXT affinity, so numbers written to it
	 * are stored and compared as text.
	 */
	public static final String CREATE_TABLE_BAND_SLEEP = "create table IF NOT EXISTS " + SLEEP_TABLE + "("
			+ SLEEP_ID_KEY + " integer primary key autoincrement , " + SLEEP_DATE_START + "  text  null" + ", "
			+ SLEEP_DATE_END + "  text null,"
			+ SLEEP_TYPE + "  text null,"
			+ SLEEP_DUMMY + "  text null,"
			+ SLEEP_BANDID + "  text  null,"
			+ SLEEP_LIGHTSLEEP + "  text  null,"
			+ SLEEP_DEEPSLEEP + "  text  null,"
			+ SLEEP_SERVERID + "  text  null,"
			+ DEVICE_TYPE + "  text ,"
			+ USER_NAME + "  text ,"
			+ WRIST_BAND_ID + "  text )";

	public static final String SLEEP_TABLE_FOR_CHANGE = "BandSleepTableForChange";
	/**
	 * Copies every row of the change table into the sleep table, with new _id values from
	 * autoincrement. lightsleep and deepslip are not listed, so the copied rows get NULL in those
	 * columns.
	 */
	public static final String COPY_SLEEP_TABLE = "insert into " + SLEEP_TABLE + "(" + SLEEP_DATE_START
			+ "  , " + SLEEP_DATE_END
			+ "  , " + SLEEP_TYPE
			+ "  , " + SLEEP_DUMMY
			+ "  , " + SLEEP_BANDID
			+ "  , " + SLEEP_SERVERID
			+ "  , " + DEVICE_TYPE
			+ "  , " + USER_NAME
			+ "  , " + WRIST_BAND_ID
			+ "  ) select " + SLEEP_DATE_START
			+ "  , " + SLEEP_DATE_END
			+ "  , " + SLEEP_TYPE
			+ "  , " + SLEEP_DUMMY
			+ "  , " + SLEEP_BANDID
			+ "  , " + SLEEP_SERVERID
			+ "  , " + DEVICE_TYPE
			+ "  , " + USER_NAME
			+ "  , " + WRIST_BAND_ID
			+ " from " + SLEEP_TABLE_FOR_CHANGE;

	Context mContext;

	/**
	 * Values for the device type, user name and wrist band placeholders, in that order.
	 */
	private String[] getAccountArgs() {
		// Rebuilt on each call, so a query always filters by the account settings in effect at
		// that moment rather than values cached at construction.
		return new String[]{
				String.valueOf(BleApplication.getDeviceType(mContext)),
				String.valueOf(BleApplication.getUserName(mContext)),
				String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))};
	}

	@Override
	public synchronized void insertSleepData(final ArrayList<BandSleepEntity> mList, final boolean isFromSync) {
	}

	/**
	 * Returns the new row id from an insert, or the number of rows changed by an update. It
	 * returns 0 when band type 4 meets sleep type 2, because then nothing is written. fromWhichDay
	 * must not be null, because equalsIgnoreCase is called on it.
	 */
	@Override
	public synchronized long insertSleepData(final BandSleepEntity bandSleepEntity,
											 final boolean isFromSync, String fromWhichDay) {


		MyLogger.println("MainWristActivity.sleepdummy check value>>>>>>>>>>>>1www " + bandSleepEntity.toString());
		MyLogger.println("MainWristActivity.sleepdummy check value>>>>>>>>>>>>2www " + bandSleepEntity.getBandId());

		long result = 0;
		ContentValues cv = new ContentValues();
		// The start and end times are longs, but the columns have TEXT affinity, so they are
		// stored as text. For example, 1500 becomes '1500', which is what the quoted comparisons
		// below expect.
		cv.put(SLEEP_DATE_START, bandSleepEntity.getStartTime());
		cv.put(SLEEP_DATE_END, bandSleepEntity.getEndTime());
		cv.put(SLEEP_TYPE, bandSleepEntity.getSleepType());
		cv.put(SLEEP_BANDID, bandSleepEntity.getBandId());
		cv.put(SLEEP_SERVERID, bandSleepEntity.getServerId());
		cv.put(SLEEP_LIGHTSLEEP, bandSleepEntity.getLightSleeTime());
		cv.put(SLEEP_DEEPSLEEP, bandSleepEntity.getDeepSleep());

		MyLogger.println("MainWristActivity.sleepdummy check value>>>>>>>>>>>>3www " + bandSleepEntity.getEmail() + "==" + bandSleepEntity.getDeviceType() + "====" + bandSleepEntity.getWristBandId());

		// Only the "serverToSync" path can store the entity's own account fields. It does so when
		// the entity's device type is not null; otherwise, and on every other path, the row is
		// tagged with the current account, just as the queries filter it.
		if (fromWhichDay.equalsIgnoreCase("serverToSync")) {
			if (bandSleepEntity.getDeviceType() != null) {
				cv.put(USER_NAME, bandSleepEntity.getEmail());
				cv.put(DEVICE_TYPE, bandSleepEntity.getDeviceType());
				cv.put(WRIST_BAND_ID, bandSleepEntity.getWristBandId());
			} else {
				cv.put(USER_NAME, BleApplication.getUserName(mContext));
				cv.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));
				cv.put(WRIST_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
			}
		} else {
			cv.put(USER_NAME, BleApplication.getUserName(mContext));
			cv.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));
			cv.put(WRIST_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
		}
		MyLogger.println("<<<< checking sleep insert data 0000 : " + fromWhichDay + " << data >> " + bandSleepEntity.toString());

		long serverID = bandSleepEntity.getServerId();
		// Replaces the numeric server id put above with its text form. When the id is 0, the
		// earlier numeric 0 stays and is stored as '0'.
		if (serverID != 0) {
			cv.put(SLEEP_SERVERID, bandSleepEntity.getServerId() + "");
		}
		// Both log lines run their existence queries just to build the message, so each call makes
		// two extra database reads before the real check.
		MyLogger.println("<<<< checking sleep insert data 1111 :" + isExist(bandSleepEntity.getStartTime(), bandSleepEntity.getEndTime(), bandSleepEntity.getSleepType()) + "===" + fromWhichDay + " << data >> " + bandSleepEntity.toString());

		MyLogger.println("<<<< checking sleep insert RunWx 1111 :" + isRunDataExist(bandSleepEntity.getStartTime(), bandSleepEntity.getSleepType()));

		// Each band type checks for an existing row with a different key: types 6 and 5 use start
		// time and sleep type, type 4 uses start and end time, and the rest use start, end and
		// sleep type. The update branch matches on start time and the current account.
		if (Util.getBandType(mContext) == 6) {

			if (!isRunDataExist(bandSleepEntity.getStartTime(), bandSleepEntity.getSleepType())) {

				// The only unique constraint in the table is the _id key, which cv never sets, so
				// the replace conflict mode has nothing to replace here.
				result = db.insertWithOnConflict(SLEEP_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
				final AppSyncEntity appSyncEntity = new AppSyncEntity();
				appSyncEntity.setLocalId(result);
				appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_WRIST_SLEEP);
				appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
				if (isFromSync) {
					// The sync record is written on the main thread 500 ms later, after this
					// method has returned and released its lock. appSyncEntity is final so that
					// the runnable can capture it.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							long result = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);
							MyLogger.println("Sync bAND inserted = " + result);
						}
					}, 500L);
				}
			} else {
				// Matches on start time and account only, not sleep type or end time. Every row of
				// the account with this start time gets the new values, and result is the count of
				// those rows.
				result = db.update(SLEEP_TABLE, cv, SLEEP_DATE_START + "='" + bandSleepEntity.getStartTime() + "' AND " + DEVICE_TYPE
						+ "=? AND " + USER_NAME + "=? AND " + WRIST_BAND_ID + "=?", getAccountArgs());
				final AppSyncEntity appSyncEntity = new AppSyncEntity();
				appSyncEntity.setLocalId(result);
				appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_WRIST_SLEEP);
				appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);
				if (isFromSync) {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							long result = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);
							MyLogger.println("Sync bAND update = " + result);
						}
					}, 500L);
				}
			}
		} else if (Util.getBandType(mContext) == 5) {

			if (!isRunDataExist(bandSleepEntity.getStartTime(), bandSleepEntity.getSleepType())) {

				result = db.insert(SLEEP_TABLE, null, cv);
				final AppSyncEntity appSyncEntity = new AppSyncEntity();
				appSyncEntity.setLocalId(result);
				appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_WRIST_SLEEP);
				appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
				if (isFromSync) {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							long result = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);
							MyLogger.println("Sync bAND inserted = " + result);
						}
					}, 500L);
				}
			} else {
				result = db.update(SLEEP_TABLE, cv, SLEEP_DATE_START + "='" + bandSleepEntity.getStartTime() + "' AND " + DEVICE_TYPE
						+ "=? AND " + USER_NAME + "=? AND " + WRIST_BAND_ID + "=?", getAccountArgs());
				final AppSyncEntity appSyncEntity = new AppSyncEntity();
				appSyncEntity.setLocalId(result);
				appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_WRIST_SLEEP);
				appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);
				if (isFromSync) {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							long result = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);
							MyLogger.println("Sync bAND update = " + result);
						}
					}, 500L);
				}
			}
		} else if (Util.getBandType(mContext) == 4) {

			// For band type 4, entries with sleep type 2 are neither inserted nor updated, and
			// result stays 0. The success event below is still posted.
			if (bandSleepEntity.getSleepType() != 2) {
				// Band type 4 treats an entry as already stored when start and end match, whatever
				// its sleep type.
				if (!isExistPelmenex(bandSleepEntity.getStartTime(), bandSleepEntity.getEndTime())) {
					result = db.insert(SLEEP_TABLE, null, cv);
					final AppSyncEntity appSyncEntity = new AppSyncEntity();
					appSyncEntity.setLocalId(result);
					appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_WRIST_SLEEP);
					appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
					if (isFromSync) {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								long result = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);
								MyLogger.println("Sync bAND inserted = " + result);
							}
						}, 500L);
					}
				} else {
					result = db.update(SLEEP_TABLE, cv, SLEEP_DATE_START + "='" + bandSleepEntity.getStartTime() + "' AND " + DEVICE_TYPE
							+ "=? AND " + USER_NAME + "=? AND " + WRIST_BAND_ID + "=?", getAccountArgs());
					final AppSyncEntity appSyncEntity = new AppSyncEntity();
					appSyncEntity.setLocalId(result);
					appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_WRIST_SLEEP);
					appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);
					if (isFromSync) {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								long result = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);
								MyLogger.println("Sync bAND update = " + result);
							}
						}, 500L);
					}
				}
			}
		} else if (!isExist(bandSleepEntity.getStartTime(), bandSleepEntity.getEndTime(), bandSleepEntity.getSleepType())) {
			result = db.insert(SLEEP_TABLE, null, cv);
			final AppSyncEntity appSyncEntity = new AppSyncEntity();
			appSyncEntity.setLocalId(result);
			appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_WRIST_SLEEP);
			appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
			if (isFromSync) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						long result = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);
						MyLogger.println("Sync bAND inserted = " + result);
					}
				}, 500L);
			}
		} else {
			// The row id is looked up before updating because db.update returns a row count, not
			// an id. The sync record then points at the existing row. If no row matches, it gets
			// 0.
			long localId = getRowId(bandSleepEntity.getStartTime(), bandSleepEntity.getEndTime(), bandSleepEntity.getSleepType());
			result = db.update(SLEEP_TABLE, cv, SLEEP_DATE_START + "='" + bandSleepEntity.getStartTime() + "' AND " + DEVICE_TYPE
					+ "=? AND " + USER_NAME + "=? AND " + WRIST_BAND_ID + "=?", getAccountArgs());
			final AppSyncEntity appSyncEntity = new AppSyncEntity();
			appSyncEntity.setLocalId(localId);
			appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_WRIST_SLEEP);
			appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);
			if (isFromSync) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						long result = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);
						MyLogger.println("Sync bAND update = " + result);
					}
				}, 500L);
			}
		}


		MyLogger.println("Sleep data insert successfully>>>>>>" + result);
		// Posted after every call, whichever branch ran and whether or not anything was written.
		EventBus.getDefault().post(new SuccessData("insertSleepData"));
		return result;
	}

	@Override
	public boolean isExist(long dateStart, long dateEnd, int sleepType) {
		Cursor cursor = null;
		try {
			String sendSqlQuery = "SELECT * from " + SLEEP_TABLE + " WHERE " + SLEEP_DATE_START + "='" + dateStart + "' AND "
					+ SLEEP_DATE_END + "='" + dateEnd + "' AND " + SLEEP_TYPE + "='" + sleepType + "' AND " + DEVICE_TYPE
					+ "=? AND " + USER_NAME + "=? AND " + WRIST_BAND_ID + "=?";
			cursor = db.rawQuery(sendSqlQuery, getAccountArgs());
			MyLogger.println("<<<< checking sleep insert data 2222 : " + cursor + " query " + sendSqlQuery);
			if (cursor == null) {
				return false;
			}
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
			return false;
		} catch (Exception ex) {
			MyLogger.println("<<<< checking sleep insert data error : " + ex);
			if (cursor != null)
				cursor.close();
			return false;
		}
	}

	@Override
	public boolean isExistPelmenex(long dateStart, long dateEnd) {
		Cursor cursor = null;
		try {
			String sendSqlQuery = "SELECT * from " + SLEEP_TABLE + " WHERE " + SLEEP_DATE_START + "='" + dateStart + "' AND "
					+ SLEEP_DATE_END + "='" + dateEnd + "' AND " + DEVICE_TYPE
					+ "=? AND " + USER_NAME + "=? AND " + WRIST_BAND_ID + "=?";
			cursor = db.rawQuery(sendSqlQuery, getAccountArgs());
			MyLogger.println("<<<< checking sleep insert data 2222 : " + cursor + " query " + sendSqlQuery);
			if (cursor == null) {
				return false;
			}
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
			return false;
		} catch (Exception ex) {
			MyLogger.println("<<<< checking sleep insert data error : " + ex);
			if (cursor != null)
				cursor.close();
			return false;
		}
	}

	@Override
	public boolean isRunDataExist(long dateStart, int sleepType) {
		Cursor cursor = null;
		try {
			String sendSqlQuery = "SELECT * from " + SLEEP_TABLE + " WHERE " + SLEEP_DATE_START + "='" + dateStart + "' AND " + SLEEP_TYPE + "='" + sleepType
					+ "' AND " + DEVICE_TYPE + "=? AND " + USER_NAME + "=? AND " + WRIST_BAND_ID + "=?";
			cursor = db.rawQuery(sendSqlQuery, getAccountArgs());
			MyLogger.println("<<<< checking sleep insert data 2222 : " + cursor + " query " + sendSqlQuery);
			if (cursor == null) {
				return false;
			}
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
			return false;
		} catch (Exception ex) {
			MyLogger.println("<<<< checking sleep insert data error : " + ex);
			if (cursor != null)
				cursor.close();
			return false;
		}
	}

	@Override
	public ArrayList<BandSleepEntity> getAllSleepLogs() {
		ArrayList<BandSleepEntity> sleepEntityArrayList = new ArrayList<BandSleepEntity>();
		Cursor cursor = null;

		try {
			String query = "SELECT * from " + SLEEP_TABLE + " WHERE " + DEVICE_TYPE + "=? AND " + USER_NAME
					+ "=? AND " + WRIST_BAND_ID + "=?"
					+ " ORDER BY " + SLEEP_DATE_START + " DESC";
			MyLogger.println("get getAllSleepLogs added111 = " + query);
			cursor = db.rawQuery(query, getAccountArgs());
			if (cursor != null) {

				cursor.moveToFirst();
				MyLogger.println("get getAllSleepLogs added222 = " + query);
				if (cursor.getCount() > 0) {
					MyLogger.println("get getAllSleepLogs added33333 ");
					// Reads by position and skips column 4 (dummy). moveToFirst above must run
					// first, or getLong would read before the first row.
					for (int i = 0; i < cursor.getCount(); i++) {
						BandSleepEntity sleepEntity = new BandSleepEntity();

						sleepEntity.setId(cursor.getLong(0));
						sleepEntity.setStartTime(cursor.getLong(1));
						sleepEntity.setEndTime(cursor.getLong(2));
						sleepEntity.setSleepType(cursor.getInt(3));
						sleepEntity.setBandId(cursor.getString(5));
						sleepEntity.setLightSleeTime(cursor.getLong(6));
						sleepEntity.setDeepSleep(cursor.getLong(7));
						sleepEntity.setServerId(cursor.getLong(8));
						sleepEntity.setDeviceType(cursor.getString(9));
						sleepEntity.setUserName(cursor.getString(10));
						sleepEntity.setWristBandId(cursor.getString(11));

						sleepEntityArrayList.add(sleepEntity);
						cursor.moveToNext();
					}

				}

			}
		} catch (Exception e) {

			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return sleepEntityArrayList;
	}

	@Override
	public ArrayList<BandSleepEntity> getSleepDataByDate(long[] dateArray) {
		Cursor cursor = null;
		ArrayList<BandSleepEntity> sleepEntityArrayList = new ArrayList<BandSleepEntity>();

		try {
			// The bounds are quoted and the columns are text, so these are string comparisons.
			// They order correctly only when bounds and stored times have the same number of
			// digits, as with millisecond timestamps of one era.
			String rawSql = "((" + SLEEP_DATE_START + " >= '" + dateArray[0] + "' and " + SLEEP_DATE_START + " < '" + dateArray[1]
					+ "') or (" + SLEEP_DATE_END + " >= '" + dateArray[0] + "' and " + SLEEP_DATE_END + " < '" + dateArray[1] + "'))";

			// No ORDER BY is given, so the order of the rows is not defined.
			cursor = db.query(SLEEP_TABLE, null, rawSql + " AND " + DEVICE_TYPE + "=? AND " + USER_NAME + "=? AND "
					+ WRIST_BAND_ID + "=?", getAccountArgs(), null, null, null);

			MyLogger.println("Wrist band data is == " + dateArray[0] +"===" + dateArray[1]);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();

				MyLogger.println("<<<< all sleep data 0000 getSleepDataByDate: " + cursor.getCount());
				for (int i = 0; i < cursor.getCount(); i++) {
					MyLogger.println("BandSleepDaoImpl.getSleepDataByDate check value >>>> miansss " + cursor.toString());
					BandSleepEntity sleepEntity = new BandSleepEntity();
					sleepEntity.setId(cursor.getLong(0));
					sleepEntity.setStartTime(cursor.getLong(1));
					sleepEntity.setEndTime(cursor.getLong(2));
					sleepEntity.setSleepType(cursor.getInt(3));
					sleepEntity.setBandId(cursor.getString(5));
					sleepEntity.setLightSleeTime(cursor.getLong(6));
					sleepEntity.setDeepSleep(cursor.getLong(7));
					sleepEntity.setServerId(cursor.getLong(8));
					sleepEntity.setDeviceType(cursor.getString(9));
					sleepEntity.setUserName(cursor.getString(10));
					sleepEntity.setWristBandId(cursor.getString(11));

					sleepEntityArrayList.add(sleepEntity);
					MyLogger.println("BandSleepDaoImpl.getSleepDataByDate check value >>>> miansss " + (cursor.getLong(6) + cursor.getLong(7)));
					cursor.moveToNext();
				}

			}

		} catch (Exception e) {
			MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sleepEntityArrayList;
	}

	@Override
	public BandSleepEntity getSleepDataByID(long id) {
		Cursor cursor = null;

		try {
			cursor = db.query(SLEEP_TABLE, null, SLEEP_ID_KEY + "='" + id + "' AND " + DEVICE_TYPE + "=? AND "
					+ USER_NAME + "=? AND " + WRIST_BAND_ID + "=?", getAccountArgs(),
					null, null, null);
			if (cursor != null) {

				cursor.moveToFirst();
				if (cursor.getCount() > 0) {

					BandSleepEntity sleepEntity = new BandSleepEntity();
					sleepEntity.setId(cursor.getLong(0));
					sleepEntity.setStartTime(cursor.getLong(1));
					sleepEntity.setEndTime(cursor.getLong(2));
					sleepEntity.setSleepType(cursor.getInt(3));
					sleepEntity.setBandId(cursor.getString(5));
					sleepEntity.setLightsleep(cursor.getLong(6));
					sleepEntity.setDeepsleep(cursor.getLong(7));
					sleepEntity.setServerId(cursor.getLong(8));
					sleepEntity.setDeviceType(cursor.getString(9));
					sleepEntity.setUserName(cursor.getString(10));
					sleepEntity.setWristBandId(cursor.getString(11));

					return sleepEntity;
				}

			}

		} catch (Exception e) {

			MyLogger.println("Errorr on fatching SleepData= " + e.getMessage());
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return null;
	}

	@Override
	public boolean isDataExists(long serverId) {
		Cursor cursor = null;

		try {
			String rawSql = SLEEP_SERVERID + "='" + serverId + "'" + " AND " + DEVICE_TYPE + "=? AND " + USER_NAME
					+ "=? AND " + WRIST_BAND_ID + "=?";
			cursor = db.query(SLEEP_TABLE, null, rawSql, getAccountArgs(), null, null, null);
			if (cursor == null) {
				return false;
			}

			MyLogger.println("Data exist cursor countwrist=" + cursor.getCount());
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			} else {

				cursor.close();
				return false;
			}

		} catch (Exception ex) {
			MyLogger.println("is Synced dta countwrist===" + ex.getMessage());
			if (cursor != null)
				cursor.close();
			return false;
		}
	}

	/**
	 * Sets the server id of one local row, but only if that row belongs to the current account.
	 * Otherwise it returns 0 rows changed.
	 */
	public long updateServerId(long mLocalID, long mServerID) {
		long pos = 0;

		ContentValues userData = new ContentValues();
		userData.put(SLEEP_SERVERID, mServerID);

		pos = db.update(SLEEP_TABLE, userData, SLEEP_ID_KEY + "='" + mLocalID + "' AND " + DEVICE_TYPE + "=? AND "
				+ USER_NAME + "=? AND " + WRIST_BAND_ID + "=?", getAccountArgs());

		MyLogger.println("RECIPE= Updated server id = " + mLocalID + "===" + mServerID + "===" + pos);
		return pos;
	}


	/**
	 * Unlike the checks above, all values here are bound as parameters. It has no catch, so a
	 * query error propagates to insertSleepData. It returns the _id of the first match, or 0 when
	 * none exists.
	 */
	private long getRowId(long dateStart, long dateEnd, int sleepType) {
		Cursor cursor = null;
		try {
			String[] account = getAccountArgs();
			cursor = db.rawQuery("SELECT " + SLEEP_ID_KEY + " from " + SLEEP_TABLE + " WHERE " + SLEEP_DATE_START + "=? AND "
					+ SLEEP_DATE_END + "=? AND " + SLEEP_TYPE + "=? AND " + DEVICE_TYPE + "=? AND " + USER_NAME + "=? AND " + WRIST_BAND_ID + "=?",
					new String[]{String.valueOf(dateStart), String.valueOf(dateEnd), String.valueOf(sleepType), account[0], account[1], account[2]});
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getLong(0);
			}
			return 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	private void reMoveDuplicateEntry() {
	}

}
