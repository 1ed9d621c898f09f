package com.dravavik.water;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Storage for water logs. Dates are passed as long values, and insert and update take an isSynced
 * flag along with each entry.
 */
public interface
IWaterDao {
	/**
	 * check whether data exists for the specified date
	 */
	public boolean isDataExists(long date);

	/**
	 * check whether data exists for the passed date
	 */
	public long isWaterExist(long date);

	/**
	 * insert a water entry into the db
	 */
	public long insertWater(WaterLogsEntity.WaterEntity waterEntity, boolean isSynced);

	/**
	 * insert the list of water entries
	 */
	public void insertWaterList(ArrayList<WaterLogsEntity.WaterEntity> mList, boolean isSynced);

	/**
	 * update a water entry
	 */
	public long updateWaterDetail(WaterLogsEntity.WaterEntity WaterDetailEntity, boolean isSynced, String moduleName);

	/**
	 * Get water details for the passed dates
	 */
	public WaterLogsEntity.WaterEntity getAllWaterLogs(long[] date,String groupby,String type);

	/**
	 * Returns the water entry for the given screen date.
	 */
	public WaterLogsEntity.WaterEntity getWaterDetail(long screenDate);
	/**
	 * get all weeks for which water data is present in local database
	 */
	public HashSet<Long> getAllInitialWaterWeeks();

	/**
	 * get all water logs present in local database
	 */
	public ArrayList<WaterLogsEntity> getAllWaterLogs();
	/**
	 *get all logs for per day
	 */
	public ArrayList<WaterLogsEntity.WaterEntity> getAllWaterLogsPerDay();

	/**
	 * Get the water details for current Date
	 */
	public WaterLogsEntity.WaterEntity getWaterDetailByDate(long initialtodayDate);

}
