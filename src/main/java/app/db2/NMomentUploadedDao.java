/*
 * Records which local media paths were already uploaded as moments, per user and baby, as
 * NMomentUploaded rows in the database behind MomentUploadedDb. Paths are matched both as given
 * and in their StringFormatUtils.md5 form, so rows stored either way are found. Some lookups run
 * as DbAction subclasses through execute, and others query the DAO directly. Some methods open and
 * close their own helper, while saveMoment and saveAll write on a helper the caller passes in.
 * Most failures are swallowed and turned into null, false or an empty result.
 */
package app.db2;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentUploaded;

import dialog.ToastHelper;
import app.offlinecache.MomentUploadedDb;

import java.util.ArrayList;
import java.sql.SQLException;
import java.util.List;

public class NMomentUploadedDao extends BaseDao<NMomentUploaded> {

    public static NMomentUploadedDao getInstance() {
        return Holder.getInstance();
    }

    public abstract static class Holder {
        public static final NMomentUploadedDao INSTANCE = new NMomentUploadedDao();

        public static NMomentUploadedDao getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns every row, or null rather than an empty list on any Throwable. The helper is left
     * open.
     */
    public List<NMomentUploaded> getAllUploaded() {
        try {
            return getHelper().getDao().queryForAll();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Builds a probe from the arguments (baby_id only when it is non-null) and returns the baby
     * ids of every row for this user whose path equals path, path1 or the md5 form of either. The
     * ids are joined by commas and the trailing comma is cut, so rows for babies 3, 7 and 3 give
     * "3,7,3". No match gives an empty string. size and baby_id are set on the probe, but
     * UploadedByPathQuery does not read them.
     */
    public String getBabyIdsForUploaded(Long baby_id, long user_id, String path, String path1, long size) {
        NMomentUploaded uploaded = new NMomentUploaded();
        if (baby_id != null) {
            uploaded.baby_id = baby_id;
        }
        uploaded.user_id = user_id;
        uploaded.path = path;
        uploaded.path1 = path1;
        uploaded.size = size;
        List<NMomentUploaded> list = execute(null, new UploadedByPathQuery(uploaded));
        String babyids = "";
        if (list != null && !list.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (NMomentUploaded d : list) {
                if (d != null) {
                    ids.append(d.baby_id).append(",");
                }
            }
            if (!list.isEmpty()) {
                babyids = ids.substring(0, ids.toString().length() - 1);
            }
        }
        return babyids;
    }

    /**
     * Rows for the same user and baby whose path matches uploaded.path or its md5 form, or path1
     * or its md5 form when path1 is non-empty.
     */
    public List<NMomentUploaded> findUploaded(NMomentUploaded uploaded) {
        return execute(null, new UploadedMatchQuery(uploaded));
    }

    /**
     * Only rows whose id contains a hyphen are deleted. Others are left as they are. Exceptions are swallowed.
     */
    public final void deleteUploaded(NMomentUploaded uploaded) {
        // Only rows returned by findUploaded are candidates, so user, baby and path must all match
        // before the hyphen test applies.
        List<NMomentUploaded> uploadedList = findUploaded(uploaded);
        if (uploadedList != null) {
            MomentUploadedDb helper = null;
            try {
                helper = getHelper();
                for (NMomentUploaded ul : uploadedList) {
                    if (StringFormatUtils.containsHyphen(ul.id)) {
                        ((Dao) getDao(helper)).deleteById(ul.id);
                    }
                }
            } catch (Exception e) {
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
        }
    }

    @Override
    public MomentUploadedDb getHelper() {
        return MomentUploadedDb.getInstance();
    }

    @Override
    public Dao<NMomentUploaded, List<NMomentUploaded>> getDao(OrmLiteSqliteOpenHelper helper) {
        return ((MomentUploadedDb) helper).getDao();
    }

    /**
     * Builds the row from the moment and writes it with createInConnection on the caller's helper,
     * which stays open. An empty path returns false. A path that does not start with "content" or
     * "/" only raises a debug toast and is still saved. The id must also be non-empty for the row
     * to be written.
     */
    public boolean saveMoment(MomentUploadedDb helper, NMoment moment) {
        NMomentUploaded uploaded = new NMomentUploaded(moment);
        if (TextUtils.isEmpty(uploaded.path)) {
            return false;
        }
        if (!uploaded.path.startsWith("content") && !uploaded.path.startsWith("/")) {
            ToastHelper.debugToast("出bug了 赶紧联系Rowan：" + uploaded.path);
        }
        if (!TextUtils.isEmpty(uploaded.id) && !TextUtils.isEmpty(uploaded.path)) {
            createInConnection(helper, uploaded);
            return true;
        }
        return false;
    }

    /**
     * Like saveMoment, but the path is passed separately and create opens its own connection.
     * After the insert, deleteUploaded removes rows with the same path, user and baby whose id
     * contains a hyphen, and that includes the new row itself when its id has one.
     */
    public boolean saveMomentWithPath(String filePath, NMoment moment) {
        NMomentUploaded uploaded = new NMomentUploaded(filePath, moment);
        if (TextUtils.isEmpty(uploaded.path)) {
            return false;
        }
        if (!uploaded.path.startsWith("content") && !uploaded.path.startsWith("/")) {
            ToastHelper.debugToast("出bug了 赶紧联系Rowan：" + uploaded.path);
        }
        if (!TextUtils.isEmpty(uploaded.id) && !TextUtils.isEmpty(uploaded.path)) {
            create(uploaded);
            deleteUploaded(uploaded);
            return true;
        }
        return false;
    }

    /**
     * Returns true whenever createAllInConnection returns, so the result does not reflect how many
     * rows were written.
     */
    public boolean saveAll(MomentUploadedDb helper, List<NMomentUploaded> momentDB) {
        createAllInConnection(helper, momentDB);
        return true;
    }

    /**
     * Deletes rows whose path is the given path or its md5 form. A positive baby_id limits this to
     * that baby, while 0 or below deletes matches for every baby. Errors are swallowed.
     */
    public void deleteByBabyAndPath(long baby_id, String path) {
        MomentUploadedDb helper = null;
        try {
            helper = getHelper();
            Dao<NMomentUploaded, List<NMomentUploaded>> dao = getDao(helper);
            Where<NMomentUploaded, List<NMomentUploaded>> where = dao.queryBuilder().where().eq("path", path).or().eq("path", StringFormatUtils.md5(path));
            // ORMLite groups chained operators left to right, so this adds up to (path OR md5
            // path) AND baby_id.
            if (baby_id > 0) {
                where.and().eq("baby_id", baby_id);
            }
            dao.delete(where.query());
        } catch (Exception e) {
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Counts rows for this baby with exactly this path, and unlike the other lookups it does not
     * try the md5 form. Any Throwable gives false, and the helper is left open.
     */
    public boolean existsUploaded(long babyId, String path) {
        try {
            MomentUploadedDb helper = getHelper();
            Dao<NMomentUploaded, List<NMomentUploaded>> dao = getDao(helper);
            QueryBuilder<NMomentUploaded, List<NMomentUploaded>> qb = dao.queryBuilder();
            qb.where().eq("baby_id", babyId).and().eq("path", path);
            return qb.countOf() > 0;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * All rows that have a non-null path. The result is an empty list when there are none or the
     * query throws.
     */
    public List<NMomentUploaded> getAllPaths() {
        List<NMomentUploaded> paths = null;
        MomentUploadedDb helper = null;
        try {
            helper = getHelper();
            Dao<NMomentUploaded, List<NMomentUploaded>> dao = getDao(helper);
            QueryBuilder<NMomentUploaded, List<NMomentUploaded>> qb = dao.queryBuilder();
            paths = qb.where().isNotNull("path").query();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return paths == null ? new ArrayList<NMomentUploaded>() : paths;
    }

    /**
     * Ids below 1 mean no baby filter, so 0 returns the same result as getAllPaths().
     */
    public List<NMomentUploaded> getPathsByBabyId(long babyId) {
        if (babyId < 1) {
            return getAllPaths();
        }
        List<NMomentUploaded> paths = null;
        MomentUploadedDb helper = null;
        try {
            helper = getHelper();
            Dao<NMomentUploaded, List<NMomentUploaded>> dao = getDao(helper);
            QueryBuilder<NMomentUploaded, List<NMomentUploaded>> qb = dao.queryBuilder();
            paths = qb.where().isNotNull("path").and().eq("baby_id", babyId).query();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return paths == null ? new ArrayList<NMomentUploaded>() : paths;
    }

    /**
     * Path of the first row with this id, or null.
     */
    public String findPathById(String id) {
        return execute(null, new PathByIdQuery(id));
    }

    /**
     * Query behind getBabyIdsForUploaded. The probe passed to super is read back as value.
     */
    public class UploadedByPathQuery extends DbAction<NMomentUploaded, List<NMomentUploaded>> {

        public UploadedByPathQuery(NMomentUploaded m) {
            super(m);
        }

        @Override
        public List<NMomentUploaded> call(Object helper) throws SQLException {
            return queryByUser((MomentUploadedDb) helper);
        }

        public List<NMomentUploaded> queryByUser(MomentUploadedDb helper) throws SQLException {
            QueryBuilder<NMomentUploaded, List<NMomentUploaded>> qb = getDao(helper).queryBuilder();
            // ORMLite groups this chain left to right: (path OR md5 path OR path1 OR md5 path1)
            // AND user_id.
            qb.where()
                    .eq("path", value.path)
                    .or().eq("path", StringFormatUtils.md5(value.path))
                    .or().eq("path", value.path1)
                    .or().eq("path", StringFormatUtils.md5(value.path1))
                    .and().eq("user_id", value.user_id);
            return getDao(helper).query(qb.prepare());
        }
    }

    public class UploadedMatchQuery extends DbAction<NMomentUploaded, List<NMomentUploaded>> {

        public UploadedMatchQuery(NMomentUploaded m) {
            super(m);
        }

        @Override
        public List<NMomentUploaded> call(Object helper) throws SQLException {
            return queryMatch((MomentUploadedDb) helper);
        }

        public List<NMomentUploaded> queryMatch(MomentUploadedDb helper) throws SQLException {
            QueryBuilder<NMomentUploaded, List<NMomentUploaded>> qb = getDao(helper).queryBuilder();
            Where<NMomentUploaded, List<NMomentUploaded>> where = qb.where()
                    .eq("path", value.path).or().eq("path", StringFormatUtils.md5(value.path));
            // path1 and its md5 form join the OR group only when path1 is non-empty.
            if (!TextUtils.isEmpty(value.path1)) {
                where.or().eq("path", value.path1).or().eq("path", StringFormatUtils.md5(value.path1));
            }
            where.eq("baby_id", value.baby_id)
                    .and().eq("user_id", value.user_id);
            where.and(where, where);
            // The bare eq on baby_id starts a second clause, which and() joins with user_id.
            // where.and(where, where) then pops the two pending clauses and ANDs them, giving
            // (path group) AND (baby_id AND user_id).
            return getDao(helper).query(qb.prepare());
        }
    }

    public class PathByIdQuery extends DbAction<String, String> {

        public PathByIdQuery(String idp) {
            super(idp);
        }

        @Override
        public String call(Object momentUploadedDb) throws SQLException {
            return queryPath((MomentUploadedDb) momentUploadedDb);
        }

        /**
         * Returns the path of the first row whose id equals the probe string, or null when none
         * matches.
         */
        public String queryPath(MomentUploadedDb helper) throws SQLException {
            QueryBuilder<NMomentUploaded, List<NMomentUploaded>> qb = getDao(helper).queryBuilder();
            qb.where().eq("id", value);
            List<NMomentUploaded> list = getDao(helper).query(qb.prepare());
            if (list != null && list.size() > 0) {
                return list.get(0).path;
            }
            return null;
        }
    }
}
