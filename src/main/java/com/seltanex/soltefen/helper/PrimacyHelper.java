/*
 * Decides whether the dialog flagged by SHOW_PRIMACY_DLG is shown and records when it is
 * dismissed.
 */
package com.seltanex.soltefen.helper;

import com.seltanex.soltefen.app.Global;

import prefs.PreferenceStore;

public final class PrimacyHelper {

    public static final PrimacyHelper instance = new PrimacyHelper();

    /**
     * 是否不需要显示权限声明框
     */
    public static final boolean shouldSkipPrimacy() {
        // The flag defaults to true, so a domestic build shows the dialog until dismissPrimacy
        // runs; other builds always skip it.
        return !PreferenceStore.getInstance().getBoolean("SHOW_PRIMACY_DLG", true)
                || !Global.isDomesticVersion();
    }

    /**
     * 设置不显示权限声明框
     */
    public static final void dismissPrimacy() {
        PreferenceStore.getInstance()
                .putBoolean("SHOW_PRIMACY_DLG", false);
    }

}
