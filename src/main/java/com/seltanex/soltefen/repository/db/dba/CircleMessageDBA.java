/*
 * Reads and prunes cached circle messages through CircleMessageOrm, using one shared instance.
 * getAllData and deleteDataById pass their work to operationDB as small decorator objects, whose
 * run method receives the helper. deleteAllData uses the helper directly and closes it in finally.
 * Before returning the cache, a read trims it to the 100 newest rows and drops rows older than
 * seven days.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.seltanex.soltefen.db.dba.BaseDBADecorator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.repository.db.CircleMessageOrm;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class CircleMessageDBA extends BaseDBA<BaseEntity, String, CircleMessageOrm> {
    private static final class HolderClass {
        private static final CircleMessageDBA INSTANCE = new CircleMessageDBA();
    }

    public static CircleMessageDBA getInstance() {
        return CircleMessageDBA.HolderClass.INSTANCE;
    }

    @Override
    public CircleMessageOrm getOrm() {
        return CircleMessageOrm.getHelper();
    }

    @Override
    public Dao<BaseEntity, String> getDao(CircleMessageOrm orm) {
        return orm.getCircleMessageDAO();
    }

    @Override
    public List<BaseEntity> getAllData() {
        return (List<BaseEntity>)operationDB(null, new GetAllDataDecorator());
    }

    public void deleteDataById(long babyId){
        // The value 0 only serves to start work on the RxJava io scheduler. This method therefore
        // returns before the deletion runs, and any failure ends in the empty onError.
        Single single = Single.just(0);
        single.subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber<Integer>() {
            @Override
            public void onSuccess(Integer value) {
                operationDB(null, new DeleteDataByIdDecorator(babyId));
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    public void deleteAllData(){
        CircleMessageOrm orm=null;
        try{
            orm = getOrm();
            // Unlike deleteDataById, this runs on the calling thread. getCircleMessageDAO adds a
            // use, and the close in finally removes it.
            orm.getCircleMessageDAO().executeRawNoArgs("DELETE FROM moments_entity;");
        }catch (SQLException e){
            e.printStackTrace();
        }finally {
            if(orm!=null){
                orm.close();
            }
        }
    }

    class DeleteDataByIdDecorator extends BaseDBADecorator<Objects, CircleMessageOrm, List<BaseEntity>>{
        long babyId;

        public DeleteDataByIdDecorator(long babyId) {
            this.babyId = babyId;
        }

        @Override
        public List<BaseEntity> run(CircleMessageOrm orm) throws Exception {
            QueryBuilder<BaseEntity, String> queryBuilder = getDao(orm).queryBuilder();
            // baby_id is matched against the id as a string. The matching rows are fetched and
            // then deleted as one collection, and deleteDataById ignores the null result.
            List<BaseEntity> babyCircle = queryBuilder.where().eq("baby_id", String.valueOf(babyId)).query();
            getDao(orm).delete(babyCircle);

            return null;
        }
    }

    class GetAllDataDecorator extends BaseDBADecorator<Objects, CircleMessageOrm, List<BaseEntity>>{
        @Override
        public List<BaseEntity> run(CircleMessageOrm orm) throws Exception {
            QueryBuilder queryBuilder = getDao(orm).queryBuilder();
            queryBuilder.orderBy("taken_at_gmt", false);
            // The cutoff is seven days ago in seconds: 604,800,000 ms is subtracted from now and
            // the result is divided by 1000. taken_at_gmt is compared against this seconds value.
            long thatTime = (System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000) / 1000;
            // Example: with 130 rows, the subquery skips the 100 newest by taken_at_gmt and
            // deletes the 30 oldest.
            if(queryBuilder.countOf()>100){//百条为限制最多只缓存100条数据
                getDao(orm).executeRawNoArgs("delete from moments_entity where id in (select id from moments_entity order by taken_at_gmt desc limit (select count(id) from moments_entity) offset 100)");
            }
            getDao(orm).executeRawNoArgs("delete from moments_entity where taken_at_gmt<"+thatTime);
            // The prepared query keeps the newest-first order set above. It runs after both
            // deletions, so it sees only the trimmed rows.
            return (List<BaseEntity>) getDao(orm).query(queryBuilder.prepare());
        }
    }
}
