/*
 * Averages the progress of each uploading moment into one percentage, reports it to the registered
 * listeners and switches home tab 3 between uploading and normal. onChanged records a moment's
 * latest value and recomputes the average on the calling thread, while tab changes are posted to
 * the UI thread. When the average reaches 100, the map is emptied, so later uploads start a fresh
 * average. close wipes all state and resets the tab.
 */
package com.seltanex.soltefen.helper;

import com.seltanex.soltefen.moment.listener.OnHomeUploadTotalChangedListener;
import com.seltanex.soltefen.views.home.helper.HomeFrameHelper;
import com.seltanex.soltefen.controls.TextTabWithIconView;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;

public class UploadProgressHelper implements OnHomeUploadTotalChangedListener {

    public interface OnTotalUploadProgressChangeListener {
        void currentUploadQueueProgress(int i);
    }

    /**
     * Created on the first getInstance call.
     */
    private static UploadProgressHelper instance;

    /**
     * -1 until the first progress event, and again after close.
     */
    private int lastProgress = -1;
    /**
     * Only start and close touch this flag.
     */
    private boolean isListening = false;
    /**
     * Keyed by listener class name. A second listener of the same class replaces the first, and
     * remove drops whichever one is stored for that class.
     */
    private HashMap<String, OnTotalUploadProgressChangeListener> listenerSet = new HashMap<>();
    /**
     * Maps each moment id to its latest progress value.
     */
    private HashMap<Long, Float> uploadTaskProgressMap = new HashMap<>();

    /**
     * A soft reference, so the home frame can be collected. close's UI task sets it to null.
     */
    private SoftReference<HomeFrameHelper> mSUI;

    private UploadProgressHelper() {}

    public static UploadProgressHelper getInstance() {
        if(null == instance) {
            instance = new UploadProgressHelper();
        }
        return instance;
    }

    public synchronized void start() {
        if(!isListening) {
            isListening = true;
        }
    }

    /**
     * The tab reset and the release of mSUI happen later on the UI thread, and only if the UI is
     * still reachable then.
     */
    public synchronized void close() {
        uploadTaskProgressMap.clear();
        listenerSet.clear();
        lastProgress = -1;
        isListening = false;
        if(getUI() != null) {
            ThreadHelper.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (getUI() != null) {
                        getUI().setHomeTabStatus(3, TextTabWithIconView.TAB_STATUS.NORMAL);
                        getUI().refreshTabRedPointState();
                        mSUI = null;
                    }
                }
            });
        }
    }
    public void setHomeFrameHelper(HomeFrameHelper suiHomeFrame) {
        mSUI = new SoftReference<>(suiHomeFrame);
    }

    public void addUploadProgressListener(OnTotalUploadProgressChangeListener listener) {
        String key = listener.getClass().getName();
        listenerSet.put(key, listener);
    }
    public void removeUploadProgressListener(OnTotalUploadProgressChangeListener listener) {
        String key = listener.getClass().getName();
        listenerSet.remove(key);
    }

    private void startUploadProgressThread() {
        int queueCount = uploadTaskProgressMap.size();
        // An empty map reads as 100 and never divides by zero. With two tasks at 40 and 60:
        // (40 + 60) / 2 = 50.
        float totalProgress = 0.F;
        Collection<Float> values = uploadTaskProgressMap.values();
        for(Float f : values) {
            if(f != null) {
                totalProgress += f;
            }
        }

        if(queueCount > 0)
            lastProgress = (int) (totalProgress / queueCount);
        else
            lastProgress = 100;
        // Exceptions from listeners are swallowed. A listener that throws also stops the listeners
        // after it in this pass.
        try {
            Collection<OnTotalUploadProgressChangeListener> collection = listenerSet.values();
            for(OnTotalUploadProgressChangeListener listener : collection) {
                listener.currentUploadQueueProgress(lastProgress);
            }
        }catch (Exception e) {}

        if(lastProgress >= 100) {
            // Emptying the map makes the next upload average from scratch. Example: two tasks at
            // 100 average to 100, so both entries are dropped.
            uploadTaskProgressMap.clear();
            if(getUI() != null) {
                ThreadHelper.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getUI() != null) {
                            getUI().setHomeTabStatus(3, TextTabWithIconView.TAB_STATUS.NORMAL);
                            getUI().refreshTabRedPointState();
                        }
                    }
                });
            }
            return;
        } else {
            if(getUI() != null) {
                ThreadHelper.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getUI() != null)
                            getUI().setHomeTabStatus(3, TextTabWithIconView.TAB_STATUS.UPLOADING);
                    }
                });
            }
        }
    }
    public HomeFrameHelper getUI() {
        // Null if never set, already collected, or released by close.
        return mSUI != null ? mSUI.get() : null;
    }
    public int getProgress() {
        return lastProgress;
    }

    @Override
    public void onChanged(long moment_id, int type, int subtype, int total, float progress, String desc, boolean isPublic) {
        uploadTaskProgressMap.put(moment_id, progress);
        startUploadProgressThread();
    }
}
