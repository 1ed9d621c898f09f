/*
 * Declares storage operations for blood-oxygen readings: inserting local or server-sourced
 * records, checking a time for an existing row, and lookups by id.
 */
package com.dravavik.dao;

public interface BloodOxyGenDao {

    long insertBloodOxygenpDataFromServer(BandBloodOxygenModel spoData, boolean isEventfired, String key_from_server);
    boolean isDataExists(long datatime);

    BandBloodOxygenModel getBloodDataByServerID(long data_id);

    BandBloodOxygenServerModel getBloodDataByID(long id);

   long insertBloodOxygenDataServer(BloodGetFromServerModel bloodGetFromServerModel,String email);

}
