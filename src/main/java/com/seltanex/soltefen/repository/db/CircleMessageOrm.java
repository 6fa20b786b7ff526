/*
 * Provides one shared, reference-counted SQLite helper for cached circle messages stored as
 * BaseEntity rows. getCircleMessageDAO adds a use and close removes one; the database closes and
 * the shared instance is dropped only when the count reaches zero. onUpgrade chooses its path by
 * the old version: versions 1 and 2 rebuild the table, while versions 3 and 4 add missing columns
 * in place.
 */
package com.seltanex.soltefen.repository.db;


import com.seltanex.soltefen.db.BaseOrmLiteSqliteOpenHelper;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.views.babycircle.CircleMessageManager;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;

import java.sql.SQLException;

public class CircleMessageOrm extends BaseOrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME="CircleMessageCache.db";
    private static final int DATABASE_VERSION = 5;
    private static CircleMessageOrm helper;

    private Dao<BaseEntity, String> dao=null;

    private CircleMessageOrm(){
        super(DATABASE_NAME,DATABASE_VERSION);
    }
    public synchronized static CircleMessageOrm getHelper() {
        if (helper == null){
            helper = new CircleMessageOrm();
        }
        return helper;
    }

    @Override
    public void close() {
        if (helper == null) {
            return;
        } else {
            helper.subUsageCount();
            // At zero uses the connection closes and both the DAO cache and the static instance
            // are cleared, so the next getHelper returns a new helper.
            if (helper.getUsageCount() == 0) {
                super.close();
                dao = null;
                helper = null;
            }
        }
    }
    public Dao<BaseEntity, String> getCircleMessageDAO() {
        if (dao == null) {
            try {
                dao = this.getDao(BaseEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        helper.addUsageCount();
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A failure here is silently ignored, which leaves the database without the table.
            TableUtils.createTable(connectionSource, BaseEntity.class);
        } catch (SQLException e) {}
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int i, int i1) {
        switch (i){
            case 1:
            case 2:{
                try {
                    TableUtils.dropTable(connectionSource, BaseEntity.class, true);
                    onCreate(database, connectionSource);
                    // The table has just been rebuilt empty, so CircleMessageManager is also asked
                    // to clear its message data to match.
                    CircleMessageManager.getInstance().clearMessageData();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // Stops a version 1 or 2 database from also running the ALTER steps of cases 3 and 4
            // on the freshly created table.
            break;

            case 3:
                // Example: a version 3 database gets from_user and user_str here, then msg from
                // case 4, ending with all three columns.
                database.execSQL("ALTER TABLE 'moments_entity' ADD 'from_user' BOOLEAN;");
                database.execSQL("ALTER TABLE 'moments_entity' ADD 'user_str' TEXT;");
                // Falls through: a version 3 database also needs the version 4 step.

            case 4:
                database.execSQL("ALTER TABLE 'moments_entity' ADD 'msg' TEXT;");
                break;
        }
    }
}
