/*
 * Runs queries over stored upload tasks on top of AVUploadOrm, through one lazily created
 * instance. Each method takes the shared helper and gets its DAO, which raises the helper's use
 * count. It then runs one statement and closes the helper in finally, which lowers the count
 * again. Errors are printed and swallowed; the list queries then return null instead of a list.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.seltanex.soltefen.repository.db.AVUploadOrm;
import com.seltanex.soltefen.repository.db.models.AVUploadDTO;

import java.util.List;

public class AVUploadDBA extends BaseDBA<AVUploadDTO, String, AVUploadOrm> {
    private static final class HolderClass {
        private static final AVUploadDBA INSTANCE = new AVUploadDBA();
    }

    private AVUploadDBA() {}

    public static AVUploadDBA getInstance() {
        return AVUploadDBA.HolderClass.INSTANCE;
    }

    @Override
    public AVUploadOrm getOrm() {
        return AVUploadOrm.getHelper();
    }

    @Override
    public Dao<AVUploadDTO, String> getDao(AVUploadOrm orm) {
        return orm.getDao();
    }

    public List<AVUploadDTO> getUnuploadTask(){
        AVUploadOrm orm=getOrm();
        try {
            QueryBuilder<AVUploadDTO, String> queryBuilder=getDao(orm).queryBuilder();
            // Selects tasks not yet uploaded, in no set order. No matches gives an empty list,
            // while null means the query failed.
            queryBuilder.where().eq("isUploaded", false);
            return queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            orm.close();
        }
    }

    public List<AVUploadDTO> getUploadedTask(int timeoutHours){
        AVUploadOrm orm = getOrm();
        try {
            QueryBuilder<AVUploadDTO, String> queryBuilder=getDao(orm).queryBuilder();
            // Keeps uploaded tasks dated within the last timeoutHours. For 24 hours the cutoff is
            // now minus 86,400,000 ms, and a date exactly at the cutoff is included.
            queryBuilder.where().eq("isUploaded", true).and().ge("date", System.currentTimeMillis() - timeoutHours * 60 * 60 * 1000L);
            return queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            orm.close();
        }
    }

    @Override
    public void addData(AVUploadDTO data) {
        AVUploadOrm orm = getOrm();
        super.addData(orm, data);

        // Each insert also prunes tasks dated 60 days ago or earlier. The offset is
        // 60*24*60*60*1000 = 5,184,000,000 ms, held as a long because of the 1000L factor.
        try {
            DeleteBuilder<AVUploadDTO, String> dbBuilder = getDao(orm).deleteBuilder();
            dbBuilder.where().le("date", System.currentTimeMillis() - 60*24*60*60*1000L);
            dbBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            orm.close();
        }
    }

    public void setTaskUploaded(String id) {
        AVUploadOrm orm = getOrm();
        try {
            UpdateBuilder<AVUploadDTO, String> updateBuilder = getDao(orm).updateBuilder();
            // Sets isUploaded on the row with this id. An unknown id updates nothing and raises no
            // error.
            updateBuilder.updateColumnValue("isUploaded", true);
            updateBuilder.where().eq("id", id);
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            orm.close();
        }
    }

    public void deleteAllData(){
        AVUploadOrm orm = getOrm();
        try {
            // The raw SQL names the table directly, so this depends on AVUploadDTO being mapped to
            // av_upload.
            getDao(orm).executeRawNoArgs("DELETE FROM av_upload;");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(orm!=null){
                orm.close();
            }
        }
    }
}
