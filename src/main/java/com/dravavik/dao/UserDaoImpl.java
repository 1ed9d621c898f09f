/*
 * Stores the user profile in one SQLite table through the database handle taken from DaoHandler
 * when this object is built. The column-name constants feed both the table-creation statement and
 * the ContentValues built by insertUserDetails and updateUserDetail, so each profile field maps to
 * one text column. Reading goes the other way: getUserDetail and getUserDBID take the first row of
 * the table and copy it into the shared instance from UserDetailEntity.getInstance. Callers
 * therefore see loaded values through that instance as well as through the return value.
 */
package com.dravavik.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.userlogin.UserDetailEntity;

public class UserDaoImpl implements IUserDao {

    DaoHandler daoHandler;
    /**
     * ////Users Table////
     **/
    public final static String
            USER_EMAIL_KEY = "email",
            USER_NAME_KEY = "name",
            USER_GENDER_KEY = "gender",
            USER_AGE_KEY = "age",
            USER_HEIGHT_KEY = "height",
            USER_HEIGHTUNIT_KEY = "heightunit",
            USER_WEIGHT_KEY = "weigth",
            USER_WEIGHTUNIT_KEY = "weigthunit",
            USER_TARGETWEIGHT_KEY = "targetweigth",
            USER_TARGETWEIGHT_UNIT_KEY = "targetweigthunit",
            USER_LOGINTYPE_KEY = "logintype",
            USER_ACTIVITY_LEVEL = "activity_level",
            USER_PASSWORD = "password",
            USER_PICPATH = "pic_path",
            USER_TARGET_WEEK = "targetweek",
            USER_TARGET_WEEK_UNIT = "targetweekunit",

    USER_ID_KEY = "_id",
    USER_TABLE = "usertable";
    /**
     * Captured once in the constructor from daoHandler.getDB(). Every method here queries through
     * this handle, so it must be non-null before any of them is called.
     */
    private SQLiteDatabase db = null;
   /**
    * Column order here fixes the cursor indices read in getUserDetail (_id 0, email 1, up to
    * targetweekunit 16), so inserting or reordering a column shifts every later index. All columns
    * except _id are nullable text, and IF NOT EXISTS leaves an existing table as it is.
    */
   protected static final String CREATE_TABLE_USER = "create table IF NOT EXISTS " + USER_TABLE + "(" +
           USER_ID_KEY + " integer primary key autoincrement , " + USER_EMAIL_KEY + "  text  null, " +
           USER_NAME_KEY + "  text  null,  "+
           USER_GENDER_KEY + "  text  null,  "+
           USER_AGE_KEY + "  text  null,  "+
           USER_HEIGHT_KEY + "  text  null,  "+
           USER_HEIGHTUNIT_KEY + "  text  null,  "+
           USER_WEIGHT_KEY + "  text  null,  "+
           USER_WEIGHTUNIT_KEY + "  text  null,  "+
           USER_TARGETWEIGHT_KEY + "  text  null,  "+
           USER_TARGETWEIGHT_UNIT_KEY + "  text  null,  "+
           USER_LOGINTYPE_KEY + "  text  null,  "+
           USER_ACTIVITY_LEVEL + "  text  null,  "+
           USER_PASSWORD + "  text  null,  "+
           USER_PICPATH + "  text  null,  "+
           USER_TARGET_WEEK + "  text  null,  "+
           USER_TARGET_WEEK_UNIT + "  text  null)";


    Context mContext;

    /**
     * Binds to the shared DaoHandler and captures its database handle straight away.
     */
    public UserDaoImpl(Context context) {
        this.mContext = context;
        daoHandler = DaoHandler.getInstance(mContext);
        db = daoHandler.getDB();
    }

    @Override
    public long insertUserDetails(UserDetailEntity objUserDetailEntity) {
        // Every profile field is copied, but no _id is put, so SQLite assigns the next
        // autoincrement id.
        ContentValues newUserValue = new ContentValues();
        newUserValue.put(USER_EMAIL_KEY, (objUserDetailEntity.getEmail()));
        newUserValue.put(USER_NAME_KEY, (objUserDetailEntity.getName()));
        newUserValue.put(USER_GENDER_KEY, (objUserDetailEntity.getGender()));
        newUserValue.put(USER_AGE_KEY, (objUserDetailEntity.getAge()));
        newUserValue.put(USER_HEIGHT_KEY, (objUserDetailEntity.getHeight()));
        newUserValue.put(USER_HEIGHTUNIT_KEY, (objUserDetailEntity.getHeightunit()));
        // Weight is read through a static accessor on UserDetailEntity, not from the passed
        // object.
        newUserValue.put(USER_WEIGHT_KEY, (UserDetailEntity.getWeight()));
        newUserValue.put(USER_WEIGHTUNIT_KEY, (objUserDetailEntity.getWeightunit()));
        newUserValue.put(USER_TARGETWEIGHT_KEY, (objUserDetailEntity.getTargetweight()));
        newUserValue.put(USER_TARGETWEIGHT_UNIT_KEY, (objUserDetailEntity.getTargetweightUnit()));
        newUserValue.put(USER_LOGINTYPE_KEY, (objUserDetailEntity.getLoginType()));
        newUserValue.put(USER_ACTIVITY_LEVEL, (objUserDetailEntity.getActivity_level()));
        newUserValue.put(USER_PASSWORD, (objUserDetailEntity.getPassword()));
        newUserValue.put(USER_PICPATH, (objUserDetailEntity.getPic_path()));
        newUserValue.put(USER_TARGET_WEEK, (objUserDetailEntity.getTargetWeightPerWeek()));
        newUserValue.put(USER_TARGET_WEEK_UNIT, (objUserDetailEntity.getTargetWeightPerWeekUnit()));

       MyLogger.println("data base is "+db);
        // With the shown schema only _id could conflict, and it is never supplied, so
        // CONFLICT_REPLACE replaces nothing and each call adds a row. The result is the new row
        // id, or -1 if the insert fails.
        long rowid = db.insertWithOnConflict(USER_TABLE, null,
                newUserValue, SQLiteDatabase.CONFLICT_REPLACE);
        MyLogger.println("data base is "+db+"===="+rowid);
        return rowid;
    }
    /**
     * Writes every field of the entity over the row whose _id equals getId(). Returns the number
     * of rows changed: 1 on a match, 0 when no row has that id.
     */
    @Override
    public long updateUserDetail(UserDetailEntity objUserDetailEntity)
    {
        ContentValues newUserValue = new ContentValues();
        newUserValue.put(USER_EMAIL_KEY, (objUserDetailEntity.getEmail()));
        newUserValue.put(USER_NAME_KEY, (objUserDetailEntity.getName()));
        newUserValue.put(USER_GENDER_KEY, (objUserDetailEntity.getGender()));
        newUserValue.put(USER_AGE_KEY, (objUserDetailEntity.getAge()));
        newUserValue.put(USER_HEIGHT_KEY, (objUserDetailEntity.getHeight()));
        newUserValue.put(USER_HEIGHTUNIT_KEY, (objUserDetailEntity.getHeightunit()));
        newUserValue.put(USER_WEIGHT_KEY, (UserDetailEntity.getWeight()));
        newUserValue.put(USER_WEIGHTUNIT_KEY, (objUserDetailEntity.getWeightunit()));
        newUserValue.put(USER_TARGETWEIGHT_KEY, (objUserDetailEntity.getTargetweight()));
        newUserValue.put(USER_TARGETWEIGHT_UNIT_KEY, (objUserDetailEntity.getTargetweightUnit()));
        newUserValue.put(USER_LOGINTYPE_KEY, (objUserDetailEntity.getLoginType()));
        newUserValue.put(USER_ACTIVITY_LEVEL, (objUserDetailEntity.getActivity_level()));
        newUserValue.put(USER_PASSWORD, (objUserDetailEntity.getPassword()));
        newUserValue.put(USER_PICPATH, (objUserDetailEntity.getPic_path()));
        newUserValue.put(USER_TARGET_WEEK, (objUserDetailEntity.getTargetWeightPerWeek()));
        newUserValue.put(USER_TARGET_WEEK_UNIT, (objUserDetailEntity.getTargetWeightPerWeekUnit()));
        MyLogger.println("data base is "+db);
        // The id is embedded as a quoted literal. Because _id has integer affinity, SQLite
        // converts the literal before comparing, so '5' matches row 5.
        String where = USER_ID_KEY + "='" + objUserDetailEntity.getId() + "'";
        return db.update(USER_TABLE, newUserValue, where, null);
    }
    /**
     * Reads the first row that the unordered query returns and copies all seventeen columns into
     * the shared UserDetailEntity. It then registers that entity with setUserDetailEntity and
     * returns it, or returns null when the table is empty.
     */
    @Override
    public UserDetailEntity getUserDetail() {
        Cursor c = db.query(USER_TABLE, null, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            c.moveToFirst();
            // fill the shared user detail instance from the first row
            UserDetailEntity userdetail = UserDetailEntity
                    .getInstance(mContext);
            MyLogger.println("INside user detail 111email = "+c.getString(1)+"==="+c.getFloat(7));
            userdetail.setId(c.getLong(0));
            userdetail.setEmail(c.getString(1),"userdaoimpl");
            userdetail.setName(c.getString(2));
            userdetail.setGender(c.getString(3));
            // Age, height, weight and target values sit in text columns. getInt and getFloat
            // convert them, and text that is not numeric comes back as 0.
            userdetail.setAge(c.getInt(4));
            userdetail.setHeight(c.getFloat(5),"DaoImpl");
            userdetail.setHeightunit(c.getString(6));
            // Weight goes through the static setter, matching the static getter used when writing.
            UserDetailEntity.setWeight(c.getFloat(7),"userdaoimpl");
            userdetail.setWeightunit(c.getString(8));
            userdetail.setTargetweight(c.getFloat(9),"UserdetailImpl");
            userdetail.setTargetweightUnit(c.getString(10));
            userdetail.setLoginType(c.getString(11));
            userdetail.setActivity_level(c.getString(12),"userdaoimpl");
            userdetail.setPassword(c.getString(13));
            userdetail.setPic_path(c.getString(14),"userdaoimpl");

            userdetail.setTargetWeightPerWeek(c.getFloat(15));
            userdetail.setTargetWeightPerWeekUnit(c.getString(16));
            UserDetailEntity.setUserDetailEntity(userdetail);
            c.close();
            return userdetail;
        }
        if (c != null) {
            c.close();
        }
        return null;
    }

    /**
     * Returns the _id of the first row and stores it on the shared UserDetailEntity. When the
     * table is empty it returns 0 and leaves the entity's id untouched; autoincrement ids start at
     * 1, so 0 never names a real row.
     */
    @Override
    public long getUserDBID() {
        long userID = 0;
        Cursor c = db.query(USER_TABLE, new String[]{USER_ID_KEY}, null, null, null, null, null);
        if (c.moveToFirst()) {
            UserDetailEntity userdetail = UserDetailEntity.getInstance(mContext);
            userID = c.getLong(0);
            userdetail.setId(userID);
        }
        c.close();
        return userID;
    }
}
