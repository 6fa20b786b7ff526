/*
 * Reads, prunes, updates and deletes NotificationV2Model rows in the database supplied by
 * NotificationDb, as a singleton built on BaseDBA. Most reads and bulk deletes hand a small inner
 * decorator to the inherited operationDB, and each decorator's run does its ORMLite work on the
 * helper it is given. The other methods open the helper through getOrm, run their query directly,
 * and print and swallow any exception. Most queries keep only rows with show true, split rows by
 * the circle flag, and order them newest first by time. Fetching the notification list also trims
 * the table, so getAllNotification and deleteAllNotification both change stored data.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.seltanex.soltefen.db.dba.BaseDBADecorator;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import app.offlinecache.NotificationDb;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The type arguments bind BaseDBA to NotificationV2Model rows keyed by String ids, opened through
 * NotificationDb.
 */
public class NotificationV2DBA extends BaseDBA<NotificationV2Model, String, NotificationDb> {

    /**
     * The instance lives in HolderClass, which the JVM initialises once, on first use, under its
     * class-initialisation lock.
     */
    public static NotificationV2DBA getInstance() {
        return HolderClass.INSTANCE;
    }

    @Override
    public NotificationDb getOrm() {
        return NotificationDb.getInstance(); // NotificationCache.db has one helper, the fullest (version 18)
    }

    @Override
    public Dao<NotificationV2Model, String> getDao(NotificationDb notificationHelperOrm) {
        return notificationHelperOrm.getDao();
    }

    @Override
    public List<NotificationV2Model> getAllData() {
        // Takes every row with show true, whether friend-circle or not, newest first.
        return operationDB(null, new GetAllDataDecorator());
    }

    public List<NotificationV2Model> getAllNotification() {
        // GetAllNotificationDecorator trims the whole table before it returns the shown non-circle
        // rows, so a read here also deletes data.
        return operationDB(null, new GetAllNotificationDecorator());
    }

    public List<NotificationV2Model> getAllMessage() {
        // Returns the same rows as getAllNotification (show true, circle false, newest first), but
        // without the pruning step.
        return operationDB(null, new GetAllMessageDecorator());
    }

    /**
     * Returns the shown friend-circle rows not yet read, newest first, or null rather than an
     * empty list if opening the helper or the query throws.
     */
    public List<NotificationV2Model> getUnreadMessageInFriendCircle() {
        NotificationDb orm = null;
        List<NotificationV2Model> list = null;
        try {
            orm = getOrm();
            QueryBuilder<NotificationV2Model, String> queryBuilder = getDao(orm).queryBuilder().orderBy("time", false);
            Where where = queryBuilder.where();
            where.and(where.eq("show", true), where.eq("circle", true), where.eq("read", false));
            list = getDao(orm).query(queryBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Works like getUnreadMessageInFriendCircle but without the read filter: all shown
     * friend-circle rows, newest first, or null on failure.
     */
    public List<NotificationV2Model> getAllFriendCircleMessage() {
        NotificationDb orm = null;
        List<NotificationV2Model> list = null;
        try {
            orm = getOrm();
            QueryBuilder<NotificationV2Model, String> queryBuilder = getDao(orm).queryBuilder().orderBy("time", false);
            Where where = queryBuilder.where();
            where.and(where.eq("show", true), where.eq("circle", true));
            list = getDao(orm).query(queryBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public NotificationV2Model getLastNotification() {
        // Returns the newest shown non-circle row, or null when there is none.
        return operationDB(null, new GetLastNotificationDecorator());
    }

    public NotificationV2Model getLastMessage() {
        // GetLastMessageDecorator runs the same query as GetLastNotificationDecorator, so both
        // methods return the same row.
        return operationDB(null, new GetLastMessageDecorator());
    }

    public Long getAllNotificationCount() {
        Long count = operationDB(null, new GetAllNotificationCountDecorator());
        // A null result from operationDB becomes 0; the conditional unboxes count only on the
        // non-null branch, so a null cannot throw here.
        return count == null ? 0 : count;
    }

    public Long getAllMessageCount() {
        Long count = operationDB(null, new GetAllMessageCountDecorator());
        // Counts with the same filter as getAllNotificationCount (show true, circle false), and
        // neither count prunes the table.
        return count == null ? 0 : count;
    }

    public void deleteAllNotification() {
        // Deletes the rows that getAllNotification returns, after its pruning has already removed
        // old and surplus rows.
        operationDB(null, new DeleteAllNotificationDecorator());
    }

    public void deleteAllMessage() {
        operationDB(null, new DeleteAllMessageDecorator());
    }

    public void setNotificationRead(String notificationId) {
        // Marks one row read; an id with no row leaves the table unchanged.
        operationDB(null, new NotificationReadDecorator(notificationId));
    }

    public List<NotificationV2Model> getNotificationByFeedId(String feedId){
        // A null or empty id returns an empty list without touching the database, which also keeps
        // the LIKE pattern from becoming "%%" and matching every userFeedIdStr.
        if (TextUtils.isEmpty(feedId)) {
            return new ArrayList<>();
        }

        NotificationDb notificationHelperOrm = null;
        try {
            notificationHelperOrm = getOrm();
            QueryBuilder<NotificationV2Model, String> queryBuilder = getDao(notificationHelperOrm).queryBuilder();
            Where<NotificationV2Model, String> where = queryBuilder.where();
            where.eq("event_id", feedId).or().like("userFeedIdStr", "%" + feedId + "%");
            List<NotificationV2Model> list = queryBuilder.query();
            // When nothing matches, and on any exception, the method returns a fresh empty list,
            // so callers never get null from it.
            if (list != null && !list.isEmpty()) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (notificationHelperOrm != null) {
                notificationHelperOrm.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns the first row whose id equals the argument, or null when none matches or the query
     * throws; once the helper is opened, it is closed on every path.
     */
    public NotificationV2Model getNotificationById(String id) {
        NotificationDb notificationHelperOrm = null;
        NotificationV2Model notification = null;
        try {
            notificationHelperOrm = getOrm();
            QueryBuilder<NotificationV2Model, String> queryBuilder = getDao(notificationHelperOrm).queryBuilder();
            Where<NotificationV2Model, String> where = queryBuilder.where();
            where.eq("id", id);
            List<NotificationV2Model> list = queryBuilder.query();
            if (list != null && !list.isEmpty()) {
                notification = list.get(0);
                return notification;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (notificationHelperOrm != null) {
                notificationHelperOrm.close();
            }
        }
        return null;
    }

    public void updateNotification(NotificationV2Model model) {
        NotificationDb orm = null;
        try {
            orm = getOrm();
            // A null model throws here and, like any failure in init or update, is only printed,
            // so callers get no sign that nothing was written.
            model.init();
            getDao(orm).update(model);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (orm != null) {
                orm.close();
            }
        }
    }

    /**
     * Deletes every row whose open_url contains "source_id=<fid>", ended by "&" or the end of the
     * url, and returns the deleted rows. If either the query or the delete throws, an empty list
     * is returned.
     */
    public List<NotificationV2Model> deleteNotification(String fid) {
        NotificationDb orm = null;
        List<NotificationV2Model> list = null;
        try {
            orm = getOrm();
            // Example with fid "12": "x?source_id=12&y=1" matches the first pattern and
            // "x?source_id=12" matches the second, while "x?source_id=123" matches neither.
            list = getDao(orm).queryBuilder().where().like("open_url", "%source_id=" + fid + "&%")
                    .or().like("open_url", "%source_id=" + fid).query();
            // This deletes exactly the rows just queried, so the returned list holds objects that
            // are already gone from the table.
            getDao(orm).delete(list);
        }
        catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        finally {
            if (orm != null) {
                // finally also runs after the catch block's return, so the helper is closed on
                // every path.
                orm.close();
            }
        }

        return list;
    }

    public void deleteNotificationById(String id) {
        NotificationDb orm = null;
        try {
            orm = getOrm();
            // deleteById with an id that has no row deletes nothing, and the exception is
            // swallowed the same way.
            getDao(orm).deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (orm != null) {
                orm.close();
            }
        }
    }

    private static final class HolderClass {
        private static final NotificationV2DBA INSTANCE = new NotificationV2DBA();
    }
     
    class GetAllDataDecorator extends BaseDBADecorator<Objects, NotificationDb, List<NotificationV2Model>> {

        @Override
        public List<NotificationV2Model> run(NotificationDb notificationHelperOrm) throws Exception {
            QueryBuilder<NotificationV2Model, String> queryBuilder = getDao(notificationHelperOrm).queryBuilder().orderBy("time", false);
            queryBuilder.where().eq("show", true);
            return getDao(notificationHelperOrm).query(queryBuilder.prepare());
        }
    }

    class GetAllNotificationDecorator extends BaseDBADecorator<Objects, NotificationDb, List<NotificationV2Model>> {

        @Override
        public List<NotificationV2Model> run(NotificationDb notificationHelperOrm) throws Exception {
            QueryBuilder<NotificationV2Model, String> queryBuilder = getDao(notificationHelperOrm).queryBuilder().orderBy("time", false);
            Where where = queryBuilder.where();
            where.and(where.eq("show", true), where.eq("circle", false));
            // Prune the table: keep only the newest 300 rows and drop rows older than a week
            long time = (System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7) / 1000l;
            // The trigger counts only the shown non-circle rows that queryBuilder matches, but the
            // delete ranks all rows by time; e.g. with 320 such rows among 450 in total, the 150
            // oldest of all 450 are removed, while with only 250 such rows nothing is trimmed.
            if (queryBuilder.countOf() > 300) {
                String sql = "delete from NotificationV2Model where id in (select id from NotificationV2Model order by time desc limit (select count(id) from NotificationV2Model) offset 300)";
                getDao(notificationHelperOrm).executeRawNoArgs(sql);
            }
            // 1000*60*60*24*7 = 604,800,000 ms still fits in an int, and dividing by 1000 gives
            // the cutoff in epoch seconds, so time is compared as seconds. This delete runs on
            // every call, after the row-count trim.
            getDao(notificationHelperOrm).executeRawNoArgs("delete from NotificationV2Model where time<" + time);

            // The query runs after both deletes, so the returned list never holds rows that were
            // just removed.
            return getDao(notificationHelperOrm).query(queryBuilder.prepare());
        }
    }

    class GetAllMessageDecorator extends BaseDBADecorator<Object, NotificationDb, List<NotificationV2Model>> {

        @Override
        public List<NotificationV2Model> run(NotificationDb notificationHelperOrm) throws Exception {
            QueryBuilder<NotificationV2Model, String> queryBuilder = getDao(notificationHelperOrm).queryBuilder().orderBy("time", false);
            Where where = queryBuilder.where();
            where.and(where.eq("show", true), where.eq("circle", false));
            return getDao(notificationHelperOrm).query(queryBuilder.prepare());
        }
    }

    class GetLastNotificationDecorator extends BaseDBADecorator<Object, NotificationDb, NotificationV2Model> {

        @Override
        public NotificationV2Model run(NotificationDb notificationHelperOrm) throws Exception {
            QueryBuilder<NotificationV2Model, String> queryBuilder = getDao(notificationHelperOrm).queryBuilder()
                    .orderBy("time", false).limit(1L);
            Where where = queryBuilder.where();
            where.and(where.eq("show", true), where.eq("circle", false));
            List<NotificationV2Model> list = getDao(notificationHelperOrm).query(queryBuilder.prepare());
            // limit(1) leaves at most one row, and an empty result gives null.
            return list != null && list.size() > 0 ? list.get(0) : null;
        }
    }

    class GetLastMessageDecorator extends BaseDBADecorator<Object, NotificationDb, NotificationV2Model> {

        @Override
        public NotificationV2Model run(NotificationDb notificationHelperOrm) throws Exception {
            QueryBuilder<NotificationV2Model, String> queryBuilder = getDao(notificationHelperOrm).queryBuilder()
                    .orderBy("time", false).limit(1L);
            Where where = queryBuilder.where();
            where.and(where.eq("show", true), where.eq("circle", false));
            List<NotificationV2Model> list = getDao(notificationHelperOrm).query(queryBuilder.prepare());
            return list != null && list.size() > 0 ? list.get(0) : null;
        }
    }

    class GetAllNotificationCountDecorator extends BaseDBADecorator<Object, NotificationDb, Long> {

        @Override
        public Long run(NotificationDb dao) throws Exception {
            QueryBuilder<NotificationV2Model, String> queryBuilder = getDao(dao).queryBuilder();
            Where where = queryBuilder.where();
            where.and(where.eq("show", true), where.eq("circle", false));
            return queryBuilder.countOf();
        }
    }

    class GetAllMessageCountDecorator extends BaseDBADecorator<Object, NotificationDb, Long> {

        @Override
        public Long run(NotificationDb dao) throws Exception {
            QueryBuilder<NotificationV2Model, String> queryBuilder = getDao(dao).queryBuilder();
            Where where = queryBuilder.where();
            where.and(where.eq("show", true), where.eq("circle", false));
            return queryBuilder.countOf();
        }
    }

    class DeleteAllNotificationDecorator extends BaseDBADecorator<Object, NotificationDb, Object> {

        @Override
        public Object run(NotificationDb notificationHelperOrm) throws Exception {
            // getAllNotification re-enters operationDB from inside this run, so its pruning
            // deletes run before the remaining shown non-circle rows are removed here.
            getDao(notificationHelperOrm).delete(getAllNotification());
            return null;
        }
    }

    class DeleteAllMessageDecorator extends BaseDBADecorator<Object, NotificationDb, Object> {

        @Override
        public Object run(NotificationDb notificationHelperOrm) throws Exception {
            // Only shown non-circle rows are removed; friend-circle and hidden rows stay.
            getDao(notificationHelperOrm).delete(getAllMessage());
            return null;
        }
    }

    class NotificationReadDecorator extends BaseDBADecorator<String, NotificationDb, Object> {

        public NotificationReadDecorator(String notificationId) {
            super(notificationId);
        }

        @Override
        public Object run(NotificationDb notificationHelperOrm) throws Exception {
            // mData is the id given to the constructor, and getData looks the row up through
            // BaseDBA, so a missing row makes this call do nothing.
            NotificationV2Model model = getData(mData);
            if (model != null) {
                // Only the read flag changes, but update writes the whole model back by its id.
                model.read = true;
                getDao(notificationHelperOrm).update(model);
            }
            return null;
        }
    }
}
