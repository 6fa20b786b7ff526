/*
 * Opens ai_recomm.db through the project's ORMLite base helper and exposes a DAO for
 * BabyAIRecommend rows keyed by String. A single instance is created lazily by a holder class, and
 * getDao does not touch any usage count.
 */
package com.seltanex.soltefen.repository.db;


import com.seltanex.soltefen.db.BaseOrmLiteSqliteOpenHelper;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.repository.db.models.BabyAIRecommend;

import java.sql.SQLException;

public class BabyAIRecommendOrm extends BaseOrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "ai_recomm.db";
    private static final int DATABASE_VERSION = 1;
    private Dao<BabyAIRecommend,String> dao = null;

    private BabyAIRecommendOrm() {
        super(DATABASE_NAME, DATABASE_VERSION);
    }

    /**
     * The JVM initialises the holder on the first getInstance call, which gives lazy, single
     * construction without synchronized.
     */
    private static final class HolderClass
    {
        private static final BabyAIRecommendOrm INSTANCE = new BabyAIRecommendOrm();
    }

    public static BabyAIRecommendOrm getInstance(){
        return HolderClass.INSTANCE;
    }

    /**
     * Caches the DAO after the first success; if getDao throws, the error is printed, null is
     * returned and the next call tries again.
     */
    public Dao<BabyAIRecommend, String> getDao() {
        if (dao == null) {
            try {
                dao = getDao(BabyAIRecommend.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource,BabyAIRecommend.class);
        } catch (SQLException e) {
        }
    }

    /**
     * A version change drops the table and recreates it, so every stored row is lost; SQL errors
     * are swallowed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, BabyAIRecommend.class,true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
        }
    }
}
