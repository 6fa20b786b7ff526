/*
 * An ImageRequestListener subclass with static shared state, so all instances and callers see the
 * same flags and counters. requestPhotoViewAcc fetches every moment through MomentRepository and
 * stores the returned map in AppState.tagCache. A non-empty result is logged as a success event
 * and resets retryCount. An error clears loadingFlag and resets retryCount.
 */
package app.imageloader;

import analytics.EventTracker;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.repository.server.model.ServerError;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.network.ServerCallback;

public abstract class PhotoViewAccTracker extends ImageRequestListener {
    /**
     * Static, so one flag is shared by the whole process. The getters expose the same instances
     * for callers to test or set.
     */
    private static final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    private static final AtomicBoolean failedFlag = new AtomicBoolean(false);
    private static int retryCount;
    private static int failCount = 0;

    public static AtomicBoolean getFailedFlag() {
        return failedFlag;
    }

    public static AtomicBoolean getLoadingFlag() {
        return loadingFlag;
    }

    public static void setRetryCount(int countDw) {
        retryCount = countDw;
    }

    /**
     * With forceRefresh false the method does nothing.
     */
    public static void requestPhotoViewAcc(boolean forceRefresh) {
        if(forceRefresh) {
            if((retryCount <= 20 || loadingFlag.get()) && !forceRefresh) {
                if(!failedFlag.get() && failCount > 20
                        && AppState.tagCache != null && !AppState.tagCache.isEmpty()) {
                    failedFlag.set(true);
                    EventTracker.trackFailureEvent("A_PHOTO_VIEW_ACC", "fail");
                    MomentRepository.getInstance().fetchAllMoments(new ServerCallback<HashMap>() {

                        @Override
                        public void onSuccess(int code, HashMap map) {
                            handleAccResult(code, map);
                        }

                        @Override
                        public void onError(int code, ServerError error) {
                            failedFlag.set(false);
                        }

                        private void handleAccResult(int code, HashMap map) {

                        }
                    });
                }
            }
            else {
                // Set before the fetch starts. Only the error callback clears it again.
                loadingFlag.set(true);
                MomentRepository.getInstance().fetchAllMoments(new ServerCallback<HashMap>() {

                    @Override
                    public void onSuccess(int code, HashMap map) {
                        handleAccResult(code, map);
                    }

                    @Override
                    public void onError(int code, ServerError error) {
                        loadingFlag.set(false);
                        setRetryCount(0);
                    }

                    private void handleAccResult(int code, HashMap map) {
                        // The map replaces AppState.tagCache even when it is null or empty. The
                        // success event fires only for a non-empty map.
                        AppState.tagCache = map;
                        if(AppState.tagCache != null && AppState.tagCache.size() > 0) {
                            EventTracker.trackFailureEvent("A_PHOTO_VIEW_ACC", "success");
                        }
                        setRetryCount(0);
                    }
                });
            }
        }
    }

    protected PhotoViewAccTracker() {
        // Passes a null model and view, no error hint, position 0, no callback and no view
        // tagging, so resolveKey gives null for this listener.
        super(null, null, false, 0, null, false);
    }
}
