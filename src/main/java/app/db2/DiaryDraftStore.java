/*
 * Saves, loads and deletes diary drafts keyed by user and baby in the SQLite table
 * diary_draft_queue, using raw Android database calls. saveDraft, deleteDraft and loadDraft each
 * open the database through ensureOpen, do their work, and end in closeDb, which first purges
 * uploaded or empty rows and then closes the helper. Loading turns the first matching row back
 * into a moment for a cached baby, wrapping plain text as a single rich-text block.
 */
package app.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.babies.BabyCache;
import app.offlinecache.DiaryDraftDbHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import java.util.ArrayList;
import java.util.List;

public class  DiaryDraftStore {
	/**
	 * Column order matters: readDraft reads by position, so index 0 is _id, 1 taken_at, 2 baby_id,
	 * 3 content and 5 is_private.
	 */
	private static final String[] COLUMNS = new String[] {
            "_id",
            "taken_at",
            "baby_id",
            "content",
            "is_uploaded",
            "is_private",
            "share_to",
            "user_id",
    };
	
	/**
	 * Shared by all the synchronized methods; ensureOpen reopens it when it is null or has been
	 * closed.
	 */
	private SQLiteDatabase db;
    private DiaryDraftDbHelper dbHelper;
    private final Context context;
	
	public DiaryDraftStore(Context context){
		this.context = context;
	}
	
	public synchronized void ensureOpen(){
		if(dbHelper == null){
			// The helper is created lazily on first use and then kept for the life of the store,
			// even after closeDb has closed it.
			dbHelper = new DiaryDraftDbHelper(context, "diaryDraftDB.db", 2, 2);
		}
		if(null == db || !db.isOpen())
			db = dbHelper.getWritableDatabase();
	}
	
	/**
	 * Updates the existing row for this user and baby with the new time, content and privacy; only
	 * when no row was touched is a new one inserted, marked N for not uploaded with an empty share
	 * list.
	 */
	public synchronized void saveDraft(NMoment moment) {
		ensureOpen();
		ContentValues values = new ContentValues();
        values.put("taken_at", moment.taken_at_gmt);
		values.put("content", moment.fields_str);
		values.put("is_private", moment.getPrivacy());

		int existed = db.update("diary_draft_queue", values, "user_id = ? and baby_id = " + moment.baby_id,
				new String[]{String.valueOf(moment.user_id)});
		// An update count of 0 means no draft existed yet, so the key columns and defaults are
		// added to the same values before inserting.
		if(existed < 1){
			values.put("baby_id", moment.baby_id);
			values.put("user_id", moment.user_id);
			values.put("is_uploaded", "N");
			values.put("share_to", "");
			db.insert("diary_draft_queue", "", values);
		}
		
		closeDb();
	}

	/**
	 * Purging runs before closing because it needs the open database; it calls ensureOpen itself,
	 * so closeDb also works when the database was already closed.
	 */
	public synchronized void closeDb(){
		purgeUploaded();
		dbHelper.close();
	}
	
	/**
	 * Builds a moment from the row the cursor is on; returns null when the baby is not in
	 * BabyCache, so a caller can get no draft even when a row exists.
	 */
	private NMoment readDraft(Cursor cursor){
		long babyId = cursor.getLong(2);
		Baby baby = BabyCache.getInstance().getBaby(babyId);
		if (baby == null) {
			return null;
		}
		
		String privacy = cursor.getString(5);
		NMoment moment = MomentManager.getInstance().createMomentForBaby(baby, privacy);
		moment.draftId = cursor.getInt(0);
		moment.taken_at_gmt = cursor.getLong(1);
		String content = cursor.getString(3);
		
		// plain text drafts are wrapped into a single text block
		if(!content.startsWith("{")||!content.endsWith("}")){
			List<RichMetaDataModel> list = new ArrayList<>();
			RichMetaDataModel metaData = new RichMetaDataModel();
			metaData.type = "text";
			metaData.content = content;
			list.add(metaData);
			moment.fields = new CapsuleServerModel(list);
		}else{
			moment.fields_str = cursor.getString(3);
		}
		
		// Called after either branch has filled fields or fields_str.
		moment.initRichText();

		
		return moment;
	}
	
	public synchronized void deleteDraft(long babyId, long userId){
		ensureOpen();
		if(db != null && db.isOpen()){
			// Deletes the draft rows belonging to the user for this baby.
			db.delete("diary_draft_queue", "user_id= ? and baby_id = ?",new String[]{String.valueOf(userId), String.valueOf(babyId)});
		}
		closeDb();
	}
	
	/**
	 * Removes rows flagged Y in is_uploaded and rows whose content is null; the second rule also
	 * keeps readDraft from being handed a null content.
	 */
	public synchronized void purgeUploaded(){
		ensureOpen();
		if(db != null && db.isOpen()){
			db.delete("diary_draft_queue", "is_uploaded = ?", new String[] {"Y"});
			db.delete("diary_draft_queue", "content is null", new String[0]);
		}
	}
    
    /**
     * Returns null when no row matches or when readDraft rejects the row; the cursor is closed,
     * with close errors ignored, before closeDb runs.
     */
    public synchronized NMoment loadDraft(long babyId, long userId) {

        NMoment draft = null;
        ensureOpen();
        // Only the first row for the user and baby is read.
        Cursor cursor = db.query("diary_draft_queue", COLUMNS, "user_id= ? and baby_id = ?", new String[]{String.valueOf(userId), String.valueOf(babyId)}, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            NMoment local = readDraft(cursor);
            draft = local;
        }

        try {
            cursor.close();
        } catch (Exception e) {
        }

        closeDb();
        return draft;
    }

}
