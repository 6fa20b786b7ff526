/*
 * Keeps a local cache of circle messages in the `moments_entity` table, read and written through
 * ORMLite DAOs from `CircleMessageOrm`. Reads and per-baby deletes are wrapped in small decorator
 * classes that `operationDB` from `BaseDBA` runs against the ORM helper. Reading all data also
 * prunes the table, so the cache stays bounded each time it is loaded.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.db.CircleMessageOrm;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

/**
 * One shared instance comes from `getInstance()`, built lazily and thread-safely by the JVM when
 * the holder class is first loaded.
 */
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
        return (List<BaseEntity>) operationDB(null, new GetAllDataDecorator());
    }

    /**
     * Runs the deletion on the RxJava IO scheduler and returns at once, so callers cannot tell
     * when the rows are gone; failures reach an empty `onError` and are dropped.
     */
    public void deleteDataById(final long babyId) {
        Single.just(0).subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                operationDB(null, new DeleteDataByIdDecorator(babyId));
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Unlike the other operations, this runs synchronously on the caller's thread; the helper is
     * closed in `finally` even when the raw delete throws.
     */
    public void deleteAllData() {
        CircleMessageOrm orm = null;
        try {
            orm = getOrm();
            orm.getCircleMessageDAO().executeRawNoArgs("DELETE FROM moments_entity;");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (orm != null) {
                orm.close();
            }
        }
    }

    class GetAllDataDecorator extends BaseDBADecorator<Objects, CircleMessageOrm, List<BaseEntity>> {

        @Override
        public List<BaseEntity> run(CircleMessageOrm orm) throws Exception {
            // Passing `false` to `orderBy` sorts descending, so the newest `taken_at_gmt` comes
            // first in the returned list.
            QueryBuilder<BaseEntity, String> builder = getDao(orm).queryBuilder().orderBy("taken_at_gmt", false);
            // keep only the last 7 days (in seconds) and at most 100 entries
            long current = (System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000) / 1000;
            // The subquery skips the 100 newest rows by `taken_at_gmt` and deletes every older
            // row; its limit is the full row count so nothing past the offset survives.
            if (builder.countOf() > 100) {
                getDao(orm).executeRawNoArgs("delete from moments_entity where id in (select id from moments_entity order by taken_at_gmt desc limit (select count(id) from moments_entity) offset 100)");
            }
            // With now = 1,000,000,000 ms, the cutoff is (1,000,000,000 − 604,800,000) / 1000 =
            // 395,200 seconds, and every older row is removed.
            getDao(orm).executeRawNoArgs("delete from moments_entity where taken_at_gmt<" + current);
            // The statement is prepared only after both deletes, so the result reflects the pruned
            // table.
            return getDao(orm).query(builder.prepare());
        }
    }

    class DeleteDataByIdDecorator extends BaseDBADecorator<Objects, CircleMessageOrm, List<BaseEntity>> {

        long babyId;

        public DeleteDataByIdDecorator(long babyId) {
            this.babyId = babyId;
        }

        @Override
        public List<BaseEntity> run(CircleMessageOrm orm) throws Exception {
            // `baby_id` is compared as a string; all matching rows are collected and then deleted
            // in one DAO call, and the decorator returns null.
            List<BaseEntity> oldEntityList = getDao(orm).queryBuilder().where().eq("baby_id", String.valueOf(babyId)).query();
            getDao(orm).delete(oldEntityList);
            return null;
        }
    }
}
