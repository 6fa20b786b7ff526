/*
 * Stores at most one unsent diary draft per user and baby in the `diary_draft_queue` table of a
 * local SQLite file, using raw Android database calls. Every public operation opens the database,
 * does its work, then calls `close()`. `close()` first purges uploaded and empty rows, then closes
 * the helper. Methods are synchronized on the instance, so one object serialises its own
 * open/close cycles. Reading a draft rebuilds an `NMoment` through the baby provider and moment
 * factory, and accepts both structured and older plain-text content.
 */
package com.seltanex.soltefen.db.dba;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.db.DiaryDraftOrm;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;

import java.util.ArrayList;
import java.util.List;

public class DiaryDraftDBA {

    private SQLiteDatabase mDb;
    private DiaryDraftOrm mDiaryDraftOrm;

    /**
     * Column order is load-bearing: `cursorToRichTextMoment` reads by index (1 taken_at, 2
     * baby_id, 3 content, 5 is_private), so reordering breaks that mapping.
     */
    private static final String[] QUEUE_PROJECTION = new String[]{
            "_id", "taken_at", "baby_id", "content", "is_uploaded", "is_private", "share_to", "user_id"
    };
    private Context mCtx = null;

    //加载context
    public DiaryDraftDBA(Context ctx) {
        mCtx = ctx;
    }

    /**
     * The helper is created once, but `mDb` is fetched again whenever it is missing or no longer
     * open, because `close()` leaves a stale reference to a closed database.
     */
    public synchronized void open() {
        if (mDiaryDraftOrm == null) {
            mDiaryDraftOrm = new DiaryDraftOrm(mCtx, "diaryDraftDB.db", 2, 2);
        }

        if (mDb == null || !mDb.isOpen()) {
            mDb = mDiaryDraftOrm.getWritableDatabase();
        }
    }

    /**
     * `deleteUploadedDiaryInDB` reopens the database if needed, so the purge always runs before
     * the helper is closed.
     */
    public synchronized void close() {
        deleteUploadedDiaryInDB();
        mDiaryDraftOrm.close();
    }

    public synchronized void addOrUpdateDiaryDraftToDB(NMoment diaryDraft) {
        open();

        ContentValues content = new ContentValues();
        content.put("taken_at", diaryDraft.taken_at_gmt);
        content.put("content", diaryDraft.fields_str);
        content.put("is_private", diaryDraft.getPrivacy());

        // Update-then-insert acts as an upsert keyed on user and baby. `user_id` is bound as a
        // parameter, while `baby_id` is concatenated into the clause.
        int res = mDb.update("diary_draft_queue", content, "user_id = ? and baby_id = " + diaryDraft.baby_id, new String[]{String.valueOf(diaryDraft.user_id)});
        // Only a new row gets the key columns, an `is_uploaded` flag of "N" and an empty
        // `share_to`; updates keep the existing values.
        if (res < 1) {
            content.put("baby_id", diaryDraft.baby_id);
            content.put("user_id", diaryDraft.user_id);
            content.put("is_uploaded", "N");
            content.put("share_to", "");
            mDb.insert("diary_draft_queue", "", content);
        }

        close();
    }

    public synchronized NMoment getRichTextDiaryDraft(long babyId, long userId) {
        open();
        NMoment res = null;
        // Only the first matching row is read; when none match, or the baby is unknown, the method
        // returns null.
        Cursor cursor = mDb.query("diary_draft_queue", QUEUE_PROJECTION, "baby_id= " + babyId + " and user_id= ?", new String[]{String.valueOf(userId)}, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            res = cursorToRichTextMoment(cursor);
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
        close();
        return res;
    }

    /**
     * Returns null when the stored baby id no longer resolves through `BabyProvider`.
     */
    private NMoment cursorToRichTextMoment(Cursor cursor) {
        //baby
        long babyId = cursor.getLong(2);
        Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        if (baby == null) {
            return null;
        }
        //privacy
        String privacy = cursor.getString(5);
        NMoment diaryDraft = NMomentFactory.getInstance().createNewRichTextMoment(baby, privacy);
        //time
        diaryDraft.taken_at_gmt = cursor.getLong(1);
        //content
        String content = cursor.getString(3);
        // Content wrapped in braces is kept as the serialized field string. Anything else, such as
        // "hello", becomes one `RichMetaDataModel` of type "text".
        if (content.startsWith("{") && content.endsWith("}")) {
            diaryDraft.fields_str = cursor.getString(3);
        } else {//兼容老代码中的数据类型
            List<RichMetaDataModel> arrayList = new ArrayList<>();
            RichMetaDataModel model = new RichMetaDataModel();
            model.type = "text";
            model.content = content;
            arrayList.add(model);
            diaryDraft.fields = new CapsuleServerModel(arrayList);
        }

        // Runs last, after either `fields_str` or `fields` has been filled in.
        diaryDraft.initRichText();

        return diaryDraft;
    }

    public synchronized void deleteDiaryDarftInDB(long babyId, long userId) {
        open();

        if (mDb != null && mDb.isOpen()) {
            mDb.delete("diary_draft_queue", "baby_id= " + babyId + " and user_id= ?", new String[]{String.valueOf(userId)});
        }
        close();
    }

    /**
     * Removes rows flagged "Y" and rows whose content is null. It calls `open()` but never closes,
     * so it depends on `close()` as its caller to release the database.
     */
    public synchronized void deleteUploadedDiaryInDB() {
        open();
        if (mDb != null && mDb.isOpen()) {
            mDb.delete("diary_draft_queue", "is_uploaded = ?", new String[]{"Y"});
            mDb.delete("diary_draft_queue", "content is null", new String[]{});
        }
    }
}
