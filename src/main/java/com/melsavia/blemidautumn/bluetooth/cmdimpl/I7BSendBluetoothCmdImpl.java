/*
 * Builds the byte frames the app sends to a wearable over Bluetooth. Each command method fills one
 * protocol-buffer message from its arguments, serializes it with toByteArray, and passes the bytes
 * with two leading numbers to Util.getMergeHeadLenBytes, whose result it returns. The first number
 * is always 0. The second is shared by all methods that build the same top-level message: for
 * example, 1 for every PeerInfoNotification and 6 for every DeviceConfNotification. The methods
 * keep no state between calls, so this code imposes no call order, and the only shared object is
 * the lazily created singleton. setLanguage is the one exception: it queues its frame on
 * BackgroundThreadManager instead of returning it.
 */
package com.melsavia.blemidautumn.bluetooth.cmdimpl;

import android.content.Context;

import com.google.protobuf.ByteString;
import com.melsavia.blemidautumn.bluetooth.proto.Alarmclock;
import com.melsavia.blemidautumn.bluetooth.proto.CalendarOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.DataInfo;
import com.melsavia.blemidautumn.bluetooth.proto.DevInfo;
import com.melsavia.blemidautumn.bluetooth.proto.DeviceConf;
import com.melsavia.blemidautumn.bluetooth.proto.FilesUpdate;
import com.melsavia.blemidautumn.bluetooth.proto.HisDataOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.MotorConfOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.MsgNotifyOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.PeerInfo;
import com.melsavia.blemidautumn.bluetooth.proto.RealtimeData;
import com.melsavia.blemidautumn.bluetooth.proto.SedentarinessOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.WeatherOuterClass;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.utils.Util;

import java.util.Date;

/**
 * 命令实现类
 */
public class I7BSendBluetoothCmdImpl extends BaseSendBluetoothCmdImpl {
    /**
     * The single shared instance. The first getInstance call creates it, and nothing here replaces
     * it afterwards.
     */
    private static I7BSendBluetoothCmdImpl instance;

    public static I7BSendBluetoothCmdImpl getInstance() {
        // The outer check lets calls after creation return without taking the class lock. The
        // inner check under the lock means that two threads which both saw null do not each
        // construct an instance.
        if(instance == null) {
            synchronized (I7BSendBluetoothCmdImpl.class) {
                if(instance == null) {
                    instance = new I7BSendBluetoothCmdImpl();
                }
            }
        }
        // Returns the same object on every call once it exists.
        return instance;
    }


    /**
     * @return
     * 查询设备基本版本信息
     */
    @Override
    public byte[] getHardwareFeatures(){
        // The request carries no field other than reserved, so the constant 1 is its whole content
        // and every call yields the same payload bytes.
        DevInfo.DeviceInfoRequest.Builder deviceInfoRequestBuilder = DevInfo.DeviceInfoRequest.newBuilder();
        deviceInfoRequestBuilder.setReserved(0x01);
        DevInfo.DeviceInfoRequest deviceInfoRequest = deviceInfoRequestBuilder.build();

        byte[] data = deviceInfoRequest.toByteArray();
        // The second argument 0 is used only by this device-info request.
        return Util.getMergeHeadLenBytes(0,0,data);
    }
    /**
     * @return
     * 配置时间
     */
    @Override
    public byte[] setTime(){
        // Builds a PeerInfoNotification that carries only a date-time. The seconds are the phone's
        // Unix time shifted by the offset from Util.getTimeZone.
        PeerInfo.PeerInfoNotification.Builder peerInfoNotificationBuilder = PeerInfo.PeerInfoNotification.newBuilder();
        RealtimeData.DateTime.Builder  dateTimeBuilder = RealtimeData.DateTime.newBuilder();
        RealtimeData.RtTime.Builder rtTimeBuilder = RealtimeData.RtTime.newBuilder();

        // The offset is in hours and is converted to seconds. Example: if the clock reads
        // 1,000,000 ms and getTimeZone returns 8, time is 1,000 + 3,600 × 8 = 29,800. The (int)
        // cast on the next line keeps the low 32 bits of that long.
        long time = System.currentTimeMillis()/1000+ 3600* Util.getTimeZone();
        rtTimeBuilder.setSeconds((int) time);//套件时间要本机时间戳+时区
        // Passing the builder makes the DateTime take the RtTime contents as they stand now, so
        // the seconds must be set before this line.
        dateTimeBuilder.setDateTime(rtTimeBuilder);

        // The separate time-zone field is sent as 0, while the offset travels inside the seconds
        // value computed above.
        dateTimeBuilder.setTimeZone(0);

        peerInfoNotificationBuilder.setDateTime(dateTimeBuilder);

        PeerInfo.PeerInfoNotification peerInfoNotification = peerInfoNotificationBuilder.build();
        byte[] data = peerInfoNotification.toByteArray();
        // The second argument 1 is shared by every PeerInfoNotification frame in this class (time,
        // peer type, heart alarm, user, goal and GPS), and each of those frames sets a different
        // field of the notification.
        return Util.getMergeHeadLenBytes(0,1,data);

    }
    /**
     * @return
     * 设置peerType 和peerStatus  目前只设置安卓系统
     */
    public byte[] setPeerTypeAndStatus(){
        PeerInfo.PeerInfoNotification.Builder peerInfoNotificationBuilder = PeerInfo.PeerInfoNotification.newBuilder();
        // Both values are fixed to Android and foreground. The method takes no arguments, so each
        // call produces identical payload bytes.
        peerInfoNotificationBuilder.setPeerType(PeerInfo.PeerInfoNotification.PeerType.APP_ANDROID)
                                .setPeerStatus(PeerInfo.PeerInfoNotification.PeerStatus.APP_FOREGROUND);
        PeerInfo.PeerInfoNotification peerInfoNotification = peerInfoNotificationBuilder.build();

        byte[] data = peerInfoNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,1,data);
    }
    /**
     * @param enable
     * @param hrH
     * @param hrL
     * @param second
     * @param interval
     * @return
     * 设置心率检测相关参数
     */
    @Override
    public byte[] setHeartAlarm(boolean enable, int hrH, int hrL, int second, int interval){
        PeerInfo.PeerInfoNotification.Builder peerInfoNotificationBuilder = PeerInfo.PeerInfoNotification.newBuilder();
        PeerInfo.HrAlarmConf.Builder hrAlarmConfBuilder = PeerInfo.HrAlarmConf.newBuilder();
        // The hash comes from Date.hashCode of the current time, which folds the millisecond
        // timestamp into an int, so calls in different milliseconds normally get different hashes.
        // The thresholds, timeout and interval are passed through with no range check. The build()
        // at the end of this chain returns a message that is not stored; the builder itself is
        // what gets attached below.
        hrAlarmConfBuilder
                .setHash(new Date().hashCode())
                .setEnable(enable)
                .setThsHigh(hrH)
                .setThsLow(hrL)
                .setTimeout(second)//超时保护时间
                .setInterval(interval)//心率检测间隔
                .build();
        // A setter that takes a builder copies the builder's state at this point, so every field
        // must be set on hrAlarmConfBuilder before this line.
        peerInfoNotificationBuilder.setHrAlarmConf(hrAlarmConfBuilder);
        PeerInfo.PeerInfoNotification peerInfoNotification = peerInfoNotificationBuilder.build();
        byte[] data = peerInfoNotification.toByteArray();
        // Only the hr_alarm_conf field is set on the notification, so this frame leaves the other
        // PeerInfo parts unset.
        return Util.getMergeHeadLenBytes(0,1,data);

    }
    /**
     * @param height
     * @param weight
     * @param gender
     * @param age
     * @param walk
     * @param run
     * @return
     * 设置用户信息
     */
    @Override
    public byte[] setUserConf(int height, int weight, boolean gender, int age, int walk, int run) {
        PeerInfo.PeerInfoNotification.Builder peerInfoNotificationBuilder = PeerInfo.PeerInfoNotification.newBuilder();
        PeerInfo.UserConf.Builder userConfBuilder = PeerInfo.UserConf.newBuilder();
        // Height, weight, age and the two calibration values go through unchanged, and gender is
        // sent as a boolean. The hash again follows the current millisecond through Date.hashCode.
        userConfBuilder
                .setHash(new Date().hashCode())
                .setHeight(height)
                .setWeight(weight)
                .setGender(gender)
                .setAge(age)
                .setCalibWalk(walk)//标定
                .setCalibRun(run)//标定
                .build();
        // Attaches the filled UserConf builder. Its fields are copied now, so later changes to
        // userConfBuilder would not reach this message.
        peerInfoNotificationBuilder.setUserConf(userConfBuilder);
        PeerInfo.PeerInfoNotification peerInfoNotification = peerInfoNotificationBuilder.build();
        byte[] data = peerInfoNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,1,data);

    }
    /**
     * @param calorie
     * @param step
     * @param distance
     * @return
     * 设置目标
     */
    public byte[] setGoalConf(int calorie, int step, int distance){
        PeerInfo.PeerInfoNotification.Builder peerInfoNotificationBuilder = PeerInfo.PeerInfoNotification.newBuilder();
        PeerInfo.GoalConf.Builder goalConfBuilder = PeerInfo.GoalConf.newBuilder();

        // The protobuf setters are called in a different order from the parameters, which does not
        // affect the encoding because fields are written by field number. Calorie, distance and
        // step go through without validation.
        goalConfBuilder
                .setHash(new Date().hashCode())
                .setCalorie(calorie)
                .setDistance(distance)
                .setStep(step)
                .build();
        // The goal frame uses the same second argument 1 as the other PeerInfo frames. Only the
        // goal_conf field tells them apart.
        peerInfoNotificationBuilder.setGoalConf(goalConfBuilder);
        PeerInfo.PeerInfoNotification peerInfoNotification = peerInfoNotificationBuilder.build();
        byte[] data = peerInfoNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,1,data);
    }
    /**
     * @param altitude
     * @param latitude
     * @param longitude
     * @return
     * 提供gps信息
     */
    public byte[] setMT3337Conf(int altitude, String latitude, String longitude){
        PeerInfo.PeerInfoNotification.Builder peerInfoNotificationBuilder = PeerInfo.PeerInfoNotification.newBuilder();
        PeerInfo.MT3337Conf.Builder mt3337ConfBuilder = PeerInfo.MT3337Conf.newBuilder();

        // Altitude is an int, while latitude and longitude are passed as strings exactly as the
        // caller formats them. A null string makes the protobuf setter throw NullPointerException
        // before any frame is built.
        mt3337ConfBuilder
                .setAltitude(altitude)
                .setLatitude(latitude)
                .setLongitude(longitude)
                .build();
        // Only the GPS sub-message is set on this notification. It carries no hash, unlike the
        // user and goal frames.
        peerInfoNotificationBuilder.setMt3337Conf(mt3337ConfBuilder);
        PeerInfo.PeerInfoNotification peerInfoNotification = peerInfoNotificationBuilder.build();
        byte[] data = peerInfoNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,1,data);

    }
    /**
     * @param policy
     * @param startHour
     * @param endHour
     * @param startMin
     * @param endMin
     * @return
     * 消息推送时间
     */
    public byte[] setMsgNotificationTime(int policy, int startHour, int endHour, int startMin, int endMin) {
        MsgNotifyOuterClass.MsgNotification.Builder msgNotificationBuilder = MsgNotifyOuterClass.MsgNotification.newBuilder();
        MsgNotifyOuterClass.MsgHandler.Builder msgHandlerBuilder = MsgNotifyOuterClass.MsgHandler.newBuilder();
        // Three nested builders are involved: Timing holds the window, MsgHandler holds the policy
        // and window, and MsgNotification wraps the handler.
        MsgNotifyOuterClass.MsgHandler.Timing.Builder timingBuilder = MsgNotifyOuterClass.MsgHandler.Timing.newBuilder();

        // Start and end hour and minute are copied without checking ranges or that the start comes
        // before the end.
        timingBuilder
                .setStartHour(startHour)
                .setEndHour(endHour)
                .setStartMinute(startMin)
                .setEndMinute(endMin)
                .build();

        // Policy.forNumber returns null for a number the enum does not define, and the protobuf
        // setter rejects null with NullPointerException. An unsupported policy value therefore
        // fails here instead of producing a frame.
        msgHandlerBuilder.setHash(new Date().hashCode())
                .setPolicy(MsgNotifyOuterClass.MsgHandler.Policy.forNumber(policy))
                .setTiming(timingBuilder)
                .build();
        msgNotificationBuilder.setHandler(msgHandlerBuilder);
        MsgNotifyOuterClass.MsgNotification msgNotification = msgNotificationBuilder.build();

        byte[] data = msgNotification.toByteArray();
        // The second argument 2 is shared by every MsgNotification frame: handler timing, filter,
        // call and SMS.
        return Util.getMergeHeadLenBytes(0,2,data);
    }
    /**
     * @param id
     * @return
     * 消息推送过滤
     */
    public byte[] setMsgNotificationFilter(String id){
        MsgNotifyOuterClass.MsgNotification.Builder msgNotificationBuilder = MsgNotifyOuterClass.MsgNotification.newBuilder();
        MsgNotifyOuterClass.MsgFilter.Builder msgFilterBuilder = MsgNotifyOuterClass.MsgFilter.newBuilder();
        MsgNotifyOuterClass.MsgFilter.ID.Builder IDBuilder = MsgNotifyOuterClass.MsgFilter.ID.newBuilder();

        // A null id makes the setter throw NullPointerException.
        IDBuilder.setId(id);

        msgFilterBuilder.setHash(new Date().hashCode());
        // Each call adds exactly one ID entry to the filter.
        msgFilterBuilder.addId(IDBuilder);
        msgNotificationBuilder.setFilter(msgFilterBuilder);
        MsgNotifyOuterClass.MsgNotification msgNotification = msgNotificationBuilder.build();

        byte[] data = msgNotification.toByteArray();
        // The filter is sent under the same second argument 2 as the other notification frames,
        // and it is carried in the filter field of the message.
        return Util.getMergeHeadLenBytes(0,2,data);
    }
    /**
     * @param id
     * @param status
     * @param accept
     * @param reject
     * @param mute
     * @param title
     * @param detail
     * @return
     * 来电提醒
     */
    public byte[] setMsgNotificationNotifyByCall(int id, MsgNotifyOuterClass.MsgNotify.Status status, boolean accept, boolean reject,
                                                 boolean mute, String title, String detail){
        MsgNotifyOuterClass.MsgNotification.Builder msgNotificationBuilder = MsgNotifyOuterClass.MsgNotification.newBuilder();
        MsgNotifyOuterClass.MsgNotify.Builder msgNotifyBuilder = MsgNotifyOuterClass.MsgNotify.newBuilder();
        MsgNotifyOuterClass.MsgNotify.Option.Builder optionBuilder = MsgNotifyOuterClass.MsgNotify.Option.newBuilder();
        // For a call, the three option flags come from the caller. The SMS method below fixes them
        // all to false.
        optionBuilder
                .setAccept(accept)
                .setReject(reject)
                .setMute(mute)
                .build();
        // The type is fixed to CALL, while the status comes from the caller, so the same id can be
        // sent again with a different status. A null status, title or detail throws
        // NullPointerException from the protobuf setter.
        msgNotifyBuilder.setId(id)
                .setType(MsgNotifyOuterClass.MsgNotify.Type.CALL)
                .setStatus(status)
                .setOption(optionBuilder)
                .setTitle(title)
                .setDetail(detail)
                .build();

        // Wraps the single notify entry in the top-level notification, which leaves its handler
        // and filter fields unset.
        msgNotificationBuilder.setNotify(msgNotifyBuilder);
        MsgNotifyOuterClass.MsgNotification msgNotification = msgNotificationBuilder.build();

        byte[] data = msgNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,2,data);
    }
    /**
     * @param id
     * @param title
     * @param detail
     * @return
     * 短信提醒
     */
    public byte[] setMsgNotificationNotifyBySMS(int id, String title, String detail){
        MsgNotifyOuterClass.MsgNotification.Builder msgNotificationBuilder = MsgNotifyOuterClass.MsgNotification.newBuilder();
        MsgNotifyOuterClass.MsgNotify.Builder msgNotifyBuilder = MsgNotifyOuterClass.MsgNotify.newBuilder();
        MsgNotifyOuterClass.MsgNotify.Option.Builder optionBuilder = MsgNotifyOuterClass.MsgNotify.Option.newBuilder();

        // An SMS has no accept, reject or mute choice, so all three flags are sent as false.
        optionBuilder
                .setAccept(false)
                .setReject(false)
                .setMute(false)
                .build();
        // The status is fixed to ADDED, so this method can only announce a new message and cannot
        // update or remove one. A null title or detail throws NullPointerException.
        msgNotifyBuilder.setId(id)
                .setType(MsgNotifyOuterClass.MsgNotify.Type.SMS)
                .setStatus(MsgNotifyOuterClass.MsgNotify.Status.ADDED)
                .setOption(optionBuilder)
                .setTitle(title)
                .setDetail(detail)
                .build();

        msgNotificationBuilder.setNotify(msgNotifyBuilder);
        MsgNotifyOuterClass.MsgNotification msgNotification = msgNotificationBuilder.build();

        byte[] data = msgNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,2,data);
    }

    /**
     * @param weatherDesc
     * @param weatherType
     * @param degreeMax
     * @param degreeMin
     * @param pm2p5
     * @return
     * 天气
     */
    @Override
    public byte[] setWeather(int weatherDesc,int weatherType, int degreeMax,int degreeMin,int pm2p5){
        WeatherOuterClass.WeatherNotification.Builder weatherNotificationBuilder = WeatherOuterClass.WeatherNotification.newBuilder();
        WeatherOuterClass.WeatherGroup.Builder WeatherGroupBuilder = WeatherOuterClass.WeatherGroup.newBuilder();
        WeatherOuterClass.Weather.Builder weatherBuilder = WeatherOuterClass.Weather.newBuilder();
        RealtimeData.RtTime.Builder rtTimeBuilder = RealtimeData.RtTime.newBuilder();

        // This follows the same conversion as setTime. Example: 2,000,000 ms with getTimeZone
        // returning −5 gives 2,000 − 18,000 = −16,000 seconds before the int cast.
        long time = System.currentTimeMillis()/1000 // /1000 是ms转换s
                + 3600* Util.getTimeZone();// 3600* 是h转换s
        rtTimeBuilder.setSeconds((int) time);//套件时间要本机时间戳+时区

        // Weather type and description are looked up with forNumber, so an undefined number yields
        // null and the setter throws NullPointerException. Temperatures and PM2.5 are copied as
        // given.
        weatherBuilder
                .setDateTime(rtTimeBuilder)
                .setType(WeatherOuterClass.WeatherType.forNumber(weatherType))
                .setDesc(WeatherOuterClass.WeatherDesc.forNumber(weatherDesc))
                .setDegreeMax((degreeMax))
                .setDegreeMin((degreeMin))
                .setPm2P5(pm2p5);

        // The group holds one weather entry, stamped with the current time above and with a hash
        // taken from the current millisecond.
        WeatherGroupBuilder.setHash(new Date().hashCode()).addData(weatherBuilder);
        // ADD together with the group sends a single entry. clearWeather sends CLEAR with no group
        // at all.
        weatherNotificationBuilder.setOperation(WeatherOuterClass.WeatherOperation.ADD).setGroup(WeatherGroupBuilder);

        WeatherOuterClass.WeatherNotification weatherNotification = weatherNotificationBuilder.build();
        byte[] data = weatherNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,3,data);
    }
    /**
     * @return
     * 清除天气信息
     */
    public byte[] clearWeather(){
        WeatherOuterClass.WeatherNotification.Builder weatherNotificationBuilder = WeatherOuterClass.WeatherNotification.newBuilder();
        // Only the operation is set, so this payload is the same on every call.
        WeatherOuterClass.WeatherNotification weatherNotification = weatherNotificationBuilder.setOperation(WeatherOuterClass.WeatherOperation.CLEAR).build();
        byte[] data = weatherNotification.toByteArray();
        // Weather frames, both add and clear, use the second argument 3.
        return Util.getMergeHeadLenBytes(0,3,data);
    }
    /**
     * @param id
     * @param repeat
     * @param week
     * @param hour
     * @param min
     * @param text
     * @return
     * 添加闹钟
     */
    @Override
    public byte[] addAlarm(int id, boolean repeat, int week, int hour, int min, String text){
        Alarmclock.AlarmNotification.Builder alarmNotificationBuilder = Alarmclock.AlarmNotification.newBuilder();
        Alarmclock.AlarmGroup.Builder alarmGroupBuilder = Alarmclock.AlarmGroup.newBuilder();
        Alarmclock.AlarmClock.Builder alarmClockBuilder = Alarmclock.AlarmClock.newBuilder();
        // The week value is a bit mask. Bit 0 is Sunday, bit 1 Saturday, bit 2 Friday, bit 3
        // Thursday, bit 4 Wednesday, bit 5 Tuesday and bit 6 Monday. Example: week = 0x41 gives
        // 0x41 & 0x01 = 1, so Sunday is true, and (0x41 & 0x40) >> 6 = 1, so Monday is true; the
        // other days are false. Bits above bit 6 are ignored. A null text throws
        // NullPointerException.
        alarmClockBuilder.setId(id)
                .setRepeat(repeat)
                        .setSunday((week & 0x01) == 0x01)
                        .setSaturday((week & 0x02) >> 1 == 0x01)
                        .setFriday((week & 0x04) >> 2 == 0x01)
                        .setThursday((week & 0x08) >> 3 == 0x01)
                        .setWednesday((week & 0x10) >> 4 == 0x01)
                        .setTuesday((week & 0x20) >> 5 == 0x01)
                        .setMonday((week & 0x40) >> 6 == 0x01)

                .setHour(hour)
                .setMinutes(min)
                .setText(text)
                .build();
        // The group holds this one alarm, and its hash comes from the current millisecond.
        alarmGroupBuilder.setHash(new Date().hashCode()).addAlarmclock(alarmClockBuilder);

        // The operation is ADD and the alarm travels inside the group. removeAlarm and clearAlarm
        // use the id list or no payload instead.
        alarmNotificationBuilder.setGroup(alarmGroupBuilder).setOperation(Alarmclock.AlarmOperation.ADD);
        Alarmclock.AlarmNotification alarmNotification = alarmNotificationBuilder.build();

        byte[] data = alarmNotification.toByteArray();
        // All alarm frames (add, remove and clear) use the second argument 4.
        return Util.getMergeHeadLenBytes(0,4,data);
    }
    /**
     * @param id
     * @return
     * 删除闹钟
     */
    public byte[] removeAlarm(int id){
        Alarmclock.AlarmNotification.Builder alarmNotificationBuilder = Alarmclock.AlarmNotification.newBuilder();
        Alarmclock.AlarmIDList.Builder alarmIDListBuilder = Alarmclock.AlarmIDList.newBuilder();
        // The id list holds exactly one id per call. The standalone build() result is not kept,
        // since the builder is attached on the next line.
        alarmIDListBuilder.addIdList(id).build();
        // REMOVE carries an id list instead of a group, so the device receives only the id and not
        // the alarm details.
        alarmNotificationBuilder.setIdList(alarmIDListBuilder)
                .setOperation(Alarmclock.AlarmOperation.REMOVE);

        Alarmclock.AlarmNotification alarmNotification = alarmNotificationBuilder.build();

        byte[] data = alarmNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,4,data);
    }
    /**
     * @return
     * 清除闹钟
     */
    public byte[] clearAlarm(){
        Alarmclock.AlarmNotification.Builder alarmNotificationBuilder = Alarmclock.AlarmNotification.newBuilder();
        // CLEAR carries no id or group. Reserved is set to the constant 1, so the payload is
        // identical on every call.
        alarmNotificationBuilder.setReserved(0x01)
                .setOperation(Alarmclock.AlarmOperation.CLEAR);
        Alarmclock.AlarmNotification alarmNotification = alarmNotificationBuilder.build();

        byte[] data = alarmNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,4,data);
    }
    /**
     * @param repeat
     * @param week
     * @param startHour
     * @param endHour
     * @param duration
     * @param threshold
     * @return
     * 设置静坐提醒
     */
    public byte[] setSedentariness(boolean repeat, int week, int startHour, int endHour, int duration, int threshold){
        SedentarinessOuterClass.SedtNotification.Builder sedtNotificationBuilder = SedentarinessOuterClass.SedtNotification.newBuilder();
        SedentarinessOuterClass.SedtGroup.Builder sedtGroupBuilder = SedentarinessOuterClass.SedtGroup.newBuilder();
        SedentarinessOuterClass.Sedentariness.Builder sedentarinessBuilder = SedentarinessOuterClass.Sedentariness.newBuilder();
        // Uses the same week bit layout as addAlarm, from bit 0 for Sunday up to bit 6 for Monday.
        // The hours, duration and threshold pass through unchecked.
        sedentarinessBuilder.setRepeat(repeat)
                            .setSunday((week & 0x01) == 0x01)
                            .setSaturday((week & 0x02) >> 1 == 0x01)
                            .setFriday((week & 0x04) >> 2 == 0x01)
                            .setThursday((week & 0x08) >> 3 == 0x01)
                            .setWednesday((week & 0x10) >> 4 == 0x01)
                            .setTuesday((week & 0x20) >> 5 == 0x01)
                            .setMonday((week & 0x40) >> 6 == 0x01)
                            .setStartHour(startHour)
                            .setEndHour(endHour)
                            .setDuration(duration)
                            .setThreshold(threshold);
        sedtGroupBuilder.setHash(sedtGroupBuilder.hashCode()).addSedentariness(sedentarinessBuilder);
        // The operation is SET, with a group holding the single Sedentariness entry built above.
        sedtNotificationBuilder.setOperation(SedentarinessOuterClass.SedtOperation.SET)
                .setGroup(sedtGroupBuilder);
        SedentarinessOuterClass.SedtNotification sedtNotification = sedtNotificationBuilder.build();

        byte[] data = sedtNotification.toByteArray();
        // Sedentary-reminder frames use the second argument 5.
        return Util.getMergeHeadLenBytes(0,5,data);
    }
    /**
     * @return
     * 清除静坐提醒
     */
    public byte[] clearSedentariness(){
        SedentarinessOuterClass.SedtNotification.Builder sedtNotificationBuilder = SedentarinessOuterClass.SedtNotification.newBuilder();
        // The message carries only the operation field and no group.
        sedtNotificationBuilder.setOperation(SedentarinessOuterClass.SedtOperation.SET);
        SedentarinessOuterClass.SedtNotification sedtNotification = sedtNotificationBuilder.build();
        byte[] data = sedtNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,5,data);
    }
    /**
     * @param context
     * @param language
     * 设置单个参数
     */
    @Override
    public void setLanguage(Context context,int language){
        DeviceConf.DeviceConfNotification.Builder deviceConfNotificationBuilder = DeviceConf.DeviceConfNotification.newBuilder();
        // DeviceLanuage.forNumber returns null for an undefined language number, which makes
        // setLanguageId throw NullPointerException. Only the hash and the language are set.
        deviceConfNotificationBuilder.setHash(new Date().hashCode()).setLanguageId(DeviceConf.DeviceLanuage.forNumber(language));
        // 参数常量见  DeviceConf  DeviceLanuage

        DeviceConf.DeviceConfNotification deviceConfNotification = deviceConfNotificationBuilder.build();
        byte[] data = deviceConfNotification.toByteArray();
        byte[] tmp = Util.getMergeHeadLenBytes(0,6,data);

        // Unlike the other methods, this one returns nothing. The frame is queued for writing
        // through the background manager together with the caller's context, so a caller cannot
        // inspect or resend these bytes.
        BackgroundThreadManager.getInstance().addWriteData(context, tmp);

    }
    /**
     * @param lcdGsswitch
     * @param startHour
     * @param endHour
     * @return
     * Always on display time
     */
    public byte[] setLcdGsTime(boolean lcdGsswitch, int startHour, int endHour){
        DeviceConf.DeviceConfNotification.Builder deviceConfNotificationBuilder = DeviceConf.DeviceConfNotification.newBuilder();
        DeviceConf.DeviceLcdGs.Builder deviceLcdGsBuilder = DeviceConf.DeviceLcdGs.newBuilder();
        // The always-on window is a nested message holding the start and end hour. The on/off
        // switch is a separate field of the outer notification.
        deviceLcdGsBuilder
                .setLcdGsStartHour(startHour)
                .setLcdGsEndHour(endHour)
                .build();
        // Attaching the builder copies its hours now. The switch and window are set together, so
        // one frame carries both.
        deviceConfNotificationBuilder
                .setHash(new Date().hashCode())
                .setLcdGsSwitch(lcdGsswitch)
                .setLcdGsTime(deviceLcdGsBuilder);
        // 参数常量见  DeviceConf  DeviceLcdGs

        DeviceConf.DeviceConfNotification deviceConfNotification = deviceConfNotificationBuilder.build();
        byte[] data = deviceConfNotification.toByteArray();
        // Every DeviceConfNotification frame, from single settings through to setDeviceInfo, uses
        // the second argument 6.
        return Util.getMergeHeadLenBytes(0,6,data);

    }
    /**
     * @param distance_unit
     * @return
     * 距离单位  公里/英里
     */
    public byte[] setDistenceUnit(boolean distance_unit){
        DeviceConf.DeviceConfNotification.Builder deviceConfNotificationBuilder = DeviceConf.DeviceConfNotification.newBuilder();
        // Each single-setting method below follows this pattern: a fresh hash plus one field, with
        // every other device setting left unset in the message.
        deviceConfNotificationBuilder
                .setHash(new Date().hashCode())
                .setDistanceUnit(distance_unit);

        DeviceConf.DeviceConfNotification deviceConfNotification = deviceConfNotificationBuilder.build();
        byte[] data = deviceConfNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,6,data);

    }
    /**
     * @param temperature_unit
     * @return
     * 温度单位
     */
    @Override
    public byte[] setTemperatureUnit(boolean temperature_unit){
        // Sends only the temperature-unit boolean. The code here does not fix which unit true
        // selects.
        DeviceConf.DeviceConfNotification.Builder deviceConfNotificationBuilder = DeviceConf.DeviceConfNotification.newBuilder();
        deviceConfNotificationBuilder
                .setHash(new Date().hashCode())
                .setTemperatureUnit(temperature_unit);

        DeviceConf.DeviceConfNotification deviceConfNotification = deviceConfNotificationBuilder.build();
        byte[] data = deviceConfNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,6,data);

    }
    /**
     * @param hour_format
     * @return
     * 小时制
     */
    @Override
    public byte[] setHourFormat(boolean hour_format){
        // Sends only the hour-format boolean with a fresh hash.
        DeviceConf.DeviceConfNotification.Builder deviceConfNotificationBuilder = DeviceConf.DeviceConfNotification.newBuilder();
        deviceConfNotificationBuilder
                .setHash(new Date().hashCode())
                .setHourFormat(hour_format);

        DeviceConf.DeviceConfNotification deviceConfNotification = deviceConfNotificationBuilder.build();
        byte[] data = deviceConfNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,6,data);

    }
    /**
     * @param date_format
     * @return
     * 日期格式
     */
    @Override
    public byte[] setDateFormat(boolean date_format){
        // Sends only the date-format boolean with a fresh hash.
        DeviceConf.DeviceConfNotification.Builder deviceConfNotificationBuilder = DeviceConf.DeviceConfNotification.newBuilder();
        deviceConfNotificationBuilder
                .setHash(new Date().hashCode())
                .setDateFormat(date_format);

        DeviceConf.DeviceConfNotification deviceConfNotification = deviceConfNotificationBuilder.build();
        byte[] data = deviceConfNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,6,data);

    }
    /**
     * @param autoHeartrate
     * @return
     * 自动测量心率
     */
    public byte[] setAutoHeartrate(boolean autoHeartrate){
        // Sends only the automatic heart-rate flag. This is separate from setHeartAlarm, which
        // uses a PeerInfo frame.
        DeviceConf.DeviceConfNotification.Builder deviceConfNotificationBuilder = DeviceConf.DeviceConfNotification.newBuilder();
        deviceConfNotificationBuilder
                .setHash(new Date().hashCode())
                .setAutoHeartrate(autoHeartrate);

        DeviceConf.DeviceConfNotification deviceConfNotification = deviceConfNotificationBuilder.build();
        byte[] data = deviceConfNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,6,data);

    }
    /**
     * @param auto_sport
     * @return
     * 自动识别运动
     */
    public byte[] setAutoSport(boolean auto_sport){
        // Sends only the automatic sport-recognition flag with a fresh hash.
        DeviceConf.DeviceConfNotification.Builder deviceConfNotificationBuilder = DeviceConf.DeviceConfNotification.newBuilder();
        deviceConfNotificationBuilder
                .setHash(new Date().hashCode())
                .setAutoSport(auto_sport);

        DeviceConf.DeviceConfNotification deviceConfNotification = deviceConfNotificationBuilder.build();
        byte[] data = deviceConfNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,6,data);

    }
    /**
     * @param habitual_hand
     * @return
     * 惯用手
     */
    @Override
    public byte[] setHabitualHand(boolean habitual_hand){
        // Sends only the habitual-hand boolean with a fresh hash.
        DeviceConf.DeviceConfNotification.Builder deviceConfNotificationBuilder = DeviceConf.DeviceConfNotification.newBuilder();
        deviceConfNotificationBuilder
                .setHash(new Date().hashCode())
                .setHabitualHand(habitual_hand);

        DeviceConf.DeviceConfNotification deviceConfNotification = deviceConfNotificationBuilder.build();
        byte[] data = deviceConfNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,6,data);

    }
    /**
     * @param langage
     * @param lcdGsswitch
     * @param startHour
     * @param endHour
     * @param distance_unit
     * @param temperature_unit
     * @param hour_format
     * @param date_format
     * @param auto_heartrate
     * @param auto_sport
     * @param habitual_hand
     * @return
     * 设置所有参数，
     */
    public byte[] setDeviceInfo(DeviceConf.DeviceLanuage langage, boolean lcdGsswitch, int startHour, int endHour,
                                boolean distance_unit, boolean temperature_unit,
                                boolean hour_format, boolean date_format,
                                boolean auto_heartrate, boolean auto_sport, boolean habitual_hand){
        // Combines every setting from the single-field methods into one message. The language
        // arrives as an enum, so no forNumber lookup happens, but a null value throws
        // NullPointerException.
        DeviceConf.DeviceConfNotification.Builder deviceConfNotificationBuilder = DeviceConf.DeviceConfNotification.newBuilder();
        DeviceConf.DeviceLcdGs.Builder deviceLcdGsBuilder = DeviceConf.DeviceLcdGs.newBuilder();
        deviceLcdGsBuilder
                .setLcdGsStartHour(startHour)
                .setLcdGsEndHour(endHour)
                .build();
        // The build() at the end of this chain is not stored. The message that is serialized is
        // built again on the next statement from the same builder, so both builds have the same
        // contents.
        deviceConfNotificationBuilder
                .setHash(new Date().hashCode())
                .setLanguageId(langage)
                .setLcdGsSwitch(lcdGsswitch)
                .setLcdGsTime(deviceLcdGsBuilder)
                .setDistanceUnit(distance_unit)
                .setTemperatureUnit(temperature_unit)
                .setHourFormat(hour_format)
                .setDateFormat(date_format)
                .setAutoHeartrate(auto_heartrate)
                .setAutoSport(auto_sport)
                .setHabitualHand(habitual_hand)
                .build();

        DeviceConf.DeviceConfNotification deviceConfNotification = deviceConfNotificationBuilder.build();
        byte[] data = deviceConfNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,6,data);

    }
    /**
     * @param operation
     * @return
     * 清除日程
     */
    public byte[] clearCalendar(CalendarOuterClass.CalendarOperation operation){
        CalendarOuterClass.CalendarNotification.Builder calendarNotificationBuilder = CalendarOuterClass.CalendarNotification.newBuilder();
        // The notification carries only the CLEAR operation and no group.
        calendarNotificationBuilder.setOperation(CalendarOuterClass.CalendarOperation.CLEAR);
        CalendarOuterClass.CalendarNotification calendarNotification = calendarNotificationBuilder.build();
        byte[] data = calendarNotification.toByteArray();
        // Calendar frames (clear, add and remove) use the second argument 7.
        return Util.getMergeHeadLenBytes(0,7,data);

    }

    @Override
    public byte[] addCalendar(long timeMillis, String text){
        // Takes the event time in epoch milliseconds and converts it to the shifted seconds the
        // device is sent.
        CalendarOuterClass.CalendarNotification.Builder calendarNotificationBuilder = CalendarOuterClass.CalendarNotification.newBuilder();
        CalendarOuterClass.CalendarGroup.Builder calendarGroupBuilder = CalendarOuterClass.CalendarGroup.newBuilder();
        CalendarOuterClass.Calendar.Builder calendarBuilder = CalendarOuterClass.Calendar.newBuilder();
        RealtimeData.RtTime.Builder rtTimeBuilder = RealtimeData.RtTime.newBuilder();


        // Example: timeMillis = 7,200,000 with getTimeZone returning 1 gives 7,200 + 3,600 =
        // 10,800 seconds. The long is then cast to int.
        long time =  (timeMillis/1000) + 3600* Util.getTimeZone();//套件时间要本机时间戳+时区
        rtTimeBuilder.setSeconds((int) time);


        calendarBuilder
                .setTime(rtTimeBuilder)
                .setText(text);

        // The group holds this one entry with its text, stamped with a hash from the current
        // millisecond.
        calendarGroupBuilder.setHash(new Date().hashCode()).addCalendar(calendarBuilder);
        calendarNotificationBuilder.setOperation(CalendarOuterClass.CalendarOperation.ADD).setGroup(calendarGroupBuilder);

        CalendarOuterClass.CalendarNotification calendarNotification = calendarNotificationBuilder.build();
        byte[] data = calendarNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,7,data);
    }
    /**
     * @param second
     * @return
     * 删除日程
     */
    public byte[] removeCalendar(int second){
        CalendarOuterClass.CalendarNotification.Builder calendarNotificationBuilder = CalendarOuterClass.CalendarNotification.newBuilder();
        CalendarOuterClass.CalendarGroup.Builder calendarGroupBuilder = CalendarOuterClass.CalendarGroup.newBuilder();
        CalendarOuterClass.Calendar.Builder calendarBuilder = CalendarOuterClass.Calendar.newBuilder();
        RealtimeData.RtTime.Builder rtTimeBuilder = RealtimeData.RtTime.newBuilder();


        // Unlike addCalendar, this takes seconds rather than milliseconds, and the offset is added
        // in int arithmetic. Example: second = 10,000 with an offset of 2 gives 17,200.
        rtTimeBuilder.setSeconds(second+ 3600* Util.getTimeZone()).build();
        // The removal entry carries only the time and no text.
        calendarBuilder.setTime(rtTimeBuilder).build();
        calendarGroupBuilder.setHash(new Date(second*1000).hashCode()).addCalendar(calendarBuilder).build();
        // REMOVE reuses the group layout of ADD, so the device receives the entry through the same
        // group field.
        calendarNotificationBuilder.setOperation(CalendarOuterClass.CalendarOperation.REMOVE).setGroup(calendarGroupBuilder);


        CalendarOuterClass.CalendarNotification calendarNotification = calendarNotificationBuilder.build();
        byte[] data = calendarNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,7,data);
    }
    /**
     * @param mode
     * @param round
     * @param type
     * @return
     * 配置电机
     */
    public byte[] setMototConf(int mode, int round, MotorConfOuterClass.VibrateType type){
        MotorConfOuterClass.MotorConfNotification.Builder motorConfNotificationBuilder = MotorConfOuterClass.MotorConfNotification.newBuilder();
        MotorConfOuterClass.MotorConf.Builder motorConfBuilder = MotorConfOuterClass.MotorConf.newBuilder();
        MotorConfOuterClass.VibrateCnf.Builder vibrateCnfBuilder = MotorConfOuterClass.VibrateCnf.newBuilder();
        // Mode and round are copied as given, and the vibrate type arrives as an enum, so a null
        // type throws NullPointerException.
        vibrateCnfBuilder
                .setMode(mode)
                .setRound(round)
                .setType(type);

        // The configuration holds one VibrateCnf entry with a hash from the current millisecond,
        // and the operation is CONFIG.
        motorConfBuilder.setHash(new Date().hashCode()).addConf(vibrateCnfBuilder);
        motorConfNotificationBuilder.setOperation(MotorConfOuterClass.MotorOperation.CONFIG).setConf(motorConfBuilder);


        MotorConfOuterClass.MotorConfNotification motorConfNotification = motorConfNotificationBuilder.build();
        byte[] data = motorConfNotification.toByteArray();
        // Motor frames, both CONFIG and VIBRATE, use the second argument 8.
        return Util.getMergeHeadLenBytes(0,8,data);

    }
    /**
     * @param mode
     * @param round
     * @return
     * 震动选项
     */
    @Override
    public byte[] setMotorVibrate(int mode, int round){
        MotorConfOuterClass.MotorConfNotification.Builder motorConfNotificationBuilder = MotorConfOuterClass.MotorConfNotification.newBuilder();
        MotorConfOuterClass.MotorVibrate.Builder motorVibrateBuilder = MotorConfOuterClass.MotorVibrate.newBuilder();
        // VIBRATE carries only mode and round, with no hash and no vibrate type, unlike the CONFIG
        // frame built by setMototConf.
        motorVibrateBuilder
                .setMode(mode)
                .setRound(round)
                .build();

        motorConfNotificationBuilder.setOperation(MotorConfOuterClass.MotorOperation.VIBRATE).setVibrate(motorVibrateBuilder);

        MotorConfOuterClass.MotorConfNotification motorConfNotification = motorConfNotificationBuilder.build();
        byte[] data = motorConfNotification.toByteArray();
        return Util.getMergeHeadLenBytes(0,8,data);

    }
    /**
     * @return
     * 查询数据信息
     */
    public byte[] getDataInfo(){
        DataInfo.DataInfoRequest.Builder dataInfoRequestBuilder = DataInfo.DataInfoRequest.newBuilder();
        // As with the device-info request, reserved = 1 is the only content, so every call yields
        // the same payload.
        DataInfo.DataInfoRequest dataInfoRequest = dataInfoRequestBuilder.setReserved(0x01).build();
        byte[] data = dataInfoRequest.toByteArray();
        // The data-info request is the only frame that uses the second argument 9.
        return Util.getMergeHeadLenBytes(0,9,data);

    }

    @Override
    public byte[] getRealTimeData() {
        // All four realtime methods build an RtSubscriber with exactly one field set and send it
        // under the second argument 0x70. This one sets the time subscription to ON_MINUTE_CHANGE.
        RealtimeData.RtSubscriber.Builder realtimeDataBuilder =
                RealtimeData.RtSubscriber.newBuilder();
        RealtimeData.RtSubscriber realtimeData =
                realtimeDataBuilder.setTime(RealtimeData.RtSync.ON_MINUTE_CHANGE).build();
        byte[] data = realtimeData.toByteArray();
        return Util.getMergeHeadLenBytes(0x00, 0x70, data);
    }

    @Override
    public byte[] getBattery() {
        RealtimeData.RtSubscriber.Builder realtimeDataBuilder =
                RealtimeData.RtSubscriber.newBuilder();
        // The battery subscription uses ONLY_ONCE, while the time and health subscriptions use
        // ON_MINUTE_CHANGE.
        RealtimeData.RtSubscriber realtimeData =
                realtimeDataBuilder.setBattery(RealtimeData.RtSync.ONLY_ONCE).build();
        byte[] data = realtimeData.toByteArray();

        return Util.getMergeHeadLenBytes(0x00, 0x70, data);
    }

    @Override
    public byte[] getRealHealthData() {
        RealtimeData.RtSubscriber.Builder realtimeDataBuilder =
                RealtimeData.RtSubscriber.newBuilder();

        // Sets only the health subscription, leaving the time, battery and mode fields unset.
        RealtimeData.RtSubscriber realtimeData =
                realtimeDataBuilder.setHealth(RealtimeData.RtSync.ON_MINUTE_CHANGE).build();
        byte[] data = realtimeData.toByteArray();
        return Util.getMergeHeadLenBytes(0x00, 0x70, data);
    }

    public byte[] getRealHealthData(RealtimeData.RtMode mode) {

        RealtimeData.RtSubscriber.Builder realtimeDataBuilder =
                RealtimeData.RtSubscriber.newBuilder();
        // This overload sets only the mode field and no health subscription, so its payload
        // differs from the no-argument version. A null mode throws NullPointerException.
        RealtimeData.RtSubscriber realtimeData = realtimeDataBuilder.setMode(mode).build();
        byte[] data = realtimeData.toByteArray();
        return Util.getMergeHeadLenBytes(0x00, 0x70, data);
    }

    /**
     * @param type
     * @return
     * 历史数据同步
     * @see HisDataOuterClass.HisDataType
     */
    public byte[] itHisData(int type){
        HisDataOuterClass.HisSubscriber.Builder hisSubscriberBuilder = HisDataOuterClass.HisSubscriber.newBuilder();
        HisDataOuterClass.HisITSync.Builder hisITSyncBuilder = HisDataOuterClass.HisITSync.newBuilder();
        // HisDataType.forNumber returns null for an undefined type, which makes setType throw
        // NullPointerException. The trailing build() result is not stored.
        hisITSyncBuilder.setType(HisDataOuterClass.HisDataType.forNumber(type)).build();

        // IT_SYNC is paired with the it_sync field, and each history operation below sets the
        // field that matches its own operation.
        hisSubscriberBuilder
                .setOperation(HisDataOuterClass.HisOperation.IT_SYNC)
                .setItSync(hisITSyncBuilder);

        HisDataOuterClass.HisSubscriber hisSubscriber = hisSubscriberBuilder.build();
        byte[] data = hisSubscriber.toByteArray();

        // All history frames (IT_SYNC, STOP_SYNC and START_SYNC) use the second argument 128.
        return Util.getMergeHeadLenBytes(0,128,data);
    }
    /**
     * @param type
     * @return
     * 关闭历史数据同步
     */
    public byte[] stopHisData(int type){
        HisDataOuterClass.HisSubscriber.Builder hisSubscriberBuilder = HisDataOuterClass.HisSubscriber.newBuilder();
        HisDataOuterClass.HisStopSync.Builder hisStopSyncBuilder = HisDataOuterClass.HisStopSync.newBuilder();
        // STOP_SYNC carries only the data type, looked up the same way as in itHisData.
        hisStopSyncBuilder.setType(HisDataOuterClass.HisDataType.forNumber(type)).build();

        hisSubscriberBuilder
                .setOperation(HisDataOuterClass.HisOperation.STOP_SYNC)
                .setStopSync(hisStopSyncBuilder);

        HisDataOuterClass.HisSubscriber hisSubscriber = hisSubscriberBuilder.build();
        byte[] data = hisSubscriber.toByteArray();

        return Util.getMergeHeadLenBytes(0,128,data);
    }
    /**
     * @param type
     * @param startSeq
     * @param endSeq
     * @return
     * 开始历史数据同步
     */
    public byte[] startHisData(int type, int startSeq, int endSeq){
        HisDataOuterClass.HisSubscriber.Builder hisSubscriberBuilder = HisDataOuterClass.HisSubscriber.newBuilder();
        HisDataOuterClass.HisStartSync.Builder hisStartSyncBuilder = HisDataOuterClass.HisStartSync.newBuilder();
        HisDataOuterClass.HisBlock.Builder hisBlockBuilder = HisDataOuterClass.HisBlock.newBuilder();
        // One block covering startSeq to endSeq is added per call. The values are passed through
        // without checking that the start is not after the end.
        hisBlockBuilder
                .setStartSeq(startSeq)
                .setEndSeq(endSeq);

        // The type lookup fails with NullPointerException for an undefined number, as in the other
        // history methods.
        hisStartSyncBuilder.setType(HisDataOuterClass.HisDataType.forNumber(type)).addBlock(hisBlockBuilder);

        hisSubscriberBuilder
                .setOperation(HisDataOuterClass.HisOperation.START_SYNC)
                .setStartSync(hisStartSyncBuilder);

        HisDataOuterClass.HisSubscriber hisSubscriber = hisSubscriberBuilder.build();
        byte[] data = hisSubscriber.toByteArray();

        return Util.getMergeHeadLenBytes(0,128,data);
    }
    /**
     * @param isDesc
     * 查询升级文件信息
     */
    public byte[] setFileDescUpdate(boolean isDesc){
        FilesUpdate.FilesUpdateRequest.Builder filesUpdateRequestBuilder = FilesUpdate.FilesUpdateRequest.newBuilder();
        // The request sets only the desc flag, and the flag's value is passed through from the
        // caller.
        FilesUpdate.FilesUpdateRequest filesUpdateRequest = filesUpdateRequestBuilder
                                                    .setDesc(isDesc)
                                                    .build();
        byte[] data = filesUpdateRequest.toByteArray();

        // All file-update frames (description, init and data) use the second argument 144.
        return Util.getMergeHeadLenBytes(0,144,data);
    }
    /**
     * @param fuType
     * @param fileSize
     * @param fileCyc
     * @param fileName
     * @param fileOffset
     * @param crc32AtOffset
     * @see FilesUpdate.FUType
     * 初始化升级传输
     */
    public byte[] setFileInitUpdate(int fuType, int fileSize, int fileCyc, String fileName, int fileOffset,
                                    int crc32AtOffset){
        FilesUpdate.FilesUpdateRequest.Builder filesUpdateRequestBuilder = FilesUpdate.FilesUpdateRequest.newBuilder();
        FilesUpdate.FUInitRequest.Builder builder = FilesUpdate.FUInitRequest.newBuilder();
        FilesUpdate.FUFileInfo.Builder infoBuilder = FilesUpdate.FUFileInfo.newBuilder();
        // The type goes through FUType.forNumber, which yields null for an undefined number and
        // makes the setter throw. The size, CRC, name, offset and CRC-at-offset values go straight
        // into FUFileInfo, with fileCyc passed to setFileCrc32.
        infoBuilder
                .setFd(FilesUpdate.FUType.forNumber(fuType))
                .setFileSize(fileSize)
                .setFileCrc32(fileCyc)
                .setFileName(fileName)
                .setFileOffset(fileOffset)
                .setCrc32AtOffset(crc32AtOffset);
        // The file info is nested in FUInitRequest, which is set as the init field of the request.
        builder.setInitInfo(infoBuilder);
        FilesUpdate.FilesUpdateRequest filesUpdateRequest = filesUpdateRequestBuilder
                                            .setInit(builder)
                                            .build();
        byte[] data = filesUpdateRequest.toByteArray();

        return Util.getMergeHeadLenBytes(0,144,data);
    }
    /**
     * @param fuType
     * @param fileCyc
     * @param crc32AtOffset
     * @param buf
     * @see FilesUpdate.FUType
     * 升级数据传输
     */
    public byte[] setFileDataUpdate(int fuType, int fileCyc, int crc32AtOffset, ByteString buf){
        FilesUpdate.FilesUpdateRequest.Builder filesUpdateRequestBuilder = FilesUpdate.FilesUpdateRequest.newBuilder();
        FilesUpdate.FUDataRequest.Builder builder = FilesUpdate.FUDataRequest.newBuilder();
        // Each call carries one chunk in buf together with the type, offset and CRC fields. The
        // type lookup fails on an undefined number, as in setFileInitUpdate.
        builder
                .setFd(FilesUpdate.FUType.forNumber(fuType))
                .setFileOffset(fileCyc)
                .setCrc32AtOffset(crc32AtOffset)
                .setBuf(buf);

        // The chunk travels in the data field of the request, while setFileInitUpdate uses the
        // init field.
        FilesUpdate.FilesUpdateRequest filesUpdateRequest = filesUpdateRequestBuilder
                                            .setData(builder)
                                            .build();
        byte[] data = filesUpdateRequest.toByteArray();
        // Each chunk is framed on its own, so the caller splits the file and calls this method
        // once per ByteString.
        return Util.getMergeHeadLenBytes(0,144,data);
    }

}
