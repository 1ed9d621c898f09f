/*
 * Wraps an SQLite file with two tables. profile_fields is keyed by field id, so writing a field
 * replaces its earlier value; user_details gains one row per recorded sign-in. Fields are written
 * with updateCustomFeild and read back one at a time or as the set not listed in STANDARD_FIELDS.
 * clearUser empties both tables but keeps the schema.
 */
package com.syrofen.activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrofen.beans.CustomFeildValues;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.beans.UserRequiredData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The account SDK's local store: the user's profile fields (standard and extra ones, one row per
 * field id) and a record of each sign-up or sign-in.
 */
public class MegoUserDBase extends SQLiteOpenHelper {

	private static final String DB_NAME = "megouser.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_FIELDS = "profile_fields";
	private static final String TABLE_USER = "user_details";

	/** Field ids written by MegoUserUtility: everything else is an extra (custom) field. */
	private static final List<String> STANDARD_FIELDS = Arrays.asList("email", "phoneno", "anonymous_email",
			"firstname", "lastname", "gender", "agegroup", "birthday", "anniversary", "relationship",
			"addressline1", "addressline2", "city", "state", "country", "countrycode", "postal");

	public MegoUserDBase(Context context) {
		// The application context keeps the helper from holding on to an Activity passed in by a
		// screen.
		super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_FIELDS + " (id TEXT PRIMARY KEY, name TEXT, value TEXT, unit TEXT, showinprofile INTEGER)");
		db.execSQL("CREATE TABLE " + TABLE_USER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, email TEXT, contact TEXT, status INTEGER, mewardid TEXT, tokenkey TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops both tables and recreates them, so stored fields and sign-in
		// records are lost rather than migrated.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FIELDS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
		onCreate(db);
	}

	/** Inserts or replaces the field with the same id. */
	public long updateCustomFeild(ProfileCustomField field) {
		// A field without an id cannot be keyed, so nothing is written and -1 is returned, the
		// same value SQLite's insert reports on failure.
		if (field == null || field.id == null) {
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put("id", field.id);
		// A missing name falls back to the id, and a missing value or unit to an empty string, so
		// these text columns are not written as null; showinprofile is set to 1 on every write.
		values.put("name", field.name == null ? field.id : field.name);
		values.put("value", field.value == null ? "" : field.value);
		values.put("unit", field.unit == null ? "" : field.unit);
		values.put("showinprofile", 1);
		return getWritableDatabase().insertWithOnConflict(TABLE_FIELDS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The field with this id; an empty value when none is stored. */
	public CustomFeildValues fetchCustomFeild(String id) {
		CustomFeildValues values = new CustomFeildValues();
		values.id = id;
		// Defaults the name to the id, so a caller still gets a labelled record when no row
		// matches.
		values.name = id;
		Cursor cursor = getReadableDatabase().query(TABLE_FIELDS, null, "id = ?", new String[]{id}, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				read(cursor, values);
			}
		} finally {
			cursor.close();
		}
		return values;
	}

	/** The extra fields (those not among the standard profile fields). */
	public ArrayList<CustomFeildValues> fetchExtraCustomFeilds() {
		ArrayList<CustomFeildValues> list = new ArrayList<CustomFeildValues>();
		// All rows are read and then filtered here against STANDARD_FIELDS, so an id such as
		// "email" is left out while any other id is returned.
		Cursor cursor = getReadableDatabase().query(TABLE_FIELDS, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				CustomFeildValues values = new CustomFeildValues();
				read(cursor, values);
				if (!STANDARD_FIELDS.contains(values.id)) {
					list.add(values);
				}
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private void read(Cursor cursor, CustomFeildValues values) {
		values.id = cursor.getString(cursor.getColumnIndex("id"));
		values.name = cursor.getString(cursor.getColumnIndex("name"));
		values.value = cursor.getString(cursor.getColumnIndex("value"));
		values.unit = cursor.getString(cursor.getColumnIndex("unit"));
		values.showinprofile = cursor.getInt(cursor.getColumnIndex("showinprofile"));
	}

	/** Records the signed-in user. */
	public long insertUserDetails(UserRequiredData data) {
		ContentValues values = new ContentValues();
		values.put("email", data.email);
		values.put("contact", data.contact);
		values.put("status", data.status);
		values.put("mewardid", data.mewardid);
		values.put("tokenkey", data.tokenkey);
		values.put("time", data.time);
		// Inserts rather than replaces: every call adds a row with a new _id, and rows build up
		// until clearUser deletes them.
		return getWritableDatabase().insert(TABLE_USER, null, values);
	}

	/** Drops the user's fields and records (logout). */
	public void clearUser() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_FIELDS, null, null);
		db.delete(TABLE_USER, null, null);
	}

	public void destroy() {
		close();
	}
}
