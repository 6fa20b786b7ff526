/*
 * Stores at most one rich-text diary draft per user and baby pair in the diary draft database.
 * Every public method is synchronized and calls open() first, which lazily creates the helper and
 * reopens the database. Most methods finish with close(), which first purges rows flagged as
 * uploaded or with null content. Drafts are turned back into NMoment objects through BabyProvider
 * and NMomentFactory.
 */
package com.seltanex.soltefen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;

import java.util.ArrayList;
import java.util.List;

public class DiaryDraftDBA {

    /**
     * The order matters because cursorToRichTextMoment reads by index: 1 is the date, 2 the baby
     * id, 3 the content and 5 the privacy flag.
     */
    private static final String[] QUEUE_PROJECTION = new String[]{
            Keys.KEY_DIARY_DRAFT_ID,
            Keys.KEY_DIARY_DRAFT_DATE,
            Keys.KEY_DIARY_DRAFT_BABY_ID,
            Keys.KEY_DIARY_DRAFT_CONTENT,
            Keys.KEY_DIARY_DRAFT_UPLOADED,
            Keys.KEY_DIARY_DRAFT_IS_PRIVATE,
            Keys.KEY_DIARY_DRAFT_SHARE_TO,
            Keys.KEY_DIARY_DRAFT_USERID
    };

    private Context mCtx;
    private DBHelper mDbHelper;
    private SQLiteDatabase mDb;

    public DiaryDraftDBA(Context ctx) {
        mCtx = ctx;
    }

    public synchronized void open() {
        if (null == mDbHelper) {
            mDbHelper = new DBHelper(mCtx, DBHelper.DB_NAME_DIARY_DRAFT, DBHelper.DB_DIARY_DRAFT_VERSION, DBHelper.DB_TYPE_DIARY_DRAFT);
        }
        // close() closes the helper, so the database must be reopened on each later call.
        if (null == mDb || !mDb.isOpen()) {
            mDb = mDbHelper.getWritableDatabase();
        }
    }

    public synchronized void close() {
        deleteUploadedDiaryInDB();
        mDbHelper.close();
    }

    /************************************************************************************
     * start 客户端日记Draft表对应的各种操作
     ***********************************************************************************/


    /**
     * 将未从网上传成功的日记自动添加到数据库
     *
     * @param ms
     */
    public synchronized void addOrUpdateDiaryDraftToDB(NMoment ms) {
        open();
        ContentValues cvs = new ContentValues();

        cvs.put(Keys.KEY_DIARY_DRAFT_DATE, ms.taken_at_gmt);
        cvs.put(Keys.KEY_DIARY_DRAFT_CONTENT, ms.fields_str);
        cvs.put(Keys.KEY_DIARY_DRAFT_IS_PRIVATE, ms.getPrivacy());
        // An update is tried first on the row for this user and baby. Only when no row changes is
        // a new row inserted.
        if (mDb.update(Keys.KEY_DIARY_DRAFT_QUEUE, cvs,
                Keys.KEY_DIARY_DRAFT_USERID + " = ? and " + Keys.KEY_DIARY_DRAFT_BABY_ID + " = " + ms.baby_id,
                new String[]{String.valueOf(ms.user_id)}) < 1) {
            cvs.put(Keys.KEY_DIARY_DRAFT_BABY_ID, ms.baby_id);
            cvs.put(Keys.KEY_DIARY_DRAFT_USERID, ms.user_id);
            // New rows get uploaded "N" and an empty share_to, because both columns are NOT NULL.
            cvs.put(Keys.KEY_DIARY_DRAFT_UPLOADED, DBHelper.BOOLEAN_NO);
            cvs.put(Keys.KEY_DIARY_DRAFT_SHARE_TO, "");
            mDb.insert(Keys.KEY_DIARY_DRAFT_QUEUE, "", cvs);
        }
        close();
    }

    /**
     * 根据宝宝id和用户id获取未提交成功的日志草稿
     *
     * @param babyId
     * @param userId
     * @return
     */
    public synchronized NMoment getRichTextDiaryDraft(long babyId, long userId) {
        open();

        NMoment rtn = null;
        // The baby id is concatenated into the query, while the user id is bound as an argument.
        final String where = Keys.KEY_DIARY_DRAFT_BABY_ID + "= " + babyId + " and " + Keys.KEY_DIARY_DRAFT_USERID + "= ?";
        Cursor c = mDb.query(Keys.KEY_DIARY_DRAFT_QUEUE, QUEUE_PROJECTION, where, new String[]{String.valueOf(userId)}, null, null, null);
        c.moveToFirst();
        // Only the first matching row is used; no rows gives a null result.
        if (c.getCount() > 0)
            rtn = cursorToRichTextMoment(c);
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }

        close();

        return rtn;
    }

    private NMoment cursorToRichTextMoment(Cursor c) {
        NMoment ns = null;
        Baby baby;
        long babyId = c.getLong(2);
        baby = BabyProvider.getInstance().getBabyById(babyId);
        // A row whose baby BabyProvider does not know yields null, even though the draft stays in
        // the table.
        if (null == baby) {
            return null;
        }
        String privacy = c.getString(5);
        ns = NMomentFactory.getInstance().createNewRichTextMoment(baby, privacy);
        ns.taken_at_gmt = c.getLong(1);

        String tmpContent = c.getString(3);
        // content that is not a JSON object is treated as plain text
        if (tmpContent.startsWith("{") && tmpContent.endsWith("}")) {
            ns.fields_str = c.getString(3);
        } else {
            // Plain text is wrapped as a single "text" item in a CapsuleServerModel, so both
            // branches reach initRichText with rich-text data.
            List<RichMetaDataModel> models = new ArrayList<>();
            RichMetaDataModel model = new RichMetaDataModel();
            model.type = "text";
            model.content = tmpContent;
            models.add(model);
            CapsuleServerModel csm = new CapsuleServerModel(models);
            ns.fields = csm;
        }
        ns.initRichText();

        return ns;
    }

    public synchronized void deleteDiaryDarftInDB(long babyId, long userId) {
        open();

        if (null != mDb && mDb.isOpen()) {
            final String where = Keys.KEY_DIARY_DRAFT_BABY_ID + "= " + babyId + " and " + Keys.KEY_DIARY_DRAFT_USERID + "= ?";
            // Removes every row for this baby and user pair.
            mDb.delete(Keys.KEY_DIARY_DRAFT_QUEUE, where, new String[]{String.valueOf(userId)});
        }

        close();
    }

    /**
     * 删除所有已上传成功的日记草稿
     */
    public synchronized void deleteUploadedDiaryInDB() {
        open();

        if (null != mDb && mDb.isOpen()) {
            // Two separate deletes remove rows flagged BOOLEAN_YES and rows with null content. The
            // database is left open; close() calls this method just before closing the helper.
            mDb.delete(Keys.KEY_DIARY_DRAFT_QUEUE, Keys.KEY_DIARY_DRAFT_UPLOADED + " = ?", new String[]{DBHelper.BOOLEAN_YES});
            mDb.delete(Keys.KEY_DIARY_DRAFT_QUEUE, Keys.KEY_DIARY_DRAFT_CONTENT + " is null", new String[0]);
        }
    }
}
