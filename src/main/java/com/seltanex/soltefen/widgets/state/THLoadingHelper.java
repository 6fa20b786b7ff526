/*
 * Overlays loading, empty, error and content states on a screen or a view. A helper picks the
 * container (wrap or cover) and returns a Holder bound to it. The Holder asks the helper's Adapter
 * for a view per status, attaches it in front of everything else in the container, and caches it
 * by status. Two shared helpers are created lazily: one with the default adapter, and one whose
 * default adapter gets the white color resource as background. A static DEBUG flag decides whether
 * failures are logged.
 */
package com.seltanex.soltefen.widgets.state;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.seltanex.soltefen.R;

public class THLoadingHelper {

    private Adapter mAdapter;

    private THLoadingHelper() {
        this.mAdapter = new THDefaultAdapter();
    }

    private THLoadingHelper(int bgColor) {
        this.mAdapter = new THDefaultAdapter(bgColor);
    }

    /**
     * The private constructor first installs a default adapter, which is then replaced by the
     * given one; a null adapter makes every later show call stop in validate.
     */
    public static THLoadingHelper from(Adapter adapter) {
        THLoadingHelper loadingHelper = new THLoadingHelper();
        loadingHelper.mAdapter = adapter;
        return loadingHelper;
    }

    /**
     * curState starts at 0, which matches none of these, so the first show call with any of them
     * proceeds.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    private static volatile THLoadingHelper mDefault;
    private static volatile THLoadingHelper mWhiteBgDefault;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads once it is published.
     */
    public static THLoadingHelper getDefault() {
        if (mDefault == null) {
            synchronized (THLoadingHelper.class) {
                if (mDefault == null) {
                    mDefault = new THLoadingHelper();
                }
            }
        }
        return mDefault;
    }

    public static THLoadingHelper getWhiteBgDefault() {
        if (mWhiteBgDefault == null) {
            synchronized (THLoadingHelper.class) {
                if (mWhiteBgDefault == null) {
                    mWhiteBgDefault = new THLoadingHelper(R.color.white);
                }
            }
        }
        return mWhiteBgDefault;
    }

    public static void debug(boolean open) {
        DEBUG = open;
    }

    public Holder wrap(Activity activity) {
        // The activity's content frame is the container, so status views are added on top of the
        // activity's whole content.
        ViewGroup wrapperView = (ViewGroup) activity.findViewById(android.R.id.content);
        Holder holder = new Holder(mAdapter, activity, wrapperView);
        return holder;
    }

    public Holder wrap(View view) {
        // Puts a FrameLayout into the view's slot: it takes the view's layout params and child
        // index, then holds the view filling it, so status views laid over it match the view's
        // bounds.
        FrameLayout wrapperView = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            wrapperView.setLayoutParams(layoutParams);
        }
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(wrapperView, index);
        }
        wrapperView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        Holder holder = new Holder(mAdapter, view.getContext(), wrapperView);
        return holder;
    }

    public Holder cover(View view) {
        ViewParent parent = view.getParent();
        if (parent == null) {
            throw new RuntimeException("view has no parent to show thLoading as cover!");
        }
        ViewGroup wrapperView = (ViewGroup) parent;
        FrameLayout loadingLayout = new FrameLayout(view.getContext());
        // Adds a sibling FrameLayout with the same layout params to the view's parent; the view
        // itself is not moved, and status views go into this sibling, so how it overlaps the view
        // depends on the parent's layout.
        wrapperView.addView(loadingLayout, view.getLayoutParams());


        Holder holder = new Holder(mAdapter, view.getContext(), loadingLayout);
        return holder;
    }

    /**
     * Clears this helper's adapter and both shared instances; getDefault and getWhiteBgDefault
     * then build new helpers, while holders already created keep their own adapter reference.
     */
    public void release() {
        mAdapter = null;
        mDefault = null;
        mWhiteBgDefault = null;
    }


    public interface Adapter {
        View getView(Holder holder, View convertView, int loadStatus);
    }


    public static class Holder {

        /**
         * Cache of status views keyed by status constant; with the default adapter several keys
         * can point to the same reused view.
         */
        private final SparseArray<View> mStatusViews = new SparseArray<View>(4);
        private Runnable mRetryTask;
        private View mCurStatusView;
        private Adapter mAdapter;
        private Context mContext;
        private ViewGroup mWrapper;
        private int curState;
        private final StateResource stateResource = new StateResource();

        private Holder(Adapter adapter, Context context, ViewGroup wrapperView) {
            mAdapter = adapter;
            mContext = context;
            mWrapper = wrapperView;
        }

        public void release() {
            mAdapter = null;
            mContext = null;
            mRetryTask = null;
            mCurStatusView = null;
            mWrapper = null;
            mStatusViews.clear();
        }

        public Holder withRetry(Runnable retryTask) {
            mRetryTask = retryTask;
            return this;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showContent() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showError() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        public void showLoadingStatus(int loadStatus) {
            // Repeating the current status does nothing; curState is set before the adapter runs,
            // so it records the request even when no view is produced.
            if (curState == loadStatus) {
                return;
            }
            if (!validate()) {
                return;
            }
            curState = loadStatus;
            //get the right state view from sparse
            View statusView = mStatusViews.get(loadStatus);
            // Without a cached view for this status, the current view is passed as convertView so
            // the adapter can reuse it. Example: after showLoading, showContent with the default
            // adapter hands the loading view to getView, which returns it again, so nothing is
            // added or removed.
            if (statusView == null) {
                statusView = mCurStatusView;
            }
            try {
                statusView = mAdapter.getView(this, statusView, loadStatus);
                if (statusView == null) {
                    printLog(mAdapter.getClass().getName() + ".getView returns null");
                    return;
                } else if (statusView != mCurStatusView || mWrapper.indexOfChild(statusView) < 0) {
                    //if not the current statusView, remove the current and add the new.
                    if (mCurStatusView != null) {
                        // A new or detached view replaces the current one; the old view is removed
                        // first so the container holds only one status view.
                        mWrapper.removeView(mCurStatusView);
                    }
                    // Maximum elevation keeps the status view drawn above siblings that have their
                    // own elevation.
                    statusView.setElevation(Float.MAX_VALUE);
                    mWrapper.addView(statusView);
                    ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
                    if (layoutParams != null) {
                        // Width and height are forced to MATCH_PARENT on the params the container
                        // gave the view, so it fills the container.
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                } else if (mWrapper.indexOfChild(statusView) != mWrapper.getChildCount() - 1) {
                    //if is the current and has already added as child, bring it to front.
                    statusView.bringToFront();
                }
                //record the current status view
                mCurStatusView = statusView;
                //cache
                mStatusViews.put(loadStatus, statusView);
            } catch (Exception e) {
                // Exceptions from the adapter or the view operations are swallowed and printed
                // only when DEBUG is on; the current view and the cache keep their previous
                // values.
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Logs each missing piece and fails if any is null, which is the case for every call after
         * release.
         */
        private boolean validate() {
            if (mAdapter == null) {
                printLog("THLoadingHelper.Adapter is not specified.");
            }
            if (mContext == null) {
                printLog("Context is null.");
            }
            if (mWrapper == null) {
                printLog("The mWrapper of loading status view is null.");
            }
            return mAdapter != null && mContext != null && mWrapper != null;
        }

        public Context getContext() {
            return mContext;
        }

        public Runnable getRetryTask() {
            return mRetryTask;
        }

        public boolean isLoading() {
            return curState == STATUS_LOADING;
        }

        public boolean isEmptyShowing() {
            return curState == STATUS_EMPTY_DATA;
        }

        public boolean isContent() {
            return curState == STATUS_LOAD_SUCCESS;
        }

        public StateResource getResource() {
            return stateResource;
        }
    }


    /**
     * Shared by all helpers and holders, and set through debug().
     */
    private static boolean DEBUG = false;

    private static void printLog(String msg) {
        if (DEBUG) {
            Log.e("THLoadingHelper", msg);
        }
    }

}
