package com.seltanex.soltefen.views.home.list.presenters;

import com.j256.ormlite.dao.Dao;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.db.dba.NotificationHintDBA;
import com.seltanex.soltefen.db.models.NotificationHintDTO;
import com.seltanex.soltefen.clear.beans.DiskClearBean;
import com.seltanex.soltefen.repository.provider.BabyProvider;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 半废弃
 */
@Deprecated
public class HomeNotificationHintPresenter {
    private static final class HolderClass {
        private static final HomeNotificationHintPresenter INSTANCE = new HomeNotificationHintPresenter();
    }

    private static Subscription mQueryStateTask;
    private NotificationHintDTO uploadDoneHint;
    /** The server's hints of the last addSystemHints, without those already read. */
    private List<NotificationHintDTO> systemHints;
    /** The latest disk-clear suggestion (storage running low), or null. */
    private DiskClearBean diskClearBean;

    private HomeNotificationHintPresenter() {
    }

    public static HomeNotificationHintPresenter getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Removes hints already read for the current baby from the given list itself. refresh runs
     * even when the list is null or empty.
     */
    public void addSystemHints(List<NotificationHintDTO> hints) {
        if (hints != null && hints.size() > 0) {
            Iterator<NotificationHintDTO> dtoIterator = hints.iterator();

            // A lookup failure is printed and leaves the remaining hints in the list; the helper
            // is closed in either case.
            try {
                Dao<NotificationHintDTO, String> hintDBA = OfflineDataCacheHelperOrm.getHelper().getHintDao();

                while (dtoIterator.hasNext()) {
                    NotificationHintDTO h = dtoIterator.next();
                    if (NotificationHintDBA.getInstance().isReaded(hintDBA, h.id, BabyProvider.getInstance().getCurrentBabyId()))
                        dtoIterator.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                OfflineDataCacheHelperOrm.getHelper().close();
            }
        }
        systemHints = hints;
        refresh();
    }

    /**
     * Marks the hints that are not persistent (the upload-done hint this presenter keeps) as read
     * for good and takes them off the list.
     */
    public void setAllNotPersistentSystemHintReaded() {
        if (uploadDoneHint != null && !uploadDoneHint.persistent) {
            NotificationHintDBA.getInstance().setHintReaded(uploadDoneHint);
            uploadDoneHint = null;
        }
        refresh();
    }

    /**
     * The hint the timeline's hint bar shows: the upload-done hint while it is kept, else the
     * first unread server hint; null when there is none.
     */
    public NotificationHintDTO getNotificationHint() {
        if (uploadDoneHint != null) {
            return uploadDoneHint;
        }
        List<NotificationHintDTO> hints = systemHints;
        return hints == null || hints.isEmpty() ? null : hints.get(0);
    }

    /** Marks a hint the user acted on as read for good and takes it off the list. */
    public void setSystemHintReaded(NotificationHintDTO hint) {
        NotificationHintDBA.getInstance().setHintReaded(hint);
        if (hint == uploadDoneHint) {
            uploadDoneHint = null;
        }
        if (systemHints != null) {
            systemHints.remove(hint);
        }
        refresh();
    }

    public void clearAll() {
        this.uploadDoneHint = null;
        this.diskClearBean = null;
    }

    /** Keeps the disk-clear suggestion of a DiskClearEvent (null clears it) and refreshes the hints. */
    public void setDiskClear(DiskClearBean bean) {
        this.diskClearBean = bean;
        refresh();
    }

    public DiskClearBean getDiskClear() {
        return diskClearBean;
    }

    public void refresh() {
        // Cancels any pending state query before a new pass starts.
        cancelStateQuery();

        // Observable.empty only completes, so onCompleted fires after the one-second delay. It
        // clears the hint and refreshes; that second pass finds null and stops.
        if(uploadDoneHint != null) {
            Observable.empty()
                    .delay(1, TimeUnit.SECONDS)
                    .subscribe(new BaseRxSubscriber<Object>(){
                        @Override
                        public void onCompleted() {
                            uploadDoneHint = null;
                            refresh();
                        }
                    });
        }
    }

    private void cancelStateQuery() {
        if (mQueryStateTask != null) {
            mQueryStateTask.unsubscribe();
            mQueryStateTask = null;
        }
    }

}
