/*
 * Base for product loaders tied to an Activity: subclasses fetch products in loadProducts and
 * report through notifyProductLoadFinish, which hands the result to the callback on the Android
 * main thread. Progress dialogs and toasts appear only while needShowSome is true, and dialogs
 * only when the Activity is an ActivityBase.
 */
package com.seltanex.soltefen.views.VideoSpace.helper;

import android.app.Activity;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnProductLoadCallback;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public abstract class PurchaseBaseHelper<T> {

    /**
     * Set to false to load silently, with no dialogs or toasts.
     */
    public boolean needShowSome = true;
    public boolean isMainland = false;
    public Activity mActivity;
    private OnProductLoadCallback onProductLoadCallback;

    public PurchaseBaseHelper(Activity activity, OnProductLoadCallback callback) {
        mActivity = activity;
        onProductLoadCallback = callback;
        // Fixed at construction; a later change of account type is not reflected.
        isMainland = !Global.isOverseaAccount();
    }

    public void hideProgressDialog() {
        if (needShowSome && mActivity != null && mActivity instanceof ActivityBase)
            ((ActivityBase)mActivity).hideProgressDialog();
    }

    public void showWaitingUncancelDialog() {
        if (needShowSome && mActivity != null && mActivity instanceof ActivityBase)
            ((ActivityBase)mActivity).showWaitingUncancelDialog();
    }

    public void notifyProductLoadFinish(T products, Object... errors) {
        // Posting to the main thread lets subclasses report from a worker thread; the callback is
        // skipped if onDestroy has cleared the Activity before the task runs.
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                if (onProductLoadCallback != null && mActivity != null) {
                    onProductLoadCallback.onProductLoadFinish(products, errors);
                }
            }
        });
    }

    //释放Activity引用
    public void onDestroy() {
        mActivity = null;
    }

    public void showToast(int resourceId) {
        if (needShowSome) {
            THToast.show(resourceId);
        }
    }

    public void showToast(String text) {
        if (needShowSome) {
            THToast.show(text);
        }
    }

    public abstract void loadProducts(long babyId, String userAgeRange);
}
