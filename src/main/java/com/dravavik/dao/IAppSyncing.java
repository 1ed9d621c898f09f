/*
 * Declares the sync-queue contract: checking sync state per data type, listing pending entries by
 * sync type, with separate methods for AppSyncEntityHeart and AppSyncEntityBPHeart, and inserting,
 * updating or deleting entries.
 */
package com.dravavik.dao;

import java.util.ArrayList;

public interface IAppSyncing {
    boolean isSynced(int dataType);

    boolean isDataExist(long wristDataId,int dataType);

    ArrayList<AppSyncEntity> getAllDataToSync(int mSyncType);

    long insertSyncingData(AppSyncEntity syncdata);

    long updateSyncingData(AppSyncEntity syncdata);

    long deleteSyncingData(AppSyncEntity sync);

    ArrayList<AppSyncEntityHeart> getAllDataToSyncHeartData(int mSyncTypeHeart);

    ArrayList<AppSyncEntityBPHeart> getAllDataToSyncData(int mSyncTypeBP);
}
