/*
 * Starts UploadQueueActivity with an explicit Intent from the given Context.
 */
package com.seltanex.soltefen.helper;

import android.content.Context;
import android.content.Intent;

import com.seltanex.soltefen.views.upload.queue.mvp.UploadQueueActivity;

public abstract class UploadQueueLauncher {

    public static void openUploadQueue(Context context) {
        context.startActivity(new Intent(context, UploadQueueActivity.class));
    }
}
