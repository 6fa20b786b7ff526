/*
 * Keeps a local database copy of friend-circle messages in step with the server by fetching pages
 * from a "since" cursor held in the per-user key-value store. Each page's entries are written
 * through CircleMessageDBA, and the cursor is moved forward. Paging continues only while the
 * server sets next and the cursor actually advances. loadDataFromServerAsync streams each page's
 * list as an Observable, while loadIncrement runs the blocking loader on an io thread, gathers the
 * entries into incrmentData and hands a copy to the listener on the main thread. Clearing deletes
 * the stored rows and resets the cursor to 0, so the next load starts from the beginning.
 */
package com.seltanex.soltefen.views.babycircle;

import android.text.TextUtils;

import com.seltanex.soltefen.repository.db.CircleMessageOrm;
import com.seltanex.soltefen.repository.db.dba.CircleMessageDBA;
import com.seltanex.soltefen.repository.server.factory.FriendCircleServerFactory;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntityPage;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleMessageManager {
    /**
     * Key of the paging cursor in the user key-value store; a missing entry reads as 0.
     */
    private static final String CIRCLE_MESSAGE_SINCE = "CIRCLE_MESSAGE_SINCE";
    /**
     * Shared accumulator filled by every page of one loadDataFromServer chain; loadIncrement
     * clears and reads it only while holding the manager's lock.
     */
    List<BaseEntity> incrmentData;
    private CircleMessageOrm circleMessageOrm;
    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialisation runs it once.
     */
    private static final class HolderClass {
        private static final CircleMessageManager INSTANCE = new CircleMessageManager();
    }

    public static CircleMessageManager getInstance() {
        return CircleMessageManager.HolderClass.INSTANCE;
    }

    public Observable<List<BaseEntity>> loadDataFromServerAsync() {
        // Read once per call, so each recursive call below picks up the cursor the previous page
        // just stored.
        long oSince = getNotificationSince();
        return FriendCircleServerFactory.getFriendCircleListAync(String.valueOf(oSince), "0").flatMap(page -> {
            if (page.list != null && page.list.size() > 0) {
                for (BaseEntity entity : page.list) {
                    CircleMessageDBA.getInstance().addData(getCircleMessageOrm(), entity);
                }
            }
            // An empty since ends paging and leaves the cursor untouched. A non-numeric value
            // makes Long.valueOf throw, which flatMap turns into an error on the stream.
            if (!TextUtils.isEmpty(page.since)) {
                long n = Long.valueOf(page.since);
                // The cursor only ever moves forward. With a stored 100, a page whose since is
                // "150" is saved and requested again from 150, while a page whose since is "100"
                // stops here even if next is true.
                if (n > oSince) {
                    SoltefenKVProvider.getInstance().putUserKVLong(CIRCLE_MESSAGE_SINCE, n);
                    if (page.next) {
                        // The put on the line above must come first, because the recursive call
                        // reads the cursor as it builds the next request. concatWith waits for
                        // this page to complete before subscribing to the next one, so pages
                        // arrive in server order.
                        return Observable.just(page.list).concatWith(loadDataFromServerAsync());
                    }
                }
            }
            return Observable.just(page.list);
        });
    }

    /**
     * Blocking variant that runs the network call on the caller's thread; a null page ends the
     * chain with nothing stored.
     */
    private void loadDataFromServer() {
        long oSince = getNotificationSince();
        BaseEntityPage page = FriendCircleServerFactory.getFriendCircleList(String.valueOf(oSince), "0");
        if (page != null) {
            if (page.list != null && page.list.size() > 0) {
                // Created lazily, so it stays null until some page brings entries.
                if (incrmentData == null) {
                    incrmentData = new ArrayList<>();
                }
                for (BaseEntity entity : page.list) {
                    CircleMessageDBA.getInstance().addData(getCircleMessageOrm(), entity);
                }
                incrmentData.addAll(page.list);
            }
            if (!TextUtils.isEmpty(page.since)) {
                long n = Long.valueOf(page.since);
                if (n > oSince) {
                    SoltefenKVProvider.getInstance().putUserKVLong(CIRCLE_MESSAGE_SINCE, n);
                    if (page.next) {
                        // Recurses with the newly stored cursor and appends further pages to the
                        // same incrmentData.
                        loadDataFromServer();
                    }
                }
            }
        }
    }

    public void loadIncrement(CircleMessageLoadListener listener) {
        // Single.just(0) only serves to move the work onto the io scheduler; the value is ignored.
        Single.just(0).subscribeOn(Schedulers.io()). map(integer -> {
            // Serialises concurrent calls so one call cannot clear the list while another is still
            // filling it.
            synchronized (this) {
                if (incrmentData != null) {
                    incrmentData.clear();
                }
                // This may pass null to the listener if incrmentData has never held a page. The
                // listener receives a copy, so the next call does not clear it.
                loadDataFromServer();
                return incrmentData == null ? null : new ArrayList<BaseEntity>(incrmentData);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            if (listener != null) {
                listener.onMessageLoadDone(list);
            }
        }, e -> {
            if (listener != null) {
                listener.onMessageLoadFailed();
            }
        });
    }

    public List<BaseEntity> loadFromDB() {
        return CircleMessageDBA.getInstance().getAllData();
    }

    public long getNotificationSince() {
        return SoltefenKVProvider.getInstance().getUserKV().getLong(CIRCLE_MESSAGE_SINCE, 0L);
    }

    /**
     * createOrUpdate runs on an io thread. A SQLException is printed and not passed back to the
     * caller.
     */
    public void updateEntity(BaseEntity baseEntity) {
        Single.just(0).subscribeOn(Schedulers.io()).subscribe(new BaseRxSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                try {
                    getCircleMessageOrm().getCircleMessageDAO().createOrUpdate(baseEntity);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetched from CircleMessageDBA on first use and reused for every later write.
     */
    private CircleMessageOrm getCircleMessageOrm() {
        if (circleMessageOrm == null) {
            circleMessageOrm = CircleMessageDBA.getInstance().getOrm();
        }
        return circleMessageOrm;
    }

    /**
     * Runs on the caller's thread; clearMessageDataAsync does the same two steps through
     * ThreadHelper.runOnPrimeThread.
     */
    public void clearMessageData() {
        CircleMessageDBA.getInstance().deleteAllData();
        SoltefenKVProvider.getInstance().putUserKVLong(CIRCLE_MESSAGE_SINCE, 0);
    }

    public void clearMessageDataAsync() {
        ThreadHelper.runOnPrimeThread(() -> {
            CircleMessageDBA.getInstance().deleteAllData();
            SoltefenKVProvider.getInstance().putUserKVLong(CIRCLE_MESSAGE_SINCE, 0);
        });
    }

    public interface CircleMessageLoadListener {
        void onMessageLoadDone(List<BaseEntity> list);

        void onMessageLoadFailed();
    }
}
