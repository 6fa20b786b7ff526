/*
 * Keeps one shared instance that filters incoming hints against the local cache and then runs a
 * one-second timer to clear a pending hint. removeDismissedHints drops hints already stored and
 * then calls scheduleClear, which starts the timer only while pendingHint is set; the static
 * subscription lets a new call cancel the timer it replaces.
 */
package app.notification3;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;

import app.babies.BabyCache;
import app.db2.NotificationHintRepository;
import app.offlinecache.OfflineDataCacheHelper;
import app.support.SimpleSubscriber;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class NotificationHintManager {

    public static Subscription subscription;
    public NotificationHintDTO pendingHint;

    public static NotificationHintManager obtain() {
        return InstanceHolder.getInstance();
    }

    public NotificationHintManager() {

    }

    /**
     * Filters the list in place. If the cache lookup throws, the error is printed and the list
     * stays partly filtered, and the cache helper is closed either way.
     */
    public void removeDismissedHints(List<NotificationHintDTO> hints) {
        if (hints != null && hints.size() > 0) {
            Iterator<NotificationHintDTO> iterator = hints.iterator();
            Dao dao = null;
            try {
                dao = OfflineDataCacheHelper.getInstance().getNotificationHintDao();
                // drop hints already stored for the current baby
                while (iterator.hasNext()) {
                    NotificationHintDTO next = iterator.next();
                    if (NotificationHintRepository.getInstance().exists(dao, next.id, BabyCache.getInstance().getCurrentBabyId())) {
                        iterator.remove();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                OfflineDataCacheHelper.getInstance().close();
            }
        }
        // Runs even for a null or empty list.
        scheduleClear();
    }

    public final void cancelTimer() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public void scheduleClear() {
        // Cancelling first keeps at most one timer held in subscription.
        cancelTimer();
        if (pendingHint != null) {
            subscription = Observable.empty()
                    .delay(1, TimeUnit.SECONDS)
                    .subscribe(new SimpleSubscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            pendingHint = null;
                            // With pendingHint now null, this call only cancels, so the chain
                            // stops after one clear.
                            scheduleClear();
                        }
                    });
        }
    }

    public static abstract class InstanceHolder {
        public static final NotificationHintManager instance = new NotificationHintManager();

        public static NotificationHintManager getInstance() {
            return instance;
        }
    }
}
