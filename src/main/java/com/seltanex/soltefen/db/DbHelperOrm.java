/*
 * Runs single ORMLite operations against one of several helper databases, chosen by an int type
 * code given at construction. Each public method calls initHelper to obtain the helper, gets a DAO
 * for the entity class, runs one operation and closes the helper in finally, so no connection
 * stays open between calls. An SQLException is only logged and never rethrown. Callers therefore
 * see failure as -1, false, an empty list or a silent return.
 */
package com.seltanex.soltefen.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.garvanor.foundation.helper.LogHelper;

public class DbHelperOrm<T> {

    private static final String TAG = "DbHelperOrm";

    /**
     * Type codes for the constructor; initHelper maps each of the values 1 to 7 to one helper
     * class.
     */
    public static final int HELPER_TYPE_FACE_SCANNER = 1;
    public static final int HELPER_TYPE_KEY_VALUE_CACHE = 2;
    public static final int HELPER_TYPE_THUMB_IAMGE = 3;
    public static final int HELPER_TYPE_VIDEO_LOCAL_LINK = 4;
    public static final int HELPER_TYPE_VIDEO_UPLOAD_STATUS = 5;
    public static final int HELPER_TYPE_MULTI_UPLOAD_PROCESS = 6;
    public static final int HELPER_TYPE_MULTI_UPLOAD_PROCESS_FOR_QINIU = 7;

    private Context mContext;
    /**
     * Set again on every call by initHelper. helperType must be one of the seven codes, because
     * for any other value this stays null and getDao then throws a NullPointerException, which the
     * SQLException handlers do not catch.
     */
    private OrmLiteSqliteOpenHelper db;
    private int helperType;

    public DbHelperOrm(Context context, int helperType){
        this.mContext = context;
        this.helperType = helperType;
    }

    /**
     * Codes 1 to 5 build a new helper object on every call, while codes 6 and 7 obtain theirs
     * through that class's getHelper.
     */
    private void initHelper(){
        switch (helperType){
            case HELPER_TYPE_THUMB_IAMGE:
                db = new ThumbImageHelperOrm(mContext);
                break;
            case HELPER_TYPE_KEY_VALUE_CACHE:
                db = new DBCacheHelperOrm(mContext);
                break;
            case HELPER_TYPE_VIDEO_LOCAL_LINK:
                db = new TmpLocalVideoLinkHelperOrm(mContext);
                break;
            case HELPER_TYPE_FACE_SCANNER:
                db = new FaceScannerHelperOrm(mContext);
                break;
            case HELPER_TYPE_VIDEO_UPLOAD_STATUS:
                db = new VideoUploadStatusHelperOrm(mContext);
                break;
            case HELPER_TYPE_MULTI_UPLOAD_PROCESS:
                db = MultiUploadProcessHelperOrm.getHelper();
                break;
            case HELPER_TYPE_MULTI_UPLOAD_PROCESS_FOR_QINIU:
                db = MultiUploadProcessForQiniuHelperOrm.getHelper();
                break;
        }
    }

    /**
     * The DAO is chosen by the runtime class of po, so the entity's own class decides the table.
     * Returns the row count from dao.create, or -1 if an SQLException was raised.
     */
    public int create(T po) {
        initHelper();
        int tmp = -1;

        try {
            Dao dao = db.getDao(po.getClass());
            tmp = dao.create(po);
        } catch (java.sql.SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            // This runs on both success and failure, so each call ends with the helper closed.
            if (db != null) {
                db.close();
            }
        }
        return tmp;
    }

    public List<T> queryForAll(Class<T> clazz){
        initHelper();
        // Rows are copied into a fresh list, so a failed query returns an empty list rather than
        // null.
        List<T> list = new ArrayList<T>();
        try {
            Dao dao = db.getDao(clazz);
            list.addAll(dao.queryForAll());
        } catch (java.sql.SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Returns rows whose column named field equals key; the list is empty when nothing matches or
     * the query fails.
     */
    public List<T> queryForEq(Class<T> clazz, String field, Object key) {
        initHelper();
        List<T> list = new ArrayList<T>();
        try {
            Dao dao = db.getDao(clazz);
            list.addAll(dao.queryForEq(field, key));
        } catch (java.sql.SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Returns the number of rows deleted. The result is 0 when no row matched po's id and -1 on an
     * SQLException.
     */
    public int remove(T po) {
        initHelper();
        int tmp = -1;
        try {
            Dao dao = db.getDao(po.getClass());
            tmp = dao.delete(po);
        } catch (java.sql.SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return tmp;
    }

    /**
     * clazz only selects the DAO whose connection runs the statement. The rows removed belong to
     * the table whose name is passed in table, which is placed into the SQL text as given.
     */
    public void clearTable(Class<T> clazz, String table){
        initHelper();
        try {
            Dao dao = db.getDao(clazz);
            dao.executeRawNoArgs("delete from " + table);
        }catch (java.sql.SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        }finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Inserts po or updates the row with the same id; there is no result, and a failure is only
     * logged.
     */
    public void createOrUpdate(T po){
        initHelper();
        try {
            Dao dao = db.getDao(po.getClass());
            dao.createOrUpdate(po);
        }catch (java.sql.SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        }finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Returns the number of rows updated, matched by po's id, or -1 on an SQLException.
     */
    public int update(T po){
        initHelper();
        int tmp = -1;
        try {
            Dao dao = db.getDao(po.getClass());
            tmp = dao.update(po);
        }catch (java.sql.SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        }finally {
            if (db != null) {
                db.close();
            }
        }
        return tmp;
    }

    /**
     * Each entry in where is a column-to-value pair, and a row must match all of them. If a
     * matching row exists, nothing is inserted and -1 is returned, the same value as an error.
     * Otherwise the result is the count from dao.create, for example 1.
     */
    public int createIfNotExists(T po, Map<String, Object> where){
        initHelper();

        int tmp = -1;
        try {
            Dao dao = db.getDao(po.getClass());
            List list = dao.queryForFieldValues(where);
            if(list.size() < 1){
                tmp = dao.create(po);
            }
        } catch (java.sql.SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return tmp;
    }

    /**
     * Returns true only when at least one row matches every entry in where. A query failure also
     * yields false.
     */
    public boolean exists(Class<? extends Object> clazz, Map<String, String> where) {
        initHelper();
        boolean flag = false;
        try {
            Dao dao = db.getDao(clazz);
            List list = dao.queryForFieldValues(where);
            if(list.size() > 0){
                flag = true;
            }
        } catch (java.sql.SQLException e) {
            LogHelper.e(TAG, e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return flag;
    }
}
