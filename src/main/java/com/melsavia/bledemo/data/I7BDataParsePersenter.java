/*
 * Parses a JSON payload from a BLE device, chosen by a numeric type code. For real-time data that
 * carries the battery flag, it saves the level to preferences and posts a connected status on the
 * default EventBus.
 */
package com.melsavia.bledemo.data;

import android.content.Context;

import com.dravavik.bledemo.eventbus.Event;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.blemidautumn.bluetooth.model.RealTimeData;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class I7BDataParsePersenter {

    public static final int Type = 4;

    public static void parseProtocolData(Context mContext, int dataType, String resultData ){
        switch (dataType){
            // real-time data
            case 112:
                RealTimeData realTimeData = JsonTool.fromJson(resultData,RealTimeData.class);
                // The flags are checked in the order battery, heart, time, so when more than one
                // is set, only the first match runs.
                if (realTimeData.isBattery()){
                    int battery = realTimeData.getLevel();
                    // The level is stored as text: a level of 80 becomes "80".
                    PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_Battery",battery + "");//电量
                    HashMap<String, Object> status = new HashMap<>();
                    status.put("com.melsavia.app.BleConnectStatue", true);
                    EventBus.getDefault().post(new Event("com.melsavia.app.BleConnectStatue", status));
                }else  if (realTimeData.isHearth()){
                    //心率，步数,时间的数据,可以用于更新界面显示实时数据
                    int step = realTimeData.getSteps();

                    double calorie = realTimeData.getCalorie();
                    double distance = realTimeData.getDistance();
                }else  if (realTimeData.isTime()){
                }
                break;

            // Any type other than 112 is ignored.
            default:
                break;

        }

    }
}
