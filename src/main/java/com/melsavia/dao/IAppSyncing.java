/*
 * Declares storage for AppSyncEntity records grouped by an integer table type: insert, update,
 * delete, list those to sync, and check sync state or existence.
 */
package com.melsavia.dao;

import java.util.ArrayList;

public interface IAppSyncing {

	public long insertSyncingData(AppSyncEntity objAppSyncEntity);
	public long updateSyncingData(AppSyncEntity objAppSyncEntity);
	public long deleteSyncingData(AppSyncEntity objAppSyncEntity);
	public ArrayList<AppSyncEntity> getAllDataToSync(int tableType);
	boolean isSynced(int TableType);
	boolean isDataExist(long objId,int tableType);
}
