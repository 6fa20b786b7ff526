/*
 * Stores upload-time records in the upload_time table through an ORMLite DAO taken from
 * UploadTimeOrm, and is reached through a lazily built singleton. Each read method gets a helper
 * from getOrm, runs one query and closes the helper in finally. If a query fails, the stack trace
 * is printed and the method returns null for lists or 0 for the latest time. Single writes use
 * createOrUpdate, so a record whose id already exists replaces the stored row.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.repository.db.UploadTimeOrm;
import com.seltanex.soltefen.repository.db.models.UploadTimeDTO;

import java.sql.SQLException;
import java.util.List;

public class UploadTimeDBA extends BaseDBA<UploadTimeDTO, String, UploadTimeOrm> {
    /**
     * The holder class is loaded only on the first getInstance call, so INSTANCE is built once
     * then, and class loading keeps that construction thread-safe.
     */
    private static final class HolderClass {
        private static final UploadTimeDBA INSTANCE = new UploadTimeDBA();
    }

    public static UploadTimeDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * The constructor is private, so getInstance is the only way to get an instance.
     */
    private UploadTimeDBA(){}

    @Override
    public UploadTimeOrm getOrm() {
        return UploadTimeOrm.getHelper();
    }

    @Override
    public Dao<UploadTimeDTO, String> getDao(UploadTimeOrm orm) throws Exception{
        return orm.getDao();
    }

    @Override
    public void addData(UploadTimeDTO data) {
        super.addData(getOrm(), data);
    }

    @Override
    public void addData(UploadTimeOrm orm, UploadTimeDTO data) {
        try {
            // createOrUpdate inserts when no row has this id and updates the row otherwise; only
            // SQLException is caught, and the helper passed in is not closed here.
            orm.getDao().createOrUpdate(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addData(List<UploadTimeDTO> l){
        super.addDataList(l);
    }

    @Override
    public List<UploadTimeDTO> getAllData() {
        UploadTimeOrm orm = getOrm();
        List<UploadTimeDTO> l;
        try {
            l = getDao(orm).queryBuilder().query();
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null rather than an empty list on failure and must check for it.
            l = null;
        }finally {
            orm.close();
        }
        return l;
    }

    public List<UploadTimeDTO> getAllDataDesc() {
        UploadTimeOrm orm = getOrm();
        List<UploadTimeDTO> l;
        try {
            QueryBuilder<UploadTimeDTO, String> sd = getDao(orm).queryBuilder();
            // Passing false sorts by the time column in descending order, so the newest record
            // comes first.
            sd.orderBy("time", false);
            l = sd.query();
        } catch (Exception e) {
            e.printStackTrace();
            l = null;
        }finally {
            orm.close();
        }
        return l;
    }

    public long getBabyLatestUploadTime(long babyId){
        UploadTimeOrm orm = getOrm();
        long time = 0;
        try {
            QueryBuilder<UploadTimeDTO, String> sd = getDao(orm).queryBuilder();
            sd.where().eq("baby_id", babyId);
            // The newest row for this baby comes first and only one is fetched: stored times 100,
            // 300 and 200 give 300.
            sd.orderBy("time", false).limit(1l);

            List<UploadTimeDTO> list = sd.query();
            if (list != null && !list.isEmpty()){
                time = list.get(0).time;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The same 0 is returned when the baby has no rows, so callers cannot tell a failure
            // from an empty result.
            time = 0;
        }finally {
            // Closing in finally releases the helper on the success, empty and failure paths
            // alike.
            orm.close();
        }
        return time;
    }
}
