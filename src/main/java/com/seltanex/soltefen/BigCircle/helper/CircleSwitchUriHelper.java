package com.seltanex.soltefen.BigCircle.helper;

import android.content.Context;

import android.text.TextUtils;

import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.SwitchToUriHelper;

public class CircleSwitchUriHelper {

    /**
     * A null context falls back to the application instance.
     */
    public static void switchToUri(Context ctx, String moreUri, String open_in) {
        SwitchToUriHelper.switchTo(ctx==null ? SolteFenApplication.getInstance():ctx, moreUri, open_in);
    }

    /**
     * Opens the page a tag links to (its uri, in the place its open_in names); a tag without a
     * uri opens nothing.
     */
    public static void switchToBean(Context ctx, BigCircleTagInfoBean tag) {
        if (tag != null && !TextUtils.isEmpty(tag.uri)) {
            switchToUri(ctx, tag.uri, tag.open_in);
        }
    }
}
