/*
 * Feature row with an icon resource, a text and an optional in-app URL that decides whether the
 * row can be opened.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import android.text.TextUtils;

public class DetailNormalModel extends DetailBaseModel {
    public String iconPath;
    public int iconResId;
    public String text;
    private String inAppUrl;
    public DetailNormalModel(int resId, String txt) {
        iconResId = resId;
        text = txt;
    }

    public DetailNormalModel(int resId, String txt, String url) {
        iconResId = resId;
        text = txt;
        inAppUrl = url;
    }

    public void setInAppUrl(String url){
        inAppUrl = url;
    }

    public String getInAppUrl() {
        return inAppUrl;
    }

    /**
     * True only for a non-null, non-empty URL; the two-argument constructor leaves it false.
     */
    public boolean canOpen(){
        return !TextUtils.isEmpty(inAppUrl);
    }
}
