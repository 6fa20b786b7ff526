/*
 * Carries a moment id with a bitmap and a Rect. All three are stored as given, with no copying or
 * null checks.
 */
package com.seltanex.soltefen.events;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class PostRichTextToTCAnimEvent {

    public String momentId;
    public Bitmap viewBmp;
    public Rect viewRect;

    public PostRichTextToTCAnimEvent(String momentId, Bitmap viewBmp, Rect viewRect){
        this.momentId = momentId;
        this.viewBmp = viewBmp;
        this.viewRect = viewRect;
    }
}
