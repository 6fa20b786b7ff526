/*
 * A plain SQLiteOpenHelper that builds a diary_draft_queue table by hand. The constructor takes
 * two numbers: version goes to the framework as the schema version, while dbVersion is kept in the
 * version field and decides whether onCreate builds the table at all.
 */
package app.offlinecache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DiaryDraftDbHelper extends SQLiteOpenHelper {

    public final int version;

    public DiaryDraftDbHelper(Context context, String name, int version, int dbVersion) {
        super(context, name, null, version);
        // Example: new DiaryDraftDbHelper(ctx, name, 3, 2) opens schema 3 and, because the field
        // is 2, creates the table; a field other than 2 creates nothing.
        this.version = dbVersion;
    }

    public final void createDiaryDraftTable(SQLiteDatabase sqLiteDatabase) {

        // Dropping first lets the CREATE run on a file that already has the table. Because
        // onUpgrade also lands here, every queued draft is deleted on upgrade.
        StringBuilder sqlBuilder = new StringBuilder("DROP TABLE IF EXISTS ");
        sqlBuilder.append("diary_draft_queue");
        String sql = sqlBuilder.toString();
        sqLiteDatabase.execSQL(sql);

        sqlBuilder = new StringBuilder();
        sqlBuilder
                .append("CREATE TABLE [")
                .append("diary_draft_queue")
                .append("] (");

        sqlBuilder.append("[_id] INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("[taken_at] INTEGER,")
                .append("[baby_id] INTEGER,")
                .append("[content] TEXT,")
                .append("[is_uploaded] CHAR(1)")
                .append(" NOT NULL,");

        sqlBuilder.append("[is_private] CHAR(").append(1).append(")")
                .append(" NOT NULL,");

        sqlBuilder.append("[share_to] VARCHAR(").append(70).append(")")
                .append(" NOT NULL,");

        sqlBuilder.append("[user_id] INTEGER")
                .append(");");

        sql = sqlBuilder.toString();
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if (version == 2) {
            createDiaryDraftTable(sqLiteDatabase);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        onCreate(sqLiteDatabase);
    }
}
