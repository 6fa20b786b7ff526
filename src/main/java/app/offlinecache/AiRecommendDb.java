/*
 * Opens "ai_recomm.db" through ORMLite with one table of BabyAIRecommend rows and hands out a
 * single cached DAO for it. The helper is one object built eagerly by the nested holder; unlike
 * the other RefCountedDb subclasses, nothing here calls acquire, so its count stays at zero.
 */
package app.offlinecache;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.repository.db.models.BabyAIRecommend;

import java.sql.SQLException;

public class AiRecommendDb extends RefCountedDb {

    public Dao dao = null;

    public AiRecommendDb() {
        super("ai_recomm.db", 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, BabyAIRecommend.class);
        } catch (SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
        try {
            // Dropping with errors ignored and then recreating means an upgrade discards every
            // stored recommendation instead of migrating it.
            TableUtils.dropTable(connectionSource, BabyAIRecommend.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
        }
    }

    public Dao getDao() {
        if (dao == null) {
            try {
                // If this throws, dao stays null, null is returned, and the next call tries again.
                dao = getDao(BabyAIRecommend.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return dao;
    }

    public static abstract class InstanceHolder {
        public static final AiRecommendDb instance = new AiRecommendDb();

        public static AiRecommendDb getInstance() {
            return instance;
        }
    }

    public static AiRecommendDb getInstance() {
        return InstanceHolder.getInstance();
    }
}
