/*
 * Pairs a feed moment with its on-screen rectangle and a played flag. getPath returns null without
 * a moment, and otherwise prefers the moment's local resource path, falling back to its video path
 * when the local one is null or empty.
 */
package com.seltanex.soltefen.views.home.list.beans;

import android.graphics.Rect;
import android.text.TextUtils;

import com.seltanex.soltefen.models.NMoment;

public class AutoPlayVideoBean {
    public boolean isPlayed;
    public Rect rect;
    public NMoment moment;

    public AutoPlayVideoBean(Rect r, NMoment m) {
        rect = r;
        moment = m;
    }

    public String getPath() {
        if(moment == null)
            return null;
        String path = moment.getLocalResPath();
        if(TextUtils.isEmpty(path)) {
            path = moment.getVideoPath();
        }
        return path;
    }
}
