/*
 * A plain SQLiteOpenHelper for the diary_draft_queue table. The table is created only when the
 * helper is built with type DB_TYPE_DIARY_DRAFT; any other type gets an empty database. Every
 * version change rebuilds the table through onCreate, which drops it first, so queued drafts are
 * lost on upgrade.
 */
package com.seltanex.soltefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DiaryDraftOrm extends SQLiteOpenHelper {
    public static final String DB_NAME_DIARY_DRAFT  = "diaryDraftDB.db"; // 数据库名称
    public static final int DB_TYPE_DIARY_DRAFT     = 2;
    public static final int DB_DIARY_DRAFT_VERSION  = 2; // 数据库版本
    /**
     * These are the values stored in the CHAR(1) flag columns is_uploaded and is_private.
     */
    public static final String BOOLEAN_YES          = "Y";
    public static final String BOOLEAN_NO           = "N";

    private int dbType;

    public DiaryDraftOrm(final Context context, final String name, final int version, final int type) {
        super(context, name, null, version);
        dbType = type;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        if (dbType == DB_TYPE_DIARY_DRAFT) {
            initDiaryDraftDB(db);
        }
    }

    private void initDiaryDraftDB(final SQLiteDatabase db) {
        // Dropping first lets onUpgrade reuse this method for both a first creation and a rebuild.
        db.execSQL("DROP TABLE IF EXISTS diary_draft_queue");
        db.execSQL("CREATE TABLE [diary_draft_queue] (" +
                        "[_id] INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "[taken_at] INTEGER," +
                        "[baby_id] INTEGER," +
                        "[content] TEXT," +
                        "[is_uploaded] CHAR(1) NOT NULL," +         // Y / N
                        "[is_private] CHAR(1) NOT NULL," +          // Y / N
                        "[share_to] VARCHAR(70) NOT NULL," +
                        "[user_id] INTEGER" +                       // 用户 ID
                        ");"
        );
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        onCreate(db);
    }
}
