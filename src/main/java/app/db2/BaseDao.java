/*
 * Runs single-table database operations, each wrapped as a DbAction and passed to execute. execute
 * picks a connection, runs the action, and closes the connection only if execute opened it.
 * Subclasses supply getHelper as the fallback connection and getDao to map a connection to the
 * table's Dao; the inner actions reach getDao through the enclosing instance. Most operations have
 * a form taking a caller's connection and a form passing null, which opens and closes one per
 * call. Failures are printed and become null or zero rather than exceptions.
 */
package app.db2;

import android.util.Log;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public abstract class BaseDao<T> {
    /**
     * Built with the no-argument DbAction constructor, so value stays null; returns every row of
     * the table.
     */
    public class QueryAllAction extends DbAction {
        @Override
        public Object call(Object c) throws SQLException {
            return run((OrmLiteSqliteOpenHelper) c);
        }

        public List<T> run(OrmLiteSqliteOpenHelper c) throws SQLException {
            return getDao(c).queryForAll();
        }
    }

    public class QueryByIdAction extends DbAction {
        public QueryByIdAction(Object value) {
            super(value);
        }

        @Override
        public Object call(Object c) throws SQLException {
            return run((OrmLiteSqliteOpenHelper) c);
        }

        public Object run(OrmLiteSqliteOpenHelper c) throws SQLException {
            return getDao(c).queryForId(super.value);
        }
    }

    public class UpdateAction extends DbAction {
        public UpdateAction(Object value) {
            super(value);
        }

        @Override
        public Object call(Object c) throws SQLException {
            return run((OrmLiteSqliteOpenHelper) c);
        }

        public Object run(OrmLiteSqliteOpenHelper c) throws SQLException {
            getDao(c).update(super.value);
            return null;
        }
    }

    /**
     * Uses createOrUpdate, so create and createInConnection also overwrite a row whose id already
     * exists.
     */
    public class CreateAction extends DbAction {
        public CreateAction(Object value) {
            super(value);
        }

        @Override
        public Object call(Object c) throws SQLException {
            return run((OrmLiteSqliteOpenHelper) c);
        }

        public Object run(OrmLiteSqliteOpenHelper c) throws SQLException {
            getDao(c).createOrUpdate(super.value);
            return null;
        }
    }

    /**
     * value is placed into the SQL text as the table name; the result is the affected row count
     * from executeRaw.
     */
    public class DeleteAllAction extends DbAction {
        public DeleteAllAction(Object value) {
            super(value);
        }

        @Override
        public Object call(Object c) throws SQLException {
            return run((OrmLiteSqliteOpenHelper) c);
        }

        public Object run(OrmLiteSqliteOpenHelper c) throws SQLException {
            return getDao(c).executeRaw("DELETE FROM " + super.value + ";");
        }
    }

    /*
     * Abstract methods.
     */
    public abstract OrmLiteSqliteOpenHelper getHelper();

    public abstract Dao getDao(OrmLiteSqliteOpenHelper c);

    public final OrmLiteSqliteOpenHelper resolveConnection(OrmLiteSqliteOpenHelper c) {
        if (c == null) {
            return getHelper();
        }
        return c;
    }

    /**
     * Closes only when c was null, meaning the helper was obtained by resolveConnection; a
     * caller-supplied connection stays open for its owner.
     */
    public final void releaseConnection(OrmLiteSqliteOpenHelper c, OrmLiteSqliteOpenHelper aqcuiredConnection) {
        if (c == null && aqcuiredConnection != null) {
            aqcuiredConnection.close();
        }
    }

    /**
     * Any Throwable from getting the connection or from call is printed and swallowed, so a null
     * result can mean a failure or a null answer from the action.
     */
    public <R> R execute(OrmLiteSqliteOpenHelper c, DbAction<?, R> action) {
        OrmLiteSqliteOpenHelper aqcuiredConnection = null;
        R result = null;
        try {
            aqcuiredConnection = resolveConnection(c);
            result = action.call(aqcuiredConnection);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            releaseConnection(c, aqcuiredConnection);
        }
        return result;
    }

    public void create(T value) {
        createInConnection(null, value);
    }

    public void createInConnection(OrmLiteSqliteOpenHelper c, T value) {
        execute(c, new CreateAction(value));
    }

    public void createAll(final List<T> values) {
        createAllInConnection(null, values);
    }

    /**
     * Tries one batch create; if it throws, each item is retried with createOrUpdate, so items
     * whose ids already exist end up updated. A failure inside the retry loop stops at that item
     * and is only printed.
     */
    public void createAllInConnection(OrmLiteSqliteOpenHelper c, final List<T> values) {
        Dao dao = null;
        OrmLiteSqliteOpenHelper helper = null;
        try {
            helper = c != null ? c : getHelper();
            dao = getDao(helper);
            dao.create(values);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                for (T cvs : values) {
                    dao.createOrUpdate(cvs);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } finally {
            releaseConnection(c, helper);
        }
    }

    public void update2(T object) {
        updateInConnection(null, object);
    }

    public void updateInConnection(OrmLiteSqliteOpenHelper c, T object) {
        execute(c, new UpdateAction(object));
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public List<T> queryAll() {
        return (List<T>) execute(null, new QueryAllAction());
    }

    public T queryById(Object id) {
        return queryByIdInConnection(null, id);
    }

    public T queryByIdInConnection(OrmLiteSqliteOpenHelper c, Object id) {
        T retVal = (T) execute(c, new QueryByIdAction(id));
        if (retVal != null) {
            return retVal;
        }
        return null;
    }

    /**
     * A null result, or one that cannot be unboxed to int, gives 0, so 0 does not tell a failure
     * from an empty table.
     */
    public Integer deleteAllRows(String tableName) {
        Object result = execute(null, new DeleteAllAction(tableName));
        int delete = 0;
        if (null != result) {
            try {
                delete = (int) result;
            } catch (Exception e) {
                Log.e("TAG", "deleteAllData: ", e);
                e.printStackTrace();
            }
        }
        return delete;
    }
}
