package com.seltanex.soltefen.base;

/**
 * Base of the helpers that split the work of one screen (data loading, server calls, menus,
 * downloads): each holds the screen it works for.
 */
public abstract class BaseActivityHelper<T> {

    protected T mActivity;

    public BaseActivityHelper(T activity) {
        mActivity = activity;
    }

    public T getActivity() {
        return mActivity;
    }
}
