/*
 * Stores string values by key in one SQLite table through a process-wide singleton that needs init
 * before any read or write. Rows carry the current user id, so ordinary keys are scoped per user,
 * while keys containing KeyValueDbKeys.KEY_STATIC_PRE are matched on the key alone when read or
 * deleted. insertData deletes before inserting, so each key keeps a single row in its scope. Most
 * failures are printed and turned into an empty string or zero.
 */
package com.seltanex.soltefen.repository.db.nosql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.seltanex.soltefen.repository.provider.UserProvider;

import me.garvanor.foundation.helper.LogHelper;

public class KeyValueDbHelper {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class Holder {
        public static KeyValueDbHelper mManager = new KeyValueDbHelper();
    }

    public static KeyValueDbHelper getInstance() {
        return Holder.mManager;
    }

    private KeyValueDbHelper() {
    }

    /**
     * Must run first: until then mHelper is null, and clearByKey throws a NullPointerException
     * that its SQLiteException catch does not handle.
     */
    public void init(SQLiteOpenHelper helper, UserProvider provider) {
        mHelper = helper;
        mUserProvider = provider;
    }

    private static final String ID = "id";
    private static final String KEY = "key";
    private static final String VALUE = "value";
    private static final String UID = "uid";
    private static final String COLUMN_ID = "_id";

    private static final String TABLE_NAME = "key_value_db";

    public static final String DROP_TABLE = "drop table " + TABLE_NAME;
    /**
     * The autoincrement _id is never queried here; rows are found by key plus uid and/or id.
     */
    public static final String CREATE_TABLE = "create table if not exists " +
            TABLE_NAME +
            " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            UID + " VARCHAR, " +
            ID + " VARCHAR, " +
            KEY + " VARCHAR, " +
            VALUE + " VARCHAR)";

    private SQLiteOpenHelper mHelper;
    private UserProvider mUserProvider;

    /**
     * An empty string, used when no provider was given, makes getData drop the uid filter.
     */
    private String getUserId() {
        return mUserProvider != null ? "" + UserProvider.getUserId() : "";
    }

    public synchronized void insertData(String key, String value) {
        insertData("", key, value);
    }

    /**
     * The earlier delete ignores id, so storing a key under a new id replaces the old value
     * instead of adding a row; static-prefix keys still store the current uid.
     */
    public synchronized void insertData(String id, String key, String value) {
        try {
            clearByKey(key);
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(UID, getUserId());
            values.put(ID, id);
            values.put(KEY, key);
            values.put(VALUE, value);
            LogHelper.d("KeyValueDbHelper insert", "key:" + key + " value: " + value);
            db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every user's rows; before init it does nothing.
     */
    public synchronized void clear() {
        if (mHelper != null) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            db.execSQL("DELETE FROM " + TABLE_NAME);
        }
    }

    /**
     * Ordinary keys delete only the current user's row, so "token" for uid 12 leaves uid 13's row;
     * a key like "$_theme" is deleted for every user.
     */
    public synchronized void clearByKey(String key) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // keys with the static prefix are shared by all users
            if(key.contains(KeyValueDbKeys.KEY_STATIC_PRE)) {
                db.execSQL(String.format("DELETE FROM %s WHERE %s = ? ",
                        TABLE_NAME,
                        KEY), new String[]{key});
            } else {
                db.execSQL(String.format("DELETE FROM %s WHERE  %s = ? AND %s = ?",
                        TABLE_NAME,
                        KEY,
                        UID), new String[]{key, getUserId()});
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public synchronized String getData(String key) {
        return getData(key, null);
    }

    /**
     * The uid filter applies to ordinary keys when a user is known, and the id filter when id is
     * non-empty (null counts as empty). Only the first matching row is read; no match or an
     * exception gives "", never null.
     */
    public synchronized String getData(String key, String id) {

        String uid = "" + getUserId();
        if(key.contains(KeyValueDbKeys.KEY_STATIC_PRE)) {
            uid = "";
        }

        String value = "";
        Cursor c = null;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT  " + " * " + " FROM " + TABLE_NAME + " WHERE " + KEY + " = ?");

            if(!TextUtils.isEmpty(uid)
                    && !TextUtils.isEmpty(id)) {
                sb.append(" AND " + UID + " = ?");
                sb.append(" AND " + ID + " = ?");
                c = db.rawQuery(sb.toString(), new String[] {key, uid, id});
            } else if(!TextUtils.isEmpty(uid)) {
                sb.append(" AND " + UID + " = ?");
                c = db.rawQuery(sb.toString(), new String[] {key, uid});
            }  else if(!TextUtils.isEmpty(id)) {
                sb.append(" AND " + ID + " = ?");
                c = db.rawQuery(sb.toString(), new String[] {key, id});
            } else {
                c = db.rawQuery(sb.toString(), new String[] {key});
            }

            if (c != null && c.moveToFirst()) {
                value = c.getString(c.getColumnIndex(VALUE));
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            LogHelper.e("getData","Exception");
        } finally {
            if(c != null) {
                c.close();
            }
        }

        LogHelper.d("$_KeyValueDbManager get", "key:" + key + " value: " + value);
        return value;
    }


    /**
     * Changes existing rows only and returns their count, 0 on no match or error; it always
     * filters by the current uid, with no static-prefix case.
     */
    public synchronized int update(String key, String value) {
        int num = 0;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(VALUE, value);
            num = db.update(TABLE_NAME, values, KEY + " = ? AND " + UID + " = ?", new String[]{key, getUserId()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Same lookup as getData(key, id), but unsynchronized, so it does not wait for the singleton's
     * lock.
     */
    public String getDataDirect(String key, String id) {
        String uid = "" + getUserId();
        if(key.contains(KeyValueDbKeys.KEY_STATIC_PRE)) {
            uid = "";
        }

        String value = "";
        Cursor c = null;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT  " + " * " + " FROM " + TABLE_NAME + " WHERE " + KEY + " = ?");

            if(!TextUtils.isEmpty(uid)
                    && !TextUtils.isEmpty(id)) {
                sb.append(" AND " + UID + " = ?");
                sb.append(" AND " + ID + " = ?");
                c = db.rawQuery(sb.toString(), new String[] {key, uid, id});
            } else if(!TextUtils.isEmpty(uid)) {
                sb.append(" AND " + UID + " = ?");
                c = db.rawQuery(sb.toString(), new String[] {key, uid});
            }  else if(!TextUtils.isEmpty(id)) {
                sb.append(" AND " + ID + " = ?");
                c = db.rawQuery(sb.toString(), new String[] {key, id});
            } else {
                c = db.rawQuery(sb.toString(), new String[] {key});
            }

            if (c != null && c.moveToFirst()) {
                value = c.getString(c.getColumnIndex(VALUE));
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            LogHelper.e("getData","Exception");
        } finally {
            if(c != null) {
                c.close();
            }
        }
        LogHelper.d("$_KeyValueDbManager get", "key:" + key + " value: " + value);
        return value;
    }
}
