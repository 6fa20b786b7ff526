/*
 * A single helper class serves two separate databases, chosen by the name, version and type passed
 * in. onCreate branches on the type to build either the upload queue table or the diary draft
 * table. Each branch drops its table before creating it, and onUpgrade just calls onCreate, so any
 * version change discards existing rows. BOOLEAN_YES and BOOLEAN_NO are the values stored in the
 * CHAR(1) flag columns.
 */
package com.seltanex.soltefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	public static final String BOOLEAN_YES = "Y";
	public static final String BOOLEAN_NO = "N";

	public static final String DB_NAME_DIARY_DRAFT = "diaryDraftDB.db";
	public static final int DB_DIARY_DRAFT_VERSION = 2;

	public static final int DB_TYPE_DIARY_DRAFT = 2;

	/** The moment upload queue of DataAccess: one "queue" table. */
	public static final String DB_NAME_UPLOAD_QUEUE = "uploadQueueDB.db";
	public static final int DB_UPLOAD_QUEUE_VERSION = 1;
	public static final int DB_TYPE_UPLOAD_QUEUE = 1;

	/**
	 * Selects the schema in onCreate. A type matching neither constant creates no table, because
	 * the switch has no default.
	 */
	private int dbType;

	public DBHelper(Context context, String name, int version, int type) {
		super(context, name, null, version);
		dbType = type;
	}

	/**
	 * The upload queue database.
	 */
	public DBHelper(Context context) {
		this(context, DB_NAME_UPLOAD_QUEUE, DB_UPLOAD_QUEUE_VERSION, DB_TYPE_UPLOAD_QUEUE);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		switch (dbType){
			case DB_TYPE_DIARY_DRAFT:
				initDiaryDraftDB(db);
				break;
			case DB_TYPE_UPLOAD_QUEUE:
				initUploadQueueDB(db);
				break;
		}
	}

	/**
	 * The columns DataAccess reads and writes: mid is 0 until the server id is known; status,
	 * uploaded_thumb are one-letter flags; times are in milliseconds.
	 */
	private void initUploadQueueDB(SQLiteDatabase db){
		// Dropping first lets onUpgrade reuse this method on a database where the table already
		// exists.
		db.execSQL("DROP TABLE IF EXISTS queue");
		db.execSQL("CREATE TABLE [queue] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "[mid] INTEGER, [baby_id] INTEGER, [json] TEXT, [status] CHAR(1),"
				+ "[uploaded_thumb] CHAR(1), [last_error] TEXT, [client_id] VARCHAR(70),"
				+ "[taken_at] INTEGER, [upload_time] INTEGER, [email] TEXT, [type] TEXT,"
				+ "[duration] INTEGER, [thumb] TEXT);");
	}

	private void initDiaryDraftDB(SQLiteDatabase db){
		// Same drop-then-create pattern as the queue table, so an upgrade from version 1 to 2
		// empties the drafts.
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
		// No migration is done: the table is dropped and rebuilt for any old and new version pair.
		onCreate(db);
	}
}
