package app.db2;

import android.util.Log;
import app.database.DbRequest;
import com.j256.ormlite.dao.h_2;

import java.sql.SQLException;
import java.util.List;

/**
 * Subclasses supply the helper and the table dao. The *InConnection variants take a caller's
 * connection; when it is null, the method acquires its own and releases it afterwards.
 */
public abstract class BaseDao<T> {
    /**
     * The actions are inner classes so that run can reach the enclosing DAO's getDao.
     */
    public class QueryAllAction extends DbAction {
        @Override
        public Object call(Object c) {
            return run((DbRequest) c);
        }

        public List<T> run(DbRequest c) {
            return getDao(c).n0();
        }
    }

    public class QueryByIdAction extends DbAction {
        public QueryByIdAction(Object value) {
            super(value);
        }

        @Override
        public Object call(Object c) {
            return run((DbRequest) c);
        }

        public Object run(DbRequest c) {
            return getDao(c).o0(super.value);
        }
    }

    public class UpdateAction extends DbAction {
        public UpdateAction(Object value) {
            super(value);
        }

        @Override
        public Object call(Object c) throws SQLException {
            return run((DbRequest) c);
        }

        public Object run(DbRequest c) throws SQLException {
            getDao(c).y(super.value);
            return null;
        }
    }

    public class CreateAction extends DbAction {
        public CreateAction(Object value) {
            super(value);
        }

        @Override
        public Object call(Object c) throws SQLException {
            return run((DbRequest) c);
        }

        public Object run(DbRequest c) throws SQLException {
            getDao(c).z(super.value);
            return null;
        }
    }

    public class DeleteAllAction extends DbAction {
        public DeleteAllAction(Object value) {
            super(value);
        }

        @Override
        public Object call(Object c) throws SQLException {
            return run((DbRequest) c);
        }

        public Object run(DbRequest c) throws SQLException {
            // value must be a table name; with "calendar" the statement is "DELETE FROM
            // calendar;".
            return getDao(c).t0("DELETE FROM " + super.value + ";");
        }
    }

    /*
     * Abstract methods.
     */
    public abstract DbRequest getHelper();

    public abstract h_2 getDao(DbRequest c);

    public final DbRequest resolveConnection(DbRequest c) {
        if (c == null) {
            return getHelper();
        }
        return c;
    }

    /**
     * Closes only a connection that resolveConnection acquired itself. A connection passed in by
     * the caller stays open for the caller to close.
     */
    public final void releaseConnection(DbRequest c, DbRequest aqcuiredConnection) {
        if (c == null && aqcuiredConnection != null) {
            aqcuiredConnection.close();
        }
    }

    /**
     * Returns null on any failure, which callers cannot tell apart from a genuine null result.
     */
    public Object execute(DbRequest c, DbAction action) {
        DbRequest aqcuiredConnection = null;
        Object result = null;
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

    public void createInConnection(DbRequest c, T value) {
        execute(c, new CreateAction(value));
    }

    public void createAll(final List<T> values) {
        createAllInConnection(null, values);
    }

    /**
     * If the bulk call throws, each value is retried one at a time, and the first failure in that
     * retry abandons the rest. If getHelper or getDao threw, dao is still null and the retry fails
     * at once.
     */
    public void createAllInConnection(DbRequest c, final List<T> values) {
        h_2 dao = null;
        try {
            DbRequest helper = c != null ? c : getHelper();
            dao = getDao(helper);
            dao.G(values);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                for (T cvs : values) {
                    dao.z(cvs);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public void update2(T object) {
        updateInConnection(null, object);
    }

    public void updateInConnection(DbRequest c, T object) {
        execute(c, new UpdateAction(object));
    }

    public List<T> queryAll() {
        return (List<T>) execute(null, new QueryAllAction());
    }

    public T queryById(Object id) {
        return queryByIdInConnection(null, id);
    }

    public T queryByIdInConnection(DbRequest c, Object id) {
        T retVal = (T) execute(c, new QueryByIdAction(id));
        if (retVal != null) {
            return retVal;
        }
        return null;
    }

    /**
     * Returns 0 on failure, or when the action result is not an int.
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
