package com.seltanex.soltefen.views.ImageTag.upload.event;

import android.content.Context;

/**
 * Sticky event posted before a screen with a blurred background is opened: the screen below,
 * whose content is blurred as the new screen's background.
 */
public class BlurActivityEvent {
    public Context context;

    public BlurActivityEvent(Context context) {
        this.context = context;
    }
}
