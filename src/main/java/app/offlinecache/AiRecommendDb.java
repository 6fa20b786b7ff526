package app.offlinecache;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.h_2;
import com.seltanex.soltefen.repository.db.models.BabyAIRecommend;

import java.sql.SQLException;

/**
 * getDao never acquires and close is not overridden, so the inherited reference count stays at
 * zero for this class.
 */
public class AiRecommendDb extends RefCountedDb {

    public h_2 dao = null;

    public AiRecommendDb() {
        super("ai_recomm.db", 1);
    }

    @Override
    public void d(SQLiteDatabase sqLiteDatabase, j4.c_2 connectionSource) {
        try {
            k4.d.e(connectionSource, BabyAIRecommend.class);
        } catch (SQLException e) {
        }
    }

    @Override
    public void e(SQLiteDatabase sqLiteDatabase, j4.c_2 connectionSource, int i, int i1) {
        try {
            k4.d.m(connectionSource, BabyAIRecommend.class, true);
            d(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
        }
    }

    /**
     * Returns null when b throws; the next call tries again because dao is still null.
     */
    public h_2 getDao() {
        if (dao == null) {
            try {
                dao = b(BabyAIRecommend.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return dao;
    }

    public static abstract class InstanceHolder {
        /**
         * Built when InstanceHolder is first used, so every getInstance call returns this same
         * object.
         */
        public static final AiRecommendDb instance = new AiRecommendDb();

        public static AiRecommendDb getInstance() {
            return instance;
        }
    }

    public static AiRecommendDb getInstance() {
        return InstanceHolder.getInstance();
    }
}
