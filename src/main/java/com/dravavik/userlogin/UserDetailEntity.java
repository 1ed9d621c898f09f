/*
 * Holds one process-wide user profile: getInstance(Context) creates it once and fills it from the
 * JSON saved by AppSharedData, and setUserDetailData copies a ProfileDetailsResponse into it field
 * by field. Most profile numbers arrive as string entries in the response's custom field list,
 * keyed by fixed ids. getCustomField and getCustomFieldUnit look these up, and each setter call
 * runs only when the looked-up text is usable. Body weight is a static field, so it is shared by
 * every instance rather than stored per object. Callers read the result through plain getters;
 * getName also cleans up the stored name.
 */
package com.dravavik.userlogin;

import android.content.Context;

import com.google.gson.Gson;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.ProfileCustomField;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;

/**
 * Pojo class for user details
 */

public class UserDetailEntity {

    private long id;
    /**
     * Static, so every instance reads and writes the same value, and Gson's default settings leave
     * it out of the JSON that toString builds. It starts at 60 until a profile supplies a weight.
     */
    private static float weight = 60;
    private String email = "default@default.com";
    private String name = "Guest";
    private int myprotein = 0;
    private int mycarbs = 0;
    private int myfat = 0;
    private int mycalories = 0;
    private int age;
    private long dateofbirth = 0;
    private String gender = "Female";
    private float height;
    private float idealWeight;
    private String heightunit = AppConstants.feetUnit;
    private String loginType = "";
    private String goalType = "loss";
    private String weightunit = AppConstants.poundUnit;
    private String targetweightUnit = AppConstants.poundUnit;///to avoid null pointer use app_constants
    private String targetWeightPerWeekUnit;



    private float targetweight;
    private float targetWeightPerWeek = 0.5f;
    private String activity_level = "Moderate";
    private String password = "";
    private String pic_path = "NA";



    /**
     * The shared instance that getInstance, setUserDetailData, setUserDetailEntity and toString
     * all work on; it stays null until the first getInstance call or setUserDetailEntity.
     */
    private static UserDetailEntity userDetail = null;


    /**
     * For singleton object initialization
     *
     * @return singleton object
     */
    private static UserDetailEntity getInstance() {
        if (userDetail == null) {
            userDetail = new UserDetailEntity();


        }
        return userDetail;
    }


    /**
     * Builds the shared instance only on the first call; later calls return the same object and
     * ignore the context. When the saved profile text is anything but "NA" in any case, it is
     * parsed with Gson and copied in. The object is assigned before that copy starts, because
     * setUserDetailData writes through the static field.
     */
    public static UserDetailEntity getInstance(Context context) {
        if (userDetail == null ) {


            userDetail = new UserDetailEntity();
            AppSharedData mAppSharedData = new AppSharedData(context);
            String user_detail = mAppSharedData.getMeUserDetail();
            if (!user_detail.equalsIgnoreCase("NA")) {
                Gson gson = new Gson();
                setUserDetailData(gson.fromJson(user_detail, ProfileDetailsResponse.class),"LoadingScreen");

            }


        }
        return userDetail;
    }


    public String getGoalType() {
        return goalType;
    }

    public void setGoalType(String goalType,String from) {
        MyLogger.println("<<<< setgoaltype from : "+from);
        this.goalType = goalType;
    }

    public float getIdealWeight() {
        return idealWeight;
    }

    public void setIdealWeight(float idealWeight,String from) {
        MyLogger.println( "<<<< ideal weight setting in user 1111 : "+from+" weight : "+idealWeight);
        this.idealWeight = idealWeight;
    }

    /**
     * Writes into the shared userDetail, so it must run after getInstance or setUserDetailEntity
     * has set that field. A null response changes nothing. Each custom value is applied only when
     * it is not empty and not "NA" (case ignored); otherwise the field keeps its current value. A
     * value that passes these checks but is not numeric makes the parse throw, and the exception
     * leaves this method.
     */
    public static void setUserDetailData(ProfileDetailsResponse meUserObj, String from) {

        if(meUserObj!=null) {
            MyLogger.println("<<<< user pic is here 1234 : "+from+" : "+meUserObj.getCustom());
            userDetail.setEmail(meUserObj.email, "userdetailentity");
            userDetail.setPic_path( meUserObj.profilepic, "userdetailentity1111");
            userDetail.setGender(meUserObj.getGender());
            userDetail.setName(meUserObj.getFirstName());
            userDetail.setPassword(meUserObj.password);
            userDetail.setPic_path(meUserObj.profilepic, "userdetailentity2222");

            // Every custom lookup walks the whole list again, so each condition and its setter
            // search the list up to three times.
            if (!getCustomField("U2UC5PI5N", meUserObj.custom).equalsIgnoreCase("") && !getCustomField("U2UC5PI5N", meUserObj.custom).equalsIgnoreCase("NA"))
                userDetail.setHeight(Float.parseFloat(getCustomField("U2UC5PI5N", meUserObj.custom)), "userdetail 1");

            if (!getCustomFieldUnit("U2UC5PI5N", meUserObj.custom).equalsIgnoreCase("") && !getCustomFieldUnit("U2UC5PI5N", meUserObj.custom).equalsIgnoreCase("NA"))
                userDetail.setHeightunit(getCustomFieldUnit("U2UC5PI5N", meUserObj.custom));

            if (!getCustomField("ZE0R5JP18", meUserObj.custom).equalsIgnoreCase("") && !getCustomField("ZE0R5JP18", meUserObj.custom).equalsIgnoreCase("NA"))
                userDetail.setTargetWeightPerWeek(Float.parseFloat(getCustomField("ZE0R5JP18", meUserObj.custom)));


            if (!getCustomField("HTOENW653", meUserObj.custom).equalsIgnoreCase("") && !getCustomField("HTOENW653", meUserObj.custom).equalsIgnoreCase("NA"))
                setWeight(Float.parseFloat(getCustomField("HTOENW653", meUserObj.custom)), "setUserDetailData");

            if (!getCustomFieldUnit("HTOENW653", meUserObj.custom).equalsIgnoreCase("") && !getCustomFieldUnit("HTOENW653", meUserObj.custom).equalsIgnoreCase("NA"))
                userDetail.setWeightunit(getCustomFieldUnit("HTOENW653", meUserObj.custom));

            if (!getCustomField("HLC7MO8GL", meUserObj.custom).equalsIgnoreCase("") && !getCustomField("HLC7MO8GL", meUserObj.custom).equalsIgnoreCase("NA"))
                userDetail.setAge(Integer.parseInt(getCustomField("HLC7MO8GL", meUserObj.custom)));

            if (!getCustomField("7UPIEW5QO", meUserObj.custom).equalsIgnoreCase("") && !getCustomField("7UPIEW5QO", meUserObj.custom).equalsIgnoreCase("NA"))
                userDetail.setActivity_level(getCustomField("7UPIEW5QO", meUserObj.custom),"userdetailentity");

            // Goal type is skipped only when empty, so a text "NA" is stored as the goal.
            if (!getCustomField("FY69MNKBV", meUserObj.custom).equalsIgnoreCase("") )
                userDetail.setGoalType(getCustomField("FY69MNKBV", meUserObj.custom),"userdetailentity 0000");

            if (!getCustomField("6GBJYGSMQ", meUserObj.custom).equalsIgnoreCase("") && !getCustomField("6GBJYGSMQ", meUserObj.custom).equalsIgnoreCase("na"))
                userDetail.setMycalories(Integer.parseInt(getCustomField("6GBJYGSMQ", meUserObj.custom)));

            if (!getCustomField("Z8UHCJPR9", meUserObj.custom).equalsIgnoreCase("") && !getCustomField("Z8UHCJPR9", meUserObj.custom).equalsIgnoreCase("na"))
                userDetail.setMyprotein(Integer.parseInt(getCustomField("Z8UHCJPR9", meUserObj.custom)));

            if (!getCustomField("E1MZMKEPO", meUserObj.custom).equalsIgnoreCase("") && !getCustomField("E1MZMKEPO", meUserObj.custom).equalsIgnoreCase("na"))
                userDetail.setMycarbs(Integer.parseInt(getCustomField("E1MZMKEPO", meUserObj.custom)));

            if (!getCustomField("0SE53SXDK", meUserObj.custom).equalsIgnoreCase("") && !getCustomField("0SE53SXDK", meUserObj.custom).equalsIgnoreCase("na"))
                userDetail.setMyfat(Integer.parseInt(getCustomField("0SE53SXDK", meUserObj.custom)));

            // Parsed as a double first, so text in exponent form still works. For example,
            // "1.5E12" becomes 1500000000000 after the cast drops any fraction.
            if (!getCustomField("55ESSFY3I", meUserObj.custom).equalsIgnoreCase("") && !getCustomField("55ESSFY3I", meUserObj.custom).equalsIgnoreCase("na"))
                userDetail.setDateofbirth((long)Double.parseDouble(getCustomField("55ESSFY3I", meUserObj.custom)));

            // One custom value sets both the ideal weight and the target weight, so the two stay
            // equal after a load.
            if (!getCustomField("P4DH2ADS0", meUserObj.custom).equalsIgnoreCase("") && !getCustomField("P4DH2ADS0", meUserObj.custom).equalsIgnoreCase("na")) {
               MyLogger.println( "<<<< ideal weight setting in user 0000 : "+from+" weight : "+Float.parseFloat(getCustomField("P4DH2ADS0", meUserObj.custom)));
                userDetail.setIdealWeight(Float.parseFloat(getCustomField("P4DH2ADS0", meUserObj.custom)),"userDetailEntity <<==>> "+from);
                userDetail.setTargetweight(Float.parseFloat(getCustomField("P4DH2ADS0", meUserObj.custom)),"userDetailEntity <<==>> "+from);
            }
        }
    }

    /**
     * Swaps the shared instance. Later getInstance calls return this object and skip loading from
     * storage.
     */
    public static void setUserDetailEntity(UserDetailEntity userDetailEntity) {
        userDetail = userDetailEntity;
    }

    public static float getWeight() {
        return weight;
    }

    /**
     * Updates the static weight that every instance shares.
     */
    public static void setWeight(float weight,String from) {
        MyLogger.println( "<<<< weight from prompt set weight : "+from+"+==="+weight);

        UserDetailEntity.weight = weight;


    }

    /**
     * Serializes the shared instance, not necessarily this one. It falls back to "NA" if Gson
     * throws.
     */
    @Override
    public String toString() {
        String userDetailStr = "NA";
        try {

            Gson gson = new Gson();
             userDetailStr = gson.toJson(userDetail);

        } catch (Exception ignored) {

        }
        return userDetailStr;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email,String from) {
        MyLogger.println( "<<<< vvi set email called from : "+from+" value : "+email);
        this.email = email;
    }

    /**
     * The stored name is never changed here; only the returned text is adjusted. A name containing
     * "#NA" in any case is returned with "#NA" and "#na" removed and is not capitalized. A null or
     * empty name gives "Guest". Otherwise the first letter is uppercased, so "alice" gives
     * "Alice".
     */
    public String getName() {
        if(name!=null && name.toUpperCase().contains("#NA")){
            return name.replace("#NA","").replace("#na","");
        }else if(name==null || name.equals("")){
            return "Guest";
        }else {
            String first = name.substring(0, 1).toUpperCase();
            return  first + name.substring(1);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height,String from) {
        MyLogger.println( "<<<< setting height : "+height+" :::: "+from);
        this.height = height;
    }

    public String getHeightunit() {
        return heightunit;
    }

    public void setHeightunit(String heightunit) {
        this.heightunit = heightunit;
    }

    public String getWeightunit() {
        return weightunit;
    }

    public void setWeightunit(String weightunit) {
        this.weightunit = weightunit;
    }

    public float getTargetweight() {
        return targetweight;
    }

    public void setTargetweight(float targetweight,String from) {
        MyLogger.println( "<<<< setting target weight from : "+from+" : "+targetweight);

        this.targetweight = targetweight;
    }

    public float getTargetWeightPerWeek() {
        return targetWeightPerWeek;
    }

    public void setTargetWeightPerWeek(float targetWeightPerWeek) {
        this.targetWeightPerWeek = targetWeightPerWeek;
    }

    public String getActivity_level() {
        return activity_level;
    }

    public void setActivity_level(String activity_level,String from) {
        this.activity_level = activity_level;

        MyLogger.println( "<<<< setactivity");
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path,String from) {
        MyLogger.println( "<<<< setpic path : "+from+" ==== "+pic_path);
        this.pic_path = pic_path;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getTargetweightUnit() {
        return targetweightUnit;
    }

    public void setTargetweightUnit(String weightunit) {
        this.targetweightUnit = weightunit;
    }

    public String getTargetWeightPerWeekUnit() {
        return targetWeightPerWeekUnit;
    }

    public void setTargetWeightPerWeekUnit(String targetWeightPerWeekUnit) {
        this.targetWeightPerWeekUnit = targetWeightPerWeekUnit;
    }

    /**
     * Matches ids without regard to case and returns the value of the first match. It returns an
     * empty string when no entry matches or the list is empty. The list itself must not be null,
     * because the loop would throw.
     */
    public static String getCustomField(String id, ArrayList<ProfileCustomField> customFieldArrayList) {
         String customFieldvalue = "";
        MyLogger.println( "<<<< get custom field 0000 : "+customFieldArrayList);
        for (ProfileCustomField customcoll : customFieldArrayList) {
            MyLogger.println( "<<<< get custom field 1111 : "+customcoll.name+" ==== "+customcoll.value);
            if (customcoll.id.equalsIgnoreCase(id)) {

                MyLogger.println( "<<<< get custom field 2222 : "+customcoll.id+" ==== "+id+" ==== "+customcoll.value);
                customFieldvalue = customcoll.value;
                return customFieldvalue;
            }

        }

        return customFieldvalue;
    }

    /**
     * Uses the same lookup as getCustomField but returns the entry's unit instead of its value,
     * and an empty string when no id matches.
     */
    public static String getCustomFieldUnit(String id, ArrayList<ProfileCustomField> customFieldArrayList) {
        String customFieldvalue = "";
        MyLogger.println( "<<<< get custom field 0000 : "+customFieldArrayList);
        for (ProfileCustomField customcoll : customFieldArrayList) {
            MyLogger.println( "<<<< get custom field 1111 : "+customcoll.name+" ==== "+customcoll.unit);
            if (customcoll.id.equalsIgnoreCase(id)) {

                MyLogger.println( "<<<< get custom field 2222 : "+customcoll.id+" ==== "+id+" ==== "+customcoll.unit);
                customFieldvalue = customcoll.unit;
                return customFieldvalue;
            }

        }

        return customFieldvalue;
    }


    public long getDateofbirth() {
        return dateofbirth;
    }

    public void setDateofbirth(long dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public int getMyprotein() {
        return myprotein;
    }

    public void setMyprotein(int myprotein) {
        this.myprotein = myprotein;
    }

    public int getMycarbs() {
        return mycarbs;
    }

    public void setMycarbs(int mycarbs) {
        this.mycarbs = mycarbs;
    }

    public int getMyfat() {
        return myfat;
    }

    public void setMyfat(int myfat) {
        this.myfat = myfat;
    }

    public int getMycalories() {
        return mycalories;
    }

    public void setMycalories(int mycalories) {
        this.mycalories = mycalories;
    }

}
