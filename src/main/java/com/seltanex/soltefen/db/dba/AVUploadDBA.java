/*
 * Stores audio/video upload task records and queries them by upload status and age through an
 * ORMLite DAO. Each query or update method fetches a fresh helper from getOrm, runs one builder
 * statement, and closes the helper in a finally block. Exceptions are printed and swallowed, so
 * the list queries return null on failure instead of throwing. Saving a record also prunes records
 * dated 60 days or more in the past, which keeps the table bounded.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.seltanex.soltefen.db.AVUploadOrm;
import com.seltanex.soltefen.db.models.AVUploadDTO;

import java.util.List;

public class AVUploadDBA extends BaseDBA<AVUploadDTO, String, AVUploadOrm>{

    /**
     * The nested holder creates the singleton when getInstance first touches it, and JVM class
     * initialization runs that only once.
     */
    private static final class HolderClass{
        private static final AVUploadDBA INSTANCE = new AVUploadDBA();
    }

    private AVUploadDBA(){}

    public static AVUploadDBA getInstance(){
        return HolderClass.INSTANCE;
    }

    @Override
    public AVUploadOrm getOrm() {
        return AVUploadOrm.getHelper();
    }

    @Override
    public Dao<AVUploadDTO, String> getDao(AVUploadOrm avUploadOrm) {
        return avUploadOrm.getDao();
    }

    /**
     * Returns every task whose isUploaded is false: an empty list when there are none, null if the
     * query throws.
     */
    public List<AVUploadDTO> getUnuploadTask(){
        List<AVUploadDTO> result = null;
        AVUploadOrm orm = getOrm();
        try {
            Dao<AVUploadDTO, String> dao = getDao(orm);
            QueryBuilder<AVUploadDTO, String> qb = dao.queryBuilder();
            qb.where().eq("isUploaded", false);

            result = qb.query();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            orm.close();
        }
        return result;
    }

    public List<AVUploadDTO> getUploadedTask(){
       List<AVUploadDTO> result = null;
        AVUploadOrm orm = getOrm();
        try {
            Dao<AVUploadDTO, String> dao = getDao(orm);
            QueryBuilder<AVUploadDTO, String> qb = dao.queryBuilder();
            // 24*60*60*1000l is 86,400,000 ms, so this returns only uploaded tasks whose date
            // falls within the last day.
            qb.where().eq("isUploaded", true).and().ge("date", System.currentTimeMillis() - 24*60*60*1000l);

            result = qb.query();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            orm.close();
        }
        return result;
    }

    @Override
    public void addData(AVUploadDTO data) {
        AVUploadOrm orm = getOrm();
        // The helper is passed in non-null, so the base class leaves it open; it is reused for the
        // prune below and closed in this method's finally.
        super.addData(orm, data);

        try {
            Dao<AVUploadDTO, String> dao = getDao(orm);
            DeleteBuilder<AVUploadDTO, String> db = dao.deleteBuilder();
            // 60*24*60*60 is 5,184,000 as an int, and the trailing l makes the product
            // 5,184,000,000 a long; that value is past Integer.MAX_VALUE, so the suffix is needed.
            db.where().le("date", System.currentTimeMillis() - 60*24*60*60*1000l);
            db.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            orm.close();
        }
    }

    /**
     * Marks the row whose id equals task_id as uploaded; an unknown id updates no rows and raises
     * no error.
     */
    public void setTaskUploaded(String task_id){
        AVUploadOrm orm = getOrm();
        try {
            Dao<AVUploadDTO, String> dao = getDao(orm);
            UpdateBuilder<AVUploadDTO, String> ub = dao.updateBuilder();
            ub.updateColumnValue("isUploaded", true);
            ub.where().eq("id", task_id);
            ub.update();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            orm.close();
        }
    }

    /**
     * Empties the av_upload table with raw SQL, bypassing the DAO's entity mapping.
     */
    public void deleteAllData(){
        AVUploadOrm orm = getOrm();
        try {
            Dao<AVUploadDTO, String> dao = getDao(orm);
            dao.executeRawNoArgs("DELETE FROM av_upload;");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (orm != null) {
                orm.close();
            }
        }
    }

}
