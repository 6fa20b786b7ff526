/*
 * A loading spinner built on WaitingCircleView. It starts non-cancelable and becomes cancelable
 * five seconds after show, through a main-thread handler. The pending switch is cleared on each
 * re-show and on destroy.
 */
package com.seltanex.soltefen.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;


import velvenor.freedom.controller.WaitingCircleView;

public class DialogLoadingProcess extends WaitingCircleView {

    private final android.os.Handler uiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Kept as a single field so the same Runnable instance can be removed from the handler.
     */
    private final Runnable makeCancelable = () -> setCancelable(true);

    public static DialogLoadingProcess newInstance() {
        return DialogLoadingProcess.newInstance(null);
    }
    public static DialogLoadingProcess newInstance(String content) {
        DialogLoadingProcess fragment = new DialogLoadingProcess();
        // A null or empty content sets no arguments at all; otherwise the text is stored under the
        // "content" key.
        if(!TextUtils.isEmpty(content)) {
            Bundle args = new Bundle();
            args.putString("content", content);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void customSetting(Dialog dialog) {
        super.customSetting(dialog);
        setCancelable(false);
    }

    @Override
    public void show(FragmentManager manager) {
        super.show(manager);
        // Removing the pending switch first makes repeated show calls restart the five-second
        // timer instead of stacking it.
        uiHandler.removeCallbacks(makeCancelable);
        uiHandler.postDelayed(makeCancelable, 5 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Prevents the delayed setCancelable from running after the fragment is destroyed.
        uiHandler.removeCallbacks(makeCancelable);
    }
}
