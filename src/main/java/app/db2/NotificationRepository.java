package app.db2;

import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import app.offlinecache.NotificationDb;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The notification-center rows (table NotificationV2Model in NotificationCache.db): saving the
 * notifications the server sends, finding those that hold a feed event, paging them for the
 * notification list, the latest one for the timeline's notification line, and clearing them.
 * Each method opens the NotificationDb and closes it again; failures are printed and read as
 * "nothing stored" (empty list, null or 0).
 */
public class NotificationRepository extends BaseDao<NotificationV2Model> {

    private static final String TABLE = "NotificationV2Model";

    /** Runs the updates that are asked to be done off the caller's thread, one after another. */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    private static class InstanceHolder {
        private static final NotificationRepository INSTANCE = new NotificationRepository();
    }

    private NotificationRepository() {
    }

    public static NotificationRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public NotificationDb getHelper() {
        return NotificationDb.getInstance();
    }

    @Override
    public Dao getDao(OrmLiteSqliteOpenHelper c) {
        return ((NotificationDb) c).getDao();
    }

    /** What a query does with the table's dao. */
    private interface Query<R> {
        R run(Dao<NotificationV2Model, String> dao) throws Exception;
    }

    /**
     * Opens the database, runs the query and closes the database again. Returns fallback when the
     * query throws.
     */
    @SuppressWarnings("unchecked")
    private <R> R query(Query<R> q, R fallback) {
        NotificationDb db = null;
        try {
            db = getHelper();
            Dao<NotificationV2Model, String> dao = (Dao<NotificationV2Model, String>) getDao(db);
            R result = q.run(dao);
            return result != null ? result : fallback;
        } catch (Throwable e) {
            e.printStackTrace();
            return fallback;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Stores the model, inserting it or replacing the row with its id. init() runs first so that
     * the lists the model holds (moments, feeds, visitors, tag) are written to their JSON columns.
     */
    public void save(final NotificationV2Model model) {
        if (model == null) {
            return;
        }
        query(dao -> {
            model.init();
            dao.createOrUpdate(model);
            return null;
        }, null);
    }

    /**
     * Writes the changed model back to its row (after init(), as save does). With async the write
     * is queued to run off the caller's thread; otherwise it runs now.
     */
    public void update3(final NotificationV2Model model, boolean async) {
        if (model == null) {
            return;
        }
        Runnable write = () -> query(dao -> {
            model.init();
            dao.update(model);
            return null;
        }, null);
        if (async) {
            writer.execute(write);
        } else {
            write.run();
        }
    }

    public void deleteById(final String id) {
        if (id == null) {
            return;
        }
        query(dao -> dao.deleteById(id), null);
    }

    /** Deletes every stored notification. */
    public void deleteAll() {
        deleteAllRows(TABLE);
    }

    /**
     * The notifications that hold the feed event with this id: its event_id, or the ids taken from
     * its open_url (userFeedIdStr). Never null; an empty id finds nothing.
     */
    public List<NotificationV2Model> findByEventId(final String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return new ArrayList<>();
        }
        return query(dao -> {
            QueryBuilder<NotificationV2Model, String> qb = dao.queryBuilder();
            qb.where().eq("event_id", eventId).or().like("userFeedIdStr", "%" + eventId + "%");
            return qb.query();
        }, new ArrayList<>());
    }

    /**
     * Deletes the notifications whose open_url names this source (source_id=...) and returns the
     * deleted rows; empty when nothing matched or the delete failed.
     */
    public List<NotificationV2Model> deleteBySourceId(final String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            return new ArrayList<>();
        }
        return query(dao -> {
            List<NotificationV2Model> list = dao.queryBuilder().where()
                    .like("open_url", "%source_id=" + sourceId + "&%")
                    .or().like("open_url", "%source_id=" + sourceId).query();
            if (list != null && !list.isEmpty()) {
                dao.delete(list);
            }
            return list;
        }, new ArrayList<>());
    }

    /** The visible notifications, newest first, skipping offset rows and returning at most limit. */
    public List<NotificationV2Model> findPage(final long offset, final long limit) {
        return query(dao -> {
            QueryBuilder<NotificationV2Model, String> qb = dao.queryBuilder()
                    .orderBy("time", false).offset(offset).limit(limit);
            qb.where().eq("show", true);
            return qb.query();
        }, new ArrayList<>());
    }

    /** The newest visible notification outside the friend circle, or null when there is none. */
    public NotificationV2Model getLatestNotification() {
        return query(dao -> {
            QueryBuilder<NotificationV2Model, String> qb = dao.queryBuilder()
                    .orderBy("time", false);
            Where<NotificationV2Model, String> where = qb.where();
            where.and(where.eq("show", true), where.eq("circle", false));
            return qb.queryForFirst();
        }, null);
    }

    /**
     * The notification the timeline shows in its notification line: the newest unread visible one
     * outside the friend circle, or null when everything is read.
     */
    public NotificationV2Model getNotificationSummary() {
        return query(dao -> {
            QueryBuilder<NotificationV2Model, String> qb = dao.queryBuilder()
                    .orderBy("time", false);
            Where<NotificationV2Model, String> where = qb.where();
            where.and(where.eq("show", true), where.eq("circle", false), where.eq("read", false));
            return qb.queryForFirst();
        }, null);
    }

    /**
     * How many visible notifications came after the one with sinceId (ids above it); all visible
     * ones when sinceId is empty.
     */
    public int countVisibleById(final String sinceId) {
        Long count = query(dao -> {
            QueryBuilder<NotificationV2Model, String> qb = dao.queryBuilder();
            Where<NotificationV2Model, String> where = qb.where();
            if (TextUtils.isEmpty(sinceId)) {
                where.eq("show", true);
            } else {
                where.and(where.eq("show", true), where.gt("id", sinceId));
            }
            return qb.countOf();
        }, 0L);
        return count.intValue();
    }
}
