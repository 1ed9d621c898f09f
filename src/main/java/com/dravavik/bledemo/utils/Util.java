package com.dravavik.bledemo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stateless static helpers for a fitness-band app: asset reading, sport-name lookup, minute
 * formatting, band naming, category codes, theme selection and letter avatars. Every band-naming
 * method starts with getBandType, so each call rereads the stored type and refreshes the shared
 * static BandConnectionStatusImpl.type.
 */
public class Util {

    /**
     * Reads a whole asset file as text. The readers are closed by try-with-resources, and the text
     * is built by string concatenation.
     */
    public static String getFromAssets(Context context, String fileName) {
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            String Result = "";
            // readLine strips line terminators, so lines are joined with no separator: a file of
            // "a" and "b" on two lines gives "ab".
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            // Any failure, such as a missing asset, is printed and falls through to return null,
            // so callers must handle null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param type        index into the resource array of the sport
     * @param sport_mode: sport mode code
     * @return the resource id, or -1 if the sport mode is unknown
     */
    public static int getSportName(int type, int sport_mode) {
        // The map is rebuilt on every call. Keys 1 to 7 and 128 to 145 are the only modes with a
        // name.
        Map<Integer, Integer[]> sportMap = new HashMap<Integer, Integer[]>();
        // Each array holds exactly one resource id, so type must be 0. Any other index throws
        // ArrayIndexOutOfBoundsException.
        sportMap.put(1, new Integer[]{R.string.sport_plan_walking});//走步
        sportMap.put(2, new Integer[]{R.string.sport_plan_situp});//仰卧起坐
        sportMap.put(3, new Integer[]{R.string.sport_plan_pushup});//俯卧撑
        sportMap.put(4, new Integer[]{R.string.sport_plan_jump});//跳绳
        sportMap.put(5, new Integer[]{R.string.sport_plan_mountaineering});//爬山
        sportMap.put(6, new Integer[]{R.string.sport_plan_pullup});//单杠
        sportMap.put(7, new Integer[]{R.string.sport_plan_running});//跑步

        sportMap.put(128, new Integer[]{R.string.sport_plan_badminton});//羽毛球
        sportMap.put(129, new Integer[]{R.string.sport_plan_basketball});//篮球
        sportMap.put(130, new Integer[]{R.string.sport_plan_football});//足球
        sportMap.put(131, new Integer[]{R.string.sport_plan_swimming});//游泳
        sportMap.put(132, new Integer[]{R.string.sport_plan_volleyball});//排球
        sportMap.put(133, new Integer[]{R.string.sport_plan_pingpong});//乒乓球
        sportMap.put(134, new Integer[]{R.string.sport_plan_bowling});//保龄球
        sportMap.put(135, new Integer[]{R.string.sport_plan_tennis});//网球
        sportMap.put(136, new Integer[]{R.string.sport_plan_cycling});//骑行
        sportMap.put(137, new Integer[]{R.string.sport_plan_skee});//滑雪
        sportMap.put(138, new Integer[]{R.string.sport_plan_skate});//滑冰
        sportMap.put(139, new Integer[]{R.string.sport_plan_climbing});//攀岩
        sportMap.put(140, new Integer[]{R.string.sport_plan_gymnasium});//体操
        sportMap.put(141, new Integer[]{R.string.sport_plan_dance});//跳舞
        sportMap.put(142, new Integer[]{R.string.sport_plan_slap});//拳击
        sportMap.put(143, new Integer[]{R.string.sport_plan_bodymechanics});//身体力学
        sportMap.put(144, new Integer[]{R.string.sport_plan_yoga});//瑜伽
        sportMap.put(145, new Integer[]{R.string.sport_plan_shuttlecock});//毽子

        // This linear scan compares unboxed keys, so it gives the same result as a direct get. For
        // example, sport_mode 131 with type 0 returns the swimming string id, while mode 8 matches
        // no key and reaches the -1 return.
        for (Integer integer : sportMap.keySet()) {
            if (integer == sport_mode) {
                return sportMap.get(integer)[type];
            }
        }
        return -1;
    }

    /**
     * 150 --> 02:30
     */
    public static String minToTime(int min){
        // Hours are not capped at 24: 1500 minutes gives h=25 and m=0, so the result is "25:00".
        // Hours of 100 or more produce three digits.
        int h = min/60;
        int m = min % 60;
        String h_string ="";
        String m_string ="";
        // Each part below 10 gets a leading zero, so 65 minutes becomes "01:05".
        if(h < 10){
            h_string = "0" + h;
        }else{
            h_string = h+"";
        }
        if(m < 10){
            m_string = "0" + m;
        }else{
            m_string = m+"";
        }
        return h_string + ":" + m_string;
    }

    /**
     * 150 --> 2h30min
     */
    public static String minToTimeUnit(int min) {
        // There is no padding and no zero suppression: 5 gives "0h5min" and 120 gives "2h0min".
        int h = min / 60;
        int m = min % 60;
        return h + "h" + m + "min";
    }

    /**
     * Reads the stored "band_type" preference, with -1 when unset, and mirrors it into the static
     * BandConnectionStatusImpl.type before returning it. Because of this side effect, every naming
     * method below also updates that shared field.
     */
    public static int getBandType(Context mContext) {
        int infoType = PrefUtil.getInt(mContext, "band_type", -1);
        BandConnectionStatusImpl.type = infoType;
        return infoType;
    }

    /**
     * Maps the stored band type, plus for some types stored flags or the stored device name, to a
     * full marketing name. An unset type (-1) or any type not listed falls to the generic name at
     * the end.
     */
    public static String getBandFullName(Context mContext) {
        int infoType = getBandType(mContext);

        if (infoType == 0) {
            return "EvnoMex Dash Fitness Tracker";
        } else if (infoType == 2) {
            return "EvnoMex Ultra Fitness Tracker";
        } else if (infoType == 1) {
            // For type 1 the name comes from preferences, not from a parameter. With isYawell()
            // true, only a name containing "IT" differs; both other branches give the same Swim
            // name. Otherwise only "SB" differs and the rest give the Dive name.
            FitSharedPrefreces fitSharedPrefreces = new FitSharedPrefreces(mContext);
            String deviceName = PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_NAME");
            if (fitSharedPrefreces.isYawell()) {
                if (deviceName.contains("IT")) {
                    return "EvnoMex Fitness Tracker";
                } else if (deviceName.contains("Dive-Force")) {
                    return "EvnoMex Swim Fitness Tracker";
                } else {
                    return "EvnoMex Swim Fitness Tracker";
                }
            } else {

                if (deviceName.contains("SB")) {
                    return "EvnoMex Fitness Tracker";
                } else if (deviceName.contains("DiveWX1")) {
                    return "EvnoMex Dive Fitness Tracker";
                } else {
                    return "EvnoMex Dive Fitness Tracker";
                }
            }
        } else if (infoType == 3) {
            // Type 3 checks substrings of the stored device name. Only "Thrust" changes the
            // result; "CareBX1" and every other name give the same Care name.
            String deviceName = PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_NAME");
            if (deviceName.contains("Thrust")) {
                return "EvnoMex Thrust Fitness Tracker";
            } else if (deviceName.contains("CareBX1")) {
                return "EvnoMex Care Fitness Tracker";
            } else {
                return "EvnoMex Care Fitness Tracker";
            }
        } else if (infoType == 4) {
            // The flags are tested in the order Drive, Bold, Slim. If none is set, the Slim HR
            // name is returned, so a device with more than one flag gets the first match.
            FitSharedPrefreces fitSharedPrefreces = new FitSharedPrefreces(mContext);
            if (fitSharedPrefreces.isDriveDevice()) {
                return "EvnoMex Drive Fitness Tracker";
            } else if (fitSharedPrefreces.isBoldDevice()) {
                return "EvnoMex Bold Fitness Tracker";
            } else if (fitSharedPrefreces.isSlimDevice()) {
                return "EvnoMex Slim Fitness Tracker";
            }
            else {
                return "EvnoMex Slim HR Fitness Tracker";
            }
        } else if (infoType == 5) {
            return "EvnoMex Space Fitness Tracker";
        } else if (infoType == 6) {
            return "EvnoMex Run Fitness Tracker";
        }
        return "EvnoMex Fitness Tracker";
    }

    /**
     * Returns the given name for types 0, 1, 2, 3, 5 and 6, an empty string for type 4, and
     * "EvnoMex" for any other type. Forloop is not read.
     */
    public static String getBandNameDeveloper(Context mContext, int Forloop, String devicename) {
        // For types 1 and 3 the contains checks run on devicename, so it must be non-null there,
        // although every branch returns the name unchanged.
        int infoType = getBandType(mContext);
        if (infoType == 0) {
            return devicename;
        } else if (infoType == 2) {
            return devicename;
        } else if (infoType == 1) {
            if (devicename.contains("IT")) {
                return devicename;
            } else if (devicename.contains("Dive-Force")) {
                return devicename;
            } else if (devicename.contains("SB")) {
                return devicename;
            } else if (devicename.contains("DiveWX1")) {
                return devicename;
            } else {
                return devicename;
            }

        } else if (infoType == 3) {
            if (devicename.contains("Thrust")) {
                return "" + devicename;
            } else if (devicename.contains("CareBX1")) {
                return "" + devicename;
            } else {
                return "" + devicename;
            }
        } else if (infoType == 4) {
            return "";
        } else if (infoType == 5) {
            return "" + devicename;
        } else if (infoType == 6) {
            return "" + devicename;
        }
        return "EvnoMex";
    }

    /**
     * Like getBandFullName, but it returns a short label and uses the passed name instead of the
     * stored one. Type 0 appends the name after two spaces.
     */
    public static String getBandNameSingle(Context mContext, String name) {
        int infoType = getBandType(mContext);
        if (infoType == 0) {
            return "EvnoMex Band  "+name;
        } else if (infoType == 2) {
            return "EvnoMex Watch Ultra";
        } else if (infoType == 1) {
            FitSharedPrefreces fitSharedPrefreces = new FitSharedPrefreces(mContext);
            // For type 1 the result depends only on isYawell(): every inner branch returns the
            // same label, whatever name contains.
            if (fitSharedPrefreces.isYawell()) {
                if (name.contains("IT")) {
                    return "EvnoMex Band Swim";
                } else if (name.contains("Dive-Force")) {
                    return "EvnoMex Band Swim";
                } else {
                    return "EvnoMex Band Swim";
                }
            } else {
                if (name.contains("SB")) {
                    return "EvnoMex Watch Dive";
                } else if (name.contains("DiveWX1")) {
                    return "EvnoMex Watch Dive";
                } else {
                    return "EvnoMex Watch Dive";
                }
            }

        } else if (infoType == 3) {
            // Type 3 is the only case with a real split: a name containing "Thrust" gets the Watch
            // prefix, and any other name gets the Band prefix. In both cases the full name is
            // appended.
            if (name.contains("Thrust")) {
                return "EvnoMex Watch " + name;
            } else if (name.contains("CareBX1")) {
                return "EvnoMex Band " + name;
            } else {
                return "EvnoMex Band " + name;
            }
        } else if (infoType == 4) {
            return "";
        } else if (infoType == 5) {
            return "EvnoMex Watch Space";
        } else if (infoType == 6) {
            return "EvnoMex Band Run";
        }
        return "EvnoMex";
    }

    /**
     * Takes the last five characters and removes colons, so "AA:BB:CC:DD" gives "CC:DD" and then
     * "CCDD". The value must have at least five characters, or substring throws.
     */
    private String getStringVAlues(String value) {
        return value.substring(value.length() - 5, value.length()).replace(":", "");
    }

    /**
     * Forloop is not read. devicename is used only for type 3, where it is appended after "EvnoMex
     * ".
     */
    public static String getBandName(Context mContext, int Forloop, String devicename) {
        int infoType = getBandType(mContext);

        if (infoType == 0) {
            return "EvnoMex Dash";
        } else if (infoType == 2) {
            return "EvnoMex Ultra";
        } else if (infoType == 1) {
            // Type 1 ignores the name completely and picks Swim or Dive from the stored isYawell()
            // flag.
            FitSharedPrefreces fitSharedPrefreces = new FitSharedPrefreces(mContext);
            if (fitSharedPrefreces.isYawell()) {
                return "EvnoMex Swim";
            } else {
                return "EvnoMex Dive";
            }

        } else if (infoType == 3) {
            if (devicename.contains("Thrust")) {
                return "EvnoMex " + devicename;
            } else if (devicename.contains("CareBX1")) {
                return "EvnoMex " + devicename;
            } else {
                return "EvnoMex " + devicename;
            }
        } else if (infoType == 4) {
            return "";
        } else if (infoType == 5) {
            return "EvnoMex Space";
        } else if (infoType == 6) {
            return "EvnoMex Run";
        }
        return "EvnoMex";
    }

    /**
     * Type 3 returns "Care_", with a trailing underscore, when the name contains CareBX1, and
     * "Care" otherwise. Type 4 has no branch and gets "EvnoMex".
     */
    public static String getBandNameShare(Context mContext, String devicename) {
        int infoType = getBandType(mContext);

        if (infoType == 0) {
            return "Dash";
        } else if (infoType == 2) {
            return "Ultra";
        } else if (infoType == 1) {
            // Whatever devicename contains, type 1 gives "Swim" when isYawell() is true and "Dive"
            // otherwise. The contains calls still need a non-null name.
            FitSharedPrefreces fitSharedPrefreces = new FitSharedPrefreces(mContext);
            if (fitSharedPrefreces.isYawell()) {
                if (devicename.contains("IT")) {
                    return "Swim";
                } else if (devicename.contains("Dive-Force")) {
                    return "Swim";
                } else {
                    return "Swim";
                }
            } else {
                if (devicename.contains("SB")) {
                    return "Dive";
                } else if (devicename.contains("DiveWX1")) {
                    return "Dive";
                } else {
                    return "Dive";
                }
            }

        } else if (infoType == 3) {
            // The name is matched case-sensitively, so "carebx1" does not match and gives "Care".
            if (devicename.contains("CareBX1")) {
                return "Care_";
            } else {
                return "Care";
            }
        } else if (infoType == 5) {
            return "Space";
        } else if (infoType == 6) {
            return "Run";
        }
        return "EvnoMex";
    }

    /**
     * Only deviceName is tested. devicename is used only in the Thrust result. For type 3 with
     * neither Thrust nor CareBX1, control leaves the if chain and returns "EvnoMex".
     */
    public static String getBandNameByName(Context mContext, int Forloop, String deviceName, String devicename) {
        int infoType = getBandType(mContext);

        if (infoType == 0) {
            return "EvnoMex Dash";
        } else if (infoType == 2) {
            return "EvnoMex Ultra";
        } else if (infoType == 1) {
            FitSharedPrefreces fitSharedPrefreces = new FitSharedPrefreces(mContext);
            if (fitSharedPrefreces.isYawell()) {
                if (deviceName.contains("IT")) {
                    return "EvnoMex Swim";
                } else if (deviceName.contains("Dive-Force")) {
                    return "EvnoMex Swim";
                } else {
                    return "EvnoMex Swim";
                }
            } else {
                if (deviceName.contains("SB")) {
                    return "EvnoMex Dive";
                } else if (deviceName.contains("DiveWX1")) {
                    return "EvnoMex Dive";
                } else {
                    return "EvnoMex Dive";
                }
            }

        } else if (infoType == 3) {
            // The branch is chosen by deviceName, but the Thrust result appends the other
            // parameter, devicename. For example, deviceName "Thrust-01" with devicename "X"
            // returns the prefix followed by "X".
            if (deviceName.contains("Thrust")) {
                return "EvnoMex " + devicename;
            } else if (deviceName.contains("CareBX1")) {
                return "EvnoMex " + "Care";
            }

        } else if (infoType == 4) {
            // The log line concatenates deviceName before any check, so a null name is logged as
            // "null" here. getNewName returns null for a null name, and concatenation then appends
            // the text "null".
            MyLogger.println("Utils>>>>>>>>>>>getDevicename" + deviceName);
            String band = "EvnoMex";
            FitSharedPrefreces fitSharedPrefreces = new FitSharedPrefreces(mContext);
            // Order matters: a device that reports more than one flag gets the first match. If no
            // flag matches, the result is plain "EvnoMex". The suffix is the last four characters
            // of deviceName, e.g. "ABCD1234" gives "1234".
            if (fitSharedPrefreces.isDriveDevice()) {
                band = "EvnoMex Drive " + getNewName(deviceName);
            }  else if(fitSharedPrefreces.isSlimDevice()) {
                band = "EvnoMex Slim " + getNewName(deviceName);
            }else  if(fitSharedPrefreces.isSlimHRDevice()) {
                band = "EvnoMex Slim HR " + getNewName(deviceName);
            }else if (fitSharedPrefreces.isBoldDevice()) {
                band = "EvnoMex Bold HR " + getNewName(deviceName);
            }
            return band;
        } else if (infoType == 5) {
            return "EvnoMex Space";
        } else if (infoType == 6) {
            return "EvnoMex Run";
        }
        return "EvnoMex";
    }

    /**
     * Maps a display name to a fixed category code by case-sensitive substring, and the first
     * match wins. "Slim HR" must be tested before "Slim", because every "Slim HR" name also
     * contains "Slim". A name matching nothing returns "NA".
     */
    public static String getBandID(String devicename) {
        if (devicename.contains("Swim")) {
            return "BZBCPEV0F";
        } else if (devicename.contains("Drive")) {
            return "O5SAKAYUO";
        } else if (devicename.contains("Slim HR")) {
            return "MZOVNNQMY";
        } else if (devicename.contains("Slim")) {
            return "SG2K83BVC";
        }else if (devicename.contains("Bold HR")) {
            return "HT62PRZ9W";
        } else if (devicename.contains("Thrust")) {
            return "ITQ6U3EDT";
        } else if (devicename.contains("Ultra")) {
            return "DHLNET944";
        } else if (devicename.contains("Space")) {
            return "YVJGOV3LM";
        } else if (devicename.contains("Run")) {
            // "Run" and "Bold HR" map to the same code, so the code alone cannot tell these two
            // labels apart.
            return "HT62PRZ9W";
        } else if (devicename.contains("Dash")) {
            return "31F8FR3ZT";
        } else if (devicename.contains("Care")) {
            return "VNYA5Z0S2";
        } else if (devicename.contains("Dive")) {
            return "3UM88G5LO";
        }

        return "NA";

    }

    /**
     * Picks a random label other than categorysname and returns its category code. The labels and
     * codes match getBandID, and "Slim HR" is again checked before "Slim".
     */
    public static String getRandomCat(String categorysname) {
        String category = "";
        // Twelve labels, so index ranges from 0 to 11. The neighbour rule below depends on this
        // order.
        String[] arr = new String[]{"Swim", "Drive", "Slim", "Slim HR", "Bold HR", "Thrust", "Ultra", "Space", "Run", "Dash", "Care", "Dive"};
        Random random = new Random();
        int index = 0;
        try {

            index = random.nextInt(arr.length);

            // pick a neighbouring category when the random one equals the given one
            if (arr[index].equalsIgnoreCase(categorysname)) {

                // For a collision at index 0 the next label is used, at index 11 the previous one,
                // and otherwise the next. For example, categorysname "Slim" with index 2 gives
                // "Slim HR". The equality test ignores case, so "swim" also collides with "Swim".
                if (index == 0) {
                    category = arr[index + 1];
                } else if (arr.length - 1 == index) {
                    category = arr[index - 1];
                } else {
                    category = arr[index + 1];
                }

            } else {
                category = arr[index];
            }
        } catch (Exception e) {
            // The fallback reuses whatever index holds, which is 0 if nextInt itself failed.
            category = arr[index];
            MyLogger.println("checkgetBandcat>>>>>>" + e.toString());
        }
        MyLogger.println("checkgetBandcat>>>>>>" + category + "=====" + index);
        // The label, not categorysname, drives the mapping. Because "Run" and "Bold HR" share a
        // code, the returned code can still equal the code of the label passed in.
        if (category.contains("Swim")) {
            return "BZBCPEV0F";
        } else if (category.contains("Drive")) {
            return "O5SAKAYUO";
        } else if (category.contains("Slim HR")) {
            return "MZOVNNQMY";
        } else if (category.contains("Slim")) {
            return "SG2K83BVC";
        } else if (category.contains("Bold HR")) {
            return "HT62PRZ9W";
        } else if (category.contains("Thrust")) {
            return "ITQ6U3EDT";
        } else if (category.contains("Ultra")) {
            return "DHLNET944";
        } else if (category.contains("Space")) {
            return "YVJGOV3LM";
        } else if (category.contains("Run")) {
            return "HT62PRZ9W";
        }else if (category.contains("Dash")) {
            return "31F8FR3ZT";
        } else if (category.contains("Care")) {
            return "VNYA5Z0S2";
        } else if (category.contains("Dive")) {
            return "3UM88G5LO";
        }

        return "NA";
    }

    /**
     * Returns a uniformly random element of the list.
     */
    public static String getRandomCategaries(ArrayList<String> categorysname) {

        String category = "";
        Random random = new Random();
        int index = 0;
        try {
            // For an empty list, nextInt(0) throws IllegalArgumentException. The catch then calls
            // get(0) on the empty list, which throws IndexOutOfBoundsException out of this method.
            index = random.nextInt(categorysname.size());
            category = categorysname.get(index);
        } catch (Exception e) {
            category = categorysname.get(index);
            MyLogger.println("checkgetBandcat>>>>>>" + e.toString());
        }

        return category;

    }

    /**
     * Chooses the dark or light style from the "dark_theme" preference. Android applies setTheme
     * only to views created afterwards, so call this before the activity inflates its layout.
     */
    public static void onActivityCreateSetTheme(Context context,Activity activity){
        boolean isNightMode = PrefUtil.getBoolean1(context,"dark_theme");
        if(isNightMode){
            MyLogger.println("Util.onActivityCreateSetTheme black");
            activity.setTheme(R.style.BlackTheme);
        }else{
            activity.setTheme(R.style.WhiteTheme);
            MyLogger.println("Util.onActivityCreateSetTheme white");
        }
    }

    /**
     * Reads the same "dark_theme" preference as onActivityCreateSetTheme, so both always agree on
     * the current mode.
     */
    public static boolean isDaskTheme(Context context){
        if(PrefUtil.getBoolean1(context,"dark_theme")){
            return true;
        }
return false;
    }


    /**
     * A name of exactly four characters is returned as is. A longer name is cut to its last four,
     * e.g. "EvnoMex1234" gives "1234". Null or shorter names come back unchanged.
     */
    public static String getNewName(String name) {
        MyLogger.println("getNewName>>>>>" + name);
        if(name!=null && name.length() == 4) {

            return name;
        }else if(name!=null && name.length() > 4){

            // keep only the last four characters
            String list[] = new String[4];

            int j =0;
            // Copies the characters at positions length-4 to length-1 one by one. For "ABCDE", i
            // runs from 1 to 4 and gives "BCDE".
            for(int i=name.length()-4;i<name.length();i++){
                list[j] = String.valueOf(name.charAt(i));
                j++;
            }

            StringBuffer sb = new StringBuffer();
            for(int k=0;k<list.length;k++){
                sb.append(list[k]);
            }
            return sb.toString();
        }

        return name;
    }

    public static Bitmap generateCircleBitmap(int color, String str,ImageView targetImage) {
        // Uses the system display metrics, not a Context, so the size follows the device density.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The 24 dp is converted to pixels with densityDpi/160. At 480 dpi this gives 72 px with
        // center 36; at 213 dpi it gives 31.95, which the int cast cuts to 31.
        float size= 24 * (metrics.densityDpi / 160f);
        float center = size / 2;

        MyLogger.println("Display Matrics " + metrics +"=="+ metrics.densityDpi + "===" + size + "===" + center);

        Bitmap output = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Clears the bitmap to fully transparent, so only the circle is visible outside the
        // corners.
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        // The radius equals center, so the filled circle touches all four edges of the square
        // bitmap.
        canvas.drawCircle(center, center, center, paint);

        if (str != null && str.length() > 0) {
            Paint textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#3b3b3b"));
            textPaint.setAntiAlias(true);
            // The text size is half the bitmap width, and only the first character of str is
            // drawn. An empty or null str leaves a plain circle.
            textPaint.setTextSize(center);
            Rect rec = new Rect();
            textPaint.getTextBounds(String.valueOf(str.charAt(0)), 0, 1, rec);
            // Subtracting the glyph bounds' exact center from the bitmap center puts the visible
            // glyph, not its baseline origin, in the middle of the circle.
            canvas.drawText(String.valueOf(str.charAt(0)), center - rec.exactCenterX(), center - rec.exactCenterY(), textPaint);
        }
        // The bitmap is set on the view and also returned, so callers can reuse it without reading
        // it back from the ImageView.
        targetImage.setImageBitmap(output);
        targetImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return output;
    }


    /**
     * Same drawing as generateCircleBitmap, but the diameter is the given size in dp and the
     * letter is white. For example, size 40 at 320 dpi gives an 80 px bitmap.
     */
    public static Bitmap generateCircleBitmapwithSize(int color, String str,ImageView targetImage,int size) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        float scaledSize = size * (metrics.densityDpi / 160f);
        float center = scaledSize / 2;

        // A size that scales below 1 px truncates to 0, and Bitmap.createBitmap rejects a zero
        // width or height with IllegalArgumentException.
        Bitmap output = Bitmap.createBitmap((int) scaledSize, (int) scaledSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawCircle(center, center, center, paint);

        if (str != null && str.length() > 0) {
            Paint textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#FFFFFF"));
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(center);
            Rect rec = new Rect();
            textPaint.getTextBounds(String.valueOf(str.charAt(0)), 0, 1, rec);
            canvas.drawText(String.valueOf(str.charAt(0)), center - rec.exactCenterX(), center - rec.exactCenterY(), textPaint);
        }
        targetImage.setImageBitmap(output);
        targetImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return output;
    }

}
