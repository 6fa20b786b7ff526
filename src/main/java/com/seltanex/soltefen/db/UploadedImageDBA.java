/*
 * Keeps a per-file upload record in a separate database, in the table uploaded_image_queue, keyed
 * by file path, account email and baby id. Writers upsert a row stamped with the file's
 * last-modified time, and getUploadStatus finds that row again by path, baby and time. Each call
 * opens the database lazily and closes it at the end, unless a batch caller passes opened as true.
 */
package com.seltanex.soltefen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class UploadedImageDBA {
	/**
	 * Column order matters: getUploadStatus reads status at index 5.
	 */
	private static final String[] QUEUE_PROJECTION = new String[] { "_id", "baby_id", "email", "_data", "datetaken", "status" };
	private DBHelper mDbHelper;
	private SQLiteDatabase mDb;
	
	private Context mCtx;

	public UploadedImageDBA(Context context) {
		mCtx = context;
	}

	/**
	 * Creates the helper once and reuses an existing connection while it is still open; returns
	 * whether the database ended up open.
	 */
	public synchronized boolean open() {
		if (mDbHelper == null)
			mDbHelper = new DBHelper(mCtx, "uploadedImageDB.db", 1, 3);
		if (mDb == null || !mDb.isOpen())
			mDb = mDbHelper.getWritableDatabase();
		return mDb.isOpen();
	}

	public synchronized void close() {
		mDbHelper.close();
	}

	/**
	 * Defaults to "N" when the database cannot be opened, no row matches or the query throws.
	 * dateTaken must equal the stored file modification time, so a file edited after it was
	 * recorded no longer matches.
	 */
	public synchronized String getUploadStatus(int baby_id, String imagePath, long dateTaken) {
		String status = "N";
		if (!open())
			return status;

		Cursor cursor = null;
		try {
			cursor = mDb.query("uploaded_image_queue", QUEUE_PROJECTION, "baby_id = " + baby_id + " and datetaken = " + dateTaken
					+ " and _data =? ", new String[] { imagePath }, null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				status = cursor.getString(5);
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			this.close();
		}

		return status;
	}

	/**
	 * Paths that do not exist, or that name a directory, are skipped and nothing is written.
	 * Otherwise an update keyed by path, email and baby is tried first, and an insert follows only
	 * when no row changed, so repeated calls refresh status and datetaken instead of adding rows.
	 */
	public synchronized void updateUploadImageToDB(String path, int baby_id, String email, String status) {
		open();

		ContentValues cv = new ContentValues();
		cv.put("baby_id", baby_id);
		cv.put("email", email);
		cv.put("status", status);
		cv.put("_data", path);

		long now = System.nanoTime();
		File img = new File(path);
		if (img.exists() && img.isFile()) {
			long dateTaken = img.lastModified();
			cv.put("datetaken", dateTaken);
			int row = mDb.update("uploaded_image_queue", cv, "_data=? and email=? and baby_id=? ", new String[] { path, email, String.valueOf(baby_id) });
			if (row < 1) {
				mDb.insert("uploaded_image_queue", "", cv);
			}
		}

		long end = System.nanoTime();
		long diff = end - now;

		this.close();
	}

	/**
	 * Runs the same upsert for loops that keep the database open themselves and pass opened as
	 * true.
	 */
	public synchronized void updateUploadImageToDBBacth(String path, int baby_id, String email, String status, boolean opened) {
		openOrDoNothing(opened);

		ContentValues cv = new ContentValues();
		cv.put("baby_id", baby_id);
		cv.put("email", email);
		cv.put("status", status);
		cv.put("_data", path);

		File img = new File(path);
		if (img.exists() && img.isFile()) {
			long dateTaken = img.lastModified();
			cv.put("datetaken", dateTaken);
			int row = mDb.update("uploaded_image_queue", cv, "_data=? and email=? and baby_id=? ", new String[] { path, email, String.valueOf(baby_id) });
			if (row < 1) {
				mDb.insert("uploaded_image_queue", "", cv);
			}
		}

		closeOrDoNothing(opened);
	}

	private synchronized void openOrDoNothing(boolean opened) {
		if (!opened)
			open();
	}

	private synchronized void closeOrDoNothing(boolean opened) {
		if (!opened)
			close();
	}
}
