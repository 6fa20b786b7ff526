package velvenor.freedom.os;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dataload.DataLoadHandler;

/**
 * Runs a screen's loads off the main thread: loadData(from, type, params) calls the
 * {@link LoadDataAction} method for that source on a background thread and reports the result to
 * the {@link LoadDataCallback} on the main thread: a {@link SuccessResult} as success, another
 * exception as failure, null not at all (the action reports itself). A load that throws counts
 * as a failure.
 */
public class ActivityDataLoadController {

    /** Where the data is loaded from. */
    public enum LOAD_FROM {
        FROM_MEMORY,
        FROM_DB,
        FROM_FILE,
        FROM_NETWORK
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final LoadDataAction mAction;
    private final LoadDataCallback mCallback;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ActivityDataLoadController(LoadDataAction action, LoadDataCallback callback) {
        mAction = action;
        mCallback = callback;
    }

    /**
     * The same controller for a screen written as a {@link DataLoadHandler} with a
     * {@link DataLoadListener}: cache is the memory source, local the file source.
     */
    public ActivityDataLoadController(final DataLoadHandler handler, final DataLoadListener listener) {
        this(handler == null ? null : new LoadDataAction() {
            @Override
            public Exception loadDataFromMemory(int loadType, Object... params) {
                return handler.loadFromCache(loadType, params);
            }

            @Override
            public Exception loadDataFromDB(int loadType, Object... params) {
                return handler.loadFromDatabase(loadType, params);
            }

            @Override
            public Exception loadDataFromFile(int loadType, Object... params) {
                return handler.loadFromLocal(loadType, params);
            }

            @Override
            public Exception loadDataFromNetWork(int loadType, Object... params) {
                return handler.loadFromNetwork(loadType, params);
            }
        }, listener == null ? null : new LoadDataCallback() {
            @Override
            public void onLoadDataSuccess(LOAD_FROM from, int loadType, Object... params) {
                listener.onLoadSuccess(from, loadType, params);
            }

            @Override
            public void onLoadDataFailure(LOAD_FROM from, int loadType, Exception e, Object... params) {
                listener.onLoadFailed(from, loadType, e, params);
            }
        });
    }

    /** See {@link #loadData}. */
    public void load(LOAD_FROM from, int loadType, Object... params) {
        loadData(from, loadType, params);
    }

    public void loadData(final LOAD_FROM from, final int loadType, final Object... params) {
        if (mAction == null || from == null) {
            return;
        }
        EXECUTOR.execute(() -> {
            Exception result;
            try {
                result = run(from, loadType, params);
            } catch (Exception e) {
                result = e;
            }
            final Exception outcome = result;
            if (outcome == null || mCallback == null) {
                return;
            }
            mMainHandler.post(() -> {
                if (outcome instanceof SuccessResult) {
                    mCallback.onLoadDataSuccess(from, loadType, params);
                } else {
                    mCallback.onLoadDataFailure(from, loadType, outcome, params);
                }
            });
        });
    }

    private Exception run(LOAD_FROM from, int loadType, Object... params) {
        switch (from) {
            case FROM_MEMORY:
                return mAction.loadDataFromMemory(loadType, params);
            case FROM_DB:
                return mAction.loadDataFromDB(loadType, params);
            case FROM_FILE:
                return mAction.loadDataFromFile(loadType, params);
            case FROM_NETWORK:
            default:
                return mAction.loadDataFromNetWork(loadType, params);
        }
    }
}
