/*
 * Keeps the sports offered for each band family, chosen by the integer type, and stores them in a
 * sports table through ISportsImp. For type 4 it also builds a byte packet of the selected sports
 * and sends it to the band. Construction seeds the table with the type's sport names, with the
 * mandatory ones marked as checked. callAddSportApi and callDeleteSportApi insert or update rows,
 * and for type 4 they then rebuild the shared byte buffer list. That buffer is created inside
 * getMandatrySport, so that call must come before anything appends to it. getBandSportData asks
 * type 1 and 7 bands to sync today's sport data while they are connected.
 */
package com.dravavik.bledemo.presenterinterface.sport;

import android.content.Context;
import android.widget.Toast;

import com.eldaren.SportsGPSDataImpl;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.dravavik.bledemo.bean.data.SportDetail;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.sport.ISportsImp;
import com.dravavik.sport.SelectSportsEntity;
import com.dravavik.sport.SportModel;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.task.BleWriteDataTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BandSportImpl {

    /**
     * Held strongly for the object's whole lifetime; used for preferences, the sports table, the
     * SDK command builder and toasts.
     */
    private Context context;
    private BandSportDataCallBack bandSportDataCallBack;
    /**
     * Band family selector that every method branches on; values with no branch get empty lists,
     * false or 0.
     */
    private int type;
    /**
     * Replaced by a new ISportsImp at the start of each table operation rather than reused between
     * calls.
     */
    private ISportsImp iSportsImp;
    FitSharedPrefreces fitSharedPrefreces;


    /**
     * Stores its arguments and then calls getAllSportList at once, so building the object writes
     * any missing sport rows for this type; the list that call returns is thrown away.
     */
    public BandSportImpl(Context context, int type, BandSportDataCallBack bandSportDataCallBack) {
        this.context = context;
        this.type = type;
        this.bandSportDataCallBack = bandSportDataCallBack;
        fitSharedPrefreces=new FitSharedPrefreces(context);
        getAllSportList();
    }

    /**
     * Leaves the callback null.
     */
    public BandSportImpl(Context context, int type) {
        // Same setup as the three-argument constructor, including seeding the sports table.
        this.context = context;
        this.type = type;
        fitSharedPrefreces=new FitSharedPrefreces(context);
        getAllSportList();
    }

    /**
     * Returns false without touching SportsGPSDataImpl when bandHasGps is false; otherwise returns
     * whether GPS data exists for timeDetail.
     */
    public boolean getGpsPath(String timeDetail){
        boolean gpsData =false;
        if(bandHasGps()){
            gpsData= new SportsGPSDataImpl(context).isGPSData(timeDetail);
        }
        return gpsData;
    }

    /**
     * Type 6 always has GPS, type 7 has it only when the isSWNew preference is set, and every
     * other type never has it.
     */
    public boolean bandHasGps(){

        if(type==6)
            return true;
        else if(type==7){
            if(fitSharedPrefreces.isSWNew()){
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Builds the display names for the current type and seeds the sports table from them; it
     * returns the names, not table rows, and types 0, 2 and unlisted values get an empty list.
     */
    public ArrayList<String> getAllSportList() {
        ArrayList<String> sportmodels = new ArrayList<>();
        if (type == 1) {
            sportmodels.add("Running");
            sportmodels.add("Walking");
            sportmodels.add("Climbing");
            sportmodels.add("Cycling");
            sportmodels.add("Swimming");
        } else if (type == 7) {

            // isSBNew is checked before isSWNew, so when both are set type 7 gets the 14-name
            // list.
            FitSharedPrefreces fitSharedPrefreces1 = new FitSharedPrefreces(context);
            if(fitSharedPrefreces1.isSBNew()){
                sportmodels.add("Running");
                sportmodels.add("Walking");
                sportmodels.add("Run Indoor");
                sportmodels.add("Hiking");
                sportmodels.add("Cycling");
                sportmodels.add("Swimming");
                sportmodels.add("Football");
                sportmodels.add("Basketball");
                sportmodels.add("Volleyball");
                sportmodels.add("Badminton");
                sportmodels.add("Table tennis");
                sportmodels.add("Baseball");
                sportmodels.add("Skipping");
                sportmodels.add("Yoga");


            }else if(fitSharedPrefreces1.isSWNew()){
                sportmodels.add("Running");
                sportmodels.add("Walking");
                sportmodels.add("Run Indoor");
                sportmodels.add("Hiking");
                sportmodels.add("Cycling");
            }else {
                sportmodels.add("Running");
                sportmodels.add("Walking");
                sportmodels.add("Hiking");
                sportmodels.add("Cycling");
            }
        } else if (type == 3) {
            sportmodels.add("Running");
            sportmodels.add("Walking");
            sportmodels.add("Climbing");
            sportmodels.add("Ridding");
        } else if (type == 4) {
            // Type 4 has two separate lists, chosen by the isBoldDevice preference.
            if (new FitSharedPrefreces(context).isBoldDevice()) {
                sportmodels.add("Running");
                sportmodels.add("Cycling");
                sportmodels.add("Badminton");
                sportmodels.add("Football");
                sportmodels.add("Basketball");
                sportmodels.add("TableTennis");
                sportmodels.add("Tennis");
            } else {
                sportmodels.add("Running");
                sportmodels.add("SitUp");
                sportmodels.add("Football");
                sportmodels.add("Push Up");
                sportmodels.add("Rope Skipping");
                sportmodels.add("Cycling");
                sportmodels.add("Pull Up");
                sportmodels.add("Badminton");
            }
        }else if(type==6){
            sportmodels.add("Walking");
            sportmodels.add("Running");
            sportmodels.add("Cycling");
            sportmodels.add("Mountain Climbing");
            sportmodels.add("Basket Ball");
            sportmodels.add("FootBall");

        }else if(type==5){
            sportmodels.add("Walking");
            sportmodels.add("Running");
            sportmodels.add("Cycling");
            sportmodels.add("Skipping");
            sportmodels.add("Badminton");
            sportmodels.add("Basketball");
            sportmodels.add("FootBall");

        }


        iSportsImp = new ISportsImp(context);
        ArrayList<SelectSportsEntity> selectSportsEntities = new ArrayList<>();
        // For type 4 this call also resets the byte buffer list, as a side effect of
        // getMandatrySport.
        ArrayList<String> sportsList = getMandatrySport();
        for (int i = 0; i < sportmodels.size(); i++) {
            SelectSportsEntity selectSportsEntity = new SelectSportsEntity();

            if (selectSportsEntity.getDate() == null) {
                // Each row is dated to the start of today and stays unchecked unless its name is
                // in the mandatory list.
                selectSportsEntity.setDate("" + Utils.getTodayInitialDate(System.currentTimeMillis()));
            }
            selectSportsEntity.setSportsname(sportmodels.get(i));
            selectSportsEntity.setSportscheck("false");


            for (int j = 0; j < sportsList.size(); j++) {
                if (sportmodels.get(i).equals(sportsList.get(j))) {
                    selectSportsEntity.setSportscheck("true");
                }

            }
            // A row is inserted only when isSportsDataExists returns 0, so a name that already has
            // a row keeps its stored checked state.
            long value = iSportsImp.isSportsDataExists(sportmodels.get(i));


            if (value == 0) {
                iSportsImp.insertSportsEntity(selectSportsEntity, false);
            }

        }
        return sportmodels;
    }

    /**
     * Types 1, 3, 4 and 7 require Running and all other types require nothing. For type 4 this
     * also replaces list with a new buffer that holds only the Running entry and discards any
     * earlier bytes, so it must run before callsportApi or setSportdata use list.
     */
    public ArrayList<String> getMandatrySport() {

        ArrayList<String> sportmodels = new ArrayList<>();
        if (type == 1) {
            sportmodels.add("Running");
        }
        if(type==7){
            sportmodels.add("Running");
        }

        if (type == 3) {
            sportmodels.add("Running");
        } else if (type == 4) {
            sportmodels.add("Running");
            list = new ArrayList<>();
            setRunning();
        }

        return sportmodels;
    }

    /**
     * Byte buffer for the type 4 sport packet, made of three-byte entries 184, 0, code; it stays
     * null until getMandatrySport runs for type 4.
     */
    private ArrayList<Byte> list;

    /**
     * Appends the Running entry, which has code 1.
     */
    private void setRunning() {
        list.add((byte) 184);
        list.add((byte) 0);
        list.add((byte) 1);
    }

    /**
     * Matches a sport name, ignoring case, to its code and appends one entry; a name with no
     * branch here, Running included, adds nothing.
     */
    private void callsportApi(String sportList) {
        if (sportList.equalsIgnoreCase("SitUp")) {
            addSportToList(2);
        }
        if (sportList.equalsIgnoreCase("Push Up")) {
            addSportToList(3);
        }
        if (sportList.equalsIgnoreCase("Rope Skipping")) {
            addSportToList(4);
        }
        if (sportList.equalsIgnoreCase("Cycling")) {
            addSportToList(0x88);
        }
        if (sportList.equalsIgnoreCase("Pull up")) {
            addSportToList(6);
        }
        if (sportList.equalsIgnoreCase("Badminton")) {
            addSportToList(0x80);
        }
        if (sportList.equalsIgnoreCase("Football")) {
            addSportToList(0x82);
        }
        if (sportList.equalsIgnoreCase("Tennis")) {
            addSportToList(0x87);
        }
        if (sportList.equalsIgnoreCase("Yoga")) {
            addSportToList(0x90);
        }

    }

    /**
     * For example, Cycling passes 0x88 and appends 184, 0, 0x88; each int-to-byte cast keeps only
     * the low eight bits.
     */
    private void addSportToList(int value) {
        list.add((byte) 184);
        list.add((byte) 0);
        list.add((byte) value);
    }

    /**
     * When hasFixSport is true every stored sport name is returned; otherwise only rows whose
     * check string equals "true" are returned.
     */
    public ArrayList<String> getSelectedSport() {
        ArrayList<String> sportmodels = new ArrayList<>();
        iSportsImp = new ISportsImp(context);
        ArrayList<SelectSportsEntity> selectSportsEntities = new ArrayList<>();
        selectSportsEntities = iSportsImp.getAllSportsLogs();
        for (int i = 0; i < selectSportsEntities.size(); i++) {
            // hasFixSport is checked again on every pass, and for type 4 that reads the
            // preferences each time.
            if (hasFixSport()) {
                sportmodels.add(selectSportsEntities.get(i).getSportsname());
            } else if (selectSportsEntities.get(i).getSportscheck().equals("true")) {
                sportmodels.add(selectSportsEntities.get(i).getSportsname());
            }
        }
        return sportmodels;
    }

    /**
     * True for types 1, 3, 5, 6 and 7; for type 4 it depends on isBoldDevice; false for any other
     * type.
     */
    public boolean hasFixSport() {
        if (type == 1) {
            return true;
        } else if (type == 7) {
            return true;
        } else if (type == 3) {
            return true;
        } else if (type == 4) {
            if (new FitSharedPrefreces(context).isBoldDevice()) {
                return true;
            } else {
                return false;

            }

        } else if (type == 5) {
            return true;
        } else if (type == 6) {
            return true;
        }
        return false;
    }


    /**
     * Limit for each type: type 7 gives 11 with isSBNew, 5 with isSWNew, else 4. Type 4 gives 4
     * for drive devices and 2 for slim or slim HR devices; otherwise it falls through to 0, as
     * unlisted types do.
     */
    public int maxSport() {
        if (type == 1) {
            return 5;
        } else if (type == 7) {
            FitSharedPrefreces fitSharedPrefreces = new FitSharedPrefreces(context);
          if(fitSharedPrefreces.isSBNew()){
              return 11;
          } else   if(fitSharedPrefreces.isSWNew()){
              return 5;
          }
            return 4;
        } else if (type == 3) {
            return 4;
        } else if (type == 4) {
            FitSharedPrefreces fitSharedPrefreces = new FitSharedPrefreces(context);
            if (fitSharedPrefreces.isDriveDevice()) {
                return 4;
            } else if (fitSharedPrefreces.isSlimHRDevice() || fitSharedPrefreces.isSlimDevice()) {
                return 2;
            }
        } else if (type == 5) {
            return 7;
        } else if (type == 6) {
            return 6;
        }
        return 0;
    }

    /**
     * Saves each given sport with its own check state but forces mandatory names to "true"; rows
     * found by isSportsDataExists are updated by id and the rest are inserted.
     */
    public void callAddSportApi(ArrayList<SelectSportsEntity> sportsList) {

        iSportsImp = new ISportsImp(context);
        // Called before the loop so that, for type 4, list is recreated with the Running entry
        // before callsportApi appends to it.
        ArrayList<String> sportsList1 = getMandatrySport();
        for (int i = 0; i < sportsList.size(); i++) {
            SelectSportsEntity selectSportsEntity = new SelectSportsEntity();

            if (selectSportsEntity.getDate() == null) {
                selectSportsEntity.setDate("" + Utils.getTodayInitialDate(System.currentTimeMillis()));
            }

            selectSportsEntity.setSportsname(sportsList.get(i).getSportsname());
            selectSportsEntity.setSportscheck(sportsList.get(i).getSportscheck());

            for (int j = 0; j < sportsList1.size(); j++) {
                if (sportsList.get(i).getSportsname().equals(sportsList1.get(j))) {
                    selectSportsEntity.setSportscheck("true");
                }

            }

            long value = iSportsImp.isSportsDataExists(sportsList.get(i).getSportsname());
            if (value != 0) {
                selectSportsEntity.setId(value);
                iSportsImp.updateSportsDetail(selectSportsEntity, true, "saveSedentryDetail");
            } else {
                iSportsImp.insertSportsEntity(selectSportsEntity, true);
            }

        }

        // The packet is built from the table as read back after the saves, not from the argument.
        ArrayList<SelectSportsEntity> selectSportsEntities = iSportsImp.getSportsEntityList();

        if (type == 4) {

            for (int i = 0; i < selectSportsEntities.size(); i++) {
                // Running is skipped because list already starts with its entry from
                // getMandatrySport.
                if (!selectSportsEntities.get(i).getSportsname().equalsIgnoreCase("Running")) {
                    if (selectSportsEntities.get(i).getSportscheck().equalsIgnoreCase("true")) {
                        callsportApi(selectSportsEntities.get(i).getSportsname());
                        MyLogger.println("sportsList>>>>>>>1>" + selectSportsEntities.get(i).getSportscheck() + "===" + selectSportsEntities.get(i).getSportsname() + "===" + i);
                    }
                }

            }
            // Example: with Cycling and Badminton checked on a Tuesday, the list sent is 5,
            // 184,0,1, 184,0,0x88, 184,0,0x80, ten bytes in all.
            addSportsByte();
        }
    }


    /**
     * Sets every stored sport back to unchecked except the mandatory ones, which stay "true", and
     * saves them by the same update-or-insert rule as callAddSportApi.
     */
    public void callDeleteSportApi() {
        iSportsImp = new ISportsImp(context);

        ArrayList<SelectSportsEntity> selectSportsEntities = iSportsImp.getAllSportsLogs();

        ArrayList<String> sportsList = getMandatrySport();

        for (int i = 0; i < selectSportsEntities.size(); i++) {
            SelectSportsEntity selectSportsEntity = new SelectSportsEntity();

            if (selectSportsEntity.getDate() == null) {
                selectSportsEntity.setDate("" + Utils.getTodayInitialDate(System.currentTimeMillis()));
            }

            selectSportsEntity.setSportsname(selectSportsEntities.get(i).getSportsname());
            selectSportsEntity.setSportscheck("false");

            for (int j = 0; j < sportsList.size(); j++) {
                if (selectSportsEntities.get(i).getSportsname().equals(sportsList.get(j))) {
                    selectSportsEntity.setSportscheck("true");
                }

            }


            long value = iSportsImp.isSportsDataExists(selectSportsEntities.get(i).getSportsname());
            if (value != 0) {
                selectSportsEntity.setId(value);
                iSportsImp.updateSportsDetail(selectSportsEntity, true, "saveSedentryDetail");
            } else {
                iSportsImp.insertSportsEntity(selectSportsEntity, true);
            }

        }

        if (type == 4) {

            // For type 4 the buffer is cut back to the Running entry, and the band is then told to
            // clear all of its sports.
            setSportdata();

            SuperBleSDK.getSDKSendBluetoothCmdImpl(context.getApplicationContext())
                    .clearAllSport(context.getApplicationContext());
            Toast.makeText(context.getApplicationContext(), "Selected sports deleted from band", Toast.LENGTH_SHORT).show();

        }
    }


    public void setSportData() {

    }

    /**
     * Acts only for types 1 and 7, and only while KCTBluetoothManager reports connect state 3; it
     * packs code 4 with today's date as yyyy-MM-dd and sends it. Other types and states do
     * nothing.
     */
    public void getBandSportData() {

        if (type == 1) {
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {

                byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(4, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
                MyLogger.println("SYNERGYBAND>>>>>>>>>>bandcheck>>process>>>> getBandSportData ");
            }
        }else if(type == 7){
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(4, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
                MyLogger.println("SYNERGYBAND>>>>>>>>>>bandcheck>>process>>>> getBandSportData ");
            }

        }
    }


    /**
     * Puts a weekday byte at the front of list. Calendar's DAY_OF_WEEK runs from Sunday 1 to
     * Saturday 7 and maps to (8 - day) % 7, so Sunday gives 0, Monday 6 and Saturday 1. The SDK
     * then turns list into a packet, which is queued as a BleWriteDataTask on the background
     * thread manager, and a toast is shown.
     */
    private void addSportsByte() {
        Calendar calender = Calendar.getInstance();
        int dayNum = calender.get(Calendar.DAY_OF_WEEK);
        if (dayNum == 1) {
            list.add(0, (byte) 0);
        } else if (dayNum == 2) {
            list.add(0, (byte) 6);
        } else if (dayNum == 3) {
            list.add(0, (byte) 5);
        } else if (dayNum == 4) {
            list.add(0, (byte) 4);
        } else if (dayNum == 5) {
            list.add(0, (byte) 3);
        } else if (dayNum == 6) {
            list.add(0, (byte) 2);
        } else if (dayNum == 7) {
            list.add(0, (byte) 1);
        }

        MyLogger.println("sportsList>>>>>>>2>" + list.size());

        byte[] sendBytes = SuperBleSDK.getSDKSendBluetoothCmdImpl(context.getApplicationContext()).setSportGole(list);
        BleWriteDataTask task = new BleWriteDataTask(context.getApplicationContext(), sendBytes);
        BackgroundThreadManager.getInstance().addTask(task);
        Toast.makeText(context.getApplicationContext(), "Selected sports set on the band.Long press on the four sqaure icon to view the same", Toast.LENGTH_LONG).show();

    }

    /**
     * Needs list to be non-null; callDeleteSportApi ensures this for type 4 by calling
     * getMandatrySport first.
     */
    private void setSportdata() {
        list.clear();
        setRunning();
    }

    /**
     * Declares three delivery methods: one for all sports, one for selected sports and one for
     * band sport details.
     */
    public interface BandSportDataCallBack {
        void getAllSport(ArrayList<SportModel> sportdatalist);

        void getSelectedSport(ArrayList<SportModel> sportdatalist);

        void getBandSportDataList(ArrayList<SportDetail> sportdatalist);
    }


}
