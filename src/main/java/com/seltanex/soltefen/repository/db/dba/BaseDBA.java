/*
 * Generic ORMLite access layer: subclasses supply the helper through getOrm and the Dao for one
 * entity. Each public operation wraps its Dao call in a small decorator object that is handed to
 * operationDB. operationDB borrows the caller's helper or opens one from getOrm, runs the
 * decorator, and closes only a helper it opened itself, so a caller that passes a helper keeps
 * ownership of it. Errors are printed and not rethrown, and each public method maps the resulting
 * null to its own fallback of null, -1, 0 or nothing. The no-helper overloads pass null into this
 * path.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.seltanex.soltefen.db.dba.BaseDBADecorator;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public abstract class BaseDBA<T, K, T2 extends OrmLiteSqliteOpenHelper> {
    /**
     * Log tag used by deleteAllData when the raw delete result cannot be read as an int.
     */
    public static final String TAG = "TAG";

    /*
     * 获取DBOrm
     * */
    public abstract T2 getOrm();

    /*
     * 获取Dao对象
     * */
    public abstract Dao<T, K> getDao(T2 t2) throws Exception;

    /**
     * A caller-supplied helper wins; null means a new one from getOrm is used for this call.
     */
    private T2 getDBHelper(T2 helper) {
        return helper != null ? helper : getOrm();
    }

    /**
     * Closes only when the caller gave no helper and one was obtained, so a caller's own helper
     * stays open and a failed getOrm leaves nothing to close.
     */
    private void closeDBHelper(T2 helperOld, T2 helperNew) {
        if (helperOld == null && helperNew != null)
            helperNew.close();
    }

    /**
     * Returns the decorator's result, or null when getting the helper or running the decorator
     * throws; the helper is released in finally either way.
     */
    public <R> R operationDB(T2 helper, BaseDBADecorator<?, ? super T2, R> decorator) {
        R result = null;

        T2 h = null;
        try {
            h = getDBHelper(helper);
            result = decorator.run(h);

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeDBHelper(helper, h);
        }

        return result;
    }

    /*
     * 添加缓存数据
     * */
    public void addData(T data) {
        addData(null, data);
    }

    /*
     * 添加缓存数据
     * */
    public void addData(T2 helper, T data) {
        operationDB(helper, new AddDataDecorator(data));
    }

    /*
     * 添加缓存数据集合
     * */
    public void addDataList(List<T> list) {
        addDataList(null, list);
    }

    /*
     * 添加缓存数据集合
     * */
    public void addDataList(T2 helper, List<T> list) {
        Dao<T, K> dao = null;
        T2 h = null;
        try {
            h = getDBHelper(helper);
            dao = getDao(h);
            // Batch create first; if it throws, for example on a duplicate id, each item is
            // retried with createOrUpdate so existing rows are updated instead.
            dao.create(list);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                for (T t : list) {
                    dao.createOrUpdate(t);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } finally {
            closeDBHelper(helper, h);
        }
    }

    /*
     * 删除缓存数据
     * */
    public void deleteData(K k) {
        deleteData(null, k);
    }

    /*
     * 删除缓存数据
     * */
    public void deleteData(T2 helper, K k) {
        operationDB(helper, new DeleteDataDecorator<>(k));
    }

    /*
     * 查找缓存数据
     * */
    public T getData(K k) {
        return getData(null, k);
    }

    /*
     * 查找缓存数据
     * */
    public T getData(T2 helper, K k) {
        // Null means either no row with that id or a failed query; callers cannot tell these
        // apart.
        Object result = operationDB(helper, new GetDataDecorator<>(k));
        if (result != null)
            return (T) result;
        else
            return null;
    }

    /*
     * 获取全部缓存数据
     * */
    public List<T> getAllData() {
        // Returns null, not an empty list, when the query fails.
        return (List<T>) operationDB(null, new GetAllDataDecorator());
    }

    /*
     * 统计全部缓存数据数量
     * */
    public long getAllDataCount() {
        Long count = (Long) operationDB(null, new GetAllDataCountDecorator());
        // -1 marks a failed count, distinct from 0 for an empty table.
        return count != null ? count : -1;
    }

    /*
     * 删除缓冲表数据
     * */
    public Integer deleteAllData(String s) {
        // s is the table name spliced into the raw DELETE statement built by
        // DeleteAllDataDecorator.
        Object result = operationDB(null, new DeleteAllDataDecorator<>(s));

        int deleteNum = 0;
        try {
            if (result != null) {
                // Unboxes the affected-row count; a failed delete leaves deleteNum at 0.
                deleteNum = (int) result;
            }
        } catch (Exception e) {
            Log.e(TAG, "deleteAllData: ", e);
            e.printStackTrace();
        }
        return deleteNum;
    }

    /************************************* dba decorator start ********************************************/

    //添加缓存数据成员
    class AddDataDecorator extends BaseDBADecorator<T, T2, Object> {

        public AddDataDecorator(T data) {
            super(data);
        }

        @Override
        public Object run(T2 helper) throws Exception {
            Dao<T, K> dao = getDao(helper);
            // Insert-or-update keyed on the entity id, so adding an existing id overwrites that
            // row.
            dao.createOrUpdate(mData);
            return null;
        }
    }

    //删除缓存数据成员
    class DeleteDataDecorator<K> extends BaseDBADecorator<K, T2, Object> {

        public DeleteDataDecorator(K k) {
            super(k);
        }

        @Override
        public Object run(T2 helper) throws Exception {
            Dao dao = getDao(helper);
            // The class's own type parameter K hides the outer key type, so the Dao is used raw
            // here and mData is passed untyped.
            dao.deleteById(mData);
            return null;
        }
    }

    //查找缓存数据成员
    class GetDataDecorator<K> extends BaseDBADecorator<K, T2, T> {

        public GetDataDecorator(K k) {
            super(k);
        }

        @Override
        public T run(T2 helper) throws Exception {
            Dao dao = getDao(helper);
            // Yields null when no row has the id.
            return (T) dao.queryForId(mData);
        }
    }

    //获取全部缓存数据
    class GetAllDataDecorator extends BaseDBADecorator<Object, T2, List<T>> {

        @Override
        public List<T> run(T2 helper) throws Exception {
            Dao<T, K> dao = getDao(helper);
            return dao.queryForAll();
        }
    }

    //统计全部缓存数据数量
    class GetAllDataCountDecorator extends BaseDBADecorator<Object, T2, Long> {

        @Override
        public Long run(T2 helper) throws Exception {
            Dao<T, K> dao = getDao(helper);
            return dao.countOf();
        }
    }

    //删除缓冲表数据
    class DeleteAllDataDecorator<S> extends BaseDBADecorator<S, T2, Object> {

        public DeleteAllDataDecorator(S s) {
            super(s);
        }

        @Override
        public Object run(T2 helper) throws Exception {
            Dao<T, K> dao = getDao(helper);
            // executeRawNoArgs returns the row count the database reports for the statement, which
            // becomes the result of deleteAllData.
            return dao.executeRawNoArgs("DELETE FROM " + mData + ";");
        }
    }

    /************************************* dba decorator end ********************************************/


}
