/*
 * Provides generic CRUD over one ORMLite entity type for subclasses that supply the helper and
 * DAO. Each operation is a small decorator object whose run method receives an open helper from
 * operationDB. operationDB decides who owns the helper, and it catches every exception, turning
 * failures into a null result. Convenience overloads pass a null helper, so each call opens and
 * closes its own.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public abstract class BaseDBA <T, K, H extends OrmLiteSqliteOpenHelper> {

    public abstract H getOrm();

    public abstract Dao<T, K> getDao(H ormLiteSqliteOpenHelper) throws Exception;

    /**
     * With a null helper, one is fetched from getOrm and closed afterwards; with a caller's
     * helper, it is used and left open for the caller to close. Any exception is printed and null
     * is returned.
     */
    public Object operationDB(H helper, BaseDBADecorator decorator){
        Object obj = null;
        H dbHelper = null;
        try {
            dbHelper = getDBHelper(helper);
            obj = decorator.run(dbHelper);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The original argument is passed so only a helper fetched here gets closed.
            closeDBHelper(helper, dbHelper);
        }
        return obj;
    }

    public void addData(T data){
        addData(null, data);
    }

    public void addData(H helper, T data){
        operationDB(helper, new AddDataDecorator(data));
    }

    public void deleteData(K key){
        deleteData(null, key);
    }

    public void deleteData(H helper, K key){
        operationDB(helper, new DeleteDataDecorator(key));
    }

    public T getData(K key){
        return getData(null, key);
    }

    public T getData(H helper, K key){
        Object obj = operationDB(helper, new GetDataDecorator(key));
        return obj != null ? ((T)obj) : null;
    }

    public List<T> getAllData(){
        return (List<T>) operationDB(null, new GetAllDataDecorator());
    }

    public long getAllDataCount(){
        Long count = (Long) operationDB(null, new GetAllDataCountDecorator());
        // -1 marks a failed count, keeping it apart from an empty table's 0.
        return count != null ? count : -1L;
    }

    /**
     * Returns the rows-affected count from executeRawNoArgs, or 0 when the operation failed.
     */
    public Integer deleteAllData(String tableName){
        int result = 0;
        Object obj = operationDB(null, new DeleteAllDataDecorator(tableName));

        try {
            // The result arrives as a boxed Integer; the catch maps any unexpected type to 0.
            result = obj != null ? ((int)obj) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }

        return result;
    }

    private H getDBHelper(H helper) {
        if (helper == null)
            return getOrm();

        return helper;
    }

    private void closeDBHelper(H helperInput, H helperUse) {
        if (helperInput == null && helperUse != null)
            helperUse.close();
    }

    private class AddDataDecorator extends BaseDBADecorator<T, H, Object>{

        public AddDataDecorator(T data) {
            super(data);
        }

        @Override
        public Object run(H ormLiteSqliteOpenHelper) throws Exception {
            Dao<T, K> dao = getDao(ormLiteSqliteOpenHelper);
            dao.createOrUpdate(mData);

            return null;
        }
    }

    /**
     * This class declares its own K, which shadows the outer one, so the DAO is cast through the
     * raw Dao type before use.
     */
    private class DeleteDataDecorator<K> extends BaseDBADecorator<K, H, Object>{

        public DeleteDataDecorator(K data) {
            super(data);
        }

        @Override
        public Object run(H ormLiteSqliteOpenHelper) throws Exception {
            Dao<T, K> dao = (Dao) getDao(ormLiteSqliteOpenHelper);
            dao.deleteById(mData);
            return null;
        }
    }

    private class GetDataDecorator<K> extends BaseDBADecorator<K, H, T>{

        public GetDataDecorator(K data) {
            super(data);
        }

        @Override
        public T run(H ormLiteSqliteOpenHelper) throws Exception {
            Dao<T, K> dao = (Dao) getDao(ormLiteSqliteOpenHelper);
            return dao.queryForId(mData);
        }
    }

    private class GetAllDataDecorator extends BaseDBADecorator<Object, H, List<T>>{

        @Override
        public List<T> run(H ormLiteSqliteOpenHelper) throws Exception {
            Dao<T, K> dao = getDao(ormLiteSqliteOpenHelper);
            return dao.queryForAll();
        }
    }

    private class GetAllDataCountDecorator extends BaseDBADecorator<Object, H, Long>{

        @Override
        public Long run(H ormLiteSqliteOpenHelper) throws Exception {
            Dao<T, K> dao = getDao(ormLiteSqliteOpenHelper);
            return dao.countOf();
        }
    }

    private class DeleteAllDataDecorator<S> extends BaseDBADecorator<S, H, Object>{

        public DeleteAllDataDecorator(S data) {
            super(data);
        }

        @Override
        public Object run(H ormLiteSqliteOpenHelper) throws Exception {
            Dao<T, K> dao = getDao(ormLiteSqliteOpenHelper);
            // The table name is concatenated directly into the statement.
            return (Object) dao.executeRawNoArgs("DELETE FROM " + mData + ";");
        }
    }
}
