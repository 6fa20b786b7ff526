package com.seltanex.soltefen.moment;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentUploaded;

import java.sql.SQLException;
import java.util.List;

import app.db2.NMomentUploadedDao;

/**
 * The name the newer screens use for the moment store: MomentManager (local moment cache plus the
 * moment server calls) with a few extra queries those screens ask for. getInstance() hands out
 * one shared object, which also becomes MomentManager's instance.
 */
public final class MomentRepository extends MomentManager {

    private MomentRepository() {
    }

    public static synchronized MomentRepository getInstance() {
        if (!(instance instanceof MomentRepository)) {
            instance = new MomentRepository();
        }
        return (MomentRepository) instance;
    }

    /**
     * This user's local moments still waiting for upload. Database errors reach the caller.
     */
    public List<NMoment> getAllLocalMoments() throws SQLException {
        return localStore.getWaitingUploadMoments();
    }

    /**
     * Moments not yet uploaded, which a recovery would lose.
     */
    public List<NMoment> getPendingItems() throws SQLException {
        return localStore.getWaitingUploadMoments();
    }

    /**
     * The records of files already uploaded (their local paths).
     */
    public List<NMomentUploaded> queryUploaded() {
        return NMomentUploadedDao.getInstance().getAllUploaded();
    }

    /**
     * The baby's most recent moment by taken time, or null when the baby has none.
     */
    public NMoment getMomentById(long babyId) {
        long[] range = localStore.getCalendarRange(babyId);
        if (range == null) {
            return null;
        }
        List<NMoment> moments = localStore.getMomentsInTimeRange(babyId, range[1], range[1]);
        return moments == null || moments.isEmpty() ? null : moments.get(0);
    }

    /**
     * Taken time of the baby's earliest moment, 0 when the baby has none.
     */
    public long getStartTime(long babyId) {
        long[] range = localStore.getCalendarRange(babyId);
        return range == null ? 0 : range[0];
    }

    /**
     * Moments taken on the anniversary day of the given time in earlier years (see
     * findMomentsInPastYears), or null.
     */
    public List<NMoment> getEventsInRange(long babyId, long time) {
        return findMomentsInPastYears(babyId, time);
    }
}
