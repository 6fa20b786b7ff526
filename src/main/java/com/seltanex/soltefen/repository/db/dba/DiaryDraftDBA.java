/*
 * Keeps rich-text diary drafts in a local SQLite table and turns the rows back into NMoment
 * objects. addOrUpdateDiaryDraftToDB writes one row per user and baby. Every public method opens
 * the database first, and all but deleteUploadedDiaryInDB end by calling close(). close() first
 * purges rows marked uploaded and rows with null content. The methods are synchronized on the
 * instance, so open-use-close cycles on one object do not interleave.
 */
package com.seltanex.soltefen.repository.db.dba;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.db.DiaryDraftOrm;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import java.util.ArrayList;
import java.util.List;

public class DiaryDraftDBA {
    /**
     * 数据库对象
     */
    private DiaryDraftOrm mDiaryDraftOrm;
    private SQLiteDatabase mDb;

    /**
     * 创建对象
     */
    public DiaryDraftDBA(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Creates the helper lazily and then reuses it. A new writable handle is fetched only when
     * none exists or the last one was closed, so calling open() twice in a row costs little.
     */
    public synchronized void open() {
        if (mDiaryDraftOrm == null) {
            mDiaryDraftOrm = new DiaryDraftOrm(mCtx, DB_NAME, DB_VERSION, DB_VERSION);
        }
        if (mDb == null || mDb.isOpen() == false) {
            mDb = mDiaryDraftOrm.getWritableDatabase();
        }
    }

    /**
     * The cleanup runs before the helper is closed. The cleanup calls open() again, which finds
     * the handle still open and reuses it.
     */
    public synchronized void close() {
        deleteUploadedDiaryInDB();
        mDiaryDraftOrm.close();
    }

    public synchronized void addOrUpdateDiaryDraftToDB(NMoment moment) {
        open();
        ContentValues values = new ContentValues();
        values.put(KEY_TAKEN_AT, moment.taken_at_gmt);
        values.put(KEY_CONTENT, moment.fields_str);
        values.put(KEY_IS_PRIVATE, moment.getPrivacy());

        // Tries an update first. The selection becomes "user_id = ? and baby_id = <id>" with the
        // baby id written into the string, so only the user id is bound. nAffected is 0 when no
        // draft exists yet for this pair.
        int nAffected = mDb.update(DB_TABLE, values, USER_ID + " and " + KEY_BABY_ID + " = " + moment.baby_id, new String[]{String.valueOf(moment.user_id)});
        if (nAffected < 1) {
            //如果更新少于1行，说明前面不存在这个记录，则执行插入操作
            values.put(KEY_BABY_ID, moment.baby_id);
            values.put(KEY_USER_ID, moment.user_id);
            values.put(KEY_IS_UPLOADED, "N");// For Upload
            values.put(KEY_SHARE_TO, "");// Reset
            mDb.insert(DB_TABLE, "", values);
        }
        close();
    }

    /**
     * 获取用户的草稿本
     */
    public synchronized NMoment getRichTextDiaryDraft(long baby_id, long userId) {
        open();
        NMoment moment = null;

        // Both placeholders are bound here, user id then baby id, matching their order in the
        // selection. Only the first matching row is read, and null is returned when there is none.
        Cursor cursor = mDb.query(DB_TABLE, QUEUE_PROJECTION, USER_ID + " and " + KEY_BABY_ID + " = ?", new String[]{String.valueOf(userId), String.valueOf(baby_id)}, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            moment = cursorToRichTextMoment(cursor);
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        close();
        return moment;
    }

    public synchronized List<NMoment> getAllDiaryDraft(long userId) {
        open();
        List<NMoment> list = new ArrayList<>();
        NMoment moment;
        // Returns the user's drafts across all babies. Rows whose baby is unknown to BabyProvider
        // come back null and are skipped, so the list can be shorter than the row count.
        Cursor cursor = mDb.query(DB_TABLE, QUEUE_PROJECTION, USER_ID, new String[]{String.valueOf(userId)}, null, null, null);
        while (cursor.moveToNext()) {
            moment = cursorToRichTextMoment(cursor);
            if (moment != null) {
                list.add(moment);
            }
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        close();
        return list;
    }

    /**
     * Reads the row the cursor currently points at. It returns null when BabyProvider has no Baby
     * for the id, because the factory needs that Baby to build the moment.
     */
    private NMoment cursorToRichTextMoment(Cursor cursor) {
        NMoment moment;
        long baby_id = cursor.getLong(COL_BABY_ID);
        Baby b = BabyProvider.getInstance().getBabyById(baby_id);
        if (b == null) {
            return null;
        }
        // COL_IS_PRIVATE is 5 because is_private is at index 5 of QUEUE_PROJECTION, counting _id
        // as 0, so these indexes must follow that array's order.
        String privacy = cursor.getString(COL_IS_PRIVATE);
        moment = NMomentFactory.getInstance().createNewRichTextMoment(b, privacy);

        moment.draftId = cursor.getInt(COL_ID);
        moment.taken_at_gmt = cursor.getLong(COL_TAKEN_AT);

        String content = cursor.getString(COL_CONTENT);
        // Content wrapped in braces is kept as the raw structured string. Anything else, such as
        // "hello", is treated as plain text and wrapped below.
        if(content.startsWith("{") && content.endsWith("}")){
            moment.fields_str = cursor.getString(COL_CONTENT);
        } else {
            // 纯文本草稿，包装成一段文本
            List<RichMetaDataModel> l = new ArrayList<>();
            RichMetaDataModel dataModel = new RichMetaDataModel();
            dataModel.type = "text";
            dataModel.content = content;
            l.add(dataModel);
            moment.fields=new CapsuleServerModel(l);
        }
        moment.initRichText();

        return moment;
    }

    public synchronized void deleteDiaryDarftInDB(long baby_id, long userId) {
        open();
        if (mDb != null && mDb.isOpen()) {
            mDb.delete(DiaryDraftDBA.DB_TABLE, USER_ID + " and " + KEY_BABY_ID + " = ?", new String[]{String.valueOf(userId), String.valueOf(baby_id)});
        }
        close();
    }

    /**
     * Deletes by primary key. draftId is the _id value that cursorToRichTextMoment copies into
     * moment.draftId.
     */
    public synchronized void deleteDiaryDraftInDB(int draftId) {
        open();
        if (mDb != null && mDb.isOpen()) {
            mDb.delete(DiaryDraftDBA.DB_TABLE, "_id= " + draftId, null);
        }
        close();
    }

    /**
     * Removes rows flagged "Y" as uploaded and rows whose content is null. Unlike the other
     * methods it leaves the database open, since close() calls it just before closing the helper.
     */
    public synchronized void deleteUploadedDiaryInDB() {
        open();
        if (mDb != null && mDb.isOpen()) {
            mDb.delete(DiaryDraftDBA.DB_TABLE, KEY_IS_UPLOADED + " = ?", new String[]{"Y"});
            mDb.delete(DiaryDraftDBA.DB_TABLE, "content is null", new String[]{});
        }
    }

    private final Context mCtx;

    private static final String DB_NAME = "diaryDraftDB.db";
    private static final int DB_VERSION = 2;
    private static final String DB_TABLE = "diary_draft_queue";

    static public final String KEY_ID = "_id";
    static public final String KEY_TAKEN_AT = "taken_at";
    static public final String KEY_BABY_ID = "baby_id";
    static private final String KEY_CONTENT = "content"; // 草稿的内容 diary draft content
    static private final String KEY_IS_UPLOADED = "is_uploaded";
    static private final String KEY_IS_PRIVATE = "is_private";
    static private final String KEY_SHARE_TO = "share_to";
    static private final String KEY_USER_ID = "user_id";

    private static final String USER_ID = KEY_USER_ID + " = ?";

    private static final int COL_ID = 0;
    private static final int COL_TAKEN_AT = 1;
    private static final int COL_BABY_ID = 2;
    private static final int COL_CONTENT = 3;
    private static final int COL_IS_PRIVATE = 5;

    static private final String[] QUEUE_PROJECTION = new String[]{
            KEY_ID,
            KEY_TAKEN_AT,
            KEY_BABY_ID,
            KEY_CONTENT,
            KEY_IS_UPLOADED,
            KEY_IS_PRIVATE,
            KEY_SHARE_TO,
            KEY_USER_ID
    };
}
