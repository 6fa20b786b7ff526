/*
 * Stand-in for the MobTech SecVerify one-tap login SDK (closed, served only from Mob's repository): CustomUIRegister, custom views of
 * the authorisation page. Kept only; the page is not available in this build.
 */
package com.mob.secverify;

import android.view.View;

public final class CustomUIRegister {

    private static View loadingView;
    private static boolean loadingViewHidden;

    private CustomUIRegister() {
    }

    public static void setCustomizeLoadingView(View view) {
        loadingView = view;
    }

    public static void setLoadingViewHidden(boolean hidden) {
        loadingViewHidden = hidden;
    }
}
