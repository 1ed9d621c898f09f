/*
 * Stores water-intake entries in one SQLite table and reads them back grouped by month, totalled
 * per day, or totalled over a time range. Each row holds a timestamp in seconds, a month key
 * derived from it by getMonthDate, volume and glass fields as text, and an optional server id.
 * insertWater and updateWaterDetail can also write a record to the sync store through AppSyncImpl.
 * insertWaterList sends each received item to one of these two methods, based on whether
 * isDataExists finds its server id. All methods share the single database handle fetched in the
 * constructor.
 */
package com.dravavik.water;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.dao.AppSyncEntity;
import com.dravavik.dao.AppSyncImpl;
import com.dravavik.dao.DaoHandler;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.water.WaterLogsEntity.WaterEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

public class WaterDaoImpl implements IWaterDao{

	protected static final String WATER_ID_KEY="_id";
	/**
	 * Holds the entry time in seconds as text; getMonthDate and getAllInitialWaterWeeks multiply
	 * it by 1000 to get milliseconds.
	 */
	protected static final String WATER_DATE="waterdate";
	protected static final String WATER_VOLUME="watervolume";
	/**
	 * Month key: the entry's timestamp moved to day 1 of its month by getMonthDate, stored as
	 * seconds text; getAllWaterLogs() groups rows on it.
	 */
	protected static final String WATER_DATE_MONTH="waterdateMONTH";
	private static final String WATER_GLASS_NO="glassNo";
	private static final String WATER_GLASS_VOL="glassVol";

	private static final String WATER_EMAIL="email";

	/**
	 * Stays null until a server id is known; isDataExists and getLocalIdByServerId match rows on
	 * this column.
	 */
	private static final String WATER_SERVERID="serverid";
	public static final String WATER_TABLE="WaterTable";

	/**
	 * Reads elsewhere in this class index columns by position (0 _id, 1 waterdate, 2 watervolume,
	 * 3 waterdateMONTH, 4 email, 5 serverid, 6 glassNo, 7 glassVol), so reordering these breaks
	 * them; new columns belong at the end.
	 */
	public static final String CREATE_TABLE_WATER="create table IF NOT EXISTS WaterTable("
			+WATER_ID_KEY+" integer primary key autoincrement , "
			+WATER_DATE+"  text  null, "
			+WATER_VOLUME+"  text null,"
			+WATER_DATE_MONTH+"  text null,"
			+WATER_EMAIL+"  text  null,"
			+WATER_SERVERID+"  text  null,"
			+WATER_GLASS_NO+"  text  null,"
			+WATER_GLASS_VOL+"  text  null"
			+")";

	Context mContext;
	DaoHandler daoHandler;

	private SQLiteDatabase db=null;
	AppSharedData sharedData;

	public WaterDaoImpl(Context context) {
		mContext=context;
		daoHandler=DaoHandler.getInstance(mContext);
		sharedData=new AppSharedData(mContext);


		// Every method uses this one handle taken at construction.
		db=daoHandler.getDB();
	}

	/**
	 * Query strings shared by several readers below; getAllWaterLogs() and getWaterDetail declare
	 * locals of the same names instead.
	 */
	String sql1=null,sql=null;

	/**
	 * Builds one WaterLogsEntity per distinct month key, newest month first, each holding that
	 * month's rows newest first. An empty table gives an empty list, and on an exception the
	 * months built so far are still returned.
	 */
	@Override
	public ArrayList<WaterLogsEntity> getAllWaterLogs() {
		Cursor cursor=null;
		Cursor cursor1=null;
		ArrayList<WaterLogsEntity> waterList=new ArrayList<WaterLogsEntity>();
		try 
		{
			String sql1 = "SELECT DISTINCT "+WATER_DATE_MONTH+" from "+WATER_TABLE+" ORDER BY "+WATER_DATE_MONTH +" DESC";
			cursor1 = db.rawQuery(sql1, null);
			if(cursor1!=null){
				cursor1.moveToFirst();	

				if(cursor1.getCount()>0){

					for(int j=0;j<cursor1.getCount();j++){

						WaterLogsEntity water=new WaterLogsEntity();
						water.setMonthName(cursor1.getString(0));
						String sql = "SELECT * from "+WATER_TABLE
								+" WHERE "+WATER_DATE_MONTH+" =  '"+cursor1.getString(0)+"'"
								+" ORDER BY "+WATER_DATE +" DESC";
						MyLogger.println("get water added111 = "+sql);
						// Only one inner cursor is open at a time: the previous month's cursor is
						// closed before the next query, and the last one is closed in finally.
						if(cursor!=null)
							cursor.close();
						cursor = db.rawQuery(sql, null);
						if(cursor!=null){
							cursor.moveToFirst();
							MyLogger.println("get water added222 = "+sql);

							ArrayList<WaterEntity> detailList=new ArrayList<WaterEntity>();
							if(cursor.getCount()>0){
								MyLogger.println("get water added33333 ");

								for(int i=0;i<cursor.getCount();i++){
									WaterEntity detail=water.new WaterEntity();

									detail.setId(cursor.getLong(0));
									detail.setDate(cursor.getString(1));
									// Glass number is stored as text; getInt lets SQLite convert
									// it to an integer.
									detail.setGlassNumber(cursor.getInt(6));
									detail.setGlassVolume(cursor.getString(7));
									detail.setWaterVolume(cursor.getString(2));
									detail.setServerId(cursor.getLong(5));

									detailList.add(detail);
									cursor.moveToNext();
								}
								water.setWaterEntity(detailList);
							}
						}

						waterList.add(water);

						cursor1.moveToNext();

					
					}

				}
			}

		}catch (Exception ex) {
			MyLogger.println("Errorr on fatching = "+ex.getMessage());
			ex.printStackTrace();
		}
		finally{
			if(cursor!=null)
				cursor.close();
			if(cursor1!=null)
				cursor1.close();
		}
		return waterList;
	}


	/**
	 * Returns one WaterEntity per distinct date, newest first, carrying the id and date of that
	 * date's first row and the total volume of all its rows. Returns null, not an empty list, when
	 * the table is empty or any step throws.
	 */
	@Override
	public ArrayList<WaterEntity> getAllWaterLogsPerDay() {
		Cursor cursor=null;
		Cursor cursor1=null;
		try 
		{
			sql1 = "SELECT DISTINCT "+WATER_DATE+" from "+WATER_TABLE+" ORDER BY "+WATER_DATE +" DESC";
			cursor1 = db.rawQuery(sql1, null);
			if(cursor1!=null){
				cursor1.moveToFirst();	
				MyLogger.println("get water added FIRST SIZE "+cursor1.getCount());

				if(cursor1.getCount()>0){
					ArrayList<WaterEntity> DetailList=new ArrayList<WaterEntity>();
					for(int j=0;j<cursor1.getCount();j++){

						sql = "SELECT * from "+WATER_TABLE
								+" WHERE "+WATER_DATE+" =  '"+cursor1.getString(0)+"'"
								+" ORDER BY "+WATER_DATE +" DESC";
						MyLogger.println("get water added111 = "+sql);
						if(cursor!=null)
							cursor.close();
						cursor = db.rawQuery(sql, null);
						if(cursor!=null){
							cursor.moveToFirst();
							MyLogger.println("get water added222 = "+sql);

							if(cursor.getCount()>0){
								MyLogger.println("get water added33333 ");
								WaterLogsEntity entity=new WaterLogsEntity();
								WaterEntity waterEntity=entity.new WaterEntity();
								waterEntity.setId(cursor.getLong(0));
								waterEntity.setDate(cursor.getString(1));
								float totalCal=0;
								for(int i=0;i<cursor.getCount();i++){


									
								// Volume is stored as text such as "250.0", so it is parsed here;
								// a null or non-numeric value throws and the whole result becomes
								// null.
								float	BurntCalorie=Float.parseFloat(cursor.getString(2));
									totalCal=totalCal+BurntCalorie;
									
									// Set on every pass, so after the loop it holds the full
									// total; for example, rows of 250 and 200 give "450.0".
									waterEntity.setWaterVolume(totalCal+"");
									cursor.moveToNext();
								}
								DetailList.add(waterEntity);

							}}


						cursor1.moveToNext();
					}

					System.out.println("waTER LIST SIZE = "+DetailList.size());
					return DetailList;
				}
			}

		}catch (Exception ex) {
			MyLogger.println("Errorr on fatching = "+ex.getMessage());
			ex.printStackTrace();
		}
		finally{
			if(cursor!=null)
				cursor.close();
			if(cursor1!=null)
				cursor1.close();
		}
		return null;
	}

	/**
	 * For each distinct date, oldest first, adds the value Utils.getInitialTimeWeek returns for
	 * that date in milliseconds, and the set drops equal results. Only the first row of each date
	 * is read. Returns an empty set when there are no rows or an error occurs.
	 */
	@Override
	public HashSet<Long> getAllInitialWaterWeeks() {

		Cursor cursor=null;
		Cursor cursor1=null;
		ArrayList<WaterEntity> allList=new ArrayList<WaterEntity>();
		HashSet<Long> listOfDates=new HashSet<>();
		try 
		{
			sql1 = "SELECT DISTINCT "+WATER_DATE+" from "+WATER_TABLE+" ORDER BY "+WATER_DATE+" ASC";
			cursor1 = db.rawQuery(sql1, null);
			if(cursor1!=null){
				cursor1.moveToFirst();	
				MyLogger.println("get getAllInitialWaterWeeks FIRST SIZE "+cursor1.getCount());

				if(cursor1.getCount()>0){
					
					for(int j=0;j<cursor1.getCount();j++){

						sql = "SELECT * from "+WATER_TABLE
								+" WHERE "+WATER_DATE+" =  '"+cursor1.getString(0)+"'"
								+" ORDER BY "+WATER_DATE +" DESC";
						MyLogger.println("get getAllInitialWaterWeeks 111 = "+sql);
						if(cursor!=null)
							cursor.close();
						cursor = db.rawQuery(sql, null);
						if(cursor!=null){
							cursor.moveToFirst();
							MyLogger.println("get getAllInitialWaterWeeks 222 = "+sql);

							if(cursor.getCount()>0){
								MyLogger.println("get getAllInitialWaterWeeks 333 = "+cursor.getLong(1)+" << == >> "+cursor.getLong(2)+" << == >> "+cursor.getLong(3));
								// Stored dates are in seconds, so they are scaled to milliseconds
								// before the week lookup.
								long timeCUrrent=cursor.getLong(1)*1000;
								listOfDates.add(Utils.getInitialTimeWeek(timeCUrrent));
							}}


						cursor1.moveToNext();
					}

					System.out.println("get getAllInitialWaterWeeks SIZE = "+listOfDates.toString());
					return listOfDates;
				}
			}

		}catch (Exception ex) {
			MyLogger.println("get getAllInitialWaterWeeks Errorr on fatching = "+ex.getMessage());
			ex.printStackTrace();
		}
		finally{
			if(cursor!=null)
				cursor.close();
			if(cursor1!=null)
				cursor1.close();
		}
		return listOfDates;

	}





	//week/ month date filter
	@Override
	public WaterEntity getAllWaterLogs(long[] dateTime,String dayord,String showMonthWeek) {
		MyLogger.println("<<<< getting water daily 1111 : "+dayord);
		
		
			 sql = "SELECT * from "+WATER_TABLE
					+" WHERE "+WATER_DATE+" >='"+dateTime[0]+"' and "+WATER_DATE+" < '"+dateTime[1]+"'"
					+" ORDER BY "+WATER_DATE +" DESC";
		
		// Returned even when no row matches, so callers get an empty entity, never null.
		WaterEntity waterEntity=new WaterLogsEntity().new WaterEntity();
		MyLogger.println("get original water added111 = "+showMonthWeek+" "+sql);
		Cursor cursor = db.rawQuery(sql, null);
		try{
		if(cursor!=null){
			cursor.moveToFirst();
			MyLogger.println("get original water added222 = "+showMonthWeek+" sql "+sql);

			if(cursor.getCount()>0){
				MyLogger.println("get original water added33333 :  start "+dateTime[0]+" end : "+dateTime[1]+" water "+cursor.getString(1)+" ==== "+cursor.getString(2));
				float totalCal=0;
				// Id and date come from the newest row in the range, because rows are sorted by
				// date descending.
				waterEntity.setId(cursor.getLong(0));
				waterEntity.setDate(cursor.getString(1));
				// Volume is summed over all rows, while glass number and glass volume end up
				// holding the last row's values. Parse errors are not caught here.
				for(int i=0;i<cursor.getCount();i++){

					cursor.moveToPosition(i);
					
					float	BurntCalorie=Float.parseFloat(cursor.getString(2));
					totalCal=totalCal+BurntCalorie;
					
					// The glass number text must parse as an int, or the whole call throws.
					int glassnumber=Integer.parseInt(cursor.getString(6));
					MyLogger.println("get original water added33333 a : "+cursor.getString(1)+" ==== "+cursor.getString(2));
					MyLogger.println("get original water added33333 b : "+cursor.getString(0)+" ==== "+cursor.getString(3));
					MyLogger.println("get original water added33333 c : "+cursor.getString(4)+" ==== "+cursor.getString(5));
					MyLogger.println("get original water added33333 d : "+cursor.getString(6)+" ==== "+cursor.getString(7));
					
					
					waterEntity.setWaterVolume(totalCal+"");
					
					waterEntity.setGlassNumber(glassnumber);
					waterEntity.setGlassVolume(cursor.getString(7));
					
				}
				
			}
		}
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		
		MyLogger.println("get original water added444666 = "+showMonthWeek+" << entity >> "+waterEntity);
		return waterEntity;
	}

	/**
	 * Inserts a row and returns its new _id, or -1 if the insert fails. The date must be a numeric
	 * string of seconds, or Long.parseLong throws before anything is written.
	 */
	@Override
	public long insertWater(WaterEntity entity,boolean isItNewData) {

		// No _id is put, so SQLite assigns the next key.
		ContentValues values=new ContentValues();

		values.put(WATER_VOLUME ,entity.getWaterVolume());
		values.put(WATER_DATE ,entity.getDate());
		values.put(WATER_EMAIL ,entity.getEmail());
		values.put(WATER_GLASS_NO ,entity.getGlassNumber());
		values.put(WATER_GLASS_VOL ,entity.getGlassVolume());
		long lstartDate=Long.parseLong(entity.getDate());
		long value=getMonthDate(lstartDate);
		MyLogger.println("Water Detail is == "+value+"====="+entity.getGlassNumber());
		values.put(WATER_DATE_MONTH ,value+"");
		
		// A server id of 0 means none yet, so the column stays null.
		if(entity.getServerId()!=0)
			values.put(WATER_SERVERID ,entity.getServerId()+"");





		// Returns -1 if the insert fails, and the sync record below still carries that id.
		final long id=db.insertWithOnConflict(WATER_TABLE, null, values,SQLiteDatabase.CONFLICT_REPLACE);

		// The sync record is built on every call but stored only when isItNewData is true.
		final AppSyncEntity sync=new AppSyncEntity();
		sync.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
		sync.setLocalId(id);
		sync.setModuleName(AppConstants.SYNC_MODULE_WATER);
		sync.setOperationType(AppConstants.OPERATION_TYPE_INSERT);

		if(isItNewData){
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one. The sync row is written 500 ms later.
			final Handler handler=new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					long ids=new AppSyncImpl(mContext).insertSyncingData(sync);
					MyLogger.println("Sync water inserted = "+ids);
				}
			}, 500);
		}

		return id;
	}

	//returns monthly date
	public long getMonthDate(long units) {

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(units*1000);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTimeInMillis()/1000;
	}

	//save water
	@Override
	public long updateWaterDetail(WaterEntity entity,boolean fromSync,String from) {

		ContentValues values=new ContentValues();
		values.put(WATER_VOLUME ,entity.getWaterVolume());
		values.put(WATER_GLASS_VOL ,entity.getGlassVolume());
		values.put(WATER_GLASS_NO ,entity.getGlassNumber());
		long id=db.update(WATER_TABLE, values, WATER_ID_KEY+"='"+entity.getId()+"'", null);
		MyLogger.println("Water update in db=="+from+" id : "+id+"==="+entity.getWaterVolume()+"=="+entity.getId()+"=="+entity.getDate()+"==="+entity.getGlassNumber());
		final AppSyncEntity sync=new AppSyncEntity();
		sync.setEmail( UserDetailEntity.getInstance(mContext).getEmail());
		MyLogger.println("Sync water inserted updateWaterDetail= "+sync.getEmail());
		sync.setLocalId(entity.getId());
		sync.setModuleName(AppConstants.SYNC_MODULE_WATER);
		sync.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);

		if(fromSync){

			final long ids=new AppSyncImpl(mContext).insertSyncingData(sync);
			MyLogger.println("Sync water inserted = "+ids);
		}

		return id;

	}


	/**
	 * Returns the _id of the first row whose date equals the given seconds value, or 0 when none
	 * matches or the query fails. Autoincrement keys start at 1, so 0 never names a real row.
	 */
	@Override
	public long isWaterExist(long date) {
		Cursor cursor=null;
		long id=0;
		try{
			cursor =  db.query(WATER_TABLE, //table Name
					null, //Columns
					WATER_DATE+"='"+(date)+"'", //where condition
					null,
					null, //Group By
					null, //Having condition
					null); //Order by
			if(cursor==null)
				return id;
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				id=cursor.getLong(0);
				cursor.close();
				return id;
			}
			else{
				cursor.close();
				return id;
			}
		}catch(Exception e){
			MyLogger.println("Error here at iswater exists = "+e.getMessage());
			if(cursor!=null)
				cursor.close();
		}
		return id;
	}
	
	@Override
	public void insertWaterList(ArrayList<WaterEntity> waterList,boolean fsync) {
		try{
			boolean isExists=false;
			// An exception stops the loop; items already handled stay written.
			for(WaterEntity data:waterList){
				isExists=isDataExists(data.getServerId());

				MyLogger.println("Value are syncing water = "+isExists);
				if(!isExists){

					long id=insertWater(data, fsync);
					MyLogger.println("Data inserted is water= "+id);

				}
				else{
					// The update matches on _id, so the local row holding this server id supplies
					// that key.
					data.setId(getLocalIdByServerId(data.getServerId()));
					long id=updateWaterDetail(data, fsync,"insert water list");
					MyLogger.println("Data updated is water= "+id);
				}
			}
		}catch(Exception ex){
			MyLogger.println("error on inserting sleep=="+ex.getMessage());
		}
	}

	/**
	 * Returns the _id of the first row holding this server id, or 0 when none does.
	 */
	private long getLocalIdByServerId(long serverId) {
		long rowId=0;
		Cursor cursor=db.query(WATER_TABLE, null, WATER_SERVERID+"=?", new String[]{String.valueOf(serverId)}, null, null, null);
		if(cursor!=null){
			if(cursor.moveToFirst())
				rowId=cursor.getLong(0);
			cursor.close();
		}
		return rowId;
	}

	/**
	 * Returns true when some row holds this server id. Rows without a server id have a null column
	 * and never match. Returns false on any error.
	 */
	@Override
	public boolean isDataExists(long id) {

		Cursor cursor=null;
		try{
			cursor =  db.query(WATER_TABLE, //table Name
					null, //Columns
					WATER_SERVERID+"='"+(id)+"'", //where condition
					null,
					null, //Group By
					null, //Having condition
					null); //Order by
		if(cursor==null)
			return false;
			MyLogger.println("Data exist cursor count="+cursor.getCount());
			if(cursor.getCount()>0){
				cursor.close();
				return true;
			}
			else{
				cursor.close();
				return false;
			}
		}catch(Exception e){
			MyLogger.println("is Synced dta ==="+e.getMessage());
			if(cursor!=null)
				cursor.close();
		}
		return false;
	
		
	}

	/**
	 * Reads the row with this _id into a new entity, or returns null when no row matches or the
	 * read throws. The date is read as a number and turned back into text.
	 */
	@Override
	public WaterEntity getWaterDetail(long id) {
		Cursor cursor=null;
		try 
		{
			String sql = "SELECT * from "+WATER_TABLE+" WHERE "+WATER_ID_KEY+" = '"+id+"'";
			MyLogger.println("get exercise added = "+sql);
			cursor = db.rawQuery(sql, null);
			if(cursor!=null){
				cursor.moveToFirst();	

				if(cursor.getCount()>0){

						WaterLogsEntity sDetail=new WaterLogsEntity();
						WaterEntity entity=sDetail.new WaterEntity();

						entity.setId(cursor.getLong(0));
						entity.setWaterVolume(cursor.getString(2));
						entity.setDate(cursor.getLong(1)+"");
						entity.setEmail(cursor.getString(4));
						entity.setServerId(cursor.getLong(5));
						entity.setGlassNumber(cursor.getInt(6));
						entity.setGlassVolume(cursor.getString(7));

					return entity;
				}
			}

		}catch (Exception ex) {
			MyLogger.println("Errorr on fatching SleepData= "+ex.getMessage());
			ex.printStackTrace();
		}
		finally{
			if(cursor!=null)
				cursor.close();
		}
		return null;
	}


	/**
	 * Reads the first row with this date into the same fields as getWaterDetail. It never returns
	 * null: with no match or an error it returns the empty entity created above.
	 */
	@Override
	public WaterEntity getWaterDetailByDate(long multiDate) {
		WaterLogsEntity waterLogs=new WaterLogsEntity();
		WaterEntity waterObj=waterLogs.new WaterEntity();
		Cursor cursor=null;
		try 
		{

			cursor=db.query(WATER_TABLE, null, WATER_DATE+"='"+(multiDate)+"'", null, null,  null, null);
			if(cursor!=null){
				cursor.moveToFirst();	

				if(cursor.getCount()>0){
					
					waterObj.setId(cursor.getLong(0));
					waterObj.setWaterVolume(""+cursor.getString(2));

					waterObj.setDate(""+cursor.getLong(1));
					waterObj.setEmail(cursor.getString(4));
					waterObj.setServerId(cursor.getLong(5));
					
					waterObj.setGlassNumber(cursor.getInt(6));
					waterObj.setGlassVolume(cursor.getString(7));

					return waterObj;
				}
			}

		}catch (Exception ex) {
			MyLogger.println("Errorr on fatching SleepData= "+ex.getMessage());
			ex.printStackTrace();
		}
		finally{
			if(cursor!=null)
				cursor.close();
		}
		return waterObj;
	}

	/**
	 * Returns the number of rows changed: 0 when no row has localId.
	 */
	public long updateServerId(long localId,long serverId) {
		
		long id;
		ContentValues values=new ContentValues();

		// The long goes into a text column, which SQLite stores as text, so the quoted comparison
		// in isDataExists can match it.
		values.put(WATER_SERVERID, serverId);

		id=db.update(WATER_TABLE, values, WATER_ID_KEY+"='"+localId+"'", null);
		MyLogger.println("Updated server id = "+id);

		return  id;
	}
}
