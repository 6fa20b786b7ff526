/*
 * Reads and updates notification rows through the notification Dao of NotificationHelperOrm. Most
 * public methods wrap a query in an inner decorator object and pass it to the inherited
 * operationDB, which runs it against a helper. The two friend-circle queries instead call getOrm
 * and getDao directly, catch any exception themselves and return null on failure. Queries filter
 * on the mark, show, circle and read columns and sort by time, newest first. The holder class
 * creates the single shared instance on first use of getInstance.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.db.NotificationHelperOrm;
import com.seltanex.soltefen.server.model.NotificationV2Model;

import java.util.List;
import java.util.Objects;

public class NotificationV2DBA extends BaseDBA<NotificationV2Model, String, NotificationHelperOrm> {
    private static final class HolderClass {
        private static final NotificationV2DBA INSTANCE = new NotificationV2DBA();
    }

    public static NotificationV2DBA getInstance() {
        return HolderClass.INSTANCE;
    }



    public List<NotificationV2Model> getAllNotification() {
        return (List<NotificationV2Model>) operationDB(null, new GetAllNotificationDecorator());
    }

    public List<NotificationV2Model> getAllMessage() {
        return (List<NotificationV2Model>) operationDB(null, new GetAllMessageDecorator());
    }

    public List<NotificationV2Model> getUnreadMessageInFriendCircle() {
        List<NotificationV2Model> result = null;
        try {
            NotificationHelperOrm mOrmHelper = getOrm();
            // orderBy("time", false) sorts descending, so the newest row comes first in the list.
            QueryBuilder<NotificationV2Model, String> qb = getDao(mOrmHelper).queryBuilder().orderBy("time", false);
            Where<NotificationV2Model, String> where = qb.where();
            where.and(where.eq("mark", "social"), where.eq("show", true),where.eq("circle", true),where.eq("read", false));
            result = getDao(mOrmHelper).query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the same filter as the unread query but drops the read condition, so both read and
     * unread friend-circle rows come back.
     */
    public List<NotificationV2Model> getAllFriendCircleMessage() {
        List<NotificationV2Model> result = null;
        try {
            NotificationHelperOrm mOrmHelper = getOrm();
            QueryBuilder<NotificationV2Model, String> qb = getDao(mOrmHelper).queryBuilder().orderBy("time", false);
            Where<NotificationV2Model, String> where = qb.where();
            where.and(where.eq("mark", "social"), where.eq("show", true),where.eq("circle", true));
            result = getDao(mOrmHelper).query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs through operationDB with a decorator that limits the query to one row, so only the
     * newest matching notification is loaded.
     */
    public NotificationV2Model getLastNotification() {
        return (NotificationV2Model) operationDB(null, new GetLastNotificationDecorator());
    }

    public NotificationV2Model getLastMessage() {
        return (NotificationV2Model) operationDB(null, new GetLastMessageDecorator());
    }

    public Long getAllNotificationCount() {
        Long result = (Long) operationDB(null, new GetAllNotificationCountDecorator());
        // A null from operationDB becomes 0, so callers can unbox the count without a null check.
        return result == null ? 0 : result;
    }

    public Long getAllMessageCount() {
        Long result = (Long) operationDB(null, new GetAllMessageCountDecorator());
        return result == null ? 0 : result;
    }

    @Override
    public List<NotificationV2Model> getAllData() {
        // Overrides the base listing to return only shown rows outside the friend circle, with any
        // mark value, newest first.
        return (List<NotificationV2Model>) operationDB(null, new GetAllDataDecorator());
    }

    public void deleteAllNotification() {
        operationDB(null, new DeleteAllNotificationDecorator());
    }

    public void deleteAllMessage() {
        operationDB(null, new DeleteAllMessageDecorator());
    }

    /**
     * Hands the id to the decorator, which looks the row up and sets its read flag.
     */
    public void setNotificationRead(String _id) {
        operationDB(null, new NotificationReadDecorator(_id));
    }


    /**
     * decorator
     ****************************************************************************************/
    class GetAllDataDecorator extends BaseDBADecorator<Objects, NotificationHelperOrm, List<NotificationV2Model>> {
        /**
         * Any mark passes here, unlike the other list decorators, which also require a social
         * mark.
         */
        @Override
        public List<NotificationV2Model> run(NotificationHelperOrm ormHelper) throws Exception {
            QueryBuilder<NotificationV2Model, String> qb = getDao(ormHelper).queryBuilder().orderBy("time", false);
            Where<NotificationV2Model, String> where = qb.where();
            where.and(where.eq("show", true),where.eq("circle",false));
            return getDao(ormHelper).query(qb.prepare());
        }
    }

    /**
     * Selects shown social rows outside the friend circle, newest first; GetAllMessageDecorator
     * builds the same filter.
     */
    class GetAllNotificationDecorator extends BaseDBADecorator<Objects, NotificationHelperOrm, List<NotificationV2Model>> {
        @Override
        public List<NotificationV2Model> run(NotificationHelperOrm ormHelper) throws Exception {
            QueryBuilder<NotificationV2Model, String> qb = getDao(ormHelper).queryBuilder().orderBy("time", false);
            Where<NotificationV2Model, String> where = qb.where();
            where.and(where.eq("mark", "social"), where.eq("show", true),where.eq("circle", false));
            return getDao(ormHelper).query(qb.prepare());
        }
    }

    class GetAllMessageDecorator extends BaseDBADecorator<Object, NotificationHelperOrm, List<NotificationV2Model>> {
        @Override
        public List<NotificationV2Model> run(NotificationHelperOrm ormHelper) throws Exception {
            QueryBuilder<NotificationV2Model, String> qb = getDao(ormHelper).queryBuilder().orderBy("time", false);
            Where<NotificationV2Model, String> where = qb.where();
            where.and(where.eq("mark", "social"), where.eq("show", true),where.eq("circle", false));
            return getDao(ormHelper).query(qb.prepare());
        }
    }

    /**
     * With limit(1) and descending time, only the newest matching row is fetched.
     */
    class GetLastNotificationDecorator extends BaseDBADecorator<Object, NotificationHelperOrm, NotificationV2Model> {
        @Override
        public NotificationV2Model run(NotificationHelperOrm ormHelper) throws Exception {
            QueryBuilder<NotificationV2Model, String> qb = getDao(ormHelper).queryBuilder().orderBy("time", false).limit(1l);
            Where<NotificationV2Model, String> where = qb.where();
            where.and(where.eq("mark", "social"), where.eq("show", true),where.eq("circle", false));
            List<NotificationV2Model> list = getDao(ormHelper).query(qb.prepare());
            // An empty or null result yields null, so callers must check before using the model.
            return list != null && list.size() > 0 ? list.get(0) : null;
        }
    }

    class GetLastMessageDecorator extends BaseDBADecorator<Object, NotificationHelperOrm, NotificationV2Model> {
        @Override
        public NotificationV2Model run(NotificationHelperOrm ormHelper) throws Exception {
            QueryBuilder<NotificationV2Model, String> qb = getDao(ormHelper).queryBuilder().orderBy("time", false).limit(1l);
            Where<NotificationV2Model, String> where = qb.where();
            where.and(where.eq("mark", "social"), where.eq("show", true),where.eq("circle", false));
            List<NotificationV2Model> list = getDao(ormHelper).query(qb.prepare());
            return list != null && list.size() > 0 ? list.get(0) : null;
        }
    }

    /**
     * countOf runs a COUNT over the same filter as the notification list without loading any rows.
     */
    class GetAllNotificationCountDecorator extends BaseDBADecorator<Object, NotificationHelperOrm, Long> {
        @Override
        public Long run(NotificationHelperOrm ormHelper) throws Exception {
            QueryBuilder<NotificationV2Model, String> qb = getDao(ormHelper).queryBuilder();
            Where<NotificationV2Model, String> where = qb.where();
            where.and(where.eq("mark", "social"), where.eq("show", true),where.eq("circle", false));
            // For example, three shown social rows outside the circle and one inside it give a
            // count of 3.
            return qb.countOf();
        }
    }

    class GetAllMessageCountDecorator extends BaseDBADecorator<Object, NotificationHelperOrm, Long> {
        @Override
        public Long run(NotificationHelperOrm ormHelper) throws Exception {
            QueryBuilder<NotificationV2Model, String> qb = getDao(ormHelper).queryBuilder();
            Where<NotificationV2Model, String> where = qb.where();
            where.and(where.eq("mark", "social"), where.eq("show", true),where.eq("circle", false));
            return qb.countOf();
        }
    }

    /**
     * Deletes by first loading the matching rows through getAllNotification, which makes its own
     * operationDB call, then passing that list to Dao.delete.
     */
    class DeleteAllNotificationDecorator extends BaseDBADecorator<Object, NotificationHelperOrm,Object> {
        @Override
        public Object run(NotificationHelperOrm ormHelper) throws Exception {
            getDao(ormHelper).delete(getAllNotification());
            return null;
        }
    }

    /**
     * Removes the rows returned by getAllMessage, that is, shown social rows outside the friend
     * circle.
     */
    class DeleteAllMessageDecorator extends BaseDBADecorator<Object, NotificationHelperOrm,Object> {
        @Override
        public Object run(NotificationHelperOrm ormHelper) throws Exception {
            getDao(ormHelper).delete(getAllMessage());
            return null;
        }
    }

    /**
     * Carries the notification id as its data, which run reads back as mData.
     */
    class NotificationReadDecorator extends BaseDBADecorator<String, NotificationHelperOrm,Object> {
        public NotificationReadDecorator(String data) {
            super(data);
        }

        @Override
        public Object run(NotificationHelperOrm ormHelper) throws Exception {
            // getData fetches the row for this id; an unknown id leaves the table unchanged.
            NotificationV2Model model = getData(mData);
            if (model != null)
            {
                model.read = true;
                getDao(ormHelper).update(model);
            }
            return null;
        }
    }

    /**
     * Supplies the helper that the direct friend-circle queries use; its Dao is reached through
     * getDao.
     */
    @Override
    public NotificationHelperOrm getOrm() {
        return NotificationHelperOrm.getHelper();
    }

    /**
     * Returns the notification Dao of the given helper; every query in this class goes through it.
     */
    @Override
    public Dao<NotificationV2Model, String> getDao(NotificationHelperOrm ormHelper) {
        return ormHelper.getNotificationDAO();
    }
}
