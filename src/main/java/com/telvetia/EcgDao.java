/*
 * Declares the storage operations for ECG readings: a check that the table exists, inserts of
 * locally measured readings and of EcgEntitySync objects (one at a time or as a list), reads by
 * date, by row ID or in full, and deletion by date.
 */
package com.telvetia;

import com.telvetia.bean.EcgBean;
import com.telvetia.bean.EcgDataBaseBean;
import com.telvetia.updateapp.EcgEntity;
import com.telvetia.updateapp.EcgEntitySync;

import java.util.ArrayList;

public interface EcgDao {


    public boolean doesTableExist() ;

    public boolean insertData(String date, String time, String secondsData, String combinedTimeStamp, EcgBean ecgBean, boolean isTimeStapMilis);

    ArrayList<EcgDataBaseBean> getAlldata(String fireBaseCurrentDay) ;
    void deletRow(String todayDate);
    ArrayList<EcgEntity> getAlldata();


    public EcgEntity getecgEntityByDateList(long ID);

    public long insertECGEntityFromServer(EcgEntitySync entity, boolean isTimeStapMilis);

    public void insertECGEntityFromServer(java.util.List<EcgEntitySync> ECGEntityFromServerList, boolean isTimeStapMilis);

}
