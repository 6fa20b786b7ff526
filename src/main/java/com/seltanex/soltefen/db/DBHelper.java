package com.seltanex.soltefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper whose onCreate builds the tables chosen by dbType. Only DB_TYPE_DIARY_DRAFT creates
 * anything.
 */
public class DBHelper extends SQLiteOpenHelper {
	public static final String BOOLEAN_YES = "Y";
	public static final String BOOLEAN_NO = "N";

	public static final String DB_NAME_DIARY_DRAFT = "diaryDraftDB.db";
	public static final int DB_DIARY_DRAFT_VERSION = 2;

	public static final int DB_TYPE_DIARY_DRAFT = 2;

	private int dbType;

	public DBHelper(Context context, String name, int version, int type) {
		super(context, name, null, version);
		dbType = type;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		switch (dbType){
			case DB_TYPE_DIARY_DRAFT:
				initDiaryDraftDB(db);
				break;
		}
	}

	private void initDiaryDraftDB(SQLiteDatabase db){
		// Dropping first lets onUpgrade reuse this path. Any version change therefore discards
		// every stored draft.
		String strSQL = "DROP TABLE IF EXISTS " + Keys.KEY_DIARY_DRAFT_QUEUE;
		db.execSQL(strSQL);

		strSQL = "CREATE TABLE [" + Keys.KEY_DIARY_DRAFT_QUEUE + "]" +
				" ([" + Keys.KEY_DIARY_DRAFT_ID + "] INTEGER PRIMARY KEY AUTOINCREMENT," +
				"[" + Keys.KEY_DIARY_DRAFT_DATE + "] INTEGER," +
				"[" + Keys.KEY_DIARY_DRAFT_BABY_ID + "] INTEGER," +
				"[" + Keys.KEY_DIARY_DRAFT_CONTENT + "] TEXT," +
				"[" + Keys. KEY_DIARY_DRAFT_UPLOADED + "] CHAR(1) NOT NULL," +
				"[" + Keys. KEY_DIARY_DRAFT_IS_PRIVATE + "] CHAR(1) NOT NULL," +
				"[" + Keys. KEY_DIARY_DRAFT_SHARE_TO + "] VARCHAR(70) NOT NULL," +
				"[" + Keys. KEY_DIARY_DRAFT_USERID + "] INTEGER);";
		db.execSQL(strSQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
