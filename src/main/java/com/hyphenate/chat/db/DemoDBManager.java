package com.hyphenate.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatbase.domain.EaseUser;

import java.util.List;

/**
 * The chat module's own SQLite database, one file per logged-in chat user ("&lt;user&gt;_demo.db"),
 * holding the contact list (username, nick, avatar). {@link #closeDB()} closes it at logout, so
 * the next user opens a file of their own.
 */
public class DemoDBManager {
    static final String TABLE_NAME = "uers";
    static final String COLUMN_NAME_ID = "username";
    static final String COLUMN_NAME_NICK = "nick";
    static final String COLUMN_NAME_AVATAR = "avatar";

    private static final int DATABASE_VERSION = 1;
    private static final String USERNAME_TABLE_CREATE = "CREATE TABLE " + TABLE_NAME + " ("
            + COLUMN_NAME_NICK + " TEXT, "
            + COLUMN_NAME_AVATAR + " TEXT, "
            + COLUMN_NAME_ID + " TEXT PRIMARY KEY);";

    private static final DemoDBManager instance = new DemoDBManager();

    private Context appContext;
    private DbOpenHelper dbHelper;

    private DemoDBManager() {
    }

    public static DemoDBManager getInstance() {
        return instance;
    }

    synchronized void setContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Replaces the whole stored contact list with the given one.
     */
    synchronized void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || !db.isOpen()) {
            return;
        }
        db.beginTransaction();
        try {
            db.delete(TABLE_NAME, null, null);
            for (EaseUser user : contactList) {
                db.replace(TABLE_NAME, null, toValues(user));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts the contact, or replaces the row with the same username.
     */
    synchronized void saveContact(EaseUser user) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null && db.isOpen()) {
            db.replace(TABLE_NAME, null, toValues(user));
        }
    }

    /**
     * The stored contacts by username; empty when the database cannot be opened.
     */
    synchronized java.util.Map<String, EaseUser> getContactList() {
        java.util.Map<String, EaseUser> users = new java.util.HashMap<>();
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || !db.isOpen()) {
            return users;
        }
        android.database.Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID));
                EaseUser user = new EaseUser(username);
                user.setNickname(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_NICK)));
                user.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_AVATAR)));
                users.put(username, user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    synchronized void deleteContact(String username) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null && db.isOpen()) {
            db.delete(TABLE_NAME, COLUMN_NAME_ID + " = ?", new String[]{username});
        }
    }

    /**
     * Closes the current user's database; the next access opens the file of whoever is logged in
     * then.
     */
    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    private SQLiteDatabase getWritableDatabase() {
        if (dbHelper == null) {
            if (appContext == null) {
                return null;
            }
            dbHelper = new DbOpenHelper(appContext, EMClient.getInstance().getCurrentUser() + "_demo.db");
        }
        return dbHelper.getWritableDatabase();
    }

    private static ContentValues toValues(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_ID, user.getUsername());
        if (user.getNickname() != null) {
            values.put(COLUMN_NAME_NICK, user.getNickname());
        }
        if (user.getAvatar() != null) {
            values.put(COLUMN_NAME_AVATAR, user.getAvatar());
        }
        return values;
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        DbOpenHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(USERNAME_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
