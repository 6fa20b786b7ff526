/*
 * Holds the table and column names shared by the database code. KEY_ID, KEY_JSON, KEY_BABY_ID and
 * KEY_DATE match columns of the upload queue table. The draft id, date and baby id columns reuse
 * the same strings.
 */
package com.seltanex.soltefen.db;

public class Keys {
	public static final String KEY_ID = "_id";

	public static final String KEY_JSON = "json";

	public static final String KEY_BABY_ID = "baby_id";

	public static final String KEY_DATE = "taken_at";

	// KEYS of diaryDraftDB.db
	public static final String KEY_DIARY_DRAFT_QUEUE = "diary_draft_queue";

	/**
	 * These names must match the columns DBHelper creates, and QUEUE_PROJECTION lists them in the
	 * order DiaryDraftDBA reads them.
	 */
	public static final String KEY_DIARY_DRAFT_ID = "_id";
	public static final String KEY_DIARY_DRAFT_DATE = "taken_at";
	public static final String KEY_DIARY_DRAFT_BABY_ID = "baby_id";
	public static final String KEY_DIARY_DRAFT_CONTENT = "content";
	public static final String KEY_DIARY_DRAFT_UPLOADED = "is_uploaded";
	public static final String KEY_DIARY_DRAFT_IS_PRIVATE = "is_private";
	public static final String KEY_DIARY_DRAFT_SHARE_TO = "share_to";
	public static final String KEY_DIARY_DRAFT_USERID = "user_id";
}
