package com.seltanex.soltefen.BigCircle.helper;

import android.content.Context;

import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.SwitchToUriHelper;

public class CircleSwitchUriHelper {

    /**
     * A null context falls back to the application instance.
     */
    public static void switchToUri(Context ctx, String moreUri, String open_in) {
        SwitchToUriHelper.switchTo(ctx==null ? SolteFenApplication.getInstance():ctx, moreUri, open_in);
    }
}
