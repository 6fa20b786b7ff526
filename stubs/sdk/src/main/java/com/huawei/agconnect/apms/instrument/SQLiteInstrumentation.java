/*
 * Stand-in for Huawei AGConnect APM's SQLiteInstrumentation (Huawei Maven only), which the APM
 * build plugin put in place of SQLiteDatabase.execSQL calls to time them: it runs the statement.
 */
package com.huawei.agconnect.apms.instrument;

import android.database.sqlite.SQLiteDatabase;

public final class SQLiteInstrumentation {

    private SQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase database, String sql) {
        database.execSQL(sql);
    }
}
