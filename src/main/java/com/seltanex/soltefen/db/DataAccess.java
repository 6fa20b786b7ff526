/*
 * Stores and reads a local upload queue of moments in a SQLite "queue" table. Each row holds the
 * moment's JSON plus columns for status, server id, client id, thumbnail flag, upload time, type
 * and duration. Most public methods open the database, run one query, insert, update or delete,
 * and close it again in a finally block, so callers need no open/close sequence of their own.
 * Reads and counts are scoped to the account in Global.email and return empty results when it is
 * blank. Inserting a picture or video moment also marks its file "U" in the separate
 * uploaded-image store through UploadedImageDBA. Every method is synchronized, so calls on one
 * instance run one at a time over the shared mDb and mDbHelper fields.
 */
package com.seltanex.soltefen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.models.Moment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DataAccess {
	private final Context mCtx;
    private SQLiteDatabase mDb;
    private DBHelper mDbHelper;
    /**
     * Readers fetch columns by position, so this order is a contract: 0 is the server moment id, 2
     * the JSON, 3 status, 5 last error, 6 client id, 8 upload time, 10 type and 11 duration.
     * Inserting or reordering an entry shifts every cursor.getX(index) below.
     */
    private static final String[] QUEUE_PROJECTION = new String[] { 
    	"mid",   		//0
    	"baby_id", 		//1
        "json",    		//2
        "status",  		//3
        "uploaded_thumb", //4
        "last_error", 	//5
    	"client_id", 	//6
    	"taken_at", 	//7
    	"upload_time",  //8
    	"email",        //9
    	"type",			//10
    	"duration", 	//11
    	"thumb"
    	};
    
    public DataAccess(Context context) {
		mCtx = context;
	}
    
    /**
     * Builds a new DBHelper on every call and asks it for a writable database. Any failure is
     * logged and reported as false rather than thrown, so callers that ignore the result go on to
     * use mDb as it was left.
     */
    public synchronized boolean open() {
    	boolean opened = false;
    	   
        try {
        	mDbHelper = new DBHelper(mCtx);
        	mDb = mDbHelper.getWritableDatabase();
        	opened = true;
        } catch (SQLiteException ex) {
        	LogHelper.v("DataAccess open SQLiteException", ex.getLocalizedMessage());
        } catch (Exception ex) {
        	LogHelper.v("DataAccess open Exception", ex.getLocalizedMessage());
        }
        return opened;
    }

    /**
     * Closes through the helper; mDb itself is not cleared.
     */
    public synchronized void close() {
    	if(mDbHelper != null)
    		mDbHelper.close();
    }
           
    /**
     * Sorted newest first by taken_at; the 0 for baby_id means no baby filter.
     */
    public synchronized List<Moment> getAllMomentsInQueue() {
    	return getMomentsInQuue(null, "taken_at desc", 0);
    }
    
    /**
     * "N" is the status counted by getCountOfUndoneWaitMomentsInQueue. Rows come back in table
     * order, because getMomentsInQuue ignores the sort order whenever a status is given.
     */
    public synchronized List<Moment> getUndoneMomentsInQueue() {
    	return getMomentsInQuue("N", null, 0);
    }
    
    /**
     * A baby_id of 0 or less falls back to all babies of the account.
     */
    public synchronized List<Moment> getUndoneMomentsInQueue(int baby_id) {
    	return getMomentsInQuue("N", null, baby_id);
    }
    
    /**
     * "D" rows are also the ones deleteDoneOrFatalMomentsInQueue purges once they are more than 24
     * hours old.
     */
    public synchronized List<Moment> getDoneMomentsInQueue() {
    	return getMomentsInQuue("D", null, 0);
    }   
    
    /**
     * Returns "" when no account is set, no row matches or the query fails, so an empty string is
     * the only not-found signal.
     */
    public synchronized String getMomentClientIdById(int momentId) {
		Cursor cursor = null;
		String clientId = "";
		
		if(TextUtils.isEmpty(Global.email))
			return clientId;
		  
        try {
        	open();
        	cursor = mDb.query("queue", QUEUE_PROJECTION, "email=? and mid=?", new String[]{Global.email, String.valueOf(momentId)}, null, null, null);
        	if(cursor.moveToFirst())
        	{
        		clientId = cursor.getString(6);
        	}
        } catch (SQLiteException ex) {
        	LogHelper.v("DataAccess open SQLiteException", ex.getLocalizedMessage());
        } catch (Exception ex) {
        	LogHelper.v("DataAccess open Exception", ex.getLocalizedMessage());
        } finally {
        	close();
        	// The cursor is closed after the database, and any error from that close is swallowed.
        	try { if(cursor != null) cursor.close(); } catch(Exception ex) { }
        }
		
		return clientId;
	}
    
    /**
     * Looks up the server-side mid for a client id within the current account. 0 means not found,
     * blank input or failure, and it is also the value addMomentToQueue stores before a server id
     * is set.
     */
    public synchronized int getMomentIdByClientId(String clientId) {
		Cursor cursor = null;
		int momentId = 0;
		
		if(TextUtils.isEmpty(Global.email) || TextUtils.isEmpty(clientId))
			return momentId;
		  
        try {
        	open();
        	cursor = mDb.query("queue", QUEUE_PROJECTION, "email=? and client_id=?", new String[]{Global.email, clientId}, null, null, null);
        	if (cursor.moveToFirst()) {
				momentId = cursor.getInt(0);
			}
        } catch (SQLiteException ex) {
        	LogHelper.v("DataAccess open SQLiteException", ex.getLocalizedMessage());
        } catch (Exception ex) {
        	LogHelper.v("DataAccess open Exception", ex.getLocalizedMessage());
        } finally {
        	close();
        	try { if(cursor != null) cursor.close(); } catch(Exception ex) { }
        }
		
		return momentId;
	}
    
    //type == null表示全部Moment
    private synchronized List<Moment> getMomentsInQuue(String type, String order, int baby_id) {
    	List<Moment> moments = new ArrayList<Moment>();
		Cursor cursor = null;
		if(TextUtils.isEmpty(Global.email))
			return moments;
		  
        try {
        	open();
        	if(type == null) {
        		if(baby_id > 0)
        			cursor = mDb.query("queue", QUEUE_PROJECTION, "email=? and baby_id=?", new String[]{Global.email, String.valueOf(baby_id)}, null, null, order);
        		else
        			cursor = mDb.query("queue", QUEUE_PROJECTION, "email=?", new String[]{Global.email}, null, null, order);
        	}
        	else {
        		if(baby_id > 0)
        			cursor = mDb.query("queue", QUEUE_PROJECTION, "status=? and email=? and baby_id=?", new String[]{type, Global.email, String.valueOf(baby_id)}, null, null, null);
        		else
        			cursor = mDb.query("queue", QUEUE_PROJECTION, "status=? and email=?", new String[]{type, Global.email}, null, null, null);
        	}

        	if (cursor.moveToFirst()) {
				do {
					//根据cursor创建item，再依次取元素
					String json = cursor.getString(2);
					Moment m;
					// A row whose JSON fails to parse is skipped, so the list can be shorter than
					// the row count.
					try {
						m = new Moment(new JSONObject(json));
						// The table columns override the JSON for id, upload time, duration,
						// status, error and client id, since updates change those columns without
						// rewriting the stored JSON.
						m.setId(cursor.getInt(0));
						m.setUploadTime(cursor.getLong(8));
						// The type column is only a fallback, used when the JSON gives no type.
						if(m.getType() == null || TextUtils.isEmpty(m.getType())) {
							String mtype = cursor.getString(10);
							if (mtype != null && !TextUtils.isEmpty(mtype))
								m.setType(mtype);
						}
						m.setDuration(cursor.getLong(11));
						m.status = cursor.getString(3);
						m.lastError = cursor.getString(5);
						m.clientId = cursor.getString(6);
						
						moments.add(m);
					} catch (JSONException e) {
						//解析错误的item，直接跳过
					}
				} while (cursor.moveToNext());
			}
        	cursor.close();
        } catch (SQLiteException ex) {
        	LogHelper.v("DataAccess open SQLiteException", ex.getLocalizedMessage());
        } catch (Exception ex) {
        	LogHelper.v("DataAccess open Exception", ex.getLocalizedMessage());
        } finally {
        	close();
        	try { if(cursor != null) cursor.close(); } catch(Exception ex) { }
        }
		
		return moments;
	}

    /**
     * Counts rows in status "N" for the current account; the result is 0 when no account is set or
     * the query fails.
     */
    public synchronized int getCountOfUndoneWaitMomentsInQueue() {
    	int result = 0;
    	
		if (!TextUtils.isEmpty(Global.email)) {
			Cursor cursor = null;
			try {
				open();

				String where = String.format("SELECT COUNT(*) FROM %s WHERE %s=? and %s=?", "queue", "email", "status");
				cursor = mDb.rawQuery(where, new String[] { Global.email, "N" });
				if (cursor.moveToFirst()) {
					result = cursor.getInt(0);
				}
			} catch (SQLiteException ex) {
	        	LogHelper.v("DataAccess open SQLiteException", "" + ex.getMessage());
	        } catch (Exception ex) {
	        	LogHelper.v("DataAccess open Exception", "" + ex.getMessage());
	        } finally {
	        	try { if(cursor != null) cursor.close(); } catch(Exception ex) { }
	        	close();
	        }
		}
		
		return result;
    }
    
    /**
     * Sums the duration of video rows for the given baby whose thumbnail has not yet been flagged
     * "Y" by updateUploadThumbStatusByClientId; the account comes from Global.email.
     */
    public synchronized long getCountOfUnUploadedThumbInQueue(String email, int baby_id) {
    	long result = 0;
    	
		if (!TextUtils.isEmpty(Global.email)) {
			Cursor cursor = null;
			try {
				open();

				String where = String.format("SELECT SUM(%s) FROM %s WHERE %s=? and %s=? and %s=? and %s=?", "duration", "queue", "email", "baby_id", "type", "uploaded_thumb");
				cursor = mDb.rawQuery(where, new String[] { Global.email, String.valueOf(baby_id), "video", "N" });
				if (cursor.moveToFirst()) {
					result = cursor.getLong(0);
				}
			} catch (SQLiteException ex) {
	        	LogHelper.v("DataAccess open SQLiteException", "" + ex.getMessage());
	        } catch (Exception ex) {
	        	LogHelper.v("DataAccess open Exception", "" + ex.getMessage());
	        } finally {
	        	try { if(cursor != null) cursor.close(); } catch(Exception ex) { }
	        	close();
	        }
		}
		
		return result;
    }
    
	/**
	 * Stamps the moment with the current time as its upload_time. Pass opened as true only when
	 * the caller has already opened the database and will close it, as addMomentsToQueue does.
	 */
	public synchronized int addMomentToQueue(Moment moment, boolean opened) {
		return addMomentToQueue(moment, System.currentTimeMillis(), opened);
	}
	
	/**
	 * Returns 1 when the insert produced a row id, and 0 when it failed or no account is set. The
	 * row starts with mid 0 and uploaded_thumb "N"; updateStatusByClientId and
	 * updateUploadThumbStatusByClientId change them later.
	 */
	private synchronized int addMomentToQueue(Moment moment, long uploadTime, boolean opened) {
    	long id = -1;
    	if(TextUtils.isEmpty(Global.email))
			return 0;

    	try {
    		openOrDoNothing(opened);
	    	
	    	ContentValues cv = new ContentValues();
	    	int MOMENT_ID_UNSENT = 0;
	    	cv.put("mid", MOMENT_ID_UNSENT);
            cv.put("baby_id", moment.getBabyId());
            cv.put("json", moment.toString());
            cv.put("status", moment.status);
            cv.put("uploaded_thumb", "N");
            cv.put("last_error", "");
            cv.put("client_id", moment.clientId);
            cv.put("upload_time", uploadTime);
            cv.put("taken_at", moment.getTakenAtWithSecond());
            cv.put("email", Global.email);
            cv.put("type", moment.getType());
            cv.put("duration", moment.getDuration());
            id = mDb.insert("queue", "", cv);
            
            // The content path is recorded in the uploaded-image store with status "U" only after
            // a successful insert of a picture or video.
            if (id != -1 && (moment.isPicture() || moment.isVideo())) {
				UploadedImageDBA upiDb = new UploadedImageDBA(mCtx);
				upiDb.updateUploadImageToDB(moment.getContent(), moment.getBabyId(), Global.email, "U");
			}
    	} catch (SQLiteException ex) {
        	LogHelper.v("DataAccess open SQLiteException", "" + ex.getMessage());
        } catch (Exception ex) {
        	LogHelper.v("DataAccess open Exception", "" + ex.getMessage());
        } finally {
        	closeOrDoNothing(opened);
    	}
    	
    	return id != -1 ? 1 : 0;
    }
	
	/**
	 * Opens once for the whole batch and gives every moment the same upload_time. The result is
	 * the number of rows inserted, e.g. 3 when one of four inserts fails.
	 */
	public synchronized int addMomentsToQueue(List<Moment> moments) {
		int succes = 0;
		try {
			open();
			long time = System.currentTimeMillis();
			for(Moment m : moments)
				succes += addMomentToQueue(m, time, true);
		} catch (SQLiteException ex) {
        	LogHelper.v("DataAccess open SQLiteException", "" + ex.getMessage());
        } catch (Exception ex) {
        	LogHelper.v("DataAccess open Exception", "" + ex.getMessage());
        }finally {
        	close();
    	}
		
		return succes;
	}
	
	/**
	 * Matches by client id alone, across accounts. An empty or null status leaves the stored
	 * status as it is, while mid and last_error are always overwritten.
	 */
	public synchronized void updateStatusByClientId(String clientId, String status, String lastError, int momentId) {
		open();
		try {
			ContentValues cv = new ContentValues();
			cv.put("mid", momentId);
			if (!TextUtils.isEmpty(status))
				cv.put("status", status);
			cv.put("last_error", lastError);
			mDb.update("queue", cv, "client_id=?", new String[] { clientId });
		} catch (SQLiteException ex) {
        	LogHelper.v("DataAccess open SQLiteException", "" + ex.getMessage());
        } catch (Exception ex) {
        	LogHelper.v("DataAccess open Exception", "" + ex.getMessage());
        } finally {
        	close();
    	}
	}
	
	public synchronized void updateUploadThumbStatusByClientId(String clientId) {
		open();
		try {
			ContentValues cv = new ContentValues();
			cv.put("uploaded_thumb", "Y");
			mDb.update("queue", cv, "client_id=?", new String[] { clientId });
		} catch (SQLiteException ex) {
        	LogHelper.v("DataAccess open SQLiteException", "" + ex.getMessage());
        } catch (Exception ex) {
        	LogHelper.v("DataAccess open Exception", "" + ex.getMessage());
        } finally {
        	close();
    	}
	}
	
	/**
	 * Removes "D" rows whose upload_time is more than 24 hours old. Date is lenient, so lowering
	 * the hour below zero rolls back into the previous day. At 10:00, for example, the cutoff is
	 * 10:00 yesterday: a row stamped 09:00 yesterday is deleted and one stamped 11:00 yesterday
	 * stays.
	 */
	public synchronized void deleteDoneOrFatalMomentsInQueue() {
		try {
			open();
			Date date = new Date();
			date.setHours(date.getHours() - 24);
            mDb.delete("queue", "upload_time<" + date.getTime() + " and status=?", new String[] {"D"});
		} catch (SQLiteException ex) {
        	LogHelper.v("DataAccess open SQLiteException", "" + ex.getLocalizedMessage());
        } catch (Exception ex) {
        	LogHelper.v("DataAccess open Exception", "" + ex.getLocalizedMessage());
        } finally {
        	close();
    	}
    }
    
    /**
     * Returns the number of rows deleted, or 0 on failure.
     */
    public synchronized int deleteFatalMomentInQueue(String clientId) {
    	int id = 0;
    	try {
	    	open();
	        id = mDb.delete("queue", "client_id=?", new String[] {clientId});
    	} catch (SQLiteException ex) {
        	LogHelper.v("DataAccess open SQLiteException", "" + ex.getLocalizedMessage());
        } catch (Exception ex) {
        	LogHelper.v("DataAccess open Exception", "" + ex.getLocalizedMessage());
        } finally {
        	close();
    	}
    	
        return id;
    }
    
    /**
     * Deletion by mid is not scoped to the account, and every row still waiting for a server id
     * shares mid 0.
     */
    public synchronized int deleteMomentInQueueByMomentId(int momentId) {
    	int id = 0;
    	try {
	    	open();
	        id = mDb.delete("queue", "mid=?", new String[] { String.valueOf(momentId) });
    	} catch (SQLiteException ex) {
        	LogHelper.v("DataAccess open SQLiteException", "" + ex.getLocalizedMessage());
        } catch (Exception ex) {
        	LogHelper.v("DataAccess open Exception", "" + ex.getLocalizedMessage());
        } finally {
        	close();
    	}
    	
        return id;
    }
    
    /**
     * Removes every queued row of that baby, whatever its status or account.
     */
    public synchronized int deleteMomentInQueueByBabyId(int baby_id) {
    	int id = 0;
    	try {
	    	open();
	        id = mDb.delete("queue", "baby_id=?", new String[] { String.valueOf(baby_id) });
    	} catch (SQLiteException ex) {
        	LogHelper.v("DataAccess open SQLiteException", "" + ex.getLocalizedMessage());
        } catch (Exception ex) {
        	LogHelper.v("DataAccess open Exception", "" + ex.getLocalizedMessage());
        } finally {
        	close();
    	}
    	
        return id;
    }

    
    /**
     * Lets one insert routine serve both single and batched calls. When opened is true the caller
     * owns the connection, and nothing is opened here or closed by closeOrDoNothing.
     */
    private synchronized void openOrDoNothing(boolean opened) {
    	if (!opened)
    		open();
    }
    
    private synchronized void closeOrDoNothing(boolean opened) {
    	if (!opened)
    		close();
    }
}
